/*
 * Shows one of three labelled icons in a bordered panel, followed by a status bar, in a horizontal
 * row. setMode swaps which label the panel holds. computeWidth measures the panel under each of
 * the three modes and fixes its preferred width to the widest plus 5 pixels, so switching modes
 * does not move the status bar. The constructor builds the labels and the border before it calls
 * computeWidth, which depends on setMode. A look-and-feel change schedules a ComponentRefresher on
 * the event thread.
 */
package com.vallaren.ui.tree;

import com.vallaren.scroll.EtchedBorder;
import com.vallaren.editor.action.EditorPane;
import com.vallaren.editor.action.StatusBar;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

public class ModeIndicator extends JComponent {

    /**
     * Mode codes passed to setMode; any value without a case there, including MODE_NONE, leaves
     * the panel empty.
     */
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final int MODE_ONE = 1;
    public static final int MODE_NONE = 0;
    private JLabel oneLabel;
    private JLabel twoLabel;
    private JLabel threeLabel;
    private JPanel contentPanel;
    /**
     * Sits after the mode panel in the horizontal row; setItem hands it the editor pane.
     */
    private StatusBar itemPanel = new StatusBar();
    /**
     * Fields default to zero, so this starts at MODE_NONE and the constructor's computeWidth
     * restores an empty panel until setMode is called with another mode.
     */
    private int mode;

    /**
     * Lets other classes in the package re-run the private width measurement.
     */
    static void updateWidth(ModeIndicator settings) {
        settings.computeWidth();
    }

    public ModeIndicator(MainFrame owner) {
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        Icon textIcon = owner.getIcons().getIcon(unscramble(""));
        Icon htmlIcon = owner.getIcons().getIcon(unscramble(""));
        Icon emptyIcon = owner.getIcons().getIcon(unscramble(""));
        oneLabel = new JLabel(unscramble(""), textIcon,
                JLabel.LEFT);
        twoLabel = new JLabel(unscramble(""), emptyIcon,
                JLabel.LEFT);
        threeLabel = new JLabel(unscramble(""), htmlIcon,
                JLabel.LEFT);
        oneLabel.setFont(new Font(unscramble("")
                , Font.PLAIN, 12));
        twoLabel.setFont(new Font(unscramble(""),
                Font.PLAIN, 12));
        threeLabel.setFont(new Font(unscramble(""),
                Font.PLAIN, 12));
        contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());
        // Outer empty border adds 2 pixels on the left, then comes an etched line, then 2 pixels
        // of padding left and right inside it.
        contentPanel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(0, 2, 0, 0), BorderFactory.createCompoundBorder(new EtchedBorder(1, Color.white, Color.darkGray), BorderFactory.createEmptyBorder(0, 2, 0, 2))));
        add(contentPanel);
        add(itemPanel);
        computeWidth();
    }

    public void setItem(EditorPane settings) {
        itemPanel.setEditorPane(settings);
    }

    private void computeWidth() {
        int cache = mode;
        // Passing through MODE_NONE makes the next setMode(MODE_ONE) rebuild the panel even when
        // the saved mode was already MODE_ONE, because setMode ignores a repeat of the current
        // mode.
        setMode(MODE_NONE);
        // Clearing the fixed size lets each measurement below report the label's natural width
        // instead of the earlier result.
        contentPanel.setPreferredSize(null);
        setMode(MODE_ONE);
        int modeOneWidth = contentPanel.getPreferredSize().width;
        setMode(MODE_TWO);
        int modeTwoWidth = contentPanel.getPreferredSize().width;
        setMode(MODE_THREE);
        int modeThreeWidth = contentPanel.getPreferredSize().width;
        Dimension cachedSize = contentPanel.getPreferredSize();
        // For example, widths of 60, 80 and 70 give a preferred width of 85; the height is the one
        // measured with MODE_THREE in place.
        cachedSize.width = Math.max(Math.max(modeOneWidth, modeTwoWidth), modeThreeWidth) + 5;
        contentPanel.setPreferredSize(cachedSize);
        // Restores the caller's mode; if that was MODE_THREE the call does nothing, since the
        // panel already holds that label.
        setMode(cache);
    }

    public void setMode(int mode) {
        // Repeating the current mode returns without touching the panel.
        if (this.mode != mode) {
            contentPanel.removeAll();
            this.mode = mode;
            switch (this.mode) {
                // MODE_ONE shows twoLabel, built with emptyIcon, and MODE_TWO shows oneLabel,
                // built with textIcon.
                case MODE_ONE:
                    contentPanel.add(twoLabel, unscramble(""));
                    break;
                case MODE_TWO:
                    contentPanel.add(oneLabel, unscramble(""));
                    break;
                case MODE_THREE:
                    contentPanel.add(threeLabel, unscramble(""));
                    break;
            }
            // Lays out and repaints straight away, so computeWidth's size queries and the display
            // follow the new label.
            contentPanel.invalidate();
            contentPanel.validate();
            contentPanel.repaint();
        }
    }

    public void updateUI() {
        super.updateUI();
        // The refresher runs later on the event dispatch thread, after super.updateUI has applied
        // the new look and feel.
        SwingUtilities.invokeLater(new ComponentRefresher(this));
    }

    private static String unscramble(String ciphertext) {
        // Subtracts from each character the key character at position i modulo the key length; a
        // result of zero or less has 127 added, so 2 minus 5 gives -3 and then 124.
        char[] ciphertextChars = ciphertext.toCharArray();
        char[] cipherKey = "".toCharArray();
        int messageLength = ciphertextChars.length;
        int keyLength = cipherKey.length;
        for (int i = 0; i < messageLength; i++) {
            int keyIndex = i % keyLength;
            int plainChar = ciphertextChars[i] - cipherKey[keyIndex];
            if (plainChar <= 0) {
                plainChar += 127;
            }
            ciphertextChars[i] = (char) plainChar;
        }
        return new String(ciphertextChars);
    }
}
