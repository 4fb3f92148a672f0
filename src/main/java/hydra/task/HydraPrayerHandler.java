package hydra.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;
import gg.normetro.hydra.SquireAlchemicalHydraPlugin;

import java.util.List;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Handling Hydra prayers", priority = Integer.MAX_VALUE)
public class HydraPrayerHandler extends Task {

    private final SquireAlchemicalHydraConfig config;

    private final HydraHandler state;

    private final Client client;

    @Inject
    public HydraPrayerHandler(SquireAlchemicalHydraPlugin plugin,
                              SquireAlchemicalHydraConfig config, Client client) {
        this.state = plugin.getEventListener();
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean run() {

        AlchemicalHydra hydra = state.getHydra();

        if (hydra == null || hydra.getActor() == null || !state.isInHydraRegion()) {
            if (Prayers.anyActive()) {
                Prayers.disableAll();
            }

            return false;
        }

        List<Prayer> targetPrayer = List.of(
                hydra.getPrayer(),
                config.getOffensivePrayer().toPrayer()
        );

        // Disable unnecessary prayers
        for (Prayer prayer : Prayer.values()) {
            if (Prayers.isEnabled(prayer)) {
                if (!targetPrayer.contains(prayer)) Prayers.toggle(prayer);
            }
        }

        if (activatePrayers(targetPrayer, true)) {
            sleep(1);
        }

        activatePrayers(targetPrayer, false);

        return true;
    }

    private boolean activatePrayers(List<Prayer> prayers, boolean actives) {
        boolean ret = false;

        for (Prayer prayer : prayers) {
            if (prayer == Prayer.PROTECT_ITEM) continue;

            if (Prayers.isEnabled(prayer) || actives) {
                Widget prayerWidget = Widgets.get(prayer.getWidgetInfo());
                if (prayerWidget == null) continue;

                WidgetPackets.widgetFirstOption(prayerWidget);
            } else if (!Prayers.isEnabled(prayer)) {
                ret = true;
            }
        }
        return ret;
    }
}
