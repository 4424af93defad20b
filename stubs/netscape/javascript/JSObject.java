// Stand-in for the browser's JavaScript bridge (Java 17's jdk.jsobject has no getWindow): only what the client's files use.
package netscape.javascript;

import java.applet.Applet;

/**
 * A JavaScript object of the page that holds an applet. No browser page holds this client, so
 * there is no window to hand out.
 */
public abstract class JSObject {
	protected JSObject() {
	}

	/** Runs a script in this object's scope and returns its result. */
	public abstract Object eval(String script);

	/** The window of the page that holds the applet; always throws, as no page holds one. */
	public static JSObject getWindow(Applet applet) {
		// The public class throws JSException when no window is available; this stub throws
		// IllegalStateException.
		throw new IllegalStateException("no browser page holds this applet");
	}
}
