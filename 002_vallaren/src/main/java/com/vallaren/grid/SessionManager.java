package com.vallaren.grid;

import com.vallaren.cache.UnicodeUnescapingReader;
import com.vallaren.rangemap.StringArrayKey;

import java.io.IOException;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Tracks items by path, applies range updates to them and drives the active ones.
 *
 * <p>Readers are opened through a host-provided {@link com.vallaren.grid.ResourceHost}.
 */
public class SessionManager {
	private boolean dirty;
	private Vector activeItems;

	private RouteTable rules;

	private static final boolean verbose = false;
	private static final boolean strict = false;
	private static final boolean tracing = false;
	private CommandQueue root;

	private Hashtable items;

	private Catalog currentNode;
	private int currentEnd;
	private Grid currentOwner;
	private int currentStart;

	private static final long delayMillis = 50;
	private Block currentItem;

	private int itemEnd;
	private Grid itemOwner;
	private int itemStart;
	private ResourceHost host;

	private Hashtable owners;

	private ArrayAppender helper;
	private static final long pauseMillis = 50;

	/**
	 * Applies the given range to the item at {@code path} and moves it to the end of the active list.
	 *
	 * @param path   the item path
	 * @param start  first index of the range
	 * @param end    last index of the range
	 * @param len    the length value passed to the item
	 * @param append the flag passed to the item
	 */
	private void applyRange(String[] path, int start, int end, int len, boolean append) {
		NoOpListener item = findOrCreateItem(path);
		if (item == null || !(item instanceof PipelineDriver)) {
		} else {
			((PipelineDriver) item).emitPlain(start, end, len, append);
			moveToEnd((PipelineDriver) item);
		}
	}

	/**
	 * Applies the given marked range to the item at {@code path} and moves it to the end of the active list.
	 *
	 * @param path     the item path
	 * @param position first index of the range
	 * @param end      last index of the range
	 * @param len      the length value passed to the item
	 * @param append   the flag passed to the item
	 */
	private void appendRange(String[] path, int position, int end, int len, boolean append) {

		NoOpListener item = findOrCreateItem(path);

		if (item == null || !(item instanceof PipelineDriver)) {
		} else {
			((PipelineDriver) item).emitMarked(position, end, len, append);

			moveToEnd((PipelineDriver) item);
		}
	}

	/**
	 * Advances the item at {@code path} over the given range and moves it to the end of the active list.
	 *
	 * @param path     the item path
	 * @param position first index of the range
	 * @param end      last index of the range
	 * @param len      the length value passed to the item
	 * @param append   the flag passed to the item
	 */
	private void removeRange(String[] path, int position, int end, int len, boolean append) {

		NoOpListener item = findOrCreateItem(path);
		if (item == null || !(item instanceof PipelineDriver)) {
		} else {
			((PipelineDriver) item).advance(position, end, len, append);

			moveToEnd((PipelineDriver) item);
		}
	}

	/**
	 * Replaces the route table with one built from the supplied rule arrays,
	 * marks the session dirty and stops every tracked item.
	 *
	 * @param selectedGrids  the first rule set
	 * @param selectedBlocks the second rule set
	 * @param ignoredBlocks  the third rule set
	 */
	private void setRules(String[][] selectedGrids, String[][] selectedBlocks, String[][] ignoredBlocks) {
		rules = new RouteTable(this, selectedGrids, selectedBlocks, ignoredBlocks);
		dirty = true;

		for (Enumeration iter = items.elements(); iter.hasMoreElements();) {
			NoOpListener item = (NoOpListener) iter.nextElement();
			item.onStop();
		}
	}

	/**
	 * Starts the item at the given path, if there is one.
	 *
	 * @param path the item path
	 */
	private void finishItem(String[] path) {
		NoOpListener item = findOrCreateItem(path);
		if (item == null) {
		} else {
			item.onStart();
		}
	}

	/**
	 * Marks the session as dirty and stops every tracked item.
	 */
	private void markDirty() {
		dirty = true;

		for (Enumeration iter = items.elements(); iter.hasMoreElements();) {
			((NoOpListener) iter.nextElement()).onStop();
		}

	}

	/**
	 * Returns the root command-queue node.
	 *
	 * @return the root node
	 */
	public QueueNode getRootNode() {
		return root;
	}

	/**
	 * Finds an existing item or creates a new one for the given path.
	 *
	 * @param path the item path
	 * @return the item, or {@code null} if no rule matches
	 */
	private NoOpListener findOrCreateItem(String[] path) {

		StringArrayKey arraykey;
		if ((items.containsKey(arraykey = new StringArrayKey(path)))) {
			return (NoOpListener) items.get(arraykey);
		}
		if (rules.acceptsStrict(path)) {
			PipelineDriver driver;

			items.put(arraykey, driver = new PipelineDriver(this, path));
			return driver;
		}
		if (rules.accepts(path)) {
			ResourceLoader loader;

			items.put(arraykey, loader = new ResourceLoader(this, path));
			return loader;
		}
		return null;

	}

	/**
	 * Finds or creates the owner for the given path.
	 *
	 * @param path the grid path
	 * @return the associated {@code Grid}
	 */
	public Grid getOwner(String[] path) {
		Grid owner;

		synchronized (owners) {

			owner = (Grid) owners.get(new StringArrayKey(path));

			if (owner == null) {
				owners.put(new StringArrayKey(path), owner = new Grid(this));
			}

		}
		return owner;

	}

	/**
	 * Opens a reader over a range of the item by delegating to the host resource loader.
	 *
	 * @param path  the item path
	 * @param start start of the requested range
	 * @param len   length of the requested range
	 * @return a reader over the range
	 * @throws IOException if the host cannot provide the reader
	 */
	private Reader openRange(String[] path, int start, int len) throws IOException {
		return new FilteringReader(this, new UnicodeUnescapingReader(host.openRangeReader(path, start, len)));

	}

	/**
	 * Opens a reader over the whole item by delegating to the host resource loader.
	 *
	 * @param path the item path
	 * @return a reader over the item
	 * @throws IOException if the host cannot provide the reader
	 */
	private Reader openRecord(String[] path) throws IOException {
		return new FilteringReader(this, new UnicodeUnescapingReader(host.openReader(path)));

	}

	/**
	 * Returns {@code true}.
	 *
	 * @return {@code true}
	 */
	public boolean isReady() {

		return true;

	}

	/**
	 * Discards the item at the given path and removes it from the active list.
	 *
	 * @param path the item path
	 */
	private void stopItem(String[] path) {
		NoOpListener item = findOrCreateItem(path);

		if (item == null || !(item instanceof PipelineDriver)) {
		} else {
			((PipelineDriver) item).discard();
			activeItems.removeElement(item);
		}

	}

	/**
	 * Restarts the item at the given path and adds it to the active list.
	 *
	 * @param path the item path
	 */
	private void startItem(String[] path) {
		NoOpListener item = findOrCreateItem(path);
		if (item == null || !(item instanceof PipelineDriver)) {
		} else {

			((PipelineDriver) item).restart();
			activeItems.addElement(item);

		}
	}

	/**
	 * Applies a range to the item and moves it to the end of the active list.
	 *
	 * @param path the item path
	 * @param start start index of the range
	 * @param end end index of the range
	 * @param notify the flag passed to the item
	 */
	private void setItemRange(String[] path, int start, int end, boolean notify) {
		NoOpListener item = findOrCreateItem(path);

		if (item == null || !(item instanceof PipelineDriver)) {
		} else {

			((PipelineDriver) item).emitRange(start, end, notify);

			moveToEnd((PipelineDriver) item);
		}

	}

	/**
	 * Marks a range on the item and moves it to the end of the active list.
	 *
	 * @param path the item path
	 * @param start start index of the range
	 * @param len length of the range
	 * @param notify the flag passed to the item
	 */
	private void applyItemRange(String[] path, int start, int len, boolean notify) {

		NoOpListener item = findOrCreateItem(path);
		if (item == null || !(item instanceof PipelineDriver)) {

		} else {
			((PipelineDriver) item).markRange(start, len, notify);

			moveToEnd((PipelineDriver) item);
		}

	}

	/**
	 * Refreshes the helper for the path, but only when the rules list entries for it.
	 *
	 * @param path the item path
	 */
	private void refreshHelper(String[] path) {
		if (rules.findAll(path).length != 0) {
			helper.findPackage(path);
		}
	}

	/**
	 * Reports a failure to the item that the rules map the given path to.
	 *
	 * @param path the item path
	 */
	private void resolveItem(String[] path) {
		String[] args2 = rules.findFirst(path);
		if (args2 == null) {
			return;
		}

		NoOpListener item = findOrCreateItem(args2);
		if (item == null) {
			return;
		} else {

			item.onFailure();

		}

	}

	/**
	 * Creates a new session manager and initialises its internal state.
	 *
	 * @param loader the host that opens readers for items
	 */
	public SessionManager(ResourceHost loader) {
		synchronized (this) {
			host = loader;
			root = new CommandQueue(this);
			items = new Hashtable();

			rules = new RouteTable(
					this,
					new String[0][],
					new String[0][],
					new String[0][]);
			activeItems = new Vector();
			dirty = false;
			helper = new ArrayAppender(this);
			owners = new Hashtable();

			currentNode = null;

			currentItem = null;
		}

	}

	/**
	 * Loads the pending item and node and notifies their owners.
	 */
	private synchronized void releaseCurrent() {

		if (currentItem != null) {
			currentItem.load();
			itemOwner.notifyBlock(currentItem, itemStart, itemEnd);
			currentItem = null;
		}
		checkAlive();
		if (currentNode != null) {
			currentNode.load();
			currentOwner.notifyRegion(currentNode, currentStart, currentEnd);
			currentNode = null;
		}
	}

	/**
	 * Stores a pending node update and signals the root queue.
	 *
	 * @param mgr   the owning grid
	 * @param node  the pending node
	 * @param start the segment start
	 * @param end   the segment end
	 */
	synchronized void setCurrentNode(Grid mgr, Catalog node, int start, int end) {

		if (currentNode != node) {
			currentNode = node;
			currentStart = start;
			currentEnd = end;
			currentOwner = mgr;

			root.queueStop();
		}
	}

	/**
	 * Stores a pending item update and signals the root queue.
	 *
	 * @param mgr		the owning grid
	 * @param section	the pending item
	 * @param start	the segment start
	 * @param end		the segment end
	 */
	synchronized void setCurrentItem(Grid mgr, Block section, int start, int end) {

		if (currentItem != section) {
			currentItem = section;
			itemStart = start;
			itemEnd = end;
			itemOwner = mgr;

			root.queueStop();
		}

	}

	/**
	 * Restarts the root command queue.
	 */
	public void refreshRoot() {
		root.start();
	}

	/**
	 * Moves the item to the end of the active list.
	 *
	 * @param l the pipeline driver to move
	 */
	private void moveToEnd(PipelineDriver l) {
		activeItems.removeElement(l);
		activeItems.addElement(l);
	}

	/**
	 * Yields and aborts processing when the root queue is not idle.
	 */
	private synchronized void checkAlive() {
		Thread.yield();
		if (!root.isIdle()) {
			throw new TaskAbortException(this);
		}

	}

	/**
	 * Resumes all active items after a rules change, resumes the other active items
	 * whenever one is busy, and drives each active item.
	 *
	 * @throws TaskAbortException if processing is aborted
	 */
	private void flushPending()
			throws TaskAbortException {
		if (dirty) {

			for (int i = activeItems.size() - 1; i >= 0; --i) {

				((PipelineDriver) activeItems.elementAt(i)).resume();

			}
			dirty = false;
		}

		Enumeration iter = items.elements();

		NoOpListener item;

		while (iter.hasMoreElements()) {

			item = (NoOpListener) iter.nextElement();
			if (item.isBusy()) {
				for (int i = activeItems.size() - 1; i >= 0; --i) {

					PipelineDriver otherItem = ((PipelineDriver) activeItems.elementAt(i));

					if (item != otherItem) {
						otherItem.resume();
					}
				}

			}

		}

		for (int i = activeItems.size() - 1; i >= 0; --i) {

			PipelineDriver item2 = ((PipelineDriver) activeItems.elementAt(i));

			item2.drive();

			if (item2.isBusy()) {

				for (int k = activeItems.size() - 1; k >= 0; --k) {

					PipelineDriver otherItem = ((PipelineDriver) activeItems.elementAt(k));

					if (item2 != otherItem) {
						otherItem.resume();
					}
				}
				i = (activeItems.size() - 1);

			}

		}

	}


	// Static accessors for the package's worker, readers and items.
	static ArrayAppender getHelper(SessionManager s) { return s.helper; }
	static ResourceHost getHost(SessionManager s) { return s.host; }
	static RouteTable getRules(SessionManager s) { return s.rules; }
	static boolean isVerbose() { return verbose; }
	static boolean isChecking() { return strict; }
	static boolean isTracing() { return tracing; }
	static long getDelayMillis() { return delayMillis; }
	static long getPauseMillis() { return pauseMillis; }
	static void ensureAlive(SessionManager s) { s.checkAlive(); }
	static void flushPendingOf(SessionManager s) { s.flushPending(); }
	static void releaseCurrentOf(SessionManager s) { s.releaseCurrent(); }
	static void markDirtyOf(SessionManager s) { s.markDirty(); }
	static void updateItemOf(SessionManager s, String[] path) { s.finishItem(path); }
	static void startItemOf(SessionManager s, String[] path) { s.startItem(path); }
	static void stopItemOf(SessionManager s, String[] path) { s.stopItem(path); }
	static void refreshHelperOf(SessionManager s, String[] path) { s.refreshHelper(path); }
	static void resolveItemOf(SessionManager s, String[] path) { s.resolveItem(path); }
	static void appendRangeOf(SessionManager s, String[] path, int start, int end, boolean notify) { s.setItemRange(path, start, end, notify); }
	static void replaceRangeOf(SessionManager s, String[] path, int start, int len, boolean notify) { s.applyItemRange(path, start, len, notify); }
	static void setRangeOf(SessionManager s, String[] path, int start, int end, int len, boolean append) { s.applyRange(path, start, end, len, append); }
	static void clearRange(SessionManager s, String[] path, int start, int end, int len, boolean append) { s.removeRange(path, start, end, len, append); }
	static void insertRange(SessionManager s, String[] path, int start, int end, int len, boolean append) { s.appendRange(path, start, end, len, append); }
	static void applyRulesOf(SessionManager s, String[][] a, String[][] b, String[][] c) { s.setRules(a, b, c); }
	static Reader openRangeReaderOf(SessionManager s, String[] path, int start, int len) throws IOException { return s.openRange(path, start, len); }
	static Reader openRecordReaderOf(SessionManager s, String[] path) throws IOException { return s.openRecord(path); }
}
