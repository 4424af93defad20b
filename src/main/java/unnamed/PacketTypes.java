package unnamed;

/**
 * Archive kinds of the named resource request; TARGET is the archive whose requests carry a
 * filter byte.
 */
public class PacketTypes implements IndexedEnum {
	static final PacketTypes TARGET = new PacketTypes(2);

	final int index;

	PacketTypes(int index) {
		this.index = index;
	}

	@Override
	public int mapIndex(int key) {
		return this.index;
	}

	@Override
	public int size() {
		return this.index;
	}
}
