package unnamed;

public class CharWeights {
}
