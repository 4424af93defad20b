package unnamed;

/**
 * A song: a standard MIDI file (data) and the instruments it plays, found by following each
 * channel's bank and program through the file the way the sequencer (ChannelTable) does,
 * channel 9 starting on bank 128.
 */
public class MusicTrack {
	byte[] data;
	LinkedCache instruments = new LinkedCache(256);

	MusicTrack(byte[] data) {
		this.data = data;
		Holder reader = new Holder();
		reader.load(data);
		int[] bank = new int[16];
		int[] program = new int[16];
		// Channel 9 starts on bank 128, so its programs (128 + program number) never collide with
		// the melodic programs 0 to 127 of the other channels.
		bank[9] = 128;
		program[9] = 128;
		// Each track's first delta time is read and its position saved before the merge loop, so
		// nextTrackIndex can pick the track whose event comes first.
		for (int track = 0; track < reader.trackCount(); ++track) {
			reader.selectTrack(track);
			reader.readDeltaTime(track);
			reader.savePosition(track);
		}

		while (!Holder.isEndOfSequence(reader)) {
			int track = Holder.nextTrackIndex(reader);
			reader.selectTrack(track);
			int event = reader.readEvent(track);
			// An event of 1 ends that track: endTrack, then its position is saved, and nothing is
			// read for it here.
			if (event == 1) {
				Holder.endTrack(reader);
				reader.savePosition(track);
				continue;
			}

			int channel = event & 0xf;
			// The data bytes sit in bits 8 to 14 and 16 to 22. For example, 0x403C90 is a note-on
			// on channel 0, key 60, velocity 64.
			int data1 = event >> 8 & 0x7f;
			int data2 = event >> 16 & 0x7f;
			switch (event & 0xf0) {
				case 0x90:
					// A note-on with velocity 0 counts as a note-off, so it marks no note as used.
					if (data2 > 0) {
						InstrumentEntry entry = (InstrumentEntry) this.instruments.get(program[channel]);
						if (entry == null) {
							entry = new InstrumentEntry(program[channel], reader.trackTicks[track]);
							this.instruments.put(entry, program[channel]);
						}

						entry.usedNotes.set(data1);
					}
					break;
				case 0xb0:
					if (data1 == 0) {
						// Controller 0 sets bits 14 to 20 of the bank and controller 32 sets bits
						// 7 to 13. For example, a value of 1 on controller 0, then program 5,
						// gives 16384 + 5 = 16389.
						bank[channel] = (data2 << 14) + (bank[channel] & ~0x1fc000);
					} else if (data1 == 32) {
						bank[channel] = (data2 << 7) + (bank[channel] & ~0x3f80);
					}
					break;
				case 0xc0:
					// The bank is taken when the program changes, so a later bank select only
					// counts from the next program change.
					program[channel] = bank[channel] + data1;
					break;
			}

			// Reading the next delta before saving lets the merge see when this track's next event
			// is due.
			reader.readDeltaTime(track);
			reader.savePosition(track);
		}
	}

	/** The song in group and file of an archive, or null when the archive has no such file. */
	static MusicTrack read(Buffer2 archive, int group, int file) {
		byte[] bytes = archive.getFile(group, file, 0);
		return bytes == null ? null : new MusicTrack(bytes);
	}
}
