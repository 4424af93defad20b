/*
 * Caches decoded definitions and records from two archives in one IntHashMap, keyed by a packed
 * group and file pair. Definitions come from primaryArchive through SoundEffect.load and
 * openStream, and are stored wrapped in a ScreenReset. Records come from secondaryArchive through
 * Source.fromArchive. The loadByMode family first picks which group and file hold an id from the
 * archive layout. loadDefinitionByArchive then checks the cache, an optional byte budget and the
 * archive, in that order. The class also opens preference files, attaches interface groups and
 * drains the MIDI command queue; these do not touch the cache.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public class CacheLoader {
	public static final int LARGE_BUFFER_SIZE = 262144;
	public static final int HASH_MULTIPLIER = 37;
	public static final int SECTOR_SIZE = 512;
	public static final String DOB_ERROR_MESSAGE = "There was a problem updating your DOB.";
	/**
	 * Archive whose group and file counts decide where a definition id lives, and from which
	 * SoundEffect.load reads it.
	 */
	Buffer2 primaryArchive;
	/**
	 * Holds both definitions and records; the flag in the key keeps the two kinds in separate
	 * slots.
	 */
	IntHashMap cache;
	/**
	 * Archive that supplies the raw records for lookupRecord, lookupRecordLocal and
	 * getEntryByMode.
	 */
	Buffer2 secondaryArchive;
	long encodeKey(int group, int id, boolean flag) {
		// Java precedence reads this as (id ^ ((group << 4 & 0xFFFF) | group >> 12)) | group <<
		// 16. Example: group 1 and id 5 give 16, then 5 ^ 16 = 21, then 21 | 65536 = 65557. With
		// flag set, the XOR with 2^32 turns this into 4295032853.
		int key = id ^ (group << 4 & 0xFFFF | group >> 12) | group << 16;
		return !flag ? key : key ^ 4294967296L;
	}
	/**
	 * Files are tried in this order: an existing local preferences file, then the namespaced file
	 * in the user's home (CacheStores.userHome) (unless preferGlobal), then the local file again. An IOException on
	 * the first two attempts only moves on to the next candidate. An IOException on the last
	 * attempt becomes a RuntimeException.
	 */
	public static FileBackend openPreferences(String name, String cacheNamespace,
	                                           boolean preferGlobal, int version) {
		try {
			// First candidate, used only if it already exists; the same path is also the last
			// resort below.
			File localPrefs = new File(CacheDirectory.cacheDir,
			                          "preferences" + name + ".dat");
			if (localPrefs.exists()) {
				// Callers must pass a version above 852406914; smaller values throw
				// IllegalStateException here and at the later checks, and the outer catch wraps
				// it.
				if (version <= 852406914) throw new IllegalStateException();
				try {
					return new FileBackend(localPrefs, "rw", 10000L);
				} catch (IOException e) { /* fall through */ }
			}
			String suffix = "";
			// The namespaced name gets "_rc" or "_wip" depending on
			// InstanceInfo.instanceCount (the cache build); any other value leaves the suffix empty.
			if (InstanceInfo.instanceCount * 564367001 == 33) {
				if (version > 852406914) suffix = "_rc";
				else throw new IllegalStateException();
			} else if (34 == InstanceInfo.instanceCount * 564367001) {
				if (version > 852406914) suffix = "_wip";
				else throw new IllegalStateException();
			}
			// Namespaced variant of the preferences file
			File legacyPrefs = new File(CacheStores.userHome,
			                           "jagex_" + cacheNamespace + "_preferences" + name + suffix + ".dat");
			// With preferGlobal set, the namespaced file is never tried, and control goes straight
			// to the local path.
			if (!preferGlobal) {
				if (version <= 852406914) throw new IllegalStateException();
				if (legacyPrefs.exists()) {
					if (version <= 852406914) throw new IllegalStateException();
					try {
						return new FileBackend(legacyPrefs, "rw", 10000L);
					} catch (IOException e) { /* fall through */ }
				}
			}
			// Reached when neither earlier file opened; the local path is opened whether or not it
			// existed, and a failure here ends the search.
			try {
				return new FileBackend(localPrefs, "rw", 10000L);
			} catch (IOException e) {
				throw new RuntimeException();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dv.ax(" + ')');
		}
	}
	public static ScreenReset lookupRecord(CacheLoader loader,
	                                        int archiveId, int recordId) {
		if (loader == null)
			loader.getDefinitionById(archiveId);
		// The key is flagged, so a record never shares a slot with a definition that has the same
		// group and file.
		long key = loader.encodeCacheKey(archiveId, recordId, true, (byte) 63);
		ScreenReset cached = (ScreenReset) loader.cache.findNode(key);
		if (cached != null)
			return cached;
		Source source = Source.fromArchive(loader.secondaryArchive, archiveId, recordId);
		// A missing source yields a fresh empty ScreenReset that is not cached, so the archive is
		// asked again on the next call.
		if (null == source)
			return new ScreenReset();
		ScreenReset entry = new ScreenReset(source);
		loader.cache.put(entry, key);
		return entry;
	}
	public static SceneReset loadDefinitionIndexed(CacheLoader loader,
	                                               int archiveId, int defId, int[] budget) {
		if (loader == null)
			return loader.loadDefinitionByArchive(archiveId, archiveId,
			                                     budget, archiveId);
		long key = loader.encodeCacheKey(archiveId, defId, false, (byte) 53);
		ScreenReset cached = (ScreenReset) loader.cache.findNode(key);
		// A cache hit returns what getLocked yields from the wrapper and does not spend any
		// budget.
		if (cached != null)
			return cached.getLocked(112530476);
		// budget is a one-element counter of bytes still allowed, and null means no limit. Once it
		// is zero or below, only cached entries can be returned.
		if (budget != null && budget[0] <= 0)
			return null;
		SoundEffect loaded = SoundEffect.load(loader.primaryArchive, archiveId, defId);
		if (loaded == null)
			return null;
		SceneReset decoded = loaded.openStream();
		loader.cache.put(new ScreenReset(decoded), key);
		// Example: budget[0] of 1000 and a 400-byte decoded stream leave 600. The count can go
		// negative, which blocks every later uncached load.
		if (budget != null)
			budget[0] -= decoded.data.length;
		return decoded;
	}
	SceneReset loadWithFallback(int defId, int[] budget) {
		// With a single group, defId is a file in group 0. Otherwise defId names a group: two
		// files pick file 1 (2 - 1 == 1) and one file picks file 0. Any other count throws.
		if (Buffer2.groupCount(primaryArchive, 1671233717) == 1)
			return loadDefinitionByArchive(0, defId, budget, 86700421);
		if (primaryArchive.fileCount(defId, (byte) 53) - 1 == 1)
			return loadDefinitionByArchive(defId, 1, budget, 1070263041);
		if (primaryArchive.fileCount(defId, (byte) -52) - 1 == 0)
			return loadDefinitionByArchive(defId, 0, budget, 288298629);
		throw new RuntimeException();
	}
	public static SceneReset loadDefinitionFromCache(CacheLoader loader,
	                                               int archiveId, int defId, int[] budget) {
		if (loader == null)
			loader.lookupRecordLocal(archiveId, archiveId);
		// Same cache, budget and load order as loadDefinitionIndexed, with the same unflagged key
		// as loadDefinitionByArchive, so entries stored by either method serve the other.
		long key = loader.encodeCacheKey(archiveId, defId, false, (byte) -45);
		ScreenReset cached = (ScreenReset) loader.cache.findNode(key);
		if (cached != null)
			return cached.getLocked(-610942652);
		if (budget != null && budget[0] <= 0)
			return null;
		SoundEffect loaded = SoundEffect.load(loader.primaryArchive, archiveId, defId);
		if (loaded == null)
			return null;
		SceneReset decoded = loaded.openStream();
		loader.cache.put(new ScreenReset(decoded), key);
		if (budget != null)
			budget[0] -= decoded.data.length;
		return decoded;
	}
	public SceneReset getDefinition(int defId, int unused) {
		try {
			// 1752527229 is the only value loadByMode accepts for its last argument.
			return loadByMode(this, defId, null, 1752527229);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dv.ao(" + ')');
		}
	}
	long encodeCacheKey(int group, int id, boolean flag, byte unused) {
		try {
			int key = id ^ (group << 4 & 0xFFFF | group >> 12) | group << 16;
			if (flag) {
				// With flag set, the byte must be below 100, or an IllegalStateException is thrown
				// and wrapped.
				if (unused >= 100) throw new IllegalStateException();
				return key ^ 4294967296L;
			}
			return key;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dv.ad(" + ')');
		}
	}
	/**
	 * Central cached load behind the loadByMode family. The last argument must exceed -728169574
	 * on a cache hit and whenever a budget is given; otherwise IllegalStateException is thrown and
	 * wrapped. A null SoundEffect returns null without caching, so nothing is remembered for a
	 * missing file.
	 */
	SceneReset loadDefinitionByArchive(int archive, int record,
	                                   int[] budget, int unused) {
		try {
			long key = encodeCacheKey(archive, record, false, (byte) -127);
			ScreenReset cached = (ScreenReset) cache.findNode(key);
			if (cached != null)
				if (unused > -728169574)
					return cached.getLocked(-429658672);
				else
					throw new IllegalStateException();
			if (budget != null) {
				if (unused <= -728169574) throw new IllegalStateException();
				if (budget[0] <= 0)
					if (unused > -728169574)
						return null;
					else
						throw new IllegalStateException();
			}
			SoundEffect soundEffect = SoundEffect.load(primaryArchive,
			                                         archive, record);
			if (soundEffect == null)
				return null;
			SceneReset scene = soundEffect.openStream();
			// The decoded scene is cached inside a ScreenReset wrapper; hits unwrap it through
			// getLocked.
			cache.put(new ScreenReset(scene), key);
			if (budget != null)
				if (unused > -728169574) budget[0] -= scene.data.length;
				else throw new IllegalStateException();
			return scene;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dv.ac(" + ')');
		}
	}
	ScreenReset lookupRecordLocal(int archiveId, int recordId) {
		// Instance form of lookupRecord, with the same flagged key and the same uncached empty
		// result.
		long key = encodeCacheKey(archiveId, recordId, true, (byte) 57);
		ScreenReset cached = (ScreenReset) cache.findNode(key);
		if (cached != null)
			return cached;
		Source source = Source.fromArchive(secondaryArchive, archiveId, recordId);
		if (null == source)
			return new ScreenReset();
		ScreenReset entry = new ScreenReset(source);
		cache.put(entry, key);
		return entry;
	}
	public SceneReset getDefinitionById(int defId) {
		// getDefinitionById, fetchDefinitionById, getDefinitionByKey and getDefinitionByKeyAlt all
		// delegate to loadByMode with no budget.
		return loadByMode(this, defId, null, 1752527229);
	}
	public SceneReset fetchDefinitionById(int defId) {
		return loadByMode(this, defId, null, 1752527229);
	}
	SceneReset loadWithFallbackAlt(int defId, int[] budget) {
		// Same layout rule as loadWithFallback.
		if (Buffer2.groupCount(primaryArchive, 979934255) == 1)
			return loadDefinitionByArchive(0, defId, budget, 1605122999);
		if (primaryArchive.fileCount(defId, (byte) -119) - 1 == 1)
			return loadDefinitionByArchive(defId, 1, budget, 583056652);
		if (primaryArchive.fileCount(defId, (byte) -90) - 1 == 0)
			return loadDefinitionByArchive(defId, 0, budget, 1938662231);
		throw new RuntimeException();
	}
	SceneReset loadWithFallbackSecondary(int defId, int[] budget) {
		// Same layout rule as loadWithFallback.
		if (Buffer2.groupCount(primaryArchive, 1355722912) == 1)
			return loadDefinitionByArchive(0, defId, budget, 266346472);
		if (primaryArchive.fileCount(defId, (byte) -47) - 1 == 1)
			return loadDefinitionByArchive(defId, 1, budget, -718864228);
		if (primaryArchive.fileCount(defId, (byte) -73) - 1 == 0)
			return loadDefinitionByArchive(defId, 0, budget, -711710154);
		throw new RuntimeException();
	}
	public ScreenReset getEntry(int entryId) {
		// Records follow a stricter layout than definitions. With a single group, entryId is a
		// file in group 0; otherwise entryId names a group that must hold exactly one file, which
		// is read as file 0. A two-file group throws.
		if (Buffer2.groupCount(secondaryArchive, 1073046966) == 1)
			return getEntryByMode(this, 0, entryId, -1682611082);
		if (secondaryArchive.fileCount(entryId, (byte) -71) == 1)
			return getEntryByMode(this, entryId, 0, -2039346904);
		throw new RuntimeException();
	}
	public ScreenReset fetchEntry(int entryId) {
		if (Buffer2.groupCount(secondaryArchive, 1289284387) == 1)
			return getEntryByMode(this, 0, entryId, -1891240924);
		if (secondaryArchive.fileCount(entryId, (byte) 4) == 1)
			return getEntryByMode(this, entryId, 0, -1860790311);
		throw new RuntimeException();
	}
	public ScreenReset readEntry(int entryId) {
		if (Buffer2.groupCount(secondaryArchive, 666764040) == 1)
			return getEntryByMode(this, 0, entryId, -1907510236);
		if (secondaryArchive.fileCount(entryId, (byte) -45) == 1)
			return getEntryByMode(this, entryId, 0, -1831299425);
		throw new RuntimeException();
	}
	public ScreenReset readEntryChecked(int entryId, int unused) {
		try {
			if (Buffer2.groupCount(secondaryArchive, 2104406042) == 1) {
				// unused must exceed -1533296241 on both success paths.
				if (unused <= -1533296241) throw new IllegalStateException();
				return getEntryByMode(this, 0, entryId, -1836326254);
			}
			if (secondaryArchive.fileCount(entryId, (byte) -12) == 1) {
				if (unused <= -1533296241) throw new IllegalStateException();
				return getEntryByMode(this, entryId, 0, -1869126219);
			}
			throw new RuntimeException();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dv.af(" + ')');
		}
	}
	public SceneReset getDefinitionByKey(int defId) {
		return loadByMode(this, defId, null, 1752527229);
	}
	public SceneReset getDefinitionByKeyAlt(int defId) {
		return loadByMode(this, defId, null, 1752527229);
	}
	long encodeKeyLegacy(int group, int id, boolean flag) {
		int key = id ^ (group << 4 & 0xFFFF | group >> 12) | group << 16;
		return !flag ? key : key ^ 4294967296L;
	}
	static final WidgetNodeData attachGroup(int componentId, int groupId, int mode, byte unused) {
		try {
			WidgetNodeData attachment = new WidgetNodeData();
			// widgetId and modalMode are stored multiplied by fixed constants, not as passed.
			attachment.widgetId = 1925683185 * groupId;
			attachment.modalMode = mode * -415146709;
			client.widgetNodes.put(attachment, componentId);
			EntityRenderer2.spriteLoader.loadGroupChecked(groupId, 1277680494);
			SceneEntity component = EntityRenderer2.spriteLoader.getEntryChecked(componentId, -1058167089);
			FlagEntry.markTarget(component, (byte) -46);
			// A pending component is marked and cleared. Callers must pass 1 as unused whenever
			// one exists, or IllegalStateException is thrown.
			if (client.pendingComponent != null) {
				if (unused != 1) throw new IllegalStateException();
				FlagEntry.markTarget(client.pendingComponent, (byte) 13);
				client.pendingComponent = null;
			}
			// componentId >> 16 selects the parent entry; for example, 0x00050003 uses entries[5].
			ComponentLayout.update(EntityRenderer2.spriteLoader.entries[componentId >> 16], component, false, (byte) -113);
			ItemFlushUtil.runLoadScripts(groupId, (byte) -126);
			// The stored root group id is decoded by the same multiplication, and a resize runs
			// only when it is not -1.
			if (client.rootGroupId * -1455555169 != -1)
				GroupResizer.resize(-1455555169 * client.rootGroupId, 1, 1579696331);
			return attachment;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dv.ns(" + ')');
		}
	}
	public static boolean processMidiQueue(byte unused) {
		try {
			int failed = 0;
			boolean result = false;
			// Only the head command is examined per call. A non-empty queue requires a nonzero
			// unused; an empty queue returns false.
			if (!MidiManager.commands.isEmpty()) {
				if (unused == 0) throw new IllegalStateException();
				Task task = (Task) MidiManager.commands.get(0);
				// A null head is dropped and the call returns false.
				if (null == task) {
					if (unused == 0) throw new IllegalStateException();
					MidiManager.commands.remove(0);
				} else if (task.isComplete(-1782148881)) {
					if (task.hasError((byte) -56)) {
						if (unused == 0) throw new IllegalStateException();
						System.out.println("Error in midimanager.service: "
						                   + Task.describeError(task, (byte) 82));
						failed = 1;
					} else {
						// The follow-up task goes in at index 1, so it becomes the head once the
						// finished task is removed below.
						if (task.getNextTask((short) 7200) != null)
							MidiManager.commands.add(1, task.getNextTask((short) 32026));
						result = task.getResult(-358002179);
					}
					MidiManager.commands.remove(0);
				} else {
					// An unfinished head stays queued, and its current result is returned.
					result = task.getResult(1292448398);
				}
			}
			// A failed command discards the whole queue, not just the head, and then flushes
			// pending work through AnimatedMapObject.
			if (failed != 0) {
				MidiManager.commands.clear();
				AnimatedMapObject.flushPending(1786207929);
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dv.av(" + ')');
		}
	}
	static final void sendEmptyCommand(byte unused) {
		try {
			// Posts a message of type 30 with empty text on the default channel.
			IdComparator.addChatMessage(30, "", CommandChannel.DEFAULT, (byte) 76);
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dv.af(" + ')');
		}
	}
	public static SceneReset loadByMode(CacheLoader loader, int defId, int[] budget, int unused) {
		if (loader == null)
			return loader.loadByModeInstance(defId, budget, defId);
		try {
			// Same layout rule as loadWithFallback, but a success path throws unless unused is
			// 1752527229.
			if (Buffer2.groupCount(loader.primaryArchive, 855169979) == 1) {
				if (unused != 1752527229) throw new IllegalStateException();
				return loader.loadDefinitionByArchive(0, defId, budget, 260273038);
			}
			if (loader.primaryArchive.fileCount(defId, (byte) -67) - 1 == 1) {
				if (unused != 1752527229) throw new IllegalStateException();
				return loader.loadDefinitionByArchive(defId, 1, budget, 566156746);
			}
			if (loader.primaryArchive.fileCount(defId, (byte) 39) - 1 == 0) {
				if (unused != 1752527229) throw new IllegalStateException();
				return loader.loadDefinitionByArchive(defId, 0, budget, -308092228);
			}
			throw new RuntimeException();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dv.ah(" + ')');
		}
	}
	public CacheLoader(Buffer2 primary, Buffer2 secondary) {
		new IntHashMap(256);
		cache = new IntHashMap(256);
		this.primaryArchive = primary;
		this.secondaryArchive = secondary;
	}
	SceneReset loadByModeInstance(int defId, int[] budget, int unused) {
		try {
			if (Buffer2.groupCount(secondaryArchive, 855169979) == 1) {
				if (unused != 1752527229) throw new IllegalStateException();
				return loadDefinitionByArchive(0, defId, budget, 260273038);
			}
			if (secondaryArchive.fileCount(defId, (byte) -67) - 1 == 1) {
				if (unused != 1752527229) throw new IllegalStateException();
				return loadDefinitionByArchive(defId, 1, budget, 566156746);
			}
			if (primaryArchive.fileCount(defId, (byte) 39) - 1 == 0) {
				if (unused != 1752527229) throw new IllegalStateException();
				return loadDefinitionByArchive(defId, 0, budget, -308092228);
			}
			throw new RuntimeException();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dv.ah(" + ')');
		}
	}
	public static ScreenReset getEntryByMode(CacheLoader loader,
	                                        int archiveId, int recordId, int unused) {
		if (loader == null)
			loader.getEntryLocal(archiveId, archiveId, archiveId);
		try {
			// Same flagged key and uncached empty result as lookupRecord. On a cache hit or a
			// missing source, unused must be below -1636370605 or IllegalStateException is thrown;
			// a fresh load does not check it.
			long key = loader.encodeCacheKey(archiveId, recordId, true, (byte) 35);
			ScreenReset cached = (ScreenReset) loader.cache.findNode(key);
			if (cached != null)
				if (unused >= -1636370605) throw new IllegalStateException();
				else return cached;
			Source source = Source.fromArchive(loader.secondaryArchive, archiveId, recordId);
			if (null == source)
				if (unused >= -1636370605) throw new IllegalStateException();
				else return new ScreenReset();
			ScreenReset entry = new ScreenReset(source);
			loader.cache.put(entry, key);
			return entry;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dv.ax(" + ')');
		}
	}
	ScreenReset getEntryLocal(int archiveId, int recordId, int unused) {
		try {
			long key = encodeCacheKey(archiveId, recordId, true, (byte) 35);
			ScreenReset cached = (ScreenReset) cache.get(key);
			if (cached != null)
				if (unused >= -1636370605) throw new IllegalStateException();
				else return cached;
			Source source = Source.fromArchive(primaryArchive, archiveId, recordId);
			if (null == source)
				if (unused >= -1636370605) throw new IllegalStateException();
				else return new ScreenReset();
			ScreenReset entry = new ScreenReset(source);
			cache.insert(entry, key);
			return entry;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dv.ax(" + ')');
		}
	}
}
