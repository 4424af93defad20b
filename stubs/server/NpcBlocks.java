// Stand-in for the game server's operator tools (the real ones can't be had): the console commands
// that put an update block on an NPC, which the next tick's NPC update carries to every player.
package server;

import static server.PlayerBlocks.arg;
import static server.PlayerBlocks.rest;
import static server.PlayerBlocks.smart;

import server.GameServer.Out;

/**
 * One console command per update block that the client reads for an NPC
 * (PlayerSyncState.readNpcUpdates), each named {@code npc<block>} with the NPC's index first.
 * A command queues its block on the NPC by its mask bit (GameServer.Npc.blocks), in the byte
 * transforms of the client's reader; GameServer.Npc.block puts the queued blocks behind their mask.
 * Ids are the stand-in cache's (ClientCache). {@code npcsmall} sends the next NPC update in the
 * small form.
 */
final class NpcBlocks {
	private NpcBlocks() {
	}

	static void register(Console console) {
		GameServer server = console.server;
		console.action("npcanim", "<index> <animation> [delay]: the NPC plays an animation, -1 stops it (NPC block 1)",
				a -> queue(server, a, 1, new Out().s(arg(a, 1, -1)).b(arg(a, 2, 0) + 128)));
		console.action("npcspotanim", "<index> <spot animation> [height] [delay] [slot]: a spot animation on the NPC, -1 takes it off (NPC block 65536)",
				a -> queue(server, a, 65536, shortAdd(new Out().b(-1).b(arg(a, 4, 0)), arg(a, 1, -1)).i(arg(a, 2, 0) << 16 | arg(a, 3, 0) & 65535)));
		console.action("npchit", "<index> <hit splat> <amount> [health bar] [health]: a hit splat (-1 none) and a health bar at health of its width, 30 if not given (NPC block 128)", a -> {
			int type = arg(a, 1, -1);
			Out block = new Out().b(1 + 128);
			if (type < 0) {
				smart(block, 32766);
			} else {
				smart(smart(block, type), arg(a, 2, 0));
			}
			smart(block, 0);
			int bar = arg(a, 3, -1);
			block.b(bar < 0 ? 0 : -1);
			if (bar >= 0) {
				smart(smart(smart(block, bar), 0), 0).b(-arg(a, 4, 30));
			}
			queue(server, a, 128, block);
		});
		console.action("npcsay", "<index> <text>: overhead text over the NPC (NPC block 16)",
				a -> queue(server, a, 16, new Out().str(rest(a, 1))));
		console.action("npcface", "<index> <entity>: the NPC faces an NPC index, or 65536 + a player index, -1 none (NPC block 8)", a -> {
			int entity = arg(a, 1, -1) & 0xffffff;
			queue(server, a, 8, shortAddLE(new Out(), entity).b(-(entity >> 16)));
		});
		console.action("npcfacedir", "<index> <direction 0-2047> [instant 0/1]: the NPC turns to a direction (NPC block 131072)",
				a -> queue(server, a, 131072, shortAdd(new Out(), arg(a, 1, 0)).b(arg(a, 2, 0))));
		console.action("npcforcemove", "<index> <start dx> <dy> <end dx> <dy> <start cycle> <end cycle> [direction]: a forced move, tiles from the NPC's, cycles from now (NPC block 4096)",
				a -> queue(server, a, 4096, shortAdd(shortAddLE(new Out().b(arg(a, 1, 0) + 128).b(-arg(a, 2, 0)).b(arg(a, 3, 0) + 128).b(-arg(a, 4, 0))
						.s(arg(a, 5, 0)), arg(a, 6, 0)), arg(a, 7, 0))));
		console.action("npctint", "<index> <hue> <saturation> <lightness> <amount> [start] [end]: tints the NPC's model over the cycles given (NPC block 32768)",
				a -> queue(server, a, 32768, shortLE(shortAddLE(new Out(), arg(a, 5, 0)), arg(a, 6, 150)).b(-arg(a, 1, 0)).b(128 - arg(a, 2, 0))
						.b(arg(a, 3, 0) + 128).b(arg(a, 4, 0) + 128)));
		console.action("npctransform", "<index> <definition>: the NPC takes another definition (NPC block 64)",
				a -> queue(server, a, 64, shortLE(new Out(), arg(a, 1, 0))));
		console.action("npcname", "<index> <name>: the NPC's name (NPC block 1024)", a -> queue(server, a, 1024, new Out().str(rest(a, 1))));
		console.action("npclevel", "<index> <level>: the NPC's combat level (NPC block 512)", a -> queue(server, a, 512, new Out().i(arg(a, 1, 0))));
		console.action("npcmodels", "<index> [model...]: the NPC's models, none puts its definition's back (NPC block 2048)", a -> {
			Out block = new Out().b(a.length > 1 ? 2 : 1);
			if (a.length > 1) {
				block.b(-(a.length - 1));
				for (int i = 1; i < a.length; i++) {
					shortAddLE(block, arg(a, i, 0));
				}
			}
			queue(server, a, 2048, block);
		});
		console.action("npchead", "<index> [model...]: the NPC's chathead models, none puts its definition's back (NPC block 16384)", a -> {
			Out block = new Out().b(a.length > 1 ? 2 : 1);
			if (a.length > 1) {
				block.b(a.length - 1 + 128);
				for (int i = 1; i < a.length; i++) {
					shortAdd(block, arg(a, i, 0));
				}
			}
			queue(server, a, 16384, block);
		});
		console.action("npcmoveanims", "<index> <animation...>: up to 15 movement animations in the block's order (the NPC's turn left, turn right, walk, walk back, left and right, run ..., crawl ..., idle), the rest its definition's (NPC block 262144)", a -> {
			int count = Math.min(15, a.length - 1);
			Out values = new Out();
			for (int i = 0; i < count; i++) {
				int id = arg(a, i + 1, 0);
				int form = i == 0 || i == 4 || i >= 12 ? 0 : i == 2 || i == 5 || i == 10 ? 1 : i == 6 || i == 11 ? 2 : 3;
				if (form == 0) {
					shortLE(values, id);
				} else if (form == 1) {
					shortAdd(values, id);
				} else if (form == 2) {
					shortAddLE(values, id);
				} else {
					values.s(id);
				}
			}
			queue(server, a, 262144, shortAdd(new Out(), (1 << count) - 1).raw(values.bytes()));
		});
		console.action("npcheadicons", "<index> [<sprite group> <sprite>...]: head icons over the NPC from slot 0, none takes them off (NPC block 524288)", a -> {
			int slots = Math.min(8, (a.length - 1) / 2);
			Out block = new Out().b((1 << slots) - 1 + 128);
			for (int slot = 0; slot < slots; slot++) {
				int group = arg(a, 1 + slot * 2, 0);
				shortLE(block.b(group).b(group >> 8).b(group >> 16).b(group >> 24), arg(a, 2 + slot * 2, 0));
			}
			queue(server, a, 524288, block);
		});
		console.action("npcops", "<index> <mask>: hides the NPC's options, bit n option n (NPC block 8192)", a -> queue(server, a, 8192, new Out().b(arg(a, 1, 0))));
		console.action("npcdropped4", "<index> <short> <int>: block 4, read and dropped by the client", a -> {
			int value = arg(a, 2, 0);
			queue(server, a, 4, new Out().s(arg(a, 1, 0)).b(value >> 16).b(value >> 24).b(value).b(value >> 8));
		});
		console.action("npcdropped2", "<index> <short> <short> <byte>: block 2, read and dropped by the client",
				a -> queue(server, a, 2, shortLE(new Out(), arg(a, 1, 0)).s(arg(a, 2, 0)).b(arg(a, 3, 0))));
		console.action("npcsmall", "[command...]: runs the command; the next NPC update goes in the small form (NPC_INFO_SMALL: offsets within 31 tiles)", a -> {
			server.smallNpcInfo = true;
			if (a.length > 0) {
				console.run(String.join(" ", a));
			}
		});
	}

	/** Queues a block on the NPC whose index is the first argument. */
	static void queue(GameServer server, String[] args, int mask, Out block) {
		server.npc(Integer.parseInt(args[0])).blocks.put(mask, block.bytes());
	}

	/** Buffer.readShortUnsigned: low byte first. */
	static Out shortLE(Out out, int value) {
		return out.b(value).b(value >> 8);
	}

	/** Buffer.readUnsignedShortNeg (readUnsignedShortAdd): high byte, then the low byte + 128. */
	static Out shortAdd(Out out, int value) {
		return out.b(value >> 8).b(value + 128);
	}

	/** BufferUtil.readUnsignedShortAddLE: the low byte + 128, then the high byte. */
	static Out shortAddLE(Out out, int value) {
		return out.b(value + 128).b(value >> 8);
	}
}
