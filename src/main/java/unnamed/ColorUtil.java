/*
 * Converts colours given as hue, saturation and lightness (or hue, saturation and value) into
 * packed 24-bit RGB integers. The three HSL methods follow the same steps and formulas, so they
 * return the same value for the same inputs. The HSV method hands the work to java.awt.Color. The
 * class also returns a TypedArray's object array, and updates a ChannelTable while holding that
 * table's output lock. It keeps buffer size constants and a shared SceneEntity reference, and it
 * cannot be instantiated.
 */
package unnamed;

public class ColorUtil
{

    static final int BUFFER_LARGE = 131072;
    public static final int BUFFER_MEDIUM = 32768;
    static SceneEntity sharedCache;
    public static final int BUFFER_SMALL = 1024;

    /**
     * Always throws, so the class can only be used through its static members.
     */
    ColorUtil() throws Throwable {
        throw new Error();
    }

    // Converts hue, saturation and lightness to a packed 0xRRGGBB value.
    public static final int hslToRgb(double hue, double saturation, double lightness)
    {
        // Every channel starts at lightness, so a saturation of exactly zero returns a grey:
        // lightness 0.25 scales to 64 in each channel, giving 0x404040.
        double red = lightness;
        double green = lightness;
        double blue = lightness;
        if (saturation != 0.0D) {
            double q;
            // q is the top of the channel range and p, on the next step, is its bottom, set so
            // that their midpoint equals lightness.
            if (lightness < 0.5D) {
                q = lightness * (1.0D + saturation);
            } else {
                q = saturation + lightness - lightness * saturation;
            }

            double p = 2.0D * lightness - q;
            // Red samples the hue circle one third ahead and blue one third behind. The single
            // wrap keeps both in 0 to 1 when hue is in 0 to 1.
            double tR = hue + 0.3333333333333333D;
            if (tR > 1.0D) {
                tR -= 1.0D;
            }

            double tG = hue;
            double tB = hue - 0.3333333333333333D;
            if (tB < 0.0D) {
                tB += 1.0D;
            }

            // Each channel follows the same curve over its position t. It rises from p to q over
            // the first sixth, holds q up to one half, falls back to p by two thirds, and stays at
            // p after that.
            if (6.0D * tR < 1.0D) {
                red = p + 6.0D * (q - p) * tR;
            } else if (tR * 2.0D < 1.0D) {
                red = q;
            } else if (tR * 3.0D < 2.0D) {
                red = p + (0.6666666666666666D - tR) * (q - p) * 6.0D;
            } else {
                red = p;
            }

            // With hue 0, saturation 1 and lightness 0.25, q is 0.5 and p is 0. Red is at t = 1/3
            // and gets q = 0.5, while green is at t = 0 and gets p = 0.
            if (tG * 6.0D < 1.0D) {
                green = p + 6.0D * (q - p) * tG;
            } else if (2.0D * tG < 1.0D) {
                green = q;
            } else if (3.0D * tG < 2.0D) {
                green = p + (0.6666666666666666D - tG) * (q - p) * 6.0D;
            } else {
                green = p;
            }

            if (tB * 6.0D < 1.0D) {
                blue = p + (q - p) * 6.0D * tB;
            } else if (2.0D * tB < 1.0D) {
                blue = q;
            } else if (tB * 3.0D < 2.0D) {
                blue = p + (q - p) * (0.6666666666666666D - tB) * 6.0D;
            } else {
                blue = p;
            }
        }

        // Each channel is scaled by 256 and truncated toward zero. Red is shifted to bits 16 to 23
        // and green to bits 8 to 15, so the example above packs to 0x800000.
        int rgbR = (int)(red * 256.0D);
        int rgbG = (int)(green * 256.0D);
        int rgbB = (int)(blue * 256.0D);
        return rgbB + (rgbG << 8) + (rgbR << 16);
    }

    /**
     * Returns the field's own array reference, so writes into the result change the TypedArray's
     * contents.
     */
    public static Object[] getObjectArray(TypedArray array)
    {
        return array.objects;
    }

    /**
     * Same algorithm and operand order as hslToRgb, so it returns identical results.
     */
    public static final int hslToRgbFast(double hue, double saturation, double lightness)
    {
        double red = lightness;
        double green = lightness;
        double blue = lightness;
        if (saturation != 0.0D) {
            double q;
            if (lightness < 0.5D) {
                q = lightness * (1.0D + saturation);
            } else {
                q = saturation + lightness - lightness * saturation;
            }

            double p = 2.0D * lightness - q;
            double tR = hue + 0.3333333333333333D;
            if (tR > 1.0D) {
                tR -= 1.0D;
            }

            double tG = hue;
            double tB = hue - 0.3333333333333333D;
            if (tB < 0.0D) {
                tB += 1.0D;
            }

            if (6.0D * tR < 1.0D) {
                red = p + 6.0D * (q - p) * tR;
            } else if (tR * 2.0D < 1.0D) {
                red = q;
            } else if (3.0D * tR < 2.0D) {
                red = p + (0.6666666666666666D - tR) * (q - p) * 6.0D;
            } else {
                red = p;
            }

            if (6.0D * tG < 1.0D) {
                green = p + 6.0D * (q - p) * tG;
            } else if (2.0D * tG < 1.0D) {
                green = q;
            } else if (3.0D * tG < 2.0D) {
                green = p + (0.6666666666666666D - tG) * (q - p) * 6.0D;
            } else {
                green = p;
            }

            if (6.0D * tB < 1.0D) {
                blue = p + (q - p) * 6.0D * tB;
            } else if (2.0D * tB < 1.0D) {
                blue = q;
            } else if (3.0D * tB < 2.0D) {
                blue = p + (q - p) * (0.6666666666666666D - tB) * 6.0D;
            } else {
                blue = p;
            }
        }

        int rgbR = (int)(256.0D * red);
        int rgbG = (int)(256.0D * green);
        int rgbB = (int)(256.0D * blue);
        return rgbB + (rgbG << 8) + (rgbR << 16);
    }

    public static void updateSynchronized(ChannelTable table, int channel, int value)
    {
        // Synchronizing on the table's outputLock keeps this update from interleaving with other
        // code that holds the same lock.
        synchronized (table.outputLock) {
            ChannelTable.setDefaultProgramChecked(table, channel, value, -1225561008);
        }
    }

    /**
     * Same steps as hslToRgb, so it returns identical results.
     */
    public static final int hslToRgbSafe(double hue, double saturation, double lightness)
    {
        double red = lightness;
        double green = lightness;
        double blue = lightness;
        if (saturation != 0.0D) {
            double q;
            if (lightness < 0.5D) {
                q = lightness * (1.0D + saturation);
            } else {
                q = saturation + lightness - lightness * saturation;
            }

            double p = 2.0D * lightness - q;
            double tR = hue + 0.3333333333333333D;
            if (tR > 1.0D) {
                tR -= 1.0D;
            }

            double tG = hue;
            double tB = hue - 0.3333333333333333D;
            if (tB < 0.0D) {
                tB += 1.0D;
            }

            if (6.0D * tR < 1.0D) {
                red = p + 6.0D * (q - p) * tR;
            } else if (tR * 2.0D < 1.0D) {
                red = q;
            } else if (3.0D * tR < 2.0D) {
                red = p + (0.6666666666666666D - tR) * (q - p) * 6.0D;
            } else {
                red = p;
            }

            if (6.0D * tG < 1.0D) {
                green = p + 6.0D * (q - p) * tG;
            } else if (2.0D * tG < 1.0D) {
                green = q;
            } else if (3.0D * tG < 2.0D) {
                green = p + (0.6666666666666666D - tG) * (q - p) * 6.0D;
            } else {
                green = p;
            }

            if (6.0D * tB < 1.0D) {
                blue = p + (q - p) * 6.0D * tB;
            } else if (tB * 2.0D < 1.0D) {
                blue = q;
            } else if (3.0D * tB < 2.0D) {
                blue = p + (q - p) * (0.6666666666666666D - tB) * 6.0D;
            } else {
                blue = p;
            }
        }

        int rgbR = (int)(256.0D * red);
        int rgbG = (int)(256.0D * green);
        int rgbB = (int)(256.0D * blue);
        return rgbB + (rgbG << 8) + (rgbR << 16);
    }



    /** HSV (each 0 to 1) to 0xRRGGBB. */
    public static int hsvToRgb(float hue, double saturation, double value) {
        // HSBtoRGB sets the top byte to 0xFF as alpha, and the mask clears it to leave only
        // 0xRRGGBB.
        return java.awt.Color.HSBtoRGB(hue, (float) saturation, (float) value) & 0xffffff;
    }
}
