package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class for the host's reflection (it keeps its names).
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Marker {
}
