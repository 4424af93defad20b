/*
 * Adds to a renderer's scene those of its NPCs whose definition holds the given Anchor object.
 * addNpcs walks the renderer's npc list and keeps NPCs that are visible, match the anchor and pass
 * isMoving. It converts each position to tile coordinates and drops any NPC outside the renderer's
 * grid. For each NPC that remains, it packs a tag, stamps the draw cycle, computes an offset and
 * size, and checks whether another world entity blocks it before calling scene.addEntry.
 * compareNodes hands two objects to a comparator as PlayerData.
 */
package unnamed;

public class SceneEntityBuilder extends RegionBase {
   public static LinkedCache objectCache = new LinkedCache(64);
   static final int CHANNEL_NONE = 0;
   static final int MAX_PRIORITY = 25;

   public static int compareNodes(WorldComparator comparator, Object first, Object second) {
      if(comparator == null) {
         comparator.compare(first, first);
      }

      // Both arguments are cast to PlayerData, so any other type throws ClassCastException.
      return comparator.compareEntries((PlayerData)first, (PlayerData)second, 311);
   }

   SceneEntityBuilder() throws Throwable {
      throw new Error();
   }

   /**
    * Any guard value other than 886498664 makes the call throw or return early, and the exception
    * is rethrown wrapped. An NPC that fails any check is skipped without side effects, except for
    * the tile stamp below.
    */
   static final void addNpcs(Renderer renderer, Anchor anchor, int guard) {
      try {
         for (int index = 0; index < renderer.npcs.size((short)7255); ++index) {
            if(guard != 886498664) {
               throw new IllegalStateException();
            }

            // The value from the inner get is passed back to get to fetch the NPC, and a null
            // result is skipped.
            Npc npc = (Npc) renderer.npcs.get(renderer.npcs.get(index, 2003345091));
            if(npc != null) {
               if(guard != 886498664) {
                  throw new IllegalStateException();
               }

               if(npc.isVisible(-726977811)) {
                  if(guard != 886498664) {
                     return;
                  }

                  // This is an identity test, so only NPCs whose definition holds this exact
                  // object pass; TOP and ANCHOR_LEFT select the same group.
                  if(npc.definition.anchor == anchor) {
                     if(guard != 886498664) {
                        throw new IllegalStateException();
                     }

                     if(npc.definition.isMoving((short)-2951)) {
                        int plane = 267563645 * renderer.plane;
                        int tileX = Constants.toTileCoord(npc.x * -57431313, (byte)0);
                        int tileY = Constants.toTileCoord(npc.y * -1226890569, (byte)0);
                        // tileX must lie in [0, scaled sizeX) and tileY in [0, scaled sizeY), so
                        // an NPC off the renderer's grid is never added.
                        if(tileX >= 0 && tileX < renderer.sizeX * 690289157) {
                           if(guard != 886498664) {
                              throw new IllegalStateException();
                           }

                           if(tileY >= 0) {
                              if(guard != 886498664) {
                                 throw new IllegalStateException();
                              }

                              if(tileY < 2136348891 * renderer.sizeY) {
                                 if(guard != 886498664) {
                                    return;
                                 }

                                 // The tile-stamp check applies only to size-1 NPCs whose two
                                 // coordinates both have 64 in their low seven bits. Larger NPCs,
                                 // or NPCs off that point, skip straight to being added.
                                 if(1 == 62050931 * npc.size) {
                                    if(guard != 886498664) {
                                       return;
                                    }

                                    if(64 == (-57431313 * npc.x & 127)) {
                                       if(guard != 886498664) {
                                          return;
                                       }

                                       if(64 == (npc.y * -1226890569 & 127)) {
                                          // only one centred single-tile npc per tile each frame
                                          if(renderer.tileCycles[tileX][tileY] == -1788887325 * client.drawCycle) {
                                             if(guard != 886498664) {
                                                throw new IllegalStateException();
                                             }

                                             continue;
                                          }

                                          // The tile is stamped before the entry is added, so the
                                          // next NPC meeting the same conditions on this tile in
                                          // the same draw cycle finds the match above and hits
                                          // continue.
                                          renderer.tileCycles[tileX][tileY] = client.drawCycle * -1788887325;
                                       }
                                    }
                                 }

                                 boolean notSolid;
                                 // notSolid is the inverse of definition.solid and is carried in
                                 // the packed tag.
                                 if(!npc.definition.solid) {
                                    if(guard != 886498664) {
                                       throw new IllegalStateException();
                                    }

                                    notSolid = true;
                                 } else {
                                    notSolid = false;
                                 }

                                 // The tag combines notSolid, the NPC's index and the renderer's
                                 // id with fixed field values, and it is passed unchanged to
                                 // addEntry.
                                 long tag = SampleRecorder.packFlags(0, 0, 0, 1, notSolid, npc.index * 320285063, 1556374901 * renderer.id, (byte)4);
                                 // lastDrawCycle is stamped for every NPC that gets this far,
                                 // whether or not it turns out blocked.
                                 npc.lastDrawCycle = -1703422879 * client.cycle;
                                 // The offset is computed from the renderer, the NPC's position,
                                 // the plane and the current frame key, and is passed straight to
                                 // addEntry.
                                 int offset = Pathfinder.computeOffset(renderer, -57431313 * npc.x, npc.y * -1226890569, plane, npc.getFrameKey(608091031), (short)13294);
                                 int size = 60 + (-323707712 * npc.size - 64);
                                 boolean blocked;
                                 // The labelled block assigns blocked exactly once. It is false
                                 // when Helpers.isMatch rejects the definition. It is true at the
                                 // first entity that shares this scene's worldId, is not hidden
                                 // and is reported by isBlockedBy. Otherwise it is false once the
                                 // loop ends.
                                 blockedSearch: {
                                    if(!Helpers.isMatch(npc.definition, (short)255)) {
                                       if(guard != 886498664) {
                                          throw new IllegalStateException();
                                       }

                                       blocked = false;
                                    } else {
                                       // The scan walks the default handler's world entities
                                       // rather than this renderer's list, and the worldId
                                       // comparison filters them.
                                       for (int otherIndex = 0; otherIndex < LoginState.defaultHandler.worldEntities.size((short)32489); ++otherIndex) {
                                          if(guard != 886498664) {
                                             throw new IllegalStateException();
                                          }

                                          Actor other = (Actor) LoginState.defaultHandler.worldEntities.get(LoginState.defaultHandler.worldEntities.get(otherIndex, 1562150743));
                                          if(other != null) {
                                             if(guard != 886498664) {
                                                return;
                                             }

                                             if(other.renderer.scene.worldId == renderer.scene.worldId) {
                                                if(guard != 886498664) {
                                                   throw new IllegalStateException();
                                                }

                                                if(!other.isHidden(-523715723)) {
                                                   if(guard != 886498664) {
                                                      throw new IllegalStateException();
                                                   }

                                                   if(Pathfinder.isBlockedBy(other, npc, (byte)3)) {
                                                      if(guard != 886498664) {
                                                         throw new IllegalStateException();
                                                      }

                                                      blocked = true;
                                                      break blockedSearch;
                                                   }
                                                }
                                             }
                                          }
                                       }

                                       blocked = false;
                                    }
                                 }

                                 // The flag is stored on the NPC, and the NPC is added either way;
                                 // blocking does not stop the addEntry call.
                                 npc.blocked = blocked;
                                 renderer.scene.addEntry(plane, npc.x * -57431313, -1226890569 * npc.y, offset, size, npc, npc.orientation * -1517311265, tag, npc.extraData);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "hr.is(" + ')');
      }
   }
}
