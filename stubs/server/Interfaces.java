// Stand-in for the game's interfaces and client scripts (the real ones can't be had): encodes, for
// the stand-in cache, the root interface that the stand-in game server opens at login, the group
// that the console's opensub opens, and the scripts their components run, in the layouts the
// client decodes.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Buffer;

/**
 * Interface groups go to archive 3 (group = interface, file = component, ArchiveIndex.loadGroup),
 * scripts to archive 12 (group = script id, file 0, OpcodeContext.loadScript).
 * <p>
 * A component is written in the extended form (SceneEntity.decodeExtended): byte -1, type, short
 * content type, short x, short y, short width, short height, bytes width mode, height mode, x
 * mode, y mode, short parent file (65535 none), byte hidden, the type's own fields, the click
 * mask (3 bytes), name, options, drag fields, target label, the 18 listeners ({@link #LOAD} ...),
 * each a count and its arguments (script id first; byte 0 and an int, or byte 1 and a string),
 * then the varp, inventory and stat trigger lists. A sprite may be written in the plain form
 * instead ({@link Component#encodePlain}).
 * <p>
 * A script (ClassReader.parseClassData): its name (C string), each instruction as a short
 * opcode and its operand (op 3 a C string, ops 21, 38, 39, 63 and 100 and up a byte, the others
 * an int), then the instruction count, the counts of int locals, object locals, int arguments
 * and object arguments (shorts), the switch tables (byte count, each a short size and int key,
 * int jump pairs) and the switch tables' length (short).
 * <p>
 * The root interface (group {@link #ROOT}, on the fixed 765 x 503 canvas): the 3D view, the
 * minimap and its compass, the chatbox and a side panel whose tab buttons each show one panel and hide the
 * others. Scripts of this file take ids below {@link #FIRST_FREE_SCRIPT}. More panels are added
 * with {@link Root#tab}, before {@link Root#build}.
 */
public final class Interfaces {
	static final int INTERFACES = 3;
	static final int SCRIPTS = 12;

	/** The root interface's group (IF_OPENTOP). */
	public static final int ROOT = 1;
	/** The first script id left for other panels. */
	public static final int FIRST_FREE_SCRIPT = 100;
	/** The sprite group of the minimap's outline (a plain opaque square). */
	static final int MINIMAP_SPRITE = 60;

	/** Component types (EntityRenderer2). */
	public static final int LAYER = 0, RECT = 3, TEXT = 4, SPRITE = 5, INPUT = 12;
	/** The sprite group of the compass's outline (a plain opaque square). */
	static final int COMPASS_SPRITE = 62;
	/** Content types: the 3D view, the minimap, the compass. */
	static final int VIEWPORT = 1337, MINIMAP = 1338, COMPASS = 1339;

	/** Listener slots, in the decoder's order. */
	public static final int LOAD = 0, MOUSE_OVER = 1, MOUSE_LEAVE = 2, KEY = 3, KEY_PRESSED = 4, VARP = 5, INV = 6,
			STAT = 7, TICK = 8, OP = 9, MOUSE_REPEAT = 10, PRESS = 11, HOLD = 12, RELEASE = 13, PRESS_END = 14,
			KEY_RELEASED = 15, DRAG_COMPLETE = 16, CLICK = 17;

	/** Colours. */
	static final int PANEL = 0x3e3529, BAR = 0x5b4e3c, TEXT_COLOUR = 0xffff00, WHITE = 0xffffff, CHAT = 0x000000,
			CHATBOX = 0xd6c7a2, GREEN = 0x00c000;

	private Interfaces() {
	}

	/** The font of the given name (the fonts of ClientCache's loading stage), by its group. */
	public static int font(String name) {
		return ClientCache.FIRST_FONT_GROUP + Arrays.asList(ClientCache.FONTS).indexOf(name);
	}

	/** A component's id: its group in the high 16 bits, its file in the low. */
	public static int id(int group, int file) {
		return group << 16 | file;
	}

	/** One component of a group. */
	public static final class Component {
		final int type;
		int contentType;
		int x, y, width, height;
		int widthMode, heightMode, xMode, yMode;
		/** The parent's file in the group, or -1. */
		int parent = -1;
		boolean hidden;
		int font = -1;
		String text = "";
		int xAlign, yAlign;
		boolean shadowed;
		int color;
		boolean filled = true;
		int sprite = -1;
		int clickMask;
		String name = "";
		/** The target verb ("Use"): the row that starts the target mode (bits 11-16 of the click mask: what it takes). */
		String targetVerb = "";
		final List<String> options = new ArrayList<>();
		final Object[][] listeners = new Object[18][];
		final int[][] triggers = new int[3][];
		/** A rectangle's or sprite's transparency (0 opaque), a tiled sprite. */
		int transparency;
		boolean tiled;
		/** A model's id (-1 none), animation (-1 none), angles (2048 a turn) and zoom. */
		int model = -1, animation = -1, pitch, yaw, zoom;
		/** A line's width and direction (set: bottom left to top right). */
		int lineWidth = 1;
		boolean lineDirection;
		/** Written in the plain (older) form (SceneEntity.decode): sprites only. */
		boolean plain;

		public Component(int type, int x, int y, int width, int height) {
			this.type = type;
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
		}

		public Component sizeModes(int widthMode, int heightMode) {
			this.widthMode = widthMode;
			this.heightMode = heightMode;
			return this;
		}

		public Component content(int contentType) {
			this.contentType = contentType;
			return this;
		}

		public Component hidden(boolean hidden) {
			this.hidden = hidden;
			return this;
		}

		public Component color(int color) {
			this.color = color;
			return this;
		}

		/** Text in the given font, aligned (0 left/top, 1 centre, 2 right/bottom), shadowed. */
		public Component text(String text, int font, int xAlign, int yAlign) {
			this.text = text;
			this.font = font;
			this.xAlign = xAlign;
			this.yAlign = yAlign;
			this.shadowed = true;
			return this;
		}

		public Component sprite(int sprite) {
			this.sprite = sprite;
			return this;
		}

		/** A menu option; each is sent to the server too when its bit of the click mask is set. */
		public Component option(String option) {
			this.options.add(option);
			return this;
		}

		public Component name(String name) {
			this.name = name;
			return this;
		}

		public Component clickMask(int clickMask) {
			this.clickMask = clickMask;
			return this;
		}

		public Component targetVerb(String targetVerb) {
			this.targetVerb = targetVerb;
			return this;
		}

		public Component transparency(int transparency) {
			this.transparency = transparency;
			return this;
		}

		public Component tiled() {
			this.tiled = true;
			return this;
		}

		/** A model component's model (-1 for one a script sets), pitch, yaw and zoom. */
		public Component model(int model, int pitch, int yaw, int zoom) {
			this.model = model;
			this.pitch = pitch;
			this.yaw = yaw;
			this.zoom = zoom;
			return this;
		}

		public Component animation(int animation) {
			this.animation = animation;
			return this;
		}

		public Component line(int width, boolean direction) {
			this.lineWidth = width;
			this.lineDirection = direction;
			return this;
		}

		public Component plain() {
			this.plain = true;
			return this;
		}

		/** Runs script with args on the event of the given slot ({@link #LOAD} ...). */
		public Component on(int slot, int script, Object... args) {
			Object[] all = new Object[args.length + 1];
			all[0] = script;
			System.arraycopy(args, 0, all, 1, args.length);
			this.listeners[slot] = all;
			return this;
		}

		/** The ids that start the varp (0), inventory (1) or stat (2) listener. */
		public Component triggers(int list, int... ids) {
			this.triggers[list] = ids;
			return this;
		}

		public byte[] encode() {
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				DataOutputStream out = new DataOutputStream(bytes);
				if (this.plain) {
					return this.encodePlain(bytes, out);
				}
				out.writeByte(-1);
				out.writeByte(this.type);
				out.writeShort(this.contentType);
				out.writeShort(this.x);
				out.writeShort(this.y);
				out.writeShort(this.width);
				out.writeShort(this.height);
				out.writeByte(this.widthMode);
				out.writeByte(this.heightMode);
				out.writeByte(this.xMode);
				out.writeByte(this.yMode);
				out.writeShort(this.parent < 0 ? 65535 : this.parent);
				out.writeByte(this.hidden ? 1 : 0);
				if (this.type == LAYER) {
					out.writeShort(0);
					out.writeShort(0);
					out.writeByte(0);
				} else if (this.type == SPRITE) {
					out.writeInt(this.sprite);
					out.writeShort(0);
					out.writeByte(this.tiled ? 1 : 0);
					out.writeByte(this.transparency);
					out.writeByte(0);
					out.writeInt(0);
				} else if (this.type == TEXT) {
					out.writeShort(this.font < 0 ? 65535 : this.font);
					cString(out, this.text);
					out.writeByte(0);
					out.writeByte(this.xAlign);
					out.writeByte(this.yAlign);
					out.writeByte(this.shadowed ? 1 : 0);
					out.writeInt(this.color);
				} else if (this.type == RECT) {
					out.writeInt(this.color);
					out.writeByte(this.filled ? 1 : 0);
					out.writeByte(this.transparency);
				} else if (this.type == MODEL) {
					// model, offsets x and y, angles x, z and y, zoom, animation, orthographic
					out.writeShort(this.model & 0xffff);
					out.writeShort(0);
					out.writeShort(0);
					out.writeShort(this.pitch);
					out.writeShort(0);
					out.writeShort(this.yaw);
					out.writeShort(this.zoom);
					out.writeShort(this.animation & 0xffff);
					out.writeByte(0);
				} else if (this.type == LINE) {
					out.writeByte(this.lineWidth);
					out.writeInt(this.color);
					out.writeByte(this.lineDirection ? 1 : 0);
				}
				out.writeByte(this.clickMask >> 16);
				out.writeShort(this.clickMask);
				cString(out, this.name);
				out.writeByte(this.options.size());
				for (String option : this.options) {
					cString(out, option);
				}
				out.writeByte(0);
				out.writeByte(0);
				out.writeByte(0);
				cString(out, this.targetVerb);
				for (Object[] args : this.listeners) {
					out.writeByte(args == null ? 0 : args.length);
					for (Object arg : args == null ? new Object[0] : args) {
						if (arg instanceof String) {
							out.writeByte(1);
							cString(out, (String) arg);
						} else {
							out.writeByte(0);
							out.writeInt((Integer) arg);
						}
					}
				}
				for (int[] ids : this.triggers) {
					out.writeByte(ids == null ? 0 : ids.length);
					for (int id : ids == null ? new int[0] : ids) {
						out.writeInt(id);
					}
				}
				return bytes.toByteArray();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}

		/**
		 * A sprite in the plain form: type, action type 0, content type, x, y, width, height,
		 * transparency, parent (65535 none), hover target 65535 (none), the sprite id.
		 */
		byte[] encodePlain(ByteArrayOutputStream bytes, DataOutputStream out) throws IOException {
			out.writeByte(this.type);
			out.writeByte(0);
			out.writeShort(this.contentType);
			out.writeShort(this.x);
			out.writeShort(this.y);
			out.writeShort(this.width);
			out.writeShort(this.height);
			out.writeByte(this.transparency);
			out.writeShort(this.parent < 0 ? 65535 : this.parent);
			out.writeShort(65535);
			out.writeInt(this.sprite);
			return bytes.toByteArray();
		}
	}

	/** The components of one group, by file. */
	public static final class Group {
		final int id;
		final List<Component> components = new ArrayList<>();

		public Group(int id) {
			this.id = id;
		}

		/** Adds c under parent (a file of this group, or -1); its component id. */
		public int add(int parent, Component c) {
			c.parent = parent;
			this.components.add(c);
			return id(this.id, this.components.size() - 1);
		}

		/** The encoded components, by file. */
		public List<byte[]> files() {
			List<byte[]> files = new ArrayList<>();
			for (Component c : this.components) {
				files.add(c.encode());
			}
			return files;
		}

		void addTo(CacheBuilder cache) {
			for (int file = 0; file < this.components.size(); ++file) {
				cache.file(INTERFACES, this.id, null, file, null, this.components.get(file).encode());
			}
		}
	}

	/** A script's instructions, with labels for jumps. */
	public static final class Script {
		final List<Integer> ops = new ArrayList<>();
		final List<Object> operands = new ArrayList<>();
		final Map<String, Integer> labels = new HashMap<>();
		final List<int[]> switches = new ArrayList<>();
		int intLocals, objLocals, intArgs, objArgs;

		/** A script of the given int arguments (the first int locals) and locals. */
		public Script(int intArgs, int intLocals, int objArgs, int objLocals) {
			this.intArgs = intArgs;
			this.intLocals = intLocals;
			this.objArgs = objArgs;
			this.objLocals = objLocals;
		}

		public Script op(int opcode, int operand) {
			this.ops.add(opcode);
			this.operands.add(operand);
			return this;
		}

		/** An op of no operand (0; for ops of 100 and up, the active component, not the dot one). */
		public Script op(int opcode) {
			return this.op(opcode, 0);
		}

		public Script push(int value) {
			return this.op(0, value);
		}

		public Script push(String value) {
			this.ops.add(3);
			this.operands.add(value);
			return this;
		}

		/** A jump or branch (ops 6 to 10, 31, 32) to label. */
		public Script jump(int opcode, String label) {
			this.ops.add(opcode);
			this.operands.add(label);
			return this;
		}

		public Script label(String label) {
			this.labels.put(label, this.ops.size());
			return this;
		}

		public byte[] encode() {
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				DataOutputStream out = new DataOutputStream(bytes);
				out.writeByte(0);
				for (int i = 0; i < this.ops.size(); ++i) {
					int opcode = this.ops.get(i);
					Object operand = this.operands.get(i);
					out.writeShort(opcode);
					if (opcode == 3) {
						cString(out, (String) operand);
					} else if (operand instanceof String) {
						// the next instruction fetched is at index + jump + 1
						out.writeInt(this.labels.get(operand) - i - 1);
					} else if (opcode == 21 || opcode == 38 || opcode == 39 || opcode == 63 || opcode > 99) {
						out.writeByte((Integer) operand);
					} else {
						out.writeInt((Integer) operand);
					}
				}
				ByteArrayOutputStream tail = new ByteArrayOutputStream();
				DataOutputStream t = new DataOutputStream(tail);
				t.writeByte(this.switches.size());
				for (int[] pairs : this.switches) {
					t.writeShort(pairs.length / 2);
					for (int pair : pairs) {
						t.writeInt(pair);
					}
				}
				out.writeInt(this.ops.size());
				out.writeShort(this.intLocals);
				out.writeShort(this.objLocals);
				out.writeShort(this.intArgs);
				out.writeShort(this.objArgs);
				out.write(tail.toByteArray());
				out.writeShort(tail.size());
				return bytes.toByteArray();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	static void cString(DataOutputStream out, String s) throws IOException {
		out.write(s.getBytes(StandardCharsets.ISO_8859_1));
		out.writeByte(0);
	}

	/** Script ids of the root interface. */
	static final int SCRIPT_TAB = 1, SCRIPT_CHAT_LOAD = 10, SCRIPT_CHAT_LINES = 11, SCRIPT_SAY = 12,
			SCRIPT_COMMAND = 13, SCRIPT_PRIVATE = 14, SCRIPT_VOLUME = 20, SCRIPT_MUSIC_VOLUME = 21,
			SCRIPT_LOGOUT = 30;
	/** The tab scripts take SCRIPT_TAB + the tab's index. */
	static final int MAX_TABS = 8;

	/** The root interface's layout. */
	public static final class Root {
		public final Group group = new Group(ROOT);
		/** Files of the root layer, the side panel and the chatbox. */
		public final int root, side, chatbox;
		final List<Integer> tabButtons = new ArrayList<>();
		final List<Integer> panels = new ArrayList<>();
		final Map<Integer, Script> scripts = new HashMap<>();

		/** The side panel's tab buttons (4 a row, 2 rows) and the panels below them. */
		public static final int SIDE_X = 516, SIDE_Y = 168, SIDE_WIDTH = 249, SIDE_HEIGHT = 335, TAB_WIDTH = 62,
				TAB_HEIGHT = 20, PANEL_Y = 2 * TAB_HEIGHT + 4, PANEL_HEIGHT = SIDE_HEIGHT - PANEL_Y;

		public Root() {
			this.root = this.file(this.group.add(-1, new Component(LAYER, 0, 0, 0, 0).sizeModes(1, 1)));
			this.group.add(this.root, new Component(LAYER, 0, 0, 512, 334).content(VIEWPORT));
			this.group.add(this.root, new Component(SPRITE, 556, 6, 152, 152).content(MINIMAP).sprite(MINIMAP_SPRITE));
			this.side = this.file(this.group.add(this.root, new Component(LAYER, SIDE_X, SIDE_Y, SIDE_WIDTH, SIDE_HEIGHT)));
			this.group.add(this.side, new Component(RECT, 0, 0, SIDE_WIDTH, SIDE_HEIGHT).color(PANEL));
			this.chatbox = this.file(this.group.add(this.root, new Component(LAYER, 0, 338, 512, 165)));
		}

		static int file(int id) {
			return id & 0xffff;
		}

		/**
		 * Adds a tab button named label and its panel (a layer of the panel area, shown by the
		 * button, hidden while another tab is shown); the panel's file, for its components.
		 */
		public int tab(String label) {
			int index = this.panels.size();
			if (index == MAX_TABS) {
				throw new IllegalStateException("no room for tab " + label);
			}
			int x = 1 + index % 4 * TAB_WIDTH;
			int y = index / 4 * TAB_HEIGHT;
			this.group.add(this.side, new Component(RECT, x, y, TAB_WIDTH - 2, TAB_HEIGHT - 2).color(BAR));
			this.tabButtons.add(this.group.add(this.side, new Component(TEXT, x, y, TAB_WIDTH - 2, TAB_HEIGHT - 2)
					.text(label, font("p11_full"), 1, 1).color(TEXT_COLOUR).option(label).on(OP, SCRIPT_TAB + index)));
			int panel = this.group.add(this.side, new Component(LAYER, 0, PANEL_Y, SIDE_WIDTH, PANEL_HEIGHT).hidden(index > 0));
			this.panels.add(panel);
			return file(panel);
		}

		/** Adds script under id (ids below FIRST_FREE_SCRIPT are this file's). */
		public void script(int id, Script script) {
			if (this.scripts.put(id, script) != null) {
				throw new IllegalStateException("script " + id + " twice");
			}
		}

		/** The tab scripts: tab i hides every panel (if_sethide 2003) and shows its own. */
		void tabScripts() {
			for (int i = 0; i < this.panels.size(); ++i) {
				Script s = new Script(0, 0, 0, 0);
				for (int j = 0; j < this.panels.size(); ++j) {
					s.push(i == j ? 0 : 1).push(this.panels.get(j)).op(SET_HIDE);
				}
				this.script(SCRIPT_TAB + i, s.op(RETURN));
			}
		}

		/** Writes the group and its scripts into the cache. */
		public void build(CacheBuilder cache) {
			this.tabScripts();
			this.group.addTo(cache);
			for (Map.Entry<Integer, Script> e : this.scripts.entrySet()) {
				cache.group(SCRIPTS, e.getKey(), null, e.getValue().encode());
			}
		}
	}

	// The panels of the friends and ignore lists, the friends chat, the Grand Exchange and the world
	// map. A name is typed in a text field (type 12; it takes the keys once clicked) and a button's
	// script reads it (cc_find 201, then the field's text 1602) and hands it to the op for it. The
	// lists are filled each cycle by a tick script (listener TICK), from the ops that read them.

	/** Script ids of the panels (from FIRST_FREE_SCRIPT). */
	static final int SCRIPT_FIELD = 100, SCRIPT_FRIENDS = 101, SCRIPT_ADD_FRIEND = 102, SCRIPT_DEL_FRIEND = 103,
			SCRIPT_ADD_IGNORE = 104, SCRIPT_DEL_IGNORE = 105, SCRIPT_CHANNEL = 110, SCRIPT_JOIN = 111, SCRIPT_LEAVE = 112,
			SCRIPT_SEARCH = 120, SCRIPT_OFFERS = 121, SCRIPT_MAP = 130;
	/** A listener argument that the client replaces with the event's component id. */
	static final int EVENT_COMPONENT = -2147483645;
	/** Core ops (the interpreter loop) and the component, list, item and Grand Exchange ops the panels use. */
	static final int RETURN = 21, LOAD_INT = 33, STORE_INT = 34, JOIN = 37, POP_INT = 38, POP_STRING = 39, JUMP = 6,
			IF_EQ = 8, IF_GT = 10, IF_GE = 32, FIND = 201, GET_HIDE = 1504, GET_TEXT = 1602, ADD = 4000, SET_HIDE = 2003,
			SET_COLOUR = 2101, SET_TEXT = 2112, SET_FONT = 2113, SET_ITEM = 2200;
	static final int RED = 0xff3030, ROW = 15, LIST_ROWS = 14;
	/** The content type of the world map (NodeCollection.render draws it). */
	static final int WORLD_MAP = 1400;

	static void socialPanels(Root root) {
		root.script(SCRIPT_FIELD, new Script(1, 1, 0, 0).push(font("p12_full")).op(LOAD_INT, 0).op(SET_FONT).op(RETURN));
		friendsPanel(root);
		channelPanel(root);
		exchangePanel(root);
		worldMap(root);
	}

	/** A text of the panel font at x, y (one row high) under parent; its id. */
	static int label(Root root, int parent, int x, int y, int width, String text, int colour) {
		return root.group.add(parent, new Component(TEXT, x, y, width, ROW).text(text, font("p11_full"), 0, 1).color(colour));
	}

	/** A button under parent: a bar with label centred on it, whose one option runs script. */
	static int button(Root root, int parent, int x, int y, int width, String text, int script) {
		root.group.add(parent, new Component(RECT, x, y, width, ROW + 2).color(BAR));
		return root.group.add(parent, new Component(TEXT, x, y, width, ROW + 2).text(text, font("p11_full"), 1, 1)
				.color(TEXT_COLOUR).option(text).on(OP, script));
	}

	/** A text field on a light bar under parent; its font is set when it loads (SCRIPT_FIELD). Its id. */
	static int field(Root root, int parent, int x, int y, int width) {
		root.group.add(parent, new Component(RECT, x, y, width, ROW + 2).color(CHATBOX));
		return root.group.add(parent, new Component(INPUT, x + 2, y + 1, width - 4, ROW).on(LOAD, SCRIPT_FIELD, EVENT_COMPONENT));
	}

	/** count rows of the panel font, one under the other from x, y; the first one's id (the others follow it). */
	static int rows(Root root, int parent, int x, int y, int width, int count) {
		int first = label(root, parent, x, y, width, "", WHITE);
		for (int i = 1; i < count; ++i) {
			label(root, parent, x, y + i * ROW, width, "", WHITE);
		}
		return first;
	}

	/** Pushes the text of the field (its id) on the string stack: cc_find, its result dropped, then the text. */
	static Script fieldText(Script s, int field) {
		return s.push(field).op(FIND).op(POP_INT).op(GET_TEXT);
	}

	/** A script that hands the text of field to the op that takes a name (add friend 3605 ...). */
	static Script nameOp(int field, int opcode) {
		return fieldText(new Script(0, 0, 0, 0), field).op(opcode).op(RETURN);
	}

	/** Pushes the id of row local 0 of the rows from first. */
	static Script row(Script s, int first) {
		return s.push(first).op(LOAD_INT, 0).op(ADD);
	}

	/**
	 * Appends a loop over rows rows from first (local 0 the row, local 1 the count):
	 * countOp pushes the list's size (negative: not loaded), each row gets the string nameOp pushes
	 * for its index (dropping the second one for the lists whose op pushes two), in green when
	 * worldOp (0 for none) gives a world; rows past the list are blanked.
	 */
	static Script listLoop(Script s, String tag, int first, int rows, int countOp, int nameOp, boolean twoNames, int worldOp) {
		s.op(countOp).op(STORE_INT, 1).push(0).op(STORE_INT, 0);
		s.label(tag + "loop").op(LOAD_INT, 0).push(rows).jump(IF_GE, tag + "end");
		s.op(LOAD_INT, 0).op(LOAD_INT, 1).jump(IF_GE, tag + "blank");
		s.op(LOAD_INT, 0).op(nameOp);
		if (twoNames) {
			s.op(POP_STRING);
		}
		row(s, first).op(SET_TEXT);
		if (worldOp != 0) {
			s.op(LOAD_INT, 0).op(worldOp).push(0).jump(IF_GT, tag + "online");
			s.push(RED);
			row(s, first).op(SET_COLOUR).jump(JUMP, tag + "next");
			s.label(tag + "online").push(GREEN);
			row(s, first).op(SET_COLOUR);
		}
		s.jump(JUMP, tag + "next");
		s.label(tag + "blank").push("");
		row(s, first).op(SET_TEXT);
		s.label(tag + "next").op(LOAD_INT, 0).push(1).op(ADD).op(STORE_INT, 0).jump(JUMP, tag + "loop");
		return s.label(tag + "end");
	}

	/**
	 * Friends and ignore lists: a name field, add and remove buttons for each list (ops 3605-3608),
	 * and both lists (3600-3602 friends, online in green; 3621-3622 ignored names).
	 */
	static void friendsPanel(Root root) {
		int panel = root.tab("Friends");
		label(root, panel, 4, 2, 40, "Name:", TEXT_COLOUR);
		int name = field(root, panel, 44, 1, 200);
		button(root, panel, 4, 22, 58, "Add friend", SCRIPT_ADD_FRIEND);
		button(root, panel, 65, 22, 58, "Del friend", SCRIPT_DEL_FRIEND);
		button(root, panel, 126, 22, 58, "Add ignore", SCRIPT_ADD_IGNORE);
		button(root, panel, 187, 22, 58, "Del ignore", SCRIPT_DEL_IGNORE);
		int header = label(root, panel, 4, 44, 120, "Friends", TEXT_COLOUR);
		label(root, panel, 128, 44, 120, "Ignored", TEXT_COLOUR);
		int friends = rows(root, panel, 4, 44 + ROW, 120, LIST_ROWS);
		int ignored = rows(root, panel, 128, 44 + ROW, 120, LIST_ROWS);
		root.group.components.get(Root.file(header)).on(TICK, SCRIPT_FRIENDS);
		Script s = new Script(0, 2, 0, 0);
		listLoop(s, "f", friends, LIST_ROWS, 3600, 3601, true, 3602);
		listLoop(s, "i", ignored, LIST_ROWS, 3621, 3622, true, 0);
		root.script(SCRIPT_FRIENDS, s.op(RETURN));
		root.script(SCRIPT_ADD_FRIEND, nameOp(name, 3605));
		root.script(SCRIPT_DEL_FRIEND, nameOp(name, 3606));
		root.script(SCRIPT_ADD_IGNORE, nameOp(name, 3607));
		root.script(SCRIPT_DEL_IGNORE, nameOp(name, 3608));
	}

	/** Friends chat: a channel field, join (3619) and leave (3620), the channel's name (3611) and members (3612-3614). */
	static void channelPanel(Root root) {
		int panel = root.tab("Fr. chat");
		label(root, panel, 4, 2, 50, "Channel:", TEXT_COLOUR);
		int name = field(root, panel, 58, 1, 186);
		button(root, panel, 4, 22, 80, "Join chat", SCRIPT_JOIN);
		button(root, panel, 88, 22, 80, "Leave chat", SCRIPT_LEAVE);
		int title = label(root, panel, 4, 44, 240, "", TEXT_COLOUR);
		int members = rows(root, panel, 4, 44 + ROW, 240, LIST_ROWS);
		root.group.components.get(Root.file(title)).on(TICK, SCRIPT_CHANNEL);
		Script s = new Script(0, 2, 0, 0).push("Friends chat: ").op(3611).op(JOIN, 2).push(title).op(SET_TEXT);
		root.script(SCRIPT_CHANNEL, listLoop(s, "m", members, LIST_ROWS, 3612, 3613, false, 3614).op(RETURN));
		root.script(SCRIPT_JOIN, nameOp(name, 3619));
		root.script(SCRIPT_LEAVE, new Script(0, 0, 0, 0).op(3620).op(RETURN));
	}

	/** The Grand Exchange's match rows and offer slots. */
	public static final int GE_RESULTS = 6, GE_SLOTS = 8;
	/** The component id of the first match row (the others follow it), once the root is built. */
	public static int exchangeMatches = -1;

	/**
	 * Grand Exchange: an item-name field whose search (4210, the names through 4211 and 4200) fills
	 * the result rows; each row carries its item (2200) and offers "Buy" and "Sell", sent as
	 * interface options of the row (click mask bits 1 and 2) with the item. The offer slots
	 * (3903, 3904, 3910) show what the server put in them.
	 */
	static void exchangePanel(Root root) {
		int panel = root.tab("Exchange");
		label(root, panel, 4, 2, 36, "Item:", TEXT_COLOUR);
		int name = field(root, panel, 40, 1, 140);
		button(root, panel, 184, 1, 60, "Search", SCRIPT_SEARCH);
		label(root, panel, 4, 22, 240, "Matches (Buy or Sell from the menu):", TEXT_COLOUR);
		int results = root.group.add(panel, new Component(TEXT, 4, 22 + ROW, 240, ROW).text("", font("p11_full"), 0, 1)
				.color(WHITE).option("Buy").option("Sell").clickMask(6).hidden(true));
		exchangeMatches = results;
		for (int i = 1; i < GE_RESULTS; ++i) {
			root.group.add(panel, new Component(TEXT, 4, 22 + (i + 1) * ROW, 240, ROW).text("", font("p11_full"), 0, 1)
					.color(WHITE).option("Buy").option("Sell").clickMask(6).hidden(true));
		}
		int header = label(root, panel, 4, 22 + (GE_RESULTS + 1) * ROW + 4, 240, "Your offers:", TEXT_COLOUR);
		int slots = rows(root, panel, 4, 22 + (GE_RESULTS + 2) * ROW + 4, 240, GE_SLOTS);
		root.group.components.get(Root.file(header)).on(TICK, SCRIPT_OFFERS);

		// The search: each row shows the next result (hidden past the last), with its item.
		Script s = fieldText(new Script(0, 2, 0, 0), name).push(0).op(4210).op(POP_INT).push(0).op(STORE_INT, 0);
		s.label("loop").op(LOAD_INT, 0).push(GE_RESULTS).jump(IF_GE, "end");
		s.op(4211).op(STORE_INT, 1).op(LOAD_INT, 1).push(-1).jump(IF_EQ, "blank");
		s.op(LOAD_INT, 1).op(4200);
		row(s, results).op(SET_TEXT);
		s.op(LOAD_INT, 1).push(1);
		row(s, results).op(SET_ITEM).push(0);
		row(s, results).op(SET_HIDE).jump(JUMP, "next");
		s.label("blank").push(1);
		row(s, results).op(SET_HIDE);
		s.label("next").op(LOAD_INT, 0).push(1).op(ADD).op(STORE_INT, 0).jump(JUMP, "loop");
		root.script(SCRIPT_SEARCH, s.label("end").op(RETURN));

		// The offer slots: "Buy" or "Sell" and the item's name, or "Empty" (status 0).
		Script o = new Script(0, 1, 0, 0).push(0).op(STORE_INT, 0);
		o.label("loop").op(LOAD_INT, 0).push(GE_SLOTS).jump(IF_GE, "end");
		o.op(LOAD_INT, 0).op(3910).push(1).jump(IF_EQ, "empty");
		o.op(LOAD_INT, 0).op(3903).push(1).jump(IF_EQ, "sell");
		o.push("Buy ").jump(JUMP, "item");
		o.label("sell").push("Sell ");
		o.label("item").op(LOAD_INT, 0).op(3904).op(4200).op(JOIN, 2).jump(JUMP, "set");
		o.label("empty").push("Empty");
		row(o.label("set"), slots).op(SET_TEXT);
		o.op(LOAD_INT, 0).push(1).op(ADD).op(STORE_INT, 0).jump(JUMP, "loop");
		root.script(SCRIPT_OFFERS, o.label("end").op(RETURN));
	}

	/** The script of the world map's Icons button (its int argument: 1 show, 0 hide). */
	static final int SCRIPT_MAP_ICONS = 131;

	/**
	 * The world map: a layer over the 3D view that the client draws as the map (content type 1400,
	 * NodeCollection.render), shown and hidden again by a button beside the minimap (if_gethide
	 * 1504 of the layer, then 2003); on showing it, the script shows the stand-in cache's area
	 * centred on the player (6601: area, -1, 0). Above the button, while the map is shown, Icons
	 * hides the map elements of the tree's category (6600: category, 0) and, once more, shows them
	 * (6600: category, 1): two texts in one place, each hiding itself and showing the other. The
	 * buttons stay outside the 3D view, as a click there takes the 3D view's "Walk here".
	 */
	static void worldMap(Root root) {
		int map = root.group.add(root.root, new Component(LAYER, 0, 0, 512, 334).content(WORLD_MAP).hidden(true));
		label(root, Root.file(map), 4, 2, 300, "World map (the Map button closes it)", TEXT_COLOUR);
		button(root, root.root, 516, 140, 38, "Map", SCRIPT_MAP);
		int icons = root.group.add(root.root, new Component(LAYER, 516, 120, 38, ROW + 2).hidden(true));
		root.group.add(Root.file(icons), new Component(RECT, 0, 0, 38, ROW + 2).color(BAR));
		int hide = root.group.add(Root.file(icons), new Component(TEXT, 0, 0, 38, ROW + 2).text("Icons", font("p11_full"), 1, 1)
				.color(TEXT_COLOUR).option("Hide icons").on(OP, SCRIPT_MAP_ICONS, 0));
		int show = root.group.add(Root.file(icons), new Component(TEXT, 0, 0, 38, ROW + 2).text("Icons", font("p11_full"), 1, 1)
				.color(WHITE).option("Show icons").on(OP, SCRIPT_MAP_ICONS, 1).hidden(true));
		Script s = new Script(0, 0, 0, 0).push(map).op(FIND).op(POP_INT).op(GET_HIDE).push(1).jump(IF_EQ, "show");
		s.push(1).push(map).op(SET_HIDE).push(1).push(icons).op(SET_HIDE).op(RETURN);
		s.label("show").push(ClientCache.MAP_AREA).push(-1).push(0).op(6601);
		root.script(SCRIPT_MAP, s.push(0).push(map).op(SET_HIDE).push(0).push(icons).op(SET_HIDE).op(RETURN));
		// int argument 0: 1 to show the category, 0 to hide it; the text that did it hides
		root.script(SCRIPT_MAP_ICONS, new Script(1, 1, 0, 0).push(ClientCache.MAP_CATEGORY).op(LOAD_INT, 0).op(6600)
				.push(1).op(LOAD_INT, 0).op(4001).push(hide).op(SET_HIDE).op(LOAD_INT, 0).push(show).op(SET_HIDE).op(RETURN));
	}

	/** The root interface with its panels, and the minimap's and the compass's outlines, into the cache. */
	public static void add(CacheBuilder cache) {
		Root root = new Root();
		chatbox(root);
		inventory(root, root.tab("Inventory"));
		socialPanels(root);
		settings(root, root.tab("Settings"));
		logout(root, root.tab("Logout"));
		// The compass right of the minimap, drawn through its outline (TimedNode.drawItem).
		root.group.add(root.root, new Component(SPRITE, 716, 6, ClientCache.COMPASS_SIZE, ClientCache.COMPASS_SIZE)
				.content(COMPASS).sprite(COMPASS_SPRITE));
		root.build(cache);
		cache.group(ClientCache.SPRITES, MINIMAP_SPRITE, null, ClientCache.square(152, 152, 1));
		cache.group(ClientCache.SPRITES, COMPASS_SPRITE, null, ClientCache.square(ClientCache.COMPASS_SIZE, ClientCache.COMPASS_SIZE, 1));
		sub(cache);
	}

	/** The interface group that IF_OPENSUB can open (the console's opensub). */
	public static final int SUB = 2;
	/** Component types of group 2 beyond the root's: models, lines. */
	public static final int MODEL = 6, LINE = 9;
	/** Group 2's load script, its sprite group (a framed tile) and the content type of the local player's model. */
	static final int SCRIPT_SUB = 300, SUB_SPRITE = 70, LOCAL_PLAYER = 328;
	static final int BLUE = 0x2040ff;

	/**
	 * Group 2, the interface the console's opensub opens (in the root layer, component 1:0, over
	 * the 3D view), one component of each kind the client draws: models (type 6) of model 0
	 * turned, of NPC 0 (if_setnpc 1215, model type 9), of the local player (content type 328,
	 * model type 5; and its look, 1207, type 7), of item 0 (1200), of loc 0 (1214, type 8), and
	 * model 0 posed by animation 0; lines (type 9) thin and 3 wide, each way; a rectangle seen
	 * through (transparency 128) and the two gradient modes (fill mode 1125, the second colour
	 * 1122, the bottom transparency 1124); a tiled sprite and a sprite of the plain (older) form.
	 * The load script sets what the decoder does not.
	 */
	static void sub(CacheBuilder cache) {
		Group g = new Group(SUB);
		int box = Root.file(g.add(-1, new Component(LAYER, 4, 4, 504, 326)));
		g.add(box, new Component(RECT, 0, 0, 504, 326).color(PANEL));
		g.add(box, new Component(TEXT, 0, 0, 504, 16).text("Opened by the server: group 2", font("p12_full"), 1, 1).color(TEXT_COLOUR));
		String[] labels = {"Model 0", "Guide", "Player", "Player look", "Item 0", "Tree", "Lean"};
		int[] models = new int[labels.length];
		for (int i = 0; i < labels.length; ++i) {
			Component model = new Component(MODEL, 2 + i * 71, 30, 70, 100).model(i == 0 || i == 6 ? 0 : -1, 128, 300, 1000);
			models[i] = g.add(box, i == 2 ? model.content(LOCAL_PLAYER) : i == 6 ? model.animation(0) : model);
			g.add(box, new Component(TEXT, 2 + i * 71, 130, 70, 14).text(labels[i], font("p11_full"), 1, 1).color(WHITE));
		}
		g.add(box, new Component(LINE, 4, 150, 50, 50).color(WHITE));
		g.add(box, new Component(LINE, 60, 150, 50, 50).color(WHITE).line(1, true));
		g.add(box, new Component(LINE, 116, 150, 50, 50).color(TEXT_COLOUR).line(3, false));
		g.add(box, new Component(LINE, 172, 150, 50, 50).color(TEXT_COLOUR).line(3, true));
		g.add(box, new Component(TEXT, 4, 204, 218, 14).text("Lines", font("p11_full"), 1, 1).color(WHITE));
		g.add(box, new Component(RECT, 236, 150, 100, 30).color(WHITE));
		g.add(box, new Component(RECT, 256, 160, 100, 40).color(RED).transparency(128));
		g.add(box, new Component(TEXT, 236, 204, 120, 14).text("Transparent", font("p11_full"), 1, 1).color(WHITE));
		int gradient = g.add(box, new Component(RECT, 372, 150, 60, 50).color(RED));
		int gradientAlpha = g.add(box, new Component(RECT, 440, 150, 60, 50).color(TEXT_COLOUR));
		g.add(box, new Component(TEXT, 372, 204, 128, 14).text("Gradients", font("p11_full"), 1, 1).color(WHITE));
		g.add(box, new Component(SPRITE, 4, 222, 168, 72).sprite(SUB_SPRITE).tiled());
		g.add(box, new Component(TEXT, 4, 296, 168, 14).text("Tiled sprite", font("p11_full"), 1, 1).color(WHITE));
		g.add(box, new Component(SPRITE, 236, 222, 24, 24).sprite(SUB_SPRITE).plain());
		g.add(box, new Component(TEXT, 200, 296, 96, 14).text("Older sprite", font("p11_full"), 1, 1).color(WHITE));
		g.components.get(box).on(LOAD, SCRIPT_SUB);
		Script s = new Script(0, 0, 0, 0).push(0).push(models[1]).op(2215);
		s.push(1).push(models[3]).op(2207);
		s.push(0).push(1).push(models[4]).op(SET_ITEM);
		s.push(0).push(models[5]).op(2214);
		s.push(BLUE).push(gradient).op(2122).push(1).push(gradient).op(2125);
		s.push(GREEN).push(gradientAlpha).op(2122).push(224).push(gradientAlpha).op(2124).push(2).push(gradientAlpha).op(2125);
		g.addTo(cache);
		cache.group(SCRIPTS, SCRIPT_SUB, null, s.op(RETURN).encode());
		cache.group(ClientCache.SPRITES, SUB_SPRITE, null, ClientCache.framed(24, 0xffff00, 0x2040ff));
	}

	/** The chat lines shown, newest at the bottom. */
	static final int CHAT_LINES = 6;

	/** A button: a bar with a centred label, its one option running script with args. */
	static int button(Group group, int parent, int x, int y, int width, String label, int script, Object... args) {
		group.add(parent, new Component(RECT, x, y, width, 18).color(BAR));
		return group.add(parent, new Component(TEXT, x, y, width, 18).text(label, font("p11_full"), 1, 1)
				.color(TEXT_COLOUR).option(label).on(OP, script, args));
	}

	/**
	 * The chatbox: the newest chat lines (refreshed each cycle from the chat history, script ops
	 * 5004, 5018 and 5019), a message field and a name field (text inputs that the load script
	 * makes, op 100), and buttons that send the message as public chat (5008), as a command
	 * (5020) or as a private message to the name (5009).
	 */
	static void chatbox(Root root) {
		Group g = root.group;
		int box = root.chatbox;
		g.add(box, new Component(RECT, 0, 0, 512, 165).color(CHATBOX));
		int firstLine = -1;
		for (int i = 0; i < CHAT_LINES; ++i) {
			Component line = new Component(TEXT, 6, 2 + 16 * i, 500, 16).text("", font("p12_full"), 0, 1).color(CHAT);
			line.shadowed = false;
			int id = g.add(box, line);
			firstLine = i == 0 ? id : firstLine;
		}
		Component label = new Component(TEXT, 6, 100, 60, 18).text("Message:", font("p11_full"), 0, 1).color(CHAT);
		label.shadowed = false;
		g.add(box, label);
		g.add(box, new Component(RECT, 70, 100, 300, 18).color(WHITE));
		int message = g.add(box, new Component(LAYER, 72, 100, 296, 18));
		Component to = new Component(TEXT, 6, 122, 60, 18).text("To:", font("p11_full"), 0, 1).color(CHAT);
		to.shadowed = false;
		g.add(box, to);
		g.add(box, new Component(RECT, 70, 122, 150, 18).color(WHITE));
		int name = g.add(box, new Component(LAYER, 72, 122, 146, 18));
		button(g, box, 6, 144, 80, "Say", SCRIPT_SAY);
		button(g, box, 92, 144, 80, "Command", SCRIPT_COMMAND);
		button(g, box, 178, 144, 80, "Private", SCRIPT_PRIVATE);
		g.components.get(box).on(LOAD, SCRIPT_CHAT_LOAD).on(TICK, SCRIPT_CHAT_LINES);

		Script load = new Script(0, 0, 0, 0);
		for (int holder : new int[] {message, name}) {
			// cc_create(holder, type 12, slot 0), then on it: position, size (the holder's),
			// font, colour
			load.push(holder).push(INPUT).push(0).push(0).op(100);
			load.push(0).push(0).push(0).push(0).op(1000);
			load.push(0).push(0).push(1).push(1).op(1001);
			load.push(font("p12_full")).op(1113);
			load.push(CHAT).op(1101);
		}
		root.script(SCRIPT_CHAT_LOAD, load.op(RETURN));
		// the text of a field: cc_find(holder, 0) (pushes 1 when found), cc_gettext
		root.script(SCRIPT_SAY, new Script(0, 0, 0, 0).push(0).push(message).push(0).op(200).op(POP_INT).op(GET_TEXT).op(5008).op(RETURN));
		root.script(SCRIPT_COMMAND, new Script(0, 0, 0, 0).push(message).push(0).op(200).op(POP_INT).op(GET_TEXT).op(5020).op(RETURN));
		root.script(SCRIPT_PRIVATE, new Script(0, 0, 0, 0).push(name).push(0).op(200).op(POP_INT).op(GET_TEXT)
				.push(message).push(0).op(200).op(POP_INT).op(GET_TEXT).op(5009).op(RETURN));

		// int locals: 0 the uid of the line, 2 scratch, 4 the line, 5 its type; object locals: 0
		// its text, 1 its sender's name. Client variable (varc) 0 keeps the newest uid shown:
		// from it (from uid 0 when it is gone, as after a new login) the walk goes to newer lines
		// (5018) to the newest; each line up is the one before the line below it (5019).
		Script lines = new Script(0, 6, 0, 2);
		lines.op(42, 0).op(STORE_INT, 0);
		lines.op(LOAD_INT, 0).op(5004).op(POP_INT).op(POP_INT).op(STORE_INT, 5).op(POP_STRING).op(POP_STRING).op(POP_STRING);
		lines.op(LOAD_INT, 5).push(-1).jump(7, "newer").push(0).op(STORE_INT, 0);
		lines.label("newer").op(LOAD_INT, 0).op(5018).op(STORE_INT, 2).op(LOAD_INT, 2).push(-1).jump(IF_EQ, "newest");
		lines.op(LOAD_INT, 2).op(STORE_INT, 0).jump(JUMP, "newer");
		// varc 0 is written only when it changes (each write is a host event)
		lines.label("newest").op(LOAD_INT, 0).op(42, 0).jump(IF_EQ, "same").op(LOAD_INT, 0).op(43, 0);
		lines.label("same").push(CHAT_LINES - 1).op(STORE_INT, 4);
		lines.label("lines").op(LOAD_INT, 0).op(5004).op(POP_INT).op(STORE_INT, 2).op(STORE_INT, 5).op(36, 0).op(POP_STRING).op(36, 1);
		lines.op(LOAD_INT, 5).push(-1).jump(IF_EQ, "blank");
		lines.op(LOAD_INT, 5).push(0).jump(IF_EQ, "game");
		// no op compares strings: the lines with no name are the client's own, types 5 (a
		// friend's login or logout) and 30 (its notices), shown as their text like game messages
		lines.op(LOAD_INT, 5).push(5).jump(IF_EQ, "game").op(LOAD_INT, 5).push(30).jump(IF_EQ, "game");
		lines.op(35, 1).push(": ").op(35, 0).op(JOIN, 3).jump(JUMP, "set");
		lines.label("game").op(35, 0).jump(JUMP, "set");
		lines.label("blank").push("");
		lines.label("set").push(firstLine).op(LOAD_INT, 4).op(ADD).op(SET_TEXT);
		lines.op(LOAD_INT, 0).op(5019).op(STORE_INT, 0);
		lines.op(LOAD_INT, 4).push(1).op(4001).op(STORE_INT, 4).op(LOAD_INT, 4).push(0).jump(IF_GE, "lines");
		root.script(SCRIPT_CHAT_LINES, lines.op(RETURN));
	}

	/**
	 * The settings panel: the sound effects volume (game option 3 of script ops 3205 and 3206,
	 * kept in the preferences file), shown as a bar, with buttons that lower and raise it.
	 */
	static void settings(Root root, int panel) {
		volume(root, panel, 10, "Music volume", SCRIPT_MUSIC_VOLUME, 3204, 3203);
		volume(root, panel, 80, "Sound effects volume", SCRIPT_VOLUME, 3206, 3205);
	}

	/** The player's inventory (UPDATE_INV), its slots shown, its refresh script. */
	public static final int INVENTORY = 1, INVENTORY_SLOTS = 14, SCRIPT_INVENTORY = 200;
	/** The colour of an item's name in the menu. */
	static final String ITEM_NAME_COLOUR = "<col=ff9040>";

	/**
	 * The inventory panel: a slot per item of container {@link #INVENTORY} (two columns), each its
	 * item's icon and name (if_setobject, 2200; the drawer shows the quantity of a stack) and its
	 * inventory options with the item's name in the menu (the item's options by 4201 and its name
	 * by 4200, set by if_setop 2300 and if_setopbase 2305); an empty slot is hidden. The panel's
	 * load and inventory listeners run the script, which reads each slot by script ops 3301 (item)
	 * and 3302 (count).
	 */
	static void inventory(Root root, int panel) {
		Group g = root.group;
		int[][] slots = new int[INVENTORY_SLOTS][];
		for (int i = 0; i < INVENTORY_SLOTS; ++i) {
			int x = 4 + i % 2 * 122, y = 4 + i / 2 * 40;
			// click mask bits 1 to 5: option slots 0 to 4 show in the menu and are sent; "Use" takes
			// ground items, NPCs, locs, players and components (bits 11-16), and the slot takes a use (21)
			int mask = 62 | (1 | 2 | 4 | 8 | 32) << 11 | 1 << 21;
			int icon = g.add(panel, new Component(SPRITE, x, y, 36, 32).clickMask(mask).targetVerb("Use").hidden(true));
			Component name = new Component(TEXT, x + 38, y, 82, 32).text("", font("p11_full"), 0, 1).color(TEXT_COLOUR)
					.clickMask(mask).targetVerb("Use").hidden(true);
			slots[i] = new int[] {icon, g.add(panel, name)};
		}
		g.components.get(panel).on(LOAD, SCRIPT_INVENTORY).on(INV, SCRIPT_INVENTORY).triggers(1, INVENTORY);

		// int locals: 0 the slot's item, 1 its count
		Script s = new Script(0, 2, 0, 0);
		for (int i = 0; i < INVENTORY_SLOTS; ++i) {
			s.push(INVENTORY).push(i).op(3301).op(STORE_INT, 0).push(INVENTORY).push(i).op(3302).op(STORE_INT, 1);
			s.op(LOAD_INT, 0).push(-1).jump(IF_EQ, "empty" + i);
			for (int c : slots[i]) {
				s.push(0).push(c).op(SET_HIDE).op(LOAD_INT, 0).op(LOAD_INT, 1).push(c).op(SET_ITEM);
				for (int option = 1; option <= 5; ++option) {
					s.op(LOAD_INT, 0).push(option).op(4201).push(option).push(c).op(2300);
				}
				s.push(ITEM_NAME_COLOUR).op(LOAD_INT, 0).op(4200).op(JOIN, 2).push(c).op(2305);
			}
			s.jump(JUMP, "next" + i).label("empty" + i);
			for (int c : slots[i]) {
				s.push(1).push(c).op(SET_HIDE);
			}
			s.label("next" + i);
		}
		root.script(SCRIPT_INVENTORY, s.op(RETURN));
	}

	/** A volume's label, bar and Quieter/Louder buttons, its value read with op get and set with op set. */
	static void volume(Root root, int panel, int y, String label, int script, int get, int set) {
		Group g = root.group;
		g.add(panel, new Component(TEXT, 10, y, 229, 16).text(label, font("p12_full"), 0, 1).color(TEXT_COLOUR));
		g.add(panel, new Component(RECT, 10, y + 20, 150, 12).color(BAR));
		int fill = g.add(panel, new Component(RECT, 10, y + 20, 0, 12).color(GREEN));
		button(g, panel, 10, y + 40, 70, "Quieter", script, -25);
		button(g, panel, 90, y + 40, 70, "Louder", script, 25);
		g.components.get(fill & 0xffff).on(LOAD, script, 0);
		// volume += step (get, set); the bar's width = volume * 3 / 2 (if_setsize 2001)
		root.script(script, new Script(1, 1, 0, 0).op(get).op(LOAD_INT, 0).op(ADD).op(set)
				.op(get).push(3).op(4002).push(2).op(4003).push(12).push(0).push(0).push(fill).op(2001).op(RETURN));
	}

	/** The logout panel: a button that logs out (script op 5630). */
	static void logout(Root root, int panel) {
		button(root.group, panel, 44, 40, 160, "Logout", SCRIPT_LOGOUT);
		root.script(SCRIPT_LOGOUT, new Script(0, 0, 0, 0).op(5630).op(RETURN));
	}
}
