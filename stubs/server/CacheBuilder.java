// Stand-in for the game's archive cache (the real one can't be had): builds, in memory, the small
// cache that the update server stand-in (UpdateServer) serves, with blank placeholder files.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;

import unnamed.BlendMode;
import unnamed.Buffer;

/**
 * Archives of groups of files, encoded as the client decodes them: each group is a container
 * (see {@link #container}), with several files packed in one chunk; each
 * archive's index (format 6, named) lists its groups with their CRCs, versions, file ids and
 * name hashes, and is itself a container served as group (255, archive); the master index
 * (255, 255) lists each archive's index CRC and version.
 */
public final class CacheBuilder {
	/** The version of every group, index and archive. */
	static final int VERSION = 1;

	/** One group: its name (or null) and its files by id, with their names. */
	static final class Group {
		String name;
		final TreeMap<Integer, byte[]> files = new TreeMap<>();
		final TreeMap<Integer, String> fileNames = new TreeMap<>();
	}

	/** Groups by archive id, then by group id. */
	final TreeMap<Integer, TreeMap<Integer, Group>> archives = new TreeMap<>();

	/** Makes the archive present (with no groups yet). */
	public CacheBuilder archive(int archive) {
		this.archives.computeIfAbsent(archive, k -> new TreeMap<>());
		return this;
	}

	/** Adds a file; a group name or file name may be null. */
	public CacheBuilder file(int archive, int group, String groupName, int file, String fileName, byte[] data) {
		Group g = this.archive(archive).archives.get(archive).computeIfAbsent(group, k -> new Group());
		if (groupName != null) {
			g.name = groupName;
		}
		g.files.put(file, data);
		g.fileNames.put(file, fileName == null ? "" : fileName);
		return this;
	}

	/** Adds a group holding one file, id 0, named "". */
	public CacheBuilder group(int archive, int group, String groupName, byte[] data) {
		return this.file(archive, group, groupName, 0, "", data);
	}

	/** The name hash the client looks names up by. */
	static int nameHash(String name) {
		return BlendMode.stringHash(name.toLowerCase(), -636100212);
	}

	static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data, 0, data.length);
		return (int) crc.getValue();
	}

	/** The bytes written so far (Buffer keeps its position scaled). */
	static byte[] written(Buffer buffer) {
		return Arrays.copyOf(buffer.buffer, buffer.position * 1342780201);
	}

	/**
	 * A container: its type, the length of what follows it, for types 1 and 2 the unpacked length,
	 * and the data. The type is the group's id mod 3 (an index's group id is its archive's): 0 none,
	 * 1 bzip2 (block size 1, the stream without its "BZh1" header), 2 gzip.
	 */
	static byte[] container(int group, byte[] data) {
		int type = group % 3;
		byte[] packed = data;
		if (type != 0) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (OutputStream zip = type == 1 ? new BZip2CompressorOutputStream(bytes, 1) : new GZIPOutputStream(bytes)) {
				zip.write(data);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			packed = bytes.toByteArray();
			packed = type == 1 ? Arrays.copyOfRange(packed, 4, packed.length) : packed;
		}
		Buffer out = new Buffer(new byte[packed.length + 9]);
		out.writeByte(type, 0);
		out.writeInt(packed.length);
		if (type != 0) {
			out.writeInt(data.length);
		}
		out.writeBytesRange(packed, 0, packed.length);
		return written(out);
	}

	/** The group's files packed as the client unpacks them: one file as is, more in one chunk. */
	static byte[] pack(Group group) {
		if (group.files.size() == 1) {
			return group.files.firstEntry().getValue();
		}
		int size = 1;
		for (byte[] f : group.files.values()) {
			size += f.length + 4;
		}
		Buffer out = new Buffer(new byte[size]);
		for (byte[] f : group.files.values()) {
			out.writeBytesRange(f, 0, f.length);
		}
		int previous = 0;
		for (byte[] f : group.files.values()) {
			out.writeInt(f.length - previous);
			previous = f.length;
		}
		out.writeByte(1, 0);
		return written(out);
	}

	/** The archive's index (format 6, named): ids, name hashes, CRCs, versions, file ids and names. */
	static byte[] index(TreeMap<Integer, Group> groups, Map<Integer, byte[]> containers) {
		int size = 8;
		for (Group g : groups.values()) {
			size += 16 + g.files.size() * 6;
		}
		Buffer out = new Buffer(new byte[size]);
		out.writeByte(6, 0);
		out.writeInt(VERSION);
		out.writeByte(1, 0);
		out.writeShort(groups.size(), 0);
		int previous = 0;
		for (int id : groups.keySet()) {
			out.writeShort(id - previous, 0);
			previous = id;
		}
		for (Group g : groups.values()) {
			out.writeInt(g.name == null ? -1 : nameHash(g.name));
		}
		for (int id : groups.keySet()) {
			out.writeInt(crc(containers.get(id)));
		}
		for (int i = 0; i < groups.size(); ++i) {
			out.writeInt(VERSION);
		}
		for (Group g : groups.values()) {
			out.writeShort(g.files.size(), 0);
		}
		for (Group g : groups.values()) {
			previous = 0;
			for (int id : g.files.keySet()) {
				out.writeShort(id - previous, 0);
				previous = id;
			}
		}
		for (Group g : groups.values()) {
			for (String name : g.fileNames.values()) {
				out.writeInt(nameHash(name));
			}
		}
		return written(out);
	}

	/**
	 * Encodes everything: the containers by key (archive << 16) + group, with each archive's index
	 * under (255, archive) and the master index under (255, 255).
	 */
	public Map<Integer, byte[]> build() {
		TreeMap<Integer, byte[]> out = new TreeMap<>();
		int last = this.archives.isEmpty() ? -1 : this.archives.lastKey();
		Buffer master = new Buffer(new byte[(last + 1) * 8]);
		for (int archive = 0; archive <= last; ++archive) {
			TreeMap<Integer, Group> groups = this.archives.get(archive);
			if (groups == null) {
				master.writeInt(0);
				master.writeInt(0);
				continue;
			}
			TreeMap<Integer, byte[]> containers = new TreeMap<>();
			for (Map.Entry<Integer, Group> e : groups.entrySet()) {
				containers.put(e.getKey(), container(e.getKey(), pack(e.getValue())));
				out.put((archive << 16) + e.getKey(), containers.get(e.getKey()));
			}
			byte[] index = container(archive, index(groups, containers));
			out.put((255 << 16) + archive, index);
			master.writeInt(crc(index));
			master.writeInt(VERSION);
		}
		out.put((255 << 16) + 255, container(255, written(master)));
		return out;
	}
}
