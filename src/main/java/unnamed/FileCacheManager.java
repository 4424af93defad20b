/*
 * Maps file names to File objects under baseDirectory and remembers each one in fileCache, so only
 * the first lookup of a name touches the disk. On that first lookup the parent directory is
 * checked and the file is opened read-write and its first byte rewritten, proving it can be read
 * and written. Four lookup methods run these same steps on the one shared map, and all of them
 * require initialized to be true. Three clear methods empty the map, so the next lookup of each
 * name probes the disk again. The class also holds a login-state updater that branches on the
 * active connection, and a method that clears CacheFacade.cache.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Hashtable;

public class FileCacheManager {


    /**
     * Parent directory that every looked-up name is resolved against before probing.
     */
    static File baseDirectory;
    /**
     * Gate for all four lookup methods: while it is false, each throws RuntimeException before
     * touching the map or the disk.
     */
    static boolean initialized = false;
    /**
     * An entry is put here only after a probe succeeds, so a name whose probe failed is not stored
     * and is probed again on its next lookup.
     */
    static Hashtable fileCache = new Hashtable(16); // file names to File objects
    static final int cacheVersion = 1001;

    /**
     * Emptying the map leaves files on disk untouched and makes the next lookup of each name run
     * the disk probe again.
     */
    public static void clearCache() {
        fileCache.clear();
    }

    /**
     * Same effect as clearCache and resetCache: the map is emptied and nothing on disk changes.
     */
    public static void flushCache()
    {
        fileCache.clear();
    }


    /**
     * Any attempt to instantiate throws Error; every other member is static, so the class is used
     * without instances.
     */
    FileCacheManager() throws Throwable{
        throw new Error();
    }

    /**
     * Returns the cached File for fileName if there is one. Otherwise it resolves the name under
     * baseDirectory, checks that the parent directory exists, probes read and write access, caches
     * the File and returns it. A failed probe caches nothing and surfaces as a RuntimeException
     * with no message or cause.
     */
    static File getCachedFile(String fileName) {
        if (!initialized) {
            throw new RuntimeException("");
        } else {
            File cachedFile = (File) fileCache.get(fileName);
            if (cachedFile != null) {
                return cachedFile;
            } else {
                File targetFile = new File(baseDirectory, fileName);
                RandomAccessFile randomAccessFile = null;
                try {
                    // Opening in rw mode creates a missing file but not missing directories, so
                    // this check sends an absent parent down the same failure path.
                    if (!new File(targetFile.getParent()).exists()) {
                        throw new RuntimeException("");
                    }
                    randomAccessFile = new RandomAccessFile(targetFile, "rw");
                    // Reading byte 0 and writing the same value back at offset 0 checks both
                    // access modes without changing existing content. On a new or empty file, read
                    // returns -1 and write keeps its low eight bits, so the file ends up one byte
                    // long and holds 0xFF.
                    int firstByte = randomAccessFile.read();
                    randomAccessFile.seek(0L);
                    randomAccessFile.write(firstByte);
                    randomAccessFile.seek(0L);
                    // The handle is closed before caching, so the map holds only File paths and
                    // never open handles.
                    randomAccessFile.close();
                    fileCache.put(fileName, targetFile);
                    return targetFile;
                } catch (Exception exception) {
                    try {
                        if (randomAccessFile != null) {
                            randomAccessFile.close();
                            randomAccessFile = null;
                        }
                    } catch (Exception ignored) {
                    }
                    throw new RuntimeException();
                }
            }
        }
    }

    /**
     * Same steps and results as getCachedFile on the same map, so a name probed by either method
     * is then served from the cache by both.
     */
    static File openCacheFile(String fileName) {
        if (!initialized) {
            throw new RuntimeException("");
        } else {
            File cachedFile = (File) fileCache.get(fileName);
            if (cachedFile != null) {
                return cachedFile;
            } else {
                File targetFile = new File(baseDirectory, fileName);
                RandomAccessFile randomAccessFile = null;
                try {
                    if (!new File(targetFile.getParent()).exists()) {
                        throw new RuntimeException("");
                    }
                    randomAccessFile = new RandomAccessFile(targetFile, "rw");
                    int firstByte = randomAccessFile.read();
                    randomAccessFile.seek(0L);
                    randomAccessFile.write(firstByte);
                    randomAccessFile.seek(0L);
                    randomAccessFile.close();
                    fileCache.put(fileName, targetFile);
                    return targetFile;
                } catch (Exception exception) {
                    try {
                        if (randomAccessFile != null) {
                            randomAccessFile.close();
                            randomAccessFile = null;
                        }
                    } catch (Exception ignored) {
                    }
                    throw new RuntimeException();
                }
            }
        }
    }

    public static void resetCache() {
        fileCache.clear();
    }

    /**
     * Identical to getCachedFile, sharing its map and its failure behaviour.
     */
    static File fetchCacheFile(String fileName) {
        if (!initialized) {
            throw new RuntimeException("");
        } else {
            File cachedFile = (File) fileCache.get(fileName);
            if (cachedFile != null) {
                return cachedFile;
            } else {
                File targetFile = new File(baseDirectory, fileName);
                RandomAccessFile randomAccessFile = null;
                try {
                    if (!new File(targetFile.getParent()).exists()) {
                        throw new RuntimeException("");
                    }
                    randomAccessFile = new RandomAccessFile(targetFile, "rw");
                    int firstByte = randomAccessFile.read();
                    randomAccessFile.seek(0L);
                    randomAccessFile.write(firstByte);
                    randomAccessFile.seek(0L);
                    randomAccessFile.close();
                    fileCache.put(fileName, targetFile);
                    return targetFile;
                } catch (Exception exception) {
                    try {
                        if (randomAccessFile != null) {
                            randomAccessFile.close();
                            randomAccessFile = null;
                        }
                    } catch (Exception ignored) {
                    }
                    throw new RuntimeException();
                }
            }
        }
    }

    /**
     * Identical to getCachedFile, sharing its map and its failure behaviour.
     */
    static File lookupCacheFile(String fileName) {
        if (!initialized) {
            throw new RuntimeException("");
        } else {
            File cachedFile = (File) fileCache.get(fileName);
            if (cachedFile != null) {
                return cachedFile;
            } else {
                File targetFile = new File(baseDirectory, fileName);
                RandomAccessFile randomAccessFile = null;
                try {
                    if (!new File(targetFile.getParent()).exists()) {
                        throw new RuntimeException("");
                    }
                    randomAccessFile = new RandomAccessFile(targetFile, "rw");
                    int firstByte = randomAccessFile.read();
                    randomAccessFile.seek(0L);
                    randomAccessFile.write(firstByte);
                    randomAccessFile.seek(0L);
                    randomAccessFile.close();
                    fileCache.put(fileName, targetFile);
                    return targetFile;
                } catch (Exception exception) {
                    try {
                        if (randomAccessFile != null) {
                            randomAccessFile.close();
                            randomAccessFile = null;
                        }
                    } catch (Exception ignored) {
                    }
                    throw new RuntimeException();
                }
            }
        }
    }

    /**
     * Acts only when the active connection is neither ready nor holding a pending login. In that
     * case jj must be 4, or IllegalStateException is thrown. If the connection is also not busy,
     * it sets the three prompt lines and message state 2, clears the form, refreshes game state
     * and returns. Every other path ends in message state 10. Any RuntimeException is rethrown
     * through ErrorWrapper.wrapError.
     */
    static void updateLoginState(boolean preservePassword, byte jj)
	{
		try {
		if (!Connection.active.isReady(168252238) && !client.hasPendingLogin(Connection.active, -1864285862))
		{
			if (jj != 4) {
				throw new IllegalStateException();
			}
			if (!Connection.active.isBusy(-1166962524))
			{
				SessionConfig.loginLine1 = StringTable.loginPrompt1;
				SessionConfig.loginLine2 = StringTable.loginPrompt2;
				SessionConfig.loginLine3 = StringTable.loginPrompt3;
				Message.setState(2, 1731419339);
				// When true, the stored password is set to the empty string; when false, it is
				// left as is.
				if (preservePassword)
				{
					if (jj != 4) {
						throw new IllegalStateException();
					}
                    LoginScreen.password = "";
				}

				LoginForm.clear((byte)1);
				GameStateRef.refresh((byte)44);
				return;
			}
			if (jj != 4) {
				return;
			}
		}
		Message.setState(10, 1870019143);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "kd.ai(" + ')');
		}
	}

	 
	/**
	 * Empties CacheFacade.cache without reading token; a RuntimeException from the clear is
	 * rethrown through ErrorWrapper.wrapError.
	 */
	public static void flushPending(int token)
	{
		try {
			CacheFacade.cache.clear();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "kd.ac(" + ')');
		}
	}
}
