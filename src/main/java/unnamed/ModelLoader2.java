package unnamed;

public class ModelLoader2 {
}
