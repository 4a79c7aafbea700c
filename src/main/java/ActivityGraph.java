/*
 * Turns a text file of activity transitions into an XML graph, using static state that all calls
 * share. saveXml calls parseActivityData, which keeps lines carrying one of three markers and
 * turns each into a "parent->child" string. saveXml then groups the children under their parent,
 * and saveMapToXML writes the result. setGFile must run before saveXml, setRootFolder picks the
 * output folder, and clear resets both paths to empty.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ActivityGraph {

	private	static String mGFilePath = "";
	/**
	 * Put directly before the output file name with no separator added, so it must end with one;
	 * when empty, the file lands relative to the working directory.
	 */
	private	static String mRootFolder= "";
	private static String mParentActivityTag = "Activity";
	private static String mChildActivityTag = "ChildActivity";

	public static void setGFile(String filePath) {
		mGFilePath = filePath;
	}
	public static void setRootFolder(String folderPath){
		mRootFolder = folderPath;
	}
	public static void clear(){
		mGFilePath ="";
		mRootFolder = "";
	}
	public static String saveXml() throws FileNotFoundException, IOException{
		List<String> tempList = parseActivityData();
		
		Map<String, List<String>> mapXML = new LinkedHashMap<String, List<String>>();
		for(String str : tempList){
			// Slashes become dots and anything from the first "$" on is dropped, so
			// "com/a/Main$1->com/a/Detail" gives parent "com.a.Main" and child "com.a.Detail".
			String parent = trimClassName(str.split("->")[0].trim().replace("/", "."));
			String child = trimClassName(str.split("->")[1].trim().replace("/", "."));
			// LinkedHashMap keeps parents in first-seen order, and a child already listed under
			// the same parent is skipped.
			if(!mapXML.containsKey(parent)){
				List<String> tempArrayList = new ArrayList<String>();
				tempArrayList.add(child);				
				mapXML.put(parent, tempArrayList);
			}
			else{
				List<String> tempArrayList = mapXML.get(parent);
				if(!tempArrayList.contains(child)){
					tempArrayList.add(child);
				}
			}
		}	
		
		return saveMapToXML(mapXML);
	}
	
	private static String saveMapToXML(Map<String, List<String>> map) throws IOException{
		String root = "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"no\"?>";
		Iterator<String> it = map.keySet().iterator();
		// Input "/tmp/app.g" with root folder "out/" writes "out/app.g.xml", overwriting any
		// existing file.
		String saveFilePath = mRootFolder + new File(mGFilePath).getName()+".xml";
		FileWriter fw = new FileWriter(saveFilePath, false);
		PrintWriter pw = new PrintWriter(fw);
		pw.println(root);
		pw.println("<ActivityGraph>");
		while(it.hasNext()){
			String key = it.next();
			String tagKey = "<" + mParentActivityTag + " name=\"" + key +"\" >";
			pw.println(tagKey);
			List<String> childs = map.get(key);			
			for(String str : childs){
				String tagChild = "<" + mChildActivityTag + " name=\"" + str +"\" />";
				pw.println(tagChild);
			}
			tagKey = "</" + mParentActivityTag + " >";
			pw.println(tagKey);
		}	
		pw.println("</ActivityGraph>");
		pw.close();
		fw.close();
		// PrintWriter hides write errors, so the error flag is checked after closing and turned
		// into an IOException.
		if(pw.checkError()){
			throw new IOException("Could not write " + saveFilePath);
		}
		return saveFilePath;
	}
	
	private static String trimClassName(String className){
		if(className.contains("$")){
			// "$" is swapped for "<" before splitting because split takes a regex and "$" is an
			// anchor there; "a.B$Inner$1" becomes "a.B".
			return className.replace("$", "<").split("<")[0];
		}
		return className;
	}
	
	/**
	 * 
	 * @return set of activity in the activity transition graph
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	private static List<String> parseActivityData() throws FileNotFoundException,
			IOException {
		
		List<String> tempList = new ArrayList<String>();
		BufferedReader br = new BufferedReader(new FileReader(mGFilePath));
		String line = "";
		while ((line = br.readLine()) != null) {
			// Percent signs are stripped before matching. "<activity><init>" is not a substring of
			// "<activity><initComp>", so the branch order does not mix them.
			line = line.replace("%", "");
			if (line.contains("<activity><init>")) { /** line contains new Activity */
				// The text after the marker is split on "===>": part 0 is the parent and part 1
				// the child, and a marked line without "===>" throws
				// ArrayIndexOutOfBoundsException.
				String parentString = line.split("<activity><init>")[1]
						.split("===>")[0].trim();
				String childString = line.split("<activity><init>")[1]
						.split("===>")[1].trim();
				// One leading "L" is dropped, so "Lcom/a/Main" becomes "com/a/Main".
				if (parentString.startsWith("L")) {
					parentString = parentString.substring(1);
				}
				if (childString.startsWith("L")) {
					childString = childString.substring(1);
				}
				tempList.add(parentString + "->" + childString);
			} else if (line.contains("<activity><initComp>")) {
				// Same parsing as the init branch.
				String parentString = line.split("<activity><initComp>")[1]
						.split("===>")[0].trim();
				String childString = line.split("<activity><initComp>")[1]
						.split("===>")[1].trim();
				if (parentString.startsWith("L")) {
					parentString = parentString.substring(1);
				}
				if (childString.startsWith("L")) {
					childString = childString.substring(1);
				}
				tempList.add(parentString + "->" + childString);
			} else if (line.contains("<activity><setClass>")) {
				// Same parsing as the init branch.
				String parentString = line.split("<activity><setClass>")[1]
						.split("===>")[0].trim();
				String childString = line.split("<activity><setClass>")[1]
						.split("===>")[1].trim();
				if (parentString.startsWith("L")) {
					parentString = parentString.substring(1);
				}
				if (childString.startsWith("L")) {
					childString = childString.substring(1);
				}
				tempList.add(parentString + "->" + childString);
			}
		}
		br.close();
		return tempList;
	}

}
