/*
 * Holds eight instance fields that can be copied wholesale from another instance, and also hosts a
 * static parser that applies one NPC update packet to the renderer's NPC table. The parser runs in
 * a fixed order: client.preUpdateNpcs, two calls that read state and record which NPCs changed, a
 * per-NPC loop that decodes bit-flagged update blocks, a pass over removed NPCs, a check that the
 * whole packet was consumed, and finally client.postUpdateNpcs. The buffer is read strictly in
 * sequence, so every block must be read, or skipped by reading, in exactly the order the sender
 * wrote it. Any RuntimeException inside the parser or the copy helper is rethrown through
 * ErrorWrapper.wrapError with a short location tag.
 */
package unnamed;

public class PlayerSyncState {

   int offsetX;
   int offsetY;
   int speed;
   int angle;
   SoundEffect anchor;
   int width;
   int height;
   boolean visible;
   /**
    * Static, so none of the copy methods touch it; it is shared by every instance.
    */
   public static String label;
   
   /**
    * Copies all eight instance fields from other by delegating to copyFromGuarded, so any failure
    * comes back wrapped rather than raw.
    */
   public void copyFrom(PlayerSyncState other) {
      this.copyFromGuarded(other, -178298729);
   }

   /**
    * Package-private, so instances can only be created from within this package.
    */
   PlayerSyncState() {
   }

   /**
    * Assigns each of the eight instance fields from other; anchor is a reference, so both
    * instances then share the same SoundEffect object. A null other makes the first read throw,
    * and that exception is wrapped below; the guard argument is not read.
    */
   void copyFromGuarded(PlayerSyncState other, int guard) {
      try {
         this.speed = 1 * other.speed;
         this.anchor = other.anchor;
         this.angle = 1 * other.angle;
         this.height = other.height * 1;
         this.offsetX = other.offsetX * 1;
         this.width = 1 * other.width;
         this.offsetY = 1 * other.offsetY;
         this.visible = other.visible;
      } catch (RuntimeException e) {
         // The tag passed here marks this method as the failure site in the wrapped error.
         throw ErrorWrapper.wrapError(e, "uv.ac(" + ')');
      }
   }

   /**
    * Performs the same eight assignments as copyFromGuarded but without the try block, so a null
    * other surfaces as an unwrapped NullPointerException.
    */
   void copyFields(PlayerSyncState other) {
      this.speed = other.speed * 1;
      this.anchor = other.anchor;
      this.angle = 1 * other.angle;
      this.height = other.height * 1;
      this.offsetX = other.offsetX * 1;
      this.width = 1 * other.width;
      this.offsetY = 1 * other.offsetY;
      this.visible = other.visible;
   }

   /**
    * Decodes the NPC update section of the packet in buffer and applies it to the Npc objects held
    * in renderer.npcs. Each updated NPC starts with a one- to three-byte flag mask, and each set
    * bit is followed by the data for one block type. The method ends by checking that the buffer
    * position equals the packet length.
    */
   static final void readNpcUpdates(Renderer renderer, boolean extended, PacketBuffer2 buffer, int flag) {
      // Called before the try block, so an exception thrown here is not wrapped with this method's
      // tag.
      client.preUpdateNpcs(renderer, extended, buffer);

      try {
         // Both counts start at zero here, so the loops below handle only the indices recorded by
         // the two calls that follow.
         client.removedCount = 0;
         client.updatedCount = 0;
         PathGrid.readState(renderer, buffer, 1969914280);
         ClanChat.readUpdates(renderer, extended, buffer, 436141799);

         // Visits each NPC recorded as updated; its index is looked up in renderer.npcs, and the
         // block data for it follows directly in the buffer.
         for (int i = 0; i < client.updatedCount * -2031647717; i++) {
            if (flag == -1368859201) {
               throw new IllegalStateException();
            }

            int updateMask = client.updatedIndices[i];
            Npc npc = (Npc) renderer.npcs
                  .get(updateMask);
            // Each set bit of the mask selects one update block read below
            int mask = buffer.readUnsignedByte(851395724);
            if ((mask & 32) != 0) {
               if (flag == -1368859201) {
                  throw new IllegalStateException();
               }

               // Bit 32 means a second mask byte follows, added as bits 8 to 15. For example, a
               // first byte of 33 and a second byte of 1 give 33 + 256 = 289.
               mask += buffer.readUnsignedByte(978841362) << 8;
            }

            if (0 != (mask & 256)) {
               if (flag == -1368859201) {
                  throw new IllegalStateException();
               }

               // Bit 256 belongs to the second byte, so a third byte is only possible once the
               // second was read; it supplies bits 16 to 23, which cover the 65536, 131072, 262144
               // and 524288 blocks.
               mask += buffer.readUnsignedByte(1533841082) << 16;
            }

            // The blocks below are checked in the order the stream carries them, not in bit order;
            // reordering them would misread every later byte.
            if (0 != (mask & 4096)) {
               if (flag == -1368859201) {
                  client.postUpdateNpcs(renderer, extended, buffer);

                  return;
               }

               // The four signed offsets are read with different byte transforms and stored in the
               // exactMove fields; they are offsets, not absolute positions, until the NPC's first
               // path tile is added further down.
               npc.exactMoveStartX = buffer.readByteAdd((byte) -13) * -1053071641;
               npc.exactMoveStartY = BufferUtil.readByteInverse(buffer, 598219803) * 695697935;
               npc.exactMoveEndX = buffer.readByteAdd((byte) -5) * -647436443;
               npc.exactMoveEndY = buffer.readByteNeg(-1015530770) * -825055949;
               // Both cycle values arrive relative to client.cycle and are turned into absolute
               // cycles by adding the current cycle.
               npc.exactMoveStartCycle = (buffer.readUnsignedShort((byte) 20) + client.cycle * 1224452417) * 1568446397;
               npc.exactMoveEndCycle = (BufferUtil.readUnsignedShortAddLE(buffer, -313293080) + client.cycle * 1224452417) * 335053473;
               npc.exactMoveDirection = buffer.readUnsignedShortAdd(-986513430) * -548284813;
               // Clearing both path lengths discards any queued walking path for the NPC while
               // this exact move applies.
               npc.pathLength = 0;
               npc.sequencePathLength = 0;
               // The offsets are anchored to pathX[0] and pathY[0], the NPC's current first path
               // tile, which the path reset above leaves in place.
               npc.exactMoveStartX += npc.pathX[0] * -1053071641;
               npc.exactMoveStartY += 695697935 * npc.pathY[0];
               npc.exactMoveEndX += npc.pathX[0] * -647436443;
               npc.exactMoveEndY += -825055949 * npc.pathY[0];
            }

            if (0 != (mask & 4)) {
               if (flag == -1368859201) {
                  throw new IllegalStateException();
               }

               // This block's short and int are read and thrown away, only to keep the buffer
               // position in step.
               buffer.readUnsignedShort((byte) 20);
               buffer.readIntMiddle(-2118215129);
            }

            if ((mask & 8192) != 0) {
               // A single unsigned byte goes straight to applyMaskByte with no further decoding.
               npc.applyMaskByte(buffer.readUnsignedByte(972774432), -1858640184);
            }

            if ((mask & 64) != 0) {
               if (flag == -1368859201) {
                  throw new IllegalStateException();
               }

               // The new definition id is a little-endian short. It is stored both through
               // setDefinition and in the definition field, and NpcHooks is told afterwards.
               // Because this block comes before the 2048 and 16384 blocks, those blocks size
               // their arrays from the new definition.
               Helpers op = ClanMember.loadDefinition(
                     buffer.readUnsignedShortLE((byte) 74), -1960672513);
               npc.setDefinition(op);
               npc.definition = op;
               NpcHooks.onDefinitionChanged(npc, 1734082640);
            }

            if ((mask & 2048) != 0) {
               if (flag == -1368859201) {
                  throw new IllegalStateException();
               }

               int modelFlags = buffer.readUnsignedByte(1540444611);
               // Bit 1 of modelFlags removes any model override and no other sub-fields are read;
               // otherwise bits 2, 4, 8 and 16 each add one optional part.
               if ((modelFlags & 1) == 1) {
                  if (flag == -1368859201) {
                     throw new IllegalStateException();
                  }

                  npc.clearModelOverride(-1494263836);
               } else {
                  int[] models = null;
                  if ((modelFlags & 2) == 2) {
                     if (flag == -1368859201) {
                        throw new IllegalStateException();
                     }

                     // The model count is one byte, so at most 255 model ids follow.
                     models = new int[buffer.readUnsignedByteNeg((byte) 8)];

                     for (int index = 0; index < models.length; index++) {
                        if (flag == -1368859201) {
                           throw new IllegalStateException();
                        }

                        int modelId = BufferUtil.readUnsignedShortAddLE(buffer, -373141537);
                        // The unsigned value 65535 means no model in that position and is stored
                        // as -1.
                        if (modelId == 65535) {
                           if (flag == -1368859201) {
                              client.postUpdateNpcs(renderer, extended, buffer);

                              return;
                           }

                           modelId = -1;
                        }

                        models[index] = modelId;
                     }
                  }

                  short[] recolors = null;
                  if (4 == (modelFlags & 4)) {
                     if (flag == -1368859201) {
                        throw new IllegalStateException();
                     }

                     int count = 0;
                     // The count of recolor values is not in the stream: it equals the length of
                     // the current definition's recolorFrom array, or zero when that array is
                     // null, in which case nothing is read. The sender and receiver must therefore
                     // agree on the definition.
                     if (null != npc.definition.recolorFrom) {
                        if (flag == -1368859201) {
                           throw new IllegalStateException();
                        }

                        count = npc.definition.recolorFrom.length;
                     }

                     // The unsigned short is narrowed to short, so values above 32767 are stored
                     // as negative numbers with the same 16 bits.
                     recolors = new short[count];

                     for (int index = 0; index < recolors.length; index++) {
                        recolors[index] = (short) buffer.readUnsignedShortLE((byte) 77);
                     }
                  }

                  short[] retextures = null;
                  if ((modelFlags & 8) == 8) {
                     if (flag == -1368859201) {
                        throw new IllegalStateException();
                     }

                     int count = 0;
                     // Retexture values are sized the same way, from retextureFrom of the current
                     // definition.
                     if (null != npc.definition.retextureFrom) {
                        if (flag == -1368859201) {
                           throw new IllegalStateException();
                        }

                        count = npc.definition.retextureFrom.length;
                     }

                     retextures = new short[count];

                     for (int index = 0; index < retextures.length; index++) {
                        if (flag == -1368859201) {
                           throw new IllegalStateException();
                        }

                        retextures[index] = (short) buffer.readUnsignedShort((byte) 20);
                     }
                  }

                  boolean overrideFlag = false;
                  // Bit 16 adds one byte, and only the value 1 counts as true; any other value
                  // leaves the flag false.
                  if (0 != (modelFlags & 16)) {
                     boolean flagValue;
                     if (buffer.readUnsignedByte(1756991823) == 1) {
                        if (flag == -1368859201) {
                           client.postUpdateNpcs(renderer, extended, buffer);

                           return;
                        }

                        flagValue = true;
                     } else {
                        flagValue = false;
                     }

                     overrideFlag = flagValue;
                  }

                  // Each new override gets a fresh id derived from Npc.modelOverrideCounter, which
                  // this statement changes. Parts not sent stay null in the override data.
                  npc.setModelOverride(
                        new NpcOverrideData((Npc.modelOverrideCounter -= 871161821) * -397504629 - 1,
                              models, recolors, retextures, overrideFlag),
                        (byte) -87);
               }
            }

            if (0 != (mask & 1024)) {

               // The string is read in full before applyText is called, so the buffer advances
               // even if applyText ignores it.
               Npc.applyText(npc,
                     buffer.readString(1400431138), 1843698214);
            }

            // The 0x8000 bit lives in the second mask byte and carries a timed tint.
            if (0 != (mask & '\u8000')) {
               if (flag == -1368859201) {
                  throw new IllegalStateException();
               }

               // Start and end cycles are both sent relative to client.cycle, each with its own
               // short encoding, and become absolute by adding the current cycle.
               npc.tintStart = (1224452417 * client.cycle
                     + BufferUtil.readUnsignedShortAddLE(buffer, 937409926))
                     * -59940015;
               npc.tintEnd = (client.cycle * 1224452417
                     + buffer.readUnsignedShortLE((byte) 85))
                     * 179802195;
               // The four tint bytes use four different byte transforms, so their read order and
               // methods must match the sender exactly.
               byte hue = buffer.readByteNeg(-1015530770);
               byte saturation = buffer.readByteSub(-1403746991);
               byte lightness = buffer.readByteAdd((byte) -56);
               byte amount = (byte) buffer.readUnsignedByteSub(939616287);
               Tints.apply(npc.tint, hue, saturation, lightness,
                     amount);
            }

            if (0 != (mask & 1)) {
               if (flag == -1368859201) {
                  throw new IllegalStateException();
               }

               // The animation block starts with the sequence id; 65535 means stop or no sequence
               // and becomes -1.
               int sequenceId = buffer.readUnsignedShort((byte) 20);
               if (sequenceId == 65535) {
                  if (flag == -1368859201) {
                     client.postUpdateNpcs(renderer, extended, buffer);

                     return;
                  }

                  sequenceId = -1;
               }

               // The start delay is read before anything is decided, so the buffer advances the
               // same way whichever branch is taken.
               int delay = buffer.readUnsignedByteSub(1740203853);
               AnimSequence currentSequence = npc.animation
                     .getSequence(412365414);
               // When the same non-empty sequence is sent again, the running sequence's
               // restartMode decides what happens instead of starting it over.
               if (sequenceId == npc.getSequenceId(1973302059) && sequenceId != -1) {
                  if (flag == -1368859201) {
                     client.postUpdateNpcs(renderer, extended, buffer);

                     return;
                  }

                  int replayMode = -1355005895 * currentSequence.restartMode;
                  // Mode 1 restarts the animation and sets the new delay; mode 2 only clears the
                  // delay; any other mode leaves the running animation as it is.
                  if (1 == replayMode) {
                     if (flag == -1368859201) {
                        client.postUpdateNpcs(renderer, extended, buffer);

                        return;
                     }

                     npc.animation.reset(-2014265450);
                     npc.sequenceDelay = delay * 1971940693;
                  }

                  if (replayMode == 2) {
                     if (flag == -1368859201) {
                        throw new IllegalStateException();
                     }

                     npc.animation.clearDelay(1292229013);
                  }
               } else {
                  // A -1 id always gets applied, which stops the current animation.
                  boolean start = -1 == sequenceId;
                  if (!start) {
                     if (flag == -1368859201) {
                        throw new IllegalStateException();
                     }

                     boolean active = npc.animation
                           .hasSequence(1017937380);
                     if (active) {
                        if (flag == -1368859201) {
                           throw new IllegalStateException();
                        }

                        AnimSequence nextSequence = ScreenMode.loadObjectDef(sequenceId, -822478762);
                        // While another sequence is playing, the new one replaces it only if its
                        // secondaryId is at least as high. For example, a new value of 5 against a
                        // current 3 starts it, and 2 against 3 is dropped.
                        start = 340980301 * nextSequence.secondaryId >= 340980301 * currentSequence.secondaryId;
                        if (start && flag == -1368859201) {
                           throw new IllegalStateException();
                        }
                     } else {
                        // With nothing playing, any valid id starts at once.
                        start = true;
                     }
                  }

                  if (start) {
                     AnimationState.setAnimationSafe(npc.animation, sequenceId, (byte) -26);
                     npc.animation.reset(241599683);
                     npc.sequenceDelay = 1971940693 * delay;
                     // The current path length is saved with the started sequence.
                     npc.sequencePathLength = npc.pathLength * 264174933;
                  }
               }
            }

            if ((mask & 16) != 0) {
               if (flag == -1368859201) {
                  client.postUpdateNpcs(renderer, extended, buffer);

                  return;
               }

               // The new overhead text is set, a change hook runs, and a fixed display duration is
               // stored.
               npc.overheadText = buffer.readString(1400431138);
               npc.onOverheadTextChanged(-1);
               npc.overheadTextCyclesRemaining = -1075209572;
            }

            if ((mask & 65536) != 0) {
               if (flag == -1368859201) {
                  throw new IllegalStateException();
               }

               // A count byte comes first; each graphic then takes one byte for the slot, one
               // short for the id and one packed int.
               int graphicCount = buffer.readUnsignedByteNeg((byte) -36);

               for (int index = 0; index < graphicCount; index++) {
                  if (flag == -1368859201) {
                     throw new IllegalStateException();
                  }

                  int slot = buffer.readUnsignedByte(1661036716);
                  int graphicId = buffer.readUnsignedShortAdd(-986513430);
                  int packed = buffer.readInt((short) -9593);
                  // The high 16 bits give the height and the low 16 bits the delay. For example,
                  // 0x00640005 gives height 100 and delay 5; because the shift is arithmetic, a
                  // set top bit makes the height negative.
                  int height = packed >> 16;
                  int graphicDelay = packed & 65535;
                  npc.addGraphic(slot, graphicId, height, graphicDelay, -1967925484);
               }
            }

            if (0 != (mask & 131072)) {
               if (flag == -1368859201) {
                  client.postUpdateNpcs(renderer, extended, buffer);

                  return;
               }

               // The facing value is an unsigned short; a following byte equal to 1 sets
               // instantTurn, and any other byte clears it.
               npc.faceDirection = buffer.readUnsignedShortAdd(-986513430)
                     * 958253403;
               boolean statusFlag;
               if (buffer.readUnsignedByte(1852854482) == 1) {
                  if (flag == -1368859201) {
                     throw new IllegalStateException();
                  }

                  statusFlag = true;
               } else {
                  statusFlag = false;
               }

               npc.instantTurn = statusFlag;
            }

            if (0 != (mask & 128)) {
               if (flag == -1368859201) {
                  throw new IllegalStateException();
               }

               // The hit and health-bar block holds two lists, each with its own count byte, and
               // both lists are always read in this order.
               int hitSplatCount = buffer.readUnsignedByteSub(-1962678978);
               if (hitSplatCount > 0) {
                  if (flag == -1368859201) {
                     throw new IllegalStateException();
                  }

                  for (int index = 0; index < hitSplatCount; index++) {
                     if (flag == -1368859201) {
                        client.postUpdateNpcs(renderer, extended, buffer);

                        return;
                     }

                     int secondType = -1;
                     int value = -1;
                     int secondValue = -1;
                     int type = buffer.readShortSmart(1926344177);
                     // The type 32767 marks the extended form with two type and value pairs, all
                     // read as short smarts.
                     if (32767 == type) {
                        if (flag == -1368859201) {
                           client.postUpdateNpcs(renderer, extended, buffer);

                           return;
                        }

                        type = buffer.readShortSmart(1508814613);
                        value = buffer.readShortSmart(1904968438);
                        secondType = buffer.readShortSmart(1796334492);
                        secondValue = buffer.readShortSmart(2078966985);
                     } else if (type != '\u7ffe') {
                        if (flag == -1368859201) {
                           throw new IllegalStateException();
                        }

                        value = buffer.readShortSmart(2043743998);
                     } else {
                        type = -1;
                     }

                     // Every hit entry ends with a delay, whatever its form, and is added at the
                     // current client.cycle.
                     int hitSplatDelay = buffer
                           .readShortSmart(1850672230);
                     Mover.addHit(npc, type,
                           value, secondType, secondValue,
                           1224452417 * client.cycle,
                           hitSplatDelay, -1182921570);
                  }
               }

               int healthBarCount = buffer.readUnsignedByteNeg((byte) 35);
               if (healthBarCount > 0) {
                  if (flag == -1368859201) {
                     throw new IllegalStateException();
                  }

                  for (int index = 0; index < healthBarCount; index++) {
                     int barId = buffer.readShortSmart(1629473496);
                     int cycleSpan = buffer.readShortSmart(1428188041);
                     // A cycleSpan of 32767 removes the bar; any other value adds or updates it
                     // using a delay and a starting health byte.
                     if (cycleSpan != 32767) {
                        if (flag == -1368859201) {
                           throw new IllegalStateException();
                        }

                        int barDelay = buffer
                              .readShortSmart(1815698840);
                        int health = buffer.readUnsignedByteNeg((byte) -97);
                        int targetHealth;
                        // A second health byte is sent only when cycleSpan is above zero;
                        // otherwise the target equals the starting health, so no change over time.
                        if (cycleSpan > 0) {
                           if (flag == -1368859201) {
                              throw new IllegalStateException();
                           }

                           targetHealth = buffer.readUnsignedByte(1683102823);
                        } else {
                           targetHealth = health;
                        }

                        Mover.addStatusBar(npc, barId,
                              client.cycle
                                    * 1224452417,
                              cycleSpan, barDelay, health, targetHealth,
                              16711935);
                     } else {
                        Mover.removeStatusBar(npc, barId, (byte) 14);
                     }
                  }
               }
            }

            if (0 != (mask & 512)) {
               if (flag == -1368859201) {
                  throw new IllegalStateException();
               }

               // The level override is a full four-byte int.
               npc.levelOverride = buffer.readInt((short) -31590)
                     * 628983795;
            }

            if ((mask & 16384) != 0) {
               if (flag == -1368859201) {
                  throw new IllegalStateException();
               }

               // This head-override block follows the same layout as the model-override block
               // (clear bit, models, recolors, retextures, flag) but uses different read methods
               // for several fields.
               int headFlags = buffer.readUnsignedByte(1673380468);
               if ((headFlags & 1) == 1) {
                  if (flag == -1368859201) {
                     throw new IllegalStateException();
                  }

                  npc.clearHeadOverride(-1594167872);
               } else {
                  int[] headModels = null;
                  if (2 == (headFlags & 2)) {
                     // Head model ids use the same rule as model ids: 65535 means none and becomes
                     // -1.
                     headModels = new int[buffer.readUnsignedByteSub(-711404294)];

                     for (int index = 0; index < headModels.length; index++) {
                        if (flag == -1368859201) {
                           throw new IllegalStateException();
                        }

                        int modelId = buffer.readUnsignedShortAdd(-986513430);
                        if (modelId == 65535) {
                           if (flag == -1368859201) {
                              throw new IllegalStateException();
                           }

                           modelId = -1;
                        }

                        headModels[index] = modelId;
                     }
                  }

                  short[] headRecolors = null;
                  if ((headFlags & 4) == 4) {
                     if (flag == -1368859201) {
                        throw new IllegalStateException();
                     }

                     int count = 0;
                     // As above, the count comes from the current definition's recolorFrom length,
                     // not from the stream.
                     if (npc.definition.recolorFrom != null) {
                        if (flag == -1368859201) {
                           client.postUpdateNpcs(renderer, extended, buffer);

                           return;
                        }

                        count = npc.definition.recolorFrom.length;
                     }

                     headRecolors = new short[count];

                     for (int index = 0; index < headRecolors.length; index++) {
                        if (flag == -1368859201) {
                           throw new IllegalStateException();
                        }

                        headRecolors[index] = (short) buffer.readUnsignedShortAdd(-986513430);
                     }
                  }

                  short[] headRetextures = null;
                  if (8 == (headFlags & 8)) {
                     if (flag == -1368859201) {
                        client.postUpdateNpcs(renderer, extended, buffer);

                        return;
                     }

                     int count = 0;
                     if (null != npc.definition.retextureFrom) {
                        count = npc.definition.retextureFrom.length;
                     }

                     headRetextures = new short[count];

                     for (int index = 0; index < headRetextures.length; index++) {
                        if (flag == -1368859201) {
                           client.postUpdateNpcs(renderer, extended, buffer);

                           return;
                        }

                        headRetextures[index] = (short) BufferUtil.readUnsignedShortAddLE(buffer, 270877015);
                     }
                  }

                  boolean headFlag = false;
                  if ((headFlags & 16) != 0) {
                     if (flag == -1368859201) {
                        throw new IllegalStateException();
                     }

                     // Only the value 1 counts as true here.
                     headFlag = buffer.readUnsignedByteAdd((byte) 23) == 1;
                  }

                  // The override id comes from a separate counter, Npc.headOverrideCounter, which
                  // this statement changes.
                  long overrideId = (Npc.headOverrideCounter -= 1738364165) * -259731405
                        - 1;
                  npc.setHeadOverride(new NpcOverrideData(overrideId, headModels, headRecolors, headRetextures,
                        headFlag), (byte) 114);
               }
            }

            if ((mask & 8) != 0) {
               if (flag == -1368859201) {
                  throw new IllegalStateException();
               }

               // The target index is 24 bits: a little-endian short for the low 16 bits, then one
               // byte added as bits 16 to 23. onInteractingChanged runs after each step, so
               // listeners also see the partial value.
               npc.targetIndex = BufferUtil
                     .readUnsignedShortAddLE(buffer, -1448868910) * 1996346275;
               npc.onInteractingChanged(-1);
               npc.targetIndex += (buffer.readUnsignedByteNeg((byte) -15) << 16)
                     * 1996346275;
               npc.onInteractingChanged(-1);
               // The all-ones 24-bit value 16777215 is treated as a special case: the field is
               // reset to a fixed value and the hook runs a third time.
               if (16777215 == npc.targetIndex * 1522989067) {
                  if (flag == -1368859201) {
                     throw new IllegalStateException();
                  }

                  npc.targetIndex = -1996346275;
                  npc.onInteractingChanged(-1);
               }
            }

            if ((mask & 262144) != 0) {
               if (flag == -1368859201) {
                  throw new IllegalStateException();
               }

               // The animation-set block uses a 15-bit mask. Each bit from 1 to 16384 picks either
               // a short from the stream or the matching default from the definition for one
               // field, read in increasing bit order.
               int animationFlags = buffer.readUnsignedShortSub(-1799361098);
               int idle;
               if ((animationFlags & 1) != 0) {
                  if (flag == -1368859201) {
                     client.postUpdateNpcs(renderer, extended, buffer);

                     return;
                  }

                  idle = buffer.readUnsignedShortLE((byte) 57);
               } else {
                  idle = 779851975 * npc.definition.idleAnimation;
               }

               // Each value is stored one field further along the chain: the bit 1 value goes to
               // turnLeftSequence, bit 2 to turnRightSequence, and so on until bit 16384 sets
               // idleSequence.
               npc.turnLeftSequence = idle * 477907455;
               int turnLeft;
               if ((animationFlags & 2) != 0) {
                  if (flag == -1368859201) {
                     client.postUpdateNpcs(renderer, extended, buffer);

                     return;
                  }

                  turnLeft = buffer.readUnsignedShort((byte) 20);
               } else {
                  turnLeft = npc.definition.turnLeftAnimation * 212706689;
               }

               npc.turnRightSequence = turnLeft * -1110099011;
               int turnRight;
               if ((animationFlags & 4) != 0) {
                  turnRight = buffer.readUnsignedShortAdd(-986513430);
               } else {
                  turnRight = 1614255837
                        * npc.definition.turnRightAnimation;
               }

               npc.walkSequence = turnRight * -288798677;
               int walk;
               if (0 != (animationFlags & 8)) {
                  walk = buffer.readUnsignedShort((byte) 20);
               } else {
                  walk = 109040827 * npc.definition.walkAnimation;
               }

               npc.walkBackSequence = walk * -71793935;
               int walkBack;
               if ((animationFlags & 16) != 0) {
                  if (flag == -1368859201) {
                     throw new IllegalStateException();
                  }

                  walkBack = buffer.readUnsignedShortLE((byte) 85);
               } else {
                  walkBack = npc.definition.walkBackAnimation * 825444607;
               }

               npc.walkLeftSequence = walkBack * 10780783;
               int walkLeft;
               if ((animationFlags & 32) != 0) {
                  walkLeft = buffer.readUnsignedShortAdd(-986513430);
               } else {
                  walkLeft = 607178883 * npc.definition.walkLeftAnimation;
               }

               npc.walkRightSequence = walkLeft * 340770135;
               int walkRight;
               if (0 != (animationFlags & 64)) {
                  if (flag == -1368859201) {
                     throw new IllegalStateException();
                  }

                  walkRight = BufferUtil.readUnsignedShortAddLE(buffer, -705997687);
               } else {
                  walkRight = 265164351 * npc.definition.walkRightAnimation;
               }

               npc.runSequence = walkRight * 123100233;
               int run;
               if ((animationFlags & 128) != 0) {
                  if (flag == -1368859201) {
                     throw new IllegalStateException();
                  }

                  run = buffer.readUnsignedShort((byte) 20);
               } else {
                  run = 2077327355
                        * npc.definition.runAnimation;
               }

               npc.runBackSequence = run * -473388357;
               int runBack;
               if (0 != (animationFlags & 256)) {
                  if (flag == -1368859201) {
                     throw new IllegalStateException();
                  }

                  runBack = buffer.readUnsignedShort((byte) 20);
               } else {
                  runBack = npc.definition.runBackAnimation * -897339007;
               }

               npc.runLeftSequence = runBack * -928507587;
               int runLeft;
               if (0 != (animationFlags & 512)) {
                  if (flag == -1368859201) {
                     throw new IllegalStateException();
                  }

                  runLeft = buffer.readUnsignedShort((byte) 20);
               } else {
                  runLeft = -1961668809
                        * npc.definition.runLeftAnimation;
               }

               npc.runRightSequence = runLeft * -576184123;
               int runRight;
               if (0 != (animationFlags & 1024)) {
                  if (flag == -1368859201) {
                     client.postUpdateNpcs(renderer, extended, buffer);

                     return;
                  }

                  runRight = buffer.readUnsignedShortAdd(-986513430);
               } else {
                  runRight = -1300129257
                        * npc.definition.runRightAnimation;
               }

               npc.crawlSequence = runRight * -1527956029;
               int crawl;
               if (0 != (animationFlags & 2048)) {
                  if (flag == -1368859201) {
                     throw new IllegalStateException();
                  }

                  crawl = BufferUtil.readUnsignedShortAddLE(buffer, -1826798108);
               } else {
                  crawl = 1685743697
                        * npc.definition.crawlAnimation;
               }

               npc.crawlBackSequence = crawl * 1958513407;
               int crawlBack;
               if (0 != (animationFlags & 4096)) {
                  if (flag == -1368859201) {
                     client.postUpdateNpcs(renderer, extended, buffer);

                     return;
                  }

                  crawlBack = buffer.readUnsignedShortLE((byte) 55);
               } else {
                  crawlBack = -1639084981
                        * npc.definition.crawlBackAnimation;
               }

               npc.crawlLeftSequence = crawlBack * -906303101;
               int crawlLeft;
               if (0 != (animationFlags & 8192)) {
                  if (flag == -1368859201) {
                     throw new IllegalStateException();
                  }

                  crawlLeft = buffer.readUnsignedShortLE((byte) 105);
               } else {
                  crawlLeft = 1666277147
                        * npc.definition.crawlLeftAnimation;
               }

               npc.crawlRightSequence = crawlLeft * 1328535603;
               int crawlRight;
               if (0 != (animationFlags & 16384)) {
                  if (flag == -1368859201) {
                     throw new IllegalStateException();
                  }

                  crawlRight = buffer.readUnsignedShortLE((byte) 73);
               } else {
                  crawlRight = 318249871 * npc.definition.crawlRightAnimation;
               }

               npc.idleSequence = crawlRight * -1414801685;
            }

            if (0 != (mask & 524288)) {
               if (flag == -1368859201) {
                  throw new IllegalStateException();
               }

               // A zero slot mask clears all slot overrides; otherwise each of the eight low bits
               // marks one slot whose data follows.
               int slotMask = buffer.readUnsignedByteAdd((byte) 39);
               if (0 == slotMask) {
                  if (flag == -1368859201) {
                     client.postUpdateNpcs(renderer, extended, buffer);

                     return;
                  }

                  npc.clearSlotOverrides(1311930779);
               } else {
                  // Slots whose bit is clear get -1 for both id and color. For example, mask 5
                  // reads data only for slots 0 and 2.
                  int[] slotIds = new int[8];
                  short[] slotColors = new short[8];

                  for (int slot = 0; slot < 8; slot++) {
                     if (flag == -1368859201) {
                        throw new IllegalStateException();
                     }

                     if ((slotMask & 1 << slot) != 0) {
                        if (flag == -1368859201) {
                           throw new IllegalStateException();
                        }

                        // A set slot carries a little-endian int id followed by a little-endian
                        // short color.
                        slotIds[slot] = buffer
                              .readIntLE(1757576077);
                        slotColors[slot] = (short) BufferUtil.readShortLE(buffer, -1320203232);
                     } else {
                        slotIds[slot] = -1;
                        slotColors[slot] = -1;
                     }
                  }

                  npc.setSlotOverrides(slotIds, slotColors,
                        -1682285625);
               }
            }

            if ((mask & 2) != 0) {
               if (flag == -1368859201) {
                  throw new IllegalStateException();
               }

               // This block's short, short and byte are read and thrown away to keep the buffer
               // aligned.
               buffer.readUnsignedShortLE((byte) 80);
               buffer.readUnsignedShort((byte) 20);
               buffer.readUnsignedByte(520721936);
            }
         }

         // After all updates, NPCs listed as removed are looked up, and those marked
         // pendingRemoval lose their definition and model.
         for (int i = 0; i < 107525983
               * client.removedCount; i++) {
            if (flag == -1368859201) {
               client.postUpdateNpcs(renderer, extended, buffer);

               return;
            }

            int removedIndex = client.removedIndices[i];
            Npc removed = (Npc) renderer.npcs
                  .get(removedIndex);
            if (removed.pendingRemoval) {
               removed.setDefinition((Helpers) null);
               removed.definition = null;
               removed.clearModel();
            }
         }

         // Every byte of the packet must have been consumed; any mismatch throws with the position
         // and the expected length, joined by Messages.separator, and the catch below wraps it.
         if (1342780201 * buffer.position != client.packetWriter.packetLength
               * 931368199) {
            throw new RuntimeException(
                  1342780201 * buffer.position + Messages.separator
                        + 931368199
                              * client.packetWriter.packetLength);
         }

         // Reached only on success; when an exception is thrown, postUpdateNpcs is not called.
         client.postUpdateNpcs(renderer, extended, buffer);
      } catch (RuntimeException e) {
         // Wraps any failure from the parsing steps with this method's location tag.
         throw ErrorWrapper.wrapError(e, "uv.kl(" + ')');
      }
   }
}
