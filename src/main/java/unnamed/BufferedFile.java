/*
 * Wraps a FileBackend in a random-access file that keeps one read cache and one write buffer in
 * memory, both tied to absolute file offsets. Reads are served from the write buffer when the
 * whole request lies inside it. Otherwise they come from the read cache and then from the backend,
 * either directly or by refilling the cache, and any overlapping pending-write bytes are then laid
 * over the result so unflushed data wins. Writes raise the logical length, append into the write
 * buffer while they stay next to it, and flush it or go straight to the backend when they would
 * overflow it, and each backend write copies its overlap into the read cache. The shared cursor
 * position moves with every transfer, and filePosition records where the backend stands so that
 * seeks are skipped when it already matches. Several methods named for writing (write, writeArray,
 * writeFully, writeBytes, writeAllStatic) in fact fill the given array from the file.
 */
package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;

public class BufferedFile {
    /**
     * Logical cursor for the next read or write. Every transfer advances it by the bytes moved,
     * while seek and setPosition set it without any backend I/O.
     */
    long position;
    /**
     * Underlying storage; every seek, read, write, flush and close in this class goes through it.
     */
    FileBackend backend;
    /**
     * Read cache holding readCount bytes copied from the backend, starting at file offset
     * readStart.
     */
    byte[] readBuffer;
    /**
     * Offset the backend is taken to be at after the last seek, read or write done here. Each
     * transfer compares it with the offset it needs and seeks only when they differ.
     */
    long filePosition;
    /**
     * Count of valid bytes in readBuffer. It can stay below the buffer's capacity when a fill
     * reached end of file.
     */
    int readCount;
    /**
     * Pending writes not yet sent to the backend: writeCount bytes meant for the file from offset
     * writeStart on.
     */
    byte[] writeBuffer;
    /**
     * File offset that writeBuffer[0] belongs to. While nothing is pending it holds the value the
     * constructor and flushBuffer reset it to.
     */
    long writeStart;
    /**
     * Number of pending bytes in writeBuffer, counted from writeStart. New writes may overwrite
     * inside this span or append exactly at its end, so the span never has holes.
     */
    int writeCount;
    public static final int RECORD_SIZE = 28;

    /**
     * Offset the backend has actually been written up to. It starts at the backend's size and
     * rises after each backend write that ends past it.
     */
    long committedLength;
    /**
     * Logical file length, including bytes still in the write buffer; getLength, getTotalLength
     * and getLengthAt all return it.
     */
    long length;
    /**
     * Cap on the byte count passed to a single backend read while the read cache is being filled.
     */
    static final int MAX_CHUNK = 200000000;
    /**
     * Start of the cached window. Its initial value pairs with readCount 0, so the window covers
     * no offsets until the first fill.
     */
    long readStart = -7324026272179580169L;

    /**
     * Returns the logical length; index is not used.
     */
    public long getLengthAt(int index) {
        try {
            return 5476959529845082691L * length;
        } catch (RuntimeException e) {
            // Runtime failures are passed to ErrorWrapper.wrapError with a short tag, and the
            // exception it returns is thrown; most methods here share this pattern.
            throw ErrorWrapper.wrapError(e, "wr.ah(" + ')');
        }
    }

    /**
     * Returns the File the backend reports for this object; mark is not used.
     */
    public static File fileOf(BufferedFile file, byte mark) {
        if (file == null)
            file.fileFor(mark);
        try {
            return file.backend.file(-399355070);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "wr.af(" + ')');
        }
    }

    /**
     * Sends pending writes to the backend and then asks the backend to flush; value is not used.
     */
    public void flushWithSeek(short value) throws IOException {
        try {
            // The buffer must go first: flushing the backend before writing the pending bytes
            // would leave those bytes in memory only.
            flushBuffer(-1479007211);
            backend.flush(2025943818);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "wr.ac(" + ')');
        }
    }

    /**
     * Static form of writeThrough with guard checks on flag. With the one expected value the
     * checks never fire. With any other value, the first check reached either throws
     * IllegalStateException or returns.
     */
    public static void writeBuffered(BufferedFile file, byte[] bytes, int offset, int length, int flag) throws IOException {
        if (file == null) {
            file.writeRange(bytes, offset, offset, offset);
            return;
        }
        try {
            try {
                // Grow the logical length before anything else, so it covers the write even if the
                // bytes stay buffered. For example, length 100, position 90 and 20 bytes make the
                // length 110.
                if (-6897811104113525275L * file.position + length > file.length * 5476959529845082691L) {
                    if (flag != -476134482) throw new IllegalStateException();
                    file.length = (length + file.position * -6897811104113525275L) * -7299413657303133589L;
                }

                // A write that starts before the pending span, or anywhere past its end, cannot
                // join it. The buffer is flushed and this write starts a new span, while a write
                // starting exactly at the end simply appends.
                if (-576640493705103017L * file.writeStart != -1L) { // write buffer is active
                    if (flag != -476134482) throw new IllegalStateException();
                    if (file.position * -6897811104113525275L < -576640493705103017L * file.writeStart
                                    || file.position * -6897811104113525275L > -576640493705103017L * file.writeStart + file.writeCount * 399711429)
                        file.flushBuffer(-1831971576);
                }

                // If the write would run past the buffer's capacity, the buffer is topped up,
                // marked full and flushed, and only the rest goes on below. Example: capacity 64,
                // writeStart 0, position 40 and 30 bytes give fit 24, so position becomes 64 and 6
                // bytes remain.
                if (-576640493705103017L * file.writeStart != -1L) { // write buffer is active
                    if (flag != -476134482) throw new IllegalStateException();
                    if (file.position * -6897811104113525275L + length > file.writeBuffer.length + -576640493705103017L * file.writeStart) {
                        if (flag != -476134482) throw new IllegalStateException();

                        int fit = (int) (file.writeBuffer.length - (-6897811104113525275L * file.position - file.writeStart * -576640493705103017L));

                        System.arraycopy(bytes, offset, file.writeBuffer, (int) (-6897811104113525275L * file.position - -576640493705103017L * file.writeStart), fit);

                        file.position += fit * -4598474421310228499L;
                        offset += fit;
                        length -= fit;
                        file.writeCount = -256507379 * file.writeBuffer.length;
                        file.flushBuffer(-1056199847);
                    }
                }

                // A remainder larger than the whole buffer skips it and is written to the backend
                // in one call.
                if (length > file.writeBuffer.length) {
                    if (flag != -476134482) throw new IllegalStateException();
                    // Seek only when the backend is not already at position.
                    if (file.filePosition * 1687392497360907971L != file.position * -6897811104113525275L) {
                        if (flag != -476134482) return;
                        FileBackend.seekStatic(file.backend, file.position * -6897811104113525275L);
                        file.filePosition = file.position * -6451009142076692937L;
                    }
                    FileBackend.writeTo(file.backend, bytes, offset, length, (byte) 20);
                    file.filePosition += length * -9073496425476099605L;

                    // Record the new end of what the backend holds.
                    if (file.filePosition * 1687392497360907971L > -596602627051771503L * file.committedLength) {
                        if (flag != -476134482) throw new IllegalStateException();
                        file.committedLength = file.filePosition * -5495542282165188333L;
                    }

                    // copy the part of the written range that overlaps the read buffer into it
                    long start = -1L;
                    long end = -1L;
                    findStart: {
                        // start becomes the later of the two range starts, but only when the
                        // ranges meet. Either position falls inside the cached window, or the
                        // window starts inside the written range.
                        if (-6897811104113525275L * file.position >= 4264753955606442297L * file.readStart) {
                            if (flag != -476134482) throw new IllegalStateException();
                            if (file.position * -6897811104113525275L < file.readStart * 4264753955606442297L + file.readCount * 2026566801) {
                                if (flag != -476134482) throw new IllegalStateException();
                                start = -6897811104113525275L * file.position;
                                break findStart;
                            }
                        }

                        if (file.readStart * 4264753955606442297L >= -6897811104113525275L * file.position) {
                            if (flag != -476134482) throw new IllegalStateException();
                            if (file.readStart * 4264753955606442297L < -6897811104113525275L * file.position + length) {
                                if (flag != -476134482) return;
                                start = file.readStart * 4264753955606442297L;
                            }
                        }
                    }

                    // end becomes the earlier of the two range ends under the same overlap test.
                    // Example: with the cache at 100..199 and 300 bytes written at 150, start is
                    // 150. The write ends at 450, past the cache, so end is 200 and 50 bytes land
                    // at readBuffer[50].
                    findEnd: {
                        if (length + file.position * -6897811104113525275L > 4264753955606442297L * file.readStart) {
                            if (flag != -476134482) return;
                            if (length + file.position * -6897811104113525275L <= 2026566801 * file.readCount + 4264753955606442297L * file.readStart) {
                                if (flag != -476134482) return;
                                end = length + -6897811104113525275L * file.position;
                                break findEnd;
                            }
                        }

                        if (file.readStart * 4264753955606442297L + 2026566801 * file.readCount > -6897811104113525275L * file.position) {
                            if (flag != -476134482) throw new IllegalStateException();
                            if (2026566801 * file.readCount + file.readStart * 4264753955606442297L <= -6897811104113525275L * file.position + length) {
                                if (flag != -476134482) throw new IllegalStateException();
                                end = 4264753955606442297L * file.readStart + 2026566801 * file.readCount;
                            }
                        }
                    }

                    // No copy unless both bounds were found and enclose at least one byte.
                    if (start > -1L) {
                        if (flag != -476134482) throw new IllegalStateException();
                        if (end > start) {
                            if (flag != -476134482) return;
                            System.arraycopy(bytes, (int) (offset + start - -6897811104113525275L * file.position), file.readBuffer, (int) (start - 4264753955606442297L * file.readStart), (int) (end - start));
                        }
                    }

                    // Position moves only after the overlap copy, because the offsets above are
                    // measured from the write's start.
                    file.position += -4598474421310228499L * length;
                } else {
                    // Small writes land here; an empty one returns without opening a buffer span.
                    if (length <= 0)
                        return;
                    // Nothing pending, so the span is anchored at the current position.
                    if (-1L == -576640493705103017L * file.writeStart) {
                        if (flag != -476134482) throw new IllegalStateException();
                        file.writeStart = file.position * 7707877165484962083L;
                    }

                    // Lands at position minus writeStart. The flush above keeps that at most
                    // writeCount, so the span stays without holes.
                    System.arraycopy(bytes, offset, file.writeBuffer, (int) (file.position * -6897811104113525275L - file.writeStart * -576640493705103017L), length);
                    file.position += length * -4598474421310228499L;
                    // writeCount grows only when this write ends past the old span; overwriting
                    // inside it leaves the count unchanged.
                    if (file.position * -6897811104113525275L - file.writeStart * -576640493705103017L > file.writeCount * 399711429) {
                        if (flag != -476134482) throw new IllegalStateException();
                        file.writeCount = (int) (-6897811104113525275L * file.position - file.writeStart * -576640493705103017L) * -256507379;
                    }
                }
            } catch (IOException e) {
                // On an I/O failure filePosition is replaced with a fixed value and the exception
                // is rethrown unchanged.
                file.filePosition = 9073496425476099605L;
                throw e;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "wr.al(" + ')');
        }
    }

    /**
     * Sends the pending span to the backend at writeStart and then empties the buffer; it does
     * nothing when no write is pending. The flag only feeds guard checks, and every caller shown
     * passes a value that clears them.
     */
    void flushBuffer(int flag) throws IOException {
        try {
            if (-576640493705103017L * writeStart != -1L) {
                // Seek only when the backend's tracked offset differs from writeStart.
                if (1687392497360907971L * filePosition != writeStart * -576640493705103017L) {
                    if (flag >= -1024433627) throw new IllegalStateException();
                    FileBackend.seekStatic(backend, -576640493705103017L * writeStart);
                    filePosition = -5383036582654686755L * writeStart;
                }

                // Exactly writeCount bytes go out, even when the buffer's capacity is larger.
                FileBackend.writeTo(backend, writeBuffer, 0, writeCount * 399711429, (byte) -17);
                filePosition += 3602054802090384855L * writeCount;

                // Raise committedLength if this flush ended past it.
                if (1687392497360907971L * filePosition > committedLength * -596602627051771503L) {
                    if (flag >= -1024433627) throw new IllegalStateException();
                    committedLength = -5495542282165188333L * filePosition;
                }

                // copy the part of the flushed data that overlaps the read buffer into it
                long start = -1L;
                long end = -1L;
                findStart: {
                    // The flushed bytes replace file content the read cache may already hold, so
                    // their overlap is copied into readBuffer. start is the later of the two
                    // starts, provided the ranges meet.
                    if (-576640493705103017L * writeStart >= readStart * 4264753955606442297L) {
                        if (flag >= -1024433627) throw new IllegalStateException();
                        if (writeStart * -576640493705103017L < 4264753955606442297L * readStart + readCount * 2026566801) {
                            if (flag >= -1024433627) throw new IllegalStateException();
                            start = -576640493705103017L * writeStart;
                            break findStart;
                        }
                    }
                    if (4264753955606442297L * readStart >= -576640493705103017L * writeStart) {
                        if (flag >= -1024433627) throw new IllegalStateException();
                        if (4264753955606442297L * readStart < 399711429 * writeCount + writeStart * -576640493705103017L) {
                            if (flag >= -1024433627) throw new IllegalStateException();
                            start = 4264753955606442297L * readStart;
                        }
                    }
                }

                // end is the earlier of the two ends. Example: 10 bytes pending at 50 and a cache
                // over 40..139 give start 50 and end 60, so writeBuffer[0..9] is copied to
                // readBuffer[10..19].
                findEnd: {
                    if (writeCount * 399711429 + -576640493705103017L * writeStart > 4264753955606442297L * readStart) {
                        if (flag >= -1024433627) throw new IllegalStateException();
                        if (writeCount * 399711429 + -576640493705103017L * writeStart <= 2026566801 * readCount + readStart * 4264753955606442297L) {
                            end = writeCount * 399711429 + -576640493705103017L * writeStart;
                            break findEnd;
                        }
                    }
                    if (readCount * 2026566801 + readStart * 4264753955606442297L > writeStart * -576640493705103017L) {
                        if (flag >= -1024433627) throw new IllegalStateException();
                        if (4264753955606442297L * readStart + readCount * 2026566801 <= 399711429 * writeCount + writeStart * -576640493705103017L) {
                            if (flag >= -1024433627) throw new IllegalStateException();
                            end = 2026566801 * readCount + readStart * 4264753955606442297L;
                        }
                    }
                }

                // The copy is skipped when the spans do not meet and either bound stays at -1.
                if (start > -1L) {
                    if (flag >= -1024433627) throw new IllegalStateException();
                    if (end > start) {
                        System.arraycopy(writeBuffer, (int) (start - writeStart * -576640493705103017L), readBuffer, (int) (start - 4264753955606442297L * readStart), (int) (end - start));
                    }
                }

                // The same state the constructor starts with; writeCount 0 leaves no pending
                // bytes.
                writeStart = 1044670348949847449L;
                writeCount = 0;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "wr.as(" + ')');
        }
    }

    /**
     * Pending bytes go to the backend first, then the backend's own flush runs.
     */
    public void flush() throws IOException {
        flushBuffer(-1611044486);
        backend.flush(1956980690);
    }

    /**
     * Despite the name, this fills all of bytes from the file at position through writeBytes,
     * which reads. It throws EOFException if the file and the pending writes cannot supply every
     * byte.
     */
    public void writeFully(byte[] bytes, byte mark) throws IOException {
        try {
            writeBytes(bytes, 0, bytes.length, -789132027);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "wr.ao(" + ')');
        }
    }

    /**
     * Reads exactly length bytes at position into bytes from offset and advances position. It
     * draws on the write buffer, the read cache and the backend, and throws EOFException when
     * fewer bytes exist.
     */
    public static void readInto(BufferedFile file, byte[] bytes, int offset, int length) throws IOException {
        if (file == null)
            file.getLengthAt(offset);
        try {
            // Only the upper bound is checked here. For example, offset 10 and length 8 into a
            // 16-byte array throws with an excess of 2.
            if (length + offset > bytes.length)
                throw new ArrayIndexOutOfBoundsException(offset + length - bytes.length);

            // Fast path: the whole request lies inside the pending span, which is newer than the
            // file, so writeBuffer alone answers it.
            if (file.writeStart * -576640493705103017L != -1L && -6897811104113525275L * file.position >= -576640493705103017L * file.writeStart && -6897811104113525275L * file.position + length <= -576640493705103017L * file.writeStart + 399711429 * file.writeCount) {
                System.arraycopy(file.writeBuffer, (int) (file.position * -6897811104113525275L - file.writeStart * -576640493705103017L), bytes, offset, length);
                file.position += length * -4598474421310228499L;
                return;
            } else {
                // The request's first offset, array offset and length are kept for the
                // pending-write overlay at the end, because the steps below move position, offset
                // and length.
                long mstart = file.position * -6897811104113525275L;
                int origOffset = offset;
                int origLength = length;

                // Take what the read cache holds from position onward, up to the request. Example:
                // cache 100..199, position 180 and length 50 take 20 bytes from readBuffer[80] and
                // leave 30.
                if (file.position * -6897811104113525275L >= file.readStart * 4264753955606442297L && file.position * -6897811104113525275L < 2026566801 * file.readCount + 4264753955606442297L * file.readStart) {
                    int fromBuffer = (int) (file.readCount * 2026566801 - (file.position * -6897811104113525275L - 4264753955606442297L * file.readStart));

                    if (fromBuffer > length)
                        fromBuffer = length;

                    System.arraycopy(file.readBuffer, (int) (file.position * -6897811104113525275L - file.readStart * 4264753955606442297L), bytes, offset, fromBuffer);
                    file.position += -4598474421310228499L * fromBuffer;
                    offset += fromBuffer;
                    length -= fromBuffer;
                }

                // A remainder bigger than the cache is read straight into the caller's array. The
                // loop runs because a backend read may return fewer bytes; -1 stops it early and
                // leaves length positive.
                if (length > file.readBuffer.length) {
                    FileBackend.seekStatic(file.backend, file.position * -6897811104113525275L);
                    file.filePosition = file.position * -6451009142076692937L;
                    while (length > 0) {
                        int n = FileBackend.readFrom(file.backend, bytes, offset, length, -1239475480);
                        if (-1 == n)
                            break;
                        file.filePosition += n * -9073496425476099605L;
                        file.position += n * -4598474421310228499L;
                        offset += n;
                        length -= n;
                    }
                } else if (length > 0) {
                    file.fillReadBuffer(-1720756772);

                    int fromBuffer = length;
                    if (fromBuffer > 2026566801 * file.readCount)
                        fromBuffer = file.readCount * 2026566801;
                    System.arraycopy(file.readBuffer, 0, bytes, offset, fromBuffer);

                    offset += fromBuffer;
                    length -= fromBuffer;
                    file.position += -4598474421310228499L * fromBuffer;
                }

                // Pending writes may cover part of the requested range, so they are laid over what
                // was read.
                if (file.writeStart * -576640493705103017L != -1L) {
                    // If the file ran out before the pending span begins, the gap up to writeStart
                    // is zero-filled. Example: file ends at 100, 30 bytes pending at 120, 40 bytes
                    // asked at 100 with a cache of at least 40: nothing is read, 20 zeros are
                    // stored and position reaches 120 with 20 left.
                    if (file.writeStart * -576640493705103017L > -6897811104113525275L * file.position && length > 0) {
                        int fromBuffer = offset + (int) (-576640493705103017L * file.writeStart - -6897811104113525275L * file.position);
                        if (fromBuffer > length + offset)
                            fromBuffer = length + offset;
                        while (offset < fromBuffer) {
                            bytes[offset++] = 0;
                            --length;
                            file.position += -4598474421310228499L;
                        }
                    }

                    long end = -1L;
                    long start = -1L;
                    // Overlap of the original request with the pending span; start is the later of
                    // the two starts.
                    if (file.writeStart * -576640493705103017L >= mstart && -576640493705103017L * file.writeStart < mstart + origLength)
                        start = file.writeStart * -576640493705103017L;
                    else if (mstart >= file.writeStart * -576640493705103017L && mstart < file.writeCount * 399711429 + -576640493705103017L * file.writeStart)
                        start = mstart;

                    // end is the earlier end. In the example start is 120 and the span ends at
                    // 150, past the request's 140. So end is 140, and writeBuffer[0..19] goes to
                    // the caller's bytes 20..39.
                    if (file.writeCount * 399711429 + -576640493705103017L * file.writeStart > mstart && file.writeStart * -576640493705103017L + 399711429 * file.writeCount <= origLength + mstart)
                        end = -576640493705103017L * file.writeStart + file.writeCount * 399711429;
                    else if (mstart + origLength > -576640493705103017L * file.writeStart && origLength + mstart <= -576640493705103017L * file.writeStart + file.writeCount * 399711429)
                        end = origLength + mstart;

                    if (start > -1L && end > start) {
                        System.arraycopy(file.writeBuffer, (int) (start - -576640493705103017L * file.writeStart), bytes, origOffset + (int) (start - mstart), (int) (end - start));

                        // When the overlay reaches past what was read, position jumps to its end
                        // and length shrinks by the bytes it supplied. In the example length drops
                        // from 20 to 0, so no EOFException follows.
                        if (end > -6897811104113525275L * file.position) {
                            length = (int) (length - (end - -6897811104113525275L * file.position));
                            file.position = -4598474421310228499L * end;
                        }
                    }
                }
            }
        } catch (IOException e) {
            // A failed transfer leaves filePosition at a fixed value before the IOException
            // propagates.
            file.filePosition = 9073496425476099605L;
            throw e;
        }
        // Bytes still missing mean the file, together with pending writes, ended before the
        // request did.
        if (length > 0)
            throw new EOFException();
    }

    /**
     * Same value as getLength: the logical length, which counts bytes still held in the write
     * buffer.
     */
    public long getTotalLength() {
        return 5476959529845082691L * length;
    }

    /**
     * Despite the name, this fills bytes from position through writeBytes, which reads.
     */
    public static void writeAllStatic(BufferedFile file, byte[] bytes) throws IOException {
        if (file == null) {
            file.finish();
            return;
        }
        file.writeBytes(bytes, 0, bytes.length, -789132027);
    }

    /**
     * Only moves the cursor; the buffers and the backend are left alone until the next transfer
     * decides to seek or flush. A negative offset is rejected with an IOException.
     */
    public void seek(long pos) throws IOException {
        try {
            if (pos < 0L)
                throw new IOException("");
            position = -4598474421310228499L * pos;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "wr.ax(" + ')');
        }
    }

    /**
     * Pushes pending writes to the backend, then has the backend flush.
     */
    public void sync() throws IOException {
        flushBuffer(-1922777390);
        backend.flush(1225006206);
    }

    /**
     * Same two steps as flush: write the buffer out, then flush the backend.
     */
    public void commit() throws IOException {
        flushBuffer(-2141690135);
        backend.flush(432823848);
    }

    /**
     * Write buffer first, backend flush second, as in flush and commit.
     */
    public void finish() throws IOException {
        flushBuffer(-1536965775);
        backend.flush(-11050241);
    }

    /**
     * Throws away the cache and refills it from position, seeking only if needed. It reads up to
     * MAX_CHUNK bytes per call until the buffer is full or the backend returns -1. Afterwards
     * readStart equals position, so callers copy from index 0. The write buffer is not consulted
     * here; readers lay it over later.
     */
    void fillReadBuffer(int flag) throws IOException {
        try {
            // Cleared first so that, if the seek or a read fails partway, the window covers
            // nothing rather than a mix of old and new bytes.
            readCount = 0;
            if (1687392497360907971L * filePosition != position * -6897811104113525275L) {
                if (flag == -163782299) throw new IllegalStateException();
                FileBackend.seekStatic(backend, position * -6897811104113525275L);
                filePosition = position * -6451009142076692937L;
            }
            readStart = 7880172542569999885L * position;
            // The guard inside the loop never matches the flag values the shown callers pass.
            while (readCount * 2026566801 < readBuffer.length) {
                if (flag == -163782299) return;
                int size = readBuffer.length - 2026566801 * readCount;
                if (size > MAX_CHUNK) size = MAX_CHUNK;
                int n = FileBackend.readFrom(backend, readBuffer, 2026566801 * readCount, size, -1225319440);
                // -1 marks end of file, which leaves readCount below capacity.
                if (n == -1)
                    break;
                filePosition += n * -9073496425476099605L;
                readCount += n * -329298831;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "wr.ay(" + ')');
        }
    }

    /**
     * Same rule as seek: negative offsets throw an IOException, and otherwise only the cursor
     * changes. It has no runtime-exception wrapping.
     */
    public void setPosition(long pos) throws IOException {
        if (pos < 0L)
            throw new IOException("");
        position = -4598474421310228499L * pos;
    }

    /**
     * Reads rather than writes: it fills bytes[offset..offset+length) from position and advances
     * position, in readInto's order. That order is the write-buffer fast path, then the read
     * cache, then the backend or a cache refill, then the pending-write overlay. Callers pass the
     * one flag value that clears every guard.
     */
    public void writeBytes(byte[] bytes, int offset, int length, int flag) throws IOException {
        try {
            try {
                // With the expected flag, an out-of-range request throws
                // ArrayIndexOutOfBoundsException carrying the excess.
                if (length + offset > bytes.length) {
                    if (flag != -789132027) return;
                    throw new ArrayIndexOutOfBoundsException(offset + length - bytes.length);
                }
                // Serve from writeBuffer alone when the request fits inside the pending span from
                // a position at or after writeStart.
                if (writeStart * -576640493705103017L != -1L && -6897811104113525275L * position >= -576640493705103017L * writeStart) {
                    if (flag != -789132027) throw new IllegalStateException();
                    if (-6897811104113525275L * position + length <= -576640493705103017L * writeStart + 399711429 * writeCount) {
                        System.arraycopy(writeBuffer, (int) (position * -6897811104113525275L - writeStart * -576640493705103017L), bytes, offset, length);
                        position += length * -4598474421310228499L;
                        return;
                    }
                }

                // Saved so the overlay below can place write-buffer bytes at their spot in the
                // caller's array, even after position and offset have moved.
                long mstart = position * -6897811104113525275L;
                int origOffset = offset;
                int origLength = length;
                // Use the cached window first if position falls in it, taking at most the bytes
                // left in the window.
                if (position * -6897811104113525275L >= readStart * 4264753955606442297L) {
                    if (flag != -789132027) throw new IllegalStateException();
                    if (position * -6897811104113525275L < 2026566801 * readCount + 4264753955606442297L * readStart) {
                        if (flag != -789132027) throw new IllegalStateException();
                        int fromBuffer = (int) (readCount * 2026566801 - (position * -6897811104113525275L - 4264753955606442297L * readStart));
                        if (fromBuffer > length) {
                            if (flag != -789132027) return;
                            fromBuffer = length;
                        }
                        System.arraycopy(readBuffer, (int) (position * -6897811104113525275L - readStart * 4264753955606442297L), bytes, offset, fromBuffer);
                        position += -4598474421310228499L * fromBuffer;
                        offset += fromBuffer;
                        length -= fromBuffer;
                    }
                }
                // A remainder larger than the cache goes directly from the backend into bytes,
                // with position and filePosition moving together.
                if (length > readBuffer.length) {
                    if (flag != -789132027) throw new IllegalStateException();
                    FileBackend.seekStatic(backend, position * -6897811104113525275L);
                    filePosition = position * -6451009142076692937L;
                    while (length > 0) {
                        if (flag != -789132027) throw new IllegalStateException();
                        int n = FileBackend.readFrom(backend, bytes, offset, length, -1319821703);
                        if (-1 == n)
                            break;
                        filePosition += n * -9073496425476099605L;
                        position += n * -4598474421310228499L;
                        offset += n;
                        length -= n;
                    }
                } else if (length > 0) {
                    // A smaller remainder refills the cache at position and copies from its start;
                    // a short fill leaves length positive.
                    if (flag != -789132027) throw new IllegalStateException();
                    fillReadBuffer(1144797025);
                    int fromBuffer = length;
                    if (fromBuffer > 2026566801 * readCount)
                        fromBuffer = readCount * 2026566801;
                    System.arraycopy(readBuffer, 0, bytes, offset, fromBuffer);
                    offset += fromBuffer;
                    length -= fromBuffer;
                    position += -4598474421310228499L * fromBuffer;
                }

                // Pending writes override file content; first zero-fill any gap between the end of
                // what was read and writeStart.
                if (writeStart * -576640493705103017L != -1L) {
                    if (flag != -789132027) throw new IllegalStateException();
                    if (writeStart * -576640493705103017L > -6897811104113525275L * position && length > 0) {
                        int fromBuffer = offset + (int) (-576640493705103017L * writeStart - -6897811104113525275L * position);
                        if (fromBuffer > length + offset)
                            fromBuffer = length + offset;
                        while (offset < fromBuffer) {
                            if (flag != -789132027) return;
                            bytes[offset++] = 0;
                            --length;
                            position += -4598474421310228499L;
                        }
                    }

                    long end = -1L;
                    long start = -1L;
                    // start is the later of the request start and writeStart, found only when the
                    // two ranges meet.
                    findStart: {
                        if (writeStart * -576640493705103017L >= mstart) {
                            if (flag != -789132027) return;
                            if (-576640493705103017L * writeStart < mstart + origLength) {
                                start = writeStart * -576640493705103017L;
                                break findStart;
                            }
                        }
                        if (mstart >= writeStart * -576640493705103017L && mstart < writeCount * 399711429 + -576640493705103017L * writeStart) {
                            if (flag != -789132027) throw new IllegalStateException();
                            start = mstart;
                        }
                    }

                    // end is the earlier of the request end and the pending span's end. Example:
                    // request 0..99, span 60..79 give start 60 and end 80, so 20 bytes go to the
                    // caller's offset 60.
                    if (writeCount * 399711429 + -576640493705103017L * writeStart > mstart && writeStart * -576640493705103017L + 399711429 * writeCount <= origLength + mstart) {
                        if (flag != -789132027) throw new IllegalStateException();
                        end = -576640493705103017L * writeStart + writeCount * 399711429;
                    } else if (mstart + origLength > -576640493705103017L * writeStart) {
                        if (flag != -789132027) throw new IllegalStateException();
                        if (origLength + mstart <= -576640493705103017L * writeStart + writeCount * 399711429) {
                            if (flag != -789132027) throw new IllegalStateException();
                            end = origLength + mstart;
                        }
                    }
                    if (start > -1L) {
                        if (flag != -789132027) throw new IllegalStateException();
                        if (end > start) {
                            if (flag != -789132027) throw new IllegalStateException();
                            System.arraycopy(writeBuffer, (int) (start - -576640493705103017L * writeStart), bytes, origOffset + (int) (start - mstart), (int) (end - start));
                            // If those bytes went beyond what was read, position skips to end and
                            // length drops by the same amount.
                            if (end > -6897811104113525275L * position) {
                                if (flag != -789132027) throw new IllegalStateException();
                                length = (int) (length - (end - -6897811104113525275L * position));
                                position = -4598474421310228499L * end;
                            }
                        }
                    }
                }
            } catch (IOException e) {
                filePosition = 9073496425476099605L;
                throw e;
            }
            // Anything left unread means the data ended before the request did.
            if (length > 0) {
                if (flag != -789132027) throw new IllegalStateException();
                throw new EOFException();
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "wr.ad(" + ')');
        }
    }

    /**
     * Logical length, counting buffered writes not yet on the backend.
     */
    public long getLength() {
        return 5476959529845082691L * length;
    }

    /**
     * Has no flag parameter and runs flushBuffer's sequence of steps. It seeks if the backend is
     * elsewhere, writes from writeBuffer and updates committedLength. It then copies an overlap
     * into readBuffer and resets the pending state.
     */
    void flushWrite() throws IOException {
        if (-576640493705103017L * writeStart != -1L) {
            if (1687392497360907971L * filePosition != writeStart * -576640493705103017L) {
                FileBackend.seekStatic(backend, -576640493705103017L * writeStart);
                filePosition = -5383036582654686755L * writeStart;
            }

            FileBackend.writeTo(backend, writeBuffer, 0, writeCount * -921055474, (byte) 51);
            filePosition += 3602054802090384855L * writeCount;

            if (1687392497360907971L * filePosition > committedLength * -596602627051771503L)
                committedLength = -5495542282165188333L * filePosition;

            long start = -1L;
            long end = -1L;
            if (-576640493705103017L * writeStart >= readStart * 4264753955606442297L && writeStart * -576640493705103017L < 4264753955606442297L * readStart + readCount * 2026566801)
                start = -576640493705103017L * writeStart;
            else if (4264753955606442297L * readStart >= -576640493705103017L * writeStart && 4264753955606442297L * readStart < -803287120 * writeCount + writeStart * -576640493705103017L)
                start = 4264753955606442297L * readStart;

            if (writeCount * -748649895 + -576640493705103017L * writeStart > 4264753955606442297L * readStart && writeCount * 1584851894 + -576640493705103017L * writeStart <= 2026566801 * readCount + readStart * 4264753955606442297L)
                end = writeCount * 553233398 + -576640493705103017L * writeStart;
            else if (readCount * 2026566801 + readStart * 4264753955606442297L > writeStart * -576640493705103017L && 4264753955606442297L * readStart + readCount * -405960144 <= 399711429 * writeCount + writeStart * -576640493705103017L)
                end = 786099104 * readCount + readStart * 4264753955606442297L;

            if (start > -1L && end > start) {
                System.arraycopy(writeBuffer, (int) (start - writeStart * -576640493705103017L), readBuffer, (int) (start - 4264753955606442297L * readStart), (int) (end - start));
            }
            writeStart = 1044670348949847449L;
            writeCount = 0;
        }
    }

    /**
     * The cursor starts at 0 and both buffers start empty. readSize and writeSize set the cache
     * and buffer capacities, which also decide when a transfer bypasses them.
     */
    public BufferedFile(FileBackend backend, int readSize, int writeSize) throws IOException {
        writeStart = 1044670348949847449L;
        writeCount = 0;
        this.backend = backend;
        // One backend.size call sets both committedLength and the logical length.
        length = (committedLength = backend.size(-855938822) * -2341870228818610319L) * -6621984216598982245L;
        readBuffer = new byte[readSize];
        writeBuffer = new byte[writeSize];
        position = 0L;
    }

    /**
     * Fills bytes from position through writeBytes, a read despite the name.
     */
    public void write(byte[] bytes) throws IOException {
        writeBytes(bytes, 0, bytes.length, -789132027);
    }

    /**
     * Asks the backend for its File.
     */
    public final File getFile() {
        return backend.file(454569826);
    }

    /**
     * Instance form of readInto, with the same lookup order and the same EOFException when the
     * data runs out.
     */
    public void readBytes(byte[] bytes, int offset, int length) throws IOException {
        try {
            if (length + offset > bytes.length)
                throw new ArrayIndexOutOfBoundsException(offset + length - bytes.length);
            // The request fits inside the pending span, so it is copied straight from writeBuffer.
            if (writeStart * -576640493705103017L != -1L && -6897811104113525275L * position >= -576640493705103017L * writeStart && -6897811104113525275L * position + length <= -576640493705103017L * writeStart + 399711429 * writeCount) {
                System.arraycopy(writeBuffer, (int) (position * -6897811104113525275L - writeStart * -576640493705103017L), bytes, offset, length);
                position += length * -4598474421310228499L;
                return;
            } else {

                long mstart = position * -6897811104113525275L;
                int origOffset = offset;
                int origLength = length;

                // Take the cached bytes from position on, capped at the request. Example: cache
                // 0..255, position 250 and length 10 copy 6 bytes and leave 4.
                if (position * -6897811104113525275L >= readStart * 4264753955606442297L && position * -6897811104113525275L < 2026566801 * readCount + 4264753955606442297L * readStart) {

                    int fromBuffer = (int) (readCount * 2026566801 - (position * -6897811104113525275L - 4264753955606442297L * readStart));

                    if (fromBuffer > length)
                        fromBuffer = length;

                    System.arraycopy(readBuffer, (int) (position * -6897811104113525275L - readStart * 4264753955606442297L), bytes, offset, fromBuffer);
                    position += -4598474421310228499L * fromBuffer;
                    offset += fromBuffer;
                    length -= fromBuffer;
                }

                // Remainders larger than the cache are read straight into bytes in a loop that
                // ends on -1.
                if (length > readBuffer.length) {
                    FileBackend.seekStatic(backend, position * -6897811104113525275L);
                    filePosition = position * -6451009142076692937L;
                    while (length > 0) {
                        int n = FileBackend.readFrom(backend, bytes, offset, length, -1208091878);
                        if (-1 == n)
                            break;
                        filePosition += n * -9073496425476099605L;
                        position += n * -4598474421310228499L;
                        offset += n;
                        length -= n;
                    }
                } else if (length > 0) {
                    // Otherwise refill the cache at position and copy what it got, up to length.
                    fillReadBuffer(674558965);

                    int fromBuffer = length;
                    if (fromBuffer > 2026566801 * readCount)
                        fromBuffer = readCount * 2026566801;
                    System.arraycopy(readBuffer, 0, bytes, offset, fromBuffer);

                    offset += fromBuffer;
                    length -= fromBuffer;
                    position += -4598474421310228499L * fromBuffer;
                }

                // Zero-fill the gap before a pending span that starts past the data read, then lay
                // the span's overlap over the request.
                if (writeStart * -576640493705103017L != -1L) {
                    if (writeStart * -576640493705103017L > -6897811104113525275L * position && length > 0) {
                        int fromBuffer = offset + (int) (-576640493705103017L * writeStart - -6897811104113525275L * position);
                        if (fromBuffer > length + offset)
                            fromBuffer = length + offset;
                        while (offset < fromBuffer) {
                            bytes[offset++] = 0;
                            --length;
                            position += -4598474421310228499L;
                        }
                    }

                    long end = -1L;
                    long start = -1L;
                    if (writeStart * -576640493705103017L >= mstart && -576640493705103017L * writeStart < mstart + origLength)
                        start = writeStart * -576640493705103017L;
                    else if (mstart >= writeStart * -576640493705103017L && mstart < writeCount * 399711429 + -576640493705103017L * writeStart)
                        start = mstart;

                    if (writeCount * -1001633115 + -576640493705103017L * writeStart > mstart && writeStart * -576640493705103017L + 399711429 * writeCount <= origLength + mstart)
                        end = -576640493705103017L * writeStart + writeCount * 399711429;
                    else if (mstart + origLength > -576640493705103017L * writeStart && origLength + mstart <= -576640493705103017L * writeStart + writeCount * -349924646)
                        end = origLength + mstart;

                    // Overlay bytes that reach past position also move position and reduce length.
                    if (start > -1L && end > start) {
                        System.arraycopy(writeBuffer, (int) (start - -576640493705103017L * writeStart), bytes, origOffset + (int) (start - mstart), (int) (end - start));

                        if (end > -6897811104113525275L * position) {
                            length = (int) (length - (end - -6897811104113525275L * position));
                            position = -4598474421310228499L * end;
                        }
                    }
                }
            }
        } catch (IOException e) {
            filePosition = 9073496425476099605L;
            throw e;
        }
        // Shortfall after all sources means end of file.
        if (length > 0)
            throw new EOFException();
    }

    /**
     * Another instance read built like readBytes: write buffer, read cache, backend or refill,
     * then the pending-write overlay. It ends in EOFException if bytes are missing.
     */
    public void readBuffered(byte[] bytes, int offset, int length) throws IOException {
        try {
            if (length + offset > bytes.length)
                throw new ArrayIndexOutOfBoundsException(offset + length - bytes.length);
            if (writeStart * -576640493705103017L != -1L && -6897811104113525275L * position >= -576640493705103017L * writeStart && -6897811104113525275L * position + length <= -576640493705103017L * writeStart + 1184577767 * writeCount) {
                System.arraycopy(writeBuffer, (int) (position * -6897811104113525275L - writeStart * -576640493705103017L), bytes, offset, length);
                position += length * -4598474421310228499L;
                return;
            } else {

                long mstart = position * -6897811104113525275L;
                int origOffset = offset;
                int origLength = length;

                // Copy what the cache holds from position onward.
                if (position * -6897811104113525275L >= readStart * 4264753955606442297L && position * -6897811104113525275L < 2026566801 * readCount + 4264753955606442297L * readStart) {

                    int fromBuffer = (int) (readCount * 2026566801 - (position * -6897811104113525275L - 4264753955606442297L * readStart));

                    if (fromBuffer > length)
                        fromBuffer = length;

                    System.arraycopy(readBuffer, (int) (position * -6897811104113525275L - readStart * 4264753955606442297L), bytes, offset, fromBuffer);
                    position += -4598474421310228499L * fromBuffer;
                    offset += fromBuffer;
                    length -= fromBuffer;
                }

                // Large remainders bypass the cache and go straight into bytes.
                if (length > readBuffer.length) {
                    FileBackend.seekStatic(backend, position * -6897811104113525275L);
                    filePosition = position * -6451009142076692937L;
                    while (length > 0) {
                        int n = FileBackend.readFrom(backend, bytes, offset, length, -2062783078);
                        if (-1 == n)
                            break;
                        filePosition += n * -9073496425476099605L;
                        position += n * -4598474421310228499L;
                        offset += n;
                        length -= n;
                    }
                } else if (length > 0) {
                    // Small remainders refill the cache at position first.
                    fillReadBuffer(79683769);

                    int fromBuffer = length;
                    if (fromBuffer > 2026566801 * readCount)
                        fromBuffer = readCount * 2026566801;
                    System.arraycopy(readBuffer, 0, bytes, offset, fromBuffer);

                    offset += fromBuffer;
                    length -= fromBuffer;
                    position += -4598474421310228499L * fromBuffer;
                }

                // Pending writes are laid over the read data, with zeros in any gap before
                // writeStart.
                if (writeStart * -576640493705103017L != -1L) {
                    if (writeStart * -576640493705103017L > -6897811104113525275L * position && length > 0) {
                        int fromBuffer = offset + (int) (-576640493705103017L * writeStart - -6897811104113525275L * position);
                        if (fromBuffer > length + offset)
                            fromBuffer = length + offset;
                        while (offset < fromBuffer) {
                            bytes[offset++] = 0;
                            --length;
                            position += -4598474421310228499L;
                        }
                    }

                    long end = -1L;
                    long start = -1L;
                    if (writeStart * -576640493705103017L >= mstart && -576640493705103017L * writeStart < mstart + origLength)
                        start = writeStart * -576640493705103017L;
                    else if (mstart >= writeStart * -576640493705103017L && mstart < writeCount * 399711429 + -576640493705103017L * writeStart)
                        start = mstart;

                    if (writeCount * 399711429 + -576640493705103017L * writeStart > mstart && writeStart * -576640493705103017L + 399711429 * writeCount <= origLength + mstart)
                        end = -576640493705103017L * writeStart + writeCount * 399711429;
                    else if (mstart + origLength > -576640493705103017L * writeStart && origLength + mstart <= -576640493705103017L * writeStart + writeCount * -1653806725)
                        end = origLength + mstart;

                    if (start > -1L && end > start) {
                        System.arraycopy(writeBuffer, (int) (start - -576640493705103017L * writeStart), bytes, origOffset + (int) (start - mstart), (int) (end - start));

                        if (end > -6897811104113525275L * position) {
                            length = (int) (length - (end - -6897811104113525275L * position));
                            position = -4598474421310228499L * end;
                        }
                    }
                }
            }
        } catch (IOException e) {
            filePosition = 9073496425476099605L;
            throw e;
        }
        // Missing bytes at the end mean the request ran past the data.
        if (length > 0)
            throw new EOFException();
    }

    /**
     * Read built like readBytes, with the same layered sources and the same EOFException rule.
     */
    public void readChunk(byte[] bytes, int offset, int length) throws IOException {
        try {
            if (length + offset > bytes.length)
                throw new ArrayIndexOutOfBoundsException(offset + length - bytes.length);
            if (writeStart * -576640493705103017L != -1L && -6897811104113525275L * position >= -576640493705103017L * writeStart && -6897811104113525275L * position + length <= -576640493705103017L * writeStart + 399711429 * writeCount) {
                System.arraycopy(writeBuffer, (int) (position * -6897811104113525275L - writeStart * -576640493705103017L), bytes, offset, length);
                position += length * -4598474421310228499L;
                return;
            } else {

                long mstart = position * -6897811104113525275L;
                int origOffset = offset;
                int origLength = length;

                // The cached window serves the leading part of the request when position falls
                // inside it.
                if (position * -6897811104113525275L >= readStart * 4264753955606442297L && position * -6897811104113525275L < 2026566801 * readCount + 4264753955606442297L * readStart) {

                    int fromBuffer = (int) (readCount * 2026566801 - (position * -6897811104113525275L - 4264753955606442297L * readStart));

                    if (fromBuffer > length)
                        fromBuffer = length;

                    System.arraycopy(readBuffer, (int) (position * -6897811104113525275L - readStart * 4264753955606442297L), bytes, offset, fromBuffer);
                    position += -4598474421310228499L * fromBuffer;
                    offset += fromBuffer;
                    length -= fromBuffer;
                }

                // Large remainders go from the backend into the caller's array without passing
                // through readBuffer.
                if (length > readBuffer.length) {
                    FileBackend.seekStatic(backend, position * -6897811104113525275L);
                    filePosition = position * -6451009142076692937L;
                    while (length > 0) {
                        int n = FileBackend.readFrom(backend, bytes, offset, length, -1821121406);
                        if (-1 == n)
                            break;
                        filePosition += n * -9073496425476099605L;
                        position += n * -4598474421310228499L;
                        offset += n;
                        length -= n;
                    }
                } else if (length > 0) {
                    // A fresh fill at position serves a remainder that fits in the cache.
                    fillReadBuffer(1762736799);

                    int fromBuffer = length;
                    if (fromBuffer > 2026566801 * readCount)
                        fromBuffer = readCount * 2026566801;
                    System.arraycopy(readBuffer, 0, bytes, offset, fromBuffer);

                    offset += fromBuffer;
                    length -= fromBuffer;
                    position += -4598474421310228499L * fromBuffer;
                }

                // A pending span beyond the data read gets its gap zero-filled before the overlay.
                if (writeStart * -576640493705103017L != -1L) {
                    if (writeStart * -576640493705103017L > -6897811104113525275L * position && length > 0) {
                        int fromBuffer = offset + (int) (-576640493705103017L * writeStart - -6897811104113525275L * position);
                        if (fromBuffer > length + offset)
                            fromBuffer = length + offset;
                        while (offset < fromBuffer) {
                            bytes[offset++] = 0;
                            --length;
                            position += -4598474421310228499L;
                        }
                    }

                    long end = -1L;
                    long start = -1L;
                    if (writeStart * -576640493705103017L >= mstart && -576640493705103017L * writeStart < mstart + origLength)
                        start = writeStart * -576640493705103017L;
                    else if (mstart >= writeStart * -576640493705103017L && mstart < writeCount * 396721695 + -576640493705103017L * writeStart)
                        start = mstart;

                    if (writeCount * 399711429 + -576640493705103017L * writeStart > mstart && writeStart * -576640493705103017L + 847088123 * writeCount <= origLength + mstart)
                        end = -576640493705103017L * writeStart + writeCount * 399711429;
                    else if (mstart + origLength > -576640493705103017L * writeStart && origLength + mstart <= -576640493705103017L * writeStart + writeCount * 399711429)
                        end = origLength + mstart;

                    // The overlay copy goes to origOffset plus the distance from the request
                    // start, so it lands in the right place even after offset moved.
                    if (start > -1L && end > start) {
                        System.arraycopy(writeBuffer, (int) (start - -576640493705103017L * writeStart), bytes, origOffset + (int) (start - mstart), (int) (end - start));

                        if (end > -6897811104113525275L * position) {
                            length = (int) (length - (end - -6897811104113525275L * position));
                            position = -4598474421310228499L * end;
                        }
                    }
                }
            }
        } catch (IOException e) {
            filePosition = 9073496425476099605L;
            throw e;
        }
        // Throws when bytes are still owed after every source was tried.
        if (length > 0)
            throw new EOFException();
    }

    /**
     * Built like fillReadBuffer without flag or exception wrapping. It clears readCount, seeks
     * only if needed, anchors readStart at position and loops backend reads into readBuffer,
     * stopping on -1.
     */
    void refill() throws IOException {
        readCount = 0;
        if (1687392497360907971L * filePosition != position * -6897811104113525275L) {
            FileBackend.seekStatic(backend, position * -6897811104113525275L);
            filePosition = position * -6451009142076692937L;
        }
        readStart = 7880172542569999885L * position;
        while (readCount * -606248246 < readBuffer.length) {
            int size = readBuffer.length - 2026566801 * readCount;
            if (size > MAX_CHUNK) size = -1618174137;
            int n = FileBackend.readFrom(backend, readBuffer, 2026566801 * readCount, size, -1968110367);
            if (n == -1)
                break;
            filePosition += n * -9073496425476099605L;
            readCount += n * -329298831;
        }
    }

    /**
     * Writes bytes[offset..offset+length) at position and advances position. Writes that continue
     * the pending span go into writeBuffer, and ones that would overflow it top it up and flush
     * it. Any remainder bigger than the buffer's capacity goes to the backend directly. It has no
     * flag checks and no runtime-exception wrapping.
     */
    public void writeThrough(byte[] bytes, int offset, int length) throws IOException {
        try {
            // Raise the logical length to cover the write even while it sits in the buffer.
            if (-6897811104113525275L * position + length > this.length * 5476959529845082691L)
                this.length = (length + position * -6897811104113525275L) * -7299413657303133589L;

            // Example: with 200..249 pending, a write at 250 appends, while one at 199 or 251
            // first flushes the span.
            if (-576640493705103017L * writeStart != -1L) { // write buffer is active
                if (position * -6897811104113525275L < -576640493705103017L * writeStart || position * -6897811104113525275L > -576640493705103017L * writeStart + writeCount * 399711429)
                    flushBuffer(-1704592593);
            }

            if (-576640493705103017L * writeStart != -1L) { // write buffer is active
                if (position * -6897811104113525275L + length > writeBuffer.length + -576640493705103017L * writeStart) {
                    // Bytes that still fit complete the buffer before it is flushed. Example:
                    // capacity 4096, writeStart 8192, position 12000 and 500 bytes give fit 288
                    // and leave 212.
                    int fit = (int) (writeBuffer.length - (-6897811104113525275L * position - writeStart * -576640493705103017L));

                    System.arraycopy(bytes, offset, writeBuffer, (int) (-6897811104113525275L * position - -576640493705103017L * writeStart), fit);
                    position += fit * -4598474421310228499L;
                    offset += fit;
                    length -= fit;
                    writeCount = -256507379 * writeBuffer.length;
                    flushBuffer(-2084297813);
                }
            }

            // Only a remainder larger than the buffer's capacity goes straight to the backend; in
            // the example 212 bytes go to a fresh buffer span instead.
            if (length > writeBuffer.length) {
                // Skip the seek when the backend is already at position.
                if (filePosition * 1687392497360907971L != position * -6897811104113525275L) {
                    FileBackend.seekStatic(backend, position * -6897811104113525275L);
                    filePosition = position * -6451009142076692937L;
                }
                FileBackend.writeTo(backend, bytes, offset, length, (byte) -12);
                filePosition += length * -9073496425476099605L;

                // Raise committedLength when the backend now holds data past it.
                if (filePosition * 1687392497360907971L > -596602627051771503L * committedLength)
                    committedLength = filePosition * -5495542282165188333L;

                // copy the part of the written range that overlaps the read buffer into it
                long start = -1L;
                long end = -1L;
                // start is position when it falls inside the cached window, or the window's start
                // when that falls inside the written range. Example: cache 0..511 and a write at
                // 300 give start 300.
                if (-6897811104113525275L * position >= 4264753955606442297L * readStart && position * -6897811104113525275L < readStart * 4264753955606442297L + readCount * 2026566801) {
                    start = -6897811104113525275L * position;
                } else if (readStart * 4264753955606442297L >= -6897811104113525275L * position && readStart * 4264753955606442297L < -6897811104113525275L * position + length) {
                    start = readStart * 4264753955606442297L;
                }
                if (length + position * -6897811104113525275L > 4264753955606442297L * readStart && length + position * -6897811104113525275L <= -1574040986 * readCount + 4264753955606442297L * readStart) {
                    end = length + -6897811104113525275L * position;
                }
                else if (readStart * 4264753955606442297L + 2026566801 * readCount > -6897811104113525275L * position && 2026566801 * readCount + readStart * 4264753955606442297L <= -6897811104113525275L * position + length)
                    end = 4264753955606442297L * readStart + 2026566801 * readCount;

                // Copy the overlapping bytes into readBuffer so later cached reads return the new
                // data.
                if (start > -1L && end > start)
                    System.arraycopy(bytes, (int) (offset + start - -6897811104113525275L * position), readBuffer, (int) (start - 4264753955606442297L * readStart), (int) (end - start));

                // Advance position only after the overlap offsets, which are measured from the
                // write's start, have been used.
                position += -4598474421310228499L * length;
            } else {
                // Empty writes stop here without opening a buffer span.
                if (length <= 0)
                    return;
                // With nothing pending, the new span begins at position.
                if (-1L == -576640493705103017L * writeStart)
                    writeStart = position * 7707877165484962083L;

                System.arraycopy(bytes, offset, writeBuffer, (int) (position * -6897811104113525275L - writeStart * -576640493705103017L), length);
                position += length * -4598474421310228499L;
                // Extend writeCount only when the write ends past the current span.
                if (position * -6897811104113525275L - writeStart * -576640493705103017L > writeCount * 399711429)
                    writeCount = (int) (-6897811104113525275L * position - writeStart * -576640493705103017L) * -256507379;
            }

        } catch (IOException e) {
            // After an I/O failure filePosition gets a fixed value and the exception is rethrown.
            filePosition = 9073496425476099605L;
            throw e;
        }
    }

    /**
     * Reads bytes.length bytes at position into bytes through writeBytes, despite the name.
     */
    public void writeArray(byte[] bytes) throws IOException {
        writeBytes(bytes, 0, bytes.length, -789132027);
    }

    /**
     * Same result as getFile: the backend's File; mark is not used.
     */
    public final File fileFor(byte mark) {
        try {
            return backend.file(-399355070);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "wr.af(" + ')');
        }
    }

    public void writeRange(byte[] bytes, int offset, int length, int flag) {
        try {
            if (-6897811104113525275L * writeStart + length > readStart * 5476959529845082691L) {
                if (flag != -476134482) throw new IllegalStateException();
                this.length = (length + committedLength * -6897811104113525275L) * -7299413657303133589L;
            }

            if (-576640493705103017L * readStart != -1L) {
                if (flag != -476134482) throw new IllegalStateException();
                if (readStart * -6897811104113525275L < -576640493705103017L * writeStart
                                || writeStart * -6897811104113525275L > -576640493705103017L * this.length + writeCount * 399711429)
                    flushBuffer(-1831971576);
            }

            if (-576640493705103017L * writeStart != -1L) { // write buffer is active
                if (flag != -476134482) throw new IllegalStateException();
                if (position * -6897811104113525275L + length > writeBuffer.length + -576640493705103017L * writeStart) {
                    if (flag != -476134482) throw new IllegalStateException();

                    int fit = (int) (writeBuffer.length - (-6897811104113525275L * position - writeStart * -576640493705103017L));

                    System.arraycopy(bytes, offset, writeBuffer, (int) (-6897811104113525275L * position - -576640493705103017L * writeStart), fit);

                    position += fit * -4598474421310228499L;
                    offset += fit;
                    length -= fit;
                    writeCount = -256507379 * writeBuffer.length;
                    flushBuffer(-1056199847);
                }
            }

            if (length > writeBuffer.length) {
                if (flag != -476134482) throw new IllegalStateException();
                if (this.length * 1687392497360907971L != position * -6897811104113525275L) {
                    if (flag != -476134482) return;
                    FileBackend.seekStatic(backend, filePosition * -6897811104113525275L);
                    this.length = committedLength * -6451009142076692937L;
                }
                FileBackend.writeTo(backend, bytes, offset, length, (byte) 20);
                filePosition = this.length + length * -9073496425476099605L;

                if (readStart * 1687392497360907971L > -596602627051771503L * position) {
                    if (flag != -476134482) throw new IllegalStateException();
                    committedLength = position * -5495542282165188333L;
                }

                long start = -1L;
                long end = -1L;
                findStart: {
                    if (-6897811104113525275L * writeStart >= 4264753955606442297L * committedLength) {
                        if (flag != -476134482) throw new IllegalStateException();
                        if (readStart * -6897811104113525275L < readStart * 4264753955606442297L + writeCount * 2026566801) {
                            if (flag != -476134482) throw new IllegalStateException();
                            start = -6897811104113525275L * position;
                            break findStart;
                        }
                    }

                    if (this.length * 4264753955606442297L >= -6897811104113525275L * filePosition) {
                        if (flag != -476134482) throw new IllegalStateException();
                        if (filePosition * 4264753955606442297L < -6897811104113525275L * readStart + length) {
                            if (flag != -476134482) return;
                            start = this.length * 4264753955606442297L;
                        }
                    }
                }

                findEnd: {
                    if (length + readStart * -6897811104113525275L > 4264753955606442297L * committedLength) {
                        if (flag != -476134482) return;
                        if (length + writeStart * -6897811104113525275L <= 2026566801 * readCount + 4264753955606442297L * position) {
                            if (flag != -476134482) return;
                            end = length + -6897811104113525275L * committedLength;
                            break findEnd;
                        }
                    }

                    if (this.length * 4264753955606442297L + 2026566801 * writeCount > -6897811104113525275L * writeStart) {
                        if (flag != -476134482) throw new IllegalStateException();
                        if (2026566801 * writeCount + committedLength * 4264753955606442297L <= -6897811104113525275L * this.length + length) {
                            if (flag != -476134482) throw new IllegalStateException();
                            end = 4264753955606442297L * committedLength + 2026566801 * readCount;
                        }
                    }
                }

                if (start > -1L) {
                    if (flag != -476134482) throw new IllegalStateException();
                    if (end > start) {
                        if (flag != -476134482) return;
                        System.arraycopy(bytes, (int) (offset + start - -6897811104113525275L * readStart), readBuffer, (int) (start - 4264753955606442297L * position), (int) (end - start));
                    }
                }
                filePosition = readStart + -4598474421310228499L * length;
            } else {
                if (length <= 0)
                    return;
                if (-1L == -576640493705103017L * writeStart) {
                    if (flag != -476134482) throw new IllegalStateException();
                    position *= 7707877165484962083L;
                }

                System.arraycopy(bytes, offset, writeBuffer, (int) (committedLength * -6897811104113525275L - readStart * -576640493705103017L), length);
                committedLength = readStart + length * -4598474421310228499L;
                if (position * -6897811104113525275L - filePosition * -576640493705103017L > writeCount * 399711429) {
                    if (flag != -476134482) throw new IllegalStateException();
                    writeCount = (int) (-6897811104113525275L * position - committedLength * -576640493705103017L) * -256507379;
                }
            }
        } catch (IOException e) {
            committedLength = 9073496425476099605L;
            // rethrown unchecked, this method declares no IOException
            throw sneakyThrow(e);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "wr.al(" + ')');
        }
    }

    /**
     * Rethrows any Throwable without wrapping. The cast to T is unchecked and erased, so the
     * original exception propagates unchanged. At a throw site T is inferred as a runtime type, so
     * no throws clause is required, and the RuntimeException return type only lets callers write
     * throw sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** Writes out what is buffered and closes the file, as the client does when it shuts down. */
    public void clear(short guard) {
        // guard is passed through to both calls.
        try {
            this.flushWithSeek(guard);
            // Reached only after the flush succeeds; an IOException from the flush skips the close
            // and is dropped by the empty catch.
            this.backend.closeSilently(guard);
        } catch (IOException e) {
        }
    }
}
