/*
 * A list node carrying one mutable int, read and written through the IntegerNode getter and setter
 * it implements.
 */
package unnamed;

import net.runelite.api.IntegerNode;

public class IntegerLinkedNode extends Node implements IntegerNode {
   public int value;

   @Override
   public void setValue(int value) {
      this.value = value;
   }

   @Override
   public int getValue() {
      return this.value;
   }

   public IntegerLinkedNode(int value) {
      this.value = value;
   }
}
