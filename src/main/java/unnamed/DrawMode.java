package unnamed;

/**
 * How the scene treats the mouse while it draws: DEFAULT picks what lies under the mouse for the
 * menu, ALTERNATE is used while a spell or item is selected for use.
 */
public final class DrawMode {

	static final DrawMode DEFAULT = new DrawMode(0);

	static final DrawMode ALTERNATE = new DrawMode(1);

	final int id;

	DrawMode(int id) {
		this.id = id;
	}
}
