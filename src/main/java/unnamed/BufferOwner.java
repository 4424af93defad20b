/*
 * Abstract Node subtype whose only state is an integer row index.
 */
package unnamed;

public abstract class BufferOwner extends Node {
	int rowIndex;

	BufferOwner() {
	}
}
