// Stand-in for the client's Combat: health, poison and the special attack of the stand-in world.
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import net.unethicalite.client.Static;

/**
 * Reads combat state from the client; toggleSpec records a "spec" action, then flips the special
 * attack flag.
 */
public class Combat
{
	public static int getCurrentHealth()
	{
		return Skills.getBoostedLevel(Skill.HITPOINTS);
	}

	public static int getMissingHealth()
	{
		return Skills.getLevel(Skill.HITPOINTS) - getCurrentHealth();
	}

	public static boolean isPoisoned()
	{
		return Static.getClient().isPoisoned();
	}

	public static int getSpecEnergy()
	{
		return Static.getClient().getSpecEnergy();
	}

	public static boolean isSpecEnabled()
	{
		return Static.getClient().isSpecEnabled();
	}

	public static void toggleSpec()
	{
		Static.getClient().record("spec", null, null);
		Static.getClient().setSpecEnabled(!isSpecEnabled());
	}
}
