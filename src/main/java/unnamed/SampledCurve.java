/*
 * Holds a curve as a chain of CurveKey keyframes read from a Buffer, and finds which keyframe span
 * contains a time by binary search with a cached cursor. It can also bake the curve into a float
 * table with one value per integer time. readEntries and its siblings fill entries and link each
 * key to the next, and locateIndex and its copies search them. buildSamples and its copies
 * evaluate CurveKind.evaluateCurve from firstKey to maxKey, store end values and set entries to
 * null; sampleAt, valueAt and their copies then read only the baked values. The class also holds a
 * shared-target setter and a locale-aware string comparison that use no curve state.
 */
package unnamed;

public class SampledCurve {
	float highValue;

	boolean looping;

	boolean repeating;

	/**
	 * Starts true and is set to true again whenever a search moves cursor to a different span.
	 */
	boolean dirty = true;

	/**
	 * Time of the first keyframe, stored multiplied by 1287465509 and read back through
	 * getFirstKey.
	 */
	int firstKey;

	/**
	 * Keyframes in stream order, each linked to the following one through next; the binary search
	 * relies on times rising with index. Set to null once samples are baked.
	 */
	CurveKey[] entries;

	/**
	 * This and leftBound are set from EaseType.findEase lookups of stream bytes while reading.
	 */
	StringArraySorterC rightBound;

	/**
	 * Time of the last keyframe, stored multiplied by 494546023 and read back through getMaxKey.
	 */
	int maxKey;

	StringArraySorterC leftBound;

	float offset;

	/**
	 * Index of the span found by the last search, kept multiplied by a constant: reads apply
	 * -791571787 and the search writes it with 1011239837. Starting at 0, the first fast-path
	 * check tries entry 0.
	 */
	int cursor = 0;

	/**
	 * Baked values: samples[i] is the curve at time firstKey + i, and the length is maxKey -
	 * firstKey + 1.
	 */
	float[] samples;

	float sampleRate;

	/**
	 * Curve value one step before firstKey, returned for every index below the baked range.
	 */
	float startValue;

	float weight;

	float bias;

	float threshold;

	float slope;

	float gain;

	boolean ready;

	float lowValue;

	/**
	 * Curve value one step after maxKey, returned for every index above the baked range.
	 */
	float endValue;

	static final int ENTRY_STRIDE = 68;

	float scale;

	/**
	 * The fitted segment of a repeating curve (RegionLoader.computeBezierCurve): its time span,
	 * whether its timing is linear, the time cubic (timeA t^3 + timeB t^2 + timeC t + timeD) and
	 * the value cubic (valueA t^3 + valueB t^2 + valueC t + valueD), t from 0 to 1.
	 */
	float startTime;

	float endTime;

	boolean linearTiming;

	float timeA;

	float timeB;

	float timeC;

	float timeD;

	float valueA;

	float valueB;

	float valueC;

	float valueD;

	SampledCurve() {

	}

	/**
	 * Returns maxKey times 81765977; maxKeyScaled and maxKeyShifted apply the same constant.
	 */
	int getMaxKey(byte dummy) {
		try {
			return 81765977 * this.maxKey;

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "fp.ao(" + ')');
		}
	}

	/**
	 * Returns firstKey times 172949475, the value every range check and table offset in this class
	 * compares against; firstKeyScaled applies the same constant.
	 */
	int getFirstKey(int dummy) {
		try {
			return this.firstKey * 172949475;

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "fp.af(" + ')');
		}
	}

	/**
	 * Returns the keyframe at locateIndex's result, or null when the key lies outside firstKey to
	 * maxKey (index -1). Once an index is found, the guard throws IllegalStateException unless
	 * dummy is below -789880054.
	 */
	CurveKey findEntry(float v, int dummy) {
		try {
			int index = this.locateIndex(v, 583785526);

			if (index >= 0) {
				if (dummy >= -789880054) {
					throw new IllegalStateException();
				}

				if (index < this.entries.length) {
					if (dummy >= -789880054) {
						throw new IllegalStateException();
					}

					return this.entries[index];
				}
			}

			return null;

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "fp.al(" + ')');
		}
	}

	/**
	 * Applies 233984345 to maxKey, a different constant from getMaxKey.
	 */
	int maxKeyUnscaled() {
		return 233984345 * this.maxKey;
	}

	/**
	 * Zero when entries is null, as it is after baking; entryTotal gives the same count.
	 */
	int countEntries() {

		if (this.entries == null) {
			return 0;
		} else {
			return this.entries.length;
		}
	}

	/**
	 * Writes the scaled x and y and fixed width and height into the single shared
	 * client.sharedDecoder and returns that instance, so a later call overwrites what an earlier
	 * caller got back.
	 */
	static StringDecoder setRouteTarget(int x, int y, byte dummy) {
		try {
			client.sharedDecoder.x = x * -766324565;
			client.sharedDecoder.y = y * -383014883;
			client.sharedDecoder.width = 884935809;
			client.sharedDecoder.height = 514241961;

			return client.sharedDecoder;

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "fp.kr(" + ')');
		}
	}

	/**
	 * For null entries it returns 0 only when dummy is above -941173411; otherwise it throws
	 * IllegalStateException, which the catch rewraps.
	 */
	int getEntryCount(int dummy) {
		try {
			if (this.entries == null) {
				if (dummy > -941173411) {
					return 0;
				} else {
					throw new IllegalStateException();
				}
			} else {
				return this.entries.length;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "fp.as(" + ')');
		}
	}

	/**
	 * Reads in a fixed order: a key count via readUnsignedShortReversed, a mode byte, the right
	 * and left ease bytes, a repeat flag byte, then count keys through CurveKey.decodeKey. A mode
	 * byte that ChannelTable.findById does not match falls back to IntEnumValue.EIGHT. A count of
	 * zero leaves an empty array, which the bake methods cannot use because they read entries[0].
	 */
	int readEntries(Buffer buf, int dummy) {
		int count = buf.readUnsignedShortReversed(-986513430);

		int modeVal = buf.readUnsignedByte(1175362899);

		IntEnumValue mode = (IntEnumValue) ChannelTable.findById(IntEnumValue.values(), modeVal, 396480677);

		if (mode == null) {
			mode = IntEnumValue.EIGHT;
		}

		this.rightBound = EaseType.findEase(buf.readUnsignedByte(2046219010), -549729589);

		this.leftBound = EaseType.findEase(buf.readUnsignedByte(907326625), -794226797);

		// Any nonzero byte sets repeating.
		this.repeating = buf.readUnsignedByte(692799590) != 0;

		this.entries = new CurveKey[count];

		CurveKey prev = null;

		for (int i = 0; i < count; ++i) {
			CurveKey entry = new CurveKey();

			CurveKey.decodeKey(entry, buf, dummy, (short) 255);

			this.entries[i] = entry;

			// The forward link lets the search fast path test the next key's time without
			// indexing.
			if (null != prev) {
				prev.next = entry;
			}

			prev = entry;
		}

		return count;
	}

	/**
	 * Same stream layout, fallback and linking as readEntries.
	 */
	int decodeEntries(Buffer buf, int dummy) {
		int count = buf.readUnsignedShortReversed(-986513430);

		int modeVal = buf.readUnsignedByte(780126541);

		IntEnumValue mode = (IntEnumValue) ChannelTable.findById(IntEnumValue.values(), modeVal, -981908960);

		if (mode == null) {
			mode = IntEnumValue.EIGHT;
		}

		this.rightBound = EaseType.findEase(buf.readUnsignedByte(1442384505), -1429629384);

		this.leftBound = EaseType.findEase(buf.readUnsignedByte(1734992474), 806234668);

		this.repeating = buf.readUnsignedByte(1427866733) != 0;

		this.entries = new CurveKey[count];

		CurveKey prevEntry = null;

		for (int i = 0; i < count; ++i) {
			CurveKey currEntry = new CurveKey();

			CurveKey.decodeKey(currEntry, buf, dummy, (short) 255);

			this.entries[i] = currEntry;

			if (null != prevEntry) {
				prevEntry.next = currEntry;
			}

			prevEntry = currEntry;
		}

		return count;
	}

	/**
	 * Orders two strings for the locale in mode, returning a negative, zero or positive result. A
	 * primary pass walks both strings, expanding ligatures, folding accents with
	 * AccentNormalizer.foldAccent and ignoring case. It returns the NameTables.weight difference
	 * of the first lowercase pair that still differs, and -1 or 1 when one string runs out first.
	 * Only a full primary tie reaches the tie-break passes. Every guard throws
	 * IllegalStateException unless dummy is 3119.
	 */
	public static int compareLocalized(CharSequence a, CharSequence b, WidgetTables mode, short dummy) {
		try {
			int lenA = a.length();

			int lenB = b.length();

			int posA = 0;

			int posB = 0;

			// Pending second letter of an expanded ligature, or 0.
			int skipA = 0;

			int skipB = 0;

			while (true) {
				// While a letter is queued, skipA is a char code, so posA - skipA stays below lenA
				// and the loop runs one more pass to emit it; with skipA at 0 this is plain
				// exhaustion of a.
				if (posA - skipA >= lenA && posB - skipB >= lenB) {
					if (dummy != 3119) {
						throw new IllegalStateException();
					}

					// First tie-break: characters that differ only in case are passed over, and
					// the first other difference decides. FRENCH mode scans from the end, so cote
					// against côté first differs at the final e and é, while other modes reach o
					// and ô first.
					int minLen = Math.min(lenA, lenB);

					for (int i = 0; i < minLen; ++i) {
						if (dummy != 3119) {
							throw new IllegalStateException();
						}

						int idxA;
						int idxB;
						if (WidgetTables.FRENCH == mode) {
							if (dummy != 3119) {
								throw new IllegalStateException();
							}

							idxA = lenA - 1 - i;
							idxB = lenB - 1 - i;
						} else {
							idxB = i;
							idxA = i;
						}

						char chA = a.charAt(idxA);
						char chB = b.charAt(idxB);
						if (chA != chB) {
							if (dummy != 3119) {
								throw new IllegalStateException();
							}

							if (Character.toUpperCase(chA) != Character.toUpperCase(chB)) {
								if (dummy != 3119) {
									throw new IllegalStateException();
								}

								chA = Character.toLowerCase(chA);
								chB = Character.toLowerCase(chB);
								if (chA != chB) {
									if (dummy != 3119) {
										throw new IllegalStateException();
									}

									int localDelta = NameTables.weight(chA, mode, 945303660)
											- NameTables.weight(chB, mode, 945303660);
									return localDelta;
								}
							}
						}
					}

					// Second tie-break: the longer string sorts after the shorter.
					int lengthDiff = lenA - lenB;
					if (0 != lengthDiff) {
						if (dummy != 3119) {
							throw new IllegalStateException();
						}

						return lengthDiff;
					}

					// Third tie-break: with equal lengths, the first exact difference decides,
					// including one of case alone; ab against AB returns weight('a') minus
					// weight('A').
					for (int i = 0; i < minLen; ++i) {
						if (dummy != 3119) {
							throw new IllegalStateException();
						}

						char chA = a.charAt(i);
						char chB = b.charAt(i);
						if (chB != chA) {
							if (dummy != 3119) {
								throw new IllegalStateException();
							}

							return NameTables.weight(chA, mode, 945303660) - NameTables.weight(chB, mode, 945303660);
						}
					}

					// Reached only when the strings match character for character.
					return 0;
				}

				// Only a is used up and has no queued letter, so a sorts first.
				if (posA - skipA >= lenA) {
					if (dummy != 3119) {
						throw new IllegalStateException();
					}

					return -1;
				}

				if (posB - skipB >= lenB) {
					if (dummy != 3119) {
						throw new IllegalStateException();
					}

					return 1;
				}

				char chA;
				// A queued ligature letter is used before reading further from the string.
				if (0 != skipA) {
					if (dummy != 3119) {
						throw new IllegalStateException();
					}

					chA = (char) skipA;
					skipA = 0;
				} else {
					chA = a.charAt(posA++);
				}

				char chB;
				if (0 != skipB) {
					if (dummy != 3119) {
						throw new IllegalStateException();
					}

					chB = (char) skipB;
					skipB = 0;
				} else {
					chB = b.charAt(posB++);
				}

				// Æ and Œ queue E (69), æ and œ queue e (101), and ß queues s (115). The ligature
				// character itself is compared in this pass and the queued letter in the next.
				if ('\u00c6' == chA) {
					if (dummy != 3119) {
						throw new IllegalStateException();
					}

					skipA = 69;
				} else if ('\u00e6' == chA) {
					if (dummy != 3119) {
						throw new IllegalStateException();
					}

					skipA = 101;
				} else if ('\u00df' == chA) {
					if (dummy != 3119) {
						throw new IllegalStateException();
					}

					skipA = 115;
				} else if ('\u0152' == chA) {
					if (dummy != 3119) {
						throw new IllegalStateException();
					}

					skipA = 69;
				} else if ('\u0153' == chA) {
					if (dummy != 3119) {
						throw new IllegalStateException();
					}

					skipA = 101;
				} else {
					skipA = 0;
				}

				if ('\u00c6' == chB) {
					if (dummy != 3119) {
						throw new IllegalStateException();
					}

					skipB = 69;
				} else if ('\u00e6' == chB) {
					if (dummy != 3119) {
						throw new IllegalStateException();
					}

					skipB = 101;
				} else if (chB == '\u00df') {
					if (dummy != 3119) {
						throw new IllegalStateException();
					}

					skipB = 115;
				} else if (chB == '\u0152') {
					if (dummy != 3119) {
						throw new IllegalStateException();
					}

					skipB = 69;
				} else if (chB == '\u0153') {
					if (dummy != 3119) {
						throw new IllegalStateException();
					}

					skipB = 101;
				} else {
					skipB = 0;
				}

				chA = AccentNormalizer.foldAccent(chA, mode, (short) 14792);
				chB = AccentNormalizer.foldAccent(chB, mode, (short) 23789);
				// Letters that are equal after accent folding, or that differ only in case, do not
				// decide the primary pass.
				if (chB != chA && Character.toUpperCase(chA) != Character.toUpperCase(chB)) {
					chA = Character.toLowerCase(chA);
					chB = Character.toLowerCase(chB);
					if (chA != chB) {
						if (dummy != 3119) {
							throw new IllegalStateException();
						}

						return NameTables.weight(chA, mode, 945303660) - NameTables.weight(chB, mode, 945303660);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "fp.ac(" + ')');
		}
	}

	/**
	 * Bakes the curve. firstKey and maxKey take the first and last keyframe times, then samples
	 * gets one CurveKind.evaluateCurve value per integer time. For example, keys at times 2 and 5
	 * give a 4-slot table for times 2, 3, 4 and 5. entries is then set to null, and startValue and
	 * endValue are evaluated one step outside the range. At least one keyframe is needed, since
	 * entries[0] is read.
	 */
	void buildSamples() {
		this.firstKey = this.entries[0].time * 1287465509;
		this.maxKey = this.entries[this.getEntryCount(-86054424) - 1].time * 494546023;
		this.samples = new float[this.getSampleSpan((byte) 7) + 1];

		// Both bounds are inclusive, which matches the +1 in the table length.
		for (int x = this.getFirstKey(870477233); x <= this.getMaxKey((byte) 31); ++x) {
			this.samples[x - this.getFirstKey(-25246251)] = CurveKind.evaluateCurve(this, x, (byte) -128);
		}

		this.entries = null;
		this.startValue = CurveKind.evaluateCurve(this, this.getFirstKey(1382535262) - 1, (byte) -77);
		this.endValue = CurveKind.evaluateCurve(this, this.getMaxKey((byte) 65) + 1, (byte) -40);
	}

	/**
	 * Lookup into the baked table: an index below firstKey gives startValue, one above maxKey
	 * gives endValue, and any other reads samples[index - firstKey]. Below the range, the value is
	 * returned only when dummy is above 1628486820; otherwise IllegalStateException is thrown.
	 */
	public static float sampleAt(SampledCurve curve, int index, int dummy) {
		if (null == curve) {
			return curve.sampleRange(index, index);
		}

		try {
			if (index < curve.getFirstKey(881422803)) {
				if (dummy > 1628486820) {
					return curve.startValue;
				} else {
					throw new IllegalStateException();
				}
			}

			if (index > curve.getMaxKey((byte) 41)) {
				return curve.endValue;
			}

			return curve.samples[index - curve.getFirstKey(755046307)];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "fp.ah(" + ')');
		}
	}

	/**
	 * The same clamped lookup without a guard: with times 2 to 5, index 3 reads samples[1] and
	 * index 9 returns endValue.
	 */
	public float valueAt(int index) {
		if (index < this.getFirstKey(1374573221)) {
			return this.startValue;
		}

		if (index > this.getMaxKey((byte) 75)) {
			return this.endValue;
		}

		return this.samples[index - this.getFirstKey(-136699188)];
	}

	/**
	 * Same lookup as valueAt.
	 */
	public float sampleSafe(int index) {
		if (index < this.getFirstKey(1263369428)) {
			return this.startValue;
		}

		if (index > this.getMaxKey((byte) 107)) {
			return this.endValue;
		}

		return this.samples[index - this.getFirstKey(-71134104)];
	}

	/**
	 * Same lookup as valueAt.
	 */
	public float sampleClamped(int index) {
		if (index < this.getFirstKey(1787825041)) {
			return this.startValue;
		}

		if (index > this.getMaxKey((byte) 89)) {
			return this.endValue;
		}

		return this.samples[index - this.getFirstKey(477604381)];
	}

	/**
	 * Same value as getFirstKey, without the exception wrapping.
	 */
	int firstKeyScaled() {
		return this.firstKey * 172949475;
	}

	/**
	 * Same value as getMaxKey, without the exception wrapping.
	 */
	int maxKeyScaled() {
		return 81765977 * this.maxKey;
	}

	/**
	 * Same value as getMaxKey.
	 */
	int maxKeyShifted() {
		return 81765977 * this.maxKey;
	}

	/**
	 * Static copy of locateIndex's search on the given curve, without guards or exception
	 * wrapping; it also moves cursor and sets dirty.
	 */
	public static int findIndexFor(SampledCurve curve, float key) {
		// Fast path: the cached cursor still brackets the key.
		if (-791571787 * curve.cursor >= 0 && -1040369201 * curve.entries[-791571787 * curve.cursor].time <= key
				&& (null == curve.entries[curve.cursor * -791571787].next
						|| -1040369201 * curve.entries[curve.cursor * -791571787].next.time > key)) {
			return -791571787 * curve.cursor;
		}

		if (key < curve.getFirstKey(-504294791)) {
			return -1;
		} else if (key > curve.getMaxKey((byte) 42)) {
			return -1;
		} else {
			int count = curve.getEntryCount(1239198590);
			int value = -791571787 * curve.cursor;
			if (count > 0) {
				int lo = 0;
				int hi = count - 1;

				do {
					int mid = hi + lo >> 1;
					if (key < -1040369201 * curve.entries[mid].time) {
						if (key > -1040369201 * curve.entries[mid - 1].time) {
							value = mid - 1;
							break;
						}

						hi = mid - 1;
					} else {
						if (!(key > curve.entries[mid].time * -1040369201)) {
							value = mid;
							break;
						}

						if (key < curve.entries[mid + 1].time * -1040369201) {
							value = mid;
							break;
						}

						lo = mid + 1;
					}
				} while (lo <= hi);
			}

			if (value != -791571787 * curve.cursor) {
				curve.cursor = value * 1011239837;
				curve.dirty = true;
			}

			return -791571787 * curve.cursor;
		}
	}

	/**
	 * Keyframe whose span holds key, or null outside firstKey to maxKey.
	 */
	CurveKey entryFor(float key) {
		int index = this.locateIndex(key, 1065579882);
		if (index >= 0 && index < this.entries.length) {
			return this.entries[index];
		} else {
			return null;
		}
	}

	/**
	 * Static form of readEntries on curve, with the same stream order and EIGHT fallback; its
	 * guards throw unless bDummy is 32.
	 */
	public static int readEntriesStatic(SampledCurve curve, Buffer buf, int dummy, byte bDummy) {
		if (null == curve) {
			curve.readEntriesFrom(buf, dummy, bDummy);
		}

		try {
			int count = buf.readUnsignedShortReversed(-986513430);
			int modeVal = buf.readUnsignedByte(1091635981);
			IntEnumValue mode = (IntEnumValue) ChannelTable.findById(IntEnumValue.values(), modeVal, -267409232);
			if (mode == null) {
				if (bDummy != 32) {
					throw new IllegalStateException();
				}

				mode = IntEnumValue.EIGHT;
			}

			curve.rightBound = EaseType.findEase(buf.readUnsignedByte(2092139503), -192117213);

			curve.leftBound = EaseType.findEase(buf.readUnsignedByte(911419065), 1480823090);

			curve.repeating = buf.readUnsignedByte(728873489) != 0;

			curve.entries = new CurveKey[count];

			CurveKey prev = null;

			for (int i = 0; i < count; ++i) {
				if (bDummy != 32) {
					throw new IllegalStateException();
				}

				CurveKey entry = new CurveKey();

				CurveKey.decodeKey(entry, buf, dummy, (short) 255);

				curve.entries[i] = entry;

				if (null != prev) {
					prev.next = entry;
				}

				prev = entry;
			}

			return count;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "fp.ac(" + ')');
		}
	}

	/**
	 * Same lookup as entryFor.
	 */
	CurveKey entryAtOrNull(float key) {
		int index = this.locateIndex(key, 751891578);
		if (index >= 0 && index < this.entries.length) {
			return this.entries[index];
		} else {
			return null;
		}
	}

	/**
	 * Static copy of buildSamples, with the same steps in the same order.
	 */
	public static void buildSamplesStatic(SampledCurve curve) {
		curve.firstKey = curve.entries[0].time * 1287465509;
		curve.maxKey = curve.entries[curve.getEntryCount(574101612) - 1].time * 494546023;
		curve.samples = new float[curve.getSampleSpan((byte) 7) + 1];

		for (int x = curve.getFirstKey(1747860576); x <= curve.getMaxKey((byte) 90); ++x) {
			curve.samples[x - curve.getFirstKey(492883358)] = CurveKind.evaluateCurve(curve, x, (byte) -88);
		}

		curve.entries = null;
		curve.startValue = CurveKind.evaluateCurve(curve, curve.getFirstKey(-216705877) - 1, (byte) -23);
		curve.endValue = CurveKind.evaluateCurve(curve, curve.getMaxKey((byte) 75) + 1, (byte) -55);
	}

	/**
	 * Instance copy of locateIndex, without guards or exception wrapping.
	 */
	int indexFor(float key) {
		// Fast path: the cached cursor still brackets the key.
		if (-791571787 * this.cursor >= 0 && -1040369201 * this.entries[-791571787 * this.cursor].time <= key
				&& (null == this.entries[this.cursor * -791571787].next
						|| -1040369201 * this.entries[this.cursor * -791571787].next.time > key)) {
			return -791571787 * this.cursor;
		}

		if (key < this.getFirstKey(1633748573)) {
			return -1;
		} else if (key > this.getMaxKey((byte) 59)) {
			return -1;
		} else {
			int count = this.getEntryCount(1894385492);
			int value = -791571787 * this.cursor;
			if (count > 0) {
				int lo = 0;
				int hi = count - 1;

				do {
					int mid = hi + lo >> 1;
					if (key < -1040369201 * this.entries[mid].time) {
						if (key > -1040369201 * this.entries[mid - 1].time) {
							value = mid - 1;
							break;
						}

						hi = mid - 1;
					} else {
						if (!(key > this.entries[mid].time * -1040369201)) {
							value = mid;
							break;
						}

						if (key < this.entries[mid + 1].time * -1040369201) {
							value = mid;
							break;
						}

						lo = mid + 1;
					}
				} while (lo <= hi);
			}

			if (value != -791571787 * this.cursor) {
				this.cursor = value * 1011239837;
				this.dirty = true;
			}

			return -791571787 * this.cursor;
		}
	}

	/**
	 * Same lookup as entryFor, despite its name.
	 */
	CurveKey entryBefore(float key) {
		int index = this.locateIndex(key, 1892807686);
		if (index >= 0 && index < this.entries.length) {
			return this.entries[index];
		} else {
			return null;
		}
	}

	/**
	 * Same lookup as entryFor, despite its name.
	 */
	CurveKey entryAfter(float key) {
		int index = this.locateIndex(key, 474537597);
		if (index >= 0 && index < this.entries.length) {
			return this.entries[index];
		} else {
			return null;
		}
	}

	/**
	 * The same baking as buildSamples, written with a while loop, with failures wrapped by
	 * ErrorWrapper.
	 */
	void rebuildSamples(byte bDummy) {
		try {
			this.firstKey = this.entries[0].time * 1287465509;
			this.maxKey = this.entries[this.getEntryCount(2094109133) - 1].time * 494546023;
			this.samples = new float[this.getSampleSpan((byte) 14) + 1];

			int x = this.getFirstKey(1436687785);

			while (x <= this.getMaxKey((byte) 73)) {
				this.samples[x - this.getFirstKey(1938449857)] = CurveKind.evaluateCurve(this, x, (byte) -121);
				++x;
			}

			this.entries = null;

			this.startValue = CurveKind.evaluateCurve(this, this.getFirstKey(499867493) - 1, (byte) -54);

			this.endValue = CurveKind.evaluateCurve(this, this.getMaxKey((byte) 34) + 1, (byte) -4);

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "fp.ax(" + ')');
		}
	}

	/**
	 * Same count as countEntries.
	 */
	int entryTotal() {
		if (this.entries == null) {
			return 0;
		} else {
			return this.entries.length;
		}
	}

	/**
	 * Returns the index i whose keyframe time is at or below key while the next keyframe's time is
	 * above it, or -1 when key lies below firstKey or above maxKey. It first retries the cached
	 * cursor, then binary-searches entries and caches the answer. For times 0, 10 and 20 and key
	 * 15: mid 1 has time 10, at or below 15, and the next time 20 is above it, so 1 is returned.
	 * Every guard throws IllegalStateException when dummy is at or below -550724893.
	 */
	int locateIndex(float key, int dummy) {
		try {
			// Fast path: the cached cursor still brackets the key.
			if (-791571787 * cursor >= 0) {
				if (dummy <= -550724893) {
					throw new IllegalStateException();
				}

				// The cached span still holds the key if it starts at or before the key and is
				// either the last span or its next key starts after the key.
				if (-1040369201 * entries[-791571787 * cursor].time <= key) {
					if (dummy <= -550724893) {
						throw new IllegalStateException();
					}

					if (null == entries[cursor * -791571787].next) {
						return -791571787 * cursor;
					}

					if (dummy <= -550724893) {
						throw new IllegalStateException();
					}

					if (-1040369201 * entries[cursor * -791571787].next.time > key) {
						return -791571787 * cursor;
					}
				}
			}

			// Outside the first-to-last range no span applies, so -1 is returned and cursor is
			// left alone.
			if (key < getFirstKey(305936458)) {
				return -1;
			} else if (dummy <= -550724893) {
				throw new IllegalStateException();
			} else if (key > getMaxKey((byte) 19)) {
				return -1;
			} else {
				int count = getEntryCount(1531647343);
				// value starts at the cached index, so a search that ends without a match leaves
				// cursor unchanged.
				int value = -791571787 * cursor;
				if (count > 0) {
					if (dummy <= -550724893) {
						throw new IllegalStateException();
					}

					int lo = 0;
					int hi = count - 1;

					do {
						int mid = hi + lo >> 1;
						// Key before mid's time: if it also lies after the time of mid-1, the span
						// is mid-1; otherwise search the lower half.
						if (key < -1040369201 * entries[mid].time) {
							if (dummy <= -550724893) {
								throw new IllegalStateException();
							}

							if (key > -1040369201 * entries[mid - 1].time) {
								if (dummy <= -550724893) {
									throw new IllegalStateException();
								}

								value = mid - 1;
								break;
							}

							hi = mid - 1;
						} else {
							// A key exactly at mid's time belongs to span mid.
							if (!(key > entries[mid].time * -1040369201)) {
								value = mid;
								break;
							}

							if (dummy <= -550724893) {
								throw new IllegalStateException();
							}

							// A key after mid's time but before the time of mid+1 lies in span
							// mid; otherwise search the upper half.
							if (key < entries[mid + 1].time * -1040369201) {
								if (dummy <= -550724893) {
									throw new IllegalStateException();
								}

								value = mid;
								break;
							}

							lo = mid + 1;
						}
					} while (lo <= hi);
				}

				// Only a real move rewrites cursor and marks dirty.
				if (value != -791571787 * cursor) {
					cursor = value * 1011239837;
					dirty = true;
				}

				return -791571787 * cursor;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "fp.ay(" + ')');
		}
	}

	/**
	 * Distance from the first to the last time, one less than the sample table length; 0 for a
	 * single keyframe.
	 */
	int getSampleSpan(byte dummy) {
		try {
			return this.getMaxKey((byte) 23) - this.getFirstKey(938623089);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "fp.ad(" + ')');
		}
	}

	/**
	 * Same reading as readEntries, but an unknown mode byte falls back to IntEnumValue.ZERO, and
	 * the guards throw unless cDummy is 32.
	 */
	int readEntriesFrom(Buffer buf, int dummy, byte cDummy) {
		try {
			int count = buf.readUnsignedShortReversed(-986513430);
			int modeVal = buf.readUnsignedByte(1091635981);
			IntEnumValue mode = (IntEnumValue) ChannelTable.findById(IntEnumValue.values(), modeVal, -267409232);
			if (mode == null) {
				if (cDummy != 32) {
					throw new IllegalStateException();
				}

				mode = IntEnumValue.ZERO;
			}

			this.rightBound = EaseType.findEase(buf.readUnsignedByte(2092139503), -192117213);
			this.leftBound = EaseType.findEase(buf.readUnsignedByte(911419065), 1480823090);
			this.repeating = buf.readUnsignedByte(728873489) != 0;
			this.entries = new CurveKey[count];
			CurveKey prev = null;

			for (int i = 0; i < count; ++i) {
				if (cDummy != 32) {
					throw new IllegalStateException();
				}

				CurveKey entry = new CurveKey();

				CurveKey.decodeKey(entry, buf, dummy, (short) 255);

				this.entries[i] = entry;
				if (null != prev) {
					prev.next = entry;
				}

				prev = entry;
			}

			return count;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "fp.ac(" + ')');
		}
	}

	/**
	 * Clamped lookup like sampleAt with start as the index. Below the range, startValue is
	 * returned only when bDummy is above 1628486820.
	 */
	public float sampleRange(int start, int bDummy) {
		try {
			if (start < this.getFirstKey(881422803)) {
				if (bDummy <= 1628486820) {
					throw new IllegalStateException();
				}

				return this.startValue;
			} else if (start > this.getMaxKey((byte) 41)) {
				return this.endValue;
			} else {
				return this.samples[start - this.getFirstKey(755046307)];
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "fp.ah(" + ')');
		}
	}
}
