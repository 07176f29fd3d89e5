/*
 * A popup menu that opens to the left of, or above, the requested point when its preferred size
 * would run past the right or bottom edge of the screen.
 */
package com.vallaren.scroll;

import javax.swing.JPopupMenu;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

public class ScreenBoundPopupMenu extends JPopupMenu {
  public ScreenBoundPopupMenu() {}
  public ScreenBoundPopupMenu(String title) {
    super(title);
  }
  public void showWithinScreen(Component invoker,int x, int y){
    Dimension popupSize = getPreferredSize();
    Point invokerPosition = invoker.getLocationOnScreen();
    Dimension screenSize = getToolkit().getScreenSize();
    // Example: the invoker is at screen x 900, x is 50 and the menu is 200 wide on a 1024-wide
    // screen. 1150 exceeds 1024, so x becomes -150 and the menu ends at the click point.
    if (invokerPosition != null){
      int xflow = invokerPosition.x + x;
      int yflow = invokerPosition.y + y;
      if (xflow + popupSize.width > screenSize.width){
        x -= popupSize.width;
      }
      if (yflow + popupSize.height > screenSize.height){
        y -= popupSize.height;
      }
    }
    super.show(invoker,x,y);
  }
}
