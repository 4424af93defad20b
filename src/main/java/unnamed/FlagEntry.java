/*
 * Decodes a record that carries a member index and, when applied to a ClanChat, removes the member
 * at that index through ClanChat.kickMemberAt. readHeader and readBody parse the same layout into
 * the version field, and every apply variant then uses that field, so one of the read methods must
 * run before any apply call. The class also holds unrelated static helpers: a redraw flag for
 * scene entities, a name lookup in a Buffer2 archive and a fixed array of ActionChecks modes.
 */
package unnamed;

public class FlagEntry extends ScriptCommandBase {
	final ConfigGroup owner;
	/**
	 * Holds the index that every apply method passes to kickMemberAt; only readHeader and readBody
	 * set it.
	 */
	int version = 426935693;

	static final int DEFAULT_LIMIT = 100;

	public static void markTarget(SceneEntity entity, byte initFlag) {
		try {
			if (null != entity) {
				if (initFlag == 1) {
					return;
				}
				// The entity's rectangle is flagged for update only when its draw cycle and the
				// client's frame cycle match; otherwise nothing changes.
				if (client.frameCycle * -1960284519 == entity.drawCycle * -312220913) {
					if (initFlag == 1) {
						throw new IllegalStateException();
					} else {
						client.rectUpdated[-1474079431 * entity.rectIndex] = true;
					}
				}
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapError(runtimeException, "gt.mu(" + ')');
		}
	}

	@Override
	void applyAlt(ClanChat clan) {
		ClanChat.kickMemberAt(clan, version * -1450132805, (byte) 7);
	}

	@Override
	void applyDefault(ClanChat clan) {
		ClanChat.kickMemberAt(clan, version * -1450132805, (byte) 7);
	}

	FlagEntry(ConfigGroup owner) {
		super();
		this.owner = owner;
	}

	@Override
	void readBody(Buffer reader, int initFlag) {
		try {
			version = reader.readUnsignedShortReversed(-986513430) * -426935693;
			reader.readUnsignedByte(2017311622);
			if (reader.readUnsignedByte(580677453) != 255) {
				if (initFlag >= 748372986) {
					throw new IllegalStateException();
				}

				reader.position -= -962389735;
				Buffer.readLong(reader, 439901979);
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapError(runtimeException, "gt.ac(" + ')');
		}
	}

	@Override
	void applyLinked(ClanChat clan) {
		ClanChat.kickMemberAt(clan, version * -1450132805, (byte) 7);
	}

	@Override
	void applyFast(ClanChat clan) {
		ClanChat.kickMemberAt(clan, version * -1450132805, (byte) 7);
	}

	public static boolean hasNamedEntry(Buffer2 buffer, String firstString, String secondString) {
		if (buffer == null) {
			return buffer.hasFileNamed(firstString, firstString);
		}
		// Both names are lowercased before hashing, so lookups ignore case; the group is resolved
		// first, and its id selects which file index is searched for the file name.
		String groupName = firstString.toLowerCase();
		String fileName = secondString.toLowerCase();
		int groupId = buffer.groupIndex.find(BlendMode.stringHash(groupName, -636100212), -2124647036);
		return buffer.hasFile(groupId, buffer.fileIndexes[groupId].find(BlendMode.stringHash(fileName, -636100212), 929473618), -720109664);
	}

	@Override
	void readHeader(Buffer reader) {
		// Layout: a reversed unsigned short into version, one ignored byte, then a marker byte;
		// unless the marker is 255, the position is adjusted and a long is read and discarded.
		version = reader.readUnsignedShortReversed(-986513430) * -426935693;
		reader.readUnsignedByte(922248071);
		if (reader.readUnsignedByte(1668523127) != 255) {
			reader.position -= -962389735;
			Buffer.readLong(reader, -1440038077);
		}
	}

	public static ActionChecks[] getUnitModes(byte initFlag) {
		try {
			// A new array is built on each call, so a caller may modify it without affecting other
			// callers.
			return new ActionChecks[] { ActionChecks.FIRST, ActionChecks.SECOND, ActionChecks.THIRD, ActionChecks.FOURTH };
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapError(runtimeException, "gt.ac(" + ')');
		}
	}

	@Override
	void applyTo(ClanChat clan, byte initFlag) {
		try {
			ClanChat.kickMemberAt(clan, version * -1450132805, (byte) 7);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapError(runtimeException, "gt.ax(" + ')');
		}
	}
}
