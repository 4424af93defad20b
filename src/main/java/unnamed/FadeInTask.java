/*
 * Raises one ActionRequest's volume toward a target level one increment per call; the target is
 * the request's position field times a constant. The constructor picks the request by index from
 * MidiManager.queuedRequests or MidiManager.activeRequests and stores a scaled duration in
 * stepRate. run, tick, process, update and step each do a single step: compute an increment, add
 * it, clamp, then push the level to the player through ChannelTable.setVolumeSync. A step returns
 * false while it is still raising, and true once the target is reached, playback stops, there is
 * no request or player, or an exception occurs.
 */
package unnamed;

// Raises a request's volume step by step until it reaches its target level.
public class FadeInTask extends Task {
   /**
    * Held in scaled form. The step methods multiply it by another constant to get the divisor of
    * the target level.
    */
   int stepRate = 0;
   /**
    * Stays null when the index is negative or past the end of the chosen list; every step method
    * then returns true at once.
    */
   ActionRequest entry = null;

   public FadeInTask(Task parent, int index, boolean queued, int duration) {
      super(parent);
      this.name = "FadeInTask";
      // A negative index returns before stepRate is set, leaving it at 0.
      if(index < 0) {
         return;
      }

      // queued picks which shared list to read. The size() bound check keeps get from going out of
      // range, and an index past the end leaves entry null.
      if(queued && index < MidiManager.queuedRequests.size()) {
         this.entry = (ActionRequest)MidiManager.queuedRequests.get(index);
      } else if(!queued && index < MidiManager.activeRequests.size()) {
         this.entry = MidiManager.activeRequests.get(index);
      }

      this.stepRate = duration * 2045903213;
   }

   @Override
   public boolean run() {
      if(this.entry != null && null != this.entry.player) {
         // finished stays true across calls for as long as the fade runs. Only the completion path
         // clears it; the exception path returns without clearing it.
         this.entry.finished = true;

         try {
            // Steps only while the volume is below the target and the player reports it is
            // playing. If either test fails, control falls through to clear finished and report
            // completion.
            if(this.entry.volume < this.entry.position * -2128227441 && this.entry.player.isPlaying(392516210)) {
               // A zero divisor makes the step size that zero, so there is no division by zero.
               // Otherwise the step is target / divisor: a target of 100 and a divisor of 4 give
               // 25 per call, reaching 100 from silence in four calls.
               float stepSize = 0 == -123391899 * this.stepRate?-123391899 * this.stepRate:(float)(-2128227441 * this.entry.position) / (-123391899 * this.stepRate);
               // A zero step size, from a zero divisor or a zero target, jumps straight to the
               // target so the fade cannot stall.
               this.entry.volume += stepSize == 0.0F?this.entry.position * -2128227441:stepSize;
               // Clamps any overshoot. For example, 90 plus a step of 25 gives 115, which is reset
               // to 100.
               if(this.entry.volume > -2128227441 * this.entry.position) {
                  this.entry.volume = -2128227441 * this.entry.position;
               }

               // The int cast drops the fraction only for the player. The float field keeps it, so
               // small steps still add up.
               ChannelTable.setVolumeSync(this.entry.player, (int)this.entry.volume, (byte)-7);
               return false;
            }
         } catch (Exception e) {
            // Any exception marks the task failed with its message and ends the fade by returning
            // true.
            this.fail(e.getMessage(), 1540446769);
            return true;
         }

         this.entry.finished = false;
         return true;
      }

      return true;
   }

   @Override
   public boolean tick() {
      if(this.entry != null && null != this.entry.player) {
         this.entry.finished = true;

         try {
            // Follows the same order as run: check the level and playback, compute the increment,
            // add it, clamp it, then apply it.
            if(this.entry.volume < this.entry.position * 686517974 && this.entry.player.isPlaying(1907552051)) {
               float stepSize = 0 == 1345308225 * this.stepRate?1414523712 * this.stepRate:(float)(-407862946 * this.entry.position) / (1653763573 * this.stepRate);
               this.entry.volume += stepSize == 0.0F?this.entry.position * -2128227441:stepSize;
               if(this.entry.volume > -2128227441 * this.entry.position) {
                  this.entry.volume = -1444070274 * this.entry.position;
               }

               ChannelTable.setVolumeSync(this.entry.player, (int)this.entry.volume, (byte)-122);
               return false;
            }
         } catch (Exception e) {
            this.fail(e.getMessage(), 800723225);
            return true;
         }

         this.entry.finished = false;
         return true;
      }

      return true;
   }

   @Override
   public boolean process() {
      if(this.entry != null && null != this.entry.player) {
         this.entry.finished = true;

         try {
            // Same sequence again: a false return means another call is needed.
            if(this.entry.volume < this.entry.position * -870281780 && this.entry.player.isPlaying(2119773060)) {
               float stepSize = 0 == -123391899 * this.stepRate?783169685 * this.stepRate:(float)(-193662786 * this.entry.position) / (-1388892815 * this.stepRate);
               this.entry.volume += stepSize == 0.0F?this.entry.position * 1900946467:stepSize;
               if(this.entry.volume > 556105805 * this.entry.position) {
                  this.entry.volume = 535406183 * this.entry.position;
               }

               ChannelTable.setVolumeSync(this.entry.player, (int)this.entry.volume, (byte)-15);
               return false;
            }
         } catch (Exception e) {
            this.fail(e.getMessage(), 1549926486);
            return true;
         }

         this.entry.finished = false;
         return true;
      }

      return true;
   }

   @Override
   public boolean update() {
      if(this.entry != null && null != this.entry.player) {
         this.entry.finished = true;

         try {
            // Same step as run, returning false until the clamp or a failed check ends it.
            if(this.entry.volume < this.entry.position * -2128227441 && this.entry.player.isPlaying(1520626139)) {
               float stepSize = 0 == 1608743316 * this.stepRate?-123391899 * this.stepRate:(float)(-1294300652 * this.entry.position) / (-123391899 * this.stepRate);
               this.entry.volume += stepSize == 0.0F?this.entry.position * -2128227441:stepSize;
               if(this.entry.volume > -2128227441 * this.entry.position) {
                  this.entry.volume = -2128227441 * this.entry.position;
               }

               ChannelTable.setVolumeSync(this.entry.player, (int)this.entry.volume, (byte)-97);
               return false;
            }
         } catch (Exception e) {
            this.fail(e.getMessage(), 495494586);
            return true;
         }

         this.entry.finished = false;
         return true;
      }

      return true;
   }

   // Returns false while the fade is still in progress.
   @Override
   public boolean step(int guard) {
      // With a request present, a guard at or above the threshold throws at the first check, and
      // the outer handler wraps that exception. With a null entry the guard is never checked and
      // the result is true.
      try {
         if(this.entry != null) {
            if(guard >= -1212905361) {
               throw new IllegalStateException();
            }

            if(null != this.entry.player) {
               this.entry.finished = true;

               try {
                  // The nested ifs repeat run's combined volume and playback test, with guard
                  // checks between them.
                  if(this.entry.volume < this.entry.position * -2128227441) {
                     if(guard >= -1212905361) {
                        throw new IllegalStateException();
                     }

                     if(this.entry.player.isPlaying(653747010)) {
                        if(guard >= -1212905361) {
                           throw new IllegalStateException();
                        }

                        float stepSize;
                        if(0 == -123391899 * this.stepRate) {
                           if(guard >= -1212905361) {
                              throw new IllegalStateException();
                           }

                           stepSize = -123391899 * this.stepRate;
                        } else {
                           stepSize = (float)(-2128227441 * this.entry.position) / (-123391899 * this.stepRate);
                        }

                        float increment;
                        if(stepSize == 0.0F) {
                           if(guard >= -1212905361) {
                              throw new IllegalStateException();
                           }

                           increment = this.entry.position * -2128227441;
                        } else {
                           increment = stepSize;
                        }

                        // increment is the computed step, or the whole target when the step is
                        // zero.
                        this.entry.volume += increment;
                        if(this.entry.volume > -2128227441 * this.entry.position) {
                           if(guard >= -1212905361) {
                              throw new IllegalStateException();
                           }

                           this.entry.volume = -2128227441 * this.entry.position;
                        }

                        ChannelTable.setVolumeSync(this.entry.player, (int)this.entry.volume, (byte)-106);
                        return false;
                     }
                  }
               } catch (Exception e) {
                  this.fail(e.getMessage(), 593825504);
                  return true;
               }

               // Completion path: the target is reached or the player has stopped, so finished is
               // cleared.
               this.entry.finished = false;
               return true;
            } else if(guard >= -1212905361) {
               throw new IllegalStateException();
            }
         }

         return true;
      } catch (RuntimeException e) {
         // Failures outside the inner try, such as the guard checks, are wrapped with a tag.
         throw ErrorWrapper.wrapError(e, "sr.ac(" + ')');
      }
   }
}
