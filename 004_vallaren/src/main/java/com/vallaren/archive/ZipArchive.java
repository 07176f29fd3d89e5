package com.vallaren.archive;

import com.vallaren.io.LimitedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipFile;

/** The stream of one zip entry; closing it closes the zip file it was opened from. */
class ZipArchive extends LimitedInputStream {
	private final ZipFile zipFile;

	ZipArchive(ZipFile zipFile, InputStream in, long size) {
		super(in, size < 0 ? Long.MAX_VALUE : size);
		this.zipFile = zipFile;
	}

	public void close() throws IOException {
		try {
			super.close();
		} finally {
			zipFile.close();
		}
	}
}
