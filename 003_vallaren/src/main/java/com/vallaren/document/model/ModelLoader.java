package com.vallaren.document.model;

import com.vallaren.exception.ChecksumMismatchException;
import com.vallaren.exception.ServerResponseException;
import com.vallaren.model.symbol.ClassSymbol;
import com.vallaren.model.symbol.ClassTable;
import com.vallaren.model.symbol.FieldInfo;
import com.vallaren.model.symbol.MethodInfo;
import com.vallaren.model.symbol.MethodInfo2;
import com.vallaren.model.symbol.Package;
import com.vallaren.model.symbol.TypeSystem;
import com.vallaren.o3.model.CaptionIndex;
import com.vallaren.o3.model.ContentNode;
import com.vallaren.o3.model.DataSlot;
import com.vallaren.o3.model.EventBatch;
import com.vallaren.o3.model.LocaleStrings;
import com.vallaren.o3.model.QualifiedName;
import com.vallaren.o3.model.RenderContext;
import com.vallaren.o3.model.SceneNode;
import com.vallaren.o3.model.StringHolder;
import com.vallaren.o3.model.StyleTemplate;
import com.vallaren.o3.model.TextIndex;
import com.vallaren.parser.ArgVisitor;
import com.vallaren.parser.CompilationUnit;
import com.vallaren.parser.Expression;
import com.vallaren.parser.MemberDeclaration;
import com.vallaren.parser.Modifier;
import com.vallaren.parser.Operator;
import com.vallaren.parser.ParseFailure;
import com.vallaren.parser.Sequence2;
import com.vallaren.parser.Sequence3;
import com.vallaren.parser.SourceLexException;
import com.vallaren.parser.SourceParseException;
import com.vallaren.parser.SourceParser;
import com.vallaren.parser.SourcePosition;
import com.vallaren.parser.Statement;
import com.vallaren.parser.TypeBody;
import com.vallaren.parser.TypeDeclaration;

import java.io.Reader;

/**
 * Builds the classes of one Java source, with their supertypes, imports, fields, methods and
 * constructors, in the type system as the parser fires its callbacks (as 002's
 * o3.compiler.ClassTreeBuilder does for 002's model). The batch learns where each class starts
 * and where each member and its body lie, so that an edit inside a body can be read again alone
 * ({@link #loadRange}). Every cast in a callback depends on the create methods below.
 */
public class ModelLoader extends SourceParser {
    /** Kinds of members passed to {@link #memberDeclared}. */
    protected static final int FIELD = 0;
    protected static final int METHOD = 1;
    protected static final int INITIALIZER = 2;

    private TypeSystem types;
    private EventBatch batch;
    private String[][] groups;

    public ModelLoader() {
    }

    /**
     * Reads the whole source. groups holds the names the session's path tables give the file
     * (its package names and class name), which pick the package and the public class.
     */
    public void load(TypeSystem types, Reader reader, EventBatch batch, String[][] groups)
            throws SourceParseException {
        this.types = types;
        this.batch = batch;
        this.groups = groups;
        super.parse(new ArgVisitor(), reader);
    }

    /**
     * Reads one member again (the reader starts at its first line and column) against the
     * symbols the batch recorded for it. A member that no longer ends where it did means the
     * whole source has to be read again.
     */
    public void loadRange(TypeSystem types, int x1, int y1, int x2, int y2, Reader reader, EventBatch batch)
            throws SourceLexException {
        this.types = types;
        this.batch = batch;
        SceneNode member = (SceneNode) createMemberDeclaration();
        // The member callbacks fetch the recorded symbols by position instead of making new ones.
        member.setVisible(true);
        super.parse(new ArgVisitor(), x1, y1, x2, y2, reader, member);
    }

    /** A class or interface begins: its name and where the name stands. */
    protected void typeDeclared(String name, com.vallaren.lexer2.SourcePosition position, boolean topLevel) {
    }

    /** The class or interface declared last ends. */
    protected void typeEnded() {
    }

    /** A member of the class declared last: its name and where the name stands. */
    protected void memberDeclared(int kind, String name, com.vallaren.lexer2.SourcePosition position) {
    }

    /**
     * Each modifier callback stores a kind code: abstract 0, final 1, native 2, private 3,
     * protected 4, public 5, static 6, synchronized 7, transient 8, volatile 9.
     */
    public void abstractModifier(Modifier node) throws ParseFailure {
        super.abstractModifier(node);
        ((TextIndex) node).setIndex(0);
    }

    public void finalModifier(Modifier node) throws ParseFailure {
        super.finalModifier(node);
        ((TextIndex) node).setIndex(1);
    }

    public void nativeModifier(Modifier node) throws ParseFailure {
        super.nativeModifier(node);
        ((TextIndex) node).setIndex(2);
    }

    public void privateModifier(Modifier node) throws ParseFailure {
        super.privateModifier(node);
        ((TextIndex) node).setIndex(3);
    }

    public void protectedModifier(Modifier node) throws ParseFailure {
        super.protectedModifier(node);
        ((TextIndex) node).setIndex(4);
    }

    public void publicModifier(Modifier node) throws ParseFailure {
        super.publicModifier(node);
        ((TextIndex) node).setIndex(5);
    }

    public void staticModifier(Modifier node) throws ParseFailure {
        super.staticModifier(node);
        ((TextIndex) node).setIndex(6);
    }

    public void synchronizedModifier(Modifier node) throws ParseFailure {
        super.synchronizedModifier(node);
        ((TextIndex) node).setIndex(7);
    }

    public void transientModifier(Modifier node) throws ParseFailure {
        super.transientModifier(node);
        ((TextIndex) node).setIndex(8);
    }

    public void volatileModifier(Modifier node) throws ParseFailure {
        super.volatileModifier(node);
        ((TextIndex) node).setIndex(9);
    }

    public void identifier(Sequence3 node, String value) throws ParseFailure {
        super.identifier(node, value);
        ((StringHolder) node).setText(value);
    }

    public void name(Sequence2 node, String[] parts) throws ParseFailure {
        super.name(node, parts);
        ((QualifiedName) node).setSegments(parts);
    }

    /**
     * Picks the package from groups: a name matches when it has one part more than the declared
     * package name and begins with the same parts. With no package clause, a name of one part
     * selects the root package. If nothing matches, the parse ends.
     */
    public void packageDeclaration(CompilationUnit unit, Sequence2 packageName) throws ParseFailure {
        super.packageDeclaration(unit, packageName);
        LocaleStrings link = (LocaleStrings) unit;
        QualifiedName n = (QualifiedName) packageName;
        if (n == null) {
            for (int i = 0; i < groups.length; i++) {
                if (groups[i].length == 1) {
                    link.setResolver(types.getRootPackage());
                    return;
                }
            }
            throw new SourceParseException();
        }
        for (int i = 0; i < groups.length; i++) {
            if (groups[i].length != n.getSegments().length + 1) {
                continue;
            }
            Package current = types.getRootPackage();
            int part = 0;
            try {
                while (part < n.getSegments().length && n.getSegments()[part].equals(groups[i][part])) {
                    current = current.resolveSubpackage(n.getSegments()[part]);
                    part++;
                }
            } catch (ServerResponseException e) {
                continue;
            }
            if (part == n.getSegments().length) {
                link.setResolver(current);
                return;
            }
        }
        throw new SourceParseException();
    }

    public void singleTypeImport(CompilationUnit unit, Sequence3[] parts) {
        super.singleTypeImport(unit, parts);
        LocaleStrings link = (LocaleStrings) unit;
        link.setNames(append(link.getNames(), parts));
    }

    public void onDemandImport(CompilationUnit unit, Sequence3[] parts) {
        super.onDemandImport(unit, parts);
        LocaleStrings link = (LocaleStrings) unit;
        link.setDefaults(append(link.getDefaults(), parts));
    }

    /** The type receives the imports and the package as they stand at its start. */
    public void typeDeclaration(CompilationUnit unit, TypeDeclaration declaration) throws ParseFailure {
        super.typeDeclaration(unit, declaration);
        LocaleStrings link = (LocaleStrings) unit;
        StyleTemplate template = (StyleTemplate) declaration;
        template.setKeys(link.getNames());
        template.setDefaults(link.getDefaults());
        template.setResolver(link.getResolver());
    }

    public void classDeclaration(TypeDeclaration declaration, Modifier[] modifiers, Sequence3 typeName,
            Sequence2 superclass, Sequence2[] interfaces, TypeBody body) throws ParseFailure {
        super.classDeclaration(declaration, modifiers, typeName, superclass, interfaces, body);
        ClassSymbol newClass = topLevelClass((StyleTemplate) declaration, (StringHolder) typeName, (ContentNode) body);
        for (int i = 0; i < interfaces.length; i++) {
            newClass.addArraySpec(((QualifiedName) interfaces[i]).getSegments());
        }
        if (superclass != null) {
            newClass.setSuperclassPath(((QualifiedName) superclass).getSegments());
        }
        boolean isFinal = false;
        boolean isAbstract = false;
        int access = 0;
        // Only the first of abstract and final counts; public only when the class is named as
        // the file.
        for (int i = 0; i < modifiers.length; i++) {
            switch (((TextIndex) modifiers[i]).getIndex()) {
                case 0:
                    if (!isFinal) {
                        isAbstract = true;
                    }
                    break;
                case 1:
                    if (!isAbstract) {
                        isFinal = true;
                    }
                    break;
                case 5:
                    if (access == 0 && isFileName(((StringHolder) typeName).getText())) {
                        access = 1;
                    }
                    break;
            }
        }
        newClass.setModifiers(access);
        // As the class-file reader sets a final class.
        if (isFinal) {
            newClass.clearFinal();
        }
        newClass.setRoot(false);
        newClass.setAbstract(isAbstract);
        typeDeclared(((StringHolder) typeName).getText(), toPosition(typeName.getStart()), true);
    }

    public void classDeclarationEnd(TypeDeclaration declaration, TypeBody body) throws ParseFailure {
        super.classDeclarationEnd(declaration, body);
        typeEnded();
    }

    public void interfaceDeclaration(TypeDeclaration declaration, Modifier[] modifiers, Sequence3 typeName,
            Sequence2[] interfaces, TypeBody body) throws ParseFailure {
        super.interfaceDeclaration(declaration, modifiers, typeName, interfaces, body);
        ClassSymbol newInterface = topLevelClass((StyleTemplate) declaration, (StringHolder) typeName, (ContentNode) body);
        for (int i = 0; i < interfaces.length; i++) {
            newInterface.addArraySpec(((QualifiedName) interfaces[i]).getSegments());
        }
        int access = 0;
        for (int i = 0; i < modifiers.length; i++) {
            if (((TextIndex) modifiers[i]).getIndex() == 5 && isFileName(((StringHolder) typeName).getText())) {
                access = 1;
            }
        }
        newInterface.setModifiers(access);
        newInterface.setRoot(true);
        newInterface.setAbstract(true);
        typeDeclared(((StringHolder) typeName).getText(), toPosition(typeName.getStart()), true);
    }

    public void interfaceDeclarationEnd(TypeDeclaration declaration, TypeBody body) throws ParseFailure {
        super.interfaceDeclarationEnd(declaration, body);
        typeEnded();
    }

    public void innerClassDeclaration(MemberDeclaration declaration, Modifier[] modifiers, Sequence3 typeName,
            Sequence2 superclass, Sequence2[] interfaces, TypeBody body) throws ParseFailure {
        super.innerClassDeclaration(declaration, modifiers, typeName, superclass, interfaces, body);
        SceneNode member = (SceneNode) declaration;
        ClassSymbol newClass = memberClass(member, (StringHolder) typeName, (ContentNode) body);
        for (int i = 0; i < interfaces.length; i++) {
            newClass.addArraySpec(((QualifiedName) interfaces[i]).getSegments());
        }
        if (superclass != null) {
            newClass.setSuperclassPath(((QualifiedName) superclass).getSegments());
        }
        boolean isAbstract = false;
        boolean isFinal = false;
        boolean isStatic = false;
        int access = 0;
        for (int i = 0; i < modifiers.length; i++) {
            switch (((TextIndex) modifiers[i]).getIndex()) {
                case 0:
                    if (!isFinal) {
                        isAbstract = true;
                    }
                    break;
                case 1:
                    if (!isAbstract) {
                        isFinal = true;
                    }
                    break;
                case 3:
                case 4:
                case 5:
                    if (access == 0) {
                        access = accessOf(((TextIndex) modifiers[i]).getIndex());
                    }
                    break;
                case 6:
                    isStatic = true;
                    break;
            }
        }
        newClass.setModifiers(access);
        if (isFinal) {
            newClass.clearFinal();
        }
        newClass.setRoot(false);
        newClass.setAbstract(isAbstract);
        newClass.setStatic(isStatic);
        typeDeclared(((StringHolder) typeName).getText(), toPosition(typeName.getStart()), false);
    }

    public void innerClassDeclarationEnd(MemberDeclaration declaration, TypeBody body) throws ParseFailure {
        super.innerClassDeclarationEnd(declaration, body);
        typeEnded();
    }

    public void nestedInterfaceDeclaration(MemberDeclaration declaration, Modifier[] modifiers, Sequence3 typeName,
            Sequence2[] interfaces, TypeBody body) throws ParseFailure {
        super.nestedInterfaceDeclaration(declaration, modifiers, typeName, interfaces, body);
        SceneNode member = (SceneNode) declaration;
        ClassSymbol newInterface = memberClass(member, (StringHolder) typeName, (ContentNode) body);
        for (int i = 0; i < interfaces.length; i++) {
            newInterface.addArraySpec(((QualifiedName) interfaces[i]).getSegments());
        }
        int access = 0;
        for (int i = 0; i < modifiers.length; i++) {
            int kind = ((TextIndex) modifiers[i]).getIndex();
            if (access == 0 && kind >= 3 && kind <= 5) {
                access = accessOf(kind);
            }
        }
        // Member interfaces are always static and abstract.
        newInterface.setModifiers(access);
        newInterface.setRoot(true);
        newInterface.setAbstract(true);
        newInterface.setStatic(true);
        typeDeclared(((StringHolder) typeName).getText(), toPosition(typeName.getStart()), false);
    }

    public void nestedInterfaceDeclarationEnd(MemberDeclaration declaration, TypeBody body) throws ParseFailure {
        super.nestedInterfaceDeclarationEnd(declaration, body);
        typeEnded();
    }

    /** Every member learns the class it is declared in. */
    public void typeBodyDeclaration(TypeBody body, MemberDeclaration declaration) throws ParseFailure {
        super.typeBodyDeclaration(body, declaration);
        ((SceneNode) declaration).setOrigin(((ContentNode) body).getContent());
    }

    public void fieldWithInitializer(MemberDeclaration declaration, Modifier[] modifiers, Sequence2 type,
            Sequence3 identifier, int dimensions, Expression initializer) throws ParseFailure {
        super.fieldWithInitializer(declaration, modifiers, type, identifier, dimensions, initializer);
        field((SceneNode) declaration, modifiers, (QualifiedName) type, (StringHolder) identifier, dimensions);
    }

    public void fieldWithoutInitializer(MemberDeclaration declaration, Modifier[] modifiers, Sequence2 type,
            Sequence3 identifier, int dimensions) throws ParseFailure {
        super.fieldWithoutInitializer(declaration, modifiers, type, identifier, dimensions);
        field((SceneNode) declaration, modifiers, (QualifiedName) type, (StringHolder) identifier, dimensions);
    }

    /** A method without a body. */
    public void methodDeclaration(MemberDeclaration declaration, Modifier[] modifiers, Sequence2 returnType,
            int dimensions, Sequence3 identifier, Modifier[][] parameterModifiers, Sequence2[] parameterTypes,
            int[] parameterDimensions, Sequence3[] parameterNames, Sequence2[] exceptionTypes) throws ParseFailure {
        super.methodDeclaration(declaration, modifiers, returnType, dimensions, identifier, parameterModifiers,
                parameterTypes, parameterDimensions, parameterNames, exceptionTypes);
        method((SceneNode) declaration, modifiers, (QualifiedName) returnType, dimensions, (StringHolder) identifier,
                parameterTypes, parameterDimensions, parameterNames, false);
    }

    /** A method or constructor with a body. */
    public void methodDeclarationBody(MemberDeclaration declaration, Modifier[] modifiers, Sequence2 returnType,
            int dimensions, Sequence3 identifier, Modifier[][] parameterModifiers, Sequence2[] parameterTypes,
            int[] parameterDimensions, Sequence3[] parameterNames, Sequence2[] exceptionTypes, Statement body)
            throws ParseFailure {
        super.methodDeclarationBody(declaration, modifiers, returnType, dimensions, identifier, parameterModifiers,
                parameterTypes, parameterDimensions, parameterNames, exceptionTypes, body);
        method((SceneNode) declaration, modifiers, (QualifiedName) returnType, dimensions, (StringHolder) identifier,
                parameterTypes, parameterDimensions, parameterNames, true);
    }

    /** The member and its body are laid out for a later reload of the member alone. */
    public void methodDeclarationEnd(MemberDeclaration declaration, Sequence2[] exceptionTypes, Statement body)
            throws ParseFailure {
        super.methodDeclarationEnd(declaration, exceptionTypes, body);
        SceneNode member = (SceneNode) declaration;
        if (body != null && member.getTarget() != null) {
            batch.applyLayout(member.getStart().getRow(), member.getStart().getColumn(), member.getEnd().getRow(),
                    member.getEnd().getColumn(), body.getStart().getRow(), body.getStart().getColumn(),
                    body.getEnd().getRow(), body.getEnd().getColumn(), member.getTarget());
        }
    }

    public void staticInitializer(MemberDeclaration declaration, Statement body) throws ParseFailure {
        super.staticInitializer(declaration, body);
        memberDeclared(INITIALIZER, "", toPosition(declaration.getStart()));
    }

    public void instanceInitializer(MemberDeclaration declaration, Statement body) throws ParseFailure {
        super.instanceInitializer(declaration, body);
        memberDeclared(INITIALIZER, "", toPosition(declaration.getStart()));
    }

    /**
     * The create methods fix the node classes that every callback casts to.
     */
    public CompilationUnit createCompilationUnit() {
        return new LocaleStrings();
    }

    public Expression createExpression() {
        return new RenderContext();
    }

    public Sequence3 createIdentifier() {
        return new StringHolder();
    }

    public MemberDeclaration createMemberDeclaration() {
        return new SceneNode();
    }

    public Modifier createModifier() {
        return new TextIndex();
    }

    public Sequence2 createName() {
        return new QualifiedName();
    }

    public Operator createOperator() {
        return new CaptionIndex();
    }

    public Statement createStatement() {
        return new DataSlot();
    }

    public TypeBody createTypeBody() {
        return new ContentNode();
    }

    public TypeDeclaration createTypeDeclaration() {
        return new StyleTemplate();
    }

    // A class or interface of the file's package, filled anew; a loaded class of the same name
    // ends the parse.
    private ClassSymbol topLevelClass(StyleTemplate template, StringHolder identifier, ContentNode body)
            throws SourceParseException {
        ClassSymbol newClass;
        try {
            newClass = template.getResolver().defineClass(identifier.getText());
        } catch (ChecksumMismatchException e) {
            throw new SourceParseException();
        }
        newClass.initialize();
        batch.applyContent(template.getStart().getRow(), template.getStart().getColumn(), newClass);
        batch.addItem(newClass);
        body.setContent(newClass);
        newClass.setImportPaths(template.getKeys());
        newClass.setTypeImportPaths(template.getDefaults());
        return newClass;
    }

    private ClassSymbol memberClass(SceneNode member, StringHolder identifier, ContentNode body) {
        ClassSymbol newClass = ((ClassSymbol) member.getOrigin()).nestedClass(identifier.getText());
        newClass.initialize();
        batch.applyContent(member.getStart().getRow(), member.getStart().getColumn(), newClass);
        body.setContent(newClass);
        return newClass;
    }

    private void field(SceneNode member, Modifier[] modifiers, QualifiedName type, StringHolder identifier,
            int dimensions) {
        FieldInfo field;
        if (member.isVisible()) {
            // when reading a member again, the symbol recorded at the name is kept
            field = (FieldInfo) batch.lookupTarget(identifier.getStart().getRow(), identifier.getStart().getColumn());
            if (field == null) {
                return;
            }
            member.setOrigin(field.getOwner());
        } else {
            field = ((ClassSymbol) member.getOrigin()).addIndexedField(identifier.getText(), type.getSegments(), dimensions);
            batch.applyTarget(identifier.getStart().getRow(), identifier.getStart().getColumn(), field);
            memberDeclared(FIELD, identifier.getText(), toPosition(identifier.getStart()));
        }
        member.setTarget(field);
        boolean isFinal = false;
        boolean isStatic = false;
        boolean isTransient = false;
        boolean isVolatile = false;
        int access = 0;
        for (int i = 0; i < modifiers.length; i++) {
            int kind = ((TextIndex) modifiers[i]).getIndex();
            if (kind == 1) {
                isFinal = true;
            } else if (kind >= 3 && kind <= 5 && access == 0) {
                access = accessOf(kind);
            } else if (kind == 6) {
                isStatic = true;
            } else if (kind == 8) {
                isTransient = true;
            } else if (kind == 9) {
                isVolatile = true;
            }
        }
        // An interface field is public, static and final, never volatile or transient.
        boolean open = ((ClassSymbol) member.getOrigin()).isRoot();
        if (open) {
            access = 1;
        }
        // The flags go where the class-file reader puts them.
        field.setFlags(access);
        field.setStatic(isFinal || open);
        field.setFinal(isStatic || open);
        field.setTransient(isVolatile && !open);
        field.setPublic(isTransient && !open);
    }

    private void method(SceneNode member, Modifier[] modifiers, QualifiedName returnType, int dimensions,
            StringHolder identifier, Sequence2[] parameterTypes, int[] parameterDimensions,
            Sequence3[] parameterNames, boolean withBody) {
        if (member.isVisible()) {
            ClassTable existing = batch.lookupTarget(member.getStart().getRow(), member.getStart().getColumn());
            if (existing != null) {
                member.setTarget(existing);
                member.setOrigin(existing.getOwner());
            }
            return;
        }
        ClassSymbol owner = (ClassSymbol) member.getOrigin();
        String[][] typeParts = new String[parameterNames.length][];
        String[] names = new String[parameterNames.length];
        for (int i = 0; i < names.length; i++) {
            typeParts[i] = ((QualifiedName) parameterTypes[i]).getSegments();
            names[i] = ((StringHolder) parameterNames[i]).getText();
        }
        int access = 0;
        boolean isFinal = false;
        boolean isAbstract = false;
        boolean isStatic = false;
        boolean isNative = false;
        boolean isSynchronized = false;
        for (int i = 0; i < modifiers.length; i++) {
            int kind = ((TextIndex) modifiers[i]).getIndex();
            if (kind >= 3 && kind <= 5 && access == 0) {
                access = accessOf(kind);
            } else if (kind == 0) {
                isAbstract = true;
            } else if (kind == 1) {
                isFinal = true;
            } else if (kind == 2) {
                isNative = true;
            } else if (kind == 6) {
                isStatic = true;
            } else if (kind == 7) {
                isSynchronized = true;
            }
        }
        memberDeclared(METHOD, identifier.getText(), toPosition(identifier.getStart()));
        // without a return type and named after its class, the member is a constructor
        if (returnType == null && identifier.getText().equals(owner.getQualifiedName()) && !owner.isRoot()) {
            MethodInfo constructor = owner.addConstructor(typeParts, parameterDimensions, names);
            constructor.setModifiers(access);
            member.setTarget(constructor);
            batch.applyTarget(member.getStart().getRow(), member.getStart().getColumn(), constructor);
            return;
        }
        MethodInfo2 method = owner.addMethodWithSignature(identifier.getText(),
                returnType != null ? returnType.getSegments() : null, dimensions, typeParts, parameterDimensions, names);
        member.setTarget(method);
        batch.applyTarget(member.getStart().getRow(), member.getStart().getColumn(), method);
        // Interface methods are public and abstract; a method with a body is abstract only there.
        boolean open = owner.isRoot();
        method.setModifiers(open ? 1 : access);
        // The flags go where the class-file reader puts them.
        method.setDeprecated(isFinal && !open);
        method.setStrict(open || (isAbstract && !withBody));
        method.setSynthetic(isStatic && !open);
        method.setBridge(isNative && !open);
        method.setExplicit(isSynchronized && !open);
    }

    // Whether the name is the one the path tables give the file.
    private boolean isFileName(String name) {
        return groups.length > 0 && groups[0].length > 0 && name.equals(groups[0][groups[0].length - 1]);
    }

    // Access codes as the class-file reader sets them: 1 public, 2 private, 3 protected.
    private static int accessOf(int kind) {
        return kind == 5 ? 1 : kind == 3 ? 2 : 3;
    }

    // The list of names one longer, in source order.
    private static String[][] append(String[][] list, Sequence3[] parts) {
        String[][] longer = new String[list.length + 1][];
        System.arraycopy(list, 0, longer, 0, list.length);
        String[] names = new String[parts.length];
        for (int i = 0; i < parts.length; i++) {
            names[i] = ((StringHolder) parts[i]).getText();
        }
        longer[list.length] = names;
        return longer;
    }

    private static com.vallaren.lexer2.SourcePosition toPosition(SourcePosition position) {
        return new com.vallaren.lexer2.SourcePosition(position.getRow(), position.getColumn());
    }
}
