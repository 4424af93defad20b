// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api;

public interface Node {
	Node getNext();
	Node getPrevious();
	long getHash();
}
