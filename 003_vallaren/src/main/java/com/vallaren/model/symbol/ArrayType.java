/*
 * Models an array type as an element type plus a dimension count. The constructor builds the
 * source name, descriptor and qualified name once from the element type, and the getters only
 * return those stored strings. getComponentType peels off one dimension by asking the shared
 * TypeSystem for the array with one dimension less. getSort reports 11, which TypeNode's rules
 * read as the array sort before casting to ArrayType.
 */
package com.vallaren.model.symbol;

public class ArrayType extends TypeNode {
    private String descriptor;
    private int dimensions;
    private TypeNode elementType;
    private String sourceName;
    private String qualifiedName;
    private final TypeSystem factory2;

    /**
     * Peels exactly one dimension: a one-dimensional array yields its element type directly, while
     * for example dims 3 over element T yields the type system's array of T with 2 dims, not a
     * nested ArrayType held here.
     */
    public TypeNode getComponentType() {
        if (dimensions <= 1) {
            return elementType;
        }
        return getTypeSystem().getArrayType(elementType, dimensions - 1);
    }

    public String getDescriptor2() {
        return descriptor;
    }

    public int getDimensions() {
        return dimensions;
    }

    public TypeNode getElementType() {
        return elementType;
    }

    public String getName() {
        return sourceName;
    }

    public int getSort() {
        return 11;
    }

    public String getQualifiedName() {
        return qualifiedName;
    }

    protected ArrayType(TypeSystem factory, TypeNode aType, int aDimension) {
        super(factory);

        factory2 = factory;

        elementType = aType;
        dimensions = aDimension;

        // Each of the three loops runs once per dimension, so with element name X and aDimension 2
        // the source name becomes X[][].
        sourceName = aType.getName();
        for (int i = 0; i < aDimension; i++) {
            sourceName = new StringBuffer(String.valueOf(sourceName)).append("[]").toString();
        }

        // The descriptor puts one "[" per dimension before the element's descriptor, so 2 dims
        // gives "[[" followed by the element descriptor.
        descriptor = "";
        for (int i = 0; i < aDimension; i++) {
            descriptor = new StringBuffer(String.valueOf(descriptor)).append("[").toString();
        }

        descriptor = new StringBuffer(String.valueOf(descriptor)).append(aType.getDescriptor2()).toString();

        qualifiedName = aType.getQualifiedName();
        for (int i = 0; i < aDimension; i++) {
            qualifiedName = new StringBuffer(String.valueOf(qualifiedName)).append("[]").toString();
        }
    }
}
