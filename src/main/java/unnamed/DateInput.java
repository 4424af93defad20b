/*
 * Decodes a settings change of one enabled flag and four signed bytes, named day, month, year and
 * hour, from a Buffer and writes it into a SettingSource. The three read methods parse the same
 * five-byte layout and the three copy methods move the same five fields, so changing one means
 * changing its siblings. Static helpers sit alongside: a redraw marker for screen rectangles, a
 * date parser fed from NameStore.entries, and a printable-character test.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Holds the enabled flag and four date bytes of a settings change, read from a buffer and copied
 * into a SettingSource.
 */
public class DateInput extends SettingsUpdate {

	DateInput(GameNodeList owner) {
		this.owner = owner;
	}

	public static final int FIELD_LIMIT = 41;
	boolean enabled;
	byte dayValue;
	byte monthValue;
	byte yearValue;
	byte hourValue;
	final GameNodeList owner;
	static Buffer2 sharedLoader;
	static Sprite[] cachedWidgets;
	static int counter;
	static final int HIGHLIGHT_COLOR = 16748608;
	static int lastIndex;

	// Flags every region that overlaps the given rectangle for redraw.
	public static final void markDirtyRegions(int x, int y, int width, int height, byte guard) {
		try {
			for (int index = 0; index < -610944617 * client.rectCount; index++) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}
				// A rectangle is flagged only when it overlaps the query area by a positive amount
				// on both axes, so touching edges do not count: a region at x 0 with width 10
				// stays unflagged for a query starting at x 10, because 0 + 10 > 10 is false.
				if (client.rectWidth[index] + client.rectX[index] > x) {
					if (guard >= 1) {
						throw new IllegalStateException();
					}
					if (client.rectX[index] < width + x) {
						if (guard >= 1) {
							return;
						}
						if (client.rectHeight[index] + client.rectY[index] > y) {
							if (guard >= 1) {
								return;
							}
							if (client.rectY[index] < height + y) {
								if (guard >= 1) {
									throw new IllegalStateException();
								}
								client.rectRedraw[index] = true;
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "gn.ku(" + ')');
		}
	}

	@Override
	void readCompact(Buffer buffer) {
		// Wire layout shared by all three read methods: one unsigned byte where only the value 1
		// sets enabled, then four signed bytes read as day, month, year, hour.
		this.enabled = buffer.readUnsignedByte(1758167826) == 1;
		this.dayValue = buffer.readByte(-1015530770);
		this.monthValue = buffer.readByte(-1015530770);
		this.yearValue = buffer.readByte(-1015530770);
		this.hourValue = buffer.readByte(-1015530770);
	}

	@Override
	void readWithFlag(Buffer buffer, byte guard) {
		try {
			this.enabled = buffer.readUnsignedByte(1289691132) == 1;
			this.dayValue = buffer.readByte(-1015530770);
			this.monthValue = buffer.readByte(-1015530770);
			this.yearValue = buffer.readByte(-1015530770);
			this.hourValue = buffer.readByte(-1015530770);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "gn.ac(" + ')');
		}
	}

	@Override
	void copyTo(SettingSource settings, int guard) {
		try {
			// All five SettingSource fields are overwritten, so none of its earlier values survive
			// the copy.
			settings.enabled = this.enabled;
			settings.dayValue = this.dayValue;
			settings.monthValue = this.monthValue;
			settings.yearValue = this.yearValue;
			settings.hourValue = this.hourValue;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "gn.ax(" + ')');
		}
	}

	@Override
	void readFull(Buffer buffer) {
		this.enabled = buffer.readUnsignedByte(784800726) == 1;
		this.dayValue = buffer.readByte(-1015530770);
		this.monthValue = buffer.readByte(-1015530770);
		this.yearValue = buffer.readByte(-1015530770);
		this.hourValue = buffer.readByte(-1015530770);
	}

	@Override
	void copyFull(SettingSource settings) {
		settings.enabled = this.enabled;
		settings.dayValue = this.dayValue;
		settings.monthValue = this.monthValue;
		settings.yearValue = this.yearValue;
		settings.hourValue = this.hourValue;
	}

	@Override
	void copyCompact(SettingSource settings) {
		settings.enabled = this.enabled;
		settings.dayValue = this.dayValue;
		settings.monthValue = this.monthValue;
		settings.yearValue = this.yearValue;
		settings.hourValue = this.hourValue;
	}

	static Date parseDate(int i) throws ParseException {
		try {
			SimpleDateFormat format = new SimpleDateFormat("ddMMyyyyHH", Locale.ENGLISH);
			// Non-lenient parsing makes impossible dates such as day 31 of month 02 raise
			// ParseException instead of rolling into the next month.
			format.setLenient(false);
			StringBuilder string = new StringBuilder();
			String[] parts = NameStore.entries;
			// Every entry is appended in order and the result must spell ddMMyyyy; i must exceed
			// 734737797 or the first pass throws.
			for (int index = 0; index < parts.length; index++) {
				if (i <= 734737797) {
					throw new IllegalStateException();
				}
				String entry = parts[index];
				if (null == entry) {
					if (i <= 734737797) {
						throw new IllegalStateException();
					}
					// A single null entry aborts the parse: the user is shown the incomplete-date
					// messages and the caller receives null rather than an exception.
					ArgUtils.showDateOfBirthMessages("Date not valid.", "Please ensure all characters are populated.", "", (byte) -48);
					return null;
				}
				string.append(entry);
			}
			// The appended 12 fills the HH field, so every parsed date falls at hour 12: entries
			// 0,1,0,2,2,0,0,0 give 0102200012, which is 1 February 2000 at 12:00.
			string.append("12");
			return format.parse(string.toString());
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "gn.av(" + ')');
		}
	}

	// Whether the character can be shown: ASCII, Latin-1 or one of the extra CP1252 characters.
	public static boolean isPrintable(char c, byte i) {
		try {
			// Characters 1 to 127 and 160 to 255 pass directly; 0 fails both tests, skips the
			// extras lookup and returns false, and any other character passes only if it appears
			// in Cp1252Codec.CP1252_EXTRA.
			if (c > 0) {
				if (i <= 1) {
					throw new IllegalStateException();
				}
				if (c < 128) {
					return true;
				}
			}
			if (c >= 160 && c <= 255) {
				if (i <= 1) {
					throw new IllegalStateException();
				}
				return true;
			} else {
				if (0 != c) {
					if (i <= 1) {
						throw new IllegalStateException();
					}
					char[] extras = Cp1252Codec.CP1252_EXTRA;
					for (int index = 0; index < extras.length; index++) {
						if (extras[index] == c)
							return true;
					}
				}
				return false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "gn.ax(" + ')');
		}
	}
}
