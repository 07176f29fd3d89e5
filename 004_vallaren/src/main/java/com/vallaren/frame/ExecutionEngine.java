package com.vallaren.frame;

import com.vallaren.constants.TypeSource;
import com.vallaren.frame.parse.BlockParser;
import com.vallaren.frame.parse.ExpressionParser;
import com.vallaren.frame.parse.Parser;
import com.vallaren.o3.event.ParseLimitException;
import com.vallaren.o3.event.ParseSyntaxException;
import com.vallaren.o3.event.SourceLocation;
import com.vallaren.o3.report.GrammarRunner;
import com.vallaren.text.NodeInfo;

import java.io.IOException;
import java.io.Reader;
import java.util.Stack;

class
	ExecutionEngine
  extends
	StepHandler
{
	private RowRecorder stateHandler;
	private final int STATE_READY = 1;
	private boolean failed;
	private int state;
	private final int STATE_IDLE = 0;
	private CellRecorder listener;
	private Stack stack;
	private String[] args;
	private String joined;
	private String[] prefixArgs;
	private EditBuffer log;
	private TypeSource pendingStep;
	private int lastColumn;
	private int lastLine;
	private OutputSink output;
	private String name;
	private Parser parser;
	private final ResourceManager context2;
	private String[][] options;
	private final int STATE_RUNNING = 2;
	private final int STATE_DONE = 4;
	private final int STATE_FAILED = 3;

	static
EditBuffer
	getLog(
		ExecutionEngine engine
	)
	{
		return engine.log;
	}

	static
ResourceManager
	getContext(
		ExecutionEngine engine
	)
	{
		return engine.context2;
	}

	static
Stack
	getStack(
		ExecutionEngine engine
	)
	{
		return engine.stack;
	}

	public
void
	pushRange(
		int line,
		int column,
		boolean skipEdit
	)
	{
		if( ! skipEdit )
		{
			lastLine = line;
			lastColumn = column;

			TypeSource type = parser.typeAt( line, column, 1 );

			parser.enterAt( line, column );

			advance( type );
		}
		else
		{
			parser.enterAt( line, column );
		}
	}

	public
void
	popRange(
		int line,
		int column,
		boolean skipEdit
	)
	{
		if( ! skipEdit )
		{
			lastLine = line;
			lastColumn = column;

			TypeSource type = parser.typeAt( line, column, 1 );

			parser.leaveAt( line, column );

			advance( type );
		}
		else
		{
			parser.leaveAt( line, column );
		}
	}

	public
void
	pushStep(
		int line,
		int column,
		int level,
		boolean skipEdit
	)
	{
		if( ! skipEdit )
		{
			lastLine = line;
			lastColumn = column;

			parser.skipTo( line, column, level );

			TypeSource type = parser.typeAt( line, column, level );

			advance( type );
		}
		else
		{
			parser.skipTo( line, column, level );
		}
	}

	public
void
	popStep(
		int line,
		int column,
		int level,
		boolean skipEdit
	)
	{
		if( ! skipEdit )
		{
			lastLine = line;
			lastColumn = column;

			TypeSource type = parser.typeAt( line, column, level );

			parser.consumeAt( line, column, level );

			advance( type );
		}
		else
		{
			parser.consumeAt( line, column, level );
		}
	}

	public
void
	skipStep(
		int line,
		int column,
		int level,
		boolean skipEdit
	)
	{
		if( ! skipEdit )
		{
			lastLine = line;
			lastColumn = column;

			TypeSource type = parser.typeAt( line, column, level );

			advance( type );
		}
	}

      private
void
	loadSource()
	{
		try
		{
			Reader reader = ResourceManager.openPath(
				context2,
				args
			);

			try
			{
				ResourceManager.setChecking( context2, true );
				new GrammarRunner().run(
					output,
					ResourceManager.getRefresher( context2 ),
					reader,
					parser,
					options,
					stateHandler,
					listener
				);
				state = STATE_IDLE;
			}
			finally
			{
				ResourceManager.setChecking( context2, false );
				reader.close();
			}
		}
		catch( HaltException halt )
		{
			throw halt;
		}
		catch( ParseSyntaxException e )
		{
			output.onExit( new SourceLocation( Integer.MAX_VALUE, 0 ) );
			output.onReset();
			state = STATE_IDLE;
		}
		catch( Throwable t )
		{
			state = STATE_FAILED;
			parser.reset();
			failed = true;
		}
	}

      private
void
	executeStep(
		NodeInfo info
	)
	{
		Reader reader;

		try
		{
			int startLine = info.getLine();
			int startColumn = info.getStartColumn();
			int endLine = info.getEndLine();
			int endColumn = info.getEndColumn();

			log.clearPending( startLine, startColumn, endLine, endColumn );

			reader = ResourceManager.openRange(
				context2,
				args,
				startLine,
				startColumn
			);

			ClassTypeInfo metadata = new ClassTypeInfo( this );

			stack = new Stack();

			try
			{
				new FrameTrackingVisitor( this ).visit(
					ResourceManager.getRefresher( context2 ),
					startLine, startColumn,
					endLine, endColumn,
					reader,
					parser,
					metadata
				);
			}
			finally
			{
				reader.close();
			}

			log.propagateMarks( startLine, startColumn, endLine, endColumn );

			reader = ResourceManager.openRange(
				context2,
				args,
				startLine,
				startColumn
			);

			try
			{
				new GrammarRunner().run(
					output,
					ResourceManager.getRefresher( context2 ),
					startLine, startColumn,
					endLine,   endColumn,
					reader,
					parser,
					stateHandler,
					listener
				);
			}
			finally
			{
				reader.close();
			}

			if( state == STATE_READY )
			{
				state = STATE_IDLE;
			}

			if( state == STATE_DONE )
			{
				state = STATE_RUNNING;
			}
		}
		catch( HaltException halt )
		{
			throw halt;
		}
		catch( ParseLimitException limit )
		{
			state = STATE_FAILED;
			parser.reset();
			failed = true;
		}
		catch( Throwable t )
		{
			state = STATE_FAILED;
			parser.reset();
			failed = true;
		}
	}

      private
void
	advance(
		TypeSource type
	)
	{
		log.markSaved();

		switch( state )
		{
			case STATE_IDLE:
				if( type != null )
				{
					state = STATE_READY;
					pendingStep = type;
				}
				else
				{
					state = STATE_FAILED;
					parser.reset();
					failed = true;
				}

				break;
			case STATE_READY:
				if(
						( type == null ) ||
						( pendingStep != type )
				)
				{
					state = STATE_FAILED;
					parser.reset();
					failed = true;
				}
				else
				{
					// continue executing
				}

				break;
			case STATE_RUNNING:
				if( type == null )
				{
					state = STATE_FAILED;
					parser.reset();
					failed = true;
				}
				else
				{
					pendingStep = type;
					state = STATE_DONE;
				}

				break;
			case STATE_DONE:
				if(
						( type == null ) ||
						( pendingStep != type )
				)
				{
					state = STATE_FAILED;
					parser.reset();
					failed = true;
				}
				else
				{
					// continue executing
				}

				break;
			case STATE_FAILED:
				failed = true;
				break;
		}
	}

	public
void
	beginNested()
	{
		log.resetState();
		parser.reset();
		parser = new Parser();
		state = STATE_FAILED;
	}

	public
void
	endNested()
	{
		parser.reset();
		parser = new BlockParser();
		state = STATE_FAILED;
		log.resetState();
		log.markSaved();
	}

	public
void
	completeStep()
	{
		if( state != STATE_FAILED )
		{
			state = STATE_RUNNING;
		}

		log.markSaved();
	}

	public
void
	reset()
	{
		state = STATE_FAILED;
		parser.reset();
		failed = true;
		pendingStep = null;
		log.markSaved();
	}

	public
void
	flush()
	{
		log.setEditable(
			ResourceManager.getRules( context2 ).matchesPrefix( args )
		);

		String[][] oldOptions = options;

		options = ResourceManager.getRules( context2 ).matchChildren( args );

		if( options.length != oldOptions.length )
		{
			fail();
			return;
		}

		for( int i = 0; i < options.length; i ++ )
		{
			if( options[i].length != oldOptions[i].length )
			{
				fail();
				return;
			}

			for( int j = 0; j < options[i].length; j ++ )
			{
				if( ! options[i][j].equals( oldOptions[i][j] ) )
				{
					fail();
					return;
				}
			}
		}

		log.markSaved();
	}

	public
boolean
	isBusy()
	{
		boolean fail = failed;
		failed = false;

		return fail;
	}

	public
void
	run()
	  throws
		HaltException
	{
		Reader reader;

		try
		{
			reader = ResourceManager.openPath(
				context2,
				args
			);

			try
			{
				ResourceManager.getSource( context2 ).clearCache( args );

				parser.reset();

				if( parser instanceof BlockParser )
				{
					ExpressionParser extractor = new FrameTrackingVisitor( this );

					stack = new Stack();
					log.resetPending();

					extractor.parse(
						prefixArgs,
						name,
						ResourceManager.getRefresher( context2 ),
						reader,
						parser,
						options
					);

					log.commitPending();
				}
				else
				{
					new ExpressionParser().parse(
						prefixArgs,
						name,
						ResourceManager.getRefresher( context2 ),
						reader,
						parser,
						options
					);
				}

				if( state == STATE_FAILED )
				{
					state = STATE_RUNNING;
				}
			}
			finally
			{
				reader.close();
			}
		}
		catch( ParseSyntaxException e )
		{
			if( parser instanceof BlockParser )
			{
				log.commitPending();
			}

			if( state == STATE_FAILED )
			{
				state = STATE_RUNNING;
			}
		}
		catch( HaltException halt )
		{
			parser.reset();
			throw halt;
		}
		catch( IOException e )
		{ }
		catch( Throwable t )
		{
			state = STATE_FAILED;
			parser.reset();
			failed = true;
		}
	}

	public
void
	finish()
	  throws
		HaltException
	{
		context2.throttle();

		if( state == STATE_FAILED )
		{
			run();
		}
	}

      private
void
	fail()
	{
		state = STATE_FAILED;
		parser.reset();
		failed = true;
		ResourceManager.getSource( context2 ).deleteResource( args );
	}

	// Advances the state machine until the state stops changing or the context is not ready.
	public
void
	runLoop()
	  throws
		HaltException
	{
		int oldState;

		do
		{
			if( state == STATE_IDLE )
			{
				log.refreshMarks();
				return;
			}

			context2.throttle();

			NodeInfo info;

			oldState = state;

			switch( state )
			{
				case STATE_READY:
					if( context2.getState() == 1 )
					{ return; }

					if( context2.getState() == 2 )
					{ return; }

					if(
							( context2.getState() == 3 ) &&
							! ResourceManager.getRules( context2 ).matchesPrefix( args )
					)
					{ return; }

					info = parser.nodeAt( lastLine, lastColumn );

					if( info != null )
					{
						executeStep( info );
					}
					else
					{
						state = STATE_FAILED;
						parser.reset();
						failed = true;
					}

					break;
				case STATE_RUNNING:
					if( context2.getState() == 1 )
					{ return; }

					if( context2.getState() == 2 )
					{ return; }

					if(
							( context2.getState() == 3 ) &&
							! ResourceManager.getRules( context2 ).matchesPrefix( args )
					)
					{ return; }

					info = parser.nodeAt( lastLine, lastColumn );

					if( info != null )
					{
						executeStep( info );
					}

					if( state == STATE_RUNNING )
					{
						loadSource();
					}

					break;
				case STATE_DONE:
					if( context2.getState() == 1 )
					{ return; }

					if( context2.getState() == 2 )
					{ return; }

					if(
							( context2.getState() == 3 ) &&
							! ResourceManager.getRules( context2 ).matchesPrefix( args )
					)
					{ return; }

					info = parser.nodeAt( lastLine, lastColumn );

					if( info != null )
					{
						executeStep( info );
					}
					else
					{
						state = STATE_FAILED;
						parser.reset();
						failed = true;
					}

					if( state == STATE_RUNNING )
					{
						loadSource();
					}

					break;
				case STATE_FAILED:
					run();
					break;
			}
		}
		while( oldState != state );
	}

	public ExecutionEngine(
		ResourceManager context,
		String[] args
	)
	{
		super( context );
		context2 = context;

		options = ResourceManager.getRules( context ).matchChildren( args );

		this.args = args;
		log = context.getSession( args );
		log.setEditable(
			ResourceManager.getRules( context ).matchesPrefix( args )
		);

		output = new OutputSink( this );
		listener = new CellRecorder( this );
		stateHandler = new RowRecorder( this );
		parser = new Parser();

		failed = false;
		pendingStep = null;
		lastLine = 0;
		lastColumn = 0;

		state = STATE_FAILED;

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

		name = args[args.length - 1];

		if( name.endsWith( decode("") ) )
		{
			name = name.substring(
				0,
				name.length() - 5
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
