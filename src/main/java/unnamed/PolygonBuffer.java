/*
 * Keeps two parallel eight-slot arrays of colors and alphas, filled from a Helpers object and
 * padded with -1. They are read and written through instance accessors and static wrappers, and
 * the wrappers rethrow a RuntimeException wrapped with a tag. A separate static routine projects a
 * model's vertices to screen coordinates, and another places a menu inside the canvas.
 */
package unnamed;

public class PolygonBuffer {

	public static String tag;
	int[] colors;

	public int[] getColors() {
		return this.colors;
	}

	/**
	 * Rotates each vertex by the model's roll, pitch and yaw angles, translates it by the camera
	 * offset, and rotates it by the camZ angle. It then divides by depth for perspective and
	 * writes the results into Model2's static per-vertex arrays. All trig uses table values with a
	 * >> 16 rescale, so the products are 16.16 fixed point.
	 */
	public static void projectVertices(Model2 model, int pitchYX, int yawXZ, int rollYZ, int camZ, int camX, int camY, int camW) {
		// Bounds are recomputed unless boundsState is already 2.
		if (model.boundsState != 2) {
			model.computeBoundingRadius();
		}

		int centerX = RenderContext.getCenterX();
		int centerY = RenderContext.getCenterY();

		int sinX = Model2.sinTable[pitchYX];
		int cosX = Model2.cosTable[pitchYX];

		int sinY = Model2.sinTable[yawXZ];
		int cosY = Model2.cosTable[yawXZ];

		int sinZ = Model2.sinTable[rollYZ];
		int cosZ = Model2.cosTable[rollYZ];

		int sinCam = Model2.sinTable[camZ];
		int cosCam = Model2.cosTable[camZ];

		// This is the same expression used for nz below, applied to a vertex at the model origin.
		// depthBias is therefore each vertex's depth relative to the origin's depth.
		int camMagsinZ = camY * sinCam + camW * cosCam >> 16;

		for (int vertex = 0; vertex < model.vertexCount; vertex++) {
			int ptx = (int) model.vertexX[vertex];
			int pty = (int) model.vertexY[vertex];
			int ptz = (int) model.vertexZ[vertex];

			// model rotation: roll, then pitch, then yaw
			if (rollYZ != 0) {
				// The new x goes into a temporary first, so that y is still rotated from the old
				// x.
				int tx = pty * sinZ + ptx * cosZ >> 16;
				pty = pty * cosZ - ptx * sinZ >> 16;
				ptx = tx;
			}

			if (pitchYX != 0) {
				int ty = pty * cosX - ptz * sinX >> 16;
				ptz = pty * sinX + ptz * cosX >> 16;
				pty = ty;
			}

			if (yawXZ != 0) {
				int tx = ptz * sinY + ptx * cosY >> 16;
				ptz = ptz * cosY - ptx * sinY >> 16;
				ptx = tx;
			}

			ptx += camX;
			pty += camY;
			ptz += camW;

			int tx = pty * cosCam - ptz * sinCam >> 16;
			pty = pty * sinCam + ptz * cosCam >> 16;
			int nz = pty;

			Model2.depthBias[vertex] = nz - camMagsinZ;
			// Screen x and y are offsets from the view centre, scaled by zoom / depth, so distant
			// vertices move closer to the centre.
			int vx = centerX + ptx * RenderContext.getZoom() / nz;
			int vy = centerY + tx * RenderContext.getZoom() / nz;

			Model2.projectedX2[vertex] = vx;
			Model2.projectedY[vertex] = vy;
			Model2.vertexDepths[vertex] = nz;

			// Camera-space coordinates before the perspective divide are kept only for textured
			// models.
			if (model.faceTextures != null) {
				Model2.projectedX[vertex] = ptx;
				Model2.projectedY2[vertex] = tx;
				Model2.projectedZ[vertex] = nz;
			}
		}

		try {
			// Any exception from face projection is discarded, so the vertex arrays stay filled
			// and the method returns normally.
			Model2.projectFaces(model, false, false, false, 0L);
		} catch (Exception exception) {
		}

	}

	short[] alphas;

	public void setArrays(int[] colors, short[] alphas) {
		this.colors = colors;
		this.alphas = alphas;
	}

	public static short[] getAlphasChecked(PolygonBuffer polygon, int guard) {
		if (polygon == null) {
			return polygon.getAlphasRaw(guard);
		}
		try {
			short[] shorts = polygon.alphas;
			return shorts;
		} catch (RuntimeException re) {
			throw ErrorWrapper.wrapError(re, "xw.ax(" + ')');
		}
	}

	public int[] getColorArray() {
		return this.colors;
	}

	public short[] getAlphas() {
		return this.alphas;
	}

	/**
	 * Copies as many entries as the helper's color array holds, which must be at most eight for
	 * arraycopy to fit. Every slot after that is set to -1. For example, three helper colors leave
	 * slots 3 to 7 at -1.
	 */
	public PolygonBuffer(Helpers helper) {
		this.colors = new int[8];
		this.alphas = new short[8];

		int i = 0;

		if (helper.hasColors((byte) 54)) {
			i = helper.getColors(-262815276).length;
			System.arraycopy(helper.getColors(-262815276), 0, this.colors, 0, i);
			System.arraycopy(helper.getAlphas((byte) 17), 0, this.alphas, 0, i);
		}

		for (int counter = i; counter < 8; counter++) {
			this.colors[counter] = -1;
			this.alphas[counter] = -1;
		}
	}

	public static int[] getColorsChecked(PolygonBuffer polygon, byte guard) {
		if (polygon == null) {
			polygon.getColorsRaw(guard);
		}
		try {
			int[] ints = polygon.colors;
			return ints;
		} catch (RuntimeException re) {
			throw ErrorWrapper.wrapError(re, "xw.ac(" + ')');
		}
	}

	/**
	 * Centres the menu horizontally on clickX and places it at clickY, then clamps it inside the
	 * canvas on both axes. The move listener runs only when activeIndex is not -1 and a listener
	 * is set at that index.
	 */
	public static void placeMenu(WidgetUtil menu, int clickX, int clickY) {
		if (menu == null) {
			menu.moveTo(clickX, clickX);
		}
		// Validation runs before width and height are read for the placement.
		menu.validate((byte) -88);
		// Clicking at x 100 with width 40 gives x 60. If the canvas is 90 wide, 60 + 40 exceeds
		// it, so x becomes 50.
		menu.x = (clickX - menu.width * -2074396595 / 2) * 170419253;
		if (menu.x * -1696412131 + menu.width * -2074396595 > client.canvasWidth * 1005783733) {
			menu.x = (client.canvasWidth * 1005783733 - menu.width * -2074396595) * 170419253;
		}
		if (menu.x * -1696412131 < 0) {
			menu.x = 0;
		}
		menu.y = -353803415 * clickY;
		if (menu.height * 303579601 + -70689575 * menu.y > SearchResults.viewHeight * -1733482315) {
			menu.y = (SearchResults.viewHeight * -1733482315 - menu.height * 303579601) * -353803415;
		}
		if (menu.y * -70689575 < 0) {
			menu.y = 0;
		}
		if (-1913519187 * menu.activeIndex != -1 && menu.listeners[-1913519187 * menu.activeIndex] != null) {
			menu.listeners[-1913519187 * menu.activeIndex].onMove(menu, 1403302628);
		}
	}

	public int[] getColorsRaw(byte guard) {
		try {
			int[] ints = this.colors;
			return ints;
		} catch (RuntimeException re) {
			throw ErrorWrapper.wrapError(re, "xw.ac(" + ')');
		}
	}

	public static void setEntry(PolygonBuffer dst, int index, int value, short valueA, int guard) {
		if (dst == null) {
			dst.setEntryAt(index, index, valueA, index);
		}
		try {
			// The color and the alpha are written at the same index, so the two arrays stay
			// parallel.
			dst.colors[index] = value;
			dst.alphas[index] = valueA;
		} catch (RuntimeException re) {
			throw ErrorWrapper.wrapError(re, "xw.ah(" + ')');
		}
	}

	public static void setArraysChecked(PolygonBuffer dst, int[] check, short[] test, int guard) {
		if (dst == null) {
			dst.setArraysRaw(check, test, guard);
		} else {
			try {
				dst.colors = check;
				dst.alphas = test;
			} catch (RuntimeException re) {
				throw ErrorWrapper.wrapError(re, "xw.af(" + ')');
			}
		}
	}

	public short[] getAlphasRaw(int guard) {
		try {
			short[] shorts = this.alphas;
			return shorts;
		} catch (RuntimeException re) {
			throw ErrorWrapper.wrapError(re, "xw.ax(" + ')');
		}
	}

	/**
	 * The caller's arrays replace the current ones by reference, and their lengths are not checked
	 * against each other.
	 */
	public void setArraysRaw(int[] check, short[] test, int guard) {
		try {
			this.colors = check;
			this.alphas = test;
		} catch (RuntimeException re) {
			throw ErrorWrapper.wrapError(re, "xw.af(" + ')');
		}
	}

	public void setEntryAt(int index, int value, short valueA, int guard) {
		try {
			this.colors[index] = value;
			this.alphas[index] = valueA;
		} catch (RuntimeException re) {
			throw ErrorWrapper.wrapError(re, "xw.ah(" + ')');
		}
	}

	/**
	 * Writes both entries directly, without the error wrapping used by setEntryAt.
	 */
	public void setEntryRaw(int index, int check, short valueA) {
		this.colors[index] = check;
		this.alphas[index] = valueA;
	}

}
