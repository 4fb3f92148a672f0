package gg.normetro.hydra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.Example;
import net.runelite.api.NPC;
import org.junit.jupiter.api.Test;

class SquireAlchemicalHydraPluginTest
{
	@Test
	void startedPluginActsOnAGameTick() throws Exception
	{
		Example host = new Example();
		host.enterInstance(43, 53);
		host.start();
		NPC hydra = host.spawnHydra(43, 47);

		host.tick();

		assertTrue(host.client.getActions().stream().anyMatch(a -> a.type().equals("interact") && a.target() == hydra));
		assertEquals("Attacking hydra", String.valueOf(host.plugin.getManager().getCurrentTask()));
	}
}
