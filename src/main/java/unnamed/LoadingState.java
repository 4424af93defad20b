package unnamed;

/**
 * A map load: its own thread fetches the map and landscape files of the regions (ChunkLoader);
 * the client polls isDone (WorldComparator.beginLoad) and then client.finishLoad has build decode
 * the terrain of each region and place its locations into the view.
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
	int plane;
	/** The cycle the load began at. */
	int startCycle;

	/**
	 * Volatile because the load thread writes it and the client thread reads it through isDone.
	 */
	volatile boolean done;
	/**
	 * cancel sets it from the client thread, and an interrupt sets it on the load thread; the
	 * fetch loop reads it.
	 */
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
		// A daemon thread, so an unfinished load does not keep the JVM running.
		this.thread.setDaemon(true);
		this.thread.start();
	}

	/**
	 * The load thread: fetches the region files (ChunkLoader) until all are there, or the load is
	 * cancelled. The decode and scene build run on the client thread (build, from
	 * client.finishLoad), so that the scene is never drawn half rebuilt.
	 */
	@Override
	public void run() {
		try {
			this.loader.load(this.renderer, this.snapshot);
			while (!this.cancelled && !this.loader.fetch()) {
				// Checks every 20 ms, so a cancel takes effect at the next check and not in the
				// middle of a fetch.
				Thread.sleep(20L);
			}
		} catch (InterruptedException e) {
			this.cancelled = true;
		} finally {
			// Set in finally, so isDone also turns true after a cancel or an exception; done alone
			// does not mean the files arrived.
			this.done = true;
		}
	}

	/**
	 * Builds the loaded map into the view: the view takes the new base (a map rebuild's; a world
	 * view rebuild has set it already), its scene is cleared, the terrain of each region is
	 * decoded into the shared per-plane build arrays and the view's heights and settings, the
	 * locations are placed (scene and collision), and buildScene makes the tile faces and the
	 * blocked tiles from them.
	 */
	void build() {
		if (this.snapshot.primary) {
			this.renderer.baseX = this.baseX * 1980892315;
			this.renderer.baseY = this.baseY * -227665751;
			// An instance keeps no centre (-1), so that a rebuild at the same chunk loads again (ObjectArraySorter.loadMap).
			FloatTolerance.sequence = (this.snapshot.instanced ? -1 : this.regionX) * 2065347105;
			PlaybackState.instanceCount = this.regionY * 1403951685;
		} else {
			// A load that is not primary takes its base from the view instead of setting it.
			this.baseX = this.renderer.baseX * -1556856429;
			this.baseY = this.renderer.baseY * -1702622311;
		}
		// The order matters: clear the scene, set up the build arrays, decode the terrain, then
		// place the locs on it.
		this.renderer.clearScene(0);
		LandscapeBuilder.allocateStandardArrays();
		// The tables Resampler.addLocation places locs through: the view's scene and heights, and
		// the shadow (shadowLevels) and occlusion (FlagStore.flags) tables that buildScene reads.
		SceneData tables = new SceneData();
		tables.geometry = this.renderer.scene;
		tables.tileHeights = this.renderer.tileHeights;
		tables.shadowLevels = LandscapeBuilder.shadowLevels;
		tables.occlusionFlags = FlagStore.flags;
		// Only the tables for this view's kind are replaced; the other kind's tables stay as they
		// were.
		if (this.renderer.isTopLevel()) {
			client.topLevelSceneData = tables;
		} else {
			client.nestedSceneData = tables;
		}
		int[] regions = this.snapshot.regionIds;
		// Uses the shorter array, and 0 when either is null, so a short or missing terrain list
		// skips regions instead of indexing past the end.
		int count = regions == null || this.loader.terrainData == null ? 0 : Math.min(regions.length, this.loader.terrainData.length);
		// Chunk copying happens only for a primary view; an instance without regionChunks builds
		// as plain regions.
		if (this.snapshot.instanced && this.snapshot.regionChunks != null && this.snapshot.primary) {
			this.buildInstance(regions, count);
			// The return skips the plain region loops below.
			WorldComparator.buildScene(this.renderer, (byte) 2);
			return;
		}
		// Every region's terrain is decoded before any loc is placed, because the locs stand on
		// the terrain.
		for (int index = 0; index < count; ++index) {
			// A region id packs its x and y: (x << 8) + y, each counting 64 tiles.
			int tileX = (regions[index] >> 8) * 64 - this.baseX;
			int tileY = (regions[index] & 255) * 64 - this.baseY;
			byte[] terrain = this.loader.terrainData[index];
			// A region without a terrain file is skipped here, but its locs can still be placed
			// below.
			if (terrain != null) {
				LandscapeBuilder.decodeRegionChunk(this.renderer, terrain, tileX, tileY, this.baseX, this.baseY);
			}
		}
		for (int index = 0; index < count; ++index) {
			byte[] locs = this.loader.locData[index];
			if (locs != null) {
				int tileX = (regions[index] >> 8) * 64 - this.baseX;
				int tileY = (regions[index] & 255) * 64 - this.baseY;
				LandscapeBuilder.placeObjectsInMap(this.renderer, locs, tileX, tileY);
			}
		}
		WorldComparator.buildScene(this.renderer, (byte) 2);
	}

	/**
	 * An instance: each 8 by 8 chunk of the 13 by 13 grid on each plane (regionChunks, from the
	 * rebuild packet; -1 empty) is copied from its source chunk, packed as plane << 24, chunk x
	 * << 14, chunk y << 3 and rotation << 1, turned by the rotation: the terrain through
	 * NodeOrderComparator.decodeMapRegion, the locations through
	 * LandscapeBuilder.placeObjectsInRegion.
	 */
	void buildInstance(int[] regions, int count) {
		// The terrain of every chunk first, then the locations, which stand on it.
		for (int pass = 0; pass < 2; ++pass) {
			for (int plane = 0; plane < 4; ++plane) {
				for (int chunkX = 0; chunkX < 13; ++chunkX) {
					for (int chunkY = 0; chunkY < 13; ++chunkY) {
						int chunk = this.snapshot.regionChunks[plane][chunkX][chunkY];
						if (chunk == -1) {
							continue;
						}
						int sourcePlane = chunk >> 24 & 3;
						int rotation = chunk >> 1 & 3;
						int sourceX = BitCodec.extractBits(chunk, 0);
						int sourceY = AscendingComparator.extractChunk(chunk, (byte) 0);
						// Eight chunks per region, so source chunk x 402 lies in region x 50.
						int region = (sourceX / 8 << 8) + sourceY / 8;
						// A linear search; when the source region was not loaded, the chunk stays
						// empty.
						for (int index = 0; index < count; ++index) {
							if (regions[index] != region) {
								continue;
							}
							byte[] terrain = this.loader.terrainData[index];
							if (pass == 0 && terrain != null) {
								// (sourceX & 7) * 8 is the chunk's tile offset inside its region,
								// from 0 to 56.
								NodeOrderComparator.decodeMapRegion(this.renderer, terrain, plane, chunkX * 8, chunkY * 8, sourcePlane, (sourceX & 7) * 8, (sourceY & 7) * 8, rotation, (sourceX - chunkX) * 8, (sourceY - chunkY) * 8, -200000000);
							}
							byte[] locs = this.loader.locData[index];
							if (pass == 1 && locs != null) {
								LandscapeBuilder.placeObjectsInRegion(this.renderer, locs, plane, chunkX * 8, chunkY * 8, sourcePlane, (sourceX & 7) * 8, (sourceY & 7) * 8, rotation);
							}
							// Only the first matching region is used for a chunk.
							break;
						}
					}
				}
			}
		}
	}

	boolean isDone() {
		return this.done;
	}

	/** Asks the load to stop after the region it is on. */
	void cancel() {
		// This only sets a flag: the thread sees it at its next check, and done still becomes true
		// after that.
		this.cancelled = true;
	}
}
