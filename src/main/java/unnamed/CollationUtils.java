/*
 * Compares character sequences for sorting under a language mode from WidgetTables, folding
 * accents and case, and holds related helpers: per-character weights, a quicksort over paired name
 * and level arrays, a node membership test and a packet hand-off to a StreamWriter. The five
 * public compare methods share one two-phase scheme. The first pass expands some characters into
 * two, folds each through AccentNormalizer.foldAccent and compares ignoring case. Only when that
 * pass ties does a second pass break the tie on the raw characters and lengths. Character
 * differences become differences of NameTables.weight values, so callers should rely on the sign
 * of a result, not its size.
 */
package unnamed;

import unnamed.AccentNormalizer;
import unnamed.ErrorWrapper;
import unnamed.Node;
import unnamed.Message;
import unnamed.NameTables;
import unnamed.NodeList;
import unnamed.StreamWriter;
import unnamed.WidgetTables;

public class CollationUtils
{	
	public static final int MAX_BUFFER_SIZE = 5000;
	static final int HASH_SHIFT = 8;
	public static final int DEFAULT_WIDTH = 13;
	
	/**
	 * Maps the accented letters of the block 0xc0–0xff, plus 0x152, 0x153 and 0x178, to unaccented
	 * ASCII letters, keeping their case. Every other character comes back unchanged, including
	 * 0xd0, 0xd7, 0xd8, 0xde, 0xf0, 0xf7, 0xf8 and 0xfe inside the block.
	 */
	static char stripAccent(char c, WidgetTables mode)
	{
	if(c>=0xc0 && c<=0xff)
	{
		if(c>=0xc0 && c<=0xc6)
			return 'A';
		if(c==0xc7)
			return 'C';
		if(c>=0xc8 && c<=0xcb)
			return 'E';
		if(c>=0xcc && c<=0xcf)
			return 'I';
		// In SPANISH mode 0xd1 and 0xf1 skip their checks and reach the final return, so they stay
		// distinct letters.
		if(0xd1==c && mode!=WidgetTables.SPANISH)
			return 'N';
		if(c>=0xd2 && c<=0xd6)
			return 'O';
		if(c>=0xd9 && c<=0xdc)
			return 'U';
		if(0xdd==c)
			return 'Y';
		// 0xdf maps to lowercase 's', unlike the uppercase returns around it.
		if(0xdf==c)
			return 's';
		if(c>=0xe0 && c<=0xe6)
			return 'a';
		if(c==0xe7)
			return 'c';
		if(c>=0xe8 && c<=0xeb)
			return 'e';
		if(c>=0xec && c<=0xef)
			return 'i';
		if(0xf1==c && WidgetTables.SPANISH!=mode)
			return 'n';
		if(c>=0xf2 && c<=0xf6)
			return 'o';
		if(c>=0xf9 && c<=0xfc)
			return 'u';
		if(c==0xfd || c==0xff)
			return 'y';
	}
	// These three code points lie above the block and are checked on every call, whatever the
	// mode.
	if(0x152==c)
		return 'O';
	if(0x153==c)
		return 'o';
	if(c==0x178)
		return 'Y';
	return c;
}
	
	/**
	 * Throws on every call, so the class is only used through its static members.
	 */
	CollationUtils() throws Throwable
	{
		throw new Error();
	}
	
	/**
	 * Returns a negative, zero or positive int ordering seq1 against seq2 under mode. The first
	 * phase walks both sequences together. The second phase runs only when the first finds no
	 * difference and both sides end together. Two empty sequences skip the first phase and return
	 * 0. An empty seq2 against "a" returns 1 at the exhaustion check.
	 */
	public static int compareAccentless(CharSequence seq1, CharSequence seq2, WidgetTables mode)
	{
	int len1=seq1.length();
	int len2 = seq2.length();
	int pos1 = 0;
	int pos2 = 0;
	// pending1 and pending2 hold a second character code still to be emitted for the previous
	// character of each side, or 0 when nothing is queued.
	int pending1 = 0;
	int pending2 = 0;
	for(;;)
	{
		// Subtracting the queued code from the position keeps the first phase running while a
		// second character is pending, even after the last real character was read. With nothing
		// pending this is the plain position-below-length test.
		if(pos1-pending1<len1 || pos2-pending2<len2)
			{
				// The side that runs out first sorts first, so a sequence that folds to a prefix
				// of the other is smaller: once seq1 is spent and seq2 is not, -1 comes back.
				if(pos1-pending1>=len1)
					return -1;
				if(pos2-pending2>=len2)
					return 1;
				int ch1 = 0;
				int ch2 = 0;
				// A queued code is used in place of reading, so pos1 does not advance on that
				// pass.
				if(0!=pending1)
					ch1 = pending1;
				else
					ch1 = seq1.charAt(pos1++);
				if(0!=pending2)
					ch2 = pending2;
				else
					ch2 = seq2.charAt(pos2++);
				// ligatures and sharp s expand to a second letter taken on the next pass
				int expansion;
				if('\u00c6'==ch1)
					expansion = 69;
				else if('\u00e6'==ch1)
					expansion = 101;
				else if('\u00df'==ch1)
					expansion = 115;
				else if('\u0152'==ch1)
					expansion = 69;
				else if('\u0153'==ch1)
					expansion = 101;
				else
					expansion = 0;
				// A queued code is never one of the five expanding values, so on the pass that
				// consumes it the expansion becomes 0 and the queue clears. For example 0xdf sets
				// pending1 to 115, the next pass reads 115 and pending1 returns to 0.
				pending1 = expansion;
				if('\u00c6'==ch2)
					expansion = 69;
				else if('\u00e6'==ch2)
					expansion = 101;
				else if((long)ch2==223L)
					expansion = 115;
				else if(((long)ch2==338L))
					expansion = 69;
				else if((long)ch2==339L)
					expansion = 101;
				else
					expansion = 0;
				pending2 = expansion;
				// Folding comes after the expansion check, so expansion looks at the raw character
				// while the comparison below sees the folded one.
				ch1 = AccentNormalizer.foldAccent((char)ch1, mode, (short) -8135);
				ch2= AccentNormalizer.foldAccent((char)ch2, mode, (short) 17799);
				// Characters count as equal if they match exactly, by uppercase or by lowercase;
				// only when all three differ does the weight difference of the lowercase forms
				// decide.
				if(ch2!=ch1 && Character.toUpperCase((char)ch1)!=Character.toUpperCase((char)ch2))
				{
					char lower1 = Character.toLowerCase((char)ch1);
					char lower2 = Character.toLowerCase((char)ch2);
					if(lower1!=lower2)
						return NameTables.weight(lower1, mode, 945303660)
							- NameTables.weight(lower2, mode, 945303660);
				}
			}
		else
		{
			// Second phase: the folded sequences tied, yet the raw text can still differ in
			// accents, case or length, for instance where one expanding character matched two
			// separate ones.
			int common = Math.min(len1, len2);
			int index = 0;
			while(index<common)
			{
				int idx1 = index;
				int idx2 = index;
				// this mode compares the accented letters from the end of the strings
				if(WidgetTables.FRENCH==mode)
				{
					// Reversed indexes count from each sequence's own end, so with lengths 3 and 5
					// the first step compares positions 2 and 4.
					idx1 = len1-1-index;
					idx2 = len2-1-index;
				}
				char c = seq1.charAt(idx1);
				char other = seq2.charAt(idx2);
				// This loop ignores case, leaving a pure case difference to the final loop.
				if(c==other
				   || Character.toUpperCase(c)==Character.toUpperCase(other))
					index++;
				else
				{
					char lower1 = Character.toLowerCase(c);
					char lower2 = Character.toLowerCase(other);
					if(lower1==lower2)
						index++;
					else
						return NameTables.weight(lower1, mode, 945303660)
							- NameTables.weight(lower2, mode, 945303660);
				}
			}
			// Length decides before case: a seq1 of length 4 against a seq2 of length 2 returns 2.
			int diff = len1-len2;
			if(0!=diff)
				return diff;
			// Last pass is case-sensitive and always runs from the start, even in FRENCH mode,
			// weighting the raw characters without lowering them.
			index = 0;
			while(index<common)
			{
				char c = seq1.charAt(index);
				char other = seq2.charAt(index);
				if(other==c)
					index++;
				else
					return NameTables.weight(c, mode, 945303660) - NameTables.weight(other, mode, 945303660);
			}
			// Reached only when every char matched exactly and the lengths are equal.
			return 0;
		}
	}
}
	
	/**
	 * Follows the same steps as compareAccentless. The expansion tests name the same code points
	 * in decimal, and only the short arguments given to foldAccent differ.
	 */
	public static int compareCodePoints(CharSequence seq1, CharSequence seq2, WidgetTables mode)
	{
	int len1=seq1.length();
	int len2 = seq2.length();
	int pos1= 0;
	int pos2 = 0;
	int pending1 = 0;
	int pending2 = 0;
	for(;;)
	{
		if(pos1-pending1<len1 || pos2-pending2<len2)
			{
				if(pos1-pending1>=len1)
					return -1;
				if(pos2-pending2>=len2)
					return 1;
				int ch1 = 0;
				int ch2 = 0;
				if(0!=pending1)
					ch1 = pending1;
				else
					ch1 = seq1.charAt(pos1++);
				if(0!=pending2)
					ch2 = pending2;
				else
					ch2 = seq2.charAt(pos2++);
				int expansion;
				if(198==ch1)
					expansion = 69;
				else if(230==ch1)
					expansion = 101;
				else if(223==ch1)
					expansion = 115;
				else if(338==ch1)
					expansion = 69;
				else if(339==ch1)
					expansion = 101;
				else
					expansion = 0;
				pending1 = expansion;
				if(198==ch2)
					expansion = 69;
				else if(230==ch2)
					expansion = 101;
				else if((long)ch2==223L)
					expansion = 115;
				else if((long)ch2==338L)
					expansion = 69;
				else if((long)ch2==339L)
					expansion = 101;
				else
					expansion = 0;
				pending2 = expansion;
				// The two sides pass different short values, and every compare method uses its own
				// pair. This method never reads them; they only travel to foldAccent with mode.
				ch1 = AccentNormalizer.foldAccent((char)ch1, mode, (short) 19561);
				ch2= AccentNormalizer.foldAccent((char)ch2, mode, (short) 5649);
				if(ch2!=ch1 && Character.toUpperCase((char)ch1)!=Character.toUpperCase((char)ch2))
				{
					char lower1 = Character.toLowerCase((char)ch1);
					char lower2 = Character.toLowerCase((char)ch2);
					if(lower1!=lower2)
						return NameTables.weight(lower1, mode, 945303660)
							- NameTables.weight(lower2, mode, 945303660);
				}
			}
		else
		{
			int common = Math.min(len1, len2);
			int index = 0;
			while(index<common)
			{
				int idx1 = index;
				int idx2 = index;
				if(WidgetTables.FRENCH==mode)
				{
					idx1 = len1-1-index;
					idx2 = len2-1-index;
				}
				char c = seq1.charAt(idx1);
				char other = seq2.charAt(idx2);
				if(c==other
				   || Character.toUpperCase(c)==Character.toUpperCase(other))
					index++;
				else
				{
					char lower1 = Character.toLowerCase(c);
					char lower2 = Character.toLowerCase(other);
					if(lower1==lower2)
						index++;
					else
						return NameTables.weight(lower1, mode, 945303660)
							- NameTables.weight(lower2, mode, 945303660);
				}
			}
			int diff = len1-len2;
			if(0!=diff)
				return diff;
			index = 0;
			while(index<common)
			{
				char c = seq1.charAt(index);
				char other = seq2.charAt(index);
				if(other==c)
					index++;
				else
					return NameTables.weight(c, mode, 945303660) - NameTables.weight(other, mode, 945303660);
			}
			return 0;
		}
	}
}
	
	/**
	 * Same procedure and result shape as compareAccentless. Some tests are written with long
	 * casts, which do not change the equality, and the short arguments passed to foldAccent
	 * differ.
	 */
	public static int compareAccentlessCodes(CharSequence seq1, CharSequence seq2, WidgetTables mode)
	{
	int len1=seq1.length();
	int len2 = seq2.length();
	int pos1= 0;
	int pos2 = 0;
	int pending1 = 0;
	int pending2 = 0;
	for(;;)
	{
		if(pos1-pending1<len1 || pos2-pending2<len2)
			{
				if(pos1-pending1>=len1)
					return -1;
				if(pos2-pending2>=len2)
					return 1;
				int ch1 = 0;
				int ch2 = 0;
				if(0!=pending1)
					ch1 = pending1;
				else
					ch1 = seq1.charAt(pos1++);
				if(0!=pending2)
					ch2 = pending2;
				else
					ch2 = seq2.charAt(pos2++);
				int expansion;
				if(198==ch1)
					expansion = 69;
				else if(230==ch1)
					expansion = 101;
				else if((long)ch1==223L)
					expansion = 115;
				else if(338==ch1)
					expansion = 69;
				else if(339==ch1)
					expansion = 101;
				else
					expansion = 0;
				pending1 = expansion;
				if((long)ch2==198L)
					expansion = 69;
				else if(230==ch2)
					expansion = 101;
				else if(ch2==223)
					expansion = 115;
				else if(ch2==338)
					expansion = 69;
				else if((long)ch2==339L)
					expansion = 101;
				else
					expansion = 0;
				pending2 = expansion;
				ch1 = AccentNormalizer.foldAccent((char)ch1, mode, (short) 11763);
				ch2= AccentNormalizer.foldAccent((char)ch2, mode, (short) -10989);
				if(ch2!=ch1 && Character.toUpperCase((char)ch1)!=Character.toUpperCase((char)ch2))
				{
					char lower1 = Character.toLowerCase((char)ch1);
					char lower2 = Character.toLowerCase((char)ch2);
					if(lower1!=lower2)
						return NameTables.weight(lower1, mode, 945303660)
							- NameTables.weight(lower2, mode, 945303660);
				}
			}
		else
		{
			int common = Math.min(len1, len2);
			int index = 0;
			while(index<common)
			{
				int idx1 = index;
				int idx2 = index;
				// Only this loop reverses for FRENCH mode; the case-sensitive loop further down
				// reads forward.
				if(WidgetTables.FRENCH==mode)
				{
					idx1 = len1-1-index;
					idx2 = len2-1-index;
				}
				char c = seq1.charAt(idx1);
				char other = seq2.charAt(idx2);
				if(c==other
				   || Character.toUpperCase(c)==Character.toUpperCase(other))
					index++;
				else
				{
					char lower1 = Character.toLowerCase(c);
					char lower2 = Character.toLowerCase(other);
					if(lower1==lower2)
						index++;
					else
						return NameTables.weight(lower1, mode, 945303660)
							- NameTables.weight(lower2, mode, 945303660);
				}
			}
			int diff = len1-len2;
			if(0!=diff)
				return diff;
			index = 0;
			while(index<common)
			{
				char c = seq1.charAt(index);
				char other = seq2.charAt(index);
				if(other==c)
					index++;
				else
					return NameTables.weight(c, mode, 945303660) - NameTables.weight(other, mode, 945303660);
			}
			return 0;
		}
	}
}
	
	public static boolean matches(NodeList list, Object obj)
	{
	if(list==null)
		list.toObjectArrayC();
	// An obj that is not a Node fails the cast with ClassCastException.
	return list.contains((Node)obj);
}
	
	/**
	 * Same structure as compareAccentless, including the escaped character literals; it differs
	 * only in the two short values passed to foldAccent.
	 */
	public static int compareAccentlessAlt(CharSequence seq1, CharSequence seq2, WidgetTables mode)
	{
	int len1=seq1.length();
	int len2 = seq2.length();
	int pos1 = 0;
	int pos2 = 0;
	int pending1 = 0;
	int pending2 = 0;
	for(;;)
	{
		if(pos1-pending1<len1 || pos2-pending2<len2)
			{
				if(pos1-pending1>=len1)
					return -1;
				if(pos2-pending2>=len2)
					return 1;
				int ch1 = 0;
				int ch2 = 0;
				if(0!=pending1)
					ch1 = pending1;
				else
					ch1 = seq1.charAt(pos1++);
				if(0!=pending2)
					ch2 = pending2;
				else
					ch2 = seq2.charAt(pos2++);
				int expansion;
				if('\u00c6'==ch1)
					expansion = 69;
				else if('\u00e6'==ch1)
					expansion = 101;
				else if('\u00df'==ch1)
					expansion = 115;
				else if('\u0152'==ch1)
					expansion = 69;
				else if('\u0153'==ch1)
					expansion = 101;
				else
					expansion = 0;
				pending1 = expansion;
				if('\u00c6'==ch2)
					expansion = 69;
				else if('\u00e6'==ch2)
					expansion = 101;
				else if((long)ch2==223L)
					expansion = 115;
				else if(((long)ch2==338L))
					expansion = 69;
				else if((long)ch2==339L)
					expansion = 101;
				else
					expansion = 0;
				pending2 = expansion;
				ch1 = AccentNormalizer.foldAccent((char)ch1, mode, (short) 22229);
				ch2= AccentNormalizer.foldAccent((char)ch2, mode, (short) -1025);
				if(ch2!=ch1 && Character.toUpperCase((char)ch1)!=Character.toUpperCase((char)ch2))
				{
					char lower1 = Character.toLowerCase((char)ch1);
					char lower2 = Character.toLowerCase((char)ch2);
					if(lower1!=lower2)
						return NameTables.weight(lower1, mode, 945303660)
							- NameTables.weight(lower2, mode, 945303660);
				}
			}
		else
		{
			int common = Math.min(len1, len2);
			int index = 0;
			while(index<common)
			{
				int idx1 = index;
				int idx2 = index;
				if(WidgetTables.FRENCH==mode)
				{
					idx1 = len1-1-index;
					idx2 = len2-1-index;
				}
				char c = seq1.charAt(idx1);
				char other = seq2.charAt(idx2);
				if(c==other
				   || Character.toUpperCase(c)==Character.toUpperCase(other))
					index++;
				else
				{
					char lower1 = Character.toLowerCase(c);
					char lower2 = Character.toLowerCase(other);
					if(lower1==lower2)
						index++;
					else
						return NameTables.weight(lower1, mode, 945303660)
							- NameTables.weight(lower2, mode, 945303660);
				}
			}
			int diff = len1-len2;
			if(0!=diff)
				return diff;
			index = 0;
			while(index<common)
			{
				char c = seq1.charAt(index);
				char other = seq2.charAt(index);
				if(other==c)
					index++;
				else
					return NameTables.weight(c, mode, 945303660) - NameTables.weight(other, mode, 945303660);
			}
			return 0;
		}
	}
}
	
	/**
	 * Another copy of the compareAccentless procedure; only the short arguments at the two
	 * foldAccent calls change.
	 */
	public static int compareAccentlessFold(CharSequence seq1, CharSequence seq2, WidgetTables mode)
	{
	int len1=seq1.length();
	int len2 = seq2.length();
	int pos1 = 0;
	int pos2 = 0;
	int pending1 = 0;
	int pending2 = 0;
	for(;;)
	{
		if(pos1-pending1<len1 || pos2-pending2<len2)
			{
				if(pos1-pending1>=len1)
					return -1;
				if(pos2-pending2>=len2)
					return 1;
				int ch1 = 0;
				int ch2 = 0;
				if(0!=pending1)
					ch1 = pending1;
				else
					ch1 = seq1.charAt(pos1++);
				if(0!=pending2)
					ch2 = pending2;
				else
					ch2 = seq2.charAt(pos2++);
				int expansion;
				if('\u00c6'==ch1)
					expansion = 69;
				else if('\u00e6'==ch1)
					expansion = 101;
				else if('\u00df'==ch1)
					expansion = 115;
				else if('\u0152'==ch1)
					expansion = 69;
				else if('\u0153'==ch1)
					expansion = 101;
				else
					expansion = 0;
				pending1 = expansion;
				if('\u00c6'==ch2)
					expansion = 69;
				else if('\u00e6'==ch2)
					expansion = 101;
				else if((long)ch2==223L)
					expansion = 115;
				else if(((long)ch2==338L))
					expansion = 69;
				else if((long)ch2==339L)
					expansion = 101;
				else
					expansion = 0;
				pending2 = expansion;
				ch1 = AccentNormalizer.foldAccent((char)ch1, mode, (short) 17924);
				ch2= AccentNormalizer.foldAccent((char)ch2, mode, (short) -11335);
				if(ch2!=ch1 && Character.toUpperCase((char)ch1)!=Character.toUpperCase((char)ch2))
				{
					char lower1 = Character.toLowerCase((char)ch1);
					char lower2 = Character.toLowerCase((char)ch2);
					if(lower1!=lower2)
						return NameTables.weight(lower1, mode, 945303660)
							- NameTables.weight(lower2, mode, 945303660);
				}
			}
		else
		{
			int common = Math.min(len1, len2);
			int index = 0;
			while(index<common)
			{
				int idx1 = index;
				int idx2 = index;
				if(WidgetTables.FRENCH==mode)
				{
					idx1 = len1-1-index;
					idx2 = len2-1-index;
				}
				char c = seq1.charAt(idx1);
				char other = seq2.charAt(idx2);
				if(c==other
				   || Character.toUpperCase(c)==Character.toUpperCase(other))
					index++;
				else
				{
					char lower1 = Character.toLowerCase(c);
					char lower2 = Character.toLowerCase(other);
					if(lower1==lower2)
						index++;
					else
						return NameTables.weight(lower1, mode, 945303660)
							- NameTables.weight(lower2, mode, 945303660);
				}
			}
			// With lengths 3 and 3 this is 0 and the case-sensitive loop decides; with 3 and 5 it
			// returns -2.
			int diff = len1-len2;
			if(0!=diff)
				return diff;
			index = 0;
			while(index<common)
			{
				char c = seq1.charAt(index);
				char other = seq2.charAt(index);
				if(other==c)
					index++;
				else
					return NameTables.weight(c, mode, 945303660) - NameTables.weight(other, mode, 945303660);
			}
			return 0;
		}
	}
}
	
	/**
	 * Same two-phase comparison once more, with the expanding code points given in decimal and its
	 * own pair of short arguments for foldAccent.
	 */
	public static int compareAccentlessIntCodes(CharSequence seq1, CharSequence seq2, WidgetTables mode)
	{
	int len1=seq1.length();
	int len2 = seq2.length();
	int pos1 = 0;
	int pos2 = 0;
	int pending1 = 0;
	int pending2 = 0;
	for(;;)
	{
		if(pos1-pending1<len1 || pos2-pending2<len2)
			{
				if(pos1-pending1>=len1)
					return -1;
				if(pos2-pending2>=len2)
					return 1;
				int ch1 = 0;
				int ch2 = 0;
				if(0!=pending1)
					ch1 = pending1;
				else
					ch1 = seq1.charAt(pos1++);
				if(0!=pending2)
					ch2 = pending2;
				else
					ch2 = seq2.charAt(pos2++);
				int expansion;
				if(198==ch1)
					expansion = 69;
				else if(230==ch1)
					expansion = 101;
				else if((long)ch1==223L)
					expansion = 115;
				else if(338==ch1)
					expansion = 69;
				else if(339==ch1)
					expansion = 101;
				else
					expansion = 0;
				pending1 = expansion;
				if(198==ch2)
					expansion = 69;
				else if(230==ch2)
					expansion = 101;
				else if(ch2==223)
					expansion = 115;
				else if(ch2==338)
					expansion = 69;
				else if((long)ch2==339L)
					expansion = 101;
				else
					expansion = 0;
				pending2 = expansion;
				ch1 = AccentNormalizer.foldAccent((char)ch1, mode, (short) 2782);
				ch2= AccentNormalizer.foldAccent((char)ch2, mode, (short) 4383);
				if(ch2!=ch1 && Character.toUpperCase((char)ch1)!=Character.toUpperCase((char)ch2))
				{
					char lower1 = Character.toLowerCase((char)ch1);
					char lower2 = Character.toLowerCase((char)ch2);
					if(lower1!=lower2)
						return NameTables.weight(lower1, mode, 945303660)
							- NameTables.weight(lower2, mode, 945303660);
				}
			}
		else
		{
			int common = Math.min(len1, len2);
			int index = 0;
			while(index<common)
			{
				int idx1 = index;
				int idx2 = index;
				if(WidgetTables.FRENCH==mode)
				{
					idx1 = len1-1-index;
					idx2 = len2-1-index;
				}
				char c = seq1.charAt(idx1);
				char other = seq2.charAt(idx2);
				if(c==other
				   || Character.toUpperCase(c)==Character.toUpperCase(other))
					index++;
				else
				{
					char lower1 = Character.toLowerCase(c);
					char lower2 = Character.toLowerCase(other);
					if(lower1==lower2)
						index++;
					else
						return NameTables.weight(lower1, mode, 945303660)
							- NameTables.weight(lower2, mode, 945303660);
				}
			}
			// The result is not clamped: this length difference and the weight differences can be
			// any int, so compare only its sign.
			int diff = len1-len2;
			if(0!=diff)
				return diff;
			index = 0;
			while(index<common)
			{
				char c = seq1.charAt(index);
				char other = seq2.charAt(index);
				if(other==c)
					index++;
				else
					return NameTables.weight(c, mode, 945303660) - NameTables.weight(other, mode, 945303660);
			}
			return 0;
		}
	}
}
	
	/**
	 * Sorts names from begin to end inclusive in place by String.compareTo, applying every swap to
	 * levels at the same indexes so each level stays with its name. recursionLevel must be 3 on
	 * every call, including the first. Any other value throws IllegalStateException, which the
	 * catch below wraps. Ranges where begin >= end return at once.
	 */
	static void quickSortPaired(String[] names, short[] levels, int begin, int end, byte recursionLevel)
	{
	try
	{
	if(begin<end)
	{
		if(recursionLevel!=3)
			throw new IllegalStateException();
		// The middle element is the pivot and is parked at end while the range is partitioned. For
		// begin 0 and end 4 the pivot is index 2, and top marks the slot that takes the next entry
		// belonging left of it.
		int pivot=(begin+end)/2;
		int top=begin;
		String pivotName=names[pivot];
		names[pivot]=names[end];
		names[end]=pivotName;
		short pivotLevel=levels[pivot];
		levels[pivot]=levels[end];
		levels[end]=pivotLevel;
		for(int i=begin;i<end;i++)
		{
			if(recursionLevel!=3)
				throw new IllegalStateException();
			// a null pivot moves every entry to the left side
			if(null!=pivotName)
			{
				// With a non-null pivot, null names are never moved left, so they end up after the
				// pivot.
				if(names[i]==null)
					continue;
				if(recursionLevel!=3)
					throw new IllegalStateException();
				// The threshold (i&1) alternates. At an even index only names below the pivot move
				// left, while at an odd index equal names move left too, so runs of equal names
				// split between both sides.
				if(names[i].compareTo(pivotName)>=(i&1))
					continue;
			}
			String swapName=names[i];
			names[i]=names[top];
			names[top]=swapName;
			short swapLevel=levels[i];
			levels[i]=levels[top];
			levels[top++]=swapLevel;
		}
		// The pivot moves from end into slot top, between the two sides, and is left out of both
		// recursive calls.
		names[end]=names[top];
		names[top]=pivotName;
		levels[end]=levels[top];
		levels[top]=pivotLevel;
		quickSortPaired(names, levels, begin, top-1, (byte) 3);
		quickSortPaired(names, levels, 1+top, end, (byte) 3);
	}
	return;
	}
	catch(RuntimeException e)
	{
		// Any runtime failure from the sort is rethrown through ErrorWrapper.wrapError with a fixed
		// label.
		throw ErrorWrapper.wrapError(e, new StringBuilder().append("rv.ax(").append(')').toString());
	}
}
	
	/**
	 * Builds a weight by shifting the code four bits left. Uppercase and titlecase letters take
	 * their lowercase code plus 1, so each sorts just after its lowercase form: 'a' gives 0x610
	 * and 'A' gives 0x611. The largest char, 0xffff, gives 0xffff0, well inside int range.
	 */
	static int charWeight(char ch, WidgetTables mode)
	{
	int weight=(int)ch<<4;
	if(Character.isUpperCase(ch) || Character.isTitleCase(ch))
		{
			ch=Character.toLowerCase(ch);
			weight=(int)ch<<4;
			weight++;
		}
	// The test runs after lowering, so in SPANISH mode both 0xd1 and 0xf1 receive the same fixed
	// weight and lose the case bit.
	if(0xf1==ch && mode==WidgetTables.SPANISH)
		weight=-106054658;
	return weight;
}
	
	/**
	 * Queues packet on writer, records its size from the buffer's current position, rewinds the
	 * position to 0 and adds to the writer's pending byte count. The size must be read before the
	 * rewind, or it would be computed from position 0.
	 */
	public static void releaseChunk(StreamWriter writer, Message packet)
	{
	writer.packetQueue.add(packet);
	packet.size=-2087494421*packet.buffer.position;
	packet.buffer.position=0;
	writer.pendingBytes+=1162756603*packet.size;
}
	
	/**
	 * Same as charWeight except for the fixed value given to 0xf1 in SPANISH mode, so the two can
	 * place that letter differently against other letters.
	 */
	static int charWeightSecondary(char ch, WidgetTables mode)
	{
	int weight=(int)ch<<4;
	if(Character.isUpperCase(ch) || Character.isTitleCase(ch))
		{
			ch=Character.toLowerCase(ch);
			weight=(int)ch<<4;
			weight++;
		}
	if(0xf1==ch && mode==WidgetTables.SPANISH)
		weight=401739809;
	return weight;
}
	
	/**
	 * Runs exactly the same checks as stripAccent, so both return the same char for every input
	 * and mode.
	 */
	static char stripAccentCopy(char c, WidgetTables mode)
	{
	if(c>=0xc0 && c<=0xff)
	{
		if(c>=0xc0 && c<=0xc6)
			return 'A';
		if(c==0xc7)
			return 'C';
		if(c>=0xc8 && c<=0xcb)
			return 'E';
		if(c>=0xcc && c<=0xcf)
			return 'I';
		if(0xd1==c && mode!=WidgetTables.SPANISH)
			return 'N';
		if(c>=0xd2 && c<=0xd6)
			return 'O';
		if(c>=0xd9 && c<=0xdc)
			return 'U';
		if(0xdd==c)
			return 'Y';
		if(0xdf==c)
			return 's';
		if(c>=0xe0 && c<=0xe6)
			return 'a';
		if(c==0xe7)
			return 'c';
		if(c>=0xe8 && c<=0xeb)
			return 'e';
		if(c>=0xec && c<=0xef)
			return 'i';
		if(0xf1==c && WidgetTables.SPANISH!=mode)
			return 'n';
		if(c>=0xf2 && c<=0xf6)
			return 'o';
		if(c>=0xf9 && c<=0xfc)
			return 'u';
		if(c==0xfd || c==0xff)
			return 'y';
	}
	if(0x152==c)
		return 'O';
	if(0x153==c)
		return 'o';
	if(c==0x178)
		return 'Y';
	return c;
}

}
