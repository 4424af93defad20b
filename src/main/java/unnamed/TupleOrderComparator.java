/*
 * compare, compareAlpha, compareBeta and compareGamma all go through compareTuples. compareByKey
 * and the static compareTuplesStatic compute the same result inline without error wrapping. The
 * ascending flag fixed at construction picks first.level minus second.level, or the reverse.
 * flushCache only clears DefinitionLoader3.cache and does not affect ordering.
 */
package unnamed;

/**
 * Orders PlayerData by level, but only when both players are on client.worldId. Any other
 * pair falls through to compareDelegated.
 */
public class TupleOrderComparator extends ComparatorChain {

   static final int KIND_A = 0;

   static final int KIND_B = 2;

   static final int KIND_C = 8;

   /**
    * True orders lower levels first, and false orders higher levels first.
    */
   final boolean ascending;

   /**
    * Static form that takes the comparator explicitly and returns the same result as compareByKey.
    */
   public static int compareTuplesStatic(TupleOrderComparator comparator, PlayerData first, PlayerData second) {
      if(comparator == null) {
         comparator.compareByKey(first, first);
      }

      return -684416369 * client.worldId == -1639903705 * first.world && -684416369 * client.worldId == -1639903705 * second.world?(comparator.ascending?first.level * -1246818597 - -1246818597 * second.level:second.level * -1246818597 - -1246818597 * first.level):comparator.compareDelegated(first, second, -1513737726);
   }

   public TupleOrderComparator(boolean ascending) {
      this.ascending = ascending;
   }

   public int compareAlpha(Object first, Object second) {
      return this.compareTuples((PlayerData)first, (PlayerData)second, (byte)-90);
   }

   public int compareBeta(Object first, Object second) {
      return this.compareTuples((PlayerData)first, (PlayerData)second, (byte)-89);
   }

   @Override
   public int compare(Object first, Object second) {
      try {
         return this.compareTuples((PlayerData)first, (PlayerData)second, (byte)-114);
      } catch(RuntimeException e) {
         throw ErrorWrapper.wrapError(e, new StringBuilder().append("fk.compare(").append(')').toString());
      }
   }

   /**
    * Both players must be on the current world. If only one is, the delegated comparison decides,
    * so a same-world player is not ordered by level against one elsewhere.
    */
   int compareTuples(PlayerData first, PlayerData second, byte check) {
      try {
         // client.worldId is read on every comparison, so the result depends on the world at the
         // moment of the call.
         if(-684416369 * client.worldId == -1639903705 * first.world) {
            if(check >= 36) {
               throw new IllegalStateException();
            }

            if(-684416369 * client.worldId == -1639903705 * second.world) {
               if(check >= 36) {
                  throw new IllegalStateException();
               }

               int result;
               if(this.ascending) {
                  if(check >= 36) {
                     throw new IllegalStateException();
                  }

                  // With levels 50 and 70, ascending gives -20 so the level-50 player sorts first,
                  // and descending gives 20.
                  result = first.level * -1246818597 - -1246818597 * second.level;
               } else {
                  result = second.level * -1246818597 - -1246818597 * first.level;
               }

               return result;
            }
         }

         return this.compareDelegated(first, second, -329558842);
      } catch(RuntimeException e) {
         throw ErrorWrapper.wrapError(e, new StringBuilder().append("fk.ac(").append(')').toString());
      }
   }

   public int compareGamma(Object first, Object second) {
      return this.compareTuples((PlayerData)first, (PlayerData)second, (byte)-109);
   }

   /**
    * Same logic as compareTuples, without the guard or error wrapping.
    */
   int compareByKey(PlayerData first, PlayerData second) {
      return -684416369 * client.worldId == -1639903705 * first.world && -684416369 * client.worldId == -1639903705 * second.world?(this.ascending?first.level * -1246818597 - -1246818597 * second.level:second.level * -1246818597 - -1246818597 * first.level):this.compareDelegated(first, second, -505191476);
   }

   /**
    * Clears DefinitionLoader3.cache. The check argument is not used.
    */
   public static void flushCache(int check) {
      try {
         DefinitionLoader3.cache.flush();
      } catch(RuntimeException e) {
         throw ErrorWrapper.wrapError(e, new StringBuilder().append("fk.ac(").append(')').toString());
      }
   }
}
