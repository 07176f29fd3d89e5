/*
 * Resolves path strings to nodes of a root directory tree, caches results by path, and routes
 * change events. Tree events go to a list of ResourceEventListener objects that includes the
 * manager itself, so any event clears the cache. Per-entry ResourceListener objects sit in a
 * table. The EventQueues worker calls back into removeResource for queued removals, and into
 * notifyChanged after flushQueue; that call polls hasChanged on every registered entry.
 */
package com.vallaren.archive;

import com.vallaren.text.ActionMap;
import com.vallaren.text.PathKey;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ResourceManager implements ResourceEventListener {

	private ActionMap cache;
	private Directory root;
	/**
	 * True when the root is a RootDirectory; joinPath then omits the leading separator.
	 */
	private boolean usesSimpleRoot;
	private Vector listeners;
	private ExtensionChecker typeFilter;
	/**
	 * Maps each ArchiveEntry to a Vector of its ResourceListener objects; an entry stays a key
	 * only while it has at least one listener.
	 */
	private Hashtable listenersByResource;
	private EventQueues eventQueues;
	
	private static final boolean DEBUG = false;
	private static final boolean TRACE = false;

	public void addListener(ResourceEventListener listener) {
		listeners.addElement(listener);	
	}
	public void flushQueue() {
		eventQueues.signalPending();
	}
	public String joinPath(String[] components) {
		if (components.length == 0) return "";
		// Example with separator '/': {"usr","lib"} gives "/usr/lib", or "usr/lib" under a simple
		// root.
		String fullPath = 
			(usesSimpleRoot())? 
					components[0] : (File.separator + components[0]);
		for (int i = 1; i < components.length; i++) {
			fullPath += File.separator + components[i];
		}
		return fullPath;
	}
	synchronized void enqueueFolder(Directory folder) {
		eventQueues.addFolderTask(folder);
	}

	void notifyChanged() {
		// Iterates a copy of the keys so listeners may register or unregister during callbacks;
		// this runs on the worker thread.
		Enumeration registered = ((Hashtable)listenersByResource.clone()).keys();
		while(registered.hasMoreElements()) {
			ArchiveEntry item = (ArchiveEntry)registered.nextElement();
			if (item.hasChanged()) notifyResourceChanged(item);
		}
	}

	public void onVisibilityChanged(Node node, boolean visible) {
		clearCache();
	}
	public void onNameChanged(Node node, String name) {
		clearCache();
	}
	public void onParentChanged(Node node, Directory parent) {
		clearCache();
	}
	public void onFlagChanged(Node node, boolean flag) {
		clearCache();
	}
	void enqueueResource(ArchiveEntry removed) {
		eventQueues.queueResource(removed);
	}
	void dispatchFlag(Node item, boolean flag) {
		// Listeners are called from a copy, so one may add or remove listeners during its own
		// callback.
		Vector clone = (Vector)listeners.clone();
		for (int i = 0; i < clone.size(); i++) {
			((ResourceEventListener)clone.elementAt(i)).onFlagChanged(item, flag);
		}
	}
	void dispatchVisibility(Node item, boolean visible) {
		Vector clone = (Vector)listeners.clone();
		for (int i = 0; i < clone.size(); i++) {
			((ResourceEventListener)clone.elementAt(i)).onVisibilityChanged(item, visible);
		}
	}
	void dispatchName(Node item, String newPath) {
		Vector clone = (Vector)listeners.clone();
		for (int i = 0; i < clone.size(); i++) {
			((ResourceEventListener)clone.elementAt(i)).onNameChanged(item, newPath);
		}
	}
	private void notifyResourceChanged(ArchiveEntry item) {
		Vector attached = (Vector)listenersByResource.get(item);
		Vector clone = (Vector)attached.clone();
		for (int i = 0; i < clone.size(); i++) {
			((ResourceListener)clone.elementAt(i)).onResourceChanged(item);
		}
	}
	private void notifyResourceRemoved(ArchiveEntry item) {
		Vector attached = (Vector)listenersByResource.get(item);
		Vector clone = (Vector)attached.clone();
		for (int i = 0; i < clone.size(); i++) {
			((ResourceListener)clone.elementAt(i)).onResourceRemoved(item);
		}
	}
	public Node findOrCreate(String[] nodePath) {
		PathKey key = new PathKey(nodePath);
		Node result = (Node)cache.fetch(key);
		// Only non-null results are cached, so a path that does not resolve is looked up from root
		// again next time.
		if (result == null) {
			result = createFromRoot(nodePath);
		}
		if (result != null) cache.store(key, result);
		return result;
	}
	public Node find(String longName) {
		// Tries the text as given, then its canonical form; an IOException while canonicalizing
		// gives null.
		if (longName.equals("")) return null;
		Node result = findByPath(longName);
		if (result != null) return result;
		File file = new File(longName);
		try {
			String canonical = file.getCanonicalPath();
			if (canonical != null) return findByPath(canonical);
		} catch (IOException x) {
		}
		return null;
	}
	private Node findByPath(String longName) {
		// Both slash kinds split and empty tokens vanish, so /a//b\c and a/b/c both give
		// {"a","b","c"}.
		StringTokenizer tokens = new StringTokenizer(longName, "/\\");
		String[] nodePath = new String[tokens.countTokens()];
		int pIndex = 0;
		while (tokens.hasMoreTokens()) {
			nodePath[pIndex++] = tokens.nextToken();
		} 
		return findOrCreate(nodePath);
	}
	private Node createFromRoot(String[] nodePath) {
		return root.getNode(nodePath);
	}
	public Directory getRoot() {
		return root;
	}
	ExtensionChecker getTypeFilter() {
		return typeFilter;
	}
	private void clearCache() {
		cache.reset();
	}
	void removeResource(ArchiveEntry removed) {
		// Only registered entries are notified; the mapping is dropped afterwards, so a repeated
		// removal does nothing.
		if (listenersByResource.containsKey(removed)) {
			notifyResourceRemoved(removed);
			listenersByResource.remove(removed);
		}
	}
	/** Creates a new instance of ResourceManager */
	public ResourceManager() {
		listeners = new Vector();
		cache = new ActionMap();
		listenersByResource = new Hashtable();
		// Starts the worker thread before root exists; the manager adds itself as a tree listener
		// last.
		eventQueues = new EventQueues(this);
		root = FileDirectory.createRoot(this);
		if (root instanceof RootDirectory) usesSimpleRoot = true;
		typeFilter = new ExtensionChecker();
		addListener(this);
	}
	public void addResourceListener(ArchiveEntry resource, ResourceListener listener) {
		synchronized (listenersByResource) {
			if (!listenersByResource.containsKey(resource)) {
				// The first registration calls hasChanged once, so an entry such as FileResource
				// records its current modification time before polling starts.
				resource.hasChanged();
				listenersByResource.put(resource, new Vector());
			}
			Vector listeners = (Vector)listenersByResource.get(resource);
			if (!listeners.contains(listener)) listeners.addElement(listener);
		}
	}
	public void removeListener(ResourceEventListener listener) {
		listeners.removeElement(listener);
	}
	boolean usesSimpleRoot() {
		return usesSimpleRoot;
	}

	public void setTypeFilter(ExtensionChecker typeFilter) {
		this.typeFilter = typeFilter;
	}
	public void removeResourceListener(ArchiveEntry resource, ResourceListener listener) {
		synchronized (listenersByResource) {
			if (!listenersByResource.containsKey(resource)) {
				return;
			}		
			Vector listeners = (Vector)listenersByResource.get(resource);
			if (listeners.contains(listener)) {
				listeners.removeElement(listener);
			}
			// Dropping the emptied entry stops notifyChanged from polling it.
			if (listeners.isEmpty()) {
				listenersByResource.remove(resource);
			}
		}
	}
	public void enqueue(Directory folder, boolean update) {
		eventQueues.enqueue(folder, update);
	}
}
