package com.vallaren.launch.jvm;

import com.vallaren.launcher.LicenseManager;

import java.io.OutputStream;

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
}
