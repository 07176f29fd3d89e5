package com.vallaren.ui.dialog;

import com.vallaren.launch.jvm.JvmLauncher;
import com.vallaren.launch.jvm.ProcessLauncher;
import com.vallaren.launch.jvm.ReportWriter;
import com.vallaren.launch.jvm.ScanListener;

import java.io.OutputStream;

/**
 * Starts the tools of the project on files of the project tree (one file, or the files under a
 * folder of a source root) and the project's program, and shows their output in the console,
 * the last document of the main window, which links the tool's file:line messages or the
 * program's stack trace lines to the sources; while the program runs the console writes to its input.
 */
public class SessionController implements ScanListener, ReportWriter {
    private final AppContext owner;
    private final ProcessLauncher compiler;
    private final JvmLauncher runner;
    private final ConsoleView console;
    private boolean debugPending;
    private String debugPath;
    private int debugLine;

    public SessionController(AppContext owner) {
        this.owner = owner;
        this.compiler = owner.getLicenseManager().getProcessLauncher();
        this.runner = owner.getLicenseManager().getLicenseChecker();
        this.console = new ConsoleView(owner);
        owner.getDocumentManager().addDocument(this.console);
        this.compiler.addListener(this);
        this.runner.addListener(this);
        this.compiler.setStdout(this.console.getOutputStream());
        this.compiler.setStderr(this.console.getErrorPrintStream());
        this.runner.setOutputStream(this.console.getOutputStream());
        this.runner.setErrorStream(this.console.getErrorPrintStream());
    }

    /** Runs the tool on the files under folder, which lies in the source root root. */
    public synchronized void copy(String root, String folder, boolean freshOnly, boolean recursive) {
        reset();
        this.console.setHighlighting(true);
        this.compiler.startFiltered(root, folder, freshOnly, recursive);
    }

    /** Runs the tool on one file. */
    public synchronized void paste(String path) {
        reset();
        this.console.setHighlighting(true);
        this.compiler.startSingle(path);
    }

    /** Runs the tool on the files of all source folders. */
    public synchronized void compileAll() {
        reset();
        this.console.setHighlighting(true);
        this.compiler.startBatch(false);
    }

    /** Runs the project's main class. */
    public synchronized void run() {
        reset();
        this.console.setHighlighting(false);
        this.runner.launch(false);
    }

    /**
     * Runs the project's main class under the debug server (JvmLauncher's two-process command: the
     * program, then the server on the port NetworkClient connects to); once both run, the debugger
     * connects, stopping first at path:line when path is set.
     */
    public synchronized void debug(String path, int line) {
        reset();
        this.console.setHighlighting(false);
        this.debugPath = path;
        this.debugLine = line;
        this.debugPending = true;
        this.runner.launch(true);
    }

    /** Stops what runs. */
    public synchronized void stop() {
        this.debugPending = false;
        this.compiler.stopCurrent();
        this.runner.stop();
    }

    /** Stops what runs, empties the console and shows it. */
    public synchronized void reset() {
        stop();
        this.console.scheduleRepaint();
        this.owner.getDualView().setActivePaneValue(this.owner.getDocumentManager().indexOfEntry(this.console));
    }

    public void onScanProgress() {
    }

    public void onScanStarted() {
    }

    public void onScanFinished() {
    }

    public void onStart() {
    }

    public synchronized void onStream(OutputStream out) {
        this.console.setOutputSink(out);
        if (this.debugPending) {
            this.debugPending = false;
            this.owner.getNetworkClient().connect(this.debugPath, this.debugLine);
        }
    }

    public synchronized void onStop() {
        this.console.setOutputSink(null);
    }

    public synchronized void onError() {
        this.console.setOutputSink(null);
    }
}
