package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A cache archive (CachedArchive, as the client's archive fields are typed) held in memory for
 * tests, with named groups: Buffer2 decodes its index (format 5, named) and unpacks its groups.
 * It is allocated without the constructor, which registers with the update streamer; only
 * fetchPage, which the files call to load a group, is replaced.
 */
final class NamedArchive extends CachedArchive {
	/** The packed group (container) of each group id. */
	Map<Integer, byte[]> packed;

	private NamedArchive() {
		// A subclass must call a super constructor; allocate never runs this one.
		super(null, null, null, 0, false, false, false, false, false);
	}

	static NamedArchive allocate() throws Exception {
		java.lang.reflect.Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		unsafeField.setAccessible(true);
		// allocateInstance creates the object without running any constructor, so every field
		// starts at its default value.
		NamedArchive archive = (NamedArchive) ((sun.misc.Unsafe) unsafeField.get(null)).allocateInstance(NamedArchive.class);
		// packed is null after allocateInstance and must be set here before fetchPage can use it.
		archive.packed = new HashMap<>();
		return archive;
	}

	/**
	 * Archive archive of the stand-in's cache as server.CacheBuilder.build encodes it: its groups'
	 * containers under (archive << 16) + group, its index under (255 << 16) + archive.
	 */
	static NamedArchive standIn(Map<Integer, byte[]> cache, int archive) throws Exception {
		NamedArchive named = allocate();
		named.decodeIndex(cache.get(255 << 16 | archive), 0);
		for (Map.Entry<Integer, byte[]> e : cache.entrySet()) {
			// The key's high half names the archive and its low 16 bits the group: archive 2,
			// group 7 is 0x20007.
			if (e.getKey() >> 16 == archive) {
				named.packed.put(e.getKey() & 0xffff, e.getValue());
			}
		}
		return named;
	}

	/** Groups by name, given ids 0, 1, ... in order, each of files 0, 1, ... */
	static NamedArchive of(Map<String, List<byte[]>> groups) throws Exception {
		NamedArchive archive = allocate();
		ByteArrayOutputStream index = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(index);
		out.writeByte(5); // format 5
		out.writeByte(1); // named
		out.writeShort(groups.size());
		for (int i = 0; i < groups.size(); i++) {
			out.writeShort(i == 0 ? 0 : 1); // group id deltas
		}
		for (String name : groups.keySet()) {
			// For example, the name "ab" hashes to 97 * 31 + 98 = 3105.
			out.writeInt(name.hashCode()); // ASCII names: h = 31 * h + c
		}
		for (int i = 0; i < groups.size() * 2; i++) {
			out.writeInt(0); // CRCs, then versions
		}
		for (List<byte[]> files : groups.values()) {
			out.writeShort(files.size());
		}
		for (List<byte[]> files : groups.values()) {
			for (int i = 0; i < files.size(); i++) {
				out.writeShort(i == 0 ? 0 : 1); // file id deltas
			}
		}
		for (List<byte[]> files : groups.values()) {
			for (int i = 0; i < files.size(); i++) {
				// -1 is written for every file, so no file has a name.
				out.writeInt(-1); // file name hashes
			}
		}
		archive.decodeIndex(MemoryArchive.container(index.toByteArray()), 0);
		int group = 0;
		// Ids come from the map's iteration order. The name, size and container loops agree
		// because the map is not changed between them.
		for (List<byte[]> files : groups.values()) {
			archive.packed.put(group++, MemoryArchive.container(MemoryArchive.pack(files)));
		}
		return archive;
	}

	@Override
	void fetchPage(int group, int guard) {
		// A group missing from packed leaves null in its page.
		this.pages[group] = this.packed.get(group);
	}
}
