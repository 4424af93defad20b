/*
 * Provides a NamedEntry tied to a ResetState that carries a single integer level. Width, height,
 * offset, default index and every indexed lookup return that level decoded with 1995350669; length
 * decodes it with a different multiplier. Count, kind and priority always report 0.
 */
package unnamed;

public class IntOption extends NamedEntry {
   public static final int DEFAULT_SIZE = 512;
   final ResetState outer;
   public static final int DEFAULT_LIMIT = 10;
   int level;
	static int counter;

   @Override
   public int getLength() {
      return -1512788566 * level;
   }

   @Override
   public int getPriority(byte mode) {
      try {
         return 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "jw.ac(" + ')');
      }
   }

   @Override
   public int getWidth() {
      return 1995350669 * level;
   }

   @Override
   public int getCount() {
      return 0;
   }

   @Override
   public int getDefaultIndex() {
      return 1995350669 * level;
   }

   @Override
   public int getHeight() {
      return 1995350669 * level;
   }

   IntOption(ResetState option, String name, int level) {
      super(option, name);
      this.outer = option;
      // The level is stored multiplied by -789385147, and the getters read it back through
      // 1995350669.
      this.level = level * -789385147;
   }

   @Override
   public int getOffset() {
      return 1995350669 * level;
   }

   @Override
   public int getIndexAt(int index) {
      try {
         return 1995350669 * level;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "jw.ax(" + ')');
      }
   }

   @Override
   public int getKind() {
      return 0;
   }
}
