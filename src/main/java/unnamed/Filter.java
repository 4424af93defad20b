/*
 * Decodes a two-channel band filter description from a Buffer and turns it into polynomial
 * coefficients, in float and 16.16 fixed-point form. Each channel has up to four bands, and each
 * band has a start and an end value for frequency and for gain. A blend factor interpolates
 * between start and end: 0 gives the start values and 1 gives the end values. The read methods
 * fill the per-instance band fields, and the coefficient builders then derive results from them.
 * Those results go into static arrays shared by every instance, so building for one Filter
 * overwrites the output of any other.
 */
package unnamed;

public class Filter {

    /**
     * Non-leading coefficients of each channel's product polynomial, with the leading 1 implied; 8
     * slots hold two per band for the four-band capacity.
     */
    static float[][] filterCoefficients;
    static final float maxGain;
    static final float bandCount;
    static final float baseFrequency;
    /**
     * Bit spacing between channels in the active mask: channel c, band b tests bit c*4+b, so
     * channel 1 band 2 is bit 6 and one mask byte covers both channels.
     */
    static final int bitsPerChannel;
    /**
     * Raw unsigned 16-bit start and end level, blended into preampGain by the coefficient
     * builders.
     */
    int[] levels;
    /**
     * Written only by a build for channel 0, for example raw level 6554 gives about 20 after
     * scaling, and 0.1^(20/20) = 0.1, while a level of 0 gives 1.
     */
    static float preampGain;
    /**
     * preampGain in 16.16 fixed point, truncated: a gain of 0.1 gives 6553 and a gain of 1 gives
     * 65536.
     */
    static int preampScale;
    /**
     * Float coefficients times 65536, truncated toward zero; only the first 2n entries are
     * rewritten per build, so higher slots keep values from an earlier build that had more bands.
     */
    static int[][] quantizedCoefficients;
    /**
     * Indexed [channel][0 start, 1 end][band], holding raw unsigned 16-bit values from the buffer.
     */
    int[][][] frequencyParams;
    int[][][] gainParams;
    int[] bandCounts;

    /**
     * The band dimension of 4 is the capacity that checkBandCounts enforces against the header
     * nibbles.
     */
    Filter() {
        bandCounts = new int[2];
        frequencyParams = new int[2][2][4];
        gainParams = new int[2][2][4];
        levels = new int[2];
    }

    /**
     * Splits the header byte into two nibbles, each 0..15, and rejects either if it exceeds
     * capacity: 0x23 passes with capacity 4, but 0x50 throws because 5 > 4. The callers run this
     * before writing any field, so a rejected header leaves the previous counts intact.
     */
    private static void checkBandCounts(int bandInfo, int capacity) {
        if ((bandInfo >> 4) > capacity || (bandInfo & 15) > capacity) {
            throw new IllegalStateException("Band count exceeds " + capacity);
        }
    }

    /**
     * The exponent counts octaves above 32.703197; multiplying by π and dividing by half the
     * sample rate gives radians per sample. Half the rate uses integer division, so an odd rate
     * drops 0.5, and a rate below 2 divides by zero in float arithmetic, giving infinity. Example:
     * exponent 1 at 22050 gives 65.406·π/11025 ≈ 0.01864.
     */
    static float computeOmega(float exponent, int sampleRate) {
        return 32.703197F * (float) Math.pow(2.0, exponent) * 3.1415927F / (sampleRate / 2);
    }

    /**
     * Interpolates the raw gain, scales it, and returns 1 - 10^(-gain/20). Raw 13107 scales to
     * about 20, giving 0.9; raw 0 gives 0; raw 65535 scales to about 100, giving about 0.99999.
     * The result is the radius r used for c = -2r·cos(ω) and s = r².
     */
    public static float computeAttenuation(Filter filter, int channel, int band, float blend) {
        float gain = (filter.gainParams[channel][0][band]
            + blend * (float) (filter.gainParams[channel][1][band] - filter.gainParams[channel][0][band])) * 0.0015258789F;
        return 1.0F - (float) Math.pow(10.0, -gain / 20.0F);
    }

    float bandAttenuation(int channel, int band, float blend) {
        float gain = (gainParams[channel][0][band]
            + blend * (float) (gainParams[channel][1][band] - gainParams[channel][0][band])) * 0.0015258789F;
        return 1.0F - (float) Math.pow(10.0, -gain / 20.0F);
    }

    /**
     * Stream layout: a header byte of band counts; then, if it is nonzero, start and end levels, a
     * mask byte, start frequency/gain pairs for every band, end pairs for the masked bands only,
     * and optionally envelope data.
     */
    final void readBands(Buffer buffer, Envelope envelope) {
        int bandInfo = buffer.readUnsignedByte(700203221);
        checkBandCounts(bandInfo, frequencyParams[0][0].length);
        bandCounts[0] = bandInfo >> 4;
        bandCounts[1] = bandInfo & 15;
        // A zero header means both channels have no bands, so nothing more is read. The levels are
        // reset so that a later build computes a preamp gain of 0.1^0 = 1.
        if (bandInfo != 0) {
            levels[0] = buffer.readUnsignedShort(-986513430);
            levels[1] = buffer.readUnsignedShort(-986513430);
            int activeMask = buffer.readUnsignedByte(949941537);
            int channel;
            int band;
            // All of channel 0's start pairs come before channel 1's, each band stored as
            // frequency then gain.
            for (channel = 0; channel < 2; ++channel) {
                for (band = 0; band < bandCounts[channel]; ++band) {
                    frequencyParams[channel][0][band] = buffer.readUnsignedShort(-986513430);
                    gainParams[channel][0][band] = buffer.readUnsignedShort(-986513430);
                }
            }
            // A set mask bit means the band has separate end values; otherwise it keeps its start values
            for (channel = 0; channel < 2; ++channel) {
                for (band = 0; band < bandCounts[channel]; ++band) {
                    if ((activeMask & 1 << channel * bitsPerChannel << band) != 0) {
                        frequencyParams[channel][1][band] = buffer.readUnsignedShort(-986513430);
                        gainParams[channel][1][band] = buffer.readUnsignedShort(-986513430);
                    } else {
                        frequencyParams[channel][1][band] = frequencyParams[channel][0][band];
                        gainParams[channel][1][band] = gainParams[channel][0][band];
                    }
                }
            }
            // The envelope's points follow in the buffer only when some band or the level changes
            // between start and end; otherwise the stream ends after the band values.
            if (activeMask != 0 || levels[1] != levels[0]) {
                envelope.readPointsV2(buffer);
            }
        } else {
            levels[0] = 0;
            levels[1] = 0;
        }
    }

    /**
     * With a filter, interpolates the raw frequency and scales by 1.2207031E-4, so raw 8192 gives
     * exponent 1.0 and raw 65535 gives about 8 octaves, then passes it to computeOmega.
     */
    public static float computeFrequency(Filter filter, int channel, int band, float blend, int sampleRate) {
        return filter == null ? filter.interpolatedOmega(channel, channel, blend, channel) :
                computeOmega((filter.frequencyParams[channel][0][band]
            + blend * (float) (filter.frequencyParams[channel][1][band] - filter.frequencyParams[channel][0][band])) * 1.2207031E-4F, sampleRate);
    }

    /**
     * Rebuilds one channel's coefficients for the given blend and returns how many it produced (2
     * per band, 0 if there are none). Any read method must have filled the band fields first.
     */
    int buildCoefficients(int channel, float blend, int sampleRate) {
        if (channel == 0) {
            // Raw level 65535 scales to about 200, so the preamp gain ranges from 1 down to about
            // 10^-10.
            float levelGain = (levels[0] + (levels[1] - levels[0]) * blend) * 0.0030517578F;
            preampGain = (float) Math.pow(0.1, levelGain / 20.0F);
            preampScale = (int) (preampGain * 65536.0F);
        }

        // A channel with no bands returns before touching either coefficient array; preampGain was
        // still refreshed above if this is channel 0.
        if (bandCounts[channel] == 0) {
            return 0;
        } else {
            // The first band seeds the array as [c, s], the coefficients of 1 + c·z⁻¹ + s·z⁻².
            float bandAtten = bandAttenuationRef(channel, 0, blend);
            filterCoefficients[channel][0] = -2.0F * bandAtten * (float) Math.cos(interpolatedOmega(channel, 0, blend, sampleRate));
            filterCoefficients[channel][1] = bandAtten * bandAtten;
            // Multiply in one second-order section per band to expand the filter polynomial
            for (int band = 1; band < bandCounts[channel]; band++) {
                bandAtten = bandAttenuationRef(channel, band, blend);
                float coeff = -2.0F * bandAtten * (float) Math.cos(interpolatedOmega(channel, band, blend, sampleRate));
                float squared = bandAtten * bandAtten;
                // Multiplying [c0, s0] by (1 + c·x + s·x²) gives index 3 = s0·s, index 2 = s0·c +
                // c0·s, index 1 = s0 + c0·c + s, and index 0 = c0 + c. The highest two terms go
                // first because they read entries the later steps still overwrite.
                filterCoefficients[channel][band * 2 + 1] = filterCoefficients[channel][band * 2 - 1] * squared;
                filterCoefficients[channel][band * 2] = filterCoefficients[channel][band * 2 - 1] * coeff + filterCoefficients[channel][band * 2 - 2] * squared;
                // The walk runs from high index to low so each update reads lower entries that
                // still hold the previous product; an upward walk would reuse values already
                // updated for this band. With two bands the range is empty.
                for (int index = band * 2 - 1; index >= 2; index--) {
                    filterCoefficients[channel][index] = filterCoefficients[channel][index]
                            + filterCoefficients[channel][index - 1] * coeff + filterCoefficients[channel][index - 2] * squared;
                }
                // Index 1 is handled outside the loop because its x² term has no lower entry and
                // uses the implied leading 1, giving plain s; index 0 must follow it since index 1
                // reads the old index 0.
                filterCoefficients[channel][1] = filterCoefficients[channel][1] +
                        filterCoefficients[channel][0] * coeff + squared;
                filterCoefficients[channel][0] = filterCoefficients[channel][0] + coeff;
            }

            // Only channel 0's stored coefficients are multiplied by the preamp gain; channel 1's
            // are left unscaled.
            if (channel == 0) {
                for (int band = 0; band < bandCounts[0] * 2; band++) {
                    filterCoefficients[0][band] *= preampGain;
                }
            }
            // Fixed-point copy: for example, 0.9 becomes 58982 and -1.5 becomes -98304.
            for (int band = 0; band < bandCounts[channel] * 2; band++) {
                quantizedCoefficients[channel][band] = (int) (filterCoefficients[channel][band] * 65536.0F);
            }
            return bandCounts[channel] * 2;
        }
    }

    /**
     * Reads the same stream layout as readBands, into the given filter's fields.
     */
    public static void readBandsStatic(Filter filter, Buffer buffer, Envelope envelope) {
        if (filter == null) {
            filter.readBandsNew(buffer, envelope);
        } else {
            int bandInfo = buffer.readUnsignedByte(834392795);
            checkBandCounts(bandInfo, filter.frequencyParams[0][0].length);
            filter.bandCounts[0] = bandInfo >> 4;
            filter.bandCounts[1] = bandInfo & 15;
            if (bandInfo != 0) {
                filter.levels[0] = buffer.readUnsignedShort(-986513430);
                filter.levels[1] = buffer.readUnsignedShort(-986513430);
                int activeMask = buffer.readUnsignedByte(771603426);
                int channel;
                int band;
                for (channel = 0; channel < 2; ++channel) {
                    for (band = 0; band < filter.bandCounts[channel]; ++band) {
                        filter.frequencyParams[channel][0][band] = buffer.readUnsignedShort(-986513430);
                        filter.gainParams[channel][0][band] = buffer.readUnsignedShort(-986513430);
                    }
                }
                for (channel = 0; channel < 2; ++channel) {
                    for (band = 0; band < filter.bandCounts[channel]; ++band) {
                        if ((activeMask & 1 << channel * bitsPerChannel << band) != 0) {
                            filter.frequencyParams[channel][1][band] = buffer.readUnsignedShort(-986513430);
                            filter.gainParams[channel][1][band] = buffer.readUnsignedShort(-986513430);
                        } else {
                            filter.frequencyParams[channel][1][band] = filter.frequencyParams[channel][0][band];
                            filter.gainParams[channel][1][band] = filter.gainParams[channel][0][band];
                        }
                    }
                }

                if (activeMask != 0 || filter.levels[1] != filter.levels[0]) {
                    envelope.readPointsV2(buffer);
                }
            } else {
                filter.levels[0] = 0;
                filter.levels[1] = 0;
            }
        }
    }

    /**
     * Reads the same layout and applies the same rules as readBands.
     */
    final void readBandsFromStream(Buffer buffer, Envelope envelope) {
        int bandInfo = buffer.readUnsignedByte(1795605139);
        checkBandCounts(bandInfo, frequencyParams[0][0].length);
        bandCounts[0] = bandInfo >> 4;
        bandCounts[1] = bandInfo & 15;
        if (bandInfo != 0) {
            levels[0] = buffer.readUnsignedShort(-986513430);
            levels[1] = buffer.readUnsignedShort(-986513430);
            int activeMask = buffer.readUnsignedByte(1911334397);
            int channel;
            int band;
            for (channel = 0; channel < 2; ++channel) {
                for (band = 0; band < bandCounts[channel]; ++band) {
                    frequencyParams[channel][0][band] = buffer.readUnsignedShort(-986513430);
                    gainParams[channel][0][band] = buffer.readUnsignedShort(-986513430);
                }
            }
            for (channel = 0; channel < 2; ++channel) {
                for (band = 0; band < bandCounts[channel]; ++band) {
                    if ((activeMask & 1 << channel * bitsPerChannel << band) != 0) {
                        frequencyParams[channel][1][band] = buffer.readUnsignedShort(-986513430);
                        gainParams[channel][1][band] = buffer.readUnsignedShort(-986513430);
                    } else {
                        frequencyParams[channel][1][band] = frequencyParams[channel][0][band];
                        gainParams[channel][1][band] = gainParams[channel][0][band];
                    }
                }
            }
            if (activeMask != 0 || levels[1] != levels[0]) {
                envelope.readPointsV2(buffer);
            }
        } else {
            levels[0] = 0;
            levels[1] = 0;
        }
    }

    /**
     * Same formula as computeOmega.
     */
    static float bandOmega(float exponent, int sampleRate) {
        return 32.703197F * (float) Math.pow(2.0, exponent) * 3.1415927F / (sampleRate / 2);
    }

    static float bandOmegaAlt(float exponent, int sampleRate) {
        return 32.703197F * (float) Math.pow(2.0, exponent) * 3.1415927F / (sampleRate / 2);
    }

    static float bandOmegaRef(float exponent, int sampleRate) {
        return 32.703197F * (float) Math.pow(2.0, exponent) * 3.1415927F / (sampleRate / 2);
    }

    static float bandOmegaCopy(float exponent, int sampleRate) {
        return 32.703197F * (float) Math.pow(2.0, exponent) * 3.1415927F / (sampleRate / 2);
    }

    /**
     * Same attenuation formula as bandAttenuation, on this instance's gains.
     */
    float bandAttenuationAlt(int channel, int band, float blend) {
        float gain = (gainParams[channel][0][band]
            + blend * (float) (gainParams[channel][1][band] - gainParams[channel][0][band])) * 0.0015258789F;
        return 1.0F - (float) Math.pow(10.0, -gain / 20.0F);
    }

    /**
     * The attenuation variant used by every coefficient builder.
     */
    float bandAttenuationRef(int channel, int band, float blend) {
        float gain = (gainParams[channel][0][band]
            + blend * (float) (gainParams[channel][1][band] - gainParams[channel][0][band])) * 0.0015258789F;
        return 1.0F - (float) Math.pow(10.0, -gain / 20.0F);
    }

    /**
     * Blends the raw start and end frequency, scales by 1.2207031E-4 into octaves, and converts
     * the result to radians per sample through computeOmega.
     */
    float interpolatedOmega(int channel, int band, float blend, int sampleRate) {
        return computeOmega((frequencyParams[channel][0][band]
            + blend * (float) (frequencyParams[channel][1][band] - frequencyParams[channel][0][band]))
            * 1.2207031E-4F, sampleRate);
    }

    /**
     * Same procedure and results as buildCoefficients, writing into the same shared static arrays.
     */
    int refreshCoefficients(int channel, float blend, int sampleRate) {
        if (channel == 0) {
            float levelGain = (levels[0] + (levels[1] - levels[0]) * blend) * 0.0030517578F;
            preampGain = (float) Math.pow(0.1, levelGain / 20.0F);
            preampScale = (int) (preampGain * 65536.0F);
        }

        if (bandCounts[channel] == 0) {
            return 0;
        } else {
            float bandAtten = bandAttenuationRef(channel, 0, blend);
            filterCoefficients[channel][0] = -2.0F * bandAtten * (float) Math.cos(interpolatedOmega(channel, 0, blend, sampleRate));
            filterCoefficients[channel][1] = bandAtten * bandAtten;

            for (int band = 1; band < bandCounts[channel]; band++) {
                bandAtten = bandAttenuationRef(channel, band, blend);
                float coeff = -2.0F * bandAtten * (float) Math.cos(interpolatedOmega(channel, band, blend, sampleRate));
                float squared = bandAtten * bandAtten;
                filterCoefficients[channel][band * 2 + 1] = filterCoefficients[channel][band * 2 - 1] * squared;
                filterCoefficients[channel][band * 2] = filterCoefficients[channel][band * 2 - 1] * coeff + filterCoefficients[channel][band * 2 - 2] * squared;

                for (int index = band * 2 - 1; index >= 2; index--) {
                    filterCoefficients[channel][index] = filterCoefficients[channel][index]
                            + filterCoefficients[channel][index - 1] * coeff + filterCoefficients[channel][index - 2] * squared;
                }

                filterCoefficients[channel][1] = filterCoefficients[channel][1]
                        + filterCoefficients[channel][0] * coeff + squared;
                filterCoefficients[channel][0] = filterCoefficients[channel][0] + coeff;
            }

            if (channel == 0) {
                for (int band = 0; band < bandCounts[0] * 2; band++) {
                    filterCoefficients[0][band] *= preampGain;
                }
            }

            for (int band = 0; band < bandCounts[channel] * 2; band++) {
                quantizedCoefficients[channel][band] = (int) (filterCoefficients[channel][band] * 65536.0F);
            }

            return bandCounts[channel] * 2;
        }
    }

    /**
     * Same procedure and results as buildCoefficients.
     */
    int recomputeCoefficients(int channel, float blend, int sampleRate) {
        if (channel == 0) {
            float levelGain = (levels[0] + (levels[1] - levels[0]) * blend) * 0.0030517578F;
            preampGain = (float) Math.pow(0.1, levelGain / 20.0F);
            preampScale = (int) (preampGain * 65536.0F);
        }

        if (bandCounts[channel] == 0) {
            return 0;
        } else {
            float bandAtten = bandAttenuationRef(channel, 0, blend);
            filterCoefficients[channel][0] = -2.0F * bandAtten * (float) Math.cos(interpolatedOmega(channel, 0, blend, sampleRate));
            filterCoefficients[channel][1] = bandAtten * bandAtten;

            for (int band = 1; band < bandCounts[channel]; band++) {
                bandAtten = bandAttenuationRef(channel, band, blend);
                float coeff = -2.0F * bandAtten * (float) Math.cos(interpolatedOmega(channel, band, blend, sampleRate));
                float squared = bandAtten * bandAtten;
                filterCoefficients[channel][band * 2 + 1] = filterCoefficients[channel][band * 2 - 1] * squared;
                filterCoefficients[channel][band * 2] = filterCoefficients[channel][band * 2 - 1] * coeff + filterCoefficients[channel][band * 2 - 2] * squared;

                for (int index = band * 2 - 1; index >= 2; index--) {
                    filterCoefficients[channel][index] = filterCoefficients[channel][index]
                            + filterCoefficients[channel][index - 1] * coeff + filterCoefficients[channel][index - 2] * squared;
                }

                filterCoefficients[channel][1] = filterCoefficients[channel][1]
                        + filterCoefficients[channel][0] * coeff + squared;
                filterCoefficients[channel][0] = filterCoefficients[channel][0] + coeff;
            }

            if (channel == 0) {
                for (int band = 0; band < bandCounts[0] * 2; band++) {
                    filterCoefficients[0][band] *= preampGain;
                }
            }

            for (int band = 0; band < bandCounts[channel] * 2; band++) {
                quantizedCoefficients[channel][band] = (int) (filterCoefficients[channel][band] * 65536.0F);
            }

            return bandCounts[channel] * 2;
        }
    }

    /**
     * Same stream layout as readBands.
     */
    final void readBandsNew(Buffer buffer, Envelope envelope) {
        int bandInfo = buffer.readUnsignedByte(1251209220);
        checkBandCounts(bandInfo, frequencyParams[0][0].length);
        bandCounts[0] = bandInfo >> 4;
        bandCounts[1] = bandInfo & 15;
        if (bandInfo != 0) {
            levels[0] = buffer.readUnsignedShort(-986513430);
            levels[1] = buffer.readUnsignedShort(-986513430);
            int activeMask = buffer.readUnsignedByte(1379291262);
            int channel;
            int band;
            for (channel = 0; channel < 2; ++channel) {
                for (band = 0; band < bandCounts[channel]; ++band) {
                    frequencyParams[channel][0][band] = buffer.readUnsignedShort(-986513430);
                    gainParams[channel][0][band] = buffer.readUnsignedShort(-986513430);
                }
            }
            for (channel = 0; channel < 2; ++channel) {
                for (band = 0; band < bandCounts[channel]; ++band) {
                    if ((activeMask & 1 << channel * bitsPerChannel << band) != 0) {
                        frequencyParams[channel][1][band] = buffer.readUnsignedShort(-986513430);
                        gainParams[channel][1][band] = buffer.readUnsignedShort(-986513430);
                    } else {
                        frequencyParams[channel][1][band] = frequencyParams[channel][0][band];
                        gainParams[channel][1][band] = gainParams[channel][0][band];
                    }
                }
            }
            if (activeMask != 0 || levels[1] != levels[0]) {
                envelope.readPointsV2(buffer);
            }
        } else {
            levels[0] = 0;
            levels[1] = 0;
        }
    }

    /**
     * Touches none of the filter's fields; it passes the text and 0 to the writer's setBearerAuth.
     */
    public static void writeString(OutputWriter writer, String text) {
        if (writer == null) {
            writer.getHeadersMap();
        } else {
            writer.setBearerAuth(text, 0);
        }
    }

    /**
     * Same procedure and results as buildCoefficients.
     */
    int updateCoefficients(int channel, float blend, int sampleRate) {
        if (channel == 0) {
            float levelGain = (levels[0] + (levels[1] - levels[0]) * blend) * 0.0030517578F;
            preampGain = (float) Math.pow(0.1, levelGain / 20.0F);
            preampScale = (int) (preampGain * 65536.0F);
        }

        if (bandCounts[channel] == 0) {
            return 0;
        } else {
            float bandAtten = bandAttenuationRef(channel, 0, blend);
            filterCoefficients[channel][0] = -2.0F * bandAtten * (float) Math.cos(interpolatedOmega(channel, 0, blend, sampleRate));
            filterCoefficients[channel][1] = bandAtten * bandAtten;
            for (int band = 1; band < bandCounts[channel]; band++) {
                bandAtten = bandAttenuationRef(channel, band, blend);
                float coeff = -2.0F * bandAtten * (float) Math.cos(interpolatedOmega(channel, band, blend, sampleRate));
                float squared = bandAtten * bandAtten;
                filterCoefficients[channel][band * 2 + 1] = filterCoefficients[channel][band * 2 - 1] * squared;
                filterCoefficients[channel][band * 2] = filterCoefficients[channel][band * 2 - 1] * coeff + filterCoefficients[channel][band * 2 - 2] * squared;
                for (int index = band * 2 - 1; index >= 2; index--) {
                    filterCoefficients[channel][index] = filterCoefficients[channel][index]
                            + filterCoefficients[channel][index - 1] * coeff + filterCoefficients[channel][index - 2] * squared;
                }

                filterCoefficients[channel][1] = filterCoefficients[channel][1]
                        + filterCoefficients[channel][0] * coeff + squared;
                filterCoefficients[channel][0] = filterCoefficients[channel][0] + coeff;
            }

            if (channel == 0) {
                for (int band = 0; band < bandCounts[0] * 2; band++) {
                    filterCoefficients[0][band] *= preampGain;
                }
            }

            for (int band = 0; band < bandCounts[channel] * 2; band++) {
                quantizedCoefficients[channel][band] = (int) (filterCoefficients[channel][band] * 65536.0F);
            }

            return bandCounts[channel] * 2;
        }
    }

    static {
        // Both shared arrays are sized two channels by eight, which is twice the four-band
        // capacity.
        filterCoefficients = new float[2][8];
        maxGain = 100.0F;
        bandCount = 8.0F;
        baseFrequency = 32.703197F;
        bitsPerChannel = 4;
        quantizedCoefficients = new int[2][8];
    }
}
