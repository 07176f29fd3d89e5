package com.vallaren.ui.dialog;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.ui.LayeredRootPane;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;
import java.io.Reader;

/**
 * Dialog to show statistics for a document. Shows the size, the line count and the word count.
 */
public class FileStatsDialog extends JDialog {
    private int wordCount; //* the number of words in the document

    private int lineCount = 0; //* the number of newlines in the document

    private int byteCount; //* the number of characters read from the document

    private AbstractResource document; //* the document the stats are for

    private JPanel statsPanel; //* the stats panel

    private JLabel statusLabel; //* the status message

    private JLabel summaryLabel; //* the summary message

    private JLabel lineCountLabel; //* the line count

    private JLabel wordCountLabel; //* the word count

    private JLabel sizeLabel; //* the size

    private AppContext mainWindow; //* the main window

    /**
     * Read text from a stream and count the number of lines the text takes up.
     *
     * @param input the stream to read from
     *
     * @exception IOException on read error
     */
    private void countLines(Reader input)
        throws IOException {
        int c; //* the character that was read in

        // read the characters in one at a time and count the number of newline characters
        while ((c = input.read()) != -1) {
            byteCount++;

            if (((char) c) == '\n') {
                lineCount++;
            }
        }
    }

    /**
     * Read text from a stream and count the number of words in the text. This is a pretty dumb word counter, in that it counts
     * everything as a word except comments.
     *
     * <p>Word counting is done as follows: <ul> <li>Strip out C/Java style comments <li>Whitespace and the characters
     * <code>;,{}()</code> before a word are skipped <li>Any other character starts a word <li>A word ends at a newline or
     * a comment </ul>
     *
     * @param stream the stream to read from
     *
     * @exception IOException an I/O problem
     */
    private void countWords(Reader stream)
        throws IOException {
        int c = stream.read(); //* the character that was read in

        // read the characters in one at a time and count the words
        // if we find comments, strip them out
        nextWord:
        for (;;) {
            skip: {
                // skip separators and comments until a word starts
                switch (c) {
                    case -1: {
                        return; // we're done
                    }

                    case ' ':
                    case '\t':
                    case ';':
                    case ',':
                    case '{':
                    case '}':
                    case '(':
                    case ')':
                    case '\r': {
                        break skip;
                    }

                    case '\n': {
                        lineCount++;
                        break skip;
                    }

                    case '/': {
                        c = stream.read(); // get the next char so we can see what kind of comment this is
                        byteCount++;

                        if (c == '/') {
                            // skip to the newline; it is handled on the next pass
                            while ((c != '\n') && (c != -1)) {
                                c = stream.read();
                                byteCount++;
                            }

                            continue nextWord;
                        }

                        if (c == '*') {
                            c = stream.read();
                            byteCount++;

                            for (;;) {
                                switch (c) {
                                    case -1: {
                                        return; // we're done
                                    }

                                    case '\n': {
                                        lineCount++;
                                        break;
                                    }

                                    case '*': {
                                        c = stream.read(); // peek at the next character
                                        byteCount++;

                                        if (c == '/') {
                                            break skip; // end of the comment
                                        }

                                        continue; // the peeked character may start the end of the comment
                                    }

                                    default: {
                                        break;
                                    }
                                }

                                c = stream.read();
                                byteCount++;
                            }
                        }

                        // a lone slash starts a word
                        break;
                    }

                    default: {
                        c = stream.read();
                        byteCount++;
                        break;
                    }
                }

                wordCount++; // found a word

                // skip to the end of the word
                for (;;) {
                    switch (c) {
                        case -1: {
                            return; // we're done
                        }

                        case '\n': {
                            lineCount++;
                            c = stream.read();
                            byteCount++;

                            continue nextWord;
                        }

                        case '/': {
                            c = stream.read(); // get the next char so we can see what kind of comment this is
                            byteCount++;

                            if (c == '/') {
                                // skip to the newline; it is handled on the next pass
                                while ((c != '\n') && (c != -1)) {
                                    c = stream.read();
                                    byteCount++;
                                }

                                continue nextWord;
                            }

                            if (c == '*') {
                                c = stream.read();
                                byteCount++;

                                for (;;) {
                                    switch (c) {
                                        case -1: {
                                            return; // we're done
                                        }

                                        case '\n': {
                                            lineCount++;
                                            break;
                                        }

                                        case '*': {
                                            c = stream.read(); // peek at the next character
                                            byteCount++;

                                            if (c == '/') {
                                                // get the first character after the comment
                                                c = stream.read();
                                                byteCount++;

                                                continue nextWord;
                                            }

                                            continue; // the peeked character may start the end of the comment
                                        }

                                        default: {
                                            break;
                                        }
                                    }

                                    c = stream.read();
                                    byteCount++;
                                }
                            }

                            continue;
                        }

                        default: {
                            c = stream.read();
                            byteCount++;

                            continue;
                        }
                    }
                }
            }

            // get the next character after a separator or a comment
            c = stream.read();
            byteCount++;
        }
    }

    /**
     * Construct a statistics dialog.
     *
     * @param parent the parent window
     */
    public FileStatsDialog(AppContext parent) {
        super(parent, decodeString(""), true);

        wordCount = 0;
        byteCount = 0;
        mainWindow = parent;

        setRootPane(new LayeredRootPane());

        Container contentPane = getContentPane();

        contentPane.setLayout(new BorderLayout());

        // set up the first sheet of properties
        // first set up the text fields
        JButton hideButton; //* the button that hides the dialog

        statsPanel = new JPanel();
        statsPanel.setLayout(new GridBagLayout());

        JTabbedPane tabPanel = new JTabbedPane(SwingConstants.TOP);

        contentPane.add(tabPanel, decodeString(""));
        tabPanel.add(decodeString(""), statsPanel);

        GridBagConstraints c = new GridBagConstraints();

        c.gridx = 0;
        c.insets = new Insets(5, 5, 5, 5);
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 0.00;
        c.weighty = 1.00;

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

        c.gridx = 1;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(5, 5, 5, 5);
        c.weightx = 1.00;
        c.weighty = 1.00;

        statusLabel = new JLabel(decodeString(""));
        c.gridy = 0;
        statsPanel.add(statusLabel, c);

        summaryLabel = new JLabel("");
        c.gridy++;
        statsPanel.add(summaryLabel, c);

        // empty line
        c.gridy++;
        statsPanel.add(new JLabel());

        sizeLabel = new JLabel("");
        c.gridy++;
        statsPanel.add(sizeLabel, c);

        // empty line
        c.gridy++;
        statsPanel.add(new JLabel());

        lineCountLabel = new JLabel("");
        c.gridy++;
        statsPanel.add(lineCountLabel, c);

        wordCountLabel = new JLabel("");
        c.gridy++;
        statsPanel.add(wordCountLabel, c);

        JPanel buttonPanel = new JPanel();

        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

        hideButton = new JButton("");
        hideButton.addActionListener(new HideAction(this));

        // add them to the button panel
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(hideButton);

        buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));

        // set up and add the button panel
        contentPane.add(buttonPanel, decodeString(""));

        // that's all there is to do for this window
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    }

    /**
     * Show the statistics dialog.
     *
     * @param document the document to show the statistics for
     */
    public void showDocument(AbstractResource document) {
        this.document = document;
        wordCount = 0;
        byteCount = 0;
        lineCount = 0;
        setTitle(new StringBuffer(decodeString("")).append(document.getName()).append("").toString());

        // set the stuff that doesn't depend on the document type
        String text = document.getPath();

        summaryLabel.setText(text);

        if (document.getResourceType() == 6) {
            statusLabel.setText(decodeString(""));

            try {
                Reader docStream = document.openReader();

                countWords(docStream);
                docStream.close();

                lineCountLabel.setText(new StringBuffer(String.valueOf(lineCount)).append(decodeString("")).toString());
                wordCountLabel.setText(new StringBuffer(String.valueOf(wordCount)).append(decodeString("")).toString());
                sizeLabel.setText(new StringBuffer(String.valueOf((byteCount + 1024) / 1024)).append(decodeString(""))
                                               .toString());
            } catch (IOException e) {}
        } else if (document.getResourceType() == 1) {
            statusLabel.setText(decodeString(""));

            try {
                Reader docStream = document.openReader();

                while (docStream.read() != -1) {
                    byteCount++;
                }

                docStream.close();

                sizeLabel.setText(new StringBuffer(String.valueOf((byteCount + 1024) / 1024)).append(decodeString(""))
                                               .toString());
            } catch (IOException e) {}
        } else if (document.getResourceType() == 5) {
            statusLabel.setText(decodeString(""));

            try {
                Reader docStream = document.openReader();

                countLines(docStream);
                docStream.close();

                lineCountLabel.setText(new StringBuffer(String.valueOf(lineCount)).append(decodeString("")).toString());

                sizeLabel.setText(new StringBuffer(String.valueOf((byteCount + 1024) / 1024)).append(decodeString(""))
                                               .toString());
            } catch (IOException e) {}
        } else if (document.getResourceType() == 8) {
            statusLabel.setText(decodeString(""));

            try {
                Reader docStream = document.openReader();

                countLines(docStream);
                docStream.close();

                lineCountLabel.setText(new StringBuffer(String.valueOf(lineCount)).append(decodeString("")).toString());

                sizeLabel.setText(new StringBuffer(String.valueOf((byteCount + 1024) / 1024)).append(decodeString(""))
                                               .toString());
            } catch (IOException e) {}
        } else if (document.getResourceType() == 7) {
            statusLabel.setText(decodeString(""));

            try {
                Reader docStream = document.openReader();

                countLines(docStream);
                docStream.close();

                lineCountLabel.setText(new StringBuffer(String.valueOf(lineCount)).append(decodeString("")).toString());

                sizeLabel.setText(new StringBuffer(String.valueOf((byteCount + 1024) / 1024)).append(decodeString(""))
                                               .toString());
            } catch (IOException e) {}
        } else if ((document.getResourceType() == 10)
                       || (document.getResourceType() == 9)) {
            statusLabel.setText(decodeString(""));

            try {
                Reader docStream = document.openReader();

                countLines(docStream);
                docStream.close();

                lineCountLabel.setText(new StringBuffer(String.valueOf(lineCount)).append(decodeString("")).toString());

                sizeLabel.setText(new StringBuffer(String.valueOf((byteCount + 1024) / 1024)).append(decodeString(""))
                                               .toString());
            } catch (IOException e) {}
        }

        pack();

        setLocationRelativeTo(mainWindow);
        super.show();
    }

    private static String decodeString(String str) {
        char[] keyChars = "".toCharArray();
        char[] chars = str.toCharArray();
        int keyLen = keyChars.length;
        int strLen = chars.length;

        for (int i = 0; i < strLen; i++) {
            int keyIdx = i % keyLen;
            int c = chars[i] - keyChars[keyIdx];

            if (c <= 0) {
                c += 127;
            }

            chars[i] = (char) c;
        }

        return new String(chars);
    }
}
