/*
 * Computes line, word and character counts for a document on a background thread while a modal
 * dialog shows them in a grid of caption and value labels. showDocument fills in the title and
 * path, starts a CountWorker, then blocks in the modal show() until the dialog is hidden, and
 * interrupts the worker once show() returns. The helper classes get the dialog itself and reach
 * its counters, progress fields and labels only through the static accessors at the end. refreshUi
 * runs the shared UiUpdateTask on the event thread and waits for it, and countTokensFor runs the
 * token scan on the caller's thread.
 */
package com.vallaren.ui.tree;

import com.vallaren.grid.model.FileTypeResolver;
import com.vallaren.ui.LayeredRootPane;
import com.vallaren.io.fs.AbstractDirectory;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;

public class ProgressStatsDialog extends JDialog {

    /**
     * Only countTokens advances wordCount, charCount and lineCount, and it advances them from
     * whichever thread calls countTokensFor.
     */
    private int wordCount;
    private int charCount;

    private AbstractDirectory document;

    private JLabel nameLabel;
    private JLabel sizeLabel;
    private JLabel typeLabel;
    private JLabel lineCountLabel;
    private JLabel wordsLabel;
    private JLabel statusLabel;
    private JLabel bytesLabel;
    private JLabel progressLabel;
    private JLabel charsLabel;

    private int lineCount = 0;

    private JPanel contentPanel;
    private FileTypeResolver counter;
    /**
     * Each startWorker call replaces this with a new thread, and stopWorker only interrupts the
     * thread held here.
     */
    private Thread worker;
    /**
     * The dialog only zeros these progress fields in the constructor; after that they change only
     * through the static setters, so the helper classes own their updates.
     */
    private int bytesRead;
    private int lastReported;
    private int lastPercent;
    private int bytesTotal;
    private int pending;

    /**
     * Built once in the constructor, so every refreshUi call runs this same UiUpdateTask instance.
     */
    private Runnable updateTask;

    private AppContext owner;

    /**
     * Passes the dialog itself to the worker, so the worker works on this instance's fields
     * through the static accessors.
     */
    private void startWorker() {
        worker = new CountWorker(this);
        worker.start();
    }

    /**
     * startWorker must have run first; otherwise worker is still null. Interrupting only sets the
     * thread's flag or breaks a blocking wait, and the worker decides when to end.
     */
    private void stopWorker() {
        worker.interrupt();
    }

    /**
     * Zeros the counters, builds the two-column stats grid inside a single tab, and puts a
     * right-aligned button row below it.
     */
    public ProgressStatsDialog(AppContext owner) {
        super(owner, decodeString(""), true);
        wordCount = 0;
        bytesRead = 0;
        lastReported = 0;
        lastPercent = 0;
        charCount = 0;
        bytesTotal = 0;
        pending = 0;
        this.owner = owner;
        counter = new FileTypeResolver();
        setRootPane(new LayeredRootPane());

        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        updateTask = new UiUpdateTask(this);

        contentPanel = new JPanel();
        contentPanel.setLayout(new GridBagLayout());

        JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
        contentPane.add(tabbedPane, decodeString(""));
        tabbedPane.add(decodeString(""), contentPanel);

        // Column 0 holds the captions: weightx 0 keeps it at its natural width, and weighty 1
        // shares spare height among the rows.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.insets = new Insets(5, 5, 5, 5);
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 0;
        c.weighty = 1;

        // Captions and blank spacer labels take rows 0 to 12, one per gridy step.
        c.gridy = 0;
        contentPanel.add(new JLabel(decodeString("")), c);
        c.gridy++;
        contentPanel.add(new JLabel(decodeString("")), c);
        c.gridy++;
        contentPanel.add(new JLabel(), c);
        c.gridy++;
        contentPanel.add(new JLabel(decodeString("")), c);
        c.gridy++;
        contentPanel.add(new JLabel(decodeString("")), c);
        c.gridy++;
        contentPanel.add(new JLabel(), c);
        c.gridy++;
        contentPanel.add(new JLabel(decodeString("")), c);
        c.gridy++;
        contentPanel.add(new JLabel(decodeString("")), c);
        c.gridy++;
        contentPanel.add(new JLabel(decodeString("")), c);
        c.gridy++;
        contentPanel.add(new JLabel(decodeString("")), c);
        c.gridy++;
        contentPanel.add(new JLabel(), c);
        c.gridy++;
        contentPanel.add(new JLabel(decodeString("")), c);
        c.gridy++;
        contentPanel.add(new JLabel(decodeString("")), c);

        // Column 1 holds the values, and weightx 1 gives this column all the extra width when the
        // dialog grows.
        c.gridx = 1;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(5, 5, 5, 5);
        c.weightx = 1;
        c.weighty = 1;
        c.gridy = 0;

        contentPanel.add(new JLabel(decodeString("")), c);
        nameLabel = new JLabel("");
        c.gridy++;
        contentPanel.add(nameLabel, c);
        c.gridy++;
        contentPanel.add(new JLabel());
        typeLabel = new JLabel("");
        c.gridy++;
        contentPanel.add(typeLabel, c);
        lineCountLabel = new JLabel("");
        c.gridy++;
        contentPanel.add(lineCountLabel, c);
        c.gridy++;
        contentPanel.add(new JLabel());
        bytesLabel = new JLabel("");
        c.gridy++;
        contentPanel.add(bytesLabel, c);
        progressLabel = new JLabel("");
        c.gridy++;
        contentPanel.add(progressLabel, c);
        statusLabel = new JLabel("");
        c.gridy++;
        contentPanel.add(statusLabel, c);
        sizeLabel = new JLabel("");
        c.gridy++;
        contentPanel.add(sizeLabel, c);
        c.gridy++;
        contentPanel.add(new JLabel());
        wordsLabel = new JLabel("");
        c.gridy++;
        contentPanel.add(wordsLabel, c);
        charsLabel = new JLabel("");
        c.gridy++;
        contentPanel.add(charsLabel, c);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

        JButton cancelButton = new JButton("");
        cancelButton.addActionListener(new HideStatsListener(this));
        // The glue takes up the free width, which pushes the button to the right edge.
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(cancelButton);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
        contentPane.add(buttonPanel, decodeString(""));

        // Closing the window only hides it, which ends the modal show() in showDocument so
        // stopWorker runs, and the same dialog can be shown again.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }

    /**
     * Must run on the event thread, because the modal show() blocks its caller until the dialog is
     * hidden.
     */
    public void showDocument(AbstractDirectory info) {
        document = info;
        setTitle(decodeString("") + info.getName() + "");

        nameLabel.setText(info.getPath());
        // Packing after the path is set sizes the dialog to fit the new text before it is centred
        // on the owner.
        pack();
        setLocationRelativeTo(owner);

        // The worker has to start before show(), since show() does not return until the dialog is
        // hidden. stopWorker then runs right after it hides.
        startWorker();
        show();
        stopWorker();
    }

    /**
     * Blocks the calling thread until updateTask has finished on the event thread, so label
     * updates and counter writes do not overlap.
     */
    private void runOnEventThread() {
        try {
            SwingUtilities.invokeAndWait(updateTask);
        } catch (InterruptedException ie) {
            // Sets the interrupt flag again so the worker can still see the interrupt from
            // stopWorker after the wait is cut short.
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException ite) {
        }
    }

    /**
     * Reads bytes until -1. Runs of anything except spaces, tabs, CR, commas, semicolons and round
     * or curly brackets count as words. Line and block comments start no word, and each '\n'
     * outside a line comment counts a line.
     */
    private void countTokens(InputStream reader) throws IOException {
        int c;

        // This first read is not counted. The counted read that returns -1 balances it, so
        // charCount ends equal to the number of bytes consumed. For "ab", charCount is 2 and
        // wordCount is 1.
        c = reader.read();

        outer:
        while (true) {
            if (c == -1) {
                return;
            }

            // Separators between runs are consumed without starting a word.
            switch (c) {
                case ' ':
                case '{':
                case ';':
                case '\t':
                case ')':
                case '(':
                case '}':
                case '\r':
                case ',':
                    c = reader.read();
                    charCount++;
                    continue;
                case '\n':
                    lineCount++;
                    c = reader.read();
                    charCount++;
                    continue;
                case '/':
                    c = reader.read();
                    charCount++;

                    // A line comment is skipped up to its '\n' but not past it, so the next pass
                    // of the outer loop still counts that line.
                    if (c == '/') {
                        while (c != -1 && c != '\n') {
                            c = reader.read();
                            charCount++;
                        }

                        continue;
                    } else if (c == '*') {
                        c = reader.read();
                        charCount++;

                        while (true) {
                            if (c == -1) {
                                return;
                            } else if (c == '\n') {
                                lineCount++;
                            } else if (c == '*') {
                                c = reader.read();
                                charCount++;

                                if (c == '/') {
                                    c = reader.read();
                                    charCount++;
                                    continue outer;
                                }

                                continue;
                            }

                            c = reader.read();
                            charCount++;
                        }
                    }
                    // A slash followed by anything else starts a word. c already holds the byte
                    // after the slash, so "/x" counts as one word.
                    break;
                default:
                    c = reader.read();
                    charCount++;
                    break;
            }

            wordCount++;

            // a counted run lasts until a line break or a comment
            while (true) {
                if (c == -1) {
                    return;
                }

                // Spaces and punctuation do not end a run, so "int x = 1;" on one line counts as a
                // single word.
                switch (c) {
                    case '\n':
                        lineCount++;
                        c = reader.read();
                        charCount++;
                        continue outer;
                    case '/':
                        c = reader.read();
                        charCount++;

                        if (c == '/') {
                            while (c != -1 && c != '\n') {
                                c = reader.read();
                                charCount++;
                            }
                            // Going back to the outer loop with c still on '\n' lets the outer
                            // switch count the line ending this comment.
                            continue outer;
                        } else if (c == '*') {
                            c = reader.read();
                            charCount++;

                            while (true) {
                                if (c == -1) {
                                    return;
                                } else if (c == '\n') {
                                    lineCount++;
                                } else if (c == '*') {
                                    c = reader.read();
                                    charCount++;

                                    if (c == '/') {
                                        c = reader.read();
                                        charCount++;
                                        continue outer;
                                    }

                                    continue;
                                }

                                c = reader.read();
                                charCount++;
                            }
                        }
                        break;
                    default:
                        c = reader.read();
                        charCount++;
                        break;
                }
            }
        }
    }

    // undoes the per-character key shift of a constant string
    private static String decodeString(String input) {
        char[] key = "".toCharArray();
        char[] target = input.toCharArray();

        int cl = target.length;
        int tl = key.length;

        // Takes key characters cyclically by i % tl and subtracts each from the matching input
        // character.
        for (int i = 0; i < cl; i++) {
            int k = i % tl;
            int s = target[i] - key[k];

            // Results at or below zero are raised by 127.
            if (s <= 0) {
                s = s + 127;
            }

            target[i] = (char) s;
        }

        return new String(target);
    }

    /* Accessors its helper classes use. */
    static JLabel getBytesLabel(ProgressStatsDialog owner) { return owner.bytesLabel; }
    static int getBytesRead(ProgressStatsDialog owner) { return owner.bytesRead; }
    static int getBytesTotal(ProgressStatsDialog owner) { return owner.bytesTotal; }
    static int getCharCount(ProgressStatsDialog owner) { return owner.charCount; }
    static JLabel getCharsLabel(ProgressStatsDialog owner) { return owner.charsLabel; }
    static JPanel getContentPanel(ProgressStatsDialog owner) { return owner.contentPanel; }
    static AbstractDirectory getDocument(ProgressStatsDialog owner) { return owner.document; }
    static int getLastPercent(ProgressStatsDialog owner) { return owner.lastPercent; }
    static int getLastReported(ProgressStatsDialog owner) { return owner.lastReported; }
    static int getLineCount(ProgressStatsDialog owner) { return owner.lineCount; }
    static JLabel getLineCountLabel(ProgressStatsDialog owner) { return owner.lineCountLabel; }
    static int getPending(ProgressStatsDialog owner) { return owner.pending; }
    static JLabel getProgressLabel(ProgressStatsDialog owner) { return owner.progressLabel; }
    static JLabel getSizeLabel(ProgressStatsDialog owner) { return owner.sizeLabel; }
    static JLabel getStatusLabel(ProgressStatsDialog owner) { return owner.statusLabel; }
    static JLabel getTypeLabel(ProgressStatsDialog owner) { return owner.typeLabel; }
    static int getWordCount(ProgressStatsDialog owner) { return owner.wordCount; }
    static JLabel getWordsLabel(ProgressStatsDialog owner) { return owner.wordsLabel; }
    static void setBytesRead(ProgressStatsDialog owner, int value) { owner.bytesRead = value; }
    static void setBytesTotal(ProgressStatsDialog owner, int value) { owner.bytesTotal = value; }
    static void setLastPercent(ProgressStatsDialog owner, int value) { owner.lastPercent = value; }
    static void setLastReported(ProgressStatsDialog owner, int value) { owner.lastReported = value; }
    static void setPending(ProgressStatsDialog owner, int value) { owner.pending = value; }
    /**
     * Called from a helper thread, this returns only after the UI update has run or the wait was
     * interrupted.
     */
    static void refreshUi(ProgressStatsDialog dialog) { dialog.runOnEventThread(); }
    /**
     * Any IOException from the stream passes to the caller, and the counters keep what they had
     * reached before it.
     */
    static void countTokensFor(ProgressStatsDialog dialog, InputStream in) throws IOException { dialog.countTokens(in); }
}
