package unnamed;

public class HeightCacheStore {
}
