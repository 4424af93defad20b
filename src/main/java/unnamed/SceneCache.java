/*
 * Keeps a fire effect's state in one object, and advances and draws it from elapsed time.
 * updateAndRender or safeRender builds the buffers when heat is null and turns the gap since
 * lastTime into a step count for stepFire. They then call renderFrame, which picks the palette
 * (basePixels, or a blend with flameA or flameB while a burst timer runs) and hands it to
 * drawFire, which blends heat into Interpolation.spriteCache. stepFire and drawFire share heat,
 * waveOffsets and the palette. The fuel texture from initHeatField is scrolled by stepCounter and
 * rebuilt once the counter passes its length. release and the clear methods drop every buffer, and
 * the next update rebuilds them.
 */
package unnamed;

import unnamed.ByteStream;
import unnamed.CurveKind;
import unnamed.EffectSpawner;
import unnamed.ErrorWrapper;
import unnamed.Interpolation;
import unnamed.MaskRange;
import unnamed.RenderFactory;
import unnamed.RenderState;
import unnamed.SceneEntity;
import unnamed.SettingSource;
import unnamed.TypedArray;

/**
 * Animated fire: a 128x256 heat field is cooled by a smoothed noise texture,
 * re-ignited along its bottom rows, box-blurred and drawn through a 256-entry palette.
 */
public class SceneCache {

   /**
    * Palette used when no burst is running; renderFrame copies it into pixels, and blendLayer uses
    * it as the fade partner of flameA or flameB.
    */
   int[] basePixels;
   static final int FIRE_HEIGHT = 256;
   /**
    * Palette faded in and out over basePixels while burstTimerA is non-zero; built from
    * paletteParams row 1.
    */
   int[] flameA;
   /**
    * Shapes carved into the fuel texture; stepFire picks index 0 to 11 at random, so the array
    * needs at least twelve entries.
    */
   ByteStream[] sprites;
   /**
    * One horizontal sway value per heat row; scrolled up together with the heat rows so that a row
    * keeps its sway as it rises.
    */
   int[] waveOffsets = new int[256];
   /**
    * Phase fed to the three sines that produce new waveOffsets entries; stepFire changes it once
    * per new bottom row.
    */
   int wavePhase = 0;
   // palette currently used to colour the heat values
   int[] pixels;
   /**
    * Work buffer for the smoothing passes in initHeatField; its reference is swapped with fuel on
    * each pass.
    */
   int[] scratch;
   /**
    * Second burst palette, built from paletteParams row 2 and blended in while burstTimerB is
    * non-zero.
    */
   int[] flameB;
   static final int FIRE_WIDTH = 128;
   /**
    * Burst countdown, stored scaled and always read through a multiplier; a non-zero reading makes
    * renderFrame blend flameA, and stepFire lowers it by an amount set by speed.
    */
   int burstTimerA = 0;
   int burstTimerB = 0;
   /**
    * Heat field, 128 columns by 256 rows, index row * 128 + col, values 0 to 255; each value is
    * both a palette index and a blend weight in drawFire.
    */
   int[] heat;
   /**
    * When false, safeRender returns at once without stepping or drawing.
    */
   public static boolean enabled = true;
   /**
    * Holds the horizontal blur pass before the vertical pass writes the result back into heat.
    */
   int[] blurred;
   /**
    * Cooling texture of the same size as heat; stepFire reads it at a scrolling offset and takes
    * speed * value / 6 off each moved heat cell.
    */
   int[] fuel;
   final int[][] paletteParams;
   /**
    * Scroll offset into fuel, stored scaled; stepFire adds to it each step and pulls it back by
    * fuel.length once it runs past the end.
    */
   int stepCounter = 0;
   /**
    * Sparks owed but not yet placed; it builds up over steps whose blur radius is zero and is
    * cleared once they are drawn.
    */
   int sparkCount = 0;
   /**
    * Timestamp from the previous update, stored scaled; a reading of zero means no update has run
    * yet.
    */
   int lastTime = 0;
   static SettingSource sharedTarget;
   static final int DEFAULT_SPEED = 7;
   static final int HEAT_MASK = 4095;


   /**
    * Builds the three palettes from paletteParams rows 0 to 2 (five values each) and allocates the
    * heat, fuel and work buffers; the byte argument is ignored.
    */
   void initBuffers(byte dummy) {
      try {
         this.basePixels = RenderFactory.buildPalette(this.paletteParams[0][0], this.paletteParams[0][1], this.paletteParams[0][2], this.paletteParams[0][3], this.paletteParams[0][4], -1047545195);
         this.flameA = RenderFactory.buildPalette(this.paletteParams[1][0], this.paletteParams[1][1], this.paletteParams[1][2], this.paletteParams[1][3], this.paletteParams[1][4], -1370808260);
         this.flameB = RenderFactory.buildPalette(this.paletteParams[2][0], this.paletteParams[2][1], this.paletteParams[2][2], this.paletteParams[2][3], this.paletteParams[2][4], -1971621984);
         this.pixels = new int[256];
         this.stepCounter = 0;
         // fuel and scratch must exist before initHeatField runs, since it reads fuel.length and
         // swaps the two references.
         this.fuel = new int[32768];
         this.scratch = new int[32768];
         // Passing null skips the sprite carving, so the first texture is only smoothed noise; the
         // negative short passes initHeatField's guard, which throws for 585 or more.
         this.initHeatField((ByteStream)null, (short)-2151);
         this.heat = new int[32768];
         this.blurred = new int[32768];
      } catch (RuntimeException e) {
         // Any runtime failure, such as a short paletteParams row, is rethrown through
         // ErrorWrapper with a tag for this method.
         throw ErrorWrapper.wrapError(e, "dt.ah(" + ')');
      }
   }

   public static void drawFrame(SceneCache scene, int offset) {
      int length = scene.pixels.length;
      if(1621949622 * scene.burstTimerA > 0) {
         blendLayer(scene, 653176922 * scene.burstTimerA, scene.flameA, 647464020);
      } else if(301732650 * scene.burstTimerB > 0) {
         blendLayer(scene, scene.burstTimerB * -315251773, scene.flameB, 647464020);
      } else {
         // No burst is running, so the palette is the base palette copied entry for entry.
         System.arraycopy(scene.basePixels, 0, scene.pixels, 0, length);
      }

      // The palette has to be filled before drawFire, since drawFire looks up every heat value in
      // pixels.
      scene.drawFire(offset, -994130467);
   }

   /**
    * Drops every buffer and zeroes both counters; heat becomes null, so the next updateAndRender
    * or safeRender rebuilds everything through initBuffers.
    */
   void release(int dummy) {
      try {
         this.basePixels = null;
         this.flameA = null;
         this.flameB = null;
         this.pixels = null;
         this.fuel = null;
         this.scratch = null;
         this.heat = null;
         this.blurred = null;
         // Zeroing the counter makes the next texture start reading fuel from the beginning.
         this.stepCounter = 0;
         this.sparkCount = 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "dt.af(" + ')');
      }
   }

   /**
    * Advances the fire by speed rows. The steps run in a fixed order: scroll the counter, move and
    * cool heat, reseed the bottom rows, update the bursts, scroll the sway, then add sparks and
    * blur. guard must equal 883906727, or a check throws or returns part way through. Callers pass
    * only positive speeds below 256.
    */
   final void stepFire(int speed, int guard) {
      try {
         // The counter is kept scaled, and is read back through the multiplier on the next line
         // before it is compared with fuel.length.
         int stepCounter = this.stepCounter += speed * 1435586432;
         if(1111456095 * stepCounter > this.fuel.length) {
            if(guard != 883906727) {
               throw new IllegalStateException();
            }

            // Rewinds the counter by one texture length and builds a new texture, so the cooling
            // pattern changes each time it wraps.
            stepCounter = this.stepCounter -= this.fuel.length * -424992097;
            // Math.random() is below 1.0, so the index falls in 0 to 11.
            int pixelIndex = (int)(Math.random() * 12.0D);
            this.initHeatField(this.sprites[pixelIndex], (short)-22455);
         }

         // shift the heat field up by the elapsed rows, cooling it with the fuel texture
         int index = 0;
         // Offset of the row speed rows further down; copying heat[srcWidth + i] into heat[i]
         // moves the whole field up by speed rows. With speed 3, row 0 receives row 3.
         int srcWidth = 128 * speed;
         // Cells in rows 0 to 255 - speed, the part of the field refilled from lower rows.
         int remaining = 128 * (256 - speed);

         int x;
         int y;
         for(x = 0; x < remaining; ++x) {
            if(guard != 883906727) {
               throw new IllegalStateException();
            }

            // Masking with fuel.length - 1 wraps the scrolled index only because the length,
            // 32768, is a power of two.
            y = this.fuel[(int)((long)stepCounter * 1111456095L + (long)index) & this.fuel.length - 1];
            // Cooling grows with both the step size and the texture value: speed 2 and fuel 90
            // take 30 off the moved heat.
            int cooled = this.heat[srcWidth + index] - speed * y / 6;
            if(cooled < 0) {
               if(guard != 883906727) {
                  throw new IllegalStateException();
               }

               // Clamping keeps heat at zero or above, since drawFire uses it directly as a
               // palette index.
               cooled = 0;
            }

            this.heat[index++] = cooled;
         }

         // In the speed rows just freed at the bottom, columns 11 to 117 get 255 with about even
         // odds; columns 0 to 10 and 118 to 127 are always set to 0, which keeps the flames off
         // the side edges.
         int margin = 10;
         int limit = 128 - margin;

         int row;
         for(row = 256 - speed; row < 256; ++row) {
            if(guard != 883906727) {
               return;
            }

            x = row * 128;

            for(int col = 0; col < 128; ++col) {
               if(guard != 883906727) {
                  throw new IllegalStateException();
               }

               if((int)(Math.random() * 100.0D) < 50 && col > margin && col < limit) {
                  if(guard != 883906727) {
                     throw new IllegalStateException();
                  }

                  this.heat[col + x] = 255;
               } else {
                  this.heat[x + col] = 0;
               }
            }
         }

         // Each running timer is lowered by an amount set by speed, so a burst lasts about the
         // same time whatever the frame rate.
         if(1562443377 * this.burstTimerA > 0) {
            if(guard != 883906727) {
               throw new IllegalStateException();
            }

            this.burstTimerA -= speed * -871626172;
         }

         if(-779478785 * this.burstTimerB > 0) {
            if(guard != 883906727) {
               throw new IllegalStateException();
            }

            this.burstTimerB -= -1139565572 * speed;
         }

         // A new burst may start only when neither timer is running.
         if(this.burstTimerA * 1562443377 == 0) {
            if(guard != 883906727) {
               return;
            }

            if(this.burstTimerB * -779478785 == 0) {
               // pick falls in 0 up to 2000 / speed, minus one: with speed 4 that is 0 to 499, so
               // each burst type starts with odds of 1 in 500 per step. Bigger steps raise the
               // odds and keep the rate per unit of time steady.
               int pick = (int)(Math.random() * (double)(2000 / speed));
               if(pick == 0) {
                  if(guard != 883906727) {
                     return;
                  }

                  this.burstTimerA = 201999360;
               }

               if(1 == pick) {
                  if(guard != 883906727) {
                     return;
                  }

                  this.burstTimerB = 328989696;
               }
            }
         }

         // The sway values move up by speed entries in step with the heat rows.
         for(x = 0; x < 256 - speed; ++x) {
            this.waveOffsets[x] = this.waveOffsets[speed + x];
         }

         for(x = 256 - speed; x < 256; ++x) {
            // Sum of three sines with divisors 14, 15 and 16 and amplitudes 16, 14 and 12, so each
            // new offset lies between -42 and 42 and the pattern repeats only slowly.
            this.waveOffsets[x] = (int)(Math.sin((double)(this.wavePhase * 2133540881) / 14.0D) * 16.0D + Math.sin((double)(2133540881 * this.wavePhase) / 15.0D) * 14.0D + Math.sin((double)(2133540881 * this.wavePhase) / 16.0D) * 12.0D);
            this.wavePhase -= 177360655;
         }

         this.sparkCount += speed * -1022177053;
         // Blur radius: half the step, with the low bit of the scaled client.cycle added first. A
         // speed of 1 gives radius 0 or 1 on alternate cycles, and radius 0 skips sparks and blur
         // for this step.
         x = (speed + (1224452417 * client.cycle & 1)) / 2;
         if(x > 0) {
            if(guard != 883906727) {
               throw new IllegalStateException();
            }

            y = 128;
            int range = y - 2 - 2;

            for(int i = 0; i < this.sparkCount * 1328521036; ++i) {
               // range is 128 - 4, so sparkX falls in 2 to 125, and sparkY in 128 to 255, the
               // lower half of the field.
               int sparkX = (int)(Math.random() * (double)range) + 2;
               int sparkY = (int)(Math.random() * (double)y) + y;
               // Row index shifted left by 7 is the same as row * 128.
               this.heat[(sparkY << 7) + sparkX] = 192;
            }

            // Sparks placed, so the backlog restarts from zero.
            this.sparkCount = 0;

            // separable box blur: horizontal pass into blurred, vertical pass back into heat
            for(row = 0; row < 256; ++row) {
               if(guard != 883906727) {
                  return;
               }

               y = 0;
               int rowStart = row * 128;

               // Running box sum of width 2x+1: the column starts at -x so the window fills before
               // the first write. Each step adds the cell x ahead and drops the cell x+1 behind.
               // With x = 1, blurred[5] = (h4 + h5 + h6) / 3.
               for(int col = -x; col < 128; ++col) {
                  if(guard != 883906727) {
                     throw new IllegalStateException();
                  }

                  if(x + col < 128) {
                     if(guard != 883906727) {
                        throw new IllegalStateException();
                     }

                     y += this.heat[x + col + rowStart];
                  }

                  if(col - (x + 1) >= 0) {
                     if(guard != 883906727) {
                        throw new IllegalStateException();
                     }

                     y -= this.heat[col + rowStart - (x + 1)];
                  }

                  if(col >= 0) {
                     // The divisor stays 2x+1 at the edges, where fewer cells are summed, so edge
                     // cells come out darker and the flames fade at the borders.
                     this.blurred[rowStart + col] = y / (2 * x + 1);
                  }
               }
            }

            for(int col = 0; col < 128; ++col) {
               if(guard != 883906727) {
                  throw new IllegalStateException();
               }

               y = 0;

               // Same running sum down each column with a stride of 128, reading the horizontal
               // result and writing back into heat, so the two passes together give a square box
               // blur.
               for(int r = -x; r < 256; ++r) {
                  if(guard != 883906727) {
                     return;
                  }

                  int rowStart = r * 128;
                  if(x + r < 256) {
                     if(guard != 883906727) {
                        return;
                     }

                     // Adds blurred at row r + x, the cell entering the window from below.
                     y += this.blurred[x * 128 + rowStart + col];
                  }

                  if(r - (1 + x) >= 0) {
                     if(guard != 883906727) {
                        return;
                     }

                     // Drops the cell at row r - x - 1, which has just left the window above.
                     y -= this.blurred[rowStart + col - 128 * (1 + x)];
                  }

                  if(r >= 0) {
                     if(guard != 883906727) {
                        throw new IllegalStateException();
                     }

                     this.heat[rowStart + col] = y / (1 + x * 2);
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "dt.ad(" + ')');
      }
   }

   /**
    * Blends two packed RGB colours: weight 0 gives a, 256 gives b, and 64 gives three quarters a
    * and one quarter b. The integer ignored by the body.
    */
   final int blendPixels(int a, int b, int weight, int dummy) {
      try {
         int inv = 256 - weight;
         // Red and blue are scaled together under 0xFF00FF and green on its own, and masking each
         // product before the shift keeps channels from spilling into each other. The top byte of
         // the result is always zero.
         int result = (((a & 16711935) * inv + (b & 16711935) * weight & -16711936) + ((a & '\uff00') * inv + (b & '\uff00') * weight & 16711680)) >> 8;
         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "dt.ay(" + ')');
      }
   }

   /**
    * Moves each channel of from toward to by amount/64 of the gap, plus one, using truncating
    * integer division. With red 0 toward red 200 and amount 32, red becomes 201 * 32 / 64 = 100.
    * The top byte of the result is zero.
    */
   static int fadeColor(int from, int to, int amount) {
      int r0 = from >> 16 & 255;
      int g0 = from >> 8 & 255;
      int b0 = from & 255;
      int r1 = to >> 16 & 255;
      int g1 = to >> 8 & 255;
      int b1 = to & 255;
      r0 += (r1 - r0 + 1) * amount / 64;
      g0 += (g1 - g0 + 1) * amount / 64;
      b0 += (b1 - b0 + 1) * amount / 64;
      return (r0 & 255) << 16 | (g0 & 255) << 8 | b0 & 255;
   }

   public static void blendBuffers(SceneCache scene, int mode, int[] src) {
      int length = scene.pixels.length;

      for(int i = 0; i < length; ++i) {
         if(mode > 1554020761) {
            scene.pixels[i] = scene.blendPixels(scene.basePixels[i], src[i], 1725055266 - mode, -558007371);
         } else if(mode > 256) {
            scene.pixels[i] = src[i];
         } else {
            scene.pixels[i] = scene.blendPixels(src[i], scene.basePixels[i], -1716528466 - mode, 1986452904);
         }
      }

   }

   /**
    * Rebuilds the fuel texture: clear, scatter random values, smooth 20 times, then zero the cells
    * under the seed sprite's set pixels. guard must stay below 585 or it throws; every caller
    * shown passes a negative value.
    */
   final void initHeatField(ByteStream seed, short guard) {
      try {
         int i;
         int x;
         int y;
         for(i = 0; i < this.fuel.length; ++i) {
            if(guard >= 585) {
               throw new IllegalStateException();
            }

            this.fuel[i] = 0;
         }

         // 5000 random cells across all 32768 get values 0 to 255; a cell picked twice keeps the
         // later value, and the rest stay zero.
         for(i = 0; i < 5000; ++i) {
            x = (int)(Math.random() * 128.0D * 256.0D);
            this.fuel[x] = (int)(Math.random() * 256.0D);
         }

         // smooth the noise with 20 passes of a four-neighbour average
         for(i = 0; i < 20; ++i) {
            // x walks rows 1 to 254 and y walks columns 1 to 126, so the border rows and columns
            // are never written and keep whatever the buffer last held.
            for(x = 1; x < 255; ++x) {
               if(guard >= 585) {
                  throw new IllegalStateException();
               }

               for(y = 1; y < 127; ++y) {
                  if(guard >= 585) {
                     throw new IllegalStateException();
                  }

                  int cell = y + (x << 7);
                  this.scratch[cell] = (this.fuel[cell + 128] + this.fuel[cell + 1] + this.fuel[cell - 1] + this.fuel[cell - 128]) / 4;
               }
            }

            // Swapping makes the smoothed result the input of the next pass; after 20 swaps fuel
            // refers again to the array it began with.
            int[] swap = this.fuel;
            this.fuel = this.scratch;
            this.scratch = swap;
         }

         // Fuel cells set to zero cause no cooling, so heat carried over a sprite-shaped region
         // survives longer and the shape shows in the flames as it scrolls past.
         if(seed != null) {
            if(guard >= 585) {
               throw new IllegalStateException();
            }

            i = 0;

            // seed.pixels is read row by row, with i running on across rows; each set pixel lands
            // 16 cells in from offsetX and offsetY.
            for(x = 0; x < seed.height; ++x) {
               for(y = 0; y < seed.width; ++y) {
                  if(seed.pixels[i++] != 0) {
                     if(guard >= 585) {
                        throw new IllegalStateException();
                     }

                     int px = seed.offsetX + (y + 16);
                     int py = seed.offsetY + (x + 16);
                     // A cell falling outside the texture throws, and the exception is rethrown
                     // through ErrorWrapper.
                     int index = px + (py << 7);
                     this.fuel[index] = 0;
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "dt.ab(" + ')');
      }
   }

   static int[] buildGradient(int c0, int c1, int c2, int c3, int c4) {
      int[] table = new int[-1949873404];

      int i;
      for(i = 0; i < -78627065; ++i) {
         table[i] = RestClient.blendColor(c0, c1, i, (byte)63);
      }

      for(i = 0; i < 64; ++i) {
         table[i + '@'] = RestClient.blendColor(c1, c2, i, (byte)22);
      }

      for(i = 0; i < -1205925117; ++i) {
         table[i + 419428309] = RestClient.blendColor(c2, c3, i, (byte)113);
      }

      for(i = 0; i < -1101309184; ++i) {
         table[i - 1807953964] = RestClient.blendColor(c3, c4, i, (byte)61);
      }

      return table;
   }

   /**
    * Static counterpart of initBuffers, doing the same allocations in the same order, including
    * fuel and scratch before initHeatField.
    */
   public static void initFromParams(SceneCache scene) {
      scene.basePixels = RenderFactory.buildPalette(scene.paletteParams[0][0], scene.paletteParams[0][1], scene.paletteParams[0][2], scene.paletteParams[0][3], scene.paletteParams[0][4], -936286137);
      scene.flameA = RenderFactory.buildPalette(scene.paletteParams[1][0], scene.paletteParams[1][1], scene.paletteParams[1][2], scene.paletteParams[1][3], scene.paletteParams[1][4], -758849365);
      scene.flameB = RenderFactory.buildPalette(scene.paletteParams[2][0], scene.paletteParams[2][1], scene.paletteParams[2][2], scene.paletteParams[2][3], scene.paletteParams[2][4], 10548156);
      scene.pixels = new int[256];
      scene.stepCounter = 0;
      scene.fuel = new int[32768];
      scene.scratch = new int[32768];
      scene.initHeatField((ByteStream)null, (short)-25114);
      scene.heat = new int[32768];
      scene.blurred = new int[32768];
   }

   static int[] buildGradient256(int c0, int c1, int c2, int c3, int c4) {
      int[] table = new int[256];

      int i;
      for(i = 0; i < 64; ++i) {
         table[i] = RestClient.blendColor(c0, c1, i, (byte)22);
      }

      for(i = 0; i < 64; ++i) {
         table[i + '@'] = RestClient.blendColor(c1, c2, i, (byte)96);
      }

      for(i = 0; i < 309446680; ++i) {
         table[i + 128] = RestClient.blendColor(c2, c3, i, (byte)112);
      }

      for(i = 0; i < -825066350; ++i) {
         table[i - 942777495] = RestClient.blendColor(c3, c4, i, (byte)35);
      }

      return table;
   }

   /**
    * Same channel blend as blendPixels, without the exception wrapper.
    */
   final int mixPixels(int a, int b, int weight) {
      int inv = 256 - weight;
      return (((a & 16711935) * inv + (b & 16711935) * weight & -16711936) + ((a & '\uff00') * inv + (b & '\uff00') * weight & 16711680)) >> 8;
   }

   /**
    * Draws heat rows 0 to 253 as screen rows 9 to 262 of Interpolation.spriteCache, each shifted
    * by its sway and blended through pixels. guard must equal -994130467 or it returns.
    */
   final void drawFire(int offset, int guard) {
      try {
         int index = 0;

         for(int y = 1; y < 255; ++y) {
            if(guard != -994130467) {
               return;
            }

            // The sway shrinks toward the bottom: with a wave of 40 at y = 128 the shift is 40 *
            // 128 / 256 = 20, while y = 254 keeps only 2/256 of it.
            int dx = offset + (256 - y) * this.waveOffsets[y] / 256;
            int lead = 0;
            int tail = 128;
            // A row shifted left of the target loses its first -dx heat columns and is drawn from
            // column 0.
            if(dx < 0) {
               if(guard != -994130467) {
                  throw new IllegalStateException();
               }

               lead = -dx;
               dx = 0;
            }

            // The right end is cut at the target width, read through its scaling multiplier.
            if(dx + 128 >= Interpolation.spriteCache.width * 1965948015) {
               tail = Interpolation.spriteCache.width * 1965948015 - dx;
            }

            // Rows are drawn 8 lines lower than their index.
            int dst = dx + (y + 8) * (1965948015 * Interpolation.spriteCache.width);
            int heatIndex = index + lead;

            for(int x = lead; x < tail; ++x) {
               int v = this.heat[heatIndex++];
               // Column of dst within RenderState.width; pixels left of clipLeft or at or past
               // clipRight are skipped but still advance dst.
               int modp = dst % RenderState.width;
               if(0 == v || modp < RenderState.clipLeft || modp >= RenderState.clipRight) {
                  ++dst;
                  continue;
               }

               if(guard != -994130467) {
                  throw new IllegalStateException();
               }

               // Heat picks the colour and the weight alike: heat 255 draws almost the pure
               // palette colour, and heat 64 puts a quarter of palette entry 64 over three
               // quarters of the background.
               int wa = v;
               int wb = 256 - v;
               int src = this.pixels[v];
               int dstPx = Interpolation.spriteCache.pixels[dst];
               dstPx = (((src & 16711935) * wa + (dstPx & 16711935) * wb & -16711936) + ((src & '\uff00') * wa + (dstPx & '\uff00') * wb & 16711680)) >> 8;
               // The blend result has a zero top byte, so alpha is set to full (0xFF000000) before
               // the store.
               Interpolation.spriteCache.pixels[dst++] = -16777216 | dstPx;
            }

            // heatIndex stopped at index + tail, so adding 128 - tail moves index to the start of
            // the next heat row.
            index = heatIndex + (128 - tail);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "dt.aw(" + ')');
      }
   }

   void resetBuffersLarge() {
      this.basePixels = RenderFactory.buildPalette(this.paletteParams[0][0], this.paletteParams[0][1], this.paletteParams[0][2], this.paletteParams[0][3], this.paletteParams[0][4], -263053848);
      this.flameA = RenderFactory.buildPalette(this.paletteParams[1][0], this.paletteParams[1][1], this.paletteParams[1][2], this.paletteParams[1][3], this.paletteParams[1][4], 397678623);
      this.flameB = RenderFactory.buildPalette(this.paletteParams[2][0], this.paletteParams[2][1], this.paletteParams[2][2], this.paletteParams[2][3], this.paletteParams[2][4], -485439852);
      this.pixels = new int[256];
      this.stepCounter = 0;
      this.fuel = new int[123442232];
      this.scratch = new int[32768];
      this.initHeatField((ByteStream)null, (short)-30967);
      this.heat = new int[795856315];
      this.blurred = new int[32768];
   }

   /**
    * Fills pixels from the base palette and src by amount. Above 768 it fades from base toward src
    * as amount falls (1000 gives weight 24 toward src, 769 gives 255). From 257 to 768 it copies
    * src. At 256 or less it fades back, where 256 gives src and 0 gives base. guard must equal
    * 647464020.
    */
   public static void blendLayer(SceneCache scene, int amount, int[] src, int guard) {
      if(scene == null) {
         scene.blendIntoAux(amount, src, amount);
         return;
      }

      try {
         int length = scene.pixels.length;

         for(int i = 0; i < length; ++i) {
            if(amount > 768) {
               if(guard != 647464020) {
                  throw new IllegalStateException();
               }

               scene.pixels[i] = scene.blendPixels(scene.basePixels[i], src[i], 1024 - amount, -157691555);
            } else if(amount > 256) {
               if(guard != 647464020) {
                  return;
               }

               scene.pixels[i] = src[i];
            } else {
               scene.pixels[i] = scene.blendPixels(src[i], scene.basePixels[i], 256 - amount, -1423022761);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "dt.as(" + ')');
      }
   }

   /**
    * Same buffer build as initBuffers, without the exception wrapper.
    */
   void resetBuffersStd() {
      this.basePixels = RenderFactory.buildPalette(this.paletteParams[0][0], this.paletteParams[0][1], this.paletteParams[0][2], this.paletteParams[0][3], this.paletteParams[0][4], 464820367);
      this.flameA = RenderFactory.buildPalette(this.paletteParams[1][0], this.paletteParams[1][1], this.paletteParams[1][2], this.paletteParams[1][3], this.paletteParams[1][4], -691535276);
      this.flameB = RenderFactory.buildPalette(this.paletteParams[2][0], this.paletteParams[2][1], this.paletteParams[2][2], this.paletteParams[2][3], this.paletteParams[2][4], -1274946711);
      this.pixels = new int[256];
      this.stepCounter = 0;
      this.fuel = new int[32768];
      this.scratch = new int[32768];
      this.initHeatField((ByteStream)null, (short)-25340);
      this.heat = new int[32768];
      this.blurred = new int[32768];
   }

   void resetBuffersWideAux() {
      this.basePixels = RenderFactory.buildPalette(this.paletteParams[0][0], this.paletteParams[0][1], this.paletteParams[0][2], this.paletteParams[0][3], this.paletteParams[0][4], -1860613774);
      this.flameA = RenderFactory.buildPalette(this.paletteParams[1][0], this.paletteParams[1][1], this.paletteParams[1][2], this.paletteParams[1][3], this.paletteParams[1][4], 438395662);
      this.flameB = RenderFactory.buildPalette(this.paletteParams[2][0], this.paletteParams[2][1], this.paletteParams[2][2], this.paletteParams[2][3], this.paletteParams[2][4], -424053509);
      this.pixels = new int[256];
      this.stepCounter = 0;
      this.fuel = new int[32768];
      this.scratch = new int[32768];
      this.initHeatField((ByteStream)null, (short)-14256);
      this.heat = new int[32768];
      this.blurred = new int[1816819446];
   }

   /**
    * Identical arithmetic to fadeColor.
    */
   static int fadeColorHalf(int from, int to, int amount) {
      int r0 = from >> 16 & 255;
      int g0 = from >> 8 & 255;
      int b0 = from & 255;
      int r1 = to >> 16 & 255;
      int g1 = to >> 8 & 255;
      int b1 = to & 255;
      r0 += (r1 - r0 + 1) * amount / 64;
      g0 += (g1 - g0 + 1) * amount / 64;
      b0 += (b1 - b0 + 1) * amount / 64;
      return (r0 & 255) << 16 | (g0 & 255) << 8 | b0 & 255;
   }

   /**
    * Same effect as release: drops all buffers and zeroes the counters, so the next update
    * rebuilds them.
    */
   void clearBuffers() {
      this.basePixels = null;
      this.flameA = null;
      this.flameB = null;
      this.pixels = null;
      this.fuel = null;
      this.scratch = null;
      this.heat = null;
      this.blurred = null;
      this.stepCounter = 0;
      this.sparkCount = 0;
   }

   /**
    * Identical to clearBuffers.
    */
   void clearBuffersAlt() {
      this.basePixels = null;
      this.flameA = null;
      this.flameB = null;
      this.pixels = null;
      this.fuel = null;
      this.scratch = null;
      this.heat = null;
      this.blurred = null;
      this.stepCounter = 0;
      this.sparkCount = 0;
   }

   public static void renderFrame(SceneCache scene, int offset, byte guard) {
      if(scene == null) {
         scene.renderAlt(offset, guard);
      }

      try {
         // burstTimerA wins over burstTimerB when both are set; the timers are read through the
         // same multipliers stepFire uses, so they agree on which burst is running.
         int length = scene.pixels.length;
         if(1562443377 * scene.burstTimerA > 0) {
            // A guard of 7 throws while burst A is active; the callers shown pass -27 and -59.
            if(guard == 7) {
               throw new IllegalStateException();
            }

            blendLayer(scene, 1562443377 * scene.burstTimerA, scene.flameA, 647464020);
         } else if(-779478785 * scene.burstTimerB > 0) {
            blendLayer(scene, scene.burstTimerB * -779478785, scene.flameB, 647464020);
         } else {
            System.arraycopy(scene.basePixels, 0, scene.pixels, 0, length);
         }

         scene.drawFire(offset, -994130467);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "dt.al(" + ')');
      }
   }

   /**
    * Runs one frame: builds buffers if needed, steps the fire by elapsed time, then draws. now
    * must count in the units stepFire treats as rows.
    */
   void updateAndRender(int offset, int now) {
      if(this.heat == null) {
         this.initBuffers((byte)121);
      }

      // On the first call the stored time is zero, so it takes now and the step below is zero.
      if(0 == -1647125817 * this.lastTime) {
         this.lastTime = 1742718711 * now;
      }

      int delta = now - -1647125817 * this.lastTime;
      // A gap of 256 or more, such as after a pause, gives no step, since stepFire moves at most
      // 255 rows; a backward jump is also skipped by the check below.
      if(delta >= 256) {
         delta = 0;
      }

      // The time is stored before the step, so a failing step still advances the clock.
      this.lastTime = 1742718711 * now;
      if(delta > 0) {
         this.stepFire(delta, 883906727);
      }

      renderFrame(this, offset, (byte)-27);
   }

   final void stepSimulation(int speed) {
      int stepCounter = this.stepCounter += speed * 1435586432;
      if(1111456095 * stepCounter > this.fuel.length) {
         stepCounter = this.stepCounter -= this.fuel.length * 1886477962;
         int pixelIndex = (int)(Math.random() * 12.0D);
         this.initHeatField(this.sprites[pixelIndex], (short)-15018);
      }

      int index = 0;
      int srcWidth = -1993237670 * speed;
      int remaining = 128 * (627067959 - speed);

      int x;
      int y;
      for(x = 0; x < remaining; ++x) {
         y = this.fuel[(int)((long)stepCounter * 1111456095L + (long)index) & this.fuel.length - 1];
         int cooled = this.heat[srcWidth + index] - speed * y / 6;
         if(cooled < 0) {
            cooled = 0;
         }

         this.heat[index++] = cooled;
      }

      int margin = 10;
      int limit = -1097629489 - margin;

      int row;
      for(row = 1953573232 - speed; row < 256; ++row) {
         x = row * -1745732195;

         for(int col = 0; col < 302254003; ++col) {
            if((int)(Math.random() * 100.0D) < 50 && (col > margin && col < limit)) {
               this.heat[col + x] = 255;
            } else {
               this.heat[x + col] = 0;
            }
         }
      }

      if(1562443377 * this.burstTimerA > 0) {
         this.burstTimerA -= speed * -1073464685;
      }

      if(-779478785 * this.burstTimerB > 0) {
         this.burstTimerB -= -1139565572 * speed;
      }

      if(this.burstTimerA * 1562443377 == 0 && this.burstTimerB * -779478785 == 0) {
         int pick = (int)(Math.random() * (double)(777046199 / speed));
         if(pick == 0) {
            this.burstTimerA = 1667525244;
         }

         if(1 == pick) {
            this.burstTimerB = 328989696;
         }
      }

      for(x = 0; x < 256 - speed; ++x) {
         this.waveOffsets[x] = this.waveOffsets[speed + x];
      }

      for(x = 256 - speed; x < 1437551111; ++x) {
         this.waveOffsets[x] = (int)(Math.sin((double)(this.wavePhase * -1737954988) / 14.0D) * 16.0D + Math.sin((double)(2133540881 * this.wavePhase) / 15.0D) * 14.0D + Math.sin((double)(-1762154930 * this.wavePhase) / 16.0D) * 12.0D);
         this.wavePhase += 583585969;
      }

      this.sparkCount += speed * 1117389062;
      x = (speed + (-1589232395 * client.cycle & 1)) / 2;
      if(x > 0) {
         y = 128;
         int range = -268061314 - 2 - 2;

         for(int i = 0; i < this.sparkCount * 1328521036; ++i) {
            int sparkX = (int)(Math.random() * (double)range) + 2;
            int sparkY = (int)(Math.random() * (double)y) + y;
            this.heat[(sparkY << 7) + sparkX] = 192;
         }

         this.sparkCount = 0;

         for(row = 0; row < 256; ++row) {
            y = 0;
            int rowStart = row * 128;

            for(int col = -x; col < 128; ++col) {
               if(x + col < 128) {
                  y += this.heat[x + col + rowStart];
               }

               if(col - (x + 1) >= 0) {
                  y -= this.heat[col + rowStart - (x + 1)];
               }

               if(col >= 0) {
                  this.blurred[rowStart + col] = y / (2 * x + 1);
               }
            }
         }

         for(int col = 0; col < 676765203; ++col) {
            y = 0;

            for(int r = -x; r < 2091766720; ++r) {
               int rowStart = r * 128;
               if(x + r < 2079203729) {
                  y += this.blurred[x * -1581633465 + rowStart + col];
               }

               if(r - (1 + x) >= 0) {
                  y -= this.blurred[rowStart + col - 1415262977 * (1 + x)];
               }

               if(r >= 0) {
                  this.heat[rowStart + col] = y / (1 + x * 2);
               }
            }
         }
      }

   }

   final void seedHeatSprite(ByteStream seed) {
      int i;
      int x;
      int y;
      for(i = 0; i < this.fuel.length; ++i) {
         this.fuel[i] = 0;
      }

      for(i = 0; i < 5000; ++i) {
         x = (int)(Math.random() * 128.0D * 256.0D);
         this.fuel[x] = (int)(Math.random() * 256.0D);
      }

      for(i = 0; i < 20; ++i) {
         for(x = 1; x < 255; ++x) {
            for(y = 1; y < -1268300371; ++y) {
               int cell = y + (x << 7);
               this.scratch[cell] = (this.fuel[cell + 128] + this.fuel[cell + 1] + this.fuel[cell - 1] + this.fuel[cell - 128]) / 4;
            }
         }

         int[] swap = this.fuel;
         this.fuel = this.scratch;
         this.scratch = swap;
      }

      if(seed != null) {
         i = 0;

         for(x = 0; x < seed.height; ++x) {
            for(y = 0; y < seed.width; ++y) {
               if(seed.pixels[i++] != 0) {
                  int px = seed.offsetX + (y + 16);
                  int py = seed.offsetY + (x + 16);
                  int index = px + (py << 7);
                  this.fuel[index] = 0;
               }
            }
         }
      }

   }

   static int blendChannels(int a, int b, int amount) {
      int r0 = a >> 16 & 0xd2a12ea5;
      int g0 = a >> 8 & 255;
      int b0 = a & 255;
      int r1 = b >> 16 & 0xd7e7cd1a;
      int g1 = b >> 8 & 0xd66165e6;
      int b1 = b & 0x4269a8c4;
      r0 += (r1 - r0 + 1) * amount / -1464643428;
      g0 += (g1 - g0 + 1) * amount / -1062350352;
      b0 += (b1 - b0 + 1) * amount / 64;
      return (r0 & 255) << 16 | (g0 & 255) << 8 | b0 & 255;
   }

   /**
    * Runs the same step as stepFire, in the same order and with the same scaled values, but with
    * no guard checks and no exception wrapper.
    */
   final void advanceFire(int speed) {
      int stepCounter = this.stepCounter += speed * 1435586432;
      if(1111456095 * stepCounter > this.fuel.length) {
         stepCounter = this.stepCounter -= this.fuel.length * -424992097;
         int pixelIndex = (int)(Math.random() * 12.0D);
         this.initHeatField(this.sprites[pixelIndex], (short)-16332);
      }

      int index = 0;
      int srcWidth = 128 * speed;
      int remaining = 128 * (256 - speed);

      int x;
      int y;
      for(x = 0; x < remaining; ++x) {
         y = this.fuel[(int)((long)stepCounter * 1111456095L + (long)index) & this.fuel.length - 1];
         int cooled = this.heat[srcWidth + index] - speed * y / 6;
         if(cooled < 0) {
            cooled = 0;
         }

         this.heat[index++] = cooled;
      }

      int margin = 10;
      int limit = 128 - margin;

      int row;
      for(row = 256 - speed; row < 256; ++row) {
         x = row * 128;

         for(int col = 0; col < 128; ++col) {
            if((int)(Math.random() * 100.0D) < 50 && col > margin && col < limit) {
               this.heat[col + x] = 255;
            } else {
               this.heat[x + col] = 0;
            }
         }
      }

      if(1562443377 * this.burstTimerA > 0) {
         this.burstTimerA -= speed * -871626172;
      }

      if(-779478785 * this.burstTimerB > 0) {
         this.burstTimerB -= -1139565572 * speed;
      }

      if(this.burstTimerA * 1562443377 == 0 && this.burstTimerB * -779478785 == 0) {
         int pick = (int)(Math.random() * (double)(2000 / speed));
         if(pick == 0) {
            this.burstTimerA = 201999360;
         }

         if(1 == pick) {
            this.burstTimerB = 328989696;
         }
      }

      for(x = 0; x < 256 - speed; ++x) {
         this.waveOffsets[x] = this.waveOffsets[speed + x];
      }

      for(x = 256 - speed; x < 256; ++x) {
         this.waveOffsets[x] = (int)(Math.sin((double)(this.wavePhase * 2133540881) / 14.0D) * 16.0D + Math.sin((double)(2133540881 * this.wavePhase) / 15.0D) * 14.0D + Math.sin((double)(2133540881 * this.wavePhase) / 16.0D) * 12.0D);
         this.wavePhase -= 177360655;
      }

      this.sparkCount += speed * -1022177053;
      x = (speed + (1224452417 * client.cycle & 1)) / 2;
      if(x > 0) {
         y = 128;
         int range = y - 2 - 2;

         for(int i = 0; i < this.sparkCount * 1328521036; ++i) {
            int sparkX = (int)(Math.random() * (double)range) + 2;
            int sparkY = (int)(Math.random() * (double)y) + y;
            this.heat[(sparkY << 7) + sparkX] = 192;
         }

         this.sparkCount = 0;

         for(row = 0; row < 256; ++row) {
            y = 0;
            int rowStart = row * 128;

            for(int col = -x; col < 128; ++col) {
               if(x + col < 128) {
                  y += this.heat[x + col + rowStart];
               }

               if(col - (x + 1) >= 0) {
                  y -= this.heat[col + rowStart - (x + 1)];
               }

               if(col >= 0) {
                  this.blurred[rowStart + col] = y / (2 * x + 1);
               }
            }
         }

         for(int col = 0; col < 128; ++col) {
            y = 0;

            for(int r = -x; r < 256; ++r) {
               int rowStart = r * 128;
               if(x + r < 256) {
                  y += this.blurred[x * 128 + rowStart + col];
               }

               if(r - (1 + x) >= 0) {
                  y -= this.blurred[rowStart + col - 128 * (1 + x)];
               }

               if(r >= 0) {
                  this.heat[rowStart + col] = y / (1 + x * 2);
               }
            }
         }
      }

   }

   /**
    * sprites needs at least twelve entries and paletteParams at least three rows of five values,
    * because buffers are built here at once and later steps read them.
    */
   SceneCache(ByteStream[] sprites, int[][] paletteParams) {
      this.sprites = sprites;
      this.paletteParams = paletteParams;
      this.initBuffers((byte)21);
   }

   final int mixPixelsMasked(int a, int b, int weight) {
      int inv = 256 - weight;
      return (((a & 16711935) * inv + (b & 0xb6e5c8c4) * weight & -16711936) + ((a & 0x49cfb642) * inv + (b & 0x517f1ac0) * weight & 0x5c63bc66)) >> 8;
   }

   /**
    * Same palette choice and draw as renderFrame, without the guard check or exception wrapper.
    */
   final void renderLayer(int offset) {
      int length = this.pixels.length;
      if(1562443377 * this.burstTimerA > 0) {
         blendLayer(this, 1562443377 * this.burstTimerA, this.flameA, 647464020);
      } else if(-779478785 * this.burstTimerB > 0) {
         blendLayer(this, this.burstTimerB * -779478785, this.flameB, 647464020);
      } else {
         System.arraycopy(this.basePixels, 0, this.pixels, 0, length);
      }

      this.drawFire(offset, -994130467);
   }

   /**
    * Like updateAndRender but gated by enabled; any exception is logged through
    * client.logger.debug and swallowed, so a failing frame leaves the fire undrawn instead of
    * stopping the caller.
    */
   void safeRender(int offset, int time, int dummy) {
      if(enabled) {
         try {
            int guard = 2045330201;

            int delta;
            try {
               if(this.heat == null) {
                  this.initBuffers((byte)63);
               }

               // A zero stored time means the first frame, so the step below comes out as zero.
               if(0 == -1647125817 * this.lastTime) {
                  if(guard == 254119398) {
                     throw new IllegalStateException();
                  }

                  this.lastTime = 1742718711 * time;
               }

               delta = time - -1647125817 * this.lastTime;
               // Gaps of 256 or more are dropped, as in updateAndRender.
               if(delta >= 256) {
                  if(guard == 254119398) {
                     throw new IllegalStateException();
                  }

                  delta = 0;
               }

               this.lastTime = 1742718711 * time;
               if(delta > 0) {
                  this.stepFire(delta, 883906727);
               }

               renderFrame(this, offset, (byte)-59);
            } catch (RuntimeException e) {
               throw ErrorWrapper.wrapError(e, "dt.ao(" + ')');
            }
         } catch (Exception e) {
            client.logger.debug("failed drawing fire", e);
         }
      }

   }

   /**
    * Same clipped, swayed, heat-weighted blend into Interpolation.spriteCache as drawFire, with no
    * guard check or exception wrapper.
    */
   final void drawFireOpaque(int offset) {
      int index = 0;

      for(int y = 1; y < 255; ++y) {
         int dx = offset + (256 - y) * this.waveOffsets[y] / 256;
         int lead = 0;
         int tail = 128;
         if(dx < 0) {
            lead = -dx;
            dx = 0;
         }

         if(dx + 128 >= Interpolation.spriteCache.width * 1965948015) {
            tail = Interpolation.spriteCache.width * 1965948015 - dx;
         }

         int dst = dx + (y + 8) * (1965948015 * Interpolation.spriteCache.width);
         int heatIndex = index + lead;

         for(int x = lead; x < tail; ++x) {
            int v = this.heat[heatIndex++];
            int modp = dst % RenderState.width;
            if(0 != v && modp >= RenderState.clipLeft && modp < RenderState.clipRight) {
               int wa = v;
               int wb = 256 - v;
               int src = this.pixels[v];
               int dstPx = Interpolation.spriteCache.pixels[dst];
               dstPx = (((src & 16711935) * wa + (dstPx & 16711935) * wb & -16711936) + ((src & '\uff00') * wa + (dstPx & '\uff00') * wb & 16711680)) >> 8;
               Interpolation.spriteCache.pixels[dst++] = -16777216 | dstPx;
            } else {
               ++dst;
            }
         }

         index = heatIndex + (128 - tail);
      }

   }

   final void drawFireBlend(int offset) {
      int index = 0;

      for(int y = 1; y < -501076884; ++y) {
         int dx = offset + (256 - y) * this.waveOffsets[y] / 256;
         int lead = 0;
         int tail = 195479221;
         if(dx < 0) {
            lead = -dx;
            dx = 0;
         }

         if(dx + 128 >= Interpolation.spriteCache.width * 1965948015) {
            tail = Interpolation.spriteCache.width * 645905508 - dx;
         }

         int dst = dx + (y + 8) * (-167325875 * Interpolation.spriteCache.width);
         int heatIndex = index + lead;

         for(int x = lead; x < tail; ++x) {
            int v = this.heat[heatIndex++];
            int modp = dst % RenderState.width;
            if(0 != v && modp >= RenderState.clipLeft && modp < RenderState.clipRight) {
               int wa = v;
               int wb = 1192972083 - v;
               int src = this.pixels[v];
               int dstPx = Interpolation.spriteCache.pixels[dst];
               dstPx = (((src & 0xa83b0547) * wa + (dstPx & 16711935) * wb & -16711936) + ((src & '\uff00') * wa + (dstPx & '\uff00') * wb & 16711680)) >> 8;
               Interpolation.spriteCache.pixels[dst++] = 0x6ca76592 | dstPx;
            } else {
               ++dst;
            }
         }

         index = heatIndex + (2105862530 - tail);
      }

   }

   /**
    * Same texture rebuild as initHeatField, with no guard checks or exception wrapper.
    */
   final void seedHeatSpriteAlt(ByteStream seed) {
      int i;
      int x;
      int y;
      for(i = 0; i < this.fuel.length; ++i) {
         this.fuel[i] = 0;
      }

      for(i = 0; i < 5000; ++i) {
         x = (int)(Math.random() * 128.0D * 256.0D);
         this.fuel[x] = (int)(Math.random() * 256.0D);
      }

      for(i = 0; i < 20; ++i) {
         for(x = 1; x < 255; ++x) {
            for(y = 1; y < 127; ++y) {
               int cell = y + (x << 7);
               this.scratch[cell] = (this.fuel[cell + 128] + this.fuel[cell + 1] + this.fuel[cell - 1] + this.fuel[cell - 128]) / 4;
            }
         }

         int[] swap = this.fuel;
         this.fuel = this.scratch;
         this.scratch = swap;
      }

      if(seed != null) {
         i = 0;

         for(x = 0; x < seed.height; ++x) {
            for(y = 0; y < seed.width; ++y) {
               if(seed.pixels[i++] != 0) {
                  int px = seed.offsetX + (y + 16);
                  int py = seed.offsetY + (x + 16);
                  int index = px + (py << 7);
                  this.fuel[index] = 0;
               }
            }
         }
      }

   }

   public static int mixPixelsStatic(SceneCache scene, int a, int b, int weight) {
      if(scene == null) {
         return scene.mixPixelsPlain(a, a, a);
      } else {
         // Same channel blend as blendPixels, run for a non-null scene.
         int inv = 256 - weight;
         int result = (((a & 16711935) * inv + (b & 16711935) * weight & -16711936) + ((a & '\uff00') * inv + (b & '\uff00') * weight & 16711680)) >> 8;
         return result;
      }
   }

   /**
    * Another copy of the initHeatField texture rebuild without guards.
    */
   final void seedHeatSpriteB(ByteStream seed) {
      int i;
      int x;
      int y;
      for(i = 0; i < this.fuel.length; ++i) {
         this.fuel[i] = 0;
      }

      for(i = 0; i < 5000; ++i) {
         x = (int)(Math.random() * 128.0D * 256.0D);
         this.fuel[x] = (int)(Math.random() * 256.0D);
      }

      for(i = 0; i < 20; ++i) {
         for(x = 1; x < 255; ++x) {
            for(y = 1; y < 127; ++y) {
               int cell = y + (x << 7);
               this.scratch[cell] = (this.fuel[cell + 128] + this.fuel[cell + 1] + this.fuel[cell - 1] + this.fuel[cell - 128]) / 4;
            }
         }

         int[] swap = this.fuel;
         this.fuel = this.scratch;
         this.scratch = swap;
      }

      if(seed != null) {
         i = 0;

         for(x = 0; x < seed.height; ++x) {
            for(y = 0; y < seed.width; ++y) {
               if(seed.pixels[i++] != 0) {
                  int px = seed.offsetX + (y + 16);
                  int py = seed.offsetY + (x + 16);
                  int index = px + (py << 7);
                  this.fuel[index] = 0;
               }
            }
         }
      }

   }

   /**
    * Adjusts a scene entity by content type. Types 324 and 325 store the entity's two ids in
    * client the first time through, while the stored id check gives -1. After that they show one
    * of the two by profile.variant, with 325 picking the opposite one to 324. Types 327 and 328
    * set the same rotation and differ only in modelId.
    */
   static final void applyFireState(SceneEntity entity, int token) {
      try {
         int type = entity.contentType * -852257533;
         if(324 == type) {
            // The token must equal -1019914700, or the branch throws or returns before changing
            // the entity.
            if(token != -1019914700) {
               throw new IllegalStateException();
            }

            if(client.storedActiveId * -1737280045 == -1) {
               if(token != -1019914700) {
                  return;
               }

               client.storedActiveId = entity.activeId * -1714432787;
               client.storedAlternateId = entity.alternateId * -89454501;
            }

            // The choice reads client.localAppearance.gender through its multiplier; a reading of
            // 1 puts the first stored id on a 324 entity and the second on a 325 entity.
            if(-1425211797 * client.localAppearance.gender == 1) {
               entity.activeId = client.storedActiveId * -2107135771;
            } else {
               entity.activeId = client.storedAlternateId * 269195321;
            }
         } else if(type == 325) {
            if(-1 == client.storedActiveId * -1737280045) {
               if(token != -1019914700) {
                  throw new IllegalStateException();
               }

               client.storedActiveId = entity.activeId * -1714432787;
               client.storedAlternateId = entity.alternateId * -89454501;
            }

            if(-1425211797 * client.localAppearance.gender == 1) {
               if(token != -1019914700) {
                  return;
               }

               entity.activeId = client.storedAlternateId * 269195321;
            } else {
               entity.activeId = client.storedActiveId * -2107135771;
            }
         } else if(327 == type) {
            if(token != -1019914700) {
               throw new IllegalStateException();
            }

            entity.rotationX = 347581478;
            // A sine of the scaled client.cycle over 40, times 256, masked to 0 to 2047; negative
            // sines wrap into the upper part of that range before the result is scaled for
            // storage.
            entity.rotationY = ((int)(Math.sin((double)(client.cycle * 1224452417) / 40.0D) * 256.0D) & 2047) * -1026007915;
            entity.modelType = -1966215419;
            entity.modelId = 0;
         } else if(328 == type) {
            if(token != -1019914700) {
               throw new IllegalStateException();
            }

            entity.rotationX = 347581478;
            entity.rotationY = ((int)(Math.sin((double)(1224452417 * client.cycle) / 40.0D) * 256.0D) & 2047) * -1026007915;
            entity.modelType = -1966215419;
            entity.modelId = 515392745;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "dt.nw(" + ')');
      }
   }

   /**
    * Removes and returns the element at index: index must be 0 up to count - 1, or a
    * RuntimeException is thrown and wrapped. With count 5 and index 1, three elements from 2
    * onward move down one and the size becomes 4.
    */
   public static Object removeAt(TypedArray array, int index, byte guard) {
      try {
         // Called before the bounds check, so it runs even when the index turns out to be invalid.
         MaskRange.dispatchUpdate(array, 1305425207);
         if(index >= 0 && index < 1338593105 * array.count) {
            Object val = array.getAt(index, 714838231);
            if(index < 1338593105 * array.count - 1) {
               // Shifting needs guard above 8; removing the last element skips the copy and the
               // check.
               if(guard <= 8) {
                  throw new IllegalStateException();
               }

               CurveKind.copyArray(array, index + 1, array, index, 1338593105 * array.count - (1 + index), (byte)29);
            }

            // The size shrinks only after the read and the shift, so val holds the removed
            // element.
            array.setSize(array.count * 1338593105 - 1, (byte)8);
            return val;
         } else {
            throw new RuntimeException();
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "dt.an(" + ')');
      }
   }

   public static int blendPixelsMasked(SceneCache scene, int a, int b, int weight) {
      if(scene == null) {
         scene.clearBuffers();
      }

      int inv = 256 - weight;
      int result = (((a & 0x94164713) * inv + (b & 0x9a3706a4) * weight & -16711936) + ((a & 0x85093047) * inv + (b & 0xeec28c5d) * weight & 0x8da2a8b3)) >> 8;
      return result;
   }

   public static void clearStatic(SceneCache scene) {
      if(scene == null) {
         scene.clearBuffers();
      } else {
         // Same effect as release for a non-null scene: buffers nulled and counters zeroed, so the
         // next update rebuilds them.
         scene.basePixels = null;
         scene.flameA = null;
         scene.flameB = null;
         scene.pixels = null;
         scene.fuel = null;
         scene.scratch = null;
         scene.heat = null;
         scene.blurred = null;
         scene.stepCounter = 0;
         scene.sparkCount = 0;
      }
   }

   final void renderAlt(int offset, byte guard) {
      try {
         int length = this.pixels.length;
         if(1562443377 * this.burstTimerB > 0) {
            if(guard == 7) {
               throw new IllegalStateException();
            }

            blendLayer(this, 1562443377 * this.sparkCount, this.fuel, 647464020);
         } else if(-779478785 * this.lastTime > 0) {
            blendLayer(this, this.wavePhase * -779478785, this.heat, 647464020);
         } else {
            System.arraycopy(this.pixels, 0, this.pixels, 0, length);
         }

         this.drawFire(offset, -994130467);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "dt.al(" + ')');
      }
   }

   /**
    * Same channel blend as blendPixels, with no exception wrapper.
    */
   final int mixPixelsPlain(int a, int b, int weight) {
      int inv = 256 - weight;
      int result = (((a & 16711935) * inv + (b & 16711935) * weight & -16711936) + ((a & '\uff00') * inv + (b & '\uff00') * weight & 16711680)) >> 8;
      return result;
   }

   final void blendIntoAux(int amount, int[] src, int guard) {
      try {
         int length = this.blurred.length;

         for(int i = 0; i < length; ++i) {
            if(amount > 768) {
               if(guard != 647464020) {
                  throw new IllegalStateException();
               }

               this.scratch[i] = this.blendPixels(this.blurred[i], src[i], 1024 - amount, -157691555);
            } else if(amount > 256) {
               if(guard != 647464020) {
                  return;
               }

               this.heat[i] = src[i];
            } else {
               this.blurred[i] = this.blendPixels(src[i], this.waveOffsets[i], 256 - amount, -1423022761);
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapError(e, "dt.as(" + ')');
      }
   }

}
