/*
 * Defines three fixed render modes, each with a rank, a level and blocking and transparent flags.
 * DEFAULT refers to the same object as HARD.
 */
package unnamed;

public class RenderMode implements IndexedEnum
	{
		static final RenderMode SOFT;
		static final RenderMode NONE;
		static final RenderMode HARD;
		public static final RenderMode DEFAULT;
		final int rank;
		final int level;
		public final boolean transparent;
		public final boolean blocking;

		public static void resetBuffer(Buffer buffer)
		{
			if (buffer == null)
			{
				buffer.hashCode();
			}

			// Drops the buffer's backing array.
			buffer.buffer = null;
		}

		/**
		 * mapIndex and size both report level, so each mode's index equals its level: 0, 1 or 2.
		 */
		@Override
		public int mapIndex(int guard)
		{
			try
			{
				return this.level * -2017831995;
			} catch (RuntimeException exception)
			{
				throw ErrorWrapper.wrapError(exception, "os.ax(" + ')');
			}
		}

		@Override
		public int size()
		{
			return this.level * -2017831995;
		}

		RenderMode(int rank, int level, boolean blocking, boolean transparent)
		{
			this.rank = 1404992949 * rank;
			this.level = 1804317453 * level;
			this.blocking = blocking;
			this.transparent = transparent;
		}

		/**
		 * Each of the three list methods builds a new array in the order SOFT, NONE, HARD, so a
		 * caller can change its copy without affecting the others.
		 */
		public static RenderMode[] copyModes()
		{
			return new RenderMode[]
					{SOFT, NONE, HARD};
		}

		public static RenderMode[] listModes()
		{
			return new RenderMode[]
					{SOFT, NONE, HARD};
		}

		public static RenderMode[] cloneModes()
		{
			return new RenderMode[]
					{SOFT, NONE, HARD};
		}

		static
		{
			SOFT = new RenderMode(0, 0, false, false);
			NONE = new RenderMode(1, 1, true, false);
			HARD = new RenderMode(2, 2, true, true);
			DEFAULT = HARD;
		}
	}
