package unnamed;

/**
 * Places loc definitions into the renderer's scene and fills the per-tile shadow and occlusion
 * tables for them.
 */
public final class LandscapeBuilder {

   /**
    * 585 and 1170 match the wall occlusion values OR-ed into occlusionFlags below; 2340 matches
    * the roof value.
    */
   static final int OCCLUSION_WALL_X = 585;
   static final int OCCLUSION_WALL_Y = 1170;
   static final int[] LOC_SCALE_X;
   static final int OCCLUSION_FLOOR = 2340;
   static final int[] WALL_CORNER_ROTATION;
   static final int[] offsetX;
   static final int[] LOC_OFFSET_Y;
   static int sceneValue;
   static final int[] LOC_SCALE_Y;
   static int cachedIndex;
   static short[][][] tileData;
   static byte[][][] overlayShapes;
   public static final int VIEW_HEIGHT = 65;
   /**
    * One bit per straight wall orientation, indexed by type 0 to 3.
    */
   static final int[] WALL_ROTATION = {1, 2, 4, 8};
   static int sceneCounter;
   public static final int CHUNK_SIZE = 8;

   // Adds a location to the scene, its shadows and occlusion, and the collision map.
   static final void placeLocation(Renderer renderer, int level, int sceneX, int sceneY, int locId, int type, int rotation, MapTile mapTile) {
      // In low detail, a tile with flag 16 on this level and without flag 2 on level 0 gets
      // nothing from this method: no model, sound or collision.
      if(client.lowDetail && 0 == (renderer.tileFlags[0][sceneX][sceneY] & 2) && 0 != (renderer.tileFlags[level][sceneX][sceneY] & 16)) {
         return;
      }

      // Lowers cachedIndex when this level is below the stored one, so it holds the lowest level
      // placed so far.
      if(level < cachedIndex * -861954213) {
         cachedIndex = level * -758679341;
      }

      LocDefinition loc = DefinitionLoader.getLocDefinition(locId, -1772743044);
      int tag1;
      int tag2;
      // For type 1 or 3 the x and y sizes are swapped, so tag1 and tag2 are the extents along x
      // and y after turning.
      if(type != 1 && 3 != type) {
         tag1 = loc.sizeX * -1969198077;
         tag2 = -729016067 * loc.sizeY;
      } else {
         tag1 = -729016067 * loc.sizeY;
         tag2 = loc.sizeX * -1969198077;
      }

      int sw_minX;
      int se_minX;
      // If the footprint fits inside the renderer, heights are sampled at its centre tiles;
      // otherwise only this tile and its neighbour are used. With sceneX 10 and tag1 3 the columns
      // are 11 and 12; with tag1 2 both are 11.
      if(sceneX + tag1 <= 690289157 * renderer.sizeX) {
         sw_minX = sceneX + (tag1 >> 1);
         se_minX = sceneX + (tag1 + 1 >> 1);
      } else {
         sw_minX = sceneX;
         se_minX = sceneX + 1;
      }

      int sw_minY;
      int nw_minY;
      if(sceneY + tag2 <= renderer.sizeY * 2136348891) {
         sw_minY = sceneY + (tag2 >> 1);
         nw_minY = sceneY + (tag2 + 1 >> 1);
      } else {
         sw_minY = sceneY;
         nw_minY = sceneY + 1;
      }

      int[][] sceneHeight = renderer.tileHeights[level];
      int sw = sceneHeight[sw_minX][nw_minY];
      int se = sceneHeight[sw_minX][sw_minY];
      int ne = sceneHeight[se_minX][nw_minY];
      int nw = sceneHeight[se_minX][sw_minY];
      // Mean of the four sampled corners, rounded down by the shift: 100, 104, 108 and 112 give
      // 424 >> 2 = 106.
      int average = sw + se + ne + nw >> 2;
      // Footprint centre in fine units of 128 per tile: sceneX 10 and tag1 2 give 1280 + 128 =
      // 1408.
      int touchedX = (sceneX << 7) + (tag1 << 6);
      int touchedY = (sceneY << 7) + (tag2 << 6);
      // Tag records level, tile, kind 2, whether interactType is 0, the loc id and the renderer's
      // viewId.
      long instanceTag = SampleRecorder.packFlags(level, sceneX, sceneY, 2, 0 == 1243669917 * loc.interactType, locId, 1556374901 * renderer.viewId, (byte)27);
      // Packs rotation into the low six bits and type from bit 6 up, so rotation must stay below
      // 64 and type below 4 for bit 8 (256, set for renderMode 1) to stay clear.
      int instanceFlags = rotation + (type << 6);
      if(1811584339 * loc.renderMode == 1) {
         instanceFlags += 256;
      }

      // Sound is added before any branch, so a ground decoration dropped for low detail below
      // still keeps its sound.
      if(LocDefinition.hasSound(loc, -1802404281)) {
         renderer.addSound(level, sceneX, sceneY, loc, type, -2145596321);
      }

      Geometry scene = renderer.scene;
      Renderable renderable = null;
      if(VarType.GROUND_DECORATION.value * 1210136731 == rotation) {
         // In low detail, ground decorations are dropped unless they are interactive, use clipType
         // 1, or are marked to keep.
         if(client.lowDetail && (1243669917 * loc.interactType == 0 && 1 != 2058695473 * loc.clipType && !loc.keepInLowDetail)) {
            return;
         }

         // Animated or transformable locs become a DynamicLoc that builds its own model; the rest
         // get a static model fitted to the sampled heights.
         if(298862895 * loc.animationId != -1 || null != loc.transforms) {
            renderable = new DynamicLoc(renderer, locId, rotation, type, level, sceneX, sceneY, 298862895 * loc.animationId, loc.animationFlag, null);
         } else {
            renderable = loc.getRenderable(rotation, type, sceneHeight, touchedX, average, touchedY, (byte)-30);
         }

         scene.addGroundDecoration(level, sceneX, sceneY, average, (Renderable) renderable, instanceTag, instanceFlags);
         // Only clipType 1 blocks a ground decoration's tile for movement.
         if(1 == 2058695473 * loc.clipType && null != mapTile) {
            MapTile.setObjectBlocked(mapTile, sceneX, sceneY, 1638001779);
         }

      } else if(GameNodeList.isInRange(rotation, -1934356280)) {
         if(298862895 * loc.animationId != -1 || null != loc.transforms) {
            renderable = new DynamicLoc(renderer, locId, VarType.CENTREPIECE_STRAIGHT.getValue(-1606567699), type, level, sceneX, sceneY, 298862895 * loc.animationId, loc.animationFlag, null);
         } else {
            renderable = loc.getRenderable(VarType.CENTREPIECE_STRAIGHT.getValue(650146782), type, sceneHeight, touchedX, average, touchedY, (byte)89);
         }

         if(null != renderable) {
            // Shadows are written only when the object was placed, but the collision rectangle
            // further down is added either way.
            if(Geometry.addGameObject(scene, level, sceneX, sceneY, average, tag1, tag2, (Renderable)renderable, rotation == VarType.CENTREPIECE_DIAGONAL.getValue(424116420)?256:0, instanceTag, instanceFlags)) {
               if(loc.castsShadow) {
                  // Shadow strength is 15, or a quarter of a model's face count capped at 30.
                  int here = 15;
                  if(renderable instanceof Model) {
                     here = ((Model)renderable).faceCount() / 4;
                     if(here > 30) {
                        here = 30;
                     }
                  }

                  // Bounds are inclusive, so tag1 + 1 by tag2 + 1 entries are touched, and sceneX
                  // + tag1 and sceneY + tag2 must be inside overlayShapes. An entry is only ever
                  // raised here, never lowered.
                  for(int x = 0; x <= tag1; ++x) {
                     for(int y = 0; y <= tag2; ++y) {
                        if(here > overlayShapes[level][x + sceneX][y + sceneY]) {
                           overlayShapes[level][x + sceneX][y + sceneY] = (byte)here;
                        }
                     }
                  }
               }
            }
         }

         if(loc.clipType * 2058695473 != 0 && mapTile != null) {
            MapTile.addRectFlagsStatic(mapTile, sceneX, sceneY, tag1, tag2, loc.blocksProjectile, 2131042755);
         }

      } else if(rotation >= 1210136731 * VarType.ROOF_FIRST.value && rotation <= VarType.ROOF_LAST.value * 1210136731 || MapUtils.isInRange(rotation, 1513717220)) {
         if(298862895 * loc.animationId != -1 || null != loc.transforms) {
            renderable = new DynamicLoc(renderer, locId, rotation, type, level, sceneX, sceneY, 298862895 * loc.animationId, loc.animationFlag, null);
         } else {
            renderable = loc.getRenderable(rotation, type, sceneHeight, touchedX, average, touchedY, (byte)45);
         }

         Geometry.addGameObject(scene, level, sceneX, sceneY, average, 1, 1, (Renderable)renderable, 0, instanceTag, instanceFlags);
         // Roofs mark occlusion only above level 0 and never for the diagonal roof shape.
         if(ComparatorChain.inRange(rotation, -1439495704) && rotation != VarType.ROOF_DIAGONAL.getValue(-1764687415) && level > 0) {
            LongCache.occlusionFlags[level][sceneX][sceneY] |= 2340;
         }

         if(0 != 2058695473 * loc.clipType && null != mapTile) {
            MapTile.addRectFlagsStatic(mapTile, sceneX, sceneY, tag1, tag2, loc.blocksProjectile, 2127935140);
         }

      } else if(rotation == VarType.WALL_STRAIGHT.getValue(1976709408)) {
         if(loc.animationId * 298862895 != -1 || null != loc.transforms) {
            renderable = new DynamicLoc(renderer, locId, rotation, type, level, sceneX, sceneY, 298862895 * loc.animationId, loc.animationFlag, null);
         } else {
            renderable = loc.getRenderable(rotation, type, sceneHeight, touchedX, average, touchedY, (byte)19);
         }

         Geometry.addBoundary(scene, level, sceneX, sceneY, average, (Renderable)renderable, (Renderable)null, WALL_ROTATION[type], 0, instanceTag, instanceFlags);
         if(type == 0) {
            if(loc.castsShadow) {
               // Wall shadows set 50 outright, replacing any higher value an object left on that
               // entry.
               overlayShapes[level][sceneX][sceneY] = 50;
               overlayShapes[level][sceneX][sceneY + 1] = 50;
            }

            if(loc.occludes) {
               LongCache.occlusionFlags[level][sceneX][sceneY] |= 585;
            }
         } else if(1 == type) {
            if(loc.castsShadow) {
               overlayShapes[level][sceneX][sceneY + 1] = 50;
               overlayShapes[level][sceneX + 1][sceneY + 1] = 50;
            }

            if(loc.occludes) {
               LongCache.occlusionFlags[level][sceneX][sceneY + 1] |= 1170;
            }
         } else if(2 == type) {
            if(loc.castsShadow) {
               overlayShapes[level][sceneX + 1][sceneY] = 50;
               overlayShapes[level][sceneX + 1][sceneY + 1] = 50;
            }

            if(loc.occludes) {
               LongCache.occlusionFlags[level][sceneX + 1][sceneY] |= 585;
            }
         } else if(type == 3) {
            if(loc.castsShadow) {
               overlayShapes[level][sceneX][sceneY] = 50;
               overlayShapes[level][sceneX + 1][sceneY] = 50;
            }

            if(loc.occludes) {
               LongCache.occlusionFlags[level][sceneX][sceneY] |= 1170;
            }
         }

         if(2058695473 * loc.clipType != 0 && null != mapTile) {
            mapTile.removeWallFlagsChecked(sceneX, sceneY, rotation, type, loc.blocksProjectile, 778476486);
         }

         // A decorOffset of 16 leaves the scene's default in place; any other value is stored plus
         // one.
         if(16 != loc.decorOffset * 356956827) {
            Geometry.setDecorationOffset(scene, level, sceneX, sceneY, 1 + loc.decorOffset * 356956827);
         }

      } else if(rotation == VarType.WALL_DIAGONAL_CORNER.getValue(-781791655)) {
         if(-1 != loc.animationId * 298862895 || null != loc.transforms) {
            renderable = new DynamicLoc(renderer, locId, rotation, type, level, sceneX, sceneY, loc.animationId * 298862895, loc.animationFlag, null);
         } else {
            renderable = loc.getRenderable(rotation, type, sceneHeight, touchedX, average, touchedY, (byte)30);
         }

         Geometry.addBoundary(scene, level, sceneX, sceneY, average, (Renderable)renderable, (Renderable)null, WALL_CORNER_ROTATION[type], 0, instanceTag, instanceFlags);
         if(loc.castsShadow) {
            if(0 == type) {
               overlayShapes[level][sceneX][sceneY + 1] = 50;
            } else if(1 == type) {
               overlayShapes[level][sceneX + 1][sceneY + 1] = 50;
            } else if(2 == type) {
               overlayShapes[level][sceneX + 1][sceneY] = 50;
            } else if(type == 3) {
               overlayShapes[level][sceneX][sceneY] = 50;
            }
         }

         if(2058695473 * loc.clipType != 0 && null != mapTile) {
            mapTile.removeWallFlagsChecked(sceneX, sceneY, rotation, type, loc.blocksProjectile, 1149607670);
         }

      } else if(rotation == VarType.WALL_CORNER.getValue(1965998215)) {
         // Second wall face is the next orientation, wrapping 3 back to 0.
         int type2 = type + 1 & 3;
         Renderable type2renderable;
         if(-1 != loc.animationId * 298862895 || loc.transforms != null) {
            // The corner's first face is built with type + 4, which selects a different model
            // variant from the plain 0 to 3 types.
            renderable = new DynamicLoc(renderer, locId, rotation, type + 4, level, sceneX, sceneY, loc.animationId * 298862895, loc.animationFlag, null);
            type2renderable = new DynamicLoc(renderer, locId, rotation, type2, level, sceneX, sceneY, loc.animationId * 298862895, loc.animationFlag, null);
         } else {
            renderable = loc.getRenderable(rotation, type + 4, sceneHeight, touchedX, average, touchedY, (byte)-48);
            type2renderable = loc.getRenderable(rotation, type2, sceneHeight, touchedX, average, touchedY, (byte)-24);
         }

         Geometry.addBoundary(scene, level, sceneX, sceneY, average, (Renderable)renderable, (Renderable)type2renderable, WALL_ROTATION[type], WALL_ROTATION[type2], instanceTag, instanceFlags);
         if(loc.occludes) {
            if(0 == type) {
               LongCache.occlusionFlags[level][sceneX][sceneY] |= 585;
               LongCache.occlusionFlags[level][sceneX][sceneY + 1] |= 1170;
            } else if(type == 1) {
               LongCache.occlusionFlags[level][sceneX][sceneY + 1] |= 1170;
               LongCache.occlusionFlags[level][sceneX + 1][sceneY] |= 585;
            } else if(2 == type) {
               LongCache.occlusionFlags[level][sceneX + 1][sceneY] |= 585;
               LongCache.occlusionFlags[level][sceneX][sceneY] |= 1170;
            } else if(3 == type) {
               // For type 3 both occlusion values go onto the same tile.
               LongCache.occlusionFlags[level][sceneX][sceneY] |= 1170;
               LongCache.occlusionFlags[level][sceneX][sceneY] |= 585;
            }
         }

         if(0 != 2058695473 * loc.clipType && null != mapTile) {
            mapTile.removeWallFlagsChecked(sceneX, sceneY, rotation, type, loc.blocksProjectile, -106033913);
         }

         if(loc.decorOffset * 356956827 != 16) {
            Geometry.setDecorationOffset(scene, level, sceneX, sceneY, 356956827 * loc.decorOffset + 1);
         }

      } else if(rotation == VarType.WALL_SQUARE_CORNER.getValue(-14195719)) {
         if(loc.animationId * 298862895 != -1 || null != loc.transforms) {
            renderable = new DynamicLoc(renderer, locId, rotation, type, level, sceneX, sceneY, 298862895 * loc.animationId, loc.animationFlag, null);
         } else {
            renderable = loc.getRenderable(rotation, type, sceneHeight, touchedX, average, touchedY, (byte)-66);
         }

         Geometry.addBoundary(scene, level, sceneX, sceneY, average, (Renderable)renderable, (Renderable)null, WALL_CORNER_ROTATION[type], 0, instanceTag, instanceFlags);
         if(loc.castsShadow) {
            if(0 == type) {
               overlayShapes[level][sceneX][sceneY + 1] = 50;
            } else if(type == 1) {
               overlayShapes[level][sceneX + 1][sceneY + 1] = 50;
            } else if(type == 2) {
               overlayShapes[level][sceneX + 1][sceneY] = 50;
            } else if(type == 3) {
               overlayShapes[level][sceneX][sceneY] = 50;
            }
         }

         if(loc.clipType * 2058695473 != 0 && mapTile != null) {
            mapTile.removeWallFlagsChecked(sceneX, sceneY, rotation, type, loc.blocksProjectile, -1961271411);
         }

      } else if(rotation == VarType.WALL_DIAGONAL.getValue(2063944851)) {
         if(298862895 * loc.animationId != -1 || null != loc.transforms) {
            renderable = new DynamicLoc(renderer, locId, rotation, type, level, sceneX, sceneY, 298862895 * loc.animationId, loc.animationFlag, null);
         } else {
            renderable = loc.getRenderable(rotation, type, sceneHeight, touchedX, average, touchedY, (byte)87);
         }

         Geometry.addGameObject(scene, level, sceneX, sceneY, average, 1, 1, (Renderable)renderable, 0, instanceTag, instanceFlags);
         if(loc.clipType * 2058695473 != 0 && mapTile != null) {
            MapTile.addRectFlagsStatic(mapTile, sceneX, sceneY, tag1, tag2, loc.blocksProjectile, 2108504345);
         }

         if(356956827 * loc.decorOffset != 16) {
            // Diagonal walls store half their decorOffset plus one, so 10 becomes 6.
            Geometry.setDecorationOffset(scene, level, sceneX, sceneY, loc.decorOffset * 356956827 / 2 + 1);
         }

      } else if(rotation == VarType.WALLDECOR_STRAIGHT_NO_OFFSET.getValue(726461972)) {
         if(298862895 * loc.animationId != -1 || null != loc.transforms) {
            renderable = new DynamicLoc(renderer, locId, rotation, type, level, sceneX, sceneY, 298862895 * loc.animationId, loc.animationFlag, null);
         } else {
            renderable = loc.getRenderable(rotation, type, sceneHeight, touchedX, average, touchedY, (byte)22);
         }

         Geometry.addWallDecoration(scene, level, sceneX, sceneY, average, (Renderable)renderable, (Renderable)null, WALL_ROTATION[type], 0, offsetX[type], LOC_OFFSET_Y[type], 0, 0, instanceTag, instanceFlags);
      } else if(rotation == VarType.WALLDECOR_STRAIGHT_OFFSET.getValue(-902705100)) {
         // The offset follows the decorOffset of the boundary already on this tile, plus one. With
         // no boundary it is 16 + 1 = 17, so offsetX[type] is scaled by 17.
         int fallback = 16;
         long pattern = scene.getBoundaryTag(level, sceneX, sceneY);
         if(0L != pattern) {
            fallback = DefinitionLoader.getLocDefinition(EntityTag.getObjectId(pattern), -320694124).decorOffset * 356956827;
         }

         ++fallback;
         if(298862895 * loc.animationId != -1 || null != loc.transforms) {
            renderable = new DynamicLoc(renderer, locId, VarType.WALLDECOR_STRAIGHT_NO_OFFSET.getValue(1153467391), type, level, sceneX, sceneY, 298862895 * loc.animationId, loc.animationFlag, null);
         } else {
            renderable = loc.getRenderable(VarType.WALLDECOR_STRAIGHT_NO_OFFSET.getValue(-1210273294), type, sceneHeight, touchedX, average, touchedY, (byte)-15);
         }

         Geometry.addWallDecoration(scene, level, sceneX, sceneY, average, (Renderable)renderable, (Renderable)null, WALL_ROTATION[type], 0, offsetX[type] * fallback, LOC_OFFSET_Y[type] * fallback, 0, 0, instanceTag, instanceFlags);
      } else if(rotation == VarType.WALLDECOR_DIAGONAL_OFFSET.getValue(1441640328)) {
         // Diagonal decoration takes half the decorOffset of the game object on the tile, plus
         // one, or 8 + 1 = 9 when the tile has none.
         int fallback = 8;
         long pattern = scene.getGameObjectTag(level, sceneX, sceneY);
         if(pattern != 0L) {
            fallback = DefinitionLoader.getLocDefinition(EntityTag.getObjectId(pattern), -552099631).decorOffset * 356956827 / 2;
         }

         ++fallback;
         if(298862895 * loc.animationId != -1 || null != loc.transforms) {
            renderable = new DynamicLoc(renderer, locId, VarType.WALLDECOR_STRAIGHT_NO_OFFSET.getValue(197558089), type + 4, level, sceneX, sceneY, 298862895 * loc.animationId, loc.animationFlag, null);
         } else {
            renderable = loc.getRenderable(VarType.WALLDECOR_STRAIGHT_NO_OFFSET.getValue(-1859259525), type + 4, sceneHeight, touchedX, average, touchedY, (byte)-108);
         }

         // Diagonal decorations pass 256 where straight ones pass a WALL_ROTATION bit, with the
         // orientation itself in the next argument.
         Geometry.addWallDecoration(scene, level, sceneX, sceneY, average, (Renderable)renderable, (Renderable)null, 256, type, fallback * LOC_SCALE_X[type], LOC_SCALE_Y[type] * fallback, 0, 0, instanceTag, instanceFlags);
      } else if(rotation == VarType.WALLDECOR_DIAGONAL_NO_OFFSET.getValue(894506871)) {
         // Opposite orientation: type 1 gives 3 and type 3 gives 1.
         int type2 = type + 2 & 3;
         if(loc.animationId * 298862895 != -1 || null != loc.transforms) {
            renderable = new DynamicLoc(renderer, locId, VarType.WALLDECOR_STRAIGHT_NO_OFFSET.getValue(-177552041), 4 + type2, level, sceneX, sceneY, 298862895 * loc.animationId, loc.animationFlag, null);
         } else {
            renderable = loc.getRenderable(VarType.WALLDECOR_STRAIGHT_NO_OFFSET.getValue(-2115420943), type2 + 4, sceneHeight, touchedX, average, touchedY, (byte)-72);
         }

         Geometry.addWallDecoration(scene, level, sceneX, sceneY, average, (Renderable)renderable, (Renderable)null, 256, type2, LOC_SCALE_X[type2], LOC_SCALE_Y[type2], 0, 0, instanceTag, instanceFlags);
      } else if(rotation == VarType.WALLDECOR_DIAGONAL_BOTH.getValue(-1732161698)) {
         int fallback = 8;
         long pattern = scene.getGameObjectTag(level, sceneX, sceneY);
         if(0L != pattern) {
            fallback = DefinitionLoader.getLocDefinition(EntityTag.getObjectId(pattern), -702344471).decorOffset * 356956827 / 2;
         }

         ++fallback;
         // The second face sits on the opposite side and is not scaled by the neighbour's offset,
         // unlike the first.
         int type2 = type + 2 & 3;
         Renderable type1renderable;
         Renderable type2renderable;
         if(loc.animationId * 298862895 != -1 || null != loc.transforms) {
            type1renderable = new DynamicLoc(renderer, locId, VarType.WALLDECOR_STRAIGHT_NO_OFFSET.getValue(2091897370), type + 4, level, sceneX, sceneY, loc.animationId * 298862895, loc.animationFlag, null);
            type2renderable = new DynamicLoc(renderer, locId, VarType.WALLDECOR_STRAIGHT_NO_OFFSET.getValue(-661602459), 4 + type2, level, sceneX, sceneY, loc.animationId * 298862895, loc.animationFlag, null);
         } else {
            type1renderable = loc.getRenderable(VarType.WALLDECOR_STRAIGHT_NO_OFFSET.getValue(809157476), type + 4, sceneHeight, touchedX, average, touchedY, (byte)-82);
            type2renderable = loc.getRenderable(VarType.WALLDECOR_STRAIGHT_NO_OFFSET.getValue(-569123496), type2 + 4, sceneHeight, touchedX, average, touchedY, (byte)18);
         }

         Geometry.addWallDecoration(scene, level, sceneX, sceneY, average, (Renderable)type1renderable, (Renderable)type2renderable, 256, type, fallback * LOC_SCALE_X[type], fallback * LOC_SCALE_Y[type], LOC_SCALE_X[type2], LOC_SCALE_Y[type2], instanceTag, instanceFlags);
      }

   }
}
