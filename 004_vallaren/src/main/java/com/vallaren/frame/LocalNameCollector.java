package com.vallaren.frame;

import com.vallaren.constants.TypeResolver;

class LocalNameCollector extends TypeResolver {

    private final ResourceManager names;

    public void registerName( String[] frame, String tag ) {
        // Builds a copy of frame with tag appended; frame itself is left unchanged. For example,
        // {"a","b"} plus "c" gives {"a","b","c"}, and an empty frame gives {tag}.
        String[] path = new String[frame.length + 1];
        for ( int n = 0; n < frame.length; n++) {
            path[n] = frame[n];
        }
        path[path.length - 1] = tag;
        ResourceManager.refreshPath( names, path );
    }

    public String[] expandNames( String[] frame ) {
        return ResourceManager.getRules(names).collectNames( frame );
    }

    public void unregisterName( String[] frame, String tag ) {
        // Builds the same path as registerName, but hands it to touchPath instead of refreshPath.
        String[] path = new String[frame.length + 1];
        for ( int n = 0; n < frame.length; n++) {
            path[n] = frame[n];
        }
        path[path.length - 1] = tag;
        ResourceManager.touchPath( names, path );
    }

    LocalNameCollector( ResourceManager names ) {
        this.names = names;
    }
}
