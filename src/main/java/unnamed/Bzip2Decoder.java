/*
 * Holds the working state for a block decoder: fixed limits set once, bit-reading counters, byte
 * buffers, per-byte counts and flags, and six coding tables of 258 entries each, all allocated by
 * the constructor. A separate static method recomputes the camera each time it is called, first
 * its position and then its pitch and yaw, from either the player's tile or the animation sources
 * on the client. The two parts share no state.
 */
package unnamed;

public final class Bzip2Decoder {

	byte[][] codeLengths;
	int[] byteCounts;
	final int rangeCount;
	int blockLength;
	final int tableCount;
	int origPointer;
	/** The bzip2 block's origin pointer, read through 1851266229. */
	int blockOrigin;
	final int maxBlockSize;
	byte[] blockData;
	byte[] tempData;
	final int maxRunLength;
	int bitBuffer;
	byte[] outputBuffer;
	int[][] tableCosts;
	int bitCount;
	int selectorCount;
	int currentGroup;
	byte currentByte;
	int groupPos;
	int inputPos;
	int outputPos;
	final int maxSelectors;
	static int[] crcTable;
	int runLength;
	int mtfPos;
	boolean[] inUseRanges;
	int inUseCount;
	int[] cumulativeCounts;
	int lastChar;
	boolean[] inUse;
	final int alphaSize;
	int tableIndex;
	byte[] mtfBuffer;
	int[] mtfIndices;
	byte[] seqToUnseq;
	int[][] tableLimits;
	byte[] inputBuffer;
	int[][] tablePerms;
	int[] tableMinLens;
	int blockCrc;

	/**
	 * Sizes every array from the final limits: four 6-by-258 tables, 16 range flags and indices,
	 * 256 byte counts with one extra cumulative slot, and two 18002-byte buffers. blockData,
	 * outputBuffer and the static crcTable are not allocated here. The bit buffer and bit count
	 * both start at zero.
	 */
	Bzip2Decoder() {
		this.maxRunLength = 4096;
		this.rangeCount = 16;
		this.alphaSize = 258;
		this.tableCount = 6;
		this.maxSelectors = 50;
		this.maxBlockSize = 18002;
		this.inputBuffer = new byte[this.maxBlockSize];
		this.tempData = new byte[this.maxBlockSize];
		this.bitBuffer = 0;
		this.bitCount = 0;
		this.byteCounts = new int[256];
		this.cumulativeCounts = new int[257];
		this.inUse = new boolean[256];
		this.inUseRanges = new boolean[this.rangeCount];
		this.seqToUnseq = new byte[256];
		this.mtfBuffer = new byte[this.maxRunLength];
		this.mtfIndices = new int[this.rangeCount];
		this.codeLengths = new byte[this.tableCount][this.alphaSize];
		this.tableLimits = new int[this.tableCount][this.alphaSize];
		this.tableCosts = new int[this.tableCount][this.alphaSize];
		this.tablePerms = new int[this.tableCount][this.alphaSize];
		this.tableMinLens = new int[this.tableCount];
	}

	/**
	 * Position comes first and angles second, because the look-at branch measures from the camera
	 * position that has just been set. A nonzero guard throws IllegalStateException in most
	 * branches, but returns quietly in the absolute-height branch.
	 */
	static final void updateCameraTarget(byte guard) {
		try {
			if (!client.cameraPositionAnimated) {
				if (guard != 0) {
					throw new IllegalStateException();
				} else {
					// Without position animation the camera sits over a tile, and its height is
					// the terrain height there minus a stored offset.
					int tileX = Constants.toFineCoordinate(StringArraySorterC.loadCount * -1611081917, (byte) 99);
					int tileY = Constants.toFineCoordinate(ColorTag.pendingCount * 205701047, (byte) 1);
					int tileZ = Layout.getTileHeight(LoginState.defaultHandler, tileX, tileY, LoginState.defaultHandler.plane * 267563645, -502517207) - -282725025 * XpTable.activeIndex;
					BufferSizes.placeCamera(tileX, tileZ, tileY, -2131555963);
				}
			} else if (null != client.cameraPositionSource) {
				if (guard != 0) {
					throw new IllegalStateException();
				} else {
					ActionHandler.cameraX = client.cameraPositionSource.getFlags((byte) -5) * 468317307;
					CameraCoords.cameraY = client.cameraPositionSource.getEndAt(1462464381) * -1388936545;
					// In absolute mode the source's value becomes the height directly. Otherwise
					// it is taken as a distance below the ground height under the new x and y.
					if (client.cameraHeightAbsolute) {
						if (guard != 0) {
							return;
						}
						CameraElevation.cameraZ = client.cameraPositionSource.getStartAt(-443159021) * 1724170331;
					} else {
						int groundHeight = Layout.getTileHeight(LoginState.defaultHandler, -1003238733 * ActionHandler.cameraX, CameraCoords.cameraY * 1065097567,
								LoginState.defaultHandler.plane * 267563645, 1325730529);
						CameraElevation.cameraZ = (groundHeight - client.cameraPositionSource.getStartAt(-443159021)) * 1724170331;
					}

					// The source is advanced only after it has been read, so the next call reads
					// the following step.
					client.cameraPositionSource.advanceElapsed(1569548217);
				}
			}

			// Without rotation animation the camera is aimed at the look target. Pitch comes from
			// the height difference over the horizontal distance, and yaw comes from the x and y
			// differences.
			if (!client.cameraRotationAnimated) {
				int targetX = Constants.toFineCoordinate(RequestTask.pendingCount * 872768247, (byte) 21);
				int targetY = Constants.toFineCoordinate(LookTarget.tileY * -88559899, (byte) 80);
				int targetHeight = Layout.getTileHeight(LoginState.defaultHandler, targetX, targetY, 267563645 * LoginState.defaultHandler.plane, -945088146)
						- -238218701 * HeightGradients.lookHeightOffset;
				int dx = targetX - -1003238733 * ActionHandler.cameraX;
				int dHeight = targetHeight - -1062572077 * CameraElevation.cameraZ;
				int dy = targetY - 1065097567 * CameraCoords.cameraY;
				int horizontal = (int) Math.sqrt(dx * dx + dy * dy);
				// angles in 2048 units per full turn
				int pitch = (int) (Math.atan2(dHeight, horizontal) * 325.9490051269531) & 2047;
				int yaw = (int) (Math.atan2(dx, dy) * -325.9490051269531) & 2047;
				CameraControl.setAngles(pitch, yaw, 1069154688);
			} else {
				if (null != client.cameraPitchSource) {
					ViewAngles.cameraPitch = client.cameraPitchSource.interpolateAt(-1898969522) * -183258637;
					// The interpolated pitch is clamped to 128..383 before it is stored.
					ViewAngles.cameraPitch = Math.min(Math.max(608456507 * ViewAngles.cameraPitch, 128), 383) * -183258637;
					client.cameraPitchSource.advanceElapsed(51689235);
				}

				if (null != client.cameraYawSource) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					// Yaw is masked into 0..2047 and is not clamped like pitch.
					Camera.cameraYaw = (client.cameraYawSource.interpolateAt(-1898969522) & 2047) * 1587303199;
					client.cameraYawSource.advanceElapsed(1410701774);
				}
			}
		} catch (RuntimeException re) {
			// Any RuntimeException is rethrown wrapped, with a tag naming this method.
			throw ErrorWrapper.wrapError(re, "xx.hd(" + ')');
		}

	}
}
