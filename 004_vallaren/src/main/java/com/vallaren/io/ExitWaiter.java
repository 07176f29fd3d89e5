package com.vallaren.io;

	/**
	 * This thread will wait for the process to finish and then terminate.
	 */
	final class ExitWaiter extends Thread
	{
		private final ProcessRunner   owner;

		ExitWaiter(ProcessRunner owner)
		{
			this.owner = owner;
		}
		public void run()
		{
			try
			{
				while(true)
				{
				    try
				    {
				    	// Poll the exit value every 200 milliseconds.
    					Thread.sleep(200L);
    					ProcessRunner.setExitValue(owner, ProcessRunner.getProcess(owner).exitValue());
    					break;
				    }
				    catch(IllegalThreadStateException itse)
				    {
				    	// The process has not exited yet.
				    }
				}
			}
			catch(InterruptedException ie)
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
