package unnamed;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

/**
 * The client's frame buffer: an RGB image whose pixel array the renderer draws into, copied to
 * the canvas whole or in part. The copy at a point draws the whole buffer there; the copy of a
 * rectangle draws that part of the buffer at the same place on the canvas.
 */
final class CanvasRaster extends RasterBuffer {
	final Canvas canvas;
	final BufferedImage image;

	CanvasRaster(int width, int height, Canvas canvas) {
		this.canvas = canvas;
		// Width and height are stored encoded; the image is made with the plain values.
		this.width = width * -1679105393;
		this.height = height * -665425619;
		this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		// This is the image's own data array, so drawing into pixels changes the image without any
		// copy.
		this.pixels = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
	}

	@Override
	public void plotPoint(int x, int y) {
		// getGraphics gives null while the canvas is not displayable; the frame is then skipped.
		Graphics g = canvas.getGraphics();
		if (g != null) {
			g.drawImage(image, x, y, canvas);
			// A new Graphics is taken for every copy, so each is disposed right after its one
			// draw.
			g.dispose();
		}
	}

	@Override
	public void drawDot(int x, int y, short check) {
		plotPoint(x, y);
	}

	@Override
	public void setOrigin(int x, int y) {
		plotPoint(x, y);
	}

	@Override
	public void drawRect(int x, int y, int rectWidth, int rectHeight) {
		Graphics g = canvas.getGraphics();
		if (g != null) {
			// Source and destination are the same rectangle, so that part lands where it sits in
			// the buffer.
			g.drawImage(image, x, y, x + rectWidth, y + rectHeight, x, y, x + rectWidth, y + rectHeight, canvas);
			g.dispose();
		}
	}

	@Override
	public void fillRect(int x, int y, int rectWidth, int rectHeight) {
		drawRect(x, y, rectWidth, rectHeight);
	}

	@Override
	public void drawAlphaRect(int x, int y, int rectWidth, int rectHeight) {
		drawRect(x, y, rectWidth, rectHeight);
	}

	@Override
	public void drawSprite(int x, int y, int spriteWidth, int spriteHeight, byte check) {
		drawRect(x, y, spriteWidth, spriteHeight);
	}
}
