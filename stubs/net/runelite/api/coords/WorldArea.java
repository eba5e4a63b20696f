// Stand-in for the client that loads the plug-in: a rectangle of tiles on one plane.
package net.runelite.api.coords;

import java.util.ArrayList;
import java.util.List;
import net.runelite.api.WorldView;

public final class WorldArea
{
	private final int x;
	private final int y;
	private final int width;
	private final int height;
	private final int plane;

	public WorldArea(int x, int y, int width, int height, int plane)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.plane = plane;
	}

	public WorldArea(WorldPoint southWest, int width, int height)
	{
		this(southWest.getX(), southWest.getY(), width, height, southWest.getPlane());
	}

	public int getWidth()
	{
		return width;
	}

	public boolean contains(WorldPoint p)
	{
		return p.getPlane() == plane && p.getX() >= x && p.getX() < x + width && p.getY() >= y && p.getY() < y + height;
	}

	public List<WorldPoint> toWorldPointList()
	{
		List<WorldPoint> points = new ArrayList<>();
		for (int i = 0; i < width; i++)
		{
			for (int j = 0; j < height; j++)
			{
				points.add(new WorldPoint(x + i, y + j, plane));
			}
		}
		return points;
	}

	/** The larger of the x and y gaps from the area to the point, 0 inside it. */
	public int distanceTo(WorldPoint p)
	{
		if (p.getPlane() != plane)
		{
			return Integer.MAX_VALUE;
		}
		return Math.max(gap(p.getX(), x, width), gap(p.getY(), y, height));
	}

	/** True when the two areas touch along a side: not overlapping, not only at a corner. */
	public boolean canMelee(WorldView worldView, WorldArea other)
	{
		// worldView is never read, so unlike RuneLite, walls between the areas never stop a melee
		// here.
		if (other.plane != plane)
		{
			return false;
		}
		boolean xOverlap = other.x < x + width && x < other.x + other.width;
		boolean yOverlap = other.y < y + height && y < other.y + other.height;
		boolean xTouch = other.x == x + width || x == other.x + other.width;
		boolean yTouch = other.y == y + height || y == other.y + other.height;
		return xOverlap && yTouch || yOverlap && xTouch;
	}

	private static int gap(int v, int start, int length)
	{
		return v < start ? start - v : Math.max(0, v - (start + length - 1));
	}
}
