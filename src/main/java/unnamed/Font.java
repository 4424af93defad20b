package unnamed;

/**
 * A bitmap font: one 1-bit glyph image per Latin-1 character, with its offsets and advance.
 * Text may carry tags: {@code <col=rrggbb>}, {@code </col>}, {@code <shad=rrggbb>},
 * {@code </shad>}, {@code <lt>}, {@code <gt>}, {@code <img=n>} (an icon from {@link #sprites})
 * and {@code <br>} (a line break, see {@link #splitLines}). Drawing goes to the 2D raster
 * (RenderState).
 */
public abstract class Font {

	/** Icons drawn by the {@code <img=n>} tag. */
	public static ByteStream[] sprites;
	/** Lines filled by {@link #splitLines} for wrapped drawing. */
	public static String[] lines = new String[100];
	/** Opacity of the next draws, 0..256. */
	public static int alpha = 256;
	/** Extra pixels added after each space while a justified line is drawn. */
	public static int justifySpacing;

	static int textColor = 0;
	static int shadowColor = -1;
	static int defaultColor = 0;
	static int defaultShadow = -1;

	byte[][] glyphPixels = new byte[256][];
	/** Advance of each character, in pixels. */
	public int[] glyphWidths;
	int[] widths;
	int[] heights;
	int[] xOffsets;
	int[] yOffsets;
	/** Distance from the top of a line to its baseline. */
	public int ascent;
	public int maxAscent;
	public int maxDescent;
	/** Line height used when text is stacked line under line. */
	public int lineHeight;
	/** Height of a line in pixels, as the labels and tooltips use it. */
	public int height;
	/** Width of a space, the unit some callers count in. */
	public int spacing;

	protected Font(byte[] metrics, int[] xOffsets, int[] yOffsets, int[] widths, int[] heights, byte[][] pixels) {
		this.xOffsets = xOffsets;
		this.yOffsets = yOffsets;
		this.widths = widths;
		this.heights = heights;
		this.glyphPixels = pixels;
		this.glyphWidths = new int[256];
		// A metrics array shorter than 256 leaves the remaining characters at width 0.
		for (int c = 0; c < 256 && metrics != null && c < metrics.length; c++) {
			glyphWidths[c] = metrics[c] & 255;
		}
		// Byte 256, when present, sets the ascent. Otherwise the ascent is the lowest glyph
		// bottom, height plus y offset.
		if (metrics != null && metrics.length > 256) {
			ascent = metrics[256] & 255;
		} else {
			for (int c = 0; c < 256 && c < heights.length; c++) {
				ascent = Math.max(ascent, heights[c] + yOffsets[c]);
			}
		}
		int top = Integer.MAX_VALUE;
		int bottom = Integer.MIN_VALUE;
		for (int c = 0; c < 256 && c < heights.length; c++) {
			// Empty glyphs are skipped so they cannot stretch the top or the bottom.
			if (heights[c] == 0) {
				continue;
			}
			top = Math.min(top, yOffsets[c]);
			bottom = Math.max(bottom, yOffsets[c] + heights[c]);
		}
		// With no glyph of any height, maxAscent becomes the ascent and maxDescent becomes 0.
		if (top == Integer.MAX_VALUE) {
			top = 0;
			bottom = ascent;
		}
		maxAscent = ascent - top;
		maxDescent = bottom - ascent;
		lineHeight = ascent;
		height = ascent;
		// Never 0, so callers can divide by it.
		spacing = glyphWidths[32] > 0 ? glyphWidths[32] : 1;
	}

	/** Escapes the tag brackets of plain text, so it draws as written. */
	public static String decode(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '<') {
				sb.append("<lt>");
			} else if (c == '>') {
				sb.append("<gt>");
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	static int charIndex(char c) {
		// Only the low 8 bits count, so a char of 321 uses glyph 65.
		return c & 255;
	}

	/** Width of text in pixels, tags not counted (icons count their width). */
	public int stringWidth(String text) {
		if (text == null) {
			return 0;
		}
		int width = 0;
		int tag = -1;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '<') {
				// A '<' starts a tag even inside one. An unclosed tag hides the rest of the text,
				// so "a<b" measures only "a".
				tag = i;
				continue;
			}
			// A '>' with no open tag is measured as an ordinary glyph.
			if (c == '>' && tag != -1) {
				width += tagWidth(text.substring(tag + 1, i));
				tag = -1;
				continue;
			}
			if (tag == -1) {
				width += glyphWidths[charIndex(c)];
			}
		}
		return width;
	}

	/** Width of the widest line once text is wrapped at wrapWidth. */
	public int stringWidth(String text, int wrapWidth) {
		int count = splitLines(this, text, new int[] {wrapWidth}, lines);
		int widest = 0;
		for (int i = 0; i < count; i++) {
			widest = Math.max(widest, stringWidth(lines[i]));
		}
		return widest;
	}

	/** Number of lines text takes once wrapped at wrapWidth. */
	public int stringHeight(String text, int wrapWidth) {
		return countLines(text, wrapWidth);
	}

	/** Number of lines text takes once wrapped at width. */
	public int countLines(String text, int width) {
		if (text == null) {
			return 0;
		}
		return splitLines(this, text, new int[] {width}, lines);
	}

	/** Width a tag adds to a line: the glyph of lt and gt, an icon's width, else 0. */
	int tagWidth(String tag) {
		// Colour, shadow and br tags all fall through to 0.
		if (tag.equals("lt")) {
			return glyphWidths['<'];
		} else if (tag.equals("gt")) {
			return glyphWidths['>'];
		} else if (tag.startsWith("img=")) {
			ByteStream icon = icon(tag);
			if (icon != null) {
				return icon.width;
			}
		}
		return 0;
	}

	ByteStream icon(String tag) {
		try {
			// A non-number, or an id outside sprites, gives null, which tagWidth counts as 0.
			int id = Integer.parseInt(tag.substring(4));
			return sprites != null && id >= 0 && id < sprites.length ? sprites[id] : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Splits text into lines at {@code <br>} tags and, when widths is given, at spaces or
	 * hyphens so that line i fits widths[min(i, widths.length - 1)]. Returns the line count.
	 */
	public static int splitLines(Font font, String text, int[] widths, String[] out) {
		if (text == null) {
			return 0;
		}
		int count = 0;
		int lineStart = 0;
		int lineWidth = 0;
		int breakAt = -1;
		int widthAtBreak = 0;
		int tag = -1;
		String colour = null;
		String lineColour = null;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '<') {
				tag = i;
				continue;
			}
			if (c == '>' && tag != -1) {
				String tagText = text.substring(tag + 1, i);
				tag = -1;
				if (tagText.equals("br")) {
					// i is at the '>' of "<br>", so i - 3 is its '<'. The line is cut there and
					// opens with the colour it started in.
					out[count++] = prefix(lineColour) + text.substring(lineStart, i - 3);
					lineStart = i + 1;
					lineColour = colour;
					lineWidth = 0;
					breakAt = -1;
					// Once out is full, the rest of the text is dropped and the count equals
					// out.length.
					if (count >= out.length) {
						return count;
					}
				} else if (tagText.startsWith("col=")) {
					colour = tagText;
				} else if (tagText.equals("/col")) {
					colour = null;
				} else {
					lineWidth += font.tagWidth(tagText);
				}
				continue;
			}
			if (tag != -1) {
				continue;
			}
			lineWidth += font.glyphWidths[charIndex(c)];
			if (c == ' ' || c == '-') {
				// A hyphen stays on the line it ends, but a space is dropped at the cut.
				breakAt = c == ' ' ? i : i + 1;
				// widthAtBreak leaves the space out, since the space goes on neither line.
				widthAtBreak = c == ' ' ? lineWidth - font.glyphWidths[' '] : lineWidth;
			}
			if (widths != null) {
				int limit = widths[Math.min(count, widths.length - 1)];
				// A cut needs a break point after the line start. One long word is never cut, and
				// its line runs past the limit.
				if (lineWidth > limit && breakAt > lineStart) {
					out[count++] = prefix(lineColour) + text.substring(lineStart, breakAt);
					// The next line starts after the space or right after the hyphen. A space
					// right at its start is skipped as well.
					lineStart = c == ' ' || text.charAt(breakAt - 1) == '-' ? breakAt : breakAt + 1;
					if (lineStart < text.length() && text.charAt(lineStart) == ' ') {
						lineStart++;
					}
					lineColour = colour;
					// Only the width after the cut stays counted; a space at breakAt is taken off
					// too.
					lineWidth -= widthAtBreak + (breakAt < text.length() && text.charAt(breakAt) == ' ' ? font.glyphWidths[' '] : 0);
					breakAt = -1;
					if (count >= out.length) {
						return count;
					}
				}
			}
		}
		// Empty text still gives one line: "" yields a count of 1 and an empty string.
		if (lineStart < text.length() || count == 0) {
			out[count++] = prefix(lineColour) + text.substring(Math.min(lineStart, text.length()));
		}
		return count;
	}

	static String prefix(String colourTag) {
		return colourTag == null ? "" : "<" + colourTag + ">";
	}

	/** Sets the colour and shadow (-1 for none) of the next draws and their tag defaults. */
	public void setColors(int color, int shadow) {
		// Also resets alpha to 256 and justifySpacing to 0, so callers must set those after this
		// call.
		textColor = defaultColor = color;
		shadowColor = defaultShadow = shadow;
		alpha = 256;
		justifySpacing = 0;
	}

	/** Sets justifySpacing so that text spreads over width. */
	public void justify(String text, int width) {
		int spaces = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == ' ') {
				spaces++;
			}
		}
		// Counted in 1/256 pixel. Width 110, text width 100 and 4 spaces give 640, which is 2.5
		// pixels a space.
		justifySpacing = spaces > 0 ? (width - stringWidth(text)) * 256 / spaces : 0;
	}

	/** Draws text with its baseline at y in the current colours. */
	public void draw(String text, int x, int y) {
		drawGlyphs(text, x, y - ascent, null, null);
	}

	/** Draws text with its left edge at x and baseline at y. */
	public void drawString(String text, int x, int y, int color, int shadow) {
		if (text == null) {
			return;
		}
		setColors(color, shadow);
		draw(text, x, y);
	}

	/** Draws text like drawString with opacity alpha (0..256). */
	public void drawTextAlpha(String text, int x, int y, int color, int shadow, int alpha) {
		if (text == null) {
			return;
		}
		setColors(color, shadow);
		Font.alpha = alpha;
		draw(text, x, y);
		// Restored so that later draws of any font are opaque again.
		Font.alpha = 256;
	}

	/** Draws text with its right edge at x and baseline at y. */
	public void drawStringRight(String text, int x, int y, int color, int shadow) {
		drawString(text, x - stringWidth(text), y, color, shadow);
	}

	/** Draws text centred on x with its baseline at y. */
	public void drawCenteredPlain(String text, int x, int y, int color, int shadow) {
		drawString(text, x - stringWidth(text) / 2, y, color, shadow);
	}

	/** Draws text centred on x, each character in colours[i] when given. */
	public void drawCentered(String text, int x, int y, int color, int shadow, int[] colours) {
		drawText(this, text, x - stringWidth(text) / 2, y, color, shadow, colours);
	}

	/** Draws text centred on x, each character bobbing up and down by 2 pixels. */
	public static void drawWave(Font font, String text, int x, int y, int color, int shadow, int cycle, int[] colours) {
		if (text == null) {
			return;
		}
		font.setColors(color, shadow);
		int[] dy = new int[text.length()];
		for (int i = 0; i < dy.length; i++) {
			// Offsets run from -5 to 5, the int cast rounding toward 0; cycle moves the phase.
			dy[i] = (int) (Math.sin(i / 2.0D + cycle / 5.0D) * 5.0D);
		}
		font.drawGlyphs(text, x - font.stringWidth(text) / 2, y - font.ascent, dy, colours);
	}

	/** Draws text centred on x, each character waving by 3 pixels. */
	public void drawWave2(String text, int x, int y, int color, int shadow, int cycle, int[] colours) {
		if (text == null) {
			return;
		}
		setColors(color, shadow);
		int[] dy = new int[text.length()];
		for (int i = 0; i < dy.length; i++) {
			dy[i] = (int) (Math.sin(i / 5.0D + cycle / 5.0D) * 5.0D);
		}
		drawGlyphs(text, x - stringWidth(text) / 2, y - ascent, dy, colours);
	}

	/** Draws text centred on x, shaking less as elapsed grows. */
	public void drawShake(String text, int x, int y, int color, int shadow, int cycle, int elapsed, int[] colours) {
		if (text == null) {
			return;
		}
		setColors(color, shadow);
		// amount is 7 at elapsed 0 and stays 0 from elapsed 56 on.
		double amount = 7.0D - elapsed / 8.0D;
		if (amount < 0.0D) {
			amount = 0.0D;
		}
		int[] dy = new int[text.length()];
		for (int i = 0; i < dy.length; i++) {
			dy[i] = (int) (Math.sin(i / 1.5D + cycle) * amount);
		}
		drawGlyphs(text, x - stringWidth(text) / 2, y - ascent, dy, colours);
	}

	/** Draws text with its left edge at x, each character in colours[i] when given. */
	public static void drawText(Font font, String text, int x, int y, int color, int shadow, int[] colours) {
		if (text == null) {
			return;
		}
		font.setColors(color, shadow);
		font.drawGlyphs(text, x, y - font.ascent, null, colours);
	}

	/** Draws text wrapped and aligned in a box, fully opaque; returns the line count. */
	public static int drawText(Font font, String text, int x, int y, int width, int height, int color, int shadow, int xAlign, int yAlign, int lineHeight) {
		return CachedArchive.drawWrappedText(font, text, x, y, width, height, color, shadow, 256, xAlign, yAlign, lineHeight);
	}

	/** Draws a widget's text wrapped and aligned in its box; returns the line count. */
	public static int drawWidgetText(Font font, String text, int x, int y, int width, int height, int color, int shadow, int alpha, int xAlign, int yAlign, int lineHeight) {
		return CachedArchive.drawWrappedText(font, text, x, y, width, height, color, shadow, alpha, xAlign, yAlign, lineHeight);
	}

	void drawGlyphs(String text, int x, int y, int[] yShift, int[] colours) {
		if (text == null) {
			return;
		}
		int tag = -1;
		int drawn = 0;
		int justifyAcc = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '<') {
				tag = i;
				continue;
			}
			if (c == '>' && tag != -1) {
				String tagText = text.substring(tag + 1, i);
				tag = -1;
				// lt and gt fall through and are drawn as the glyphs themselves.
				if (tagText.equals("lt")) {
					c = '<';
				} else if (tagText.equals("gt")) {
					c = '>';
				} else {
					if (tagText.startsWith("col=")) {
						textColor = parseColour(tagText.substring(4), textColor);
					} else if (tagText.equals("/col")) {
						// /col and /shad go back to the colours setColors gave, not to the
						// previous tag's.
						textColor = defaultColor;
					} else if (tagText.startsWith("shad=")) {
						shadowColor = parseColour(tagText.substring(5), shadowColor);
					} else if (tagText.equals("shad")) {
						// A bare shad tag gives a black shadow.
						shadowColor = 0;
					} else if (tagText.equals("/shad")) {
						shadowColor = defaultShadow;
					} else if (tagText.startsWith("img=")) {
						ByteStream icon = icon(tagText);
						if (icon != null) {
							// The icon's bottom sits on the baseline.
							icon.setPosition(x, y + ascent - icon.height);
							x += icon.width;
						}
					}
					continue;
				}
			} else if (tag != -1) {
				continue;
			}
			int ch = charIndex(c);
			// yShift and colours count drawn characters, not string positions, so tags do not
			// shift them.
			int dy = yShift != null && drawn < yShift.length ? yShift[drawn] : 0;
			// A colours entry of 0 means textColor, so black cannot be given per character.
			int colour = colours != null && drawn < colours.length && colours[drawn] != 0 ? colours[drawn] : textColor;
			if (c != ' ') {
				// The shadow goes first, one pixel right and down, so the glyph covers it.
				if (shadowColor != -1) {
					drawGlyph(ch, x + 1, y + dy + 1, shadowColor);
				}
				drawGlyph(ch, x, y + dy, colour);
			} else if (justifySpacing > 0) {
				justifyAcc += justifySpacing;
				x += justifyAcc >> 8;
				justifyAcc &= 255;
			}
			x += glyphWidths[ch];
			drawn++;
		}
	}

	static int parseColour(String hex, int fallback) {
		try {
			// "ff0000" gives 0xff0000, while bad hex keeps the colour already in force.
			return Integer.parseInt(hex, 16);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	void drawGlyph(int ch, int x, int y, int colour) {
		byte[] bits = glyphPixels == null || ch >= glyphPixels.length ? null : glyphPixels[ch];
		if (bits == null || RenderState.pixels == null) {
			return;
		}
		int w = widths[ch];
		int h = heights[ch];
		x += xOffsets[ch];
		y += yOffsets[ch];
		// Clipped to RenderState's clip box, so a glyph wholly outside it draws nothing.
		int left = Math.max(x, RenderState.clipLeft);
		int top = Math.max(y, RenderState.clipTop);
		int right = Math.min(x + w, RenderState.clipRight);
		int bottom = Math.min(y + h, RenderState.clipBottom);
		// Alpha is held to 0..256.
		int a = alpha >= 256 ? 256 : Math.max(alpha, 0);
		for (int py = top; py < bottom; py++) {
			// Starts at the glyph's first visible row and column, offset by whatever was clipped.
			int src = (py - y) * w + (left - x);
			int dst = py * RenderState.width + left;
			for (int px = left; px < right; px++, src++, dst++) {
				// A zero byte is transparent.
				if (bits[src] == 0) {
					continue;
				}
				Sprite.plot(dst, colour, a);
			}
		}
	}
}
