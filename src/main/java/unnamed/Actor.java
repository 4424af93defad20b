package unnamed;

/**
 * Something placed and animated in a world view. As itself it is a world entity: a movable piece
 * of the world that carries its own world view and is placed, moved and animated in its parent
 * view by the world entity update packet. Players and NPCs (Mover) extend it.
 * The int fields are read and written through the multipliers their callers use.
 */
public class Actor extends Renderable2 {

	/** The entity's id in its parent view, read as index * -17394387. */
	int index;
	/** The id of the parent world view, read as level * -658001171 (NpcOverrideData writes the view's stored id times 1709212585). */
	int level;
	/** Cache key of the entity, read as key * -861753011. */
	int key;
	/** The world view that this entity carries. */
	public Renderer renderer;
	/** Scratch position that a spawn record is decoded into. */
	public final Buffer3 path = new Buffer3();
	/** Where the entity is drawn now. */
	public final Buffer3 position = new Buffer3();
	/** Where the server last put it; moves interpolate toward it. */
	final Buffer3 target = new Buffer3();
	/** Cycle at which the move toward target started, and its length in cycles. */
	int moveStartCycle;
	int moveCycles;
	/** The animation that the update packet plays on the entity. */
	public final AnimationState animation = new AnimationState();
	/** Cycles left before the animation starts, read as animationDelay * 1006746677. */
	int animationDelay;
	/** Draw phase of the entity. */
	PlayerAppearance2 appearance = PlayerAppearance2.standard;
	/** The entity's definition. */
	WorldEntityDefinition settings;
	/** Footprint and facing used for the overlap tests. */
	Orientation orientation;
	Owner controller = new Owner();
	/** Extra values of the entity, by id. */
	VarCache properties;
	boolean hidden;

	Actor() {
	}

	/** A world entity with the given id that carries the given world view. */
	public Actor(int id, Renderer view) {
		// Stored through 1966441125, so destroy reads the id back as index * -17394387.
		this.index = id * 1966441125;
		this.renderer = view;
	}

	/** The null check of callers that test an entity before use. */
	public void validate() {
	}

	/** Drops the entity from the world entities of its parent view. */
	public void destroy() {
		// The parent is found by its stored view id. When it is gone, only this node is unlinked.
		Renderer parent = client.entityLookup.getViewAt(this.level * -658001171);
		if (parent != null) {
			// The parent's worldEntities table is keyed by the entity id as a long.
			parent.worldEntities.remove((long) (this.index * -17394387));
		}
		this.removeSelf();
	}

	public void remove() {
		this.destroy();
	}

	public boolean isHidden(int guard) {
		return this.hidden;
	}

	public void setAppearance(PlayerAppearance2 appearance, int guard) {
		this.appearance = appearance;
	}

	public PlayerAppearance2 getAppearance(int guard) {
		return this.appearance;
	}

	/** Sets the definition of the entity. */
	public void setColor(WorldEntityDefinition definition, int guard) {
		this.settings = definition;
	}

	public int getAnimationId(int guard) {
		return this.animation.getAnimId((short) 0);
	}

	/** Turns the entity to face the given direction, 0 to 255 (a full turn). */
	public void setFacing(int direction, int guard) {
		// Facing is kept 0 to 2047, so the 0 to 255 input is scaled by 8: 64, a quarter turn,
		// becomes 512. Both points turn, so the turn shows at once and is not undone when position
		// catches up with target.
		Buffer3.setOrientation(this.target, direction << 3, (byte) 0);
		Buffer3.setOrientation(this.position, direction << 3, (byte) 0);
	}

	/** The position the next move of the update packet is relative to. */
	public Buffer3 getPosition(int guard) {
		return this.target;
	}

	/** Moves the entity to the given position over the next cycles. */
	public void moveTo(Buffer3 to, short guard) {
		// Settles position at the point the move in progress has reached, so the new move starts
		// where the entity is drawn.
		this.getCurrentPosition();
		this.target.copyFrom(to, 0);
		this.moveStartCycle = client.cycle * 1224452417;
		// A new move always lasts 30 client cycles.
		this.moveCycles = 30;
	}

	/** Puts the entity at the given position at once. */
	public static void teleport(Actor actor, Buffer3 to, byte guard) {
		actor.target.copyFrom(to, 0);
		actor.position.copyFrom(to, 0);
		// Zero stops the interpolation, so the new spot is returned at once.
		actor.moveCycles = 0;
	}

	/** Brings position up to date with the move in progress and returns it. */
	Buffer3 getCurrentPosition() {
		if (this.moveCycles > 0) {
			// The fraction of the move already done: 10 of 30 cycles gives 0.33.
			float progress = (float) (client.cycle * 1224452417 - this.moveStartCycle) / (float) this.moveCycles;
			if (progress >= 1.0F) {
				this.position.copyFrom(this.target, 0);
				this.moveCycles = 0;
			} else {
				// The move restarts from the point reached, with the rest of its cycles: at 0.25
				// of 30, 22 cycles are left. At least 1 keeps the move open until a later call
				// finishes it at the target.
				PathInterpolator.lerpPosition(this.position, this.target, progress, this.position);
				this.moveStartCycle = client.cycle * 1224452417;
				this.moveCycles = Math.max(1, (int) ((1.0F - progress) * this.moveCycles));
			}
		}
		return this.position;
	}

	public int getX(int guard) {
		return this.getCurrentPosition().getX(0);
	}

	public int getY(byte guard) {
		return this.getCurrentPosition().getY(0);
	}

	/** Facing of the entity, 0 to 2047. */
	public int getAngle(int guard) {
		return this.getCurrentPosition().getOrientation((byte) 0);
	}

	public int getFacing(int guard) {
		return this.getAngle(guard);
	}

	/** The plane the entity stands on in its parent view. */
	public int getPlane(byte guard) {
		// Without a world view the plane is 0.
		return this.renderer == null ? 0 : this.renderer.plane * 267563645;
	}

	public int getRenderPlane(byte guard) {
		return this.getPlane(guard);
	}

	/** Tile position in the parent view. */
	public int getSceneX(int guard) {
		// There are 128 fine units per tile, so x 640 is tile 5.
		return this.getX(0) >> 7;
	}

	public int getSceneY(byte guard) {
		return this.getY((byte) 0) >> 7;
	}

	/**
	 * Maps a point of this entity's own view (fine units) into its parent view: the point is
	 * turned about the centre of the view by the entity's facing and put at its position.
	 */
	public static Vector32 locate(Actor actor, int x, int y, int guard) {
		// sizeX tiles times 64 is half the view width in fine units, so a view 8 tiles wide has
		// its centre at 512. Without a view the centre is 0.
		int centerX = actor.renderer == null ? 0 : actor.renderer.sizeX * 690289157 * 64;
		int centerY = actor.renderer == null ? 0 : actor.renderer.sizeY * 2136348891 * 64;
		// Facing 0 to 2047 maps to 0 to 2π, so 512 is a quarter turn.
		double angle = actor.getAngle(0) * Math.PI / 1024.0;
		double sin = Math.sin(angle);
		double cos = Math.cos(angle);
		int dx = x - centerX;
		int dy = y - centerY;
		// Turns the point about the view centre, then moves it to the entity's position.
		float px = (float) (dx * cos + dy * sin) + actor.getX(0);
		float py = (float) (dy * cos - dx * sin) + actor.getY((byte) 0);
		return TileGrid.obtainPoint(px, 0.0F, py, 0);
	}

	/**
	 * Builds one sprite for each frame of the table that the last prefetch decoded (the shared
	 * tables of ModelLoader), with the shared palette, then drops the tables.
	 */
	public static Sprite[] buildSpriteArray(int guard) {
		// The frame count is read scaled. Each pixel is a palette index into lookupTable.
		Sprite[] sprites = new Sprite[ModelCache3.count * -337000539];
		for (int i = 0; i < sprites.length; i++) {
			Sprite sprite = sprites[i] = new Sprite();
			sprite.width = -95603049 * ModelCache3.baseX;
			sprite.height = ModelCache3.baseY * -159584303;
			sprite.xOffset = ModelCache3.offsetsX[i];
			sprite.yOffset = ModelCache3.offsetsY[i];
			sprite.subWidth = ModelCache3.sizes[i];
			sprite.subHeight = BitCodec.buffer[i];
			int pixelCount = sprite.subWidth * sprite.subHeight;
			byte[] indices = ModelCache3.pixelData[i];
			sprite.pixels = new int[pixelCount];
			for (int p = 0; p < pixelCount; p++) {
				// Indices are unsigned bytes, so they address entries 0 to 255.
				sprite.pixels[p] = RenderFactory.lookupTable[indices[p] & 255];
			}
		}
		// Clears only after the loop, because every frame reads the shared tables.
		ComparatorRegistryHolder.clearModelCaches(814602571);
		return sprites;
	}

	/** The inverse of locate: maps a point of the parent view into this entity's view. */
	public Vector32 resolve(int x, int y, byte guard) {
		int centerX = this.renderer == null ? 0 : this.renderer.sizeX * 690289157 * 64;
		int centerY = this.renderer == null ? 0 : this.renderer.sizeY * 2136348891 * 64;
		double angle = this.getAngle(0) * Math.PI / 1024.0;
		double sin = Math.sin(angle);
		double cos = Math.cos(angle);
		// Undoes locate: moves the point to the entity's position first, then turns it by the
		// opposite angle.
		int dx = x - this.getX(0);
		int dy = y - this.getY((byte) 0);
		float px = (float) (dx * cos - dy * sin) + centerX;
		float py = (float) (dy * cos + dx * sin) + centerY;
		return TileGrid.obtainPoint(px, 0.0F, py, 0);
	}
}
