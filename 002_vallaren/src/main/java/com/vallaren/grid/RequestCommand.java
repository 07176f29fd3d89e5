package com.vallaren.grid;

/**
 * One command of a {@link CommandQueue}, carried out by {@link TaskWorker}.
 * The type selects the {@link SessionManager} step: 0 reset an item, 1 and 2 a split or
 * joined line, 3 to 5 a changed range, 6 and 7 an item opened or closed, 11 all items
 * changed, 12 new rules, 13 only wakes the worker.
 */
class RequestCommand
{
	private final int type;
	private String[] path;
	private int index;
	private int first;
	private int second;
	private boolean flag;
	private String[][][] payload;

	RequestCommand(int type)
	{
		this.type = type;
	}

	RequestCommand(int type, String[] path)
	{
		this(type);
		this.path = path;
	}

	RequestCommand(int type, String[] path, int index, int first, boolean flag)
	{
		this(type, path);
		this.index = index;
		this.first = first;
		this.flag = flag;
	}

	RequestCommand(int type, String[] path, int index, int first, int second, boolean flag)
	{
		this(type, path, index, first, flag);
		this.second = second;
	}

	RequestCommand(int type, String[][][] payload)
	{
		this(type);
		this.payload = payload;
	}

	int getType()
	{
		return type;
	}

	String[] getPath()
	{
		return path;
	}

	int getIndex()
	{
		return index;
	}

	int getFirst()
	{
		return first;
	}

	int getSecond()
	{
		return second;
	}

	boolean getFlag()
	{
		return flag;
	}

	String[][][] getPayload()
	{
		return payload;
	}

	public String toString()
	{
		StringBuffer b = new StringBuffer().append(type);
		if (path != null)
		{
			for (int i = 0; i < path.length; i++)
			{
				b.append(' ').append(path[i]);
			}
			b.append(' ').append(index).append(' ').append(first).append(' ').append(second).append(' ').append(flag);
		}
		return b.toString();
	}
}
