package unnamed;

/**
 * The back end a config loader (IndexCache) is made for (WorldConfig.handler).
 */
public class Level {
}
