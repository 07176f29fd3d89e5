/*
 * Renders each combo-list entry on one reused panel: an icon-and-text label on the left, glue,
 * then a status badge and a 30-pixel strut on the right. Resource entries get an icon by resource
 * type, and a text suffix when the resource is missing or its document is modified. They also get
 * a badge chosen by the owner's item store status. Any other value shows a fixed icon and a
 * caption chosen by the workspace editor's mode. Colors and font weight then follow selection and
 * highlight state.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.scroll.IconLabel;
import com.vallaren.scroll.IconView;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

class ItemComboCellRenderer extends JPanel implements ListCellRenderer {
   private ItemComboPanel owner;
   private IconLabel label;
   private IconView badge;

   public ItemComboCellRenderer(final ItemComboPanel owner) {
      this.owner = owner;
      this.label = new IconLabel();
      this.label.setClearIconArea(true);
      this.badge = new IconView();
      this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
      this.add(this.label);
      this.add(Box.createHorizontalGlue());
      this.add(this.badge);
      // The strut keeps the badge 30 pixels in from the right edge.
      this.add(Box.createHorizontalStrut(30));
   }

   public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
      IconRegistry icons = ItemComboPanel.getWorkspace(this.owner).getIcons();
      Icon icon;
      if(value instanceof AbstractResource) {
         AbstractResource resource = (AbstractResource)value;
         // Resource types 4, 5 and 6 each get their own icon, and every other type falls back to
         // one default icon.
         switch(resource.getResourceType()) {
         case 4:
            icon = icons.getIcon(decode(""));
            break;
         case 5:
            icon = icons.getIcon(decode(""));
            break;
         case 6:
            icon = icons.getIcon(decode(""));
            break;
         default:
            icon = icons.getIcon(decode(""));
         }

         String text = resource.getName();
         // Both suffixes can apply at once: the missing-resource text first, then the modified
         // text.
         if(!resource.exists()) {
            text = (new StringBuffer(String.valueOf(text))).append(decode("")).toString();
         }

         // The content accessor is expected to be a DocumentView, and any other type fails this
         // cast.
         if(((DocumentView)resource.getContentAccessor()).isModified()) {
            text = (new StringBuffer(String.valueOf(text))).append("").toString();
         }

         // The status is read by the resource's index in the item store. Statuses 1 to 3 get a
         // badge, and any other status clears it so a badge left from the previous row does not
         // carry over.
         int itemIndex = this.owner.getItemStore().indexOfItem(resource);
         switch(this.owner.getItemStore().getStatus(itemIndex)) {
         case 1:
            this.badge.setIcon(icons.getIcon(decode("")));
            break;
         case 2:
            this.badge.setIcon(icons.getIcon(decode("")));
            break;
         case 3:
            this.badge.setIcon(icons.getIcon(decode("")));
            break;
         default:
            this.badge.setIcon((Icon)null);
         }

         this.label.setIconAndText(icon, text);
      } else {
         icon = icons.getIcon(decode(""));
         // A mode outside 0 to 3 sets no text, so the label keeps whatever the previous render
         // left in it.
         switch(ItemComboPanel.getWorkspace(this.owner).getEditor().getMode()) {
         case 0:
            this.label.setIconAndText(icon, decode(""));
            break;
         case 1:
            this.label.setIconAndText(icon, decode(""));
            break;
         case 2:
            this.label.setIconAndText(icon, decode(""));
            break;
         case 3:
            this.label.setIconAndText(icon, decode(""));
         }

         this.badge.setIcon((Icon)null);
      }

      // Selected rows turn the clear-icon-area flag on and unselected rows turn it off, so it is
      // reset on every render.
      if(isSelected) {
         this.setForeground(Color.white);
         this.setBackground(Color.blue);
         this.label.setClearIconArea(true);
      } else {
         this.setForeground(Color.black);
         this.setBackground(Color.white);
         this.label.setClearIconArea(false);
      }

      // Index -1 is the combo's displayed value rather than a list row, and only that entry turns
      // bold while the owner is highlighted.
      if(index == -1 && ItemComboPanel.isHighlighted(this.owner)) {
         this.label.setFont(new Font(decode(""), Font.BOLD, 12));
      } else {
         this.label.setFont(new Font(decode(""), Font.PLAIN, 12));
      }

      return this;
   }

   /**
    * The panel's children change between paints, so validate lays out the label, glue and badge
    * before painting.
    */
   public void paint(Graphics graphics) {
      this.validate();
      super.paint(graphics);
   }

   // Decodes an obfuscated string literal by subtracting a repeating key.
   private static String decode(final String input) {
      // The key index wraps with i % keyLength, and any difference at or below zero is raised by
      // 127 before the cast back to char.
      char[] chars = input.toCharArray();
      char[] key = "".toCharArray();
      int length = chars.length;
      int keyLength = key.length;

      for(int i = 0; i < length; ++i) {
         int value = chars[i] - key[i % keyLength];
         if(value <= 0) {
            value += 127;
         }

         chars[i] = (char)value;
      }

      return new String(chars);
   }
}
