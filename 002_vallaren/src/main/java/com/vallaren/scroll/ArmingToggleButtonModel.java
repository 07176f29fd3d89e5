/*
 * A toggle-button model that also disarms the button whenever it is released.
 */
package com.vallaren.scroll;

import javax.swing.JToggleButton;

public class ArmingToggleButtonModel extends JToggleButton.ToggleButtonModel {
  public void setPressed(boolean b){
    super.setPressed(b);
    if (!b) {
      setArmed(false);
    }
  }
}
