package com.vallaren.document.model;

import com.vallaren.document.lexer2.LexerException;
import com.vallaren.document.lexer2.SourceScanner;
import com.vallaren.document.lexer2.TokenException;
import com.vallaren.lexer2.SourcePosition;
import com.vallaren.model.symbol.ClassSymbol;
import com.vallaren.model.symbol.FieldInfo;
import com.vallaren.model.symbol.MethodInfo;
import com.vallaren.model.symbol.MethodInfo2;
import com.vallaren.model.symbol.Package;
import com.vallaren.model.symbol.TypeSystem;
import com.vallaren.o3.model.EventBatch;

import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

/**
 * Reads the declarations of a Java source into a type system: its package and imports,
 * its classes and interfaces (also nested ones) with their supertypes, fields, methods and
 * constructors. Method bodies are skipped; the batch learns where each class body and each
 * member with a body lies, so that an edit inside a body can be reloaded alone
 * ({@link #loadRange}).
 */
public class ModelLoader {
    /** Kinds of members passed to {@link #memberDeclared}. */
    protected static final int FIELD = 0;
    protected static final int METHOD = 1;
    protected static final int INITIALIZER = 2;

    private Vector kinds;
    private Vector texts;
    private Vector starts;
    private Vector ends;
    private int at;
    private EventBatch batch;
    private String[][] imports;

    public ModelLoader() {
    }

    /** Reads the whole source. */
    public void load(TypeSystem types, Reader reader, EventBatch batch, String[][] groups)
            throws IOException, LexerException {
        scan(reader, 0, 0);
        this.batch = batch;
        String[] packageNames = new String[0];
        if (is("package")) {
            at++;
            packageNames = qualifiedName();
            skipPast(";");
        }
        Vector singleImports = new Vector();
        while (is("import")) {
            at++;
            if (is("static")) {
                at++;
            }
            String[] name = qualifiedName();
            if (!is(".")) {
                singleImports.addElement(name);
            }
            skipPast(";");
        }
        imports = new String[singleImports.size()][];
        singleImports.copyInto(imports);
        Package pkg = types.findPackage(packageNames);
        while (at < kinds.size()) {
            if (is(";")) {
                at++;
            } else if (!typeDeclaration(pkg, null)) {
                at++;
            }
        }
    }

    /**
     * Reads the source of one member body again (the reader starts at its first line and
     * column). The declarations stay; a body that no longer closes where it did means the
     * whole source has to be read again.
     */
    public void loadRange(TypeSystem types, int x1, int y1, int x2, int y2, Reader reader, EventBatch batch)
            throws IOException, TokenException {
        try {
            scan(reader, x1, y1);
        } catch (LexerException e) {
            throw new TokenException();
        }
        int depth = 0;
        for (at = 0; at < kinds.size(); at++) {
            SourcePosition position = (SourcePosition) starts.elementAt(at);
            if (position.getRow() > x2 || (position.getRow() == x2 && position.getColumn() > y2)) {
                break;
            }
            if (is("{")) {
                depth++;
            } else if (is("}")) {
                depth--;
                if (depth < 0) {
                    throw new TokenException();
                }
            }
        }
        if (depth != 0) {
            throw new TokenException();
        }
    }

    /** A class or interface begins: its name and where the name stands. */
    protected void typeDeclared(String name, SourcePosition position, boolean topLevel) {
    }

    /** The class or interface declared last ends. */
    protected void typeEnded() {
    }

    /** A member of the class declared last: its name and where the name stands. */
    protected void memberDeclared(int kind, String name, SourcePosition position) {
    }

    private void scan(Reader reader, int row, int column) throws IOException, LexerException {
        SourceScanner scanner = new SourceScanner(reader, row, column);
        kinds = new Vector();
        texts = new Vector();
        starts = new Vector();
        ends = new Vector();
        while (scanner.next()) {
            kinds.addElement(new Integer(scanner.kind));
            texts.addElement(scanner.text);
            starts.addElement(scanner.start);
            ends.addElement(scanner.end);
        }
        at = 0;
    }

    private boolean typeDeclaration(Package pkg, ClassSymbol outer) {
        int begin = at;
        int modifiers = modifiers();
        boolean isInterface = false;
        boolean isEnum = false;
        if (is("class")) {
            at++;
        } else if (is("enum")) {
            isEnum = true;
            at++;
        } else if (is("interface")) {
            isInterface = true;
            at++;
        } else if (is("@") && isAt(at + 1, "interface")) {
            isInterface = true;
            at += 2;
        } else {
            at = begin;
            return false;
        }
        if (!isWord()) {
            return true;
        }
        SourcePosition namePosition = start();
        String name = text();
        at++;
        ClassSymbol symbol = outer == null ? pkg.getClassByName(name) : outer.nestedClass(name);
        symbol.initialize();
        symbol.setImportPaths(imports);
        skipAngles();
        if (is("extends")) {
            at++;
            do {
                if (is(",")) {
                    at++;
                }
                String[] supertype = typePath();
                if (isInterface) {
                    symbol.addArraySpec(supertype);
                } else {
                    symbol.setSuperclassPath(supertype);
                }
            } while (is(","));
        }
        if (is("implements")) {
            at++;
            do {
                if (is(",")) {
                    at++;
                }
                symbol.addArraySpec(typePath());
            } while (is(","));
        }
        symbol.setModifiers(modifiers & 3);
        symbol.setRoot(isInterface);
        symbol.setAbstract(isInterface || (modifiers & ABSTRACT) != 0);
        symbol.setStatic((modifiers & STATIC) != 0);
        // As the class-file reader sets it.
        if ((modifiers & FINAL) != 0) {
            symbol.clearFinal();
        }
        batch.addItem(symbol);
        typeDeclared(name, namePosition, outer == null);
        while (!is("{") && at < kinds.size()) {
            at++;
        }
        if (at < kinds.size()) {
            SourcePosition body = start();
            at++;
            batch.applyContent(body.getRow(), body.getColumn(), symbol);
            if (isEnum) {
                enumConstants(symbol, name);
            }
            classBody(symbol);
        }
        typeEnded();
        return true;
    }

    private void enumConstants(ClassSymbol symbol, String name) {
        while (isWord() && (isAt(at + 1, ",") || isAt(at + 1, ";") || isAt(at + 1, "(")
                || isAt(at + 1, "{") || isAt(at + 1, "}"))) {
            memberDeclared(FIELD, text(), start());
            symbol.addIndexedField(text(), new String[] {name}, 0);
            at++;
            if (is("(")) {
                skipGroup("(", ")");
            }
            if (is("{")) {
                skipGroup("{", "}");
            }
            if (is(",")) {
                at++;
            }
        }
        if (is(";")) {
            at++;
        }
    }

    private void classBody(ClassSymbol symbol) {
        while (at < kinds.size() && !is("}")) {
            if (is(";")) {
                at++;
                continue;
            }
            if (is("{") || (is("static") && isAt(at + 1, "{"))) {
                memberDeclared(INITIALIZER, text(), start());
                if (is("static")) {
                    at++;
                }
                skipGroup("{", "}");
                continue;
            }
            SourcePosition memberStart = start();
            if (typeDeclaration(null, symbol)) {
                continue;
            }
            int modifiers = modifiers();
            skipAngles();
            if (isWord() && isAt(at + 1, "(")) {
                // A constructor.
                memberDeclared(METHOD, text(), start());
                at++;
                Vector paths = new Vector();
                Vector dims = new Vector();
                parameters(paths, dims);
                String[] thrown = throwsClause();
                MethodInfo constructor = symbol.addConstructor(toPaths(paths), toInts(dims), thrown);
                constructor.setModifiers(modifiers & 3);
                memberBody(memberStart, constructor);
                continue;
            }
            String[] type = typePath();
            int typeDims = dims();
            if (!isWord()) {
                if (!is("}")) {
                    at++;
                }
                continue;
            }
            String name = text();
            SourcePosition namePosition = start();
            at++;
            if (is("(")) {
                memberDeclared(METHOD, name, namePosition);
                Vector paths = new Vector();
                Vector dims = new Vector();
                parameters(paths, dims);
                typeDims += dims();
                String[] thrown = throwsClause();
                MethodInfo2 method = symbol.addMethodWithSignature(name, type, typeDims, toPaths(paths), toInts(dims), thrown);
                method.setModifiers(modifiers & 3);
                method.setDeprecated((modifiers & FINAL) != 0);
                method.setStrict((modifiers & ABSTRACT) != 0);
                method.setSynthetic((modifiers & STATIC) != 0);
                method.setBridge((modifiers & NATIVE) != 0);
                method.setExplicit((modifiers & SYNCHRONIZED) != 0);
                memberBody(memberStart, method);
                continue;
            }
            while (true) {
                memberDeclared(FIELD, name, namePosition);
                FieldInfo field = symbol.addIndexedField(name, type, typeDims + dims());
                field.setFlags(modifiers & 3);
                field.setStatic((modifiers & FINAL) != 0);
                field.setFinal((modifiers & STATIC) != 0);
                field.setTransient((modifiers & VOLATILE) != 0);
                field.setPublic((modifiers & TRANSIENT) != 0);
                if (is("=")) {
                    skipInitializer();
                }
                if (is(",") && isWord(at + 1)) {
                    at++;
                    name = text();
                    namePosition = start();
                    at++;
                    continue;
                }
                skipPast(";");
                break;
            }
        }
        if (is("}")) {
            at++;
        }
    }

    // The body of a method or constructor: laid out for a later reload of it alone.
    private void memberBody(SourcePosition memberStart, com.vallaren.model.symbol.ClassTable member) {
        if (is("{")) {
            SourcePosition bodyStart = start();
            skipGroup("{", "}");
            SourcePosition bodyEnd = (SourcePosition) ends.elementAt(at - 1);
            batch.applyLayout(memberStart.getRow(), memberStart.getColumn(), bodyEnd.getRow(), bodyEnd.getColumn(),
                    bodyStart.getRow(), bodyStart.getColumn(), bodyEnd.getRow(), bodyEnd.getColumn(), member);
        } else {
            skipPast(";");
        }
    }

    private void parameters(Vector paths, Vector dims) {
        at++;
        while (at < kinds.size() && !is(")")) {
            modifiers();
            String[] type = typePath();
            int typeDims = dims();
            if (is(".") && isAt(at + 1, ".") && isAt(at + 2, ".")) {
                at += 3;
                typeDims++;
            }
            if (isWord()) {
                at++;
            }
            typeDims += dims();
            paths.addElement(type);
            dims.addElement(new Integer(typeDims));
            if (is(",")) {
                at++;
            } else if (!is(")")) {
                at++;
            }
        }
        if (is(")")) {
            at++;
        }
    }

    private String[] throwsClause() {
        Vector names = new Vector();
        if (is("throws")) {
            at++;
            do {
                if (is(",")) {
                    at++;
                }
                String[] path = qualifiedName();
                StringBuffer name = new StringBuffer();
                for (int i = 0; i < path.length; i++) {
                    if (i > 0) {
                        name.append('/');
                    }
                    name.append(path[i]);
                }
                names.addElement(name.toString());
            } while (is(","));
        }
        String[] result = new String[names.size()];
        names.copyInto(result);
        return result;
    }

    private static final int PUBLIC = 1;
    private static final int PRIVATE = 2;
    private static final int PROTECTED = 3;
    private static final int STATIC = 4;
    private static final int FINAL = 8;
    private static final int ABSTRACT = 16;
    private static final int NATIVE = 32;
    private static final int SYNCHRONIZED = 64;
    private static final int VOLATILE = 128;
    private static final int TRANSIENT = 256;

    // Modifiers and annotations; the access is in the two low bits (1, 2, 3 as the class-file reader sets it).
    private int modifiers() {
        int modifiers = 0;
        while (at < kinds.size()) {
            if (is("public")) {
                modifiers = (modifiers & ~3) | PUBLIC;
            } else if (is("private")) {
                modifiers = (modifiers & ~3) | PRIVATE;
            } else if (is("protected")) {
                modifiers = (modifiers & ~3) | PROTECTED;
            } else if (is("static")) {
                modifiers |= STATIC;
            } else if (is("final")) {
                modifiers |= FINAL;
            } else if (is("abstract")) {
                modifiers |= ABSTRACT;
            } else if (is("native")) {
                modifiers |= NATIVE;
            } else if (is("synchronized")) {
                modifiers |= SYNCHRONIZED;
            } else if (is("volatile")) {
                modifiers |= VOLATILE;
            } else if (is("transient")) {
                modifiers |= TRANSIENT;
            } else if (is("strictfp") || is("default")) {
                // no flag of the model
            } else if (is("@") && !isAt(at + 1, "interface")) {
                at++;
                qualifiedName();
                if (is("(")) {
                    skipGroup("(", ")");
                }
                continue;
            } else {
                break;
            }
            at++;
        }
        return modifiers;
    }

    // A type as written: its names (type arguments skipped), without array dimensions.
    private String[] typePath() {
        Vector names = new Vector();
        while (isWord()) {
            names.addElement(text());
            at++;
            skipAngles();
            if (is(".") && isWord(at + 1)) {
                at++;
            } else {
                break;
            }
        }
        String[] path = new String[names.size()];
        names.copyInto(path);
        return path;
    }

    private String[] qualifiedName() {
        Vector names = new Vector();
        while (isWord()) {
            names.addElement(text());
            at++;
            if (is(".") && isWord(at + 1)) {
                at++;
            } else {
                break;
            }
        }
        String[] path = new String[names.size()];
        names.copyInto(path);
        return path;
    }

    private int dims() {
        int count = 0;
        while (is("[") && isAt(at + 1, "]")) {
            at += 2;
            count++;
        }
        return count;
    }

    private void skipAngles() {
        if (is("<")) {
            int depth = 0;
            do {
                if (is("<")) {
                    depth++;
                } else if (is(">")) {
                    depth--;
                }
                at++;
            } while (depth > 0 && at < kinds.size());
        }
    }

    private void skipGroup(String open, String close) {
        int depth = 0;
        do {
            if (is(open)) {
                depth++;
            } else if (is(close)) {
                depth--;
            }
            at++;
        } while (depth > 0 && at < kinds.size());
    }

    // Up to the comma or semicolon that ends a field's initial value.
    private void skipInitializer() {
        int depth = 0;
        while (at < kinds.size()) {
            if (depth == 0 && (is(",") || is(";"))) {
                return;
            }
            if (is("(") || is("{") || is("[")) {
                depth++;
            } else if (is(")") || is("}") || is("]")) {
                depth--;
            }
            at++;
        }
    }

    private void skipPast(String token) {
        while (at < kinds.size() && !is(token)) {
            if (is("{")) {
                skipGroup("{", "}");
            } else {
                at++;
            }
        }
        if (is(token)) {
            at++;
        }
    }

    private boolean is(String token) {
        return isAt(at, token);
    }

    private boolean isAt(int index, String token) {
        return index < kinds.size() && ((Integer) kinds.elementAt(index)).intValue() != SourceScanner.STRING
                && token.equals(texts.elementAt(index));
    }

    private boolean isWord() {
        return isWord(at);
    }

    private boolean isWord(int index) {
        return index < kinds.size() && ((Integer) kinds.elementAt(index)).intValue() == SourceScanner.WORD;
    }

    private String text() {
        return (String) texts.elementAt(at);
    }

    private SourcePosition start() {
        return (SourcePosition) starts.elementAt(at);
    }

    private static String[][] toPaths(Vector paths) {
        String[][] result = new String[paths.size()][];
        paths.copyInto(result);
        return result;
    }

    private static int[] toInts(Vector values) {
        int[] result = new int[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ((Integer) values.elementAt(i)).intValue();
        }
        return result;
    }
}
