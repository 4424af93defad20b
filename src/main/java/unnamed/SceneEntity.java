package unnamed;

/**
 * An interface component: one node of a widget group tree, decoded from the interface archive
 * (plain or extended form), with its layout, look, menu options and script listeners, and the
 * objects some types attach to it (a text input for type 12, its style, caches).
 * Integer fields are read through the multipliers their callers use.
 */
public class SceneEntity {

	/** Set when a draw found a sprite, font or model not loaded yet. */
	static boolean resourcesMissing;

	/** Attached objects, made on first use. */
	/** The text input state of a type 12 component: its text (ElementRef), style and key map. */
	ItemCache itemCache;
	/** The outline mask of a minimap component (getMask), made from its sprite. */
	Region region;
	/**
	 * Made on first use by getConfig.
	 */
	InputConfig inputConfig;
	DecodeResult font;
	int fontId = -1;
	int spriteId = -1;
	int[] spriteIds;
	/** The sprite drawn upside down / mirrored (script ops 1118, 1119). */
	public boolean flippedVertically;
	public boolean flippedHorizontally;

	/** Listener arguments of a text input: run on change (primary) and on submit (secondary). */
	public static class InputConfig {
		public Object[] primaryArgs;
		public Object[] secondaryArgs;
	}

	/** How a rectangle is filled: 0 solid, 1 vertical gradient, 2 gradient with alpha. */
	public static class FillMode {
		public int id;

		FillMode(int id) {
			this.id = id * -1943107867;
		}
	}

	/** A model hint attached to the component: its origin. */
	public static class Hint {
		public Vector3 originY;
	}

	public int actionArgument;
	public String actionLabel;
	public int actionType;
	/** The component's options (decoder, script ops 1300 and 1307), read by the menu. */
	public String[] actions;
	public int activeColor;
	public int activeHoverColor;
	public int activeId;
	public String activeText;
	/** The animation while active; -1 none. */
	public int altAnim = -1 * 1587502147;
	public int alternateId;
	public int animId;
	public PlayerAppearance appearance;
	public int backgroundColor;
	public int baseX;
	public int baseY;
	static Object cache;
	public int canvasIndex;
	public SceneEntity[] children;
	public Object[] clickAction;
	public int clickMask;
	public int color;
	public int contentType;
	public int delay;
	public int delayValue;
	public boolean derived;
	/** The text of the component's menu entries and of its target (op base, script op 1305). */
	public String displayName;
	public boolean dragActive;
	public int dragRange;
	public int drawCycle;
	public boolean drawInPlaceWhileDragged;
	public boolean enabled;
	public SceneEntity[] entries;
	/** How a filled rectangle is filled (script op 1125); solid until set. */
	public FillMode fillMode = new FillMode(0);
	public boolean filled;
	/** The lowest and highest file of the group whose parent this is (set as the group loads). */
	public int firstChildIndex = 32767 * 687866769;
	public int flags;
	public int frame;
	public int frameTime;
	public boolean hasActions;
	/** True once scripts gave the component key options (optionKeyCodes). */
	public boolean hasCustomState;
	public boolean hasScripts;
	public long hash;
	public int height;
	public int heightRatio;
	public boolean hidden;
	public Hint hint;
	public int[] hitTimes;
	public ChildHolder holder;
	public int horizontalMode;
	public boolean hoverActive;
	public int hoverColor;
	public int id;
	/** The child index of the dynamic child this one belongs to; -1 for the others. */
	public int instanceId = -1 * 1944779545;
	public int invLast;
	public int[] invTriggers;
	public boolean isIf3;
	public int itemId = -1 * 135571417;
	public int[] itemIds;
	public int[] itemQuantities;
	public int itemQuantity;
	public int kind;
	public String label;
	/** Per option slot: its sub-options (a sub-menu, script ops 1307, 1310, 1311), or null. */
	public String[][] labelTable;
	public int lastChildIndex = -1 * -1640299275;
	public int lastTimer;
	public boolean lineDirection;
	public int lineHeight;
	public int lineWidth;
	public SceneEntity linkedSprite;
	public Object[] listenerArgs;
	public int modeX;
	public int modeY;
	public Object model;
	public int modelId;
	public int modelIndex;
	public int modelType;
	public boolean noClickThrough;
	public boolean noScrollThrough;
	public int offsetX;
	public int offsetY;
	public Object[] onClick;
	public Object[] onFocus;
	public Object[] onFocusIn;
	public Object[] onFocusOut;
	public Object[] onInv;
	public Object[] onLoadArgs;
	public Object[] onNodeA;
	public Object[] onNodeB;
	public Object[] onNodeC;
	public Object[] onPressEnd;
	public Object[] onPressHold;
	public Object[] onPressStart;
	public Object[] onRelease;
	public Object[] onSelectScript;
	public Object[] onStatChange;
	public Object[] onTick;
	public Object[] onTimerA;
	public Object[] onTimerB;
	public Object[] onTimerC;
	public Object[] onTimerD;
	public Object[] onTimerE;
	public Object[] onTimerF;
	public Object[] onTimerG;
	public Object[] onTimerH;
	public Object[] onVarp;
	public byte[][] optionFlags;
	/** Per key option (slot 0 to 10): the key codes that trigger it (optionFlags holds their modifiers). */
	public byte[][] optionKeyCodes;
	/** Per key option: the cycles before it triggers again. */
	/** Per key option: its repeat rate and first delay in cycles (script ops 1352/1353; hitTimes holds when it may fire again). */
	public int[] optionKeys;
	public int[] optionOffsets;
	public String[] options;
	public boolean orthographic;
	public int outline;
	public int packedShift;
	public int paramCount;
	public int[] paramKeys;
	public Object[] paramValues;
	public int parentId;
	public int parentIndex;
	public Object[] pendingArgs;
	public int[] primary;
	public int primaryAnim;
	public int quantityMode;
	public int rectIndex;
	public int rotation;
	public int rotationX;
	public int rotationY;
	public int rotationZ;
	public boolean running;
	public int scale;
	public int screenHeight;
	public int screenWidth;
	public int[][] scripts;
	public int scrollHeight;
	public int scrollX;
	public int scrollY;
	public int[] secondary;
	public boolean secondaryFlag;
	public Object secondaryModel;
	public int selectedSlot;
	static boolean selfManaged;
	public int shadowColor;
	/** The index of a dynamic child in its parent's children; -1 for a component of the group. */
	public int slot = -1 * -836831233;
	public int statLast;
	public int[] statTriggers;
	public Object[] target;
	public String targetLabel;
	public String targetName;
	public String text;
	public boolean textShadowed;
	public int thresholdValue;
	public boolean tiled;
	public boolean toggleFlag;
	public int transparency;
	public int transparencyBottom;
	public int type;
	public int varpLast;
	public int[] varpTriggers;
	public int verticalMode;
	public int virtualHeight;
	public int width;
	public int widthRatio;
	public int windowed;
	public int xPos;
	public int xTextAlignment;
	public int yPos;
	public int yTextAlignment;
	public int zoom;

	/** Fonts by id, for the text components (loaded by loadFont). */
	static java.util.HashMap<Integer, DecodeResult> fonts = new java.util.HashMap<Integer, DecodeResult>();

	public SceneEntity() {
	}

	/** A copy of template: every instance field has the template's value (arrays are shared). */
	public SceneEntity(SceneEntity template) {
		try {
			for (java.lang.reflect.Field field : SceneEntity.class.getDeclaredFields()) {
				if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
					field.set(this, field.get(template));
				}
			}
		} catch (IllegalAccessException e) {
			// No access error is expected here; if one occurs it is rethrown unchecked, and the
			// copy may then be only partly filled.
			throw new IllegalStateException(e);
		}
	}

	static Object[] readListener(Buffer buffer) {
		// A count of 0 gives null, not an empty array, so callers test listeners for null.
		int count = buffer.readUnsignedByte(0);
		if (count == 0) {
			return null;
		}
		Object[] args = new Object[count];
		for (int i = 0; i < count; i++) {
			int kind = buffer.readUnsignedByte(0);
			// Kind 0 is an int and kind 1 a string. Any other kind reads nothing further and
			// leaves its slot null.
			if (kind == 0) {
				args[i] = Integer.valueOf(buffer.readInt(0));
			} else if (kind == 1) {
				args[i] = buffer.readCString(1400431138);
			}
		}
		// Set for any non-empty list. decodeExtended clears this flag before its listeners and
		// copies it to hasScripts after them, so that order must be kept.
		hasListeners = true;
		return args;
	}

	static boolean hasListeners;

	static int[] readTriggers(Buffer buffer) {
		// As with listeners, a count of 0 gives null.
		int count = buffer.readUnsignedByte(0);
		if (count == 0) {
			return null;
		}
		int[] triggers = new int[count];
		for (int i = 0; i < count; i++) {
			triggers[i] = buffer.readInt(0);
		}
		return triggers;
	}

	int readParent(Buffer buffer) {
		int parent = buffer.readUnsignedShort(0);
		// 65535 stands for "no parent".
		if (parent == 65535) {
			return -1;
		}
		// Keeps the high 16 bits of the component's own real id and puts the parent's file index
		// in the low 16, so a parent is always in the same group. For example, a real id of
		// 0x00050003 with parent 7 gives 0x00050007.
		return parent + (id * -117435851 & -65536);
	}

	/** Decodes the plain (older) form of a component. */
	public void decode(Buffer buffer, byte guard) {
		// The fields are read in a fixed order per type, so moving a read shifts everything after
		// it.
		isIf3 = false;
		type = buffer.readUnsignedByte(0) * -7505421;
		actionType = buffer.readUnsignedByte(0) * 1519756051;
		contentType = buffer.readUnsignedShort(0) * -1790739029;
		widthRatio = buffer.readSignedShort() * -1968243265;
		heightRatio = buffer.readSignedShort() * 2132669927;
		baseX = buffer.readUnsignedShort(0) * 604036799;
		baseY = buffer.readUnsignedShort(0) * 230958559;
		transparency = buffer.readUnsignedByte(0) * 463960059;
		parentId = readParent(buffer) * -2026996717;
		int hover = buffer.readUnsignedShort(0);
		// 65535 is stored as -1.
		parentIndex = (hover == 65535 ? -1 : hover) * 1660000067;
		// The real type; the branches below test it.
		int type = this.type * 1917044539;
		if (type == 0) {
			scrollHeight = buffer.readUnsignedShort(0) * 1255399813;
			hidden = buffer.readUnsignedByte(0) == 1;
		}
		if (type == 2) {
			// One slot per grid cell, the real baseX times the real baseY: 4 by 7 gives 28 slots.
			int slots = baseX * -786329281 * (baseY * -1890986465);
			itemIds = new int[slots];
			itemQuantities = new int[slots];
			actions = new String[5];
			for (int i = 0; i < 5; i++) {
				String action = buffer.readCString(1400431138);
				// An empty option is stored as null, so the menu skips that slot.
				actions[i] = action.length() > 0 ? action : null;
			}
		}
		if (type == 3) {
			filled = buffer.readUnsignedByte(0) == 1;
		}
		if (type == 4 || type == 1) {
			xTextAlignment = buffer.readUnsignedByte(0) * -806700675;
			// Stored as read, without a multiplier, unlike the fields around it; readers must use
			// it unscaled.
			yTextAlignment = buffer.readUnsignedByte(0);
			lineHeight = buffer.readUnsignedByte(0) * 1255159467;
			// Stored unscaled. 65535 becomes -1, the "no font" value that getFont and tryLoad
			// test.
			fontId = buffer.readUnsignedShort(0);
			if (fontId == 65535) {
				fontId = -1;
			}
			textShadowed = buffer.readUnsignedByte(0) == 1;
		}
		if (type == 4) {
			text = buffer.readCString(1400431138);
			activeText = buffer.readCString(1400431138);
		}
		if (type == 1 || type == 3 || type == 4) {
			color = buffer.readInt(0) * 767739989;
		}
		if (type == 3 || type == 4) {
			activeColor = buffer.readInt(0) * 1157652651;
			activeHoverColor = buffer.readInt(0) * 966318747;
		}
		if (type == 5) {
			// A full int stored unscaled; -1 means no sprite to getSprite.
			spriteId = buffer.readInt(0);
		}
		if (type == 6) {
			// Model type 1 makes getModel load modelId from the model store.
			modelType = 1 * -1252236543;
			int model = buffer.readUnsignedShort(0);
			modelId = (model == 65535 ? -1 : model) * 515392745;
			int anim = buffer.readUnsignedShort(0);
			this.primaryAnim = (anim == 65535 ? -1 : anim) * 1301756667;
			zoom = buffer.readUnsignedShort(0) * 1832488517;
			rotationX = buffer.readUnsignedShort(0) * -1944734631;
			rotationY = buffer.readUnsignedShort(0) * -1026007915;
		}
		if (type == 7) {
			int slots = baseX * -786329281 * (baseY * -1890986465);
			itemIds = new int[slots];
			itemQuantities = new int[slots];
			fontId = buffer.readUnsignedShort(0);
			if (fontId == 65535) {
				fontId = -1;
			}
			textShadowed = buffer.readUnsignedByte(0) == 1;
			color = buffer.readInt(0) * 767739989;
		}
		// Read when either the action type or the component type is 2.
		if (actionType * 624271131 == 2 || type == 2) {
			targetLabel = buffer.readCString(1400431138);
			targetName = buffer.readCString(1400431138);
		}
		if (actionType * 624271131 == 1 || actionType * 624271131 == 4 || actionType * 624271131 == 5 || actionType * 624271131 == 6) {
			actionLabel = buffer.readCString(1400431138);
			// An empty label falls back by action type: 1 "Ok", 4 or 5 "Select", 6 "Continue".
			if (actionLabel.length() == 0) {
				int kind = actionType * 624271131;
				actionLabel = kind == 1 ? "Ok" : kind == 4 || kind == 5 ? "Select" : "Continue";
			}
		}
		// True for a component with options or any action type but 0.
		hasActions = actions != null || actionType * 624271131 != 0;
	}

	/** Decodes the extended form (first byte -1) of a component. */
	public void decodeExtended(Buffer buffer, int guard) {
		// The leading marker byte is skipped.
		buffer.readUnsignedByte(0);
		isIf3 = true;
		type = buffer.readUnsignedByte(0) * -7505421;
		contentType = buffer.readUnsignedShort(0) * -1790739029;
		widthRatio = buffer.readSignedShort() * -1968243265;
		heightRatio = buffer.readSignedShort() * 2132669927;
		baseX = buffer.readUnsignedShort(0) * 604036799;
		int type = this.type * 1917044539;
		// For type 9, baseY is signed and may be negative; every other type reads it unsigned.
		if (type == 9) {
			baseY = buffer.readSignedShort() * 230958559;
		} else {
			baseY = buffer.readUnsignedShort(0) * 230958559;
		}
		// The four layout modes are signed bytes.
		this.modeX = buffer.readSignedByte(0) * -1761549529;
		this.modeY = buffer.readSignedByte(0) * -194748475;
		this.horizontalMode = buffer.readSignedByte(0) * 679502623;
		this.verticalMode = buffer.readSignedByte(0) * -1739225765;
		parentId = readParent(buffer) * -2026996717;
		hidden = buffer.readUnsignedByte(0) == 1;
		if (type == 0) {
			screenWidth = buffer.readUnsignedShort(0) * -669654429;
			scrollHeight = buffer.readUnsignedShort(0) * 1255399813;
			noClickThrough = buffer.readUnsignedByte(0) == 1;
		}
		if (type == 5) {
			spriteId = buffer.readInt(0);
			rotation = buffer.readUnsignedShort(0) * -1072683233;
			tiled = buffer.readUnsignedByte(0) == 1;
			transparency = buffer.readUnsignedByte(0) * 463960059;
			outline = buffer.readUnsignedByte(0);
			shadowColor = buffer.readInt(0) * -565664711;
		}
		if (type == 6) {
			modelType = 1 * -1252236543;
			int model = buffer.readUnsignedShort(0);
			modelId = (model == 65535 ? -1 : model) * 515392745;
			offsetX = buffer.readSignedShort() * -226887283;
			offsetY = buffer.readSignedShort() * -1468309653;
			rotationX = buffer.readUnsignedShort(0) * -1944734631;
			rotationZ = buffer.readUnsignedShort(0) * -197000883;
			rotationY = buffer.readUnsignedShort(0) * -1026007915;
			zoom = buffer.readUnsignedShort(0) * 1832488517;
			int anim = buffer.readUnsignedShort(0);
			this.primaryAnim = (anim == 65535 ? -1 : anim) * 1301756667;
			orthographic = buffer.readUnsignedByte(0) == 1;
		}
		if (type == 4) {
			fontId = buffer.readUnsignedShort(0);
			if (fontId == 65535) {
				fontId = -1;
			}
			text = buffer.readCString(1400431138);
			lineHeight = buffer.readUnsignedByte(0) * 1255159467;
			xTextAlignment = buffer.readUnsignedByte(0) * -806700675;
			yTextAlignment = buffer.readUnsignedByte(0);
			textShadowed = buffer.readUnsignedByte(0) == 1;
			color = buffer.readInt(0) * 767739989;
		}
		if (type == 3) {
			color = buffer.readInt(0) * 767739989;
			filled = buffer.readUnsignedByte(0) == 1;
			transparency = buffer.readUnsignedByte(0) * 463960059;
		}
		if (type == 9) {
			lineWidth = buffer.readUnsignedByte(0) * -1357132175;
			color = buffer.readInt(0) * 767739989;
			lineDirection = buffer.readUnsignedByte(0) == 1;
		}
		// A 3-byte value.
		clickMask = buffer.readMedium() * 1994012921;
		displayName = buffer.readCString(1400431138);
		int count = buffer.readUnsignedByte(0);
		if (count > 0) {
			actions = new String[count];
			for (int i = 0; i < count; i++) {
				actions[i] = buffer.readCString(1400431138);
			}
		}
		dragRange = buffer.readUnsignedByte(0) * -370439533;
		// A byte that is read and not kept, so later fields stay aligned.
		buffer.readUnsignedByte(0);
		drawInPlaceWhileDragged = buffer.readUnsignedByte(0) == 1;
		targetLabel = buffer.readCString(1400431138);
		// Cleared so that hasScripts reflects only this component's listeners. The flag is static,
		// so two decodes must not interleave.
		hasListeners = false;
		// The listener order is fixed by the format; reordering these lines misreads every
		// listener after the change.
		onLoadArgs = readListener(buffer);
		onFocusIn = readListener(buffer);
		onFocusOut = readListener(buffer);
		onNodeA = readListener(buffer);
		onNodeB = readListener(buffer);
		onVarp = readListener(buffer);
		onInv = readListener(buffer);
		onStatChange = readListener(buffer);
		onTick = readListener(buffer);
		onSelectScript = readListener(buffer);
		onFocus = readListener(buffer);
		onPressStart = readListener(buffer);
		onPressHold = readListener(buffer);
		onRelease = readListener(buffer);
		onPressEnd = readListener(buffer);
		onNodeC = readListener(buffer);
		clickAction = readListener(buffer);
		onClick = readListener(buffer);
		varpTriggers = readTriggers(buffer);
		invTriggers = readTriggers(buffer);
		statTriggers = readTriggers(buffer);
		hasScripts = hasListeners;
		// In this form only options make hasActions true; actionType is not read here.
		hasActions = actions != null;
	}

	/** Decodes a component's extra data: its key in the group table and its params. */
	public static void decodeExtra(SceneEntity entity, Buffer buffer, int guard) {
		// An 8-byte key.
		entity.hash = buffer.readLong();
		int count = buffer.readUnsignedByte(0);
		// A count of 0 leaves empty arrays, not null.
		entity.paramCount = count * -925109601;
		entity.paramKeys = new int[count];
		entity.paramValues = new Object[count];
		for (int i = 0; i < count; i++) {
			// Each key is 3 bytes. A following flag of 1 means a string value, any other value
			// means an int.
			entity.paramKeys[i] = buffer.readMedium();
			entity.paramValues[i] = buffer.readUnsignedByte(0) == 1 ? (Object) buffer.readCString(1400431138) : (Object) Integer.valueOf(buffer.readInt(0));
		}
	}

	/** Replaces the flags with the next value of buffer. */
	public void readFrom(Buffer buffer) {
		flags = buffer.readValue(1400431138);
	}

	/** The param value for key, or defaultValue when the component has none. */
	public Object getParam(int key, Object defaultValue, int guard) {
		// A linear search where the first matching key wins; with no params it returns
		// defaultValue.
		if (paramKeys != null) {
			for (int i = 0; i < paramKeys.length; i++) {
				if (paramKeys[i] == key) {
					return paramValues[i];
				}
			}
		}
		return defaultValue;
	}

	/** The param value for key, or defaultValue when the component has none. */
	public Object getAttribute(int key, Object defaultValue, int guard) {
		return getParam(key, defaultValue, guard);
	}

	public int getTextColor() {
		return color * 2085876989;
	}

	public boolean isHidden() {
		return hidden;
	}

	/**
	 * True when the input pass (SceneObjectLayer.processWidgetInput) has work for the component: an
	 * older one (hover), a layer (its children), types 11 and 12 (their resources and input), one
	 * of client code (content type: the 3D view, the minimap, the world map), or one with scripts
	 * or options.
	 */
	public boolean isActive(int guard) {
		int type = this.type * 1917044539;
		// Older components are always active. Newer ones are active only for the listed types, a
		// positive content type, scripts or options.
		return !isIf3 || type == 0 || type == 11 || type == 12 || contentType * -852257533 > 0 || hasScripts || hasActions;
	}

	/** True when the component takes a click: shown and with an action or options. */
	public boolean isClickable(int guard) {
		// Hidden components never take clicks, whatever their options.
		return !hidden && (hasActions || actionType * 624271131 != 0 || actions != null);
	}

	/** True for a text input that is shown and has its input state. */
	public static boolean canInteract(SceneEntity entity, int guard) {
		// The type is checked first. getTextInput creates the input state of a type 12 component
		// if it is missing, so this check can allocate.
		return entity.type * 1917044539 == 12 && !entity.hidden && getTextInput(entity, guard) != null;
	}

	/**
	 * The setup of a text input in the interface input pass: its font, once loaded, is given to
	 * the input (ElementRef.applyFont; the input takes keys and is drawn from then on). True when
	 * that changed the input, so its rect is redrawn; false while the font is missing.
	 */
	public boolean loadSprites(ArchiveIndex loader, byte guard) {
		ElementRef input = getTextInput(this, guard);
		// The font is fetched only when there is an input, so other types never load one.
		DecodeResult font = input == null ? null : getFont(this, loader, guard);
		// False while the font is missing; the caller retries on a later pass.
		return font != null && input.applyFont(font, guard);
	}

	/** The font of a text component, or null (resourcesMissing set) while it is not loaded. */
	public static DecodeResult getFont(SceneEntity entity, ArchiveIndex loader, int guard) {
		// Reset on every call, so a caller must read resourcesMissing right after this call.
		resourcesMissing = false;
		if (entity.font != null) {
			return entity.font;
		}
		// No font wanted: null is returned without setting resourcesMissing.
		if (entity.fontId == -1) {
			return null;
		}
		DecodeResult font = loadFont(entity.fontId, loader, StringReader.fontLoader);
		if (font == null) {
			resourcesMissing = true;
		}
		return font;
	}

	/**
	 * The font fontId: its glyphs from the sprite archive of loader and its metrics from the font
	 * archive, kept once loaded; null while either is not there.
	 */
	static DecodeResult loadFont(int fontId, ArchiveIndex loader, Buffer2 fontArchive) {
		// Only loaded fonts are cached, so a font not yet there is tried again on the next call.
		DecodeResult font = fonts.get(fontId);
		if (font == null && fontArchive != null && loader.spareArchive != null) {
			font = ModelCache3.loadSprite(loader.spareArchive, fontArchive, fontId, 0);
			if (font != null) {
				fonts.put(fontId, font);
			}
		}
		return font;
	}

	/** Loads the font of the component from fontArchive; false while it is not there. */
	public boolean tryLoad(ArchiveIndex loader, Buffer2 fontArchive, int guard) {
		// True when no font is needed, one is already held, or the load succeeds.
		return fontId == -1 || font != null || loadFont(fontId, loader, fontArchive) != null;
	}

	/**
	 * The sprite of a sprite component (the active form uses the same sprite), from the sprite
	 * archive of loader, kept in cache by id; null (resourcesMissing set) while it is not there.
	 */
	public static Sprite getSprite(SceneEntity entity, ArchiveIndex loader, boolean active, LinkedCache cache, int guard) {
		// Reset on every call; the active argument is not used.
		resourcesMissing = false;
		int id = entity.spriteId;
		if (id == -1) {
			return null;
		}
		// The cache is checked first. A failed load is not cached, so it is retried on the next
		// call.
		Sprite sprite = (Sprite) cache.get(id);
		if (sprite == null) {
			sprite = ArchiveLoader.loadSprite(loader.spareArchive, id, 0, (byte) 0);
			if (sprite == null) {
				resourcesMissing = true;
				return null;
			}
			cache.put(sprite, id);
		}
		return sprite;
	}

	/** The text input of a type 12 component, made on first use; null for other types. */
	public static ElementRef getTextInput(SceneEntity entity, int guard) {
		// Only type 12 has a text input. For that type getItemCache creates the state if it is
		// missing; getElement below never creates it.
		if (entity.type * 1917044539 != 12) {
			return null;
		}
		return entity.getItemCache(guard).hashTable;
	}

	public static ElementRef findElement(SceneEntity entity, int guard) {
		return getTextInput(entity, guard);
	}

	public static ElementRef getElement(SceneEntity entity, int guard) {
		// Unlike getTextInput, this returns null rather than creating the state.
		return entity.itemCache == null ? null : entity.itemCache.hashTable;
	}

	public static ElementRef events(SceneEntity entity, int guard) {
		return getTextInput(entity, guard);
	}

	public static ElementRef lookup(SceneEntity entity, int guard) {
		return getTextInput(entity, guard);
	}

	public ElementRef animator(int guard) {
		return getTextInput(this, guard);
	}

	/** Makes the text input and its style of a type 12 component ready for its listeners. */
	public static void prepareListeners(SceneEntity entity, byte guard) {
		// Called only to create both objects ahead of time; the results are not used.
		getTextInput(entity, guard);
		getTextStyle(entity, guard);
	}

	/** The listener arguments of the text input. */
	public InputConfig getConfig(int guard) {
		if (inputConfig == null) {
			inputConfig = new InputConfig();
		}
		return inputConfig;
	}

	/** The text style (colours and alignment) of a type 12 component, made on first use. */
	public static Vector3 getTextStyle(SceneEntity entity, int guard) {
		if (entity.type * 1917044539 != 12) {
			return null;
		}
		return entity.getItemCache(guard).nodeCache;
	}

	public static Vector3 getParallax(SceneEntity entity, int guard) {
		// Returns null rather than creating the state, unlike getTextStyle.
		return entity.itemCache == null ? null : entity.itemCache.nodeCache;
	}

	public static Vector3 findVector(SceneEntity entity, int guard) {
		return entity.itemCache == null ? null : entity.itemCache.nodeCache;
	}

	public ItemCache getItemCache(int guard) {
		if (itemCache == null) {
			itemCache = new ItemCache();
		}
		return itemCache;
	}

	public TileData getTileData(short guard) {
		return itemCache == null ? null : itemCache.linkCache;
	}

	/**
	 * The outline mask of the component's sprite, for the minimap drawn through it: for each row,
	 * the first opaque column and the count of columns up to the last opaque one. Made once (again
	 * when refresh is set); null while the sprite is not loaded.
	 */
	public Region getMask(ArchiveIndex loader, boolean refresh) {
		// A held mask is reused even if the sprite has changed, unless refresh is set.
		if (region != null && !refresh) {
			return region;
		}
		Sprite sprite = getSprite(this, loader, false, StringReader.spriteCache, 0);
		if (sprite == null) {
			// A missing sprite returns null without clearing the old mask.
			return null;
		}
		// A fully transparent row keeps start 0 and width 0.
		int[] starts = new int[sprite.height];
		int[] widths = new int[sprite.height];
		for (int y = 0; y < sprite.height; y++) {
			int first = -1;
			int last = -1;
			for (int x = 0; x < sprite.width; x++) {
				// Pixels are row-major and 0 is transparent. For a row 0,5,0,7,0 the start is 1
				// and the width 3; transparent pixels between opaque ones are counted.
				if (sprite.pixels[y * sprite.width + x] != 0) {
					if (first == -1) {
						first = x;
					}
					last = x;
				}
			}
			if (first != -1) {
				starts[y] = first;
				widths[y] = last - first + 1;
			}
		}
		region = new Region(sprite.width, sprite.height, starts, widths);
		return region;
	}

	public static Region resolve(SceneEntity entity, ArchiveIndex loader, boolean refresh, byte guard) {
		return entity.getMask(loader, refresh);
	}

	/**
	 * Shows a player model (model type 7) with the look of source: its body kits and colours,
	 * and its worn items when withItems is set. Script ops 1208 to 1210 then change its items,
	 * colours and gender.
	 */
	public void applyInfo(PlayerAppearance source, boolean withItems, byte guard) {
		modelType = 7 * -1252236543;
		if (appearance == null) {
			appearance = new PlayerAppearance();
		}
		// The arrays are cloned so that later script changes leave source untouched. Without
		// items, null is passed for the worn items.
		appearance.setLookCore(source.defaultIds.clone(), withItems ? source.equipmentIds.clone() : null, source.colors.clone(), source.gender * -1425211797, -1);
	}

	/**
	 * The model of a model component, animated to frame of seq when given: type 1 the model
	 * modelId, type 2 or 6 the chathead of the NPC definition npc (with its overrides), type 3 the
	 * head of appearance. Null (with resourcesMissing set) while a part is not loaded; the active
	 * form of a component uses the same model.
	 */
	public static Model2 getModel(SceneEntity entity, ArchiveIndex loader, AnimSequence seq, int frame, boolean active, PlayerAppearance appearance, Helpers npc, NpcOverrideData overrides, int guard) {
		resourcesMissing = false;
		int type = entity.modelType * 1575787777;
		ModelData data;
		if (type == 1) {
			data = ModelData.load(IndexUtil.modelStore, entity.modelId * 25482073, 0);
		} else if (type == 2 || type == 6) {
			// A missing NPC or appearance returns null without setting resourcesMissing; only a
			// part that is not loaded sets it.
			if (npc == null) {
				return null;
			}
			data = npc.getChatheadModelData(overrides, guard);
		} else if (type == 3) {
			if (appearance == null) {
				return null;
			}
			data = PlayerAppearance.buildModel(appearance);
		} else {
			return null;
		}
		if (data == null) {
			resourcesMissing = true;
			return null;
		}
		// The model is lit first, then posed at frame when seq is given; without seq it stays
		// unanimated.
		Model2 model = data.light();
		if (seq != null) {
			model = seq.animateTo(model, frame);
		}
		return model;
	}

	/** Keeps the text input in step with the component after its x changed. */
	public void invalidateX(int guard) {
		if (itemCache != null) {
			// Does nothing until the input state exists. The real width and height are passed.
			itemCache.hashTable.setPosition(this.width * 627778459, this.height * -453512179, guard);
		}
	}

	/** Keeps the text input in step with the component after its y changed (as after x). */
	public void invalidateY(int guard) {
		this.invalidateX(guard);
	}

	/** Index of value among the options of the component, or -1. */
	public int findIndex(String value, int guard) {
		if (actions != null) {
			for (int i = 0; i < actions.length; i++) {
				// value must not be null. Null options never match.
				if (value.equals(actions[i])) {
					return i;
				}
			}
		}
		return -1;
	}

	/** The text with each "%n" replaced by option n of the component. */
	public String transformString(String text, short guard) {
		if (text == null || actions == null) {
			return text;
		}
		// Runs from the highest option down so that "%10" is replaced before "%1" could match its
		// first two characters. A null option leaves its placeholder in the text.
		for (int i = actions.length - 1; i >= 0; i--) {
			if (actions[i] != null) {
				text = text.replace("%" + (i + 1), actions[i]);
			}
		}
		return text;
	}

	/**
	 * Sets option index of the component, growing the options as needed; the component then has
	 * options for the menu (hasActions), as one decoded with options has.
	 */
	public static void setIndexedText(SceneEntity entity, int index, String text, byte guard) {
		// Grows to exactly index + 1, keeping the old entries; a negative index throws.
		if (entity.actions == null || entity.actions.length <= index) {
			String[] grown = new String[index + 1];
			if (entity.actions != null) {
				System.arraycopy(entity.actions, 0, grown, 0, entity.actions.length);
			}
			entity.actions = grown;
		}
		entity.actions[index] = text;
		entity.hasActions = true;
	}

	/** Sets cell (row, column) of the label table, growing it as needed. */
	public void setTableText(int row, int column, String text, int guard) {
		// Both levels grow only as far as needed. Rows and cells that were never set stay null.
		if (labelTable == null || labelTable.length <= row) {
			String[][] grown = new String[row + 1][];
			if (labelTable != null) {
				System.arraycopy(labelTable, 0, grown, 0, labelTable.length);
			}
			labelTable = grown;
		}
		if (labelTable[row] == null || labelTable[row].length <= column) {
			String[] grown = new String[column + 1];
			if (labelTable[row] != null) {
				System.arraycopy(labelTable[row], 0, grown, 0, labelTable[row].length);
			}
			labelTable[row] = grown;
		}
		labelTable[row][column] = text;
	}

	/** Sorts keys[from..to] ascending, moving values along with them. */
	public static void sortRange(float[] keys, int[] values, int from, int to, int guard) {
		// keys and values must be parallel and long enough for the range.
		ParallelQuickSort.quickSortFloatInt(keys, values, from, to);
	}
}
