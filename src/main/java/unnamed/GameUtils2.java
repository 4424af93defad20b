/*
 * Static helpers that fall into four groups: a 16.16 fixed-point cross product, a world list
 * fetched and decoded over several polled calls, decoding of keyed int-or-string tables and a
 * cursor walk over a node chain, and two state updates (restarting the selected music requests,
 * and mapping a login response code to login state, screens and three message lines). Between
 * loadWorldList calls the pending download is held in SampleRateAdjuster.sharedState, and resetAll
 * reads its requests and timing values from MidiManager's static fields. Most methods catch
 * RuntimeException and rethrow it through ErrorWrapper.wrapError with a short tag string, so
 * callers see one wrapped exception type.
 */
package unnamed;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TimeZone;

@Marker
public final class GameUtils2 {
   /**
    * Maps a time zone id to its TimeZone. HashMap is not thread-safe, which is why the static
    * initializer locks on this map before it reads or writes it.
    */
   static final HashMap timeZoneCache = new HashMap();
   /**
    * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds in one day.
    */
   public static final long MILLIS_PER_DAY = 86400000L;
   public static final int REVISION = 11745;
   static final int FLAG_BITS = 22;
   static final int FLAG_MASK = 55;
   public static short[][] tables;

   static {
      TimeZone zone;
      synchronized(timeZoneCache) {
         zone = (TimeZone)timeZoneCache.get("Europe/London");
         // Lookup, then insert on a miss, so TimeZone.getTimeZone runs only when this id is not
         // already cached.
         if(null == zone) {
            zone = TimeZone.getTimeZone("Europe/London");
            timeZoneCache.put("Europe/London", zone);
         }
      }

      Calendar.getInstance(zone);
   }

   // 16.16 fixed-point cross product
   final static int fixedMul(int token, int angle, int info, int wh, int cx) {
      try {
         // The subtraction runs before the shift because >> binds more loosely than -. Example:
         // angle = 3, info = 65536, wh = 1, token = 65536 gives 196608 - 65536 = 131072, and
         // 131072 >> 16 = 2. The products are int, so they wrap before the shift: 65536 * 65536
         // already wraps to 0. The arithmetic shift rounds toward negative infinity, so -1 >> 16
         // is -1, not 0.
         return angle * info - wh * token >> 16;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "mj.ac(" + ')');
      }
   }

   public static int getActorValue(Actor actor) {
      // Reads one int property from the actor's property store. A null actor, or null properties,
      // throws NullPointerException here, and that exception is not wrapped.
      return actor.properties.getInt((short)9217);
   }

   public static void flushPending(int guard) {
      try {
         // Acts on the shared OverlayColor.current instance, so it fails if nothing has been
         // assigned to it yet.
         OverlayColor.current.flush();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "mj.ax(" + ')');
      }
   }

   /**
    * Polled repeatedly: the first call starts the download and returns false, later calls return
    * false until the payload is accepted, and the call that decodes it returns true exactly once.
    * After that, sharedState is null again, so the next call starts a fresh download.
    */
   static boolean loadWorldList(int track) {
      try {
         try {
            if(null == SampleRateAdjuster.sharedState) {
               if(track == 1740866353) {
                  throw new IllegalStateException();
               }

               // An invalid URL in OptionSlot.text throws inside the inner try. That returns false
               // and leaves sharedState null, so each later call tries to submit again.
               SampleRateAdjuster.sharedState = UrlFetcher.instance.submit(new URL(OptionSlot.text), -64354432);
               return false;
            }

            // While isPending reports false, the request is left in place and polled again on the
            // next call.
            if(!SampleRateAdjuster.sharedState.isPending(-610028598)) {
               return false;
            }

            if(track == 1740866353) {
               throw new IllegalStateException();
            }

            byte[] rand = SampleRateAdjuster.sharedState.getPayload((byte)81);
            Buffer word = new Buffer(rand);
            // The payload begins with a 4-byte int that is read and discarded before the world
            // count.
            word.readInt(-429249887);
            FlagHolder.worldCount = word.readUnsignedShortReversed(-986513430) * -427408633;
            // The array length and the loop bound both use FlagHolder.worldCount * 1482013367, so
            // the loop fills every slot exactly once.
            ThreadLocker.worlds = new FlagHolder[1482013367 * FlagHolder.worldCount];

            for(int index = 0; index < FlagHolder.worldCount * 1482013367; ++index) {
               if(track == 1740866353) {
                  throw new IllegalStateException();
               }

               // Each record is read in a fixed order: 2-byte id, 4-byte type mask, two
               // zero-terminated strings, 1-byte location, then a signed 2-byte player count. A
               // short payload throws partway through a record, and the inner catch turns that
               // into false.
               FlagHolder world = ThreadLocker.worlds[index] = new FlagHolder();
               world.id = word.readUnsignedShortReversed(-986513430) * -1665114183;
               world.typeMask = word.readInt(-469493213) * -978208033;
               world.address = word.readCString(1400431138);
               world.activity = word.readCString(1400431138);
               world.location = word.readUnsignedByte(588080891) * -754031519;
               world.playerCount = word.readSignedShortChecked((byte)-8) * 1895584973;
               // Runs only after every field of this record has been set, and before its index is
               // stored.
               world.postWorldListLoad(-1);
               world.index = index * -1213347221;
            }

            // Sorts the whole array in place, using the shared FlagHolder.sortKeys and sortOrders,
            // so the order of ThreadLocker.worlds afterwards is the sorted order, not the payload
            // order.
            CircularArc.sortItems(ThreadLocker.worlds, 0, ThreadLocker.worlds.length - 1, FlagHolder.sortKeys, FlagHolder.sortOrders, -1187188655);
            SampleRateAdjuster.sharedState = null;
            return true;
         } catch (Exception e) {
            e.printStackTrace();
            SampleRateAdjuster.sharedState = null;
            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "mj.ac(" + ')');
      }
   }

   /**
    * Each call returns the node at chain.cursor and moves the cursor to that node's previous2
    * link. When the cursor reaches the sentinel, the method clears the cursor and returns null
    * instead of the sentinel.
    */
   public static RegionBase pollFirst(NodeList2 chain) {
      // forces a NullPointerException on a null chain
      if(chain == null) {
         chain.validate();
      }

      RegionBase node = chain.cursor;
      if(node == chain.sentinel) {
         chain.cursor = null;
         return null;
      } else {
         chain.cursor = node.previous2;
         return node;
      }
   }

   /**
    * Restarts every request in MidiManager.selectedRequests from the given source and position,
    * then hands them to MidiManager.queueSongs together with the stored start time, end time, loop
    * count and tempo.
    */
   public static void resetAll(Buffer2 source, int position, int track) {
      try {
         if(MidiManager.selectedRequests.isEmpty()) {
            // When nothing is selected, the only effect is this check on track; otherwise the
            // method does nothing.
            if(track >= 378152617) {
               throw new IllegalStateException();
            }
         } else {
            ArrayList requests = new ArrayList();
            Iterator iterator = MidiManager.selectedRequests.iterator();

            while(iterator.hasNext()) {
               if(track >= 378152617) {
                  throw new IllegalStateException();
               }

               ActionRequest filteredRequest = (ActionRequest)iterator.next();
               // All four flags and the volume are reset before the request is queued, so it
               // starts from a cleared state at zero volume.
               filteredRequest.ready = false;
               filteredRequest.paused = false;
               filteredRequest.finished = false;
               filteredRequest.skipOnce = false;
               filteredRequest.source = source;
               filteredRequest.position = position * -1412699281;
               filteredRequest.volume = 0.0F;
               // Copied into a new ArrayList in the iterator's order, and that list is what
               // queueSongs receives.
               requests.add(filteredRequest);
            }

            // The final false is passed through unchanged for every call.
            MidiManager.queueSongs(requests, 1109646139 * MidiManager.startTime, 1048650493 * MidiManager.endTime, MidiManager.loopCount * -1917676723, MidiManager.tempo * -37484675, false);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "mj.ab(" + ')');
      }
   }

   GameUtils2() throws Throwable {
      throw new Error();
   }

   /**
    * Decodes a group of keyed values. One unsigned count byte (0 to 255) is followed, for each
    * entry, by a flag byte, a 3-byte key (0 to 16,777,215) and then either a zero-terminated
    * string (flag 1) or a 4-byte int (any other flag). A non-null table is filled in place and
    * returned; a null table is replaced by a new one sized from the count.
    */
   static final NodeHashTable decodeGroup(Buffer buffer, NodeHashTable table, int track) {
      try {
         int count = buffer.readUnsignedByte(1663971611);
         if(table == null) {
            if(track <= -1447014766) {
               throw new IllegalStateException();
            }

            // The capacity comes from Buffer3.tableSizeFor(count), so a count of 0 still reaches
            // the constructor with whatever that helper returns for 0.
            int capacity = Buffer3.tableSizeFor(count, (byte)-8);
            table = new NodeHashTable(capacity);
         }

         for(int entry = 0; entry < count; ++entry) {
            if(track <= -1447014766) {
               throw new IllegalStateException();
            }

            int stringFlag = 0;
            // Only the byte value 1 selects a string; 0, 2 and every other value select an int.
            if(buffer.readUnsignedByte(1163974395) == 1) {
               if(track <= -1447014766) {
                  throw new IllegalStateException();
               }

               stringFlag = 1;
            }

            // The flag byte is read before the key, so the order on the wire is flag, key, value.
            int id = stringFlag;
            int parameters = buffer.readMediumUnsigned((byte)60);
            Node value;
            if(id != 0) {
               value = new WrappedValue(buffer.readCString(1400431138));
            } else {
               value = new IntegerLinkedNode(buffer.readInt(-1271581469));
            }

            // Example: bytes 02, 01 000005 'a' 'b' 00, 00 000007 00000009 insert the string "ab"
            // under key 5 and the int 9 under key 7.
            NodeHashTable.insertNode(table, value, parameters);
         }

         return table;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "mj.ac(" + ')');
      }
   }

   /**
    * Maps a login response code to a login state, an optional screen and three message lines. The
    * code is recorded first. Codes 56 and 57 move the login state to 11; every other code moves it
    * to 10 and shows screen 9 before the per-code branch runs.
    */
   static void handleMessage(int code, int track) {
      // This call sits outside the try, so an exception thrown here reaches the caller unwrapped.
      client.recordResponse(code);

      try {
         if(56 != code && 57 != code) {
            ClientUtils.advanceLoginState(10, (byte)4);
            Message.showScreen(9, 1989765064);
         } else {
            ClientUtils.advanceLoginState(11, (byte)4);
         }

         // When track differs from the expected value, some branches throw, and the catch below
         // wraps that exception. Others (68, 9, 12, 13, 23, 31, 37, 56 and 67) return silently
         // without setting any message.
         if(-3 == code) {
            if(track != -1442547334) {
               throw new IllegalStateException();
            }

            ScriptInterpreter.setLoginMessages(StringTable.loginResponseMinus3Line1, StringTable.loginResponseMinus3Line2, StringTable.loginResponseMinus3Line3, -623167865);
         } else if(-2 == code) {
            ScriptInterpreter.setLoginMessages(StringTable.loginResponseMinus2Line1, StringTable.loginResponseMinus2Line2, StringTable.loginResponseMinus2Line3, -623167865);
         } else if(-1 == code) {
            if(track != -1442547334) {
               throw new IllegalStateException();
            }

            ScriptInterpreter.setLoginMessages(StringTable.loginResponseMinus1Line1, StringTable.loginResponseMinus1Line2, StringTable.loginResponseMinus1Line3, -623167865);
         } else if(code == 3) {
            Message.showScreen(3, 1978615628);
            SessionConfig.loginPromptState = -1347568061;
         } else if(4 == code) {
            if(track != -1442547334) {
               throw new IllegalStateException();
            }

            Message.showScreen(14, 1793379057);
            // Codes 4, 18 and 32 all show screen 14 and differ only in the value stored in
            // SessionConfig.loginMenuIndex.
            SessionConfig.loginMenuIndex = 0;
         } else if(5 == code) {
            SessionConfig.loginPromptState = 1599831174;
            ScriptInterpreter.setLoginMessages(StringTable.loginResponse5Line1, StringTable.loginResponse5Line2, StringTable.loginResponse5Line3, -623167865);
         } else if(68 == code) {
            if(track != -1442547334) {
               return;
            }

            // retry once before showing the message
            if(!client.retriedLogin) {
               if(track != -1442547334) {
                  throw new IllegalStateException();
               }

               // The flag is set before restarting, so a second 68 skips this block and shows the
               // same lines as code 6.
               client.retriedLogin = true;
               ByteArrayReleaser.restartLogin((byte)-75);
               return;
            }

            ScriptInterpreter.setLoginMessages(StringTable.loginResponse6Line1, StringTable.loginResponse6Line2, StringTable.loginResponse6Line3, -623167865);
         } else {
            // Code 6 gets its own lines only when alternateLogin is false. With alternateLogin
            // true, 6 matches none of the branches below and falls through to the default lines.
            if(!client.alternateLogin) {
               if(track != -1442547334) {
                  throw new IllegalStateException();
               }

               if(6 == code) {
                  if(track != -1442547334) {
                     throw new IllegalStateException();
                  }

                  ScriptInterpreter.setLoginMessages(StringTable.loginResponse6Line1, StringTable.loginResponse6Line2, StringTable.loginResponse6Line3, -623167865);
                  return;
               }
            }

            if(code == 7) {
               if(track != -1442547334) {
                  throw new IllegalStateException();
               }

               ScriptInterpreter.setLoginMessages(StringTable.loginResponse7Line1, StringTable.loginResponse7Line2, StringTable.loginResponse7Line3, -623167865);
            } else if(8 == code) {
               ScriptInterpreter.setLoginMessages(StringTable.loginResponse8Line1, StringTable.loginResponse8Line2, StringTable.loginResponse8Line3, -623167865);
            } else if(code == 9) {
               if(track != -1442547334) {
                  return;
               }

               ScriptInterpreter.setLoginMessages(StringTable.loginResponse9Line1, StringTable.loginResponse9Line2, StringTable.loginResponse9Line3, -623167865);
            } else if(10 == code) {
               if(track != -1442547334) {
                  throw new IllegalStateException();
               }

               ScriptInterpreter.setLoginMessages(StringTable.loginResponse10Line1, StringTable.loginResponse10Line2, StringTable.loginResponse10Line3, -623167865);
            } else if(11 == code) {
               if(track != -1442547334) {
                  throw new IllegalStateException();
               }

               ScriptInterpreter.setLoginMessages(StringTable.loginResponse11Line1, StringTable.loginResponse11Line2, StringTable.loginResponse11Line3, -623167865);
            } else if(code == 12) {
               if(track != -1442547334) {
                  return;
               }

               ScriptInterpreter.setLoginMessages(StringTable.loginResponse12Line1, StringTable.loginResponse12Line2, StringTable.loginResponse12Line3, -623167865);
               Message.showScreen(34, 1853971826);
            } else if(code == 13) {
               if(track != -1442547334) {
                  return;
               }

               ScriptInterpreter.setLoginMessages(StringTable.loginResponse13Line1, StringTable.loginResponse13Line2, StringTable.loginResponse13Line3, -623167865);
            } else if(code == 14) {
               ScriptInterpreter.setLoginMessages(StringTable.loginResponse14Line1, StringTable.loginResponse14Line2, StringTable.loginResponse14Line3, -623167865);
            } else if(code == 16) {
               if(track != -1442547334) {
                  throw new IllegalStateException();
               }

               ScriptInterpreter.setLoginMessages(StringTable.loginResponse16Line1, StringTable.loginResponse16Line2, StringTable.loginResponse16Line3, -623167865);
               Message.showScreen(33, 2073858783);
            } else if(17 == code) {
               if(track != -1442547334) {
                  throw new IllegalStateException();
               }

               ScriptInterpreter.setLoginMessages(StringTable.loginResponse17Line1, StringTable.loginResponse17Line2, StringTable.loginResponse17Line3, -623167865);
            } else if(code == 18) {
               if(track != -1442547334) {
                  throw new IllegalStateException();
               }

               Message.showScreen(14, 2136308681);
               SessionConfig.loginMenuIndex = -867157121;
            } else if(19 == code) {
               if(track != -1442547334) {
                  throw new IllegalStateException();
               }

               ScriptInterpreter.setLoginMessages(StringTable.loginResponse19Line1, StringTable.loginResponse19Line2, StringTable.loginResponse19Line3, -623167865);
            } else if(20 == code) {
               if(track != -1442547334) {
                  throw new IllegalStateException();
               }

               ScriptInterpreter.setLoginMessages(StringTable.loginResponse20Line1, StringTable.loginResponse20Line2, StringTable.loginResponse20Line3, -623167865);
            } else if(code == 22) {
               if(track != -1442547334) {
                  throw new IllegalStateException();
               }

               ScriptInterpreter.setLoginMessages(StringTable.loginResponse22Line1, StringTable.loginResponse22Line2, StringTable.loginResponse22Line3, -623167865);
            } else if(code == 23) {
               if(track != -1442547334) {
                  return;
               }

               ScriptInterpreter.setLoginMessages(StringTable.loginResponse23Line1, StringTable.loginResponse23Line2, StringTable.loginResponse23Line3, -623167865);
            } else if(code == 24) {
               if(track != -1442547334) {
                  throw new IllegalStateException();
               }

               ScriptInterpreter.setLoginMessages(StringTable.loginResponse24Line1, StringTable.loginResponse24Line2, StringTable.loginResponse24Line3, -623167865);
            } else if(25 == code) {
               if(track != -1442547334) {
                  throw new IllegalStateException();
               }

               ScriptInterpreter.setLoginMessages(StringTable.loginResponse25Line1, StringTable.loginResponse25Line2, StringTable.loginResponse25Line3, -623167865);
            } else if(26 == code) {
               if(track != -1442547334) {
                  throw new IllegalStateException();
               }

               ScriptInterpreter.setLoginMessages(StringTable.loginResponse26Line1, StringTable.loginResponse26Line2, StringTable.loginResponse26Line3, -623167865);
            } else if(27 == code) {
               if(track != -1442547334) {
                  throw new IllegalStateException();
               }

               ScriptInterpreter.setLoginMessages(StringTable.loginResponse27Line1, StringTable.loginResponse27Line2, StringTable.loginResponse27Line3, -623167865);
            } else if(31 == code) {
               if(track != -1442547334) {
                  return;
               }

               ScriptInterpreter.setLoginMessages(StringTable.loginResponse31Line1, StringTable.loginResponse31Line2, StringTable.loginResponse31Line3, -623167865);
            } else if(32 == code) {
               if(track != -1442547334) {
                  throw new IllegalStateException();
               }

               Message.showScreen(14, 2061590824);
               SessionConfig.loginMenuIndex = -1734314242;
            } else if(code == 37) {
               if(track != -1442547334) {
                  return;
               }

               ScriptInterpreter.setLoginMessages(StringTable.loginResponse37Line1, StringTable.loginResponse37Line2, StringTable.loginResponse37Line3, -623167865);
            } else if(code == 38) {
               if(track != -1442547334) {
                  throw new IllegalStateException();
               }

               ScriptInterpreter.setLoginMessages(StringTable.loginResponse38Line1, StringTable.loginResponse38Line2, StringTable.loginResponse38Line3, -623167865);
            } else if(code == 74) {
               if(track != -1442547334) {
                  throw new IllegalStateException();
               }

               ScriptInterpreter.setLoginMessages(StringTable.loginResponse74Line1, StringTable.loginResponse74Line2, StringTable.loginResponse74Line3, -623167865);
            } else if(55 == code) {
               // Because 55 is not 56 or 57, screen 9 has already been shown above, so screen 8
               // replaces it.
               Message.showScreen(8, 1865768931);
            } else if(code == 56) {
               if(track != -1442547334) {
                  return;
               }

               ScriptInterpreter.setLoginMessages(StringTable.loginResponse56Line1, StringTable.loginResponse56Line2, StringTable.loginResponse56Line3, -623167865);
            } else if(code == 57) {
               if(track != -1442547334) {
                  throw new IllegalStateException();
               }

               ScriptInterpreter.setLoginMessages(StringTable.loginResponse57Line1, StringTable.loginResponse57Line2, StringTable.loginResponse57Line3, -623167865);
            } else if(61 == code) {
               if(track != -1442547334) {
                  throw new IllegalStateException();
               }

               // Uses literal message text rather than StringTable lines, and then shows screen 7.
               ScriptInterpreter.setLoginMessages("", "Please enter your date of birth (DD/MM/YYYY)", "", -623167865);
               Message.showScreen(7, 2016373387);
            } else if(code == 62) {
               if(track != -1442547334) {
                  throw new IllegalStateException();
               }

               ScriptInterpreter.setLoginMessages(StringTable.loginResponse62Line1, StringTable.loginResponse62Line2, StringTable.loginResponse62Line3, -623167865);
            } else if(63 == code) {
               if(track != -1442547334) {
                  throw new IllegalStateException();
               }

               ScriptInterpreter.setLoginMessages(StringTable.loginResponse63Line1, StringTable.loginResponse63Line2, StringTable.loginResponse63Line3, -623167865);
            } else {
               // Codes 65 and 67 share the code-65 lines. Code 67 reaches them only when track
               // matches; 65 skips that check. Any other code is tested against 71, 73 and 72 and
               // otherwise gets the default lines.
               if(code != 65) {
                  if(67 != code) {
                     if(71 == code) {
                        if(track != -1442547334) {
                           throw new IllegalStateException();
                        }

                        Message.showScreen(7, 2018625861);
                        // Like code 61, this branch shows screen 7, but it is set before the
                        // literal messages instead of after them.
                        ScriptInterpreter.setLoginMessages("There was a problem updating your DOB.", "Please try again later. If the problem ", "persists, please contact Northwind Support.", -623167865);
                        return;
                     }

                     if(code == 73) {
                        if(track != -1442547334) {
                           throw new IllegalStateException();
                        }

                        Message.showScreen(6, 1931114224);
                        ScriptInterpreter.setLoginMessages(StringTable.loginResponse73Line1, StringTable.loginResponse73Line2, StringTable.loginResponse73Line3, -623167865);
                        return;
                     }

                     if(code == 72) {
                        // Code 72 changes only the screen and sets no message lines.
                        Message.showScreen(32, 1728760954);
                        return;
                     }

                     // Default for any code not matched above, including code 6 when
                     // alternateLogin is set.
                     ScriptInterpreter.setLoginMessages(StringTable.loginResponseDefaultLine1, StringTable.loginResponseDefaultLine2, StringTable.loginResponseDefaultLine3, -623167865);
                     return;
                  }

                  if(track != -1442547334) {
                     return;
                  }
               }

               ScriptInterpreter.setLoginMessages(StringTable.loginResponse65Line1, StringTable.loginResponse65Line2, StringTable.loginResponse65Line3, -623167865);
            }
         }

      } catch (RuntimeException e) {
         // Wraps every RuntimeException from the branches, including the IllegalStateException
         // from the track checks.
         throw ErrorWrapper.wrapError(e, "mj.gr(" + ')');
      }
   }
}
