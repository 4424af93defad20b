package unnamed;

/**
 * Text pieces of menu and overhead labels: the arrow between a used item or spell and its target,
 * the brackets around a level, the colour-tag end and the line break that label text is split on.
 */
public final class PlayerInfo {

	/** Between the selected item or spell and its target ("Use X -> Y"). */
	static final String separator = "->";
	/** Between the local name or channel and the chat option text. */
	static final String tagSeparator = "->";
	/**
	 * A level shows as tagOpen + level + tagClose, e.g. "(3)".
	 */
	static final String tagOpen = "(";
	static final String tagClose = ")";
	/** Closes a colour tag. */
	static final String colorEnd = "</col>";
	/** The line break of label text; callers skip exactly four characters after it. */
	static final String lineBreak = "<br>";

	private PlayerInfo() {
	}
}
