/*
 * Tracks one entry per matched path: combined paths get an ExecutionEngine and secondary paths a
 * SourceLoader, both created lazily by findEntry and cached by PathKey. setRules only stages new
 * PathRules, which reloadChanged swaps in; it then flushes the entries and drives the engines from
 * most recently used to least. Static package methods give other classes in the package access to
 * private state, and reads go through ThrottledReader, whose throttle step can pause on a shared
 * static lock or throw HaltException. setState passes each state change on to every session; a
 * change to STATE_STOPPED also resets all entries and drops pending work.
 */
package com.vallaren.frame;

import java.io.BufferedReader;
import com.vallaren.checksum.OpenHashTable;
import com.vallaren.text.PathKey;

import java.io.IOException;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Vector;

//----------------------------------------------------------------------
//
// Keeps the path rules and the entries created for matching paths.
//
//----------------------------------------------------------------------
public class ResourceManager
{
	// Private constant
	private static final long timeoutMillis = 500;
	private static final boolean verbose = false;
	private static final boolean tracing = false;
	private static final boolean strictMode = false;

	// Private instance data
	private OpenHashTable entryTable;
	/**
	 * Holds the registered ExecutionEngine entries in order of use, with the most recent at the
	 * end; moveToEnd keeps this order, and reloadChanged walks the list backwards.
	 */
	private Vector lruList;
	/**
	 * Set by markChanged or by a rule swap; the next reloadChanged completes a step on every
	 * listed engine and then clears it.
	 */
	private boolean changed;
	private LocalNameCollector refresher;
	private boolean checking;
	private PathRules rules;
	/**
	 * Rules staged by setRules; they replace rules only in reloadChanged, and only when equals
	 * reports a difference.
	 */
	private PathRules newRules;
	private ResourceLoader source;
	private int state;
	private ActionRecorder monitor;
	private OpenHashTable sessionTable;
	/**
	 * One pending source and one pending target are kept, each with its range and owning buffer,
	 * until flushPending applies them.
	 */
	private EntryList pendingSource;
	private Item pendingTarget;
	private int pendingSourceStart;
	private int pendingSourceEnd;
	private int pendingTargetStart;
	private int pendingTargetEnd;
	private EditBuffer pendingSourceOwner;
	private EditBuffer pendingTargetOwner;

	public static final int STATE_STOPPED = 1;
	public static final int STATE_PAUSED = 2;
	public static final int STATE_RUNNING = 3;
	public static final int STATE_CLOSED = 4;

	static ResourceLoader getSource(ResourceManager source)
	{
		return source.source;
	}

	static PathRules getRules(ResourceManager source)
	{
		return source.rules;
	}

	static void setChecking(ResourceManager source, boolean state)
	{
		source.checking = state;
	}

	static Reader openRange(ResourceManager source, String[] path, int lower, int upper) throws IOException
	{
		return source.openRangeRaw(path, lower, upper);
	}

	static void refreshPath(ResourceManager source, String[] path)
	{
		source.refreshIfMapped(path);
	}

	static void touchPath(ResourceManager source, String[] path)
	{
		source.touchMapped(path);
	}

	static LocalNameCollector getRefresher(ResourceManager source)
	{
		return source.refresher;
	}

	static void signalWaiters()
	{
		notifyWaiters();
	}

	static void flushPendingOf(ResourceManager source)
	{
		source.flushPending();
	}

	static void checkAndReload(ResourceManager source) throws HaltException
	{
		source.reloadChanged();
	}

	static Reader openPath(ResourceManager source, String[] path) throws IOException
	{
		return source.openRaw(path);
	}

	static boolean isChecking(ResourceManager source)
	{
		return source.checking;
	}

	void updateRange(String[] path, int index, int start, int end, final boolean state)
	{
		// findEntry may create and cache a SourceLoader here; only ExecutionEngine entries take
		// step updates, so other entries are ignored.
		StepHandler entry = findEntry(path);
		if (entry == null || !(entry instanceof ExecutionEngine))
			return;
		((ExecutionEngine)entry).pushStep(index, start, end, state);
		moveToEnd((ExecutionEngine)entry);
	}

	void refreshRange(String[] path, int index, int start, int end, boolean change)
	{
		StepHandler entry = findEntry(path);
		if (entry == null || !(entry instanceof ExecutionEngine))
			return;
		((ExecutionEngine)entry).popStep(index, start, end, change);
		moveToEnd((ExecutionEngine)entry);
	}

	void scanRange(String[] path, int from, int low, int high, boolean mode)
	{
		StepHandler entry = findEntry(path);
		if (entry == null || !(entry instanceof ExecutionEngine))
			return;
		((ExecutionEngine)entry).skipStep(from, low, high, mode);
		moveToEnd((ExecutionEngine)entry);
	}

	void setRules(String[][] primaryRules, String[][] secondaryRules, String[][] combinedNames)
	{
		this.newRules = new PathRules(source, primaryRules, secondaryRules, combinedNames);
	}

	void resetEntry(String[] path)
	{
		StepHandler e = findEntry(path);
		if (e != null)
			e.reset();
	}

	void markChanged()
	{
		// Flushes every cached entry now, and leaves the completion pass to the next
		// reloadChanged.
		changed = true;
		Enumeration e = entryTable.elements();
		while(e.hasMoreElements())
		{
			((StepHandler)e.nextElement()).flush();
		}
	}

	synchronized int getState()
	{
		return state;
	}

	public LineWriter getMonitor()
	{
		return monitor;
	}

	private StepHandler findEntry(String[] path)
	{
		PathKey key = new PathKey(path);
		if (entryTable.containsKey(key))
			return (StepHandler)entryTable.get(key);
		// The combined check runs first, so a path that passes both checks becomes an
		// ExecutionEngine. Nothing is cached for an unmatched path, so it is tested again on each
		// call.
		if (rules.isCombinedPath(path))
		{
			final ExecutionEngine entry = new ExecutionEngine(this, path);
			entryTable.put(key, entry);
			return entry;
		}
		if (rules.isSecondaryPath(path))
		{
			final SourceLoader entry = new SourceLoader(this, path);
			entryTable.put(key, entry);
			return entry;
		}
		return null;
	}

	public EditBuffer getSession(String[] path)
	{
		synchronized(sessionTable)
		{ 
			EditBuffer session = (EditBuffer)sessionTable.get(new PathKey(path));
			if (session == null)
				sessionTable.put(new PathKey(path), session = new EditBuffer(this, rules.matchesPrefix(path)));
			return session;
		}
	}

	private Reader openRaw(String[] path) throws IOException
	{
		return new ThrottledReader(this, new BufferedReader(source.openReader(path)));
	}

	private Reader openRangeRaw(String[] path, int from, int count) throws IOException
	{
		return new ThrottledReader(this, new BufferedReader(source.openRangeReader(path, from, count)));
	}

	private static void notifyWaiters()
	{
		synchronized(monitorLock)
		{
			monitorLock.notifyAll();
		}
	}

	public boolean isAvailable()
	{
		return true;
	}

	void unregisterEntry(String[] path)
	{
		StepHandler entry = findEntry(path);
		if (entry == null || !(entry instanceof ExecutionEngine))
			return;
		((ExecutionEngine)entry).beginNested();
		// The entry keeps its cache slot but leaves the use order, so reloadChanged stops driving
		// it until registerEntry adds it again at the end.
		lruList.removeElement(entry);
	}

	void registerEntry(String[] path)
	{
		StepHandler entry = findEntry(path);
		if (entry == null || !(entry instanceof ExecutionEngine))
			return;
		((ExecutionEngine)entry).endNested();
		lruList.addElement(entry);
	}

	void updateSpan(String[] path, int from, int to, boolean mode)
	{
		StepHandler entry = findEntry(path);
		if (entry == null || !(entry instanceof ExecutionEngine))
			return;
		((ExecutionEngine)entry).pushRange(from, to, mode);
		moveToEnd((ExecutionEngine)entry);
	}

	void refreshSpan(String[] path, int from, int to, boolean state)
	{
		StepHandler entry = findEntry(path);
		if (entry == null || !(entry instanceof ExecutionEngine))
			return;
		((ExecutionEngine)entry).popRange(from, to, state);
		moveToEnd((ExecutionEngine)entry);
	}

	private void refreshIfMapped(String[] path)
	{
		String[][] mappedPaths = rules.findMatches(path);
		// Only asks the refresher to act when at least one secondary or combined candidate exists
		// for this exact path.
		if (mappedPaths.length != 0)
			this.refresher.resolvePackage(path);
	}

	private void touchMapped(String[] path)
	{
		String[] resolvedPath = rules.resolve(path);
		if (resolvedPath == null)
			return;
		StepHandler entry = findEntry(resolvedPath);
		if (entry == null)
			return;
		entry.run();
	}

	synchronized void setState(int state)
	{
		if (state == this.state)
			return;
		// Every session receives the new state before the manager's own state changes; setting the
		// same state again does nothing.
		Enumeration<EditBuffer> e = sessionTable.elements();
		while(e.hasMoreElements())
		{
			e.nextElement().setState(state);
		}
		if (state == STATE_STOPPED)
		{
			Enumeration<StepHandler> f = entryTable.elements();
			while(f.hasMoreElements())
			{
				f.nextElement().reset();
			}
			// Stopping replaces the refresher with a new, initialized one and discards pending
			// work, so a later flushPending has nothing left to apply.
			this.refresher = new LocalNameCollector(this);
			refresher.initialize();
			this.pendingSource = null;
			this.pendingTarget = null;
		}
		this.state = state;
	}

	public ResourceManager(ResourceLoader loader)
	{
		synchronized(this)
		{
			this.source = loader;
			monitor = new ActionRecorder(this);
			this.entryTable = new OpenHashTable();
			// Starts with empty rules, and newRules is the same object, so reloadChanged swaps
			// nothing until setRules is called.
			this.rules = new PathRules(loader, new String[0][], new String[0][], new String[0][]);
			this.newRules = rules;
			this.lruList = new Vector();
			this.changed = false;
			this.refresher = new LocalNameCollector(this);
			this.sessionTable = new OpenHashTable();
			this.pendingSource = null;
			this.pendingTarget = null;
			this.state = STATE_RUNNING;
		}
	}

	private void flushPending()
	{
		if (getState() == STATE_STOPPED)
			return;
		if (this.pendingTarget != null)
		{
			// The target is committed and reported before throttle runs; if throttle throws
			// HaltException, pendingSource stays set for a later flush.
			this.pendingTarget.commit();
			this.pendingTargetOwner.notifyItem(this.pendingTarget, this.pendingTargetStart, this.pendingTargetEnd);
			this.pendingTarget = null;
		}
		throttle();
		if (this.pendingSource != null)
		{
			this.pendingSource.load();
			this.pendingSourceOwner.notifyChanged(this.pendingSource, this.pendingSourceStart, this.pendingSourceEnd);
			this.pendingSource = null;
		}
	}

	synchronized void setPendingSource(EditBuffer owner, EntryList source, int from, int to)
	{
		// Reporting the same source again is ignored, even with a different range; only a new
		// object replaces the stored range and resets the monitor.
		if (this.pendingSource != source)
		{
			this.pendingSource = source;
			this.pendingSourceStart = from;
			this.pendingSourceEnd = to;
			this.pendingSourceOwner = owner;
			this.monitor.finish();
		}
	}

	synchronized void setPendingTarget(EditBuffer owner, Item target, int from, int to)
	{
		if (this.pendingTarget != target)
		{
			this.pendingTarget = target;
			this.pendingTargetStart = from;
			this.pendingTargetEnd = to;
			this.pendingTargetOwner = owner;
			this.monitor.finish();
		}
	}

	public void wakeMonitor()
	{
		monitor.startWorker();
	}

	private void moveToEnd(ExecutionEngine target)
	{
		lruList.removeElement(target);
		lruList.addElement(target);
	}

	synchronized void throttle()
	{
		if (checking)
		{
			synchronized(monitorLock)
			{
				// Waits only when requestWake was called within timeoutMillis. Example: a request
				// at t=0 and throttle at t=100 wait 400 ms. If another request at t=300 moves
				// lastYieldTime, the wait ending at t=500 is followed by a further 300 ms wait.
				// monitorLock.wait releases only monitorLock; this manager stays locked, so its
				// other synchronized methods block until the wait ends.
				if (wakeRequested)
				{
					long thisMillis = System.currentTimeMillis();
					if (thisMillis - lastYieldTime < timeoutMillis)
					{
						while(wakeRequested && thisMillis - lastYieldTime < timeoutMillis)
						{
							wakeRequested = false;
							try
							{
								long timeLeft = timeoutMillis - (thisMillis - lastYieldTime);
								monitorLock.wait(timeLeft);
								// After each wake, an unfinished monitor ends the read with
								// HaltException; an interrupt skips this check and only re-reads
								// the clock.
								if (!monitor.isFinished())
									throw new HaltException(this);
							}
							catch(InterruptedException ex)
							{
							}
							thisMillis = System.currentTimeMillis();
						}
						wakeRequested = false;
					}
				}
			}
		}
		Thread.yield();
		if (!monitor.isFinished())
			throw new HaltException(this);
	}

	/**
	 * These three fields are static, so a wake request from any manager delays throttling in every
	 * manager.
	 */
	private static long lastYieldTime = 0;
	private static boolean wakeRequested = false;
	private static Object monitorLock = new Object();

	public static void requestWake()
	{
		synchronized(monitorLock)
		{
			lastYieldTime = System.currentTimeMillis();
			wakeRequested = true;
		}
	}

	private void reloadChanged() throws HaltException
	{
		if (getState() == STATE_STOPPED)
			return;
		// A rule swap flushes every cached entry and marks a change, so the pass below completes a
		// step on every registered engine.
		if (!newRules.equals(rules))
		{
			rules = newRules;
			changed = true;
			Enumeration e = entryTable.elements();
			while(e.hasMoreElements())
			{
				((StepHandler)e.nextElement()).flush();
			}
		}
		if (changed)
		{
			for(int i = lruList.size() - 1; i >= 0; --i)
			{
				((ExecutionEngine)lruList.elementAt(i)).completeStep();
			}
			changed = false;
		}
		// For each busy entry in the table, every other registered engine completes its pending
		// step.
		Enumeration e = entryTable.elements();
		while(e.hasMoreElements())
		{
			final StepHandler e_entry = (StepHandler)e.nextElement();
			if (!e_entry.isBusy())
				continue;
			for(int i = lruList.size() - 1; i >= 0; --i)
			{
				final ExecutionEngine item = (ExecutionEngine)lruList.elementAt(i);
				if (e_entry == item)
					continue;
				item.completeStep();
			}
		}
		// Finishes the engines from the most recent one; when one turns busy, all the others
		// complete a step and the index is reset to the end, so the loop's decrement continues
		// just below the last element.
		for(int i = lruList.size() - 1; i >= 0; --i)
		{
			final ExecutionEngine item = (ExecutionEngine)lruList.elementAt(i);
			item.finish();
			if (item.isBusy())
			{
				for(int j = lruList.size() - 1; j >= 0; --j)
				{
					final ExecutionEngine entry = (ExecutionEngine)lruList.elementAt(j);
					if (item == entry)
						continue;
					entry.completeStep();
				}
				i = lruList.size() - 1;
			}
		}
		// The same restart rule applies while each engine runs its loop.
		for(int i = lruList.size() - 1; i >= 0; --i)
		{
			final ExecutionEngine item = (ExecutionEngine)lruList.elementAt(i);
			item.runLoop();
			if (item.isBusy())
			{
				for(int j = lruList.size() - 1; j >= 0; --j)
				{
					final ExecutionEngine entry = (ExecutionEngine)lruList.elementAt(j);
					if (item == entry)
						continue;
					entry.completeStep();
				}
				i = lruList.size() - 1;
			}
		}
	}


}
