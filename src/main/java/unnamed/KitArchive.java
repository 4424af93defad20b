package unnamed;

/** The identity kit archive: how many kits it holds (kitCount * 1897300389). */
public class KitArchive {
	static int kitCount;
}
