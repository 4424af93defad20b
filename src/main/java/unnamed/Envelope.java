/*
 * Holds a piecewise-linear curve of (time, level) points and produces it one sample per call. Both
 * time and level are unsigned 16-bit values. The readPoints methods fill pointCount, times and
 * levels from a Buffer. readHeader first reads initialValue, attackTime and decayTime, then the
 * points. nextSample and nextSampleAt walk the curve using the cursor fields elapsed,
 * segmentIndex, segmentEnd, currentValue and step, which resetState or resetAll must zero before
 * each new pass.
 */
package unnamed;

public class Envelope {
    /**
     * Count of samples produced since the last reset; it is compared against segmentEnd to decide
     * when the next point is reached.
     */
    int elapsed;
    int decayTime;
    int currentValue;
    int pointCount;
    /**
     * Per-sample increment in 15-bit fixed point, that is level << 15; even 65535 << 15 =
     * 2147450880 still fits in an int.
     */
    int step;
    int[] levels;
    /**
     * Sample index where the current segment ends: times[segmentIndex] scaled from the 0..65536
     * range to the requested length.
     */
    int segmentEnd;
    int segmentIndex;
    int attackTime;
    int[] times;
    int initialValue;

    /**
     * Rewinds playback only; the points and header values stay, so the same curve can be played
     * again.
     */
    final void resetState() {
        this.segmentEnd = 0;
        this.segmentIndex = 0;
        this.step = 0;
        this.currentValue = 0;
        this.elapsed = 0;
    }

    /**
     * Static form of resetState for the given instance.
     */
    public static void resetStateOf(Envelope envelope) {
        if(envelope == null) {
            envelope.clearState();
        }

        envelope.segmentEnd = 0;
        envelope.segmentIndex = 0;
        envelope.step = 0;
        envelope.currentValue = 0;
        envelope.elapsed = 0;
    }

    /**
     * Reads an unsigned byte count, then that many pairs of unsigned shorts (time first, then
     * level), replacing both arrays; readPointsV2 to V5 read the same layout.
     */
    final void readPointsV1(Buffer reader) {
        this.pointCount = reader.readUnsignedByte(1046495398);
        this.times = new int[this.pointCount];
        this.levels = new int[this.pointCount];
        int index = 0;
        while(index < this.pointCount) {
            this.times[index] = reader.readUnsignedShort(-986513430);
            this.levels[index] = reader.readUnsignedShort(-986513430);
            ++index;
        }

    }

    final void readPointsV2(Buffer reader) {
        this.pointCount = reader.readUnsignedByte(845690891);
        this.times = new int[this.pointCount];
        this.levels = new int[this.pointCount];
        int index = 0;
        while(index < this.pointCount) {
            this.times[index] = reader.readUnsignedShort(-986513430);
            this.levels[index] = reader.readUnsignedShort(-986513430);
            ++index;
        }

    }

    // Linearly interpolates between points in 15-bit fixed point; times are scaled by the given length.
    final int nextSampleAt(int length) {
        // Example with the default ramp and length 100: on the first call, currentValue becomes 0,
        // segmentIndex becomes 1, segmentEnd is (int)(65535/65536*100) = 99, step is 2147450880/99
        // = 21691423, and the call returns 0.
        if(this.elapsed >= this.segmentEnd) {
            // Entering a segment snaps currentValue exactly to the starting point's level, which
            // discards rounding left over from the integer division of step.
            this.currentValue = this.levels[this.segmentIndex++] << 15;
            // Past the last point the index stays on it, segmentEnd then stays at or below
            // elapsed, and every later call re-snaps to the final level, so the output holds
            // there.
            if(this.segmentIndex >= this.pointCount) {
                this.segmentIndex = this.pointCount - 1;
            }

            this.segmentEnd = ((int)((((double)this.times[this.segmentIndex])) / 65536 * ((double)length)));
            // Skipping a zero or negative span avoids dividing by zero; step keeps its old value,
            // but the return below subtracts it back out.
            if(this.segmentEnd > this.elapsed) {
                this.step = ((this.levels[this.segmentIndex] << 15) - this.currentValue) / (this.segmentEnd - this.elapsed);
            }
        }

        this.currentValue += this.step;
        ++this.elapsed;
        // Returns the value from before this sample's increment, so the first sample of each
        // segment is exactly its starting level.
        return this.currentValue - this.step >> 15;
    }

    /**
     * Field order must match the stream: an unsigned byte, two ints, then the point list via
     * readPointsV2.
     */
    final void readHeader(Buffer reader) {
        this.initialValue = reader.readUnsignedByte(1130008844);
        this.attackTime = reader.readInt(-1006548830);
        this.decayTime = reader.readInt(1707670746);
        this.readPointsV2(reader);
    }

    final void readPointsV3(Buffer reader) {
        this.pointCount = reader.readUnsignedByte(1460000287);
        this.times = new int[this.pointCount];
        this.levels = new int[this.pointCount];
        int index = 0;
        while(index < this.pointCount) {
            this.times[index] = reader.readUnsignedShort(-986513430);
            this.levels[index] = reader.readUnsignedShort(-986513430);
            ++index;
        }

    }

    /**
     * Default curve is one linear ramp from level 0 at time 0 to 65535 at the end.
     */
    Envelope() {
        super();
        this.pointCount = 2;
        this.times = new int[2];
        this.levels = new int[2];
        this.times[0] = 0;
        this.times[1] = 65535;
        this.levels[0] = 0;
        this.levels[1] = 65535;
    }

    final void readPointsV4(Buffer reader) {
        this.pointCount = reader.readUnsignedByte(1194782208);
        this.times = new int[this.pointCount];
        this.levels = new int[this.pointCount];
        int index = 0;
        while(index < this.pointCount) {
            this.times[index] = reader.readUnsignedShort(-986513430);
            this.levels[index] = reader.readUnsignedShort(-986513430);
            ++index;
        }

    }

    final void readPointsV5(Buffer reader) {
        this.pointCount = reader.readUnsignedByte(871958636);
        this.times = new int[this.pointCount];
        this.levels = new int[this.pointCount];
        int index = 0;
        while(index < this.pointCount) {
            this.times[index] = reader.readUnsignedShort(-986513430);
            this.levels[index] = reader.readUnsignedShort(-986513430);
            ++index;
        }

    }

    /**
     * Same rewind as resetState.
     */
    final void resetAll() {
        this.segmentEnd = 0;
        this.segmentIndex = 0;
        this.step = 0;
        this.currentValue = 0;
        this.elapsed = 0;
    }

    /**
     * Same stepping as nextSampleAt; both share the cursor fields, so calling both on one instance
     * advances a single position.
     */
    final int nextSample(int length) {
        if(this.elapsed >= this.segmentEnd) {
            this.currentValue = this.levels[this.segmentIndex++] << 15;
            if(this.segmentIndex >= this.pointCount) {
                this.segmentIndex = this.pointCount - 1;
            }

            this.segmentEnd = ((int)((((double)this.times[this.segmentIndex])) / 65536 * ((double)length)));
            if(this.segmentEnd > this.elapsed) {
                this.step = ((this.levels[this.segmentIndex] << 15) - this.currentValue) / (this.segmentEnd - this.elapsed);
            }
        }

        this.currentValue += this.step;
        ++this.elapsed;
        return this.currentValue - this.step >> 15;
    }

    /**
     * Unlike resetState, it also zeros decayTime and pointCount, but it leaves elapsed,
     * segmentIndex and the arrays untouched.
     */
    final void clearState() {
        this.step = 0;
        this.decayTime = 0;
        this.segmentEnd = 0;
        this.currentValue = 0;
        this.pointCount = 0;
    }

    /**
     * Static form of readHeader, reading the same field order into the given instance.
     */
    public static void readHeaderOf(Envelope envelope, Buffer reader) {
        if(envelope == null) {
            envelope.readTail(reader);
            return;
        }

        envelope.initialValue = reader.readUnsignedByte(1035850172);
        envelope.attackTime = reader.readInt(-300727537);
        envelope.decayTime = reader.readInt(1544436006);
        envelope.readPointsV2(reader);
    }

    final void readTail(Buffer reader) {
        this.segmentIndex = reader.readVarInt((byte) 1);
        this.times = new int[this.elapsed];
        this.times = new int[this.segmentEnd];
        int index = 0;
        while(index < this.step) {
            this.levels[index] = reader.readUnsignedShort(-986513430);
            this.times[index] = reader.readInt(-986513430);
            ++index;
        }

    }
}
