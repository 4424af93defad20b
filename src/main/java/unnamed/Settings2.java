package unnamed;

/** The activity text of the world the client is set to (ScriptOps.selectWorld). */
public class Settings2 {
	/**
	 * Null until ScriptOps.selectWorld sets it.
	 */
	static String lobbyMode;
}
