/*
 * Represents a positioned map icon whose hit test has two parts. checkBounds tests a box of
 * getSizeX by getSizeY placed around offsetX and offsetY, and containsRect tests a second box
 * sized from the ObjectDefinition2 that getDefinition returns. Subclasses supply getPlane,
 * getSizeX, getSizeY and getDefinition: a negative getPlane marks the node inactive, and a
 * non-negative one keys the EntryNode from BitMath.getCache whose displayMode and iconType set
 * where the box sits. containsPoint and the static isPoint helpers report a hit when either part
 * passes. getCoordinate turns position into a WorldPoint for the WorldMapIcon interface.
 */
package unnamed;

import net.runelite.api.coords.WorldPoint;
import net.runelite.api.worldmap.WorldMapIcon;

public abstract class SceneNode implements WorldMapIcon
{
	int offsetY;
	int offsetX;
	public final Coordinate position;
	public final Coordinate origin;

	public Coordinate getPosition()
	{
		return position;
	}

	abstract int getSizeY(byte guard);

	/**
	 * Tries the icon box first and consults containsRect only when that fails; the guards passed
	 * here are below both throw thresholds, so neither call throws.
	 */
	public static boolean isPointInside(SceneNode node, int x, int y)
	{
		if (node == null) {
			node.getCoordinate();
		}

		if (checkBounds(node, x, y, -845061784)) {
			return true;
		} else if (node.containsRect(x, y, -1780147135)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same answer as containsPoint, except that a guard of -353830843 or above throws, wrapped,
	 * whenever the answer would be true; a false answer returns without looking at the guard.
	 */
	boolean containsPointChecked(int x, int y, int guard) {
		try {
			if (checkBounds(this, x, y, -1147675926)) {
				if (guard >= -353830843) {
					throw new IllegalStateException();
				} else {
					return true;
				}
			} else if (this.containsRect(x, y, -1939046735)) {
				if (guard >= -353830843) {
					throw new IllegalStateException();
				} else {
					return true;
				}
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ll.az(" + ')');
		}
	}

	@Override
	public int getType() {
		return this.getPlane(1749013381);
	}

	public int getPlaneIndex() {
		return getPlane(0);
	}

	/**
	 * Sets the brightness field first and only then calls ValueCodec.savePreferences, which takes
	 * no settings argument.
	 */
	public static void saveBrightness(ClientSettings settings, double brightness) {
		if (settings == null){
			settings.exportSettings();
		}

		settings.brightness = brightness;
		ValueCodec.savePreferences(-2010139000);
	}

	/**
	 * Unwrapped, guard-free form of checkBounds with the same placements; overlapsTile has the
	 * same body.
	 */
	boolean overlapsArea(int x, int y) {
		if (!this.isActive(1178602683)) {
			return false;
		} else {
			EntryNode entry = BitMath.getCache(this.getPlane(953914299), (byte)37);
			int width = this.getSizeX(-1501770018);
			int height = this.getSizeY((byte)3);
			switch(entry.displayMode.level * 1148356703) {
				case 0:
					if (x <= this.offsetX * -872342089 - width || x > -872342089 * this.offsetX) {
						return false;
					}
					break;
				case 1:
					if (x < -872342089 * this.offsetX - width / 2 || x > width / 2 + -872342089 * this.offsetX) {
						return false;
					}
					break;
				case 2:
					if (x < this.offsetX * -872342089 || x >= width + this.offsetX * -872342089) {
						return false;
					}
			}

			switch(entry.iconType.value * 1958491635) {
				case 0:
					if (y < this.offsetY * -2052068051 - height / 2 || y > height / 2 + this.offsetY * -2052068051) {
						return false;
					}
					break;
				case 1:
					if (y <= this.offsetY * -2052068051 - height || y > -2052068051 * this.offsetY) {
						return false;
					}
					break;
				case 2:
					if (y < -2052068051 * this.offsetY || y >= -2052068051 * this.offsetY + height) {
						return false;
					}
			}

			return true;
		}
	}

	/**
	 * Stores both references as given; both fields are final, so they cannot be reassigned later.
	 */
	SceneNode(Coordinate origin, Coordinate position) {
		this.origin = origin;
		this.position = position;
	}

	/**
	 * Same test as isActive without a guard; isEnabled is identical.
	 */
	boolean isVisible() {
		return this.getPlane(2065894677) >= 0;
	}

	/**
	 * A guard other than 1178602683 throws, wrapped, but only for an active node; every call in
	 * this class passes that value.
	 */
	boolean isActive(int guard) {
		try {
			boolean active;
			if (this.getPlane(1442936811) >= 0) {
				if (guard != 1178602683) {
					throw new IllegalStateException();
				}

				active = true;
			} else {
				active = false;
			}

			return active;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ll.ar(" + ')');
		}
	}

	/**
	 * Tests a second box centred on offsetX, definition.index wide as read (halved by integer
	 * division on each side) and running definition.count from offsetY, with all four edges
	 * inclusive. A null definition gives false. A guard of -1562338258 or above throws, wrapped,
	 * for a null definition or once the left edge passes.
	 */
	boolean containsRect(int x, int y, int guard) {
		try {
			ObjectDefinition2 definition = this.getDefinition(-1131088655);
			if (definition == null) {
				if (guard >= -1562338258) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else if (x < -872342089 * this.offsetX - -951665473 * definition.index / 2) {
				return false;
			} else if (guard >= -1562338258) {
				throw new IllegalStateException();
			} else if (x > -872342089 * this.offsetX + -951665473 * definition.index / 2) {
				return false;
			} else if (y < -2052068051 * this.offsetY) {
				return false;
			} else if (y > -2052068051 * this.offsetY + 30964813 * definition.count) {
				return false;
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ll.ae(" + ')');
		}
	}

	public int getSizeX2() {
		return getSizeX(0);
	}

	/**
	 * Returns getSizeX(0), not a plane value.
	 */
	int getPlane2() {
		return getSizeX(0);
	}

	/**
	 * Negative results mark the node inactive; non-negative results are passed to BitMath.getCache
	 * as the entry key.
	 */
	public abstract int getPlane(int guard);

	/**
	 * Same combined test as isPointInside; its guards are also below both throw thresholds.
	 */
	public static boolean isPointInIcon(SceneNode node, int x, int y) {
		if (node == null) {
			node.getPosition();
		}

		if (checkBounds(node, x, y, -1517383153)) {
			return true;
		} else if (node.containsRect(x, y, -1995233314)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same test as containsRect, but with no guard and no wrapping.
	 */
	boolean containsPointBounded(int x, int y) {
		ObjectDefinition2 definition = this.getDefinition(-1495149607);
		if (definition == null) {
			return false;
		} else if (x < -872342089 * this.offsetX - -951665473 * definition.index / 2) {
			return false;
		} else if (x > -872342089 * this.offsetX + -951665473 * definition.index / 2) {
			return false;
		} else if (y < -2052068051 * this.offsetY) {
			return false;
		} else if (y > -2052068051 * this.offsetY + 30964813 * definition.count) {
			return false;
		} else {
			return true;
		}
	}

	int getSizeX3() {
		return getSizeX(0);
	}

	/**
	 * May return null, in which case containsRect and containsPointBounded report no hit.
	 */
	abstract ObjectDefinition2 getDefinition(int guard);

	/**
	 * Builds a new WorldPoint from position's x, y and plane fields, each read through its own
	 * multiplier.
	 */
	@Override
	public WorldPoint getCoordinate() {
		Coordinate pos = this.getPosition();
		return new WorldPoint(-57120625 * pos.x, 993901363 * pos.y, 1202911147 * pos.plane);
	}

	int getSizeY4() {
		return getSizeY((byte) 0);
	}

	/**
	 * Same combined test as isPointInside, again with guards that never throw.
	 */
	public static boolean isPointInArea(SceneNode node, int x, int y) {
		if (node == null){
			node.isVisible();
		}

		if (checkBounds(node, x, y, -1449119708)) {
			return true;
		} else if (node.containsRect(x, y, -1610558378)) {
			return true;
		} else {
			return false;
		}
	}

	int getSizeY2() {
		return getSizeY((byte) 0);
	}

	int getSizeY3() {
		return getSizeY((byte) 0);
	}

	boolean containsPoint(int x, int y) {
		if (checkBounds(this, x, y, -575994502)) {
			return true;
		} else if (this.containsRect(x, y, -1728853425)) {
			return true;
		} else {
			return false;
		}
	}

	ObjectDefinition2 getDefinition2() {
		return getDefinition(0);
	}

	boolean isEnabled() {
		return this.getPlane(1912858316) >= 0;
	}

	boolean overlapsTile(int x, int y) {
		if (!this.isActive(1178602683)) {
			return false;
		} else {
			EntryNode entry = BitMath.getCache(this.getPlane(1274136457), (byte)5);
			int width = this.getSizeX(-1955470422);
			int height = this.getSizeY((byte)3);
			switch(entry.displayMode.level * 1148356703) {
				case 0:
					if (x <= this.offsetX * -872342089 - width || x > -872342089 * this.offsetX) {
						return false;
					}
					break;
				case 1:
					if (x < -872342089 * this.offsetX - width / 2 || x > width / 2 + -872342089 * this.offsetX) {
						return false;
					}
					break;
				case 2:
					if (x < this.offsetX * -872342089 || x >= width + this.offsetX * -872342089) {
						return false;
					}
			}

			switch(entry.iconType.value * 1958491635) {
				case 0:
					if (y < this.offsetY * -2052068051 - height / 2 || y > height / 2 + this.offsetY * -2052068051) {
						return false;
					}
					break;
				case 1:
					if (y <= this.offsetY * -2052068051 - height || y > -2052068051 * this.offsetY) {
						return false;
					}
					break;
				case 2:
					if (y < -2052068051 * this.offsetY || y >= -2052068051 * this.offsetY + height) {
						return false;
					}
			}

			return true;
		}
	}

	/**
	 * Every call in this class passes a guard below -540355550, which makes the result a plain box
	 * test; a larger guard throws, wrapped, at the first check that passes. An inactive node gives
	 * false before any cache lookup.
	 */
	public static boolean checkBounds(SceneNode node, int x, int y, int guard) {
		if (node == null) {
			return node.checkBoundsSwapped(x, x, x);
		} else {
			try {
				if (!node.isActive(1178602683)) {
					if (guard >= -540355550) {
						throw new IllegalStateException();
					} else {
						return false;
					}
				} else {
					EntryNode entry = BitMath.getCache(node.getPlane(2054452376), (byte)60);
					int width = node.getSizeX(-392880927);
					int height = node.getSizeY((byte)3);
					// displayMode level sets horizontal placement: with offsetX 100 and width 20,
					// level 0 accepts x 81..100, level 1 accepts 90..110 and level 2 accepts
					// 100..119. Any other level leaves x unchecked.
					switch(entry.displayMode.level * 1148356703) {
						case 0:
							if (x > node.offsetX * -872342089 - width) {
								if (guard >= -540355550) {
									throw new IllegalStateException();
								}

								if (x <= -872342089 * node.offsetX) {
									break;
								}

								if (guard >= -540355550) {
									throw new IllegalStateException();
								}
							}

							return false;
						case 1:
							if (x >= -872342089 * node.offsetX - width / 2) {
								if (guard >= -540355550) {
									throw new IllegalStateException();
								}

								if (x <= width / 2 + -872342089 * node.offsetX) {
									break;
								}

								if (guard >= -540355550) {
									throw new IllegalStateException();
								}
							}

							return false;
						case 2:
							if (x >= node.offsetX * -872342089) {
								if (guard >= -540355550) {
									throw new IllegalStateException();
								}

								if (x < width + node.offsetX * -872342089) {
									break;
								}
							}

							return false;
						default:
							break;
					}

					// iconType value sets vertical placement: 0 is centred with height/2 on each
					// side, 1 covers offsetY - height exclusive through offsetY inclusive, and 2
					// starts at offsetY. The centred case is 0 here but 1 for x, and any other
					// value leaves y unchecked.
					switch(entry.iconType.value * 1958491635) {
						case 0:
							if (y >= node.offsetY * -2052068051 - height / 2) {
								if (guard >= -540355550) {
									throw new IllegalStateException();
								}

								if (y <= height / 2 + node.offsetY * -2052068051) {
									break;
								}
							}

							return false;
						case 1:
							if (y > node.offsetY * -2052068051 - height) {
								if (guard >= -540355550) {
									throw new IllegalStateException();
								}

								if (y <= -2052068051 * node.offsetY) {
									break;
								}

								if (guard >= -540355550) {
									throw new IllegalStateException();
								}
							}

							return false;
						case 2:
							if (y >= -2052068051 * node.offsetY && y < -2052068051 * node.offsetY + height) {
								break;
							}

							return false;
						default:
							break;
					}

					return true;
				}
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrapError(e, "ll.an(" + ')');
			}
		}
	}

	abstract int getSizeX(int guard);

	int getSizeX4() {
		return getSizeX(0);
	}

	// Same test as checkBounds, but several bounds read offsetX and offsetY crosswise.
	boolean checkBoundsSwapped(int x, int y, int guard) {
		try {
			if (!this.isActive(1178602683)) {
				if (guard >= -540355550) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else {
				EntryNode entry = BitMath.getCache(this.getPlane(2054452376), (byte)60);
				int width = this.getSizeX(-392880927);
				int height = this.getSizeY((byte)3);
				switch(entry.displayMode.level * 1148356703) {
					case 0:
						if (x > this.offsetX * -872342089 - width) {
							if (guard >= -540355550) {
								throw new IllegalStateException();
							}

							if (x <= -872342089 * this.offsetY) {
								break;
							}

							if (guard >= -540355550) {
								throw new IllegalStateException();
							}
						}

						return false;
					case 1:
						if (x >= -872342089 * this.offsetY - width / 2) {
							if (guard >= -540355550) {
								throw new IllegalStateException();
							}

							if (x <= width / 2 + -872342089 * this.offsetY) {
								break;
							}

							if (guard >= -540355550) {
								throw new IllegalStateException();
							}
						}

						return false;
					case 2:
						if (x >= this.offsetX * -872342089) {
							if (guard >= -540355550) {
								throw new IllegalStateException();
							}

							if (x < width + this.offsetY * -872342089) {
								break;
							}
						}

						return false;
					default:
						break;
				}

				switch(entry.iconType.value * 1958491635) {
					case 0:
						if (y >= this.offsetY * -2052068051 - height / 2) {
							if (guard >= -540355550) {
								throw new IllegalStateException();
							}

							if (y <= height / 2 + this.offsetX * -2052068051) {
								break;
							}
						}

						return false;
					case 1:
						if (y > this.offsetX * -2052068051 - height) {
							if (guard >= -540355550) {
								throw new IllegalStateException();
							}

							if (y <= -2052068051 * this.offsetY) {
								break;
							}

							if (guard >= -540355550) {
								throw new IllegalStateException();
							}
						}

						return false;
					case 2:
						if (y >= -2052068051 * this.offsetX && y < -2052068051 * this.offsetY + height) {
							break;
						}

						return false;
					default:
						break;
				}

				return true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ll.an(" + ')');
		}
	}
}
