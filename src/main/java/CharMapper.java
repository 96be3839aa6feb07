/**
 * Maps the one-byte code page of encoding 1, Windows-1252, to Unicode and back.
 */
public final class CharMapper {

    /** Unicode of codes 0x80 to 0x9F; the unassigned ones stand for themselves. */
    private static final short[] HIGH = {
	0x20AC, 0x0081, 0x201A, 0x0192, 0x201E, 0x2026, 0x2020, 0x2021,
	0x02C6, 0x2030, 0x0160, 0x2039, 0x0152, 0x008D, 0x017D, 0x008F,
	0x0090, 0x2018, 0x2019, 0x201C, 0x201D, 0x2022, 0x2013, 0x2014,
	0x02DC, 0x2122, 0x0161, 0x203A, 0x0153, 0x009D, 0x017E, 0x0178
    };

    /**
     * Only codes 0x80 to 0x9F are looked up, at index ch - 0x80, so 0x85 reads HIGH[5]; any other
     * code comes back as given.
     */
    public static short toUnicode(short ch) {
	if (ch >= 0x80 && ch <= 0x9F)
	    return HIGH[ch - 0x80];
	return ch;
    }

    /**
     * Returns a code that it cannot map unchanged.
     */
    public static short fromUnicode(short ch) {
	// Linear search of the 32 entries; a match at index i gives 0x80 + i, so the value held in
	// HIGH[5] maps back to 0x85.
	for (int i = 0; i < HIGH.length; i++) {
	    if (HIGH[i] == ch)
		return (short)(0x80 + i);
	}
	return ch;
    }
}
