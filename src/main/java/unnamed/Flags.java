/*
 * Projects world geometry through a camera matrix and turns camera-space results into screen
 * positions for tiles and models. It also runs one range of script opcodes that read and edit
 * friend, ignore and shared-group lists. The drawing overrides share one pattern: skip pass 1,
 * transform each point into the reused projectedPoint buffer, and stop at the first point nearer
 * than 50 along the camera's depth axis. They then hand the results to drawQuad or
 * finishModelDraw. A packed long, flags, is kept encoded: resolveFlags and drawModelTransformed
 * choose between it and a caller's mode before a renderable draws, and adjustFlags or a repack
 * rewrites it afterwards. Script opcodes take operands from, and leave results on, the
 * interpreter's shared int and string stacks.
 */
package unnamed;

import net.runelite.api.FloatProjection;

public class Flags extends RenderNode implements FloatProjection {
   static final int STATE_HIDDEN = 1;
   static final int OPCODE_BASE = 79;
   static final int OPCODE_LIMIT = 98;
   public static final int QUAD_VERTEX_COUNT = 5;
   protected static boolean enabled;
   /**
    * Shared by every instance. getProjection overwrites it on each call and returns this same
    * array, so a caller that keeps the reference sees the next call's values.
    */
   public static final float[] projectionMatrix = new float[16];
   // Stored encoded: written multiplied by 546076628697534179L, read back by multiplying with 7611289686877464267L.
   long flags;
   static int instanceCount;
   /** The game port of the current world (ScriptOps.selectWorld), stored times 60696765. */
   static int timeoutA;
   /**
    * Camera transform used for every projection in this class; set once by the constructor.
    */
   Matrix42 camera;
   /**
    * Three-slot scratch buffer for camera-space x, y and depth. Each transformPointInto overwrites
    * it. That is why every draw method copies the three values into locals before transforming the
    * next point, and why the array returned by the three-argument project changes on the next
    * projection.
    */
   float[] projectedPoint = new float[3];

   /**
    * Stores the raw value in encoded form with no exception wrapping; setFlags and setFlagsOf
    * store it the same way.
    */
   void setFlagsUnchecked(long flags) {
      this.flags = flags * 546076628697534179L;
   }

   // True for a non-zero value whose bit 19 is not set.
   public static boolean isFlagClear(long flags) {
      return flags != 0L && (flags >>> 19 & 1L) == 0L;
   }

   /**
    * Chooses the flag set handed to a renderable. Stored flags win when they are non-zero, unless
    * the caller's mode passes isFlagClear while the stored value does not; the winner is returned
    * with bit 19 cleared. While the stored flags are still 0, as after construction, mode comes
    * back unchanged.
    */
   public long resolveFlags(long mode) {
      // Example: stored 0x50000 and mode 0x80001. The mode has bit 19 set, so the first
      // alternative holds and 0x50000 is returned. With stored 0x80000 and mode 1, the mode passes
      // isFlagClear and the stored value fails it, so 1 is returned.
      if (7611289686877464267L * this.flags != 0L && (!isFlagClear(mode) || isFlagClear(7611289686877464267L * this.flags))) {
         // -524289L has every bit set except bit 19, so this clears that bit alone; a stored
         // 0x80000 chosen here would come back as 0.
         return 7611289686877464267L * this.flags & -524289L;
      } else {
         return mode;
      }
   }

   /**
    * Projects the four corners of one tile square. If all of them lie at least 50 units in front
    * of the camera, it passes their screen-space x, y and depth to drawQuad. opcodeIdx only
    * matters when a corner is too near; drawTileAt always passes 18, and with 18 every such case
    * returns.
    */
   void drawTile(Geometry geometry, Geometry.Paint tile2d, int plane, int baseX, int baseZ, byte opcodeIdx) {
      try {
         // Pass 1 draws no tiles through this projector.
         if (1 == RenderContext.state.pass) {
            return;
         }

         float minX;
         // Tile coordinates scale by 128 (a shift of 7). For example, baseX 3 and baseZ 5 give a
         // square from x 384 to 512 and z 640 to 768. The min and max copies hold the same values
         // as x1, z1, x2 and z2.
         float x1 = minX = (float)(baseX << 7);
         float minZ;
         float z1 = minZ = (float)(baseZ << 7);
         float maxX;
         float x2 = maxX = 128.0F + x1;
         float maxZ;
         float z2 = maxZ = z1 + 128.0F;
         // Heights are read at baseX+1 and baseZ+1, so heights[plane] must reach one entry past
         // the tile in both axes. Otherwise an ArrayIndexOutOfBoundsException is raised here, and
         // the catch wraps it.
         float terrainHeightBottomLeft = geometry.heights[plane][baseX][baseZ];
         float terrainHeightBottomRight = geometry.heights[plane][1 + baseX][baseZ];
         float terrainHeightTopRight = geometry.heights[plane][baseX + 1][1 + baseZ];
         float terrainHeightTopLeft = geometry.heights[plane][baseX][1 + baseZ];
         // Corners are processed bottom-left, bottom-right, top-right, then top-left. Each result
         // is copied out of projectedPoint before the next call overwrites it. The byte argument
         // varies between calls and is passed through as is.
         this.camera.transformPointInto(x1, terrainHeightBottomLeft, z1, this.projectedPoint, (byte)-47);
         float projectedXBottomLeft = this.projectedPoint[0];
         float projectedYBottomLeft = this.projectedPoint[1];
         float camZBottomLeft = this.projectedPoint[2];
         // A depth below 50 ends the whole tile: the tile is skipped rather than clipped, and the
         // later corners are never transformed.
         if (camZBottomLeft < 50.0F) {
            return;
         }

         this.camera.transformPointInto(x2, terrainHeightBottomRight, minZ, this.projectedPoint, (byte)21);
         float projectedXBottomRight = this.projectedPoint[0];
         float projectedYBottomRight = this.projectedPoint[1];
         float camZBottomRight = this.projectedPoint[2];
         if (camZBottomRight < 50.0F) {
            // Both branches return, so here opcode 18 and any other value behave alike.
            if (opcodeIdx != 18) {
               return;
            }

            return;
         }

         this.camera.transformPointInto(maxX, terrainHeightTopRight, z2, this.projectedPoint, (byte)5);
         float projectedXTopRight = this.projectedPoint[0];
         float projectedYTopRight = this.projectedPoint[1];
         float camZTopRight = this.projectedPoint[2];
         if (camZTopRight < 50.0F) {
            if (opcodeIdx != 18) {
               return;
            }

            return;
         }

         this.camera.transformPointInto(minX, terrainHeightTopLeft, maxZ, this.projectedPoint, (byte)-79);
         float projectedXTopLeft = this.projectedPoint[0];
         float projectedYTopLeft = this.projectedPoint[1];
         float camZTopLeft = this.projectedPoint[2];
         // For this last corner, a value other than 18 raises IllegalStateException instead of
         // returning; the catch below wraps it.
         if (camZTopLeft < 50.0F) {
            if (opcodeIdx != 18) {
               throw new IllegalStateException();
            }

            return;
         }

         // The four screen x values come first, then the four y values, then the four depths, each
         // in the corner order used above; the trailing int is passed through unchanged.
         this.drawQuad(geometry, tile2d, baseX, baseZ, projectedXBottomLeft, projectedXBottomRight, projectedXTopRight, projectedXTopLeft, projectedYBottomLeft, projectedYBottomRight, projectedYTopRight, projectedYTopLeft, camZBottomLeft, camZBottomRight, camZTopRight, camZTopLeft, -1291086570);
      } catch (RuntimeException ex) {
         // Any runtime failure, including a bad heights index, is rethrown through
         // ErrorWrapper.wrapError together with a fixed tag string.
         throw ErrorWrapper.wrapError(ex, "ib.ax(" + ')');
      }
   }

   /**
    * Same store as setFlagsUnchecked, but any RuntimeException is wrapped by ErrorWrapper before
    * it propagates.
    */
   void setFlags(long flags) {
      try {
         this.flags = flags * 546076628697534179L;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapError(ex, "ib.av(" + ')');
      }
   }

   /**
    * Static form of the same encoded store, writing into the given instance's flags.
    */
   public static void setFlagsOf(Flags instance, long flags) {
      if (instance == null) {
         instance.getProjection();
      }

      instance.flags = flags * 546076628697534179L;
   }

   /**
    * Projects into the shared projectedPoint buffer, so the returned array is overwritten by the
    * next transform on this object; use the four-argument form to keep the result.
    */
   @Override
   public float[] project(float worldX, float worldY, float worldZ) {
      return this.project(worldX, worldY, worldZ, this.projectedPoint);
   }

   /**
    * Decodes the flags and, when they are non-zero, keeps only bit 19 and sets bits 16 and 18
    * (327680 is 0x50000), then re-encodes. Example: decoded 0x80123 becomes 0x80000 | 0x50000 =
    * 0xD0000, and decoded 0x00123 becomes 0x50000. Zero flags stay zero.
    */
   public void adjustFlags() {
      if (7611289686877464267L * this.flags != 0L) {
         this.flags = (this.flags * 7611289686877464267L & 524288L | 327680L) * 546076628697534179L;
      }

   }

   @Override
   public float[] project(float worldX, float worldY, float worldZ, float[] projected) {
      this.camera.transformPointInto2(worldX, worldY, worldZ, projected);
      return projected;
   }

   @Override
   public float[] getProjection() {
      this.camera.toArray(projectionMatrix);
      return projectionMatrix;
   }

   /**
    * Stores val into settings.areaVolume in encoded form, multiplied by -482096407, and then calls
    * ValueCodec.savePreferences.
    */
   public static void setModelIndex(ClientSettings settings, int val) {
      if (settings == null) {
         settings.exportSettings();
      }

      settings.areaVolume = -482096407 * val;
      ValueCodec.savePreferences(-2010139000);
   }

   /**
    * Draws a renderable with the flags chosen by resolveFlags, and only while client.clientState
    * is 0; otherwise it does nothing. If RenderHelper.entryCount changed during the draw,
    * adjustFlags rewrites the stored flags, and the next call resolves against the adjusted value.
    */
   void drawModelPart(Renderable2 renderable, int x, int y, int z, int baseOffset, long flagsIn) {
      if (client.clientState == 0) {
         // The before and after reads decode the counter with the same factor, so comparing them
         // detects any change that drawWith made.
         int entryCountBefore = RenderHelper.entryCount * 1802056723;
         long resolvedFlags = this.resolveFlags(flagsIn);
         renderable.drawWith(x, this.camera, y, z, baseOffset, resolvedFlags);
         if (entryCountBefore != 1802056723 * RenderHelper.entryCount) {
            this.adjustFlags();
         }

      }
   }

   /**
    * Runs one script opcode between 3600 and 3657 and returns 1 when it handled it; 3610 and every
    * other value fall through to return 2. Operands are popped from, and results pushed onto,
    * Interpreter.intStack and Interpreter.stringStack, whose heights are kept in scaled form in
    * ItemContainerStore.lastContainerId and Interpreter.stringStackSize. Friend and ignore data
    * come from LazyLoader.sharedCache. Shared-group data comes from Calc.sharedState, which may be
    * null. In many branches, a repeatCount equal to -358340832 raises IllegalStateException.
    */
   static int runScriptOp(int opIndex, OpcodeContext context, boolean secure, int repeatCount) {
      try {
         // 3600 pushes the friend count. It pushes -2 instead when the cache state decodes to 0,
         // and -1 when it decodes to 1.
         if (3600 == opIndex) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else if (-1082795221 * LazyLoader.sharedCache.state == 0) {
               if (repeatCount == -358340832) {
                  throw new IllegalStateException();
               } else {
                  // Push idiom: 76880915 × 502205979 is 1 modulo 2^32, so adding 76880915 to the
                  // scaled counter raises the decoded height by exactly one, and the new height
                  // minus 1 is the slot just claimed. Example: height 4 becomes 5 and the value
                  // lands in slot 4.
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -2;
                  return 1;
               }
            } else if (-1082795221 * LazyLoader.sharedCache.state == 1) {
               if (repeatCount == -358340832) {
                  throw new IllegalStateException();
               } else {
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -1;
                  return 1;
               }
            } else {
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = LazyLoader.sharedCache.friendList.size(1985957249);
               return 1;
            }
         } else if (opIndex == 3601) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               // Pop idiom: subtracting 76880915 lowers the decoded height by one, and the new
               // height is the index of the value being removed. Example: height 5 becomes 4 and
               // slot 4 is read.
               int index = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
               if (LazyLoader.sharedCache.isLoaded((byte)7)) {
                  if (repeatCount == -358340832) {
                     throw new IllegalStateException();
                  }

                  if (index >= 0 && index < LazyLoader.sharedCache.friendList.size(-1670200917)) {
                     if (repeatCount == -358340832) {
                        throw new IllegalStateException();
                     }

                     TreeNode node = (TreeNode)LazyLoader.sharedCache.friendList.get(index, (byte)113);
                     // String push: 743223397 × 1312719213 is 1 modulo 2^32. Subtracting 743223397
                     // and multiplying by -1312719213 therefore raises the decoded string height
                     // by one, and minus 1 gives the claimed slot.
                     Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = node.getNameText(-26284346);
                     Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = node.getPrevNameOrEmpty((byte)-18);
                     return 1;
                  }
               }

               Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = "";
               Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = "";
               return 1;
            }
         } else if (3602 == opIndex) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               int index = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
               if (LazyLoader.sharedCache.isLoaded((byte)10)) {
                  if (repeatCount == -358340832) {
                     throw new IllegalStateException();
                  }

                  if (index >= 0) {
                     if (repeatCount == -358340832) {
                        throw new IllegalStateException();
                     }

                     if (index < LazyLoader.sharedCache.friendList.size(1954126449)) {
                        if (repeatCount == -358340832) {
                           throw new IllegalStateException();
                        }

                        // The stored world field is decoded by multiplying with -1639903705 before
                        // it is pushed.
                        Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = ((PlayerData)LazyLoader.sharedCache.friendList.get(index, (byte)79)).world * -1639903705;
                        return 1;
                     }
                  }
               }

               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
               return 1;
            }
         } else if (opIndex == 3603) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               int index = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
               if (LazyLoader.sharedCache.isLoaded((byte)-44)) {
                  if (repeatCount == -358340832) {
                     throw new IllegalStateException();
                  }

                  if (index >= 0 && index < LazyLoader.sharedCache.friendList.size(-1850130658)) {
                     if (repeatCount == -358340832) {
                        throw new IllegalStateException();
                     }

                     Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = ((PlayerData)LazyLoader.sharedCache.friendList.get(index, (byte)88)).index * -1819053219;
                     return 1;
                  }
               }

               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
               return 1;
            }
         } else if (3604 == opIndex) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               // String pop: subtracting -743223397 is the same as adding it, which lowers the
               // decoded string height by one; the new height is the slot read.
               String message = (String)Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213];
               int chatType = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
               Rotation.sendFriendRank(message, chatType, (byte)33);
               return 1;
            }
         } else if (opIndex == 3605) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               String playerName = (String)Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213];
               LazyLoader.sharedCache.addFriendChecked(playerName, (byte)16);
               return 1;
            }
         } else if (opIndex == 3606) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               String playerName = (String)Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213];
               LazyLoader.sharedCache.addFriendPacket(playerName, -737135879);
               return 1;
            }
         } else if (opIndex == 3607) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               String playerName = (String)Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213];
               LazyLoader.sharedCache.addIgnoreChecked(playerName, 1199449693);
               return 1;
            }
         } else if (opIndex == 3608) {
            String playerName = (String)Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213];
            LazyLoader.sharedCache.removeEntry(playerName, true, (byte)17);
            return 1;
         } else if (opIndex == 3609) {
            String playerName = (String)Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213];
            playerName = WorldUpdater.stripLevelPrefix(playerName, (byte)-1);
            int[] intStack = Interpreter.intStack;
            // The result slot is claimed here, before the lookup runs, and is filled once listed
            // is known.
            int slot = (ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1;
            int listed;
            if (LazyLoader.sharedCache.isFriendOrIgnoreCheck(new SortKey(playerName, ErrorWrapper.cache), false, 725704248)) {
               if (repeatCount == -358340832) {
                  throw new IllegalStateException();
               }

               listed = 1;
            } else {
               listed = 0;
            }

            intStack[slot] = listed;
            return 1;
         } else if (3611 == opIndex) {
            if (null != Calc.sharedState) {
               if (repeatCount == -358340832) {
                  throw new IllegalStateException();
               }

               Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = Calc.sharedState.name;
            } else {
               Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = "";
            }

            return 1;
         } else if (3612 == opIndex) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               if (Calc.sharedState != null) {
                  if (repeatCount == -358340832) {
                     throw new IllegalStateException();
                  }

                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = Calc.sharedState.size(1384301400);
               } else {
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
               }

               return 1;
            }
         } else if (opIndex == 3613) {
            int index = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
            if (Calc.sharedState != null) {
               if (repeatCount == -358340832) {
                  throw new IllegalStateException();
               }

               if (index < Calc.sharedState.size(1308260389)) {
                  Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = SortKey.getOriginal(Calc.sharedState.get(index, (byte)94).getNameRefChecked(1852655993), (byte)-7);
                  return 1;
               }
            }

            Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = "";
            return 1;
         } else if (opIndex == 3614) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               int index = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
               if (Calc.sharedState != null && index < Calc.sharedState.size(-1303604284)) {
                  if (repeatCount == -358340832) {
                     throw new IllegalStateException();
                  }

                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = ((PlayerData)Calc.sharedState.get(index, (byte)96)).getWorldSafe((byte)76);
               } else {
                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
               }

               return 1;
            }
         } else if (opIndex == 3615) {
            int index = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
            if (Calc.sharedState != null) {
               if (repeatCount == -358340832) {
                  throw new IllegalStateException();
               }

               if (index < Calc.sharedState.size(570719862)) {
                  if (repeatCount == -358340832) {
                     throw new IllegalStateException();
                  }

                  Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = ((PlayerData)Calc.sharedState.get(index, (byte)75)).index * -1819053219;
                  return 1;
               }
            }

            Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
            return 1;
         } else if (opIndex == 3616) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               int[] intStack = Interpreter.intStack;
               int slot = (ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1;
               byte kickRank;
               if (null != Calc.sharedState) {
                  if (repeatCount == -358340832) {
                     throw new IllegalStateException();
                  }

                  kickRank = Calc.sharedState.kickRank;
               } else {
                  kickRank = 0;
               }

               intStack[slot] = kickRank;
               return 1;
            }
         } else if (3617 == opIndex) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               String text = (String)Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213];
               RenderFactory.sendMessage(text, (byte) 0);
               return 1;
            }
         } else if (opIndex == 3618) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = Calc.sharedState != null ? Calc.sharedState.rank * 1940830267 : 0;
               return 1;
            }
         } else if (3619 == opIndex) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               String message = (String)Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213];
               ScriptRunner.joinFriendsChat(message, -942355092);
               return 1;
            }
         } else if (opIndex == 3620) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               ResourceStreamer.leaveFriendsChat(-760861941);
               return 1;
            }
         } else if (opIndex == 3621) {
            if (!LazyLoader.sharedCache.isLoaded((byte)-4)) {
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -1;
            } else {
               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = LazyLoader.sharedCache.ignoreList.size(2089504610);
            }

            return 1;
         } else if (opIndex == 3622) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               int index = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
               if (LazyLoader.sharedCache.isLoaded((byte)-21)) {
                  if (repeatCount == -358340832) {
                     throw new IllegalStateException();
                  }

                  if (index >= 0) {
                     if (repeatCount == -358340832) {
                        throw new IllegalStateException();
                     }

                     if (index < LazyLoader.sharedCache.ignoreList.size(-1189492313)) {
                        if (repeatCount == -358340832) {
                           throw new IllegalStateException();
                        }

                        StringArraySorterB entry = (StringArraySorterB)LazyLoader.sharedCache.ignoreList.get(index, (byte)81);
                        Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = entry.getNameText(1570329940);
                        Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = entry.getPrevNameOrEmpty((byte)-94);
                        return 1;
                     }
                  }
               }

               Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = "";
               Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = "";
               return 1;
            }
         } else if (3623 == opIndex) {
            String playerName = (String)Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213];
            playerName = WorldUpdater.stripLevelPrefix(playerName, (byte)-1);
            SortKey entry = new SortKey(playerName, ErrorWrapper.cache);
            Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = FriendsIgnoreManager.isBlockedStatic(LazyLoader.sharedCache, entry, -1160860630) ? 1 : 0;
            return 1;
         } else if (opIndex == 3624) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               int index = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
               if (Calc.sharedState != null) {
                  if (repeatCount == -358340832) {
                     throw new IllegalStateException();
                  }

                  if (index < Calc.sharedState.size(2039215817)) {
                     if (repeatCount == -358340832) {
                        throw new IllegalStateException();
                     }

                     if (Calc.sharedState.get(index, (byte)100).getNameRefChecked(2047934422).equals(LocalPlayer.localPlayer.username)) {
                        if (repeatCount == -358340832) {
                           throw new IllegalStateException();
                        }

                        Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 1;
                        return 1;
                     }
                  }
               }

               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
               return 1;
            }
         } else if (3625 == opIndex) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               if (Calc.sharedState != null) {
                  if (repeatCount == -358340832) {
                     throw new IllegalStateException();
                  }

                  if (null != Calc.sharedState.description) {
                     if (repeatCount == -358340832) {
                        throw new IllegalStateException();
                     }

                     Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = Calc.sharedState.description;
                     return 1;
                  }
               }

               Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = "";
               return 1;
            }
         } else if (3626 == opIndex) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               int index = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
               if (Calc.sharedState != null) {
                  if (repeatCount == -358340832) {
                     throw new IllegalStateException();
                  }

                  if (index < Calc.sharedState.size(-396128120)) {
                     if (repeatCount == -358340832) {
                        throw new IllegalStateException();
                     }

                     if (((PrimitiveSorter)Calc.sharedState.get(index, (byte)94)).isFriend(-158475240)) {
                        if (repeatCount == -358340832) {
                           throw new IllegalStateException();
                        }

                        Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 1;
                        return 1;
                     }
                  }
               }

               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
               return 1;
            }
         } else if (3627 == opIndex) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               int index = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
               if (null != Calc.sharedState) {
                  if (repeatCount == -358340832) {
                     throw new IllegalStateException();
                  }

                  if (index < Calc.sharedState.size(-1667757742)) {
                     if (repeatCount == -358340832) {
                        throw new IllegalStateException();
                     }

                     if (((PrimitiveSorter)Calc.sharedState.get(index, (byte)98)).isRanked(941556059)) {
                        if (repeatCount == -358340832) {
                           throw new IllegalStateException();
                        }

                        Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 1;
                        return 1;
                     }
                  }
               }

               Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
               return 1;
            }
         } else if (opIndex == 3628) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               LazyLoader.sharedCache.friendList.reset(2095321217);
               return 1;
            }
         } else if (3629 == opIndex) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               boolean id = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] == 1;
               // Each of 3629 to 3638 and 3656 adds one comparator built from the popped flag to
               // friendList. 3628 drops the comparators of that list and 3639 sorts it by them.
               LazyLoader.sharedCache.friendList.add(new EntryOrderComparator(id), (short)255);
               return 1;
            }
         } else if (opIndex == 3630) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               boolean id = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] == 1;
               LazyLoader.sharedCache.friendList.add(new EntryNameComparator(id), (short)255);
               return 1;
            }
         } else if (opIndex == 3631) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               boolean id = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] == 1;
               LazyLoader.sharedCache.friendList.add(new WorldComparator(id), (short)255);
               return 1;
            }
         } else if (3632 == opIndex) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               boolean id = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] == 1;
               LazyLoader.sharedCache.friendList.add(new ServerSlot(id), (short)255);
               return 1;
            }
         } else if (3633 == opIndex) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               boolean id = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] == 1;
               LazyLoader.sharedCache.friendList.add(new TileSorter(id), (short)255);
               return 1;
            }
         } else if (3634 == opIndex) {
            boolean id = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] == 1;
            LazyLoader.sharedCache.friendList.add(new FlagSetter(id), (short)255);
            return 1;
         } else if (3635 == opIndex) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               boolean id = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] == 1;
               LazyLoader.sharedCache.friendList.add(new AxisComparator(id), (short)255);
               return 1;
            }
         } else if (3636 == opIndex) {
            boolean id;
            if (Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] == 1) {
               if (repeatCount == -358340832) {
                  throw new IllegalStateException();
               }

               id = true;
            } else {
               id = false;
            }

            LazyLoader.sharedCache.friendList.add(new OrderComparator(id), (short)255);
            return 1;
         } else if (opIndex == 3637) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               boolean id = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] == 1;
               LazyLoader.sharedCache.friendList.add(new AscendingComparator(id), (short)255);
               return 1;
            }
         } else if (3638 == opIndex) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               boolean id = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] == 1;
               LazyLoader.sharedCache.friendList.add(new TupleOrderComparator(id), (short)255);
               return 1;
            }
         } else if (opIndex == 3639) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               LazyLoader.sharedCache.friendList.sort(-742406060);
               return 1;
            }
         } else if (opIndex == 3640) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               LazyLoader.sharedCache.ignoreList.reset(266908784);
               return 1;
            }
         } else if (opIndex == 3641) {
            boolean id;
            if (Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] == 1) {
               if (repeatCount == -358340832) {
                  throw new IllegalStateException();
               }

               id = true;
            } else {
               id = false;
            }

            // 3641 and 3642 add to ignoreList in the same way; 3640 resets its comparator and 3643 sorts
            // it.
            LazyLoader.sharedCache.ignoreList.add(new EntryOrderComparator(id), (short)255);
            return 1;
         } else if (3642 == opIndex) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               boolean id = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] == 1;
               LazyLoader.sharedCache.ignoreList.add(new EntryNameComparator(id), (short)255);
               return 1;
            }
         } else if (opIndex == 3643) {
            LazyLoader.sharedCache.ignoreList.sort(-189399402);
            return 1;
         } else if (opIndex == 3644) {
            if (Calc.sharedState != null) {
               if (repeatCount == -358340832) {
                  throw new IllegalStateException();
               }

               Calc.sharedState.reset(-1699186341);
            }

            return 1;
         } else if (opIndex == 3645) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               // The flag is popped before the null test, so the int stack shrinks by one whether
               // or not a group exists, and a script's stack stays balanced either way.
               boolean id = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] == 1;
               if (null != Calc.sharedState) {
                  if (repeatCount == -358340832) {
                     throw new IllegalStateException();
                  }

                  Calc.sharedState.add(new EntryOrderComparator(id), (short)255);
               }

               return 1;
            }
         } else if (opIndex == 3646) {
            boolean id;
            if (Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] == 1) {
               if (repeatCount == -358340832) {
                  throw new IllegalStateException();
               }

               id = true;
            } else {
               id = false;
            }

            if (null != Calc.sharedState) {
               Calc.sharedState.add(new EntryNameComparator(id), (short)255);
            }

            return 1;
         } else if (3647 == opIndex) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               boolean id = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] == 1;
               if (null != Calc.sharedState) {
                  Calc.sharedState.add(new WorldComparator(id), (short)255);
               }

               return 1;
            }
         } else if (3648 == opIndex) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               boolean id = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] == 1;
               if (null != Calc.sharedState) {
                  if (repeatCount == -358340832) {
                     throw new IllegalStateException();
                  }

                  Calc.sharedState.add(new ServerSlot(id), (short)255);
               }

               return 1;
            }
         } else if (3649 == opIndex) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               boolean id = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] == 1;
               if (Calc.sharedState != null) {
                  Calc.sharedState.add(new TileSorter(id), (short)255);
               }

               return 1;
            }
         } else if (opIndex == 3650) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               boolean id = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] == 1;
               if (Calc.sharedState != null) {
                  if (repeatCount == -358340832) {
                     throw new IllegalStateException();
                  }

                  Calc.sharedState.add(new FlagSetter(id), (short)255);
               }

               return 1;
            }
         } else if (opIndex == 3651) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               boolean id = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] == 1;
               if (null != Calc.sharedState) {
                  if (repeatCount == -358340832) {
                     throw new IllegalStateException();
                  }

                  Calc.sharedState.add(new AxisComparator(id), (short)255);
               }

               return 1;
            }
         } else if (3652 == opIndex) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               boolean id = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] == 1;
               if (null != Calc.sharedState) {
                  if (repeatCount == -358340832) {
                     throw new IllegalStateException();
                  }

                  Calc.sharedState.add(new OrderComparator(id), (short)255);
               }

               return 1;
            }
         } else if (opIndex == 3653) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               boolean id = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] == 1;
               if (Calc.sharedState != null) {
                  if (repeatCount == -358340832) {
                     throw new IllegalStateException();
                  }

                  Calc.sharedState.add(new AscendingComparator(id), (short)255);
               }

               return 1;
            }
         } else if (opIndex == 3654) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               boolean id = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] == 1;
               if (Calc.sharedState != null) {
                  if (repeatCount == -358340832) {
                     throw new IllegalStateException();
                  }

                  Calc.sharedState.add(new TupleOrderComparator(id), (short)255);
               }

               return 1;
            }
         } else if (3655 == opIndex) {
            if (Calc.sharedState != null) {
               if (repeatCount == -358340832) {
                  throw new IllegalStateException();
               }

               Calc.sharedState.sort(-742406060);
            }

            return 1;
         } else if (opIndex == 3656) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               boolean id = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] == 1;
               LazyLoader.sharedCache.friendList.add(new SceneTables(id), (short)255);
               return 1;
            }
         } else if (opIndex == 3657) {
            if (repeatCount == -358340832) {
               throw new IllegalStateException();
            } else {
               boolean id = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] == 1;
               if (null != Calc.sharedState) {
                  if (repeatCount == -358340832) {
                     throw new IllegalStateException();
                  }

                  Calc.sharedState.add(new SceneTables(id), (short)255);
               }

               return 1;
            }
         } else {
            // For an unknown opcode, 2 tells the caller this handler did not run it, and neither
            // stack is touched.
            return 2;
         }
      } catch (RuntimeException ex) {
         // Any runtime failure inside an opcode is rethrown through ErrorWrapper with a fixed tag.
         // Stack changes made before the failure remain in place.
         throw ErrorWrapper.wrapError(ex, "ib.bl(" + ')');
      }
   }

   @Override
   void drawModelVertices(Geometry geometry, ModelData model, int baseX, int baseZ) {
      if (RenderContext.state.pass == 1) {
         return;
      }

      int numVertices = model.vertexX.length;

      for(int i = 0; i < numVertices; ++i) {
         float x = model.vertexX[i];
         float y = model.vertexY[i];
         float z = model.vertexZ[i];
         this.camera.transformPointInto(x, y, z, this.projectedPoint, (byte)-92);
         float projectedX = this.projectedPoint[0];
         float projectedY = this.projectedPoint[1];
         float projectedZ = this.projectedPoint[2];
         // One vertex nearer than 50 ends the method before finishModelDraw, so the model is
         // skipped entirely. Buffers already written for earlier vertices keep those values.
         if (projectedZ < 50.0F) {
            return;
         }

         // Camera-space x, y and depth, truncated toward zero, are kept only for models that carry
         // extraData.
         if (model.extraData != null) {
            ModelData.screenX[i] = (int)projectedX;
            ModelData.screenY[i] = (int)projectedY;
            ModelData.screenZ[i] = (int)projectedZ;
         }

         // Perspective divide: screen position = origin + camera coordinate × focalLength / depth.
         // Example: originX 256, focalLength 512, camera x 100 and depth 400 give 256 + 100 × 512
         // / 400 = 384. Depth is at least 50 here, so the divisor is never zero.
         ModelData.projectedX[i] = (float)RenderContext.originX() + projectedX * (float)RenderContext.focalLength() / projectedZ;
         ModelData.projectedY[i] = (float)RenderContext.originY() + projectedY * (float)RenderContext.focalLength() / projectedZ;
         // computeRatio derives a per-vertex value from depth alone, which is stored next to the
         // projected position.
         ModelData.ratio[i] = Calc.computeRatio(projectedZ, (short)25566);
      }

      this.finishModelDraw(geometry, model, baseX, baseZ, -1226890569);
   }

   @Override
   void drawModelVerticesAlt(Geometry geometry, ModelData model, int baseIndex, int startOffset) {
      if (RenderContext.state.pass == 1) {
         return;
      }

      int vertexCount = model.vertexX.length;

      for(int idx = 0; idx < vertexCount; ++idx) {
         float wx = model.vertexX[idx];
         float wy = model.vertexY[idx];
         float wz = model.vertexZ[idx];
         this.camera.transformPointInto(wx, wy, wz, this.projectedPoint, (byte)-32);
         float camX = this.projectedPoint[0];
         float camY = this.projectedPoint[1];
         float camZ = this.projectedPoint[2];
         if (camZ < 50.0F) {
            return;
         }

         if (model.extraData != null) {
            ModelData.screenX[idx] = (int)camX;
            ModelData.screenY[idx] = (int)camY;
            ModelData.screenZ[idx] = (int)camZ;
         }

         ModelData.projectedX[idx] = (float)RenderContext.originX() + camX * (float)RenderContext.focalLength() / camZ;
         ModelData.projectedY[idx] = (float)RenderContext.originY() + camY * (float)RenderContext.focalLength() / camZ;
         ModelData.ratio[idx] = Calc.computeRatio(camZ, (short)26123);
      }

      this.finishModelDraw(geometry, model, baseIndex, startOffset, -1226890569);
   }

   @Override
   void drawTileFaces(Geometry geometry, Geometry.Paint tile2d, int plane, int baseX, int baseZ) {
      if (1 == RenderContext.state.pass) {
         return;
      }

      float minX;
      float x1 = minX = (float)(baseX << 7);
      float minZ;
      float z1 = minZ = (float)(baseZ << 7);
      float maxX;
      float x2 = maxX = 128.0F + x1;
      float maxZ;
      float z2 = maxZ = z1 + 128.0F;
      float terrainHeightBottomLeft = geometry.heights[plane][baseX][baseZ];
      float terrainHeightBottomRight = geometry.heights[plane][1 + baseX][baseZ];
      float terrainHeightTopRight = geometry.heights[plane][baseX + 1][1 + baseZ];
      float terrainHeightTopLeft = geometry.heights[plane][baseX][1 + baseZ];
      this.camera.transformPointInto(x1, terrainHeightBottomLeft, z1, this.projectedPoint, (byte)-105);
      float projectedXBottomLeft = this.projectedPoint[0];
      float projectedYBottomLeft = this.projectedPoint[1];
      float camZBottomLeft = this.projectedPoint[2];
      if (camZBottomLeft < 50.0F) {
         return;
      }

      this.camera.transformPointInto(x2, terrainHeightBottomRight, minZ, this.projectedPoint, (byte)20);
      float projectedXBottomRight = this.projectedPoint[0];
      float projectedYBottomRight = this.projectedPoint[1];
      float camZBottomRight = this.projectedPoint[2];
      if (camZBottomRight < 50.0F) {
         return;
      }

      this.camera.transformPointInto(maxX, terrainHeightTopRight, z2, this.projectedPoint, (byte)-34);
      float projectedXTopRight = this.projectedPoint[0];
      float projectedYTopRight = this.projectedPoint[1];
      float camZTopRight = this.projectedPoint[2];
      if (camZTopRight < 50.0F) {
         return;
      }

      this.camera.transformPointInto(minX, terrainHeightTopLeft, maxZ, this.projectedPoint, (byte)47);
      float projectedXTopLeft = this.projectedPoint[0];
      float projectedYTopLeft = this.projectedPoint[1];
      float camZTopLeft = this.projectedPoint[2];
      if (camZTopLeft < 50.0F) {
         return;
      }

      this.drawQuad(geometry, tile2d, baseX, baseZ, projectedXBottomLeft, projectedXBottomRight, projectedXTopRight, projectedXTopLeft, projectedYBottomLeft, projectedYBottomRight, projectedYTopRight, projectedYTopLeft, camZBottomLeft, camZBottomRight, camZTopRight, camZTopLeft, -109339195);
   }

   @Override
   void drawTileFacesAlt(Geometry geometry, Geometry.Paint tile2d, int plane, int baseX, int baseZ) {
      if (1 == RenderContext.state.pass) {
         return;
      }

      float minX;
      float x1 = minX = (float)(baseX << 7);
      float minZ;
      float z1 = minZ = (float)(baseZ << 7);
      float maxX;
      float x2 = maxX = 128.0F + x1;
      float maxZ;
      float z2 = maxZ = z1 + 128.0F;
      float terrainHeightBottomLeft = geometry.heights[plane][baseX][baseZ];
      float terrainHeightBottomRight = geometry.heights[plane][1 + baseX][baseZ];
      float terrainHeightTopRight = geometry.heights[plane][baseX + 1][1 + baseZ];
      float terrainHeightTopLeft = geometry.heights[plane][baseX][1 + baseZ];
      this.camera.transformPointInto(x1, terrainHeightBottomLeft, z1, this.projectedPoint, (byte)45);
      float projectedXBottomLeft = this.projectedPoint[0];
      float projectedYBottomLeft = this.projectedPoint[1];
      float camZBottomLeft = this.projectedPoint[2];
      if (camZBottomLeft < 50.0F) {
         return;
      }

      this.camera.transformPointInto(x2, terrainHeightBottomRight, minZ, this.projectedPoint, (byte)-109);
      float projectedXBottomRight = this.projectedPoint[0];
      float projectedYBottomRight = this.projectedPoint[1];
      float camZBottomRight = this.projectedPoint[2];
      if (camZBottomRight < 50.0F) {
         return;
      }

      this.camera.transformPointInto(maxX, terrainHeightTopRight, z2, this.projectedPoint, (byte)-17);
      float projectedXTopRight = this.projectedPoint[0];
      float projectedYTopRight = this.projectedPoint[1];
      float camZTopRight = this.projectedPoint[2];
      if (camZTopRight < 50.0F) {
         return;
      }

      this.camera.transformPointInto(minX, terrainHeightTopLeft, maxZ, this.projectedPoint, (byte)-64);
      float projectedXTopLeft = this.projectedPoint[0];
      float projectedYTopLeft = this.projectedPoint[1];
      float camZTopLeft = this.projectedPoint[2];
      if (camZTopLeft < 50.0F) {
         return;
      }

      this.drawQuad(geometry, tile2d, baseX, baseZ, projectedXBottomLeft, projectedXBottomRight, projectedXTopRight, projectedXTopLeft, projectedYBottomLeft, projectedYBottomRight, projectedYTopRight, projectedYTopLeft, camZBottomLeft, camZBottomRight, camZTopRight, camZTopLeft, 1559995789);
   }

   @Override
   void drawTileEdges(Geometry geometry, Geometry.Paint tile2d, int plane, int baseX, int baseZ) {
      if (1 == RenderContext.state.pass) {
         return;
      }

      float minX;
      float x1 = minX = (float)(baseX << 7);
      float minZ;
      float z1 = minZ = (float)(baseZ << 7);
      float maxX;
      float x2 = maxX = 128.0F + x1;
      float maxZ;
      float z2 = maxZ = z1 + 128.0F;
      float terrainHeightBottomLeft = geometry.heights[plane][baseX][baseZ];
      float terrainHeightBottomRight = geometry.heights[plane][1 + baseX][baseZ];
      float terrainHeightTopRight = geometry.heights[plane][baseX + 1][1 + baseZ];
      float terrainHeightTopLeft = geometry.heights[plane][baseX][1 + baseZ];
      this.camera.transformPointInto(x1, terrainHeightBottomLeft, z1, this.projectedPoint, (byte)36);
      float projectedXBottomLeft = this.projectedPoint[0];
      float projectedYBottomLeft = this.projectedPoint[1];
      float camZBottomLeft = this.projectedPoint[2];
      if (camZBottomLeft < 50.0F) {
         return;
      }

      this.camera.transformPointInto(x2, terrainHeightBottomRight, minZ, this.projectedPoint, (byte)-5);
      float projectedXBottomRight = this.projectedPoint[0];
      float projectedYBottomRight = this.projectedPoint[1];
      float camZBottomRight = this.projectedPoint[2];
      if (camZBottomRight < 50.0F) {
         return;
      }

      this.camera.transformPointInto(maxX, terrainHeightTopRight, z2, this.projectedPoint, (byte)2);
      float projectedXTopRight = this.projectedPoint[0];
      float projectedYTopRight = this.projectedPoint[1];
      float camZTopRight = this.projectedPoint[2];
      if (camZTopRight < 50.0F) {
         return;
      }

      this.camera.transformPointInto(minX, terrainHeightTopLeft, maxZ, this.projectedPoint, (byte)46);
      float projectedXTopLeft = this.projectedPoint[0];
      float projectedYTopLeft = this.projectedPoint[1];
      float camZTopLeft = this.projectedPoint[2];
      if (camZTopLeft < 50.0F) {
         return;
      }

      this.drawQuad(geometry, tile2d, baseX, baseZ, projectedXBottomLeft, projectedXBottomRight, projectedXTopRight, projectedXTopLeft, projectedYBottomLeft, projectedYBottomRight, projectedYTopRight, projectedYTopLeft, camZBottomLeft, camZBottomRight, camZTopRight, camZTopLeft, -1254061921);
   }

   @Override
   void drawModelWithFlag(Geometry geometry, ModelData model, int baseIndex, int startOffset, byte flag) {
      try {
         if (RenderContext.state.pass == 1) {
            // In pass 1 the method returns whatever the flag is.
            if (flag != -1) {
               return;
            }

            return;
         }

         int vertexCount = model.vertexX.length;

         for(int i = 0; i < vertexCount; ++i) {
            if (flag != -1) {
               return;
            }

            float xpos = model.vertexX[i];
            float ypos = model.vertexY[i];
            float zpos = model.vertexZ[i];
            this.camera.transformPointInto(xpos, ypos, zpos, this.projectedPoint, (byte)-26);
            float projX = this.projectedPoint[0];
            float projY = this.projectedPoint[1];
            float projZ = this.projectedPoint[2];
            if (projZ < 50.0F) {
               if (flag != -1) {
                  throw new IllegalStateException();
               }

               return;
            }

            if (model.extraData != null) {
               if (flag != -1) {
                  return;
               }

               ModelData.screenX[i] = (int)projX;
               ModelData.screenY[i] = (int)projY;
               ModelData.screenZ[i] = (int)projZ;
            }

            ModelData.projectedX[i] = (float)RenderContext.originX() + projX * (float)RenderContext.focalLength() / projZ;
            ModelData.projectedY[i] = (float)RenderContext.originY() + projY * (float)RenderContext.focalLength() / projZ;
            ModelData.ratio[i] = Calc.computeRatio(projZ, (short)23382);
         }

         this.finishModelDraw(geometry, model, baseIndex, startOffset, -1226890569);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapError(ex, "ib.ah(" + ')');
      }
   }

   @Override
   void drawModelLighting(Geometry geometry, ModelData model, int baseIndex, int startOffset) {
      if (RenderContext.state.pass == 1) {
         return;
      }

      int vertexCount = model.vertexX.length;

      for(int idx = 0; idx < vertexCount; ++idx) {
         float wx = model.vertexX[idx];
         float wy = model.vertexY[idx];
         float wz = model.vertexZ[idx];
         this.camera.transformPointInto(wx, wy, wz, this.projectedPoint, (byte)-120);
         float projX = this.projectedPoint[0];
         float projY = this.projectedPoint[1];
         float projZ = this.projectedPoint[2];
         if (projZ < 50.0F) {
            return;
         }

         if (model.extraData != null) {
            ModelData.screenX[idx] = (int)projX;
            ModelData.screenY[idx] = (int)projY;
            ModelData.screenZ[idx] = (int)projZ;
         }

         ModelData.projectedX[idx] = (float)RenderContext.originX() + projX * (float)RenderContext.focalLength() / projZ;
         ModelData.projectedY[idx] = (float)RenderContext.originY() + projY * (float)RenderContext.focalLength() / projZ;
         ModelData.ratio[idx] = Calc.computeRatio(projZ, (short)9434);
      }

      this.finishModelDraw(geometry, model, baseIndex, startOffset, -1226890569);
   }

   @Override
   void drawModelTransformed(Renderable2 renderable, int drawX, int drawY, int drawZ, int baseIndex, long modeIn) {
      // Read before the draw, so the comparison below uses the cycle value from before
      // drawWithCamera ran.
      int clientCycle = client.cycle * 1224452417;
      long resolvedMode = modeIn;
      if (7611289686877464267L * this.flags != 0L) {
         label49: {
            // Keeps modeIn only when it passes isFlagClear and the stored flags do not; every
            // other non-zero stored value is derived into the mode.
            if (isFlagClear(modeIn) && !isFlagClear(7611289686877464267L * this.flags)) {
               break label49;
            }

            // deriveFlags receives the decoded stored flags, not modeIn.
            resolvedMode = Interpreter.deriveFlags(this.flags * 7611289686877464267L);
         }
      }

      // The camera itself is handed over, so the renderable projects with the same transform as
      // this object.
      renderable.drawWithCamera(drawX, this.camera, drawY, drawZ, baseIndex, resolvedMode);
      // Because the stored flags are non-zero at this point, the boolean passed to packFlags is
      // true exactly when their bit 19 was set.
      if (this.flags * 7611289686877464267L != 0L && 1 + 1802056723 * RenderHelper.entryCount != clientCycle) {
         this.flags = SampleRecorder.packFlags(0, 0, 0, 5, !isFlagClear(7611289686877464267L * this.flags), 0, 0, (byte)4) * 546076628697534179L;
      }

   }

   @Override
   void drawModelShaded(Geometry geometry, ModelData model, int baseIndex, int startOffset) {
      if (RenderContext.state.pass == 1) {
         return;
      }

      int numVertices = model.vertexX.length;

      for(int v = 0; v < numVertices; ++v) {
         float worldX = model.vertexX[v];
         float worldY = model.vertexY[v];
         float worldZ = model.vertexZ[v];
         this.camera.transformPointInto(worldX, worldY, worldZ, this.projectedPoint, (byte)72);
         float screenX = this.projectedPoint[0];
         float screenY = this.projectedPoint[1];
         float screenZ = this.projectedPoint[2];
         if (screenZ < 50.0F) {
            return;
         }

         if (model.extraData != null) {
            ModelData.screenX[v] = (int)screenX;
            ModelData.screenY[v] = (int)screenY;
            ModelData.screenZ[v] = (int)screenZ;
         }

         ModelData.projectedX[v] = (float)RenderContext.originX() + screenX * (float)RenderContext.focalLength() / screenZ;
         ModelData.projectedY[v] = (float)RenderContext.originY() + screenY * (float)RenderContext.focalLength() / screenZ;
         ModelData.ratio[v] = Calc.computeRatio(screenZ, (short)5790);
      }

      this.finishModelDraw(geometry, model, baseIndex, startOffset, -1226890569);
   }

   /**
    * Starts with flags 0, which also decodes to 0. Until the flags are set, resolveFlags and
    * drawModelTransformed pass the caller's mode through and adjustFlags does nothing.
    */
   Flags(Matrix42 camera) {
      this.flags = 0L;
      this.camera = camera;
   }

   @Override
   public void drawTileAt(Geometry geometry, Geometry.Paint tile, int level, int tileIndex, int entryId) {
      this.drawTile(geometry, tile, level, tileIndex, entryId, (byte)18);
   }

   @Override
   public void drawModelAt(Geometry geometry, ModelData modelData, int entryId, int value) {
      drawModelWithFlag(geometry, modelData, entryId, value, (byte)-1);
   }
}
