/*
 * Builds a panel with a gray-bordered header row (title label, glue, then a toolbar button) and a
 * swappable control area beneath it. The constructor gets the header parts from createContainer
 * and createControl, so a subclass can replace either one. Both run before this.name is assigned.
 * setControl swaps the body and puts an EmptyTree placeholder in place of null, and getControl
 * hides that placeholder again by reporting null.
 */
package com.vallaren.ui.dialog;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionListener;

public class LabeledControlPanel
    extends JPanel
{
  private AppContext owner;

  private String name;

  private JComponent control;

  private JLabel label;

  public LabeledControlPanel(AppContext owner, String name,
      ActionListener listener)
  {
    this.owner = owner;

    setDoubleBuffered(false);

    setLayout(new java.awt.BorderLayout());
    setOpaque(false);

    JComponent c = createContainer();

    JLabel l = new JLabel(name);
    l.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));
    l.setFont(new Font(toText(""), Font.PLAIN, 12));

    JComponent tb = createControl(listener, owner.getIconLibrary(), name);

    c.add(l);
    c.add(Box.createHorizontalGlue());
    c.add(tb);

    add(c, toText(""));

    // Installs the placeholder so control is non-null from here on; setControl never stores null.
    setControl((JComponent) null);

    this.name = name;
  }

  protected JComponent createControl(ActionListener listener,
      IconLibrary iconLibrary, String s)
  {

    // The name must be non-empty, since charAt(0) throws otherwise; for example "Outline" yields
    // "outline" after the fixed prefix.
    String iconName = toText("") + Character.toLowerCase(s.charAt(0))
        + s.substring(1, s.length());

    return new ListenerToolbarButton(this, toText(""), listener, iconName);
  }

  protected JComponent createContainer()
  {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    panel.setBorder(BorderFactory.createLineBorder(Color.gray));
    panel.setDoubleBuffered(false);

    return panel;
  }

  public JComponent getControl()
  {
    if (control instanceof EmptyTree)
      return null;
    return control;
  }

  public String getTitle()
  {
    return name;
  }

  public void requestFocus()
  {
    if (control != null)
    {
      control.requestFocus();
    }
  }

  // A null control is replaced by an empty placeholder.

  public void setControl(JComponent c)
  {
    if (control != null)
    {
      // The previous body is removed before the new one is added, so only one component sits in
      // the layout slot.
      remove(control);
    }

    if (c == null)
    {
      c = new EmptyTree(this);
    }

    control = c;
    add(control, toText(""));

    // Layout is redone only for a panel on screen; an unshown panel is laid out when it is
    // displayed.
    if (isShowing())
    {
      revalidate();
      repaint();
    }
  }

  // Decodes an encoded literal by shifting each char back by a repeating key.
  private static String toText(String s)
  {
    char[] ca = s.toCharArray();
    char[] ck = ("").toCharArray();

    int cal = ca.length;
    int ckl = ck.length;

    for (int i = 0; i < cal; i++)
    {
      int ki = i % ckl;

      int d = ca[i] - ck[ki];

      // A zero or negative difference is raised by 127, e.g. 'a' (97) minus key 'b' (98) gives -1,
      // stored as 126.
      if (d <= 0)
      {
        d += 127;
      }

      ca[i] = (char) d;
    }

    return new String(ca);
  }

    static AppContext getOwner(LabeledControlPanel owner) {
        return owner.owner;
    }
}
