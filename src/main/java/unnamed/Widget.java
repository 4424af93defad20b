package unnamed;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * A skeletal animation: curves over time for the bones of a skeleton (its pose transforms) and
 * for the entries of its skin (transparency), loaded by MapRegion.openRegion from two archives.
 * <p>
 * File layout (frames archive, group id >> 16, file id & 0xffff): version byte, skeleton id
 * (unsigned short, the group of the skeletons archive whose file 0 is the skin, an ItemNode);
 * then, read on the shared executor by a VersionedReadTask: duration (unsigned short), pose
 * index (byte, which of the bones' poses the curves start from), curve count (unsigned short)
 * and the curves. Each curve is a target kind byte (0 a bone, 1 a skin entry), the target index
 * (unsigned short) and a SampledCurve as readEntries reads it; the curve's mode byte (its third
 * byte) gives the component: 0 to 2 rotation x, y, z, 3 to 5 translation, 6 to 8 scale (a skin
 * entry uses component 0 only, its transparency).
 */
public class Widget {

	/** Decodes the animations off the loading thread (made by MapRegion.openRegion). */
	public static ThreadPoolExecutor executor;
	/** The processors of the machine, times 1906920519. */
	public static int processorCount;

	/** The skin the animation is made for. */
	public ItemNode base;
	/** Curves by skin entry, then component (only component 0, transparency, is used). */
	public SampledCurve[][] curves;
	/** Curves by bone, then component (0 to 8). */
	SampledCurve[][] boneCurves;
	/** Per skin entry: 0, or the channel (entry + 1) that sample reads its transparency from. */
	public int[] channelIds;
	/** True when a transparency curve is present (the model's alpha is then not shared). */
	public boolean alphaAnimated;
	/** The duration in frames, times -1961256747. */
	public int frameCount;
	/** The index of the bones' pose the curves start from, times -1829400443. */
	public int poseIndex;
	/** The bones the animation moves. */
	public Set idSet = new HashSet();
	/** Tick at which a caller last restarted the animation (LoginState2.resetTimer writes it). */
	public int timer;
	/** The decoding task; the animation is ready when it is done. */
	Future future;

	/**
	 * executor must exist before any Widget is built, or submit throws; only the header is read
	 * here, on the calling thread.
	 */
	Widget(Buffer2 frames, Buffer2 skeletons, int id) {
		// The id packs the group in its high 16 bits and the file in its low 16: 0x00050003 is
		// group 5, file 3.
		Buffer buffer = new Buffer(frames.getFile(id >> 16 & 0xffff, id & 0xffff, (byte) -55));
		int version = buffer.readUnsignedByte(0);
		int skeletonId = buffer.readUnsignedShort();
		this.base = new ItemNode(skeletonId, skeletons.getFile(skeletonId, 0, (byte) -24));
		// The buffer now belongs to the task, which reads on from the current position; nothing
		// here may read it again.
		this.future = executor.submit(new VersionedReadTask(this, buffer, version));
	}

	/** Reads the curves (the part after the header); runs on the executor. */
	public void readVersion(Buffer buffer, int version, int guard) {
		// Both are stored encoded; getFrameIndex decodes poseIndex.
		frameCount = buffer.readUnsignedShort() * -1766924163;
		poseIndex = buffer.readUnsignedByte(0) * -1846548403;
		int entries = base.getCount();
		FrameSet bones = ItemNode.groupOf(base, 0);
		curves = new SampledCurve[entries][];
		channelIds = new int[entries];
		// A skin without a bone group gets no bone curve slots.
		boneCurves = new SampledCurve[bones == null ? 0 : bones.length((byte) 0)][];
		int count = buffer.readUnsignedShort();
		for (int i = 0; i < count; i++) {
			int kind = buffer.readUnsignedByte(0);
			int index = buffer.readUnsignedShort();
			// start is the curve's first byte; the component is read back from the array at start
			// + 2 after readEntries has moved past it.
			int start = buffer.position * 1342780201;
			SampledCurve curve = new SampledCurve();
			curve.readEntries(buffer, version);
			int component = buffer.buffer[start + 2] & 255;
			curve.buildSamples();
			if (kind == 0) {
				// The nine-slot row is made on a bone's first curve; a second curve for the same
				// bone and component replaces the first.
				if (boneCurves[index] == null) {
					boneCurves[index] = new SampledCurve[9];
				}
				boneCurves[index][component] = curve;
				idSet.add(index);
			} else if (component == 0) {
				curves[index] = new SampledCurve[] { curve };
				// Stored as entry + 1 so that 0 means the entry has no transparency curve.
				channelIds[index] = index + 1;
				alphaAnimated = true;
			}
		}
	}

	/** True once the curves are decoded. */
	public boolean isReady() {
		// Until this is true the curve arrays may be missing or partly filled, so nothing else
		// should read them.
		return future.isDone();
	}

	/** The transparency change of a channel (skin entry + 1) at frame. */
	public float sample(int channel, int frame) {
		// channel must be a nonzero value from channelIds; 0 would index entry -1.
		return SampledCurve.sampleAt(curves[channel - 1][0], frame, 2129606964);
	}

	public boolean hasAlphaTransform(byte guard) {
		return alphaAnimated;
	}

	public boolean hasAlphaTransforms(byte guard) {
		return alphaAnimated;
	}

	public boolean hasAlphaFrames(byte guard) {
		return alphaAnimated;
	}

	public boolean hasExtraData(byte guard) {
		return alphaAnimated;
	}

	public boolean hasFrames(byte guard) {
		return alphaAnimated;
	}

	/** The pose index the skin applies the bones with. */
	public static int getFrameIndex(Widget widget, short guard) {
		return widget.poseIndex * -1829400443;
	}

	public static int frameIndex(Widget widget, short guard) {
		return getFrameIndex(widget, guard);
	}

	public static int getFrameId(Widget widget, short guard) {
		return getFrameIndex(widget, guard);
	}

	public static int getRenderFlags(Widget widget, short guard) {
		return getFrameIndex(widget, guard);
	}

	/** Sets the bone's transform in the current state for frame. */
	public void drawModel(int frame, ModelGroup bone, int boneIndex, int pose, int guard) {
		drawModelTo(ClientState.current, frame, bone, boneIndex, pose);
	}

	/**
	 * Sets the bone's local transform in state for frame: scale, then rotation, then translation,
	 * each component from its curve or, without one, from the bone's pose.
	 */
	public void drawModelTo(ClientState state, int frame, ModelGroup bone, int boneIndex, int pose) {
		ClientSlot slot = state.slots[bone.slot];
		// A bone past the end of boneCurves, or without curves, takes its pose transform
		// unchanged.
		SampledCurve[] c = boneIndex < boneCurves.length ? boneCurves[boneIndex] : null;
		if (c == null) {
			slot.base.copyFrom(bone.getModel(pose, 1826925629), 0);
		} else {
			float[] rotation = ModelGroup.getBounds(bone, pose);
			float[] translation = bone.getPositionsOf(pose);
			float[] scale = bone.getColoursOf(pose);
			float rx = value(c[0], frame, rotation[0]);
			float ry = value(c[1], frame, rotation[1]);
			float rz = value(c[2], frame, rotation[2]);
			float sx = value(c[6], frame, scale[0]);
			float sy = value(c[7], frame, scale[1]);
			float sz = value(c[8], frame, scale[2]);
			// The pose angles are those of the inverse transform, so the rotation is conjugated.
			Matrix4 q = Matrix4.obtainNew();
			q.setEulerAngles(ry, rx, rz, (byte) 0);
			q.x = -q.x;
			q.y = -q.y;
			q.z = -q.z;
			Matrix42 m = slot.base;
			// setIdentity also zeroes the translation that the curves or the pose fill in below.
			m.setIdentity(0);
			m.applyRotationX(q, (byte) 0);
			// q comes from a pool; it is handed back once the rotation is copied and must not be
			// used after.
			Matrix4.recycle(q, (byte) 0);
			// Scaling the columns after the rotation gives rotation times scale, so a point is
			// scaled before it is rotated.
			m.m0 *= sx;
			m.m1 *= sx;
			m.m2 *= sx;
			m.m4 *= sy;
			m.m5 *= sy;
			m.m6 *= sy;
			m.m8 *= sz;
			m.m9 *= sz;
			m.m10 *= sz;
			m.m12 = value(c[3], frame, translation[0]);
			m.m13 = value(c[4], frame, translation[1]);
			m.m14 = value(c[5], frame, translation[2]);
		}
		// Both branches mark the slot and the bone stale, so the new transform is picked up.
		slot.matrixDirty = true;
		slot.transformedDirty = true;
		bone.secondaryStale = true;
		bone.bufferStale = true;
	}

	static float value(SampledCurve curve, int frame, float otherwise) {
		// A missing component curve keeps the pose value; e.g. a bone animated only in rotation
		// keeps its pose translation and scale.
		return curve == null ? otherwise : SampledCurve.sampleAt(curve, frame, 2129606964);
	}

	/** True when the text is a whole number (what script op 4036 parses). */
	public static boolean hasName(String text, int guard) {
		// trim allows surrounding spaces; an empty string or a number outside the int range throws
		// NumberFormatException and gives false. A null text throws NullPointerException instead.
		try {
			Integer.parseInt(text.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Script ops 6600-6699, the world map view (ScreenMode.cachedState, made by the loading stage):
	 * 6600 pops an element category and 1 to show it or 0 to hide it (ListToggles.toggle); 6601
	 * pops the id of an area of the geography archive, a packed position (-1 for the local
	 * player's) and 1 or 0, and shows that area centred on the position (ArrayType.showWorldMapArea).
	 * Returns 1 when handled, 2 for any other op of the group.
	 */
	static int runScriptOp(int opcode, OpcodeContext script, boolean flag, byte guard) {
		try {
			if (opcode == 6600) {
				// The stack index is lowered first, so the popped values start at the new top: the
				// category there and the show flag after it.
				ItemContainerStore.lastContainerId -= 153761830;
				int category = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
				boolean show = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 1] == 1;
				ListToggles.toggle(ScreenMode.cachedState, category, show);
				return 1;
			} else if (opcode == 6601) {
				// Three values are popped: area at the new top, then the packed position, then the
				// flag.
				ItemContainerStore.lastContainerId -= 230642745;
				int area = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
				int packed = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 1];
				boolean highPriority = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 2] == 1;
				// A packed -1 passes no coordinate.
				ArrayType.showWorldMapArea(area, packed == -1 ? null : new Coordinate(packed), highPriority, 0);
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			// Any runtime error is rethrown wrapped, with this method's name added to the message.
			throw ErrorWrapper.wrapError(e, "Widget.runScriptOp(" + ')');
		}
	}
}
