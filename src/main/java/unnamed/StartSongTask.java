/*
 * Starts the songs waiting in MidiManager.activeRequests. run, tick, process, update and step each
 * walk the whole list once. A request that is not yet ready but has a player has the player's
 * samples stopped and its volume set to zero. The request's sound bank is then played as a
 * sequence with its looping flag, when a bank is present. After that, the soundBank, midiTrack and
 * source references are dropped and ready is set. A full pass sets done and returns true. An
 * exception on any request is logged, fails the task and ends the pass early, leaving later
 * requests unstarted and done unset. Two static helpers, isDone and resolveFlags, do not touch the
 * request list.
 */
package unnamed;

import java.util.Iterator;

public class StartSongTask extends Task {
   public static Buffer2 songCache;

   public StartSongTask(Task parent) {
      super(parent);
      this.name = "StartSongTask";
   }

   @Override
   public boolean process() {
      Iterator requests = MidiManager.activeRequests.iterator();

      while(requests.hasNext()) {
         ActionRequest request = (ActionRequest)requests.next();
         // Ready requests are skipped, so repeated calls never restart a song. Requests without a
         // player stay not ready and are retried on a later pass.
         if(null != request && !request.ready && null != request.player) {
            try {
               // Stopping samples and zeroing the volume come before the new sequence starts, so
               // it begins silent.
               request.player.stopAllSamples(-545448687);
               ChannelTable.setVolumeSync(request.player, 0, (byte)-4);
               if(request.soundBank != null) {
                  request.player.playSequenceChecked(request.soundBank, request.looping, (byte)18);
               }

               // Clearing these references after the start means each request is handled once. A
               // request with no sound bank is still marked ready without playing anything.
               request.soundBank = null;
               request.midiTrack = null;
               request.source = null;
               request.ready = true;
            } catch (Exception e) {
               // The error is logged with no message, then recorded through fail. Returning here
               // skips the rest of the list.
               Bounds.logClientError((String)null, e, (short)18106);
               this.fail(e.getMessage(), -202985202);
               return true;
            }
         }
      }

      // done is set only after every request in the list has been visited.
      this.done = true;
      return true;
   }

   public static boolean isDone(EffectSpawner spawner) {
      // Delegates to the spawner's future field and reports whether it has completed.
      return spawner.future.isDone();
   }

   @Override
   public boolean step(int guard) {
      try {
         Iterator requests = MidiManager.activeRequests.iterator();

         while(requests.hasNext()) {
            // A guard at or above the threshold throws on the first iteration, and the outer
            // handler wraps it. An empty list skips the check and returns true.
            if(guard >= -1212905361) {
               throw new IllegalStateException();
            }

            ActionRequest request = (ActionRequest)requests.next();
            if(null != request) {
               if(guard >= -1212905361) {
                  throw new IllegalStateException();
               }

               if(!request.ready) {
                  if(guard >= -1212905361) {
                     throw new IllegalStateException();
                  }

                  if(null == request.player) {
                     if(guard >= -1212905361) {
                        throw new IllegalStateException();
                     }

                     // Leaves a request without a player not ready, so a later call picks it up.
                     continue;
                  }

                  try {
                     request.player.stopAllSamples(-1875797608);
                     ChannelTable.setVolumeSync(request.player, 0, (byte)-125);
                     if(request.soundBank != null) {
                        if(guard >= -1212905361) {
                           throw new IllegalStateException();
                        }

                        request.player.playSequenceChecked(request.soundBank, request.looping, (byte)15);
                     }

                     request.soundBank = null;
                     request.midiTrack = null;
                     request.source = null;
                     // Same handling as in process: references are released and the request is
                     // marked ready.
                     request.ready = true;
                  } catch (Exception e) {
                     Bounds.logClientError((String)null, e, (short)1803);
                     this.fail(e.getMessage(), 516093084);
                     return true;
                  }
               }
            }
         }

         this.done = true;
         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "st.ac(" + ')');
      }
   }

   @Override
   public boolean run() {
      Iterator requests = MidiManager.activeRequests.iterator();

      while(requests.hasNext()) {
         ActionRequest request = (ActionRequest)requests.next();
         if(null != request && !request.ready && null != request.player) {
            try {
               request.player.stopAllSamples(-492148074);
               ChannelTable.setVolumeSync(request.player, 0, (byte)-123);
               if(request.soundBank != null) {
                  request.player.playSequenceChecked(request.soundBank, request.looping, (byte)92);
               }

               request.soundBank = null;
               request.midiTrack = null;
               request.source = null;
               request.ready = true;
            } catch (Exception e) {
               Bounds.logClientError((String)null, e, (short)5672);
               this.fail(e.getMessage(), 642110563);
               return true;
            }
         }
      }

      this.done = true;
      return true;
   }

   @Override
   public boolean tick() {
      Iterator requests = MidiManager.activeRequests.iterator();

      while(requests.hasNext()) {
         ActionRequest request = (ActionRequest)requests.next();
         if(null != request && !request.ready && null != request.player) {
            try {
               request.player.stopAllSamples(-1670379417);
               ChannelTable.setVolumeSync(request.player, 0, (byte)-22);
               if(request.soundBank != null) {
                  request.player.playSequenceChecked(request.soundBank, request.looping, (byte)25);
               }

               request.soundBank = null;
               request.midiTrack = null;
               request.source = null;
               request.ready = true;
            } catch (Exception e) {
               Bounds.logClientError((String)null, e, (short)-10180);
               this.fail(e.getMessage(), -1480206228);
               return true;
            }
         }
      }

      this.done = true;
      return true;
   }

   @Override
   public boolean update() {
      Iterator requests = MidiManager.activeRequests.iterator();

      while(requests.hasNext()) {
         ActionRequest request = (ActionRequest)requests.next();
         if(null != request && !request.ready && null != request.player) {
            try {
               request.player.stopAllSamples(-990814428);
               ChannelTable.setVolumeSync(request.player, 0, (byte)-31);
               if(request.soundBank != null) {
                  request.player.playSequenceChecked(request.soundBank, request.looping, (byte)93);
               }

               request.soundBank = null;
               request.midiTrack = null;
               request.source = null;
               request.ready = true;
            } catch (Exception e) {
               Bounds.logClientError((String)null, e, (short)-13835);
               this.fail(e.getMessage(), 175808253);
               return true;
            }
         }
      }

      this.done = true;
      return true;
   }

   // Uses the mask of the range holding the entity's variant, else the entity's own click mask.
   static int resolveFlags(SceneEntity entity, int guard) {
      int check = 2064714156;

      int mask;
      try {
         // Fetches the head of a linked chain of MaskRange nodes, keyed by the entity's scaled id.
         // A null head skips the loop and falls back to the entity's own mask.
         MaskRange first = (MaskRange)client.masks.get(entity.id * -117435851);
         int variant = entity.slot * 564201471;

         MaskRange range;
         // Stops at the first range whose scaled start and end bounds, both inclusive, contain the
         // variant. With bounds 0..4 then 5..9 and variant 7, the first range fails the end test
         // and the second matches. If none matches, range runs off the chain to null.
         for(range = first; null != range; range = range.next) {
            if(variant >= 401965419 * range.start) {
               if(check == 1572662001) {
                  throw new IllegalStateException();
               }

               if(variant <= range.end * 1257263767) {
                  if(check == 1572662001) {
                     throw new IllegalStateException();
                  }
                  break;
               }
            }
         }

         if(range != null) {
            if(check == 1572662001) {
               throw new IllegalStateException();
            }

            // A matching range supplies the mask through getClickMaskFor.
            mask = range.getClickMaskFor(2098487352);
         } else {
            mask = entity.clickMask * -869463735;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "st.ng(" + ')');
      }

      int flags = mask;
      // When client.maskFlagEnabled is set, the single extra bit 2097152 is ORed in; a mask of 5
      // becomes 2097157.
      if(client.maskFlagEnabled) {
         flags = mask | 2097152;
      }

      return flags;
   }
}
