/*
 * Starts a Java program for the selected run configuration through a PipeRunner. The constructor
 * reads settings and app-folder entry paths from the LicenseManager. launch stops any earlier
 * runner, asks buildCommand for a LaunchCommand built from the selected SearchOptions row and its
 * DisplaySettings, and hands that command to a new runner, which receives this launcher. The
 * package-level static accessors expose the listeners, streams and context to other classes in the
 * package. Every path value passes through normalize and shouldQuote, which both depend on the
 * context's Java-home marker.
 */
package com.vallaren.launch.jvm;

import com.vallaren.launcher.LicenseManager;
import com.vallaren.format.DisplaySettings;
import com.vallaren.format.EditorPreferences;
import com.vallaren.format.SearchOptions;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.Resource;

import java.io.File;
import java.io.OutputStream;
import java.util.Vector;

public class JvmLauncher {

	/**
	 * Path of an app-folder entry, set in the constructor only when that entry exists; otherwise
	 * it stays null.
	 */
	private String homeDir;
	private String libPath;
	/**
	 * Built in the constructor and appended as an extra argument only in modes where the selected
	 * row's contextLines is 1.
	 */
	private String extraOptions;
	private LicenseManager context;
	private EditorPreferences config;
	private PipeRunner runner;
	/**
	 * Starts as an empty array and is replaced, not mutated, by addListener.
	 */
	private ReportWriter[] listeners;
	private OutputStream outputStream;
	private OutputStream errorStream;

	/**
	 * Static package-level accessors give same-package code access to the launcher's private
	 * state; the launcher passes itself to PipeRunner.
	 */
	static ReportWriter[] getListeners(JvmLauncher launcher) {
		return launcher.listeners;
	}

	static OutputStream getErrorStream(JvmLauncher launcher) {
		return launcher.errorStream;
	}

	static LicenseManager getContext(JvmLauncher launcher) {
		return launcher.context;
	}

	static OutputStream getOutputStream(JvmLauncher launcher) {
		return launcher.outputStream;
	}

	/**
	 * Copies the current array into one that is one slot longer and puts the new listener last. No
	 * duplicate or null check is made. A caller that fetched the old array through getListeners
	 * keeps its old contents, because the field is pointed at a fresh array.
	 */
	public void addListener(ReportWriter listener) {
		ReportWriter[] newListeners = new ReportWriter[listeners.length + 1];
		System.arraycopy(listeners, 0, newListeners, 0, listeners.length);
		newListeners[newListeners.length - 1] = listener;
		listeners = newListeners;
	}

	/**
	 * Returns null when the path does not start with the prefix, or when it ends with neither of
	 * the two suffixes that are checked. Otherwise it removes the prefix and the matched suffix (5
	 * or 6 characters) and turns file separators into dots.
	 */
	private String toClassName(String prefix, String path) {
		if (path.startsWith(prefix) == false) {
			return null;
		}
		path = path.substring(prefix.length(), path.length());
		if (path.endsWith(decryptString(""))) {
			path = path.substring(0, path.length() - 5);
		} else {
			if (!path.endsWith(decryptString(""))) {
				return null;
			}
			path = path.substring(0, path.length() - 6);
		}
		path = path.replace(File.separatorChar, '.');
		if (path.startsWith("")) {
			path = path.substring(1, path.length());
		}
		return path;
	}

	/**
	 * Builds the command line; some modes also fill a second command in
	 * secondaryArgs.
	 */
	private LaunchCommand buildCommand(boolean split) {
		LaunchCommand command = new LaunchCommand();
		Vector args = new Vector();
		Vector secondaryArgs = null;
		String pathSeparator = File.pathSeparator;
		// The selected row picks the DisplaySettings entry through its maxDepth index, and
		// settings.columns then chooses which argument layout is built below.
		SearchOptions options = config.getSelectedRow();
		DisplaySettings settings = config.getSettings()
				.getItem(options.maxDepth);
		String separatorValue = null;
		String title = settings.title;
		String caption = settings.separatorText;
		// When the row has a footer and the context finds a data file, that file's absolute path
		// and the footer later become the first two arguments of every command that is built.
		if ("".equals(options.footer) == false) {
			File file = context.findDataFile();
			if (file != null) {
				separatorValue = file.getAbsolutePath();
				if (shouldQuote()) {
					title = new StringBuffer("").append(title).append("")
							.toString();
					caption = new StringBuffer("").append(caption).append("")
							.toString();
				}
			}
		}
		String path;
		// When contextLines is 1, the target is a fixed prefix followed by the row's separator.
		// Otherwise the separator is resolved as a registry resource and converted by toClassName,
		// which may return null.
		if (options.contextLines == 1) {
			path = new StringBuffer(decryptString(""))
					.append(options.separator).toString();
			if (shouldQuote()) {
				path = new StringBuffer("").append(path).append("").toString();
			}
		} else {
			Resource node = (AbstractResource) context.getRegistry()
					.resolvePath(options.separator);
			path = toClassName(context.getEventLog().findNode(node).getPath(),
					node.getPath());
		}
		String[] commandArgs;
		// Whitespace-separated program arguments are taken from rootPath only when contextLines is
		// 0; in every other case no trailing arguments are added.
		if (options.contextLines == 0) {
			commandArgs = splitArguments(options.rootPath);
		} else {
			commandArgs = new String[0];
		}
		String jarPath = null;
		// Only when columns is 1: go up two levels from the resolved title resource, look up a
		// directory entry there and take the path of a child entry. jarPath stays null if any step
		// is missing.
		if (settings.columns == 1) {
			Resource jarContainer = context.getRegistry().resolvePath(title);
			if (jarContainer != null && jarContainer.isReadable()) {
				if (jarContainer.getParent() != null
						&& jarContainer.getParent().getParent() != null) {
					Resource jarNode = jarContainer.getParent().getParent()
							.getEntry(decryptString(""));
					if (jarNode != null && jarNode.isDirectory()) {
						Resource containerNode = ((AbstractDirectory) jarNode)
								.getEntry(decryptString(""));
						if (containerNode != null) {
							jarPath = containerNode.getPath();
						}
					}
				}
			}
		}
		int maxTokens = 20500;
		String mainPath = "";
		String libraryPath = null;
		String basePath = "";
		// Each include glob is normalized and followed by the path separator, so a non-empty
		// basePath always ends with a separator. For example, globs {"a","b"} with ':' give
		// "a:b:".
		for (int i = 0; i < settings.includeGlobs.length; i++) {
			basePath = new StringBuffer(String.valueOf(basePath))
					.append(normalize(settings.includeGlobs[i]))
					.append(pathSeparator).toString();
		}
		// Only in column mode 0 does the base path lead mainPath. The other modes keep it separate
		// and prepend it only to allPath.
		if (settings.columns == 0) {
			mainPath = new StringBuffer(String.valueOf(mainPath))
					.append(basePath).toString();
		}
		// The base path plus homeDir and libPath, with the final separator trimmed. Tracing "a:b:"
		// with home H and lib L gives "a:b:H:L:" and then "a:b:H:L".
		String libraryPathValue = new StringBuffer(String.valueOf(basePath))
				.append(normalize(homeDir)).append(pathSeparator)
				.append(normalize(libPath)).append(pathSeparator).toString();
		if (libraryPathValue.endsWith(pathSeparator)) {
			libraryPathValue = libraryPathValue.substring(0,
					libraryPathValue.length() - 1);
		}
		if (shouldQuote()) {
			libraryPathValue = new StringBuffer("").append(libraryPathValue)
					.append("").toString();
		}
		// Built only when a jar container was found above. It is used as an argument in the split,
		// non-compact branch.
		if (jarPath != null) {
			libraryPath = new StringBuffer(String.valueOf(basePath))
					.append(normalize(jarPath)).append(pathSeparator)
					.toString();
			if (libraryPath.endsWith(pathSeparator)) {
				libraryPath = libraryPath.substring(0, libraryPath.length() - 1);
			}
			if (shouldQuote()) {
				libraryPath = new StringBuffer("").append(libraryPath)
						.append("").toString();
			}
		}
		// mainPath collects, in order, the file pattern, each extra argument, and the values of
		// every group listed in columnIndexes. Each one is normalized and followed by a separator.
		String extraPath = options.filePattern;
		if (!extraPath.equals("")) {
			mainPath = new StringBuffer(String.valueOf(mainPath))
					.append(normalize(extraPath)).append(pathSeparator)
					.toString();
		}
		String[] extraGlobs = options.extraArgs;
		int index;
		for (index = 0; index < extraGlobs.length; index++) {
			mainPath = new StringBuffer(String.valueOf(mainPath))
					.append(normalize(extraGlobs[index])).append(pathSeparator)
					.toString();
		}
		for (index = 0; index < options.columnIndexes.length; index++) {
			String[] childArgs = config.getSettings().getGroup(
					options.columnIndexes[index]).values;
			for (int childIndex = 0; childIndex < childArgs.length; childIndex++) {
				mainPath = new StringBuffer(String.valueOf(mainPath))
						.append(normalize(childArgs[childIndex]))
						.append(pathSeparator).toString();
			}
		}
		// allPath is taken before mainPath is trimmed, so each string gets its own
		// trailing-separator trim and its own quoting below.
		String allPath;
		if (settings.columns == 0) {
			allPath = mainPath;
		} else {
			allPath = new StringBuffer(String.valueOf(basePath)).append(
					mainPath).toString();
		}
		if (mainPath.endsWith(pathSeparator)) {
			mainPath = mainPath.substring(0, mainPath.length() - 1);
		}
		if (shouldQuote()) {
			mainPath = new StringBuffer("").append(mainPath).append("")
					.toString();
		}
		if (allPath.endsWith(pathSeparator)) {
			allPath = allPath.substring(0, allPath.length() - 1);
		}
		if (shouldQuote()) {
			allPath = new StringBuffer("").append(allPath).append("")
					.toString();
		}
		// Five layouts follow. Column mode 2 builds one command. Mode 0 builds two commands when
		// split and one otherwise. Any other mode builds one compact command or two commands when
		// split, and one command when not split.
		if (settings.columns == 2) {
			if (separatorValue != null) {
				args.addElement(separatorValue);
				args.addElement(options.footer);
			}
			args.addElement(title);
			if (options.contextLines == 1) {
				args.addElement("");
			}
			if ("".equals(settings.caption) == false) {
				args.addElement(settings.caption);
			}
			args.addElement(decryptString(""));
			args.addElement(mainPath);
			args.addElement(path);
			for (index = 0; index < commandArgs.length; index++) {
				args.addElement(commandArgs[index]);
			}
		} else if (settings.columns == 0) {
			if (split) {
				if (separatorValue != null) {
					args.addElement(separatorValue);
					args.addElement(options.footer);
				}
				args.addElement(caption);
				args.addElement(decryptString(""));
				args.addElement(decryptString(""));
				if ("".equals(settings.caption) == false) {
					args.addElement(settings.caption);
				}
				try {
					// A numeric suffixText is clamped to 1..1024 before it is formatted into an
					// argument: "0" gives 1 and "5000" gives 1024. Text that does not parse, such
					// as "abc", adds no argument. The same rule is repeated for prefixText and in
					// every later branch.
					int linesSuffix = Integer.parseInt(settings.suffixText);
					if (linesSuffix < 1) {
						linesSuffix = 1;
					}
					if (linesSuffix > 1024) {
						linesSuffix = 1024;
					}
					args.addElement(new StringBuffer(decryptString(""))
							.append(linesSuffix).append("").toString());
				} catch (NumberFormatException ignored) {
				}
				try {
					int linesPrefix = Integer.parseInt(settings.prefixText);
					if (linesPrefix < 1) {
						linesPrefix = 1;
					}
					if (linesPrefix > 1024) {
						linesPrefix = 1024;
					}
					args.addElement(new StringBuffer(decryptString(""))
							.append(linesPrefix).append("").toString());
				} catch (NumberFormatException ignored) {
				}
				args.addElement(decryptString(""));
				args.addElement(mainPath);
				args.addElement(decryptString(""));
				// The second command gets the library path, the maxTokens value as text and
				// mainPath, followed by the target and program arguments.
				secondaryArgs = new Vector();
				if (separatorValue != null) {
					secondaryArgs.addElement(separatorValue);
					secondaryArgs.addElement(options.footer);
				}
				secondaryArgs.addElement(title);
				secondaryArgs.addElement(decryptString(""));
				secondaryArgs.addElement(libraryPathValue);
				secondaryArgs.addElement(decryptString(""));
				secondaryArgs.addElement(Integer.toString(maxTokens));
				secondaryArgs.addElement(mainPath);
				secondaryArgs.addElement(null);
				// mode is set only in the two branches that fill secondaryArgs. Every other branch
				// leaves it at the int default of 0.
				command.mode = 6;
				if (options.contextLines == 1) {
					secondaryArgs.addElement(decryptString(""));
				}
				secondaryArgs.addElement(path);
				for (index = 0; index < commandArgs.length; index++) {
					secondaryArgs.addElement(commandArgs[index]);
				}
			} else {
				if (separatorValue != null) {
					args.addElement(separatorValue);
					args.addElement(options.footer);
				}
				args.addElement(title);
				if (settings.sorted) {
					args.addElement(decryptString(""));
				}
				if ("".equals(settings.caption) == false) {
					args.addElement(settings.caption);
				}
				try {
					int linesSuffix = Integer.parseInt(settings.suffixText);
					if (linesSuffix < 1) {
						linesSuffix = 1;
					}
					if (linesSuffix > 1024) {
						linesSuffix = 1024;
					}
					args.addElement(new StringBuffer(decryptString(""))
							.append(linesSuffix).append("").toString());
				} catch (NumberFormatException ignored) {
				}
				try {
					int linesPrefix = Integer.parseInt(settings.prefixText);
					if (linesPrefix < 1) {
						linesPrefix = 1;
					}
					if (linesPrefix > 1024) {
						linesPrefix = 1024;
					}
					args.addElement(new StringBuffer(decryptString(""))
							.append(linesPrefix).append("").toString());
				} catch (NumberFormatException ignored) {
				}
				args.addElement(decryptString(""));
				args.addElement(mainPath);
				if (options.contextLines == 1) {
					args.addElement(decryptString(""));
				}
				args.addElement(path);
				for (index = 0; index < commandArgs.length; index++) {
					args.addElement(commandArgs[index]);
				}
			}
		} else if (split) {
			if (settings.compact) {
				if (separatorValue != null) {
					args.addElement(separatorValue);
					args.addElement(options.footer);
				}
				args.addElement(caption);
				if (settings.numbered) {
					args.addElement(decryptString(""));
				}
				args.addElement(decryptString(""));
				args.addElement(decryptString(""));
				args.addElement(decryptString(""));
				args.addElement(new StringBuffer(decryptString(""))
						.append(maxTokens).append(decryptString(""))
						.toString());
				if ("".equals(settings.caption) == false) {
					args.addElement(settings.caption);
				}
				try {
					int linesSuffix = Integer.parseInt(settings.suffixText);
					if (linesSuffix < 1) {
						linesSuffix = 1;
					}
					if (linesSuffix > 1024) {
						linesSuffix = 1024;
					}
					args.addElement(new StringBuffer(decryptString(""))
							.append(linesSuffix).append("").toString());
				} catch (NumberFormatException ignored) {
				}
				try {
					int linesPrefix = Integer.parseInt(settings.prefixText);
					if (linesPrefix < 1) {
						linesPrefix = 1;
					}
					if (linesPrefix > 1024) {
						linesPrefix = 1024;
					}
					args.addElement(new StringBuffer(decryptString(""))
							.append(linesPrefix).append("").toString());
				} catch (NumberFormatException ignored) {
				}
				// The constructor-built extraOptions argument is added only when contextLines is 1
				// and the field is not null.
				if (options.contextLines == 1 && extraOptions != null) {
					args.addElement(new StringBuffer(decryptString("")).append(extraOptions).toString());
				}
				args.addElement(decryptString(""));
				args.addElement(mainPath);
				if (options.contextLines == 1) {
					args.addElement(decryptString(""));
				}
				args.addElement(path);
				for (index = 0; index < commandArgs.length; index++) {
					args.addElement(commandArgs[index]);
				}
			} else {
				if (separatorValue != null) {
					args.addElement(separatorValue);
					args.addElement(options.footer);
				}
				args.addElement(caption);
				// Adds one extra argument only when the named system property starts with the
				// given prefix.
				if (System.getProperty(decryptString(""))
						.startsWith(decryptString(""))) {
					args.addElement(decryptString(""));
				}
				if (settings.numbered) {
					args.addElement(decryptString(""));
				}
				args.addElement(decryptString(""));
				args.addElement(decryptString(""));
				if (libraryPath != null) {
					args.addElement(new StringBuffer(decryptString("")).append(libraryPath)
							.toString());
				}
				if ("".equals(settings.caption) == false) {
					args.addElement(settings.caption);
				}
				try {
					int linesSuffix = Integer.parseInt(settings.suffixText);
					if (linesSuffix < 1) {
						linesSuffix = 1;
					}
					if (linesSuffix > 1024) {
						linesSuffix = 1024;
					}
					args.addElement(new StringBuffer(decryptString(""))
							.append(linesSuffix).append("").toString());
				} catch (NumberFormatException ignored) {
				}
				try {
					int linesPrefix = Integer.parseInt(settings.prefixText);
					if (linesPrefix < 1) {
						linesPrefix = 1;
					}
					if (linesPrefix > 1024) {
						linesPrefix = 1024;
					}
					args.addElement(new StringBuffer(decryptString(""))
							.append(linesPrefix).append("").toString());
				} catch (NumberFormatException ignored) {
				}
				if (options.contextLines == 1 && extraOptions != null) {
					args.addElement(new StringBuffer(decryptString("")).append(extraOptions).toString());
				}
				args.addElement(decryptString(""));
				args.addElement(mainPath);
				args.addElement(decryptString(""));
				secondaryArgs = new Vector();
				if (separatorValue != null) {
					secondaryArgs.addElement(separatorValue);
					secondaryArgs.addElement(options.footer);
				}
				secondaryArgs.addElement(title);
				if (libraryPath != null) {
					secondaryArgs.addElement(new StringBuffer(decryptString("")).append(libraryPath)
							.toString());
				}
				secondaryArgs.addElement(decryptString(""));
				secondaryArgs.addElement(libraryPathValue);
				secondaryArgs.addElement(decryptString(""));
				secondaryArgs.addElement(Integer.toString(maxTokens));
				// Unlike the mode 6 branch, the second command here receives allPath, so the base
				// path is included ahead of mainPath.
				secondaryArgs.addElement(allPath);
				secondaryArgs.addElement(null);
				command.mode = 7;
				if (options.contextLines == 1) {
					secondaryArgs.addElement(decryptString(""));
				}
				secondaryArgs.addElement(path);
				for (index = 0; index < commandArgs.length; index++) {
					secondaryArgs.addElement(commandArgs[index]);
				}
			}
		} else {
			if (separatorValue != null) {
				args.addElement(separatorValue);
				args.addElement(options.footer);
			}
			args.addElement(title);
			if (settings.highlight) {
				args.addElement(decryptString(""));
			}
			if (settings.sorted) {
				args.addElement(decryptString(""));
			}
			if ("".equals(settings.caption) == false) {
				args.addElement(settings.caption);
			}
			try {
				int linesSuffix = Integer.parseInt(settings.suffixText);
				if (linesSuffix < 1) {
					linesSuffix = 1;
				}
				if (linesSuffix > 1024) {
					linesSuffix = 1024;
				}
				args.addElement(new StringBuffer(decryptString(""))
						.append(linesSuffix).append("").toString());
			} catch (NumberFormatException ignored) {
			}
			try {
				int linesPrefix = Integer.parseInt(settings.prefixText);
				if (linesPrefix < 1) {
					linesPrefix = 1;
				}
				if (linesPrefix > 1024) {
					linesPrefix = 1024;
				}
				args.addElement(new StringBuffer(decryptString(""))
						.append(linesPrefix).append("").toString());
			} catch (NumberFormatException ignored) {
			}
			if (options.contextLines == 1 && extraOptions != null) {
				args.addElement(new StringBuffer(decryptString("")).append(extraOptions).toString());
			}
			args.addElement(decryptString(""));
			args.addElement(mainPath);
			if (options.contextLines == 1) {
				args.addElement(decryptString(""));
			}
			args.addElement(path);
			for (index = 0; index < commandArgs.length; index++) {
				args.addElement(commandArgs[index]);
			}
		}
		// The Vectors are copied into plain arrays. secondaryArgs stays null for every
		// single-command layout.
		command.args = new String[args.size()];
		args.copyInto(command.args);
		if (secondaryArgs != null) {
			command.secondaryArgs = new String[secondaryArgs.size()];
			secondaryArgs.copyInto(command.secondaryArgs);
		}
		return command;
	}

	/**
	 * Stops any runner that is still active, so the launcher holds at most one runner. The command
	 * is rebuilt from the current settings on every call, and the debug flag is read fresh each
	 * time.
	 */
	public void launch(boolean split) {
		stop();
		runner = new PipeRunner(this);
		LaunchCommand command = buildCommand(split);
		runner.launch(command, isDebugEnabled(), split);
	}

	/**
	 * Reads the settings once and starts with no runner, no streams and an empty listener array.
	 * extraOptions is always assigned: the entry path, when present, is appended to a prefix, and
	 * the result is normalized and possibly quoted. homeDir and libPath are set only when their
	 * entries exist.
	 */
	public JvmLauncher(LicenseManager context) {
		this.context = context;
		config = context.getSettings();

		runner = null;
		errorStream = null;
		outputStream = null;
		listeners = new ReportWriter[0];
		AbstractDirectory app = context.getAppFolder();

		if (app.getEntry(decryptString("")) != null) {
			extraOptions = app.getEntry(decryptString("")).getPath();
		}
		extraOptions = normalize(new StringBuffer(decryptString(""))
				.append(extraOptions).toString());
		if (shouldQuote()) {
			extraOptions = new StringBuffer("").append(extraOptions)
					.append("").toString();
		}
		if (app != null && app.getEntry(decryptString("")) != null) {
			homeDir = app.getEntry(decryptString("")).getPath();
		}
		if (app != null && app.getEntry(decryptString("")) != null) {
			libPath = app.getEntry(decryptString("")).getPath();
		}
	}

	/**
	 * Skips each run of whitespace, then collects the following run of non-whitespace as one
	 * token. For example, "  -a  b " gives {"-a","b"}. An empty or all-whitespace string gives an
	 * empty array.
	 */
	private String[] splitArguments(String args) {
		Vector values = new Vector();
		int i = 0;
		int limit = args.length();
		while (i < limit) {
			int start;
			for (start = i; i < limit
					&& Character.isWhitespace(args.charAt(i)); i++) {
			}
			for (start = i; i < limit
					&& !Character.isWhitespace(args.charAt(i)); i++) {
			}
			if (start != i) {
				values.addElement(args.substring(start, i));
			}
		}
		String[] result = new String[values.size()];
		values.copyInto(result);
		return result;
	}

	public void setOutputStream(OutputStream stream) {
		outputStream = stream;
	}

	public void setErrorStream(OutputStream stream) {
		errorStream = stream;
	}

	/**
	 * Uses the same context condition as normalize, so quoting and normalizing are both on or both
	 * off.
	 */
	private boolean shouldQuote() {
		return context.hasJavaHomeMarker();
	}

	/**
	 * Reads showFileNames from whichever row is selected at the moment launch is called.
	 */
	private boolean isDebugEnabled() {
		return context.getSettings().getSelectedRow().showFileNames;
	}

	/**
	 * Halts and clears the current runner. When no runner exists, the call does nothing.
	 */
	public void stop() {
		if (runner != null) {
			runner.halt();
			runner = null;
		}
	}

	/**
	 * Without the Java-home marker, the value is returned unchanged, with no trim. With the
	 * marker, it is trimmed first and then shortened by the trailing-strip loop.
	 */
	private String normalize(String value) {
		String candidate;
		if (context.hasJavaHomeMarker() == false) {
			return value;
		}
		for (candidate = value.trim(); candidate.endsWith(""); candidate = candidate
				.substring(0, candidate.length() - 1)) {
			;
		}
		return candidate;
	}

	private static final boolean debugFlag = false;
	private static final String emptyOne = "";
	private static final String emptyTwo = "";
	private static final String emptyThree = "";

	/**
	 * Subtracts from each character the key character at the same position, cycling through the
	 * key. Results at or below zero are raised by 127 before being stored back.
	 */
	private static String decryptString(String encoded) {
		char[] chars = encoded.toCharArray();
		char[] key = "".toCharArray();
		int length = chars.length;
		int keyLength = key.length;
		for (int i = 0; i < length; i++) {
			int k = i % keyLength;
			int decrypted = chars[i] - key[k];
			if (decrypted <= 0) {
				decrypted += 127;
			}
			chars[i] = (char) decrypted;
		}
		return new String(chars);
	}

}
