package unnamed;

/** Queues a script call on a dynamic child component (script opcode 2929). */
public class ScriptDispatcher {

	/**
	 * Queues args (args[0] is the script id) on child childIndex of component parentId, with
	 * component targetId (-1 for none) as its target. capacity is the child's value when the call
	 * was made: a child since replaced by another one (another value) gets no call, nor does a
	 * script id of -1 (null args). The call runs one nesting level deeper, like opcode 2927's.
	 */
	static void invoke(int parentId, int childIndex, int capacity, int targetId, Object[] args, int guard) {
		try {
			SceneEntity entity = EntityRenderer2.spriteLoader.getChildChecked(parentId, childIndex, -898818616);
			// A different value means the child slot now holds another component, and the call
			// would act on the wrong one; a -1 script id arrives here as null args.
			if (args == null || entity == null || 1051682921 * entity.itemId != capacity) {
				return;
			}
			PendingAction call = new PendingAction();
			call.source = entity;
			// Only -1 means no target; any other id is looked up.
			call.target = targetId == -1 ? null : EntityRenderer2.spriteLoader.get(targetId, -1321668370);
			call.args = args;
			call.depth = Interpreter.nestingLevel * 1309679283 - 660390711;
			client.pendingScripts.push(call);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ScriptDispatcher.invoke(" + ')');
		}
	}
}
