package unnamed;

/**
 * An entry of the HTTP cache, with the archive it is read from.
 */
public class HttpEntry extends Node {
	public static Buffer2 archive;
	public static LinkedCache cache;
}
