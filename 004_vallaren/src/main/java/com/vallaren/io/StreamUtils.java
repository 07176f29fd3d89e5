package com.vallaren.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

public class StreamUtils {
	/**
	 * Synchronous call to read all bytes from the specified stream. Avoids the need for BAOS.
	 *
	 * @param stream Stream to read from
	 * @return array of all bytes from the stream
	 * @throws IOException
	 */
	public static byte[] readAllBytes(InputStream stream) throws IOException {
		int bufferSize = 1024 <<  5;
		byte[] buffer  = new byte[bufferSize];
		int offset = 0;
		try {
			for (int read_count = stream.read(buffer, offset, buffer.length - offset); read_count != -1; read_count = stream.read(buffer, offset, buffer.length - offset)) {
				offset += read_count;
				if (offset == buffer.length) { // Double buffer length and continue to read if at currently allocated maximum.
					byte[] tempBuffer = new byte[buffer.length << 1];
					System.arraycopy(buffer, 0, tempBuffer, 0, buffer.length);
					buffer = tempBuffer;
				}
			}
			if (offset != buffer.length) { // Save just the relevant bytes in case underlying buffer length exceeds bytes read.
				byte[] returnBuffer = new byte[offset];
				System.arraycopy(buffer, 0, returnBuffer, 0, offset);
				return returnBuffer;
			}
			else {
				return buffer;
			}
		}
		finally {
			stream.close();
		}
	}

	/**
	 * Utility method to copy the contents of the input stream to the output stream.
	 * Streams are closed regardless of success or failure.
	 *
	 * @param source Stream to read from
	 * @param target Stream to write to
	 * @throws IOException
	 */
	public static void copy(InputStream source, OutputStream target) throws IOException {
		try {
			int b;
			while ((b = source.read()) != -1) {
				target.write(b);
			}
		}
		finally {
			source.close();
			target.close();
		}
	}

	public static void copy(Reader source, Writer target) throws IOException {
		try {
			int b;
			while ((b = source.read()) != -1) {
				target.write(b);
			}
		}
		finally {
			source.close();
			target.close();
		}
	}
}
