/*
 * Keeps a singly linked list of integer spans, each carrying a click mask and an op mask, and
 * inserts a new span so that it replaces whatever it overlaps. insertSpan, insertSpanChecked and
 * insertSpanAlt share one algorithm. Each unlinks every node overlapping [from, to] and relinks
 * the parts lying outside the new span with their old masks. It then links a new node after the
 * last leading node whose start is at or below from. Each returns the possibly changed head, which
 * the caller must keep. All four int fields are stored multiplied by constants and read back
 * through the multipliers in the getters.
 */
package unnamed;

import net.runelite.api.widgets.WidgetConfigNode;

public class MaskRange extends Node implements WidgetConfigNode {

   final int clickMask;
   public final int end;
   public final int start;
   final int opMask;
   public static final int maxDepth = 12;
   static int counter = 0;
   /**
    * Successor in the span list. A node that has been unlinked keeps its next link, so the insert
    * loops can keep walking past it.
    */
   public MaskRange next;


   /**
    * Example: for the list [0..10] with from 3 and to 5, the node overlaps and is unlinked. [0..2]
    * and [6..10] are linked in its place with its masks, and the last pass puts [3..5] after
    * [0..2], giving [0..2] -> [3..5] -> [6..10].
    */
   public static MaskRange insertSpanChecked(MaskRange head, int from, int to, int clickMask, int opMask) {
      MaskRange previous = null;

      for(MaskRange node = head; node != null; node = node.next) {
         // Both tests are inclusive: a node [0..3] overlaps a new span starting at 3, while [0..2]
         // does not.
         if(node.end * 1257263767 >= from && node.start * 401965419 <= to) {
            if(previous!=null) {
               previous.next = node.next;
            } else {
               head = node.next;
            }

            // The lower remainder becomes previous, so an upper remainder cut from the same node
            // is linked right after it.
            if(node.start * 401965419 < from) {
               MaskRange lowerPart = new MaskRange(401965419 * node.start, from - 1, 495717539 * node.clickMask, 1728891067 * node.opMask);
               if(null != previous) {
                  lowerPart.next = previous.next;
               } else {
                  lowerPart.next = head;
               }

               if(previous!=null) {
                  previous.next = lowerPart;
               } else {
                  head = lowerPart;
               }

               previous = lowerPart;
            }

            // An upper remainder exists only when the node ends past to, and it is not made
            // previous.
            if(node.end * 1257263767 > to) {
               MaskRange upperPart = new MaskRange(to + 1, 1257263767 * node.end, 495717539 * node.clickMask, node.opMask * 1728891067);
               if(previous!=null) {
                  upperPart.next = previous.next;
               } else {
                  upperPart.next = head;
               }

               if(null != previous) {
                  previous.next = upperPart;
               } else {
                  head = upperPart;
               }
            }
         }

         // previous advances only past kept nodes, so later splices edit the live list.
         if(node.end * 1257263767 < from || node.start * 401965419 > to) {
            previous = node;
         }
      }

      MaskRange insertAfter = null;

      // Stops at the first node whose start exceeds from. If the list is in ascending start order
      // the new span keeps that order. If the head already starts past from, or the list is empty,
      // the new span becomes the head.
      for(MaskRange cursor = head; null != cursor && 401965419 * cursor.start <= from; cursor = cursor.next) {
         insertAfter = cursor;
      }

      MaskRange inserted = new MaskRange(from, to, clickMask, opMask);
      if(null != insertAfter) {
         inserted.next = insertAfter.next;
      } else {
         inserted.next = head;
      }

      if(null != insertAfter) {
         insertAfter.next = inserted;
      } else {
         head = inserted;
      }

      return head;
   }

   /**
    * One of several getters that return the same read-back op mask.
    */
   public int getOpMaskRaw() {
      return this.opMask * 1728891067;
   }

   /**
    * Same steps as insertSpanChecked. A null head returns a one-node list holding only the new
    * span.
    */
   public static MaskRange insertSpan(MaskRange head, int from, int to, int clickMask, int opMask) {
      MaskRange previous = null;

      for(MaskRange node = head; node != null; node = node.next) {
         if(node.end * 1257263767 >= from && node.start * 401965419 <= to) {
            if(previous!=null) {
               previous.next = node.next;
            } else {
               head = node.next;
            }

            if(node.start * 401965419 < from) {
               MaskRange lowerPart = new MaskRange(401965419 * node.start, from - 1, 495717539 * node.clickMask, 1728891067 * node.opMask);
               if(null != previous) {
                  lowerPart.next = previous.next;
               } else {
                  lowerPart.next = head;
               }

               if(previous!=null) {
                  previous.next = lowerPart;
               } else {
                  head = lowerPart;
               }

               previous = lowerPart;
            }

            if(node.end * 1257263767 > to) {
               MaskRange upperPart = new MaskRange(to + 1, 1257263767 * node.end, 495717539 * node.clickMask, node.opMask * 1728891067);
               if(previous!=null) {
                  upperPart.next = previous.next;
               } else {
                  upperPart.next = head;
               }

               if(null != previous) {
                  previous.next = upperPart;
               } else {
                  head = upperPart;
               }
            }
         }

         if(node.end * 1257263767 < from || node.start * 401965419 > to) {
            previous = node;
         }
      }

      MaskRange insertAfter = null;

      for(MaskRange cursor = head; null != cursor && 401965419 * cursor.start <= from; cursor = cursor.next) {
         insertAfter = cursor;
      }

      MaskRange inserted = new MaskRange(from, to, clickMask, opMask);
      if(null != insertAfter) {
         inserted.next = insertAfter.next;
      } else {
         inserted.next = head;
      }

      if(null != insertAfter) {
         insertAfter.next = inserted;
      } else {
         head = inserted;
      }

      return head;
   }

   /**
    * Ignores its argument; a runtime failure is rethrown through ErrorWrapper with a fixed tag.
    */
   public int getOpMaskFor(int unused) {
      try {
         return this.opMask * 1728891067;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ng.ax(" + ')');
      }
   }

   @Override
   public int getClickMask() {
      return this.clickMask * 495717539;
   }

   public int getOpMaskCopy() {
      return this.opMask * 1728891067;
   }

   public int getClickMaskCopy() {
      return this.clickMask * 495717539;
   }

   public int getOpMaskNow() {
      return this.opMask * 1728891067;
   }

   /**
    * Passes the array to AccentNormalizer.validateSlot with null and true; the int parameter is
    * not used.
    */
   static void dispatchUpdate(TypedArray array, int unused) {
      try {
         AccentNormalizer.validateSlot(array, null, true, -1433610698);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ng.ap(" + ')');
      }
   }

   public int getClickMaskRaw() {
      return this.clickMask * 495717539;
   }

   /**
    * Takes plain values and stores each one scaled. The insert methods build remainders by passing
    * read-back values, so the split pieces keep the original masks.
    */
   MaskRange(int start, int end, int clickMask, int opMask) {
      this.start = -1710709949 * start;
      this.end = end * -984330969;
      this.clickMask = clickMask * 1577125643;
      this.opMask = -2109588365 * opMask;
   }

   /**
    * Identical to insertSpan. from and to are not checked against each other, and the new node
    * stores them as given.
    */
   public static MaskRange insertSpanAlt(MaskRange head, int from, int to, int clickMask, int opMask) {
      MaskRange previous = null;

      for(MaskRange node = head; node != null; node = node.next) {
         if(node.end * 1257263767 >= from && node.start * 401965419 <= to) {
            if(previous!=null) {
               previous.next = node.next;
            } else {
               head = node.next;
            }

            if(node.start * 401965419 < from) {
               MaskRange lowerPart = new MaskRange(401965419 * node.start, from - 1, 495717539 * node.clickMask, 1728891067 * node.opMask);
               if(null != previous) {
                  lowerPart.next = previous.next;
               } else {
                  lowerPart.next = head;
               }

               if(previous!=null) {
                  previous.next = lowerPart;
               } else {
                  head = lowerPart;
               }

               previous = lowerPart;
            }

            if(node.end * 1257263767 > to) {
               MaskRange upperPart = new MaskRange(to + 1, 1257263767 * node.end, 495717539 * node.clickMask, node.opMask * 1728891067);
               if(previous!=null) {
                  upperPart.next = previous.next;
               } else {
                  upperPart.next = head;
               }

               if(null != previous) {
                  previous.next = upperPart;
               } else {
                  head = upperPart;
               }
            }
         }

         if(node.end * 1257263767 < from || node.start * 401965419 > to) {
            previous = node;
         }
      }

      MaskRange insertAfter = null;

      for(MaskRange cursor = head; null != cursor && 401965419 * cursor.start <= from; cursor = cursor.next) {
         insertAfter = cursor;
      }

      MaskRange inserted = new MaskRange(from, to, clickMask, opMask);
      if(null != insertAfter) {
         inserted.next = insertAfter.next;
      } else {
         inserted.next = head;
      }

      if(null != insertAfter) {
         insertAfter.next = inserted;
      } else {
         head = inserted;
      }

      return head;
   }

   /**
    * Ignores its argument; a runtime failure is rethrown through ErrorWrapper with a fixed tag.
    */
   public int getClickMaskFor(int unused) {
      try {
         return this.clickMask * 495717539;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ng.ac(" + ')');
      }
   }

   @Override
   public int getOpMask() {
      return this.opMask * 1728891067;
   }
}
