/*
 * A settings panel that lets the user view and edit keyboard shortcuts for a fixed table of
 * actions, held in the bindings array. Each row's third column holds a KeyStroke. loadShortcuts
 * fills that column from the owner's settings store, and saveShortcuts writes it back and then
 * asks the owner to install the bindings. The list model, cell renderer and listeners are built
 * with this panel and reach its private fields through the package-level static accessors. The
 * panel must be constructed before either load or save is called, because both use the owner set
 * in the constructor.
 */
package com.vallaren.settings.ui;

import com.vallaren.cache.convert.ConvertingConfig;
import com.vallaren.ui.tree.AppContext;
import com.vallaren.ui.ScrollPane;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

public class ShortcutPanel extends JPanel {
  
  // accessors used by the list model, renderer and listeners of this panel
  static JTextField getKeyField(ShortcutPanel panel){
    return panel.keyField;
  }
  
  static JList getActionList(ShortcutPanel panel){
    return panel.actionList;
  }
  
  /**
   * Returns the live array, not a copy, so a helper that changes a row's third column changes what
   * saveShortcuts later writes.
   */
  static Object[][] getBindings(ShortcutPanel panel){
    return panel.bindings;
  }
  
  /**
   * Throws ArrayIndexOutOfBoundsException for an index outside the 78 rows, the same as
   * shortcutTextAt.
   */
  static String getShortcutText(ShortcutPanel panel, int index){
    return panel.shortcutTextAt(index);
  }
  
  static String getKeyStrokeText(ShortcutPanel panel, KeyStroke ks){
    return panel.keyStrokeToText(ks);
  }
  
  private String shortcutTextAt(int index){
    // The cast means every value placed in the third column, including those loaded from the
    // store, must be a KeyStroke or null. Any other type fails here with ClassCastException.
    KeyStroke ks = (KeyStroke)bindings[index][2];
    // A row with no assigned shortcut shows as an empty string rather than failing in
    // keyStrokeToText.
    if (ks == null) return "";
    return keyStrokeToText(ks);
  }
  
  private String keyStrokeToText(KeyStroke ks){
    // KeyStrokes made from a typed character carry VK_UNDEFINED as their key code. Such a stroke
    // has no key name to show, so it renders as empty.
    if (ks.getKeyCode() == KeyEvent.VK_UNDEFINED) return "";
    // The modifier text is empty when no modifier bit is set, and then only the key name is
    // returned. For example, a stroke for F5 with no modifiers yields the key text alone.
    String mod = KeyEvent.getKeyModifiersText(ks.getModifiers());
    if ("".equals(mod)){
      return KeyEvent.getKeyText(ks.getKeyCode());
    }
    // With modifiers present, the result is the modifier text followed by the key text. For
    // example, Ctrl and Shift with S gives the modifier names and then the name of S.
    return new StringBuffer(mod).append("").append(KeyEvent.getKeyText(ks.getKeyCode())).toString();
  }
  
  
  /**
   * The list shows one row per entry in bindings, through the model and renderer built in the
   * constructor.
   */
  private JList actionList;
  /**
   * This field is where a new shortcut is typed. Its key listener receives this panel so it can
   * reach the bindings and the selected row.
   */
  private JTextField keyField;
  /**
   * Wired to the clear action in the constructor.
   */
  private JButton actionButton;
  // each row: action key, display name, assigned KeyStroke
  private Object[][] bindings = {
      /*00*/{shiftChars(""), shiftChars(""), null},
      /*01*/{shiftChars(""), shiftChars(""), null},
      /*02*/{shiftChars(""), shiftChars(""), null},
      /*03*/{shiftChars(""), shiftChars(""), null},
      /*04*/{shiftChars(""), shiftChars(""), null},
      /*05*/{shiftChars(""), shiftChars(""), null},
      /*06*/{shiftChars(""), shiftChars(""), null},
      /*07*/{shiftChars(""), shiftChars(""), null},
      /*08*/{shiftChars(""), shiftChars(""), null},
      /*09*/{shiftChars(""), shiftChars(""), null},
      /*10*/{shiftChars(""), shiftChars(""), null},
      /*11*/{shiftChars(""), shiftChars(""), null},
      /*12*/{shiftChars(""), shiftChars(""), null},
      /*13*/{shiftChars(""), shiftChars(""), null},
      /*14*/{shiftChars(""), shiftChars(""), null},
      /*15*/{shiftChars(""), shiftChars(""), null},
      /*16*/{shiftChars(""), shiftChars(""), null},
      /*17*/{shiftChars(""), shiftChars(""), null},
      /*18*/{shiftChars(""), shiftChars(""), null},
      /*19*/{shiftChars(""), shiftChars(""), null},
      /*20*/{shiftChars(""), shiftChars(""), null},
      /*21*/{shiftChars(""), shiftChars(""), null},
      /*22*/{shiftChars(""), shiftChars(""), null},
      /*23*/{shiftChars(""), shiftChars(""), null},
      /*24*/{shiftChars(""), shiftChars(""), null},
      /*25*/{shiftChars(""), shiftChars(""), null},
      /*26*/{shiftChars(""), shiftChars(""), null},
      /*27*/{shiftChars(""), shiftChars(""), null},
      /*28*/{shiftChars(""), shiftChars(""), null},
      /*29*/{shiftChars(""), shiftChars(""), null},
      /*30*/{shiftChars(""), shiftChars(""), null},
      /*31*/{shiftChars(""), shiftChars(""), null},
      /*32*/{shiftChars(""), shiftChars(""), null},
      /*33*/{shiftChars(""), shiftChars(""), null},
      /*34*/{shiftChars(""), shiftChars(""), null},
      /*35*/{shiftChars(""), shiftChars(""), null},
      /*36*/{shiftChars(""), shiftChars(""), null},
      /*37*/{shiftChars(""), shiftChars(""), null},
      /*38*/{shiftChars(""), shiftChars(""), null},
      /*39*/{shiftChars(""), shiftChars(""), null},
      /*40*/{shiftChars(""), shiftChars(""), null},
      /*41*/{shiftChars(""), shiftChars(""), null},
      /*42*/{shiftChars(""), shiftChars(""), null},
      /*43*/{shiftChars(""), shiftChars(""), null},
      /*44*/{shiftChars(""), shiftChars(""), null},
      /*45*/{shiftChars(""), shiftChars(""), null},
      /*46*/{shiftChars(""), shiftChars(""), null},
      /*47*/{shiftChars(""), shiftChars(""), null},
      /*48*/{shiftChars(""), shiftChars(""), null},
      /*49*/{shiftChars(""), shiftChars(""), null},
      /*50*/{shiftChars(""), shiftChars(""), null},
      /*51*/{shiftChars(""), shiftChars(""), null},
      /*52*/{shiftChars(""), shiftChars(""), null},
      /*53*/{shiftChars(""), shiftChars(""), null},
      /*54*/{shiftChars(""), shiftChars(""), null},
      /*55*/{shiftChars(""), shiftChars(""), null},
      /*56*/{shiftChars(""), shiftChars(""), null},
      /*57*/{shiftChars(""), shiftChars(""), null},
      /*58*/{shiftChars(""), shiftChars(""), null},
      /*59*/{shiftChars(""), shiftChars(""), null},
      /*60*/{shiftChars(""), shiftChars(""), null},
      /*61*/{shiftChars(""), shiftChars(""), null},
      /*62*/{shiftChars(""), shiftChars(""), null},
      /*63*/{shiftChars(""), shiftChars(""), null},
      /*64*/{shiftChars(""), shiftChars(""), null},
      /*65*/{shiftChars(""), shiftChars(""), null},
      /*66*/{shiftChars(""), shiftChars(""), null},
      /*67*/{shiftChars(""), shiftChars(""), null},
      /*68*/{shiftChars(""), shiftChars(""), null},
      /*69*/{shiftChars(""), shiftChars(""), null},
      /*70*/{shiftChars(""), shiftChars(""), null},
      /*71*/{shiftChars(""), shiftChars(""), null},
      /*72*/{shiftChars(""), shiftChars(""), null},
      /*73*/{shiftChars(""), shiftChars(""), null},
      /*74*/{shiftChars(""), shiftChars(""), null},
      /*75*/{shiftChars(""), shiftChars(""), null},
      /*76*/{shiftChars(""), shiftChars(""), null},
      /*77*/{shiftChars(""), shiftChars(""), null}
  };
  
  /**
   * Supplies the settings store through getMainController and receives installKeyBindings after a
   * save. A null owner makes load and save throw NullPointerException.
   */
  private AppContext owner;
  
  
  public void loadShortcuts(){
    // The same store is used by saveShortcuts, so a load after a save reads back the values just
    // written.
    ConvertingConfig props = owner.getMainController().getSettingsStore();
    for (int i=0; i< bindings.length; i++){
      // Each value is looked up by the row's key in column 0 and replaces whatever column 2 held.
      // A missing entry is stored as whatever getValue returns for it.
      bindings[i][2] = props.getValue((String)bindings[i][0]);
    }
    // After reloading, the selection returns to the first row so the edit field and list start
    // from a known position.
    actionList.setSelectedIndex(0);
  }
  
  // decodes a string by subtracting the key characters cyclically, wrapping at 127
  private static String shiftChars(String text){
    char[] arr = text.toCharArray();
    char[] k = "".toCharArray();
    int len = arr.length;
    int klen = k.length;
    for (int i=0; i<len; i++){
      // The key index uses i modulo the key length, so the key repeats across longer text.
      int xx = arr[i] - k[i % klen];
      if (xx <= 0) xx += 127;
      arr[i] = (char)(xx);
    }
    return new String(arr);
  }
  
  
  public ShortcutPanel(AppContext owner){
    this.owner = owner;

    setLayout(new GridBagLayout());
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    JPanel listpanel = new JPanel();
    listpanel.setLayout(new GridBagLayout());
    // The model is handed this panel so it reads rows from bindings through the static accessors
    // rather than from its own copy.
    actionList = new JList(new KeyStrokeListModel(this));
    actionList.setCellRenderer(new TwoColumnCellRenderer(this));
    // This is set before the selection listener is added below, so the initial selection fires no
    // listener event.
    actionList.setSelectedIndex(0);
    // Single selection keeps exactly one row as the target for the key field and the clear button.
    actionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    ScrollPane listscroll = new ScrollPane(actionList);
    listscroll.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
    
    
    actionButton = new JButton(shiftChars(""));
    
    
    JPanel right = new JPanel();
    right.setLayout(new GridBagLayout());
    right.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), shiftChars("")));
    // The field is created before the listeners below are attached, because the key listener and
    // the selection listener both reach it through getKeyField.
    keyField = new FocusManagingTextField();
    
    actionButton.addActionListener(new ClearKeyStrokeAction(this));
    actionList.addListSelectionListener(new SelectionTextListener(this));
    keyField.addKeyListener(new ShortcutKeyListener(this));
    

    
    // The list scroll pane fills listpanel in both directions with full weight, so it takes all of
    // listpanel's space.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.CENTER;
    gridBagConstraints.insets = new Insets(0, 0, 0, 0);
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    listpanel.add(listscroll, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.CENTER;
    gridBagConstraints.insets = new Insets(0, 0, 0, 0);
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    // listpanel sits in row 0 with weighty 1.0, so extra vertical space in this panel goes to the
    // list.
    add(listpanel, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.CENTER;
    gridBagConstraints.insets = new Insets(2, 2, 2, 2);
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 0.0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    // The key field is in column 0 with weightx 1.0 and horizontal fill, so it stretches with the
    // panel's width.
    right.add(keyField, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.CENTER;
    gridBagConstraints.insets = new Insets(2, 4, 2, 2);
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.weighty = 0.0;
    gridBagConstraints.fill = GridBagConstraints.NONE;
    // The button is in column 1 with zero weight and no fill, so it keeps its natural size. The
    // 4-pixel left inset separates it from the field.
    right.add(actionButton, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.CENTER;
    gridBagConstraints.insets = new Insets(0, 0, 0, 0);
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 0.0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    // The titled right panel is in row 1 with weighty 0.0, so it keeps its preferred height below
    // the list and only stretches horizontally.
    add(right, gridBagConstraints);
    
  }
  
  
  /**
   * Every row is written, including null shortcuts, so a cleared shortcut replaces the stored
   * value instead of leaving the old one.
   */
  public void saveShortcuts(){
    ConvertingConfig props = owner.getMainController().getSettingsStore();
    for (int i=0; i< bindings.length; i++){
      props.setDefault((String)bindings[i][0], bindings[i][2]);
    }
    // This is called only after the loop, so the owner installs bindings from a store that already
    // holds every row's value.
    owner.installKeyBindings();
  }
  

  /* The names its listeners use for the accessors above. */
}
