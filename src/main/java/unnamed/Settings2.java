package unnamed;

/** The activity text of the world the client is set to (ScriptOps.readLoginSettings). */
public class Settings2 {
	static String lobbyMode;
}
