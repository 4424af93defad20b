package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.TestUpdateServer.bytes;
import static unnamed.TestUpdateServer.container;

import org.junit.jupiter.api.Test;

/** The archive index as an archive decodes it when it arrives (CachedArchive.storePage). */
class ArchiveIndexTest {

	/**
	 * Format 7 with names: counts and ids are large smarts (a short below 32768, else an int with
	 * the top bit set: 40000 - 5 = 39995 is 0x80009C3B), names are hashes of the lower-case name
	 * (h * 31 + c, as String.hashCode for ASCII).
	 */
	@Test
	void namedFormat7IndexFindsGroupsAndFilesByName() throws Exception {
		byte[] index = container(0, bytes(out -> {
			out.writeByte(7);
			out.writeInt(3);
			// Flags 1: the index carries name hashes for groups and files.
			out.writeByte(1);
			out.writeShort(2);
			// Group ids are deltas: the first is 5, and the next is 5 + 39995 = 40000. 39995 is at
			// least 32768, so it needs the int form.
			out.writeShort(5);
			out.writeInt(0x80000000 | 39995);
			// Name hashes, CRCs and versions follow in group order: group 5 first, then group
			// 40000.
			out.writeInt("logo".hashCode());
			out.writeInt("title.jpg".hashCode());
			out.writeInt(0x1234);
			out.writeInt(0x5678);
			out.writeInt(11);
			out.writeInt(12);
			// File counts: group 5 holds 1 file, group 40000 holds 2.
			out.writeShort(1);
			out.writeShort(2);
			// File ids are deltas within each group: group 5 has file 0, and group 40000 has files
			// 1 and 1 + 1 = 2.
			out.writeShort(0);
			out.writeShort(1);
			out.writeShort(1);
			// File names go in the same order: "a" for group 5, then "b" and "c" for files 1 and 2
			// of group 40000.
			out.writeInt("a".hashCode());
			out.writeInt("b".hashCode());
			out.writeInt("c".hashCode());
		}), 0);
		CachedArchive archive = new CachedArchive(null, null, new ResourceStreamer(), 8, false, true, true, false, false);
		archive.decodeIndex(index, -1494735734);

		assertTrue(archive.hasIndex((byte) 0));
		// Lookups lower-case the name first, so "Logo" matches the hash of "logo".
		assertEquals(5, Buffer2.indexOf(archive, "Logo", 0));
		assertEquals(40000, Buffer2.indexOf(archive, "TITLE.jpg", 0));
		assertEquals(-1, Buffer2.indexOf(archive, "missing", 0));
		assertEquals(0x5678, archive.crcs[40000]);
		assertEquals(12, archive.groupVersions[40000]);
		assertArrayEquals(new int[] {1, 2}, archive.getFileIds(40000, (byte) 0));
		// Only two files, but the count is the highest id plus one: 2 + 1 = 3.
		assertEquals(3, archive.getFileCount(40000, (byte) 0));
		assertEquals(2, Buffer2.lookupFileId(archive, 40000, "c", (byte) 0));
		assertTrue(archive.exists("logo", "a", 0));
		// "b" belongs to group 40000, not to the group named "logo".
		assertFalse(archive.exists("logo", "b", 0));
	}
}
