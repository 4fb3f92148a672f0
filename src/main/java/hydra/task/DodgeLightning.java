package hydra.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import javax.inject.Inject;

import net.runelite.api.Point;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Dodging lightning", priority = 5, blocking = true, register = true)
public class DodgeLightning extends Task
{
    private final HydraHandler state;
    private final SquireAlchemicalHydraConfig config;

    private static final Point safeSpot = new Point(38, 54);

    private static final Point[] dodgePoints = {new Point(37, 54), new Point(44, 47), new Point(43, 46)};

    @Inject
    public DodgeLightning(HydraHandler state, SquireAlchemicalHydraConfig config)
    {
        this.state = state;
        this.config = config;
    }

    @Subscribe
    public void onGameTick(GameTick tick)
    {
        AlchemicalHydra hydra = state.getHydra();

        if (hydra != null && hydra.getPhase() == HydraPhase.LIGHTNING && hydra.getState() == AttackPhase.WAITING
                && hydra.countGraphicsObjects() > 0)
        {
            hydra.setState(AttackPhase.MOVING);
        }
    }

    @Override
    public boolean run()
    {
        if (!state.isInHydraRegion() || !config.attack())
        {
            return false;
        }

        AlchemicalHydra hydra = state.getHydra();

        if (hydra == null || hydra.getPhase() != HydraPhase.LIGHTNING)
        {
            return false;
        }

        if (hydra.getActor() == null)
        {
            return false;
        }

        if (hydra.getState() != AttackPhase.MOVING)
        {
            return false;
        }

        WorldPoint local = Players.getLocal().getWorldLocation();
        WorldPoint safeSpotDest = new RegionPoint(safeSpot.getX(), safeSpot.getY(), local.getPlane(), local.getRegionID()).toWorld();

        if (safeSpotDest.equals(local))
        {
            hydra.setState(AttackPhase.DONE);
            return false;
        }

        hydra.setImmune(false);

        Movement.setDestination(safeSpotDest);

        return true;
    }
}
