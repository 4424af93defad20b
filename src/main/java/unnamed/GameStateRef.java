package unnamed;

public class GameStateRef {
}
