package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * An archive held in memory for tests: groups of files, given to Buffer2 as the update server
 * would (an index of format 5, uncompressed containers), so Buffer2 decodes and unpacks them.
 */
final class MemoryArchive extends Buffer2 {
	private final Map<Integer, byte[]> containers = new TreeMap<>();

	/** groups: group id -> its files, ids 0 up. */
	MemoryArchive(Map<Integer, List<byte[]>> unsorted) throws IOException {
		super(false, false);
		// The TreeMap copy writes group ids in ascending order, so the deltas below never go
		// negative. It also walks the file counts, file ids and containers in the same order as
		// the ids.
		Map<Integer, List<byte[]>> groups = new TreeMap<>(unsorted);
		ByteArrayOutputStream index = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(index);
		out.writeByte(5);
		out.writeByte(0);
		out.writeShort(groups.size());
		int last = 0;
		for (int group : groups.keySet()) {
			// Each id is written as its distance from the previous one: ids 0, 2 and 5 are written
			// as 0, 2, 3.
			out.writeShort(group - last);
			last = group;
		}
		for (int i = 0; i < groups.size() * 2; i++) {
			out.writeInt(0); // CRCs, then versions
		}
		for (List<byte[]> files : groups.values()) {
			out.writeShort(files.size());
		}
		for (List<byte[]> files : groups.values()) {
			for (int i = 0; i < files.size(); i++) {
				// File ids are written as deltas too: 0 for the first file, then 1 for each one
				// after, so a group's files get ids 0, 1, 2, ...
				out.writeShort(i == 0 ? 0 : 1);
			}
		}
		decodeIndex(container(index.toByteArray()), 0);
		for (Map.Entry<Integer, List<byte[]>> group : groups.entrySet()) {
			// Containers are keyed by the same ids the index lists, so fetchPage finds each group
			// under its own id.
			containers.put(group.getKey(), container(pack(group.getValue())));
		}
	}

	/** The files one after another, then each size (one chunk), then the chunk count. */
	static byte[] pack(List<byte[]> files) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (byte[] file : files) {
			out.write(file);
		}
		// A single file is written bare, with no size table and no chunk count.
		if (files.size() > 1) {
			int previous = 0;
			for (byte[] file : files) {
				// Each size is written as its difference from the previous file's size: files of 3
				// and 5 bytes write 3, then 2.
				out.writeInt(file.length - previous);
				previous = file.length;
			}
			out.writeByte(1);
		}
		return bytes.toByteArray();
	}

	/** An uncompressed container: type 0, length, data. */
	static byte[] container(byte[] data) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(0);
		// A 3-byte payload gives an 8-byte container: 0, then the length 0, 0, 0, 3, then the
		// data.
		out.writeInt(data.length);
		out.write(data);
		return bytes.toByteArray();
	}

	@Override
	void fetchPage(int group, int guard) {
		// A group id that was never given leaves null in its page.
		pages[group] = containers.get(group);
	}

	@Override
	void requestPage(int group, byte guard) {
	}

	@Override
	int getPageProgress(int group, int guard) {
		return 100;
	}

	@Override
	int getPageStatus(int group) {
		return 100;
	}

	@Override
	void prefetch(int group) {
	}

	@Override
	void refetchPage(int group) {
	}

	@Override
	void refreshPage(int group) {
	}

	@Override
	void requestPageAlt(int group) {
	}
}
