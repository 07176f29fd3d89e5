package com.vallaren.frame;

/**
 * See Also: {@link EditBuffer}
 * <i>Interface</i> - Tree content Visitor
 */
public interface TreeVisitor{
	/**
	 * Visiting start point
	 */
	public void onCount(EditBuffer log);
	/**
	 * Member visiting point
	 */
	public void onCount(EditBuffer log, EntryList parent, int row, int column);

	public void onCount(EditBuffer log, int i,int j, int k, int l);

	public void onEnd(EditBuffer log, int i, int j, int k, int l);

	public void onCount(EditBuffer log, Item value, int x1, int y1);

	public void onRemove(EditBuffer log, int i, int j, int k, int l);

	public void onCount(EditBuffer log, int i);

	public void onEnd(EditBuffer log);
}
