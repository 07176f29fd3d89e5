/*
 * Displays a status slot beside a CellInfoPanel; the slot shows one of three labels, each with its
 * own icon, or nothing. setState swaps the label inside the slot. updateSize measures the slot
 * under every state and fixes one width that fits them all, so the detail view does not shift when
 * the state changes. updateUI queues a LayoutRefreshTask, and resizeToFit lets helper classes run
 * updateSize.
 */
package com.vallaren.ui.tree;

import com.vallaren.ui.RaisedLoweredBorder;
import com.vallaren.lexer.CellInfoPanel;
import com.vallaren.lexer.CodeEditor;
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

public class StatusIndicator extends JComponent {
    private CellInfoPanel detailView;
    /**
     * Starts at 0 (STATE_NONE), so the slot is empty until setState picks a label.
     */
    private int state;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_ONE = 1;
    public static final int STATE_NONE = 0;
    private JPanel slotPanel;
    private JLabel stateOneLabel;
    private JLabel stateTwoLabel;
    private JLabel stateThreeLabel;

    public StatusIndicator(AppContext controller) {
        this.detailView = new CellInfoPanel();
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        Icon img2 = controller.getIconSet().loadIcon(unscramble(""));
        Icon img3 = controller.getIconSet().loadIcon(unscramble(""));
        Icon img1 = controller.getIconSet().loadIcon(unscramble(""));
        stateTwoLabel = new JLabel(unscramble(""), img2, 2);
        stateOneLabel = new JLabel(unscramble(""), img1, 2);
        stateThreeLabel = new JLabel(unscramble(""), img3, 2);
        stateTwoLabel.setFont(new Font(unscramble(""), Font.PLAIN, 12));
        stateOneLabel.setFont(new Font(unscramble(""), Font.PLAIN, 12));
        stateThreeLabel.setFont(new Font(unscramble(""), Font.PLAIN, 12));
        slotPanel = new JPanel();
        slotPanel.setLayout(new BorderLayout());
        slotPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0), BorderFactory.createCompoundBorder(new RaisedLoweredBorder(1, Color.white, Color.darkGray), BorderFactory.createEmptyBorder(0, 2, 0, 2))));
        add(slotPanel);
        add(detailView);
        updateSize();
    }

    public void setDetail(CodeEditor detail) {
        detailView.setGrid(detail);
    }

    // Sizes the slot to fit the widest of the state labels.
    private void updateSize() {
        int oldState = state;
        // Clearing the slot and its fixed preferred size first lets each later reading come from
        // the layout of just one label.
        setState(0);
        slotPanel.setPreferredSize(null);
        setState(1);
        int w1 = slotPanel.getPreferredSize().width;
        setState(2);
        int w2 = slotPanel.getPreferredSize().width;
        setState(3);
        int w3 = slotPanel.getPreferredSize().width;
        Dimension d = slotPanel.getPreferredSize();
        // Adds 5 pixels of room to the widest label; widths of 80, 95 and 70 give 100.
        d.width = Math.max(Math.max(w1, w2), w3) + 5;
        slotPanel.setPreferredSize(d);
        // Restores the caller's state. If that state was 3 it is already set, because the last
        // measurement used it, and setState returns at once.
        setState(oldState);
    }

    public void setState(int s) {
        // Returns early when the state is unchanged, so repeated calls do no layout work.
        if(state == s) return;
        slotPanel.removeAll();
        state = s;
        switch(state) {
        // Any value other than 1, 2 or 3, including STATE_NONE, leaves the slot empty.
        default:
            break;

        case 3: // '\003'
            slotPanel.add(stateThreeLabel, unscramble(""));
            break;

        case 2: // '\002'
            slotPanel.add(stateTwoLabel, unscramble(""));
            break;

        case 1: // '\001'
            slotPanel.add(stateOneLabel, unscramble(""));
            break;
        }
        // Validating right away lays out the new label before the call returns, rather than
        // waiting for a later layout pass.
        slotPanel.invalidate();
        slotPanel.validate();
        slotPanel.repaint();
    }

    public void updateUI() {
        super.updateUI();
        // Work after a look-and-feel change is queued on the event thread to run once this update
        // completes.
        SwingUtilities.invokeLater(new LayoutRefreshTask(this));
    }

    // Decodes a string by subtracting a repeating key from each character.
    private static String unscramble(String text) {
        char[] letters = text.toCharArray();
        char[] shift = "".toCharArray();
        int len = letters.length;
        int shiftLen = shift.length;
        for(int i = 0; i < len; i++) {
            int s = i % shiftLen;
            int l = letters[i] - shift[s];
            if(l <= 0) l += 127;
            letters[i] = (char) l;
        }
        return new String(letters);
    }
    static void resizeToFit(StatusIndicator indicator) { indicator.updateSize(); }
}
