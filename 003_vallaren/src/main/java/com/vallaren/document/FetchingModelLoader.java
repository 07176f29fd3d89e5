package com.vallaren.document;

import com.vallaren.document.model.ModelLoader;
import com.vallaren.lexer2.SourcePosition;

import java.util.Vector;

/**
 * The loader of a source open in an editor: besides the declarations it gives the
 * document's model the outline of the source (classes with their fields, methods and
 * initializers) as pending pages, which the fetcher commits after the load.
 */
class FetchingModelLoader extends ModelLoader {
    private final ResourceFetcher fetcher;
    private final Vector groups = new Vector();

    FetchingModelLoader(ResourceFetcher fetcher) {
        this.fetcher = fetcher;
    }

    protected void typeDeclared(String name, SourcePosition position, boolean topLevel) {
        NamedGroup group = new NamedGroup(name, topLevel);
        if (groups.isEmpty()) {
            ResourceFetcher.sinkOf(fetcher).addPage(group, position.getX(), position.getY());
        } else {
            ResourceFetcher.sinkOf(fetcher).appendPage(group, (NamedGroup) groups.lastElement(),
                    position.getX(), position.getY());
        }
        groups.addElement(group);
    }

    protected void typeEnded() {
        if (!groups.isEmpty()) {
            groups.removeElementAt(groups.size() - 1);
        }
    }

    protected void memberDeclared(int kind, String name, SourcePosition position) {
        if (groups.isEmpty()) {
            return;
        }
        NamedElement element;
        if (kind == FIELD) {
            element = new ConfigValue(name);
        } else if (kind == METHOD) {
            element = new ConfigFlag(name);
        } else {
            element = new ConfigSeparator(name);
        }
        ResourceFetcher.sinkOf(fetcher).appendPage(element, (NamedGroup) groups.lastElement(),
                position.getX(), position.getY());
    }
}
