/*
 * Holds the client's saved preferences in memory and moves them to and from a preferences file.
 * Most setters write one field and then call ValueCodec.savePreferences. The setters that notify
 * post a VolumeChanged event through client.instance's callbacks before saving. load reads the
 * whole file into a Buffer and hands it to ClientSettings(Buffer), which reads each field only if
 * the leading version byte allows it. save writes AccountState.settings through
 * encodeSettingsStatic, using the same field order. Named settings are keyed by hashKey's
 * case-insensitive hash and evicted in insertion order, and a few static helpers for matrices,
 * ground items, directions and handles also live here.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.runelite.api.Preferences;
import net.runelite.api.events.VolumeChanged;

/**
 * Holds the client's stored preferences: sound and mute flags, four volume levels, the brightness,
 * a remembered username and up to ten small integer settings keyed by a hash of their name. Most
 * setters persist at once through ValueCodec.savePreferences. setMusicVolume, setSoundEffectVolume,
 * setAreaSoundEffectVolume and setRememberedUsername change only the in-memory value.
 */
public class ClientSettings implements VoiceParams, Preferences
{
	static final int DEFAULT_PROFILE = 70;

	/**
	 * Upper bound used by the put methods: once settings holds this many entries, adding a new key
	 * first removes the entry at the head of the map. Entries read from a file are added without
	 * this cap.
	 */
	static final int MAX_SETTINGS = 10;

	static final int FORMAT_VERSION = 67;

	static final int MAX_SOUND_LEVEL = 21;

	static final String TOKENS_PATH = "game-session/v1/tokens";

	static final int DEFAULT_SIZE = 320;

	/**
	 * Maps hashKey of a setting name to its value. LinkedHashMap keeps insertion order, so the
	 * iterator's first entry is the earliest key still present. The put methods evict that entry,
	 * and the encoders write entries in this order. Putting an existing key replaces its value but
	 * leaves its position, so a frequently updated key can still be the first evicted.
	 */
	final Map settings = new LinkedHashMap<>();

	/**
	 * Kept in multiplied form. Writers store level * -1204934487 and most readers return
	 * musicVolume * 833420185, so a plain level has to go in and come out through those same
	 * multipliers.
	 */
	int musicVolume;

	/**
	 * Multiplied form like musicVolume: writers use -1822774073 and most readers use 278811895.
	 * getSoundEffectVolume, volume, getLength, getStart, getEnd, getPosition and getSampleRate all
	 * return that same product.
	 */
	int effectsVolume;

	/**
	 * Written as level * -482096407 and read as areaVolume * 595045721 by
	 * getAreaSoundEffectVolume, getDuration and getStereoBalance.
	 */
	int areaVolume;

	/**
	 * Written with -1627363809 by setAmbientVolume and the parser. Read with -1880517153 by
	 * getAmbientVolume, getAmbientVolumeRaw, getAmbientVolumeLevel and most encoders.
	 */
	int ambientVolume;

	/**
	 * Set from plain values with -590285391 and read by getScale, getScaleChecked and
	 * getScaleValue with -1678757039. The no-argument constructor finishes with resetScale.
	 * ClientSettings(Buffer) keeps its own assignment unless the file is version 4 or later.
	 */
	int scale;

	/**
	 * Written with 891639769 by the setters that also call SortableNode.syncSelfName, and read
	 * back with -586958743.
	 */
	int musicIndex;

	/**
	 * Neither constructor assigns it except from a version 10 or later file, so it starts at 0.
	 * Written with 397854265, read with 829114377, and saved as a full 4-byte int rather than a
	 * byte.
	 */
	int trackIndex;

	/**
	 * Starts false. The parser sets it only when the first byte after the version is exactly 1,
	 * and it is the first flag each encoder writes.
	 */
	boolean soundEnabled;

	boolean areaEnabled;

	boolean masterMuted;

	boolean hideUsername;

	boolean ambientEnabled;

	/**
	 * Null until a username is set or loaded. The encoders write a null username as an empty
	 * string.
	 */
	String rememberedUsername;

	/**
	 * A fraction, 0.8 by default. Files hold it as a whole-percent byte and the parser divides by
	 * 100, so 80 reads back as 0.8.
	 */
	double brightness;

	void setMusicVolumeRaw(int value){
		// Stores and persists the level but posts no MUSIC event; setMusicVolumeNotify does both.
		musicVolume = value * -1204934487;
		ValueCodec.savePreferences(-2010139000);
	}

	boolean isAmbientEnabled(){
		return ambientEnabled;
	}

	int getSettingFallback(String key){
		// An absent key reads as 0, the same as a stored 0; hasSetting tells the two apart.
		int hash = hashKey(key, -2004027441);
		return !settings.containsKey(hash) ? 0 : (Integer)settings.get(hash);
	}

	boolean isHideUsernameChecked(int guard)
	{
		try {
			return hideUsername;
		} catch (RuntimeException e) {
			// Wraps any RuntimeException through ErrorWrapper.wrapError with a fixed tag and
			// throws what that returns. The same wrapper closes most methods here. Guard
			// parameters that no line reads have no effect.
			throw ErrorWrapper.wrapError(e, "dk.ay(" + ')');
		}
	}

	void setMasterMuted(boolean muted, int guard)
	{
		try {
			masterMuted = muted;
			// Saves straight after the assignment, so every call writes the preferences;
			// masterMuted has no VolumeChanged event.
			ValueCodec.savePreferences(-2010139000);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.ai(" + ')');
		}
	}

	public static Matrix4 obtainMatrix(int guard) {
		try {
			// The count check, the decrement and the read of the pooled slot all happen under the
			// pool lock, so two callers of this method cannot receive the same instance.
			synchronized(Matrix4.pool) {
				if(0 == Matrix4.poolCount * -1115175541) {
					// An empty pool yields a new Matrix4, without the setIdentity call that
					// recycled ones get.
					return new Matrix4();
				} else {
					Matrix4.poolCount -= -1176782301;
					Matrix4.pool[Matrix4.poolCount * -1115175541].setIdentity(1012329223);
					return Matrix4.pool[Matrix4.poolCount * -1115175541];
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.ac(" + ')');
		}
	}

	/**
	 * Persists the name, unlike setRememberedUsername, which only assigns it.
	 */
	void setUsername(String username, byte guard)
	{
		try {
			rememberedUsername = username;
			ValueCodec.savePreferences(-2010139000);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.ap(" + ')');
		}
	}

	public boolean isAreaEnabled() {
		return areaEnabled;
	}

	/**
	 * Stores the argument into areaEnabled as given, without inverting it, then persists.
	 */
	void setAreaMuted(boolean enabled, int guard)
	{
		try {
			areaEnabled = enabled;
			ValueCodec.savePreferences(-2010139000);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.aw(" + ')');
		}
	}

	int getMusicVolumeRaw() {
		return -1003191827 * musicVolume;
	}

	public int getMusicVolumeLevel() {
		return musicVolume * 833420185;
	}

	void setMusicIndex(int index, byte guard)
	{
		try {
			// The index is assigned before SortableNode.syncSelfName runs and before saving, so
			// both run with the new value already in place.
			musicIndex = index * 891639769;
			SortableNode.syncSelfName((byte) -32);
			ValueCodec.savePreferences(-2010139000);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.bj(" + ')');
		}
	}

	@Override
	public int volume(int guard)
	{
		try {
			// The effects volume, computed the same way as getSoundEffectVolume.
			return 278811895 * effectsVolume;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.an(" + ')');
		}
	}

	public void notifyAreaChanged(int guard) {
		// Needs client.instance to exist, and both constructors call this, so neither can run
		// before the client instance is set.
		client.instance.getCallbacks().post(new VolumeChanged(VolumeChanged.Type.AREA));
	}

	public static void putSetting(ClientSettings target, String key, int value) {
		if(target == null) {
			target.setMusicVolume(value);
		}

		// Names that differ only in letter case hash alike, so they share one entry.
		int hash = target.hashKey(key, -1434111719);
		// Evicts the oldest entry once the map is full.
		if(target.settings.size() >= MAX_SETTINGS && !target.settings.containsKey(hash)) {
			// A key already present skips this block and is overwritten in place. With ten keys
			// held, an eleventh distinct key removes the one inserted first. Updating an existing
			// key never evicts.
			Iterator iterator = target.settings.entrySet().iterator();
			iterator.next();
			iterator.remove();
		}

		// The hash and value are boxed as Integer, which matches the casts used by the encoders
		// and getters.
		target.settings.put(hash, value);
		ValueCodec.savePreferences(-2010139000);
	}

	/**
	 * Sets defaults and announces each volume change. client.instance must already exist, because
	 * the notify calls go through its callbacks.
	 */
	ClientSettings() {
		hideUsername = false;
		masterMuted = false;
		brightness = 0.8D;
		// Preset multiplied values, not plain levels; read them through the getters.
		musicVolume = 1592142807;
		// Each volume default is followed by its own VolumeChanged event, so a fresh instance
		// posts three events.
		notifyMusicChanged(-1);
		effectsVolume = 435926713;
		notifyEffectsChanged(-1);
		areaVolume = -1096701545;
		notifyAreaChanged(-1);
		ambientVolume = -516773535;
		rememberedUsername = null;
		scale = -590285391;
		musicIndex = 816157745;
		ambientEnabled = false;
		// ensureDefaults returns at once, so the assignments here make up the full default state.
		ensureDefaults(true, -1423116701);
		// Overwrites the scale assigned a few steps above, so only resetScale's value remains.
		resetScale();
	}

	boolean isMasterMuted(int guard)
	{
		try {
			return masterMuted;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.av(" + ')');
		}
	}

	/**
	 * Persists without posting AREA; setAreaVolumeOf does post it.
	 */
	void setAreaVolumeRaw(int value){
		areaVolume = -482096407 * value;
		ValueCodec.savePreferences(-2010139000);
	}

	void setAmbientMute(boolean enabled){
		ambientEnabled = enabled;
		ValueCodec.savePreferences(-2010139000);
	}

	public void notifyEffectsChanged(int guard) {
		client.instance.getCallbacks().post(new VolumeChanged(VolumeChanged.Type.EFFECTS));
	}

	void setTrackIndex(int index, int guard)
	{
		try {
			trackIndex = 397854265 * index;
			ValueCodec.savePreferences(-2010139000);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.au(" + ')');
		}
	}

	/**
	 * The encoder that save and exportSettings use. It writes version 12, then each field in the
	 * order ClientSettings(Buffer) reads it: sound and area flags, scale, entry count and
	 * key-value int pairs, username, hideUsername, brightness percent, then music, effects, area
	 * and ambient volumes. masterMuted, trackIndex as a 4-byte int, musicIndex and ambientEnabled
	 * follow.
	 */
	public static Buffer encodeSettingsStatic(ClientSettings clientSettings, int guard) {
		if(clientSettings == null) {
			return clientSettings.encodeSettingsInternal(guard);
		} else {
			try {
				Buffer buffer = new Buffer(419, true);
				// 12 is the highest version the parser accepts, and at 12 every version-gated
				// field is read back.
				buffer.writeByte(12, 965198761);
				int soundFlag;
				if(clientSettings.soundEnabled) {
					// Callers must pass 1301756667. Any other guard throws IllegalStateException,
					// wrapped by the catch below, at the first true flag, settings entry or
					// non-null username. A state with none of those encodes anyway.
					if(guard != 1301756667) {
						throw new IllegalStateException();
					}

					soundFlag = 1;
				} else {
					soundFlag = 0;
				}

				buffer.writeByte(soundFlag, 1590150145);
				int areaFlag;
				if(clientSettings.areaEnabled) {
					if(guard != 1301756667) {
						throw new IllegalStateException();
					}

					areaFlag = 1;
				} else {
					areaFlag = 0;
				}

				buffer.writeByte(areaFlag, 1637164210);
				buffer.writeByte(clientSettings.scale * -1678757039, 1186088259);
				// The count goes out as one byte before the pairs, and the parser reads exactly
				// that many key and value ints back.
				buffer.writeByte(clientSettings.settings.size(), 681293522);
				Iterator iterator = clientSettings.settings.entrySet().iterator();

				while(iterator.hasNext()) {
					if(guard != 1301756667) {
						throw new IllegalStateException();
					}

					Map.Entry entry = (Map.Entry)iterator.next();
					// Keys are the stored hashes, not the names, so the names cannot be recovered
					// from the file.
					buffer.writeInt32((Integer)entry.getKey(), (byte) -63);
					buffer.writeInt32((Integer)entry.getValue(), (byte) -6);
				}

				String username;
				if(clientSettings.rememberedUsername != null) {
					if(guard != 1301756667) {
						throw new IllegalStateException();
					}

					username = clientSettings.rememberedUsername;
				} else {
					username = "";
				}

				// A null username is written as the empty string.
				Buffer.writeCStringStatic(buffer, username, 1777059480);
				buffer.writeBooleanChecked(clientSettings.hideUsername, 200937032);
				// The brightness is stored as a whole percent and truncated. 0.8 becomes 80, and 0.29
				// becomes 28 because 100 * 0.29 evaluates to 28.999999999999996.
				buffer.writeByte((int)(100.0D * clientSettings.brightness), 756077590);
				// The four volumes go out in the order the parser reads them: music, effects,
				// area, then ambient.
				buffer.writeByte(clientSettings.musicVolume * 833420185, 802740437);
				buffer.writeByte(clientSettings.effectsVolume * 278811895, 712717933);
				buffer.writeByte(clientSettings.areaVolume * 595045721, 1978245848);
				buffer.writeByte(clientSettings.ambientVolume * -1880517153, 1311780924);
				int muteFlag;
				if(clientSettings.masterMuted) {
					if(guard != 1301756667) {
						throw new IllegalStateException();
					}

					muteFlag = 1;
				} else {
					muteFlag = 0;
				}

				buffer.writeByte(muteFlag, 1973483436);
				// trackIndex is the only scalar written as a 4-byte int, matching the parser's
				// readInt.
				buffer.writeInt32(829114377 * clientSettings.trackIndex, (byte) -53);
				buffer.writeByte(-586958743 * clientSettings.musicIndex, 1358225664);
				int ambientFlag;
				if(clientSettings.ambientEnabled) {
					if(guard != 1301756667) {
						throw new IllegalStateException();
					}

					ambientFlag = 1;
				} else {
					ambientFlag = 0;
				}

				buffer.writeByte(ambientFlag, 1609697846);
				return buffer;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrapError(e, "dk.af(" + ')');
			}
		}
	}

	void touch(boolean flag) {
	}

	public Buffer exportSettings()
	{
		// Passes the guard that encodeSettingsStatic expects, so an export does not reach its
		// IllegalStateException.
		return encodeSettingsStatic(this, 1301756667);
	}

	void setEffectsVolumeNotify(int value, byte guard) {
		try {
			// Assigns, posts EFFECTS, and only then saves.
			effectsVolume = -1822774073 * value;
			notifyEffectsChanged(-1);
			ValueCodec.savePreferences(-2010139000);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.ae(" + ')');
		}
	}

	int getTrackIndexRaw() {
		return trackIndex * 829114377;
	}

	Buffer encodeSettingsCompact()
	{
		// Uses the same field order as encodeSettingsStatic but works from this instance with no
		// guard checks; save and exportSettings do not call it.
		Buffer buffer = new Buffer(419, true);
		buffer.writeByte(12, 891041296);
		buffer.writeByte(soundEnabled?1:0, 1764130802);
		buffer.writeByte(areaEnabled?1:0, 1230389157);
		buffer.writeByte(-1678757039 * scale, 2075482528);
		buffer.writeByte(settings.size(), 811972259);
		Iterator iterator = settings.entrySet().iterator();

		while(iterator.hasNext()) {
			Map.Entry entry = (Map.Entry)iterator.next();
			buffer.writeInt32((Integer)entry.getKey(), (byte) -13);
			buffer.writeInt32((Integer)entry.getValue(), (byte) -74);
		}

		Buffer.writeCStringStatic(buffer, rememberedUsername != null?rememberedUsername:"", 1133139861);
		buffer.writeBooleanChecked(hideUsername, 200937032);
		buffer.writeByte((int)(100.0D * brightness), 1521620008);
		buffer.writeByte(833420185 * musicVolume, 1168547049);
		buffer.writeByte(278811895 * effectsVolume, 542809035);
		buffer.writeByte(-30969391 * areaVolume, 1206258812);
		buffer.writeByte(-1880517153 * ambientVolume, 916765913);
		buffer.writeByte(masterMuted?1:0, 2100033445);
		buffer.writeInt32(-1858915094 * trackIndex, (byte) 2);
		buffer.writeByte(-895865895 * musicIndex, 770137816);
		buffer.writeByte(ambientEnabled?1:0, 1904188579);
		return buffer;
	}

	Buffer encodeSettingsLegacy()
	{
		// Same field order and no guard checks, like encodeSettingsCompact, but with its own
		// multipliers for several fields.
		Buffer buffer = new Buffer(419, true);
		buffer.writeByte(12, 1400456705);
		buffer.writeByte(soundEnabled?1:0, 1483828140);
		buffer.writeByte(areaEnabled?1:0, 1721403027);
		buffer.writeByte(-1046310348 * scale, 1868526041);
		buffer.writeByte(settings.size(), 1960811652);
		Iterator iterator = settings.entrySet().iterator();

		while(iterator.hasNext()) {
			Map.Entry entry = (Map.Entry)iterator.next();
			buffer.writeInt32((Integer)entry.getKey(), (byte) 1);
			buffer.writeInt32((Integer)entry.getValue(), (byte) -112);
		}

		Buffer.writeCStringStatic(buffer, rememberedUsername != null?rememberedUsername:"", 1295660043);
		buffer.writeBooleanChecked(hideUsername, 200937032);
		buffer.writeByte((int)(100.0D * brightness), 1932023200);
		buffer.writeByte(1383683668 * musicVolume, 1774859469);
		buffer.writeByte(1443561934 * effectsVolume, 1767186311);
		buffer.writeByte(-1303970939 * areaVolume, 1253409167);
		buffer.writeByte(-1880517153 * ambientVolume, 1107170910);
		buffer.writeByte(masterMuted?1:0, 551259387);
		buffer.writeInt32(829114377 * trackIndex, (byte) 8);
		buffer.writeByte(1066497361 * musicIndex, 1627615971);
		buffer.writeByte(ambientEnabled?1:0, 2071161433);
		return buffer;
	}

	/**
	 * Persists without posting EFFECTS; setEffectsVolumeNotify does both.
	 */
	void setEffectsVolumeRaw(int value)
	{
		effectsVolume = value * -1822774073;
		ValueCodec.savePreferences(-2010139000);
	}

	boolean isAreaMuted(int guard)
	{
		try {
			return areaEnabled;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.as(" + ')');
		}
	}

	boolean isSoundEnabled(int guard)
	{
		try {
			return soundEnabled;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.ao(" + ')');
		}
	}

	void setHideUsernameRaw(boolean hideUsername, int guard) {
		try {
			this.hideUsername = hideUsername;
			ValueCodec.savePreferences(-2010139000);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.bl(" + ')');
		}
	}

	void setScale(int scale) {
		// Saves the new scale, whereas resetScale does not save.
		this.scale = scale * 1960718856;
		ValueCodec.savePreferences(-2010139000);
	}

	@Override
	public int getLength()
	{
		// Returns the sound effects volume, the same value as getSoundEffectVolume.
		return 278811895 * effectsVolume;
	}

	public void setMusicVolume(int value) {
		// No save and no MUSIC event; setMusicVolumeNotify does both.
		this.musicVolume = value * -1204934487;
	}

	void putSettingAlt(String key, int value)
	{
		// Same hashing, eviction and save steps as putSetting, applied to this instance.
		int hash = hashKey(key, -1972501449);
		if(settings.size() >= MAX_SETTINGS && !settings.containsKey(hash)) {
			Iterator iterator = settings.entrySet().iterator();
			iterator.next();
			iterator.remove();
		}

		settings.put(hash, value);
		ValueCodec.savePreferences(-2010139000);
	}

	void setMusicIndexNotify(int index)
	{
		// Same steps as setMusicIndex.
		musicIndex = index * 891639769;
		SortableNode.syncSelfName((byte) -23);
		ValueCodec.savePreferences(-2010139000);
	}

	public boolean isMasterMuteOn()
	{
		return masterMuted;
	}

	void setBrightnessRaw(double brightness) {
		this.brightness = brightness;
		ValueCodec.savePreferences(-2010139000);
	}

	public void resetScale()
	{
		// Assigns without calling savePreferences, so the reset stays in memory until another
		// setter or save writes the file.
		scale = 2 * -590285391;
	}

	@Override
	public int getDuration() {
		// Returns the area sounds volume, like getAreaSoundEffectVolume.
		return 595045721 * areaVolume;
	}

	void putSettingOther(String key, int value){
		// Same hashing, eviction and save steps as putSetting.
		int hash = hashKey(key, -1947886285);
		if(settings.size() >= MAX_SETTINGS && !settings.containsKey(hash)) {
			Iterator iterator = settings.entrySet().iterator();
			iterator.next();
			iterator.remove();
		}

		settings.put(hash, value);
		ValueCodec.savePreferences(-2010139000);
	}

	boolean isAreaFlag()
	{
		return areaEnabled;
	}

	int getEffectsVolumeScaled(int guard)
	{
		try {
			return 829114377 * effectsVolume;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.ag(" + ')');
		}
	}

	void setSoundEnabledDirect(boolean enabled)
	{
		soundEnabled = enabled;
		ValueCodec.savePreferences(-2010139000);
	}

	int getSettingOrZero(String key)
	{
		// Like getSettingFallback, a missing key gives 0.
		int hash = hashKey(key, -1677400241);
		return !settings.containsKey(hash) ? 0 : (Integer)settings.get(hash);
	}

	public static int getTrackIndexStatic(ClientSettings target, int guard) {
		if(target == null) {
			target.getEffectsVolumeScaled(guard);
		}

		try {
			return target.trackIndex * 829114377;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.ag(" + ')');
		}
	}

	void setBrightness(double brightness)
	{
		// Stores the value unchecked. The file keeps (int)(100 * brightness), so 0.555 saves as 55
		// and loads back as 0.55.
		this.brightness = brightness;
		ValueCodec.savePreferences(-2010139000);
	}

	void setEffectsVolumeCommit(int value)
	{
		effectsVolume = -1822774073 * value;
		ValueCodec.savePreferences(-2010139000);
	}

	String getRememberedUsernameRaw()
	{
		return rememberedUsername;
	}

	public static int hashStringOf(ClientSettings target, String name) {
		if(target == null) {
			return target.getStart();
		}

		CharSequence lowered = name.toLowerCase();
		int length = lowered.length();
		int hash = 0;

		for(int index = 0; index < length; ++index) {
			// (hash << 5) - hash is hash * 31, so this computes String.hashCode of the lowercased
			// name and wraps on overflow. "Ab" becomes "ab", which gives 97 * 31 + 98 = 3105. An
			// empty name gives 0.
			hash = ((hash << 5) - hash) + lowered.charAt(index);
		}

		return hash;
	}

	public static void setHideUsernameOfIf(ClientSettings target, boolean hideUsername, int guard) {
		if(target == null) {
			target.setHideUsernameRaw(hideUsername, guard);
			return;
		}

		try {
			// Sets the flag and persists directly.
			target.hideUsername = hideUsername;
			ValueCodec.savePreferences(-2010139000);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.al(" + ')');
		}
	}

	void setSoundEnabled(boolean enabled, byte guard)
	{
		try {
			soundEnabled = enabled;
			ValueCodec.savePreferences(-2010139000);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.ad(" + ')');
		}
	}

	boolean hasSetting(String key) {
		int hash = hashKey(key, -1721050420);
		// True even when the stored value is 0, which getSettingValue cannot tell apart from an
		// absent key.
		return settings.containsKey(hash);
	}

	static void addGroundItem(Renderer renderer, int plane, int x, int y, int itemId, int quantity, int ownership, int spawnDelay, int despawnDelay, int displayType, boolean visible, byte guard) {
		try {
			// Builds one ground item, appends it to the list for [plane][x][y] in
			// renderer.groundItems, then refreshes that tile.
			GroundItem item = new GroundItem();
			item.id = itemId * -1103417481;
			int encodedQuantity = 189311763 * quantity;
			// onQuantityChanged runs before item.quantity is assigned, so during that call the
			// field still holds its earlier value.
			item.onQuantityChanged(encodedQuantity * -36448485);
			item.quantity = encodedQuantity;
			item.setFlagBits(ownership, (byte) 34);
			// Both times are the current client.cycle plus a delay, so spawnDelay and despawnDelay
			// count cycles from this call.
			item.spawnTime = 1219633751 * (-1702602613 * client.cycle + spawnDelay);
			item.despawnTime = -1433809367 * (client.cycle * -1702602613 + despawnDelay);
			item.ownership = displayType * -2031342671;
			item.privateFlag = visible;
			// A tile's list is created on first use. Later items are appended behind earlier ones,
			// so the list keeps arrival order.
			if(null == renderer.groundItems[plane][x][y]) {
				renderer.groundItems[plane][x][y] = new EventList();
			}

			renderer.groundItems[plane][x][y].addLast(item);
			// Runs after the append, so the refresh sees the new item.
			SceneTileUtil.placeTileLocations(renderer, plane, x, y, 166023597);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.kj(" + ')');
		}
	}

	public int getTrackIndexValue()
	{
		return trackIndex * 829114377;
	}

	boolean isMasterMute()
	{
		return masterMuted;
	}

	void flipMasterMuteAlt() {
		// Flips the flag through setMasterMuted, so the new state persists at once.
		this.setMasterMuted(!this.masterMuted, -1590506680);
	}

	void flipMasterMute() {
		this.setMasterMuted(!this.masterMuted, -1406295624);
	}

	boolean isHideUsernameActive() {
		return hideUsername;
	}

	int getMusicVolumeScaled(int guard) {
		try {
			return this.musicVolume * 833420185;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.az(" + ')');
		}
	}

	int getAmbientVolumeRaw() {
		return -1880517153 * ambientVolume;
	}

	boolean getSoundEnabled() {
		return soundEnabled;
	}

	void setUsernameHidden(boolean hidden) {
		hideUsername = hidden;
		ValueCodec.savePreferences(-2010139000);
	}

	@Override
	public int getEnd()
	{
		return 278811895 * effectsVolume;
	}

	int getMusicIndex(byte guard) {
		try {
			return musicIndex * -586958743;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.bv(" + ')');
		}
	}

	static ClientSettings load() {
		FileBackend file = null;
		// Constructing this fallback already posts three VolumeChanged events. A successful parse
		// of a version 12 file below posts six more, nine in all.
		ClientSettings clientSettings = new ClientSettings();

		// Falls back to the defaults when the file is missing or unreadable.
		try {
			file = CacheLoader.openPreferences("", TitleSetting.handler.cacheName, false, 1688976082);
			// The array is sized to the file length, so the whole file is read before parsing
			// starts.
			byte[] data = new byte[(int)file.length(-1578168215)];
			int read;

			// A read may return fewer bytes than asked, so the loop advances by each count until
			// the array is full. A -1 before then throws, and load falls back to the defaults.
			for(int offset = 0; offset < data.length; offset += read) {
				read = FileBackend.read(file, data, offset, data.length - offset, -1628845992);
				if(read == -1) {
					throw new IOException();
				}
			}

			// A version outside 0-12 still yields an instance, holding the defaults.
			clientSettings = new ClientSettings(new Buffer(data));
		} catch (Exception e) {
			;
		}

		try {
			// Closing has its own try, so a failed close neither loses the loaded settings nor
			// raises an error.
			if(null != file) {
				file.close(163607183);
			}
		} catch (Exception e) {
			;
		}

		return clientSettings;
	}

	/**
	 * Writes the shared AccountState.settings, not a passed instance. Every failure is
	 * swallowed, so the caller gets no signal when saving fails.
	 */
	static void save() {
		FileBackend file = null;

		try {
			file = CacheLoader.openPreferences("", TitleSetting.handler.cacheName, true, 1828513821);
			// Always encodes AccountState.settings, with the guard that encodeSettingsStatic
			// expects.
			Buffer buffer = encodeSettingsStatic(AccountState.settings, 1301756667);
			FileBackend.writeTo(file, buffer.buffer, 0, buffer.position * 1342780201, (byte) 7);
		} catch (Exception e) {
			;
		}

		try {
			// Closed in its own try, as in load, so errors here are swallowed too.
			if(file != null) {
				file.closeFile(true, (byte) -11);
			}
		} catch (Exception e) {
			;
		}
	}

	@Override
	public int getPosition() {
		return 278811895 * effectsVolume;
	}

	double getBrightnessOutput()
	{
		return brightness;
	}

	boolean hasSettingName(String name) {
		int hash = hashKey(name, -1554279856);
		return settings.containsKey(hash);
	}

	public static boolean isAmbientEnabledStatic(ClientSettings target, int guard)
	{
		if(target == null) {
			return target.isMasterMutedAlt(guard);
		}

		try {
			return target.ambientEnabled;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.bu(" + ')');
		}
	}

	void setAmbientVolume(int value, int guard)
	{
		try {
			// Persists without posting any VolumeChanged event.
			ambientVolume = value * -1627363809;
			ValueCodec.savePreferences(-2010139000);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.bm(" + ')');
		}
	}

	public static int getSettingStatic(ClientSettings target, String key, int guard) {
		if(target == null) {
			return target.getSettingAlt(key, guard);
		}

		try {
			int hash = target.hashKey(key, -1560557268);
			if(!target.settings.containsKey(hash)) {
				// A missing key returns 0 only when guard is 268434259; any other guard throws
				// IllegalStateException, wrapped below. A key that is found is returned whatever
				// the guard.
				if(guard != 268434259) {
					throw new IllegalStateException();
				}

				return 0;
			}

			return (Integer)target.settings.get(hash);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.bh(" + ')');
		}
	}

	@Override
	public int getChannelCount()
	{
		return effectsVolume * 1015495820;
	}

	void setMasterMute(boolean muted)
	{
		// Persists the flag without posting any event.
		masterMuted = muted;
		ValueCodec.savePreferences(-2010139000);
	}

	public static void setTrackIndexOf(ClientSettings target, int index) {
		if(target == null) {
			target.isSoundFlagSet();
		}

		target.trackIndex = 397854265 * index;
		ValueCodec.savePreferences(-2010139000);
	}

	String getUsernameCopy()
	{
		return rememberedUsername;
	}

	double getBrightnessRaw() {
		return brightness;
	}

	public static void toggleMasterMuteIfOff(ClientSettings target) {
		// Flips masterMuted whichever way it is currently set and saves through setMasterMuted.
		target.setMasterMuted(!target.masterMuted, -1589790592);
	}

	void ensureDefaults(boolean reset, int guard)
	{
		try {
			// Returns at once and reads neither reset nor guard, so callers get no defaults from
			// it.
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.ah(" + ')');
		}
	}

	// Case-insensitive string hash used as the settings key.
	int hashKey(String key, int guard) {
		try {
			CharSequence lowered = key.toLowerCase();
			int length = lowered.length();
			int hash = 0;

			for(int index = 0; index < length; ++index) {
				// guard must be below -1408145195 or the first character throws. Each hashKey call
				// in this class passes a lower value. An empty key returns 0 without reaching this
				// check.
				if(guard >= -1408145195) {
					throw new IllegalStateException();
				}

				// Equal to hash * 31 + char, so the result is String.hashCode of the lowercased
				// key; "Volume" and "volume" both give "volume".hashCode().
				hash = ((hash << 5) - hash) + lowered.charAt(index);
			}

			return hash;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.bo(" + ')');
		}
	}

	Buffer encodeSettingsWide()
	{
		Buffer buffer = new Buffer(-256129549, true);
		buffer.writeByte(12, 884945172);
		buffer.writeByte(soundEnabled?1:0, 1456115670);
		buffer.writeByte(areaEnabled?1:0, 1428515670);
		buffer.writeByte(-1282892603 * scale, 883594451);
		buffer.writeByte(settings.size(), 1771356146);

		Map.Entry entry;
		// The value is written in the loop's update clause, after the body has written the key, so
		// each pair still goes out key first.
		for(Iterator iterator = settings.entrySet().iterator(); iterator.hasNext(); buffer.writeInt32((Integer)entry.getValue(), (byte) 27)) {
			entry = (Map.Entry)iterator.next();
			buffer.writeInt32((Integer)entry.getKey(), (byte) 30);
		}

		Buffer.writeCStringStatic(buffer, rememberedUsername != null?rememberedUsername:"", 947564759);
		buffer.writeBooleanChecked(hideUsername, 200937032);
		buffer.writeByte((int)(100.0D * brightness), 1405968634);
		buffer.writeByte(1781304048 * musicVolume, 740962260);
		buffer.writeByte(1338619148 * effectsVolume, 1054143170);
		buffer.writeByte(2107134420 * areaVolume, 690686443);
		buffer.writeByte(ambientVolume * 1419397890, 1077791865);
		buffer.writeByte(masterMuted?1:0, 710145318);
		buffer.writeInt32(829114377 * trackIndex, (byte) -104);
		buffer.writeByte(-586958743 * musicIndex, 1323642980);
		buffer.writeByte(ambientEnabled?1:0, 1804376954);
		return buffer;
	}

	int getMusicIndexValue()
	{
		return -586958743 * musicIndex;
	}

	int getSettingValue(String key) {
		int hash = hashKey(key, -1970304397);
		return !settings.containsKey(hash) ? 0 : (Integer)settings.get(hash);
	}

	String getUsernameInternal(byte guard)
	{
		try {
			return rememberedUsername;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.am(" + ')');
		}
	}

	public double getBrightnessValue() {
		return brightness;
	}

	public int getScale()
	{
		return scale * -1678757039;
	}

	void setUsernameRaw(String username) {
		this.rememberedUsername = username;
		ValueCodec.savePreferences(-2010139000);
	}

	int getAmbientVolume(byte guard)
	{
		try {
			return -1880517153 * ambientVolume;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.aj(" + ')');
		}
	}

	boolean hasSettingKey(String key) {
		int hash = hashKey(key, -1666740597);
		return settings.containsKey(hash);
	}

	void setAmbientMuted(boolean ambientEnabled, int guard)
	{
		try {
			this.ambientEnabled = ambientEnabled;
			ValueCodec.savePreferences(-2010139000);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.bl(" + ')');
		}
	}

	@Override
	public int getSoundEffectVolume() {
		return effectsVolume * 278811895;
	}

	int hashString(String name)
	{
		// Same loop as hashKey without the guard, so it returns the same settings key for the same
		// text.
		CharSequence lowered = name.toLowerCase();
		int length = lowered.length();
		int hash = 0;

		for(int index = 0; index < length; ++index) {
			hash = ((hash << 5) - hash) + lowered.charAt(index);
		}

		return hash;
	}

	int hashStringAlt(String name) {
		// Identical to hashString.
		CharSequence lowered = name.toLowerCase();
		int length = lowered.length();
		int hash = 0;

		for(int index = 0; index < length; ++index) {
			hash = ((hash << 5) - hash) + lowered.charAt(index);
		}

		return hash;
	}

	@Override
	public void setSoundEffectVolume(int volume)
	{
		// In memory only: no save and no event.
		this.effectsVolume = volume * -1822774073;
	}

	public static void setMusicIndexOf(ClientSettings target, int index) {
		if(target == null) {
			target.setAmbientVolume(index, index);
		}

		// Same steps as setMusicIndex, applied to target.
		target.musicIndex = index * 891639769;
		SortableNode.syncSelfName((byte) -51);
		ValueCodec.savePreferences(-2010139000);
	}

	@Override
	public void setAreaSoundEffectVolume(int volume)
	{
		// In memory only; posts no AREA event.
		this.areaVolume = volume * -482096407;
	}

	ClientSettings(Buffer buffer)
	{
		hideUsername = false;
		masterMuted = false;
		brightness = 0.8D;
		musicVolume = 1592142807;
		notifyMusicChanged(-1);
		effectsVolume = 435926713;
		notifyEffectsChanged(-1);
		areaVolume = -1096701545;
		notifyAreaChanged(-1);
		ambientVolume = -516773535;
		rememberedUsername = null;
		scale = -590285391;
		musicIndex = 816157745;
		ambientEnabled = false;
		// A null buffer or backing array keeps the defaults assigned above.
		if(null != buffer && buffer.buffer != null) {
			int version = buffer.readUnsignedByte(2083312525);
			// A version outside 0-12 skips every read, so an unknown layout is not partly parsed.
			if(version >= 0 && version <= 12) {
				// Each later field exists only from its version on. A version 7 file holds the
				// flags, scale, entries, username, hideUsername, brightness and three volumes, and
				// stops before the ambient volume.
				if(buffer.readUnsignedByte(1098118353) == 1) {
					soundEnabled = true;
				}

				if(version > 1) {
					areaEnabled = 1 == buffer.readUnsignedByte(1891993785);
				}

				// The scale test comes before the settings test, but the file order is scale then
				// entries. A version 3 file has its entries straight after the area byte and
				// carries no scale byte.
				if(version > 3) {
					scale = buffer.readUnsignedByte(1508479634) * -590285391;
				}

				if(version > 2) {
					int count = buffer.readUnsignedByte(652702475);

					// Entries are added without MAX_SETTINGS or eviction. A repeated key keeps its
					// first position and takes the later value.
					for(int index = 0; index < count; ++index) {
						int key = buffer.readInt(-321592527);
						int value = buffer.readInt(1633082454);
						settings.put(key, value);
					}
				}

				if(version > 4) {
					rememberedUsername = buffer.readNullableStringChecked((byte) -84);
				}

				if(version > 5) {
					hideUsername = buffer.readBoolean(-456678070);
				}

				if(version > 6) {
					// A byte of 80 gives 0.8, and 255 would give 2.55, since nothing limits the
					// value.
					brightness = (double)buffer.readUnsignedByte(1891217886) / 100.0D;
					musicVolume = buffer.readUnsignedByte(2056899172) * -1204934487;
					// Each loaded volume is announced after it is read, on top of the three posts
					// for the defaults above.
					notifyMusicChanged(-1);
					effectsVolume = buffer.readUnsignedByte(945089688) * -1822774073;
					notifyEffectsChanged(-1);
					areaVolume = buffer.readUnsignedByte(2064765365) * -482096407;
					notifyAreaChanged(-1);
				}

				if(version > 7) {
					ambientVolume = buffer.readUnsignedByte(815143492) * -1627363809;
				}

				if(version > 8) {
					masterMuted = buffer.readUnsignedByte(1332991790) == 1;
				}

				if(version > 9) {
					trackIndex = buffer.readInt(1929181223) * 397854265;
				}

				if(version > 10) {
					musicIndex = buffer.readUnsignedByte(1947462862) * 891639769;
				}

				if(version > 11) {
					// Only the value 1 turns ambientEnabled on; any other byte leaves it off.
					ambientEnabled = buffer.readUnsignedByte(2044448034) == 1;
				}
			} else {
				// ensureDefaults does nothing, so the defaults assigned above are what remain.
				ensureDefaults(true, -1968432749);
			}
		} else {
			ensureDefaults(true, -1863622109);
		}

	}

	public void notifyMusicChanged(int guard)
	{
		client.instance.getCallbacks().post(new VolumeChanged(VolumeChanged.Type.MUSIC));
	}

	boolean isHideUsernameFlagSet() {
		return hideUsername;
	}

	@Override
	public int getStereoBalance(byte guard) {
		try {
			return areaVolume * 595045721;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.ak(" + ')');
		}
	}

	@Override
	public void setRememberedUsername(String username) {
		// In memory only; setUsername also saves.
		this.rememberedUsername = username;
	}

	int getScaleChecked(int guard) {
		try {
			return scale * -1678757039;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.bk(" + ')');
		}
	}

	void putSettingChecked(String key, int value, byte guard) {
		try {
			int hash = hashKey(key, -2099988157);
			// When the map is full and guard is 0 or more, the method returns before anything is
			// stored or saved, even for a key already present. With a negative guard it behaves
			// like putSetting.
			if(settings.size() >= MAX_SETTINGS) {
				if(guard >= 0) {
					return;
				}

				if(!settings.containsKey(hash)) {
					if(guard >= 0) {
						return;
					}

					Iterator iterator = settings.entrySet().iterator();
					iterator.next();
					iterator.remove();
				}
			}

			settings.put(hash, value);
			ValueCodec.savePreferences(-2010139000);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.bt(" + ')');
		}
	}

	boolean hasSettingChecked(String key, int guard) {
		try {
			int hash = hashKey(key, -1863084527);
			return settings.containsKey(hash);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.bq(" + ')');
		}
	}

	public boolean isSoundOn() {
		return soundEnabled;
	}

	public static void setActiveHandle(Handle handle, int guard) {
		try {
			// Sets the shared HandleRegistry.activeHandle; nothing in this instance is touched.
			HandleRegistry.activeHandle = handle;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.ac(" + ')');
		}
	}

	@Override
	public boolean getHideUsername() {
		return hideUsername;
	}

	@Override
	public int getAreaSoundEffectVolume() {
		return areaVolume * 595045721;
	}

	void storeUsername(String username) {
		this.rememberedUsername = username;
		ValueCodec.savePreferences(-2010139000);
	}

	public static void setAreaVolumeOf(ClientSettings target, int volume, int guard) {
		if(target == null) {
			target.setAmbientVolumeNotify(volume, volume);
			return;
		}

		try {
			// Assigns, posts AREA, then saves.
			target.areaVolume = -482096407 * volume;
			target.notifyAreaChanged(-1);
			ValueCodec.savePreferences(-2010139000);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.at(" + ')');
		}
	}

	boolean isUsernameHidden() {
		return hideUsername;
	}

	void toggleMasterMute(int guard) {
		try {
			boolean muted;
			// Turning the mute on needs guard -137500457; any other guard returns with nothing
			// changed. Turning it off has no guard check. Both paths save through setMasterMuted.
			if(!masterMuted) {
				if(guard != -137500457) {
					return;
				}

				muted = true;
			} else {
				muted = false;
			}

			setMasterMuted(muted, -1967425638);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.ab(" + ')');
		}
	}

	int getTrackIndexCurrent() {
		return 829114377 * trackIndex;
	}

	int getMusicIndexCurrent() {
		return musicIndex * -586958743;
	}

	public static String getUsernameOf(ClientSettings target, byte guard) {
		if(target == null) {
			return target.getUsernameInternal(guard);
		}

		try {
			return target.rememberedUsername;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.am(" + ')');
		}
	}

	boolean getHideUsernameFlag() {
		return hideUsername;
	}

	void setSoundFlag(boolean enabled) {
		soundEnabled = enabled;
		ValueCodec.savePreferences(-2010139000);
	}

	void setAreaEnabled(boolean enabled) {
		areaEnabled = enabled;
		ValueCodec.savePreferences(-2010139000);
	}

	void setHideUsernameFlag(boolean hidden) {
		hideUsername = hidden;
		ValueCodec.savePreferences(-2010139000);
	}

	boolean isSoundFlagSet() {
		return soundEnabled;
	}

	double getBrightnessStored() {
		return brightness;
	}

	@Override
	public int getStart() {
		return 278811895 * effectsVolume;
	}

	@Override
	public int getSampleRate() {
		return 278811895 * effectsVolume;
	}

	public int getAmbientVolumeLevel() {
		return ambientVolume * -1880517153;
	}

	public static void setBrightnessOf(ClientSettings target, double brightness) {
		if(target == null) {
			target.updateBrightness(brightness);
		}

		try {
			target.brightness = brightness;
			ValueCodec.savePreferences(-2010139000);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.aa(" + ')');
		}
	}

	int getScaleValue() {
		return scale * -1678757039;
	}

	void putSettingValue(String key, int value) {
		int hash = hashKey(key, -1487185483);
		// Same eviction as putSetting.
		if(settings.size() >= MAX_SETTINGS && !settings.containsKey(hash)) {
			Iterator iterator = settings.entrySet().iterator();
			iterator.next();
			iterator.remove();
		}

		settings.put(hash, value);
		ValueCodec.savePreferences(-2010139000);
	}

	void setMusicVolumeSaved(int value) {
		musicVolume = value * -1204934487;
		ValueCodec.savePreferences(-2010139000);
	}

	boolean containsSetting(String key) {
		int hash = hashKey(key, -1487317885);
		return settings.containsKey(hash);
	}

	public static void setScaleOf(ClientSettings target, int value, int guard) {
		if(target == null) {
			target.setAmbientVolumeAlt(value, value);
		}

		try {
			// Assigns with the constructors' multiplier and saves.
			target.scale = value * -590285391;
			ValueCodec.savePreferences(-2010139000);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.bd(" + ')');
		}
	}

	boolean getAmbientEnabled() {
		return ambientEnabled;
	}

	boolean hasSettingEntry(String key) {
		int hash = hashKey(key, -1415303594);
		return settings.containsKey(hash);
	}

	// Maps an angle (0-2047) to one of sixteen directions.
	public static int toDirection(int angle, byte guard) {
		try {
			// Adding 64, half of a 128-wide sector, centres each direction on its angle. 0 and 63
			// give 0, 64 gives 1, and 2000 becomes 2064, which masks to 16 and gives 0. The mask
			// keeps values in 0-2047, so negative angles such as -64 also land in 0-15.
			angle += 64;
			return (angle & 0x7ff) / 128;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.ad(" + ')');
		}
	}

	/** The direction (0-15) of an angle in radians (0 to 2 pi), as toDirection of its 0-2047 form. */
	public static int toDirection(float radians, byte guard) {
		// The cast truncates toward zero: π/2 gives 512, and (512 + 64) / 128 = 4.
		return toDirection((int) (radians * 2048.0D / (Math.PI * 2.0D)), guard);
	}

	void updateBrightness(double brightness) {
		this.brightness = brightness;
		ValueCodec.savePreferences(-2010139000);
	}

	@Override
	public String getRememberedUsername() {
		return rememberedUsername;
	}

	void setAmbientVolumeNotify(int value, int guard) {
		try {
			// Listeners are told through VolumeChanged.Type.EFFECTS, and the value is saved
			// afterwards.
			ambientVolume = -482096407 * value;
			notifyEffectsChanged(-1);
			ValueCodec.savePreferences(-2010139000);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.at(" + ')');
		}
	}

	void setAmbientVolumeAlt(int value, int guard) {
		try {
			// Same steps as setAmbientVolumeNotify.
			ambientVolume = -482096407 * value;
			notifyEffectsChanged(-1);
			ValueCodec.savePreferences(-2010139000);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.at(" + ')');
		}
	}

	boolean isMasterMutedAlt(int guard) {
		try {
			return masterMuted;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.av(" + ')');
		}
	}

	/**
	 * Writes version 12 but uses other writer methods (writeMediumLE, writeShortAdd, writeIntLE,
	 * writeSmart and more) and puts other fields in several slots, so its bytes differ from the
	 * layout of encodeSettingsStatic. The guard rule matches encodeSettingsStatic.
	 */
	Buffer encodeSettingsInternal(int guard) {
		try {
			Buffer buffer = new Buffer(419, true);
			buffer.writeByte(12, 965198761);
			int soundFlag;
			if(soundEnabled) {
				if(guard != 1301756667) {
					throw new IllegalStateException();
				}

				soundFlag = 1;
			} else {
				soundFlag = 0;
			}

			buffer.writeMediumLE(soundFlag, 1590150145);
			int muteFlag;
			if(masterMuted) {
				if(guard != 1301756667) {
					throw new IllegalStateException();
				}

				muteFlag = 1;
			} else {
				muteFlag = 0;
			}

			buffer.writeByte(muteFlag, 1637164210);
			buffer.writeByte(musicIndex * -1678757039, 1186088259);
			buffer.writeShortAdd(settings.size(), 681293522);
			Iterator iterator = settings.entrySet().iterator();

			while(iterator.hasNext()) {
				if(guard != 1301756667) {
					throw new IllegalStateException();
				}

				Map.Entry entry = (Map.Entry)iterator.next();
				buffer.writeIntLE((Integer)entry.getKey(), (byte) -63);
				buffer.writeIntLE((Integer)entry.getValue(), (byte) -6);
			}

			String username;
			if(this.rememberedUsername != null) {
				if(guard != 1301756667) {
					throw new IllegalStateException();
				}

				username = this.rememberedUsername;
			} else {
				username = "";
			}

			Buffer.writeCStringStatic(buffer, username, 1777059480);
			buffer.writeBooleanChecked(soundEnabled, 200937032);
			buffer.writeSmart((int)(100.0D * brightness), 756077590);
			buffer.writeByteAdd(ambientVolume * 833420185, 802740437);
			buffer.writeByte(effectsVolume * 278811895, 712717933);
			buffer.writeShortAdd(musicIndex * 595045721, 1978245848);
			buffer.writeByteNeg(scale * -1880517153, 1311780924);
			int muteFlagAgain;
			if(masterMuted) {
				if(guard != 1301756667) {
					throw new IllegalStateException();
				}

				muteFlagAgain = 1;
			} else {
				muteFlagAgain = 0;
			}

			buffer.writeByteAdd(muteFlagAgain, 1973483436);
			buffer.writeInt32(829114377 * effectsVolume, (byte) -53);
			buffer.writeByteNeg(-586958743 * effectsVolume, 1358225664);
			int areaFlag;
			if(areaEnabled) {
				if(guard != 1301756667) {
					throw new IllegalStateException();
				}

				areaFlag = 1;
			} else {
				areaFlag = 0;
			}

			buffer.writeByteSub(areaFlag, 1609697846);
			return buffer;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.af(" + ')');
		}
	}

	boolean hidesUsername() {
		return hideUsername;
	}

	/*
	 * The client options of script ops 3181-3215 (OptionSlot) and the other readers of the
	 * preferences. Decisions (no file names them): device option 1 is areaEnabled, 2 hideUsername,
	 * 3 ambientEnabled, 4 (a limit, at least 0) trackIndex, 6 masterMuted, which is also the fps
	 * display (the file's byte after the volumes); game option 1 and the roofs-hidden view
	 * (usesFixedPlane) are soundEnabled, the file's first flag; game option 2 is the music volume
	 * (0-255), 3 the sound effects volume and 4 the area sounds volume (0-127 each).
	 */

	/** Set while the scene is drawn in high detail (not stored in the file): unless the client runs in low detail. */
	boolean highDetail = !client.lowDetail;

	/** The settings cookie last saved (ChannelTable.saveSettingsCookie). */
	static String cookieValue;

	boolean isPrimaryFlag(int guard) {
		return areaEnabled;
	}

	static void setPrimaryFlag(ClientSettings settings, boolean enabled, int guard) {
		// Goes through setAreaMuted, so the option persists at once.
		settings.setAreaMuted(enabled, guard);
	}

	boolean isSecondaryFlag(int guard) {
		return hideUsername;
	}

	void setSecondaryFlag(boolean enabled, int guard) {
		// Saves through setUsernameHidden.
		setUsernameHidden(enabled);
	}

	boolean isTertiaryFlag(int guard) {
		return ambientEnabled;
	}

	void setTertiaryFlag(boolean enabled, int guard) {
		// Saves through setAmbientMute.
		setAmbientMute(enabled);
	}

	static int getLimit(ClientSettings settings, int guard) {
		return settings.getTrackIndexRaw();
	}

	void setLimit(int value, int guard) {
		setTrackIndex(value, guard);
	}

	static boolean isExtraFlag(ClientSettings settings, int guard) {
		return settings.masterMuted;
	}

	void setExtraFlag(boolean enabled, int guard) {
		// Saves without posting an event; the fps display reads the same field.
		setMasterMute(enabled);
	}

	/** Whether the fps and memory lines are drawn (content type 1336). */
	boolean isFpsShown(int guard) {
		return masterMuted;
	}

	boolean isGameFlag(int guard) {
		return soundEnabled;
	}

	void setGameFlag(boolean enabled, byte guard) {
		// setSoundEnabled saves the flag.
		setSoundEnabled(enabled, guard);
	}

	/** Whether the roofs are hidden: the camera then stays on the player's plane. */
	boolean usesFixedPlane(int guard) {
		return soundEnabled;
	}

	/** The music volume, 0-255. */
	int getFirstLevel(int guard) {
		return getMusicVolumeScaled(guard);
	}

	/** The sound effects volume, 0-127. */
	int getSecondLevel(int guard) {
		return volume(guard);
	}

	/** The area sounds volume, 0-127. */
	int getThirdLevel(byte guard) {
		return getStereoBalance(guard);
	}

	/** The brightness, 0.5 to 1.0 (stored as a percent). */
	double getBrightness(int guard) {
		return brightness;
	}

	/** Whether the name is one of the remembered (trusted) names: its hash is a settings key. */
	boolean contains(String name, int guard) {
		return hasSetting(name);
	}

	boolean isRemembered(String name, int guard) {
		// Same test as contains.
		return hasSetting(name);
	}

	int getSettingAlt(String key, int guard) {
		try {
			int hash = hashKey(key, -1560557268);
			// Same guard rule as getSettingStatic.
			if(!settings.containsKey(hash)) {
				if(guard != 268434259) {
					throw new IllegalStateException();
				}

				return 0;
			}

			return (Integer)settings.get(hash);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.bh(" + ')');
		}
	}

	void setMusicVolumeNotify(int value, int guard) {
		try {
			// Assigns, posts MUSIC, then saves.
			musicVolume = value * -1204934487;
			notifyMusicChanged(-1);
			ValueCodec.savePreferences(-2010139000);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.ar(" + ')');
		}
	}

	double getBrightnessChecked(int guard) {
		try {
			return brightness;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dk.aq(" + ')');
		}
	}

}
