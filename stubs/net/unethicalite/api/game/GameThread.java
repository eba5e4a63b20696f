// Stand-in for the client that loads the plug-in: the stand-in has no game thread of its own, so
// the call runs on the caller's thread and answers its result.
package net.unethicalite.api.game;

import java.util.function.Supplier;

public final class GameThread
{
	private GameThread()
	{
	}

	public static <T> T invokeLater(Supplier<T> call)
	{
		return call.get();
	}
}
