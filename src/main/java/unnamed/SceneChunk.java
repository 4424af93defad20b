package unnamed;

public class SceneChunk {
}
