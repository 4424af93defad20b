package unnamed;

public class CollisionStore {
}
