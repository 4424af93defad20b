package unnamed;

/**
 * Archive kinds of the named resource request; TARGET is the archive whose requests carry a
 * filter byte.
 */
public class PacketTypes extends IdEnum {
	/**
	 * Index 2: only requests to this archive carry the filter byte.
	 */
	static final PacketTypes TARGET = new PacketTypes(2);

	PacketTypes(int index) {
		super(index);
	}
}
