package com.vallaren.nativeinterface.win32;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.StringTokenizer;

public class Win32Interface {
  
  private static Win32Interface instance;
  
  private static final boolean DEBUG = false;
  
  private static final String NATIVE_JAR_FILENAME = "native.jar"; //$NON-NLS-1$
  private static final String LIBARARY_NAME = "CodeGuideWin32"; //$NON-NLS-1$

  /** Native methods **/
  private native void startCaptureWheelMessagesImpl();
  private native void stopCaptureWheelMessagesImpl();
  private native int listDrivesImpl();
  private native void setCurrentDirectoryImpl(byte[] nameWithNullTerminator);
  private native int getDaysOfUseImpl();
  private native String getUserProfileDirectoryImpl();
  
  public static Win32Interface getInterface() {
    
    if (instance != null) {
      return instance;
    }
    
    // Only do this on Windows
    if (System.getProperty("os.name").indexOf("Windows") == -1) { //$NON-NLS-1$ //$NON-NLS-2$
      // Null is not cached, so callers must handle it and each later call repeats the check.
      return null;
    }
        
    // This gets the library from the class path
    // First need to locate native.jar in the class path
    String classPathString = System.getProperty("java.class.path"); //$NON-NLS-1$
    StringTokenizer classPathTokenizer = new StringTokenizer(classPathString, File.pathSeparator);
    while (classPathTokenizer.hasMoreTokens()) {
      String pathEntry = classPathTokenizer.nextToken();
      // This is a substring test, so any entry whose path contains "native.jar" matches, not only
      // a file with exactly that name.
      if (pathEntry.indexOf(NATIVE_JAR_FILENAME) == -1) {
        continue;
      }
      // Found the path to native.jar
      // Look for the DLL in the same directory
      File jarFile = new File(pathEntry);
      // Null when the entry has no directory part, such as a bare "native.jar".
      String coreDirectory = jarFile.getParent();
      if (coreDirectory != null) {
        // For example, "C:\app\native.jar" gives "C:\app\CodeGuideWin32.dll".
        String dllPathString = coreDirectory + File.separator + LIBARARY_NAME + ".dll"; //$NON-NLS-1$
        if ((new File(dllPathString)).exists()) {
          try {
            System.load(dllPathString);
            // Start up the listener for the mouse wheel
            instance = new Win32Interface();
            instance.startCaptureWheelMessagesImpl();
            return instance;
          } catch (Throwable t){
            // Reset so a half-started instance is never returned and the next call retries.
            instance = null;
          }
        }
      }
      // Only the first matching entry is tried; whether or not its DLL loaded, the search ends and
      // falls back to loadLibrary.
      break;
    }
    
    // No luck using class path. Try standard way for loading a library.
    try {
      System.loadLibrary(LIBARARY_NAME);
      // Start up the listener for the mouse wheel
      instance = new Win32Interface();
      instance.startCaptureWheelMessagesImpl();
      return instance;
    } catch (Throwable t){
      instance = null;
    }
    
    // If we reach this point we were unable to load DLL
    return null;
  }
  
  /** Mouse wheel messages are caught in native code and passed along to this listener. */
  private Win32MouseWheelListener listener = null;
  /**
   * Called from native code for each wheel message; events are dropped while no listener is set.
   */
  private synchronized void onWheelMoved(int x, int y, int amt, int virtkey) {
    if (listener != null) {
      listener.mouseWheelMoved(amt, x, y, virtkey);
    }
  }
  
  public int getLogicalDrives() {
    return listDrivesImpl();
  }
  
  public synchronized void setMouseWheelListener(Win32MouseWheelListener listener) {
    this.listener = listener;
  }
  
  public void setCurrentDirectory(String directoryAsUnicode) throws IOException {
    // The native function wants a byte array with a null terminator,
    // encoded in the platform's default charset
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    Writer osw = new OutputStreamWriter(baos);
    osw.write(directoryAsUnicode);
    // Close flushes the writer's buffered, encoded characters into baos; writing the terminator
    // before this could put the zero ahead of the text.
    osw.close();
    baos.write(0);
    baos.close();
    byte[] bytesWithNullTerminator = baos.toByteArray();
    setCurrentDirectoryImpl(bytesWithNullTerminator);
  }
  
  public int getDaysOfUse() {
    return getDaysOfUseImpl();
  }
  
  public String getUserProfileDirectory() {
    return getUserProfileDirectoryImpl();
  }
}
