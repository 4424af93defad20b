/*
 * Decodes a record holding a name, a number and a rank byte, and on apply builds a new ClanMember
 * from them and adds it to the ClanChat. readHeader and readBody parse the same layout into text,
 * weight and kind, which the apply variants then read, so parsing must come first. The class also
 * holds unrelated static helpers: a Windows-1252 string writer for Buffer, a script opcode handler
 * that pushes onto Interpreter.intStack, and a builder for the 2000-entry DensityRenderer.PALETTE.
 */
package unnamed;

public class TextEntry extends ScriptCommandBase {
	static final int TEXT_MARKER = 117;
	static final int MAX_LEVEL = 19;
	final ConfigGroup owner;
	String text = null;
	int weight;
	byte kind;

	TextEntry(ConfigGroup group) {
		super();
		owner = group;
	}

	public static int writeCp1252String(Buffer reader, String text, byte initFlag) {
		try {
			// startPos is taken before the length prefix is written, so the returned count
			// includes the prefix bytes as well as the encoded text.
			int startPos = 1342780201 * reader.position;
			int textLength = text.length();
			byte[] encodedBytes = new byte[textLength];

			for (int index = 0; index < textLength; index++) {
				if (initFlag <= 1) {
					throw new IllegalStateException();
				}

				char currentChar = text.charAt(index);
				// Characters 1–127 and 160–255 have the same values in Windows-1252 and are copied
				// as they are; char 0, chars 128–159 and anything above 255 go to the mapping
				// below.
				if ((currentChar <= 0 || currentChar >= 128) && (currentChar < 160 || currentChar > 255)) {
					// Unicode characters that Windows-1252 places at 0x80–0x9F get their byte
					// here; for example '€' (8364) becomes -128, which is 0x80 as an unsigned
					// byte.
					if (currentChar == 8364) {
						if (initFlag <= 1) {
							throw new IllegalStateException();
						}

						encodedBytes[index] = -128;
					} else if (currentChar == 8218) {
						if (initFlag <= 1) {
							throw new IllegalStateException();
						}

						encodedBytes[index] = -126;
					} else if ('\u0192' == currentChar) {
						if (initFlag <= 1) {
							throw new IllegalStateException();
						}

						encodedBytes[index] = -125;
					} else if (currentChar == 8222) {
						if (initFlag <= 1) {
							throw new IllegalStateException();
						}

						encodedBytes[index] = -124;
					} else if ('\u2026' == currentChar) {
						encodedBytes[index] = -123;
					} else if (currentChar == 8224) {
						if (initFlag <= 1) {
							throw new IllegalStateException();
						}

						encodedBytes[index] = -122;
					} else if ('\u2021' == currentChar) {
						if (initFlag <= 1) {
							throw new IllegalStateException();
						}

						encodedBytes[index] = -121;
					} else if ('\u02c6' == currentChar) {
						if (initFlag <= 1) {
							throw new IllegalStateException();
						}

						encodedBytes[index] = -120;
					} else if (currentChar == 8240) {
						if (initFlag <= 1) {
							throw new IllegalStateException();
						}

						encodedBytes[index] = -119;
					} else if ('\u0160' == currentChar) {
						if (initFlag <= 1) {
							throw new IllegalStateException();
						}

						encodedBytes[index] = -118;
					} else if (currentChar == 8249) {
						if (initFlag <= 1) {
							throw new IllegalStateException();
						}

						encodedBytes[index] = -117;
					} else if (currentChar == 338) {
						if (initFlag <= 1) {
							throw new IllegalStateException();
						}

						encodedBytes[index] = -116;
					} else if (currentChar == 381) {
						if (initFlag <= 1) {
							throw new IllegalStateException();
						}

						encodedBytes[index] = -114;
					} else if (currentChar == 8216) {
						encodedBytes[index] = -111;
					} else if (currentChar == 8217) {
						if (initFlag <= 1) {
							throw new IllegalStateException();
						}

						encodedBytes[index] = -110;
					} else if ('\u201c' == currentChar) {
						if (initFlag <= 1) {
							throw new IllegalStateException();
						}

						encodedBytes[index] = -109;
					} else if (currentChar == 8221) {
						if (initFlag <= 1) {
							throw new IllegalStateException();
						}

						encodedBytes[index] = -108;
					} else if (currentChar == 8226) {
						encodedBytes[index] = -107;
					} else if ('\u2013' == currentChar) {
						if (initFlag <= 1) {
							throw new IllegalStateException();
						}

						encodedBytes[index] = -106;
					} else if (currentChar == 8212) {
						encodedBytes[index] = -105;
					} else if ('\u02dc' == currentChar) {
						if (initFlag <= 1) {
							throw new IllegalStateException();
						}

						encodedBytes[index] = -104;
					} else if (currentChar == 8482) {
						if (initFlag <= 1) {
							throw new IllegalStateException();
						}

						encodedBytes[index] = -103;
					} else if (currentChar == 353) {
						if (initFlag <= 1) {
							throw new IllegalStateException();
						}

						encodedBytes[index] = -102;
					} else if ('\u203a' == currentChar) {
						encodedBytes[index] = -101;
					} else if (currentChar == 339) {
						encodedBytes[index] = -100;
					} else if (currentChar == 382) {
						if (initFlag <= 1) {
							throw new IllegalStateException();
						}

						encodedBytes[index] = -98;
					} else if ('\u0178' == currentChar) {
						if (initFlag <= 1) {
							throw new IllegalStateException();
						}

						encodedBytes[index] = -97;
					} else {
						// Any character with no Windows-1252 byte, including char 0, is written as
						// '?' (63).
						encodedBytes[index] = 63;
					}
				} else {
					// For chars 160–255 the cast yields a negative byte: 'é' (233) is stored as
					// -23, the same bits as 0xE9.
					encodedBytes[index] = (byte) currentChar;
				}
			}

			// The prefix holds the character count, one byte per char, written before the codec
			// encodes those bytes into the buffer.
			reader.writeSmart(encodedBytes.length, 1737661832);
			// The position advances by what the codec reports writing, which need not equal
			// encodedBytes.length.
			reader.position += ClientUtils.codec.encode(encodedBytes, 0, encodedBytes.length, reader.buffer, 1342780201 * reader.position, (byte) 4) * -962389735;
			return 1342780201 * reader.position - startPos;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapError(runtimeException, "gs.ac(" + ')');
		}
	}

	@Override
	void applyTo(ClanChat clan, byte initFlag) {
		try {
			ClanMember member = new ClanMember();
			// Each call builds a fresh ClanMember from the parsed fields and hands it to
			// addMember.
			member.nameHolder = new SortKey(text);
			member.world = weight * 501365459;
			member.rank = kind;
			clan.addMember(member, 334458303);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapError(runtimeException, "gs.ax(" + ')');
		}
	}

	@Override
	void readHeader(Buffer reader) {
		// A marker byte of 255 means no long follows; otherwise the position is adjusted and a
		// long is read and discarded before the string.
		if (reader.readUnsignedByte(1774180428) != 255) {
			reader.position -= -962389735;
			Buffer.readLong(reader, -1225340805);
		}

		// text may be null, and the apply methods pass it straight to SortKey.
		text = reader.readNullableStringChecked((byte) -51);
		weight = reader.readUnsignedShortReversed(-986513430) * 1400408458;
		kind = reader.readSignedByte(-1015530770);
		// The trailing long is read only to move past it; its value is not stored.
		Buffer.readLong(reader, 1311516133);
	}

	@Override
	void applyDefault(ClanChat clan) {
		ClanMember member = new ClanMember();
		member.nameHolder = new SortKey(text);
		member.world = weight * 1386192466;
		member.rank = kind;
		clan.addMember(member, 1206250671);
	}

	@Override
	void applyFast(ClanChat clan) {
		ClanMember member = new ClanMember();
		member.nameHolder = new SortKey(text);
		member.world = weight * 501365459;
		member.rank = kind;
		clan.addMember(member, 1896162896);
	}

	@Override
	void applyLinked(ClanChat clan) {
		ClanMember member = new ClanMember();
		member.nameHolder = new SortKey(text);
		member.world = weight * -847886138;
		member.rank = kind;
		clan.addMember(member, 1675775877);
	}

	static final int WIDTH_HINT = 13;
	static final int HEIGHT_HINT = 13;
	static final int SHIFT_HINT = 3;
	static final int LIMIT_HINT = 34;

	@Override
	void applyAlt(ClanChat clan) {
		ClanMember member = new ClanMember();
		member.nameHolder = new SortKey(text);
		member.world = weight * 149372099;
		member.rank = kind;
		clan.addMember(member, 695717993);
	}

	static final int GROUP_HINT = 11;

	// Opcode 7108 pushes 1 or 0 onto the int stack
	public static int handleOpcode(int clanType, OpcodeContext context, boolean initBool, byte initFlag) {
		try {
			// Returns 1 when opcode 7108 is handled, and 2 for any other opcode without touching
			// the stack.
			if (7108 == clanType) {
				if (initFlag >= 1) {
					throw new IllegalStateException();
				} else {
					int[] stack = Interpreter.intStack;
					// The stack counter is advanced first, and the value is written one below the
					// new count, which is the new top of the stack.
					int slot = (ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1;
					int resultFlag;
					if (RotatedShape.isFeatureEnabled((short) 13417)) {
						if (initFlag >= 1) {
							throw new IllegalStateException();
						}

						resultFlag = 1;
					} else {
						resultFlag = 0;
					}
					stack[slot] = resultFlag;
					return 1;
				}
			} else {
				return 2;
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapError(runtimeException, "gs.cg(" + ')');
		}
	}

	static void buildPalette(int initFlag) {
		try {
			// Builds 2000 colours in two phases: first 16 entries with a falling hue and rising
			// lightness, then blocks of a single colour whose size doubles each time.
			DensityRenderer.PALETTE = new int[2000];
			int colorIndex = 0;
			float brightness = 0.075F;
			float saturation = 0.9999F;
			int hue;

			// Each step lowers the hue by 12 degrees and raises lightness by 0.425/16 from 0.075:
			// entry 0 is hue 240 at lightness 0.075, and entry 15 is hue 60 at about 0.473.
			for (hue = 240; colorIndex < 16; hue -= 12) {
				if (initFlag >= -1090147160) {
					return;
				}

				float normalizedHue = (float) hue / 360.0F;
				float normalizedIndex = (float) colorIndex / 16.0F;
				float lightness = normalizedIndex * 0.425F + brightness;
				int rgbValue = OrderComparator.hslToRgb(normalizedHue, saturation, lightness);
				DensityRenderer.PALETTE[colorIndex++] = rgbValue;
			}

			hue = 48;
			// huedelta is 8 degrees, so successive blocks use hue 48, 40, 32, 24, 16, 8 and 0.
			int huedelta = hue / 6;

			while (colorIndex < DensityRenderer.PALETTE.length) {
				if (initFlag >= -1090147160) {
					throw new IllegalStateException();
				}

				// Each block ends at twice its start: 16–31, 32–63, 64–127 and so on up to
				// 1024–1999, where the length bound cuts off the last block.
				int blockEnd = colorIndex * 2;
				// Every block colour uses lightness 0.5 and near-full saturation; only the hue
				// changes between blocks.
				brightness = 0.5F;
				saturation = 0.9999F;
				float huePercent = (float) hue / 360.0F;
				int mainColor = OrderComparator.hslToRgb(huePercent, saturation, brightness);

				for (int i = colorIndex; i < blockEnd && i < DensityRenderer.PALETTE.length; ++i) {
					if (initFlag >= -1090147160) {
						throw new IllegalStateException();
					}

					DensityRenderer.PALETTE[i] = mainColor;
				}

				colorIndex = blockEnd;
				hue -= huedelta;
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapError(runtimeException, "gs.ac(" + ')');
		}
	}

	@Override
	void readBody(Buffer reader, int initFlag) {
		try {
			// Same layout as readHeader: an optional long after a non-255 marker, a nullable
			// string, an unsigned short, a signed byte, then a discarded long.
			if (reader.readUnsignedByte(1442536095) != 255) {
				reader.position -= -962389735;
				Buffer.readLong(reader, 157466178);
			}
			text = reader.readNullableStringChecked((byte) -85);
			weight = reader.readUnsignedShortReversed(-986513430) * 927977417;
			kind = reader.readSignedByte(-1015530770);
			Buffer.readLong(reader, 1640715530);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapError(runtimeException, "gs.ac(" + ')');
		}
	}
}
