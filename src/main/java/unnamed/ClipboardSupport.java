package unnamed;

import java.awt.Component;
import java.awt.datatransfer.Clipboard;

/**
 * Access to the system clipboard for the text fields.
 */
public class ClipboardSupport {

	/** The system clipboard of the toolkit of component. */
	public static Clipboard getClipboard(Component component, byte guard) {
		// AWT throws HeadlessException here in a headless environment.
		return component.getToolkit().getSystemClipboard();
	}
}
