/*
 * Wraps a RandomAccessFile with a byte limit and a tracked position for reading, writing, seeking
 * and closing. Each read adds the bytes read to position, and each seek resets it. Each write
 * first checks position plus length against maxLength; if over, it writes a single byte at the
 * limit and throws EOFException instead. Both fields are stored scaled, using one multiplier to
 * update and another to compare, so new code must use the same expressions. Closing sets file to
 * null, after which closes do nothing, and rethrow lets checked IOExceptions escape methods that
 * declare none.
 */
package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.SyncFailedException;

public final class FileBackend {
    /**
     * Stored scaled, not raw: add n bytes as 5904027476402536695L * n, and compare position *
     * 5555114252422103239L, as the read and write methods do.
     */
    long position;
    /**
     * Set once in the constructor, scaled by -5566294000916083461L; comparisons multiply it by
     * -6381306095376540109L.
     */
    final long maxLength;
    /**
     * Null after any close, so read, write, seek and length calls on a closed backend throw
     * NullPointerException.
     */
    RandomAccessFile file;
    final File sourceFile;
    static StreamBuffer sharedBuffer;

    public final void closeSilently(int i) throws IOException {
        try {
            this.closeFile(false, (byte) -84);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "ws.af(" + ')');
        }
    }

    /**
     * Closes only if the file is open, and only when seed is negative: a seed of 0 or more with an
     * open file throws IllegalStateException, so callers pass -84, -21, -76 or -6. When sync is
     * true, a SyncFailedException from the flush to disk is ignored and the close goes on.
     */
    public final void closeFile(boolean sync, byte seed) throws IOException {
        try {
            if (this.file != null) {
                if (seed >= 0) {
                    throw new IllegalStateException();
                }

                if (sync) {
                    if (seed >= 0) {
                        throw new IllegalStateException();
                    }

                    try {
                        this.file.getFD().sync();
                    } catch (SyncFailedException ignored) {
                    }
                }

                this.file.close();
                // Clearing the field makes a second close a no-op and lets finalize skip the
                // close.
                this.file = null;
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "ws.ao(" + ')');
        }
    }

    final File getFile(int i) {
        try {
            return this.sourceFile;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "ws.ac(" + ')');
        }
    }

    protected void closeIfOpen() throws Throwable {
        if (this.file != null) {
            this.closeSilently(225965970);
        }
    }

    /**
     * Closes without sync if the backend was never closed, so an abandoned handle is released when
     * it is collected.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            if (this.file != null) {
                this.closeSilently(1274245987);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "ws.finalize(" + ')');
        }
    }

    protected void closeIfOpenLater() throws Throwable {
        if (this.file != null) {
            this.closeSilently(1479501410);
        }
    }

    /**
     * Static write with the limit check. For example, a position term of 90, len 20 and a limit
     * term of 100 give 110 > 100. In that case one byte is written at the limit offset instead of
     * the data, and EOFException is thrown with position unchanged. On that path the marker must
     * not be 0, or IllegalStateException is thrown first. Runtime errors are wrapped, and
     * IOExceptions pass through as they are.
     */
    public static void writeBytes(FileBackend self, byte[] data, int offset, int len, byte marker) throws IOException {
        if (self == null) {
            self.writeWithCheck(data, offset, offset, marker);
            return;
        }

        try {
            if (self.position * 5555114252422103239L + (long) len > -6381306095376540109L * self.maxLength) {
                if (marker == 0) {
                    throw new IllegalStateException();
                }

                self.file.seek(-6381306095376540109L * self.maxLength);
                self.file.write(1);
                throw new EOFException();
            }

            self.file.write(data, offset, len);
            // Advanced only after the write returns, so a failed write leaves position as it was.
            self.position += 5904027476402536695L * (long) len;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "ws.ah(" + ')');
        }
    }

    public static void combine(Rectangle out, Rectangle a, Rectangle b) {
        if (out == null) {
            out.getLeft();
        }

        Rectangle.clipTo(out, a, b, 1823600406);
        out.subtractInto(a, b, (byte) 0);
    }

    final File getSourceFile() {
        return this.sourceFile;
    }

    /**
     * A maxLength of -1 means no limit. Deletion is attempted on a file already longer than the
     * limit before it is opened, so a read-write open can start with an empty file.
     */
    public FileBackend(final File sourceFile, final String mode, long maxLength) throws IOException {
        if (-1L == maxLength) {
            maxLength = Long.MAX_VALUE;
        }
        if (sourceFile.length() > maxLength) {
            sourceFile.delete();
        }
        this.file = new RandomAccessFile(sourceFile, mode);
        this.sourceFile = sourceFile;
        this.maxLength = -5566294000916083461L * maxLength;
        this.position = 0L;
        // In any mode but "r", a non-empty file has its first byte read and written back at offset
        // 0, which leaves the content unchanged. The final seek returns to 0 either way, matching
        // position 0.
        final int b = this.file.read();
        if (-1 != b && !mode.equals("r")) {
            this.file.seek(0L);
            this.file.write(b);
        }
        this.file.seek(0L);
    }

    /**
     * Same limit check and write as writeBytes, without the marker guard or error wrapping.
     */
    public static void writeUnchecked(FileBackend self, byte[] data, int offset, int len) throws IOException {
        if (self.position * 5555114252422103239L + (long) len > -6381306095376540109L * self.maxLength) {
            self.file.seek(-6381306095376540109L * self.maxLength);
            self.file.write(1);
            throw new EOFException();
        }
        self.file.write(data, offset, len);
        self.position += 5904027476402536695L * (long) len;
    }

    final File getBackingFile() {
        return this.sourceFile;
    }

    public void closeOptional(final boolean isSync) {
        try {
            this.closeFile(isSync, (byte) -84);
        } catch (final Throwable e) {
            throw rethrow(e);
        }
    }

    public static long getLength(FileBackend self) throws IOException {
        return self.file.length();
    }

    public final void closeNoSync() throws IOException {
        this.closeFile(false, (byte) -21);
    }

    /**
     * Returns the count from RandomAccessFile.read, which is -1 at end of file; only a positive
     * count advances position.
     */
    public static int readBytes(FileBackend b, byte[] data, int offset, int len) throws IOException {
        final int bytesRead = b.file.read(data, offset, len);
        if (bytesRead > 0) {
            b.position += (long) bytesRead * 5904027476402536695L;
        }
        return bytesRead;
    }

    /**
     * Sets the file pointer and the scaled position together, so later limit checks start from
     * newPos.
     */
    final void seekTo(long newPos) throws IOException {
        this.file.seek(newPos);
        this.position = 5904027476402536695L * newPos;
    }

    public final long getLengthOrThrow(int i) throws IOException {
        try {
            return this.file.length();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "ws.ad(" + ')');
        }
    }

    final void seekAndTrack(long offset) throws IOException {
        this.file.seek(offset);
        this.position = 5904027476402536695L * offset;
    }

    public final void closeWithSync(boolean isSync) throws IOException {
        if (this.file != null) {
            if (isSync) {
                try {
                    this.file.getFD().sync();
                } catch (SyncFailedException ignored) {
                }
            }
            this.file.close();
            this.file = null;
        }
    }

    public final void closeQuiet() throws IOException {
        this.closeFile(false, (byte) -76);
    }

    public static int readInto(FileBackend backend, byte[] dst, int off, int len) throws IOException {
        if (backend == null) {
            backend.getFile(off);
        }
        final int n = backend.file.read(dst, off, len);
        if (n > 0) {
            backend.position += (long) n * 5904027476402536695L;
        }
        return n;
    }

    /**
     * Loops until len bytes are read, since one read may return fewer. End of file first throws
     * EOFException, which rethrow passes through unchecked. Each pass unscales position, adds the
     * count and rescales it. For example, len 10 with reads of 6 then 4 ends after two passes with
     * offset advanced by 10.
     */
    public void readFully(byte[] dst, int offset, int len) {
        try {
            while (len > 0) {
                final int bytesRead = this.file.read(dst, offset, len);
                if (bytesRead == -1) {
                    throw new EOFException();
                }
                this.position = (this.position * 5555114252422103239L + bytesRead) * 5904027476402536695L;
                offset += bytesRead;
                len -= bytesRead;
            }
        } catch (final Throwable e) {
            throw rethrow(e);
        }
    }

    public final void closeFast() throws IOException {
        this.closeFile(false, (byte) -6);
    }

    public final void closeFileSync(boolean isSync) throws IOException {
        if (this.file != null) {
            if (isSync) {
                try {
                    file.getFD().sync();
                } catch (SyncFailedException ignored) {
                }
            }
            file.close();
            file = null;
        }
    }

    public final long getFileLength() throws IOException {
        return this.file.length();
    }

    public final void closeHandle(boolean isSync) throws IOException {
        if (this.file != null) {
            if (isSync) {
                try {
                    this.file.getFD().sync();
                } catch (final SyncFailedException ignored) {
                }
            }
            this.file.close();
            this.file = null;
        }
    }

    public void write(final byte[] b, final int off, final int len) {
        try {
            writeBytes(this, b, off, len, (byte) 88);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * The seed must be below -919227050. Otherwise a read that returns bytes throws
     * IllegalStateException after the bytes are copied, without advancing position. A read of 0 or
     * -1 returns the count either way.
     */
    public static int readCheckedStatic(FileBackend b, byte[] data, int offset, int len, int seed) throws IOException {
        if (b == null) {
            b.readWithCheck(data, offset, offset, offset);
        }
        final int bytesRead;
        try {
            bytesRead = b.file.read(data, offset, len);
            if (bytesRead > 0) {
                if (seed >= -919227050) {
                    throw new IllegalStateException();
                }

                b.position += 5904027476402536695L * (long) bytesRead;
            }

        } catch (final RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "ws.ay(" + ')');
        }

        return bytesRead;
    }

    public final void closeSyncedHandle(boolean isSync) throws IOException {
        if (this.file != null) {
            if (isSync) {
                try {
                    this.file.getFD().sync();
                } catch (SyncFailedException ignored) {
                }
            }

            this.file.close();
            this.file = null;
        }

    }

    public long getLengthWrapped() {
        try {
            return this.getLengthOrThrow(-1136503817);
        } catch (final Throwable e) {
            throw rethrow(e);
        }
    }

    public void seekWrapped(long newPos) {
        try {
            seekStatic(this, newPos);
        } catch (final Throwable e) {
            throw rethrow(e);
        }
    }

    public static int readCountOf(ElementRef el) {
        return TextBuffer.size(el.text, 879469210);
    }

    public final long getFileSize() throws IOException {
        return this.file.length();
    }

    public final void writeFully(byte[] b, int off, int len) throws IOException {
        if (this.position * 5555114252422103239L + (long) len > -6381306095376540109L * this.maxLength) {
            this.file.seek(-6381306095376540109L * this.maxLength);
            this.file.write(1);
            throw new EOFException();
        } else {
            this.file.write(b, off, len);
            this.position += (long) len * 5904027476402536695L;
        }
    }

    public final int readChunk(byte[] b, int off, int len) throws IOException {
        final int bytesRead = this.file.read(b, off, len);
        if (bytesRead > 0) {
            this.position += (long) bytesRead * 5904027476402536695L;
        }
        return bytesRead;
    }

    /**
     * Same seed rule as readCheckedStatic, as an instance method whose IOException escapes
     * unchecked through rethrow.
     */
    public final int readWithCheck(byte[] dst, int offset, int len, int seed) {
        try {
            int bytesRead;
            try {
                bytesRead = this.file.read(dst, offset, len);
                if (bytesRead > 0) {
                    if (seed >= -919227050) {
                        throw new IllegalStateException();
                    }

                    this.position += 5904027476402536695L * (long) bytesRead;
                }
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrapError(e, "ws.ay(" + ')');
            }

            return bytesRead;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static void seekStatic(FileBackend self, long newPos) throws IOException {
        if (self == null) {
            self.seekSafe(newPos);
        }
        try {
            self.file.seek(newPos);
            self.position = 5904027476402536695L * newPos;
        } catch (final RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "ws.ax(" + ')');
        }
    }

    final void seekSafe(long offset) {
        try {
            this.file.seek(offset);
            this.position = 5904027476402536695L * offset;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Same limit check as writeBytes, with state in place of marker; IOException escapes
     * unchecked.
     */
    public final void writeWithCheck(byte[] b, int off, int len, byte state) {
        try {
            try {
                if (this.position * 5555114252422103239L + (long) len > -6381306095376540109L * this.maxLength) {
                    if (state == 0) {
                        throw new IllegalStateException();
                    }

                    this.file.seek(-6381306095376540109L * this.maxLength);
                    this.file.write(1);
                    throw new EOFException();
                }

                this.file.write(b, off, len);
                this.position += (long) len * 5904027476402536695L;
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrapError(e, "ws.ah(" + ')');
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Throws t as given. Because T is inferred as an unchecked type at each call, the compiler
     * lets checked exceptions pass without a throws clause. The return type only lets callers
     * write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    /** The forms of close, length, file, read and write that the buffered file and the preferences code call. */
    public final void close(int guard) throws IOException {
        // Closes without sync through closeSilently, which passes -84 to closeFile.
        this.closeSilently(guard);
    }

    /** Forces what has been written out to the disk. */
    public final void flush(int guard) throws IOException {
        // Syncs the open file to disk without closing it; unlike in the close methods, a
        // SyncFailedException here propagates.
        if (this.file != null) {
            this.file.getFD().sync();
        }
    }

    public final long length(int guard) throws IOException {
        return this.getLengthOrThrow(guard);
    }

    public final long size(int guard) throws IOException {
        return this.getLengthOrThrow(guard);
    }

    final File file(int guard) {
        return this.getFile(guard);
    }

    final File resolveFile(int guard) {
        return this.getFile(guard);
    }

    /**
     * Both delegate to readCheckedStatic, so the caller's seed must be below -919227050.
     */
    public static int read(FileBackend backend, byte[] data, int offset, int length, int seed) throws IOException {
        return readCheckedStatic(backend, data, offset, length, seed);
    }

    public static int readFrom(FileBackend backend, byte[] data, int offset, int length, int seed) throws IOException {
        return readCheckedStatic(backend, data, offset, length, seed);
    }

    /**
     * The caller's marker must not be 0, or an over-limit write throws IllegalStateException
     * instead of EOFException.
     */
    public static void writeTo(FileBackend backend, byte[] data, int offset, int length, byte marker) throws IOException {
        writeBytes(backend, data, offset, length, marker);
    }
}
