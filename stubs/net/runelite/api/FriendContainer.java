// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api;

public interface FriendContainer extends NameableContainer {
	/** Friends that logged in recently and are not yet announced. */
	Deque<PendingLogin> getPendingLogins();
}
