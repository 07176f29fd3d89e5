/*
 * Keeps a tree of namespaces, each holding its own table of child namespaces and its own table of
 * class symbols, both keyed by simple name. The root has an empty name and an empty path and is
 * its own parent. Each child derives its slash name, dotted full name and path array from its
 * parent when it is constructed. Lookups check the local table first, ask the resolver engine to
 * fill it when the key is absent or unusable, then check again. initialize() walks the tree
 * depth-first.
 */
package com.vallaren.constants;

import com.vallaren.constants.errors.NoSuchTypeException;
import com.vallaren.constants.errors.ResolutionFailedException;
import com.vallaren.constants.errors.TypeMismatchException;
import com.vallaren.checksum.OpenHashTable;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Namespace implements Scope
{
    // 命名空间的子命名空间表
    private OpenHashTable children = new OpenHashTable();
    // 命名空间所拥有的符号表
    private OpenHashTable symbols;
    // 命名空间的父命名空间
    private Namespace parent;
    // 该命名空间以“/”分隔的路径名称
    private String name;
    // 该命名空间的全名称
    private String fullName;
    // 该命名空间的路径数组（从全局命名空间到本空间的名称数组）
    private String[] path;
    // 元类型解析引擎
    private TypeResolver engine;
    // 该命名空间是否已完成加载过程
    private  boolean loaded = false;
    // 该命名空间的载入表
    private Hashtable loading = new Hashtable();

    /**
     * Root constructor: making the parent itself means getParent() never returns null, and the
     * empty name sends this node's children into the first branch of the child constructor.
     */
    Namespace(TypeResolver engine)
    {
        this.symbols = new OpenHashTable();

        this.engine = engine;

        this.fullName = "";
        this.name = "";
        this.path = new String[0];
        this.parent = this;
    }

    Namespace(TypeResolver engine, Namespace space, String name)
    {
        this.symbols = new OpenHashTable();
        this.engine = engine;
        this.parent = space;

        // Children of the root get no leading separator. For example, child "a" of the root gets
        // name "a", while child "b" of "a" gets name "a/b", full name "a.b" and path {"a","b"}.
        if (space.getName().equals(""))
        {
            this.name = name;
            this.fullName = name;
            this.path = new String[] { name };
        }
        else
        {
            this.name = space.getName() + "/" + name;
            this.fullName = space.getFullName() + "." + name;
            this.path = new String[space.getPath().length + 1];

            // Copies the parent's entries into a new array one slot longer, then puts the new name
            // in the last slot.
            for (int i = 0; i < space.getPath().length; i++)
                this.path[i] = space.getPath()[i];

            this.path[space.getPath().length] = name;
        }
    }
    // 获取该命名空间的全名称
    public String getFullName()
    {
        return fullName;
    }


    // 获取绑定的解析引擎
    public TypeResolver getEngine()
    {
        return engine;
    }


    // 获取该命名空间的父命名空间
    public Namespace getParent()
    {
        return parent;
    }


    // 获取命名空间以“/”分隔的路径名称
    public String getName()
    {
        return name;
    }

    // 获取命名空间中包含的所有符号的名称
    public String[] getChildNames()
    {
        // Inactive symbols are left out, and the order follows the symbol table's enumeration.
        Vector list = new Vector();
        ClassNode symbol;

        Enumeration e = symbols.elements();

        while (e.hasMoreElements())
        {
            symbol = (ClassNode)e.nextElement();

            if (!symbol.isInactive())
                list.addElement(symbol.getName());
        }


        String[] names = new String[list.size()];

        list.copyInto(names);

        return names;
    }


    // 返回命名空间的路径名称数组
    public String[] getPath()
    {
        return path;
    }


    // 返回完整的命名空间路径名称数组
    public String[] getPathNames()
    {
        return engine.expandNames(path);
    }


    // 加载指定名称的命名空间
    public Namespace loadChild(String name) throws TypeMismatchException
    {
        if (children.containsKey(name))
            return (Namespace)children.get(name);
        else
        {
            // When the child is absent, the engine is asked to register it under this path. The
            // table is checked again afterwards, and the lookup fails with TypeMismatchException
            // if the child is still not there.
            engine.registerName(path, name);

            if (children.containsKey(name))
                return (Namespace)children.get(name);
            else
                throw new TypeMismatchException();
        }
    }


    // 以名称为键查找一个符号表项，不存在时创建
    public ClassNode ensureSymbol(String[] path, String name, String key)
    {
        // An existing entry is returned whatever its inactive state, so repeated calls with one
        // key yield the same node.
        if (symbols.containsKey(key)) return (ClassNode)symbols.get(key);

        ClassNode symbol = new ClassNode(path, name, this.getEngine(), this, key);

        symbols.put(key, symbol);

        return symbol;
    }


    // 以名称为键查找一个子命名空间
    public Namespace getOrCreateChild(String key)
    {
        if (children.containsKey(key)) return (Namespace)children.get(key);

        Namespace space = new Namespace(engine, this, key);

        children.put(key, space);

        return space;
    }


    // 查找一个子命名空间，如果没找到，则查找一个符号表项
    public Scope resolveNestedType(Scope serving, String key) throws TypeMismatchException
    {
        Scope scope;

        try
        {
            // A namespace wins over a class with the same key, and a failure of both lookups is
            // reported as TypeMismatchException.
            scope = loadChild(key);
        }
        catch (TypeMismatchException ex)
        {
            try
            {
                scope = findVisibleClass(serving, key);
            }
            catch (NoSuchTypeException ex2)
            {
                throw new TypeMismatchException();
            }
        }

        return scope;
    }


    // 以名称为键加载一个符号表项
    public ClassNode findVisibleClass(Scope from, String key) throws NoSuchTypeException
    {
        ClassNode symbol;

        if (symbols.containsKey(key))
        {
            symbol = (ClassNode)symbols.get(key);

            // An inactive or inaccessible entry is not returned here; it falls through to the
            // engine call and a second check.
            if (!symbol.isInactive() && symbol.isAccessibleFrom(from))
                return symbol;
        }

        // The loading table stops a nested lookup of the same key, made during the engine call,
        // from calling the engine again. The finally block clears the mark even when the engine
        // throws, so later lookups can retry.
        if (!loading.containsKey(key))
        {
            try
            {
                loading.put(key, key);
                engine.unregisterName(path, key);
            }
            finally
            {
                loading.remove(key);
            }
        }

        if (symbols.containsKey(key))
        {
            symbol = (ClassNode)symbols.get(key);

            if (!symbol.isInactive() && symbol.isAccessibleFrom(from))
                return symbol;
        }

        throw new NoSuchTypeException();
    }


    // 创建一个符号表项并返回
    public ClassNode resolveSymbol(String[] path, String name, String key) throws ResolutionFailedException
    {
        ClassNode symbol;

        if (symbols.containsKey(key))
        {
            symbol = (ClassNode)symbols.get(key);

            // An active entry under the key counts as a duplicate and is rejected, while an
            // inactive one is reused rather than replaced.
            if (!symbol.isInactive()) throw new ResolutionFailedException();

            return symbol;
        }

        symbol = new ClassNode(path, name, engine, this, key);

        symbols.put(key, symbol);

        return symbol;
    }


    // 初始化该命名空间及其子命名空间
    public void initialize()
    {
        // Symbols of this namespace are rebuilt before any child namespace is visited.
        Enumeration e = symbols.elements();

        while (e.hasMoreElements())
            ((ClassNode)e.nextElement()).rebuildScope();

        e = children.elements();

        while (e.hasMoreElements())
            ((Namespace)e.nextElement()).initialize();
    }

    // 命名空间中的类名以其全名称为前缀
    public String getPrefix()
    {
        return fullName;
    }

    /**
     * Returns this namespace itself, not the root.
     */
    public Namespace getUniverse()
    {
        return this;
    }
}
