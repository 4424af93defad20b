/*
 * Finds the real roots of a float polynomial inside an interval, and sorts a typed key array
 * together with an optional parallel value array. Each root finder scales the coefficients so
 * their absolute values sum to 1 and trims negligible leading terms. It solves degree one
 * directly; otherwise it recursively finds the derivative's roots to cut the interval into
 * monotone pieces. A piece whose end values differ in sign is refined by a Brent-style loop mixing
 * inverse interpolation with bisection, using Horner evaluation, and roots are written in the
 * left-to-right order of the pieces. sortArrays picks a sorter matching the key and value element
 * kinds.
 */
package unnamed;

import java.util.Arrays;

/**
 * Bundles a normalized coefficient array with its degree so the Brent refinement can evaluate the
 * polynomial through one object; every method here is static.
 */
public class PolyRootFinder {

	// stored multiplied by an encoding constant
	int degree;
	static String text;
	/**
	 * Lowest power first: index k holds the factor of x^k, which is how evaluate reads it.
	 */
	float[] coefficients;

	/**
	 * Writes the roots of coeffs (degree+1 entries read, lowest power first) lying between lower
	 * and upper into roots and returns their count. includeLower and includeUpper decide whether a
	 * root at an end counts. The recursion hands the derivative an array of degree+1 entries.
	 * Returns -1 when the polynomial is treated as zero everywhere.
	 */
	public static int findRootsInInterval(float[] coeffs, int degree, float lower, boolean includeLower, float upper, boolean includeUpper, float[] roots) {
		float sum = 0.0F;
		for (int k = 0; k < degree + 1; k++) {
			sum += Math.abs(coeffs[k]);
		}
		// Tolerance grows with interval size and degree, e.g. lower 0, upper 2, degree 3 gives 2 *
		// 4 * epsilon = 8 * epsilon.
		float tolerance = (Math.abs(lower) + Math.abs(upper)) * (1 + degree) * FloatTolerance.epsilon;
		// The absolute coefficient sum is within tolerance, so every value on the interval is
		// negligible and no root count is meaningful; -1 tells the caller this.
		if (sum <= tolerance) {
			return -1;
		}
		float[] normalized = new float[degree + 1];
		for (int k = 0; k < 1 + degree; k++) {
			// Example: {-2, 0, 1} has sum 3 and becomes {-2/3, 0, 1/3}; the absolute values now
			// sum to 1, so the fixed tolerance applies to a unit-scaled polynomial.
			normalized[k] = 1.0F / sum * coeffs[k];
		}
		// drop vanishing leading coefficients
		for (; Math.abs(normalized[degree]) < tolerance; degree--) {}
		int rootCount = 0;
		// After trimming, degree 0 is a nonzero constant, which has no roots.
		if (degree == 0) {
			return rootCount;
		}
		if (1 == degree) {
			// Example: {-1, 2} normalizes to {-1/3, 2/3}, giving root 0.5.
			roots[0] = -normalized[0] / normalized[1];
			// An inclusive end accepts a root up to tolerance outside it, and an exclusive end
			// demands one at least tolerance inside. Example: lower 0 inclusive and root -tol/2
			// passes because 0 < tol - tol/2.
			int lowerOk = includeLower ? lower < tolerance + roots[0] ? 1 : 0 : lower < roots[0] - tolerance ? 1 : 0;
			int upperOk = includeUpper ? upper > roots[0] - tolerance ? 1 : 0 : upper > tolerance + roots[0] ? 1 : 0;
			int found = lowerOk != 0 && upperOk != 0 ? 1 : 0;
			if (found > 0) {
				// A root accepted just outside an inclusive end is pulled onto that end, so the
				// example above reports exactly 0.
				if (includeLower && roots[0] < lower) {
					roots[0] = lower;
				} else if (includeUpper && roots[0] > upper) {
					roots[0] = upper;
				}
			}
			return found;
		}
		// The finder holds the same normalized array, not a copy.
		PolyRootFinder finder = new PolyRootFinder(normalized, degree);
		float[] derivative = new float[degree + 1];
		for (int k = 1; k <= degree; k++) {
			// The derivative of sum a_k x^k has a_k * k at index k-1, e.g. {a0, a1, a2, a3} gives
			// {a1, 2a2, 3a3}.
			derivative[k - 1] = normalized[k] * k;
		}
		float[] extrema = new float[1 + degree];
		// Derivative roots strictly inside the interval split it into pieces where the polynomial
		// is monotone, so each piece holds at most one crossing. Example: x^2 - 1 on [-2, 2]
		// normalizes to {-0.5, 0, 0.5}, the derivative {0, 1} has root 0, and the pieces are [-2,
		// 0] and [0, 2].
		int extremaCount = findRootsInInterval(derivative, degree - 1, lower, false, upper, false, extrema);
		// A negligible derivative means the polynomial is flat on the interval, reported as no
		// roots.
		if (extremaCount == -1) {
			return 0;
		}
		int skipNext = 0;
		float rightValue = 0.0F;
		float spareValue = 0.0F;
		float right = 0.0F;
		// Runs extremaCount+1 pieces. Each piece starts at the previous right end, or at lower for
		// the first. It ends at extrema[index], or at upper for the last.
		for (int index = 0; index <= extremaCount; index++) {
			// Stops once more roots are recorded than the degree allows.
			if (rootCount > degree) {
				return rootCount;
			}
			float left;
			float leftValue;
			if (0 == index) {
				left = lower;
				leftValue = evaluate(normalized, degree, left);
				// The lower end is checked only once, on the first piece, and counts only when
				// includeLower is set.
				if (Math.abs(leftValue) <= tolerance && includeLower) {
					roots[rootCount++] = lower;
				}
			} else {
				// Reuses the previous right end and its value instead of evaluating the shared
				// point again.
				left = right;
				leftValue = rightValue;
			}
			if (extremaCount == index) {
				right = upper;
				// Clearing skipNext here means the last piece is always examined.
				skipNext = 0;
			} else {
				right = extrema[index];
			}
			rightValue = evaluate(normalized, degree, right);
			// A root was just recorded at this piece's left end, so this piece's checks are
			// skipped and the same crossing is not found again through a tiny nonzero left value.
			if (skipNext != 0) {
				skipNext = 0;
			} else if (Math.abs(rightValue) < tolerance) {
				// A near-zero value at an interior extremum always counts; at upper it counts only
				// when includeUpper is set.
				if (index != extremaCount || includeUpper) {
					roots[rootCount++] = right;
					skipNext = 1;
				}
			} else if (leftValue < 0.0F && rightValue > 0.0F || leftValue > 0.0F && rightValue < 0.0F) {
				// sign change between extrema: refine the root with Brent's method
				float[] target = roots;
				// The slot is reserved before refining. In the x^2 - 1 example, [-2, 0] has values
				// 1.5 and -0.5, so a root near -1 is refined here, and [0, 2] likewise yields one
				// near 1.
				int slot = rootCount++;
				float a = left;
				float b = right;
				// If either end value is already below epsilon, that end is taken as the root
				// without iterating.
				float valueA = evaluate(finder.coefficients, 1316372755 * finder.degree, a);
				float root;
				if (Math.abs(valueA) < FloatTolerance.epsilon) {
					root = a;
				} else {
					float valueB = evaluate(finder.coefficients, 1316372755 * finder.degree, b);
					if (Math.abs(valueB) < FloatTolerance.epsilon) {
						root = b;
					} else {
						float c = 0.0F;
						float step = 0.0F;
						float previousStep = 0.0F;
						float valueC = 0.0F;
						// Starting at 1 makes the first pass set c to a, forming the bracket [b,
						// c] whose values have opposite signs.
						int resetBracket = 1;
						int iterations = 0;
						int continueLoop;
						do {
							continueLoop = 0;
							if (resetBracket != 0) {
								c = a;
								valueC = valueA;
								step = b - a;
								previousStep = step;
								resetBracket = 0;
							}
							// Swaps so that b, the current estimate, always has the smaller
							// absolute value, and c stays the opposite-sign end.
							if (Math.abs(valueC) < Math.abs(valueB)) {
								a = b;
								b = c;
								c = a;
								valueA = valueB;
								valueB = valueC;
								valueC = valueA;
							}
							// The stopping width is relative to |b| and becomes 0 when b is 0.
							float tol = FloatTolerance.relativeEpsilon * Math.abs(b) + 0.0F;
							float half = (c - b) * 0.5F;
							// Iteration ends when the half-bracket is no wider than tol or f(b) is
							// exactly 0; b then becomes the root.
							if ((Math.abs(half) > tol && 0.0F != valueB ? 1 : 0) != 0) {
								// Interpolation is tried only when the previous step was not tiny
								// and the last step reduced |f|; otherwise the loop bisects.
								if (!(Math.abs(previousStep) < tol) && !(Math.abs(valueA) <= Math.abs(valueB))) {
									float s = valueB / valueA;
									float p;
									float q;
									// With only two distinct points it uses the secant through a
									// and b; with three it uses inverse quadratic interpolation
									// through a, b and c.
									if (c == a) {
										p = half * 2.0F * s;
										q = 1.0F - s;
									} else {
										float r = valueA / valueC;
										float t = valueB / valueC;
										p = (2.0F * half * r * (r - t) - (t - 1.0F) * (b - a)) * s;
										q = (s - 1.0F) * ((r - 1.0F) * (t - 1.0F));
									}
									// The sign is moved into q so that p is nonnegative and the
									// step is p / q.
									if (p > 0.0) {
										q = -q;
									} else {
										p = -p;
									}
									float oldStep = previousStep;
									previousStep = step;
									// The interpolated step is kept only if it lands well inside
									// the bracket (less than three quarters of the way to c) and
									// is under half the step before last. Otherwise it falls back
									// to bisection, which keeps progress guaranteed.
									if (p * 2.0F < 3.0F * half * q - Math.abs(q * tol)
											&& p < Math.abs(0.5F * oldStep * q)) {
										step = p / q;
									} else {
										step = half;
										previousStep = step;
									}
								} else {
									step = half;
									previousStep = step;
								}
								a = b;
								valueA = valueB;
								// A step is never smaller than tol; it moves tol toward c instead,
								// so b keeps changing even near convergence.
								if (Math.abs(step) > tol) {
									b += step;
								} else if (half > 0.0) {
									b += tol;
								} else {
									b -= tol;
								}
								valueB = evaluate(finder.coefficients, 1316372755 * finder.degree, b);
								// valueC / |valueC| is the sign of f(c). A new f(b) with that same
								// sign means the root lies between a and b, so the bracket is
								// rebuilt with c = a.
								if (valueB * (valueC / Math.abs(valueC)) > 0.0) {
									resetBracket = 1;
									continueLoop = 1;
								} else {
									continueLoop = 1;
								}
							}
						} while (continueLoop != 0);
						root = b;
					}
				}
				target[slot] = root;
				// Merges a root within tolerance of the previous one into their average. Example:
				// 1.0 and 1.0 + tol/2 become one root at 1.0 + tol/4.
				if (rootCount > 1 && roots[rootCount - 2] >= roots[rootCount - 1] - tolerance) {
					roots[rootCount - 2] = 0.5F * (roots[rootCount - 1] + roots[rootCount - 2]);
					rootCount--;
				}
			}
		}
		return rootCount;
	}

	/**
	 * Returns element.scrollX multiplied by a fixed constant.
	 */
	public static int getIndex(ElementRef element) {
		return -1094344957 * element.scrollX;
	}

	/**
	 * Takes the same steps and returns the same results as findRootsInInterval. Its derivative
	 * roots also come from findRootsInInterval, not from this method.
	 */
	public static int findRootsInIntervalAlt(float[] coeffs, int degree, float lower, boolean includeLower, float upper, boolean includeUpper, float[] roots) {
		float sum = 0.0F;
		for (int k = 0; k < degree + 1; k++) {
			sum += Math.abs(coeffs[k]);
		}
		// Same interval-scaled tolerance as the first finder; it shrinks to 0 only when both
		// bounds are 0.
		float tolerance = (Math.abs(lower) + Math.abs(upper)) * (1 + degree) * FloatTolerance.epsilon;
		if (sum <= tolerance) {
			return -1;
		}
		float[] normalized = new float[degree + 1];
		for (int k = 0; k < 1 + degree; k++) {
			normalized[k] = 1.0F / sum * coeffs[k];
		}
		// drop vanishing leading coefficients
		for (; Math.abs(normalized[degree]) < tolerance; degree--) {}
		int rootCount = 0;
		if (degree == 0) {
			return rootCount;
		}
		if (1 == degree) {
			roots[0] = -normalized[0] / normalized[1];
			int lowerOk = includeLower ? lower < tolerance + roots[0] ? 1 : 0 : lower < roots[0] - tolerance ? 1 : 0;
			int upperOk = includeUpper ? upper > roots[0] - tolerance ? 1 : 0 : upper > tolerance + roots[0] ? 1 : 0;
			int found = lowerOk != 0 && upperOk != 0 ? 1 : 0;
			if (found > 0) {
				if (includeLower && roots[0] < lower) {
					roots[0] = lower;
				} else if (includeUpper && roots[0] > upper) {
					roots[0] = upper;
				}
			}
			return found;
		}
		PolyRootFinder finder = new PolyRootFinder(normalized, degree);
		float[] derivative = new float[degree + 1];
		for (int k = 1; k <= degree; k++) {
			derivative[k - 1] = normalized[k] * k;
		}
		float[] extrema = new float[1 + degree];
		// Recurses into findRootsInInterval, with both ends excluded.
		int extremaCount = findRootsInInterval(derivative, degree - 1, lower, false, upper, false, extrema);
		if (extremaCount == -1) {
			return 0;
		}
		int skipNext = 0;
		float rightValue = 0.0F;
		float spareValue = 0.0F;
		float right = 0.0F;
		for (int index = 0; index <= extremaCount; index++) {
			// Bounds writes into roots by the trimmed degree.
			if (rootCount > degree) {
				return rootCount;
			}
			float left;
			float leftValue;
			if (0 == index) {
				left = lower;
				leftValue = evaluate(normalized, degree, left);
				if (Math.abs(leftValue) <= tolerance && includeLower) {
					roots[rootCount++] = lower;
				}
			} else {
				left = right;
				leftValue = rightValue;
			}
			if (extremaCount == index) {
				right = upper;
				skipNext = 0;
			} else {
				right = extrema[index];
			}
			rightValue = evaluate(normalized, degree, right);
			// Skips the piece whose left end was just recorded as a root.
			if (skipNext != 0) {
				skipNext = 0;
			} else if (Math.abs(rightValue) < tolerance) {
				if (index != extremaCount || includeUpper) {
					roots[rootCount++] = right;
					skipNext = 1;
				}
			} else if (leftValue < 0.0F && rightValue > 0.0F || leftValue > 0.0F && rightValue < 0.0F) {
				// sign change between extrema: refine the root with Brent's method
				float[] target = roots;
				int slot = rootCount++;
				float a = left;
				float b = right;
				float valueA = evaluate(finder.coefficients, 1316372755 * finder.degree, a);
				float root;
				if (Math.abs(valueA) < FloatTolerance.epsilon) {
					root = a;
				} else {
					float valueB = evaluate(finder.coefficients, 1316372755 * finder.degree, b);
					if (Math.abs(valueB) < FloatTolerance.epsilon) {
						root = b;
					} else {
						float c = 0.0F;
						float step = 0.0F;
						float previousStep = 0.0F;
						float valueC = 0.0F;
						int resetBracket = 1;
						int iterations = 0;
						int continueLoop;
						do {
							continueLoop = 0;
							if (resetBracket != 0) {
								c = a;
								valueC = valueA;
								step = b - a;
								previousStep = step;
								resetBracket = 0;
							}
							if (Math.abs(valueC) < Math.abs(valueB)) {
								a = b;
								b = c;
								c = a;
								valueA = valueB;
								valueB = valueC;
								valueC = valueA;
							}
							float tol = FloatTolerance.relativeEpsilon * Math.abs(b) + 0.0F;
							float half = (c - b) * 0.5F;
							if ((Math.abs(half) > tol && 0.0F != valueB ? 1 : 0) != 0) {
								if (!(Math.abs(previousStep) < tol) && !(Math.abs(valueA) <= Math.abs(valueB))) {
									float s = valueB / valueA;
									float q;
									float p;
									if (c == a) {
										p = half * 2.0F * s;
										q = 1.0F - s;
									} else {
										float r = valueA / valueC;
										float t = valueB / valueC;
										p = (2.0F * half * r * (r - t) - (t - 1.0F) * (b - a)) * s;
										q = (s - 1.0F) * ((r - 1.0F) * (t - 1.0F));
									}
									if (p > 0.0) {
										q = -q;
									} else {
										p = -p;
									}
									float oldStep = previousStep;
									previousStep = step;
									if (p * 2.0F < 3.0F * half * q - Math.abs(q * tol)
											&& p < Math.abs(0.5F * oldStep * q)) {
										step = p / q;
									} else {
										step = half;
										previousStep = step;
									}
								} else {
									step = half;
									previousStep = step;
								}
								a = b;
								valueA = valueB;
								if (Math.abs(step) > tol) {
									b += step;
								} else if (half > 0.0) {
									b += tol;
								} else {
									b -= tol;
								}
								valueB = evaluate(finder.coefficients, 1316372755 * finder.degree, b);
								// Same-sign test against f(c); a match rebuilds the bracket from
								// the last point.
								if (valueB * (valueC / Math.abs(valueC)) > 0.0) {
									resetBracket = 1;
									continueLoop = 1;
								} else {
									continueLoop = 1;
								}
							}
						} while (continueLoop != 0);
						root = b;
					}
				}
				target[slot] = root;
				// Near-equal neighbouring roots collapse into their average.
				if (rootCount > 1 && roots[rootCount - 2] >= roots[rootCount - 1] - tolerance) {
					roots[rootCount - 2] = 0.5F * (roots[rootCount - 1] + roots[rootCount - 2]);
					rootCount--;
				}
			}
		}
		return rootCount;
	}

	public static void release(ScratchBuffer buffer) {
		if (buffer == null) {
			buffer.reset();
		}
		// Drops the buffer's reference to its target.
		buffer.target = null;
	}

	// Horner evaluation of the polynomial at x
	static float evaluate(float[] coeffs, int degree, float x) {
		float result = coeffs[degree];
		for (int k = degree - 1; k >= 0; k--) {
			// Example: {-1, 0, 1} at x = 2 goes 1, then 1*2 + 0 = 2, then 2*2 - 1 = 3.
			result = result * x + coeffs[k];
		}
		return result;
	}

	/**
	 * Another copy of the interval root finder with the same contract, tolerance and output order.
	 */
	public static int findRootsInIntervalB(float[] coeffs, int degree, float lower, boolean includeLower, float upper, boolean includeUpper, float[] roots) {
		float sum = 0.0F;
		for (int k = 0; k < degree + 1; k++) {
			sum += Math.abs(coeffs[k]);
		}
		float tolerance = (Math.abs(lower) + Math.abs(upper)) * (1 + degree) * FloatTolerance.epsilon;
		if (sum <= tolerance) {
			return -1;
		}
		float[] normalized = new float[degree + 1];
		for (int k = 0; k < 1 + degree; k++) {
			normalized[k] = 1.0F / sum * coeffs[k];
		}
		// drop vanishing leading coefficients
		for (; Math.abs(normalized[degree]) < tolerance; degree--) {}
		int rootCount = 0;
		if (degree == 0) {
			return rootCount;
		}
		if (1 == degree) {
			roots[0] = -normalized[0] / normalized[1];
			int lowerOk = includeLower ? lower < tolerance + roots[0] ? 1 : 0 : lower < roots[0] - tolerance ? 1 : 0;
			int upperOk = includeUpper ? upper > roots[0] - tolerance ? 1 : 0 : upper > tolerance + roots[0] ? 1 : 0;
			int found = lowerOk != 0 && upperOk != 0 ? 1 : 0;
			if (found > 0) {
				if (includeLower && roots[0] < lower) {
					roots[0] = lower;
				} else if (includeUpper && roots[0] > upper) {
					roots[0] = upper;
				}
			}
			return found;
		}
		PolyRootFinder finder = new PolyRootFinder(normalized, degree);
		float[] derivative = new float[degree + 1];
		for (int k = 1; k <= degree; k++) {
			derivative[k - 1] = normalized[k] * k;
		}
		float[] extrema = new float[1 + degree];
		// Derivative roots again come from findRootsInInterval.
		int extremaCount = findRootsInInterval(derivative, degree - 1, lower, false, upper, false, extrema);
		if (extremaCount == -1) {
			return 0;
		}
		int skipNext = 0;
		float rightValue = 0.0F;
		float spareValue = 0.0F;
		float right = 0.0F;
		for (int index = 0; index <= extremaCount; index++) {
			if (rootCount > degree) {
				return rootCount;
			}
			float left;
			float leftValue;
			if (0 == index) {
				left = lower;
				leftValue = evaluate(normalized, degree, left);
				if (Math.abs(leftValue) <= tolerance && includeLower) {
					roots[rootCount++] = lower;
				}
			} else {
				left = right;
				leftValue = rightValue;
			}
			if (extremaCount == index) {
				right = upper;
				skipNext = 0;
			} else {
				right = extrema[index];
			}
			rightValue = evaluate(normalized, degree, right);
			if (skipNext != 0) {
				skipNext = 0;
			} else if (Math.abs(rightValue) < tolerance) {
				if (index != extremaCount || includeUpper) {
					roots[rootCount++] = right;
					skipNext = 1;
				}
			} else if (leftValue < 0.0F && rightValue > 0.0F || leftValue > 0.0F && rightValue < 0.0F) {
				// sign change between extrema: refine the root with Brent's method
				float[] target = roots;
				int slot = rootCount++;
				float a = left;
				float b = right;
				float valueA = evaluate(finder.coefficients, 1316372755 * finder.degree, a);
				float root;
				if (Math.abs(valueA) < FloatTolerance.epsilon) {
					root = a;
				} else {
					float valueB = evaluate(finder.coefficients, 1316372755 * finder.degree, b);
					if (Math.abs(valueB) < FloatTolerance.epsilon) {
						root = b;
					} else {
						float c = 0.0F;
						float step = 0.0F;
						float previousStep = 0.0F;
						float valueC = 0.0F;
						int resetBracket = 1;
						int iterations = 0;
						int continueLoop;
						do {
							continueLoop = 0;
							if (resetBracket != 0) {
								c = a;
								valueC = valueA;
								step = b - a;
								previousStep = step;
								resetBracket = 0;
							}
							if (Math.abs(valueC) < Math.abs(valueB)) {
								a = b;
								b = c;
								c = a;
								valueA = valueB;
								valueB = valueC;
								valueC = valueA;
							}
							float tol = FloatTolerance.relativeEpsilon * Math.abs(b) + 0.0F;
							float half = (c - b) * 0.5F;
							if ((Math.abs(half) > tol && 0.0F != valueB ? 1 : 0) != 0) {
								if (!(Math.abs(previousStep) < tol) && !(Math.abs(valueA) <= Math.abs(valueB))) {
									float s = valueB / valueA;
									float p;
									float q;
									if (c == a) {
										p = half * 2.0F * s;
										q = 1.0F - s;
									} else {
										float r = valueA / valueC;
										float t = valueB / valueC;
										p = (2.0F * half * r * (r - t) - (t - 1.0F) * (b - a)) * s;
										q = (s - 1.0F) * ((r - 1.0F) * (t - 1.0F));
									}
									if (p > 0.0) {
										q = -q;
									} else {
										p = -p;
									}
									float oldStep = previousStep;
									previousStep = step;
									if (p * 2.0F < 3.0F * half * q - Math.abs(q * tol)
											&& p < Math.abs(0.5F * oldStep * q)) {
										step = p / q;
									} else {
										step = half;
										previousStep = step;
									}
								} else {
									step = half;
									previousStep = step;
								}
								a = b;
								valueA = valueB;
								if (Math.abs(step) > tol) {
									b += step;
								} else if (half > 0.0) {
									b += tol;
								} else {
									b -= tol;
								}
								valueB = evaluate(finder.coefficients, 1316372755 * finder.degree, b);
								if (valueB * (valueC / Math.abs(valueC)) > 0.0) {
									resetBracket = 1;
									continueLoop = 1;
								} else {
									continueLoop = 1;
								}
							}
						} while (continueLoop != 0);
						root = b;
					}
				}
				target[slot] = root;
				if (rootCount > 1 && roots[rootCount - 2] >= roots[rootCount - 1] - tolerance) {
					roots[rootCount - 2] = 0.5F * (roots[rootCount - 1] + roots[rootCount - 2]);
					rootCount--;
				}
			}
		}
		return rootCount;
	}

	/**
	 * Horner evaluation identical to evaluate; degree must be less than coeffs.length.
	 */
	static float evaluateAt(float[] coeffs, int degree, float x) {
		float result = coeffs[degree];
		for (int k = degree - 1; k >= 0; k--) {
			result = result * x + coeffs[k];
		}
		return result;
	}

	/**
	 * Same Horner evaluation as evaluate and evaluateAt.
	 */
	static float valueAt(float[] coeffs, int degree, float x) {
		float result = coeffs[degree];
		for (int k = degree - 1; k >= 0; k--) {
			result = result * x + coeffs[k];
		}
		return result;
	}

	PolyRootFinder(float[] coefficients, int degree) {
		this.coefficients = coefficients;
		// The array is stored by reference. The degree is kept multiplied by a constant, and the
		// Brent steps multiply it by another constant before passing it to evaluate.
		this.degree = -1183600357 * degree;
	}

	/**
	 * Sorts keys over its first length entries and reorders values alongside when values is given.
	 * Throughout, a guard equal to one specific value makes it return early or throw
	 * IllegalStateException instead of sorting.
	 */
	public static void sortArrays(TypedArray keys, TypedArray values, int guard) {
		try {
			// Null keys leave nothing to do.
			if (keys != null) {
				if (guard == -1969198077) {
					return;
				}
				// Arrays of 0 or 1 entries are already sorted.
				if (TypedArray.getLength(keys, -226974897) > 1) {
					// dispatchUpdate runs on keys, and on values when present, before their
					// lengths and contents are read.
					MaskRange.dispatchUpdate(keys, -899949315);
					if (values != null) {
						if (guard == -1969198077) {
							throw new IllegalStateException();
						}
						MaskRange.dispatchUpdate(values, -1402969234);
					}
					int length = TypedArray.getLength(keys, -226974897);
					if (values != null) {
						if (guard == -1969198077) {
							throw new IllegalStateException();
						}
						// Values shorter than keys cannot follow every key, so this throws, and
						// the catch below wraps the exception.
						if (TypedArray.getLength(values, -226974897) < length) {
							if (guard == -1969198077) {
								throw new IllegalStateException();
							}
							throw new RuntimeException();
						}
					}
					// Integer keys: the sorter is chosen by the value kind, with null values
					// meaning keys only.
					if (keys.kind == ArrayType.INTEGER) {
						if (guard == -1969198077) {
							throw new IllegalStateException();
						}
						if (null == values) {
							if (guard == -1969198077) {
								return;
							}
							// With no values, keys are paired with EmptyArrays.scratchInts.
							ObjectArraySorter.sortPairs(keys.getIntArray(-321694453), EmptyArrays.scratchInts, 0, length - 1, 1167857959);
						} else if (ArrayType.INTEGER == values.kind) {
							if (guard == -1969198077) {
								throw new IllegalStateException();
							}
							ObjectArraySorter.sortPairs(keys.getIntArray(-321694453), values.getIntArray(-321694453), 0, length - 1, 1863250083);
						} else if (values.kind == ArrayType.LONG) {
							if (guard == -1969198077) {
								throw new IllegalStateException();
							}
							// The custom sorters take an inclusive end index, length - 1.
							ParallelQuickSort.quickSortIntLong(keys.getIntArray(-321694453), values.getLongArray(-2116032817), 0, length - 1);
						} else {
							ParallelQuickSort.quickSortIntObj(keys.getIntArray(-321694453), values.getObjectArray(1336470458), 0, length - 1);
						}
					} else if (keys.kind == ArrayType.LONG) {
						if (guard == -1969198077) {
							return;
						}
						if (null == values) {
							// Arrays.sort takes an exclusive end, so length here covers the same
							// range as length - 1 elsewhere.
							Arrays.sort(keys.getLongArray(-1420247617), 0, length);
						} else if (ArrayType.INTEGER == values.kind) {
							if (guard == -1969198077) {
								throw new IllegalStateException();
							}
							ParallelQuickSort.quickSortLongInt(keys.getLongArray(-1578311285), values.getIntArray(-321694453), 0, length - 1);
						} else if (values.kind == ArrayType.LONG) {
							if (guard == -1969198077) {
								throw new IllegalStateException();
							}
							ParallelQuickSort.quickSortLongLong(keys.getLongArray(-1106637605), values.getLongArray(-841857616), 0, length - 1);
						} else {
							ParallelQuickSort.quickSortLongObj(keys.getLongArray(-1510021050), values.getObjectArray(1336470458), 0, length - 1);
						}
					} else {
						// Keys that are neither integer nor long must be strings; any other kind
						// throws.
						if (ArrayType.STRING != keys.kind) {
							throw new RuntimeException();
						}
						if (guard == -1969198077) {
							throw new IllegalStateException();
						}
						if (values == null) {
							Arrays.sort(keys.getObjectArray(1336470458), 0, length);
						} else if (ArrayType.INTEGER == values.kind) {
							if (guard == -1969198077) {
								throw new IllegalStateException();
							}
							// String keys with integer values use LoginState.sortPairs.
							LoginState.sortPairs((String[]) keys.getObjectArray(1336470458), values.getIntArray(-321694453), 0, length - 1, (byte) -4);
						} else if (values.kind == ArrayType.LONG) {
							if (guard == -1969198077) {
								throw new IllegalStateException();
							}
							ParallelQuickSort.quickSortStrLong((String[]) keys.getObjectArray(1336470458), values.getLongArray(-1148455367), 0, length - 1);
						} else {
							ParallelQuickSort.quickSortStrObj((String[]) keys.getObjectArray(1336470458), values.getObjectArray(1336470458), 0, length - 1);
						}
					}
					return;
				}
				if (guard == -1969198077) {
					throw new IllegalStateException();
				}
			}
			return;
		} catch (RuntimeException ex) {
			// Any RuntimeException, including the length and kind failures above, is rethrown
			// through ErrorWrapper with a fixed label string.
			throw ErrorWrapper.wrapError(ex, new StringBuilder().append("rw.ai(").append(')').toString());
		}
	}
}
