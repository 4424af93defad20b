package unnamed;

/**
 * A step of the music queue (MidiManager.commands). Each call to run (or one of its other names)
 * does a step and returns true once the task has finished; the queue then reports a failure or
 * puts the child, the task to run next, in its place.
 */
public abstract class Task {
	/** The task that follows this one, given to the constructor. */
	Task child;
	/** The follow-up taken over from a stopped task by ConcurrentMidiTask. */
	Task next;
	/**
	 * Starts empty rather than null.
	 */
	String name = "";
	boolean failed;
	String message;
	/** The result the queue reports for this task. */
	boolean done;

	Task(Task child) {
		this.child = child;
	}

	/**
	 * Must return true once the task has finished, or the queue keeps calling it.
	 */
	public abstract boolean run();

	/** The other names of run; a task overrides them only where they do something else. */
	public boolean process() {
		return this.run();
	}

	public boolean update() {
		return this.run();
	}

	public boolean step(int guard) {
		return this.run();
	}

	public boolean advance() {
		return this.run();
	}

	public boolean tick() {
		return this.run();
	}

	/** One step of the task; true once it has finished. */
	boolean isReady(int guard) {
		return this.run();
	}

	boolean isComplete(int guard) {
		return this.run();
	}

	/** Ends the task as failed with the given message. */
	void fail(String message, int guard) {
		// Sets failed only; done is left as it was.
		this.failed = true;
		this.message = message;
	}

	void finish(String message, int guard) {
		this.fail(message, guard);
	}

	/**
	 * Unlike isComplete(int), which runs a step, this overload only reads failed; the guard's type
	 * picks which one runs.
	 */
	boolean isComplete(byte guard) {
		return this.failed;
	}

	boolean hasFailed(byte guard) {
		return this.failed;
	}

	boolean hasError(byte guard) {
		return this.failed;
	}

	/**
	 * Kept apart from failed; a failed task may still have done false.
	 */
	boolean getResult(int guard) {
		return this.done;
	}

	Task getChild(short guard) {
		return this.child;
	}

	Task nextTask(short guard) {
		return this.child;
	}

	Task getNextTask(short guard) {
		return this.child;
	}

	/**
	 * Null until fail or finish has set a message.
	 */
	static String resultOf(Task task, byte guard) {
		return task.message;
	}

	static String describeTask(Task task, byte guard) {
		return task.message;
	}

	static String describeError(Task task, byte guard) {
		return task.message;
	}
}
