/*
 * Supplies a Prayer through getPrayer, which each concrete subclass implements.
 */
package hydra.task;

import net.runelite.api.Prayer;

public abstract class PrayerSource {
	public abstract Prayer getPrayer();
}
