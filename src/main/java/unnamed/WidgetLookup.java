package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The labels and icons of the world map shown: the label fonts by text size (TextureLoader), the
 * icons by packed position, and the region they belong to.
 */
public class WidgetLookup {

	/** Drawn map sprites by packed key (the one cache that WidgetGroup holds). */
	public static LinkedCache spriteCache = WidgetGroup.cache;
	/** The icons (SceneNode) of the map by packed position. */
	public HashMap objectMap = new HashMap();
	/** The region the icons belong to. */
	public MapRegion source;
	/** The label fonts (Font) by size (TextureLoader). */
	final HashMap fonts;

	public WidgetLookup(HashMap fonts) {
		this.fonts = fonts;
	}

	/** Adds the icons (SceneNode) of the list by their position. */
	public void addIcons(List icons, int guard) {
		Iterator it = icons.iterator();
		while (it.hasNext()) {
			SceneNode icon = (SceneNode) it.next();
			// A second icon at the same packed position replaces the first.
			objectMap.put(icon.position.packed(), icon);
		}
	}

	/** The label of the icon at the packed position, or null. */
	public ObjectDefinition2 find(int packed, int guard) {
		// Keys are compared by equals, so packed must be the value position.packed() gave.
		SceneNode icon = (SceneNode) objectMap.get(packed);
		return icon == null ? null : icon.getDefinition(0);
	}

	public ObjectDefinition2 findRaw(int packed) {
		return find(packed, 0);
	}

	/** The text size of a label display mode (Bucket tier 0, 1, 2: small, medium, large). */
	static TextureLoader sizeOf(Bucket mode) {
		// A null mode counts as tier 1, medium; any tier other than 0 or 2 also gives MODE_ONE.
		int tier = mode == null ? 1 : mode.mapIndex(0);
		return tier == 0 ? TextureLoader.MODE_THREE : tier == 2 ? TextureLoader.MODE_TWO : TextureLoader.MODE_ONE;
	}

	/**
	 * The label of a map element: its text with the width of its widest line and its height, in
	 * the font of its size; null when it has no label or the font is not loaded.
	 */
	public ObjectDefinition2 getDefinition(EntryNode element, int guard) {
		if (element.label == null) {
			return null;
		}
		TextureLoader size = sizeOf(element.displayMode);
		Font font = (Font) fonts.get(size);
		if (font == null) {
			return null;
		}
		// The separator is matched literally; split drops trailing empty pieces, so "A<br>" is one
		// line and "A<br>B" two.
		String[] lines = element.label.split("<br>");
		int width = 0;
		for (int i = 0; i < lines.length; i++) {
			width = Math.max(width, font.stringWidth(lines[i]));
		}
		// e.g. two lines in a font 12 high give a height of 24.
		return new ObjectDefinition2(element.label, width, lines.length * font.height, size);
	}
}
