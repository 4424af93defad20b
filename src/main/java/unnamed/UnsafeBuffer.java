/*
 * Holds a copy of a byte array outside the Java heap. With sun.misc.Unsafe it keeps a raw address
 * and size from allocateMemory, and otherwise a direct ByteBuffer. writeBytes, reached through
 * setData, fills whichever storage is active and copyBytes(byte) reads it back, while release
 * frees the raw block. The other read and replace overrides use the ByteBuffer alone.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import sun.misc.Unsafe;

public class UnsafeBuffer extends ByteArrayReleaser
{

	/**
	 * Resolved once at class load. A null result selects the direct-buffer path for every
	 * instance.
	 */
	public static final Unsafe unsafe = getUnsafe();
	static final int BLOCK_SHIFT = 5;
	public long address;
	public int size;
	ByteBuffer buffer;
	public static final int CAPACITY_HINT = 56;
	static final int BASE_SHIFT = 49;

	static
	{
		if (unsafe == null)
		{
			client.logger.info("unable to find Unsafe, using direct buffer");
		}
	}

	@Override
	byte[] copyBytes()
	{
		final byte[] bytes = new byte[this.buffer.capacity()];
		((Buffer) this.buffer).position(0);
		this.buffer.get(bytes);
		return bytes;
	}

	public static int getRowLength(final PathGrid heightMap)
	{
		return heightMap.flags[0].length;
	}

	public void release()
	{
		if (unsafe != null)
		{
			// Raw memory is not reclaimed by garbage collection, so each write needs a matching
			// release. Zeroing address lets the next writeBytes pass its assertion.
			unsafe.freeMemory(this.address);
			this.address = 0L;
			this.size = 0;
		}
	}

	/**
	 * Reads the Unsafe instance by reflection, or returns null when it is not available.
	 */
	public static Unsafe getUnsafe()
	{
		try
		{
			// The field must be of type Unsafe and static final before it is read with a null
			// receiver. Any reflection failure, such as a missing field or a refused
			// setAccessible, yields null.
			final Field field = Unsafe.class.getDeclaredField("theUnsafe");
			if (!field.getType().equals(Unsafe.class))
			{
				return null;
			}
			else
			{
				final int modifiers = field.getModifiers();
				if (!Modifier.isStatic(modifiers) || !Modifier.isFinal(modifiers))
				{
					return null;
				}
				else
				{
					field.setAccessible(true);
					return (Unsafe) field.get(null);
				}
			}
		}
		catch (final Exception e)
		{
			return null;
		}
	}

	@Override
	byte[] copyBytes(final byte brush)
	{
		if (unsafe != null)
		{
			final byte[] bytes = new byte[this.size];
			unsafe.copyMemory(null, this.address, bytes, Unsafe.ARRAY_BYTE_BASE_OFFSET, this.size);
			return bytes;
		}
		else
		{
			final byte[] bytes = new byte[this.buffer.capacity()];
			this.buffer.position(0);
			this.buffer.get(bytes);
			return bytes;
		}
	}

	public void setData(final byte[] bytes)
	{
		this.writeBytes(bytes, 1641705175);
	}

	@Override
	void writeBytes(final byte[] bytes, final int brush)
	{
		if (unsafe != null)
		{
			// Checked only when assertions are on, so a second write without release replaces the
			// address of the earlier block.
			assert this.address == 0L;

			final long address = unsafe.allocateMemory(bytes.length);
			unsafe.copyMemory(bytes, Unsafe.ARRAY_BYTE_BASE_OFFSET, null, address, bytes.length);
			this.address = address;
			this.size = bytes.length;
		}
		else
		{
			this.buffer = ByteBuffer.allocateDirect(bytes.length);
			// put leaves the position at the end, which is why each read sets it back to 0 before
			// get.
			this.buffer.position(0);
			this.buffer.put(bytes);
		}
	}

	UnsafeBuffer()
	{
	}

	@Override
	byte[] readAll()
	{
		final byte[] bytes = new byte[this.buffer.capacity()];
		((Buffer) this.buffer).position(0);
		this.buffer.get(bytes);
		return bytes;
	}

	@Override
	byte[] snapshot()
	{
		final byte[] bytes = new byte[this.buffer.capacity()];
		((Buffer) this.buffer).position(0);
		this.buffer.get(bytes);
		return bytes;
	}

	@Override
	void replaceData(final byte[] updatedBytes)
	{
		this.buffer = ByteBuffer.allocateDirect(updatedBytes.length);
		((Buffer) this.buffer).position(0);
		this.buffer.put(updatedBytes);
	}

	@Override
	void replaceDataAlt(final byte[] updatedBytes)
	{
		this.buffer = ByteBuffer.allocateDirect(updatedBytes.length);
		((Buffer) this.buffer).position(0);
		this.buffer.put(updatedBytes);
	}

	@Override
	void replaceDataCopy(final byte[] updatedBytes)
	{
		this.buffer = ByteBuffer.allocateDirect(updatedBytes.length);
		((Buffer) this.buffer).position(0);
		this.buffer.put(updatedBytes);
	}
}
