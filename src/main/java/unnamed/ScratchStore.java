package unnamed;

public class ScratchStore {
}
