/*
 * Builds the launcher's shared state at startup. The constructor locates the library, application,
 * root, secondary and user-home folders. It reads a salt resource and a license file into a
 * LicenseInfo, falling back to a trial record file when no license applies, then loads preferences
 * and creates the launchers, search and display managers and the AppContext. It finishes by
 * queuing a StartupTask on the Swing event thread. Static methods taking a LicenseManager argument
 * let other package classes reach private fields and methods, and several public methods
 * dereference session, which stays null until late in the constructor.
 */
package com.vallaren.launcher;

import com.vallaren.io.BufferedFileInputStream;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.ResourceManager;
import com.vallaren.format.EditorPreferences;
import com.vallaren.format.FileTreeHandler;
import com.vallaren.format.RuleSet;
import com.vallaren.format.SearchService;
import com.vallaren.format.TextSettings;
import com.vallaren.format.FileTypeDetector;
import com.vallaren.launch.jvm.FolderImporter;
import com.vallaren.launch.jvm.JvmLauncher;
import com.vallaren.launch.jvm.ProcessLauncher;
import com.vallaren.ui.dialog.AppContext;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.StringTokenizer;

public class LicenseManager {

    /**
     * Deleted by shutdown when the remove-on-exit setting is true; it is set from outside through
     * setCacheFile.
     */
    private File cacheFile;
    private LaunchOptions config;
    private EditorPreferences settings;
    private AppContext session;
    /**
     * Parent of the first matching class-path directory found by locateLibraries; readLicenseFile
     * and findDataFile build paths from it.
     */
    private AbstractDirectory primaryLibrary;
    private static final String blankText = "";
    private com.vallaren.frame.ResourceManager displayManager;
    private SearchService themeManager;
    static Class resourceClass;
    private static final String emptyLabel = "";
    /**
     * Preferences file under the user home; the constructor reads it and saveSettings overwrites
     * it.
     */
    private String propertiesPath;
    private static final boolean verboseMode = false;
    private static final String emptyTitle = "";
    private FolderImporter eventHandler;
    private static final String emptyPrefix = "";
    private static final int recordMarker = 3;
    private static final String emptyPath = "";
    private static final String emptySuffix = "";
    private ProcessLauncher processLauncher;
    private JvmLauncher licenseChecker;
    private ResourceManager registry;
    private static final String emptyHost = "";
    private static final String emptyUser = "";
    private AbstractDirectory appFolder;
    /**
     * Built with the argument 2 and then filled by a license file, by the trial record, or set
     * perpetual directly.
     */
    private LicenseInfo licenseKey;
    private static final String emptyName = "";
    private ProcessRegistrar reporter;
    /**
     * Like cacheFile, deleted by shutdown when the matching setting is true; it is set through
     * setStateFile.
     */
    private File stateFile;
    private static final int warningType = 2;
    private static final boolean strictMode = false;
    private FileTreeHandler eventLog;
    private static final String emptyValue = "";
    private AbstractDirectory rootFolder;
    /**
     * Passed as the middle argument of loadLicense, between the salt resource bytes and the
     * license file bytes.
     */
    private static final byte[] emptySalt = {};
    /**
     * Entry names looked up in appFolder by populateEntries, one value slot each.
     */
    private static final String[] pathList = {decodeText(""),
            decodeText("")};
    public static final String emptyDefault = "";
    private static final String emptyMark = "";
    private static final String emptyTag = "";
    private AbstractDirectory secondaryFolder;
    private AbstractDirectory fallbackFolder;
    private static final String emptyKey = "";
    private static final int timeoutMillis = 1000;
    private static final boolean debugFlag = false;

    /**
     * These static accessors take the instance explicitly so package classes can read or replace
     * private state; replaced values are what shutdown later stops or deletes.
     */
    static LicenseInfo getLicenseKey(LicenseManager m) {
        return m.licenseKey;
    }

    static AppContext getSession(LicenseManager m) {
        return m.session;
    }

    static ProcessRegistrar getReporter(LicenseManager m) {
        return m.reporter;
    }

    static void setReporter(LicenseManager m, ProcessRegistrar reporter) {
        m.reporter = reporter;
    }

    /**
     * Delegates to enforceChecksLoop, which may end the JVM with status 0.
     */
    static void enforceChecks(LicenseManager m) {
        m.enforceChecksLoop();
    }

    static EditorPreferences getSettings(LicenseManager m) {
        return m.settings;
    }

    static void registerLibraries(LicenseManager m, String[] names) {
        m.registerPlugins(names);
    }

    static LaunchOptions getConfig(LicenseManager m) {
        return m.config;
    }

    static File getStateFile(LicenseManager m) {
        return m.stateFile;
    }

    static void setStateFile(LicenseManager m, File stateFile) {
        m.stateFile = stateFile;
    }

    static File getCacheFile(LicenseManager m) {
        return m.cacheFile;
    }

    static void setCacheFile(LicenseManager m, File cacheFile) {
        m.cacheFile = cacheFile;
    }

    /**
     * Appends a new rule group and fills it with one path per pathList name, using the path of the
     * matching appFolder entry or an empty string when it is absent, so values always has
     * pathList.length slots.
     */
    private void populateEntries() {
        RuleSet rules = this.settings.getSettings();
        rules.addGroup();
        // addGroup appends, so the group at index groupCount() - 1 is the one just added.
        TextSettings group = rules.getGroup(rules.groupCount() - 1);
        group.prefix = decodeText("");
        group.values = new String[pathList.length];
        for (int i = 0; i < pathList.length; i++) {
            Resource node = this.appFolder.getEntry(pathList[i]);
            group.values[i] = node != null ? node.getPath() : "";
        }
    }

    // The trial file holds (int marker, long start time) records.
    private void checkTrial(LicenseInfo info) {
        // needsTrial stays true until a record with marker 3 is found; when it is still true after
        // the scan, a fresh record is appended.
        boolean needsTrial = true;
        boolean locked = false;
        String path = new StringBuffer(String.valueOf(this.config.userHome)).append(File.separator).append(decodeText("")).toString();
        File file = new File(path);
        if (file.exists()) {
            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(file, "");
                // Each record is 12 bytes, a 4-byte int then an 8-byte long; only the first record
                // with marker 3 is used because of the break.
                while (raf.getFilePointer() < raf.length()) {
                    int marker = raf.readInt();
                    long stored = raf.readLong();
                    if (marker == 3) {
                        needsTrial = false;
                        // The value -1 is what clearTrialRecord writes, and it makes the license
                        // perpetual without any date check.
                        if (stored == -1) {
                            info.setPerpetual();
                        } else {
                            Calendar calendar = new GregorianCalendar();
                            calendar.setTime(new Date(stored));
                            // A stored start time later than the current time also yields a
                            // perpetual license.
                            if (Calendar.getInstance().before(calendar)) {
                                info.setPerpetual();
                            } else {
                                Calendar calendar2 = new GregorianCalendar();
                                calendar2.setTime(new Date(stored));
                                // Calendar field 5 is DATE, so the expiry is the stored start plus
                                // 30 days; a start on the 1st of a 31-day month expires on the
                                // 31st.
                                calendar2.add(5, 30);
                                info.setExpiryDate(calendar2);
                            }
                            // locked is only read in the dated branch, after the expiry has been
                            // applied to info.
                            locked = info.isLocked();
                        }
                        break;
                    }
                }
            } catch (IOException ioe) {
                // Any read failure, including a truncated final record that ends in EOFException,
                // makes the license perpetual and skips writing a new record.
                info.setPerpetual();
                return;
            } finally {
                try {
                    if (raf != null) {
                        raf.close();
                    }
                } catch (IOException ioe2) {
                }
            }
        }
        // A locked result rewrites the existing record through clearTrialRecord; no readable
        // record starts a new 30-day trial from now.
        if (locked) {
            clearTrialRecord();
        } else if (needsTrial) {
            RandomAccessFile raf2 = null;
            try {
                Calendar now = Calendar.getInstance();
                raf2 = new RandomAccessFile(file, "");
                // Seeking to the end appends the new record and keeps any records already in the
                // file.
                raf2.seek(raf2.length());
                raf2.writeInt(3);
                raf2.writeLong(now.getTime().getTime());
                Calendar calendar3 = Calendar.getInstance();
                calendar3.add(5, 30);
                info.setExpiryDate(calendar3);
            } catch (IOException ioe3) {
                info.setPerpetual();
            } finally {
                try {
                    if (raf2 != null) {
                        raf2.close();
                    }
                } catch (IOException ioe4) {
                }
            }
        }
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so
     * readResourceBytes only has to catch IOException.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public boolean isNotWindows() {
        if (System.getProperty(decodeText("")).indexOf(decodeText("")) == -1) {
            return true;
        }
        return false;
    }

    /**
     * Settings are saved before the optional cleanup, so they persist even when state and cache
     * files are removed; the process then exits with status 0.
     */
    public void shutdown() {
        saveSettings();
        if (((Boolean) this.settings.getValue(decodeText(""))).booleanValue()) {
            if (this.reporter != null) {
                this.reporter.stop();
            }
            if (this.stateFile.exists()) {
                this.stateFile.delete();
            }
            if (this.cacheFile.exists()) {
                this.cacheFile.delete();
            }
        }
        System.exit(0);
    }

    /**
     * Splits a system property on File.pathSeparator and, for the first token containing the
     * marker past index 0, takes the text up to the character before the match. For "/a/b/m.jar"
     * with the match at 5 this is "/a/b", and that directory's parent becomes primaryLibrary.
     */
    private void locateLibraries(ResourceManager manager) {
        String property = System.getProperty(decodeText(""));
        StringTokenizer tokenizer = new StringTokenizer(property, File.pathSeparator);
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            // Both sides are upper-cased, so the match ignores case.
            int index = token.toUpperCase().indexOf(decodeText("").toUpperCase());
            // Requiring index > 0 keeps index - 1 non-negative for the substring.
            if (index > 0) {
                String dir = token.substring(0, index - 1);
                if (new File(dir).isDirectory()) {
                    Resource found = manager.resolvePath(dir);
                    if (found != null && found.isDirectory()) {
                        this.primaryLibrary = found.getParent();
                        break;
                    }
                }
            }
        }
        // Each required folder that cannot be found prints a message and exits with -1. The order
        // matters because appFolder is looked up in primaryLibrary and rootFolder in appFolder.
        if (this.primaryLibrary == null) {
            System.out.println(decodeText(""));
            System.exit(-1);
        }
        Resource appNode = this.primaryLibrary.getEntry(decodeText(""));
        if (appNode != null && appNode.isDirectory()) {
            this.appFolder = (AbstractDirectory) appNode;
        }
        if (this.appFolder == null) {
            System.out.println(decodeText(""));
            System.exit(-1);
        }
        Resource rootNode = this.appFolder.getEntry(decodeText(""));
        if (rootNode != null && rootNode.isDirectory()) {
            this.rootFolder = (AbstractDirectory) rootNode;
        }
        if (this.rootFolder == null) {
            System.out.println(decodeText(""));
            System.exit(-1);
        }
        Resource secondaryNode = this.primaryLibrary.getEntry(decodeText(""));
        if (secondaryNode != null && secondaryNode.isDirectory()) {
            this.secondaryFolder = (AbstractDirectory) secondaryNode;
        }
        if (this.secondaryFolder == null) {
            System.out.println(decodeText(""));
            System.exit(-1);
        }
        // fallbackFolder is the user home from the launch options, resolved through the same
        // ResourceManager.
        Resource fallbackNode = manager.resolvePath(this.config.userHome);
        if (fallbackNode != null && fallbackNode.isDirectory()) {
            this.fallbackFolder = (AbstractDirectory) fallbackNode;
        }
        if (this.fallbackFolder == null) {
            System.out.println(decodeText(""));
            System.exit(-1);
        }
    }


    public LaunchOptions getConfig() {
        return this.config;
    }

    public EditorPreferences getSettings() {
        return this.settings;
    }

    public AppContext getSession() {
        return this.session;
    }

    public com.vallaren.frame.ResourceManager getDisplayManager() {
        return this.displayManager;
    }

    public SearchService getThemeManager() {
        return this.themeManager;
    }

    public FolderImporter getEventHandler() {
        return this.eventHandler;
    }

    /**
     * Chooses one of two file names under appFolder depending on a system property prefix, and
     * returns null unless primaryLibrary is set and the file exists.
     */
    public File findDataFile() {
        File file = null;
        if (System.getProperty(decodeText("")).startsWith(decodeText(""))) {
            if (this.primaryLibrary != null) {
                file = new File(new StringBuffer(String.valueOf(this.appFolder.getPath())).append(File.separatorChar).append(decodeText("")).toString());
            }
        } else if (this.primaryLibrary != null) {
            file = new File(new StringBuffer(String.valueOf(this.appFolder.getPath())).append(File.separatorChar).append(decodeText("")).toString());
        }
        if (file == null || !file.exists()) {
            return null;
        }
        return file;
    }

    public ProcessLauncher getProcessLauncher() {
        return this.processLauncher;
    }

    public JvmLauncher getLicenseChecker() {
        return this.licenseChecker;
    }

    public ResourceManager getRegistry() {
        return this.registry;
    }

    public AbstractDirectory getAppFolder() {
        return this.appFolder;
    }

    public LicenseInfo getLicenseKeyValue() {
        return this.licenseKey;
    }

    public FileTreeHandler getEventLog() {
        return this.eventLog;
    }

    /**
     * Walks the path tokens from rootFolder one entry at a time, returns null as soon as a step is
     * missing, and returns the final resource only when it is not a directory.
     */
    public AbstractResource findEntry(String path) {
        StringTokenizer tokenizer = new StringTokenizer(path, "");
        Resource current = this.rootFolder;
        while (tokenizer.hasMoreTokens()) {
            if (current == null || current.isReadable()) {
                return null;
            }
            current = ((AbstractDirectory) current).getEntry(tokenizer.nextToken());
        }
        if (current == null || current.isDirectory()) {
            return null;
        }
        return (AbstractResource) current;
    }

    public AbstractDirectory getSecondaryFolder() {
        return this.secondaryFolder;
    }

    public AbstractDirectory getFallbackFolder() {
        return this.fallbackFolder;
    }

    public String getVersionLabel() {
        return decodeText("");
    }

    public boolean hasClassPathMarker() {
        if (System.getProperty(decodeText("")).indexOf(decodeText("")) != -1) {
            return true;
        }
        return false;
    }

    public boolean isUnixWithHome() {
        if (System.getProperty(decodeText("")).indexOf(decodeText("")) != -1 && System.getProperty(decodeText("")).startsWith(decodeText(""))) {
            return true;
        }
        return false;
    }

    /**
     * Repeats while the rule set has no blank item. A failed importAll exits with 0; if the item
     * is still missing, the user is asked through confirmError and a refusal exits, otherwise the
     * import is retried. The loop returns as soon as hasBlankItem is true.
     */
    private void enforceChecksLoop() {
        RuleSet rules = getSettings().getSettings();
        while (!rules.hasBlankItem()) {
            if (!getEventHandler().importAll(rules)) {
                System.exit(0);
            }
            if (!rules.hasBlankItem()) {
                if (!this.session.getDialogHelper().confirmError()) {
                    System.exit(0);
                }
            } else {
                return;
            }
        }
    }

    /**
     * Returns true only when the first property contains the marker and the second property starts
     * with either of two prefixes.
     */
    public boolean isUnixHost() {
        if (System.getProperty(decodeText("")).indexOf(decodeText("")) == -1 || (!System.getProperty(decodeText("")).startsWith(decodeText("")) && !System.getProperty(decodeText("")).startsWith(decodeText("")))) {
            return false;
        }
        return true;
    }

    /**
     * Names that do not resolve, or resolve to a resource that is not both readable and writable,
     * are skipped silently; the rest are opened with the flag true.
     */
    private void registerPlugins(String[] names) {
        for (int i = 0; i < names.length; i++) {
            Resource node = this.registry.resolvePath(names[i]);
            if (node != null && node.isReadable() && node.isWritable()) {
                this.session.getDocumentManager().openFile((AbstractResource) node, true);
            }
        }
    }

    /**
     * locateLibraries must run first because readLicenseFile reads primaryLibrary and
     * fallbackFolder, and it exits the process when a folder is missing.
     */
    public LicenseManager(LaunchOptions options) {
        this.config = options;
        this.registry = new ResourceManager();
        locateLibraries(this.registry);
        this.licenseKey = new LicenseInfo(2);
        byte[] salt = readResourceBytes();
        byte[] license = readLicenseFile();
        // The license is loaded only when both byte arrays were read; otherwise licenseKey keeps
        // its constructed state.
        if (salt != null && license != null) {
            this.licenseKey.loadLicense(salt, emptySalt, license);
        }
        // The trial file is consulted only when there is neither a valid perpetual license nor an
        // expiry date; the helpRequested option makes it perpetual without touching the trial
        // file.
        if (!this.licenseKey.isValidPerpetual() && this.licenseKey.getExpiryDate() == null) {
            if (options.helpRequested) {
                this.licenseKey.setPerpetual();
            } else {
                checkTrial(this.licenseKey);
            }
        }
        if (!this.licenseKey.isValidPerpetual() && this.licenseKey.isLocked()) {
            // Message type 2 is JOptionPane.WARNING_MESSAGE; the process exits with 0 once the
            // dialog is dismissed.
            JOptionPane.showMessageDialog(new Frame(), decodeText(""), decodeText(""), 2);
            System.exit(0);
        }
        this.propertiesPath = new StringBuffer(String.valueOf(options.userHome)).append(File.separator).append(decodeText("")).toString();
        this.eventHandler = new FolderImporter(this);
        this.settings = new EditorPreferences(this);
        File file = new File(this.propertiesPath);
        BufferedFileInputStream in = null;
        // Any Throwable while loading replaces settings with a new EditorPreferences, discarding
        // values that were partly loaded.
        if (file.exists() && file.canRead()) {
            try {
                in = new BufferedFileInputStream(file);
                Properties properties = new Properties();
                properties.load(in);
                this.settings.loadProperties(properties);
            } catch (Throwable t) {
                this.settings = new EditorPreferences(this);
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                }
            }
        }
        // A look-and-feel name that matches none of the three known values leaves the current one
        // in place.
        setLookAndFeel((String) this.settings.getValue(decodeText("")));
        this.registry.setContext(new FileTypeDetector());
        this.processLauncher = new ProcessLauncher(this);
        this.licenseChecker = new JvmLauncher(this);
        this.eventLog = new FileTreeHandler(this);
        this.themeManager = new SearchService(this.registry);
        this.displayManager = new com.vallaren.frame.ResourceManager(this.themeManager);
        // The theme manager is created first and handed to the display manager, then given that
        // manager's monitor as its source.
        this.themeManager.setSource(this.displayManager.getMonitor());
        // session is still null here, so applyScale uses the first of its two scale settings.
        applyScale();
        this.displayManager.wakeMonitor();
        String label;
        // The session label depends only on whether the license carries an expiry date.
        if (this.licenseKey.hasExpiryDate()) {
            label = decodeText("");
        } else {
            label = decodeText("");
        }
        this.session = new AppContext(this, label);
        RuleSet rules = this.settings.getSettings();
        boolean found = false;
        // populateEntries runs only when no existing group has the checked prefix.
        for (int i = 0; i < rules.groupCount(); i++) {
            if (decodeText("").equals(rules.getGroup(i).prefix)) {
                found = true;
                break;
            }
        }
        if (!found) {
            populateEntries();
        }
        // StartupTask runs later on the event dispatch thread, after the constructor has returned.
        SwingUtilities.invokeLater(new StartupTask(options, this));
    }

    /**
     * The class used for the lookup is loaded once and cached in resourceClass.
     */
    private static byte[] readResourceBytes() {
        InputStream stream = null;
        try {
            Class clazz = resourceClass != null ? resourceClass : (resourceClass = loadClass(decodeText("")));
            URL resource = clazz.getResource(decodeText(""));
            // A missing resource prints a notice plus a system property and returns null, which
            // skips license loading.
            if (resource == null) {
                System.out.println(decodeText(""));
                System.out.println(new StringBuffer(decodeText("")).append(System.getProperty(decodeText(""))).toString());
                return null;
            }
            stream = resource.openStream();
            // The buffer starts at 5 bytes and doubles when full; for 12 bytes it grows 5, 10, 20
            // and is then trimmed to 12.
            byte[] buffer = new byte[5];
            int read;
            int count = 0;
            while ((read = stream.read()) != -1) {
                if (count == buffer.length) {
                    byte[] grown = new byte[buffer.length * 2];
                    System.arraycopy(buffer, 0, grown, 0, buffer.length);
                    buffer = grown;
                }
                // The byte is stored at the old count before the increment, so count is always the
                // number of bytes filled.
                int i = count;
                count++;
                buffer[i] = (byte) read;
            }
            byte[] trimmed = new byte[count];
            System.arraycopy(buffer, 0, trimmed, 0, count);
            byte[] result = trimmed;
            return result;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * The file name is tried first in primaryLibrary, then in fallbackFolder when that file is
     * missing or unreadable; null means no readable file.
     */
    private byte[] readLicenseFile() {
        File file = null;
        if (this.primaryLibrary != null) {
            file = new File(new StringBuffer(String.valueOf(this.primaryLibrary.getPath())).append(File.separatorChar).append(decodeText("")).toString());
        }
        if (file == null || !file.exists() || !file.canRead()) {
            file = new File(new StringBuffer(String.valueOf(this.fallbackFolder.getPath())).append(File.separatorChar).append(decodeText("")).toString());
        }
        if (file != null && file.exists() && file.canRead()) {
            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(file, "");
                // The buffer is sized from the file length and filled with a single read call.
                byte[] buffer = new byte[(int) raf.length()];
                raf.read(buffer);
                byte[] bArr = buffer;
                return bArr;
            } catch (IOException e) {
                return null;
            } finally {
                try {
                    if (raf != null) {
                        raf.close();
                    }
                } catch (IOException e2) {
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Writes toProperties(true) to propertiesPath; an IOException shows a notice through the
     * session's dialog helper.
     */
    public void saveSettings() {
        FileOutputStream stream = null;
        try {
            Properties properties = this.settings.toProperties(true);
            stream = new FileOutputStream(this.propertiesPath);
            properties.save(stream, decodeText(""));
        } catch (IOException e) {
            this.session.getDialogHelper().showLoadNotice();
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Chooses between two integer scale settings: the first when there is no session or dual view,
     * or its mode is 0, and the second otherwise.
     */
    public void applyScale() {
        boolean useDefault = true;
        if (this.session != null && this.session.getDualView() != null) {
            useDefault = this.session.getDualView().getMode() == 0;
        }
        int value = useDefault ? ((Integer) this.settings.getValue(decodeText(""))).intValue() : ((Integer) this.settings.getValue(decodeText(""))).intValue();
        getDisplayManager().getMonitor().setScale(value);
    }

    /**
     * Maps the upper-cased name to one of three look-and-feel classes; any other name returns
     * without a change.
     */
    public void setLookAndFeel(String name) {
        String lookAndFeel;
        String upper = name.toUpperCase();
        if (upper.equals(decodeText(""))) {
            lookAndFeel = decodeText("");
        } else if (upper.equals(decodeText(""))) {
            lookAndFeel = decodeText("");
        } else {
            if (!upper.equals(decodeText(""))) {
                return;
            }
            lookAndFeel = decodeText("");
        }
        try {
            // Every failure while setting the look and feel is ignored, leaving the previous look
            // active.
            UIManager.setLookAndFeel(lookAndFeel);
        } catch (ClassNotFoundException e) {
        } catch (InstantiationException e2) {
        } catch (IllegalAccessException e3) {
        } catch (UnsupportedLookAndFeelException e4) {
        } catch (ClassCastException e5) {
        }
    }

    public boolean hasJavaHomeMarker() {
        if (System.getProperty(decodeText("")).indexOf(decodeText("")) != -1) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when the first property has the prefix and the second property does not equal
     * the given value.
     */
    public boolean isLinuxHost() {
        if (System.getProperty(decodeText("")).startsWith(decodeText(""))) {
            if (System.getProperty(decodeText("")).equals(decodeText(""))) {
                return false;
            }
            return true;
        }
        return false;
    }

    // Marks the first trial record as permanent by overwriting its timestamp with -1.
    private static void clearTrialRecord() {
        // The path is built from a system property here, whereas checkTrial builds it from
        // config.userHome.
        String path = new StringBuffer(String.valueOf(System.getProperty(decodeText("")))).append(File.separator).append(decodeText("")).toString();
        File file = new File(path);
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "");
            while (raf.getFilePointer() < raf.length()) {
                // After readInt the pointer sits on that record's long, so writeLong replaces
                // exactly its timestamp; other records skip their long with readLong.
                if (raf.readInt() == 3) {
                    raf.writeLong(-1L);
                    return;
                }
                raf.readLong();
            }
        } catch (IOException ioe) {
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
            } catch (IOException ioe2) {
            }
        }
    }

    // Decodes an obfuscated string by subtracting a repeating key, wrapping into the printable range.
    private static String decodeText(String s) {
        char[] string = s.toCharArray();
        char[] key = "".toCharArray();
        int length = string.length;
        int keyLength = key.length;
        for (int i = 0; i < length; i++) {
            int keyIndex = i % keyLength;
            int n = string[i] - key[keyIndex];
            if (n <= 0) {
                n += 127;
            }
            string[i] = (char) n;
        }
        return new String(string);
    }
    /**
     * Returns the root of the same ResourceManager that locateLibraries used.
     */
    public AbstractDirectory getRootNode() { return getRegistry().getRoot(); }
    public com.vallaren.ui.dialog.DocumentManager getEditor() { return this.session.getDocumentManager(); }
    public void open(AbstractResource entry, boolean z) { getEditor().openFile(entry, z); }
    /**
     * True once the constructor has created the session, which most editor helpers below need.
     */
    public boolean isReady() { return this.session != null; }
    /**
     * Only checks whether the editor already lists the view; no registration is done here.
     */
    public boolean register(com.vallaren.ui.dialog.BaseConsoleView view) { return getEditor().indexOfEntry(view) != -1; }
    // ApplyAction (getSession().apply(), disabled at start, in the debugger block): toggle the breakpoint at the caret.
    public void apply() { getEditor().toggleBreakpointAtCaret(); }
    /**
     * Delegates to the editor, clearing all flags it holds.
     */
    public void closeAll() { getEditor().clearAllFlags(); }
}
