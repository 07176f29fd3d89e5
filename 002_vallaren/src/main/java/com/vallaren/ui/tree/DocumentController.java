/*
 * Coordinates three process runners taken from the application (fileSaver, exporter, pageEditor).
 * Each runner registers this controller as its listener and writes its streams into one shared
 * OutputBuffer. A save, open or export that goes ahead first stops every runner through
 * resetActions. An open or export with autoSave runs a quiet save first and parks the real step in
 * pendingAction until onEnd posts it to the event thread. Callbacks set the integer state under
 * the object lock and hand all UI work to SwingUtilities.invokeLater tasks.
 */
package com.vallaren.ui.tree;

import com.vallaren.app.MainApp;
import com.vallaren.process.ItemHandler;
import com.vallaren.process.JavaClassRunner;
import com.vallaren.process.ProcessSession;
import com.vallaren.process.ProgramRunner;
import com.vallaren.process.StateListener;
import com.vallaren.process.StepListener;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts the background processes for the main frame, tracks their state
 * and reports it to the user through messages and confirmation dialogs.
 */
public class DocumentController implements StepListener, StateListener, ItemHandler
{
    private MainFrame owner;
    private EditorTabs model;
    private ProcessSession fileSaver;
    private JavaClassRunner exporter;
    private ProgramRunner pageEditor;
    private OutputBuffer busyIndicator;
    /**
     * Only ever set to 0 to 3, written as literals that match the STATE_ constants; getState and
     * isIdle read it under the same lock.
     */
    private int state;

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_SAVING = 2;
    public static final int STATE_PRINTING = 3;

    /**
     * Cleared by resetActions and onStart; onEnd posts it once and then sets it back to null.
     */
    private Runnable pendingAction; // the action queued during an auto-save

    private static final boolean ENABLE_CONFIRM = false;

    /**
     * These static accessors let the package's Runnable task classes read the private fields
     * without making them wider.
     */
    static JavaClassRunner getExporter(DocumentController controller) {
        return controller.exporter;
    }

    static ProgramRunner getPageEditor(DocumentController controller) {
        return controller.pageEditor;
    }

    static EditorTabs getModel(DocumentController controller) {
        return controller.model;
    }

    static OutputBuffer getBusyIndicator(DocumentController controller) {
        return controller.busyIndicator;
    }

    static MainFrame getOwner(DocumentController controller) {
        return controller.owner;
    }

    public synchronized void start() {
        updateView();
    }

    public synchronized void stop() {
        // 3 is STATE_PRINTING; updateToolbar also queues a button refresh.
        state = 3;
        updateToolbar();
    }

    public synchronized void finish() {
        state = 0;
        updateButtons();
    }

    /**
     * Returns true at once when no active entry is modified or ready. Otherwise it asks with a
     * yes/no dialog and returns true only for option 0 (Yes), so No and closing the dialog (-1)
     * both give false.
     */
    public boolean confirmDiscardChanges() {
        // verify whether or not the contents should be discarded
        boolean modified = false;
        boolean ready = false;
        for (int i = 0; i < model.getCount(); i++)
            if (model.isActive(i)) {
                DocumentView entry = model.getEntryAt(i);
                // The flags are ORed together, so a single modified or ready active entry is
                // enough to ask.
                modified |= entry.isModified();
                ready |= entry.isReady();
            }
        String prefix;
        // The three prefixes cover both flags set, modified only, and ready only.
        if (modified && ready)
            prefix = decodeText("");
        else if (modified)
            prefix = decodeText("");
        else if (ready)
            prefix = decodeText("");
        else
            return true;

        int selected = JOptionPane.showConfirmDialog(owner,
            prefix + decodeText(""),
            decodeText(""), JOptionPane.YES_NO_OPTION,
            JOptionPane.WARNING_MESSAGE);
        if (selected != 0)
            return false;
        return true;
    }

    /**
     * Does nothing if the user declines. Otherwise it stops all runners, clears the buffer and
     * starts the saver's task with the four arguments.
     */
    public synchronized void saveDocument(String name, String language,
        boolean readOnly, boolean comments) {
        if (!confirmDiscardChanges())
            return;
        resetActions();
        busyIndicator.reset();
        fileSaver.startTask(name, language, readOnly, comments);
    }

    public synchronized void saveAs(String language) {
        if (!confirmDiscardChanges())
            return;
        resetActions();
        busyIndicator.reset();
        fileSaver.startScript(language);
    }

    /**
     * quiet is passed to startDebug. show decides whether the buffer is cleared; the auto-save
     * callers pass false because they have already cleared it. A false result tells them the user
     * declined, so no follow-up is queued.
     */
    private synchronized boolean saveInternal(boolean quiet, boolean show) {
        if (!confirmDiscardChanges())
            return false;
        resetActions();
        if (show)
            busyIndicator.reset();
        fileSaver.startDebug(quiet);
        return true;
    }

    public boolean save(boolean quiet) {
        return saveInternal(quiet, true);
    }

    public synchronized void onStart() {
        pendingAction = null;
        updateView();
    }

    /**
     * 1 is STATE_LOADING.
     */
    public synchronized void onProgress() {
        state = 1;
        updateToolbar();
    }

    /**
     * Returns to idle, then posts any queued follow-up before FireActionTask. invokeLater keeps
     * posting order, so the follow-up runs first on the event thread.
     */
    public synchronized void onEnd() {
        state = 0;
        updateButtons();
        if (pendingAction != null) {
            SwingUtilities.invokeLater(pendingAction);
            pendingAction = null;
        }

        SwingUtilities.invokeLater(new FireActionTask(this));
    }

    /**
     * With autoSave the page editor is not started here: a quiet save runs and OpenTask is queued
     * instead.
     */
    public synchronized void openDocument(String name, boolean autoSave) {
        resetActions();
        busyIndicator.reset();
        if (autoSave) {
            if (!saveInternal(true, false))
                return;
            // This must come after saveInternal, because saveInternal calls resetActions, which
            // clears pendingAction.
            pendingAction = new OpenTask(name, this);
            return;
        }
        pageEditor.startProgram(name);
    }

    public synchronized void exportTo(String title, String language,
        String cssName, boolean autoSave) {
        resetActions();
        busyIndicator.reset();
        if (autoSave) {
            if (!saveInternal(true, false))
                return;
            // The argument order (cssName, title, language) fills SaveAsTask's (format, source,
            // target). The task later calls startClass(title, language, cssName), the same call as
            // the direct path below.
            pendingAction = new SaveAsTask(cssName, title, language, this);
            return;
        }
        exporter.startClass(title, language, cssName);
    }

    public synchronized int getState() {
        return state;
    }

    public synchronized boolean isIdle() {
        return state == 0;
    }

    /**
     * Only posts the task; the buttons change later on the event thread.
     */
    private void updateButtons() {
        SwingUtilities.invokeLater(new UpdateButtonsTask(this));
    }

    public DocumentController(MainFrame owner) {
        this.owner = owner;
        MainApp app = owner.getApp();
        this.model = owner.getDocuments();
        this.fileSaver = app.getResolver();
        fileSaver.addListener(this);
        this.exporter = app.getHandler();
        exporter.addListener(this);
        this.pageEditor = app.getDispatcher();
        pageEditor.addListener(this);
        state = 0;
        busyIndicator = new OutputBuffer();

        // redirect process output to the shared output buffer
        fileSaver.setStderr(busyIndicator.getOutputStream());
        // Both stream setters of every runner get an output stream from the same buffer, so all
        // three runners write into one console.
        fileSaver.setStdin(busyIndicator.getOutputStream());
        exporter.setStderr(busyIndicator.getOutputStream());
        exporter.setStdin(busyIndicator.getOutputStream());
        pageEditor.setStderr(busyIndicator.getOutputStream());
        pageEditor.setStdin(busyIndicator.getOutputStream());
    }

    /**
     * Copies state now so the posted task shows the message for the state at call time, not for a
     * later one.
     */
    public void updateView() {
        int current = state;
        SwingUtilities.invokeLater(new UpdateViewTask(current, this));
    }

    /**
     * Cases 1, 2 and 3 pick their own title and text. Any other value, such as 0, keeps the
     * defaults set above. The dialog is always an error dialog parented to the frame.
     */
    public void showMessage(int state) {
        String prefix = decodeText("");
        String suffix = decodeText("");
        switch (state) {
            case 1:
                suffix = decodeText("");
                prefix = decodeText("");
                break;
            case 2:
                suffix = decodeText("");
                prefix = decodeText("");
                break;
            case 3:
                suffix = decodeText("");
                prefix = decodeText("");
                break;
        }
        JOptionPane.showMessageDialog(owner, suffix, prefix,
            JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Posts the toolbar task before the buttons task, so the event thread runs them in that order.
     */
    public void updateToolbar() {
        SwingUtilities.invokeLater(new UpdateToolbarTask(this));
        updateButtons();
    }

    /**
     * The queued follow-up is cleared before the runners stop, so if stopping leads to an onEnd
     * call there is nothing for it to post.
     */
    public synchronized void resetActions() {
        pendingAction = null;
        fileSaver.stop();
        exporter.stop();
        pageEditor.stop();
    }

    public synchronized void onBegin() {
        updateView();
    }

    /**
     * 2 is STATE_SAVING.
     */
    public synchronized void onUpdate() {
        state = 2;
        updateToolbar();
    }

    public synchronized void onComplete() {
        state = 0;
        updateButtons();
    }

    // subtracts a repeating key from each character
    private static String decodeText(String encoded) {
        char[] message = encoded.toCharArray();
        char[] key = "".toCharArray();
        int messageLength = message.length;
        int keyLength = key.length;
        for (int i = 0; i < messageLength; i++) {
            // The modulo wraps the key index, so a key shorter than the message repeats along it.
            int offset = i % keyLength;
            int result = message[i] - key[offset];
            // Worked example: 40 minus 50 gives -10, which becomes 117; a difference of exactly 0
            // becomes 127.
            if (result <= 0)
                result += 127;
            message[i] = (char)result;
        }
        return new String(message);
    }
    // The two actions after the project ones: stop the running tools (enabled while one runs),
    // and show the output console.
}
