package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.TestUpdateServer.await;
import static unnamed.TestUpdateServer.bytes;
import static unnamed.TestUpdateServer.container;
import static unnamed.TestUpdateServer.crc;

import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The archives come from an update server that the test plays on a loopback socket, are
 * checked against their CRCs and unpacked (gzip and bzip2), as the client's cycle does it.
 */
class UpdateServerTest {

	/** "bzip2 group: loading stage data" through `bzip2 -1`, without its 4-byte "BZh1" header. */
	static final byte[] BZIP2 = {49, 65, 89, 38, 83, 89, -77, -23, 92, 36, 0, 0, 5, 25, -128, 64, 0, 16, 16, 54, -91, -34, 16, 32, 0, 49, 77, 50, 49, 49, 49, 10, 109, 35, 70, -116, -121, -88, -63, 113, 20, -20, -90, -99, -47, -92, 45, -120, -98, 116, 23, -66, 76, 31, -117, -71, 34, -100, 40, 72, 89, -12, -82, 18, 0};

	TestUpdateServer server;
	final Map<Integer, byte[]> serving = new HashMap<>();
	byte[] file0 = "first".getBytes();
	byte[] file1 = new byte[1500];

	@BeforeEach
	void serve() throws IOException {
		server = new TestUpdateServer();
		// A fixed seed gives file1 the same 1500 bytes on every run.
		new Random(5).nextBytes(file1);
		// Group 0: files 0 and 1, then the size table (one chunk: 5, then 1500 - 5) and the chunk count.
		byte[] raw = bytes(out -> {
			out.write(file0);
			out.write(file1);
			out.writeInt(5);
			out.writeInt(1495);
			out.writeByte(1);
		});
		byte[] gzip = bytes(out -> {
			try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
				zip.write(raw);
			}
		});
		// Type 2 is gzip and carries the unpacked length. Type 1 below is bzip2 and carries 31,
		// the length of "bzip2 group: loading stage data".
		byte[] group0 = container(2, gzip, raw.length);
		byte[] group1 = container(1, BZIP2, 31);
		// Containers are keyed archive << 16 | group. 2 << 16 is group 0 of archive 2, and 255 <<
		// 16 | 2 is the index of archive 2.
		serving.put(2 << 16, group0);
		serving.put(2 << 16 | 1, group1);
		// Index of archive 2: format 6, version 9, no names; group ids 0 and 1 (deltas), their
		// CRCs, versions 7 and 8, file counts 2 and 1, file ids {0, 1} and {0} (deltas).
		byte[] index2 = container(0, bytes(out -> {
			out.writeByte(6);
			out.writeInt(9);
			out.writeByte(0);
			// The leading 2 is the group count, followed by the ids as deltas: 0, then 0 + 1.
			for (int value : new int[] {2, 0, 1}) {
				out.writeShort(value);
			}
			for (int value : new int[] {crc(group0), crc(group1), 7, 8}) {
				out.writeInt(value);
			}
			// File counts 2 and 1, then each group's file ids as deltas: 0, 0 + 1, and 0.
			for (int value : new int[] {2, 1, 0, 1, 0}) {
				out.writeShort(value);
			}
		}), 0);
		serving.put(255 << 16 | 2, index2);
		// Master index: a CRC and a version per archive; archives 0 and 1 are absent.
		serving.put(255 << 16 | 255, container(0, bytes(out -> {
			// Archives 0 and 1 each take a 4-byte CRC and a 4-byte version, all zero here.
			out.write(new byte[16]);
			// The client checks the downloaded index against this CRC.
			out.writeInt(crc(index2));
			out.writeInt(9);
		}), 0));
		server.containers.putAll(serving);
	}

	@AfterEach
	void stop() throws IOException {
		server.close();
	}

	/** The archive as the loading stage makes it when there is no disk cache. */
	static CachedArchive archive2() {
		return new CachedArchive(null, null, Theme.themeIndex, 2, true, false, true, false, false);
	}

	@Test
	void downloadsChecksAndUnpacksAnArchive() throws Exception {
		CachedArchive archive = archive2();
		// await polls until the group has been fetched and getFile returns non-null.
		assertArrayEquals(file1, await(() -> archive.getFile(0, 1, 0)));
		assertArrayEquals(file0, archive.getFile(0, 0, 0));
		assertArrayEquals("bzip2 group: loading stage data".getBytes(), await(() -> archive.getFile(1, 0, 0)));
		assertEquals(100, archive.getProgress((byte) 0));
		// One stream opening ("3:0/0"), then each container is asked for once: master index, index
		// 2, group 0, group 1.
		assertEquals(List.of("3:0/0", "1:255/255", "1:255/2", "1:2/0", "1:2/1"), server.seen);
	}

	/** A hello answered other than 0 closes the connection; the next try waits RETRY_CYCLES cycles. */
	@Test
	void aRefusedHelloIsTriedAgainLater() throws Exception {
		server.helloReply = 6;
		// At most 1000 cycles, 1 ms apart, until the refusal sets the pause.
		for (int i = 0; i < 1000 && UpdateConnection.pause == 0; i++, Thread.sleep(1)) {
			UpdateConnection.process();
		}
		assertEquals(UpdateConnection.RETRY_CYCLES, UpdateConnection.pause);
		assertNull(Theme.themeIndex.stream);
		UpdateConnection.process();
		// Each further cycle counts the pause down by one.
		assertEquals(UpdateConnection.RETRY_CYCLES - 1, UpdateConnection.pause);
	}

	@Test
	void aGroupFailingItsCrcIsDroppedAndFetchedAgain() throws Exception {
		// The clone leaves the good copy in containers for the retry. Flipping one bit of byte 20
		// always changes its CRC-32.
		byte[] bad = server.containers.get(2 << 16).clone();
		bad[20] ^= 1;
		server.corruptOnce.put(2 << 16, bad);
		CachedArchive archive = archive2();
		assertArrayEquals(file1, await(() -> archive.getFile(0, 1, 0)));
		// The bad group closed the stream; the new one set an XOR key (opcode 4) before asking again.
		int second = server.seen.lastIndexOf("3:0/0");
		assertTrue(second > 0);
		assertTrue(server.seen.get(second + 1).startsWith("4:"));
		assertEquals("1:2/0", server.seen.get(second + 2));
		// A group dropped for its CRC does not add to errorCount.
		assertEquals(0, Theme.themeIndex.errorCount);
	}

	/**
	 * What is downloaded goes to the disk store, and the next run takes the
	 * index and the groups from there (checked against the master index), asking the server for
	 * the master index only; a group damaged on disk is fetched again.
	 */
	@Test
	void aDownloadedArchiveIsReadFromDiskNextRun(@TempDir Path home) throws Exception {
		// The home property and the two stores are global; they are saved here and put back in
		// finally for the other tests.
		String oldHome = System.getProperty("jagex.userhome");
		BufferedFile oldMain = CacheStores.mainStore;
		SectorStore oldDefaults = GameDefs.defaults;
		System.setProperty("jagex.userhome", home.toString());
		try {
			DiskCacheTest.open();
			CachedArchive first = new CachedArchive(DiskCacheTest.store(2), GameDefs.defaults, Theme.themeIndex, 2, true, false, true, false, false);
			assertArrayEquals(file1, await(() -> first.getFile(0, 1, 0)));
			assertNotNull(await(() -> first.getFile(1, 0, 0)));
			// Allows up to 2 s for the queued disk writes to drain before the first server goes
			// away.
			for (int i = 0; i < 200 && RequestWorker.requestQueue.peek() != null; i++) {
				Thread.sleep(10);
			}
			server.close();

			// A fresh server records only what the second run asks for.
			server = new TestUpdateServer();
			server.containers.putAll(serving);
			DiskCacheTest.open();
			CachedArchive next = new CachedArchive(DiskCacheTest.store(2), GameDefs.defaults, Theme.themeIndex, 2, true, false, true, false, false);
			await(() -> {
				RequestWorker.processResponses();
				return next.getProgress((byte) 0) == 100 ? new byte[0] : null;
			});
			assertArrayEquals(file1, next.getFile(0, 1, 0));
			assertArrayEquals(file0, next.getFile(0, 0, 0));
			assertEquals(List.of("3:0/0", "1:255/255"), server.seen);

			// A group damaged on disk fails its CRC there and is fetched from the server again.
			byte[] junk = DiskCacheTest.bytes(300, 5);
			// Group 0 on disk is overwritten with 300 junk bytes, so its CRC no longer matches.
			assertTrue(DiskCacheTest.store(2).writeFile(0, junk, junk.length, 0));
			server.close();
			server = new TestUpdateServer();
			server.containers.putAll(serving);
			DiskCacheTest.open();
			CachedArchive third = new CachedArchive(DiskCacheTest.store(2), GameDefs.defaults, Theme.themeIndex, 2, true, false, true, false, false);
			assertArrayEquals(file1, await(() -> {
				RequestWorker.processResponses();
				return third.getFile(0, 1, 0);
			}));
			// Only group 0 is fetched again. Group 1 and the index still pass their checks on
			// disk.
			assertEquals(List.of("3:0/0", "1:255/255", "1:2/0"), server.seen);
		} finally {
			DiskCacheTest.restore(oldHome, oldMain, oldDefaults);
		}
	}
}
