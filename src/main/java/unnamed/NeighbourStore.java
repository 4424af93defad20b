package unnamed;

public class NeighbourStore {
}
