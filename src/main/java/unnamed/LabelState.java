/*
 * Tracks a text key and steps it through three resource checks on the Buffer2 resolver, keeping
 * the stage in state and setting done once the last check passes. The setters store a new text,
 * reset the stage and done, and then try to advance straight away. Callers keep calling nextState
 * or resolveState until done is true. A null text ends the walk at once with done set. Four
 * readers return done unchanged.
 */
package unnamed;

import java.util.ArrayList;

public class LabelState {
   String text;
   Buffer2 resolver;
   static final int stateStart = 66;
   static final int stateIdle = 0;
   static final int stateEnd = 100;
   /**
    * nextState, resolveState and the stage getters read the stage as state * -66767413.
    */
   int state = 0;
   boolean done = false;

   void setTextIfChanged(String newText) {
      if(newText != null && !newText.isEmpty()) {
         // Compares references, so an equal string held in a different object still resets the
         // progress, while the same object leaves it untouched.
         if(newText != this.text) {
            this.text = newText;
            this.state = 0;
            this.done = false;
            // Tries the first step right away, so an already loaded first group advances the stage
            // within this call.
            this.nextState((byte)111);
         }

      }
   }

   void setTextWithFlag(String newText, byte guard) {
      try {
         // A null or empty text leaves text, stage and done unchanged; guard makes no difference
         // in those branches.
         if(newText != null) {
            if(!newText.isEmpty()) {
               if(newText != this.text) {
                  this.text = newText;
                  this.state = 0;
                  this.done = false;
                  this.nextState((byte)113);
               }

            } else if(guard == 5) {
               ;
            }
         } else if(guard == 5) {
            ;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e,  "vv.ac(" + ')');
      }
   }

   // Loads the text's resources in three steps, reporting progress as 0, 33, 66 and 100.
   int nextState(byte guard) {
      try {
         // With no text there is nothing to load, so the walk jumps to the last stage and marks
         // done.
         if(null == this.text) {
            // Each guard check throws when guard is 2 or less; every setter here passes a value
            // above that.
            if(guard <= 2) {
               throw new IllegalStateException();
            }

            this.state = -1553722196;
            this.done = true;
         } else {
            if(this.state * -66767413 < 33) {
               if(guard <= 2) {
                  throw new IllegalStateException();
               }

               // First stage: keeps returning the current stage until the first group reports the
               // text as loaded, so the caller must call again later.
               if(!this.resolver.isLoaded(ResourceGroup.first.groupName, this.text, 729625949)) {
                  if(guard <= 2) {
                     throw new IllegalStateException();
                  }

                  return this.state * -66767413;
               }

               this.state = -169130941;
            }

            if(33 == -66767413 * this.state) {
               if(guard <= 2) {
                  throw new IllegalStateException();
               }

               // The second stage is skipped when the text does not exist in the second group;
               // otherwise it waits for that group to load it.
               if(this.resolver.exists(ResourceGroup.second.groupName, this.text, 477221173)) {
                  if(guard <= 2) {
                     throw new IllegalStateException();
                  }

                  if(!this.resolver.isLoaded(ResourceGroup.second.groupName, this.text, 729625949)) {
                     if(guard <= 2) {
                        throw new IllegalStateException();
                     }

                     return -66767413 * this.state;
                  }
               }

               this.state = -338261882;
            }

            if(-66767413 * this.state == 66) {
               if(guard <= 2) {
                  throw new IllegalStateException();
               }

               // The third stage waits for the third group; on success the stage becomes final and
               // done is set.
               if(!this.resolver.isLoaded(this.text, ResourceGroup.third.groupName, 729625949)) {
                  if(guard <= 2) {
                     throw new IllegalStateException();
                  }

                  return -66767413 * this.state;
               }

               this.state = -1553722196;
               this.done = true;
            }
         }

         // Reports the furthest stage reached in this call; a single call can pass several stages
         // when their resources are already loaded.
         return this.state * -66767413;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e,  "vv.ax(" + ')');
      }
   }

   boolean isDoneFlag(int guard) {
      try {
         return this.done;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e,  "vv.ah(" + ')');
      }
   }

   LabelState(Buffer2 resolver) {
      this.resolver = resolver;
   }

   /**
    * Returns the current stage as nextState reports it.
    */
   int getStateValue() {
      return -66767413 * this.state;
   }

   void setTextReset(String newText) {
      if(newText != null && !newText.isEmpty()) {
         if(newText != this.text) {
            this.text = newText;
            this.state = 0;
            this.done = false;
            this.nextState((byte)42);
         }

      }
   }

   /**
    * Walks the same three resource checks as resolveState, but compares and stores the stage
    * through its own constants rather than the -66767413 product.
    */
   public static int computeState(LabelState label) {
      if(null == label.text) {
         label.state = 276595448;
         label.done = true;
      } else {
         if(label.state * -66767413 < 33) {
            if(!label.resolver.isLoaded(ResourceGroup.first.groupName, label.text, 729625949)) {
               return label.state * -663732314;
            }

            label.state = -169130941;
         }

         if(1381289099 == -66767413 * label.state) {
            if(label.resolver.exists(ResourceGroup.second.groupName, label.text, -841667251) && !label.resolver.isLoaded(ResourceGroup.second.groupName, label.text, 729625949)) {
               return -66767413 * label.state;
            }

            label.state = -338261882;
         }

         if(-856382597 * label.state == 1994635764) {
            if(!label.resolver.isLoaded(label.text, ResourceGroup.third.groupName, 729625949)) {
               return -66767413 * label.state;
            }

            label.state = 1606145983;
            label.done = true;
         }
      }

      return label.state * 1046259906;
   }

   /**
    * isDone, isFinished, isComplete and isDoneFlag all return the same done field.
    */
   boolean isDone() {
      return this.done;
   }

   boolean isFinished() {
      return this.done;
   }

   public static void setTextStatic(LabelState label, String newText) {
      if(label == null) {
         label.setTextNoCheck(newText);
      } else {
         if(newText != null && !newText.isEmpty()) {
            if(newText != label.text) {
               label.text = newText;
               label.state = 0;
               label.done = false;
               label.nextState((byte)116);
            }

         }
      }
   }

   public static int getStateStatic(LabelState label) {
      return -66767413 * label.state;
   }

   public static ArrayList getChildren(ChildHolder holder) {
      return holder.list.items;
   }

   /**
    * Runs the same stage walk as nextState without the guard checks; the caller repeats it until
    * isDone turns true.
    */
   int resolveState() {
      if(null == this.text) {
         this.state = -1553722196;
         this.done = true;
      } else {
         if(this.state * -66767413 < 33) {
            if(!this.resolver.isLoaded(ResourceGroup.first.groupName, this.text, 729625949)) {
               return this.state * -66767413;
            }

            this.state = -169130941;
         }

         if(33 == -66767413 * this.state) {
            if(this.resolver.exists(ResourceGroup.second.groupName, this.text, 1099330436) && !this.resolver.isLoaded(ResourceGroup.second.groupName, this.text, 729625949)) {
               return -66767413 * this.state;
            }

            this.state = -338261882;
         }

         if(-66767413 * this.state == 66) {
            if(!this.resolver.isLoaded(this.text, ResourceGroup.third.groupName, 729625949)) {
               return -66767413 * this.state;
            }

            this.state = -1553722196;
            this.done = true;
         }
      }

      return this.state * -66767413;
   }

   /**
    * Like computeState, it follows the resolveState checks but uses its own constants to compare
    * and store the stage.
    */
   public static int resolveStateStatic(LabelState label) {
      if(null == label.text) {
         label.state = -219120763;
         label.done = true;
      } else {
         if(label.state * 970261643 < -774255848) {
            if(!label.resolver.isLoaded(ResourceGroup.first.groupName, label.text, 729625949)) {
               return label.state * -66767413;
            }

            label.state = -169130941;
         }

         if(33 == -1509275376 * label.state) {
            if(label.resolver.exists(ResourceGroup.second.groupName, label.text, 556187788) && !label.resolver.isLoaded(ResourceGroup.second.groupName, label.text, 729625949)) {
               return -66767413 * label.state;
            }

            label.state = -840104068;
         }

         if(-66767413 * label.state == 1131144135) {
            if(!label.resolver.isLoaded(label.text, ResourceGroup.third.groupName, 729625949)) {
               return -66767413 * label.state;
            }

            label.state = -1553722196;
            label.done = true;
         }
      }

      return label.state * -66767413;
   }

   boolean isComplete() {
      return this.done;
   }

   int getStateRaw(byte guard) {
      try {
         return -66767413 * this.state;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e,  "vv.af(" + ')');
      }
   }

   /**
    * Resets like the other setters but then only reads the stage, so no load step runs until
    * nextState or resolveState is called.
    */
   void setTextNoCheck(String newText) {
      if(newText != null && !newText.isEmpty()) {
         if(newText != this.text) {
            this.text = newText;
            this.state = 0;
            this.done = false;
            this.getStateRaw((byte)116);
         }

      }
   }
}
