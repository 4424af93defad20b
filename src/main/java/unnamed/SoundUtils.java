/*
 * Keeps up to 100 chat lines as EntryIndex nodes in an array with the newest at index 0, and
 * exposes them through the ChatLineBuffer interface. addLine and insertLine push every line down
 * one slot, reuse the node from the last slot once the buffer is full, and grow size until it
 * reaches 100; removeMessageNode closes the gap left by a removed node. The index readers return
 * null outside 0 to size minus 1. Two unrelated statics count clan members and read a sample
 * channel's volume.
 */
package unnamed;

import net.runelite.api.ChatLineBuffer;
import net.runelite.api.MessageNode;

public class SoundUtils implements ChatLineBuffer {

	static ResourceStreamer sharedQueue;

	EntryIndex[] lines = new EntryIndex[MAX_LINES];

	static final int MAX_LINES = 100;

	public static final int BUFFER_LIMIT = 2097152;

	int size;

	public static final int MESSAGE_LIMIT = 5000;

	public void setLength(int length) {
		this.size = length * -1270362865;
	}

	@Override
	public int getLength() {
		return size * 422412783;
	}

	EntryIndex addLine(int chatType, String sender, String message, String prefix) {
		// The node in the last slot is reused when the buffer is full
		EntryIndex result = this.lines[MAX_LINES - 1];
		// Shifting runs from the highest index down so no line is overwritten before it moves;
		// slot 100 would be past the array, so at full size the last line is dropped instead. With
		// size 3, slots 2, 1 and 0 move to 3, 2 and 1.
		for (int i = 422412783 * this.size; i > 0; --i) {
			if (i != MAX_LINES) {
				this.lines[i] = this.lines[i - 1];
			}
		}
		// A reused node is unlinked from both lists before being reinitialized, so it is no longer
		// reachable from where it was; prefix is passed before message here.
		if (null == result) {
			result = new EntryIndex(chatType, sender, prefix, message);
		} else {
			result.unlink();
			RegionBase.unlinkNode(result);
			result.initialize(chatType, sender, prefix, message, (short) 24839);
		}
		this.lines[0] = result;
		// Size grows only while under 100, so a full buffer stays at 100 lines.
		if (422412783 * this.size < MAX_LINES) {
			this.size -= 1270362865;
		}
		return result;
	}

	EntryIndex insertLine(int chatType, String sender, String message, String prefix, short bias) {
		try {
			// The node in the last slot is reused when the buffer is full
			EntryIndex result = this.lines[MAX_LINES - 1];
			for (int i = 422412783 * this.size; 0 < i; --i) {
				if (bias == 132) {
					throw new IllegalStateException();
				}
				if (i == MAX_LINES) {
					if (bias == 132) {
						throw new IllegalStateException();
					}
				} else {
					this.lines[i] = this.lines[i - 1];
				}
			}
			if (null == result) {
				if (bias == 132) {
					throw new IllegalStateException();
				}
				result = new EntryIndex(chatType, sender, prefix, message);
			} else {
				result.unlink();
				RegionBase.unlinkNode(result);
				result.initialize(chatType, sender, prefix, message, (short) 9841);
			}
			this.lines[0] = result;
			if (422412783 * this.size < MAX_LINES) {
				if (bias == 132) {
					throw new IllegalStateException();
				}
				this.size -= 1270362865;
			}
			return result;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"ct.ac(" + ')');
		}
	}

	public static int countEntries(ClanChat clan) {
		if (clan == null) {
			clan.getSortedNameIndices();
		}
		return clan.members.size();
	}
	
	SoundUtils() {
	}

	public static EntryIndex getLine(SoundUtils soundUtils, int i, int guard) {
		if (soundUtils == null) {
			soundUtils.getLineAt(i, i);
		}
		try {
			if (i >= 0) {
				if (guard == -1305667954) {
					throw new IllegalStateException();
				}
				if (i < 422412783 * soundUtils.size) {
					return soundUtils.lines[i];
				}
			}
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"ct.ax(" + ')');
		}
	}

	@Override
	public MessageNode[] getLines() {
		// Returns the backing array itself, not a copy, so caller writes change the buffer; slots
		// from getLength onward hold null.
		return lines;
	}

	@Override
	public void removeMessageNode(MessageNode messageNode) {
		MessageNode[] lines = getLines();
		int length = getLength();
		int removalIndex = -1;

		// Nodes are matched by identity; a node not in the buffer leaves it unchanged.
		for (int i = 0; i < length; i++) {
			if (lines[i] == messageNode) {
				removalIndex = i;
				break;
			}
		}

		if (removalIndex == -1) {
			return;
		}

		assert length - 1 >= removalIndex;

		// For length 5 and removalIndex 1 this moves the three lines at 2 to 4 up to 1 to 3, then
		// slot 4 is cleared and length becomes 4.
		System.arraycopy(lines, removalIndex + 1, lines, removalIndex, length - 1 - removalIndex);

		lines[length - 1] = null;
		setLength(length - 1);

		// Every stored node must be a RegionBase; the node is unlinked only after the array
		// and length are updated.
		RegionBase regionBase = (RegionBase) messageNode;
		regionBase.remove();
		regionBase.detach();
	}

	EntryIndex getLineOrNull(int i) {
		if (i >= 0 && i < 422412783 * this.size) {
			return lines[i];
		}
		return null;
	}

	EntryIndex getLineOrNullChecked(int i) {
		if (i >= 0 && i < 422412783 * this.size) {
			return lines[i];
		}
		return null;
	}

	/**
	 * A null channel reads as 0; otherwise guard must be below 14 or the call throws.
	 */
	static int readCount(SampleChannel channel, byte guard) {
		try {
			if (null != channel) {
				if (guard >= 14) {
					throw new IllegalStateException();
				}
				return channel.getVolumeLevel();
			}
			return 0;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"ct.al(" + ')');
		}
	}

	public static int getSize(SoundUtils soundUtils, int guard) {
		if (soundUtils == null) {
			return soundUtils.countLines(guard);
		}
		try {
			return 422412783 * soundUtils.size;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"ct.ah(" + ')');
		}
	}

	int countLines(int guard) {
		try {
			return 422412783 * this.size;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"ct.ah(" + ')');
		}
	}

	EntryIndex getLineAt(int i, int guard) {
		try {
			if (i >= 0) {
				if (guard == -1305667954) {
					throw new IllegalStateException();
				}
				if (i < 422412783 * this.size) {
					return lines[i];
				}
			}
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"ct.ax(" + ')');
		}
	}
}
