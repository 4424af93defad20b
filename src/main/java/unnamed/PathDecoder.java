package unnamed;

/** Reads a world entity position update into a path point. */
public class PathDecoder {

	/**
	 * Reads a flags byte and then the values it names, applied to the point: bit 1 an x change
	 * and bit 2 a y change (signed shorts, fine units), bit 4 a new facing (0 to 2047), bit 8 and
	 * bit 16 the two further values of the point (unsigned shorts).
	 */
	static void decode(PacketBuffer2 packet, Buffer3 point, byte guard) {
		// The values follow in bit order, so the reads must stay in the same order as the flag
		// tests.
		int flags = packet.readUnsignedByte(0);
		if ((flags & 1) != 0) {
			// The cast turns 0..65535 into -32768..32767, so a change can be negative.
			point.offset((short) packet.readUnsignedShort(0), 0, 0);
		}
		if ((flags & 2) != 0) {
			point.offset(0, (short) packet.readUnsignedShort(0), 0);
		}
		if ((flags & 4) != 0) {
			Buffer3.setOrientation(point, packet.readUnsignedShort(0), (byte) 0);
		}
		if ((flags & 8) != 0) {
			Buffer3.setFirst(point, packet.readUnsignedShort(0), 0);
		}
		if ((flags & 16) != 0) {
			Buffer3.setSecond(point, packet.readUnsignedShort(0), (byte) 0);
		}
	}
}
