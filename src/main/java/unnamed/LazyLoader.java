/*
 * Lazily turns the payload of a URL request into a Sprite. The request is given directly or built
 * by submitting a URL string to a fetcher. Once source.isPending reports true, the first read
 * decodes the payload if there is one and clears source. So decoding happens at most once, and
 * later reads return cachedTexture, which stays null when the payload was null or the URL was
 * malformed.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

public class LazyLoader
{

	Sprite cachedTexture;

	/**
	 * Runs the same decode-once sequence as getCachedTexture, on the given loader.
	 */
	public static Sprite resolveTexture(LazyLoader loader)
	{
		if (null == loader.cachedTexture && null != loader.source && loader.source.isPending(414321961))
		{
			if (loader.source.getPayload((byte) 23) != null)
			{
				loader.cachedTexture = TextureLoader.decodeImage(loader.source.getPayload((byte) 34), (byte) 0);
			}
			// source is cleared even when there is no payload, which stops further polling.
			loader.source = null;
		}

		return loader.cachedTexture;
	}

	UrlRequest source;

	static final String AUTH_HEADER = "Authorization";
	static final int TIMEOUT_CODE = 81;
	public static FriendsIgnoreManager sharedCache;

	LazyLoader(UrlRequest source)
	{
		this.source = source;
	}

	/**
	 * Also requires b above 11 whenever no texture is cached yet, and throws IllegalStateException
	 * otherwise.
	 */
	Sprite getTexture(byte b)
	{
		try
		{
			if (null == this.cachedTexture)
			{
				if (b <= 11) throw new IllegalStateException();
				if (null != this.source && this.source.isPending(1212866473))
				{

					if (b <= 11) throw new IllegalStateException();

					if (this.source.getPayload((byte) 120) != null)
					{
						if (b <= 11) throw new IllegalStateException();
						this.cachedTexture = TextureLoader.decodeImage(this.source.getPayload((byte) 96), (byte) 0);
					}

					this.source = null;
				}
			}

			return this.cachedTexture;
		} catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrapError(exception, "ot.ac(" + ')');
		}
	}

	static final float DEFAULT_ZOOM = 30.0F;

	LazyLoader(String url, UrlFetcher fetcher)
	{

		try
		{
			URL address = new URL(url);
			this.source = fetcher.submit(address, 753305302);
		} catch (MalformedURLException exception)
		{
			// A malformed URL leaves source null, so every read returns null.
			this.source = null;
		}
	}

	public static Sprite resolveSprite(LazyLoader loader)
	{
		if (null == loader.cachedTexture && null != loader.source && loader.source.isPending(-583346419))
		{
			if (loader.source.getPayload((byte) 103) != null)
			{
				loader.cachedTexture = TextureLoader.decodeImage(loader.source.getPayload((byte) 55), (byte) 0);
			}
			loader.source = null;
		}

		return loader.cachedTexture;
	}

	/**
	 * Returns the node's entryCount.
	 */
	public static int getItemId(ItemNode itemNode)
	{
		return itemNode.entryCount * -547253971;
	}

	Sprite getCachedTexture()
	{
		if (null == this.cachedTexture && null != this.source && this.source.isPending(314476043))
		{
			if (this.source.getPayload((byte) 11) != null)
			{
				this.cachedTexture = TextureLoader.decodeImage(this.source.getPayload((byte) 90), (byte) 0);
			}
			this.source = null;
		}
		return this.cachedTexture;
	}

}
