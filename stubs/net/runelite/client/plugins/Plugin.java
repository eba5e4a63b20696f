// Stand-in for the client that loads the plug-in: the base of a plug-in. It is the Guice module of
// the plug-in's injector, so the plug-in's @Provides methods count.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

public abstract class Plugin implements Module
{
	@Override
	public void configure(Binder binder)
	{
	}

	public void startUp()
	{
	}

	public void shutDown()
	{
	}
}
