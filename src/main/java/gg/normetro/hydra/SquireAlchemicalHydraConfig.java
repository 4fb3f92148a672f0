/*
 * Declares the plugin's settings under the config group "squirehydra". RuneLite backs this
 * interface with stored values and falls back to the default method bodies when a key has no
 * stored value. Tasks read these toggles and thresholds when they run; LureTask, for example,
 * checks attack() on every run. The offensive prayer choice becomes a game Prayer through
 * toPrayer.
 */
package gg.normetro.hydra;

import net.runelite.api.Prayer;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("squirehydra")
public interface SquireAlchemicalHydraConfig
{
	/**
	 * When false, LureTask returns false before it walks anywhere, and a test shows that no action
	 * then targets the hydra.
	 */
	@ConfigItem(keyName = "attack", name = "Attack", description = "Attacks the hydra and moves it between the vents")
	default boolean attack()
	{
		return true;
	}

	@ConfigItem(keyName = "bury", name = "Bury bones", description = "Buries bones once the hydra is dead")
	default boolean bury()
	{
		return true;
	}

	@ConfigItem(keyName = "eatAt", name = "Eat at", description = "Health at or below which food is eaten")
	default int eatAt()
	{
		return 50;
	}

	@ConfigItem(keyName = "restorePrayAt", name = "Restore prayer at", description = "Prayer at or below which a potion is drunk")
	default int restorePrayAt()
	{
		return 20;
	}

	@ConfigItem(keyName = "makeDivines", name = "Make divine potions", description = "Makes ranging potions divine before drinking them")
	default boolean makeDivines()
	{
		return false;
	}

	@ConfigItem(keyName = "melee", name = "Melee", description = "Fights the flame phase in melee range")
	default boolean melee()
	{
		return false;
	}

	@ConfigItem(keyName = "blowpipeSpec", name = "Blowpipe special", description = "Wields the blowpipe for its special attack")
	default boolean blowpipeSpec()
	{
		return true;
	}

	@ConfigItem(keyName = "offensivePrayer", name = "Offensive prayer", description = "The prayer kept on beside the protection prayer")
	default OffensivePrayer getOffensivePrayer()
	{
		return OffensivePrayer.RIGOUR;
	}

	/**
	 * Limits the offensive prayer to three choices. The stored value is the constant's name, as in
	 * the tests' "EAGLE_EYE", so renaming a constant stops saved values from matching it.
	 */
	enum OffensivePrayer
	{
		RIGOUR(Prayer.RIGOUR),
		EAGLE_EYE(Prayer.EAGLE_EYE),
		PIETY(Prayer.PIETY);

		private final Prayer prayer;

		OffensivePrayer(Prayer prayer)
		{
			this.prayer = prayer;
		}

		public Prayer toPrayer()
		{
			return prayer;
		}
	}
}
