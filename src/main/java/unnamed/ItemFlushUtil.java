/*
 * Queues the load callbacks of one entity group, then marks that group complete. The group is
 * completed without callbacks when its id is -1 or when loadGroupChecked reports it is not loaded.
 * Otherwise, each entity with load arguments gets a PendingAction passed to PathGrid.runCallback.
 * Any b of 24 or more throws instead.
 */
package unnamed;

/**
 @t Runs the load callbacks of the entities in a group, then completes the group.
 */
public class ItemFlushUtil {

	static final int ONE_CALCULATION_MASK = 1;
	static final int ZERO_CALCULATION_MASK = 0;
	static final int TWO_CALCULATION_MASK = 2;
	static final int THREE_CALCULATION_MASK = 3;
	static final int NINE_CALCULATION_MASK = 9;
	static final int FOUR_CALCULATION_MASK = 4;
	static final int TWENTY_TWO_CALCULATION_MASK = 22;

	/**
	 * The constructor always throws, so the class is used only through its static members.
	 */
	ItemFlushUtil() throws Throwable {
		throw new Error();
	}

	/**
	 @t Queues the load callback of every entity in the group, then completes the group.
	 */
	static void runLoadScripts(int groupID, byte b) {
		try {
			if (groupID == -1) {
				if (b < 24) client.completeGroup(groupID);
				else throw new IllegalStateException();
			} else if (!EntityRenderer2.spriteLoader.loadGroupChecked(groupID, 1277680494)) {
				// An unloaded group still gets completed, just with no callbacks run.
				if (b < 24) client.completeGroup(groupID);
				else throw new IllegalStateException();
			} else {
				SceneEntity[][] dropTransform = EntityRenderer2.spriteLoader.entries;
				SceneEntity[] entities = dropTransform[groupID];

				for (int index = 0; index < entities.length; ++index) {
					if (b >= 24) throw new IllegalStateException();

					SceneEntity entity = entities[index];
					// Entities without load arguments queue nothing.
					if (entity.onLoadArgs != null) {
						if (b < 24) {
							PendingAction action = new PendingAction();
							action.source = entity;
							action.args = entity.onLoadArgs;
							// Each action refers to the entity and to its own argument array,
							// which is not copied.
							PathGrid.runCallback(action, 5000000, 0, 765191475);
						} else {
							throw new IllegalStateException();
						}
					}
				}

				// Completion comes only after the loop, once every callback in the group has been
				// queued.
				client.completeGroup(groupID);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "lj.cm(" + ')');
		}
	}
}
