package unnamed;

/** Draws sprites blended over what is already drawn. */
public class SpriteBlender {

	/** Draws the sprite at (x, y) at alpha/256. */
	static void drawWithAlpha(Sprite sprite, int x, int y, int alpha) {
		// Stretched to its own frame size, so it is drawn at full size.
		sprite.drawScaledAlpha(x, y, sprite.width, sprite.height, alpha);
	}
}
