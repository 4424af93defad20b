package unnamed;

public class TileStore {
}
