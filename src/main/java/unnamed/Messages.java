package unnamed;

/** Pieces of the client's error messages. */
public class Messages {
	/** Put between the values of an error message. */
	static final String separator = " ";
}
