package com.solvato.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Direct buffers in the platform's byte order, as the native player reads and writes them.
 */
public class NativeBuffers
{
	public static ByteBuffer createByteBuffer(int size)
	{
		return ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
	}

	public static IntBuffer createIntBuffer(int size)
	{
		return createByteBuffer(size * Integer.BYTES).asIntBuffer();
	}

	public static ShortBuffer createShortBuffer(int size)
	{
		return createByteBuffer(size * Short.BYTES).asShortBuffer();
	}

	/**
	 * Reads up to len bytes from offset, stopping at the first 0 byte, as a string.
	 */
	public static String readString(ByteBuffer buffer, int offset, int len)
	{
		byte[] bytes = new byte[len];
		int count = 0;
		while(count < len && buffer.get(offset + count) != 0)
		{
			bytes[count] = buffer.get(offset + count);
			count++;
		}
		return new String(bytes, 0, count, StandardCharsets.UTF_8);
	}
}
