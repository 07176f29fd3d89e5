/*
 * Split panel driven by a row of toggle buttons, one per registered entry: selecting a button
 * shows that entry's control panel as the second component, and unselecting the shown one calls
 * deselectAll. Mode 2 means a panel is shown, and deselectAll switches to mode 1. Each entry keeps
 * its last divider location in kind, saving it when switched away and restoring it when shown
 * again. saveToModel and saveValues move these locations to and from the settings under each
 * entry's text. The panel listens to every button model, and the selection methods order their
 * state changes so that the events their own updates fire are ignored.
 */
package com.vallaren.ui.dialog;

import com.vallaren.convert.color.TypedSettings;
import com.vallaren.ui.ArmedToggleModel;
import com.vallaren.ui.SplitPanel;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class ToolPanel extends SplitPanel implements ItemListener {
  private int selectedIndex;
  private AppContext context;
  static Class lookAndFeelClass;
  private Vector entries;
  /**
   * The tooltip doubles as the entry's lookup name for indexOfName, and text is its key in the
   * settings. Each new toggle model reports to itemStateChanged.
   */
  public void addEntry(String tooltip, Icon icon, String text) {
    ButtonSpec spec = new ButtonSpec();
    spec.tooltip = tooltip;
    spec.icon = icon;
    spec.model = new ArmedToggleModel();
    spec.model.addItemListener(this);
    spec.panel = new LabeledControlPanel(context, tooltip, new ReloadListener(this));
    spec.text = text;
    entries.addElement(spec);
  }
  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no try
   * block.
   */
  static Class loadClass(String key) {
    try {
      return Class.forName(key);
    }  
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  /**
   * Loads rather than saves: it copies each entry's divider location from the settings into kind,
   * so the settings must hold an Integer under each entry's text.
   */
  public void saveValues() {
    TypedSettings settings = context.getLicenseManager().getSettings();
    for (int i = 0; i < entries.size(); i++) {
      getEntry(i).kind = ((Integer)(settings.getValue(getEntry(i).text))).intValue();
    }  
  }
  private ButtonSpec getEntry(int index) {
    return (ButtonSpec)entries.elementAt(index);
  }
  public int indexOfButton(ButtonModel model) {
    for(int i = 0; i < entries.size(); i++) {
      if (getEntry(i).model == model) {
        return i;
      }  
    }  
    return -1;                          
  }
  /**
   * Returns -1 for an unknown name, which makes getComponent and selectByName throw
   * ArrayIndexOutOfBoundsException in getEntry.
   */
  private int indexOfName(String name) {
    for(int i = 0; i < entries.size(); i++) {
      if (getEntry(i).tooltip.equals(name)) {
        return i;
      }  
    }  
    return -1;
  }
  /**
   * Builds new buttons on each call. Each button shares its entry's toggle model, so clicks arrive
   * here through itemStateChanged.
   */
  public JComponent[] createComponents() {
    JComponent[] buttons = new JComponent[entries.size()];
    for (int i = 0; i < entries.size(); i++) {
      ButtonSpec current = getEntry(i);
      buttons[i] = new ToolbarToggleButton(current.icon, current.model);
    }
    return buttons;         
  }
  /**
   * Null while no panel is shown.
   */
  public LabeledControlPanel getSelectedComponent() {
    if (getMode() == 2) {
      return getEntry(selectedIndex).panel;
    }
    else {
      return null;
    }  
  }
  public LabeledControlPanel getComponent(String label) {
    return getEntry(indexOfName(label)).panel;
  }
  /**
   * Records the open entry's divider location, then sets mode 1 before clearing the buttons, so
   * the resulting deselection event takes the non-mode-2 branch of itemStateChanged instead of
   * calling back here. Focus then returns to the focus handler's target, if there is one.
   */
  public void deselectAll() {
    getEntry(selectedIndex).kind = getDividerLocation();
    setMode(1);
    updateSelection(-1);
    if (context.getFocusHandler().getFocusTarget() != null) {
      ((JComponent)context.getFocusHandler().getFocusTarget()).requestFocus();
    }  
  }
  public boolean isNamedSelected(String label) {
    // True only while a panel is shown and that panel belongs to the named entry.
    return getMode() == 2 && indexOfName(label) == selectedIndex;
  }
  //called by buttons in this panel
  public void itemStateChanged(ItemEvent e) {
    // Example in mode 2 with entry 0 shown: selecting button 1 switches to entry 1, and
    // unselecting button 0 closes the panel. Any other event, including those fired by
    // updateSelection, falls through.
    ButtonModel model = (ButtonModel)e.getSource();
    if (getMode() == 2) {
      int index = indexOfButton(model);
      if (index != selectedIndex && model.isSelected()) {
        setSelectedIndex(index);
      }  
      else if (index == selectedIndex && !model.isSelected()) {
        deselectAll();
      }  
    }  
    else {
      // With no panel shown, only a selection matters; deselections, such as those fired by
      // deselectAll, are ignored.
      if (model.isSelected()) {
        setSelectedIndex(indexOfButton(model));
      }  
    }
  }
  public ToolPanel(AppContext context) {
    super(0.33f);
    this.context = context;
    entries = new Vector();
  }
  /**
   * Clears every other selected model and selects the given one, or clears all of them for -1.
   * Callers set selectedIndex and the mode first, because each setSelected call fires
   * itemStateChanged.
   */
  private void updateSelection(int index) {
    for (int i = 0; i < entries.size(); i++) {
      if (getEntry(i).model.isSelected() && i != index) {
        getEntry(i).model.setSelected(false);
      }
    }  
    if (index != -1) {
      getEntry(index).model.setSelected(true);
    }    
  }
  /**
   * When a panel is already open and another entry is chosen, the old entry keeps its divider
   * location, the panel is swapped and the layout is revalidated; otherwise the panel opens in
   * mode 2. A stored kind of -1 leaves the divider where it is. The panel for index then takes
   * focus, even when it was already shown.
   */
  private void setSelectedIndex(int index) {
    if (getMode() == 2) {
      if (selectedIndex != index) {
        getEntry(selectedIndex).kind = getDividerLocation();
        // Set before updateSelection so that the events it fires match the new index and are
        // ignored.
        selectedIndex = index;
        setSecondComponent(getEntry(index).panel);
        invalidate();
        validate();     
        updateSelection(index);
        if (getEntry(selectedIndex).kind != -1) {
          setDividerLocation(getEntry(selectedIndex).kind);
        }    
        repaint();
      }  
    }
    else {
      selectedIndex = index;
      setSecondComponent(getEntry(index).panel);
      setMode(2);
      updateSelection(index);
      if (getEntry(selectedIndex).kind != -1) {
        setDividerLocation(getEntry(selectedIndex).kind);
      } 
    }
    getEntry(index).panel.requestFocus();
  }
  public void selectByName(String name) {
    setSelectedIndex(indexOfName(name));
  }
  /**
   * Captures the open panel's divider location first, since kind is otherwise updated only when
   * switching or closing; then writes every entry's kind to the settings under its text.
   */
  public void saveToModel() {
    TypedSettings settings = context.getLicenseManager().getSettings();
    if (getMode() == 2) {
      getEntry(selectedIndex).kind = getDividerLocation();
    }
    for (int i = 0; i < entries.size(); i++) {
      settings.setOverride(getEntry(i).text, new Integer(getEntry(i).kind));
    }
  }
  /**
   * Every entry's panel is updated, including those not currently set as the second component, so
   * a hidden panel matches the new look and feel when it is shown.
   */
  public void updateUI() {
    super.updateUI();
    for (int i = 0; i < entries.size(); i++) {
      SwingUtilities.updateComponentTreeUI(getEntry(i).panel);
    }
  }
}
