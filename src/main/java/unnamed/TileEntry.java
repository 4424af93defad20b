/*
 * Decodes a record that updates an existing clan member in place. readHeader and readBody read an
 * index, a rank byte, a number and a name. Each apply variant looks up the member at that index in
 * ClanChat.members and overwrites its rank, world and name, so parsing must come before applying.
 * Static helpers in the same class reset ConfigRunner.shared, intersect a view ray with a
 * horizontal plane using pooled Vector32 objects, push a level to the active ActionRequests, and
 * reverse part of an array.
 */
package unnamed;

public class TileEntry extends ScriptCommandBase {
	static final int TYPE_SHIFT = 1;
	static final int FLAG_MASK = 0x7;
	static final int DEFAULT_SIZE = 18;
	public static Buffer2 buffer;

	final ConfigGroup owner;
	int entryId = -1130173851;
	byte flags;
	String label;
	int level;

	TileEntry(ConfigGroup group) {
		super();
		owner = group;
	}

	@Override
	void applyTo(ClanChat clan, byte initFlag) {
		try {
			// The member must already exist at entryId, because the lookup result is dereferenced
			// at once; unlike TextEntry, nothing new is added here.
			ClanMember member = (ClanMember) clan.members.get(entryId * 1719355539);
			member.rank = flags;
			member.world = -1740801017 * level;
			member.nameHolder = new SortKey(label);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapError(runtimeException, "gq.ax(" + ')');
		}
	}

	@Override
	void applyAlt(ClanChat clan) {
		ClanMember member = (ClanMember) clan.members.get(entryId * 1719355539);
		member.rank = flags;
		member.world = -1740801017 * level;
		member.nameHolder = new SortKey(label);
	}

	@Override
	void applyFast(ClanChat clan) {
		ClanMember member = (ClanMember) clan.members.get(entryId * 1719355539);
		member.rank = flags;
		member.world = -1740801017 * level;
		member.nameHolder = new SortKey(label);
	}

	@Override
	void readBody(Buffer reader, int initFlag) {
		try {
			entryId = reader.readUnsignedShortReversed(-986513430) * 1130173851;
			flags = reader.readSignedByte(-1015530770);
			level = reader.readUnsignedShortReversed(-986513430) * -1600321219;
			Buffer.readLong(reader, 2098219383);
			label = reader.readCString(1400431138);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapError(runtimeException, "gq.ac(" + ')');
		}
	}

	@Override
	void readHeader(Buffer reader) {
		// Layout: a reversed unsigned short id, a signed byte of flags, a reversed unsigned short
		// level, a long that is read and discarded, then a C-style string label.
		entryId = reader.readUnsignedShortReversed(-986513430) * 1130173851;
		flags = reader.readSignedByte(-1015530770);
		level = reader.readUnsignedShortReversed(-986513430) * -1600321219;
		Buffer.readLong(reader, 2049824322);
		label = reader.readCString(1400431138);
	}

	@Override
	void applyDefault(ClanChat clan) {
		ClanMember member = (ClanMember) clan.members.get(entryId * 1719355539);
		member.rank = flags;
		member.world = -1740801017 * level;
		member.nameHolder = new SortKey(label);
	}

	static final int OFFSET_BITS = 12;

	@Override
	void applyLinked(ClanChat clan) {
		ClanMember member = (ClanMember) clan.members.get(entryId * 1719355539);
		member.rank = flags;
		member.world = -1740801017 * level;
		member.nameHolder = new SortKey(label);
	}

	public static void resetSharedState(byte initFlag) {
		try {
			ConfigRunner.shared.reset();
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapError(runtimeException, "gq.ac(" + ')');
		}
	}

	// Intersects the ray with the horizontal plane through the lowered origin point
	public static final Vector32 computeIntersection(Geometry geometry, int dropY, int originX, int originY, int originZ, int targetX, int targetY, int targetZ, byte retryCount) {
		try {
			// epsilon catches a ray nearly parallel to the plane, where dividing by normalDot
			// would give a huge or infinite distance.
			float epsilon = 1.0E-5F;
			RenderHelper.frozen = false;
			// The ray direction used below is read from RenderHelper.rayDirection after this
			// projection call.
			SoundEngine.drawProjectedLine(geometry.x, geometry.y, geometry.width, geometry.height, targetX, targetY, targetZ, -910179828);

			Vector32 planeNormal = TileGrid.obtainPoint(0.0F, 1.0F, 0.0F, 891946129);
			float normalDot = Prefs.dot(planeNormal, RenderHelper.rayDirection, 435792512);

			if (Math.abs(normalDot) < epsilon) {
				if (retryCount <= 0) {
					throw new IllegalStateException();
				}
				Vector32.release(planeNormal, -1686304497);
				return null;
			}

			Vector32 referencePoint = TileGrid.obtainPoint(originX, originY, originZ, 1925635224);
			Vector32 shiftedPoint = TileGrid.obtainPoint(referencePoint.x, referencePoint.y - dropY, referencePoint.z, 930515343);

			// Distance along the ray: t = -(originY - dropY) / dir.y, so the hit lies at height
			// dropY. Example: originY 100, dropY 20 and dir.y -1 give t = 80 and a point at y 20.
			float dotValue = -Prefs.dot(planeNormal, shiftedPoint, -142690983) / normalDot;
			Vector32.release(planeNormal, -1268633908);

			// A negative distance means the plane lies behind the origin along the ray, so there
			// is no hit.
			if (dotValue < 0.0F) {
				// Every pooled vector obtained here is released on each return path; only
				// resultVector is handed back, and the caller owns it.
				Vector32.release(shiftedPoint, -1150760863);
				Vector32.release(referencePoint, -1064820744);
				return null;
			} else {
				Vector32 rayPoint = VectorScaler.scale(RenderHelper.rayDirection, dotValue, 168489296);
				Vector32 resultVector = ObjectDefinition.copy(referencePoint, 1149027558);
				resultVector.add(rayPoint, (byte) 14);
				Vector32.release(rayPoint, -2132535336);
				Vector32.release(shiftedPoint, -1624890474);
				Vector32.release(referencePoint, -1985305721);
				return resultVector;
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapError(runtimeException, "gq.aa(" + ')');
		}
	}

	public static void assignLayer(int level, int guard) {
		try {
			if (!MidiManager.activeRequests.isEmpty()) {
				if (guard >= 1706462405) {
					return;
				}
				for (ActionRequest request : MidiManager.activeRequests) {
					if (guard >= 1706462405) {
						throw new IllegalStateException();
					}
					if (null == request) {
						if (guard >= 1706462405) {
							throw new IllegalStateException();
						}
						continue;
					}

					// Every non-null request gets the new position, but only the first request's
					// player has its volume changed.
					request.position = level * -1412699281;
				}

				ActionRequest primaryRequest = MidiManager.activeRequests.get(0);
				if (primaryRequest != null) {
					if (guard >= 1706462405) {
						throw new IllegalStateException();
					}

					if (primaryRequest.player != null) {
						if (guard >= 1706462405) {
							return;
						}

						// Volume is sent to the player only while it is playing and the request is
						// not finished, and primaryRequest.volume is updated only when it is sent.
						if (primaryRequest.player.isPlaying(465064941)) {
							if (guard >= 1706462405) {
								throw new IllegalStateException();
							}

							if (!primaryRequest.finished) {
								if (guard >= 1706462405) {
									return;
								}

								ChannelTable.setVolumeSync(primaryRequest.player, level, (byte) -52);
								primaryRequest.volume = level;
							}
						}
					}
				}
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapError(runtimeException, "gq.ao(" + ')');
		}
	}

	static void reverseRange(Object[] array, int start, int end, int initFlag) {
		try {
			// Both bounds are inclusive: start 0 and end 3 on [a,b,c,d] give [d,c,b,a]; passing
			// the array length as end throws.
			while (start < end) {
				Object temp = array[start];
				array[start] = array[end];
				array[end] = temp;
				start++;
				end--;
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapError(runtimeException, "gq.bd(" + ')');
		}
	}
}
