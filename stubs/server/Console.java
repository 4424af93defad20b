// Stand-in for the game server's operator tools (the real ones can't be had): each line typed on the
// stand-in's standard input sends one of the server packets that nothing else sends.
package server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import server.GameServer.Out;
import server.GameServer.Session;

/**
 * Reads commands from standard input, one a line: {@code [@name] command arguments}. A command
 * goes to the named logged-in player, or without {@code @name} to every logged-in player; the NPC
 * commands change the map area's NPCs, which every player sees. {@code help} lists the commands.
 * Tiles are world tiles (the start tile is 3250 3250).
 */
final class Console {
	/** A command: its arguments' help, and what it sends to one player. */
	interface Command {
		void send(Session player, String[] args) throws IOException;
	}

	/** A command that changes what the server keeps (an actor's next update), run once whatever the @name. */
	interface Action {
		void run(String[] args) throws IOException;
	}

	final GameServer server;
	final Map<String, String> usage = new TreeMap<>();
	final Map<String, Command> commands = new TreeMap<>();
	final Map<String, Action> actions = new TreeMap<>();
	/** The world entities each player's client keeps (wentityadd), in its list order: id, x, y, size. */
	final Map<Session, List<int[]>> worldEntities = new HashMap<>();

	Console(GameServer server) {
		this.server = server;
		this.command("message", "<text>: a game message (MESSAGE_GAME)", (p, a) -> p.message(GameServer.CHAT_GAME, null, String.join(" ", a)));
		this.command("inv", "<slot> <item> [quantity]: sets a slot of the inventory (UPDATE_INV; item -1 empties it)", (p, a) -> {
			int item = Integer.parseInt(a[1]);
			p.send(GameServer.UPDATE_INV, -2, new Out().s(GameServer.INVENTORY).s(Integer.parseInt(a[0])).s(item + 1)
					.i(item < 0 ? 0 : a.length > 2 ? Integer.parseInt(a[2]) : 1).bytes());
		});
		this.command("objadd", "<x> <y> <item> [quantity]: a ground item on a tile (OBJ_ADD)", (p, a) -> p.send(GameServer.OBJ_ADD, 16,
				GameServer.objAdd(Integer.parseInt(a[0]), Integer.parseInt(a[1]), Integer.parseInt(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 1)));
		this.command("objdel", "<x> <y> <item> [quantity]: takes it off (OBJ_DEL)", (p, a) -> p.send(GameServer.OBJ_DEL, 9,
				new Out().b(0).b(Integer.parseInt(a[0]) - GameServer.VIEW_BASE).b(Integer.parseInt(a[1]) - GameServer.VIEW_BASE)
						.s(Integer.parseInt(a[2])).i(a.length > 3 ? Integer.parseInt(a[3]) : 1).bytes()));
		this.command("varp", "<id> <value>: a varp, a byte value (VARP_SMALL)", (p, a) -> p.send(GameServer.VARP_SMALL, 3,
				new Out().s(Integer.parseInt(a[0])).b(Integer.parseInt(a[1])).bytes()));
		this.command("varpl", "<id> <value>: a varp, an int value (VARP_LARGE)", (p, a) -> p.send(GameServer.VARP_LARGE, 6,
				new Out().s(Integer.parseInt(a[0])).i(Integer.parseInt(a[1])).bytes()));
		this.command("song", "<id>: plays a song, -1 stops it (MIDI_SONG)", (p, a) -> p.send(GameServer.MIDI_SONG, 2,
				new Out().s(Integer.parseInt(a[0]) & 65535).bytes()));
		this.command("sound", "<id> [loops] [delay]: a sound effect (SYNTH_SOUND)", (p, a) -> p.send(GameServer.SYNTH_SOUND, 5,
				new Out().s(Integer.parseInt(a[0])).b(a.length > 1 ? Integer.parseInt(a[1]) : 1).s(a.length > 2 ? Integer.parseInt(a[2]) : 0).bytes()));
		this.command("reflect", "<class> <field>: a reflection check that reads a static int field (REFLECTION_CHECKER)", (p, a) -> {
			p.reflectionTypes = new int[] {0};
			p.send(GameServer.REFLECTION_CHECKER, -2, new Out().b(1).i((int) (System.currentTimeMillis() & 0x7fffffff)).b(0).str(a[0]).str(a[1]).bytes());
		});
		this.command("clan", "<slot> [<name> <member>...]: a clan channel in slot 0-2, no name clears it (CLANCHANNEL_FULL)", (p, a) -> {
			Out clan = new Out().b(Integer.parseInt(a[0]));
			if (a.length > 1) {
				// ClanChat.decodeFrom: flags 2 (names), key, time, name, a byte, talk and join ranks, the members.
				clan.b(2).l(0).l(System.currentTimeMillis()).str(a[1]).b(0).b(0).b(0).s(a.length - 2);
				for (int i = 2; i < a.length; i++) {
					clan.str(a[i]).b(0).s(GameServer.WORLD);
				}
			}
			p.send(GameServer.CLANCHANNEL_FULL, -2, clan.bytes());
		});
		this.command("clandelta", "<slot> add <name> | <slot> remove <index>: a change to the clan channel (CLANCHANNEL_DELTA)", (p, a) -> {
			Out delta = new Out().b(Integer.parseInt(a[0]));
			if (a[1].equals("add")) {
				delta.b(1).b(255).str(a[2]).s(GameServer.WORLD).b(0).l(0);
			} else {
				delta.b(3).s(Integer.parseInt(a[2])).b(0).b(255);
			}
			p.send(GameServer.CLANCHANNEL_DELTA, -2, delta.bytes());
		});
		this.command("clansettings", "<slot> <clan name> [member...]: the clan settings in slot 0-1, whole (CLANSETTINGS_DELTA: cleared, then the name and members)", (p, a) -> {
			p.send(GameServer.CLANSETTINGS_DELTA, -2, new Out().b(Integer.parseInt(a[0])).bytes());
			Out settings = new Out().b(Integer.parseInt(a[0])).b(1).str(a[1]).i(0);
			for (int i = 2; i < a.length; i++) {
				settings.b(2).b(255).str(a[i]).s(0);
			}
			p.send(GameServer.CLANSETTINGS_DELTA, -2, settings.bytes());
		});
		this.command("clansettingsdelta", "<slot> add <name> | <slot> remove <index> | <slot> rank <index> <rank>: one change to the clan settings (CLANSETTINGS_DELTA)", (p, a) -> {
			Out delta = new Out().b(Integer.parseInt(a[0]));
			if (a[1].equals("add")) {
				delta.b(2).b(255).str(a[2]).s(0);
			} else if (a[1].equals("remove")) {
				delta.b(3).s(Integer.parseInt(a[2]));
			} else {
				delta.b(4).s(Integer.parseInt(a[2])).b(Integer.parseInt(a[3]));
			}
			p.send(GameServer.CLANSETTINGS_DELTA, -2, delta.bytes());
		});
		this.command("opensub", "<parent group> <component> <group> [mode]: opens an interface in a component (IF_OPENSUB)", (p, a) -> p.send(GameServer.IF_OPENSUB, 7,
				new Out().i(Integer.parseInt(a[0]) << 16 | Integer.parseInt(a[1])).s(Integer.parseInt(a[2])).b(a.length > 3 ? Integer.parseInt(a[3]) : 0).bytes()));
		this.command("playerop", "<slot 1-8> [text]: a player option, no text removes it (SET_PLAYER_OP)", (p, a) -> p.send(GameServer.SET_PLAYER_OP, -1,
				new Out().b(Integer.parseInt(a[0])).b(0).str(String.join(" ", Arrays.copyOfRange(a, 1, a.length))).bytes()));
		this.command("instance", "[rotation 0-3 | off]: the loaded area as an instance, each chunk of plane 0 the one east of it (the east column the west one), turned by rotation: the tree stands a chunk (8 tiles) west (REBUILD_REGION); off: the map as at login (REBUILD_NORMAL)", (p, a) -> {
			if (a.length > 0 && a[0].equals("off")) {
				p.send(GameServer.REBUILD_NORMAL, -2, GameServer.rebuild(GameServer.START_X >> 3, GameServer.START_Y >> 3));
				return;
			}
			int[][][] chunks = new int[4][13][13];
			int first = GameServer.VIEW_BASE >> 3;
			for (int plane = 0; plane < 4; plane++) {
				for (int x = 0; x < 13; x++) {
					for (int y = 0; y < 13; y++) {
						chunks[plane][x][y] = plane > 0 ? -1 : (first + (x + 1) % 13) << 14 | (first + y) << 3 | (a.length > 0 ? Integer.parseInt(a[0]) & 3 : 0) << 1;
					}
				}
			}
			p.send(GameServer.REBUILD_REGION, -2, GameServer.rebuildRegion(GameServer.START_X >> 3, GameServer.START_Y >> 3, chunks));
		});
		this.command("wentityadd", "<id> <x> <y> [size]: a world entity on a tile, its world view the size x size tiles around it (a multiple of 8, 16 if not given; WORLDENTITY_INFO, REBUILD_WORLDVIEW)", (p, a) -> {
			List<int[]> kept = this.worldEntities.computeIfAbsent(p, s -> new ArrayList<>());
			int[] entity = {Integer.parseInt(a[0]), Integer.parseInt(a[1]), Integer.parseInt(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 16};
			p.send(GameServer.WORLDENTITY_INFO, -2, GameServer.worldEntityInfo(kept, -1, 1, -1, entity));
			kept.add(entity);
			p.send(GameServer.REBUILD_WORLDVIEW, -2, GameServer.worldViewRebuild(entity));
		});
		this.command("wentitymove", "<id> <x> <y>: the world entity moves to a tile (WORLDENTITY_INFO)", (p, a) -> {
			for (int[] entity : this.worldEntities.getOrDefault(p, new ArrayList<>())) {
				if (entity[0] == Integer.parseInt(a[0])) {
					entity[1] = Integer.parseInt(a[1]);
					entity[2] = Integer.parseInt(a[2]);
				}
			}
			p.send(GameServer.WORLDENTITY_INFO, -2, GameServer.worldEntityInfo(this.worldEntities.getOrDefault(p, new ArrayList<>()), Integer.parseInt(a[0]), 2, -1, null));
		});
		this.command("wentityturn", "<id> <direction>: the world entity turns, 0-255 a full turn (WORLDENTITY_INFO)", (p, a) -> p.send(GameServer.WORLDENTITY_INFO, -2,
				GameServer.worldEntityInfo(this.worldEntities.getOrDefault(p, new ArrayList<>()), Integer.parseInt(a[0]), 1, Integer.parseInt(a[1]) & 255, null)));
		this.command("wentitydel", "<id>: the world entity and its world view are removed (WORLDENTITY_INFO)", (p, a) -> {
			List<int[]> kept = this.worldEntities.getOrDefault(p, new ArrayList<>());
			p.send(GameServer.WORLDENTITY_INFO, -2, GameServer.worldEntityInfo(kept, Integer.parseInt(a[0]), 0, -1, null));
			kept.removeIf(entity -> entity[0] == Integer.parseInt(a[0]));
		});
		PlayerBlocks.register(this);
		NpcBlocks.register(this);
	}

	void command(String name, String help, Command command) {
		this.usage.put(name, help);
		this.commands.put(name, command);
	}

	void action(String name, String help, Action action) {
		this.usage.put(name, help);
		this.actions.put(name, action);
	}

	/** Reads and runs commands until standard input ends. */
	void run() {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		try {
			for (String line; (line = in.readLine()) != null;) {
				try {
					this.run(line.trim());
				} catch (RuntimeException | IOException e) {
					System.out.println("console: " + e);
				}
			}
		} catch (IOException e) {
			// Standard input closed.
		}
	}

	void run(String line) throws IOException {
		if (line.isEmpty()) {
			return;
		}
		List<String> words = new ArrayList<>(Arrays.asList(line.split("\\s+")));
		String target = words.get(0).startsWith("@") ? words.remove(0).substring(1) : null;
		String name = words.remove(0);
		String[] args = words.toArray(new String[0]);
		synchronized (this.server) {
			if (name.equals("npcadd")) {
				int index = 0;
				while (this.server.npc(index) != null) {
					index++;
				}
				this.server.npcs.add(new GameServer.Npc(index, Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2])));
				System.out.println("console: NPC " + index + " added");
				return;
			} else if (name.equals("npcmove")) {
				GameServer.Npc npc = this.server.npc(Integer.parseInt(args[0]));
				npc.destination[0] = GameServer.clampToView(Integer.parseInt(args[1]));
				npc.destination[1] = GameServer.clampToView(Integer.parseInt(args[2]));
				return;
			}
			if (this.actions.containsKey(name)) {
				this.actions.get(name).run(args);
				System.out.println("console: " + name + " done");
				return;
			}
			Command command = this.commands.get(name);
			if (command == null) {
				System.out.println("console: commands, each [@player] first to send to one player only:");
				System.out.println("  npcadd <definition> <x> <y>: an NPC on a tile (NPC_INFO_LARGE, to everyone)");
				System.out.println("  npcmove <index> <x> <y>: the NPC walks there, a tile a tick");
				this.usage.forEach((n, help) -> System.out.println("  " + n + " " + help));
				return;
			}
			List<Session> players = new ArrayList<>();
			for (Session player : this.server.online.values()) {
				if (target == null || player.name.equalsIgnoreCase(target)) {
					players.add(player);
				}
			}
			for (Session player : players) {
				command.send(player, args);
			}
			System.out.println("console: " + name + " sent to " + players.size() + " player(s)");
		}
	}
}
