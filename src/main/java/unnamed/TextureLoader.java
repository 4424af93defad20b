/*
 * Holds three fixed loader modes, each with a code, an id and a threshold stored as scaled ints,
 * plus static helpers. The lookups scan the modes in the order one, three, two and return the
 * first whose scaled id equals the argument, or null. decodeImage turns encoded image bytes into a
 * Sprite of packed pixels. The other helpers fill the buffer pool's size list, hash coordinates,
 * test a flag bit, and run one interpreter opcode.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class TextureLoader {

	final int threshold;
	public static final TextureLoader MODE_ONE = new TextureLoader(1, 2, 0);
	public static final TextureLoader MODE_TWO = new TextureLoader(2, 0, 3);
	final int code;
	public static final TextureLoader MODE_THREE = new TextureLoader(0, 1, 2);
	static final int TIMEOUT_MS = 1000;
	static final int MAX_SLOTS = 146;
	final int id;
	static final int PADDING = 24;
	public static final int HEADER_SIZE = 26;

	/**
	 * Gives null when ImageIO cannot read the bytes, when reading fails, or when the pixel grab is
	 * interrupted. A check other than zero throws once an image has been read.
	 */
	public static final Sprite decodeImage(byte[] data, byte check) {
		BufferedImage img = null;

		try {
			// Holding the ImageIO class lock means only one thread at a time runs ImageIO.read
			// through this method.
			synchronized (ImageIO.class) {
				img = ImageIO.read(new ByteArrayInputStream(data));
			}

			if (img == null) {
				return null;
			} else if (check != 0) {
				throw new IllegalStateException();
			} else {
				int width = img.getWidth();
				int height = img.getHeight();
				int[] pixels = new int[width * height];
				// Copies the whole image into the array row after row with a scan width of width,
				// so the pixel at (x, y) sits at y*width + x.
				PixelGrabber grabber = new PixelGrabber(img, 0, 0, width, height, pixels, 0, width);
				grabber.grabPixels();
				return new Sprite(pixels, width, height);
			}
		} catch (IOException e) {
			return null;
		} catch (InterruptedException e) {
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lp.ac(" + ')');
		}
	}

	/** Sets the buffer pool's size list to its four fixed tiers (100, 5000, 10000 and 30000 bytes). */
	static void initialize(int guard) {
		BufferPool.bufferSizes.clear();
		BufferPool.bufferSizes.add(Integer.valueOf(100));
		BufferPool.bufferSizes.add(Integer.valueOf(5000));
		BufferPool.bufferSizes.add(Integer.valueOf(10000));
		BufferPool.bufferSizes.add(Integer.valueOf(30000));
	}

	/**
	 * meetsThreshold, meetsThresholdRaw and meetsThresholdAlt all run the same comparison.
	 */
	boolean meetsThreshold(float value) {
		return value >= 1669920057 * threshold;
	}

	boolean meetsThresholdChecked(float value, byte check) {
		try {
			if (value >= 1669920057 * threshold) {
				if (check == 9) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lp.ah(" + ')');
		}
	}

	static TextureLoader[] valuesChecked(int check) {
		try {
			return new TextureLoader[] {MODE_ONE, MODE_THREE, MODE_TWO};
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lp.ac(" + ')');
		}
	}

	static TextureLoader[] values() {
		return new TextureLoader[] {MODE_ONE, MODE_THREE, MODE_TWO};
	}

	/**
	 * findById, lookupById and findByIdChecked do the same linear search.
	 */
	static TextureLoader findById(int id) {
		TextureLoader[] loaders = valuesChecked(1030835903);

		for (int index = 0; index < loaders.length; ++index) {
			TextureLoader loader = loaders[index];
			if (loader.id * 50956861 == id) {
				return loader;
			}
		}

		return null;
	}

	TextureLoader(int code, int id, int threshold) {
		this.code = 252468303 * code;
		this.id = id * 242605333;
		this.threshold = -2089588471 * threshold;
	}

	boolean meetsThresholdRaw(float value) {
		return value >= 1669920057 * threshold;
	}

	static TextureLoader findByIdChecked(int id, int check) {
		try {
			TextureLoader[] loaders = valuesChecked(1233300033);

			for (int index = 0; index < loaders.length; ++index) {
				TextureLoader loader = loaders[index];
				if (loader.id * 50956861 == id) {
					return loader;
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lp.ax(" + ')');
		}
	}

	/**
	 * Tests bit 128: 130 gives true and 127 gives false. With that bit set, any check other than
	 * 1835515714 throws.
	 */
	static boolean hasFlag(int value, int check) {
		try {
			if (0 != (value & 128)) {
				if (check != 1835515714) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lp.af(" + ')');
		}
	}

	// integer noise hash of the coordinates, reduced to 0..255
	static final int hashValue(int x, int y, byte check) {
		try {
			// The arithmetic is int and wraps on overflow. The mask clears the sign bit, so the
			// shift yields 0 or more. For (0, 0): 1376312589 >> 19 = 2625, and 2625 & 255 = 65.
			int hash = x + y * 57;
			hash ^= hash << 13;
			return ((hash * hash * 15731 + 789221) * hash + 1376312589 & Integer.MAX_VALUE)
					>> 19 & 255;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lp.ar(" + ')');
		}
	}

	/**
	 * Returns 1 when the opcode is handled and 2 for any other opcode, which leaves both stacks
	 * untouched.
	 */
	static int runStringOp(int opcode, OpcodeContext context, boolean flag, byte check) {
		try {
			if (opcode == 6809) {
				// Moves the int stack counter and loads the item definition named by the id stored
				// at that slot.
				ItemDefinition definition = DefinitionLoader.load(
						(Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915)
								* 502205979]),
						-1999658559);
				Object[] objectStack = Interpreter.stringStack;
				int index = (Interpreter.stringStackSize -= 743223397) * -1312719213 - 1;
				String name;
				if (null != definition) {
					if (check >= 0) {
						throw new IllegalStateException();
					}
					name = definition.name;
				} else {
					// If no definition is found, the slot gets an empty string, so it is still
					// filled.
					name = "";
				}
				objectStack[index] = name;
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lp.ci(" + ')');
		}
	}

	/**
	 * Fills the same four sizes as initialize, with autoboxed ints.
	 */
	static void initSizes(int check) {
		try {
			BufferPool.bufferSizes.clear();
			BufferPool.bufferSizes.add(100);
			BufferPool.bufferSizes.add(5000);
			BufferPool.bufferSizes.add(10000);
			BufferPool.bufferSizes.add(30000);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lp.ax(" + ')');
		}
	}

	static TextureLoader lookupById(int id) {
		TextureLoader[] loaders = valuesChecked(322561437);

		for (int index = 0; index < loaders.length; ++index) {
			TextureLoader loader = loaders[index];
			if (loader.id * 50956861 == id) {
				return loader;
			}
		}

		return null;
	}

	boolean meetsThresholdAlt(float value) {
		return value >= 1669920057 * threshold;
	}

}
