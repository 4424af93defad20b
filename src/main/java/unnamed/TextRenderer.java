package unnamed;

public class TextRenderer {
}
