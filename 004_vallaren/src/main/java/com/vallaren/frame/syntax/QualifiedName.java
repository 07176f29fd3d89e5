package com.vallaren.frame.syntax;

import com.vallaren.o3.event.StatusCodeB;

/**
 * A type or package name as written in the source, split at its dots, with the array
 * dimensions written after it.
 */
public class QualifiedName extends StatusCodeB
{
	private final String[] parts;
	private final int dimensions;

	public QualifiedName(String[] parts, int dimensions)
	{
		this.parts = parts;
		this.dimensions = dimensions;
	}

	public String[] getParts()
	{
		return parts;
	}

	public int getDimensions()
	{
		return dimensions;
	}

	/** The name as written, parts joined by dots. */
	public String getLabel()
	{
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < parts.length; i++)
		{
			if (i > 0)
				s.append('.');
			s.append(parts[i]);
		}
		return s.toString();
	}
}
