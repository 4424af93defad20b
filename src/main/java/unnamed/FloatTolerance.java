package unnamed;

import java.util.ArrayList;

public class FloatTolerance {

	/** The float tolerance of the root finders: the gap between 1 and the next float. */
	static float epsilon = Math.ulp(1.0F);

	/** The relative tolerance of the root finders' bisection. */
	static float relativeEpsilon = Math.ulp(1.0F);


	/**
	 * ONE_THIRD places the Bézier inner control points a third of a tangent away from each key.
	 */
	static final float	ONE_THIRD	= 1f / 3;

	static final float	FOUR_THIRDS	= 4f / 3;
	/**
	 * This is the gap between 1f and the next larger float, 2^-23.
	 */
	public static final float	ULP_ONE	= Math.ulp(1f);
	public static final float	TWO_ULP	= 2 * ULP_ONE;

	/**
	 * Not instantiable.
	 *
	 * @throws Throwable always
	 */
	FloatTolerance() throws Throwable {
		throw new Error();
	}

	/**
	 * Gets the text form of the request's url.
	 *
	 * @return The string to text value.
	 */
	public static String toText(UrlRequest object) {
		// Throws NullPointerException when object or its url is null.
		return object.url.toString();
	}

	/**
	 * A null or empty curve gives 0. Before the first key rightBound decides and after the last
	 * key leftBound decides; NONE holds that end key's value.
	 */
	static float evaluateClamped(SampledCurve crv, float x) {
		if ((crv == null) || (crv.getEntryCount(98104459) == 0)) {
			return 0;
		}
		if (x < -1040369201 * crv.entries[0].time) {
			if (crv.rightBound == StringArraySorterC.NONE) {
				return crv.entries[0].value;
			}
			return ScreenMode.interpolateCurve(crv, x, true, -2143541067);
		}
		if (x > (-1040369201 * crv.entries[crv.getEntryCount(-897641147) - 1].time)) {
			if (crv.leftBound == StringArraySorterC.NONE) {
				return crv.entries[crv.getEntryCount(1752533535) - 1].value;
			}
			return ScreenMode.interpolateCurve(crv, x, false, -2143541067);
		}
		// A looping curve always returns the first key's value once x is inside the key range.
		if (crv.looping) {
			return crv.entries[0].value;
		}
		CurveKey entry = crv.findEntry(x, -1630342948);
		boolean flatTangent = false;
		boolean steppedTangent = false;
		if (entry == null) {
			return 0;
		}
		// The in tangent acts as a sentinel. (0, 0) holds the key value, (Float.MAX_VALUE,
		// Float.MAX_VALUE) steps, and a key with no next also holds.
		if ((entry.inX == 0) && (entry.inY == 0)) {
			flatTangent = true;
		} else if ((entry.inX == Float.MAX_VALUE) && (entry.inY == Float.MAX_VALUE)) {
			steppedTangent = true;
		} else if (entry.next != null) {
			// The segment's cubic is fitted only while dirty is set. It is then reused by later
			// calls until dirty is set again.
			if (crv.dirty) {
				float px0 = -1040369201 * entry.time;
				float py0 = entry.value;
				// Inner control points sit a third of the tangent away from each end, so px0 of 0
				// with inX 3 puts px1 at 1.
				float px1 = px0 + (ONE_THIRD * entry.inX);
				float py1 = py0 + (ONE_THIRD * entry.inY);
				float px2 = (-1040369201 * entry.next.time) - (ONE_THIRD * entry.next.outX);
				float py2 = entry.next.value - (ONE_THIRD * entry.next.outY);
				float px3 = -1040369201 * entry.next.time;
				float py3 = entry.next.value;
				if (crv.repeating) {
					RegionLoader.computeBezierCurve(crv, px0, px1, px2, px3, py0, py1, py2, py3, -535416672);
				} else {
					Utf8Encoder.computeBezierCurveAlt(crv, px0, px1, px2, px3, py0, py1, py2, py3, (byte) -48);
				}
				crv.dirty = false;
			}
		} else {
			flatTangent = true;
		}
		if (flatTangent) {
			return entry.value;
		}
		if (steppedTangent) {
			// A stepped key keeps its own value only at exactly its time. Anywhere after that, the
			// next key's value applies.
			if ((-1040369201 * entry.time == x) || (entry.next == null)) {
				return entry.value;
			}
			return entry.next.value;
		}
		if (crv.repeating) {
			return InterpolationType.evaluateCurve(crv, x, -2142431967);
		}
		// Horner evaluation of the fitted cubic
		float result;
		if (crv == null) {
			result = 0;
		} else {
			float t = x - crv.sampleRate;
			// t = 2 with bias 1, slope 1, weight 0 and offset 0.5 gives 1 + 2·(1 + 2·(0 + 2·0.5))
			// = 7.
			result = crv.bias + (t * (crv.slope + (t * (crv.weight + (t * crv.offset)))));
		}
		return result;
	}

	/**
	 * Evaluate at.
	 *
	 * @param crv
	 *            the crv
	 * @param x
	 *            the x
	 * @return the float
	 */
	static float evaluateAt(SampledCurve crv, float x) {
		// The rules match evaluateClamped: null or empty gives 0, the bounds govern x outside the
		// keys, and the tangents choose hold, step or cubic.
		if ((crv == null) || (crv.getEntryCount(-713754471) == 0)) {
			return 0;
		}
		if (x < -1040369201 * crv.entries[0].time) {
			if (crv.rightBound == StringArraySorterC.NONE) {
				return crv.entries[0].value;
			}
			return ScreenMode.interpolateCurve(crv, x, true, -2143541067);
		}
		if (x > (-1040369201 * crv.entries[crv.getEntryCount(126329109) - 1].time)) {
			if (crv.leftBound == StringArraySorterC.NONE) {
				return crv.entries[crv.getEntryCount(544598064) - 1].value;
			}
			return ScreenMode.interpolateCurve(crv, x, false, -2143541067);
		}
		if (crv.looping) {
			return crv.entries[0].value;
		}
		CurveKey entry = crv.findEntry(x, -1293605173);
		boolean flatTangent = false;
		boolean steppedTangent = false;
		if (entry == null) {
			return 0;
		}
		if ((entry.inX == 0) && (entry.inY == 0)) {
			flatTangent = true;
		} else if ((entry.inX == Float.MAX_VALUE) && (entry.inY == Float.MAX_VALUE)) {
			steppedTangent = true;
		} else if (entry.next != null) {
			if (crv.dirty) {
				float px0 = -1040369201 * entry.time;
				float py0 = entry.value;
				float px1 = px0 + (ONE_THIRD * entry.inX);
				float py1 = py0 + (ONE_THIRD * entry.inY);
				float px2 = (-1040369201 * entry.next.time) - (ONE_THIRD * entry.next.outX);
				float py2 = entry.next.value - (ONE_THIRD * entry.next.outY);
				float px3 = -1040369201 * entry.next.time;
				float py3 = entry.next.value;
				if (crv.repeating) {
					RegionLoader.computeBezierCurve(crv, px0, px1, px2, px3, py0, py1, py2, py3, 294519639);
				} else {
					Utf8Encoder.computeBezierCurveAlt(crv, px0, px1, px2, px3, py0, py1, py2, py3, (byte) 56);
				}
				crv.dirty = false;
			}
		} else {
			flatTangent = true;
		}
		if (flatTangent) {
			return entry.value;
		}
		if (steppedTangent) {
			if ((-1040369201 * entry.time == x) || (entry.next == null)) {
				return entry.value;
			}
			return entry.next.value;
		}
		if (crv.repeating) {
			return InterpolationType.evaluateCurve(crv, x, -2090454745);
		}
		// Horner evaluation of the fitted cubic
		float result;
		if (crv == null) {
			result = 0;
		} else {
			float t = x - crv.sampleRate;
			result = crv.bias + (t * (crv.slope + (t * (crv.weight + (t * crv.offset)))));
		}
		return result;
	}

	/**
	 * Solves the curve's cubic for the normalized parameter of {@code otSig} and evaluates the output cubic there.
	 *
	 * @param crv
	 *            the crv
	 * @param otSig
	 *            the ot sig
	 * @return the float
	 */
	static float evaluateInverse(SampledCurve crv, float otSig) {
		float result = 0.0F;
		float a = 0.0F, b = 0.0F, c = 0.0F, d = 0.0F;
		float t = 0.0F;
		if (null == crv) {
			return result;
		}
		// Exact matches at either end give t exactly 0 or 1 without dividing. Otherwise t is
		// otSig's fraction of the span from sampleRate to lowValue, for example 0.25 for otSig 3
		// between 2 and 6.
		if (crv.sampleRate == otSig) {
			t = 0.0F;
		} else if (crv.lowValue == otSig) {
			t = 1.0F;
		} else {
			t = (otSig - crv.sampleRate) / (crv.lowValue - crv.sampleRate);
		}
		// When ready is set, the normalized t is used directly as the parameter and no root is
		// searched.
		if (crv.ready) {
			result = t;
		} else {
			a = crv.bias;
			b = crv.slope;
			c = crv.weight;
			d = crv.offset;
			float[] coeffs = { (d - t), c, b, a };
			float[] result_array = new float[5];
			int nRoots = DensityRenderer.findRoots(coeffs, 3, 0, true, 1, true, result_array, -791687031);
			// Only a single root is accepted. No root, or several roots, fall back to parameter 0,
			// which yields threshold below.
			if (1 == nRoots) {
				result = result_array[0];
			} else {
				result = 0.0F;
			}
		}
		a = crv.scale;
		b = crv.gain;
		c = crv.highValue;
		d = crv.threshold;
		// The output cubic has no constant term apart from threshold. With r = 0.5, scale 1, gain
		// 0, highValue 0 and threshold 2 it gives 2.5.
		result = (a + ((b + (c * result)) * result)) * result;
		result += d;
		return result;
	}

	/**
	 * Fits the curve's cubic from the segment's end points and the slopes towards its inner control points.
	 *
	 * @param crv
	 *            the crv
	 * @param xm
	 *            the xm
	 * @param x0
	 *            the x0
	 * @param xp
	 *            the xp
	 * @param x1
	 *            the x1
	 * @param ym
	 *            the ym
	 * @param y0
	 *            the y0
	 * @param yp
	 *            the yp
	 * @param y1
	 *            the y1
	 */
	static void computeCubicCoefficients(SampledCurve crv, float xm, float x0, float xp, float x1, float ym, float y0, float yp, float y1) {
		if (null == crv) {
			return;
		}
		// sampleRate keeps xm as the origin that the Horner evaluation subtracts from x.
		crv.sampleRate = xm;
		float yd = y1 - ym;
		float xd = x1 - xm;
		float ymd2 = x0 - xm;
		float ypd2 = x1 - xp;
		float fa = 0.0F;
		float fb = 0.0F;
		// fa and fb are the end slopes towards the inner control points. A zero-width side leaves
		// its slope at 0 instead of dividing by zero.
		if (0.0F != ymd2) {
			fa = (y0 - ym) / ymd2;
		}
		if (ypd2 != 0.0F) {
			fb = (y1 - yp) / ypd2;
		}
		/*
		 * Compute the Hermite forms
		 */
		float scale = 1.0F / (xd * xd);
		float t_fa = xd * fa;
		float t_fb = xd * fb;
		// For a span of width xd, offset = (fa + fb)/xd² - 2yd/xd³ and weight = 3yd/xd² - (2fa +
		// fb)/xd. Ends (0,0) and (1,1) with inner points at 1/3 and 2/3 give fa = fb = 1 and
		// offset = weight = 0, so the cubic is y = x.
		crv.offset = scale * (t_fa + t_fb - yd - yd) / xd;
		crv.weight = scale * (yd + yd + yd - t_fa - t_fa - t_fb);
		crv.slope = fa;
		crv.bias = ym;
	}

	/**
	 * Fits the curve's cubic from the segment's end points and the slopes towards its inner control points.
	 *
	 * @param crv
	 *            the crv
	 * @param xm
	 *            the xm
	 * @param x0
	 *            the x0
	 * @param xp
	 *            the xp
	 * @param x1
	 *            the x1
	 * @param ym
	 *            the ym
	 * @param y0
	 *            the y0
	 * @param yp
	 *            the yp
	 * @param y1
	 *            the y1
	 */
	static void computeCubicCoefficientsAlt(SampledCurve crv, float xm, float x0, float xp, float x1, float ym, float y0, float yp, float y1) {
		if (null == crv) {
			return;
		}
		crv.sampleRate = xm;
		float yd = y1 - ym;
		float xd = x1 - xm;
		float ymd2 = x0 - xm;
		float ypd2 = x1 - xp;
		float fa = 0.0F;
		float fb = 0.0F;
		if (0.0F != ymd2) {
			fa = (y0 - ym) / ymd2;
		}
		if (ypd2 != 0.0F) {
			fb = (y1 - yp) / ypd2;
		}
		/*
		 * Compute the Hermite forms
		 */
		float scale = 1.0F / (xd * xd);
		float t_fa = xd * fa;
		float t_fb = xd * fb;
		crv.offset = scale * (t_fa + t_fb - yd - yd) / xd;
		crv.weight = scale * (yd + yd + yd - t_fa - t_fa - t_fb);
		crv.slope = fa;
		crv.bias = ym;
	}

	/**
	 * Solves the curve's cubic for the normalized parameter of {@code otSig} and evaluates the output cubic there.
	 *
	 * @param crv
	 *            the crv
	 * @param otSig
	 *            the ot sig
	 * @return float result
	 */
	static float evaluateInverseAlt(SampledCurve crv, float otSig) {
		float result = 0.0F;
		float t = 0.0F;
		float a = 0.0F, b = 0.0F, c = 0.0F, d = 0.0F;
		if (null == crv) {
			return result;
		}
		// Compute t relative to time index.
		if (crv.sampleRate == otSig) {
			t = 0F;
		} else if (crv.lowValue == otSig) {
			t = 1F;
		} else {
			t = (otSig - crv.sampleRate) / (crv.lowValue - crv.sampleRate);
		}
		if (crv.ready) {
			result = t;
		} else {
			a = crv.bias;
			b = crv.slope;
			c = crv.weight;
			d = crv.offset;
			float[] coeffs = { (d - t), c, b, a };
			float[] result_array = new float[5];
			int nRoots = DensityRenderer.findRoots(coeffs, 3, 0, true, 1, true, result_array, -791687031);
			if (1 == nRoots) {
				result = result_array[0];
			} else {
				result = 0.0F;
			}
		}
		a = crv.scale;
		b = crv.gain;
		c = crv.highValue;
		d = crv.threshold;
		result = (a + ((b + (c * result)) * result)) * result;
		result += d;
		return result;
	}

	/**
	 * Fits the curve's cubic from the segment's end points and the slopes towards its inner control points.
	 *
	 * @param crv
	 *            the given curve
	 * @param xm
	 *            the xm
	 * @param x0
	 *            the x0
	 * @param xp
	 *            the xp
	 * @param x1
	 *            the x1
	 * @param ym
	 *            the ym
	 * @param y0
	 *            the y0
	 * @param yp
	 *            the yp
	 * @param y1
	 *            the y1
	 */
	static void computeCubicCoefficientsCopy(SampledCurve crv, float xm, float x0, float xp, float x1, float ym, float y0, float yp, float y1) {
		if (null == crv) {
			return;
		}
		crv.sampleRate = xm;
		float yd = y1 - ym;
		float xd = x1 - xm;
		float ymd2 = x0 - xm;
		float ypd2 = x1 - xp;
		float fa = 0.0F;
		float fb = 0.0F;
		if (0.0F != ymd2) {
			fa = (y0 - ym) / ymd2;
		}
		if (ypd2 != 0.0F) {
			fb = (y1 - yp) / ypd2;
		}
		/*
		 * Compute the Hermite forms
		 */
		float scale = 1.0F / (xd * xd);
		float t_fa = xd * fa;
		float t_fb = xd * fb;
		crv.offset = scale * (t_fa + t_fb - yd - yd) / xd;
		crv.weight = scale * (yd + yd + yd - t_fa - t_fa - t_fb);
		crv.slope = fa;
		crv.bias = ym;
	}

	/**
	 * Solves the curve's cubic for the normalized parameter of {@code otSig} and evaluates the output cubic there.
	 *
	 * @param crv
	 *            the given curve
	 * @param otSig
	 *            the given output signal
	 * @return a float of the inverse
	 */
	static float evaluateInverseThird(SampledCurve crv, float otSig) {
		float result = 0.0F;
		float t = 0.0F;
		float a = 0.0F, b = 0.0F, c = 0.0F, d = 0.0F;
		if (null == crv) {
			return result;
		}
		if (crv.sampleRate == otSig) {
			t = 0.0F;
		} else if (crv.lowValue == otSig) {
			t = 1.0F;
		} else {
			t = (otSig - crv.sampleRate) / (crv.lowValue - crv.sampleRate);
		}
		if (crv.ready) {
			result = t;
		} else {
			a = crv.bias;
			b = crv.slope;
			c = crv.weight;
			d = crv.offset;
			float[] coeffs = { (d - t), c, b, a };
			float[] result_array = new float[5];
			int nRoots = DensityRenderer.findRoots(coeffs, 3, 0, true, 1, true, result_array, -791687031);
			if (1 == nRoots) {
				result = result_array[0];
			} else {
				result = 0.0F;
			}
		}
		a = crv.scale;
		b = crv.gain;
		c = crv.highValue;
		d = crv.threshold;
		result = (a + ((b + (c * result)) * result)) * result;
		result += d;
		return result;
	}

	/**
	 * Fits the curve's cubic from the segment's end points and the slopes towards its inner control points.
	 *
	 * @param crv
	 *            the crv
	 * @param xm
	 *            the xm
	 * @param x0
	 *            the x0
	 * @param xp
	 *            the xp
	 * @param x1
	 *            the x1
	 * @param ym
	 *            the ym
	 * @param y0
	 *            the y0
	 * @param yp
	 *            the yp
	 * @param y1
	 *            the y1
	 */
	static void computeCubicCoefficientsExtra(SampledCurve crv, float xm, float x0, float xp, float x1, float ym, float y0, float yp, float y1) {
		if (null == crv) {
			return;
		}
		crv.sampleRate = xm;
		float yd = y1 - ym;
		float xd = x1 - xm;
		float ymd2 = x0 - xm;
		float ypd2 = x1 - xp;
		float fa = 0.0F;
		float fb = 0.0F;
		if (0.0F != ymd2) {
			fa = (y0 - ym) / ymd2;
		}
		if (ypd2 != 0.0F) {
			fb = (y1 - yp) / ypd2;
		}
		/*
		 * Compute the Hermite forms
		 */
		float scale = 1.0F / (xd * xd);
		float t_fa = xd * fa;
		float t_fb = xd * fb;
		crv.offset = scale * (t_fa + t_fb - yd - yd) / xd;
		crv.weight = scale * (yd + yd + yd - t_fa - t_fa - t_fb);
		crv.slope = fa;
		crv.bias = ym;
	}

	public static final int	TABLE_SIZE		= 256;

	static int					sequence	= 0;

	static final int			MAX_ITERATIONS		= 50;

	static final int			DEGREE				= 3;

	static final int			MAX_SAFE_INDEX		= 126;

	/**
	 * Solves the curve's cubic for the normalized parameter of {@code otSig} and evaluates the output cubic there.
	 *
	 * @param crv
	 *            the given curve
	 * @param otSig
	 *            the given output signal
	 * @return result as float
	 */
	static float evaluateInverseSecondary(SampledCurve crv, float otSig) {
		float result = 0.0F;
		float t = 0.0F;
		float a = 0.0F, b = 0.0F, c = 0.0F, d = 0.0F;
		if (null == crv) {
			return result;
		}
		if (crv.sampleRate == otSig) {
			t = 0.0F;
		} else if (crv.lowValue == otSig) {
			t = 1.0F;
		} else {
			t = (otSig - crv.sampleRate) / (crv.lowValue - crv.sampleRate);
		}
		if (crv.ready) {
			result = t;
		} else {
			a = crv.bias;
			b = crv.slope;
			c = crv.weight;
			d = crv.offset;
			float[] coeffs = { (d - t), c, b, a };
			float[] result_array = new float[5];
			int nRoots = DensityRenderer.findRoots(coeffs, 3, 0, true, 1, true, result_array, -791687031);
			if (1 == nRoots) {
				result = result_array[0];
			} else {
				result = 0.0F;
			}
		}
		a = crv.scale;
		b = crv.gain;
		c = crv.highValue;
		d = crv.threshold;
		result = (a + ((b + (c * result)) * result)) * result;
		/* Remember to add the bias offset */
		result += d;
		return result;
	}

	/**
	 * Evaluate with special endpoint case handling.
	 *
	 * @param crv
	 *            the crv
	 * @param x
	 *            the x
	 * @param cycleViaEndpoint
	 *            true to use {@code rightBound}, false to use {@code leftBound}
	 * @return the float
	 */
	static float evaluateEndpointAware(SampledCurve crv, float x, boolean cycleViaEndpoint) {
		float result = 0.0F;
		if ((crv == null) || (crv.getEntryCount(11345327) == 0)) {
			return result;
		}
		float leftTime = crv.entries[0].time * -1040369201;
		float rightTime = crv.entries[crv.getEntryCount(-146445025) - 1].time * -1040369201;
		float duration = rightTime - leftTime;
		// When all keys sit at one time there is nothing to cycle. Returning here also keeps a
		// zero duration out of the divisions below.
		if (0 == duration) {
			return crv.entries[0].value;
		}
		float cycles = 0.0F;
		if (x > rightTime) {
			// Past the last key, cycles counts from rightTime, otherwise from leftTime. With keys
			// at 0 and 10, x = 25 gives 1.5 and x = -5 gives -0.5.
			cycles = (x - rightTime) / duration;
		} else {
			cycles = (x - leftTime) / duration;
		}
		// The cast truncates toward zero, so 1.5 becomes 1 and -0.5 becomes 0. effectiveTime is
		// the fractional part times duration, which is 5 in both examples.
		int minusCycleCount = (int) cycles;
		float effectiveTime = duration * Math.abs(cycles - minusCycleCount);
		// sign is the 1-based cycle count: 2 for x = 25 and 1 for x = -5. signum3 is 0.5 when sign
		// is odd and 0 when it is even, and this picks the direction for FOURTH.
		float sign = Math.abs(minusCycleCount + 1.0F);
		float sign2 = sign / 2.0F;
		float signum3 = sign2 - (int) sign2;
		if (cycleViaEndpoint) {
			if (crv.rightBound == StringArraySorterC.FOURTH) {
				if (signum3 != 0) {
					effectiveTime = leftTime + effectiveTime;
				} else {
					effectiveTime = rightTime - effectiveTime;
				}
			} else if ((StringArraySorterC.SECOND == crv.rightBound) || (crv.rightBound == StringArraySorterC.THIRD)) {
				effectiveTime = rightTime - effectiveTime;
			} else if (StringArraySorterC.FIRST == crv.rightBound) {
				// FIRST extends the first key linearly along its out tangent. A key with value 2,
				// outX 1 and outY 3 at leftTime 0 gives -4 at x = -2. A zero outX leaves the key
				// value and avoids a division by zero.
				float slope = (leftTime - x);
				float a = crv.entries[0].outX;
				float b = crv.entries[0].outY;
				float u = crv.entries[0].value;
				if (a != 0) {
					u -= (b * slope / a);
				}
				return u;
			}
		} else {
			if (StringArraySorterC.FOURTH == crv.leftBound) {
				if (0 != signum3) {
					effectiveTime = rightTime - effectiveTime;
				} else {
					effectiveTime = leftTime + effectiveTime;
				}
			} else if ((StringArraySorterC.SECOND == crv.leftBound) || (crv.leftBound == StringArraySorterC.THIRD)) {
				effectiveTime = leftTime + effectiveTime;
			} else if (crv.leftBound == StringArraySorterC.FIRST) {
				// This is the same linear extension, taken from the last key's in tangent. It is
				// added rather than subtracted because x lies after rightTime.
				float slope = (x - rightTime);
				float a = crv.entries[crv.getEntryCount(155362004) - 1].inX;
				float b = crv.entries[crv.getEntryCount(-401337925) - 1].inY;
				float u = crv.entries[crv.getEntryCount(1401703334) - 1].value;
				if (a != 0) {
					u += (slope * b / a);
				}
				return u;
			}
		}
		// SECOND, THIRD and FOURTH reach here with effectiveTime mapped back into the key range.
		// Any other bound passes the bare fractional offset.
		result = CurveKind.evaluateCurve(crv, effectiveTime, (byte) -88);
		// For THIRD, each cycle shifts the result by the value change across the keys. With a
		// first value of 0, a last value of 5 and sign 2, the result moves by 10.
		if (cycleViaEndpoint && (crv.rightBound == StringArraySorterC.THIRD)) {
			result -= (sign * (crv.entries[crv.getEntryCount(-649738312) - 1].value - crv.entries[0].value));
		} else {
			if (!cycleViaEndpoint && (StringArraySorterC.THIRD == crv.leftBound)) {
				result += (sign * (crv.entries[crv.getEntryCount(909754722) - 1].value - crv.entries[0].value));
			}
		}
		return result;
	}

	/**
	 * Evaluates the curve at {@code xt}, extrapolating outside its keys.
	 *
	 * @param crv
	 *            the crv
	 * @param xt
	 *            the xt
	 * @return the float
	 */
	static float evaluateScaled(SampledCurve crv, float xt) {
		// The rules match evaluateClamped: null or empty gives 0, the bounds govern xt outside the
		// keys, and the tangents choose hold, step or cubic.
		if ((crv == null) || (crv.getEntryCount(1775252484) == 0)) {
			return 0;
		}
		if (xt < (-1040369201 * crv.entries[0].time)) {
			if (crv.rightBound == StringArraySorterC.NONE) {
				return crv.entries[0].value;
			}
			return ScreenMode.interpolateCurve(crv, xt, true, -2143541067);
		}
		if (xt > (-1040369201 * crv.entries[crv.getEntryCount(1697120458) - 1].time)) {
			if (crv.leftBound == StringArraySorterC.NONE) {
				return crv.entries[crv.getEntryCount(1096850385) - 1].value;
			}
			return ScreenMode.interpolateCurve(crv, xt, false, -2143541067);
		}
		if (crv.looping) {
			return crv.entries[0].value;
		}
		CurveKey segment = crv.findEntry(xt, -1401117688);
		boolean isFlat = false;
		boolean isStep = false;
		if (segment == null) {
			return 0;
		}
		if ((segment.inX == 0) && (segment.inY == 0)) {
			isFlat = true;
		} else if ((segment.inX == Float.MAX_VALUE) && (segment.inY == Float.MAX_VALUE)) {
			isStep = true;
		} else if (segment.next != null) {
			if (crv.dirty) {
				float x0 = -1040369201 * segment.time;
				float y0 = segment.value;
				float px1 = x0 + (ONE_THIRD * segment.inX);
				float py1 = y0 + (ONE_THIRD * segment.inY);
				float px2 = (-1040369201 * segment.next.time) - (ONE_THIRD * segment.next.outX);
				float py2 = segment.next.value - (ONE_THIRD * segment.next.outY);
				float px3 = -1040369201 * segment.next.time;
				float py3 = segment.next.value;
				if (crv.repeating) {
					RegionLoader.computeBezierCurve(crv, x0, px1, px2, px3, y0, py1, py2, py3, 590697753);
				} else {
					Utf8Encoder.computeBezierCurveAlt(crv, x0, px1, px2, px3, y0, py1, py2, py3, (byte) 92);
				}
				crv.dirty = false;
			}
		} else {
			isFlat = true;
		}
		if (isFlat) {
			return segment.value;
		}
		if (isStep) {
			if ((-1040369201 * segment.time == xt) || (segment.next == null)) {
				return segment.value;
			}
			return segment.next.value;
		}
		if (crv.repeating) {
			return InterpolationType.evaluateCurve(crv, xt, -2129398955);
		}
		// Horner evaluation of the fitted cubic
		float result;
		if (crv == null) {
			result = 0;
		} else {
			float t = xt - crv.sampleRate;
			result = crv.bias + (t * (crv.slope + (t * (crv.weight + (t * crv.offset)))));
		}
		return result;
	}

	/**
	 * Sets the shared loaders and the pending request list.
	 *
	 * @param loader
	 *            the loader
	 * @param sharedLoader
	 *            the shared loader
	 * @param clipDefaults
	 *            the clip defaults
	 * @param pendingRequests
	 *            the pending requests
	 * @param dummy
	 *            unused
	 * @return always true
	 */
	public static boolean setSharedState(Buffer2 loader, Buffer2 sharedLoader, Buffer2 clipDefaults, ArrayList pendingRequests, byte dummy) {
		try {
			// The four fields are assigned in this order. A RuntimeException is rethrown through
			// ErrorWrapper.
			CounterHolder.lastSource = loader;
			DateInput.sharedLoader = sharedLoader;
			MidiManager.loader = clipDefaults;
			MidiManager.pendingRequests = pendingRequests;
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "fb.ac(" + ')');
		}
	}

	/**
	 * Gets the id of the given buffer.
	 *
	 * @param buffer
	 *            the given buffer
	 * @return an int with the unique identifier value
	 */
	public static int getId(Buffer3 buffer) {
		return buffer.id * -1238325813;
	}

	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public static String getName(SortKey object) {
		return object.value;
	}

	/**
	 * Entries whose key is above 1000 move ahead of entries below 1000, and order within each
	 * group is kept. A key of exactly 1000 never moves. Keys [5, 2000, 7, 3000] end as [2000,
	 * 3000, 5, 7] after three passes.
	 */
	static final void sortEntries(WidgetUtil crv, int dummy) {
		try {
			boolean sorted = false;
			while (!sorted) {
				// A dummy of 954492015 or more returns before any swap.
				if (dummy >= 954492015) {
					return;
				}
				sorted = true;
				// The loop stops one short of the last entry so that count + 1 stays in bounds.
				for (int count = 0; count < crv.count * -1440796611 - 1; count++) {
					if ((crv.types[count] < 1000)) {
						if (dummy >= 954492015) {
							return;
						}
						if ((crv.types[1 + count] > 1000)) {
							if (dummy >= 954492015) {
								return;
							}
							// All ten parallel arrays swap together, so each index keeps
							// describing the same entry.
							String tempTitle = crv.options[count];
							crv.options[count] = crv.options[count + 1];
							crv.options[count + 1] = tempTitle;
							String tempLabel = crv.targets[count];
							crv.targets[count] = crv.targets[count + 1];
							crv.targets[count + 1] = tempLabel;
							WidgetUtil temp = crv.subMenus[count];
							crv.subMenus[count] = crv.subMenus[count + 1];
							crv.subMenus[count + 1] = temp;
							int tpNumber = crv.types[count];
							crv.types[count] = crv.types[count + 1];
							crv.types[count + 1] = tpNumber;
							int tpWidth = crv.identifiers[count];
							crv.identifiers[count] = crv.identifiers[count + 1];
							crv.identifiers[count + 1] = tpWidth;
							int tpHeight = crv.param0s[count];
							crv.param0s[count] = crv.param0s[count + 1];
							crv.param0s[count + 1] = tpHeight;
							int tpXpos = crv.param1s[count];
							crv.param1s[count] = crv.param1s[count + 1];
							crv.param1s[count + 1] = tpXpos;
							int tpYpos = crv.itemIds[count];
							crv.itemIds[count] = crv.itemIds[count + 1];
							crv.itemIds[count + 1] = tpYpos;
							int tpIterator = crv.worldViewIds[count];
							crv.worldViewIds[count] = crv.worldViewIds[count + 1];
							crv.worldViewIds[count + 1] = tpIterator;
							boolean tpDepth = crv.forceLeftClicks[count];
							crv.forceLeftClicks[count] = crv.forceLeftClicks[count + 1];
							crv.forceLeftClicks[count + 1] = tpDepth;
							// Any swap forces another pass. The loop ends after a pass with no
							// swap.
							sorted = false;
						}
					}
				}
			}
		} catch (RuntimeException exception_14_) {
			throw ErrorWrapper.wrapError(exception_14_, "fb.le(" + ')');
		}
	}

	/**
	 * Evaluates the curve at {@code x} outside its key range, cycling it as set by its bounds.
	 *
	 * @param crv
	 *            the curve
	 * @param x
	 *            the x
	 * @param cycleViaEndpoint
	 *            true to use {@code rightBound}, false to use {@code leftBound}
	 * @return the float
	 */
	static float evaluateCurve(SampledCurve crv, float x, boolean cycleViaEndpoint) {
		float retVal = 0.0f;
		if ((crv == null) || (crv.getEntryCount(726586526) == 0)) {
			return retVal;
		}

		float begT = crv.entries[0].time * -1040369201;
		float endT = crv.entries[crv.getEntryCount(400699370) - 1].time * -1040369201;
		/*
		 * If the keys span no time, return the first value.
		 */
		float duration = endT - begT;
		if (0 == duration) {
			return crv.entries[0].value;
		}
		float cycles = 0.0f;
		// Cycling follows evaluateEndpointAware. With keys at 2 and 6, x = 15 gives cycles 2.25,
		// effectiveTime 1 and sign 3, so signum3 is 0.5. FOURTH then maps to 3 when
		// cycleViaEndpoint is set and to 5 when it is not.
		if (x > endT) {
			cycles = (x - endT) / duration;
		} else {
			cycles = (x - begT) / duration;
		}

		int minusCycleCount = (int) cycles;
		float effectiveTime = duration * Math.abs(cycles - minusCycleCount);
		float sign = Math.abs(minusCycleCount + 1.0f);
		float sign2 = (sign / 2.0f);
		float signum3 = sign2 - (int) sign2;
		if (cycleViaEndpoint) {
			if (crv.rightBound == StringArraySorterC.FOURTH) {
				if (signum3 != 0) {
					effectiveTime = begT + effectiveTime;
				} else {
					effectiveTime = endT - effectiveTime;
				}
			} else if ((StringArraySorterC.SECOND == crv.rightBound) || (crv.rightBound == StringArraySorterC.THIRD)) {
				effectiveTime = endT - effectiveTime;
			} else if (StringArraySorterC.FIRST == crv.rightBound) {
				float slope = (begT - x);
				float a = crv.entries[0].outX;
				float b = crv.entries[0].outY;
				float u = crv.entries[0].value;

				if (a != 0) {
					u -= (b * slope / a);
				}
				return u;
			}
		} else {
			if (StringArraySorterC.FOURTH == crv.leftBound) {
				if (0 != signum3) {
					effectiveTime = endT - effectiveTime;
				} else {
					effectiveTime = begT + effectiveTime;
				}
			} else if ((StringArraySorterC.SECOND == crv.leftBound) || (crv.leftBound == StringArraySorterC.THIRD)) {
				effectiveTime = begT + effectiveTime;
			} else if (crv.leftBound == StringArraySorterC.FIRST) {
				float slope = (x - endT);
				float a = crv.entries[crv.getEntryCount(352025723) - 1].inX;
				float b = crv.entries[crv.getEntryCount(797411621) - 1].inY;
				float u = crv.entries[crv.getEntryCount(1953533103) - 1].value;

				if (a != 0) {
					u += (slope * b / a);
				}
				return u;
			}
		}
		retVal = CurveKind.evaluateCurve(crv, effectiveTime, (byte) -113);
		/*
		 * Offset the return value by the number of cycles.
		 */
		if (cycleViaEndpoint && (crv.rightBound == StringArraySorterC.THIRD)) {
			retVal -= (sign * (crv.entries[crv.getEntryCount(1196570790) - 1].value - crv.entries[0].value));
		} else if (!cycleViaEndpoint && (StringArraySorterC.THIRD == crv.leftBound)) {
			retVal += (sign * (crv.entries[crv.getEntryCount(841894762) - 1].value - crv.entries[0].value));
		}
		return retVal;
	}
}
