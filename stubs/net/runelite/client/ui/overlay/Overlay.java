// Stand-in for the client that loads the plug-in: something drawn over the game view.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

public abstract class Overlay
{
	/** Draws the overlay from (0, 0) and answers the size it took. */
	public abstract Dimension render(Graphics2D graphics);
}
