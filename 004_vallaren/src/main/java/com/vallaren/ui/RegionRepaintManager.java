/*
 * Swing repaint manager that collects dirty rectangles per component and invalid validate roots,
 * then handles them in one deferred pass on the event thread. addDirtyRegion and
 * addInvalidComponent record work under the instance lock and queue a RepaintTask when none is
 * pending. paintDirtyRegions takes the dirty map under the lock, merges each region into an
 * overlapping dirty ancestor through findPaintContainer, lets registered painters repaint their
 * components, and then paints each chosen container immediately. While a thread is between
 * beginPainting and endPainting for a component, that thread's new dirty regions for the component
 * are dropped. One offscreen image sized to the screen serves as the double buffer.
 */
package com.vallaren.ui;

import com.vallaren.checksum.OpenHashTable;
import com.vallaren.checksum.DictionaryHashtable;
import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class RegionRepaintManager extends RepaintManager
{
	/**
	 * Becomes null when a paint pass takes the map, and addDirtyRegion creates a new one on the
	 * next request.
	 */
	private DictionaryHashtable dirtyRegions;
	private Image offscreenBuffer;
	private boolean doubleBuffering;
	private Dimension maxBufferSize;
	private RepaintTask repaintTask = new RepaintTask(this);
	private Hashtable paintingThreads;
	private Vector invalidComponents;
	/**
	 * Pairs from registerPainter. Each paint pass that finds dirty regions replaces this table, so
	 * a registration serves only that next pass.
	 */
	private OpenHashTable componentPainters;

	public void addDirtyRegion(JComponent component, int x, int y, int width, int height)
	{
		// Requests raised by the thread currently painting this component are dropped, so a
		// component does not re-dirty itself while painting.
		if (paintingThreads.get(component) == Thread.currentThread())
		{
			return;
		}
		if (width <= 0 || height <= 0 || !component.isShowing())
		{
			return;
		}
		synchronized(this)
		{
			if (dirtyRegions == null)
			{
				dirtyRegions = new DictionaryHashtable(13);
				dirtyRegions.put(component, new Rectangle(x, y, width, height));
			}
			else
			{
				Rectangle rectangle = (Rectangle)dirtyRegions.get(component);
				if (rectangle == null)
				{
					dirtyRegions.put(component, new Rectangle(x, y, width, height));
				}
				else
				{
					// Later requests grow the stored rectangle in place to the union. For example,
					// (0,0,10,10) followed by (5,5,10,10) becomes (0,0,15,15).
					SwingUtilities.computeUnion(x, y, width, height, rectangle);
				}
			}
		}
		// This check avoids queuing a second task while one is pending, and scheduleRepaint checks
		// again.
		if (!repaintTask.repaintScheduled)
		{
			scheduleRepaint();
		}
	}

	public synchronized void addInvalidComponent(JComponent component)
	{
		Component rootComponent = null;

		// Climbs to the nearest validate root. Anything inside a CellRendererPane is skipped, and
		// nothing is queued when there is no root or the root is not showing.
		for (Component current = component; current != null; current = current.getParent())
		{
			if (current instanceof CellRendererPane)
			{
				return;
			}
			if (current instanceof JComponent && ((JComponent)current).isValidateRoot())
			{
				rootComponent = current;
				break;
			}
		}
		if (rootComponent == null || !rootComponent.isShowing())
		{
			return;
		}
		if (invalidComponents != null)
		{
			int count = invalidComponents.size();
			// The identity scan keeps each root in the queue at most once per pass.
			for (int i = 0; i < count; ++i)
			{
				if (rootComponent == (Component)invalidComponents.elementAt(i))
				{
					return;
				}
			}
		}
		else
		{
			invalidComponents = new Vector();
		}
		invalidComponents.addElement(rootComponent);
		if (!repaintTask.repaintScheduled)
		{
			scheduleRepaint();
		}
	}

	// Walks up the parent chain, merging the clipped dirty region into the outermost
	// dirty ancestor it overlaps, and records that ancestor as the one to paint.
	void findPaintContainer(DictionaryHashtable namedRegions, JComponent component, Vector containers)
	{
		int x = 0;
		int y = 0;
		int tempX = 0;
		int tempY = 0;
		Container container = component;
		Component current = component;
		Component parent;
		// Works on a copy so the stored region is not moved while it is translated up the chain.
		// The copy is first clipped to the component's own size.
		Rectangle paintRegion = new Rectangle((Rectangle)namedRegions.get(component));
		Rectangle currentBounds = component.getBounds();
		if ((paintRegion = SwingUtilities.computeIntersection(0, 0, currentBounds.width, currentBounds.height, paintRegion)).isEmpty())
		{
			return;
		}
		boolean opaque = component.isOpaque();
		while ((parent = current.getParent()) != null)
		{
			if (!(parent instanceof JComponent))
			{
				break;
			}
			current = parent;
			boolean parentOpaque = ((JComponent)current).isOpaque();
			// x and y add up the offsets from the starting component to the current ancestor.
			// tempX and tempY keep those totals as they were at the last dirty ancestor that
			// overlapped.
			x += currentBounds.x;
			y += currentBounds.y;
			paintRegion.setLocation(paintRegion.x + currentBounds.x, paintRegion.y + currentBounds.y);
			currentBounds = ((JComponent)current).getBounds();
			paintRegion = SwingUtilities.computeIntersection(0, 0, currentBounds.width, currentBounds.height, paintRegion);
			if (paintRegion.isEmpty())
			{
				return;
			}
			// An ancestor is chosen only when it has its own dirty region that meets the
			// translated area. Otherwise the climb goes past it.
			if (namedRegions.get(current) == null || !((Rectangle)namedRegions.get(current)).intersects(paintRegion))
			{
				continue;
			}
			container = (Container)current;
			tempX = x;
			tempY = y;
		}
		if (component != container)
		{
			// Moves the region from the topmost ancestor's coordinates into the chosen
			// container's. A total x of 30 and a tempX of 10 shift it left by 20.
			paintRegion.setLocation(paintRegion.x + tempX - x, paintRegion.y + tempY - y);
			Rectangle parentRegion = (Rectangle)namedRegions.get(container);
			SwingUtilities.computeUnion(paintRegion.x, paintRegion.y, paintRegion.width, paintRegion.height, parentRegion);
		}
		// Each container is painted once, even when several children merge into it.
		if (!containers.contains(container))
		{
			containers.addElement(container);
		}
	}

	public Rectangle getDirtyRegion(JComponent component)
	{
		Rectangle region = null;
		synchronized(this)
		{
			if (dirtyRegions != null)
			{
				region = (Rectangle)dirtyRegions.get(component);
			}
		}
		if (region == null)
		{
			region = new Rectangle(0, 0, 0, 0);
		}
		else
		{
			// Returns a copy, so callers cannot change the stored rectangle.
			region = new Rectangle(region);
		}
		return region;
	}

	public Dimension getDoubleBufferMaximumSize()
	{
		return maxBufferSize;
	}

	public Image getOffscreenBuffer(Component component, int width, int height)
	{
		if (offscreenBuffer == null)
		{
			// Created once at the maximum size, not the requested width and height, and reused for
			// every later request.
			offscreenBuffer = component.createImage(maxBufferSize.width, maxBufferSize.height);
		}
		return offscreenBuffer;
	}

	// While the current thread paints the component, its dirty regions are ignored.
	public void beginPainting(JComponent component)
	{
		paintingThreads.put(component, Thread.currentThread());
	}

	public boolean isCompletelyDirty(JComponent component)
	{
		Rectangle region = getDirtyRegion(component);
		// Matches the Integer.MAX_VALUE width and height that markCompletelyDirty records.
		if (region.width == Integer.MAX_VALUE && region.height == Integer.MAX_VALUE)
		{
			return true;
		}
		return false;
	}

	public boolean isDoubleBufferingEnabled()
	{
		return doubleBuffering;
	}

	public void endPainting(JComponent component)
	{
		paintingThreads.remove(component);
	}

	public void markCompletelyClean(JComponent component)
	{
		synchronized(this)
		{
			if (dirtyRegions != null)
			{
				dirtyRegions.remove(component);
			}
		}
	}

	public void markCompletelyDirty(JComponent component)
	{
		addDirtyRegion(component, 0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public RegionRepaintManager()
	{
		doubleBuffering = true;
		paintingThreads = new Hashtable();
		componentPainters = new OpenHashTable(13);
		invalidComponents = new Vector();
		dirtyRegions = new DictionaryHashtable(13);
		maxBufferSize = Toolkit.getDefaultToolkit().getScreenSize();
	}

	public void paintDirtyRegions()
	{
		DictionaryHashtable namedRegions;
		OpenHashTable temp;
		synchronized(this)
		{
			if (dirtyRegions == null)
			{
				return;
			}
			// Taking the map and painter table under the lock lets requests made during painting
			// start a fresh map for the next pass.
			namedRegions = dirtyRegions;
			temp = componentPainters;
			componentPainters = new OpenHashTable(13);
			dirtyRegions = null;
		}
		int regionCount = namedRegions.size();
		if (regionCount == 0)
		{
			return;
		}
		Vector containers = new Vector(regionCount);
		Enumeration regionsKeys = namedRegions.keys();
		while (regionsKeys.hasMoreElements())
		{
			JComponent regionComponent = (JComponent)regionsKeys.nextElement();
			findPaintContainer(namedRegions, regionComponent, containers);
		}
		int containersCount = containers.size();
		// Registered painters repaint their components' merged regions before the containers
		// paint, using the painter table captured at the start of this pass.
		Enumeration componentsKeys = temp.keys();
		while (componentsKeys.hasMoreElements())
		{
			JComponent component = (JComponent)componentsKeys.nextElement();
			Rectangle region = (Rectangle)namedRegions.get(component);
			if (region != null)
			{
				((EditorContainer)temp.get(component)).repaintRegion(region);
			}
		}
		for (int i = 0; i < containersCount; ++i)
		{
			JComponent container = (JComponent)containers.elementAt(i);
			Rectangle containerRegion = (Rectangle)namedRegions.get(container);
			Rectangle bounds = container.getBounds();
			// The bounds are moved to the origin because the region is in the container's own
			// coordinates, so it is clipped to the container's size.
			bounds.y = 0;
			bounds.x = 0;
			Rectangle region = containerRegion.intersection(bounds);
			container.paintImmediately(region.x, region.y, region.width, region.height);
		}
	}

	void scheduleRepaint()
	{
		if (!repaintTask.repaintScheduled)
		{
			synchronized(this)
			{
				// The flag is set before the task is queued, so later requests see that a pass is
				// already pending.
				repaintTask.repaintScheduled = true;
				SwingUtilities.invokeLater(repaintTask);
			}
		}
	}

	public synchronized void removeInvalidComponent(JComponent component)
	{
		if (invalidComponents != null)
		{
			int index = invalidComponents.indexOf(component);
			if (index != -1)
			{
				invalidComponents.removeElementAt(index);
			}
		}
	}

	public void discardComponent(JComponent component)
	{
	}

	public void registerPainter(JComponent component, JComponent painter)
	{
		componentPainters.put(component, painter);
	}

	public void setDoubleBufferingEnabled(boolean doubleBuffering)
	{
		this.doubleBuffering = doubleBuffering;
		if (!this.doubleBuffering)
		{
			offscreenBuffer = null;
		}
	}

	public void setDoubleBufferMaximumSize(Dimension maxBufferSize)
	{
		this.maxBufferSize = maxBufferSize;
		if (offscreenBuffer != null)
		{
			// A cached image larger than the new limit in either direction is dropped and rebuilt
			// on its next use.
			if (offscreenBuffer.getWidth(null) > maxBufferSize.width || offscreenBuffer.getHeight(null) > maxBufferSize.height)
			{
				offscreenBuffer = null;
			}
		}
	}

	public synchronized String toString()
	{
		StringBuffer out = new StringBuffer();
		if (dirtyRegions != null)
		{
			out.append(String.valueOf(String.valueOf(dirtyRegions)));
		}
		return out.toString();
	}

	public void validateInvalidComponents()
	{
		Vector components;
		synchronized(this)
		{
			if (invalidComponents == null)
			{
				return;
			}
			// Takes the whole list under the lock and validates outside it. Components invalidated
			// during validation therefore go into a new list for a later pass.
			components = invalidComponents;
			invalidComponents = null;
		}
		int count = components.size();
		for (int i = 0; i < count; ++i)
		{
			((Component)components.elementAt(i)).validate();
		}
	}

	/* The names 003's ui.EditorContainer calls (003 called this class CachingRepaintManager). */
	/* 003's overlay popups call these around placing themselves (as beginPainting/endPainting). */
}
