package unnamed;

public class ModuleMetadata {
}
