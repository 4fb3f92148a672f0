// The host's part, standing in for the client that loads the plugin: builds the injector as the client does,
// starts the plugin, and feeds the stand-in world a short hydra fight, printing each tick's task and actions.
package example;

import com.google.inject.Guice;
import gg.normetro.hydra.SquireAlchemicalHydraPlugin;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Projectile;
import net.runelite.api.Skill;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcChanged;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.client.Static;

public class Example
{
	// The map regions of the hydra room's instance, and the region of the room itself
	public static final int[] HYDRA_REGIONS = {5279, 5280, 5535, 5536};
	public static final int ROOM_REGION = 5536;

	public final Client client = new Client();
	public final ConfigManager configManager = new ConfigManager();
	public final EventBus eventBus = new EventBus();
	public final OverlayManager overlayManager = new OverlayManager();
	public final SquireAlchemicalHydraPlugin plugin = new SquireAlchemicalHydraPlugin();

	// Puts the local player in the hydra room's instance, on a tile of the room's region
	public Player enterInstance(int regionX, int regionY)
	{
		client.setInInstancedRegion(true);
		client.setMapRegions(HYDRA_REGIONS.clone());
		WorldPoint corner = tile(0, 0);
		client.setBaseX(corner.getX() - 40);
		client.setBaseY(corner.getY() - 40);
		client.setSkill(Skill.HITPOINTS, 99, 99);
		client.setSkill(Skill.PRAYER, 99, 99);
		client.setSkill(Skill.RANGED, 99, 99);
		Player player = new Player("Player", tile(regionX, regionY));
		client.setLocalPlayer(player);
		return player;
	}

	public static WorldPoint tile(int regionX, int regionY)
	{
		return new RegionPoint(regionX, regionY, 0, ROOM_REGION).toWorld();
	}

	public void start() throws Exception
	{
		Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(ConfigManager.class).toInstance(configManager);
			binder.bind(EventBus.class).toInstance(eventBus);
			binder.bind(OverlayManager.class).toInstance(overlayManager);
			binder.bind(SquireAlchemicalHydraPlugin.class).toInstance(plugin);
			binder.install(plugin);
			binder.requestStaticInjection(Static.class);
		});
		eventBus.register(plugin);
		plugin.startUp();
	}

	public NPC spawnHydra(int regionX, int regionY)
	{
		NPC hydra = new NPC(8615, "Alchemical Hydra", tile(regionX, regionY));
		client.getNpcs().add(hydra);
		eventBus.post(new NpcSpawned(hydra));
		return hydra;
	}

	// The hydra launches a projectile at the player, landing in a few cycles
	public void launch(int projectileId, LocalPoint target)
	{
		eventBus.post(new ProjectileMoved(new Projectile(projectileId, client.getGameCycle() + 10, client.getGameCycle() + 60, client.getLocalPlayer()), target));
	}

	public void tick()
	{
		client.nextTick();
		eventBus.post(new GameTick());
	}

	public static void main(String[] args) throws Exception
	{
		Example host = new Example();
		Player player = host.enterInstance(43, 53);
		host.start();
		NPC hydra = host.spawnHydra(43, 47);
		for (int tick = 1; tick <= 10; tick++)
		{
			if (tick == 3 || tick == 5)
			{
				host.launch(tick == 3 ? 1662 : 1663, LocalPoint.fromWorld(host.client, player.getWorldLocation()));
			}
			if (tick == 4)
			{
				player.setInteracting(hydra);
			}
			if (tick == 7)
			{
				hydra.setId(8619);
				host.eventBus.post(new NpcChanged(hydra));
			}
			host.tick();
			System.out.println("tick " + host.client.getTickCount() + ": " + host.plugin.getManager().getCurrentTask()
				+ ", prayers " + host.client.getActivePrayers());
			host.client.getActions().forEach(action -> System.out.println("    " + action));
			host.client.getActions().clear();
		}
		host.plugin.shutDown();
	}
}
