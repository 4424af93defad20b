package unnamed;

/**
 * Holds what its callers use of Widget.
 */
public class Widget {

	public int alphaAnimated;
	public int animationId;
	public int base;
	public int[] channelIds;
	public int clientCode;
	public int clipMask;
	public int[][] curves;
	public static java.util.concurrent.ThreadPoolExecutor executor;
	public int frameCount;
	public Object idSet;
	public int itemNode;
	public int node;
	public Object[] onOpArgs;
	public static int processorCount;
	public int timer;

	public static int applyLighting(int p0, int p1, int p2) {
		return 0;
	}

	public static int applyShading(int p0, int p1, int p2) {
		return 0;
	}

	public static int blend(int p0, int p1, int p2) {
		return 0;
	}

	public void drawModel(int p0, ModelGroup p1, int p2, int p3, int p4) {
	}

	public void drawModelTo(ClientState p0, int p1, ModelGroup p2, int p3, int p4) {
	}

	public void drawOverlay(int p0, int p1, int p2, int p3, int p4) {
	}

	public void ensureLoaded() {
	}

	public static int frameIndex(Widget p0, short p1) {
		return 0;
	}

	public static int getFrameId(Widget p0, short p1) {
		return 0;
	}

	public static int getFrameIndex(Widget p0, short p1) {
		return 0;
	}

	public static int getRenderFlags(Widget p0, short p1) {
		return 0;
	}

	public boolean hasAlphaFrames(byte p0) {
		return false;
	}

	public boolean hasAlphaTransform(byte p0) {
		return false;
	}

	public boolean hasAlphaTransforms(byte p0) {
		return false;
	}

	public boolean hasExtraData(byte p0) {
		return false;
	}

	public boolean hasFrames(byte p0) {
		return false;
	}

	public static boolean hasName(String p0, int p1) {
		return false;
	}

	public void invalidate() {
	}

	public boolean isReady() {
		return false;
	}

	public static Widget lookup(int p0) {
		return null;
	}

	public void readVersion(Buffer p0, int p1, int p2) {
	}

	public void refresh(int p0) {
	}

	public static int runScriptOp(int p0, OpcodeContext p1, boolean p2, byte p3) {
		return 0;
	}

	public int sample(int p0, int p1) {
		return 0;
	}

	public static int shadeColor(int p0, int p1, int p2) {
		return 0;
	}

	public void updateDrag(int p0, int p1, boolean p2, boolean p3, byte p4) {
	}

	public void updateSelection(int p0, int p1, int p2, int p3, int p4, int p5, int p6) {
	}
}
