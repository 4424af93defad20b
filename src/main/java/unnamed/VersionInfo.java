/*
 * Holds the version-file name, its length constant and a shared counter; construction always
 * throws.
 */
package unnamed;

public class VersionInfo
{
	public static final int VERSION_LENGTH = 36;
	public static final String VERSION_FILE = "version.dat";
	static int counter;

    VersionInfo() throws Throwable {
        throw new Error();
    }
}
