/*
 * Shows the operating system name, the architecture and the Java version in a titled three-row
 * grid. The values are read from system properties once, when the panel is built, so later changes
 * are not reflected.
 */
package com.vallaren.ui.dialog;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

class SystemInfoPanel
    extends JPanel
{
  private final SystemInfoDialog owner;

  public SystemInfoPanel(SystemInfoDialog owner)
  {

    this.owner = owner;

    // A missing property yields null, which the JLabel shows as empty text.
    String osName = System.getProperty(toText(""));
    String osArch = System.getProperty(toText(""));
    String javaVersion = System.getProperty(toText(""));

    setBorder(BorderFactory.createTitledBorder(
        BorderFactory.createEtchedBorder(), toText("")));
    setLayout(new GridBagLayout());

    GridBagConstraints c = new GridBagConstraints();

    // Each row puts a caption on the west and its value on the east; weightx 1 splits the width
    // between the two cells.
    c.gridy = 0;
    c.weightx = 1;
    c.anchor = GridBagConstraints.WEST;
    add(new JLabel(toText("")), c);
    c.anchor = GridBagConstraints.EAST;
    add(new JLabel(osName), c);

    c.gridy = 1;
    c.anchor = GridBagConstraints.WEST;
    add(new JLabel(toText("")), c);
    c.anchor = GridBagConstraints.EAST;
    add(new JLabel(osArch), c);

    c.gridy = 2;
    // Only the last row takes spare height, and its north anchors keep all rows at the top.
    c.weighty = 1;
    c.anchor = GridBagConstraints.NORTHWEST;
    add(new JLabel(toText("")), c);
    c.anchor = GridBagConstraints.NORTHEAST;
    add(new JLabel(javaVersion), c);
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

      if (d <= 0)
      {
        d += 127;
      }

      ca[i] = (char) d;
    }

    return new String(ca);
  }

}
