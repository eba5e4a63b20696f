// Stand-in for the client that loads the plug-in: one task of a task plug-in. run() answers true
// when no lower task should run this tick.
package gg.normetro.client.plugins.fw;

public abstract class Task
{
	public abstract boolean run();

	protected static void sleep(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
}
