/*
 * A plain holder for one button's model, icon, tooltip, text, numeric kind and owning panel.
 */
package com.vallaren.ui.dialog;

import javax.swing.ButtonModel;
import javax.swing.Icon;

class ButtonSpec {
   
   
   ButtonSpec() {
   }
   
   public ButtonModel model;
   public Icon icon;
   public String tooltip;
   public String text;
   public int kind;
   
   public LabeledControlPanel panel;
   
}
