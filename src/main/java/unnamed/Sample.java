package unnamed;

/**
 * A marker on a map overview: the map position it stands at.
 */
public class Sample {

	/**
	 * Public and mutable, so assigning a new position moves the marker.
	 */
	public Coordinate position;

	public Sample(Coordinate position) {
		this.position = position;
	}
}
