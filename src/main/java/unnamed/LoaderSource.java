/*
 * Hands out Loader objects by byte index or by default, and checks a RandomSource's pending task.
 */
package unnamed;

public interface LoaderSource {
	Loader getLoader(byte index);

	static boolean isComplete(RandomSource source) {
		return source.pending.isDone();
	}

	Loader getDefaultLoader();
}
