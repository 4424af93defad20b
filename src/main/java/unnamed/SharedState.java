package unnamed;

import java.util.HashMap;

/**
 * State that VarCache.reset empties: two tables of values and a count.
 */
public class SharedState {

	static final HashMap primary = new HashMap();
	static final SharedState secondary = new SharedState();
	static int count;

	final HashMap values = new HashMap();

	void reset(byte guard) {
		this.values.clear();
	}
}
