/*
 * resetChain disables an audio sink and, depth first, every sink reached through firstChild and
 * nextChild, clearing each owner's rowIndex along the way. sanitizeName trims padding from a name,
 * checks the trimmed length against the category's slot size and keeps only allowed characters.
 */
package unnamed;

public class TextUtils
{
	static byte[][][] planes;
	public static final int SPAN_A = 25;
	public static final int SPAN_B = 18;
	static final int SPAN_C = 16;
	public static final int SPAN_D = 45;
	public static final int SPAN_E = 149;

	TextUtils() throws Throwable
	{
		throw new Error();
	}

	static final void resetChain(final AudioSink sub, final int brush)
	{
		try
		{
			sub.enabled = false;

			if (null != sub.owner)
			{
				if (brush == 323633193)
				{
					throw new IllegalStateException();
				}
				sub.owner.rowIndex = 0;
			}

			for (AudioSink child = sub.firstChild(); null != child; child = sub.nextChild())
			{
				// Children get -595608856, which never equals 323633193, so the recursion never
				// reaches the guard.
				resetChain(child, -595608856);
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("pa.aj(").append(')').toString());
		}
	}

	public static String sanitizeName(final CharSequence name, final Category2 category, final byte brush)
	{
		try
		{
			if (null == name)
			{
				if (brush == 1)
				{
					throw new IllegalStateException();
				}
				return null;
			}
			else
			{
				int start;
				// Skips leading no-break spaces, spaces, underscores and hyphens. The next loop
				// does the same from the end but stops at start, e.g. "  -Bob_ " leaves start 3,
				// length 6, trimmedLength 3.
				for (start = 0; start < name.length(); ++start)
				{
					if (brush == 1)
					{
						throw new IllegalStateException();
					}

					final char character = name.charAt(start);
					if ('\u00a0' != character && ' ' != character && '_' != character && '-' != character)
					{
						break;
					}
				}

				int length;
				for (length = name.length(); length > start; --length)
				{
					if (brush == 1)
					{
						throw new IllegalStateException();
					}

					final char character = name.charAt(length - 1);
					if ('\u00a0' != character && ' ' != character && '_' != character && '-' != character)
					{
						break;
					}
				}

				final int trimmedLength = length - start;
				// The limit applies to trimmed characters before any are dropped below. An empty
				// or too-long trimmed name gives null.
				if (trimmedLength >= 1 && trimmedLength <= ScreenReset.getSlotSize(category, (byte) 3))
				{
					final StringBuilder builder = new StringBuilder(trimmedLength);

					for (int index = start; index < length; ++index)
					{
						char character = name.charAt(index);

						boolean include = false;
						// Control characters are always dropped. Any other non-alphanumeric is
						// kept only if found in ArchiveSource.stripChars or, failing that,
						// keepChars.
						if (Character.isISOControl(character))
						{
							include = false;
						}
						else if (ItemCache.isAlphanumeric(character, (byte) 107))
						{
							include = true;
						}
						else
						{
							char[] acceptedChars = ArchiveSource.stripChars;
							int charIndex = 0;

							while (true)
							{
								if (charIndex >= acceptedChars.length)
								{
									char[] extraChars = ArchiveSource.keepChars;
									charIndex = 0;

									while (true)
									{
										if (charIndex >= extraChars.length)
										{
											break;
										}

										if (character == extraChars[charIndex])
										{
											include = true;
											break;
										}

										++charIndex;
									}

									break;
								}

								if (acceptedChars[charIndex] == character)
								{
									include = true;
									break;
								}

								++charIndex;
							}
						}

						if (include)
						{
							// filterChar may map a kept character to another one, and a result of
							// '\0' drops it.
							character = ScriptContext.filterChar(character, 677709642);
							if ('\0' != character)
							{
								builder.append(character);
							}
						}
					}

					// If every character was dropped the result is null, never an empty string.
					if (builder.length() == 0)
					{
						return null;
					}
					else
					{
						return builder.toString();
					}
				}
				else
				{
					return null;
				}
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("pa.ax(").append(')').toString());
		}
	}
}
