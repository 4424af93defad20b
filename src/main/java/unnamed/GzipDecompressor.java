/*
 * Unpacks a single gzip member held in a Buffer into a caller-supplied byte array. The inflate
 * methods share one sequence: check the two magic bytes at the reader's position, create the
 * raw-deflate Inflater if needed, feed it the bytes between header and trailer, inflate into
 * output, then reset the Inflater. A failure during inflation resets the Inflater before a
 * RuntimeException is thrown; a bad magic pair throws without touching it. inflateSafe also routes
 * its errors through ErrorWrapper, and inflateSimple calls it. A quaternion product helper sits
 * alongside.
 */
package unnamed;

import java.util.zip.Inflater;

/**
 * Reads a gzip member from a Buffer buffer. It skips the fixed 10-byte header and the 8-byte
 * trailer and inflates the raw deflate body. One Inflater is created on first use and reused
 * across calls.
 */
public class GzipDecompressor {

    /**
     * Null until the first call that passes the magic check. It is built with nowrap set to true,
     * so it reads raw deflate data with no zlib header or checksum. After each call it is reset,
     * never replaced.
     */
    Inflater inflater;
    static final int POOL_SIZE = 5;

    /**
     * Decompresses from the reader's current position into output. The member must run to the very
     * end of reader.buffer, because the trailer is taken as the array's last 8 bytes rather than
     * found from the data.
     */
    public void inflateLegacy(Buffer reader, byte[] output) {
        // The second byte is masked with 255 because Java bytes are signed, so 139 would read as
        // -117. The value 31 fits in a signed byte and needs no mask. The index is reader.position
        // multiplied by 1342780201, the same form used for every position read in this class.
        if (31 == reader.buffer[reader.position * 1342780201] && 139 == (reader.buffer[1 + reader.position * 1342780201] & 255)) {
            if (null == this.inflater) {
                this.inflater = new Inflater(true);
            }

            try {
                // The offset skips the header, and the length is everything after it minus the
                // trailer. For a 100-byte buffer with the member at index 0, the offset is 10 and
                // the length is 100 - 10 - 8 = 82. Fewer than 18 bytes past the start gives a
                // negative length, which setInput rejects inside this try.
                this.inflater.setInput(reader.buffer, 10 + 1342780201 * reader.position, reader.buffer.length - (reader.position * 1342780201 + 10) - 8);
                // Writes at most output.length bytes, starting at output[0]. The returned count is
                // dropped, so output's size bounds how much is produced.
                this.inflater.inflate(output);
            } catch (Exception e) {
                // The reset runs before the throw so the cached Inflater is not left mid-stream
                // for the next call.
                this.inflater.reset();
                throw new RuntimeException("");
            }

            // The reset also runs on success. Without it, the next setInput would reach a finished
            // Inflater, and inflate would produce nothing.
            this.inflater.reset();
        } else {
            // Wrong magic bytes: the method throws without creating or touching the Inflater.
            throw new RuntimeException("");
        }
    }

    /**
     * The arguments are accepted but not stored, and no field depends on them.
     */
    GzipDecompressor(int level, int inputSize, int outputSize) {
    }

    /**
     * Passes check -5922, which never equals 160, so inflateSafe's IllegalStateException branches
     * never fire on this path. Only its error wrapping is added.
     */
    public void inflateSimple(Buffer reader, byte[] output) {
        this.inflateSafe(reader, output, (short) -5922);
    }

    /**
     * Reads x, y, z and w of both arguments as quaternions and passes the components of factor ×
     * target (factor on the left) to target.set in x, y, z, w order. factor is only read. Example:
     * with target as the identity (w = 1, others 0), the four values passed equal factor's
     * components.
     */
    public static void multiplyQuaternion(Matrix4 target, Matrix4 factor) {
        target.set(target.w * factor.x + factor.w * target.x + factor.y * target.z - target.y * factor.z, target.y * factor.w - target.z * factor.x + target.w * factor.y + target.x * factor.z, factor.z * target.w + (target.y * factor.x + factor.w * target.z - target.x * factor.y), factor.w * target.w - target.x * factor.x - target.y * factor.y - factor.z * target.z, -1586655818);
    }

    /**
     * Same steps as inflateLegacy, using this instance's Inflater.
     */
    public void inflateFast(Buffer reader, byte[] output) {
        if (31 == reader.buffer[1342780201 * reader.position] && 139 == (reader.buffer[1 + reader.position * 1342780201] & 255)) {
            if (null == this.inflater) {
                this.inflater = new Inflater(true);
            }

            try {
                this.inflater.setInput(reader.buffer, 10 + 1342780201 * reader.position, reader.buffer.length - (reader.position * 1342780201 + 10) - 8);
                this.inflater.inflate(output);
            } catch (Exception e) {
                this.inflater.reset();
                throw new RuntimeException("");
            }

            this.inflater.reset();
        } else {
            throw new RuntimeException("");
        }
    }

    /**
     * Static form that works on the given instance's Inflater and creates it there when needed, so
     * the Inflater stays on gzip between calls.
     */
    public static void inflateWith(GzipDecompressor gzip, Buffer reader, byte[] output) {
        if (gzip == null) {
            gzip.inflateGzip(reader, output);

        } else if (31 == reader.buffer[1342780201 * reader.position] && 139 == (reader.buffer[1 + reader.position * 1342780201] & 255)) {
            if (null == gzip.inflater) {
                gzip.inflater = new Inflater(true);
            }

            try {
                gzip.inflater.setInput(reader.buffer, 10 + reader.position * 1342780201, reader.buffer.length - (reader.position * 1342780201 + 10) - 8);
                gzip.inflater.inflate(output);
            } catch (Exception e) {
                gzip.inflater.reset();
                throw new RuntimeException("");
            }

            gzip.inflater.reset();
        } else {
            throw new RuntimeException("");
        }
    }

    /**
     * The magic bytes are tested one at a time. A first byte other than 31, or a second byte other
     * than 139, falls through to the RuntimeException at the end. Every RuntimeException raised
     * inside, including inflate failures, leaves through ErrorWrapper.wrapError.
     */
    public void inflateSafe(Buffer reader, byte[] output, short check) {
        try {
            if (31 == reader.buffer[reader.position * 1342780201]) {
                // A check of 160 aborts at each of the three marked points with
                // IllegalStateException, which the outer catch also wraps.
                if (check == 160) {
                    throw new IllegalStateException();
                }

                if (139 == (reader.buffer[1 + reader.position * 1342780201] & 255)) {
                    if (null == this.inflater) {
                        if (check == 160) {
                            throw new IllegalStateException();
                        }

                        this.inflater = new Inflater(true);
                    }

                    try {
                        this.inflater.setInput(reader.buffer, 10 + 1342780201 * reader.position, reader.buffer.length - (reader.position * 1342780201 + 10) - 8);
                        this.inflater.inflate(output);
                    } catch (Exception e) {
                        this.inflater.reset();
                        throw new RuntimeException("");
                    }

                    this.inflater.reset();
                    return;
                }

                if (check == 160) {
                    throw new IllegalStateException();
                }
            }

            // Reached only when a magic byte fails to match.
            throw new RuntimeException("");
        } catch (RuntimeException e) {
            // Passes the caught exception and a fixed label to ErrorWrapper.wrapError, then throws
            // what it returns.
            throw ErrorWrapper.wrapError(e, "xp.ac(" + ')');
        }
    }

    /**
     * Static variant like inflateWith, except that the magic check is a separate if after the null
     * test rather than an else branch.
     */
    public static void inflateStatic(GzipDecompressor gzip, Buffer reader, byte[] output) {
        if (gzip == null) {
            gzip.inflateGzip(reader, output);
        }

        if (31 == reader.buffer[reader.position * 1342780201] && 139 == (reader.buffer[1 + reader.position * 1342780201] & 255)) {
            if (null == gzip.inflater) {
                gzip.inflater = new Inflater(true);
            }

            try {
                gzip.inflater.setInput(reader.buffer, 10 + 1342780201 * reader.position, reader.buffer.length - (reader.position * 1342780201 + 10) - 8);
                gzip.inflater.inflate(output);
            } catch (Exception e) {
                gzip.inflater.reset();
                throw new RuntimeException("");
            }

            gzip.inflater.reset();
        } else {
            throw new RuntimeException("");
        }
    }

    /**
     * Default sizes passed to the three-argument constructor, which stores none of them.
     */
    public GzipDecompressor() {
        this(-1, 1000000, 1000000);
    }

    public void inflateGzip(Buffer reader, byte[] output) {
        // gzip magic bytes 0x1f 0x8b; the raw deflate data sits between the 10-byte header and the 8-byte trailer
        if (31 == reader.buffer[reader.position * 1342780201] && 139 == (reader.buffer[1 + reader.position * 1342780201] & 255)) {
            if (null == this.inflater) {
                this.inflater = new Inflater(true);
            }

            try {
                this.inflater.setInput(reader.buffer, 10 + 1342780201 * reader.position, reader.buffer.length - (reader.position * 1342780201 + 10) - 8);
                this.inflater.inflate(output);
            } catch (Exception e) {
                this.inflater.reset();
                throw new RuntimeException("");
            }

            this.inflater.reset();
        } else {
            throw new RuntimeException("");
        }
    }
}
