/*
 * Shows JVM heap usage as a progress bar and a text line stacked in a titled box. refreshUsage
 * requests a garbage collection and then sets both from Runtime figures in kibibytes. Nothing in
 * this panel refreshes on its own, so callers must invoke it.
 */
package com.vallaren.ui.dialog;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

class MemoryPanel
    extends JPanel
{
  private final SystemInfoDialog owner;

  private JProgressBar progressBar;

  private JLabel usageLabel;

  public MemoryPanel(SystemInfoDialog owner)
  {
    this.owner = owner;
    setBorder(BorderFactory.createTitledBorder(
        BorderFactory.createEtchedBorder(),
        toText("")));
    setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.weightx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridx = 0;
    // RELATIVE places each added component in the next row of column 0.
    c.gridy = GridBagConstraints.RELATIVE;
    add(progressBar = new JProgressBar(), c);
    // Giving the label all spare height and a north anchor keeps both rows packed at the top.
    c.weighty = 1;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.NORTH;
    add(usageLabel = new JLabel(), c);
  }

  public void refreshUsage()
  {
    System.gc();
    long total = Runtime.getRuntime().totalMemory();
    long used = total - Runtime.getRuntime().freeMemory();
    // Both values are in KiB: a 268435456-byte heap gives a maximum of 262144, and the bar fills
    // by used over total.
    progressBar.getModel().setMaximum((int) (total / (long) 1024));
    progressBar.getModel().setValue((int) (used / (long) 1024));
    usageLabel.setText(
        new StringBuffer().
        append(used / (long) 1024).
        append(toText("")).
        append(total / (long) 1024).
        append(toText("")).toString());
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

      // Non-positive differences are raised by 127, so 'a' minus key 'b' becomes 126.
      if (d <= 0)
      {
        d += 127;
      }

      ca[i] = (char) d;
    }

    return new String(ca);
  }

}
