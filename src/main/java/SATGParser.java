import java.io.IOException;

public class SATGParser {
	/**
	 * args[0] is the .g file; the optional args[1] is the output folder, ending with a separator.
	 */
	public static void main(String[] args) throws IOException {
		if (args.length == 0) {
			System.err.println("usage: java -cp target/classes SATGParser <file.g> [outputFolder/]");
			System.exit(1);
		}
		ActivityGraph.setGFile(args[0]);
		ActivityGraph.setRootFolder(args.length > 1 ? args[1] : "");
		System.out.println(ActivityGraph.saveXml());
	}
}
