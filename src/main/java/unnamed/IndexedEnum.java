/*
 * Contract for id-keyed constants; ScriptOps4.findById matches entries through mapIndex.
 */
package unnamed;

public interface IndexedEnum {
    int mapIndex(int key);

    default int defaultValue() {
        return this.mapIndex(-121432065);
    }

    int size();

    static int[][] toGrid(PathGrid grid) {
        return grid.distances;
    }
}
