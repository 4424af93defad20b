/*
 * Holds a JSON document as a JSONObject, built from a JSONObject, from text or from UTF-8 bytes,
 * and turns it back into UTF-8 bytes. The type, encoding and compression getters all report
 * ContentType.APPLICATION_JSON. Text and bytes go through parseJsonText(String, int), which
 * accepts only input starting with '{' or '[' and keeps a top-level array inside a new object
 * under ARRAY_KEY. Parse failures reach callers as UnsupportedEncodingException, while other
 * runtime failures are rethrown through ErrorWrapper.wrapError with a short tag. Static helpers
 * here also work on other types: one stores a scaled component value, one walks a SoundQueue
 * deciding which queued sound effects to load, place and play on a Mixer, and one gives an opcode
 * result of 2.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonContent implements ContentBody {

   static final int VALUE_65 = 65;
   /**
    * Null when built from a null JSONObject, in which case both toBytes methods yield an empty
    * array.
    */
   JSONObject json;
   static final int VALUE_64 = 64;
   /**
    * Key holding a parsed top-level array, because json can hold only an object.
    */
   static final String ARRAY_KEY = "arrayValues";

   @Override
   public ContentType getCompression(byte dummy) {
      // A RuntimeException here is rethrown as whatever ErrorWrapper.wrapError returns, tagged
      // with a label for this method; the same pattern guards the other wrapped methods.
      try {
         return ContentType.APPLICATION_JSON;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ue.ac(" + ')');
      }
   }

   @Override
   public byte[] toBytes(int dummy) throws UnsupportedEncodingException {
      try {
         // A null json gives an empty array rather than the text null; input that was a top-level
         // array comes back wrapped, so [1,2] is written as {"arrayValues":[1,2]}.
         return null == this.json?new byte[0]:this.json.toString().getBytes("UTF-8");
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ue.ax(" + ')');
      }
   }

   @Override
   public ContentType getEncoding() {
      return ContentType.APPLICATION_JSON;
   }

   @Override
   public ContentType getType() {
      return ContentType.APPLICATION_JSON;
   }

   /**
    * Decodes the bytes as UTF-8 and replaces json; every call in this class passes the same guard
    * value, so the guard check in parseJsonText(String, int) passes.
    */
   void setFromBytes(byte[] bytes) throws UnsupportedEncodingException {
      this.parseJsonText(new String(bytes, "UTF-8"), -1487026369);
   }

   public JsonContent(byte[] bytes) throws UnsupportedEncodingException {
      // Goes through setFromBytes(byte[], byte), so runtime failures while decoding or parsing
      // arrive wrapped by ErrorWrapper.
      this.setFromBytes(bytes, (byte)-68);
   }

   /**
    * Behaves as setFromBytes(byte[]), with no extra wrapping beyond what parseJsonText(String,
    * int) does.
    */
   void loadBytes(byte[] bytes) throws UnsupportedEncodingException {
      this.parseJsonText(new String(bytes, "UTF-8"), -1487026369);
   }

   /**
    * Decodes the bytes as UTF-8 and replaces the given content's json, discarding what it held
    * before.
    */
   public static void setFromBytes2(JsonContent content, byte[] bytes) throws UnsupportedEncodingException {
      if(content == null) {
         content.getType();
      }

      content.parseJsonText(new String(bytes, "UTF-8"), -1487026369);
   }

   /**
    * Uses the same parsing rules as parseJsonText(String, int) but has no guard and no
    * ErrorWrapper, so an empty string makes charAt throw StringIndexOutOfBoundsException straight
    * to the caller.
    */
   void parseJsonText(String text) throws UnsupportedEncodingException {
      try {
         // Only the first character decides the shape, 123 being '{' and 91 '['; leading
         // whitespace or any other start is rejected before org.json sees the text.
         if(text.charAt(0) == 123) {
            this.json = new JSONObject(text);
         } else {
            if(text.charAt(0) != 91) {
               throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
            }

            JSONArray array = new JSONArray(text);
            this.json = new JSONObject();
            this.json.put(ARRAY_KEY, array);
         }
      } catch (JSONException e) {
         // JSONException is unchecked; converting it gives every parse failure one checked
         // exception type that keeps the parser's message.
         throw new UnsupportedEncodingException(e.getMessage());
      }
   }

   /**
    * Parses with the same rules and the same failures as parseJsonText(String).
    */
   void parseJsonText2(String text) throws UnsupportedEncodingException {
      try {
         if(text.charAt(0) == 123) {
            this.json = new JSONObject(text);
         } else {
            if(text.charAt(0) != 91) {
               throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
            }

            JSONArray array = new JSONArray(text);
            this.json = new JSONObject();
            this.json.put(ARRAY_KEY, array);
         }

      } catch (JSONException e) {
         throw new UnsupportedEncodingException(e.getMessage());
      }
   }

   /**
    * Behaves as setFromBytes2: decodes as UTF-8 and replaces the given content's json.
    */
   public static void setFromBytes(JsonContent content, byte[] bytes) throws UnsupportedEncodingException {
      if(content == null) {
         content.getType();
      }

      content.parseJsonText(new String(bytes, "UTF-8"), -1487026369);
   }

   public JsonContent(String text) throws UnsupportedEncodingException {
      this.parseJsonText(text, -1487026369);
   }

   /**
    * The guard must equal the value this class's callers pass; a mismatch throws
    * IllegalStateException, which the outer catch wraps. UnsupportedEncodingException is checked,
    * so it passes the outer catch unwrapped.
    */
   void parseJsonText(String text, int guard) throws UnsupportedEncodingException {
      try {
         // The inner catch runs first, so a JSONException, itself a RuntimeException, becomes
         // UnsupportedEncodingException instead of being wrapped by the outer catch.
         try {
            // An empty string throws from charAt here, and that exception is wrapped by the outer
            // catch.
            if(text.charAt(0) == 123) {
               if(guard == -1487026369) {
                  this.json = new JSONObject(text);
                  return;
               }

               throw new IllegalStateException();
            }

            if(text.charAt(0) != 91) {
               throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
            }

            if(guard != -1487026369) {
               throw new IllegalStateException();
            }

            // Example: text [1,"a"] leaves json as an object whose only key ARRAY_KEY holds that
            // array.
            JSONArray array = new JSONArray(text);
            this.json = new JSONObject();
            this.json.put(ARRAY_KEY, array);
         } catch (JSONException e) {
            throw new UnsupportedEncodingException(e.getMessage());
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ue.ay(" + ')');
      }
   }

   /**
    * Returns the stored object itself, so changes made to it show up in later toBytes calls.
    */
   public JSONObject getJson(int dummy) {
      try {
         return this.json;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ue.al(" + ')');
      }
   }

   public JsonContent(JSONObject json) {
      // Keeps the caller's object as it is, with no check on it, and null is accepted.
      this.json = json;
   }

   /**
    * Differs from setFromBytes(byte[]) only in wrapping runtime failures, such as the one from
    * parsing empty bytes, with ErrorWrapper.
    */
   void setFromBytes(byte[] bytes, byte dummy) throws UnsupportedEncodingException {
      try {
         this.parseJsonText(new String(bytes, "UTF-8"), -1487026369);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ue.ad(" + ')');
      }
   }

   public static void setComponentValue(Component2 component, int value) {
      if(component == null) {
         component.applyValue(value);
      } else {
         // A non-null component receives the value in scaled form before
         // ValueCodec.savePreferences runs.
         component.value = value * -1822774073;
         ValueCodec.savePreferences(-2010139000);
      }
   }

   /**
    * Returns the same field as getJson(int), without the error wrapping.
    */
   public JSONObject getJson3() {
      return this.json;
   }

   public JSONObject getJsonObject() {
      return this.json;
   }

   public JSONObject asJsonObject() {
      return this.json;
   }

   @Override
   public byte[] toBytes() throws UnsupportedEncodingException {
      // Gives the same output as toBytes(int), without the error wrapping.
      return this.json == null?new byte[0]:this.json.toString().getBytes("UTF-8");
   }

   public static void updateSoundEffects(SoundQueue queue, EntityLookup world, Mixer mixer, Buffer2 archive, ClientSettings settings, boolean streamFlag, int guard) {
      try {
         // Both levels are read once per call: volume serves sounds without a position, the stereo
         // balance value serves positioned ones.
         int baseVolume = settings.volume(-1179469662);
         int positionalVolume = settings.getStereoBalance((byte)1);

         // The bound is reread on each pass, and after removeRange the index is stepped back so
         // the same slot is visited again.
         for(int index = 0; index < queue.getCount((byte)-33); ++index) {
            // Any guard other than 65535 either throws or makes the method return early at each of
            // these checks.
            if(guard != 65535) {
               throw new IllegalStateException();
            }

            PlayerSyncState entry = queue.getEntryChecked(index, 316040817);
            // Each call moves the entry's scaled width by a fixed step; the entry is removed once
            // the width, read through its multiplier, falls below -10.
            entry.width -= -685996427;
            if(entry.width * -1485530659 < -10) {
               if(guard != 65535) {
                  return;
               }

               SoundQueue.removeRange(queue, index, -333247212);
               --index;
            } else {
               // The loaded effect is cached in entry.anchor, so the archive is read only until a
               // load succeeds; a failed load skips the entry, which is tried again on the next
               // call.
               SoundEffect effect = entry.anchor;
               if(null == effect) {
                  if(guard != 65535) {
                     throw new IllegalStateException();
                  }

                  // The group is entry.height read through its multiplier, and the file loaded is
                  // the last entry index of that group.
                  int lastId = archive.getEntryCount(entry.height * 1759259801, (byte)23) - 1;
                  effect = SoundEffect.load(archive, entry.height * 1759259801, lastId);
                  if(null == effect) {
                     continue;
                  }

                  if(guard != 65535) {
                     throw new IllegalStateException();
                  }

                  // The value from trimSilenceStatic is added to the width in scaled form, once,
                  // when the effect is first loaded.
                  entry.width += SoundEffect.trimSilenceStatic(effect) * -685996427;
                  entry.anchor = effect;
               }

               // Only entries whose width reads below zero are played on this pass; the others
               // wait for later calls.
               if(-1485530659 * entry.width < 0) {
                  if(guard != 65535) {
                     return;
                  }

                  int volume;
                  // A non-zero angle marks a positioned sound, packed as range in bits 0-7, local
                  // y in bits 8-15 and local x in bits 16-23.
                  if(entry.angle * 69085993 != 0) {
                     if(guard != 65535) {
                        throw new IllegalStateException();
                     }

                     int range = CoordMath.toUnits(69085993 * entry.angle & 255, (byte)-91);
                     int localX = 69085993 * entry.angle >> 16 & 255;
                     int localY = entry.angle * 69085993 >> 8 & 255;
                     int level = entry.speed * -1930127807;
                     // The local tile is placed in the world view for the source level, then
                     // snapped to the coarse grid and back before it is measured against the
                     // camera.
                     Vector32 position = ScreenMode.loadMapRenderable(EntityLookup.getViewById(world, level, (byte)-47), CoordMath.toUnits(localX, (byte)64), CoordMath.toUnits(localY, (byte)-103), (byte)0);
                     int coarseX = CoordMath.toCoarse((int)position.x, (byte)0);
                     int coarseY = CoordMath.toCoarse((int)position.y, (byte)0);
                     // Each vector is released once its coordinates are read and is not touched
                     // afterwards.
                     Vector32.release(position, -1940393509);
                     Vector32 listener = world.getCameraLocation((byte)60);
                     int dx = Math.abs(CoordMath.fromCoarse(coarseX, (byte)77) - (int)listener.x);
                     int dy = Math.abs(CoordMath.fromCoarse(coarseY, (byte)54) - (int)listener.y);
                     Vector32.release(listener, -1567494294);
                     // Manhattan distance less 128, floored at zero: dx 300 and dy 100 give 272.
                     int distance = Math.max(dy + dx - 128, 0);
                     // The inner range is the low five bits of offsetY minus one, converted to
                     // units and floored at zero.
                     int minRange = Math.max(CoordMath.toUnits((112341367 * entry.offsetY & 31) - 1, (byte)39), 0);
                     Actor localEntity = world.getActiveWorldEntity(-2096940152);
                     Actor sourceEntity = world.getWorldEntityById(level, (byte)23);
                     // A sound from the local entity itself, or with no source entity, is audible;
                     // one with a source but no local entity is not; otherwise the entry's visible
                     // flag decides.
                     boolean audible = entry.visible;
                     if(sourceEntity == localEntity) {
                        if(guard != 65535) {
                           return;
                        }

                        audible = true;
                     } else if(sourceEntity == null) {
                        audible = true;
                     } else if(localEntity == null) {
                        if(guard != 65535) {
                           return;
                        }

                        audible = false;
                     }

                     // Sounds out of range or not audible get the reset width and are not played.
                     if(distance >= range) {
                        entry.width = -119834036;
                        continue;
                     }

                     if(guard != 65535) {
                        throw new IllegalStateException();
                     }

                     if(!audible) {
                        if(guard != 65535) {
                           throw new IllegalStateException();
                        }

                        entry.width = -119834036;
                        continue;
                     }

                     float falloff = 1.0F;
                     if(minRange < range) {
                        if(guard != 65535) {
                           throw new IllegalStateException();
                        }

                        // Linear falloff between the two ranges: range 1000, inner 200 and
                        // distance 600 give 400 / 800 = 0.5, so half the positional volume; at or
                        // inside the inner range it clamps to 1.
                        falloff = Math.min(Math.max((float)(range - distance) / (float)(range - minRange), 0.0F), 1.0F);
                     }

                     // When the inner range is not below the outer range, falloff stays 1 and the
                     // full positional volume is used.
                     volume = (int)(positionalVolume * falloff);
                  } else {
                     volume = baseVolume;
                  }

                  if(volume > 0) {
                     if(guard != 65535) {
                        throw new IllegalStateException();
                     }

                     // The channel plays at rate 100 with the computed volume, and its loop count
                     // is offsetX, read through its multiplier, minus one.
                     SampleChannel channel = SampleChannel.createAtRate(effect.openStreamWith(streamFlag), 100, volume);
                     if(channel != null) {
                        channel.setLoopCount(entry.offsetX * -1681125709 - 1);
                        mixer.queueOutput(channel);
                     }
                  }

                  // A played entry gets the reset width whether or not a channel was made.
                  entry.width = -119834036;
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ue.ac(" + ')');
      }
   }

   static int runNoOp(int opcode, OpcodeContext args, boolean flag, int guard) {
      try {
         // Returns 2 for every opcode, the value TupleScriptOps.executeOp gives for opcodes it
         // does not handle.
         return 2;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "ue.bc(" + ')');
      }
   }
}
