package unnamed;

/**
 * One segment of a keyframe curve, from time start to end: either linear, or a cubic given by
 * its control values (p0 to p3, solved for the time) and its value polynomial coefficients.
 */
public class CurveSegment {

	float start;

	float end;

	boolean linear;

	float p0;

	float p1;

	float p2;

	float p3;

	float cubicCoef;

	float quadCoef;

	float linCoef;

	float constCoef;
}
