package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Canvas;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Job 11, text fields: a text-input component (type 12, its handlers registered as a script's
 * cc_create does) takes the focus, the canvas's keys reach it through KeyInput and the focused
 * field's handler (client.scene), and it cuts and pastes through a clipboard.
 */
class TextFieldTest {
	Canvas canvas;
	SceneEntity field;
	ElementRef input;

	@BeforeEach
	void setUp() throws Exception {
		HeadlessClient.install();
		canvas = new Canvas();
		field = new SceneEntity();
		field.type = 12 * -7505421;
		AscendingComparator.registerHandlers(field, 647384538);
		PlayerLoader.attachScene(client.scene, field, (byte) 1);
		input = SceneEntity.findElement(field, 0);
		// Nothing in the client gives a text input its font (ElementRef.applyFont has no caller),
		// and only an input with one takes keys: the test gives it a font of 8-pixel glyphs.
		byte[] metrics = new byte[257];
		java.util.Arrays.fill(metrics, (byte) 8);
		int[] none = new int[256];
		input.applyFont(new DecodeResult(metrics, none, none, none, none, null, new byte[256][]), 0);
		// Nor does anything fill the field's key and character tables (TileData): it takes the
		// letters, and escape, backspace and the arrows run their edit (flag 1) and are used up
		// (flag 2), as a script would bind them.
		TileData keys = field.getTileData((short) 0);
		for (char c = 'A'; c <= 'z'; c++) {
			keys.counts[c] = 1;
		}
		for (int code : new int[] {13, 85, 96, 97}) {
			keys.flags[code] = 3;
		}
	}

	@AfterEach
	void tearDown() {
		PlayerLoader.resetScene(client.scene, -1964995441);
	}

	void type(String text) {
		for (char c : text.toCharArray()) {
			client.keyInput.keyTyped(new KeyEvent(canvas, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
		}
	}

	void press(int key) {
		client.keyInput.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
	}

	@Test
	void typedKeysEditTheFocusedField() throws Exception {
		type("Hello!");  // "!" is not taken
		press(KeyEvent.VK_BACK_SPACE);
		assertEquals("Hell", input.text.getText());
		press(KeyEvent.VK_LEFT);
		press(KeyEvent.VK_LEFT);
		type("X");
		assertEquals("HeXll", input.text.getText());

		// Select all, cut, then paste twice.
		Clipboard clipboard = new Clipboard("test");
		input.selectAll(0);
		input.cutToClipboard(clipboard, 0);
		assertEquals("", input.text.getText());
		assertEquals("HeXll", clipboard.getData(DataFlavor.stringFlavor));
		input.pasteFromClipboard(clipboard, -453512179);
		input.pasteFromClipboard(clipboard, -453512179);
		assertEquals("HeXllHeXll", input.text.getText());

		// Escape lets go of the field: keys no longer reach it.
		press(KeyEvent.VK_ESCAPE);
		type("Z");
		assertEquals("HeXllHeXll", input.text.getText());
	}
}
