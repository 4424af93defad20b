/*
 * Groups several client routines around an NpcOverrides record that carries model ids, replacement
 * colors, replacement textures and a local-player flag. initFileCache picks a writable cache
 * directory using location files and a search of fixed base folders. It stores the result in
 * shared static fields of CacheStores, CacheDirectory and FileSystemState, then opens the random,
 * main, index-255 and per-index stores in that order. decodeEntityUpdates reads a world-entity
 * packet for format 6 or 7 and above: it first updates or removes the entities already listed in
 * players.worldEntities, then creates new Actors from the remaining bytes, and finally hands off
 * to client.finishEntityUpdates. The remaining statics compare exchange records by world, queue a
 * CountChecker and clear a definition cache.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import net.runelite.api.NpcOverrides;

/**
 * Implements NpcOverrides by returning its stored arrays and flag directly; none of the static
 * methods below read or write instance state.
 */
public class NpcOverrideData implements NpcOverrides {

	/**
	 * Orders two records by world in ascending order. When the comparator is reversed, the record
	 * in client.currentSlot sorts first. Equal worlds compare as 0.
	 */
	public static int compareRank(RankComparator comparator, ExchangeRecord a, ExchangeRecord b) {
		if (comparator == null)
			comparator.compareRank(a, a);
		// Equality is tested before the reversed rule, so two records in the same world compare as
		// 0 even when that world matches client.currentSlot.
		if (-120812359 * b.world == -120812359 * a.world)
			return 0;
		// When reversed, a is checked against client.currentSlot before b, so if a's world
		// matches, the result is -1 whatever b holds; only a match on b gives 1.
		if (comparator.reversed) {
			if (a.world * -120812359 == -684416369 * client.currentSlot)
				return -1;
			if (-684416369 * client.currentSlot == b.world * -120812359)
				return 1;
		}
		// Both worlds are multiplied by the same constant before the < test. Equal values have
		// already returned, so this line yields only -1 or 1, for example -1 when a's scaled world
		// is the smaller.
		return a.world * -120812359 < -120812359 * b.world ? -1 : 1;
	}

	static final int SHIFT_BITS = 8;
	/**
	 * Holds the constructor's hash argument multiplied by a constant, not the raw value passed in.
	 */
	public long hash;
	/**
	 * Model ids, replacement colors and replacement textures are kept as the caller's own array
	 * references and handed back unchanged by the getters.
	 */
	int[] modelIds;
	short[] colorsToReplace;
	short[] texturesToReplace;
	/**
	 * Reported by useLocalPlayer; false until the constructor assigns the passed value.
	 */
	public boolean localPlayerFlag = false;

	static final int MAX_VARIANT_INDEX = 92;

	/**
	 * Builds the cache name, chooses a cache directory and then opens the stores. The effective
	 * name is worldName, or worldName-user when user is non-empty: main with test gives main-test.
	 * Directory choice runs up to four attempts, each with its own location file. The first
	 * attempt whose directory contents all pass a read-write probe wins; if all four fail, the
	 * directory set by the last attempt is still used.
	 */
	public static void initFileCache(String worldName, String user, String cachePath, int maxIndex, int indexCount, int ignored) throws IOException {
		try {
			if (null != user) {
				// Each comparison of ignored with -1240420168 throws or returns when ignored is at
				// or above that value. The first pass of the attempt loop always reaches such a
				// check at attempt 0, so the method can only complete when callers pass a smaller
				// value.
				if (ignored >= -1240420168)
					throw new IllegalStateException();
				// An empty user leaves the name unchanged, the same as null.
				if (!user.isEmpty())
					worldName = new StringBuilder().append(worldName).append("-").append(user).toString();
			}
			// Both counts are stored scaled. indexCount is read back at the end to size and fill
			// ClanChat.sharedSlots, and maxIndex feeds the folder-name suffixes built below.
			CacheIndexInfo.indexCount = indexCount * -60834693;
			InstanceInfo.instanceCount = -2093423191 * maxIndex;
			try {
				// A failed os.name lookup falls back to Unknown. The lowercased label later
				// decides whether USERPROFILE or HOME is consulted.
				SystemInfo.lastMessage = System.getProperty("os.name");
			} catch (Exception e) {
				SystemInfo.lastMessage = "Unknown";
			}
			PlatformInfo.label = SystemInfo.lastMessage.toLowerCase();
			// The home folder is resolved in a fixed order: the first system property read here,
			// then user.home, then an environment variable, then ~/ as the last resort. Values
			// found along the way get a trailing slash appended.
			CacheStores.userHome = null;
			try {
				CacheStores.userHome = System.getProperty("jagex.userhome");
			} catch (Exception e) {
			}
			if (CacheStores.userHome == null) {
				if (ignored >= -1240420168)
					throw new IllegalStateException();
				try {
					CacheStores.userHome = System.getProperty("user.home");
				} catch (Exception e) {
				}
			}
			if (null != CacheStores.userHome) {
				if (ignored >= -1240420168)
					throw new IllegalStateException();
				CacheStores.userHome = new StringBuilder().append(CacheStores.userHome).append("/").toString();
			}
			try {
				// On Windows only USERPROFILE is tried, and only if no property gave a folder; on
				// other systems HOME is tried under the same condition.
				if (PlatformInfo.label.startsWith("win")) {
					if (ignored >= -1240420168)
						throw new IllegalStateException();
					if (null == CacheStores.userHome) {
						if (ignored >= -1240420168)
							return;
						CacheStores.userHome = client.getEnv("USERPROFILE");
					}
				} else if (null == CacheStores.userHome)
					CacheStores.userHome = client.getEnv("HOME");
				if (CacheStores.userHome != null)
					CacheStores.userHome = new StringBuilder().append(CacheStores.userHome).append("/").toString();
			} catch (Exception e) {
			}
			// Exceptions while reading the environment are swallowed, so this default is what
			// guarantees userHome is non-null from here on.
			if (CacheStores.userHome == null)
				CacheStores.userHome = "~/";
			// Base folders searched in this order for existing cache folders and for random.dat;
			// userHome sits sixth, after the fixed drive and root paths.
			CacheLocations.labels = new String[]{
							"c:/rscache/",
							"/rscache/",
							"c:/windows/",
							"c:/winnt/",
							"c:/",
							CacheStores.userHome,
							"/tmp/",
							""
			};
			// Two folder-name options, each ending with the scaled instance count; the search
			// loops try the first option under every base before moving to the second.
			CacheFolderNames.optionNames = new String[]{
							new StringBuilder().append(".jagex_cache_").append(564367001 * InstanceInfo.instanceCount).toString(),
							new StringBuilder().append(".file_store_").append(564367001 * InstanceInfo.instanceCount).toString()
			};
			// Up to four location files are tried until one points to a writable cache directory
			int attempt = 0;
			attemptLoop:
			while (true) {
				// Once attempt reaches 4 this block is skipped, and CacheDirectory.cacheDir keeps
				// whatever the last attempt set.
				if (attempt < 4) {
					String suffix;
					// Attempt 0 uses no suffix and attempt n uses the digit n, so each attempt
					// reads a distinct location file; attempt 2, for example, puts 2 just before
					// .dat.
					if (0 == attempt) {
						if (ignored >= -1240420168)
							throw new IllegalStateException();
						suffix = "";
					} else
						suffix = new StringBuilder().append("").append(attempt).toString();
					// The location file lives in userHome, and its name combines worldName,
					// cachePath and the suffix, so each world and cache-path pair keeps its own
					// record.
					CacheLocator.cacheFile = new File(CacheStores.userHome, new StringBuilder().append("jagex_cl_").append(worldName).append("_").append(cachePath).append(suffix).append(".dat").toString());
					String cacheDirPath = null;
					String oldCacheDirPath = null;
					// Set whenever the directory did not come straight from a valid location
					// record, or files were migrated, so that the record is rewritten in the
					// current format.
					int rewriteLocation = 0;
					if (CacheLocator.cacheFile.exists()) {
						if (ignored >= -1240420168)
							throw new IllegalStateException();
						FileBackend store = null;
						readStore:
						{
							readFailed:
							{
								readDone:
								{
									try {
										try {
											store = new FileBackend(CacheLocator.cacheFile, "rw", 10000L);
											// The whole file is read into one buffer sized to its
											// length. A read of -1 before the buffer is full
											// raises IOException, which is caught below and
											// treated as an unreadable file.
											Buffer data = new Buffer((int) store.getLengthOrThrow(-1136503817));
											while (data.position * 1342780201 < data.buffer.length) {
												if (ignored >= -1240420168)
													throw new IllegalStateException();
												int read = FileBackend.readCheckedStatic(store, data.buffer, 1342780201 * data.position, data.buffer.length - 1342780201 * data.position, -1576188942);
												if (read == -1) {
													if (ignored >= -1240420168)
														return;
													throw new IOException();
												}
												data.position += read * -962389735;
											}
											data.position = 0;
											// Record layout: a version byte; for versions 2 and 3,
											// a byte saying whether an old path follows; then the
											// path and the optional old path. Paths are C strings
											// for versions 1 and 2 and UTF-8 for version 3.
											// Version 0 or anything above 3 throws an IOException
											// carrying the version, so version 4 gives the message
											// 4.
											int version = data.readUnsignedByte(619592519);
											if (version >= 1) {
												if (ignored >= -1240420168)
													return;
												if (version <= 3) {
													int hasOld = 0;
													if (version > 1)
														hasOld = data.readUnsignedByte(1170326759);
													if (version <= 2) {
														if (ignored >= -1240420168)
															return;
														cacheDirPath = data.readCStringChecked(-866258544);
														if (1 == hasOld) {
															if (ignored >= -1240420168)
																return;
															oldCacheDirPath = data.readCStringChecked(-1727127975);
														}
														break readDone;
													}
													cacheDirPath = data.readUtf8Checked(1605358968);
													if (1 == hasOld) {
														if (ignored >= -1240420168)
															throw new IllegalStateException();
														oldCacheDirPath = data.readUtf8Checked(1837396499);
													}
													break readDone;
												}
												if (ignored >= -1240420168)
													throw new IllegalStateException();
											}
											throw new IOException(new StringBuilder().append("").append(version).toString());
										} catch (Exception e) {
											// An opening or parsing failure is printed, and
											// cacheDirPath keeps whatever was read before the
											// failure. The store is closed on every exit from
											// these labeled blocks.
											e.printStackTrace();
											break readFailed;
										}
									} catch (Throwable e) {
										// Throwables that are not Exceptions still close the store
										// before propagating out of the method.
										try {
											if (store != null) {
												if (ignored >= -1240420168)
													throw new IllegalStateException();
												store.closeSilently(1470695871);
											}
										} catch (IOException e1) {
										}
										throw e;
									}
								}
								try {
									if (store != null) {
										if (ignored >= -1240420168)
											throw new IllegalStateException();
										store.closeSilently(1608533909);
									}
									break readStore;
								} catch (IOException e) {
									break readStore;
								}
							}
							try {
								if (store != null) {
									if (ignored >= -1240420168)
										throw new IllegalStateException();
									store.closeSilently(1230797909);
								}
							} catch (IOException e) {
							}
						}
						// A stored path that no longer exists is discarded, letting the folder
						// search or the default path take over.
						if (null != cacheDirPath && !new File(cacheDirPath).exists()) {
							if (ignored >= -1240420168)
								throw new IllegalStateException();
							cacheDirPath = null;
						}
						if (null != cacheDirPath) {
							if (ignored >= -1240420168)
								throw new IllegalStateException();
							// Writability probe: open test.dat read-write, read its first byte,
							// write that byte back and delete the file. Any exception marks the
							// folder unusable.
							File testFile = new File(cacheDirPath, "test.dat");
							int writable;
							try {
								RandomAccessFile raf = new RandomAccessFile(testFile, "rw");
								int value = raf.read();
								raf.seek(0L);
								raf.write(value);
								raf.seek(0L);
								raf.close();
								testFile.delete();
								writable = 1;
							} catch (Exception e) {
								writable = 0;
							}
							if (writable == 0) {
								if (ignored >= -1240420168)
									return;
								cacheDirPath = null;
							}
						}
					}
					// The search over existing cache folders runs only on the first attempt; later
					// attempts without a usable record go straight to the default path.
					if (null == cacheDirPath && 0 == attempt) {
						if (ignored >= -1240420168)
							throw new IllegalStateException();
						search:
						for (int i = 0; i < CacheFolderNames.optionNames.length; ++i) {
							if (ignored >= -1240420168)
								throw new IllegalStateException();
							for (int j = 0; j < CacheLocations.labels.length; ++j) {
								if (ignored >= -1240420168)
									throw new IllegalStateException();
								// Each candidate is base, folder option, separator, worldName and
								// separator joined together. The first one that exists and passes
								// the probe is taken and marked for rewriting.
								File dir = new File(new StringBuilder().append(CacheLocations.labels[j]).append(CacheFolderNames.optionNames[i]).append(File.separatorChar).append(worldName).append(File.separatorChar).toString());
								if (dir.exists()) {
									File testFile = new File(dir, "test.dat");
									int writable;
									try {
										RandomAccessFile raf = new RandomAccessFile(testFile, "rw");
										int value = raf.read();
										raf.seek(0L);
										raf.write(value);
										raf.seek(0L);
										raf.close();
										testFile.delete();
										writable = 1;
									} catch (Exception e) {
										writable = 0;
									}
									if (writable != 0) {
										cacheDirPath = dir.toString();
										rewriteLocation = 1;
										break search;
									}
								}
							}
						}
					}
					if (cacheDirPath == null) {
						if (ignored >= -1240420168)
							return;
						// Default directory under userHome. Its first component carries the
						// attempt suffix, followed by worldName and cachePath, so each attempt
						// falls back to a different folder.
						cacheDirPath = new StringBuilder().append(CacheStores.userHome).append(File.separatorChar).append("jagexcache").append(suffix).append(File.separatorChar).append(worldName).append(File.separatorChar).append(cachePath).append(File.separatorChar).toString();
						rewriteLocation = 1;
					}
					// An old path from a version 2 or 3 record causes every file in it to be
					// renamed into the new directory. The first failed rename, or a missing old
					// folder whose listFiles returns null, is printed and stops the move. The
					// record is rewritten either way.
					if (oldCacheDirPath != null) {
						if (ignored >= -1240420168)
							throw new IllegalStateException();
						File oldDir = new File(oldCacheDirPath);
						File newDir = new File(cacheDirPath);
						try {
							File[] oldFiles = oldDir.listFiles();
							for (int i = 0; i < oldFiles.length; ++i) {
								if (ignored >= -1240420168)
									throw new IllegalStateException();
								File oldFile = oldFiles[i];
								if (!oldFile.renameTo(new File(newDir, oldFile.getName()))) {
									if (ignored >= -1240420168)
										return;
									throw new IOException();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						rewriteLocation = 1;
					}
					// The rewritten record is always version 3 with UTF-8 paths. oldDir is still
					// null here, so hasOld is written as 0 and only the new path follows.
					if (rewriteLocation != 0) {
						if (ignored >= -1240420168)
							throw new IllegalStateException();
						File dir = new File(cacheDirPath);
						File oldDir = null;
						try {
							FileBackend out = new FileBackend(CacheLocator.cacheFile, "rw", 10000L);
							Buffer data = new Buffer(500);
							data.writeByte(3, 857085952);
							int hasOld;
							if (null != oldDir) {
								if (ignored >= -1240420168)
									return;
								hasOld = 1;
							} else
								hasOld = 0;
							data.writeByte(hasOld, 1862539734);
							data.writeUtf8(dir.getPath(), -714003497);
							if (null != oldDir) {
								if (ignored >= -1240420168)
									return;
								data.writeUtf8(oldDir.getPath(), -797354831);
							}
							// Only the filled part of the 500-byte buffer is written to the
							// location file.
							FileBackend.writeBytes(out, data.buffer, 0, data.position * 1342780201, (byte) 88);
							out.closeSilently(1447453985);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// The chosen directory is created, along with its parents, if it is missing.
					CacheDirectory.cacheDir = new File(cacheDirPath);
					if (!CacheDirectory.cacheDir.exists()) {
						if (ignored >= -1240420168)
							return;
						CacheDirectory.cacheDir.mkdirs();
					}
					// Every file already in the directory must pass the same read-write probe. The
					// first one that fails moves on to the next attempt: a locked file on attempt
					// 0 makes attempt 1 read the location file with suffix 1.
					File[] files = CacheDirectory.cacheDir.listFiles();
					if (files != null) {
						if (ignored >= -1240420168)
							throw new IllegalStateException();
						for (int i = 0; i < files.length; ++i) {
							if (ignored >= -1240420168)
								throw new IllegalStateException();
							File file = files[i];
							int writable;
							try {
								RandomAccessFile raf = new RandomAccessFile(file, "rw");
								int value = raf.read();
								raf.seek(0L);
								raf.write(value);
								raf.seek(0L);
								raf.close();
								writable = 1;
							} catch (Exception e) {
								writable = 0;
							}
							if (writable == 0) {
								++attempt;
								continue attemptLoop;
							}
						}
					}
				}
				// Whatever directory the attempts left is published. If it still does not exist
				// here, for example after a failed mkdirs, setup aborts with RuntimeException.
				FileSystemState.baseDirectory = CacheDirectory.cacheDir;
				if (!FileSystemState.baseDirectory.exists()) {
					if (ignored >= -1240420168)
						throw new IllegalStateException();
					throw new RuntimeException("");
				}
				// Marks the file system state ready before any of the stores below are opened.
				FileSystemState.initialized = true;
				// IOExceptions in this block are ignored, so CacheStores.randomStore can stay null
				// while setup continues.
				try {
					// random.dat is taken from userHome first, then from the first base and
					// folder-option pair where it exists. If none exists, it is created in
					// userHome and then opened.
					File randomFile = new File(CacheStores.userHome, "random.dat");
					if (!randomFile.exists()) {
						foundRandom:
						for (int i = 0; i < CacheFolderNames.optionNames.length; ++i) {
							if (ignored >= -1240420168)
								throw new IllegalStateException();
							for (int j = 0; j < CacheLocations.labels.length; ++j) {
								if (ignored >= -1240420168)
									throw new IllegalStateException();
								File candidate = new File(new StringBuilder().append(CacheLocations.labels[j]).append(CacheFolderNames.optionNames[i]).append(File.separatorChar).append("random.dat").toString());
								if (candidate.exists()) {
									if (ignored >= -1240420168)
										throw new IllegalStateException();
									CacheStores.randomStore = new BufferedFile(new FileBackend(candidate, "rw", 25L), 24, 0);
									break foundRandom;
								}
							}
						}
					} else {
						if (ignored >= -1240420168)
							throw new IllegalStateException();
						CacheStores.randomStore = new BufferedFile(new FileBackend(randomFile, "rw", 25L), 24, 0);
					}
					if (null == CacheStores.randomStore) {
						// Opening read-write creates the file. Reading -1 from the new empty file
						// and writing it back leaves the file one byte long.
						RandomAccessFile raf = new RandomAccessFile(randomFile, "rw");
						int value = raf.read();
						raf.seek(0L);
						raf.write(value);
						raf.seek(0L);
						raf.close();
						CacheStores.randomStore = new BufferedFile(new FileBackend(randomFile, "rw", 25L), 24, 0);
					}
				} catch (IOException e) {
				}
				// The main data store and the index-255 store are found through
				// FileUtils.getCacheFile. Each is a BufferedFile over a read-write FileBackend
				// with its own size arguments.
				CacheStores.mainStore = new BufferedFile(new FileBackend(FileUtils.getCacheFile("main_file_cache.dat2", (byte) 63), "rw", 1048576000L), 5200, 0);
				CacheStores.indexStore = new BufferedFile(new FileBackend(FileUtils.getCacheFile("main_file_cache.idx255", (byte) 9), "rw", 1048576L), 6000, 0);
				// GameDefs.defaults pairs the main data store with the index-255 store under id
				// 255.
				GameDefs.defaults = new SectorStore(255, CacheStores.mainStore, CacheStores.indexStore, 500000);
				// One index store is opened per index, from 0 up to the stored count minus one,
				// named main_file_cache.idx plus the index; a count of 3 opens idx0, idx1 and
				// idx2.
				ClanChat.sharedSlots = new BufferedFile[CacheIndexInfo.indexCount * 1351533235];
				for (int i = 0; i < CacheIndexInfo.indexCount * 1351533235; ++i) {
					if (ignored >= -1240420168)
						return;
					ClanChat.sharedSlots[i] = new BufferedFile(new FileBackend(FileUtils.getCacheFile(new StringBuilder().append("main_file_cache.idx").append(i).toString(), (byte) -86), "rw", 1048576L), 6000, 0);
				}
				return;
			}
		} catch (RuntimeException e) {
			// Any RuntimeException is rethrown through ErrorWrapper.wrapError with a fixed method
			// label.
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("hv.ac(").append(')').toString());
		}
	}

	@Override
	public int[] getModelIds() {
		// Returns the stored array itself; the same holds for the texture and color getters.
		return modelIds;
	}

	@Override
	public short[] getTextureToReplaceWith() {
		return texturesToReplace;
	}

	/**
	 * Applies one world-entity update packet to players.worldEntities. Versions 7 and above use
	 * the first branch; version 6 uses the second, which has the same steps but different field
	 * encodings. Any other version only calls client.finishEntityUpdates. Checks against guard
	 * -1054758232 either throw or jump to the finish call early; any other guard value passes
	 * them.
	 */
	static void decodeEntityUpdates(Renderer players, PacketBuffer2 packet, int version, int guard) {
		try {
			if (version >= 7) {
				if (guard == -1054758232)
					throw new IllegalStateException();
				// v is the number of existing entities kept by this update. With 5 listed and v =
				// 3, the entities at positions 3 and 4 are unloaded and removed.
				int v = packet.readUnsignedByte(2141197721);
				// Entities beyond the new count are removed
				if (v < players.worldEntities.count((short) 7733)) {
					for (int j = v; j < players.worldEntities.count((short) 26944); ++j) {
						if (guard == -1054758232)
							throw new IllegalStateException();
						int id = players.worldEntities.valueAt(j, 1003366484);
						RecordKind.unloadWorldView(id, (byte) 8);
						Actor p = (Actor) players.worldEntities.get(id);
						if (null != p)
							p.remove();
					}
				}
				// A kept count larger than the current list cannot be matched to existing entities
				// and aborts with RuntimeException, for example v = 6 against 5 listed.
				if (v > players.worldEntities.count((short) 13487)) {
					if (guard == -1054758232)
						throw new IllegalStateException();
					throw new RuntimeException("");
				}
				// The list is cleared, and each surviving id is added back as its slot is read, so
				// entities given type 0 do not return to it.
				players.worldEntities.clear((short) 5936);
				Buffer3 pos = new Buffer3();
				for (int i = 0; i < v; ++i) {
					if (guard == -1054758232)
						throw new IllegalStateException();
					int id = players.worldEntities.valueAt(i, 1758997557);
					Actor p = (Actor) players.worldEntities.get(id);
					// Per-slot type: 0 unloads and removes the entity, 1 keeps it in place, 2
					// walks it to the read position via moveTo, and any other value teleports it.
					int parsingType = packet.readUnsignedByte(1411351886);
					if (0 == parsingType) {
						if (guard == -1054758232)
							throw new IllegalStateException();
						RecordKind.unloadWorldView(id, (byte) 58);
						if (null != p) {
							if (guard == -1054758232) {
								client.finishEntityUpdates(players, packet, version);
								return;
							}
							p.remove();
						}
						continue;
					}
					players.worldEntities.add(id, 2016264867);
					if (1 != parsingType) {
						if (guard == -1054758232)
							throw new IllegalStateException();
						// pos is seeded with the actor's current position before readPosition
						// fills it from the packet.
						pos.putValue(p.getPosition(595370168), -1081835468);
						ColorUtil2.readPosition(packet, pos, (byte) 9);
						if (parsingType == 2)
							p.moveTo(pos, (short) -24852);
						else
							Actor.teleport(p, pos, (byte) -96);
					}
					// Flag bit 0x2 announces an animation block and bit 0x1 a facing byte, read
					// from the packet in that order.
					int flag = packet.readUnsignedByte(977008244);
					if (version >= 7) {
						if (guard == -1054758232)
							throw new IllegalStateException();
						if (0 != (flag & 0x2)) {
							if (guard == -1054758232)
								throw new IllegalStateException();
							// Versions 7 and above read the animation id with readShortNeg and the
							// delay with readByteNeg; version 6 uses readShortU and
							// readUnsignedByte, so the two layouts must not be mixed.
							int animId = packet.readShortNeg((byte) 126);
							int asetIndex = packet.readByteNeg(-1186098289);
							// Id 65535 clears the animation to -1 and still applies the delay.
							if (65535 == animId) {
								AnimationState.setAnimationSafe(p.animation, -1, (byte) 79);
								p.animation.reset(985043551);
								p.animationDelay = asetIndex * 402699805;
							} else {
								AnimSequence asequ = p.animation.getSequence(-458160345);
								if (null != asequ) {
									if (guard == -1054758232) {
										client.finishEntityUpdates(players, packet, version);
										return;
									}
									// Repeating the same animation: restart mode 1 resets it and
									// takes the new delay, mode 2 only clears the delay, and other
									// modes leave it running.
									if (animId == p.getAnimationId(586083103)) {
										if (guard == -1054758232)
											throw new IllegalStateException();
										int mode = -1355005895 * asequ.restartMode;
										if (mode == 1) {
											if (guard == -1054758232)
												throw new IllegalStateException();
											p.animation.reset(-1038781557);
											p.animationDelay = asetIndex * 402699805;
										}
										if (2 == mode) {
											if (guard == -1054758232) {
												client.finishEntityUpdates(players, packet, version);
												return;
											}
											p.animation.clearDelay(578375231);
										}
									} else if (ScreenMode.loadObjectDef(animId, -822478762).secondaryId * 340980301 >= asequ.secondaryId * 340980301) {
										// A different animation replaces the current one only when
										// its definition's secondaryId is at least the current
										// sequence's; a lower value is ignored. With no current
										// sequence, the new animation is applied directly.
										AnimationState.setAnimationSafe(p.animation, animId, (byte) -47);
										p.animation.reset(-2049678898);
										p.animationDelay = asetIndex * 402699805;
									}
								} else {
									AnimationState.setAnimationSafe(p.animation, animId, (byte) -47);
									p.animation.reset(-2049678898);
									p.animationDelay = asetIndex * 402699805;
								}
							}
						}
						if (0 != (flag & 0x1)) {
							if (guard == -1054758232) {
								client.finishEntityUpdates(players, packet, version);
								return;
							}
							p.setFacing(packet.readUnsignedByte(1167341691), -599265338);
						}
						// continue skips the version 6 handling below, which does not apply in
						// this branch.
						continue;
					}
					if (6 == version) {
						if (guard == -1054758232)
							throw new IllegalStateException();
						if (0 != (flag & 0x2)) {
							int animId = packet.readShortU(-986513430);
							int delay = packet.readUnsignedByte(895206128);
							if (65535 == animId) {
								if (guard == -1054758232)
									throw new IllegalStateException();
								AnimationState.setAnimationSafe(p.animation, -1, (byte) -36);
								p.animation.reset(146003814);
								p.animationDelay = delay * 402699805;
							} else {
								AnimSequence sequence = p.animation.getSequence(-2031039091);
								if (null != sequence) {
									if (guard == -1054758232)
										throw new IllegalStateException();
									if (animId == p.getAnimationId(7387800)) {
										if (guard == -1054758232)
											throw new IllegalStateException();
										int mode = sequence.restartMode * -1355005895;
										if (mode == 1) {
											p.animation.reset(-144962067);
											p.animationDelay = delay * 402699805;
										}
										if (mode == 2) {
											if (guard == -1054758232) {
												client.finishEntityUpdates(players, packet, version);
												return;
											}
											p.animation.clearDelay(274868824);
										}
									} else if (ScreenMode.loadObjectDef(animId, -822478762).secondaryId * 340980301 < sequence.secondaryId * 340980301) {
										if (guard == -1054758232)
											throw new IllegalStateException();
									} else {
										AnimationState.setAnimationSafe(p.animation, animId, (byte) -27);
										p.animation.reset(-96293608);
										p.animationDelay = delay * 402699805;
									}
								} else {
									AnimationState.setAnimationSafe(p.animation, animId, (byte) -27);
									p.animation.reset(-96293608);
									p.animationDelay = delay * 402699805;
								}
							}
						}
						if (0 != (flag & 1)) {
							if (guard == -1054758232)
								throw new IllegalStateException();
							p.setFacing(packet.readUnsignedByte(1470180685), -392320222);
						}
					}
				}
				// Remaining bytes describe newly added entities
				while (PacketBuffer2.remainingBytesOf(packet, client.packetWriter.packetLength * 931368199, (byte) 43) > 0) {
					// Each new entity in version 7 and above is read as id, size byte, flag byte,
					// appearance id, type id and position, followed by the optional animation and
					// facing blocks.
					int id = packet.readShortU(-986513430);
					int size = packet.readUnsignedByte(2085810669);
					int flag = packet.readUnsignedByte(1798081390);
					int appearanceId = packet.readByteAlt((byte) 12);
					int typeId = packet.readShortAlt((byte) 58);
					players.worldEntities.add(id, 2053285315);
					// The size byte holds two 4-bit values, each multiplied by 8 for the view;
					// 0x35 gives 24 and 40.
					Renderer view = HeightGradients.createView(id, (size >> 4 & 0xf) * 8, (size & 0xf) * 8, -1999161598);
					Actor actor = new Actor(id, view);
					// The actor is registered under its id and tagged with its index and the level
					// of players before its path is set up.
					players.worldEntities.put(actor, id);
					actor.index = 1966441125 * id;
					actor.level = players.id * 1709212585;
					actor.setColor(ColorNode.fromId(typeId, -141278013), 478614186);
					Buffer3 coords = actor.path;
					// The path's pair, offset and angle are zeroed so that readPosition starts
					// from zero rather than from leftover values.
					coords.setPair(Constants.fromInt(0, (byte) 16), Constants.fromInt(0, (byte) -31), 1944406477);
					Buffer3.setOffset(coords, 0, 72043136);
					Buffer3.setAngle(coords, 0, (byte) -58);
					ColorUtil2.readPosition(packet, coords, (byte) 46);
					actor.moveTo(actor.path, (short) -18129);
					// The appearance is looked up by appearanceId in the definitions returned by
					// RenderUtil.getDefinitions.
					PlayerAppearance2 appearance = (PlayerAppearance2) ChannelTable.findById(RenderUtil.getDefinitions(-306860654), appearanceId, 166514366);
					actor.setAppearance(appearance, -1876935081);
					if (version >= 7) {
						if (guard == -1054758232) {
							client.finishEntityUpdates(players, packet, version);
							return;
						}
						if (0 != (flag & 2)) {
							if (guard == -1054758232)
								throw new IllegalStateException();
							int animId = packet.readShortNeg((byte) 67);
							int delay = packet.readByteNeg(-1555198625);
							if (65535 == animId) {
								if (guard == -1054758232)
									throw new IllegalStateException();
								AnimationState.setAnimationSafe(actor.animation, -1, (byte) -76);
								actor.animation.reset(1065687285);
								actor.animationDelay = delay * 402699805;
							} else {
								AnimSequence asequ = actor.animation.getSequence(-1015433730);
								if (null != asequ) {
									if (animId == actor.getAnimationId(534458732)) {
										if (guard == -1054758232)
											throw new IllegalStateException();
										int mode = -1355005895 * asequ.restartMode;
										if (mode == 1) {
											if (guard == -1054758232)
												throw new IllegalStateException();
											actor.animation.reset(586386744);
											actor.animationDelay = delay * 402699805;
										}
										if (2 == mode) {
											if (guard == -1054758232)
												throw new IllegalStateException();
											actor.animation.clearDelay(235388751);
										}
									} else if (ScreenMode.loadObjectDef(animId, -822478762).secondaryId * 340980301 >= asequ.secondaryId * 340980301) {
										AnimationState.setAnimationSafe(actor.animation, animId, (byte) 52);
										actor.animation.reset(1190704380);
										actor.animationDelay = delay * 402699805;
									}
								} else {
									AnimationState.setAnimationSafe(actor.animation, animId, (byte) 52);
									actor.animation.reset(1190704380);
									actor.animationDelay = delay * 402699805;
								}
							}
						}
						if (0 != (flag & 1)) {
							if (guard == -1054758232) {
								client.finishEntityUpdates(players, packet, version);
								return;
							}
							actor.setFacing(packet.readUnsignedByte(1610979265), -201200512);
						}
						continue;
					}
					if (6 == version) {
						if (0 != (flag & 2)) {
							if (guard == -1054758232) {
								client.finishEntityUpdates(players, packet, version);
								return;
							}
							int animId = packet.readShortU(-986513430);
							int delay = packet.readUnsignedByte(2026831309);
							if (65535 == animId) {
								if (guard == -1054758232) {
									client.finishEntityUpdates(players, packet, version);
									return;
								}
								AnimationState.setAnimationSafe(actor.animation, -1, (byte) -38);
								actor.animation.reset(-1963190101);
								actor.animationDelay = 402699805 * delay;
							} else {
								AnimSequence sequence = actor.animation.getSequence(-1424659909);
								if (null != sequence) {
									if (guard == -1054758232)
										throw new IllegalStateException();
									if (animId == actor.getAnimationId(1448648256)) {
										if (guard == -1054758232)
											throw new IllegalStateException();
										int mode = sequence.restartMode * -1355005895;
										if (1 == mode) {
											if (guard == -1054758232)
												throw new IllegalStateException();
											actor.animation.reset(-964310394);
											actor.animationDelay = delay * 402699805;
										}
										if (2 == mode) {
											if (guard == -1054758232)
												throw new IllegalStateException();
											actor.animation.clearDelay(1122258406);
										}
									} else if (ScreenMode.loadObjectDef(animId, -822478762).secondaryId * 340980301 < sequence.secondaryId * 340980301) {
										if (guard == -1054758232)
											throw new IllegalStateException();
									} else {
										AnimationState.setAnimationSafe(actor.animation, animId, (byte) -73);
										actor.animation.reset(-2035987956);
										actor.animationDelay = delay * 402699805;
									}
								} else {
									AnimationState.setAnimationSafe(actor.animation, animId, (byte) -73);
									actor.animation.reset(-2035987956);
									actor.animationDelay = delay * 402699805;
								}
							}
						}
						if (0 != (flag & 1)) {
							if (guard == -1054758232)
								throw new IllegalStateException();
							actor.setFacing(packet.readUnsignedByte(670876153), -1237098896);
						}
					}
				}
				client.finishEntityUpdates(players, packet, version);
				return;
			}
			// Versions below 6 carry no entity data that this method reads; only the finish step
			// runs.
			if (version != 6) {
				client.finishEntityUpdates(players, packet, version);
				return;
			}
			// Version 6 body: the same kept-count rules as the first branch, with count playing
			// the role of v.
			int count = packet.readUnsignedByte(945602348);
			if (count < players.worldEntities.count((short) 4292)) {
				if (guard == -1054758232)
					throw new IllegalStateException();
				for (int j = count; j < players.worldEntities.count((short) 26083); ++j) {
					if (guard == -1054758232)
						throw new IllegalStateException();
					int id = players.worldEntities.valueAt(j, 999744694);
					RecordKind.unloadWorldView(id, (byte) 70);
					Actor p = (Actor) players.worldEntities.get(id);
					if (p != null) {
						if (guard == -1054758232)
							throw new IllegalStateException();
						p.remove();
					}
				}
			}
			if (count > players.worldEntities.count((short) 8974)) {
				if (guard == -1054758232)
					throw new IllegalStateException();
				throw new RuntimeException("");
			}
			players.worldEntities.clear((short) -17691);
			Buffer3 pos = new Buffer3();
			for (int j = 0; j < count; ++j) {
				if (guard == -1054758232)
					throw new IllegalStateException();
				int id = players.worldEntities.valueAt(j, 1513094967);
				Actor p = (Actor) players.worldEntities.get(id);
				int parsingType = packet.readUnsignedByte(1575165976);
				if (0 == parsingType) {
					if (guard == -1054758232) {
						client.finishEntityUpdates(players, packet, version);
						return;
					}
					RecordKind.unloadWorldView(id, (byte) 55);
					if (p != null) {
						if (guard == -1054758232)
							throw new IllegalStateException();
						p.remove();
					}
				} else {
					players.worldEntities.add(id, 2110199714);
					if (parsingType != 1) {
						if (guard == -1054758232)
							throw new IllegalStateException();
						pos.putValue(p.getPosition(-1289340954), -774340728);
						ColorUtil2.readPosition(packet, pos, (byte) 46);
						if (2 == parsingType) {
							if (guard == -1054758232)
								throw new IllegalStateException();
							p.moveTo(pos, (short) -7946);
						} else
							Actor.teleport(p, pos, (byte) -4);
					}
					int flag = packet.readUnsignedByte(975283879);
					if (version >= 7) {
						if (0 != (flag & 2)) {
							if (guard == -1054758232)
								throw new IllegalStateException();
							int animId = packet.readShortNeg((byte) 85);
							int delay = packet.readByteNeg(1342917768);
							if (animId == 65535) {
								if (guard == -1054758232)
									throw new IllegalStateException();
								AnimationState.setAnimationSafe(p.animation, -1, (byte) 11);
								p.animation.reset(-2105515194);
								p.animationDelay = delay * 402699805;
							} else {
								AnimSequence sequence = p.animation.getSequence(-890810834);
								if (sequence != null) {
									if (guard == -1054758232)
										throw new IllegalStateException();
									if (animId == p.getAnimationId(1107520507)) {
										if (guard == -1054758232)
											throw new IllegalStateException();
										int mode = sequence.restartMode * -1355005895;
										if (mode == 1) {
											p.animation.reset(240380682);
											p.animationDelay = delay * 402699805;
										}
										if (2 == mode)
											p.animation.clearDelay(1162718228);
									} else if (ScreenMode.loadObjectDef(animId, -822478762).secondaryId * 340980301 >= sequence.secondaryId * 340980301) {
										AnimationState.setAnimationSafe(p.animation, animId, (byte) -2);
										p.animation.reset(-1184926);
										p.animationDelay = delay * 402699805;
									}
								} else {
									AnimationState.setAnimationSafe(p.animation, animId, (byte) -2);
									p.animation.reset(-1184926);
									p.animationDelay = delay * 402699805;
								}
							}
						}
						if ((flag & 1) != 0)
							p.setFacing(packet.readUnsignedByte(1404825733), -1165950843);
					} else if (version == 6) {
						if (guard == -1054758232)
							throw new IllegalStateException();
						if ((flag & 2) != 0) {
							if (guard == -1054758232)
								throw new IllegalStateException();
							// Version 6 animation: the id comes from readShortU and the delay from
							// a plain unsigned byte.
							int animId = packet.readShortU(-986513430);
							int delay = packet.readUnsignedByte(1350435507);
							if (65535 == animId) {
								if (guard == -1054758232)
									throw new IllegalStateException();
								AnimationState.setAnimationSafe(p.animation, -1, (byte) -8);
								p.animation.reset(1328144662);
								p.animationDelay = delay * 402699805;
							} else {
								AnimSequence sequence = p.animation.getSequence(-45345878);
								if (null != sequence) {
									if (animId == p.getAnimationId(934788342)) {
										if (guard == -1054758232)
											throw new IllegalStateException();
										int mode = -1355005895 * sequence.restartMode;
										if (1 == mode) {
											if (guard == -1054758232)
												throw new IllegalStateException();
											p.animation.reset(-1518451873);
											p.animationDelay = delay * 402699805;
										}
										if (2 == mode) {
											if (guard == -1054758232)
												throw new IllegalStateException();
											p.animation.clearDelay(1296057087);
										}
									} else if (ScreenMode.loadObjectDef(animId, -822478762).secondaryId * 340980301 < sequence.secondaryId * 340980301) {
										if (guard == -1054758232) {
											client.finishEntityUpdates(players, packet, version);
											return;
										}
									} else {
										AnimationState.setAnimationSafe(p.animation, animId, (byte) -47);
										p.animation.reset(-1265354833);
										p.animationDelay = delay * 402699805;
									}
								} else {
									AnimationState.setAnimationSafe(p.animation, animId, (byte) -47);
									p.animation.reset(-1265354833);
									p.animationDelay = delay * 402699805;
								}
							}
						}
						if ((flag & 1) != 0) {
							if (guard == -1054758232)
								throw new IllegalStateException();
							p.setFacing(packet.readUnsignedByte(868554306), -875077399);
						}
					}
				}
			}
			// Version 6 new entities come as id, two dimension bytes each multiplied by 8, a
			// signed type byte, position, appearance byte and finally the flag byte, an order
			// unlike the version 7 layout.
			while (PacketBuffer2.remainingBytesOf(packet, 931368199 * client.packetWriter.packetLength, (byte) -82) > 0) {
				if (guard == -1054758232)
					throw new IllegalStateException();
				int id = packet.readShortU(-986513430);
				players.worldEntities.add(id, 2060307344);
				// Java evaluates arguments left to right, so the first byte read becomes the first
				// dimension and the second byte the second.
				Actor actor = new Actor(id, HeightGradients.createView(id, packet.readUnsignedByte(1973225877) * 8, packet.readUnsignedByte(930000227) * 8, -1166861499));
				players.worldEntities.put(actor, id);
				actor.index = 1966441125 * id;
				actor.level = players.id * 1709212585;
				actor.setColor(ColorNode.fromId(packet.readByteSigned((byte) -16), -141278013), -1879641697);
				Buffer3 coords = actor.path;
				coords.setPair(Constants.fromInt(0, (byte) -4), Constants.fromInt(0, (byte) 87), 2058501364);
				Buffer3.setOffset(coords, 0, 1085537944);
				Buffer3.setAngle(coords, 0, (byte) -75);

				ColorUtil2.readPosition(packet, coords, (byte) -32);

				actor.moveTo(actor.path, (short) -29209);
				PlayerAppearance2 appearance = (PlayerAppearance2) ChannelTable.findById(RenderUtil.getDefinitions(1734175328), packet.readUnsignedByte(1169566733), -1098450432);
				actor.setAppearance(appearance, -1876935081);
				int flag = packet.readUnsignedByte(2021429083);
				if (version >= 7) {
					if ((flag & 2) != 0) {
						if (guard == -1054758232) {
							client.finishEntityUpdates(players, packet, version);
							return;
						}
						int animId = packet.readShortNeg((byte) 92);
						int delay = packet.readByteNeg(-1961211371);
						if (65535 == animId) {
							if (guard == -1054758232)
								throw new IllegalStateException();
							AnimationState.setAnimationSafe(actor.animation, -1, (byte) -41);
							actor.animation.reset(1153727446);
							actor.animationDelay = delay * 402699805;
						} else {
							AnimSequence sequence = actor.animation.getSequence(-580188432);
							if (sequence != null) {
								if (guard == -1054758232)
									throw new IllegalStateException();
								if (animId == actor.getAnimationId(1436042819)) {
									int mode = -1355005895 * sequence.restartMode;
									if (mode == 1) {
										if (guard == -1054758232)
											throw new IllegalStateException();
										actor.animation.reset(-613069754);
										actor.animationDelay = delay * 402699805;
									}
									if (mode == 2) {
										if (guard == -1054758232)
											throw new IllegalStateException();
										actor.animation.clearDelay(683303445);
									}
								} else if (ScreenMode.loadObjectDef(animId, -822478762).secondaryId * 340980301 >= 340980301 * sequence.secondaryId) {
									AnimationState.setAnimationSafe(actor.animation, animId, (byte) -58);
									actor.animation.reset(626863972);
									actor.animationDelay = delay * 402699805;
								}
							} else {
								AnimationState.setAnimationSafe(actor.animation, animId, (byte) -58);
								actor.animation.reset(626863972);
								actor.animationDelay = delay * 402699805;
							}
						}
					}
					if (0 != (flag & 1)) {
						if (guard == -1054758232)
							throw new IllegalStateException();
						actor.setFacing(packet.readUnsignedByte(1592583851), -79515850);
					}
					continue;
				}
				if (6 == version) {
					if (guard == -1054758232) {
						client.finishEntityUpdates(players, packet, version);
						return;
					}
					if ((flag & 2) != 0) {
						if (guard == -1054758232)
							throw new IllegalStateException();
						int animId = packet.readShortU(-986513430);
						int delay = packet.readUnsignedByte(1893940670);
						if (animId == 65535) {
							if (guard == -1054758232) {
								client.finishEntityUpdates(players, packet, version);
								return;
							}
							AnimationState.setAnimationSafe(actor.animation, -1, (byte) -96);
							actor.animation.reset(-1989856810);
							actor.animationDelay = delay * 402699805;
						} else {
							AnimSequence sequence = actor.animation.getSequence(329274034);
							if (sequence != null) {
								if (guard == -1054758232)
									throw new IllegalStateException();
								if (animId == actor.getAnimationId(1619306472)) {
									if (guard == -1054758232) {
										client.finishEntityUpdates(players, packet, version);
										return;
									}
									int mode = sequence.restartMode * -1355005895;
									if (1 == mode) {
										if (guard == -1054758232)
											throw new IllegalStateException();
										actor.animation.reset(118926037);
										actor.animationDelay = delay * 402699805;
									}
									if (mode == 2)
										actor.animation.clearDelay(1924429271);
								} else if (ScreenMode.loadObjectDef(animId, -822478762).secondaryId * 340980301 < sequence.secondaryId * 340980301) {
									if (guard == -1054758232)
										throw new IllegalStateException();
								} else {
									AnimationState.setAnimationSafe(actor.animation, animId, (byte) -1);
									actor.animation.reset(-1052932140);
									actor.animationDelay = 402699805 * delay;
								}
							} else {
								AnimationState.setAnimationSafe(actor.animation, animId, (byte) -1);
								actor.animation.reset(-1052932140);
								actor.animationDelay = 402699805 * delay;
							}
						}
					}
					if ((flag & 1) != 0) {
						if (guard == -1054758232) {
							client.finishEntityUpdates(players, packet, version);
							return;
						}
						actor.setFacing(packet.readUnsignedByte(2089663874), -880919245);
					}
				}
			}
			// Every normal path through the version 6 branch ends here, after all new-entity bytes
			// are consumed.
			client.finishEntityUpdates(players, packet, version);
			return;
		} catch (RuntimeException e) {
			// Any RuntimeException is rethrown through ErrorWrapper.wrapError with a fixed method
			// label.
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("hv.ac(").append(')').toString());
		}
	}

	@Override
	public short[] getColorToReplaceWith() {
		return colorsToReplace;
	}

	/**
	 * Queues a count checker for the archive and its name, and adds its total to the client's running
	 * sum.
	 */
	static void addChatLine(CachedArchive archive, String text, int guard) {
		try {
			CountChecker checker = new CountChecker(archive, text);
			// Each call adds another checker and adds its scaled total to
			// client.countCheckerTotal, so the running sum only grows here.
			client.countCheckers.add(checker);
			client.countCheckerTotal += 1273132667 * checker.total;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("hv.ga(").append(')').toString());
		}
	}

	public static void flushPending(int guard) {
		try {
			// Clearing ObjectDefinition3.definitionCache is the only effect, so later lookups
			// cannot return entries cached before this call.
			ObjectDefinition3.definitionCache.clear();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("hv.ax(").append(')').toString());
		}
	}

	public NpcOverrideData(long hash, int[] modelIds, short[] colorsToReplace, short[] texturesToReplace, boolean localPlayerFlag) {
		// hash is stored multiplied by a constant. The arrays are stored by reference, so later
		// changes made by the caller show through the getters.
		this.hash = hash * -7866170993539163891L;
		this.modelIds = modelIds;
		this.colorsToReplace = colorsToReplace;
		this.texturesToReplace = texturesToReplace;
		this.localPlayerFlag = localPlayerFlag;
	}

	@Override
	public boolean useLocalPlayer() {
		return localPlayerFlag;
	}

	static final int CACHE_SLOT_COUNT = 5;
	public static final int CACHE_BUFFER_SIZE = 8192;

	static boolean initialized;
}
