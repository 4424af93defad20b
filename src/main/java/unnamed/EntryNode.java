/*
 * Holds one map element definition decoded from a cache index, and serves its icons through a
 * sprite cache shared by every entry. initAll must run first. It stores the sprite archive, sizes
 * LongCodec.handlers from the index file count and creates one entry per file. Each file's bytes
 * go through readFields, which loops over opcodes and hands each one to readOption, and then
 * computeBounds derives the box around the decoded coordinate pairs. Lookups by id return the
 * table entry or a fresh default entry, while icon requests pick the primary or alternate icon id
 * and go through loadIcon, which checks iconCache before loading from the stored archive.
 */
package unnamed;

import net.runelite.api.worldmap.MapElementConfig;

/**
 * Satisfies the RuneLite MapElementConfig interface through getMapIcon and getCategory; every
 * other public field is filled by the opcode decoders below.
 */
public class EntryNode extends RegionBase implements MapElementConfig {
	int altIconId = -2036929261;
	/**
	 * Five slots filled by opcodes 10 to 14 (slot = opcode - 10); any slot without its opcode
	 * stays null.
	 */
	public String[] actions = new String[5];
	public int category;
	public int iconId = 1233851961;
	/**
	 * Sprite archive stored by initAll; loadIcon and loadIconFor read it on every cache miss, so
	 * it has to be set before any icon is requested.
	 */
	static Buffer2 archive;
	/**
	 * Only opcode 7 changes visible and showLabel: a clear bit 0 hides the element and a set bit 1
	 * turns the label on.
	 */
	public boolean visible = true;
	public boolean showLabel = false;
	/**
	 * Holds the constructor argument times a constant; getId and getIdOf multiply it back, so read
	 * it through them rather than directly.
	 */
	public final int id;
	public static final int DEFAULT_SIZE = 48;
	/**
	 * Matches the capacity passed to iconCache below.
	 */
	public static final int CACHE_CAPACITY = 256;
	public static final String DATE_OF_BIRTH_STATUS = "Updating date of birth...";
	public Rotation iconType;
	public Bucket displayMode;
	public int scale;
	public String name;
	public String label;
	/**
	 * Shared by all entries and keyed by icon index, so entries that name the same icon index
	 * share one cached sprite.
	 */
	static LinkedCache iconCache = new LinkedCache(256);
	/**
	 * minX, minY, maxX and maxY bound the coordinate pairs in regions; entries without opcode 15
	 * keep their initializer and constructor values.
	 */
	int minY;
	int maxX;
	int maxY;
	/**
	 * Interleaved pairs from opcode 15: even indexes feed minX/maxX and odd indexes feed
	 * minY/maxY, so the length is always twice the count byte.
	 */
	int[] regions;
	int minX = 1987663983;
	/**
	 * One byte per coordinate pair, so its length equals half of regions.length.
	 */
	byte[] flags;
	public int priority = 0;
	/**
	 * Sized by its own count byte in opcode 15, independent of the number of coordinate pairs.
	 */
	int[] weights;
	/**
	 * Set by initAll from the index file count, held through a multiplier and multiplied back to
	 * size the handler table.
	 */
	public static int count;

	/**
	 * Reads opcodes until a zero byte and hands each non-zero one to readOption; any
	 * RuntimeException is rethrown through ErrorWrapper.wrapError with a tag string.
	 */
	void readFields(Buffer reader, int guard) {
		try {
			while (true) {
				int value = reader.readUnsignedByte(1285259409);
				if (value == 0) {
					// Checked only on the terminator; initAll passes -1556012889, which is below
					// 340980301, so the break is reached.
					if (guard >= 340980301)
						throw new IllegalStateException();
					break;
				}
				// The guard passed here, -2107511169, is below readOption's check value of
				// -1482608876, so none of its guard branches fire.
				this.readOption(reader, value, -2107511169);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ha.af(" + ')');
		}
	}

	/**
	 * Static form of the opcode table applied to a given entry, without guard checks; field by
	 * field it decodes the same way as readOptionAlt.
	 */
	public static void decodeInto(EntryNode entry, Buffer reader, int opcode) {
		if (entry==null) {
			entry.getIdOf(opcode);
		}
		if (1 == opcode) {
			entry.iconId = reader.readNullableSmart(-568902232) * -1233851961;
		} else if (opcode == 2) {
			entry.altIconId = reader.readNullableSmart(-507620696) * 2036929261;
		} else if (3 == opcode) {
			entry.name = reader.readString(1400431138);
		} else if (4 == opcode) {
			entry.scale = reader.readMedium((byte) 125) * -969102191;
		} else if (opcode == 5) {
			// Opcodes whose values aren't kept still read their payload so the next opcode byte is
			// taken from the right position.
			reader.readMedium((byte) 35);
		} else if (6 == opcode) {
			entry.priority = reader.readUnsignedByte(871816880) * 1910664653;
		} else if (7 == opcode) {
			// Example: a byte of 2 has bit 0 clear and bit 1 set, so visible becomes false and
			// showLabel becomes true.
			int value = reader.readUnsignedByte(807148465);
			if ((value & 1) == 0) {
				entry.visible = false;
			}

			if ((value & 2) == 2) {
				entry.showLabel = true;
			}
		} else if (8 == opcode) {
			reader.readUnsignedByte(2031732968);
		} else if (opcode >= 10 && opcode <= 14) {
			entry.actions[opcode - 10] = reader.readString(1400431138);
		} else if (15 == opcode) {
			int value = reader.readUnsignedByte(1514217406);
			// Opcode 15 layout: count byte n, 2n shorts, one skipped int, a weight count byte m, m
			// ints, then n flag bytes; for n = 3 that is 6 shorts and 3 flags.
			entry.regions = new int[value * 2];

			int j;
			for (j = 0; j < 2 * value; ++j) {
				entry.regions[j] = reader.readShort((byte) -106);
			}

			reader.readInt(1576244461);
			entry.weights = new int[reader.readUnsignedByte(1834830919)];

			for (j = 0; j < entry.weights.length; ++j) {
				entry.weights[j] = reader.readInt(1075142761);
			}

			entry.flags = new byte[value];

			for (j = 0; j < value; ++j) {
				entry.flags[j] = reader.readByte(-1015530770);
			}
		} else if (opcode != 16) {
			if (opcode == 17) {
				entry.label = reader.readString(1400431138);
			} else if (opcode == 18) {
				reader.readNullableSmart(-570362797);
			} else if (19 == opcode) {
				entry.category = reader.readUnsignedShort(-986513430) * 133632689;
			} else if (21 == opcode) {
				reader.readInt(188624401);
			} else if (22 == opcode) {
				reader.readInt(464401786);
			} else if (opcode == 23) {
				reader.readUnsignedByte(528571151);
				reader.readUnsignedByte(1008190478);
				reader.readUnsignedByte(1165829216);
			} else if (opcode == 24) {
				reader.readShort((byte) -54);
				reader.readShort((byte) -20);
			} else if (25 == opcode) {
				reader.readNullableSmart(106311151);
			} else if (28 == opcode) {
				reader.readUnsignedByte(2035637325);
			} else if (29 == opcode) {
				entry.displayMode = (Bucket) ChannelTable.findById(new Bucket[]{Bucket.neutral, Bucket.low, Bucket.high}, reader.readUnsignedByte(555690743), -730270678);
			} else if (30 == opcode) {
				entry.iconType = (Rotation) ChannelTable.findById(new Rotation[]{Rotation.modeSingle, Rotation.modeDefault, Rotation.modeDouble}, reader.readUnsignedByte(2105464733), -453041488);
			}

		}
	}

	// Decodes a single opcode; the guard value must stay below the check constant.
	void readOption(Buffer reader, int op, int guard) {
		// Opcodes 1 and 2 are decoded before any guard test, so they never throw on the guard.
		try {
			if (1 == op) {
				this.iconId = reader.readNullableSmart(-748821697) * -1233851961;
			} else if (op == 2) {
				this.altIconId = reader.readNullableSmart(728623323) * 2036929261;
			} else if (3 == op) {
				if (guard >= -1482608876)
					throw new IllegalStateException();
				this.name = reader.readString(1400431138);
			} else if (4 == op) {
				if (guard >= -1482608876)
					throw new IllegalStateException();
				this.scale = reader.readMedium((byte) 56) * -969102191;
			} else if (op == 5) {
				if (guard >= -1482608876)
					throw new IllegalStateException();
				reader.readMedium((byte) 39);
			} else if (6 == op) {
				if (guard >= -1482608876)
					throw new IllegalStateException();
				this.priority = reader.readUnsignedByte(1528789458) * 1910664653;
			} else if (7 == op) {
				if (guard >= -1482608876)
					throw new IllegalStateException();
				int value = reader.readUnsignedByte(1787017179);
				if ((value & 1) == 0) {
					if (guard >= -1482608876)
						throw new IllegalStateException();
					this.visible = false;
				}

				if ((value & 2) == 2) {
					this.showLabel = true;
				}
			} else if (8 == op) {
				if (guard >= -1482608876)
					throw new IllegalStateException();
				reader.readUnsignedByte(623942942);
			} else if (op >= 10) {
				if (guard >= -1482608876)
					throw new IllegalStateException();
				if (op <= 14) {
					{
						if (guard >= -1482608876)
							throw new IllegalStateException();
						this.actions[op - 10] = reader.readString(1400431138);
						return;
					}
				}
			}

			// Opcode values not matched by either chain (for example 9, 20, 26, 27 or above 30)
			// consume no bytes, so the next byte read by the loop is taken as an opcode.
			if (15 == op) {
				if (guard >= -1482608876)
					throw new IllegalStateException();
				int value = reader.readUnsignedByte(958545279);
				this.regions = new int[value * 2];

				int j;
				for (j = 0; j < 2 * value; ++j) {
					if (guard >= -1482608876)
						throw new IllegalStateException();
					this.regions[j] = reader.readShort((byte) -93);
				}

				// The int between the coordinates and the weight count is read and discarded to
				// keep the reader aligned.
				reader.readInt(-863218690);
				this.weights = new int[reader.readUnsignedByte(796548934)];

				for (j = 0; j < this.weights.length; ++j) {
					this.weights[j] = reader.readInt(1225381393);
				}

				this.flags = new byte[value];

				for (j = 0; j < value; ++j) {
					// Unlike the other guard tests this one breaks instead of throwing, leaving
					// the remaining flag bytes unread and the array slots zero.
					if (guard >= -1482608876)
						break;
					this.flags[j] = reader.readByte(-1015530770);
				}
			} else if (op == 16) {
				if (guard >= -1482608876)
					throw new IllegalStateException();
			} else if (op == 17) {
				if (guard >= -1482608876)
					throw new IllegalStateException();
				this.label = reader.readString(1400431138);
			} else if (op == 18) {
				// When the guard value crosses the check, opcode 18 returns without reading its
				// nullable smart.
				if (guard >= -1482608876)
					return;
				reader.readNullableSmart(-1425370015);
			} else if (19 == op) {
				// Opcode 19 reads an unsigned short category with no guard test.
				this.category = reader.readUnsignedShort(-986513430) * 133632689;
			} else if (21 == op) {
				if (guard >= -1482608876)
					throw new IllegalStateException();
				reader.readInt(-628840935);
			} else if (22 == op) {
				if (guard >= -1482608876)
					throw new IllegalStateException();
				reader.readInt(-1305765514);
			} else if (op == 23) {
				// Opcode 23 reads and drops three bytes with no guard test.
				reader.readUnsignedByte(761215997);
				reader.readUnsignedByte(1522612761);
				reader.readUnsignedByte(1257598090);
			} else if (op == 24) {
				if (guard >= -1482608876)
					return;
				reader.readShort((byte) -21);
				reader.readShort((byte) -123);
			} else if (25 == op) {
				reader.readNullableSmart(-1914985106);
			} else if (28 == op) {
				reader.readUnsignedByte(1572716791);
			} else if (29 == op) {
				if (guard >= -1482608876)
					throw new IllegalStateException();
				// The byte read here and the three constants are handed to ChannelTable.findById,
				// and the result is cast back to Bucket.
				this.displayMode = (Bucket) ChannelTable.findById(new Bucket[]{Bucket.neutral, Bucket.low, Bucket.high}, reader.readUnsignedByte(1911985780), -1714372497);
			} else if (30 == op) {
				if (guard >= -1482608876)
					throw new IllegalStateException();
				this.iconType = (Rotation) ChannelTable.findById(new Rotation[]{Rotation.modeSingle, Rotation.modeDefault, Rotation.modeDouble}, reader.readUnsignedByte(1532199062), 293619778);
			}

		} catch (RuntimeException e) {
			// Wraps any RuntimeException, including the IllegalStateException thrown by the guard
			// tests, with a tag before rethrowing.
			throw ErrorWrapper.wrapError(e, "ha.ao(" + ')');
		}
	}

	/**
	 * Scans regions two at a time, widening the x bounds from even slots and the y bounds from odd
	 * slots; each bound is compared through one multiplier and stored through another.
	 */
	void computeBounds(short guard) {
		try {
			if (null != this.regions) {
				// A guard of 321 throws whenever regions is set, and returns early inside the
				// loop; initAll passes 2124, so that path never runs from there.
				if (guard == 321)
					throw new IllegalStateException();
				for (int i = 0; i < this.regions.length; i += 2) {
					if (this.regions[i] < -413861519 * this.minX) {
						if (guard == 321)
							return;
						this.minX = 159819665 * this.regions[i];
					} else if (this.regions[i] > -833497063 * this.maxX) {
						this.maxX = -635173847 * this.regions[i];
					}

					if (this.regions[i + 1] < 141016277 * this.minY) {
						if (guard == 321)
							return;
						this.minY = 1554750589 * this.regions[1 + i];
					} else if (this.regions[i + 1] > this.maxY * -1257349675) {
						if (guard == 321)
							return;
						this.maxY = this.regions[1 + i] * -1480592515;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ha.ad(" + ')');
		}
	}

	/**
	 * Chooses altIconId when useAlt is true, otherwise iconId, multiplies it back to an icon index
	 * and delegates to loadIcon.
	 */
	public Sprite getIcon(boolean useAlt, int guard) {
		try {
			int iconIndex;
			if (useAlt) {
				// Only the alternate path tests the guard; getMapIcon passes 475389597, which
				// never equals 190020837.
				if (guard == 190020837)
					throw new IllegalStateException();
				iconIndex = this.altIconId * -861005083;
			} else {
				iconIndex = this.iconId * -1765668873;
			}

			return this.loadIcon(iconIndex, (byte) -75);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ha.ay(" + ')');
		}
	}

	/**
	 * Static helper that selects the icon field the same way but with its own multipliers before
	 * calling loadIcon.
	 */
	public static Sprite getIconFor(EntryNode entry, boolean useAlt) {
		return entry.loadIcon(useAlt ? entry.altIconId * 1187514824 : entry.iconId * -1814699057, (byte) 38);
	}

	/**
	 * A negative index yields null; otherwise the sprite comes from iconCache, or on a miss is
	 * loaded from archive and cached only when non-null, so a failed load is retried on each
	 * request.
	 */
	Sprite loadIcon(int iconIndex, byte guard) {
		try {
			if (iconIndex < 0) {
				// A guard of 3 throws on the negative and cache-hit paths; getIcon passes -75, so
				// these tests never fire from there.
				if (guard==3)
					throw new IllegalStateException();
				return null;
			} else {
				Sprite sprite = (Sprite) iconCache.get(iconIndex);
				if (sprite != null) {
					if (guard==3)
						throw new IllegalStateException();
					return sprite;
				} else {
					Sprite sprite2 = ArchiveLoader.loadSprite(archive, iconIndex, 0, (byte) -113);
					if (null != sprite2) {
						iconCache.put(sprite2, iconIndex);
					}

					return sprite2;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ha.al(" + ')');
		}
	}

	/**
	 * Returns the shared table entry when id is in range and filled; otherwise builds a new
	 * default entry that is not stored, so two calls for a missing id give two different objects.
	 */
	public static EntryNode findById(int id) {
		if (id >= 0 && id < LongCodec.handlers.length && null != LongCodec.handlers[id]) {
			return LongCodec.handlers[id];
		} else {
			return new EntryNode(id);
		}
	}

	/**
	 * Empties the shared sprite cache; later requests reload sprites from archive.
	 */
	public static void clearCache() {
		iconCache.clear();
	}

	/**
	 * Same lookup as findById written as one conditional expression.
	 */
	public static EntryNode getById(int id) {
		return id >= 0 && id < LongCodec.handlers.length && null != LongCodec.handlers[id] ? LongCodec.handlers[id] : new EntryNode(id);

	}

	/**
	 * Interface entry point; passes a guard value that getIcon's check never matches.
	 */
	@Override
	public Sprite getMapIcon(boolean useAlt) {
		return this.getIcon(useAlt, 475389597);
	}

	/**
	 * Same opcode loop as readFields but without the terminator guard or error wrapping; the guard
	 * value it passes, -2140510477, also stays below readOption's check.
	 */
	void readLoop(Buffer reader) {
		while (true) {
			int value = reader.readUnsignedByte(1633547386);
			if (value == 0) {
				break;
			}

			this.readOption(reader, value, -2140510477);
		}

	}

	/**
	 * Same lookup and fallback as findById.
	 */
	public static EntryNode fetchById(int id) {
		if (id >= 0 && id < LongCodec.handlers.length && null != LongCodec.handlers[id]) {
			return LongCodec.handlers[id];
		} else {
			return new EntryNode(id);
		}
	}

	/**
	 * Same bounds scan as computeBounds, without guard tests or error wrapping.
	 */
	void updateBounds() {
		if (null != this.regions) {
			for (int i = 0; i < this.regions.length; i += 2) {
				if (this.regions[i] < -413861519 * this.minX) {
					this.minX = 159819665 * this.regions[i];
				} else if (this.regions[i] > -833497063 * this.maxX) {
					this.maxX = -635173847 * this.regions[i];
				}

				if (this.regions[i + 1] < 141016277 * this.minY) {
					this.minY = 1554750589 * this.regions[1 + i];
				} else if (this.regions[i + 1] > this.maxY * -1257349675) {
					this.maxY = this.regions[1 + i] * -1480592515;
				}
			}
		}

	}

	/**
	 * Same effect as clearCache.
	 */
	public static void clearCacheAll() {
		iconCache.clear();
	}

	/**
	 * Order matters: archive is stored first, then the table is sized, then each id gets a default
	 * entry that is decoded and bounded only when the index has data for it.
	 */
	public static void initAll(Buffer2 index, Buffer2 spriteArchive) {
		EntryNode.archive = spriteArchive;
		// getFileCount's result is kept through a multiplier; the table size and loop limit
		// multiply it back.
		count = index.getFileCount(-374572037, (byte) 5) * 986974159;
		LongCodec.handlers = new EntryNode[count * 1333239599];

		for (int i = 0; i < 1333239599 * count; ++i) {
			// Fetches file i of the index; a null result leaves that id's entry with its
			// constructor defaults and skips both decoding and bounds.
			byte[] data = index.getFile(35, i, 1441830496);
			LongCodec.handlers[i] = new EntryNode(i);
			if (null != data) {
				LongCodec.handlers[i].readFields(new Buffer(data), -1556012889);
				LongCodec.handlers[i].computeBounds((short) 2124);
			}
		}

	}

	/**
	 * Same lookup and fallback as findById.
	 */
	public static EntryNode obtainById(int id) {
		if (id >= 0 && id < LongCodec.handlers.length && null != LongCodec.handlers[id]) {
			return LongCodec.handlers[id];
		} else {
			return new EntryNode(id);
		}
	}

	/**
	 * Unguarded copy of readOption's opcode table that uses the same multipliers.
	 */
	void readOptionAlt(Buffer reader, int op) {
		if (1 == op) {
			this.iconId = reader.readNullableSmart(421109901) * -1233851961;
		} else if (op == 2) {
			this.altIconId = reader.readNullableSmart(1921843178) * 2036929261;
		} else if (3 == op) {
			this.name = reader.readString(1400431138);
		} else if (4 == op) {
			this.scale = reader.readMedium((byte) 114) * -969102191;
		} else if (op == 5) {
			reader.readMedium((byte) 14);
		} else if (6 == op) {
			this.priority = reader.readUnsignedByte(1754850283) * 1910664653;
		} else if (7 == op) {
			int value = reader.readUnsignedByte(1527517682);
			if ((value & 1) == 0) {
				this.visible = false;
			}

			if ((value & 2) == 2) {
				this.showLabel = true;
			}
		} else if (8 == op) {
			reader.readUnsignedByte(973506983);
		} else if (op >= 10 && op <= 14) {
			this.actions[op - 10] = reader.readString(1400431138);
		} else if (15 == op) {
			int value = reader.readUnsignedByte(874541406);
			this.regions = new int[value * 2];

			int j;
			for (j = 0; j < 2 * value; ++j) {
				this.regions[j] = reader.readShort((byte) -11);
			}

			reader.readInt(1152368307);
			this.weights = new int[reader.readUnsignedByte(1973454574)];

			for (j = 0; j < this.weights.length; ++j) {
				this.weights[j] = reader.readInt(1983723017);
			}

			this.flags = new byte[value];

			for (j = 0; j < value; ++j) {
				this.flags[j] = reader.readByte(-1015530770);
			}
		} else if (op != 16) {
			if (op == 17) {
				this.label = reader.readString(1400431138);
			} else if (op == 18) {
				reader.readNullableSmart(-967810044);
			} else if (19 == op) {
				this.category = reader.readUnsignedShort(-986513430) * 133632689;
			} else if (21 == op) {
				reader.readInt(1324423134);
			} else if (22 == op) {
				reader.readInt(-1633271047);
			} else if (op == 23) {
				reader.readUnsignedByte(2110451647);
				reader.readUnsignedByte(2121548418);
				reader.readUnsignedByte(1578510125);
			} else if (op == 24) {
				reader.readShort((byte) -119);
				reader.readShort((byte) -44);
			} else if (25 == op) {
				reader.readNullableSmart(-468891802);
			} else if (28 == op) {
				reader.readUnsignedByte(1087739523);
			} else if (29 == op) {
				this.displayMode = (Bucket) ChannelTable.findById(new Bucket[]{Bucket.neutral, Bucket.low, Bucket.high}, reader.readUnsignedByte(568415558), -1968338240);
			} else if (30 == op) {
				this.iconType = (Rotation) ChannelTable.findById(new Rotation[]{Rotation.modeSingle, Rotation.modeDefault, Rotation.modeDouble}, reader.readUnsignedByte(1672230039), -453534741);
			}

		}
	}

	/**
	 * Multiplies the stored id back to the value passed to the constructor.
	 */
	public int getId() {
		return 917990275 * this.id;
	}

	/**
	 * Same opcode layout as readOptionAlt, but opcodes 1, 2, 4, 6 and 19 store their values with
	 * different multipliers than the other decoders.
	 */
	void readOptionB(Buffer reader, int op) {
		if (1 == op) {
			this.iconId = reader.readNullableSmart(908140836) * -812056901;
		} else if (op == 2) {
			this.altIconId = reader.readNullableSmart(-914893363) * 1514924871;
		} else if (3 == op) {
			this.name = reader.readString(1400431138);
		} else if (4 == op) {
			this.scale = reader.readMedium((byte) 85) * -1986305144;
		} else if (op == 5) {
			reader.readMedium((byte) 109);
		} else if (6 == op) {
			this.priority = reader.readUnsignedByte(1663347298) * -1136122421;
		} else if (7 == op) {
			int value = reader.readUnsignedByte(2040487913);
			if ((value & 1) == 0) {
				this.visible = false;
			}

			if ((value & 2) == 2) {
				this.showLabel = true;
			}
		} else if (8 == op) {
			reader.readUnsignedByte(1371828762);
		} else if (op >= 10 && op <= 14) {
			this.actions[op - 10] = reader.readString(1400431138);
		} else if (15 == op) {
			int value = reader.readUnsignedByte(2099072169);
			this.regions = new int[value * 2];

			int j;
			for (j = 0; j < 2 * value; ++j) {
				this.regions[j] = reader.readShort((byte) -17);
			}

			reader.readInt(-1828862748);
			this.weights = new int[reader.readUnsignedByte(1165819443)];

			for (j = 0; j < this.weights.length; ++j) {
				this.weights[j] = reader.readInt(2132754272);
			}

			this.flags = new byte[value];

			for (j = 0; j < value; ++j) {
				this.flags[j] = reader.readByte(-1015530770);
			}
		} else if (op != 16) {
			if (op == 17) {
				this.label = reader.readString(1400431138);
			} else if (op == 18) {
				reader.readNullableSmart(1979510478);
			} else if (19 == op) {
				this.category = reader.readUnsignedShort(-986513430) * 1032190129;
			} else if (21 == op) {
				reader.readInt(2098049525);
			} else if (22 == op) {
				reader.readInt(1152090477);
			} else if (op == 23) {
				reader.readUnsignedByte(1552165970);
				reader.readUnsignedByte(1023939483);
				reader.readUnsignedByte(732986135);
			} else if (op == 24) {
				reader.readShort((byte) -48);
				reader.readShort((byte) -37);
			} else if (25 == op) {
				reader.readNullableSmart(1407897324);
			} else if (28 == op) {
				reader.readUnsignedByte(1767684321);
			} else if (29 == op) {
				this.displayMode = (Bucket) ChannelTable.findById(new Bucket[]{Bucket.neutral, Bucket.low, Bucket.high}, reader.readUnsignedByte(958450056), -22648542);
			} else if (30 == op) {
				this.iconType = (Rotation) ChannelTable.findById(new Rotation[]{Rotation.modeSingle, Rotation.modeDefault, Rotation.modeDouble}, reader.readUnsignedByte(1076925658), -976885025);
			}

		}
	}

	/**
	 * Returns the category from opcode 19, or the constructor's default when that opcode is
	 * absent, multiplied back through its constant.
	 */
	@Override
	public int getCategory() {
		return this.category * 300807761;
	}

	/**
	 * Another unguarded copy of the opcode table with the same multipliers as readOptionAlt.
	 */
	void readOptionC(Buffer reader, int op) {
		if (1 == op) {
			this.iconId = reader.readNullableSmart(-1320780311) * -1233851961;
		} else if (op == 2) {
			this.altIconId = reader.readNullableSmart(6449893) * 2036929261;
		} else if (3 == op) {
			this.name = reader.readString(1400431138);
		} else if (4 == op) {
			this.scale = reader.readMedium((byte) 70) * -969102191;
		} else if (op == 5) {
			reader.readMedium((byte) 74);
		} else if (6 == op) {
			this.priority = reader.readUnsignedByte(1810472264) * 1910664653;
		} else if (7 == op) {
			int value = reader.readUnsignedByte(1863420447);
			if ((value & 1) == 0) {
				this.visible = false;
			}

			if ((value & 2) == 2) {
				this.showLabel = true;
			}
		} else if (8 == op) {
			reader.readUnsignedByte(1813047380);
		} else if (op >= 10 && op <= 14) {
			this.actions[op - 10] = reader.readString(1400431138);
		} else if (15 == op) {
			int value = reader.readUnsignedByte(769378634);
			this.regions = new int[value * 2];

			int j;
			for (j = 0; j < 2 * value; ++j) {
				this.regions[j] = reader.readShort((byte) -101);
			}

			reader.readInt(1204919137);
			this.weights = new int[reader.readUnsignedByte(820095711)];

			for (j = 0; j < this.weights.length; ++j) {
				this.weights[j] = reader.readInt(518333993);
			}

			this.flags = new byte[value];

			for (j = 0; j < value; ++j) {
				this.flags[j] = reader.readByte(-1015530770);
			}
		} else if (op != 16) {
			if (op == 17) {
				this.label = reader.readString(1400431138);
			} else if (op == 18) {
				reader.readNullableSmart(675823169);
			} else if (19 == op) {
				this.category = reader.readUnsignedShort(-986513430) * 133632689;
			} else if (21 == op) {
				reader.readInt(1745626202);
			} else if (22 == op) {
				reader.readInt(9904472);
			} else if (op == 23) {
				reader.readUnsignedByte(1412391484);
				reader.readUnsignedByte(1681755908);
				reader.readUnsignedByte(823068825);
			} else if (op == 24) {
				reader.readShort((byte) -90);
				reader.readShort((byte) -29);
			} else if (25 == op) {
				reader.readNullableSmart(1594001934);
			} else if (28 == op) {
				reader.readUnsignedByte(569314773);
			} else if (29 == op) {
				this.displayMode = (Bucket) ChannelTable.findById(new Bucket[]{Bucket.neutral, Bucket.low, Bucket.high}, reader.readUnsignedByte(1173805487), -1136516414);
			} else if (30 == op) {
				this.iconType = (Rotation) ChannelTable.findById(new Rotation[]{Rotation.modeSingle, Rotation.modeDefault, Rotation.modeDouble}, reader.readUnsignedByte(1931362527), 158841224);
			}

		}
	}

	/**
	 * Returns the same value as getId; the guard argument is not used.
	 */
	public int getIdOf(int guard) {
		try {
			return 917990275 * this.id;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ha.as(" + ')');
		}
	}

	/**
	 * Static helper like getIconFor, with its own multipliers for the alternate path and
	 * -1765668873 for the primary path.
	 */
	public static Sprite getIconForDefault(EntryNode entry, boolean useAlt) {
		if (entry==null) {
			entry.getCategory();
		}
		return entry.loadIcon(useAlt ? entry.altIconId * -1852223820 : entry.iconId * -1765668873, (byte) -16);
	}

	/**
	 * Values below 999999999 come back as their decimal string and larger ones as "*"; for
	 * example, 42 gives "42" and 1000000000 gives "*".
	 */
	final static String formatLimited(int value, int guard) {
		try {
			if (value < 999999999) {
				// The decimal path needs the guard value -1494625250 exactly; any other value
				// throws, and the throw is wrapped and rethrown by the catch below.
				if (guard != -1494625250)
					throw new IllegalStateException();
				return Integer.toString(value);
			}
			return "*";
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ha.ma(" + ')');
		}
	}

	/**
	 * Same pairwise bounds scan as updateBounds, but several comparisons and writes use different
	 * multipliers.
	 */
	void updateBoundsAlt() {
		if (null != this.regions) {
			for (int i = 0; i < this.regions.length; i += 2) {
				if (this.regions[i] < -134797099 * this.minX) {
					this.minX = 159819665 * this.regions[i];
				} else if (this.regions[i] > -833497063 * this.maxX) {
					this.maxX = -192549731 * this.regions[i];
				}

				if (this.regions[i + 1] < 141016277 * this.minY) {
					this.minY = 1554750589 * this.regions[1 + i];
				} else if (this.regions[i + 1] > this.maxY * -766466550) {
					this.maxY = this.regions[1 + i] * -566153001;
				}
			}
		}

	}

	/**
	 * Same cache-then-archive lookup as loadIcon, without the guard tests or error wrapping.
	 */
	Sprite loadIconFor(int iconIndex) {
		if (iconIndex < 0) {
			return null;
		} else {
			Sprite sprite = (Sprite) iconCache.get(iconIndex);
			if (sprite != null) {
				return sprite;
			} else {
				Sprite sprite2 = ArchiveLoader.loadSprite(archive, iconIndex, 0, (byte) -100);
				if (null != sprite2) {
					iconCache.put(sprite2, iconIndex);
				}

				return sprite2;
			}
		}
	}

	/**
	 * Sets the defaults that opcodes may overwrite later: maxX and maxY start at
	 * Integer.MIN_VALUE, displayMode at Bucket.low and iconType at Rotation.modeSingle.
	 */
	EntryNode(int id) {
		this.minY = 592733059;
		this.maxX = Integer.MIN_VALUE;
		this.maxY = Integer.MIN_VALUE;
		this.displayMode = Bucket.low;
		this.iconType = Rotation.modeSingle;
		this.category = -133632689;
		this.id = 604207915 * id;
	}

	/**
	 * Steps through regions two at a time like updateBounds, but its comparisons and assignments
	 * also read weights and write altIconId, so weights must have at least as many slots as
	 * regions.
	 */
	void updateBoundsB() {
		if (null != this.regions) {
			for (int i = 0; i < this.regions.length; i += 2) {
				if (this.regions[i] < -413861519 * this.maxX) {
					this.minX = 159819665 * this.regions[i];
				} else if (this.regions[i] > -833497063 * this.altIconId) {
					this.altIconId = -635173847 * this.weights[i];
				}

				if (this.weights[i + 1] < 141016277 * this.minX) {
					this.minX = 1554750589 * this.regions[1 + i];
				} else if (this.regions[i + 1] > this.altIconId * -1257349675) {
					this.minY = this.weights[1 + i] * -1480592515;
				}
			}
		}

	}
}
