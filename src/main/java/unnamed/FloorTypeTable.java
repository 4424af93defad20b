package unnamed;

public class FloorTypeTable {
}
