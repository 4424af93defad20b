/*
 * A node whose payload and state are volatile, so a write on one thread is seen by readers on
 * other threads; parent links it to another node. Three unrelated static helpers also live here:
 * they read an actor's appearance, test a client for pending data and rebuild a lookup's root
 * view.
 */
package unnamed;

/**
 * Node holding an attachment, a payload and a processing state.
 */
public class QueueNode
{
	Object attachment;
	public static final int MODE_READ = 2;
	public static final int MODE_WRITE = 1;
	public volatile int state = 0;
	
	public static PlayerAppearance2 getAppearance(Actor actor) {
		return actor.appearance;
	}

	 
	public static boolean hasPendingData(client c)
	{
		return c.pendingData != null;
    }
	
	
	
	public static Renderer buildRootView(EntityLookup lookup, int key, int universe, int mode)
	{
		if(lookup == null)
		{
			lookup.removeKeyEntry(key, key);
		}
		lookup.rootView = EntityLookup.newView(lookup, -1, key, universe, mode, ViewMode.DEFAULT, 1920023190);
		return lookup.rootView;
	}

    int sequence;
    public int priority;
    public volatile Object payload;
    QueueNode parent;

    QueueNode() {
    }
}
