package unnamed;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

/**
 * The sound channel that plays through the machine's audio output (a javax.sound.sampled
 * SourceDataLine): 16-bit signed little-endian PCM at the configured rate, mono or stereo. Mixed
 * samples are 24-bit and clipped to 16 on the way out. Where no device can be opened the hooks
 * throw and SoundChannel's pacing closes the channel and retries later.
 */
public class DefaultSoundChannel extends SoundChannel {
	AudioFormat format;
	SourceDataLine line;
	/** Size of the device buffer, in frames. */
	int lineSize;
	byte[] bytes;

	DefaultSoundChannel() {
	}

	/** Sets up the format; the device itself is opened by resize. */
	@Override
	protected void onOpen(byte guard) throws Exception {
		int channels = Flags.enabled ? 2 : 1;
		// 16-bit signed, little-endian (false means not big-endian).
		this.format = new AudioFormat((float) (Resampler.instanceCounter * 1442950333), 16, channels, true, false);
		// Two bytes per sample per channel for BLOCK_SIZE frames.
		this.bytes = new byte[BLOCK_SIZE * 2 * channels];
	}

	/** Opens the device with room for size frames. */
	@Override
	protected void resize(int size, int guard) throws Exception {
		int frameBytes = Flags.enabled ? 4 : 2;
		// The device buffer is sized in bytes: frames times 4 in stereo, times 2 in mono.
		DataLine.Info info = new DataLine.Info(SourceDataLine.class, this.format, size * frameBytes);
		this.line = (SourceDataLine) AudioSystem.getLine(info);
		this.line.open(this.format, size * frameBytes);
		this.line.start();
		this.lineSize = size;
	}

	/** Frames written to the device and not yet played. */
	@Override
	protected int getAvailable(int guard) throws Exception {
		int frameBytes = Flags.enabled ? 4 : 2;
		// available() is the free space in bytes; the rest of the buffer is frames still queued.
		return this.lineSize - this.line.available() / frameBytes;
	}

	/** Writes the 512 frames just mixed into buffer. */
	@Override
	protected void onBlock() throws Exception {
		// Stereo interleaves two samples per frame, so 512 frames are 1024 samples.
		int count = Flags.enabled ? 1024 : 512;
		for (int i = 0; i < count; i++) {
			int sample = this.buffer[i];
			// True outside -8388608 to 8388607. The xor with the sign clamps to the nearest end.
			if ((sample + 0x800000 & 0xff000000) != 0) {
				sample = 0x7fffff ^ sample >> 31;
			}

			// Little-endian: bits 8 to 15, then 16 to 23, dropping the low 8 bits to fit 16.
			this.bytes[i * 2] = (byte) (sample >> 8);
			this.bytes[i * 2 + 1] = (byte) (sample >> 16);
		}

		this.line.write(this.bytes, 0, count * 2);
	}

	/** Closes the device. */
	@Override
	protected void onReset(byte guard) {
		if (this.line != null) {
			this.line.close();
			this.line = null;
		}
	}
}
