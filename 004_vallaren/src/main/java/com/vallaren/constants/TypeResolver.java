/*
 * Resolves type names and JVM-style descriptors against a tree of Namespace and ClassNode objects
 * rooted at rootPackage, caches array types per element type and dimension, and builds Value
 * objects for literals and constants. initialize() must run before anything else: it creates the
 * primitive types, the array cache and the root package, and registers seven class nodes that it
 * immediately deactivates. The class getters later try to replace each inactive node through
 * resolveTypeName on demand. Paths split on '/' for packages and '$' for nested classes, either
 * through getOrCreateChild and ensureSymbol or through loadChild and findVisibleClass.
 * selectApplicable narrows overload candidates to the most specific ones.
 */
package com.vallaren.constants;

import com.vallaren.constants.errors.InvalidLiteralException;
import com.vallaren.constants.errors.NoSuchTypeException;
import com.vallaren.constants.errors.ResolutionFailedException;
import com.vallaren.constants.errors.TypeMismatchException;
import com.vallaren.checksum.OpenHashTable;
import java.util.Vector;

/**
 * Un TypeResolver résout les types par nom qualifié ou par descripteur,
 * fournit les types primitifs et de classe abstraits, et fabrique les valeurs
 * abstraites des littéraux.
 */

public abstract class TypeResolver implements StatusCodes,
        ResultCodes {

    /**
     * Two-level cache: each element type maps to an OpenHashTable from boxed dimension to
     * ArrayType; it is null until initialize() assigns it, so arrayOf throws NullPointerException
     * before that.
     */
    private OpenHashTable cache;
    /**
     * The primitive types, including nullType and voidType, are built once in initialize() and
     * returned unchanged by their getters.
     */
    private PrimitiveType booleanType;
    private PrimitiveType byteType;
    private PrimitiveType charType;
    /**
     * stringType, objectType, systemType, booleanClass, numberType, integerType and characterType
     * are registered and then deactivated in initialize(); each matching getter replaces its node
     * through resolveTypeName while the node stays inactive.
     */
    private ClassNode stringType;
    private ClassNode objectType;
    private PrimitiveType doubleType;
    private ClassNode systemType;
    private PrimitiveType floatType;
    private PrimitiveType intType;
    private PrimitiveType longType;
    private ClassNode booleanClass;
    private ClassNode numberType;
    private ClassNode integerType;
    private ClassNode characterType;
    private PrimitiveType nullType;
    private PrimitiveType voidType;
    private PrimitiveType shortType;
    private ClassNode pendingType;
    /**
     * Every path lookup starts from this node; initialize() builds a new one, while reset() only
     * calls initialize() on the existing root.
     */
    private Namespace rootPackage;

    /**
     * Sélectionne parmi les méthodes passées celles qui sont applicables à la
     * liste de types d'arguments:
     * <ol>
     * <li> garder les méthodes dont le nombre de paramètres correspond et dont
     * chaque type de paramètre accepte le type d'argument;
     * <li> parmi celles-ci, garder une méthode seulement si, pour chaque autre
     * candidate, leurs types sont liés et chaque paramètre de l'autre accepte
     * le paramètre correspondant de celle-ci.
     * </ol>
     */
    public MethodInfo[] selectApplicable(MethodInfo[] items,
                                         Type[] vals) {
        Vector<MethodInfo> v = new Vector<MethodInfo>();
        for (int i = 0; i < items.length; i++) {
            boolean ok = true;
            MethodInfo m = items[i];
            if (m.getParameterValueCount() != vals.length)
                continue;

            // A parameter type that cannot be resolved rejects only this candidate instead of
            // aborting the whole selection.
            try {
                for (int j = 0; j < vals.length; j++) {
                    Type t = m.getParameterValue(j);
                    if (!t.accepts(vals[j])) {
                        ok = false;
                        break;
                    }
                }
            } catch (NoSuchTypeException e) {
                ok = false;
            }
            if (ok) {
                v.addElement(m);
                continue;
            }
        }
        // Phase two compares survivors pairwise; all of them have vals.length parameters, so
        // indexing l's parameters with m's count stays in range.
        Vector<MethodInfo> r = new Vector<MethodInfo>();
        for (int i = 0; i < v.size(); i++) {
            MethodInfo m = v.elementAt(i);

            try {
                boolean good = true;

                outer:
                for (int j = 0; j < v.size(); j++) {
                    // A candidate is not compared with itself; two candidates with identical owner
                    // and parameter types accept each other, so both are kept and the caller gets
                    // more than one result.
                    if (j != i) {
                        MethodInfo l = v
                                .elementAt(j);

                        // The owner types must be related in one direction or the other; if they
                        // are not, m is dropped even when its parameters are more specific.
                        if (l.getIterableType()
                                .accepts(
                                        (Type) m
                                                .getIterableType())
                                || m.getIterableType()
                                .inheritsFrom(
                                        l.getIterableType())) {
                            // Example with related owners: for m(B) and l(A), where A accepts B
                            // but B does not accept A, m survives against l, while l is dropped
                            // because m's parameter B does not accept A.
                            for (int k = 0; k < m
                                    .getParameterValueCount(); k++)
                                if (!l.getParameterValue(k)
                                        .accepts(
                                                m.getParameterValue(k))) {
                                    good = false;
                                    break outer;
                                }
                        } else {
                            good = false;
                            break;
                        }

                    }
                }
                if (good)
                    r.addElement(m);

            } catch (NoSuchTypeException e) {
                // A type that fails to resolve during the comparison drops m without reporting
                // anything.
                ;
            }
        }
        // Empty input or no applicable candidate yields an empty array, never null.
        MethodInfo[] b = new MethodInfo[r.size()];
        r.copyInto(b);
        return b;
    }

    /**
     * Crée une valeur abstraite booléenne d'après le mot-clé str.
     */
    public Value parseBoolean(String str) {
        Value r = new Value(this);
        r.type = getBooleanType();

        if (str.equals(this.decodeString(""))) {
            r.booleanValue = true;
        }
        if (str.equals(decodeString(""))) {
            r.booleanValue = false;
        }

        return r;
    }

    /**
     * Construire une valeur abstraite d'un type boolean.
     */
    public Value booleanValue(boolean val) {
        Value r = new Value(this);
        r.type = getBooleanType();
        r.booleanValue = val;
        return r;
    }

    /**
     * Crée une valeur abstraite de caractère d'après un littéral, échappé
     * selon les conventions Java.
     */
    public Value parseChar(String s) {
        Value r = new Value(this);
        r.type = getCharType();

        // Index 0 holds the opening delimiter, so the character or the backslash sits at index 1;
        // a literal shorter than two characters throws StringIndexOutOfBoundsException.
        if (s.charAt(1) != '\\')
            r.charValue = s.charAt(1);
        else if (s.length() > 2)
            switch (s.charAt(2)) {
                case 't':
                    r.charValue = '\t';
                    break;
                case 'r':
                    r.charValue = '\r';
                    break;
                case 'f':
                    r.charValue = '\f';
                    break;
                case 'n':
                    r.charValue = '\n';
                    break;
                case 'b':
                    r.charValue = '\b';
                    break;
                case '\\':
                    r.charValue = '\\';
                    break;
                case '\'':
                    r.charValue = '\'';
                    break;
                case '\"':
                    r.charValue = '\"';
                    break;

                default:

                    try {
                        // Any other escape is read as octal digits between index 2 and the closing
                        // delimiter, e.g. the body 101 gives 65; text that is not octal, such as a
                        // u escape, yields 0.
                        r.charValue = (char) Integer.parseInt(s.substring(2,
                                s.length() - 1), 8);
                    } catch (NumberFormatException e) {
                        r.charValue = 0;
                    }

            }

        return r;

    }

    /** Construire une valeur abstraite d'un type double.  */
    public Value doubleValue(double val) {
        Value r = new Value(this);
        r.type = getDoubleType();
        r.doubleValue = val;
        return r;
    }

    /** Crer une valeur abstraite d'un type double d'après la représentation textuelle v */
    public Value parseDouble(String v) throws InvalidLiteralException {
        Value r = new Value(this);
        r.type = getDoubleType();

        try {
            // Double parsing ignores surrounding whitespace and accepts a trailing d, D, f or F
            // suffix; any text it rejects is reported as InvalidLiteralException.
            r.doubleValue = new Double(v).doubleValue();
        } catch (NumberFormatException e) {
            throw new InvalidLiteralException();
        }

        return r;
    }

    /**Construire une valeur abstraite d'un type float d'après la représentation textuelle v.
     */
    public Value parseFloat(String v) throws InvalidLiteralException {
        Value r = new Value(this);
        r.type = getFloatType();

        try {
            // Same parsing as parseDouble, with the result rounded to float precision.
            r.floatValue = new Float(v).floatValue();
        } catch (NumberFormatException e) {
            throw new InvalidLiteralException();
        }

        return r;

    }

    /**
     * Construire une valeur abstraite d'un type float.
     */
    public Value floatValue(float val) {
        Value r = new Value(this);
        r.type = getFloatType();
        r.floatValue = val;
        return r;
    }

    /**
     * Construire une valeur abstraite d'un type int.
     */
    public Value intValue(int val) {
        Value r = new Value(this);
        r.type = getIntType();
        r.intValue = val;
        return r;
    }

    /**
     * Créer une valeur abstraite d'un type int d'après la représentation textuelle v
     */
    public Value parseInt(String v) throws InvalidLiteralException {
        Value r = new Value(this);
        r.type = getIntType();

        if (v.startsWith("") || v.startsWith("")) {
            r.intValue = 0;

            // Skips a two-character prefix and accumulates base-16 digits; Character.digit returns
            // -1 for a character that is not a hex digit, which is rejected.
            for (int i = 2; i < v.length(); i++) {
                int n = Character.digit(v.charAt(i), 16);
                if (n < 0)
                    throw new InvalidLiteralException();
                // If any of the top four bits is already set, shifting in another digit would lose
                // it; so eight significant digits fit, e.g. FFFFFFFF ends as -1, and a ninth is
                // rejected.
                if ((r.intValue & 0xf0000000) != 0)
                    throw new InvalidLiteralException();
                r.intValue *= 16;
                r.intValue += n;
            }
        } else if (v.startsWith("") && v.length() > 1) {
            r.intValue = 0;

            // The octal form skips one leading character and accumulates base-8 digits.
            for (int i = 1; i < v.length(); i++) {
                int n = Character.digit(v.charAt(i), 8);
                if (n < 0)
                    throw new InvalidLiteralException();
                // Each octal digit shifts in three bits, so the top three bits are checked;
                // 37777777777 is the largest accepted body and ends as -1, while a 10-digit prefix
                // of 4000000000 is rejected.
                if ((r.intValue & 0xe0000000) != 0)
                    throw new InvalidLiteralException();
                r.intValue *= 8;
                r.intValue += n;
            }
        } else if (v.length() > 0) {
            r.intValue = 0;

            for (int i = 0; i < v.length(); i++) {
                int n = Character.digit(v.charAt(i), 10);
                if (n < 0)
                    throw new InvalidLiteralException();
                // 214748364 is Integer.MAX_VALUE divided by ten; above it, times ten leaves the
                // int range, e.g. 214748365 times ten is 2147483650.
                if (r.intValue > 214748364)
                    throw new InvalidLiteralException();
                r.intValue *= 10;
                r.intValue += n;
            }
        } else
            throw new InvalidLiteralException();

        return r;

    }


    /**
     * Crer une valeur abstraite d'un type long d'après la représentation
     * textuelle v
     */
    public Value parseLong(String v) throws InvalidLiteralException {
        Value r = new Value(this);
        r.type = getLongType();

        if (v.startsWith("") || v.startsWith("")) {
            r.longValue = 0;

            // Every loop in this method stops one character before the end, so the final character
            // is never parsed or checked.
            for (int i = 2; i < v.length() - 1; i++) {
                long n = Character.digit(v.charAt(i), 16);
                if (n < 0)
                    throw new InvalidLiteralException();
                // Same top-four-bit guard as parseInt widened to 64 bits, so sixteen significant
                // hex digits fit.
                if ((r.longValue & 0xf000000000000000L) != 0)
                    throw new InvalidLiteralException();
                r.longValue *= 16;
                r.longValue += n;
            }
        } else if (v.startsWith("") && v.length() > 1) {
            r.longValue = 0;

            for (int i = 1; i < v.length() - 1; i++) {
                long n = Character.digit(v.charAt(i), 8);
                if (n < 0)
                    throw new InvalidLiteralException();
                // The top three bits are checked because each octal digit shifts in three bits.
                if ((r.longValue & 0xe000000000000000L) != 0)
                    throw new InvalidLiteralException();
                r.longValue *= 8;
                r.longValue += n;
            }
        } else if (v.length() > 0) {
            r.longValue = 0;

            for (int i = 0; i < v.length() - 1; i++) {
                long n = Character.digit(v.charAt(i), 10);
                if (n < 0)
                    throw new InvalidLiteralException();
                // 922337203685477580 is Long.MAX_VALUE divided by ten, the last value that can be
                // multiplied by ten without leaving the long range.
                if (r.longValue > 922337203685477580L)
                    throw new InvalidLiteralException();
                r.longValue *= 10;
                r.longValue += n;
            }
        } else
            throw new InvalidLiteralException();

        return r;
    }

    /**
     * Construire une valeur abstraite d'un type long.
     */
    public Value longValue(long val) {
        Value r = new Value(this);
        r.type = getLongType();
        r.longValue = val;
        return r;
    }


    public Value nullValue() {
        Value r = new Value(this);
        r.type = getNullType();
        return r;
    }

    /**
     * Crée une valeur abstraite de chaîne d'après un littéral entre délimiteurs.
     */
    public Value parseString(String v) {
        Value r = new Value(this);
        r.type = getBooleanClass();
        // Drops the first and last characters as delimiters and keeps any escapes as written;
        // fewer than two characters throws StringIndexOutOfBoundsException.
        r.stringValue = v.substring(1, v.length() - 1);
        return r;
    }

    /**
     * Construire une valeur abstraite de type chaîne.
     */
    public Value stringValue(String val) {
        Value r = new Value(this);
        r.type = getBooleanClass();
        r.stringValue = val;
        return r;
    }

    public abstract void registerName(String[] names, String className);

    public abstract String[] expandNames(String[] names);

    public abstract void unregisterName(String[] names, String className);

    /**
     * Résoudre un nom de classe d'après le chemin qualifié re, en créant les
     * paquets et classes manquants. Retourne null si le chemin est mal formé.
     */
    public ClassNode resolveClassType(String[] imports, String name,
                                      String re) {
        try {
            ClassNode t = null;
            Namespace p = rootPackage;
            int index = 0;

            // The first loop walks '/'-separated package names with getOrCreateChild; the segment
            // ending at '$' or at the end of re is the top-level class, obtained from its package
            // through ensureSymbol together with imports and name.
            while (index < re.length()) {
                int lastPos = index;
                while (index < re.length() && re.charAt(index) != '/'
                        && re.charAt(index) != '$')
                    index++;
                if (index >= re.length() || re.charAt(index) == '$') {
                    t = p.ensureSymbol(imports, name, re.substring(lastPos, index));
                    index++;
                    break;
                }
                p = p.getOrCreateChild(re.substring(lastPos, index));
                index++;
            }

            // Remaining '$'-separated segments are nested classes, each a child of the previous
            // one; e.g. a/b/C$D yields packages a and b, class C, then D inside C.
            while (index < re.length()) {
                int lastPos = index;
                while (index < re.length() && re.charAt(index) != '$')
                    index++;
                t = t.getOrCreateChild(re.substring(lastPos, index));
                index++;
            }
            // An empty re skips both loops and returns null.
            return t;

        } catch (StringIndexOutOfBoundsException e) {
            // A StringIndexOutOfBoundsException during the walk becomes a null result instead of
            // propagating.
            return null;
        }

    }

    /**
     * Résoudre un paquet d'après les parties de son nom.
     */
    public Namespace resolvePackage(String[] ns) {
        Namespace p = getRootPackage();
        // Each missing level is created on the way down; an empty array returns the root itself.
        for (int i = 0; i < ns.length; i++)
            p = p.getOrCreateChild(ns[i]);
        return p;
    }

    /**
     * Remettre à zéro les types traduits.
     */
    public void reset() {
        // Only the Namespace tree is reset; the array cache and the cached type fields keep their
        // contents.
        getRootPackage().initialize();
    }

    /**
     * Obtenir le type tableau abstrait de type d'élément t et de dimension n.
     * Les instances sont mises en cache par type et dimension.
     */
    public ArrayType arrayOf(Type t, int n) {
        // Lookup goes by element type, then by dimension boxed as Integer; a miss at either level
        // builds the ArrayType and stores it, so later calls with the same pair get the stored
        // instance.
        if (cache.containsKey(t)) {
            if (((OpenHashTable) cache.get(t))
                    .containsKey(new Integer(n)))
                return (ArrayType) ((OpenHashTable) cache
                        .get(t)).get(new Integer(n));
            ArrayType r = new ArrayType(this, t, n);
            ((OpenHashTable) cache.get(t)).put(new Integer(n),
                    r);
            return r;
        } else {
            // First array of this element type: create its inner table holding just this entry.
            ArrayType r = new ArrayType(this, t, n);
            OpenHashTable m = new OpenHashTable();
            m.put(new Integer(n), r);
            cache.put(t, m);
            return r;
        }
    }

    /**
     * Obtenir un type boolean abstrait.
     */
    public Type getBooleanType() {
        return booleanType;
    }

    /**
     * Obtenir un type byte abstrait.
     */
    public Type getByteType() {
        return byteType;
    }

    /**
     * Obtenir un type char abstrait.
     */
    public Type getCharType() {
        return charType;
    }

    /**
     * Si le classNode est inactif, tenter de le résoudre de nouveau, puis
     * retourner l'instance.
     */
    public ClassNode getStringType() {
        // initialize() leaves this node inactive, so the first call tries to replace it through
        // resolveTypeName; on failure the inactive node is returned and the next call tries again.
        if (this.stringType.isInactive())
            try {
                this.stringType = resolveTypeName(
                        this.getRootPackage(), decodeString(""));
            } catch (NoSuchTypeException e) {
            }
        return this.stringType;
    }

    /** Idem pour objectType. */
    public ClassNode getObjectType() {
        if (this.objectType.isInactive())
            try {
                this.objectType = resolveTypeName(getRootPackage(),
                        decodeString(""));
            } catch (NoSuchTypeException e) {
            }
        return this.objectType;
    }

    /**
     * Obtenir la classe des exceptions non vérifiées; si elle n'est pas
     * trouvée, la classe racine (toute exception passe alors pour non vérifiée).
     */
    public ClassNode getUncheckedExceptionType() {
        return resolveOrRoot(decodeString(""));
    }

    /** Idem pour la classe des erreurs. */
    public ClassNode getErrorType() {
        return resolveOrRoot(decodeString(""));
    }

    /**
     * On NoSuchTypeException the fallback is whatever getIntegerType() returns, and that call may
     * itself trigger a lazy re-resolution.
     */
    private ClassNode resolveOrRoot(String qn) {
        try {
            return resolveTypeName(getRootPackage(), qn);
        } catch (NoSuchTypeException e) {
            return getIntegerType();
        }
    }

    /**
     * Get the root package.
     */
    public Namespace getRootPackage() {
        return rootPackage;
    }

    /**
     * Obtenir un type double abstrait.
     */
    public Type getDoubleType() {
        return doubleType;
    }

    /**
     * Idem pour numberType.
     */
    public ClassNode getNumberType() {
        if (this.numberType.isInactive())
            try {
                this.numberType = resolveTypeName(getRootPackage(),
                        decodeString(""));
            } catch (NoSuchTypeException e) {
            }
        return numberType;
    }

    /**
     * Obtenir un type float abstrait.
     */
    public Type getFloatType() {
        return floatType;
    }

    /**
     * Obtenir un type int abstrait.
     */
    public Type getIntType() {
        return intType;
    }

    /**
     * Obtenir un type long abstrait.
     */
    public Type getLongType() {
        return longType;
    }

    /** Obtenir le type null abstrait. */
    public Type getNullType() {
        return nullType;
    }

    /**
     * Idem pour integerType.
     */
    public ClassNode getIntegerType() {
        if (this.integerType.isInactive())
            try {
                this.integerType = resolveTypeName(
                        this.getRootPackage(), decodeString(""));
            } catch (NoSuchTypeException e) {
            }
        return this.integerType;
    }

    /**
     * Idem pour characterType.
     */
    public ClassNode getCharacterType() {
        if (this.characterType.isInactive())
            try {
                this.characterType = resolveTypeName(
                        getRootPackage(), decodeString(""));
            } catch (NoSuchTypeException e) {
            }
        return characterType;
    }

    /**
     * Obtenir un type short abstrait.
     */
    public Type getShortType() {
        return shortType;
    }

    /**
     * Idem pour booleanClass.
     */
    public ClassNode getBooleanClass() {
        if (this.booleanClass.isInactive())
            try {
                this.booleanClass = resolveTypeName(
                        getRootPackage(), decodeString(""));
            } catch (NoSuchTypeException e) {
            }
        return booleanClass;
    }

    /**
     * Idem pour systemType.
     */
    public ClassNode getSystemType() {
        if (this.systemType.isInactive())
            try {
                this.systemType = resolveTypeName(getRootPackage(),
                        decodeString(""));
            } catch (NoSuchTypeException e) {
            }
        return systemType;
    }

    /** Obtenir un type void abstrait */
    public Type getVoidType() {
        return voidType;
    }

    /**
     * Subtracts from each character the key character at the same position modulo the key length,
     * adding 127 when the difference is zero or negative.
     */
    private static String decodeString(String str) {
        char[] arr = str.toCharArray();
        char[] pwd = "".toCharArray();
        int len = arr.length;
        int le = pwd.length;

        for (int i = 0; i < len; i++) {
            int k = arr[i] - pwd[i % le];
            if (k <= 0) {
                k = k + 127;
            }
            arr[i] = (char) k;
        }
        return new String(arr);
    }

    /**
     * Resolve an abstract type based on its qualified path descriptor.
     */
    public ClassNode resolveTypeName(Scope w, String qn)
            throws NoSuchTypeException {
        try {
            ClassNode t = null;
            Namespace p = rootPackage;
            int index = 0;

            // Same path walk as resolveClassType, but packages come from loadChild and classes
            // from findVisibleClass; the walk always starts at rootPackage, and w is only passed
            // on to findVisibleClass.
            while (index < qn.length()) {
                int lastPos = index;
                while (index < qn.length() && qn.charAt(index) != '/'
                        && qn.charAt(index) != '$')
                    index++;
                if (index >= qn.length() || qn.charAt(index) == '$') {
                    t = p.findVisibleClass(w, qn.substring(lastPos, index));
                    index++;
                    break;
                }
                p = p.loadChild(qn.substring(lastPos, index));
                index++;
            }

            while (index < qn.length()) {
                int lastPos = index;
                while (index < qn.length() && qn.charAt(index) != '$')
                    index++;
                t = t.findVisibleClass(w, qn
                        .substring(lastPos, index));
                index++;
            }
            // A caller never receives an inactive node from here, which is why the lazy getters
            // keep retrying until a live node appears.
            if (t.isInactive())
                throw new NoSuchTypeException();

            return t;

        } catch (StringIndexOutOfBoundsException e) {
            // Index and type-mismatch failures are both reported as NoSuchTypeException, so
            // callers handle a single exception.
            throw new NoSuchTypeException();
        } catch (TypeMismatchException e) {
            throw new NoSuchTypeException();
        }
    }

    /**
     * Résoudre un type d'après les parties de son nom vues depuis la classe w,
     * puis en faire un tableau de dimension dim si dim n'est pas nul.
     */
    public Type resolveTypeInContext(ClassNode w, String[] pqn,
                                     int dim) throws NoSuchTypeException {
        Type t = null;
        try {
            // First attempt treats pqn as a path from the root package; a result that is not a
            // ClassNode, such as a package, is discarded.
            Scope p = getRootPackage();
            for (int i = 0; i < pqn.length; i++)
                p = p.resolveNestedType(w, pqn[i]);
            if (p instanceof ClassNode)
                t = (ClassNode) p;
        } catch (TypeMismatchException e) {
        }

        // The second attempt runs only if the first found no class, so a root path wins over a
        // member of w with the same name; it resolves the first part as a member of w and the rest
        // as classes visible from w.
        if (t == null)
            try {
                if (pqn.length == 1)
                    t = w.resolveMember(pqn[0]);
                else {
                    // With several parts the first member must be a ClassNode, otherwise the cast
                    // throws ClassCastException, which is not caught here.
                    ClassNode c = (ClassNode) w.resolveMember(pqn[0]);
                    for (int i = 1; i < pqn.length; i++)
                        c = c.findVisibleClass(
                                (Scope) w, pqn[i]);
                    t = c;
                }
            } catch (NoSuchTypeException e) {
            }

        // The found type must exist, be active and, if it is a class, be accessible from w.
        if (t == null || t instanceof ClassNode
                && ((ClassNode) t).isInactive()
                || t instanceof ClassNode
                && !((ClassNode) t).isAccessibleFrom(w))
            throw new NoSuchTypeException();

        // dim 0 means no array; e.g. pqn {a, B} with dim 2 gives the two-dimensional array of B
        // through arrayOf.
        if (dim == 0)
            return t;
        else
            return arrayOf(t, dim);
    }

    /**
     * Interpréter un descripteur de type (comme '[[Ljava/lang/Object;') en
     * terme d'un type abstrait.
     */
    public Type parseDescriptor(Scope w, String d)
            throws NoSuchTypeException {
        try {
            int i = 0;
            // Each leading '[' adds one array dimension, and i then points at the type letter.
            while (d.charAt(i) == '[')
                i++;
            int dim = i;

            Type r = null;
            // Primitive letters map to the fixed primitive types; any letter not listed leaves r
            // null.
            switch (d.charAt(i)) {
                case 'Z':
                    r = getBooleanType();
                    break;
                case 'B':
                    r = getByteType();
                    break;
                case 'C':
                    r = getCharType();
                    break;
                case 'S':
                    r = getShortType();
                    break;
                case 'I':
                    r = getIntType();
                    break;
                case 'F':
                    r = getFloatType();
                    break;
                case 'J':
                    r = getLongType();
                    break;
                case 'D':
                    r = getDoubleType();
                    break;
                case 'V':
                    r = getVoidType();
                    break;

                case 'L': {
                    Namespace p = rootPackage;

                    // i first sits on 'L', then on each '/'; every pass skips that character and
                    // reads one segment up to '/', '$' or ';'. A segment ending in '/' is a
                    // package; the first other segment is the class, and the loop ends on ';' or
                    // '$'.
                    while (d.charAt(i) != ';' && d.charAt(i) != '$') {
                        i++;
                        int lastPos = i;
                        while (d.charAt(i) != '/' && d.charAt(i) != '$'
                                && d.charAt(i) != ';')
                            i++;
                        if (d.charAt(i) == '/') {
                            p = p.loadChild(d.substring(lastPos, i));
                            continue;
                        }
                        r = p.findVisibleClass(w, d
                                .substring(lastPos, i));
                    }

                    // Each '$' segment names a nested class of the previous one; e.g. [La/B$C;
                    // gives dimension 1, package a, class B, then C inside B.
                    while (d.charAt(i) != ';') {
                        i++;
                        int lastPos = i;
                        while (d.charAt(i) != '/' && d.charAt(i) != '$'
                                && d.charAt(i) != ';')
                            i++;
                        r = ((ClassNode) r)
                                .findVisibleClass(w, d.substring(
                                        lastPos, i));
                    }
                    break;
                }
            }

            if (r instanceof ClassNode
                    && ((ClassNode) r).isInactive())
                throw new NoSuchTypeException();

            if (dim == 0)
                return r;
            else
                return arrayOf(r, dim);

        } catch (StringIndexOutOfBoundsException e) {
            // A descriptor without its closing ';' runs charAt past the end and lands here;
            // characters after the ';' are never examined.
            throw new NoSuchTypeException();
        } catch (TypeMismatchException e) {
            throw new NoSuchTypeException();
        }
    }

    /* Initialize the types known to the resolver. */
    public void initialize() {
        // Every type field, the cache and rootPackage are assigned only here, and a second call
        // replaces them all, discarding the cached ArrayType objects.
        this.cache = new OpenHashTable();

        // Each PrimitiveType gets a distinct integer code; no two primitives share one.
        this.nullType = new PrimitiveType(this, 2);
        this.voidType = new PrimitiveType(this, 1);
        this.booleanType = new PrimitiveType(this,
                10);
        this.byteType = new PrimitiveType(this, 3);
        this.charType = new PrimitiveType(this, 4);
        this.shortType = new PrimitiveType(this, 5);
        this.floatType = new PrimitiveType(this, 8);
        this.intType = new PrimitiveType(this, 6);
        this.longType = new PrimitiveType(this, 7);
        this.doubleType = new PrimitiveType(this,
                9);

        // A fresh root replaces any previous tree, and the seven class nodes are registered under
        // a package two levels below it.
        this.rootPackage = new Namespace(this);
        Namespace p = rootPackage.getOrCreateChild(decodeString("")).getOrCreateChild
                (decodeString(""));
        try {
            this.booleanClass = p.resolveSymbol(new String[]{
                    decodeString(""), decodeString("")},
                    decodeString(""), decodeString(""));
            this.integerType = p
                    .resolveSymbol(new String[]{
                            decodeString(""), decodeString("")},
                            decodeString(""), decodeString(""));
            this.objectType = p
                    .resolveSymbol(new String[]{
                            decodeString(""), decodeString("")},
                            decodeString(""), decodeString(""));
            this.systemType = p.resolveSymbol(
                    new String[]{decodeString(""),
                            decodeString("")},
                    decodeString(""), decodeString(""));
            this.stringType = p
                    .resolveSymbol(new String[]{
                            decodeString(""), decodeString("")},
                            decodeString(""), decodeString(""));
            this.numberType = p
                    .resolveSymbol(new String[]{
                            decodeString(""), decodeString("")},
                            decodeString(""), decodeString(""));
            this.characterType = p
                    .resolveSymbol(new String[]{
                            decodeString(""), decodeString("")},
                            decodeString(""), decodeString(""));
        } catch (ResolutionFailedException e) {
        }

        // Deactivating each registered node makes its getter try resolveTypeName on first use
        // instead of returning the node registered here.
        this.booleanClass.deactivate();
        this.integerType.deactivate();
        this.objectType.deactivate();
        this.systemType.deactivate();
        this.stringType.deactivate();
        this.numberType.deactivate();
        this.characterType.deactivate();

    }

    public boolean classExists() {
        try {
            // Returns true only if the name resolves to an active class; any NoSuchTypeException,
            // including one from a malformed name, gives false.
            resolveTypeName(this.getRootPackage(), decodeString(""));
            return true;
        } catch (NoSuchTypeException e) {
            return false;
        }
    }
}
