package unnamed;

/**
 * The private chat state: the number of messages and their types.
 */
public class ChatLines {
	public int messageCount;
	public int[] messageTypes = new int[400];
	public String[] messageTexts = new String[400];
}
