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

	void init(CachedArchive spriteArchive, CachedArchive geographyArchive, CachedArchive groundArchive, DecodeResult font, HashMap fonts, ByteStream[] mapSprites, int guard) {
		this.spriteArchive = spriteArchive;
		this.geographyArchive = geographyArchive;
		this.groundArchive = groundArchive;
		this.font = font;
		this.fonts = fonts;
		this.mapSprites = mapSprites;
		this.dirty = true;
	}

	void validate() {
		if (this.geographyArchive == null) {
			throw new IllegalStateException();
		}
	}

	/** The area with id, read from the geography archive the first time; null when there is none. */
	WorldMapArea getAreaAt(int id, byte guard) {
		Integer key = Integer.valueOf(id);
		WorldMapArea area = (WorldMapArea) this.areas.get(key);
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
	void dispatchAction(WorldMapArea area, Coordinate position, Coordinate target, boolean highPriority, int guard) {
		if (area != null) {
			this.current = area;
		}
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
		return centre + (int) ((float) (pixel - origin - size / 2) / this.zoom);
	}

	void updateHover(int mouseX, int mouseY, boolean hovered, int x, int y, int width, int height, int guard) {
		if (!hovered) {
			this.hoverX = -1;
			this.hoverY = -1;
			return;
		}
		this.hoverX = this.tileAt(mouseX, x, width, this.centreX);
		this.hoverY = this.centreY - ((int) ((float) (mouseY - y - height / 2) / this.zoom));
	}

	void updateSelection(int x, int y, int width, int height, int mouseX, int mouseY, int guard) {
		this.selectedX = this.tileAt(mouseX, x, width, this.centreX);
		this.selectedY = this.centreY - ((int) ((float) (mouseY - y - height / 2) / this.zoom));
	}

	/** Pans the view while the button is held inside the map. */
	void updateDrag(int mouseX, int mouseY, boolean pressed, boolean clicked, byte guard) {
		if (!pressed) {
			this.dragX = -1;
			this.dragY = -1;
			return;
		}
		if (this.dragX != -1) {
			this.centreX -= (int) ((float) (mouseX - this.dragX) / this.zoom);
			this.centreY += (int) ((float) (mouseY - this.dragY) / this.zoom);
		}
		this.dragX = mouseX;
		this.dragY = mouseY;
	}

	/** Draws the map into the component at x, y: its background, then the marks of the view. */
	static void render(NodeCollection map, int x, int y, int width, int height, int cycle, double brightness) {
		RenderState.fillRect(x, y, width, height, 0);
	}

	/** Draws what lies over the map: the selected tile and the centre. */
	void drawOverlay(int x, int y, int width, int height, int guard) {
		if (this.selectedX != -1) {
			int px = x + width / 2 + (int) ((float) (this.selectedX - this.centreX) * this.zoom);
			int py = y + height / 2 - (int) ((float) (this.selectedY - this.centreY) * this.zoom);
			RenderState.fillRect(px, py, Math.max(1, (int) this.zoom), Math.max(1, (int) this.zoom), 16776960);
		}
	}
}
