/*
 * Tests two AlchemicalHydra rules. One is which vent tile getTargetTile gives as immunity, phase
 * and position change. The other is how long isReady stays true after a stun.
 */
package hydra.task;

import static hydra.task.Hosts.started;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.Example;
import net.runelite.api.NPC;
import org.junit.jupiter.api.Test;

class AlchemicalHydraTest
{
	@Test
	void targetTileIsThePhaseTileWhileImmuneThenTheNextUntilTheHydraReachesIt() throws Exception
	{
		Example host = started();
		NPC npc = host.spawnHydra(43, 47);
		AlchemicalHydra hydra = host.plugin.getEventListener().getHydra();
		assertEquals(HydraPhase.POISON.getLocation().toWorld(), hydra.getTargetTile(false));

		// Once immunity ends, the target is the next phase's tile: lightning after poison.
		hydra.setImmune(false);
		assertEquals(HydraPhase.LIGHTNING.getLocation().toWorld(), hydra.getTargetTile(false));
		// Once the hydra leaves its start tile the target is null. It stays null at the lightning
		// tile and back at the start, while movedToNextTile stays false.
		npc.setWorldLocation(Example.tile(41, 51));
		assertNull(hydra.getTargetTile(false));
		assertFalse(hydra.isMovedToNextTile());
		npc.setWorldLocation(HydraPhase.LIGHTNING.getLocation().toWorld());
		assertNull(hydra.getTargetTile(false));
		npc.setWorldLocation(Example.tile(43, 47));
		assertNull(hydra.getTargetTile(false));

		hydra.setMovedToNextTile(false);
		// The flame phase, and an immune enraged phase, give no target either.
		hydra.setPhase(HydraPhase.FLAME);
		assertNull(hydra.getTargetTile(false));
		hydra.setImmune(true);
		hydra.setPhase(HydraPhase.ENRAGED);
		assertNull(hydra.getTargetTile(false));
	}

	@Test
	void readyUntilSevenTicksAfterTheStun() throws Exception
	{
		Example host = started();
		host.spawnHydra(43, 47);
		AlchemicalHydra hydra = host.plugin.getEventListener().getHydra();
		hydra.setStunTick(host.client.getTickCount());

		// Seven ticks after the stun tick the hydra is still ready, and the eighth tick makes it
		// not ready.
		for (int i = 0; i < 7; i++)
		{
			host.tick();
		}
		assertTrue(hydra.isReady());
		host.tick();
		assertFalse(hydra.isReady());
	}
}
