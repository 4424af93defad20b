package unnamed;

/**
 * A moving actor in a world view: the common part of players and NPCs. It holds the position
 * (fine units, 128 to a tile), the queued path, the facing, the sequences (the animation that
 * the server plays, the movement animation and the idle animation), the spot animations, the
 * overhead text, the hit splats and the health bars.
 * The int fields are read and written through the multipliers their callers use; each field's
 * read multiplier is given beside it, its write multiplier is the inverse.
 */
public abstract class Mover extends Actor implements net.runelite.api.Actor {

	/** While set, animation changes are only flagged on the actor instead of posted. */
	static boolean deferEvents;

	/** Position in fine units (x * -57431313, y * -1226890569). */
	int x;
	int y;
	/** Size in tiles (size * 62050931). */
	int size = 228532923;
	/** Plane (plane * 212511775). */
	int plane;
	/** Id of the world view the actor is in (viewIndex * -29518925). */
	int viewIndex;
	/** Flags raised for the host while events are deferred; bit 2 is an animation change. */
	int flags;
	/** Queued path, newest step first (pathLength * -859513317). */
	int pathLength;
	/**
	 * Index 0 holds the newest step; pathLength stops at 9 while the shift writes up to index 9,
	 * so ten slots are needed.
	 */
	final int[] pathX = new int[10];
	final int[] pathY = new int[10];
	final Region[] pathTraversed = new Region[10];
	/** Cycles the actor has waited with steps queued (stalledCycles * 1659515619). */
	int stalledCycles;
	/** Index of the actor it faces: below 65536 an NPC, else a player + 65536 (* 1522989067). */
	int targetIndex = -1996346275;
	boolean hasTarget;
	/** Facing, 0 to 2047 (orientation * -1517311265). */
	int orientation;
	/** Facing it turns toward (targetOrientation * -1312455809). */
	int targetOrientation;
	/** Turn per cycle (turnSpeed * 2067373969). */
	int turnSpeed = 744554865 * 32;
	/** Cycles spent turning (turnCount * -1790583939). */
	int turnCount;
	/** Direction the server asked it to face, or -1 (faceDirection * 557661907). */
	int faceDirection = -958253403;
	boolean instantTurn;

	/** Movement sequences by their read multipliers; -1 when not set. */
	int idleSequence = 1414801685;
	int turnLeftSequence = -477907455;
	int turnRightSequence = 1110099011;
	int walkSequence = 288798677;
	int walkBackSequence = 71793935;
	int walkLeftSequence = -10780783;
	int walkRightSequence = -340770135;
	int runSequence = -123100233;
	int runBackSequence = 473388357;
	int runLeftSequence = 928507587;
	int runRightSequence = 576184123;
	int crawlSequence = 1527956029;
	int crawlBackSequence = -1958513407;
	int crawlLeftSequence = 906303101;
	int crawlRightSequence = -1328535603;

	/** The movement sequence and the idle sequence; the main one is animation. */
	final AnimationState movement = new AnimationState();
	final AnimationState idleState = new AnimationState();
	/** Cycles before the main sequence starts (sequenceDelay * 1634412541). */
	int sequenceDelay;
	/** Path steps during which the main sequence holds the actor (* -1510543953). */
	int sequencePathLength;

	/** A forced move: from start to end tile, between the two cycles, then facing direction. */
	int exactMoveStartX;
	int exactMoveStartY;
	int exactMoveEndX;
	int exactMoveEndY;
	int exactMoveStartCycle;
	int exactMoveEndCycle;
	int exactMoveDirection;

	/** Spot animations by slot, and their count (spotAnimationCount * 2122757799). */
	final NodeHashTable spotAnimations = new NodeHashTable(4);
	int spotAnimationCount;
	/** Set while the main sequence is playing and marked as reached. */
	boolean moving;
	/**
	 * Ground height under the actor (height * -149618911), set as the actor is added to the scene
	 * (WorldUpdater.addPlayerToScene). It hides Renderable2.height, the drawn model's height.
	 */
	int height;
	/** Health bars, as TimedEventQueue nodes in definition order. */
	final NodeList healthBars = new NodeList();

	/** Hit splats: type, value and end cycle of each slot, then the second type and value. */
	final int[] overlayTypes = new int[4];
	final int[] overlayValues = new int[4];
	final int[] overlayCycles = new int[4];
	final int[] iconTypes = new int[4];
	final int[] iconValues = new int[4];
	/** Next hit splat slot when all are taken (hitSplatCount * 1). */
	int hitSplatCount;

	/** Overhead text and its look. */
	String overheadText;
	int overheadTextColor;
	int overheadTextEffect;
	/** Cycles the overhead text stays (* 1305344831). */
	int overheadTextCyclesRemaining;
	boolean overheadAutoChat;
	boolean overheadFiltered;
	int[] overheadColors;
	/** Cycle at which the actor was last drawn (written * -1703422879, read * -2048261919), and its draw height. */
	int lastDrawCycle;
	int defaultHeight = 200;

	/** Colour tint: from cycle tintStart (* 1168229809) to before tintEnd (* 1963799515), hue, saturation, lightness and amount. */
	int tintStart;
	int tintEnd;
	final ByteQuad tint = new ByteQuad();

	Mover() {
		for (int i = 0; i < 4; i++) {
			// -1000 marks a slot free, since addHit reuses any slot whose end cycle is at or
			// before the current one.
			this.overlayCycles[i] = -1000;
		}
	}

	/** Whether the actor has what it needs to be drawn. */
	abstract boolean isVisible(int guard);

	@Override
	public int getX(int guard) {
		return this.x * -57431313;
	}

	@Override
	public int getY(byte guard) {
		return this.y * -1226890569;
	}

	@Override
	public int getPlane(byte guard) {
		return this.plane * 212511775;
	}

	@Override
	public int getRenderPlane(byte guard) {
		return this.plane * 212511775;
	}

	@Override
	public int getAngle(int guard) {
		return this.orientation * -1517311265;
	}

	/** The world view the actor is in. */
	Renderer getView(short guard) {
		return client.entityLookup.getViewAt(this.viewIndex * -29518925);
	}

	/** The height above the ground at which overheads are drawn. */
	int getWidth(int guard) {
		return this.defaultHeight;
	}

	/** The movement sequence being played. */
	int getMovementSequence(byte guard) {
		return this.movement.getAnimId((short) 0);
	}

	/** Plays the given movement sequence; an unchanged id keeps its frames. */
	void setMovementSequence(int sequence, int guard) {
		// An unchanged id keeps the running frames, so repeated calls don't restart the walk
		// cycle.
		if (this.movement.getAnimId((short) 0) != sequence) {
			AnimationState.setAnimationSafe(this.movement, sequence, (byte) 1);
		}
	}

	/** The id of the main sequence. */
	int getSequenceId(int guard) {
		return this.animation.getAnimId((short) 0);
	}

	/** True when the main sequence can be interrupted by walking. */
	boolean isPathClear(int guard) {
		return this.pathLength * -859513317 == 0;
	}

	/** Stops facing another actor. */
	void clearInteracting(int guard) {
		this.hasTarget = false;
	}

	/** Called when targetIndex changed, for the host's event. */
	void onInteractingChanged(int guard) {
		// hasTarget follows targetIndex; -1 means none.
		this.hasTarget = this.targetIndex * 1522989067 != -1;
	}

	/** Called when the overhead text changed, for the host's event. */
	void onOverheadTextChanged(int guard) {
	}

	/**
	 * Sets the facing target from the face direction the server sent, if any, and clears it once
	 * used.
	 */
	void recalc(byte guard) {
		// A server facing waits until the path is empty, so the actor turns only after walking.
		if (this.faceDirection * 557661907 != -1 && this.pathLength * -859513317 == 0) {
			this.targetOrientation = this.faceDirection * 557661907 * 1288584319;
			// Writes the field's starting value, so the direction is used once.
			this.faceDirection = -958253403;
		}
	}

	/**
	 * Starts the spot animation in the given slot, or removes the slot's one for id 65535.
	 * delay is in cycles from now.
	 */
	void addGraphic(int slot, int id, int height, int delay, int guard) {
		// delay is relative; the stored start cycle is absolute.
		int startCycle = delay + client.cycle * 1224452417;
		SpotAnimation2 old = (SpotAnimation2) this.spotAnimations.get((long) slot);
		if (old != null) {
			old.removeSelf();
			this.spotAnimationCount -= -1759014633;
		}
		// Both 65535 and -1 only clear the slot.
		if (id != 65535 && id != -1) {
			this.spotAnimations.put(new SpotAnimation2(id, height, startCycle), (long) slot);
			this.spotAnimationCount += -1759014633;
		}
	}

	/**
	 * The model with each started spot animation joined to it, at its frame, raised by its height;
	 * while the tint lasts, the whole model is drawn with it (the draw pushes it as the colour override).
	 */
	Model2 addSpotAnimationsAndTint(Model2 model) {
		NodeIterator iter = new NodeIterator(this.spotAnimations);
		for (SpotAnimation2 node = (SpotAnimation2) iter.firstNode(); node != null && model != null; node = (SpotAnimation2) iter.next()) {
			// A spot animation whose start cycle has not come yet is skipped.
			if (node.id * -289926227 != -1 && client.cycle * 1224452417 >= 1119470039 * node.startCycle) {
				Model2 spot = Connection.lookup(node.id * -289926227, (byte) 0).getModel(node.animState.getFrameIndex(0), 0);
				if (spot != null) {
					spot.offsetY(-(node.height * 1711002481));
					model = new Model2(new Model2[] {model, spot}, 2);
				}
			}
		}
		// tintEnd is exclusive; at that cycle the tint is gone.
		if (model != null && client.cycle * 1224452417 >= this.tintStart * 1168229809 && client.cycle * 1224452417 < this.tintEnd * 1963799515) {
			model.setOverride(this.tint, (short) model.faceCount);
		}
		return model;
	}

	/** Adds a hit splat: the slot whose splat ends first is reused. */
	public static void addHit(Mover mover, int type, int value, int altType, int altValue, int cycle, int delay, int guard) {
		int slot = -1;
		// A splat ends 70 cycles after its delay: cycle 100 with delay 5 ends at 175.
		int endCycle = cycle + delay + 70;
		for (int i = 0; i < 4; i++) {
			// The first expired slot, in order 0 to 3, is taken.
			if (mover.overlayCycles[i] <= cycle) {
				slot = i;
				break;
			}
		}
		// With all four live, slots are taken round robin by hitSplatCount, whatever their end
		// cycles.
		if (slot == -1) {
			slot = mover.hitSplatCount;
			mover.hitSplatCount = (mover.hitSplatCount + 1) % 4;
		}
		mover.overlayTypes[slot] = type;
		mover.overlayValues[slot] = value;
		mover.iconTypes[slot] = altType;
		mover.iconValues[slot] = altValue;
		mover.overlayCycles[slot] = endCycle;
	}

	/**
	 * Adds an update to the health bar of the given definition, making the bar when the actor
	 * has none of it (at most four bars).
	 */
	public static void addStatusBar(Mover mover, int barId, int cycle, int span, int delay, int health, int health2, int guard) {
		ActionQueue definition = GroundItem.getItemDef(barId, (byte) 0);
		TimedEventQueue bar = null;
		int count = 0;
		// The list ends at its sentinel as well as at null.
		for (Node node = mover.healthBars.firstNode(); node != null && node != mover.healthBars.getSentinel(); node = node.next) {
			TimedEventQueue current = (TimedEventQueue) node;
			count++;
			if (current.owner == definition) {
				bar = current;
				break;
			}
		}
		if (bar == null) {
			// A fifth bar is dropped; updates to bars already present still apply.
			if (count >= 4) {
				return;
			}
			bar = new TimedEventQueue(definition);
			mover.healthBars.appendNode(bar);
		}
		// The update takes effect at cycle plus delay.
		bar.addEntry(cycle + delay, health, health2, span);
	}

	/** Removes the health bar of the given definition. */
	public static void removeStatusBar(Mover mover, int barId, byte guard) {
		ActionQueue definition = GroundItem.getItemDef(barId, (byte) 0);
		for (Node node = mover.healthBars.firstNode(); node != null && node != mover.healthBars.getSentinel(); node = node.next) {
			TimedEventQueue bar = (TimedEventQueue) node;
			if (bar.owner == definition) {
				// Only the first bar of that definition is removed.
				bar.removeSelf();
				return;
			}
		}
	}

	/** True while the main sequence is playing and its start delay is over. */
	static boolean isReady(Mover mover, int guard) {
		return mover.animation.hasSequence(0) && mover.sequenceDelay * 1634412541 == 0;
	}

	/** Stops the main sequence. */
	void setActionFrame(int guard) {
		AnimationState.setAnimationSafe(this.animation, -1, (byte) 1);
	}

	/** Puts the movement sequence back to idle. */
	void resetPose(int guard) {
		this.setMovementSequence(this.idleSequence * -1804262973, 0);
	}

	/** Size in tiles. */
	int getSize(int guard) {
		return this.size * 62050931;
	}

	/** Position for the camera: x and y in fine units of the view, z the ground height. */
	@Override
	public int getSceneX(int guard) {
		return this.x * -57431313;
	}

	@Override
	public int getSceneY(byte guard) {
		return this.y * -1226890569;
	}

	public int getSceneZ(byte guard) {
		return this.height * -149618911;
	}

	public int getX() {
		return this.x * -57431313;
	}

	public int getY() {
		return this.y * -1226890569;
	}

	public int getZ() {
		return this.height * -149618911;
	}

	/** Posts what was deferred during the update: bit 2 of flags is an animation change. */
	void processPending() {
		// flags is cleared even when nothing is posted.
		if ((this.flags & 2) != 0) {
			net.runelite.api.events.AnimationChanged changed = new net.runelite.api.events.AnimationChanged();
			changed.setActor(this);
			Connection.client.getCallbacks().post(changed);
		}
		this.flags = 0;
	}

	/** Tile of the actor in its view. */
	int getTileX() {
		// 128 fine units per tile; the shift floors, negatives included.
		return this.x * -57431313 >> 7;
	}

	int getTileY() {
		return this.y * -1226890569 >> 7;
	}

	/**
	 * Puts the actor on the given tile at once and clears its path. A large actor is centred on
	 * its tiles.
	 */
	void placeAt(int tileX, int tileY, byte guard) {
		int size = this.size * 62050931;
		// Zero needs no multiplier, so it is written plainly.
		this.pathLength = 0;
		this.stalledCycles = 0;
		this.pathX[0] = tileX;
		this.pathY[0] = tileY;
		// size * 64 is half the actor's width: size 2 at tile (10, 20) stands at fine (1408,
		// 2688).
		this.x = (tileX * 128 + size * 64) * -1960393713;
		this.y = (tileY * 128 + size * 64) * -1695982841;
	}

	/**
	 * Queues a step to the given tile in front of the path (at most ten steps are kept; the
	 * oldest drops out).
	 */
	void addStep(int tileX, int tileY, Region speed, int guard) {
		int pathLength = this.pathLength * -859513317;
		// Capped at 9, so once full the oldest step falls off the end.
		if (pathLength < 9) {
			pathLength++;
		}
		for (int i = pathLength; i > 0; i--) {
			this.pathX[i] = this.pathX[i - 1];
			this.pathY[i] = this.pathY[i - 1];
			this.pathTraversed[i] = this.pathTraversed[i - 1];
		}
		this.pathX[0] = tileX;
		this.pathY[0] = tileY;
		this.pathTraversed[0] = speed;
		this.pathLength = pathLength * -745354221;
	}

	/**
	 * Moves the actor to a tile of its view: a tile within eight of the newest path step is
	 * walked to, anything else (or a teleport) puts it there at once.
	 */
	void moveTo(int tileX, int tileY, boolean teleport, int guard) {
		if (!teleport) {
			int dx = tileX - this.pathX[0];
			int dy = tileY - this.pathY[0];
			// Within eight tiles either way of the newest step it walks; nine away is placed at
			// once.
			if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
				this.addStep(tileX, tileY, Region.NORMAL, guard);
				return;
			}
		}
		this.placeAt(tileX, tileY, (byte) 0);
	}

	/** Queues one step in a direction 0 to 7 (north-west round to south-east) from the newest. */
	void addStep(int direction, Region speed, int guard) {
		Mixer.stepCursor(this, direction, speed);
	}
}
