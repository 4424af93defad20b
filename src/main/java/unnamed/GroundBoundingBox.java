package unnamed;

public class GroundBoundingBox {
}
