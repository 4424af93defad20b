package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.runelite.api.hooks.Callbacks;

/**
 * A script is decoded by the client's own reader (ClassReader.parseClassData, as
 * RankComparator.loadCachedDefinition does before caching it) and run as a script event
 * (ObjectDefinition2.runScript: PathGrid.runCallback, the interpreter loop, Bounds.dispatchCommand).
 */
class ScriptRunTest {

	/** Writes a script in the layout ClassReader reads: marker, code, trailer, trailer length. */
	static final class Script {
		/**
		 * The whole script collects here: the marker, each op in turn, then what bytes() appends.
		 */
		final ByteArrayOutputStream code = new ByteArrayOutputStream();
		final DataOutputStream out = new DataOutputStream(code);
		/**
		 * The number of instructions, written into the trailer. Each op() and str() adds one,
		 * whatever its operand size.
		 */
		int count;
		final List<int[]> switches = new ArrayList<>();

		Script() throws IOException {
			// The marker opens the layout, so it is written once, before any op.
			out.writeByte(0);
		}

		Script op(int opcode, int operand) throws IOException {
			out.writeShort(opcode);
			// These opcodes and every opcode above 99 take one operand byte. writeByte keeps only
			// the low 8 bits, so an operand above 255 here is cut.
			if (opcode == 21 || opcode == 38 || opcode == 39 || opcode == 63 || opcode > 99) {
				out.writeByte(operand); // a one-byte smart
			} else {
				out.writeInt(operand);
			}
			count++;
			return this;
		}

		Script str(String s) throws IOException {
			// Opcode 3 pushes a string written inline as Latin-1 and ended by a zero byte. A NUL
			// in the string would end it early.
			out.writeShort(3);
			out.write(s.getBytes("ISO-8859-1"));
			out.writeByte(0);
			count++;
			return this;
		}

		/** A switch table of (key, jump) pairs. */
		Script table(int... pairs) {
			// The pairs are kept as given and numbered in the order added; the first table is 0,
			// the operand of op(60, 0). An odd count makes bytes() throw on pairs[i + 1].
			switches.add(pairs);
			return this;
		}

		/**
		 * Appends to out, so call it once. A second call writes a second trailer after the first.
		 */
		byte[] bytes(int intLocals, int objLocals, int intArgs, int objArgs) throws IOException {
			ByteArrayOutputStream tail = new ByteArrayOutputStream();
			DataOutputStream t = new DataOutputStream(tail);
			// One byte for the table count, so at most 255 tables.
			t.writeByte(switches.size());
			for (int[] pairs : switches) {
				t.writeShort(pairs.length / 2);
				for (int i = 0; i < pairs.length; i += 2) {
					t.writeInt(pairs[i]);
					t.writeInt(pairs[i + 1]);
				}
			}
			// The trailer: instruction count, int and object locals, int and object args, then the
			// switch tables.
			out.writeInt(count);
			out.writeShort(intLocals);
			out.writeShort(objLocals);
			out.writeShort(intArgs);
			out.writeShort(objArgs);
			out.write(tail.toByteArray());
			// This last short counts only the switch-table bytes, not the int and four shorts
			// before them. One table of one pair gives 1 + 2 + 8 = 11.
			out.writeShort(tail.size());
			return code.toByteArray();
		}
	}

	/**
	 * Every report from the client's error handler. A passing run leaves it empty.
	 */
	final List<Throwable> errors = new ArrayList<>();

	@BeforeEach
	void setUp() throws Exception {
		Callbacks callbacks = HeadlessClient.install();
		// A report without a throwable becomes an AssertionError carrying its message, so a failed
		// assertEquals on the list shows it.
		callbacks.setErrorHandler((message, error) -> errors.add(error == null ? new AssertionError(message) : error));
		// Fresh varps for each test, so values set by an earlier run can't satisfy a later
		// assertion.
		ServerList.bitValues = new int[200];
		// Scripts are stored by id; clearing keeps one test's script 7 or 8 from answering another
		// test's call.
		OpcodeContext.cache.clear();
	}

	/** Decodes the script as the loader does and caches it under its id. */
	static void store(int id, byte[] data) {
		OpcodeContext.cache.put(ClassReader.parseClassData(data, (byte) 72), id);
	}

	/**
	 * args[0] is the script id and the rest are its int arguments: run(7, 20, 22) gives script 7
	 * the values 20 and 22.
	 */
	static void run(Object... args) {
		PendingAction action = new PendingAction();
		action.args = args;
		ObjectDefinition2.runScript(action, 0);
	}

	@Test
	void runsAScriptThroughSeveralOpcodeGroups() throws Exception {
		// Script 8: (a, b) -> a * b, by the math group's 4002.
		store(8, new Script().op(33, 0).op(33, 1).op(4002, 0).op(21, 0).bytes(2, 0, 2, 0));
		Script main = new Script()
				.op(33, 0).op(33, 1).op(4000, 0)            // 20 + 22 = 42 (math group)
				.op(0, 3).op(40, 8).op(2, 100)              // call script 8: 42 * 3 = 126 -> varp 100
				.op(0, 5).op(44, 105)                       // int array of 5 in object local 0
				.op(0, 2).op(0, 77).op(46, 0)               // array[2] = 77
				.op(35, 0).op(8003, 0)                      // its length, 5 (array group)
				.op(0, 2).op(45, 0).op(4000, 0).op(2, 101)  // 5 + array[2] = 82 -> varp 101
				.op(0, 2).op(60, 0)                         // switch: case 2 jumps 2 ahead
				.op(0, 999).op(6, 1).op(0, 555).op(2, 102)  // the case lands on "push 555"
				.op(0, 42).op(0, 10).op(10, 2)              // 42 > 10: jump 2 ahead
				.op(0, 111).op(6, 1).op(0, 222).op(2, 103)  // so 222 -> varp 103
				.str("ab").str("cd").op(37, 2)              // joined: "abcd"
				.op(21, 0)
				.table(2, 2);
		store(7, main.bytes(2, 1, 0, 0));

		run(7, 20, 22);

		assertEquals(List.of(), errors);
		assertEquals(126, ServerList.bitValues[100]);
		assertEquals(82, ServerList.bitValues[101]);
		assertEquals(555, ServerList.bitValues[102]);
		assertEquals(222, ServerList.bitValues[103]);
		// One string is left on the stack, the joined "abcd"; "ab" and "cd" were popped by 37.
		assertEquals(1, -1312719213 * Interpreter.stringStackSize);
		assertEquals("abcd", Interpreter.stringStack[0]);
		assertEquals(0, 502205979 * ItemContainerStore.lastContainerId);
	}

	@Test
	void theCameraOpTurnsTheCamera() throws Exception {
		// 5504 (pitch 200, yaw 1024) sets the camera the renderer reads; 5505 and 5506 read it back.
		int pitch = client.cameraPitch, yaw = client.cameraYaw;
		// The camera fields are client statics, so they are put back even when an assertion fails.
		try {
			store(9, new Script().op(0, 200).op(0, 1024).op(5504, 0).op(5505, 0).op(2, 110)
					.op(5506, 0).op(2, 111).op(21, 0).bytes(0, 0, 0, 0));
			run(9);
			assertEquals(List.of(), errors);
			assertEquals(200, -182314459 * client.cameraPitch);  // as ObjectDefinition.moveCamera reads them
			assertEquals(1024, 448267915 * client.cameraYaw);
			assertEquals(200, ServerList.bitValues[110]);
			assertEquals(1024, ServerList.bitValues[111]);
		} finally {
			client.cameraPitch = pitch;
			client.cameraYaw = yaw;
		}
	}

	@Test
	void anInterfaceGetOpLetsTheScriptGoOn() throws Exception {
		// cc_find (201) of component 149:0 makes it the active one; 1617 pushes its camera
		// value (0: it has none), and the script goes on to store it in varp 120.
		ArchiveIndex saved = EntityRenderer2.spriteLoader;
		try {
			// Only group 149 has components, one of them, which is enough for cc_find of 149:0.
			EntityRenderer2.spriteLoader = new ArchiveIndex(null, null, null, null, null);
			EntityRenderer2.spriteLoader.entries = new SceneEntity[150][];
			EntityRenderer2.spriteLoader.entries[149] = new SceneEntity[] {new SceneEntity()};
			// Preset to 9, so a 0 afterwards shows the store after 1617 ran.
			ServerList.bitValues[120] = 9;
			// Group in the high 16 bits, component in the low: 149 << 16 | 0 = 9764864.
			store(4, new Script().op(0, 149 << 16).op(201, 0).op(38, 0).op(1617, 0).op(2, 120)
					.op(21, 0).bytes(0, 0, 0, 0));
			run(4);
			assertEquals(List.of(), errors);
			assertEquals(0, ServerList.bitValues[120]);
		} finally {
			EntityRenderer2.spriteLoader = saved;
		}
	}

	@Test
	void failedRunsAreReportedAndEnd() throws Exception {
		// A loop that never ends is stopped by the op budget, an opcode below 100 with no
		// handler fails the script, and so does a call past 50 frames; each is reported once.
		store(1, new Script().op(6, -1).op(21, 0).bytes(0, 0, 0, 0));
		// Varp 10 is set to 1 before opcode 99. It must still be 1 afterwards, showing the store
		// of 2 never ran.
		store(2, new Script().op(0, 1).op(2, 10).op(99, 0).op(0, 2).op(2, 10).op(21, 0).bytes(0, 0, 0, 0));
		// Script 3 calls itself, each call a new frame, until the limit of 50 ends it.
		store(3, new Script().op(40, 3).op(21, 0).bytes(0, 0, 0, 0));
		run(1);
		assertEquals(1, errors.size());
		run(2);
		assertEquals(2, errors.size());
		assertEquals(1, ServerList.bitValues[10]);
		run(3);
		assertEquals(3, errors.size());
		assertEquals(50, -1678931761 * Interpreter.frameDepth);
	}
}
