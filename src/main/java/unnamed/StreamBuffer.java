package unnamed;

/**
 * A shared buffer of the file backend.
 */
public class StreamBuffer {

}
