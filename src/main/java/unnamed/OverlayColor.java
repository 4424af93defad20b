package unnamed;

public class OverlayColor {
}
