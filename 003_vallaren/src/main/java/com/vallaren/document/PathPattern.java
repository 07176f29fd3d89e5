package com.vallaren.document;

import java.util.Vector;

/**
 * The path tables of a session: the project's source folders, the included library
 * folders and the excluded folders, each given as path segments. A path below a source
 * folder is loaded as source, a path below a library folder as a class file.
 */
class PathPattern {
    private static final String CLASS_SUFFIX = ".class";

    private final Session session;
    private final String[][] sources;
    private final String[][] libraries;
    private final String[][] excluded;

    PathPattern(Session session, String[][] sources, String[][] libraries, String[][] excluded) {
        this.session = session;
        this.sources = sources;
        this.libraries = libraries;
        this.excluded = excluded;
    }

    /** Whether the path is a source below one of the source folders. */
    boolean matchesAlias(String[] path) {
        return rootOf(sources, path) != null;
    }

    /** Whether the path is a class file below one of the library folders. */
    boolean matchesSuffix(String[] path) {
        return rootOf(libraries, path) != null;
    }

    /** The path itself when the session loads it, else null. */
    String[] expandPatterns(String[] path) {
        if (matchesAlias(path) || matchesSuffix(path)) {
            return path;
        }
        return null;
    }

    /** The names of the classes held by the file at the path; none when no folder holds it. */
    String[] expandAll(String[] path) {
        String[] root = rootOf(sources, path);
        if (root == null) {
            root = rootOf(libraries, path);
        }
        if (root == null) {
            return new String[0];
        }
        return new String[] {className(root, path)};
    }

    /** The folders a source below a source folder sees: all source and library folders. */
    String[][] groupsOf(String[] path) {
        String[][] groups = new String[sources.length + libraries.length][];
        System.arraycopy(sources, 0, groups, 0, sources.length);
        System.arraycopy(libraries, 0, groups, sources.length, libraries.length);
        return groups;
    }

    /** The name of the class in the class file at the path; none when no library folder holds it. */
    String[] flattenPaths(String[] path) {
        String[] root = rootOf(libraries, path);
        if (root == null) {
            return new String[0];
        }
        return new String[] {className(root, path)};
    }

    /** The path of the class file of the named class in the first library folder that has it. */
    String[] findPaths(String className) {
        Vector names = new Vector();
        int start = 0;
        int end;
        while ((end = className.indexOf('/', start)) != -1) {
            names.addElement(className.substring(start, end));
            start = end + 1;
        }
        names.addElement(className.substring(start) + CLASS_SUFFIX);
        for (int i = 0; i < libraries.length; i++) {
            String[] path = new String[libraries[i].length + names.size()];
            System.arraycopy(libraries[i], 0, path, 0, libraries[i].length);
            for (int j = 0; j < names.size(); j++) {
                path[libraries[i].length + j] = (String) names.elementAt(j);
            }
            if (isBelow(excluded, path) == null && Session.sourceOf(session) != null) {
                try {
                    Session.sourceOf(session).openStream(path).close();
                    return path;
                } catch (java.io.IOException e) {
                }
            }
        }
        return null;
    }

    public boolean equals(Object other) {
        if (!(other instanceof PathPattern)) {
            return false;
        }
        PathPattern pattern = (PathPattern) other;
        return sameTable(sources, pattern.sources)
                && sameTable(libraries, pattern.libraries)
                && sameTable(excluded, pattern.excluded);
    }

    public int hashCode() {
        return sources.length + 31 * libraries.length + 961 * excluded.length;
    }

    // The folder of the table that holds the path, unless an excluded folder holds it.
    private String[] rootOf(String[][] table, String[] path) {
        if (isBelow(excluded, path) != null) {
            return null;
        }
        return isBelow(table, path);
    }

    private static String[] isBelow(String[][] table, String[] path) {
        for (int i = 0; i < table.length; i++) {
            if (table[i].length < path.length) {
                boolean below = true;
                for (int j = 0; j < table[i].length && below; j++) {
                    below = table[i][j].equals(path[j]);
                }
                if (below) {
                    return table[i];
                }
            }
        }
        return null;
    }

    // The path below the folder, joined by slashes, without the file's suffix.
    private static String className(String[] root, String[] path) {
        StringBuffer name = new StringBuffer();
        for (int i = root.length; i < path.length; i++) {
            if (i > root.length) {
                name.append('/');
            }
            String segment = path[i];
            if (i == path.length - 1 && segment.lastIndexOf('.') > 0) {
                segment = segment.substring(0, segment.lastIndexOf('.'));
            }
            name.append(segment);
        }
        return name.toString();
    }

    private static boolean sameTable(String[][] a, String[][] b) {
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (a[i].length != b[i].length) {
                return false;
            }
            for (int j = 0; j < a[i].length; j++) {
                if (!a[i][j].equals(b[i][j])) {
                    return false;
                }
            }
        }
        return true;
    }
}
