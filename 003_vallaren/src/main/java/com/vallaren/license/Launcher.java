/*
 * Starts the application after working out its license state and checking whether another copy is
 * already running. main first loads license data from a bundled resource, a key file and
 * KEY_BYTES. If the license is neither perpetual nor dated, checkTrial sets an expiry date from a
 * first-run timestamp file. parseArgs then turns the command line into a map keyed by filesKey and
 * outputKey. If a lock file exists, the file list is appended to it with a random code, and the
 * process exits once that code is echoed back. Otherwise a splash screen is shown while
 * StartupTask opens the main window.
 */
package com.vallaren.license;

import com.vallaren.license.ui.tree.FileAccessHelper;
import com.vallaren.util.OpenAddressMap;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

public class Launcher {

    private static final int MIN_ARGS;
    private static final String ARG_FLAG_PREFIX;
    /**
     * outputKey and filesKey are the map keys parseArgs writes under. StartupTask reads them back
     * through getFilesKey and getOutputKey, so both sides use the values set once in the static
     * block.
     */
    private static String outputKey;
    private static String filesKey;
    private static final String FILE_PROPERTY;
    private static final String PROPERTY_NAME;
    /**
     * Also passed to SplashWindow.showWhile as its timing argument, not only used for the lock
     * wait.
     */
    private static final int WAIT_MILLIS;
    private static final String RESOURCE_NAME;
    private static final String LOCK_FILE_NAME;
    private static final String LOCK_NAME;
    private static final boolean TRACE_ENABLED;

    static {
        ARG_FLAG_PREFIX = "";
        outputKey = shiftChars("");
        filesKey = shiftChars("");
        FILE_PROPERTY = "";
        PROPERTY_NAME = "";
        WAIT_MILLIS = 1000;  // milliseconds to wait for lock response
        RESOURCE_NAME = "";
        LOCK_FILE_NAME = "";
        LOCK_NAME = "";
        TRACE_ENABLED = false;
        MIN_ARGS = 1;
    }
    static String getFilesKey() {
        return filesKey;
    }
    static String getOutputKey() {
        return outputKey;
    }

    /**
     * Passed to the LicenseInfo constructor in main; MODE_NONE is not passed anywhere here.
     */
    private static final int MODE_CHECKED = 1;
    private static final int MODE_NONE = 0;

    /**
     * Passed to LicenseInfo.load as its second argument, between the resource bytes and the key
     * file bytes.
     */
    private static final byte[] KEY_BYTES = {
    };

    private static final String TRIAL_FILE_NAME = "";

    private static final int TRIAL_START_YEAR = 2000;

    /**
     * Every path through this method ends with an expiry date set on info. A date after January 1
     * of TRIAL_START_YEAR, or an I/O error, expires at that start date. A present marker file
     * gives yesterday. Otherwise the expiry is the stored first-run time plus 30 days, capped at
     * the start date. For example, a first run 10 days ago gives an expiry 20 days ahead, unless
     * that falls after trialStartDate.
     */
    private static void checkTrial(LicenseInfo info) {
        // GregorianCalendar months count from zero, so month 0 with day 1 is January 1.
        GregorianCalendar trialStartDate = new GregorianCalendar(TRIAL_START_YEAR, 0, 1);
        Calendar today = Calendar.getInstance();
        if (today.after(trialStartDate)) {
            // expired
            info.setExpiryDate(trialStartDate);
            return;
        }
        // marker file present --> no trial available
        String markFile = new StringBuffer(String.valueOf(System.getProperty(shiftChars("")))).append(File.separator).append(shiftChars("")).toString();
        if (new File(markFile).exists()) {
            // expired
            Calendar expiredDate = Calendar.getInstance();
            expiredDate.add(Calendar.DAY_OF_MONTH, -1);
            info.setExpiryDate(expiredDate);
        } else {
            // check the trial file
            String trialFilePath = new StringBuffer(String.valueOf(System.getProperty(shiftChars("")))).append(File.separator).append(shiftChars("")).toString();
            File trialFile = new File(trialFilePath);
            if (trialFile.exists()) {
                try {
                    RandomAccessFile raf = new RandomAccessFile(trialFile, "");
                    // readLong takes the first eight bytes of the file as a big-endian millisecond
                    // timestamp, the same form writeLong uses when the file is created.
                    long firstRunTimestamp = raf.readLong();
                    raf.close();
                    Calendar firstRunDate = new GregorianCalendar();
                    firstRunDate.setTime(new Date(firstRunTimestamp));

                    firstRunDate.add(Calendar.DAY_OF_MONTH, 30);  // allow 30 days of trial
                    // The 30-day end never goes past trialStartDate; whichever comes first becomes
                    // the expiry date.
                    if (firstRunDate.after(trialStartDate)) {
                        info.setExpiryDate(trialStartDate);
                    } else {
                        info.setExpiryDate(firstRunDate);
                    }
                } catch (IOException e) {
                    // go ahead and expire
                    info.setExpiryDate(trialStartDate);
                }
            } else {
                // first run --> create file
                try {
                    RandomAccessFile raf = new RandomAccessFile(trialFile, "");
                    long firstRunTimestamp = new java.util.Date().getTime();
                    raf.writeLong(firstRunTimestamp);
                    raf.close();
                    Calendar firstRunDate = new GregorianCalendar();
                    firstRunDate.setTime(new Date(firstRunTimestamp));

                    firstRunDate.add(Calendar.DAY_OF_MONTH, 30);
                    if (firstRunDate.after(trialStartDate)) {
                        info.setExpiryDate(trialStartDate);
                    } else {
                        info.setExpiryDate(firstRunDate);
                    }
                } catch (IOException e) {
                    // go ahead and expire
                    info.setExpiryDate(trialStartDate);
                }
            }
            // rewrite the trial file once expired
            if (info.isExpired()) {
                // Overwrites the stored first-run time with the current time. The next run then
                // reads this new timestamp instead of the old one.
                recordTrialStart();
            };
        }
    }
    /**
     * Exits with status 0, so rejected command lines end the process without an error status. Code
     * after the call in parseArgs never runs.
     */
    private static void exitApp() {
        System.exit(0);
    }
    /**
     * Makes one pass over args. A particular token triggers the runtime version checks and is
     * otherwise skipped. A token starting with ARG_FLAG_PREFIX must be a recognised flag. Every
     * other token is kept in order as a file name. The result always holds a String array under
     * filesKey, empty when no files are given. It holds outputKey only when the flag supplied a
     * value.
     */
    private static OpenAddressMap parseArgs(String[] args) {
        Vector vectorOfArgs = new Vector();
        String outputKeyValue = null;
        int i = 0;
        for (i = 0; i < args.length; i++) {

            if (args[i].equals(shiftChars(""))) {

                // Both conditions read system properties. A match against the listed version
                // strings ends the process with status -5 before any window opens.
                if ( (System.getProperty(shiftChars("")) != null) &&
                    (System.getProperty(shiftChars("")).toUpperCase().indexOf(shiftChars("")) != -1)) {

                    String bVersion = System.getProperty(shiftChars(""));
                    if (bVersion != null) {
                        // exit on listed versions
                        if (bVersion.startsWith(shiftChars("")) || bVersion.equals(shiftChars(""))
                            || bVersion.startsWith(shiftChars("")) || bVersion.startsWith(shiftChars(""))
                            || bVersion.startsWith(shiftChars("")) || bVersion.startsWith(shiftChars(""))
                            || bVersion.startsWith(shiftChars("")) || bVersion.startsWith(shiftChars(""))
                            || bVersion.startsWith(shiftChars(""))) {
                            System.exit( -5);
                        }

                        // exit on listed versions when another property matches too
                        if (bVersion.equals(shiftChars("")) ||
                            bVersion.equals(shiftChars(""))) {
                            String ib = System.getProperty(shiftChars(""));
                            if (ib != null) {
                                if (ib.toUpperCase().indexOf(shiftChars("")) != -1) {
                                    System.exit( -5);
                                }
                            }
                        }
                    }
                }

                continue;
            }
            // The flag letter is read at index 1, so the prefix is taken to be one character long.
            if (args[i].startsWith(ARG_FLAG_PREFIX)) {
                if (args[i].length() < 2) {
                    // no flag given
                    exitApp();
                }
                switch (args[i].charAt(1)) {
                    case 'c':
                    case 'C':
                        if (args[i].length() != 2) {
                            // unexpected characters after the flag
                            exitApp();
                        }
                        // The flag's value is the next argument, and i is moved past it so it is
                        // not also collected as a file. For example, [flag, "x", "a"] yields
                        // output value "x" and files ["a"]. If the flag is the last argument, the
                        // process exits.
                        i++;
                        if (i >= args.length) {
                            exitApp();
                        }
                        outputKeyValue = args[i];
                        break;
                    default:
                        // invalid flag
                        exitApp();
                        break;
                }
            } else {
                vectorOfArgs.addElement(args[i]);
            }
        }

        OpenAddressMap arguments = new OpenAddressMap();

        // copyInto fills an array sized to the collected count, so zero file arguments give an
        // empty array rather than null.
        String[] progs = new String[vectorOfArgs.size()];
        vectorOfArgs.copyInto(progs);
        arguments.put(filesKey, progs);

        if (outputKeyValue != null) {
            arguments.put(outputKey, outputKeyValue);
        }
        return arguments;
    }
    /**
     * The order matters. License data is loaded before the trial check, which only runs when that
     * data gave no expiry. Arguments are parsed before the lock handoff, which needs the file
     * list. The splash starts last.
     */
    public static void main(String[] args) {
        // check license info
        LicenseInfo lInfo = new LicenseInfo(MODE_CHECKED);

        byte[] keyData = readKeyResource();

        byte[] keyfileData = readKeyFile();
        // License data is loaded only when both the resource and the key file were read. Otherwise
        // lInfo keeps whatever its constructor set.
        if ( (keyData != null) && (keyfileData != null)) {
            lInfo.load(keyData, KEY_BYTES, keyfileData);
        }

        // add trial
        if ( (!lInfo.isPerpetual()) && (lInfo.getExpiryDate() == null)) {
            checkTrial(lInfo);
        }

        OpenAddressMap mInfo = parseArgs(args);
        // parsed command-line

        String[] batch = (String[]) mInfo.get(filesKey);
        // An existing lock file means this launch tries to hand its files to another process
        // instead of opening its own window.
        File lockFile = new File(new StringBuffer(String.valueOf(System.getProperty(shiftChars("")))).append(File.separator).append(shiftChars("")).toString());
        boolean lockOK = true;
        if (lockFile.exists()) {
            lockOK = false;
            File outputFile = null;
            boolean isRejected = false;
            boolean isAccepted = false;
            outputFile = new File(new StringBuffer(String.valueOf(System.getProperty(shiftChars("")))).append(File.separator).append(shiftChars("")).toString());
            Random r = new Random();
            // The random code identifies this request, so the reply this process waits for can be
            // told apart from other numbers in the reply file.
            int code = Math.abs(r.nextInt()) % 1000000;
            try {
                Object lock = new Object();
                // The watcher tails the reply file and shares lock with this thread. It notifies
                // lock when it decides a result, which ends the timed wait early.
                LockFileWatcher fileTailer = new LockFileWatcher(outputFile, lock, code);
                FileWriter lockWriter = new FileWriter(lockFile.getPath(), true);
                // One request line is written per launch: the code, then each file preceded by
                // File.pathSeparator, then a newline. For example, code 42 with files a and b
                // gives "42:a:b" on Unix. OutputFileWriter splits lines in the same way.
                lockWriter.write(String.valueOf(code));
                int i = 0;
                for (i = 0; i < batch.length; i++) {
                    lockWriter.write(File.pathSeparator);
                    lockWriter.write(batch[i]);
                }
                lockWriter.write('\n');
                lockWriter.close();
                synchronized (lock) {
                    // The wait lasts at most WAIT_MILLIS. If no reply arrives in time, both flags
                    // stay false.
                    lock.wait(WAIT_MILLIS);
                }
                fileTailer.stop();
                isRejected = fileTailer.isRejected();
                isAccepted = fileTailer.isAccepted();
            } catch (IOException e) {
                isRejected = true;
            } catch (InterruptedException e) {
            }
            // Only an accepted, non-rejected reply makes lockOK false and exits here. A timeout,
            // an interrupt, an I/O error or a rejection all fall through to starting this
            // process's own window.
            lockOK = (isRejected || (!isAccepted));
            if (!lockOK) {
                System.exit(0);
            }
        }

        URL shortBanner = null;
        // The resource is looked up through FileAccessHelper's class, so relative names resolve
        // against that class's package.
        Class thisClass = new FileAccessHelper().getClass();
        shortBanner = thisClass.getResource(shiftChars(""));
        // When the banner resource is missing, neither the splash nor StartupTask runs, and main
        // simply returns.
        if (shortBanner != null) {
            Image im = Toolkit.getDefaultToolkit().getImage(shortBanner);
            StartupTask task = new StartupTask(mInfo, lInfo);
            new SplashScreen(shiftChars(""),
                                                                          lInfo).showWhile(im,
                                                                                                    task,
                                                                                                    WAIT_MILLIS);
        }
    }
    /**
     * Reads the whole resource byte by byte, doubling the buffer each time it fills, then copies
     * the result to an exact-size array. For example, 12 bytes grow the buffer from 5 to 10 to 20
     * and are returned as 12. A missing resource or any read error gives null.
     */
    private static byte[] readKeyResource() {
        try {
            URL shortBanner = null;
            Class thisClass = new FileAccessHelper().getClass();
            shortBanner = thisClass.getResource(shiftChars(""));
            if (shortBanner == null) {
                return null;
            }
            InputStream is = shortBanner.openStream();
            byte[] data = new byte[5];
            int bytesRead = 0;
            int b = 0;
            while ( (b = is.read()) != -1) {
                if (bytesRead == data.length) {
                    // need to expand the buffer
                    byte[] newData = new byte[2 * data.length];
                    System.arraycopy(data, 0, newData, 0, data.length);
                    data = newData;
                }
                data[bytesRead++] = (byte) b;
            }
            // truncate the array if necessary
            byte[] tmpData = new byte[bytesRead];
            System.arraycopy(data, 0, tmpData, 0, bytesRead);
            return tmpData;
        } catch (IOException e) {
            return null;
        }
    }
    private static byte[] readKeyFile() {
        String rPath = System.getProperty(shiftChars(""));
        StringTokenizer st = new StringTokenizer(rPath, File.pathSeparator);
        while (st.hasMoreTokens()) {
            String nextToken = st.nextToken();
            int boundary = nextToken.toUpperCase().indexOf(shiftChars("").toUpperCase());
            if (boundary > 0) {
                String path = nextToken.substring(0, boundary - 1);
                File realDir = new File(path);
                if ( (realDir.exists()) && (realDir.getParent() != null)) {
                    realDir = new File(realDir.getParent());
                    if ( (realDir.exists()) && (realDir.canRead())) {
                        File kFile = new File(new StringBuffer(String.valueOf(realDir.getAbsolutePath())).append(File.separatorChar).append(shiftChars("")).toString());
                        // The first entry that reaches this point decides the result: a missing or
                        // unreadable key file returns null without trying later entries.
                        if ( (!kFile.exists()) || (!kFile.canRead())) {
                            return null;
                        }
                        try {
                            RandomAccessFile raf = new RandomAccessFile(kFile, "");
                            // The buffer is sized from the file length cast to int, and its
                            // contents are returned as read.
                            byte[] tmpData = new byte[ (int) raf.length()];
                            raf.read(tmpData);
                            return tmpData;
                        } catch (IOException e) {
                            return null;
                        }
                    }
                }
            }
        }
        return null;
    }
    /**
     * Writes the current time as an eight-byte long at the start of the trial file, the form
     * checkTrial reads back. Any I/O error is ignored and leaves the file unchanged.
     */
    private static void recordTrialStart() {
        String trialFilePath = new StringBuffer(String.valueOf(System.getProperty(shiftChars("")))).append(File.separator).append(shiftChars("")).toString();
        File trialFile = new File(trialFilePath);
        try {
            RandomAccessFile raf = new RandomAccessFile(trialFile, "");
            long firstRunTimestamp = new Date().getTime();
            raf.writeLong(firstRunTimestamp);
            raf.close();
        } catch (IOException e) {
        }
    }

    /**
     * Each character has the key character at the same position, modulo the key length, subtracted
     * from it. A result of zero or less has 127 added. For example, 'B' with key 'A' gives 1, and
     * 'A' with key 'B' gives -1 + 127 = 126.
     */
    private static String shiftChars(final String in) {
        char[] tmpChars = in.toCharArray();
        final char[] keyChars = "".toCharArray();
        int size = tmpChars.length;
        int keySize = keyChars.length;
        for (int i = 0; i < size; i++) {
            int iMod = i % keySize;
            int diff = tmpChars[i] - keyChars[iMod];
            if (diff <= 0) {
                diff = diff + 127;
            }
            tmpChars[i] = (char) diff;
        }
        return new String(tmpChars);
    }

}
