package com.vallaren.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * File content watcher for files on the local filesystem.
 */
public abstract class FileTailer {
  private File file;
  private long lastLength;
  private long interval;
  private FileWatcher poller;
  private static final boolean debug = false;

  /**
   * Constructor.
   * @param file File to monitor.
   */
  public FileTailer(File file) throws IOException {
    this.file = file;
    if (!file.exists() || !file.canRead()) {
      throw new IOException();
    }
    lastLength = file.length();
    interval = 100;
    poller = new FileWatcher(this);
    poller.setName(new StringBuffer(unscramble("")).append(file).append("").toString());
    poller.setPriority(java.lang.Thread.MIN_PRIORITY);
    poller.setDaemon(true);
    poller.start();
  }

  /**
   * Set the watching interval (in msec).
   * @param interval Interval between file checks.
   */
  public void setInterval(int interval) {
    this.interval = interval;
  }

  /**
   * Stop the watcher.
   */
  public void wakeUp() {
    synchronized (poller) {
      poller.requestStop();
      poller.notify();
    }
  }

  /**
   * New data added to the file.
   * @param text Data added to the file.
   */
  protected abstract void onContent(String text);

  /**
   * I/O error.
   * @param e The exception raised.
   */
  public void onError(IOException e) {
  }

  /**
   * The file is not present anymore.
   */
  protected abstract void onMissing();

  /**
   * The file was truncated or zeroed.
   */
  protected abstract void onTruncated();

  // Reports the content appended since the last check.
  private void readNewContent() {
    if (!file.exists()) {
      onMissing();
      return;
    }
    else if (file.length() < lastLength) {
      onTruncated();
      lastLength = 0;
      return;
    }
    else {
      InputStreamReader in = null;
      try {
        FileInputStream stream = new FileInputStream(file);
        in = new InputStreamReader(stream);
        stream.skip(lastLength);
        StringBuffer line = new StringBuffer();
        int ch;
        while ((ch = in.read()) != -1) {
          line.append((char) ch);
        }
        onContent(line.toString());
      }
      catch (IOException e) {
        onError(e);
      }
      finally {
        if (in != null) {
          try {
            in.close();
          }
          catch (IOException e) {
          }
        }
      }
    }
    lastLength = file.length();
  }

  private static String unscramble(String text) {
    char[] password = "".toCharArray();
    char[] entry = text.toCharArray();
    int passwordLength = password.length;
    int textLength = entry.length;
    for (int i=0; i<textLength; i++) {
      int k = (i%passwordLength);
      int ch = entry[i]-password[k];
      if (ch <= 0) {
        ch += 127;
      }
      entry[i] = (char) ch;
    }
    return new String(entry);
  }

  static long getInterval(FileTailer ref) {
    return ref.interval;
  }

  static void pollFile(FileTailer ref) {
    ref.readNewContent();
  }

  static File getFile(FileTailer ref) {
    return ref.file;
  }

  static long getLastLength(FileTailer ref) {
    return ref.lastLength;
  }

  static boolean isDebugEnabled() {
    return debug;
  }
}
