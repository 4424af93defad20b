/*
 * Tracks timed statistics through two start-stamp and result pairs. lastTick feeds pendingDelta,
 * and timerValue feeds xpGained. A reset method stamps the start from Clock.now. An advance, tick
 * or commit method stores the elapsed time and restores the constructor's start value, but only
 * when the scaled start is not -1. The advance methods also step counter and set dirty, and the
 * clear methods unset dirty. writeState and writeAll serialize three longs and then four ints in
 * the same order. The static helpers clamp times for the buffer, null shared caches, apply the
 * screen layout, open archives and wrap angles around the camera yaw.
 */
package unnamed;

import java.util.ArrayList;

public class StatBlock {
   int boostLevel;
   int drainAmount;
   long lastTick;
   long pendingDelta;
   public boolean dirty = false;
   long totalXp;
   long xpGained;
   /**
    * Starts at the same constant that the commit methods store after recording a result.
    */
   long timerValue = -8677388030847102295L;
   int counter;
   int value;
   static int instanceCount;

   public void resetState(int amount) {
      // Stamps the start time and stores amount scaled by a fixed multiplier; resetStateTo,
      // resetStateAlt and resetStateStatic do the same.
      this.lastTick = Clock.now(500250015) * -2299433529602608211L;
      this.value = amount * 1370404595;
   }

   public void resetTimer(int guard) {
      try {
         this.timerValue = Clock.now(-745172703) * 8677388030847102295L;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "pg.ax(" + ')');
      }
   }

   public static void flushPending(StatBlock block) {
      if(-1L != -6001373370822170587L * block.lastTick) {
         // The elapsed time is the current clock minus the unscaled start; the result is stored
         // scaled into pendingDelta, and the start goes back to the constructor's value.
         block.pendingDelta = (Clock.now(-2054802815) - block.lastTick * -6001373370822170587L) * 7065780936929186997L;
         block.lastTick = 2299433529602608211L;
      }

      block.counter -= 38934609;
      block.dirty = true;
   }

   public void resetStateTo(int amount, byte guard) {
      try {
         this.lastTick = Clock.now(-618530920) * -2299433529602608211L;
         this.value = amount * 1370404595;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "pg.af(" + ')');
      }
   }

   public void tick(int guard) {
      try {
         if(-1L != -6001373370822170587L * this.lastTick) {
            // A guard of -1887432763 or more returns before anything changes when a start is
            // recorded. tickNow, tickSafe and tickAgain pass smaller values, so they always take
            // the full path.
            if(guard >= -1887432763) {
               return;
            }

            this.pendingDelta = (Clock.now(-1773351332) - this.lastTick * -6001373370822170587L) * 7065780936929186997L;
            this.lastTick = 2299433529602608211L;
         }

         this.counter -= 38934609;
         this.dirty = true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "pg.ao(" + ')');
      }
   }

   public static ArrayList getSessionCache(Session session) {
      return session.profile.entries;
   }

   public void writeState(Buffer buffer, int guard) {
      try {
         // The field order is three longs (xpGained, pendingDelta, totalXp) and then value,
         // boostLevel, counter and drainAmount; a reader must use the same order.
         Buffer.writeLong(buffer, this.xpGained * 8488972348466044837L);
         Buffer.writeLong(buffer, this.pendingDelta * 8734495042973415837L);
         Buffer.writeLong(buffer, -3621866534290633351L * this.totalXp);
         buffer.writeInt(1574326843 * this.value, -2067198530);
         buffer.writeInt(this.boostLevel * 581485819, -1702399027);
         buffer.writeInt(this.counter * -407777457, -1754775559);
         buffer.writeInt(462818339 * this.drainAmount, -1892943636);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "pg.al(" + ')');
      }
   }

   static void writeTimeA(Buffer buffer, long time) {
      // Divides by 10 and clamps to the range 0 to 65535, for example 1234 becomes 123, 1000000
      // becomes 65535 and any negative time becomes 0.
      long scaled = time / 10L;
      if(scaled < 0L) {
         scaled = 0L;
      } else if(scaled > 65535L) {
         scaled = 65535L;
      }

      buffer.writeInt((int)scaled, -1904098161);
   }

   static void writeTimeB(Buffer buffer, long time) {
      long scaled = time / 10L;
      if(scaled < 0L) {
         scaled = 0L;
      } else if(scaled > 65535L) {
         scaled = 65535L;
      }

      buffer.writeInt((int)scaled, -1676001729);
   }

   public void resetTimerNow() {
      this.timerValue = Clock.now(-1924276735) * 8677388030847102295L;
   }

   public void commitTimer() {
      if(this.timerValue * 7183913319588630119L != -1L) {
         // The elapsed time since timerValue was stamped is stored scaled in xpGained, then
         // timerValue is restored to its initial constant.
         this.xpGained = (Clock.now(-1473917944) - 7183913319588630119L * this.timerValue) * -3457575879072075731L;
         this.timerValue = -8677388030847102295L;
      }

   }

   public StatBlock() {
      this.lastTick = 2299433529602608211L;
      this.pendingDelta = 0L;
      this.xpGained = 0L;
      this.totalXp = 0L;
      this.value = 0;
      this.boostLevel = 0;
      this.counter = 0;
      this.drainAmount = 0;
   }

   public void flushTimer() {
      if(this.timerValue * 7183913319588630119L != -1L) {
         this.xpGained = (Clock.now(1180591226) - 7183913319588630119L * this.timerValue) * -3457575879072075731L;
         this.timerValue = -8677388030847102295L;
      }

   }

   public void flushTimerAlt() {
      if(this.timerValue * 7183913319588630119L != -1L) {
         this.xpGained = (Clock.now(1009777809) - 7183913319588630119L * this.timerValue) * -3457575879072075731L;
         this.timerValue = -8677388030847102295L;
      }

   }

   public void resetStateAlt(int amount) {
      this.lastTick = Clock.now(-1156469033) * -2299433529602608211L;
      this.value = amount * 1370404595;
   }

   public void advance() {
      if(-1L != -6001373370822170587L * this.lastTick) {
         this.pendingDelta = (Clock.now(819074610) - this.lastTick * -6001373370822170587L) * 7065780936929186997L;
         this.lastTick = 2299433529602608211L;
      }

      this.counter -= 38934609;
      this.dirty = true;
   }

   public static boolean hasFlag(FlagHolder packet) {
      // Tests whether the world type mask contains the bit reported by Flags2.baseFlag.
      return packet == null?packet.isSeasonal():(Flags2.baseFlag.mapIndex(-1850805198) & packet.typeMask * -642744033) != 0;
   }

   static void clearCaches(byte guard) {
      try {
         // After this call every listed static grid and cache is null.
         TileGrid.shortGrid = (short[][][])null;
         LocTables.locGrid = (short[][][])null;
         MapUtil.collisionFlags = (byte[][][])null;
         NodeUtil.nodeGrid = (byte[][][])null;
         ClipboardProvider.intGrid = (int[][][])null;
         LocTables.lightGrid = (byte[][][])null;
         GroupData.groupTable = (int[][])null;
         NameStore.nameTable = null;
         LocTables.locCache = null;
         SpriteCache.spriteCache = null;
         Packet.scratchBuffer = null;
         FontStore.fontCache = null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "pg.ax(" + ')');
      }
   }

   static void applyLayout(int mode, byte guard) {
      try {
         client.resetTimestamp = 0L;
         // Modes of 2 or more set highMode; applyMode(-1) runs in both branches.
         if(mode >= 2) {
            if(guard == 0) {
               throw new IllegalStateException();
            }

            client.highMode = true;
            client.applyMode(-1);
         } else {
            client.highMode = false;
            client.applyMode(-1);
         }

         // getLoginMode reads the highMode value just set, so this order matters. Mode 1 sizes the
         // canvas to the fixed width and height, and the other mode uses 7680 by 2160.
         if(ScreenMode2.getLoginMode(1992607153) == 1) {
            if(guard == 0) {
               return;
            }

            ClipboardProvider.applySize(client.canvas, client.FIXED_WIDTH, client.FIXED_HEIGHT, -299267675);
         } else {
            ClipboardProvider.applySize(client.canvas, 7680, 2160, 1221553903);
         }

         // The interface refresh runs only once gameState has reached 25.
         if(client.gameState * 258007965 >= 25) {
            InterfaceUtil.refresh(-2029650189);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "pg.ir(" + ')');
      }
   }

   public void advanceAgain() {
      if(-1L != -6001373370822170587L * this.lastTick) {
         this.pendingDelta = (Clock.now(-431924694) - this.lastTick * -6001373370822170587L) * 7065780936929186997L;
         this.lastTick = 2299433529602608211L;
      }

      // This step matches the one in advance, so the two change the counter the same way.
      this.counter -= 38934609;
      this.dirty = true;
   }

   public void clearDirty() {
      this.dirty = false;
      this.boostLevel = 0;
   }

   public void clearDirtyAlt() {
      this.dirty = false;
      this.boostLevel = 0;
   }

   public static void resetStateStatic(StatBlock block, int amount) {
      if(block == null) {
         block.resetTimerNow();
      }

      block.lastTick = Clock.now(2108987861) * -2299433529602608211L;
      block.value = amount * 1370404595;
   }

   public static void commitStatic(StatBlock block, byte guard) {
      if(block == null) {
         block.commitTimerD(guard);
      }

      try {
         if(block.timerValue * 7183913319588630119L != -1L) {
            if(guard <= 0) {
               return;
            }

            block.xpGained = (Clock.now(-1053850472) - 7183913319588630119L * block.timerValue) * -3457575879072075731L;
            block.timerValue = -8677388030847102295L;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "pg.ah(" + ')');
      }
   }

   public void commitTimerC() {
      if(this.timerValue * 7183913319588630119L != -1L) {
         this.xpGained = (Clock.now(1215765061) - 7183913319588630119L * this.timerValue) * -3457575879072075731L;
         this.timerValue = -8677388030847102295L;
      }

   }

   public static void clearDirtyStatic(StatBlock block, byte guard) {
      if(block == null) {
         block.clearDirtyTimer(guard);
      }

      try {
         block.dirty = false;
         block.boostLevel = 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "pg.ad(" + ')');
      }
   }

   /**
    * Keeps the field order and multipliers of writeState.
    */
   public void writeAll(Buffer buffer) {
      Buffer.writeLong(buffer, this.xpGained * 8488972348466044837L);
      Buffer.writeLong(buffer, this.pendingDelta * 8734495042973415837L);
      Buffer.writeLong(buffer, -3621866534290633351L * this.totalXp);
      buffer.writeInt(1574326843 * this.value, -1624200383);
      buffer.writeInt(this.boostLevel * 581485819, -2098436983);
      buffer.writeInt(this.counter * -407777457, -1687271620);
      buffer.writeInt(462818339 * this.drainAmount, -1618040482);
   }

   public void tickNow() {
      this.tick(-2090577830);
   }

   public void tickSafe(int guard) {
      try {
         this.tick(-1959682451);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "pg.ay(" + ')');
      }
   }

   static CachedArchive openArchive(int index, boolean first, boolean second, boolean third, boolean fourth, byte guard) {
      try {
         SectorStore loader = null;
         if(null != CacheStores.mainStore) {
            if(guard == 8) {
               throw new IllegalStateException();
            }

            // A loader is built only when the main store exists; otherwise the archive is created
            // with a null loader.
            loader = new SectorStore(index, CacheStores.mainStore, ClanChat.sharedSlots[index], 1000000);
         }

         return new CachedArchive(loader, GameDefs.defaults, Theme.themeIndex, index, first, second, third, fourth, false);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "pg.gk(" + ')');
      }
   }

   public void tickAgain() {
      this.tick(-1943647141);
   }

   // Shifts the angle by a full turn when it lies more than half a turn from the camera angle.
   static final int clampToTarget(int angle, int guard) {
      try {
         // For example, with a camera yaw of 100 and an angle of 1500, the difference of 1400 is
         // over 1024 and the angle is larger, so the result is 1500 − 2048 = −548.
         if(Math.abs(angle - Camera.cameraYaw * -1861130017) > 1024) {
            if(guard <= -338997976) {
               throw new IllegalStateException();
            } else {
               return angle + 2048 * (angle < -1861130017 * Camera.cameraYaw?1:-1);
            }
         } else {
            return angle;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "pg.ho(" + ')');
      }
   }

   public void commitTimerD(byte guard) {
      try {
         if(this.totalXp * 7183913319588630119L != -1L) {
            if(guard <= 0) {
               return;
            }

            this.timerValue = (Clock.now(-1053850472) - 7183913319588630119L * this.xpGained) * -3457575879072075731L;
            this.xpGained = -8677388030847102295L;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "pg.ah(" + ')');
      }
   }

   public void clearDirtyTimer(byte guard) {
      try {
         this.dirty = false;
         // Unlike clearDirty, this resets counter rather than boostLevel.
         this.counter = 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "pg.ad(" + ')');
      }
   }
}
