package com.vallaren.evaluator;

import com.vallaren.errors.DuplicateClassException;
import com.vallaren.errors.MalformedLiteralException;
import com.vallaren.errors.MemberNotFoundException;
import com.vallaren.errors.SymbolNotFoundException;

import java.util.Hashtable;
import java.util.Vector;

public abstract class TypeEnvironment implements TokenKinds, AccessKinds {
	private Hashtable arrayTypes;
	private PrimitiveType booleanType;
	private PrimitiveType byteType;
	private PrimitiveType charType;
	private ClassSymbol objectClass;
	private ClassSymbol classClass;
	private PackageNode rootPackage;
	private PrimitiveType doubleType;
	private ClassSymbol throwableClass;
	private PrimitiveType floatType;
	private PrimitiveType intType;
	private PrimitiveType longType;
	private PrimitiveType nullType;
	private ClassSymbol serializableClass;
	private ClassSymbol comparableClass;
	private PrimitiveType shortType;
	private ClassSymbol stringClass;
	private ClassSymbol nullPointerClass;
	private PrimitiveType voidType;
	private ClassSymbol errorClass;

	public MethodSignature[] findMatchingMethods(MethodSignature[] methods, Type[] argTypes) {
		Vector matches = new Vector();
		for (int i = 0; i < methods.length; i++) {
			MethodSignature method = methods[i];
			if (method.getParameterCount() == argTypes.length) {
				int ok = 1;
				try {
					for (int p = 0; p < argTypes.length; p++) {
						if (!method.getParameterType(p).isAssignableFrom(argTypes[p])) {
							ok = 0;
							break;
						}
					}
				}
				catch (SymbolNotFoundException e) {
					ok = 0;
				}
				if (ok != 0) {
					matches.addElement(method);
				}
			}
		}
		Vector best = new Vector();
		for (int i = 0; i < matches.size(); i++) {
			MethodSignature method = (MethodSignature)matches.elementAt(i);
			try {
				int j = 0;
				search: while (true) {
					if (j >= matches.size()) {
						best.addElement(method);
						break;
					}
					if (j != i) {
						MethodSignature other = (MethodSignature)matches.elementAt(j);
						if (!other.getDeclaringClass().isAssignableFrom((Type)method.getDeclaringClass()) && !method.getDeclaringClass().isAssignableFrom(other.getDeclaringClass())) {
							break;
						}
						for (int p = 0; p < method.getParameterCount(); p++) {
							if (!other.getParameterType(p).isAssignableFrom(method.getParameterType(p))) {
								break search;
							}
						}
					}
					j++;
				}
			}
			catch (SymbolNotFoundException e) {
				// a method whose types cannot be resolved is left out
			}
		}
		MethodSignature[] result = new MethodSignature[best.size()];
		best.copyInto(result);
		return result;
	}

	public Value parseBooleanConstant(String text) {
		Value value = new Value(this);
		Value.writeType(value, this.getBooleanType());
		if (text.equals(TypeEnvironment.subtractKeyChars(""))) {
			Value.writeBoolean(value, true);
		}
		if (text.equals(TypeEnvironment.subtractKeyChars(""))) {
			Value.writeBoolean(value, false);
		}
		return value;
	}

	public Value booleanConstant(boolean flag) {
		Value value = new Value(this);
		Value.writeType(value, this.getBooleanType());
		Value.writeBoolean(value, flag);
		return value;
	}

	public Value parseCharConstant(String text) {
		Value value = new Value(this);
		Value.writeType(value, this.getCharType());
		if (text.charAt(1) != '\\') {
			Value.writeChar(value, text.charAt(1));
		}
		else if (text.length() > 2) {
			switch (text.charAt(2)) {
				case 'b': {
					Value.writeChar(value, '\b');
					break;
				}
				case 't': {
					Value.writeChar(value, '\t');
					break;
				}
				case 'n': {
					Value.writeChar(value, '\n');
					break;
				}
				case 'f': {
					Value.writeChar(value, '\f');
					break;
				}
				case 'r': {
					Value.writeChar(value, '\r');
					break;
				}
				case '\"': {
					Value.writeChar(value, '\"');
					break;
				}
				case '\'': {
					Value.writeChar(value, '\'');
					break;
				}
				case '\\': {
					Value.writeChar(value, '\\');
					break;
				}
				default: {
					// octal escape: the digits follow the backslash
					try {
						Value.writeChar(value, (char)Integer.parseInt(text.substring(2, text.length() - 1), 8));
					}
					catch (NumberFormatException _ex) {
						Value.writeChar(value, '\u0000');
					}
				}
			}
		}
		return value;
	}

	public Value parseDoubleConstant(String text) throws MalformedLiteralException {
		Value value = new Value(this);
		Value.writeType(value, this.getDoubleType());
		try {
			Value.writeDouble(value, new Double(text));
		}
		catch (NumberFormatException _ex) {
			throw new MalformedLiteralException();
		}
		return value;
	}

	public Value doubleConstant(double number) {
		Value value = new Value(this);
		Value.writeType(value, this.getDoubleType());
		Value.writeDouble(value, number);
		return value;
	}

	public Value parseFloatConstant(String text) throws MalformedLiteralException {
		Value value = new Value(this);
		Value.writeType(value, this.getFloatType());
		try {
			Value.writeFloat(value, new Float(text).floatValue());
		}
		catch (NumberFormatException _ex) {
			throw new MalformedLiteralException();
		}
		return value;
	}

	public Value floatConstant(float number) {
		Value value = new Value(this);
		Value.writeType(value, this.getFloatType());
		Value.writeFloat(value, number);
		return value;
	}

	public Value parseIntConstant(String text) throws MalformedLiteralException {
		Value value = new Value(this);
		Value.writeType(value, this.getIntType());
		if (!text.startsWith("") && !text.startsWith("")) {
			if (text.startsWith("") && text.length() > 1) {
				int i = 1;
				Value.writeInt(value, 0);
				while (i < text.length()) {
					int digit = Character.digit(text.charAt(i++), 8);
					if (digit < 0) {
						throw new MalformedLiteralException();
					}
					if ((Value.readInt(value) & -536870912) != 0) {
						throw new MalformedLiteralException();
					}
					Value.writeInt(value, Value.readInt(value) * 8);
					Value.writeInt(value, Value.readInt(value) + digit);
				}
				return value;
			}
			if (text.length() > 0) {
				int i = 0;
				Value.writeInt(value, 0);
				while (i < text.length()) {
					int digit = Character.digit(text.charAt(i++), 10);
					if (digit < 0) {
						throw new MalformedLiteralException();
					}
					if (Value.readInt(value) > 0xCCCCCCC) {
						throw new MalformedLiteralException();
					}
					Value.writeInt(value, Value.readInt(value) * 10);
					Value.writeInt(value, Value.readInt(value) + digit);
				}
				return value;
			}
			throw new MalformedLiteralException();
		}
		int i = 2;
		Value.writeInt(value, 0);
		while (i < text.length()) {
			int digit = Character.digit(text.charAt(i++), 16);
			if (digit < 0) {
				throw new MalformedLiteralException();
			}
			if ((Value.readInt(value) & -268435456) != 0) {
				throw new MalformedLiteralException();
			}
			Value.writeInt(value, Value.readInt(value) * 16);
			Value.writeInt(value, Value.readInt(value) + digit);
		}
		return value;
	}

	public Value intConstant(int number) {
		Value value = new Value(this);
		Value.writeType(value, this.getIntType());
		Value.writeInt(value, number);
		return value;
	}

	public Value longConstant(long number) {
		Value value = new Value(this);
		Value.writeType(value, getLongType());
		Value.writeLong(value, number);
		return value;
	}

	public Value parseLongConstant(String text) throws MalformedLiteralException {
		Value value = new Value(this);
		Value.writeType(value, this.getLongType());
		// the last character is the long suffix and is not parsed
		if (!text.startsWith("") && !text.startsWith("")) {
			if (text.startsWith("") && text.length() > 1) {
				int i = 1;
				Value.writeLong(value, 0);
				while (i < text.length() - 1) {
					int digit = Character.digit(text.charAt(i++), 8);
					if (digit < 0) {
						throw new MalformedLiteralException();
					}
					if ((Value.readLong(value) & 0xE000000000000000L) != 0L) {
						throw new MalformedLiteralException();
					}
					Value.writeLong(value, Value.readLong(value) * 8);
					Value.writeLong(value, Value.readLong(value) + (long)digit);
				}
				return value;
			}
			if (text.length() > 0) {
				int i = 0;
				Value.writeLong(value, 0);
				while (i < text.length() - 1) {
					int digit = Character.digit(text.charAt(i++), 10);
					if (digit < 0) {
						throw new MalformedLiteralException();
					}
					if (Value.readLong(value) > 0xCCCCCCCCCCCCCCCL) {
						throw new MalformedLiteralException();
					}
					Value.writeLong(value, Value.readLong(value) * 10);
					Value.writeLong(value, Value.readLong(value) + (long)digit);
				}
				return value;
			}
			throw new MalformedLiteralException();
		}
		int i = 2;
		Value.writeLong(value, 0);
		while (i < text.length() - 1) {
			int digit = Character.digit(text.charAt(i++), 16);
			if (digit < 0) {
				throw new MalformedLiteralException();
			}
			if ((Value.readLong(value) & 0xF000000000000000L) != 0L) {
				throw new MalformedLiteralException();
			}
			Value.writeLong(value, Value.readLong(value) * 16);
			Value.writeLong(value, Value.readLong(value) + (long)digit);
		}
		return value;
	}

	public Value nullConstant() {
		Value value = new Value(this);
		Value.writeType(value, this.getNullType());
		return value;
	}

	public Value stringLiteral(String text) {
		Value value = new Value(this);
		Value.writeType(value, getStringClass());
		Value.writeString(value, text.substring(1, text.length() - 1));
		return value;
	}

	public Value stringConstant(String text) {
		Value value = new Value(this);
		Value.writeType(value, getStringClass());
		Value.writeString(value, text);
		return value;
	}

	public ClassSymbol findClass(String text) {
		try {
			ClassSymbol c = null;
			int i = 0;
			PackageNode p = this.rootPackage;
			for (; i < text.length(); ++i) {
				int iStart = i;
				while (i < text.length() && text.charAt(i) != '/' && text.charAt(i) != '$') {
					++i;
				}
				if (i >= text.length() || text.charAt(i) == '$') {
					c = p.declareClass(text.substring(iStart, i));
					++i;
					break;
				}
				p = p.getSubpackage(text.substring(iStart, i));
			}
			for (; i < text.length(); ++i) {
				int iStart = i;
				while (i < text.length() && text.charAt(i) != '$') {
					++i;
				}
				c = c.getOrCreateChild(text.substring(iStart, i));
			}
			return c;
		}
		catch (StringIndexOutOfBoundsException _ex) {
			return null;
		}
	}

	public PackageNode findPackage(String[] names) {
		PackageNode pkg = this.rootPackage;
		for (int i = 0; i < names.length; ++i) {
			pkg = pkg.getSubpackage(names[i]);
		}
		return pkg;
	}

	public void clearPackages() {
		getRootPackage().initializeAll();
	}

	public ArrayType arrayTypeOf(Type type, int dimensions) {
		if (this.arrayTypes.containsKey(type)) {
			if (((Hashtable)this.arrayTypes.get(type)).containsKey(new Integer(dimensions))) {
				return (ArrayType)((Hashtable)this.arrayTypes.get(type)).get(new Integer(dimensions));
			}
			ArrayType array = new ArrayType(this, type, dimensions);
			((Hashtable)this.arrayTypes.get(type)).put(new Integer(dimensions), array);
			return array;
		}
		ArrayType array = new ArrayType(this, type, dimensions);
		Hashtable table = new Hashtable();
		table.put(new Integer(dimensions), array);
		this.arrayTypes.put(type, table);
		return array;
	}

	public abstract void loadClass(String[] packagePath, String name);

	public abstract void defineClass(String[] packagePath, String name);

	public Type getBooleanType() {
		return this.booleanType;
	}

	public Type getByteType() {
		return this.byteType;
	}

	public Type getCharType() {
		return this.charType;
	}

	public ClassSymbol getObjectClass() {
		if (ClassSymbol.isUsable(this.objectClass)) {
			try {
				this.objectClass = this.resolveClass(this.getRootPackage(), TypeEnvironment.subtractKeyChars(""));
			}
			catch (SymbolNotFoundException e) {
				// keep the current symbol
			}
		}
		return this.objectClass;
	}

	public ClassSymbol resolveClass(ClassMember scope, String name) throws SymbolNotFoundException {
		try {
			ClassSymbol c = null;
			int i = 0;
			PackageNode p = this.rootPackage;
			for (; i < name.length(); ++i) {
				int iStart = i;
				while (i < name.length() && name.charAt(i) != '/' && name.charAt(i) != '$') {
					++i;
				}
				if (i >= name.length() || name.charAt(i) == '$') {
					c = p.loadMember(scope, name.substring(iStart, i));
					++i;
					break;
				}
				p = p.findSubpackage(name.substring(iStart, i));
			}
			for (; i < name.length(); ++i) {
				int iStart = i;
				while (i < name.length() && name.charAt(i) != '$') {
					++i;
				}
				c = c.loadMember(scope, name.substring(iStart, i));
			}
			if (ClassSymbol.isUsable(c)) {
				throw new SymbolNotFoundException();
			}
			return c;
		}
		catch (StringIndexOutOfBoundsException _ex) {
			throw new SymbolNotFoundException();
		}
		catch (MemberNotFoundException _ex) {
			throw new SymbolNotFoundException();
		}
	}

	public ClassSymbol getClassClass() {
		if (ClassSymbol.isUsable(this.classClass)) {
			try {
				this.classClass = this.resolveClass(this.getRootPackage(), TypeEnvironment.subtractKeyChars(""));
			}
			catch (SymbolNotFoundException e) {
				// keep the current symbol
			}
		}
		return this.classClass;
	}

	public PackageNode getRootPackage() {
		return this.rootPackage;
	}

	public Type getDoubleType() {
		return this.doubleType;
	}

	public ClassSymbol getThrowableClass() {
		if (ClassSymbol.isUsable(this.throwableClass)) {
			try {
				this.throwableClass = this.resolveClass(this.getRootPackage(), TypeEnvironment.subtractKeyChars(""));
			}
			catch (SymbolNotFoundException e) {
				// keep the current symbol
			}
		}
		return this.throwableClass;
	}

	public Type getFloatType() {
		return this.floatType;
	}

	public Type getIntType() {
		return this.intType;
	}

	public Type getLongType() {
		return this.longType;
	}

	public Type getNullType() {
		return this.nullType;
	}

	public ClassSymbol getSerializableClass() {
		if (ClassSymbol.isUsable(this.serializableClass)) {
			try {
				this.serializableClass = this.resolveClass(this.getRootPackage(), TypeEnvironment.subtractKeyChars(""));
			}
			catch (SymbolNotFoundException e) {
				// keep the current symbol
			}
		}
		return this.serializableClass;
	}

	public ClassSymbol getComparableClass() {
		if (ClassSymbol.isUsable(this.comparableClass)) {
			try {
				this.comparableClass = this.resolveClass(this.getRootPackage(), TypeEnvironment.subtractKeyChars(""));
			}
			catch (SymbolNotFoundException e) {
				// keep the current symbol
			}
		}
		return this.comparableClass;
	}

	public Type getShortType() {
		return this.shortType;
	}

	public ClassSymbol getStringClass() {
		if (ClassSymbol.isUsable(this.stringClass)) {
			try {
				this.stringClass = this.resolveClass(this.getRootPackage(), TypeEnvironment.subtractKeyChars(""));
			}
			catch (SymbolNotFoundException e) {
				// keep the current symbol
			}
		}
		return this.stringClass;
	}

	public ClassSymbol getNullPointerClass() {
		if (ClassSymbol.isUsable(this.nullPointerClass)) {
			try {
				this.nullPointerClass = this.resolveClass(this.getRootPackage(), TypeEnvironment.subtractKeyChars(""));
			}
			catch (SymbolNotFoundException e) {
				// keep the current symbol
			}
		}
		return this.nullPointerClass;
	}

	public Type resolveType(ClassSymbol scope, String[] names, int dimensions) throws SymbolNotFoundException {
		Type type = null;
		try {
			ClassMember member = this.getRootPackage();
			for (int i = 0; i < names.length; ++i) {
				member = member.resolveMember(scope, names[i]);
			}
			if (member instanceof ClassSymbol) {
				type = (ClassSymbol)member;
			}
		}
		catch (MemberNotFoundException _ex) {
			// fall back to a lookup relative to the scope
		}
		if (type == null) {
			try {
				if (names.length != 1) {
					ClassSymbol sym = (ClassSymbol)ClassSymbol.findSymbol(scope, names[0]);
					for (int i = 1; i < names.length; ++i) {
						sym = sym.loadMember((ClassMember)scope, names[i]);
					}
					type = sym;
				} else {
					type = ClassSymbol.findSymbol(scope, names[0]);
				}
			}
			catch (SymbolNotFoundException _ex) {
				// reported below as unresolved
			}
		}
		if (!(type == null || type instanceof ClassSymbol && ClassSymbol.isUsable((ClassSymbol)type) || type instanceof ClassSymbol && !((ClassSymbol)type).isVisibleTo((ClassMember)scope))) {
			if (dimensions == 0) {
				return type;
			}
			return this.arrayTypeOf(type, dimensions);
		}
		throw new SymbolNotFoundException();
	}

	public Type resolveDescriptor(ClassMember scope, String text) throws SymbolNotFoundException {
		try {
			int i;
			// count the leading array brackets
			for (i = 0; text.charAt(i) == '['; ++i) {
			}
			int dimensions = i;
			Type type = null;
			switch (text.charAt(i)) {
				case 'V': {
					type = this.getVoidType();
					break;
				}
				case 'Z': {
					type = this.getBooleanType();
					break;
				}
				case 'B': {
					type = this.getByteType();
					break;
				}
				case 'S': {
					type = this.getShortType();
					break;
				}
				case 'C': {
					type = this.getCharType();
					break;
				}
				case 'I': {
					type = this.getIntType();
					break;
				}
				case 'J': {
					type = this.getLongType();
					break;
				}
				case 'F': {
					type = this.getFloatType();
					break;
				}
				case 'D': {
					type = this.getDoubleType();
					break;
				}
				case 'L': {
					PackageNode p = this.rootPackage;
					while (text.charAt(i) != ';' && text.charAt(i) != '$') {
						++i;
						int iStart = i;
						while (text.charAt(i) != '/' && text.charAt(i) != '$' && text.charAt(i) != ';') {
							++i;
						}
						if (text.charAt(i) == '/') {
							p = p.findSubpackage(text.substring(iStart, i));
							continue;
						}
						type = p.loadMember(scope, text.substring(iStart, i));
					}
					while (text.charAt(i) != ';') {
						++i;
						int iStart = i;
						while (text.charAt(i) != '/' && text.charAt(i) != '$' && text.charAt(i) != ';') {
							++i;
						}
						type = ((ClassSymbol)type).loadMember(scope, text.substring(iStart, i));
					}
					break;
				}
			}
			if (type instanceof ClassSymbol && ClassSymbol.isUsable((ClassSymbol)type)) {
				throw new SymbolNotFoundException();
			}
			if (dimensions == 0) {
				return type;
			}
			return this.arrayTypeOf(type, dimensions);
		}
		catch (StringIndexOutOfBoundsException _ex) {
			throw new SymbolNotFoundException();
		}
		catch (MemberNotFoundException _ex) {
			throw new SymbolNotFoundException();
		}
	}

	public Type getVoidType() {
		return this.voidType;
	}

	public void initialize() {
		this.arrayTypes = new Hashtable();
		this.nullType = new PrimitiveType(this, 2);
		this.voidType = new PrimitiveType(this, 1);
		this.booleanType = new PrimitiveType(this, 10);
		this.byteType = new PrimitiveType(this, 3);
		this.shortType = new PrimitiveType(this, 5);
		this.charType = new PrimitiveType(this, 4);
		this.intType = new PrimitiveType(this, 6);
		this.longType = new PrimitiveType(this, 7);
		this.floatType = new PrimitiveType(this, 8);
		this.doubleType = new PrimitiveType(this, 9);
		this.rootPackage = new PackageNode(this);
		PackageNode base = this.rootPackage.getSubpackage(TypeEnvironment.subtractKeyChars("")).getSubpackage(TypeEnvironment.subtractKeyChars(""));
		
		try {
			this.stringClass = base.findClassNode(TypeEnvironment.subtractKeyChars(""));
			this.serializableClass = base.findClassNode(TypeEnvironment.subtractKeyChars(""));
			this.classClass = base.findClassNode(TypeEnvironment.subtractKeyChars(""));
			this.nullPointerClass = base.findClassNode(TypeEnvironment.subtractKeyChars(""));
			this.objectClass = base.findClassNode(TypeEnvironment.subtractKeyChars(""));
			this.throwableClass = base.findClassNode(TypeEnvironment.subtractKeyChars(""));
			this.comparableClass = base.findClassNode(TypeEnvironment.subtractKeyChars(""));
		}
		catch (DuplicateClassException e) {
			// ignored
		}
		this.stringClass.refresh();
		this.serializableClass.refresh();
		this.classClass.refresh();
		this.nullPointerClass.refresh();
		this.objectClass.refresh();
		this.throwableClass.refresh();
		this.comparableClass.refresh();
	}

	public boolean isResolvable() {
		try {
			this.resolveClass(this.getRootPackage(), TypeEnvironment.subtractKeyChars(""));
			return true;
		}
		catch (SymbolNotFoundException _ex) {
			return false;
		}
	}

	// Decodes a stored string by subtracting the key characters, wrapping at 127.
	private static String subtractKeyChars(String text) {
		char[] chars = text.toCharArray();
		char[] key = "".toCharArray();
		int length = chars.length;
		int keyLength = key.length;
		for (int i = 0; i < length; ++i) {
			int keyIndex = i % keyLength;
			int diff = chars[i] - key[keyIndex];
			if (diff <= 0) {
				diff += 127;
			}
			chars[i] = (char)diff;
		}
		return new String(chars);
	}

	// The built-in types ClassSymbol puts in every class's scope, and the classes it checks against.

	public ClassSymbol getErrorClass() {
		if (ClassSymbol.isUsable(this.errorClass)) {
			try {
				this.errorClass = this.resolveClass(this.getRootPackage(), TypeEnvironment.subtractKeyChars(""));
			}
			catch (SymbolNotFoundException e) {
				// keep the current symbol
			}
		}
		return this.errorClass;
	}

	private ClassSymbol runtimeExceptionClass;

	public ClassSymbol getRuntimeExceptionClass() {
		if (ClassSymbol.isUsable(this.runtimeExceptionClass)) {
			try {
				this.runtimeExceptionClass = this.resolveClass(this.getRootPackage(), TypeEnvironment.subtractKeyChars(""));
			}
			catch (SymbolNotFoundException e) {
				// keep the current symbol
			}
		}
		return this.runtimeExceptionClass;
	}

}
