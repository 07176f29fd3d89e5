package com.vallaren.format;

import com.vallaren.archive.ArchiveEntry;
import com.vallaren.archive.Directory;
import com.vallaren.archive.Node;
import com.vallaren.archive.ResourceEventListener;
import com.vallaren.archive.ResourceManager;
import com.vallaren.frame.LineWriter;
import com.vallaren.launcher.LicenseManager;
import java.io.File;
import java.util.Vector;

/**
 * Resolves resources against the directories named by the current search options, and keeps path
 * references in the rules current on rename. Every lookup reads getCurrentNode() at call time.
 */
public class FileTreeHandler implements ResourceEventListener {
     private LicenseManager editor;
     public void onFlagChanged(Node resource, boolean modified) {
     }
     public void onNameChanged(Node resource, String oldPath) {
         // oldPath is the former last segment. It is appended to the parent's path to rebuild the
         // old full path, e.g. parent {src, a} with old name b gives the joined form of {src, a,
         // b}.
         String[] oldPathParts = resource.getParent().getPathArray();
         String[] newPathParts = new String[oldPathParts.length + 1];
         System.arraycopy(oldPathParts, 0, newPathParts, 0, oldPathParts.length);
         newPathParts[oldPathParts.length] = oldPath;
         String oldPathStr = this.editor.getRegistry().joinPath(newPathParts);
         RuleSet session = this.editor.getSettings().getSession();
         for (int i = 0; i < session.ruleCount(); i++) {
             SearchOptions search = session.getRule(i);
             // Matching is by string prefix. Any separator or filePattern starting with the old
             // path has that prefix replaced by the new path and keeps its remainder.
             if (search.separator.startsWith(oldPathStr))
                 search.separator = String.valueOf(this.editor.getRegistry().joinPath(resource.getPathArray())) + search.separator.substring(oldPathStr.length(), search.separator.length());
             if (search.filePattern.startsWith(oldPathStr))
                 search.filePattern = String.valueOf(this.editor.getRegistry().joinPath(resource.getPathArray())) + search.filePattern.substring(oldPathStr.length(), search.filePattern.length());
         }
         // Rule paths may have changed, so the writer's arrays are rebuilt.
         refreshArrays();
     }
     public void onParentChanged(Node resource, Directory newDir) {
     }
     public void onVisibilityChanged(Node res, boolean bDirty) {
     }
     public Directory findChild(Node resource) {
         ResourceManager registry = this.editor.getRegistry();
         SearchOptions record = getCurrentNode();
         // The named directory wins outright. The cast holds because isNamedBy only returns true
         // for a directory.
         if (isNamedBy(resource))
             return (Directory)registry.find(record.filePattern);
         Directory dir = null;
         // Source directories are searched only when no name is set.
         if (!hasOwnName())
             dir = findNode(resource);
         if (dir != null)
             return dir;
         dir = findInRoots(resource);
         if (dir != null)
             return dir;
         // The order is named directory, source lookup, roots, then dependencies. The result is
         // null if none matches.
         return findInDependencies(resource);
     }
     public Directory findInDependencies(Node resource) {
         ResourceManager registry = this.editor.getRegistry();
         SearchOptions record = getCurrentNode();
         RuleSet session = this.editor.getSettings().getSession();
         int i;
         // columnIndexes select groups. An index beyond the group count throws from the Vector.
         for (i = 0; i < record.columnIndexes.length; i++) {
             TextSettings def = session.getGroup(record.columnIndexes[i]);
             // Dependencies come from each group's values, while findInSourcePaths reads names.
             for (int i2 = 0; i2 < def.values.length; i2++) {
                 Node deps = registry.find(def.values[i2]);
                 if (deps != null && deps.isDirectory()) {
                     Directory dir2 = (Directory)deps;
                     if (dir2.matchesNode(resource))
                         return dir2;
                 }
             }
         }
         return null;
     }
     public String getRelativePath(ArchiveEntry resource) {
         Directory parent = findNode(resource);
         if (parent == null)
             return null;
         // Builds the path below the containing directory with the platform separator, e.g.
         // x/y/Z.java under directory P gives x, y, Z.java joined. The result is null when no
         // directory contains the resource.
         StringBuffer path = new StringBuffer(resource.getName());
         for (Node dir = resource.getParent(); dir != parent; dir = dir.getParent()) {
             path.insert(0, File.separatorChar);
             path.insert(0, dir.getName());
         }
         return path.toString();
     }
     public Directory findInSourcePaths(Node resource) {
         ResourceManager registry = this.editor.getRegistry();
         SearchOptions record = getCurrentNode();
         RuleSet session = this.editor.getSettings().getSession();
         int i;
         for (i = 0; i < record.columnIndexes.length; i++) {
             TextSettings def = session.getGroup(record.columnIndexes[i]);
             for (int i2 = 0; i2 < def.names.length; i2++) {
                 Node deps = registry.find(def.names[i2]);
                 if (deps != null && deps.isDirectory()) {
                     Directory dir2 = (Directory)deps;
                     if (dir2.matchesNode(resource))
                         return dir2;
                 }
             }
         }
         return null;
     }
     public void setName(String name) {
         (getCurrentNode()).filePattern = name;
     }
     public void setChildren(String[] sources) {
         (getCurrentNode()).extraArgs = sources;
         refreshArrays();
     }
     public void setValue(ArchiveEntry source) {
         (getCurrentNode()).separator = source.getPath();
         // Type 5 sets contextLines to 1. Every other type sets 0.
         if (source.getType() == 5) {
             (getCurrentNode()).contextLines = 1;
         } else {
             (getCurrentNode()).contextLines = 0;
         }
     }
     public Directory findInChildren(Node resource) {
         ResourceManager registry = this.editor.getRegistry();
         SearchOptions record = getCurrentNode();
         int i;
         for (i = 0; i < record.extraArgs.length; i++) {
             Node dir = registry.find(record.extraArgs[i]);
             if (dir != null && dir.isDirectory()) {
                 Directory dir2 = (Directory)dir;
                 if (dir2.matchesNode(resource))
                     return dir2;
             }
         }
         return null;
     }
     public Directory findAnywhere(Node resource) {
         Directory dir = findNode(resource);
         if (dir != null)
             return dir;
         return findChild(resource);
     }
     public Directory resolve(Node resource) {
         return findNode(resource);
     }
     public Directory findNode(Node resource) {
         // The first match wins: exclude-glob directories, then group names, then extraArgs.
         // Entries that are missing or not directories are skipped.
         Directory dir = findInSourceDirs(resource);
         if (dir != null)
             return dir;
         dir = findInSourcePaths(resource);
         if (dir != null)
             return dir;
         return findInChildren(resource);
     }
     public Directory findInRoots(Node resource) {
         ResourceManager registry = this.editor.getRegistry();
         SearchOptions record = getCurrentNode();
         RuleSet session = this.editor.getSettings().getSession();
         // getItem grows the item list, so a maxDepth past the end adds empty items instead of
         // failing.
         DisplaySettings propDef = session.getItem(record.maxDepth);
         for (int i = 0; i < propDef.includeGlobs.length; i++) {
             Node dir = registry.find(propDef.includeGlobs[i]);
             if (dir != null && dir.isDirectory()) {
                 Directory dir2 = (Directory)dir;
                 if (dir2.matchesNode(resource))
                     return dir2;
             }
         }
         return null;
     }
     public Directory findInSourceDirs(Node resource) {
         ResourceManager registry = this.editor.getRegistry();
         SearchOptions record = getCurrentNode();
         DisplaySettings propDef = this.editor.getSettings().getSession().getItem(record.maxDepth);
         for (int i = 0; i < propDef.excludeGlobs.length; i++) {
             Node dir = registry.find(propDef.excludeGlobs[i]);
             if (dir != null && dir.isDirectory()) {
                 Directory dir2 = (Directory)dir;
                 if (dir2.matchesNode(resource))
                     return dir2;
             }
         }
         return null;
     }
     public ArchiveEntry findByPath(String[] pathParts) {
         // This uses the same search order as findNode, but it resolves pathParts inside each
         // directory and returns only files. Directories found at that path are passed over.
         ResourceManager registry = this.editor.getRegistry();
         SearchOptions record = getCurrentNode();
         RuleSet session = this.editor.getSettings().getSession();
         DisplaySettings propDef = session.getItem(record.maxDepth);
         int i;
         for (i = 0; i < propDef.excludeGlobs.length; i++) {
             Node dir = registry.find(propDef.excludeGlobs[i]);
             if (dir != null && dir.isDirectory()) {
                 Node res = ((Directory)dir).getNode(pathParts);
                 if (res != null && res.isFile())
                     return (ArchiveEntry)res;
             }
         }
         for (i = 0; i < record.columnIndexes.length; i++) {
             TextSettings def = session.getGroup(record.columnIndexes[i]);
             for (int i2 = 0; i2 < def.names.length; i2++) {
                 Node deps = registry.find(def.names[i2]);
                 if (deps != null && deps.isDirectory()) {
                     Node res = ((Directory)deps).getNode(pathParts);
                     if (res != null && res.isFile())
                         return (ArchiveEntry)res;
                 }
             }
         }
         for (i = 0; i < record.extraArgs.length; i++) {
             Node dir = registry.find(record.extraArgs[i]);
             if (dir != null && dir.isDirectory()) {
                 Node res = ((Directory)dir).getNode(pathParts);
                 if (res != null && res.isFile())
                     return (ArchiveEntry)res;
             }
         }
         return null;
     }
     public SearchOptions getCurrentNode() {
         return this.editor.getSettings().getCurrentOptions();
     }
     public Directory[] getChildren() {
         ResourceManager registry = this.editor.getRegistry();
         SearchOptions record = getCurrentNode();
         Vector list = new Vector();
         // Order follows extraArgs. Missing or non-directory entries are left out.
         for (int i = 0; i < record.extraArgs.length; i++) {
             Node dir = registry.find(record.extraArgs[i]);
             if (dir != null && dir.isDirectory())
                 list.addElement(dir);
         }
         Directory[] res = new Directory[list.size()];
         list.copyInto(res);
         return res;
     }
     public boolean hasOwnName() {
         // An empty filePattern means no name is set. A null one throws.
         return !(getCurrentNode()).filePattern.equals("");
     }
     public boolean isNamedBy(Node resource) {
         Node dir = this.editor.getRegistry().find((getCurrentNode()).filePattern);
         if (dir != null && dir.isDirectory() && ((Directory)dir).matchesNode(resource))
             return true;
         return false;
     }
     public boolean isNamedNode(Directory resource) {
         Node node = this.editor.getRegistry().find((getCurrentNode()).filePattern);
         // Identity comparison with the node registered under filePattern.
         return (node == resource);
     }
     public boolean containsChild(Directory resource) {
         ResourceManager registry = this.editor.getRegistry();
         SearchOptions record = getCurrentNode();
         for (int i = 0; i < record.extraArgs.length; i++) {
             // Identity comparison. A null argument matches any entry the registry cannot find.
             if (resource == registry.find(record.extraArgs[i]))
                 return true;
         }
         return false;
     }
     public FileTreeHandler(LicenseManager editor) {
         // editor must be set before registering, since callbacks such as onNameChanged use it.
         this.editor = editor;
         editor.getRegistry().addListener(this);
     }
     // Collects the path arrays of the child, dependency and glob directories and hands them to the writer.
     public void refreshArrays() {
         ResourceManager registry = this.editor.getRegistry();
         LineWriter fields = this.editor.getDisplayManager().getWriter();
         Vector childVec = new Vector();
         int i;
         // childPaths cover the same directories as getChildren.
         for (i = 0; i < getCurrentNode().extraArgs.length; i++) {
             Node dir = registry.find(getCurrentNode().extraArgs[i]);
             if (dir != null && dir.isDirectory())
                 childVec.addElement(dir.getPathArray());
         }
         String[][] childPaths = new String[childVec.size()][];
         for (i = 0; i < childVec.size(); i++)
             childPaths[i] = (String[])childVec.elementAt(i);
         Vector depVec = new Vector();
         // depPaths hold exclude-glob directories, then group names: the sources findNode searches
         // first.
         DisplaySettings propDef = this.editor.getSettings().getSession().getItem((getCurrentNode()).maxDepth);
         int i2;
         for (i2 = 0; i2 < propDef.excludeGlobs.length; i2++) {
             Node dir = registry.find(propDef.excludeGlobs[i2]);
             if (dir != null && dir.isDirectory())
                 depVec.addElement(dir.getPathArray());
         }
         for (i2 = 0; i2 < getCurrentNode().columnIndexes.length; i2++) {
             TextSettings def = this.editor.getSettings().getSession().getGroup((getCurrentNode()).columnIndexes[i2]);
             for (int i3 = 0; i3 < def.names.length; i3++) {
                 Node deps = registry.find(def.names[i3]);
                 if (deps != null && deps.isDirectory())
                     depVec.addElement(deps.getPathArray());
             }
         }
         String[][] depPaths = new String[depVec.size()][];
         for (i2 = 0; i2 < depVec.size(); i2++)
             depPaths[i2] = (String[])depVec.elementAt(i2);
         Vector globVec = new Vector();
         // globPaths hold include-glob directories, then group values: the sources of findInRoots
         // and findInDependencies.
         propDef = this.editor.getSettings().getSession().getItem((getCurrentNode()).maxDepth);
         for (i2 = 0; i2 < propDef.includeGlobs.length; i2++) {
             Node dir = registry.find(propDef.includeGlobs[i2]);
             if (dir != null && dir.isDirectory())
                 globVec.addElement(dir.getPathArray());
         }
         for (i2 = 0; i2 < getCurrentNode().columnIndexes.length; i2++) {
             TextSettings def = this.editor.getSettings().getSession().getGroup((getCurrentNode()).columnIndexes[i2]);
             for (int i3 = 0; i3 < def.values.length; i3++) {
                 Node deps = registry.find(def.values[i3]);
                 if (deps != null && deps.isDirectory())
                     globVec.addElement(deps.getPathArray());
             }
         }
         String[][] globPaths = new String[globVec.size()][];
         for (i2 = 0; i2 < globVec.size(); i2++)
             globPaths[i2] = (String[])globVec.elementAt(i2);
         // Each array keeps search order. Unresolvable entries are dropped, so the sizes can be
         // below the configured counts.
         fields.writeIndexed(childPaths, depPaths, globPaths);
     }
     public void refreshSelection() { refreshArrays(); }
    public Directory findFile(ArchiveEntry resource) { return findNode(resource); }
    public Directory findDirectory(ArchiveEntry resource) { return findChild(resource); }
    public ArchiveEntry resolve(String[] pathParts) { return findByPath(pathParts); }
    public String getPathOf(ArchiveEntry resource) { return getRelativePath(resource); }
    public Directory getCompileTarget(ArchiveEntry resource) { return findNode(resource); }
    public SearchOptions getData() { return getCurrentNode(); }
    public SearchOptions getLayoutSpec() { return getCurrentNode(); }
    public void setRootNames(String[] names) { setChildren(names); }
    public String getPath(ArchiveEntry resource) { return getRelativePath(resource); }
    public boolean isMounted(Directory resource) { return containsChild(resource); }
    public boolean isLocked(Node resource) { return isNamedBy(resource); }
    public boolean isActive() { return hasOwnName(); }
    public Directory findEntry(ArchiveEntry resource) { return findNode(resource); }
    public Directory findSource(ArchiveEntry resource) { return findChild(resource); }
    public SearchOptions getSearchOptions() { return getCurrentNode(); }
    public void save() { refreshArrays(); }
    public SearchOptions getCurrentDocument() { return getCurrentNode(); }
    public Directory[] getSelectedItems() { return getChildren(); }
    public Directory find(ArchiveEntry resource) { return findNode(resource); }
    public boolean isAllowed(Directory resource) { return containsChild(resource); }
    public void openPath(ArchiveEntry source) { setValue(source); }
}
