package unnamed;

public class ResolvedValue {
}
