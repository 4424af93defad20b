/*
 * Holds identity-kit definitions decoded from an opcode stream and turns each kit's model ids into
 * one recolored and retextured ModelData. getKit and loadKit check the shared definitionCache
 * first, then read the file from kitArchive group 3, decode it with decodeAll until a 0 opcode,
 * and cache the kit even when the file was empty. setArchives must run first: until then the
 * loaders return null for uncached ids, and every readiness check and builder reads models through
 * SortKey.nameCodec, which setArchives sets. Callers poll a readiness method such as
 * allModelsReady or hasAllBodyParts before calling the matching builder. The file also holds
 * applyToTile for ground items and executeScriptOp for script component ops; neither touches kit
 * state.
 */
package unnamed;

/**
 * Each instance is one decoded kit. A fresh kit has null main-model, recolor and texture arrays,
 * all five body slots set to -1 and female set to false, and stays that way until opcodes fill
 * these fields.
 */
public class IdentityKit extends RegionBase {

   public static final int DEFAULT_INDEX = 0;
   static final String ACCEPT_HEADER = "Accept";
   /**
    * Shared by getKit and loadKit and keyed by kit id. clearCache, resetCache and flushCache each
    * empty it.
    */
   static LinkedCache definitionCache;
   /** The config archive that kits are read from (group 3), and the number of kits. */
   static Buffer2 kitArchive;
   /**
    * Set only by setArchives, which stores the group-3 file count multiplied by -2121499091, so
    * the field does not hold the raw count.
    */
   static int kitCount;
   /**
    * Stored scaled. Opcode 1 writes the read byte times -2051760229, and every identity check
    * multiplies the field by 1740091027 before comparing, so never compare the field itself with a
    * plain value.
    */
   int identity;
   /**
    * Main model ids from opcode 2. Null means the kit has none: the readiness checks then return
    * true, and buildModel, buildHeadModel and buildKitModel return null.
    */
   int[] modelIds;
   /**
    * Five slots, indexed by opcode minus 60. A value of -1 marks an empty slot, which the body
    * builders and body readiness checks skip.
    */
   int[] bodyModelIds = new int[]{-1, -1, -1, -1, -1};
   /**
    * Index i pairs with recolorFrom[i]. Opcode 40 allocates both arrays at the same length, and
    * every builder applies recolor(recolorFrom[i], recolorTo[i]).
    */
   short[] recolorTo;
   short[] recolorFrom;
   /**
    * Index i pairs with textureFrom[i]. Opcode 41 allocates both arrays at the same length, and
    * every builder applies retexture(textureFrom[i], textureTo[i]).
    */
   short[] textureTo;
   short[] textureFrom;
   /**
    * Set only by opcode 3, which carries no payload bytes.
    */
   public boolean female = false;

   static {
      // Runs once when the class loads, so the cache exists before any lookup or clear call.
      definitionCache = new LinkedCache(64);
   }

   /**
    * Checks every entry of kit.modelIds against SortKey.nameCodec. After a miss the loop keeps
    * going, so each id still gets its isReady call. A kit with null modelIds counts as ready.
    */
   public static boolean modelsReady(IdentityKit kit) {
      if(kit.modelIds == null) {
         return true;
      } else {
         boolean ready = true;

         for(int index = 0; index < kit.modelIds.length; ++index) {
            if(!SortKey.nameCodec.isReady(kit.modelIds[index], 0, -1023671211)) {
               ready = false;
            }
         }

         return ready;
      }
   }

   /**
    * Reads one opcode's payload into this kit. Opcodes it does not handle consume no bytes, so the
    * stream must hold only the opcodes listed here. Every shown caller passes a negative check, so
    * the check >= 2 guards do not fire for them.
    */
   void readOpcode(Buffer buffer, int opcode, byte check) {
      try {
         if(opcode == 1) {
            if(check >= 2) {
               throw new IllegalStateException();
            }

            // Consumes one byte. For example, a stored byte of 5 is kept as 5 * -2051760229, with
            // int overflow, and is not stored as 5.
            this.identity = buffer.readUnsignedByte(850545001) * -2051760229;
         } else if(opcode == 2) {
            // A count of 0 gives an empty array rather than null. Readiness checks still return
            // true for it, but the main-model builders then merge zero models instead of returning
            // null.
            int count = buffer.readUnsignedByte(954347907);
            this.modelIds = new int[count];

            for(int index = 0; index < count; ++index) {
               if(check >= 2) {
                  return;
               }

               // Each id takes two bytes in readUnsignedShortReversed order. A count of 3 consumes
               // 1 + 3 * 2 = 7 bytes in total.
               this.modelIds[index] = buffer.readUnsignedShortReversed(-986513430);
            }
         } else if(3 == opcode) {
            if(check >= 2) {
               throw new IllegalStateException();
            }

            this.female = true;
         } else if(opcode == 40) {
            if(check >= 2) {
               throw new IllegalStateException();
            }

            int count = buffer.readUnsignedByte(616520787);
            // The count byte sizes both arrays, so recolorFrom and recolorTo always have the same
            // length after this opcode.
            this.recolorFrom = new short[count];
            this.recolorTo = new short[count];

            for(int index = 0; index < count; ++index) {
               if(check >= 2) {
                  throw new IllegalStateException();
               }

               // Each pair is written as from then to. A count of 2 consumes 1 + 2 * 4 = 9 bytes.
               // The short cast keeps the low 16 bits, so values above 32767 become negative
               // shorts.
               this.recolorFrom[index] = (short)buffer.readUnsignedShortReversed(-986513430);
               this.recolorTo[index] = (short)buffer.readUnsignedShortReversed(-986513430);
            }
         } else if(opcode == 41) {
            if(check >= 2) {
               return;
            }

            // Same layout as opcode 40: a count byte, then count pairs of two-byte values, written
            // as from then to.
            int count = buffer.readUnsignedByte(1163854796);
            this.textureFrom = new short[count];
            this.textureTo = new short[count];

            for(int index = 0; index < count; ++index) {
               this.textureFrom[index] = (short)buffer.readUnsignedShortReversed(-986513430);
               this.textureTo[index] = (short)buffer.readUnsignedShortReversed(-986513430);
            }
         } else if(opcode >= 60) {
            if(check >= 2) {
               throw new IllegalStateException();
            }

            // opcodes 60 to 69 fill the body model slots
            if(opcode < 70) {
               if(check >= 2) {
                  throw new IllegalStateException();
               }

               // Example: opcode 62 stores its two-byte id in bodyModelIds[2].
               this.bodyModelIds[opcode - 60] = buffer.readUnsignedShortReversed(-986513430);
            }
         }

      } catch (RuntimeException exception) {
         // Any runtime failure during decoding is rethrown through ErrorWrapper.wrapError with a
         // fixed label. An array index out of range is one such failure.
         throw ErrorWrapper.wrapError(exception, "hh.ao(" + ')');
      }
   }

   /**
    * Loads each main model through SortKey.nameCodec, merges them, then applies recolors and after
    * that retextures. Call it once allModelsReady or another main-model readiness check returns
    * true. Returns null when the kit has no modelIds.
    */
   public ModelData buildHeadModel() {
      if(this.modelIds == null) {
         return null;
      } else {
         ModelData[] models = new ModelData[this.modelIds.length];
         int index = 0;

         ModelData model;
         for(index = 0; index < this.modelIds.length; ++index) {
            models[index] = ModelData.load(SortKey.nameCodec, this.modelIds[index], 0);
         }

         // A single model is used directly, without a merge. With two or more, the ModelData
         // constructor combines all of them in modelIds order.
         if(models.length == 1) {
            model = models[0];
         } else {
            model = new ModelData(models, models.length);
         }

         // Recolors run before retextures, and each pair is applied in stream order.
         if(this.recolorFrom != null) {
            for(index = 0; index < this.recolorFrom.length; ++index) {
               model.recolor(this.recolorFrom[index], this.recolorTo[index]);
            }
         }

         if(this.textureFrom != null) {
            for(index = 0; index < this.textureFrom.length; ++index) {
               model.retexture(this.textureFrom[index], this.textureTo[index]);
            }
         }

         return model;
      }
   }

   /**
    * Finds the first ground item on tile (plane, x, y) whose id and quantity match, updates the
    * Animation2 it holds, stores it back with setModel, then redraws the tile through
    * TrigLookup.drawAt. Callers must pass -2031301601 as check; any other value throws or returns
    * early. A tile with a null list does nothing and skips the redraw.
    */
   static void applyToTile(Renderer set, int plane, int x, int y, int itemId, int quantity, short overrideAValue, int overrideAIndex, short overrideBValue, int overrideBIndex, int frame, int check) {
      try {
         EventList list = set.groundItems[plane][x][y];
         if(null != list) {
            if(check != -2031301601) {
               throw new IllegalStateException();
            }

            GroundItem item;
            Animation2 animation;
            // Walks the list from the front using peekNextFront and pollCursorOf. The break after
            // a match means only the first matching item changes.
            for(item = (GroundItem)list.peekNextFront(); item != null; item = (GroundItem)EventList.pollCursorOf(list)) {
               // The item's id and quantity are each multiplied by a constant before they are
               // compared with the plain arguments.
               if(-1647683001 * item.id == itemId) {
                  if(check != -2031301601) {
                     return;
                  }

                  if(item.quantity * -36448485 == quantity) {
                     if(check != -2031301601) {
                        throw new IllegalStateException();
                     }

                     animation = GroundItem.getModelStatic(item, -1338830930);
                     // An item with no animation gets a new Animation2 built from itemId, so the
                     // overrides below still have a target.
                     if(animation == null) {
                        if(check != -2031301601) {
                           return;
                        }

                        animation = new Animation2(itemId);
                     }

                     if(animation.isSet(-341038367)) {
                        if(check != -2031301601) {
                           throw new IllegalStateException();
                        }

                        // An index of -1 or less means there is no override. An index at or past
                        // the array length is ignored rather than thrown on. For example, with an
                        // overrideA array of length 4, index 4 is skipped.
                        if(overrideAIndex > -1) {
                           if(check != -2031301601) {
                              throw new IllegalStateException();
                           }

                           if(overrideAIndex < animation.overrideA.length) {
                              if(check != -2031301601) {
                                 throw new IllegalStateException();
                              }

                              animation.overrideA[overrideAIndex] = overrideAValue;
                           }
                        }
                     }

                     // The second override applies only when needsRebuild returns true for this
                     // animation.
                     if(Animation2.needsRebuild(animation, (byte) -64)) {
                        if(check != -2031301601) {
                           throw new IllegalStateException();
                        }

                        if(overrideBIndex > -1) {
                           if(check != -2031301601) {
                              throw new IllegalStateException();
                           }

                           if(overrideBIndex < animation.overrideB.length) {
                              if(check != -2031301601) {
                                 throw new IllegalStateException();
                              }

                              animation.overrideB[overrideBIndex] = overrideBValue;
                           }
                        }
                     }

                     // A frame of -1 or less leaves the animation's frame unchanged. Otherwise the
                     // frame is stored multiplied by -1252154611, and cachedModel is cleared so no
                     // model built for the old frame is kept.
                     if(frame > -1) {
                        if(check != -2031301601) {
                           throw new IllegalStateException();
                        }

                        animation.frameIndex = frame * -1252154611;
                        animation.cachedModel = null;
                     }

                     item.setModel(animation, -1967686430);
                     break;
                  }
               }
            }

            // Runs whenever the tile has a list, even when no item matched.
            TrigLookup.drawAt(plane, x, y, 254279075);
         }

      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrapError(exception, "hh.jv(" + ')');
      }
   }

   /**
    * Uses the same readiness rule as allModelsReady, but check must be greater than 580286192 or
    * it throws, even for a kit with no models.
    */
   public boolean isModelsLoaded(int check) {
      try {
         if(this.modelIds == null) {
            if(check <= 580286192) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else {
            boolean ready = true;

            for(int index = 0; index < this.modelIds.length; ++index) {
               if(check <= 580286192) {
                  throw new IllegalStateException();
               }

               if(!SortKey.nameCodec.isReady(this.modelIds[index], 0, 443572720)) {
                  ready = false;
               }
            }

            return ready;
         }
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrapError(exception, "hh.ay(" + ')');
      }
   }

   /**
    * Uses the same build steps as buildHeadModel. check must equal 1786289449; the null result for
    * a kit without modelIds is returned only with that value.
    */
   public ModelData buildModel(int check) {
      try {
         if(this.modelIds == null) {
            if(check != 1786289449) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            ModelData[] models = new ModelData[this.modelIds.length];
            ModelData model;
            for(int index = 0; index < this.modelIds.length; ++index) {
               models[index] = ModelData.load(SortKey.nameCodec, this.modelIds[index], 0);
            }

            if(models.length == 1) {
               if(check != 1786289449) {
                  throw new IllegalStateException();
               }

               model = models[0];
            } else {
               model = new ModelData(models, models.length);
            }

            if(this.recolorFrom != null) {
               if(check != 1786289449) {
                  throw new IllegalStateException();
               }

               for(int index = 0; index < this.recolorFrom.length; ++index) {
                  if(check != 1786289449) {
                     throw new IllegalStateException();
                  }

                  model.recolor(this.recolorFrom[index], this.recolorTo[index]);
               }
            }

            if(this.textureFrom != null) {
               if(check != 1786289449) {
                  throw new IllegalStateException();
               }

               for(int index = 0; index < this.textureFrom.length; ++index) {
                  if(check != 1786289449) {
                     throw new IllegalStateException();
                  }

                  model.retexture(this.textureFrom[index], this.textureTo[index]);
               }
            }

            return model;
         }
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrapError(exception, "hh.al(" + ')');
      }
   }

   /**
    * Checks the cache first, then decodes the kit from the archive. A missing file still yields a
    * blank kit, which is cached so later calls with the same id skip the archive. Returns null
    * only when the id is not cached and setArchives has not run.
    */
   public static IdentityKit getKit(int id) {
      IdentityKit kit = (IdentityKit)definitionCache.get(id);
      if(null != kit) {
         return kit;
      } else if(kitArchive == null) {
         return null;
      } else {
         byte[] data = kitArchive.getFile(3, id, -596621030);
         kit = new IdentityKit();
         // A null result leaves the new kit at its defaults, with no models and empty body slots.
         if(null != data) {
            decodeAll(kit, new Buffer(data), (byte) 102);
         }

         // LinkedCache.put takes the value first and the key second.
         definitionCache.put(kit, id);
         return kit;
      }
   }

   /**
    * Decodes one opcode's payload into the given kit. For opcodes 1, 2, 3, 40 and 41 it uses the
    * same byte layout and factors as readOpcode, but has no check guards and no error wrapping.
    */
   public static void decodeKit(IdentityKit kit, Buffer buffer, int opcode) {
      if(kit == null) {
         kit.readKitField(buffer, opcode);
      }

      if(opcode == 1) {
         kit.identity = buffer.readUnsignedByte(2143374145) * -2051760229;
      } else if(opcode == 2) {
         int count = buffer.readUnsignedByte(552087567);
         kit.modelIds = new int[count];

         for(int index = 0; index < count; ++index) {
            kit.modelIds[index] = buffer.readUnsignedShortReversed(-986513430);
         }
      } else if(3 == opcode) {
         kit.female = true;
      } else if(opcode == 40) {
         int count = buffer.readUnsignedByte(836023311);
         kit.recolorFrom = new short[count];
         kit.recolorTo = new short[count];

         for(int index = 0; index < count; ++index) {
            kit.recolorFrom[index] = (short)buffer.readUnsignedShortReversed(-986513430);
            kit.recolorTo[index] = (short)buffer.readUnsignedShortReversed(-986513430);
         }
      } else if(opcode == 41) {
         int count = buffer.readUnsignedByte(1556902211);
         kit.textureFrom = new short[count];
         kit.textureTo = new short[count];

         for(int index = 0; index < count; ++index) {
            kit.textureFrom[index] = (short)buffer.readUnsignedShortReversed(-986513430);
            kit.textureTo[index] = (short)buffer.readUnsignedShortReversed(-986513430);
         }
      } else if(opcode >= -740221896 && opcode < 525503501) {
         kit.bodyModelIds[opcode - 1736864660] = buffer.readUnsignedShortReversed(-986513430);
      }

   }

   /**
    * Collects the non-empty body slots in slot order into a packed array, merges them, then
    * recolors and retextures. check must be greater than 1404426362 whenever at least one slot is
    * filled or any recolor or texture data exists. Example: slots {-1, 12, -1, 40, -1} give count
    * 2, with models[0] loaded from 12 and models[1] from 40.
    */
   public ModelData buildBodyModel(int check) {
      try {
         ModelData[] models = new ModelData[5];
         int count = 0;

         ModelData model;
         for(int slot = 0; slot < 5; ++slot) {
            if(-1 != this.bodyModelIds[slot]) {
               if(check <= 1404426362) {
                  throw new IllegalStateException();
               }

               models[count++] = ModelData.load(SortKey.nameCodec, this.bodyModelIds[slot], 0);
            }
         }

         // Unlike the main-model builders, this always creates a merged ModelData, even for one
         // filled slot or none. It passes count along with the five-entry array, whose entries
         // past count stay null.
         model = new ModelData(models, count);
         if(null != this.recolorFrom) {
            for(int index = 0; index < this.recolorFrom.length; ++index) {
               if(check <= 1404426362) {
                  throw new IllegalStateException();
               }

               model.recolor(this.recolorFrom[index], this.recolorTo[index]);
            }
         }

         if(null != this.textureFrom) {
            if(check <= 1404426362) {
               throw new IllegalStateException();
            }

            for(int index = 0; index < this.textureFrom.length; ++index) {
               if(check <= 1404426362) {
                  throw new IllegalStateException();
               }

               model.retexture(this.textureFrom[index], this.textureTo[index]);
            }
         }

         return model;
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrapError(exception, "hh.aw(" + ')');
      }
   }

   /**
    * Performs the same lookup as getKit: the cache first, then archive group 3, then caching the
    * result under id.
    */
   public static IdentityKit loadKit(int id) {
      IdentityKit kit = (IdentityKit)definitionCache.get(id);
      if(null != kit) {
         return kit;
      } else if(kitArchive == null) {
         return null;
      } else {
         byte[] data = kitArchive.getFile(3, id, 736596085);
         kit = new IdentityKit();
         if(null != data) {
            decodeAll(kit, new Buffer(data), (byte) -42);
         }

         definitionCache.put(kit, id);
         return kit;
      }
   }

   /**
    * Reads opcode bytes and passes each to readOpcode until it reads an opcode of 0. When check
    * equals 1 the loop ends by break; any other value returns at once. Both ways leave the buffer
    * just past the 0 byte.
    */
   public static void decodeAll(IdentityKit kit, Buffer buffer, byte check) {
      if(kit == null) {
         kit.readAllFieldsSafe(buffer, check);
      } else {
         try {
            while(true) {
               // Each field starts with a one-byte opcode, and a 0 opcode marks the end of the
               // definition.
               int opcode = buffer.readUnsignedByte(1658546626);
               if(opcode == 0) {
                  if(check == 1) {
                     break;
                  }

                  return;
               }

               // Passes a negative check, so none of readOpcode's guards trigger.
               kit.readOpcode(buffer, opcode, (byte) -124);
            }
         } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "hh.af(" + ')');
         }
      }

   }

   /**
    * Empties the shared cache, so the next getKit or loadKit call for any id decodes from the
    * archive again.
    */
   public static void clearCache() {
      definitionCache.clear();
   }

   /**
    * Has the same effect as clearCache.
    */
   public static void resetCache() {
      definitionCache.clear();
   }

   /**
    * Has the same effect as clearCache.
    */
   public static void flushCache() {
      definitionCache.clear();
   }

   /**
    * Mode 1 compares value + 7 with 1740091027 * identity; any other mode compares value directly.
    * Example: if 1740091027 * identity is 12, mode 1 matches value 5 and any other mode matches
    * value 12.
    */
   public boolean matchesIdentity(int value, int mode) {
      return mode == 1?7 + value == 1740091027 * this.identity:this.identity * 1740091027 == value;
   }

   /**
    * Instance form of decodeAll. It reads one-byte opcodes into this kit until it reads a 0, using
    * readOpcode with a negative check.
    */
   void readOpcodes(Buffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(1377547444);
         if(opcode == 0) {
            return;
         }

         this.readOpcode(buffer, opcode, (byte) -105);
      }
   }

   /**
    * Reads one opcode's payload into this kit, with no guards or error wrapping. Opcode 1 stores
    * the byte times -52546641.
    */
   void readKitField(Buffer buffer, int opcode) {
      if(opcode == 1) {
         this.identity = buffer.readUnsignedByte(1711250898) * -52546641;
      } else if(opcode == 2) {
         int count = buffer.readUnsignedByte(582055913);
         this.modelIds = new int[count];

         for(int index = 0; index < count; ++index) {
            this.modelIds[index] = buffer.readUnsignedShortReversed(-986513430);
         }
      } else if(3 == opcode) {
         this.female = true;
      } else if(opcode == 943830344) {
         int count = buffer.readUnsignedByte(1538333147);
         this.recolorFrom = new short[count];
         this.recolorTo = new short[count];

         for(int index = 0; index < count; ++index) {
            this.recolorFrom[index] = (short)buffer.readUnsignedShortReversed(-986513430);
            this.recolorTo[index] = (short)buffer.readUnsignedShortReversed(-986513430);
         }
      } else if(opcode == 41) {
         int count = buffer.readUnsignedByte(2004153318);
         this.textureFrom = new short[count];
         this.textureTo = new short[count];

         for(int index = 0; index < count; ++index) {
            this.textureFrom[index] = (short)buffer.readUnsignedShortReversed(-986513430);
            this.textureTo[index] = (short)buffer.readUnsignedShortReversed(-986513430);
         }
      } else if(opcode >= 60 && opcode < 70) {
         this.bodyModelIds[opcode - 60] = buffer.readUnsignedShortReversed(-986513430);
      }

   }

   /**
    * Reads one opcode's payload into this kit, with no guards or error wrapping. Opcodes 1, 2 and
    * 3 use readOpcode's layout and factor.
    */
   void readKitFieldB(Buffer buffer, int opcode) {
      if(opcode == 1) {
         this.identity = buffer.readUnsignedByte(787825474) * -2051760229;
      } else if(opcode == 2) {
         int count = buffer.readUnsignedByte(1455405519);
         this.modelIds = new int[count];

         for(int index = 0; index < count; ++index) {
            this.modelIds[index] = buffer.readUnsignedShortReversed(-986513430);
         }
      } else if(3 == opcode) {
         this.female = true;
      } else if(opcode == -180154142) {
         int count = buffer.readUnsignedByte(1921987582);
         this.recolorFrom = new short[count];
         this.recolorTo = new short[count];

         for(int index = 0; index < count; ++index) {
            this.recolorFrom[index] = (short)buffer.readUnsignedShortReversed(-986513430);
            this.recolorTo[index] = (short)buffer.readUnsignedShortReversed(-986513430);
         }
      } else if(opcode == 359687577) {
         int count = buffer.readUnsignedByte(687540342);
         this.textureFrom = new short[count];
         this.textureTo = new short[count];

         for(int index = 0; index < count; ++index) {
            this.textureFrom[index] = (short)buffer.readUnsignedShortReversed(-986513430);
            this.textureTo[index] = (short)buffer.readUnsignedShortReversed(-986513430);
         }
      } else if(opcode >= 60 && opcode < 344671363) {
         this.bodyModelIds[opcode - 60] = buffer.readUnsignedShortReversed(-986513430);
      }

   }

   /**
    * Uses the same layout and factors as readOpcode for every opcode it handles, without the check
    * guards or error wrapping.
    */
   void readKitFieldC(Buffer buffer, int opcode) {
      if(opcode == 1) {
         this.identity = buffer.readUnsignedByte(1605274165) * -2051760229;
      } else if(opcode == 2) {
         int count = buffer.readUnsignedByte(1489692784);
         this.modelIds = new int[count];

         for(int index = 0; index < count; ++index) {
            this.modelIds[index] = buffer.readUnsignedShortReversed(-986513430);
         }
      } else if(3 == opcode) {
         this.female = true;
      } else if(opcode == 40) {
         int count = buffer.readUnsignedByte(1233318542);
         this.recolorFrom = new short[count];
         this.recolorTo = new short[count];

         for(int index = 0; index < count; ++index) {
            this.recolorFrom[index] = (short)buffer.readUnsignedShortReversed(-986513430);
            this.recolorTo[index] = (short)buffer.readUnsignedShortReversed(-986513430);
         }
      } else if(opcode == 41) {
         int count = buffer.readUnsignedByte(1565763579);
         this.textureFrom = new short[count];
         this.textureTo = new short[count];

         for(int index = 0; index < count; ++index) {
            this.textureFrom[index] = (short)buffer.readUnsignedShortReversed(-986513430);
            this.textureTo[index] = (short)buffer.readUnsignedShortReversed(-986513430);
         }
      } else if(opcode >= 60 && opcode < 70) {
         this.bodyModelIds[opcode - 60] = buffer.readUnsignedShortReversed(-986513430);
      }

   }

   /**
    * Has the same loop and end rule as readOpcodes.
    */
   void readAllOpcodes(Buffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(1688943311);
         if(opcode == 0) {
            return;
         }

         this.readOpcode(buffer, opcode, (byte) -68);
      }
   }

   /**
    * Uses the same comparison as matchesIdentity.
    */
   public boolean isIdentity(int value, int mode) {
      return mode == 1?7 + value == 1740091027 * this.identity:this.identity * 1740091027 == value;
   }

   /**
    * Static form of hasAllBodyParts. It returns true when every filled body slot is ready; a kit
    * with all five slots at -1 is ready.
    */
   public static boolean allBodyModelsReady(IdentityKit kit) {
      if(kit == null) {
         kit.buildHeadModel();
      }

      boolean ready = true;

      for(int slot = 0; slot < 5; ++slot) {
         // Empty slots are skipped. The loop does not stop at the first slot that is not ready, so
         // every filled slot gets its isReady call.
         if(kit.bodyModelIds[slot] != -1 && !SortKey.nameCodec.isReady(kit.bodyModelIds[slot], 0, -1618284659)) {
            ready = false;
         }
      }

      return ready;
   }

   /**
    * Main-model readiness check with no guard argument. It returns true for a kit whose modelIds
    * is null.
    */
   public boolean allModelsReady() {
      if(this.modelIds == null) {
         return true;
      } else {
         boolean ready = true;

         for(int index = 0; index < this.modelIds.length; ++index) {
            if(!SortKey.nameCodec.isReady(this.modelIds[index], 0, 2003626272)) {
               ready = false;
            }
         }

         return ready;
      }
   }

   /**
    * Installs the kit archive and the model source, then records the group-3 file count. If
    * archive is null, the getFileCount call throws a NullPointerException after both statics have
    * already been assigned.
    */
   public static void setArchives(Buffer2 archive, Buffer2 modelArchive) {
      kitArchive = archive;
      // The model source is a static shared by every readiness check and builder in this class, so
      // replacing it affects all kits at once, including cached ones.
      SortKey.nameCodec = modelArchive;
      kitCount = kitArchive.getFileCount(3, (byte) -3) * -2121499091;
   }

   /**
    * Uses the same readiness rule as allModelsReady.
    */
   public boolean areModelsLoaded() {
      if(this.modelIds == null) {
         return true;
      } else {
         boolean ready = true;

         for(int index = 0; index < this.modelIds.length; ++index) {
            if(!SortKey.nameCodec.isReady(this.modelIds[index], 0, 1415099682)) {
               ready = false;
            }
         }

         return ready;
      }
   }

   /**
    * Uses the same readiness rule as allModelsReady. buildKitModel also calls it.
    */
   public boolean areAllModelsLoaded() {
      if(this.modelIds == null) {
         return true;
      } else {
         boolean ready = true;

         for(int index = 0; index < this.modelIds.length; ++index) {
            if(!SortKey.nameCodec.isReady(this.modelIds[index], 0, -700054029)) {
               ready = false;
            }
         }

         return ready;
      }
   }

   /**
    * Uses the same steps as buildBodyModel, without the check guard: it packs the filled slots,
    * always merges them, then recolors and retextures.
    */
   public ModelData buildBodyParts() {
      ModelData[] models = new ModelData[5];
      int count = 0;

      ModelData model;
      for(int slot = 0; slot < 5; ++slot) {
         if(-1 != this.bodyModelIds[slot]) {
            models[count++] = ModelData.load(SortKey.nameCodec, this.bodyModelIds[slot], 0);
         }
      }

      model = new ModelData(models, count);
      if(null != this.recolorFrom) {
         for(int index = 0; index < this.recolorFrom.length; ++index) {
            model.recolor(this.recolorFrom[index], this.recolorTo[index]);
         }
      }

      if(null != this.textureFrom) {
         for(int index = 0; index < this.textureFrom.length; ++index) {
            model.retexture(this.textureFrom[index], this.textureTo[index]);
         }
      }

      return model;
   }

   /**
    * Returns true when every body slot that is not -1 reports ready; empty slots never make it
    * false.
    */
   public boolean hasAllBodyParts() {
      boolean ready = true;

      for(int slot = 0; slot < 5; ++slot) {
         if(this.bodyModelIds[slot] != -1 && !SortKey.nameCodec.isReady(this.bodyModelIds[slot], 0, -231783807)) {
            ready = false;
         }
      }

      return ready;
   }

   /**
    * Package-private, so other code outside the package obtains kits through getKit or loadKit.
    * identity starts at 2051760229, which is -1 times opcode 1's factor of -2051760229.
    */
   IdentityKit() {
      this.identity = 2051760229;
   }

   /**
    * Reads one opcode's payload into the given kit. Opcodes 2, 3, 40, 41 and 60 to 69 use
    * readOpcode's layout; opcode 1 stores the byte times -208136112.
    */
   public static void decodeField(IdentityKit kit, Buffer buffer, int opcode) {
      if(kit == null) {
         kit.readKitFieldD(buffer, opcode);
         return;
      }

      if(opcode == 1) {
         kit.identity = buffer.readUnsignedByte(2036025069) * -208136112;
      } else if(opcode == 2) {
         int count = buffer.readUnsignedByte(784684944);
         kit.modelIds = new int[count];

         for(int index = 0; index < count; ++index) {
            kit.modelIds[index] = buffer.readUnsignedShortReversed(-986513430);
         }
      } else if(3 == opcode) {
         kit.female = true;
      } else if(opcode == 40) {
         int count = buffer.readUnsignedByte(1205891828);
         kit.recolorFrom = new short[count];
         kit.recolorTo = new short[count];

         for(int index = 0; index < count; ++index) {
            kit.recolorFrom[index] = (short)buffer.readUnsignedShortReversed(-986513430);
            kit.recolorTo[index] = (short)buffer.readUnsignedShortReversed(-986513430);
         }
      } else if(opcode == 41) {
         int count = buffer.readUnsignedByte(1053529822);
         kit.textureFrom = new short[count];
         kit.textureTo = new short[count];

         for(int index = 0; index < count; ++index) {
            kit.textureFrom[index] = (short)buffer.readUnsignedShortReversed(-986513430);
            kit.textureTo[index] = (short)buffer.readUnsignedShortReversed(-986513430);
         }
      } else if(opcode >= 60 && opcode < 70) {
         kit.bodyModelIds[opcode - 60] = buffer.readUnsignedShortReversed(-986513430);
      }

   }

   /**
    * Uses the same steps as buildBodyParts.
    */
   public ModelData buildEquippedModel() {
      ModelData[] models = new ModelData[5];
      int count = 0;

      ModelData model;
      for(int slot = 0; slot < 5; ++slot) {
         if(-1 != this.bodyModelIds[slot]) {
            models[count++] = ModelData.load(SortKey.nameCodec, this.bodyModelIds[slot], 0);
         }
      }

      model = new ModelData(models, count);
      if(null != this.recolorFrom) {
         for(int index = 0; index < this.recolorFrom.length; ++index) {
            model.recolor(this.recolorFrom[index], this.recolorTo[index]);
         }
      }

      if(null != this.textureFrom) {
         for(int index = 0; index < this.textureFrom.length; ++index) {
            model.retexture(this.textureFrom[index], this.textureTo[index]);
         }
      }

      return model;
   }

   /**
    * Uses the same steps as buildBodyParts.
    */
   public ModelData buildBodyPartModel() {
      ModelData[] models = new ModelData[5];
      int count = 0;

      ModelData model;
      for(int slot = 0; slot < 5; ++slot) {
         if(-1 != this.bodyModelIds[slot]) {
            models[count++] = ModelData.load(SortKey.nameCodec, this.bodyModelIds[slot], 0);
         }
      }

      model = new ModelData(models, count);
      if(null != this.recolorFrom) {
         for(int index = 0; index < this.recolorFrom.length; ++index) {
            model.recolor(this.recolorFrom[index], this.recolorTo[index]);
         }
      }

      if(null != this.textureFrom) {
         for(int index = 0; index < this.textureFrom.length; ++index) {
            model.retexture(this.textureFrom[index], this.textureTo[index]);
         }
      }

      return model;
   }

   /**
    * Uses the same readiness rule as hasAllBodyParts. check must be below 1513632127 or the first
    * loop pass throws.
    */
   public boolean checkBodyModels(int check) {
      try {
         boolean ready = true;

         for(int slot = 0; slot < 5; ++slot) {
            if(check >= 1513632127) {
               throw new IllegalStateException();
            }

            if(this.bodyModelIds[slot] != -1) {
               if(check >= 1513632127) {
                  throw new IllegalStateException();
               }

               if(!SortKey.nameCodec.isReady(this.bodyModelIds[slot], 0, 1309525293)) {
                  if(check >= 1513632127) {
                     throw new IllegalStateException();
                  }

                  ready = false;
               }
            }
         }

         return ready;
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrapError(exception, "hh.as(" + ')');
      }
   }

   void readKitFieldD(Buffer buffer, int opcode) {
      if(opcode == 1) {
         this.identity = buffer.readUnsignedByte(2036025069) * -208136112;
      } else if(opcode == 2) {
         int count = buffer.readUnsignedByte(784684944);
         this.modelIds = new int[count];

         for(int index = 0; index < count; ++index) {
            this.modelIds[index] = buffer.readSignedShortOffset(-986513430);
         }
      } else if(3 == opcode) {
         this.female = true;
      } else if(opcode == 40) {
         int count = buffer.readUnsignedByte(1205891828);
         this.textureTo = new short[count];
         this.recolorFrom = new short[count];

         for(int index = 0; index < count; ++index) {
            this.recolorTo[index] = (short)buffer.crc32Masked(-986513430);
            this.textureFrom[index] = (short)buffer.readSignedShortOffset(-986513430);
         }
      } else if(opcode == 41) {
         int count = buffer.readSmartOrShort(1053529822);
         this.textureFrom = new short[count];
         this.textureTo = new short[count];

         for(int index = 0; index < count; ++index) {
            this.recolorTo[index] = (short)buffer.readBigSmartChecked(-986513430);
            this.recolorFrom[index] = (short)buffer.readUnsignedShortReversed(-986513430);
         }
      } else if(opcode >= 60 && opcode < 70) {
         this.modelIds[opcode - 60] = buffer.readEncodedShort(-986513430);
      }

   }

   /**
    * Loops like decodeAll, except that each opcode is read with readUnsignedShortReversed. Opcodes
    * here therefore take two bytes, and the loop ends at a two-byte value of 0.
    */
   void readAllFieldsSafe(Buffer buffer, byte check) {
      try {
         while(true) {
            int opcode = buffer.readUnsignedShortReversed(1658546626);
            if(opcode == 0) {
               if(check == 1) {
                  break;
               }

               return;
            }

            this.readOpcode(buffer, opcode, (byte) -124);
         }
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrapError(exception, "hh.af(" + ')');
      }
   }

   /**
    * Static form of matchesIdentityAt for the given kit, with the same rules for mode and check.
    */
   public static boolean matchesIdentityOf(IdentityKit kit, int value, int mode, int check) {
      if(kit == null) {
         return kit.matchesIdentityAt(value, value, value);
      }

      try {
         if(mode == 1) {
            if(check == 330330892) {
               throw new IllegalStateException();
            } else {
               boolean matches;
               if(7 + value == 1740091027 * kit.identity) {
                  if(check == 330330892) {
                     throw new IllegalStateException();
                  }

                  matches = true;
               } else {
                  matches = false;
               }

               return matches;
            }
         } else {
            boolean matches;
            if(kit.identity * 1740091027 == value) {
               if(check == 330330892) {
                  throw new IllegalStateException();
               }

               matches = true;
            } else {
               matches = false;
            }

            return matches;
         }
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrapError(exception, "hh.ad(" + ')');
      }
   }

   /**
    * Uses the same comparison as matchesIdentity. A check of 330330892 always throws in mode 1; in
    * other modes it throws only when the values match.
    */
   public boolean matchesIdentityAt(int value, int mode, int check) {
      try {
         if(mode == 1) {
            if(check == 330330892) {
               throw new IllegalStateException();
            } else {
               boolean matches;
               if(7 + value == 1740091027 * this.identity) {
                  if(check == 330330892) {
                     throw new IllegalStateException();
                  }

                  matches = true;
               } else {
                  matches = false;
               }

               return matches;
            }
         } else {
            boolean matches;
            if(this.identity * 1740091027 == value) {
               if(check == 330330892) {
                  throw new IllegalStateException();
               }

               matches = true;
            } else {
               matches = false;
            }

            return matches;
         }
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrapError(exception, "hh.ad(" + ')');
      }
   }

   /**
    * Uses the same rule as allBodyModelsReady: only filled slots are tested against
    * SortKey.nameCodec.
    */
   public static boolean bodyModelsReady(IdentityKit kit) {
      if(kit == null) {
         return kit.allModelsReady();
      } else {
         boolean ready = true;

         for(int slot = 0; slot < 5; ++slot) {
            if(kit.bodyModelIds[slot] != -1 && !SortKey.nameCodec.isReady(kit.bodyModelIds[slot], 0, -434806140)) {
               ready = false;
            }
         }

         return ready;
      }
   }

   /**
    * Runs one script op that sets component fields. Opcodes 1000 to 1006 act on the current
    * component picked by primary. Opcodes of 2000 and up first read a component id from
    * Interpreter.intStack, look it up with spriteLoader, then run as the op 1000 lower. Returns 1
    * when the op was handled and 2 otherwise. check must be 0.
    */
   static int executeScriptOp(int opcode, OpcodeContext script, boolean primary, byte check) {
      try {
         SceneEntity entity;
         if(opcode >= 2000) {
            if(check != 0) {
               throw new IllegalStateException();
            }

            opcode -= 1000;
            int entityId = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
            entity = EntityRenderer2.spriteLoader.lookup(entityId, 1932726068);
         } else {
            SceneEntity source;
            // primary chooses GeSearch.searchState and false chooses AnimationDef.scriptContext,
            // so the same op can target either of these two shared components.
            if(primary) {
               if(check != 0) {
                  throw new IllegalStateException();
               }

               source = GeSearch.searchState;
            } else {
               source = AnimationDef.scriptContext;
            }

            entity = source;
         }

         SceneEntity target;
         boolean value;
         if(opcode == 1000) {
            // Lowers the shared counter by 307523660, four times the 76880915 used for single
            // reads. It then reads four consecutive intStack entries starting at the new value
            // times 502205979.
            ItemContainerStore.lastContainerId -= 307523660;
            // Each of the four values is stored multiplied by its own constant, then markTarget
            // flags the entity and alignComponent realigns it.
            entity.widthRatio = -1968243265 * Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
            entity.heightRatio = Interpreter.intStack[1 + ItemContainerStore.lastContainerId * 502205979] * 2132669927;
            entity.horizontalMode = 679502623 * Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 2];
            entity.verticalMode = -1739225765 * Interpreter.intStack[3 + ItemContainerStore.lastContainerId * 502205979];
            FlagEntry.markTarget(entity, (byte) -5);
            client.alignComponent(entity, -2078778550);
            // Type 0 components also get their child layout refreshed. A slot of -1 takes the list
            // from spriteLoader.entries at index id >> 16; otherwise it takes the parent's
            // children. Example: if entity.id * -117435851 is 327683 (0x00050003), the index is 5.
            if(0 == entity.type * 1917044539) {
               if(check != 0) {
                  throw new IllegalStateException();
               }

               ComponentLayout.update(entity.slot * 564201471 == -1?EntityRenderer2.spriteLoader.entries[entity.id * -117435851 >> 16]:EntityRenderer2.spriteLoader.lookup(entity.parentId * 866954779, 1163056442).children, entity, false, (byte) -32);
            }

            return 1;
         } else if(opcode == 1001) {
            if(check != 0) {
               throw new IllegalStateException();
            } else {
               ItemContainerStore.lastContainerId -= 307523660;
               // Uses the same four-value read as opcode 1000, but fills the position fields
               // baseX, baseY, modeX and modeY, then refreshes layout under the same type-0 rule.
               entity.baseX = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId] * 604036799;
               entity.baseY = 230958559 * Interpreter.intStack[1 + ItemContainerStore.lastContainerId * 502205979];
               entity.modeX = -1761549529 * Interpreter.intStack[2 + 502205979 * ItemContainerStore.lastContainerId];
               entity.modeY = -194748475 * Interpreter.intStack[3 + ItemContainerStore.lastContainerId * 502205979];
               FlagEntry.markTarget(entity, (byte) 68);
               client.alignComponent(entity, -1920746834);
               if(0 == 1917044539 * entity.type) {
                  if(check != 0) {
                     throw new IllegalStateException();
                  }

                  SceneEntity[] candidates;
                  if(-1 == 564201471 * entity.slot) {
                     if(check != 0) {
                        throw new IllegalStateException();
                     }

                     candidates = EntityRenderer2.spriteLoader.entries[-117435851 * entity.id >> 16];
                  } else {
                     candidates = EntityRenderer2.spriteLoader.lookup(entity.parentId * 866954779, -995640532).children;
                  }

                  ComponentLayout.update(candidates, entity, false, (byte) -27);
               }

               return 1;
            }
         } else if(1003 == opcode) {
            if(check != 0) {
               throw new IllegalStateException();
            } else {
               boolean flag;
               // Only a value of exactly 1 means true; 0, 2 or any other value means false.
               if(Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] == 1) {
                  if(check != 0) {
                     throw new IllegalStateException();
                  }

                  flag = true;
               } else {
                  flag = false;
               }

               value = flag;
               // markTarget runs only when hidden actually changes, so setting the same value
               // again does not flag the entity.
               if(value != entity.hidden) {
                  entity.hidden = value;
                  FlagEntry.markTarget(entity, (byte) 19);
               }

               return 1;
            }
         } else if(opcode == 1005) {
            target = entity;
            boolean flag;
            if(Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] == 1) {
               if(check != 0) {
                  throw new IllegalStateException();
               }

               flag = true;
            } else {
               flag = false;
            }

            // Opcodes 1005 and 1006 read one value and set a flag without calling markTarget.
            target.noClickThrough = flag;
            return 1;
         } else if(1006 == opcode) {
            if(check != 0) {
               throw new IllegalStateException();
            } else {
               entity.noScrollThrough = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] == 1;
               return 1;
            }
         } else {
            // Opcodes 1002 and 1004, and any opcode not listed, return 2 without reading further
            // values. For opcodes in the 2000 range, the component id has already been read by
            // then.
            return 2;
         }
      } catch (RuntimeException exception) {
         // Any runtime failure is rethrown through ErrorWrapper.wrapError with a fixed label.
         throw ErrorWrapper.wrapError(exception, "hh.av(" + ')');
      }
   }

   /**
    * Static form of buildHeadModel for the given kit. It merges the main models, then recolors and
    * retextures, and returns null when the kit has no modelIds.
    */
   public static ModelData buildKitModel(IdentityKit kit) {
      if(kit == null) {
         kit.areAllModelsLoaded();
      }

      if(kit.modelIds == null) {
         return null;
      } else {
         ModelData[] models = new ModelData[kit.modelIds.length];
         int index = 0;

         ModelData model;
         for(index = 0; index < kit.modelIds.length; ++index) {
            models[index] = ModelData.load(SortKey.nameCodec, kit.modelIds[index], 0);
         }

         if(models.length == 1) {
            model = models[0];
         } else {
            model = new ModelData(models, models.length);
         }

         if(kit.recolorFrom != null) {
            for(index = 0; index < kit.recolorFrom.length; ++index) {
               model.recolor(kit.recolorFrom[index], kit.recolorTo[index]);
            }
         }

         if(kit.textureFrom != null) {
            for(index = 0; index < kit.textureFrom.length; ++index) {
               model.retexture(kit.textureFrom[index], kit.textureTo[index]);
            }
         }

         return model;
      }
   }
}
