package items;

/**
 * One element of a plain JSON list, mapped by ProfileParser.parseListEntries.
 */
public class ListEntry {
}
