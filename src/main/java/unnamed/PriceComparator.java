/*
 * Orders ExchangeRecord objects by what ExchangeRecord.getTitle returns for each, using that
 * result's own compareTo. compare casts both arguments and passes them to compareKeys; both wrap
 * any RuntimeException through ErrorWrapper with a label naming the method before rethrowing it.
 * The equality methods fall back to Object identity.
 */
package unnamed;

import java.util.Comparator;

final class PriceComparator implements Comparator {

   public static final int CAPACITY_LIMIT = 65536;
   static SoundQueue lookup;
   static final int DEFAULT_FLAG = 1;


   /**
    * Same ordering as compareKeys but without the exception wrapping.
    */
   int compareLeft(ExchangeRecord left, ExchangeRecord right) {
      return ExchangeRecord.getTitle(left, (byte)70).compareTo(ExchangeRecord.getTitle(right, (byte)79));
   }

   int compareKeys(ExchangeRecord left, ExchangeRecord right, int check) {
      try {
         return ExchangeRecord.getTitle(left, (byte)71).compareTo(ExchangeRecord.getTitle(right, (byte)95));
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "qu.ac(" + ')');
      }
   }

   /**
    * A non-ExchangeRecord argument fails the cast inside the try, so its ClassCastException also
    * comes out wrapped.
    */
   public int compare(Object left, Object right) {
      try {
         return this.compareKeys((ExchangeRecord)left, (ExchangeRecord)right, 849602343);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "qu.compare(" + ')');
      }
   }

   public boolean equals(Object other) {
      try {
         // Object.equals, so only this same comparator instance is equal.
         return super.equals(other);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "qu.equals(" + ')');
      }
   }

   /**
    * The casts sit outside any try, so a bad argument's ClassCastException is not wrapped;
    * failures inside compareKeys still are.
    */
   public int compareSaltedA(Object left, Object right) {
      return this.compareKeys((ExchangeRecord)left, (ExchangeRecord)right, -642919391);
   }

   public int compareSaltedB(Object left, Object right) {
      return this.compareKeys((ExchangeRecord)left, (ExchangeRecord)right, 1053592090);
   }

   public int compareSaltedC(Object left, Object right) {
      return this.compareKeys((ExchangeRecord)left, (ExchangeRecord)right, 1071423045);
   }

   public int compareSaltedD(Object left, Object right) {
      return this.compareKeys((ExchangeRecord)left, (ExchangeRecord)right, -423082583);
   }

   /**
    * Identity test as in equals, but with no wrapping.
    */
   public boolean isSameObject(Object other) {
      return super.equals(other);
   }

   public boolean isSameInstance(Object other) {
      return super.equals(other);
   }

   public static boolean identityEquals(PriceComparator comparator, Object other) {
      if(null == comparator) {
         comparator.equals(other);
      }

      return comparator.equals(other);
   }

   public boolean isIdentical(Object other) {
      return super.equals(other);
   }

   /**
    * Same ordering as compareLeft.
    */
   int compareRight(ExchangeRecord left, ExchangeRecord right) {
      return ExchangeRecord.getTitle(left, (byte)104).compareTo(ExchangeRecord.getTitle(right, (byte)126));
   }
}
