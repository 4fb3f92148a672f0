/*
 * Tests PlayerHandler. Attack speed is the tick gap between the player's attacks on its target,
 * seen as hitsplats on the target or projectiles toward it. An attack menu click on the target
 * records its tick.
 */
package hydra.task;

import static hydra.task.Hosts.hidden;
import static hydra.task.Hosts.started;
import static hydra.task.Hosts.ticks;
import static org.junit.jupiter.api.Assertions.assertEquals;

import example.Example;
import net.runelite.api.Hitsplat;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.ProjectileSpawned;
import net.unethicalite.api.events.MenuActionProcessed;
import org.junit.jupiter.api.Test;

class PlayerHandlerTest
{
	@Test
	void attackSpeedFollowsTheTicksBetweenThePlayersAttacks() throws Exception
	{
		Example host = started();
		PlayerHandler player = host.plugin.getTaskListener();
		NPC hydra = host.spawnHydra(43, 47);
		host.client.getLocalPlayer().setInteracting(hydra);
		ticks(host, 1);

		host.eventBus.post(new HitsplatApplied(hydra, new Hitsplat(1)));
		assertEquals(4, player.getAttackSpeed());
		ticks(host, 5);
		// A hitsplat on the player is ignored. The one on the target five ticks after the last
		// attack sets the speed to 5.
		host.eventBus.post(new HitsplatApplied(host.client.getLocalPlayer(), new Hitsplat(1)));
		host.eventBus.post(new HitsplatApplied(hydra, new Hitsplat(1)));
		assertEquals(5, player.getAttackSpeed());
		ticks(host, 3);
		host.eventBus.post(new ProjectileSpawned(new Projectile(1, 0, 0, hydra)));
		assertEquals(3, player.getAttackSpeed());
		ticks(host, 2);
		// Two ticks after the projectile, which is less than the current speed of 3, a hitsplat is
		// not a new attack. The speed stays 3 and the last attack stays at tick 9 (1 + 5 + 3).
		host.eventBus.post(new HitsplatApplied(hydra, new Hitsplat(1)));
		assertEquals(3, player.getAttackSpeed());
		assertEquals(9, player.getLastAttackTick());
	}

	@Test
	void anAttackClickOnThePlayersTargetRecordsItsTick() throws Exception
	{
		Example host = started();
		PlayerHandler player = host.plugin.getTaskListener();
		NPC hydra = host.spawnHydra(43, 47);
		host.client.getLocalPlayer().setInteracting(hydra);
		String option = hidden(PlayerHandler.class, "OPTION_KEYWORD", 0);
		ticks(host, 2);

		// A click on another NPC, and a click with no option, both leave the tick at 0. Only the
		// attack option on the target's name records tick 2.
		host.eventBus.post(new MenuActionProcessed(option, "Goblin"));
		host.eventBus.post(new MenuActionProcessed(null, hydra.getName()));
		assertEquals(0, player.getLastAttackClickTick());
		host.eventBus.post(new MenuActionProcessed(option, hydra.getName()));
		assertEquals(2, player.getLastAttackClickTick());
	}
}
