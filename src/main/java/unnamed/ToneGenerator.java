/*
 * Synthesizes one tone as 16-bit-range integer samples from parameters decoded off a Buffer. A
 * read method fills pitch and volume envelopes, three optional envelope pairs (pitch modulation,
 * amplitude modulation, gate), a zero-terminated oscillator list, echo settings and a Filter with
 * its envelope. A render method then resets the envelopes, mixes the oscillators through
 * waveSample, and applies the gate, the echo and a time-varying filter in place before clamping.
 * Per-oscillator state and the output live in static arrays shared by every instance, so a tone
 * must be read before it is rendered, and each returned array is overwritten by the next render.
 * The class also holds a screen-space triangle hit test over a model's mesh.
 */
package unnamed;

import java.util.Random;

public class ToneGenerator {

   /**
    * Echo gain as a percentage: each sample gains this share of the sample reverbDelay earlier, so
    * 50 adds half.
    */
   int reverbVolume;
   /**
    * Static output shared by every render method; only the first count entries belong to the
    * latest render, and count must not exceed its 220500 length.
    */
   static int[] mixBuffer;
   /**
    * Holds only -1 or +1 and is scaled by the amplitude in waveSample form 4.
    */
   static int[] noiseTable;
   /**
    * One full sine period over 32768 entries with a peak of 16384, so multiplying by an amplitude
    * and shifting right by 14 yields at most that amplitude.
    */
   static int[] sineTable;
   /**
    * Phase accumulator per oscillator slot; static, so two renders cannot run interleaved without
    * clobbering each other, and a render resets it only for slots with a nonzero volume.
    */
   static int[] oscPhase = new int[5];
   /**
    * Start delay per oscillator in samples; output before this offset gets nothing from that
    * oscillator.
    */
   static int[] oscSampleOffset = new int[5];
   /**
    * Exponent applied to PITCH_RATIO to scale that oscillator's phase step range.
    */
   int[] oscPitch;
   /**
    * Per-sample phase step added at full pitch-envelope output, shifted down by 16 bits when
    * applied.
    */
   static int[] oscStepDelta;
   /**
    * Fixed per-sample phase step added regardless of the pitch-envelope output.
    */
   static int[] oscStepBase;
   /**
    * Its sample scales every oscillator's step; its attackTime and decayTime bound the step, and
    * its initialValue selects the waveform for all oscillators.
    */
   Envelope pitchEnv;
   int phaseStart;
   int adjustedOffset;
   /**
    * Drives the amplitude shared by all oscillators before each oscillator's own percentage
    * applies.
    */
   Envelope volumeEnv;
   /**
    * Raised to the power oscPitch; about 120 steps double the value, since 1.0057929^120 ≈ 2.
    */
   static final double PITCH_RATIO = 1.0057929410678534D;
   /**
    * When non-null, the pitch-modulation stage runs; its bounds set the modulator's step range and
    * its initialValue picks the modulator waveform.
    */
   Envelope pitchModEnv;
   /**
    * Supplies the pitch modulator's amplitude each sample.
    */
   Envelope pitchModRate;
   /**
    * When non-null, the amplitude-modulation stage runs; used like pitchModEnv but its output
    * scales volume.
    */
   Envelope ampModEnv;
   Envelope ampModRate;
   /**
    * Each oscillator's volume percentage in 14-bit fixed point, so 100 becomes 16384.
    */
   static int[] oscAmp = new int[5];
   /**
    * Sets the length of open runs in the gate stage.
    */
   Envelope noiseRate;
   /**
    * Volume percentage per oscillator; zero marks the slot as off for every render loop.
    */
   int[] oscVolume;
   /**
    * Swept across the render; its samples divided by 65536 give the position passed to
    * Filter.buildCoefficients.
    */
   Envelope filterEnv;
   /**
    * Oscillator start delay in duration units, converted to samples with samplesPerMs.
    */
   int[] oscDelay;
   /**
    * Echo delay in duration units; zero or negative disables the echo stage.
    */
   int reverbDelay;
   /**
    * When non-null, the gate stage runs; its samples set the length of silent runs and its bounds
    * set the run range.
    */
   Envelope noiseEnv;
   Filter filter;
   /**
    * Keeps 500 until a read method replaces it.
    */
   int loopLength = 500;


   /**
    * Reads a tone in a fixed order: pitch envelope, volume envelope, three flag-gated envelope
    * pairs, the oscillator list, echo delay and volume, two shorts, then filter bands. A pair
    * whose flag is zero leaves its fields as they were, null on a fresh instance, and that null is
    * what makes the render methods skip that stage.
    */
   final void readTone(Buffer reader) {
      this.pitchEnv = new Envelope();
      Envelope.readHeaderOf(this.pitchEnv, reader);
      this.volumeEnv = new Envelope();
      Envelope.readHeaderOf(this.volumeEnv, reader);
      if(reader.readFlag(1934417333) != 0) {
         reader.position -= -591767891;
         this.pitchModEnv = new Envelope();
         Envelope.readHeaderOf(this.pitchModEnv, reader);
         this.pitchModRate = new Envelope();
         Envelope.readHeaderOf(this.pitchModRate, reader);
      }

      if(reader.readFlag(1046674361) != 0) {
         reader.position -= -749601443;
         this.ampModEnv = new Envelope();
         Envelope.readHeaderOf(this.ampModEnv, reader);
         this.ampModRate = new Envelope();
         Envelope.readHeaderOf(this.ampModRate, reader);
      }

      if(reader.readFlag(1116442285) != 0) {
         reader.position -= 1383670791;
         this.noiseEnv = new Envelope();
         Envelope.readHeaderOf(this.noiseEnv, reader);
         this.noiseRate = new Envelope();
         Envelope.readHeaderOf(this.noiseRate, reader);
      }

      // Each entry is volume, signed pitch, then delay; a zero volume ends the list before its
      // pitch and delay are read.
      for(int i = 0; i < 10; ++i) {
         int volume = reader.readInt(1804617721);
         if(volume == 0) {
            break;
         }

         this.oscVolume[i] = volume;
         this.oscPitch[i] = reader.readSigned(732261395);
         this.oscDelay[i] = reader.readInt(1820447145);
      }

      this.reverbDelay = reader.readInt(2006263351);
      this.reverbVolume = reader.readInt(1779752138);
      this.loopLength = reader.readShort(-986513430);
      this.phaseStart = reader.readShort(-986513430);
      // readBands fills both the Filter and filterEnv from the same reader, so these two must be
      // created first and read last.
      this.filter = new Filter();
      this.filterEnv = new Envelope();
      this.filter.readBands(reader, this.filterEnv);
   }

   /**
    * Scans the model's faces in index order and returns the depth interpolated by
    * Rasterizer.interpolate from the first face whose projected triangle contains (x, y). The
    * first hit wins, not the one with the smallest depth.
    */
   public static int hitTestTriangle(Renderer renderer, Tile2 model, int arg, int ignored, int x, int y) {
      if(renderer == null) {
         return renderer.hitTest(model, arg, arg, arg, arg);
      } else {
         // Each face names three vertex indices in faceA, faceB and faceC, which index the mesh's
         // screenX, screenY and screenZ arrays.
         for(int face = 0; face < model.mesh.faceA.length; ++face) {
            int x1 = model.mesh.screenX[model.mesh.faceA[face]];
            int y1 = model.mesh.screenY[model.mesh.faceA[face]];
            int x2 = model.mesh.screenX[model.mesh.faceB[face]];
            int y2 = model.mesh.screenY[model.mesh.faceB[face]];
            int x3 = model.mesh.screenX[model.mesh.faceC[face]];
            int y3 = model.mesh.screenY[model.mesh.faceC[face]];
            // Geometry.insideTriangle takes the point, then the three y coordinates, then the
            // three x coordinates.
            if(Geometry.insideTriangle(x, y, y1, y2, y3, x1, x2, x3)) {
               return (int)Rasterizer.interpolate(x, y, x1, x2, x3, y1, y2, y3, model.mesh.screenZ[model.mesh.faceA[face]], model.mesh.screenZ[model.mesh.faceB[face]], model.mesh.screenZ[model.mesh.faceC[face]], 1652876715);
            }
         }

         // Returned when no face contains the point.
         return -1145030958;
      }
   }

   static {
      oscStepDelta = new int[5];
      oscStepBase = new int[5];
      noiseTable = new int[32768];
      // A fixed seed makes the noise table the same on every run, so a given tone always renders
      // the same samples.
      Random random = new Random(0L);

      for(int i = 0; i < 32768; ++i) {
         // The masked bit is 0 or 2, so each entry is -1 or +1.
         noiseTable[i] = (random.nextInt() & 2) - 1;
      }

      sineTable = new int[32768];

      for(int i = 0; i < 32768; ++i) {
         // 32768 / 2π ≈ 5215.19, so the index runs once around the circle, and 16384 is the 14-bit
         // scale that waveSample shifts back out.
         sineTable[i] = (int)(Math.sin((double)i / 5215.1903D) * 16384.0D);
      }

      // Sized once; every render writes into this array and returns it rather than allocating.
      mixBuffer = new int[220500];
   }

   /**
    * Renders the given tone into the shared buffer over count samples spanning duration, passing
    * sampleRate to the filter. The stages run in the order oscillators, gate, echo, filter, clamp,
    * each working in place on mixBuffer.
    */
   public static int[] synthesize(ToneGenerator tone, int count, int duration, int sampleRate) {
      if(tone == null) {
         return tone.renderToneD(count, count, count);
      } else {
         // Only the first count entries are cleared; later stages add into them, so leftovers from
         // a previous render would otherwise leak in.
         Arrays2.clearRange(mixBuffer, 0, count);
         // A duration under 10 yields count zeros.
         if(duration < 10) {
            return mixBuffer;
         } else {
            // Samples per duration unit; for example, count 22050 over duration 1000 gives 22.05.
            double samplesPerMs = (double)count / ((double)duration + 0.0D);
            // Resetting here makes every render start the envelopes from their beginning, since
            // nextSampleAt advances internal state on each call.
            Envelope.resetStateOf(tone.pitchEnv);
            Envelope.resetStateOf(tone.volumeEnv);
            int pitchModStep = 0;
            int pitchModBase = 0;
            int pitchModPhase = 0;
            if(tone.pitchModEnv != null) {
               Envelope.resetStateOf(tone.pitchModEnv);
               Envelope.resetStateOf(tone.pitchModRate);
               // The 32768 phase units in a wave cycle (the 0x7fff mask) over 1000 duration units
               // turn a cycles-per-1000-units rate into a per-sample step. For example, attackTime
               // 5 at 22.05 samples per unit gives 5 × 32.768 / 22.05 ≈ 7.43, truncated to 7.
               pitchModStep = (int)((double)(tone.pitchModEnv.decayTime - tone.pitchModEnv.attackTime) * 32.768D / samplesPerMs);
               pitchModBase = (int)((double)tone.pitchModEnv.attackTime * 32.768D / samplesPerMs);
            }

            int ampModStep = 0;
            int ampModBase = 0;
            int ampModPhase = 0;
            if(tone.ampModEnv != null) {
               Envelope.resetStateOf(tone.ampModEnv);
               Envelope.resetStateOf(tone.ampModRate);
               ampModStep = (int)((double)(tone.ampModEnv.decayTime - tone.ampModEnv.attackTime) * 32.768D / samplesPerMs);
               ampModBase = (int)((double)tone.ampModEnv.attackTime * 32.768D / samplesPerMs);
            }

            int i;
            // Only active slots are set up; the static arrays keep stale values in silent slots,
            // which the mixing loop skips with the same nonzero-volume test.
            for(i = 0; i < 5; ++i) {
               if(tone.oscVolume[i] != 0) {
                  oscPhase[i] = 0;
                  // For example, delay 100 at 22.05 samples per unit starts this oscillator 2205
                  // samples in.
                  oscSampleOffset[i] = (int)((double)tone.oscDelay[i] * samplesPerMs);
                  // Converts the percentage to 14-bit fixed point: 100 → 16384, 50 → 8192.
                  oscAmp[i] = (tone.oscVolume[i] << 14) / 100;
                  // Only the step range between attackTime and decayTime scales with oscPitch; an
                  // oscPitch of 120 roughly doubles it and -120 roughly halves it.
                  oscStepDelta[i] = (int)((double)(tone.pitchEnv.decayTime - tone.pitchEnv.attackTime) * 32.768D * Math.pow(1.0057929410678534D, (double)tone.oscPitch[i]) / samplesPerMs);
                  oscStepBase[i] = (int)((double)tone.pitchEnv.attackTime * 32.768D / samplesPerMs);
               }
            }

            // Every envelope is stepped exactly once per output sample, so their positions track
            // the sample index for all count samples.
            for(i = 0; i < count; ++i) {
               int pitch = tone.pitchEnv.nextSampleAt(count);
               int volume = tone.volumeEnv.nextSampleAt(count);
               int j;
               int k;
               if(tone.pitchModEnv != null) {
                  j = tone.pitchModEnv.nextSampleAt(count);
                  // The modulator's phase, amplitude and waveform come from pitchModPhase,
                  // pitchModRate and pitchModEnv.initialValue; the result is halved before it
                  // offsets the pitch envelope value.
                  k = tone.waveSample(pitchModPhase, tone.pitchModRate.nextSampleAt(count), tone.pitchModEnv.initialValue) >> 1;
                  pitch += k;
                  // The phase advances by the fixed base plus the envelope value times the step
                  // range, shifted down by 16 bits as a fraction.
                  pitchModPhase += pitchModBase + (j * pitchModStep >> 16);
               }

               if(tone.ampModEnv != null) {
                  j = tone.ampModEnv.nextSampleAt(count);
                  k = tone.waveSample(ampModPhase, tone.ampModRate.nextSampleAt(count), tone.ampModEnv.initialValue) >> 1;
                  // (k + 32768) >> 15 is a gain of 1 + k/32768, so k = 0 leaves volume as is, k =
                  // 16384 gives ×1.5 and k = -16384 gives ×0.5.
                  volume = volume * (k + 32768) >> 15;
                  ampModPhase += ampModBase + (j * ampModStep >> 16);
               }

               for(j = 0; j < 5; ++j) {
                  if(tone.oscVolume[j] != 0) {
                     // The write lands offset by the oscillator's delay; once that passes count
                     // the sample is dropped and the oscillator's phase stops advancing.
                     k = i + oscSampleOffset[j];
                     if(k < count) {
                        // volume times the 14-bit percentage, shifted down by 15 bits; for
                        // example, volume 32768 with oscAmp 16384 gives amplitude 16384.
                        mixBuffer[k] += tone.waveSample(oscPhase[j], volume * oscAmp[j] >> 15, tone.pitchEnv.initialValue);
                        // The step is the pitch value times the step range, shifted down by 16
                        // bits, plus the fixed base step added next.
                        oscPhase[j] += pitch * oscStepDelta[j] >> 16;
                        oscPhase[j] += oscStepBase[j];
                     }
                  }
               }
            }

            int m;
            int n;
            // gate: alternately silences and passes runs of samples
            if(tone.noiseEnv != null) {
               // The gate starts silent, so the first run of samples is zeroed.
               Envelope.resetStateOf(tone.noiseEnv);
               Envelope.resetStateOf(tone.noiseRate);
               m = 0;
               n = 0;
               boolean silent = true;

               for(int s = 0; s < count; ++s) {
                  int noiseValue = tone.noiseEnv.nextSampleAt(count);
                  int rateValue = tone.noiseRate.nextSampleAt(count);
                  int threshold;
                  if(silent) {
                     // A silent run's threshold comes from noiseEnv's current value, an open run's
                     // from noiseRate's, each mapped into the attackTime..decayTime range by
                     // shifting down 8 bits.
                     threshold = tone.noiseEnv.attackTime + ((tone.noiseEnv.decayTime - tone.noiseEnv.attackTime) * noiseValue >> 8);
                  } else {
                     threshold = tone.noiseEnv.attackTime + ((tone.noiseEnv.decayTime - tone.noiseEnv.attackTime) * rateValue >> 8);
                  }

                  // n grows by 256 per sample, so a threshold T ends a run after about T/256
                  // samples; for example, threshold 2560 flips the state on the tenth sample.
                  n += 256;
                  if(n >= threshold) {
                     n = 0;
                     silent = !silent;
                  }

                  if(silent) {
                     // Open runs keep the mixed signal untouched.
                     mixBuffer[s] = 0;
                  }
               }
            }

            if(tone.reverbDelay > 0 && tone.reverbVolume > 0) {
               // Delay in samples; for example, delay 100 at 22.05 samples per unit gives 2205.
               m = (int)((double)tone.reverbDelay * samplesPerMs);

               for(n = m; n < count; ++n) {
                  // Running forward means each sample already holds its own echo when read later,
                  // so echoes repeat and decay by reverbVolume percent each pass.
                  mixBuffer[n] += mixBuffer[n - m] * tone.reverbVolume / 100;
               }
            }

            // With no bands on either side, the signal is left unfiltered.
            if(tone.filter.bandCounts[0] > 0 || tone.filter.bandCounts[1] > 0) {
               Envelope.resetStateOf(tone.filterEnv);
               // First of count + 1 filterEnv steps: this call, one per output sample, and one per
               // tail sample.
               m = tone.filterEnv.nextSampleAt(count + 1);
               // n is the order of the feed-forward stage and order1 the order of the feedback
               // stage, both taken at the current envelope position. Their coefficients go into
               // the static Filter.quantizedCoefficients and Filter.preampScale.
               n = tone.filter.buildCoefficients(0, (float)m / 65536.0F, sampleRate);
               int order1 = tone.filter.buildCoefficients(1, (float)m / 65536.0F, sampleRate);
               // With fewer than n + order1 samples the filter is skipped and the echoed signal
               // stays as is.
               if(count >= n + order1) {
                  // In-place rule: indexes below pos already hold filtered output, and indexes
                  // from pos up still hold input, so feed-forward taps read pos..pos+n and
                  // feedback taps read below pos.
                  int pos = 0;
                  int firstEnd = order1;
                  int acc;
                  int tap;
                  int term;
                  // Keeps pos + n inside the buffer when count is short.
                  if(firstEnd > count - n) {
                     firstEnd = count - n;
                  }

                  // Warm-up: while pos < order1, only pos earlier outputs exist, so feedback uses
                  // pos taps instead of order1.
                  while(pos < firstEnd) {
                     // The widening to long keeps the product from overflowing before the 16-bit
                     // fixed-point shift.
                     acc = (int)((long)mixBuffer[pos + n] * Filter.preampScale >> 16);

                     for(tap = 0; tap < n; ++tap) {
                        term = (int)((long)mixBuffer[pos + n - 1 - tap] * Filter.quantizedCoefficients[0][tap] >> 16);
                        acc += term;
                     }

                     for(tap = 0; tap < pos; ++tap) {
                        term = (int)((long)mixBuffer[pos - 1 - tap] * Filter.quantizedCoefficients[1][tap] >> 16);
                        acc -= term;
                     }

                     mixBuffer[pos] = acc;
                     // m keeps the latest envelope value, which the next coefficient rebuild uses.
                     m = tone.filterEnv.nextSampleAt(count + 1);
                     ++pos;
                  }

                  // filter orders are recomputed every 128 samples
                  int chunkEnd = 128;
                  // Processes 128-sample chunks, each capped so the feed-forward read at pos + n
                  // stays below count.
                  while(true) {
                     if(chunkEnd > count - n) {
                        chunkEnd = count - n;
                     }

                     for(; pos < chunkEnd; ++pos) {
                        acc = (int)((long)mixBuffer[pos + n] * Filter.preampScale >> 16);

                        for(tap = 0; tap < n; ++tap) {
                           term = (int)((long)mixBuffer[pos + n - 1 - tap] * Filter.quantizedCoefficients[0][tap] >> 16);
                           acc += term;
                        }

                        // Past warm-up every feedback tap has an earlier output to read.
                        for(tap = 0; tap < order1; ++tap) {
                           term = (int)((long)mixBuffer[pos - 1 - tap] * Filter.quantizedCoefficients[1][tap] >> 16);
                           acc -= term;
                        }

                        mixBuffer[pos] = acc;
                        m = tone.filterEnv.nextSampleAt(count + 1);
                     }

                     // Once pos + n would reach count, the tail loop finishes the buffer and ends
                     // filtering.
                     if(pos >= count - n) {
                        while(pos < count) {
                           acc = 0;

                           // Starting tap at pos + n - count keeps the highest index at count - 1;
                           // for example, count 1000, n 4, pos 998 starts at tap 2 and reads 999
                           // and 998. The lead term is absent because mixBuffer[pos + n] lies past
                           // the end.
                           for(tap = pos + n - count; tap < n; ++tap) {
                              term = (int)((long)mixBuffer[pos + n - 1 - tap] * Filter.quantizedCoefficients[0][tap] >> 16);
                              acc += term;
                           }

                           for(tap = 0; tap < order1; ++tap) {
                              term = (int)((long)mixBuffer[pos - 1 - tap] * Filter.quantizedCoefficients[1][tap] >> 16);
                              acc -= term;
                           }

                           mixBuffer[pos] = acc;
                           // Stepped even though its value is unused, keeping the call count at
                           // count + 1.
                           tone.filterEnv.nextSampleAt(count + 1);
                           ++pos;
                        }
                        break;
                     }

                     // Coefficients and both orders are rebuilt from the envelope at each
                     // 128-sample boundary, so the filter sweeps in steps; a changed n also shifts
                     // where the next chunk reads ahead.
                     n = tone.filter.buildCoefficients(0, (float)m / 65536.0F, sampleRate);
                     order1 = tone.filter.buildCoefficients(1, (float)m / 65536.0F, sampleRate);
                     chunkEnd += 128;
                  }
               }
            }

            // Clamps to signed 16-bit range so the result fits 16-bit PCM whatever the gain stages
            // produced.
            for(m = 0; m < count; ++m) {
               if(mixBuffer[m] < -32768) {
                  mixBuffer[m] = -32768;
               }

               if(mixBuffer[m] > 32767) {
                  mixBuffer[m] = 32767;
               }
            }

            // The static buffer itself is returned; callers must use it before the next render.
            return mixBuffer;
         }
      }
   }

   /**
    * reverbVolume starts at 100, but with reverbDelay 0 the echo stage stays off until a read
    * method sets a delay.
    */
   ToneGenerator() {
      this.phaseStart = 0;
      this.oscVolume = new int[]{0, 0, 0, 0, 0};
      this.oscPitch = new int[]{0, 0, 0, 0, 0};
      this.oscDelay = new int[]{0, 0, 0, 0, 0};
      this.reverbDelay = 0;
      this.reverbVolume = 100;
   }

   /**
    * The result is null for any non-null channel.
    */
   public static String[] getEnabledSessions(SecureChannel channel) {
      if(channel == null) {
         channel.getEnableSessionCreation();
      }

      return null;
   }

   // form: 1 square, 2 sine, 3 saw, 4 noise
   final int waveSample(int phase, int amplitude, int form) {
      if(form == 1) {
         if((phase & 0x7fff) < 16384) {
            return amplitude;
         } else {
            return -amplitude;
         }
      } else if(form == 2) {
         // The table peaks at 16384, so the 14-bit shift returns at most the amplitude.
         return sineTable[phase & 0x7fff] * amplitude >> 14;
      } else if(form == 3) {
         // A rising ramp: phase 0 gives -amplitude, 16384 gives 0, and 32767 gives just under
         // +amplitude.
         return ((phase & 0x7fff) * amplitude >> 14) - amplitude;
      } else {
         // Noise holds one ±1 table entry for every 2607 phase units, so a faster phase changes
         // value more often; any form outside 1–4 gives silence.
         return form == 4?noiseTable[phase / 2607 & 0x7fff] * amplitude:0;
      }
   }

   /**
    * Gives the same result as waveSample for every input.
    */
   final int waveSampleD(int phase, int amplitude, int form) {
      if(form == 1) {
         if((phase & 0x7fff) < 16384) {
            return amplitude;
         } else {
            return -amplitude;
         }
      } else if(form == 2) {
         return sineTable[phase & 0x7fff] * amplitude >> 14;
      } else if(form == 3) {
         return ((phase & 0x7fff) * amplitude >> 14) - amplitude;
      } else {
         return form == 4?noiseTable[phase / 2607 & 0x7fff] * amplitude:0;
      }
   }

   /**
    * Renders this tone into the shared buffer through the same stages and order as synthesize:
    * oscillators, gate, echo, filter, clamp.
    */
   final int[] renderTone(int count, int duration, int sampleRate) {
      // Clears count entries before mixing, since every oscillator adds into them.
      Arrays2.clearRange(mixBuffer, 0, count);
      if(duration < 10) {
         return mixBuffer;
      } else {
         // For example, 11025 samples over 500 units gives 22.05 samples per unit.
         double samplesPerMs = (double)count / ((double)duration + 0.0D);
         // Restarts both envelopes so repeated renders of one tone give identical output.
         Envelope.resetStateOf(this.pitchEnv);
         Envelope.resetStateOf(this.volumeEnv);
         int pitchModStep = 0;
         int pitchModBase = 0;
         int pitchModPhase = 0;
         if(this.pitchModEnv != null) {
            Envelope.resetStateOf(this.pitchModEnv);
            Envelope.resetStateOf(this.pitchModRate);
            // Same conversion as the oscillator steps, with no oscPitch scaling for the modulator.
            pitchModStep = (int)((double)(this.pitchModEnv.decayTime - this.pitchModEnv.attackTime) * 32.768D / samplesPerMs);
            pitchModBase = (int)((double)this.pitchModEnv.attackTime * 32.768D / samplesPerMs);
         }

         int ampModStep = 0;
         int ampModBase = 0;
         int ampModPhase = 0;
         if(this.ampModEnv != null) {
            Envelope.resetStateOf(this.ampModEnv);
            Envelope.resetStateOf(this.ampModRate);
            ampModStep = (int)((double)(this.ampModEnv.decayTime - this.ampModEnv.attackTime) * 32.768D / samplesPerMs);
            ampModBase = (int)((double)this.ampModEnv.attackTime * 32.768D / samplesPerMs);
         }

         int i;
         for(i = 0; i < 5; ++i) {
            if(this.oscVolume[i] != 0) {
               oscPhase[i] = 0;
               // Converted to samples at this render's rate, so one tone's delays scale with
               // count/duration.
               oscSampleOffset[i] = (int)((double)this.oscDelay[i] * samplesPerMs);
               oscAmp[i] = (this.oscVolume[i] << 14) / 100;
               // PITCH_RATIO^oscPitch scales only the envelope-driven part; for example, oscPitch
               // 60 gives about √2.
               oscStepDelta[i] = (int)((double)(this.pitchEnv.decayTime - this.pitchEnv.attackTime) * 32.768D * Math.pow(1.0057929410678534D, (double)this.oscPitch[i]) / samplesPerMs);
               oscStepBase[i] = (int)((double)this.pitchEnv.attackTime * 32.768D / samplesPerMs);
            }
         }

         for(i = 0; i < count; ++i) {
            // Pitch and volume come from separate envelopes but are stepped together once per
            // sample.
            int pitch = this.pitchEnv.nextSampleAt(count);
            int volume = this.volumeEnv.nextSampleAt(count);
            int j;
            int k;
            if(this.pitchModEnv != null) {
               j = this.pitchModEnv.nextSampleAt(count);
               // pitchModRate sets the modulator's depth; halving it keeps the offset within half
               // its amplitude.
               k = this.waveSample(pitchModPhase, this.pitchModRate.nextSampleAt(count), this.pitchModEnv.initialValue) >> 1;
               pitch += k;
               pitchModPhase += pitchModBase + (j * pitchModStep >> 16);
            }

            if(this.ampModEnv != null) {
               j = this.ampModEnv.nextSampleAt(count);
               k = this.waveSample(ampModPhase, this.ampModRate.nextSampleAt(count), this.ampModEnv.initialValue) >> 1;
               // For example, volume 20000 with k = 8192 becomes 20000 × 40960 >> 15 = 25000.
               volume = volume * (k + 32768) >> 15;
               ampModPhase += ampModBase + (j * ampModStep >> 16);
            }

            for(j = 0; j < 5; ++j) {
               if(this.oscVolume[j] != 0) {
                  k = i + oscSampleOffset[j];
                  if(k < count) {
                     // Every active oscillator uses the pitch envelope's initialValue as its
                     // waveform.
                     mixBuffer[k] += this.waveSample(oscPhase[j], volume * oscAmp[j] >> 15, this.pitchEnv.initialValue);
                     oscPhase[j] += pitch * oscStepDelta[j] >> 16;
                     oscPhase[j] += oscStepBase[j];
                  }
               }
            }
         }

         int m;
         int n;
         if(this.noiseEnv != null) {
            Envelope.resetStateOf(this.noiseEnv);
            Envelope.resetStateOf(this.noiseRate);
            m = 0;
            n = 0;
            boolean silent = true;

            for(int s = 0; s < count; ++s) {
               int noiseValue = this.noiseEnv.nextSampleAt(count);
               int rateValue = this.noiseRate.nextSampleAt(count);
               int threshold;
               if(silent) {
                  threshold = this.noiseEnv.attackTime + ((this.noiseEnv.decayTime - this.noiseEnv.attackTime) * noiseValue >> 8);
               } else {
                  threshold = this.noiseEnv.attackTime + ((this.noiseEnv.decayTime - this.noiseEnv.attackTime) * rateValue >> 8);
               }

               // For example, a threshold of 1024 flips the gate every fourth sample.
               n += 256;
               if(n >= threshold) {
                  n = 0;
                  silent = !silent;
               }

               if(silent) {
                  mixBuffer[s] = 0;
               }
            }
         }

         if(this.reverbDelay > 0 && this.reverbVolume > 0) {
            // For example, delay 50 at 22.05 samples per unit gives an echo 1102 samples back.
            m = (int)((double)this.reverbDelay * samplesPerMs);

            for(n = m; n < count; ++n) {
               mixBuffer[n] += mixBuffer[n - m] * this.reverbVolume / 100;
            }
         }

         if(this.filter.bandCounts[0] > 0 || this.filter.bandCounts[1] > 0) {
            Envelope.resetStateOf(this.filterEnv);
            m = this.filterEnv.nextSampleAt(count + 1);
            n = this.filter.buildCoefficients(0, (float)m / 65536.0F, sampleRate);
            int order1 = this.filter.buildCoefficients(1, (float)m / 65536.0F, sampleRate);
            // Both stages must fit in the buffer, or the filter is skipped.
            if(count >= n + order1) {
               int pos = 0;
               int firstEnd = order1;
               int acc;
               int tap;
               int term;
               if(firstEnd > count - n) {
                  firstEnd = count - n;
               }

               // Feedback taps are limited to the outputs already written, pos of them.
               while(pos < firstEnd) {
                  acc = (int)((long)mixBuffer[pos + n] * Filter.preampScale >> 16);

                  for(tap = 0; tap < n; ++tap) {
                     term = (int)((long)mixBuffer[pos + n - 1 - tap] * Filter.quantizedCoefficients[0][tap] >> 16);
                     acc += term;
                  }

                  for(tap = 0; tap < pos; ++tap) {
                     term = (int)((long)mixBuffer[pos - 1 - tap] * Filter.quantizedCoefficients[1][tap] >> 16);
                     acc -= term;
                  }

                  mixBuffer[pos] = acc;
                  // Keeps m current for the rebuild at the next 128-sample boundary.
                  m = this.filterEnv.nextSampleAt(count + 1);
                  ++pos;
               }

               // Chunk boundaries fall at multiples of 128 from index 0, so the first chunk is
               // shortened by the warm-up samples.
               int chunkEnd = 128;
               while(true) {
                  if(chunkEnd > count - n) {
                     chunkEnd = count - n;
                  }

                  for(; pos < chunkEnd; ++pos) {
                     acc = (int)((long)mixBuffer[pos + n] * Filter.preampScale >> 16);

                     for(tap = 0; tap < n; ++tap) {
                        term = (int)((long)mixBuffer[pos + n - 1 - tap] * Filter.quantizedCoefficients[0][tap] >> 16);
                        acc += term;
                     }

                     for(tap = 0; tap < order1; ++tap) {
                        term = (int)((long)mixBuffer[pos - 1 - tap] * Filter.quantizedCoefficients[1][tap] >> 16);
                        acc -= term;
                     }

                     mixBuffer[pos] = acc;
                     m = this.filterEnv.nextSampleAt(count + 1);
                  }

                  // The tail drops the lead input term and trims feed-forward taps that would read
                  // past count.
                  if(pos >= count - n) {
                     while(pos < count) {
                        acc = 0;

                        for(tap = pos + n - count; tap < n; ++tap) {
                           term = (int)((long)mixBuffer[pos + n - 1 - tap] * Filter.quantizedCoefficients[0][tap] >> 16);
                           acc += term;
                        }

                        for(tap = 0; tap < order1; ++tap) {
                           term = (int)((long)mixBuffer[pos - 1 - tap] * Filter.quantizedCoefficients[1][tap] >> 16);
                           acc -= term;
                        }

                        mixBuffer[pos] = acc;
                        this.filterEnv.nextSampleAt(count + 1);
                        ++pos;
                     }
                     break;
                  }

                  // Rebuilt from the envelope value reached at this boundary.
                  n = this.filter.buildCoefficients(0, (float)m / 65536.0F, sampleRate);
                  order1 = this.filter.buildCoefficients(1, (float)m / 65536.0F, sampleRate);
                  chunkEnd += 128;
               }
            }
         }

         // Clamping last means intermediate sums may exceed 16 bits without being cut.
         for(m = 0; m < count; ++m) {
            if(mixBuffer[m] < -32768) {
               mixBuffer[m] = -32768;
            }

            if(mixBuffer[m] > 32767) {
               mixBuffer[m] = 32767;
            }
         }

         // The returned array is the same static buffer for every tone.
         return mixBuffer;
      }
   }

   /**
    * Renders this tone exactly like renderTone: mix oscillators, gate, echo, filter, then clamp
    * into the shared buffer.
    */
   final int[] renderToneB(int count, int duration, int sampleRate) {
      Arrays2.clearRange(mixBuffer, 0, count);
      if(duration < 10) {
         return mixBuffer;
      } else {
         // Samples per duration unit, used to convert delays and rates.
         double samplesPerMs = (double)count / ((double)duration + 0.0D);
         Envelope.resetStateOf(this.pitchEnv);
         Envelope.resetStateOf(this.volumeEnv);
         int pitchModStep = 0;
         int pitchModBase = 0;
         int pitchModPhase = 0;
         if(this.pitchModEnv != null) {
            Envelope.resetStateOf(this.pitchModEnv);
            Envelope.resetStateOf(this.pitchModRate);
            pitchModStep = (int)((double)(this.pitchModEnv.decayTime - this.pitchModEnv.attackTime) * 32.768D / samplesPerMs);
            pitchModBase = (int)((double)this.pitchModEnv.attackTime * 32.768D / samplesPerMs);
         }

         int ampModStep = 0;
         int ampModBase = 0;
         int ampModPhase = 0;
         if(this.ampModEnv != null) {
            Envelope.resetStateOf(this.ampModEnv);
            Envelope.resetStateOf(this.ampModRate);
            ampModStep = (int)((double)(this.ampModEnv.decayTime - this.ampModEnv.attackTime) * 32.768D / samplesPerMs);
            ampModBase = (int)((double)this.ampModEnv.attackTime * 32.768D / samplesPerMs);
         }

         int i;
         for(i = 0; i < 5; ++i) {
            if(this.oscVolume[i] != 0) {
               // Only nonzero-volume slots get fresh phase, offset, amplitude and steps.
               oscPhase[i] = 0;
               oscSampleOffset[i] = (int)((double)this.oscDelay[i] * samplesPerMs);
               oscAmp[i] = (this.oscVolume[i] << 14) / 100;
               oscStepDelta[i] = (int)((double)(this.pitchEnv.decayTime - this.pitchEnv.attackTime) * 32.768D * Math.pow(1.0057929410678534D, (double)this.oscPitch[i]) / samplesPerMs);
               oscStepBase[i] = (int)((double)this.pitchEnv.attackTime * 32.768D / samplesPerMs);
            }
         }

         for(i = 0; i < count; ++i) {
            int pitch = this.pitchEnv.nextSampleAt(count);
            int volume = this.volumeEnv.nextSampleAt(count);
            int j;
            int k;
            if(this.pitchModEnv != null) {
               j = this.pitchModEnv.nextSampleAt(count);
               k = this.waveSample(pitchModPhase, this.pitchModRate.nextSampleAt(count), this.pitchModEnv.initialValue) >> 1;
               pitch += k;
               pitchModPhase += pitchModBase + (j * pitchModStep >> 16);
            }

            if(this.ampModEnv != null) {
               j = this.ampModEnv.nextSampleAt(count);
               k = this.waveSample(ampModPhase, this.ampModRate.nextSampleAt(count), this.ampModEnv.initialValue) >> 1;
               // The halved modulator sample sets a gain of 1 + k/32768 on the shared volume.
               volume = volume * (k + 32768) >> 15;
               ampModPhase += ampModBase + (j * ampModStep >> 16);
            }

            for(j = 0; j < 5; ++j) {
               if(this.oscVolume[j] != 0) {
                  k = i + oscSampleOffset[j];
                  if(k < count) {
                     // Samples beyond count after the delay offset are skipped.
                     mixBuffer[k] += this.waveSample(oscPhase[j], volume * oscAmp[j] >> 15, this.pitchEnv.initialValue);
                     oscPhase[j] += pitch * oscStepDelta[j] >> 16;
                     oscPhase[j] += oscStepBase[j];
                  }
               }
            }
         }

         int m;
         int n;
         if(this.noiseEnv != null) {
            Envelope.resetStateOf(this.noiseEnv);
            Envelope.resetStateOf(this.noiseRate);
            m = 0;
            n = 0;
            boolean silent = true;

            for(int s = 0; s < count; ++s) {
               int noiseValue = this.noiseEnv.nextSampleAt(count);
               int rateValue = this.noiseRate.nextSampleAt(count);
               int threshold;
               if(silent) {
                  threshold = this.noiseEnv.attackTime + ((this.noiseEnv.decayTime - this.noiseEnv.attackTime) * noiseValue >> 8);
               } else {
                  threshold = this.noiseEnv.attackTime + ((this.noiseEnv.decayTime - this.noiseEnv.attackTime) * rateValue >> 8);
               }

               // Each sample adds 256 to n; reaching the threshold resets n and toggles the gate.
               n += 256;
               if(n >= threshold) {
                  n = 0;
                  silent = !silent;
               }

               if(silent) {
                  mixBuffer[s] = 0;
               }
            }
         }

         if(this.reverbDelay > 0 && this.reverbVolume > 0) {
            m = (int)((double)this.reverbDelay * samplesPerMs);

            // Forward traversal makes the echo recursive.
            for(n = m; n < count; ++n) {
               mixBuffer[n] += mixBuffer[n - m] * this.reverbVolume / 100;
            }
         }

         if(this.filter.bandCounts[0] > 0 || this.filter.bandCounts[1] > 0) {
            Envelope.resetStateOf(this.filterEnv);
            m = this.filterEnv.nextSampleAt(count + 1);
            n = this.filter.buildCoefficients(0, (float)m / 65536.0F, sampleRate);
            int order1 = this.filter.buildCoefficients(1, (float)m / 65536.0F, sampleRate);
            // Filtering requires count ≥ n + order1.
            if(count >= n + order1) {
               int pos = 0;
               int firstEnd = order1;
               int acc;
               int tap;
               int term;
               if(firstEnd > count - n) {
                  firstEnd = count - n;
               }

               // Output at pos combines input at pos + n with the n inputs before it, minus
               // weighted earlier outputs.
               while(pos < firstEnd) {
                  acc = (int)((long)mixBuffer[pos + n] * Filter.preampScale >> 16);

                  for(tap = 0; tap < n; ++tap) {
                     term = (int)((long)mixBuffer[pos + n - 1 - tap] * Filter.quantizedCoefficients[0][tap] >> 16);
                     acc += term;
                  }

                  for(tap = 0; tap < pos; ++tap) {
                     term = (int)((long)mixBuffer[pos - 1 - tap] * Filter.quantizedCoefficients[1][tap] >> 16);
                     acc -= term;
                  }

                  mixBuffer[pos] = acc;
                  m = this.filterEnv.nextSampleAt(count + 1);
                  ++pos;
               }

               int chunkEnd = 128;
               while(true) {
                  if(chunkEnd > count - n) {
                     chunkEnd = count - n;
                  }

                  for(; pos < chunkEnd; ++pos) {
                     acc = (int)((long)mixBuffer[pos + n] * Filter.preampScale >> 16);

                     for(tap = 0; tap < n; ++tap) {
                        term = (int)((long)mixBuffer[pos + n - 1 - tap] * Filter.quantizedCoefficients[0][tap] >> 16);
                        acc += term;
                     }

                     for(tap = 0; tap < order1; ++tap) {
                        term = (int)((long)mixBuffer[pos - 1 - tap] * Filter.quantizedCoefficients[1][tap] >> 16);
                        acc -= term;
                     }

                     mixBuffer[pos] = acc;
                     m = this.filterEnv.nextSampleAt(count + 1);
                  }

                  // The final n samples have no input at pos + n, so only in-range feed-forward
                  // taps remain.
                  if(pos >= count - n) {
                     while(pos < count) {
                        acc = 0;

                        for(tap = pos + n - count; tap < n; ++tap) {
                           term = (int)((long)mixBuffer[pos + n - 1 - tap] * Filter.quantizedCoefficients[0][tap] >> 16);
                           acc += term;
                        }

                        for(tap = 0; tap < order1; ++tap) {
                           term = (int)((long)mixBuffer[pos - 1 - tap] * Filter.quantizedCoefficients[1][tap] >> 16);
                           acc -= term;
                        }

                        mixBuffer[pos] = acc;
                        this.filterEnv.nextSampleAt(count + 1);
                        ++pos;
                     }
                     break;
                  }

                  // Orders may differ from chunk to chunk, following the filter envelope.
                  n = this.filter.buildCoefficients(0, (float)m / 65536.0F, sampleRate);
                  order1 = this.filter.buildCoefficients(1, (float)m / 65536.0F, sampleRate);
                  chunkEnd += 128;
               }
            }
         }

         // Limits every sample to -32768..32767.
         for(m = 0; m < count; ++m) {
            if(mixBuffer[m] < -32768) {
               mixBuffer[m] = -32768;
            }

            if(mixBuffer[m] > 32767) {
               mixBuffer[m] = 32767;
            }
         }

         return mixBuffer;
      }
   }

   /**
    * Renders this tone with the same pipeline as renderTone and renderToneB, writing into and
    * returning the static mixBuffer.
    */
   final int[] renderToneC(int count, int duration, int sampleRate) {
      // Later stages add into the buffer, so it must start at zero.
      Arrays2.clearRange(mixBuffer, 0, count);
      if(duration < 10) {
         return mixBuffer;
      } else {
         // Converts duration units to samples for delays and phase steps.
         double samplesPerMs = (double)count / ((double)duration + 0.0D);
         Envelope.resetStateOf(this.pitchEnv);
         Envelope.resetStateOf(this.volumeEnv);
         int pitchModStep = 0;
         int pitchModBase = 0;
         int pitchModPhase = 0;
         if(this.pitchModEnv != null) {
            Envelope.resetStateOf(this.pitchModEnv);
            Envelope.resetStateOf(this.pitchModRate);
            pitchModStep = (int)((double)(this.pitchModEnv.decayTime - this.pitchModEnv.attackTime) * 32.768D / samplesPerMs);
            pitchModBase = (int)((double)this.pitchModEnv.attackTime * 32.768D / samplesPerMs);
         }

         int ampModStep = 0;
         int ampModBase = 0;
         int ampModPhase = 0;
         if(this.ampModEnv != null) {
            Envelope.resetStateOf(this.ampModEnv);
            Envelope.resetStateOf(this.ampModRate);
            ampModStep = (int)((double)(this.ampModEnv.decayTime - this.ampModEnv.attackTime) * 32.768D / samplesPerMs);
            ampModBase = (int)((double)this.ampModEnv.attackTime * 32.768D / samplesPerMs);
         }

         int i;
         for(i = 0; i < 5; ++i) {
            if(this.oscVolume[i] != 0) {
               oscPhase[i] = 0;
               oscSampleOffset[i] = (int)((double)this.oscDelay[i] * samplesPerMs);
               // For example, volume 25 becomes 4096 in 14-bit fixed point.
               oscAmp[i] = (this.oscVolume[i] << 14) / 100;
               oscStepDelta[i] = (int)((double)(this.pitchEnv.decayTime - this.pitchEnv.attackTime) * 32.768D * Math.pow(1.0057929410678534D, (double)this.oscPitch[i]) / samplesPerMs);
               oscStepBase[i] = (int)((double)this.pitchEnv.attackTime * 32.768D / samplesPerMs);
            }
         }

         for(i = 0; i < count; ++i) {
            int pitch = this.pitchEnv.nextSampleAt(count);
            int volume = this.volumeEnv.nextSampleAt(count);
            int j;
            int k;
            if(this.pitchModEnv != null) {
               j = this.pitchModEnv.nextSampleAt(count);
               k = this.waveSample(pitchModPhase, this.pitchModRate.nextSampleAt(count), this.pitchModEnv.initialValue) >> 1;
               pitch += k;
               pitchModPhase += pitchModBase + (j * pitchModStep >> 16);
            }

            if(this.ampModEnv != null) {
               j = this.ampModEnv.nextSampleAt(count);
               k = this.waveSample(ampModPhase, this.ampModRate.nextSampleAt(count), this.ampModEnv.initialValue) >> 1;
               volume = volume * (k + 32768) >> 15;
               ampModPhase += ampModBase + (j * ampModStep >> 16);
            }

            for(j = 0; j < 5; ++j) {
               if(this.oscVolume[j] != 0) {
                  k = i + oscSampleOffset[j];
                  if(k < count) {
                     // All oscillators add into the same buffer, so loud combinations rely on the
                     // final clamp.
                     mixBuffer[k] += this.waveSample(oscPhase[j], volume * oscAmp[j] >> 15, this.pitchEnv.initialValue);
                     oscPhase[j] += pitch * oscStepDelta[j] >> 16;
                     oscPhase[j] += oscStepBase[j];
                  }
               }
            }
         }

         int m;
         int n;
         if(this.noiseEnv != null) {
            Envelope.resetStateOf(this.noiseEnv);
            Envelope.resetStateOf(this.noiseRate);
            m = 0;
            n = 0;
            boolean silent = true;

            for(int s = 0; s < count; ++s) {
               int noiseValue = this.noiseEnv.nextSampleAt(count);
               int rateValue = this.noiseRate.nextSampleAt(count);
               int threshold;
               if(silent) {
                  threshold = this.noiseEnv.attackTime + ((this.noiseEnv.decayTime - this.noiseEnv.attackTime) * noiseValue >> 8);
               } else {
                  threshold = this.noiseEnv.attackTime + ((this.noiseEnv.decayTime - this.noiseEnv.attackTime) * rateValue >> 8);
               }

               n += 256;
               // Toggling resets the counter so each run is measured from zero.
               if(n >= threshold) {
                  n = 0;
                  silent = !silent;
               }

               if(silent) {
                  mixBuffer[s] = 0;
               }
            }
         }

         // Both a positive delay and a positive volume are needed for an echo.
         if(this.reverbDelay > 0 && this.reverbVolume > 0) {
            m = (int)((double)this.reverbDelay * samplesPerMs);

            for(n = m; n < count; ++n) {
               mixBuffer[n] += mixBuffer[n - m] * this.reverbVolume / 100;
            }
         }

         // Filtering runs when either band count is positive.
         if(this.filter.bandCounts[0] > 0 || this.filter.bandCounts[1] > 0) {
            Envelope.resetStateOf(this.filterEnv);
            m = this.filterEnv.nextSampleAt(count + 1);
            n = this.filter.buildCoefficients(0, (float)m / 65536.0F, sampleRate);
            int order1 = this.filter.buildCoefficients(1, (float)m / 65536.0F, sampleRate);
            if(count >= n + order1) {
               int pos = 0;
               int firstEnd = order1;
               int acc;
               int tap;
               int term;
               if(firstEnd > count - n) {
                  firstEnd = count - n;
               }

               // Warm-up covers the first order1 samples, or fewer if count - n is smaller.
               while(pos < firstEnd) {
                  acc = (int)((long)mixBuffer[pos + n] * Filter.preampScale >> 16);

                  for(tap = 0; tap < n; ++tap) {
                     term = (int)((long)mixBuffer[pos + n - 1 - tap] * Filter.quantizedCoefficients[0][tap] >> 16);
                     acc += term;
                  }

                  for(tap = 0; tap < pos; ++tap) {
                     term = (int)((long)mixBuffer[pos - 1 - tap] * Filter.quantizedCoefficients[1][tap] >> 16);
                     acc -= term;
                  }

                  mixBuffer[pos] = acc;
                  m = this.filterEnv.nextSampleAt(count + 1);
                  ++pos;
               }

               int chunkEnd = 128;
               while(true) {
                  if(chunkEnd > count - n) {
                     chunkEnd = count - n;
                  }

                  // Steady state: full n feed-forward and order1 feedback taps.
                  for(; pos < chunkEnd; ++pos) {
                     acc = (int)((long)mixBuffer[pos + n] * Filter.preampScale >> 16);

                     for(tap = 0; tap < n; ++tap) {
                        term = (int)((long)mixBuffer[pos + n - 1 - tap] * Filter.quantizedCoefficients[0][tap] >> 16);
                        acc += term;
                     }

                     for(tap = 0; tap < order1; ++tap) {
                        term = (int)((long)mixBuffer[pos - 1 - tap] * Filter.quantizedCoefficients[1][tap] >> 16);
                        acc -= term;
                     }

                     mixBuffer[pos] = acc;
                     m = this.filterEnv.nextSampleAt(count + 1);
                  }

                  // The tail loop then fills the remaining samples up to count and exits.
                  if(pos >= count - n) {
                     while(pos < count) {
                        acc = 0;

                        for(tap = pos + n - count; tap < n; ++tap) {
                           term = (int)((long)mixBuffer[pos + n - 1 - tap] * Filter.quantizedCoefficients[0][tap] >> 16);
                           acc += term;
                        }

                        for(tap = 0; tap < order1; ++tap) {
                           term = (int)((long)mixBuffer[pos - 1 - tap] * Filter.quantizedCoefficients[1][tap] >> 16);
                           acc -= term;
                        }

                        mixBuffer[pos] = acc;
                        this.filterEnv.nextSampleAt(count + 1);
                        ++pos;
                     }
                     break;
                  }

                  n = this.filter.buildCoefficients(0, (float)m / 65536.0F, sampleRate);
                  order1 = this.filter.buildCoefficients(1, (float)m / 65536.0F, sampleRate);
                  chunkEnd += 128;
               }
            }
         }

         // Clamp to signed 16-bit.
         for(m = 0; m < count; ++m) {
            if(mixBuffer[m] < -32768) {
               mixBuffer[m] = -32768;
            }

            if(mixBuffer[m] > 32767) {
               mixBuffer[m] = 32767;
            }
         }

         return mixBuffer;
      }
   }

   /**
    * Gives the same result as waveSample for every input.
    */
   final int waveSampleC(int phase, int amplitude, int form) {
      if(form == 1) {
         if((phase & 0x7fff) < 16384) {
            return amplitude;
         } else {
            return -amplitude;
         }
      } else if(form == 2) {
         return sineTable[phase & 0x7fff] * amplitude >> 14;
      } else if(form == 3) {
         return ((phase & 0x7fff) * amplitude >> 14) - amplitude;
      } else {
         return form == 4?noiseTable[phase / 2607 & 0x7fff] * amplitude:0;
      }
   }

   /**
    * Reads the same layout as readTone: two envelopes, three flag-gated pairs, the oscillator
    * list, echo values, two shorts, and filter bands.
    */
   final void readToneB(Buffer reader) {
      this.pitchEnv = new Envelope();
      Envelope.readHeaderOf(this.pitchEnv, reader);
      this.volumeEnv = new Envelope();
      Envelope.readHeaderOf(this.volumeEnv, reader);
      if(reader.readFlag(504558715) != 0) {
         reader.position -= -962389735;
         this.pitchModEnv = new Envelope();
         Envelope.readHeaderOf(this.pitchModEnv, reader);
         this.pitchModRate = new Envelope();
         Envelope.readHeaderOf(this.pitchModRate, reader);
      }

      if(reader.readFlag(1932040335) != 0) {
         reader.position -= -2028163391;
         this.ampModEnv = new Envelope();
         Envelope.readHeaderOf(this.ampModEnv, reader);
         this.ampModRate = new Envelope();
         Envelope.readHeaderOf(this.ampModRate, reader);
      }

      if(reader.readFlag(1433905942) != 0) {
         reader.position -= -962389735;
         this.noiseEnv = new Envelope();
         Envelope.readHeaderOf(this.noiseEnv, reader);
         this.noiseRate = new Envelope();
         Envelope.readHeaderOf(this.noiseRate, reader);
      }

      // A zero volume ends the oscillator list early.
      for(int i = 0; i < 10; ++i) {
         int volume = reader.readInt(1626912638);
         if(volume == 0) {
            break;
         }

         this.oscVolume[i] = volume;
         this.oscPitch[i] = reader.readSigned(732261395);
         this.oscDelay[i] = reader.readInt(2078713267);
      }

      this.reverbDelay = reader.readInt(1681997963);
      this.reverbVolume = reader.readInt(2097707847);
      this.loopLength = reader.readShort(-986513430);
      this.phaseStart = reader.readShort(-986513430);
      // The filter and its envelope are read last, after both shorts.
      this.filter = new Filter();
      this.filterEnv = new Envelope();
      this.filter.readBands(reader, this.filterEnv);
   }

   /**
    * Reads the same layout into the given tone, mirroring readToneC.
    */
   public static void readToneInto(ToneGenerator tone, Buffer reader) {
      if(tone == null) {
         tone.readToneC(reader);
      } else {
         // Pitch and volume envelopes are always present, in that order.
         tone.pitchEnv = new Envelope();
         Envelope.readHeaderOf(tone.pitchEnv, reader);
         tone.volumeEnv = new Envelope();
         Envelope.readHeaderOf(tone.volumeEnv, reader);
         if(reader.readFlag(1344206835) != 0) {
            reader.position -= -962389735;
            tone.pitchModEnv = new Envelope();
            Envelope.readHeaderOf(tone.pitchModEnv, reader);
            tone.pitchModRate = new Envelope();
            Envelope.readHeaderOf(tone.pitchModRate, reader);
         }

         if(reader.readFlag(765228668) != 0) {
            reader.position -= -962389735;
            tone.ampModEnv = new Envelope();
            Envelope.readHeaderOf(tone.ampModEnv, reader);
            tone.ampModRate = new Envelope();
            Envelope.readHeaderOf(tone.ampModRate, reader);
         }

         if(reader.readFlag(1158298429) != 0) {
            reader.position -= -962389735;
            tone.noiseEnv = new Envelope();
            Envelope.readHeaderOf(tone.noiseEnv, reader);
            tone.noiseRate = new Envelope();
            Envelope.readHeaderOf(tone.noiseRate, reader);
         }

         // Volume, signed pitch and delay per entry, until a zero volume.
         for(int i = 0; i < 10; ++i) {
            int volume = reader.readInt(1458643943);
            if(volume == 0) {
               break;
            }

            tone.oscVolume[i] = volume;
            tone.oscPitch[i] = reader.readSigned(732261395);
            tone.oscDelay[i] = reader.readInt(1643489627);
         }

         tone.reverbDelay = reader.readInt(1683463050);
         tone.reverbVolume = reader.readInt(1657926248);
         tone.loopLength = reader.readShort(-986513430);
         tone.phaseStart = reader.readShort(-986513430);
         // readBands consumes the rest of the tone record into the filter and filterEnv.
         tone.filter = new Filter();
         tone.filterEnv = new Envelope();
         tone.filter.readBands(reader, tone.filterEnv);
      }
   }

   /**
    * Reads this tone in the same order as readTone.
    */
   final void readToneC(Buffer reader) {
      this.pitchEnv = new Envelope();
      Envelope.readHeaderOf(this.pitchEnv, reader);
      this.volumeEnv = new Envelope();
      Envelope.readHeaderOf(this.volumeEnv, reader);
      if(reader.readFlag(1344206835) != 0) {
         reader.position -= -962389735;
         this.pitchModEnv = new Envelope();
         Envelope.readHeaderOf(this.pitchModEnv, reader);
         this.pitchModRate = new Envelope();
         Envelope.readHeaderOf(this.pitchModRate, reader);
      }

      if(reader.readFlag(765228668) != 0) {
         reader.position -= -962389735;
         this.ampModEnv = new Envelope();
         Envelope.readHeaderOf(this.ampModEnv, reader);
         this.ampModRate = new Envelope();
         Envelope.readHeaderOf(this.ampModRate, reader);
      }

      if(reader.readFlag(1158298429) != 0) {
         reader.position -= -962389735;
         this.noiseEnv = new Envelope();
         Envelope.readHeaderOf(this.noiseEnv, reader);
         this.noiseRate = new Envelope();
         Envelope.readHeaderOf(this.noiseRate, reader);
      }

      // count here holds the oscillator volume; zero stops the list.
      for(int i = 0; i < 10; ++i) {
         int count = reader.readInt(1458643943);
         if(count == 0) {
            break;
         }

         this.oscVolume[i] = count;
         this.oscPitch[i] = reader.readSigned(732261395);
         this.oscDelay[i] = reader.readInt(1643489627);
      }

      // Echo delay and volume come right after the oscillator list.
      this.reverbDelay = reader.readInt(1683463050);
      this.reverbVolume = reader.readInt(1657926248);
      this.loopLength = reader.readShort(-986513430);
      this.phaseStart = reader.readShort(-986513430);
      this.filter = new Filter();
      this.filterEnv = new Envelope();
      this.filter.readBands(reader, this.filterEnv);
   }

   /**
    * Clears the first count entries of mixBuffer, returns them silent for a duration under 10, and
    * otherwise runs a mixing, gate, echo and filter pass before clamping.
    */
   final int[] renderToneD(int count, int duration, int sampleRate) {
      // Cleared so the additive mixing below starts from zero.
      Arrays2.clearRange(mixBuffer, 0, count);
      if(duration < 10) {
         return mixBuffer;
      } else {
         // Samples per duration unit, as in the other render methods.
         double samplesPerMs = (double)count / ((double)duration + 0.0D);
         Envelope.resetStateOf(this.noiseEnv);
         Envelope.resetStateOf(this.pitchModEnv);
         int pitchModStep = 0;
         int pitchModBase = 0;
         int pitchModPhase = 0;
         if(this.ampModEnv != null) {
            Envelope.resetStateOf(this.noiseEnv);
            Envelope.resetStateOf(this.volumeEnv);
            pitchModStep = (int)((double)(this.pitchModRate.decayTime - this.ampModEnv.decayTime) * 32.768D / samplesPerMs);
            pitchModBase = (int)((double)this.ampModEnv.step * 32.768D / samplesPerMs);
         }

         int ampModStep = 0;
         int ampModBase = 0;
         int ampModPhase = 0;
         if(this.ampModRate != null) {
            Envelope.resetStateOf(this.filterEnv);
            Envelope.resetStateOf(this.pitchModRate);
            ampModStep = (int)((double)(this.filterEnv.initialValue - this.pitchModRate.initialValue) * 32.768D / samplesPerMs);
            ampModBase = (int)((double)this.noiseEnv.segmentEnd * 32.768D / samplesPerMs);
         }

         int i;
         for(i = 0; i < 5; ++i) {
            if(this.oscPitch[i] != 0) {
               oscPhase[i] = 0;
               oscSampleOffset[i] = (int)((double)this.oscVolume[i] * samplesPerMs);
               oscSampleOffset[i] = (this.oscVolume[i] << 14) / 100;
               oscAmp[i] = (int)((double)(this.pitchEnv.segmentEnd - this.noiseEnv.step) * 32.768D * Math.pow(1.0057929410678534D, (double)this.oscPitch[i]) / samplesPerMs);
               oscAmp[i] = (int)((double)this.ampModRate.decayTime * 32.768D / samplesPerMs);
            }
         }

         for(i = 0; i < count; ++i) {
            int pitch = this.noiseEnv.nextSample(count);
            int volume = this.volumeEnv.nextSampleAt(count);
            int j;
            int k;
            if(this.ampModRate != null) {
               j = this.pitchModEnv.nextSample(count);
               k = this.waveSampleD(pitchModPhase, this.noiseRate.nextSample(count), this.ampModEnv.initialValue) >> 1;
               pitch += k;
               pitchModPhase += pitchModBase + (j * pitchModStep >> 16);
            }

            if(this.pitchModEnv != null) {
               j = this.pitchEnv.nextSample(count);
               k = this.waveSampleD(ampModPhase, this.pitchModEnv.nextSampleAt(count), this.pitchModRate.attackTime) >> 1;
               volume = volume * (k + 32768) >> 15;
               ampModPhase += ampModBase + (j * ampModStep >> 16);
            }

            for(j = 0; j < 5; ++j) {
               if(this.oscDelay[j] != 0) {
                  k = i + noiseTable[j];
                  if(k < count) {
                     mixBuffer[k] += this.waveSample(oscPhase[j], volume * oscAmp[j] >> 15, this.noiseRate.attackTime);
                     oscStepDelta[j] += pitch * sineTable[j] >> 16;
                     oscStepDelta[j] += sineTable[j];
                  }
               }
            }
         }

         int m;
         int n;
         if(this.noiseEnv != null) {
            Envelope.resetStateOf(this.volumeEnv);
            Envelope.resetStateOf(this.ampModEnv);
            m = 0;
            n = 0;
            boolean silent = true;

            for(int s = 0; s < count; ++s) {
               int noiseValue = this.ampModEnv.nextSampleAt(count);
               int rateValue = this.pitchEnv.nextSample(count);
               int threshold;
               if(silent) {
                  threshold = this.noiseEnv.step + ((this.pitchModEnv.step - this.pitchEnv.decayTime) * noiseValue >> 8);
               } else {
                  threshold = this.ampModRate.initialValue + ((this.pitchModEnv.step - this.ampModRate.step) * rateValue >> 8);
               }

               n += 256;
               if(n >= threshold) {
                  n = 0;
                  silent = !silent;
               }

               if(silent) {
                  oscSampleOffset[s] = 0;
               }
            }
         }

         if(this.reverbVolume > 0 && this.reverbVolume > 0) {
            m = (int)((double)this.reverbDelay * samplesPerMs);

            for(n = m; n < count; ++n) {
               mixBuffer[n] += mixBuffer[n - m] * this.reverbVolume / 100;
            }
         }

         if(this.filter.bandCounts[0] > 0 || this.filter.bandCounts[1] > 0) {
            Envelope.resetStateOf(this.filterEnv);
            m = this.volumeEnv.nextSample(count + 1);
            n = this.filter.refreshCoefficients(0, (float)m / 65536.0F, sampleRate);
            int order1 = this.filter.recomputeCoefficients(1, (float)m / 65536.0F, sampleRate);
            if(count >= n + order1) {
               int pos = 0;
               int firstEnd = order1;
               int acc;
               int tap;
               int term;
               if(firstEnd > count - n) {
                  firstEnd = count - n;
               }

               while(pos < firstEnd) {
                  acc = (int)((long)mixBuffer[pos + n] * Filter.preampScale >> 16);

                  for(tap = 0; tap < n; ++tap) {
                     term = (int)((long)oscAmp[pos + n - 1 - tap] * Filter.quantizedCoefficients[0][tap] >> 16);
                     acc += term;
                  }

                  for(tap = 0; tap < pos; ++tap) {
                     term = (int)((long)oscSampleOffset[pos - 1 - tap] * Filter.quantizedCoefficients[1][tap] >> 16);
                     acc -= term;
                  }

                  mixBuffer[pos] = acc;
                  m = this.filterEnv.nextSampleAt(count + 1);
                  ++pos;
               }

               int chunkEnd = 128;
               while(true) {
                  if(chunkEnd > count - n) {
                     chunkEnd = count - n;
                  }

                  for(; pos < chunkEnd; ++pos) {
                     acc = (int)((long)sineTable[pos + n] * Filter.preampScale >> 16);

                     for(tap = 0; tap < n; ++tap) {
                        term = (int)((long)oscAmp[pos + n - 1 - tap] * Filter.quantizedCoefficients[0][tap] >> 16);
                        acc += term;
                     }

                     for(tap = 0; tap < order1; ++tap) {
                        term = (int)((long)sineTable[pos - 1 - tap] * Filter.quantizedCoefficients[1][tap] >> 16);
                        acc -= term;
                     }

                     oscStepDelta[pos] = acc;
                     m = this.pitchEnv.nextSample(count + 1);
                  }

                  if(pos >= count - n) {
                     while(pos < count) {
                        acc = 0;

                        for(tap = pos + n - count; tap < n; ++tap) {
                           term = (int)((long)oscPhase[pos + n - 1 - tap] * Filter.quantizedCoefficients[0][tap] >> 16);
                           acc += term;
                        }

                        for(tap = 0; tap < order1; ++tap) {
                           term = (int)((long)oscPhase[pos - 1 - tap] * Filter.quantizedCoefficients[1][tap] >> 16);
                           acc -= term;
                        }

                        oscSampleOffset[pos] = acc;
                        this.noiseEnv.nextSampleAt(count + 1);
                        ++pos;
                     }
                     break;
                  }

                  n = this.filter.buildCoefficients(0, (float)m / 65536.0F, sampleRate);
                  order1 = this.filter.refreshCoefficients(1, (float)m / 65536.0F, sampleRate);
                  chunkEnd += 128;
               }
            }
         }

         // Final clamp to signed 16-bit range, as in renderTone.
         for(m = 0; m < count; ++m) {
            if(mixBuffer[m] < -32768) {
               mixBuffer[m] = -32768;
            }

            if(mixBuffer[m] > 32767) {
               mixBuffer[m] = 32767;
            }
         }

         // Returns the shared static buffer.
         return mixBuffer;
      }
   }
}
