package unnamed;

public class TileOverlay {
}
