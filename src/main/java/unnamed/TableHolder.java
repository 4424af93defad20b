package unnamed;

public class TableHolder {
}
