/*
 * Pairs each hydra attack style with its protection prayer and the projectile id that shows the
 * style.
 */
package hydra.task;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.runelite.api.Prayer;

@Getter
@RequiredArgsConstructor
public enum AttackStyle {
    MAGIC(Prayer.PROTECT_FROM_MAGIC, 1662),
    RANGED(Prayer.PROTECT_FROM_MISSILES, 1663);

    private final Prayer prayer;
    private final int projectileId;
}
