package unnamed;

/**
 * Draws the text of an input component: its box and scroll (setBounds), its colours and
 * alignment (setStyle), then the text in a font (draw).
 */
public class TextRenderer {

	int x;

	int y;

	int width;

	int height;

	int scrollX;

	int scrollY;

	int color;

	int shadow;

	/** 0 left, 1 centre, 2 right; 0 top, 1 centre, 2 bottom. */
	int xAlignment;

	int yAlignment;

	/**
	 * Only the first six values are stored; the last four are ignored.
	 */
	void setBounds(int x, int y, int width, int height, int scrollX, int scrollY, int unused1, int unused2, int unused3, int unused4) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.scrollX = scrollX;
		this.scrollY = scrollY;
	}

	void setStyle(int color, int shadow, int xAlignment, int yAlignment, int guard) {
		this.color = color;
		this.shadow = shadow;
		this.xAlignment = xAlignment;
		this.yAlignment = yAlignment;
	}

	/** Draws a text buffer's contents. */
	void draw(TextBuffer text, DecodeResult font, byte guard) {
		this.draw(text == null ? null : text.getText(), font, guard);
	}

	/** Draws the text inside the box, clipped to it. */
	void draw(String text, DecodeResult font, byte guard) {
		if (text == null || font == null) {
			return;
		}
		// Saves the clip before narrowing it and restores it after drawing, so later draws are not
		// left clipped to this box.
		int[] saved = new int[4];
		RenderState.saveState(saved);
		RenderState.intersectClip(this.x, this.y, this.x + this.width, this.y + this.height);
		int textWidth = font.stringWidth(text);
		int left = this.x - this.scrollX;
		if (this.xAlignment == 1) {
			// Example: width 100 and text 60 wide put the text 20 in from x minus scrollX; text
			// wider than the box gets a negative offset.
			left += (this.width - textWidth) / 2;
		} else if (this.xAlignment == 2) {
			left += this.width - textWidth;
		}
		// The baseline starts one ascent down, so the top of the text sits at y minus scrollY.
		int baseline = this.y - this.scrollY + font.ascent;
		if (this.yAlignment == 1) {
			baseline += (this.height - font.height) / 2;
		} else if (this.yAlignment == 2) {
			baseline += this.height - font.height;
		}
		font.drawString(text, left, baseline, this.color, this.shadow);
		RenderState.restoreState(saved);
	}
}
