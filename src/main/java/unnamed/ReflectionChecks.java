package unnamed;

/**
 * The reflection checks waiting for their reply.
 */
public class ReflectionChecks {
	/**
	 * One list shared by every check, created once when the class loads.
	 */
	public static EventList pending = new EventList();
}
