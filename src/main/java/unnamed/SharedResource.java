package unnamed;

/** The type of ClanMember.sharedResource, which no file reads or writes. */
public class SharedResource {
}
