/*
 * Picks up hydra drops once no hydra is tracked. While there is room it takes the most valuable
 * ground item. With a full inventory it takes a stackable ground item instead, or it drops the
 * cheapest carried item if that item is worth less than the best item on the ground. The value
 * service decides every ranking.
 */
package hydra.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.Optional;

import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Looting", priority = 1, blocking = true)
public class LootTask extends Task {

    private final HydraHandler fight;
    private final LootValueService lootValueService;

    @Inject
    public LootTask(HydraHandler fight, LootValueService lootValueService) {
        this.fight = fight;
        this.lootValueService = lootValueService;
    }

    @Override
    public boolean run() {
        // A tracked hydra means the fight is still on, so nothing is looted.
        if (!fight.isInHydraRegion() || fight.getHydra() != null) {
            return false;
        }
        Optional<TileItem> best = lootValueService.findBestGroundItem();
        if (best.isEmpty()) {
            return false;
        }
        if (!Inventory.isFull()) {
            best.get().interact("Take");
            return true;
        }
        // With the inventory full, a stackable ground item is tried before anything is dropped.
        Optional<TileItem> stackable = lootValueService.findBestStackableGroundItem();
        if (stackable.isPresent()) {
            stackable.get().interact("Take");
            return true;
        }
        Optional<Item> cheapest = lootValueService.findLowestValueInventoryItem();
        // Only one action is sent per run: after the drop, a later run takes the freed slot.
        if (cheapest.isPresent() && lootValueService.isWorthLessThan(cheapest.get(), best.get())) {
            cheapest.get().interact("Drop");
            return true;
        }
        return false;
    }
}
