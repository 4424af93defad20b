package unnamed;

/**
 * The pair of archives the sprite owner reads: the sprites archive and the interfaces archive.
 */
public class ArchiveResolver {
	final Buffer2 sprites;
	final Buffer2 interfaces;

	public ArchiveResolver(Buffer2 sprites, Buffer2 interfaces) {
		this.sprites = sprites;
		this.interfaces = interfaces;
	}
}
