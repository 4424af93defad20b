// Stand-in for a machine's audio output device (this machine has none): a source data line of
// WavMixer that plays into its WAV file.
package wavdevice;

import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/**
 * Frames written wait in a buffer of bufferSize bytes and are played at the format's frame rate
 * while the line runs; with nothing left to play the line waits, as a device would (an underrun).
 */
public class WavLine implements SourceDataLine {
	AudioFormat format;
	int bufferSize;
	boolean running;
	/** Frames written, frames played up to playedAt (nanoseconds). */
	long written;
	long played;
	long playedAt;

	@Override
	public synchronized void open(AudioFormat format, int bufferSize) throws LineUnavailableException {
		if (!WavMixer.supports(format)) {
			throw new IllegalArgumentException("not supported: " + format);
		}
		try {
			WavMixer.startFile(format);
		} catch (IOException e) {
			throw (LineUnavailableException) new LineUnavailableException(e.toString()).initCause(e);
		}
		this.format = format;
		this.bufferSize = bufferSize - bufferSize % format.getFrameSize();
		this.written = 0;
		this.played = 0;
	}

	@Override
	public void open(AudioFormat format) throws LineUnavailableException {
		open(format, (int) format.getSampleRate() / 2 * format.getFrameSize());
	}

	@Override
	public void open() throws LineUnavailableException {
		open(new AudioFormat(44100, 16, 2, true, false));
	}

	/** Brings played up to now: the frames the line has played since playedAt, as far as written. */
	synchronized void play() {
		long now = System.nanoTime();
		if (this.running) {
			long frames = (long) ((now - this.playedAt) * (double) this.format.getFrameRate() / 1e9);
			this.played = Math.min(this.written, this.played + frames);
			if (frames == 0) {
				return;
			}
		}
		this.playedAt = now;
	}

	@Override
	public synchronized int available() {
		if (this.format == null) {
			return 0;
		}
		play();
		return this.bufferSize - (int) (this.written - this.played) * this.format.getFrameSize();
	}

	/** Waits for room in the buffer, then plays the bytes into the file; whole frames only. */
	@Override
	public int write(byte[] bytes, int offset, int length) {
		if (this.format == null) {
			return 0;
		}
		int frameSize = this.format.getFrameSize();
		// A length that is not a whole number of frames loses its tail here in this stub;
		// SourceDataLine.write in Java Sound throws IllegalArgumentException instead.
		length -= length % frameSize;
		int done = 0;
		while (done < length && this.format != null) {
			int count;
			synchronized (this) {
				count = Math.min(length - done, available());
				if (count > 0) {
					try {
						WavMixer.append(bytes, offset + done, count);
					} catch (IOException e) {
						throw new IllegalStateException(e);
					}
					this.written += count / frameSize;
					done += count;
				}
			}
			if (count <= 0) {
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					break;
				}
			}
		}
		return done;
	}

	@Override
	public synchronized void start() {
		play();
		this.running = true;
	}

	@Override
	public synchronized void stop() {
		play();
		this.running = false;
	}

	@Override
	public synchronized boolean isRunning() {
		return this.running;
	}

	@Override
	public synchronized boolean isActive() {
		return this.running && available() < this.bufferSize;
	}

	@Override
	public void drain() {
		while (isActive()) {
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	@Override
	public synchronized void flush() {
		play();
		this.written = this.played;
	}

	@Override
	public synchronized void close() {
		this.format = null;
		this.running = false;
	}

	@Override
	public synchronized boolean isOpen() {
		return this.format != null;
	}

	@Override
	public AudioFormat getFormat() {
		return this.format;
	}

	@Override
	public int getBufferSize() {
		return this.bufferSize;
	}

	@Override
	public synchronized int getFramePosition() {
		return (int) getLongFramePosition();
	}

	@Override
	public synchronized long getLongFramePosition() {
		if (this.format != null) {
			play();
		}
		return this.played;
	}

	@Override
	public long getMicrosecondPosition() {
		return this.format == null ? 0 : (long) (getLongFramePosition() * 1e6 / this.format.getFrameRate());
	}

	@Override
	public float getLevel() {
		return AudioSystem.NOT_SPECIFIED;
	}

	@Override
	public Line.Info getLineInfo() {
		return new DataLine.Info(SourceDataLine.class, this.format);
	}

	@Override
	public Control[] getControls() {
		return new Control[0];
	}

	@Override
	public boolean isControlSupported(Control.Type control) {
		return false;
	}

	@Override
	public Control getControl(Control.Type control) {
		throw new IllegalArgumentException("no controls");
	}

	/**
	 * Listeners are dropped in this stub, so no OPEN, CLOSE, START or STOP events are sent, which
	 * Java Sound lines send to their listeners.
	 */
	@Override
	public void addLineListener(LineListener listener) {
	}

	@Override
	public void removeLineListener(LineListener listener) {
	}
}
