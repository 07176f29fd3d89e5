package com.vallaren.io;

import java.io.IOException;

	/**
	 * This thread will pull the output from a process, if it has any, if
	 * not, it will do nothing.
	 */
	final class StdoutPump extends Thread
	{
		private final ProcessRunner   owner;

		StdoutPump(ProcessRunner owner)
		{
			this.owner = owner;
		}
		public void run()
		{
			try
			{
				for(int nChar = ProcessRunner.getStdout(owner).read(); nChar != -1; nChar = ProcessRunner.getStdout(owner).read())
				{
				    synchronized(ProcessRunner.getLock(owner))
				    {
						if(ProcessRunner.isStopped(owner))
						{
						    break;
						}
					}
					if(ProcessRunner.getStdoutCopy(owner) != null)
					{
						ProcessRunner.getStdoutCopy(owner).write(nChar);
					}
					yield();
				}
			}
			catch(IOException ioe)
		    {
			    // Noop.
		    }
			synchronized(owner)
			{
			    ProcessRunner.setActiveThreads(owner, ProcessRunner.getActiveThreads(owner)-1);
			    if(ProcessRunner.getActiveThreads(owner) <= 0)
				{
					owner.notifyAll();
				}
			}
		}
	}
