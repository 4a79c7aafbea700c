/*
 * Tests turn small edge-list files into XML activity graphs, once through SATGParser.main with the
 * input path and an output folder, once through ActivityGraph's static setters and saveXml.
 * ActivityGraph keeps its settings in static state, so setGFile and setRootFolder must come before
 * saveXml.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ActivityGraphTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesTheGraphAsXml() throws Exception {
		File g = folder.newFile("app.g");
		Files.write(g.toPath(), Arrays.asList(
				"<activity><init> Lcom/a/Main ===> Lcom/a/Next",
				"<activity><initComp> Lcom/a/Next ===> Lcom/a/Last",
				"<activity><setClass> Lcom/a/Main ===> Lcom/a/Last"));
		// The folder path ends with a separator, and the output is written there under the input
		// name plus ".xml".
		SATGParser.main(new String[] { g.getPath(), folder.getRoot().getPath() + File.separator });
		// Main gets Next and Last, Next gets Last, and Last has no outgoing edge, so it gets no
		// Activity element.
		assertEquals(Arrays.asList(
				"<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"no\"?>",
				"<ActivityGraph>",
				"<Activity name=\"com.a.Main\" >",
				"<ChildActivity name=\"com.a.Next\" />",
				"<ChildActivity name=\"com.a.Last\" />",
				"</Activity >",
				"<Activity name=\"com.a.Next\" >",
				"<ChildActivity name=\"com.a.Last\" />",
				"</Activity >",
				"</ActivityGraph>"),
				Files.readAllLines(new File(folder.getRoot(), "app.g.xml").toPath()));
	}

	@Test
	public void mergesEdgesInFirstSeenOrder() throws Exception {
		File g = folder.newFile("rules.g");
		// Lines without the activity prefix are ignored, Main$1 and Main$Inner collapse to Main,
		// and percent signs are dropped. The setClass line therefore repeats Main to Next and adds
		// nothing.
		Files.write(g.toPath(), Arrays.asList(
				"<activity><init> Lcom/b/Main ===> Lcom/b/Next",
				"<activity><setClass> Lcom/b/Main$1 ===> Lcom/b/Next",
				"Lcom/b/Main ===> Lcom/b/Skipped",
				"Lcom/b/Main;-><init>()V",
				"<activity><initComp> %Lcom/a/Other ===> Lcom/b/Main$Inner%",
				"<activity><init> Lcom/b/Main ===> Lcom/a/Other"));
		ActivityGraph.setGFile(g.getPath());
		ActivityGraph.setRootFolder(folder.getRoot().getPath() + File.separator);
		// saveXml returns the path of the written XML file.
		String saved = ActivityGraph.saveXml();
		assertEquals(Arrays.asList(
				"<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"no\"?>",
				"<ActivityGraph>",
				"<Activity name=\"com.b.Main\" >",
				"<ChildActivity name=\"com.b.Next\" />",
				"<ChildActivity name=\"com.a.Other\" />",
				"</Activity >",
				"<Activity name=\"com.a.Other\" >",
				"<ChildActivity name=\"com.b.Main\" />",
				"</Activity >",
				"</ActivityGraph>"),
				Files.readAllLines(new File(saved).toPath()));
	}

	@Test(expected = FileNotFoundException.class)
	public void failsWithoutAGFile() throws Exception {
		// clear resets the shared settings, so saveXml has no g file to read.
		ActivityGraph.clear();
		ActivityGraph.saveXml();
	}
}
