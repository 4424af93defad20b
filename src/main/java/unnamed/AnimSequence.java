/*
 * Holds one animation sequence decoded from an opcode stream and turns a model plus a frame number
 * into a posed copy of that model. readAll or readLoop hands each opcode to readOpcode, which
 * fills the frame tables, timing fields, masks and labelMap; computeTotals and the computeTiming
 * methods read what decoding wrote, so they belong after it. Each animate method first asks
 * isFrameValid whether fileId marks a skeletal sequence: if not, it splits a packed frameIndexes
 * entry into an archive id and a frame and loads it through DefinitionLoader2, and if so it
 * fetches a Widget skin and decodes the frame from it. Two-sequence methods layer a second
 * sequence over the first through tweakIndexes or animMask, while static caches keep loaded frame
 * sets and skins between calls.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.runelite.api.Animation;
import net.runelite.api.Model;

/**
 * Implements the host Animation interface on top of RegionBase: getId, getNumFrames, getDuration,
 * getFrameLengths, getFrameStep, isMayaAnim and the restart-mode pair expose the decoded fields.
 * Several numeric fields are kept in a multiplied form and every reader applies its own fixed
 * multiplier, so new code that writes or reads such a field must reuse the constants the existing
 * writes and reads of that same field use.
 */
public class AnimSequence extends RegionBase implements Animation
{
	static final int CODE_TWELVE = 12;
	/**
	 * Maps each key to an ArrayList of the MapSceneRenderer entries read by opcode 14.
	 */
	public Map labelMap;
	/**
	 * Looked up in mayaIds when an interpolated frame runs past the last entry, and returned as-is
	 * by getId; -1 until something assigns it.
	 */
	public int animId = -1;
	public static LinkedCache modelCache;
	public int frameShift;
	static final int CODE_TWO = 2;
	public int secondaryId;
	/**
	 * Frame sets by archive id for loadFrameSet, created with size 100 in the static block; a
	 * failed or incomplete load is never stored, so the next call tries again.
	 */
	public static LinkedCache animationCache;
	/** Sequence definitions by id (ScreenMode.loadObjectDef). */
	public static LinkedCache cache = new LinkedCache(64);
	/** The id, stored as id * 1706378743. */
	int id;
	/** The id the host API reports; -1 until the loader sets it. */
	public int animationId = -1;
	public static final int CODE_ONE = 1;
	public int speedIn;
	/**
	 * One packed entry per frame from opcode 1: the high 16 bits pick the archive passed to
	 * DefinitionLoader2.loadDefinition and the low 16 bits the frame inside that archive. It has
	 * the same length as frameLengths because opcode 1 reads one count for both.
	 */
	public int[] frameIndexes;
	/**
	 * With clipX, gates the isFrame* checks: when the read value of either one is positive they
	 * return true without looking at any frame.
	 */
	public int clipZ;
	static final int SLOT_THREE = 3;
	/**
	 * Read back as frameStep * 2063572441; when that is positive, an interpolated frame past the
	 * end steps back by this many frames to find the frame it blends toward.
	 */
	public int frameStep;
	static final int CODE_ELEVEN = 11;
	static final int LIMIT_100 = 100;
	/**
	 * Skins by id for loadModel, created with size 100 in the static block; only non-null results
	 * are stored.
	 */
	public static LinkedCache frameModelCache;
	public boolean stretched;
	public int fadeOut;
	public int fadeIn;
	/**
	 * Written by opcode 11 and setRestartMode with the same multiplier and read by getRestartMode
	 * with another.
	 */
	public int restartMode;
	public boolean looping;
	static boolean debugMode;
	/**
	 * Sum of frameLengths in stored form, rebuilt from zero by computeTotals and each
	 * computeTiming method whenever frameLengths is set.
	 */
	public int totalLength;
	/**
	 * Read as fileId * 531650405; a non-negative read value sends every animate method down the
	 * skeletal path and is the id given to WidgetCache.lookupOrLoad and loadModel. Opcode 13
	 * replaces this starting value.
	 */
	public int fileId = 1634991507;
	/**
	 * endFrame and startFrame both come from opcode 15; computeDuration and getPlayLength return
	 * end minus start, each read through its own multiplier.
	 */
	int endFrame;
	int startFrame = 0;
	/**
	 * Per-frame lengths from opcode 1, parallel to frameIndexes; the interpolating paths pass
	 * frameLengths[index] to drawAnimated and getDuration reports how many there are.
	 */
	public int[] frameLengths;
	/**
	 * getFrameCount, getFrameSpan and readFrameCount read this through one multiplier and
	 * getScaledFrameCount through a different one, so the two groups return different numbers for
	 * the same field.
	 */
	int frameCount;
	/**
	 * From opcode 3: count unsigned bytes followed by 9999999 in one extra last slot. While it is
	 * null the two-sequence methods apply the base frame whole instead of splitting the model.
	 */
	int[] tweakIndexes;
	/**
	 * From opcode 12, packed like frameIndexes and indexed by the same frame number; an overlay
	 * method applies the entry only when the frame is within this array, its archive loads and its
	 * low 16 bits are not 65535.
	 */
	int[] secondaryIndexes;
	public static final int SLOT_ZERO = 0;
	public static final int SLOT_TWO = 2;
	static final int CODE_FIFTEEN = 15;
	public int clipX;
	/**
	 * 256 flags from opcode 17, handed to Model2.renderModelData on the skeletal paths. A non-null
	 * mask also stops two skeletal sequences from being decoded as one whole frame, and it counts
	 * like tweakIndexes when fadeOut and speedIn get defaults.
	 */
	boolean[] animMask;
	/**
	 * Animation ids whose interpolated last frame gets no next frame at all, instead of stepping
	 * back by frameStep or wrapping to frame 0.
	 */
	public static final Set mayaIds;
	static final int CODE_FOUR = 4;

	/**
	 * Runs once when the class loads, before any sequence is decoded: creates the two size-100
	 * caches and the size-64 one, starts debugMode off and fixes mayaIds as an immutable set of
	 * 472 and 1729.
	 */
	static
	{
		animationCache = new LinkedCache(100);
		frameModelCache = new LinkedCache(100);
		debugMode = false;
		mayaIds = ImmutableSet.of(472, 1729);
		modelCache = new LinkedCache(64);
	}

	/**
	 * Reads opcodes until a 0 byte, handing every other opcode to readOpcode with its operand
	 * bytes still unread. The guard must be above -715650275 or reaching the end marker throws;
	 * the 2037730304 passed on is above readOpcode's 402699805 limit, so none of its guard checks
	 * fire.
	 */
	void readLoop(Buffer buffer, int guard) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte(1506845391);
				if (0 == opcode) {
					if (guard <= -715650275) {
						throw new IllegalStateException();
					}
					break;
				}
				this.readOpcode(buffer, opcode, 2037730304);
			}
		} catch (RuntimeException e) {
			// Any RuntimeException from decoding leaves through ErrorWrapper.wrapError with a tag
			// string for this method.
			throw ErrorWrapper.wrapError(e, "io.af(" + ')');
		}
	}

	/**
	 * Decodes one opcode's operands into fields; the buffer must sit just after the opcode byte.
	 * Each branch reads a fixed or counted run of bytes, and an opcode with no branch here, such
	 * as 18 or anything above 19, reads nothing. Every guard check fires only when guard is
	 * 402699805 or less.
	 */
	void readOpcode(Buffer buffer, int opcode, int guard) {
		try {
			// Opcode 1: a shared 16-bit count, then count frame lengths, then the low 16-bit
			// halves of every frame index, then their high halves, in that order.
			if (opcode == 1) {
				if (guard <= 402699805) {
					throw new IllegalStateException();
				}
				int count = buffer.readUnsignedShortReversed(-986513430);
				this.frameLengths = new int[count];

				for (int index = 0; index < count; ++index) {
					if (guard <= 402699805) {
						throw new IllegalStateException();
					}
					this.frameLengths[index] = buffer.readUnsignedShortReversed(-986513430);
				}

				this.frameIndexes = new int[count];

				for (int index = 0; index < count; ++index) {
					if (guard <= 402699805) {
						throw new IllegalStateException();
					}
					this.frameIndexes[index] = buffer.readUnsignedShortReversed(-986513430);
				}

				// Adds each high half on top of the low half read above. Example: low 3 and high
				// 18 give (18 << 16) + 3 = 1179651, which the animate methods split back into
				// archive 18 and frame 3.
				for (int index = 0; index < count; ++index) {
					if (guard <= 402699805) {
						return;
					}
					this.frameIndexes[index] = (buffer.readUnsignedShortReversed(-986513430) << 16) + this.frameIndexes[index];
				}
			} else if (opcode == 2) {
				// Opcode 2: frame step, stored with a multiplier that getFrameStep and the
				// interpolation code undo by reading through 2063572441.
				this.frameStep = buffer.readUnsignedShortReversed(-986513430) * -936963479;
			} else if (opcode == 3) {
				if (guard <= 402699805) {
					throw new IllegalStateException();
				}
				// Opcode 3: a one-byte count and then count bytes; the array gets one slot more
				// than the count.
				int count = buffer.readUnsignedByte(983537801);
				this.tweakIndexes = new int[1 + count];

				for (int index = 0; index < count; ++index) {
					if (guard <= 402699805) {
						throw new IllegalStateException();
					}
					this.tweakIndexes[index] = buffer.readUnsignedByte(1394370025);
				}

				// Closes the list with 9999999 in the extra slot, larger than any single byte read
				// above. With a count of 0 the array holds only this value and is still non-null,
				// so the split paths stay enabled.
				this.tweakIndexes[count] = 9999999;
			} else if (4 == opcode) {
				this.stretched = true;
			} else if (opcode == 5) {
				if (guard <= 402699805) {
					throw new IllegalStateException();
				}
				// Opcodes 5 to 11 each read one scalar, a byte or a 16-bit value for 6 and 7, into
				// secondaryId, clipX, clipZ, fadeIn, fadeOut, speedIn or restartMode, each stored
				// through its own multiplier.
				this.secondaryId = buffer.readUnsignedByte(1394673405) * -1272211835;
			} else if (opcode == 6) {
				this.clipX = buffer.readUnsignedShortReversed(-986513430) * 1295400943;
			} else if (7 == opcode) {
				this.clipZ = buffer.readUnsignedShortReversed(-986513430) * 271282783;
			} else if (8 == opcode) {
				// Unlike most branches, a low guard here returns without reading the byte, leaving
				// it in the buffer for the next opcode read.
				if (guard <= 402699805) {
					return;
				}
				this.fadeIn = buffer.readUnsignedByte(1231943713) * -706257201;
			} else if (opcode == 9) {
				this.fadeOut = buffer.readUnsignedByte(2085436442) * 157256385;
			} else if (opcode == 10) {
				if (guard <= 402699805) {
					throw new IllegalStateException();
				}
				this.speedIn = buffer.readUnsignedByte(631853521) * -799402763;
			} else if (11 == opcode) {
				if (guard <= 402699805) {
					throw new IllegalStateException();
				}
				this.restartMode = buffer.readUnsignedByte(1101291189) * 387165705;
			} else if (opcode == 12) {
				if (guard <= 402699805) {
					throw new IllegalStateException();
				}
				// Opcode 12: a one-byte count, then the low halves and then the high halves of the
				// overlay indexes, packed the same way as opcode 1.
				int count = buffer.readUnsignedByte(525745025);
				this.secondaryIndexes = new int[count];

				for (int index = 0; index < count; ++index) {
					if (guard <= 402699805) {
						return;
					}
					this.secondaryIndexes[index] = buffer.readUnsignedShortReversed(-986513430);
				}

				for (int index = 0; index < count; ++index) {
					if (guard <= 402699805) {
						throw new IllegalStateException();
					}
					this.secondaryIndexes[index] = (buffer.readUnsignedShortReversed(-986513430) << 16) + this.secondaryIndexes[index];
				}
			} else if (13 == opcode) {
				if (guard <= 402699805) {
					throw new IllegalStateException();
				}
				// Opcode 13: a four-byte file id; storing it is what can move this sequence onto
				// the skeletal path tested by isFrameValid.
				this.fileId = buffer.readInt(-802987086) * -1634991507;
			} else if (opcode == 14) {
				if (guard <= 402699805) {
					return;
				}
				// Opcode 14: a 16-bit count of labelled entries, each a 16-bit key followed by a
				// 16-bit id and four single bytes.
				int count = buffer.readUnsignedShortReversed(-986513430);
				// Created only on first use, so several opcode 14 blocks in one stream add to the
				// same map.
				if (this.labelMap == null) {
					if (guard <= 402699805) {
						throw new IllegalStateException();
					}
					this.labelMap = new HashMap();
				}

				for (int index = 0; index < count; ++index) {
					if (guard <= 402699805) {
						throw new IllegalStateException();
					}
					int key = buffer.readUnsignedShortReversed(-986513430);
					MapSceneRenderer entry;
					if (null != buffer) {
						if (guard <= 402699805) {
							throw new IllegalStateException();
						}
						int defaultOffset = 0;
						int defaultIndex = -1;
						int defaultCount = 0;
						int defaultDelay = 0;
						int defaultFlags = 0;
						// All five fields are read before any check, so a rejected entry still
						// consumes its six bytes after the key and the stream stays aligned for
						// the next entry.
						int entryId = buffer.readUnsignedShortReversed(-986513430);
						int entryType = buffer.readUnsignedByte(1413968328);
						int entryLoops = buffer.readUnsignedByte(2100994082);
						int entryRange = buffer.readUnsignedByte(725540918);
						int entryFlags = buffer.readUnsignedByte(996299379);
						// An entry is kept only when its id is at least 1, its loop count at least
						// 1, and range and flags are not negative. Example: id 0 or loops 0 gives
						// a null entry, which is skipped without touching labelMap.
						if (entryId >= 1) {
							if (guard <= 402699805) {
								throw new IllegalStateException();
							}

							if (entryLoops >= 1 && entryRange >= 0) {
								if (guard <= 402699805) {
									throw new IllegalStateException();
								}

								if (entryFlags >= 0) {
									entry = new MapSceneRenderer(entryId, entryType, entryLoops, entryRange, entryFlags);
								} else {
									entry = null;
								}
							} else {
								entry = null;
							}
						} else {
							entry = null;
						}
					} else {
						entry = null;
					}

					if (entry == null) {
						if (guard <= 402699805) {
							return;
						}
					} else {
						// A repeated key appends to the existing list instead of replacing it; a
						// key's list is created the first time that key has a kept entry.
						if (!this.labelMap.containsKey(key)) {
							if (guard <= 402699805) {
								throw new IllegalStateException();
							}
							this.labelMap.put(key, new ArrayList());
						}

						((ArrayList) this.labelMap.get(key)).add(entry);
					}
				}
			} else if (opcode == 15) {
				if (guard <= 402699805) {
					throw new IllegalStateException();
				}
				// Opcode 15: start frame then end frame, both 16-bit; computeDuration later
				// subtracts the first from the second.
				this.startFrame = buffer.readUnsignedShortReversed(-986513430) * -438889113;
				this.endFrame = buffer.readUnsignedShortReversed(-986513430) * -2040346625;
			} else if (opcode == 16) {
				// Opcode 16: the only signed single-byte read, so this shift may be negative.
				this.frameShift = buffer.readSignedByte(-1015530770) * -1258719367;
			} else if (opcode == 17) {
				if (guard <= 402699805) {
					throw new IllegalStateException();
				}
				// Opcode 17: builds a fresh 256-slot mask, all false, then sets true the slot
				// named by each of the count bytes that follow; a repeated byte just sets the same
				// slot again.
				this.animMask = new boolean[256];

				for (int index = 0; index < this.animMask.length; ++index) {
					if (guard <= 402699805) {
						return;
					}
					this.animMask[index] = false;
				}

				int count = buffer.readUnsignedByte(873943101);

				for (int index = 0; index < count; ++index) {
					if (guard <= 402699805) {
						throw new IllegalStateException();
					}
					this.animMask[buffer.readUnsignedByte(1056752887)] = true;
				}
			} else if (19 == opcode) {
				if (guard <= 402699805) {
					throw new IllegalStateException();
				}
				// Opcode 19, like opcode 4, carries no operand bytes and only sets a flag.
				this.looping = true;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "io.ao(" + ')');
		}
	}

	/**
	 * Poses model with primary on one part and secondary on the other, using a skeletal pass, a
	 * masked frame pass or both for each sequence. primary, model and secondary must be non-null;
	 * a null primary ends in a NullPointerException at once. Negative interpolation frames are cut
	 * to their frame index, so no in-between pose is drawn here.
	 */
	public static Model2 animateDual(AnimSequence primary, Model2 model, int frame, AnimSequence secondary, int secondaryFrame, int guard) {
		if (primary == null) {
			primary.animateDualAlt(model, frame, primary, frame, frame);
		}

		// Example: frame 0x80C80005 becomes 0x00C80005 after the XOR and 5 after the mask, so the
		// progress value 200 is dropped.
		if (frame < 0) {
			frame = (frame ^ Integer.MIN_VALUE) & 0xffff;
		}

		if (secondaryFrame < 0) {
			secondaryFrame = (secondaryFrame ^ Integer.MIN_VALUE) & 0xffff;
		}

		int baseFrame = frame;
		// check stays 2085538186, so each comparison with 1625510988 below is false and never
		// throws.
		int check = 2085538186;

		try {
			// With debugMode on and both sequences frame-based, the work goes straight to
			// animateBlend and the layered path below is not used.
			if (debugMode && !isFrameValid(primary, 1971414797)) {
				if (check == 1625510988) {
					throw new IllegalStateException();
				}

				if (!isFrameValid(secondary, 1874907099)) {
					if (check == 1625510988) {
						throw new IllegalStateException();
					}

					return primary.animateBlend(model, baseFrame, secondary, secondaryFrame, (short) 22506);
				}
			}

			// Every path below layers its frames onto this one copy in place.
			Model2 result = model.copyModel(false);
			boolean deferBase = false;
			AnimationBase baseFrames = null;
			ItemNode skeleton = null;
			if (isFrameValid(primary, 2063309818)) {
				if (check == 1625510988) {
					throw new IllegalStateException();
				}

				Widget skin = primary.getModel((short) 4032);
				// A skeletal primary whose skin is missing or not ready yields the untouched copy,
				// and secondary is not applied at all.
				if (null == skin) {
					if (check == 1625510988) {
						throw new IllegalStateException();
					}

					return result;
				}

				// Two skeletal sequences with no animMask need no split: the primary frame is
				// decoded over the whole model and secondary is ignored.
				if (isFrameValid(secondary, 1973729306) && null == primary.animMask) {
					if (check == 1625510988) {
						throw new IllegalStateException();
					}

					Model2.decodeModel(result, skin, baseFrame);
					return result;
				}

				// The primary skin's base is kept so a skeletal secondary pass uses the same one;
				// blendOther is true exactly when secondary is frame-based.
				skeleton = skin.base;
				boolean[] mask = primary.animMask;
				boolean blendOther;
				if (!isFrameValid(secondary, 1927453725)) {
					if (check == 1625510988) {
						throw new IllegalStateException();
					}

					blendOther = true;
				} else {
					blendOther = false;
				}

				Model2.renderModelData(result, skeleton, skin, baseFrame, mask, false, blendOther);
			} else {
				// Frame-based primary: baseFrame is replaced by the in-archive index from the low
				// 16 bits, so every later use of baseFrame means that index, not the sequence
				// position.
				int packed = primary.frameIndexes[baseFrame];
				baseFrames = DefinitionLoader2.loadDefinition(packed >> 16, 1095734613);
				baseFrame = packed & 0xffff;
				if (null == baseFrames) {
					if (check == 1625510988) {
						throw new IllegalStateException();
					}

					// If the primary frame set isn't loaded, the result is secondary's own full
					// pose instead of a split one.
					return secondary.animateFrame(model, secondaryFrame, (byte) 24);
				}

				// With a frame-based secondary and nothing to split on, either no tweakIndexes or
				// a secondaryFrame of -1, the whole primary frame is applied and secondary is
				// skipped.
				if (!isFrameValid(secondary, 1990343258)) {
					if (check == 1625510988) {
						throw new IllegalStateException();
					}

					if (primary.tweakIndexes == null) {
						result.applyFrame(baseFrames, baseFrame);
						return result;
					}

					if (check == 1625510988) {
						throw new IllegalStateException();
					}

					if (secondaryFrame == -1) {
						if (check == 1625510988) {
							throw new IllegalStateException();
						}

						result.applyFrame(baseFrames, baseFrame);
						return result;
					}
				}

				// With no tweakIndexes, or with secondaryFrame at -1, there is nothing to split, so
				// the base frame is applied alone.
				if (null == primary.tweakIndexes || -1 == secondaryFrame) {
					// Reached here only with a skeletal secondary, since the frame-based case with
					// the same condition has already returned.
					result.applyFrame(baseFrames, baseFrame);
					return result;
				}

				// A skeletal secondary defers the masked base frame until after its pass; a
				// frame-based secondary gets the base frame first, with false as the last flag.
				deferBase = isFrameValid(secondary, 2018043385);
				if (!deferBase) {
					if (check == 1625510988) {
						throw new IllegalStateException();
					}

					result.applyFrameMasked(baseFrames, baseFrame, primary.tweakIndexes, false);
				}
			}

			// Secondary pass: a skeletal secondary goes through renderModelData with the primary's
			// animMask and both flags true; a missing skin returns whatever has been layered so
			// far.
			if (isFrameValid(secondary, 1998226274)) {
				if (check == 1625510988) {
					throw new IllegalStateException();
				}

				Widget otherSkin = secondary.getModel((short) 4032);
				if (null == otherSkin) {
					if (check == 1625510988) {
						throw new IllegalStateException();
					}

					return result;
				}

				// When primary was frame-based no skeleton was set, so the secondary skin's base
				// is used instead.
				if (skeleton == null) {
					if (check == 1625510988) {
						throw new IllegalStateException();
					}

					skeleton = otherSkin.base;
				}

				Model2.renderModelData(result, skeleton, otherSkin, secondaryFrame, primary.animMask, true, true);
			} else {
				// Frame-based secondary: its frame is applied over the tweakIndexes split with
				// true as the last flag, the opposite side from the base pass.
				int packed = secondary.frameIndexes[secondaryFrame];
				AnimationBase otherFrames = DefinitionLoader2.loadDefinition(packed >> 16, 620716758);
				int otherIndex = packed & 0xffff;
				if (null == otherFrames) {
					// If the secondary frame set is missing, everything built so far is dropped
					// and primary's own animateFrame pose is returned, called with the in-archive
					// index now held in baseFrame.
					return primary.animateFrame(model, baseFrame, (byte) 24);
				}

				result.applyFrameMasked(otherFrames, otherIndex, primary.tweakIndexes, true);
			}

			// Runs only after a skeletal secondary pass, laying the masked base frame on top of
			// it.
			if (deferBase) {
				if (check == 1625510988) {
					throw new IllegalStateException();
				}

				if (baseFrames != null) {
					if (check == 1625510988) {
						throw new IllegalStateException();
					}

					result.applyFrameMasked(baseFrames, baseFrame, primary.tweakIndexes, false);
				}
			}

			// Each fully layered result passes through ObjectUtil.resetState before returning; the
			// early returns above skip this step.
			ObjectUtil.resetState(result);
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "io.ab(" + ')');
		}
	}

	@Override
	public int getFrameStep() {
		// Returns the step through its read multiplier; animateFrame and animateSkeleton use the
		// same expression inline.
		return frameStep * 2063572441;
	}

	/**
	 * Fills fadeOut and speedIn defaults and rebuilds totalLength after decoding. Passing
	 * -1433756232 makes it return early or throw depending on the step; any other guard runs every
	 * step.
	 */
	void computeTotals(int guard) {
		try {
			// Only a fadeOut whose read value is still -1 is replaced: 0 when the sequence has
			// neither tweakIndexes nor animMask, otherwise a fixed stored value.
			if (-1 == fadeOut * 721945921) {
				if (this.tweakIndexes == null) {
					if (this.animMask == null) {
						this.fadeOut = 0;
					} else {
						if (guard == -1433756232) {
							throw new IllegalStateException();
						}

						this.fadeOut = 314512770;
					}
				} else {
					this.fadeOut = 314512770;
				}
			}

			if (-1 == 941029213 * speedIn) {
				if (guard == -1433756232) {
					return;
				}

				if (this.tweakIndexes == null) {
					if (guard == -1433756232) {
						throw new IllegalStateException();
					}

					if (this.animMask == null) {
						this.speedIn = 0;
					} else {
						if (guard == -1433756232) {
							throw new IllegalStateException();
						}

						this.speedIn = -1598805526;
					}
				} else {
					this.speedIn = -1598805526;
				}
			}

			if (null != this.frameLengths) {
				if (guard == -1433756232) {
					return;
				}

				// Restarts from zero and adds each frame length in stored form, so repeated calls
				// don't double the total; a null frameLengths leaves totalLength as it was.
				this.totalLength = 0;

				for (int index = 0; index < this.frameLengths.length; ++index) {
					if (guard == -1433756232) {
						throw new IllegalStateException();
					}

					this.totalLength += 1370871375 * this.frameLengths[index];
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "io.ad(" + ')');
		}
	}

	/**
	 * Poses a copy of model with this sequence alone. A negative frame on a frame-based sequence
	 * is an interpolation request that blends toward a next frame; otherwise one frame is applied,
	 * or decoded from the skin when the sequence is skeletal.
	 */
	public Model2 animateFrame(Model2 model, int frame, byte guard) {
		// Negative frames carry the frame index in the low 16 bits and the interpolation progress above it.
		if (frame < 0 && !this.isMayaAnim()) {
			// Clearing bit 31 leaves progress in bits 16 to 29, a wrap flag in bit 30 and the
			// position in bits 0 to 15. Example: 0xC0C80009 gives packed 0x40C80009, progress 200,
			// wrap true, index 9.
			int packed = frame ^ Integer.MIN_VALUE;
			int progress = packed >> 16 & 0x3fff;
			boolean wrap = (packed & 0x40000000) != 0;
			int index = packed & 0xffff;
			int nextIndex = index + 1;
			// Past the last frame the next frame is chosen in order: none for an id in mayaIds, a
			// step back by frameStep when positive, frame 0 when wrap is set, and otherwise left
			// out of range. Example: 10 frames, index 9, frameStep 4 gives next 6.
			if (nextIndex >= this.frameIndexes.length) {
				if (mayaIds.contains(this.animId)) {
					nextIndex = -1;
				} else if (frameStep * 2063572441 > 0) {
					nextIndex -= frameStep * 2063572441;
				} else if (wrap) {
					nextIndex = 0;
				}
			}

			int frameId = this.frameIndexes[index];
			AnimationBase frameSet = DefinitionLoader2.loadDefinition(frameId >> 16, 0);
			int frameIndex = frameId & 0xffff;
			int nextFrameIndex = -1;
			AnimationBase nextFrameSet = null;
			// Only an in-range next index loads a second frame set; otherwise nextFrameSet stays
			// null and nextFrameIndex -1.
			if (nextIndex >= 0 && nextIndex < this.frameIndexes.length) {
				int nextFrameId = this.frameIndexes[nextIndex];
				nextFrameSet = DefinitionLoader2.loadDefinition(nextFrameId >> 16, 0);
				nextFrameIndex = nextFrameId & 0xffff;
			}

			// An unloaded frame set returns duplicateOrSelf(true) with no pose applied.
			if (frameSet == null) {
				return model.duplicateOrSelf(true);
			}

			// The flag passed is false when the frame transforms alpha and true otherwise.
			Model2 result = model.duplicateOrSelf(!frameSet.frames[frameIndex].transformsAlpha);
			result.drawAnimated(ClientState.current, frameSet, frameIndex, nextFrameSet, nextFrameIndex, progress, this.frameLengths[index]);
			return result;
		}

		// Skeletal sequences reach here with negative frames too; those are cut to the low 16 bits
		// and their progress dropped.
		if (frame < 0) {
			frame = (frame ^ Integer.MIN_VALUE) & 0xffff;
		}

		int check = 24;

		try {
			Model2 result;
			if (!isFrameValid(this, 2143329539)) {
				if (check != 24) {
					throw new IllegalStateException();
				}

				// High 16 bits select the frame archive, low 16 bits the frame inside it.
				int packed = this.frameIndexes[frame];
				AnimationBase frameSet = DefinitionLoader2.loadDefinition(packed >> 16, 934457459);
				int index = packed & 0xffff;
				if (null == frameSet) {
					if (check != 24) {
						throw new IllegalStateException();
					}

					result = model.copyModel(true);
				} else {
					Model2 copy = model.copyModel(!AnimationBase.hasAlphaTransform(frameSet, index, (byte) -10));
					copy.applyFrame(frameSet, index);
					result = copy;
				}
			} else {
				// The skin is used only if lookupOrLoad returns one and WidgetUtil.isReady accepts
				// it; otherwise the plain copy made with true is returned.
				Widget loaded = WidgetCache.lookupOrLoad(531650405 * this.fileId, (byte) -34);
				Widget skin;
				if (null != loaded) {
					if (check != 24) {
						throw new IllegalStateException();
					}

					if (WidgetUtil.isReady(loaded, (byte) -47)) {
						skin = loaded;
					} else {
						skin = null;
					}
				} else {
					skin = null;
				}

				if (null == skin) {
					if (check != 24) {
						throw new IllegalStateException();
					}

					result = model.copyModel(true);
				} else {
					boolean shared;
					if (!skin.hasAlphaTransform((byte) 8)) {
						if (check != 24) {
							throw new IllegalStateException();
						}

						shared = true;
					} else {
						shared = false;
					}

					Model2 copy = model.copyModel(shared);
					Model2.decodeModel(copy, skin, frame);
					result = copy;
				}
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "io.ay(" + ')');
		}
	}

	/**
	 * Returns true whenever either clip read value is positive; otherwise reports whether the
	 * frame, or the whole skin for a skeletal sequence, transforms alpha, and false when the frame
	 * set or skin isn't available. A guard of -185559307 or lower throws on several paths.
	 */
	public boolean isFrameEmpty(int frame, int guard) {
		try {
			if (clipX * 98619151 <= 0) {
				if (guard <= -185559307) {
					throw new IllegalStateException();
				}

				if (-523933281 * this.clipZ <= 0) {
					if (!isFrameValid(this, 1910772745)) {
						int packed = this.frameIndexes[frame];
						AnimationBase frameSet = DefinitionLoader2.loadDefinition(packed >> 16, 867000888);
						int index = packed & 0xffff;
						if (frameSet == null) {
							if (guard <= -185559307) {
								throw new IllegalStateException();
							}

							return false;
						}

						return AnimationBase.hasAlphaTransform(frameSet, index, (byte) -17);
					}

					Widget loaded = WidgetCache.lookupOrLoad(fileId * 531650405, (byte) -31);
					Widget skin;
					if (loaded != null) {
						if (guard <= -185559307) {
							throw new IllegalStateException();
						}

						if (WidgetUtil.isReady(loaded, (byte) -122)) {
							skin = loaded;
						} else {
							skin = null;
						}
					} else {
						skin = null;
					}

					if (null == skin) {
						if (guard <= -185559307) {
							throw new IllegalStateException();
						}

						return false;
					}

					return skin.hasAlphaTransform((byte) 8);
				}
			}

			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "io.al(" + ')');
		}
	}

	/**
	 * Delegates to animateSkeleton with ClientState.current as the state.
	 */
	Model2 animateAt(Model2 model, int frame, int orientation, int guard) {
		return animateSkeleton(ClientState.current, model, frame, orientation);
	}

	/**
	 * Same defaults and total as computeTotals, with no guard checks.
	 */
	void computeTimingDefaults() {
		if (-1 == fadeOut * 721945921) {
			if (this.tweakIndexes == null && this.animMask == null) {
				this.fadeOut = 0;
			} else {
				this.fadeOut = 314512770;
			}
		}

		if (-1 == 941029213 * speedIn) {
			if (this.tweakIndexes == null && this.animMask == null) {
				this.speedIn = 0;
			} else {
				this.speedIn = -1598805526;
			}
		}

		if (null != this.frameLengths) {
			this.totalLength = 0;

			for (int index = 0; index < this.frameLengths.length; ++index) {
				this.totalLength += 1370871375 * this.frameLengths[index];
			}
		}

	}

	/**
	 * Blends two frame-based sequences onto one copy, with tweakIndexes dividing the model between
	 * them. guard must exceed 150; animateDual passes 22506 and animateWithBlend 493.
	 */
	Model2 animateBlend(Model2 model, int frame, AnimSequence other, int otherFrame, short guard) {
		try {
			int packed = frameIndexes[frame];
			AnimationBase frameSet = DefinitionLoader2.loadDefinition(packed >> 16, 1834077623);
			int index = packed & 0xffff;
			// Missing own frames hand the whole job to other.animateFrame.
			if (frameSet == null) {
				return other.animateFrame(model, otherFrame, (byte) 24);
			}

			int otherPacked = other.frameIndexes[otherFrame];
			AnimationBase otherSet = DefinitionLoader2.loadDefinition(otherPacked >> 16, 578903602);
			int otherIndex = otherPacked & 0xffff;
			// Missing other frames leave only this sequence's frame applied.
			if (otherSet == null) {
				if (guard <= 150) {
					throw new IllegalStateException();
				}

				boolean shared;
				if (!AnimationBase.hasAlphaTransform(frameSet, index, (byte) -119)) {
					if (guard <= 150) {
						throw new IllegalStateException();
					}

					shared = true;
				} else {
					shared = false;
				}

				Model2 result = model.copyModel(shared);
				result.applyFrame(frameSet, index);
				return result;
			}

			boolean shared;
			if (!AnimationBase.hasAlphaTransform(frameSet, index, (byte) -68)) {
				if (guard <= 150) {
					throw new IllegalStateException();
				}

				shared = true;
			} else {
				shared = false;
			}

			boolean otherShared;
			if (!AnimationBase.hasAlphaTransform(otherSet, otherIndex, (byte) -56)) {
				if (guard <= 150) {
					throw new IllegalStateException();
				}

				otherShared = true;
			} else {
				otherShared = false;
			}

			// The copy flag is true only when neither frame transforms alpha.
			Model2 result = model.copyModel(shared & otherShared);
			result.applyTwoFrames(frameSet, index, otherSet, otherIndex, tweakIndexes);
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "io.av(" + ')');
		}
	}

	/**
	 * Static single-sequence pose like animateFrame, but its interpolation never wraps or steps
	 * back: past the last frame there is no next frame. sequence must be non-null.
	 */
	public static Model2 animateStatic(AnimSequence sequence, Model2 model, int frame, byte guard) {
		if (sequence == null) {
			return sequence.animateFrameAlt(model, frame, guard);
		}

		if (frame < 0 && !sequence.isMayaAnim()) {
			int packed = frame ^ Integer.MIN_VALUE;
			int progress = packed >> 16 & 0x3fff;
			int index = packed & 0xffff;
			int nextIndex = index + 1;
			if (nextIndex >= sequence.frameIndexes.length) {
				nextIndex = -1;
			}

			int frameId = sequence.frameIndexes[index];
			AnimationBase frameSet = DefinitionLoader2.loadDefinition(frameId >> 16, 0);
			int frameIndex = frameId & 0xffff;
			int nextFrameIndex = -1;
			AnimationBase nextFrameSet = null;
			if (nextIndex != -1) {
				int nextFrameId = sequence.frameIndexes[nextIndex];
				nextFrameSet = DefinitionLoader2.loadDefinition(nextFrameId >> 16, 0);
				nextFrameIndex = nextFrameId & 0xffff;
			}

			if (frameSet == null) {
				return model.copyForRender(true);
			}

			Model2 result = model.copyForRender(!frameSet.frames[frameIndex].transformsAlpha);
			result.drawAnimated(ClientState.current, frameSet, frameIndex, nextFrameSet, nextFrameIndex, progress, sequence.frameLengths[index]);
			return result;
		}

		if (frame < 0) {
			frame = (frame ^ Integer.MIN_VALUE) & 0xffff;
		}

		// check stays -1, so none of its comparisons throw.
		int check = -1;

		try {
			Model2 result;
			if (!isFrameValid(sequence, 1930988467)) {
				if (check != -1) {
					throw new IllegalStateException();
				}

				int packed = sequence.frameIndexes[frame];
				AnimationBase frameSet = DefinitionLoader2.loadDefinition(packed >> 16, 1535242661);
				int index = packed & 0xffff;
				if (frameSet == null) {
					result = model.copyModel2(true);
				} else {
					boolean shared;
					if (!AnimationBase.hasAlphaTransform(frameSet, index, (byte) -35)) {
						if (check != -1) {
							throw new IllegalStateException();
						}

						shared = true;
					} else {
						shared = false;
					}

					Model2 copy = model.copyModel2(shared);
					copy.applyFrame(frameSet, index);
					result = copy;
				}
			} else {
				Widget loaded = WidgetCache.lookupOrLoad(sequence.fileId * 531650405, (byte) -31);
				Widget skin;
				if (loaded != null) {
					if (check != -1) {
						throw new IllegalStateException();
					}

					if (WidgetUtil.isReady(loaded, (byte) 1)) {
						if (check != -1) {
							throw new IllegalStateException();
						}

						skin = loaded;
					} else {
						skin = null;
					}
				} else {
					skin = null;
				}

				if (skin == null) {
					if (check != -1) {
						throw new IllegalStateException();
					}

					result = model.copyModel2(true);
				} else {
					boolean shared;
					if (!skin.hasAlphaTransform((byte) 8)) {
						if (check != -1) {
							throw new IllegalStateException();
						}

						shared = true;
					} else {
						shared = false;
					}

					Model2 copy = model.copyModel2(shared);
					Model2.decodeModel(copy, skin, frame);
					result = copy;
				}
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "io.aw(" + ')');
		}
	}

	/**
	 * Poses model with the frame and, when present, the matching secondaryIndexes overlay applied
	 * after it. guard must be exactly 502205979; skeletal sequences fall through to animateFrame.
	 */
	public Model2 animateMixed(Model2 model, int frame, int guard) {
		try {
			if (!isFrameValid(this, 1907530725)) {
				if (guard != 502205979) {
					throw new IllegalStateException();
				}

				int packed = this.frameIndexes[frame];
				AnimationBase frameSet = DefinitionLoader2.loadDefinition(packed >> 16, 936130077);
				int index = packed & 0xffff;
				if (frameSet == null) {
					if (guard != 502205979) {
						throw new IllegalStateException();
					}

					return model.copyModel(true);
				}

				AnimationBase overlay = null;
				int overlayIndex = 0;
				// The overlay is looked up only when secondaryIndexes exists and frame is within
				// it, so a shorter overlay list simply stops contributing.
				if (this.secondaryIndexes != null && frame < this.secondaryIndexes.length) {
					int overlayPacked = this.secondaryIndexes[frame];
					overlay = DefinitionLoader2.loadDefinition(overlayPacked >> 16, 856413749);
					overlayIndex = overlayPacked & 0xffff;
				}

				if (overlay != null) {
					if (guard != 502205979) {
						throw new IllegalStateException();
					}

					// Low bits of 65535 mean this frame has no overlay, so only the base frame is
					// applied below.
					if (overlayIndex != 65535) {
						boolean shared;
						if (!AnimationBase.hasAlphaTransform(frameSet, index, (byte) -20)) {
							if (guard != 502205979) {
								throw new IllegalStateException();
							}

							shared = true;
						} else {
							shared = false;
						}

						// The copy flag is true only when neither frame transforms alpha; the base
						// frame goes on before the overlay.
						Model2 result = model.copyModel(shared & !AnimationBase.hasAlphaTransform(overlay, overlayIndex, (byte) -73));
						result.applyFrame(frameSet, index);
						result.applyFrame(overlay, overlayIndex);
						return result;
					}

					if (guard != 502205979) {
						throw new IllegalStateException();
					}
				}

				boolean shared;
				if (!AnimationBase.hasAlphaTransform(frameSet, index, (byte) -69)) {
					if (guard != 502205979) {
						throw new IllegalStateException();
					}

					shared = true;
				} else {
					shared = false;
				}

				Model2 result = model.copyModel(shared);
				result.applyFrame(frameSet, index);
				return result;
			}

			return this.animateFrame(model, frame, (byte) 24);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "io.ai(" + ')');
		}
	}

	/**
	 * Returns the ready skin for a skeletal sequence, or null when it is frame-based, not loaded
	 * or not ready; getModel, findSkinModel and getSkin make the same test.
	 */
	public Widget getSkinModel() {
		if (isFrameValid(this, 1884144408)) {
			Widget loaded = WidgetCache.lookupOrLoad(fileId * 531650405, (byte) -30);
			Widget skin;
			if (null != loaded && WidgetUtil.isReady(loaded, (byte) -93)) {
				skin = loaded;
			} else {
				skin = null;
			}

			return skin;
		}

		return null;
	}

	/**
	 * Same result as getSkinModel; on the skeletal path guard must be 4032, the value animateDual
	 * passes.
	 */
	public Widget getModel(short guard) {
		try {
			if (isFrameValid(this, 2039996192)) {
				if (guard != 4032) {
					throw new IllegalStateException();
				}

				Widget loaded = WidgetCache.lookupOrLoad(fileId * 531650405, (byte) -105);
				Widget skin;
				if (null != loaded && WidgetUtil.isReady(loaded, (byte) -13)) {
					if (guard != 4032) {
						throw new IllegalStateException();
					}

					skin = loaded;
				} else {
					skin = null;
				}

				return skin;
			}

			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "io.aa(" + ')');
		}
	}

	/**
	 * Returns frameCount through the same multiplier as getFrameCount and readFrameCount.
	 */
	public int getFrameSpan(int guard) {
		try {
			return -2125263929 * this.frameCount;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "io.az(" + ')');
		}
	}

	/**
	 * True when the sequence can be drawn now: a skeletal one needs getMode to return 0, a
	 * frame-based one needs its first frame's archive to load. guard must exceed 770574859
	 * wherever it is tested.
	 */
	public boolean isSimple(int guard) {
		try {
			if (isFrameValid(this, 1912034010)) {
				if (guard <= 770574859) {
					throw new IllegalStateException();
				}

				return this.getMode(502205979) == 0;
			}

			if (this.frameIndexes != null) {
				if (guard <= 770574859) {
					throw new IllegalStateException();
				}

				// Only the first frame's archive is checked; later frames may still be unloaded.
				if (this.frameIndexes.length > 0 && DefinitionLoader2.loadDefinition(this.frameIndexes[0] >> 16, 913605445) != null) {
					if (guard <= 770574859) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "io.ar(" + ')');
		}
	}

	/**
	 * Static form of animateTo: frame plus optional overlay for frame-based sequences,
	 * animateFrame for skeletal ones. sequence must be non-null.
	 */
	public static Model2 animateOverlay(AnimSequence sequence, Model2 model, int frame) {
		if (sequence == null) {
			sequence.readFrameCount();
		}

		if (!isFrameValid(sequence, 1878478058)) {
			int packed = sequence.frameIndexes[frame];
			AnimationBase frameSet = DefinitionLoader2.loadDefinition(packed >> 16, 2131985638);
			int index = packed & 0xffff;
			if (frameSet == null) {
				return model.copyModel(true);
			}

			AnimationBase overlay = null;
			int overlayIndex = 0;
			if (sequence.secondaryIndexes != null && frame < sequence.secondaryIndexes.length) {
				int overlayPacked = sequence.secondaryIndexes[frame];
				overlay = DefinitionLoader2.loadDefinition(overlayPacked >> 16, 627714705);
				overlayIndex = overlayPacked & 0xffff;
			}

			if (overlay != null && overlayIndex != 65535) {
				Model2 result = model.copyModel(!AnimationBase.hasAlphaTransform(frameSet, index, (byte) -23) & !AnimationBase.hasAlphaTransform(overlay, overlayIndex, (byte) -9));
				result.applyFrame(frameSet, index);
				result.applyFrame(overlay, overlayIndex);
				return result;
			}

			Model2 result = model.copyModel(!AnimationBase.hasAlphaTransform(frameSet, index, (byte) -95));
			result.applyFrame(frameSet, index);
			return result;
		}

		return sequence.animateFrame(model, frame, (byte) 24);
	}

	/**
	 * Static readiness test, the same one isLoaded and isPlayable make; sequence must be non-null.
	 */
	public static boolean isEmptyFrame(AnimSequence sequence) {
		if (sequence == null) {
			sequence.getSkinModel();
		}

		if (isFrameValid(sequence, 1997120030)) {
			return sequence.getMode(502205979) == 0;
		}

		return sequence.frameIndexes != null && sequence.frameIndexes.length > 0 && DefinitionLoader2.loadDefinition(sequence.frameIndexes[0] >> 16, 796913061) != null;
	}

	/**
	 * Loads the frame set for archive id, first trying animationCache. Every file of the archive,
	 * plus the base file named in the first present one, must be available; otherwise null is
	 * returned and nothing is cached.
	 */
	static AnimationBase loadFrameSet(int id) {
		AnimationBase cached = (AnimationBase) animationCache.get(id);
		if (cached != null) {
			return cached;
		}

		Buffer2 frameArchive = AnimationFrames.animationArchive;
		Buffer2 baseArchive = AnimationSkeletons.skeletonArchive;
		boolean complete = true;
		int baseId = -1;
		// An archive id with no files leaves baseId at -1 and so yields null.
		int[] fileIds = frameArchive.getFileIds(id, (byte) 83);

		for (int index = 0; index < fileIds.length; ++index) {
			byte[] data = frameArchive.getFile(id, fileIds[index], (byte) 90);
			if (null == data) {
				complete = false;
			} else if (baseId == -1) {
				// The base id is the first two bytes of the first present file, high byte first.
				// Example: bytes 0x01 and 0x2C give 300.
				baseId = (data[0] & 255) << 8 | data[1] & 255;
			}
		}

		if (baseId != -1) {
			if (null == baseArchive.getFile(baseId, 0, (byte) 85)) {
				complete = false;
			}
		} else {
			complete = false;
		}

		AnimationBase loaded;
		if (!complete) {
			loaded = null;
		} else {
			// A constructor failure is caught and turned into null, so callers see the same result
			// as for a missing file.
			try {
				loaded = new AnimationBase(frameArchive, baseArchive, id);
			} catch (Exception e) {
				loaded = null;
			}
		}

		if (null != loaded) {
			// put takes the value first and the key second.
			animationCache.put(loaded, id);
		}

		return loaded;
	}

	/**
	 * Loads a skin from the keyframe and skeleton archives through MapRegion.openRegion, caching
	 * only a non-null result; animateSkeleton uses this instead of WidgetCache.
	 */
	public static Widget loadModel(int id) {
		Widget cached = (Widget) frameModelCache.get(id);
		if (null != cached) {
			return cached;
		}

		Widget loaded = MapRegion.openRegion(AnimationKeyframes.keyframeArchive, AnimationSkeletons.skeletonArchive, id, (byte) 74);
		if (loaded != null) {
			frameModelCache.put(loaded, id);
		}

		return loaded;
	}

	/**
	 * Same defaults and total as computeTimingDefaults.
	 */
	void computeTimingNoSkip() {
		if (-1 == fadeOut * 721945921) {
			if (this.tweakIndexes == null && this.animMask == null) {
				this.fadeOut = 0;
			} else {
				this.fadeOut = 314512770;
			}
		}

		if (-1 == 941029213 * speedIn) {
			if (this.tweakIndexes == null && this.animMask == null) {
				this.speedIn = 0;
			} else {
				this.speedIn = -1598805526;
			}
		}

		if (null != this.frameLengths) {
			this.totalLength = 0;

			for (int index = 0; index < this.frameLengths.length; ++index) {
				this.totalLength += 1370871375 * this.frameLengths[index];
			}
		}

	}

	/**
	 * Builds a RegionBase by calling source.create(null); source must be non-null.
	 */
	public static RegionBase createFrom(DefinitionSource source) {
		if (source == null) {
			source.validate();
		}

		return source.create(null);
	}

	/**
	 * Applies the frame and then its overlay when one loads on a frame-based sequence; skeletal
	 * sequences go to animateFrame. animateBase and animateOverlay run the same steps.
	 */
	public Model2 animateTo(Model2 model, int frame) {
		if (!isFrameValid(this, 2080532570)) {
			int packed = this.frameIndexes[frame];
			AnimationBase frameSet = DefinitionLoader2.loadDefinition(packed >> 16, 969141466);
			int index = packed & 0xffff;
			if (frameSet == null) {
				return model.copyModel(true);
			}

			AnimationBase overlay = null;
			int overlayIndex = 0;
			if (this.secondaryIndexes != null && frame < this.secondaryIndexes.length) {
				int overlayPacked = this.secondaryIndexes[frame];
				overlay = DefinitionLoader2.loadDefinition(overlayPacked >> 16, 1189422697);
				overlayIndex = overlayPacked & 0xffff;
			}

			if (overlay != null && overlayIndex != 65535) {
				Model2 result = model.copyModel(!AnimationBase.hasAlphaTransform(frameSet, index, (byte) -127) & !AnimationBase.hasAlphaTransform(overlay, overlayIndex, (byte) -99));
				result.applyFrame(frameSet, index);
				result.applyFrame(overlay, overlayIndex);
				return result;
			}

			Model2 result = model.copyModel(!AnimationBase.hasAlphaTransform(frameSet, index, (byte) -121));
			result.applyFrame(frameSet, index);
			return result;
		}

		return this.animateFrame(model, frame, (byte) 24);
	}

	/**
	 * Skeletal sequences report end minus start frame, frame-based ones the number of frame
	 * lengths, and 1 when there are none.
	 */
	@Override
	public int getDuration() {
		if (this.isMayaAnim()) {
			return this.getFrameDuration();
		}

		if (this.frameLengths != null) {
			return this.frameLengths.length;
		}

		return 1;
	}

	/**
	 * Exposes animateFrame through the host Model type; negative frames interpolate as
	 * animateFrame describes.
	 */
	public Model getAnimatedModel(Model2 model, int frame) {
		return this.animateFrame(model, frame, (byte) 24);
	}

	public Model2 animateBase(Model2 model, int frame) {
		if (!isFrameValid(this, 2088199049)) {
			int packed = this.frameIndexes[frame];
			AnimationBase frameSet = DefinitionLoader2.loadDefinition(packed >> 16, 2084993317);
			int index = packed & 0xffff;
			if (frameSet == null) {
				return model.copyModel(true);
			}

			AnimationBase overlay = null;
			int overlayIndex = 0;
			if (this.secondaryIndexes != null && frame < this.secondaryIndexes.length) {
				int overlayPacked = this.secondaryIndexes[frame];
				overlay = DefinitionLoader2.loadDefinition(overlayPacked >> 16, 1374150154);
				overlayIndex = overlayPacked & 0xffff;
			}

			if (overlay != null && overlayIndex != 65535) {
				Model2 result = model.copyModel(!AnimationBase.hasAlphaTransform(frameSet, index, (byte) -29) & !AnimationBase.hasAlphaTransform(overlay, overlayIndex, (byte) -54));
				result.applyFrame(frameSet, index);
				result.applyFrame(overlay, overlayIndex);
				return result;
			}

			Model2 result = model.copyModel(!AnimationBase.hasAlphaTransform(frameSet, index, (byte) -117));
			result.applyFrame(frameSet, index);
			return result;
		}

		return this.animateFrame(model, frame, (byte) 24);
	}

	/**
	 * Single-frame pose built on copyModel2 rather than copyModel; animateCopy and animateDetached
	 * run the same steps.
	 */
	Model2 animateRelative(Model2 model, int frame) {
		if (!isFrameValid(this, 1989338844)) {
			int packed = this.frameIndexes[frame];
			AnimationBase frameSet = DefinitionLoader2.loadDefinition(packed >> 16, 820430782);
			int index = packed & 0xffff;
			if (frameSet == null) {
				return model.copyModel2(true);
			}

			Model2 result = model.copyModel2(!AnimationBase.hasAlphaTransform(frameSet, index, (byte) -95));
			result.applyFrame(frameSet, index);
			return result;
		}

		Widget loaded = WidgetCache.lookupOrLoad(fileId * 531650405, (byte) -33);
		Widget skin;
		if (loaded != null && WidgetUtil.isReady(loaded, (byte) -110)) {
			skin = loaded;
		} else {
			skin = null;
		}

		if (skin == null) {
			return model.copyModel2(true);
		}

		Model2 result = model.copyModel2(!skin.hasAlphaTransform((byte) 8));
		Model2.decodeModel(result, skin, frame);
		return result;
	}

	/**
	 * Single-frame pose on copyModel, the same steps as animatePlain and animateStaticPlain.
	 */
	public Model2 animateSingleRaw(Model2 model, int frame) {
		if (!isFrameValid(this, 2010763779)) {
			int packed = this.frameIndexes[frame];
			AnimationBase frameSet = DefinitionLoader2.loadDefinition(packed >> 16, 1165736655);
			int index = packed & 0xffff;
			if (null == frameSet) {
				return model.copyModel(true);
			}

			Model2 result = model.copyModel(!AnimationBase.hasAlphaTransform(frameSet, index, (byte) -36));
			result.applyFrame(frameSet, index);
			return result;
		}

		Widget loaded = WidgetCache.lookupOrLoad(531650405 * fileId, (byte) -56);
		Widget skin;
		if (null != loaded && WidgetUtil.isReady(loaded, (byte) -59)) {
			skin = loaded;
		} else {
			skin = null;
		}

		if (null == skin) {
			return model.copyModel(true);
		}

		Model2 result = model.copyModel(!skin.hasAlphaTransform((byte) 8));
		Model2.decodeModel(result, skin, frame);
		return result;
	}

	public Model2 animatePlain(Model2 model, int frame) {
		if (!isFrameValid(this, 1867168730)) {
			int packed = this.frameIndexes[frame];
			AnimationBase frameSet = DefinitionLoader2.loadDefinition(packed >> 16, 1908955824);
			int index = packed & 0xffff;
			if (null == frameSet) {
				return model.copyModel(true);
			}

			Model2 result = model.copyModel(!AnimationBase.hasAlphaTransform(frameSet, index, (byte) -79));
			result.applyFrame(frameSet, index);
			return result;
		}

		Widget loaded = WidgetCache.lookupOrLoad(531650405 * fileId, (byte) -54);
		Widget skin;
		if (null != loaded && WidgetUtil.isReady(loaded, (byte) -5)) {
			skin = loaded;
		} else {
			skin = null;
		}

		if (null == skin) {
			return model.copyModel(true);
		}

		Model2 result = model.copyModel(!skin.hasAlphaTransform((byte) 8));
		Model2.decodeModel(result, skin, frame);
		return result;
	}

	/**
	 * Skin load state: 0 ready, 1 loaded but not ready, 2 not loaded; frame-based sequences report
	 * 2 as well. guard must be exactly 502205979.
	 */
	int getMode(int guard) {
		try {
			if (isFrameValid(this, 2024805665)) {
				if (guard != 502205979) {
					throw new IllegalStateException();
				}

				Widget loaded = WidgetCache.lookupOrLoad(531650405 * fileId, (byte) -46);
				int mode;
				if (null == loaded) {
					if (guard != 502205979) {
						throw new IllegalStateException();
					}

					mode = 2;
				} else {
					int readyMode;
					if (WidgetUtil.isReady(loaded, (byte) -54)) {
						if (guard != 502205979) {
							throw new IllegalStateException();
						}

						readyMode = 0;
					} else {
						readyMode = 1;
					}

					mode = readyMode;
				}

				return mode;
			}

			return 2;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "io.aq(" + ')');
		}
	}

	/**
	 * The isFrameEmpty test without a guard; isFrameVisible, isFrameOpaque and isFrameHidden
	 * repeat it line for line.
	 */
	public boolean isFrameBlank(int frame) {
		if (clipX * 98619151 <= 0 && -523933281 * this.clipZ <= 0) {
			if (!isFrameValid(this, 2024475882)) {
				int packed = this.frameIndexes[frame];
				AnimationBase frameSet = DefinitionLoader2.loadDefinition(packed >> 16, 693558063);
				int index = packed & 0xffff;
				if (frameSet == null) {
					return false;
				}

				return AnimationBase.hasAlphaTransform(frameSet, index, (byte) -88);
			}

			Widget loaded = WidgetCache.lookupOrLoad(fileId * 531650405, (byte) -76);
			Widget skin;
			if (loaded != null && WidgetUtil.isReady(loaded, (byte) -14)) {
				skin = loaded;
			} else {
				skin = null;
			}

			if (null == skin) {
				return false;
			}

			return skin.hasAlphaTransform((byte) 8);
		}

		return true;
	}

	public boolean isFrameVisible(int frame) {
		if (clipX * 98619151 <= 0 && -523933281 * this.clipZ <= 0) {
			if (!isFrameValid(this, 1901542387)) {
				int packed = this.frameIndexes[frame];
				AnimationBase frameSet = DefinitionLoader2.loadDefinition(packed >> 16, 1420719816);
				int index = packed & 0xffff;
				if (frameSet == null) {
					return false;
				}

				return AnimationBase.hasAlphaTransform(frameSet, index, (byte) -25);
			}

			Widget loaded = WidgetCache.lookupOrLoad(fileId * 531650405, (byte) -81);
			Widget skin;
			if (loaded != null && WidgetUtil.isReady(loaded, (byte) -120)) {
				skin = loaded;
			} else {
				skin = null;
			}

			if (null == skin) {
				return false;
			}

			return skin.hasAlphaTransform((byte) 8);
		}

		return true;
	}

	/**
	 * Static pose that turns the model by orientation & 3 quarter steps around applying the frame.
	 * sequence must be non-null.
	 */
	public static Model2 animateWithRotation(AnimSequence sequence, Model2 model, int frame, int orientation) {
		if (sequence == null) {
			sequence.isFrameVisible(frame);
		}

		if (!isFrameValid(sequence, 2009276523)) {
			int packed = sequence.frameIndexes[frame];
			AnimationBase frameSet = DefinitionLoader2.loadDefinition(packed >> 16, 1214520516);
			int index = packed & 0xffff;
			if (null == frameSet) {
				return model.copyModel(true);
			}

			Model2 result = model.copyModel(!AnimationBase.hasAlphaTransform(frameSet, index, (byte) -90));
			// Only the low two bits count. Example: orientation 6 gives 2, so rotateY180 runs
			// before and after the frame.
			int rotation = orientation & 3;
			if (rotation == 1) {
				result.rotate90();
			} else if (rotation == 2) {
				result.rotateY180();
			} else if (3 == rotation) {
				result.rotateBy90();
			}

			result.applyFrame(frameSet, index);
			// The after-turn mirrors the before-turn: for 1 and 3 the rotate90 and rotateBy90
			// calls swap places, and 2 repeats rotateY180.
			if (rotation == 1) {
				result.rotateBy90();
			} else if (2 == rotation) {
				result.rotateY180();
			} else if (rotation == 3) {
				result.rotate90();
			}

			return result;
		}

		Widget loaded = WidgetCache.lookupOrLoad(531650405 * sequence.fileId, (byte) -12);
		Widget skin;
		if (null != loaded && WidgetUtil.isReady(loaded, (byte) -111)) {
			skin = loaded;
		} else {
			skin = null;
		}

		if (skin == null) {
			return model.copyModel(true);
		}

		Model2 result = model.copyModel(!skin.hasAlphaTransform((byte) 8));
		int rotation = orientation & 3;
		if (rotation == 1) {
			result.rotate90();
		} else if (rotation == 2) {
			result.rotateY180();
		} else if (3 == rotation) {
			result.rotateBy90();
		}

		Model2.decodeModel(result, skin, frame);
		if (1 == rotation) {
			result.rotateBy90();
		} else if (2 == rotation) {
			result.rotateY180();
		} else if (rotation == 3) {
			result.rotate90();
		}

		return result;
	}

	/**
	 * Instance form of animateWithRotation with the same turn order around the frame.
	 */
	Model2 animateRotatedSet(Model2 model, int frame, int orientation) {
		if (!isFrameValid(this, 2009144719)) {
			int packed = this.frameIndexes[frame];
			AnimationBase frameSet = DefinitionLoader2.loadDefinition(packed >> 16, 1087675039);
			int index = packed & 0xffff;
			if (null == frameSet) {
				return model.copyModel(true);
			}

			Model2 result = model.copyModel(!AnimationBase.hasAlphaTransform(frameSet, index, (byte) -120));
			int rotation = orientation & 3;
			if (rotation == 1) {
				result.rotate90();
			} else if (rotation == 2) {
				result.rotateY180();
			} else if (3 == rotation) {
				result.rotateBy90();
			}

			result.applyFrame(frameSet, index);
			if (rotation == 1) {
				result.rotateBy90();
			} else if (2 == rotation) {
				result.rotateY180();
			} else if (rotation == 3) {
				result.rotate90();
			}

			return result;
		}

		Widget loaded = WidgetCache.lookupOrLoad(531650405 * fileId, (byte) -110);
		Widget skin;
		if (null != loaded && WidgetUtil.isReady(loaded, (byte) -85)) {
			skin = loaded;
		} else {
			skin = null;
		}

		if (skin == null) {
			return model.copyModel(true);
		}

		Model2 result = model.copyModel(!skin.hasAlphaTransform((byte) 8));
		int rotation = orientation & 3;
		if (rotation == 1) {
			result.rotate90();
		} else if (rotation == 2) {
			result.rotateY180();
		} else if (3 == rotation) {
			result.rotateBy90();
		}

		Model2.decodeModel(result, skin, frame);
		if (1 == rotation) {
			result.rotateBy90();
		} else if (2 == rotation) {
			result.rotateY180();
		} else if (rotation == 3) {
			result.rotate90();
		}

		return result;
	}

	/**
	 * Stores mode with the same multiplier opcode 11 uses, so getRestartMode reads both the same
	 * way.
	 */
	@Override
	public void setRestartMode(int mode) {
		this.restartMode = mode * 387165705;
	}

	/**
	 * End frame minus start frame, both from opcode 15, each read through its own multiplier.
	 */
	public int computeDuration(int guard) {
		try {
			return this.endFrame * -1117964289 - 1828468311 * this.startFrame;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "io.au(" + ')');
		}
	}

	/**
	 * Instance form of animateDual without frame normalization, so on a frame-based sequence frame
	 * and otherFrame must already be non-negative positions.
	 */
	public Model2 animateWithBlend(Model2 model, int frame, AnimSequence other, int otherFrame) {
		if (debugMode && !isFrameValid(this, 2084343759) && !isFrameValid(other, 1975654562)) {
			return this.animateBlend(model, frame, other, otherFrame, (short) 493);
		}

		Model2 result = model.copyModel(false);
		boolean deferBase = false;
		AnimationBase baseFrames = null;
		ItemNode skeleton = null;
		if (isFrameValid(this, 2080924595)) {
			Widget skin = this.getModel((short) 4032);
			if (null == skin) {
				return result;
			}

			if (isFrameValid(other, 2051481788) && null == this.animMask) {
				Model2.decodeModel(result, skin, frame);
				return result;
			}

			skeleton = skin.base;
			Model2.renderModelData(result, skeleton, skin, frame, this.animMask, false, !isFrameValid(other, 2068530903));
		} else {
			int packed = this.frameIndexes[frame];
			baseFrames = DefinitionLoader2.loadDefinition(packed >> 16, 684750765);
			// frame now holds the in-archive index, and the deferred base pass and the fallback
			// below use that value.
			frame = packed & 0xffff;
			if (null == baseFrames) {
				return other.animateFrame(model, otherFrame, (byte) 24);
			}

			if (!isFrameValid(other, 1968813229) && (this.tweakIndexes == null || otherFrame == -1)) {
				result.applyFrame(baseFrames, frame);
				return result;
			}

			if (null == this.tweakIndexes || -1 == otherFrame) {
				result.applyFrame(baseFrames, frame);
				return result;
			}

			deferBase = isFrameValid(other, 2075193669);
			if (!deferBase) {
				result.applyFrameMasked(baseFrames, frame, this.tweakIndexes, false);
			}
		}

		if (isFrameValid(other, 1897848114)) {
			Widget otherSkin = other.getModel((short) 4032);
			if (null == otherSkin) {
				return result;
			}

			if (skeleton == null) {
				skeleton = otherSkin.base;
			}

			Model2.renderModelData(result, skeleton, otherSkin, otherFrame, this.animMask, true, true);
		} else {
			int packed = other.frameIndexes[otherFrame];
			AnimationBase otherFrames = DefinitionLoader2.loadDefinition(packed >> 16, 1062411087);
			int otherIndex = packed & 0xffff;
			if (null == otherFrames) {
				return this.animateFrame(model, frame, (byte) 24);
			}

			result.applyFrameMasked(otherFrames, otherIndex, this.tweakIndexes, true);
		}

		if (deferBase && baseFrames != null) {
			result.applyFrameMasked(baseFrames, frame, this.tweakIndexes, false);
		}

		ObjectUtil.resetState(result);
		return result;
	}

	/**
	 * Same steps as animateRelative and animateDetached, built on copyModel2.
	 */
	Model2 animateCopy(Model2 model, int frame) {
		if (!isFrameValid(this, 2099217229)) {
			int packed = this.frameIndexes[frame];
			AnimationBase frameSet = DefinitionLoader2.loadDefinition(packed >> 16, 915027804);
			int index = packed & 0xffff;
			if (frameSet == null) {
				return model.copyModel2(true);
			}

			Model2 result = model.copyModel2(!AnimationBase.hasAlphaTransform(frameSet, index, (byte) 1));
			result.applyFrame(frameSet, index);
			return result;
		}

		Widget loaded = WidgetCache.lookupOrLoad(fileId * 531650405, (byte) -102);
		Widget skin;
		if (loaded != null && WidgetUtil.isReady(loaded, (byte) -59)) {
			skin = loaded;
		} else {
			skin = null;
		}

		if (skin == null) {
			return model.copyModel2(true);
		}

		Model2 result = model.copyModel2(!skin.hasAlphaTransform((byte) 8));
		Model2.decodeModel(result, skin, frame);
		return result;
	}

	/**
	 * Static getSkinModel; sequence must be non-null.
	 */
	public static Widget getSkin(AnimSequence sequence) {
		if (sequence == null) {
			sequence.getScaledFrameCount();
		}

		if (isFrameValid(sequence, 2128917260)) {
			Widget loaded = WidgetCache.lookupOrLoad(sequence.fileId * 531650405, (byte) -60);
			Widget skin;
			if (null != loaded && WidgetUtil.isReady(loaded, (byte) -58)) {
				skin = loaded;
			} else {
				skin = null;
			}

			return skin;
		}

		return null;
	}

	/**
	 * Forwards to PlayerAppearance.decodeAppearance and returns its result unchanged.
	 */
	public static int computeCrc(AnimationState stream, int value, FrameListener sprite) {
		return PlayerAppearance.decodeAppearance(stream, value, sprite, (byte) 99);
	}

	/**
	 * Same value as getPlayLength, reached through computeDuration.
	 */
	public int getFrameDuration() {
		return this.computeDuration(-1794133253);
	}

	@Override
	public int getRestartMode() {
		return this.restartMode * -1355005895;
	}

	/**
	 * Same steps as animatePair and animateCombined, and as animateBlend without its guard.
	 */
	Model2 animateMasked(Model2 model, int frame, AnimSequence other, int otherFrame) {
		int packed = frameIndexes[frame];
		AnimationBase frameSet = DefinitionLoader2.loadDefinition(packed >> 16, 1865262500);
		int index = packed & 0xffff;
		if (frameSet == null) {
			return other.animateFrame(model, otherFrame, (byte) 24);
		}

		int otherPacked = other.frameIndexes[otherFrame];
		AnimationBase otherSet = DefinitionLoader2.loadDefinition(otherPacked >> 16, 2070197751);
		int otherIndex = otherPacked & 0xffff;
		if (otherSet == null) {
			Model2 result = model.copyModel(!AnimationBase.hasAlphaTransform(frameSet, index, (byte) -34));
			result.applyFrame(frameSet, index);
			return result;
		}

		Model2 result = model.copyModel(!AnimationBase.hasAlphaTransform(frameSet, index, (byte) -73) & !AnimationBase.hasAlphaTransform(otherSet, otherIndex, (byte) -124));
		result.applyTwoFrames(frameSet, index, otherSet, otherIndex, tweakIndexes);
		return result;
	}

	Model2 animateDetached(Model2 model, int frame) {
		if (!isFrameValid(this, 2047692879)) {
			int packed = this.frameIndexes[frame];
			AnimationBase frameSet = DefinitionLoader2.loadDefinition(packed >> 16, 1034094695);
			int index = packed & 0xffff;
			if (frameSet == null) {
				return model.copyModel2(true);
			}

			Model2 result = model.copyModel2(!AnimationBase.hasAlphaTransform(frameSet, index, (byte) -6));
			result.applyFrame(frameSet, index);
			return result;
		}

		Widget loaded = WidgetCache.lookupOrLoad(fileId * 531650405, (byte) -119);
		Widget skin;
		if (loaded != null && WidgetUtil.isReady(loaded, (byte) -34)) {
			skin = loaded;
		} else {
			skin = null;
		}

		if (skin == null) {
			return model.copyModel2(true);
		}

		Model2 result = model.copyModel2(!skin.hasAlphaTransform((byte) 8));
		Model2.decodeModel(result, skin, frame);
		return result;
	}

	/**
	 * Returns the field itself, so a caller that writes into the array changes this sequence.
	 */
	@Override
	public int[] getFrameLengths() {
		return this.frameLengths;
	}

	/**
	 * Pose for a given ClientState, turned by orientation. Negative frames on frame-based
	 * sequences interpolate, frame-based single frames use applyFrameFor, and skeletal ones come
	 * from loadModel and applyMayaFrame.
	 */
	public Model2 animateSkeleton(ClientState state, Model2 model, int frame, int orientation) {
		if (frame < 0 && !this.isMayaAnim()) {
			int packed = frame ^ Integer.MIN_VALUE;
			int progress = packed >> 16 & 0x3fff;
			int index = packed & 0xffff;
			int nextIndex = index + 1;
			// Past the end there is no next frame for a mayaIds id; otherwise it steps back by
			// frameStep, with no wrap flag here. Example: 10 frames, index 9, frameStep 0 leaves
			// next at 10, out of range, so nothing is blended.
			if (nextIndex >= this.frameIndexes.length) {
				if (mayaIds.contains(this.animId)) {
					nextIndex = -1;
				} else {
					nextIndex -= frameStep * 2063572441;
				}
			}

			int frameId = this.frameIndexes[index];
			AnimationBase frameSet = DefinitionLoader2.loadDefinition(frameId >> 16, 0);
			int frameIndex = frameId & 0xffff;
			int nextFrameIndex = -1;
			AnimationBase nextFrameSet = null;
			if (nextIndex >= 0 && nextIndex < this.frameIndexes.length) {
				int nextFrameId = this.frameIndexes[nextIndex];
				nextFrameSet = DefinitionLoader2.loadDefinition(nextFrameId >> 16, 0);
				nextFrameIndex = nextFrameId & 0xffff;
			}

			if (frameSet == null) {
				return model.copyForState(state, true);
			}

			Model2 result = model.copyForState(state, !frameSet.frames[frameIndex].transformsAlpha);
			int rotation = orientation & 3;
			// Turns use the Ccw methods: 270 before and 90 after for 1, 180 both times for 2, 90
			// before and 270 after for 3.
			if (rotation == 1) {
				result.rotateY270Ccw();
			} else if (rotation == 2) {
				result.rotateY180Ccw();
			} else if (rotation == 3) {
				result.rotateY90Ccw();
			}

			result.drawAnimated(state, frameSet, frameIndex, nextFrameSet, nextFrameIndex, progress, this.frameLengths[index]);
			if (rotation == 1) {
				result.rotateY90Ccw();
			} else if (rotation == 2) {
				result.rotateY180Ccw();
			} else if (rotation == 3) {
				result.rotateY270Ccw();
			}

			return result;
		}

		if (!this.isMayaAnim()) {
			int packed = this.frameIndexes[frame];
			AnimationBase frameSet = DefinitionLoader2.loadDefinition(packed >> 16, 0);
			int index = packed & 0xffff;
			if (frameSet == null) {
				return model.copyForState(state, true);
			}

			Model2 result = model.copyForState(state, !frameSet.isAlphaFrame(index));
			int rotation = orientation & 3;
			if (rotation == 1) {
				result.rotateY270Ccw();
			} else if (rotation == 2) {
				result.rotateY180Ccw();
			} else if (rotation == 3) {
				result.rotateY90Ccw();
			}

			result.applyFrameFor(state, frameSet, index);
			if (rotation == 1) {
				result.rotateY90Ccw();
			} else if (rotation == 2) {
				result.rotateY180Ccw();
			} else if (rotation == 3) {
				result.rotateY270Ccw();
			}

			return result;
		}

		if (frame < 0) {
			frame = (frame ^ Integer.MIN_VALUE) & 0xffff;
		}

		// Uses loadModel's cache and skin.isReady; an unavailable skin gives copyForState(state,
		// true) with no pose.
		Widget skin = loadModel(fileId * 531650405);
		if (skin != null && skin.isReady()) {
			Model2 result = model.copyForState(state, !skin.alphaAnimated);
			int rotation = orientation & 3;
			if (rotation == 1) {
				result.rotateY270Ccw();
			} else if (rotation == 2) {
				result.rotateY180Ccw();
			} else if (rotation == 3) {
				result.rotateY90Ccw();
			}

			result.applyMayaFrame(state, skin, frame);
			if (rotation == 1) {
				result.rotateY90Ccw();
			} else if (rotation == 2) {
				result.rotateY180Ccw();
			} else if (rotation == 3) {
				result.rotateY270Ccw();
			}

			return result;
		}

		return model.copyForState(state, true);
	}

	Model2 animatePair(Model2 model, int frame, AnimSequence other, int otherFrame) {
		int packed = frameIndexes[frame];
		AnimationBase frameSet = DefinitionLoader2.loadDefinition(packed >> 16, 1464795306);
		int index = packed & 0xffff;
		if (frameSet == null) {
			return other.animateFrame(model, otherFrame, (byte) 24);
		}

		int otherPacked = other.frameIndexes[otherFrame];
		AnimationBase otherSet = DefinitionLoader2.loadDefinition(otherPacked >> 16, 819118737);
		int otherIndex = otherPacked & 0xffff;
		if (otherSet == null) {
			Model2 result = model.copyModel(!AnimationBase.hasAlphaTransform(frameSet, index, (byte) -87));
			result.applyFrame(frameSet, index);
			return result;
		}

		Model2 result = model.copyModel(!AnimationBase.hasAlphaTransform(frameSet, index, (byte) -39) & !AnimationBase.hasAlphaTransform(otherSet, otherIndex, (byte) -51));
		result.applyTwoFrames(frameSet, index, otherSet, otherIndex, tweakIndexes);
		return result;
	}

	/**
	 * Reads opcodes up to a 0 byte like readLoop but with no end check; 1853907707 is above
	 * readOpcode's limit, so its guard checks never fire.
	 */
	void readAll(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(1879869689);
			if (0 == opcode) {
				return;
			}
			this.readOpcode(buffer, opcode, 1853907707);
		}
	}

	@Override
	public int getId() {
		return this.animId;
	}

	/**
	 * True when the read fileId is non-negative; usesMayaFile makes the same test.
	 */
	@Override
	public boolean isMayaAnim() {
		return isFrameValid(this, 1999948418);
	}

	Model2 animateCombined(Model2 model, int frame, AnimSequence other, int otherFrame) {
		int packed = frameIndexes[frame];
		AnimationBase frameSet = DefinitionLoader2.loadDefinition(packed >> 16, 1171041333);
		int index = packed & 0xffff;
		if (frameSet == null) {
			return other.animateFrame(model, otherFrame, (byte) 24);
		}

		int otherPacked = other.frameIndexes[otherFrame];
		AnimationBase otherSet = DefinitionLoader2.loadDefinition(otherPacked >> 16, 1958180772);
		int otherIndex = otherPacked & 0xffff;
		if (otherSet == null) {
			Model2 result = model.copyModel(!AnimationBase.hasAlphaTransform(frameSet, index, (byte) -118));
			result.applyFrame(frameSet, index);
			return result;
		}

		Model2 result = model.copyModel(!AnimationBase.hasAlphaTransform(frameSet, index, (byte) -11) & !AnimationBase.hasAlphaTransform(otherSet, otherIndex, (byte) -83));
		result.applyTwoFrames(frameSet, index, otherSet, otherIndex, tweakIndexes);
		return result;
	}

	/**
	 * Same steps as computeTimingDefaults but writes different stored defaults for fadeOut and
	 * speedIn, so their read values differ.
	 */
	void computeTimingPacked() {
		if (-1 == fadeOut * 721945921) {
			if (this.tweakIndexes == null && this.animMask == null) {
				this.fadeOut = 0;
			} else {
				this.fadeOut = 1855257369;
			}
		}

		if (-1 == 941029213 * speedIn) {
			if (this.tweakIndexes == null && this.animMask == null) {
				this.speedIn = 0;
			} else {
				this.speedIn = -1478128927;
			}
		}

		if (null != this.frameLengths) {
			this.totalLength = 0;

			for (int index = 0; index < this.frameLengths.length; ++index) {
				this.totalLength += 1370871375 * this.frameLengths[index];
			}
		}
	}

	/**
	 * Sets starting values in stored form; decoding replaces those the stream names, and
	 * computeTotals and the computeTiming methods test fadeOut and speedIn against -1 through
	 * their read multipliers.
	 */
	AnimSequence() {
		this.endFrame = 0;
		this.frameStep = 936963479;
		this.frameShift = 0;
		this.stretched = false;
		this.secondaryId = -2066091879;
		this.clipX = -1295400943;
		this.clipZ = -271282783;
		this.fadeIn = -1199986163;
		this.fadeOut = -157256385;
		this.speedIn = 799402763;
		this.restartMode = 774331410;
		this.looping = false;
	}

	/**
	 * Skeletal: end minus start; frame-based: frameIndexes length; neither: 1. getDuration counts
	 * frameLengths instead.
	 */
	@Override
	public int getNumFrames() {
		if (this.isMayaAnim()) {
			return this.getFrameDuration();
		}

		if (this.frameIndexes != null) {
			return this.frameIndexes.length;
		}

		return 1;
	}

	public boolean usesMayaFile() {
		return fileId * 531650405 >= 0;
	}

	/**
	 * Calls animateStatic on this sequence with guard -1.
	 */
	public Model2 animateStaticSelf(Model2 model, int frame) {
		return animateStatic(this, model, frame, (byte) -1);
	}

	public boolean isFrameOpaque(int frame) {
		if (clipX * 98619151 <= 0 && -523933281 * this.clipZ <= 0) {
			if (!isFrameValid(this, 1968724842)) {
				int packed = this.frameIndexes[frame];
				AnimationBase frameSet = DefinitionLoader2.loadDefinition(packed >> 16, 1179436560);
				int index = packed & 0xffff;
				if (frameSet == null) {
					return false;
				}

				return AnimationBase.hasAlphaTransform(frameSet, index, (byte) -44);
			}

			Widget loaded = WidgetCache.lookupOrLoad(fileId * 531650405, (byte) -16);
			Widget skin;
			if (loaded != null && WidgetUtil.isReady(loaded, (byte) -18)) {
				skin = loaded;
			} else {
				skin = null;
			}

			if (null == skin) {
				return false;
			}

			return skin.hasAlphaTransform((byte) 8);
		}

		return true;
	}

	public int getPlayLength() {
		return this.endFrame * -1117964289 - 1828468311 * this.startFrame;
	}

	/**
	 * Host-facing dual pose through animateDual with guard 2085538186.
	 */
	public Model getDualModel(Model2 model, int frame, AnimSequence other, int otherFrame) {
		return animateDual(this, model, frame, other, otherFrame, 2085538186);
	}

	/**
	 * Same codes as getMode without a guard: 0 ready, 1 not ready, 2 missing or frame-based.
	 */
	int getLoadState() {
		if (isFrameValid(this, 2104569623)) {
			Widget loaded = WidgetCache.lookupOrLoad(531650405 * fileId, (byte) -79);
			int state;
			if (null == loaded) {
				state = 2;
			} else {
				state = WidgetUtil.isReady(loaded, (byte) -9) ? 0 : 1;
			}

			return state;
		}

		return 2;
	}

	/**
	 * Static single-frame pose like animatePlain; sequence must be non-null.
	 */
	public static Model2 animateStaticPlain(AnimSequence sequence, Model2 model, int frame) {
		if (sequence == null) {
			sequence.isSimple(frame);
		}

		if (!isFrameValid(sequence, 2091092677)) {
			int packed = sequence.frameIndexes[frame];
			AnimationBase frameSet = DefinitionLoader2.loadDefinition(packed >> 16, 2057306204);
			int index = packed & 0xffff;
			if (null == frameSet) {
				return model.copyModel(true);
			}

			Model2 result = model.copyModel(!AnimationBase.hasAlphaTransform(frameSet, index, (byte) -126));
			result.applyFrame(frameSet, index);
			return result;
		}

		Widget loaded = WidgetCache.lookupOrLoad(531650405 * sequence.fileId, (byte) -32);
		Widget skin;
		if (null != loaded && WidgetUtil.isReady(loaded, (byte) -78)) {
			skin = loaded;
		} else {
			skin = null;
		}

		if (null == skin) {
			return model.copyModel(true);
		}

		Model2 result = model.copyModel(!skin.hasAlphaTransform((byte) 8));
		Model2.decodeModel(result, skin, frame);
		return result;
	}

	public Widget findSkinModel() {
		if (isFrameValid(this, 1965832440)) {
			Widget loaded = WidgetCache.lookupOrLoad(fileId * 531650405, (byte) -64);
			Widget skin;
			if (null != loaded && WidgetUtil.isReady(loaded, (byte) -74)) {
				skin = loaded;
			} else {
				skin = null;
			}

			return skin;
		}

		return null;
	}

	/**
	 * Reads frameCount through a different multiplier than getFrameCount.
	 */
	public int getScaledFrameCount() {
		return 1789255415 * this.frameCount;
	}

	/**
	 * Same as computeTimingDefaults except for fadeOut's stored default.
	 */
	void computeTimingVariant() {
		if (-1 == fadeOut * 721945921) {
			if (this.tweakIndexes == null && this.animMask == null) {
				this.fadeOut = 0;
			} else {
				this.fadeOut = 1315978525;
			}
		}

		if (-1 == 941029213 * speedIn) {
			if (this.tweakIndexes == null && this.animMask == null) {
				this.speedIn = 0;
			} else {
				this.speedIn = -1598805526;
			}
		}

		if (null != this.frameLengths) {
			this.totalLength = 0;

			for (int index = 0; index < this.frameLengths.length; ++index) {
				this.totalLength += 1370871375 * this.frameLengths[index];
			}
		}
	}

	// Counts the set bits of value.
	public static int bitCount(int value, byte guard) {
		try {
			// Adds neighbouring bits into 2-bit counts, then 4-bit, then per-byte counts, then
			// folds the halves; the final & 0xff keeps the total of 0 to 32. Example: 11, binary
			// 1011, gives pairs 6, nibbles 3 and result 3.
			int pairs = (value & 0x55555555) + (value >>> 1 & 0x55555555);
			int nibbles = (pairs >>> 2 & 0x33333333) + (pairs & 0x33333333);
			// Masking with 0x0f0f0f0f after the add keeps one count per byte before the byte sums
			// are folded together.
			int bytes = nibbles + (nibbles >>> 4) & 0xf0f0f0f;
			int halves = bytes + (bytes >>> 8);
			return halves + (halves >>> 16) & 0xff;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "io.ax(" + ')');
		}
	}

	public int getFrameCount() {
		return -2125263929 * this.frameCount;
	}

	/**
	 * Same readiness test as isLoaded; sequence must be non-null.
	 */
	public static boolean isLoadedFrame(AnimSequence sequence) {
		if (sequence == null) {
			sequence.readFrameCount();
		}

		if (isFrameValid(sequence, 1948390172)) {
			return sequence.getMode(502205979) == 0;
		}

		return sequence.frameIndexes != null && sequence.frameIndexes.length > 0 && DefinitionLoader2.loadDefinition(sequence.frameIndexes[0] >> 16, 584139126) != null;
	}

	public int readFrameCount() {
		return -2125263929 * this.frameCount;
	}

	/**
	 * Static getLoadState; sequence must be non-null.
	 */
	public static int getLoadStateOf(AnimSequence sequence) {
		if (sequence == null) {
			sequence.isLoaded();
		}

		if (isFrameValid(sequence, 2106187903)) {
			Widget loaded = WidgetCache.lookupOrLoad(531650405 * sequence.fileId, (byte) -85);
			int state;
			if (null == loaded) {
				state = 2;
			} else {
				state = WidgetUtil.isReady(loaded, (byte) -73) ? 0 : 1;
			}

			return state;
		}

		return 2;
	}

	/**
	 * Ready when skeletal and getMode returns 0, or frame-based with a first-frame archive that
	 * loads; isPlayable is identical.
	 */
	public boolean isLoaded() {
		if (isFrameValid(this, 2109099806)) {
			return this.getMode(502205979) == 0;
		}

		return this.frameIndexes != null && this.frameIndexes.length > 0 && DefinitionLoader2.loadDefinition(this.frameIndexes[0] >> 16, 1693609285) != null;
	}

	public boolean isPlayable() {
		if (isFrameValid(this, 2005069598)) {
			return this.getMode(502205979) == 0;
		}

		return this.frameIndexes != null && (this.frameIndexes.length > 0 && DefinitionLoader2.loadDefinition(this.frameIndexes[0] >> 16, 1934545348) != null);
	}

	/**
	 * Draws a map marker for (x, y) relative to the local player. Markers between 65 and 300 steps
	 * away, squared 4225 and 90000, become a 20 by 20 arrow on an inner circle of area; nearer or
	 * farther ones go to CameraOffset.drawDistantMarker. guard must be 2 on the arrow path.
	 */
	static final void drawMinimapMarker(Renderer view, int x, int y, int screenX, int screenY, int angle, Sprite sprite, Region area, byte guard) {
		try {
			Vector32 point = ScreenMode.loadMapRenderable(view, x, y, (byte) 0);
			int localX = (int) point.x;
			int localY = (int) point.z;
			// The point is released right after its two coordinates are copied out, so it must not
			// be read past this line.
			Vector32.release(point, -1448579225);
			// Both positions are divided by 32 before subtracting, so the deltas are in steps of
			// 32. Example: deltas 30 and 60 give 4500, inside the arrow ring.
			int deltaX = localX / 32 - -43096211 * client.localPlayerX / 32;
			int deltaY = localY / 32 - 2125579783 * client.localPlayerY / 32;
			int distanceSquared = deltaY * deltaY + deltaX * deltaX;
			// Markers in the ring between the two distances are drawn as an arrow at the edge.
			if (distanceSquared > 4225) {
				if (guard != 2) {
					throw new IllegalStateException();
				}

				if (distanceSquared < 90000) {
					if (guard != 2) {
						throw new IllegalStateException();
					}

					int sine = RenderContext.sinTable[angle];
					int cosine = RenderContext.cosTable[angle];
					// The delta is turned by angle with the sine and cosine tables, each product
					// shifted right by 16, before atan2 gives the arrow's direction.
					double theta = Math.atan2(sine * deltaY + cosine * deltaX >> 16, deltaY * cosine - sine * deltaX >> 16);
					// radius is half the area width less 25; the arrow is centred on the area,
					// moved by radius along theta and 10 pixels up.
					int radius = area.width * -590392079 / 2 - 25;
					int offsetX = (int) (Math.sin(theta) * radius);
					int offsetY = (int) (Math.cos(theta) * radius);
					int size = 20;
					SceneRenderer2.cachedModel.drawRotated(screenX + area.width * -590392079 / 2 - size / 2 + offsetX,
							screenY + area.height * -170473585 / 2 - size / 2 - offsetY - 10, size, size, 15, 15, theta, 256);
					return;
				}
			}

			CameraOffset.drawDistantMarker(screenX, screenY, deltaX, deltaY, angle, sprite, area);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "io.al(" + ')');
		}
	}

	/**
	 * Same steps as animateRotatedSet and animateWithRotation.
	 */
	Model2 animateLayerA(Model2 model, int frame, int orientation) {
		if (!isFrameValid(this, 2121231492)) {
			int packed = this.frameIndexes[frame];
			AnimationBase frameSet = DefinitionLoader2.loadDefinition(packed >> 16, 1343160810);
			int index = packed & 0xffff;
			if (null == frameSet) {
				return model.copyModel(true);
			}

			Model2 result = model.copyModel(!AnimationBase.hasAlphaTransform(frameSet, index, (byte) -59));
			int rotation = orientation & 3;
			if (rotation == 1) {
				result.rotate90();
			} else if (rotation == 2) {
				result.rotateY180();
			} else if (3 == rotation) {
				result.rotateBy90();
			}

			result.applyFrame(frameSet, index);
			if (rotation == 1) {
				result.rotateBy90();
			} else if (2 == rotation) {
				result.rotateY180();
			} else if (rotation == 3) {
				result.rotate90();
			}

			return result;
		}

		Widget loaded = WidgetCache.lookupOrLoad(531650405 * fileId, (byte) -53);
		Widget skin;
		if (null != loaded && WidgetUtil.isReady(loaded, (byte) -109)) {
			skin = loaded;
		} else {
			skin = null;
		}

		if (skin == null) {
			return model.copyModel(true);
		}

		Model2 result = model.copyModel(!skin.hasAlphaTransform((byte) 8));
		int rotation = orientation & 3;
		if (rotation == 1) {
			result.rotate90();
		} else if (rotation == 2) {
			result.rotateY180();
		} else if (3 == rotation) {
			result.rotateBy90();
		}

		Model2.decodeModel(result, skin, frame);
		if (1 == rotation) {
			result.rotateBy90();
		} else if (2 == rotation) {
			result.rotateY180();
		} else if (rotation == 3) {
			result.rotate90();
		}

		return result;
	}

	/**
	 * Concatenates count entries starting at offset, writing null entries as null. Entries must be
	 * CharSequence or the cast throws; guard -63641218 throws.
	 */
	public static String joinStrings(Object[] values, int offset, int count, int guard) {
		try {
			if (count == 0) {
				if (guard == -63641218) {
					throw new IllegalStateException();
				}

				return "";
			}

			if (1 == count) {
				if (guard == -63641218) {
					throw new IllegalStateException();
				}

				CharSequence single = (CharSequence) values[offset];
				if (null == single) {
					if (guard == -63641218) {
						throw new IllegalStateException();
					}

					return "null";
				}

				return single.toString();
			}

			// The first pass sizes the StringBuilder, counting 4 for each null; the second
			// appends. Example: ab, null, c gives 7 and abnullc.
			int end = count + offset;
			int length = 0;

			for (int index = offset; index < end; ++index) {
				if (guard == -63641218) {
					throw new IllegalStateException();
				}

				CharSequence value = (CharSequence) values[index];
				if (null == value) {
					if (guard == -63641218) {
						throw new IllegalStateException();
					}

					length += 4;
				} else {
					length += value.length();
				}
			}

			StringBuilder builder = new StringBuilder(length);

			for (int index = offset; index < end; ++index) {
				CharSequence value = (CharSequence) values[index];
				if (null == value) {
					builder.append("null");
				} else {
					builder.append(value);
				}
			}

			return builder.toString();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "io.ac(" + ')');
		}
	}

	/**
	 * Variant of animateFrame that bounds the next frame by frameLengths length rather than
	 * frameIndexes length, and builds on copyModel2, copyShared and applyFrameDirect.
	 */
	Model2 animateFrameAlt(Model2 model, int frame, byte guard) {
		if (frame < 0 && !this.isMayaAnim()) {
			int packed = frame ^ Integer.MIN_VALUE;
			int progress = packed >> 16 & 0x3fff;
			boolean wrap = (packed & 0x40000000) != 0;
			int index = packed & 0xffff;
			int nextIndex = index + 1;
			if (nextIndex >= this.frameLengths.length) {
				if (mayaIds.contains(this.animId)) {
					nextIndex = -1;
				} else if (frameStep * 2063572441 > 0) {
					nextIndex -= frameStep * 2063572441;
				} else if (wrap) {
					nextIndex = 0;
				}
			}

			int frameId = this.frameIndexes[index];
			AnimationBase frameSet = DefinitionLoader2.loadDefinition(frameId >> 16, 0);
			int frameIndex = frameId & 0xffff;
			int nextFrameIndex = -1;
			AnimationBase nextFrameSet = null;
			if (nextIndex >= 0 && nextIndex < this.frameLengths.length) {
				int nextFrameId = this.frameIndexes[nextIndex];
				nextFrameSet = DefinitionLoader2.loadDefinition(nextFrameId >> 16, 0);
				nextFrameIndex = nextFrameId & 0xffff;
			}

			if (frameSet == null) {
				return model.copyModel(true);
			}

			Model2 result = model.copyModel2(!frameSet.frames[frameIndex].transformsAlpha);
			result.drawAnimated(ClientState.current, frameSet, frameIndex, nextFrameSet, nextFrameIndex, progress, this.frameLengths[index]);
			return result;
		}

		if (frame < 0) {
			frame = (frame ^ Integer.MIN_VALUE) & 0xffff;
		}

		int check = 24;

		try {
			Model2 result;
			if (!isFrameValid(this, 2143329539)) {
				if (check != 24) {
					throw new IllegalStateException();
				}

				int packed = this.frameIndexes[frame];
				AnimationBase frameSet = DefinitionLoader2.loadDefinition(packed >> 16, 934457459);
				int index = packed & 0xffff;
				if (null == frameSet) {
					if (check != 24) {
						throw new IllegalStateException();
					}

					result = model.copyForRender(true);
				} else {
					Model2 copy = model.copyShared(!AnimationBase.hasAlphaTransform(frameSet, index, (byte) -10));
					copy.applyFrameDirect(frameSet, index);
					result = copy;
				}
			} else {
				Widget loaded = WidgetCache.lookupOrLoad(531650405 * this.fileId, (byte) -34);
				Widget skin;
				if (null != loaded) {
					if (check != 24) {
						throw new IllegalStateException();
					}

					if (WidgetUtil.isReady(loaded, (byte) -47)) {
						skin = loaded;
					} else {
						skin = null;
					}
				} else {
					skin = null;
				}

				if (null == skin) {
					if (check != 24) {
						throw new IllegalStateException();
					}

					result = model.copyShared(true);
				} else {
					boolean shared;
					if (!skin.hasAlphaTransform((byte) 8)) {
						if (check != 24) {
							throw new IllegalStateException();
						}

						shared = true;
					} else {
						shared = false;
					}

					Model2 copy = model.copyShared(shared);
					Model2.decodeModel(copy, skin, frame);
					result = copy;
				}
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "io.ay(" + ')');
		}
	}

	/**
	 * Same test as isFrameVisible.
	 */
	public boolean isFrameHidden(int frame) {
		if (clipX * 98619151 <= 0 && -523933281 * this.clipZ <= 0) {
			if (!isFrameValid(this, 1901542387)) {
				int packed = this.frameIndexes[frame];
				AnimationBase frameSet = DefinitionLoader2.loadDefinition(packed >> 16, 1420719816);
				int index = packed & 0xffff;
				if (frameSet == null) {
					return false;
				}

				return AnimationBase.hasAlphaTransform(frameSet, index, (byte) -25);
			}

			Widget loaded = WidgetCache.lookupOrLoad(fileId * 531650405, (byte) -81);
			Widget skin;
			if (loaded != null && WidgetUtil.isReady(loaded, (byte) -120)) {
				skin = loaded;
			} else {
				skin = null;
			}

			if (null == skin) {
				return false;
			}

			return skin.hasAlphaTransform((byte) 8);
		}

		return true;
	}

	// A non-negative file id marks a skeletal (Maya) animation; a null sequence throws a NullPointerException.
	public static boolean isFrameValid(AnimSequence sequence, int guard) {
		if (sequence == null) {
			return sequence.isFrameHidden(guard);
		}

		try {
			// Every animate method branches on this: true sends it to the Widget skin path, false
			// to frameIndexes.
			return sequence.fileId * 531650405 >= 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "io.ag(" + ')');
		}
	}

	/**
	 * Instance form of animateDual with this as primary; it uses copyForRender for the starting
	 * copy, applyFrameDirect for whole-frame early returns and applyMaskedOverlay for the deferred
	 * base pass.
	 */
	public Model2 animateDualAlt(Model2 model, int frame, AnimSequence secondary, int secondaryFrame, int guard) {
		if (frame < 0) {
			frame = (frame ^ Integer.MIN_VALUE) & 0xffff;
		}

		if (secondaryFrame < 0) {
			secondaryFrame = (secondaryFrame ^ Integer.MIN_VALUE) & 0xffff;
		}

		int baseFrame = frame;
		int check = 2085538186;

		try {
			if (debugMode && !isFrameValid(this, 1971414797)) {
				if (check == 1625510988) {
					throw new IllegalStateException();
				}

				if (!isFrameValid(secondary, 1874907099)) {
					if (check == 1625510988) {
						throw new IllegalStateException();
					}

					return this.animateBlend(model, baseFrame, secondary, secondaryFrame, (short) 22506);
				}
			}

			Model2 result = model.copyForRender(false);
			boolean deferBase = false;
			AnimationBase baseFrames = null;
			ItemNode skeleton = null;
			if (isFrameValid(this, 2063309818)) {
				if (check == 1625510988) {
					throw new IllegalStateException();
				}

				Widget skin = this.getModel((short) 4032);
				if (null == skin) {
					if (check == 1625510988) {
						throw new IllegalStateException();
					}

					return result;
				}

				if (isFrameValid(secondary, 1973729306) && null == this.animMask) {
					if (check == 1625510988) {
						throw new IllegalStateException();
					}

					Model2.decodeModel(result, skin, baseFrame);
					return result;
				}

				skeleton = skin.base;
				boolean[] mask = this.animMask;
				boolean blendOther;
				if (!isFrameValid(secondary, 1927453725)) {
					if (check == 1625510988) {
						throw new IllegalStateException();
					}

					blendOther = true;
				} else {
					blendOther = false;
				}

				Model2.renderModelData(result, skeleton, skin, baseFrame, mask, false, blendOther);
			} else {
				int packed = this.frameIndexes[baseFrame];
				baseFrames = DefinitionLoader2.loadDefinition(packed >> 16, 1095734613);
				baseFrame = packed & 0xffff;
				if (null == baseFrames) {
					if (check == 1625510988) {
						throw new IllegalStateException();
					}

					return secondary.animateFrame(model, secondaryFrame, (byte) 24);
				}

				if (!isFrameValid(secondary, 1990343258)) {
					if (check == 1625510988) {
						throw new IllegalStateException();
					}

					if (this.tweakIndexes == null) {
						result.applyFrameDirect(baseFrames, baseFrame);
						return result;
					}

					if (check == 1625510988) {
						throw new IllegalStateException();
					}

					if (secondaryFrame == -1) {
						if (check == 1625510988) {
							throw new IllegalStateException();
						}

						result.applyFrameDirect(baseFrames, baseFrame);
						return result;
					}
				}

				// Reached here only with a skeletal secondary, and uses applyFrame rather than
				// applyFrameDirect.
				if (null == this.tweakIndexes || -1 == secondaryFrame) {
					result.applyFrame(baseFrames, baseFrame);
					return result;
				}

				deferBase = isFrameValid(secondary, 2018043385);
				if (!deferBase) {
					if (check == 1625510988) {
						throw new IllegalStateException();
					}

					result.applyFrameMasked(baseFrames, baseFrame, this.tweakIndexes, false);
				}
			}

			if (isFrameValid(secondary, 1998226274)) {
				if (check == 1625510988) {
					throw new IllegalStateException();
				}

				Widget otherSkin = secondary.getModel((short) 4032);
				if (null == otherSkin) {
					if (check == 1625510988) {
						throw new IllegalStateException();
					}

					return result;
				}

				if (skeleton == null) {
					if (check == 1625510988) {
						throw new IllegalStateException();
					}

					skeleton = otherSkin.base;
				}

				Model2.renderModelData(result, skeleton, otherSkin, secondaryFrame, this.animMask, true, true);
			} else {
				int packed = secondary.frameIndexes[secondaryFrame];
				AnimationBase otherFrames = DefinitionLoader2.loadDefinition(packed >> 16, 620716758);
				int otherIndex = packed & 0xffff;
				if (null == otherFrames) {
					return this.animateFrame(model, baseFrame, (byte) 24);
				}

				result.applyFrameMasked(otherFrames, otherIndex, this.tweakIndexes, true);
			}

			if (deferBase) {
				if (check == 1625510988) {
					throw new IllegalStateException();
				}

				if (baseFrames != null) {
					if (check == 1625510988) {
						throw new IllegalStateException();
					}

					result.applyMaskedOverlay(baseFrames, baseFrame, this.tweakIndexes, false);
				}
			}

			ObjectUtil.resetState(result);
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "io.ab(" + ')');
		}
	}
}
