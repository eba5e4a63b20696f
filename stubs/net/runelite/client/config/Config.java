// Stand-in for the client that loads the plug-in: the type of a plug-in's config interface.
package net.runelite.client.config;

public interface Config
{
}
