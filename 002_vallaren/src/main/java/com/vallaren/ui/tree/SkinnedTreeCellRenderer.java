/*
 * Renders resource tree rows by picking a set of six icons for each LazyNode from the MainFrame's
 * icon registry, then handing off to NodeRenderer. When the MainFrame has a page list, the node's
 * resource is tested against its source, library, import and dependency sets in that order, and
 * the first match picks the set. If nothing matches, or there is no page list, a default set is
 * used. The constructor sets the leaf icon, the icons for types 1 to 6, and the loading text and
 * icon.
 */
package com.vallaren.ui.tree;

import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.tree.LazyNode;
import com.vallaren.tree.NodeRenderer;
import javax.swing.Icon;
import javax.swing.JTree;

import java.awt.Component;

public class SkinnedTreeCellRenderer extends NodeRenderer {
  public Component getTreeCellRendererComponent(JTree tree,
                                                Object value,
                                                boolean selected,
                                                boolean exp,
                                                boolean leaf,
                                                int row,
                                                boolean hasFocus) {
    // Only LazyNode values change the icons. Because the setters change this shared renderer's
    // state, any other value is drawn with whatever icons the last LazyNode call left.
    if (value instanceof LazyNode) {
      LazyNode node = (LazyNode)value;
      AbstractDirectory resource = node.getResource();
      IconRegistry icons = skin.getIcons();

      Icon menuIcon, expMenuIcon, folderIcon, expFolderIcon, fileIcon, expFileIcon;

      if (skin.getPageList() != null) {
		TreeFrame treeController = skin.getPageList();

        // The first matching test wins, so a resource in both the source and library sets gets
        // source icons.
        if (treeController.containsSource(resource)) {
          menuIcon = icons.getIcon(decode(""));
          expMenuIcon = icons.getIcon(decode(""));
          folderIcon = icons.getIcon(decode(""));
          expFolderIcon = icons.getIcon(decode(""));
          fileIcon = icons.getIcon(decode(""));
          expFileIcon = icons.getIcon(decode(""));
        } else if (treeController.containsLibrary(resource)) {
          menuIcon = icons.getIcon(decode(""));
          expMenuIcon = icons.getIcon(decode(""));
          folderIcon = icons.getIcon(decode(""));
          expFolderIcon = icons.getIcon(decode(""));
          fileIcon = icons.getIcon(decode(""));
          expFileIcon = icons.getIcon(decode(""));
        } else if (treeController.containsImport(resource)) {
          menuIcon = icons.getIcon(decode(""));
          expMenuIcon = icons.getIcon(decode(""));
          folderIcon = icons.getIcon(decode(""));
          expFolderIcon = icons.getIcon(decode(""));
          fileIcon = icons.getIcon(decode(""));
          expFileIcon = icons.getIcon(decode(""));
        } else if (treeController.containsDependency(resource)) {
          menuIcon = icons.getIcon(decode(""));
          expMenuIcon = icons.getIcon(decode(""));
          folderIcon = icons.getIcon(decode(""));
          expFolderIcon = icons.getIcon(decode(""));
          fileIcon = icons.getIcon(decode(""));
          expFileIcon = icons.getIcon(decode(""));
        } else {
          menuIcon = icons.getIcon(decode(""));
          expMenuIcon = icons.getIcon(decode(""));
          folderIcon = icons.getIcon(decode(""));
          expFolderIcon = icons.getIcon(decode(""));
          fileIcon = icons.getIcon(decode(""));
          expFileIcon = icons.getIcon(decode(""));
        }
      } else {
        menuIcon = icons.getIcon(decode(""));
        expMenuIcon = icons.getIcon(decode(""));
        folderIcon = icons.getIcon(decode(""));
        expFolderIcon = icons.getIcon(decode(""));
        fileIcon = icons.getIcon(decode(""));
        expFileIcon = icons.getIcon(decode(""));
      }

      // Each pair is passed crosswise: the first icon fetched goes to the expanded setter and the
      // second to the collapsed one, so swapping a lookup changes which state shows it.
      setExpandedSpecialIcon(menuIcon);
      setSpecialIcon(expMenuIcon);
      setExpandedFolderIcon(folderIcon);
      setFolderIcon(expFolderIcon);
      setExpandedFileIcon(fileIcon);
      setFileIcon(expFileIcon);
    }

    // Delegates to NodeRenderer, which sees the icons just set.
    return super.getTreeCellRendererComponent(tree, value, selected, exp, leaf, row, hasFocus);
  }

  public SkinnedTreeCellRenderer(MainFrame skin) {
    // The renderer is built on the application's registry, and these icons are looked up only once
    // here, unlike the per-row icons above.
    super(skin.getApp().getRegistry());
    this.skin = skin;

    IconRegistry icons = skin.getIcons();

    setLeafIcon(icons.getIcon(decode("")));
    setIconForType(6,
                   icons.getIcon(decode("")));
    setIconForType(1,
                   icons.getIcon(decode("")));
    setIconForType(5,
                   icons.getIcon(decode("")));
    setIconForType(4,
                   icons.getIcon(decode("")));
    setIconForType(3,
                   icons.getIcon(decode("")));
    setIconForType(2,
                   icons.getIcon(decode("")));
    setLoadingText(decode(""));
    setLoadingIcon(icons.getIcon(decode("")));
  }

  // Decodes a string by subtracting the key characters, wrapping below 1 by 127.
  private static String decode(String encodedValue) {
    char[] buffer = encodedValue.toCharArray();
    char[] key = "".toCharArray();

    int bufferLength = buffer.length;
    int keyLength = key.length;

    // The key index cycles, so with a three-character key, position 4 uses key character 1. For
    // example, a character code of 50 minus a key code of 60 gives -10, which becomes 117.
    for (int i = 0; i < bufferLength; i++) {
      int index = i % keyLength;
      int value = buffer[i] - key[index];

      if (value <= 0) {
        value += 127;
      }

      buffer[i] = ((char)value);
    }

    return new String(buffer);
  }

  protected MainFrame skin;

}
