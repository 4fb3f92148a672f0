// Stand-in for the client's NPCs look-up: the NPC nearest the local player among those that match.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;
import java.util.function.Predicate;
import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public class NPCs
{
	public static NPC getNearest(Predicate<NPC> filter)
	{
		return Static.getClient().getNpcs().stream()
			.filter(filter)
			.min(Comparator.comparingInt(npc -> npc.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation())))
			.orElse(null);
	}

	public static NPC getNearest(String... names)
	{
		return getNearest(npc -> Arrays.stream(names).anyMatch(name -> Objects.equals(name, npc.getName())));
	}
}
