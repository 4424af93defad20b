package unnamed;

public class NameTables {
}
