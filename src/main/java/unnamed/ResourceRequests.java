/*
 * Builds outgoing chat messages from typed text. Each createPublicChat method opens a packet,
 * writes a zero byte, records the position after it and writes the chat type. It then strips one
 * leading style prefix and one leading effect prefix from the text, mapping each to a small code.
 * Next it writes style, effect, any pattern digits, the remaining text and, for the targeted mode,
 * one extra byte. Finally it gives writeByteAt the number of bytes written after the zero. The
 * three methods differ only in the constant arguments passed to the writers and to getId.
 */
package unnamed;

public class ResourceRequests {

    static final int FLAG_BYTE = 4;

    static final int FLAG_SHORT = 8;

    /**
     * Base for pattern styles: a pattern of n digits yields style 12 + n, so 13 to 20 for 1 to 8
     * digits.
     */
    public static final int FLAG_INT = 12;

    public static final int FLAG_LONG = 20;

    public static final int FLAG_STRING = 13;

    public static final int[] PALETTE = new int[] {16777215, 14942979, 16747520, 16772352, 32806, 2375822, 7547266, 16720268, 11884176, 5261772, 10724259, 13970688, 15693351, 16577588, 494960, 2208255, 10178454, 16756679, 13722276, 8105443, 16751190, 2543274, 7591918, 10246609, 10021057, 11894492, 2894892, 9699842, 6371605, 13680896, 4882723, 14504, 8388736, 14025328, 10682978, 4004472};

    /**
     * Always throws, so the class cannot be instantiated and is used only through its static
     * members.
     */
    ResourceRequests() throws Throwable {
        throw new Error();
    }

    /**
     * text may start with one style prefix followed by one effect prefix. Matching uses a
     * lower-cased copy, while the stripped text keeps the caller's case.
     */
    public static Message createPublicChatA(int type, String text, WidgetTables widgetTables, int extra) {
        Message message = Rotation.createPacket(CurveKind.kind94, client.packetWriter.cipher, -1779200100);
        message.buffer.writeByte(0, 704384597);
        // Taken after the zero byte, so the count computed at the end covers the type byte onward
        // but not the zero itself.
        int lengthStart = message.buffer.position * 1342780201;
        message.buffer.writeByte(type, 1842662309);
        String lower = text.toLowerCase();
        int style = 0;
        byte[] patternCodes = null;
        // Prefixes are tried in order and the first match wins, so only one style applies. If a
        // later prefix starts with an earlier one, the earlier one always wins. With no match,
        // style stays 0 and text is unchanged.
        if (lower.startsWith(StringTable.stylePrefix0)) {
            style = 0;
            // Cuts the original text by the prefix's length, which assumes lower-casing kept the
            // text the same length.
            text = text.substring(StringTable.stylePrefix0.length());
        } else if (lower.startsWith(StringTable.stylePrefix1)) {
            style = 1;
            text = text.substring(StringTable.stylePrefix1.length());
        } else if (lower.startsWith(StringTable.stylePrefix2)) {
            style = 2;
            text = text.substring(StringTable.stylePrefix2.length());
        } else if (lower.startsWith(StringTable.stylePrefix3)) {
            style = 3;
            text = text.substring(StringTable.stylePrefix3.length());
        } else if (lower.startsWith(StringTable.stylePrefix4)) {
            style = 4;
            text = text.substring(StringTable.stylePrefix4.length());
        } else if (lower.startsWith(StringTable.stylePrefix5)) {
            style = 5;
            text = text.substring(StringTable.stylePrefix5.length());
        } else if (lower.startsWith(StringTable.stylePrefix6)) {
            style = 6;
            text = text.substring(StringTable.stylePrefix6.length());
        } else if (lower.startsWith(StringTable.stylePrefix7)) {
            style = 7;
            text = text.substring(StringTable.stylePrefix7.length());
        } else if (lower.startsWith(StringTable.stylePrefix8)) {
            style = 8;
            text = text.substring(StringTable.stylePrefix8.length());
        } else if (lower.startsWith(StringTable.stylePrefix9)) {
            style = 9;
            text = text.substring(StringTable.stylePrefix9.length());
        } else if (lower.startsWith(StringTable.stylePrefix10)) {
            style = 10;
            text = text.substring(StringTable.stylePrefix10.length());
        } else if (lower.startsWith(StringTable.stylePrefix11)) {
            style = 11;
            text = text.substring(StringTable.stylePrefix11.length());
        } else if (lower.startsWith(StringTable.stylePrefix12)) {
            style = 12;
            text = text.substring(StringTable.stylePrefix12.length());
        } else if (lower.startsWith(StringTable.patternStylePrefix)) {
            // 48 is '0' and 87 is 'a' minus 10, so '0' to '9' map to 0 to 9 and 'a' to 'z' map to
            // 10 to 35.
            int digitBase = 48;
            int letterBase = 87;
            int prefixLength = StringTable.patternStylePrefix.length();
            int count = 0;
            byte[] digits = new byte[8];

            // reads up to 8 base-36 digits until the ':' that ends the prefix
            while (true) {
                // Running past the end of the text without finding a ':' abandons the pattern.
                if (count + prefixLength < lower.length()) {
                    char ch = lower.charAt(count + prefixLength);
                    if (ch == ':') {
                        // A ':' right after the prefix means zero digits, which also abandons the
                        // pattern.
                        if (count == 0) {
                            patternCodes = null;
                        } else {
                            byte[] trimmed = new byte[count];
                            System.arraycopy(digits, 0, trimmed, 0, count);
                            patternCodes = trimmed;
                        }
                        break;
                    }

                    // This test comes after the ':' test, so exactly 8 digits followed by ':' are
                    // accepted. A ninth character that is not ':' rejects the pattern.
                    if (count == digits.length) {
                        patternCodes = null;
                        break;
                    }

                    char digit;
                    if (ch >= '0' && ch <= '9') {
                        digit = (char) (ch - digitBase);
                    } else {
                        // Any other character, such as a space or punctuation, rejects the
                        // pattern. Uppercase letters pass because the scan reads the lower-cased
                        // copy.
                        if (ch < 'a' || ch > 'z') {
                            patternCodes = null;
                            break;
                        }

                        digit = (char) (ch - letterBase);
                    }

                    digits[count++] = (byte) digit;
                    continue;
                }

                patternCodes = null;
                break;
            }

            // Example: the prefix followed by '1a:hi' gives codes {1, 10} and style 12 + 2 = 14.
            // Dropping the prefix, two digits and ':' leaves the text 'hi'. If the pattern is
            // rejected, style stays 0 and the prefix remains part of the text.
            if (null != patternCodes) {
                style = FLAG_INT + patternCodes.length;
                text = text.substring(StringTable.patternStylePrefix.length() + patternCodes.length + 1);
            }
        }

        // Recomputed because text may have just been shortened. The effect prefix is matched only
        // after the style prefix, so the two must appear in that order.
        lower = text.toLowerCase();
        int effect = 0;
        // First match wins among the five effect prefixes. No match leaves effect at 0.
        if (lower.startsWith(StringTable.effectPrefix1)) {
            effect = 1;
            text = text.substring(StringTable.effectPrefix1.length());
        } else if (lower.startsWith(StringTable.effectPrefix2)) {
            effect = 2;
            text = text.substring(StringTable.effectPrefix2.length());
        } else if (lower.startsWith(StringTable.effectPrefix3)) {
            effect = 3;
            text = text.substring(StringTable.effectPrefix3.length());
        } else if (lower.startsWith(StringTable.effectPrefix4)) {
            effect = 4;
            text = text.substring(StringTable.effectPrefix4.length());
        } else if (lower.startsWith(StringTable.effectPrefix5)) {
            effect = 5;
            text = text.substring(StringTable.effectPrefix5.length());
        }

        // Byte order after the type: style, effect, one byte per pattern code, then the text.
        message.buffer.writeByte(style, 1305831552);
        message.buffer.writeByte(effect, 1710119462);
        if (patternCodes != null) {
            for (int index = 0; index < patternCodes.length; ++index) {
                byte code = patternCodes[index];
                message.buffer.writeByte(code, 1397445380);
            }
        }

        TextEntry.writeCp1252String(message.buffer, text, (byte) 103);
        // The extra byte is appended only when type equals the targeted mode's id. For any other
        // type, extra is ignored.
        if (type == ChatMode.targetedMode.getId(-1974654410)) {
            message.buffer.writeByte(extra, 644675328);
        }

        // Hands writeByteAt the number of bytes written since lengthStart. Because lengthStart was
        // taken just after the zero byte, that byte is the one left out of the count.
        message.buffer.writeByteAt(message.buffer.position * 1342780201 - lengthStart, -274341085);
        return message;
    }

    /**
     * Same parsing and layout as createPublicChatA.
     */
    public static Message createPublicChatB(int type, String text, WidgetTables widgetTables, int extra) {
        Message message = Rotation.createPacket(CurveKind.kind94, client.packetWriter.cipher, -1779200100);
        message.buffer.writeByte(0, 580450808);
        // Origin for the final count: measured after the leading zero byte and before the type
        // byte.
        int lengthStart = message.buffer.position * 1342780201;
        message.buffer.writeByte(type, 1579369842);
        String lower = text.toLowerCase();
        int style = 0;
        byte[] patternCodes = null;
        // The thirteen fixed prefixes are checked before the pattern prefix. If the pattern prefix
        // begins with any fixed prefix, that fixed style is chosen instead.
        if (lower.startsWith(StringTable.stylePrefix0)) {
            style = 0;
            text = text.substring(StringTable.stylePrefix0.length());
        } else if (lower.startsWith(StringTable.stylePrefix1)) {
            style = 1;
            text = text.substring(StringTable.stylePrefix1.length());
        } else if (lower.startsWith(StringTable.stylePrefix2)) {
            style = 2;
            text = text.substring(StringTable.stylePrefix2.length());
        } else if (lower.startsWith(StringTable.stylePrefix3)) {
            style = 3;
            text = text.substring(StringTable.stylePrefix3.length());
        } else if (lower.startsWith(StringTable.stylePrefix4)) {
            style = 4;
            text = text.substring(StringTable.stylePrefix4.length());
        } else if (lower.startsWith(StringTable.stylePrefix5)) {
            style = 5;
            text = text.substring(StringTable.stylePrefix5.length());
        } else if (lower.startsWith(StringTable.stylePrefix6)) {
            style = 6;
            text = text.substring(StringTable.stylePrefix6.length());
        } else if (lower.startsWith(StringTable.stylePrefix7)) {
            style = 7;
            text = text.substring(StringTable.stylePrefix7.length());
        } else if (lower.startsWith(StringTable.stylePrefix8)) {
            style = 8;
            text = text.substring(StringTable.stylePrefix8.length());
        } else if (lower.startsWith(StringTable.stylePrefix9)) {
            style = 9;
            text = text.substring(StringTable.stylePrefix9.length());
        } else if (lower.startsWith(StringTable.stylePrefix10)) {
            style = 10;
            text = text.substring(StringTable.stylePrefix10.length());
        } else if (lower.startsWith(StringTable.stylePrefix11)) {
            style = 11;
            text = text.substring(StringTable.stylePrefix11.length());
        } else if (lower.startsWith(StringTable.stylePrefix12)) {
            style = 12;
            text = text.substring(StringTable.stylePrefix12.length());
        } else if (lower.startsWith(StringTable.patternStylePrefix)) {
            int digitBase = 48;
            int letterBase = 87;
            int prefixLength = StringTable.patternStylePrefix.length();
            int count = 0;
            // Holds the parsed values before trimming. Its length of 8 is the digit limit tested
            // below.
            byte[] digits = new byte[8];

            // reads up to 8 base-36 digits until the ':' that ends the prefix
            while (true) {
                // Indexes count from just past the prefix, so the prefix itself is never scanned
                // as digits.
                if (count + prefixLength < lower.length()) {
                    char ch = lower.charAt(count + prefixLength);
                    if (ch == ':') {
                        if (count == 0) {
                            patternCodes = null;
                        } else {
                            // Trimmed copy, so patternCodes.length equals the digit count used for
                            // style and for the substring below.
                            byte[] trimmed = new byte[count];
                            System.arraycopy(digits, 0, trimmed, 0, count);
                            patternCodes = trimmed;
                        }
                        break;
                    }

                    if (count == digits.length) {
                        patternCodes = null;
                        break;
                    }

                    char digit;
                    if (ch >= '0' && ch <= '9') {
                        digit = (char) (ch - digitBase);
                    } else {
                        if (ch < 'a' || ch > 'z') {
                            patternCodes = null;
                            break;
                        }

                        digit = (char) (ch - letterBase);
                    }

                    digits[count++] = (byte) digit;
                    continue;
                }

                patternCodes = null;
                break;
            }

            if (null != patternCodes) {
                style = FLAG_INT + patternCodes.length;
                // Skips the prefix length, plus the digit count, plus one for the ':'. A 3-digit
                // pattern removes the prefix length + 4 characters.
                text = text.substring(StringTable.patternStylePrefix.length() + patternCodes.length + 1);
            }
        }

        lower = text.toLowerCase();
        int effect = 0;
        if (lower.startsWith(StringTable.effectPrefix1)) {
            effect = 1;
            text = text.substring(StringTable.effectPrefix1.length());
        } else if (lower.startsWith(StringTable.effectPrefix2)) {
            effect = 2;
            text = text.substring(StringTable.effectPrefix2.length());
        } else if (lower.startsWith(StringTable.effectPrefix3)) {
            effect = 3;
            text = text.substring(StringTable.effectPrefix3.length());
        } else if (lower.startsWith(StringTable.effectPrefix4)) {
            effect = 4;
            text = text.substring(StringTable.effectPrefix4.length());
        } else if (lower.startsWith(StringTable.effectPrefix5)) {
            effect = 5;
            text = text.substring(StringTable.effectPrefix5.length());
        }

        // style ranges from 0 to 20 and effect from 0 to 5, each written as one byte.
        message.buffer.writeByte(style, 1290070462);
        message.buffer.writeByte(effect, 1881895918);
        if (patternCodes != null) {
            for (int index = 0; index < patternCodes.length; ++index) {
                byte code = patternCodes[index];
                message.buffer.writeByte(code, 889016251);
            }
        }

        TextEntry.writeCp1252String(message.buffer, text, (byte) 56);
        // Compares against the targeted mode's id, read at call time.
        if (type == ChatMode.targetedMode.getId(-1538206272)) {
            message.buffer.writeByte(extra, 838627520);
        }

        // The count covers everything from the type byte to the end, including any extra byte
        // appended just above.
        message.buffer.writeByteAt(message.buffer.position * 1342780201 - lengthStart, -274341085);
        return message;
    }

    /**
     * Same parsing and layout as createPublicChatA.
     */
    public static Message createPublicChatC(int type, String text, WidgetTables widgetTables, int extra) {
        Message message = Rotation.createPacket(CurveKind.kind94, client.packetWriter.cipher, -1779200100);
        // Zero byte written before the counted section begins.
        message.buffer.writeByte(0, 1217985815);
        int lengthStart = message.buffer.position * 1342780201;
        message.buffer.writeByte(type, 1711765436);
        String lower = text.toLowerCase();
        int style = 0;
        byte[] patternCodes = null;
        // Only the start of the text is examined. A prefix that appears later in the message stays
        // in the text.
        if (lower.startsWith(StringTable.stylePrefix0)) {
            style = 0;
            text = text.substring(StringTable.stylePrefix0.length());
        } else if (lower.startsWith(StringTable.stylePrefix1)) {
            style = 1;
            text = text.substring(StringTable.stylePrefix1.length());
        } else if (lower.startsWith(StringTable.stylePrefix2)) {
            style = 2;
            text = text.substring(StringTable.stylePrefix2.length());
        } else if (lower.startsWith(StringTable.stylePrefix3)) {
            style = 3;
            text = text.substring(StringTable.stylePrefix3.length());
        } else if (lower.startsWith(StringTable.stylePrefix4)) {
            style = 4;
            text = text.substring(StringTable.stylePrefix4.length());
        } else if (lower.startsWith(StringTable.stylePrefix5)) {
            style = 5;
            text = text.substring(StringTable.stylePrefix5.length());
        } else if (lower.startsWith(StringTable.stylePrefix6)) {
            style = 6;
            text = text.substring(StringTable.stylePrefix6.length());
        } else if (lower.startsWith(StringTable.stylePrefix7)) {
            style = 7;
            text = text.substring(StringTable.stylePrefix7.length());
        } else if (lower.startsWith(StringTable.stylePrefix8)) {
            style = 8;
            text = text.substring(StringTable.stylePrefix8.length());
        } else if (lower.startsWith(StringTable.stylePrefix9)) {
            style = 9;
            text = text.substring(StringTable.stylePrefix9.length());
        } else if (lower.startsWith(StringTable.stylePrefix10)) {
            style = 10;
            text = text.substring(StringTable.stylePrefix10.length());
        } else if (lower.startsWith(StringTable.stylePrefix11)) {
            style = 11;
            text = text.substring(StringTable.stylePrefix11.length());
        } else if (lower.startsWith(StringTable.stylePrefix12)) {
            style = 12;
            text = text.substring(StringTable.stylePrefix12.length());
        } else if (lower.startsWith(StringTable.patternStylePrefix)) {
            int digitBase = 48;
            int letterBase = 87;
            int prefixLength = StringTable.patternStylePrefix.length();
            int count = 0;
            byte[] digits = new byte[8];

            // reads up to 8 base-36 digits until the ':' that ends the prefix
            while (true) {
                // The loop ends on a ':' after at least one digit, which succeeds. It fails,
                // leaving patternCodes null, at the end of the text, on a ninth digit or on a
                // non-alphanumeric character.
                if (count + prefixLength < lower.length()) {
                    char ch = lower.charAt(count + prefixLength);
                    if (ch == ':') {
                        if (count == 0) {
                            patternCodes = null;
                        } else {
                            byte[] trimmed = new byte[count];
                            System.arraycopy(digits, 0, trimmed, 0, count);
                            patternCodes = trimmed;
                        }
                        break;
                    }

                    if (count == digits.length) {
                        patternCodes = null;
                        break;
                    }

                    char digit;
                    if (ch >= '0' && ch <= '9') {
                        digit = (char) (ch - digitBase);
                    } else {
                        if (ch < 'a' || ch > 'z') {
                            patternCodes = null;
                            break;
                        }

                        // Example: 'z' gives 122 - 87 = 35, the largest code, and '5' gives 53 -
                        // 48 = 5.
                        digit = (char) (ch - letterBase);
                    }

                    digits[count++] = (byte) digit;
                    continue;
                }

                patternCodes = null;
                break;
            }

            if (null != patternCodes) {
                // If parsing fails, style remains 0, since no fixed prefix matched for this branch
                // to be reached.
                style = FLAG_INT + patternCodes.length;
                text = text.substring(StringTable.patternStylePrefix.length() + patternCodes.length + 1);
            }
        }

        // Effects are tested on the text left after the style is removed. An effect prefix placed
        // before the style prefix is not recognised and stays in the text.
        lower = text.toLowerCase();
        int effect = 0;
        if (lower.startsWith(StringTable.effectPrefix1)) {
            effect = 1;
            text = text.substring(StringTable.effectPrefix1.length());
        } else if (lower.startsWith(StringTable.effectPrefix2)) {
            effect = 2;
            text = text.substring(StringTable.effectPrefix2.length());
        } else if (lower.startsWith(StringTable.effectPrefix3)) {
            effect = 3;
            text = text.substring(StringTable.effectPrefix3.length());
        } else if (lower.startsWith(StringTable.effectPrefix4)) {
            effect = 4;
            text = text.substring(StringTable.effectPrefix4.length());
        } else if (lower.startsWith(StringTable.effectPrefix5)) {
            effect = 5;
            text = text.substring(StringTable.effectPrefix5.length());
        }

        message.buffer.writeByte(style, 937812688);
        message.buffer.writeByte(effect, 1634966121);
        if (patternCodes != null) {
            // Codes are written in the order typed, one byte each, with values from 0 to 35. Their
            // count equals style - 12.
            for (int index = 0; index < patternCodes.length; ++index) {
                byte code = patternCodes[index];
                message.buffer.writeByte(code, 2061385664);
            }
        }

        // The text goes after all the header bytes and is encoded by writeCp1252String.
        TextEntry.writeCp1252String(message.buffer, text, (byte) 44);
        if (type == ChatMode.targetedMode.getId(226148696)) {
            message.buffer.writeByte(extra, 711287244);
        }

        // Example: a type byte, k pattern codes and a text encoding of n bytes give 3 + k + n
        // here, plus one when the extra byte was written.
        message.buffer.writeByteAt(message.buffer.position * 1342780201 - lengthStart, -274341085);
        return message;
    }
}
