package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

/**
 * A sound-effect packet played as synthesised and as Vorbis-coded sound, a loc's ambient
 * sound, and the instruments a MIDI song plays.
 */
class AudioTest {

	/**
	 * An archive stand-in that hands out one file's bytes for every group and file; each group
	 * holds files files.
	 */
	static class OneFile extends CachedArchive {
		byte[] data;
		int files;

		OneFile() {
			super(null, null, null, 0, false, false, false, false, false);
		}

		@Override
		public byte[] getFile(int group, int file, int guard) {
			// Only groups 7 (sound effects) and 3 (songs) hand out data. Every other group reads
			// as missing.
			return group == 7 || group == 3 ? data : null;
		}

		@Override
		public int getEntryCount(int group, byte guard) {
			return files;
		}

		@Override
		public int getFileCount(int group, byte guard) {
			return files;
		}
	}

	/**
	 * An archive that serves data, with one file per group.
	 */
	static OneFile archive(byte[] data) throws Exception {
		java.lang.reflect.Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		unsafeField.setAccessible(true);
		// allocateInstance skips every constructor, so the nulls passed to super are never used.
		// data and files are set by hand.
		OneFile archive = (OneFile) ((sun.misc.Unsafe) unsafeField.get(null)).allocateInstance(OneFile.class);
		archive.data = data;
		archive.files = 1;
		return archive;
	}

	/** An envelope: form, start, end, then (time, level) points. */
	private static void envelope(DataOutputStream out, int form, int start, int end, int... points) throws IOException {
		out.writeByte(form);
		out.writeInt(start);
		out.writeInt(end);
		// points holds (time, level) pairs, so the count byte is half its length.
		out.writeByte(points.length / 2);
		for (int point : points) {
			out.writeShort(point);
		}
	}

	/**
	 * Voice 0: a square wave (pitch form 1) at a steady 1000 (start = end), volume level 32768
	 * throughout, one oscillator at 100 %, 100 ms; no modulation, noise, reverb or filter.
	 * At 22050 Hz: 2205 samples, 22.05 a ms, so the phase steps (int) (1000 * 32.768 / 22.05) = 1486
	 * a sample; a sample is + while (1486 i & 0x7fff) < 16384: i = 0..11 +, 12..22 -, 23 + (34178 - 32768 = 1410).
	 * The level: 32768 * (100 << 14) / 100 >> 15 = 16384. Loop 10 to 50 ms.
	 */
	@Test
	void synthesisesASquareTone() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Pitch form 1 (square), held at 1000 from time 0 to 65535.
		envelope(out, 1, 1000, 1000, 0, 0, 65535, 0);
		// Volume form 0, level 32768 at both ends.
		envelope(out, 0, 0, 0, 0, 32768, 65535, 32768);
		out.write(new byte[3]); // no pitch modulation, amplitude modulation, noise
		out.writeInt(100); // oscillator volume
		out.writeByte(64); // pitch 0 (signed smart: byte - 64)
		out.writeInt(0); // delay
		out.writeInt(0); // end of oscillators
		out.writeInt(0); // reverb delay
		out.writeInt(0); // reverb volume
		out.writeShort(100); // duration (ms)
		out.writeShort(0); // start (ms)
		out.writeByte(0); // no filter bands
		out.write(new byte[9]); // voices 1-9 empty
		out.writeShort(10); // loop start (ms)
		out.writeShort(50); // loop end (ms)

		// The sound-effect packet queues sound 7, played once, no delay; the next cycle's sound
		// step loads it from the sound-effects archive and starts it on the sound-effect mixer.
		soundEffects(archive(bytes.toByteArray()));
		LocalPlayer.localPlayer = null;
		PacketBuffer2 in = new PacketBuffer2(8);
		System.arraycopy(new byte[] {0, 7, 1, 0, 0}, 0, in.buffer, 0, 5);
		FeatureToggle.handle(FeatureToggle.SYNTH_SOUND, in, 5);
		client.updateSound();

		// The started sound is the front output of the sound-effect mixer.
		SampleChannel channel = (SampleChannel) ConfigRunner.configRoot.outputs.peekNextFront();
		SceneReset pcm = channel.sample();
		assertEquals(22050, pcm.count);
		assertEquals(2205, pcm.data.length);
		assertEquals(220, pcm.offset, "loop start: 22050 * 10 / 1000");
		assertEquals(1102, pcm.length, "loop end: 22050 * 50 / 1000");
		assertArrayEquals(new short[] {16384, 16384, -16384, -16384, 16384},
				new short[] {pcm.data[0], pcm.data[11], pcm.data[12], pcm.data[22], pcm.data[23]});

		// A group with no file gives null rather than an empty sound.
		assertNull(SoundEffect.load(archive(null), 7, 0), "no file, no sound");
	}

	/**
	 * Sound effect 7 Vorbis-coded, the last file (1) of its group: the stand-in's, a 660 Hz tone
	 * of 1 s at 11025 Hz, its Ogg file in the layout SoundEffect.load reads.
	 */
	/** A client that plays the sound effects of archive on a fresh sound-effect mixer, with default settings. */
	static void soundEffects(OneFile archive) throws Exception {
		TestHost.install();
		AccountState.settings = new ClientSettings();
		PriceComparator.lookup = new SoundQueue(AccountState.settings);
		Settings.soundEffectArchive = archive;
		ConfigRunner.configRoot = new Mixer();
	}

	static OneFile vorbisArchive() throws Exception {
		byte[] ogg = Files.readAllBytes(Path.of(server.ClientCache.VORBIS_SOUND_EFFECT));
		OneFile archive = archive(server.ClientCache.vorbisSoundEffect(ogg));
		// Two files per group, so the sound read is file 1, the last.
		archive.files = 2;
		return archive;
	}

	/** The sound-effect packet plays the Vorbis-coded sound effect decoded at its own rate: 660 periods in its second. */
	@Test
	void playsAVorbisSoundEffect() throws Exception {
		soundEffects(vorbisArchive());
		LocalPlayer.localPlayer = null;
		soundPacket(7, 1);
		client.updateSound();

		SceneReset pcm = ((SampleChannel) ConfigRunner.configRoot.outputs.peekNextFront()).sample();
		assertEquals(11025, pcm.count);
		assertEquals(11025, pcm.data.length);
		int signChanges = 0;
		for (int i = 1; i < pcm.data.length; i++) {
			// A sign change is counted where the sign of neighbouring samples differs.
			signChanges += pcm.data[i - 1] < 0 != pcm.data[i] < 0 ? 1 : 0;
		}
		// A steady tone crosses zero twice a period: 2 * 660 = 1320 in its one second. The
		// tolerance of 4 allows for the edges of the sound.
		assertEquals(2 * 660, signChanges, 4);
	}

	/**
	 * A loc whose definition names an ambient sound (opcode 78: sound effect 7, heard 4 tiles off,
	 * at full volume within 1), placed by the map load at (20, 20): each cycle's sound step plays
	 * it for the local player beside it, and fades it to nothing beyond its range.
	 */
	@Test
	void aLocsAmbientSoundIsHeardWithinItsRange() throws Exception {
		soundEffects(vorbisArchive());
		client.entityLookup = new EntityLookup();
		ByteArrayOutputStream locs = new ByteArrayOutputStream();
		MapLoadTest.loc(locs, 1, 0, 20, 20, 10, 0);
		locs.write(0);
		Renderer view = MapLoadTest.load(locs.toByteArray(), new byte[] {78, 0, 7, 4, 1, 0});
		AmbientSoundSource tree = (AmbientSoundSource) Renderer.soundList(view, 0).peekNextFront();
		Player local = new Player(1);
		view.players.put(local, 1);
		LocalPlayer.localPlayer = local;
		client.localPlayerIndex = 1 * -684314599;

		// Tile 21 is one tile from the loc, inside the full-volume range of 1. Tile 26 is six
		// tiles off, beyond the range of 4.
		assertTrue(ambientLevel(tree, 21, 20) > 100);
		assertEquals(0, ambientLevel(tree, 26, 20));
	}

	/** The ambient source's level once the local player has stood on tile (x, y) for 50 cycles. */
	static int ambientLevel(AmbientSoundSource source, int x, int y) {
		// The player stands on the tile's centre, x * 128 + 64.
		LocalPlayer.localPlayer.x = (x * 128 + 64) * -1960393713;
		LocalPlayer.localPlayer.y = (y * 128 + 64) * -1695982841;
		// The level is read after 50 cycles so the fade has settled.
		for (int cycle = 0; cycle < 50; cycle++) {
			client.updateSound();
		}
		return SoundUtils.readCount(source.primarySound, (byte) 0);
	}

	static void soundPacket(int sound, int loops) {
		PacketBuffer2 in = new PacketBuffer2(8);
		// The sound id is a big-endian short, then the loop count byte, then a zero short.
		System.arraycopy(new byte[] {(byte) (sound >> 8), (byte) sound, (byte) loops, 0, 0}, 0, in.buffer, 0, 5);
		FeatureToggle.handle(FeatureToggle.SYNTH_SOUND, in, 5);
	}

	/**
	 * The sound-effect packet is dropped with no loops, at sound-effect volume 0, past the queue's
	 * 50 entries, and when the host consumes the SoundEffectPlayed event it is told of.
	 */
	@Test
	void soundEffectPacketRules() throws Exception {
		net.runelite.api.hooks.Callbacks host = HeadlessClient.install();
		ClientSettings settings = new ClientSettings();
		SoundQueue queue = PriceComparator.lookup = new SoundQueue(settings);
		// Loops 0: dropped.
		soundPacket(7, 0);
		settings.setSoundEffectVolume(0);
		// Volume 0: dropped even with one loop.
		soundPacket(7, 1);
		assertEquals(0, queue.getLength());

		settings.setSoundEffectVolume(100);
		// 51 packets are sent, but the queue keeps 50.
		for (int i = 0; i < 51; i++) {
			soundPacket(i, 1);
		}
		assertEquals(50, queue.getLength());

		PriceComparator.lookup = queue = new SoundQueue(settings);
		// The subscriber consumes every event, so the next packet is dropped.
		host.subscribe(event -> ((net.runelite.api.events.SoundEffectPlayed) event).consume());
		soundPacket(7, 1);
		assertEquals(0, queue.getLength());
	}

	/** A hand-made standard MIDI file (format 0, one track, 96 ticks a beat). */
	@Test
	void findsTheInstrumentsOfASong() throws Exception {
		byte[] events = {
			0, (byte) 0xC0, 5, // channel 0: program 5
			0, (byte) 0x90, 60, 64, // note 60 on
			0x60, (byte) 0x80, 60, 0, // note 60 off, 96 ticks later
			0, (byte) 0xB1, 32, 2, // channel 1: bank LSB 2
			0, (byte) 0xC1, 7, // program 7: instrument 2 * 128 + 7 = 263
			0, (byte) 0x91, 64, 64, // note 64 on
			0, (byte) 0x91, 65, 0, // velocity 0: not a note
			0, (byte) 0x99, 36, 64, // drums (channel 9 starts on bank 1, program 0: 128)
			0, (byte) 0xFF, 0x2F, 0 // end of track
		};
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeBytes("MThd");
		// Header length 6, format 0, one track, 96 ticks a beat.
		out.writeInt(6);
		out.writeShort(0);
		out.writeShort(1);
		out.writeShort(96);
		out.writeBytes("MTrk");
		out.writeInt(events.length);
		out.write(events);

		MusicTrack song = MusicTrack.read(archive(bytes.toByteArray()), 3, 0);
		// BitSet.valueOf of 1L << 60 holds only note 60.
		assertEquals(BitSet.valueOf(new long[] {1L << 60}), ((InstrumentEntry) song.instruments.get(5)).usedNotes);
		BitSet note64 = new BitSet();
		note64.set(64);
		assertEquals(note64, ((InstrumentEntry) song.instruments.get(263)).usedNotes);
		// Drums on channel 9 land on instrument 128 (bank 1, program 0).
		assertEquals(BitSet.valueOf(new long[] {1L << 36}), ((InstrumentEntry) song.instruments.get(128)).usedNotes);
	}

	/**
	 * The music of the loading stage's players: song 3 (a standard MIDI file, channel 0 plays note
	 * 69 for 96 ticks), instrument 0 (every note plays sound effect 0 looped at its own rate for
	 * note 69; InstrumentSet) and sound effect 0, a sine of 440 Hz.
	 */
	static ChannelTable musicArchives() throws Exception {
		ByteArrayOutputStream sound = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(sound);
		envelope(out, 2, 440, 440, 0, 0, 65535, 0);
		envelope(out, 0, 0, 0, 0, 32768, 65535, 32768);
		out.write(new byte[3]);
		out.writeInt(100);
		out.writeByte(64);
		out.write(new byte[16]); // delay, end of oscillators, reverb delay and volume
		// Duration 1000 ms. The loop runs from 100 to 900 ms.
		out.writeShort(1000);
		out.write(new byte[12]); // start, no filter, voices 1-9
		out.writeShort(100);
		out.writeShort(900);
		ByteArrayOutputStream song = new ByteArrayOutputStream();
		out = new DataOutputStream(song);
		// Note 69 on at tick 0, off 96 ticks later, then end of track.
		byte[] events = {0, (byte) 0x90, 69, 64, 0x60, (byte) 0x80, 69, 0, 0, (byte) 0xff, 0x2f, 0};
		out.writeBytes("MThd");
		out.writeInt(6);
		out.writeShort(0);
		out.writeShort(1);
		out.writeShort(96);
		out.writeBytes("MTrk");
		out.writeInt(events.length);
		out.write(events);
		ByteArrayOutputStream patch = new ByteArrayOutputStream();
		patch.write(new byte[] {0, 65, 0, 15, 0, 0, 0, 0, 0, 0});
		patch.write(new byte[128]);
		patch.write(69);
		patch.write(new byte[127]);
		patch.write(new byte[] {3, 0, 127, 0, 0});

		TestHost.install();
		AccountState.settings = new ClientSettings();
		// Full music volume, so the song is not muted from the start.
		AccountState.settings.setMusicVolume(255);
		PixelBuffer.cache = archive(song.toByteArray());
		ChannelTable player = new ChannelTable(new SoundChannel());
		// The player list is wrapped in an ArrayList so it can be changed; List.of alone is
		// immutable.
		ArrayList players = new ArrayList(List.of(player));
		FloatTolerance.setSharedState(new MemoryArchive(Map.of(0, List.of(patch.toByteArray()))), null,
				new MemoryArchive(Map.of(0, List.of(sound.toByteArray()))), players, (byte) 0);
		// These request and command lists are static, so earlier tests' entries are cleared.
		MidiManager.activeRequests.clear();
		MidiManager.commands.clear();
		return player;
	}

	static void songPacket(int song) {
		PacketBuffer2 in = new PacketBuffer2(8);
		System.arraycopy(new byte[] {(byte) (song >> 8), (byte) song}, 0, in.buffer, 0, 2);
		FeatureToggle.handle(FeatureToggle.MIDI_SONG, in, 2);
		// Twenty queue passes give the song time to load its instrument and fade in.
		for (int cycle = 0; cycle < 20; cycle++) {
			MidiManager.processQueue();
		}
	}

	/** The loudest of 512 samples the player mixes next. */
	static int mixedPeak(ChannelTable player) {
		int[] samples = new int[512];
		player.mixInto(samples, 0, 512);
		// The peak of the absolute sample values.
		return java.util.Arrays.stream(samples).map(Math::abs).max().getAsInt();
	}

	/**
	 * The song packet starts the song on a free player (its instrument loaded, the volume faded
	 * in), and the player makes sound; music volume 0 from the settings (option op 3203, the
	 * game option of the music volume) stops it.
	 */
	@Test
	void songPlaysUntilTheMusicVolumeIsZero() throws Exception {
		ChannelTable player = musicArchives();
		songPacket(3);
		assertEquals(player, ((ActionRequest) MidiManager.activeRequests.get(0)).player);
		assertTrue(player.isPlaying(0));
		assertTrue(mixedPeak(player) > 0);

		ItemContainerStore.lastContainerId = 0;
		// Pushes music volume 0 as the option's argument.
		Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
		assertEquals(1, Bounds.dispatchCommand(3203, null, false, (byte) -2));
		for (int cycle = 0; cycle < 5; cycle++) {
			MidiManager.processQueue();
		}
		assertFalse(player.isPlaying(0));
		// The first mix plays out the 10 ms fade, so the second mix is silent.
		mixedPeak(player); // the voices fade out (10 ms)
		assertEquals(0, mixedPeak(player));
	}

	/**
	 * A second song packet replaces the playing song: the playing request's player is reset
	 * (AnimatedMapObject.flushPending, which took the players for requests) and unloads its
	 * instruments, so the next start loads them anew (a kept instrument has dropped the sample
	 * ids of its notes once its song started).
	 */
	@Test
	void aSecondSongReplacesTheFirst() throws Exception {
		ChannelTable player = musicArchives();
		songPacket(3);
		songPacket(3);
		// Only one request is left: the second start replaced the first.
		assertEquals(1, MidiManager.activeRequests.size());
		assertTrue(player.isPlaying(0));
		assertTrue(mixedPeak(player) > 0);
	}
}
