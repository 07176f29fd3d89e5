package com.vallaren.frame;

import com.vallaren.frame.scan.ResultList;
import com.vallaren.frame.scan.StreamParser;

import java.io.IOException;
import java.io.InputStream;

class
	SourceLoader
  extends
	StepHandler
{
	private boolean changed;
	private ResultList results;
	private String[] paths;
	private String joined;
	private String[] prefixArgs;
	private String suffix;
	private String[] resolvedPaths;
	private String baseName;
	private final ResourceManager context3;

	public
void
	reset()
	{
		results.clear();

		results = new ResultList();

		changed = true;
	}

	public
void
	flush()
	{
		String[] oldPath = resolvedPaths;

		resolvedPaths = ResourceManager.getRules( context3 ).reverseLookup( paths );

		if( resolvedPaths.length != oldPath.length )
		{
			results.clear();

			results = new ResultList();

			changed = true;

			ResourceManager.getSource( context3 ).deleteResource( paths );

			return;
		}

		for( int i = 0; i < resolvedPaths.length; i ++ )
		{
			if( ! resolvedPaths[i].equals( oldPath[i] ) )
			{
				results.clear();

				results = new ResultList();

				changed = true;

				ResourceManager.getSource( context3 ).deleteResource( paths );

				return;
			}
		}
	}

	public
boolean
	isBusy()
	{
		boolean changed = this.changed;
		this.changed = false;

		return changed;
	}

	public
boolean
	isReady()
	{
		return resolvedPaths.length > 0;
	}

	public
void
	run()
	{
		InputStream stream = null;

		try
		{
			stream = ResourceManager.getSource( context3 ).openStream( paths );

			try
			{
				ResourceManager.getSource( context3 ).clearCache( paths );

				results.clear();

				results = new ResultList();

				new StreamParser().parse(
					stream,
					prefixArgs,
					baseName,
					resolvedPaths,
					results,
					ResourceManager.getRefresher( context3 ),
					false
				);

				collect( results );
			}
			finally
			{
				stream.close();
			}
		}
		catch( HaltException halt )
		{
			throw halt;
		}
		catch( Throwable t )
		{ }
	}

  // Recursively parses every resolvable path found in the results.
  private
void
	collect(
		ResultList results
	)
	{
		for( int i = 0; i < results.size(); i ++ )
		{
			String path = results.get( i );

			String[] splitPath = ResourceManager.getRules( context3 ).splitPath(
				path
			);

			if( splitPath == null )
			{ continue; }

			try
			{
				InputStream stream = ResourceManager.getSource( context3 ).openStream(
					splitPath
				);

				ResultList subResults = new ResultList();

				try
				{
					new StreamParser().parse(
						stream,
						prefixArgs,
						baseName,
						new String[] { path },
						subResults,
						ResourceManager.getRefresher( context3 ),
						results.isRoot( i )
					);
				}
				finally
				{
					stream.close();
				}

				collect( subResults );
			}
			catch( IOException e )
			{ }
		}
	}

	public SourceLoader(
		ResourceManager context,
		String[] args
	)
	{
		super( context );
		context3 = context;

		resolvedPaths = ResourceManager.getRules( context ).reverseLookup( args );
		paths = args;
		results = new ResultList();
		changed = false;
		joined = "";

		if( args.length > 0 )
		{
			joined = args[0];
		}

		for( int i = 1; i < args.length; i ++ )
		{
			joined = new StringBuffer( String.valueOf( joined ) ).append( "" ).append( args[i] ).toString();
		}

		prefixArgs = new String[args.length - 1];

		for( int i = 0; i < args.length - 1; i ++ )
		{
			prefixArgs[i] = args[i];
		}

		baseName = args[args.length - 1];

		if( baseName.endsWith( decode("") ) )
		{
			baseName = baseName.substring(
				0,
				baseName.length() - 6
			);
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
