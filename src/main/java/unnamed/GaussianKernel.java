/*
 * Builds sampled Gaussian kernels and evaluates the normal density through static methods. The
 * three kernel builders share one body, and so do the two density functions. A separate helper
 * unlinks every pending widget. The constructor always throws, so the class is only used through
 * its static members.
 */
package unnamed;

public class GaussianKernel {

	static final int MAX_RADIUS = 500;

	static final int SIGMA_SCALE = 2;

	static final int TABLE_LENGTH = 93;

	/**
	 * Fills one entry for each integer offset from -radius to radius using
	 * MidiManager.gaussian(offset, mean, deviation). For radius 2 the array has 5 entries: index 0
	 * holds offset -2 and index 2 holds offset 0.
	 */
	public static double[] gaussianKernel(double mean, double deviation, int radius) {
		double[] kernel = new double[2 * radius + 1];
		int offset = -radius;
		int index = 0;

		while (offset <= radius) {
			kernel[index] = MidiManager.gaussian(offset, mean, deviation);
			++offset;
			++index;
		}

		return kernel;
	}

	/**
	 * Normal density. For deviation 1, an x equal to mean gives 1/sqrt(2π) ≈ 0.3989, and an x one
	 * deviation away gives 0.3989 × exp(-0.5) ≈ 0.2420.
	 */
	static double gaussianPdf(double x, double mean, double deviation) {
		double scaled = (x - mean) / deviation;
		return Math.exp(-scaled * scaled / 2.0D) / Math.sqrt(2.0D * Math.PI) / deviation;
	}

	public static double[] gaussianKernelB(double mean, double deviation, int radius) {
		double[] kernel = new double[2 * radius + 1];
		int offset = -radius;
		int index = 0;

		while (offset <= radius) {
			kernel[index] = MidiManager.gaussian(offset, mean, deviation);
			++offset;
			++index;
		}

		return kernel;
	}

	static double gaussianPdfB(double x, double mean, double deviation) {
		double scaled = (x - mean) / deviation;
		return Math.exp(-scaled * scaled / 2.0D) / Math.sqrt(2.0D * Math.PI) / deviation;
	}

	public static double[] gaussianKernelC(double mean, double deviation, int radius) {
		double[] kernel = new double[2 * radius + 1];
		int offset = -radius;
		int index = 0;

		while (offset <= radius) {
			kernel[index] = MidiManager.gaussian(offset, mean, deviation);
			++offset;
			++index;
		}

		return kernel;
	}

	GaussianKernel() throws Throwable {
		throw new Error();
	}

	/**
	 * Unlinks each widget that first and then EventList.pollCursorOf return, stopping at null. A
	 * RuntimeException is rethrown after ErrorWrapper.wrapError wraps it.
	 */
	static void flushWidgets(byte unused) {
		try {
			for (Widget2 widget = (Widget2)client.pendingWidgets.first(); widget != null; widget = (Widget2)EventList.pollCursorOf(client.pendingWidgets)) {
				widget.unlink();
			}

		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "rb.ib(" + ')');
		}
	}
}
