/*
 * Draws the world entities of a renderer onto a rotated map region, redraws the title background
 * when world selection closes, and offers two TypedArray helpers. One finds which segment of an
 * int array an offset falls in, and the other splits a string into a string array. drawEntities
 * places each non-hidden actor's sprite around the region centre, turned by the view angle and the
 * actor's facing. It then passes the actor's own renderer to the tile, marker and entity drawing
 * routines.
 */
package unnamed;

public class SceneRenderer2 extends RegionBase {
   public static LinkedCache objectCache = new LinkedCache(64);
   static final int MAX_SPAN = 12;
   static final int DEFAULT_SCALE = 1;
   static Sprite cachedModel;

   static void drawEntities(Renderer renderer, int x, int y, int angle, Region region, byte guard) {
      try {
         for (int index = 0; index < renderer.worldEntities.size((short)24484); ++index) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            Actor actor = (Actor) renderer.worldEntities.get(renderer.worldEntities.get(index, 1448033873));
            if(null != actor) {
               if(guard <= 1) {
                  throw new IllegalStateException();
               }

               // Actor and camera positions are each divided by 32 before subtracting, so dx and
               // dy are offsets in those coarser units.
               int dx = actor.getX(662757191) / 32 - -43096211 * client.cameraX / 32;
               int dy = actor.getY((byte)7) / 32 - 2125579783 * client.cameraY / 32;
               Sprite image = actor.settings.getImage((byte)64);
               int scale = 1;
               if(!actor.isHidden(-338323940)) {
                  if(guard <= 1) {
                     throw new IllegalStateException();
                  }

                  // For example, with getFacing 0 and angle 0, facing is 3071, and the rotation
                  // below is -3071 & 2047 = 1025.
                  int facing = 2047 - actor.getFacing(1521088170) + 1024;
                  // A sprite is drawn only when the image exists and dx² + dy² ≤ 12100, a radius
                  // of 110 scaled units. The nested drawing further down runs in every case.
                  if(image == null) {
                     if(guard <= 1) {
                        throw new IllegalStateException();
                     }
                  } else if(dx * dx + dy * dy > 12100) {
                     // outside the drawable radius
                     if(guard <= 1) {
                        throw new IllegalStateException();
                     }
                  } else {
                     // The tables are read crosswise, with the sinTable entry named cos and the
                     // cosTable entry named sin, and each product pair is shifted right by 16.
                     int cos = RenderContext.sinTable[angle];
                     int sin = RenderContext.cosTable[angle];
                     int rotatedX = cos * dy + dx * sin >> 16;
                     int rotatedY = sin * dy - cos * dx >> 16;
                     int rotation = angle - facing & 2047;
                     // The sprite centre is the region's middle plus the rotated offset, with
                     // rotatedY subtracted on the vertical axis.
                     int centerX = -590392079 * region.width / 2 + x + rotatedX;
                     int centerY = -170473585 * region.height / 2 + y - rotatedY;
                     int drawWidth = scale * image.width;
                     int drawHeight = scale * image.height;
                     // Half the drawn size is taken off so the sprite's middle lands on the centre
                     // point. It turns about its own middle, with scale * 256 passed as the zoom
                     // (256 at scale 1).
                     Sprite.drawRotated(image, centerX - drawWidth / 2, centerY - drawHeight / 2, drawWidth, drawHeight, image.width / 2, image.height / 2, rotation, scale * 256, x, y, region.clipX, region.clipY);
                  }

                  // These three calls run for every non-hidden actor, even one outside the radius
                  // or without an image.
                  EntryIndex.drawTiles(actor.renderer, x, y, angle, region, (byte)-22);
                  CameraOffset.drawObjectMarkers(actor.renderer, x, y, angle, region);
                  SceneRenderer.drawEntities(actor.renderer, x, y, angle, region, 2122560367);
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "hp.ao(" + ')');
      }
   }

   static void closeWorldSelect(int guard) {
      try {
         // Only when the scaled stateCode equals 34 is updateLoginState(false) called first. The
         // clear and the redraw below happen in every case.
         if(34 == -206446459 * SessionConfig.stateCode) {
            if(guard != 76880915) {
               return;
            }

            FileCacheManager.updateLoginState(false, (byte)4);
         }

         SessionConfig.ready = false;
         // The whole screen is filled with 0. The background is then drawn at titleLeftX and the
         // mirrored copy 382 to its right, with the logo centred on that seam at y 18.
         RenderState.fillRect(0, 0, RenderState.width, RenderState.height, 0);
         Pool.titleBackground.drawAt(SessionConfig.titleLeftX * 594097683, 0);
         TitleImages.mirroredBackground.drawAt(594097683 * SessionConfig.titleLeftX + 382, 0);
         LogoSettings.logo.drawAt(594097683 * SessionConfig.titleLeftX + 382 - LogoSettings.logo.width / 2, 18);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "hp.ae(" + ')');
      }
   }

   /**
    * Treats the ints as consecutive segment lengths and returns the index of the segment that
    * holds offset. For example, with {3, 4, 5} and offset 5, the first length leaves 2, and 2 < 4
    * returns 1. A negative offset, or one at or past the total, gives -1.
    */
   public static int findSplitIndex(TypedArray array, int offset, byte guard) {
      try {
         AccentNormalizer.validateSlot(array, ArrayType.INTEGER, false, -1433610698);
         if(offset >= 0) {
            if(guard <= 0) {
               throw new IllegalStateException();
            }

            int[] values = array.getInts(-321694453);
            int size = TypedArray.sizeOf(array, -226974897);

            for (int index = 0; index < size; ++index) {
               if(guard <= 0) {
                  throw new IllegalStateException();
               }

               if(offset < values[index]) {
                  if(guard <= 0) {
                     throw new IllegalStateException();
                  }

                  return index;
               }

               offset -= values[index];
            }
         }

         return -1;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "hp.aq(" + ')');
      }
   }

   /**
    * Counts the separators first to size the array exactly, then fills it. For example, "a,,b"
    * split on "," gives ["a", "", "b"], and "a," gives ["a", ""]. Text without the separator gives
    * one element holding the whole text. A null or empty separator throws, and the exception is
    * rethrown wrapped.
    */
   public static TypedArray splitString(String text, String separator, byte guard) {
      try {
         if(separator != null) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }

            if(!separator.isEmpty()) {
               int separatorLength = separator.length();
               int partCount = 1;

               // Each search resumes after the whole match, so matches never overlap: "aaa" split
               // on "aa" counts one separator and gives ["", "a"].
               for (int position = 0; (position = text.indexOf(separator, position)) != -1; position += separatorLength) {
                  if(guard <= 1) {
                     throw new IllegalStateException();
                  }

                  ++partCount;
               }

               TypedArray parts = new TypedArray(ArrayType.STRING, null, partCount, partCount);
               int start = 0;
               int searchFrom = 0;
               int partIndex = 0;

               int found;
               for (; (found = text.indexOf(separator, searchFrom)) != -1; searchFrom = found + separatorLength) {
                  if(guard <= 1) {
                     throw new IllegalStateException();
                  }

                  parts.getObjects(1336470458)[partIndex++] = text.substring(start, found);
                  start = found + separatorLength;
               }

               parts.getObjects(1336470458)[partIndex] = text.substring(start);
               return parts;
            }
         }

         throw new RuntimeException();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "hp.aa(" + ')');
      }
   }

   public static int adjustAngle(PlayerAppearance appearance, int angle) {
      if(appearance == null) {
         appearance.hashLookCopy();
      }

      // The result is angle + 1536 and is not wrapped: 0 gives 1536 and 600 gives 2136.
      return angle - 512 + 2048;
   }

   SceneRenderer2() throws Throwable {
      throw new Error();
   }
}
