/*
 * Groups small helpers with an instance whose constructor builds a Vector3 and a TileData. The
 * helpers test for an ASCII letter or digit, read a scaled varp index, empty a group's member list
 * and look up a pool entry to follow its next link.
 */
package unnamed;

public class ItemCache
{
	Vector3 nodeCache;
	TileData linkCache;
	public ElementRef hashTable = new ElementRef();
	public Object[] keyArray;
	public Object[] valueArray;
	public Object[] lengthArray;
	public Object[] tempArray;

	public static final int BUFFER_SIZE = 4096;

	public static void clearTable(final EntityGroup group)
	{
		group.members.clear();
	}

	ItemCache()
	{
		this.nodeCache = new Vector3();
		this.linkCache = new TileData();
	}

	/**
	 * Returns true only for ASCII '0'-'9', 'A'-'Z' and 'a'-'z', so accented and other Unicode
	 * letters give false. A non-digit at or above '0' throws when brush is zero or negative, so
	 * sanitizeName passes 107 to pass that branch.
	 */
	public static boolean isAlphanumeric(final char c, final byte brush)
	{
		try
		{
			if (c >= '0' && c <= '9')
			{
				return true;
			}
			else if (c >= '0' && brush <= 0)
			{
				throw new IllegalStateException();
			}
			else if (c >= 'A' && c <= 'Z')
			{
				return true;
			}
			else
			{
				return c >= 'a' && c <= 'z';
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("ox.ab(").append(')').toString());
		}
	}

	public static int getIndex(final WorldEntityDefinition varPlayerDef)
	{
		// The stored varpId is multiplied by a fixed int constant, and the product wraps silently
		// on int overflow.
		return 1739622491 * varPlayerDef.varpId;
	}

	/**
	 * Returns -1 when the pool has no entry or when the entry's next link is the lookup sentinel;
	 * otherwise returns that next entry's message id.
	 */
	static int getLinkedId(final int messageId, final int brush)
	{
		try
		{
			final EntryIndex link = (EntryIndex) ItemRegistry.pool.get(messageId);
			if (link == null)
			{
				if (brush >= 1669668711)
				{
					throw new IllegalStateException();
				}
				return -1;
			}
			else
			{
				return ItemRegistry.lookup.sentinel == link.next2 ? -1 : -644506093 * ((EntryIndex) link.next2).messageId;
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("ox.as(").append(')').toString());
		}
	}
}
