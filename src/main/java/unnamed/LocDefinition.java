package unnamed;

public class LocDefinition {
}
