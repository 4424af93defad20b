package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The NPC update packet through the dispatcher: add, update block, move, remove; a frame of the wrong length. */
class NpcUpdateTest {

	Renderer view;
	Helpers guard = new Helpers();
	Helpers changed = new Helpers();

	@BeforeEach
	void setUp() throws Exception {
		TestHost.install();
		TestHost.installWriter();
		view = new Renderer(-1, 104, 104, 25, ViewMode.DEFAULT);
		LoginState.defaultHandler = view;
		Helpers.definitionCache.put(guard, 11);
		Helpers.definitionCache.put(changed, 12);
		// The local player stands on tile (50, 50) of the view.
		LocalPlayer.localPlayer = new Player(1);
		LocalPlayer.localPlayer.pathX[0] = 50;
		LocalPlayer.localPlayer.pathY[0] = 50;
	}

	/** Dispatches NPC_INFO_SMALL with its length set as readPacket sets it. */
	void dispatch(Bits payload) {
		byte[] bytes = payload.toBytes();
		PacketBuffer2 buffer = new PacketBuffer2(256);
		System.arraycopy(bytes, 0, buffer.buffer, 0, bytes.length);
		// Set as readPacket sets it, scaled by LENGTH_ENCODE, so the handler's length check sees
		// exactly the bytes written.
		client.packetWriter.packetLength = bytes.length * FeatureToggle.LENGTH_ENCODE;
		FeatureToggle.handle(FeatureToggle.NPC_INFO_SMALL, buffer, bytes.length);
	}

	@Test
	void addsChangesMovesAndRemovesAnNpc() {
		// No NPC yet; add index 3 with definition 11 at (+2, -3) from the local player, with a block.
		Bits add = new Bits().bits(8, 0);
		// The offsets are 6-bit two's complement: -3 & 63 = 61 reads back as -3. The NPC lands at
		// (50 + 2, 50 - 3) = (52, 47).
		add.bits(16, 3).bits(14, 11).bits(6, 2).bits(6, -3 & 63).bits(1, 1).bits(1, 0).bits(3, 0).bits(1, 1);
		// Index 65535 ends the list of added NPCs. align moves to the next whole byte, where the
		// update blocks start.
		add.bits(16, 65535).align();
		add.bytes(64).bytes(12, 0);   // mask 64: the NPC turns into definition 12 (short, little-endian)
		dispatch(add);
		Npc npc = (Npc) view.npcs.get(3L);
		assertSame(changed, npc.definition);
		assertEquals(52, npc.pathX[0]);
		assertEquals(47, npc.pathY[0]);
		// Orientation field 0 is client.orientations[0], 256: the NPC faces and turns that way.
		assertEquals(256, npc.getAngle(0));
		assertEquals(256, npc.targetOrientation * -1312455809);
		assertEquals(1, view.npcs.size((short) 0));

		// It walks one step: directions run NW, N, NE, W, E, SW, S, SE (Mover.addStep), so 6 is south.
		dispatch(new Bits().bits(8, 1).bits(1, 1).bits(2, 1).bits(3, 6).bits(1, 0).align());
		// A step south lowers y by one: 47 - 1 = 46.
		assertEquals(46, npc.pathY[0]);
		assertEquals(1, view.npcs.size((short) 0));

		// It is removed (type 3): it leaves the list and loses its definition.
		dispatch(new Bits().bits(8, 1).bits(1, 1).bits(2, 3).align());
		assertEquals(0, view.npcs.size((short) 0));
		assertNull(npc.definition);

		// A frame that does not use up the length the packet announced is refused.
		Bits frame = new Bits().bits(8, 0).bits(16, 65535).align();
		byte[] bytes = frame.toBytes();
		PacketBuffer2 buffer = new PacketBuffer2(256);
		System.arraycopy(bytes, 0, buffer.buffer, 0, bytes.length);
		// One byte more is announced than the frame holds, so the frame leaves part of the length
		// unread.
		client.packetWriter.packetLength = (bytes.length + 1) * FeatureToggle.LENGTH_ENCODE;
		assertThrows(RuntimeException.class, () -> FeatureToggle.handle(FeatureToggle.NPC_INFO_SMALL, buffer, bytes.length + 1));
	}
}
