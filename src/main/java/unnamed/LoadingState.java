package unnamed;

/**
 * A map load that runs on its own thread: it fetches the map and landscape files of the regions
 * (ChunkLoader), then decodes the terrain of each region and places its locations into the
 * view. The client polls isDone and then calls client.finishLoad.
 */
public class LoadingState implements Runnable {

	final ChunkLoader loader;
	final int target;
	final Renderer renderer;
	final ClientStateSnapshot snapshot;

	/** The world tile at the view's corner: 8 times the region minus 6. */
	int baseX;
	int baseY;
	int regionX;
	int regionY;
	/** The plane, kept as read from the view (plane * 267563645). */
	int stateValue;
	/** The cycle the load began at. */
	int startCycle;

	volatile boolean done;
	volatile boolean cancelled;
	Thread thread;

	LoadingState(ChunkLoader loader, int target, Renderer renderer, ClientStateSnapshot snapshot) {
		this.loader = loader;
		this.target = target;
		this.renderer = renderer;
		this.snapshot = snapshot;
	}

	/** Starts the load on a new daemon thread. */
	void start() {
		this.thread = new Thread(this, "map load");
		this.thread.setDaemon(true);
		this.thread.start();
	}

	@Override
	public void run() {
		try {
			this.loader.load(this.renderer, (byte) 0);
			// The terrain decode fills the shared per-plane build arrays; buildScene turns them
			// into the view's tile faces once every region is read and its locations placed.
			LandscapeBuilder.allocateStandardArrays();
			int[] regions = VarCache.regionIds;
			int count = regions == null || this.loader.terrainData == null ? 0 : Math.min(regions.length, this.loader.terrainData.length);
			for (int index = 0; index < count && !this.cancelled; ++index) {
				// A region id packs its x and y: (x << 8) + y, each counting 64 tiles.
				int tileX = (regions[index] >> 8) * 64 - this.baseX;
				int tileY = (regions[index] & 255) * 64 - this.baseY;
				byte[] terrain = this.loader.terrainData[index];
				if (terrain != null) {
					LandscapeBuilder.decodeRegionChunk(this.renderer, terrain, tileX, tileY, this.baseX, this.baseY);
				}
			}
			for (int index = 0; index < count && !this.cancelled; ++index) {
				byte[] locs = this.loader.locData[index];
				if (locs != null) {
					int tileX = (regions[index] >> 8) * 64 - this.baseX;
					int tileY = (regions[index] & 255) * 64 - this.baseY;
					LandscapeBuilder.placeObjectsInMap(this.renderer, locs, tileX, tileY);
				}
			}
			if (!this.cancelled) {
				WorldComparator.buildScene(this.renderer, (byte) 2);
			}
		} finally {
			this.done = true;
		}
	}

	boolean isDone() {
		return this.done;
	}

	/** Asks the load to stop after the region it is on. */
	void cancel() {
		this.cancelled = true;
	}
}
