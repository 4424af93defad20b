package unnamed;

/**
 * A public chat mode sent with a chat line (ResourceRequests): the targeted mode also sends the
 * target byte after the text. Its id 4 is an assumption (no file names the modes).
 */
public class ChatMode {

	/** The mode whose chat line carries an extra target byte. */
	static final ChatMode targetedMode = new ChatMode(4);

	final int id;

	ChatMode(int id) {
		// Stored plain, not encoded, so getId returns it unchanged.
		this.id = id;
	}

	int getId(int guard) {
		return this.id;
	}
}
