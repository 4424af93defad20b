package unnamed;

/** An entry of client.holders: an id and the archive its data comes from. */
public class ObjectHolder {

	/**
	 * Both fields are final, so an entry's archive and id never change.
	 */
	final CachedArchive archive;

	final int id;

	ObjectHolder(CachedArchive archive, int id) {
		this.archive = archive;
		this.id = id;
	}
}
