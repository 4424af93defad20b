package unnamed;

/** RGB colours that the colour indexes of an overhead chat message pick from. */
public class ChatColors {
	/**
	 * Sixteen colours, so an index outside 0..15 throws.
	 */
	static final int[] palette = {
		0xffff00, 0xff0000, 0x00ff00, 0x00ffff, 0xff00ff, 0xffffff, 0x000000, 0xff8000,
		0x8000ff, 0x0080ff, 0x80ff00, 0xff0080, 0x808080, 0xc0c0c0, 0x804000, 0x004080
	};
}
