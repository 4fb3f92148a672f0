/*
 * Tests how HydraHandler turns client events into fight state. Spawns and despawns track the hydra
 * and count kills and the respawn countdown. NPC id changes and end animations set the phase.
 * Projectile ids count attacks, switch the style and record poison. Overhead text and a game
 * message end immunity. It also checks the instanced-region test.
 */
package hydra.task;

import static hydra.task.Hosts.hidden;
import static hydra.task.Hosts.kill;
import static hydra.task.Hosts.started;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.Example;
import java.util.Set;
import net.runelite.api.ChatMessageType;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.NpcChanged;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.OverheadTextChanged;
import net.runelite.api.events.ProjectileMoved;
import org.junit.jupiter.api.Test;

class HydraHandlerTest
{
	/**
	 * The event carries only the NPC, so the animation must be set on it before posting.
	 */
	private static void animate(Example host, NPC hydra, int animation)
	{
		hydra.setAnimation(animation);
		host.eventBus.post(new AnimationChanged(hydra));
	}

	private static void change(Example host, NPC hydra, int id)
	{
		hydra.setId(id);
		host.eventBus.post(new NpcChanged(hydra));
	}

	@Test
	void aSpawnedHydraIsTrackedAndItsDeathCountsAKillAndTheRespawnCountdown() throws Exception
	{
		Example host = started();
		HydraHandler handler = host.plugin.getEventListener();
		NPC hydra = host.spawnHydra(43, 47);
		// A spawned goblin must not replace the tracked hydra.
		host.eventBus.post(new NpcSpawned(new NPC(1, "Goblin", Example.tile(40, 40))));
		assertSame(hydra, handler.getHydra().getActor());
		// A poison projectile at the hydra's tile fills the poison sets, so the test can check
		// that death clears them.
		host.launch(1644, LocalPoint.fromWorld(host.client, hydra.getWorldLocation()));
		host.tick();
		host.tick();

		kill(host, hydra);

		assertNull(handler.getHydra());
		assertEquals(2, handler.getDeathTick());
		assertEquals(1, handler.getKills());
		assertTrue(handler.getPoisonTiles().isEmpty() && handler.getPoisonProjectiles().isEmpty());
		// Three ticks after the death at tick 2, the respawn countdown reads 39.
		host.tick();
		host.tick();
		host.tick();
		assertEquals(39, handler.getTicksRemaining());
	}

	@Test
	void phasesBeginOnNpcChangesAndOnEachPhasesEndAnimation() throws Exception
	{
		Example host = started();
		HydraHandler handler = host.plugin.getEventListener();
		NPC hydra = host.spawnHydra(43, 47);
		AlchemicalHydra tracked = handler.getHydra();

		// Poison's end animation 8237 moves the fight to lightning. Lightning's special animation
		// 8241 sets the next special to 12.
		animate(host, hydra, 8237);
		assertEquals(HydraPhase.LIGHTNING, tracked.getPhase());
		animate(host, hydra, 8241);
		assertEquals(12, tracked.getNextSpecial());
		// 8244 ends lightning: the phase becomes flame and the next special is set to 3.
		animate(host, hydra, 8244);
		assertEquals(HydraPhase.FLAME, tracked.getPhase());
		assertEquals(3, tracked.getNextSpecial());
		// 8251 leaves flame in place; only 8252 moves the fight on to enraged.
		animate(host, hydra, 8251);
		assertEquals(HydraPhase.FLAME, tracked.getPhase());
		animate(host, hydra, 8252);
		assertEquals(HydraPhase.ENRAGED, tracked.getPhase());

		// Ids 8619, 8620 and 8621 set lightning, flame and enraged directly, even going back from
		// enraged.
		change(host, hydra, 8619);
		assertEquals(HydraPhase.LIGHTNING, tracked.getPhase());
		change(host, hydra, 8620);
		assertEquals(HydraPhase.FLAME, tracked.getPhase());
		change(host, hydra, 8621);
		assertEquals(HydraPhase.ENRAGED, tracked.getPhase());

		animate(host, hydra, 8257);
		assertNull(handler.getHydra());
	}

	@Test
	void projectilesCountAttacksSwitchTheStyleAndRecordPoison() throws Exception
	{
		Example host = started();
		HydraHandler handler = host.plugin.getEventListener();
		NPC hydra = host.spawnHydra(43, 47);
		AlchemicalHydra tracked = handler.getHydra();
		LocalPoint tile = LocalPoint.fromWorld(host.client, host.client.getLocalPlayer().getWorldLocation());
		host.tick();

		// After 1662 and then 1663 in one tick, the count reads 1 and the style is ranged.
		host.launch(1662, tile);
		host.launch(1663, tile);
		assertEquals(1, tracked.getAttacks());
		assertEquals(AttackStyle.RANGED, tracked.getAttackStyle());
		host.tick();
		// A ProjectileMoved event on a later tick leaves the count unchanged.
		host.eventBus.post(new ProjectileMoved(new Projectile(1662, host.client.getGameCycle(), 0, null), tile));
		assertEquals(1, tracked.getAttacks());
		// Two more 1662 launches on separate ticks bring the count to 3, the poison phase's
		// interval, and the style to magic.
		host.launch(1662, tile);
		assertEquals(AttackStyle.RANGED, tracked.getAttackStyle());
		host.tick();
		host.launch(1662, tile);
		assertEquals(3, tracked.getAttacks());
		assertEquals(AttackStyle.MAGIC, tracked.getAttackStyle());

		// Poison projectile 1644 sets the next special to 12 and records its landing tile in both
		// the projectile map and the tile set.
		host.launch(1644, tile);
		assertEquals(12, tracked.getNextSpecial());
		assertEquals(Set.of(tile), handler.getPoisonProjectiles().keySet());
		assertEquals(Set.of(tile), handler.getPoisonTiles());
		host.tick();
		host.tick();
		// Animation events prune finished projectiles. Two ticks on, the projectile remains; after
		// a third tick it is gone, while its tile stays in the tile set.
		animate(host, hydra, -1);
		assertEquals(Set.of(tile), handler.getPoisonProjectiles().keySet());
		host.tick();
		animate(host, hydra, -1);
		assertTrue(handler.getPoisonProjectiles().isEmpty());
		assertEquals(Set.of(tile), handler.getPoisonTiles());
	}

	@Test
	void theEnragedPhaseSwitchesStyleOnceAndKeepsItOnMatchingAttacks() throws Exception
	{
		Example host = started();
		NPC hydra = host.spawnHydra(43, 47);
		AlchemicalHydra tracked = host.plugin.getEventListener().getHydra();
		host.tick();

		// Changing to id 8621 sets the style to ranged. A ranged projectile then counts one attack
		// and keeps the style.
		change(host, hydra, 8621);
		assertEquals(AttackStyle.RANGED, tracked.getAttackStyle());
		host.launch(1663, LocalPoint.fromWorld(host.client, hydra.getWorldLocation()));

		assertEquals(1, tracked.getAttacks());
		assertEquals(AttackStyle.RANGED, tracked.getAttackStyle());
	}

	@Test
	void overheadTextAndTheChatMessageEndTheImmunity() throws Exception
	{
		Example host = started();
		NPC hydra = host.spawnHydra(43, 47);
		AlchemicalHydra tracked = host.plugin.getEventListener().getHydra();

		// Empty overhead text leaves immunity on, and text such as "!" ends it.
		host.eventBus.post(new OverheadTextChanged(hydra));
		assertTrue(tracked.isImmune());
		hydra.setOverheadText("!");
		host.eventBus.post(new OverheadTextChanged(hydra));
		assertFalse(tracked.isImmune());

		tracked.setImmune(true);
		// The message text comes from the handler's own strings, so the test sends what the
		// handler matches.
		host.eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, hidden(HydraHandler.class, "decodedStrings", 2)));
		assertFalse(tracked.isImmune());
	}

	@Test
	void theHydraRegionIsAnInstanceOfTheRoomsFourRegions() throws Exception
	{
		Example host = started();
		HydraHandler handler = host.plugin.getEventListener();
		assertTrue(handler.isInHydraRegion());

		// These region ids are not the room's, so the check fails even though the instance flag
		// stays set.
		host.client.setMapRegions(new int[]{5280, 5279, 5535, 5536});
		assertFalse(handler.isInHydraRegion());

		// The right regions without an instance also fail, so both conditions are required.
		host.client.setMapRegions(Example.HYDRA_REGIONS.clone());
		host.client.setInInstancedRegion(false);
		assertFalse(handler.isInHydraRegion());
	}
}
