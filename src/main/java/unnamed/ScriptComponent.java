/*
 * A ComponentBase whose three apply methods all ignore their buffer and value, plus a static
 * helper that attaches a model part to a model.
 */
package unnamed;

public class ScriptComponent extends ComponentBase {

   static int instanceCount;
   public static final int TYPE_DEFAULT = 1;
   static final int TYPE_BASE = 1;

   @Override
   void apply2(Buffer buffer, int value) {
   }

   @Override
   void apply(Buffer buffer, int value, byte dummy) {
      try {
         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "uf.ac(" + ')');
      }
   }

   @Override
   void apply(Buffer buffer, int value) {
   }

   public ScriptComponent(int value) {
      super(value);
   }

   public static void dispatch(Model2 model, ModelPart part, int value) {
      if(model == null) {
         model.reset(value);
      } else {
         // With a non-null model, the part and the value are handed to Model2.attach.
         Model2.attach(model, part, value);
      }
   }
}
