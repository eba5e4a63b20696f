package gg.normetro.minigames.overlay;

import gg.normetro.minigames.SquireSolleRenPlugin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.Objects;

import net.runelite.client.ui.overlay.Overlay;

import solleren.wave.SolleRenState;

/**
 * Shows what the plugin is doing, how long it has run, the wave, the attempts and the capes.
 */
public class SolleRenInfoBox extends Overlay
{
	private static final int PADDING = 6;

	@Override
	public Dimension render(Graphics2D graphics)
	{
		// Whole seconds since start. The hours are not wrapped, so 3725 s prints 01:02:05 and 100
		// hours print 100:00:00.
		long seconds = (System.currentTimeMillis() - SquireSolleRenPlugin.startTime) / 1000;
		// A null task label shows as "-". The first entry is the title.
		String[] lines = {
				"Squire Fight Caves",
				"Task: " + Objects.toString(SquireSolleRenPlugin.defaultLabel, "-"),
				String.format("Run time: %02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60),
				"Wave: " + SolleRenState.getWave(),
				"Attempts: " + SquireSolleRenPlugin.attemptCount,
				"Capes: " + SquireSolleRenPlugin.capesReceived
		};
		FontMetrics metrics = graphics.getFontMetrics();
		int width = 0;
		for (String line : lines)
		{
			width = Math.max(width, metrics.stringWidth(line));
		}
		// The box is as wide as the widest line and one font height per line, plus the padding on
		// both sides.
		Dimension size = new Dimension(width + 2 * PADDING, lines.length * metrics.getHeight() + 2 * PADDING);
		graphics.setColor(new Color(30, 25, 20, 200));
		graphics.fillRect(0, 0, size.width, size.height);
		for (int i = 0; i < lines.length; i++)
		{
			graphics.setColor(i == 0 ? Color.ORANGE : Color.WHITE);
			// drawString takes the baseline, so the ascent is added to put each line's top at its
			// slot.
			graphics.drawString(lines[i], PADDING, PADDING + i * metrics.getHeight() + metrics.getAscent());
		}
		return size;
	}
}
