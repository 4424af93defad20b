package unnamed;

/**
 * Callbacks handed the Buffer on entering, visiting and exiting.
 */
public interface ReadableValue {

	void onVisit(Buffer reader, byte check);

	void onExit(Buffer reader);

	void onEnter(Buffer reader);

}
