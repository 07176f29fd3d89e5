package com.vallaren.document;

import com.vallaren.rangemap.IntegrityException;

/**
 * One completion entry of a {@link LazyEntryList}: a field (three arguments) or a
 * method (four), with its type name, its name, whether it is inherited and, for
 * a method, whether it takes parameters. The type name is null when it could
 * not be resolved.
 */
public class CompletionItem
{
    private final String typeName;
    private final String name;
    private final boolean inherited;
    private final boolean method;
    private final boolean args;

    public CompletionItem(String typeName, String name, boolean inherited)
    {
        this.typeName = typeName;
        this.name = name;
        this.inherited = inherited;
        this.method = false;
        this.args = false;
    }

    public CompletionItem(String typeName, String name, boolean inherited, boolean args)
    {
        this.typeName = typeName;
        this.name = name;
        this.inherited = inherited;
        this.method = true;
        this.args = args;
    }

    public String getLabel()
    { return name; }

    public String getDetail() throws IntegrityException
    {
        if (typeName == null)
            throw new IntegrityException();
        return typeName;
    }

    public boolean isMethod()
    { return method; }


    public boolean isField()
    { return !method; }


    public boolean hasArgs()
    { return args; }

    public boolean isStatic()
    { return inherited; }
}
