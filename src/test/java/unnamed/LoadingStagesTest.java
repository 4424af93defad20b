package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static unnamed.TestUpdateServer.bytes;
import static unnamed.TestUpdateServer.container;
import static unnamed.TestUpdateServer.crc;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** The main loop's loading stages and its frame pacer. */
class LoadingStagesTest {

	/**
	 * The first stage makes the sound, music and sprite archives (4, 6, 8, 10, 14, 15, 16, 17)
	 * and the second waits until the update server has sent them all; then the settings file of
	 * archive 17 (group 3, file 0) is read and the third stage is next.
	 */
	@Test
	void firstStagesWaitForTheirArchives() throws Exception {
		BufferedFile oldMain = CacheStores.mainStore;
		SectorStore oldDefaults = GameDefs.defaults;
		TileConstant oldState = client.state;
		// With no stores, the first stage has to make its own. The old ones are put back in
		// finally.
		CacheStores.mainStore = null;
		GameDefs.defaults = null;
		try (TestUpdateServer server = new TestUpdateServer()) {
			int[] archives = {4, 6, 8, 10, 14, 15, 16, 17};
			int[][] entries = new int[18][];
			for (int archive : archives) {
				// Format 6, version 1, no names; archive 17 holds group 3 with one file, the
				// others nothing.
				boolean settings = archive == 17;
				byte[] index = container(0, bytes(out -> {
					out.writeByte(6);
					out.writeInt(1);
					out.writeByte(0);
					// The group count: only archive 17 has one group.
					out.writeShort(settings ? 1 : 0);
					if (settings) {
						byte[] group = container(0, new byte[] {0}, 0);
						// Containers are keyed archive << 16 | group, with each archive's index
						// under 255.
						server.containers.put(17 << 16 | 3, group);
						out.writeShort(3);
						out.writeInt(crc(group));
						out.writeInt(2);
						out.writeShort(1);
						out.writeShort(0);
					}
				}), 0);
				server.containers.put(255 << 16 | archive, index);
				// The CRC of the index and version 1, the same version written into the index.
				entries[archive] = new int[] {crc(index), 1};
			}
			// The master index: 8 bytes for each of the 18 slots, with zeros for archives not
			// made.
			server.containers.put(255 << 16 | 255, container(0, bytes(out -> {
				for (int[] entry : entries) {
					out.writeInt(entry == null ? 0 : entry[0]);
					out.writeInt(entry == null ? 0 : entry[1]);
				}
			}), 0));

			client.state = TileConstant.FIRST;
			NodeIterator2.progressLoading((byte) 0);
			assertSame(TileConstant.SECOND, client.state);
			assertEquals(20, FileUtils.loadingPercent);
			NodeIterator2.progressLoading((byte) 0);
			// No responses have been processed yet, so the second stage cannot finish.
			assertSame(TileConstant.SECOND, client.state, "nothing is downloaded yet");

			// The cycle: disk replies, the update stream, the loading stage.
			for (long end = System.currentTimeMillis() + 3000; client.state == TileConstant.SECOND
					&& System.currentTimeMillis() < end; Thread.sleep(2)) {
				RequestWorker.processResponses();
				UpdateConnection.process();
				NodeIterator2.progressLoading((byte) 0);
			}
			assertSame(TileConstant.THIRD, client.state);
			assertEquals(40, FileUtils.loadingPercent);
			assertNotNull(WorldSlot.cacheRef);
		} finally {
			CacheStores.mainStore = oldMain;
			GameDefs.defaults = oldDefaults;
			client.state = oldState;
		}
	}

	/**
	 * The pacer of client.run: on time, one 20 ms logic cycle a frame. Behind, it catches up:
	 * if the ten frames before took 1000 ms, the rate is 20 * 2560 / 1000 = 51 (of 256 a
	 * cycle), so 51, 102, 153, 204, 255, 306: six cycles are due before the sum passes 256.
	 */
	@Test
	void pacerRunsOneCycleAFrameAndCatchesUp() {
		assertEquals(1, new SampleRateAdjuster().sleepTicks(20, 1, -1372493434));

		SampleRateAdjuster behind = new SampleRateAdjuster();
		// All ten samples 1000 ms before now give the 1000 ms span worked in the comment above.
		Arrays.fill(behind.samples, Bounds.nextTimestamp(0) - 1000);
		assertEquals(6, behind.sleepTicks(20, 1, -1372493434));
	}
}
