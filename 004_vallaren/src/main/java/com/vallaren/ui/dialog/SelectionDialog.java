/*
 * Runs a modal dialog that lists the controller's documents, one SelectionItemPanel per document
 * that is enabled and has a non-null file. The panels are stacked in a scroll pane. Move up, move
 * down, select-all and remove buttons drive separate action classes. Those actions read the item
 * list and controller and change the selected index through the static accessors, and callers then
 * read getSelectedIndex. show packs the dialog and caps its height at 250 pixels so long lists
 * scroll.
 */
package com.vallaren.ui.dialog;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Vector;

class SelectionDialog extends JDialog
{
  /**
   * Panels in display order. A panel's position here can differ from the document index it was
   * built with, because skipped documents leave no entry.
   */
  private Vector items;
  private final DocumentManager controller;
  /**
   * Starts at -1, meaning nothing selected. Only the action classes change it, through
   * setSelectedIndex.
   */
  private int selectedIndex;

  public int getSelectedIndex()
  {
    return selectedIndex;
  }

  static Vector getItems(SelectionDialog a)
  {
    return a.items;
  }

  static int getSelectedIndexOf(SelectionDialog a)
  {
    return a.selectedIndex;
  }

  static void setSelectedIndex(SelectionDialog a, int selectedIndex)
  {
    a.selectedIndex = selectedIndex;
  }

  static DocumentManager getController(SelectionDialog a)
  {
    return a.controller;
  }

  public SelectionDialog(DocumentManager controller, AppContext owner, String title)
  {
    super(owner, title, true);

    this.controller = controller;
    // Reset in the constructor, so each new dialog starts with no selection.
    selectedIndex = -1;

    items = new Vector();

    JPanel p1 = new JPanel();
    p1.setLayout(new BoxLayout(p1, BoxLayout.Y_AXIS));

    for (int i = 0; i < controller.getDocumentCount(); i++)
    {
      // Documents that are disabled or have no file get no panel. For example, with documents 0 to
      // 2 and document 1 disabled, items holds panels for 0 and 2 at positions 0 and 1.
      if (controller.getItem(i).isEnabled() && ItemUtil.getFile(controller.getItem(i)) != null)
      {
        // The panel gets the controller's document index i, not its position in items.
        SelectionItemPanel panel = new SelectionItemPanel(this, i);
        items.addElement(panel);
        p1.add(panel);
      }
    }

    MoveUpAction goUp = new MoveUpAction(this);
    MoveDownAction goDown = new MoveDownAction(this);
    RemoveAction unsel = new RemoveAction(this);
    SelectAllAction selAll = new SelectAllAction(this);

    JPanel p2 = new JPanel();
    p2.setLayout(new FlowLayout());

    JButton b1 = new JButton(decodeString(""));
    b1.addActionListener(goUp);
    p2.add(b1);

    b1 = new JButton(decodeString(""));
    b1.addActionListener(goDown);
    p2.add(b1);

    JButton selAllButton = new JButton("");
    p2.add(selAllButton);
    selAllButton.addActionListener(selAll);

    b1 = new JButton(decodeString(""));
    b1.addActionListener(unsel);
    p2.add(b1);

    // The window listener gets the remove action and the select-all button, which it uses when the
    // dialog opens.
    addWindowListener(new FocusOnOpenListener(unsel, selAllButton));

    getContentPane().setLayout(new BorderLayout());

    JLabel label = new JLabel(decodeString(""));
    label.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));

    getContentPane().add(label, decodeString(""));

    // Wrapping the list in a scroll pane lets the 250-pixel height cap in show hide no rows.
    JScrollPane p3 = new JScrollPane(p1);
    getContentPane().add(p3, decodeString(""));
    getContentPane().add(p2, decodeString(""));
  }

  public void show()
  {
    pack();
    Dimension d = getSize();
    // Only the height is capped. A dialog packed to 400 pixels high shrinks to 250 and keeps its
    // packed width.
    if (d.height > 250)
    {
      d.height = 250;
    }
    setSize(d);
    setLocationRelativeTo(getParent());
    super.show();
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
      // Subtracts the key character at i modulo the key length from each character. Any result of
      // zero or below has 127 added.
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
