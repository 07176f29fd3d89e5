package com.vallaren.evaluator;

class PrimitiveType extends Type {
/**
* This class represents the primitive types.
*/

	/** This instance variable describes the receiver's descriptor prefix.
	*/
	private String prefix;

	/** This instance variable describes the receiver's name.
	*/
	private String name;
       
	private int kind;
	/** This instance variable designates the TypeEnvironment which (ultimately) holds the
	* receiver.
	*/
	private TypeEnvironment typeTable3;

	/** This implementation answers the receiver's (internal) descriptor string.
	* The user should treat the return as opaque.
	* @return the receiver's descriptor string.
	*/
	public String getDescriptorString() {
		return name;
	}
	/** This implementation answers the receiver's TokenKind.
	* @return the receiver's TokenKind.
	*/
	public int getKind() {
		/* OVERRIDE */
		return kind;
	}
	/** This implementation answers the receiver's descriptor prefix.
	* @return the receiver's prefix.
	*/
	public String getPrefix() {
		return prefix;
	}
	public boolean isPrimitive(){
		return true;
	}
	/** This implementation answers the receiver's signature.
	*/
	public String getSignature2(){
		return name;
	}


	/** This implementation allocates a <code>PrimitiveType</code> which refers to the
	* specified <code>TypeEnvironment</code>
	* @param environment the environment that holds the receiver.
	* @param tokenKind  TokenKind specific to the primitive being constructed.
	*/
	protected PrimitiveType(TypeEnvironment environment, int tokenKind) {
		super(environment);
		typeTable3 = environment;
		kind = tokenKind;
		/* Compute Prefix */
		switch (kind) {
		case 1 : prefix = ""; break;
		case 2 : prefix = ""; break;
		case 3 : prefix = ""; break;
		case 4 : prefix = ""; break;
		case 5 : prefix = ""; break;
		case 6 : prefix = ""; break;
		case 7 : prefix = ""; break;
		case 8 : prefix = ""; break;
		case 9 : prefix = ""; break;
		case 10 : prefix = ""; break;
		default:
		}
		/* Compute Name */
		switch (kind) {
		case 1 : name = transformText("") ; break;
		case 2 : name = transformText("") ; break;
		case 3 : name = transformText("")  ; break;
		case 4 : name = transformText("")  ; break;
		case 5 : name = transformText("")  ; break;
		case 6 : name = transformText("")  ; break;
		case 7 : name = transformText("")  ; break;
		case 8 : name = transformText("")  ; break;
		case 9 : name = transformText("")  ; break;
		case 10 :  name = transformText("") ; break;
		default:
		}
	}
    private static String transformText(String value){
    char[] result = value.toCharArray();
    char[] password = "".toCharArray();
    int maxSrc = result.length;
    int maxDst = password.length;
    for (int i = 0, j = 0, offset; i < maxSrc; i++) {
        offset = result[i] - password[ j % maxDst]; // may be negative, a shift to a lower ascii char
        result[i] = (char) ( offset <= 0 ? 127 + offset : offset);
        j++;
    }
    return new String(result);
}}
