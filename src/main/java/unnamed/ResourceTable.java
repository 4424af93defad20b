package unnamed;

/** The type of the static tables DelayFadeTask.table and ClanMember.resourceTable; no file reads a member of it. */
public class ResourceTable {
}
