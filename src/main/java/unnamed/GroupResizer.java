package unnamed;

/** Lays a whole group out again for the current canvas size (after a sub-group was opened). */
public class GroupResizer {

	/**
	 * Lays out groupId (the root group) and every group attached below it against the canvas.
	 * notify 1 lets each component whose size changed queue its resize action.
	 */
	static void resize(int groupId, int notify, int guard) {
		try {
			// Canvas size is read at each call, so the current size is used.
			ComponentLayout.layoutGroup(groupId, client.canvas.getWidth(), client.canvas.getHeight(), notify == 1);
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown wrapped with this method's name.
			throw ErrorWrapper.wrapError(e, "GroupResizer.resize(" + ')');
		}
	}
}
