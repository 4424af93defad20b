package unnamed;

public class Floor {
}
