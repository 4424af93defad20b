/*
 * Packages a Widget, a Buffer and a version so that Widget.readVersion can run later through
 * Callable.call. call wraps any RuntimeException with ErrorWrapper. The execute methods make the
 * same readVersion call directly and let exceptions pass, and each of them returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

class VersionedReadTask implements Callable {
	static final int TASK_ID = 338;
	final int version;
	final Widget widget;
	final Buffer buffer;

	@Override
	public Object call() {
		try {
			this.widget.readVersion(this.buffer, this.version, 987411017);

			return null;

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "fr.call(" + ')');
		}
	}

	public Object executeTask() {
		this.widget.readVersion(this.buffer, this.version, 987411017);

		return null;
	}

	public Object executeVersionedTask() {
		this.widget.readVersion(this.buffer, this.version, 987411017);

		return null;
	}

	public Object executeTaskNow() {
		this.widget.readVersion(this.buffer, this.version, 987411017);

		return null;
	}

	public Object executeTaskAsync() {
		this.widget.readVersion(this.buffer, this.version, 987411017);

		return null;
	}

	VersionedReadTask(Widget widget, Buffer buffer, int version) {
		this.widget = widget;
		this.buffer = buffer;
		this.version = version;
	}

	public Object executeTaskSync() {
		this.widget.readVersion(this.buffer, this.version, 987411017);

		return null;
	}

	/**
	 * Builds a new three-element array of Orientation ZERO, NORTH and EAST on every call.
	 */
	public static Orientation[] allModes(int dummy) {
		try {
			return new Orientation[]{Orientation.ZERO, Orientation.NORTH, Orientation.EAST};
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "fr.ac(" + ')');
		}
	}
}
