// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api;

public interface MessageNode {
	int getId();
	ChatMessageType getType();
	String getName();
	void setName(String name);
	String getSender();
	void setSender(String sender);
	String getValue();
	void setValue(String value);
	String getRuneLiteFormatMessage();
	void setRuneLiteFormatMessage(String runeLiteFormatMessage);
	int getTimestamp();
	void setTimestamp(int timestamp);
}
