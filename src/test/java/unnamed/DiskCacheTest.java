package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The cache folder is found or made, and groups written to its store are read back. */
class DiskCacheTest {

	@TempDir
	Path home;
	String oldHome;
	BufferedFile oldMain;
	SectorStore oldDefaults;

	@BeforeEach
	void pointHome() {
		// The property and both stores are saved so this test's cache does not leak into other
		// tests.
		oldHome = System.getProperty("jagex.userhome");
		oldMain = CacheStores.mainStore;
		oldDefaults = GameDefs.defaults;
		// The cache folder and the location file are resolved under this home, so both land in the
		// temp folder.
		System.setProperty("jagex.userhome", home.toString());
	}

	@AfterEach
	void restoreHome() {
		restore(oldHome, oldMain, oldDefaults);
	}

	/** Puts back the home property and the stores the other tests see. */
	static void restore(String oldHome, BufferedFile oldMain, SectorStore oldDefaults) {
		// System.setProperty throws on a null value, so an unset property is cleared instead.
		if (oldHome == null) {
			System.clearProperty("jagex.userhome");
		} else {
			System.setProperty("jagex.userhome", oldHome);
		}
		CacheStores.mainStore = oldMain;
		GameDefs.defaults = oldDefaults;
	}

	/** Opens the cache as client.run does. */
	static void open() throws Exception {
		// random.dat is opened once a run: the client starts with none.
		CacheStores.randomStore = null;
		NpcOverrideData.initFileCache("game", null, "live", 1, 26, -1240420169);
	}

	/** The store of one archive as StatBlock.openArchive makes it. */
	static SectorStore store(int index) {
		return new SectorStore(index, CacheStores.mainStore, ClanChat.sharedSlots[index], 1000000);
	}

	/** Queues the write as CachedArchive.storePage does and waits for the worker to do it. */
	static void writeThroughWorker(SectorStore store, int group, byte[] data) throws Exception {
		// The fields are filled as storePage fills them for a write.
		SceneObject request = new SceneObject();
		request.sequence = 0;
		request.hash = group;
		request.data = data;
		request.model = store;
		// The worker thread takes from this queue, so additions are made under its lock.
		synchronized (RequestWorker.requestQueue) {
			RequestWorker.requestQueue.addLast(request);
		}
		RequestWorker.start();
		// The worker unlinks the request once done; 200 polls of 10 ms give it about two seconds.
		for (int i = 0; i < 200 && request.previous != null; i++) {
			Thread.sleep(10);
		}
		assertNull(request.previous, "the worker wrote the group");
	}

	static byte[] bytes(int length, int seed) {
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++) {
			// The bytes depend on both position and seed, so different groups never match by
			// chance.
			data[i] = (byte) (i * 31 + seed);
		}
		return data;
	}

	@Test
	void makesTheFolderAndKeepsGroupsAcrossRuns() throws Exception {
		open();
		File dir = home.resolve("jagexcache/game/live").toFile();
		// Canonical files are compared because the temp path may pass through a symlink.
		assertEquals(dir.getCanonicalFile(), CacheDirectory.cacheDir.getCanonicalFile());
		assertTrue(new File(dir, "main_file_cache.dat2").exists());
		assertTrue(new File(dir, "main_file_cache.idx255").exists());
		assertTrue(new File(dir, "main_file_cache.idx25").exists());
		assertTrue(home.resolve("random.dat").toFile().exists());

		// The location file: version 3, no old path, the folder as a UTF-8 string.
		Buffer location = new Buffer(Files.readAllBytes(home.resolve("jagex_cl_game_live.dat")));
		assertEquals(3, location.readUnsignedByte(0));
		assertEquals(0, location.readUnsignedByte(0));
		assertEquals(dir.getCanonicalFile(), new File(location.readUtf8Checked(1605358968)).getCanonicalFile());

		// 1300 bytes take three 512-byte sectors; the index entry and the chain are read back
		// after the cache is opened again.
		byte[] group = bytes(1300, 7);
		writeThroughWorker(store(2), 5, group);
		// Opening again makes the read come from the files on disk.
		open();
		assertArrayEquals(group, SectorStore.readStore(store(2), 5, 0));
		assertNull(SectorStore.readStore(store(2), 6, 0), "a group never written");
	}

	@Test
	void sectorRules() throws Exception {
		open();
		SectorStore models = store(7);
		// Above 65535 a sector has a 10-byte header (4-byte group) and 510 bytes of data.
		byte[] big = bytes(1100, 3);
		// 1100 bytes at 510 per sector take three sectors.
		assertTrue(models.writeFile(70000, big, big.length, 0));
		assertArrayEquals(big, SectorStore.readStore(models, 70000, 0));

		// A shorter group written again reuses its chain: the data file does not grow.
		long length = CacheStores.mainStore.getLength();
		byte[] small = bytes(600, 9);
		assertTrue(models.writeFile(70000, small, small.length, 0));
		assertEquals(length, CacheStores.mainStore.getLength());
		assertArrayEquals(small, SectorStore.readStore(models, 70000, 0));

		// Sectors carry their store's id: the same slot read as another store is rejected.
		byte[] one = bytes(100, 1);
		assertTrue(store(3).writeFile(4, one, one.length, 0));
		// Store id 8 reads index 3's file, so the sectors it finds carry id 3.
		SectorStore other = new SectorStore(8, CacheStores.mainStore, ClanChat.sharedSlots[3], 1000000);
		assertNull(SectorStore.readStore(other, 4, 0));
	}

	@Test
	void aStoredFolderIsUsedAndAStaleOneReplaced() throws Exception {
		// Version 2: version byte, has-old byte 0, the path as a 0-led, 0-ended Cp1252 string.
		Path elsewhere = Files.createDirectory(home.resolve("elsewhere"));
		byte[] path = elsewhere.toString().getBytes("windows-1252");
		// Byte 0 is the version, byte 1 the has-old flag, byte 2 the string's leading 0, the path
		// from byte 3, and the last byte its ending 0.
		byte[] file = new byte[path.length + 4];
		file[0] = 2;
		System.arraycopy(path, 0, file, 3, path.length);
		Path location = home.resolve("jagex_cl_game_live.dat");
		Files.write(location, file);
		open();
		assertEquals(elsewhere.toFile().getCanonicalFile(), CacheDirectory.cacheDir.getCanonicalFile());
		assertTrue(elsewhere.resolve("main_file_cache.dat2").toFile().exists());
		assertArrayEquals(file, Files.readAllBytes(location), "a valid stored folder leaves the file as it was");

		// The stored folder is gone: the fallback folder is made and the file rewritten (version 3).
		for (File f : elsewhere.toFile().listFiles()) {
			f.delete();
		}
		Files.delete(elsewhere);
		open();
		assertEquals(home.resolve("jagexcache/game/live").toFile().getCanonicalFile(), CacheDirectory.cacheDir.getCanonicalFile());
		assertEquals(3, Files.readAllBytes(location)[0]);
	}
}
