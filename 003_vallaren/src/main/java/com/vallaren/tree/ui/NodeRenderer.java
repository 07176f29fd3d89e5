/*
 * Paints each tree cell by choosing an icon and text from the kind of node, then applying
 * selection colours to this single label. The same label instance is returned for every cell, so
 * each call must set every visual property it depends on. Icons are supplied through the setters,
 * and per-type entry icons are kept in a map keyed by resource type code.
 */
package com.vallaren.tree.ui;

import com.vallaren.ui.IconLabel;
import com.vallaren.util.OpenAddressMap;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.ResourceManager;
import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.ZipFileResource;
import com.vallaren.io.fs.WindowsRootDirectory;
import com.vallaren.io.fs.ZipStreamResource;
import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

import java.awt.Color;
import java.awt.Component;

public class NodeRenderer
	extends IconLabel
	implements TreeCellRenderer
{
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus)
	{
		Icon icon;
		String text;
		
		if (value instanceof FolderNode)
		{
			Resource node = ((FolderNode)value).getDocument();
			text = node.getName();

			// Folders that sit directly under a Windows root get the special icon pair. The
			// "selected" variant of each pair is shown when the node is expanded, not when it is
			// selected.
			if (node.getParent() instanceof WindowsRootDirectory)
			{
				if (expanded)
					icon = selectedSpecialIcon;
				else
					icon = specialIcon;
			}
			else
			{
				// Zip archives, whether file or stream based, are shown with the leaf icons even
				// though they are folder wrappers.
				if (node instanceof ZipFileResource || node instanceof ZipStreamResource)
				{
					if (expanded)
						icon = selectedLeafIcon;
					else
						icon = leafIcon;
				}
				else
				{
					if (expanded)
						icon = selectedGroupIcon;
					else
						icon = groupIcon;
				}
			}
		}
		else if (value instanceof HeaderNode)
		{
			text = headerText;
			icon = headerIcon;
		}
		else
		{
			// Any value that is neither a folder wrapper nor a header is cast to a resource, so
			// other types throw ClassCastException here.
			AbstractResource entry = (AbstractResource)value;
			text = entry.getName();
			icon = entryIcon;
			
			// Type code 0 always keeps the default entry icon; a nonzero code whose icon was never
			// registered also falls back to it.
			if (entry.getResourceType() != 0)
			{
				Integer key = new Integer(entry.getResourceType());
				if (this.iconMap.containsKey(key))
					icon = (Icon)this.iconMap.get(key);
			}
		}
		
		// Background colour is set only when selected; when not selected the background is simply
		// not painted, so a stale colour left over from an earlier cell does not show.
		if (selected)
		{
			this.setPaintBackground(true);
			this.setForeground(Color.white);
			
			if (hasFocus)
				this.setBackground(Color.blue.darker());
			else
				this.setBackground(Color.gray);
		}
		else
		{
			this.setPaintBackground(false);
			this.setForeground(Color.black);
		}
		
		this.setIconText(icon, text);
		return this;
	}
	
	public NodeRenderer(ResourceManager model)
	{
		this.model = model;
		iconMap = new OpenAddressMap();
	}
	
	public void setIconForCode(int code, Icon icon)
	{
		this.iconMap.put(new Integer(code), icon);
	}
	
	public void setGroupIcon(Icon icon)
	{ this.groupIcon = icon; }
	
	public void setSpecialIcon(Icon icon)
	{ this.specialIcon = icon; }
	
	public void setLeafIcon(Icon icon)
	{ this.leafIcon = icon; }
	
	public void setEntryIcon(Icon icon)
	{ this.entryIcon = icon; }
	
	public void setHeaderIcon(Icon icon)
	{ this.headerIcon = icon; }
	
	public void setHeaderText(String text)
	{ this.headerText = text; }
	
	public void setSelectedGroupIcon(Icon icon)
	{ this.selectedGroupIcon = icon; }
	
	public void setSelectedSpecialIcon(Icon icon)
	{ this.selectedSpecialIcon = icon; }
	
	public void setSelectedLeafIcon(Icon icon)
	{ this.selectedLeafIcon = icon; }
	
	private OpenAddressMap iconMap;
	
	private ResourceManager model;
	
	private Icon groupIcon;
	private Icon specialIcon;
	private Icon leafIcon;
	private Icon entryIcon;
	private Icon headerIcon;
	private String headerText = "";
	
	private Icon selectedGroupIcon;
	private Icon selectedSpecialIcon;
	private Icon selectedLeafIcon;
}
