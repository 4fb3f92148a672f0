// Stand-in for the game client's Projectile.
package net.runelite.api;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class Projectile
{
	private final int id;
	private final int startCycle;
	private final int endCycle;
	private final Actor interacting;
}
