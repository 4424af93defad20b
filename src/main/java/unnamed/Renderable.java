/*
 * Declares run, reset and setState, plus static helpers that read an entity's level and draw a
 * blinking, centered icon.
 */
package unnamed;

public interface Renderable {

   void run();

   static int getLevel(Entity entity) {
      return entity.level * -148489669;
   }

   static void drawCenteredBlink(WidgetGroup group, EntryNode cache, int x, int y, int tick, int period) {
      if(group == null) {
         group.refresh(x);
      }

      Sprite sprite = cache.getIcon(false, 204176048);
      if(null == sprite) {
         return;
      }

      int drawX = x - sprite.width / 2 + 0;
      int drawY = y - sprite.height / 2;
      sprite.drawAt(drawX, drawY);
      // With period 20, tick 25 gives 5, which is below 10, so the circles are drawn; tick 35
      // gives 15 and they are not. A period of 0 throws ArithmeticException.
      if(tick % period < period / 2) {
         RenderState.drawCircle(x, y, 15, -334649507, 1283747520);
         RenderState.drawCircle(x, y, 7, -1786483319, 256);
      }

   }

   void reset();

   void setState(int state);

}
