package com.vallaren.grid;

/**
 * Base of the items a {@link SessionManager} tracks by path (a source driven by
 * {@link PipelineDriver}, a class file or archive read by {@link ResourceLoader}).
 * Every hook does nothing here.
 */
abstract class NoOpListener
{
	private final SessionManager options;

	/** The item is reset: its source changed on disk or was reopened. */
	public void onStart()
	{
	}

	/** The rules changed: the item checks whether its place under them moved. */
	public void onStop()
	{
	}

	/** The item is still at work and holds the other items back. */
	public boolean isBusy()
	{
		return false;
	}

	public boolean isReady()
	{
		return true;
	}

	/** A class the item defines was asked for while it could not be read. */
	public void onFailure()
	{
	}

	NoOpListener(SessionManager options)
	{
		this.options = options;
	}
}
