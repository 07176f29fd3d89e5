package com.vallaren.launch.jvm;

import com.vallaren.launcher.LicenseManager;

import com.vallaren.format.DisplaySettings;
import com.vallaren.format.EditorPreferences;
import com.vallaren.format.SearchOptions;

import java.io.File;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Runs external tools on files (one file, several files, or the files matching a pattern)
 * through the command runners, with the session's environment and output streams.
 */
public class ProcessLauncher {

	private LicenseManager context;
	private FileSearcher searcher;
	private ScanListener[] listeners;
	private OutputStream outputStream;
	private OutputStream errorStream;
	private CommandRunner currentTask;

	static ScanListener[] getExtraArgs(ProcessLauncher launcher) {
		return launcher.listeners;
	}

	static OutputStream getStdout(ProcessLauncher launcher) {
		return launcher.outputStream;
	}

	static OutputStream getStderr(ProcessLauncher launcher) {
		return launcher.errorStream;
	}

	static LicenseManager getEnvironment(ProcessLauncher launcher) {
		return launcher.context;
	}

	static FileSearcher getSettings(ProcessLauncher launcher) {
		return launcher.searcher;
	}

	public ProcessLauncher(LicenseManager context) {
		this.context = context;
		searcher = new FileSearcher(context.getRegistry());
		listeners = new ScanListener[0];
		outputStream = null;
		errorStream = null;
	}

	public void addListener(ScanListener listener) {
		ScanListener[] updated = new ScanListener[listeners.length + 1];
		System.arraycopy(listeners, 0, updated, 0, listeners.length);
		updated[updated.length - 1] = listener;
		listeners = updated;
	}

	public void setStdout(OutputStream stream) {
		outputStream = stream;
	}

	public void setStderr(OutputStream stream) {
		errorStream = stream;
	}

	/** Stops the command currently running, if any. */
	public void stopCurrent() {
		if (currentTask != null) {
			currentTask.halt();
			currentTask = null;
		}
	}

	/** Runs the tool on one file. */
	public void startSingle(String path) {
		stopCurrent();
		currentTask = new SingleCommandRunner(this, path, isQuoting(), isLogEnabled());
		currentTask.execute(buildCommand());
	}

	/**
	 * Runs the tool on the files under folder, a folder inside the source root root; with freshOnly
	 * only on those newer than their output in the project's output folder.
	 */
	public void startFiltered(String root, String folder, boolean freshOnly, boolean recursive) {
		stopCurrent();
		currentTask = new PatternCommandRunner(this, root, context.getSettings().getSelectedRow().filePattern, folder, freshOnly, recursive, isQuoting(), isLogEnabled());
		currentTask.execute(buildCommand());
	}

	/**
	 * Runs the tool on the files of all source folders of the project; with freshOnly only on
	 * those newer than their output.
	 */
	public void startBatch(boolean freshOnly) {
		stopCurrent();
		SearchOptions options = context.getSettings().getSelectedRow();
		currentTask = new MultiFileCommandRunner(this, options.extraArgs, options.filePattern, freshOnly, isQuoting(), isLogEnabled());
		currentTask.execute(buildCommand());
	}

	private boolean isQuoting() {
		return context.hasJavaHomeMarker();
	}

	/** Trims the path and strips its trailing suffix characters when the marker is present. */
	private String normalizePath(String path) {
		if (!context.hasJavaHomeMarker()) {
			return path;
		}
		path = path.trim();
		while (path.endsWith("")) {
			path = path.substring(0, path.length() - 1);
		}
		return path;
	}

	private boolean isLogEnabled() {
		return context.getSettings().getSelectedRow().showFileNames;
	}

	/**
	 * Builds the tool's command line from the project's profile: the tool, its options, the class
	 * path and the output folder.
	 */
	private String[] buildCommand() {
		Vector args = new Vector();
		String sep = File.pathSeparator;
		EditorPreferences config = context.getSettings();
		SearchOptions options = config.getSelectedRow();
		DisplaySettings row = config.getSettings().getItem(options.maxDepth);
		if ("".equals(row.timeFormat)) {
			return new String[0];
		}
		args.addElement(row.timeFormat);
		if (!"".equals(row.encoding)) {
			args.addElement(row.encoding);
		}
		if (row.indent == 2) {
			args.addElement("");
		}
		if (!row.wrap) {
			args.addElement("");
		}
		if (row.showHeader) {
			args.addElement("");
		}
		try {
			int size = Math.min(Math.max(Integer.parseInt(row.header), 1), 1024);
			if (row.indent == 0) {
				args.addElement(new StringBuffer("").append(size).append("").toString());
			} else if (row.indent == 1) {
				args.addElement(new StringBuffer("").append(size).append("").toString());
			}
		} catch (NumberFormatException e) {
		}
		try {
			int size = Math.min(Math.max(Integer.parseInt(row.dateFormat), 1), 1024);
			if (row.indent == 0) {
				args.addElement(new StringBuffer("").append(size).append("").toString());
			} else if (row.indent == 1) {
				args.addElement(new StringBuffer("").append(size).append("").toString());
			}
		} catch (NumberFormatException e) {
		}
		String targets = "";
		if (row.indent == 2 || row.indent == 0) {
			for (int i = 0; i < row.includeGlobs.length; i++) {
				targets += normalizePath(row.includeGlobs[i]) + sep;
			}
		}
		for (int i = 0; i < options.extraArgs.length; i++) {
			targets += normalizePath(options.extraArgs[i]) + sep;
		}
		for (int i = 0; i < options.columnIndexes.length; i++) {
			String[] values = config.getSettings().getGroup(options.columnIndexes[i]).values;
			for (int j = 0; j < values.length; j++) {
				targets += normalizePath(values[j]) + sep;
			}
		}
		if (targets.endsWith(sep)) {
			targets = targets.substring(0, targets.length() - 1);
		}
		if (isQuoting()) {
			targets = new StringBuffer("").append(targets).append("").toString();
		}
		args.addElement("");
		args.addElement(targets);
		String output = normalizePath(options.filePattern);
		if (!output.equals("")) {
			if (isQuoting()) {
				output = new StringBuffer("").append(output).append("").toString();
			}
			args.addElement("");
			args.addElement(output);
		}
		String[] result = new String[args.size()];
		args.copyInto(result);
		return result;
	}
}
