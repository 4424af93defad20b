package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Canvas;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Text fields: a text-input component (type 12, its handlers registered as a script's
 * cc_create does) takes the focus, the canvas's keys reach it through KeyInput and the focused
 * field's handler (client.scene), it cuts and pastes through a clipboard, and the frame draws
 * its text.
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
		input.applyFont(font(), 0);
		// A field takes every character and runs its edit keys unless bound otherwise (TileData's
		// defaults); this one does not take "!".
		field.getTileData((short) 0).counts['!'] = 0;
	}

	@AfterEach
	void tearDown() {
		PlayerLoader.resetScene(client.scene, -1964995441);
		client.rootGroupId = -1 * -1752048033;
	}

	/** A font of 8-pixel glyphs, each a solid 8 by 8 block. */
	static DecodeResult font() {
		byte[] metrics = new byte[257];
		java.util.Arrays.fill(metrics, (byte) 8);
		int[] none = new int[256];
		int[] eight = new int[256];
		java.util.Arrays.fill(eight, 8);
		byte[][] blocks = new byte[256][64];
		for (byte[] block : blocks) {
			java.util.Arrays.fill(block, (byte) 1);
		}
		return new DecodeResult(metrics, none, none, eight, eight, null, blocks);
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

	@Test
	void aClickOnAFieldOfTheRootInterfaceFocusesIt() throws Exception {
		// Group 5, opened by the server as the root: a 100 by 20 text field at (10, 10) with a
		// click listener (so the interfaces' input pass looks at it), whose font is loaded.
		byte[] plain = InterfaceTest.component(12, 10, 10, 100, 20, 0, 0, 0, 0, 65535, 0);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bytes.write(plain, 0, plain.length - 4);
		bytes.write(new byte[] {1, 0, 0, 0, 0, 0}); // the last listener: one int argument
		bytes.write(new byte[3]);
		EntityRenderer2.spriteLoader = new ArchiveIndex(new MemoryArchive(Map.of(5, List.of(bytes.toByteArray()))), null, null, null, null);
		client.canvas = canvas;
		canvas.setSize(765, 503);
		client.canvasWidth = 765 * -1494543459;
		SearchResults.viewHeight = 503 * -636975715;
		PacketBuffer2 packet = new PacketBuffer2(2);
		packet.buffer = new byte[] {0, 5};
		packet.position = 0;
		FeatureToggle.handle(FeatureToggle.IF_OPENTOP, packet, 2);
		SceneEntity rootField = EntityRenderer2.spriteLoader.entries[5][0];
		rootField.font = font();
		client.menuOpen = false;
		client.inputBlocked = false;
		RenderHelper.renderEnabled = false;

		// The click (the menu step of the cycle) gives the field its font and the focus.
		TestHost.click(MouseEvent.BUTTON1, 30, 15);
		assertSame(rootField, client.scene.getScene());
		ElementRef rootInput = SceneEntity.getTextInput(rootField, 0);
		type("abc");
		press(KeyEvent.VK_HOME);
		press(KeyEvent.VK_DELETE);
		press(KeyEvent.VK_END);
		type("d");
		assertEquals("bcd", rootInput.text.getText());

		// The frame's interface pass draws the focused field's text (its colour white): "bcd" as
		// three blocks from the field's top left corner (10, 10), x 10..33, y 10..17 (24 pixels
		// fit the 100 the layout gave the input, so it does not scroll).
		rootField.color = 0xffffff * 767739989;
		int[] pixels = new int[765 * 503];
		RenderState.setTarget(pixels, 765, 503, null);
		client.redrawAll = true;
		client.rectCount = 0;
		ItemDefinition.drawInterface(5, 0, 0, 765, 503, 0, 0, -1, (byte) -1);
		assertEquals(0xffffff, pixels[10 + 10 * 765]);
		assertEquals(0xffffff, pixels[33 + 17 * 765]);
		assertEquals(0, pixels[34 + 10 * 765]);
		assertEquals(0, pixels[10 + 18 * 765]);
	}

	/** Lowering the row limit below the text's rows cuts the text to the rows that fit. */
	@Test
	void aLowerRowLimitCutsTheText() {
		input.replaceText("ab\ncd", 0);
		input.typeChar(1); // passes the row limit to the text
		assertEquals("ab", input.text.getText());
	}

	/** Text whose closing hyphen runs past the wrap width breaks after the hyphen, so it stays one line. */
	@Test
	void textEndingInAHyphenPastTheWrapWidthIsOneLine() {
		assertEquals(1, font().countLines("ab-", 16));
	}
}
