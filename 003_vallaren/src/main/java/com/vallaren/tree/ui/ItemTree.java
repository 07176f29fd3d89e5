package com.vallaren.tree.ui;

import com.vallaren.ui.IconLabel;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.ResourceNotFoundException;
import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.InvalidPathException;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import java.io.IOException;

/**
 * The <code>ItemTree</code> is an implementation of the {@link JTree}
 * that is specifically tailored to deal with the archive and file system
 * structure of the {@link AbstractDirectory} and the {@link AbstractResource}.
 *
 */
public class ItemTree extends JTree
{
	/**
	 * Converts the given value to a string.  Folder wrappers and file
	 * nodes give their name; any other value gives <code>null</code>.
	 */
	public String convertValueToText(Object object, boolean selected,
			boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		if (object instanceof FolderNode)
			return ((FolderNode)object).getDocument().getName();

		if (object instanceof Resource)
			return ((Resource)object).getName();

		return null;
	}

	public AbstractDirectory addFolder(AbstractDirectory info, String baseTitle)
			throws IOException, InvalidPathException
	{
		AbstractDirectory item = null;

		try
		{
			info.createDirectory(baseTitle);

			item = (AbstractDirectory)info.getEntry(baseTitle);
		}
		catch (ResourceNotFoundException exc)
		{
			for (int index = 2; index < 10; index++)
			{
				try
				{
					String name = baseTitle + "" + index + "";
					info.createDirectory(name);

					item = (AbstractDirectory)info.getEntry(name);
					break;
				}
				catch (ResourceNotFoundException exc1)
				{ }
			}
		}

		if (item != null)
			return item;
		else
			throw new IOException();
	}

	public Resource addItem(AbstractDirectory info, String baseTitle)
			throws IOException, InvalidPathException
	{
		AbstractResource item = null;

		try
		{
			info.createFile(baseTitle);

			item = (AbstractResource)info.getEntry(baseTitle);
		}
		catch (ResourceNotFoundException exc)
		{
			for (int index = 2; index < 10; index++)
			{
				try
				{
					String name = baseTitle + "" + index + "";
					info.createFile(name);

					item = (AbstractResource)info.getEntry(name);
					break;
				}
				catch (ResourceNotFoundException exc1)
				{ }
			}
		}

		if (item != null)
			return item;
		else
			throw new IOException();
	}

	/**
	 * Checks if the indicated path can be edited in the tree.
	 */
	public boolean isPathEditable(TreePath path)
	{
		if (path == null)
			return false;

		Object value = path.getLastPathComponent();

		if (value instanceof HeaderNode)
			return false;

		Resource node;

		if (value instanceof FolderNode)
			node = ((FolderNode)value).getDocument();
		else if (value instanceof AbstractResource)
			node = (Resource)value;
		else
			return false;

		return (node.getParent() != null && node.getParent().isDirectory());
	}

	/**
	 * Constructor.  Constructs and initializes an item tree.
	 */
	public ItemTree(TreeModel model)
	{
		super(model);

		this.setShowsRootHandles(true);
		this.putClientProperty(unscramble(""), unscramble(""));
		this.setEditable(true);
		this.addTreeExpansionListener(new ExpansionListener(this));
	}

	/**
	 * Sets the renderer that is responsible for drawing the nodes of the
	 * <code>ItemTree</code>.  It is important to note that the associated
	 * <code>CellEditor</code> will use data from the <code>IconLabel</code>,
	 * if such a label is returned.  This method also ensures that the
	 * appropriate <code>CellEditor</code> is set for the renderer.
	 */
	public void setCellRenderer(TreeCellRenderer renderer)
	{
		super.setCellRenderer(renderer);

		if (renderer instanceof IconLabel)
		{
			if (cellEditor != null)
			{
				if (cellEditor instanceof TreeSelectionListener)
					this.removeTreeSelectionListener((TreeSelectionListener)cellEditor);
			}

			this.setCellEditor(new TreeNodeEditor(this, (IconLabel)renderer));
			this.addTreeSelectionListener((TreeSelectionListener)cellEditor);
		}
	}


	private static String unscramble(String code)
	{
		char[] in = code.toCharArray();
		char[] key = "".toCharArray();
		int len = in.length, keyLen = key.length;
		for (int x = 0; x < len; x++)
		{
			int c = in[x] - key[x % keyLen];
			if (c <= 0)
				c += 127;
			in[x] = (char)c;
		}
		return new String(in);
	}
}
