/*
 * Finds which configured directory holds a given resource, using the SearchOptions row currently
 * selected in the editor's settings and the RuleSet it indexes into. The row's maxDepth picks a
 * DisplaySettings whose excludeGlobs and includeGlobs list directory paths. Its columnIndexes pick
 * TextSettings groups whose names and values list more paths, and extraArgs lists further ones.
 * Each lookup resolves those paths through the registry, skips non-directories and returns the
 * first directory that isPrefixOf the resource. Every call re-reads the selected row, and
 * refreshArrays pushes the same directory sets to the display's LineWriter when the row's paths
 * change.
 */
package com.vallaren.format;

import com.vallaren.io.fs.AbstractResource;
import com.vallaren.io.fs.AbstractDirectory;
import com.vallaren.io.fs.Resource;
import com.vallaren.io.fs.ChangeListener;
import com.vallaren.io.fs.ResourceManager;
import com.vallaren.frame.LineWriter;
import com.vallaren.launcher.LicenseManager;
import java.io.File;
import java.util.Vector;

public class FileTreeHandler implements ChangeListener {
     /**
      * Supplies the registry, the settings that hold the RuleSet and the selected row, and the
      * display manager; set once by the constructor.
      */
     private LicenseManager editor;
     public void onFlagChanged(Resource resource, boolean modified) {
     }
     /**
      * Rebuilds the renamed resource's former path from its parent's segments plus oldPath, then
      * rewrites every rule whose separator or filePattern begins with that string so the prefix
      * becomes the new joined path. For example, with parent segments {src, a} and oldPath b, a
      * filePattern made of joinPath({src, a, b}) and a suffix becomes the new path followed by the
      * same suffix.
      */
     public void onNameChanged(Resource resource, String oldPath) {
         String[] oldPathParts = resource.getParent().getSegments();
         String[] newPathParts = new String[oldPathParts.length + 1];
         System.arraycopy(oldPathParts, 0, newPathParts, 0, oldPathParts.length);
         newPathParts[oldPathParts.length] = oldPath;
         String oldPathStr = this.editor.getRegistry().joinPath(newPathParts);
         // All rules in the set are scanned, not only the selected row.
         RuleSet session = this.editor.getSettings().getSettings();
         for (int i = 0; i < session.ruleCount(); i++) {
             SearchOptions search = session.getRule(i);
             if (search.separator.startsWith(oldPathStr))
                 search.separator = String.valueOf(this.editor.getRegistry().joinPath(resource.getSegments())) + search.separator.substring(oldPathStr.length(), search.separator.length());
             if (search.filePattern.startsWith(oldPathStr))
                 search.filePattern = String.valueOf(this.editor.getRegistry().joinPath(resource.getSegments())) + search.filePattern.substring(oldPathStr.length(), search.filePattern.length());
         }
         // Stored rule paths may now point at the new location, so the writer's directory lists
         // are rebuilt.
         refreshArrays();
     }
     public void onParentChanged(Resource resource, AbstractDirectory newDir) {
     }
     public void onStateChanged(Resource res, boolean bDirty) {
     }
     /**
      * Returns the first hit in a fixed order: the filePattern directory if it contains the
      * resource, then findNode (only when filePattern is empty), then the includeGlobs
      * directories, then the group values directories; null when none match.
      */
     public AbstractDirectory findChild(Resource resource) {
         ResourceManager registry = this.editor.getRegistry();
         SearchOptions record = getCurrentNode();
         if (isNamedBy(resource))
             return (AbstractDirectory)registry.resolvePath(record.filePattern);
         AbstractDirectory dir = null;
         if (!hasOwnName())
             dir = findNode(resource);
         if (dir != null)
             return dir;
         dir = findInRoots(resource);
         if (dir != null)
             return dir;
         return findInDependencies(resource);
     }
     /**
      * Walks each group selected by the row's columnIndexes and tests the directories in its
      * values array, in group order and then entry order.
      */
     public AbstractDirectory findInDependencies(Resource resource) {
         ResourceManager registry = this.editor.getRegistry();
         SearchOptions record = getCurrentNode();
         RuleSet session = this.editor.getSettings().getSettings();
         int i;
         for (i = 0; i < record.columnIndexes.length; i++) {
             TextSettings def = session.getGroup(record.columnIndexes[i]);
             for (int i2 = 0; i2 < def.values.length; i2++) {
                 Resource deps = registry.resolvePath(def.values[i2]);
                 if (deps != null && deps.isDirectory()) {
                     AbstractDirectory dir2 = (AbstractDirectory)deps;
                     if (dir2.isPrefixOf(resource))
                         return dir2;
                 }
             }
         }
         return null;
     }
     /**
      * Returns the resource's path relative to the directory findNode picks, or null when none
      * contains it. Names are prepended while climbing parents until that directory is reached.
      * For C.java under a/b inside the found directory, the loop adds b and then a, giving
      * a/b/C.java where the separator is '/'.
      */
     public String getPathOf(AbstractResource resource) {
         AbstractDirectory parent = findNode(resource);
         if (parent == null)
             return null;
         StringBuffer path = new StringBuffer(resource.getName());
         for (Resource dir = resource.getParent(); dir != parent; dir = dir.getParent()) {
             path.insert(0, File.separatorChar);
             path.insert(0, dir.getName());
         }
         return path.toString();
     }
     /**
      * Same scan as findInDependencies, but over each group's names array; refreshArrays lists
      * these directories among the dependency paths.
      */
     public AbstractDirectory findInSourcePaths(Resource resource) {
         ResourceManager registry = this.editor.getRegistry();
         SearchOptions record = getCurrentNode();
         RuleSet session = this.editor.getSettings().getSettings();
         int i;
         for (i = 0; i < record.columnIndexes.length; i++) {
             TextSettings def = session.getGroup(record.columnIndexes[i]);
             for (int i2 = 0; i2 < def.names.length; i2++) {
                 Resource deps = registry.resolvePath(def.names[i2]);
                 if (deps != null && deps.isDirectory()) {
                     AbstractDirectory dir2 = (AbstractDirectory)deps;
                     if (dir2.isPrefixOf(resource))
                         return dir2;
                 }
             }
         }
         return null;
     }
     /**
      * Changes only the selected row's filePattern and, unlike setChildren, does not refresh the
      * writer.
      */
     public void setName(String name) {
         (getCurrentNode()).filePattern = name;
     }
     /**
      * Replaces the row's extraArgs and refreshes the writer so its child directory list matches.
      */
     public void setChildren(String[] sources) {
         (getCurrentNode()).extraArgs = sources;
         refreshArrays();
     }
     /**
      * The stored separator is later rewritten by onNameChanged when a resource whose old path
      * prefixes it is renamed; contextLines becomes 1 only for resource type 5.
      */
     public void openPath(AbstractResource source) {
         (getCurrentNode()).separator = source.getPath();
         if (source.getResourceType() == 5) {
             (getCurrentNode()).contextLines = 1;
         } else {
             (getCurrentNode()).contextLines = 0;
         }
     }
     public AbstractDirectory findInChildren(Resource resource) {
         ResourceManager registry = this.editor.getRegistry();
         SearchOptions record = getCurrentNode();
         int i;
         for (i = 0; i < record.extraArgs.length; i++) {
             Resource dir = registry.resolvePath(record.extraArgs[i]);
             if (dir != null && dir.isDirectory()) {
                 AbstractDirectory dir2 = (AbstractDirectory)dir;
                 if (dir2.isPrefixOf(resource))
                     return dir2;
             }
         }
         return null;
     }
     public AbstractDirectory findAnywhere(Resource resource) {
         AbstractDirectory dir = findNode(resource);
         if (dir != null)
             return dir;
         return findChild(resource);
     }
     /**
      * Search order is excludeGlobs, then group names, then extraArgs; findByPath walks the same
      * three sources in the same order.
      */
     public AbstractDirectory findNode(Resource resource) {
         AbstractDirectory dir = findInSourceDirs(resource);
         if (dir != null)
             return dir;
         dir = findInSourcePaths(resource);
         if (dir != null)
             return dir;
         return findInChildren(resource);
     }
     /**
      * maxDepth is used as an index into the RuleSet items, and getItem appends blank
      * DisplaySettings until that index exists, so this lookup can grow the item list.
      */
     public AbstractDirectory findInRoots(Resource resource) {
         ResourceManager registry = this.editor.getRegistry();
         SearchOptions record = getCurrentNode();
         RuleSet session = this.editor.getSettings().getSettings();
         DisplaySettings propDef = session.getItem(record.maxDepth);
         for (int i = 0; i < propDef.includeGlobs.length; i++) {
             Resource dir = registry.resolvePath(propDef.includeGlobs[i]);
             if (dir != null && dir.isDirectory()) {
                 AbstractDirectory dir2 = (AbstractDirectory)dir;
                 if (dir2.isPrefixOf(resource))
                     return dir2;
             }
         }
         return null;
     }
     /**
      * Like findInRoots but over excludeGlobs; this is the first source findNode tries.
      */
     public AbstractDirectory findInSourceDirs(Resource resource) {
         ResourceManager registry = this.editor.getRegistry();
         SearchOptions record = getCurrentNode();
         DisplaySettings propDef = this.editor.getSettings().getSettings().getItem(record.maxDepth);
         for (int i = 0; i < propDef.excludeGlobs.length; i++) {
             Resource dir = registry.resolvePath(propDef.excludeGlobs[i]);
             if (dir != null && dir.isDirectory()) {
                 AbstractDirectory dir2 = (AbstractDirectory)dir;
                 if (dir2.isPrefixOf(resource))
                     return dir2;
             }
         }
         return null;
     }
     /**
      * Resolves the relative segments against each configured directory and returns the first
      * readable non-directory. Directories and unreadable files found at that path are passed
      * over, so a later source can still supply the file.
      */
     public AbstractResource findByPath(String[] pathParts) {
         ResourceManager registry = this.editor.getRegistry();
         SearchOptions record = getCurrentNode();
         RuleSet session = this.editor.getSettings().getSettings();
         DisplaySettings propDef = session.getItem(record.maxDepth);
         int i;
         for (i = 0; i < propDef.excludeGlobs.length; i++) {
             Resource dir = registry.resolvePath(propDef.excludeGlobs[i]);
             if (dir != null && dir.isDirectory()) {
                 Resource res = ((AbstractDirectory)dir).resolve(pathParts);
                 if (res != null && !res.isDirectory() && res.isReadable())
                     return (AbstractResource)res;
             }
         }
         for (i = 0; i < record.columnIndexes.length; i++) {
             TextSettings def = session.getGroup(record.columnIndexes[i]);
             for (int i2 = 0; i2 < def.names.length; i2++) {
                 Resource deps = registry.resolvePath(def.names[i2]);
                 if (deps != null && deps.isDirectory()) {
                     Resource res = ((AbstractDirectory)deps).resolve(pathParts);
                     if (res != null && !res.isDirectory() && res.isReadable())
                         return (AbstractResource)res;
                 }
             }
         }
         for (i = 0; i < record.extraArgs.length; i++) {
             Resource dir = registry.resolvePath(record.extraArgs[i]);
             if (dir != null && dir.isDirectory()) {
                 Resource res = ((AbstractDirectory)dir).resolve(pathParts);
                 if (res != null && !res.isDirectory() && res.isReadable())
                     return (AbstractResource)res;
             }
         }
         return null;
     }
     /**
      * All lookups go through here, so each result depends on whichever row the settings report as
      * selected at the time of the call.
      */
     public SearchOptions getCurrentNode() {
         return this.editor.getSettings().getSelectedRow();
     }
     /**
      * Unresolvable and non-directory entries are dropped, so the array can be shorter than
      * extraArgs while keeping list order.
      */
     public AbstractDirectory[] getChildren() {
         ResourceManager registry = this.editor.getRegistry();
         SearchOptions record = getCurrentNode();
         Vector list = new Vector();
         for (int i = 0; i < record.extraArgs.length; i++) {
             Resource dir = registry.resolvePath(record.extraArgs[i]);
             if (dir != null && dir.isDirectory())
                 list.addElement(dir);
         }
         AbstractDirectory[] res = new AbstractDirectory[list.size()];
         list.copyInto(res);
         return res;
     }
     /**
      * findChild uses this to decide whether findNode is skipped.
      */
     public boolean hasOwnName() {
         return !(getCurrentNode()).filePattern.equals("");
     }
     public boolean isNamedBy(Resource resource) {
         Resource dir = this.editor.getRegistry().resolvePath((getCurrentNode()).filePattern);
         if (dir != null && dir.isDirectory() && ((AbstractDirectory)dir).isPrefixOf(resource))
             return true;
         return false;
     }
     /**
      * Compares by reference, so the result is true only when resolvePath returns the very object
      * passed in.
      */
     public boolean isNamedNode(AbstractDirectory resource) {
         Resource node = this.editor.getRegistry().resolvePath((getCurrentNode()).filePattern);
         return (node == resource);
     }
     /**
      * Also a reference comparison, against each resolved extraArgs entry.
      */
     public boolean isAllowed(AbstractDirectory resource) {
         ResourceManager registry = this.editor.getRegistry();
         SearchOptions record = getCurrentNode();
         for (int i = 0; i < record.extraArgs.length; i++) {
             if (resource == registry.resolvePath(record.extraArgs[i]))
                 return true;
         }
         return false;
     }
     /**
      * Registration happens here, so rename callbacks can reach onNameChanged as soon as
      * construction finishes.
      */
     public FileTreeHandler(LicenseManager editor) {
         this.editor = editor;
         editor.getRegistry().addObserver(this);
     }
     // Collects the path arrays of the child, dependency and glob directories and hands them to the writer.
     public void refreshArrays() {
         ResourceManager registry = this.editor.getRegistry();
         LineWriter fields = this.editor.getDisplayManager().getMonitor();
         // Child paths are the segments of each extraArgs entry that resolves to a directory.
         Vector childVec = new Vector();
         int i;
         for (i = 0; i < getCurrentNode().extraArgs.length; i++) {
             Resource dir = registry.resolvePath(getCurrentNode().extraArgs[i]);
             if (dir != null && dir.isDirectory())
                 childVec.addElement(dir.getSegments());
         }
         String[][] childPaths = new String[childVec.size()][];
         for (i = 0; i < childVec.size(); i++)
             childPaths[i] = (String[])childVec.elementAt(i);
         // Dependency paths are the excludeGlobs directories followed by each selected group's
         // names directories, the same sources findInSourceDirs and findInSourcePaths search.
         Vector depVec = new Vector();
         DisplaySettings propDef = this.editor.getSettings().getSettings().getItem((getCurrentNode()).maxDepth);
         int i2;
         for (i2 = 0; i2 < propDef.excludeGlobs.length; i2++) {
             Resource dir = registry.resolvePath(propDef.excludeGlobs[i2]);
             if (dir != null && dir.isDirectory())
                 depVec.addElement(dir.getSegments());
         }
         for (i2 = 0; i2 < getCurrentNode().columnIndexes.length; i2++) {
             TextSettings def = this.editor.getSettings().getSettings().getGroup((getCurrentNode()).columnIndexes[i2]);
             for (int i3 = 0; i3 < def.names.length; i3++) {
                 Resource deps = registry.resolvePath(def.names[i3]);
                 if (deps != null && deps.isDirectory())
                     depVec.addElement(deps.getSegments());
             }
         }
         String[][] depPaths = new String[depVec.size()][];
         for (i2 = 0; i2 < depVec.size(); i2++)
             depPaths[i2] = (String[])depVec.elementAt(i2);
         // Glob paths are the includeGlobs directories followed by the group values directories,
         // the sources findInRoots and findInDependencies search.
         Vector globVec = new Vector();
         propDef = this.editor.getSettings().getSettings().getItem((getCurrentNode()).maxDepth);
         for (i2 = 0; i2 < propDef.includeGlobs.length; i2++) {
             Resource dir = registry.resolvePath(propDef.includeGlobs[i2]);
             if (dir != null && dir.isDirectory())
                 globVec.addElement(dir.getSegments());
         }
         for (i2 = 0; i2 < getCurrentNode().columnIndexes.length; i2++) {
             TextSettings def = this.editor.getSettings().getSettings().getGroup((getCurrentNode()).columnIndexes[i2]);
             for (int i3 = 0; i3 < def.values.length; i3++) {
                 Resource deps = registry.resolvePath(def.values[i3]);
                 if (deps != null && deps.isDirectory())
                     globVec.addElement(deps.getSegments());
             }
         }
         String[][] globPaths = new String[globVec.size()][];
         for (i2 = 0; i2 < globVec.size(); i2++)
             globPaths[i2] = (String[])globVec.elementAt(i2);
         // Each array keeps source order, and skipped entries leave no gaps.
         fields.writeIndexed(childPaths, depPaths, globPaths);
     }
}
