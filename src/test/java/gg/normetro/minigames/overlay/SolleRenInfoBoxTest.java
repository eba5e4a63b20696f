package gg.normetro.minigames.overlay;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.minigames.SquireSolleRenPlugin;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import solleren.wave.SolleRenState;

class SolleRenInfoBoxTest
{
	private final SolleRenInfoBox infoBox = new SolleRenInfoBox();

	private BufferedImage render()
	{
		BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		infoBox.render(graphics);
		graphics.dispose();
		return image;
	}

	/** The first and last pixel rows that change when the value changes, rendered within one second. */
	private int[] changedRows(Runnable change, Runnable undo)
	{
		// This retries until both renders fall within one second. Otherwise the run-time line
		// would change as well and blur which rows belong to the value.
		while (true)
		{
			long second = System.currentTimeMillis() / 1000;
			BufferedImage before = render();
			change.run();
			BufferedImage after = render();
			// The undo restores the base, so each call compares against the same starting image.
			undo.run();
			if (System.currentTimeMillis() / 1000 != second)
			{
				continue;
			}
			List<Integer> rows = new ArrayList<>();
			for (int y = 0; y < before.getHeight(); y++)
			{
				for (int x = 0; x < before.getWidth(); x++)
				{
					if (before.getRGB(x, y) != after.getRGB(x, y))
					{
						rows.add(y);
						break;
					}
				}
			}
			assertFalse(rows.isEmpty());
			return new int[]{rows.get(0), rows.get(rows.size() - 1)};
		}
	}

	@Test
	void drawsTaskRunTimeWaveAttemptsAndCapesEachOnItsOwnLineInThatOrder()
	{
		SquireSolleRenPlugin.defaultLabel = "Fighting";
		SquireSolleRenPlugin.startTime = System.currentTimeMillis();
		SquireSolleRenPlugin.attemptCount = 3;
		SquireSolleRenPlugin.capesReceived = 1;
		SolleRenState.setWave(12);

		// Each value is changed and restored in the order the box draws them. Moving startTime
		// back an hour changes only the run-time line.
		List<int[]> lines = List.of(
			changedRows(() -> SquireSolleRenPlugin.defaultLabel = "Banking", () -> SquireSolleRenPlugin.defaultLabel = "Fighting"),
			changedRows(() -> SquireSolleRenPlugin.startTime -= 3_600_000, () -> SquireSolleRenPlugin.startTime += 3_600_000),
			changedRows(() -> SolleRenState.setWave(13), () -> SolleRenState.setWave(12)),
			changedRows(() -> SquireSolleRenPlugin.attemptCount = 4, () -> SquireSolleRenPlugin.attemptCount = 3),
			changedRows(() -> SquireSolleRenPlugin.capesReceived = 2, () -> SquireSolleRenPlugin.capesReceived = 1));
		for (int i = 1; i < lines.size(); i++)
		{
			// Each line's last changed row must lie above the next line's first row, so no two
			// lines overlap.
			assertTrue(lines.get(i - 1)[1] < lines.get(i)[0], "line " + i + " is below line " + (i - 1));
		}

		// the same values draw the same image
		assertArrayEquals(render().getRGB(0, 0, 300, 200, null, 0, 300), render().getRGB(0, 0, 300, 200, null, 0, 300));
	}
}
