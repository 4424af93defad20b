/*
 * Holds one sound effect, either synthesized from up to ten tone voices (fileId 0) or decoded from
 * Vorbis data (fileId 1). load fetches the bytes from an archive, prepares a VorbisDecoder for the
 * Vorbis case and hands the buffer to the constructor. The constructor then reads either the voice
 * table and loop bounds or the decoder's identification header. The stream methods turn the effect
 * into a SceneReset, mixing the voices into samples for fileId 0 or asking the decoder for PCM
 * otherwise. The trim methods shift every voice start and the loop bounds earlier by whole 20-unit
 * steps.
 */
package unnamed;

import java.awt.event.WindowEvent;

/**
 * Stores a sound effect.
 */
public class SoundEffect {
	/**
	 * The file ID of the sound effect.
	 */
	int			fileId;
	/**
	 * Shared by every VorbisDecoder that load creates.
	 */
	static ActionType sharedPool = new ActionType();
	/**
	 * Created in load for both file kinds, but only the fileId 1 path reads headers into it or
	 * converts it to PCM.
	 */
	VorbisDecoder		decoder;
	/**
	 * For fileId 0 this is a loop start in milliseconds, turned into a sample index by sampleRate
	 * * loopStart / 1000. For fileId 1 it holds the decoder's getChannelsWith value.
	 */
	int			loopStart;
	/**
	 * Ten voice slots; a slot stays null when its mask byte in the voice table was zero.
	 */
	final ToneGenerator[]	voices;
	/**
	 * 22050 for synthesized effects, otherwise taken from the decoder.
	 */
	int			sampleRate;
	/**
	 * Same units as loopStart; a loop counts as present only when loopStart < loopEnd.
	 */
	int			loopEnd;

	static final int HEADER_SIZE = 4;

	/**
	 * Returns null when the archive has no data, when Vorbis data is shorter than the four-byte
	 * header, or for any fileId other than 0 or 1, so the constructor's exception is not reached
	 * from here.
	 */
	public static SoundEffect load(Buffer2 arc, int sfxId, int fileId) {
		VorbisDecoder decoder = new VorbisDecoder(sharedPool);
		byte[] data = arc.getFile(sfxId, fileId, -441471839);
		if (data == null) {
			return null;
		} else {
			Buffer buffer = new Buffer(data);
			if (fileId == 1) {
				if (data.length < HEADER_SIZE) {
					return null;
				}

				// The first four bytes give the size of the metadata that follows them.
				int metaSize = buffer.readInt(911692045);

				VorbisDecoder.readSetupHeaderCheckedWith(decoder, data, HEADER_SIZE, 949380245);
				// The setup header was read from the raw bytes after the size field; the buffer is
				// now moved, in its stored form, to metaSize + 4 so the constructor reads from
				// there.
				buffer.position = (metaSize + HEADER_SIZE) * -962389735;
			} else {
				if (fileId != 0) {
					return null;
				}

				buffer = new Buffer(data);
			}

			return new SoundEffect(buffer, fileId, decoder);
		}
	}

	public static int trimSilence(SoundEffect sfx) {
		if(sfx == null)
			sfx.trimLeadingSilence();

		// 9999999 marks that neither a voice nor a loop was found; in that case the method returns
		// 0 and changes nothing.
		int minSilence = 9999999;

		for (int vi = 0; vi < 10; vi++) {
			// Works in 20-unit steps with truncating division, so a start of 45 counts as 2 steps
			// and keeps a remainder of 5 after the shift.
			if (sfx.voices[vi] != null && sfx.voices[vi].phaseStart / 20 < minSilence) {
				minSilence = sfx.voices[vi].phaseStart / 20;
			}
		}

		// A loop limits the shift only when present, so that its start moves no further than the
		// voice starts do.
		if (sfx.loopStart < sfx.loopEnd && sfx.loopStart / 20 < minSilence) {
			minSilence = sfx.loopStart / 20;
		}

		// Example: voice starts 45 and 100 with no loop give steps 2 and 5, so minSilence is 2.
		// Both starts drop by 40, to 5 and 60, and the method returns 2.
		if (minSilence != 9999999 && minSilence != 0) {
			for (int vi = 0; vi < 10; vi++) {
				if (sfx.voices[vi] != null) {
					sfx.voices[vi].phaseStart -= minSilence * 20;
				}
			}

			if (sfx.loopStart < sfx.loopEnd) {
				sfx.loopStart -= minSilence * 20;
				sfx.loopEnd -= minSilence * 20;
			}

			return minSilence;
		} else {
			return 0;
		}
	}

	/**
	 * Reads ten slots in order, one mask byte each, zero meaning empty, otherwise tone data
	 * starting at that same byte. The two loop-bound shorts follow the last slot, so reading any
	 * other slot count would misplace them.
	 */
	void readVoices(Buffer buffer) {
		int voiceCount = 10;
		// Synthesized effects use a fixed 22050 rate whatever the data holds.
		sampleRate = 22050;

		for (int vi = 0; vi < voiceCount; vi++) {
			int mask = buffer.readByte(1700933044);
			if (mask != 0) {
				// step back so the voice decoder rereads the byte
				buffer.position -= -962389735;
				voices[vi] = new ToneGenerator();
				ToneGenerator.readToneInto(voices[vi],
						buffer);
			}
		}

		loopStart = buffer.readShort(-986513430);
		loopEnd = buffer.readShort(-986513430);
	}

	/**
	 * Instance form of trimSilence with the same rule; returns the number of 20-unit steps
	 * removed, or 0 when nothing moved.
	 */
	public final int trimLeadingSilence() {
		int minSilence = 9999999;

		for (int vi = 0; vi < 10; vi++) {
			if (voices[vi] != null && voices[vi].phaseStart / 20 < minSilence) {
				minSilence = voices[vi].phaseStart / 20;
			}
		}

		if (loopStart < loopEnd && loopStart / 20 < minSilence) {
			minSilence = loopStart / 20;
		}

		if (minSilence != 9999999 && minSilence != 0) {
			for (int vi = 0; vi < 10; vi++) {
				if (voices[vi] != null) {
					voices[vi].phaseStart -= minSilence * 20;
				}
			}

			if (loopStart < loopEnd) {
				loopStart -= minSilence * 20;
				loopEnd -= minSilence * 20;
			}

			return minSilence;
		} else {
			return 0;
		}
	}

	/**
	 * For fileId 0, reverse is passed to renderPcm as its mixing flag; other effects come from the
	 * decoder and ignore reverse.
	 */
	public static SceneReset pickStream(
			SoundEffect sfx, boolean reverse) {
		return sfx.fileId == 0 ? sfx.renderPcm(reverse) : VorbisDecoder.toPcmWith(
				sfx.decoder, -1664995300);
	}

	/**
	 * Expects fileId 0 or 1 and throws otherwise; for Vorbis, load has already placed the buffer
	 * after the metadata.
	 */
	SoundEffect(Buffer buffer, int fileId, VorbisDecoder decoder) {
		voices = new ToneGenerator[10];
		this.fileId = fileId;
		this.decoder = decoder;
		if (fileId == 0) {
			readVoices(buffer);
		} else {
			if (fileId != 1) {
				throw new RuntimeException("Invalid fileId for SFX");
			}

			// Runs before the three getters below, which are queried on the same decoder.
			VorbisDecoder.readIdentHeaderWith(decoder, buffer, (byte) -114);
			sampleRate = decoder.getSampleRate((byte) 1);
			loopStart = VorbisDecoder.getChannelsWith(decoder, (byte) -43);
			loopEnd = decoder.getBitrateNominalChecked((byte) -45);
		}
	}

	/**
	 * fileId 0 renders with the 16-bit range path via renderPcm(false).
	 */
	public SceneReset openStream() {
		return fileId == 0 ? renderPcm(false) : VorbisDecoder.toPcmWith(decoder, -1664995300);
	}

	public static void validateEvent(WindowHandler ctx, WindowEvent ev) {
		if(ctx == null)
			ctx.checkValid();
	}

	public static SceneReset pickStreamStatic(
			SoundEffect sfx, boolean reverse) {
		return sfx.fileId == 0 ? sfx.renderPcm(reverse) : VorbisDecoder.toPcmWith(
				sfx.decoder, -1664995300);
	}

	public SceneReset openStreamWith(boolean reverse) {
		return fileId == 0 ? renderPcm(reverse) : VorbisDecoder.toPcmWith(
				decoder, -1664995300);
	}

	/**
	 * Mixes every voice into one buffer long enough for the latest-ending voice. With adjust, each
	 * voice sample is shifted right by 8, passed through WidgetCache.clamp with bounds -128 and
	 * 127, and cast to byte. Otherwise the bounds are -32768 and 32767.
	 */
	final short[] mixToShorts(boolean adjust) {
		int duration = 0;
		for(int voice = 0; voice < 10; voice++) {
			if(voices[voice] != null && voices[voice].loopLength + voices[voice].phaseStart > duration)
				duration = voices[voice].loopLength + voices[voice].phaseStart;
		}

		// All slots empty, or every voice ending at time 0 or earlier, gives an empty array.
		if(duration == 0) {
			return new short[0];
		} else {
			// Example: sampleRate 22050 and one voice with loopLength 200 and phaseStart 100 give
			// duration 300, sampleCount 6615, ani 4410 and dur 2205. The last write then lands at
			// index 6614, the final slot.
			int sampleCount = sampleRate * duration / 1000;
			short[] samples = new short[sampleCount];
			for(int voice = 0; voice < 10; voice++) {
				if(voices[voice] != null) {
					int ani = voices[voice].loopLength * sampleRate / 1000;
					int dur = voices[voice].phaseStart * sampleRate / 1000;
					int[] trk = voices[voice].renderTone(ani, voices[voice].loopLength, sampleRate);
					if(adjust) {
						for(int sample = 0; sample < ani; sample++) {
							// Adds onto what earlier voices wrote, so overlapping voices sum
							// before the bounds are applied.
							int clamped = samples[sample + dur] + (trk[sample] >> 8);
							samples[sample + dur] = (short)((byte)WidgetCache.clamp(-128, 127, clamped, (short)159));
						}
					} else {
						for(int sample = 0; sample < ani; sample++) {
							int clamped = samples[sample + dur] + trk[sample];
							samples[sample + dur] = (short)WidgetCache.clamp(-32768, 32767, clamped, (short)159);
						}
					}
				}
			}

			return samples;
		}
	}

	/**
	 * Same mixing as mixToShorts; this is the variant the SceneReset builders below call.
	 */
	final short[] renderShorts(boolean adjust) {
		int duration = 0;
		for(int voice = 0; voice < 10; voice++) {
			if(voices[voice] != null && voices[voice].loopLength + voices[voice].phaseStart > duration)
				duration = voices[voice].loopLength + voices[voice].phaseStart;
		}

		if(duration == 0) {
			return new short[0];
		} else {
			int sampleCount = sampleRate * duration / 1000;
			short[] samples = new short[sampleCount];
			for(int voice = 0; voice < 10; voice++) {
				if(voices[voice] != null) {
					int ani = voices[voice].loopLength * sampleRate / 1000;
					int dur = voices[voice].phaseStart * sampleRate / 1000;
					int[] trk = voices[voice].renderTone(ani, voices[voice].loopLength, sampleRate);
					if(adjust) {
						for(int sample = 0; sample < ani; sample++) {
							int clamped = samples[sample + dur] + (trk[sample] >> 8);
							samples[sample + dur] = (short)((byte)WidgetCache.clamp(-128, 127, clamped, (short)159));
						}
					} else {
						for(int sample = 0; sample < ani; sample++) {
							int clamped = samples[sample + dur] + trk[sample];
							samples[sample + dur] = (short)WidgetCache.clamp(-32768, 32767, clamped, (short)159);
						}
					}
				}
			}

			return samples;
		}
	}

	public static SceneReset streamOf(SoundEffect sfx) {
		if(sfx == null)
			return sfx.openStreamAlt();

		// Same choice as openStream: a 16-bit range voice render for fileId 0, decoder PCM
		// otherwise.
		return sfx.fileId == 0 ? sfx.renderPcm(false) : VorbisDecoder.toPcmWith(sfx.decoder, -1664995300);
	}

	/**
	 * Reads the same layout as readVoices: ten mask-prefixed voice slots, then loopStart and
	 * loopEnd.
	 */
	void readVoicesB(Buffer buffer) {
		int voiceCount = 10;
		sampleRate = 22050;

		for (int vi = 0; vi < voiceCount; vi++) {
			int mask = buffer.readByte(1841794320);
			if (mask != 0) {
				buffer.position -= -962389735;
				voices[vi] = new ToneGenerator();
				ToneGenerator.readToneInto(voices[vi],
						buffer);
			}
		}

		loopStart = buffer.readShort(-986513430);
		loopEnd = buffer.readShort(-986513430);
	}

	/**
	 * Loop bounds go from milliseconds to sample indexes, so loopStart 100 at 22050 gives 2205;
	 * signed is both the mixing flag and the last SceneReset argument.
	 */
	public SceneReset toPcmStream(boolean signed) {
		short[] samples = renderShorts(signed);
		return new SceneReset(sampleRate, samples, sampleRate * loopStart / 1000, sampleRate * loopEnd / 1000, false, signed);
	}

	/**
	 * Same layout as readVoices.
	 */
	void readVoicesC(Buffer buffer) {
		int voiceCount = 10;
		sampleRate = 22050;

		for (int vi = 0; vi < voiceCount; vi++) {
			int mask = buffer.readByte(1844802087);
			if (mask != 0) {
				buffer.position -= -962389735;
				voices[vi] = new ToneGenerator();
				ToneGenerator.readToneInto(voices[vi],
						buffer);
			}
		}

		loopStart = buffer.readShort(-986513430);
		loopEnd = buffer.readShort(-986513430);
	}

	/**
	 * Same layout as readVoices.
	 */
	void readVoicesD(Buffer buffer) {
		int voiceCount = 10;
		sampleRate = 22050;

		for (int vi = 0; vi < voiceCount; vi++) {
			int mask = buffer.readByte(1168011125);
			if (mask != 0) {
				buffer.position -= -962389735;
				voices[vi] = new ToneGenerator();
				ToneGenerator.readToneInto(voices[vi],
						buffer);
			}
		}

		loopStart = buffer.readShort(-986513430);
		loopEnd = buffer.readShort(-986513430);
	}

	/**
	 * Same layout as readVoices.
	 */
	void readVoicesE(Buffer buffer) {
		int voiceCount = 10;
		sampleRate = 22050;

		for (int vi = 0; vi < voiceCount; vi++) {
			int mask = buffer.readByte(1101729878);
			if (mask != 0) {
				buffer.position -= -962389735;
				voices[vi] = new ToneGenerator();
				ToneGenerator.readToneInto(voices[vi],
						buffer);
			}
		}

		loopStart = buffer.readShort(-986513430);
		loopEnd = buffer.readShort(-986513430);
	}

	/**
	 * Same construction as toPcmStream.
	 */
	public SceneReset toPcmStreamB(boolean signed) {
			short[] samples = renderShorts(signed);
			return new SceneReset(sampleRate, samples, sampleRate * loopStart / 1000, sampleRate * loopEnd / 1000, false, signed);
	}

	public static int trimSilenceStatic(SoundEffect sfx) {
		if(sfx == null)
			return sfx.trimLeadingSilenceMeta();

			// Same trimming rule as trimSilence, applied to sfx.
			int minSilence = 9999999;

			for (int vi = 0; vi < 10; vi++) {
				if (sfx.voices[vi] != null && sfx.voices[vi].phaseStart / 20 < minSilence) {
					minSilence = sfx.voices[vi].phaseStart / 20;
				}
			}

			if (sfx.loopStart < sfx.loopEnd && sfx.loopStart / 20 < minSilence) {
				minSilence = sfx.loopStart / 20;
			}

			if (minSilence != 9999999 && minSilence != 0) {
				for (int vi = 0; vi < 10; vi++) {
					if (sfx.voices[vi] != null) {
						sfx.voices[vi].phaseStart -= minSilence * 20;
					}
				}

				if (sfx.loopStart < sfx.loopEnd) {
					sfx.loopStart -= minSilence * 20;
					sfx.loopEnd -= minSilence * 20;
				}

				return minSilence;
			} else {
				return 0;
			}
	}

	/**
	 * Same construction as toPcmStream.
	 */
	public SceneReset toPcmStreamC(boolean signed) {
		short[] samples = renderShorts(signed);
		return new SceneReset(sampleRate, samples, sampleRate * loopStart / 1000, sampleRate * loopEnd / 1000, false, signed);
	}

	/**
	 * Same mixing rule as mixToShorts.
	 */
	final short[] mixToShortsB(boolean adjust) {
		int duration = 0;
		for(int voice = 0; voice < 10; voice++) {
			if(voices[voice] != null && voices[voice].loopLength + voices[voice].phaseStart > duration)
				duration = voices[voice].loopLength + voices[voice].phaseStart;
		}

		if(duration == 0) {
			return new short[0];
		} else {
			int sampleCount = sampleRate * duration / 1000;
			short[] samples = new short[sampleCount];
			for(int voice = 0; voice < 10; voice++) {
				if(voices[voice] != null) {
					int ani = voices[voice].loopLength * sampleRate / 1000;
					int dur = voices[voice].phaseStart * sampleRate / 1000;
					int[] trk = voices[voice].renderTone(ani, voices[voice].loopLength, sampleRate);
					if(adjust) {
						for(int sample = 0; sample < ani; sample++) {
							int clamped = samples[sample + dur] + (trk[sample] >> 8);
							samples[sample + dur] = (short)((byte)WidgetCache.clamp(-128, 127, clamped, (short)159));
						}
					} else {
						for(int sample = 0; sample < ani; sample++) {
							int clamped = samples[sample + dur] + trk[sample];
							samples[sample + dur] = (short)WidgetCache.clamp(-32768, 32767, clamped, (short)159);
						}
					}
				}
			}

			return samples;
		}
	}

	/**
	 * Delegates to openStream, so fileId 0 renders in the 16-bit range.
	 */
	public SceneReset openStreamDefault() {
		return openStream();
	}

	/**
	 * The adjust flag sets both the 8-bit mixing and the signed argument passed to SceneReset.
	 */
	public SceneReset renderPcm(boolean signed) {
		// Loop bounds use the same millisecond-to-sample rule as the mixing, sampleRate * ms /
		// 1000.
		short[] samples = renderShorts(signed);
		return new SceneReset(sampleRate, samples, sampleRate * loopStart / 1000, sampleRate * loopEnd / 1000, false, signed);
	}

	/**
	 * Same layout as readVoices.
	 */
	void readVoicesF(Buffer buffer) {
		int voiceCount = 10;
		sampleRate = 22050;

		for (int vi = 0; vi < voiceCount; vi++) {
			int mask = buffer.readByte(1758272783);
			if (mask != 0) {
				buffer.position -= -962389735;
				voices[vi] = new ToneGenerator();
				ToneGenerator.readToneInto(voices[vi],
						buffer);
			}
		}

		loopStart = buffer.readShort(-986513430);
		loopEnd = buffer.readShort(-986513430);
	}

	/**
	 * Same trimming rule as trimLeadingSilence.
	 */
	public final int trimLeadingSilenceB() {
		int minSilence = 9999999;

		for (int vi = 0; vi < 10; vi++) {
			if (voices[vi] != null && voices[vi].phaseStart / 20 < minSilence) {
				minSilence = voices[vi].phaseStart / 20;
			}
		}

		if (loopStart < loopEnd && loopStart / 20 < minSilence) {
			minSilence = loopStart / 20;
		}

		if (minSilence != 9999999 && minSilence != 0) {
			for (int vi = 0; vi < 10; vi++) {
				if (voices[vi] != null) {
					voices[vi].phaseStart -= minSilence * 20;
				}
			}

			if (loopStart < loopEnd) {
				loopStart -= minSilence * 20;
				loopEnd -= minSilence * 20;
			}

			return minSilence;
		} else {
			return 0;
		}
	}

	/**
	 * Same mixing rule as mixToShorts.
	 */
	final short[] mixToShortsC(boolean adjust) {
		int duration = 0;
		for(int voice = 0; voice < 10; voice++) {
			if(voices[voice] != null && voices[voice].loopLength + voices[voice].phaseStart > duration)
				duration = voices[voice].loopLength + voices[voice].phaseStart;
		}

		if(duration == 0) {
			return new short[0];
		} else {
			int sampleCount = sampleRate * duration / 1000;
			short[] samples = new short[sampleCount];
			for(int voice = 0; voice < 10; voice++) {
				if(voices[voice] != null) {
					int ani = voices[voice].loopLength * sampleRate / 1000;
					int dur = voices[voice].phaseStart * sampleRate / 1000;
					int[] trk = voices[voice].renderTone(ani, voices[voice].loopLength, sampleRate);
					if(adjust) {
						for(int sample = 0; sample < ani; sample++) {
							int clamped = samples[sample + dur] + (trk[sample] >> 8);
							samples[sample + dur] = (short)((byte)WidgetCache.clamp(-128, 127, clamped, (short)159));
						}
					} else {
						for(int sample = 0; sample < ani; sample++) {
							int clamped = samples[sample + dur] + trk[sample];
							samples[sample + dur] = (short)WidgetCache.clamp(-32768, 32767, clamped, (short)159);
						}
					}
				}
			}

			return samples;
		}
	}

	/**
	 * Same mixing rule as mixToShorts.
	 */
	final short[] mixToShortsD(boolean adjust) {
		int duration = 0;
		for(int voice = 0; voice < 10; voice++) {
			if(voices[voice] != null && voices[voice].loopLength + voices[voice].phaseStart > duration)
				duration = voices[voice].loopLength + voices[voice].phaseStart;
		}

		if(duration == 0) {
			return new short[0];
		} else {
			int sampleCount = sampleRate * duration / 1000;
			short[] samples = new short[sampleCount];
			for(int voice = 0; voice < 10; voice++) {
				if(voices[voice] != null) {
					int ani = voices[voice].loopLength * sampleRate / 1000;
					int dur = voices[voice].phaseStart * sampleRate / 1000;
					int[] trk = voices[voice].renderTone(ani, voices[voice].loopLength, sampleRate);
					if(adjust) {
						for(int sample = 0; sample < ani; sample++) {
							int clamped = samples[sample + dur] + (trk[sample] >> 8);
							samples[sample + dur] = (short)((byte)WidgetCache.clamp(-128, 127, clamped, (short)159));
						}
					} else {
						for(int sample = 0; sample < ani; sample++) {
							int clamped = samples[sample + dur] + trk[sample];
							samples[sample + dur] = (short)WidgetCache.clamp(-32768, 32767, clamped, (short)159);
						}
					}
				}
			}

			return samples;
		}
	}

	/**
	 * Same choice as openStream.
	 */
	public SceneReset openStreamAlt() {
			return fileId == 0 ? renderPcm(false) : VorbisDecoder.toPcmWith(decoder, -1664995300);
	}

	/**
	 * Follows the trimLeadingSilence rule, and also records each shifted voice start in
	 * adjustedOffset.
	 */
	public final int trimLeadingSilenceMeta() {
		int minSilence = 9999999;

		for (int vi = 0; vi < 10; vi++) {
			if (voices[vi] != null && voices[vi].phaseStart / 20 < minSilence) {
				minSilence = voices[vi].phaseStart / 20;
			}
		}

		// This variant compares and changes loopStart, as the others do.
		if (loopStart < loopEnd && loopStart / 20 < minSilence) {
			minSilence = loopStart / 20;
		}

		if (minSilence != 9999999 && minSilence != 0) {
			for (int vi = 0; vi < 10; vi++) {
				if (voices[vi] != null) {
					ToneGenerator trim = voices[vi];
					// The shifted value goes to adjustedOffset and to the offset itself.
					trim.adjustedOffset = trim.phaseStart - minSilence * 20;
					trim.phaseStart = trim.adjustedOffset;
				}
			}

			if (loopStart < loopEnd) {
				loopStart -= minSilence * 20;
				loopEnd -= minSilence * 20;
			}

			return minSilence;
		} else {
			return 0;
		}
	}
}
