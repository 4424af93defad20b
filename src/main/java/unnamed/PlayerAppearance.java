/*
 * Holds a player's look (twelve equipment slots, five palette indices, a gender and an optional
 * transform id) and turns it into models and wire data. A slot value of 0 is empty, 256 up to 2047
 * is an identity kit id plus 256, and 2048 or more is an item id plus 2048. The setters, cyclers
 * and gender changers end in setAppearance, refreshModel or updateHash, which recompute a
 * table-driven 64-bit hash over slots, texture overrides, colors and gender. getModel and its
 * variants use that hash as the key into a model cache shared by every instance, building and
 * lighting a merged model only on a miss. Any change to equipmentIds, colors, gender or
 * textureOverrides must be followed by a rehash before the next model request, or the old cached
 * model is served.
 */
package unnamed;

import java.util.Arrays;

import net.runelite.api.ColorTextureOverride;
import net.runelite.api.PlayerComposition;
import net.runelite.api.kit.KitType;

/**
 * Also serves RuneLite's PlayerComposition view of the same state, so getKitId, getEquipmentId and
 * getColorTextureOverrides read the very fields the model code uses. modelCache, integerCache and
 * idCounter are static, so clearing them affects every appearance at once.
 */
public class PlayerAppearance implements PlayerComposition {
   /** Model colours replaced by the five picked colours; placeholders, as the cache holds no such table. */
   public static short[] colorKeys = {(short) 1000, (short) 2000, (short) 3000, (short) 4000, (short) 5000};
   /**
    * Running look hash and the model cache key. It is read as -277518665551206447L times the
    * stored value and, apart from the reset to a fixed seed, written as -5380837318411939535L
    * times the new value; any new access must use the same pair or it sees a different key.
    */
   long hash;
   /**
    * Slot values at or above this are item ids plus 2048, e.g. item 100 is stored as 2148;
    * getEquipmentId and the item lookups subtract it again.
    */
   public static final int ITEM_OFFSET = 2048;
   /**
    * Slot values from 256 up to 2047 are identity kit ids plus 256, e.g. kit 44 is stored as 300;
    * values from 1 to 255 are neither kit nor item, and 0 means empty.
    */
   static final int KIT_OFFSET = 256;
   /**
    * Model cache shared by every instance, keyed by the look hash, optionally XORed with animation
    * override terms in getModel. The rehash methods remove stale keys and clearCaches empties it.
    */
   static LinkedCache modelCache = new LinkedCache(260);
   /**
    * Optional per-slot overrides indexed like equipmentIds; the array may be null, and so may each
    * entry. Non-null entries feed their recolorTo and retextureTo values into the hash and are
    * passed to the item model calls for their slot.
    */
   TextureOverride[] textureOverrides;
   /**
    * Shared counter behind nextCacheId, nextLookupId and nextId; the cache-clearing methods reset
    * it to 0.
    */
   static int idCounter = 0;
   /**
    * Twelve slot values for the default gender; changeGender copies its kit slots back into
    * equipmentIds when the gender returns to the default.
    */
   int[] defaultIds;
   /**
    * Twelve slot values indexed by equipment slot, encoded as above; changeGender may also write 1
    * into the jaw slot. The model builders, writers and hash all walk this array.
    */
   int[] equipmentIds;
   /**
    * Five palette indices, one per recolorable part; each builder applies an index only where it
    * is below that part's table length.
    */
   int[] colors;
   /**
    * When true, every rehash evicts the previous model key even if the hash did not change.
    */
   boolean cacheable = false;
   /**
    * Stored scaled: every write multiplies by 1775418947 and every read by -1425211797, so read it
    * through getGender. The default 0 reads back as 0.
    */
   public int gender = 0;
   /**
    * Transform id, stored scaled like gender: written times 1366455511, read times -941113625. A
    * read value of -1 selects the player's own slots; any other value sends model calls to
    * ClanMember.loadDefinition. A new instance holds 0 until a setter runs.
    */
   int transformedNpcId;
   /**
    * Seed mixed into updateHashSlow and hashIds; each look setter that takes a seed overwrites it.
    */
   public int hashSeed = 1734724529;
   /**
    * Key of the last model this instance built, read times -8213636797092465551L. getModel falls
    * back to the model under this key while the parts of a new look are still loading.
    */
   long cachedHash;
   /**
    * Maps a look key to the int id handed out by nextCacheId and its twins; built once in the
    * static initializer.
    */
   static ExpiringCache integerCache;
   static int tick;

   /**
    * Builds the unlit head model for a look, or returns null while any part is not ready. A
    * transform id delegates to getChatheadModelData of the loaded definition. Otherwise a first
    * pass asks every kit (checkBodyModels) and item (isHeadReady with gender and that slot's
    * override) whether its data is loaded, and only when all are does a second pass merge kit
    * models and item head models in slot order and recolor them. Nothing is cached, so each call
    * rebuilds the model from parts.
    */
   public static ModelData buildModel(PlayerAppearance appearance) {
      if(-941113625 * appearance.transformedNpcId != -1) {
         return ClanMember.loadDefinition(appearance.transformedNpcId * -941113625, -1960672513).getChatheadModelData(null, -1553119942);
      } else {
         boolean missing = false;

         int slot;
         // Readiness pass: one missing part makes the whole result null, so a partial head is
         // never assembled.
         for(slot = 0; slot < 12; ++slot) {
            int id = appearance.equipmentIds[slot];
            if(isKitIdStatic(appearance, id, -1458725105)) {
               IdentityKit kit = appearance.getKit(id, 643158654);
               if(null != kit && !kit.checkBodyModels(-35004504)) {
                  missing = true;
               }
            }

            if(appearance.isItemId(id, (byte)-25)) {
               // A null textureOverrides array means every item gets a null override.
               TextureOverride override = appearance.textureOverrides == null?null:appearance.textureOverrides[slot];
               if(!getItemDefinition(appearance, id, (byte)-31).isHeadReady(appearance.gender * -1425211797, override, (byte)-63)) {
                  missing = true;
               }
            }
         }

         if(missing) {
            return null;
         } else {
            // A value is either a kit (256..2047) or an item (2048 and up), never both, so each
            // slot adds at most one part and count stays at or below 12.
            ModelData[] parts = new ModelData[12];
            int count = 0;

            int index;
            for(index = 0; index < 12; ++index) {
               int id = appearance.equipmentIds[index];
               if(isKitIdStatic(appearance, id, -925935933)) {
                  IdentityKit kit = appearance.getKit(id, -1695996727);
                  ModelData part = null;
                  if(kit != null) {
                     part = kit.buildModel(2116444859);
                  }

                  if(part != null) {
                     // parts is filled without gaps, so its first count entries are exactly the
                     // parts found.
                     parts[count++] = part;
                  }
               }

               if(appearance.isItemId(id, (byte)11)) {
                  TextureOverride override = appearance.textureOverrides == null?null:appearance.textureOverrides[index];
                  ModelData part = getItemDefinition(appearance, id, (byte)47).getHeadModelData(appearance.gender * -1425211797, override, (byte)125);
                  if(null != part) {
                     parts[count++] = part;
                  }
               }
            }

            ModelData model = new ModelData(parts, count);

            // Each of the five parts is recolored through two tables; an index at or beyond a
            // table's length skips that table, e.g. colors[2] = 7 against a six-entry palette
            // leaves colorKeys[2] as it is.
            for(index = 0; index < 5; ++index) {
               if(appearance.colors[index] < PlayerColors.palettes[index].length) {
                  model.recolor(colorKeys[index], PlayerColors.palettes[index][appearance.colors[index]]);
               }

               if(appearance.colors[index] < SecondaryPalettes.tables[index].length) {
                  model.recolor(SecondaryColorKeys.shortBuffer[index], SecondaryPalettes.tables[index][appearance.colors[index]]);
               }
            }

            return model;
         }
      }
   }

   @Override
   public boolean isFemale() {
      // Gender 1 is female; any other value, including the default 0, is not.
      return this.getGender() == 1;
   }

   @Override
   public int getGender() {
      // Undoes the scale applied when gender is stored.
      return this.gender * -1425211797;
   }

   @Override
   public int[] getEquipmentIds() {
      // Returns the live array, so writes through it change the look without rehashing until
      // setHash or another rehash runs.
      return this.equipmentIds;
   }

   /**
    * Steps colors[part] to the next (forward) or previous palette index that ColorRules allows,
    * wrapping at both ends, then rehashes. The path described assumes check is not -1500445211;
    * that value throws, or going forward returns before storing. Example: palette length 4, color
    * 3, forward: 4 wraps to 0, and if 0 is allowed it is stored. The loop ends only on an allowed
    * index, so the part needs at least one.
    */
   public void cycleKit(int part, boolean forward, int check) {
      try {
         int color = this.colors[part];
         if(!forward) {
            if(check == -1500445211) {
               throw new IllegalStateException();
            }

            do {
               if(--color < 0) {
                  if(check == -1500445211) {
                     throw new IllegalStateException();
                  }

                  // Wrap from below zero to the last palette index, e.g. 0 going back becomes
                  // length - 1.
                  color = PlayerColors.palettes[part].length - 1;
               }
            } while(!ColorRules.isAllowed(part, color, 1938873281));

            if(check == -1500445211) {
               throw new IllegalStateException();
            }
         } else {
            do {
               ++color;
               if(color >= PlayerColors.palettes[part].length) {
                  if(check == -1500445211) {
                     throw new IllegalStateException();
                  }

                  color = 0;
               }
            } while(!ColorRules.isAllowed(part, color, 2076155972));

            if(check == -1500445211) {
               return;
            }
         }

         // Only the chosen index is written; updateHash then folds it in, so the next getModel
         // misses the cache and rebuilds.
         this.colors[part] = color;
         updateHash(this, (short)128);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "oj.ad(" + ')');
      }
   }

   /**
    * Puts an item into its wear slot, clears the slots it hides, then rehashes through
    * refreshModel. With a check other than 14, an item that has a hiddenSlot returns right after
    * the wear slot is written, so neither hidden slot is cleared and the hash is not refreshed.
    */
   public void equipItemChecked(int itemId, byte check) {
      try {
         ItemDefinition item = ItemLoader.loadCachedEntry(itemId, -758025012);
         // Item ids are stored plus 2048, e.g. item 100 worn in slot 4 makes equipmentIds[4] =
         // 2148; wearSlot is read through its scale factor.
         this.equipmentIds[item.wearSlot * -1346671547] = itemId + ITEM_OFFSET;
         if(item.hiddenSlot * 1673341709 != -1) {
            if(check != 14) {
               return;
            }

            // 0 marks the hidden slot empty, so no kit or item part is drawn there.
            this.equipmentIds[item.hiddenSlot * 1673341709] = 0;
         }

         if(item.otherHiddenSlot * 341471191 != -1) {
            this.equipmentIds[item.otherHiddenSlot * 341471191] = 0;
         }

         this.refreshModel((byte)-57);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "oj.aa(" + ')');
      }
   }

   /**
    * Check-free form of equipItemChecked: the wear slot gets itemId + 2048, each hidden slot that
    * is not -1 becomes 0, and refreshModel rehashes so the next model request builds for the new
    * key.
    */
   public void equipItem(int itemId) {
      ItemDefinition item = ItemLoader.loadCachedEntry(itemId, -722034786);
      this.equipmentIds[item.wearSlot * -1346671547] = itemId + ITEM_OFFSET;
      if(item.hiddenSlot * 1673341709 != -1) {
         this.equipmentIds[item.hiddenSlot * 1673341709] = 0;
      }

      if(item.otherHiddenSlot * 341471191 != -1) {
         this.equipmentIds[item.otherHiddenSlot * 341471191] = 0;
      }

      this.refreshModel((byte)10);
   }

   /**
    * Acts only on a real change: setAppearance with null arrays rebuilds both defaultIds and
    * equipmentIds as default kits for the new gender, so worn items are dropped and the transform
    * id is reset to -1, while colors are kept.
    */
   public void setGender(int newGender) {
      if(-1425211797 * this.gender != newGender) {
         this.setAppearance(null, null, this.colors, newGender, -1, (byte)39);
      }

   }

   /**
    * Central setter behind the other look setters. A null defaults or equipment array is replaced
    * by buildDefaultKits for newGender, and the two calls give separate arrays, so later edits to
    * equipmentIds leave defaultIds intact. Arrays passed in are stored as given, without copying.
    * A null equipment array with a check of 0 or less throws; every call in this class passes a
    * positive check.
    */
   public void setAppearance(int[] defaults, int[] equipment, int[] colorValues, int newGender, int npcId, byte check) {
      try {
         if(null == defaults) {
            defaults = this.buildDefaultKits(newGender, 525672578);
         }

         if(equipment == null) {
            if(check <= 0) {
               throw new IllegalStateException();
            }

            equipment = this.buildDefaultKits(newGender, 525672578);
         }

         this.defaultIds = defaults;
         this.equipmentIds = equipment;
         this.colors = colorValues;
         // Stored scaled; every read undoes it with -1425211797.
         this.gender = 1775418947 * newGender;
         this.transformedNpcId = 1366455511 * npcId;
         // Runs after every field is set, because the hash reads equipmentIds, textureOverrides,
         // colors, gender and cacheable.
         updateHash(this, (short)128);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "oj.ah(" + ')');
      }
   }

   @Override
   public int getTransformedNpcId() {
      // Undoes the stored scale; -1 means no transform.
      return this.transformedNpcId * -941113625;
   }

   @Override
   public void setTransformedNpcId(int npcId) {
      // No rehash here: the transform id is not part of the hash, and the model methods test it
      // before they touch the cache.
      this.transformedNpcId = npcId * 1366455511;
   }

   /**
    * Builds a fresh twelve-slot array in which each of the seven body parts gets the first kit id,
    * scanning from 0, whose kit exists, is not flagged female and matches the part for forGender.
    * BodyParts.getSlotValue maps the part to its slot, and the kit id is stored plus 256. Slots
    * with no match, and slots no part maps to, stay 0. Example: kit 44 as the first match for a
    * part mapped to slot 4 gives ids[4] = 300. Every call here passes 525672578, the only check
    * value that does not throw.
    */
   int[] buildDefaultKits(int forGender, int check) {
      try {
         int[] ids = new int[12];

         for(int part = 0; part < 7; ++part) {
            if(check != 525672578) {
               throw new IllegalStateException();
            }

            // kitCount is read through its scale factor; the break below keeps the lowest matching
            // kit id.
            for(int kitId = 0; kitId < 1897300389 * IdentityKit.kitCount; ++kitId) {
               if(check != 525672578) {
                  throw new IllegalStateException();
               }

               IdentityKit kit = BitMath.loadHeader(kitId, (short)22369);
               if(kit != null) {
                  if(check != 525672578) {
                     throw new IllegalStateException();
                  }

                  if(!kit.female && IdentityKit.matchesIdentityOf(kit, part, forGender, -1512771940)) {
                     if(check != 525672578) {
                        throw new IllegalStateException();
                     }

                     // Kit ids are stored plus 256 so they fall in the kit range that
                     // isKitIdStatic tests.
                     ids[BodyParts.getSlotValue(part, -1978415672)] = kitId + KIT_OFFSET;
                     break;
                  }
               }
            }
         }

         return ids;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "oj.af(" + ')');
      }
   }

   /**
    * Moves a body part's slot to the next or previous kit that exists, is not flagged female and
    * matches the part for the current gender, wrapping within 0 to kitCount - 1, then stores it
    * plus 256 and rehashes. An empty slot is left alone. With check 2 the method returns or throws
    * at the first check branch it reaches instead of storing. Example: kitCount 100, current value
    * 355 (kit 99), forward: 100 wraps to 0 and the scan continues from kit 0.
    */
   public void cycleEquipSlot(int part, boolean forward, byte check) {
      try {
         int kitId = this.equipmentIds[BodyParts.getSlotValue(part, -1791872033)];
         if(0 == kitId) {
            if(check == 2) {
               throw new IllegalStateException();
            }

            return;
         }

         // Slot values hold kit + 256; convert to a kit index before stepping.
         kitId -= KIT_OFFSET;

         while(true) {
            if(!forward) {
               if(check == 2) {
                  throw new IllegalStateException();
               }

               --kitId;
               if(kitId < 0) {
                  if(check == 2) {
                     return;
                  }

                  // Wrap below 0 to the last kit index.
                  kitId = 1897300389 * IdentityKit.kitCount - 1;
               }
            } else {
               ++kitId;
               if(kitId >= IdentityKit.kitCount * 1897300389) {
                  if(check == 2) {
                     return;
                  }

                  kitId = 0;
               }
            }

            IdentityKit kit = BitMath.loadHeader(kitId, (short)18788);
            if(null != kit) {
               if(check == 2) {
                  return;
               }

               if(!kit.female) {
                  if(check == 2) {
                     throw new IllegalStateException();
                  }

                  if(IdentityKit.matchesIdentityOf(kit, part, -1425211797 * this.gender, -1305886246)) {
                     if(check == 2) {
                        throw new IllegalStateException();
                     }

                     // The new kit goes into the same slot the part maps to, and updateHash then
                     // changes the cache key.
                     this.equipmentIds[BodyParts.getSlotValue(part, -2039247486)] = kitId + KIT_OFFSET;
                     updateHash(this, (short)128);
                     break;
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "oj.ao(" + ')');
      }
   }

   @Override
   public int[] getColors() {
      return this.colors;
   }

   /**
    * Returns the full lit body model, posed by up to two animation sequences, or null while parts
    * are missing and no earlier model is cached. A transform id hands everything to the loaded
    * definition's getModel. Otherwise the look hash is the cache key; a miss runs a readiness pass
    * and then either falls back to the model at cachedHash or merges kit and item body parts,
    * recolors, lights and caches them under the key. With no sequence a copyModel(true) copy is
    * returned rather than the cached instance.
    */
   public Model2 getModel(AnimSequence primary, int primaryFrame, AnimSequence secondary, int secondaryFrame) {
      if(-1 != -941113625 * this.transformedNpcId) {
         return ClanMember.loadDefinition(-941113625 * this.transformedNpcId, -1960672513).getModel(primary, primaryFrame, secondary, secondaryFrame, null, 1309527773);
      } else {
         long key = -277518665551206447L * this.hash;
         int[] ids = this.equipmentIds;
         // A primary sequence with clipX or clipZ at 0 or more swaps the shield or weapon slot for
         // that value, so the slots are copied first and equipmentIds itself is left untouched.
         if(null != primary && (98619151 * primary.clipX >= 0 || primary.clipZ * -523933281 >= 0)) {
            ids = new int[12];
            System.arraycopy(this.equipmentIds, 0, ids, 0, ids.length);
            if(primary.clipX * 98619151 >= 0) {
               // XORing the difference between override and worn value, shifted 40 bits, gives an
               // overridden look its own key. Example: empty shield slot and clipX 612 give key ^=
               // 612L << 40 and a slot value of 612 + 1536 = 2148, item 100.
               key ^= (long)(primary.clipX * 98619151 - this.equipmentIds[-1411715161 * KitSlot.shield.index]) << 40;
               ids[-1411715161 * KitSlot.shield.index] = toItemIdStatic(this, primary.clipX * 98619151, (byte)51);
            }

            if(-523933281 * primary.clipZ >= 0) {
               // Same for the weapon slot, shifted 48 bits instead of 40.
               key ^= (long)(primary.clipZ * -523933281 - this.equipmentIds[-1411715161 * KitSlot.weapon.index]) << 48;
               ids[-1411715161 * KitSlot.weapon.index] = toItemIdStatic(this, primary.clipZ * -523933281, (byte)120);
            }
         }

         // The cache lookup comes before any readiness check, so a cached look costs no definition
         // loads.
         Model2 model = (Model2)modelCache.get(key);
         if(model == null) {
            boolean missing = false;

            int slot;
            // Readiness pass over the possibly overridden slots: kit models must be loaded and
            // items must report isBodyReady for this gender and override.
            for(slot = 0; slot < 12; ++slot) {
               int id = ids[slot];
               if(isKitIdStatic(this, id, -241089388)) {
                  IdentityKit kit = getKit(id, 1801605263);
                  if(kit != null && !kit.isModelsLoaded(853117756)) {
                     missing = true;
                  }
               }

               if(isItemId(id, (byte)-15)) {
                  TextureOverride override = null == this.textureOverrides?null:this.textureOverrides[slot];
                  if(!getItemDefinition(this, id, (byte)-58).isBodyReady(gender * -1425211797, override, -935852223)) {
                     missing = true;
                  }
               }
            }

            if(missing) {
               // While parts load, reuse the model this instance built last, if it is still
               // cached, instead of returning null; that fallback is not stored under the new key,
               // so the next call tries again.
               if(-1L != cachedHash * -8213636797092465551L) {
                  model = (Model2)modelCache.get(cachedHash * -8213636797092465551L);
               }

               if(null == model) {
                  return null;
               }
            }

            // Still null here only when every part was ready and the model must be built.
            if(null == model) {
               ModelData[] parts = new ModelData[12];
               int count = 0;

               int index;
               for(index = 0; index < 12; ++index) {
                  int id = ids[index];
                  if(isKitIdStatic(this, id, -1341188544)) {
                     IdentityKit kit = getKit(id, 1771300179);
                     ModelData part = null;
                     if(null != kit) {
                        part = kit.buildModel(1786289449);
                     }

                     if(null != part) {
                        parts[count++] = part;
                     }
                  }

                  if(isItemId(id, (byte)-22)) {
                     ItemDefinition item = getItemDefinition(this, id, (byte)86);
                     TextureOverride override = null == this.textureOverrides?null:this.textureOverrides[index];
                     ModelData part = ItemDefinition.getBodyModelData(item, gender * -1425211797, override, (byte)7);
                     if(part != null) {
                        parts[count++] = part;
                     }
                  }
               }

               ModelData data = new ModelData(parts, count);

               for(index = 0; index < 5; ++index) {
                  if(this.colors[index] < PlayerColors.palettes[index].length) {
                     data.recolor(colorKeys[index], PlayerColors.palettes[index][this.colors[index]]);
                  }

                  if(this.colors[index] < SecondaryPalettes.tables[index].length) {
                     data.recolor(SecondaryColorKeys.shortBuffer[index], SecondaryPalettes.tables[index][this.colors[index]]);
                  }
               }

               // Lighting runs once per key, since the lit result is what gets cached; every
               // body-model builder in this class passes the same five arguments.
               model = data.light(64, 850, -30, -50, -30);
               modelCache.put(model, key);
               // Remember this key as the fallback for later calls while a new look is loading.
               this.cachedHash = -5537608277358326639L * key;
            }
         }

         // No sequence: copy the cached model; both sequences: animateDual; otherwise the one
         // present animates alone.
         if(primary == null && secondary == null) {
            model = model.copyModel(true);
         } else if(primary != null && secondary != null) {
            model = AnimSequence.animateDual(primary, model, primaryFrame, secondary, secondaryFrame, 1525716624);
         } else if(primary != null) {
            model = primary.animateFrame(model, primaryFrame, (byte)24);
         } else {
            model = secondary.animateFrame(model, secondaryFrame, (byte)24);
         }

         return model;
      }
   }

   /**
    * Sets overrides, cacheable and hashSeed before setAppearance, because its closing updateHash
    * folds textureOverrides into the key and reads cacheable for eviction. The overrides array is
    * stored as given.
    */
   public void setComposition(int[] defaults, int[] equipment, TextureOverride[] overrides, boolean isCacheable, int[] colorValues, int newGender, int npcId, int seed) {
      this.textureOverrides = overrides;
      this.cacheable = isCacheable;
      this.hashSeed = seed * -1734724529;
      this.setAppearance(defaults, equipment, colorValues, newGender, npcId, (byte)34);
   }

   /**
    * Writes one palette index without range checks and rehashes through refreshModel; the index
    * only matters for recoloring when it is below a table's length.
    */
   public void setColorDirect(int part, int color, int unused) {
      try {
         this.colors[part] = color;
         this.refreshModel((byte)7);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "oj.aq(" + ')');
      }
   }

   /**
    * Turns a slot value back into an item id by subtracting 2048, e.g. 2148 loads item 100;
    * callers first confirm the value is an item with isItemId.
    */
   ItemDefinition getItemDef(int id, byte check) {
      try {
         return ItemLoader.loadCachedEntry(id - ITEM_OFFSET, -2116252862);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "oj.ae(" + ')');
      }
   }

   /**
    * Static form used by the model builders and the jaw tests; the lookup itself reads no instance
    * state.
    */
   public static ItemDefinition getItemDefinition(PlayerAppearance appearance, int id, byte check) {
      if(appearance == null) {
         appearance.getItemDef(id, check);
      }

      try {
         return ItemLoader.loadCachedEntry(id - ITEM_OFFSET, -2116252862);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "oj.ae(" + ')');
      }
   }

   /**
    * Rebuilds default kits as setGender does when newGender differs. An unchanged gender with
    * check at or above -1429212587 throws IllegalStateException, which ErrorWrapper rewraps.
    */
   public void setGenderAndBuild(int newGender, int check) {
      try {
         if(-1425211797 * this.gender == newGender) {
            if(check >= -1429212587) {
               throw new IllegalStateException();
            }
         } else {
            this.setAppearance(null, null, this.colors, newGender, -1, (byte)72);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "oj.ay(" + ')');
      }
   }

   /**
    * Static form of setGenderAndBuild for the given appearance.
    */
   public static void setGenderOf(PlayerAppearance appearance, int newGender, int check) {
      if(appearance == null) {
         appearance.setGenderAndBuild(newGender, newGender);
      }

      try {
         if(-1425211797 * appearance.gender == newGender) {
            if(check >= -1429212587) {
               throw new IllegalStateException();
            }
         } else {
            appearance.setAppearance(null, null, appearance.colors, newGender, -1, (byte)72);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "oj.ay(" + ')');
      }
   }

   /**
    * True only when slot 0 holds an item (value 2048 or more) whose hiddenSlot and otherHiddenSlot
    * both differ from the jaw slot; any other slot 0 value gives false.
    */
   boolean hasWeaponOverride() {
      if(this.isItemId(this.equipmentIds[0], (byte)-28)) {
         ItemDefinition item = getItemDefinition(this, this.equipmentIds[0], (byte)-33);
         return -1411715161 * KitSlot.jaw.index != 1673341709 * item.hiddenSlot && KitSlot.jaw.index * -1411715161 != 341471191 * item.otherHiddenSlot;
      } else {
         return false;
      }
   }

   /**
    * Same slot 0 jaw test as hasWeaponOverride, for a given appearance.
    */
   public static boolean hasUnequippedWeapon(PlayerAppearance appearance) {
      if(appearance.isItemId(appearance.equipmentIds[0], (byte)46)) {
         ItemDefinition item = getItemDefinition(appearance, appearance.equipmentIds[0], (byte)-2);
         return -1411715161 * KitSlot.jaw.index != 1673341709 * item.hiddenSlot && KitSlot.jaw.index * -1411715161 != 341471191 * item.otherHiddenSlot;
      } else {
         return false;
      }
   }

   /**
    * Same cache-keyed body-model build as getModel, wrapped in check tests: each test throws
    * unless check is -235282958, so only that value yields a model. Any RuntimeException on the
    * way is rewrapped by ErrorWrapper.
    */
   public Model2 getTintedModel(AnimSequence primary, int primaryFrame, AnimSequence secondary, int secondaryFrame, int check) {
      try {
         if(-1 != -941113625 * this.transformedNpcId) {
            if(check != -235282958) {
               throw new IllegalStateException();
            } else {
               return ClanMember.loadDefinition(-941113625 * this.transformedNpcId, -1960672513).getModel(primary, primaryFrame, secondary, secondaryFrame, null, 2060662436);
            }
         } else {
            // Base key is the look hash; the shield and weapon terms below XOR override
            // differences into it exactly as in getModel.
            long key = -277518665551206447L * this.hash;
            int[] ids = this.equipmentIds;
            if(null != primary) {
               if(check != -235282958) {
                  throw new IllegalStateException();
               }

               if(98619151 * primary.clipX >= 0 || primary.clipZ * -523933281 >= 0) {
                  if(check != -235282958) {
                     throw new IllegalStateException();
                  }

                  ids = new int[12];
                  System.arraycopy(this.equipmentIds, 0, ids, 0, ids.length);
                  if(primary.clipX * 98619151 >= 0) {
                     if(check != -235282958) {
                        throw new IllegalStateException();
                     }

                     key ^= (long)(primary.clipX * 98619151 - this.equipmentIds[-1411715161 * KitSlot.shield.index]) << 40;
                     ids[-1411715161 * KitSlot.shield.index] = toItemIdStatic(this, primary.clipX * 98619151, (byte)91);
                  }

                  if(-523933281 * primary.clipZ >= 0) {
                     if(check != -235282958) {
                        throw new IllegalStateException();
                     }

                     key ^= (long)(primary.clipZ * -523933281 - this.equipmentIds[-1411715161 * KitSlot.weapon.index]) << 48;
                     ids[-1411715161 * KitSlot.weapon.index] = toItemIdStatic(this, primary.clipZ * -523933281, (byte)124);
                  }
               }
            }

            // Cache hit skips the readiness pass and build entirely.
            Model2 model = (Model2)modelCache.get(key);
            if(model == null) {
               if(check != -235282958) {
                  throw new IllegalStateException();
               }

               boolean missing = false;

               int slot;
               for(slot = 0; slot < 12; ++slot) {
                  if(check != -235282958) {
                     throw new IllegalStateException();
                  }

                  int id = ids[slot];
                  if(isKitIdStatic(this, id, -900106417)) {
                     if(check != -235282958) {
                        throw new IllegalStateException();
                     }

                     IdentityKit kit = getKit(id, -617987041);
                     if(kit != null) {
                        if(check != -235282958) {
                           throw new IllegalStateException();
                        }

                        if(!kit.isModelsLoaded(1933293765)) {
                           if(check != -235282958) {
                              throw new IllegalStateException();
                           }

                           missing = true;
                        }
                     }
                  }

                  if(isItemId(id, (byte)-35)) {
                     if(check != -235282958) {
                        throw new IllegalStateException();
                     }

                     // Overrides are taken per slot, or null for every slot when the array is
                     // null.
                     TextureOverride override;
                     if(null == this.textureOverrides) {
                        if(check != -235282958) {
                           throw new IllegalStateException();
                        }

                        override = null;
                     } else {
                        override = this.textureOverrides[slot];
                     }

                     if(!getItemDefinition(this, id, (byte)10).isBodyReady(gender * -1425211797, override, -375391268)) {
                        if(check != -235282958) {
                           throw new IllegalStateException();
                        }

                        missing = true;
                     }
                  }
               }

               if(missing) {
                  if(check != -235282958) {
                     throw new IllegalStateException();
                  }

                  // Same fallback to the last built model as in getModel; with none cached the
                  // method returns null.
                  if(-1L != this.cachedHash * -8213636797092465551L) {
                     if(check != -235282958) {
                        throw new IllegalStateException();
                     }

                     model = (Model2)modelCache.get(this.cachedHash * -8213636797092465551L);
                  }

                  if(null == model) {
                     if(check != -235282958) {
                        throw new IllegalStateException();
                     }

                     return null;
                  }
               }

               if(null == model) {
                  if(check != -235282958) {
                     throw new IllegalStateException();
                  }

                  ModelData[] parts = new ModelData[12];
                  int count = 0;

                  int index;
                  for(index = 0; index < 12; ++index) {
                     if(check != -235282958) {
                        throw new IllegalStateException();
                     }

                     int id = ids[index];
                     if(isKitIdStatic(this, id, -1396283903)) {
                        if(check != -235282958) {
                           throw new IllegalStateException();
                        }

                        IdentityKit kit = getKit(id, 970200387);
                        ModelData part = null;
                        if(null != kit) {
                           if(check != -235282958) {
                              throw new IllegalStateException();
                           }

                           part = kit.buildModel(1786289449);
                        }

                        if(null != part) {
                           if(check != -235282958) {
                              throw new IllegalStateException();
                           }

                           parts[count++] = part;
                        }
                     }

                     if(isItemId(id, (byte)-41)) {
                        ItemDefinition item = getItemDefinition(this, id, (byte)103);
                        TextureOverride override;
                        if(null == this.textureOverrides) {
                           if(check != -235282958) {
                              throw new IllegalStateException();
                           }

                           override = null;
                        } else {
                           override = this.textureOverrides[index];
                        }

                        ModelData part = ItemDefinition.getBodyModelData(item, gender * -1425211797, override, (byte)7);
                        if(part != null) {
                           if(check != -235282958) {
                              throw new IllegalStateException();
                           }

                           parts[count++] = part;
                        }
                     }
                  }

                  ModelData data = new ModelData(parts, count);

                  for(index = 0; index < 5; ++index) {
                     if(check != -235282958) {
                        throw new IllegalStateException();
                     }

                     if(this.colors[index] < PlayerColors.palettes[index].length) {
                        if(check != -235282958) {
                           throw new IllegalStateException();
                        }

                        data.recolor(colorKeys[index], PlayerColors.palettes[index][this.colors[index]]);
                     }

                     if(this.colors[index] < SecondaryPalettes.tables[index].length) {
                        if(check != -235282958) {
                           throw new IllegalStateException();
                        }

                        data.recolor(SecondaryColorKeys.shortBuffer[index], SecondaryPalettes.tables[index][this.colors[index]]);
                     }
                  }

                  // Lit, cached and remembered in cachedHash exactly as in getModel.
                  model = data.light(64, 850, -30, -50, -30);
                  modelCache.put(model, key);
                  this.cachedHash = -5537608277358326639L * key;
               }
            }

            // Return order: no sequence gives a copy of the cached model, both give animateDual,
            // otherwise the one present animates alone.
            if(primary == null) {
               if(check != -235282958) {
                  throw new IllegalStateException();
               }

               if(secondary == null) {
                  if(check != -235282958) {
                     throw new IllegalStateException();
                  }

                  return model.copyModel(true);
               }
            }

            if(primary != null) {
               if(check != -235282958) {
                  throw new IllegalStateException();
               }

               if(secondary != null) {
                  return AnimSequence.animateDual(primary, model, primaryFrame, secondary, secondaryFrame, 2085538186);
               }
            }

            Model2 animated;
            if(primary != null) {
               if(check != -235282958) {
                  throw new IllegalStateException();
               }

               animated = primary.animateFrame(model, primaryFrame, (byte)24);
            } else {
               animated = secondary.animateFrame(model, secondaryFrame, (byte)24);
            }

            return animated;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "oj.aw(" + ')');
      }
   }

   /**
    * Empties the shared model and id caches and restarts idCounter at 0. This affects every
    * appearance: the next model request for any look rebuilds from parts, and ids are handed out
    * afresh.
    */
   public static void clearCaches() {
      modelCache.clear();
      integerCache.clearAll((byte) -104);
      idCounter = 0;
   }

   /**
    * Returns a stable int id for the current look: a key already in integerCache returns its
    * stored id, a new key draws a fresh one from idCounter and stores it. The key is the look hash
    * or, for a transform id, that id OR'd into 0xffffffffffff0000, e.g. transform 300 gives
    * 0xffffffffffff012c. A check at or below -1847608907 throws on the transform and fresh-id
    * paths.
    */
   public int nextCacheId(int check) {
      try {
         long key = -277518665551206447L * this.hash;
         if(-941113625 * this.transformedNpcId != -1) {
            if(check <= -1847608907) {
               throw new IllegalStateException();
            }

            key = 0xffffffffffff0000L | (long)(this.transformedNpcId * -941113625);
         }

         Integer id = (Integer)integerCache.get(key, 1981521241);
         if(null == id) {
            if(check <= -1847608907) {
               throw new IllegalStateException();
            }

            // The counter is advanced through its scale factor and the id is derived from the new
            // value; after storing, the counter's read value is reduced modulo 65535 and written
            // back, so its magnitude stays below 65535.
            id = (idCounter -= 1097225059) * 1215445429 - 1;
            integerCache.putWithCheck(key, id, -1366503685);
            idCounter = 1215445429 * idCounter % 65535 * -1097225059;
         }

         return id.intValue();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "oj.av(" + ')');
      }
   }

   /**
    * Reapplies the current fields through setAppearance; when both slot arrays are already set no
    * defaults are rebuilt, and the net effect is a rehash that keeps the transform id.
    */
   void refreshModel(byte check) {
      try {
         this.setAppearance(this.defaultIds, this.equipmentIds, this.colors, this.gender * -1425211797, -941113625 * this.transformedNpcId, (byte)88);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "oj.ai(" + ')');
      }
   }

   /**
    * Kit range test, 256 <= id < 2048: 300 is kit 44, while 0, the jaw marker 1 and 2148 are not
    * kits.
    */
   public static boolean isKitIdOf(PlayerAppearance appearance, int id) {
      if(appearance == null) {
         appearance.getEquipmentIds();
      }

      return id >= KIT_OFFSET && id < ITEM_OFFSET;
   }

   /**
    * True for 2048 and above; a check of -1 throws on an item id, and no call here passes -1.
    */
   boolean isItemId(int id, byte check) {
      try {
         boolean result;
         if(id >= ITEM_OFFSET) {
            if(check == -1) {
               throw new IllegalStateException();
            }

            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "oj.an(" + ')');
      }
   }

   /**
    * Check-free form of isItemId.
    */
   boolean isItemIdQuick(int id) {
      return id >= ITEM_OFFSET;
   }

   /**
    * Same slot 0 jaw test as hasWeaponOverride.
    */
   boolean hasWeaponOverrideAlt() {
      if(this.isItemId(this.equipmentIds[0], (byte)2)) {
         ItemDefinition item = getItemDefinition(this, this.equipmentIds[0], (byte)89);
         return -1411715161 * KitSlot.jaw.index != 1673341709 * item.hiddenSlot && KitSlot.jaw.index * -1411715161 != 341471191 * item.otherHiddenSlot;
      } else {
         return false;
      }
   }

   /**
    * Switches gender while keeping worn items. Returning to defaultGender copies defaultIds back
    * into every body-part slot holding a non-empty, non-item value. Moving to another gender first
    * marks the jaw slot with 1 unless slot 0 holds an item that fails hasUnequippedWeaponSlot,
    * then replaces each such body-part slot with the first matching kit for newGender, keeping the
    * old value when none matches. refreshModel runs at the end even when the gender is unchanged.
    * Once the gender differs, any check other than 51 throws.
    */
   public void changeGender(int defaultGender, int newGender, byte check) {
      try {
         boolean changed;
         if(newGender != -1425211797 * this.gender) {
            if(check != 51) {
               throw new IllegalStateException();
            }

            changed = true;
         } else {
            changed = false;
         }

         // Stored before branching, so the comparison below and refreshModel both see the new
         // gender.
         this.gender = 1775418947 * newGender;
         if(changed) {
            if(check != 51) {
               return;
            }

            if(defaultGender == this.gender * -1425211797) {
               if(check != 51) {
                  throw new IllegalStateException();
               }

               for(int part = 0; part < 7; ++part) {
                  int slot = BodyParts.getSlotValue(part, -2055079717);
                  // Values above 0 and below 2048 select kit slots and the jaw marker 1; empty
                  // slots and items are left as they are.
                  if(this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < ITEM_OFFSET) {
                     if(check != 51) {
                        throw new IllegalStateException();
                     }

                     this.equipmentIds[slot] = this.defaultIds[slot];
                  }
               }
            } else {
               if(this.equipmentIds[0] >= ITEM_OFFSET) {
                  if(check != 51) {
                     throw new IllegalStateException();
                  }

                  if(hasUnequippedWeaponSlot(this, -1346537259)) {
                     if(check != 51) {
                        throw new IllegalStateException();
                     }

                     // 1 is neither empty nor an item, so the refit loop below treats the jaw slot
                     // as a kit slot whenever it is one of the seven body-part slots.
                     this.equipmentIds[-1411715161 * KitSlot.jaw.index] = 1;
                  }
               } else {
                  this.equipmentIds[-1411715161 * KitSlot.jaw.index] = 1;
               }

               for(int part = 0; part < 7; ++part) {
                  int slot = BodyParts.getSlotValue(part, -1986887666);
                  if(this.equipmentIds[slot] > 0) {
                     if(check != 51) {
                        return;
                     }

                     if(this.equipmentIds[slot] < ITEM_OFFSET) {
                        if(check != 51) {
                           throw new IllegalStateException();
                        }

                        // ids aliases equipmentIds, so writes through it change the live array.
                        int[] ids = this.equipmentIds;

                        for(int kitId = 0; kitId < 1897300389 * IdentityKit.kitCount; ++kitId) {
                           if(check != 51) {
                              throw new IllegalStateException();
                           }

                           IdentityKit kit = BitMath.loadHeader(kitId, (short)27447);
                           if(null != kit) {
                              if(check != 51) {
                                 return;
                              }

                              if(!kit.female) {
                                 if(check != 51) {
                                    throw new IllegalStateException();
                                 }

                                 // First match wins: break keeps the lowest kit id that fits the
                                 // part and new gender.
                                 if(IdentityKit.matchesIdentityOf(kit, part, newGender, -71855117)) {
                                    ids[BodyParts.getSlotValue(part, -2029904106)] = kitId + KIT_OFFSET;
                                    break;
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

         this.refreshModel((byte)-70);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "oj.ag(" + ')');
      }
   }

   /**
    * Same as setComposition, with ErrorWrapper rewrapping; the copy constructor calls it with
    * cacheable false.
    */
   public void setLookInfo(int[] defaults, int[] equipment, TextureOverride[] overrides, boolean isCacheable, int[] colorValues, int newGender, int npcId, int seed, int unused) {
      try {
         this.textureOverrides = overrides;
         this.cacheable = isCacheable;
         this.hashSeed = seed * -1734724529;
         this.setAppearance(defaults, equipment, colorValues, newGender, npcId, (byte)126);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "oj.ax(" + ')');
      }
   }

   int unoffsetIndex(int id) {
      return id - 512 - 594127363;
   }

   /**
    * Casts both objects to ZoneSize before delegating, so any other type throws
    * ClassCastException.
    */
   public static int compareKeys(ScriptOpcodeComparator comparator, Object first, Object second) {
      if(comparator == null) {
         comparator.compareWrapped(first, first);
      }

      return comparator.compareKeys((ZoneSize)first, (ZoneSize)second, 1175181066);
   }

   /**
    * Same as setGender.
    */
   public void setGenderSilent(int newGender) {
      if(-1425211797 * this.gender != newGender) {
         this.setAppearance(null, null, this.colors, newGender, -1, (byte)74);
      }

   }

   /**
    * Kit range test 256 <= id < 2048; a check at or above -228630541 throws on the kit paths.
    */
   boolean isKitId(int id, int check) {
      try {
         if(id >= KIT_OFFSET) {
            if(check >= -228630541) {
               throw new IllegalStateException();
            }

            if(id < ITEM_OFFSET) {
               if(check >= -228630541) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "oj.az(" + ')');
      }
   }

   /**
    * Loads the identity kit for a slot value by removing the 256 offset, e.g. 300 loads kit 44.
    */
   public static IdentityKit getKitDefinition(PlayerAppearance appearance, int id) {
      if(appearance == null) {
         appearance.buildKitsOther(id);
      }

      return BitMath.loadHeader(id - KIT_OFFSET, (short)8955);
   }

   /**
    * Instance form of the kit lookup; every caller here skips a null result.
    */
   IdentityKit getKit(int id, int check) {
      try {
         return BitMath.loadHeader(id - KIT_OFFSET, (short)14109);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "oj.ar(" + ')');
      }
   }

   /**
    * Check-free form of cycleEquipSlot: wrap within 0 to kitCount - 1, skip absent, female-flagged
    * or non-matching kits, store plus 256 and rehash.
    */
   public void cycleEquipSlotFast(int part, boolean forward) {
      int kitId = this.equipmentIds[BodyParts.getSlotValue(part, -2016804694)];
      if(0 == kitId) {
         return;
      }

      kitId -= KIT_OFFSET;

      IdentityKit kit;
      do {
         if(!forward) {
            if(--kitId < 0) {
               kitId = 1897300389 * IdentityKit.kitCount - 1;
            }
         } else if(++kitId >= IdentityKit.kitCount * 1897300389) {
            kitId = 0;
         }

         kit = BitMath.loadHeader(kitId, (short)25361);
      } while(null == kit || kit.female || !IdentityKit.matchesIdentityOf(kit, part, -1425211797 * this.gender, -427627593));

      this.equipmentIds[BodyParts.getSlotValue(part, -1882264599)] = kitId + KIT_OFFSET;
      updateHash(this, (short)128);
   }

   @Override
   public ColorTextureOverride[] getColorTextureOverrides() {
      // Returns the stored array itself, which may be null.
      return this.textureOverrides;
   }

   @Override
   public int getKitId(KitType type) {
      // type.getIndex() is used directly as the equipmentIds index; 300 gives kit 44, while empty
      // slots, the jaw marker 1 and items give -1.
      int id = this.getEquipmentIds()[type.getIndex()];
      return id >= KIT_OFFSET && id < ITEM_OFFSET?id - KIT_OFFSET:-1;
   }

   @Override
   public int getEquipmentId(KitType type) {
      int id = this.getEquipmentIds()[type.getIndex()];
      // Anything below 2048, kits included, gives -1; 2148 gives item 100.
      return id < ITEM_OFFSET?-1:id - ITEM_OFFSET;
   }

   /**
    * Same steps as setComposition.
    */
   public void setLookData(int[] defaults, int[] equipment, TextureOverride[] overrides, boolean isCacheable, int[] colorValues, int newGender, int npcId, int seed) {
      this.textureOverrides = overrides;
      this.cacheable = isCacheable;
      this.hashSeed = seed * -1734724529;
      this.setAppearance(defaults, equipment, colorValues, newGender, npcId, (byte)20);
   }

   /**
    * Returns the map key of the collection's current node, or -1 when there is none.
    */
   public static int getPlayerInfoId(NodeCollection collection) {
      return collection.current == null?-1:collection.current.getMapKey(-599610488);
   }

   /**
    * Same as clearCaches.
    */
   public static void clearAllCaches() {
      modelCache.clear();
      integerCache.clearAll((byte) -125);
      idCounter = 0;
   }

   /**
    * Same steps as setComposition.
    */
   public void setLookInfoAlt(int[] defaults, int[] equipment, TextureOverride[] overrides, boolean isCacheable, int[] colorValues, int newGender, int npcId, int seed) {
      this.textureOverrides = overrides;
      this.cacheable = isCacheable;
      this.hashSeed = seed * -1734724529;
      this.setAppearance(defaults, equipment, colorValues, newGender, npcId, (byte)25);
   }

   /**
    * Same steps as setComposition except for the factor applied to seed before it is stored.
    */
   public void setLookTransformed(int[] defaults, int[] equipment, TextureOverride[] overrides, boolean isCacheable, int[] colorValues, int newGender, int npcId, int seed) {
      this.textureOverrides = overrides;
      this.cacheable = isCacheable;
      this.hashSeed = seed * 1822791221;
      this.setAppearance(defaults, equipment, colorValues, newGender, npcId, (byte)59);
   }

   /**
    * Same steps as setComposition.
    */
   public void setLookFull(int[] defaults, int[] equipment, TextureOverride[] overrides, boolean isCacheable, int[] colorValues, int newGender, int npcId, int seed) {
      this.textureOverrides = overrides;
      this.cacheable = isCacheable;
      this.hashSeed = seed * -1734724529;
      this.setAppearance(defaults, equipment, colorValues, newGender, npcId, (byte)58);
   }

   /**
    * Advances an animation state by ticks and returns flag bits. With no sequence it resets the
    * tick count and returns 0. Otherwise the value 8 is set when the sequence's frameStep is -1,
    * and that is OR'd with whatever Rectangle.advanceFrame reports. Simple sequences have their
    * tick count reset to 0; others accumulate, e.g. 3 stored ticks plus ticks 2 gives 5. check
    * must be above 20 on the branches that test it.
    */
   public static int decodeAppearance(AnimationState stream, int ticks, FrameListener state, byte check) {
      try {
         byte flags = 0;
         int result;
         if(!stream.hasSequence(1012535479)) {
            stream.setTicks(0, -1773596667);
            result = flags;
            return result;
         } else {
            AnimSequence sequence = stream.getSequence(-325126246);
            if(sequence.frameStep * 2063572441 == -1) {
               if(check <= 20) {
                  throw new IllegalStateException();
               }

               flags |= 8;
            }

            // Reset happens before advanceFrame runs, so a simple sequence is advanced from a
            // count of 0.
            if(sequence.isSimple(1303691550)) {
               if(check <= 20) {
                  throw new IllegalStateException();
               }

               stream.setTicks(0, -1194003284);
            } else {
               stream.setTicks(stream.getTicks((byte)111) + ticks, -1804276759);
            }

            if(!AnimSequence.isFrameValid(sequence, 1999948418)) {
               // Both branches pass the same stream, ticks and state to advanceFrame.
               result = flags | Rectangle.advanceFrame(stream, ticks, state, 151621882);
            } else {
               result = flags | Rectangle.advanceFrame(stream, ticks, state, 1933296412);
            }

            return result;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "oj.ac(" + ')');
      }
   }

   /**
    * Slot 0 jaw test with checks; callers pass -1346537259, the only value that lets a true result
    * through without throwing. A slot 0 value below 2048 gives false.
    */
   public static boolean hasUnequippedWeaponSlot(PlayerAppearance appearance, int check) {
      if(appearance == null) {
         appearance.isKitIdQuick(check);
      }

      try {
         if(appearance.isItemId(appearance.equipmentIds[0], (byte)17)) {
            ItemDefinition item = getItemDefinition(appearance, appearance.equipmentIds[0], (byte)-28);
            if(-1411715161 * KitSlot.jaw.index != 1673341709 * item.hiddenSlot) {
               if(check != -1346537259) {
                  throw new IllegalStateException();
               }

               if(KitSlot.jaw.index * -1411715161 != 341471191 * item.otherHiddenSlot) {
                  if(check != -1346537259) {
                     throw new IllegalStateException();
                  }

                  return true;
               }
            }

            return false;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "oj.au(" + ')');
      }
   }

   /**
    * Check-free setAppearance: each null array becomes its own default kit array for newGender,
    * then the fields are set and the look rehashed.
    */
   public void setLookCore(int[] defaults, int[] equipment, int[] colorValues, int newGender, int npcId) {
      if(null == defaults) {
         defaults = this.buildDefaultKits(newGender, 525672578);
      }

      if(equipment == null) {
         equipment = this.buildDefaultKits(newGender, 525672578);
      }

      this.defaultIds = defaults;
      this.equipmentIds = equipment;
      this.colors = colorValues;
      this.gender = 1775418947 * newGender;
      this.transformedNpcId = 1366455511 * npcId;
      updateHash(this, (short)128);
   }

   /**
    * Adds 1536 to an animation override value, so 512 + n becomes slot value 2048 + n, which is
    * item n; e.g. 612 becomes 2148, item 100.
    */
   public static int toItemIdStatic(PlayerAppearance appearance, int id, byte check) {
      if(appearance == null) {
         appearance.toItemId(id, check);
      }

      try {
         return 2048 - 512 + id;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "oj.ak(" + ')');
      }
   }

   /**
    * Instance form of toItemIdStatic.
    */
   int toItemId(int id, byte check) {
      try {
         return 2048 - 512 + id;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "oj.ak(" + ')');
      }
   }

   /**
    * Same hash as updateHash for a given appearance: a CRC-style table step per input byte from a
    * fixed seed. Each slot feeds four bytes, high first; each recolorTo and retextureTo entry two
    * bytes; each color and the gender one byte. The previous key is evicted when it was non-zero
    * and changed, or whenever cacheable is set.
    */
   public static void rehashStatic(PlayerAppearance appearance) {
      long previous = -277518665551206447L * appearance.hash;
      long[] table = Buffer.CRC64_TABLE;
      appearance.hash = 5380837318411939535L;

      int i;
      for(i = 0; i < 12; ++i) {
         // One table step: shift the running value right 8 bits and XOR in the entry picked by its
         // low byte XOR the input byte. The four lines feed bits 31-24, 23-16, 15-8 and 7-0 of the
         // slot value in that order.
         appearance.hash = -5380837318411939535L * (-277518665551206447L * appearance.hash >>> 8 ^ table[(int)((appearance.hash * -277518665551206447L ^ (long)(appearance.equipmentIds[i] >> 24)) & 255L)]);
         appearance.hash = -5380837318411939535L * (appearance.hash * -277518665551206447L >>> 8 ^ table[(int)((-277518665551206447L * appearance.hash ^ (long)(appearance.equipmentIds[i] >> 16)) & 255L)]);
         appearance.hash = -5380837318411939535L * (appearance.hash * -277518665551206447L >>> 8 ^ table[(int)((appearance.hash * -277518665551206447L ^ (long)(appearance.equipmentIds[i] >> 8)) & 255L)]);
         appearance.hash = -5380837318411939535L * (-277518665551206447L * appearance.hash >>> 8 ^ table[(int)((-277518665551206447L * appearance.hash ^ (long)appearance.equipmentIds[i]) & 255L)]);
      }

      if(null != appearance.textureOverrides) {
         for(i = 0; i < appearance.textureOverrides.length; ++i) {
            if(null != appearance.textureOverrides[i]) {
               int j;
               if(null != appearance.textureOverrides[i].recolorTo) {
                  for(j = 0; j < appearance.textureOverrides[i].recolorTo.length; ++j) {
                     // Override values feed two bytes each, high byte first.
                     appearance.hash = -5380837318411939535L * (-277518665551206447L * appearance.hash >>> 8 ^ table[(int)((appearance.hash * -277518665551206447L ^ (long)(appearance.textureOverrides[i].recolorTo[j] >> 8)) & 255L)]);
                     appearance.hash = (appearance.hash * -277518665551206447L >>> 8 ^ table[(int)((appearance.hash * -277518665551206447L ^ (long)appearance.textureOverrides[i].recolorTo[j]) & 255L)]) * -5380837318411939535L;
                  }
               }

               if(null != appearance.textureOverrides[i].retextureTo) {
                  for(j = 0; j < appearance.textureOverrides[i].retextureTo.length; ++j) {
                     appearance.hash = (appearance.hash * -277518665551206447L >>> 8 ^ table[(int)((appearance.hash * -277518665551206447L ^ (long)(appearance.textureOverrides[i].retextureTo[j] >> 8)) & 255L)]) * -5380837318411939535L;
                     appearance.hash = (-277518665551206447L * appearance.hash >>> 8 ^ table[(int)((appearance.hash * -277518665551206447L ^ (long)appearance.textureOverrides[i].retextureTo[j]) & 255L)]) * -5380837318411939535L;
                  }
               }
            }
         }
      }

      for(i = 0; i < 5; ++i) {
         // Only the low 8 bits of each color count, so colors 3 and 259 feed the same byte.
         appearance.hash = (appearance.hash * -277518665551206447L >>> 8 ^ table[(int)((appearance.hash * -277518665551206447L ^ (long)appearance.colors[i]) & 255L)]) * -5380837318411939535L;
      }

      appearance.hash = (-277518665551206447L * appearance.hash >>> 8 ^ table[(int)((appearance.hash * -277518665551206447L ^ (long)(appearance.gender * -1425211797)) & 255L)]) * -5380837318411939535L;
      // && binds before ||, so cacheable alone is enough to evict, even when previous is 0.
      if(previous != 0L && -277518665551206447L * appearance.hash != previous || appearance.cacheable) {
         modelCache.remove(previous);
      }

   }

   /**
    * Static form of refreshModel: re-runs setAppearance with the current fields, keeping the
    * transform id.
    */
   public static void refreshAppearance(PlayerAppearance appearance) {
      if(appearance == null) {
         appearance.hashIds();
      } else {
         appearance.setAppearance(appearance.defaultIds, appearance.equipmentIds, appearance.colors, appearance.gender * -1425211797, -941113625 * appearance.transformedNpcId, (byte)50);
      }
   }

   /**
    * Same as clearCaches.
    */
   public static void flushCaches() {
      modelCache.clear();
      integerCache.clearAll((byte) -33);
      idCounter = 0;
   }

   /**
    * Same item lookup as getItemDef: slot value minus 2048.
    */
   public static ItemDefinition getItemDefinitionOf(PlayerAppearance appearance, int id) {
      if(appearance == null) {
         appearance.getItemDefinitionFrom(id);
      }

      return ItemLoader.loadCachedEntry(id - ITEM_OFFSET, 1233532494);
   }

   /**
    * Same first-match default kit scan as buildDefaultKits, without the check argument.
    */
   int[] buildKitsForGender(int forGender) {
      int[] ids = new int[12];

      for(int part = 0; part < 7; ++part) {
         for(int kitId = 0; kitId < 1897300389 * IdentityKit.kitCount; ++kitId) {
            IdentityKit kit = BitMath.loadHeader(kitId, (short)28419);
            if(kit != null && !kit.female && IdentityKit.matchesIdentityOf(kit, part, forGender, -1674701229)) {
               ids[BodyParts.getSlotValue(part, -2142349464)] = kitId + KIT_OFFSET;
               break;
            }
         }
      }

      return ids;
   }

   /**
    * Same first-match default kit scan as buildDefaultKits.
    */
   int[] buildKitsAlt(int forGender) {
      int[] ids = new int[12];

      for(int part = 0; part < 7; ++part) {
         for(int kitId = 0; kitId < 1897300389 * IdentityKit.kitCount; ++kitId) {
            IdentityKit kit = BitMath.loadHeader(kitId, (short)23536);
            if(kit != null && !kit.female && IdentityKit.matchesIdentityOf(kit, part, forGender, -110036067)) {
               ids[BodyParts.getSlotValue(part, -1819802027)] = kitId + KIT_OFFSET;
               break;
            }
         }
      }

      return ids;
   }

   /**
    * Same first-match default kit scan as buildDefaultKits.
    */
   int[] buildKitsOther(int forGender) {
      int[] ids = new int[12];

      for(int part = 0; part < 7; ++part) {
         for(int kitId = 0; kitId < 1897300389 * IdentityKit.kitCount; ++kitId) {
            IdentityKit kit = BitMath.loadHeader(kitId, (short)30849);
            if(kit != null && !kit.female && IdentityKit.matchesIdentityOf(kit, part, forGender, -1315260749)) {
               ids[BodyParts.getSlotValue(part, -1964816061)] = kitId + KIT_OFFSET;
               break;
            }
         }
      }

      return ids;
   }

   /**
    * Writes the look in this order: gender, then seven shorts for the slots the body parts map to
    * (-1 for empty, otherwise the value minus 256, e.g. 300 writes 44), then the five colors. With
    * check 2 or more it stops at the first empty slot or throws in the color loop, leaving a
    * partial record in the buffer.
    */
   public void writeAppearance(Buffer buffer, byte check) {
      try {
         buffer.writeByte(gender * -1425211797, 929449818);

         int i;
         for(i = 0; i < 7; ++i) {
            int id = this.equipmentIds[BodyParts.getSlotValue(i, -1778079596)];
            if(id == 0) {
               if(check >= 2) {
                  return;
               }

               buffer.writeShort(-1, -1953644657);
            } else {
               // Any non-zero value is written minus 256, items included, so 2148 writes 1892 and
               // the jaw marker 1 writes -255.
               buffer.writeShort(id - KIT_OFFSET, -1891290033);
            }
         }

         for(i = 0; i < 5; ++i) {
            if(check >= 2) {
               throw new IllegalStateException();
            }

            buffer.writeByte(this.colors[i], 2013912129);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "oj.al(" + ')');
      }
   }

   /**
    * Check-free form of cycleKit: step and wrap colors[part] until ColorRules allows the index,
    * store it, rehash.
    */
   public void cycleColor(int part, boolean forward) {
      int color = this.colors[part];
      if(!forward) {
         do {
            if(--color < 0) {
               color = PlayerColors.palettes[part].length - 1;
            }
         } while(!ColorRules.isAllowed(part, color, 1799962893));
      } else {
         do {
            ++color;
            if(color >= PlayerColors.palettes[part].length) {
               color = 0;
            }
         } while(!ColorRules.isAllowed(part, color, 2118075900));
      }

      this.colors[part] = color;
      updateHash(this, (short)128);
   }

   /**
    * Same as setGender.
    */
   public void setGenderIfDiff(int newGender) {
      if(-1425211797 * this.gender != newGender) {
         this.setAppearance(null, null, this.colors, newGender, -1, (byte)125);
      }

   }

   /**
    * Same item lookup as getItemDef.
    */
   ItemDefinition getItemDefinitionAt(int id) {
      return ItemLoader.loadCachedEntry(id - ITEM_OFFSET, -210347185);
   }

   /**
    * Same item lookup as getItemDef.
    */
   ItemDefinition getItemDefinitionFrom(int id) {
      return ItemLoader.loadCachedEntry(id - ITEM_OFFSET, -210347185);
   }

   /**
    * Static kit range test used by the model builders; every call here passes a check below
    * -228630541, so only the range decides.
    */
   public static boolean isKitIdStatic(PlayerAppearance appearance, int id, int check) {
      if(appearance == null) {
         return appearance.isKitId(id, id);
      }

      try {
         if(id >= KIT_OFFSET) {
            if(check >= -228630541) {
               throw new IllegalStateException();
            }

            if(id < ITEM_OFFSET) {
               if(check >= -228630541) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "oj.az(" + ')');
      }
   }

   /**
    * Check-free form of isKitId.
    */
   boolean isKitIdQuick(int id) {
      return id >= KIT_OFFSET && id < ITEM_OFFSET;
   }

   /**
    * Check-free form of nextCacheId: same key choice, same cached id, same counter step.
    */
   public int nextLookupId() {
      long key = -277518665551206447L * this.hash;
      if(-941113625 * this.transformedNpcId != -1) {
         key = 0xffffffffffff0000L | (long)(-941113625 * this.transformedNpcId);
      }

      Integer id = (Integer)integerCache.get(key, 2119715712);
      if(null == id) {
         id = (idCounter -= 1097225059) * 1215445429 - 1;
         integerCache.putWithCheck(key, id, -1366503685);
         idCounter = 1215445429 * idCounter % 65535 * -1097225059;
      }

      return id.intValue();
   }

   /**
    * Same as nextLookupId.
    */
   public int nextId() {
      long key = -277518665551206447L * this.hash;
      if(-941113625 * this.transformedNpcId != -1) {
         key = 0xffffffffffff0000L | (long)(-941113625 * this.transformedNpcId);
      }

      Integer id = (Integer)integerCache.get(key, 1925211175);
      if(null == id) {
         id = (idCounter -= 1097225059) * 1215445429 - 1;
         integerCache.putWithCheck(key, id, -1366503685);
         idCounter = 1215445429 * idCounter % 65535 * -1097225059;
      }

      return id.intValue();
   }

   /**
    * Same as setColorDirect.
    */
   public void setColorAt(int part, int color) {
      this.colors[part] = color;
      this.refreshModel((byte)-27);
   }

   /**
    * Same as setColorDirect.
    */
   public void setColor(int part, int color) {
      this.colors[part] = color;
      this.refreshModel((byte)13);
   }

   /**
    * Head-model build of buildModel with check tests; -1478401176 throws on every path, any other
    * value returns the merged model, or null while a part is not ready. No lighting or caching
    * takes place.
    */
   ModelData buildModelChecked(int check) {
      try {
         if(-941113625 * this.transformedNpcId != -1) {
            if(check == -1478401176) {
               throw new IllegalStateException();
            } else {
               return ClanMember.loadDefinition(this.transformedNpcId * -941113625, -1960672513).getChatheadModelData(null, -1870205579);
            }
         } else {
            boolean missing = false;

            int slot;
            for(slot = 0; slot < 12; ++slot) {
               if(check == -1478401176) {
                  throw new IllegalStateException();
               }

               int id = this.equipmentIds[slot];
               if(isKitIdStatic(this, id, -1000215102)) {
                  if(check == -1478401176) {
                     throw new IllegalStateException();
                  }

                  IdentityKit kit = this.getKit(id, 989117989);
                  if(null != kit) {
                     if(check == -1478401176) {
                        throw new IllegalStateException();
                     }

                     if(!kit.checkBodyModels(-1642703108)) {
                        if(check == -1478401176) {
                           throw new IllegalStateException();
                        }

                        missing = true;
                     }
                  }
               }

               if(this.isItemId(id, (byte)-13)) {
                  if(check == -1478401176) {
                     throw new IllegalStateException();
                  }

                  TextureOverride override = this.textureOverrides == null?null:this.textureOverrides[slot];
                  if(!getItemDefinition(this, id, (byte)6).isHeadReady(this.gender * -1425211797, override, (byte)-61)) {
                     if(check == -1478401176) {
                        throw new IllegalStateException();
                     }

                     missing = true;
                  }
               }
            }

            if(missing) {
               if(check == -1478401176) {
                  throw new IllegalStateException();
               } else {
                  return null;
               }
            } else {
               ModelData[] parts = new ModelData[12];
               int count = 0;

               int index;
               for(index = 0; index < 12; ++index) {
                  if(check == -1478401176) {
                     throw new IllegalStateException();
                  }

                  int id = this.equipmentIds[index];
                  if(isKitIdStatic(this, id, -343281039)) {
                     if(check == -1478401176) {
                        throw new IllegalStateException();
                     }

                     IdentityKit kit = this.getKit(id, 1279563951);
                     ModelData part = null;
                     if(kit != null) {
                        if(check == -1478401176) {
                           throw new IllegalStateException();
                        }

                        part = kit.buildModel(2101705710);
                     }

                     if(part != null) {
                        if(check == -1478401176) {
                           throw new IllegalStateException();
                        }

                        parts[count++] = part;
                     }
                  }

                  if(this.isItemId(id, (byte)-69)) {
                     TextureOverride override;
                     if(this.textureOverrides == null) {
                        if(check == -1478401176) {
                           throw new IllegalStateException();
                        }

                        override = null;
                     } else {
                        override = this.textureOverrides[index];
                     }

                     // Items supply their head model for this gender and slot override; kits above
                     // supply buildModel.
                     ModelData part = getItemDefinition(this, id, (byte)-29).getHeadModelData(this.gender * -1425211797, override, (byte)108);
                     if(null != part) {
                        if(check == -1478401176) {
                           throw new IllegalStateException();
                        }

                        parts[count++] = part;
                     }
                  }
               }

               ModelData model = new ModelData(parts, count);

               for(index = 0; index < 5; ++index) {
                  if(check == -1478401176) {
                     throw new IllegalStateException();
                  }

                  if(this.colors[index] < PlayerColors.palettes[index].length) {
                     if(check == -1478401176) {
                        throw new IllegalStateException();
                     }

                     model.recolor(colorKeys[index], PlayerColors.palettes[index][this.colors[index]]);
                  }

                  if(this.colors[index] < SecondaryPalettes.tables[index].length) {
                     if(check == -1478401176) {
                        throw new IllegalStateException();
                     }

                     model.recolor(SecondaryColorKeys.shortBuffer[index], SecondaryPalettes.tables[index][this.colors[index]]);
                  }
               }

               return model;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "oj.ab(" + ')');
      }
   }

   /**
    * Same output as writeAppearance without the check: gender, seven shorts (-1 or value - 256),
    * five colors.
    */
   public void writeAppearanceSimple(Buffer buffer) {
      buffer.writeByte(gender * -1425211797, 1171604501);

      int i;
      for(i = 0; i < 7; ++i) {
         int id = this.equipmentIds[BodyParts.getSlotValue(i, -1789508903)];
         if(id == 0) {
            buffer.writeShort(-1, -1640715126);
         } else {
            buffer.writeShort(id - KIT_OFFSET, -2095093371);
         }
      }

      for(i = 0; i < 5; ++i) {
         buffer.writeByte(this.colors[i], 2017591844);
      }

   }

   /**
    * Check-free changeGender: returning to defaultGender restores kit slots from defaultIds;
    * otherwise the jaw slot gets the marker 1 when slot 0 is not an item or its item passes
    * hasUnequippedWeaponSlot, and every kit slot of the seven parts is refit for newGender.
    * refreshModel always runs.
    */
   public void changeGenderFast(int defaultGender, int newGender) {
      boolean changed = newGender != -1425211797 * this.gender;
      this.gender = 1775418947 * newGender;
      if(changed) {
         if(defaultGender == -1425211797 * this.gender) {
            for(int part = 0; part < 7; ++part) {
               int slot = BodyParts.getSlotValue(part, -2023082162);
               if(this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < ITEM_OFFSET) {
                  this.equipmentIds[slot] = this.defaultIds[slot];
               }
            }
         } else {
            // The || short-circuits, so getItemDefinition runs only when slot 0 holds an item.
            if(this.equipmentIds[0] < ITEM_OFFSET || hasUnequippedWeaponSlot(this, -1346537259)) {
               this.equipmentIds[-1411715161 * KitSlot.jaw.index] = 1;
            }

            for(int part = 0; part < 7; ++part) {
               int slot = BodyParts.getSlotValue(part, -1995365288);
               if(this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < ITEM_OFFSET) {
                  int[] ids = this.equipmentIds;

                  for(int kitId = 0; kitId < 1897300389 * IdentityKit.kitCount; ++kitId) {
                     IdentityKit kit = BitMath.loadHeader(kitId, (short)7157);
                     if(null != kit && !kit.female && IdentityKit.matchesIdentityOf(kit, part, newGender, -2002469713)) {
                        ids[BodyParts.getSlotValue(part, -2034701832)] = kitId + KIT_OFFSET;
                        break;
                     }
                  }
               }
            }
         }
      }

      this.refreshModel((byte)-83);
   }

   /**
    * Same steps as changeGenderFast.
    */
   public void changeGenderAlt(int defaultGender, int newGender) {
      boolean changed = newGender != -1425211797 * this.gender;
      this.gender = 1775418947 * newGender;
      if(changed) {
         if(defaultGender == this.gender * -1425211797) {
            for(int part = 0; part < 7; ++part) {
               int slot = BodyParts.getSlotValue(part, -1970682196);
               if(this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < ITEM_OFFSET) {
                  this.equipmentIds[slot] = this.defaultIds[slot];
               }
            }
         } else {
            if(this.equipmentIds[0] < ITEM_OFFSET || hasUnequippedWeaponSlot(this, -1346537259)) {
               this.equipmentIds[-1411715161 * KitSlot.jaw.index] = 1;
            }

            for(int part = 0; part < 7; ++part) {
               int slot = BodyParts.getSlotValue(part, -1890027947);
               if(this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < ITEM_OFFSET) {
                  int[] ids = this.equipmentIds;

                  for(int kitId = 0; kitId < 1897300389 * IdentityKit.kitCount; ++kitId) {
                     IdentityKit kit = BitMath.loadHeader(kitId, (short)16919);
                     if(null != kit && !kit.female && IdentityKit.matchesIdentityOf(kit, part, newGender, -882236390)) {
                        ids[BodyParts.getSlotValue(part, -1777817681)] = kitId + KIT_OFFSET;
                        break;
                     }
                  }
               }
            }
         }
      }

      this.refreshModel((byte)30);
   }

   /**
    * Static form of changeGenderFast for the given appearance.
    */
   public static void changeGenderOf(PlayerAppearance appearance, int defaultGender, int newGender) {
      boolean changed = newGender != -1425211797 * appearance.gender;
      appearance.gender = 1775418947 * newGender;
      if(changed) {
         if(defaultGender == appearance.gender * -1425211797) {
            for(int part = 0; part < 7; ++part) {
               int slot = BodyParts.getSlotValue(part, -1792999354);
               if(appearance.equipmentIds[slot] > 0 && appearance.equipmentIds[slot] < ITEM_OFFSET) {
                  appearance.equipmentIds[slot] = appearance.defaultIds[slot];
               }
            }
         } else {
            if(appearance.equipmentIds[0] < ITEM_OFFSET || hasUnequippedWeaponSlot(appearance, -1346537259)) {
               appearance.equipmentIds[-1411715161 * KitSlot.jaw.index] = 1;
            }

            for(int part = 0; part < 7; ++part) {
               int slot = BodyParts.getSlotValue(part, -1951643416);
               if(appearance.equipmentIds[slot] > 0 && appearance.equipmentIds[slot] < ITEM_OFFSET) {
                  int[] ids = appearance.equipmentIds;

                  for(int kitId = 0; kitId < 1897300389 * IdentityKit.kitCount; ++kitId) {
                     IdentityKit kit = BitMath.loadHeader(kitId, (short)26111);
                     if(null != kit && !kit.female && IdentityKit.matchesIdentityOf(kit, part, newGender, -1508555608)) {
                        ids[BodyParts.getSlotValue(part, -1745598021)] = kitId + KIT_OFFSET;
                        break;
                     }
                  }
               }
            }
         }
      }

      appearance.refreshModel((byte)19);
   }

   /**
    * Same output as writeAppearanceSimple.
    */
   public void writeAppearanceAlt(Buffer buffer) {
      buffer.writeByte(gender * -1425211797, 1088598865);

      int i;
      for(i = 0; i < 7; ++i) {
         int id = this.equipmentIds[BodyParts.getSlotValue(i, -2138589577)];
         if(id == 0) {
            buffer.writeShort(-1, -1892931606);
         } else {
            buffer.writeShort(id - KIT_OFFSET, -1768187635);
         }
      }

      for(i = 0; i < 5; ++i) {
         buffer.writeByte(this.colors[i], 1271676635);
      }

   }

   /**
    * Same steps as cycleEquipSlotFast.
    */
   public void cycleEquipSlotWrap(int part, boolean forward) {
      int kitId = this.equipmentIds[BodyParts.getSlotValue(part, -1989643177)];
      if(0 == kitId) {
         return;
      }

      kitId -= KIT_OFFSET;

      IdentityKit kit;
      do {
         if(!forward) {
            if(--kitId < 0) {
               kitId = 1897300389 * IdentityKit.kitCount - 1;
            }
         } else {
            ++kitId;
            if(kitId >= IdentityKit.kitCount * 1897300389) {
               kitId = 0;
            }
         }

         kit = BitMath.loadHeader(kitId, (short)6988);
      } while(null == kit || kit.female || !IdentityKit.matchesIdentityOf(kit, part, -1425211797 * this.gender, 1824328891));

      this.equipmentIds[BodyParts.getSlotValue(part, -1839261798)] = kitId + KIT_OFFSET;
      updateHash(this, (short)128);
   }

   /**
    * Same hash and eviction rule as rehash.
    */
   void hashLook() {
      long previous = -277518665551206447L * this.hash;
      long[] table = Buffer.CRC64_TABLE;
      this.hash = 5380837318411939535L;

      int i;
      for(i = 0; i < 12; ++i) {
         this.hash = -5380837318411939535L * (-277518665551206447L * this.hash >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)(this.equipmentIds[i] >> 24)) & 255L)]);
         this.hash = -5380837318411939535L * (this.hash * -277518665551206447L >>> 8 ^ table[(int)((-277518665551206447L * this.hash ^ (long)(this.equipmentIds[i] >> 16)) & 255L)]);
         this.hash = -5380837318411939535L * (this.hash * -277518665551206447L >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)(this.equipmentIds[i] >> 8)) & 255L)]);
         this.hash = -5380837318411939535L * (-277518665551206447L * this.hash >>> 8 ^ table[(int)((-277518665551206447L * this.hash ^ (long)this.equipmentIds[i]) & 255L)]);
      }

      if(null != this.textureOverrides) {
         for(i = 0; i < this.textureOverrides.length; ++i) {
            if(null != this.textureOverrides[i]) {
               int j;
               if(null != this.textureOverrides[i].recolorTo) {
                  for(j = 0; j < this.textureOverrides[i].recolorTo.length; ++j) {
                     this.hash = -5380837318411939535L * (-277518665551206447L * this.hash >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)(this.textureOverrides[i].recolorTo[j] >> 8)) & 255L)]);
                     this.hash = (this.hash * -277518665551206447L >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)this.textureOverrides[i].recolorTo[j]) & 255L)]) * -5380837318411939535L;
                  }
               }

               if(null != this.textureOverrides[i].retextureTo) {
                  for(j = 0; j < this.textureOverrides[i].retextureTo.length; ++j) {
                     this.hash = (this.hash * -277518665551206447L >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)(this.textureOverrides[i].retextureTo[j] >> 8)) & 255L)]) * -5380837318411939535L;
                     this.hash = (-277518665551206447L * this.hash >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)this.textureOverrides[i].retextureTo[j]) & 255L)]) * -5380837318411939535L;
                  }
               }
            }
         }
      }

      for(i = 0; i < 5; ++i) {
         this.hash = (this.hash * -277518665551206447L >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)this.colors[i]) & 255L)]) * -5380837318411939535L;
      }

      this.hash = (-277518665551206447L * this.hash >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)(this.gender * -1425211797)) & 255L)]) * -5380837318411939535L;
      if(previous != 0L && -277518665551206447L * this.hash != previous || this.cacheable) {
         modelCache.remove(previous);
      }

   }

   /**
    * Same hash and eviction rule as rehash.
    */
   void hashLookAlt() {
      long previous = -277518665551206447L * this.hash;
      long[] table = Buffer.CRC64_TABLE;
      this.hash = 5380837318411939535L;

      int i;
      for(i = 0; i < 12; ++i) {
         this.hash = -5380837318411939535L * (-277518665551206447L * this.hash >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)(this.equipmentIds[i] >> 24)) & 255L)]);
         this.hash = -5380837318411939535L * (this.hash * -277518665551206447L >>> 8 ^ table[(int)((-277518665551206447L * this.hash ^ (long)(this.equipmentIds[i] >> 16)) & 255L)]);
         this.hash = -5380837318411939535L * (this.hash * -277518665551206447L >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)(this.equipmentIds[i] >> 8)) & 255L)]);
         this.hash = -5380837318411939535L * (-277518665551206447L * this.hash >>> 8 ^ table[(int)((-277518665551206447L * this.hash ^ (long)this.equipmentIds[i]) & 255L)]);
      }

      if(null != this.textureOverrides) {
         for(i = 0; i < this.textureOverrides.length; ++i) {
            if(null != this.textureOverrides[i]) {
               int j;
               if(null != this.textureOverrides[i].recolorTo) {
                  for(j = 0; j < this.textureOverrides[i].recolorTo.length; ++j) {
                     this.hash = -5380837318411939535L * (-277518665551206447L * this.hash >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)(this.textureOverrides[i].recolorTo[j] >> 8)) & 255L)]);
                     this.hash = (this.hash * -277518665551206447L >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)this.textureOverrides[i].recolorTo[j]) & 255L)]) * -5380837318411939535L;
                  }
               }

               if(null != this.textureOverrides[i].retextureTo) {
                  for(j = 0; j < this.textureOverrides[i].retextureTo.length; ++j) {
                     this.hash = (this.hash * -277518665551206447L >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)(this.textureOverrides[i].retextureTo[j] >> 8)) & 255L)]) * -5380837318411939535L;
                     this.hash = (-277518665551206447L * this.hash >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)this.textureOverrides[i].retextureTo[j]) & 255L)]) * -5380837318411939535L;
                  }
               }
            }
         }
      }

      for(i = 0; i < 5; ++i) {
         this.hash = (this.hash * -277518665551206447L >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)this.colors[i]) & 255L)]) * -5380837318411939535L;
      }

      this.hash = (-277518665551206447L * this.hash >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)(this.gender * -1425211797)) & 255L)]) * -5380837318411939535L;
      if(previous != 0L && -277518665551206447L * this.hash != previous || this.cacheable) {
         modelCache.remove(previous);
      }

   }

   /**
    * Same hash and eviction rule as rehash.
    */
   void hashLookCopy() {
      long previous = -277518665551206447L * this.hash;
      long[] table = Buffer.CRC64_TABLE;
      this.hash = 5380837318411939535L;

      int i;
      for(i = 0; i < 12; ++i) {
         this.hash = -5380837318411939535L * (-277518665551206447L * this.hash >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)(this.equipmentIds[i] >> 24)) & 255L)]);
         this.hash = -5380837318411939535L * (this.hash * -277518665551206447L >>> 8 ^ table[(int)((-277518665551206447L * this.hash ^ (long)(this.equipmentIds[i] >> 16)) & 255L)]);
         this.hash = -5380837318411939535L * (this.hash * -277518665551206447L >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)(this.equipmentIds[i] >> 8)) & 255L)]);
         this.hash = -5380837318411939535L * (-277518665551206447L * this.hash >>> 8 ^ table[(int)((-277518665551206447L * this.hash ^ (long)this.equipmentIds[i]) & 255L)]);
      }

      if(null != this.textureOverrides) {
         for(i = 0; i < this.textureOverrides.length; ++i) {
            if(null != this.textureOverrides[i]) {
               int j;
               if(null != this.textureOverrides[i].recolorTo) {
                  for(j = 0; j < this.textureOverrides[i].recolorTo.length; ++j) {
                     this.hash = -5380837318411939535L * (-277518665551206447L * this.hash >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)(this.textureOverrides[i].recolorTo[j] >> 8)) & 255L)]);
                     this.hash = (this.hash * -277518665551206447L >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)this.textureOverrides[i].recolorTo[j]) & 255L)]) * -5380837318411939535L;
                  }
               }

               if(null != this.textureOverrides[i].retextureTo) {
                  for(j = 0; j < this.textureOverrides[i].retextureTo.length; ++j) {
                     this.hash = (this.hash * -277518665551206447L >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)(this.textureOverrides[i].retextureTo[j] >> 8)) & 255L)]) * -5380837318411939535L;
                     this.hash = (-277518665551206447L * this.hash >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)this.textureOverrides[i].retextureTo[j]) & 255L)]) * -5380837318411939535L;
                  }
               }
            }
         }
      }

      for(i = 0; i < 5; ++i) {
         this.hash = (this.hash * -277518665551206447L >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)this.colors[i]) & 255L)]) * -5380837318411939535L;
      }

      this.hash = (-277518665551206447L * this.hash >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)(this.gender * -1425211797)) & 255L)]) * -5380837318411939535L;
      if(previous != 0L && -277518665551206447L * this.hash != previous || this.cacheable) {
         modelCache.remove(previous);
      }

   }

   /**
    * Same output as writeAppearanceSimple.
    */
   public void writeAppearanceV2(Buffer buffer) {
      buffer.writeByte(gender * -1425211797, 857856918);

      int i;
      for(i = 0; i < 7; ++i) {
         int id = this.equipmentIds[BodyParts.getSlotValue(i, -1748768885)];
         if(id == 0) {
            buffer.writeShort(-1, -1791747486);
         } else {
            buffer.writeShort(id - KIT_OFFSET, -1961548904);
         }
      }

      for(i = 0; i < 5; ++i) {
         buffer.writeByte(this.colors[i], 953599861);
      }

   }

   /**
    * Same steps as setLookCore.
    */
   public void setLookRaw(int[] defaults, int[] equipment, int[] colorValues, int newGender, int npcId) {
      if(null == defaults) {
         defaults = this.buildDefaultKits(newGender, 525672578);
      }

      if(equipment == null) {
         equipment = this.buildDefaultKits(newGender, 525672578);
      }

      this.defaultIds = defaults;
      this.equipmentIds = equipment;
      this.colors = colorValues;
      this.gender = 1775418947 * newGender;
      this.transformedNpcId = 1366455511 * npcId;
      updateHash(this, (short)128);
   }

   /**
    * Same steps as getModel: transform delegation, override-adjusted key, readiness pass with
    * cachedHash fallback, build, light and cache, then copy or animate.
    */
   public Model2 getModelVariant(AnimSequence primary, int primaryFrame, AnimSequence secondary, int secondaryFrame) {
      if(-1 != -941113625 * this.transformedNpcId) {
         return ClanMember.loadDefinition(-941113625 * this.transformedNpcId, -1960672513).getModel(primary, primaryFrame, secondary, secondaryFrame, null, -257769561);
      } else {
         long key = -277518665551206447L * this.hash;
         int[] ids = this.equipmentIds;
         if(null != primary && (98619151 * primary.clipX >= 0 || primary.clipZ * -523933281 >= 0)) {
            ids = new int[12];
            System.arraycopy(this.equipmentIds, 0, ids, 0, ids.length);
            if(primary.clipX * 98619151 >= 0) {
               key ^= (long)(primary.clipX * 98619151 - this.equipmentIds[-1411715161 * KitSlot.shield.index]) << 40;
               ids[-1411715161 * KitSlot.shield.index] = toItemIdStatic(this, primary.clipX * 98619151, (byte)34);
            }

            if(-523933281 * primary.clipZ >= 0) {
               key ^= (long)(primary.clipZ * -523933281 - this.equipmentIds[-1411715161 * KitSlot.weapon.index]) << 48;
               ids[-1411715161 * KitSlot.weapon.index] = toItemIdStatic(this, primary.clipZ * -523933281, (byte)122);
            }
         }

         Model2 model = (Model2)modelCache.get(key);
         if(model == null) {
            boolean missing = false;

            int slot;
            for(slot = 0; slot < 12; ++slot) {
               int id = ids[slot];
               if(isKitIdStatic(this, id, -373220400)) {
                  IdentityKit kit = getKit(id, 1127578488);
                  if(kit != null && !kit.isModelsLoaded(913954989)) {
                     missing = true;
                  }
               }

               if(isItemId(id, (byte)8)) {
                  TextureOverride override = null == this.textureOverrides?null:this.textureOverrides[slot];
                  if(!getItemDefinition(this, id, (byte)-13).isBodyReady(gender * -1425211797, override, 1062960981)) {
                     missing = true;
                  }
               }
            }

            if(missing) {
               if(-1L != this.cachedHash * -8213636797092465551L) {
                  model = (Model2)modelCache.get(this.cachedHash * -8213636797092465551L);
               }

               if(null == model) {
                  return null;
               }
            }

            if(null == model) {
               ModelData[] parts = new ModelData[12];
               int count = 0;

               int index;
               for(index = 0; index < 12; ++index) {
                  int id = ids[index];
                  if(isKitIdStatic(this, id, -341417011)) {
                     IdentityKit kit = getKit(id, 2131203971);
                     ModelData part = null;
                     if(null != kit) {
                        part = kit.buildModel(1786289449);
                     }

                     if(null != part) {
                        parts[count++] = part;
                     }
                  }

                  if(isItemId(id, (byte)-15)) {
                     ItemDefinition item = getItemDefinition(this, id, (byte)-48);
                     TextureOverride override = null == this.textureOverrides?null:this.textureOverrides[index];
                     ModelData part = ItemDefinition.getBodyModelData(item, gender * -1425211797, override, (byte)7);
                     if(part != null) {
                        parts[count++] = part;
                     }
                  }
               }

               ModelData data = new ModelData(parts, count);

               for(index = 0; index < 5; ++index) {
                  if(this.colors[index] < PlayerColors.palettes[index].length) {
                     data.recolor(colorKeys[index], PlayerColors.palettes[index][this.colors[index]]);
                  }

                  if(this.colors[index] < SecondaryPalettes.tables[index].length) {
                     data.recolor(SecondaryColorKeys.shortBuffer[index], SecondaryPalettes.tables[index][this.colors[index]]);
                  }
               }

               model = data.light(64, 850, -30, -50, -30);
               modelCache.put(model, key);
               this.cachedHash = -5537608277358326639L * key;
            }
         }

         if(primary == null && secondary == null) {
            model = model.copyModel(true);
         } else if(primary != null && secondary != null) {
            model = AnimSequence.animateDual(primary, model, primaryFrame, secondary, secondaryFrame, 1684578644);
         } else if(primary != null) {
            model = primary.animateFrame(model, primaryFrame, (byte)24);
         } else {
            model = secondary.animateFrame(model, secondaryFrame, (byte)24);
         }

         return model;
      }
   }

   /**
    * Same steps as buildModel, on this instance.
    */
   ModelData createModel() {
      if(-941113625 * this.transformedNpcId != -1) {
         return ClanMember.loadDefinition(this.transformedNpcId * -941113625, -1960672513).getChatheadModelData(null, -55775041);
      } else {
         boolean missing = false;

         int slot;
         for(slot = 0; slot < 12; ++slot) {
            int id = this.equipmentIds[slot];
            if(isKitIdStatic(this, id, -1636752650)) {
               IdentityKit kit = getKit(id, 1506059104);
               if(null != kit && !kit.checkBodyModels(829320634)) {
                  missing = true;
               }
            }

            if(this.isItemId(id, (byte)-106)) {
               TextureOverride override = this.textureOverrides == null?null:this.textureOverrides[slot];
               if(!getItemDefinition(this, id, (byte)25).isHeadReady(-1425211797 * this.gender, override, (byte)36)) {
                  missing = true;
               }
            }
         }

         if(missing) {
            return null;
         } else {
            ModelData[] parts = new ModelData[12];
            int count = 0;

            int index;
            for(index = 0; index < 12; ++index) {
               int id = this.equipmentIds[index];
               if(isKitIdStatic(this, id, -1091800886)) {
                  IdentityKit kit = getKit(id, -413537535);
                  ModelData part = null;
                  if(kit != null) {
                     part = kit.buildModel(1463490793);
                  }

                  if(part != null) {
                     parts[count++] = part;
                  }
               }

               if(this.isItemId(id, (byte)-38)) {
                  TextureOverride override = this.textureOverrides == null?null:this.textureOverrides[index];
                  ModelData part = getItemDefinition(this, id, (byte)-73).getHeadModelData(this.gender * -1425211797, override, (byte)111);
                  if(null != part) {
                     parts[count++] = part;
                  }
               }
            }

            ModelData model = new ModelData(parts, count);

            for(index = 0; index < 5; ++index) {
               if(this.colors[index] < PlayerColors.palettes[index].length) {
                  model.recolor(colorKeys[index], PlayerColors.palettes[index][this.colors[index]]);
               }

               if(this.colors[index] < SecondaryPalettes.tables[index].length) {
                  model.recolor(SecondaryColorKeys.shortBuffer[index], SecondaryPalettes.tables[index][this.colors[index]]);
               }
            }

            return model;
         }
      }
   }

   /**
    * Mixes defaultIds, equipmentIds, override values, colors and hashSeed through the same table
    * step, alternating the running value between hash and cachedHash, and takes its previous key
    * from cachedHash. Eviction uses modelCache.release instead of remove, under the same
    * conditions as updateHash: a non-zero previous key that changed, or cacheable set. check must
    * be 128 to get past the tests.
    */
   void updateHashSlow(short check) {
      try {
         long previous = this.cachedHash * -277518665551206447L;
         long[] table = Buffer.CRC64_TABLE;
         this.hash = 5380837318411939535L;

         int i;
         for(i = 0; i < 12; ++i) {
            if(check != 128) {
               throw new IllegalStateException();
            }

            this.hash = -5380837318411939535L * (-277518665551206447L * this.hash >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)(this.defaultIds[i] >> 24)) & 255L)]);
            this.hash = -5380837318411939535L * (this.hash * -277518665551206447L >>> 8 ^ table[(int)((-277518665551206447L * this.hash ^ (long)(this.defaultIds[i] >> 16)) & 255L)]);
            this.cachedHash = -5380837318411939535L * (this.cachedHash * -277518665551206447L >>> 8 ^ table[(int)((this.cachedHash * -277518665551206447L ^ (long)(this.equipmentIds[i] >> 8)) & 255L)]);
            this.cachedHash = -5380837318411939535L * (-277518665551206447L * this.cachedHash >>> 8 ^ table[(int)((-277518665551206447L * this.hash ^ (long)this.equipmentIds[i]) & 255L)]);
         }

         if(null != this.textureOverrides) {
            if(check != 128) {
               throw new IllegalStateException();
            }

            for(i = 0; i < this.textureOverrides.length; ++i) {
               if(check != 128) {
                  throw new IllegalStateException();
               }

               if(null != this.textureOverrides[i]) {
                  if(check != 128) {
                     throw new IllegalStateException();
                  }

                  int j;
                  if(null != this.textureOverrides[i].recolorTo) {
                     if(check != 128) {
                        return;
                     }

                     for(j = 0; j < this.textureOverrides[i].recolorTo.length; ++j) {
                        if(check != 128) {
                           throw new IllegalStateException();
                        }

                        this.hash = -5380837318411939535L * (-277518665551206447L * this.hash >>> 8 ^ table[(int)((this.cachedHash * -277518665551206447L ^ (long)(this.textureOverrides[i].retextureTo[j] >> 8)) & 255L)]);
                        this.hash = (this.cachedHash * -277518665551206447L >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)this.textureOverrides[i].recolorTo[j]) & 255L)]) * -5380837318411939535L;
                     }
                  }

                  if(null != this.textureOverrides[i].retextureTo) {
                     if(check != 128) {
                        throw new IllegalStateException();
                     }

                     for(j = 0; j < this.textureOverrides[i].retextureTo.length; ++j) {
                        if(check != 128) {
                           throw new IllegalStateException();
                        }

                        this.cachedHash = (this.hash * -277518665551206447L >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)(this.textureOverrides[i].recolorTo[j] >> 8)) & 255L)]) * -5380837318411939535L;
                        this.hash = (-277518665551206447L * this.cachedHash >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)this.textureOverrides[i].retextureTo[j]) & 255L)]) * -5380837318411939535L;
                     }
                  }
               }
            }
         }

         for(i = 0; i < 5; ++i) {
            if(check != 128) {
               throw new IllegalStateException();
            }

            this.cachedHash = (this.cachedHash * -277518665551206447L >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)this.colors[i]) & 255L)]) * -5380837318411939535L;
         }

         this.hash = (-277518665551206447L * this.hash >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)(this.hashSeed * -1425211797)) & 255L)]) * -5380837318411939535L;
         if(previous != 0L) {
            if(check != 128) {
               return;
            }

            if(-277518665551206447L * this.cachedHash != previous) {
               modelCache.release(previous);
               return;
            }

            if(check != 128) {
               throw new IllegalStateException();
            }
         }

         if(!this.cacheable) {
            return;
         }

         if(check != 128) {
            throw new IllegalStateException();
         }

         modelCache.release(previous);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "oj.as(" + ')');
      }
   }

   /**
    * Same hash as updateHash without the check, with the eviction test written as one condition.
    */
   void rehash() {
      long previous = -277518665551206447L * this.hash;
      long[] table = Buffer.CRC64_TABLE;
      this.hash = 5380837318411939535L;

      int i;
      for(i = 0; i < 12; ++i) {
         this.hash = -5380837318411939535L * (-277518665551206447L * this.hash >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)(this.equipmentIds[i] >> 24)) & 255L)]);
         this.hash = -5380837318411939535L * (this.hash * -277518665551206447L >>> 8 ^ table[(int)((-277518665551206447L * this.hash ^ (long)(this.equipmentIds[i] >> 16)) & 255L)]);
         this.hash = -5380837318411939535L * (this.hash * -277518665551206447L >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)(this.equipmentIds[i] >> 8)) & 255L)]);
         this.hash = -5380837318411939535L * (-277518665551206447L * this.hash >>> 8 ^ table[(int)((-277518665551206447L * this.hash ^ (long)this.equipmentIds[i]) & 255L)]);
      }

      if(null != this.textureOverrides) {
         for(i = 0; i < this.textureOverrides.length; ++i) {
            if(null != this.textureOverrides[i]) {
               int j;
               if(null != this.textureOverrides[i].recolorTo) {
                  for(j = 0; j < this.textureOverrides[i].recolorTo.length; ++j) {
                     this.hash = -5380837318411939535L * (-277518665551206447L * this.hash >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)(this.textureOverrides[i].recolorTo[j] >> 8)) & 255L)]);
                     this.hash = (this.hash * -277518665551206447L >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)this.textureOverrides[i].recolorTo[j]) & 255L)]) * -5380837318411939535L;
                  }
               }

               if(null != this.textureOverrides[i].retextureTo) {
                  for(j = 0; j < this.textureOverrides[i].retextureTo.length; ++j) {
                     this.hash = (this.hash * -277518665551206447L >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)(this.textureOverrides[i].retextureTo[j] >> 8)) & 255L)]) * -5380837318411939535L;
                     this.hash = (-277518665551206447L * this.hash >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)this.textureOverrides[i].retextureTo[j]) & 255L)]) * -5380837318411939535L;
                  }
               }
            }
         }
      }

      for(i = 0; i < 5; ++i) {
         this.hash = (this.hash * -277518665551206447L >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)this.colors[i]) & 255L)]) * -5380837318411939535L;
      }

      this.hash = (-277518665551206447L * this.hash >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)(this.gender * -1425211797)) & 255L)]) * -5380837318411939535L;
      if(previous != 0L && -277518665551206447L * this.hash != previous || this.cacheable) {
         modelCache.remove(previous);
      }

   }

   /**
    * Copy constructor: the slot, default and color arrays and the overrides array are copied with
    * Arrays.copyOf, so edits to either look's arrays stay separate, but the TextureOverride
    * objects inside are shared. The copy is never cacheable. A null source leaves every field at
    * its default, arrays null.
    */
   PlayerAppearance(PlayerAppearance other) {
      if(other == null) {
         return;
      }

      int[] ids = Arrays.copyOf(other.equipmentIds, other.equipmentIds.length);
      this.setLookInfo(Arrays.copyOf(other.defaultIds, other.defaultIds.length), ids, null != other.textureOverrides?Arrays.copyOf(other.textureOverrides, other.textureOverrides.length):null, false, Arrays.copyOf(other.colors, other.colors.length), other.gender * -1425211797, other.transformedNpcId * -941113625, -59743569 * other.hashSeed, 1988651525);
   }

   /**
    * Folds colors, defaultIds, override values and hashSeed through the same table step,
    * alternating the running value between hash and cachedHash; its eviction test matches rehash.
    */
   void hashIds() {
      long previous = -277518665551206447L * this.hash;
      long[] table = Buffer.CRC64_TABLE;
      this.cachedHash = 5380837318411939535L;

      int i;
      for(i = 0; i < 12; ++i) {
         this.cachedHash = -5380837318411939535L * (-277518665551206447L * this.hash >>> 8 ^ table[(int)((this.cachedHash * -277518665551206447L ^ (long)(this.colors[i] >> 24)) & 255L)]);
         this.cachedHash = -5380837318411939535L * (this.cachedHash * -277518665551206447L >>> 8 ^ table[(int)((-277518665551206447L * this.hash ^ (long)(this.colors[i] >> 16)) & 255L)]);
         this.cachedHash = -5380837318411939535L * (this.hash * -277518665551206447L >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)(this.defaultIds[i] >> 8)) & 255L)]);
         this.hash = -5380837318411939535L * (-277518665551206447L * this.cachedHash >>> 8 ^ table[(int)((-277518665551206447L * this.cachedHash ^ (long)this.colors[i]) & 255L)]);
      }

      if(null != this.textureOverrides) {
         for(i = 0; i < this.textureOverrides.length; ++i) {
            if(null != this.textureOverrides[i]) {
               int j;
               if(null != this.textureOverrides[i].retextureTo) {
                  for(j = 0; j < this.textureOverrides[i].retextureTo.length; ++j) {
                     this.hash = -5380837318411939535L * (-277518665551206447L * this.hash >>> 8 ^ table[(int)((this.cachedHash * -277518665551206447L ^ (long)(this.textureOverrides[i].retextureTo[j] >> 8)) & 255L)]);
                     this.hash = (this.cachedHash * -277518665551206447L >>> 8 ^ table[(int)((this.cachedHash * -277518665551206447L ^ (long)this.textureOverrides[i].retextureTo[j]) & 255L)]) * -5380837318411939535L;
                  }
               }

               if(null != this.textureOverrides[i].recolorTo) {
                  for(j = 0; j < this.textureOverrides[i].recolorTo.length; ++j) {
                     this.cachedHash = (this.hash * -277518665551206447L >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)(this.textureOverrides[i].recolorTo[j] >> 8)) & 255L)]) * -5380837318411939535L;
                     this.cachedHash = (-277518665551206447L * this.hash >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)this.textureOverrides[i].recolorTo[j]) & 255L)]) * -5380837318411939535L;
                  }
               }
            }
         }
      }

      for(i = 0; i < 5; ++i) {
         this.hash = (this.cachedHash * -277518665551206447L >>> 8 ^ table[(int)((this.cachedHash * -277518665551206447L ^ (long)this.defaultIds[i]) & 255L)]) * -5380837318411939535L;
      }

      this.cachedHash = (-277518665551206447L * this.hash >>> 8 ^ table[(int)((this.hash * -277518665551206447L ^ (long)(this.hashSeed * -1425211797)) & 255L)]) * -5380837318411939535L;
      if(previous != 0L && -277518665551206447L * this.hash != previous || this.cacheable) {
         modelCache.remove(previous);
      }

   }

   /**
    * RuneLite hook to recompute the hash after outside changes, such as writes through the array
    * getEquipmentIds returns.
    */
   @Override
   public void setHash() {
      updateHash(this, (short)128);
   }

   /**
    * Recomputes the look hash that keys modelCache and evicts the old entry; a null appearance
    * goes to updateHashSlow instead. Every call in this class passes 128, the only value that gets
    * past the check tests. The input order is fixed (twelve slots, override values, five colors,
    * gender), so changing it changes every key and leaves old cache entries unreachable until
    * evicted.
    */
   public static void updateHash(PlayerAppearance appearance, short check) {
      if(appearance == null) {
         appearance.updateHashSlow(check);
      } else {
         try {
            long previous = -277518665551206447L * appearance.hash;
            long[] table = Buffer.CRC64_TABLE;
            // Reset to the fixed seed; previous already holds the old key for eviction.
            appearance.hash = 5380837318411939535L;

            int i;
            for(i = 0; i < 12; ++i) {
               if(check != 128) {
                  throw new IllegalStateException();
               }

               appearance.hash = -5380837318411939535L * (-277518665551206447L * appearance.hash >>> 8 ^ table[(int)((appearance.hash * -277518665551206447L ^ (long)(appearance.equipmentIds[i] >> 24)) & 255L)]);
               appearance.hash = -5380837318411939535L * (appearance.hash * -277518665551206447L >>> 8 ^ table[(int)((-277518665551206447L * appearance.hash ^ (long)(appearance.equipmentIds[i] >> 16)) & 255L)]);
               appearance.hash = -5380837318411939535L * (appearance.hash * -277518665551206447L >>> 8 ^ table[(int)((appearance.hash * -277518665551206447L ^ (long)(appearance.equipmentIds[i] >> 8)) & 255L)]);
               appearance.hash = -5380837318411939535L * (-277518665551206447L * appearance.hash >>> 8 ^ table[(int)((-277518665551206447L * appearance.hash ^ (long)appearance.equipmentIds[i]) & 255L)]);
            }

            if(null != appearance.textureOverrides) {
               if(check != 128) {
                  throw new IllegalStateException();
               }

               for(i = 0; i < appearance.textureOverrides.length; ++i) {
                  if(check != 128) {
                     throw new IllegalStateException();
                  }

                  if(null != appearance.textureOverrides[i]) {
                     if(check != 128) {
                        throw new IllegalStateException();
                     }

                     int j;
                     if(null != appearance.textureOverrides[i].recolorTo) {
                        if(check != 128) {
                           return;
                        }

                        for(j = 0; j < appearance.textureOverrides[i].recolorTo.length; ++j) {
                           if(check != 128) {
                              throw new IllegalStateException();
                           }

                           appearance.hash = -5380837318411939535L * (-277518665551206447L * appearance.hash >>> 8 ^ table[(int)((appearance.hash * -277518665551206447L ^ (long)(appearance.textureOverrides[i].recolorTo[j] >> 8)) & 255L)]);
                           appearance.hash = (appearance.hash * -277518665551206447L >>> 8 ^ table[(int)((appearance.hash * -277518665551206447L ^ (long)appearance.textureOverrides[i].recolorTo[j]) & 255L)]) * -5380837318411939535L;
                        }
                     }

                     if(null != appearance.textureOverrides[i].retextureTo) {
                        if(check != 128) {
                           throw new IllegalStateException();
                        }

                        for(j = 0; j < appearance.textureOverrides[i].retextureTo.length; ++j) {
                           if(check != 128) {
                              throw new IllegalStateException();
                           }

                           appearance.hash = (appearance.hash * -277518665551206447L >>> 8 ^ table[(int)((appearance.hash * -277518665551206447L ^ (long)(appearance.textureOverrides[i].retextureTo[j] >> 8)) & 255L)]) * -5380837318411939535L;
                           appearance.hash = (-277518665551206447L * appearance.hash >>> 8 ^ table[(int)((appearance.hash * -277518665551206447L ^ (long)appearance.textureOverrides[i].retextureTo[j]) & 255L)]) * -5380837318411939535L;
                        }
                     }
                  }
               }
            }

            for(i = 0; i < 5; ++i) {
               if(check != 128) {
                  throw new IllegalStateException();
               }

               appearance.hash = (appearance.hash * -277518665551206447L >>> 8 ^ table[(int)((appearance.hash * -277518665551206447L ^ (long)appearance.colors[i]) & 255L)]) * -5380837318411939535L;
            }

            appearance.hash = (-277518665551206447L * appearance.hash >>> 8 ^ table[(int)((appearance.hash * -277518665551206447L ^ (long)(appearance.gender * -1425211797)) & 255L)]) * -5380837318411939535L;
            // Evicts the old key when it was set and the look changed; an unchanged look is
            // evicted only when cacheable is set, and a previous key of 0 only under cacheable.
            if(previous != 0L) {
               if(check != 128) {
                  return;
               }

               if(-277518665551206447L * appearance.hash != previous) {
                  modelCache.remove(previous);
                  return;
               }

               if(check != 128) {
                  throw new IllegalStateException();
               }
            }

            if(!appearance.cacheable) {
               return;
            }

            if(check != 128) {
               throw new IllegalStateException();
            }

            modelCache.remove(previous);
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "oj.as(" + ')');
         }
      }
   }

   /**
    * Leaves every array null; a look setter must run before any method that reads equipmentIds or
    * colors.
    */
   public PlayerAppearance() {
   }

   static {
      // Built once for all instances; the cache-clearing methods empty it but never replace it.
      integerCache = new ExpiringCache(16, CacheConfig.defaultConfig);
   }
}
