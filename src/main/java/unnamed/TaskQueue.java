package unnamed;

/**
 * The Gaussian weight used for blur kernels, and the pending inventory mode.
 */
public class TaskQueue {
	public static int pendingMode;

	/** The normal density at x for the given mean and standard deviation. */
	public static double evaluate(int x, double mean, double deviation) {
		// Example: at x equal to the mean with deviation 1, the result is about 0.3989.
		double d = (x - mean) / deviation;
		return Math.exp(-d * d / 2.0D) / (deviation * Math.sqrt(2.0D * Math.PI));
	}
}
