/*
 * Supplies the extra arguments for a CommandThread by asking the owner's command factory for the
 * matches of each stored name and joining them in name order. The base class then appends them to
 * the command line and runs it.
 */
package com.vallaren.launch;

/**
 * Runs the command on the matches collected for every given name.
 */
class BatchCommandThread extends com.vallaren.launch.CommandThread {

    private final com.vallaren.launch.ProcessLauncher owner;
    private java.lang.String pattern;
    private boolean includeHidden;
    private java.lang.Object[] names;

    /**
     * Keeps every match in order, so a path matched by two names appears twice. Each name is cast
     * to String. An empty pattern makes the name itself serve as the pattern. An empty names array
     * yields an empty result, and the base thread then returns without running anything.
     */
    public java.lang.String[] buildArguments() throws java.io.IOException {
        java.util.Vector collected = new java.util.Vector();
        for (int i = 0; i < names.length; i++) {
            java.lang.String[] matches;
            if (pattern.equals("")) {
                matches = ProcessLauncher.getCommandFactory(owner).listMatches((java.lang.String) names[i], (java.lang.String) names[i], (java.lang.String) names[i], includeHidden, true);
            } else {
                matches = ProcessLauncher.getCommandFactory(owner).listMatches((java.lang.String) names[i], (java.lang.String) names[i], pattern, includeHidden, true);
            }
            for (int j = 0; j < matches.length; j++) {
                collected.addElement(matches[j]);
            }
        }
        java.lang.String[] out = new java.lang.String[collected.size()];
        collected.copyInto(out);
        return out;
    }

    public BatchCommandThread(com.vallaren.launch.ProcessLauncher owner, java.lang.Object[] names, java.lang.String pattern, boolean includeHidden, boolean quote, boolean printCmd) {
        super(owner, quote, printCmd);
        this.owner = owner;
        this.includeHidden = includeHidden;
        this.names = names;
        this.pattern = pattern;
    }
}
