/*
 * Lowers one ActionRequest's volume toward zero one decrement per call; the step size is derived
 * from the request's position field and a scaled duration. The constructor chooses the request by
 * index from MidiManager.queuedRequests or MidiManager.activeRequests. run, tick, process, update
 * and step each compute a decrement, subtract it, clamp at zero and push the level through
 * ChannelTable.setVolumeSync. Each returns false while the volume is still above zero and the
 * player is playing, and true once the fade ends, nothing is selected or an exception is recorded
 * with fail.
 */
package unnamed;

// Lowers a request's volume step by step until it reaches zero.
public class FadeOutTask extends Task {
   static final int alphaLimit = 12;
   /**
    * Scaled duration. The step methods multiply it by a constant to get the divisor for the step
    * size.
    */
   int stepRate = 0;
   /**
    * Stays null when the constructor's index is negative or out of range, which makes every step
    * return true.
    */
   ActionRequest entry = null;
   public static final int fadeSpeed = 6;

   @Override
   public boolean update() {
      if(this.entry != null && this.entry.player != null) {
         this.entry.finished = true;

         try {
            // Steps only while some volume is left and the player is still playing; otherwise the
            // fade counts as finished.
            if(this.entry.volume > 0.0F && this.entry.player.isPlaying(487389190)) {
               // The step size is the full level divided by the divisor. A level of 100 and a
               // divisor of 5 give 20 per call, reaching silence after five calls. A zero divisor
               // gives a zero step instead of dividing.
               float stepSize = 0 == this.stepRate * -1462272877?-1462272877 * this.stepRate:(float)(this.entry.position * -2128227441) / (-1462272877 * this.stepRate);
               // A zero step subtracts the full level, so the volume drops to zero in one call
               // instead of stalling.
               this.entry.volume -= stepSize == 0.0F?this.entry.position * -2128227441:stepSize;
               // Clamps at zero so the player never receives a negative level. For example, 10
               // minus 20 gives -10, which is reset to 0.
               if(this.entry.volume < 0.0F) {
                  this.entry.volume = 0.0F;
               }

               ChannelTable.setVolumeSync(this.entry.player, (int)this.entry.volume, (byte)-49);
               return false;
            }
         } catch (Exception e) {
            // Any exception fails the task with its message and stops the fade. finished is left
            // true on this path.
            this.fail(e.getMessage(), -369225128);
            return true;
         }

         // Reached when the volume is already zero or playback stopped: finished is cleared and
         // the fade reports done.
         this.entry.finished = false;
         return true;
      }

      return true;
   }

   @Override
   public boolean run() {
      if(this.entry != null && this.entry.player != null) {
         this.entry.finished = true;

         try {
            if(this.entry.volume > 0.0F && this.entry.player.isPlaying(223487748)) {
               float stepSize = 0 == this.stepRate * -1462272877?-1462272877 * this.stepRate:(float)(this.entry.position * -2128227441) / (-1462272877 * this.stepRate);
               this.entry.volume -= stepSize == 0.0F?this.entry.position * -2128227441:stepSize;
               if(this.entry.volume < 0.0F) {
                  this.entry.volume = 0.0F;
               }

               ChannelTable.setVolumeSync(this.entry.player, (int)this.entry.volume, (byte)-104);
               return false;
            }
         } catch (Exception e) {
            this.fail(e.getMessage(), 659807795);
            return true;
         }

         this.entry.finished = false;
         return true;
      }

      return true;
   }

   /**
    * A negative index returns before stepRate is set, leaving both fields at their defaults.
    */
   public FadeOutTask(Task parent, int index, boolean queued, int duration) {
      super(parent);
      this.name = "FadeOutTask";
      if(index < 0) {
         return;
      }

      // The bound check against size() keeps get in range; an index past the end leaves entry
      // null.
      if(queued && index < MidiManager.queuedRequests.size()) {
         this.entry = (ActionRequest)MidiManager.queuedRequests.get(index);
      } else if(!queued && index < MidiManager.activeRequests.size()) {
         this.entry = MidiManager.activeRequests.get(index);
      }

      this.stepRate = duration * 732496283;
   }

   // Returns false while the fade is still in progress.
   @Override
   public boolean step(int guard) {
      // A guard at or above the threshold throws at the first check once a request exists, and the
      // outer handler wraps it. A null entry returns true without checking the guard.
      try {
         if(this.entry != null) {
            if(guard >= -1212905361) {
               throw new IllegalStateException();
            }

            if(this.entry.player != null) {
               this.entry.finished = true;

               try {
                  if(this.entry.volume > 0.0F) {
                     if(guard >= -1212905361) {
                        throw new IllegalStateException();
                     }

                     if(this.entry.player.isPlaying(5494689)) {
                        if(guard >= -1212905361) {
                           throw new IllegalStateException();
                        }

                        float stepSize;
                        if(0 == this.stepRate * -1462272877) {
                           if(guard >= -1212905361) {
                              throw new IllegalStateException();
                           }

                           stepSize = -1462272877 * this.stepRate;
                        } else {
                           stepSize = (float)(this.entry.position * -2128227441) / (-1462272877 * this.stepRate);
                        }

                        float decrement;
                        if(stepSize == 0.0F) {
                           if(guard >= -1212905361) {
                              throw new IllegalStateException();
                           }

                           decrement = this.entry.position * -2128227441;
                        } else {
                           decrement = stepSize;
                        }

                        // decrement is the computed step, or the whole level when the step is
                        // zero.
                        this.entry.volume -= decrement;
                        if(this.entry.volume < 0.0F) {
                           if(guard >= -1212905361) {
                              throw new IllegalStateException();
                           }

                           this.entry.volume = 0.0F;
                        }

                        ChannelTable.setVolumeSync(this.entry.player, (int)this.entry.volume, (byte)-113);
                        return false;
                     }
                  }
               } catch (Exception e) {
                  this.fail(e.getMessage(), 376929264);
                  return true;
               }

               this.entry.finished = false;
               return true;
            } else if(guard >= -1212905361) {
               throw new IllegalStateException();
            }
         }

         return true;
      } catch (RuntimeException e) {
         // Wraps runtime failures from outside the inner try with a tag.
         throw ErrorWrapper.wrapError(e, "su.ac(" + ')');
      }
   }

   @Override
   public boolean tick() {
      if(this.entry != null && this.entry.player != null) {
         this.entry.finished = true;

         try {
            // Same order as run: test the level and playback, subtract, clamp at zero, then apply.
            if(this.entry.volume > 0.0F && this.entry.player.isPlaying(283200822)) {
               float stepSize = 0 == this.stepRate * -1986527561?-1462272877 * this.stepRate:(float)(this.entry.position * 718139432) / (1568514283 * this.stepRate);
               this.entry.volume -= stepSize == 0.0F?this.entry.position * -2128227441:stepSize;
               if(this.entry.volume < 0.0F) {
                  this.entry.volume = 0.0F;
               }

               ChannelTable.setVolumeSync(this.entry.player, (int)this.entry.volume, (byte)-118);
               return false;
            }
         } catch (Exception e) {
            this.fail(e.getMessage(), 897873471);
            return true;
         }

         this.entry.finished = false;
         return true;
      }

      return true;
   }

   @Override
   public boolean process() {
      if(this.entry != null && this.entry.player != null) {
         this.entry.finished = true;

         try {
            // Same sequence again, returning false until the level reaches zero or playback stops.
            if(this.entry.volume > 0.0F && this.entry.player.isPlaying(-274380935)) {
               float stepSize = 0 == this.stepRate * -1462272877?-1462272877 * this.stepRate:(float)(this.entry.position * 713039029) / (-1462272877 * this.stepRate);
               this.entry.volume -= stepSize == 0.0F?this.entry.position * -2128227441:stepSize;
               if(this.entry.volume < 0.0F) {
                  this.entry.volume = 0.0F;
               }

               ChannelTable.setVolumeSync(this.entry.player, (int)this.entry.volume, (byte)-61);
               return false;
            }
         } catch (Exception e) {
            this.fail(e.getMessage(), -147211609);
            return true;
         }

         this.entry.finished = false;
         return true;
      }

      return true;
   }
}
