package unnamed;

public class IdStore {
}
