package unnamed;

public class Assets {
}
