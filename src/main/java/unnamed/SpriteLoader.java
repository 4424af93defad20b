package unnamed;

/** Loads a sprite by its group and file names. */
public class SpriteLoader {

	/** The sprite in the named group and file of the archive, or null when it is not there (yet). */
	static Sprite loadSprite(Buffer2 archive, String group, String file, int guard) {
		// Checked first so the name lookups below only run for names the archive holds.
		if (!archive.hasNamedFile(group, file, -1417412343)) {
			return null;
		}
		int groupId = Buffer2.getGroupIdByName(archive, group, 1349932193);
		int fileId = Buffer2.getFileIdByName(archive, groupId, file, (byte) 125);
		// The ids found from the names select the sprite.
		return ArchiveLoader.loadSprite(archive, groupId, fileId, (byte) 0);
	}
}
