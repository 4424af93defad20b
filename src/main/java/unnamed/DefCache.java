package unnamed;

public class DefCache {
}
