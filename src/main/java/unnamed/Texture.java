package unnamed;

/**
 * A texture of the texture archive: the sprite it is made from, its average colour (a packed HSL
 * value, used in low detail and on the minimap), and its animation. load builds the square pixel
 * array that the rasterizer samples.
 * <p>
 * Definition layout: u16 sprite id, u16 average colour, u8 transparent flag, u8 animation
 * direction (0 none, 1 down, 2 left, 3 up, 4 right), u8 animation speed.
 */
public class Texture extends Node {

	/** The sprite group the pixels come from. */
	int id;

	/** The average colour as packed HSL. */
	int data;

	/** True when the texture has see-through texels (colour 0). */
	boolean hasAlpha;

	int direction;

	/** Pixels moved per animation step; 0 for a still texture. */
	int frameCount;

	/** Set while the texture is in use and its animation is due. */
	boolean dirty;

	/** size x size texels, RGB, or null while not loaded. */
	int[] pixels;

	Texture(Buffer reader) {
		// Fields are read in the order of the definition layout; reordering these reads misreads
		// every later field.
		this.id = reader.readUnsignedShortReversed(-986513430);
		this.data = reader.readUnsignedShortReversed(-986513430);
		// Only the value 1 sets it; any other byte leaves it false.
		this.hasAlpha = reader.readUnsignedByte(1866830181) == 1;
		this.direction = reader.readUnsignedByte(1866830181);
		this.frameCount = reader.readUnsignedByte(1866830181);
	}

	/**
	 * Builds the pixels at the given size from the sprite, each colour raised to the brightness
	 * power. False while the sprite is not loaded.
	 */
	boolean load(double brightness, int size, Buffer2 archive) {
		ByteStream[] sprites = RestRequest.loadModels(archive, this.id, 0, (byte) 90);
		if (sprites == null || sprites.length == 0 || sprites[0].pixels == null) {
			return false;
		}
		ByteStream sprite = sprites[0];
		// A size of 0 or below falls back to 128.
		if (size <= 0) {
			size = 128;
		}
		int[] palette = new int[sprite.palette.length];
		for (int i = 0; i < palette.length; ++i) {
			int rgb = sprite.palette[i];
			// Each channel is scaled to 0..1 by dividing by 256, raised to brightness, then scaled
			// back. Example: 128 at brightness 0.9 gives 137.
			int r = (int) (Math.pow((double) (rgb >> 16 & 255) / 256.0D, brightness) * 256.0D);
			int g = (int) (Math.pow((double) (rgb >> 8 & 255) / 256.0D, brightness) * 256.0D);
			int b = (int) (Math.pow((double) (rgb & 255) / 256.0D, brightness) * 256.0D);
			// A non-zero entry that rounds to black becomes 1, because 0 is kept for see-through
			// texels.
			palette[i] = (r << 16 | g << 8 | b) == 0 && i != 0 ? 1 : r << 16 | g << 8 | b;
		}
		int[] pixels = new int[size * size];
		for (int y = 0; y < size; ++y) {
			for (int x = 0; x < size; ++x) {
				// Nearest-neighbour scaling: a sprite 64 wide at size 128 maps x 5 to sx 2.
				int sx = x * sprite.width / size;
				int sy = y * sprite.height / size;
				int index = sprite.pixels[sx + sy * sprite.width] & 255;
				// Palette index 0 is always see-through, whatever its colour.
				pixels[x + y * size] = index == 0 ? 0 : palette[index];
			}
		}
		this.pixels = pixels;
		return true;
	}

	void unload() {
		this.pixels = null;
	}

	/** Moves an animated texture on by the given number of steps. */
	static void animate(Texture texture, int steps) {
		if (texture.pixels == null || texture.frameCount == 0) {
			return;
		}
		int[] pixels = texture.pixels;
		// Size comes back from the array length; this holds because load always builds a square
		// array.
		int size = (int) Math.sqrt((double) pixels.length);
		// The move wraps at size, so a move of exactly size leaves the pixels unchanged.
		int shift = texture.frameCount * steps % size;
		if (shift == 0) {
			return;
		}
		int[] moved = new int[pixels.length];
		for (int y = 0; y < size; ++y) {
			for (int x = 0; x < size; ++x) {
				int tx = x;
				int ty = y;
				if (texture.direction == 1) {
					ty = (y + shift) % size;
				} else if (texture.direction == 3) {
					ty = (y - shift + size) % size;
				} else if (texture.direction == 2) {
					tx = (x - shift + size) % size;
				} else if (texture.direction == 4) {
					tx = (x + shift) % size;
				}
				// Each texel goes to its shifted place; direction 0 or an unknown direction copies
				// it unchanged.
				moved[tx + ty * size] = pixels[x + y * size];
			}
		}
		// Copies back into the same array, so anything holding pixels sees the move.
		System.arraycopy(moved, 0, pixels, 0, pixels.length);
	}
}
