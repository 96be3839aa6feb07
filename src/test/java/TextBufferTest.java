/*
 * Pins down TextBuffer as the tests see it. A buffer built from a String has encoding 1 and reads
 * codes 0x80 to 0x9F through CharMapper. The (capacity, 0) constructor gives an appendable buffer.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class TextBufferTest {

    @Test
    public void textFromStringReadsThroughCharMapper() {
	TextBuffer text = new TextBuffer("Joe\u0080");
	assertEquals("Joe\u20AC", text.toString());
	assertEquals('J', text.charAt(0));
	assertEquals(4, text.getLength());
	assertEquals(1, text.getEncoding());
    }

    @Test
    public void appendableBufferJoinsTextUpToItsCapacity() {
	assertEquals("Go Joe", new TextBuffer(10, 0).append("Go ").append("Joe").toString());

	// A buffer made from a String ignores append: the same object comes back and its text is
	// unchanged.
	TextBuffer fixed = new TextBuffer("Joe");
	assertSame(fixed, fixed.append("!"));
	assertEquals("Joe", fixed.toString());

	StringBuffer chars = new StringBuffer();
	// Builds 150 letters cycling a to z, which fills the buffer to exactly its capacity.
	for (int i = 0; i < 150; i++)
	    chars.append((char)('a' + i % 26));
	assertEquals(chars.toString(), new TextBuffer(150, 0).append(chars.toString()).toString());
    }

    @Test
    public void concatAcrossEncodingsWidensToTwoBytes() {
	TextBuffer oneByte = new TextBuffer("\u0080");
	TextBuffer twoByte = new TextBuffer(2, 0).append("ab");

	// In either order concat yields encoding 0, and the euro sign survives the widening.
	TextBuffer joined = oneByte.concat(twoByte);
	assertEquals(0, joined.getEncoding());
	assertEquals("\u20ACab", joined.toString());

	joined = twoByte.concat(oneByte);
	assertEquals(0, joined.getEncoding());
	assertEquals("ab\u20AC", joined.toString());

	assertEquals("Joe12", new TextBuffer("Joe").appendInt(12).toString());
    }

    @Test
    public void substringTrimAndIndexOf() {
	// The leading and trailing spaces go, but the tab before the last space is kept.
	TextBuffer text = new TextBuffer("  abcabc\t ").trim();
	assertEquals("abcabc\t", text.toString());
	// The end index is exclusive: indices 2 and 3 of abcabc give ca.
	assertEquals("ca", text.substring(2, 4).toString());
	assertEquals("oe", new TextBuffer(3, 0).append("Joe").substring(1, 3).toString());

	TextBuffer abc = new TextBuffer("abc");
	// The search starts at the given index: from 1 the match at 3 is found, and from 4 too few
	// characters remain, giving -1.
	assertEquals(0, text.indexOf(abc, 0));
	assertEquals(3, text.indexOf(abc, 1));
	assertEquals(-1, text.indexOf(abc, 4));
    }
}
