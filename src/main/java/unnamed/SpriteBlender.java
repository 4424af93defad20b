package unnamed;

public class SpriteBlender {
}
