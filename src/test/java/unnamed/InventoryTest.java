package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.runelite.api.hooks.Callbacks;

/** The inventory packet through the dispatcher into ItemContainerStore. */
class InventoryTest {

	static final int CONTAINER = 93;

	/** UPDATE_INV: short container, then (short slot, short item + 1, int quantity) to the end. */
	static PacketBuffer2 updateInv(int container, int... slotItemQuantity) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(container);
		for (int i = 0; i < slotItemQuantity.length; i += 3) {
			out.writeShort(slotItemQuantity[i]);
			// Items go on the wire as id + 1, so an empty slot (-1) is sent as 0.
			out.writeShort(slotItemQuantity[i + 1] + 1);
			out.writeInt(slotItemQuantity[i + 2]);
		}
		// The buffer is larger than any packet here. Only the length given to dispatch is read, so
		// the trailing zeros are not taken as entries.
		PacketBuffer2 buffer = new PacketBuffer2(5000);
		System.arraycopy(bytes.toByteArray(), 0, buffer.buffer, 0, bytes.size());
		return buffer;
	}

	static void dispatch(PacketBuffer2 buffer, int length) {
		FeatureToggle.handle(FeatureToggle.UPDATE_INV, buffer, length);
	}

	@Test
	void fillsAndEmptiesSlotsOfAContainer() throws IOException {
		// The container is static: it is reset before the test so it starts empty, and again after
		// so no other test sees it.
		ItemContainerStore.resetContainer(CONTAINER);
		try {
			// Slot 0: 1000 of item 995; slot 3: one of item 4151 (slots 1 and 2 stay empty).
			dispatch(updateInv(CONTAINER, 0, 995, 1000, 3, 4151, 1), 2 + 16);
			ItemContainerStore inv = (ItemContainerStore) ItemContainerStore.containers.get(CONTAINER);
			// Slots up to the highest one written exist. The skipped slots 1 and 2 hold -1 with
			// quantity 0.
			assertArrayEquals(new int[] {995, -1, -1, 4151}, inv.itemIds);
			assertArrayEquals(new int[] {1000, 0, 0, 1}, inv.quantities);
			assertEquals(2, inv.count());
			assertEquals(1000, ItemContainerStore.getTotalItemQuantity(CONTAINER, 995));

			// Item id 0 on the wire (-1 + 1) empties the slot, whatever quantity is sent.
			dispatch(updateInv(CONTAINER, 0, -1, 55), 2 + 8);
			assertEquals(-1, inv.itemIds[0]);
			assertEquals(0, ItemContainerStore.getQuantity(CONTAINER, 0));
			// A slot past the end and an unknown container both read 0 rather than failing.
			assertEquals(0, ItemContainerStore.getQuantity(CONTAINER, 9));
			assertEquals(0, ItemContainerStore.getQuantity(CONTAINER + 1, 0));
		} finally {
			ItemContainerStore.resetContainer(CONTAINER);
		}
	}

	@Test
	void scriptsReadTheItemsOfAContainer() throws Exception {
		List<Throwable> errors = new ArrayList<>();
		Callbacks callbacks = HeadlessClient.install();
		// Errors are collected so one assert can show the script ran clean. A report with no
		// throwable still shows up as an AssertionError.
		callbacks.setErrorHandler((message, error) -> errors.add(error == null ? new AssertionError(message) : error));
		// The script stores its results at 120..123, so the array must reach index 123.
		ServerList.bitValues = new int[200];
		ItemContainerStore.resetContainer(CONTAINER);
		try {
			// 1000 coins (995) in slots 0 and 2, an axe (1351) in slot 1
			dispatch(updateInv(CONTAINER, 0, 995, 1000, 1, 1351, 1, 2, 995, 5), 2 + 24);
			ScriptRunTest.store(20, new ScriptRunTest.Script()
					.op(0, CONTAINER).op(0, 1).op(3301, 0).op(2, 120)     // the item in slot 1
					.op(0, CONTAINER).op(0, 2).op(3302, 0).op(2, 121)     // the count in slot 2
					.op(0, CONTAINER).op(0, 995).op(3303, 0).op(2, 122)   // the total of 995
					.op(0, CONTAINER).op(0, 7).op(3301, 0).op(2, 123)     // past the end: none
					.op(21, 0).bytes(0, 0, 0, 0));
			ScriptRunTest.run(20);
			assertEquals(List.of(), errors);
			// 1005 = 1000 in slot 0 + 5 in slot 2, and slot 7 gives -1.
			assertArrayEquals(new int[] {1351, 5, 1005, -1}, Arrays.copyOfRange(ServerList.bitValues, 120, 124));
		} finally {
			ItemContainerStore.resetContainer(CONTAINER);
		}
	}
}
