/*
 * Entry point that loads license data, parses the command line and either forwards the arguments
 * to an instance that is already running or shows a splash while LaunchTask starts the
 * application. An instance counts as running if a usage file exists in a directory named by a
 * system property. The launcher appends a random code and its arguments to that file and waits on
 * a lock for a KeyCheckTask to see the code echoed back in a temporary file. All literal names go
 * through unscramble.
 */
package com.vallaren.app;

import com.vallaren.format.base.Placeholder;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.Hashtable;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

public class Launcher
{
    static String getArgsKey()
    {
        return argsKey;
    }


    static String getConfigKey()
    {
        return configKey;
    }


    static String getAppName()
    {
        return unscramble("");
    }


    static int getTimeoutSeconds()
    {
        return TIMEOUT_SECONDS;
    }


    private static void abort()
    {
        System.exit(-1);
    }


    /**
     * Options are recognised by the prefix test and must be exactly two characters long; an
     * unknown letter or a longer token calls abort, which exits with -1. Every other token is
     * passed through as an application argument.
     */
    private static Hashtable parseArgs(final String[] rawArgs)
    {
        final Vector argsV = new Vector();
        String configFile = null;

        for (int i = 0; i < rawArgs.length; ++i) {
            // For this token, two system properties are compared against fixed values, and a match
            // makes the process exit with status -5 before anything launches.
            if (rawArgs[i].equals(unscramble(""))) {
                final String value = System.getProperty(unscramble(""));
                if (value != null && value.toUpperCase().indexOf(unscramble("")) != -1) {
                    final String property = System.getProperty(unscramble(""));

                    if (property != null && (property.startsWith(unscramble("")) || property.equals(unscramble("")) || property.startsWith(unscramble("")) || property.startsWith(unscramble("")) || property.startsWith(unscramble("")) || property.startsWith(unscramble("")) || property.startsWith(unscramble("")) || property.startsWith(unscramble("")) || property.startsWith(unscramble("")))) {
                        System.exit(-5);
                    }
                }
            }
            else if (rawArgs[i].startsWith("")) {
                if (rawArgs[i].length() < 2) {
                    abort();
                }

                switch (rawArgs[i].charAt(1)) {

                    case 'c':
                    case 'C':
                        if (rawArgs[i].length() != 2) {
                            abort();
                        }

                        // The c or C option consumes the next token as the config file, so "-c" as
                        // the last argument aborts; if it is given more than once, the last value
                        // wins.
                        ++i;

                        if (i >= rawArgs.length) {
                            abort();
                        }
                        configFile = rawArgs[i];
                        break;

                    default:
                        abort();
                        break;
                }
            }
            else {
                argsV.addElement(rawArgs[i]);
            }
        }

        // The result always holds the argument array under argsKey, even when it is empty;
        // configKey is present only when a config file was given.
        final Hashtable launchArgs = new Hashtable();
        final String[] args = new String[argsV.size()];
        argsV.copyInto(args);

        launchArgs.put(argsKey, args);

        if (configFile != null) {
            launchArgs.put(configKey, configFile);
        }

        return launchArgs;
    }


    public static void main(final String[] rawArgs)
    {
        // Key data is loaded only when both the bundled resource and the key file next to a class
        // path entry are found; otherwise info keeps its defaults.
        final LicenseData info = new LicenseData(ONE);

        final byte[] resourceData = readKeyResource();
        final byte[] keyFileData = findKeyBytes();

        if (resourceData != null && keyFileData != null) {
            info.load(resourceData, KEY_BYTES, keyFileData);
        }

        final Hashtable launchArgs = parseArgs(rawArgs);
        final String[] args = (String[])launchArgs.get(argsKey);
        final File usageFile = new File(new StringBuffer(String.valueOf(System.getProperty(unscramble("")))).append(File.separator).append(unscramble("")).toString());

        if (usageFile.exists()) {
            boolean isExpired = false;
            boolean isValid = false;
            final File tempFile = new File(new StringBuffer(String.valueOf(System.getProperty(unscramble("")))).append(File.separator).append(unscramble("")).toString());
            // The code falls in the range 0 to 999999, e.g. nextInt 1234567 gives 234567, and is
            // written first on the request line so the reply can be matched.
            final int expectedCode = Math.abs(new Random().nextInt()) % 1000000;
            KeyCheckTask task = null;

            try {
                final Object lock = new Object();
                task = new KeyCheckTask(tempFile, lock, expectedCode);

                // The request is appended as one line: the code, then each argument prefixed by
                // the path separator, e.g. "234567:a.txt:b.txt" on Unix.
                final FileWriter writer = new FileWriter(usageFile.getPath(), true);

                writer.write(String.valueOf(expectedCode));

                for (int i = 0; i < args.length; ++i) {
                    writer.write(File.pathSeparator);
                    writer.write(args[i]);
                }

                writer.write('\n');
                writer.close();

                // Waits at most TIMEOUT_MS (1 second) for KeyCheckTask.setResult to notify; on
                // timeout both flags keep the values the task holds, normally false.
                synchronized (lock) {
                    lock.wait(TIMEOUT_MS);
                }
                
                // Wakes the tailer once the wait ends, whether it ended by notify or by timeout.
                task.wakeUp();

                isExpired = task.isExpired();
                isValid = task.isValid();
            }
            catch (final IOException exc) {
                isExpired = true;
            }
            catch (final InterruptedException exc2) {
            }

            // The process exits only on a confirmed echo; a timeout, an I/O error or a mismatch
            // falls through to a normal launch.
            if (!isExpired && isValid) {
                System.exit(0);
            }
        }

        final Placeholder ref = new Placeholder();
        // When the icon resource cannot be found, main returns without showing a splash or running
        // LaunchTask.
        final URL iconUrl = ref.getClass().getResource(unscramble(""));
        Image image = null;

        if (iconUrl != null) {
            final Toolkit toolkit = Toolkit.getDefaultToolkit();
            image = toolkit.getImage(iconUrl);

            final SplashWindowFactory factory = new SplashWindowFactory(unscramble(""), info);
            factory.showWhile(image, new LaunchTask(launchArgs, info), TIMEOUT_MS);
            return;
        }
    }


    /**
     * Reads the whole resource into memory by growing the buffer by doubling and then trimming it,
     * e.g. 12 bytes grow 5 to 10 to 20 and are copied into a 12-byte array. Returns null if the
     * resource is absent or reading fails.
     */
    private static byte[] readKeyResource()
    {
        try {
            final Placeholder ref = new Placeholder();
            final URL keyUrl = ref.getClass().getResource(unscramble(""));
            InputStream in;

            if (keyUrl == null) {
                return null;
            }

            in = keyUrl.openStream();

            byte[] buf = new byte[5];
            int ch;
            int count = 0;

            while ((ch = in.read()) != -1) {
                if (count == buf.length) {
                    // double array size
                    final byte[] newBuf = new byte[2 * buf.length];
                    System.arraycopy(buf, 0, newBuf, 0, buf.length);
                    buf = newBuf;
                }

                buf[count++] = (byte)ch;
            }

            // trim
            final byte[] data = new byte[count];
            System.arraycopy(buf, 0, data, 0, count);

            return data;
        }
        catch (final IOException exc) {
            return null;
        }
    }


    /**
     * Scans the class path for the first entry that contains a marker name, matched in either
     * case, and reads a key file from the parent directory of the path that comes before that
     * marker.
     */
    private static byte[] findKeyBytes()
    {
        final String classPath = System.getProperty(unscramble(""));
        final StringTokenizer st = new StringTokenizer(classPath, File.pathSeparator);

        while (st.hasMoreTokens()) {
            final String absPath = st.nextToken();
            final int pos = absPath.toUpperCase().indexOf(unscramble("").toUpperCase());

            // A match at position 0 is skipped, and substring(0, pos - 1) also drops the character
            // before the marker, e.g. "/a/b/M..." gives "/a/b", whose parent "/a" is searched.
            if (pos > 0) {
                final String keyPath = absPath.substring(0, pos - 1);
                final File f = new File(keyPath);

                if (f.exists()) {
                    if (f.getParent() != null) {
                        final File dir = new File(f.getParent());

                        if (dir.exists() && dir.canRead()) {
                            final File key = new File(new StringBuffer(String.valueOf(dir.getAbsolutePath())).append(File.separatorChar).append(unscramble("")).toString());

                            if (key.exists() && key.canRead()) {
                                RandomAccessFile in;

                                try {
                                    in = new RandomAccessFile(key, "");
                                    final byte[] content = new byte[(int)in.length()];
                                    in.read(content);

                                    return content;
                                }
                                catch (final IOException exc) {
                                    // return null
                                }
                            }

                            // The first entry that reaches a readable directory ends the search,
                            // even if its key file is missing or unreadable.
                            return null;
                        }
                    }
                }
            }
        }

        // None of the class path entries points to
        // a readable key file
        return null;
    }


    /**
     * Reverses a shift cipher: each character has the key character at index i mod key length
     * subtracted, and a result of zero or less gets 127 added.
     */
    private static String unscramble(final String cryptText)
    {
        int key;
        char[] ext = cryptText.toCharArray();
        final char[] keyCh = "".toCharArray();
        final int extlength = ext.length;
        final int keylength = keyCh.length;

        for (int i = 0; i < extlength; ++i) {
            key = i % keylength;
            final int character = ext[i] - keyCh[key];
            ext[i] = (char)((character > 0) ? character : (character + 127));
        }
        return new String(ext);
    }


    private static final boolean DEBUG = false;

    private static final byte[] KEY_BYTES = {};

    private static final String TEXT_ONE = "";
    private static final String TEXT_TWO = "";
    private static final String TEXT_THREE = "";
    private static final String TEXT_FOUR = "";
    private static final String EMPTY = "";
    private static String argsKey = unscramble("");
    private static String configKey = unscramble("");
    private static final int ONE = 1;
    private static final int TIMEOUT_SECONDS = 3600;
    /**
     * The seconds value is handed on to MainApp; the milliseconds value bounds both the reply wait
     * and the splash.
     */
    private static final int TIMEOUT_MS = 1000;
}
