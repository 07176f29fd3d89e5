/*
 * Runs a small modal dialog that asks for a number. It has one label, a six-column text field and
 * OK and Cancel buttons. The field uses a DigitsDocument, and pressing Enter in it runs the same
 * OkAction as the OK button. Those action classes reach the field and the DocumentManager through
 * the static accessors. open clears the field, then centres and shows the dialog on the
 * controller's frame. Closing only hides the window, so one instance can be reopened.
 */
package com.vallaren.ui.dialog;

import com.vallaren.ui.DigitsDocument;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

class InputDialog extends JDialog
{
  private JTextField inputField;
  private final DocumentManager controller;

  public InputDialog(DocumentManager controller, AppContext owner)
  {
    super(owner, decodeString(""), true);

    this.controller = controller;

    // Both actions are built with this dialog so they can read the field and controller through
    // the static accessors below.
    CancelAction cancelAction = new CancelAction(this);
    OkAction okAction = new OkAction(this);

    // Hiding instead of disposing keeps the built components for the next open call.
    setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    getContentPane().setLayout(new GridBagLayout());

    GridBagConstraints c = new GridBagConstraints();

    c.weighty = 0;
    c.weightx = 0;
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 0;
    c.gridy = 0;
    c.insets = new Insets(3, 3, 3, 3);
    getContentPane().add(new JLabel(decodeString("")), c);

    inputField = new JTextField(6);
    // Replacing the document hands input filtering to DigitsDocument. The key listener below is
    // attached afterwards.
    inputField.setDocument(new DigitsDocument());
    // Enter in the field fires the same action as the OK button.
    inputField.addKeyListener(new EnterKeyListener(okAction));

    inputField.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));

    c.weightx = 1;
    c.gridx = 1;
    c.gridy = 0;
    c.fill = GridBagConstraints.HORIZONTAL;
    getContentPane().add(inputField, c);

    JButton ok = new JButton("");
    ok.addActionListener(okAction);

    JButton cancel = new JButton(decodeString(""));
    cancel.addActionListener(cancelAction);

    JPanel p2 = new JPanel();
    p2.setLayout(new FlowLayout());
    p2.add(ok);
    p2.add(cancel);

    c.gridx = 0;
    // The buttons sit in row 2 across both columns. weighty 1 with a NORTH anchor pushes spare
    // height below them.
    c.gridy = 2;
    c.weightx = 0;
    c.gridwidth = 2;
    c.weighty = 1;
    c.anchor = GridBagConstraints.NORTH;

    getContentPane().add(p2, c);
  }

  static JTextField getInputField(InputDialog a)
  {
    return a.inputField;
  }

  static DocumentManager getController(InputDialog a)
  {
    return a.controller;
  }

  public void open()
  {
    pack();
    // Positions the dialog relative to the frame returned for the controller, not relative to the
    // owner passed to the constructor.
    setLocationRelativeTo(DocumentManager.accessFrame(controller));

    // Clears the field on every opening, so earlier input never shows. The modal show then blocks
    // until an action hides the dialog.
    inputField.setText("");
    show();
  }

  // Decodes an obfuscated string literal
  private static String decodeString(String message)
  {
    char[] crypt = message.toCharArray();
    char[] key = "".toCharArray();

    int n = crypt.length;
    int m = key.length;

    for (int i = 0; i < n; i++)
    {
      int m2 = i % m;
      int value = crypt[i] - key[m2];
      if (value <= 0)
      {
        value += 127;
      }
      crypt[i] = (char) value;
    }
    return new String(crypt);
  }
}
