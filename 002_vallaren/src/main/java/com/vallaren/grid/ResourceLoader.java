/*
 * Reads a top-level resource into a flag list of module entries, then follows each entry that the
 * rules resolve to a path, reading it in turn to find nested references. onFailure performs the
 * read. onStart always discards the list and raises the changed flag, and onStop does the same
 * only when the rule matches for names differ from the cached ones. isBusy reports that flag once.
 */
package com.vallaren.grid;

import com.vallaren.scan.io.FlagList;
import com.vallaren.scan.io.ModuleReader;

import java.io.IOException;
import java.io.InputStream;

/**
   Reads a top-level resource and the modules it references into a
   flag list, and reloads it when its matched keys change.
 */

class ResourceLoader
    extends NoOpListener
{
    /**
     * Raised when the list is discarded; onFailure does not raise it.
     */
    private boolean        changed;
    private FlagList       buffer;
    private String[]       names;
    private String         label;
    private String         tag;
    /**
     * Rule matches for names, given to the top-level read as keys; isReady also depends on them.
     */
    private String[]       cachedKeys;
    private SessionManager options;


    @Override
	public void onStart()
    {
        // Listeners on the old list are notified before it is replaced with an empty one.
        buffer.fireChanged();

        buffer = new FlagList();

        changed = true;
    }


    @Override
	public void onStop()
    {
        // Compared by length first, then element by element; the new matches replace the old ones
        // in either case, and a mismatch also releases names at the host.
        String[] tmp = cachedKeys;

        cachedKeys = SessionManager.getRules(options).matchJoined(names);

        if (cachedKeys.length != tmp.length) {
            if (SessionManager.isTracing()) {
                System.out.println(decodeText("") + label);
            }

            buffer.fireChanged();

            buffer = new FlagList();

            changed = true;

            SessionManager.getHost(options).release(names);

            return;
        }

        for (int i = 0; i < cachedKeys.length; i++) {
            if (!cachedKeys[i].equals(tmp[i])) {
                if (SessionManager.isTracing()) {
                    System.out.println(decodeText("") + label);
                }

                buffer.fireChanged();

                buffer = new FlagList();

                changed = true;

                SessionManager.getHost(options).release(names);

                break;
            }
        }
    }


    public boolean isBusy()
    {
        boolean tmp = changed;

        changed = false;

        return tmp;
    }


    public boolean isReady()
    {
        // Ready only while at least one key matched.
        if (cachedKeys.length <= 0) {
            return false;
        }
        else {
            return true;
        }
    }


    public void onFailure()
    {
        try {
            InputStream reader = SessionManager.getHost(options)
                .openStream(names);
            try {
                if (SessionManager.isTracing()) {
                    System.out.println(decodeText("") + label);
                }

                SessionManager.getHost(options).prepare(names);

                // The old list is notified and replaced before reading, so entries from an earlier
                // load do not remain.
                buffer.fireChanged();

                buffer = new FlagList();

                // Scanning top-level file for module references.
                new ModuleReader().load(
                        reader, cachedKeys, buffer, SessionManager.getHelper
                        (options), false
                );

                // Scan for any nested module references.
                scanEntries(buffer);

                if (SessionManager.isTracing()) {
                    System.out.println(decodeText(""));
                }
            }
            finally {
                reader.close();
            }
        }
        catch (TaskAbortException o) {
            // Aborts pass through; every other failure, I/O included, is dropped after optional
            // tracing, leaving buffer with whatever had been read.
            throw o;
        }
        catch (Throwable o) {
            if (SessionManager.isTracing()) {
                System.out.println(decodeText(""));
                o.printStackTrace();
            }
        }
    }


    private void scanEntries(FlagList buffer)
    {
        // buffer.size() is read on every iteration, and entries whose name the rules do not
        // resolve are skipped.
        for (int i = 0; i < buffer.size(); i++) {
            String name = buffer.getName(i);

            String[] rules = SessionManager.getRules(options).resolvePath(name);

            if (rules != null) {
                if (SessionManager.isTracing()) {
                    String tmp = "";

                    if (rules.length > 0) {
                        tmp = rules[0];
                    }

                    for (int j = 1; j < rules.length; j++) {
                        tmp += "" + rules[j];
                    }

                    System.out.println(decodeText("") + tmp);
                    System.out.println(name);
                    System.out.println(buffer.getFlag(i));
                }

                try {
                    InputStream reader = SessionManager.getHost(options)
                        .openStream(rules);

                    // Each nested resource is read into its own list, keyed by the entry's name
                    // and given the entry's flag; that list is only walked for further references
                    // and is not merged into buffer.
                    FlagList tmp = new FlagList();

                    try {
                        new ModuleReader().load(
                                reader, new String[] { name }, tmp, SessionManager
                                        .getHelper(options), buffer.getFlag(i)
                        );
                    }
                    finally {
                        reader.close();
                    }

                    if (SessionManager.isTracing()) {
                        System.out.println(decodeText(""));
                    }

                    scanEntries(tmp);
                }
                catch (IOException x) {
                    if (SessionManager.isTracing()) {
                        System.out.println(decodeText(""));
                    }
                }
            }
        }
    }


    /**
     * Keys are matched once here; changed starts false, so isBusy returns false until a discard.
     */
    public ResourceLoader(SessionManager options, String[] names)
    {
        super(options);

        this.options = options;

        cachedKeys = SessionManager.getRules(options).matchJoined(names);

        this.options = options;
        this.names = names;

        buffer = new FlagList();

        changed = false;

        label = "";

        if (names.length > 0) {
            label = names[0];
        }

        for (int i = 1; i < names.length; i++) {
            label += "" + names[i];
        }
    }


    /**
     * Same character shift as in PipelineDriver: subtract the key character cyclically and add 127
     * when the result is zero or below.
     */
    private static String decodeText(String s)
    {
        char[] text = s.toCharArray();
        char[] key = "".toCharArray();

        int length = text.length;
        int keyLength = key.length;

        for (int i = 0; i < length; i++) {
            int pos = i % keyLength;
            int tmp = text[i] - key[pos];

            if (tmp <= 0) {
                tmp += 127;
            }
            text[i] = (char) tmp;
        }
        return new String(text);
    }
}
