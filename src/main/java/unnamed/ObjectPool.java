/*
 * Returns a ShapeInstance to the shared static pool while the scaled pool count is below the
 * scaled capacity; when the pool is full the shape is not stored.
 */
package unnamed;

public class ObjectPool {
    public final static int enabled = 1;
    public final static int limit = 236;

    public static void release(ShapeInstance shape) {
        if (shape == null) {
            shape.recycleSelf();
        }
        // Locking on the pool array itself stops two concurrent releases from writing the same
        // slot.
        synchronized (ShapeInstance.pool) {
            if (864982907 * ShapeInstance.poolCount < 948895487 * ShapeInstance.POOL_CAPACITY) {
                ShapeInstance.pool[(ShapeInstance.poolCount -= 1316114509) * 864982907 - 1] = shape;
            }
        }
    }

    ObjectPool() throws Throwable {
        throw new Error();
    }
}
