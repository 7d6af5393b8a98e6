/*
 * Reads and writes big-endian binary fields: bytes, shorts, 32- and 64-bit integers, floats and
 * doubles by their bit patterns, length-prefixed strings and raw blocks. Each reader takes a byte
 * array and an IntExt cursor and moves the cursor past what it consumed. A record is therefore
 * decoded by calling the readers in the same order the writers appended the fields. Writers append
 * to a ByteArrayOutputStream and turn an IOException into a false return.
 */
package com.zg118.service;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * byte to XN type convert
 */
public class XNByteConvert {

	/**
	 * A mutable holder for the read position, because an int parameter cannot be advanced for the
	 * caller.
	 */
	public static class IntExt {
		public int mValue;

		public IntExt(int v) {
			mValue = v;
		}
	}

	/**
	 * bit selects the prefix width, 1, 2 or 4 bytes; any other value reads no prefix and returns
	 * an empty string.
	 */
	public static String readString(byte[] bytes, IntExt offest, int bit) {
		String result = "";
		int tmplen = 0;
		switch (bit) {
		case 1:
			// readByte is signed, so a one-byte prefix of 0x80 or above gives a negative length.
			tmplen = readByte(bytes, offest);
			break;
		case 2:
			tmplen = readShort(bytes, offest);
			break;
		case 4:
			tmplen = readInt(bytes, offest);
			break;
		}
		// A zero, negative or too-long length leaves the prefix consumed and returns empty. For
		// example, {0x00,0x03,'a','b','c'} at offset 0 with bit 2 reads 3, moves to 5 and decodes
		// "abc" in the platform charset.
		if (bytes != null && tmplen > 0 && bytes.length >= (offest.mValue + tmplen)) {
			offest.mValue += tmplen;
			result = new String(bytes, offest.mValue - tmplen, tmplen);
		}
		return result;
	}

	public static boolean writeString(ByteArrayOutputStream output, String str,
			int bit) {
		boolean ret = true;
		byte[] tmpData;
		try {
			tmpData = str.getBytes();
			byte[] tmpValue = intToBytes(tmpData.length);
			// Writes only the low bit bytes of the length: length 5 with bit 2 writes 0x00 0x05.
			// bit must be 1 to 4, and a longer length loses its high bytes.
			for (int nIndex = bit; nIndex > 0; nIndex--) {
				output.write(tmpValue[tmpValue.length - nIndex]);
			}
			output.write(tmpData);
		} catch (IOException e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	public static byte readByte(byte[] bytes, IntExt offest) {
		offest.mValue += 1;
		return bytes[offest.mValue - 1];
	}

	public static boolean writeByte(ByteArrayOutputStream output, byte b) {
		boolean ret = true;
		try {
			output.write(new byte[] { b });
		} catch (IOException e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	public static boolean writeShort(ByteArrayOutputStream output, short b) {
		boolean ret = true;
		try {
			output.write(shortToBytes(b));
		} catch (IOException e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	public static byte[] shortToBytes(short n) {
		byte[] b = new byte[2];
		b[1] = (byte) (n & 0xff);
		b[0] = (byte) (n >> 8 & 0xff);
		return b;
	}

	public static short readShort(byte[] b, IntExt offest) {
		short result = 0;
		byte[] bt = new byte[2];
		System.arraycopy(b, offest.mValue, bt, 0, 2);
		offest.mValue += 2;
		// Narrowing to short makes 0x8000 and above negative: FF FF reads as -1.
		result |= (bt[1] & 0xff) | ((bt[0] & 0xff) << 8);

		return result;
	}

	public static int readInt(byte[] b, IntExt offest) {
		byte[] bt = new byte[4];
		System.arraycopy(b, offest.mValue, bt, 0, 4);
		offest.mValue += 4;
		int res = 0;
		int mask = 0xff;
		// Shifts in one byte at a time, high byte first: 00 00 01 02 gives 258.
		for (int i = 0; i < 4; i++) {
			res <<= 8;
			int temp = bt[i] & mask;
			res |= temp;
		}
		return res;
	}

	public static long readInt64(byte[] b, IntExt offest) {
		byte[] bt = new byte[8];
		System.arraycopy(b, offest.mValue, bt, 0, 8);
		offest.mValue += 8;
		long res = 0;
		int mask = 0xff;
		for (int i = 0; i < 8; i++) {
			res <<= 8;
			res |= bt[i] & mask;
		}
		return res;
	}

	public static byte[] intToBytes(int num) {
		byte[] b = new byte[4];
		for (int i = 0; i < 4; i++) {
			// i = 0 takes bits 24 to 31, so 258 becomes {0,0,1,2}.
			b[i] = (byte) (num >>> (24 - i * 8));
		}
		return b;
	}

	public static byte[] int64ToBytes(long num) {
		byte[] b = new byte[8];
		for (int i = 0; i < 8; i++) {
			b[i] = (byte) (num >>> (56 - i * 8));
		}
		return b;
	}

	public static boolean writeInt(ByteArrayOutputStream output, int value) {
		boolean ret = true;
		try {
			output.write(intToBytes(value));
		} catch (IOException e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	public static boolean writeInt64(ByteArrayOutputStream output, long value) {
		boolean ret = true;
		try {
			output.write(int64ToBytes(value));
		} catch (IOException e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	public static boolean writeDouble(ByteArrayOutputStream output, double value) {
		boolean ret = true;
		try {
			// Stores the IEEE 754 bits as eight big-endian bytes; readDouble reverses this.
			output.write(int64ToBytes(Double.doubleToLongBits(value)));
		} catch (IOException e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	public static Double readDouble(byte[] bytes, IntExt offest) {
		return Double.longBitsToDouble(readInt64(bytes, offest));
	}
	
	public static float readFloat(byte[] bytes,IntExt offest){
		return Float.intBitsToFloat(readInt(bytes, offest));
	}
	
	public static void writeFloat(ByteArrayOutputStream output, float value){
		// Uses the raw bit pattern, so NaN payloads are kept; readFloat reverses this.
		writeInt(output,Float.floatToRawIntBits(value));
	}

	public static byte[] readRaw(byte[] byres, IntExt offest, short len) {
		byte[] result = null;
		// Returns null and leaves the cursor unchanged when the input is null, len is not positive
		// or fewer than len bytes remain.
		if (byres != null && len > 0 && byres.length >= (offest.mValue + len)) {
			result = new byte[len];
			System.arraycopy(byres, offest.mValue, result, 0, len);
			offest.mValue += len;
		}
		return result;
	}

	public static boolean WriteRaw(ByteArrayOutputStream output, byte[] byres) {
		boolean ret = true;
		try {
			output.write(byres);
		} catch (IOException e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	public static String printHexString(byte[] b, int s, int l) {
		String res = "";
		for (int i = s; i < s + l; i++) {
			// Masking gives 0 to 255, and padding keeps two lowercase digits per byte: {0x0A,0xFF}
			// gives 0aff.
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			res += hex;
		}
		return res;
	}

}
