package unnamed;

/** Two statics that ZoneSize.clearCache and DefinitionLoader2.allocateId keep. */
public class SoundSettings {
	/** Dropped (under its own lock) by ZoneSize.clearCache. */
	static Object cache;
	/** Next id of DefinitionLoader2.allocateId, stored times 1054651505 steps. */
	static int idCounter;
}
