package hydra.task;

import static hydra.task.Hosts.drop;
import static hydra.task.Hosts.kill;
import static hydra.task.Hosts.sent;
import static hydra.task.Hosts.started;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.Example;
import net.runelite.api.GraphicsObject;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileItem;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.NpcChanged;
import org.junit.jupiter.api.Test;

class TasksTest
{
	@Test
	void lootTakesTheMostValuableItemAndDropsACheaperOneToMakeRoom() throws Exception
	{
		Example host = started();
		kill(host, host.spawnHydra(43, 47));
		TileItem claw = drop(host, "Hydra's claw", 1, false);
		drop(host, "Hydra leather", 1, false);

		host.tick();
		assertTrue(sent(host, "interact", claw, "Take"));

		for (int i = 0; i < 27; i++)
		{
			host.client.getInventory().add(new Item(1, "Hydra's eye", 1));
		}
		Item bones = new Item(2, "Hydra bones", 1);
		host.client.getInventory().add(bones);
		host.tick();
		assertTrue(sent(host, "interact", bones, "Drop"));
	}

	@Test
	void lureWalksToTheImmuneHydrasPhaseTile() throws Exception
	{
		Example host = started();
		host.spawnHydra(43, 47);
		WorldPoint poisonTile = HydraPhase.POISON.getLocation().toWorld();
		host.client.getLocalPlayer().setWorldLocation(new WorldPoint(poisonTile.getX() - 3, poisonTile.getY(), 0));

		host.tick();
		assertTrue(sent(host, "walk", poisonTile, null));

		host.client.getLocalPlayer().setWorldLocation(poisonTile);
		host.client.getActions().clear();
		host.tick();
		assertFalse(host.client.getActions().stream().anyMatch(a -> a.type().equals("walk")));
	}

	@Test
	void poisonOnThePlayersTileMakesItStepToACleanNeighbourUntilItClears() throws Exception
	{
		Example host = started();
		NPC hydra = host.spawnHydra(43, 47);
		WorldPoint local = host.client.getLocalPlayer().getWorldLocation();
		host.launch(hydra, 1644, LocalPoint.fromWorld(host.client, local));

		host.tick();
		assertTrue(sent(host, "walk", new WorldPoint(local.getX(), local.getY() + 1, 0), null));

		for (int i = 0; i < 17; i++)
		{
			host.client.getActions().clear();
			host.tick();
		}
		assertFalse(host.client.getActions().stream().anyMatch(a -> a.type().equals("walk")));
	}

	@Test
	void lightningOnTheFloorMakesThePlayerWalkToTheSafeSpot() throws Exception
	{
		Example host = started();
		NPC hydra = host.spawnHydra(43, 47);
		hydra.setId(8619);
		host.eventBus.post(new NpcChanged(hydra));
		host.client.getGraphics().add(new GraphicsObject(1666));
		WorldPoint safeSpot = Example.tile(38, 54);

		host.tick();
		host.tick();
		assertTrue(sent(host, "destination", safeSpot, null));

		host.client.getLocalPlayer().setWorldLocation(safeSpot);
		host.tick();
		assertEquals(AttackPhase.DONE, host.plugin.getEventListener().getHydra().getState());
	}
}
