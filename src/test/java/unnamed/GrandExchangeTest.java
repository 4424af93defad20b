package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Grand Exchange item search (script ops 4210-4212), the offer and history packets, and the history sorts (3914, 3916). */
class GrandExchangeTest {

	@BeforeEach
	void setUp() throws Exception {
		TestHost.install();
		// Both stacks start empty in every test.
		ItemContainerStore.lastContainerId = 0;
		Interpreter.stringStackSize = 0;
	}

	/** Item definitions decoded by the client's decoder: opcode 2 name, 65 tradeable. */
	private static void items(String... names) {
		// A fresh cache holds only the items defined here; the count is kept in the field's stored
		// form.
		ItemDefinition.cache = new LinkedCache(512);
		ItemDefinition.count = names.length * 25401577;
		for (int id = 0; id < names.length; id++) {
			String name = names[id];
			boolean tradeable = name.endsWith("*");
			name = tradeable ? name.substring(0, name.length() - 1) : name;
			byte[] data = (tradeable ? "\2" + name + "\0\u0041\0" : "\2" + name + "\0\0").getBytes();
			ItemDefinition item = new ItemDefinition();
			item.decode(new Buffer(data), (byte) -15);
			ItemDefinition.cache.put(item, id);
		}
	}

	private static int run(int opcode) {
		assertEquals(1, Bounds.dispatchCommand(opcode, null, false, (byte) -2));
		return Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
	}

	private static int search(String text, boolean tradeableOnly) {
		Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = tradeableOnly ? 1 : 0;
		Interpreter.stringStack[(Interpreter.stringStackSize += -743223397) * -1312719213 - 1] = text;
		return run(4210);
	}

	private static int[] walk() {
		int[] ids = new int[4];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = run(4211);
		}
		return ids;
	}

	/**
	 * Matches by name part, ignoring case, tradeable only when asked, ordered by name; each new
	 * search's walk starts from its first result; more than 250 matches give -1.
	 */
	@Test
	void searchesItemsByName() {
		items("Iron bar*", "Bronze BAR*", "Iron ore", "Iron axe*");
		assertEquals(2, search("bar", true));
		// Ordered by name, "Bronze BAR" (1) comes before "Iron bar" (0); -1 once the results run
		// out.
		assertArrayEquals(new int[] {1, 0, -1, -1}, walk());
		assertEquals(3, search("iron", false));
		// "Iron axe" (3), "Iron bar" (0), "Iron ore" (2).
		assertArrayEquals(new int[] {3, 0, 2, -1}, walk());
		// 4212 sets the walk back to the first result.
		Bounds.dispatchCommand(4212, null, false, (byte) -2);
		assertEquals(3, run(4211));

		// 251 matches, one past the limit of 250.
		String[] many = new String[251];
		java.util.Arrays.fill(many, "Rune*");
		items(many);
		assertEquals(-1, search("rune", true));
		assertEquals(-1, run(4211));
	}

	private static void packet(FeatureToggle type, byte[] payload) {
		PacketBuffer2 in = new PacketBuffer2(payload.length + 8);
		System.arraycopy(payload, 0, in.buffer, 0, payload.length);
		FeatureToggle.handle(type, in, payload.length);
	}

	/** An offer as the GE packets carry it: state, item, price, total, done, price done. */
	private static void offer(java.nio.ByteBuffer out, int state, int item, int price, int total, int done, int spent) {
		// ByteBuffer is big-endian by default: 1 + 2 + 4 * 4 = 19 bytes per offer.
		out.put((byte) state).putShort((short) item).putInt(price).putInt(total).putInt(done).putInt(spent);
	}

	private static int run(int opcode, int argument) {
		Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = argument;
		return run(opcode);
	}

	private static Object runString(int opcode, int argument) {
		Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = argument;
		assertEquals(1, Bounds.dispatchCommand(opcode, null, false, (byte) -2));
		return Interpreter.stringStack[(Interpreter.stringStackSize += 743223397) * -1312719213];
	}

	/**
	 * GE_OFFER fills slot 2 (a sell offer, state 8 | status 2: item 1234, 100 each, 4 of 10 sold
	 * for 400) as ops 3903-3913 read it; GE_HISTORY (server time T, one event on world 301 at
	 * T - 3725000 ms: item 5, 7 each, 3 of them, names Ann and Old) as ops 3919-3926 read it, its
	 * age shown as 1:02:05 (the hand-worked example of op 3923).
	 */
	@Test
	void offerAndHistoryPackets() {
		java.nio.ByteBuffer out = java.nio.ByteBuffer.allocate(64);
		out.put((byte) 2);
		offer(out, 8 | 2, 1234, 100, 10, 4, 400);
		// Trimmed to the bytes written, so the length given matches the body.
		packet(FeatureToggle.GE_OFFER, java.util.Arrays.copyOf(out.array(), out.position()));
		assertEquals(1, run(3903, 2));
		assertEquals(1234, run(3904, 2));
		assertEquals(100, run(3905, 2));
		assertEquals(10, run(3906, 2));
		assertEquals(4, run(3907, 2));
		assertEquals(400, run(3908, 2));
		assertArrayEquals(new int[] {0, 1, 0, 0}, new int[] {run(3910, 2), run(3911, 2), run(3912, 2), run(3913, 2)});

		long serverTime = 5_000_000_000L;
		out = java.nio.ByteBuffer.allocate(64);
		// 3725000 ms is 3725 s = 1 h 2 min 5 s, shown by op 3923 as "1:02:05".
		out.putLong(serverTime).putShort((short) 301).putLong(serverTime - 3725000);
		offer(out, 5, 5, 7, 3, 3, 21);
		out.put("Ann\0Old\0".getBytes());
		packet(FeatureToggle.GE_HISTORY, java.util.Arrays.copyOf(out.array(), out.position()));
		assertEquals(1, run(3919));
		assertEquals(301, run(3920, 0));
		assertEquals("Ann", runString(3921, 0));
		assertEquals("Old", runString(3922, 0));
		assertEquals("1:02:05", runString(3923, 0));
		assertEquals(3, run(3924, 0));
		assertEquals(7, run(3925, 0));
		assertEquals(5, run(3926, 0));
	}

	/** A slot the server never sent reads as an empty buy offer (status 0), as the offer panel shows it. */
	@Test
	void aSlotNeverSentIsEmpty() {
		assertEquals(1, run(3910, 5));
		assertEquals(0, run(3903, 5));
	}

	private static ExchangeRecord record(String name, int world) {
		ExchangeRecord record = new ExchangeRecord();
		record.label = name;
		// The world is kept in the field's stored form.
		record.world = world * 437238153;
		return record;
	}

	private static String[] names() {
		String[] names = new String[MarketState.events.items.size()];
		for (int i = 0; i < names.length; i++) {
			Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = i;
			Bounds.dispatchCommand(3921, null, false, (byte) -2);
			names[i] = (String) Interpreter.stringStack[(Interpreter.stringStackSize += 743223397) * -1312719213];
		}
		return names;
	}

	/** History by name (3914), and by world with the client's own world first (3916). */
	@Test
	void sortsHistory() {
		MarketState.events = new ExchangeRecordList();
		MarketState.events.items.add(record("Cod", 302));
		MarketState.events.items.add(record("Ash", 301));
		MarketState.events.items.add(record("Bow", 330));
		Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 1;
		Bounds.dispatchCommand(3914, null, false, (byte) -2);
		assertArrayEquals(new String[] {"Ash", "Bow", "Cod"}, names());

		// Own world 330, so Bow comes first; then Ash (301) before Cod (302).
		client.worldId = 330 * -1096008593;
		Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 1;
		Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 1;
		Bounds.dispatchCommand(3916, null, false, (byte) -2);
		assertArrayEquals(new String[] {"Bow", "Ash", "Cod"}, names());
	}
}
