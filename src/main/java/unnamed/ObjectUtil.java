/*
 * Holds one static helper that resets a model's bounds state and animation head. The constructor
 * throws, so the class is never instantiated.
 */
package unnamed;

public class ObjectUtil {

   static final int MODE = 2;

   ObjectUtil() throws Throwable {
      throw new Error();
   }

   public static void resetState(Model2 model) {
      if(model == null) {
         model.clearTarget();
      }

      model.boundsState = 0;
      model.animationHead = null;
   }
}
