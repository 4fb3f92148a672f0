// Stand-in for the game client's Hitsplat.
package net.runelite.api;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class Hitsplat
{
	private final int hitsplatType;
}
