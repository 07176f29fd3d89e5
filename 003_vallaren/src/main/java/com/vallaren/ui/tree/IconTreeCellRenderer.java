/*
 * Tree cell renderer that takes its icons from the application's icon set. The constructor sets
 * the entry icon, an icon for each of the codes 1 to 8, and the header text and icon, once. For
 * each folder node, getTreeCellRendererComponent picks six icons: special, group and leaf, each in
 * a plain and a selected form. The view controller's classification of the node's directory
 * decides the set, and a separate set is used when there is no view controller. The base renderer
 * then draws the row with those icons.
 */
package com.vallaren.ui.tree;

import javax.swing.Icon;
import javax.swing.JTree;

import java.awt.Component;

public class IconTreeCellRenderer extends com.vallaren.tree.ui.NodeRenderer {
	 /**
	  * The icon set and the view controller are fetched from this context on each render, not
	  * cached, so the current ones are always used.
	  */
	 protected AppContext theme;
	 // Reverses the repeating-key shift applied to stored strings.
	 private static String decipher(String input) {
		char[] decoded = input.toCharArray();
		char[] k = "".toCharArray();
		int keyLen = k.length;
		int dataLen = decoded.length;
		for (int i=0; i<dataLen; i++) {
			int j = i%keyLen;
			int x = decoded[i]-k[j];
			// A difference at or below zero wraps up by 127; for example 20 minus 30 gives -10,
			// which becomes 117.
			if (x<=0)
				x += 127;
			decoded[i] = (char)x;
		}
		return new String(decoded);
	 }
	 public IconTreeCellRenderer(AppContext theme) {
		 super(theme.getMainController().getPluginRegistry());
		 this.theme = theme;
		 IconSet iconSet = theme.getIconSet();
		 setEntryIcon(iconSet.getIcon(decipher("")));
		 setIconForCode(6,iconSet.getIcon(decipher("")));
		 setIconForCode(1,iconSet.getIcon(decipher("")));
		 setIconForCode(5,iconSet.getIcon(decipher("")));
		 setIconForCode(8,iconSet.getIcon(decipher("")));
		 setIconForCode(4,iconSet.getIcon(decipher("")));
		 setIconForCode(7,iconSet.getIcon(decipher("")));
		 setIconForCode(3,iconSet.getIcon(decipher("")));
		 setIconForCode(2,iconSet.getIcon(decipher("")));
		 setHeaderText(decipher(""));
		 setHeaderIcon(iconSet.getIcon(decipher("")));
	 }
	 @Override
	 public Component getTreeCellRendererComponent(JTree model, Object object, boolean selected, boolean expanded, boolean leaf, int row, boolean focus) {
		 // Only folder nodes reset the six icons. Other objects go straight to the base renderer
		 // without any change.
		 if (object instanceof com.vallaren.tree.ui.FolderNode) {
			 com.vallaren.tree.ui.FolderNode fn = (com.vallaren.tree.ui.FolderNode) object;
			 com.vallaren.io.fs.AbstractDirectory documentInfo = fn.getDocument();
			 IconSet iconSet = theme.getIconSet();
			 Icon selectedSpecialIcon;
			 Icon specialIcon;
			 Icon selectedGroupIcon;
			 Icon groupIcon;
			 Icon selectedLeafIcon;
			 Icon leafIcon;
			 if (theme.getViewController() != null) {
				 ProjectTreePanel controller = theme.getViewController();
				 // The tests run in a fixed order: project item, favorite, included, excluded. A
				 // directory that passes more than one gets the icons of the first test it passes.
				 // A directory that matches none gets the last set.
				 if (controller.isProjectItem(documentInfo)) {
					 selectedSpecialIcon = iconSet.getIcon(decipher(""));
					 specialIcon = iconSet.getIcon(decipher(""));
					 selectedGroupIcon = iconSet.getIcon(decipher(""));
					 groupIcon = iconSet.getIcon(decipher(""));
					 selectedLeafIcon = iconSet.getIcon(decipher(""));
					 leafIcon = iconSet.getIcon(decipher(""));
				 } else {
					 if (controller.isFavorite(documentInfo)) {
						 selectedSpecialIcon = iconSet.getIcon(decipher(""));
						 specialIcon = iconSet.getIcon(decipher(""));
						 selectedGroupIcon = iconSet.getIcon(decipher(""));
						 groupIcon = iconSet.getIcon(decipher(""));
						 selectedLeafIcon = iconSet.getIcon(decipher(""));
						 leafIcon = iconSet.getIcon(decipher(""));
					 } else {
						 if (controller.isIncluded(documentInfo)) {
							 selectedSpecialIcon = iconSet.getIcon(decipher(""));
							 specialIcon = iconSet.getIcon(decipher(""));
							 selectedGroupIcon = iconSet.getIcon(decipher(""));
							 groupIcon = iconSet.getIcon(decipher(""));
							 selectedLeafIcon = iconSet.getIcon(decipher(""));
							 leafIcon = iconSet.getIcon(decipher(""));
						 } else {
							 if (controller.isExcluded(documentInfo)) {
								 selectedSpecialIcon = iconSet.getIcon(decipher(""));
								 specialIcon = iconSet.getIcon(decipher(""));
								 selectedGroupIcon = iconSet.getIcon(decipher(""));
								 groupIcon = iconSet.getIcon(decipher(""));
								 selectedLeafIcon = iconSet.getIcon(decipher(""));
								 leafIcon = iconSet.getIcon(decipher(""));
							 } else {
								 selectedSpecialIcon = iconSet.getIcon(decipher(""));
								 specialIcon = iconSet.getIcon(decipher(""));
								 selectedGroupIcon = iconSet.getIcon(decipher(""));
								 groupIcon = iconSet.getIcon(decipher(""));
								 selectedLeafIcon = iconSet.getIcon(decipher(""));
								 leafIcon = iconSet.getIcon(decipher(""));
							 }
						 }
					 }
				 }
			 } else {
				 selectedSpecialIcon = iconSet.getIcon(decipher(""));
				 specialIcon = iconSet.getIcon(decipher(""));
				 selectedGroupIcon = iconSet.getIcon(decipher(""));
				 groupIcon = iconSet.getIcon(decipher(""));
				 selectedLeafIcon = iconSet.getIcon(decipher(""));
				 leafIcon = iconSet.getIcon(decipher(""));
			 }
			 // All six setters run before the call to the base renderer, so this row is drawn with
			 // the icons chosen above.
			 setSelectedSpecialIcon(selectedSpecialIcon);
			 setSpecialIcon(specialIcon);
			 setSelectedGroupIcon(selectedGroupIcon);
			 setGroupIcon(groupIcon);
			 setSelectedLeafIcon(selectedLeafIcon);
			 setLeafIcon(leafIcon);
		 }
		 return super.getTreeCellRendererComponent(model, object, selected, expanded, leaf, row, focus);
	 }
}
