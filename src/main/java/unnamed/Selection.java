package unnamed;

/** A range of the glyphs of a text buffer, start at most end. */
public class Selection {
	final TextBuffer buffer;
	final int start;
	final int end;

	Selection(TextBuffer buffer, int start, int end) {
		this.buffer = buffer;
		this.start = start;
		this.end = end;
	}

	/**
	 * Where the end of the range is drawn: the x and y of the glyph at end, or just right of the
	 * last glyph when end is past it; (0, 0) for an empty buffer.
	 */
	Span bounds(byte guard) {
		java.util.ArrayList chars = this.buffer.chars;
		// An empty buffer has no glyph to measure, so the origin is used.
		if (chars.isEmpty()) {
			return new Span(0, 0);
		}
		// end may equal the glyph count when the range runs to the end of the text.
		if (this.end < chars.size()) {
			Glyph glyph = (Glyph) chars.get(this.end);
			return new Span(glyph.offset * -1374481241, glyph.length * -508513973);
		}
		Glyph last = (Glyph) chars.get(chars.size() - 1);
		// Just past the last glyph: its x plus its width, at its y.
		return new Span(last.offset * -1374481241 + this.buffer.charWidth(last, false, -1329595726), last.length * -508513973);
	}

	static boolean isEmptySelection(Selection selection, int guard) {
		return selection.start == selection.end;
	}

	/** The characters of the range. */
	static String textOf(Selection selection, int guard) {
		// Sized to the range; the class keeps start at most end.
		StringBuilder text = new StringBuilder(selection.end - selection.start);
		for (int i = selection.start; i < selection.end; i++) {
			text.append(selection.buffer.charAt(i, (short) 12499).code);
		}
		return text.toString();
	}

	static String format(Selection selection, int guard) {
		return textOf(selection, guard);
	}

	static String normalize(Selection selection, int guard) {
		return textOf(selection, guard);
	}
}
