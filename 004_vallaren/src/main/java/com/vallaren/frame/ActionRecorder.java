package com.vallaren.frame;

import com.vallaren.text.MessageQueue;

// Queues editing actions as events for processing on a background worker thread.
class
	ActionRecorder
  implements
	LineWriter
{
	static
ResourceManager
	getContext(
		ActionRecorder recorder
	)
	{
		return recorder.context;
	}

	static
MessageQueue
	getQueue(
		ActionRecorder recorder
	)
	{
		return recorder.queue;
	}

	public
void
	deleteRange(
		String[] args,
		int line,
		int column,
		int length,
		boolean autoIndent
	)
	{
		context.getSession( args ).shiftMarks( line, column, length );

		queue.add(
			new ActionEvent2(
				ActionEvent2.TYPE_DELETE,
				args,
				line,
				column,
				length,
				autoIndent
		));
	}

	public
void
	replaceRange(
		String[] args,
		int line,
		int column,
		int length,
		boolean autoIndent
	)
	{
		context.getSession( args ).shiftAll( line, column, length );

		queue.add(
			new ActionEvent2(
				ActionEvent2.TYPE_REPLACE,
				args,
				line,
				column,
				length,
				autoIndent
		));
	}

	public
void
	selectRange(
		String[] args,
		int line,
		int column,
		int length,
		boolean originFirst
	)
	{
		queue.add(
			new ActionEvent2(
				ActionEvent2.TYPE_SELECT,
				args,
				line,
				column,
				length,
				originFirst
		));
	}

	public
void
	unregister(
		String[] args
	)
	{
		queue.add(
			new ActionEvent2(
				ActionEvent2.TYPE_UNDO,
				args
		));
	}

	public
void
	register(
		String[] args
	)
	{
		queue.add(
			new ActionEvent2(
				ActionEvent2.TYPE_REDO,
				args
		));
	}

	public
void
	setScale(
		int delay
	)
	{
		queue.add(
			new ActionEvent2(
				ActionEvent2.TYPE_SET_DELAY,
				delay
		));
	}

	public
void
	writeIndexed(
		String[][] state,
		String[][] rules,
		String[][] updates
	)
	{
		String[][][] groups = new String[][][] { state, updates, rules };

		queue.add(
			new ActionEvent2(
				ActionEvent2.TYPE_PATCH,
				groups
		));
	}

	public
boolean
	isFinished()
	{
		return queue.isEmpty();
	}

	public
void
	notifyPath(
		String[] args
	)
	{
		queue.add(
			new ActionEvent2(
				ActionEvent2.TYPE_ADD_FILE,
				args
		));
	}

	public
void
	flush()
	{
		queue.add(
			new ActionEvent2(
				ActionEvent2.TYPE_COMMIT
		));
	}

	public
void
	moveRange(
		String[] args,
		int line,
		int column,
		boolean withText
	)
	{
		context.getSession( args ).unshiftMarks( line, column );

		queue.add(
			new ActionEvent2(
				ActionEvent2.TYPE_MOVE,
				args,
				line,
				column,
				withText
		));

	}

	public
void
	copyRange(
		String[] args,
		int line,
		int column,
		boolean atCursor
	)
	{
		context.getSession( args ).rebaseMarks( line, column );

		queue.add(
			new ActionEvent2(
				ActionEvent2.TYPE_COPY,
				args,
				line,
				column,
				atCursor
		));
	}

	public
void
	finish()
	{
		queue.add(
			new ActionEvent2(
				ActionEvent2.TYPE_FINISH
		));
	}

	public
void
	startWorker()
	{
		Thread t = new OpQueueWorker(
			this,
			decode("")
		);
		t.setPriority( Thread.MIN_PRIORITY );
		t.start();
	}

	private final ResourceManager context;
	private MessageQueue queue;

	ActionRecorder(
		ResourceManager context
	)
	{
		this.context = context;
		queue = new MessageQueue();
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
