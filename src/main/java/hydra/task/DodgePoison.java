/*
 * Moves the player off a poisoned tile. Inside the hydra region, when the player's own tile is in
 * the handler's set of poison tiles, it walks to the first of the eight neighbouring tiles that is
 * not in that set. It returns true only when a walk was sent.
 */
package hydra.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.Set;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Dodging poison", priority = 6, blocking = true)
public class DodgePoison extends Task {

    // Steps to the neighbouring tiles, the nearest first
    private static final int[][] NEIGHBOURS = {{0, 1}, {1, 0}, {0, -1}, {-1, 0}, {1, 1}, {1, -1}, {-1, 1}, {-1, -1}};

    private final HydraHandler fight;
    private final Client client;

    @Inject
    public DodgePoison(HydraHandler fight, Client client) {
        this.fight = fight;
        this.client = client;
    }

    @Override
    public boolean run() {
        if (!fight.isInHydraRegion()) {
            return false;
        }
        Set<LocalPoint> poisonTiles = fight.getPoisonTiles();
        WorldPoint local = Players.getLocal().getWorldLocation();
        // Poison tiles are held as local points, so each world tile is converted before the
        // lookup.
        if (!poisonTiles.contains(LocalPoint.fromWorld(client, local))) {
            return false;
        }
        for (int[] step : NEIGHBOURS) {
            WorldPoint tile = new WorldPoint(local.getX() + step[0], local.getY() + step[1], local.getPlane());
            if (!poisonTiles.contains(LocalPoint.fromWorld(client, tile))) {
                Movement.walkTo(tile);
                return true;
            }
        }
        // Every neighbour is poisoned, so no walk is sent and the run reports that it did nothing.
        return false;
    }
}
