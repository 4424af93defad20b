/*
 * Holds two width-by-depth int grids (flags and distances), two queue arrays of equal length, a
 * mask derived from that length and an origin pair, with reset methods that refill the grids and
 * accessors that hand back the live arrays, so callers share and write the same storage. Origin
 * and mask fields are stored multiplied by fixed constants, and every getter multiplies by another
 * constant instead of returning the field. The class also carries static helpers that share no
 * state with the grid: descriptor-to-Class lookup, script opcodes 2800 to 2802 working on the
 * interpreter stacks, child slot preparation, NPC update bit reading, a menu entry pass-through
 * and action callback dispatch. Each wrapped method turns a RuntimeException into one from
 * ErrorWrapper.wrapError tagged with a short method label.
 */
package unnamed;

import net.runelite.api.widgets.JavaScriptCallback;

public class PathGrid {
   /**
    * Sets every flag to 0 and every distance to 99999999, indexing distances with the bounds of
    * flags, which works because the constructor gives both grids the same shape.
    */
   void reset() {
	   for(int x = 0; x < this.flags.length; ++x) {
		   for(int y = 0; y < this.flags[x].length; ++y) {
			   this.flags[x][y] = 0;
			   this.distances[x][y] = 99999999;
		   }
	   }
   }

   /**
    * Multiplies each coordinate by a fixed constant with int wrap-around; the getters multiply by
    * different constants, so read the origin through them, not through the fields.
    */
   void setOrigin(int x, int y) {
	   this.originX = x * -106528103;
	   this.originY = y * -1499558157;
   }

   /**
    * Returns the distances array itself, not a copy, so the caller's writes land in this grid.
    */
   int[][] getDistances(int dummy) {
	   try {
		   return this.distances;
	   } catch (RuntimeException runtimeexception) {
		   throw ErrorWrapper.wrapError(runtimeexception, "kr.al(" + ')');
	   }
   }

   int[] getQueueX() {
	   return this.queueX;
   }

   /**
    * Gives the same value as getMask, getMaskChecked and getMaskValue.
    */
   int getMaskAlt(int dummy) {
	   try {
		   return 1733223535 * this.mask;
	   } catch (RuntimeException runtimeexception) {
		   throw ErrorWrapper.wrapError(runtimeexception, "kr.ab(" + ')');
	   }
   }

   /**
    * Same sweep as reset, but the distance fill value is -325965453 instead of 99999999.
    */
   void resetWithSentinel() {
	   for(int x = 0; x < this.flags.length; ++x) {
		   for(int y = 0; y < this.flags[x].length; ++y) {
			   this.flags[x][y] = 0;
			   this.distances[x][y] = -325965453;
		   }
	   }
   }

   /**
    * Returns the depth, the length of the first column; a grid of width 0 makes flags[0] throw
    * ArrayIndexOutOfBoundsException, which is wrapped.
    */
   public static int getRowLength(PathGrid pathgrid, int dummy) {
	   // a null grid is dereferenced on purpose and fails here
	   if(null == pathgrid) {
		   return pathgrid.getMaskAlt(dummy);
	   }
	   try {
		   return pathgrid.flags[0].length;
	   } catch (RuntimeException runtimeexception) {
		   throw ErrorWrapper.wrapError(runtimeexception, "kr.ad(" + ')');
	   }
   }

   /**
    * Width by depth; all three reset methods set every cell to 0.
    */
   final int[][] flags;
   /**
    * Same shape as flags; refilled with 99999999 by reset and resetChecked, and with -325965453 by
    * resetWithSentinel.
    */
   final int[][] distances;
   final int[] queueY;
   final int[] queueX;
   /**
    * Set once in the constructor from the queue length, so it stays tied to queueX.length and
    * queueY.length.
    */
   final int mask;
   int originX;
   int originY;
   static final int DEFAULT_SIZE = 8;

   /**
    * Both grids are width by depth, and each queue array has the length Buffer3.tableSizeFor
    * gives for a quarter of the cell count; an 8 by 8 grid asks for 16.
    */
   PathGrid(int width, int depth) {
	   this.flags = new int[width][depth];
	   this.distances = new int[width][depth];
	   // The quarter uses integer division, so a 3 by 3 grid asks for 9 / 4 = 2, and depth * width
	   // is a plain int product.
	   int value = Buffer3.tableSizeFor(depth * width / 4, (byte) -41);
	   this.queueX = new int[value];
	   this.queueY = new int[value];
	   // the mask is kept multiplied by an obfuscation key
	   this.mask = (value - 1) * -1899562353;
   }

   /**
    * Maps the descriptors B, I, S, J, Z, F, D, C and the word "void" to their primitive Class
    * objects, so "I" gives int.class; every branch except S and F throws IllegalStateException
    * when b is 1.
    */
   static Class classForDescriptor(String descriptor, byte b) throws ClassNotFoundException {
	   try {
		   if(descriptor.equals("B")) {
			   if(b == 1) {
				   throw new IllegalStateException();
			   } else {
				   return Byte.TYPE;
			   }
		   } else if(descriptor.equals("I")) {
			   if(b == 1) {
				   throw new IllegalStateException();
			   } else {
				   return Integer.TYPE;
			   }
		   } else if(descriptor.equals("S")) {
			   return Short.TYPE;
		   } else if(descriptor.equals("J")) {
			   if(b == 1) {
				   throw new IllegalStateException();
			   } else {
				   return Long.TYPE;
			   }
		   } else if(descriptor.equals("Z")) {
			   if(b == 1) {
				   throw new IllegalStateException();
			   } else {
				   return Boolean.TYPE;
			   }
		   } else if(descriptor.equals("F")) {
			   return Float.TYPE;
		   } else if(descriptor.equals("D")) {
			   if(b == 1) {
				   throw new IllegalStateException();
			   } else {
				   return Double.TYPE;
			   }
		   } else if(descriptor.equals("C")) {
			   if(b == 1) {
				   throw new IllegalStateException();
			   } else {
				   return Character.TYPE;
			   }
		   } else if(descriptor.equals("void")) {
			   if(b == 1) {
				   throw new IllegalStateException();
			   } else {
				   return Void.TYPE;
			   }
		   } else {
			   // Any other text goes to Class.forName; ClassNotFoundException is checked, not a
			   // RuntimeException, so it passes the catch unwrapped to the caller.
			   return Class.forName(descriptor);
		   }
	   } catch (RuntimeException runtimeexception) {
		   throw ErrorWrapper.wrapError(runtimeexception, "kr.ah(" + ')');
	   }
   }

   /**
    * Same stored form as setOrigin, with the exception wrapping added.
    */
   void initOrigin(int x, int y, int dummy) {
	   try {
		   this.originX = x * -106528103;
		   this.originY = y * -1499558157;
	   } catch (RuntimeException runtimeexception) {
		   throw ErrorWrapper.wrapError(runtimeexception, "kr.ax(" + ')');
	   }
   }

   int getOriginY() {
	   return -148489669 * this.originY;
   }

   int getOriginYChecked(int dummy) {
	   try {
		   return -148489669 * this.originY;
	   } catch (RuntimeException runtimeexception) {
		   throw ErrorWrapper.wrapError(runtimeexception, "kr.af(" + ')');
	   }
   }

   /**
    * Width is the first dimension of flags; depth is the length of each column.
    */
   int getWidth(int dummy) {
	   try {
		   return this.flags.length;
	   } catch (RuntimeException runtimeexception) {
		   throw ErrorWrapper.wrapError(runtimeexception, "kr.ao(" + ')');
	   }
   }

   /**
    * Same fill as reset; with dummy 1342780201 it throws IllegalStateException on the first
    * column, while a grid of width 0 returns without throwing.
    */
   void resetChecked(int dummy) {
	   try {
		   for(int x = 0; x < this.flags.length; ++x) {
			   if(dummy == 1342780201) {
				   throw new IllegalStateException();
			   }

			   for(int y = 0; y < this.flags[x].length; ++y) {
				   if(dummy == 1342780201) {
					   throw new IllegalStateException();
				   }

				   this.flags[x][y] = 0;
				   this.distances[x][y] = 99999999;
			   }
		   }

	   } catch (RuntimeException runtimeexception) {
		   throw ErrorWrapper.wrapError(runtimeexception, "kr.ac(" + ')');
	   }
   }

   /**
    * Returns 1 when id is 2800, 2801 or 2802 and the result has been written to a stack, and 2 for
    * any other id.
    */
   static int runScriptOp(int id, OpcodeContext context, boolean flag, byte callback) {
	   try {
		   // Reads one int from Interpreter.intStack at the index derived from the adjusted
		   // ItemContainerStore.lastContainerId and looks up the entity before id is checked, so
		   // the return-2 path has also moved that counter.
		   SceneEntity scene = EntityRenderer2.spriteLoader.get(Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979], 1737016817);
		   if (2800 == id) {
			   if(callback != 0) {
				   throw new IllegalStateException();
			   } else {
				   // For 2800 the counter is adjusted back the other way and the encoded flags of
				   // the entity are written at the slot derived from it.
				   Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = Strings.encodeFlags(StartSongTask.resolveFlags(scene, 838443857), 1556374901);
				   return 1;
			   }
		   } else if (2801 == id) {
			   // For 2801 a second int is read and decremented once, so the script passes a
			   // 1-based option number: 3 selects options[2].
			   int index = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
			   --index;
			   if(scene.options != null) {
				   if(callback != 0) {
					   throw new IllegalStateException();
				   }

				   if(index < scene.options.length) {
					   if(callback != 0) {
						   throw new IllegalStateException();
					   }

					   if(scene.options[index] != null) {
						   Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = scene.options[index];
						   return 1;
					   }

					   if(callback != 0) {
						   throw new IllegalStateException();
					   }
				   }
			   }

			   // Reached when options is null, the index is not below its length, or the chosen
			   // entry is null; the script still gets a result, an empty string.
			   Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = "";
			   return 1;
		   } else if (id == 2802) {
			   if(callback != 0) {
				   throw new IllegalStateException();
			   } else {
				   // For 2802 a missing label is written as an empty string, so the string stack
				   // gets one entry on either branch.
				   if(scene.label == null) {
					   if(callback != 0) {
						   throw new IllegalStateException();
					   }

					   Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = "";
				   } else {
					   Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = scene.label;
				   }

				   return 1;
			   }
		   } else {
			   return 2;
		   }
	   } catch (RuntimeException runtimeexception) {
		   throw ErrorWrapper.wrapError(runtimeexception, "kr.bq(" + ')');
	   }
   }

   /**
    * Returns the live queueY array, the same length as queueX.
    */
   int[] getQueueY(int dummy) {
	   try {
		   return this.queueY;
	   } catch (RuntimeException runtimeexception) {
		   throw ErrorWrapper.wrapError(runtimeexception, "kr.aw(" + ')');
	   }
   }

   int getMask() {
	   return 1733223535 * this.mask;
   }

   int getOriginXChecked(int dummy) {
	   try {
		   return originX * 1544073641;
	   } catch (RuntimeException runtimeexception) {
		   throw ErrorWrapper.wrapError(runtimeexception, "kr.ah(" + ')');
	   }
   }

   int[][] getDistances() {
	   return distances;
   }

   /**
    * A null gameSettings throws NullPointerException from the field read.
    */
   public static int getAmbientVolume(ClientSettings gameSettings) {
	   return -1880517153 * gameSettings.ambientVolume;
   }

   /**
    * Passes the arguments through to SpotAnimation.addMenuEntry with -1, false and -1 added; dummy is
    * ignored.
    */
   public static final int addMenuEntry(String option, String target, int type, int identifier, int param0, int param1, byte dummy) {
	   try {
		   return SpotAnimation.addMenuEntry(option, target, type, identifier, param0, param1, -1, false, -1, 1806428591);
	   } catch (RuntimeException runtimeexception) {
		   throw ErrorWrapper.wrapError(runtimeexception, "kr.lz(" + ')');
	   }
   }

   int getOriginX() {
	   return originX * 1544073641;
   }

   int getOriginXLong() {
	   return originX * 1544073641;
   }

   int[] getQueueX(final byte dummy) {
	   try {
		   return this.queueX;
	   } catch (RuntimeException runtimeexception) {
		   throw ErrorWrapper.wrapError(runtimeexception, "kr.as(" + ')');
	   }
   }

   /**
    * Makes sure base.children has a slot at id and that the slot is empty; it never stores an
    * entity in that slot itself.
    */
   static void attachChild(SceneEntity base, int id, boolean event, OpcodeContext context, int check) {
	   try {
		   if(base.children == null) {
			   if(check >= 932968414) {
				   throw new IllegalStateException();
			   }

			   // A new array of length id + 1 passes the length test below and then finds the slot
			   // at id empty, so nothing further happens.
			   base.children = new SceneEntity[id + 1];
		   }

		   if(base.children.length <= id) {
			   if(check >= 932968414) {
				   throw new IllegalStateException();
			   }

			   // Grows to exactly id + 1: with 3 children and id 5 the new array has length 6,
			   // slots 0 to 2 copied and 3 to 5 null.
			   SceneEntity[] grown = new SceneEntity[id + 1];
			   System.arraycopy(base.children, 0, grown, 0, base.children.length);
			   base.children = grown;
		   } else {
			   SceneEntity existing = base.children[id];
			   if(existing != null) {
				   if(check >= 932968414) {
					   throw new IllegalStateException();
				   }

				   // An occupied slot throws RuntimeException("") when event is true; otherwise
				   // existing and base go to Message.removeChild.
				   if(event) {
					   throw new RuntimeException("");
				   }

				   Message.removeChild(existing, base, -559333912);
			   }
		   }

	   } catch (RuntimeException runtimeexception) {
		   throw ErrorWrapper.wrapError(runtimeexception, "kr.ay(" + ')');
	   }
   }

   int[][] getFlagsChecked(byte dummy) {
	   try {
		   return this.flags;
	   } catch (RuntimeException runtimeexception) {
		   throw ErrorWrapper.wrapError(runtimeexception, "kr.ay(" + ')');
	   }
   }

   /**
    * Returns the flags array itself, not a copy, so writes by the caller change this grid.
    */
   int[][] getFlagsCopy() {
	   return flags;
   }

   /**
    * Reads an 8-bit count; entries at positions from count up to the list size are queued in
    * removedIndices and flagged for removal.
    */
   static final void readState(Renderer renderer, PacketBuffer2 buffer, int blockType) {
	   try {
		   buffer.markBits(-230826573);
		   int count = buffer.readBitsChecked(8, -1559934562);
		   int i;
		   int index;
		   int bits;
		   Npc entity;
		   // entries beyond the new count are marked for update
		   if(count < renderer.npcs.size((short) 28625)) {
			   if(blockType == 704225834) {
				   throw new IllegalStateException();
			   }

			   // Unlike the other checks, blockType 704225834 leaves the method here without
			   // throwing.
			   for(i = count; i < renderer.npcs.size((short) 2800); ++i) {
				   if(blockType == 704225834) {
					   return;
				   }

				   index = renderer.npcs.get(i, 1643280333);
				   client.removedIndices[(client.removedCount += 1808491679) * 107525983 - 1] = index;
				   entity = (Npc)renderer.npcs.lookup(index);
				   entity.pendingRemoval = true;
			   }
		   }

		   // A count above the current list size throws RuntimeException(""), wrapped with the
		   // "kr.kp(" label.
		   if(count > renderer.npcs.size((short) 24108)) {
			   if(blockType == 704225834) {
				   throw new IllegalStateException();
			   } else {
				   throw new RuntimeException("");
			   }
		   } else {
			   // The list is cleared, and each of the first count entries is added back in order
			   // unless its type is 3.
			   renderer.npcs.clear((short) -16066);

			   for(i = 0; i < count; ++i) {
				   index = renderer.npcs.get(i, 1402353470);
				   entity = (Npc)renderer.npcs.lookup(index);
				   // A 0 bit means the entry is re-added with no steps and no update queued.
				   bits = buffer.readBitsChecked(1, -2086078871);
				   if(bits == 0) {
					   if(blockType == 704225834) {
						   throw new IllegalStateException();
					   }

					   renderer.npcs.add(index, 2083861023);
				   } else {
					   // Type 0 re-adds and queues an update; type 1 takes one NORMAL step; type 2
					   // takes two FAST steps or one SLOW step, chosen by a bit; type 3 queues
					   // removal.
					   bits = buffer.readBitsChecked(2, -1624386508);
					   if(0 == bits) {
						   if(blockType == 704225834) {
							   throw new IllegalStateException();
						   }

						   renderer.npcs.add(index, 2108891326);
						   client.updatedIndices[(client.updatedCount += 18003475) * -2031647717 - 1] = index;
					   } else if(1 == bits) {
						   renderer.npcs.add(index, 2085184072);
						   entity.addStep(buffer.readBitsChecked(3, 190400974), Region.NORMAL, 1690092659);
						   // After a type 1 step a further bit queues an update, so a type 1 entry
						   // with an update reads 1 + 2 + 3 + 1 = 7 bits.
						   bits = buffer.readBitsChecked(1, -558830624);
						   if(1 == bits) {
							   if(blockType == 704225834) {
								   throw new IllegalStateException();
							   }

							   client.updatedIndices[(client.updatedCount += 18003475) * -2031647717 - 1] = index;
						   }
					   } else if(bits == 2) {
						   if(blockType == 704225834) {
							   throw new IllegalStateException();
						   }

						   renderer.npcs.add(index, 2119975384);
						   if(buffer.readBitsChecked(1, -1056576595) == 1) {
							   entity.addStep(buffer.readBitsChecked(3, -706840331), Region.FAST, 1690092659);
							   entity.addStep(buffer.readBitsChecked(3, -1778123870), Region.FAST, 1690092659);
						   } else {
							   entity.addStep(buffer.readBitsChecked(3, -1615483982), Region.SLOW, 1690092659);
						   }

						   // A type 2 entry with two steps reads 1 + 2 + 1 + 3 + 3 + 1 = 11 bits;
						   // with one SLOW step it reads 8.
						   bits = buffer.readBitsChecked(1, -573093587);
						   if(1 == bits) {
							   if(blockType == 704225834) {
								   throw new IllegalStateException();
							   }

							   client.updatedIndices[(client.updatedCount += 18003475) * -2031647717 - 1] = index;
						   }
					   } else if(bits == 3) {
						   if(blockType == 704225834) {
							   throw new IllegalStateException();
						   }

						   // Type 3 is queued for removal and flagged but is not added back to the
						   // list.
						   client.removedIndices[(client.removedCount += 1808491679) * 107525983 - 1] = index;
						   entity.pendingRemoval = true;
					   }
				   }
			   }

		   }
	   } catch (RuntimeException runtimeexception) {
		   throw ErrorWrapper.wrapError(runtimeexception, "kr.kp(" + ')');
	   }
   }

   int getMaskChecked(int dummy) {
	   try {
		   return 1733223535 * this.mask;
	   } catch (RuntimeException runtimeexception) {
		   throw ErrorWrapper.wrapError(runtimeexception, "kr.ab(" + ')');
	   }
   }

   int[] getQueueYData() {
	   return queueY;
   }

   int[] getQueueXRef() {
	   return queueX;
   }

   int[] getQueueXData() {
	   return queueX;
   }

   /**
    * Returns the same distances array as getDistances, not a copy.
    */
   int[][] getDistancesCopy() {
	   return distances;
   }

   int getOriginXCopy() {
	   return originX * 1544073641;
   }

   int getMaskValue() {
	   return mask * 1733223535;
   }

   /**
    * When the first argument is a JavaScriptCallback it runs that callback, logs any Exception,
    * and returns without touching client.currentAction or client.callbackTarget.
    */
   static void runCallback(final PendingAction action, final int x, final int y, int dummy) {
       final Object[] objects = action.getArguments();
       if (objects != null && objects.length > 0 && objects[0] instanceof JavaScriptCallback) {
           try {
               ((JavaScriptCallback)objects[0]).run(action);
           }
           catch (Exception e) {
               client.logger.error("Error in JavaScriptCallback", (Throwable)e);
           }
           return;
       }
       try {
           // Set before the script lookup, so it already holds this action if a lookup or the
           // script throws.
           client.currentAction = action;
           int guard = 1177516412;
           try {
               final Object[] args = action.args;
               final OpcodeContext context;
               // The branch on action type decides what args[0] holds: a LineTest, which is stored
               // in PathFinder.sharedHelper, a boxed int id, or a definition id for
               // loadCachedDefinition.
               if (ByteArrayReleaser.accepts(-1880280285 * action.type, 1133395052)) {
                   if (guard <= 76880915) {
                       throw new IllegalStateException();
                   }
                   PathFinder.sharedHelper = (LineTest)args[0];
                   final EntryNode entry = BitMath.getCache(2109336631 * PathFinder.sharedHelper.id, (byte)44);
                   context = OpcodeContext.findScript(action.type * -1880280285, entry.id * 917990275, 300807761 * entry.category);
               }
               else if (PathInterpolator.isSpecialState(-1880280285 * action.type, 1051682921)) {
                   if (guard <= 76880915) {
                       throw new IllegalStateException();
                   }
                   // The cast unboxes an Integer, so any other type in args[0] throws
                   // ClassCastException, which is wrapped.
                   final int value = (int)args[0];
                   context = OpcodeContext.findScript(-1880280285 * action.type, value, -1);
               }
               else {
                   context = RankComparator.loadCachedDefinition((int)args[0], 1822842053);
               }
               // If no script context is found the action is dropped and nothing runs.
               if (null != context) {
                   if (guard <= 76880915) {
                       throw new IllegalStateException();
                   }
                   FriendsIgnoreManager.executeScript(action, context, x, y, (byte)117);
               }
           }
           catch (RuntimeException runtimeexception) {
               throw ErrorWrapper.wrapError(runtimeexception, "kr.ax(" + ')');
           }
       }
       finally {
           // Runs on the script path even when it throws, but not on the JavaScriptCallback path,
           // which returns before this try.
           client.callbackTarget = null;
       }
   }

	/** The null check of callers that test a grid before use. */
	void ensureReady() {
	}
}
