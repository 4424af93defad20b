/*
 * Marker interface that adds no members to those of BaseShared.
 */
package unnamed;

public interface Shared extends BaseShared {
}
