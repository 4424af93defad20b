package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * The world map view (ScreenMode.cachedState): which area it shows and where, how far it is
 * zoomed, what the mouse hovers or selected, the element groups and elements switched off
 * (ListToggles), and the pending flips of its contents. The areas are read by id from the
 * geography archive (group 0) when first asked for.
 */
public class NodeCollection {

	/** Archives and fonts that init hands over. */
	CachedArchive spriteArchive;
	CachedArchive geographyArchive;
	CachedArchive groundArchive;
	DecodeResult font;
	HashMap fonts;
	ByteStream[] mapSprites;

	/** The areas read so far, by id. */
	final HashMap areas = new HashMap();
	/** The area shown, or null before one is chosen. */
	WorldMapArea current;

	/** Element groups (categories) and single elements switched off. */
	final HashSet groupIds = new HashSet();
	final HashSet nodeIds = new HashSet();
	/** The elements of the shown area, by id. */
	final NodeHashTable nodes = new NodeHashTable(64);
	/** The walk over the shown area's elements that BufferedAsyncOutput.findMatchingNode goes on with. */
	Iterator iterator;

	/** The tile the view centres on, and the plane shown. */
	int plane;
	int centreX;
	int centreY;
	/** Pixels per tile. */
	float zoom = 4.0F;

	/** The tile under the mouse, or -1; the tile last clicked, or -1. */
	int hoverX = -1;
	int hoverY = -1;
	int selectedX = -1;
	int selectedY = -1;
	/** The mouse position of the drag in progress, or -1. */
	int dragX = -1;
	int dragY = -1;

	/** Set when the shown contents must be worked out again before the next draw. */
	boolean dirty;

	/**
	 * The map squares (MapRegion, 64x64 map tiles) read from the ground archive so far, by
	 * regionX << 8 | regionY; null where the archive has none. A square is the group named
	 * regionX + "_" + regionY, file 0: its header (MapRegion.decodeHeader), then its tiles
	 * (MapRegion.decodeTiles).
	 */
	final HashMap regions = new HashMap();
	/** The icons (AnimatedMapObject) of each square read, by the same key. */
	final HashMap regionIcons = new HashMap();
	/** The labels of the icons: the label fonts by size. */
	WidgetLookup lookup;
	/** The masks the shaped overlays are drawn through, for the scale drawn last. */
	ShapeMaskTable masks;

	void init(CachedArchive spriteArchive, CachedArchive geographyArchive, CachedArchive groundArchive, DecodeResult font, HashMap fonts, ByteStream[] mapSprites, int guard) {
		this.spriteArchive = spriteArchive;
		this.geographyArchive = geographyArchive;
		this.groundArchive = groundArchive;
		this.font = font;
		this.fonts = fonts;
		this.mapSprites = mapSprites;
		HashMap labelFonts = new HashMap();
		// With fonts null the label map stays empty.
		if (fonts != null) {
			labelFonts.put(TextureLoader.MODE_THREE, fonts.get(ByteArraySorter.p11Full));
			labelFonts.put(TextureLoader.MODE_ONE, fonts.get(ByteArraySorter.p12Full));
			labelFonts.put(TextureLoader.MODE_TWO, fonts.get(ByteArraySorter.b12Full));
		}
		this.lookup = new WidgetLookup(labelFonts);
		this.dirty = true;
	}

	void validate() {
		if (this.geographyArchive == null) {
			// Throws until init has handed over a geography archive.
			throw new IllegalStateException();
		}
	}

	/** The area with id, read from the geography archive the first time; null when there is none. */
	WorldMapArea getAreaAt(int id, byte guard) {
		Integer key = Integer.valueOf(id);
		WorldMapArea area = (WorldMapArea) this.areas.get(key);
		// A missing id is not cached, so every call for it reads the archive again.
		if (area == null && this.geographyArchive != null) {
			byte[] data = this.geographyArchive.getFile(0, id, -441471839);
			if (data != null) {
				area = new WorldMapArea();
				// The layout readFromBuffer, loadFromBuffer and loadFromBufferChecked share.
				WorldMapArea.readFromBuffer(area, new Buffer(data), id);
				this.areas.put(key, area);
			}
		}
		return area;
	}

	/** Shows area and centres the view on position, on its plane. */
	void showArea(WorldMapArea area, Coordinate position, Coordinate target, boolean highPriority, int guard) {
		// Choosing the shown area again keeps the square caches. A null area keeps the current
		// one.
		if (area != null && area != this.current) {
			this.current = area;
			// The icons of a square carry world positions through the shown area's sections.
			this.regions.clear();
			this.regionIcons.clear();
		}
		// target wins over position. With both null the centre stays put but the view is still
		// marked dirty.
		Coordinate to = target != null ? target : position;
		if (to != null) {
			this.plane = to.plane * 1202911147;
			this.centreX = to.x * -57120625;
			this.centreY = to.y * 993901363;
		}
		this.dirty = true;
	}

	/** Follows the local player: plane and tile x, y. follow is whether to move only when not dragged. */
	void setPosition(int plane, int x, int y, boolean follow, int guard) {
		// A follow update is dropped while a drag is in progress.
		if (follow && this.dragX != -1) {
			return;
		}
		this.plane = plane;
		this.centreX = x;
		this.centreY = y;
	}

	/** Marks the contents to be worked out again (after the friends or settings changed). */
	void refresh(int guard) {
		this.dirty = true;
	}

	void rebuild(int guard) {
		this.iterator = null;
		this.dirty = true;
	}

	static void refresh(NodeCollection map, int guard) {
		map.refresh(guard);
	}

	/** Once a cycle: works out what a pending change needs. */
	static void update(NodeCollection map, int guard) {
		if (map.dirty) {
			map.iterator = null;
			map.dirty = false;
		}
	}

	int tileAt(int pixel, int origin, int size, int centre) {
		// floor, not a cast, so a pixel left of the middle maps to the lower tile. For example,
		// pixel 300 with origin 100, size 200, zoom 4 and centre 50 gives 75.
		return centre + (int) Math.floor((float) (pixel - origin - size / 2) / this.zoom);
	}

	void updateHover(int mouseX, int mouseY, boolean hovered, int x, int y, int width, int height, int guard) {
		if (!hovered) {
			this.hoverX = -1;
			this.hoverY = -1;
			return;
		}
		this.hoverX = this.tileAt(mouseX, x, width, this.centreX);
		// The y offset is subtracted because screen y grows downward and north is up.
		this.hoverY = this.centreY - ((int) Math.floor((float) (mouseY - y - height / 2) / this.zoom));
	}

	void updateSelection(int x, int y, int width, int height, int mouseX, int mouseY, int guard) {
		this.selectedX = this.tileAt(mouseX, x, width, this.centreX);
		this.selectedY = this.centreY - ((int) Math.floor((float) (mouseY - y - height / 2) / this.zoom));
	}

	/** Pans the view while the button is held inside the map. */
	void updateDrag(int mouseX, int mouseY, boolean pressed, boolean clicked, byte guard) {
		if (!pressed) {
			this.dragX = -1;
			this.dragY = -1;
			return;
		}
		// The first pressed cycle only records the mouse. Later cycles pan by the movement divided
		// by zoom, so the map follows the pointer.
		if (this.dragX != -1) {
			this.centreX -= (int) ((float) (mouseX - this.dragX) / this.zoom);
			this.centreY += (int) ((float) (mouseY - this.dragY) / this.zoom);
		}
		this.dragX = mouseX;
		this.dragY = mouseY;
	}

	/**
	 * Draws the map into the component at x, y: its background, then the squares of the shown area
	 * around the centre (map tile (cx, cy) of the centre's world tile has its top-left corner at
	 * the component's middle, zoom pixels a tile, north up), then their icons and labels.
	 */
	static void render(NodeCollection map, int x, int y, int width, int height, int cycle, double brightness) {
		RenderState.fillRect(x, y, width, height, 0);
		WorldMapArea area = map.current;
		if (area == null) {
			return;
		}
		// With no tile data for the centre, only the background is drawn. The clip has not been
		// saved yet, so nothing needs restoring.
		int[] centre = area.getTileData(map.plane, map.centreX, map.centreY, 931368200);
		if (centre == null) {
			return;
		}
		// The scale is at least 1, so zooms below 1 still draw and the divisions by scale below
		// are safe.
		int scale = Math.max(1, (int) map.zoom);
		// The squares and icons are cut at the component's edges.
		int[] clip = new int[4];
		RenderState.saveState(clip);
		RenderState.intersectClip(x, y, x + width, y + height);
		// The origin is where map tile 0, 0 lands. For example, centre x 3200, scale 4 and width
		// 512 give x + 256 - 12800.
		int originX = x + width / 2 - centre[0] * scale;
		int originY = y + height / 2 + centre[1] * scale;
		// >> 6 turns a tile into a square index. The extra tile on each side draws squares that
		// are only partly visible. For example, centre 3200, width 512 and scale 4 give squares 48
		// to 51.
		int minX = (centre[0] - width / 2 / scale - 1) >> 6;
		int maxX = (centre[0] + width / 2 / scale + 1) >> 6;
		int minY = (centre[1] - height / 2 / scale - 1) >> 6;
		int maxY = (centre[1] + height / 2 / scale + 1) >> 6;
		// The squares stay within 0 to 255 because the cache key packs regionX << 8 | regionY.
		for (int regionX = Math.max(0, minX); regionX <= maxX && regionX < 256; ++regionX) {
			for (int regionY = Math.max(0, minY); regionY <= maxY && regionY < 256; ++regionY) {
				Sprite sprite = map.regionSprite(regionX, regionY, scale);
				if (sprite != null) {
					sprite.drawAt(originX + regionX * 64 * scale, originY - (regionY * 64 + 63) * scale);
				}
			}
		}
		// The icons are drawn in a second pass so no neighbouring square's sprite covers them. The
		// first pass has also loaded the icons through getRegion.
		for (int regionX = Math.max(0, minX); regionX <= maxX && regionX < 256; ++regionX) {
			for (int regionY = Math.max(0, minY); regionY <= maxY && regionY < 256; ++regionY) {
				java.util.List icons = (java.util.List) map.regionIcons.get(Integer.valueOf(regionX << 8 | regionY));
				if (icons != null) {
					map.drawIcons(icons, originX, originY, scale);
				}
			}
		}
		RenderState.restoreState(clip);
	}

	/** The map square at regionX, regionY, read from the ground archive the first time; or null. */
	MapRegion getRegion(int regionX, int regionY) {
		Integer key = Integer.valueOf(regionX << 8 | regionY);
		// containsKey, not a null check, so squares the archive lacks, which are stored as null,
		// are not read again.
		if (this.regions.containsKey(key)) {
			return (MapRegion) this.regions.get(key);
		}
		MapRegion region = null;
		java.util.ArrayList icons = new java.util.ArrayList();
		// A negative group, or no ground archive, counts as no square.
		int group = this.groundArchive == null ? -1 : this.groundArchive.groupId(regionX + "_" + regionY);
		byte[] data = group < 0 ? null : this.groundArchive.getFile(group, 0, -441471839);
		if (data != null) {
			region = new MapRegion();
			Buffer buffer = new Buffer(data);
			region.decodeHeader(buffer, (byte) 0);
			region.decodeTiles(buffer, 0);
			// The decorations whose loc has a map icon become the square's icons.
			for (int plane = 0; plane < region.regionCount * -1458552655; ++plane) {
				for (int tileX = 0; tileX < 64; ++tileX) {
					for (int tileY = 0; tileY < 64; ++tileY) {
						RegionObject[] objects = region.objects[plane][tileX][tileY];
						for (int i = 0; objects != null && i < objects.length; ++i) {
							LocDefinition loc = DefinitionLoader.get(objects[i].objectId, 0).resolve(0);
							if (loc != null && loc.mapIconId * -610747083 >= 0) {
								int mapX = regionX * 64 + tileX;
								int mapY = regionY * 64 + tileY;
								// Before an area is shown, an icon's world position falls back to
								// its map position.
								Coordinate world = this.current == null ? null : WorldMapArea.findRegion(this.current, mapX, mapY);
								icons.add(new AnimatedMapObject(new Coordinate(plane, mapX, mapY), world != null ? world : new Coordinate(plane, mapX, mapY), objects[i].objectId, this.lookup));
							}
						}
					}
				}
			}
		}
		// Both maps get an entry for every square tried, even a missing one, with an empty icon
		// list.
		this.regions.put(key, region);
		this.regionIcons.put(key, icons);
		return region;
	}

	/**
	 * The square drawn at scale pixels a tile (from the drawn-sprite cache, else drawn now): per
	 * tile its underlay, its plane-0 overlay, then the overlays above (MapUtils.drawTiles).
	 */
	Sprite regionSprite(int regionX, int regionY, int scale) {
		Sprite sprite = ItemContainerStore.lookupStruct(regionX, regionY, scale, 0);
		if (sprite != null) {
			// Even with a cached sprite the square is read, so its icons exist for render's second
			// pass.
			this.getRegion(regionX, regionY);
			return sprite;
		}
		MapRegion region = this.getRegion(regionX, regionY);
		if (region == null) {
			return null;
		}
		// The masks depend on the scale and are rebuilt only when it changes.
		if (this.masks == null || this.masks.size * -1887432763 != scale) {
			this.masks = new ShapeMaskTable(scale);
			this.masks.initMasks();
		}
		int size = 64 * scale;
		sprite = new Sprite(size, size);
		// The raster target and clip are saved here and put back after drawing. Without that,
		// later drawing would go into this sprite.
		int[] pixels = RenderState.pixels;
		int rasterWidth = RenderState.width;
		int rasterHeight = RenderState.height;
		float[] depth = RenderState.depth;
		int[] clip = new int[4];
		RenderState.saveState(clip);
		RenderState.setTarget(sprite.pixels, size, size, null);
		// WidgetGroup.root.scale is set before MapUtils.drawTiles uses it.
		WidgetGroup.root.scale = scale * 1564698411;
		for (int tileX = 0; tileX < 64; ++tileX) {
			for (int tileY = 0; tileY < 64; ++tileY) {
				// Underlay and overlay ids are stored plus one, with 0 meaning none.
				int underlay = region.levels[0][tileX][tileY] - 1;
				int underlayColour = underlay >= 0 ? underlayColour(underlay) : 0;
				if (underlay >= 0) {
					// Rows are flipped (63 - tileY) so that north is up.
					RenderState.fillRect(tileX * scale, (63 - tileY) * scale, scale, scale, underlayColour);
				}
				int overlay = region.overlayIds[0][tileX][tileY] - 1;
				if (overlay >= 0) {
					int colour = Rectangle.getItemColour(overlay, 0, -980853444);
					// Flags of 0 fill the whole tile. Otherwise the shape is drawn through a mask
					// over the underlay colour, which is 0 when there is no underlay.
					if (region.flags[0][tileX][tileY] == 0) {
						RenderState.fillRect(tileX * scale, (63 - tileY) * scale, scale, scale, colour);
					} else {
						this.masks.drawMasked(tileX * scale, (63 - tileY) * scale, underlayColour, colour, scale, scale, region.flags[0][tileX][tileY], region.attributes[0][tileX][tileY], 406293988);
					}
				}
				MapUtils.drawTiles(WidgetGroup.root, tileX, tileY, region, this.masks);
			}
		}
		RenderState.setTarget(pixels, rasterWidth, rasterHeight, depth);
		RenderState.restoreState(clip);
		OffsetSetting.cacheSprite(sprite, regionY, scale, regionX, 0);
		return sprite;
	}

	/** The map colour of an underlay (config group 1), made as Rectangle.getItemColour makes an overlay's. */
	static int underlayColour(int id) {
		ColorState colour = (ColorState) ColorState.cache.get((long) id);
		// An id with no data still caches a default entry, so the archive is not read again for
		// it.
		if (colour == null) {
			byte[] data = PrimaryHolder.configArchive.getFile(1, id, 524343375);
			colour = new ColorState();
			if (data != null) {
				colour.readFields(new Buffer(data), id, 77881303);
			}
			colour.refreshInternal((byte) -2);
			ColorState.cache.put(colour, (long) id);
		}
		int chroma = colour.chroma * -1977096065;
		// The hue is rescaled by 256 / chroma, and a chroma of 0 gives hue 0 instead of dividing
		// by zero. For example, hue 150 with chroma 300 gives 128.
		int hue = chroma == 0 ? 0 : colour.hue * -39071929 * 256 / chroma;
		int saturation = colour.saturation * 2024049477;
		int lightness = colour.lightness * 893538809;
		return RenderContext.colorPalette[LandscapeBuilder.adjustLightness(DelayFadeTask.packRegion(hue, saturation, lightness, 0), 96)] | -16777216;
	}

	/**
	 * Draws the icons of a square that are not switched off (ListToggles) at their tiles' centres,
	 * each with its label below it, and keeps their screen places for the hit tests.
	 */
	void drawIcons(java.util.List icons, int originX, int originY, int scale) {
		for (int i = 0; i < icons.size(); ++i) {
			AnimatedMapObject icon = (AnimatedMapObject) icons.get(i);
			int element = icon.getPlane(0);
			// A negative getPlane value, or one that is switched off in nodeIds, skips the icon.
			if (element < 0 || this.nodeIds.contains(Integer.valueOf(element))) {
				continue;
			}
			// Adding scale / 2 centres the icon on its tile. y is subtracted because north is up.
			int px = originX + icon.origin.x * -57120625 * scale + scale / 2;
			int py = originY - icon.origin.y * 993901363 * scale - scale / 2;
			// The screen places are stored only for icons drawn this frame, and the hit tests read
			// them.
			icon.offsetX = px * 852054023;
			icon.offsetY = py * 1857415845;
			Sprite sprite = BitMath.getCache(element, (byte) 119).getIcon(false, 0);
			if (sprite != null) {
				sprite.drawAt(px - sprite.width / 2, py - sprite.height / 2);
			}
			ObjectDefinition2 label = icon.getDefinition(0);
			Font font = label == null ? null : (Font) this.lookup.fonts.get(label.owner);
			if (font != null) {
				// A label is split at <br>, and each line sits one font height below the one
				// before.
				String[] lines = label.name.split("<br>");
				int lineY = py + (sprite == null ? 0 : sprite.height / 2) + font.height;
				for (int line = 0; line < lines.length; ++line) {
					font.drawCenteredPlain(lines[line], px, lineY, 16777215, 0);
					lineY += font.height;
				}
			}
		}
	}

	/** Draws what lies over the map: the selected tile and the centre. */
	void drawOverlay(int x, int y, int width, int height, int guard) {
		if (this.selectedX != -1) {
			// This is the inverse of tileAt: the centre tile sits at the component's middle. The
			// mark is at least one pixel.
			int px = x + width / 2 + (int) ((float) (this.selectedX - this.centreX) * this.zoom);
			int py = y + height / 2 - (int) ((float) (this.selectedY - this.centreY) * this.zoom);
			RenderState.fillRect(px, py, Math.max(1, (int) this.zoom), Math.max(1, (int) this.zoom), 16776960);
		}
	}
}
