// Stand-in for the game's archive cache (the real one can't be had): the small cache that the
// client's loading stages wait for, every file a blank placeholder in the plainest form its
// decoder accepts, but the fonts, whose glyphs are drawn from a font that Java has.
package server;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import unnamed.Buffer;

/**
 * What the loading stages (NodeIterator2.progressLoading) ask for, by archive:
 * <ul>
 * <li>every archive the stages create (0 to 23 but 13) is listed in the master index and has at
 * least one group, since an archive counts as loaded once its last group has been read;</li>
 * <li>17: file 3 of group 0, the title settings (GameSettings): the sprite ids of the title
 * screen's images;</li>
 * <li>8, sprites: the images those ids name, the fonts' glyph images by font name, and the title
 * screen's images by name;</li>
 * <li>16: the fonts' metrics, in the groups of the same ids as their glyph images (both drawn
 * from Java's sans-serif font, see {@link #font});</li>
 * <li>2, configs: the groups whose file counts the loaders read, and the definitions of the few
 * things the stand-in game server places: items 0-4 (group 10, ItemDefinition), NPC 0 "Guide"
 * (group 9, Helpers) and loc 0 "Tree" (group 6, LocDefinition), all drawn with model 0, and
 * world entity 0 "Raft" (group 72, {@link #worldEntity}); and what
 * the actors' update blocks need ({@link #actorDefinitions}): animation 0 (group 12), spot
 * animation 0 (13), hit splat 0 (32) and health bar 0 (33);</li>
 * <li>0 and 1: animation 0's frames and their skeleton;</li>
 * <li>7, models: model 0, a box of one colour (ModelData);</li>
 * <li>9: one texture, on a sprite of 8;</li>
 * <li>10: "huffman", the chat text codec, and "title.jpg", the title screen's background;</li>
 * <li>18, 19 and 20, the world map ({@link #worldMap}): its area, the group "compositemap" that
 * the last stage waits for, and the map squares; with the element that the tree shows on it;</li>
 * <li>4, 6 and 15: the sound effects, the song and its instrument ({@link #music});</li>
 * <li>5, maps: the four regions around the game server's start tile (GameServer), each a terrain
 * file "m{x}_{y}" of flat ground of the one underlay, config group 1 file 0 (a plain colour: the
 * tiles are drawn, and a click picks them), and a loc file "l{x}_{y}" (XTEA keys 0: not
 * enciphered), empty but for the tree near the start tile.</li>
 * </ul>
 */
public final class ClientCache {
	static final int ANIMATION_FRAMES = 0;
	static final int SKELETONS = 1;
	static final int CONFIGS = 2;
	static final int SOUND_EFFECTS = 4;
	static final int MAPS = 5;
	static final int MUSIC_TRACKS = 6;
	static final int MODELS = 7;
	static final int SPRITES = 8;
	static final int TEXTURES = 9;
	static final int BINARY = 10;
	static final int MUSIC_PATCHES = 15;
	static final int FONT_METRICS = 16;
	static final int TITLE_SETTINGS = 17;
	static final int GEOGRAPHY = 18;
	static final int WORLD_MAP = 19;
	static final int GROUND = 20;

	/**
	 * The config groups whose file counts the loaders of the tenth stage read (IdentityKit 3,
	 * ScriptDefinition 16, VarCache 19, DefinitionLoader4 35, the two IndexCaches 47 and 54; and
	 * ConfigCounts 10, the items, see ITEMS); each holds one blank definition, file 0, a lone
	 * end-of-record opcode (19 and 35 are decoded at start).
	 */
	static final int[] CONFIG_GROUPS = {3, 16, 19, 35, 47, 54};

	/** The items (config group 10): name, and the inventory options by slot (null: the default). */
	static final String[][] ITEMS = {{"Coins"}, {"Bread", "Eat"}, {"Bronze axe", null, "Wield"},
			{"Bronze sword", null, "Wield"}, {"Logs"}};
	/** Where loc 0, the tree, stands. */
	static final int TREE_X = 3252;
	static final int TREE_Y = 3252;
	/** The tiles off the tree that its ambient sound reaches. */
	static final int TREE_SOUND_RANGE = 4;

	/**
	 * Sound effect 1's Ogg Vorbis file (read from the directory the stand-in starts in), made once:
	 * {@code sox -n -r 11025 -c 1 -b 16 tone.wav synth 1 sine 660 vol 0.5} and
	 * {@code oggenc -q 0 -o sound-effect-1.ogg tone.wav} (vorbis-tools 1.4.2): a 660 Hz sine of 1 s.
	 */
	public static final String VORBIS_SOUND_EFFECT = "stubs/server/sound-effect-1.ogg";

	/** The fonts of the fourth loading stage (ByteArraySorter). */
	static final String[] FONTS = {"p11_full", "p12_full", "b12_full", "verdana_11pt_regular", "verdana_13pt_regular",
			"verdana_15pt_regular"};
	/** The Java font each of FONTS is drawn from: its style and its size in pixels. */
	static final int[][] FONT_FACES = {{Font.PLAIN, 11}, {Font.PLAIN, 12}, {Font.BOLD, 12}, {Font.PLAIN, 11},
			{Font.PLAIN, 13}, {Font.PLAIN, 15}};
	/** The title screen's single images (ScreenMode.loadTitleScreen), by group name. */
	static final String[] TITLE_SPRITES = {"logo", "logo_deadman_mode", "logo_seasonal_mode", "logo_speedrunning",
			"logo_ugc_world", "titlebox", "titlebutton", "titlebutton_large", "play_now_text", "titlebutton_wide42,1",
			"options_radio_buttons,0", "options_radio_buttons,2", "options_radio_buttons,4", "options_radio_buttons,6"};
	/** The first sprite group of the title screen's images. */
	static final int FIRST_TITLE_GROUP = 30;

	/** The world map's area (geography file), the element the tree shows (config group 35) and its category. */
	static final int MAP_AREA = 0;
	static final int MAP_ELEMENT = 0;
	static final int MAP_CATEGORY = 1;
	/** The sprite group of the element's icon. */
	static final int MAP_ICON_SPRITE = 61;
	/** The compass's size in pixels (its image is title settings group 0, see titleImage). */
	static final int COMPASS_SIZE = 33;

	/** Animation 0's frames: the x shift of the box's top (skin label 1) and the cycles each is shown. */
	static final int[] LEAN = {0, 24, 48, 24};
	static final int[] LEAN_CYCLES = {10, 15, 30, 15};
	/** Hit splat 0's text colour (RGB). */
	static final int HIT_COLOUR = 0xff0000;
	/** Health bar 0's width in pixels (the health bar block's values are out of it). */
	static final int BAR_WIDTH = 30;
	/** The cycles an update of health bar 0 stays shown. */
	static final int BAR_CYCLES = 300;

	/** The sprite group of the one texture. */
	static final int TEXTURE_SPRITE = 11;
	/** The first sprite group of the fonts; the title settings' images take groups 0 to 10. */
	static final int FIRST_FONT_GROUP = 20;

	private ClientCache() {
	}

	/** The cache the client needs to reach its title screen. */
	public static CacheBuilder make() {
		CacheBuilder cache = new CacheBuilder();
		// The title settings' eleven images (compass, minimap marks, icon sets ...), see titleImage.
		Buffer settings = new Buffer(new byte[2 + 11 * 2 + 1]);
		settings.writeByte(2, 0);
		for (int group = 0; group < 11; ++group) {
			// Read with readSmartSafe, whose one-byte form the decoder refuses: two-byte form.
			settings.writeShort(group + 49152, 0);
			cache.group(SPRITES, group, null, titleImage(group));
		}
		settings.writeByte(0, 0);
		cache.file(TITLE_SETTINGS, 0, null, 3, null, CacheBuilder.written(settings));
		for (int i = 0; i < FONTS.length; ++i) {
			byte[][] font = font(new Font(Font.SANS_SERIF, FONT_FACES[i][0], FONT_FACES[i][1]));
			cache.group(SPRITES, FIRST_FONT_GROUP + i, FONTS[i], font[0]);
			cache.group(FONT_METRICS, FIRST_FONT_GROUP + i, FONTS[i], font[1]);
		}
		// One texture (Texture: sprite id, average colour, alpha flag, direction, speed).
		Buffer texture = new Buffer(new byte[7]);
		texture.writeShort(TEXTURE_SPRITE, 0);
		texture.writeShort(0, 0);
		texture.writeByte(0, 0);
		texture.writeByte(0, 0);
		texture.writeByte(0, 0);
		cache.group(TEXTURES, 0, null, CacheBuilder.written(texture));
		cache.group(SPRITES, TEXTURE_SPRITE, null, sprite(1));
		// The chat text codec's code lengths (Codec): 8 bits for each of the 256 bytes.
		byte[] huffman = new byte[256];
		Arrays.fill(huffman, (byte) 8);
		cache.group(BINARY, 0, "huffman", huffman);
		// The title screen: its background (a JPEG), images, the fire's 12 rune images and the
		// mute button's two.
		cache.group(BINARY, 1, "title.jpg", jpeg(1, 1));
		int next = FIRST_TITLE_GROUP;
		for (String name : TITLE_SPRITES) {
			cache.group(SPRITES, next++, name, sprite(1));
		}
		cache.group(SPRITES, next++, "runes", sprite(12));
		cache.group(SPRITES, next, "title_mute", sprite(2));
		for (int group : CONFIG_GROUPS) {
			cache.group(CONFIGS, group, null, new byte[1]);
		}
		definitions(cache);
		actorDefinitions(cache);
		worldEntity(cache);
		worldMap(cache);
		// The regions of the game server's rebuild: terrain of 4 planes x 64 x 64 tiles of u16
		// opcodes, plane 0 tiles underlay 1 (81 + 1) at height 0 (1, byte 0), the upper planes a
		// lone end opcode (0); no locs (id delta 0). The underlay (ColorState): u16 opcode 1, int
		// RGB, u16 0.
		cache.group(CONFIGS, 1, null, new byte[] {0, 1, 0, 0x40, (byte) 0x80, 0x40, 0, 0});
		Buffer terrain = new Buffer(new byte[64 * 64 * (5 + 3 * 2)]);
		for (int tile = 0; tile < 64 * 64; ++tile) {
			terrain.writeShort(82, 0);
			terrain.writeShort(1, 0);
			terrain.writeByte(0, 0);
		}
		byte[] map = terrain.buffer;
		int group = 0;
		for (int x = (GameServer.START_X >> 3) - 6 >> 3; x <= (GameServer.START_X >> 3) + 6 >> 3; x++) {
			for (int y = (GameServer.START_Y >> 3) - 6 >> 3; y <= (GameServer.START_Y >> 3) + 6 >> 3; y++) {
				cache.group(MAPS, group++, "m" + x + "_" + y, map);
				cache.group(MAPS, group++, "l" + x + "_" + y, x == TREE_X >> 6 && y == TREE_Y >> 6 ? treeLocs() : new byte[1]);
			}
		}
		music(cache);
		Interfaces.add(cache);
		// Every other archive: one blank group.
		for (int archive = 0; archive <= 23; ++archive) {
			if (archive != 13 && !cache.archives.containsKey(archive)) {
				cache.group(archive, 0, null, new byte[1]);
			}
		}
		return cache;
	}

	/**
	 * The music and sound, each one tone: sound effect 0 (archive 4, group 0 of one file, so that
	 * the instruments' sample lookups (CacheLoader) and the sound-effect packet both find it as
	 * group 0 file 0), sound effect 1 (group 1, its last file 1: Vorbis-coded), song 0 (archive 6,
	 * group 0) and the instrument it plays, patch 0 (archive 15, the one group).
	 */
	static void music(CacheBuilder cache) {
		try {
			// The sound effect (SoundEffect, ToneGenerator): voice 0 a sine (pitch envelope form
			// 2) of a steady 440 Hz (start = end; envelope: form, start, end, count of points, then
			// each point's time and level), at volume level 32768 throughout; no pitch or amplitude
			// modulation, no noise; one oscillator of volume 100 at pitch 0 (64) and delay 0, the
			// volume 0 that ends the list; no reverb; 1000 ms long from 0; no filter. Voices 1-9
			// empty, then the loop: 100 to 900 ms, whole periods of the tone.
			ByteArrayOutputStream sound = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(sound);
			envelope(out, 2, 440, 440, 0, 0, 65535, 0);
			envelope(out, 0, 0, 0, 0, 32768, 65535, 32768);
			out.write(new byte[3]);
			out.writeInt(100);
			out.writeByte(64);
			out.writeInt(0);
			out.writeInt(0);
			out.writeInt(0);
			out.writeInt(0);
			out.writeShort(1000);
			out.writeShort(0);
			out.writeByte(0);
			out.write(new byte[9]);
			out.writeShort(100);
			out.writeShort(900);
			cache.group(SOUND_EFFECTS, 0, null, sound.toByteArray());
			cache.file(SOUND_EFFECTS, 1, null, 1, null, vorbisSoundEffect(Files.readAllBytes(Path.of(VORBIS_SOUND_EFFECT))));

			// The song (MusicTrack, Holder): a standard MIDI file, format 0, one track, 96 ticks a
			// beat at the default 120 beats a minute; channel 0 keeps program 0 (instrument 0)
			// and plays note 69 at velocity 64 for 8 beats (4 s).
			ByteArrayOutputStream song = new ByteArrayOutputStream();
			out = new DataOutputStream(song);
			byte[] events = {0, (byte) 0x90, 69, 64, (byte) 0x86, 0, (byte) 0x80, 69, 0, 0, (byte) 0xff, 0x2f, 0};
			out.writeBytes("MThd");
			out.writeInt(6);
			out.writeShort(0);
			out.writeShort(1);
			out.writeShort(96);
			out.writeBytes("MTrk");
			out.writeInt(events.length);
			out.write(events);
			cache.group(MUSIC_TRACKS, 0, null, song.toByteArray());

			// The instrument (InstrumentSet), every note alike: pan runs (none, 0) and the one pan
			// (64 + 1), volume runs (none) and the one volume ((15 + 16) << 2 = 124), envelope
			// runs (none), the one envelope with no attack or release points, no level or volume
			// curve, sample runs (none); the pitches as deltas, 128 low bytes then 128 high bytes:
			// 69 << 8 for every note, so that note 69 plays the sample at its own rate; the one
			// sample entry, 3: sound effect 0 ((3 - 1) >> 2), looped ((3 - 1) & 2); the one
			// exclusive class (0 + 1); the instrument's volume (127 + 1); the envelope's decay and
			// vibrato rates 0.
			ByteArrayOutputStream patch = new ByteArrayOutputStream();
			patch.write(new byte[] {0, 65, 0, 15, 0, 0, 0, 0, 0, 0});
			patch.write(new byte[128]);
			patch.write(69);
			patch.write(new byte[127]);
			patch.write(new byte[] {3, 0, 127, 0, 0});
			cache.group(MUSIC_PATCHES, 0, null, patch.toByteArray());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * A Vorbis-coded sound effect (SoundEffect.load, the group's file 1) from an Ogg Vorbis file
	 * of one channel: its packets taken out of the Ogg pages (each a run of lacing values, the last
	 * below 255) and laid out as README's "Formats of this project's own" gives: the setup's size,
	 * the setup (the identification header's block sizes byte, then the setup header past its
	 * type and "vorbis"), the sample rate, the sample count (the last page's granule position), the
	 * loop start and end (0: no loop), the count of audio packets and each packet, its length as
	 * bytes of 255 ended by one below 255.
	 */
	public static byte[] vorbisSoundEffect(byte[] ogg) throws IOException {
		ArrayList<byte[]> packets = new ArrayList<>();
		ByteArrayOutputStream packet = new ByteArrayOutputStream();
		ByteBuffer pages = ByteBuffer.wrap(ogg).order(ByteOrder.LITTLE_ENDIAN);
		long samples = 0;
		for (int page = 0; page < ogg.length;) {
			samples = pages.getLong(page + 6);
			int segments = ogg[page + 26] & 0xff;
			int data = page + 27 + segments;
			for (int i = 0; i < segments; ++i) {
				int lacing = ogg[page + 27 + i] & 0xff;
				packet.write(ogg, data, lacing);
				data += lacing;
				if (lacing < 255) {
					packets.add(packet.toByteArray());
					packet.reset();
				}
			}
			page = data;
		}
		byte[] setup = packets.get(2);
		ByteArrayOutputStream sound = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(sound);
		out.writeInt(1 + setup.length - 7);
		out.write(packets.get(0)[28]);
		out.write(setup, 7, setup.length - 7);
		out.writeInt(ByteBuffer.wrap(packets.get(0)).order(ByteOrder.LITTLE_ENDIAN).getInt(12));
		out.writeInt((int) samples);
		out.writeInt(0);
		out.writeInt(0);
		out.writeInt(packets.size() - 3);
		for (byte[] audio : packets.subList(3, packets.size())) {
			int length = audio.length;
			for (; length >= 255; length -= 255) {
				out.write(255);
			}
			out.write(length);
			out.write(audio);
		}
		return sound.toByteArray();
	}

	/** A synthesiser envelope (Envelope): form, start, end, the count of points, each point's time and level. */
	static void envelope(DataOutputStream out, int form, int start, int end, int... points) throws IOException {
		out.writeByte(form);
		out.writeInt(start);
		out.writeInt(end);
		out.writeByte(points.length / 2);
		for (int point : points) {
			out.writeShort(point);
		}
	}

	/**
	 * The definitions, each opcodes until 0 (strings end with 0): items (ItemDefinition: 1 model,
	 * 2 name, 11 stackable, 35-39 inventory options; the ground option "Take" is the default), the
	 * NPC (Helpers: 1 models, 2 name, 30 first option; the menu adds "Examine") and the loc
	 * (LocDefinition: 1 models with their shape, 10 a centred object, 2 name, 30 first option), and
	 * model 0 they are drawn with.
	 */
	static void definitions(CacheBuilder cache) {
		for (int id = 0; id < ITEMS.length; ++id) {
			Buffer item = new Buffer(new byte[100]);
			item.writeByte(1, 0);
			item.writeShort(0, 0);
			item.writeByte(2, 0);
			item.writeCString(ITEMS[id][0]);
			if (id == 0) {
				item.writeByte(11, 0);
			}
			for (int slot = 1; slot < ITEMS[id].length; ++slot) {
				if (ITEMS[id][slot] != null) {
					item.writeByte(35 + slot - 1, 0);
					item.writeCString(ITEMS[id][slot]);
				}
			}
			item.writeByte(0, 0);
			cache.file(CONFIGS, 10, null, id, null, CacheBuilder.written(item));
		}
		Buffer npc = new Buffer(new byte[100]);
		npc.writeByte(1, 0);
		npc.writeByte(1, 0);
		npc.writeShort(0, 0);
		npc.writeByte(2, 0);
		npc.writeCString("Guide");
		npc.writeByte(30, 0);
		npc.writeCString("Talk-to");
		npc.writeByte(0, 0);
		cache.group(CONFIGS, 9, null, CacheBuilder.written(npc));
		Buffer loc = new Buffer(new byte[100]);
		loc.writeByte(1, 0);
		loc.writeByte(1, 0);
		loc.writeShort(0, 0);
		loc.writeByte(10, 0);
		loc.writeByte(2, 0);
		loc.writeCString("Tree");
		loc.writeByte(30, 0);
		loc.writeCString("Chop down");
		// 82: its map element (the world map's icon and the minimap's marker)
		loc.writeByte(82, 0);
		loc.writeShort(MAP_ELEMENT, 0);
		// 78: its ambient sound (StringArraySorterC.decodeOpcode): sound effect 0, heard up to
		// TREE_SOUND_RANGE tiles off the tree, at full volume within the first of them
		loc.writeByte(78, 0);
		loc.writeShort(0, 0);
		loc.writeByte(TREE_SOUND_RANGE, 0);
		loc.writeByte(1, 0);
		loc.writeByte(0, 0);
		cache.group(CONFIGS, 6, null, CacheBuilder.written(loc));
		// Identity kit 0 (IdentityKit: 2 models), the body the game server's players wear.
		cache.group(CONFIGS, 3, null, new byte[] {2, 1, 0, 0, 0});
		cache.group(MODELS, 0, null, box());
	}

	/**
	 * World entity 0 (config group 72, WorldEntityDefinition.loadShared): 12 its name, 25 its map
	 * element, the tree's, whose icon the minimap draws at the entity turned by its facing.
	 */
	static void worldEntity(CacheBuilder cache) {
		Buffer entity = new Buffer(new byte[20]);
		entity.writeByte(12, 0);
		entity.writeCString("Raft");
		entity.writeByte(25, 0);
		entity.writeShort(MAP_ELEMENT, 0);
		entity.writeByte(0, 0);
		cache.group(CONFIGS, 72, null, CacheBuilder.written(entity));
	}

	/**
	 * What the update blocks of actors need, each id 0 and opcodes until 0 (but the frames and the
	 * skeleton):
	 * <ul>
	 * <li>animation 0 (config group 12, AnimSequence): opcode 1, its frames (u16 count, the cycles
	 * of each, the frame files' ids, their groups: {@link #LEAN}, group 0 of archive 0);</li>
	 * <li>its frames (archive 0, group 0, a file a frame, AnimationFrame): the skeleton id (u16 0),
	 * the count of transforms, each its skeleton group (u8) and x, y, z (s16): the first frame
	 * none, the others group 0 by (LEAN[i], 0, 0), so the box leans over and back;</li>
	 * <li>skeleton 0 (archive 1, group 0, ItemNode): one group, of type 1 (a shift) over skin label
	 * 1, the box's top (see {@link #box});</li>
	 * <li>spot animation 0 (config group 13, LocDef): 1 model 0, 2 animation 0, 4 and 5 its
	 * horizontal and vertical scale 64 (/128: a box half the size);</li>
	 * <li>hit splat 0 (config group 32, ObjectDefinition, drawn by MapSceneRenderer): 1 its font
	 * (b12_full), 2 its text colour, 8 its text ("%1": the hit's value); no images, and the
	 * default duration, 70 cycles, as long as a hit stays (Mover.addHit);</li>
	 * <li>health bar 0 (config group 33, ActionQueue): 1 its width, 4 how long an update stays
	 * shown; with no images the bar is drawn as a green and a red rectangle.</li>
	 * </ul>
	 */
	static void actorDefinitions(CacheBuilder cache) {
		Buffer sequence = new Buffer(new byte[4 + LEAN.length * 6]);
		sequence.writeByte(1, 0);
		sequence.writeShort(LEAN.length, 0);
		for (int cycles : LEAN_CYCLES) {
			sequence.writeShort(cycles, 0);
		}
		for (int frame = 0; frame < LEAN.length; ++frame) {
			sequence.writeShort(frame, 0);
		}
		for (int frame = 0; frame < LEAN.length; ++frame) {
			sequence.writeShort(0, 0);
		}
		sequence.writeByte(0, 0);
		cache.group(CONFIGS, 12, null, CacheBuilder.written(sequence));
		for (int frame = 0; frame < LEAN.length; ++frame) {
			Buffer out = new Buffer(new byte[10]);
			out.writeShort(0, 0);
			if (LEAN[frame] == 0) {
				out.writeByte(0, 0);
			} else {
				out.writeByte(1, 0);
				out.writeByte(0, 0);
				out.writeShort(LEAN[frame], 0);
				out.writeShort(0, 0);
				out.writeShort(0, 0);
			}
			cache.file(ANIMATION_FRAMES, 0, null, frame, null, CacheBuilder.written(out));
		}
		cache.group(SKELETONS, 0, null, new byte[] {1, 1, 1, 1});
		cache.group(CONFIGS, 13, null, new byte[] {1, 0, 0, 2, 0, 0, 4, 0, 64, 5, 0, 64, 0});
		Buffer splat = new Buffer(new byte[20]);
		splat.writeByte(1, 0);
		splat.writeShort(FIRST_FONT_GROUP + 2, 0);
		splat.writeByte(2, 0);
		splat.writeMedium(HIT_COLOUR);
		splat.writeByte(8, 0);
		splat.writeCString("%1");
		splat.writeByte(0, 0);
		cache.group(CONFIGS, 32, null, CacheBuilder.written(splat));
		cache.group(CONFIGS, 33, null, new byte[] {1, BAR_WIDTH, 4, BAR_CYCLES >> 8, (byte) BAR_CYCLES, 0});
	}

	/**
	 * The world map (NodeCollection) of the regions the game server's rebuild sends:
	 * <ul>
	 * <li>18, geography: area {@link #MAP_AREA} (group 0, file = area id; WorldMapArea.readFromBuffer):
	 * title and name (C strings), its default position (packed plane << 28 | x << 14 | y: the start
	 * tile), two ints and a byte (0), visible (1), scale (4), one section of type 0 (MapRegion2): its
	 * first plane and plane count (0, 1), the world regions it takes (x, y from, x, y to: u16 each) and
	 * the map squares they are shown at, the same ones;</li>
	 * <li>19: the group "compositemap" that the last loading stage waits for, blank (no file of the
	 * client reads it; LabelState, which would wait for its files, is made by nothing). No file is
	 * empty: the client takes a group of no payload bytes as done only when a further byte arrives,
	 * so an empty group would stay in flight;</li>
	 * <li>20, ground: each map square, group "{x}_{y}" file 0 (MapRegion.decodeHeader and
	 * decodeTiles): byte 0, version 1, plane count 1, origin x, y and square x, y (u16: the region),
	 * two smarts (0x40: 0); then byte 0, the square's x and y again (bytes) and its 64 x 64 tiles,
	 * x-major (MapBase.readTile): flags 1, underlay 1 (u16: config group 1 file 0, the game map's
	 * colour), or on the tree's tile flags 4 (decorations on plane 0), the underlay, one decoration:
	 * loc 0 (u16) and its shape and rotation (10 << 2), whose map element the square's icon is;</li>
	 * <li>config group 35, element {@link #MAP_ELEMENT} (EntryNode): opcode 1 its icon (a smart, sprite
	 * group + 1), 17 its label, 19 its category (u16); the icon is a plain square.</li>
	 * </ul>
	 */
	static void worldMap(CacheBuilder cache) {
		int minX = (GameServer.START_X >> 3) - 6 >> 3;
		int maxX = (GameServer.START_X >> 3) + 6 >> 3;
		int minY = (GameServer.START_Y >> 3) - 6 >> 3;
		int maxY = (GameServer.START_Y >> 3) + 6 >> 3;
		Buffer area = new Buffer(new byte[100]);
		area.writeCString("main");
		area.writeCString("Stand-in map");
		area.writeInt(GameServer.START_X << 14 | GameServer.START_Y);
		area.writeInt(0);
		area.writeInt(0);
		area.writeByte(0, 0);
		area.writeByte(1, 0);
		area.writeByte(4, 0);
		area.writeByte(1, 0);
		area.writeByte(0, 0);
		area.writeByte(0, 0);
		area.writeByte(1, 0);
		for (int value : new int[] {minX, minY, maxX, maxY, minX, minY, maxX, maxY}) {
			area.writeShort(value, 0);
		}
		cache.file(GEOGRAPHY, 0, null, MAP_AREA, null, CacheBuilder.written(area));
		cache.group(WORLD_MAP, 0, "compositemap", new byte[1]);
		int group = 0;
		for (int x = minX; x <= maxX; x++) {
			for (int y = minY; y <= maxY; y++) {
				Buffer square = new Buffer(new byte[16 + 64 * 64 * 3 + 6]);
				square.writeBytesRange(new byte[] {0, 1, 1, 0, (byte) x, 0, (byte) y, 0, (byte) x, 0, (byte) y, 0x40, 0x40, 0,
						(byte) x, (byte) y}, 0, 16);
				for (int tileX = 0; tileX < 64; tileX++) {
					for (int tileY = 0; tileY < 64; tileY++) {
						boolean tree = (x << 6 | tileX) == TREE_X && (y << 6 | tileY) == TREE_Y;
						square.writeByte(tree ? 4 : 1, 0);
						square.writeShort(1, 0);
						if (tree) {
							square.writeByte(1, 0);
							square.writeShort(0, 0);
							square.writeByte(10 << 2, 0);
						}
					}
				}
				cache.group(GROUND, group++, x + "_" + y, CacheBuilder.written(square));
			}
		}
		Buffer element = new Buffer(new byte[20]);
		element.writeByte(1, 0);
		element.writeByte(MAP_ICON_SPRITE + 1, 0);
		element.writeByte(17, 0);
		element.writeCString("Tree");
		element.writeByte(19, 0);
		element.writeShort(MAP_CATEGORY, 0);
		element.writeByte(0, 0);
		cache.file(CONFIGS, 35, null, MAP_ELEMENT, null, CacheBuilder.written(element));
		cache.group(SPRITES, MAP_ICON_SPRITE, null, square(7, 7, 0xff0000));
	}

	/**
	 * The title settings' image group (GameSettings, opcode 2 in group order): the minimap's marks
	 * get as many frames as the minimap reads, each a plain square: group 8
	 * (DateInput.cachedWidgets) the dots of a ground item, an NPC, a player, a friend, a team
	 * mate, an attackable and a target player; group 6 (GameUtil.textures) the destination flag,
	 * the hint marker and the two direction dots; group 0 (Cursors.cursorSprite) is the compass.
	 * The others are a blank frame.
	 */
	static byte[] titleImage(int group) {
		switch (group) {
		case 0:
			return compass();
		case 6:
			return square(5, 5, 0xff00ff, 0xffffff, 0xc0c0c0, 0x808080);
		case 8:
			return square(3, 3, 0xff8000, 0xffff00, 0x00ffff, 0x00ff00, 0x0000ff, 0xff4040, 0x8000ff);
		default:
			return sprite(1);
		}
	}

	/** The compass: transparent but a needle 3 pixels wide down its middle, red to the north, white to the south. */
	static byte[] compass() {
		byte[] needle = new byte[COMPASS_SIZE * COMPASS_SIZE];
		for (int y = 0; y < COMPASS_SIZE; ++y) {
			Arrays.fill(needle, y * COMPASS_SIZE + COMPASS_SIZE / 2 - 1, y * COMPASS_SIZE + COMPASS_SIZE / 2 + 2,
					(byte) (y <= COMPASS_SIZE / 2 ? 1 : 2));
		}
		return image(COMPASS_SIZE, COMPASS_SIZE, new int[] {0xff0000, 0xffffff}, needle);
	}

	/** An image of one opaque width x height frame of each colour (frame i in palette slot i + 1). */
	static byte[] square(int width, int height, int... rgbs) {
		byte[][] frames = new byte[rgbs.length][width * height];
		for (int i = 0; i < rgbs.length; ++i) {
			Arrays.fill(frames[i], (byte) (i + 1));
		}
		return image(width, height, rgbs, frames);
	}

	/**
	 * An image set of width x height frames (the layout of {@link #sprite}): each frame's palette
	 * indices, 0 transparent and i + 1 the colour palette[i].
	 */
	static byte[] image(int width, int height, int[] palette, byte[]... frames) {
		Buffer out = new Buffer(new byte[frames.length * (1 + width * height + 8) + palette.length * 3 + 7]);
		for (byte[] frame : frames) {
			out.writeByte(0, 0);
			out.writeBytesRange(frame, 0, frame.length);
		}
		for (int rgb : palette) {
			out.writeMedium(rgb);
		}
		out.writeShort(width, 0);
		out.writeShort(height, 0);
		out.writeByte(palette.length, 0);
		for (int table = 0; table < 4; ++table) {
			for (int i = 0; i < frames.length; ++i) {
				out.writeShort(table < 2 ? 0 : table == 2 ? width : height, 0);
			}
		}
		out.writeShort(frames.length, 0);
		return CacheBuilder.written(out);
	}

	/**
	 * Model 0 (ModelData): a box 64 wide and deep and 96 high (y grows downward) standing on the
	 * ground, its 12 triangles of one colour (HSL: hue 8, saturation 5, lightness 50); flag 8, the
	 * vertices' skin labels: the four top corners 1, the bottom ones 0 (animation 0 moves label 1).
	 */
	static byte[] box() {
		Buffer out = new Buffer(new byte[5 + 8 * 6 + 12 * 8 + 8]);
		out.writeShort(8, 0);
		out.writeShort(12, 0);
		out.writeByte(8, 0);
		for (int v = 0; v < 8; ++v) {
			out.writeShort((v & 1) == 0 ? -32 : 32, 0);
			out.writeShort((v & 2) == 0 ? 0 : -96, 0);
			out.writeShort((v & 4) == 0 ? -32 : 32, 0);
		}
		// Each side as two triangles, its corners in turn (bit 0 x, bit 1 up, bit 2 z).
		int[][] sides = {{0, 1, 3, 2}, {5, 4, 6, 7}, {4, 0, 2, 6}, {1, 5, 7, 3}, {2, 3, 7, 6}, {4, 5, 1, 0}};
		for (int[] side : sides) {
			for (int[] face : new int[][] {{side[0], side[1], side[2]}, {side[0], side[2], side[3]}}) {
				for (int vertex : face) {
					out.writeShort(vertex, 0);
				}
				out.writeShort(8 << 10 | 5 << 7 | 50, 0);
			}
		}
		for (int v = 0; v < 8; ++v) {
			out.writeByte(v >> 1 & 1, 0);
		}
		return CacheBuilder.written(out);
	}

	/**
	 * The loc file of the tree's region (LandscapeBuilder.placeObjectsInMap): smarts of the loc id
	 * delta (+1: loc 0), the position delta (+1: plane << 12 | x << 6 | y), the shape and
	 * orientation byte (10 << 2), then 0 to end the positions and 0 to end the ids.
	 */
	static byte[] treeLocs() {
		int position = ((TREE_X & 63) << 6 | TREE_Y & 63) + 1;
		Buffer out = new Buffer(new byte[6]);
		out.writeByte(1, 0);
		out.writeShort(position + 32768, 0);
		out.writeByte(10 << 2, 0);
		out.writeByte(0, 0);
		out.writeByte(0, 0);
		return CacheBuilder.written(out);
	}

	/**
	 * An image set of the given count of 1x1 transparent frames (the layout ArchiveKind.loadTable
	 * reads): each frame's flag byte and pixel index, the palette (none past the transparent slot
	 * 0), then the trailer: width, height, palette size - 1, four tables of count shorts (offsets,
	 * widths, heights) and the count.
	 */
	static byte[] sprite(int count) {
		Buffer out = new Buffer(new byte[count * 2 + 7 + count * 8]);
		for (int i = 0; i < count; ++i) {
			out.writeByte(0, 0);
			out.writeByte(0, 0);
		}
		out.writeShort(1, 0);
		out.writeShort(1, 0);
		out.writeByte(0, 0);
		for (int table = 0; table < 4; ++table) {
			for (int i = 0; i < count; ++i) {
				out.writeShort(table < 2 ? 0 : 1, 0);
			}
		}
		out.writeShort(count, 0);
		return CacheBuilder.written(out);
	}

	/** A black JPEG image of the given size. */
	static byte[] jpeg(int width, int height) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * A font drawn from a Java font, without smoothing: its glyph images, an image set (as
	 * {@link #sprite} lays it out) of 256 frames, one a Latin-1 character, each cut to its inked
	 * pixels (palette slot 1, white) with its offsets from the pen and the top of the line; and its
	 * metrics (unnamed.Font): the advance of each character, then the ascent.
	 */
	static byte[][] font(Font face) {
		BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_BYTE_BINARY);
		FontMetrics fm = probe.createGraphics().getFontMetrics(face);
		int ascent = fm.getAscent();
		int pad = 4;
		int w = fm.getMaxAdvance() + 2 * pad;
		int h = ascent + fm.getDescent() + 2 * pad;
		byte[] metrics = new byte[257];
		int[][] tables = new int[4][256];
		byte[][] pixels = new byte[256][];
		int size = 0;
		for (int c = 0; c < 256; ++c) {
			pixels[c] = new byte[0];
			if (Character.isISOControl(c) || !face.canDisplay(c)) {
				continue;
			}
			metrics[c] = (byte) fm.charWidth(c);
			BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_BINARY);
			Graphics2D g = image.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
			g.setFont(face);
			g.drawString(String.valueOf((char) c), pad, pad + ascent);
			g.dispose();
			int left = w, top = h, right = -1, bottom = -1;
			for (int y = 0; y < h; ++y) {
				for (int x = 0; x < w; ++x) {
					if ((image.getRGB(x, y) & 0xffffff) != 0) {
						left = Math.min(left, x);
						right = Math.max(right, x);
						top = Math.min(top, y);
						bottom = Math.max(bottom, y);
					}
				}
			}
			if (right < 0) {
				continue;
			}
			// The tables as the decoder reads them: y offsets, x offsets, widths, heights.
			tables[0][c] = Math.max(0, top - pad);
			tables[1][c] = Math.max(0, left - pad);
			tables[2][c] = right - left + 1;
			tables[3][c] = bottom - top + 1;
			pixels[c] = new byte[tables[2][c] * tables[3][c]];
			for (int y = top; y <= bottom; ++y) {
				for (int x = left; x <= right; ++x) {
					if ((image.getRGB(x, y) & 0xffffff) != 0) {
						pixels[c][(y - top) * tables[2][c] + x - left] = 1;
					}
				}
			}
			size += pixels[c].length;
		}
		metrics[256] = (byte) ascent;
		Buffer out = new Buffer(new byte[256 + size + 3 + 7 + 256 * 8]);
		for (int c = 0; c < 256; ++c) {
			out.writeByte(0, 0);
			out.writeBytesRange(pixels[c], 0, pixels[c].length);
		}
		out.writeByte(0xff, 0);
		out.writeByte(0xff, 0);
		out.writeByte(0xff, 0);
		out.writeShort(0, 0);
		out.writeShort(0, 0);
		out.writeByte(1, 0);
		for (int[] table : tables) {
			for (int c = 0; c < 256; ++c) {
				out.writeShort(table[c], 0);
			}
		}
		out.writeShort(256, 0);
		return new byte[][] {CacheBuilder.written(out), metrics};
	}

	/**
	 * A size x size image (the layout of {@link #square}) of colour inside a 3-pixel frame of
	 * frame (palette slots 1 and 2): tiled, its frames show each tile.
	 */
	static byte[] framed(int size, int colour, int frame) {
		Buffer out = new Buffer(new byte[1 + size * size + 6 + 7 + 8]);
		out.writeByte(0, 0);
		for (int y = 0; y < size; ++y) {
			for (int x = 0; x < size; ++x) {
				out.writeByte(Math.min(Math.min(x, y), Math.min(size - 1 - x, size - 1 - y)) < 3 ? 2 : 1, 0);
			}
		}
		out.writeMedium(colour);
		out.writeMedium(frame);
		out.writeShort(size, 0);
		out.writeShort(size, 0);
		out.writeByte(2, 0);
		out.writeShort(0, 0);
		out.writeShort(0, 0);
		out.writeShort(size, 0);
		out.writeShort(size, 0);
		out.writeShort(1, 0);
		return CacheBuilder.written(out);
	}
}
