// Stand-in for a machine's audio output device (this machine has none): the mixer of
// WavMixerProvider, whose source data lines play 16-bit signed little-endian PCM into a WAV file.
package wavdevice;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Paths;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;

/**
 * Its lines (WavLine) play in real time; each frame goes to the file as it is written. The file is made anew at
 * the first open of the run (or when a line opens with another format) and later lines go on
 * after what is in it; its header is brought up to date after each write, so the file can be read
 * while the client plays.
 */
public class WavMixer implements Mixer {
	static final Mixer.Info INFO = new Mixer.Info("WAV file", "stand-in", "writes a WAV file", "1") {
	};
	static final AudioFormat.Encoding PCM = AudioFormat.Encoding.PCM_SIGNED;

	/** The file being written, the format of its frames, and its count of data bytes. */
	static RandomAccessFile file;
	static AudioFormat fileFormat;
	static long dataBytes;

	@Override
	public Mixer.Info getMixerInfo() {
		return INFO;
	}

	@Override
	public Line.Info[] getSourceLineInfo() {
		return new Line.Info[] {new DataLine.Info(SourceDataLine.class, new AudioFormat(PCM,
				AudioSystem.NOT_SPECIFIED, 16, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED,
				AudioSystem.NOT_SPECIFIED, false))};
	}

	@Override
	public Line.Info[] getTargetLineInfo() {
		return new Line.Info[0];
	}

	@Override
	public Line.Info[] getSourceLineInfo(Line.Info info) {
		return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0];
	}

	@Override
	public Line.Info[] getTargetLineInfo(Line.Info info) {
		return new Line.Info[0];
	}

	/** A source data line of 16-bit signed little-endian PCM (the formats it names, if any). */
	@Override
	public boolean isLineSupported(Line.Info info) {
		if (!(info instanceof DataLine.Info) || !info.getLineClass().isAssignableFrom(SourceDataLine.class)) {
			return false;
		}
		for (AudioFormat format : ((DataLine.Info) info).getFormats()) {
			if (!supports(format)) {
				return false;
			}
		}
		return true;
	}

	static boolean supports(AudioFormat format) {
		return format.getEncoding().equals(PCM) && format.getSampleSizeInBits() == 16 && !format.isBigEndian();
	}

	@Override
	public Line getLine(Line.Info info) throws LineUnavailableException {
		if (!isLineSupported(info)) {
			throw new IllegalArgumentException("not supported: " + info);
		}
		return new WavLine();
	}

	@Override
	public int getMaxLines(Line.Info info) {
		return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
	}

	/**
	 * Always empty in this stub, even while its lines are open; a Java Sound mixer lists its open
	 * source lines here.
	 */
	@Override
	public Line[] getSourceLines() {
		return new Line[0];
	}

	@Override
	public Line[] getTargetLines() {
		return new Line[0];
	}

	@Override
	public void synchronize(Line[] lines, boolean maintainSync) {
		throw new IllegalArgumentException("no synchronisation");
	}

	@Override
	public void unsynchronize(Line[] lines) {
		throw new IllegalArgumentException("no synchronisation");
	}

	@Override
	public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
		return false;
	}

	@Override
	public Line.Info getLineInfo() {
		return new Line.Info(Mixer.class);
	}

	@Override
	public void open() {
	}

	@Override
	public void close() {
	}

	/**
	 * Always true in this stub, and open and close do nothing; a Java Sound mixer is open only
	 * from open until close, and its close closes its lines.
	 */
	@Override
	public boolean isOpen() {
		return true;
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

	@Override
	public void addLineListener(LineListener listener) {
	}

	@Override
	public void removeLineListener(LineListener listener) {
	}

	/** Opens the file for frames of the given format: anew, or after what it holds of the same format. */
	static synchronized void startFile(AudioFormat format) throws IOException {
		if (file != null && format.matches(fileFormat)) {
			return;
		}
		if (file != null) {
			file.close();
		}
		String name = System.getProperty("wavdevice.file",
				Paths.get(System.getProperty("java.io.tmpdir"), "sound.wav").toString());
		file = new RandomAccessFile(name, "rw");
		file.setLength(0);
		fileFormat = format;
		dataBytes = 0;
		// The header: RIFF, "WAVE", the "fmt " chunk of PCM, then the "data" chunk.
		file.writeBytes("RIFF");
		writeInt(36);
		file.writeBytes("WAVEfmt ");
		writeInt(16);
		writeShort(1);
		writeShort(format.getChannels());
		writeInt((int) format.getSampleRate());
		writeInt((int) format.getSampleRate() * format.getFrameSize());
		writeShort(format.getFrameSize());
		writeShort(16);
		file.writeBytes("data");
		writeInt(0);
	}

	/** Adds the bytes to the data chunk and sets the chunk sizes of the header. */
	static synchronized void append(byte[] bytes, int offset, int length) throws IOException {
		file.seek(44 + dataBytes);
		file.write(bytes, offset, length);
		dataBytes += length;
		file.seek(4);
		writeInt((int) (36 + dataBytes));
		file.seek(40);
		writeInt((int) dataBytes);
	}

	static void writeInt(int value) throws IOException {
		file.writeInt(Integer.reverseBytes(value));
	}

	static void writeShort(int value) throws IOException {
		file.writeShort(Short.reverseBytes((short) value));
	}
}
