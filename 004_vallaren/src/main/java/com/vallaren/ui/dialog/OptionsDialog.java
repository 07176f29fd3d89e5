/*
 * Runs a modal settings dialog made of twelve panels. Seven of them sit as tabs of an outer tabbed
 * pane, and five more sit in a nested tabbed pane shown as one more outer tab. show first calls
 * applySettings, which takes a clone of the license manager's rule set and has every panel load
 * its values. The dialog is then sized and blocks until hidden. saveSettings reverses this: each
 * panel writes back, the clone replaces the stored settings, and the UI, event log arrays and
 * scale are refreshed before the settings are persisted. saveSettings depends on applySettings
 * having run, because it stores the settings field that applySettings fills.
 */
package com.vallaren.ui.dialog;

import com.vallaren.ui.LayeredRootPane;
import com.vallaren.settings.ui.CacheSettingsPanel;
import com.vallaren.settings.ui.ColorSettingsPanel;
import com.vallaren.settings.ui.DisplayOptionsPanel;
import com.vallaren.settings.ui.EditorSettingsPanel;
import com.vallaren.settings.ui.EditorStylePanelCompact;
import com.vallaren.settings.ui.EditorStylePanelFull;
import com.vallaren.settings.ui.EightStateSettings;
import com.vallaren.settings.ui.EntryEditorPanel;
import com.vallaren.settings.ui.FiveStateSettings;
import com.vallaren.settings.ui.KeyBindingPanel;
import com.vallaren.settings.ui.LibraryEditorPanel;
import com.vallaren.settings.ui.StylePanel;
import com.vallaren.format.RuleSet;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

import java.awt.BorderLayout;
import java.awt.Dimension;

public class OptionsDialog extends JDialog
{
  private AppContext mainWindow;
  private DisplayOptionsPanel displayPanel;
  private EntryEditorPanel printPanel;
  /**
   * Working rule set taken from clone() in applySettings. It is handed to printPanel and
   * colorPanel and written back by saveSettings.
   */
  private RuleSet settings;
  private ColorSettingsPanel searchPanel;
  private EditorStylePanelCompact viewPanel;
  private EditorStylePanelFull toolsPanel;
  private EditorSettingsPanel networkPanel;
  private FiveStateSettings filePanel;
  private StylePanel generalPanel;
  private LibraryEditorPanel colorPanel;
  private KeyBindingPanel fontPanel;
  private CacheSettingsPanel advancedPanel;
  private EightStateSettings editPanel;

  /**
   * Despite its name, this loads current values into the panels. The clone is taken before
   * setEntries and setConfig so that both receive the new object.
   */
  public void applySettings()
  {
    // A fresh clone on each show means settings changed and never saved are dropped when the
    // dialog reopens.
    settings = (RuleSet) mainWindow.getLicenseManager().getSettings().getSettings().clone();

    searchPanel.loadSettings();

    generalPanel.applySettings();
    toolsPanel.applySettings();
    viewPanel.applySettings();
    filePanel.applySettings();
    editPanel.applySettings();

    printPanel.setEntries(settings);
    colorPanel.setConfig(settings);

    networkPanel.loadSettings();
    fontPanel.loadBindings();
    displayPanel.loadSettings();
    advancedPanel.loadFromSettings();
  }

  public OptionsDialog(AppContext owner)
  {
    super(owner, decodeString(""), true);

    this.mainWindow = owner;

    // The custom root pane must be set before the content pane is used below, because
    // getContentPane belongs to the root pane.
    setRootPane(new LayeredRootPane());

    getContentPane().setLayout(new BorderLayout());

    printPanel = new EntryEditorPanel(owner);
    displayPanel = new DisplayOptionsPanel(owner);
    generalPanel = new StylePanel(owner);
    networkPanel = new EditorSettingsPanel(owner);
    fontPanel = new KeyBindingPanel(owner);
    colorPanel = new LibraryEditorPanel(owner);
    searchPanel = new ColorSettingsPanel(owner);
    toolsPanel = new EditorStylePanelFull(owner);
    filePanel = new FiveStateSettings(owner);
    viewPanel = new EditorStylePanelCompact(owner);
    editPanel = new EightStateSettings(owner);
    advancedPanel = new CacheSettingsPanel(owner);

    // Five panels are grouped into a second tabbed pane, which is added further down as the
    // last-but-one tab of the outer pane.
    JTabbedPane appMenuPanel = new JTabbedPane(JTabbedPane.TOP);
    appMenuPanel.add(decodeString(""), generalPanel);
    appMenuPanel.add(decodeString(""), toolsPanel);
    appMenuPanel.add(decodeString(""), filePanel);
    appMenuPanel.add(decodeString(""), viewPanel);
    appMenuPanel.add(decodeString(""), editPanel);

    JTabbedPane p1 = new JTabbedPane(JTabbedPane.TOP);
    p1.add(decodeString(""), printPanel);
    p1.add(decodeString(""), colorPanel);
    p1.add(decodeString(""), searchPanel);
    p1.add(decodeString(""), displayPanel);
    p1.add(decodeString(""), networkPanel);
    p1.add(decodeString(""), fontPanel);
    p1.add(decodeString(""), appMenuPanel);
    p1.add(decodeString(""), advancedPanel);

    getContentPane().add(p1, decodeString(""));

    JPanel p2 = new JPanel();
    p2.setLayout(new BoxLayout(p2, BoxLayout.X_AXIS));

    p2.add(Box.createHorizontalGlue());

    JButton b1 = new JButton("");
    // Each of the three buttons gets its own listener class built with this dialog, and those
    // classes decide which of saveSettings or hide to call.
    b1.addActionListener(new DismissListener(this));
    p2.add(b1);

    p2.add(Box.createHorizontalStrut(5));

    b1 = new JButton(decodeString(""));
    b1.addActionListener(new FinishListener(this));
    p2.add(b1);

    p2.add(Box.createHorizontalStrut(5));

    b1 = new JButton(decodeString(""));
    b1.addActionListener(new HideListener(this));
    p2.add(b1);

    p2.add(Box.createHorizontalGlue());
    p2.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    getContentPane().add(p2, decodeString(""));
    // Hiding keeps the panels alive, and the next show reloads them through applySettings.
    setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
  }

  /**
   * Panels write their state back first. The working rule set then replaces the stored one, and
   * only after that are UI refresh, scaling and the final save run.
   */
  public void saveSettings()
  {
    searchPanel.saveSettings();
    generalPanel.reload();
    toolsPanel.reload();
    viewPanel.reload();
    filePanel.reload();
    editPanel.reload();

    mainWindow.getLicenseManager().getSettings().setSettings(settings);
    networkPanel.saveSettings();
    fontPanel.saveBindings();
    displayPanel.saveSettings();
    advancedPanel.saveToSettings();

    // These refreshes run after all values are stored, so they see the new settings. saveSettings
    // on the license manager comes last.
    mainWindow.getDocumentManager().refreshUi();
    mainWindow.getLicenseManager().getEventLog().refreshArrays();
    mainWindow.getLicenseManager().applyScale();
    mainWindow.getLicenseManager().saveSettings();
  }

  /**
   * Overrides show so that every opening reloads the panels before sizing.
   */
  public void show()
  {
    applySettings();

    pack();

    Dimension d = getToolkit().getScreenSize();
    // Caps the size at 80% of the screen, truncated to int. On a 1920x1080 screen the cap is
    // 1536x864, so a preferred size of 1700x700 becomes 1536x700.
    d = new Dimension((int) (d.width * 0.8), (int) (d.height * 0.8));

    Dimension d2 = getPreferredSize();
    // The check is >=, so a preferred height equal to the cap is also set to the cap, which leaves
    // it unchanged.
    if (d2.height >= d.height)
    {
      d2.height = d.height;
    }
    if (d2.width >= d.width)
    {
      d2.width = d.width;
    }

    setSize(d2);
    setLocationRelativeTo(mainWindow);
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
      // Pairs each character with the key character at i modulo the key length and subtracts it.
      // Results of zero or below wrap up by 127.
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
