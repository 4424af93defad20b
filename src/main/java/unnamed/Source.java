package unnamed;

/**
 * Something that a sound cache entry (ScreenReset) builds its PCM samples from on first use.
 */
public interface Source {

	/** Decodes the whole sound. */
	SceneReset build(Object context);

	/**
	 * A source over the Vorbis sound in file of group, or null when the archive has no such file.
	 * The file carries its own decoder setup (codebooks and the like) ahead of the sound.
	 */
	static Source fromArchive(Buffer2 archive, int group, int file) {
		byte[] data = archive.getFile(group, file, -441471839);
		// A missing file gives null, not a source.
		if (data == null) {
			return null;
		}
		// The same layout as a sound effect of file 1 (SoundEffect.load): an int giving the size
		// of the decoder setup that follows it, then the sound's own header and packets.
		final VorbisDecoder decoder = new VorbisDecoder(new ActionType());
		Buffer buffer = new Buffer(data);
		int setupSize = buffer.readInt(911692045);
		// The setup is parsed from offset 4, right after the size int.
		VorbisDecoder.readSetupHeaderCheckedWith(decoder, data, 4, 949380245);
		// Skips the size int and the setup; e.g. a 100-byte setup puts the sound header at offset
		// 104. The position is stored scaled.
		buffer.position = (setupSize + 4) * -962389735;
		VorbisDecoder.readIdentHeaderWith(decoder, buffer, (byte) 0);
		return new Source() {
			@Override
			public SceneReset build(Object context) {
				// Decoding is left to build; fromArchive only reads the headers.
				return VorbisDecoder.toPcmWith(decoder, -1664995300);
			}
		};
	}
}
