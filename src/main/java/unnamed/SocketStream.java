/*
 * Wraps a connected Socket as a NetworkStream. Input goes through a SocketReader built on the
 * socket's input stream, and output goes through a BufferedAsyncOutput on its output stream. The
 * read overrides all delegate to the reader's read, next, available or hasAvailable, and
 * writeFrame hands bytes to the writer. stop, writeOpcode, reset, open, flush and start all shut
 * the stream down the same way: writer.closeAndJoin, then socket close, then reader close.
 * finalize reaches that path through writeOpcode.
 */
package unnamed;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;

public class SocketStream extends NetworkStream {
    BufferedAsyncOutput writer;
    Socket socket;
    static final int maxRetries = 4;
    static final int closeRetries = 10;
    SocketReader reader;

    @Override
    public int writeBytes(byte[] buf, int offset, int length) throws IOException {
        // Fills buf from the reader exactly as readFrame and readBytes do, and returns
        // reader.read's count.
        return this.reader.read(buf, offset, length, (byte) 15);
    }

    public static void shutdownStatic(SocketStream ss) {
        if (ss == null) {
            ss.open();
        }

        ss.writeOpcode((byte) 1);
    }

    @Override
    public int readFrame(byte[] buf, int offset, int length) throws IOException {
        return this.reader.read(buf, offset, length, (byte) 15);
    }

    @Override
    public void stop() {
        // The writer is closed before the socket. An IOException from closing the socket is
        // swallowed so that the reader is still closed.
        this.writer.closeAndJoin(-1898687055);

        try {
            this.socket.close();
        } catch (IOException e) {
            ;
        }

        this.reader.close((byte) -67);
    }

    @Override
    public int getCapacity(int flag) throws IOException {
        try {
            // Reports reader.available and wraps runtime errors with a method tag.
            return this.reader.available(-1774076418);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "ta.af(" + ')');
        }
    }

    /**
     * Any Throwable, checked ones included, goes back out unchanged through rethrow.
     */
    public static void closeSafely(SocketStream ss) {
        try {
            if (ss == null) {
                ss.readShort();
            }

            ss.writeOpcode((byte) 1);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public int readShort() throws IOException {
        // readShort, readByte and readOpcode all return reader.next with the same argument.
        return this.reader.next(774375627);
    }

    @Override
    public void writeFrame(byte[] buf, int offset, int length, int flag) throws IOException {
        try {
            this.writer.writeChecked(buf, offset, length, (byte) -40);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "ta.ad(" + ')');
        }
    }

    @Override
    public void writeOpcode(byte flag) {
        try {
            this.writer.closeAndJoin(-1841967001);

            try {
                this.socket.close();
            } catch (IOException e) {
                ;
            }

            this.reader.close((byte) -101);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "ta.ay(" + ')');
        }
    }

    @Override
    public int readLong() throws IOException {
        return this.reader.available(-1873679780);
    }

    /**
     * A null key gives false. The local player's own key gives true without consulting the friend
     * list. Any other key is decided by friendList.checkedHas, with defaultResult passed through.
     */
    public static boolean isPermitted(FriendsIgnoreManager fim, SortKey key, boolean defaultResult) {
        if (fim == null) {
            fim.purgeStaleEntries();
        }

        if (null == key) {
            return false;
        } else if (key.equals(LocalPlayer.localPlayer.key)) {
            return true;
        } else {
            return fim.friendList.checkedHas(key, defaultResult, -605202809) ? true : false;
        }
    }

    @Override
    public boolean canWrite(int amount) throws IOException {
        // Asks the reader whether amount bytes are available.
        return this.reader.hasAvailable(amount, 876836220);
    }

    @Override
    public int readByte() throws IOException {
        return this.reader.next(774375627);
    }

    @Override
    protected void finalize() {
        try {
            // Runs the shutdown path when the stream is garbage collected.
            this.writeOpcode((byte) 1);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "ta.finalize(" + ')');
        }
    }

    @Override
    public int readInt() throws IOException {
        return this.reader.available(-1542976069);
    }

    SocketStream(Socket socket, int bufferSize, int timeout) throws IOException {
        this.socket = socket;
        // The read timeout is fixed at 30000 ms; the timeout argument goes to the writer instead.
        // TCP_NODELAY sends small writes without Nagle delay, and the 64 KiB buffer sizes are
        // hints the OS may adjust.
        this.socket.setSoTimeout(30000);
        this.socket.setTcpNoDelay(true);
        this.socket.setReceiveBufferSize(65536);
        this.socket.setSendBufferSize(65536);
        this.reader = new SocketReader(this.socket.getInputStream(), bufferSize);
        this.writer = new BufferedAsyncOutput(this.socket.getOutputStream(), timeout);
    }

    @Override
    public boolean hasCapacity(int amount, int poolSize) throws IOException {
        try {
            return this.reader.hasAvailable(amount, 1040624903);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "ta.ax(" + ')');
        }
    }

    @Override
    public int readBytes(byte[] buf, int offset, int length, short flag) throws IOException {
        try {
            return this.reader.read(buf, offset, length, (byte) 15);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "ta.ao(" + ')');
        }
    }

    public FileDescriptor getFileDescriptor() {
        // The cast throws ClassCastException when the reader's input is not a FileInputStream. An
        // IOException from getFD yields null.
        FileInputStream fis = (FileInputStream) this.reader.input;

        try {
            return fis.getFD();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void reset() {
        this.writer.closeAndJoin(-1947788283);

        try {
            this.socket.close();
        } catch (IOException e) {
            ;
        }

        this.reader.close((byte) -66);
    }

    @Override
    public void open() {
        this.writer.closeAndJoin(-1872378677);

        try {
            this.socket.close();
        } catch (IOException e) {
            ;
        }

        this.reader.close((byte) -23);
    }

    @Override
    public void flush() {
        this.writer.closeAndJoin(-2008071253);

        try {
            this.socket.close();
        } catch (IOException e) {
            ;
        }

        this.reader.close((byte) -32);
    }

    @Override
    public void start() {
        this.writer.closeAndJoin(-1841999266);

        try {
            this.socket.close();
        } catch (IOException e) {
            ;
        }

        this.reader.close((byte) 15);
    }

    @Override
    public int readOpcode(byte flag) throws IOException {
        try {
            return this.reader.next(774375627);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "ta.ah(" + ')');
        }
    }

    /**
     * The unchecked cast to T lets a checked exception leave without a throws clause. It never
     * returns; the return type only lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
