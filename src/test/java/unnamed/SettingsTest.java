package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The preferences file, the per-account client variables, the display modes. */
class SettingsTest {

	@TempDir
	Path dir;

	@BeforeEach
	void setUp() throws Exception {
		TestHost.install();
		// Both the cache directory and the home point at the temp directory, so each test starts
		// with no preferences file.
		CacheDirectory.cacheDir = dir.toFile();
		CacheStores.userHome = dir.toString();
		TitleSetting.handler = new ConfigRegistry("game");
	}

	/**
	 * The setters persist at once (through the host's task executor); the start's loader reads the
	 * file back. Of eleven named settings the oldest is dropped (ten at most).
	 */
	@Test
	void preferencesRoundTrip() {
		// No file yet, so these are the defaults, music volume 127 among them.
		ClientSettings settings = OptionSlot.loadConfigFile((short) 0);
		assertEquals(127, settings.musicVolume * 833420185, "default music volume");
		AccountState.settings = settings;
		settings.setRememberedUsername("zed");
		ClientSettings.setHideUsernameOfIf(settings, true, 0);
		ClientSettings.setBrightnessOf(settings, 0.5);
		settings.setMusicVolumeNotify(40, 502347718);
		// Keys key0 to key10, eleven in all. Only the ten newest stay, so key0 goes.
		for (int i = 0; i < 11; i++) {
			ClientSettings.putSetting(settings, "key" + i, 100 + i);
		}
		assertTrue(new File(dir.toFile(), "preferences.dat").exists());

		ClientSettings loaded = OptionSlot.loadConfigFile((short) 0);
		assertEquals("zed", loaded.getRememberedUsername());
		assertTrue(loaded.hideUsername);
		assertEquals(0.5, loaded.getBrightnessChecked(0));
		assertEquals(40, loaded.musicVolume * 833420185);
		assertEquals(10, loaded.settings.size());
		assertFalse(loaded.hasSetting("key0"));
		assertEquals(110, ClientSettings.getSettingStatic(loaded, "key10", 268434259));
	}

	/** Device option 3 (ambient sounds) switched on is on again when the start loads the file. */
	@Test
	void theAmbientSoundsOptionIsKept() {
		ClientSettings settings = OptionSlot.loadConfigFile((short) 0);
		AccountState.settings = settings;
		settings.setTertiaryFlag(true, -2088541217);
		assertTrue(OptionSlot.loadConfigFile((short) 0).ambientEnabled);
	}

	/**
	 * A file of an unknown version (13) gives the defaults, and so does a cut one (version 12, sound
	 * on, then nothing more): not half of it; a version-1 file holds the sound flag only.
	 */
	@Test
	void preferencesVersions() throws Exception {
		// Version 13 is unknown: the defaults come back, with sound off though the next byte is 1.
		Files.write(dir.resolve("preferences.dat"), new byte[] {13, 1});
		assertFalse(OptionSlot.loadConfigFile((short) 0).soundEnabled);
		// Version 12 stops after the sound byte, and a cut file counts the same as an unknown one.
		Files.write(dir.resolve("preferences.dat"), new byte[] {12, 1, 1});
		assertFalse(OptionSlot.loadConfigFile((short) 0).soundEnabled);
		// Version 1 holds only the sound flag. The music volume keeps its default, 127.
		Files.write(dir.resolve("preferences.dat"), new byte[] {1, 1});
		ClientSettings old = OptionSlot.loadConfigFile((short) 0);
		assertTrue(old.soundEnabled);
		assertEquals(127, old.musicVolume * 833420185);
	}

	/** An archive stand-in: varc definitions 0 and 2 transmitted (opcode 2), 1 not. */
	private static void varcDefinitions() throws Exception {
		java.lang.reflect.Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		unsafeField.setAccessible(true);
		sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
		// The constructor is skipped, so the super call with nulls never runs.
		VarcArchive archive = (VarcArchive) unsafe.allocateInstance(VarcArchive.class);
		PrimaryHolder.configArchive = archive;
		// One archive serves both holders. A new 64-entry cache keeps definitions cached by
		// earlier tests out.
		AnimationDef.archive = archive;
		AnimationDef.recordCache = new LinkedCache(64);
	}

	static class VarcArchive extends CachedArchive {
		VarcArchive() {
			super(null, null, null, 2, false, false, false, false, false);
		}

		@Override
		public int fileCount(int group, byte guard) {
			// Group 19 holds three varc definitions, 0 to 2; every other group is empty.
			return group == 19 ? 3 : 0;
		}

		@Override
		public byte[] getFile(int group, int file, int guard) {
			// File 1 is only the closing 0, so it is not transmitted. Files 0 and 2 have opcode 2
			// and then the closing 0.
			return file == 1 ? new byte[] {0} : new byte[] {2, 0};
		}
	}

	/**
	 * Client variables: only transmitted ones are kept in "preferences2.dat", ints and strings; the
	 * save waits till the cache is dirty (what the client cycle calls).
	 */
	@Test
	void clientVariablesRoundTrip() throws Exception {
		varcDefinitions();
		VarCache vars = new VarCache();
		vars.putIntVar(0, 42, 1070253349);
		// Varc 1 gets a value but is not transmitted, so the save leaves it out.
		vars.putIntVar(1, 7, 1070253349);
		vars.putStringVar(2, "hi", (byte) -85);
		VarCache.saveStatic(vars, -1567823832);
		assertTrue(new File(dir.toFile(), "preferences2.dat").exists());

		// A new cache, so 42 and "hi" can only come back from preferences2.dat.
		VarCache loaded = new VarCache();
		assertEquals(42, loaded.getIntChecked(0, -981649411));
		assertEquals(-1, loaded.getIntChecked(1, -981649411), "not transmitted: not kept");
		assertEquals("hi", loaded.getStringChecked(2, -1895805570));
	}

	/** Display modes: 2 and up is the resizable layout (canvas up to 7680x2160), below it fixed 765x503. */
	@Test
	void displayModes() {
		client.canvas = new java.awt.Canvas();
		StatBlock.applyLayout(2, (byte) 1);
		assertTrue(client.highMode);
		assertEquals(2, ScreenMode2.getLoginMode(1992607153));
		assertEquals(new java.awt.Dimension(7680, 2160), client.canvas.getMaximumSize());
		StatBlock.applyLayout(1, (byte) 1);
		assertFalse(client.highMode);
		assertEquals(new java.awt.Dimension(765, 503), client.canvas.getMaximumSize());
	}
}
