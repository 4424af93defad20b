package unnamed;

/**
 * A group request to the update server: the archive that asked, the CRC expected and the size of the container header.
 */
public class PendingRequest extends RegionBase {
	/** The archive that gets the group. */
	public CachedArchive owner;
	/** The CRC the group must have, read through -1858571817. */
	public int expectedCrc;
	/** Bytes of the container header after the payload (0, or 2 for the version trailer). */
	public byte headerSize;
}
