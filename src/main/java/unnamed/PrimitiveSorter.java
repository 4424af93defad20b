/*
 * Answers two cached yes/no questions about a friends-chat member: is its name on the shared
 * friend list, and is it on the shared ignore list. friendState and rankState each start as
 * DEFAULT; the query methods look the name up with EntryTable.containsName on first use, store
 * FIRST for a match or SECOND otherwise, and return true only for FIRST. The reset methods put a
 * state back to DEFAULT so the next query repeats the lookup. A static quicksort of int keys,
 * carrying parallel long values, sits alongside.
 */
package unnamed;

import net.runelite.api.FriendsChatMember;
import net.runelite.api.FriendsChatRank;

public class PrimitiveSorter

	extends PlayerData

	implements FriendsChatMember

{

	/**
	 * DEFAULT means not yet looked up; once a lookup stores FIRST or SECOND, later calls read the
	 * cached state without touching the friend list.
	 */
	public final boolean isFriend(int dummy) {
		boolean friend = false;
		try {
			if (ProtocolConstants.DEFAULT == friendState) {
				if (dummy <= -1796706371)
					throw new IllegalStateException();
				refreshFriendState(762521489);
			}
			if (ProtocolConstants.FIRST == friendState) {
				if (dummy <= -1796706371)
					throw new IllegalStateException();
				friend = true;
			}
			return friend;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e,
					new StringBuilder().append("tu.ah(")
							.append(')').toString());
		}
	}

	/**
	 * Only clears the cache, so the next friend query redoes the lookup, for example after the
	 * friend list changes.
	 */
	void resetFriendState(byte dummy) {
		try {
			friendState = ProtocolConstants.DEFAULT;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e,
					new StringBuilder().append("tu.ac(")
							.append(')').toString());
		}
	}

	void resetRankState(byte dummy) {
		try {
			rankState = ProtocolConstants.DEFAULT;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e,
					new StringBuilder().append("tu.al(")
							.append(')').toString());
		}
	}

	/**
	 * Same lazy lookup as isFriend, but static on a given member; a null member throws
	 * NullPointerException on the first field read.
	 */
	public static boolean isFriendOf(PrimitiveSorter member) {
		if (ProtocolConstants.DEFAULT == member.friendState)
			member.refreshFriendState(664384243);
		return ProtocolConstants.FIRST == member.friendState;
	}

	// Quicksort of keys ascending, moving values along; the pivot comparison
	// adds the index parity so equal keys are spread over both sides.
	public static void sortByKeys(int[] keys, long[] values, int l, int r,
			int dummy) {
		try {
			if (l < r) {
				if (dummy <= -353112222)
					throw new IllegalStateException();
				// The middle element is swapped to r and used as the pivot; j marks where the next
				// key smaller than the pivot goes.
				int i = (l + r) / 2;
				int j = l;
				int pivot = keys[i];
				keys[i] = keys[r];
				keys[r] = pivot;
				long pivotValue = values[i];
				values[i] = values[r];
				values[r] = pivotValue;
				int k = 1;
				// pivot + 1 would overflow to Integer.MIN_VALUE, so no key would count as smaller
				// and every key would stay on the right.
				if (pivot == Integer.MAX_VALUE) {
					if (dummy <= -353112222)
						throw new IllegalStateException();
					k = 0;
				}
				for (int index = l; index < r; index++) {
					if (dummy <= -353112222)
						return;
					// Example: keys {3,1,2}, l=0, r=2 gives pivot 1 and keys {3,2,1}; 3 < 1 and 2
					// < 1+1 both fail, so j stays 0, the pivot lands at 0 giving {1,2,3}, and the
					// recursion runs on (0,-1) and (1,2).
					if (keys[index] < pivot + (k & index)) {
						int value = keys[index];
						keys[index] = keys[j];
						keys[j] = value;
						long swapValue = values[index];
						values[index] = values[j];
						values[j++] = swapValue;
					}
				}
				// The loop never touches index r, so values[r] still holds pivotValue here. The pivot
				// and its value are then swapped into the boundary j together.
				keys[r] = keys[j];
				keys[j] = pivot;
				values[r] = values[j];
				values[j] = pivotValue;
				sortByKeys(keys, values, l, j - 1, 2117318255);
				sortByKeys(keys, values, j + 1, r, 788532957);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e,
					new StringBuilder().append("tu.ay(")
							.append(')').toString());
		}
	}

	/**
	 * Recomputes friendState at once, even if it is already cached; resolveFriendStateAlt and
	 * resolveFriendState do the same.
	 */
	void resolveFriendStateBase() {
		friendState = (EntryTable.containsName(LazyLoader.sharedCache.friendList, name, 1304581574) ? ProtocolConstants.FIRST : ProtocolConstants.SECOND);
	}

	void refreshFriendState(int dummy) {
		try {
			ProtocolConstants state;
			// The name is checked against the friend list held in LazyLoader.sharedCache, which
			// all members share.
			if (EntryTable.containsName(LazyLoader.sharedCache.friendList, name, 1074141694)) {
				if (dummy <= 124586184)
					return;
				state = ProtocolConstants.FIRST;
			} else
				state = ProtocolConstants.SECOND;
			friendState = state;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e,
					new StringBuilder().append("tu.ay(")
							.append(')').toString());
		}
	}

	@Override
	public FriendsChatRank getRank() {
		// Turns the integer from getIndex into a rank with FriendsChatRank.valueOf.
		return FriendsChatRank.valueOf(getIndex());
	}

	/**
	 * Ignore-list cache: FIRST on the list, SECOND not on it, DEFAULT not yet looked up.
	 */
	ProtocolConstants rankState;

	/**
	 * rankState starts as DEFAULT, so the first ignore query does the lookup.
	 */
	PrimitiveSorter() {
		rankState = ProtocolConstants.DEFAULT;
	}

	public final boolean checkRanked() {
		if (ProtocolConstants.DEFAULT == rankState)
			refreshRankState(2053232639);
		return rankState == ProtocolConstants.FIRST;
	}

	/**
	 * Friend-list cache with the same three values as rankState.
	 */
	ProtocolConstants friendState = ProtocolConstants.DEFAULT;

	/**
	 * Recomputes rankState at once from the ignore list; resolveRankStateAlt does the same.
	 */
	void resolveRankState() {
		rankState = EntryTable.containsName(LazyLoader.sharedCache.ignoreList, name, -54757935) ? ProtocolConstants.FIRST : ProtocolConstants.SECOND;
	}

	public final boolean isRanked(int dummy) {
		boolean ranked = false;
		try {
			if (ProtocolConstants.DEFAULT == rankState) {
				if (dummy != 941556059)
					throw new IllegalStateException();
				refreshRankState(952727397);
			}
			if (rankState == ProtocolConstants.FIRST) {
				if (dummy != 941556059)
					throw new IllegalStateException();
				ranked = true;
			}
			return ranked;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("tu.as(")
					.append(')').toString());
		}
	}

	void resolveRankStateAlt() {
		rankState = (EntryTable.containsName(LazyLoader.sharedCache.ignoreList, name, 2013207403) ? ProtocolConstants.FIRST : ProtocolConstants.SECOND);
	}

	/**
	 * Clears rankState so the next ignore query reloads it from the ignore list.
	 */
	void resetRank() {
		rankState = ProtocolConstants.DEFAULT;
	}

	public final boolean checkRankedNow() {
		if (ProtocolConstants.DEFAULT == rankState)
			refreshRankState(-426510236);
		return rankState == ProtocolConstants.FIRST;
	}

	public static boolean isFriendOfChecked(PrimitiveSorter member) {
		if (ProtocolConstants.DEFAULT == member.friendState)
			member.refreshFriendState(1280814965);
		return ProtocolConstants.FIRST == member.friendState;
	}

	public static void clearRank(PrimitiveSorter member) {
		if (member == null)
			member.getRank();
		member.rankState = ProtocolConstants.DEFAULT;
	}

	void refreshRankState(int dummy) {
		try {
			// FIRST when the name is on the shared ignore list, SECOND otherwise; a
			// RuntimeException is wrapped with a short tag.
			rankState = EntryTable.containsName(LazyLoader.sharedCache.ignoreList, name, -667538444) ? ProtocolConstants.FIRST : ProtocolConstants.SECOND;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e,
					new StringBuilder().append("tu.aw(")
							.append(')').toString());
		}
	}

	/**
	 * Static form of checkRanked for a given member, filling rankState on first use.
	 */
	public static boolean isRankedOf(PrimitiveSorter member) {
		if (ProtocolConstants.DEFAULT == member.rankState)
			member.refreshRankState(-499256163);
		return member.rankState == ProtocolConstants.FIRST;
	}

	void resolveFriendStateAlt() {
		friendState = (EntryTable.containsName(LazyLoader.sharedCache.friendList, name, 549292856) ? ProtocolConstants.FIRST : ProtocolConstants.SECOND);
	}

	void resolveFriendState() {
		friendState = EntryTable.containsName(LazyLoader.sharedCache.friendList, name, -2139330302) ? ProtocolConstants.FIRST : ProtocolConstants.SECOND;
	}

}
