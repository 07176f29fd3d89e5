package com.vallaren.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * <code>FileTailer</code> provides a Java implementation of the UNIX <code>
 * tail</code> utility.<br>
 * <br>
 * Constructing a tailer starts watching the file, which must exist and be
 * readable at that time. The tailer will operate until the <code>stop</code>
 * method is called.<br>
 * <br>
 */
public abstract class FileTailer {
	/**
	 * Indicates whether or not debug information should be printed while this
	 * class is running. The default is <code>false</code>.
	 */
	private final static boolean DEBUG = false;
	/**
	 * Stores the tailing thread.
	 */
	private TailWatcher watcher;

	/**
	 * Stores the file being tailed.
	 */
	private File file;

	/**
	 * The interval, in milliseconds, at which the file is checked for changes.
	 */
	private long delay;
	/**
	 * Stores the last size of the file.
	 */
	private long lastLength;

	/**
	 * Sets the interval, in milliseconds, at which the file is checked for changes.
	 *
	 * @param delay the interval
	 */
	public void setDelay(int delay) {
		this.delay = delay;
	}

	static long getDelay(FileTailer ft) {
		return ft.delay;
	}


	static File getFile(FileTailer ft) {
		return ft.file;
	}

	static long getLastLength(FileTailer ft) {
		return ft.lastLength;
	}

	static void pollFile(FileTailer ft) {
		ft.readAppended();
	}

	/**
	 * Handle the event of the lines arriving.<br>
	 * <br>
	 * This method is called when there are new lines available for processing. The
	 * lines may appear singly, or in large groups, depending on the timing of the
	 * appends and polling intervals.<br>
	 * <br>
	 *
	 * @param sNewLines the string received since the last poll
	 */
	protected abstract void onLines(String sNewLines);

	/**
	 * Handle the event of a log file being moved, deleted or otherwise not
	 * available when the tailer polls.<br>
	 * <br>
	 */
	protected abstract void onMissing();

	/**
	 * Handle a file truncation event.<br>
	 * <br>
	 * This method is called when a file being tailed has its length reduced
	 * (truncated) between checks.<br>
	 * <br>
	 */
	protected abstract void onTruncated();

	/**
	 * Handle an IO error reading the file during a poll operation. If the file can
	 * not be read or some other error occurs during the polling of changes this
	 * method is called.<br>
	 * <br>
	 * The default implementation does nothing.<br>
	 * <br>
	 *
	 * @param ioe the exception that caused the problem.
	 */
	public void onError(IOException ioe) {
		// Noop.
	}

	/**
	 * Polling method called by the tailing thread to read updates from the file
	 * that we're tailing.
	 */
	private void readAppended() {
		if (file.exists() == false) {
			onMissing();
			return;
		} else if (file.length() < lastLength) {
			lastLength = 0;
			onTruncated();
			return;
		} else {
			InputStreamReader fileReader = null;
			try {
				FileInputStream stream = new FileInputStream(file);
				fileReader = new InputStreamReader(stream);
				// Skip already read bytes in this file.
				stream.skip(lastLength);
				StringBuffer sb = new StringBuffer();
				int nextChar;
				while ((nextChar = fileReader.read()) != -1) {
					sb.append((char) nextChar);
				}
				onLines(sb.toString());
			}
			catch (IOException e) {
				onError(e);
			}
			finally {
				if (fileReader != null) {
					try {
						fileReader.close();
					}
					catch (IOException ioe2) {
						// noop
					}
				}
			}
			lastLength = file.length();
		}
	}

	/**
	 * Constructs (and starts) a new instance.
	 *
	 * @param _file the file to tail
	 * @throws IOException if the file does not exist or cannot be read
	 */
	public FileTailer(File _file) throws IOException {
		file = _file;
		if (file.exists() && file.canRead()) {
			lastLength = file.length();
			delay = 100;

			watcher = new TailWatcher(this);
			watcher.setName(decipher("") + file + "");
			watcher.setPriority(Thread.MIN_PRIORITY);
			watcher.setDaemon(true);
			watcher.start();
		} else {
			throw new IOException();
		}
	}

	/**
	 * Instructs the watching thread to stop. Once stopped, the tailer cannot be
	 * restarted.
	 */
	public void stop() {
		synchronized (watcher) {
			watcher.requestStop();
			watcher.notify();
		}
	}

	/**
	 * Deciphers a string which was previously ciphered.
	 *
	 * @param sString a string to be deciphered
	 * @return a deciphered string
	 */
	private static String decipher(String sString) {
		char[] achBuffer = sString.toCharArray();
		char[] achIdio = "".toCharArray();
		int nBuffer = achBuffer.length;
		int nIdio = achIdio.length;
		for (int n = 0; n < nBuffer; ++n) {
			int idio = n % nIdio;
			int nXor = achBuffer[n] - achIdio[idio];
			if (nXor <= 0)
				nXor += 127;
			achBuffer[n] = (char) nXor;
		}
		return new String(achBuffer);
	}

}
