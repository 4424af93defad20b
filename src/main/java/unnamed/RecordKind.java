/*
 * Defines a small fixed set of record kinds: three shared instances with codes 0, 1 and 2, found
 * by scanning them in that order. It also carries unrelated static helpers: reading an offset from
 * an ItemRange, comparing two player records, and unloading a world view.
 */
package unnamed;

public class RecordKind {

	public final int code;
	static final RecordKind TWO;
	/**
	 * ZERO and ONE are created in declaration order, before the static block assigns TWO.
	 */
	static final RecordKind ZERO = new RecordKind(0);
	public static final RecordKind ONE = new RecordKind(1);

	static {
		TWO = new RecordKind(2);
	}

	static public int extractValue(ItemRange dst) {
		if (dst == null) {
			dst.getCapacityAlt2();
		}
		return dst.offset * -1127161009;
	}

	/**
	 * Does a linear scan over the three kinds and returns null when no code matches.
	 */
	public static RecordKind findByCode(int code) {
		RecordKind[] recordKinds = new RecordKind[] { ZERO, ONE, TWO };
		for (int i = 0; i < recordKinds.length; i++) {
			RecordKind r = recordKinds[i];
			if (code == r.code * -598081239) {
				return r;
			}
		}
		return null;
	}

	RecordKind(int code) {
		this.code = -1050399975 * code;
	}

	public static RecordKind findByCodeB(int code) {
		RecordKind[] recordKinds = new RecordKind[] { ZERO, ONE, TWO };
		for (int i = 0; i < recordKinds.length; i++) {
			RecordKind r = recordKinds[i];
			if (code == r.code * -598081239) {
				return r;
			}
		}
		return null;
	}

	/**
	 * Uses the same scan, but compares against the stored code through a different multiplier from
	 * findByCode.
	 */
	public static RecordKind findByIndex(int index) {
		RecordKind[] recordKinds = new RecordKind[] { ZERO, ONE, TWO };
		for (int i = 0; i < recordKinds.length; i++) {
			RecordKind r = recordKinds[i];
			if (index == r.code * 63340365) {
				return r;
			}
		}
		return null;
	}

	public static int invokeCompare(SceneTables tables, Object a, Object b) {
		if (tables == null) {
			return tables.compare(a, a);
		}
		// Both arguments are cast to PlayerData, so any other type throws ClassCastException.
		return SceneTables.compareTuples(tables, (PlayerData) a, (PlayerData) b, -1128440640);
	}

	/**
	 * When no view has the given id the method simply returns, unless guard is 16, in which case
	 * it throws.
	 */
	static void unloadWorldView(int id, byte guard) {
		try {
			Renderer nodeKind = EntityLookup.getViewById(client.entityLookup, id, (byte) 5);
			if (nodeKind == null) {
				if (guard == 16) {
					throw new IllegalStateException();
				}
				return;
			}
			// Each active player index is looked up in the view's players and pushed onto the
			// client's list before the view itself is unloaded.
			for (int i = 0; i < -1912688021 * client.playerIndexList.activeCount; i++) {
				if (guard == 16) {
					throw new IllegalStateException();
				}
				int val1 = client.playerIndexList.activeIndices[i];
				Player node = (Player) nodeKind.players.lookup(val1);
				client.playerIndexList.push(node, -1895557757);
			}
			client.entityLookup.unloadWorldView(id, -249445648);
		} catch (RuntimeException RE) {
			throw ErrorWrapper.wrapError(RE, "xu.kb(" + ')');
		}
	}
}
