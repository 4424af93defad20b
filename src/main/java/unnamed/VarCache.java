/*
 * Keeps client variable values in a map keyed by int id and persists the ids flagged in transmit
 * to a preferences file. The constructor builds the transmit flags from AnimationDef records, then
 * fills the map through loadStatic. The int setters mark the cache dirty for flagged ids, and the
 * due checks call save once the cache is dirty and the last save is over 60000 ms old. The file
 * holds a version byte, an unsigned short count and per entry a short key, a type byte and an
 * ArrayType-encoded value; versions below 2 hold ints, then strings that are read and dropped. The
 * class also carries a few static helpers that don't touch the map.
 */
package unnamed;

import java.io.EOFException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.runelite.api.events.VarClientIntChanged;
import net.runelite.api.events.VarClientStrChanged;

public class VarCache {

	/** The region ids ((x << 8) + y) of the map being loaded (RegionLoader fills it; ClientStateSnapshot captures it). */
	static int[] regionIds;
	public static final int MAX_VARC_ID = 38;
	/**
	 * Holds the same value as the name literal every open method passes to
	 * CacheLoader.openPreferences; the constant itself is never read in this class.
	 */
	static final String fileName = "2";
	static int[] pendingIds;
	/**
	 * Maps an id to its current value. The setters store Integer or String, while the loaders
	 * store whatever ArrayType.decode returns. The string setters never index transmit, so they
	 * can add ids that lie outside its range.
	 */
	Map values;
	static final byte typeFlag = 1;
	/**
	 * Set by save from Clock.currentTimeMillis times a constant, and read in each due check
	 * through another multiplier before it is compared with the clock.
	 */
	long lastSaveTime;
	/**
	 * Set when a flagged id changes through an int setter. Cleared by any load that finishes
	 * parsing or throws an Exception, and by every save that reaches its end.
	 */
	boolean dirty = false;

	/** The small font (item counts), set once the loading stage has the fonts (NodeIterator2). */
	public static DecodeResult instance;
	static final int slotCount = 28;
	/**
	 * Holds one flag per id from 0 up to the config file count. Only flagged ids mark the cache
	 * dirty, get written by save and are accepted by the loaders. Any id at or past its length
	 * throws when used as an index.
	 */
	boolean[] transmit;
	/**
	 * Written as the first byte by save, and the highest version the loaders accept.
	 */
	static final int FORMAT_VERSION = 2;

	/**
	 * Makes the same openPreferences call as openFile, passing write through, but without the
	 * error wrapping; openTempFile and openFileCopy are identical.
	 */
	FileBackend openSaveFile(boolean write) {
		return CacheLoader.openPreferences("2", TitleSetting.handler.cacheName, write, 1592073313);
	}

	/**
	 * Stores the int and posts a VarClientIntChanged event. A flagged id marks the cache dirty
	 * unless tag is 2067749083; with that tag the event is posted and dirty stays as it was. Ids
	 * that aren't flagged never touch dirty.
	 */
	void putIntVar(int id, int value, int tag) {
		try {
			this.values.put(id, value);
			if (this.transmit[id]) {
				if (tag == 2067749083) {
					this.notifyIntChanged(id, value);
					return;
				}
				this.dirty = true;
			}
			this.notifyIntChanged(id, value);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dx.ac()");
		}
	}

	/**
	 * Returns the row array held in table.rows itself, not a copy; index must lie within rows.
	 */
	public static float[] floatsAt(FloatTable table, int index) {
		return table.rows[index];
	}

	/**
	 * Static form of isDirtyAt for the given instance.
	 */
	public static boolean isDirtyOf(VarCache instance, int tag) {
		if (instance == null) {
			// dereferences null on purpose to raise a NullPointerException
			instance.isDirtyAt(tag);
		}
		try {
			return instance.dirty;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dx.aw()");
		}
	}

	/**
	 * Reads the preferences file into values and keeps only flagged ids. An empty file or an
	 * unknown version returns with dirty unchanged. A full parse, or any Exception while reading,
	 * clears dirty, so entries put before a failure stay in values. A Throwable that isn't an
	 * Exception closes the file and propagates.
	 */
	void loadFromFile() {
		FileBackend file = this.openFile(false, -483981673);
		tooShort: {
			badVersion: {
				attempted: {
					try {
						// The array is sized from the file length cast to int. The loop is needed
						// because one read may return fewer bytes than asked; a -1 before the
						// array is full becomes an EOFException, which the catch below handles.
						byte[] data = new byte[(int) file.length(-1359088618)];
						int read;
						for (int offset = 0; offset < data.length; offset += read) {
							read = FileBackend.read(file, data, offset, data.length - offset, -1646869037);
							if (read == -1) {
								throw new EOFException();
							}
						}
						Buffer buffer = new Buffer(data);
						// At least one byte must remain for the version. An empty file jumps to
						// tooShort, which closes the file and leaves dirty unchanged.
						if (buffer.buffer.length - -1250436140 * buffer.position < 1) {
							break tooShort;
						}
						int version = buffer.readUnsignedByte(1320586885);
						// A version above FORMAT_VERSION leaves through badVersion: the file is
						// closed, nothing is read and dirty is not cleared.
						if (version < 0 || version > FORMAT_VERSION) {
							break badVersion;
						}
						// version 2 stores typed values; older versions store ints followed by string entries that are skipped
						if (version >= 2) {
							// Each entry is an unsigned short key, a type id byte resolved through
							// ChannelTable.findById over ArrayType.getAll, and a value decoded by
							// that type. The value is decoded even when its key is rejected, so
							// the buffer stays aligned on the next entry.
							int count = buffer.readUnsignedShort(-986513430);
							for (int i = 0; i < count; ++i) {
								int key = buffer.readUnsignedShort(-986513430);
								int typeId = buffer.readUnsignedByte(715482539);
								ArrayType type = (ArrayType) ChannelTable.findById(ArrayType.getAll((byte) 2), typeId, 145812976);
								Object value = type.decode(buffer, (short) 24271);
								if (key >= 0 && key < this.transmit.length && this.transmit[key]) {
									this.values.put(key, value);
								}
							}
						} else {
							int intCount = buffer.readUnsignedShort(-986513430);
							for (int i = 0; i < intCount; ++i) {
								int key = buffer.readUnsignedShort(-986513430);
								// The int is read before the key check so a rejected key still
								// advances the buffer past its value.
								int value = buffer.readInt(-731116041);
								if (key >= 0 && key < this.transmit.length && this.transmit[key]) {
									this.values.put(key, value);
								}
							}
							int stringCount = buffer.readUnsignedShort(-986513430);
							for (int i = 0; i < stringCount; ++i) {
								buffer.readUnsignedShort(-986513430);
								buffer.readString(1400431138);
							}
						}
					} catch (Exception e) {
						try {
							file.close(809311528);
						} catch (Exception ignored) {
						}
						break attempted;
					} catch (Throwable t) {
						try {
							file.close(1598509881);
						} catch (Exception ignored) {
						}
						throw t;
					}
					try {
						file.close(824880404);
					} catch (Exception ignored) {
					}
				}
				this.dirty = false;
				return;
			}
			try {
				file.close(1476794341);
			} catch (Exception ignored) {
			}
			return;
		}
		try {
			file.close(1529399457);
		} catch (Exception ignored) {
		}
	}

	/**
	 * Stores the string and posts a VarClientStrChanged event. Unlike putIntVar it never marks
	 * dirty and never checks transmit, so the id may exceed transmit's length.
	 */
	void putStringVar(int id, String value, byte tag) {
		try {
			this.values.put(id, value);
			this.notifyStrChanged(id, value);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dx.ah()");
		}
	}

	/**
	 * Calls clear on SharedState.primary, resets SharedState.secondary and zeroes
	 * SharedState.count; no VarCache field changes.
	 */
	public static void reset(byte tag) {
		try {
			SharedState.primary.clear();
			SharedState.secondary.reset((byte) -102);
			SharedState.count = 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dx.ac()");
		}
	}

	/**
	 * Removes the value of every id below transmit.length whose flag is false; ids at or past that
	 * length are left alone. If transmit is not empty, a tag of 9 or more throws
	 * IllegalStateException on the first id.
	 */
	void removeUntransmitted(byte tag) {
		try {
			for (int id = 0; id < this.transmit.length; ++id) {
				if (tag >= 9) {
					throw new IllegalStateException();
				}
				if (!this.transmit[id]) {
					this.values.remove(id);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dx.ao()");
		}
	}

	/**
	 * Puts the string straight into values with no event, no dirty flag and no transmit check;
	 * setStringOf does the same.
	 */
	public static void putStringOf(VarCache instance, int id, String value) {
		instance.values.put(id, value);
	}

	FileBackend openTempFile(boolean write) {
		return CacheLoader.openPreferences("2", TitleSetting.handler.cacheName, write, 1592073313);
	}

	/**
	 * The posted event carries only the id; the value argument is not passed on.
	 */
	public void notifyStrChanged(int id, String value) {
		client.instance.getCallbacks().post(new VarClientStrChanged(id));
	}

	/**
	 * Writes every flagged entry in the version 2 layout. A first pass sizes the buffer and counts
	 * the entries, and a second pass writes them. Unless a tag of 1950137150 makes it return
	 * early, it ends by clearing dirty and restarting lastSaveTime, even when a caught Exception
	 * cut the write short. A failed save is then not retried until a new change sets dirty.
	 */
	void save(int tag) {
		try {
			FileBackend file = this.openFile(true, -483981673);
			attempted: {
				try {
					// Starts with 3 bytes for the version byte and the count short. Each entry
					// adds 3 for its key short and type byte, then 4 more for an Integer or
					// Buffer.utf8Length for a String. For example, one Integer plus one String of
					// utf8Length 5 gives 3 + 7 + 8 = 18.
					int size = 3;
					int count = 0;
					Iterator entries = this.values.entrySet().iterator();
					while (entries.hasNext()) {
						if (tag == 1950137150) {
							throw new IllegalStateException();
						}
						Map.Entry entry = (Map.Entry) entries.next();
						int key = (Integer) entry.getKey();
						// A key at or past transmit.length throws here. The catch turns that into
						// an abandoned save that still clears dirty.
						if (this.transmit[key]) {
							if (tag == 1950137150) {
								throw new IllegalStateException();
							}
							Object value = entry.getValue();
							size += 3;
							if (value instanceof Integer) {
								if (tag == 1950137150) {
									throw new IllegalStateException();
								}
								size += 4;
							} else if (value instanceof String) {
								if (tag == 1950137150) {
									return;
								}
								size += Buffer.utf8Length((String) value);
							}
							++count;
						}
					}
					Buffer buffer = new Buffer(size);
					buffer.writeByte(FORMAT_VERSION, 1098655932);
					buffer.writeShort(count, -1933298364);
					// Walks the unchanged map again, so the HashMap yields the same order and the
					// entries written match the count already in the buffer.
					entries = this.values.entrySet().iterator();
					while (entries.hasNext()) {
						if (tag == 1950137150) {
							throw new IllegalStateException();
						}
						Map.Entry entry = (Map.Entry) entries.next();
						int key = (Integer) entry.getKey();
						if (!this.transmit[key]) {
							continue;
						}
						if (tag == 1950137150) {
							return;
						}
						buffer.writeShort(key, -1626553580);
						Object value = entry.getValue();
						// Looks for the ArrayType whose type field is exactly the value's class.
						// If none matches, type stays null and the type byte line throws, which
						// ends the save through the catch.
						Class valueClass = value.getClass();
						ArrayType[] types = ArrayType.getAll((byte) 2);
						ArrayType type = null;
						for (int i = 0; i < types.length; ++i) {
							ArrayType candidate = types[i];
							if (valueClass == candidate.type) {
								if (tag == 1950137150) {
									throw new IllegalStateException();
								}
								type = candidate;
								break;
							}
						}
						// This byte is what the loaders read back as the type id passed to
						// ChannelTable.findById.
						buffer.writeByte(695460267 * type.size, 828828960);
						ArrayType.encode(value, buffer, 1092859787);
					}
					// Writes only the filled part of the buffer, from 0 up to its current
					// position.
					FileBackend.writeTo(file, buffer.buffer, 0, 1342780201 * buffer.position, (byte) -19);
				} catch (Exception e) {
					try {
						file.close(783494183);
					} catch (Exception ignored) {
					}
					break attempted;
				} catch (Throwable t) {
					try {
						file.close(1639026884);
					} catch (Exception ignored) {
					}
					throw t;
				}
				try {
					file.close(1891043554);
				} catch (Exception ignored) {
				}
			}
			// Reached after a success or a caught Exception, so both clear dirty and restart the
			// 60000 ms wait used by the due checks.
			this.dirty = false;
			this.lastSaveTime = -7085338975303904801L * Clock.currentTimeMillis(1928199180);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dx.ay()");
		}
	}

	/**
	 * Returns "" for a missing id or a value that isn't a String, so an empty result can't be told
	 * apart from a stored empty string; getStringValue behaves the same.
	 */
	String getString(int id) {
		Object value = this.values.get(id);
		return value instanceof String ? (String) value : "";
	}

	/**
	 * Stores the int and marks the cache dirty for a flagged id, but posts no event; setIntValue
	 * is identical. An id at or past transmit.length throws after the value has already been
	 * stored.
	 */
	void setInt(int id, int value) {
		this.values.put(id, value);
		if (this.transmit[id]) {
			this.dirty = true;
		}
	}

	void setIntValue(int id, int value) {
		this.values.put(id, value);
		if (this.transmit[id]) {
			this.dirty = true;
		}
	}

	/**
	 * Returns -1 for a missing id or a value that isn't an Integer, so a stored -1 looks the same
	 * as an absent one.
	 */
	int getInt(int id) {
		Object value = this.values.get(id);
		return value instanceof Integer ? (Integer) value : (-1);
	}

	/**
	 * Gives the same result as getString, but a tag of -1827324407 or higher throws
	 * IllegalStateException when a String is found. Any RuntimeException is wrapped by
	 * ErrorWrapper.wrapError.
	 */
	String getStringChecked(int id, int tag) {
		try {
			Object value = this.values.get(id);
			if (value instanceof String) {
				if (tag >= -1827324407) {
					throw new IllegalStateException();
				}
				return (String) value;
			}
			return "";
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dx.af()");
		}
	}

	/**
	 * Sizes transmit from configArchive.fileCount(19, ...) and takes each flag from the loaded
	 * field of AnimationDef.lookupRecord(id). It then fills values from the file through
	 * loadStatic. values and transmit must both exist before that call, because the loader reads
	 * one and writes the other.
	 */
	VarCache() {
		int count = PrimaryHolder.configArchive.fileCount(19, (byte) -13);
		this.values = new HashMap();
		this.transmit = new boolean[count];
		for (int id = 0; id < count; ++id) {
			AnimationDef slot = AnimationDef.lookupRecord(id);
			this.transmit[id] = slot.loaded;
		}
		loadStatic(this, 246264094);
	}

	public static void setStringOf(VarCache instance, int id, String value) {
		instance.values.put(id, value);
	}

	/**
	 * Returns the live map, not a copy; changes made through it skip events and dirty tracking.
	 */
	public Map getValues() {
		return this.values;
	}

	String getStringValue(int id) {
		Object value = this.values.get(id);
		return value instanceof String ? (String) value : "";
	}

	/**
	 * The call every loader and save use to get the file. A RuntimeException from openPreferences
	 * is wrapped with ErrorWrapper.wrapError.
	 */
	FileBackend openFile(boolean write, int tag) {
		try {
			return CacheLoader.openPreferences("2", TitleSetting.handler.cacheName, write, 1592073313);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dx.ad()");
		}
	}

	/**
	 * Same pruning as removeUntransmitted, without the tag check.
	 */
	public static void removeUntransmittedOf(VarCache instance) {
		for (int id = 0; id < instance.transmit.length; ++id) {
			if (!instance.transmit[id]) {
				instance.values.remove(id);
			}
		}
	}

	/**
	 * Saves only when dirty and the last save, read back through the multiplier, is more than
	 * 60000 ms behind Clock.currentTimeMillis. For example, with a last save read as 100000, a
	 * dirty cache saves at 160001 but not at 160000. flushIfDue, autoSave and saveIfDueOf run the
	 * same test.
	 */
	void saveIfDue() {
		if (this.dirty && 7433881623575210527L * this.lastSaveTime < Clock.currentTimeMillis(-1341229568) - 60000L) {
			this.save(288524882);
		}
	}

	void flushIfDue() {
		if (this.dirty && 7433881623575210527L * this.lastSaveTime < Clock.currentTimeMillis(1578726251) - 60000L) {
			this.save(-90460948);
		}
	}

	/**
	 * Stores revision times a constant on comp, then calls ValueCodec.savePreferences; the var map
	 * is not involved.
	 */
	public static void setRevision(Component2 comp, int revision) {
		if (comp == null) {
			// dereferences null on purpose to raise a NullPointerException
			comp.refresh();
		}
		comp.revision = revision * 448926033;
		ValueCodec.savePreferences(-2010139000);
	}

	FileBackend openFileCopy(boolean write) {
		return CacheLoader.openPreferences("2", TitleSetting.handler.cacheName, write, 1592073313);
	}

	/**
	 * Runs the same parse and exit rules as loadFromFile over the same preferences file.
	 */
	void loadBackup() {
		FileBackend file = this.openFile(false, -483981673);
		tooShort: {
			badVersion: {
				attempted: {
					try {
						byte[] data = new byte[(int) file.length(-1154742925)];
						int read;
						for (int offset = 0; offset < data.length; offset += read) {
							read = FileBackend.read(file, data, offset, data.length - offset, -1916158330);
							if (read == -1) {
								throw new EOFException();
							}
						}
						Buffer buffer = new Buffer(data);
						if (buffer.buffer.length - 1342780201 * buffer.position < 1) {
							break tooShort;
						}
						int version = buffer.readUnsignedByte(1435398158);
						if (version < 0 || version > FORMAT_VERSION) {
							break badVersion;
						}
						if (version >= 2) {
							int count = buffer.readUnsignedShort(-986513430);
							for (int i = 0; i < count; ++i) {
								int key = buffer.readUnsignedShort(-986513430);
								int typeId = buffer.readUnsignedByte(737390716);
								ArrayType type = (ArrayType) ChannelTable.findById(ArrayType.getAll((byte) 2), typeId, -1146148709);
								Object value = type.decode(buffer, (short) 24618);
								if (key >= 0 && key < this.transmit.length && this.transmit[key]) {
									this.values.put(key, value);
								}
							}
						} else {
							int intCount = buffer.readUnsignedShort(-986513430);
							for (int i = 0; i < intCount; ++i) {
								int key = buffer.readUnsignedShort(-986513430);
								int value = buffer.readInt(-1493544110);
								if (key >= 0 && key < this.transmit.length && this.transmit[key]) {
									this.values.put(key, value);
								}
							}
							int stringCount = buffer.readUnsignedShort(-986513430);
							for (int i = 0; i < stringCount; ++i) {
								buffer.readUnsignedShort(-986513430);
								buffer.readString(1400431138);
							}
						}
					} catch (Exception e) {
						try {
							file.close(1992375603);
						} catch (Exception ignored) {
						}
						break attempted;
					} catch (Throwable t) {
						try {
							file.close(170870232);
						} catch (Exception ignored) {
						}
						throw t;
					}
					try {
						file.close(1677357976);
					} catch (Exception ignored) {
					}
				}
				this.dirty = false;
				return;
			}
			try {
				file.close(2053320475);
			} catch (Exception ignored) {
			}
			return;
		}
		try {
			file.close(1259423569);
		} catch (Exception ignored) {
		}
	}

	/**
	 * Same pruning as removeUntransmittedOf.
	 */
	public static void pruneUntransmitted(VarCache instance) {
		if (instance == null) {
			// dereferences null on purpose to raise a NullPointerException
			instance.isDirty();
		}
		for (int id = 0; id < instance.transmit.length; ++id) {
			if (!instance.transmit[id]) {
				instance.values.remove(id);
			}
		}
	}

	/**
	 * The static loader the constructor uses, with the same layout and exit rules as loadFromFile.
	 * In addition, a tag of -1912688021 throws or returns early at several points, and any
	 * RuntimeException is wrapped with ErrorWrapper.wrapError. The constructor passes 246264094,
	 * which takes none of those branches.
	 */
	public static void loadStatic(VarCache instance, int tag) {
		if (instance == null) {
			// dereferences null on purpose to raise a NullPointerException
			instance.loadVersioned(tag);
			return;
		}
		try {
			FileBackend file = instance.openFile(false, -483981673);
			tooShort: {
				badVersion: {
					attempted: {
						try {
							byte[] data = new byte[(int) file.length(-1774082110)];
							int read;
							for (int offset = 0; offset < data.length; offset += read) {
								if (tag == -1912688021) {
									throw new IllegalStateException();
								}
								read = FileBackend.read(file, data, offset, data.length - offset, -1735212758);
								if (read == -1) {
									if (tag == -1912688021) {
										throw new IllegalStateException();
									}
									throw new EOFException();
								}
							}
							Buffer buffer = new Buffer(data);
							if (buffer.buffer.length - 1342780201 * buffer.position < 1) {
								break tooShort;
							}
							int version = buffer.readUnsignedByte(1316318251);
							// A negative version leaves through badVersion, just as one above
							// FORMAT_VERSION does below.
							if (version < 0) {
								break badVersion;
							}
							if (tag == -1912688021) {
								throw new IllegalStateException();
							}
							if (version > FORMAT_VERSION) {
								if (tag == -1912688021) {
									throw new IllegalStateException();
								}
								break badVersion;
							}
							// version 2 stores typed values; older versions store ints followed by string entries that are skipped
							if (version >= 2) {
								int count = buffer.readUnsignedShort(-986513430);
								for (int i = 0; i < count; ++i) {
									if (tag == -1912688021) {
										return;
									}
									int key = buffer.readUnsignedShort(-986513430);
									int typeId = buffer.readUnsignedByte(1928173910);
									ArrayType type = (ArrayType) ChannelTable.findById(ArrayType.getAll((byte) 2), typeId, -502955026);
									Object value = type.decode(buffer, (short) 11096);
									if (key >= 0) {
										if (tag == -1912688021) {
											throw new IllegalStateException();
										}
										if (key < instance.transmit.length) {
											if (tag == -1912688021) {
												throw new IllegalStateException();
											}
											if (instance.transmit[key]) {
												instance.values.put(key, value);
											}
										}
									}
								}
							} else {
								int intCount = buffer.readUnsignedShort(-986513430);
								for (int i = 0; i < intCount; ++i) {
									if (tag == -1912688021) {
										return;
									}
									int key = buffer.readUnsignedShort(-986513430);
									int value = buffer.readInt(1939756694);
									if (key >= 0 && key < instance.transmit.length) {
										if (tag == -1912688021) {
											throw new IllegalStateException();
										}
										if (instance.transmit[key]) {
											if (tag == -1912688021) {
												throw new IllegalStateException();
											}
											instance.values.put(key, value);
										}
									}
								}
								int stringCount = buffer.readUnsignedShort(-986513430);
								for (int i = 0; i < stringCount; ++i) {
									if (tag == -1912688021) {
										throw new IllegalStateException();
									}
									buffer.readUnsignedShort(-986513430);
									buffer.readString(1400431138);
								}
							}
						} catch (Exception e) {
							try {
								file.close(-5094537);
							} catch (Exception ignored) {
							}
							break attempted;
						} catch (Throwable t) {
							try {
								file.close(746568926);
							} catch (Exception ignored) {
							}
							throw t;
						}
						try {
							file.close(-65822617);
						} catch (Exception ignored) {
						}
					}
					instance.dirty = false;
					return;
				}
				try {
					file.close(1967230120);
				} catch (Exception ignored) {
				}
				return;
			}
			try {
				file.close(1764846745);
			} catch (Exception ignored) {
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dx.al()");
		}
	}

	/**
	 * Another copy of the loadFromFile parse over the same preferences file, with the same exit
	 * rules.
	 */
	void loadFallback() {
		FileBackend file = this.openFile(false, -483981673);
		tooShort: {
			badVersion: {
				attempted: {
					try {
						byte[] data = new byte[(int) file.length(-1251413883)];
						int read;
						for (int offset = 0; offset < data.length; offset += read) {
							read = FileBackend.read(file, data, offset, data.length - offset, -1830323232);
							if (read == -1) {
								throw new EOFException();
							}
						}
						Buffer buffer = new Buffer(data);
						if (buffer.buffer.length - 1342780201 * buffer.position < 1) {
							break tooShort;
						}
						int version = buffer.readUnsignedByte(2051532163);
						if (version < 0 || version > FORMAT_VERSION) {
							break badVersion;
						}
						if (version >= 2) {
							int count = buffer.readUnsignedShort(-986513430);
							for (int i = 0; i < count; ++i) {
								int key = buffer.readUnsignedShort(-986513430);
								int typeId = buffer.readUnsignedByte(549054095);
								ArrayType type = (ArrayType) ChannelTable.findById(ArrayType.getAll((byte) 2), typeId, -517425009);
								Object value = type.decode(buffer, (short) 21013);
								if (key >= 0 && key < this.transmit.length && this.transmit[key]) {
									this.values.put(key, value);
								}
							}
						} else {
							int intCount = buffer.readUnsignedShort(-986513430);
							for (int i = 0; i < intCount; ++i) {
								int key = buffer.readUnsignedShort(-986513430);
								int value = buffer.readInt(1934584175);
								if (key >= 0 && key < this.transmit.length && this.transmit[key]) {
									this.values.put(key, value);
								}
							}
							int stringCount = buffer.readUnsignedShort(-986513430);
							for (int i = 0; i < stringCount; ++i) {
								buffer.readUnsignedShort(-986513430);
								buffer.readString(1400431138);
							}
						}
					} catch (Exception e) {
						try {
							file.close(1602465217);
						} catch (Exception ignored) {
						}
						break attempted;
					} catch (Throwable t) {
						try {
							file.close(105262720);
						} catch (Exception ignored) {
						}
						throw t;
					}
					try {
						file.close(1552539837);
					} catch (Exception ignored) {
					}
				}
				this.dirty = false;
				return;
			}
			try {
				file.close(304960483);
			} catch (Exception ignored) {
			}
			return;
		}
		try {
			file.close(880107537);
		} catch (Exception ignored) {
		}
	}

	/**
	 * Same due test and save as saveIfDue.
	 */
	void autoSave() {
		if (this.dirty && 7433881623575210527L * this.lastSaveTime < Clock.currentTimeMillis(1047449240) - 60000L) {
			this.save(-64179997);
		}
	}

	/**
	 * isDirty, hasPendingChanges, needsSave and isDirtyAt all return dirty unchanged.
	 */
	boolean isDirty() {
		return this.dirty;
	}

	boolean hasPendingChanges() {
		return this.dirty;
	}

	boolean needsSave() {
		return this.dirty;
	}

	/**
	 * Runs the same due test as saveIfDue, but saves only when tag is -1567823832; any other tag
	 * returns without saving, even when the save is due.
	 */
	public static void saveStatic(VarCache instance, int tag) {
		if (instance == null) {
			// dereferences null on purpose to raise a NullPointerException
			instance.saveIfDueTimed(tag);
			return;
		}
		try {
			if (instance.dirty && 7433881623575210527L * instance.lastSaveTime < Clock.currentTimeMillis(1543686443) - 60000L) {
				if (tag != -1567823832) {
					return;
				}
				instance.save(-1451185069);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dx.as()");
		}
	}

	/**
	 * Gives the same result as getInt, but a tag of -1327771290 or lower throws
	 * IllegalStateException when an Integer is found.
	 */
	int getIntChecked(int id, int tag) {
		try {
			Object value = this.values.get(id);
			if (value instanceof Integer) {
				if (tag <= -1327771290) {
					throw new IllegalStateException();
				}
				return (Integer) value;
			}
			return -1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dx.ax()");
		}
	}

	/**
	 * The posted event carries only the id; the value argument is not passed on.
	 */
	public void notifyIntChanged(int id, int value) {
		client.instance.getCallbacks().post(new VarClientIntChanged(id));
	}

	public static void saveIfDueOf(VarCache instance) {
		if (instance.dirty && 7433881623575210527L * instance.lastSaveTime < Clock.currentTimeMillis(1958539398) - 60000L) {
			instance.save(1297682249);
		}
	}

	/**
	 * Follows the loadStatic structure and tag branches, but reads the version, the counts and the
	 * legacy keys and values through readSmallInt, readInt, readCount, readField and readText. Its
	 * dirty and close rules are the same as loadStatic's.
	 */
	void loadVersioned(int tag) {
		try {
			FileBackend file = this.openFile(false, -483981673);
			tooShort: {
				badVersion: {
					attempted: {
						try {
							byte[] data = new byte[(int) file.length(-1774082110)];
							int read;
							for (int offset = 0; offset < data.length; offset += read) {
								if (tag == -1912688021) {
									throw new IllegalStateException();
								}
								read = FileBackend.read(file, data, offset, data.length - offset, -1735212758);
								if (read == -1) {
									if (tag == -1912688021) {
										throw new IllegalStateException();
									}
									throw new EOFException();
								}
							}
							Buffer buffer = new Buffer(data);
							if (buffer.buffer.length - 1342780201 * buffer.position < 1) {
								break tooShort;
							}
							int version = buffer.readSmallInt(1316318251);
							if (version < 0) {
								break badVersion;
							}
							if (tag == -1912688021) {
								throw new IllegalStateException();
							}
							if (version > FORMAT_VERSION) {
								if (tag == -1912688021) {
									throw new IllegalStateException();
								}
								break badVersion;
							}
							if (version >= 2) {
								int count = buffer.readInt(-986513430);
								for (int i = 0; i < count; ++i) {
									if (tag == -1912688021) {
										return;
									}
									int key = buffer.readUnsignedShort(-986513430);
									int typeId = buffer.readUnsignedByte(1928173910);
									ArrayType type = (ArrayType) ChannelTable.findById(ArrayType.getAll((byte) 2), typeId, -502955026);
									Object value = type.decode(buffer, (short) 11096);
									if (key >= 0) {
										if (tag == -1912688021) {
											throw new IllegalStateException();
										}
										if (key < this.transmit.length) {
											if (tag == -1912688021) {
												throw new IllegalStateException();
											}
											if (this.transmit[key]) {
												this.values.put(key, value);
											}
										}
									}
								}
							} else {
								int intCount = buffer.readCount(-986513430);
								for (int i = 0; i < intCount; ++i) {
									if (tag == -1912688021) {
										return;
									}
									int key = buffer.readSmallInt(-986513430);
									int value = buffer.readField(1939756694);
									if (key >= 0 && key < this.transmit.length) {
										if (tag == -1912688021) {
											throw new IllegalStateException();
										}
										if (this.transmit[key]) {
											if (tag == -1912688021) {
												throw new IllegalStateException();
											}
											this.values.put(key, value);
										}
									}
								}
								int stringCount = buffer.readSmallInt(-986513430);
								for (int i = 0; i < stringCount; ++i) {
									if (tag == -1912688021) {
										throw new IllegalStateException();
									}
									buffer.readField(-986513430);
									buffer.readText(1400431138);
								}
							}
						} catch (Exception e) {
							try {
								file.close(-5094537);
							} catch (Exception ignored) {
							}
							break attempted;
						} catch (Throwable t) {
							try {
								file.close(746568926);
							} catch (Exception ignored) {
							}
							throw t;
						}
						try {
							file.close(-65822617);
						} catch (Exception ignored) {
						}
					}
					this.dirty = false;
					return;
				}
				try {
					file.close(1967230120);
				} catch (Exception ignored) {
				}
				return;
			}
			try {
				file.close(1764846745);
			} catch (Exception ignored) {
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dx.al()");
		}
	}

	boolean isDirtyAt(int tag) {
		try {
			return this.dirty;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dx.aw()");
		}
	}

	/**
	 * Runs the same due test and tag check as saveStatic, but on a match calls loadVersioned with
	 * a tag that takes none of its tag branches. That re-reads the file into values and clears
	 * dirty once it finishes or throws, without touching lastSaveTime.
	 */
	void saveIfDueTimed(int tag) {
		try {
			if (this.dirty && 7433881623575210527L * this.lastSaveTime < Clock.currentTimeMillis(1543686443) - 60000L) {
				if (tag != -1567823832) {
					return;
				}
				this.loadVersioned(-1451185069);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dx.as()");
		}
	}
}
