package unnamed;

public class ItemTables {
}
