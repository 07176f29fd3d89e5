/*
 * Hosts two ComboEditorPanel panes inside a SplitPanel and switches among three modes: hidden
 * shows an empty placeholder, single shows only the active pane, and split shows both. activeIndex
 * (0 or 1) picks the active pane, and the other pane is 1 - activeIndex. Mode changes go through
 * setMode, which rewires the component tree, the toggle model and three shared delegating actions.
 * Registered MessageHandler listeners receive the active pane's current item when the active pane
 * or its content changes. The divider position survives mode changes and is persisted through the
 * license manager's settings.
 */
package com.vallaren.ui.dialog;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import java.awt.BorderLayout;
import java.util.Vector;

public class DualViewPanel
  extends JPanel
{
  /**
   * Registered MessageHandler objects; addListener skips duplicates so each is notified once per
   * notifyListeners call.
   */
  private Vector listeners = new Vector();
  
  /**
   * Index of the active pane, 0 or 1, flipped with 1 - activeIndex.
   */
  private int activeIndex;
  
  private AppContext owner;
  
  /**
   * Split divider position, loaded from settings at construction, captured when leaving split mode
   * and restored on entering it unless it is -1.
   */
  private int dividerLocation;
  
  private JPanel placeholderPanel;
  
  public static final int MODE_SINGLE = 1;
  
  public static final int MODE_HIDDEN = 0;
  
  private ComboEditorPanel[] panes;
  
  public static final int MODE_SPLIT = 2;
  
  private com.vallaren.ui.SplitPanel splitPane;
  
  /**
   * Enabled in single and split modes and selected only in split mode.
   */
  private com.vallaren.ui.ArmedToggleModel toggleModel;
  
  /**
   * Current mode, one of the MODE_ constants; it starts at 0, matching the placeholder added in
   * the constructor.
   */
  private int mode;
  
  // Accessor for the panel's helper classes.
  static com.vallaren.ui.ArmedToggleModel getToggleModelOf(DualViewPanel panel)
  {
    return panel.toggleModel;
  }
  
  public void addListener(MessageHandler l)
  {
    if (!this.listeners.contains(l)) {
      this.listeners.addElement(l);
    }
  }
  
  public void loadDividerLocation()
  {
    // The setting must hold an Integer; a null value or another type throws here, and this runs
    // during construction.
    this.dividerLocation = ((Integer)this.owner.getLicenseManager().getSettings().getValue(decodeString(""))).intValue();
  }
  
  public void updatePanes()
  {
    this.panes[0].updateTooltips();
    this.panes[1].updateTooltips();
  }
  
  void notifyListeners()
  {
    // Each listener receives the active pane's current item, read again for every listener.
    for (int i = 0; i < this.listeners.size(); i++) {
      ((MessageHandler)this.listeners.elementAt(i)).handle(getActiveView());
    }
  }
  
  public com.vallaren.lexer.EditorComponent getActiveView()
  {
    return this.panes[this.activeIndex].getCurrentItem();
  }
  
  public int getActiveIndex()
  {
    return this.activeIndex;
  }
  
  public com.vallaren.lexer.EditorComponent getView(int index)
  {
    return this.panes[index].getCurrentItem();
  }
  
  public com.vallaren.ui.ArmedToggleModel getToggleModel()
  {
    return this.toggleModel;
  }
  
  public int getMode()
  {
    return this.mode;
  }
  
  public void attachListeners()
  {
    this.panes[0].init();
    this.panes[1].init();
    // Call after construction so both panes are initialised and a ForwardingViewListener is
    // registered with the document manager.
    this.owner.getDocumentManager().addListener(new ForwardingViewListener(this));
  }
  
  public void activatePane(int leftpane)
  {
    // The argument is not read; only in hidden mode does this switch to single mode and select the
    // active pane's first item.
    if (this.mode == 0)
    {
      setMode(1);
      this.panes[this.activeIndex].setSelectedIndex(0);
    }
  }
  
  public void deactivate(int leftpane)
  {
    // Falls back to hidden mode only once the document manager holds no documents.
    if (this.owner.getDocumentManager().getDocumentCount() == 0) {
      setMode(0);
    }
  }
  
  public void setAllPaneValues(int index)
  {
    // Both panes receive the same index regardless of the current mode.
    this.panes[0].onItemChanged(index);
    this.panes[1].onItemChanged(index);
  }
  
  public void setActivePaneValue(int index)
  {
    setPaneValue(this.activeIndex, index);
  }
  
  public void setPaneValue(int pane, int index)
  {
    this.panes[pane].setSelectedIndex(index);
  }
  
  public DualViewPanel(AppContext app)
  {
    setLayout(new BorderLayout());
    this.owner = app;
    this.splitPane = new com.vallaren.ui.SplitPanel(0.75D);
    this.panes = new ComboEditorPanel[2];
    this.panes[0] = new ComboEditorPanel(app);
    this.panes[1] = new ComboEditorPanel(app);
    this.splitPane.setFirstComponent(this.panes[0]);
    this.splitPane.setSecondComponent(this.panes[1]);
    this.splitPane.setDividerLocation(0);
    setDoubleBuffered(false);
    setOpaque(false);
    // Mode is still 0, so the placeholder rather than the split pane fills the BorderLayout
    // center, and the toggle model below starts disabled for the same reason.
    this.placeholderPanel = new JPanel();
    add(this.placeholderPanel);
    this.toggleModel = new com.vallaren.ui.ArmedToggleModel();
    this.toggleModel.setEnabled(false);
    this.toggleModel.addItemListener(new ToggleItemListener(this));
    // The saved divider position is only stored here; it is applied when split mode is entered.
    loadDividerLocation();
  }
  
  public void selectPane(ComboEditorPanel pane)
  {
    // Only a call with the inactive pane flips the index; passing the active pane does nothing.
    if (pane != this.panes[this.activeIndex])
    {
      this.activeIndex = (1 - this.activeIndex);
      applyActivePane(this.activeIndex);
      notifyListeners();
    }
  }
  
  public void removeListener(MessageHandler l)
  {
    this.listeners.removeElement(l);
  }
  
  private void applyActivePane(int newSide)
  {
    this.activeIndex = newSide;
    // Focus moves to the new side, and the three registry actions are pointed at that pane's down,
    // up and select actions, so anything invoking those actions acts on the active pane.
    this.panes[this.activeIndex].setFocused(true);
    this.panes[(1 - this.activeIndex)].setFocused(false);
    ((com.vallaren.ui.DelegatingAction)this.owner.getActionRegistry().getAction(decodeString(""))).setDelegate(this.panes[this.activeIndex].getDownAction());
    
    ((com.vallaren.ui.DelegatingAction)this.owner.getActionRegistry().getAction(decodeString(""))).setDelegate(this.panes[this.activeIndex].getUpAction());
    
    ((com.vallaren.ui.DelegatingAction)this.owner.getActionRegistry().getAction(decodeString(""))).setDelegate(this.panes[this.activeIndex].getSelectAction());
    notifyListeners();
  }
  
  public void setMode(int mode)
  {
    if (this.mode != mode)
    {
      // First undo the old mode: leaving hidden swaps the placeholder for the split pane, and
      // leaving split stores the divider position before the layout changes it.
      switch (this.mode)
      {
      case 0: 
        remove(this.placeholderPanel);
        add(this.splitPane, decodeString(""));
        break;
      case 2: 
        captureDividerLocation();
      }
      this.mode = mode;
      switch (this.mode)
      {
      case 0: 
        // Entering hidden clears the three delegates so the shared actions reach no pane, then
        // replaces all children with the placeholder.
        this.toggleModel.setEnabled(false);
        this.toggleModel.setSelected(false);
        ((com.vallaren.ui.DelegatingAction)this.owner.getActionRegistry().getAction(decodeString(""))).setDelegate(null);
        
        ((com.vallaren.ui.DelegatingAction)this.owner.getActionRegistry().getAction(decodeString(""))).setDelegate(null);
        
        ((com.vallaren.ui.DelegatingAction)this.owner.getActionRegistry().getAction(decodeString(""))).setDelegate(null);
        
        removeAll();
        add(this.placeholderPanel, decodeString(""));
        break;
      case 1: 
        // Entering single shows only the active side; applyActivePane also notifies listeners.
        if (this.activeIndex == 0) {
          this.splitPane.setFirstOnly();
        } else {
          this.splitPane.setSecondOnly();
        }
        applyActivePane(this.activeIndex);
        this.panes[this.activeIndex].showHint();
        this.toggleModel.setEnabled(true);
        this.toggleModel.setSelected(false);
        break;
      case 2: 
        this.splitPane.setSplit();
        this.panes[0].hideHint();
        this.panes[1].hideHint();
        this.panes[this.activeIndex].setFocused(true);
        this.toggleModel.setEnabled(true);
        this.toggleModel.setSelected(true);
        // The other pane opens on the same item as the active one; if the active pane shows item
        // 3, so does the other.
        this.panes[(1 - this.activeIndex)].setSelectedIndex(this.panes[this.activeIndex].getSelectedIndex());
        // A stored -1 leaves the split pane's current divider untouched.
        if (this.dividerLocation != -1) {
          this.splitPane.setDividerLocation(this.dividerLocation);
        }
        break;
      }
      // Relayout and repaint happen once, after the old mode is undone and the new one applied.
      revalidate();
      repaint();
    }
  }
  
  public void onPaneClicked(ComboEditorPanel pane)
  {
    // A click in single mode opens split; otherwise the clicked pane becomes active, the other
    // pane's selection is cleared to -1, and the view collapses to that one pane.
    if (this.mode == 1) {
      setMode(2);
    } else {
      if (pane == this.panes[0]) {
        this.activeIndex = 0;
      } else {
        this.activeIndex = 1;
      }
      this.panes[(1 - this.activeIndex)].setSelectedIndex(-1);
      setMode(1);
    }
  }
  
  public void saveDividerLocation()
  {
    // In split mode the live divider is read first; in other modes the last captured value is
    // written.
    if (this.mode == 2) {
      captureDividerLocation();
    }
    this.owner.getLicenseManager().getSettings().setOverride(decodeString(""), new Integer(this.dividerLocation));
  }
  
  private void captureDividerLocation()
  {
    this.dividerLocation = this.splitPane.getDividerLocation();
  }
  
  public void updateUI()
  {
    super.updateUI();
    // The null check covers the updateUI call JPanel's constructor makes before fields are set; in
    // hidden mode the split pane is outside the component tree, so it is refreshed here to follow
    // look-and-feel changes.
    if ((this.splitPane != null) && (this.mode == 0)) {
      SwingUtilities.updateComponentTreeUI(this.splitPane);
    }
  }
  
  void onPaneUpdated(ComboEditorPanel pane)
  {
    // Content changes in the inactive pane are not reported to listeners.
    if (pane == this.panes[this.activeIndex]) {
      notifyListeners();
    }
  }
  
  // Reverses the per-character key shift applied to the encoded literals.
  private static String decodeString(String x)
  {
    char[] source = x.toCharArray();
    char[] key = "".toCharArray();
    int srcLength = source.length;
    int keyLength = key.length;
    for (int i = 0; i < srcLength; i++)
    {
      int keyIndex = i % keyLength;
      int sourceChar = source[i];
      int keyChar = key[keyIndex];
      int diff = sourceChar - keyChar;
      // Non-positive differences wrap by adding 127; for example 'A' (65) minus 'B' (66) gives -1,
      // stored as 126.
      if (diff <= 0) { diff += 127;
      }
      source[i] = ((char)diff);
    }
    return new String(source);
  }

  /**
   * Only true is acted on; passing false changes nothing.
   */
  public void setActive(boolean active) { if (active) activatePane(getActiveIndex()); }
}
