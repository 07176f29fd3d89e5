package com.vallaren.model.symbol;

/**
 * A constant value of the analysed source: its type and the value, kept in the
 * field its type's sort uses (int for byte, char, short and int).
 */
public class Annotation {
    private TypeSystem typeSystem;
    private TypeNode type;
    private int intValue;
    private long longValue;
    private float floatValue;
    private double doubleValue;
    private boolean booleanValue;
    private String stringValue;

    public Annotation(TypeSystem typeSystem) {
        this.typeSystem = typeSystem;
    }

    public TypeNode getType() {
        return type;
    }

    public int getValue() {
        return intValue;
    }

    public static int getInt(Annotation a) {
        return a.intValue;
    }

    public static long getLong(Annotation a) {
        return a.longValue;
    }

    public static void setValue(Annotation a, TypeNode type) {
        a.type = type;
    }

    public static void setValue(Annotation a, int value) {
        a.intValue = value;
    }

    public static void setValue(Annotation a, long value) {
        a.longValue = value;
    }

    public static void setValue(Annotation a, float value) {
        a.floatValue = value;
    }

    public static void setValue(Annotation a, double value) {
        a.doubleValue = value;
    }

    public static void setValue(Annotation a, boolean value) {
        a.booleanValue = value;
    }

    public static void setValue(Annotation a, String value) {
        a.stringValue = value;
    }
}
