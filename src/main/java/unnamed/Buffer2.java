package unnamed;

/**
 * An archive of the cache: its index (group ids, CRCs, versions, file ids and name hashes) and
 * the groups and files unpacked from it. CachedArchive fetches the group bytes, from the disk
 * store or the update server; this class decodes the index, unpacks groups into files and
 * looks files up by id or by name.
 */
public abstract class Buffer2 {

	/** The shared gzip decompressor for group containers of compression type 2. */
	static GzipDecompressor decompressor = new GzipDecompressor();
	/** The maps archive, read by the region loader for "m" and "l" group names. */
	public static Buffer2 mapsArchive;

	/** Number of groups listed in the index. */
	int groupCount;
	/** The group ids in index order. */
	int[] groupIds;
	/** Group name hashes by group id, when the index carries names. */
	int[] nameHashes;
	/**
	 * Finds a group id by name hash. It is null when the index carries no names.
	 */
	IntHashTable groupIndex;
	/** Group CRCs by group id. */
	int[] crcs;
	/** Group versions by group id. */
	int[] groupVersions;
	/** File count of each group. */
	int[] fileCounts;
	/** File ids of each group. */
	int[][] fileIds;
	/**
	 * File name hashes of each group, indexed by file id. Null when the index carries no names.
	 */
	int[][] fileNameHashes;
	/**
	 * Name lookups for the files of each group. Null when the index carries no names.
	 */
	IntHashTable[] fileIndexes;
	/** Per-group sizes and flags of the index entry (zero unless the index supplies them). */
	int[] sizes;
	int[] flags;
	/** The packed group data (byte[] or PageHolder), by group id. */
	Object[] pages;
	/** The unpacked files of each group (byte[] or PageHolder). */
	Object[][] pageSlots;
	/** Whether a group's packed data is dropped once its files are unpacked. */
	boolean releaseGroups;
	/** Whether a file is dropped from memory once it has been taken. */
	boolean shallowFiles;
	/** The CRC of the whole index, kept once decoded. */
	int hash;

	/**
	 * Two memory rules: releaseGroups frees packed data once a group is unpacked, and shallowFiles
	 * frees a file once it is taken.
	 */
	Buffer2(boolean releaseGroups, boolean shallowFiles) {
		this.releaseGroups = releaseGroups;
		this.shallowFiles = shallowFiles;
	}

	/** Asks for the group ahead of time. */
	abstract void requestPage(int group, byte guard);

	/** Fetches the packed group from the disk store or the update server. */
	abstract void fetchPage(int group, int guard);

	/** How far the group has loaded, 0 to 100. */
	abstract int getPageProgress(int group, int guard);

	abstract int getPageStatus(int group);

	abstract void prefetch(int group);

	abstract void refetchPage(int group);

	abstract void refreshPage(int group);

	abstract void requestPageAlt(int group);

	/**
	 * Decodes the index (formats 5 to 7, optionally with names) and sizes every table from it.
	 */
	void decodeIndex(byte[] data, int guard) {
		// The CRC is taken over the bytes as received, before they are decompressed.
		java.util.zip.CRC32 crc = new java.util.zip.CRC32();
		crc.update(data, 0, data.length);
		this.hash = (int) crc.getValue();
		Reader in = new Reader(PathFinder.decompressBytes(data, 0));
		int format = in.u8();
		// Only formats 5 to 7 are read. Any other format throws before a table is built.
		if (format < 5 || format > 7) {
			throw new RuntimeException("");
		}
		// Formats 6 and 7 carry four bytes here, which are skipped.
		if (format >= 6) {
			in.i32();
		}
		int indexFlags = in.u8();
		// Bit 0 of the flags says whether name hashes follow.
		boolean named = (indexFlags & 1) != 0;
		// Format 7 reads large smarts, so counts and ids can go above 32767.
		this.groupCount = format >= 7 ? in.largeSmart() : in.u16();
		int id = 0;
		int maxId = -1;
		this.groupIds = new int[this.groupCount];
		for (int i = 0; i < this.groupCount; ++i) {
			// Group ids are delta-coded: deltas 3, 2, 5 give ids 3, 5, 10. The tables are sized by
			// the highest id, so unlisted ids leave empty slots.
			id += format >= 7 ? in.largeSmart() : in.u16();
			this.groupIds[i] = id;
			if (id > maxId) {
				maxId = id;
			}
		}
		// size is the highest id plus 1, or 0 when the index lists no groups.
		int size = maxId + 1;
		this.crcs = new int[size];
		this.groupVersions = new int[size];
		this.fileCounts = new int[size];
		this.fileIds = new int[size][];
		this.pages = new Object[size];
		this.pageSlots = new Object[size][];
		this.sizes = new int[size];
		this.flags = new int[size];
		if (named) {
			// -1 marks the ids that the index does not list.
			this.nameHashes = new int[size];
			for (int i = 0; i < size; ++i) {
				this.nameHashes[i] = -1;
			}
			for (int i = 0; i < this.groupCount; ++i) {
				this.nameHashes[this.groupIds[i]] = in.i32();
			}
			this.groupIndex = new IntHashTable(this.nameHashes);
		}
		// The index stores one column at a time for all groups: CRCs, versions, file counts, file
		// ids, then file names. These reads must keep that order.
		for (int i = 0; i < this.groupCount; ++i) {
			this.crcs[this.groupIds[i]] = in.i32();
		}
		for (int i = 0; i < this.groupCount; ++i) {
			this.groupVersions[this.groupIds[i]] = in.i32();
		}
		for (int i = 0; i < this.groupCount; ++i) {
			this.fileCounts[this.groupIds[i]] = format >= 7 ? in.largeSmart() : in.u16();
		}
		for (int i = 0; i < this.groupCount; ++i) {
			int group = this.groupIds[i];
			int count = this.fileCounts[group];
			int fileId = 0;
			int maxFile = -1;
			this.fileIds[group] = new int[count];
			for (int j = 0; j < count; ++j) {
				// File ids are delta-coded within each group, in the same way as group ids.
				fileId += format >= 7 ? in.largeSmart() : in.u16();
				this.fileIds[group][j] = fileId;
				if (fileId > maxFile) {
					maxFile = fileId;
				}
			}
			// Slots run up to the highest file id, so a group with files 0 and 3 has four slots,
			// and an empty group has none.
			this.pageSlots[group] = new Object[maxFile + 1];
		}
		if (named) {
			this.fileNameHashes = new int[size][];
			this.fileIndexes = new IntHashTable[size];
			for (int i = 0; i < this.groupCount; ++i) {
				int group = this.groupIds[i];
				int count = this.fileCounts[group];
				// Sized by slot rather than by file count, so the hash of a file sits at its file
				// id.
				this.fileNameHashes[group] = new int[this.pageSlots[group].length];
				for (int j = 0; j < this.fileNameHashes[group].length; ++j) {
					this.fileNameHashes[group][j] = -1;
				}
				for (int j = 0; j < count; ++j) {
					this.fileNameHashes[group][this.fileIds[group][j]] = in.i32();
				}
				this.fileIndexes[group] = new IntHashTable(this.fileNameHashes[group]);
			}
		}
	}

	/** The packed data of the group, or null when it is not in memory. */
	Object findGroup(int group, byte guard) {
		// An id out of range gives null instead of throwing.
		if (this.pages == null || group < 0 || group >= this.pages.length) {
			return null;
		}
		return this.pages[group];
	}

	/** Asks ahead for the group of the given name. */
	void applyName(String name, int guard) {
		int group = this.groupId(name);
		if (group >= 0) {
			this.prefetch(group);
		}
	}

	boolean isValidGroup(int group) {
		return this.pageSlots != null && group >= 0 && group < this.pageSlots.length && this.pageSlots[group] != null;
	}

	boolean isValidFile(int group, int file) {
		return this.isValidGroup(group) && file >= 0 && file < this.pageSlots[group].length;
	}

	/** The group id of the name, or -1. */
	int groupId(String name) {
		if (this.groupIndex == null) {
			return -1;
		}
		// Names match without regard to case, because the hash is taken of the lower-cased name.
		return this.groupIndex.find(BlendMode.stringHash(name.toLowerCase(), -636100212), 0);
	}

	/** The file id of the name within the group, or -1. */
	int fileId(int group, String name) {
		if (!this.isValidGroup(group) || this.fileIndexes == null || this.fileIndexes[group] == null) {
			return -1;
		}
		return this.fileIndexes[group].find(BlendMode.stringHash(name.toLowerCase(), -636100212), 0);
	}

	/** Loads the group when it is not in memory yet; true once it is. */
	boolean loadGroup(int group) {
		if (!this.isValidGroup(group)) {
			return false;
		}
		if (this.pages[group] != null) {
			return true;
		}
		// The group counts as loaded only if fetchPage has put it in pages by the time it returns.
		this.fetchPage(group, -80419674);
		return this.pages[group] != null;
	}

	/** True once the file can be taken: unpacked, or its group in memory. */
	boolean loadFile(int group, int file) {
		if (!this.isValidFile(group, file)) {
			return false;
		}
		// Either the file is already unpacked, or its packed group is here to unpack it from.
		if (this.pageSlots[group][file] != null || this.pages[group] != null) {
			return true;
		}
		this.fetchPage(group, -80419674);
		return this.pages[group] != null;
	}

	/** Whether the index has been decoded. */
	public boolean hasIndex(byte guard) {
		return this.groupIds != null;
	}

	/** Loads every group; true once all are in memory. */
	public boolean isReady(int guard) {
		boolean ready = true;
		// Every missing group is asked for on each call, not only the first one found.
		for (int i = 0; i < this.groupIds.length; ++i) {
			int group = this.groupIds[i];
			if (this.pages[group] == null) {
				this.fetchPage(group, -80419674);
				if (this.pages[group] == null) {
					ready = false;
				}
			}
		}
		return ready;
	}

	/**
	 * copy applies only to plain byte arrays; PageHolder data comes from getData.
	 */
	static byte[] unwrap(Object data, boolean copy) {
		if (data == null) {
			return null;
		}
		if (data instanceof byte[]) {
			byte[] bytes = (byte[]) data;
			// The clone keeps the stored bytes out of the caller's hands.
			return copy ? bytes.clone() : bytes;
		}
		return ((PageHolder) data).getData();
	}

	/** Unpacks the group's files from its packed data; false when the group is not in memory. */
	boolean unpack(int group) {
		if (this.pages[group] == null) {
			return false;
		}
		int count = this.fileCounts[group];
		int[] ids = this.fileIds[group];
		Object[] files = this.pageSlots[group];
		boolean complete = true;
		// The group counts as unpacked when every listed file is present; it is then not decoded
		// again.
		for (int i = 0; i < count; ++i) {
			if (files[ids[i]] == null) {
				complete = false;
				break;
			}
		}
		if (complete) {
			return true;
		}
		byte[] data = PathFinder.decompressBytes(unwrap(this.pages[group], false), 0);
		// Once the packed data is dropped, a file freed later can only come back by fetching the
		// group again.
		if (this.releaseGroups) {
			this.pages[group] = null;
		}
		if (count > 1) {
			int length = data.length;
			// The trailer is the last byte, the chunk count, and before it count * chunks
			// four-byte sizes. Two files in one chunk use 8 size bytes plus that 1.
			int chunks = data[--length] & 255;
			length -= count * chunks * 4;
			Reader in = new Reader(data);
			in.pos = length;
			int[] sizes = new int[count];
			for (int c = 0; c < chunks; ++c) {
				// Within a chunk the sizes are delta-coded across files: reading 10 then 5 gives
				// parts of 10 and 15.
				int size = 0;
				for (int i = 0; i < count; ++i) {
					size += in.i32();
					sizes[i] += size;
				}
			}
			byte[][] out = new byte[count][];
			for (int i = 0; i < count; ++i) {
				out[i] = new byte[sizes[i]];
				sizes[i] = 0;
			}
			// A second pass over the same trailer copies the parts, chunk by chunk and file by
			// file, in the order they were written.
			in.pos = length;
			int offset = 0;
			for (int c = 0; c < chunks; ++c) {
				int size = 0;
				for (int i = 0; i < count; ++i) {
					size += in.i32();
					System.arraycopy(data, offset, out[i], sizes[i], size);
					sizes[i] += size;
					offset += size;
				}
			}
			for (int i = 0; i < count; ++i) {
				files[ids[i]] = CachedArchive.wrapPageData(out[i], false);
			}
		} else {
			// A one-file group is the whole decompressed data, with no trailer.
			files[ids[0]] = CachedArchive.wrapPageData(data, false);
		}
		return true;
	}

	/** The file's bytes, loading and unpacking its group as needed; null when not available. */
	public byte[] getFile(int group, int file, int guard) {
		if (!this.isValidFile(group, file)) {
			return null;
		}
		// If the file is not unpacked yet, it is unpacked from memory, or else the group is
		// fetched and tried once more. If it is still missing, the result is null.
		if (this.pageSlots[group][file] == null) {
			if (!this.unpack(group)) {
				this.fetchPage(group, -80419674);
				if (!this.unpack(group)) {
					return null;
				}
			}
		}
		byte[] data = unwrap(this.pageSlots[group][file], false);
		// With shallowFiles a file can be taken once; the next call must unpack its group again.
		if (this.shallowFiles) {
			this.pageSlots[group][file] = null;
		}
		return data;
	}

	public byte[] getFile(int group, int file, byte guard) {
		return this.getFile(group, file, (int) guard);
	}

	public byte[] readFile(int group, int file, int guard) {
		return this.getFile(group, file, guard);
	}

	public byte[] loadFile(int group, int file, int guard) {
		return this.getFile(group, file, guard);
	}

	public byte[] fetchFile(int group, int file, int guard) {
		return this.getFile(group, file, guard);
	}

	public byte[] takeFile(int group, int file, int guard) {
		return this.getFile(group, file, guard);
	}

	public byte[] getData(int group, int file, int guard) {
		return this.getFile(group, file, guard);
	}

	public byte[] loadBytes(int group, int file, int guard) {
		return this.getFile(group, file, guard);
	}

	/**
	 * The file of an archive whose groups each hold one file, or whose only group holds them all.
	 */
	public byte[] getBytes(int id, int guard) {
		// An archive with one group takes the id as a file id. Otherwise group id must hold
		// exactly one file slot, or this throws.
		if (this.pageSlots.length == 1) {
			return this.getFile(0, id, guard);
		}
		if (this.isValidGroup(id) && this.pageSlots[id].length == 1) {
			return this.getFile(id, 0, guard);
		}
		throw new RuntimeException();
	}

	public byte[] loadBytes(int id, int guard) {
		return this.getBytes(id, guard);
	}

	public byte[] be(int id, int guard) {
		return this.getBytes(id, guard);
	}

	public byte[] getFlatFile(int id, int guard) {
		return this.getBytes(id, guard);
	}

	/** The file found by group and file name; null when absent. */
	public byte[] read(String group, String file, int guard) {
		int groupId = this.groupId(group);
		// An unknown group name gives -1, and getFile then returns null.
		return this.getFile(groupId, this.fileId(groupId, file), guard);
	}

	public byte[] takeFileByName(String group, String file, int guard) {
		return this.read(group, file, guard);
	}

	/** Whether the archive lists a file of these names. */
	public boolean exists(String group, String file, int guard) {
		int groupId = this.groupId(group);
		// This reads only the index and loads nothing.
		return groupId >= 0 && this.fileId(groupId, file) >= 0;
	}

	public boolean hasFile(String group, String file, int guard) {
		return this.exists(group, file, guard);
	}

	public boolean hasNamedFile(String group, String file, int guard) {
		return this.exists(group, file, guard);
	}

	/** Whether the file of these names is loaded, asking for its group when it is not. */
	public boolean contains(String group, String file, int guard) {
		int groupId = this.groupId(group);
		// An unknown name gives false.
		return this.loadFile(groupId, this.fileId(groupId, file));
	}

	public boolean isLoaded(String group, String file, int guard) {
		return this.contains(group, file, guard);
	}

	public boolean hasFileNamed(String group, String file) {
		return this.contains(group, file, 0);
	}

	public boolean hasFile(int group, int file, int guard) {
		return this.loadFile(group, file);
	}

	public boolean isReady(int group, int file, int guard) {
		return this.loadFile(group, file);
	}

	public boolean isGroupReady(int group, int guard) {
		return this.loadGroup(group);
	}

	/** Number of file slots in the group. */
	public int getFileCount(int group, byte guard) {
		// The slot count is the highest file id plus 1, which can exceed the number of files.
		return this.pageSlots[group].length;
	}

	public int fileCount(int group, byte guard) {
		return this.getFileCount(group, guard);
	}

	public int countFiles(int group, byte guard) {
		return this.getFileCount(group, guard);
	}

	public int countEntries(int group, byte guard) {
		return this.getFileCount(group, guard);
	}

	public int getEntryCount(int group, byte guard) {
		return this.getFileCount(group, guard);
	}

	public int[] getFileIds(int group, byte guard) {
		return this.fileIds[group];
	}

	/** Drops the unpacked files of the group. */
	public void reset(int group) {
		// Drops only the unpacked files. A packed group still held can be unpacked again.
		for (int i = 0; i < this.pageSlots[group].length; ++i) {
			this.pageSlots[group][i] = null;
		}
	}

	public static void releaseGroup(Buffer2 archive, int group, byte guard) {
		archive.reset(group);
	}

	/** Number of group slots. */
	public static int groupCount(Buffer2 archive, int guard) {
		return archive.pageSlots.length;
	}

	public static int getGroupCount(Buffer2 archive, int guard) {
		return groupCount(archive, guard);
	}

	public static int countPages(Buffer2 archive, int guard) {
		return groupCount(archive, guard);
	}

	public static int countEntries(Buffer2 archive, int guard) {
		return groupCount(archive, guard);
	}

	/** Whether the group of the given name is in memory (asked for when it is not). */
	public static boolean hasEntry(Buffer2 archive, String name, byte guard) {
		return archive.loadGroup(archive.groupId(name));
	}

	/** The load percentage of the group of the given name. */
	public static int readPercent(Buffer2 archive, String name, byte guard) {
		int group = archive.groupId(name);
		// The group is asked for first, and the result is 100 once it is in memory.
		return archive.loadGroup(group) ? 100 : archive.getPageProgress(group, 0);
	}

	/** The group id of the name, or -1. */
	public static int fileIdOf(Buffer2 archive, String name, int guard) {
		return archive.groupId(name);
	}

	public static int findFileId(Buffer2 archive, String name, int guard) {
		return archive.groupId(name);
	}

	public static int lookupArchiveId(Buffer2 archive, String name, int guard) {
		return archive.groupId(name);
	}

	public static int indexOf(Buffer2 archive, String name, int guard) {
		return archive.groupId(name);
	}

	public static int loadArchiveEntry(Buffer2 archive, String name, int guard) {
		return archive.groupId(name);
	}

	public static int lookupGroup(Buffer2 archive, String name, int guard) {
		return archive.groupId(name);
	}

	public static int lookupFileId(Buffer2 archive, String name, int guard) {
		return archive.groupId(name);
	}

	public static int getGroupIdByName(Buffer2 archive, String name, int guard) {
		return archive.groupId(name);
	}

	/** The file id of the name within the group, or -1. */
	public static int lookupFileId(Buffer2 archive, int group, String name, byte guard) {
		return archive.fileId(group, name);
	}

	public static int getFileIndex(Buffer2 archive, int group, String name, byte guard) {
		return archive.fileId(group, name);
	}

	public static int getFileIdByName(Buffer2 archive, int group, String name, byte guard) {
		return archive.fileId(group, name);
	}

	/** The file of the given name within the group. */
	public static byte[] readEntryData(Buffer2 archive, int group, String name, byte guard) {
		return archive.getFile(group, archive.fileId(group, name), 0);
	}

	/**
	 * Records that a script changed the varp: its id goes into the 32-entry ring client.varpIds at
	 * client.scriptCounter, which the interface pass reads to run the onVarp triggers.
	 */
	public static void onVarpChanged(int varp, int guard) {
		// The counter is read scaled and masked to 0 to 31, so only the last 32 changes are kept.
		// The counter moves after the write.
		client.varpIds[client.scriptCounter * 2126544393 & 31] = varp;
		client.scriptCounter += 268464185;
	}

	/** The dot product of (ax, ay) and (bx, by). */
	public static int dot(int ax, int ay, int bx, int by, byte guard) {
		// For example, (1, 2) and (3, 4) give 11. Large values overflow without warning.
		return ax * bx + ay * by;
	}

	public static int crossProduct(int ax, int ay, int bx, int by, byte guard) {
		return dot(ax, ay, bx, by, guard);
	}

	/** Reads the index bytes (big-endian, as the update server writes them). */
	static final class Reader {
		final byte[] data;
		int pos;

		Reader(byte[] data) {
			this.data = data;
		}

		/**
		 * Reading past the end throws ArrayIndexOutOfBoundsException.
		 */
		int u8() {
			return this.data[this.pos++] & 255;
		}

		int u16() {
			// Big-endian: the bytes 0x01 0x02 read as 258.
			return (this.u8() << 8) | this.u8();
		}

		int i32() {
			return (this.u8() << 24) | (this.u8() << 16) | (this.u8() << 8) | this.u8();
		}

		int largeSmart() {
			// A negative first byte marks the four-byte form, and its top bit is cleared, so
			// 0x80000005 reads 5. Otherwise two bytes are read, up to 32767.
			return this.data[this.pos] < 0 ? this.i32() & Integer.MAX_VALUE : this.u16();
		}
	}

	/** Drops the packed data of every group. */
	public void clear() {
		// Unpacked files stay; only the packed group data is dropped.
		if (this.pages != null) {
			for (int i = 0; i < this.pages.length; ++i) {
				this.pages[i] = null;
			}
		}
	}
}
