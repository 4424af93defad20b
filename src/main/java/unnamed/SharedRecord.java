package unnamed;

/** The element type of EntryIndex.sharedRecords, which no file reads or writes. */
public class SharedRecord {
}
