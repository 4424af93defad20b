package unnamed;

/**
 * Something that a sound cache entry (ScreenReset) builds its PCM samples from on first use.
 */
public interface Source {

	/** Decodes the whole sound. */
	SceneReset build(Object context);

	/**
	 * A source over the Vorbis sound in file of group, or null when the archive has no such file.
	 * Decoding needs the decoder's shared setup (codebooks and the like) to be read already.
	 */
	static Source fromArchive(Buffer2 archive, int group, int file) {
		byte[] data = archive.getFile(group, file, -441471839);
		if (data == null) {
			return null;
		}
		final VorbisDecoder decoder = new VorbisDecoder(new ActionType());
		VorbisDecoder.readIdentHeaderWith(decoder, new Buffer(data), (byte) 0);
		return new Source() {
			@Override
			public SceneReset build(Object context) {
				return VorbisDecoder.toPcmWith(decoder, -1664995300);
			}
		};
	}
}
