/**
 * Stores text as bytes in an array window given by offset and length, using either two big-endian
 * bytes per char (encoding 0) or one byte per char, with byte values above 127 translated through
 * CharMapper. Reads go through rawCharAt and charAt. concat and appendInt build new buffers,
 * substring shares the array, and trim narrows this buffer in place. Only buffers with the
 * appendable bit accept append, which writes into space allocated up front.
 */
public final class TextBuffer {

    private static String text = null;

    byte[] data; //raw characters: two bytes each when the encoding is 0, else one byte
    int offset;
    short length;
    byte flags; //bit 7: appendable, low bits: encoding


    public TextBuffer() {}

    public TextBuffer(String target) {
	flags = 1;

	offset = 0;
	length = (short)target.length();

	data = new byte[length];

	//**not unicode**
	for (int i = 0; i < length; i++) {
	    data[i] = (byte)target.charAt(i);
	}
    }

    /**
     * Encoding 0 with the appendable bit, with room for capacity chars.
     */
    public TextBuffer(int capacity, int unused) {
	flags = (byte)0x80;

	// append never grows data, so capacity caps the total number of chars.
	data = new byte[2*capacity];
	offset = 0;
	length = 0;
    }

    /**
     * Returns the number of bytes written to dst, which the caller uses as the next write offset;
     * for example, 3 chars copied into encoding 0 return 6. Outside the two arraycopy cases, each
     * source byte is widened to two bytes, and values above 127 are mapped to Unicode.
     */
    private static int copyChars(byte[] src, int src_offset, byte[] dst, int dst_offset, short src_length, int srcFlags, int dstFlags) {
	int dstByteLen;
	if (dstFlags == 0)
	    dstByteLen = 2*src_length;
	else
	    dstByteLen = src_length;

	if (srcFlags == dstFlags || (srcFlags == 1 && dstFlags != 0)) {
	    System.arraycopy(src, src_offset, dst, dst_offset, dstByteLen);
	}
	else {
	    for (int i = src_offset; i < src_offset+src_length; i++) {
		short ch = (short)(src[i] & 0xFF);

		if (ch > 127) {
		    ch = CharMapper.toUnicode(ch);
		}

		dst[dst_offset++] = (byte)(ch >> 8);
		dst[dst_offset++] = (byte)ch;
	    }
	}

	return dstByteLen;
    }

    private boolean isAppendable() {
	if ((flags & 0x80) != 0)
	    return true;
	return false;
    }

    public final TextBuffer append(String target) {
	if (!isAppendable())
	    return this;

	short oldSelfLen = length;
	length += target.length();

	for (int i = 0; i < target.length(); i++) {

	    char ch = target.charAt(i);

	    int chOffset = i + oldSelfLen;

	    if (isAppendable()) {
		byte encoding =  (byte)(flags & 0x7F);

		short ch16 = (short)ch;

		if (ch16 > 127 && encoding != 0) {
		    ch16 = CharMapper.fromUnicode(ch16);
		}

		// Byte position of the char: with offset 0 and encoding 0, char 3 starts at byte 6.
		int byteOffset = offset + (encoding == 0 ? 2*chOffset : chOffset);

		if (encoding == 0)
		    data[byteOffset++] = (byte)(ch16 >> 8);

		data[byteOffset] = (byte)ch16;

	    }
	}

	return this;

    }

    public final char charAt(int index) {
	short ch = rawCharAt(index);

	if (ch > 127 && (flags & 0x7F) != 0)
	    ch = CharMapper.toUnicode(ch);

	return (char)ch;

    }

    final short rawCharAt(int index) {
	if ((flags & 0x7F) == 0) {
	    index = offset + 2*index;
	    return (short)((data[index] & 0xFF) << 8 | (data[index+1] & 0xFF));
	}
	else
	    return (short)(data[offset+index] & 0xFF);
    }

    public final TextBuffer concat(TextBuffer target) {

	byte selfEncoding = (byte)(flags & 0x7F);
	byte targetEncoding = (byte)(target.flags & 0x7F);



	TextBuffer buf = new TextBuffer();

	buf.length = (short)(this.length + target.length);
	buf.offset = 0;

	// A wide target forces a wide result; for example, self 1 with target 0 gives encoding 0,
	// while a target of 1 keeps self's encoding.
	if (selfEncoding != targetEncoding && targetEncoding != 1)
	    buf.flags = 0;
	else
	    buf.flags = selfEncoding;

	buf.data = new byte[buf.flags == 0 ? 2*buf.length: buf.length];

	int off = copyChars(this.data, this.offset, buf.data, 0, this.length, selfEncoding, buf.flags);
	copyChars(target.data, target.offset, buf.data, off, target.length, targetEncoding, buf.flags);

	return buf;

    }

    public final String toString() {
	StringBuffer sb = new StringBuffer();

	for (int i = 0; i < length; i++) {
	    sb.append(charAt(i));
	}

	return sb.toString();
    }


    public final int getLength() {
	return length;
    }


    public final int getEncoding() {
	return flags & 0x7F;
    }

    public final TextBuffer substring(int begin, int end) {

	TextBuffer buf = new TextBuffer();

	buf.flags = (byte)(this.flags & 0x7F);
	int size = buf.flags == 0 ? 2 : 1;
	buf.length = (short)(end-begin);
	// The result shares data, so later writes to the array show through it; offset counts bytes,
	// so begin 3 in encoding 0 adds 6.
	buf.offset = offset+size*begin;
	buf.data = data;

	return buf;
    }

    public final TextBuffer appendInt(int target) {
	return this.concat(new TextBuffer("" + target));
    }

    public final TextBuffer trim() {
	int size = (flags & 0x7F) == 0 ? 2 : 1;

	// Only spaces (0x20) are stripped, by moving this buffer's offset and length.
	while (length > 0 && rawCharAt(0) == 0x20) {
	    offset+=size;
	    length--;
	}

	while (length > 0 && rawCharAt(length-1) == 0x20) {
	    length--;
	}

	return this;
    }

    public final int indexOf(TextBuffer target, int offset) {

	// Here offset is the char index to start from; an empty target returns -1 because the inner
	// loop never runs.
	for (int i = offset; i + target.length <= length; i++) {
	    for (int j = 0; j < target.length && rawCharAt(i+j) == target.rawCharAt(j); j++) {
		if (j == target.length-1)
		    return i;
	    }
	}

	return -1;
    }

}
