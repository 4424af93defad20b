package unnamed;

public class PlayerUpdater {
}
