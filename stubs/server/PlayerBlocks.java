// Stand-in for the game server's operator tools (the real ones can't be had): the console commands
// that queue one of a player's update blocks for the next tick's player update.
package server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import server.GameServer.Out;
import server.GameServer.Session;

/**
 * One console command a player update block, {@code player<block> <name> <fields>}: it queues the
 * block on the named player ({@link Session#pending}, by its mask bit), and the next tick's player
 * update carries it to every player in view, the named one too. Each field is written in the byte
 * form that PlayerManager.readUpdateBlocks reads it with (named at each block). The chat (512) and
 * appearance (64) blocks ride as before, with a public chat line and when a player comes into view.
 */
final class PlayerBlocks {
	/** Writes a block's bytes from the command's arguments (args[0] the player's name). */
	interface Block {
		void write(Out out, String[] args);
	}

	static void register(Console console) {
		// 16: short id (65535 for -1), the start delay (readUnsignedByteSub: + 128).
		block(console, "playeranim", 16, "<player> <animation, -1 stops> [delay]: an animation (mask 16)",
				(o, a) -> o.s(arg(a, 1, 0) & 65535).b(arg(a, 2, 0) + 128));
		// 65536: the count and slot (readNegUnsignedByte), the id (readShortOffsetStatic: low byte + 128
		// first), height << 16 | delay (readIntScrambled: little-endian).
		block(console, "playerspotanim", 65536, "<player> <spot animation, -1 removes> [height] [delay] [slot]: a spot animation (mask 65536)", (o, a) -> {
			int id = arg(a, 1, 0) & 65535;
			int packed = arg(a, 2, 0) << 16 | arg(a, 3, 0) & 65535;
			o.b(-1).b(-arg(a, 4, 0)).b(id + 128).b(id >> 8).b(packed).b(packed >> 8).b(packed >> 16).b(packed >> 24);
		});
		// 2: one hit (type, amount, delay 0: smarts) and, with a health bar, its update (the count:
		// readUnsignedByteSub; definition, span 0, delay 0: smarts; the ratio: readNegUnsignedByte).
		block(console, "playerhit", 2, "<player> <hit splat> <amount> [health bar] [ratio]: a hit splat and a health bar (mask 2)", (o, a) -> {
			smart(smart(smart(o.b(1), arg(a, 1, 0)), arg(a, 2, 0)), 0);
			if (a.length > 3) {
				smart(smart(smart(o.b(1 + 128), arg(a, 3, 0)), 0), 0).b(-arg(a, 4, 0));
			} else {
				o.b(128);
			}
		});
		// 1: the text, 0-terminated.
		block(console, "playersay", 1, "<player> <text>: overhead text (mask 1)", (o, a) -> o.str(rest(a, 1)));
		// 128: an NPC index, or 65536 + a player index; 16777215 for none (low 16 bits a short, the
		// high byte readNegUnsignedByte).
		block(console, "playerface", 128, "<player> <NPC index, or 65536 + player index, -1 none>: face an entity (mask 128)", (o, a) -> {
			int index = arg(a, 1, -1) & 0xffffff;
			o.s(index).b(-(index >> 16));
		});
		// 4: the direction (0-2047: 0 south, 512 west, 1024 north, 1536 east), readShortUnsigned:
		// little-endian.
		block(console, "playerfacedir", 4, "<player> <direction 0-2047>: face a direction (mask 4)", (o, a) -> o.b(arg(a, 1, 0)).b(arg(a, 1, 0) >> 8));
		// 256: start x (readNegByte), start y, end x, end y (readByteStatic: + 128), in tiles from the
		// player's; start and end cycles from now (readShortOffsetStatic); the direction
		// (readShortUnsigned).
		block(console, "playerforcemove", 256, "<player> <start dx> <start dy> <end dx> <end dy> <start cycle> <end cycle> <direction>: a forced move (mask 256)", (o, a) -> {
			o.b(-arg(a, 1, 0)).b(arg(a, 2, 0) + 128).b(arg(a, 3, 0) + 128).b(arg(a, 4, 0) + 128);
			o.b(arg(a, 5, 0) + 128).b(arg(a, 5, 0) >> 8).b(arg(a, 6, 0) + 128).b(arg(a, 6, 0) >> 8).b(arg(a, 7, 0)).b(arg(a, 7, 0) >> 8);
		});
		// 4096: start cycle from now (readShortUnsigned), end cycle (readShortOffsetStatic), hue
		// (readOffsetByte: 128 - v), saturation (readByteStatic: + 128), lightness (readNegByte),
		// amount (readNegUnsignedByte).
		block(console, "playertint", 4096, "<player> <hue> <saturation> <lightness> <amount> [start cycle] [end cycle]: a colour tint (mask 4096)", (o, a) -> {
			int start = arg(a, 5, 0);
			int end = arg(a, 6, 100);
			o.b(start).b(start >> 8).b(end + 128).b(end >> 8).b(128 - arg(a, 1, 0)).b(arg(a, 2, 0) + 128).b(-arg(a, 3, 0)).b(-arg(a, 4, 0));
		});
		// 8: a short (readShortOffsetStatic), a byte (readNegUnsignedByte), a byte (readUnsignedByteSub),
		// length and bytes: the client reads it and drops it.
		block(console, "playerdropped", 8, "<player> <short> <byte> <byte> [text]: the block the client reads and drops (mask 8)", (o, a) -> {
			byte[] text = rest(a, 4).getBytes(StandardCharsets.ISO_8859_1);
			o.b(arg(a, 1, 0) + 128).b(arg(a, 1, 0) >> 8).b(-arg(a, 2, 0)).b(arg(a, 3, 0) + 128).b(text.length).raw(text);
		});
		// 1024: this tick's step speed (readByteStatic: + 128); 8192: the lasting one (readSignedByte).
		block(console, "playermovetype", 1024, "<player> <0 slow, 1 walk, 2 run, 127 instant>: the speed of this tick's step (mask 1024)",
				(o, a) -> o.b(arg(a, 1, 1) + 128));
		block(console, "playermovemode", 8192, "<player> <0 slow, 1 walk, 2 run, 127 instant>: the speed of its steps from now (mask 8192)",
				(o, a) -> o.b(arg(a, 1, 1)));
		// 0x4000: three strings.
		block(console, "playeroptions", 0x4000, "<player> [three words]: the player's three option strings (mask 16384)",
				(o, a) -> o.str(a.length > 1 ? a[1] : "").str(a.length > 2 ? a[2] : "").str(a.length > 3 ? a[3] : ""));
	}

	/** Registers a command that queues the block of the mask bit on the named player. */
	static void block(Console console, String name, int mask, String help, Block block) {
		console.action(name, help, args -> {
			Session player = console.server.online.get(args[0].toLowerCase());
			if (player == null) {
				throw new IllegalArgumentException(args[0] + " is not logged in");
			}
			Out out = new Out();
			block.write(out, args);
			player.pending.put(mask, out.bytes());
		});
	}

	/** Buffer.readSmartOrShort: a byte below 128, else a short + 32768. */
	static Out smart(Out out, int value) {
		return value < 128 ? out.b(value) : out.s(value + 32768);
	}

	static int arg(String[] args, int index, int otherwise) {
		return args.length > index ? Integer.parseInt(args[index]) : otherwise;
	}

	static String rest(String[] args, int from) {
		return from < args.length ? String.join(" ", Arrays.copyOfRange(args, from, args.length)) : "";
	}
}
