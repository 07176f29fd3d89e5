/*
 * Manages a resource tree rooted at a disk directory. Path strings and segment arrays resolve
 * through root.resolve, and successful lookups are cached by segment array. The whole cache is
 * cleared on every change callback, and the manager observes itself to receive those callbacks. It
 * also keeps ResourceListener lists per resource, fires added and removed callbacks to them, and
 * passes directory reloads and detached resources to a ResourceLoader.
 */
package com.vallaren.io.fs;

import com.vallaren.checksum.OpenHashTable;
import com.vallaren.checksum.StringArrayKey;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ResourceManager implements ChangeListener {
	/**
	 * The broadcast methods iterate a clone, so a listener may add or remove observers during its
	 * callback.
	 */
	private Vector observers;
	/**
	 * Maps each AbstractResource to a Vector of ResourceListener. addListener creates an entry,
	 * removeListener drops it once its list is empty, and removeKey drops it after firing removal
	 * callbacks.
	 */
	private Hashtable listenersByKey;
	/**
	 * Maps a StringArrayKey of path segments to its resolved Resource.
	 */
	private OpenHashTable cache = new OpenHashTable();
	private AbstractDirectory root;
	/**
	 * True only when the root is a WindowsRootDirectory; joinPath then leaves out the leading
	 * separator.
	 */
	private boolean useRootMode;
	private ResourceTypeRegistry context;
	private ResourceLoader notifier;
	private static final boolean verbose = false;
	private static final boolean strict = false;

	public void addObserver(ChangeListener someListener) {
		observers.addElement(someListener);
	}

	public void flushNotifier() {
		notifier.wakeUp();
	}

	/**
	 * With separator S, {"a","b"} gives S+"a"+S+"b" normally and "a"+S+"b" in root mode; an empty
	 * array gives "".
	 */
	public String joinPath(String[] segments) {
		if (segments.length == 0)
			return "";
		String s = isRootMode() ? segments[0] : File.separator + segments[0];
		for (int i = 1; i < segments.length; i++)
			s = "" + s + File.separator + segments[i];

		return s;
	}

	synchronized void notifyChanged(AbstractDirectory dir) {
		notifier.submit(dir);
	}

	/**
	 * Iterates a clone of the map, so callbacks may change the map while this runs. For each
	 * resource whose hasChanged returns true, every listener registered for it receives
	 * onResourceAdded.
	 */
	void pruneListeners() {
		Hashtable listeners = (Hashtable) listenersByKey.clone();
		Enumeration keys = listeners.keys();
		while (keys.hasMoreElements()) {
			AbstractResource ar = (AbstractResource) keys.nextElement();
			if (ar.hasChanged()) {
				notifyKeyAdded(ar);
			}
		}
	}

	/**
	 * Each change callback, including those the manager delivers to itself, drops the whole cache,
	 * since a renamed or moved resource could leave a stale path key.
	 */
	public void onFlagChanged(Resource caller, boolean old) {
		clearCache();
	}

	public void onNameChanged(Resource caller, String old) {
		clearCache();
	}

	public void onParentChanged(Resource caller, AbstractDirectory oldParent) {
		clearCache();
	}

	public void onStateChanged(Resource caller, boolean old) {
		clearCache();
	}

	void notifyDetached(AbstractResource res) {
		notifier.enqueue(res);
	}

	/**
	 * Sends to a snapshot of the observers, so observers added or removed during the loop take
	 * effect on the next broadcast.
	 */
	void broadcastFlag(Resource res, boolean ok) {
		Vector snapshot = (Vector) observers.clone();
		for (int i = 0; i < snapshot.size(); i++) {
			ChangeListener cl = (ChangeListener) snapshot.elementAt(i);
			cl.onFlagChanged(res, ok);
		}
	}

	void broadcastState(Resource res, boolean ok) {
		Vector snapshot = (Vector) observers.clone();
		for (int i = 0; i < snapshot.size(); i++) {
			ChangeListener cl = (ChangeListener) snapshot.elementAt(i);
			cl.onStateChanged(res, ok);
		}
	}

	void broadcastName(Resource res, String name) {
		Vector snapshot = (Vector) observers.clone();
		for (int i = 0; i < snapshot.size(); i++) {
			ChangeListener cl = (ChangeListener) snapshot.elementAt(i);
			cl.onNameChanged(res, name);
		}
	}

	/**
	 * Calls listeners from a copy of their list, so a listener may unregister itself during the
	 * callback.
	 */
	private void notifyKeyAdded(AbstractResource res) {
		Vector listeners = (Vector) ((Vector) listenersByKey.get(res)).clone();
		for (int i = 0; i < listeners.size(); i++) {
			ResourceListener rl = (ResourceListener) listeners.elementAt(i);
			rl.onResourceAdded(res);
		}
	}

	private void notifyKeyRemoved(AbstractResource res) {
		Vector listeners = (Vector) ((Vector) listenersByKey.get(res)).clone();
		for (int i = 0; i < listeners.size(); i++) {
			ResourceListener rl = (ResourceListener) listeners.elementAt(i);
			rl.onResourceRemoved(res);
		}
	}

	/**
	 * A cache hit is returned and put back. A miss asks the root, and only non-null results are
	 * cached, so a path that does not resolve is looked up again on every call.
	 */
	public Resource resolveSegments(String[] segments) {
		StringArrayKey key = new StringArrayKey(segments);
		Resource resource = (Resource) cache.get(key);
		if (resource == null)
			resource = lookupSegments(segments);

		if (resource != null)
			cache.put(key, resource);

		return resource;
	}

	/**
	 * The string is first split as given. If that resolves nothing, its canonical path is tried.
	 * An empty string or an IOException gives null.
	 */
	public Resource resolvePath(String noSlashes) {
		if (noSlashes.equals(""))
			return null;

		Resource r1 = resolveTokenized(noSlashes);
		if (r1 != null)
			return r1;

		File rtFile = new File(noSlashes);

		try {
			String absPath = rtFile.getCanonicalPath();
			if (absPath == null)
				return null;

			return resolveTokenized(absPath);
		} catch (java.io.IOException e) {
			return null;
		}
	}

	/**
	 * Splits on both slash and backslash and yields no empty tokens: "/a//b\\c" becomes
	 * {"a","b","c"}.
	 */
	private Resource resolveTokenized(String pathWithSlashes) {
		StringTokenizer tokenizer = new StringTokenizer(pathWithSlashes, "/\\");
		String[] segments = new String[tokenizer.countTokens()];
		int i = 0;
		while (tokenizer.hasMoreTokens())
			segments[i++] = tokenizer.nextToken();

		return resolveSegments(segments);
	}

	private Resource lookupSegments(String[] segments) {
		return root.resolve(segments);
	}

	public AbstractDirectory getRoot() {
		return root;
	}

	ResourceTypeRegistry getContext() {
		return context;
	}

	private void clearCache() {
		cache.clear();
	}

	/**
	 * Fires onResourceRemoved before dropping the entry, so the listeners can still be looked up.
	 */
	void removeKey(AbstractResource ar) {
		if (listenersByKey.containsKey(ar)) {
			notifyKeyRemoved(ar);
			listenersByKey.remove(ar);
		}
	}

	/**
	 * observers and listenersByKey are created before this is passed to ResourceLoader and
	 * DiskDirectory.createRoot. The kind of root decides root mode, and the manager then observes
	 * itself so that change callbacks clear its cache.
	 */
	public ResourceManager() {
		observers = new Vector();
		listenersByKey = new Hashtable();
		notifier = new ResourceLoader(this);
		root = DiskDirectory.createRoot(this);
		if (root instanceof WindowsRootDirectory)
			useRootMode = true;

		context = new ResourceTypeRegistry();
		addObserver(this);
	}

	/**
	 * Runs under the map's lock. The first time a resource is seen, hasChanged is called and its
	 * result discarded, then an empty list is created for it. Adding the same listener twice keeps
	 * a single copy.
	 */
	public void addListener(AbstractResource res, ResourceListener rl) {
		synchronized (listenersByKey) {
			if (!listenersByKey.containsKey(res))
				res.hasChanged();
			if (!listenersByKey.containsKey(res))
				listenersByKey.put(res, new Vector());
			Vector someListeners = (Vector) listenersByKey.get(res);
			if (!someListeners.contains(rl))
				someListeners.addElement(rl);
		}
	}

	public void removeObserver(ChangeListener someListener) {
		observers.removeElement(someListener);
	}

	boolean isRootMode() {
		return useRootMode;
	}

	public void setContext(ResourceTypeRegistry ctx) {
		context = ctx;
	}

	/**
	 * Does nothing for an unregistered resource. When the last listener goes, the key is dropped,
	 * so a later removeKey for it fires no callbacks.
	 */
	public void removeListener(AbstractResource res, ResourceListener listener) {
		synchronized (listenersByKey) {
			if (!listenersByKey.containsKey(res))
				return;
			Vector someListeners = (java.util.Vector) listenersByKey.get(res);
			if (someListeners.contains(listener))
				someListeners.removeElement(listener);

			if (someListeners.isEmpty())
				listenersByKey.remove(res);

		}
	}

	/**
	 * Passes the directory and the priority flag to the loader's schedule.
	 */
	public void notifyRootChanged(AbstractDirectory root, boolean priority) {
		notifier.schedule(root, priority);
	}

	/* The names 003's callers use (003 called this class FileManager). */
}
