/*
 * Builds, wires and owns the application's core objects for one run. The constructor loads saved
 * settings from a properties file, finds install directories from system properties, creates the
 * resource manager, accessor, session and launchers, builds the main window, then applies the
 * license: an expired dated license ends the process, any other non-perpetual one shows
 * LicenseDialog. It then opens command-line archives, restores document tabs and, when a boolean
 * setting is on, creates lock and marker files watched by an OutputFileWriter. showWindow must be
 * called afterwards to display the window, and saveAndExit writes settings back, removes those
 * files and exits.
 */
package com.vallaren.license;

import com.vallaren.document.Session;
import com.vallaren.io.BufferedFileInputStream;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.ResourceManager;
import com.vallaren.io.fs.Resource;
import com.vallaren.launch.AppLauncher;
import com.vallaren.launch.ProcessLauncher;
import com.vallaren.launch.RuntimeLocator;
import com.vallaren.launch.VersionLauncher;
import com.vallaren.grid.model.EditorDefaults;
import com.vallaren.grid.model.FileTypeResolver;
import com.vallaren.grid.model.ResourceAccessor;
import com.vallaren.grid.model.RowList;
import com.vallaren.ui.tree.AppContext;
import com.vallaren.ui.tree.LicenseDialog;
import com.vallaren.util.OpenAddressMap;
import javax.swing.JOptionPane;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;

public class MainController
{
    private static final boolean       FLAG_ONE                   = false;
    private static final boolean       FLAG_TWO                   = false;


    private static final String        EMPTY_ONE                  = "";
    private static final String        EMPTY_TWO                  = "";

    /**
     * Created first in the constructor; promptRestart later applies settings rows to it.
     */
    private RuntimeLocator            currentModel;
    /**
     * Parent of the first matching directory found by locateInstallations; stays null when no
     * entry matches.
     */
    private AbstractDirectory              primaryInstall;
    /**
     * Path of the properties file read by the constructor and rewritten by saveAndExit.
     */
    private String                     installPath;
    /**
     * Set only when the system property read at the end of locateInstallations resolves to a
     * directory.
     */
    private AbstractDirectory              fallbackInstall;
    private AppContext               mainWindow;
    private EditorDefaults            settingsStore;

    private ResourceManager           pluginRegistry;

    private OpenAddressMap  classRegistry;
    private LicenseInfo                licenseInfo;
    private Session      licenseManager;
    private ResourceAccessor               container;
    private VersionLauncher          statusModel;
    private ProcessLauncher       downloadTracker;
    private AppLauncher             sessionState;

    /**
     * Created only when the boolean setting read at construction is on and both files were
     * written; otherwise null, which saveAndExit checks.
     */
    private OutputFileWriter         lockWatcher;
    /**
     * Always assigned by the constructor, but created on disk only when that boolean setting is
     * on.
     */
    private File                       lockFile;
    private File                       markerFile;

    private String                     windowTitle;
    
    /**
     * Computed once by checkFontMetrics before any other object is built; false unless the four
     * measured style widths differ.
     */
    private boolean                    fontMismatch;

    // Package access to the marker file.
    static File getMarkerFile(MainController controller)
    {
        // Static accessor so other classes in the package can read the private marker file.
        return (controller.markerFile);
    }

    // Package access to registerArguments.
    static void forwardArguments(MainController controller, String[] arguments)
    {
        // Static bridge that ArgumentForwarder uses to reach the private registerArguments.
        controller.registerArguments(arguments);
    }

    /**
     * True when one system property contains a given text; the property must be set, as indexOf on
     * a null result throws NullPointerException.
     */
    public boolean isMarkerInProperty()
    {
        return (System.getProperty(decodeString(EMPTY_ONE)).indexOf(decodeString(EMPTY_TWO)) != -1);
    }
    
    /**
     * True only when the property begins with the given text.
     */
    public boolean isMarkerAtStart()
    {
        if (System.getProperty(decodeString(EMPTY_ONE)).indexOf(decodeString(EMPTY_TWO)) != -1 &&
            System.getProperty(decodeString(EMPTY_ONE)).startsWith(decodeString(EMPTY_TWO)) == true)
        {
            return (true);
        }
        return (false);
    }

    /**
     * Runs only when the stored settings rows are empty: warns the user, then pushes a copy of
     * that list to the current model and the settings store and has the view reload its exclude
     * lists. It uses mainWindow, so it must run after the window is built.
     */
    private void promptRestart()
    {
        RowList settings = getSettingsStore().getSettings();
        if (settings.hasData())
        {
            return;
        }
        
        JOptionPane.showMessageDialog(
                getMainWindow(),
                decodeString(EMPTY_ONE),
                decodeString(EMPTY_ONE),
                JOptionPane.WARNING_MESSAGE,
                null);
        // The clone, not the stored list, is what both the model and the store receive.
        RowList listCopy = (RowList) settings.clone();
        getCurrentModel().applyRows(listCopy);
        getSettingsStore().setSettings(listCopy);
        mainWindow.getViewController().reloadExcludeLists();
    }

    /**
     * Same test as isMarkerAtStart.
     */
    public boolean isMarkerAtStartStrict()
    {
        if (System.getProperty(decodeString(EMPTY_ONE)).indexOf(decodeString(EMPTY_TWO)) != -1 &&
            System.getProperty(decodeString(EMPTY_ONE)).startsWith(decodeString(EMPTY_TWO)) == true)
        {
            return (true);
        }
        return (false);
    }

    /**
     * Each argument is resolved as a path; only readable archives are opened, in argument order,
     * and anything else is skipped without notice. Needs pluginRegistry and mainWindow to be set
     * first.
     */
    private void registerArguments(String[] arguments)
    {
        for (int i = 0; i < arguments.length; ++i)
        {
            Resource node = pluginRegistry.resolvePath(arguments[i]);
            if (node != null &&
                node.isReadable() &&
                node.isArchive())
            {
                mainWindow.getDocumentTabs().openDocument((AbstractResource) node, true);
            }
        }
    }

    public MainController(
            String             arguments[],
            String             propertyFilePath,
            String             title,
            OpenAddressMap classRegistry,
            LicenseInfo        licenseInfo)
    {
        this.classRegistry = classRegistry;
        this.licenseInfo   = licenseInfo;
        
        windowTitle        = title;

        // Runs before this controller is passed to any other object, so isFontMismatch already
        // holds its final value when they are built.
        checkFontMetrics();
        
        installPath   = propertyFilePath;
        // Without an explicit path, the file lives under a directory taken from a system property;
        // if that property is unset, String.valueOf makes the text "null" the directory part.
        if (installPath == null)
        {
            installPath = new StringBuffer(String.valueOf(System.getProperty(decodeString(EMPTY_ONE)))).append(File.separator).append(decodeString(EMPTY_ONE)).toString();
        }
        
        currentModel = new RuntimeLocator(this);

        // Create the registry, find the install location.
        pluginRegistry           = new ResourceManager();
        // Install directories are resolved before settings load, using the same registry.
        locateInstallations(pluginRegistry);
        settingsStore     = new EditorDefaults(this);
        boolean settingsLoaded = false;
        File currentFile = new File(installPath);
        // A missing or unreadable file, or an IOException while loading, leaves settingsLoaded
        // false so defaults are applied further down.
        if (currentFile.exists() == true &&
            currentFile.canRead() == true) {
            BufferedFileInputStream input = null;
            try
            {
                input = new BufferedFileInputStream(currentFile);
                Properties newProperties = new Properties();
                newProperties.load(input);
                settingsStore.loadProperties(newProperties);
                settingsLoaded = true;
            }
            catch (IOException exception)
            {
            }
            finally
            {
                // Close failures are ignored; settings already loaded are kept.
                try
                {
                    if (input != null)
                    {
                        input.close();
                    }
                }
                catch (IOException exception)
                {
                }
            }
        }
        pluginRegistry.setContext(new FileTypeResolver());
        downloadTracker         = new ProcessLauncher(this);
        sessionState             = new AppLauncher(this);
        statusModel             = new VersionLauncher(this);
        container     = new ResourceAccessor(pluginRegistry);
        // The session is built over the accessor, and the accessor then reports to the session's
        // root before the first refresh.
        licenseManager  = new Session(container);

        container.setListener(licenseManager.getRoot());
        licenseManager.refresh();

        // There was no properties file to load settings from.
        if (settingsLoaded == false)
        {
            // Also reached when the file existed but reading it failed.
            settingsStore.applyTreeSettings();
        }

        // Create the GUI.
        String lockManagerText;
        // The window's text depends only on whether the license carries an expiry date, not on
        // whether it is valid.
        if (licenseInfo.hasExpiryDate() == true)
        {
            lockManagerText = decodeString(EMPTY_ONE);
        }
        else
        {
            lockManagerText = decodeString(EMPTY_TWO);
        }
        
        mainWindow = new AppContext(this, lockManagerText);

        // Case trace: a valid license without a date skips this block; a dated one past its expiry
        // exits; a dated one not yet expired, or any invalid one without a date, shows
        // LicenseDialog.
        if (licenseInfo.isPerpetual() == false)
        {
            // Validate that the user can run this license, and/or whether we need to display
            // the license dialog.
            if (licenseInfo.isExpired() == true)
            {
                // The license has expired.
                JOptionPane.showMessageDialog(mainWindow, decodeString(EMPTY_ONE), decodeString(EMPTY_ONE), JOptionPane.WARNING_MESSAGE);
                // Exit status is 0 even on expiry; nothing after this point runs.
                System.exit(0);
            }
            else
            {
                LicenseDialog licenseDialog = new LicenseDialog(mainWindow);
                licenseDialog.show();
            }
        }

        // Runs after the license step and before command-line archives are opened and saved
        // document tabs restored.
        promptRestart();

        // Register any arguments on the command line.
        registerArguments(arguments);

        // Now refresh the view.
        mainWindow.getDocumentTabs().restoreSession();

        // Set up some runtime configuration.
        lockFile     = new File(new StringBuffer(String.valueOf(System.getProperty(decodeString(EMPTY_ONE)))).append(File.separator).append(decodeString(EMPTY_ONE)).toString()); 
        // These default paths are set even when the setting is off, so both fields are non-null
        // once construction ends normally.
        markerFile   = new File(new StringBuffer(String.valueOf(System.getProperty(decodeString(EMPTY_ONE)))).append(File.separator).append(decodeString(EMPTY_ONE)).toString());
        // The setting must hold a non-null Boolean; unboxing a null here would throw
        // NullPointerException.
        if ((Boolean) settingsStore.getValue(decodeString(EMPTY_ONE)))
        {
            lockFile     = new File(new StringBuffer(String.valueOf(System.getProperty(decodeString(EMPTY_ONE)))).append(File.separator).append(decodeString(EMPTY_ONE)).toString()); 
            markerFile   = new File(new StringBuffer(String.valueOf(System.getProperty(decodeString(EMPTY_ONE)))).append(File.separator).append(decodeString(EMPTY_ONE)).toString());

            try
            {
                // FileWriter creates each file, or truncates an existing one, and closes it empty;
                // the watcher is created only once both exist.
                FileWriter lockWriter = new FileWriter(lockFile);
                lockWriter.close();
                FileWriter markerWriter = new FileWriter(markerFile);
                markerWriter.close();

                // An IOException from either file leaves lockWatcher null.
                lockWatcher = new OutputFileWriter(this, lockFile);
            }
            catch (IOException ex)
            {
            }
        }
    }

    public void showWindow()
    {
        ((Window) mainWindow).pack();
        // Must be called after construction; pack sizes the window before restoreAndShow displays
        // it.
        mainWindow.restoreAndShow();
    }

    /**
     * Same test as isMarkerInProperty.
     */
    public boolean isMarkerPresent()
    {
        return (System.getProperty(decodeString(EMPTY_ONE)).indexOf(decodeString(EMPTY_TWO)) != -1);
    }

    /**
     * True when the property starts with one text but is not exactly equal to the other.
     */
    public boolean isNonEmptyPrefixed()
    {
        if (System.getProperty(decodeString(EMPTY_ONE)).startsWith(decodeString(EMPTY_TWO)) == true)
        {
            if (System.getProperty(decodeString(EMPTY_ONE)).equals(decodeString(EMPTY_ONE)) == true)
            {
                return (false);
            }
            return (true);
        }
        return (false);
    }

    /**
     * Only when the property lacks the text are four 16-point styles of one font measured by the
     * width of 'M'.
     */
    private void checkFontMetrics()
    {
        fontMismatch = FLAG_ONE;
        if (System.getProperty(decodeString(EMPTY_ONE)).indexOf(decodeString(EMPTY_TWO)) == -1)
        {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            FontMetrics metrics1 = toolkit.getFontMetrics(new Font(decodeString(EMPTY_ONE), Font.PLAIN, 16));
            FontMetrics metrics2 = toolkit.getFontMetrics(new Font(decodeString(EMPTY_ONE), Font.BOLD, 16));
            FontMetrics metrics3 = toolkit.getFontMetrics(new Font(decodeString(EMPTY_ONE), Font.ITALIC, 16));
            // Adding BOLD and ITALIC equals combining them, as the two style bits do not overlap.
            FontMetrics metrics4 = toolkit.getFontMetrics(new Font(decodeString(EMPTY_ONE), Font.BOLD + Font.ITALIC, 16));

            int    metricsChar1 = metrics1.charWidth('M');
            int    metricsChar2 = metrics2.charWidth('M');
            int    metricsChar3 = metrics3.charWidth('M');
            int    metricsChar4 = metrics4.charWidth('M');

            // Example: plain 13 pixels and bold 14 gives true; all four equal leave it false.
            fontMismatch = (metricsChar1 != metricsChar2 ||
                    metricsChar1 != metricsChar3 ||
                    metricsChar1 != metricsChar4) ? true : false;
        }
    }

    public boolean isFontMismatch()
    {
        return (fontMismatch);
    }

    /**
     * Writes the settings from toProperties(true) to installPath; a write failure is ignored and
     * the exit still happens.
     */
    public void saveAndExit()
    {
        // Save the configuration.
        FileOutputStream output = null;
        try
        {
            Properties newProperties = settingsStore.toProperties(true);
            output           = new FileOutputStream(installPath);
            newProperties.save(output, decodeString(EMPTY_ONE));

        }
        catch (IOException exception)
        {
        }
        finally
        {
            try
            {
                if (output != null)
                {
                    output.close();
                }
            }
            catch (IOException exception)
            {
            }
        }
        // Same Boolean precondition as in the constructor; the watcher is stopped before the lock
        // and marker files are deleted, and exists() guards each delete.
        if ((Boolean) settingsStore.getValue(decodeString(EMPTY_ONE)))
        {
            if (lockWatcher != null)
            {
                lockWatcher.stop();
            }
            if (lockFile.exists() == true)
            {
                lockFile.delete();
            }
            if (markerFile.exists() == true)
            {
                markerFile.delete();
            }
        }
        System.exit(0);
    }

    /**
     * Scans a path-separator-delimited system property for the first entry containing a given
     * text, compared case-insensitively. A match at index 0 is ignored; otherwise the characters
     * before the one preceding the match are resolved. Example: a match at index 10 resolves
     * characters 0 to 8. The first such entry that is a directory sets primaryInstall to its
     * parent and ends the scan; entries that resolve to nothing or to a non-directory are passed
     * over.
     */
    private void locateInstallations(ResourceManager registry)
    {
        String  paths = System.getProperty(decodeString(EMPTY_ONE));
        StringTokenizer tokenizer = new StringTokenizer(paths, File.pathSeparator);
        while (tokenizer.hasMoreTokens())
        {
            String     currentPath = tokenizer.nextToken();
            int         pathIndex   = currentPath.toUpperCase().indexOf(decodeString(EMPTY_ONE).toUpperCase());
            if (pathIndex > 0)
            {
                Resource node        = registry.resolvePath(currentPath.substring(0, pathIndex - 1));
                if (node != null)
                {
                    if (node.isDirectory())
                    {
                        primaryInstall = node.getParent();
                        break;
                    }
                    else
                    {
                        continue;
                    }
                }
            }
        }

        // Independent of the scan: a second property, if it names a directory, becomes
        // fallbackInstall.
        Resource node = registry.resolvePath(System.getProperty(decodeString(EMPTY_ONE)));
        if (node != null)
        {
            if (node.isDirectory())
            {
                fallbackInstall = (AbstractDirectory) node;
            }
        }
    }

    public EditorDefaults getSettingsStore()
    {
        return (settingsStore);
    }

    public AppContext getMainWindow()
    {
        return (mainWindow);
    }

    public AbstractDirectory getPrimaryInstall()
    {
        return (primaryInstall);
    }

    public Session getLicenseManager()
    {
        return (licenseManager);
    }

    public ResourceAccessor getContainer()
    {
        return (container);
    }

    public RuntimeLocator getCurrentModel()
    {
        return (currentModel);
    }

    public VersionLauncher getStatusModel()
    {
        return (statusModel);
    }

    public ProcessLauncher getDownloadTracker()
    {
        return (downloadTracker);
    }

    public AppLauncher getSessionState()
    {
        return (sessionState);
    }

    public ResourceManager getPluginRegistry()
    {
        return (pluginRegistry);
    }

    public LicenseInfo getLicenseInfo()
    {
        return (licenseInfo);
    }

    public AbstractDirectory getFallbackInstall()
    {
        return (fallbackInstall);
    }

    public String getWindowTitle()
    {
        return (windowTitle);
    }

    // Code obfuscation.
    private static String decodeString(String encoded)
    {
        // Maps each char by subtracting the key char at the same position, cycling through the key
        // by index modulo its length, and adds 127 to any result of zero or below. Example: 'A'
        // (65) minus key 'C' (67) is -2, which becomes 125.
        char encodedStringChars[] = encoded.toCharArray();
        char encodingChars[]      = EMPTY_ONE.toCharArray();
        int  encodedStringLength  = encodedStringChars.length;
        int  encodingCharsLength  = encodingChars.length;
        for (int i = 0; i < encodedStringLength; i++) 
        {
            int keyIndex = i % encodingCharsLength;
            int difference = (encodedStringChars[i] - encodingChars[keyIndex]);
            if (difference <= 0) difference += 127;
            encodedStringChars[i] = (char) difference;
        }
        return (new String(encodedStringChars));
  }


    /* The names the main window's parts call (through AppContext.getServices/getSession/getSettings). */
    public void apply() { getMainWindow().loadSettings(); }
    /* The about box's names: the licence, and the product name (the title the start task hands in). */
}
