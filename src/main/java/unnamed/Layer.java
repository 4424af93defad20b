package unnamed;

/** Draw layer of a world view; EntityLookup keeps one per view key with DEFAULT for the rest. */
public class Layer {
	static final Layer DEFAULT = new Layer();
}
