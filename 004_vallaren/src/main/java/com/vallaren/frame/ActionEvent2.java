package com.vallaren.frame;

class
	ActionEvent2
{
	public static final int TYPE_ADD_FILE = 0;
	public static final int TYPE_MOVE = 1;
	public static final int TYPE_COPY = 2;
	public static final int TYPE_DELETE = 3;
	public static final int TYPE_SELECT = 4;
	public static final int TYPE_REPLACE = 5;
	public static final int TYPE_REDO = 6;
	public static final int TYPE_UNDO = 7;
	public static final int TYPE_COMMIT = 11;
	public static final int TYPE_PATCH = 12;
	public static final int TYPE_FINISH = 13;
	public static final int TYPE_SET_DELAY = 14;

	private int type;
	private String[] args;
	private int value;
	private int startLine;
	private int startColumn;
	private int length;
	private boolean reverse;
	private String[][][] groups;

	public
int
	getValue()
	{
		return value;
	}

	public
int
	getStartColumn()
	{
		return startColumn;
	}

	public
int
	getLength()
	{
		return length;
	}

	public
String[]
	getArgs()
	{
		return args;
	}

	public
int
	getType()
	{
		return type;
	}

	public
int
	getStartLine()
	{
		return startLine;
	}

	public
String[][][]
	getGroups()
	{
		return groups;
	}

	public
boolean
	isReverse()
	{
		return reverse;
	}

	public ActionEvent2(
		int type,
		int value
	)
	{
		this.type = type;
		this.value = value;
	}

	public ActionEvent2(
		int type,
		String[][][] groups
	)
	{
		this.type = type;
		this.groups = groups;
	}

	public ActionEvent2(
		int type,
		String[] args
	)
	{
		this.type = type;
		this.args = args;
	}

	public ActionEvent2(
		int type,
		String[] args,
		int line,
		int column,
		int length,
		boolean autoIndent
	)
	{
		this.type = type;
		this.args = args;
		this.startLine = line;
		this.startColumn = column;
		this.length = length;
		this.reverse = autoIndent;
	}

	public ActionEvent2(
		int type,
		String[] args,
		int line,
		int column,
		boolean rightBias
	)
	{
		this.type = type;
		this.startLine = line;
		this.args = args;
		this.startColumn = column;
		this.reverse = rightBias;
	}

	public ActionEvent2(
		int type
	)
	{
		this.type = type;
	}

	public
String
	toString()
	{
		switch( type )
		{
			case TYPE_ADD_FILE:
				return new StringBuffer( decode("") ).append( args[args.length - 1] ).toString();
			case TYPE_MOVE:
				return new StringBuffer( decode("") ).append( startLine ).append( "" ).append( startColumn ).toString();
			case TYPE_COPY:
				return new StringBuffer( decode("") ).append( startLine ).append( "" ).append( startColumn ).toString();
			case TYPE_DELETE:
				return new StringBuffer( decode("") ).append( startLine ).append( "" ).append( startColumn ).append( "" ).append( length ).toString();
			case TYPE_SELECT:
				return new StringBuffer( decode("") ).append( startLine ).append( "" ).append( startColumn ).append( "" ).append( length ).toString();
			case TYPE_REPLACE:
				return new StringBuffer( decode("") ).append( startLine ).append( "" ).append( startColumn ).append( "" ).append( length ).toString();
			case TYPE_REDO:
				return decode("");
			case TYPE_UNDO:
				return decode("");
			case TYPE_COMMIT:
				return decode("");
			case TYPE_PATCH:
				return decode("");
			case TYPE_SET_DELAY:
				return decode("");
			default:
				return "";
		}
	}


      // Decodes a string by subtracting a repeating key from each character.
      private static String decode(String str)
        {
          char[] string = str.toCharArray();
          char[] key = "".toCharArray();
          int strLength = string.length;
          int keyLength = key.length;
          for (int i = 0; i < strLength; i++)
            {
           int keyPos = i % keyLength;
           int code = string[i] - key[keyPos];
              if (code <= 0)
                {
                  code += 127;
                }
              string[i] = (char) code;
            }
          return new String(string);
        }
}
