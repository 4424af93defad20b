package unnamed;

public class FixedBounds {
}
