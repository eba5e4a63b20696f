// Stand-in for the client that loads the plug-in: the base of the client's task plug-ins. On start
// it creates the tasks through the injector, highest priority first; each game tick it runs them in
// that order until one answers true.
package gg.normetro.client.plugins;

import com.google.inject.Inject;
import com.google.inject.Injector;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SquirePlugin extends Plugin
{
	private static final Logger log = LoggerFactory.getLogger(SquirePlugin.class);

	@Inject
	private Injector injector;
	private final List<Task> tasks = new ArrayList<>();
	private final List<Task> ranLastTick = new ArrayList<>();

	protected abstract Class<?>[] tasks();

	protected void onStart()
	{
	}

	protected void onStop()
	{
	}

	@Override
	public void startUp()
	{
		tasks.clear();
		for (Class<?> type : tasks())
		{
			tasks.add((Task) injector.getInstance(type));
		}
		tasks.sort(Comparator.comparingInt((Task task) -> task.getClass().getAnnotation(TaskDesc.class).priority()).reversed());
		onStart();
	}

	@Override
	public void shutDown()
	{
		onStop();
		tasks.clear();
	}

	@Subscribe
	public void onGameTick(GameTick tick)
	{
		ranLastTick.clear();
		for (Task task : tasks)
		{
			ranLastTick.add(task);
			try
			{
				if (task.run())
				{
					return;
				}
			}
			catch (RuntimeException e)
			{
				log.error("{} failed: {}", task.getClass().getSimpleName(), e.toString());
			}
		}
	}

	/** The tasks in the order they run. */
	public List<Task> getTasks()
	{
		return tasks;
	}

	/** The tasks that ran on the last game tick, in the order they ran. */
	public List<Task> getRanLastTick()
	{
		return ranLastTick;
	}
}
