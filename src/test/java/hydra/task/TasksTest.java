/*
 * Drives the tasks through the Example host one tick at a time and checks the actions they send.
 * The tests cover looting, luring, dodging poison and lightning, teleporting out, prayers,
 * specials, eating, fire skipping, room entry, bones, cures, potions, attacking and walking back
 * to start. Some tests call a task's run directly to check cases where it must do nothing.
 */
package hydra.task;

import static hydra.task.Hosts.drop;
import static hydra.task.Hosts.hidden;
import static hydra.task.Hosts.kill;
import static hydra.task.Hosts.sent;
import static hydra.task.Hosts.started;
import static hydra.task.Hosts.startedWith;
import static hydra.task.Hosts.ticks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.Example;
import java.util.EnumSet;
import java.util.Objects;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.GraphicsObject;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.NpcChanged;
import net.unethicalite.api.magic.SpellBook;
import org.junit.jupiter.api.Test;

class TasksTest
{
	@Test
	void lootTakesTheMostValuableItemAndDropsACheaperOneToMakeRoom() throws Exception
	{
		Example host = started();
		// The hydra is killed first, because looting is skipped while a hydra is tracked.
		kill(host, host.spawnHydra(43, 47));
		TileItem claw = drop(host, "Hydra's claw", 1, false);
		drop(host, "Hydra leather", 1, false);

		host.tick();
		assertTrue(sent(host, "interact", claw, "Take"));

		// The 27 eyes plus the bones fill 28 slots. The bones, at 5000, are the cheapest carried
		// item and worth less than the claw on the ground, so they are dropped.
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
		// Three tiles west of the poison vent, so the immune hydra's target tile is away from the
		// player.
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
		host.spawnHydra(43, 47);
		WorldPoint local = host.client.getLocalPlayer().getWorldLocation();
		// Poison lands on the player's own tile, and the first clean neighbour, one tile north, is
		// walked to.
		host.launch(1644, LocalPoint.fromWorld(host.client, local));

		host.tick();
		assertTrue(sent(host, "walk", new WorldPoint(local.getX(), local.getY() + 1, 0), null));

		// By the last of 17 further ticks no walk is sent, as the poison tile has cleared.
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
		// Id 8619 sets the lightning phase. Graphics object 1666 on the floor leads to a
		// destination of the safe spot by the second tick.
		hydra.setId(8619);
		host.eventBus.post(new NpcChanged(hydra));
		host.client.getGraphics().add(new GraphicsObject(1666));
		WorldPoint safeSpot = Example.tile(38, 54);

		host.tick();
		host.tick();
		assertTrue(sent(host, "destination", safeSpot, null));

		// Reaching the safe spot marks the attack state DONE.
		host.client.getLocalPlayer().setWorldLocation(safeSpot);
		host.tick();
		assertEquals(AttackPhase.DONE, host.plugin.getEventListener().getHydra().getState());
	}

	/**
	 * Finds the registered instance of a task class, so a test can call run directly.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T task(Example host, Class<T> type)
	{
		return (T) host.plugin.getManager().getTasks().stream().filter(type::isInstance).findFirst().orElseThrow();
	}

	/**
	 * Counts sent actions of one type at one target; Objects.equals lets a null target match.
	 */
	private static long count(Example host, String type, Object target)
	{
		return host.client.getActions().stream().filter(a -> a.type().equals(type) && Objects.equals(a.target(), target)).count();
	}

	@Test
	void teleportOutPicksUpTheLootThenCastsTheHouseTeleportWhenPoisonedWithoutACure() throws Exception
	{
		Example host = started();
		host.spawnHydra(43, 47);
		// Poisoned with no cure carried, the task first picks up the ground item, then casts the
		// house teleport once nothing is left on the ground.
		host.client.setPoisoned(true);
		TileItem loot = drop(host, "Ashes", 1, false);

		host.tick();
		assertTrue(sent(host, "interact", loot, hidden(TeleportOut.class, "stringTable", 0)));

		host.client.getTileItems().clear();
		host.tick();
		assertTrue(sent(host, "cast", SpellBook.Standard.TELEPORT_TO_HOUSE, null));
	}

	@Test
	void teleportOutStaysWhileFoodIsLeftAndLeavesWhenLowWithoutIt() throws Exception
	{
		Example host = started();
		host.spawnHydra(43, 47);
		// 48 of 99 hitpoints is below the default eat-at of 50. With food carried no teleport is
		// cast, and once the food is gone the teleport follows.
		host.client.setSkill(Skill.HITPOINTS, 99, 48);
		host.client.getInventory().add(new Item(3, "Shark", 1, hidden(TeleportOut.class, "stringTable", 12)));

		host.tick();
		assertEquals(0, count(host, "cast", SpellBook.Standard.TELEPORT_TO_HOUSE));

		host.client.getInventory().clear();
		host.tick();
		assertTrue(sent(host, "cast", SpellBook.Standard.TELEPORT_TO_HOUSE, null));
	}

	@Test
	void prayerHandlerKeepsTheProtectionAndOffensivePrayersOnAndEveryOtherOff() throws Exception
	{
		Example host = started();
		// Piety is on at the start and must be switched off. After three ticks only magic
		// protection and the default Rigour remain.
		host.client.getActivePrayers().add(Prayer.PIETY);
		host.spawnHydra(43, 47);

		ticks(host, 3);
		assertEquals(EnumSet.of(Prayer.PROTECT_FROM_MAGIC, Prayer.RIGOUR), host.client.getActivePrayers());

		// Outside the instance every prayer is off within two ticks.
		host.client.setInInstancedRegion(false);
		ticks(host, 2);
		assertTrue(host.client.getActivePrayers().isEmpty());
	}

	@Test
	void prayersFollowTheHydrasStyleAndTheConfiguredOffensivePrayer() throws Exception
	{
		Example host = startedWith("offensivePrayer", "EAGLE_EYE");
		host.spawnHydra(43, 47);
		host.tick();

		// After one 1662 projectile and two ticks, the active prayers are missile protection and
		// the configured Eagle Eye.
		host.launch(1662, LocalPoint.fromWorld(host.client, host.client.getLocalPlayer().getWorldLocation()));
		ticks(host, 2);

		assertEquals(EnumSet.of(Prayer.PROTECT_FROM_MISSILES, Prayer.EAGLE_EYE), host.client.getActivePrayers());
	}

	@Test
	void blowpipeSpecWaitsOutTheImmunityAndLowEnergy() throws Exception
	{
		Example host = started();
		host.spawnHydra(43, 47);
		// With a non-blowpipe weapon and full energy, run returns false while the hydra is immune.
		// After immunity ends, 40 energy also stops it, and no action is sent.
		host.client.getEquipment().put(EquipmentInventorySlot.WEAPON, new Item(5, "Bow", 1));
		host.client.setSkill(Skill.HITPOINTS, 99, 80);
		host.client.setSpecEnergy(100);
		BlowpipeSpecTask blowpipe = task(host, BlowpipeSpecTask.class);

		assertFalse(blowpipe.run());

		host.plugin.getEventListener().getHydra().setImmune(false);
		host.client.setSpecEnergy(40);
		assertFalse(blowpipe.run());
		assertTrue(host.client.getActions().isEmpty());
	}

	@Test
	void eatTaskEatsAtOrBelowTheConfiguredHealth() throws Exception
	{
		Example host = startedWith("eatAt", "60");
		Item food = new Item(3, "Shark", 1, hidden(EatTask.class, "stringTable", 1));
		host.client.getInventory().add(food);

		// 61 is above the eat-at of 60, so nothing is eaten; at exactly 60 the food's eat option
		// is used.
		host.client.setSkill(Skill.HITPOINTS, 99, 61);
		host.tick();
		assertEquals(0, count(host, "interact", food));

		host.client.setSkill(Skill.HITPOINTS, 99, 60);
		host.tick();
		assertTrue(sent(host, "interact", food, hidden(EatTask.class, "stringTable", 0)));
	}

	@Test
	void fireSkipWalksBetweenItsTilesAsTheHydraMovesAndItsStunWearsOff() throws Exception
	{
		Example host = started();
		NPC hydra = host.spawnHydra(43, 47);
		// Id 8620 sets the flame phase. With the hydra moving, the walk to (40, 50) is sent on the
		// eleventh tick and not before.
		hydra.setId(8620);
		host.eventBus.post(new NpcChanged(hydra));
		hydra.setMoving(true);
		ticks(host, 10);
		assertEquals(0, count(host, "walk", Example.tile(40, 50)));

		host.tick();
		assertTrue(sent(host, "walk", Example.tile(40, 50), null));

		// Once the hydra stops, the walk goes to (43, 46). Seven ticks after the stun, it goes to
		// (44, 47).
		hydra.setMoving(false);
		host.tick();
		assertTrue(sent(host, "walk", Example.tile(43, 46), null));

		host.plugin.getEventListener().getHydra().setStunTick(host.client.getTickCount() - 7);
		host.tick();
		assertTrue(sent(host, "walk", Example.tile(44, 47), null));
	}

	@Test
	void roomEntryUsesTheEntranceFromWestOfTheRoom() throws Exception
	{
		Example host = new Example();
		// Entering at (30, 50), west of the room, makes the task use the entrance at (36, 50).
		host.enterInstance(30, 50);
		host.start();
		TileObject entrance = new TileObject(hidden(HydraRoomEntryTask.class, "ENTRANCE_OBJECT_NAME", 0), Example.tile(36, 50));
		host.client.getTileObjects().add(entrance);

		host.tick();
		assertTrue(sent(host, "interact", entrance, hidden(HydraRoomEntryTask.class, "ENTRANCE_ACTION", 0)));

		host.client.getActions().clear();
		// On the entrance tile no interaction is sent again.
		host.client.getLocalPlayer().setWorldLocation(Example.tile(36, 50));
		host.tick();
		assertEquals(0, count(host, "interact", entrance));
	}

	@Test
	void buryBonesBuriesOnceTheHydraIsDead() throws Exception
	{
		Example host = started();
		NPC hydra = host.spawnHydra(43, 47);
		Item bones = new Item(4, "Hydra bones", 1, hidden(BuryBones.class, "actions", 1));
		host.client.getInventory().add(bones);

		// While the hydra lives the bones are kept; after the kill, their first action is used.
		host.tick();
		assertEquals(0, count(host, "interact", bones));

		kill(host, hydra);
		host.tick();
		assertTrue(sent(host, "interact", bones, hidden(BuryBones.class, "actions", 0)));
	}

	@Test
	void curePoisonLooksForACureOnlyWhilePoisoned() throws Exception
	{
		Example host = started();
		CurePoisonTask cure = task(host, CurePoisonTask.class);
		host.client.getInventory().add(new Item(6, "Potion", 1, hidden(CurePoisonTask.class, "ITEM_ACTION", 0)));

		// Carrying a cure while not poisoned, and being poisoned with no cure, both make run
		// return false.
		assertFalse(cure.run());

		host.client.getInventory().clear();
		host.client.setPoisoned(true);
		assertFalse(cure.run());
	}

	@Test
	void prayerRestoreWaitsForTheConfiguredPrayerLevelInTheRegion() throws Exception
	{
		Example host = started();
		PrayerRestoreTask restore = task(host, PrayerRestoreTask.class);
		host.client.getInventory().add(new Item(7, "Potion", 1, hidden(PrayerRestoreTask.class, "stringTable", 1)));

		// 21 prayer is above the default of 20; at 10, outside the instance, the task still waits.
		host.client.setSkill(Skill.PRAYER, 99, 21);
		assertFalse(restore.run());

		host.client.setSkill(Skill.PRAYER, 99, 10);
		host.client.setInInstancedRegion(false);
		assertFalse(restore.run());
	}

	@Test
	void rangePotionWaitsWhileTheBoostIsAboveSix() throws Exception
	{
		Example host = started();
		RangePotionTask potion = task(host, RangePotionTask.class);
		host.client.getInventory().add(new Item(8, "Potion", 1));

		// 106 of 99 is a boost of 7, above six, so no potion is drunk.
		host.client.setSkill(Skill.RANGED, 99, 106);
		assertFalse(potion.run());
	}

	@Test
	void attackHydraAttacksWithoutATargetAndWaitsOutTheAttackSpeed() throws Exception
	{
		Example host = started();
		NPC hydra = host.spawnHydra(43, 47);
		// With a speed of 4 and no target, five ticks send two attacks. Once the player is
		// interacting, four more ticks send none.
		host.plugin.getTaskListener().setAttackSpeed(4);

		ticks(host, 5);
		assertEquals(2, count(host, "interact", hydra));

		host.client.getLocalPlayer().setInteracting(hydra);
		ticks(host, 4);
		assertEquals(2, count(host, "interact", hydra));
	}

	@Test
	void walkToStartReturnsToThePoisonTileWhenNoLootIsLeftOrTheRespawnIsNear() throws Exception
	{
		Example host = started();
		kill(host, host.spawnHydra(43, 47));
		host.client.getLocalPlayer().setWorldLocation(Example.tile(40, 50));
		WorldPoint start = HydraPhase.POISON.getLocation().toWorld();
		// Ground items left keep the walk back from starting; with none, the poison vent tile
		// becomes the destination.
		drop(host, "Ashes", 1, false);
		host.tick();
		assertEquals(0, count(host, "destination", start));

		host.client.getTileItems().clear();
		host.tick();
		assertTrue(sent(host, "destination", start, null));

		drop(host, "Ashes", 1, false);
		host.client.getActions().clear();
		// With loot back on the ground, 29 ticks pass without the walk. The 30th tick sends it as
		// the respawn nears.
		ticks(host, 29);
		assertEquals(0, count(host, "destination", start));
		host.tick();
		assertTrue(sent(host, "destination", start, null));
	}
}
