package unnamed;

public class MapData {
}
