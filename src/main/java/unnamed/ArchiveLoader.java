/*
 * Builds sprites from archive data, lists the Priority constants, and converts character sequences
 * to ASCII bytes. loadSprite returns a copy from client.spriteCache when there is one. Otherwise,
 * once Bounds.prefetchFile succeeds, it reads the image fields from ModelCache3 and BitCodec
 * statics, so those statics must hold the prefetched image at that point.
 */
package unnamed;

import net.runelite.api.SpritePixels;

public final class ArchiveLoader {

	/**
	 * Always throws, so no instance is ever created and every member is used statically.
	 */
	ArchiveLoader() throws Throwable {
		throw new Error();
	}

	public static Sprite loadSprite(Buffer2 archive, int group, int file, byte dummy) {
		// Cached sprites are handed out as copies
		SpritePixels cached = (SpritePixels)client.spriteCache.get(group);
		if(cached != null) {
			return ((Sprite)cached).copy();
		}
		int guard = -103;
		try {
			if(!Bounds.prefetchFile(archive, group, file, 1528923095)) {
				return null;
			} else {
				Sprite sprite = new Sprite();
				sprite.width = -95603049 * ModelCache3.baseX;
				sprite.height = ModelCache3.baseY * -159584303;
				sprite.yOffset = ModelCache3.offsetsY[0];
				sprite.xOffset = ModelCache3.offsetsX[0];
				sprite.subWidth = ModelCache3.sizes[0];
				sprite.subHeight = BitCodec.buffer[0];
				int pixelCount = sprite.subHeight * sprite.subWidth;
				byte[] indices = ModelCache3.pixelData[0];
				sprite.pixels = new int[pixelCount];

				for(int index = 0; index < pixelCount; ++index) {
					if(guard >= 1) {
						throw new IllegalStateException();
					}
					// Each byte is a palette index, and masking with 255 keeps it non-negative, so
					// byte -1 reads lookupTable[255].
					sprite.pixels[index] = RenderFactory.lookupTable[indices[index] & 255];
				}

				ComparatorRegistryHolder.clearModelCaches(814602571);
				return sprite;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "rd.ah(" + ')');
		}
	}

	public static Priority[] getAll(int dummy) {
		try {
			// A new array is built on each call, ordered TWO, ONE, ZERO.
			return new Priority[]{Priority.TWO, Priority.ONE, Priority.ZERO};
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "rd.ac(" + ')');
		}
	}

	// Characters outside ASCII become '?'
	public static byte[] recomp(CharSequence sequence) {
		int length = sequence.length();
		byte[] bytes = new byte[length];

		// One output byte per char, so a surrogate pair yields two bytes of 63.
		for(int index = 0; index < length; ++index) {
			char c = sequence.charAt(index);
			if(c <= 127) {
				bytes[index] = (byte)c;
			} else {
				bytes[index] = 63;
			}
		}

		return bytes;
	}

	// Characters outside ASCII become '?'
	public static byte[] recompCopy(CharSequence sequence) {
		int length = sequence.length();
		byte[] bytes = new byte[length];

		for(int index = 0; index < length; ++index) {
			char c = sequence.charAt(index);
			if(c <= 127) {
				bytes[index] = (byte)c;
			} else {
				bytes[index] = 63;
			}
		}

		return bytes;
	}
}
