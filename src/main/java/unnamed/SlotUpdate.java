/*
 * Decodes one clan member change from a Buffer and writes it into the member at a stored position
 * in a ClanChat. Both read methods parse the same layout and all five apply methods do the same
 * update, so any read followed by any apply replaces that member's rank, world and name.
 */
package unnamed;

public class SlotUpdate extends ScriptCommandBase {
	/** A client setting written in the login block (LabelSetting.setupDefaults). */
	static ConfigGroup defaultUpdate = new ConfigGroup(0);


	static final int SLOT_COUNT = 6;

	static CachedArchive sharedCache;

	static final int MASK = 1076101432;

	static final int VERSION = 2;

	byte state;

	int value;

	String text;

	int slotIndex = -1013375873;

	final ConfigGroup owner;

	public static EntryType[] getTypes(int i) {
		try {
			// Builds a new four-element array on each call, listing the constants in a fixed
			// order, so a caller can modify it without affecting later calls.
			return new EntryType[] { EntryType.FIRST, EntryType.SECOND, EntryType.THIRD, EntryType.FOURTH };
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "go.ac(" + ')');
		}
	}

	@Override
	void readHeader(Buffer buffer) {
		// Layout: a leading unsigned byte that is discarded, the slot as an unsigned short, the
		// state as a signed byte, the value as an unsigned short, one value passed over by
		// Buffer.skipValue, the text string and a discarded trailing unsigned byte; slot and value
		// are stored multiplied by fixed factors that the apply methods counter with their own
		// factors.
		buffer.readUnsignedByte(1001511049);
		this.slotIndex = buffer.readUnsignedShort(-986513430) * 1013375873;
		this.state = buffer.readByte(-1015530770);
		this.value = buffer.readUnsignedShort(-986513430) * 544235579;
		Buffer.skipValue(buffer, 1320877416);
		this.text = buffer.readString(1400431138);
		buffer.readUnsignedByte(745074903);
	}

	@Override
	void applyFast(ClanChat chat) {
		// The stored slot picks the member from chat.members, and each apply builds a fresh
		// SortKey from text, so the member never holds the same SortKey object across two applies.
		ClanMember member = (ClanMember) chat.members.get(350575745 * this.slotIndex);
		member.rank = this.state;
		member.world = -103649711 * this.value;
		member.nameHolder = new SortKey(this.text);
	}

	@Override
	void applyDefault(ClanChat chat) {
		ClanMember member = (ClanMember) chat.members.get(350575745 * this.slotIndex);
		member.rank = this.state;
		member.world = -103649711 * this.value;
		member.nameHolder = new SortKey(this.text);
	}

	@Override
	void applyAlt(ClanChat chat) {
		ClanMember member = (ClanMember) chat.members.get(350575745 * this.slotIndex);
		member.rank = this.state;
		member.world = -103649711 * this.value;
		member.nameHolder = new SortKey(this.text);
	}

	@Override
	void readBody(Buffer buffer, int guard) {
		try {
			buffer.readUnsignedByte(518477866);
			this.slotIndex = buffer.readUnsignedShort(-986513430) * 1013375873;
			this.state = buffer.readByte(-1015530770);
			this.value = buffer.readUnsignedShort(-986513430) * 544235579;
			Buffer.skipValue(buffer, -1475555530);
			this.text = buffer.readString(1400431138);
			buffer.readUnsignedByte(731615264);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "go.ac(" + ')');
		}
	}

	@Override
	void applyLinked(ClanChat chat) {
		ClanMember member = (ClanMember) chat.members.get(350575745 * this.slotIndex);
		member.rank = this.state;
		member.world = -103649711 * this.value;
		member.nameHolder = new SortKey(this.text);
	}

	@Override
	void applyTo(ClanChat chat, byte guard) {
		try {
			ClanMember member = (ClanMember) chat.members.get(350575745 * this.slotIndex);
			member.rank = this.state;
			member.world = -103649711 * this.value;
			member.nameHolder = new SortKey(this.text);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "go.ax(" + ')');
		}
	}

	SlotUpdate(ConfigGroup owner) {
		this.owner = owner;
	}
}
