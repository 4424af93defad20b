package unnamed;

public class TileData {
}
