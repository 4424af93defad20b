/*
 * Decodes a list of points into a curve and applies it to a sample buffer, and places map
 * locations into a scene. In each resample variant, a point's stored weight is read as a residual
 * against a value interpolated from neighbouring points, and the decoded value is written back
 * into weights. The parallel keys, weights and flags arrays are then sorted together by key.
 * Consecutive flagged points are passed to the kernel's mixRange, and any tail past the last
 * flagged point is scaled by one table factor. addLocation picks a scene, builds a static or
 * animated model for the location type, and registers it together with shadow, occlusion and
 * blocking data.
 */
package unnamed;

public class Resampler {
	public static int instanceCounter;
	boolean reversed;
	int[] keys;
	ResampleKernel kernel;
	boolean[] flags;

	static final int LIMIT_A = 249;

	/**
	 * Holds the per-point residuals on entry to a resample call; each call overwrites them with
	 * decoded values and reorders them, so the same array cannot be resampled twice.
	 */
	int[] weights;

	static final int LIMIT_B = 150;

	/**
	 * The point count comes from kernel.samples.length, so keys, weights and flags must each be at
	 * least that long; the first two points are fixed endpoints and decoding starts at index 2.
	 */
	void resample(float[] samples, int count) {
		int length = kernel.samples.length;
		// Upper bound of the decoded range, taken from the steps table at kernel.count - 1; left
		// and right below measure how far the prediction sits from this bound and from zero.
		int last = ResampleKernel.steps[kernel.count - 1];
		// Points 0 and 1 are always marked used, so the drawing pass below starts from point 0 and
		// has an endpoint to join.
		flags[1] = true;
		flags[0] = true;
		for (int i = 2; i < length; i++) {
			// Indices of the neighbours used for the prediction; weights below index i already
			// hold decoded values at this point, because the loop runs upward.
			int prev = kernel.findPrevious(keys, i);
			int next = ResampleKernel.findNext(kernel, keys, i);
			int mid = ResampleKernel.interpolate(kernel, keys[prev], weights[prev], keys[next], weights[next], keys[i]);
			int w = weights[i];
			int left = last - mid;
			int right = mid;
			// Twice the distance from mid to the nearer bound; residuals below this alternate
			// around mid, and larger ones are mapped past the nearer bound.
			int limit = (left < right ? left : right) << 1;
			// A zero residual means the point sits exactly on the prediction and is left
			// unflagged; a nonzero one flags the point and both neighbours so that all three are
			// drawn.
			if (w != 0) {
				flags[prev] = true;
				flags[next] = true;
				flags[i] = true;
				if (w >= limit) {
					// Large residual. Example with last 255 and mid 200: left 55, right 200, limit
					// 110; w = 120 gives 55 + 80 - 1 = 134. With mid 20, w = 50 gives 50 - 20 + 20
					// = 50.
					weights[i] = left > right ? w - right + mid : left + (mid - w) - 1;
				} else {
					// Small residual alternates around mid: odd w goes below and even w goes
					// above. With mid 10, w = 3 gives 10 - 2 = 8, and w = 4 gives 10 + 2 = 12.
					weights[i] = (w & 1) != 0 ? mid - (1 + w) / 2 : w / 2 + mid;
				}
			} else {
				flags[i] = false;
				weights[i] = mid;
			}
		}
		// Sorting by key must happen after decoding, since decoding depends on the original point
		// order; afterwards segments run in ascending key order.
		quickSortRange(this, 0, length - 1, -2136410563);
		int start = 0;
		// Positions passed to mixRange are decoded weights multiplied by kernel.count, and the
		// same product indexes the scales table below.
		int startPos = kernel.count * weights[0];
		for (int i = 1; i < length; i++) {
			if (flags[i]) {
				int end = keys[i];
				int endPos = kernel.count * weights[i];
				// Draws from the previous flagged point to this one; unflagged points are skipped,
				// so a segment can span several sorted points.
				kernel.mixRange(start, startPos, end, endPos, samples, count);
				// Stops once a segment reaches the buffer length, so the tail scaling only runs
				// when the last flagged key lies below count.
				if (end >= count) {
					return;
				}
				start = end;
				startPos = endPos;
			}
		}
		// Samples from the last drawn key up to count are multiplied by the factor for the last
		// position; if no point after 0 was flagged, start stays 0 and the whole buffer is scaled.
		float scale = ResampleKernel.scales[startPos];
		for (int i = start; i < count; i++) {
			samples[i] *= scale;
		}
	}

	boolean isReversed() {
		return reversed;
	}

	/**
	 * Returns the same flag as isReversed; a runtime failure is rethrown through ErrorWrapper with
	 * a fixed label.
	 */
	boolean isReversedChecked(int guard) {
		try {
			boolean result = reversed;
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ef.ax(" + ')');
		}
	}

	/**
	 * Performs exactly the same decode, sort and draw steps as resample, differing only in the
	 * guard value passed to quickSortRange.
	 */
	void resampleAlt(float[] samples, int count) {
		int length = kernel.samples.length;
		int last = ResampleKernel.steps[kernel.count - 1];
		flags[1] = true;
		flags[0] = true;
		for (int i = 2; i < length; i++) {
			int prev = kernel.findPrevious(keys, i);
			int next = ResampleKernel.findNext(kernel, keys, i);
			int mid = ResampleKernel.interpolate(kernel, keys[prev], weights[prev], keys[next], weights[next], keys[i]);
			int w = weights[i];
			int left = last - mid;
			int right = mid;
			int limit = (left < right ? left : right) << 1;
			if (w != 0) {
				flags[prev] = true;
				flags[next] = true;
				flags[i] = true;
				if (w >= limit) {
					weights[i] = left > right ? w - right + mid : left + (mid - w) - 1;
				} else {
					weights[i] = (w & 1) != 0 ? mid - (1 + w) / 2 : w / 2 + mid;
				}
			} else {
				flags[i] = false;
				weights[i] = mid;
			}
		}
		quickSortRange(this, 0, length - 1, -2096812282);
		int start = 0;
		int startPos = kernel.count * weights[0];
		for (int i = 1; i < length; i++) {
			if (flags[i]) {
				int end = keys[i];
				int endPos = kernel.count * weights[i];
				kernel.mixRange(start, startPos, end, endPos, samples, count);
				if (end >= count) {
					return;
				}
				start = end;
				startPos = endPos;
			}
		}
		float scale = ResampleKernel.scales[startPos];
		for (int i = start; i < count; i++) {
			samples[i] *= scale;
		}
	}

	/**
	 * Same steps as resample, but each guard check returns early or throws when guard is
	 * 1986161853 or more; callers must pass a smaller value for the full result. Any runtime
	 * failure is wrapped by ErrorWrapper.
	 */
	void resampleGuarded(float[] samples, int count, int guard) {
		try {
			int length = kernel.samples.length;
			int last = ResampleKernel.steps[kernel.count - 1];
			flags[1] = true;
			flags[0] = true;
			for (int i = 2; i < length; i++) {
				if (guard >= 1986161853) throw new IllegalStateException();
				int prev = kernel.findPrevious(keys, i);
				int next = ResampleKernel.findNext(kernel, keys, i);
				int mid = ResampleKernel.interpolate(kernel, keys[prev], weights[prev], keys[next], weights[next], keys[i]);
				int w = weights[i];
				int left = last - mid;
				int right = mid;
				int limit = (left < right ? left : right) << 1;
				if (w != 0) {
					flags[prev] = true;
					flags[next] = true;
					flags[i] = true;
					if (w >= limit) {
						if (guard >= 1986161853) return;
						if (left > right) {
							if (guard >= 1986161853) return;
							weights[i] = w - right + mid;
						} else {
							weights[i] = left + (mid - w) - 1;
						}
					} else {
						if ((w & 1) != 0) {
							if (guard >= 1986161853) throw new IllegalStateException();
							weights[i] = mid - (1 + w) / 2;
						} else {
							weights[i] = w / 2 + mid;
						}
					}
				} else {
					flags[i] = false;
					weights[i] = mid;
				}
			}
			quickSortRange(this, 0, length - 1, -2112580349);
			int start = 0;
			int startPos = kernel.count * weights[0];
			for (int i = 1; i < length; i++) {
				if (guard >= 1986161853) throw new IllegalStateException();
				if (flags[i]) {
					if (guard >= 1986161853) return;
					int end = keys[i];
					int endPos = kernel.count * weights[i];
					kernel.mixRange(start, startPos, end, endPos, samples, count);
					if (end >= count) {
						if (guard >= 1986161853) throw new IllegalStateException();
						return;
					}
					start = end;
					startPos = endPos;
				}
			}
			float scale = ResampleKernel.scales[startPos];
			for (int i = start; i < count; i++) {
				if (guard >= 1986161853) throw new IllegalStateException();
				samples[i] *= scale;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ef.ac(" + ')');
		}
	}

	/**
	 * Static form of resample that works on the given instance's kernel, keys, weights and flags
	 * in the same order and with the same effect.
	 */
	public static void resampleWith(Resampler resampler, float[] samples, int count) {
		int length = resampler.kernel.samples.length;
		int last = ResampleKernel.steps[resampler.kernel.count - 1];
		resampler.flags[1] = true;
		resampler.flags[0] = true;
		for (int i = 2; i < length; i++) {
			int prev = resampler.kernel.findPrevious(resampler.keys, i);
			int next = ResampleKernel.findNext(resampler.kernel, resampler.keys, i);
			int mid = ResampleKernel.interpolate(resampler.kernel, resampler.keys[prev], resampler.weights[prev], resampler.keys[next], resampler.weights[next], resampler.keys[i]);
			int w = resampler.weights[i];
			int left = last - mid;
			int right = mid;
			int limit = (left < right ? left : right) << 1;
			if (w != 0) {
				resampler.flags[prev] = true;
				resampler.flags[next] = true;
				resampler.flags[i] = true;
				if (w >= limit) {
					resampler.weights[i] = left > right ? w - right + mid : left + (mid - w) - 1;
				} else {
					resampler.weights[i] = (w & 1) != 0 ? mid - (1 + w) / 2 : w / 2 + mid;
				}
			} else {
				resampler.flags[i] = false;
				resampler.weights[i] = mid;
			}
		}
		quickSortRange(resampler, 0, length - 1, -2055032076);
		int start = 0;
		int startPos = resampler.kernel.count * resampler.weights[0];
		for (int i = 1; i < length; i++) {
			if (resampler.flags[i]) {
				int end = resampler.keys[i];
				int endPos = resampler.kernel.count * resampler.weights[i];
				resampler.kernel.mixRange(start, startPos, end, endPos, samples, count);
				if (end >= count) {
					return;
				}
				start = end;
				startPos = endPos;
			}
		}
		float scale = ResampleKernel.scales[startPos];
		for (int i = start; i < count; i++) {
			samples[i] *= scale;
		}
	}

	// Sorts keys in [left, right], carrying weights and flags along with them.
	public static void quickSortRange(Resampler resampler, int left, int right, int guard) {
		if (resampler == null) {
			resampler.quickSortLocal(left, left, left);
		}
		try {
			// Ranges of zero or one element are already sorted.
			if (left >= right) {
				if (guard >= -2048906254) return;
				return;
			}
			// Partitions around the first element: pivotKey tracks where the pivot will land, and
			// each smaller key found is moved into the slot before it.
			int pivotKey = left;
			int pivotValue = resampler.keys[pivotKey];
			int pivotWeight = resampler.weights[pivotKey];
			boolean pivotFlag = resampler.flags[pivotKey];
			for (int i = left + 1; i <= right; i++) {
				// All guard values passed within this class are below -2048906254, so this check
				// does not fire for them; a higher value makes the first pass throw, and the
				// exception is then wrapped.
				if (guard >= -2048906254) throw new IllegalStateException();
				int value = resampler.keys[i];
				// Only strictly smaller keys move left, so keys equal to the pivot stay to its
				// right. Example [5,3,8,1] becomes [3,1,8,8] during the loop, then [3,1,5,8] once
				// the pivot is written back.
				if (value < pivotValue) {
					if (guard >= -2048906254) throw new IllegalStateException();
					resampler.keys[pivotKey] = value;
					resampler.weights[pivotKey] = resampler.weights[i];
					resampler.flags[pivotKey] = resampler.flags[i];
					pivotKey++;
					// Moves the element that was displaced from the new pivotKey slot into
					// position i, keeping weights and flags aligned with their keys.
					resampler.keys[i] = resampler.keys[pivotKey];
					resampler.weights[i] = resampler.weights[pivotKey];
					resampler.flags[i] = resampler.flags[pivotKey];
				}
			}
			// Writes the saved pivot into its final slot; everything to its left now has a smaller
			// key.
			resampler.keys[pivotKey] = pivotValue;
			resampler.weights[pivotKey] = pivotWeight;
			resampler.flags[pivotKey] = pivotFlag;
			// Recurses on both sides of the pivot; already sorted input gives one level of
			// recursion per element.
			quickSortRange(resampler, left, pivotKey - 1, -2101361024);
			quickSortRange(resampler, pivotKey + 1, right, -2079388875);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ef.ah(" + ')');
		}
	}

	boolean isReversedAlt() {
		return reversed;
	}

	/**
	 * Stores the arrays as given, without copying; resample calls later rewrite and reorder them
	 * in place.
	 */
	Resampler(ResampleKernel kernel, boolean reversed, int[] keys, int[] weights, boolean[] flags) {
		this.kernel = kernel;
		this.reversed = reversed;
		this.keys = keys;
		this.weights = weights;
		this.flags = flags;
	}

	boolean isReversedFast() {
		return reversed;
	}

	// Places a location of the given type and orientation into the scene, its shadows, occlusion and collision data.
	static final void addLocation(Renderer renderer, int plane, int x, int y, int id, int orientation, int type, MapTile renderable, int limit) {
		// Top-level renderers write into the top-level scene data and all others into the nested
		// scene data.
		SceneData scene = renderer.isTopLevel() ? client.topLevelSceneData : client.nestedSceneData;
		if (plane < LandscapeBuilder.cachedIndex * -861954213) LandscapeBuilder.cachedIndex = plane * -758679341;
		Geometry collisionMap = scene.geometry;
		LocDefinition location = DefinitionLoader.getLocDefinition(id, 0);
		int width;
		int height;
		// Orientations 1 and 3 are quarter turns, so the footprint's x and y extents are swapped.
		if (orientation == 1 || orientation == 3) {
			width = location.sizeY * -729016067;
			height = location.sizeX * -1969198077;
		} else {
			width = location.sizeX * -1969198077;
			height = location.sizeY * -729016067;
		}
		int x1;
		int x2;
		// Picks the two middle columns of the footprint for height sampling. Width 3 at x gives
		// x+1 and x+2, width 2 gives x+1 twice; a footprint that runs past sizeX falls back to x
		// and x+1.
		if (x + width <= collisionMap.sizeX) {
			x1 = (width >> 1) + x;
			x2 = (1 + width >> 1) + x;
		} else {
			x1 = x;
			x2 = x + 1;
		}
		x1 += collisionMap.tileOffset;
		x2 += collisionMap.tileOffset;
		int y1;
		int y2;
		if (y + height <= collisionMap.sizeY) {
			y1 = (height >> 1) + y;
			y2 = (1 + height >> 1) + y;
		} else {
			y1 = y;
			y2 = y + 1;
		}
		y1 += collisionMap.tileOffset;
		y2 += collisionMap.tileOffset;
		int lx = x + collisionMap.tileOffset;
		int ly = y + collisionMap.tileOffset;
		// Blocking data is only written for tiles strictly inside 1..102 on both axes.
		final boolean inBounds = x > 0 && x < 103 && y > 0 && y < 103;
		int[][] heightmap = scene.tileHeights[plane];
		// Averages the heights at the four sampled corner points by summing them and shifting
		// right by 2.
		int baseHeight = heightmap[x1][y2] + heightmap[x1][y1] + heightmap[x2][y1] + heightmap[x2][y2] >> 2;
		// Centre in fine units, where one tile is 128: lx 10 with width 2 gives 1280 + 128 = 1408.
		int centerX = (lx << 7) + (width << 6);
		int centerY = (ly << 7) + (height << 6);
		// Builds the scene tag from plane, position, id and renderer id; the boolean argument is
		// true unless the location is interactive and lies within 0..127 on both axes.
		long key = client.computeTag(plane, x, y, 2, !(location.interactType * 1243669917 != 0 && x >= 0 && x < 128 && y >= 0 && y < 128), id, renderer.id * 1556374901);
		// Packs type into the low six bits and orientation above them, with 256 added for contour
		// mode 1; type 10 with orientation 2 gives 10 + 128 = 138.
		int tags = type + (orientation << 6);
		if (location.contourMode * 1811584339 == 1) tags += 256;
		if (location.requiresCallback()) {
			client.registerSpecialLocation(scene, renderer.id * 1556374901, plane, x, y, location, orientation);
		}
		// Each branch builds a static model through createModel when the location has no animation
		// and no transforms; otherwise it builds a DynamicLoc and points it at this collision map.
		if (type == 22) {
			// In low detail, a location with no interaction, clip type other than 1 and no
			// solidity gets no model, unless the check below keeps it.
			boolean hasModel = !(client.lowDetail && location.interactType * 1243669917 == 0 && location.clipType * 2058695473 != 1 && !location.solid);
			if (!hasModel) {
				if (!client.$assertionsOff && !client.lowDetail) {
					throw new AssertionError();
				}
				// Reads the low 15 bits of the tile index; a positive value is a 1-based overlay
				// index, and the model is kept when that overlay has no texture and one specific
				// colour.
				int hint = collisionMap.tileIndices[plane][lx][ly] & Short.MAX_VALUE;
				if (hint > 0) {
					OverlayColor iface = scene.getInterface(hint - 1);
					if (iface.getTextureId() < 0 && iface.getColor() == 16711935) hasModel = true;
				}
			}
			if (hasModel) {
				Renderable2 model;
				if (location.animationId * 298862895 == -1 && location.transforms == null) {
					model = client.createModel(renderer.modelLoader, collisionMap, location, heightmap, type, orientation, type, orientation, plane, x, y, centerX, baseHeight, centerY);
				} else {
					model = new DynamicLoc(renderer, id, 22, orientation, plane, x, y, location.animationId * 298862895, location.randomizeAnimStart, (Object) null);
					((DynamicLoc) model).geometry = collisionMap;
				}
				collisionMap.addFloorDecoration(plane, x, y, baseHeight, model, key, tags);
				// Only clip type 1 marks the tile under a floor decoration as blocked.
				if (location.clipType * 2058695473 == 1 && renderable != null && inBounds) {
					renderable.setObjectBlockedAt(x, y);
				}
			}
		} else if (type >= 12) {
			Renderable2 model;
			if (location.animationId * 298862895 == -1 && location.transforms == null) {
				model = client.createModel(renderer.modelLoader, collisionMap, location, heightmap, type, orientation, type, orientation, plane, x, y, centerX, baseHeight, centerY);
			} else {
				model = new DynamicLoc(renderer, id, type, orientation, plane, x, y, location.animationId * 298862895, location.randomizeAnimStart, (Object) null);
				((DynamicLoc) model).geometry = collisionMap;
			}
			collisionMap.addObject(plane, x, y, baseHeight, 1, 1, model, 0, key, tags);
			// Types 12 to 17 other than 13 add occlusion flags on the tile, and only above plane
			// 0.
			if (type <= 17 && type != 13 && plane > 0) {
				scene.occlusionFlags[plane][lx][ly] |= 0x924;
			}
			if (location.clipType * 2058695473 != 0 && renderable != null && inBounds) {
				renderable.addBlockedRect(x, y, width, height, location.solid);
			}
		} else if (type == 10 || type == 11) {
			Renderable2 model;
			if (location.animationId * 298862895 == -1 && location.transforms == null) {
				// Types 10 and 11 share the type 10 model; type 11 passes 256 to addObject in
				// place of 0.
				model = client.createModel(renderer.modelLoader, collisionMap, location, heightmap, type, orientation, 10, orientation, plane, x, y, centerX, baseHeight, centerY);
			} else {
				model = new DynamicLoc(renderer, id, 10, orientation, plane, x, y, location.animationId * 298862895, location.randomizeAnimStart, (Object) null);
				((DynamicLoc) model).geometry = collisionMap;
			}
			// Shadows are written only when the object was added and the location casts a shadow.
			if (model != null && collisionMap.addObject(plane, x, y, baseHeight, width, height, model, type == 11 ? 256 : 0, key, tags) && location.castsShadow) {
				int off = 15;
				if (model instanceof Model2) {
					Model2 model2 = (Model2) model;
					model2.calculateBoundsCylinder();
					// Shadow strength defaults to 15 or comes from a quarter of the model's
					// magnitude, capped at 30.
					off = model2.getXYZMag() / 4;
					if (off > 30) off = 30;
				}
				// Covers the (width+1) by (height+1) corner grid, and only raises existing shadow
				// levels.
				for (int dx = 0; dx <= width; dx++) {
					for (int dy = 0; dy <= height; dy++) {
						if (off > scene.shadowLevels[plane][dx + lx][dy + ly]) {
							scene.shadowLevels[plane][dx + lx][dy + ly] = (byte) off;
						}
					}
				}
			}
			if (location.clipType * 2058695473 != 0 && renderable != null && inBounds) {
				renderable.addBlockedRect(x, y, width, height, location.blocksProjectile);
			}
		} else if (type == 0) {
			Renderable2 model;
			if (location.animationId * 298862895 == -1 && location.transforms == null) {
				model = client.createModel(renderer.modelLoader, collisionMap, location, heightmap, type, orientation, type, orientation, plane, x, y, centerX, baseHeight, centerY);
			} else {
				model = new DynamicLoc(renderer, id, 0, orientation, plane, x, y, location.animationId * 298862895, location.randomizeAnimStart, (Object) null);
				((DynamicLoc) model).geometry = collisionMap;
			}
			// Walls register with a one-bit mask chosen by orientation: orientation 2 gives 4.
			collisionMap.addBoundary(plane, x, y, baseHeight, model, null, 1 << orientation, 0, key, tags);
			// Each orientation sets full shadow on two corners along the wall's edge and an
			// occlusion bit on one tile.
			if (orientation == 0) {
				if (location.castsShadow) {
					scene.shadowLevels[plane][lx][ly] = 50;
					scene.shadowLevels[plane][lx][ly + 1] = 50;
				}
				if (location.occludes) {
					scene.occlusionFlags[plane][lx][ly] |= 0x249;
				}
			} else if (orientation == 1) {
				if (location.castsShadow) {
					scene.shadowLevels[plane][lx][ly + 1] = 50;
					scene.shadowLevels[plane][lx + 1][ly + 1] = 50;
				}
				if (location.occludes) {
					scene.occlusionFlags[plane][lx][ly + 1] |= 0x492;
				}
			} else if (orientation == 2) {
				if (location.castsShadow) {
					scene.shadowLevels[plane][lx + 1][ly] = 50;
					scene.shadowLevels[plane][lx + 1][ly + 1] = 50;
				}
				if (location.occludes) {
					scene.occlusionFlags[plane][lx + 1][ly] |= 0x249;
				}
			} else if (orientation == 3) {
				if (location.castsShadow) {
					scene.shadowLevels[plane][lx][ly] = 50;
					scene.shadowLevels[plane][lx + 1][ly] = 50;
				}
				if (location.occludes) {
					scene.occlusionFlags[plane][lx][ly] |= 0x492;
				}
			}
			if (location.clipType * 2058695473 != 0 && renderable != null && inBounds) {
				renderable.addWallFlags(x, y, type, orientation, location.blocksProjectile);
			}
			// A decoration offset of 16 is skipped; any other value is stored plus one.
			if (location.decorOffset * 356956827 != 16) {
				collisionMap.setDecorationOffset(plane, x, y, location.decorOffset * 356956827 + 1);
			}
		} else if (type == 1 || type == 3) {
			Renderable2 model;
			if (location.animationId * 298862895 == -1 && location.transforms == null) {
				model = client.createModel(renderer.modelLoader, collisionMap, location, heightmap, type, orientation, type, orientation, plane, x, y, centerX, baseHeight, centerY);
			} else {
				model = new DynamicLoc(renderer, id, type, orientation, plane, x, y, location.animationId * 298862895, location.randomizeAnimStart, (Object) null);
				((DynamicLoc) model).geometry = collisionMap;
			}
			// Corner walls use the upper nibble of the mask: orientation 1 gives 32, and each
			// orientation shades one corner.
			collisionMap.addBoundary(plane, x, y, baseHeight, model, null, 16 << orientation, 0, key, tags);
			if (location.castsShadow) {
				if (orientation == 0) {
					scene.shadowLevels[plane][lx][ly + 1] = 50;
				} else if (orientation == 1) {
					scene.shadowLevels[plane][lx + 1][ly + 1] = 50;
				} else if (orientation == 2) {
					scene.shadowLevels[plane][lx + 1][ly] = 50;
				} else if (orientation == 3) {
					scene.shadowLevels[plane][lx][ly] = 50;
				}
			}
			if (location.clipType * 2058695473 != 0 && renderable != null && inBounds) {
				renderable.addWallFlags(x, y, type, orientation, location.blocksProjectile);
			}
		} else if (type == 2) {
			// Corner pieces are built from two models: one at orientation + 4 and one at the next
			// quarter turn, so orientation 3 pairs with 0.
			int bottomOrient = orientation + 1 & 3;
			Renderable2 bottomModel;
			Renderable2 topModel;
			if (location.animationId * 298862895 == -1 && location.transforms == null) {
				bottomModel = location.getModel(2, 4 + orientation, heightmap, centerX, baseHeight, centerY, (byte) 0);
				topModel = location.getModel(2, bottomOrient, heightmap, centerX, baseHeight, centerY, (byte) 0);
			} else {
				bottomModel = new DynamicLoc(renderer, id, 2, 4 + orientation, plane, x, y, location.animationId * 298862895, location.randomizeAnimStart, (Object) null);
				topModel = new DynamicLoc(renderer, id, 2, bottomOrient, plane, x, y, location.animationId * 298862895, location.randomizeAnimStart, (Object) null);
				((DynamicLoc) bottomModel).geometry = collisionMap;
				((DynamicLoc) topModel).geometry = collisionMap;
			}
			collisionMap.addBoundary(plane, x, y, baseHeight, bottomModel, topModel, 1 << orientation, 1 << bottomOrient, key, tags);
			if (location.occludes) {
				if (orientation == 0) {
					scene.occlusionFlags[plane][lx][ly] |= 0x249;
					scene.occlusionFlags[plane][lx][ly + 1] |= 0x492;
				} else if (orientation == 1) {
					scene.occlusionFlags[plane][lx][ly + 1] |= 0x492;
					scene.occlusionFlags[plane][lx + 1][ly] |= 0x249;
				} else if (orientation == 2) {
					scene.occlusionFlags[plane][lx + 1][ly] |= 0x249;
					scene.occlusionFlags[plane][lx][ly] |= 0x492;
				} else if (orientation == 3) {
					scene.occlusionFlags[plane][lx][ly] |= 0x492;
					scene.occlusionFlags[plane][lx][ly] |= 0x249;
				}
			}
			if (location.clipType * 2058695473 != 0 && renderable != null && inBounds) {
				renderable.addWallFlags(x, y, type, orientation, location.blocksProjectile);
			}
			if (location.decorOffset * 356956827 != 16) {
				collisionMap.setDecorationOffset(plane, x, y, location.decorOffset * 356956827 + 1);
			}
		} else if (type == 9) {
			Renderable2 model;
			if (location.animationId * 298862895 == -1 && location.transforms == null) {
				model = client.createModel(renderer.modelLoader, collisionMap, location, heightmap, type, orientation, type, orientation, plane, x, y, centerX, baseHeight, centerY);
			} else {
				model = new DynamicLoc(renderer, id, type, orientation, plane, x, y, location.animationId * 298862895, location.randomizeAnimStart, (Object) null);
				((DynamicLoc) model).geometry = collisionMap;
			}
			// Registers a single-tile object, but the blocking rectangle uses the full footprint,
			// and half the decoration offset is stored.
			collisionMap.addObject(plane, x, y, baseHeight, 1, 1, model, 0, key, tags);
			if (location.clipType * 2058695473 != 0 && renderable != null && inBounds) {
				renderable.addBlockedRect(x, y, width, height, location.blocksProjectile);
			}
			if (location.decorOffset * 356956827 != 16) {
				collisionMap.setDecorationOffset(plane, x, y, location.decorOffset * 356956827 / 2 + 1);
			}
		} else if (type == 4) {
			Renderable2 model;
			if (location.animationId * 298862895 == -1 && location.transforms == null) {
				model = client.createModel(renderer.modelLoader, collisionMap, location, heightmap, type, orientation, type, orientation, plane, x, y, centerX, baseHeight, centerY);
			} else {
				model = new DynamicLoc(renderer, id, 4, orientation, plane, x, y, location.animationId * 298862895, location.randomizeAnimStart, (Object) null);
				((DynamicLoc) model).geometry = collisionMap;
			}
			// Wall decoration offset taken directly from the per-orientation tables.
			collisionMap.addBoundaryDecoration(plane, x, y, baseHeight, model, null, 1 << orientation, 0, LandscapeBuilder.offsetX[orientation], LandscapeBuilder.LOC_OFFSET_Y[orientation], 0, 0, key, tags);
		} else if (type == 5) {
			// Offset comes from the existing wall decoration's location definition, defaulting to
			// 16, plus one, and scales the per-orientation offset tables.
			int off = 16;
			Geometry.Wall entity = collisionMap.getDecoration(plane, x, y);
			if (entity != null) {
				off = DefinitionLoader.getLocDefinition(entity.getId(), 0).decorOffset * 356956827;
			}
			off += 1;
			Renderable2 bottomModel;
			if (location.animationId * 298862895 == -1 && location.transforms == null) {
				bottomModel = client.createModel(renderer.modelLoader, collisionMap, location, heightmap, type, orientation, 4, orientation, plane, x, y, centerX, baseHeight, centerY);
			} else {
				bottomModel = new DynamicLoc(renderer, id, 4, orientation, plane, x, y, location.animationId * 298862895, location.randomizeAnimStart, (Object) null);
				((DynamicLoc) bottomModel).geometry = collisionMap;
			}
			collisionMap.addBoundaryDecoration(plane, x, y, baseHeight, bottomModel, null, 1 << orientation, 0, off * LandscapeBuilder.offsetX[orientation], off * LandscapeBuilder.LOC_OFFSET_Y[orientation], 0, 0, key, tags);
		} else if (type == 6) {
			// Offset is half the decoration offset of the location on the tile's decoration slot,
			// defaulting to 8, plus one; it scales the LOC_SCALE tables and uses mask 256.
			int off = 8;
			TileOverlay entity = collisionMap.getTileDecoration(plane, x, y);
			if (entity != null) {
				off = DefinitionLoader.getLocDefinition(entity.getId(), 0).decorOffset * 356956827 / 2;
			}
			off += 1;
			Renderable2 bottomModel;
			if (location.animationId * 298862895 == -1 && location.transforms == null) {
				bottomModel = client.createModel(renderer.modelLoader, collisionMap, location, heightmap, type, orientation, 4, 4 + orientation, plane, x, y, centerX, baseHeight, centerY);
			} else {
				bottomModel = new DynamicLoc(renderer, id, 4, orientation + 4, plane, x, y, location.animationId * 298862895, location.randomizeAnimStart, (Object) null);
				((DynamicLoc) bottomModel).geometry = collisionMap;
			}
			collisionMap.addBoundaryDecoration(plane, x, y, baseHeight, bottomModel, null, 256, orientation, off * LandscapeBuilder.LOC_SCALE_X[orientation], off * LandscapeBuilder.LOC_SCALE_Y[orientation], 0, 0, key, tags);
		} else if (type == 7) {
			// Uses the opposite orientation: orientation 1 becomes 3, and the model is built at
			// that value + 4 with unscaled tables.
			int bottomOrient = orientation + 2 & 3;
			Renderable2 bottomModel;
			if (location.animationId * 298862895 == -1 && location.transforms == null) {
				bottomModel = client.createModel(renderer.modelLoader, collisionMap, location, heightmap, type, orientation, 4, bottomOrient + 4, plane, x, y, centerX, baseHeight, centerY);
			} else {
				bottomModel = new DynamicLoc(renderer, id, 4, bottomOrient + 4, plane, x, y, location.animationId * 298862895, location.randomizeAnimStart, (Object) null);
				((DynamicLoc) bottomModel).geometry = collisionMap;
			}
			collisionMap.addBoundaryDecoration(plane, x, y, baseHeight, bottomModel, null, 256, bottomOrient, LandscapeBuilder.LOC_SCALE_X[bottomOrient], LandscapeBuilder.LOC_SCALE_Y[bottomOrient], 0, 0, key, tags);
		} else if (type == 8) {
			// Combines the scaled piece at orientation with an unscaled piece at the opposite
			// orientation, each with its own model.
			int off = 8;
			TileOverlay entity = collisionMap.getTileDecoration(plane, x, y);
			if (entity != null) {
				off = DefinitionLoader.getLocDefinition(entity.getId(), 0).decorOffset * 356956827 / 2;
			}
			off += 1;
			int bottomOrient = orientation + 2 & 3;
			Renderable2 bottomModel;
			Renderable2 topModel;
			if (location.animationId * 298862895 == -1 && location.transforms == null) {
				bottomModel = location.getModel(4, 4 + orientation, heightmap, centerX, baseHeight, centerY, (byte) 0);
				topModel = location.getModel(4, bottomOrient + 4, heightmap, centerX, baseHeight, centerY, (byte) 0);
			} else {
				bottomModel = new DynamicLoc(renderer, id, 4, 4 + orientation, plane, x, y, location.animationId * 298862895, location.randomizeAnimStart, (Object) null);
				topModel = new DynamicLoc(renderer, id, 4, bottomOrient + 4, plane, x, y, location.animationId * 298862895, location.randomizeAnimStart, (Object) null);
				((DynamicLoc) topModel).geometry = collisionMap;
				((DynamicLoc) bottomModel).geometry = collisionMap;
			}
			collisionMap.addBoundaryDecoration(plane, x, y, baseHeight, bottomModel, topModel, 256, orientation, off * LandscapeBuilder.LOC_SCALE_X[orientation], off * LandscapeBuilder.LOC_SCALE_Y[orientation], LandscapeBuilder.LOC_SCALE_X[bottomOrient], LandscapeBuilder.LOC_SCALE_Y[bottomOrient], key, tags);
		} else {
			// Unknown types are logged and nothing is placed.
			client.logger.debug("unknown loc type {}", type);
		}
	}

	/**
	 * Partitions this instance's range around keys[left], with the same guard threshold as
	 * quickSortRange, then hands both halves to quickSortRange.
	 */
	void quickSortLocal(int left, int right, int guard) {
		try {
			if (left >= right) {
				if (guard >= -2048906254) return;
				return;
			}
			int pivotKey = left;
			int pivotValue = keys[pivotKey];
			int pivotWeight = weights[pivotKey];
			boolean pivotFlag = flags[pivotKey];
			for (int i = left + 1; i <= right; i++) {
				if (guard >= -2048906254) throw new IllegalStateException();
				int value = keys[i];
				if (value < pivotValue) {
					if (guard >= -2048906254) throw new IllegalStateException();
					weights[pivotKey] = value;
					keys[pivotKey] = keys[i];
					flags[pivotKey] = flags[i];
					pivotKey++;
					keys[i] = weights[pivotKey];
					weights[i] = keys[pivotKey];
					flags[i] = flags[pivotKey];
				}
			}
			keys[pivotKey] = pivotValue;
			weights[pivotKey] = pivotWeight;
			flags[pivotKey] = pivotFlag;
			quickSortRange(this, left, pivotKey - 1, -2101361024);
			quickSortRange(this, pivotKey + 1, right, -2079388875);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ef.ah(" + ')');
		}
	}
}
