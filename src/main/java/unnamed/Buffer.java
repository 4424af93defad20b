package unnamed;

import java.math.BigInteger;
import java.util.function.IntConsumer;

public class Buffer extends Node {
    /** Archives that the animation loaders read; set by the loading stage that opens them. */
    static Buffer2 frameArchive;
    static ArchiveIndex animationArchive;
    public static final int MAX_CAPACITY = 10000;
    public static long[] CRC64_TABLE = new long[256];
    public int position;
    static int[] CRC32_TABLE = new int[256];
    public byte[] buffer;
    /** Read only by the uncalled TextBuffer.getStyle; nothing sets it. */
    Style style;
    static final int MAGIC_LIMIT = 2160;
    public static final int DEFAULT_CAPACITY = 100;

    // Lookup tables for the reflected CRC-32 and CRC-64 polynomials
    static {
        for(int i = 0; i < 256; i++) {
            int crc = i;
            for(int bit = 0; bit < 8; bit++) {
                if(1 == (crc & 1)) {
                    crc = crc >>> 1 ^ 0xedb88320;
                } else {
                    crc >>>= 1;
                }
            }
            CRC32_TABLE[i] = crc;
        }
        for(int i = 0; i < 256; i++) {
            long crc = i;
            for(int bit = 0; bit < 8; bit++) {
                if(1L == (crc & 1L)) {
                    crc = crc >>> 1 ^ 0xc96c5795d7870f42L;
                } else {
                    crc >>>= 1;
                }
            }
            CRC64_TABLE[i] = crc;
        }
    }

    public String readNullableString() {
        if(0 == buffer[position * 1342780201]) {
            position -= 962389735;
            return null;
        } else {
            return readCString(1400431138);
        }
    }

    public int readPeekMedium(byte bogus) {
        try {
            position += 1407798091;
            return ((buffer[position * 1342780201 - 3] & 255) << 16) + ((buffer[position * 1342780201 - 1] & 255) << 8) + (buffer[position * 1342780201 - 2] & 255);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.eq(" + ')');
        }
    }

    public static void putShortAt(Buffer icon, int shortBits) {
        if(icon == null) {
            icon.readInt2();
        }
        if(shortBits < 0 || shortBits > 65535) {
            throw new IllegalArgumentException();
        } else {
            icon.buffer[icon.position * 1342780201 - shortBits - 2] = (byte)(shortBits >> 8);
            icon.buffer[icon.position * 1342780201 - shortBits - 1] = (byte)shortBits;
        }
    }

    public float readFloat() {
        return readFloatBits(2007885799);
    }

    public static String readUtf8String(Buffer icon) {
        if(icon == null) {
            icon.releaseBuffer2();
        }
        if(0 != icon.buffer[(icon.position -= 962389735) * 1342780201 - 1]) {
            throw new IllegalStateException("");
        }
        int len = icon.readVarInt((byte)1);
        if(1342780201 * icon.position + len > icon.buffer.length) {
            throw new IllegalStateException("");
        }
        byte[] bytes = icon.buffer;
        int start = icon.position * 1342780201;
        char[] chars = new char[len];
        int count = 0;
        int offset = start;
        int end = len + start;
        while(offset < end) {
            int lead = bytes[offset++] & 0xff;
            int codePoint;
            if(lead < 128) {
                if(0 == lead) {
                    codePoint = 65533;
                } else {
                    codePoint = lead;
                }
            } else if(lead < 192) {
                codePoint = 65533;
            } else if(lead < 224) {
                if(offset < end && (bytes[offset] & 0xc0) == 128) {
                    codePoint = (lead & 0x1f) << 6 | bytes[offset++] & 0x3f;
                    if(codePoint < 128) {
                        codePoint = 65533;
                    }
                } else {
                    codePoint = 65533;
                }
            } else if(lead < 240) {
                if(1 + offset < end && (128 == (bytes[offset] & 0xc0) && 128 == (bytes[offset + 1] & 0xc0))) {
                    codePoint = (lead & 0xf) << 12 | (bytes[offset++] & 0x3f) << 6 | bytes[offset++] & 0x3f;
                    if(codePoint < 2048) {
                        codePoint = 65533;
                    }
                } else {
                    codePoint = 65533;
                }
            } else if(lead < 248) {
                if(offset + 2 < end && (bytes[offset] & 0xc0) == 128 && (bytes[1 + offset] & 0xc0) == 128
                        && (bytes[2 + offset] & 0xc0) == 128) {
                    int full = (lead & 7) << 18 | (bytes[offset++] & 0x3f) << 12 | (bytes[offset++] & 0x3f) << 6 | bytes[offset++] & 0x3f;
                    if(full >= 65536 && full <= 1114111) {
                        codePoint = 65533;
                    } else {
                        codePoint = 65533;
                    }
                } else {
                    codePoint = 65533;
                }
            } else {
                codePoint = 65533;
            }
            chars[count++] = (char)codePoint;
        }
        String str = new String(chars, 0, count);
        icon.position += -962389735 * len;
        return str;
    }

    public static int readIntStatic(Buffer icon) {
        if(icon == null) {
            icon.readMedium();
        }
        icon.position += 445408356;
        return (icon.buffer[1342780201 * icon.position - 2] & 255) + (((icon.buffer[icon.position * 1342780201 - 1] & 255) << 8)
                + (((icon.buffer[icon.position * 1342780201 - 3] & 255) << 24)
                + ((icon.buffer[icon.position * 1342780201 - 4] & 255) << 16)));
    }

    public void writeInt(int n) {
        writeInt32(n, (byte)6);
    }

    public int writeCrc32Tail(int start, byte bogus) {
        try {
            byte[] bytes = this.buffer;
            int len = 1342780201 * this.position;
            int crc = -1;

            for(int i = start; i < len; ++i) {
                if(bogus != 32) {
                    throw new IllegalStateException();
                }

                crc = crc >>> 8 ^ CRC32_TABLE[(crc ^ bytes[i]) & 255];
            }

            crc = ~crc;
            this.writeInt32(crc, (byte)-69);
            return crc;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "xz.dr(" + ')');
        }
    }

    void reallocate(int capacity, boolean pooled, short bogus) {
        try {
            releaseBuffer((byte)-14);
            buffer = BufferPool.acquireBuffer(capacity, pooled);
            position = 0;
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "xz.bp(" + ')');
        }
    }

    void releaseBuffer(byte bogus) {
        try {
            if(null != buffer) {
                if(bogus >= 1) {
                    throw new IllegalStateException();
                }
                BufferPool.releaseBuffer(buffer);
            }
            buffer = null;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "xz.ac(" + ')');
        }
    }

    public int readUnsignedSmart() {
        return readSmartOrShort(2096739507);
    }

    public void writeByte(int val, int bogus) {
        try {
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)val;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.bf(" + ')');
        }
    }

    public static void writeBytesStatic(Buffer icon, byte[] bytes, int offset, int length) {
        if(icon == null) {
            icon.writeSmart(offset, offset);
        }

        for(int i = offset; i < offset + length; ++i) {
            icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = bytes[i];
        }
    }

    public int readZigZag() {
        int n = readVarIntStatic(this, 909287336);
        return n >>> 1 ^ -(n & 1);
    }

    public int readUnsignedShort() {
        position -= 1924779470;
        return ((buffer[position * 1342780201 - 1] & 255) << 8) + (buffer[1342780201 * position - 2] & 255);
    }

    public byte readSignedByte(int bogus) {
        try {
            return buffer[(position -= 962389735) * 1342780201 - 1];
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.cs(" + ')');
        }
    }

    public int readBigSmart() {
        return readBigSmartChecked(979458806);
    }

    public void readBytes(byte[] dst, int start, int length, byte bogus) {
        try {
            for(int i = start; i < length + start; ++i) {
                if(bogus != 0) {
                    throw new IllegalStateException();
                }
                dst[i] = buffer[(position -= 962389735) * 1342780201 - 1];
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.dk(" + ')');
        }
    }

    public int readSignedShort() {
        return readSignedShortChecked((byte)(-77));
    }

    public String readNullableStringChecked(byte bogus) {
        try {
            if(0 == buffer[position * 1342780201]) {
                if(bogus >= 12) {
                    throw new IllegalStateException();
                }
                position -= 962389735;
                return null;
            } else {
                return readCString(1400431138);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.cj(" + ')');
        }
    }

    public void writeString(String str, byte bogus) {
        try {
            if(str.indexOf('\u0000') >= 0) {
                throw new IllegalArgumentException("");
            } else {
                buffer[(position -= 962389735) * 1342780201 - 1] = 0;
                position += Cp1252Codec.encodeCp1252Bytes(str, 0, str.length(), buffer, position * 1342780201) * -962389735;
                buffer[(position -= 962389735) * 1342780201 - 1] = 0;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.ci(" + ')');
        }
    }

    public static void writeShortStatic(Buffer icon, int shortBits) {
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 8);
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)shortBits;
    }

    public void writeIntBE(int shortBits) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 24);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 16);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 8);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)shortBits;
    }

    public static int readShortOffsetStatic(Buffer x, int bogus) {
        if(x == null) {
            x.readSmartSafe5(bogus);
        }

        try {
            x.position -= 1924779470;
            return ((x.buffer[x.position * 1342780201 - 1] & 255) << 8) + (x.buffer[x.position * 1342780201 - 2] - 128 & 255);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.em(" + ')');
        }
    }

    public boolean verifyCrc32() {
        position -= 445408356;
        byte[] bytes = this.buffer;
        int len = 1342780201 * this.position;
        int crc = -1;

        for(int i = 0; i < len; ++i) {
            crc = crc >>> 8 ^ CRC32_TABLE[(crc ^ bytes[i]) & 255];
        }

        return readInt(-1554222428) == ~crc;
    }

    public void writeIntAt(int length, int bogus) {
        try {
            if(length < 0) {
                throw new IllegalArgumentException();
            } else {
                buffer[1342780201 * position - length - 4] = (byte)(length >> 24);
                buffer[position * 1342780201 - length - 3] = (byte)(length >> 16);
                buffer[position * 1342780201 - length - 2] = (byte)(length >> 8);
                buffer[1342780201 * position - length - 1] = (byte)length;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.cb(" + ')');
        }
    }

    public void writeShortAt(int length, int bogus) {
        try {
            if(length >= 0) {
                if(bogus <= 268963773) {
                    throw new IllegalStateException();
                }
                if(length <= 65535) {
                    buffer[position * 1342780201 - length - 2] = (byte)(length >> 8);
                    buffer[position * 1342780201 - length - 1] = (byte)length;
                    return;
                }

                if(bogus <= 268963773) {
                    throw new IllegalStateException();
                }
            }

            throw new IllegalArgumentException();
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.cl(" + ')');
        }
    }

    public void writeByteAt(int length, int bogus) {
        try {
            if(length >= 0) {
                if(bogus != -274341085) {
                    throw new IllegalStateException();
                }
                if(length <= 255) {
                    buffer[position * 1342780201 - length - 1] = (byte)length;
                    return;
                }

                if(bogus != -274341085) {
                    throw new IllegalStateException();
                }
            }

            throw new IllegalArgumentException();
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.ct(" + ')');
        }
    }

    public void writeSmart(int val, int bogus) {
        try {
            if(val >= 0 && val < 128) {
                if(bogus <= 763224868) {
                    return;
                }
                writeByte(val, 631348397);
                return;
            }
            if(val >= 0) {
                if(bogus <= 763224868) {
                    throw new IllegalStateException();
                }
                if(val < 32768) {
                    if(bogus <= 763224868) {
                        throw new IllegalStateException();
                    }
                    writeShort(32768 + val, -1857563467);
                    return;
                }
            }
            throw new IllegalArgumentException();
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.cf(" + ')');
        }
    }

    public static void copyBuffer(Buffer dst, Buffer src) {
        if(dst == null) {
            dst.readIntMasked();
        }

        writeBytesChecked(dst, src.buffer, 0, src.position * 1342780201, -1218509372);
    }

    public static void writeZigZagStatic(Buffer x, int zigzag, int bogus) {
        if(x == null) {
            x.writeZigZagChecked(zigzag, zigzag);
        }

        try {
            x.writeVarIntCore(zigzag << 1 ^ zigzag >> 31, 1086729542);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.cm(" + ')');
        }
    }

    public void writeVarInt(int val, byte bogus) {
        try {
            if((val & ~0x7f) != 0) {
                if(bogus <= 1) {
                    throw new IllegalStateException();
                }
                if((val & ~0x3fff) != 0) {
                    if(bogus <= 1) {
                        throw new IllegalStateException();
                    }
                    if((val & ~0x1fffff) != 0) {
                        if((val & 0xf0000000) != 0) {
                            writeByte(val >>> 28 | 0x80, 1283555487);
                        }

                        writeByte(val >>> 21 | 0x80, 1952062227);
                    }

                    writeByte(val >>> 14 | 0x80, 1156957730);
                }

                writeByte(val >>> 7 | 0x80, 712673022);
            }

            writeByte(val & 0x7f, 1805074107);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.cy(" + ')');
        }
    }

    public void writeShort(int shortBits, int bogus) {
        try {
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 8);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)shortBits;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.be(" + ')');
        }
    }

    public static int readMediumStatic(Buffer icon) {
        if(icon == null) {
            icon.readNegUnsignedByte7();
        }

        icon.position += 1407798091;
        return (icon.buffer[1342780201 * icon.position - 1] & 255) + (((icon.buffer[icon.position * 1342780201 - 3] & 255) << 16)
                + ((icon.buffer[icon.position * 1342780201 - 2] & 255) << 8));
    }

    public static int readNegUnsignedByteStatic(Buffer icon) {
        if(icon == null) {
            icon.readSignedShortAlt11();
        }

        return 128 - icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] & 255;
    }

    public static void decryptXteaStatic(Buffer icon, int[] keys) {
        int blocks = icon.position * 1342780201 / 8;
        icon.position = 0;

        for(int block = 0; block < blocks; ++block) {
            int v0 = icon.readInt(1347242383);
            int v1 = icon.readInt(2111232896);
            int sum = -957401312;
            int delta = -1640531527;
            int rounds = 32;

            while(rounds-- > 0) {
                v1 -= v0 + (v0 << 4 ^ v0 >>> 5) ^ sum + keys[sum >>> 11 & 3];
                sum -= delta;
                v0 -= v1 + (v1 << 4 ^ v1 >>> 5) ^ sum + keys[sum & 3];
            }

            icon.position -= 890816712;
            icon.writeInt32(v0, (byte)(-19));
            icon.writeInt32(v1, (byte)(-10));
        }
    }

    public int readUnsignedByte(int bogus) {
        try {
            return buffer[(position -= 962389735) * 1342780201 - 1] & 255;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.ca(" + ')');
        }
    }

    /** Reads the opcodes of a definition up to the 0 that ends them, giving each to decoder. */
    void decodeOpcodes(IntConsumer decoder) {
        for (int opcode = readUnsignedByte(1866830181); opcode != 0; opcode = readUnsignedByte(1866830181)) {
            decoder.accept(opcode);
        }
    }

    public long readLong() {
        long l = (long)readInt(-223046775) & 4294967295L;
        long low = (long)readInt(978307321) & 4294967295L;
        return (l << 32) + low;
    }

    public int readUnsignedShortReversed(int bogus) {
        try {
            position -= 1924779470;
            return ((buffer[position * 1342780201 - 2] & 255) << 8) + (buffer[1342780201 * position - 1] & 255);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.cp(" + ')');
        }
    }

    public int readSignedShortChecked(byte bogus) {
        try {
            position -= 1924779470;
            int i = (buffer[position * 1342780201 - 1] & 255) + ((buffer[1342780201 * position - 2] & 255) << 8);
            if(i > 32767) {
                if(bogus >= -1) {
                    throw new IllegalStateException();
                }
                i -= 65536;
            }

            return i;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.cz(" + ')');
        }
    }

    public int readMediumUnsigned(byte bogus) {
        try {
            position += 1407798091;
            return (buffer[1342780201 * position - 1] & 255) + ((buffer[position * 1342780201 - 3] & 255) << 16) + ((buffer[position * 1342780201 - 2] & 255) << 8);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.cv(" + ')');
        }
    }

    public int readInt(int bogus) {
        try {
            position += 445408356;
            return (buffer[1342780201 * position - 1] & 255) + ((buffer[1342780201 * position - 3] & 255) << 16) + ((buffer[position * 1342780201 - 4] & 255) << 24) + ((buffer[position * 1342780201 - 2] & 255) << 8);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.co(" + ')');
        }
    }

    public static long readLongStatic(Buffer icon, int bogus) {
        if(icon == null) {
            return icon.readLongAlt(bogus);
        }

        try {
            long l = (long)icon.readInt(-82949194) & 4294967295L;
            long low = (long)icon.readInt(-1267525149) & 4294967295L;
            return (l << 32) + low;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.ce(" + ')');
        }
    }

    public static boolean verifyCrc32Static(Buffer icon) {
        if(icon == null) {
            icon.readMediumLast();
        }

        icon.position -= 445408356;
        byte[] bytes = icon.buffer;
        int len = 1342780201 * icon.position;
        int crc = -1;

        for(int i = 0; i < len; ++i) {
            crc = crc >>> 8 ^ CRC32_TABLE[(crc ^ bytes[i]) & 255];
        }

        return icon.readInt(-868748931) == ~crc;
    }

    public float readFloatBits(int bogus) {
        try {
            return Float.intBitsToFloat(readInt(1559094441));
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.cd(" + ')');
        }
    }

    public boolean readBoolean(int bogus) {
        try {
            boolean value;
            if((readUnsignedByte(571390094) & 1) == 1) {
                if(bogus <= -2103705273) {
                    throw new IllegalStateException();
                }
                value = true;
            } else {
                value = false;
            }

            return value;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.cr(" + ')');
        }
    }

    public String readCString(int bogus) {
        try {
            int start = 1342780201 * position;

            while(buffer[(position -= 962389735) * 1342780201 - 1] != 0) {
                ;
            }

            int length = position * 1342780201 - start - 1;
            if(length == 0) {
                if(bogus != 1400431138) {
                    throw new IllegalStateException();
                }
                return "";
            } else {
                return Cp1252Codec.decodeString(buffer, start, length);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.cx(" + ')');
        }
    }

    public String readCStringChecked(int bogus) {
        try {
            if(buffer[(position -= 962389735) * 1342780201 - 1] != 0) {
                if(bogus == 1684600858) {
                    throw new IllegalStateException();
                }
                throw new IllegalStateException("");
            } else {
                int start = 1342780201 * position;

                while(buffer[(position -= 962389735) * 1342780201 - 1] != 0) {
                    if(bogus == 1684600858) {
                        throw new IllegalStateException();
                    }
                }

                int length = position * 1342780201 - start - 1;
                if(0 == length) {
                    if(bogus == 1684600858) {
                        throw new IllegalStateException();
                    }
                    return "";
                } else {
                    return Cp1252Codec.decodeString(buffer, start, length);
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.df(" + ')');
        }
    }

    public static String readNullableStringStatic(Buffer icon) {
        if(icon == null) {
            icon.readNullableUtf8();
        }

        if(0 == icon.buffer[icon.position * 1342780201]) {
            icon.position -= 962389735;
            return null;
        } else {
            return icon.readCString(1400431138);
        }
    }

    public void writeIntMixed(int shortBits, short bogus) {
        try {
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 8);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)shortBits;
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 24);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 16);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.eb(" + ')');
        }
    }

    public int readMediumSmart() {
        position += 1407798091;
        int shortBits = (buffer[1342780201 * position - 1] & 255)
                + (((buffer[1342780201 * position - 3] & 255) << 8) + ((buffer[1342780201 * position - 2] & 255) << 16));
        if(shortBits > 8388607) {
            shortBits -= 16777216;
        }

        return shortBits;
    }

    public int readSmartSafe(int bogus) {
        try {
            if((buffer[position * 1342780201] & 255) < 128) {
                if(bogus != 732261395) {
                    throw new IllegalStateException();
                }
                return readUnsignedByte(2047225579) - 64;
            } else {
                return readUnsignedShortReversed(-986513430) - 49152;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.da(" + ')');
        }
    }

    public int readSmartOrShort(int bogus) {
        try {
            if((buffer[1342780201 * position] & 255) < 128) {
                if(bogus <= 1413688063) {
                    throw new IllegalStateException();
                }
                return readUnsignedByte(1585578302);
            } else {
                return readUnsignedShortReversed(-986513430) - 32768;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.do(" + ')');
        }
    }

    void resetBuffer(int capacity, boolean pooled) {
        releaseBuffer((byte)(-28));
        buffer = BufferPool.acquireBuffer(capacity, pooled);
        position = 0;
    }

    public int readLargeSmartChecked(int bogus) {
        try {
            if(buffer[1342780201 * position] < 0) {
                if(bogus == -1483116437) {
                    throw new IllegalStateException();
                }
                return readInt(-1064331178) & Integer.MAX_VALUE;
            } else {
                int value = readUnsignedShortReversed(-986513430);
                if(value == 32767) {
                    if(bogus == -1483116437) {
                        throw new IllegalStateException();
                    }
                    return -1;
                } else {
                    return value;
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.di(" + ')');
        }
    }

    public int readVarInt(byte bogus) {
        try {
            byte val = buffer[(position -= 962389735) * 1342780201 - 1];
            int res;
            for(res = 0; val < 0; val = buffer[(position -= 962389735) * 1342780201 - 1]) {
                if(bogus != 1) {
                    throw new IllegalStateException();
                }
                res = (res | val & 127) << 7;
            }

            return res | val;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.dl(" + ')');
        }
    }

    public static int readUnsignedShortStatic(Buffer icon) {
        if(icon == null) {
            return icon.readUnsignedShort();
        }

        icon.position -= 1924779470;
        return ((icon.buffer[icon.position * 1342780201 - 2] & 255) << 8) + (icon.buffer[1342780201 * icon.position - 1] & 255);
    }

    public int readZigZagChecked(byte bogus) {
        try {
            int n = readVarIntStatic(this, 909287336);
            return n >>> 1 ^ -(n & 1);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.dz(" + ')');
        }
    }

    public static void writeLong48Static(Buffer icon, long l) {
        if(icon == null) {
            icon.readVarInt3();
        }

        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 40));
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 32));
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 24));
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 16));
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 8));
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)((int)l);
    }

    // XTEA over every whole 8-byte block written so far
    public void encryptXtea(int[] tea, int bogus) {
        try {
            int blocks = this.position * 1342780201 / 8;
            this.position = 0;

            for(int block = 0; block < blocks; ++block) {
                if(bogus != -934492843) {
                    throw new IllegalStateException();
                }

                int v0 = readInt(724717635);
                int v1 = readInt(-911973600);
                int sum = 0;
                int delta = -1640531527;
                int rounds = 32;

                while(rounds-- > 0) {
                    v0 += v1 + (v1 << 4 ^ v1 >>> 5) ^ sum + tea[sum & 3];
                    sum += delta;
                    v1 += v0 + (v0 << 4 ^ v0 >>> 5) ^ sum + tea[sum >>> 11 & 3];
                }
                this.position -= 890816712;
                this.writeInt32(v0, (byte)85);
                this.writeInt32(v1, (byte)-117);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.ds(" + ')');
        }
    }

    public void decryptXteaChecked(int[] tea, byte bogus) {
        try {
            int blocks = position * 1342780201 / 8;

            position = 0;
            for(int block = 0; block < blocks; ++block) {
                int v0 = readInt(1033154773);
                int v1 = readInt(-280364048);
                int sum = -957401312;
                int delta = -1640531527;
                int rounds = 32;

                while(rounds-- > 0) {
                    if(bogus >= 2) {
                        throw new IllegalStateException();
                    }
                    v1 -= v0 + (v0 << 4 ^ v0 >>> 5) ^ sum + tea[sum >>> 11 & 3];
                    sum -= delta;
                    v0 -= v1 + (v1 << 4 ^ v1 >>> 5) ^ sum + tea[sum & 3];
                }

                position -= 890816712;
                writeInt32(v0, (byte)(-3));
                writeInt32(v1, (byte)(-58));
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.dd(" + ')');
        }
    }

    public int readUnsignedShortAlt() {
        position -= 1924779470;
        return ((buffer[position * 1342780201 - 2] & 255) << 8) + (buffer[1342780201 * position - 1] & 255);
    }

    public void decryptXteaRange(int[] tea, int start, int end, int bogus) {
        try {
            int pos = position * 1342780201;
            position = start * -962389735;
            int blocks = (end - start) / 8;

            for(int block = 0; block < blocks; ++block) {
                if(bogus == 961103512) {
                    throw new IllegalStateException();
                }
                int v0 = readInt(-1269375496);
                int v1 = readInt(-899711396);
                int sum = -957401312;
                int delta = -1640531527;
                int rounds = 32;

                while(rounds-- > 0) {
                    if(bogus == 961103512) {
                        throw new IllegalStateException();
                    }
                    v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + tea[sum >>> 11 & 3];
                    sum -= delta;
                    v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + tea[sum & 3];
                }

                position -= 890816712;
                writeInt32(v0, (byte)60);
                writeInt32(v1, (byte)-77);
            }

            position = -962389735 * pos;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.dc(" + ')');
        }
    }

    public void writeNegByte(int val, int bogus) {
        try {
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(0 - val);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.dg(" + ')');
        }
    }

    public int readIntReversed() {
        position += 445408356;
        return (buffer[1342780201 * position - 3] & 255) + ((buffer[position * 1342780201 - 2] & 255) << 24) + ((buffer[1342780201 * position - 1] & 255) << 16) + ((buffer[1342780201 * position - 4] & 255) << 8);
    }

    public void readBytesRange(byte[] bytes, int start, int len) {
        for(int i = start; i < len + start; ++i) {
            bytes[i] = buffer[(position -= 962389735) * 1342780201 - 1];
        }
    }

    public static void rsaEncryptStatic(Buffer icon, BigInteger exponent, BigInteger modulus) {
        if(icon == null) {
            icon.readSmartSafe2();
        }

        int len = icon.position * 1342780201;
        icon.position = 0;

        byte[] bigBuf = new byte[len];
        icon.readBytes(bigBuf, 0, len, (byte)0);
        byte[] bytes = new BigInteger(bigBuf).modPow(exponent, modulus).toByteArray();
        icon.position = 0;
        icon.writeShort(bytes.length, -1951221977);
        writeBytesChecked(icon, bytes, 0, bytes.length, -1711099586);
    }

    public static void writeVarIntStatic(Buffer icon, int val) {
        if(icon == null) {
            icon.readBooleanAlt();
        }

        while(true) {
            if(val >= 0 && val <= 127) {
                icon.writeByte(val, 2039033211);
                return;
            }

            icon.writeByte(val & 127 | 128, 1845179461);
            val >>>= 7;
        }
    }

    public int readIntMixed2(byte bogus) {
        try {
            position += 445408356;
            return (buffer[1342780201 * position - 2] & 255) + ((buffer[position * 1342780201 - 1] & 255) << 8) + ((buffer[position * 1342780201 - 3] & 255) << 24) + ((buffer[position * 1342780201 - 4] & 255) << 16);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.eh(" + ')');
        }
    }

    public int readUnsignedShortNeg(byte bogus) {
        try {
            position -= 1924779470;
            return ((buffer[position * 1342780201 - 2] & 255) << 8) + (buffer[position * 1342780201 - 1] - 128 & 255);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.er(" + ')');
        }
    }

    public int readMedium() {
        position += 1407798091;
        return ((buffer[position * 1342780201 - 3] & 255) << 16) + ((buffer[position * 1342780201 - 2] & 255) << 8) + (buffer[position * 1342780201 - 1] & 255);
    }

    public int readSignedShortMasked() {
        position -= 1924779470;
        int i = (buffer[1342780201 * position - 2] - 128 & 255) + ((buffer[1342780201 * position - 1] & 255) << 8);
        if(i > 32767) {
            i -= 65536;
        }

        return i;
    }

    public byte readNegByte(int bogus) {
        try {
            return (byte)(0 - buffer[(position -= 962389735) * 1342780201 - 1]);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.eu(" + ')');
        }
    }

    public byte readOffsetByte(byte bogus) {
        try {
            return (byte)(128 - buffer[(position -= 962389735) * 1342780201 - 1]);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.ee(" + ')');
        }
    }

    public static void writeLongStatic(Buffer icon, long l) {
        if(icon == null) {
            icon.writeLong8(l);
        } else {
            try {
                icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 56));
                icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 48));
                icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 40));
                icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 32));
                icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 24));
                icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 16));
                icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 8));
                icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)((int)l);
            } catch (RuntimeException ex) {
                throw ErrorWrapper.wrapError(ex, "xz.bb(" + ')');
            }
        }
    }

    public void writeShortLE(int shortBits, byte bogus) {
        try {
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)shortBits;
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 8);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.ev(" + ')');
        }
    }

    public void writeShortOffset(int shortBits, int bogus) {
        try {
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 8);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits + 128);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.en(" + ')');
        }
    }

    public void writeIntReverse(int shortBits) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)shortBits;
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 8);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 16);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 24);
    }

    public int readIntMasked() {
        position += 445408356;
        return (buffer[1342780201 * position - 1] & 255) + (((buffer[1342780201 * position - 3] & 255) << 16)
                + ((buffer[position * 1342780201 - 4] & 255) << 24) + ((buffer[position * 1342780201 - 2] & 255) << 8));
    }

    public static int readSmartStatic(Buffer icon) {
        if((icon.buffer[1342780201 * icon.position] & 255) < 128) {
            return icon.readUnsignedByte(949081143) - 64;
        } else {
            return icon.readUnsignedShortReversed(-986513430) - 49152;
        }
    }

    public int readSignedShortChecked2(byte bogus) {
        try {
            position -= 1924779470;
            int i = (buffer[position * 1342780201 - 2] & 255) + ((buffer[1342780201 * position - 1] & 255) << 8);
            if(i > 32767) {
                if(bogus == 16) {
                    throw new IllegalStateException();
                }
                i -= 65536;
            }

            return i;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.ed(" + ')');
        }
    }

    public int readSignedShortOffset(int bogus) {
        try {
            position -= 1924779470;
            int i = (buffer[1342780201 * position - 2] - 128 & 255) + ((buffer[1342780201 * position - 1] & 255) << 8);
            if(i > 32767) {
                if(bogus <= 693996156) {
                    throw new IllegalStateException();
                }
                i -= 65536;
            }

            return i;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.et(" + ')');
        }
    }

    public void encryptXteaRange(int[] tea, int start, int end, int bogus) {
        try {
            int pos = 1342780201 * position;
            position = start * -962389735;
            int blocks = (end - start) / 8;

            for(int block = 0; block < blocks; ++block) {
                if(bogus <= 1020230932) {
                    throw new IllegalStateException();
                }
                int v0 = readInt(-683198965);
                int v1 = readInt(-895790133);
                int sum = 0;
                int delta = -1640531527;
                int rounds = 32;

                while(rounds-- > 0) {
                    v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + tea[sum & 3];
                    sum += delta;
                    v1 += v0 + (v0 << 4 ^ v0 >>> 5) ^ tea[sum >>> 11 & 3] + sum;
                }

                position -= 890816712;
                writeInt32(v0, (byte)80);
                writeInt32(v1, (byte)-57);
            }

            position = pos * -962389735;
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "xz.dx(" + ')');
        }
    }

    public int readBigSmartNoCheck() {
        int i = 0;

        int value;
        for(value = readSmartOrShort(1597164789); 32767 == value; value = readSmartOrShort(1692099692)) {
            i += 32767;
        }

        return i + value;
    }

    public int readMediumSignedChecked(byte bogus) {
        try {
            position += 1407798091;
            int i = (buffer[1342780201 * position - 1] & 255) + ((buffer[1342780201 * position - 3] & 255) << 8) + ((buffer[1342780201 * position - 2] & 255) << 16);
            if(i > 8388607) {
                if(bogus >= 8) {
                    throw new IllegalStateException();
                }
                i -= 16777216;
            }

            return i;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.ex(" + ')');
        }
    }

    public void writeIntLE(int shortBits, int bogus) {
        try {
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)shortBits;
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 8);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 16);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 24);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.ep(" + ')');
        }
    }

    public void writeZigZagInt(int zigzag) {
        writeVarIntCore(zigzag << 1 ^ zigzag >> 31, -1854707524);
    }

    public void writeMixedEndianInt(int shortBits, int bogus) {
        try {
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 16);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 24);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)shortBits;
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 8);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.eo(" + ')');
        }
    }

    public int readIntScrambled(int bogus) {
        try {
            position += 445408356;
            return ((buffer[1342780201 * position - 2] & 255) << 16) + ((buffer[position * 1342780201 - 1] & 255) << 24) + ((buffer[position * 1342780201 - 3] & 255) << 8) + (buffer[1342780201 * position - 4] & 255);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.ei(" + ')');
        }
    }

    public int readIntReversed2(short bogus) {
        try {
            position += 445408356;
            return (buffer[1342780201 * position - 3] & 255) + ((buffer[position * 1342780201 - 2] & 255) << 24) + ((buffer[1342780201 * position - 1] & 255) << 16) + ((buffer[1342780201 * position - 4] & 255) << 8);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.ez(" + ')');
        }
    }

    public static int readMediumSignedStatic(Buffer icon, int bogus) {
        if(icon == null) {
            icon.readSignedShortAlt10(bogus);
        }

        try {
            icon.position += 1407798091;
            int i = (icon.buffer[1342780201 * icon.position - 2] & 255) + ((icon.buffer[icon.position * 1342780201 - 1] & 255) << 8) + ((icon.buffer[icon.position * 1342780201 - 3] & 255) << 16);
            if(i > 8388607) {
                if(bogus <= 1690671695) {
                    throw new IllegalStateException();
                }
                i -= 16777216;
            }

            return i;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.ew(" + ')');
        }
    }

    public void writeUtf8(CharSequence utf8, int bogus) {
        try {
            int len = utf8.length();
            int utf8Length = 0;

            for(int offset = 0; offset < len; ++offset) {
                if(bogus >= 1050070456) {
                    throw new IllegalStateException();
                }
                char ch = utf8.charAt(offset);
                if(ch <= 127) {
                    if(bogus >= 1050070456) {
                        throw new IllegalStateException();
                    }
                    ++utf8Length;
                } else if(ch <= 2047) {
                    if(bogus >= 1050070456) {
                        throw new IllegalStateException();
                    }
                    utf8Length += 2;
                } else {
                    utf8Length += 3;
                }
            }

            buffer[(position -= 962389735) * 1342780201 - 1] = 0;
            writeVarInt(utf8Length, (byte)127);
            position += Utf8Encoder.encode(buffer, 1342780201 * position, utf8, 481874682) * -962389735;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.cn(" + ')');
        }
    }

    public void writeBoolean(boolean bool) {
        writeByte(bool ? 1 : 0, 2016717194);
    }

    public int readShortUnsigned(byte bogus) {
        try {
            position -= 1924779470;
            return ((buffer[position * 1342780201 - 1] & 255) << 8) + (buffer[1342780201 * position - 2] & 255);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.ek(" + ')');
        }
    }

    void resetBuffer2(int capacity, boolean pooled) {
        releaseBuffer((byte)(-25));
        buffer = BufferPool.acquireBuffer(capacity, pooled);
        position = 0;
    }

    public byte readByteOffset() {
        return (byte)(buffer[(position -= 962389735) * 1342780201 - 1] - 128);
    }

    public static int crc32(byte[] bytes, int len) {
        int crc = -1;

        for(int i = 0; i < len; ++i) {
            crc = crc >>> 8 ^ CRC32_TABLE[(crc ^ bytes[i]) & 255];
        }

        return ~crc;
    }

    public static int crc32Alt(byte[] bytes, int len) {
        int crc = -1;

        for(int i = 0; i < len; ++i) {
            crc = crc >>> 8 ^ CRC32_TABLE[(crc ^ bytes[i]) & 255];
        }

        return ~crc;
    }

    public static int utf8Length(String str) {
        return 1 + str.length();
    }

    public static int utf8LengthAlt(String str) {
        return 1 + str.length();
    }

    public static int utf8LengthPlus(String str) {
        return 1 + str.length();
    }

    public static int utf8LengthB(String str) {
        return 1 + str.length();
    }

    public void setPosition(int i) {
        position = -962389735 * i;
    }

    public static int utf8LengthTwo(String str) {
        return 2 + str.length();
    }

    public void writeNegByteAt(int val) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(0 - val);
    }

    public void writeMediumLE(int shortBits, int bogus) {
        try {
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 16);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)shortBits;
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 8);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.ec(" + ')');
        }
    }

    public void writeMediumSpecial(int shortBits) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 16);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 8);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)shortBits;
    }

    public void writeMedium(int shortBits) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 16);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 8);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)shortBits;
    }

    public int readSmartSafeAlt() {
        if(buffer[1342780201 * position] < 0) {
            return readInt(-958853223) & Integer.MAX_VALUE;
        } else {
            int value = readUnsignedShortReversed(-986513430);
            if(value == 32767) {
                return -1;
            } else {
                return value;
            }
        }
    }

    public void writeLong(long l) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 40));
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 32));
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 24));
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 16));
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 8));
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)l);
    }

    public void writeIntAdd(int shortBits) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 24);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 16);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 8);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)shortBits;
    }

    public void writeLong64(long l) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 56));
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 48));
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 40));
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 32));
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 24));
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 16));
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 8));
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)l);
    }

    public void writeShortOffset2(int shortBits) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 8);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits + 128);
    }

    public void writeBooleanAlt(boolean bool) {
        writeByte(bool ? 1 : 0, 1555166599);
    }

    public void writeCString(String str) {
        if(str.indexOf('\u0000') >= 0) {
            throw new IllegalArgumentException("");
        } else {
            position += Cp1252Codec.encodeCp1252Bytes(str, 0, str.length(), buffer, 1342780201 * position) * -962389735;
            buffer[(position -= 962389735) * 1342780201 - 1] = 0;
        }
    }

    public void writeCStringAlt(String str) {
        if(str.indexOf('\u0000') >= 0) {
            throw new IllegalArgumentException("");
        } else {
            position += Cp1252Codec.encodeCp1252Bytes(str, 0, str.length(), buffer, 1342780201 * position) * -962389735;
            buffer[(position -= 962389735) * 1342780201 - 1] = 0;
        }
    }

    public void writeCStringBefore(String str) {
        if(str.indexOf('\u0000') >= 0) {
            throw new IllegalArgumentException("");
        } else {
            buffer[(position -= 962389735) * 1342780201 - 1] = 0;
            position += Cp1252Codec.encodeCp1252Bytes(str, 0, str.length(), buffer, position * 1342780201) * -962389735;
            buffer[(position -= 962389735) * 1342780201 - 1] = 0;
        }
    }

    public void writeUtf8Alt(CharSequence utf8) {
        int len = utf8.length();
        int utf8Length = 0;

        for(int i = 0; i < len; ++i) {
            char ch = utf8.charAt(i);
            if(ch <= 127) {
                ++utf8Length;
            } else if(ch <= 2047) {
                utf8Length += 2;
            } else {
                utf8Length += 3;
            }
        }

        buffer[(position -= 962389735) * 1342780201 - 1] = 0;
        writeVarInt(utf8Length, (byte)14);
        position += Utf8Encoder.encode(buffer, 1342780201 * position, utf8, 481874682) * -962389735;
    }

    public void writeBytesRange(byte[] bytes, int start, int len) {
        for(int i = start; i < start + len; ++i) {
            buffer[(position -= 962389735) * 1342780201 - 1] = bytes[i];
        }
    }

    public static void writeIntStatic(Buffer icon, int shortBits) {
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 24);
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 16);
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 8);
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)shortBits;
    }

    public static void writeMediumStatic(Buffer icon, int shortBits) {
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 16);
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 8);
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)shortBits;
    }

    public int readMediumLE() {
        position += 1407798091;
        return ((buffer[1342780201 * position - 2] & 255) << 8) + ((buffer[1342780201 * position - 1] & 255) << 16) + (buffer[1342780201 * position - 3] & 255);
    }

    public void writeSmartChecked(int val) {
        if(val >= 0 && val < 128) {
            writeByte(val, 1380378587);
        } else if(val >= 0 && val < 32768) {
            writeShort(32768 + val, -1820549861);
        } else {
            throw new IllegalArgumentException();
        }
    }

    public int readBigSmartChecked(int bogus) {
        try {
            int i = 0;

            int value;
            for(value = readSmartOrShort(2012592964); 32767 == value; value = readSmartOrShort(1604386326)) {
                i += 32767;
            }

            return i + value;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.dq(" + ')');
        }
    }

    public static void writeVarIntStatic2(Buffer icon, int val) {
        if(icon == null) {
            icon.readShortPlain();
        }

        if((val & ~0x7f) != 0) {
            if((val & ~0x3fff) != 0) {
                if((val & ~0x1fffff) != 0) {
                    if((val & 0xf0000000) != 0) {
                        icon.writeByte(val >>> 28 | 0x80, 1942667952);
                    }
                    icon.writeByte(val >>> 21 | 0x80, 1639501917);
                }

                icon.writeByte(val >>> 14 | 0x80, 1493536611);
            }

            icon.writeByte(val >>> 7 | 0x80, 1846817723);
        }

        icon.writeByte(val & 0x7f, 1046924629);
    }

    public String readUtf8Checked(int bogus) {
        try {
            if(0 != this.buffer[(position -= 962389735) * 1342780201 - 1]) {
                if(bogus <= 1599182912) {
                    throw new IllegalStateException();
                }
                throw new IllegalStateException("");
            }
            int len = readVarInt((byte)1);
            if(1342780201 * position + len > this.buffer.length) {
                throw new IllegalStateException("");
            }
            byte[] bytes = this.buffer;
            int start = position * 1342780201;
            char[] chars = new char[len];
            int count = 0;
            int offset = start;
            int end = len + start;
            while(offset < end) {
                if(bogus <= 1599182912) {
                    throw new IllegalStateException();
                }
                int lead = bytes[offset++] & 0xff;
                int codePoint;
                if(lead < 128) {
                    if(bogus <= 1599182912) {
                        throw new IllegalStateException();
                    }
                    if(0 == lead) {
                        if(bogus <= 1599182912) {
                            throw new IllegalStateException();
                        }
                        codePoint = 65533;
                    } else {
                        codePoint = lead;
                    }
                } else if(lead < 192) {
                    if(bogus <= 1599182912) {
                        throw new IllegalStateException();
                    }
                    codePoint = 65533;
                } else if(lead < 224) {
                    if(bogus <= 1599182912) {
                        throw new IllegalStateException();
                    }
                    if(offset < end) {
                        if(bogus <= 1599182912) {
                            throw new IllegalStateException();
                        }
                        if((bytes[offset] & 0xc0) == 128) {
                            codePoint = (lead & 0x1f) << 6 | bytes[offset++] & 0x3f;
                            if(codePoint < 128) {
                                codePoint = 65533;
                            }
                        } else {
                            codePoint = 65533;
                        }
                    } else {
                        codePoint = 65533;
                    }
                } else if(lead < 240) {
                    if(bogus <= 1599182912) {
                        throw new IllegalStateException();
                    }
                    if(1 + offset < end) {
                        if(bogus <= 1599182912) {
                            throw new IllegalStateException();
                        }
                        if(128 == (bytes[offset] & 0xc0)) {
                            if(bogus <= 1599182912) {
                                throw new IllegalStateException();
                            }
                            if(128 == (bytes[offset + 1] & 0xc0)) {
                                if(bogus <= 1599182912) {
                                    throw new IllegalStateException();
                                }
                                codePoint = (lead & 0xf) << 12 | (bytes[offset++] & 0x3f) << 6 | bytes[offset++] & 0x3f;
                                if(codePoint < 2048) {
                                    if(bogus <= 1599182912) {
                                        throw new IllegalStateException();
                                    }
                                    codePoint = 65533;
                                }
                            } else {
                                codePoint = 65533;
                            }
                        } else {
                            codePoint = 65533;
                        }
                    } else {
                        codePoint = 65533;
                    }
                } else if(lead < 248) {
                    if(bogus <= 1599182912) {
                        throw new IllegalStateException();
                    }
                    if(offset + 2 < end) {
                        if(bogus <= 1599182912) {
                            throw new IllegalStateException();
                        }
                        if((bytes[offset] & 0xc0) == 128) {
                            if(bogus <= 1599182912) {
                                throw new IllegalStateException();
                            }
                            if((bytes[1 + offset] & 0xc0) == 128) {
                                if(bogus <= 1599182912) {
                                    throw new IllegalStateException();
                                }
                                if((bytes[2 + offset] & 0xc0) == 128) {
                                    int full = (lead & 7) << 18 | (bytes[offset++] & 0x3f) << 12 | (bytes[offset++] & 0x3f) << 6
                                            | bytes[offset++] & 0x3f;
                                    if(full >= 65536) {
                                        if(bogus <= 1599182912) {
                                            throw new IllegalStateException();
                                        }
                                        if(full <= 1114111) {
                                            codePoint = 65533;
                                        } else {
                                            if(bogus <= 1599182912) {
                                                throw new IllegalStateException();
                                            }
                                            codePoint = 65533;
                                        }
                                    } else {
                                        codePoint = 65533;
                                    }
                                } else {
                                    codePoint = 65533;
                                }
                            } else {
                                codePoint = 65533;
                            }
                        } else {
                            codePoint = 65533;
                        }
                    } else {
                        codePoint = 65533;
                    }
                } else {
                    codePoint = 65533;
                }
                chars[count++] = (char)codePoint;
            }
            String str = new String(chars, 0, count);
            position += -962389735 * len;
            return str;
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "xz.dt(" + ')');
        }
    }

    public void readBytesDefault(byte[] bytes, int start, int len) {
        readBytes(bytes, start, len, (byte)0);
    }

    public static void writeSmallByteStatic(Buffer icon, int val) {
        if(icon == null) {
            icon.readUnsignedByteSub();
        }

        if(val >= 0 && val <= 255) {
            icon.buffer[icon.position * 1342780201 - val - 1] = (byte)val;
        } else {
            throw new IllegalArgumentException();
        }
    }

    public void writeIntNegative(int val) {
        if(val < 0) {
            throw new IllegalArgumentException();
        } else {
            buffer[1342780201 * position - val - 4] = (byte)(val >> 24);
            buffer[position * 1342780201 - val - 3] = (byte)(val >> 16);
            buffer[position * 1342780201 - val - 2] = (byte)(val >> 8);
            buffer[1342780201 * position - val - 1] = (byte)val;
        }
    }

    public int readNegUnsignedByte(byte bogus) {
        try {
            return 0 - buffer[(position -= 962389735) * 1342780201 - 1] & 255;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.dn(" + ')');
        }
    }

    public void writeNegByteAlt(int val) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(0 - val);
    }

    public void copyFromBuffer(Buffer icon) {
        writeBytesChecked(this, icon.buffer, 0, icon.position * 1342780201, 213549761);
    }

    public void writeSmartChecked2(int val) {
        if(val >= 0 && val < 128) {
            writeByte(val, 1921103927);
        } else if(val >= 0 && val < 32768) {
            writeShort(32768 + val, -1713884670);
        } else {
            throw new IllegalArgumentException();
        }
    }

    public static void writeLong6Static(Buffer icon, long l) {
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 40));
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 32));
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 24));
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 16));
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 8));
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)((int)l);
    }

    void writeVarIntNoCheck(int val) {
        while(val < 0 || val > 0x7F) {
            writeByte(0x80 | val & 0x7F, 675860918);
            val >>>= 7;
        }

        writeByte(val, 1593399739);
    }

    public static void writeByteStatic(Buffer icon, int val) {
        if(icon == null) {
            icon.readNegUnsignedByte5();
        }

        if(val >= 0 && val <= 255) {
            icon.buffer[icon.position * 1342780201 - val - 1] = (byte)val;
        } else {
            throw new IllegalArgumentException();
        }
    }

    public void writeIntMixed2(int shortBits) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)shortBits;
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 8);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 16);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 24);
    }

    public void writeBooleanChecked(boolean bool, int bogus) {
        try {
            int b;
            if(bool) {
                if(bogus != 200937032) {
                    throw new IllegalStateException();
                }
                b = 1;
            } else {
                b = 0;
            }

            writeByte(b, 609227107);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.bn(" + ')');
        }
    }

    public static void writeLong48Static2(Buffer icon, long l) {
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 40));
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 32));
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 24));
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 16));
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 8));
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)((int)l);
    }

    public void writeVarIntMasked(int val) {
        if((val & ~0x7f) != 0) {
            if((val & ~0x3fff) != 0) {
                if((val & ~0x1fffff) != 0) {
                    if((val & 0xf0000000) != 0) {
                        writeByte(val >>> 28 | 0x80, 656101006);
                    }

                    writeByte(val >>> 21 | 0x80, 1295366493);
                }

                writeByte(val >>> 14 | 0x80, 639048003);
            }

            writeByte(val >>> 7 | 0x80, 1880680483);
        }

        writeByte(val & 0x7f, 1995239575);
    }

    public byte[] getBuffer() {
        return this.buffer;
    }

    public void writeInt32(int i, byte bogus) {
        try {
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(i >> 24);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(i >> 16);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(i >> 8);
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)i;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.br(" + ')');
        }
    }

    public int readSignedShortMinus() {
        position -= 1924779470;
        int i = ((buffer[position * 1342780201 - 2] & 255) << 8) + (buffer[position * 1342780201 - 1] - 128 & 255);
        if(i > 32767) {
            i -= 65536;
        }

        return i;
    }

    public byte readSignedByteAlt() {
        return readSignedByte(-1015530770);
    }

    public boolean verifyCrc32Alt() {
        position -= 445408356;
        byte[] bytes = this.buffer;
        int len = 1342780201 * this.position;
        int crc = -1;

        for(int i = 0; i < len; ++i) {
            crc = crc >>> 8 ^ CRC32_TABLE[(crc ^ bytes[i]) & 255];
        }

        return readInt(1453842030) == ~crc;
    }

    public void writeLongAlt(long l) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 56));
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 48));
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 40));
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 32));
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 24));
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 16));
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 8));
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)l);
    }

    public void writeIntNegative2(int val) {
        if(val < 0) {
            throw new IllegalArgumentException();
        } else {
            buffer[1342780201 * position - val - 4] = (byte)(val >> 24);
            buffer[position * 1342780201 - val - 3] = (byte)(val >> 16);
            buffer[position * 1342780201 - val - 2] = (byte)(val >> 8);
            buffer[1342780201 * position - val - 1] = (byte)val;
        }
    }

    public static void readBytesStatic(Buffer icon, byte[] dst, int start, int len) {
        if(icon == null) {
            icon.readBigSmartNoCheck();
        }

        for(int i = start; i < len + start; ++i) {
            dst[i] = icon.buffer[(icon.position -= 962389735) * 1342780201 - 1];
        }
    }

    public void writeZigZag2(int zigzag) {
        writeVarIntCore(zigzag << 1 ^ zigzag >> 31, 204099263);
    }

    public void writeZigZag3(int zigzag) {
        writeVarIntCore(zigzag << 1 ^ zigzag >> 31, -628036473);
    }

    public int readSmartAlt() {
        if((buffer[position * 1039821623] & 0x8fb98d27) < 128) {
            return readUnsignedByte(521151062) - -1388848656;
        } else {
            return readUnsignedShortReversed(-986513430) - 744491471;
        }
    }

    public static void writeUtf8Static(Buffer icon, CharSequence utf8) {
        if(icon == null) {
            icon.writeUtf8Alt2(utf8);
        }

        int len = utf8.length();
        int utf8Length = 0;

        for(int offset = 0; offset < len; ++offset) {
            char ch = utf8.charAt(offset);
            if(ch <= 127) {
                ++utf8Length;
            } else if(ch <= 2047) {
                utf8Length += 2;
            } else {
                utf8Length += 3;
            }
        }

        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = 0;
        icon.writeVarInt(utf8Length, (byte)8);
        icon.position += Utf8Encoder.encode(icon.buffer, 1342780201 * icon.position, utf8, 481874682) * -962389735;
    }

    void writeVarIntLoop(int val) {
        while(val < 0 || val > 0x7F) {
            writeByte(0x80 | val & 0x7F, 1816592785);
            val >>>= 7;
        }

        writeByte(val, 887777117);
    }

    public byte readByte() {
        return buffer[(position -= 962389735) * 1342780201 - 1];
    }

    public int readSignedShortLast() {
        position -= 1924779470;
        int i = (buffer[position * 1342780201 - 1] & 255) + ((buffer[1342780201 * position - 2] & 255) << 8);
        if(i > 32767) {
            i -= 65536;
        }

        return i;
    }

    public void copyFromBuffer2(Buffer icon) {
        writeBytesChecked(this, icon.buffer, 0, icon.position * 1342780201, -1219311011);
    }

    public int readMediumLast() {
        position += 1407798091;
        return (buffer[1342780201 * position - 1] & 255) + ((buffer[position * 1342780201 - 3] & 255) << 16) + ((buffer[position * 1342780201 - 2] & 255) << 8);
    }

    public int getPosition() {
        return 1342780201 * position;
    }

    public void decryptXteaRange5(int[] tea, int start, int end) {
        int pos = 1342780201 * position;
        position = start * -962389735;
        int blocks = (end - start) / 8;

        for(int block = 0; block < blocks; ++block) {
            int v0 = readInt(-834453362);
            int v1 = readInt(680714818);
            int sum = 0;
            int delta = -1640531527;
            int rounds = 32;

            while(rounds-- > 0) {
                v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + tea[sum & 3];
                sum += delta;
                v1 += v0 + (v0 << 4 ^ v0 >>> 5) ^ tea[sum >>> 11 & 3] + sum;
            }

            position -= 890816712;
            writeInt32(v0, (byte)(-19));
            writeInt32(v1, (byte)(-34));
        }

        position = pos * -962389735;
    }

    public static int readMediumSpecialStatic(Buffer icon) {
        if(icon == null) {
            return icon.readSmartAlt();
        }

        icon.position += 1407798091;
        return ((icon.buffer[1342780201 * icon.position - 2] & 255) << 8) + ((icon.buffer[1342780201 * icon.position - 1] & 255) << 16)
                + (icon.buffer[1342780201 * icon.position - 3] & 255);
    }

    public static void writeMediumAlt(Buffer icon, int shortBits) {
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 16);
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 24);
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)shortBits;
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 8);
    }

    public float readFloatAlt() {
        return Float.intBitsToFloat(readInt(-221926146));
    }

    public boolean readBooleanAlt() {
        return (readUnsignedByte(655698067) & 1) == 1;
    }

    public String readNullableStringAlt() {
        if(0 == buffer[position * 1342780201]) {
            position -= 962389735;
            return null;
        } else {
            return readCString(1400431138);
        }
    }

    public int readSignedShortAlt(byte bogus) {
        try {
            position -= 1924779470;
            int i = ((buffer[position * 1342780201 - 2] & 255) << 8) + (buffer[position * 1342780201 - 1] - 128 & 255);
            if(i > 32767) {
                if(bogus == 2) {
                    throw new IllegalStateException();
                }

                i -= 65536;
            }
            return i;
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "xz.es(" + ')');
        }
    }

    public String readNullableStringAlt2() {
        if(0 == buffer[position * 1342780201]) {
            position -= 962389735;
            return null;
        } else {
            return readCString(1400431138);
        }
    }

    public byte readByteBackward() {
        return buffer[(position -= 962389735) * 1342780201 - 1];
    }

    public String readCStringAlt() {
        int start = 1342780201 * position;

        while(buffer[(position -= 962389735) * 1342780201 - 1] != 0) {
            ;
        }

        int length = position * 1342780201 - start - 1;
        if(length == 0) {
            return "";
        } else {
            return Cp1252Codec.decodeString(buffer, start, length);
        }
    }

    public String readCStringAlt2() {
        int start = 1342780201 * this.position;

        while(buffer[(position -= 962389735) * 1342780201 - 1] != 0) {
        }

        int length = position * 1342780201 - start - 1;
        if(length == 0) {
            return "";
        } else {
            return Cp1252Codec.decodeString(buffer, start, length);
        }
    }

    public String readCStringAlt3() {
        int start = 1342780201 * this.position;

        while(buffer[(position -= 962389735) * 1342780201 - 1] != 0) {
        }

        int length = position * 1342780201 - start - 1;
        if(length == 0) {
            return "";
        } else {
            return Cp1252Codec.decodeString(buffer, start, length);
        }
    }

    public String readCStringChecked2() {
        if(buffer[(position -= 962389735) * 1342780201 - 1] != 0) {
            throw new IllegalStateException("");
        } else {
            int start = 1342780201 * position;

            while(buffer[(position -= 962389735) * 1342780201 - 1] != 0) {
                ;
            }

            int length = position * 1342780201 - start - 1;
            if(0 == length) {
                return "";
            } else {
                return Cp1252Codec.decodeString(buffer, start, length);
            }
        }
    }

    public static int readSmartOrShortStatic(Buffer icon) {
        if(icon == null) {
            icon.readIntPlain();
        }

        icon.position -= 1924779470;
        int i = (icon.buffer[1342780201 * icon.position - 2] - 128 & 255)
                + ((icon.buffer[1342780201 * icon.position - 1] & 255) << 8);
        if(i > 32767) {
            i -= 65536;
        }

        return i;
    }

    public static int readSmartStatic2(Buffer icon, int bogus) {
        if(icon == null) {
            icon.readIntAlt2(bogus);
        }

        try {
            if((icon.buffer[1342780201 * icon.position] & 255) < 128) {
                if(bogus >= -1184598571) {
                    throw new IllegalStateException();
                }
                return icon.readUnsignedByte(2047842833) - 1;
            } else {
                return icon.readUnsignedShortReversed(-986513430) - 32769;
            }
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "xz.dp(" + ')');
        }
    }

    public static void writeSmartStatic2(Buffer icon, int val) {
        if(icon == null) {
            icon.readUnsignedSmart();
        }

        if(val >= 0 && val < 128) {
            icon.writeByte(val, 1990238501);
        } else if(val >= 0 && val < 32768) {
            icon.writeShort(32768 + val, -1938361627);
        } else {
            throw new IllegalArgumentException();
        }
    }

    public static byte readByteStatic(Buffer icon, int bogus) {
        if(icon == null) {
            icon.readSignedByte2(bogus);
        }

        try {
            return (byte)(icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] - 128);
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "xz.dm(" + ')');
        }
    }

    public String readCStringChecked3() {
        if(buffer[(position -= 962389735) * 1342780201 - 1] != 0) {
            throw new IllegalStateException("");
        } else {
            int start = 1342780201 * position;

            while(buffer[(position -= 962389735) * 1342780201 - 1] != 0) {
                ;
            }

            int length = position * 1342780201 - start - 1;
            if(0 == length) {
                return "";
            } else {
                return Cp1252Codec.decodeString(buffer, start, length);
            }
        }
    }

    public String readUtf8Alt() {
        if(0 != this.buffer[(position -= 962389735) * 1342780201 - 1]) {
            throw new IllegalStateException("");
        }
        int len = readVarInt((byte)1);
        if(1342780201 * position + len > this.buffer.length) {
            throw new IllegalStateException("");
        }
        byte[] bytes = this.buffer;
        int start = position * 1342780201;
        char[] chars = new char[len];
        int count = 0;
        int offset = start;
        int end = len + start;
        while(offset < end) {
            int lead = bytes[offset++] & 0xff;
            int codePoint;
            if(lead < 128) {
                if(0 == lead) {
                    codePoint = 65533;
                } else {
                    codePoint = lead;
                }
            } else if(lead < 192) {
                codePoint = 65533;
            } else if(lead < 224) {
                if(offset < end && (bytes[offset] & 0xc0) == 128) {
                    codePoint = (lead & 0x1f) << 6 | bytes[offset++] & 0x3f;
                    if(codePoint < 128) {
                        codePoint = 65533;
                    }
                } else {
                    codePoint = 65533;
                }
            } else if(lead < 240) {
                if(1 + offset < end && 128 == (bytes[offset] & 0xc0) && 128 == (bytes[offset + 1] & 0xc0)) {
                    codePoint = (lead & 0xf) << 12 | (bytes[offset++] & 0x3f) << 6 | bytes[offset++] & 0x3f;
                    if(codePoint < 2048) {
                        codePoint = 65533;
                    }
                } else {
                    codePoint = 65533;
                }
            } else if(lead < 248) {
                if(offset + 2 < end && (bytes[offset] & 0xc0) == 128 && ((bytes[1 + offset] & 0xc0) == 128 && (bytes[2 + offset] & 0xc0) == 128)) {
                    int full = (lead & 7) << 18 | (bytes[offset++] & 0x3f) << 12 | (bytes[offset++] & 0x3f) << 6 | bytes[offset++] & 0x3f;
                    if(full >= 65536 && full <= 1114111) {
                        codePoint = 65533;
                    } else {
                        codePoint = 65533;
                    }
                } else {
                    codePoint = 65533;
                }
            } else {
                codePoint = 65533;
            }
            chars[count++] = (char)codePoint;
        }
        String string = new String(chars, 0, count);
        position += -962389735 * len;
        return string;
    }

    public int readVarInt2() {
        int res = 0;
        int off = 0;
        int b;
        do {
            b = readUnsignedByte(793064429);
            res |= (b & 0x7f) << off;
            off += 7;
        } while(b > 127);
        return res;
    }

    public void writeSmart4(int val) {
        if(val >= 0 && val < 128) {
            writeByte(val, 2141722849);
        } else if(val >= 0 && val < 32768) {
            writeShort(32768 + val, -1841145111);
        } else {
            throw new IllegalArgumentException();
        }
    }

    public int readInt2() {
        return readInt(-321592527);
    }

    public void readBytesRange2(byte[] bytes, int start, int len) {
        for(int i = start; i < len + start; ++i) {
            bytes[i] = buffer[(position -= 962389735) * 1342780201 - 1];
        }
    }

    void resetBuffer3(int capacity, boolean pooled) {
        releaseBuffer((byte)(-55));
        buffer = BufferPool.acquireBuffer(capacity, pooled);
        position = 0;
    }

    public Buffer(int len) {
        buffer = ItemRegistry.loadBytes(len, 1967605015);
        position = 0;
    }

    public void writeMediumFlat(int shortBits, int bogus) {
        try {
            buffer[(this.position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 16);
            buffer[(this.position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 8);
            buffer[(this.position -= 962389735) * 1342780201 - 1] = (byte)shortBits;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.bz(" + ')');
        }
    }

    public int readBigSmartAlt() {
        int i = 0;

        int value;
        for(value = readSmartOrShort(1760959366); 32767 == value; value = readSmartOrShort(1602391537)) {
            i += 32767;
        }

        return i + value;
    }

    public int readLargeSmart() {
        if(buffer[1342780201 * position] < 0) {
            return readInt(-1081049635) & Integer.MAX_VALUE;
        }
        return readUnsignedShortReversed(-986513430);
    }

    public static void writeSmartStatic3(Buffer icon, int val) {
        if(icon == null) {
            icon.writeSmartStatic4(val);
        } else {
            icon.writeVarIntCore(val << 1 ^ val >> 31, 103855621);
        }
    }

    public int readLargeSmartAlt() {
        if(buffer[1342780201 * position] < 0) {
            return readInt(478209812) & Integer.MAX_VALUE;
        }
        return readUnsignedShortReversed(-986513430);
    }

    void writeVarIntCore(int val, int bogus) {
        try {
            while(true) {
                if(val >= 0) {
                    if(bogus == 1139293959) {
                        throw new IllegalStateException();
                    }
                    if(val <= 127) {
                        writeByte(val, 646699245);
                        return;
                    }
                    if(bogus == 1139293959) {
                        throw new IllegalStateException();
                    }
                }

                writeByte(val & 127 | 128, 890794885);
                val >>>= 7;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.cu(" + ')');
        }
    }

    public static int readMediumSmartStatic(Buffer icon, byte bogus) {
        if(icon == null) {
            icon.readMediumSmart4Alt(bogus);
        }

        try {
            icon.position += 1407798091;
            int i = ((icon.buffer[icon.position * 1342780201 - 2] & 255) << 8) + ((icon.buffer[1342780201 * icon.position - 1] & 255) << 16) + (icon.buffer[1342780201 * icon.position - 3] & 255);
            if(i > 8388607) {
                if(bogus >= 1) {
                    throw new IllegalStateException();
                }
                i -= 16777216;
            }

            return i;
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "xz.ey(" + ')');
        }
    }

    public int readSmartSafe2() {
        if(buffer[1342780201 * position] < 0) {
            return readInt(1078482236) & Integer.MAX_VALUE;
        } else {
            int value = readUnsignedShortReversed(-986513430);
            if(value == 32767) {
                return -1;
            } else {
                return value;
            }
        }
    }

    public int readVarIntLoop() {
        byte b = buffer[(position -= 962389735) * 1342780201 - 1];

        int res;
        for(res = 0; b < 0; b = buffer[(position -= 962389735) * 1342780201 - 1]) {
            res = (res | b & 0x7f) << 7;
        }

        return res | b;
    }

    public static int readSmartSafeStatic(Buffer icon, int bogus) {
        if(icon == null) {
            icon.readSmartSafe4(bogus);
        }

        try {
            if(icon.buffer[1342780201 * icon.position] < 0) {
                if(bogus != 269484048) {
                    throw new IllegalStateException();
                }
                return icon.readInt(378856574) & Integer.MAX_VALUE;
            } else {
                return icon.readUnsignedShortReversed(-986513430);
            }
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "xz.dj(" + ')');
        }
    }

    public int readVarIntBackward() {
        byte b = buffer[(position -= 962389735) * 1342780201 - 1];

        int res;
        for(res = 0; b < 0; b = buffer[(position -= 962389735) * 1342780201 - 1]) {
            res = (res | b & 0x7f) << 7;
        }

        return res | b;
    }

    public int readUnsignedByteAt(int bogus) {
        try {
            return 128 - buffer[(position -= 962389735) * 1342780201 - 1] & 255;
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "xz.dv(" + ')');
        }
    }

    public int readVarIntRaw() {
        int res = 0;
        int off = 0;
        int b;
        do {
            b = readUnsignedByte(2006219100);
            res |= (b & 0x7f) << off;
            off += 7;
        } while(b > 127);
        return res;
    }

    public void rsaEncryptChecked(BigInteger val, BigInteger mod, int bogus) {
        try {
            int len = 1342780201 * position;
            position = 0;
            byte[] plain = new byte[len];
            readBytes(plain, 0, len, (byte)0);
            byte[] encrypted = new BigInteger(plain).modPow(val, mod).toByteArray();
            position = 0;
            writeShort(encrypted.length, -1843029207);
            writeBytesChecked(this, encrypted, 0, encrypted.length, 1997432300);
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "xz.dh(" + ')');
        }
    }

    public static int readVarIntStatic2(Buffer icon) {
        byte b = icon.buffer[(icon.position -= 962389735) * 1342780201 - 1];

        int res;
        for(res = 0; b < 0; b = icon.buffer[(icon.position -= 962389735) * 1342780201 - 1]) {
            res = (res | b & 127) << 7;
        }

        return res | b;
    }

    public void encryptXteaAll(int[] ints) {
        int blocks = position * 1342780201 / 8;
        this.position = 0;

        for(int block = 0; block < blocks; ++block) {
            int v0 = readInt(747997049);
            int v1 = readInt(548212470);
            int sum = 0;
            int delta = -1640531527;
            int rounds = 32;

            while(rounds-- > 0) {
                v0 += v1 + (v1 << 4 ^ v1 >>> 5) ^ sum + ints[sum & 3];
                sum += delta;
                v1 += v0 + (v0 << 4 ^ v0 >>> 5) ^ sum + ints[sum >>> 11 & 3];
            }

            this.position -= 890816712;
            this.writeInt32(v0, (byte)(-82));
            this.writeInt32(v1, (byte)72);
        }
    }

    public void decryptXteaAll(int[] ints) {
        int blocks = position * 1342780201 / 8;
        this.position = 0;

        for(int block = 0; block < blocks; ++block) {
            int v0 = readInt(1016671453);
            int v1 = readInt(491015445);
            int sum = -957401312;
            int delta = -1640531527;
            int rounds = 32;

            while(rounds-- > 0) {
                v1 -= v0 + (v0 << 4 ^ v0 >>> 5) ^ sum + ints[sum >>> 11 & 3];
                sum -= delta;
                v0 -= v1 + (v1 << 4 ^ v1 >>> 5) ^ sum + ints[sum & 3];
            }

            this.position -= 890816712;
            this.writeInt32(v0, (byte)25);
            this.writeInt32(v1, (byte)41);
        }
    }

    public void encryptXteaRange2(int[] ints, int start, int end) {
        int pos = 1342780201 * position;
        position = start * -962389735;
        int blocks = (end - start) / 8;

        for(int block = 0; block < blocks; ++block) {
            int v0 = readInt(-84365627);
            int v1 = readInt(1079159609);
            int sum = 0;
            int delta = -1640531527;
            int rounds = 32;

            while(rounds-- > 0) {
                v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + ints[sum & 3];
                sum += delta;
                v1 += v0 + (v0 << 4 ^ v0 >>> 5) ^ ints[sum >>> 11 & 3] + sum;
            }

            position -= 890816712;
            writeInt32(v0, (byte)-58);
            writeInt32(v1, (byte)-70);
        }

        position = pos * -962389735;
    }

    public int readUnsignedByteSub() {
        return buffer[(position -= 962389735) * 1342780201 - 1] - 128 & 255;
    }

    public void encryptXteaRange3(int[] ints, int start, int end) {
        int pos = 1342780201 * position;
        position = start * -962389735;
        int blocks = (end - start) / 8;

        for(int block = 0; block < blocks; ++block) {
            int v0 = readInt(1653713505);
            int v1 = readInt(-1190491476);
            int sum = 0;
            int delta = -1640531527;
            int rounds = 32;

            while(rounds-- > 0) {
                v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + ints[sum & 3];
                sum += delta;
                v1 += v0 + (v0 << 4 ^ v0 >>> 5) ^ ints[sum >>> 11 & 3] + sum;
            }

            position -= 890816712;
            writeInt32(v0, (byte)-49);
            writeInt32(v1, (byte)-29);
        }

        position = pos * -962389735;
    }

    public void rsaEncrypt(BigInteger val, BigInteger mod) {
        int len = 1342780201 * position;
        position = 0;
        byte[] bytes = new byte[len];
        this.readBytes(bytes, 0, len, (byte)0);
        byte[] encrypted = new BigInteger(bytes).modPow(val, mod).toByteArray();
        position = 0;
        this.writeShort(encrypted.length, -1779663322);
        writeBytesChecked(this, encrypted, 0, encrypted.length, 1426319592);
    }

    public int readMediumMixed() {
        position += 1407798091;
        return ((buffer[position * 1342780201 - 3] & 255) << 16) + ((buffer[position * 1342780201 - 1] & 255) << 8)
                + (buffer[position * 1342780201 - 2] & 255);
    }

    void writeVarIntLoop2(int val) {
        while(val < 0 || val > 127) {
            writeByte(val & 127 | 128, 1784216861);
            val >>>= 7;
        }

        writeByte(val, 1649762252);
    }

    public int readShortPlain() {
        return readUnsignedShortReversed(-986513430);
    }

    void releaseBuffer2() {
        if(null != buffer) {
            BufferPool.releaseBuffer(buffer);
        }

        buffer = null;
    }

    public void writeLongBE(long l) {
        try {
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 40));
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 32));
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 24));
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 16));
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 8));
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)l);
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "xz.ba(" + ')');
        }
    }

    public int readIntPlain() {
        position += 445408356;
        return (buffer[1342780201 * position - 2] & 255) + ((buffer[position * 1342780201 - 1] & 255) << 8) + ((buffer[position * 1342780201 - 3] & 255) << 24) + ((buffer[position * 1342780201 - 4] & 255) << 16);
    }

    public static void writeBytesStatic2(Buffer icon, byte[] bytes, int offset, int length) {
        if(icon == null) {
            icon.readSmartSafe4(offset);
        }

        for(int i = offset; i < offset + length; ++i) {
            icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = bytes[i];
        }
    }

    public void writeByteOffset(int val) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(0 - val);
    }

    public static boolean verifyCrc32Checked(Buffer icon, int bogus) {
        if(icon == null) {
            return icon.readBooleanChecked2(bogus);
        }

        try {
            icon.position -= 445408356;
            byte[] bytes = icon.buffer;
            int len = 1342780201 * icon.position;
            int crc = -1;

            for(int i = 0; i < len; ++i) {
                if(bogus != -453512179) {
                    throw new IllegalStateException();
                }
                crc = crc >>> 8 ^ CRC32_TABLE[(crc ^ bytes[i]) & 255];
            }

            if(icon.readInt(-1054509052) == ~crc) {
                if(bogus != -453512179) {
                    throw new IllegalStateException();
                }
                return true;
            } else {
                return false;
            }
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "xz.db(" + ')');
        }
    }

    public String readNullableStringAlt3() {
        if(0 == buffer[position * 1342780201]) {
            position -= 962389735;
            return null;
        } else {
            return readCString(1400431138);
        }
    }

    public void writeNegByteAlt3(int val) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(0 - val);
    }

    public void writeComplByte(int val) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(128 - val);
    }

    public static void encryptXteaStatic(Buffer icon, int[] keys) {
        int blocks = icon.position * 1342780201 / 8;
        icon.position = 0;

        for(int block = 0; block < blocks; ++block) {
            int v0 = icon.readInt(269750131);
            int v1 = icon.readInt(1406895890);
            int sum = 0;
            int delta = -1640531527;
            int rounds = 32;

            while(rounds-- > 0) {
                v0 += v1 + (v1 << 4 ^ v1 >>> 5) ^ sum + keys[sum & 3];
                sum += delta;
                v1 += v0 + (v0 << 4 ^ v0 >>> 5) ^ sum + keys[sum >>> 11 & 3];
            }

            icon.position -= 890816712;
            icon.writeInt32(v0, (byte)(-85));
            icon.writeInt32(v1, (byte)(-41));
        }
    }

    public void writeComplByteAlt(int val) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(128 - val);
    }

    public int readUnsignedByteSubAlt(byte bogus) {
        try {
            return buffer[(position -= 962389735) * 1342780201 - 1] - 128 & 255;
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "xz.du(" + ')');
        }
    }

    public int readNegUnsignedByte3() {
        return 0 - buffer[(position -= 962389735) * 1342780201 - 1] & 255;
    }

    public int readNegUnsignedByte4() {
        return 0 - buffer[(position -= 962389735) * 1342780201 - 1] & 255;
    }

    public int readNegUnsignedByte5() {
        return 0 - buffer[(position -= 962389735) * 1342780201 - 1] & 255;
    }

    public int readNegUnsignedByte6() {
        return 0 - buffer[(position -= 962389735) * 1342780201 - 1] & 255;
    }

    public int readNegUnsignedByte7() {
        return 0 - buffer[(position -= 962389735) * 1342780201 - 1] & 255;
    }

    public int readComplUnsignedByte() {
        return 128 - buffer[(position -= 962389735) * 1342780201 - 1] & 255;
    }

    public int readComplUnsignedByte2() {
        return 659732446 - buffer[(position -= 1896974295) * 1342780201 - 1] & 255;
    }

    public byte readByteOffset2() {
        return (byte)(buffer[(position -= 962389735) * 1342780201 - 1] - 128);
    }

    public int readSmartSafe3() {
        if((buffer[1342780201 * position] & 255) < 128) {
            return readUnsignedByte(1684913070);
        } else {
            return readUnsignedShortReversed(-986513430) - 32768;
        }
    }

    public static void writeMediumSmart(Buffer icon, int shortBits) {
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 16);
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)shortBits;
        icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 8);
    }

    public byte readComplByte() {
        return (byte)(128 - buffer[(position -= 962389735) * 1342780201 - 1]);
    }

    public static void encryptXteaRangeStatic(Buffer icon, int[] ints, int start, int end) {
        int pos = 1342780201 * icon.position;

        icon.position = start * -962389735;

        int blocks = (end - start) / 8;

        for(int block = 0; block < blocks; ++block) {
            int v0 = icon.readInt(-438448973);
            int v1 = icon.readInt(-1815010643);
            int sum = 0;
            int delta = -1640531527;
            int rounds = 32;

            while(rounds-- > 0) {
                v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + ints[sum & 3];
                sum += delta;
                v1 += v0 + (v0 << 4 ^ v0 >>> 5) ^ ints[sum >>> 11 & 3] + sum;
            }

            icon.position -= 890816712;

            icon.writeInt32(v0, (byte)48);

            icon.writeInt32(v1, (byte)30);
        }

        icon.position = pos * -962389735;
    }

    public static void writeBytesChecked(Buffer icon, byte[] bytes, int offset, int length, int bogus) {
        if(icon == null) {
            icon.writeBytesChecked2(bytes, offset, offset, offset);
            return;
        }

        try {
            for(int i = offset; i < offset + length; ++i) {
                if(bogus == 1476693051) {
                    throw new IllegalStateException();
                }
                icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = bytes[i];
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.ck(" + ')');
        }
    }

    public void writeShortOffset4(int shortBits) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)shortBits;
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 8);
    }

    public static int readVarIntStatic(Buffer icon, int bogus) {
        if(icon == null) {
            icon.readSignedShortAlt9(bogus);
        }

        try {
            int res = 0;
            int off = 0;
            int b;
            do {
                b = icon.readUnsignedByte(1955988649);
                res |= (b & 0x7f) << off;
                off += 7;
            } while(b > 127);

            if(bogus != 909287336) {
                throw new IllegalStateException();
            }

            return res;
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "xz.dw(" + ')');
        }
    }

    public void writeShortBE2(int shortBits) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)shortBits;
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 8);
    }

    public int readIntMixed3() {
        position += 445408356;
        return (buffer[1342780201 * position - 3] & 255) + (((buffer[position * 1342780201 - 2] & 255) << 24)
                + ((buffer[1342780201 * position - 1] & 255) << 16) + ((buffer[1342780201 * position - 4] & 255) << 8));
    }

    public void writeShortOffset3(int shortBits) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 8);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits + 128);
    }

    public void writeShortOffset5(int shortBits) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 8);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits + 128);
    }

    public int crc32Masked(int n) {
        byte[] bytes = this.buffer;
        int len = 1342780201 * this.position;
        int crc = -1;

        for(int i = n; i < len; ++i) {
            crc = crc >>> 8 ^ CRC32_TABLE[(crc ^ bytes[i]) & 255];
        }

        crc = ~crc;
        this.writeInt32(crc, (byte)13);
        return crc;
    }

    public int readSignedShortAlt2() {
        position -= 1924779470;
        return ((buffer[position * 1342780201 - 2] & 255) << 8) + (buffer[position * 1342780201 - 1] - 128 & 255);
    }

    public int readUnsignedByte2() {
        return readUnsignedByte(619592519);
    }

    public static boolean readBooleanStatic(Buffer icon) {
        if(icon == null) {
            icon.readSmartSafe2();
        }

        return (icon.readUnsignedByte(1429838550) & 1) == 1;
    }

    public int readSignedShortAlt3() {
        position -= 1924779470;
        return ((buffer[position * 1342780201 - 2] & 255) << 8) + (buffer[position * 1342780201 - 1] - 128 & 255);
    }

    public int readSmartSafeAltDefault() {
        return readSmartSafe(732261395);
    }

    public static int readMediumSignedStaticAlt(Buffer icon) {
        if(icon == null) {
            icon.readSignedShortAlt2();
        }

        icon.position += 1407798091;
        int i = ((icon.buffer[icon.position * 1342780201 - 2] & 255) << 8) + ((icon.buffer[1342780201 * icon.position - 1] & 255) << 16) + (icon.buffer[1342780201 * icon.position - 3] & 255);
        if(i > 8388607) {
            i -= 16777216;
        }

        return i;
    }

    public int readSignedShortAlt4() {
        position -= 1924779470;
        return ((buffer[position * 1342780201 - 1] & 255) << 8) + (buffer[position * 1342780201 - 2] - 128 & 255);
    }

    public int readSignedShortAlt5() {
        position -= 1924779470;
        int i = (buffer[position * 1342780201 - 2] & 255) + ((buffer[1342780201 * position - 1] & 255) << 8);
        if(i > 32767) {
            i -= 65536;
        }

        return i;
    }

    public void copyFromBufferChecked(Buffer other, int bogus) {
        try {
            writeBytesChecked(this, other.buffer, 0, other.position * 1342780201, 1336070109);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.cg(" + ')');
        }
    }

    public int readSignedShortAlt6() {
        position -= 1924779470;
        int i = ((buffer[position * 1342780201 - 2] & 255) << 8) + (buffer[position * 1342780201 - 1] - 128 & 255);
        if(i > 32767) {
            i -= 65536;
        }

        return i;
    }

    public static void writeByteOffsetStatic(Buffer icon, int val, byte bogus) {
        if(icon == null) {
            icon.writeByteOffset3(val, bogus);
        }

        try {
            icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)(val + 128);
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "xz.de(" + ')');
        }
    }

    public static int readShortStatic(Buffer icon) {
        if(icon == null) {
            icon.releaseBuffer2();
        }

        icon.position -= 1924779470;
        return ((icon.buffer[icon.position * 1342780201 - 1] & 255) << 8) + (icon.buffer[1342780201 * icon.position - 2] & 255);
    }

    public static long readLongStatic2(Buffer icon) {
        if(icon == null) {
            icon.readSignedShortMasked();
        }

        long l = (long)icon.readInt(-1243801085) & 4294967295L;
        long low = (long)icon.readInt(-719855602) & 4294967295L;
        return (l << 32) + low;
    }

    public int readSignedShortAlt7() {
        position -= 1924779470;
        int i = ((buffer[position * 1342780201 - 2] & 255) << 8) + (buffer[position * 1342780201 - 1] - 128 & 255);
        if(i > 32767) {
            i -= 65536;
        }

        return i;
    }

    public static void writeString2Static(Buffer icon, String str, int bogus) {
        if(icon == null) {
            icon.writeCString3(str, bogus);
        } else {
            try {
                if(str.indexOf('\u0000') >= 0) {
                    throw new IllegalArgumentException("");
                } else {
                    icon.position += Cp1252Codec.encodeCp1252Bytes(str, 0, str.length(), icon.buffer, 1342780201 * icon.position) * -962389735;
                    icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = 0;
                }
            } catch (RuntimeException ex) {
                throw ErrorWrapper.wrapError(ex, "xz.cq(" + ')');
            }
        }
    }

    public String readNullableStringAltCheck() {
        if(0 != this.buffer[(position -= 962389735) * 1342780201 - 1]) {
            throw new IllegalStateException("");
        }
        int len = readVarInt((byte)1);
        if(1342780201 * position + len > this.buffer.length) {
            throw new IllegalStateException("");
        }
        byte[] bytes = this.buffer;
        int start = position * 1342780201;
        char[] chars = new char[len];
        int count = 0;
        int offset = start;
        int end = len + start;
        while(offset < end) {
            int lead = bytes[offset++] & 0xff;
            int codePoint;
            if(lead < 128) {
                if(0 == lead) {
                    codePoint = 65533;
                } else {
                    codePoint = lead;
                }
            } else if(lead < 192) {
                codePoint = 65533;
            } else if(lead < 224) {
                if(offset < end && (bytes[offset] & 0xc0) == 128) {
                    codePoint = (lead & 0x1f) << 6 | bytes[offset++] & 0x3f;
                    if(codePoint < 128) {
                        codePoint = 65533;
                    }
                } else {
                    codePoint = 65533;
                }
            } else if(lead < 240) {
                if(1 + offset < end && (128 == (bytes[offset] & 0xc0) && 128 == (bytes[offset + 1] & 0xc0))) {
                    codePoint = (lead & 0xf) << 12 | (bytes[offset++] & 0x3f) << 6 | bytes[offset++] & 0x3f;
                    if(codePoint < 2048) {
                        codePoint = 65533;
                    }
                } else {
                    codePoint = 65533;
                }
            } else if(lead < 248) {
                if(offset + 2 < end && (bytes[offset] & 0xc0) == 128 && (bytes[1 + offset] & 0xc0) == 128
                        && (bytes[2 + offset] & 0xc0) == 128) {
                    int full = (lead & 7) << 18 | (bytes[offset++] & 0x3f) << 12 | (bytes[offset++] & 0x3f) << 6 | bytes[offset++] & 0x3f;
                    if(full >= 65536 && full <= 1114111) {
                        codePoint = 65533;
                    } else {
                        codePoint = 65533;
                    }
                } else {
                    codePoint = 65533;
                }
            } else {
                codePoint = 65533;
            }
            chars[count++] = (char)codePoint;
        }
        String str = new String(chars, 0, count);
        position += -962389735 * len;
        return str;
    }

    public int readSignedShortAlt8() {
        position -= 1924779470;
        int i = (buffer[1342780201 * position - 2] - 128 & 255) + ((buffer[1342780201 * position - 1] & 255) << 8);
        if(i > 32767) {
            i -= 65536;
        }

        return i;
    }

    public void writeByteChecked(int val) {
        if(val >= 0 && val <= 255) {
            buffer[position * 1342780201 - val - 1] = (byte)val;
        } else {
            throw new IllegalArgumentException();
        }
    }

    public Buffer(byte[] bytes) {
        buffer = bytes;
        position = 0;
    }

    public int readVarInt3() {
        position += 1407798091;
        return ((buffer[position * 1342780201 - 3] & 255) << 16) + ((buffer[position * 1342780201 - 1] & 255) << 8) + (buffer[position * 1342780201 - 2] & 255);
    }

    public void writeVarIntMasked2(int val) {
        if((val & ~0x7f) != 0) {
            if((val & ~0x3fff) != 0) {
                if((val & ~0x1fffff) != 0) {
                    if((val & 0xf0000000) != 0) {
                        writeByte(val >>> 28 | 0x80, 1192236908);
                    }

                    writeByte(val >>> 21 | 0x80, 1679555575);
                }

                writeByte(val >>> 14 | 0x80, 973595891);
            }

            writeByte(val >>> 7 | 0x80, 1762917998);
        }

        writeByte(val & 0x7f, 1428493163);
    }

    public static void writeByteOffset2Static(Buffer icon, int val, byte bogus) {
        if(icon == null) {
            icon.writeByteOffset2(val, bogus);
        }

        try {
            icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)(128 + val);
            icon.buffer[(icon.position -= 962389735) * 1342780201 - 1] = (byte)(val >> 8);
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "xz.ea(" + ')');
        }
    }

    public int readMediumSmart2() {
        position += 1407798091;
        int i = ((buffer[position * 1342780201 - 2] & 255) << 8) + ((buffer[1342780201 * position - 1] & 255) << 16) + (buffer[1342780201 * position - 3] & 255);
        if(i > 8388607) {
            i -= 16777216;
        }

        return i;
    }

    public static void decryptXteaRangeStatic(Buffer icon, int[] tea, int start, int end) {
        int pos = 1342780201 * icon.position;
        icon.position = start * -962389735;
        int blocks = (end - start) / 8;

        for(int block = 0; block < blocks; ++block) {
            int v0 = icon.readInt(1374283218);
            int v1 = icon.readInt(-410950074);
            int sum = -957401312;
            int delta = -1640531527;
            int rounds = 32;

            while(rounds-- > 0) {
                v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + tea[sum >>> 11 & 3];
                sum -= delta;
                v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + tea[sum & 3];
            }

            icon.position -= 890816712;
            icon.writeInt32(v0, (byte)-31);
            icon.writeInt32(v1, (byte)33);
        }

        icon.position = -962389735 * pos;
    }

    public int readMediumSmart3() {
        position += 1407798091;
        int shortBits = (buffer[1342780201 * position - 2] & 255) + ((buffer[position * 1342780201 - 1] & 255) << 8) + ((buffer[position * 1342780201 - 3] & 255) << 16);
        if(shortBits > 8388607) {
            shortBits -= 16777216;
        }

        return shortBits;
    }

    public int readMediumMasked2() {
        position += 1407798091;
        int shortBits = (buffer[1342780201 * position - 1] & 255)
                + (((buffer[1342780201 * position - 3] & 255) << 8) + ((buffer[1342780201 * position - 2] & 255) << 16));
        if(shortBits > 8388607) {
            shortBits -= 16777216;
        }

        return shortBits;
    }

    public int readMediumMasked3() {
        position += 1407798091;
        int i = (buffer[1342780201 * position - 1] & 255)
                + (((buffer[1342780201 * position - 3] & 255) << 8) + ((buffer[1342780201 * position - 2] & 255) << 16));
        if(i > 8388607) {
            i -= 16777216;
        }

        return i;
    }

    public static int readBigSmartStatic2(Buffer icon) {
        if(icon == null) {
            return icon.readVarIntRaw();
        }

        if((icon.buffer[1342780201 * icon.position] & 255) < 128) {
            return icon.readUnsignedByte(1694601983) - 1;
        } else {
            return icon.readUnsignedShortReversed(-986513430) - 32769;
        }
    }

    public int readMediumAlt3(byte bogus) {
        try {
            position += 1407798091;
            return ((buffer[1342780201 * position - 2] & 255) << 8) + ((buffer[1342780201 * position - 1] & 255) << 16) + (buffer[1342780201 * position - 3] & 255);
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "xz.ef(" + ')');
        }
    }

    public void writeIntReverse2(int shortBits) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)shortBits;
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 8);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 16);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 24);
    }

    public static int crc32Alt2(byte[] bytes, int len) {
        int crc = -1;

        for(int i = 0; i < len; ++i) {
            crc = crc >>> 8 ^ CRC32_TABLE[(crc ^ bytes[i]) & 255];
        }

        return ~crc;
    }

    public void writeCString2(String str) {
        writeString2Static(this, str, 1968078899);
    }

    public int readVarInt3Alt() {
        position += 1407798091;
        int shortBits = (buffer[1342780201 * position - 2] & 255)
                + (((buffer[position * 1342780201 - 1] & 255) << 8) + ((buffer[position * 1342780201 - 3] & 255) << 16));
        if(shortBits > 8388607) {
            shortBits -= 16777216;
        }

        return shortBits;
    }

    public void writeIntMixed3(int shortBits) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 8);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)shortBits;
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 24);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 16);
    }

    public void writeIntMixed4(int shortBits) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 8);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)shortBits;
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 24);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 16);
    }

    public void writeIntMixed5(int shortBits) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 16);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 24);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)shortBits;
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 8);
    }

    public void writeIntMixed6(int shortBits) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 16);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 24);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)shortBits;
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 8);
    }

    public void writeIntMixed7(int shortBits) {
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 16);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 24);
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)shortBits;
        buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(shortBits >> 8);
    }

    public int readIntMixed4() {
        position += 445408356;
        return ((buffer[1342780201 * position - 2] & 255) << 16) + ((buffer[position * 1342780201 - 1] & 255) << 24) + ((buffer[position * 1342780201 - 3] & 255) << 8) + (buffer[1342780201 * position - 4] & 255);
    }

    public void writeByteOffsetSub(int shortBits, int bogus) {
        try {
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(128 - shortBits);
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "xz.dy(" + ')');
        }
    }

    public int readIntMixed5() {
        position += 445408356;
        return (buffer[1342780201 * position - 3] & 255) + ((buffer[position * 1342780201 - 2] & 255) << 24) + ((buffer[1342780201 * position - 1] & 255) << 16) + ((buffer[1342780201 * position - 4] & 255) << 8);
    }

    public static int readSignedShortStatic2(Buffer icon) {
        if(icon == null) {
            icon.readNullableStringAlt2();
        }

        icon.position -= 1924779470;
        int i = ((icon.buffer[icon.position * 1342780201 - 2] & 255) << 8)
                + (icon.buffer[icon.position * 1342780201 - 1] - 128 & 255);
        if(i > 32767) {
            i -= 65536;
        }

        return i;
    }

    public void encryptXteaRange5Impl(int[] tea, int start, int end) {
        int pos = this.position * 1342780201;
        this.position = start * -962389735;
        int blocks = (end - start) / 8;

        for(int block = 0; block < blocks; ++block) {
            int v0 = this.readInt(-1384221827);
            int v1 = this.readInt(-928113239);
            int sum = -957401312;
            int delta = -1640531527;
            int rounds = 32;

            while(rounds-- > 0) {
                v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + tea[sum >>> 11 & 3];
                sum -= delta;
                v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + tea[sum & 3];
            }

            this.position -= 890816712;
            this.writeInt32(v0, (byte)10);
            this.writeInt32(v1, (byte)10);
        }

        this.position = -962389735 * pos;
    }

    public static int readBigSmartStatic(Buffer icon) {
        if(icon == null) {
            return icon.readUnsignedByteSub();
        }

        if((icon.buffer[1342780201 * icon.position] & 255) < 128) {
            return icon.readUnsignedByte(1978436445) - 1;
        } else {
            return icon.readUnsignedShortReversed(-986513430) - 32769;
        }
    }

    public int readMediumSmart4() {
        position += 445408356;
        return (buffer[1342780201 * position - 2] & 255) + ((buffer[position * 1342780201 - 1] & 255) << 8) + ((buffer[position * 1342780201 - 3] & 255) << 24) + ((buffer[position * 1342780201 - 4] & 255) << 16);
    }

    public Buffer(int capacity, boolean bool) {
        reallocate(capacity, bool, (short)(-31063));
    }

    public void writeLong8(long l) {
        try {
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 56));
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 48));
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 40));
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 32));
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 24));
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 16));
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)(l >> 8));
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)((int)l);
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "xz.bb(" + ')');
        }
    }

    public void writeCString3(String str, int bogus) {
        try {
            if(str.indexOf('\u0000') >= 0) {
                throw new IllegalArgumentException("");
            } else {
                position += Cp1252Codec.encodeCp1252Bytes(str, 0, str.length(), buffer, 1342780201 * position) * -962389735;
                buffer[(position -= 962389735) * 1342780201 - 1] = 0;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.cq(" + ')');
        }
    }

    public void writeZigZagChecked(int zigzag, int bogus) {
        try {
            writeVarIntCore(zigzag << 1 ^ zigzag >> 31, 1086729542);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.cm(" + ')');
        }
    }

    public long readLongAlt(int bogus) {
        try {
            long l = (long)readInt(-82949194) & 4294967295L;
            long low = (long)readInt(-1267525149) & 4294967295L;
            return (l << 32) + low;
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "xz.ce(" + ')');
        }
    }

    public void writeBytesChecked2(byte[] bytes, int offset, int length, int bogus) {
        try {
            for(int i = offset; i < offset + length; ++i) {
                if(bogus == 1476693051) {
                    throw new IllegalStateException();
                }
                buffer[(position -= 962389735) * 1342780201 - 1] = bytes[i];
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.ck(" + ')');
        }
    }

    public int readIntAlt2(int bogus) {
        try {
            position += 445408356;
            return (buffer[1342780201 * position - 1] & 255) + ((buffer[1342780201 * position - 3] & 255) << 16) + ((buffer[position * 1342780201 - 4] & 255) << 24) + ((buffer[position * 1342780201 - 2] & 255) << 8);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.co(" + ')');
        }
    }

    public int readSmartSafe4(int bogus) {
        try {
            if((buffer[position * 1342780201] & 255) < 128) {
                if(bogus != 732261395) {
                    throw new IllegalStateException();
                }
                return readUnsignedByte(2047225579) - 64;
            } else {
                return readUnsignedShortReversed(-986513430) - 49152;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.da(" + ')');
        }
    }

    public int readSignedShortAlt9(int bogus) {
        try {
            position -= 1924779470;
            return ((buffer[position * 1342780201 - 1] & 255) << 8) + (buffer[position * 1342780201 - 2] - 128 & 255);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.em(" + ')');
        }
    }

    public boolean readBooleanChecked2(int bogus) {
        try {
            boolean b;
            if((this.readUnsignedByte(571390094) & 1) == 1) {
                if(bogus <= -2103705273) {
                    throw new IllegalStateException();
                }
                b = true;
            } else {
                b = false;
            }

            return b;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.cr(" + ')');
        }
    }

    public void writeByte2(int val) {
        writeByte(val, 857085952);
    }

    public byte readSignedByte2(int bogus) {
        try {
            return (byte)(buffer[(position -= 962389735) * 1342780201 - 1] - 128);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapError(ex, "xz.dm(" + ')');
        }
    }

    public void writeByteOffset2(int val, byte bogus) {
        try {
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(val + 128);
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "xz.de(" + ')');
        }
    }

    public int readSmartSafe5(int bogus) {
        try {
            position += 1407798091;
            int shortBits = (buffer[1342780201 * position - 2] & 255) + ((buffer[position * 1342780201 - 1] & 255) << 8) + ((buffer[position * 1342780201 - 3] & 255) << 16);
            if(shortBits > 8388607) {
                if(bogus <= 1690671695) {
                    throw new IllegalStateException();
                }
                shortBits -= 16777216;
            }

            return shortBits;
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "xz.ew(" + ')');
        }
    }

    public int readMediumSmart4Alt(byte bogus) {
        try {
            position += 1407798091;
            int shortBits = ((buffer[position * 1342780201 - 2] & 255) << 8) + ((buffer[1342780201 * position - 1] & 255) << 16) + (buffer[1342780201 * position - 3] & 255);
            if(shortBits > 8388607) {
                if(bogus >= 1) {
                    throw new IllegalStateException();
                }
                shortBits -= 16777216;
            }

            return shortBits;
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "xz.ey(" + ')');
        }
    }

    public int readSignedShortAlt10(int bogus) {
        try {
            position -= 1924779470;
            return ((buffer[position * 1342780201 - 1] & 255) << 8) + (buffer[position * 1342780201 - 2] - 128 & 255);
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "xz.em(" + ')');
        }
    }

    public void writeUtf8Alt2(CharSequence utf8) {
        int len = utf8.length();
        int utf8Length = 0;

        for(int offset = 0; offset < len; ++offset) {
            char ch = utf8.charAt(offset);
            if(ch <= 127) {
                ++utf8Length;
            } else if(ch <= 2047) {
                utf8Length += 2;
            } else {
                utf8Length += 3;
            }
        }

        buffer[(position -= 962389735) * 1342780201 - 1] = 0;
        this.writeVarInt(utf8Length, (byte)8);
        position += Utf8Encoder.encode(buffer, 1342780201 * position, utf8, 481874682) * -962389735;
    }

    public static void putShortAtChecked(Buffer icon, int shortBits) {
        if(icon == null) {
            icon.readIntReversed();
        }
        if(shortBits >= 0 && shortBits <= 65535) {
            icon.buffer[icon.position * 1342780201 - shortBits - 2] = (byte)(shortBits >> 8);
            icon.buffer[icon.position * 1342780201 - shortBits - 1] = (byte)shortBits;
            return;
        }
        throw new IllegalArgumentException();
    }

    public void writeSmartStatic4(int val) {
        writeVarIntCore(val << 1 ^ val >> 31, 103855621);
    }

    public String readNullableUtf8() {
        if(0 == buffer[position * 1342780201]) {
            position -= 962389735;
            return null;
        }
        return readCString(1400431138);
    }

    void writeVarIntLoop3(int val) {
        while(val < 0 || val > 127) {
            writeByte(val & 127 | 128, 1692522182);
            val >>>= 7;
        }

        writeByte(val, 781579608);
    }

    public int readSignedShortAlt11() {
        position -= 1924779470;
        int i = ((buffer[position * 1342780201 - 2] & 255) << 8) + (buffer[position * 1342780201 - 1] - 128 & 255);
        if(i > 32767) {
            i -= 65536;
        }

        return i;
    }

    public void writeByteOffset3(int val, byte bogus) {
        try {
            buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(val + 128);
        } catch(RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "xz.de(" + ')');
        }
    }

    // The forms that callers across the tree use, each joined to the reader or writer above that
    // does the same job. The extra guard arguments are those of the calls and are not checked.

    public byte readByte(int bogus) { return readByte(); }
    public int readUnsignedByte() { return readUnsignedByte(0); }
    public int readInt() { return readInt(0); }
    public byte readByteAlt(int bogus) { return readByte(); }
    public byte readByteNeg(int bogus) { return readNegByte(0); }
    public byte readByteAdd(byte bogus) { return readByteOffset2(); }
    public byte readByteSub(int bogus) { return readOffsetByte((byte)0); }
    public int readByteValue(int bogus) { return readUnsignedByte(0); }
    public int readUByte(int bogus) { return readUnsignedByte(0); }
    public int readUnsignedByteAlt(int bogus) { return readUnsignedByte(0); }
    public int readSmallInt(int bogus) { return readUnsignedByte(0); }
    public int readCount(int bogus) { return readUnsignedByte(0); }
    public int readValue(int bogus) { return readUnsignedByte(0); }
    public int readBits(int bogus) { return readUnsignedSmart(); }
    public int readBits(byte bogus) { return readUnsignedByte(0); }
    public int readSmartSigned(int bogus) { return readUnsignedByte(0); }
    public int readFlag(int bogus) { return readUnsignedByte(0); }
    public int readBitFlag(int bogus) { return readUnsignedByte(0); }
    public int readMarker(int bogus) { return readUnsignedByte(0); }
    public int readToggle(int bogus) { return readUnsignedByte(0); }
    public int readUnsignedByteSub(int bogus) { return readUnsignedByteSub(); }
    public int readUnsignedByteAdd(byte bogus) { return readUnsignedByteSub(); }
    public int readUnsignedByteNeg(byte bogus) { return readNegUnsignedByte(bogus); }
    public int readNegUnsignedByte2(int bogus) { return readNegUnsignedByte((byte)0); }

    public int readUnsignedShort(int bogus) { return readUnsignedShortReversed(-986513430); }
    public int readUnsignedShortAlt(int bogus) { return readUnsignedShortReversed(-986513430); }
    public int readUShort(int bogus) { return readUnsignedShortReversed(-986513430); }
    public int readUnsignedShortValue(int bogus) { return readUnsignedShortReversed(-986513430); }
    public int readShort(int bogus) { return readUnsignedShortReversed(-986513430); }
    public int readShortValue(int bogus) { return readUnsignedShortReversed(-986513430); }
    public int readEncodedShort(int bogus) { return readUnsignedShortReversed(-986513430); }
    public int readIndex(int bogus) { return readUnsignedShortReversed(-986513430); }
    public int readField(int bogus) { return readUnsignedShortReversed(-986513430); }
    public int readOpcode(int bogus) { return readUnsignedShortReversed(-986513430); }
    public int readId(int bogus) { return readUnsignedShortReversed(-986513430); }
    public static int readUnsignedShortStatic(Buffer icon, int bogus) { return readUnsignedShortStatic(icon); }
    public int readUnsignedShortAdd(int bogus) { return readUnsignedShortNeg((byte)0); }
    public int readUnsignedShortSub(int bogus) { return readUnsignedShortNeg((byte)0); }
    public int readUnsignedShortLE(byte bogus) { return readShortUnsigned(bogus); }
    public int readShort(byte bogus) { return readSignedShort(); }
    public int readSignedShortValue(byte bogus) { return readSignedShort(); }
    public int readSignedValue(byte bogus) { return readSignedShort(); }
    public int readOffset(byte bogus) { return readSignedShort(); }

    public int readMedium(byte bogus) { return readMedium(); }
    public int readColour(byte bogus) { return readMedium(); }
    public int readColourValue(byte bogus) { return readMedium(); }
    public int readIntValue(int bogus) { return readInt(0); }
    public int readLength(int bogus) { return readInt(0); }
    public int readDelta(int bogus) { return readInt(0); }
    public int readTimestamp(int bogus) { return readInt(0); }
    public int readValue(byte bogus) { return readInt(0); }
    public int readExtendedValue(byte bogus) { return readInt(0); }
    public int readIntLE(int bogus) { return readIntScrambled(0); }
    public int readIntMiddle(int bogus) { return readIntMixed2((byte)0); }
    public static long readLong(Buffer icon, int bogus) { return icon.readLong(); }

    public int readUnsignedSmart(int bogus) { return readUnsignedSmart(); }
    public int readSmart(int bogus) { return readUnsignedSmart(); }
    public int readSmallSmart(int bogus) { return readUnsignedSmart(); }
    public int readShortSmart(int bogus) { return readUnsignedSmart(); }
    public int readSmartChunk(int bogus) { return readUnsignedSmart(); }
    public int readIncrement(int bogus) { return readUnsignedSmart(); }
    public int readIncrementSmart(int bogus) { return readUnsignedSmart(); }
    /** A smart that stands for -1 when its stored value is 0. */
    public int readNullableSmart(int bogus) { return readUnsignedSmart() - 1; }
    public int readSigned(int bogus) { return readSmartSafe(732261395); }

    /** Skips one byte. */
    public void skipField(int bogus) { position -= 962389735; }
    /** Skips one int. */
    public static void skipValue(Buffer icon, int bogus) { icon.readInt(0); }

    public String readString(int bogus) { return readCString(1400431138); }
    public String readStringAlt(int bogus) { return readCString(1400431138); }
    public String readText(int bogus) { return readCString(1400431138); }

    /** Grows the array, keeping its bytes, so that len more bytes fit after the position. */
    public void ensureCapacity(int len, int bogus) {
        int need = position * 1342780201 + len;
        if(need > buffer.length) {
            buffer = java.util.Arrays.copyOf(buffer, need);
        }
    }

    /** Bytes left between the position and the end of the array. */
    public int readRemaining() { return buffer.length - position * 1342780201; }

    public void writeInt(int n, int bogus) { writeInt(n); }
    public static void writeShortStatic2(Buffer icon, int val, byte bogus) { writeShortStatic(icon, val); }

    /**
     * Whether the menu shows option slot (0 to 4) of npc. The byte of the NPC's update mask 8192
     * (Npc.maskByte) hides options: bit n set hides slot n, so an NPC that was never sent one shows all.
     */
    public static boolean isActionVisible(Npc npc, int slot, int bogus) { return (npc.maskByte & 1 << slot) == 0; }
    public void writeBoolean(boolean bool, int bogus) { writeBoolean(bool); }
    public static void writeSlot(Buffer icon, int slot, byte bogus) { icon.writeShort(slot, 0); }

    /** An item quantity as shown beside its name: as is below 100000, then in K, then in M. */
    public static String formatQuantity(int quantity, int bogus) {
        if(quantity < 100000) {
            return String.valueOf(quantity);
        }
        return quantity < 10000000 ? quantity / 1000 + "K" : quantity / 1000000 + "M";
    }
    public static void writeString(Buffer icon, String str, int bogus) { icon.writeCString(str); }
    public static void writeValue(Buffer icon, int val, byte bogus) { icon.writeByte(val, 0); }
    public static void writeCoordinate(Buffer icon, int val, byte bogus) { icon.writeShort(val, 0); }
    /** Appends length bytes of bytes from offset on. */
    public static void copy(Buffer icon, byte[] bytes, int offset, int length, int bogus) { writeBytesStatic(icon, bytes, offset, length); }
    public static void writeLong(Buffer icon, long l) { icon.writeLong64(l); }
    public static void writeCStringStatic(Buffer icon, String str, int bogus) { icon.writeCString(str); }
    public void writeByteAdd(int val, int bogus) { writeByteOffset3(val, (byte)0); }
    public void writeByteNeg(int val, int bogus) { writeNegByte(val, 0); }
    public void writeByteSub(int val, int bogus) { buffer[(position -= 962389735) * 1342780201 - 1] = (byte)(128 - val); }
    public void writeShortAdd(int val, int bogus) { writeShortOffset(val, 0); }
}
