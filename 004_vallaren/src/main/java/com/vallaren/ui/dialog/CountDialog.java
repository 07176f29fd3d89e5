package com.vallaren.ui.dialog;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.format.FileTypeDetector;
import com.vallaren.ui.LayeredRootPane;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;

/**
 * A dialog which displays miscellaneous information about a local directory.
 */
public class CountDialog extends JDialog {
	/**
	 * The main user interface window.
	 */
	private AppContext owner;

	/**
	 * The directory whose statistics are displayed.
	 */
	private AbstractDirectory fileInfo;

	/**
	 * The worker thread gathering the statistics.
	 */
	private Thread worker;

	/**
	 * The panel showing the counts.
	 */
	private JPanel statsPanel;

	/**
	 * The label containing the name of the currently examined file.
	 */
	private JLabel nameLabel;

	/**
	 * The label containing the number of words in the current document.
	 */
	private JLabel wordLabel;

	/**
	 * The label containing the current document file size.
	 */
	private JLabel sizeLabel;

	/**
	 * The label containing the number of characters in the current document.
	 */
	private JLabel charLabel;

	/**
	 * The label containing the number of lines in the current document.
	 */
	private JLabel lineLabel;

	/**
	 * The label containing the number of comments in the current document.
	 */
	private JLabel commentLabel;

	/**
	 * The label containing the number of grouping symbols in the current
	 * document.
	 */
	private JLabel blockLabel;

	/**
	 * The label containing the number of statements in the current document.
	 */
	private JLabel statementLabel;

	/**
	 * The task which updates the displayed statistics.
	 */
	private Runnable refreshTask;

	/**
	 * Returns the word label.
	 * 
	 * @param dialog
	 *            The count dialog.
	 * 
	 * @return A label.
	 */
	static JLabel getWordLabel(CountDialog dialog) {
		return dialog.wordLabel;
	}

	/**
	 * Returns the number of words in the current document.
	 * 
	 * @param dialog
	 *            The count dialog whose word count is to be retrieved.
	 * 
	 * @return The current document's word count.
	 */
	static int getWordCount(CountDialog dialog) {
		return dialog.wordCount;
	}

	/**
	 * Returns the character label.
	 * 
	 * @param dialog
	 *            The count dialog.
	 * 
	 * @return A label.
	 */
	static JLabel getCharLabel(CountDialog dialog) {
		return dialog.charLabel;
	}

	/**
	 * Returns the total number of files.
	 * 
	 * @param dialog
	 *            The dialog.
	 * 
	 * @return The count.
	 */
	static int getFileTotal(CountDialog dialog) {
		return dialog.fileTotal;
	}

	/**
	 * Returns the block label.
	 * 
	 * @param dialog
	 *            The count dialog.
	 * 
	 * @return A label.
	 */
	static JLabel getBlockLabel(CountDialog dialog) {
		return dialog.blockLabel;
	}

	/**
	 * Returns the current document's line count.
	 * 
	 * @param dialog
	 *            The count dialog.
	 * 
	 * @return The current document's line count.
	 */
	static int getLineCount(CountDialog dialog) {
		return dialog.lineCount;
	}

	/**
	 * Returns the statement label.
	 * 
	 * @param dialog
	 *            The count dialog.
	 * 
	 * @return A label.
	 */
	static JLabel getStatementLabel(CountDialog dialog) {
		return dialog.statementLabel;
	}

	/**
	 * Returns the current document's statement count.
	 * 
	 * @param dialog
	 *            The count dialog.
	 * 
	 * @return The current document's statement count.
	 */
	static int getStatementCount(CountDialog dialog) {
		return dialog.statementCount;
	}

	/**
	 * Returns the statistics panel.
	 * 
	 * @param dialog
	 *            The count dialog.
	 * 
	 * @return The statistics panel.
	 */
	static JPanel getStatsPanel(CountDialog dialog) {
		return dialog.statsPanel;
	}

	/**
	 * Sets the number of words in the current document.
	 * 
	 * @param dialog
	 *            The count dialog whose word count is to be modified.
	 * 
	 * @param count
	 *            The current document's word count.
	 */
	static void setWordCount(CountDialog dialog, int count) {
		dialog.wordCount = count;
	}

	/**
	 * Updates the displayed statistics on the event thread.
	 * 
	 * @param dialog
	 *            The dialog.
	 */
	static void refreshUi(CountDialog dialog) {
		dialog.runOnEventThread();
	}

	/**
	 * Sets the number of grouping symbols in the current document.
	 * 
	 * @param dialog
	 *            The count dialog whose block count is to be modified.
	 * 
	 * @param count
	 *            The current document's block count.
	 */
	static void setBlockCount(CountDialog dialog, int count) {
		dialog.blockCount = count;
	}

	/**
	 * Returns the total label.
	 * 
	 * @param dialog
	 *            The count dialog.
	 * 
	 * @return A label.
	 */
	static JLabel getTotalLabel(CountDialog dialog) {
		return dialog.totalLabel;
	}

	/**
	 * Sets the number of comments in the current document.
	 * 
	 * @param dialog
	 *            The count dialog whose comment count is to be modified.
	 * 
	 * @param count
	 *            The current document's comment count.
	 */
	static void setCommentCount(CountDialog dialog, int count) {
		dialog.commentCount = count;
	}

	/**
	 * Counts the contents of the given document.
	 * 
	 * @param dialog
	 *            The count dialog.
	 * @param stream
	 *            The document to be parsed.
	 * 
	 * @throws java.io.IOException
	 *             If an I/O error occurs.
	 */
	static void countSourceOf(CountDialog dialog, InputStream stream)
			throws java.io.IOException {
		dialog.countSource(stream);
	}

	/**
	 * Sets the current fileCount.
	 * 
	 * @param dialog
	 *            The dialog.
	 * @param n
	 *            The fileCount.
	 */
	static void setFileCount(CountDialog dialog, int n) {
		dialog.fileCount = n;
	}

	/**
	 * Sets the total number of files.
	 * 
	 * @param dialog
	 *            The dialog.
	 * @param n
	 *            The count.
	 */
	static void setFileTotal(CountDialog dialog, int n) {
		dialog.fileTotal = n;
	}

	/**
	 * Returns the directory whose statistics are displayed.
	 * 
	 * @param dialog
	 *            The dialog.
	 * @return A directory.
	 */
	static AbstractDirectory getFileInfo(CountDialog dialog) {
		return dialog.fileInfo;
	}

	/**
	 * Returns the number of grouping symbols in the current document.
	 * 
	 * @param dialog
	 *            The count dialog whose document's block count is to be
	 *            retrieved.
	 * @return The current document's block count.
	 */
	static int getBlockCount(CountDialog dialog) {
		return dialog.blockCount;
	}

	/**
	 * Returns the size label.
	 * 
	 * @param dialog
	 *            The count dialog.
	 * 
	 * @return A label.
	 */
	static JLabel getSizeLabel(CountDialog dialog) {
		return dialog.sizeLabel;
	}

	/**
	 * Returns the number of comments in the current document.
	 * 
	 * @param dialog
	 *            The count dialog whose document's comment count is to be
	 *            retrieved.
	 * 
	 * @return The current document's comment count.
	 */
	static int getCommentCount(CountDialog dialog) {
		return dialog.commentCount;
	}

	/**
	 * Returns the comment label.
	 * 
	 * @param dialog
	 *            The count dialog.
	 * 
	 * @return A label.
	 */
	static JLabel getCommentLabel(CountDialog dialog) {
		return dialog.commentLabel;
	}

	/**
	 * Returns the number of characters in the current document.
	 * 
	 * @param dialog
	 *            The count dialog whose document's character count is to be
	 *            retrieved.
	 * 
	 * @return The current document's character count.
	 */
	static int getCharCount(CountDialog dialog) {
		return dialog.charCount;
	}

	/**
	 * Returns the line label.
	 * 
	 * @param dialog
	 *            The count dialog.
	 * 
	 * @return A label.
	 */
	static JLabel getLineLabel(CountDialog dialog) {
		return dialog.lineLabel;
	}

	/**
	 * Returns the current fileCount.
	 * 
	 * @param dialog
	 *            The dialog.
	 * 
	 * @return The fileCount.
	 */
	static int getFileCount(CountDialog dialog) {
		return dialog.fileCount;
	}

	/**
	 * Starts the worker gathering the counts.
	 */
	private void startWorker() {
		worker = new StartupTask(this);
		worker.start();
	}

	/**
	 * Counts characters, lines and statements of the given document.
	 * 
	 * @param stream
	 *            The document to be examined.
	 * 
	 * @throws java.io.IOException
	 *             If an I/O error occurs.
	 */
	private void countSource(InputStream stream) throws java.io.IOException {
		int next = stream.read();

		scan: while (true) {
			token: {
				switch (next) {
				case -1:
					return;
				case '\t':
				case '\r':
				case ' ':
				case '(':
				case ')':
				case ',':
				case ';':
				case '{':
				case '}':
					break token;
				case '\n':
					lineCount++;
					break token;
				case '/':
					next = stream.read();
					charCount++;
					if (next == '/') {
						// Skip a line comment.
						while (next != '\n' && next != -1) {
							next = stream.read();
							charCount++;
						}
						continue scan;
					}
					if (next == '*') {
						// Skip a block comment.
						int c = stream.read();
						charCount++;
						while (true) {
							switch (c) {
							case -1:
								return;
							case '\n':
								lineCount++;
								break;
							case '*':
								c = stream.read();
								charCount++;
								if (c == '/') {
									break token;
								}
								continue;
							default:
								break;
							}
							c = stream.read();
							charCount++;
						}
					}
					break;
				default:
					next = stream.read();
					charCount++;
					break;
				}

				// Anything else starts a statement, which runs to the end of
				// the line.
				statementCount++;
				while (true) {
					switch (next) {
					case -1:
						return;
					case '\n':
						lineCount++;
						next = stream.read();
						charCount++;
						continue scan;
					case '/':
						next = stream.read();
						charCount++;
						if (next == '/') {
							while (next != '\n' && next != -1) {
								next = stream.read();
								charCount++;
							}
							continue scan;
						}
						if (next == '*') {
							int c = stream.read();
							charCount++;
							while (true) {
								switch (c) {
								case -1:
									return;
								case '\n':
									lineCount++;
									break;
								case '*':
									c = stream.read();
									charCount++;
									if (c == '/') {
										next = stream.read();
										charCount++;
										continue scan;
									}
									continue;
								default:
									break;
								}
								c = stream.read();
								charCount++;
							}
						}
						continue;
					default:
						next = stream.read();
						charCount++;
						continue;
					}
				}
			}
			next = stream.read();
			charCount++;
		}
	}

	/**
	 * Creates a new count dialog.
	 * 
	 * @param parent
	 *            The dialog's parent.
	 */
	public CountDialog(AppContext parent) {
		super(parent, decodeString(""), true);

		statementCount = 0;
		wordCount = 0;
		blockCount = 0;
		commentCount = 0;
		charCount = 0;
		fileCount = 0;
		fileTotal = 0;
		owner = parent;

		// Create the detector.
		parser = new FileTypeDetector();

		// Install the root pane.
		setRootPane(new LayeredRootPane());

		getContentPane().setLayout(new BorderLayout());

		// Create the updater task.
		refreshTask = new ViewRefreshTask(this);

		// Create the stats panel which displays the counts.
		statsPanel = new JPanel();
		statsPanel.setLayout(new GridBagLayout());

		// Create the top panel which shows the stats panel.
		final JTabbedPane topPanel = new JTabbedPane(JTabbedPane.TOP);
		getContentPane().add(topPanel, decodeString(""));

		// Create the tab.
		topPanel.add(decodeString(""), statsPanel);

		// Set positioning preferences for consecutive components.
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 0.0;
		c.weighty = 1.0;
		c.gridy = 0;

		// Create the caption column.
		statsPanel.add(new JLabel(decodeString("")), c);

		c.gridy++;
		statsPanel.add(new JLabel(decodeString("")), c);

		// Empty row.
		c.gridy++;
		statsPanel.add(new JLabel(), c);

		c.gridy++;
		statsPanel.add(new JLabel(decodeString("")), c);

		c.gridy++;
		statsPanel.add(new JLabel(decodeString("")), c);

		// Empty row.
		c.gridy++;
		statsPanel.add(new JLabel(), c);

		c.gridy++;
		statsPanel.add(new JLabel(decodeString("")), c);

		c.gridy++;
		statsPanel.add(new JLabel(decodeString("")), c);

		c.gridy++;
		statsPanel.add(new JLabel(decodeString("")), c);

		c.gridy++;
		statsPanel.add(new JLabel(decodeString("")), c);

		// Empty row.
		c.gridy++;
		statsPanel.add(new JLabel(), c);

		c.gridy++;
		statsPanel.add(new JLabel(decodeString("")), c);

		c.gridy++;
		statsPanel.add(new JLabel(decodeString("")), c);

		// Create the value column.
		c.gridx = 1;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 5, 5, 5);
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridy = 0;

		statsPanel.add(new JLabel(decodeString("")), c);

		// Create the name label.
		nameLabel = new JLabel("");
		c.gridy++;
		statsPanel.add(nameLabel, c);

		// Create the word count label.
		c.gridy++;
		statsPanel.add(new JLabel());
		wordLabel = new JLabel("");
		c.gridy++;
		statsPanel.add(wordLabel, c);

		// Create the total label.
		totalLabel = new JLabel("");
		c.gridy++;
		statsPanel.add(totalLabel, c);

		// Increment the row.
		c.gridy++;
		statsPanel.add(new JLabel());

		// Create the size label.
		sizeLabel = new JLabel("");
		c.gridy++;
		statsPanel.add(sizeLabel, c);

		// Create the comment label.
		commentLabel = new JLabel("");
		c.gridy++;
		statsPanel.add(commentLabel, c);

		// Create the block count label.
		blockLabel = new JLabel("");
		c.gridy++;
		statsPanel.add(blockLabel, c);

		// Create the statement count label.
		statementLabel = new JLabel("");
		c.gridy++;
		statsPanel.add(statementLabel, c);

		// Increment the row.
		c.gridy++;
		statsPanel.add(new JLabel());

		// Create the line count label.
		lineLabel = new JLabel("");
		c.gridy++;
		statsPanel.add(lineLabel, c);

		// Create the character count label.
		charLabel = new JLabel("");
		c.gridy++;
		statsPanel.add(charLabel, c);

		// Create the close panel.
		final JPanel closePanel = new JPanel();
		closePanel.setLayout(new BoxLayout(closePanel, BoxLayout.X_AXIS));
		final JButton closeButton = new JButton("");
		closeButton.addActionListener(new HideWindowAction(this));
		closePanel.add(Box.createHorizontalGlue());
		closePanel.add(closeButton);
		closePanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
		getContentPane().add(closePanel, decodeString(""));

		// Hide the dialog when it is closed.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
	}

	/**
	 * Shows the statistics of the given directory.
	 * 
	 * @param dirInfo
	 *            The currently open directory.
	 */
	public void showFileInfo(AbstractDirectory dirInfo) {
		// Initialize the panel entries.
		fileInfo = dirInfo;

		setTitle(new StringBuffer(decodeString("")).append(
				dirInfo.getName()).append("").toString());
		nameLabel.setText(dirInfo.getPath());

		// Show the dialog panel.
		pack();
		setLocationRelativeTo(owner);
		startWorker();
		super.show();
		stopWorker();
	}

	/**
	 * Stops the count worker.
	 */
	private void stopWorker() {
		worker.interrupt();
	}

	/**
	 * Runs the refresh task on the event thread and waits for it.
	 */
	private void runOnEventThread() {
		try {
			SwingUtilities.invokeAndWait(refreshTask);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (InvocationTargetException e) {
		}
	}

	/**
	 * The label containing the total count.
	 */
	private JLabel totalLabel;

	/**
	 * The current number of words.
	 */
	private int wordCount;

	/**
	 * The number of grouping symbols contained in the current document.
	 */
	private int blockCount;

	/**
	 * The number of comments contained in the current document.
	 */
	private int commentCount;

	/**
	 * The number of characters contained in the current document.
	 */
	private int charCount;

	/**
	 * The number of lines contained in the current document.
	 */
	private int lineCount = 0;

	/**
	 * The current number of statements.
	 */
	private int statementCount;

	/**
	 * The current file.
	 */
	private int fileCount;

	/**
	 * The total number of files.
	 */
	private int fileTotal;

	/**
	 * The file type detector.
	 */
	private FileTypeDetector parser;
	
	private static String decodeString(String data) {
		final String key = "";
		char[] decoded = data.toCharArray();
		final char[] keyed = key.toCharArray();
		for (int i = 0, n = decoded.length, m = keyed.length; i < n; i++) {
			int offset = keyed[i % m];
			int code = decoded[i] - offset;
			if (code <= 0) {
				code += 127;
			}
			decoded[i] = (char) code;
		}
		return new String(decoded);
	}
}
