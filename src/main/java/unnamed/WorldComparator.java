/*
 * Orders PlayerData entries by whether their world field is set, through several comparator entry
 * points that share compareEntries, and also holds separate static client helpers. beginLoad runs
 * a map load over several calls: one call starts a LoadingState from a captured snapshot, and
 * later calls hand the finished one to client.finishLoad. buildScene turns the renderer's
 * per-plane tile arrays into scene geometry. It marks roofs, drifts the minimap hue and lightness
 * offsets, lights each vertex from slopes and shadow levels, blends underlay colours over a moving
 * window, adds tile faces, assigns layers and then frees the per-plane inputs. Several methods
 * rethrow runtime failures through ErrorWrapper with a short tag.
 */
package unnamed;

/**
 * Sorts entries so that those with a world set come after those without, or before them when
 * reversed is true. Ties, where both or neither have one, go to compareDelegated.
 */
public class WorldComparator extends ComparatorChain {

   /**
    * Final, so one comparator instance keeps a single direction for its whole life.
    */
   final boolean reversed;
   public static final int CONSTANT_5 = 5;
   static final int CONSTANT_334 = 334;
   static final int CONSTANT_41 = 41;

   // Orders entries by whether a world is set; the flag flips the order.
   int compareEntries(PlayerData first, PlayerData second, int guard) {
      try {
         // Multiplying by an odd constant gives zero only for zero, so this tests whether
         // first.world is non-zero.
         if(0 != -1639903705 * first.world) {
            // Every guard check here throws only for a guard of at least 992628765, and each
            // caller in this class passes a smaller value.
            if (guard >= 992628765) {
               throw new IllegalStateException();
            }

            if(-1639903705 * second.world == 0) {
               if (guard >= 992628765) {
                  throw new IllegalStateException();
               }

               // Only first has a world here, so with reversed false it returns 1 and first sorts
               // after second.
               if (this.reversed) {
                  if (guard >= 992628765) {
                     throw new IllegalStateException();
                  }

                  return -1;
               }

               return 1;
            }
         } else if(0 != -1639903705 * second.world) {
            if (guard >= 992628765) {
               throw new IllegalStateException();
            }

            // Only second has a world. Example: first.world 0, second.world 3 and reversed false
            // give -1, so first sorts earlier.
            return this.reversed?1:-1;
         }

         // Both or neither have a world, so the order comes from compareDelegated.
         return this.compareDelegated(first, second, -895048130);
      } catch (RuntimeException e) {
         // Any RuntimeException, including one from compareDelegated, is rethrown wrapped with the
         // el.ac tag.
         throw ErrorWrapper.wrapError(e, "el.ac(" + ')');
      }
   }

   /**
    * Static form of the world-first ordering that takes the comparator as an argument, with no
    * guard checks or wrapping; a null comparator fails with NullPointerException.
    */
   public static int compareUsing(WorldComparator comparator, PlayerData first, PlayerData second) {
      if (comparator == null) {
         comparator.compareDirect(first, first);
      }

      if(0 != -1639903705 * first.world) {
         if(-1639903705 * second.world == 0) {
            return comparator.reversed?-1:1;
         }
      } else if(0 != -1639903705 * second.world) {
         return comparator.reversed?1:-1;
      }

      // Ties fall through to the comparator's compareDelegated.
      return comparator.compareDelegated(first, second, -761650367);
   }

   /**
    * Has no guard checks and no wrapping, so exceptions from compareDelegated reach the caller
    * unchanged.
    */
   int compareDirect(PlayerData first, PlayerData second) {
      if(0 != -1488904189 * first.world) {
         if(-1639903705 * second.world == 0) {
            return this.reversed?-1:1;
         }
      } else if(0 != -1027040088 * second.world) {
         return this.reversed?1:-1;
      }

      return this.compareDelegated(first, second, 1582704951);
   }

   /**
    * Comparator entry point. Both arguments must be PlayerData. A wrong type fails the cast inside
    * the try, so the ClassCastException is wrapped with the el.compare tag.
    */
   @Override
   public int compare(Object first, Object second) {
      try {
         // 53882370 is below 992628765, so none of the guard checks in compareEntries fire.
         return this.compareEntries((PlayerData)first, (PlayerData)second, 53882370);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "el.compare(" + ')');
      }
   }

   public static void clearRow(Buffer2 buffer, int row) {
      // Nulls each slot of the given row in place; the row array itself stays, and a row index
      // outside pageSlots throws ArrayIndexOutOfBoundsException.
      for(int index = 0; index < buffer.pageSlots[row].length; ++index) {
         buffer.pageSlots[row][index] = null;
      }

   }

   /**
    * The cast happens outside any try, so a non-PlayerData argument throws a plain
    * ClassCastException here.
    */
   public int compareObjects(Object first, Object second) {
      return this.compareEntries((PlayerData)first, (PlayerData)second, -684842057);
   }

   /**
    * Looks up id in ItemRegistry.pool and returns the messageId of the entry its next2 link points
    * to, or -1 when the id is absent or the link is the lookup sentinel.
    */
   static int getParentMessageId(int id, byte guard) {
      try {
         EntryIndex entry = (EntryIndex) ItemRegistry.pool.get(id);
         if(null == entry) {
            // A missing entry gives -1 only when guard is below 32; otherwise it throws, and the
            // catch rewraps the exception with the el.al tag.
            if (guard >= 32) {
               throw new IllegalStateException();
            } else {
               return -1;
            }
         } else {
            // The next link is cast to EntryIndex, so any non-sentinel link must be one.
            return entry.next2 == ItemRegistry.lookup.sentinel?-1:-644506093 * ((EntryIndex) entry.next2).messageId;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "el.al(" + ')');
      }
   }

   public int compareWrapped(Object first, Object second) {
      // The guard value -2066574872 is negative, so no guard check fires; a non-PlayerData
      // argument fails the cast unwrapped.
      return this.compareEntries((PlayerData)first, (PlayerData)second, -2066574872);
   }

   public int compareAlternate(Object first, Object second) {
      // The negative guard value again passes every guard check in compareEntries.
      return this.compareEntries((PlayerData)first, (PlayerData)second, -1905238786);
   }

   /**
    * Ties are resolved by compareDelegated, which this class inherits from ComparatorChain.
    */
   public WorldComparator(boolean reversed) {
      this.reversed = reversed;
   }

   /**
    * Needs repeated calls while the client is in state 25 or 30 with loadingFlag set. The first
    * call starts a LoadingState for the renderer, and later calls poll it and, once it is done,
    * pass it to client.finishLoad and clear the load flags.
    */
   static void beginLoad(Renderer renderer, int ignored) {
      int state = client.instance.currentState();
      // These assertions run only when client.$assertionsOff is false; when it is true, any state
      // passes.
      if(!client.$assertionsOff && state != 25 && state != 30) {
         throw new AssertionError();
      } else if(!client.$assertionsOff && !client.loadingFlag) {
         throw new AssertionError();
      } else {
         if(client.loadingState != null) {
            // While the load is not done, the call returns with nothing changed, so polling
            // continues on the next call.
            if(client.loadingState.isDone()) {
               LoadingState finished = client.loadingState;
               // The slot is emptied and loadingPending cleared before finishLoad runs.
               // loadingFlag and the cached target are cleared after it, so with assertions on,
               // the next call fails unless loadingFlag is set again.
               client.loadingState = null;
               client.loadingPending = false;
               client.finishLoad(finished);
               client.loadingFlag = false;
               ServerTargets.cachedTarget = null;
            }

         } else {
            // The renderer takes the snapshot's region chunks, instance flag, region ids and XTEA keys
            // before the load starts, so it works from the captured state.
            LoadingState loading = new LoadingState(client.mapLoader, 0, renderer, ClientStateSnapshot.capture(false));
            renderer.regionChunks = loading.snapshot.regionChunks;
            renderer.instanced = loading.snapshot.instanced;
            renderer.regionIds = loading.snapshot.regionIds;
            renderer.xteaKeys = loading.snapshot.xteaKeys;
            // This method never sets ServerTargets.cachedTarget, so the caller must already have
            // set it to this renderer; startCycle below reads that target's id.
            if(!client.$assertionsOff && ServerTargets.cachedTarget != renderer) {
               throw new AssertionError();
            } else {
               loading.startCycle = 267563645 * ServerTargets.cachedTarget.id;
               if(!client.$assertionsOff && ServerTargets.cachedTarget != renderer) {
                  throw new AssertionError();
               } else if(!client.$assertionsOff && client.loadingPending) {
                  throw new AssertionError();
               } else {
                  // Pending and the stored state are set before start(), so the next call takes
                  // the polling branch instead of starting a second load.
                  client.loadingPending = true;
                  if(!client.$assertionsOff && client.loadingState != null) {
                     throw new AssertionError();
                  } else {
                     client.loadingState = loading;
                     loading.start();
                  }
               }
            }
         }
      }
   }

   public int compareSecondary(Object first, Object second) {
      return this.compareEntries((PlayerData)first, (PlayerData)second, -1012906913);
   }

   /**
    * Builds the scene for every plane from the renderer's tile arrays and shared static tables,
    * then frees the per-plane inputs, so those arrays must be refilled before another call.
    */
   static final void buildScene(Renderer renderer, byte guard) {
      try {
         int sizeX = 690289157 * renderer.sizeX;
         int sizeY = renderer.sizeY * 2136348891;
         int[][][] heights = renderer.tileHeights;
         byte[][][] flags = renderer.tileSettings;
         Geometry geometry = renderer.scene;
         MapTile[] mapTiles = renderer.collisionMaps;

         for(int plane = 0; plane < 4; ++plane) {
            // Every guard check in this method exits, by throwing or returning, only when guard is
            // 1 or less; larger values pass them all.
            if (guard <= 1) {
               throw new IllegalStateException();
            }

            for(int x = 0; x < sizeX; ++x) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               }

               for(int y = 0; y < sizeY; ++y) {
                  if (guard <= 1) {
                     return;
                  }

                  // A tile with bit 1 set gets a roof on a collision map. The level drops by one
                  // when plane 1's settings at this x, y have bit 2, whichever plane is being
                  // read. Example: plane 2 with that bit set gives level 1.
                  if(1 == (renderer.tileSettings[plane][x][y] & 1)) {
                     if (guard <= 1) {
                        throw new IllegalStateException();
                     }

                     int level = plane;
                     if(2 == (renderer.tileSettings[1][x][y] & 2)) {
                        if (guard <= 1) {
                           throw new IllegalStateException();
                        }
                        --level;
                     }

                     // At plane 0 with that bit set the level is -1, so no roof is set; a null
                     // collisionMaps array skips roofs entirely.
                     if(level >= 0 && mapTiles != null) {
                        if (guard <= 1) {
                           throw new IllegalStateException();
                        }
                        mapTiles[level].setRoofAt(x, y);
                     }
                  }
               }
            }
         }

         // (int)(Math.random() * 5.0) is 0 to 4, so each call moves the hue offset by a random
         // step from -2 to 2.
         LandscapeBuilder.cachedCount += 797096637 * ((int)(Math.random() * 5.0D) - 2);
         // When the scaled offset leaves -8..8 it is reset to a fixed stored value rather than
         // stepped back.
         if(LandscapeBuilder.cachedCount * 1825280149 < -8) {
            if (guard <= 1) {
               throw new IllegalStateException();
            }

            LandscapeBuilder.cachedCount = -2081805800;
         }

         if(1825280149 * LandscapeBuilder.cachedCount > 8) {
            if (guard <= 1) {
               throw new IllegalStateException();
            }

            LandscapeBuilder.cachedCount = 2081805800;
         }

         // The lightness offset drifts the same way, bounded by -16..16.
         LandscapeBuilder.lightOffsetY += -893072413 * ((int)(Math.random() * 5.0D) - 2);
         if(2062209483 * LandscapeBuilder.lightOffsetY < -16) {
            if (guard <= 1) {
               throw new IllegalStateException();
            }

            LandscapeBuilder.lightOffsetY = 1404256720;
         }

         if(2062209483 * LandscapeBuilder.lightOffsetY > 16) {
            LandscapeBuilder.lightOffsetY = -1404256720;
         }

         for(int plane = 0; plane < 4; ++plane) {
            if (guard <= 1) {
               throw new IllegalStateException();
            }

            // This plane's shadow levels darken the vertex light below; the light direction (-50,
            // -10, -50) is passed to applyLighting later as well.
            byte[][] shapes = LandscapeBuilder.shadowLevels[plane];
            int baseLight = 96;
            int lightIntensity = 768;
            int lightX = -50;
            int lightY = -10;
            int lightZ = -50;
            // The cast applies before the multiply: sqrt(2500 + 100 + 2500) = 71.4 truncates to
            // 71, and 71 * 768 >> 8 = 213.
            int lightMagnitude = (int)Math.sqrt((double)(lightX * lightX + lightY * lightY + lightZ * lightZ)) * lightIntensity >> 8;

            // Only interior vertices are lit, since each one reads its four neighbours; gradients
            // on the outer ring keep whatever the shared array held.
            for(int y = 1; y < sizeY - 1; ++y) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               }

               for(int x = 1; x < sizeX - 1; ++x) {
                  if (guard <= 1) {
                     throw new IllegalStateException();
                  }

                  int deltaX = heights[plane][x + 1][y] - heights[plane][x - 1][y];
                  int deltaY = heights[plane][x][y + 1] - heights[plane][x][y - 1];
                  // The normal has a fixed vertical part of 256 (65536 is 256 squared). On flat
                  // ground deltaX and deltaY are 0, length is 256 and the normal is (0, 256, 0).
                  int length = (int)Math.sqrt((double)(deltaX * deltaX + 65536 + deltaY * deltaY));
                  int normalX = (deltaX << 8) / length;
                  int normalY = 65536 / length;
                  int normalZ = (deltaY << 8) / length;
                  // For that flat normal the dot product is -10 * 256 = -2560, and -2560 / 213
                  // truncates to -12, so light is 96 - 12 = 84 before shading.
                  int light = baseLight + (lightX * normalX + lightY * normalY + lightZ * normalZ) / lightMagnitude;
                  // The vertex itself weighs 1/2, its west and south neighbours 1/4 each, and its
                  // east and north neighbours 1/8 each.
                  int shadeNear = (shapes[x - 1][y] >> 2) + (shapes[x][y - 1] >> 2);
                  int shadeFar = (shapes[x + 1][y] >> 3) + (shapes[x][y + 1] >> 3) + (shapes[x][y] >> 1);
                  HeightGradients.gradients[x][y] = light - (shadeNear + shadeFar);
               }
            }

            // The five per-row accumulators are shared static arrays, so they restart at zero for
            // each plane.
            for(int y = 0; y < sizeY; ++y) {
               SessionConfig.hueSums[y] = 0;
               LandscapeBuilder.heightCache[y] = 0;
               SceneRenderer.lightSums[y] = 0;
               Packet.scratchBuffer[y] = 0;
               FriendsIgnoreManager.scratchBuffer[y] = 0;
            }

            // Underlay colours are averaged over a sliding window five tiles wide on each side.
            for(int x = -5; x < sizeX + 5; ++x) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               }

               for(int y = 0; y < sizeY; y++) {
                  if (guard <= 1) {
                     return;
                  }

                  // Each column step adds column x + 5 and removes column x - 5, so afterwards the
                  // row sums cover columns x - 4 through x + 5, clipped to the map. At x = 0 that
                  // is columns 0 to 5.
                  int addX = x + 5;
                  if(addX >= 0) {
                     if (guard <= 1) {
                        return;
                     }

                     if(addX < sizeX) {
                        // Stored underlay ids are offset by one: a masked value of 0 means no
                        // underlay, and the definition id is the value minus 1.
                        int mask = (int)TimedEventQueue.maxUnsignedValue(15, 983138369);
                        int underlayId = IdComparator.tiles[plane][addX][y] & mask;
                        if(underlayId > 0) {
                           if (guard <= 1) {
                              throw new IllegalStateException();
                           }

                           int id = underlayId - 1;
                           // A cache miss loads the definition bytes from the config archive and
                           // caches the result, so later tiles with the same id skip the archive.
                           ColorState cached = (ColorState)ColorState.cache.get(id);
                           ColorState color;
                           if(null != cached) {
                              if (guard <= 1) {
                                 throw new IllegalStateException();
                              }
                              color = cached;
                           } else {
                              byte[] data = PrimaryHolder.configArchive.getFile(1, id, 524343375);
                              color = new ColorState();
                              if(null != data) {
                                 if (guard <= 1) {
                                    throw new IllegalStateException();
                                 }

                                 color.readFields(new Buffer(data), id, 77881303);
                              }

                              // Runs even when no bytes came back, so a default-filled ColorState
                              // is still refreshed and cached under that id.
                              color.refreshInternal((byte)-2);
                              ColorState.cache.put(color, id);
                           }

                           SessionConfig.hueSums[y] += color.hue * -39071929;
                           LandscapeBuilder.heightCache[y] += color.saturation * 2024049477;
                           SceneRenderer.lightSums[y] += color.lightness * 893538809;
                           Packet.scratchBuffer[y] += -1977096065 * color.chroma;
                           // The count tracks how many window tiles have an underlay; it later
                           // divides saturation and lightness.
                           FriendsIgnoreManager.scratchBuffer[y]++;
                        }
                     }
                  }

                  // The column leaving the window is removed with the same lookup, so the amounts
                  // added and removed match.
                  int removeX = x - 5;
                  if(removeX >= 0) {
                     if (guard <= 1) {
                        throw new IllegalStateException();
                     }

                     if(removeX < sizeX) {
                        if (guard <= 1) {
                           throw new IllegalStateException();
                        }
                        int mask = (int)TimedEventQueue.maxUnsignedValue(15, 983138369);
                        int underlayId = IdComparator.tiles[plane][removeX][y] & mask;
                        if(underlayId > 0) {
                           if (guard <= 1) {
                              throw new IllegalStateException();
                           }

                           int id = underlayId - 1;
                           ColorState cached = (ColorState)ColorState.cache.get(id);
                           ColorState color;
                           if(null != cached) {
                              if (guard <= 1) {
                                 throw new IllegalStateException();
                              }
                              color = cached;
                           } else {
                              byte[] data = PrimaryHolder.configArchive.getFile(1, id, 378148360);
                              color = new ColorState();
                              if(data != null) {
                                 if (guard <= 1) {
                                    throw new IllegalStateException();
                                 }

                                 color.readFields(new Buffer(data), id, 1225980665);
                              }

                              color.refreshInternal((byte)-93);
                              ColorState.cache.put(color, id);
                           }

                           SessionConfig.hueSums[y] -= color.hue * -39071929;
                           LandscapeBuilder.heightCache[y] -= 2024049477 * color.saturation;
                           SceneRenderer.lightSums[y] -= color.lightness * 893538809;
                           Packet.scratchBuffer[y] -= -1977096065 * color.chroma;
                           FriendsIgnoreManager.scratchBuffer[y]--;
                        }
                     }
                  }
               }

               // Columns 0 and sizeX - 1 only feed the window; faces are built just for interior
               // columns.
               if(x >= 1) {
                  if (guard <= 1) {
                     throw new IllegalStateException();
                  }

                  if(x < sizeX - 1) {
                     if (guard <= 1) {
                        return;
                     }

                     int hueSum = 0;
                     int saturationSum = 0;
                     int lightnessSum = 0;
                     int chromaSum = 0;
                     int count = 0;

                     // The same sliding window runs down the column. After step y the totals cover
                     // rows y - 4 through y + 5 of the row sums, so each tile blends up to a 10 by
                     // 10 block.
                     for(int y = -5; y < 5 + sizeY; ++y) {
                        if (guard <= 1) {
                           throw new IllegalStateException();
                        }

                        int addY = y + 5;
                        if(addY >= 0) {
                           if (guard <= 1) {
                              throw new IllegalStateException();
                           }

                           if(addY < sizeY) {
                              if (guard <= 1) {
                                 throw new IllegalStateException();
                              }

                              hueSum += SessionConfig.hueSums[addY];
                              saturationSum += LandscapeBuilder.heightCache[addY];
                              lightnessSum += SceneRenderer.lightSums[addY];
                              chromaSum += Packet.scratchBuffer[addY];
                              count += FriendsIgnoreManager.scratchBuffer[addY];
                           }
                        }

                        int removeY = y - 5;
                        if(removeY >= 0) {
                           if (guard <= 1) {
                              return;
                           }

                           if(removeY < sizeY) {
                              if (guard <= 1) {
                                 return;
                              }

                              hueSum -= SessionConfig.hueSums[removeY];
                              saturationSum -= LandscapeBuilder.heightCache[removeY];
                              lightnessSum -= SceneRenderer.lightSums[removeY];
                              chromaSum -= Packet.scratchBuffer[removeY];
                              count -= FriendsIgnoreManager.scratchBuffer[removeY];
                           }
                        }

                        if(y >= 1) {
                           if (guard <= 1) {
                              return;
                           }

                           // Rows 0 and sizeY - 1 get no faces either.
                           if(y < sizeY - 1) {
                              // In low detail, a tile with bit 16 set on this plane is skipped
                              // unless plane 0 has bit 2 there. The continue comes after this
                              // step's window updates, so the totals stay correct for later rows.
                              if(client.lowDetail) {
                                 if (guard <= 1) {
                                    throw new IllegalStateException();
                                 }

                                 if((flags[0][x][y] & 2) == 0) {
                                    if (guard <= 1) {
                                       throw new IllegalStateException();
                                    }

                                    if((flags[plane][x][y] & 16) != 0) {
                                       if (guard <= 1) {
                                          throw new IllegalStateException();
                                       }
                                       continue;
                                    }
                                 }
                              }

                              // When plane is below the scaled stored value, the stored value is
                              // replaced from plane.
                              if(plane < LandscapeBuilder.cachedIndex * -861954213) {
                                 if (guard <= 1) {
                                    throw new IllegalStateException();
                                 }

                                 LandscapeBuilder.cachedIndex = plane * -758679341;
                              }

                              int mask = (int)TimedEventQueue.maxUnsignedValue(15, 983138369);
                              int underlayId = IdComparator.tiles[plane][x][y] & mask;
                              int overlayId = LandscapeBuilder.overlayIds[plane][x][y] & mask;
                              // A tile with neither an underlay nor an overlay adds no face.
                              if(underlayId <= 0) {
                                 if (guard <= 1) {
                                    throw new IllegalStateException();
                                 }

                                 if(overlayId <= 0) {
                                    continue;
                                 }

                                 if (guard <= 1) {
                                    return;
                                 }
                              }

                              // The corners run south-west, south-east, north-east, north-west,
                              // matching the argument order of addTileFace.
                              int heightSouthWest = heights[plane][x][y];
                              int heightSouthEast = heights[plane][x + 1][y];
                              int heightNorthEast = heights[plane][x + 1][y + 1];
                              int heightNorthWest = heights[plane][x][y + 1];
                              int lightSouthWest = HeightGradients.gradients[x][y];
                              int lightSouthEast = HeightGradients.gradients[x + 1][y];
                              int lightNorthEast = HeightGradients.gradients[x + 1][y + 1];
                              int lightNorthWest = HeightGradients.gradients[x][y + 1];
                              int underlayColor = -1;
                              int underlayMinimapColor = -1;
                              if(underlayId > 0) {
                                 if (guard <= 1) {
                                    throw new IllegalStateException();
                                 }

                                 // Hue is the window's hue total times 256 over its chroma total;
                                 // saturation and lightness are plain means. count is at least 1
                                 // here, since this tile has an underlay and lies inside its own
                                 // window.
                                 int hue = hueSum * 256 / chromaSum;
                                 int saturation = saturationSum / count;
                                 int lightness = lightnessSum / count;
                                 underlayColor = DelayFadeTask.packRegion(hue, saturation, lightness, 121323223);
                                 // The minimap hue adds the drifting offset, and & 255 applies
                                 // after the addition: 250 + 6 gives 256 & 255 = 0.
                                 int shiftedHue = hue + 1825280149 * LandscapeBuilder.cachedCount & 255;
                                 int shiftedLightness = lightness + 2062209483 * LandscapeBuilder.lightOffsetY;
                                 // The minimap lightness is clamped to 0..255 rather than wrapped.
                                 if(shiftedLightness < 0) {
                                    shiftedLightness = 0;
                                 } else if(shiftedLightness > 255) {
                                    shiftedLightness = 255;
                                 }

                                 underlayMinimapColor = DelayFadeTask.packRegion(shiftedHue, saturation, shiftedLightness, -1790276293);
                              }

                              // On upper planes a tile stays an occluder unless it has no underlay
                              // and a non-zero collision value, or it has an overlay whose
                              // definition is not hidden.
                              if(plane > 0) {
                                 if (guard <= 1) {
                                    throw new IllegalStateException();
                                 }

                                 boolean occluder = true;
                                 if(0 == underlayId) {
                                    if (guard <= 1) {
                                       throw new IllegalStateException();
                                    }

                                    if(MapUtil.collisionFlags[plane][x][y] != 0) {
                                       if (guard <= 1) {
                                          throw new IllegalStateException();
                                       }
                                       occluder = false;
                                    }
                                 }

                                 if(overlayId > 0) {
                                    if (guard <= 1) {
                                       throw new IllegalStateException();
                                    }

                                    if(!FloorTypeTable.getOverlay(overlayId - 1, 46744433).hidden) {
                                       if (guard <= 1) {
                                          throw new IllegalStateException();
                                       }
                                       occluder = false;
                                    }
                                 }

                                 if(occluder) {
                                    if (guard <= 1) {
                                       return;
                                    }

                                    // Only a tile with all four corner heights equal gets
                                    // OCCLUSION_FLOOR in FlagStore.flags.
                                    if(heightSouthEast == heightSouthWest) {
                                       if (guard <= 1) {
                                          throw new IllegalStateException();
                                       }

                                       if(heightSouthWest == heightNorthEast) {
                                          if (guard <= 1) {
                                             return;
                                          }

                                          if(heightSouthWest == heightNorthWest) {
                                             if (guard <= 1) {
                                                throw new IllegalStateException();
                                             }

                                             FlagStore.flags[plane][x][y] |= LandscapeBuilder.OCCLUSION_FLOOR;
                                          }
                                       }
                                    }
                                 }
                              }

                              // Without an underlay, the underlay minimap value stays 0.
                              int minimapRgb = 0;
                              if(-1 != underlayMinimapColor) {
                                 if (guard <= 1) {
                                    throw new IllegalStateException();
                                 }

                                 int shaded = LandscapeBuilder.adjustLightness(underlayMinimapColor, 96);
                                 minimapRgb = RenderContext.colorPalette[shaded];
                              }

                              // Underlay only: shape 0, rotation 0 and texture -1, with the
                              // underlay colour lit per corner and zero overlay colours.
                              if(overlayId == 0) {
                                 if (guard <= 1) {
                                    return;
                                 }

                                 geometry.addTileFace(plane, x, y, 0, 0, -1, heightSouthWest, heightSouthEast, heightNorthEast, heightNorthWest, LandscapeBuilder.adjustLightness(underlayColor, lightSouthWest), LandscapeBuilder.adjustLightness(underlayColor, lightSouthEast), LandscapeBuilder.adjustLightness(underlayColor, lightNorthEast), LandscapeBuilder.adjustLightness(underlayColor, lightNorthWest), 0, 0, 0, 0, minimapRgb, 0);
                              } else {
                                 // The collision value plus one is the overlay shape, so a value
                                 // of 0 gives shape 1.
                                 int shape = MapUtil.collisionFlags[plane][x][y] + 1;
                                 byte rotation = TextUtils.planes[plane][x][y];
                                 OverlayColor overlay = FloorTypeTable.getOverlay(overlayId - 1, 46744433);
                                 int texture = overlay.texture * -541401965;
                                 int overlayMinimapColor;
                                 int overlayColor;
                                 // With a texture, the texture loader's colour serves as the
                                 // minimap colour and the overlay colour becomes -1. A transparent
                                 // rgb sets colour, texture and minimap to -2, -1 and -2.
                                 // Otherwise the overlay's own hue, saturation and lightness are
                                 // packed.
                                 if(texture >= 0) {
                                    if (guard <= 1) {
                                       throw new IllegalStateException();
                                    }

                                    overlayMinimapColor = RenderContext.textureLoader.getColor(texture, -739028011);
                                    overlayColor = -1;
                                 } else if(OverlayColor.TRANSPARENT_COLOR == overlay.rgb * 721459261) {
                                    if (guard <= 1) {
                                       return;
                                    }

                                    overlayColor = -2;
                                    texture = -1;
                                    overlayMinimapColor = -2;
                                 } else {
                                    overlayColor = DelayFadeTask.packRegion(-1378587473 * overlay.hue, -837465901 * overlay.saturation, 2033870063 * overlay.lightness, 596849468);
                                    int shiftedHue = LandscapeBuilder.cachedCount * 1825280149 + overlay.hue * -1378587473 & 255;
                                    int shiftedLightness = 2062209483 * LandscapeBuilder.lightOffsetY + overlay.lightness * 2033870063;
                                    if(shiftedLightness < 0) {
                                       if (guard <= 1) {
                                          throw new IllegalStateException();
                                       }
                                       shiftedLightness = 0;
                                    } else if(shiftedLightness > 255) {
                                       if (guard <= 1) {
                                          throw new IllegalStateException();
                                       }
                                       shiftedLightness = 255;
                                    }

                                    overlayMinimapColor = DelayFadeTask.packRegion(shiftedHue, overlay.saturation * -837465901, shiftedLightness, 2030165911);
                                 }

                                 int overlayMinimapRgb = 0;
                                 // A -2 minimap colour from the transparent case leaves the
                                 // overlay minimap value at 0.
                                 if(overlayMinimapColor != -2) {
                                    if (guard <= 1) {
                                       throw new IllegalStateException();
                                    }

                                    overlayMinimapRgb = RenderContext.colorPalette[PlayerManager.clampLevel(overlayMinimapColor, 96, -249396638)];
                                 }

                                 // When a secondary colour is set, it replaces the overlay minimap
                                 // value, using the same hue wrap and lightness clamp as above.
                                 if(overlay.secondaryRgb * 1797664903 != -1) {
                                    int secondaryHue = 1825280149 * LandscapeBuilder.cachedCount + 2052461603 * overlay.secondaryHue & 255;
                                    int secondaryLightness = 2062209483 * LandscapeBuilder.lightOffsetY + overlay.secondaryLightness * -16994177;
                                    if(secondaryLightness < 0) {
                                       if (guard <= 1) {
                                          throw new IllegalStateException();
                                       }
                                       secondaryLightness = 0;
                                    } else if(secondaryLightness > 255) {
                                       if (guard <= 1) {
                                          return;
                                       }
                                       secondaryLightness = 255;
                                    }

                                    int secondaryColor = DelayFadeTask.packRegion(secondaryHue, overlay.secondarySaturation * 1495165295, secondaryLightness, -491623524);
                                    overlayMinimapRgb = RenderContext.colorPalette[PlayerManager.clampLevel(secondaryColor, 96, -249396638)];
                                 }

                                 // Both layers are lit per corner, the underlay through
                                 // adjustLightness and the overlay through clampLevel, and the
                                 // face takes the overlay shape and rotation.
                                 geometry.addTileFace(plane, x, y, shape, rotation, texture, heightSouthWest, heightSouthEast, heightNorthEast, heightNorthWest, LandscapeBuilder.adjustLightness(underlayColor, lightSouthWest), LandscapeBuilder.adjustLightness(underlayColor, lightSouthEast), LandscapeBuilder.adjustLightness(underlayColor, lightNorthEast), LandscapeBuilder.adjustLightness(underlayColor, lightNorthWest), PlayerManager.clampLevel(overlayColor, lightSouthWest, -249396638), PlayerManager.clampLevel(overlayColor, lightSouthEast, -249396638), PlayerManager.clampLevel(overlayColor, lightNorthEast, -249396638), PlayerManager.clampLevel(overlayColor, lightNorthWest, -249396638), minimapRgb, overlayMinimapRgb);
                              }
                           }
                        }
                     }
                  }
               }
            }

            // The layer pass also covers only interior tiles.
            for(int y = 1; y < sizeY - 1; ++y) {
               if (guard <= 1) {
                  return;
               }

               for(int x = 1; x < sizeX - 1; ++x) {
                  if (guard <= 1) {
                     return;
                  }

                  int layer;
                  // Bit 8 on this plane puts the tile on layer 0. Otherwise, bit 2 in plane 1's
                  // settings moves tiles above plane 0 down one layer. Example: plane 3 with no
                  // bit 8 and bit 2 set gives layer 2.
                  if((renderer.tileSettings[plane][x][y] & 8) != 0) {
                     if (guard <= 1) {
                        throw new IllegalStateException();
                     }
                     layer = 0;
                  } else if(plane > 0) {
                     if (guard <= 1) {
                        throw new IllegalStateException();
                     }

                     if((renderer.tileSettings[1][x][y] & 2) != 0) {
                        if (guard <= 1) {
                           throw new IllegalStateException();
                        }
                        layer = plane - 1;
                     } else {
                        layer = plane;
                     }
                  } else {
                     layer = plane;
                  }

                  geometry.setLayer(plane, x, y, layer);
               }
            }

            // This plane's input arrays are released once its faces and layers exist; any read of
            // them before a reload would hit null.
            IdComparator.tiles[plane] = (short[][])null;
            LandscapeBuilder.overlayIds[plane] = (short[][])null;
            MapUtil.collisionFlags[plane] = (byte[][])null;
            TextUtils.planes[plane] = (byte[][])null;
            LandscapeBuilder.shadowLevels[plane] = (byte[][])null;
         }

         // Scene-wide lighting uses the same (-50, -10, -50) direction as the vertex light above.
         geometry.applyLighting(-50, -10, -50);

         for(int x = 0; x < sizeX; ++x) {
            if (guard <= 1) {
               return;
            }

            for(int y = 0; y < sizeY; ++y) {
               if (guard <= 1) {
                  return;
               }

               // Shadow marks follow bit 2 of plane 1's settings, the same bit that lowers roof
               // levels and layers.
               if((flags[1][x][y] & 2) == 2) {
                  if (guard <= 1) {
                     return;
                  }

                  geometry.markShadow(x, y);
               }
            }
         }

         // Decoration runs only once the renderer reports ready.
         if(renderer.isReady(2108843886)) {
            SceneDecorator.decorate(renderer, (byte)-38);
         }

      } catch (RuntimeException e) {
         // Any RuntimeException during the build is rethrown wrapped with the el.ai tag.
         throw ErrorWrapper.wrapError(e, "el.ai(" + ')');
      }
   }
}
