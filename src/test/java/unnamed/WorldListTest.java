package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import net.runelite.api.events.WorldListLoad;
import org.junit.jupiter.api.Test;

/** The world list fetched over HTTP by script op 6500, sorted, and a world picked. */
class WorldListTest {

	/** The list as the web server sends it: int (ignored), count, then id, type, address, activity, location, players. */
	static byte[] worldList() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The leading int is never read by the client.
		out.writeInt(0);
		out.writeShort(3);
		Object[][] worlds = {{302, 0, "w302.test", "-", 0, 600}, {301, 1, "w301.test", "Trade", 1, 1200},
				{303, 0, "w303.test", "-", 0, -1}};
		for (Object[] world : worlds) {
			out.writeShort((Integer) world[0]);
			out.writeInt((Integer) world[1]);
			// Address and activity are ISO-8859-1 strings, each ended by a zero byte.
			out.write(((String) world[2]).getBytes("ISO-8859-1"));
			out.write(0);
			out.write(((String) world[3]).getBytes("ISO-8859-1"));
			out.write(0);
			// The location is one byte and the player count two. World 303 has -1 players.
			out.write((Integer) world[4]);
			out.writeShort((Integer) world[5]);
		}
		return bytes.toByteArray();
	}

	static int[] ids() {
		int[] ids = new int[ThreadLocker.worlds.length];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = ThreadLocker.worlds[i].id * 672790153;
		}
		return ids;
	}

	/** Runs op 6500 (what the world switcher script polls) once; the value it pushes. */
	static int pollWorldList() {
		// Reset before each call. The pushed value is then read from intStack[0].
		ItemContainerStore.lastContainerId = 0;
		assertEquals(1, ScriptInterpreter.executeOpcode(6500, null, false, (byte) 125));
		return Interpreter.intStack[0];
	}

	@Test
	void fetchesSortsAndPicksAWorld() throws Exception {
		String oldUrl = OptionSlot.text;
		UrlFetcher oldFetcher = UrlFetcher.instance;
		client oldClient = client.instance;
		List<Object> events = new ArrayList<>();
		try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			// The first request is refused (503), so the poll must fetch again.
			List<String> requests = TestWeb.serve(server, "503 Busy", new byte[0], "200 OK", worldList());
			HeadlessClient.install().subscribe(events::add);
			UrlFetcher.instance = new HttpFetcher(client.BUILD);
			OptionSlot.text = "http://127.0.0.1:" + server.getLocalPort() + "/worldlist.ws";
			// The default sort keys and orders, which the finally block puts back.
			FlagHolder.sortKeys = new int[] {0, 1, 2, 3};
			FlagHolder.sortOrders = new int[] {1, 1, 1, 1};
			SampleRateAdjuster.sharedState = null;
			ThreadLocker.worlds = null;

			long end = System.currentTimeMillis() + 4000;
			// Polls up to 4 s until the op pushes a nonzero value.
			while (pollWorldList() == 0 && System.currentTimeMillis() < end) {
				Thread.sleep(5);
			}
			assertEquals(2, requests.size());
			assertTrue(requests.get(1).startsWith("GET /worldlist.ws "), requests.get(1));
			// Default keys: by id, ascending.
			assertArrayEquals(new int[] {301, 302, 303}, ids());
			// Only the successful fetch raises the WorldListLoad event.
			assertEquals(1, events.size());
			assertArrayEquals(ThreadLocker.worlds, ((WorldListLoad) events.get(0)).getWorlds());

			// The world select's column clicks: players ascending puts the closed world (-1) last,
			// players descending puts it last too.
			EntryIndex.setSort(1, 1, (byte) 0);
			// Player counts 600, 1200, -1: ascending gives 302, 301, then 303.
			assertArrayEquals(new int[] {302, 301, 303}, ids());
			EntryIndex.setSort(1, 0, (byte) 0);
			// Descending gives 1200, 600, then the closed world.
			assertArrayEquals(new int[] {301, 302, 303}, ids());

			// The world switcher script's sort (op 6507: key, descending, second key, descending):
			// activity ascending puts "-" last, ties by id descending.
			System.arraycopy(new int[] {3, 0, 0, 1}, 0, Interpreter.intStack, 0, 4);
			ItemContainerStore.lastContainerId = 4 * 76880915;
			ScriptInterpreter.executeOpcode(6507, null, false, (byte) 125);
			assertArrayEquals(new int[] {301, 303, 302}, ids());

			// Picking the first world (as the world select's click does) points the login at it.
			// (The title logo is reloaded only when the world's type differs from the current one.)
			FlagHolder picked = ThreadLocker.worlds[0];
			client.loginFlags = -202492101; // encoded 1
			client.loginSeq = 0;
			ScriptOps.selectWorld(picked, 1212065138);
			assertEquals("w301.test", LoginSession.host);
			assertEquals(301, client.worldId * -684416369);
			assertTrue(TitleSetting.enabled, "members world");
			assertEquals("Trade", Settings2.lobbyMode);
		} finally {
			UrlFetcher.instance.shutdown();
			UrlFetcher.instance = oldFetcher;
			OptionSlot.text = oldUrl;
			client.instance = oldClient;
			ThreadLocker.worlds = null;
			FlagHolder.sortKeys = new int[] {0, 1, 2, 3};
			FlagHolder.sortOrders = new int[] {1, 1, 1, 1};
			LoginSession.host = System.getProperty("client.gameHost", "localhost");
		}
	}
}
