package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a socket's input on a daemon thread into a ring buffer, so the client can poll how many
 * bytes have arrived and take them without blocking. An error or end of stream is kept and
 * thrown to the next reader that finds the buffer empty.
 */
public class SocketReader implements Runnable {
	InputStream input;
	int capacity;
	byte[] buffer;
	int position = 0;
	int limit = 0;
	Thread thread;
	IOException error;

	SocketReader(InputStream input, int size) {
		this.input = input;
		// One byte more than asked, because a full ring would have position equal to limit, which
		// means empty; one slot always stays free.
		this.capacity = size + 1;
		this.buffer = new byte[this.capacity];
		this.thread = new Thread(this);
		// As a daemon, a thread blocked in read does not keep the JVM from exiting.
		this.thread.setDaemon(true);
		this.thread.start();
	}

	@Override
	public void run() {
		while (true) {
			int space;
			synchronized (this) {
				while (true) {
					// A kept error ends the thread; close sets one for this.
					if (this.error != null) {
						return;
					}
					// With position at 0, filling to the array's end would wrap limit onto
					// position, so one byte is left free.
					if (this.position == 0) {
						space = this.capacity - this.limit - 1;
					} else if (this.position <= this.limit) {
						space = this.capacity - this.limit;
					} else {
						// Wrapped: free space ends one byte short of position; e.g. capacity 10,
						// limit 2 and position 6 give 3.
						space = this.position - this.limit - 1;
					}
					if (space > 0) {
						break;
					}
					try {
						// Waits for a consumer to free space; every take calls notifyAll.
						this.wait();
					} catch (InterruptedException e) {
					}
				}
			}
			int count;
			try {
				// The read runs outside the lock, so consumers can take bytes while it blocks.
				count = this.input.read(this.buffer, this.limit, space);
				if (count == -1) {
					// End of stream is kept like any other error.
					throw new EOFException();
				}
			} catch (IOException e) {
				synchronized (this) {
					this.error = e;
					return;
				}
			}
			synchronized (this) {
				// limit wraps to 0 when the read reaches the array's end.
				this.limit = (count + this.limit) % this.capacity;
			}
		}
	}

	private int buffered() {
		// E.g. capacity 10, position 7 and limit 3 give 10 - 7 + 3 = 6 bytes.
		return this.position <= this.limit ? this.limit - this.position : this.capacity - this.position + this.limit;
	}

	/** Whether amount bytes can be read now. */
	boolean hasAvailable(int amount, int guard) throws IOException {
		if (amount == 0) {
			return true;
		}
		// At most capacity - 1 bytes can be held, so larger or negative amounts throw instead of
		// waiting forever.
		if (amount > 0 && amount < this.capacity) {
			synchronized (this) {
				if (this.buffered() < amount) {
					// The error is raised only when data falls short, so bytes that arrived before
					// it are still delivered.
					if (this.error != null) {
						throw new IOException(this.error.toString());
					}
					// Wakes the reader thread in case it waits for space.
					this.notifyAll();
					return false;
				}
				return true;
			}
		}
		throw new IOException();
	}

	/** Number of bytes that can be read now. */
	int available(int guard) throws IOException {
		synchronized (this) {
			int count = this.buffered();
			if (this.error != null) {
				throw new IOException(this.error.toString());
			}
			this.notifyAll();
			return count;
		}
	}

	/** The next byte, or -1 when none has arrived. */
	int next(int guard) throws IOException {
		synchronized (this) {
			if (this.position == this.limit) {
				if (this.error != null) {
					throw new IOException(this.error.toString());
				}
				return -1;
			}
			int value = this.buffer[this.position] & 255;
			this.position = (this.position + 1) % this.capacity;
			this.notifyAll();
			return value;
		}
	}

	/** Copies up to length bytes that have arrived; returns how many. */
	int read(byte[] dest, int offset, int length, byte guard) throws IOException {
		if (length < 0 || offset < 0 || length + offset > dest.length) {
			throw new IOException();
		}
		synchronized (this) {
			int count = this.buffered();
			if (length > count) {
				length = count;
			}
			// The error is raised only when nothing can be delivered.
			if (length == 0 && this.error != null) {
				throw new IOException(this.error.toString());
			}
			if (length + this.position <= this.capacity) {
				System.arraycopy(this.buffer, this.position, dest, offset, length);
			} else {
				// The range wraps: first the tail of the array, then from index 0.
				int first = this.capacity - this.position;
				System.arraycopy(this.buffer, this.position, dest, offset, first);
				System.arraycopy(this.buffer, 0, dest, offset + first, length - first);
			}
			this.position = (length + this.position) % this.capacity;
			this.notifyAll();
			return length;
		}
	}

	/** Stops the reading thread and waits for it. */
	void close(byte guard) {
		synchronized (this) {
			if (this.error == null) {
				// run returns at its next check of error; if it is inside input.read, join waits
				// until that read ends.
				this.error = new IOException("");
			}
			this.notifyAll();
		}
		try {
			this.thread.join();
		} catch (InterruptedException e) {
		}
	}
}
