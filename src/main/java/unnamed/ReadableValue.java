package unnamed;

/**
 * Callbacks handed the BitReader on entering, visiting and exiting.
 */
public interface ReadableValue {

	void onVisit(BitReader reader, byte check);

	void onExit(BitReader reader);

	void onEnter(BitReader reader);

}
