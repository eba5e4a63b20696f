// Stand-in for the client that loads the plug-in: text helpers.
package net.runelite.api.util;

public final class Text
{
	private Text()
	{
	}

	/** The text without its <tags>. */
	public static String removeTags(String text)
	{
		return text.replaceAll("<[^>]*>", "");
	}
}
