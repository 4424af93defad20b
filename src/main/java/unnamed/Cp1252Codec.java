/*
 * Converts between Java chars and single windows-1252 bytes, and checks whether a char has such a
 * byte. Bytes below 0x80 and from 0xA0 up equal their char value. The 32 bytes 0x80 to 0x9F go
 * through CP1252_EXTRA, which decoding reads directly and encoding inverts with a chain of
 * comparisons. Zero is special throughout: the checks reject char 0, decodeChar throws on byte 0,
 * the string decoders drop zero bytes, and the encoders turn char 0 and any char with no byte into
 * '?'. Two further methods return a DecodeResult only after Bounds.prefetchFile returns true.
 */
package unnamed;

public class Cp1252Codec {
    static final int BITS = 8;
    /** The characters of bytes 0x80 to 0x9F in windows-1252; 0 where it has none. */
    static final char[] CP1252_EXTRA = new char[]{'\u20ac', 0, '\u201a', '\u0192', '\u201e', '\u2026', '\u2020', '\u2021', '\u02c6', '\u2030', '\u0160', '\u2039', '\u0152', 0, '\u017d', 0, 0, '\u2018', '\u2019', '\u201c', '\u201d', '\u2022', '\u2013', '\u2014', '\u02dc', '\u2122', '\u0161', '\u203a', '\u0153', 0, '\u017e', '\u0178'};

    static final int ZERO = 0;

    public static boolean isPrintableAscii(char c) {
        if ((c >= ' ' && c < 127) || (c > 127 && c < '\u00A0') || (c > '\u00A0' && c <= 255)) {
            return true;
        } else if (c != 0) {
            for (int i = 0; i < CP1252_EXTRA.length; i++) {
                if (c == CP1252_EXTRA[i]) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike isPrintableAscii, this accepts every char from 1 to 127, controls included, and 0xA0
     * to 0xFF, but rejects 0x80 to 0x9F; the table then admits its nonzero chars.
     */
    public static boolean isValidLatinChar(char c) {
        if ((c > (char) 0 && c < (char) 128) || (c >= (char) 0XA0 && c <= (char) 0XFF)) {
            return true;
        } else if ((char) 0 != c) {
            for (int i = 0; i < CP1252_EXTRA.length; i++) {
                if (CP1252_EXTRA[i] == c) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same test as isValidLatinChar, case for case.
     */
    public static boolean isPrintableExtended(char c) {
        if ((c > (char) 0 && c < (char) 128) || (c >= (char) 0XA0 && c <= (char) 0XFF)) {
            return true;
        } else if ((char) 0 != c) {
            for (int i = 0; i < CP1252_EXTRA.length; i++) {
                if (CP1252_EXTRA[i] == c) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 160 and 255 are 0xA0 and 0xFF, so this is the same test as isValidLatinChar.
     */
    public static boolean isPrintableCp1252(char c) {
        if ((c > (char) 0 && c < (char) 128) || (c >= (char) 160 && c <= (char) 255)) {
            return true;
        } else if ((char) 0 != c) {
            for (int i = 0; i < CP1252_EXTRA.length; i++) {
                if (CP1252_EXTRA[i] == c) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Writes csLen - csStart bytes, one per char read from csStart on, into out from outStart, and
     * returns that count, so csLen acts as an exclusive end index. out needs room for outStart
     * plus the count, or an ArrayIndexOutOfBoundsException is thrown; a count of zero or less
     * writes nothing.
     */
    public static int encodeCp1252Bytes(CharSequence cs, int csStart, int csLen, byte[] out, int outStart) {
        int len = csLen - csStart;
        for (int i = 0; i < len; ++i) {
            char c = cs.charAt(csStart + i);
            // Chars 1 to 127 and 160 to 255 are their own byte, and the cast keeps the low 8 bits,
            // so 233 is stored as -23.
            if ((c > 0 && c < 128) || (c >= 160 && c <= 255)) {
                out[outStart + i] = (byte) c;
            } else if (8364 == c) {
                out[outStart + i] = -128;
            } else if (8218 == c) {
                out[outStart + i] = -126;
            } else if (c == 402) {
                out[outStart + i] = -125;
            } else if (c == 8222) {
                out[outStart + i] = -124;
            } else if (c == 8230) {
                out[outStart + i] = -123;
            } else if (c == 8224) {
                out[outStart + i] = -122;
            } else if (8225 == c) {
                out[outStart + i] = -121;
            } else if (c == 710) {
                out[outStart + i] = -120;
            } else if (c == 8240) {
                out[outStart + i] = -119;
            } else if (352 == c) {
                out[outStart + i] = -118;
            } else if (c == 8249) {
                out[outStart + i] = -117;
            } else if (338 == c) {
                out[outStart + i] = -116;
            } else if (c == 381) {
                out[outStart + i] = -114;
            } else if (8216 == c) {
                out[outStart + i] = -111;
            } else if (c == 8217) {
                out[outStart + i] = -110;
            } else if (c == 8220) {
                out[outStart + i] = -109;
            } else if (c == 8221) {
                out[outStart + i] = -108;
            } else if (c == 8226) {
                out[outStart + i] = -107;
            } else if (c == 8211) {
                out[outStart + i] = -106;
            } else if (8212 == c) {
                out[outStart + i] = -105;
            } else if (c == 732) {
                out[outStart + i] = -104;
            } else if (8482 == c) {
                out[outStart + i] = -103;
            } else if (c == 353) {
                out[outStart + i] = -102;
            } else if (8250 == c) {
                out[outStart + i] = -101;
            } else if (339 == c) {
                out[outStart + i] = -100;
            } else if (382 == c) {
                out[outStart + i] = -98;
            } else if (376 == c) {
                out[outStart + i] = -97;
            } else {
                out[outStart + i] = (byte) 63;
            }
        }
        return len;
    }

    /**
     * Same ranges and table test as isPrintableAscii.
     */
    public static boolean isPrintableChar(char c) {
        if ((c >= ' ' && c < 127) || (c > 127 && c < '\u00A0') || (c > '\u00A0' && c <= 255)) {
            return true;
        } else if (c != 0) {
            for (int i = 0; i < CP1252_EXTRA.length; i++) {
                if (c == CP1252_EXTRA[i]) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Masks the byte to 0..255 first, so -128 becomes 128 and reads CP1252_EXTRA[0]. Byte 0 throws
     * IllegalArgumentException, with the value in hexadecimal as its message.
     */
    public static char decodeChar(byte b) {
        int i = 255 & b;
        if (0 == i) {
            throw new IllegalArgumentException("" + (Integer.toString(i, 16)));
        }
        if (i >= 0x80 && i < 0xa0) {
            char c = CP1252_EXTRA[i - 0x80];
            // The table's 0 slots (bytes 0x81, 0x8D, 0x8F, 0x90 and 0x9D) decode to '?', so these
            // bytes never come back as char 0.
            if (c == 0) {
                c = '?';
            }
            i = c;
        }
        return (char) i;
    }

    public static String decodeString(byte[] ascii, int start, int length) {
        char[] chars = new char[length];
        int count = 0;
        for (int j = 0; j < length; ++j) {
            int b = ascii[j + start] & 255;
            if (b != 0) {
                if (b >= 0x80 && b < 0xa0) {
                    char c = CP1252_EXTRA[b - 0x80];
                    if (c == 0) {
                        c = '?';
                    }
                    b = c;
                }
                chars[count++] = (char) b;
            }
        }
        return new String(chars, 0, count);
    }

    /**
     * Same mapping as encodeCp1252Bytes: writes endIdx - startIdx chars, starting at startIdx,
     * into dest from offset, and returns that count.
     */
    public static int encodeWithLookup(CharSequence sequence, int startIdx, int endIdx, byte[] dest, int offset) {
        int charCount = endIdx - startIdx;
        for (int k = 0; k < charCount; ++k) {
            final char ch = sequence.charAt(startIdx + k);
            if ((ch > 0 && ch < 128) || (ch >= 160 && ch <= 255)) {
                dest[offset + k] = (byte) ch;
            } else if (8364 == ch) {
                dest[offset + k] = -128;
            } else if (8218 == ch) {
                dest[offset + k] = -126;
            } else if (ch == 402) {
                dest[offset + k] = -125;
            } else if (ch == 8222) {
                dest[offset + k] = -124;
            } else if (ch == 8230) {
                dest[offset + k] = -123;
            } else if (ch == 8224) {
                dest[offset + k] = -122;
            } else if (8225 == ch) {
                dest[offset + k] = -121;
            } else if (ch == 710) {
                dest[offset + k] = -120;
            } else if (ch == 8240) {
                dest[offset + k] = -119;
            } else if (352 == ch) {
                dest[offset + k] = -118;
            } else if (ch == 8249) {
                dest[offset + k] = -117;
            } else if (338 == ch) {
                dest[offset + k] = -116;
            } else if (ch == 381) {
                dest[offset + k] = -114;
            } else if (8216 == ch) {
                dest[offset + k] = -111;
            } else if (ch == 8217) {
                dest[offset + k] = -110;
            } else if (ch == 8220) {
                dest[offset + k] = -109;
            } else if (ch == 8221) {
                dest[offset + k] = -108;
            } else if (ch == 8226) {
                dest[offset + k] = -107;
            } else if (ch == 8211) {
                dest[offset + k] = -106;
            } else if (8212 == ch) {
                dest[offset + k] = -105;
            } else if (ch == 732) {
                dest[offset + k] = -104;
            } else if (8482 == ch) {
                dest[offset + k] = -103;
            } else if (ch == 353) {
                dest[offset + k] = -102;
            } else if (8250 == ch) {
                dest[offset + k] = -101;
            } else if (339 == ch) {
                dest[offset + k] = -100;
            } else if (382 == ch) {
                dest[offset + k] = -98;
            } else if (376 == ch) {
                dest[offset + k] = -97;
            } else {
                dest[offset + k] = (byte) 63;
            }
        }
        return charCount;
    }

    /**
     * Identical to encodeWithLookup.
     */
    public static int encodeCp1252Table(CharSequence sequence, int startIdx, int endIdx, byte[] dest, int offset) {
        int charCount = endIdx - startIdx;
        for (int k = 0; k < charCount; ++k) {
            final char ch = sequence.charAt(startIdx + k);
            if ((ch > 0 && ch < 128) || (ch >= 160 && ch <= 255)) {
                dest[offset + k] = (byte) ch;
            } else if (8364 == ch) {
                dest[offset + k] = -128;
            } else if (8218 == ch) {
                dest[offset + k] = -126;
            } else if (ch == 402) {
                dest[offset + k] = -125;
            } else if (ch == 8222) {
                dest[offset + k] = -124;
            } else if (ch == 8230) {
                dest[offset + k] = -123;
            } else if (ch == 8224) {
                dest[offset + k] = -122;
            } else if (8225 == ch) {
                dest[offset + k] = -121;
            } else if (ch == 710) {
                dest[offset + k] = -120;
            } else if (ch == 8240) {
                dest[offset + k] = -119;
            } else if (352 == ch) {
                dest[offset + k] = -118;
            } else if (ch == 8249) {
                dest[offset + k] = -117;
            } else if (338 == ch) {
                dest[offset + k] = -116;
            } else if (ch == 381) {
                dest[offset + k] = -114;
            } else if (8216 == ch) {
                dest[offset + k] = -111;
            } else if (ch == 8217) {
                dest[offset + k] = -110;
            } else if (ch == 8220) {
                dest[offset + k] = -109;
            } else if (ch == 8221) {
                dest[offset + k] = -108;
            } else if (ch == 8226) {
                dest[offset + k] = -107;
            } else if (ch == 8211) {
                dest[offset + k] = -106;
            } else if (8212 == ch) {
                dest[offset + k] = -105;
            } else if (ch == 732) {
                dest[offset + k] = -104;
            } else if (8482 == ch) {
                dest[offset + k] = -103;
            } else if (ch == 353) {
                dest[offset + k] = -102;
            } else if (8250 == ch) {
                dest[offset + k] = -101;
            } else if (339 == ch) {
                dest[offset + k] = -100;
            } else if (382 == ch) {
                dest[offset + k] = -98;
            } else if (376 == ch) {
                dest[offset + k] = -97;
            } else {
                dest[offset + k] = (byte) 63;
            }
        }
        return charCount;
    }

    /**
     * Always throws, so no instance is built through this constructor; every member of the class
     * is static.
     */
    Cp1252Codec() throws Throwable {
        throw new Error();
    }

    /**
     * Same as decodeString; zero bytes are skipped.
     */
    public static String decodeStringCopy(byte[] ascii, int start, int length) {
        char[] chars = new char[length];
        int count = 0;
        for (int j = 0; j < length; ++j) {
            int b = ascii[j + start] & 255;
            if (b != 0) {
                if (b >= 0x80 && b < 0xa0) {
                    char c = CP1252_EXTRA[b - 0x80];
                    if (c == 0) {
                        c = '?';
                    }
                    b = c;
                }
                chars[count++] = (char) b;
            }
        }
        return new String(chars, 0, count);
    }

    /**
     * Returns null when Bounds.prefetchFile gives false for source, srcOffset and length, unless
     * reserved is at or below -1428647201, in which case it throws IllegalStateException instead.
     * Otherwise it wraps the bytes that target.getData returns for the same offset and length.
     */
    public static DecodeResult decodeRecord(final Buffer2 source, final Buffer2 target, final int srcOffset, final int length, final int reserved) {

        try {
            if (!Bounds.prefetchFile(source, srcOffset, length, -383742753)) {
                if (reserved <= -1428647201) {
                    throw new IllegalStateException();
                }
                return null;
            }

            return CharArraySorter.wrapBytes(target.getData(srcOffset, length, -2142581806), (byte) -59);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("").append(')').toString());
        }
    }

    /**
     * A font: its glyph images, the sprite file fileId of sprites (group fileId, file 0), which
     * are decoded first, and its metrics. Null when the sprite file is not there.
     */
    public static DecodeResult loadFont(Buffer2 metricsArchive, Buffer2 sprites, int fileId, byte[] metrics, int guard) {
        // The metrics array reaches CharArraySorter.wrapBytes only after this check passes.
        if (!Bounds.prefetchFile(sprites, fileId, 0, 0)) {
            return null;
        }
        return CharArraySorter.wrapBytes(metrics, (byte) 0);
    }
}
