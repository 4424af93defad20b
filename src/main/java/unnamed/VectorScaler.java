package unnamed;

public class VectorScaler {
}
