/*
 * Orders tree children by kind first and then by collated name. Each object is classed as a group,
 * a leaf or an entry. Among entries, the optional index mode sorts by resource type code before
 * the name. The direction flag decides only whether entries come after or before the groups and
 * leaves.
 */
package com.vallaren.tree.ui;

import com.vallaren.util.CollationComparator;
import com.vallaren.util.ObjectComparator;
import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.DiskDirectory;
import com.vallaren.io.fs.ZipFileResource;
import com.vallaren.io.fs.DirectoryNode;
import com.vallaren.io.fs.ZipStreamResource;

public class TypeOrderComparator
	implements ObjectComparator
{
	public int compare(Object left, Object right)
	{
		int leftType = kindOf(left);
		int rightType = kindOf(right);

		if (leftType == rightType)
		{
			if (leftType == KIND_ENTRY)
			{
				// We are comparing two archive entries.

				AbstractResource leftEntry = (AbstractResource)left;
				AbstractResource rightEntry = (AbstractResource)right;

				if (useIndex)
				{
					// Higher type codes sort first: comparing type 3 with type 5 gives a delta of
					// -2 and returns 1, so the type 5 entry comes earlier. Equal codes fall
					// through to the name comparison.
					int indexDelta = leftEntry.getResourceType() - rightEntry.getResourceType();

					if (indexDelta < 0)
						return 1;
					else if (indexDelta > 0)
						return -1;
				}

				return collator.compare(leftEntry.getName(), rightEntry.getName());
			}
			else // Neither side is an archive entry.
			{
				return collator.compare(
						((AbstractDirectory)left).getName(),
						((AbstractDirectory)right).getName());
			}
		}
		else
		{
			// A group is always placed before a leaf, whatever the direction. With direction 1, a
			// group or leaf against an entry returns -1 and an entry against either returns 1, so
			// entries come last; with direction -1 entries come first.
			switch (leftType)
			{
				case KIND_GROUP:
				{
					if (rightType == KIND_LEAF)
						return -1;
					else
						return -direction;
				}

				case KIND_LEAF:
				{
					if (rightType == KIND_GROUP)
						return 1;
					else
						return -direction;
				}

				default:
				{
					return direction;
				}
			}
		}
	}

	/**
	 * Disk directories are checked before the resource test so that they count as groups; any
	 * object matching none of the tests causes an InternalError.
	 */
	private int kindOf(Object object)
	{
		if (object instanceof DiskDirectory)
			return KIND_GROUP;

		if ((object instanceof AbstractResource))
			return KIND_ENTRY;
			
		if (object instanceof DirectoryNode)
			return KIND_GROUP;

		if ((object instanceof ZipFileResource) || (object instanceof ZipStreamResource))
			return KIND_LEAF;

		throw new InternalError(unscramble(""));
	}

	public TypeOrderComparator(boolean order, boolean useIndex)
	{
		if (order)
			direction = 1;
		else
			direction = -1;

		this.useIndex = useIndex;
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

	private int direction;
	private CollationComparator delegate;
	private boolean useIndex;


	protected static CollationComparator collator =
			CollationComparator.getInstance();


	private static final int KIND_GROUP = 0;
	private static final int KIND_LEAF = 1;
	private static final int KIND_ENTRY = 2;
}
