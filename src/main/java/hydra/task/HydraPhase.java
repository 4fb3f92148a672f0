package hydra.task;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.unethicalite.api.coords.RegionPoint;

/**
 * The phases of the hydra fight: attacks between style switches, the animations that end the phase,
 * its special and the vent tile of the phase, inside the hydra room's region
 */
@Getter
@RequiredArgsConstructor
public enum HydraPhase {
    POISON(3, 8237, 8238, 0, 1644, new RegionPoint(43, 53, 0, 5536)),
    LIGHTNING(3, 8244, 8245, 8241, 1664, new RegionPoint(38, 51, 0, 5536)),
    FLAME(3, 8251, 8252, 8248, 1667, new RegionPoint(45, 48, 0, 5536)),
    ENRAGED(1, 8257, 8258, 0, 1644, new RegionPoint(42, 49, 0, 5536));

    private final int interval;
    private final int phaseEndAnimation;
    private final int alternatePhaseEndAnimation;
    private final int specialAnimation;
    private final int specialProjectileId;
    private final RegionPoint location;
}
