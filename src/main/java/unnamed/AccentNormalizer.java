/*
 * Folds accented Latin letters to plain ASCII and checks a typed array against a kind and write
 * access. As a Renderable bound to one scene entity, it also turns each of its three callbacks
 * into a queued action. Each callback looks at the entity's config. When secondaryArgs is present,
 * it builds a PendingAction sourced from the entity, attaches those arguments and submits it to
 * the sink from PlayerLoader.getSink. When secondaryArgs is absent, the callback does nothing.
 * setState, validateSlot and foldAccent rethrow any RuntimeException through
 * ErrorWrapper.wrapError with a short tag.
 */
package unnamed;

final class AccentNormalizer implements Renderable {
	/**
	 * Entity whose config supplies the arguments for every submitted action; it is set once by the
	 * constructor.
	 */
	final SceneEntity item;
	public static final int SLOT_MASK = 64;
	static final int CHUNK_SIZE = 16384;
	@Override
	public void setState(int state) {
		try {
			// Nothing is queued when the config carries no secondary arguments; the config is
			// fetched a second time to read them.
			if (item.getConfig(733056567).secondaryArgs != null) {
				PendingAction task = new PendingAction();
				task.setSourceChecked(item, -1929157489);
				PendingAction.setArgumentsOn(task, item.getConfig(1234860801).secondaryArgs, -193078829);
				PlayerLoader.getSink((byte) 75).submit(task);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dz.ac(" + ')');
		}
	}
	@Override
	public void run() {
		// Same check-build-submit sequence as setState, but without the error wrapping.
		if (item.getConfig(2119026551).secondaryArgs != null) {
			PendingAction task = new PendingAction();
			task.setSourceChecked(item, -1502199150);
			PendingAction.setArgumentsOn(task,
			                             item.getConfig(1110864713).secondaryArgs, -193078829);
			PlayerLoader.getSink((byte) -4).submit(task);
		}
	}
	@Override
	public void reset() {
		// Same sequence again; only the sink selector byte and the source-check constant differ
		// from run.
		if (item.getConfig(1597520406).secondaryArgs != null) {
			PendingAction task = new PendingAction();
			task.setSourceChecked(item, -2080758625);
			PendingAction.setArgumentsOn(task, item.getConfig(1337284678).secondaryArgs, -193078829);
			PlayerLoader.getSink((byte) -8).submit(task);
		}
	}
	AccentNormalizer(SceneEntity item) {
		this.item = item;
	}
	/**
	 * Callers pass -1433610698 as unused. With that value it throws a RuntimeException when array
	 * is null, when expectedType is non-null and differs from array.kind, or when
	 * requireWriteAccess is set and array.writable is false; otherwise it returns. With any other
	 * value, the null and kind checks return quietly and requireWriteAccess alone throws
	 * IllegalStateException. Every throw leaves wrapped by ErrorWrapper.
	 */
	static void validateSlot(TypedArray array, ArrayType expectedType, boolean requireWriteAccess, int unused) {
		try {
			if (null == array) {
				if (unused != -1433610698) return;
				else throw new RuntimeException();
			} else if (expectedType != null && array.kind != expectedType) {
				if (unused != -1433610698) return;
				else throw new RuntimeException();
			} else if (requireWriteAccess)
				if (unused != -1433610698) throw new IllegalStateException();
				else if (!array.writable)
					if (unused != -1433610698) throw new IllegalStateException();
					else throw new RuntimeException();
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dz.at(" + ')');
		}
	}
	/* Maps Latin-1 accented letters (and a few Latin Extended ones) to plain ASCII;
	   N with tilde is kept for one language */
	static char foldAccent(char c, WidgetTables language, short unused) {
		// Every path that would return a folded letter throws IllegalStateException instead when
		// unused is 17425, so callers must pass another value.
		try {
			// The ranges are tested in ascending order and each unmatched test falls through. For
			// example, U+00C9 (E acute) fails the A and C tests and returns 'E' from the U+00C8 to
			// U+00CB range.
			if (c >= '\u00c0' && c <= '\u00ff') {
				if (unused == 17425) throw new IllegalStateException();
				else if (c >= '\u00c0' && c <= '\u00c6')
					if (unused == 17425) throw new IllegalStateException();
					else return 'A';
				else if (c == '\u00c7')
					if (unused == 17425) throw new IllegalStateException();
					else return 'C';
				else if (c >= '\u00c8' && c <= '\u00cb')
					if (unused == 17425) throw new IllegalStateException();
					else return 'E';
				else if (c >= '\u00cc')
					if (unused == 17425) throw new IllegalStateException();
					else if (c <= '\u00cf')
						if (unused == 17425) throw new IllegalStateException();
						else return 'I';
				// Uppercase N with tilde under SPANISH matches no later test and comes back
				// unchanged from the end of the method.
				if ('\u00d1' == c)
					if (unused == 17425) throw new IllegalStateException();
					else if (language != WidgetTables.SPANISH)
						if (unused == 17425) throw new IllegalStateException();
						else return 'N';
				if (c >= '\u00d2')
					if (unused == 17425) throw new IllegalStateException();
					else if (c <= '\u00d6')
						if (unused == 17425) throw new IllegalStateException();
						else return 'O';
				if (c >= '\u00d9')
					if (unused == 17425) throw new IllegalStateException();
					else if (c <= '\u00dc') return 'U';
				if ('\u00dd' == c)
					if (unused == 17425) throw new IllegalStateException();
					else return 'Y';
				// Sharp s folds to a single lowercase 's', even though it appears in the uppercase
				// half of the block.
				if ('\u00df' == c)
					if (unused == 17425) throw new IllegalStateException();
					else return 's';
				if (c >= '\u00e0')
					if (unused == 17425) throw new IllegalStateException();
					else if (c <= '\u00e6') return 'a';
				if (c == '\u00e7')
					if (unused == 17425) throw new IllegalStateException();
					else return 'c';
				if (c >= '\u00e8')
					if (unused == 17425) throw new IllegalStateException();
					else if (c <= '\u00eb')
						if (unused == 17425) throw new IllegalStateException();
						else return 'e';
				if (c >= '\u00ec')
					if (unused == 17425) throw new IllegalStateException();
					else if (c <= '\u00ef')
						if (unused == 17425) throw new IllegalStateException();
						else return 'i';
				// Lowercase n with tilde keeps its accent for SPANISH in the same way as the
				// uppercase form.
				if ('\u00f1' == c && WidgetTables.SPANISH != language)
					if (unused == 17425) throw new IllegalStateException();
					else return 'n';
				if (c >= '\u00f2')
					if (unused == 17425) throw new IllegalStateException();
					else if (c <= '\u00f6')
						if (unused == 17425) throw new IllegalStateException();
						else return 'o';
				if (c >= '\u00f9')
					if (unused == 17425) throw new IllegalStateException();
					else if (c <= '\u00fc')
						if (unused == 17425) throw new IllegalStateException();
						else return 'u';
				if (c == '\u00fd') return 'y';
				if (c == '\u00ff')
					if (unused == 17425) throw new IllegalStateException();
					else return 'y';
			}
			// Outside Latin-1, only the OE ligatures and Y with diaeresis are folded.
			if ('\u0152' == c) return 'O';
			if ('\u0153' == c)
				if (unused == 17425) throw new IllegalStateException();
				else return 'o';
			if (c == '\u0178')
				if (unused == 17425) throw new IllegalStateException();
				else return 'Y';
			// Anything not listed returns as is, including U+00D0, U+00D7, U+00D8, U+00DE, U+00F0,
			// U+00F7, U+00F8 and U+00FE.
			return c;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dz.ax("
			                            + ')');
		}
	}
}
