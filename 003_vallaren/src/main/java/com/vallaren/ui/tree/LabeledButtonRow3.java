package com.vallaren.ui.tree;

import com.vallaren.ui.ActionButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionListener;

public class LabeledButtonRow3 extends JPanel {
    private JLabel label;

    protected JComponent createIconButton(ActionListener al,
                                        IconSet registry) {
        ActionButton button = new ActionButton();
        button.setIcon(registry.getIcon(decodeString("")));
        button.setRolloverIcon(registry.getIcon(
            decodeString("")));
        button.setPressedIcon(registry.getIcon(
            decodeString("")));
        button.setSelectedIcon(registry.getIcon(
            decodeString("")));
        button.addActionListener(new RolloverResetListener3(al));
        button.setAlignmentY(Component.CENTER_ALIGNMENT);
        button.setMargin(new Insets(0, 0, 0, 0));
        return button;
    }

    protected JComponent createRowPanel() {
        JPanel p = new JPanel();
        p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
        p.setBorder(BorderFactory.createLineBorder(Color.gray));
        p.setDoubleBuffered(false);
        return p;
    }

    public LabeledButtonRow3(AppContext context,
                            String labelText,
                            ActionListener listener)
    {
        setDoubleBuffered(false);
        setLayout(new BorderLayout());

        Container rowPanel = createRowPanel();
        JLabel rowLabel = new JLabel(labelText);
        JComponent btn = createIconButton(
                listener, context.getIconSet());

        rowPanel.add(rowLabel);
        rowPanel.add(Box.createHorizontalGlue());
        rowPanel.add(btn);

        add(rowPanel, decodeString(""));
    }

    // Undoes the character shift applied to the stored string constants.
        private static String decodeString(String ct) {
        char[] ctc = ct.toCharArray();
        char[] keyc = "".toCharArray();

        for (int i = 0, length = ctc.length, ske_length = keyc.length;
                i < length; i++)
        {
            int skey = i % ske_length;
            int decrypted = ctc[i] - keyc[skey];
            if (decrypted <= 0)
                decrypted += 127;

            ctc[i] = (char) decrypted;
        }

        return new String(ctc);
    }

}
