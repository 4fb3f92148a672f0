/*
 * Tests the plugin's lifecycle against the Example host. Starting tracks the nearest hydra, clears
 * active, and adds the task, listener and overlay objects. Shutting down removes them and leaves
 * active alone. A slayer-task phrase in a game message sets active and leads to a house teleport.
 * Settings stored before start change what the tasks do.
 */
package gg.normetro.hydra;

import static hydra.task.Hosts.hidden;
import static hydra.task.Hosts.sent;
import static hydra.task.Hosts.started;
import static hydra.task.Hosts.startedWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.Example;
import gg.normetro.hydra.overlay.HydraOverlayPanel;
import hydra.task.HydraOverlay;
import java.util.List;
import java.util.stream.Collectors;
import net.runelite.api.ChatMessageType;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.ProjectileSpawned;
import net.unethicalite.api.magic.SpellBook;
import org.junit.jupiter.api.Test;

class SquireAlchemicalHydraPluginTest
{
	@Test
	void startedPluginActsOnAGameTick() throws Exception
	{
		Example host = started();
		NPC hydra = host.spawnHydra(43, 47);

		host.tick();

		// The first tick must already send an interact aimed at the hydra and leave the attack
		// task as the manager's current task.
		assertTrue(host.client.getActions().stream().anyMatch(a -> a.type().equals("interact") && a.target() == hydra));
		assertEquals("Attacking hydra", String.valueOf(host.plugin.getManager().getCurrentTask()));
	}

	// The player's projectile at its target reaches the PlayerHandler only while it listens
	private static int attackSpeedAfterAnAttack(Example host, NPC target)
	{
		host.client.getLocalPlayer().setInteracting(target);
		host.tick();
		host.eventBus.post(new ProjectileSpawned(new Projectile(1, 0, 0, target)));
		// The speed reads 0 when nothing handled the projectile, as after shutdown, and 4 after a
		// first handled attack.
		return host.plugin.getTaskListener().getAttackSpeed();
	}

	@Test
	void startTracksTheNearestHydraClearsActiveAndAddsTheListenersAndOverlays() throws Exception
	{
		Example host = new Example();
		host.enterInstance(43, 53);
		NPC hydra = new NPC(8615, "Alchemical Hydra", Example.tile(43, 47));
		host.client.getNpcs().add(hydra);
		// Set before start so the test can see start reset it to false.
		host.plugin.setActive(true);

		host.start();

		assertSame(hydra, host.plugin.getEventListener().getHydra().getActor());
		assertFalse(host.plugin.isActive());
		// Sixteen distinct task classes must be registered, so adding or removing a task changes
		// this count.
		assertEquals(16, host.plugin.getManager().getTasks().stream().map(Object::getClass).distinct().count());
		// Overlay order matters: other tests fetch the panel at index 1.
		assertEquals(List.of(HydraOverlay.class, HydraOverlayPanel.class),
			host.overlayManager.getOverlays().stream().map(Object::getClass).collect(Collectors.toList()));
		// A hydra spawned after start must replace the tracked one, which shows that the spawn
		// listener is live.
		NPC next = host.spawnHydra(40, 47);
		assertSame(next, host.plugin.getEventListener().getHydra().getActor());
		assertEquals(4, attackSpeedAfterAnAttack(host, next));
	}

	@Test
	void stopRemovesTheOverlaysAndListenersAndLeavesActive() throws Exception
	{
		Example host = started();
		host.plugin.setActive(true);

		host.plugin.shutDown();

		assertTrue(host.overlayManager.getOverlays().isEmpty());
		assertTrue(host.plugin.isActive());
		// After shutdown the listeners get no events, so the new hydra is not tracked and no
		// attack speed is recorded.
		NPC hydra = host.spawnHydra(43, 47);
		assertNull(host.plugin.getEventListener().getHydra().getActor());
		assertEquals(0, attackSpeedAfterAnAttack(host, hydra));
	}

	@Test
	void slayerTaskEndInAGameMessageSetsActiveAndTeleportOutLeaves() throws Exception
	{
		Example host = started();
		host.spawnHydra(43, 47);
		// The phrase is read from the plugin's string table at run time, so the test sends exactly
		// what the plugin matches.
		String phrase = hidden(SquireAlchemicalHydraPlugin.class, "stringTable", 0);

		// Public chat containing the phrase does not count. A game message does, even with text
		// around the phrase.
		host.eventBus.post(new ChatMessage(ChatMessageType.PUBLICCHAT, "> " + phrase));
		assertFalse(host.plugin.isActive());

		host.eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "> " + phrase + " <"));
		assertTrue(host.plugin.isActive());
		host.tick();
		assertTrue(sent(host, "cast", SpellBook.Standard.TELEPORT_TO_HOUSE, null));
	}

	@Test
	void storedSettingsSteerTheTasks() throws Exception
	{
		// With attack stored as false before start, no action of any type may target the hydra.
		Example host = startedWith("attack", "false");
		NPC hydra = host.spawnHydra(43, 47);

		host.tick();

		assertFalse(host.client.getActions().stream().anyMatch(a -> a.target() == hydra));
	}
}
