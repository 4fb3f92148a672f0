/*
 * Walks the player to the tile that getTargetTile gives. Tests show this is the current phase's
 * vent tile while the hydra is immune, and the next phase's vent tile afterwards. It does nothing
 * when attacking is off, when there is no hydra or NPC, or when no tile is given.
 */
package hydra.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import javax.inject.Inject;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Luring hydra", priority = 4, blocking = true)
public class LureTask extends Task {

    private final HydraHandler fight;
    private final SquireAlchemicalHydraConfig config;

    @Inject
    public LureTask(HydraHandler fight, SquireAlchemicalHydraConfig config) {
        this.fight = fight;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (!fight.isInHydraRegion() || !config.attack()) {
            return false;
        }
        AlchemicalHydra hydra = fight.getHydra();
        if (hydra == null || hydra.getActor() == null) {
            return false;
        }
        WorldPoint target = hydra.getTargetTile(false);
        // The run returns false when the player already stands on the tile, so no walk click is
        // repeated.
        if (target == null || target.equals(Players.getLocal().getWorldLocation())) {
            return false;
        }
        Movement.walkTo(target);
        return true;
    }
}
