/*
 * Keeps an ordered, growable list of indices into the children array of a root SceneEntity, which
 * callers fill from that tree, narrow by an attribute value and read back. A setup call
 * (setupFrom, setupFromRoot or fillFrom) sets root, clears the list and the read position, then
 * pushes child slots. The filter methods keep only entries whose getAttribute result matches,
 * reusing spareValues as the destination by swapping it with values. readNext, nextValue and
 * nextNode then walk the list with readIndex and give -1 or null at the end, while initArrays,
 * containsPoint and applyViewport work on other static state.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;

public class Packet {

	static int[] scratchBuffer;
	/**
	 * List length, kept multiplied so that count * -1207236455 gives it; assigning 0 empties the
	 * list.
	 */
	int count;
	/**
	 * Read position in the same kept form, read as readIndex * 1776425703; the filters do not
	 * reset it.
	 */
	int readIndex;

	// indices into root.children
	int[] values;

	SceneEntity root;

	static final int MODE_ALL = 0;

	static final int MODE_CHILDREN_ONLY = 1;

	/**
	 * Serves only as the exclusive upper bound on mode, so valid modes are 0, 1 and 2; mode 2
	 * collects descendants recursively because it differs from MODE_CHILDREN_ONLY.
	 */
	static final int MODE_DEPTH_LIMITED = 3;

	static final int INITIAL_CAPACITY = 32;
	/**
	 * Second buffer that each filter swaps with values: it receives the surviving entries while
	 * the old list becomes the new spare.
	 */
	int[] spareValues;

	public int getCount() {
		return this.count * -1207236455;
	}

	public Packet() {
		// Both buffers start at 32 entries; values doubles when full, and spareValues takes
		// whatever size the last swap left it.
		this.values = new int[INITIAL_CAPACITY];
		this.spareValues = new int[INITIAL_CAPACITY];
		this.readIndex = 0;
	}

	/**
	 * Resets the list and read position, then fills the list from parent, which must be a root
	 * entity or null. Mode 0 pushes the slot of every non-null child; modes 1 and 2 push the
	 * children found under parent itself when childIndex is -1, or under
	 * parent.children[childIndex] when that index is in range and non-null, and mode 2 descends
	 * further. Any other childIndex, a null parent or null children leave the list empty, and a
	 * mode outside 0..2 throws.
	 */
	public void setupFrom(int mode, SceneEntity parent, int childIndex) {
		this.root = parent;
		this.count = 0;
		this.readIndex = 0;
		if (mode >= 0 && mode < MODE_DEPTH_LIMITED) {
			// A non-null parent must have a slot reading -1 and a type reading 0; anything else is
			// rejected right after the reset.
			if (parent != null && (-1 != 564201471 * parent.slot || 0 != 1917044539 * parent.type)) {
				throw new RuntimeException("");
			} else if (null == parent) {
			} else if (parent.children == null) {
			} else {
				boolean recursive;
				if (MODE_ALL == mode) {
					SceneEntity[] children = parent.children;

					for (int index = 0; index < children.length; ++index) {
						SceneEntity child = children[index];
						if (child != null) {
							// Mode 0 ignores childIndex and lists children in array order.
							this.pushValue(child.slot * 564201471, 1551303790);
						}
					}
				} else {
					recursive = mode != MODE_CHILDREN_ONLY;
					if (-1 == childIndex) {
						this.collectDescendants(parent, recursive, (byte) 70);
					} else if (childIndex >= 0 && childIndex < parent.children.length) {
						if (null != parent.children[childIndex]) {
							this.collectDescendants(parent.children[childIndex], recursive, (byte) 14);
						}
					}
				}
			}
		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * Same steps, rules and results as setupFrom; only the guard values passed on differ.
	 */
	public void setupFromRoot(int mode, SceneEntity parent, int childIndex) {
		this.root = parent;
		this.count = 0;
		this.readIndex = 0;
		if (mode >= 0 && mode < MODE_DEPTH_LIMITED) {
			if (parent != null && (-1 != 564201471 * parent.slot || 0 != 1917044539 * parent.type)) {
				throw new RuntimeException("");
			} else if (null == parent) {
			} else if (parent.children == null) {
			} else {
				boolean recursive;
				if (MODE_ALL == mode) {
					SceneEntity[] children = parent.children;

					for (int index = 0; index < children.length; ++index) {
						SceneEntity child = children[index];
						if (child != null) {
							this.pushValue(child.slot * 564201471, -1347176629);
						}
					}
				} else {
					recursive = mode != MODE_CHILDREN_ONLY;
					if (-1 == childIndex) {
						this.collectDescendants(parent, recursive, (byte) 72);
					} else if (childIndex >= 0 && childIndex < parent.children.length) {
						if (null != parent.children[childIndex]) {
							this.collectDescendants(parent.children[childIndex], recursive, (byte) 125);
						}
					}
				}
			}
		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * Writes value into the slot just below the updated count, doubling values first when the
	 * count has reached its length, so a push never runs past the array; the 33rd push into a
	 * fresh packet grows it from 32 to 64.
	 */
	final void pushValue(int value, int guard) {
		try {
			if (this.count * -1207236455 == this.values.length) {
				this.values = Arrays.copyOf(this.values, this.values.length * 2);
			}

			this.values[(this.count -= 1177105495) * -1207236455 - 1] = value;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "oc.ax(" + ')');
		}
	}

	/**
	 * Scans root.children from parent's first to last child index (the whole array when parent is
	 * root) and pushes each non-null child whose instanceId reads equal to parent's slot; with
	 * recursive it descends into a child right after pushing it, so the list comes out
	 * parent-first and depth-first. For example, with child A at slot 0 whose instanceId reads -1
	 * and whose window covers index 1, and B at slot 1 whose instanceId reads 0, a recursive call
	 * from root yields 0, 1 and a non-recursive one only 0. Guard must be positive.
	 */
	final void collectDescendants(SceneEntity parent, boolean recursive, byte guard) {
		try {
			int first;
			if (this.root == parent) {
				first = 0;
			} else {
				first = parent.firstChildIndex * -475587215;
			}

			int last;
			if (this.root == parent) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}

				last = parent.children.length - 1;
			} else {
				last = parent.lastChildIndex * 1240106845;
			}

			for (int index = first; index <= last; ++index) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}

				// Children are always looked up in root.children, so the first and last indices of
				// any node refer to positions in the root's array.
				SceneEntity child = this.root.children[index];
				if (child != null && parent.slot * 564201471 == -1216466647 * child.instanceId) {
					if (guard <= 0) {
						return;
					}

					this.pushValue(child.slot * 564201471, 1085769213);
					if (recursive) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}

						// A child whose first index exceeds its last has no window and is not
						// descended into.
						if (child.firstChildIndex * -475587215 <= child.lastChildIndex * 1240106845) {
							this.collectDescendants(child, true, (byte) 38);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "oc.ah(" + ')');
		}
	}

	/**
	 * pushKey, pushId and pushIndex append exactly as pushValue does, growing the same way but
	 * without the error wrapping.
	 */
	final void pushKey(int value) {
		if (this.count * -1207236455 == this.values.length) {
			this.values = Arrays.copyOf(this.values, this.values.length * 2);
		}

		this.values[(this.count -= 1177105495) * -1207236455 - 1] = value;
	}

	final void pushId(int value) {
		if (this.count * -1207236455 == this.values.length) {
			this.values = Arrays.copyOf(this.values, this.values.length * 2);
		}

		this.values[(this.count -= 1177105495) * -1207236455 - 1] = value;
	}

	final void pushIndex(int value) {
		if (this.count * -1207236455 == this.values.length) {
			this.values = Arrays.copyOf(this.values, this.values.length * 2);
		}

		this.values[(this.count -= 1177105495) * -1207236455 - 1] = value;
	}

	/**
	 * Returns the entry at readIndex and advances it, or -1 once every entry has been read; the
	 * list itself is unchanged.
	 */
	public int readNext() {
		return this.readIndex * 1776425703 >= -1207236455 * this.count ? -1 : this.values[(this.readIndex += 398743767) * 1776425703 - 1];
	}

	/**
	 * Filters the given packet in place the way dispatch does; guard must be negative or the first
	 * entry examined throws.
	 */
	public static void forEachMatch(Packet packet, int key, Object expected, Object argument, byte guard) {
		if (packet == null) {
			packet.forEachMatchAlt(key, expected, expected, guard);
		} else {
			try {
				int[] previous = packet.values;
				int previousCount = packet.count * -1207236455;
				packet.values = packet.spareValues;
				packet.count = 0;
				packet.spareValues = previous;

				for (int index = 0; index < previousCount; ++index) {
					if (guard >= 0) {
						throw new IllegalStateException();
					}

					SceneEntity entity = packet.root.children[previous[index]];
					if (entity != null) {
						if (guard >= 0) {
							throw new IllegalStateException();
						}

						Object value = entity.getAttribute(key, argument, -1826868419);
						// An entry survives when the attribute is the same reference as expected
						// or equals it, so a null attribute matches only a null expected.
						if (expected != value) {
							if (guard >= 0) {
								throw new IllegalStateException();
							}

							if (null == value || !value.equals(expected)) {
								continue;
							}
						}

						packet.pushValue(previous[index], -62580119);
					}
				}
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrapError(e, "oc.al(" + ')');
			}
		}
	}

	/**
	 * Same filter as dispatch, applied to the given packet.
	 */
	public static void notifyMatches(Packet packet, int key, Object expected, Object argument) {
		int[] previous = packet.values;
		int previousCount = packet.count * -1207236455;
		packet.values = packet.spareValues;
		packet.count = 0;
		packet.spareValues = previous;

		for (int index = 0; index < previousCount; ++index) {
			SceneEntity entity = packet.root.children[previous[index]];
			if (entity != null) {
				Object value = entity.getAttribute(key, argument, -1924602273);
				if (expected == value || null != value && value.equals(expected)) {
					packet.pushValue(previous[index], -1622220949);
				}
			}
		}

	}

	/**
	 * Same filter as dispatch, applied to the given packet.
	 */
	public static void dispatchStatic(Packet packet, int key, Object expected, Object argument) {
		int[] previous = packet.values;
		int previousCount = packet.count * -1207236455;
		packet.values = packet.spareValues;
		packet.count = 0;
		packet.spareValues = previous;

		for (int index = 0; index < previousCount; ++index) {
			SceneEntity entity = packet.root.children[previous[index]];
			if (entity != null) {
				Object value = entity.getAttribute(key, argument, -1805678764);
				if (expected == value || null != value && value.equals(expected)) {
					packet.pushValue(previous[index], -1630363862);
				}
			}
		}

	}

	/**
	 * Keeps only entries whose child's getAttribute(key, argument) is expected or equals it,
	 * preserving their order. The current array moves to spareValues and the old spare becomes
	 * values with count 0; the survivors are then pushed back, and pushValue doubles the array if
	 * the spare is too small. Entries whose child is now null are dropped, and readIndex is left
	 * as it was.
	 */
	public void dispatch(int key, Object expected, Object argument) {
		int[] previous = this.values;
		int previousCount = this.count * -1207236455;
		this.values = this.spareValues;
		this.count = 0;
		this.spareValues = previous;

		for (int index = 0; index < previousCount; ++index) {
			// Each stored entry is used directly as an index into root.children, so root has to be
			// the one the list was filled from.
			SceneEntity entity = this.root.children[previous[index]];
			if (entity != null) {
				Object value = entity.getAttribute(key, argument, -1831280079);
				if (expected == value || null != value && value.equals(expected)) {
					this.pushValue(previous[index], 487777263);
				}
			}
		}

	}

	/**
	 * Returns a copy holding just the current entries, so changing it does not touch the packet.
	 */
	public static int[] copyValuesOf(Packet packet, int guard) {
		if (packet == null) {
			return packet.copySpareValues(guard);
		} else {
			try {
				return Arrays.copyOf(packet.values, -1207236455 * packet.count);
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrapError(e, "oc.ay(" + ')');
			}
		}
	}

	/**
	 * Gives the entry count read through the multiplier.
	 */
	public static int countOf(Packet packet, int guard) {
		return packet == null ? packet.size(guard) : packet.count * -1207236455;
	}

	/**
	 * Same filter as dispatch, applied to the given packet.
	 */
	public static void dispatchAll(Packet packet, int key, Object expected, Object argument) {
		int[] previous = packet.values;
		int previousCount = packet.count * -1207236455;
		packet.values = packet.spareValues;
		packet.count = 0;
		packet.spareValues = previous;

		for (int index = 0; index < previousCount; ++index) {
			SceneEntity entity = packet.root.children[previous[index]];
			if (entity != null) {
				Object value = entity.getAttribute(key, argument, -1204517969);
				if (expected == value || null != value && value.equals(expected)) {
					packet.pushValue(previous[index], -1181299648);
				}
			}
		}

	}

	/**
	 * Entry count read through the multiplier.
	 */
	public int getLength() {

		return count * -1207236455;
	}
	public int[] toArray() {


		// Copy trimmed to the current count; an empty list gives an empty array.
		return Arrays.copyOf(values, -1207236455 * count);
	}

	/**
	 * Same behaviour as readNext.
	 */
	public int readNextEntry() {

		return this.readIndex * 1776425703 >= -1207236455 * this.count ? -1 : this.values[(this.readIndex += 398743767) * 1776425703 - 1];
	}

	/**
	 * Same behaviour as toArray.
	 */
	public int[] toArrayCopy() {
		return Arrays.copyOf(this.values, -1207236455 * this.count);
	}

	/**
	 * Runs the same scan as collectDescendants without any guard checks, handing each deeper level
	 * to collectDescendants.
	 */
	final void pushSubtree(SceneEntity parent, boolean recursive) {
		int first = this.root == parent ? 0 : parent.firstChildIndex * -475587215;
		int last = this.root == parent ? parent.children.length - 1 : parent.lastChildIndex * 1240106845;

		for(int index = first; index <= last; ++index) {
			SceneEntity child = this.root.children[index];
			if (child != null && parent.slot * 564201471 == -1216466647 * child.instanceId) {
				this.pushValue(child.slot * 564201471, 846443129);
				if (recursive && -475587215 * child.firstChildIndex <= child.lastChildIndex * 1240106845) {
					this.collectDescendants(child, true, (byte)126);
				}
			}
		}

	}

	/**
	 * Same scan and pushes as pushSubtree.
	 */
	final void pushBranch(SceneEntity parent, boolean recursive) {
		int first = this.root == parent ? 0 : parent.firstChildIndex * -475587215;
		int last = this.root == parent ? parent.children.length - 1 : parent.lastChildIndex * 1240106845;

		for(int index = first; index <= last; ++index) {
			SceneEntity child = this.root.children[index];
			if (child != null && parent.slot * 564201471 == -1216466647 * child.instanceId) {
				this.pushValue(child.slot * 564201471, 288276605);
				if (recursive && -475587215 * child.firstChildIndex <= child.lastChildIndex * 1240106845) {
					this.collectDescendants(child, true, (byte)29);
				}
			}
		}

	}

	/**
	 * Same filling rules as setupFrom, but guard must be -1886151649, and every RuntimeException,
	 * including the ones for a bad mode or a non-root parent, comes out wrapped by ErrorWrapper.
	 */
	public void fillFrom(int mode, SceneEntity parent, int childIndex, int guard) {
		try {
			this.root = parent;
			this.count = 0;
			this.readIndex = 0;
			if (mode >= 0) {
				if (guard != -1886151649) {
					throw new IllegalStateException();
				}

				if (mode < MODE_DEPTH_LIMITED) {
					// only a root entity (id -1, level 0) or null is accepted
					if (parent != null) {
						if (-1 != parent.slot * 564201471) {
							throw new RuntimeException("");
						}

						if (guard != -1886151649) {
							return;
						}

						if (parent.type * 1917044539 != 0) {
							if (guard != -1886151649) {
								throw new IllegalStateException();
							}

							throw new RuntimeException("");
						}
					}

					// Past the checks above, parent is either null or a valid root.
					if (null != parent) {
						if (guard != -1886151649) {
							throw new IllegalStateException();
						}

						if (parent.children != null) {
							if (MODE_ALL == mode) {
								if (guard != -1886151649) {
									throw new IllegalStateException();
								}

								SceneEntity[] children = parent.children;

								for(int index = 0; index < children.length; ++index) {
									if (guard != -1886151649) {
										return;
									}

									SceneEntity child = children[index];
									if (child != null) {
										this.pushValue(child.slot * 564201471, -1986494743);
									}
								}
							} else {
								boolean recursive;
								if (MODE_CHILDREN_ONLY != mode) {
									if (guard != -1886151649) {
										throw new IllegalStateException();
									}

									recursive = true;
								} else {
									recursive = false;
								}

								if (-1 == childIndex) {
									if (guard != -1886151649) {
										throw new IllegalStateException();
									}

									this.collectDescendants(parent, recursive, (byte)32);
								} else if (childIndex >= 0) {
									if (guard != -1886151649) {
										throw new IllegalStateException();
									}

									if (childIndex < parent.children.length) {
										if (guard != -1886151649) {
											throw new IllegalStateException();
										}

										if (null != parent.children[childIndex]) {
											if (guard != -1886151649) {
												throw new IllegalStateException();
											}

											this.collectDescendants(parent.children[childIndex], recursive, (byte)125);
										}
									}
								}
							}

							// Filling is done here; a root with null children skips to the return
							// below and leaves the list empty.
							return;
						}

						if (guard != -1886151649) {
							throw new IllegalStateException();
						}
					}

					return;
				}

				if (guard != -1886151649) {
					throw new IllegalStateException();
				}
			}

			// Reached only for a mode below 0 or at least 3.
			throw new RuntimeException("");
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "oc.ac(" + ')');
		}
	}

	/**
	 * Returns the next entry and advances readIndex, or -1 at the end; with guard -346043829 the
	 * end throws instead of giving -1.
	 */
	public int nextValue(int guard) {
		try {
			if (this.readIndex * 1776425703 < -1207236455 * this.count) {
				return this.values[(this.readIndex += 398743767) * 1776425703 - 1];
			} else if (guard == -346043829) {
				throw new IllegalStateException();
			} else {
				return -1;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "oc.ad(" + ')');
		}
	}

	public SceneEntity nextNode(byte guard) {
		try {
			// Passes a guard other than -346043829, so the end of the list gives -1 rather than an
			// exception.
			int index = this.nextValue(-1141500259);
			SceneEntity entity;
			if (index >= 0) {
				if (guard != 16) {
					throw new IllegalStateException();
				}

				// Guard must be 16 for an entry to be returned; at the end of the list null comes
				// back without that check.
				entity = this.root.children[index];
			} else {
				entity = null;
			}

			return entity;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "oc.ao(" + ')');
		}
	}

	/**
	 * Instance form of the dispatch filter that requires a negative guard; the guard < 0 term in
	 * the match test always holds once the checks above have passed.
	 */
	public void forEachMatchAlt(int key, Object expected, Object argument, byte guard) {
		try {
			int[] previous = this.values;
			int previousCount = this.count * -1207236455;
			this.values = this.spareValues;
			this.count = 0;
			this.spareValues = previous;

			for(int index = 0; index < previousCount; ++index) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}

				SceneEntity entity = this.root.children[previous[index]];
				if (entity != null) {
					if (guard >= 0) {
						throw new IllegalStateException();
					}

					Object value = entity.getAttribute(key, argument, -1826868419);
					if (expected == value || guard < 0 && null != value && value.equals(expected)) {
						this.pushValue(previous[index], -62580119);
					}
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "oc.al(" + ')');
		}
	}

	public int[] copySpareValues(int guard) {
		try {
			// Copies the first count entries of spareValues, which after a filter holds the list
			// as it stood before filtering.
			return Arrays.copyOf(this.spareValues, -1207236455 * this.count);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "oc.ay(" + ')');
		}
	}

	public int size(int guard) {
		try {
			return this.count * -1207236455;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "oc.af(" + ')');
		}
	}

	/**
	 * With both arrays given, stores sizes, allocates one tempPixels slot and one group array per
	 * size (group i holding counts[i] null slots), adds every size to BufferPool.bufferSizes and
	 * sorts that list; counts must be at least as long as sizes. A null sizes or a null counts
	 * instead clears the three arrays and calls TextureLoader.initSizes. Guard must be below
	 * -1930660045.
	 */
	public static void initArrays(int[] sizes, int[] counts, int guard) {
		try {
			if (null != sizes) {
				if (guard >= -1930660045) {
					throw new IllegalStateException();
				}

				if (counts != null) {
					BufferSizes.values = sizes;
					BufferCounts.tempPixels = new int[sizes.length];
					Connection.groupBuffers = new byte[sizes.length][][];

					for(int index = 0; index < BufferSizes.values.length; ++index) {
						if (guard >= -1930660045) {
							throw new IllegalStateException();
						}

						Connection.groupBuffers[index] = new byte[counts[index]][];
						BufferPool.bufferSizes.add(sizes[index]);
					}

					// Sorting runs after all sizes are added, so the list ends in natural order
					// however sizes was ordered.
					Collections.sort(BufferPool.bufferSizes);
					return;
				}

				if (guard >= -1930660045) {
					return;
				}
			}

			BufferSizes.values = null;
			BufferCounts.tempPixels = null;
			Connection.groupBuffers = (byte[][][])null;
			TextureLoader.initSizes(-1334061529);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "oc.ac(" + ')');
		}
	}

	// true when the point projects onto the segment from (x1, y1) to (x2, y2)
	static boolean containsPoint(int px, int py, int x1, int y1, int x2, int y2, int guard) {
		try {
			int deltaX = x2 - x1;
			int deltaY = y2 - y1;
			int projection = Buffer2.dot(deltaX, deltaY, px - x1, py - y1, (byte)20);
			int lengthSquared = Buffer2.dot(deltaX, deltaY, deltaX, deltaY, (byte)11);
			if (0 <= projection) {
				if (guard != 936298908) {
					throw new IllegalStateException();
				}

				if (projection <= lengthSquared) {
					if (guard != 936298908) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "oc.af(" + ')');
		}
	}

	static final void applyViewport(int x, int y, int width, int height, boolean draw, byte unused) {
		if (draw) {
			ViewportPainter.begin(LoginState.defaultHandler);
		}

		// Width and height are forced to at least 1 so the ratio and margin divisions below never
		// divide by zero.
		if (width < 1) {
			width = 1;
		}

		if (height < 1) {
			height = 1;
		}

		// Zoom is interpolated over heights 334 to 434. For example, a height of 384 gives
		// extraHeight 50, which lands halfway between zoomPrimary and zoomSecondary.
		int extraHeight = height - 334;
		double zoom;
		if (extraHeight < 0) {
			zoom = client.zoomPrimary;
		} else if (extraHeight >= 100) {
			zoom = client.zoomSecondary;
		} else {
			zoom = (client.zoomSecondary - client.zoomPrimary) * extraHeight / 100 + client.zoomPrimary;
		}

		// Compares the zoom against the shape of the area; at 512 by 334 the ratio equals the zoom
		// itself.
		double ratio = zoom * 512.0D * (double)height / (double)(width * 334);
		double bound;
		int margin;
		if (ratio < client.primaryMin) {
			// When the ratio is too low, zoom is recomputed so the ratio sits exactly at
			// primaryMin; if that needs more than secondaryMax, zoom is capped and the width is
			// reduced so the ratio still meets the bound.
			bound = client.primaryMin;
			zoom = bound * (double)width * 334.0D / (double)(height * 512);
			if (zoom > client.secondaryMax) {
				zoom = client.secondaryMax;
				// black bars on the left and right
				margin = (int)(((double)width - zoom * 512.0D * (double)height / (bound * 334.0D)) / 2.0D);
				if (draw) {
					RenderState.pushState();
					// -16777216 is opaque black in ARGB.
					RenderState.fillRect(x, y, margin, height, -16777216);
					RenderState.fillRect(x + width - margin, y, margin, height, -16777216);
				}

				x += margin;
				width -= margin * 2;
			}
		} else if (ratio > client.primaryMax) {
			// The mirror case for a high ratio lowers zoom to hit primaryMax and, when that falls
			// below secondaryMin, trims height instead of width.
			bound = client.primaryMax;
			zoom = bound * (double)width * 334.0D / (double)(height * 512);
			if (zoom < client.secondaryMin) {
				zoom = client.secondaryMin;
				// black bars at the top and bottom
				margin = (int)(((double)height - bound * (double)width * 334.0D / (zoom * 512.0D)) / 2.0D);
				if (draw) {
					RenderState.pushState();
					RenderState.fillRect(x, y, width, margin, -16777216);
					RenderState.fillRect(x, height + y - margin, width, margin, -16777216);
				}

				y += margin;
				height -= margin * 2;
			}
		}

		// The final zoom is scaled by height / 334 before it is stored, so it grows with the
		// viewport height.
		client.viewportZoom = (int)(zoom * (double)height / 334.0D) * -1068637137;
		// This comparison has to run before the stored width and height are overwritten below,
		// otherwise it would always see the new size and resizeViewport would never run.
		if (width != client.viewportWidth * -1809767725 || height != client.viewportHeight * -1930198835) {
			client.resizeViewport(width, height);
		}

		// Position and size are stored after any margins were applied, so they describe the inner
		// area that is left.
		client.viewportX = x * 198816771;
		client.viewportY = y * -1380328343;
		client.viewportWidth = width * -340032165;
		client.viewportHeight = height * 2022206469;
	}
}
