package unnamed;

/** The pitch of the scene camera (read as cameraPitch * 608456507). */
public class ViewAngles {

	/**
	 * Stored encoded; client.getCameraPitch decodes it with the same multiplier.
	 */
	static int cameraPitch;
}
