/*
 * Ties three launchers from the MainController (editor, exporter and writer) to the document tabs
 * and to one shared HighlightingEditor that collects every launcher's stdout and stderr. saveAs,
 * saveFile and commit first ask confirmDiscard, then stop all launchers through resetEditors and
 * start one. The listener callbacks move state between the STATE_ values and post UI work such as
 * SelectionSyncTask, UpdateEnabledTask and ShowStatusTask with SwingUtilities.invokeLater. A
 * follow-up job can be parked in pendingTask so that it runs only once onFinish arrives. After
 * construction, every method that writes state is synchronized on this object.
 */
package com.vallaren.ui.tree;

import com.vallaren.license.MainController;
import com.vallaren.launch.AppLauncher;
import com.vallaren.launch.LaunchListener;
import com.vallaren.launch.OutputListener;
import com.vallaren.launch.ProcessLauncher;
import com.vallaren.launch.ProgressListener;
import com.vallaren.launch.VersionLauncher;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import java.io.OutputStream;

public class SessionController
  implements LaunchListener, OutputListener, ProgressListener
{
    private AppContext owner;
    public static final int STATE_EDITING = 1;
    private DocumentTabs recordList;
    private static final boolean VERBOSE = false;
    private VersionLauncher writer;
    private ProcessLauncher editor;
    private AppLauncher exporter;
    public static final int STATE_IDLE = 0;
    private HighlightingEditor logSink;
    /**
     * Follow-up job that is posted to the event thread when the next onFinish arrives;
     * resetEditors and onProgress set it to null, which drops it.
     */
    private Runnable pendingTask;
    public static final int STATE_PREVIEW = 2;
    public static final int STATE_BUSY = 3;
    /**
     * Holds one of the STATE_ values, though the methods write plain numbers: 3 in onStart, 1 in
     * onOpen, 2 in begin, and 0 in end, onFinish and onClose.
     */
    private int state;

    /**
     * Package-level static getters let the Runnable tasks in this package, which run later on the
     * event thread, reach these private fields.
     */
    static AppLauncher getExporter(SessionController controller)
    {
        return controller.exporter;
    }

    static VersionLauncher getWriter(SessionController controller) {
        return controller.writer;
    }

    static DocumentTabs getRecordList(SessionController controller) {
        return controller.recordList;
    }

    static HighlightingEditor getLogSink(SessionController controller) {
        return controller.logSink;
    }

    static AppContext getOwner(SessionController controller) {
        return controller.owner;
    }


    /**
     * Sets state 3 (STATE_BUSY), then syncSelection posts the selection sync and the control
     * update.
     */
    public synchronized void onStart() {
        this.state = 3;
        syncSelection();
    }

    /**
     * Returns to idle (0) and posts only the control update, without a selection sync.
     */
    public synchronized void end() {
        this.state = 0;

        updateControls();
    }

    // Asks the user to confirm when open tabs are modified or highlighting; true means go on
    public boolean confirmDiscard()
    {
        boolean modified = false;
        boolean highlighting = false;
        // Only opened tabs are inspected, and the two flags may come from different tabs: one
        // modified tab and another highlighting tab set both.
        for (int index = 0; index < this.recordList.getTabCount(); index++)
            if (this.recordList.isTabOpened(index)) {
                EditorTextArea textArea = this.recordList.getRenderer(index);
                if (textArea.isModified())
                    modified = true;
                if (textArea.isHighlighting()) {
                    highlighting = true;
                }
            }
        String message;
        // The warning text depends on which flags are set; with neither flag set, no dialog is
        // shown and the method returns true at once.
        if ((modified) && (highlighting))
            message = decodeString("");
        else if (modified)
            message = decodeString("");
        else if (highlighting)
            message = decodeString("");
        else
            return true;
        String title = decodeString("");
        // Returns true only for YES; NO, or closing the dialog (CLOSED_OPTION), counts as refusal,
        // and the caller then starts nothing.
        return
          JOptionPane.showConfirmDialog(this.owner, new StringBuffer(String.valueOf(message)).append(decodeString("")).toString(), title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION;
    }

    /**
     * Order after the user agrees: stop every launcher (which also drops pendingTask), clear the
     * log, then start the editor run with the given source, filter and flags.
     */
    public synchronized void saveAs(String source, String filter, boolean firstFlag, boolean secondFlag)
    {
        if (confirmDiscard()) {
            resetEditors();
            this.logSink.resetOutput();
            this.editor.startFiltered(source, filter, firstFlag, secondFlag);
        }
    }

    /**
     * Follows the same sequence as saveAs but starts a single run on one path.
     */
    public synchronized void saveFile(String path)
    {
        if (confirmDiscard()) {
            resetEditors();
            this.logSink.resetOutput();
            this.editor.startSingle(path);
        }
    }

    /**
     * Shared by commit, openRecord and importRecord; refreshLog is false when the caller has
     * already cleared the log. Returns false, having changed nothing, when the user declines.
     */
    private synchronized boolean tryCommit(boolean batchFlag, boolean refreshLog)
    {
        if (confirmDiscard()) {
            resetEditors();

            if (refreshLog)
                this.logSink.resetOutput();

            this.editor.startBatch(batchFlag);

            return true;
        }
        return false;
    }

    public boolean commit(boolean batchFlag) {
        return tryCommit(batchFlag, true);
    }

    /**
     * Drops any parked follow-up task, then posts a status dialog for the current state.
     */
    public synchronized void onProgress()
    {
        this.pendingTask = null;

        step();
    }

    public synchronized void onOpen() {
        this.state = 1;
        syncSelection();
    }

    /**
     * Returns to idle. The parked task, if any, is posted first and cleared, then InvokeActionTask
     * is posted; because invokeLater runs tasks in order, the follow-up runs before the registry
     * action.
     */
    public synchronized void onFinish()
    {
        this.state = 0;
        updateControls();

        if (this.pendingTask != null) {
            SwingUtilities.invokeLater(this.pendingTask);

            this.pendingTask = null;
        }

        SwingUtilities.invokeLater(new InvokeActionTask(this));
    }

    /**
     * The launchers and the log are reset before the user is asked, so declining still leaves
     * everything stopped and cleared. With commitFirst, the message launch waits for the commit's
     * onFinish; otherwise the writer starts at once.
     */
    public synchronized void openRecord(String message, boolean commitFirst)
    {
        resetEditors();
        logSink.resetOutput();

        if (commitFirst) {
            if (tryCommit(true, false)) {
                // This must be assigned after tryCommit, because tryCommit's resetEditors sets
                // pendingTask to null; calling the synchronized tryCommit from here works because
                // Java monitors are reentrant.
                pendingTask = new DeferredMessageTask(message, this);
            }
        }
        else writer.launch(message);
    }

    /**
     * Follows the same flow as openRecord, but defers the exporter launch through a
     * DeferredSaveTask when commitFirst is set.
     */
    public synchronized void importRecord(String folder, String fileName, String format, boolean commitFirst)
    {
        resetEditors();
        logSink.resetOutput();

        if (commitFirst) {
            if (tryCommit(true, false)) {
                pendingTask = new DeferredSaveTask(format, folder, fileName, this);
            }
        }
        else exporter.launch(folder, fileName, format);
    }

    public synchronized int getState() {
        return this.state;
    }

    public synchronized boolean isIdle() {
        return this.state == 0;
    }

    /**
     * Posts UpdateEnabledTask, which reads isIdle when it runs on the event thread rather than at
     * the moment of posting.
     */
    private void updateControls() {
        SwingUtilities.invokeLater(new UpdateEnabledTask(this));
    }

    /**
     * Registers this object with all three launchers and routes each launcher's stdout and stderr
     * into the same logSink buffers, so one HighlightingEditor holds all their output.
     */
    public SessionController(AppContext owner) {
        this.owner = owner;

        MainController mainController = owner.getMainController();
        this.recordList = owner.getDocumentTabs();
        this.editor = mainController.getDownloadTracker();
        this.editor.addTask(this);
        this.exporter = mainController.getSessionState();
        this.exporter.addListener(this);
        this.writer = mainController.getStatusModel();
        this.writer.addListener(this);
        this.state = 0;

        this.logSink = new HighlightingEditor(owner);

        this.editor.setStderr(this.logSink.getErrBuffer());
        this.editor.setStdout(this.logSink.getOutBuffer());
        this.exporter.setStderr(this.logSink.getErrBuffer());
        this.exporter.setStdout(this.logSink.getOutBuffer());
        this.writer.setStderr(this.logSink.getErrBuffer());
        this.writer.setStdout(this.logSink.getOutBuffer());
    }

    /**
     * Captures state now, so the dialog shown later reflects the state at the time of the call
     * even if it changes before the task runs.
     */
    public void step() {
        int currentState = this.state;
        SwingUtilities.invokeLater(new ShowStatusTask(currentState, this));
    }

    public void focusActiveControl() {
        SwingUtilities.invokeLater(new FocusEditorTask(this));
    }

    /**
     * A status other than 1, 2 or 3, such as 0 for idle, keeps the first title and message pair.
     * When ShowStatusTask calls this, it runs on the event thread and blocks there until the
     * dialog is closed.
     */
    public void showStatusDialog(int status)
    {
        String title = decodeString("");
        String message = decodeString("");
        switch (status) {
        case 1:
            title = decodeString("");
            message = decodeString("");
            break;
        case 2:
            title = decodeString("");
            message = decodeString("");
            break;
        case 3:
            title = decodeString("");
            message = decodeString("");
        }

        JOptionPane.showMessageDialog(this.owner, message, title, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Posts the tab selection sync and then the control update, and both run in that order on the
     * event thread.
     */
    public void syncSelection() {
        SwingUtilities.invokeLater(new SelectionSyncTask(this));
        updateControls();
    }

    /**
     * Stops the current run of each launcher and discards the parked follow-up, so a later
     * onFinish posts only InvokeActionTask.
     */
    public synchronized void resetEditors() {
        this.pendingTask = null;
        this.editor.stopCurrent();
        this.exporter.stopCurrent();
        this.writer.stopCurrent();
    }

    /**
     * Detaches the log's output sink, then posts a status dialog for the current state.
     */
    public synchronized void onReset() {
        this.logSink.setOutputSink((OutputStream) null);

        step();
    }

    /**
     * Uses the given stream as the log's output sink until onReset or onClose sets the sink to
     * null.
     */
    public synchronized void onOutput(OutputStream stream) {
        this.logSink.setOutputSink(stream);
    }

    /**
     * Sets state 2, posts the selection sync and the control update, then posts a focus request
     * for an editor pane.
     */
    public synchronized void begin() {
        this.state = 2;
        syncSelection();
        focusActiveControl();
    }

    /**
     * Detaches the output sink and returns to idle without a selection sync.
     */
    public synchronized void onClose() {
        this.logSink.setOutputSink((OutputStream) null);

        this.state = 0;
        updateControls();
    }

    // Shifts each character back by the matching key character, wrapping into range
    private static String decodeString(String encoded) {
        // Each character is reduced by the key character at its index modulo the key length,
        // working on a copied array.
        char[] chars = encoded.toCharArray();
        char[] key = "".toCharArray();
        int length = chars.length;
        int keyLength = key.length;
        for (int index = 0; index < length; index++) {
            int keyIndex = index % keyLength;
            int value = chars[index] - key[keyIndex];
            if (value <= 0) {
                // A difference at or below zero is raised by 127; for example, 3 - 10 = -7 becomes
                // 120.
                value += 127;
            }
            chars[index] = (char)value;
        }

        return new String(chars);
    }
    /* The names the project tree calls (through AppContext.getNavigator()). */
    public void runFirst() { this.editor.stopCurrent(); }
    public void runSecond() { this.writer.stopCurrent(); }
    public void runThird() { this.exporter.stopCurrent(); }
}
