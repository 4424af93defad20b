package unnamed;

/**
 * Lays a component out again inside its parent, then every component below it: its children in
 * the same group and the top components of a group attached to it (client.widgetNodes). The size
 * comes from SoundChannel.updateWidget and the position from ComparatorRegistryHolder.layoutEntity.
 */
public class ComponentLayout {

	/**
	 * Lays out component, a member of group, against its parent (the canvas for a top component).
	 * notify is handed to the size step, which queues the component's resize action when its size
	 * changed.
	 */
	static void update(SceneEntity[] group, SceneEntity component, boolean notify, byte guard) {
		try {
			int parentId = 866954779 * component.parentId;
			int parentWidth;
			int parentHeight;
			// A top component, or one with no group to find its parent in, is sized against the
			// canvas.
			if (parentId == -1 || group == null) {
				parentWidth = client.canvas.getWidth();
				parentHeight = client.canvas.getHeight();
			} else {
				// The low 16 bits of the parent id index the group: parent id 0x00120007 gives
				// index 7.
				SceneEntity parent = group[parentId & 0xFFFF];
				parentWidth = 627778459 * parent.width;
				parentHeight = -453512179 * parent.height;
			}
			layout(group, component, parentWidth, parentHeight, notify);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ComponentLayout.update(" + ')');
		}
	}

	/** Sizes and places component in a parent of the given size, then the components below it. */
	static void layout(SceneEntity[] group, SceneEntity component, int parentWidth, int parentHeight, boolean notify) {
		// Children are laid out only after this component's own size and position are set, since
		// its width and height are their parent size.
		SoundChannel.updateWidget(component, parentWidth, parentHeight, notify, 0);
		ComparatorRegistryHolder.layoutEntity(component, parentWidth, parentHeight, 0);
		int width = 627778459 * component.width;
		int height = -453512179 * component.height;
		int id = -117435851 * component.id;
		if (group != null) {
			for (SceneEntity child : group) {
				// Children are matched by parent id. The self check stops a component listed as
				// its own parent from recursing on itself.
				if (child != null && child != component && 866954779 * child.parentId == id) {
					layout(group, child, width, height, notify);
				}
			}
		}
		// A group attached here fills this component, so its top components take this component's
		// size.
		WidgetNodeData attached = (WidgetNodeData) client.widgetNodes.get(id);
		if (attached != null) {
			layoutGroup(651065617 * attached.widgetId, width, height, notify);
		}
	}

	/** Lays out the top components of a loaded group, and all below them, in the given size. */
	static void layoutGroup(int groupId, int width, int height, boolean notify) {
		// -1 means no group. A group not yet loaded is skipped, leaving its components as they
		// were.
		if (groupId == -1 || !EntityRenderer2.spriteLoader.loadGroupChecked(groupId, 1277680494)) {
			return;
		}
		SceneEntity[] group = EntityRenderer2.spriteLoader.entries[groupId];
		for (SceneEntity component : group) {
			if (component != null && 866954779 * component.parentId == -1) {
				layout(group, component, width, height, notify);
			}
		}
	}
}
