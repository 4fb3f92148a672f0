package hydra.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import javax.inject.Inject;

import net.runelite.api.NPC;
import net.runelite.api.Point;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Fire skip", priority = 5, blocking = true)
public class FireSkipTask extends Task {
    private final HydraHandler hydraHandler;
    private final SquireAlchemicalHydraConfig config;
    // Region-local tiles the player moves between during the flame phase
    private static final Point[] POINTS;
    private static int[] ints;
    private final PlayerHandler playerHandler;


    @Inject
    public FireSkipTask(HydraHandler hydraHandler, PlayerHandler playerHandler, SquireAlchemicalHydraConfig config) {
        this.hydraHandler = hydraHandler;
        this.playerHandler = playerHandler;
        this.config = config;
    }

    static {
        FireSkipTask.initInts();
        POINTS = new Point[ints[4]];
        POINTS[ints[0]] = new Point(ints[5], ints[6]);
        POINTS[ints[2]] = new Point(ints[7], ints[8]);
        POINTS[ints[3]] = new Point(ints[9], ints[10]);
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean notSame(Object object, Object object2) {
        return object != object2;
    }

    private static boolean isLessOrEqual(int n, int n2) {
        return n <= n2;
    }

    @Override
    public boolean run() {
        if (!this.hydraHandler.isInHydraRegion() || !this.config.attack()) {
            return ints[0] != 0;
        }
        AlchemicalHydra alchemicalHydra = this.hydraHandler.getHydra();
        if (!FireSkipTask.isNotNull(alchemicalHydra) || FireSkipTask.notSame(alchemicalHydra.getPhase(), HydraPhase.FLAME)) {
            return ints[0] != 0;
        }
        if (FireSkipTask.isLessOrEqual(Static.getClient().getTickCount() - alchemicalHydra.getChangeTick(), ints[1])) {
            return ints[0] != 0;
        }
        NPC npc = alchemicalHydra.getActor();
        if (npc == null || FireSkipTask.isNotNull(npc.getInteracting())) {
            return ints[0] != 0;
        }
        alchemicalHydra.setImmune(ints[0] != 0);
        WorldPoint worldPoint = Players.getLocal().getWorldLocation();
        if (!this.config.melee()) {
            WorldPoint destination = new RegionPoint(POINTS[ints[0]].getX(), POINTS[ints[0]].getY(), worldPoint.getPlane(), worldPoint.getRegionID()).toWorld();
            if (npc.isMoving()) {
                if (worldPoint.equals(destination)) {
                    return ints[0] != 0;
                }
                Movement.walkTo(destination);
                return ints[2] != 0;
            }
        }
        if (!alchemicalHydra.isReady() && !npc.isMoving()) {
            WorldPoint destination = FireSkipTask.isLessOrEqual(alchemicalHydra.getTicksSinceStun(), ints[3]) ? new RegionPoint(POINTS[ints[2]].getX(), POINTS[ints[2]].getY(), worldPoint.getPlane(), worldPoint.getRegionID()).toWorld() : new RegionPoint(POINTS[ints[3]].getX(), POINTS[ints[3]].getY(), worldPoint.getPlane(), worldPoint.getRegionID()).toWorld();
            if (worldPoint.equals(destination)) {
                return ints[0] != 0;
            }
            Movement.walkTo(destination);
            return ints[2] != 0;
        }
        return ints[0] != 0;
    }

    private static void initInts() {
        ints = new int[11];
        ints[0] = "".length();
        ints[1] = 10;
        ints[2] = " ".length();
        ints[3] = "  ".length();
        ints[4] = "   ".length();
        ints[5] = 40;
        ints[6] = 50;
        ints[7] = 44;
        ints[8] = 47;
        ints[9] = 43;
        ints[10] = 46;
    }
}
