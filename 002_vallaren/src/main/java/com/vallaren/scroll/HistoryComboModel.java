/*
 * Combo box model holding a capped list of distinct strings, oldest first, with a Hashtable
 * mirroring the Vector for duplicate checks. Selecting a string adds it to the history through
 * addItem. setItems replaces the whole list and clears the selection, and every change fires the
 * matching list event.
 */
package com.vallaren.scroll;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

import java.util.Hashtable;
import java.util.Vector;

public class HistoryComboModel extends AbstractListModel 
implements ComboBoxModel
{
	private int maxSize;
	private Hashtable lookup;
	private Vector items;
	private Object selected;

	public void addItem(String item)
	{
		if (!lookup.containsKey(item))
		{
			// When the list is full, the oldest entry is dropped and the rest shift down: with
			// maxSize 3, adding d to [a, b, c] gives [b, c, c] and then [b, c, d].
			if (items.size() == maxSize)
			{
				evictOldest();
				items.setElementAt(item, maxSize - 1);
				fireContentsChanged(this, maxSize - 1, maxSize - 1);
			}
			else
			{
				items.addElement(item);
				fireIntervalAdded(this, items.size() - 1, items.size() - 1);
			}
			lookup.put(item, item);
		}
	}

	private void evictOldest() 
	{
		lookup.remove(items.elementAt(0));
		
		for (int i = 1; i < items.size(); i++) 
		{
			items.setElementAt(items.elementAt(i), i - 1);
		}
	}

	public String[] getItems() 
	{
		String s[] = new String[items.size()];
		items.copyInto(s);
		return s;
	}

	public Object getElementAt(int i) 
	{
		return items.elementAt(i);
	}

	public Object getSelectedItem() 
	{
		return selected;
	}

	public int getSize() 
	{
		return items.size();
	}

	public HistoryComboModel(int maxItems) 
	{
		this.items = new Vector(maxItems);
		this.lookup = new Hashtable();
		this.maxSize = maxItems;
	}

	public HistoryComboModel() 
	{
		this.items = new Vector();
		this.lookup = new Hashtable();
		// The size can never equal -1, so this history is unbounded.
		this.maxSize = -1;
	}

	public void setItems(String[] itemList) 
	{
		if (items.size() != 0)
		{
			int oldSize = items.size();
			items.removeAllElements();
			lookup.clear();
			fireIntervalRemoved(this, 0, oldSize - 1);
		}

		for (int i = 0; i < itemList.length; i++) 
		{
			if (!lookup.containsKey(itemList[i]))
			{
				items.addElement(itemList[i]);
				lookup.put(itemList[i], itemList[i]);
			}
		}

		if (items.size() != 0)
		{
			fireIntervalAdded(this, 0, items.size() - 1);
		}

		setSelectedItem(null);
	}

	public void setSelectedItem(Object itemObject) 
	{
		if (itemObject instanceof String)
		{
			addItem((String) itemObject);
			selected = itemObject;
		}
		else if (itemObject == null)
		{			
			selected = itemObject;
		}
		// Index -1 reports a selection change, and it is fired even when a non-String object is
		// ignored.
		fireContentsChanged(this, -1, -1);
	}
}
