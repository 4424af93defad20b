package unnamed;

/**
 * The local player's tile y that the NPC update adds to each NPC's relative y (ClanChat.readUpdates),
 * beside SceneState.localPlayerX. Scaled: the real value is localPlayerY * -2087282035.
 */
public final class SceneLayout {

	/**
	 * Stored scaled: only this value times -2087282035 is the real y, so writes must store the
	 * matching scaled value.
	 */
	public static int localPlayerY;

	private SceneLayout() {
	}
}
