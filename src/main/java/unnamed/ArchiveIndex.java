/*
 * ArchiveIndex decodes SceneEntity records from an archive one group at a time, stores them in a
 * two-dimensional entries table indexed by group and file, and answers lookups by packed id.
 * Lookups go through getEntryChecked. It returns a slot that is already filled, or calls
 * loadGroupChecked to decode the whole group first. The load methods decode each file and attach
 * any extra data. They then record, on each parent, the first and last index of the children that
 * point to it. The loaded flags live in the static KeyboardBuffer.suppressedKeys array, which each
 * constructor call replaces, and the clear methods reset a group so that the next lookup decodes
 * it again.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ArchiveIndex {
	LinkedCache largeCache;
	Buffer2 extraArchive;
	Buffer2 auxArchive;
	Buffer2 spareArchive;
	LinkedCache tinyCache;
	/**
	 * Row entries[group] is null until that group is decoded and again after it is cleared; a null
	 * slot inside a row means that file's data was null.
	 */
	public SceneEntity[][] entries;
	ExpiringCache pendingSlots;
	ExpiringCache loadedSlots;
	LinkedCache mediumCache;
	LinkedCache smallCache;
	/**
	 * Maps each entry's hash to its group; only entries whose extra data is non-empty are added.
	 */
	Map hashToGroup = new HashMap();
	Buffer2 refArchive;
	Buffer2 archive;
	static final int SHIFT_BITS = 4;
	/**
	 * Returns the entry itself when childIndex is -1; otherwise returns its child at that index.
	 * Returns null when the entry is missing, has no children array, or the index is past the end.
	 */
	public SceneEntity findChild(int id, int childIndex) {
		SceneEntity entry = getEntryChecked(id, -1746489623);
		if (-1 == childIndex)
			return entry;
		if (entry != null && entry.children != null && childIndex < entry.children.length)
			return entry.children[childIndex];
		return null;
	}
	/**
	 * Works like findChild, but on each branch it reaches, check must equal -898818616 or
	 * IllegalStateException is thrown. Any RuntimeException is rethrown through ErrorWrapper with
	 * a fixed tag. An index past the end falls through to null.
	 */
	public SceneEntity getChildChecked(int id, int childIndex, int check) {
		try {
			SceneEntity entry = getEntryChecked(id, 953964899);
			if (-1 == childIndex) {
				if (check != -898818616)
					throw new IllegalStateException();
				return entry;
			}
			if (entry != null && entry.children != null) {
				if (check != -898818616)
					throw new IllegalStateException();
				if (childIndex < entry.children.length)
					return entry.children[childIndex];
				if (check != -898818616)
					throw new IllegalStateException();
			}
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("nx.ax(").append(')').toString());
		}
	}
	/**
	 * Returns true once the group is decoded and false while the archive reports the group not
	 * ready, so the caller can simply ask again later. Only null slots are decoded, so calling it
	 * repeatedly never overwrites entries that already exist.
	 */
	public boolean loadGroup(int group) {
		if (KeyboardBuffer.suppressedKeys[group])
			return true;
		if (!archive.isGroupReady(group, 1266665187))
			return false;
		int count = archive.getFileCount(group, (byte) -3);
		// A group with no files is marked loaded without ever getting a row.
		if (count == 0) {
			KeyboardBuffer.suppressedKeys[group] = true;
			return true;
		}
		if (entries[group] == null)
			entries[group] = new SceneEntity[count];
		for (int file = 0; file < count; file++) {
			if (null == entries[group][file]) {
				byte[] data = archive.getFile(group, file, 1284580431);
				if (null != data) {
					SceneEntity entry = new SceneEntity();
					entries[group][file] = entry;
					// ids pack the group into the high 16 bits and the file into the low 16 bits
					entry.id = ((group << 16) + file) * 1539584029;
					// A first byte of -1 selects the extended format; any other first byte selects
					// the plain format.
					if (-1 == data[0])
						entry.decodeExtended(new Buffer(data), -656138253);
					else
						entry.decode(new Buffer(data), (byte) 40);
					// Extra data is optional: a missing archive, a null file or an empty array all
					// leave the entry as the main decode produced it.
					if (null != extraArchive) {
						byte[] extraData = extraArchive.getFile(group, file, 894668200);
						if (extraData != null && extraData.length > 0) {
							SceneEntity.decodeExtra(entry, new Buffer(extraData), 1690702889);
							hashToGroup.put(entry.hash, Integer.valueOf(group));
						}
					}
				}
			}
		}
		// This runs as a second pass so that every parent in the group is already decoded. The
		// parent's file index is the low 16 bits of parentId. For example, children at files 7 and
		// 3 under the same parent push that parent's last index up to at least 7 and its first
		// index down to at most 3.
		for (int file = 0; file < count; file++) {
			SceneEntity entry = entries[group][file];
			if (null != entry && 866954779 * entry.parentId != -1) {
				SceneEntity parent = entries[group][entry.parentId * 866954779 & 0xffff];
				if (file > parent.lastChildIndex * 1240106845)
					parent.lastChildIndex = file * -1640299275;
				if (file < parent.firstChildIndex * -475587215)
					parent.firstChildIndex = file * 687866769;
			}
		}
		// The flag is set only after both passes finish, so a group that was not ready is tried
		// again in full.
		KeyboardBuffer.suppressedKeys[group] = true;
		return true;
	}
	/**
	 * Uses the check value that loadGroupChecked expects, so its guards never fire.
	 */
	public boolean ensureGroupLoaded(int group) {
		return loadGroupChecked(group, 1277680494);
	}
	/**
	 * A static copy of loadGroup that works on the given index's archive, entries and hashToGroup.
	 */
	public static boolean loadGroupOf(ArchiveIndex index, int group) {
		if (index == null)
			index.clearGroupAux(group);
		if (KeyboardBuffer.suppressedKeys[group])
			return true;
		if (!index.archive.isGroupReady(group, 1266665187))
			return false;
		int count = index.archive.getFileCount(group, (byte) -66);
		if (count == 0) {
			KeyboardBuffer.suppressedKeys[group] = true;
			return true;
		}
		if (index.entries[group] == null)
			index.entries[group] = new SceneEntity[count];
		for (int file = 0; file < count; file++) {
			if (null == index.entries[group][file]) {
				byte[] data = index.archive.getFile(group, file, -975657652);
				if (null != data) {
					SceneEntity entry = new SceneEntity();
					index.entries[group][file] = entry;
					entry.id = ((group << 16) + file) * 1539584029;
					if (-1 == data[0])
						entry.decodeExtended(new Buffer(data), -410936969);
					else
						entry.decode(new Buffer(data), (byte) -65);
					if (null != index.extraArchive) {
						byte[] extraData = index.extraArchive.getFile(group, file, 1290974083);
						if (extraData != null && extraData.length > 0) {
							SceneEntity.decodeExtra(entry, new Buffer(extraData), -1017074028);
							index.hashToGroup.put(entry.hash, Integer.valueOf(group));
						}
					}
				}
			}
		}
		for (int file = 0; file < count; file++) {
			SceneEntity entry = index.entries[group][file];
			if (null != entry && 866954779 * entry.parentId != -1) {
				SceneEntity parent = index.entries[group][entry.parentId * 866954779 & 0xffff];
				if (file > parent.lastChildIndex * 1240106845)
					parent.lastChildIndex = file * -1640299275;
				if (file < parent.firstChildIndex * -475587215)
					parent.firstChildIndex = file * 687866769;
			}
		}
		KeyboardBuffer.suppressedKeys[group] = true;
		return true;
	}
	public SceneEntity getEntry(int id) {
		return getEntryChecked(id, 1340205064);
	}
	/**
	 * Does nothing for group -1 or for a group that is not marked loaded. Otherwise it releases
	 * the group in the main archive, nulls every slot and the row, and clears the flag. A
	 * zero-file group has no row, so it returns before the flag reset and stays marked loaded.
	 */
	public void clearGroup(int group) {
		if (-1 == group)
			return;
		if (!KeyboardBuffer.suppressedKeys[group])
			return;
		Buffer2.releaseGroup(archive, group, (byte) 111);
		if (null == entries[group])
			return;
		for (int file = 0; file < entries[group].length; file++) {
			if (null != entries[group][file])
				entries[group][file] = null;
		}
		entries[group] = null;
		KeyboardBuffer.suppressedKeys[group] = false;
	}
	/**
	 * Splits the id into group and file; for example, 0x00030005 gives group 3, file 5. A filled
	 * slot is returned at once; otherwise the group is loaded, and the slot can still be null
	 * afterwards.
	 */
	public SceneEntity getPackedEntry(int id) {
		int group = id >> 16;
		int file = id & 0xffff;
		if (null != entries[group] && null != entries[group][file] || loadGroupChecked(group, 1277680494))
			return entries[group][file];
		return null;
	}
	/**
	 * Same lookup as getPackedEntry.
	 */
	public SceneEntity findPackedEntry(int id) {
		int group = id >> 16;
		int file = id & 0xffff;
		if (null != entries[group] && null != entries[group][file] || loadGroupChecked(group, 1277680494))
			return entries[group][file];
		return null;
	}
	/**
	 * Empties all four LinkedCache instances and rethrows any RuntimeException through
	 * ErrorWrapper with a fixed tag.
	 */
	public static void clearCachesOfChecked(ArchiveIndex index, int group) {
		if (index == null) {
			index.clearGroupAux(group);
			return;
		}
		try {
			index.largeCache.clear();
			index.mediumCache.clear();
			index.smallCache.clear();
			index.tinyCache.clear();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("nx.ao(").append(')').toString());
		}
	}
	/**
	 * Same as findChild.
	 */
	public SceneEntity lookupChild(int id, int childIndex) {
		SceneEntity entry = getEntryChecked(id, 1336950851);
		if (-1 == childIndex)
			return entry;
		if (entry != null && entry.children != null && childIndex < entry.children.length)
			return entry.children[childIndex];
		return null;
	}
	/**
	 * Same as findChild.
	 */
	public SceneEntity fetchChild(int id, int childIndex) {
		SceneEntity entry = getEntryChecked(id, 1386766487);
		if (-1 == childIndex)
			return entry;
		if (entry != null && entry.children != null && childIndex < entry.children.length)
			return entry.children[childIndex];
		return null;
	}
	/**
	 * With a null archive the group count stays 0, so entries and the shared flag array are empty
	 * and the other archive fields stay null.
	 */
	public ArchiveIndex(Buffer2 archive, Buffer2 aux, Buffer2 spare, Buffer2 ref, Buffer2 extra) {
		largeCache = new LinkedCache(200);
		mediumCache = new LinkedCache(50);
		smallCache = new LinkedCache(20);
		tinyCache = new LinkedCache(8);
		loadedSlots = new ExpiringCache(10, CacheConfig.defaultConfig);
		pendingSlots = new ExpiringCache(10, CacheConfig.defaultConfig);
		int i = 0;
		if (null != archive) {
			this.archive = archive;
			auxArchive = aux;
			spareArchive = spare;
			refArchive = ref;
			extraArchive = extra;
			i = Buffer2.getGroupCount(this.archive, 1309659504);
		}
		entries = new SceneEntity[i][];
		// Replaces the static flag array, so any index built earlier now reads flags sized for
		// this archive.
		KeyboardBuffer.suppressedKeys = new boolean[i];
	}
	/**
	 * Same as findChild.
	 */
	public SceneEntity peekChild(int id, int childIndex) {
		SceneEntity entry = getEntryChecked(id, 134455810);
		if (-1 == childIndex)
			return entry;
		if (entry != null && entry.children != null && childIndex < entry.children.length)
			return entry.children[childIndex];
		return null;
	}
	public static void clearCachesOf(ArchiveIndex index) {
		index.largeCache.clear();
		index.mediumCache.clear();
		index.smallCache.clear();
		index.tinyCache.clear();
	}
	/**
	 * The fast path returns a filled slot without touching the archive. While a row exists, check
	 * must be below 2026566801. Otherwise the group is loaded, and null is returned while the
	 * archive is not ready.
	 */
	public SceneEntity getEntryChecked(int id, int check) {
		try {
			int group = id >> 16;
			int file = id & 0xffff;
			if (null != entries[group]) {
				if (check >= 2026566801)
					throw new IllegalStateException();
				if (null != entries[group][file])
					return entries[group][file];
				if (check >= 2026566801)
					throw new IllegalStateException();
			}
			// Runs on both paths that reach it: when the row is missing, and when the row exists
			// but this file's slot is null.
			if (!loadGroupChecked(group, 1277680494))
				return null;
			return entries[group][file];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("nx.ac(").append(')').toString());
		}
	}
	/**
	 * Empties the four caches; the entries table and loaded flags are left alone.
	 */
	public void clearCaches() {
		largeCache.clear();
		mediumCache.clear();
		smallCache.clear();
		tinyCache.clear();
	}
	/**
	 * Uses the same algorithm as loadGroup. At each guarded step, check must equal 1277680494, the
	 * value every internal caller passes. Failures are rethrown through ErrorWrapper with a fixed
	 * tag.
	 */
	public boolean loadGroupChecked(int group, int check) {
		try {
			if (KeyboardBuffer.suppressedKeys[group]) {
				if (check != 1277680494)
					throw new IllegalStateException();
				return true;
			}
			if (!archive.isGroupReady(group, 1266665187)) {
				if (check != 1277680494)
					throw new IllegalStateException();
				return false;
			}
			int count = archive.getFileCount(group, (byte) -84);
			if (count == 0) {
				if (check != 1277680494)
					throw new IllegalStateException();
				KeyboardBuffer.suppressedKeys[group] = true;
				return true;
			}
			if (entries[group] == null) {
				if (check != 1277680494)
					throw new IllegalStateException();
				entries[group] = new SceneEntity[count];
			}
			for (int file = 0; file < count; file++) {
				if (check != 1277680494)
					throw new IllegalStateException();
				if (null == entries[group][file]) {
					if (check != 1277680494)
						throw new IllegalStateException();
					byte[] data = archive.getFile(group, file, -1652285360);
					if (null != data) {
						if (check != 1277680494)
							throw new IllegalStateException();
						SceneEntity entry = new SceneEntity();
						entries[group][file] = entry;
						entry.id = ((group << 16) + file) * 1539584029;
						if (-1 == data[0]) {
							if (check != 1277680494)
								throw new IllegalStateException();
							entry.decodeExtended(new Buffer(data), -145219563);
						} else
							entry.decode(new Buffer(data), (byte) 14);
						if (null != extraArchive) {
							if (check != 1277680494)
								throw new IllegalStateException();
							byte[] extraData = extraArchive.getFile(group, file, -866319177);
							if (extraData != null && extraData.length > 0) {
								if (check != 1277680494)
									throw new IllegalStateException();
								SceneEntity.decodeExtra(entry, new Buffer(extraData), -1294136405);
								hashToGroup.put(entry.hash, Integer.valueOf(group));
							}
						}
					}
				}
			}
			for (int file = 0; file < count; file++) {
				if (check != 1277680494)
					throw new IllegalStateException();
				SceneEntity entry = entries[group][file];
				if (null != entry) {
					if (check != 1277680494)
						throw new IllegalStateException();
					if (866954779 * entry.parentId != -1) {
						if (check != 1277680494)
							throw new IllegalStateException();
						SceneEntity parent = entries[group][entry.parentId * 866954779 & 0xffff];
						if (file > parent.lastChildIndex * 1240106845) {
							if (check != 1277680494)
								throw new IllegalStateException();
							parent.lastChildIndex = file * -1640299275;
						}
						if (file < parent.firstChildIndex * -475587215)
							parent.firstChildIndex = file * 687866769;
					}
				}
			}
			KeyboardBuffer.suppressedKeys[group] = true;
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("nx.ah(").append(')').toString());
		}
	}
	/**
	 * Does the same as clearCaches.
	 */
	public void resetCaches() {
		largeCache.clear();
		mediumCache.clear();
		smallCache.clear();
		tinyCache.clear();
	}
	/**
	 * A static form of clearGroup on the given index's main archive. At each guarded step, check
	 * must not equal -1273033551.
	 */
	public static void clearGroupOf(ArchiveIndex index, int group, int check) {
		if (index == null) {
			index.clearGroupChecked(group, group);
			return;
		}
		try {
			if (-1 == group) {
				if (check == -1273033551)
					throw new IllegalStateException();
				return;
			}
			if (!KeyboardBuffer.suppressedKeys[group])
				return;
			Buffer2.releaseGroup(index.archive, group, (byte) 124);
			if (null == index.entries[group]) {
				if (check == -1273033551)
					throw new IllegalStateException();
				return;
			}
			for (int file = 0; file < index.entries[group].length; file++) {
				if (check == -1273033551)
					throw new IllegalStateException();
				if (null != index.entries[group][file]) {
					if (check == -1273033551)
						throw new IllegalStateException();
					index.entries[group][file] = null;
				}
			}
			index.entries[group] = null;
			KeyboardBuffer.suppressedKeys[group] = false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("nx.af(").append(')').toString());
		}
	}
	// Parses an integer in the given radix (2..36), rejecting overflow.
	static int parseRadixInt(CharSequence text, int radix, boolean allowPlus, byte check) {
		try {
			// Whenever radix is at least 2, check must be 14.
			if (radix >= 2 && check != 14)
				throw new IllegalStateException();
			// The rejected radix becomes the exception message, and the catch block below then
			// wraps it.
			if (radix < 2 || radix > 36)
				throw new IllegalArgumentException(new StringBuilder().append("").append(radix).toString());
			int result = 0;
			boolean negative = false;
			boolean hasDigits = false;
			int length = text.length();
			for (int index = 0; index < length; index++) {
				if (check != 14)
					throw new IllegalStateException();
				int digit = text.charAt(index);
				if (0 == index) {
					if (check != 14)
						throw new IllegalStateException();
					// Only the first character may be a sign: 45 is '-', and 43 is '+'. When
					// allowPlus is false, a leading '+' falls through to digit parsing and fails
					// as a non-digit.
					if (45 == digit) {
						if (check != 14)
							throw new IllegalStateException();
						negative = true;
						continue;
					}
					if (digit == 43) {
						if (check != 14)
							throw new IllegalStateException();
						if (allowPlus) {
							if (check != 14)
								throw new IllegalStateException();
							continue;
						}
					}
				}
				// Maps '0'-'9' to 0-9 and both 'A'-'Z' and 'a'-'z' to 10-35, so upper and lower
				// case give the same digit values.
				if (digit >= 48 && check == 14 && digit <= 57)
					digit -= 48;
				else if (digit >= 65 && check == 14 && digit <= 90) {
					if (check != 14)
						throw new IllegalStateException();
					digit -= 55;
				} else if (digit >= 97 && check == 14 && digit <= 122) {
					if (check != 14)
						throw new IllegalStateException();
					digit -= 87;
				} else
					throw new NumberFormatException();
				if (digit >= radix)
					throw new NumberFormatException();
				// Negative numbers build up as negative values, so "-2147483648" in radix 10
				// parses even though its positive form would overflow.
				if (negative) {
					if (check != 14)
						throw new IllegalStateException();
					digit = -digit;
				}
				int next = digit + result * radix;
				// Overflow shows as a quotient that does not match. For example, result 214748364
				// with digit 8 in radix 10 wraps next to -2147483648, and dividing by 10 gives
				// -214748364, not 214748364.
				if (result != next / radix) {
					if (check != 14)
						throw new IllegalStateException();
					throw new NumberFormatException();
				}
				result = next;
				hasDigits = true;
			}
			// Empty text, or text that is only a sign, has no digits and throws
			// NumberFormatException.
			if (hasDigits)
				return result;
			if (check != 14)
				throw new IllegalStateException();
			throw new NumberFormatException();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("nx.ad(").append(')').toString());
		}
	}
	/**
	 * Works like clearGroup but releases the group in auxArchive instead of the main archive.
	 */
	public void clearGroupAux(int group) {
		if (-1 == group)
			return;
		if (!KeyboardBuffer.suppressedKeys[group])
			return;
		Buffer2.releaseGroup(auxArchive, group, (byte) 111);
		if (null == entries[group])
			return;
		for (int file = 0; file < entries[group].length; file++) {
			if (null != entries[group][file])
				entries[group][file] = null;
		}
		entries[group] = null;
		KeyboardBuffer.suppressedKeys[group] = false;
	}
	/**
	 * Works like clearGroupOf but releases the group in refArchive.
	 */
	public void clearGroupChecked(int group, int check) {
		try {
			if (-1 == group) {
				if (check == -1273033551)
					throw new IllegalStateException();
				return;
			}
			if (!KeyboardBuffer.suppressedKeys[group])
				return;
			Buffer2.releaseGroup(refArchive, group, (byte) 124);
			if (null == entries[group]) {
				if (check == -1273033551)
					throw new IllegalStateException();
				return;
			}
			for (int file = 0; file < entries[group].length; file++) {
				if (check == -1273033551)
					throw new IllegalStateException();
				if (null != entries[group][file]) {
					if (check == -1273033551)
						throw new IllegalStateException();
					entries[group][file] = null;
				}
			}
			entries[group] = null;
			KeyboardBuffer.suppressedKeys[group] = false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("nx.af(").append(')').toString());
		}
	}

	/** The component with the packed id (group << 16 | file), or null. */
	public SceneEntity getEntity(int id, int check) {
		return getEntryChecked(id, check);
	}

	/**
	 * Same lookup as getEntity.
	 */
	public SceneEntity lookup(int id, int check) {
		return getEntryChecked(id, check);
	}

	public SceneEntity findById(int id, int check) {
		return getEntryChecked(id, check);
	}

	public SceneEntity get(int id, int check) {
		return getEntryChecked(id, check);
	}

	public SceneEntity lookupEntity(int id, int check) {
		return getEntryChecked(id, check);
	}

	public SceneEntity getSprite(int id, int check) {
		return getEntryChecked(id, check);
	}

	/** Child childIndex of the component id (the component itself for -1), or null. */
	public SceneEntity getChild(int id, int childIndex, int check) {
		return getChildChecked(id, childIndex, check);
	}

	/**
	 * Same lookup as getChild.
	 */
	public SceneEntity createSprite(int id, int childIndex, int check) {
		return getChildChecked(id, childIndex, check);
	}
}
