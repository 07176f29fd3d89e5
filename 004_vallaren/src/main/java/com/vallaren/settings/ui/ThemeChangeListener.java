/*
 * ChangeListener that refreshes an OptionsPanel's preview: it updates the panel's controls,
 * applies two Color settings as the preview's background and selection color, then calls
 * onModeSelected.
 */
package com.vallaren.settings.ui;

import com.vallaren.convert.color.TypedSettings;
import com.vallaren.ui.dialog.AppContext;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;


import java.awt.Color;

final class ThemeChangeListener implements ChangeListener {

  ThemeChangeListener(AppContext owner, OptionsPanel panel) {
    this.owner = owner;
    this.panel = panel;
  }

  public void stateChanged(ChangeEvent e) {
    // Runs before either color is read from the settings.
    panel.updateControls();
    TypedSettings settings = owner.getLicenseManager().getSettings();
    // The stored value must be a Color, or this cast throws ClassCastException.
    Color newBack = (Color)settings.getValue(decode(""));
    panel.colorPreview.setBackground(newBack);
    Color newSelect = (Color)settings.getValue(decode(""));
    panel.colorPreview.setSelectionColor(newSelect);
    panel.onModeSelected();
  }

  private final AppContext owner;
  private final OptionsPanel panel;

  /**
   * Shifts each character down by the key character at i mod key length, adding 127 when the
   * result is zero or below; 20 with key 30 yields 117.
   */
  private static String decode(String ss) {
    char[] c = ss.toCharArray();
    char[] k = decodeCipherKey.toCharArray();
    int x = c.length;
    for(int i = 0; i < x; i++) {
      int d = c[i] - k[i % k.length];
      if(d <= 0)
        d += 127;
      c[i] = (char)d;
    }
    String outs = new String(c);
    return outs;
  }
  private static final String decodeCipherKey = "";
}
