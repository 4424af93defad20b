package unnamed;

public class ScratchBufferStore {
}
