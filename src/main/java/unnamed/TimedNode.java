package unnamed;

import java.util.ArrayList;

/** Stops the music (script op 3220, logout, region and login resets). */
public class TimedNode {

	/**
	 * Drops the songs waiting to start and fades out the playing ones: after delay ticks, over
	 * duration. With nothing playing, only the queue is dropped.
	 */
	static void rebuildLists(int delay, int duration, int guard) {
		// Both queues are cleared first, so no queued start or step outlives the stop.
		MidiManager.queuedRequests.clear();
		MidiManager.commands.clear();
		if (MidiManager.activeRequests.isEmpty()) {
			return;
		}
		// Copied, so the fade keeps its own list when activeRequests changes later.
		ArrayList fading = new ArrayList(MidiManager.activeRequests);
		// The wrapping sets the order: the delay runs first, then the fade out over duration.
		MidiManager.commands.add(new DelayFadeTask(new FadeOutTask(new NavResults(null, fading), 0, false, duration), delay));
	}

	/**
	 * Draws the compass (component content type 1339, beside the minimap's 1338): the compass
	 * sprite loaded first at the sprite stage (Cursors.cursorSprite), turned by the minimap angle
	 * and drawn through the component's mask, as ScriptOps2.drawMinimapIcon draws the map.
	 */
	static void drawItem(SceneEntity entity, int x, int y, int streamIndex, byte guard) {
		Region mask = entity.getMask(EntityRenderer2.spriteLoader, false);
		Sprite compass = Cursors.cursorSprite;
		// Nothing is drawn until both the mask and the compass sprite exist.
		if (mask == null || compass == null) {
			return;
		}
		// Masked to the range 0 to 2047.
		int angle = client.cameraYaw * 448267915 & 2047;
		RenderState.setClip(x, y, x + mask.width(), y + mask.height());
		Sprite.drawRotated(compass, x, y, mask.width(), mask.height(), compass.width / 2, compass.height / 2, angle, 256, x, y, mask.maskOffsets(), mask.maskLengths());
	}
}
