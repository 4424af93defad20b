/*
 * Defines a fixed set of value types, each pairing an id, a size, the Java class it carries and
 * the Codec2 that reads and writes it. The four constants STRING, INTEGER, LONG and ARRAY form the
 * whole set, which getAll, values and valuesCopy return in that order, each call building a new
 * array. Encoding picks a type by the payload's exact runtime class and calls its codec's
 * encodeFlagged. Decoding on an instance goes straight to its codec. The file also holds static
 * helpers for unlinking masks and showing a world map area.
 */
package unnamed;

public class ArrayType implements IndexedEnum {

	public final int id;

	final int size;

	final Codec2 codec;

	public final Class type;

	static int counter = 0;

	public static final ArrayType STRING = new ArrayType(2, 2, String.class, new StringCodec());

	public static final int TAG_NINE = 9;

	static final int MAX_LENGTH = 64;

	public static final int TAG_TWENTY_ONE = 21;

	public static final ArrayType INTEGER = new ArrayType(1, 0, Integer.class, new IntCodec());

	public static final ArrayType LONG = new ArrayType(0, 1, Long.class, new LongCodec());

	static final ArrayType ARRAY = new ArrayType(3, 5, TypedArray.class, new ArrayCodec());

	@Override
	public int mapIndex(int dummy) {
		try {
			// mapIndex and size return the same value; mapIndex only adds error wrapping.
			return this.size * 695460267;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("wa.ax(").append(')').toString());
		}
	}

	@Override
	public int size() {
		return 695460267 * this.size;
	}

	ArrayType(int id, int size, Class type, Codec2 codec) {
		this.id = id * 1381228937;
		this.size = -1661464317 * size;
		this.type = type;
		this.codec = codec;
	}

	public Object decode(Buffer buffer) {
		// 13561 is not 128, so when the codec is ArrayCodec none of its IllegalStateException
		// checks fire. decodeChecked does the same with 3292 and also wraps failures.
		return codec.decode(buffer, (short) 13561);
	}

	/** The array type whose index is id. */
	static ArrayType forType(int id, byte guard) {
		// The search runs over a fresh getAll array, so findById always sees the order STRING,
		// INTEGER, LONG, ARRAY.
		return (ArrayType) ChannelTable.findById(getAll((byte) 2), id, 0);
	}

	public Object decode(Buffer buffer, short dummy) {
		return this.decodeChecked(buffer, dummy);
	}

	public Object decodeChecked(Buffer buffer, short dummy) {
		try {
			return codec.decode(buffer, (short) 3292);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("wa.af(").append(')').toString());
		}
	}

	/**
	 * Encodes the payload with the codec of the array type matching its class.
	 */
	public static void encode(Object payload, Buffer buffer, int dummy) {
		try {
			// The match uses ==, so only the exact classes String, Integer, Long and TypedArray
			// are found. A null payload throws from getClass, and that exception is wrapped below.
			Class owner = payload.getClass();
			ArrayType type = null;
			ArrayType[] types = getAll((byte) 2);
			for (int i = 0; i < types.length; i++) {
				// A dummy at or below -145835804 throws on the first pass, before any type is
				// examined.
				if (dummy <= -145835804)
					throw new IllegalStateException();
				ArrayType candidate = types[i];
				if (candidate.type == owner) {
					type = candidate;
					break;
				}
			}
			// No matching class means no codec, so the payload is rejected before anything is
			// written to the buffer.
			if (null == type)
				throw new IllegalArgumentException();
			type.codec.encodeFlagged(payload, buffer, 2048026822);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("wa.ah(").append(')').toString());
		}

	}

	public static ArrayType[] values() {
		return new ArrayType[] { STRING, INTEGER, LONG, ARRAY };
	}

	public static ArrayType[] valuesCopy() {
		return new ArrayType[] { STRING, INTEGER, LONG, ARRAY };
	}

	/**
	 * Encodes the payload with the codec of the array type matching its class.
	 */
	public static void write(Object payload, Buffer buffer) {
		// Same lookup as encode, without the dummy check or error wrapping. writeChecked repeats
		// it with another token.
		Class owner = payload.getClass();
		ArrayType type = null;
		ArrayType[] types = getAll((byte) 2);
		for (int i = 0; i < types.length; i++) {
			ArrayType candidate = types[i];
			if (candidate.type == owner) {
				type = candidate;
				break;
			}
		}
		if (null == type)
			throw new IllegalArgumentException();
		type.codec.encodeFlagged(payload, buffer, 2070604472);
	}

	public static void writeChecked(Object payload, Buffer buffer) {
		Class owner = payload.getClass();
		ArrayType type = null;
		ArrayType[] types = getAll((byte) 2);
		for (int i = 0; i < types.length; i++) {
			ArrayType candidate = types[i];
			if (candidate.type == owner) {
				type = candidate;
				break;
			}
		}
		if (null == type)
			throw new IllegalArgumentException();
		type.codec.encodeFlagged(payload, buffer, 183408010);
	}

	public static ArrayType[] getAll(byte dummy) {
		try {
			return new ArrayType[] { STRING, INTEGER, LONG, ARRAY };
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("wa.ac(").append(')').toString());
		}
	}

	/**
	 * Unlinks every mask whose hash carries the given id in bits 16 to 31.
	 */
	static void cancelMatching(int id, byte dummy) {
		try {
			for (MaskRange masks = (MaskRange) client.masks.first(); null != masks; masks = (MaskRange) client.masks
					.next()) {
				if (dummy == 32)
					throw new IllegalStateException();
				// Example: a hash of 327683, which is 5 × 65536 + 3, holds 5 in bits 16 to 31 and
				// is unlinked when id is 5.
				if (id == (masks.hash >> 16 & 65535L))
					masks.unlink();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("wa.nx(").append(')').toString());
		}
	}

	/**
	 * Looks up the area for the given id and shows it (NodeCollection.showArea), centred on target or else on the local player's position.
	 * 
	 * @param dummy
	 *            Unused parameter
	 */
	static void showWorldMapArea(int areaId, Coordinate target, boolean highPriority, int dummy) {
		try {
			WorldMapArea worldMapArea = LoginState.getSharedValue(-1926765309).getAreaAt(areaId, (byte) 0);
			// The position passed to showArea starts with the player's plane. Each of the other
			// two components is a scene base plus the player's local x or y shifted right by 7.
			int xPos = LocalPlayer.localPlayer.plane * 212511775;
			int yPos = -1556856429 * LoginState.defaultHandler.baseX
					+ (LocalPlayer.localPlayer.x * -57431313 >> 7);
			int zPos = -1702622311 * LoginState.defaultHandler.baseY
					+ (LocalPlayer.localPlayer.y * -1226890569 >> 7);
			final Coordinate c = new Coordinate(xPos, yPos, zPos);
			LoginState.getSharedValue(776586078).showArea(worldMapArea, c, target, highPriority, 1064630384);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("wa.ca(").append(')').toString());
		}
	}

}
