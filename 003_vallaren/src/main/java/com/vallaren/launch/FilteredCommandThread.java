/*
 * Supplies the extra arguments for a CommandThread from the command factory's matches for one
 * path.
 */
package com.vallaren.launch;

/**
 * Runs the command on the matches found for a single path.
 */
class FilteredCommandThread extends com.vallaren.launch.CommandThread {

    private final com.vallaren.launch.ProcessLauncher owner;
    private java.lang.String pattern;
    private boolean ignoreCase;
    private java.lang.String defaultPattern;
    private java.lang.String path;
    private boolean recurse;

    /**
     * defaultPattern is always the second argument. The third is pattern when that is non-empty,
     * and otherwise defaultPattern again. ignoreCase and recurse are passed through unchanged.
     */
    public java.lang.String[] buildArguments() throws java.io.IOException {
        if (pattern.equals("")) {
            return ProcessLauncher.getCommandFactory(owner).listMatches(path, defaultPattern, defaultPattern, ignoreCase, recurse);
        }
        return ProcessLauncher.getCommandFactory(owner).listMatches(path, defaultPattern, pattern, ignoreCase, recurse);
    }

    public FilteredCommandThread(com.vallaren.launch.ProcessLauncher owner, java.lang.String defaultPattern, java.lang.String pattern, java.lang.String path,
            boolean ignoreCase, boolean recurse, boolean quote, boolean printCmd) {
        super(owner, quote, printCmd);
        this.owner = owner;
        this.ignoreCase = ignoreCase;
        this.recurse = recurse;
        this.defaultPattern = defaultPattern;
        this.pattern = pattern;
        this.path = path;
    }
}
