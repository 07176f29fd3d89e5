/*
 * Follows flow callbacks as a cursor through the source, made of currentRow and nextIndex. Each
 * enter, and the exit that takes two symbols, acts only when its position lies at or after the
 * cursor on the same row, or on a later row. It marks spans from the cursor up to that position on
 * the owner's source, may create and load a Catalog region, fires marks, then moves the cursor
 * just past the position. The exit that takes only a position sets the cursor to it directly.
 */
package com.vallaren.grid;

import com.vallaren.compiler.flow.Listener;
import com.vallaren.evaluator.ArrayType;
import com.vallaren.evaluator.ClassSymbol;
import com.vallaren.parser.SourcePosition;

class RangeTracker implements Listener
{
	/**
	 * Column from which the next span starts on currentRow; set to one past the last handled
	 * column.
	 */
	private int nextIndex;
	private int currentRow;
	private PipelineDriver owner;
	
    public void enter(SourcePosition sp)
	{
		// Example: with the cursor at row 4, column 10, a position (4,12) marks 4:10 to 4:12 and
		// moves nextIndex to 13, while (4,8) or any earlier row is ignored.
		if (sp.getRow() == this.currentRow && sp.getColumn() >= this.nextIndex)
		{
			PipelineDriver.sourceOf(this.owner).markSpans(this.currentRow, this.nextIndex, sp.getRow(), sp.getColumn());
			PipelineDriver.sourceOf(this.owner).fireMarks(this.currentRow, this.nextIndex, sp.getRow(), sp.getColumn());
			this.nextIndex = sp.getColumn() + 1;
			return;
		}
		// A later row, such as (6,2) from cursor (4,13), marks 4:13 to 6:2 and moves the cursor to
		// row 6, column 3.
		if (sp.getRow() > this.currentRow)
		{
			PipelineDriver.sourceOf(this.owner).markSpans(this.currentRow, this.nextIndex, sp.getRow(), sp.getColumn());
			PipelineDriver.sourceOf(this.owner).fireMarks(this.currentRow, this.nextIndex, sp.getRow(), sp.getColumn());
			this.currentRow = sp.getRow();
			this.nextIndex = sp.getColumn() + 1;
		}
	}
	
    public void enter(SourcePosition sp, ClassSymbol doc, ArrayType src)
	{
		Catalog lock = null;
		if (sp.getRow() == this.currentRow && sp.getColumn() >= this.nextIndex)
		{
			lock = null;
			// Span marking and region creation happen together under the source's monitor; load
			// runs after that monitor is released, and fireMarks only after load returns, so the
			// catalog is filled before marks fire.
			synchronized (PipelineDriver.sourceOf(this.owner))
			{
				PipelineDriver.sourceOf(this.owner).markSpans(this.currentRow, this.nextIndex, sp.getRow(), sp.getColumn());
				lock = PipelineDriver.sourceOf(this.owner).createRegion(src, doc, sp.getRow(), sp.getColumn());
			}
			if (lock != null)
				lock.load();
			PipelineDriver.sourceOf(this.owner).fireMarks(this.currentRow, this.nextIndex, sp.getRow(), sp.getColumn());
			this.nextIndex = sp.getColumn() + 1;
		}
		else if (sp.getRow() > this.currentRow)
		{
			lock = null;
			synchronized (PipelineDriver.sourceOf(this.owner))
			{
				PipelineDriver.sourceOf(this.owner).markSpans(this.currentRow, this.nextIndex, sp.getRow(), sp.getColumn());
				lock = PipelineDriver.sourceOf(this.owner).createRegion(src, doc, sp.getRow(), sp.getColumn());
			}
			if (lock != null)
				lock.load();
			PipelineDriver.sourceOf(this.owner).fireMarks(this.currentRow, this.nextIndex, sp.getRow(), sp.getColumn());
			this.currentRow = sp.getRow();
			this.nextIndex = sp.getColumn() + 1;
		}
	}

    public void enter(SourcePosition sp, ClassSymbol doc1, ClassSymbol doc2)
	{
		Catalog lock = null;
		if (sp.getRow() == this.currentRow && sp.getColumn() >= this.nextIndex)
		{
			lock = null;
			synchronized (PipelineDriver.sourceOf(this.owner))
			{
				PipelineDriver.sourceOf(this.owner).markSpans(this.currentRow, this.nextIndex, sp.getRow(), sp.getColumn());
				// doc2 is passed before doc1 to createPairRegion.
				lock = PipelineDriver.sourceOf(this.owner).createPairRegion(doc2, doc1, sp.getRow(), sp.getColumn());
			}
			if (lock != null)
				lock.load();
			PipelineDriver.sourceOf(this.owner).fireMarks(this.currentRow, this.nextIndex, sp.getRow(), sp.getColumn());
			this.nextIndex = sp.getColumn() + 1;
		}
		else if (sp.getRow() > this.currentRow)
		{
			lock = null;
			synchronized (PipelineDriver.sourceOf(this.owner))
			{
				PipelineDriver.sourceOf(this.owner).markSpans(this.currentRow, this.nextIndex, sp.getRow(), sp.getColumn());
				lock = PipelineDriver.sourceOf(this.owner).createPairRegion(doc2, doc1, sp.getRow(), sp.getColumn());
			}
			if (lock != null)
				lock.load();
			PipelineDriver.sourceOf(this.owner).fireMarks(this.currentRow, this.nextIndex, sp.getRow(), sp.getColumn());
			this.currentRow = sp.getRow();
			this.nextIndex = sp.getColumn() + 1;
		}
	}

	public void exit(SourcePosition sp, ClassSymbol doc1, ClassSymbol doc2)
	{
		Catalog lock = null;
		if (sp.getRow() == this.currentRow && sp.getColumn() >= this.nextIndex)
		{
			lock = null;
			synchronized (PipelineDriver.sourceOf(this.owner))
			{
				PipelineDriver.sourceOf(this.owner).markSpans(this.currentRow, this.nextIndex, sp.getRow(), sp.getColumn());
				// Same sequence as enter, but the region comes from createFlaggedRegion.
				lock = PipelineDriver.sourceOf(this.owner).createFlaggedRegion(doc2, doc1, sp.getRow(), sp.getColumn());
			}
			if (lock != null)
				lock.load();
			PipelineDriver.sourceOf(this.owner).fireMarks(this.currentRow, this.nextIndex, sp.getRow(), sp.getColumn());
			this.nextIndex = sp.getColumn() + 1;
		}
		else if (sp.getRow() > this.currentRow)
		{
			lock = null;
			synchronized (PipelineDriver.sourceOf(this.owner))
			{
				PipelineDriver.sourceOf(this.owner).markSpans(this.currentRow, this.nextIndex, sp.getRow(), sp.getColumn());
				lock = PipelineDriver.sourceOf(this.owner).createFlaggedRegion(doc2, doc1, sp.getRow(), sp.getColumn());
			}
			if (lock != null)
				lock.load();
			PipelineDriver.sourceOf(this.owner).fireMarks(this.currentRow, this.nextIndex, sp.getRow(), sp.getColumn());
			this.currentRow = sp.getRow();
			this.nextIndex = sp.getColumn() + 1;
		}
	}

	RangeTracker(PipelineDriver owner)
	{
		this.owner = owner;
	}
	
	/**
	 * Sets the cursor to the exact position with no +1 and may move it backwards, so a later enter
	 * at that same column is still handled.
	 */
	public void exit(SourcePosition sp)
	{
		this.currentRow = sp.getRow();
		this.nextIndex = sp.getColumn();
	}
}
