/*
 * Orders ExchangeRecord values by their offer's totalQuantity, with both sides multiplied by the
 * same constant before comparing. compareNodes holds that ordering: the Comparator entry and
 * several alias methods call it with different dummy values. The class also carries static helpers
 * that do not use the ordering: playSong queues one song, findNextEntry picks a matching child
 * entity, getLastIndex gives the last menu position, and decodeMapRegion decodes one 8x8 chunk out
 * of a 4x64x64 map buffer. Most methods wrap any runtime error through ErrorWrapper with a tag
 * naming the method.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;

final class NodeOrderComparator implements Comparator {

	public static Buffer2 sharedNodeData;

	/**
	 * Returns -1, 0 or 1. An IllegalStateException is raised only when dummy is 690563328, and the
	 * catch below wraps it like any other error.
	 */
	int compareNodes(final ExchangeRecord first, final ExchangeRecord second,
			final int dummy) {
		try {
			if (first.offer.totalQuantity * 1811219511 < second.offer.totalQuantity * 1811219511) {
				if (dummy == 690563328)
					throw new IllegalStateException();
				return -1;
			}
			if ((second.offer.totalQuantity * 1811219511) == first.offer.totalQuantity * 1811219511) {
				if (dummy == 690563328)
					throw new IllegalStateException();
				return 0;
			}
			return 1;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"qv.ac(" + ')');
		}
	}

	int compareValuesAlt(final ExchangeRecord first, final ExchangeRecord second) {
		return (first.offer.totalQuantity * 1811219511 < second.offer.totalQuantity * -1564482245 ? -1
				: (second.offer.totalQuantity * 1811219511 == first.offer.totalQuantity * 690338758 ? 0 : 1));
	}

	@Override
	public int compare(final Object object, final Object other) {
		try {
			return compareNodes((ExchangeRecord) object, (ExchangeRecord) other,
					-235424053);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"qv.compare(" + ')');
		}
	}

	@Override
	public boolean equals(final Object object) {
		try {
			// Uses Object identity, so two distinct comparators are never equal; the equals
			// aliases below do the same.
			return super.equals(object);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"qv.equals(" + ')');
		}
	}

	/**
	 * Unlike compare, a failed cast here is thrown unwrapped, because the cast runs before
	 * compareNodes's try block; sortNodes, rankNodes and compareSlots behave the same way.
	 */
	public int orderNodes(Object object, Object other) {
		return compareNodes((ExchangeRecord) object, (ExchangeRecord) other, 901953519);
	}

	public static boolean identityEquals(NodeOrderComparator instance, Object object) {
		if (instance == null)
			instance.equalsOther(object);
		return instance.superEquals(object);
	}

	public static int compareWith(NodeOrderComparator instance, Object o1, Object o2) {
		if (instance == null)
			instance.compareSlots(o1, o1);
		return instance.compareNodes((ExchangeRecord) o1, (ExchangeRecord) o2, -1212710924);
	}

	static final int SLOT_SHIFT = 23;
	static final int MAX_SLOTS = 128;
	
	/**
	 * Callers pass 1128936584 as dummy; any other value makes the method return without queuing
	 * anything while music is on.
	 */
	static void playSong(int song, int param, int dummy) {
		try {
			// Nothing plays while the music volume is 0, and a song of -1 is also ignored.
			// Otherwise the song alone is queued at the music volume and the pending flag is set.
			if (0 != AccountState.settings.getMusicVolumeScaled(391273625)) {
				if (1128936584 != dummy)
					return;
				if (-1 != song) {
					if (1128936584 != dummy)
						throw new IllegalStateException();
					ArrayList<ActionRequest> list = new ArrayList<ActionRequest>();
					list.add(new ActionRequest(PixelBuffer.cache, song, 0,
							AccountState.settings.getMusicVolumeScaled(-701987646), false));
					MidiManager.queueSongs(list, 0, 0, 0, 0, true);
					client.pending = true;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"qv.hm(" + ')');
		}
	}

	public boolean isEqualTo(Object object) {
		return super.equals(object);
	}

	public boolean sameAs(Object object) {
		return super.equals(object);
	}

	public int sortNodes(Object object, Object other) {
		return compareNodes((ExchangeRecord) object, (ExchangeRecord) other, -1051539294);
	}

	public boolean matchesKey(Object object) {
		return super.equals(object);
	}

	/**
	 * Same ordering as compareNodes, without the dummy check or error wrapping; compareRank is
	 * identical.
	 */
	int compareValues(ExchangeRecord first, ExchangeRecord second) {
		return ((first.offer.totalQuantity * 1811219511) < second.offer.totalQuantity * 1811219511 ? -1
				: (second.offer.totalQuantity * 1811219511 == first.offer.totalQuantity * 1811219511 ? 0 : 1));
	}

	int compareRank(ExchangeRecord first, ExchangeRecord second) {
		return ((first.offer.totalQuantity * 1811219511) < second.offer.totalQuantity * 1811219511 ? -1
				: (second.offer.totalQuantity * 1811219511 == first.offer.totalQuantity * 1811219511 ? 0 : 1));
	}

	/**
	 * Scans entries from the slot after entityTemplates_'s own scaled slot and counts the non-null
	 * children whose scaled instanceId equals that slot. It returns the match at position index,
	 * counting from 0, or null if there are fewer matches. For example, with index 1 and matches
	 * at slots 5 and 9, the child at slot 9 is returned. The dummy value must be -1384230026.
	 */
	static SceneEntity findNextEntry(int index, SceneEntity sceneCollection_, SceneEntity entityTemplates_, int dummy) {
		try {
			int count = 0;
			SceneEntity sceneEntry = null;
			for (int slot = 1 + 564201471 * entityTemplates_.slot; slot < sceneCollection_.entries.length; slot++) {

				if (dummy != -1384230026)
					throw new IllegalStateException();

				SceneEntity child = sceneCollection_.entries[slot];

				if (null == child) {

					if (dummy != -1384230026)
						throw new IllegalStateException();

				} else if (entityTemplates_.slot * 564201471 == child.instanceId * -1216466647) {

					if (dummy != -1384230026)
						throw new IllegalStateException();

					// ++count - 1 is the count before this match, so index 0 selects the first
					// match.
					if (++count - 1 == index) {

						if (dummy != -1384230026)
							throw new IllegalStateException();

						sceneEntry = child;
						break;
					}
				}
			}
			return sceneEntry;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"qv.aw(" + ')');
		}
	}

	static final int getLastIndex(byte dummy) {
		try {
			// An empty menu gives a scaled count of 0, so the result is -1.
			return client.menu.count * -1440796611 - 1;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"qv.la(" + ')');
		}
	}

	public int rankNodes(Object object, Object other) {
		return compareNodes((ExchangeRecord) object, (ExchangeRecord) other, -1970257604);
	}

	/**
	 * The dummy value must be below -123510583. If plane has a collision map, setFlagsAt is first
	 * called on every blocked tile of the 8x8 block at renderX, renderY.
	 */
	static final void decodeMapRegion(Renderer worldRenderer, byte[] data, int plane, int renderX, int renderY,
			int toX, int toY, int fromX, int fromY, int offsetX, int offsetY, int dummy) {
		try {
			MapTile[] tileManager = worldRenderer.collisionMaps;
			if (null != tileManager) {
				if (-123510583 <= dummy)
					throw new IllegalStateException();
				if (plane < tileManager.length && plane >= 0) {
					if (-123510583 <= dummy)
						throw new IllegalStateException();
					MapTile terrainTile = tileManager[plane];
					for (int planeOffset = renderX; planeOffset < 8 + renderX; planeOffset++) {
						if (-123510583 <= dummy)
							throw new IllegalStateException();
						for (int rotationOffset = renderY; rotationOffset < renderY + 8; rotationOffset++) {
							if (-123510583 <= dummy)
								throw new IllegalStateException();
							if (MapTile.isBlockedAt(terrainTile, planeOffset, rotationOffset, (byte) 1)) {
								if (-123510583 <= dummy)
									return;
								MapTile.setFlagsAt(terrainTile, planeOffset, rotationOffset, 1073741824, -135938218);
							}
						}
					}
				}
			}
			// Every tile of 4 levels by 64 by 64 goes to decodeMapData in data order. Only the
			// chunk where level equals toX, x lies in toY..toY+7 and y lies in fromX..fromX+7 is
			// placed; all other tiles are passed with plane 0 and coordinates of -1.
			Buffer buffer = new Buffer(data);
			for (int level = 0; level < 4; level++) {
				if (-123510583 <= dummy)
					throw new IllegalStateException();
				for (int x = 0; x < 64; x++) {
					if (-123510583 <= dummy)
						throw new IllegalStateException();
					for (int y = 0; y < 64; y++) {
						if (-123510583 <= dummy)
							throw new IllegalStateException();
						if (level == toX && x >= toY && x < toY + 8 && y >= fromX && y < fromX + 8) {
							if (-123510583 <= dummy)
								throw new IllegalStateException();
							int tileX = renderX + TileRotations.rotate(x & 7,
									y & 7, fromY, 278301073);
							int localX = x & 7;
							int localY = y & 7;
							// rotate the local y coordinate inside the 8x8 chunk
							int rotation = fromY & 3;
							int rotatedY;
							// Only the low two bits of fromY count: fromY 5 gives rotation 1, so
							// localX 2 becomes rotatedY 7 - 2 = 5.
							if (rotation == 0)
								rotatedY = localY;
							else if (rotation == 1)
								rotatedY = 7 - localX;
							else if (rotation == 2)
								rotatedY = 7 - localY;
							else
								rotatedY = localX;
							int tileY = renderY + rotatedY;
							// The last two coordinates use the unrotated local position shifted by
							// offsetX and offsetY, not the rotated one.
							TileRenderer.decodeMapData(worldRenderer, buffer, plane, tileX, tileY,
									(x & 7) + (renderX + offsetX), (y & 7) + (renderY + offsetY), fromY,
									558265471);
						} else
							TileRenderer.decodeMapData(worldRenderer, buffer, 0, -1, -1, 0, 0, 0, -840915438);
					}
				}
			}
			// A trailing flag byte is read only while unread data remains after the scaled
			// position; otherwise flags stay 0.
			int flags = 1342780201 * buffer.position < buffer.buffer.length
					? buffer.readUnsignedByte(1112591681)
					: 0;
			boolean hasSecondGrid = ((flags & 0x1) != 0);
			// When bit 0 is set, a second 64x64 grid follows, and each of its entries is passed
			// over with skipFields.
			if (hasSecondGrid) {
				if (-123510583 <= dummy)
					return;
				for (int x = 0; x < 64; x++) {
					if (-123510583 <= dummy)
						throw new IllegalStateException();
					for (int y = 0; y < 64; y++)
						MapDecoder.skipFields(buffer, (byte) 51);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"qv.ao(" + ')');
		}
	}

	public int compareSlots(Object object, Object other) {
		return compareNodes((ExchangeRecord) object, (ExchangeRecord) other, -1051539294);
	}

	public boolean equalsOther(Object object) {
		return super.equals(object);
	}

	private boolean superEquals(Object object) {
		return super.equals(object);
	}
}
