package unnamed;

/**
 * A player actor: its appearance, name, levels, team and menu actions. A player is placed in each
 * world view that shows it; EntityGroup keeps the copies of one player in step.
 */
public final class Player extends Mover implements net.runelite.api.Player {

	/** The look of the player, decoded from its appearance block. */
	PlayerAppearance appearance;
	/** The name. */
	SortKey username;
	/** Name parts of the menu entry (before and after the level) and the text between them. */
	String[] parts = new String[] {"", "", ""};
	String separator = "";
	/** Combat level (combatLevel * -202119725) and total skill level (skillLevel * 1922178483). */
	int combatLevel;
	int skillLevel;
	/** Team (team * 147785083); 0 for none. */
	int team;
	/** Head icons, -1 for none (primaryIcon * -756642711, secondaryIcon * -1418581209). */
	int primaryIcon = 1194867751;
	int secondaryIcon = 1789225833;
	/** Menu actions of the player. */
	String[] actions = new String[3];
	/** Set while public chat of the player is not shown. */
	boolean chatMuted;
	/** Whether the player is a friend: ProtocolConstants.DEFAULT until checked. */
	ProtocolConstants state = ProtocolConstants.DEFAULT;
	/** Whether the player is in the friends chat, and in the clan. */
	ProtocolConstants friendsChatState = ProtocolConstants.DEFAULT;
	ProtocolConstants clanState = ProtocolConstants.DEFAULT;
	/**
	 * A loc model that the player is drawn as while attachedStartCycle <= cycle <
	 * attachedEndCycle, with its tile bounds; unanimated is set while it stands idle.
	 */
	Model2 attachedModel;
	int attachedStartCycle;
	int attachedEndCycle;
	int attachedMinX;
	int attachedMinY;
	int attachedMaxX;
	int attachedMaxY;
	boolean attachedLarge;
	boolean unanimated;

	public Player(int index) {
		// Stored through a multiplier; getId reads it back.
		this.index = index * 289295415;
	}

	@Override
	boolean isVisible(int guard) {
		return this.appearance != null;
	}

	/** The id of the player (its index). */
	public int getId() {
		return this.index * 320285063;
	}

	/** The equipment slots that are not body parts (head, cape, amulet, weapon, shield). */
	static final int[] WORN_SLOTS = {0, 1, 2, 3, 5};

	/**
	 * Decodes the appearance block. It opens with exactly the bytes that
	 * PlayerAppearance.writeAppearance writes (the design packet): the gender, for each of the 7
	 * body parts (BodyParts order) the kit id as a short (65535 for none), then the 5 colour bytes.
	 * The server appends the two head icons (signed bytes), the item worn in each of WORN_SLOTS (a
	 * short item id, 65535 for none), the 7 movement sequences (65535 for none), the name, the
	 * combat level, the skill level and the hidden flag.
	 */
	void attachRegion(Buffer buffer, int guard) {
		// Decoding always starts at the beginning of the block, whatever the position was before.
		buffer.position = 0;
		int gender = buffer.readUnsignedByte(0);
		// There are 12 slots. Body parts and WORN_SLOTS fill theirs, and any other slot stays 0
		// (empty).
		int[] equipment = new int[12];
		for (int part = 0; part < 7; part++) {
			int kit = buffer.readUnsignedShort(0);
			// Kits are stored as kit + 256, with 0 for empty, so kit 0 becomes 256 and 65535
			// becomes 0.
			equipment[BodyParts.getSlotValue(part, 0)] = kit == 65535 ? 0 : kit + 256;
		}
		int[] colors = new int[5];
		for (int i = 0; i < 5; i++) {
			colors[i] = buffer.readUnsignedByte(0);
		}
		// Signed bytes, so -1 is read as no icon.
		this.primaryIcon = buffer.readSignedByte(0) * -1194867751;
		this.secondaryIcon = buffer.readSignedByte(0) * -1789225833;
		for (int i = 0; i < WORN_SLOTS.length; i++) {
			int item = buffer.readUnsignedShort(0);
			// Items are shifted by ITEM_OFFSET; 65535 leaves the slot at 0.
			equipment[WORN_SLOTS[i]] = item == 65535 ? 0 : item + PlayerAppearance.ITEM_OFFSET;
		}
		int[] sequences = new int[7];
		for (int i = 0; i < 7; i++) {
			int id = buffer.readUnsignedShort(0);
			// 65535 becomes -1: no sequence for that movement.
			sequences[i] = id == 65535 ? -1 : id;
		}
		this.idleSequence = sequences[0] * -1414801685;
		this.turnLeftSequence = sequences[1] * 477907455;
		this.turnRightSequence = sequences[2] * -1110099011;
		this.walkSequence = sequences[3] * -288798677;
		this.walkBackSequence = sequences[4] * -71793935;
		this.walkLeftSequence = sequences[5] * 10780783;
		this.walkRightSequence = sequences[6] * 340770135;
		// The run sequence reuses the walk sequence (index 3); no separate id is read.
		this.runSequence = sequences[3] * 123100233;
		// The name follows the sequences; reading it any earlier would misalign the levels.
		this.username = new SortKey(buffer.readString(0));
		// The menu rows show the name before the level (ComparatorRegistryHolder.appendPlayerOptions).
		this.parts[0] = this.username.getOriginalName();
		this.combatLevel = buffer.readUnsignedByte(0) * 1915140699;
		this.skillLevel = buffer.readUnsignedShort(0) * -1687824005;
		this.hidden = buffer.readUnsignedByte(0) == 1;
		// The appearance object is reused across updates; only its look is replaced.
		if (this.appearance == null) {
			this.appearance = new PlayerAppearance();
		}
		this.appearance.setLookCore(null, equipment, colors, gender, -1);
		// A new name can change friend, friends chat and clan membership, so those checks run
		// again on next use.
		this.state = ProtocolConstants.DEFAULT;
		this.friendsChatState = ProtocolConstants.DEFAULT;
		this.clanState = ProtocolConstants.DEFAULT;
	}

	/**
	 * Moves the player one step toward the given tile of its view, or puts it there when the
	 * mode is instant or the tile is far.
	 */
	static void walkTo(Player player, Renderer view, int tileX, int tileY, Region mode, byte guard) {
		// Region.DEFAULT is the instant mode: the player is placed without a step.
		if (mode == Region.DEFAULT) {
			player.placeAt(tileX, tileY, guard);
			return;
		}
		int dx = tileX - player.pathX[0];
		int dy = tileY - player.pathY[0];
		// Within 8 tiles in both axes the player steps; at dx 9 or more it is placed directly.
		if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
			player.addStep(tileX, tileY, mode, 0);
		} else {
			player.placeAt(tileX, tileY, guard);
		}
	}

	/** Sets the path to the single tile that a forced move ends on. */
	void setDestination(int tileX, int tileY, byte guard) {
		// A path of one point, stored through the pathLength multiplier.
		this.pathLength = -745354221;
		this.pathX[0] = tileX;
		this.pathY[0] = tileY;
	}

	/** A player standing still turns to its target facing at once and stops facing there. */
	void applyMovementAnim(byte guard) {
		this.orientation = this.targetOrientation * -1312455809 * -663842529;
		this.faceDirection = -958253403;
	}

	/** Forgets the friend, friends chat and clan checks, after those lists changed. */
	void refresh(int guard) {
		this.state = ProtocolConstants.DEFAULT;
		this.friendsChatState = ProtocolConstants.DEFAULT;
		this.clanState = ProtocolConstants.DEFAULT;
	}

	/** Works out whether the player is a friend. */
	void load(short guard) {
		// Without the shared list the player counts as not a friend, and that stays cached until
		// refresh.
		boolean friend = LazyLoader.sharedCache != null && LazyLoader.sharedCache.isFriendOrIgnore(this.username, true);
		this.state = friend ? ProtocolConstants.FIRST : ProtocolConstants.SECOND;
	}

	boolean isReady() {
		return this.state == ProtocolConstants.FIRST;
	}

	/** True when the player is a friend of the local player. */
	boolean isFriend(short guard) {
		// Checked once and then cached; refresh or a new appearance block resets it.
		if (this.state == ProtocolConstants.DEFAULT) {
			this.load(guard);
		}
		return this.state == ProtocolConstants.FIRST;
	}

	/** True when the player is in the friends chat that the local player is in. */
	boolean isAttackable(int guard) {
		if (this.friendsChatState == ProtocolConstants.DEFAULT) {
			// Channel 0 is the friends chat. The result is kept until the state is reset.
			this.friendsChatState = this.inChannel(0) ? ProtocolConstants.FIRST : ProtocolConstants.SECOND;
		}
		return this.friendsChatState == ProtocolConstants.FIRST;
	}

	/** True when the player is in the clan of the local player. */
	boolean isTarget(int guard) {
		if (this.clanState == ProtocolConstants.DEFAULT) {
			// Channel 1 is the clan, cached the same way as the friends chat check.
			this.clanState = this.inChannel(1) ? ProtocolConstants.FIRST : ProtocolConstants.SECOND;
		}
		return this.clanState == ProtocolConstants.FIRST;
	}

	/** True when the player's name is among the members of the given channel of client.clanChats. */
	boolean inChannel(int channel) {
		ClanChat chat = client.clanChats[channel];
		// Any of these being missing gives false, which the callers then cache.
		if (chat == null || chat.members == null || this.username == null || !chat.displayNamesEnabled) {
			return false;
		}
		// Matched by display name, ignoring case.
		return chat.indexOfIgnoreCase(SortKey.toDisplayName(this.username, (byte) 0)) != -1;
	}

	/** The built model of the player in its current poses, with its started spot animations. */
	Model2 getModel(int guard) {
		// No appearance block has been decoded yet, so there is nothing to draw.
		if (this.appearance == null) {
			return null;
		}
		AnimSequence sequence = this.animation.getSequence(0);
		AnimSequence movement = this.movement.getSequence(0);
		// Both the action pose and the movement pose, each with its own frame, go into the model.
		return this.addSpotAnimationsAndTint(this.appearance.getModel(sequence, this.animation.getFrameIndex(0), movement, this.movement.getFrameIndex(0)));
	}

	/** The scene draws the player's model (Renderable2.render). */
	@Override
	protected Model2 buildModelRaw(int guard) {
		return this.getModel(guard);
	}

	/** Called when the player leaves its world view: it is taken out of the view's players. */
	void onRemoved() {
		Renderer view = this.getView((short) 0);
		int id = this.getId();
		// Removes only when this object is the one stored under its id, so another player at that
		// index stays.
		if (view != null && view.players.get(id) == this) {
			view.players.remove(id);
		}
		// Health bars and spot animations are cleared, so none remain if the player is shown
		// again.
		this.healthBars.clear();
		this.spotAnimations.clear();
	}
}
