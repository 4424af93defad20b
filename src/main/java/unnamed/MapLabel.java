package unnamed;

public class MapLabel {
}
