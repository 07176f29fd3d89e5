/*
 * Shows one document view at a time next to a toolbar that holds up and down buttons, a combo box
 * listing the documents and an icon button. The panel registers itself with the document manager
 * and keeps selectedIndex in step with additions, removals and changes. setSelectedIndex swaps the
 * shown detail panel: it removes the old one, fetches the new view by index, adds it and notifies
 * the dual view. Package-level static accessors let the combo model, renderer and listener classes
 * reach private state. The constructor only stores the context, so init must run before any other
 * method.
 */
package com.vallaren.ui.dialog;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;

import com.vallaren.ui.ActionButton;
import com.vallaren.lexer.EditorComponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

public class ComboEditorPanel extends JPanel implements EditorListener {

  /**
   * Created in init and added to the host component of each panel that becomes current.
   */
  private FocusListener focusListener;
  private final AppContext context;
  /**
   * True from the constructor; chooses the icon button's tooltip in updateTooltips and is switched
   * by showHint and hideHint.
   */
  private boolean showHint;
  private Action selectAction;

  static int indexOf(ComboEditorPanel comboEditorPanel) {
    return comboEditorPanel.selectedIndex;
  }

  private JComboBox combo;
  private PageComboModel listModel;
  /**
   * -1 means no panel is shown; onRemoved briefly sets -2.
   */
  private int selectedIndex;

  static DetailPanel peekCurrentPanel(ComboEditorPanel cp) {
    return cp.currentPanel;
  }

  static JComboBox getCombo(ComboEditorPanel comboEditorPanel) {
    return comboEditorPanel.combo;
  }

  static void rebindKeys(ComboEditorPanel comboEditorPanel) {
    comboEditorPanel.bindKeyStrokes();
  }

  static PageComboModel getListModel(ComboEditorPanel comboEditorPanel) {
    return comboEditorPanel.listModel;
  }

  static void setArmed(ComboEditorPanel comboEditorPanel, boolean b) {
    comboEditorPanel.armed = b;
  }

  static boolean isArmed(ComboEditorPanel comboEditorPanel) {
    return comboEditorPanel.armed;
  }

  static AppContext getContext(ComboEditorPanel comboEditorPanel) {
    return comboEditorPanel.context;
  }

  static boolean isFocused(ComboEditorPanel comboEditorPanel) {
    return comboEditorPanel.focused;
  }

  /**
   * Requires a current panel, or the first call throws NullPointerException. selectedIndex is left
   * unchanged, so the caller must set it afterwards, as setSelectedIndex does.
   */
  public void removeCurrentPanel() {

    currentPanel.removeFocusListener(focusListener);

    getItems().detachChild(currentPanel);
    remove(currentPanel);
    currentPanel = null;

  }

  // wraps the combo's own bindings for these keys
  private void bindKeyStrokes() {

    // Each of Up, Down, Enter and Escape is re-registered on the combo as a wrapper around the
    // action the combo already had. A key with no existing action keeps its default handling.
    KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0);
    ActionListener up = combo.getActionForKeyStroke(keyStroke);
    if (up != null) {
      combo.registerKeyboardAction(new PopupCloseBeforeActionListener(this, up), keyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }
    keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);
    up = combo.getActionForKeyStroke(keyStroke);
    if (up != null) {
      combo.registerKeyboardAction(new PopupDismissingListener(up, this), keyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }
    keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
    up = combo.getActionForKeyStroke(keyStroke);
    if (up != null) {
      combo.registerKeyboardAction(new ActionThenRefreshListener(up, this), keyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }
    keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    up = combo.getActionForKeyStroke(keyStroke);
    if (up != null) {
      combo.registerKeyboardAction(new ActionThenFocusListener(up, this), keyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }
  }

  /**
   * Each tooltip is a label plus the text of the keystroke stored in settings. The combo tooltip
   * is cleared when there is no keystroke text.
   */
  public void updateTooltips() {

    upButton.setToolTipText(unscramble("") + tooltipText(unscramble("")) );
    downButton.setToolTipText(unscramble("") + tooltipText(unscramble("")) );
    downButton.setToolTipText(unscramble("") + tooltipText(unscramble("")) );

    String str = keyStrokeText((KeyStroke) context.getLicenseManager().getSettings().getValue(unscramble("")) );

    if (str == null) {
      combo.setToolTipText(null);
    } else {
      combo.setToolTipText(unscramble("") + str +
          unscramble("") );
    }

    if (showHint) {
      iconButton.setToolTipText(unscramble("") + tooltipText(unscramble("")) );
    } else {
      iconButton.setToolTipText(unscramble("") );
    }
  }

  ActionToolbarButton createUpButton() {
    return new ActionToolbarButton(this, unscramble(""), unscramble(""), upAction);
  }

  /**
   * The model is built first because the view takes it. Key binding comes last because it reads
   * the bindings the combo already holds. At most 15 rows show before the popup scrolls.
   */
  private void initCombo() {

    listModel = new PageComboModel(this);
    combo = new ComboBoxView(this, listModel);

    combo.setRequestFocusEnabled(true);
    combo.setLightWeightPopupEnabled(true);
    combo.setMaximumRowCount(15);

    combo.setRenderer(new ComboItemRenderer(this));

    combo.addFocusListener(new FocusLostListener(this));

    bindKeyStrokes();
  }

  ActionToolbarButton createDownButton() {
    return new ActionToolbarButton(this, unscramble(""), unscramble(""), downAction);
  }

  ActionButton createIconButton() {
    return new ActionToolbarButton(this, "", new ClearRolloverAction(this));
  }

  /**
   * Sets the upButton, downButton, combo and iconButton fields as a side effect. The up and down
   * buttons start disabled until onAdded sees more than one document.
   */
  Container buildPanel() {

    JPanel buttonPanel = new JPanel();
    buttonPanel.setOpaque(true);
    buttonPanel.setDoubleBuffered(true);
    buttonPanel.setBorder(BorderFactory.createLineBorder(Color.gray));
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS) );
    buttonPanel.add(upButton = createUpButton());
    buttonPanel.add(downButton = createDownButton());
    upButton.setEnabled(false);
    downButton.setEnabled(false);

    initCombo();
    buttonPanel.add(combo);
    iconButton = createIconButton();
    buttonPanel.add(iconButton);

    // Centres each child vertically so the X_AXIS BoxLayout lines the buttons and combo up on one
    // axis.
    for (int i = 0; i < buttonPanel.getComponentCount(); i++) {
      Component child = buttonPanel.getComponent(i);
      if (child instanceof JComponent) {
        ((JComponent) child).setAlignmentY(.5f);
      }
    }

    // Lets the tooltip set on the combo in updateTooltips actually appear.
    ToolTipManager.sharedInstance().registerComponent(combo);

    return buttonPanel;
  }

  public Action getSelectAction() {
    return selectAction;
  }

  /**
   * Returns an empty string when no key is bound to the setting; otherwise it returns a label
   * followed by the keystroke text.
   */
  private String tooltipText(String name) {
    String stroke = keyStrokeText((KeyStroke) context.getLicenseManager().getSettings().getValue(name) );
    if ("".equals(stroke)) {
      return "";
    } else {
      return unscramble("") + stroke;
    }
  }

  /**
   * Returns null while no document is selected.
   */
  public EditorComponent getCurrentItem() {

    if (currentPanel == null) {
      return null;
    } else {
      return currentPanel.getHost();
    }
  }

  private Action downAction;
  private ActionToolbarButton downButton;
  private boolean armed;

  DualViewPanel getSettings() {
    return context.getDualView();
  }

  /**
   * Returns an empty string for VK_UNDEFINED. A key without modifiers gives just its key text,
   * such as "F3". With modifiers, the modifier text, such as "Ctrl", comes before the key text. k
   * must not be null.
   */
  private String keyStrokeText(KeyStroke k) {

    if (k.getKeyCode() == KeyEvent.VK_UNDEFINED) {
      return "";
    }

    String modifierText = KeyEvent.getKeyModifiersText(k.getModifiers() );

    if ("".equals(modifierText)) {
       return KeyEvent.getKeyText(k.getKeyCode());
    } else {
      return modifierText + "" +
          KeyEvent.getKeyText(k.getKeyCode());
    }
  }
  private Action upAction;
  private ActionToolbarButton upButton;
  private boolean focused;
  private ActionButton iconButton;

  public int getSelectedIndex() {
    return selectedIndex;
  }

  DocumentManager getItems() {
    return context.getDocumentManager();
  }

  public Action getDownAction() {
    return downAction;
  }

  public Action getUpAction() {
    return upAction;
  }
  private DetailPanel currentPanel;
  private static final boolean DEBUG = false;

  public DetailPanel getCurrentPanel() {
    return currentPanel;
  }

  public void init() {

    // The actions must exist before buildPanel, because the button factories pass upAction and
    // downAction.
    upAction = new FocusPreviousAction(this);
    downAction = new FocusNextAction(this);
    selectAction = new ShowPopupAction(this);

    setLayout(new BorderLayout() );

    setDoubleBuffered(false);
    setOpaque(false);
    buildPanel();
    // buildPanel has run twice by now. Its fields therefore refer to the components of this second
    // call, whose panel is the one added.
    add(buildPanel(), unscramble( ""));

    selectedIndex = -1;

    focusListener = new FocusGainedListener(this);
    // Registering last keeps document callbacks from arriving before the combo and buttons exist.
    context.getDocumentManager().addListener(this);
  }

  /**
   * Shifts the selection when something is inserted at or before it. For example, with selected 2
   * and an insert at 1, selectedIndex becomes 3. The model is always told of an item appended at
   * its end.
   */
  public void onAdded(int index) {

    if (index <= selectedIndex) {
      selectedIndex++;
    }
    listModel.addLastItem();

    // Up and down stay enabled only while there is another document to move to.
    if (getItems().getDocumentCount() > 1) {
      upButton.setEnabled(true);
      downButton.setEnabled(true);
    } else {
      upButton.setEnabled(false);
      downButton.setEnabled(false);
    }
  }

  /**
   * Hides the popup first so it does not show a stale list while the selection changes.
   */
  public void onRemoved(int index, BaseConsoleView view) {

    combo.hidePopup();

    if (selectedIndex == index) {

      // Moves to the preceding document. If the first document was removed, it wraps to the last
      // one, and steps back once more if that entry is a ConsoleView and not at index 0. For
      // example, with selected 0 and a count of 3, the new index is 2, or 1 if entry 2 is a
      // ConsoleView. A count of 0 gives -1, which means no panel.
      int newIndex = selectedIndex - 1;
      if (newIndex < 0) {
        newIndex = getItems().getDocumentCount() - 1;
        if (newIndex > 0) {
          if (getItems().getEntryAt(newIndex) instanceof ConsoleView) {
            newIndex--;
          }
        }
      }

      selectedIndex = -2; // differs from any index, so setSelectedIndex below never returns early

      // Records focus before the swap so the new panel's host can take it back.
      boolean doFocus = false;
      if (currentPanel != null) {
        doFocus = currentPanel.getHost().hasFocus();
      }

      setSelectedIndex(newIndex);

      if (currentPanel != null) {
        if (doFocus) {
          currentPanel.getHost().requestFocus();
        }
      }

    } else if (index < selectedIndex) {
      // The removed item lay before the selection. For example, with selected 4 and index 1
      // removed, the selection becomes 3.
      selectedIndex--;
    }

    // The model is told only after selectedIndex is settled.
    listModel.fireItemRemoved(index);

    if (getItems().getDocumentCount() > 1) {
      upButton.setEnabled(true);
      downButton.setEnabled(true);
    } else {
      upButton.setEnabled(false);
      downButton.setEnabled(false);
    }
  }

  public void onItemChanged(int index) {

    listModel.fireItemChanged(index);

    if (index == selectedIndex) {
      // The combo's closed display shows the selected item, so it needs repainting when that item
      // changes.
      combo.repaint();
    }
  }

  public ComboEditorPanel(AppContext context) {
    this.context = context;
    showHint = true;
  }

  /**
   * Neither showHint nor hideHint updates tooltips; the new flag takes effect at the next
   * updateTooltips call.
   */
  public void showHint() {
    iconButton.setIcon(context.getIconLibrary().
        getIcon(unscramble( ""))  );
    showHint = true;
  }

  public void hideHint() {
    showHint = false;
    iconButton.setIcon(context.getIconLibrary().
        getIcon(unscramble( "")) );
  }

  /**
   * The renderer draws the closed combo text in bold while focused, so the combo repaints only
   * when the flag actually changes.
   */
  public void setFocused(boolean focused) {
    if(this.focused != focused) {
      this.focused = focused;
      combo.repaint();
    }
  }

  /**
   * Selecting the index already shown does nothing. An index of -1 only clears the panel. Any
   * other index must be valid for getView.
   */
  public void setSelectedIndex(int index) {

    if (selectedIndex == index) {
      return;
    }

    if (currentPanel != null) {
      removeCurrentPanel();
    }

    this.selectedIndex = index;

    if (selectedIndex != -1) {
      currentPanel = getItems().getView(selectedIndex);

      currentPanel.getHost().addFocusListener(focusListener);

      add(currentPanel, unscramble( ""));

      // The dual view is notified only after the new panel has been added.
      getSettings().onPaneUpdated(this);

    }

    // The child component has changed, so the layout must be redone and the panel redrawn.
    revalidate();
    repaint();
  }

  // shifts each char back by the matching key char, wrapping into 1..127
  private static String unscramble(String s) {
    char[] chars = s.toCharArray();
    char[] key = "".toCharArray();
    int length = chars.length;
    int keyLength = key.length;
    for (int i = 0; i < length; i++) {
      int keyIndex = i % keyLength;
      int c = chars[i] - key[keyIndex];
      if (c <= 0) {
        c += 127;
      }
      chars[i] = (char) c;
    }
    return new String(chars);
  }


}
