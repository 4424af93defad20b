package unnamed;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.runelite.api.ChatLineBuffer;
import net.runelite.api.clan.ClanRank;
import net.runelite.api.hooks.Callbacks;
import net.runelite.api.widgets.Widget;

/**
 * The start class. An applet: the host gives it a window, calls init and start, and takes its
 * events through {@link #getCallbacks()}. The client thread sizes the canvas, registers the
 * input handlers and runs the main loop: {@link SampleRateAdjuster} paces it at 50 logic cycles a
 * second, each cycle advancing the loading stages, the login states or the game, and each frame
 * drawing the screen for the current game state.
 * <p>
 * The rest of the package keeps most of the client's state in the static fields below; int and
 * long fields that the files read through a multiplier are stored encoded, as those files expect.
 */
public class client extends Applet implements net.runelite.api.Client, Runnable, FocusListener, WindowListener {
	private static final long serialVersionUID = 1L;

	/** The running instance; null until the host has called init. */
	public static client instance;
	/** The canvas everything is drawn on; the layout sizes it to 765x503 or larger. */
	public static Canvas canvas;

	/** Receives the game's key events. */
	static final KeyInput keyInput = new KeyInput();

	/** Fixed-size mode: the canvas size when the layout is not resizable. */
	static final int FIXED_WIDTH = 765;
	static final int FIXED_HEIGHT = 503;
	/** One logic cycle every 20 ms; the pacer never sleeps less than 1 ms. */
	static final int CYCLE_MILLIS = 20;
	static final int MIN_SLEEP_MILLIS = 1;
	/** The client's build number, sent in the User-Agent of its web requests. */
	static final int BUILD = 1;

	// --- Client state (stored encoded where the files read it through a multiplier) ---

	public static int accountFlag;
	public static int accountType;
	public static int actionFlag;
	public static int actionParam;
	public static EventList actionQueue = new EventList();
	public static int allowedIndex;
	public static boolean alternateLayout;
	public static boolean alternateLogin;
	public static CachedArchive[] archives = new CachedArchive[23];
	static final boolean $assertionsOff = !client.class.desiredAssertionStatus();
	public static byte[] cachedBytes;
	public static SceneEntity callbackTarget;
	public static int cameraDistance;
	public static boolean cameraHeightAbsolute;
	public static int cameraMode;
	public static int cameraOffsetZ;
	public static int cameraPitch;
	public static Interpolation cameraPitchSource;
	public static boolean cameraPositionAnimated;
	public static Sized cameraPositionSource;
	public static boolean cameraRotationAnimated;
	public static CameraControl cameraSettings = new CameraControl();
	public static int cameraSpeed;
	/**
	 * The camera's followed point (the local player, or the actor client.followTargetIndex names):
	 * x and y in scene units (read times -43096211 / 2125579783) and its ground height (cameraZ,
	 * read times 871036229). ObjectDefinition.moveCamera writes it each cycle; the scene draw (the
	 * roof test and the focal point), the minimap and its clicks centre on it.
	 */
	public static int cameraX;
	public static int cameraY;
	public static int cameraYaw;
	public static Interpolation cameraYawSource;
	public static int cameraZ;
	public static int canvasWidth;
	/** The colours of the chat colour prefixes, in StringTable's order: yellow, red, green, cyan, purple, white. */
	public static int[] chatColors = {0xFFFF00, 0xFF0000, 0x00FF00, 0x00FFFF, 0xFF00FF, 0xFFFFFF};
	public static int chatCounter;
	public static int chatCounterB;
	public static int[] chatOffsets = new int[8];
	public static String[] chatTitles = new String[8];
	public static boolean[] chatVisible = new boolean[8];
	public static ClanChat[] clanChats = new ClanChat[3];
	public static SceneEntity clickedEntity;
	public static SceneEntity clickEntity;
	public static int clientState;
	public static ArrayList<CountChecker> countCheckers = new ArrayList<CountChecker>();
	public static int countCheckerTotal;
	public static PendingAction currentAction;
	public static int currentCycle;
	public static int[] currentLevels = new int[25];
	public static int currentSlot;
	/** The world view the local player is in (read times -1898935733): -1, the top-level view. */
	public static int currentWorldViewId = -1 * -307466397;
	public static int cycle;
	public static int cycleCount;
	public static int cycleOffset;
	public static boolean debugMode;
	public static int defaultZoomSetting;
	public static int destinationX;
	public static int destinationY;
	public static int destX;
	public static int destY;
	public static int disableChatEffects;
	public static SceneEntity dragArea;
	public static int dragAreaX;
	public static int dragAreaY;
	public static SceneEntity draggedWidget;
	public static boolean dragMoved;
	public static int dragOffset;
	public static int dragOffsetX;
	public static int dragOffsetY;
	public static int drawCycle;
	/**
	 * The logic cycles run since the last frame (read times 1966510935), set by run for the frame's
	 * scene pass: spot animations and textures advance by it. It is 0 while the cycles run, so the
	 * scene pass that doCycle also runs does not advance them a second time.
	 */
	public static int elapsedCycles;
	public static EntityLookup entityLookup = new EntityLookup();
	public static LinkedCache entryCache = new LinkedCache(64);
	public static int entryChangeCycle;
	public static int entryCount;
	public static int[] entryHeight = new int[100];
	public static boolean[] entryHit = new boolean[100];
	public static int entryTotal;
	public static int[] entryWidth = new int[100];
	public static int[] entryX = new int[100];
	public static int[] entryY = new int[100];
	public static EventList eventQueue = new EventList();
	public static int[] experience = new int[25];
	public static int failures;
	public static int fastCameraSpeed;
	public static boolean featureEnabled;
	public static int featureFlags;
	public static KeyboardBuffer flagTable = new KeyboardBuffer();
	public static int focusedLevel;
	public static int focusedPlayerIndex;
	public static int focusedWorldViewId;
	public static int followedIndex;
	public static int followTargetIndex;
	/** The world view of the followed actor (read times 400176273): the top-level view, -1, until something sets it. */
	public static int followWorldId = -1 * 381160561;
	public static LinkedCache fontCache = new LinkedCache(20);
	public static boolean forceZoomedMinimap;
	public static int fps;
	public static int frameCount;
	public static int frameCountA;
	public static int frameCountB;
	public static int frameCycle;
	public static boolean freeCameraActive;
	public static int gameState;
	public static NodeHashTable groupAttachments = new NodeHashTable(8);
	public static boolean hasPendingAction;
	public static boolean hasTarget;
	public static boolean highMode;
	public static LinkedCache holders = new LinkedCache(64);
	public static SceneEntity hookedWidget;
	public static boolean hoverFlag;
	public static int hoverX;
	public static int hoverY;
	public static int idleTicks;
	public static int idleTimerA;
	public static int idleTimerB;
	public static int idleTimerC;
	public static int initialState;
	public static boolean inputBlocked;
	public static SceneEntity interactEntity;
	public static int invCounter;
	public static int[] invIds = new int[32];
	public static boolean isDragging;
	public static boolean isLoading;
	public static int itemSelectionState;
	public static int iv;
	public static int lastMouseX;
	public static int lastMouseY;
	public static int layoutType;
	public static int[] levels = new int[25];
	public static int linkLimit;
	public static HashMap loadedFonts;
	/** Makes the login's Loader at the loading stage; the stage then fills in its hash seed and session id. */
	public static LoaderSource loaderFactory = new LoaderSource() {
		public Loader getLoader(byte index) {
			return new Loader();
		}

		public Loader getDefaultLoader() {
			return new Loader();
		}
	};
	public static boolean loadingFlag;
	public static boolean loadingPending;
	public static int loadingStage;
	public static LoadingState loadingState;
	public static int loadStage;
	public static PlayerAppearance localAppearance = new PlayerAppearance();
	public static Packet2 localInfo;
	public static int localOwnerId;
	public static int localPlayerIndex = 684314599;
	public static int localPlayerX;
	public static int localPlayerY;
	public static Packet2 localTarget;
	public static ClientLogger logger = new ClientLogger();
	public static int loginFlags;
	public static String loginMessage;
	public static LoginState loginScreen;
	public static int loginSeq;
	public static LoginState loginState;
	public static int loginStep;
	public static int logoutTimer;
	public static boolean lowDetail;
	public static boolean lowMemory;
	public static boolean lowPriorityEnabled;
	public static ChunkLoader mapLoader;
	public static int mapLoadTarget;
	public static boolean maskFlagEnabled;
	public static NodeHashTable masks = new NodeHashTable(512);
	public static int memberLevel;
	public static boolean instanced;
	public static WidgetUtil menu = new WidgetUtil(false);
	public static int menuCounter;
	/** The chosen target option's menu verb (SceneObjectLayer, option 10); the target entries read it. */
	public static String menuDescription;
	public static boolean menuLocked;
	public static boolean menuOpen;
	public static String menuTarget;
	public static String messageFilter = "";
	public static Sprite minimapSprite;
	public static Object minimapState;
	public static double minimapZoom;
	public static int missingLocCount;
	public static int modelFlags;
	public static int modeValue;
	public static boolean monoAudio;
	public static int mouseX;
	public static int mouseY;
	public static int moveAngle;
	public static int moveSpeed;
	public static int moveVertical;
	public static int nameFlags;
	public static SceneData nestedSceneData;
	public static int nodeCount;
	public static int[] nodeKeysA = new int[128];
	public static int[] nodeKeysB = new int[128];
	public static LinkedCache objectCache = new LinkedCache(64);
	// The slots that the offer ops (3903-3913) read: an empty offer (state 0) each until GE_OFFER fills it.
	public static ExchangeOffer[] offers = java.util.stream.Stream.generate(ExchangeOffer::new).limit(8).toArray(ExchangeOffer[]::new);
	public static int offsetX;
	public static int offsetY;
	public static int optionFlags;
	/**
	 * The orientation (0 facing south, as ByteArrayReleaser.packDelta gives it) of each 3-bit
	 * direction, in the order PlayerManager decodes steps: dx,dy = -1,-1; 0,-1; 1,-1; -1,0; 1,0;
	 * -1,1; 0,1; 1,1.
	 */
	public static int[] orientations = {256, 0, 1792, 512, 1536, 768, 1024, 1280};
	public static int[] overheadColor = new int[50];
	public static int[][] overheadColors = new int[50][];
	public static int overheadCount;
	public static int[] overheadCycle = new int[50];
	public static int overheadDrawX;
	public static int overheadDrawY;
	public static int[] overheadEffect = new int[50];
	public static int[] overheadHalfWidth = new int[50];
	public static int[] overheadHeight = new int[50];
	public static String[] overheadText = new String[50];
	public static int[] overheadX = new int[50];
	public static int[] overheadY = new int[50];
	public static boolean overlayEnabled;
	public static StreamWriter packetWriter;
	public static int pathSpeedBase;
	public static boolean pending;
	public static SceneEntity pendingComponent;
	public static int pendingCount;
	public static EventList pendingEvents = new EventList();
	public static int pendingFlag;
	public static int[] pendingIndices = new int[65536];
	public static int pendingLoads;
	public static LoadingState pendingMapState;
	public static EventList pendingScripts = new EventList();
	public static int pendingSpeed;
	public static SceneEntity pendingWidget;
	public static EventList pendingWidgets = new EventList();
	public static int pendingY;
	public static int pitchVelocity;
	public static PlayerManager playerIndexList = new PlayerManager();
	public static boolean preferenceFlag;
	public static int prefetchPrio_2;
	public static short primaryMax = 32767;
	public static short primaryMin = 1;
	public static int privilegeLevel;
	public static int publicChatMode;
	public static int queueCapacity = 540078390;
	public static boolean quitPending;
	public static int rectCount;
	public static int[] rectHeight = new int[100];
	public static boolean[] rectRedraw = new boolean[100];
	public static boolean[] rectUpdated = new boolean[100];
	public static int[] rectWidth = new int[100];
	public static int[] rectX = new int[100];
	public static int[] rectY = new int[100];
	public static boolean redrawAll;
	public static int redrawCycles;
	public static int[][][] regionChunks = new int[4][13][13];
	public static int removedCount;
	public static int[] removedIndices = new int[65536];
	public static int renderMode;
	public static int resetCycle;
	public static boolean resetFreeCamera;
	public static boolean resetPending;
	public static long resetTimestamp;
	public static boolean retriedLogin;
	public static int rootGroupId = 1752048033;
	public static int runEnergy;
	public static PlayerLoader scene = new PlayerLoader();
	public static boolean sceneLoaded;
	public static ScreenMode screenMode;
	public static int scriptCounter;
	public static int scriptPc;
	public static boolean scrollbarDragging;
	public static int scrollbarLightColor;
	public static int scrollbarShadowColor;
	public static int scrollbarThumbColor;
	public static int scrollbarTrackColor;
	public static int scrollDelta;
	public static int searchTable;
	public static short secondaryMax = 32767;
	public static short secondaryMin = 1;
	public static String selectedItemName;
	public static int selectedModifier;
	public static int selectedSlot;
	public static int selectedThing;
	public static boolean selectedThingActive;
	public static boolean selectionMode;
	public static int selfIndex;
	public static Session session = new Session();
	public static long sessionTime;
	public static boolean settingFlag;
	public static int[] shakeAmplitude = new int[5];
	public static int[] shakeCycle = new int[5];
	public static boolean[] shakeEnabled = new boolean[5];
	public static int[] shakeJitter = new int[5];
	public static int[] shakeSpeed = new int[5];
	public static StringDecoder sharedDecoder = new CounterHolder();
	public static boolean showFocusEntity;
	public static boolean showOverlay;
	public static short sizePrimary = 256;
	public static short sizeSecondary = 256;
	public static Utf8Encoder socket;
	public static int specialAreaFlag;
	public static LinkedCache spriteCache = new LinkedCache(64);
	public static LinkedCache spriteMap = new LinkedCache(64);
	public static int statCounter;
	public static TileConstant state = TileConstant.FIRST;
	public static int stateTimer;
	public static int[] statIds = new int[32];
	public static boolean statusFlag;
	public static int storedActiveId = 870061477;
	public static int storedAlternateId = -1092146697;
	public static int targetCycles;
	public static SceneEntity targetEntity;
	public static int targetId;
	public static int targetIndex;
	public static int targetPlayerIndex;
	public static int targetState;
	public static int targetX;
	public static int targetY;
	public static TextRenderer textInputRenderer = new TextRenderer();
	public static boolean throttleEnabled;
	public static int[][][] primaryRegionChunks = new int[4][13][13];
	public static CycleTimer timer = new CycleTimer();
	public static int timerA;
	public static int timerB;
	public static int timerC;
	public static int timerD;
	public static int timerE;
	public static int timerF;
	public static int timerG;
	public static int timerH;
	public static int timerMark;
	public static int tooltipDelay;
	public static int tooltipTimer;
	public static SceneEntity tooltipWidget;
	public static SceneData topLevelSceneData;
	public static int tradeChatMode;
	public static int updatedCount;
	public static int[] updatedIndices = new int[65536];
	public static int[] varpIds = new int[32];
	public static int viewPlane;
	public static int viewportHeight;
	public static int viewportWidth;
	public static int viewportX;
	public static int viewportY;
	public static int viewportZoom;
	public static int weight;
	public static ArrayList widgetIds = new ArrayList();
	public static NodeHashTable widgetNodes = new NodeHashTable(8);
	/** The Grand Exchange history sort by world (script op 3916). */
	public static ComparatorRegistryHolder worldComparator = new ComparatorRegistryHolder();
	public static int worldFlags;
	public static int worldId;
	public static WorldViewListener worldViewListener;
	public static int[][] xteaKeys;
	public static int yawVelocity;
	public static short zoomPrimary = 256;
	public static short zoomSecondary = 320;
	public static int zoomSetting;

	/** The host's view of the client: events, errors and the overhead drawer. */
	final Callbacks callbacks = new Callbacks();
	/** Op budgets that raise the script interpreter's own (see FriendsIgnoreManager); 0 keeps them. */
	public int scriptOpLimit;
	public int scriptWarnLimit;
	/** Data handed to the client thread that it has not taken yet, or null. */
	Object pendingData;
	/** Runs work off the client thread, such as writing the preferences file. */
	final ExecutorService taskExecutor = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "Client tasks");
		// A daemon thread, so pending tasks never keep the JVM running; the single thread runs
		// tasks in the order they are submitted.
		thread.setDaemon(true);
		return thread;
	});
	/** Draws the frame buffer onto the canvas. */
	CanvasRaster raster;
	volatile Thread clientThread;
	volatile boolean stopping;

	/**
	 * Called by the host (or an applet container) once, before start. Makes this the running
	 * instance and puts the canvas in the applet.
	 */
	@Override
	public void init() {
		// Set first, so code reached from the rest of init can find the instance.
		instance = this;
		Connection.client = this;
		// The world list and the web services are fetched on this worker; -Dclient.worldListUrl
		// points the world list at a server on this machine.
		UrlFetcher.instance = new HttpFetcher(BUILD);
		packetWriter = new StreamWriter();
		socket = new Utf8Encoder();
		// Sound output: each SoundChannel the loading stage opens is a DefaultSoundChannel.
		SceneBuffer.channelProvider = new RenderFactory();
		OptionSlot.text = System.getProperty("client.worldListUrl", "http://localhost/worldlist.ws");
		// The social and map state: the friends and ignore lists (names cleaned as player names),
		// the game's preferences namespace (the one the disk cache is opened with) and the map loader.
		LazyLoader.sharedCache = new FriendsIgnoreManager(ErrorWrapper.cache);
		TitleSetting.handler = new ConfigRegistry("game");
		mapLoader = new ChunkLoader();
		// The top-level world view: 104 by 104 tiles, drawn out to 25 tiles.
		LoginState.defaultHandler = entityLookup.createRootView(104, 104, 25, 0);
		// With no layout manager the canvas keeps the bounds that resizeCanvas gives it.
		setLayout(null);
		setBackground(Color.black);
		canvas = new Canvas();
		canvas.setBackground(Color.black);
		// Lets Tab reach the key listener instead of moving focus.
		canvas.setFocusTraversalKeysEnabled(false);
		// The fixed size holds until run calls resizeCanvas.
		canvas.setSize(FIXED_WIDTH, FIXED_HEIGHT);
		add(canvas);
		Connection.clipboardHandle = canvas;
		Keyboard.instance = flagTable;
	}

	/** Starts the client thread; later calls do nothing while it runs. */
	@Override
	public synchronized void start() {
		// Synchronized with the null check, so two calls cannot start two threads.
		if (clientThread == null) {
			// Cleared before the thread starts, so a flag left by an earlier destroy does not end
			// the new loop at once.
			stopping = false;
			clientThread = new Thread(this, "Client");
			clientThread.start();
		}
	}

	/** Ends the main loop and waits for the client thread to finish. */
	@Override
	public void destroy() {
		stopping = true;
		Thread thread = clientThread;
		// Joining its own thread would wait forever, so a destroy from the client thread only sets
		// the flag.
		if (thread != null && thread != Thread.currentThread()) {
			try {
				// Waits 5 seconds at most; the thread is forgotten either way.
				thread.join(5000L);
			} catch (InterruptedException e) {
				// Restores the interrupt status that the catch cleared.
				Thread.currentThread().interrupt();
			}
		}
		clientThread = null;
	}

	/** The applet is painted by the client thread; the container only asks for a full redraw. */
	@Override
	public void update(Graphics g) {
		// The default update clears the background before painting; going straight to paint avoids
		// that.
		paint(g);
	}

	@Override
	public void paint(Graphics g) {
		// Only flags the redraw; the client thread draws the next frame whole.
		redrawAll = true;
	}

	/**
	 * The client thread: sets up the canvas, input and frame buffer, then runs the main loop until
	 * destroy. Every iteration the pacer sleeps out the rest of the 20 ms cycle and says how many
	 * logic cycles are due; those run, then one frame is drawn.
	 */
	@Override
	public void run() {
		try {
			canvas.addKeyListener(keyInput);
			canvas.addFocusListener(keyInput);
			// The text fields cut, copy and paste through the canvas's system clipboard.
			Connection.clipboardHandle = canvas;
			canvas.addFocusListener(this);
			EntityLookup.addListeners(canvas, 0);
			StatBlock.applyLayout(1, (byte) 1);
			resizeCanvas();
			canvas.requestFocus();
			// The disk cache: the store files in the cache folder, before any archive is made.
			NpcOverrideData.initFileCache("game", null, "live", 1, 26, -1240420169);
			// The preferences (remembered name, trusted devices, volumes) from the preferences file.
			AccountState.settings = OptionSlot.loadConfigFile((short) 0);
			// The sound-effect queue (script sounds, and animation-frame sounds through the frame listener).
			PriceComparator.lookup = new SoundQueue(AccountState.settings);
			// Made after the sound queue it wraps, which needs the settings loaded just above.
			WidgetTables.scratchBuffer = new ScratchBuffer(PriceComparator.lookup);
			SampleRateAdjuster pacer = new SampleRateAdjuster();
			while (!stopping) {
				// After a slow frame several cycles come due at once; they run back to back before
				// the next frame.
				int cycles = pacer.sleepTicks(CYCLE_MILLIS, MIN_SLEEP_MILLIS, -1372493434);
				for (int i = 0; i < cycles; i++) {
					doCycle();
				}
				elapsedCycles = cycles * 1527777383;
				drawFrame();
				elapsedCycles = 0;
			}
		} catch (Throwable t) {
			// Any error ends the main loop; it is reported, not rethrown, and the thread then
			// ends.
			reportError("client thread", t);
		}
	}

	/** Fits the canvas to the applet, at least 765x503, and gives the frame buffer its size. */
	void resizeCanvas() {
		// The canvas never shrinks below the fixed size: a 700x600 applet gets a 765x600 canvas,
		// the part beyond the applet clipped.
		int width = Math.max(FIXED_WIDTH, getWidth());
		int height = Math.max(FIXED_HEIGHT, getHeight());
		canvas.setBounds(0, 0, width, height);
		// Stored encoded, as their readers expect.
		canvasWidth = width * -1494543459;
		SearchResults.viewHeight = height * -636975715;
		// The frame buffer is remade only when the size changes, so a steady size keeps its pixels
		// and Interpolation.spriteCache.
		if (raster == null || raster.getWidth() != width || raster.getHeight() != height) {
			raster = new CanvasRaster(width, height, canvas);
			raster.uploadAll();
			// The minimap rebuild and the title fire draw into other targets and then make this
			// one the render target again through Interpolation.spriteCache.
			Interpolation.spriteCache = raster;
		}
	}

	/**
	 * One logic cycle: the input of the last cycle is taken, then the current game state
	 * advances: the loading stages while loading (states 0 and 5, which end in the title screen),
	 * the world while logged in (30).
	 */
	void doCycle() {
		// The counter moves first, so everything in this cycle sees the new value.
		cycle += -1510611263;
		timer.tick();
		// Input is settled before the state handlers read it.
		KeyboardBuffer.resetState(flagTable);
		AscendingComparator.commitPending(0);
		RequestWorker.processResponses();
		UpdateConnection.process();
		// States without a branch here do only the common steps and the music queue.
		int state = gameState * 258007965;
		if (state == 0 || state == 5) {
			NodeIterator2.progressLoading((byte) 0);
		} else if (state == 10 || state == 11) {
			// The world select (SessionConfig.ready while it is open) takes the title screen's
			// keys and clicks; else the login box does (11: the authenticator code).
			if (SessionConfig.ready) {
				LoginScreen.hoverWorld();
				WorldUpdater.handleWorldSelectInput(null, 0);
			} else {
				LoginScreen.handleInput();
			}
		} else if (state == 20) {
			LoginSession.process();
		} else if (state == 25) {
			// Polled each cycle while a map load runs; beginMapLoad set the flag.
			if (loadingFlag) {
				WorldComparator.beginLoad(ServerTargets.cachedTarget, 0);
			}
		} else if (state == 30) {
			// The same poll as in state 25, so a load started in game also progresses.
			if (loadingFlag) {
				WorldComparator.beginLoad(ServerTargets.cachedTarget, 0);
			}
			FeatureToggle.readPackets();
			// Friends' login/logout changes that have stood past their delay become notices.
			LazyLoader.sharedCache.purgeStaleEntries();
			// The client variables go to their file once changed and a minute has passed.
			VarCache.saveStatic(PrefTables.varCache, -1567823832);
			// The local player exists once the server's first packets have been read.
			if (LocalPlayer.localPlayer != null) {
				AscendingComparator.updateWorld(0);
			}
			// The players and the NPCs in view step along their paths, a cycle at a time, then turn
			// and animate. The NPCs are taken by each view's list of those in it: a removed NPC
			// stays in the view's table.
			for (int i = 0; i < playerIndexList.activeCount * -1912688021; i++) {
				for (Object member : playerIndexList.players[playerIndexList.activeIndices[i]].members) {
					Player player = (Player) member;
					SoundChannel.updateMover(player, 0);
					Matrix42.updateEntity(player.getView((short) 0), player, cycle * 1224452417, 0);
				}
			}
			for (Object view : entityLookup) {
				Renderer renderer = (Renderer) view;
				for (int i = 0; i < renderer.npcs.size((short) 0); i++) {
					Npc npc = (Npc) renderer.npcs.get(renderer.npcs.get(i, 0));
					SoundChannel.updateMover(npc, 0);
					Matrix42.updateEntity(renderer, npc, cycle * 1224452417, 0);
				}
			}
			// Overhead chat counts down its cycles and is dropped at 0 (RenderFactory).
			RenderFactory.tickTimers(0);
			// The click of this cycle: the right-click menu is built, opened or acted on (walk,
			// interface options), the interfaces take their clicks.
			MenuAction.process();
			// A logout asked for by script op 5630 or a logout button (ActionHandler, type 205).
			if (pendingFlag != 0 && packetWriter.socket != null) {
				// Cleared before the logout is sent, so it goes once; with no socket the request
				// waits until there is one.
				pendingFlag = 0;
				FeatureToggle.logout(packetWriter);
			}
			// The camera eases toward the player it follows and takes the arrow keys.
			if (LocalPlayer.localPlayer != null) {
				ObjectDefinition.moveCamera(0);
			}
			updateSound();
		}
		// The music task queue (song starts, fades, jingles) advances in every state.
		MidiManager.processQueue();
	}

	/**
	 * The sound of one logged-in cycle: the ambient sounds of a map left (Renderer.clearScene) or
	 * of a logout fade out, the queued sound effects are started on the sound-effect mixer, and
	 * the ambient sounds follow the local player (one cycle passed).
	 */
	static void updateSound() {
		for (AmbientSoundSource dropped = (AmbientSoundSource) AmbientSoundSource.soundQueue.peekNextFront(); dropped != null; dropped = (AmbientSoundSource) AmbientSoundSource.soundQueue.nextCursorFront()) {
			dropped.fadeOutAndRemove((byte) 0);
		}
		boolean streamFlag = ClientSettings.isAmbientEnabledStatic(AccountState.settings, 579826403);
		JsonContent.updateSoundEffects(PriceComparator.lookup, entityLookup, ConfigRunner.configRoot, Settings.soundEffectArchive, AccountState.settings, streamFlag, 65535);
		if (LocalPlayer.localPlayer != null) {
			Vector32 listener = entityLookup.getCameraLocation((byte) 0);
			// The listener's coordinates are truncated to ints.
			AmbientSoundSource.updateAll(entityLookup.getActiveWorldEntity(0), LocalPlayer.localPlayer.plane * 212511775, (int) listener.x, (int) listener.y, 1);
			// The camera location is pooled; it goes back once its coordinates are read and must
			// not be kept.
			Vector32.release(listener, 0);
		}
	}

	/**
	 * Draws one frame for the current game state, the title and login screens (states 10 to 24)
	 * and the scene from map loading on (25 and up; in game, once the server opened a root
	 * interface, that interface with the scene in it), and copies it to the canvas. While loading,
	 * the loading stages draw their own progress.
	 */
	void drawFrame() {
		// The size is checked every frame, so a resized applet is fitted before anything is drawn.
		if (getWidth() != canvas.getWidth() || getHeight() != canvas.getHeight()) {
			resizeCanvas();
		}
		int state = gameState * 258007965;
		if (state == 30) {
			// The minimap image is rebuilt when the plane changed; this leaves the frame buffer as
			// the render target again.
			AmbientSoundSource.redrawMinimap((short) 0);
		}
		raster.uploadAll();
		// Stored encoded; -1 means no root interface is open.
		int root = rootGroupId * -1455555169;
		if (state == 30 && root != -1) {
			// The root interface the server opened (IF_OPENTOP), the whole canvas: the scene is
			// drawn by its viewport component (content type 1337). Its top components take the
			// rect slots from 0 each frame.
			rectCount = 0;
			// the components' animations (model components) go on by the cycles this frame follows
			TileRotations.advanceInterfaceAnimations(root, 0);
			ItemDefinition.drawInterface(root, 0, 0, raster.getWidth(), raster.getHeight(), 0, 0, -1, (byte) -1);
		} else if (state >= 25) {
			// Until the local player exists nothing is drawn into the frame buffer.
			if (LocalPlayer.localPlayer != null) {
				LandscapeBuilder.drawScene(0, 0, raster.getWidth(), raster.getHeight(), (byte) 1);
			}
		} else if (state >= 10 && !SessionConfig.ready) {
			// closeWorldSelect clears SessionConfig.ready and draws the title art, so it runs
			// only while the world select is shut; the login box is drawn over the title art.
			SceneRenderer2.closeWorldSelect(76880915);
			LoginScreen.draw();
		} else if (state >= 10) {
			LoginScreen.drawWorldSelect();
		}
		if (state == 30 && menuOpen) {
			// The open right-click menu, over everything else.
			MenuAction.draw();
		}
		raster.plotPoint(0, 0);
		// Drawn straight on the canvas after the copy, so the bar sits over the frame.
		if (state < 10) {
			drawLoadingBar(FileUtils.loadingPercent, FileUtils.loadingText);
		}
	}

	/**
	 * Draws the progress of the loading stages (FileUtils.showProgress) on the canvas: a bar of
	 * percent out of 100 with the stage's text in it. No font of the game is loaded yet, so it
	 * uses the canvas's own.
	 */
	void drawLoadingBar(int percent, String text) {
		Graphics g = canvas.getGraphics();
		// getGraphics gives null while the canvas is not displayable; that frame's bar is skipped.
		if (g == null) {
			return;
		}
		try {
			// The box is centred: on a 765x503 canvas it starts at 230, 233.
			int x = canvas.getWidth() / 2 - 152;
			int y = canvas.getHeight() / 2 - 18;
			g.setColor(Color.black);
			g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
			g.setColor(new Color(140, 17, 17));
			g.drawRect(x, y, 303, 33);
			// At 100 the fill is 300 wide, from x + 2 to x + 302, inside the frame's right edge at
			// x + 303.
			g.fillRect(x + 2, y + 2, percent * 3, 30);
			g.setColor(Color.white);
			String line = text == null ? "" : text;
			// Centred across a 304-pixel span; the baseline sits 22 below the box top.
			g.drawString(line, x + (304 - g.getFontMetrics().stringWidth(line)) / 2, y + 22);
		} finally {
			// Disposed in finally, since each getGraphics call makes a new context.
			g.dispose();
		}
	}

	@Override
	public void focusGained(FocusEvent e) {
		// Regained focus redraws the whole frame.
		redrawAll = true;
	}

	@Override
	public void focusLost(FocusEvent e) {
	}

	/** Closing the window ends the client. */
	@Override
	public void windowClosing(WindowEvent e) {
		destroy();
	}

	@Override
	public void windowOpened(WindowEvent e) {
	}

	@Override
	public void windowClosed(WindowEvent e) {
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	@Override
	public void windowActivated(WindowEvent e) {
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
	}

	// --- What the host calls on the running instance ---

	public Callbacks getCallbacks() {
		return callbacks;
	}

	/** The settings kept in the preferences file. */
	public ClientSettings getPreferences() {
		return AccountState.settings;
	}

	/** The current game state. */
	public int currentState() {
		return gameState * 258007965;
	}

	/** Called once the loading stages are over; the client keeps no state of its own to reset. */
	public void resetState(int guard) {
	}

	public boolean isClientThread() {
		// False for every thread after destroy, since clientThread is then null.
		return Thread.currentThread() == clientThread;
	}

	/** The loaded world list, or null before it has been fetched. */
	public FlagHolder[] getWorldList() {
		return ThreadLocker.worlds;
	}

	/** The chat lines of each message type that has had a message. */
	@SuppressWarnings("unchecked")
	public Map<Integer, ChatLineBuffer> getChatLineMap() {
		// The cast only retypes the map; callers see the live entries, not a copy.
		return (Map<Integer, ChatLineBuffer>) (Map<?, ?>) ItemRegistry.entries;
	}

	/** A parameter of the page or host that started the client, or null. */
	public String readParameter(String name) {
		return getParameter(name);
	}

	public Widget getWidget(int componentId) {
		// The single-type import makes this the host API's Widget, not this package's Widget.
		return (Widget) EntityRenderer2.spriteLoader.getEntryChecked(componentId, -1058167089);
	}

	public ItemDefinition getItemComposition(int itemId) {
		return ItemLoader.loadCachedEntry(itemId, 798406225);
	}

	@Override
	public int getCameraX() {
		// These read the camera fields of other classes, not client.cameraX and its neighbours,
		// each decoded with its own multiplier.
		return ActionHandler.cameraX * -1003238733;
	}

	@Override
	public int getCameraY() {
		return CameraCoords.cameraY * 1065097567;
	}

	@Override
	public int getCameraZ() {
		return CameraElevation.cameraZ * -1062572077;
	}

	@Override
	public int getCameraPitch() {
		return ViewAngles.cameraPitch * 608456507;
	}

	@Override
	public int getCameraYaw() {
		return Camera.cameraYaw * -1861130017;
	}

	@Override
	public int getScale() {
		return viewportZoom * 266199759;
	}

	@Override
	public int getViewportXOffset() {
		return viewportX * 1711904427;
	}

	@Override
	public int getViewportYOffset() {
		return viewportY * -1983286311;
	}

	@Override
	public int getViewportWidth() {
		return viewportWidth * -1809767725;
	}

	@Override
	public int getViewportHeight() {
		return viewportHeight * -1930198835;
	}

	// --- Static methods the files call ---

	/** Reports an error to the log and to the host. */
	public static void reportError(String message, Throwable error) {
		Bounds.logClientError(message, error, (short) 0);
	}

	public static void reportError(Throwable error) {
		Bounds.logClientError(null, error, (short) 0);
	}

	public static void logError(Throwable error) {
		Bounds.logClientError(null, error, (short) 0);
	}

	/** An environment variable, or null when it is not set or may not be read. */
	public static String getEnv(String name) {
		try {
			return System.getenv(name);
		} catch (SecurityException e) {
			return null;
		}
	}

	/** True when the host asked for this kind of drawing: bit 1 the overhead texts. All are on. */
	public static boolean hasFlag(int flag) {
		return true;
	}

	/** The host handles no script opcode itself, so none is skipped. */
	public static boolean skipOpcode(int opcode) {
		return false;
	}

	/** Script ops 3800 to 3899 have no handler; they report as not handled. */
	public static int runScriptOp(int opcode, OpcodeContext script, boolean flag, byte guard) {
		return JsonContent.runNoOp(opcode, script, flag, -197950972);
	}

	/** The tag that identifies a location in the scene: position, type, id and world view. */
	public static long computeTag(int plane, int x, int y, int type, boolean noInteract, int id, int worldViewId) {
		return RenderHelper.packKeyShifted(plane, x, y, type, noInteract, id, worldViewId);
	}

	/** The model of a static location, from its definition at the given shape and position. */
	public static Renderable2 createModel(ModelLoader loader, Geometry geometry, LocDefinition location, int[][] heights, int type, int orientation,
			int modelType, int modelOrientation, int plane, int x, int y, int centerX, int baseHeight, int centerY) {
		return location.createModel(modelType, modelOrientation, heights, centerX, baseHeight, centerY, (byte) -29);
	}

	/** Clears the area behind the 3D view to the colour. */
	public static void drawViewportBackground(int x, int y, int width, int height, int color) {
		RenderState.fillRect(x, y, width, height, color);
	}

	/**
	 * Draws what the fixed-zoom minimap (CameraOffset.drawMinimap) draws above its map image: its
	 * markers, at 4 pixels a tile (the scale is not read).
	 */
	public static void drawMinimapMarkers(SceneEntity entity, int x, int y, float scale) {
		Region area = SceneEntity.resolve(entity, EntityRenderer2.spriteLoader, false, (byte) 10);
		// A component that does not resolve draws no markers.
		if (area == null) {
			return;
		}
		// The yaw is masked to 0..2047.
		CameraOffset.drawMarkers(x, y, cameraYaw * 448267915 & 2047, area);
	}

	/** The world position of a local position in a view. */
	public static Vector32 toWorldPoint(Renderer view, int x, int y) {
		// The vector comes from the pool; the caller releases it.
		return Vector32.of((float) x, (float) y, 0.0F);
	}

	/**
	 * Starts a map load: the client shows the loading state, and polls the load
	 * (WorldComparator.beginLoad) until it finishes.
	 */
	public static void beginMapLoad(LoadingState loading) {
		// The state changes before the flag is set; doCycle polls the load in states 25 and 30
		// while the flag stays set.
		ClientUtils.advanceLoginState(25, (byte) 4);
		loadingFlag = true;
	}

	/**
	 * Takes over the tables of a finished load, builds its map into the view (on this thread),
	 * lets the world views run again and returns to the game.
	 */
	public static void finishLoad(LoadingState loading) {
		// The tables are restored even for a cancelled load; only the build is skipped.
		loading.snapshot.restore();
		if (!loading.cancelled) {
			loading.build();
		}
		// Views run again only after the build, and the game state becomes 30 last.
		entityLookup.paused = false;
		ClientUtils.advanceLoginState(30, (byte) 4);
	}

	/**
	 * Writes the exported preferences to the preferences file. Failures are dropped, as when
	 * ClientSettings saves.
	 */
	public static void writePreferences(Buffer data) {
		FileBackend file = null;
		try {
			file = CacheLoader.openPreferences("", TitleSetting.handler.cacheName, true, 1828513821);
			// Writes only the filled part of the buffer, up to its decoded position.
			FileBackend.writeTo(file, data.buffer, 0, data.position * 1342780201, (byte) 7);
		} catch (Exception e) {
		}
		// A separate try, so a failed write still closes the file.
		try {
			if (file != null) {
				file.closeFile(true, (byte) -11);
			}
		} catch (Exception e) {
		}
	}

	/** Identifies this run of the client: a hash of the instance's identity and start time. */
	public static int computeSessionId() {
		// Only the low 32 bits of nanoTime count; before init the instance is null and its
		// identity hash is 0.
		return System.identityHashCode(instance) ^ (int) System.nanoTime();
	}

	/** Sizes and places a component in its parent again after a script moved or sized it (script ops 1000, 1001). */
	public static void alignComponent(SceneEntity component, int guard) {
		int parentId = 866954779 * component.parentId;
		// A component without a parent (-1) is sized against the whole canvas.
		SceneEntity parent = parentId == -1 ? null : EntityRenderer2.spriteLoader.lookup(parentId, 1932726068);
		int width = parent == null ? canvas.getWidth() : 627778459 * parent.width;
		int height = parent == null ? canvas.getHeight() : -453512179 * parent.height;
		SoundChannel.updateWidget(component, width, height, false, 0);
		ComparatorRegistryHolder.layoutEntity(component, width, height, 0);
	}

	public static ClanRank getClanRank(byte rank) {
		return new ClanRank(rank);
	}

	// --- Hooks: the files call these where the host may watch. The host API has no event for
	// them, so they do nothing. ---

	public static void beforeDrawWidgets(SceneEntity[] entities, int from, int to, int layerId, int parentId, int clipLeft, int clipTop,
			int clipRight, int clipBottom, int baseX, int baseY, int rectIndex) {
	}

	public static void afterDrawWidgets(SceneEntity[] entities, int from, int to, int layerId, int parentId, int clipLeft, int clipTop,
			int clipRight, int clipBottom, int baseX, int baseY, int rectIndex) {
	}

	public static void prepareEntities(SceneEntity[] entities, int start, int end, int parentUid, int parentUidHigh, int clipLeft, int clipTop,
			int clipRight, int clipBottom, int baseX, int baseY) {
	}

	public static void beforeInterfaceDraw(int widgetId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY) {
	}

	public static void afterInterfaceDraw(int widgetId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY) {
	}

	public static void preUpdateNpcs(Renderer view, boolean extended, PacketBuffer2 buffer) {
	}

	public static void postUpdateNpcs(Renderer view, boolean extended, PacketBuffer2 buffer) {
	}

	public static void finishEntityUpdates(Renderer players, PacketBuffer2 packet, int version) {
	}

	public static void beginLoad(boolean members, PacketBuffer2 packet) {
	}

	public static void endLoad(boolean members, PacketBuffer2 packet) {
	}

	public static void beginRegionLoad(Renderer view, PacketBuffer2 packet) {
	}

	public static void endRegionLoad(Renderer view, PacketBuffer2 packet) {
	}

	/** The ambient sound of a loc that the map load placed (Resampler.addLocation), in the view of viewId. */
	public static void registerSpecialLocation(SceneData scene, int viewId, int plane, int x, int y, LocDefinition location, int orientation) {
		EntityLookup.getViewById(entityLookup, viewId, (byte) 0).addSound(plane, x, y, location, orientation, 0);
	}

	public static void refreshTile(Renderer view, int plane, int x, int y) {
	}

	/**
	 * Draws the minimap of the view around tile (tileX, tileY) into target at zoom pixels a tile,
	 * north up, shifted by the pixel offsets of the first tile. The pixels are taken from the
	 * 4-pixels-a-tile minimap image (CameraOffset.minimapImage, built for the current plane by
	 * AmbientSoundSource.redrawMinimap), where tile (x, y) starts at (48 + 4x, 460 - 4y).
	 */
	public static void renderMinimapArea(Renderer view, Sprite target, double zoom, int plane, int tileX, int tileY, int offsetX, int offsetY) {
		Sprite image = CameraOffset.minimapImage;
		int[] pixels = target.pixels;
		int width = target.width;
		int height = target.height;
		// No image, or a zoom of 0 or less, clears the target; this also keeps 128 / zoom from
		// dividing by zero.
		if (image == null || zoom <= 0.0D) {
			java.util.Arrays.fill(pixels, 0);
			return;
		}
		// Scene units per target pixel: at zoom 4.0 this is 32, one image pixel per target pixel.
		double unitsPerPixel = 128.0D / zoom;
		for (int py = 0; py < height; py++) {
			// Rows run from north (top) to south, so the last row is the southern edge.
			int worldY = (tileY << 7) + (int) ((height - 1 - py - offsetY) * unitsPerPixel);
			// 32 units make one image pixel and a tile is 128 units, so a tile spans 4 pixels.
			int sy = 464 - (worldY >> 5);
			for (int px = 0; px < width; px++) {
				int worldX = (tileX << 7) + (int) ((px - offsetX) * unitsPerPixel);
				// e.g. tileX 10, px 0 and offsetX 0 give worldX 1280 and sx 48 + 40 = 88, the 48 +
				// 4x of the method comment.
				int sx = 48 + (worldX >> 5);
				int colour = 0;
				// Pixels that fall outside the image come out 0.
				if (sx >= 0 && sy >= 0 && sx < image.width && sy < image.height) {
					colour = image.pixels[sx + sy * image.width];
				}
				pixels[px + py * width] = colour;
			}
		}
	}

	public static Object createMinimapState() {
		return new Object();
	}

	public static void prepareScript(OpcodeContext script) {
	}

	public static void completeGroup(int groupId) {
	}

	public static void varpChanged(int varp) {
	}

	public static void recordResponse(int code) {
	}

	public static void resizeViewport(int width, int height) {
	}

	public static void refreshLogin() {
	}

	public static void resetSession() {
	}

	public static boolean hasPendingLogin(Object connection, int guard) {
		return false;
	}

	/** Field hooks: each runs right after the field it is named for has been written. */
	public static void updateState(int index) {
	}

	public static void applyMode(int index) {
	}

	public static void clearStatics(int index) {
	}

	public static void clearBuffers(int index) {
	}

	public static void clearLoginResponse(int index) {
	}

	public static void resetStatus(int index) {
	}

	public static void refreshView(int index) {
	}

	public static void this_finalize(int index) {
	}

	public static void onCameraDistanceChanged(int index) {
	}

	public static void onFocusXChanged(int index) {
	}

	public static void onFocusYChanged(int index) {
	}

	public static void onFocusZChanged(int index) {
	}

	public static void onPitchChanged(int index) {
	}

	public static void onPitchVelocityChanged(int index) {
	}

	public static void onTitleBackgroundLoaded(int index) {
	}

	public static void onTitleBackgroundMirrored(int index) {
	}

	public static void onLoginFieldsCleared(int index) {
	}

	/** Told when a world view is despawned; none is set by default. */
	public interface WorldViewListener {
		void despawnWorldView(Renderer view);
	}
}
