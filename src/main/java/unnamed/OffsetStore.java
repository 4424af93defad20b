package unnamed;

public class OffsetStore {
}
