package com.vallaren.ui.lexer;

import com.vallaren.lexer.ByteSink;
import com.vallaren.lexer.ByteSource;
import com.vallaren.lexer.MarkupLexer;

/**
 * Splits XML text into the token classes of MarkupLexer (tag 1, attribute
 * name 2, attribute value 3, text 4, comment 5), which the XML colours and
 * StandardBracketPairs use; the scanning itself is MarkupLexer's.
 */
public class XmlLexer implements ByteSink
{
    private final MarkupLexer markup = new MarkupLexer();

    public void write(ByteSource source)
    {
        markup.write(source);
    }

    public int size()
    {
        return markup.size();
    }
}
