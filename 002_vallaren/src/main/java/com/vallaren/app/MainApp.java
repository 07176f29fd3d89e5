/*
 * Builds the application and connects its parts. The constructor loads settings from a properties
 * file and creates the resource manager, the process runners, the formatter and session engines
 * and the main window. It then opens files named in the arguments and in the saved settings. Each
 * collaborator is kept in a field and exposed through a getter, and static accessors let this
 * package's Runnables reach private state. When log deletion is enabled, the constructor creates
 * two temporary files and a UsageRecorder, and saveAndExit writes the settings back and deletes
 * those files. If the license's isValid() is true, a DelayedInvoker later aborts the open
 * documents.
 */
package com.vallaren.app;

import com.vallaren.format.FormatterEngine;
import com.vallaren.format.PreferencesDialog;
import com.vallaren.format.SettingsList;
import com.vallaren.format.SourceFileKind;
import com.vallaren.process.JavaClassRunner;
import com.vallaren.process.ProcessSession;
import com.vallaren.process.ProgramRunner;
import com.vallaren.process.ResourceLocator;
import com.vallaren.ui.tree.HelpDialog;
import com.vallaren.ui.tree.MainFrame;
import com.vallaren.cache.RandomAccessFileInputStream;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.ResourceManager;
import com.vallaren.io.fs.Resource;
import com.vallaren.grid.SessionManager;
import javax.swing.JOptionPane;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

public class MainApp
{
    /**
     * Set by checkFontMetrics during construction and read through isFontAnomaly.
     */
    private boolean fontAnomaly;
    
    private MainFrame mainWindow;
    /**
     * Parent of the first matching directory on the path list found by resolveTargets; null when
     * nothing matches.
     */
    private AbstractDirectory primaryTarget;
    private SessionManager engine;
    private FormatterEngine context;
    private ResourceManager registry;
    private Hashtable options;
    private String title;
    private ProgramRunner dispatcher;
    private ResourceLocator actionHandler;
    private JavaClassRunner handler;
    private ProcessSession resolver;
    private AbstractDirectory secondaryTarget;
    private PreferencesDialog settings;
    private String settingsPath;
    /**
     * Both temp files are assigned in the constructor whatever the settings say, so saveAndExit
     * can call exists() on them; they are created on disk only when log deletion is on.
     */
    private File tempFileA;
    private File tempFileB;
    /**
     * Null unless log deletion is enabled and both temp files were created without an IOException.
     */
    private UsageRecorder cleanupTask;
    private LicenseData license;
    
    private static final boolean DEBUG = false;
    private static final boolean VERBOSE = false;
    private static final String BLANK = ""; //$NON-NLS-1$
    
    private static final String EMPTY = ""; //$NON-NLS-1$
    
    /**
     * RegistryReloader calls getWindow and ArgumentForwarder calls forwardArgs through these
     * static accessors.
     */
    static MainFrame getWindow(MainApp app)
    {
        return app.mainWindow;
    }
    
    static void forwardArgs(MainApp app, String[] args)
    {
        app.processArgs(args);
    }
    
    static File getTempFileB(MainApp app)
    {
        return app.tempFileB;
    }
    
    // Flags fonts whose bold or italic 'M' differs in width from the plain one.
    private void checkFontMetrics()
    {
        fontAnomaly = false;
        
        // The width comparison runs only when the system property doesn't contain the substring;
        // otherwise fontAnomaly stays false.
        if (System.getProperty(unscramble(EMPTY)).indexOf(unscramble(EMPTY)) == -1)
        {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            
            FontMetrics plain      = toolkit.getFontMetrics(new Font(unscramble(EMPTY), Font.PLAIN, 16));
            FontMetrics bold       = toolkit.getFontMetrics(new Font(unscramble(EMPTY), Font.BOLD, 16));
            FontMetrics italic     = toolkit.getFontMetrics(new Font(unscramble(EMPTY), Font.ITALIC, 16));
            FontMetrics bolditalic = toolkit.getFontMetrics(new Font(unscramble(EMPTY), Font.BOLD + Font.ITALIC, 16));
            
            char M = 'M';
            
            int p  = plain.charWidth(M);
            int b  = bold.charWidth(M);
            int i  = italic.charWidth(M);
            int bi = bolditalic.charWidth(M);
            
            // Any styled width that differs from the plain one sets the flag; for example, plain
            // 13 and bold 14 give true.
            fontAnomaly = (p != b) || (p != i) || (p != bi);
        }
    }
    
    public boolean isFontAnomaly()
    {
        return fontAnomaly;
    }
    
    public boolean isPlatformMatch()
    {
        return System.getProperty(unscramble(EMPTY)).equals(unscramble(EMPTY));
    }
    
    /**
     * Writes the settings, may delete the temp files, then ends the JVM through System.exit, so
     * the method never returns normally.
     */
    public void saveAndExit()
    {
        FileOutputStream out = null;
        
        try
        {
            // Generate a new set of properties based on current settings.
            Properties props = settings.toProperties(true);
            
            // Save settings before exiting.
            out = new FileOutputStream(settingsPath);
            
            props.save(out, unscramble(EMPTY));
        }
        catch (IOException e) {}
        finally
        {
            try {
                if (out != null) {
                    out.close();
                }
            }
            catch (IOException e) {}
        }
        
        Boolean deleteLogs = (Boolean) settings.getValue(unscramble(EMPTY));
        
        if (deleteLogs.booleanValue())
        {
            // cleanupTask is null when the temp files couldn't be created, hence the check before
            // waking it.
            if (cleanupTask != null) {
                cleanupTask.wakeUp();
            }
            
            if (tempFileA.exists()) {
                tempFileA.delete();
            }
            
            if (tempFileB.exists()) {
                tempFileB.delete();
            }
        }
        
        System.exit(0);
    }
    
    /**
     * Scans a path-list system property for the first entry that contains a substring, ignoring
     * case, and takes the parent of the directory in front of it as primaryTarget. A second
     * property is used as secondaryTarget if it names a directory.
     */
    private void resolveTargets(ResourceManager treeMan)
    {
        String env = System.getProperty(unscramble(EMPTY));
        StringTokenizer st = new StringTokenizer(env, File.pathSeparator);
        
        while (st.hasMoreTokens())
        {
            String path = st.nextToken();
            int splitLoc = path.toUpperCase().indexOf(unscramble(EMPTY).toUpperCase());
            
            // splitLoc > 0 skips entries where the substring starts at index 0. The cut also drops
            // the character just before the substring: a match at index 10 keeps characters 0 to
            // 8.
            if (splitLoc > 0)
            {
                String item = path.substring(0, splitLoc - 1);
                Resource node = treeMan.resolvePath(item);
                
                if (node != null && node.isDirectory())
                {
                    primaryTarget = node.getParent();
                    
                    // Only the first matching entry counts.
                    break;
                }
            }
        }
        
        Resource primary = treeMan.resolvePath(System.getProperty(unscramble(EMPTY)));
        
        if (primary != null && primary.isDirectory()) {
            secondaryTarget = (AbstractDirectory) primary;
        }
    }
    
    public PreferencesDialog getSettings()
    {
        return settings;
    }
    
    public MainFrame getMainWindow()
    {
        return mainWindow;
    }
    
    public AbstractDirectory getPrimaryTarget()
    {
        return primaryTarget;
    }
    
    public SessionManager getEngine()
    {
        return engine;
    }
    
    public FormatterEngine getContext()
    {
        return context;
    }
    
    public ResourceLocator getActionHandler()
    {
        return actionHandler;
    }
    
    public ProgramRunner getDispatcher()
    {
        return dispatcher;
    }
    
    public ProcessSession getResolver()
    {
        return resolver;
    }
    
    public JavaClassRunner getHandler()
    {
        return handler;
    }
    
    public ResourceManager getRegistry()
    {
        return registry;
    }
    
    public LicenseData getLicense()
    {
        return license;
    }
    
    public AbstractDirectory getSecondaryTarget()
    {
        return secondaryTarget;
    }
    
    public String getTitle()
    {
        return title;
    }
    
    public boolean isMarkerPresent()
    {
        if (System.getProperty(unscramble(EMPTY)).indexOf(unscramble(EMPTY)) == -1) {
            return false;
        }
        else {
            return true;
        }
    }
    
    /**
     * True only when one property contains the first substring and a property starts with the
     * second.
     */
    public boolean isLaunchedFrom()
    {
        if ((System.getProperty(unscramble(EMPTY))
                .indexOf(unscramble(EMPTY)) != -1) &&
                System.getProperty(unscramble(EMPTY)).startsWith(unscramble(EMPTY)))
        {
            return true;
        }
        else {
            return false;
        }
    }
    
    private void verifyAndRepair()
    {
        final SettingsList context = getSettings().getModel();
        
        // Runs only when the settings model reports no modification. It warns the user, passes a
        // clone of the model to showProgress, then installs that clone and refreshes the page list
        // columns.
        if (!context.hasModified())
        {
            String msgA = unscramble(EMPTY);
            
            JOptionPane.showMessageDialog(getMainWindow(), msgA, unscramble(EMPTY), JOptionPane.WARNING_MESSAGE, null);
            
            SettingsList copy = (SettingsList) context.clone();
            
            getActionHandler().showProgress(copy);
            
            getSettings().setModel(copy);
            mainWindow.getPageList().refreshColumns();
        }
    }
    
    public boolean isLaunchedFromAlt()
    {
        if ((System.getProperty(unscramble(EMPTY))
                .indexOf(unscramble(EMPTY)) != -1) &&
                System.getProperty(unscramble(EMPTY)).startsWith(unscramble(EMPTY)))
        {
            return true;
        }
        else {
            return false;
        }
    }
    
    /**
     * Resolves each path through the registry and asks the document list to load it only if it is
     * both readable and writable; paths that don't resolve or are read-only are skipped without
     * notice. Called twice by the constructor and again through forwardArgs.
     */
    private void processArgs(String[] args)
    {
        for (int i = 0; i < args.length; i++)
        {
            Resource node = registry.resolvePath(args[i]);
            
            if (node != null && node.isReadable())
            {
                if (node.isWritable()) {
                    mainWindow.getDocuments().requestLoad((AbstractResource) node);
                }
            }
        }
    }
    
    @SuppressWarnings("unused")
    public MainApp(String[] args,
            String settingsFilePath,
            String titleDetail,
            Hashtable runtime,
            LicenseData licenseData,
            int timeOffset)
    {
        options = runtime;
        license = licenseData;
        title = titleDetail;
        
        checkFontMetrics();
        
        settingsPath = settingsFilePath;
        
        // With no explicit path, the settings file goes under a directory taken from a system
        // property.
        if (settingsPath == null)
        {
            settingsPath = new StringBuffer(String.valueOf(System.getProperty(unscramble(EMPTY))))
                    .append(File.separator)
                    .append(unscramble(EMPTY)).toString();
        }
        
        actionHandler = new ResourceLocator(this);
        registry = new ResourceManager();
        
        // The targets are resolved as soon as the registry exists, before the settings dialog and
        // the runners are created.
        resolveTargets(registry);
        
        settings = new PreferencesDialog(this);
        
        // True only when an existing settings file loaded without an IOException; it decides
        // whether copySelection runs and whether the help dialog can appear.
        boolean generated = false;
        RandomAccessFileInputStream in = null;
        File file = new File(settingsPath);
        
        if (file.exists() && file.canRead())
        {
            try
            {
                in = new RandomAccessFileInputStream(file);
                Properties props = new Properties();
                props.load(in);
                
                settings.loadFrom(props);
                generated = true;
            }
            catch (IOException e) {}
            finally
            {
                try
                {
                    if (in != null) {
                        in.close();
                    }
                }
                catch (IOException e) {}
            }
        }
        
        registry.setContext(new SourceFileKind());
        
        resolver = new ProcessSession(this);
        handler = new JavaClassRunner(this);
        dispatcher = new ProgramRunner(this);
        
        // The formatter engine is built first because the session manager takes it; it is then
        // pointed at the manager's root node and the root is refreshed.
        context = new FormatterEngine(registry);
        engine = new SessionManager(context);
        
        context.setDocument(engine.getRootNode());
        
        engine.refreshRoot();
        
        if (!generated) {
            settings.copySelection();
        }
        
        // This local hides the title field, so getTitle still returns titleDetail; the local only
        // sets the window's title.
        String title = null;
        
        if (licenseData.isValid()) {
            title = unscramble(EMPTY);
        }
        else {
            title = unscramble(EMPTY);
        }
        
        mainWindow = new MainFrame(this, title);
        
        // The help dialog appears only when no settings file was loaded and isValid() is true.
        if (!generated)
        {
            if (licenseData.isValid())
            {
                HelpDialog howTo = new HelpDialog(mainWindow);
                howTo.show();
            }
        }
        
        // Runs after the window exists, because verifyAndRepair uses the main window and its page
        // list.
        verifyAndRepair();
        
        processArgs(args);
        
        // Reopen the files listed in the settings.
        Object[] assocFiles = (Object[]) settings.getValue(unscramble(EMPTY));
        String[] uris = new String[assocFiles.length];
        
        // Copies the stored entries into a String array; System.arraycopy throws
        // ArrayStoreException if an element isn't a String.
        System.arraycopy(assocFiles, 0, uris, 0, assocFiles.length);
        
        processArgs(uris);
        
        StringBuffer buf = null;
        
        buf = new StringBuffer(String.valueOf(System.getProperty(unscramble(EMPTY))));
        buf.append(File.separator);
        buf.append(unscramble(EMPTY));
        
        tempFileA = new File(buf.toString());
        
        buf = new StringBuffer(String.valueOf(System.getProperty(unscramble(EMPTY))));
        buf.append(File.separator);
        buf.append(unscramble(EMPTY));
        
        tempFileB = new File(buf.toString());
        
        Boolean deleteLogs = (Boolean) settings.getValue(unscramble(EMPTY));
        
        // When log deletion is on, both paths are rebuilt, and the files are then created or
        // truncated to zero length by opening and closing a FileWriter.
        if (deleteLogs.booleanValue())
        {
            buf = new StringBuffer(String.valueOf(System.getProperty(unscramble(EMPTY))));
            buf.append(File.separator);
            buf.append(unscramble(EMPTY));
            
            tempFileA = new File(buf.toString());
            
            buf = new StringBuffer(String.valueOf(System.getProperty(unscramble(EMPTY))));
            buf.append(File.separator);
            buf.append(unscramble(EMPTY));
            
            tempFileB = new File(buf.toString());
            
            try
            {
                Writer wtrA = new FileWriter(tempFileA);
                wtrA.close();
                
                Writer wtrB = new FileWriter(tempFileB);
                wtrB.close();
                
                // Built only after both files are created, so an IOException on either file leaves
                // cleanupTask null.
                cleanupTask = new UsageRecorder(this, tempFileA);
            }
            catch (IOException e) {}
        }
        
        if (licenseData.isValid())
        {
            // The offset is in seconds, because DelayedInvoker multiplies it by 1000 before
            // sleeping.
            int interval = timeOffset;
            Thread thread = new DelayedInvoker(interval, this);
            thread.start();
        }
    }
    
    public void showWindow()
    {
        mainWindow.pack();
        mainWindow.restoreBounds();
    }
    
    public boolean isCustomLocation()
    {
        if (System.getProperty(unscramble(EMPTY)).startsWith(unscramble(EMPTY)))
        {
            if (System.getProperty(unscramble(EMPTY)).equals(unscramble(EMPTY))) {
                return false;
            }
            else {
                return true;
            }
        }
        else {
            return false;
        }
    }
    
    // Reverses the character shift applied to string constants.
    private static String unscramble(String s)
    {
        final char[] text = s.toCharArray();
        final char[] key  = "".toCharArray();
        
        int textLength = text.length;
        int keyLength  = key.length;
        
        for (int i = 0; i < textLength; i++)
        {
            // Each character has the key character at i % keyLength subtracted, with 127 added
            // when the result is zero or below.
            int k = i % keyLength;
            int ch = (int) text[i] - (int) key[k];
            
            if (ch <= 0) {
                ch = ch + 0xFF - 128;
            }
            
            text[i] = (char) ch;
        }
        
        return new String(text);
    }

}
