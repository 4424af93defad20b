/*
 * Holds a 3x4 affine transform, a 3x3 rotation block m00..m22 with translation column tx, ty, tz,
 * that can be reset to identity, rotated about the X, Y or Z axis, shifted and printed row by row.
 * Each rotation mixes two rows of the matrix, translation included, so it acts after the transform
 * already held, while each shift adds to the translation column alone. Alongside sit static
 * helpers of other kinds: one starts a map load on the client's shared loading state, one
 * quicksorts parallel int arrays by key, one reads a grid's flag count and one sets a component's
 * visibilityMask.
 */
package unnamed;

public class ObjectArraySorter {

	/**
	 * Rotation element in row 0, column 2; rows are m0x, m1x, m2x, each with tx, ty or tz as its
	 * fourth column, which is the order toString prints them in.
	 */
	float m02;
	static int frameCount;
	float m10;
	float m01;
	float m11;
	float m21;
	float tz;
	float m12;
	float m00;
	float tx;
	float ty;
	float m20;

	float m22;

	/**
	 * Shared instance that starts as identity; it is mutable, so any rotate or translate call on
	 * it changes it for every reader.
	 */
	public static ObjectArraySorter IDENTITY;
	
	static {
		new ObjectArraySorter();
		IDENTITY = new ObjectArraySorter();
	}
	static final int DEFAULT_SIZE = 40;


	/**
	 * New matrices start as identity through initIdentity; the byte argument is not read.
	 */
	public ObjectArraySorter() {
		initIdentity((byte)-114);
	}



	/**
	 * Adds the offsets to the translation column only, so the shift happens after the held
	 * rotation; the byte is not read, and runtime failures are rethrown through ErrorWrapper with
	 * a tag for this method.
	 */
	public void translate(float dx, float dy, float dz, byte fillerByte) {
		try {
			tx += dx;
			ty += dy;
			tz += dz;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex,"rr.ao(" + ')');
		}
	}

	public static void rotateZ(ObjectArraySorter matrix, float angle) {
		if (matrix == null) {
			matrix.translateBy(angle, angle, angle);
		} else {
			// Premultiplies by a Z rotation, mixing rows 0 and 1 column by column, translation
			// included. For identity and angle pi/2, cos 0 and sin 1 give m00 0, m10 1, m01 -1,
			// m11 0, so the X axis maps to Y.
			float cos = (float) Math.cos(angle);
			float sin = (float) Math.sin(angle);

			// Row 0 is copied first because it is overwritten before row 1 is computed from its
			// old values.
			float m00 = matrix.m00;
			float m01 = matrix.m01;
			float m02 = matrix.m02;
			float m03 = matrix.tx;
			matrix.m00 = m00 * cos - matrix.m10 * sin;
			matrix.m10 = m00 * sin + matrix.m10 * cos;
			matrix.m01 = m01 * cos - matrix.m11 * sin;
			matrix.m11 = m01 * sin + matrix.m11 * cos;
			matrix.m02 = m02 * cos - matrix.m12 * sin;
			matrix.m12 = m02 * sin + matrix.m12 * cos;
			matrix.tx = m03 * cos - matrix.ty * sin;
			matrix.ty = m03 * sin + matrix.ty * cos;
		}
	}
	/**
	 * Same Z rotation as the static form, applied to this matrix; the int is not read, and runtime
	 * failures are wrapped with a method tag.
	 */
	void rotateZ(float angle, int next) {
		try {
			float cos = (float) Math.cos(angle);
			float sin = (float) Math.sin(angle);
			float m00 = this.m00;
			float m01 = this.m01;
			float m02 = this.m02;
			float m03 = this.tx;
			this.m00 = m00 * cos - this.m10 * sin;
			this.m10 = m00 * sin + this.m10 * cos;
			this.m01 = m01 * cos - this.m11 * sin;
			this.m11 = m01 * sin + this.m11 * cos;
			this.m02 = m02 * cos - this.m12 * sin;
			this.m12 = m02 * sin + this.m12 * cos;
			this.tx = m03 * cos - this.ty * sin;
			this.ty = m03 * sin + this.ty * cos;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex,"rr.af(" + ')');
		}
	}

	static final void loadMap(int regionX, int regionY, boolean fromCache, byte spinner) {
		// Does nothing when a cached load is asked for the region already recorded in the scaled
		// FloatTolerance.sequence and PlaybackState.instanceCount fields; any other request starts
		// a load.
		if(!fromCache || regionX != 1603097057 * FloatTolerance.sequence || regionY != 1888839821 * PlaybackState.instanceCount) {
			if (!client.$assertionsOff && null != client.loadingState) {
				throw new AssertionError();
			}
			// A load already in progress is logged, cancelled and reported before the new one
			// replaces it.
			if(null != client.loadingState) {
				client.logger.error("Loading map {},{},{} while another map load is in progress!", regionX, regionY, fromCache);
				client.loadingState.cancel();
				client.reportError("concurrent map load",null);
			}
			LoadingState loading = new LoadingState(client.mapLoader, client.mapLoadTarget, LoginState.defaultHandler, ClientStateSnapshot.capture(true));
			// Base coordinates sit six regions below the requested one, eight units per region:
			// regionX 50 gives baseX 8 * 44 = 352.
			loading.baseX = 8 * (regionX - 6);
			loading.baseY = 8 * (regionY - 6);
			loading.regionX = regionX;
			loading.regionY = regionY;
			// The plane is copied from the default handler with a fixed scaling; the branch below
			// writes it back with another factor.
			loading.plane = 267563645 * LoginState.defaultHandler.plane;
			if(!client.$assertionsOff && client.loadingFlag) {
				throw new AssertionError();
			}
			// When the scaled game state equals 30, entity lookups are paused and loadingFlag is
			// set instead of calling beginMapLoad; otherwise beginMapLoad runs, the game state is
			// asserted to read 25 afterward and any pending map state is dropped.
			if(30==client.gameState * 258007965) {
				client.entityLookup.pause();
				client.loadingFlag = true;
				LoginState.defaultHandler.plane = loading.plane * 48355029;
				if(!client.$assertionsOff && null != client.pendingMapState) {
					throw new AssertionError();
				}
			} else {
				client.beginMapLoad(loading);
				if(!client.$assertionsOff && 25 != 258007965 * client.gameState) {
					throw new AssertionError();
				}
				client.pendingMapState = null;
			}
			// This is assigned before start() so that a load started again during this one finds
			// it as loadingState.
			client.loadingState = loading;
			loading.start();
		}
	}

	/**
	 * Resets to identity: zero translation and off-diagonal terms, ones on the diagonal;
	 * initIdentity, clearMatrix and resetMatrix write the same values.
	 */
	void setIdentity() {
		tz = 0.0F;
		ty = 0.0F;
		tx = 0.0F;
		m12 = 0.0F;
		m02 = 0.0F;
		m21 = 0.0F;
		m01 = 0.0F;
		m20 = 0.0F;
		m10 = 0.0F;
		m22 = 1.0F;
		m11 = 1.0F;
		m00 = 1.0F;
	}

	@Override
	public String toString() {
		try {
			// Prints three lines, one per row, each as four comma-separated values with the
			// translation last; identity prints 1.0,0.0,0.0,0.0 on its first line.
			return new StringBuilder().append(m00).append(",").append(m01).append(",").append(m02).append(",")
					.append(tx).append("\n").append(m10).append(",").append(m11).append(",").append(m12).append(",")
					.append(ty).append("\n").append(m20).append(",").append(m21).append(",").append(m22).append(",")
					.append(tz).toString();
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "rr.toString(" + ')');
		}
	}

	public static String formatMatrix(ObjectArraySorter matrix) {
		if (matrix == null) {
			matrix.toString();
		}
		// Same row layout as toString, read from the given matrix.
		return new StringBuilder().append(matrix.m00).append(",").append(matrix.m01).append(",").append(matrix.m02).append(",")
				.append(matrix.tx).append("\n").append(matrix.m10).append(",").append(matrix.m11).append(",").append(matrix.m12).append(",")
				.append(matrix.ty).append("\n").append(matrix.m20).append(",").append(matrix.m21).append(",").append(matrix.m22).append(",")
				.append(matrix.tz).toString();
	}

	public void reset() {
		initIdentity((byte) -114);
	}

	public static void rotateY(ObjectArraySorter matrix, float angle, int x) {
		if (matrix == null) {
			matrix.rotateY(angle, x);
		}
		try {		
			// Premultiplies by a Y rotation, mixing rows 0 and 2 with the minus sign on the other
			// term than in the Z case: for identity and angle pi/2, m00 becomes 0, m20 -1, m02 1
			// and m22 0.
			float cos = (float) Math.cos(angle);
			float sin = (float) Math.sin(angle);
			float m00 = matrix.m00;
			float m01 = matrix.m01;
			float m02 = matrix.m02;
			float m03 = matrix.tx;
			matrix.m00 = m00 * cos + matrix.m20 * sin;
			matrix.m20 = m00 * -sin + matrix.m20 * cos;
			matrix.m01 = m01 * cos + matrix.m21 * sin;
			matrix.m21 = m01 * -sin + matrix.m21 * cos;
			matrix.m02 = m02 * cos + matrix.m22 * sin;
			matrix.m22 = m02 * -sin + matrix.m22 * cos;
			matrix.tx = m03 * cos + matrix.tz * sin;
			matrix.tz = m03 * -sin + matrix.tz * cos;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "rr.ah(" + ')');
		}
	}

	/**
	 * Same text as toString, without the error wrapping.
	 */
	public String toText() {
		return new StringBuilder().append(m00).append(",").append(m01).append(",")
				.append(m02).append(",").append(tx).append("\n").append(m10).append(",")
				.append(m11).append(",").append(m12).append(",").append(ty)
				.append("\n").append(m20).append(",").append(m21).append(",")
				.append(m22).append(",").append(tz).toString();
	}

	/**
	 * Identity reset used by the constructor and reset; the byte is not read and runtime failures
	 * are wrapped with a method tag.
	 */
	void initIdentity(byte fillerByte) {
		try {
			tz = 0.0F;
			ty = 0.0F;
			tx = 0.0F;
			m12 = 0.0F;
			m02 = 0.0F;
			m21 = 0.0F;
			m01 = 0.0F;
			m20 = 0.0F;
			m10 = 0.0F;
			m22 = 1.0F;
			m11 = 1.0F;
			m00 = 1.0F;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "rr.ac(" + ')');
		}
	}
	/**
	 * Delegates to the static Y rotation on this matrix; the int is passed along but plays no part
	 * in the rotation.
	 */
	public void rotateY(float angle) {
		rotateY(this, angle, -1545348981);
	}

	void clearMatrix() {
		tz = 0.0F;
		ty = 0.0F;
		tx = 0.0F;
		m12 = 0.0F;
		m02 = 0.0F;
		m21 = 0.0F;
		m01 = 0.0F;
		m20 = 0.0F;
		m10 = 0.0F;
		m22 = 1.0F;
		m11 = 1.0F;
		m00 = 1.0F;
	}

	public static String describeMatrix(ObjectArraySorter matrix) {
		if(matrix==null) {
			matrix.clearMatrix();
		}
		return new StringBuilder().append(matrix.m00).append(",").append(matrix.m01).append(",").append(matrix.m02).append(",")
				.append(matrix.tx).append("\n").append(matrix.m10).append(",").append(matrix.m11).append(",").append(matrix.m12).append(",")
				.append(matrix.ty).append("\n").append(matrix.m20).append(",").append(matrix.m21).append(",").append(matrix.m22).append(",")
				.append(matrix.tz).toString();
	}
	/**
	 * Premultiplies by an X rotation, mixing rows 1 and 2 with their translations while row 0 is
	 * untouched. For identity and angle pi/2, m11 becomes 0, m21 1, m12 -1 and m22 0.
	 */
	public void rotateX(float angle, int n1) {
		try {
			float cos = (float) Math.cos(angle);
			float sin = (float) Math.sin(angle);
			// Old row 1 is saved before it is overwritten, since row 2 is computed from it.
			float m10 = this.m10;
			float m11 = this.m11;
			float m12 = this.m12;
			float m13 = this.ty;
			this.m10 = m10 * cos - this.m20 * sin;
			this.m20 = m10 * sin + this.m20 * cos;
			this.m11 = m11 * cos - this.m21 * sin;
			this.m21 = m11 * sin + this.m21 * cos;
			this.m12 = m12 * cos - this.m22 * sin;
			this.m22 = m12 * sin + this.m22 * cos;
			this.ty = m13 * cos - this.tz * sin;
			this.tz = m13 * sin + this.tz * cos;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "rr.ax(" + ')');
		}
	}

	/**
	 * Returns how many entries the grid's flags array holds; a null grid or flags array throws.
	 */
	public static int lengthOf(PathGrid grid) {
		return grid.flags.length;
	}

	public void translate(float dx, float dy, float dz) {
		translate(dx, dy, dz, (byte)0);
	}

	void resetMatrix() {
		tz = 0.0F;
		ty = 0.0F;
		tx = 0.0F;
		m12 = 0.0F;
		m02 = 0.0F;
		m21 = 0.0F;
		m01 = 0.0F;
		m20 = 0.0F;
		m10 = 0.0F;
		m22 = 1.0F;
		m11 = 1.0F;
		m00 = 1.0F;
	}

	/**
	 * Same X rotation without exception wrapping; rotateXCopy and the static rotateX compute
	 * identical results.
	 */
	public void rotateX(float angle) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		float m10 = this.m10;
		float m11 = this.m11;
		float m12 = this.m12;
		float m13 = this.ty;
		this.m10 = m10 * cos - this.m20 * sin;
		this.m20 = m10 * sin + this.m20 * cos;
		this.m11 = m11 * cos - this.m21 * sin;
		this.m21 = m11 * sin + this.m21 * cos;
		this.m12 = m12 * cos - this.m22 * sin;
		this.m22 = m12 * sin + this.m22 * cos;
		this.ty = m13 * cos - this.tz * sin;
		this.tz = m13 * sin + this.tz * cos;
	}

	public void rotateXCopy(float angle) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		float m10 = this.m10;
		float m11 = this.m11;
		float m12 = this.m12;
		float m13 = this.ty;
		this.m10 = m10 * cos - this.m20 * sin;
		this.m20 = m10 * sin + this.m20 * cos;
		this.m11 = m11 * cos - this.m21 * sin;
		this.m21 = m11 * sin + this.m21 * cos;
		this.m12 = m12 * cos - this.m22 * sin;
		this.m22 = m12 * sin + this.m22 * cos;
		this.ty = m13 * cos - this.tz * sin;
		this.tz = m13 * sin + this.tz * cos;
	}

	/**
	 * Stores index multiplied by a fixed factor, not the raw index, in visibilityMask; the int
	 * product wraps on overflow.
	 */
	public static void setIndex(ComponentDefinition component, int index) {
		if(component==null) {
			component.getId();
		}
		component.visibilityMask = index * -1086597825;
	}

	/**
	 * Adds only to the translation column, like translateBy and translateOffset, so the offset is
	 * not rotated by the held matrix.
	 */
	public void translateInPlace(float dx, float dy, float dz) {
		tx += dx;
		ty += dy;
		tz += dz;
	}


	public void translateBy(float dx, float dy, float dz) {
		tx += dx;
		ty += dy;
		tz += dz;
	}

	public void translateOffset(float dx, float dy, float dz) {
		tx += dx;
		ty += dy;
		tz += dz;
	}

	/**
	 * Same Z rotation as the int form, without exception wrapping.
	 */
	void rotateZ(float angle) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		float m00 = this.m00;
		float m01 = this.m01;
		float m02 = this.m02;
		float m03 = this.tx;
		this.m00 = m00 * cos - this.m10 * sin;
		this.m10 = m00 * sin + this.m10 * cos;
		this.m01 = m01 * cos - this.m11 * sin;
		this.m11 = m01 * sin + this.m11 * cos;
		this.m02 = m02 * cos - this.m12 * sin;
		this.m12 = m02 * sin + this.m12 * cos;
		this.tx = m03 * cos - this.ty * sin;
		this.ty = m03 * sin + this.ty * cos;
	}

	/**
	 * Routes to the wrapping Z rotation; the int passed there is ignored.
	 */
	public void rotateZ2(float angle) {
		rotateZ(angle, 271087354);
	}

	public static void rotateX(ObjectArraySorter matrix, float angle) {
		if (matrix == null) {
			matrix.rotateX(angle);
		} else {
			float cos = (float) Math.cos(angle);
			float sin = (float) Math.sin(angle);
			float m10 = matrix.m10;
			float m11 = matrix.m11;
			float m12 = matrix.m12;
			float m13 = matrix.ty;
			matrix.m10 = m10 * cos - matrix.m20 * sin;
			matrix.m20 = m10 * sin + matrix.m20 * cos;
			matrix.m11 = m11 * cos - matrix.m21 * sin;
			matrix.m21 = m11 * sin + matrix.m21 * cos;
			matrix.m12 = m12 * cos - matrix.m22 * sin;
			matrix.m22 = m12 * sin + matrix.m22 * cos;
			matrix.ty = m13 * cos - matrix.tz * sin;
			matrix.tz = m13 * sin + matrix.tz * cos;
		}

	}

	/**
	 * Routes to the wrapping X rotation; the int passed there is ignored.
	 */
	public void rotateX2(float angle) {
		rotateX(angle, 1792917094);
	}

	// Quicksort on keys between start and end, moving values along with their keys.
	public static void sortPairs(int[] keys, int[] values, int start, int end, int next) {
		try {
			// Ranges with fewer than two elements, where start >= end, are already sorted, which
			// ends the recursion.
			if (start < end) {
				// Callers must pass next above 993901363 or the call returns without sorting; both
				// recursive calls pass larger values, so recursion proceeds.
				if(next <= 993901363) {
					return;
				}
				int i = start;
				// The middle key becomes the pivot and is swapped to end together with its value,
				// keeping each key paired with its value.
				int mid = (start + end) / 2;
				int pivot = keys[mid];
				keys[mid] = keys[end];
				keys[end] = pivot;
				int pivotValue = values[mid];
				values[mid] = values[end];
				values[end] = pivotValue;
				int endCheck = 0;
				// With a pivot of Integer.MAX_VALUE, endCheck stays 0 so pivot + 1 below is never
				// computed.
				if (pivot == Integer.MAX_VALUE)  {
					if(next <= 993901363) {
						return;
					}
				} else {
					endCheck = 1;
				}
				for (int j = start; j < end; ++j) {
					if(next <= 993901363) {
						return;
					}
					// With endCheck 1, odd j tests keys[j] <= pivot and even j tests keys[j] <
					// pivot, so keys equal to the pivot are split between both sides. Example:
					// keys [3,1,2], start 0, end 2: pivot 1 moves to end giving [3,2,1], no key
					// passes, i stays 0, and the final swap yields [1,2,3].
					if (keys[j] < pivot + (j & endCheck)) {
						if(next <= 993901363) {
							return;
						}
						int swapKey = keys[j];
						keys[j] = keys[i];
						keys[i] = swapKey;
						int swapValue = values[j];
						values[j] = values[i];
						// i marks the first slot not yet known to hold a smaller key; it advances
						// only after a swap.
						values[i++] = swapValue;
					}
				}
				// The pivot pair moves from end into slot i, its sorted place; the two halves then
				// sort recursively without it.
				keys[end] = keys[i];
				keys[i] = pivot;
				values[end] = values[i];
				values[i] = pivotValue;
				sortPairs(keys, values, start, i - 1, 1005551112);
				sortPairs(keys, values, i + 1, end, 1455003967);
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "rr.ad(" +')');
		}
	}


	/**
	 * Instance form of the Y rotation, wrapping runtime failures under the same tag string as the
	 * static form.
	 */
	public void rotateY(float angle, int n1) {	
		try {	
			
			float cos = (float) Math.cos(angle);
			float sin = (float) Math.sin(angle);
			float m00 = this.m00;
			float m01 = this.m01;
			float m02 = this.m02;
			float m03 = this.tx;
			
			
			
			this.m00 = m00 * cos + this.m20 * sin;
			this.m20 = m00 * -sin + this.m20 * cos;
			
			this.m01 = m01 * cos + this.m21 * sin;
			this.m21 = m01 * -sin + this.m21 * cos;
			this.m02 = m02 * cos + this.m22 * sin;
			this.m22 = m02 * -sin + this.m22 * cos;
			
			this.tx = m03 * cos + this.tz * sin;
			this.tz = m03 * -sin + this.tz * cos;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "rr.ah(" +')');
		}
	}
}
