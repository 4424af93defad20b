package unnamed;

/**
 * A file of the shared archive (archive 21) named by a packed id: the group is the id's high
 * bits, the file its low 12 bits (OrderComparator.getCachedEntry keeps them in client.entryCache).
 */
public class Entry {
	/**
	 * Archive and both ids are fixed at construction, so an Entry always names the same file.
	 */
	final CachedArchive archive;
	final int groupId;
	final int fileId;

	Entry(CachedArchive archive, int groupId, int fileId) {
		this.archive = archive;
		this.groupId = groupId;
		this.fileId = fileId;
	}
}
