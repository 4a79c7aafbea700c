public class SATGParser {
}
