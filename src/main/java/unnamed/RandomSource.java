/*
 * Starts an ItemLoader task on a single-thread executor at construction and later treats its
 * result as a SecureRandom, polling with isReady or blocking in getRandom, which falls back to
 * Rasterizer.createRandom on any failure. The shutdown methods stop the executor and null the
 * field. Separately, static handlers serve interpreter opcodes 3500 to 3502 by replacing the top
 * int stack value with a 1/0 session check, returning 1 when handled and 2 when not.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class RandomSource {
	static final int RETRY_COUNT = 9;
	public static final long MASK = 4095L;
	ExecutorService executor = Executors.newSingleThreadExecutor();
	Future pending;

	RandomSource() {
		// The task begins at once, so the random source is usually ready before getRandom is first
		// called.
		this.pending = this.executor.submit(new ItemLoader());
	}

	boolean isReadyFlag(int i) {
		try {
			return this.pending.isDone();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "ck.ax(" + ')');
		}
	}

	void stopExecutor(byte b) {
		try {
			this.executor.shutdown();
			this.executor = null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "ck.ac(" + ')');
		}
	}

	SecureRandom getRandom(int i) {
		try {
			SecureRandom random;
			try {
				// Blocks until the task finishes; interruption, a failed task or a result that is
				// not a SecureRandom all land in the catch below.
				random = (SecureRandom) this.pending.get();
			} catch (Exception exception) {
				random = Rasterizer.createRandom((byte) 103);
			}

			return random;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "ck.ah(" + ')');
		}
	}

	void shutdown() {
		this.executor.shutdown();
		this.executor = null;
	}

	boolean isReady() {
		return this.pending.isDone();
	}

	public static ModelGroup[] getFragments(FrameSet frameSet) {
		return frameSet.items;
	}

	SecureRandom getRandomOrDefault() {
		SecureRandom random;
		try {
			random = (SecureRandom) this.pending.get();
		} catch (Exception exception) {
			random = Rasterizer.createRandom((byte) 72);
		}

		return random;
	}

	static int handleClientCheck(int opcode, OpcodeContext context, boolean flag, int i) {
		try {
			if (opcode == 3500) {
				// For 3500 and 3502 the guard i must be below -1095018346; for 3501 it is checked
				// only when the session check returns true.
				if (i >= -1095018346) {
					throw new IllegalStateException();
				}

				// The pointer is decremented to read the argument and then restored, so the result
				// overwrites that same top slot and the stack depth stays unchanged.
				int lookupKey = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979
						- 1] = client.session.isMember(lookupKey,
								(short) 18571)
										? 1
										: 0;
				return 1;
			} else if (opcode == 3501) {

				int lookupKey = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
				int[] stack = Interpreter.intStack;
				int top = (ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1;
				boolean result = client.session.isListed(lookupKey, 169431109);
				if (result && i >= -1095018346) {
					throw new IllegalStateException();
				}
				stack[top] = result ? 1 : 0;
				return 1;
			} else if (opcode == 3502) {
				if (i >= -1095018346) {
					throw new IllegalStateException();
				}

				int lookupKey = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
				Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979
						- 1] = client.session.isMarked(lookupKey,
								-1733308866)
										? 1
										: 0;
				return 1;
			} else {

				// 2 tells the caller this handler did not recognise the opcode; 1 means it
				// consumed one argument and pushed one result.
				return 2;
			}

		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "ck.bu(" + ')');
		}
	}

	public static void shutdownExecutor(RandomSource randomSource) {
		randomSource.executor.shutdown();
		randomSource.executor = null;
	}

	static int handleDefault(int opcode, OpcodeContext context, boolean flag, int i) {
		try {
			return 2;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "ck.ck(" + ')');
		}
	}
}
