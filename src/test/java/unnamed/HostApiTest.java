package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.runelite.api.ChatLineBuffer;
import net.runelite.api.ChatMessageType;
import net.runelite.api.MessageNode;
import net.runelite.api.Preferences;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.VolumeChanged;

/**
 * The host subscribes to the client's callbacks, gets the events the client's own code
 * posts, and reads the client's state through the host API interfaces its classes implement.
 */
class HostApiTest {

	final List<Object> events = new ArrayList<>();

	@BeforeEach
	void setUp() throws Exception {
		// Each test installs a new headless client whose callbacks append every posted event, so
		// the asserts index events in the order they were posted.
		HeadlessClient.install().subscribe(events::add);
		// The item registry is static, so entries left by an earlier test would otherwise still be
		// there.
		ItemRegistry.entries.clear();
	}

	/** The server's MESSAGE_GAME packet, handed to its handler as the packet reader does. */
	static void receiveChat(int type, String name, String text) throws Exception {
		ByteArrayOutputStream payload = new ByteArrayOutputStream();
		payload.write(type);
		payload.write(1);
		// Name and text are Latin-1 bytes, each ended by a 0 byte.
		payload.write(name.getBytes("ISO-8859-1"));
		payload.write(0);
		payload.write(text.getBytes("ISO-8859-1"));
		payload.write(0);
		PacketBuffer2 buffer = new PacketBuffer2(100);
		System.arraycopy(payload.toByteArray(), 0, buffer.buffer, 0, payload.size());
		buffer.position = 0;
		// The handler gets the payload's own length, not the 100-byte capacity, so the trailing
		// zeros are never read.
		FeatureToggle.handle(FeatureToggle.MESSAGE_GAME, buffer, payload.size());
	}

	@Test
	void aChatMessageFromTheServerReachesTheHost() throws Exception {
		receiveChat(41, "Bob", "Hello");
		assertEquals(1, events.size());
		ChatMessage event = (ChatMessage) events.get(0);
		assertEquals(ChatMessageType.CLAN_CHAT, event.getType());
		assertEquals("Bob", event.getName());
		assertEquals("Hello", event.getMessage());
		// The host reads the same line through the client's chat buffers.
		ChatLineBuffer lines = client.instance.getChatLineMap().get(41);
		assertEquals(1, lines.getLength());
		MessageNode node = lines.getLines()[0];
		// The event carries the very node the chat buffer holds, not an equal copy.
		assertSame(event.getMessageNode(), node);
		assertEquals("Bob", node.getName());
		assertEquals("Hello", node.getValue());
		assertEquals(ChatMessageType.CLAN_CHAT, node.getType());

		// A leading "|" marks the group form: the event and the node both show it without the mark.
		receiveChat(41, "Ann", "|Hi");
		ChatMessage group = (ChatMessage) events.get(1);
		assertEquals(ChatMessageType.CLAN_GIM_CHAT, group.getType());
		assertEquals("Hi", group.getMessage());
		assertEquals(ChatMessageType.CLAN_GIM_CHAT, group.getMessageNode().getType());
		assertEquals("Hi", group.getMessageNode().getValue());
		// The group line lands in the same type 41 buffer as the first one, so the buffer now
		// holds two lines.
		assertEquals(2, lines.getLength());
	}

	@Test
	void loadedPreferencesAnnounceTheirVolumes() {
		// The host sets two volumes through Preferences; the client writes its settings and
		// reads them back as the loading stage does (ClientSettings.load).
		ClientSettings written = new ClientSettings();
		Preferences preferences = written;
		preferences.setSoundEffectVolume(40);
		preferences.setAreaSoundEffectVolume(90);
		Buffer file = written.exportSettings();
		// Only events posted while the file is read back are counted.
		events.clear();

		ClientSettings read = new ClientSettings(new Buffer(Arrays.copyOf(file.buffer, 1342780201 * file.position)));
		String types = events.stream().map(e -> ((VolumeChanged) e).getType().name()).collect(Collectors.joining(","));
		// Reading announces all three volumes, and the same three come twice.
		assertEquals("MUSIC,EFFECTS,AREA,MUSIC,EFFECTS,AREA", types);
		assertEquals(40, ((Preferences) read).getSoundEffectVolume());
		assertEquals(90, ((Preferences) read).getAreaSoundEffectVolume());
	}
}
