package unnamed;

/**
 * A list of Grand Exchange records that can be sorted.
 */
public class ExchangeRecordList {
	public java.util.ArrayList items = new java.util.ArrayList();

	public void sortItems(java.util.Comparator comparator, boolean ascending) {
		if (ascending) {
			java.util.Collections.sort(this.items, comparator);
		} else {
			// reverseOrder flips the comparator. The sort is stable, so equal records keep their
			// order.
			java.util.Collections.sort(this.items, java.util.Collections.reverseOrder(comparator));
		}
	}
}
