/*
 * Holds one activity's intent-filter data: the action, category, MIME and data lists, which are
 * stored and handed back through setter and getter pairs. It also keeps a parent link, a raw
 * filter description and a main flag, all set in the constructor.
 */
import java.util.List;

public class Activity {
	Activity _parentActivity;
	String _name;
	boolean _isExportable;
	boolean _isFiltered;
	List<String> _filterDescription;
	//Intent filter
	List<String> _listCategory;
	List<String> _listAction;
	List<String> _listMime;
	List<String> _listData;
	
	boolean _isMain;
	/**
	 * Sets only the parent, description and main flag, so each filter list stays null, and its
	 * getter returns null, until its setter runs.
	 */
	Activity(Activity parentActivity, List<String> filterDescription, boolean isMain){
		_parentActivity = parentActivity;
		_isMain = isMain;
		_filterDescription = filterDescription;
	}
	
	void parseFilter(){
		
	}
	
	/**
	 * Each setter keeps the caller's own list, so later changes to that list show through the
	 * matching getter.
	 */
	public void setActions(List<String> actions){
		this._listAction = actions;
	}
	
	public void setCategories(List<String> categories){
		this._listCategory = categories;
	}
	
	public void setMime(List<String> mimes){
		this._listMime= mimes;
	}
	public void setData(List<String> data){
		this._listData= data;
	}
	
	public List<String> getActions(){
		return this._listAction;
	}
	
	public List<String> getCategories(){
		return this._listCategory;
	}
	
	public List<String> getMime(){
		return this._listMime;
	}
	
	public List<String> getData(){
		return this._listData;
	}
}
