/*
 * Converts colours between three packed forms: 15-bit RGB with five bits per channel, a 16-bit HSL
 * value with hue in bits 10-15, saturation in bits 7-9 and lightness in bits 0-6, and 24-bit RGB.
 * Class initialisation fills RGB15_PALETTE with the HSL value of every 15-bit colour and then
 * RGB24_PALETTE with the gamma-adjusted RGB of every HSL value, so a lookup in the first table
 * followed by one in the second gives a colour's quantised 24-bit form. The five rgb15ToHsl
 * methods perform one identical conversion. The other static helpers mask or invert bit fields,
 * read a bounds record from a buffer, and forward to client and ground-item code, rethrowing
 * runtime failures through ErrorWrapper.
 */
package unnamed;

public class ColorUtil2 {
   /**
    * Equals the width of the HSL lightness field (bits 0-6).
    */
   static final int SEVEN_BIT_MASK = 127;
   public static final int SHIFT_SEVEN = 7;
   public static final int SHIFT_TEN = 10;
   public static final int SATURATION_BITS = 7;
   /**
    * One entry per 15-bit colour (2^15 = 32768), indexed by the colour value itself.
    */
   static int[] RGB15_PALETTE = new int[32768];
   public static final int SIXTY_FOUR = 64;
   /**
    * Equals 7 << 7, the HSL saturation field at its largest value of 7.
    */
   public static final int CHROMA_MAX = 896;
   static final int SIX_BIT_MASK = 63;
   /**
    * Indexed by the full 16-bit HSL value, so it has 65536 entries.
    */
   public static int[] RGB24_PALETTE;
   static int pendingCount;
   static ByteStream[] frameSlots;

   // Builds the 15-bit RGB to HSL table and the HSL to 24-bit RGB palette (gamma corrected).
   static {
      for(int color = 0; color < 32768; ++color) {
         // This argument matches every guarded branch in rgb15ToHslChecked, so no
         // IllegalStateException is raised while the table fills.
         RGB15_PALETTE[color] = rgb15ToHslChecked(color, -743223397);
      }

      if(RGB24_PALETTE == null) {
         RGB24_PALETTE = new int[65536];
         // An exponent below 1 lifts every channel strictly between 0 and 1 a little; for example,
         // 0.5 becomes about 0.518, which stores as 132 rather than 128.
         double gamma = 0.949999988079071D;

         for(int hsl = 0; hsl < 65536; ++hsl) {
            // The hue field has 64 steps, and adding 1/128 samples the middle of each step, so
            // field 0 gives about 0.0078 and field 63 gives about 0.992.
            double hue = 0.0078125D + (double)(hsl >> 10 & 63) / 64.0D;
            // The three-bit saturation field is centred the same way with 1/16, giving a range of
            // 0.0625 to 0.9375, so saturation is never zero here.
            double saturation = (double)(hsl >> 7 & 7) / 8.0D + 0.0625D;
            // The lightness range is 0 to 127/128, so lightness stays below 1.
            double lightness = (double)(hsl & 127) / 128.0D;
            double red = lightness;
            double green = lightness;
            double blue = lightness;
            if(saturation != 0.0D) {
               double upper;
               if(lightness < 0.5D) {
                  // Because saturation and lightness are both below 1, upper stays below 1 and
                  // lower stays at or above 0, which keeps every channel in [0, 1).
                  upper = (1.0D + saturation) * lightness;
               } else {
                  upper = saturation + lightness - saturation * lightness;
               }

               double lower = lightness * 2.0D - upper;
               // Red samples the hue a third of the circle ahead and blue samples it a third
               // behind, each wrapped back into [0, 1].
               double redHue = 0.3333333333333333D + hue;
               if(redHue > 1.0D) {
                  redHue -= 1.0D;
               }

               double greenHue = hue;
               double blueHue = hue - 0.3333333333333333D;
               if(blueHue < 0.0D) {
                  blueHue += 1.0D;
               }

               // Each channel rises from lower to upper over the first sixth, stays at upper until
               // one half, falls back until two thirds, and then stays at lower.
               if(redHue * 6.0D < 1.0D) {
                  red = (upper - lower) * 6.0D * redHue + lower;
               } else if(redHue * 2.0D < 1.0D) {
                  red = upper;
               } else if(redHue * 3.0D < 2.0D) {
                  red = lower + (upper - lower) * (0.6666666666666666D - redHue) * 6.0D;
               } else {
                  red = lower;
               }

               if(6.0D * greenHue < 1.0D) {
                  green = 6.0D * (upper - lower) * greenHue + lower;
               } else if(2.0D * greenHue < 1.0D) {
                  green = upper;
               } else if(greenHue * 3.0D < 2.0D) {
                  green = lower + 6.0D * ((0.6666666666666666D - greenHue) * (upper - lower));
               } else {
                  green = lower;
               }

               if(blueHue * 6.0D < 1.0D) {
                  blue = blueHue * ((upper - lower) * 6.0D) + lower;
               } else if(2.0D * blueHue < 1.0D) {
                  blue = upper;
               } else if(blueHue * 3.0D < 2.0D) {
                  blue = 6.0D * ((0.6666666666666666D - blueHue) * (upper - lower)) + lower;
               } else {
                  blue = lower;
               }
            }

            double redPow = Math.pow(red, gamma);
            double greenPow = Math.pow(green, gamma);
            double bluePow = Math.pow(blue, gamma);
            // Since each channel is below 1, (int)(256 * x) is at most 255, so no channel spills
            // into the next one. For HSL 960 (hue 0, saturation 7, lightness 64), red = upper =
            // 0.96875, green is about 0.075 and blue = lower = 0.03125, which pack to about (248,
            // 21, 9).
            RGB24_PALETTE[hsl] = ((int)(256.0D * greenPow) << 8) + ((int)(redPow * 256.0D) << 16) + (int)(bluePow * 256.0D) & 16777215;
         }
      }
   }

   /**
    * Keeps bits 0-6, the lightness field of a packed HSL value.
    */
   public static byte maskLow7(int value) {
      return (byte)(value & 127);
   }

   /**
    * Every constructor call throws, so the class is only used through its static members.
    */
   ColorUtil2() throws Throwable {
      throw new Error();
   }

   // Converts a 15-bit RGB colour into the packed HSL format.
   static final int rgb15ToHsl(int color) {
      // Red is bits 10-14, green bits 5-9 and blue bits 0-4, each scaled from 0-31 to 0-1.
      double red = (double)(color >> 10 & 31) / 31.0;
      double green = (double)(color >> 5 & 31) / 31.0;
      double blue = (double)(color & 31) / 31.0;
      double min = red;
      if(green < red) {
         min = green;
      }

      if(blue < min) {
         min = blue;
      }

      double max = red;
      if(green > red) {
         max = green;
      }

      if(blue > max) {
         max = blue;
      }

      double hue = 0.0D;
      double saturation = 0.0D;
      // For a grey input (min == max), hue and saturation stay 0 and only lightness is set.
      double lightness = (min + max) / 2.0D;
      if(min != max) {
         if(lightness < 0.5D) {
            saturation = (max - min) / (max + min);
         }

         if(lightness >= 0.5D) {
            saturation = (max - min) / (2.0D - max - min);
         }

         // Hue is measured in sixths of the circle, from -1 to 5. When two channels tie for max,
         // red is preferred, then green.
         if(max == red) {
            hue = (green - blue) / (max - min);
         } else if(max == green) {
            hue = 2.0D + (blue - red) / (max - min);
         } else if(blue == max) {
            hue = 4.0D + (red - green) / (max - min);
         }
      }

      // Scales hue to 0-255. A negative hue wraps through & 255: for magenta (31, 0, 31), red wins
      // the tie, hue = -1, and (int)(-42.67) = -42 masks to 214.
      int hueByte = (int)(256.0D * hue / 6.0D) & 255;
      double scaledSaturation = 256.0D * saturation;
      // Full saturation scales to 256 and is clamped to 255 so that its top three bits stay within
      // the field.
      if(scaledSaturation < 0.0D) {
         scaledSaturation = 0.0D;
      } else if(scaledSaturation > 255.0D) {
         scaledSaturation = 255.0D;
      }

      // The four halvings add up, so very light colours lose saturation. At lightness 0.96, a
      // value of 255 becomes 127, then 63, then 31, then 15, and 15 / 32 truncates to a saturation
      // field of 0.
      if(lightness > 0.7D) {
         scaledSaturation = Math.floor(scaledSaturation / 2.0D);
      }

      if(lightness > 0.75D) {
         scaledSaturation = Math.floor(scaledSaturation / 2.0D);
      }

      if(lightness > 0.85D) {
         scaledSaturation = Math.floor(scaledSaturation / 2.0D);
      }

      if(lightness > 0.95D) {
         scaledSaturation = Math.floor(scaledSaturation / 2.0D);
      }

      // Caps lightness so that white (1.0) packs as 127 rather than 128, which would carry into
      // the saturation bits.
      if(lightness > 0.995D) {
         lightness = 0.995D;
      }

      // (hueByte / 4) * 8 puts the six hue bits above three saturation bits (scaledSaturation /
      // 32), and << 7 places both above lightness. Pure red 0x7C00 has hue 0, saturation 255 and
      // lightness 0.5, giving 64 + (7 << 7) = 960.
      return (int)(lightness * 128.0D) + ((int)((double)(8 * (hueByte / 4)) + scaledSaturation / 32.0D) << 7);
   }

   /**
    * Same conversion as rgb15ToHsl, except that each guarded branch throws IllegalStateException
    * when check differs from the value the static initializer passes. Any such exception is
    * rethrown through ErrorWrapper.
    */
   static final int rgb15ToHslChecked(int color, int check) {
      try {
         double red = (double)(color >> 10 & 31) / 31.0D;
         double green = (double)(color >> 5 & 31) / 31.0D;
         double blue = (double)(color & 31) / 31.0D;
         double min = red;
         if(green < red) {
            if(check != -743223397) {
               throw new IllegalStateException();
            }

            min = green;
         }

         if(blue < min) {
            if(check != -743223397) {
               throw new IllegalStateException();
            }

            min = blue;
         }

         double max = red;
         if(green > red) {
            if(check != -743223397) {
               throw new IllegalStateException();
            }

            max = green;
         }

         if(blue > max) {
            if(check != -743223397) {
               throw new IllegalStateException();
            }

            max = blue;
         }

         double hue = 0.0D;
         double saturation = 0.0D;
         double lightness = (min + max) / 2.0D;
         if(min != max) {
            if(lightness < 0.5D) {
               if(check != -743223397) {
                  throw new IllegalStateException();
               }

               saturation = (max - min) / (max + min);
            }

            if(lightness >= 0.5D) {
               if(check != -743223397) {
                  throw new IllegalStateException();
               }

               saturation = (max - min) / (2.0D - max - min);
            }

            if(max == red) {
               if(check != -743223397) {
                  throw new IllegalStateException();
               }

               hue = (green - blue) / (max - min);
            } else if(max == green) {
               hue = 2.0D + (blue - red) / (max - min);
            } else if(blue == max) {
               if(check != -743223397) {
                  throw new IllegalStateException();
               }

               hue = 4.0D + (red - green) / (max - min);
            }
         }

         int hueByte = (int)(256.0D * hue / 6.0D) & 255;
         double scaledSaturation = 256.0D * saturation;
         if(scaledSaturation < 0.0D) {
            if(check != -743223397) {
               throw new IllegalStateException();
            }

            scaledSaturation = 0.0D;
         } else if(scaledSaturation > 255.0D) {
            scaledSaturation = 255.0D;
         }

         if(lightness > 0.7D) {
            if(check != -743223397) {
               throw new IllegalStateException();
            }

            scaledSaturation = Math.floor(scaledSaturation / 2.0D);
         }

         if(lightness > 0.75D) {
            if(check != -743223397) {
               throw new IllegalStateException();
            }

            scaledSaturation = Math.floor(scaledSaturation / 2.0D);
         }

         if(lightness > 0.85D) {
            if(check != -743223397) {
               throw new IllegalStateException();
            }

            scaledSaturation = Math.floor(scaledSaturation / 2.0D);
         }

         if(lightness > 0.95D) {
            if(check != -743223397) {
               throw new IllegalStateException();
            }

            scaledSaturation = Math.floor(scaledSaturation / 2.0D);
         }

         if(lightness > 0.995D) {
            lightness = 0.995D;
         }

         return (int)(lightness * 128.0D) + ((int)((double)(8 * (hueByte / 4)) + scaledSaturation / 32.0D) << 7);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapError(ex, "un.ah(" + ')');
      }
   }

   /**
    * Inverts the low byte only: 0x1234 keeps 0x34 (52) and returns 203. Higher bits are discarded.
    */
   public static int invertLow8(int value, int check) {
      try {
         return 255 - (value & 255);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapError(ex, "un.af(" + ')');
      }
   }

   /**
    * Extracts the six hue bits (10-15). The result is 0-63, so it always fits in a byte as a
    * non-negative value.
    */
   public static byte extractHueByte(int value, int check) {
      try {
         return (byte)(value >> 10 & 63);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapError(ex, "un.ac(" + ')');
      }
   }

   /**
    * Gives the same result as extractHueByte, without the exception wrapper.
    */
   public static byte hueBitsOf(int value) {
      return (byte)(value >> 10 & 63);
   }

   /**
    * Same conversion and result as rgb15ToHsl for every input.
    */
   static final int rgb15ToHslBase(int color) {
      double red = (double)(color >> 10 & 31) / 31.0D;
      double green = (double)(color >> 5 & 31) / 31.0D;
      double blue = (double)(color & 31) / 31.0D;
      double min = red;
      if(green < red) {
         min = green;
      }

      if(blue < min) {
         min = blue;
      }

      double max = red;
      if(green > red) {
         max = green;
      }

      if(blue > max) {
         max = blue;
      }

      double hue = 0.0D;
      double saturation = 0.0D;
      double lightness = (min + max) / 2.0D;
      if(min != max) {
         if(lightness < 0.5D) {
            saturation = (max - min) / (max + min);
         }

         if(lightness >= 0.5D) {
            saturation = (max - min) / (2.0D - max - min);
         }

         if(max == red) {
            hue = (green - blue) / (max - min);
         } else if(max == green) {
            hue = 2.0D + (blue - red) / (max - min);
         } else if(blue == max) {
            hue = 4.0D + (red - green) / (max - min);
         }
      }

      int hueByte = (int)(256.0D * hue / 6.0D) & 255;
      double scaledSaturation = 256.0D * saturation;
      if(scaledSaturation < 0.0D) {
         scaledSaturation = 0.0D;
      } else if(scaledSaturation > 255.0D) {
         scaledSaturation = 255.0D;
      }

      if(lightness > 0.7D) {
         scaledSaturation = Math.floor(scaledSaturation / 2.0D);
      }

      if(lightness > 0.75D) {
         scaledSaturation = Math.floor(scaledSaturation / 2.0D);
      }

      if(lightness > 0.85D) {
         scaledSaturation = Math.floor(scaledSaturation / 2.0D);
      }

      if(lightness > 0.95D) {
         scaledSaturation = Math.floor(scaledSaturation / 2.0D);
      }

      if(lightness > 0.995D) {
         lightness = 0.995D;
      }

      return (int)(lightness * 128.0D) + ((int)((double)(8 * (hueByte / 4)) + scaledSaturation / 32.0D) << 7);
   }

   /**
    * Gives the same result as maskLow7.
    */
   public static byte toSevenBits(int value) {
      return (byte)(value & 127);
   }

   /**
    * Returns depth multiplied by a fixed constant, using wrapping 32-bit int arithmetic.
    */
   public static int bufferLength(WorldEntityDefinition definition) {
      return definition.depth * -559107443;
   }

   /**
    * The byte cast drops everything above bit 7, so only the mask's lowest eight bits affect the
    * result.
    */
   public static byte maskByte(int value) {
      return (byte)(value & 0xe341748f);
   }

   public static boolean readPosition(Buffer reader, Buffer3 bounds, byte check) {
      try {
         // This byte decides whether a record follows and, through its two-bit groups, how each of
         // the four values is read.
         byte mask = reader.readSignedByte(-1015530770);
         // A zero byte means no record follows: the method returns false without touching bounds,
         // but when check is 8 it throws, and the catch wraps that exception.
         if(0 == mask) {
            if(check == 8) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else {
            // Java evaluates arguments from left to right, so the four values are read from reader
            // in bit-offset order 0, 2, 4, 6 and passed to setBounds in that order.
            Buffer3.setBounds(bounds, SampleRateAdjuster.readTwoBitValue(reader, mask, 0, 153761830), SampleRateAdjuster.readTwoBitValue(reader, mask, 2, 153761830), SampleRateAdjuster.readTwoBitValue(reader, mask, 4, 153761830), SampleRateAdjuster.readTwoBitValue(reader, mask, 6, 153761830), 1115727146);
            return true;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapError(ex, "un.ac(" + ')');
      }
   }

   /**
    * Same conversion and result as rgb15ToHsl for every input.
    */
   static final int rgb15ToHslAlt(int color) {
      double red = (double)(color >> 10 & 31) / 31.0D;
      double green = (double)(color >> 5 & 31) / 31.0D;
      double blue = (double)(color & 31) / 31.0D;
      double min = red;
      if(green < red) {
         min = green;
      }

      if(blue < min) {
         min = blue;
      }

      double max = red;
      if(green > red) {
         max = green;
      }

      if(blue > max) {
         max = blue;
      }

      double hue = 0.0D;
      double saturation = 0.0D;
      double lightness = (min + max) / 2.0D;
      if(min != max) {
         if(lightness < 0.5D) {
            saturation = (max - min) / (max + min);
         }

         if(lightness >= 0.5D) {
            saturation = (max - min) / (2.0D - max - min);
         }

         if(max == red) {
            hue = (green - blue) / (max - min);
         } else if(max == green) {
            hue = 2.0D + (blue - red) / (max - min);
         } else if(blue == max) {
            hue = 4.0D + (red - green) / (max - min);
         }
      }

      int hueByte = (int)(256.0D * hue / 6.0D) & 255;
      double scaledSaturation = 256.0D * saturation;
      if(scaledSaturation < 0.0D) {
         scaledSaturation = 0.0D;
      } else if(scaledSaturation > 255.0D) {
         scaledSaturation = 255.0D;
      }

      if(lightness > 0.7D) {
         scaledSaturation = Math.floor(scaledSaturation / 2.0D);
      }

      if(lightness > 0.75D) {
         scaledSaturation = Math.floor(scaledSaturation / 2.0D);
      }

      if(lightness > 0.85D) {
         scaledSaturation = Math.floor(scaledSaturation / 2.0D);
      }

      if(lightness > 0.95D) {
         scaledSaturation = Math.floor(scaledSaturation / 2.0D);
      }

      if(lightness > 0.995D) {
         lightness = 0.995D;
      }

      return (int)(lightness * 128.0D) + ((int)((double)(8 * (hueByte / 4)) + scaledSaturation / 32.0D) << 7);
   }

   /**
    * Gives the same result as maskLow7, but rethrows any runtime exception through ErrorWrapper.
    */
   public static byte maskLow7Checked(int value, int check) {
      try {
         return (byte)(value & 127);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapError(ex, "un.ax(" + ')');
      }
   }

   /**
    * Same conversion and result as rgb15ToHsl for every input.
    */
   static final int rgb15ToHslThird(int color) {
      double red = (double)(color >> 10 & 31) / 31.0D;
      double green = (double)(color >> 5 & 31) / 31.0D;
      double blue = (double)(color & 31) / 31.0D;
      double min = red;
      if(green < red) {
         min = green;
      }

      if(blue < min) {
         min = blue;
      }

      double max = red;
      if(green > red) {
         max = green;
      }

      if(blue > max) {
         max = blue;
      }

      double hue = 0.0D;
      double saturation = 0.0D;
      double lightness = (min + max) / 2.0D;
      if(min != max) {
         if(lightness < 0.5D) {
            saturation = (max - min) / (max + min);
         }

         if(lightness >= 0.5D) {
            saturation = (max - min) / (2.0D - max - min);
         }

         if(max == red) {
            hue = (green - blue) / (max - min);
         } else if(max == green) {
            hue = 2.0D + (blue - red) / (max - min);
         } else if(blue == max) {
            hue = 4.0D + (red - green) / (max - min);
         }
      }

      int hueByte = (int)(256.0D * hue / 6.0D) & 255;
      double scaledSaturation = 256.0D * saturation;
      if(scaledSaturation < 0.0D) {
         scaledSaturation = 0.0D;
      } else if(scaledSaturation > 255.0D) {
         scaledSaturation = 255.0D;
      }

      if(lightness > 0.7D) {
         scaledSaturation = Math.floor(scaledSaturation / 2.0D);
      }

      if(lightness > 0.75D) {
         scaledSaturation = Math.floor(scaledSaturation / 2.0D);
      }

      if(lightness > 0.85D) {
         scaledSaturation = Math.floor(scaledSaturation / 2.0D);
      }

      if(lightness > 0.95D) {
         scaledSaturation = Math.floor(scaledSaturation / 2.0D);
      }

      if(lightness > 0.995D) {
         lightness = 0.995D;
      }

      return (int)(lightness * 128.0D) + ((int)((double)(8 * (hueByte / 4)) + scaledSaturation / 32.0D) << 7);
   }

   /**
    * Same conversion and result as rgb15ToHsl for every input.
    */
   static final int rgb15ToHslFourth(int color) {
      double red = (double)(color >> 10 & 31) / 31.0D;
      double green = (double)(color >> 5 & 31) / 31.0D;
      double blue = (double)(color & 31) / 31.0D;
      double min = red;
      if(green < red) {
         min = green;
      }

      if(blue < min) {
         min = blue;
      }

      double max = red;
      if(green > red) {
         max = green;
      }

      if(blue > max) {
         max = blue;
      }

      double hue = 0.0D;
      double saturation = 0.0D;
      double lightness = (min + max) / 2.0D;
      if(min != max) {
         if(lightness < 0.5D) {
            saturation = (max - min) / (max + min);
         }

         if(lightness >= 0.5D) {
            saturation = (max - min) / (2.0D - max - min);
         }

         if(max == red) {
            hue = (green - blue) / (max - min);
         } else if(max == green) {
            hue = 2.0D + (blue - red) / (max - min);
         } else if(blue == max) {
            hue = 4.0D + (red - green) / (max - min);
         }
      }

      int hueByte = (int)(256.0D * hue / 6.0D) & 255;
      double scaledSaturation = 256.0D * saturation;
      if(scaledSaturation < 0.0D) {
         scaledSaturation = 0.0D;
      } else if(scaledSaturation > 255.0D) {
         scaledSaturation = 255.0D;
      }

      if(lightness > 0.7D) {
         scaledSaturation = Math.floor(scaledSaturation / 2.0D);
      }

      if(lightness > 0.75D) {
         scaledSaturation = Math.floor(scaledSaturation / 2.0D);
      }

      if(lightness > 0.85D) {
         scaledSaturation = Math.floor(scaledSaturation / 2.0D);
      }

      if(lightness > 0.95D) {
         scaledSaturation = Math.floor(scaledSaturation / 2.0D);
      }

      if(lightness > 0.995D) {
         lightness = 0.995D;
      }

      return (int)(lightness * 128.0D) + ((int)((double)(8 * (hueByte / 4)) + scaledSaturation / 32.0D) << 7);
   }

   /**
    * Returns 255 minus the low byte, so the result is always in the range 0-255.
    */
   public static int invertLowByte(int value) {
      return 255 - (value & 255);
   }

   /**
    * Gives the same result as invertLowByte.
    */
   public static int invertLowByteAlt(int value) {
      return 255 - (value & 255);
   }

   /**
    * Sets three shared client fields in sequence: targetState from initialState, the active
    * gradient table to the default one, and stateTimer to a fixed value.
    */
   static void resetClientState(byte check) {
      try {
         client.targetState = -1031830003 * client.initialState;
         NameTables.activeGradients = HeightGradients.defaultGradients;
         client.stateTimer = -381160561;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapError(ex, "un.hx(" + ')');
      }
   }

   /**
    * Delegates to EntityGroup.removeGroundItem with LoginState.defaultHandler, passing all five
    * coordinates and item values unchanged.
    */
   static void removeGroundItem(int plane, int x, int y, int id, int quantity, byte check) {
      try {
         EntityGroup.removeGroundItem(LoginState.defaultHandler, plane, x, y, id, quantity, (short)3157);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapError(ex, "un.jz(" + ')');
      }
   }
}
