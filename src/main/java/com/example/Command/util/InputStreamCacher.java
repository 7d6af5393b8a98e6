/*
 * Reads a stream fully into memory and closes it, then hands out any number of independent streams
 * over those bytes.
 */
package com.example.Command.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 缓存输入流，可多次读取（先解析，再保存）
 */
public class InputStreamCacher {
	private byte[] bytes;

	public InputStreamCacher(InputStream inputStream) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		// Loops until read returns -1; a zero-length read simply writes nothing.
		while ((len = inputStream.read(buffer)) > -1) {
			out.write(buffer, 0, len);
		}
		inputStream.close();
		bytes = out.toByteArray();
	}

	public InputStream getInputStream() {
		return new ByteArrayInputStream(bytes);
	}
}
