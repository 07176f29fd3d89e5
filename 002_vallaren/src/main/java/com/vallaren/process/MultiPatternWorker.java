/*
 * A worker whose extra arguments are the listings for several paths. collectArguments asks the
 * owner's settings for one listing per item and appends every result in item order.
 * BackgroundWorker.run then runs the base command with all found paths added.
 */
package com.vallaren.process;

import java.io.IOException;
import java.util.Vector;

class MultiPatternWorker extends BackgroundWorker {
    private String pattern;
    private boolean recursive;
    private Object[] items;
    private ProcessSession owner3;

    public String[] collectArguments() throws IOException {
        Vector collected = new Vector();
        // Each item is cast to String, so the array must hold only Strings, or a
        // ClassCastException ends the run.
        for (int index = 0; index < items.length; index++) {
            String[] found;

            // With an empty pattern the item serves as path, start prefix and prefix; otherwise
            // the pattern takes the third place.
            if (pattern.equals("")) {
                found = ProcessSession.getSettings(owner3).list((String) items[index], (String) items[index], (String) items[index], recursive, true);
            } else {
                found = ProcessSession.getSettings(owner3).list((String) items[index], (String) items[index], pattern, recursive, true);
            }

            for (int j = 0; j < found.length; j++) {
                collected.addElement(found[j]);
            }
        }
        // An empty total makes BackgroundWorker.run return without starting a process.
        String[] result = new String[collected.size()];
        collected.copyInto(result);
        return result;
    }

    public MultiPatternWorker(ProcessSession owner, Object[] items, String pattern, boolean recursive) {
        super(owner);
        this.owner3 = owner;
        this.owner3 = owner;
        this.recursive = recursive;
        this.items = items;
        this.pattern = pattern;
    }
}
