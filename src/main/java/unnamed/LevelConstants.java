/*
 * Declares one shared constant, DEFAULT_LEVEL, equal to 2.
 */
package unnamed;

public interface LevelConstants {
	int DEFAULT_LEVEL = 2;
}
