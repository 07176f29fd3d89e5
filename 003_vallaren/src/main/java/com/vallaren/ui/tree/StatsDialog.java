/*
 * Shows a modal summary for one resource: its path, plus size, line and word counts worked out on
 * the event thread from the resource's reader. showDocument resets the counters, picks a counting
 * routine by the numeric resource type, fills the matching labels, then packs, centres on the
 * owner and blocks in show() until the dialog is hidden. Type 6 gets the comment-aware word scan
 * in countWords. Types 5, 7, 8, 9 and 10 get countChars for lines and size, type 1 gets size only,
 * and any other type gets only the path.
 */
package com.vallaren.ui.tree;

import com.vallaren.ui.LayeredRootPane;
import com.vallaren.io.fs.AbstractResource;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;
import java.io.Reader;

public class StatsDialog extends JDialog {

    /**
     * showDocument zeros these counters, and countWords and countChars advance them.
     */
    private int wordCount;
    private int charCount;

    private AbstractResource document;

    private JLabel nameLabel;
    private JLabel sizeLabel;
    private JLabel lineCountLabel;
    private JLabel wordsLabel;
    private JLabel statusLabel;

    private int lineCount = 0;

    private JPanel statsPanel;

    private AppContext owner;

    /**
     * Builds one tab with a two-column caption and value grid and a right-aligned button row, and
     * creates the dialog modal on the owner.
     */
    public StatsDialog(AppContext owner) {
        super(owner, decodeString(""), true);
        wordCount = 0;
        charCount = 0;
        this.owner = owner;
        setRootPane(new LayeredRootPane());

        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        statsPanel = new JPanel();
        statsPanel.setLayout(new GridBagLayout());

        JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
        contentPane.add(tabbedPane, decodeString(""));
        tabbedPane.add(decodeString(""), statsPanel);

        // The caption column keeps its natural width (weightx 0) and takes rows 0 to 6, with blank
        // labels on rows 2 and 4.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.insets = new Insets(5, 5, 5, 5);
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 0;
        c.weighty = 1;

        c.gridy = 0;
        statsPanel.add(new JLabel(decodeString("")), c);
        c.gridy++;
        statsPanel.add(new JLabel(decodeString("")), c);
        c.gridy++;
        statsPanel.add(new JLabel(), c);
        c.gridy++;
        statsPanel.add(new JLabel(decodeString("")), c);
        c.gridy++;
        statsPanel.add(new JLabel(), c);
        c.gridy++;
        statsPanel.add(new JLabel(decodeString("")), c);
        c.gridy++;
        statsPanel.add(new JLabel(decodeString("")), c);

        // The value column gets all the extra width when the dialog grows.
        c.gridx = 1;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(5, 5, 5, 5);
        c.weightx = 1;
        c.weighty = 1;

        statusLabel = new JLabel(decodeString(""));
        c.gridy = 0;
        statsPanel.add(statusLabel, c);
        nameLabel = new JLabel("");
        c.gridy++;
        statsPanel.add(nameLabel, c);
        c.gridy++;
        statsPanel.add(new JLabel());
        sizeLabel = new JLabel("");
        c.gridy++;
        statsPanel.add(sizeLabel, c);
        c.gridy++;
        statsPanel.add(new JLabel());
        lineCountLabel = new JLabel("");
        c.gridy++;
        statsPanel.add(lineCountLabel, c);
        wordsLabel = new JLabel("");
        c.gridy++;
        statsPanel.add(wordsLabel, c);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

        JButton closeButton = new JButton("");
        closeButton.addActionListener(new CloseListener(this));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(closeButton);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
        contentPane.add(buttonPanel, decodeString(""));

        // Closing only hides the dialog, which makes the modal show() return and leaves the dialog
        // ready for the next showDocument.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }

    /**
     * Must run on the event thread, since it reads the whole resource and then blocks in show()
     * until the dialog is hidden.
     */
    public void showDocument(AbstractResource doc) {
        document = doc;
        // The dialog is reused, so without this reset the totals would add up across documents.
        wordCount = 0;
        charCount = 0;
        lineCount = 0;
        setTitle(decodeString("") + doc.getName() + "");

        String displayName = doc.getPath();
        nameLabel.setText(displayName);

        // Only this type gets word counting, which fills lines, words and size together.
        if (doc.getResourceType() == 6) {
            statusLabel.setText(decodeString(""));
            try {
                Reader reader = doc.openReader();

                countWords(reader);
                reader.close();
                lineCountLabel.setText(lineCount + decodeString(""));
                wordsLabel.setText(wordCount + decodeString(""));
                // The size in units of 1024 characters is rounded down plus one, so it is never
                // zero: 0 or 1023 characters give 1, and 1024 gives 2.
                sizeLabel.setText((charCount + 1024) / 1024 + decodeString(""));
            } catch (IOException ioe) {
            }
        }

        else if (doc.getResourceType() == 1) {
            // This type only counts characters for the size label, and the line and word labels
            // are left as they are.
            statusLabel.setText(decodeString(""));
            try {
                Reader reader = doc.openReader();

                // Reads one character at a time, so charCount ends as the number of characters in
                // the reader.
                while (reader.read() != -1) {
                    charCount++;
                }
                reader.close();
                sizeLabel.setText((charCount + 1024) / 1024 + decodeString(""));
            } catch (IOException ioe) {
            }
        }

        else if (doc.getResourceType() == 5) {
            // Types 5, 7, 8, 9 and 10 each run countChars and fill the same two labels.
            statusLabel.setText(decodeString(""));
            try {
                Reader reader = doc.openReader();

                countChars(reader);
                reader.close();
                lineCountLabel.setText(lineCount + decodeString(""));
                sizeLabel.setText((charCount + 1024) / 1024 + decodeString(""));
            } catch (IOException ioe) {
            }
        }

        else if (doc.getResourceType() == 8) {
            statusLabel.setText(decodeString(""));
            try {
                Reader reader = doc.openReader();

                countChars(reader);
                reader.close();
                lineCountLabel.setText(lineCount + decodeString(""));
                sizeLabel.setText((charCount + 1024) / 1024 + decodeString(""));
            } catch (IOException ioe) {
            }
        }

        else if (doc.getResourceType() == 7) {
            statusLabel.setText(decodeString(""));
            try {
                Reader reader = doc.openReader();

                countChars(reader);
                reader.close();
                lineCountLabel.setText(lineCount + decodeString(""));
                sizeLabel.setText((charCount + 1024) / 1024 + decodeString(""));
            } catch (IOException ioe) {
            }
        }

        else if (doc.getResourceType() == 10 || doc.getResourceType() == 9) {
            // Types 10 and 9 share this branch.
            statusLabel.setText(decodeString(""));
            try {
                Reader reader = doc.openReader();

                countChars(reader);
                reader.close();
                lineCountLabel.setText(lineCount + decodeString(""));
                sizeLabel.setText((charCount + 1024) / 1024 + decodeString(""));
            } catch (IOException ioe) {
            }
        }

        // Packing after the labels are filled sizes the dialog to fit their new text. show() then
        // blocks until the dialog is hidden.
        pack();
        setLocationRelativeTo(owner);
        show();
    }

    /**
     * Counts every character and each '\n'. Text without a final newline loses its last line:
     * "a\nb" gives 3 characters and 1 line.
     */
    private void countChars(Reader reader) throws IOException {
        int c;

        while ((c = reader.read()) != -1) {
            charCount++;

            if (c == '\n') {
                lineCount++;
            }
        }
    }

    /**
     * Same comment-aware scan as ProgressStatsDialog.countTokens, but over characters from a
     * Reader. Separators between runs start no word, a run lasts until a newline or a comment, and
     * comments start no word.
     */
    private void countWords(Reader reader) throws IOException {
        // This first read is not counted, and the counted read that returns -1 makes up for it, so
        // charCount equals the characters consumed. Empty input leaves all three counters at zero.
        int c = reader.read();

        outer:
        while (true) {
            if (c == -1) {
                return;
            }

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

                    // The line comment stops on its '\n', so the outer switch still counts that
                    // line.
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
                    // A slash that starts no comment begins a word, with c already on the
                    // character after it.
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
        // Subtracts key characters from the input cyclically by position and raises any result at
        // or below zero by 127.
        char[] key = "".toCharArray();
        char[] target = input.toCharArray();

        int cl = target.length;
        int tl = key.length;

        for (int i = 0; i < cl; i++) {
            int k = i % tl;
            int s = target[i] - key[k];

            if (s <= 0) {
                s = s + 127;
            }

            target[i] = (char) s;
        }

        return new String(target);
    }
}
