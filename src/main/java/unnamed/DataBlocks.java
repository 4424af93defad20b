package unnamed;

public class DataBlocks {
}
