package unnamed;

/** The height of generated terrain, for map tiles that carry no height of their own. */
public class HeightNoise {

	/** Layered noise at tile (x, y), 10 to 60; callers scale it to fine units. */
	static int heightAt(int x, int y, int guard) {
		// The guard is not used; only x and y reach the sampler.
		return LandscapeBuilder.sampleLandDepth(x, y);
	}
}
