package unnamed;

public class ObjectKey {
	
	final int primary;
	final int secondary;
	final String label;
	
	ObjectKey(int primary, int secondary, String label) {
		this.primary = primary;
		this.secondary = secondary;
		this.label = label;
	}
	
	ObjectKey(Buffer reader) {
		this(reader.readInt(955355804), reader.readInt(1408840379), reader.readString(1400431138));
	}

	String keyString() {
		return Integer.toHexString(primary) + Integer.toHexString(secondary) + label;
	}

	public static int secondaryOf(ObjectKey key) {
		if(key == null)
			key.hexString();
		return key.secondary;
	}

	public static String keyOf(ObjectKey key) {
		if(key == null)
			key.secondaryValue();
		return Integer.toHexString(key.primary) + Integer.toHexString(key.secondary) + key.label;
	}

	int getSecondary() {
		return secondary;
	}
	
	String hexString() {
		return Integer.toHexString(primary) + Integer.toHexString(secondary) + label;
	}

	int readSecondary() {
		return secondary;
	}
	
	String toHex() {
		return Integer.toHexString(primary) + Integer.toHexString(secondary) + label;
	}

	public static boolean matchesOwner(NodeList list) {
		if(list == null)
			list.first();
		return list.sentinel.next == list.sentinel;
	}
	
	int secondaryValue() {
		return secondary;
	}
	
}
