// Stand-in for the client that loads the plug-in: the client's log.
package gg.normetro.client.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Log
{
	private static final Logger log = LoggerFactory.getLogger(Log.class);

	private Log()
	{
	}

	public static void info(String message)
	{
		log.info(message);
	}

	public static void error(String message)
	{
		log.error(message);
	}
}
