package unnamed;

/**
 * How the scene treats the mouse while it draws: DEFAULT picks what lies under the mouse for the
 * menu. The scene draw (LandscapeBuilder) picks ALTERNATE while client.currentWorldViewId is not -1.
 */
public final class DrawMode {

	static final DrawMode DEFAULT = new DrawMode(0);

	static final DrawMode ALTERNATE = new DrawMode(1);

	/**
	 * 0 for DEFAULT, 1 for ALTERNATE, the only two instances made here.
	 */
	final int id;

	DrawMode(int id) {
		this.id = id;
	}
}
