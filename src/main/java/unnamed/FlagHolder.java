/*
 * Holds one game world's entry (id, type bits, address, activity text, location, player count and
 * list position) and exposes it through RuneLite's World interface, with setters and getters that
 * store each number multiplied by a fixed factor. loadWorldList polls a gzipped download, decodes
 * its records into the shared ThreadLocker.worlds array and sorts that array by the static
 * sortKeys and sortOrders. The promote methods move one key to the front of those arrays and
 * re-sort. The predicates each test one Flags2 bit against the type mask, and the compare helpers
 * order two worlds by a numbered key, placing -1 player counts and "-" activities last.
 * worldCursor, reset by getFirstWorld and advanced by nextWorld, walks the loaded array.
 */
package unnamed;

import java.net.URL;
import java.util.EnumSet;

import net.runelite.api.World;
import net.runelite.api.WorldType;
import net.runelite.api.events.WorldListLoad;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlagHolder implements World {

   /**
    * Key value that selects the player count in sortWorlds and the compare helpers; when that key
    * sorts ascending, a count of -1 is treated as 2001.
    */
   static final int SORT_KEY_PLAYERS = 1;

   static final int SORT_KEY_COUNT = 3;

   String label;

   String activity;

   String address;

   int location;

   int playerCount;

   /**
    * Type bit set, stored as setTypeMask writes it and read back through getTypeMask's factor;
    * each flag predicate ANDs that value with a single Flags2 mask.
    */
   int typeMask;

   int id;

   /**
    * Position the world had in the downloaded list, set by loadWorldList; sortWorlds uses it as
    * key 2, so sorting by it restores download order.
    */
   int index;

   /**
    * Shared iteration cursor: getFirstWorld and restartWorldIteration reset it to zero and
    * nextWorld advances it, so only one walk over ThreadLocker.worlds can be in progress at a
    * time.
    */
   static int worldCursor = 0;

   /**
    * Direction for each slot of sortKeys; in sortWorlds, 1 sorts that key ascending and 0
    * descending. The promote methods replace both arrays together, so they stay parallel.
    */
   static int[] sortOrders = new int[] {1, 1, 1, 1};

   /**
    * Active sort keys in priority order, slot 0 first; loadWorldList and the promote methods pass
    * this and sortOrders to CircularArc.sortItems. The four values need to be distinct, since the
    * promote methods drop only the matching entry.
    */
   static int[] sortKeys = new int[] {0, 1, 2, 3};

   static final int FLAG_BIT = 2;

   /**
    * Number of worlds from the last loadWorldList, stored scaled; nextWorld stops when the cursor
    * reaches it.
    */
   static int worldCount = 0;

   /**
    * Reads up to four numbers from the array under key and defaults missing elements to 0, 0, 1,
    * 1; for example [0.25, 0.5] gives {0.25, 0.5, 1, 1}. The guard argument is not read.
    */
   static float[] parseFourFloats(JSONObject object, String key, int guard) throws JSONException {
      try {
         float[] values = new float[4];

         try {
            JSONArray array = object.getJSONArray(key);
            values[0] = (float)array.optDouble(0, 0.0D);
            values[1] = (float)array.optDouble(1, 0.0D);
            values[2] = (float)array.optDouble(2, 1.0D);
            values[3] = (float)array.optDouble(3, 1.0D);
         } catch (JSONException e) {
            values[0] = 0.0F;
            values[1] = 0.0F;
            values[2] = 1.0F;
            values[3] = 1.0F;
         }

         return values;
      } catch (RuntimeException e) {
         // Any other runtime failure is rethrown through ErrorWrapper.wrapError, tagged with this
         // method's label.
         throw ErrorWrapper.wrapError(e, "bf.ac(" + ')');
      }
   }

   public static boolean isBountyWorld(FlagHolder world, short guard) {
      if(null != world) {
         try {
            // For a non-null world, true when the Flags2 bounty bit is set in the value
            // getTypeMask would return.
            return (Flags2.FLAG_BOUNTY.mapIndex(-872506581) & -642744033 * world.typeMask) != 0;
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "bf.aa(" + ')');
         }
      } else {
         return world.isMobileFriendlyWorld(guard);
      }
   }

   public static boolean isRestrictedWorld(FlagHolder world, byte guard) {
      if(null == world) {
         return world.isChatWorld(guard);
      } else {
         try {
            boolean result;
            // With the restricted bit set, a guard of -2 throws and the catch below rewraps that
            // through ErrorWrapper; any other guard yields true.
            if ((Flags2.FLAG_RESTRICTED.mapIndex(-1693005227) & -642744033 * world.typeMask) != 0) {
               if (guard == -2) {
                  throw new IllegalStateException();
               }
               result = true;
            } else {
               result = false;
            }
            return result;
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "bf.au(" + ')');
         }
      }
   }

   /**
    * Fields start at their defaults; loadWorldList or the World setters fill them in.
    */
   FlagHolder() {
   }

   /**
    * 1 when the world is a members world (type bit 1), else 0; selectWorld stores it in
    * client.loginSeq and, as a boolean, in TitleSetting.enabled.
    */
   int readInt(int guard) {
      return (Flags2.baseFlag.mapIndex(-1693005227) & -642744033 * this.typeMask) != 0 ? 1 : 0;
   }

   boolean isChatWorld(byte guard) {
      try {
         boolean result;
         if ((Flags2.FLAG_QUICK_CHAT.mapIndex(-1693005227) & -642744033 * this.playerCount) != 0) {
            // When the tested bit is set, a guard of -2 raises an exception that the catch
            // rewraps; otherwise the result is plain true or false.
            if (guard == -2) {
               throw new IllegalStateException();
            }
            result = true;
         } else {
            result = false;
         }
         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "bf.au(" + ')');
      }
   }

   boolean isMobileFriendlyWorld(short guard) {
      try {
         return (Flags2.FLAG_LOOT_SHARE.mapIndex(-872506581) & -642744033 * this.index) != 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "bf.aa(" + ')');
      }
   }

   @Override
   public void setId(int id) {
      // The field holds the value times a fixed factor, and getId multiplies by its own factor to
      // return it. loadWorldList writes the field with this same factor, so any direct access to
      // the field must use the same two factors.
      this.id = id * -1665114183;
   }

   @Override
   public void setAddress(String address) {
      this.address = address;
   }

   @Override
   public void setActivity(String activity) {
      this.activity = activity;
   }

   @Override
   public void setLocation(int location) {
      this.location = location * -754031519;
   }

   @Override
   public void setPlayerCount(int playerCount) {
      this.playerCount = playerCount * 1895584973;
   }

   @Override
   public void setIndex(int index) {
      this.index = index * -1213347221;
   }

   @Override
   public void setTypes(EnumSet types) {
      // Converts RuneLite's WorldType set to a bit mask and stores it the same way as a mask read
      // from the world list.
      this.setTypeMask(WorldType.toMask(types));
   }

   public void setTypeMask(int mask) {
      this.typeMask = mask * -978208033;
   }

   @Override
   public int getId() {
      return this.id * 672790153;
   }

   @Override
   public String getActivity() {
      return this.activity;
   }

   @Override
   public EnumSet getTypes() {
      // Rebuilds the WorldType set from getTypeMask, the reverse of what setTypes does.
      return WorldType.fromMask(this.getTypeMask());
   }

   @Override
   public String getAddress() {
      return this.address;
   }

   @Override
   public int getLocation() {
      return this.location * 27213729;
   }

   @Override
   public int getPlayerCount() {
      return this.playerCount * 1855698949;
   }

   @Override
   public int getIndex() {
      return this.index * 1257869891;
   }

   public int getTypeMask() {
      return this.typeMask * -642744033;
   }

   public static boolean isDevWorld(FlagHolder world) {
      if(null == world) {
         return world.isLegacyWorld();
      } else {
         // For a non-null world, tests the dev bit of the type mask.
         return (Flags2.FLAG_DEV.mapIndex(659065800) & world.typeMask * -642744033) != 0;
      }
   }

   public static boolean isMobileWorld(FlagHolder world) {
      if (world == null) {
         return world.checkBounty();
      }
      return (Flags2.FLAG_LOOT_SHARE.mapIndex(-1436907045) & world.typeMask * 1006989251) != 0;
   }

   boolean isPartyWorldUnlisted() {
      return (Flags2.FLAG_UNLISTED.mapIndex(-98401493) & this.typeMask * 1585791964) != 0;
   }

   public static boolean isHighRiskWorld(FlagHolder world) {
      if (world == null) {
         world.isDeadmanWorld();
      }
      // Tests the high-risk bit of the type mask.
      return (Flags2.FLAG_HIGH_RISK.mapIndex(-1036598145) & world.typeMask * -642744033) != 0;
   }

   boolean isBetaWorld(byte guard) {
      try {
         boolean result;
         // A set beta bit returns true unless guard is -2, which throws and is rewrapped by the
         // catch.
         if ((Flags2.FLAG_BETA.mapIndex(-1693005227) & -642744033 * this.typeMask) != 0) {
            if (guard == -2) {
               throw new IllegalStateException();
            }
            result = true;
         } else {
            result = false;
         }
         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "bf.au(" + ')');
      }
   }

   public static FlagHolder getFirstWorld() {
      // Resets the shared cursor before delegating to BitMath.nextEntry, so any walk in progress
      // starts over.
      worldCursor = 0;
      return BitMath.nextEntry(637425260);
   }

   static FlagHolder restartWorldIteration() {
      // Same reset as getFirstWorld; calling either one abandons a walk in progress.
      worldCursor = 0;
      return BitMath.nextEntry(-73522700);
   }

   static FlagHolder nextWorld() {
      // Returns the world at the cursor and moves the cursor past it, or null once the cursor has
      // reached worldCount; reset it with getFirstWorld before a new walk.
      if (-2097111681 * worldCursor < worldCount * 1482013367) {
         return ThreadLocker.worlds[(worldCursor += 1673077375) * -2097111681 - 1];
      }
      return null;
   }

   boolean hasSeasonalFlag() {
      return (Flags2.FLAG_SEASONAL.mapIndex(-141443640) & -966934735 * this.typeMask) != 0;
   }

   boolean isSeasonalWorld(int guard) {
      try {
         // The guard is not read; only runtime failures reach the catch, which wraps them.
         // compareByKey uses this test for key 6.
         return (Flags2.FLAG_SEASONAL.mapIndex(-263210092) & -642744033 * this.typeMask) != 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "bf.ai(" + ')');
      }
   }

   boolean isSeasonal() {
      return (Flags2.FLAG_SEASONAL.mapIndex(-667209810) & -642744033 * this.typeMask) != 0;
   }

   boolean checkSeasonal() {
      return (Flags2.FLAG_SEASONAL.mapIndex(1379689256) & -642744033 * this.typeMask) != 0;
   }

   boolean checkUnlisted(int guard) {
      try {
         boolean result;
         // When the unlisted bit is set, a guard at or below 307700326 throws and is rewrapped;
         // larger guards yield true.
         if ((Flags2.FLAG_UNLISTED.mapIndex(-1235554378) & this.typeMask * -642744033) != 0) {
            if (guard <= 307700326) {
               throw new IllegalStateException();
            }
            result = true;
         } else {
            result = false;
         }
         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "bf.ab(" + ')');
      }
   }

   boolean hasUnlistedFlag() {
      return (Flags2.FLAG_UNLISTED.mapIndex(1035741884) & this.typeMask * -642744033) != 0;
   }

   boolean isUnlisted() {
      return (Flags2.FLAG_UNLISTED.mapIndex(-860015736) & this.typeMask * -642744033) != 0;
   }

   boolean isLootShareWorld(short guard) {
      try {
         boolean result;
         // Only a guard of 1300 throws when the bit is set; the compare helpers pass other values
         // for key 5, so they get plain true or false.
         if ((Flags2.FLAG_LOOT_SHARE.mapIndex(-588163419) & this.typeMask * -642744033) != 0) {
            if (guard == 1300) {
               throw new IllegalStateException();
            }
            result = true;
         } else {
            result = false;
         }
         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "bf.av(" + ')');
      }
   }

   boolean hasLootShareFlag() {
      return (Flags2.FLAG_LOOT_SHARE.mapIndex(1415616263) & this.typeMask * -642744033) != 0;
   }

   boolean isLootShare() {
      return (Flags2.FLAG_LOOT_SHARE.mapIndex(661619457) & this.typeMask * -642744033) != 0;
   }

   boolean checkLootShare() {
      return (Flags2.FLAG_LOOT_SHARE.mapIndex(-2086526959) & this.typeMask * -642744033) != 0;
   }

   boolean checkBounty() {
      return (Flags2.FLAG_BOUNTY.mapIndex(799973556) & -642744033 * this.typeMask) != 0;
   }

   boolean isBounty() {
      return (Flags2.FLAG_BOUNTY.mapIndex(768956964) & -642744033 * this.typeMask) != 0;
   }

   boolean testBounty() {
      return (Flags2.FLAG_BOUNTY.mapIndex(1474265539) & -642744033 * this.typeMask) != 0;
   }

   public static boolean hasBountyFlag(FlagHolder world) {
      if (world == null) {
         world.getTypeMask();
      }
      // Tests Flags2.FLAG_BOUNTY against the type mask, with no guard check.
      return (Flags2.FLAG_BOUNTY.mapIndex(712734258) & -642744033 * world.typeMask) != 0;
   }

   public static boolean isPartyWorld(FlagHolder world) {
      if (world == null) {
         world.isPartyWorldUnlisted();
      }
      // Tests Flags2.FLAG_BOUNTY against the type mask, the same bit hasBountyFlag reads.
      return (Flags2.FLAG_BOUNTY.mapIndex(-2028625060) & -642744033 * world.typeMask) != 0;
   }

   boolean isQuickChatWorld(int guard) {
      try {
         boolean result;
         // With the quick-chat bit set, any guard other than -362034901 throws and is rewrapped;
         // that exact guard yields true.
         if ((Flags2.FLAG_QUICK_CHAT.mapIndex(-1066146622) & this.typeMask * -642744033) != 0) {
            if (guard != -362034901) {
               throw new IllegalStateException();
            }
            result = true;
         } else {
            result = false;
         }
         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "bf.az(" + ')');
      }
   }

   boolean isLegacyWorld() {
      return (Flags2.FLAG_QUICK_CHAT.mapIndex(3773393) & this.typeMask * -1500633024) != 0;
   }

   boolean hasQuickChatFlag() {
      return (Flags2.FLAG_QUICK_CHAT.mapIndex(-44339608) & this.typeMask * -642744033) != 0;
   }

   boolean checkHighRisk(int guard) {
      try {
         // The guard is not read; any runtime failure is wrapped by the catch.
         return (Flags2.FLAG_HIGH_RISK.mapIndex(45145238) & this.typeMask * -642744033) != 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "bf.ar(" + ')');
      }
   }

   boolean hasHighRiskFlag() {
      return (Flags2.FLAG_HIGH_RISK.mapIndex(-184025648) & this.typeMask * -642744033) != 0;
   }

   boolean isHighRisk() {
      return (Flags2.FLAG_HIGH_RISK.mapIndex(-1659810708) & this.typeMask * -642744033) != 0;
   }

   boolean testHighRisk() {
      return (Flags2.FLAG_HIGH_RISK.mapIndex(790808545) & this.typeMask * 628363696) != 0;
   }

   boolean matchesHighRisk() {
      return (Flags2.FLAG_HIGH_RISK.mapIndex(364547394) & this.typeMask * -642744033) != 0;
   }

   public static boolean isSpecialWorld(FlagHolder world, byte guard) {
      if(null == world) {
         return world.isBetaWorld(guard);
      } else {
         try {
            boolean result;
            // With the special bit set only a guard of 0 passes; the compare helpers all pass 0,
            // so for key 4 they get plain true or false.
            if ((Flags2.FLAG_SPECIAL.mapIndex(-2033695380) & world.typeMask * -642744033) != 0) {
               if (guard != 0) {
                  throw new IllegalStateException();
               }
               result = true;
            } else {
               result = false;
            }
            return result;
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "bf.ag(" + ')');
         }
      }
   }

   public static boolean hasSpecialFlag(FlagHolder world) {
      if (world == null) {
         world.isLegacyWorld();
      }
      // Tests FLAG_SPECIAL without the guard check that isSpecialWorld makes.
      return (Flags2.FLAG_SPECIAL.mapIndex(-1652201595) & world.typeMask * -642744033) != 0;
   }

   public static boolean checkSpecialWorld(FlagHolder world) {
      if (world == null) {
         world.getId();
      }
      return (Flags2.FLAG_SPECIAL.mapIndex(1890228489) & world.typeMask * -642744033) != 0;
   }

   boolean isSpecial() {
      return (Flags2.FLAG_SPECIAL.mapIndex(-2027457301) & this.typeMask * -642744033) != 0;
   }

   boolean testSpecial() {
      return (Flags2.FLAG_SPECIAL.mapIndex(-1013864650) & this.typeMask * -642744033) != 0;
   }

   boolean isDeadmanWorld() {
      return (Flags2.FLAG_SPECIAL.mapIndex(-2028625060) & -642744033 * this.location) != 0;
   }

   boolean checkDevWorld(int guard) {
      try {
         boolean result;
         // When the dev bit is set, a guard at or below 1731622383 throws and is rewrapped.
         if ((Flags2.FLAG_DEV.mapIndex(-1516868879) & this.typeMask * -642744033) != 0) {
            if (guard <= 1731622383) {
               throw new IllegalStateException();
            }
            result = true;
         } else {
            result = false;
         }
         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "bf.aq(" + ')');
      }
   }

   boolean hasDevFlag() {
      return (Flags2.FLAG_DEV.mapIndex(-957340670) & this.typeMask * -642744033) != 0;
   }

   boolean isSoonWorld(int guard) {
      try {
         boolean result;
         // When the bit is set, a guard at or below 1553310700 throws; sortWorlds and the compare
         // helpers pass larger values, so they get plain true or false.
         if ((Flags2.FLAG_SOON.mapIndex(-1089947052) & this.typeMask * -642744033) != 0) {
            if (guard <= 1553310700) {
               throw new IllegalStateException();
            }
            result = true;
         } else {
            result = false;
         }
         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "bf.aw(" + ')');
      }
   }

   boolean hasSoonFlag() {
      return (Flags2.FLAG_SOON.mapIndex(1855469827) & this.typeMask * 1266560098) != 0;
   }

   // Posts the world list event once the last world of the client's list is reached.
   public void postWorldListLoad(int guard) {
      FlagHolder[] worldList = client.instance.getWorldList();
      // Compares by identity with the last element, so calling this for each world in list order
      // posts one WorldListLoad; a null or empty list posts nothing.
      if (worldList != null && worldList.length > 0 && worldList[worldList.length - 1] == this) {
         WorldListLoad load = new WorldListLoad(worldList);
         client.instance.getCallbacks().post(load);
      }
   }

   // Moves the given key (with its order) to the front of the sort keys and re-sorts the worlds.
   static void promoteSortKey(int key, int order) {
      // key must already be in sortKeys: if it is not, all four old keys are copied after it and
      // the fourth write runs past the end, throwing ArrayIndexOutOfBoundsException.
      int[] keys = new int[4];
      int[] orders = new int[4];
      keys[0] = key;
      orders[0] = order;
      int next = 1;
      // Example: with sortKeys {0,1,2,3} and orders {1,1,1,1}, promoting key 2 with order 0 gives
      // keys {2,0,1,3} and orders {0,1,1,1}; the other keys keep their relative order and
      // directions.
      for (int i = 0; i < 4; i++) {
         if (sortKeys[i] != key) {
            keys[next] = sortKeys[i];
            orders[next] = sortOrders[i];
            next++;
         }
      }
      sortKeys = keys;
      sortOrders = orders;
      // Re-sorts the whole shared array at once; ThreadLocker.worlds must be non-null, since its
      // length is read.
      CircularArc.sortItems(ThreadLocker.worlds, 0, ThreadLocker.worlds.length - 1, sortKeys, sortOrders, -1674549781);
   }

   /**
    * Same reordering and re-sort as promoteSortKey, with the same precondition that key is already
    * present.
    */
   static void moveSortKeyToFront(int key, int order) {
      int[] keys = new int[4];
      int[] orders = new int[4];
      keys[0] = key;
      orders[0] = order;
      int next = 1;
      for (int i = 0; i < 4; i++) {
         if (sortKeys[i] != key) {
            keys[next] = sortKeys[i];
            orders[next] = sortOrders[i];
            next++;
         }
      }
      sortKeys = keys;
      sortOrders = orders;
      CircularArc.sortItems(ThreadLocker.worlds, 0, ThreadLocker.worlds.length - 1, sortKeys, sortOrders, -1171654790);
   }

   /**
    * Same reordering and re-sort as promoteSortKey.
    */
   static void setLeadingSortKey(int key, int order) {
      int[] keys = new int[4];
      int[] orders = new int[4];
      keys[0] = key;
      orders[0] = order;
      int next = 1;
      for (int i = 0; i < 4; i++) {
         if (sortKeys[i] != key) {
            keys[next] = sortKeys[i];
            orders[next] = sortOrders[i];
            next++;
         }
      }
      sortKeys = keys;
      sortOrders = orders;
      CircularArc.sortItems(ThreadLocker.worlds, 0, ThreadLocker.worlds.length - 1, sortKeys, sortOrders, -776388661);
   }

   /**
    * Same reordering and re-sort as promoteSortKey.
    */
   static void prioritizeSortKey(int key, int order) {
      int[] keys = new int[4];
      int[] orders = new int[4];
      keys[0] = key;
      orders[0] = order;
      int next = 1;
      for (int i = 0; i < 4; i++) {
         if (sortKeys[i] != key) {
            keys[next] = sortKeys[i];
            orders[next] = sortOrders[i];
            next++;
         }
      }
      sortKeys = keys;
      sortOrders = orders;
      CircularArc.sortItems(ThreadLocker.worlds, 0, ThreadLocker.worlds.length - 1, sortKeys, sortOrders, -785969486);
   }

   static void sortAllWorlds(int key, boolean descending, int secondaryKey, boolean secondaryDescending) {
      // Does nothing before a world list has been loaded; otherwise sorts the whole array by one
      // primary and one secondary key.
      if (ThreadLocker.worlds != null) {
         quickSortWorlds(0, ThreadLocker.worlds.length - 1, key, descending, secondaryKey, secondaryDescending);
      }
   }

   static void sortAllWorldsC(int key, boolean descending, int secondaryKey, boolean secondaryDescending) {
      // Identical to sortAllWorlds.
      if (ThreadLocker.worlds != null) {
         quickSortWorlds(0, ThreadLocker.worlds.length - 1, key, descending, secondaryKey, secondaryDescending);
      }
   }

   static void sortAllWorldsB(int key, boolean descending, int secondaryKey, boolean secondaryDescending) {
      // Identical to sortAllWorlds.
      if (ThreadLocker.worlds != null) {
         quickSortWorlds(0, ThreadLocker.worlds.length - 1, key, descending, secondaryKey, secondaryDescending);
      }
   }

   // Hoare-style quicksort over up to four sort keys, each with its own order.
   static void sortWorlds(FlagHolder[] worlds, int low, int high, int[] keys, int[] orders) {
      if (low < high) {
         int left = low - 1;
         int right = 1 + high;
         // The middle element becomes the pivot and is swapped to low, so the scans start just
         // outside the range at low - 1 and high + 1.
         int middle = (high + low) / 2;
         FlagHolder pivot = worlds[middle];
         worlds[middle] = worlds[low];
         worlds[low] = pivot;

         while (left < right) {
            // Moves right down past every world that belongs after the pivot; the first key that
            // differs decides, and a world equal on all four keys stops the scan.
            int moving = 1;
            do {
               --right;
               int k = 0;
               while (k < 4) {
                  int pivotValue;
                  int value;
                  if (2 == keys[k]) {
                     value = 1257869891 * worlds[right].index;
                     pivotValue = 1257869891 * pivot.index;
                  } else if (keys[k] == SORT_KEY_PLAYERS) {
                     value = 1855698949 * worlds[right].playerCount;
                     pivotValue = pivot.playerCount * 1855698949;
                     // When this key sorts ascending, a count of -1 counts as 2001, so such worlds
                     // end up after every count up to 2000.
                     if (-1 == value && orders[k] == 1) {
                        value = 2001;
                     }
                     if (pivotValue == -1 && 1 == orders[k]) {
                        pivotValue = 2001;
                     }
                  } else if (3 == keys[k]) {
                     // Key 3 compares the soon flag as 0 or 1; any key other than 1, 2 or 3
                     // compares ids.
                     value = worlds[right].isSoonWorld(1744266212) ? 1 : 0;
                     pivotValue = pivot.isSoonWorld(1903953882) ? 1 : 0;
                  } else {
                     value = worlds[right].id * 672790153;
                     pivotValue = 672790153 * pivot.id;
                  }

                  if (pivotValue == value) {
                     if (k == 3) {
                        moving = 0;
                     }
                     ++k;
                     continue;
                  }

                  // Order 1 keeps scanning only while value is above the pivot (ascending) and
                  // order 0 only while it is below (descending); any other order stops at once.
                  // Example with order 1 and a pivot count of 50: counts 80 and 60 are skipped and
                  // 40 stops the scan.
                  if ((1 != orders[k] || value <= pivotValue) && (0 != orders[k] || value >= pivotValue)) {
                     moving = 0;
                  }
                  break;
               }
            } while (moving != 0);

            // Mirror scan: left moves up past every world that belongs before the pivot, using the
            // same key table.
            int advancing = 1;
            do {
               ++left;
               int k = 0;
               while (k < 4) {
                  int value;
                  int pivotValue;
                  if (keys[k] == 2) {
                     value = worlds[left].index * 1257869891;
                     pivotValue = 1257869891 * pivot.index;
                  } else if (keys[k] == SORT_KEY_PLAYERS) {
                     value = 1855698949 * worlds[left].playerCount;
                     pivotValue = pivot.playerCount * 1855698949;
                     if (-1 == value && 1 == orders[k]) {
                        value = 2001;
                     }
                     if (-1 == pivotValue && 1 == orders[k]) {
                        pivotValue = 2001;
                     }
                  } else if (keys[k] == 3) {
                     value = worlds[left].isSoonWorld(1621559032) ? 1 : 0;
                     pivotValue = pivot.isSoonWorld(1745919010) ? 1 : 0;
                  } else {
                     value = 672790153 * worlds[left].id;
                     pivotValue = pivot.id * 672790153;
                  }

                  if (value == pivotValue) {
                     if (k == 3) {
                        advancing = 0;
                     }
                     ++k;
                     continue;
                  }

                  if ((orders[k] != 1 || value >= pivotValue) && (0 != orders[k] || value <= pivotValue)) {
                     advancing = 0;
                  }
                  break;
               }
            } while (advancing != 0);

            // Swaps the out-of-place pair; once left meets or passes right, right is the split
            // point.
            if (left < right) {
               FlagHolder swap = worlds[left];
               worlds[left] = worlds[right];
               worlds[right] = swap;
            }
         }

         // Both sides go back through CircularArc.sortItems with the same keys and orders.
         CircularArc.sortItems(worlds, low, right, keys, orders, -1588599114);
         CircularArc.sortItems(worlds, right + 1, high, keys, orders, -1464650111);
      }
   }

   static void quickSortWorlds(int low, int high, int key, boolean descending, int secondaryKey, boolean secondaryDescending) {
      if(low < high) {
         // The middle element is swapped to high to serve as pivot, and every world that
         // CounterHolder.compareRanges places at or before it is moved into the front section
         // ending at store.
         int middle = (low + high) / 2;
         int store = low;
         FlagHolder pivot = ThreadLocker.worlds[middle];
         ThreadLocker.worlds[middle] = ThreadLocker.worlds[high];
         ThreadLocker.worlds[high] = pivot;

         for (int i = low; i < high; ++i) {
            if (CounterHolder.compareRanges(ThreadLocker.worlds[i], pivot, key, descending, secondaryKey, secondaryDescending, (byte) -9) <= 0) {
               FlagHolder swap = ThreadLocker.worlds[i];
               ThreadLocker.worlds[i] = ThreadLocker.worlds[store];
               ThreadLocker.worlds[store++] = swap;
            }
         }

         // The pivot takes slot store, so everything on its left compared <= 0. Example with an
         // ascending number comparison on [5,1,4,2,3]: pivot 4 swaps with 3 to give [5,1,3,2,4];
         // 1, 3 and 2 move forward to give [1,3,2,5,4] with store 3, and the pivot lands to give
         // [1,3,2,4,5].
         ThreadLocker.worlds[high] = ThreadLocker.worlds[store];
         ThreadLocker.worlds[store] = pivot;
         quickSortWorlds(low, store - 1, key, descending, secondaryKey, secondaryDescending);
         quickSortWorlds(store + 1, high, key, descending, secondaryKey, secondaryDescending);
      }
   }

   /**
    * Partitions the same way as quickSortWorlds, then hands both sides to quickSortWorlds for the
    * rest of the sort.
    */
   static void quickSortWorldRange(int low, int high, int key, boolean descending, int secondaryKey, boolean secondaryDescending) {
      if(low < high) {
         int middle = (low + high) / 2;
         int store = low;
         FlagHolder pivot = ThreadLocker.worlds[middle];
         ThreadLocker.worlds[middle] = ThreadLocker.worlds[high];
         ThreadLocker.worlds[high] = pivot;

         for (int i = low; i < high; ++i) {
            if (CounterHolder.compareRanges(ThreadLocker.worlds[i], pivot, key, descending, secondaryKey, secondaryDescending, (byte) -94) <= 0) {
               FlagHolder swap = ThreadLocker.worlds[i];
               ThreadLocker.worlds[i] = ThreadLocker.worlds[store];
               ThreadLocker.worlds[store++] = swap;
            }
         }

         ThreadLocker.worlds[high] = ThreadLocker.worlds[store];
         ThreadLocker.worlds[store] = pivot;
         quickSortWorlds(low, store - 1, key, descending, secondaryKey, secondaryDescending);
         quickSortWorlds(store + 1, high, key, descending, secondaryKey, secondaryDescending);
      }
   }

   /**
    * The primary result is negated for descending, and the secondary key is used only on a tie; a
    * secondaryKey of -1 means there is none.
    */
   static int compareWorlds(FlagHolder first, FlagHolder second, int key, boolean descending, int secondaryKey, boolean secondaryDescending) {
      int result = compareByKey(first, second, key, descending);
      if(0 != result) {
         // compareByKey also gets the direction, so -1 player counts sort last either way:
         // ascending, a -1 count becomes 2001; descending, it stays -1 and the negation here puts
         // it last.
         if(descending) {
            return -result;
         } else {
            return result;
         }
      } else if(secondaryKey == -1) {
         return 0;
      } else {
         result = compareByKey(first, second, secondaryKey, secondaryDescending);
         if(secondaryDescending) {
            return -result;
         } else {
            return result;
         }
      }
   }

   /**
    * Same logic as compareWorlds.
    */
   static int compareWorldPair(FlagHolder first, FlagHolder second, int key, boolean descending, int secondaryKey, boolean secondaryDescending) {
      int result = compareByKey(first, second, key, descending);
      if(0 != result) {
         if(descending) {
            return -result;
         } else {
            return result;
         }
      } else if(secondaryKey == -1) {
         return 0;
      } else {
         result = compareByKey(first, second, secondaryKey, secondaryDescending);
         if(secondaryDescending) {
            return -result;
         } else {
            return result;
         }
      }
   }

   /**
    * Keys: 1 player count, 2 location, 3 activity text, 4 special, 5 loot share, 6 seasonal, 7
    * soon, anything else id. A positive result means first sorts after second in ascending order.
    */
   static int compareByKey(FlagHolder first, FlagHolder second, int key, boolean descending) {
      if (key == SORT_KEY_PLAYERS) {
         int firstCount = first.playerCount * 1855698949;
         int secondCount = 1855698949 * second.playerCount;
         if (!descending) {
            // a count of -1 sorts after every real count when ascending
            if (firstCount == -1) {
               firstCount = 2001;
            }

            if (secondCount == -1) {
               secondCount = 2001;
            }
         }

         return firstCount - secondCount;
      } else if (2 == key) {
         return first.location * 27213729 - 27213729 * second.location;
      } else if (key == 3) {
         // An activity of "-" goes last: ascending returns 1 when first is "-", and descending
         // returns -1, which compareWorlds negates back to 1. Other activities compare as strings.
         if (first.activity.equals("-")) {
            return second.activity.equals("-") ? 0 : (descending ? -1 : 1);
         } else {
            return second.activity.equals("-") ? (descending ? 1 : -1) : first.activity.compareTo(second.activity);
         }
      } else if (key == 4) {
         // For the flag keys a flagged world compares as greater, so an ascending sort lists
         // unflagged worlds first.
         return isSpecialWorld(first, (byte) 0) ? (isSpecialWorld(second, (byte) 0) ? 0 : 1) : (isSpecialWorld(second, (byte) 0) ? -1 : 0);
      } else if (5 == key) {
         return first.isLootShareWorld((short) 417) ? (second.isLootShareWorld((short) 13061) ? 0 : 1) : (second.isLootShareWorld((short) 5017) ? -1 : 0);
      } else if (key == 6) {
         return first.isSeasonalWorld(772245234) ? (second.isSeasonalWorld(772245234) ? 0 : 1) : (second.isSeasonalWorld(772245234) ? -1 : 0);
      } else if (7 == key) {
         return first.isSoonWorld(1812087535) ? (second.isSoonWorld(1713297589) ? 0 : 1) : (second.isSoonWorld(1879579165) ? -1 : 0);
      } else {
         return 672790153 * first.id - 672790153 * second.id;
      }
   }

   /**
    * Same key table and results as compareByKey.
    */
   static int compareBySortKey(FlagHolder first, FlagHolder second, int key, boolean descending) {
      if (key == SORT_KEY_PLAYERS) {
         int firstCount = first.playerCount * 1855698949;
         int secondCount = 1855698949 * second.playerCount;
         if (!descending) {
            if (firstCount == -1) {
               firstCount = 2001;
            }

            if (secondCount == -1) {
               secondCount = 2001;
            }
         }

         return firstCount - secondCount;
      } else if (2 == key) {
         return first.location * 27213729 - 27213729 * second.location;
      } else if (key == 3) {
         if (first.activity.equals("-")) {
            return second.activity.equals("-") ? 0 : (descending ? -1 : 1);
         } else {
            return second.activity.equals("-") ? (descending ? 1 : -1) : first.activity.compareTo(second.activity);
         }
      } else if (key == 4) {
         return isSpecialWorld(first, (byte) 0) ? (isSpecialWorld(second, (byte) 0) ? 0 : 1) : (isSpecialWorld(second, (byte) 0) ? -1 : 0);
      } else if (5 == key) {
         return first.isLootShareWorld((short) -20147) ? (second.isLootShareWorld((short) 11682) ? 0 : 1) : (second.isLootShareWorld((short) 10388) ? -1 : 0);
      } else if (key == 6) {
         return first.isSeasonalWorld(772245234) ? (second.isSeasonalWorld(772245234) ? 0 : 1) : (second.isSeasonalWorld(772245234) ? -1 : 0);
      } else if (7 == key) {
         return first.isSoonWorld(1831945277) ? (second.isSoonWorld(1603977373) ? 0 : 1) : (second.isSoonWorld(1638727715) ? -1 : 0);
      } else {
         return 672790153 * first.id - 672790153 * second.id;
      }
   }

   static int compareByField(FlagHolder first, FlagHolder second, int key, boolean descending) {
      if (key == SORT_KEY_PLAYERS) {
         int firstCount = first.playerCount * 1855698949;
         int secondCount = 1665926267 * second.playerCount;
         if (!descending) {
            if (firstCount == -1) {
               firstCount = 91247908;
            }

            if (secondCount == -1) {
               secondCount = 233373071;
            }
         }

         return firstCount - secondCount;
      } else if (2 == key) {
         return first.location * -230630567 - -1327500004 * second.location;
      } else if (key == 3) {
         // The activity key and the flag keys below behave as in compareByKey.
         if (first.activity.equals("-")) {
            return second.activity.equals("-") ? 0 : (descending ? -1 : 1);
         } else {
            return second.activity.equals("-") ? (descending ? 1 : -1) : first.activity.compareTo(second.activity);
         }
      } else if (key == 4) {
         return isSpecialWorld(first, (byte) 0) ? (isSpecialWorld(second, (byte) 0) ? 0 : 1) : (isSpecialWorld(second, (byte) 0) ? -1 : 0);
      } else if (5 == key) {
         return first.isLootShareWorld((short) 496) ? (second.isLootShareWorld((short) 25435) ? 0 : 1) : (second.isLootShareWorld((short) 2369) ? -1 : 0);
      } else if (key == 6) {
         return first.isSeasonalWorld(772245234) ? (second.isSeasonalWorld(772245234) ? 0 : 1) : (second.isSeasonalWorld(772245234) ? -1 : 0);
      } else if (7 == key) {
         return first.isSoonWorld(1883772720) ? (second.isSoonWorld(1565317146) ? 0 : 1) : (second.isSoonWorld(2051677445) ? -1 : 0);
      } else {
         return 1146096914 * first.id - 555011575 * second.id;
      }
   }

   /**
    * Called repeatedly: returns false while work is outstanding and true only on the call that
    * installs a new list.
    */
   static boolean loadWorldList() {
      try {
         if(null == SampleRateAdjuster.sharedState) {
            // The first call starts the gzipped download from the URL in OptionSlot.text and
            // returns at once.
            SampleRateAdjuster.sharedState = UrlFetcher.instance.fetchGZipped(new URL(OptionSlot.text), -878014469);
            return false;
         }

         // Until isPending reports true, the download is left alone and the call returns false.
         if(!SampleRateAdjuster.sharedState.isPending(1158886420)) {
            return false;
         }

         byte[] data = SampleRateAdjuster.sharedState.getPayload((byte) 27);
         Buffer buffer = new Buffer(data);
         // The leading int of the payload is read and discarded.
         buffer.readInt(-1839069069);
         // Record layout: an unsigned short count, then for each world an unsigned short id, an
         // int type mask, two C strings for address and activity, an unsigned byte location and a
         // signed short player count.
         worldCount = buffer.readUnsignedShort(-986513430) * -1875521809;
         ThreadLocker.worlds = new FlagHolder[worldCount * 1482013367];

         for (int i = 0; i < 1482013367 * worldCount; ++i) {
            FlagHolder world = ThreadLocker.worlds[i] = new FlagHolder();
            world.id = buffer.readUnsignedShort(-986513430) * -1665114183;
            world.typeMask = buffer.readInt(-1882009141) * -978208033;
            world.address = buffer.readCString(1400431138);
            world.activity = buffer.readCString(1400431138);
            world.location = buffer.readUnsignedByte(760774085) * -754031519;
            world.playerCount = buffer.readSignedShortChecked((byte) -60) * 1895584973;
            // index keeps the record's position in the payload, which sorting by key 2 in
            // sortWorlds later restores.
            world.index = -1213347221 * i;
         }

         // The new list is sorted at once by the current sortKeys and sortOrders.
         CircularArc.sortItems(ThreadLocker.worlds, 0, ThreadLocker.worlds.length - 1, sortKeys, sortOrders, -552626299);
         // Clearing the fetch lets the next call start a fresh download.
         SampleRateAdjuster.sharedState = null;
         return true;
      } catch (Exception e) {
         e.printStackTrace();
         SampleRateAdjuster.sharedState = null;
         return false;
      }
   }
}
