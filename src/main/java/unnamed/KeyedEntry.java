/*
 * Abstract RegionBase node holding an int key fixed at construction; each subclass supplies how
 * values are read, taken and reported.
 */
package unnamed;

public abstract class KeyedEntry extends RegionBase {
   final int key2;

   abstract boolean isEmpty();

   abstract Object peekValue();

   abstract boolean isReady();

   abstract boolean isClosed();

   abstract Object takeValue();

   abstract Object getValue();

   KeyedEntry(int key2) {
      this.key2 = key2;
   }

   abstract Object nextValue();
}
