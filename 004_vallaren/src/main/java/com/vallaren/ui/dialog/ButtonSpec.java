package com.vallaren.ui.dialog;

import com.sun.java.swing.ButtonModel;
import com.sun.java.swing.Icon;

class ButtonSpec {
   
   
   ButtonSpec() {
   }
   
   public ButtonModel model;
   public Icon icon;
   public String tooltip;
   public String text;
   public int kind;
   
   public LabeledControlPanel action;
   
}
