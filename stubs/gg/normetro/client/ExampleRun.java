// Stand-in for the client that loads the plug-in: the client's part of one short run. It sets up a
// world, loads and starts the plug-in as the client does, posts a few events and game ticks, saves
// what the info box draws as a PNG, stops the plug-in and prints what it did.
package gg.normetro.client;

import com.google.inject.Guice;
import com.google.inject.Injector;
import gg.normetro.minigames.SquireSolleRenConfig;
import gg.normetro.minigames.SquireSolleRenPlugin;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.events.InventoryChanged;
import net.unethicalite.client.Static;

public final class ExampleRun
{
	private ExampleRun()
	{
	}

	public static void main(String[] args) throws IOException
	{
		Client client = new Client();
		client.localPlayer = new Player("Player", new WorldPoint(2420, 5150, 0));
		client.npcs.add(new NPC(7677, "TzHaar-Ket-Zuh", 1, new WorldPoint(2446, 5180, 0)));
		client.bank.add(new Item(2444, "Ranging potion(4)", "Drink"));
		client.bank.add(new Item(385, "Shark", "Eat"));
		Static.setClient(client);

		SquireSolleRenPlugin plugin = new SquireSolleRenPlugin();
		Injector injector = Guice.createInjector(plugin);
		injector.getInstance(ConfigManager.class).setConfiguration("squiresolleren", "bankLoadout",
			new BankLoadouts(new BankLoadout(2444, 385)));
		injector.injectMembers(plugin);
		EventBus eventBus = injector.getInstance(EventBus.class);
		eventBus.register(plugin);
		plugin.startUp();
		System.out.println("Tasks, in the order they run: " + plugin.getTasks().stream().map(t -> t.getClass().getSimpleName()).toList());

		tick(client, eventBus, "In the TzHaar area, far from the bank");
		client.localPlayer.location = client.destination;
		tick(client, eventBus, "At the bank spot, bank closed");
		client.bankOpen = true;
		tick(client, eventBus, "Bank open");
		System.out.println("  inventory: " + client.inventory + ", bank: " + client.bank);

		eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, 6570));
		System.out.println("Fire cape added: capes " + SquireSolleRenPlugin.capesReceived
			+ ", stop after cape " + injector.getInstance(SquireSolleRenConfig.class).stopAfterCape());

		File png = new File(args.length > 0 ? args[0] : "target/infobox.png");
		Overlay infoBox = injector.getInstance(OverlayManager.class).getOverlays().get(0);
		BufferedImage canvas = new BufferedImage(400, 200, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = canvas.createGraphics();
		java.awt.Dimension size = infoBox.render(graphics);
		graphics.dispose();
		png.getAbsoluteFile().getParentFile().mkdirs();
		ImageIO.write(canvas.getSubimage(0, 0, size.width, size.height), "png", png);
		System.out.println("Info box saved to " + png);

		plugin.shutDown();
		System.out.println("Stopped; overlays left: " + injector.getInstance(OverlayManager.class).getOverlays().size());
	}

	private static void tick(Client client, EventBus eventBus, String situation)
	{
		client.tickCount++;
		client.interactions.clear();
		eventBus.post(new GameTick());
		System.out.println("Tick " + client.tickCount + " (" + situation + "): sent the player to " + client.destination
			+ ", interactions " + client.interactions.stream().map(i -> i.target() + " / " + i.action()).toList());
	}
}
