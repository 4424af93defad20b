package unnamed;

public class ObjectHolder {
}
