package unnamed;

/**
 * The named groups of a world map in the world map archive (map, texture, labels).
 */
public class ResourceGroup {
	/**
	 * These strings are the archive's group names and must stay exactly as they are.
	 */
	public static final ResourceGroup first = new ResourceGroup("compositemap");
	public static final ResourceGroup second = new ResourceGroup("compositetexture");
	public static final ResourceGroup third = new ResourceGroup("labels");
	/** The group name in the archive. */
	public final String groupName;

	ResourceGroup(String groupName) {
		this.groupName = groupName;
	}
}
