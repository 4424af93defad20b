/*
 * Orders PlayerData by index: ascending gives first minus second, and descending gives the
 * reverse. When the indices are equal, ComparatorChain.compareDelegated breaks the tie. compare,
 * compareAlpha, compareBeta and compareGamma all route through the static compareTuples, while
 * compareMixed, the compareByKey methods and compareTuplesDefault compute the same ordering
 * inline. The class also keeps client-wide map load tables and a handler that scrolls a widget's
 * scrollbar from arrow clicks, track drags and the mouse wheel.
 */
package unnamed;

public class SceneTables extends ComparatorChain {

    /** One of the client-wide map load tables (the primary region keys (four ints per region)); ClientStateSnapshot captures and restores it. */
    static int[][] primaryXteaKeys;

   static int[][] scratchBuffers;

   /**
    * Fixed at construction. It only chooses the sign of the index difference and does not affect
    * the delegated tie-break.
    */
   final boolean ascending;

   public static final int TYPE_B = 25;

   public static final int TYPE_A = 9;

   static final int TYPE_C = 3;

   static final int TYPE_D = 24;

   static int cachedResult;

   static final int PATTERN = 286331153;

   static final int LIMIT = 1007;

   public SceneTables(boolean ascending) {
      this.ascending = ascending;
   }

   @Override
   public int compare(Object first, Object second) {
      try {
         return compareTuples(this, (PlayerData)first, (PlayerData)second, -1486558504);
      } catch(RuntimeException e) {
         throw ErrorWrapper.wrapError(e, new StringBuilder().append("fh.compare(").append(')').toString());
      }
   }

   /**
    * Instance form of compareTuples, taking the same guard value and using the same error tag.
    */
   int compareMixed(PlayerData first, PlayerData second, int check) {
      try {
         if(first.index * -1819053219 != second.index * -1819053219) {
            if(check >= -527408207) {
               throw new IllegalStateException();
            }

            int result;
            if(this.ascending) {
               if(check >= -527408207) {
                  throw new IllegalStateException();
               }

               // With index values 3 and 7, ascending gives -4 so the first player sorts earlier,
               // and descending gives 4.
               result = -1819053219 * first.index - second.index * -1819053219;
            } else {
               result = second.index * -1819053219 - -1819053219 * first.index;
            }

            return result;
         }

         // Equal indices defer to the chain's next comparison, so the order among equal indices
         // depends on compareDelegated.
         return this.compareDelegated(first, second, -866817048);
      } catch(RuntimeException e) {
         throw ErrorWrapper.wrapError(e, new StringBuilder().append("fh.ac(").append(')').toString());
      }
   }

   /**
    * Computes the same result as compareTuples, without the guard or error wrapping.
    */
   int compareByKeyA(PlayerData first, PlayerData second) {
      return first.index * -1819053219 != second.index * -1819053219?(this.ascending?first.index * -1819053219 - second.index * -1819053219:second.index * -1819053219 - first.index * -1819053219):this.compareDelegated(first, second, 1909576598);
   }

   public int compareAlpha(Object first, Object second) {
      return compareTuples(this, (PlayerData)first, (PlayerData)second, -2085345125);
   }

   /**
    * Identical in logic to compareByKeyA.
    */
   int compareByKeyD(PlayerData first, PlayerData second) {
      return first.index * -1819053219 != second.index * -1819053219?(this.ascending?first.index * -1819053219 - second.index * -1819053219:second.index * -1819053219 - first.index * -1819053219):this.compareDelegated(first, second, -2012672062);
   }

   /**
    * Identical in logic to compareByKeyA.
    */
   int compareByKeyC(PlayerData first, PlayerData second) {
      return first.index * -1819053219 != -1819053219 * second.index?(this.ascending?first.index * -1819053219 - second.index * -1819053219:second.index * -1819053219 - -1819053219 * first.index):this.compareDelegated(first, second, -1247491019);
   }

   /**
    * Identical in logic to compareByKeyA.
    */
   int compareByKeyB(PlayerData first, PlayerData second) {
      return first.index * -1819053219 != second.index * -1819053219?(this.ascending?first.index * -1819053219 - second.index * -1819053219:second.index * -1819053219 - first.index * -1819053219):this.compareDelegated(first, second, -936749218);
   }

   public int compareBeta(Object first, Object second) {
      return compareTuples(this, (PlayerData)first, (PlayerData)second, -1945602829);
   }

   /**
    * Static form that takes the comparator explicitly and returns the same ordering as
    * compareByKeyA, without error wrapping.
    */
   public static int compareTuplesDefault(SceneTables comparator, PlayerData first, PlayerData second) {
      if(comparator == null) {
         comparator.compareByKeyD(first, first);
      }

      return first.index * -1819053219 != -1819053219 * second.index?(comparator.ascending?first.index * -1819053219 - second.index * -1819053219:second.index * -1819053219 - first.index * -1819053219):comparator.compareDelegated(first, second, -774708308);
   }

   /**
    * This is the central ordering used by compare, compareAlpha, compareBeta and compareGamma. A
    * RuntimeException here is rethrown wrapped with a tag.
    */
   public static int compareTuples(SceneTables comparator, PlayerData first, PlayerData second, int check) {
      if(comparator == null) {
         comparator.compareMixed(first, first, check);
      }

      try {
         if(first.index * -1819053219 != second.index * -1819053219) {
            if(check >= -527408207) {
               throw new IllegalStateException();
            }

            int result;
            if(comparator.ascending) {
               if(check >= -527408207) {
                  throw new IllegalStateException();
               }

               result = -1819053219 * first.index - second.index * -1819053219;
            } else {
               result = second.index * -1819053219 - -1819053219 * first.index;
            }

            return result;
         }

         return comparator.compareDelegated(first, second, -866817048);
      } catch(RuntimeException e) {
         throw ErrorWrapper.wrapError(e, new StringBuilder().append("fh.ac(").append(')').toString());
      }
   }

   public int compareGamma(Object first, Object second) {
      return compareTuples(this, (PlayerData)first, (PlayerData)second, -1066354238);
   }

   /**
    * Handles a vertical scrollbar whose top-left is (x, y), with the given visible height and
    * content height scrollHeight. The bar is 16 wide, with a 16-pixel arrow square at each end and
    * the track between them. Each branch updates widget.scrollY and passes the widget to
    * FlagEntry.markTarget.
    */
   static final void handleScrollbarDrag(SceneEntity widget, int x, int y, int height, int scrollHeight, int mouseX, int mouseY, int check) {
      try {
         if(client.scrollbarDragging) {
            if(check <= -761268109) {
               throw new IllegalStateException();
            }

            // Records whether a drag was in progress on the previous call. The track test below
            // uses dragOffset to widen its horizontal hit range, so a drag can continue when the
            // mouse strays sideways.
            client.dragOffset = -2042034400;
         } else {
            client.dragOffset = 0;
         }

         // Cleared on every call and set again only when the track branch runs, so a drag ends as
         // soon as the button is no longer held over the track.
         client.scrollbarDragging = false;
         dragHandling: {
            // Button 1 always reaches the click regions. Button 4 reaches them only while
            // NpcOverrideData.initialized is false, and any other button skips to the wheel
            // handling.
            if(CursorState.heldButton * 683050391 != 1) {
               if(check <= -761268109) {
                  return;
               }

               if(NpcOverrideData.initialized) {
                  break dragHandling;
               }

               if(check <= -761268109) {
                  return;
               }

               if(4 != 683050391 * CursorState.heldButton) {
                  break dragHandling;
               }

               if(check <= -761268109) {
                  throw new IllegalStateException();
               }
            }

            // top arrow
            if(mouseX >= x) {
               if(check <= -761268109) {
                  throw new IllegalStateException();
               }

               if(mouseX < x + 16) {
                  if(check <= -761268109) {
                     throw new IllegalStateException();
                  }

                  if(mouseY >= y && mouseY < 16 + y) {
                     if(check <= -761268109) {
                        throw new IllegalStateException();
                     }

                     // Steps scrollY by a fixed amount. The break stops the other regions from
                     // also handling this press.
                     widget.scrollY -= -1642041540;
                     FlagEntry.markTarget(widget, (byte)80);
                     break dragHandling;
                  }
               }
            }

            // bottom arrow
            if(mouseX >= x && mouseX < x + 16) {
               if(check <= -761268109) {
                  throw new IllegalStateException();
               }

               if(mouseY >= y + height - 16) {
                  if(check <= -761268109) {
                     throw new IllegalStateException();
                  }

                  if(mouseY < height + y) {
                     if(check <= -761268109) {
                        throw new IllegalStateException();
                     }

                     // Steps scrollY by the opposite of the top-arrow step.
                     widget.scrollY -= 1642041540;
                     FlagEntry.markTarget(widget, (byte)66);
                     break dragHandling;
                  }
               }
            }

            // scrollbar track
            if(mouseX >= x - 1234904585 * client.dragOffset && mouseX < 16 + x + client.dragOffset * 1234904585 && mouseY >= 16 + y) {
               if(check <= -761268109) {
                  throw new IllegalStateException();
               }

               if(mouseY < height + y - 16) {
                  if(check <= -761268109) {
                     throw new IllegalStateException();
                  }

                  // The thumb is proportional to visible/content height, with a minimum of 8. With
                  // height 100 and scrollHeight 400, it is 100 * 68 / 400 = 17.
                  int thumbSize = height * (height - 32) / scrollHeight;
                  if(thumbSize < 8) {
                     if(check <= -761268109) {
                        return;
                     }

                     thumbSize = 8;
                  }

                  // Maps the mouse's offset along the track to a scroll position, with the thumb
                  // centered on the pointer. With the example thumb and mouseY = y + 50, this
                  // gives 300 * (50 - 16 - 8) / (100 - 32 - 17) = 7800 / 51 = 152.
                  widget.scrollY = 1736973263 * ((scrollHeight - height) * (mouseY - y - 16 - thumbSize / 2) / (height - 32 - thumbSize));
                  FlagEntry.markTarget(widget, (byte)32);
                  client.scrollbarDragging = true;
               }
            }
         }

         // mouse wheel over the scrollbar area
         if(0 != client.scrollDelta * -802570757 && mouseX >= x - widget.width * 627778459) {
            if(check <= -761268109) {
               throw new IllegalStateException();
            }

            if(mouseY >= y) {
               if(check <= -761268109) {
                  throw new IllegalStateException();
               }

               if(mouseX < 16 + x) {
                  if(check <= -761268109) {
                     return;
                  }

                  if(mouseY <= height + y) {
                     if(check <= -761268109) {
                        throw new IllegalStateException();
                     }

                     widget.scrollY += client.scrollDelta * -1392637679;
                     FlagEntry.markTarget(widget, (byte)-97);
                  }
               }
            }
         }
      } catch(RuntimeException e) {
         throw ErrorWrapper.wrapError(e, new StringBuilder().append("fh.mf(").append(')').toString());
      }
   }
}
