/*
 * Decodes server packets into client world state and builds curve coefficients. Three update
 * readers share one wire layout. A count byte trims the existing entity list, and one mode byte
 * per kept entry drives unload, stay, moveTo or teleport, followed by optional animation and
 * facing fields. The rest of the packet, up to client.packetWriter.packetLength, appends newly
 * created Actors, and clientRevision picks between two field encodings. loadMapRegion reads base
 * coordinates, a bit-packed chunk grid and per-region keys, derives unique region ids and their
 * cache group ids, then runs the map loader and publishes the renderer. computeBezierCurve
 * normalises two control times, constrains them, and writes cubic time and value coefficients into
 * a SampledCurve.
 */
package unnamed;

import java.util.Iterator;

public class RegionLoader
{
	static ByteStream sceneCache;

	static final int REGION_SIZE = 1 << 4;

	/**
	 * Applies one entity update packet to renderer.worldEntities. With clientRevision 7 or above
	 * it uses the Alt readers for animation fields and packs the whole new-entity header before
	 * the path. With revision 6 it uses the plain readers and reads the flag byte after the
	 * appearance. A revision below 6 matches neither branch, so nothing is read or changed. The
	 * trailing loop stops on the bytes remaining against client.packetWriter.packetLength, so that
	 * length must describe this packet.
	 */
	static void readPlayerUpdate(Renderer renderer, PacketBuffer2 packet, int clientRevision)
	{
		// Revision 7 and above take this branch; the else-if at the bottom of the method handles
		// exactly 6.
		if (clientRevision >= 7)
		{
			// Number of previously known entries the server still keeps. It is read first, and
			// entries at positions from this count onward are dropped.
			int playerCount = packet.readUnsignedByte(1195892887);
			// Shrinking case: with five known entries and a count of three, positions 3 and 4 are
			// unloaded and their actors destroyed before the list is rebuilt.
			if (playerCount < renderer.worldEntities.size((short) 25354))
			{
				for (int index = playerCount; index < renderer.worldEntities.size((short) 4131); index++)
				{
					// The list holds slot ids by position, and the slot then keys the actor lookup
					// two lines down.
					int slot = renderer.worldEntities.get(index, 1108450325);
					// The world view for the slot is unloaded even when no actor object is mapped
					// to it; the null check only guards destroy.
					RecordKind.unloadWorldView(slot, (byte) -7);
					Actor actor = (Actor) renderer.worldEntities.get(slot);
					if (null != actor)
					{
						actor.destroy();
					}
				}
			}
			// A count larger than the current list would describe entries the client never had, so
			// decoding stops here with an exception instead of reading unknown slots.
			if (playerCount > renderer.worldEntities.size((short) 13844)) {
				throw new RuntimeException("");
			}
			// Cleared before the loop so that only entries with a nonzero mode are re-added, in
			// the order they are read.
			renderer.worldEntities.clear((short) 3923);
			// One scratch position reused for every entry; copyFrom overwrites it each time, so no
			// state carries from one entry to the next.
			Buffer3 buf = new Buffer3();
			for (int index = 0; index < playerCount; index++)
			{
				int slot = renderer.worldEntities.get(index, 1328367226);
				Actor actor = (Actor) renderer.worldEntities.get(slot);
				// Mode byte: 0 removes the entry, 1 keeps it in place, 2 decodes a position for
				// moveTo, and any other value decodes a position for Actor.teleport.
				int mode = packet.readUnsignedByte(1942732303);
				if (0 == mode)
				{
					RecordKind.unloadWorldView(slot, (byte) -23);
					if (null != actor)
					{
						actor.destroy();
					}
				}
				else
				{
					// Re-added before movement and flags are handled, so a kept entry stays listed
					// even if it neither moves nor animates.
					renderer.worldEntities.add(slot, 2036531460);
					if (1 != mode)
					{
						// Decoding starts from the actor's current position. Modes other than 0
						// and 1 dereference the actor here, so a mapped actor must exist for them.
						buf.copyFrom(actor.getPosition(-1933977854), 1206437349);
						PathDecoder.decode(packet, buf, (byte) -61);
						if (mode == 2)
						{
							actor.moveTo(buf, (short) -18880);
						}
						else
						{
							Actor.teleport(actor, buf, (byte) -48);
						}
					}
					// The flag byte follows any position data. Bit value 2 announces an animation
					// id and byte, and bit value 1 a facing byte, read in that order.
					int flags = packet.readUnsignedByte(1189143602);
					if (clientRevision >= 7)
					{
						// Animation payload: an unsigned short id read with the Alt reader, then
						// an Alt byte that feeds animationDelay.
						if (0 != (flags & 2))
						{
							int id = packet.readUnsignedShortAlt((byte) 51);
							int dataValue = packet.readUnsignedByteAlt(1098997207);
							// 65535 is the largest unsigned short and acts as the stop value: the
							// animation is set to -1 and reset, and the delay is still taken from
							// the packet.
							if (65535 == id)
							{
								AnimationState.setAnimationSafe(actor.animation, -1, (byte) 73);
								actor.animation.reset(-1341226020);
								actor.animationDelay = dataValue * 1246457644;
							}
							else
							{
								// If a sequence is already running, the same id may restart it and
								// a different id must win a comparison. If none is running, the
								// new id starts unconditionally.
								AnimSequence seq = actor.animation.getSequence(123353293);
								if (null != seq)
								{
									if (id == actor.getAnimationId(303223792))
									{
										// restartMode 1 resets and reapplies the delay, 2 resets
										// but keeps the old delay, and any other value leaves the
										// running sequence untouched.
										int restart = seq.restartMode * -1355005895;
										if (restart == 1)
										{
											actor.animation.reset(1508278177);
											actor.animationDelay = dataValue * 402699805;
										}
										if (2 == restart)
										{
											actor.animation.reset(585992509);
										}
									}
									else if (ScreenMode.loadObjectDef(id, -822478762).secondaryId * 340980301 >= seq.secondaryId * 340980301)
									{
										// Reached only when the new definition's secondaryId is at
										// least the running sequence's, so an equal value replaces
										// it and a lower one is ignored.
										AnimationState.setAnimationSafe(actor.animation, id, (byte) -35);
										actor.animation.reset(915865547);
										actor.animationDelay = dataValue * 2134073241;
									}
								}
								else
								{
									// Nothing is running to compare against, so the new id is
									// applied directly with a reset and the packet delay.
									AnimationState.setAnimationSafe(actor.animation, id, (byte) -35);
									actor.animation.reset(915865547);
									actor.animationDelay = dataValue * 2134073241;
								}
							}
						}
						if (0 != (flags & 1))
						{
							// Facing arrives as a single unsigned byte, so only values 0 to 255
							// reach setFacing.
							actor.setFacing(packet.readUnsignedByte(1663272608), -1162426220);
						}
					}
					else if (6 == clientRevision)
					{
						if ((flags & 2) != 0)
						{
							// Revision 6 encoding of the same animation fields, using the plain
							// unsigned short and byte readers instead of the Alt variants.
							int id = packet.readUnsignedShort(-986513430);
							int value = packet.readUnsignedByte(1683704400);
							if (65535 == id)
							{
								AnimationState.setAnimationSafe(actor.animation, -1, (byte) 48);
								actor.animation.reset(-1518652066);
								actor.animationDelay = value * 402699805;
							}
							else
							{
								AnimSequence seq = actor.animation.getSequence(255379933);
								if (null != seq)
								{
									if (id == actor.getAnimationId(1834694075))
									{
										int restart = seq.restartMode * -1355005895;
										if (restart == 1)
										{
											actor.animation.reset(1673687503);
											actor.animationDelay = value * 402699805;
										}
										if (restart == 2)
										{
											actor.animation.reset(290511546);
										}
									}
									else if (ScreenMode.loadObjectDef(id, -822478762).secondaryId * 340980301 >= seq.secondaryId * 340980301)
									{
										AnimationState.setAnimationSafe(actor.animation, id, (byte) 54);
										actor.animation.reset(-919701480);
										actor.animationDelay = value * -429021322;
									}
								}
								else
								{
									AnimationState.setAnimationSafe(actor.animation, id, (byte) 54);
									actor.animation.reset(-919701480);
									actor.animationDelay = value * -429021322;
								}
							}
						}
						if ((flags & 1) != 0)
						{
							actor.setFacing(packet.readUnsignedByte(906564414), -500928782);
						}
					}
				}
			}
			// Everything after the kept entries describes new entities. Records are read back to
			// back until the read position reaches the packet length.
			while (PacketBuffer2.remaining(packet, client.packetWriter.packetLength * 648184897, (byte) -3) > 0)
			{
				// Revision 7 packs the new-entity header up front: id, a nibble-packed byte, the
				// flag byte, the appearance short and the colour int, all before any path data.
				int entityId = packet.readUnsignedShort(-986513430);
				int header = packet.readUnsignedByte(561481116);
				int extra = packet.readUnsignedByte(1242584030);
				int appearance = packet.readShortVariant((byte) 39);
				int colorCode = packet.readIntAlt((byte) 27);
				renderer.worldEntities.add(entityId, 2073518447);
				// Both nibbles of the header byte are scaled by 8: for header 0x35 (53) the high
				// nibble 3 gives 24 and the low nibble 5 gives 40.
				Renderer sceneData = HeightGradients.createView(entityId, (header >> 4 & 15) * 8, (header & 15) * 8, -1282744763);
				Actor actor = new Actor(entityId, sceneData);
				// The actor is keyed by its entity id, the same value just added to the active
				// list, so a later update resolves its position to this actor.
				renderer.worldEntities.put(actor, entityId);
				actor.index = 2013979835 * entityId;
				// The new actor takes the renderer's current plane at creation time.
				actor.level = renderer.plane * 1709212585;
				actor.setColor(ColorNode.get(colorCode, -141278013), 1185863924);
				Buffer3 path = actor.path;
				// The path buffer is zeroed in both halves before decoding, so PathDecoder starts
				// from zero instead of any leftover value in actor.path.
				path.setPair(Constants.fromInt(0, (byte) -72), Constants.fromInt(0, (byte) -14), -1147713150);
				Buffer3.setFirst(path, 0, 529855150);
				Buffer3.setSecond(path, 0,  (byte) - 93);
				PathDecoder.decode(packet, path, (byte) 60);
				// Only moveTo is used for a newly created actor, unlike the kept entries, which
				// can also teleport.
				actor.moveTo(actor.path, (short) -26601);
				// The appearance is looked up in the definitions table by the short read earlier.
				// The result is cast, so the entry found must be a PlayerAppearance2.
				actor.setAppearance((PlayerAppearance2) ChannelTable.findById(RenderUtil.getDefinitions(-1669662424), appearance, -1881041782), -1876935081);
				// The flag byte for a new entity was read before the path, so only the animation
				// and facing payloads remain to be read here.
				if (clientRevision >= 7)
				{
					if ((extra & 2) != 0)
					{
						int id = packet.readUnsignedShortAlt((byte) 68);
						int dataValue = packet.readUnsignedByteAlt(473105896);
						if (65535 == id)
						{
							AnimationState.setAnimationSafe(actor.animation, -1, (byte) -21);
							actor.animation.reset(-1878920337);
							// Stop case for a new actor: the sequence is cleared and the delay
							// still comes from the packet byte.
							actor.animationDelay = 402699805 * dataValue;
						}
						else
						{
							AnimSequence seq = actor.animation.getSequence(-1610782712);
							if (seq != null)
							{
								if (id == actor.getAnimationId(33835039))
								{
									int restart = seq.restartMode * -1355005895;
									if (restart == 1)
									{
										actor.animation.reset(-129925590);
										actor.animationDelay = dataValue * 402699805;
									}
									// Restart mode 2 resets without touching animationDelay, so
									// the delay from an earlier start stays in force.
									if (2 == restart)
									{
										actor.animation.reset(494971150);
									}
								}
								else if (ScreenMode.loadObjectDef(id, -822478762).secondaryId * 340980301 >= seq.secondaryId * 340980301)
								{
									AnimationState.setAnimationSafe(actor.animation, id, (byte) 92);
									actor.animation.reset(885606433);
									actor.animationDelay = dataValue * 402699805;
								}
							}
							else
							{
								AnimationState.setAnimationSafe(actor.animation, id, (byte) 92);
								actor.animation.reset(885606433);
								actor.animationDelay = dataValue * 402699805;
							}
						}
					}
					if ((extra & 1) != 0)
					{
						// Facing is read last in each record, so the next loop iteration starts at
						// the following entity id.
						actor.setFacing(packet.readUnsignedByte(668839275), -1443935146);
					}
				}
				else if (6 == clientRevision)
				{
					if ((extra & 2) != 0)
					{
						int id = packet.readUnsignedShort(-986513430);
						int value = packet.readUnsignedByte(1355393908);
						if (65535 == id)
						{
							AnimationState.setAnimationSafe(actor.animation, -1, (byte) 63);
							actor.animation.reset(-1344060958);
							actor.animationDelay = 887201794 * value;
						}
						else
						{
							AnimSequence seq = actor.animation.getSequence(-1698050233);
							if (null != seq)
							{
								if (id == actor.getAnimationId(1245770661))
								{
									int restart = seq.restartMode * -1355005895;
									if (1 == restart)
									{
										actor.animation.reset(395741109);
										actor.animationDelay = 402699805 * value;
									}
									if (2 == restart)
									{
										actor.animation.reset(1460795794);
									}
								}
								else if (ScreenMode.loadObjectDef(id, -822478762).secondaryId * 340980301 >= seq.secondaryId * 340980301)
								{
									AnimationState.setAnimationSafe(actor.animation, id, (byte) 24);
									actor.animation.reset(1608479901);
									actor.animationDelay = value * 402699805;
								}
							}
							else
							{
								AnimationState.setAnimationSafe(actor.animation, id, (byte) 24);
								actor.animation.reset(1608479901);
								actor.animationDelay = value * 402699805;
							}
						}
					}
					if (0 != (extra & 1))
					{
						actor.setFacing(packet.readUnsignedByte(1871071931), -21951799);
					}
				}
			}
		}
		else if (clientRevision == 6)
		{
			// Revision 6 version of the same flow. Count, trimming, clear and per-entry modes
			// match the branch above; the field readers and the new-entity layout differ.
			int playerCount = packet.readUnsignedByte(1136412629);
			if (playerCount < renderer.worldEntities.size((short) 10408))
			{
				for (int index = playerCount; index < renderer.worldEntities.size((short) 25774); index++)
				{
					int slot = renderer.worldEntities.get(index, 1416116285);
					RecordKind.unloadWorldView(slot, (byte) 53);
					Actor actor = (Actor) renderer.worldEntities.get(slot);
					if (actor != null)
					{
						actor.destroy();
					}
				}
			}
			// The same guard as in revision 7: the server may not claim more kept entries than the
			// client holds.
			if (playerCount > renderer.worldEntities.size((short) 22217)) {
				throw new RuntimeException("");
			}
			// After this clear, the loop re-adds each surviving slot as it reads its mode.
			renderer.worldEntities.clear((short) -25917);
			Buffer3 buf = new Buffer3();
			for (int index = 0; index < playerCount; index++)
			{
				int slot = renderer.worldEntities.get(index, 1277912540);
				Actor actor = (Actor) renderer.worldEntities.get(slot);
				// Mode meanings match the revision 7 branch: 0 unloads, 1 stays, 2 moves, and
				// other values teleport.
				int mode = packet.readUnsignedByte(1190929801);
				if (0 == mode)
				{
					RecordKind.unloadWorldView(slot, (byte) 9);
					if (actor != null)
					{
						actor.destroy();
					}
				}
				else
				{
					renderer.worldEntities.add(slot, 1983890413);
					if (mode != 1)
					{
						// Positions are decoded relative to a copy of the actor's current
						// position, so the actor itself is not changed until moveTo or teleport
						// runs.
						buf.copyFrom(actor.getPosition(-278652308), 1810482513);
						PathDecoder.decode(packet, buf, (byte) -39);
						if (2 == mode)
						{
							actor.moveTo(buf, (short) -2248);
						}
						else
						{
							Actor.teleport(actor, buf, (byte) -16);
						}
					}
					// The flag byte comes after the optional path, so a mode 1 entry carries only
					// this byte.
					int flags = packet.readUnsignedByte(727919434);
					if (clientRevision >= 7)
					{
						if (0 != (flags & 2))
						{
							int id = packet.readUnsignedShortAlt((byte) 55);
							int dataValue = packet.readUnsignedByteAlt(1335732873);
							if (id == 65535)
							{
								AnimationState.setAnimationSafe(actor.animation, -1, (byte) 16);
								actor.animation.reset(-26565926);
								actor.animationDelay = 1294871278 * dataValue;
							}
							else
							{
								AnimSequence seq = actor.animation.getSequence(-2135551159);
								if (seq != null)
								{
									if (id == actor.getAnimationId(2097560461))
									{
										int restart = seq.restartMode * -1355005895;
										if (restart == 1)
										{
											actor.animation.reset(1216889568);
											actor.animationDelay = dataValue * 402699805;
										}
										if (2 == restart)
										{
											actor.animation.reset(952045592);
										}
									}
									else if (ScreenMode.loadObjectDef(id, -822478762).secondaryId * 340980301 >= seq.secondaryId * 340980301)
									{
										AnimationState.setAnimationSafe(actor.animation, id, (byte) 21);
										actor.animation.reset(-1823284427);
										actor.animationDelay = 1997987646 * dataValue;
									}
								}
								else
								{
									AnimationState.setAnimationSafe(actor.animation, id, (byte) 21);
									actor.animation.reset(-1823284427);
									actor.animationDelay = 1997987646 * dataValue;
								}
							}
						}
						if ((flags & 1) != 0)
						{
							actor.setFacing(packet.readUnsignedByte(635229047), -1343350207);
						}
					}
					else if (clientRevision == 6)
					{
						if ((flags & 2) != 0)
						{
							int id = packet.readUnsignedShort(-986513430);
							int value = packet.readUnsignedByte(1244541113);
							if (-1550819045 == id)
							{
								AnimationState.setAnimationSafe(actor.animation, -1, (byte) -11);
								actor.animation.reset(-15640986);
								actor.animationDelay = 402699805 * value;
							}
							else
							{
								AnimSequence seq = actor.animation.getSequence(-1705989240);
								if (seq != null)
								{
									if (id == actor.getAnimationId(1424439221))
									{
										int restart = seq.restartMode * -1355005895;
										if (1 == restart)
										{
											actor.animation.reset(73840286);
											actor.animationDelay = 402699805 * value;
										}
										if (2 == restart)
										{
											actor.animation.reset(461988138);
										}
									}
									else if (ScreenMode.loadObjectDef(id, -822478762).secondaryId * 340980301 >= seq.secondaryId * 340980301)
									{
										AnimationState.setAnimationSafe(actor.animation, id, (byte) -1);
										actor.animation.reset(-651331032);
										actor.animationDelay = 1292242383 * value;
									}
								}
								else
								{
									AnimationState.setAnimationSafe(actor.animation, id, (byte) -1);
									actor.animation.reset(-651331032);
									actor.animationDelay = 1292242383 * value;
								}
							}
						}
						if ((flags & 1) != 0)
						{
							actor.setFacing(packet.readUnsignedByte(1354569551), -1752137257);
						}
					}
				}
			}
			// A revision 6 new-entity record interleaves its fields: id, two separate coordinate
			// bytes, the colour int, the path, the appearance byte, and only then the flag byte.
			while (PacketBuffer2.remaining(packet, 931368199 * client.packetWriter.packetLength, (byte) 45) > 0)
			{
				int entityId = packet.readUnsignedShort(-986513430);
				renderer.worldEntities.add(entityId, 1997497734);
				// Each coordinate byte is multiplied by 8, so bytes 12 and 7 pass 96 and 56 to
				// createView.
				Renderer sceneData = HeightGradients.createView(entityId, packet.readUnsignedByte(581473256) * 8, packet.readUnsignedByte(720122055) * 8,  -1070362447);
				Actor actor = new Actor(entityId, sceneData);
				renderer.worldEntities.put(actor, entityId);
				actor.index = 1966441125 * entityId;
				actor.level = renderer.plane * 1709212585;
				// The colour int here uses readIntVariant, where the revision 7 record uses
				// readIntAlt.
				actor.setColor(ColorNode.get(packet.readIntVariant((byte) -93), -141278013), -1166041308);
				Buffer3 path = actor.path;
				path.setPair(Constants.fromInt(0, (byte) 2), Constants.fromInt(0, (byte) -10), -433765481);
				Buffer3.setFirst(path, 0, 1330507583);
				Buffer3.setSecond(path, 0, (byte) -118);
				PathDecoder.decode(packet, path, (byte) 64);
				actor.moveTo(actor.path, (short) -487);
				// Appearance id is a single unsigned byte in revision 6, so only ids 0 to 255 can
				// be chosen.
				actor.setAppearance((PlayerAppearance2) ChannelTable.findById(RenderUtil.getDefinitions(-1546836550), packet.readUnsignedByte(739604206), -694641934), -1876935081);
				// The flag byte follows the appearance in this layout, after the path has already
				// been consumed.
				int header = packet.readUnsignedByte(1990986153);
				if (clientRevision >= 7)
				{
					if ((header & 2) != 0)
					{
						int id = packet.readUnsignedShortAlt((byte) 75);
						int dataValue = packet.readUnsignedByteAlt(393105158);
						if (65535 == id)
						{
							AnimationState.setAnimationSafe(actor.animation, -1, (byte) -66);
							actor.animation.reset(276156470);
							actor.animationDelay = 1683081801 * dataValue;
						}
						else
						{
							AnimSequence seq = actor.animation.getSequence(-172993884);
							if (seq != null)
							{
								if (id == actor.getAnimationId(1683649038))
								{
									int restart = seq.restartMode * -1355005895;
									if (restart == 1)
									{
										actor.animation.reset(1517137997);
										actor.animationDelay = 300336523 * dataValue;
									}
									if (restart == 2)
									{
										actor.animation.reset(1210480062);
									}
								}
								else if (ScreenMode.loadObjectDef(id, -822478762).secondaryId * 340980301 >= seq.secondaryId * 340980301)
								{
									AnimationState.setAnimationSafe(actor.animation, id, (byte) 60);
									actor.animation.reset(-1222252291);
									actor.animationDelay = 402699805 * dataValue;
								}
							}
							else
							{
								AnimationState.setAnimationSafe(actor.animation, id, (byte) 60);
								actor.animation.reset(-1222252291);
								actor.animationDelay = 402699805 * dataValue;
							}
						}
					}
					if (0 != (header & 1))
					{
						actor.setFacing(packet.readUnsignedByte(1193019583), -1498171637);
					}
				}
				else if (6 == clientRevision)
				{
					if ((header & 2) != 0)
					{
						int id = packet.readUnsignedShort(-986513430);
						int extra = packet.readUnsignedByte(689315926);
						if (id == 717323001)
						{
							AnimationState.setAnimationSafe(actor.animation, -1, (byte) -12);
							actor.animation.reset(-1100474584);
							actor.animationDelay = extra * 402699805;
						}
						else
						{
							AnimSequence seq = actor.animation.getSequence(-1048823108);
							if (seq != null)
							{
								if (id == actor.getAnimationId(1243627968))
								{
									int restart = seq.restartMode * -1355005895;
									if (1 == restart)
									{
										actor.animation.reset(447313938);
										actor.animationDelay = extra * 402699805;
									}
									if (restart == 2)
									{
										actor.animation.reset(702560949);
									}
								}
								else if (ScreenMode.loadObjectDef(id, -822478762).secondaryId * 340980301 >= seq.secondaryId * 340980301)
								{
									AnimationState.setAnimationSafe(actor.animation, id, (byte) -18);
									actor.animation.reset(940203803);
									actor.animationDelay = 402699805 * extra;
								}
							}
							else
							{
								AnimationState.setAnimationSafe(actor.animation, id, (byte) -18);
								actor.animation.reset(940203803);
								actor.animationDelay = 402699805 * extra;
							}
						}
					}
					if ((header & 1) != 0)
					{
						actor.setFacing(packet.readUnsignedByte(1313242145), -1091178137);
					}
				}
			}
		}
	}

	/**
	 * Looks up entry i − 2048 through ItemLoader.loadCachedEntry, so an argument of 2050 requests
	 * entry 2; arguments below 2048 pass a negative index.
	 */
	public static ItemDefinition getSprite(Player component, int i)
	{
		if (component == null)
		{
			component.getId();
		}
		return ItemLoader.loadCachedEntry(i - 2048, 792330820);
	}

	/**
	 * Passes the x and y position to paintRect on every object in MidiManager.listeners, visiting
	 * them in iterator order.
	 */
	public static void notifyListeners(int x, int y, byte flag)
	{
		try {
			Iterator iterator = MidiManager.listeners.iterator();
			while (iterator.hasNext()) {
				if (flag == 1)
				{
					throw new IllegalStateException();
				}
				((PaintCallback) iterator.next()).paintRect(x, y, -251651497);
			}
		} catch (RuntimeException e) {
			// Runtime failures are rethrown as whatever wrapError returns, tagged with a short
			// method label.
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("bp.ah(").append(')').toString());
		}
	}

	/**
	 * Follows the same wire layout, branching and state changes as readPlayerUpdate and works on
	 * the same renderer.worldEntities list, so the two must stay in step if the format changes.
	 */
	static void readNpcUpdate(Renderer renderer, PacketBuffer2 packet, int clientRevision)
	{
		if (clientRevision >= 7) {
			// Count of kept entries, compared against the current list length to decide trimming.
			int npcCount = packet.readUnsignedByte(1748646877);
			if (npcCount < renderer.worldEntities.size((short) 22067))
			{
				// The loop bound is re-read each pass, but nothing in the body changes the list
				// size, so it covers every position from npcCount to the end.
				for (int index = npcCount; index < renderer.worldEntities.size((short) 1297); index++)
				{
					int slot = renderer.worldEntities.get(index, 734869834);
					// Unloading happens before the actor lookup, so the slot's view is released
					// even if the actor map has no object for it.
					RecordKind.unloadWorldView(slot, (byte) -47);
					Actor actor = (Actor) renderer.worldEntities.get(slot);
					if (null != actor)
					{
						actor.destroy();
					}
				}
			}
			// Aborts decoding rather than indexing past the known entries.
			if (npcCount > renderer.worldEntities.size((short) 29984)) {
				throw new RuntimeException("");
			}
			// The active list is rebuilt from scratch during the loop below.
			renderer.worldEntities.clear((short) -24519);
			// Scratch position shared by all kept entries.
			Buffer3 buf = new Buffer3();
			for (int index = 0; index < npcCount; index++)
			{
				int slot = renderer.worldEntities.get(index, 1447429096);
				Actor actor = (Actor) renderer.worldEntities.get(slot);
				// Per-entry mode: 0 drops the entry, 1 keeps it still, 2 moves, anything else
				// teleports.
				int mode = packet.readUnsignedByte(1990620895);
				if (0 == mode)
				{
					RecordKind.unloadWorldView(slot, (byte) 83);
					if (null != actor)
					{
						actor.destroy();
					}
				}
				else
				{
					// Adding the slot back here preserves the server's ordering for the next
					// update.
					renderer.worldEntities.add(slot, 2000675602);
					if (1 != mode)
					{
						// copyFrom seeds the scratch buffer with the current position before
						// PathDecoder reads the change.
						buf.copyFrom(actor.getPosition(1905696450), -1744754135);
						PathDecoder.decode(packet, buf, (byte) 61);
						if (mode == 2)
						{
							actor.moveTo(buf, (short) -25332);
						}
						else
						{
							Actor.teleport(actor, buf, (byte) 110);
						}
					}
					// Flag bits: 2 for animation, 1 for facing. Both can be set, and animation
					// data then comes first.
					int flags = packet.readUnsignedByte(1736143435);
					if (clientRevision >= 7)
					{
						if (0 != (flags & 2))
						{
							int id = packet.readUnsignedShortAlt((byte) 60);
							int dataValue = packet.readUnsignedByteAlt(2093228360);
							// The stop value 65535 clears the sequence instead of looking one up.
							if (65535 == id)
							{
								AnimationState.setAnimationSafe(actor.animation, -1, (byte) 53);
								actor.animation.reset(-1968730323);
								actor.animationDelay = dataValue * 402699805;
							}
							else
							{
								// The running sequence, if any, decides between restart,
								// replacement or ignoring the request.
								AnimSequence seq = actor.animation.getSequence(-1162393992);
								if (null != seq)
								{
									if (id == actor.getAnimationId(156449574))
									{
										// Only modes 1 and 2 react to a repeated id; other restart
										// modes leave the sequence as is.
										int restart = seq.restartMode * -1355005895;
										if (restart == 1)
										{
											actor.animation.reset(887458052);
											actor.animationDelay = dataValue * 402699805;
										}
										if (2 == restart)
										{
											actor.animation.reset(1060042638);
										}
									}
									else if (ScreenMode.loadObjectDef(id, -822478762).secondaryId * 340980301 >= seq.secondaryId * 340980301)
									{
										// The new id replaced the running one because its
										// secondaryId was not lower.
										AnimationState.setAnimationSafe(actor.animation, id, (byte) -37);
										actor.animation.reset(1250741574);
										actor.animationDelay = dataValue * -1442343160;
									}
								}
								else
								{
									// No running sequence, so the requested one starts straight
									// away.
									AnimationState.setAnimationSafe(actor.animation, id, (byte) -37);
									actor.animation.reset(1250741574);
									actor.animationDelay = dataValue * -1442343160;
								}
							}
						}
						if (0 != (flags & 1))
						{
							// Facing byte, present only when bit value 1 is set.
							actor.setFacing(packet.readUnsignedByte(914530011), -20326172);
						}
					}
					else if (6 == clientRevision)
					{
						if ((flags & 2) != 0)
						{
							// Revision 6 readers for the animation id and delay byte.
							int id = packet.readUnsignedShort(-986513430);
							int value = packet.readUnsignedByte(1246279952);
							if (65535 == id)
							{
								AnimationState.setAnimationSafe(actor.animation, -1, (byte) 21);
								actor.animation.reset(15144695);
								actor.animationDelay = value * -294987724;
							}
							else
							{
								AnimSequence seq = actor.animation.getSequence(-1138756757);
								if (null != seq)
								{
									if (id == actor.getAnimationId(148003932))
									{
										int restart = seq.restartMode * -1355005895;
										if (restart == 1)
										{
											actor.animation.reset(-502033903);
											actor.animationDelay = value * -985456568;
										}
										if (restart == 2)
										{
											actor.animation.reset(254872614);
										}
									}
									else if (ScreenMode.loadObjectDef(id, -822478762).secondaryId * 340980301 >= seq.secondaryId * 340980301)
									{
										AnimationState.setAnimationSafe(actor.animation, id, (byte) 48);
										actor.animation.reset(-1976188519);
										actor.animationDelay = value * 402699805;
									}
								}
								else
								{
									AnimationState.setAnimationSafe(actor.animation, id, (byte) 48);
									actor.animation.reset(-1976188519);
									actor.animationDelay = value * 402699805;
								}
							}
						}
						if ((flags & 1) != 0)
						{
							actor.setFacing(packet.readUnsignedByte(647257902), -1550099450);
						}
					}
				}
			}
			// New entities fill the rest of the packet until the remaining count reaches zero.
			while (PacketBuffer2.remaining(packet, client.packetWriter.packetLength * 931368199, (byte) 70) > 0)
			{
				int entityId = packet.readUnsignedShort(-986513430);
				// The header byte carries two nibbles, each later scaled by 8 for createView.
				int header = packet.readUnsignedByte(1297681011);
				int extra = packet.readUnsignedByte(1048561931);
				int appearance = packet.readShortVariant((byte) 120);
				int colorCode = packet.readIntAlt((byte) 68);
				renderer.worldEntities.add(entityId, 1974719691);
				// For header 0x21 (33) the arguments are 16 and 8.
				Renderer sceneData = HeightGradients.createView(entityId, (header >> 4 & 15) * 8, (header & 15) * 8, -1861306641);
				Actor actor = new Actor(entityId, sceneData);
				// The actor map and the active list both use entityId, so later updates find this
				// actor by position.
				renderer.worldEntities.put(actor, entityId);
				actor.index = -559623613 * entityId;
				actor.level = renderer.plane * 1709212585;
				actor.setColor(ColorNode.get(colorCode, -141278013), -48192132);
				// Zeroing both halves of the path first gives PathDecoder a known origin.
				Buffer3 path = actor.path;
				path.setPair(Constants.fromInt(0, (byte) 53), Constants.fromInt(0, (byte) -57), 1798120601);
				Buffer3.setFirst(path, 0, 1204601099);
				Buffer3.setSecond(path, 0,  (byte) - 98);
				PathDecoder.decode(packet, path, (byte) 42);
				actor.moveTo(actor.path, (short) -6104);
				// The appearance short selects the definition, which must be a PlayerAppearance2
				// for the cast to succeed.
				actor.setAppearance((PlayerAppearance2) ChannelTable.findById(RenderUtil.getDefinitions(1968069993), appearance, -1517275136), -1876935081);
				// Flags for the new entity were read up front in this revision, so animation and
				// facing fields follow the path directly.
				if (clientRevision >= 7)
				{
					if ((extra & 2) != 0)
					{
						// Alt readers for the id and delay, matching the kept-entry branch of this
						// revision.
						int id = packet.readUnsignedShortAlt((byte) 69);
						int dataValue = packet.readUnsignedByteAlt(-622738786);
						if (65535 == id)
						{
							AnimationState.setAnimationSafe(actor.animation, -1, (byte) -38);
							actor.animation.reset(1339773663);
							actor.animationDelay = -2070944644 * dataValue;
						}
						else
						{
							// Same running-sequence check as for kept entries, applied to a
							// freshly created actor.
							AnimSequence seq = actor.animation.getSequence(-438427183);
							if (seq != null)
							{
								if (id == actor.getAnimationId(274031055))
								{
									int restart = seq.restartMode * -1355005895;
									if (restart == 1)
									{
										actor.animation.reset(-369723720);
										actor.animationDelay = dataValue * 402699805;
									}
									if (2 == restart)
									{
										actor.animation.reset(2043748317);
									}
								}
								else if (ScreenMode.loadObjectDef(id, -822478762).secondaryId * 340980301 >= seq.secondaryId * 340980301)
								{
									// Replacement wins when the new secondaryId is greater than or
									// equal to the current one.
									AnimationState.setAnimationSafe(actor.animation, id, (byte) 30);
									actor.animation.reset(1548052921);
									actor.animationDelay = dataValue * -897831288;
								}
							}
							else
							{
								AnimationState.setAnimationSafe(actor.animation, id, (byte) 30);
								actor.animation.reset(1548052921);
								actor.animationDelay = dataValue * -897831288;
							}
						}
					}
					// Facing comes last, so the next iteration starts at the next entity id.
					if ((extra & 1) != 0)
					{
						actor.setFacing(packet.readUnsignedByte(1579475555), -1214776410);
					}
				}
				else if (6 == clientRevision)
				{
					if ((extra & 2) != 0)
					{
						// Plain readers for the revision 6 animation payload.
						int id = packet.readUnsignedShort(-986513430);
						int value = packet.readUnsignedByte(2044905030);
						if (65535 == id)
						{
							AnimationState.setAnimationSafe(actor.animation, -1, (byte) -36);
							actor.animation.reset(-808617589);
							actor.animationDelay = 402699805 * value;
						}
						else
						{
							AnimSequence seq = actor.animation.getSequence(-770587298);
							if (null != seq)
							{
								if (id == actor.getAnimationId(1523803415))
								{
									int restart = seq.restartMode * -1355005895;
									if (1 == restart)
									{
										actor.animation.reset(-222733418);
										actor.animationDelay = 402699805 * value;
									}
									if (2 == restart)
									{
										actor.animation.reset(464149741);
									}
								}
								else if (ScreenMode.loadObjectDef(id, -822478762).secondaryId * 340980301 >= seq.secondaryId * 340980301)
								{
									AnimationState.setAnimationSafe(actor.animation, id, (byte) -4);
									actor.animation.reset(1605041506);
									actor.animationDelay = value * 402699805;
								}
							}
							else
							{
								AnimationState.setAnimationSafe(actor.animation, id, (byte) -4);
								actor.animation.reset(1605041506);
								actor.animationDelay = value * 402699805;
							}
						}
					}
					if (0 != (extra & 1))
					{
						actor.setFacing(packet.readUnsignedByte(1007572190), -1071617475);
					}
				}
			}
		}
		else if (clientRevision == 6)
		{
			// Revision 6 branch with the same trimming and rebuild steps as above.
			int npcCount = packet.readUnsignedByte(722940927);
			if (npcCount < renderer.worldEntities.size((short) 1605))
			{
				for (int index = npcCount; index < renderer.worldEntities.size((short) 12601); index++)
				{
					int slot = renderer.worldEntities.get(index, 1652695649);
					RecordKind.unloadWorldView(slot, (byte) -20);
					Actor actor = (Actor) renderer.worldEntities.get(slot);
					if (actor != null)
					{
						actor.destroy();
					}
				}
			}
			// The kept count cannot exceed the entries the client knows.
			if (npcCount > renderer.worldEntities.size((short) 7897)) {
				throw new RuntimeException("");
			}
			// After the clear, only entries whose mode is nonzero are listed again.
			renderer.worldEntities.clear((short) -4111);
			Buffer3 buf = new Buffer3();
			for (int index = 0; index < npcCount; index++)
			{
				int slot = renderer.worldEntities.get(index, 641301877);
				Actor actor = (Actor) renderer.worldEntities.get(slot);
				// Mode byte, interpreted as in the revision 7 branch.
				int mode = packet.readUnsignedByte(1914905344);
				if (0 == mode)
				{
					RecordKind.unloadWorldView(slot, (byte) -27);
					if (actor != null)
					{
						actor.destroy();
					}
				}
				else
				{
					// Listing the slot again keeps it for the next update's position lookup.
					renderer.worldEntities.add(slot, 2083136546);
					if (mode != 1)
					{
						// Movement is decoded against a copy of the current position.
						buf.copyFrom(actor.getPosition(-1534549822), 856367456);
						PathDecoder.decode(packet, buf, (byte) -25);
						if (2 == mode)
						{
							actor.moveTo(buf, (short) -31201);
						}
						else
						{
							Actor.teleport(actor, buf, (byte) -46);
						}
					}

					// The flag byte always follows the movement data, whichever mode was read.
					int flags = packet.readUnsignedByte(1138747295);
					if (clientRevision >= 7)
					{
						if (0 != (flags & 2))
						{
							int id = packet.readUnsignedShortAlt((byte) 66);
							int dataValue = packet.readUnsignedByteAlt(-1205062285);
							if (id == 1764009676)
							{
								AnimationState.setAnimationSafe(actor.animation, -1, (byte) -11);
								actor.animation.reset(-224332670);
								actor.animationDelay = 402699805 * dataValue;
							}
							else
							{
								AnimSequence seq = actor.animation.getSequence(-203776388);
								if (seq != null)
								{
									if (id == actor.getAnimationId(1180491009))
									{
										int restart = seq.restartMode * -1355005895;
										if (restart == 1)
										{
											actor.animation.reset(-407899185);
											actor.animationDelay = dataValue * 518649820;
										}
										if (2 == restart)
										{
											actor.animation.reset(302241935);
										}
									}
									else if (ScreenMode.loadObjectDef(id, -822478762).secondaryId * 340980301 >= seq.secondaryId * 340980301)
									{
										AnimationState.setAnimationSafe(actor.animation, id, (byte) -16);
										actor.animation.reset(-240688686);
										actor.animationDelay = 402699805 * dataValue;
									}
								}
								else
								{
									AnimationState.setAnimationSafe(actor.animation, id, (byte) -16);
									actor.animation.reset(-240688686);
									actor.animationDelay = 402699805 * dataValue;
								}
							}
						}
						if ((flags & 1) != 0)
						{
							actor.setFacing(packet.readUnsignedByte(1122264490), -914773429);
						}
					}
					else if (clientRevision == 6)
					{
						if ((flags & 2) != 0)
						{
							int id = packet.readUnsignedShort(-986513430);
							int value = packet.readUnsignedByte(1591445461);
							if (65535 == id)
							{
								AnimationState.setAnimationSafe(actor.animation, -1, (byte) -39);
								actor.animation.reset(413479692);
								actor.animationDelay = 402699805 * value;
							}
							else
							{
								AnimSequence seq = actor.animation.getSequence(-453620878);
								if (seq != null)
								{
									if (id == actor.getAnimationId(1533288540))
									{
										int restart = seq.restartMode * -1355005895;
										if (1 == restart)
										{
											actor.animation.reset(-1921679382);
											actor.animationDelay = 402699805 * value;
										}
										if (2 == restart)
										{
											actor.animation.reset(420630845);
										}
									}
									else if (ScreenMode.loadObjectDef(id, -822478762).secondaryId * 340980301 >= seq.secondaryId * 340980301)
									{
										AnimationState.setAnimationSafe(actor.animation, id, (byte) -53);
										actor.animation.reset(-1902609142);
										actor.animationDelay = -102160680 * value;
									}
								}
								else
								{
									AnimationState.setAnimationSafe(actor.animation, id, (byte) -53);
									actor.animation.reset(-1902609142);
									actor.animationDelay = -102160680 * value;
								}
							}
						}
						if ((flags & 1) != 0)
						{
							actor.setFacing(packet.readUnsignedByte(2096777377), -554146256);
						}
					}
				}
			}
			// Remaining bytes hold revision 6 new-entity records in the interleaved layout.
			while (PacketBuffer2.remaining(packet, 931368199 * client.packetWriter.packetLength, (byte) 78) > 0)
			{
				int entityId = packet.readUnsignedShort(-986513430);
				renderer.worldEntities.add(entityId, 2064509294);
				// Two separate coordinate bytes, each scaled by 8, where revision 7 packs both
				// into one nibble byte.
				Renderer sceneData = HeightGradients.createView(entityId, packet.readUnsignedByte(1614918207) * 8, packet.readUnsignedByte(1353433585) * 8, -696777902);
				Actor actor = new Actor(entityId, sceneData);
				renderer.worldEntities.put(actor, entityId);
				actor.index = 1675111240 * entityId;
				actor.level = renderer.plane * 1921569996;
				// Colour int read with readIntVariant right after the coordinates.
				actor.setColor(ColorNode.get(packet.readIntVariant((byte) -105), -141278013), 122098993);
				Buffer3 path = actor.path;
				path.setPair(Constants.fromInt(0, (byte) 86), Constants.fromInt(0, (byte) 20), 1158804505);
				Buffer3.setFirst(path, 0, 1246739612);
				Buffer3.setSecond(path, 0, (byte) -11);
				PathDecoder.decode(packet, path, (byte) 2);
				actor.moveTo(actor.path, (short) -1507);
				// Appearance byte precedes the flag byte in this layout.
				actor.setAppearance((PlayerAppearance2) ChannelTable.findById(RenderUtil.getDefinitions(-1050964797), packet.readUnsignedByte(1023443594), -864020255), -1876935081);
				// Flag byte read after the appearance; bit values 2 and 1 select animation and
				// facing as elsewhere.
				int header = packet.readUnsignedByte(773697955);
				if (clientRevision >= 7)
				{
					if ((header & 2) != 0)
					{
						int id = packet.readUnsignedShortAlt((byte) 104);
						int dataValue = packet.readUnsignedByteAlt(1626559614);
						if (65535 == id)
						{
							AnimationState.setAnimationSafe(actor.animation, -1, (byte) -30);
							actor.animation.reset(-205418616);
							actor.animationDelay = 921191663 * dataValue;
						}
						else
						{
							AnimSequence seq = actor.animation.getSequence(-1303273706);
							if (seq != null)
							{
								if (id == actor.getAnimationId(1108545641))
								{
									int restart = seq.restartMode * -1355005895;
									if (restart == 1)
									{
										actor.animation.reset(1255850824);
										actor.animationDelay = 457100857 * dataValue;
									}
									if (restart == 2)
									{
										actor.animation.reset(504395360);
									}
								}
								else if (ScreenMode.loadObjectDef(id, -822478762).secondaryId * 340980301 >= seq.secondaryId * 340980301)
								{
									AnimationState.setAnimationSafe(actor.animation, id, (byte) 33);
									actor.animation.reset(-1568135513);
									actor.animationDelay = -1832280085 * dataValue;
								}
							}
							else
							{
								AnimationState.setAnimationSafe(actor.animation, id, (byte) 33);
								actor.animation.reset(-1568135513);
								actor.animationDelay = -1832280085 * dataValue;
							}
						}
					}
					if (0 != (header & 1))
					{
						actor.setFacing(packet.readUnsignedByte(1662110924), -1373925187);
					}
				}
				else if (6 == clientRevision)
				{
					if ((header & 2) != 0)
					{
						int id = packet.readUnsignedShort(-986513430);
						int extra = packet.readUnsignedByte(823198226);
						if (id == 1393044966)
						{
							AnimationState.setAnimationSafe(actor.animation, -1, (byte) -14);
							actor.animation.reset(760802501);
							actor.animationDelay = extra * 402699805;
						}
						else
						{
							AnimSequence seq = actor.animation.getSequence(-1076460976);
							if (seq != null)
							{
								if (id == actor.getAnimationId(1129394040))
								{
									int restart = seq.restartMode * -1355005895;
									if (1 == restart)
									{
										actor.animation.reset(736086241);
										actor.animationDelay = extra * 402699805;
									}
									if (restart == 2)
									{
										actor.animation.reset(1063751279);
									}
								}
								else if (ScreenMode.loadObjectDef(id, -822478762).secondaryId * 340980301 >= seq.secondaryId * 340980301)
								{
									AnimationState.setAnimationSafe(actor.animation, id, (byte) 5);
									actor.animation.reset(785251749);
									actor.animationDelay = 402699805 * extra;
								}
							}
							else
							{
								AnimationState.setAnimationSafe(actor.animation, id, (byte) 5);
								actor.animation.reset(785251749);
								actor.animationDelay = 402699805 * extra;
							}
						}
					}
					if ((header & 1) != 0)
					{
						actor.setFacing(packet.readUnsignedByte(1803294395), -1477295571);
					}
				}
			}
		}
	}

	/**
	 * A third copy of the same update decoder, working on renderer.worldEntities with identical
	 * layout and branching, so a format change must be made in all three readers.
	 */
	static void readObjectUpdate(Renderer renderer, PacketBuffer2 packet, int clientRevision)
	{
		if (clientRevision >= 7) {
			// Kept-entry count that drives trimming and the rebuild loop.
			int playerCount = packet.readUnsignedByte(1824809232);
			if (playerCount < renderer.worldEntities.size((short) 21766))
			{
				// Entries past the kept count are unloaded and destroyed one by one.
				for (int index = playerCount; index < renderer.worldEntities.size((short) 8654); index++)
				{
					int slot = renderer.worldEntities.get(index, 2040943476);
					RecordKind.unloadWorldView(slot, (byte) -68);
					Actor actor = (Actor) renderer.worldEntities.get(slot);
					if (null != actor)
					{
						actor.destroy();
					}
				}
			}
			// Rejects a count larger than the known list before any entry is rebuilt.
			if (playerCount > renderer.worldEntities.size((short) 31674)) {
				throw new RuntimeException("");
			}
			// Rebuilt in read order during the loop that follows.
			renderer.worldEntities.clear((short) -20356);
			Buffer3 buf = new Buffer3();
			for (int index = 0; index < playerCount; index++)
			{
				int slot = renderer.worldEntities.get(index, 1329070089);
				Actor actor = (Actor) renderer.worldEntities.get(slot);
				// 0 unloads, 1 stays, 2 moves through moveTo, and other values go to
				// Actor.teleport.
				int mode = packet.readUnsignedByte(1234222547);
				if (0 == mode)
				{
					RecordKind.unloadWorldView(slot, (byte) -23);
					if (null != actor)
					{
						actor.destroy();
					}
				}
				else
				{
					// Surviving slot is listed again before its movement and flags are applied.
					renderer.worldEntities.add(slot, 2141667753);
					if (1 != mode)
					{
						// The starting point for decoding is the actor's present position.
						buf.copyFrom(actor.getPosition(-1104734499), 561142445);
						PathDecoder.decode(packet, buf, (byte) -61);
						if (mode == 2)
						{
							actor.moveTo(buf, (short) -92);
						}
						else
						{
							Actor.teleport(actor, buf, (byte) 33);
						}
					}
					// Flag byte for the kept entry; bit value 2 is checked before bit value 1.
					int flags = packet.readUnsignedByte(1152339839);
					if (clientRevision >= 7)
					{
						if (0 != (flags & 2))
						{
							int id = packet.readUnsignedShortAlt((byte) 107);
							int dataValue = packet.readUnsignedByteAlt(1052956966);
							if (913492365 == id)
							{
								AnimationState.setAnimationSafe(actor.animation, -1, (byte) 44);
								actor.animation.reset(459237418);
								actor.animationDelay = dataValue * -319657223;
							}
							else
							{
								// The running sequence decides whether the requested id restarts,
								// replaces or is dropped.
								AnimSequence seq = actor.animation.getSequence(-360117248);
								if (null != seq)
								{
									if (id == actor.getAnimationId(1286111735))
									{
										int restart = seq.restartMode * -1355005895;
										// Mode 1 restarts with a fresh delay; mode 2 restarts but
										// keeps the previous delay.
										if (restart == 1)
										{
											actor.animation.reset(1049039548);
											actor.animationDelay = dataValue * -1840683548;
										}
										if (2 == restart)
										{
											actor.animation.reset(1414405274);
										}
									}
									else if (ScreenMode.loadObjectDef(id, -822478762).secondaryId * 340980301 >= seq.secondaryId * 340980301)
									{
										// The requested id replaced the running sequence on a
										// secondaryId comparison that favours ties.
										AnimationState.setAnimationSafe(actor.animation, id, (byte) -47);
										actor.animation.reset(1543615955);
										actor.animationDelay = dataValue * 1095464534;
									}
								}
								else
								{
									AnimationState.setAnimationSafe(actor.animation, id, (byte) -47);
									actor.animation.reset(1543615955);
									actor.animationDelay = dataValue * 1095464534;
								}
							}
						}
						if (0 != (flags & 1))
						{
							// Optional facing byte, read last for this entry.
							actor.setFacing(packet.readUnsignedByte(1759370853), -724657729);
						}
					}
					else if (6 == clientRevision)
					{
						if ((flags & 2) != 0)
						{
							int id = packet.readUnsignedShort(-986513430);
							int value = packet.readUnsignedByte(1459972706);
							if (65535 == id)
							{
								AnimationState.setAnimationSafe(actor.animation, -1, (byte) -32);
								actor.animation.reset(-1878554849);
								actor.animationDelay = value * 402699805;
							}
							else
							{
								AnimSequence seq = actor.animation.getSequence(-1719419992);
								if (null != seq)
								{
									if (id == actor.getAnimationId(296223911))
									{
										int restart = seq.restartMode * -1355005895;
										if (restart == 1)
										{
											actor.animation.reset(-609047319);
											actor.animationDelay = value * -246825822;
										}
										if (restart == 2)
										{
											actor.animation.reset(375657473);
										}
									}
									else if (ScreenMode.loadObjectDef(id, -822478762).secondaryId * 340980301 >= seq.secondaryId * 340980301)
									{
										AnimationState.setAnimationSafe(actor.animation, id, (byte) 62);
										actor.animation.reset(1140939495);
										actor.animationDelay = value * 1907849230;
									}
								}
								else
								{
									AnimationState.setAnimationSafe(actor.animation, id, (byte) 62);
									actor.animation.reset(1140939495);
									actor.animationDelay = value * 1907849230;
								}
							}
						}
						if ((flags & 1) != 0)
						{
							actor.setFacing(packet.readUnsignedByte(1190087828), -1554573914);
						}
					}
				}
			}
			// New-entity records continue until the remaining count reaches zero.
			while (PacketBuffer2.remaining(packet, client.packetWriter.packetLength * -1638313641, (byte) 86) > 0)
			{
				int entityId = packet.readUnsignedShort(-986513430);
				int header = packet.readUnsignedByte(684023987);
				int extra = packet.readUnsignedByte(2146044840);
				// Appearance short and colour int complete the revision 7 header before the path.
				int appearance = packet.readShortVariant((byte) 106);
				int colorCode = packet.readIntAlt((byte) -50);
				renderer.worldEntities.add(entityId, 2110059412);
				// Nibble scaling: header 0x48 (72) gives 32 and 64.
				Renderer sceneData = HeightGradients.createView(entityId, (header >> 4 & 15) * 8, (header & 15) * 8, -1225965154);
				Actor actor = new Actor(entityId, sceneData);
				// The entity id keys both the actor map and the active list.
				renderer.worldEntities.put(actor, entityId);
				actor.index = 196957565 * entityId;
				actor.level = renderer.plane * 1516641384;
				actor.setColor(ColorNode.get(colorCode, -141278013), -1100530722);
				Buffer3 path = actor.path;
				// Path reset to zero in both halves before decoding.
				path.setPair(Constants.fromInt(0, (byte) -49), Constants.fromInt(0, (byte) -27), 1412053645);
				Buffer3.setFirst(path, 0, 583048738);
				Buffer3.setSecond(path, 0,  (byte) -81);
				PathDecoder.decode(packet, path, (byte) -57);
				actor.moveTo(actor.path, (short) -15083);
				// The appearance definition must be a PlayerAppearance2 for the cast.
				actor.setAppearance((PlayerAppearance2) ChannelTable.findById(RenderUtil.getDefinitions(-260181521), appearance, -1275024321), -1876935081);
				if (clientRevision >= 7)
				{
					if ((extra & 2) != 0)
					{
						int id = packet.readUnsignedShortAlt((byte) 96);
						int dataValue = packet.readUnsignedByteAlt(-691175528);
						if (-1640334191 == id)
						{
							AnimationState.setAnimationSafe(actor.animation, -1, (byte) 5);
							actor.animation.reset(1082698428);
							actor.animationDelay = -1051149436 * dataValue;
						}
						else
						{
							AnimSequence seq = actor.animation.getSequence(437690015);
							if (seq != null)
							{
								if (id == actor.getAnimationId(521201836))
								{
									int restart = seq.restartMode * -1355005895;
									if (restart == 1)
									{
										actor.animation.reset(-1857352088);
										actor.animationDelay = dataValue * 402699805;
									}
									if (2 == restart)
									{
										actor.animation.reset(769854910);
									}
								}
								else if (ScreenMode.loadObjectDef(id, -822478762).secondaryId * 340980301 >= seq.secondaryId * 340980301)
								{
									AnimationState.setAnimationSafe(actor.animation, id, (byte) -54);
									actor.animation.reset(-334964826);
									actor.animationDelay = dataValue * -1445107341;
								}
							}
							else
							{
								AnimationState.setAnimationSafe(actor.animation, id, (byte) -54);
								actor.animation.reset(-334964826);
								actor.animationDelay = dataValue * -1445107341;
							}
						}
					}
					if ((extra & 1) != 0)
					{
						actor.setFacing(packet.readUnsignedByte(1334582564), -1800653961);
					}
				}
				else if (6 == clientRevision)
				{
					if ((extra & 2) != 0)
					{
						int id = packet.readUnsignedShort(-986513430);
						int value = packet.readUnsignedByte(1067599826);
						if (65535 == id)
						{
							AnimationState.setAnimationSafe(actor.animation, -1, (byte) -77);
							actor.animation.reset(427040141);
							actor.animationDelay = -488710776 * value;
						}
						else
						{
							AnimSequence seq = actor.animation.getSequence(-1938985541);
							if (null != seq)
							{
								if (id == actor.getAnimationId(2108979034))
								{
									int restart = seq.restartMode * -1355005895;
									if (1 == restart)
									{
										actor.animation.reset(-1296922526);
										actor.animationDelay = 402699805 * value;
									}
									if (2 == restart)
									{
										actor.animation.reset(647629420);
									}
								}
								else if (ScreenMode.loadObjectDef(id, -822478762).secondaryId * 340980301 >= seq.secondaryId * 340980301)
								{
									AnimationState.setAnimationSafe(actor.animation, id, (byte) 11);
									actor.animation.reset(-1134397464);
									actor.animationDelay = value * 402699805;
								}
							}
							else
							{
								AnimationState.setAnimationSafe(actor.animation, id, (byte) 11);
								actor.animation.reset(-1134397464);
								actor.animationDelay = value * 402699805;
							}
						}
					}
					if (0 != (extra & 1))
					{
						actor.setFacing(packet.readUnsignedByte(1864529380), -1395605825);
					}
				}
			}
		}
		else if (clientRevision == 6)
		{
			// Revision 6 branch, following the same trim, guard, clear and rebuild order.
			int playerCount = packet.readUnsignedByte(2130407001);
			if (playerCount < renderer.worldEntities.size((short) 7517))
			{
				for (int index = playerCount; index < renderer.worldEntities.size((short) 10668); index++)
				{
					int slot = renderer.worldEntities.get(index, 1790147264);
					RecordKind.unloadWorldView(slot, (byte) 13);
					Actor actor = (Actor) renderer.worldEntities.get(slot);
					if (actor != null)
					{
						actor.destroy();
					}
				}
			}
			// A kept count above the list size aborts decoding.
			if (playerCount > renderer.worldEntities.size((short) 1312)) {
				throw new RuntimeException("");
			}
			// Only entries with a nonzero mode are listed again.
			renderer.worldEntities.clear((short) 533);
			Buffer3 buf = new Buffer3();
			for (int index = 0; index < playerCount; index++)
			{
				int slot = renderer.worldEntities.get(index, 1721427694);
				Actor actor = (Actor) renderer.worldEntities.get(slot);
				// The mode byte selects unload, stay, move or teleport as in the other branches.
				int mode = packet.readUnsignedByte(1303398318);
				if (0 == mode)
				{
					RecordKind.unloadWorldView(slot, (byte) 14);
					if (actor != null)
					{
						actor.destroy();
					}
				}
				else
				{
					// The slot returns to the active list before its flags are read.
					renderer.worldEntities.add(slot, 1981735287);
					if (mode != 1)
					{
						// Decoding begins at a copy of the actor's current position.
						buf.copyFrom(actor.getPosition(-1157667769), -1735480897);
						PathDecoder.decode(packet, buf, (byte) 67);
						if (2 == mode)
						{
							actor.moveTo(buf, (short) -27055);
						}
						else
						{
							Actor.teleport(actor, buf, (byte) 88);
						}
					}
					// The flag byte follows any movement data.
					int flags = packet.readUnsignedByte(1036443264);
					if (clientRevision >= 7)
					{
						if (0 != (flags & 2))
						{
							int id = packet.readUnsignedShortAlt((byte) 106);
							int dataValue = packet.readUnsignedByteAlt(1354238033);
							if (id == 1149916899)
							{
								AnimationState.setAnimationSafe(actor.animation, -1, (byte) 11);
								actor.animation.reset(-43546315);
								actor.animationDelay = 402699805 * dataValue;
							}
							else
							{
								AnimSequence seq = actor.animation.getSequence(58215806);
								if (seq != null)
								{
									if (id == actor.getAnimationId(1953563240))
									{
										int restart = seq.restartMode * -1355005895;
										if (restart == 1)
										{
											actor.animation.reset(-630947838);
											actor.animationDelay = dataValue * 402699805;
										}
										if (2 == restart)
										{
											actor.animation.reset(1790346430);
										}
									}
									else if (ScreenMode.loadObjectDef(id, -822478762).secondaryId * 340980301 >= seq.secondaryId * 340980301)
									{
										AnimationState.setAnimationSafe(actor.animation, id, (byte) -49);
										actor.animation.reset(291515806);
										actor.animationDelay = -1063116600 * dataValue;
									}
								}
								else
								{
									AnimationState.setAnimationSafe(actor.animation, id, (byte) -49);
									actor.animation.reset(291515806);
									actor.animationDelay = -1063116600 * dataValue;
								}
							}
						}
						if ((flags & 1) != 0)
						{
							actor.setFacing(packet.readUnsignedByte(1290174915), -1435908222);
						}
					}
					else if (clientRevision == 6)
					{
						if ((flags & 2) != 0)
						{
							int id = packet.readUnsignedShort(-986513430);
							int value = packet.readUnsignedByte(1384740861);
							if (2090798114 == id)
							{
								AnimationState.setAnimationSafe(actor.animation, -1, (byte) 40);
								actor.animation.reset(981538490);
								actor.animationDelay = -2041230438 * value;
							}
							else
							{
								AnimSequence seq = actor.animation.getSequence(-1573044528);
								if (seq != null)
								{
									if (id == actor.getAnimationId(735742037))
									{
										int restart = seq.restartMode * -1355005895;
										if (1 == restart)
										{
											actor.animation.reset(-413316190);
											actor.animationDelay = -626043455 * value;
										}
										if (2 == restart)
										{
											actor.animation.reset(1924698116);
										}
									}
									else if (ScreenMode.loadObjectDef(id, -822478762).secondaryId * 340980301 >= seq.secondaryId * 340980301)
									{
										AnimationState.setAnimationSafe(actor.animation, id, (byte) 23);
										actor.animation.reset(-68329142);
										actor.animationDelay = 402699805 * value;
									}
								}
								else
								{
									AnimationState.setAnimationSafe(actor.animation, id, (byte) 23);
									actor.animation.reset(-68329142);
									actor.animationDelay = 402699805 * value;
								}
							}
						}
						if ((flags & 1) != 0)
						{
							actor.setFacing(packet.readUnsignedByte(1385665735), -1226624927);
						}
					}
				}
			}
			// The rest of the packet holds interleaved revision 6 new-entity records.
			while (PacketBuffer2.remaining(packet, 931368199 * client.packetWriter.packetLength, (byte) -45) > 0)
			{
				int entityId = packet.readUnsignedShort(-986513430);
				renderer.worldEntities.add(entityId, 2106669836);
				// The coordinate bytes are read in argument order and each is scaled by 8 before
				// createView.
				Actor actor = new Actor(entityId, HeightGradients.createView(entityId, packet.readUnsignedByte(1100727234) * 8, packet.readUnsignedByte(1836262991) * 8, -1369885002));
				renderer.worldEntities.put(actor, entityId);
				actor.index = 1966441125 * entityId;
				actor.level = renderer.plane * 1709212585;
				// Colour int read with readIntVariant, as in the other revision 6 branches.
				actor.setColor(ColorNode.get(packet.readIntVariant((byte) -90), -141278013), -2112148639);
				Buffer3 path = actor.path;
				path.setPair(Constants.fromInt(0, (byte) 49), Constants.fromInt(0, (byte) -48), -798800904);
				Buffer3.setFirst(path, 0, 967390811);
				Buffer3.setSecond(path, 0, (byte) -84);
				PathDecoder.decode(packet, path, (byte) 40);
				actor.moveTo(actor.path, (short) -10382);
				// Single-byte appearance id, cast to PlayerAppearance2.
				actor.setAppearance((PlayerAppearance2) ChannelTable.findById(RenderUtil.getDefinitions(2132432105), packet.readUnsignedByte(1315015511), -653144972), -1876935081);
				// The flag byte comes after the appearance in this layout.
				int header = packet.readUnsignedByte(1492716896);
				if (clientRevision >= 7)
				{
					if ((header & 2) != 0)
					{
						int id = packet.readUnsignedShortAlt((byte) 93);
						int dataValue = packet.readUnsignedByteAlt(14413724);
						if (65535 == id)
						{
							AnimationState.setAnimationSafe(actor.animation, -1, (byte) -31);
							actor.animation.reset(652493308);
							actor.animationDelay = 402699805 * dataValue;
						}
						else
						{
							AnimSequence seq = actor.animation.getSequence(-128332424);
							if (seq != null)
							{
								if (id == actor.getAnimationId(927032582))
								{
									int restart = seq.restartMode * -1355005895;
									if (restart == 1)
									{
										actor.animation.reset(-1749522474);
										actor.animationDelay = -893642015 * dataValue;
									}
									if (restart == 2)
									{
										actor.animation.reset(784615985);
									}
								}
								else if (ScreenMode.loadObjectDef(id, -822478762).secondaryId * 340980301 >= seq.secondaryId * 340980301)
								{
									AnimationState.setAnimationSafe(actor.animation, id, (byte) -37);
									actor.animation.reset(-311510777);
									actor.animationDelay = 402699805 * dataValue;
								}
							}
							else
							{
								AnimationState.setAnimationSafe(actor.animation, id, (byte) -37);
								actor.animation.reset(-311510777);
								actor.animationDelay = 402699805 * dataValue;
							}
						}
					}
					if (0 != (header & 1))
					{
						actor.setFacing(packet.readUnsignedByte(1440825377), -1189968119);
					}
				}
				else if (6 == clientRevision)
				{
					if ((header & 2) != 0)
					{
						int id = packet.readUnsignedShort(-986513430);
						int extra = packet.readUnsignedByte(557499357);
						if (id == -1426644423)
						{
							AnimationState.setAnimationSafe(actor.animation, -1, (byte) 45);
							actor.animation.reset(480574767);
							actor.animationDelay = extra * 402699805;
						}
						else
						{
							AnimSequence seq = actor.animation.getSequence(60659494);
							if (seq != null)
							{
								if (id == actor.getAnimationId(1635919254))
								{
									int restart = seq.restartMode * -1355005895;
									if (1 == restart)
									{
										actor.animation.reset(211930205);
										actor.animationDelay = extra * 402699805;
									}
									if (restart == 2)
									{
										actor.animation.reset(1004420030);
									}
								}
								else if (ScreenMode.loadObjectDef(id, -822478762).secondaryId * 340980301 >= seq.secondaryId * 340980301)
								{
									AnimationState.setAnimationSafe(actor.animation, id, (byte) 59);
									actor.animation.reset(-1892587507);
									actor.animationDelay = 402699805 * extra;
								}
							}
							else
							{
								AnimationState.setAnimationSafe(actor.animation, id, (byte) 59);
								actor.animation.reset(-1892587507);
								actor.animationDelay = 402699805 * extra;
							}
						}
					}
					if ((header & 1) != 0)
					{
						actor.setFacing(packet.readUnsignedByte(1260727558), -240218970);
					}
				}
			}
		}
	}

	/**
	 * Rebuilds the loaded map area from one packet: base coordinates, region count, a bit-packed
	 * chunk grid for four planes, one key row per region, then unique region ids with their m- and
	 * l-prefixed cache group ids. beginRegionLoad opens the work and endRegionLoad closes it on
	 * each normal return.
	 */
	static void loadMapRegion(Renderer renderer, PacketBuffer2 packet, byte ignore)
	{
		client.beginRegionLoad(renderer, packet);

		try
		{
			// Base coordinates come first as two unsigned shorts, ahead of the region count.
			renderer.baseX = packet.readUnsignedShort(-986513430) * 1980892315;
			renderer.baseY = packet.readUnsignedShort(-986513430) * -227665751;
			// Chunk counts per axis come from the renderer's stored sizes with integer division by
			// 8, so any remainder is dropped.
			int sizeX = 690289157 * renderer.sizeX / 8;
			int sizeY = 2136348891 * renderer.sizeY / 8;
			// regionCount is read before the bit grid and sizes the key table and every per-region
			// array below.
			int regionCount = packet.readUnsignedShort(-986513430);

			// Switches the packet to bit reads for the chunk grid; endBitAccess returns it to byte
			// reads before the keys are read.
			packet.startBitAccess(-1134318505);
			// Four planes, each a sizeX by sizeY grid, so client.regionChunks must already have at
			// least those dimensions.
			for (int plane = 0; plane < 4; plane++)
			{
				if (ignore != 0)
				{
					throw new IllegalStateException();
				}

				for (int x = 0; x < sizeX; x++)
				{
					for (int y = 0; y < sizeY; y++)
					{
						if (ignore != 0)
						{
							throw new IllegalStateException();
						}

						// One presence bit per chunk. A set bit is followed by a 26-bit chunk
						// value; a clear bit stores -1, the empty marker tested in the second
						// pass.
						if (1 == packet.readBitsChecked(1, -565274766))
						{
							if (ignore != 0)
							{
								throw new IllegalStateException();
							}

							client.regionChunks[plane][x][y] = packet.readBitsChecked(26, -648774229);
						}
						else
						{
							client.regionChunks[plane][x][y] = -1;
						}
					}
				}
			}
			packet.endBitAccess((byte) 1);
			// Four ints per region, read in order; a regionCount of 0 gives an empty table and
			// skips the loop.
			client.xteaKeys = new int[regionCount][4];
			for (int x = 0; x < regionCount; x++)
			{
				if (ignore != 0)
				{
					throw new IllegalStateException();
				}

				for (int y = 0; y < 4; y++)
				{
					if (ignore != 0)
					{
						client.endRegionLoad(renderer, packet);
						return;
					}

					client.xteaKeys[x][y] = packet.readInt(-1240729854);
				}
			}
			// Fresh arrays of regionCount entries replace the previous ones; the two byte-array
			// tables start with null rows.
			VarCache.regionIds = new int[regionCount];
			OpcodeContext.mapGroupIds = new int[regionCount];
			ParamTables.landscapeGroupIds = new int[regionCount];
			NameTables.secondaryMapData = new byte[regionCount][];
			PrefTables.landscapeData = new byte[regionCount][];
			// regionIndex counts the distinct regions found so far and is the next free position
			// in each array. The packet's regionCount must be at least that number, or the stores
			// below run past the arrays.
			int regionIndex = 0;
			for (int plane = 0; plane < 4; plane++)
			{
				for (int x = 0; x < sizeX; x++)
				{
					for (int y = 0; y < sizeY; y++)
					{
						if (ignore != 0)
						{
							throw new IllegalStateException();
						}

						int chunk = client.regionChunks[plane][x][y];
						// Chunks marked -1 by the first pass contribute no region.
						if (chunk != -1)
						{
							// region id packs the chunk's x / 8 in the high byte and y / 8 in the low byte
							int regionId = (BitCodec.extractBits(chunk, 2011890747) / 8 << 8) + AscendingComparator.extractChunk(chunk, (byte) -105) / 8;
							// Linear scan of the ids stored so far. A match sets regionId to -1,
							// so every region is listed once even when many chunks fall inside it.
							int existing = 0;
							while (existing < regionIndex)
							{
								if (ignore != 0)
								{
									throw new IllegalStateException();
								}

								if (regionId != VarCache.regionIds[existing])
								{
									existing++;
									continue;
								}

								if (ignore != 0)
								{
									throw new IllegalStateException();
								}

								regionId = -1;
								break;
							}
							if (-1 != regionId)
							{
								if (ignore != 0)
								{
									throw new IllegalStateException();
								}

								VarCache.regionIds[regionIndex] = regionId;
								// Unpacks the id: regionId 12850 (0x3232) gives 50 from the high
								// byte and 50 from the low byte, producing group names m50_50 and
								// l50_50.
								int regionX = regionId >> 8 & 255;
								int regionY = regionId & 255;
								// Both group ids come from ModelUtils2.cache by name, one for the
								// m-prefixed group and one for the l-prefixed group of the same
								// region.
								OpcodeContext.mapGroupIds[regionIndex] = Buffer2.getGroupIdByName(ModelUtils2.cache, new StringBuilder().append("m").append(regionX).append("_").append(regionY).toString(), -158944247);
								ParamTables.landscapeGroupIds[regionIndex] = Buffer2.getGroupIdByName(ModelUtils2.cache, new StringBuilder().append("l").append(regionX).append("_").append(regionY).toString(), -1123239534);
								regionIndex++;
							}
						}
					}
				}
			}

			// The map loader runs on the new state before that state is published as
			// ServerTargets.cachedTarget and prepared by TileSorter.
			client.mapLoader.load(renderer, (byte) -20);
			ClientUtils.advanceLoginState(25, (byte) 4);
			client.loadingFlag = true;
			ServerTargets.cachedTarget = renderer;
			TileSorter.prepare(renderer, -2143174482);
			client.endRegionLoad(renderer, packet);
		}
		catch (RuntimeException runtimeexception)
		{
			// Runtime failures are rethrown through wrapError with a short method tag.
			throw ErrorWrapper.wrapError(runtimeexception, new StringBuilder().append("bp.kv(").append(')').toString());
		}
	}

	/**
	 * Construction always throws, so the class is used only through its static members.
	 */
	RegionLoader() throws Throwable
	{
		throw new Error();
	}

	/**
	 * Fits a cubic Bezier to a keyframe segment. t0 and t1 are the start and end times, p0 and p1
	 * the two control times, and start, p0c, p1c and end the four values. Control times are
	 * expressed as fractions of t1 − t0 and constrained, and the control values are rescaled to
	 * match. The time and value cubics are then stored as power-basis coefficients. A null curve
	 * or a zero duration writes nothing.
	 */
	static void computeBezierCurve(SampledCurve curve, float t0, float p0, float p1, float t1, float start, float p0c, float p1c, float end, int ignore)
	{
		try
		{
			if (curve == null)
			{
				if (ignore >= 1218519864)
				{
					throw new IllegalStateException();
				}
			}
			else
			{
				// A zero duration would divide by zero in the normalisation, so that case leaves
				// every curve field as it was.
				float curveDuration = t1 - t0;
				if (0.0F == curveDuration)
				{
					if (ignore >= 1218519864)
					{
						throw new IllegalStateException();
					}
				}
				else
				{
					float aux0 = p0 - t0;
					float aux1 = p1 - t0;
					float[] times = new float[2];
					// Example: t0 0, t1 10, p0 2 and p1 8 give fractions 0.2 and 0.8.
					times[0] = aux0 / curveDuration;
					times[1] = aux1 / curveDuration;
					// Exactly one third and two thirds make the time cubic the identity (A and B
					// come out 0 and C 1). linearTiming records this before any clamping.
					curve.linearTiming = times[0] == 0.33333334F && times[1] == 0.6666667F;
					// The originals are kept to detect later adjustments and to rescale the
					// control values proportionally.
					float oldT0 = times[0];
					float oldT1 = times[1];
					if (times[0] < 0.0F)
					{
						if (ignore >= 1218519864)
						{
							throw new IllegalStateException();
						}

						// The first control time may not come before the segment start.
						times[0] = 0.0F;
					}
					if (times[1] > 1.0F)
					{
						if (ignore >= 1218519864)
						{
							return;
						}

						// The second control time may not pass the segment end.
						times[1] = 1.0F;
					}
					if (!(times[0] > 1.0F))
					{
						if (ignore >= 1218519864)
						{
							throw new IllegalStateException();
						}
					}
					if (times[0] > 1.0F || times[1] < -1.0F)
					{
						if (!(times[0] > 1.0F) && ignore >= 1218519864)
						{
							return;
						}

						// Inside this block times[1] is mirrored to 1 − times[1], so both
						// fractions are measured from their own end. Both are clamped at 0,
						// adjusted, and mirrored back at the end of the block.
						times[1] = 1.0F - times[1];
						if (times[0] < 0.0F)
						{
							if (ignore >= 1218519864)
							{
								throw new IllegalStateException();
							}

							times[0] = 0.0F;
						}
						if (times[1] < 0.0F)
						{
							times[1] = 0.0F;
						}
						if (!(times[0] > 1.0F))
						{
							if (ignore >= 1218519864)
							{
								return;
							}
						}
						if (times[0] > 1.0F || times[1] > 1.0F)
						{
							// aux5 expands to times[1]² + (times[0] − 2)·times[1] + (times[0] −
							// 1)², a quadratic in the mirrored second fraction. The steps below
							// move times[1] just inside its roots.
							float aux5 = (times[1] - 2.0F) * times[1] + (times[1] + (times[0] - 2.0F)) * times[0] + 1.0F;
							if (FloatTolerance.epsilon + aux5 > 0.0F)
							{
								if (ignore >= 1218519864)
								{
									throw new IllegalStateException();
								}

								// Real roots exist only while the discriminant (times[0] − 2)² −
								// 4(times[0] − 1)², which equals times[0]·(4 − 3·times[0]), is not
								// negative; for a non-negative times[0] that means below 4/3.
								if (times[0] + FloatTolerance.epsilon < 1.3333334F)
								{
									if (ignore >= 1218519864)
									{
										throw new IllegalStateException();
									}

									float r2 = times[0] - 2.0F;
									float r1 = times[0] - 1.0F;
									float r0 = (float) Math.sqrt(r2 * r2 - 4.0F * r1 * r1);
									// t2 is the larger root and t3 the smaller. For times[0] = 1,
									// r2 = −1, r1 = 0 and r0 = 1, giving t2 = 1 and t3 = 0.
									float t2 = 0.5F * (r0 + -r2);
									if (times[1] + FloatTolerance.epsilon > t2)
									{
										if (ignore >= 1218519864)
										{
											throw new IllegalStateException();
										}

										// Moved just below the upper root by epsilon, so it ends
										// strictly inside the root interval.
										times[1] = t2 - FloatTolerance.epsilon;
									}
									else
									{
										float t3 = 0.5F * (-r2 - r0);
										if (times[1] < t3 + FloatTolerance.epsilon)
										{
											if (ignore >= 1218519864)
											{
												return;
											}

											// Moved just above the lower root by epsilon,
											// mirroring the upper case.
											times[1] = FloatTolerance.epsilon + t3;
										}
									}
								}
								else
								{
									// At 4/3 or beyond there are no real roots, so both fractions
									// are set to fixed values just under 4/3 and 1/3.
									times[0] = 1.3333334F - FloatTolerance.epsilon;
									times[1] = 0.33333334F - FloatTolerance.epsilon;
								}
							}
						}
						// Undoes the mirror applied at the start of the block.
						times[1] = 1.0F - times[1];
					}
					if (oldT0 != times[0])
					{
						if (ignore >= 1218519864)
						{
							throw new IllegalStateException();
						}

						// The control time follows the adjusted fraction, and the control value is
						// scaled along the line from start by times[0]/oldT0. With oldT0 at 0 that
						// ratio is undefined, so the value is left unchanged.
						p0 = t0 + times[0] * curveDuration;
						if (0.0F != oldT0)
						{
							p0c = start + times[0] * (p0c - start) / oldT0;
						}
					}
					if (oldT1 != times[1])
					{
						if (ignore >= 1218519864)
						{
							return;
						}

						// Mirrors the first adjustment from the end side: the value is scaled
						// toward end by (1 − times[1])/(1 − oldT1), which is skipped when oldT1 is
						// 1.
						p1 = times[1] * curveDuration + t0;
						if (oldT1 != 1.0F)
						{
							p1c = end - (1.0F - times[1]) * (end - p1c) / (1.0F - oldT1);
						}
					}
					// The times are stored as given, while the A to D coefficients work on the
					// normalised 0-to-1 scale.
					curve.startTime = t0;
					curve.endTime = t1;
					float aux0p = times[0];
					float aux1p = times[1];
					float aux2p = aux0p - 0.0F;
					float aux3p = aux1p - aux0p;
					float aux4p = 1.0F - aux1p;
					float aux5 = aux3p - aux2p;

					// Power-basis form of a cubic Bezier with control points 0, times[0], times[1]
					// and 1: A = 1 − 3·times[1] + 3·times[0], B = 3·(times[1] − 2·times[0]), C =
					// 3·times[0], D = 0. For 0.2 and 0.8, A = −0.8, B = 1.2 and C = 0.6, which sum
					// to 1 at parameter 1.
					curve.timeA = aux4p - aux3p - aux5;
					curve.timeB = aux5 + (aux5 + aux5);
					curve.timeC = aux2p + (aux2p + aux2p);
					curve.timeD = 0.0F;
					float aux0v = p0c - start;
					float aux1v = p1c - p0c;
					float aux2 = end - p1c;
					float aux3 = aux1v - aux0v;

					// The same expansion for the values, with control points start, p0c, p1c and
					// end: A = end − 3·p1c + 3·p0c − start, B = 3·(p1c − 2·p0c + start), C =
					// 3·(p0c − start), D = start. Parameter 0 yields start and parameter 1 yields
					// end.
					curve.valueA = aux2 - aux1v - aux3;
					curve.valueB = aux3 + aux3 + aux3;
					curve.valueC = aux0v + aux0v + aux0v;
					curve.valueD = start;
				}
			}
		}
		catch (RuntimeException runtimeexception)
		{
			// Runtime failures leave through wrapError with a short method tag; the curve may then
			// hold partly written coefficients.
			throw ErrorWrapper.wrapError(runtimeexception, new StringBuilder().append("bp.af(").append(')').toString());
		}
	}
}
