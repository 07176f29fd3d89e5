package com.vallaren.frame;

class
	StepHandler
{
	private final ResourceManager context;

	public
void
	reset()
	{ }

	public
void
	flush()
	{ }

	public
boolean
	isBusy()
	{
		return false;
	}

	public
boolean
	isReady()
	{
		return true;
	}

	public
void
	run()
	  throws
		HaltException
	{ }

	StepHandler(
		ResourceManager context
	)
	{
		this.context = context;
	}
}
