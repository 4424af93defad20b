package unnamed;

public class CurveSegment {
}
