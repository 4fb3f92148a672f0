// Stand-in for the game client's GraphicsObject: a spot animation on the floor.
package net.runelite.api;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class GraphicsObject
{
	private final int id;
}
