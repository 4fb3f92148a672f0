package hydra.task;

/**
 * Maps each HydraPhase ordinal to a fixed case number from 1 to 4, so that switches over a phase
 * can index this array instead of comparing constants.
 */
class HydraPhaseSwitchMap
{
	// Case index for each HydraPhase, used when switching over the phase
	static final int[] PHASE_SWITCH_MAP = new int[HydraPhase.values().length];

	/**
	 * Each phase is set in its own try block, so a missing enum constant is caught and leaves that
	 * slot at 0 while the others are still filled.
	 */
	static
	{
		try
		{
			PHASE_SWITCH_MAP[HydraPhase.POISON.ordinal()] = 1;
		}
		catch (NoSuchFieldError ignored)
		{
		}
		try
		{
			PHASE_SWITCH_MAP[HydraPhase.LIGHTNING.ordinal()] = 2;
		}
		catch (NoSuchFieldError ignored)
		{
		}
		try
		{
			PHASE_SWITCH_MAP[HydraPhase.FLAME.ordinal()] = 3;
		}
		catch (NoSuchFieldError ignored)
		{
		}
		try
		{
			PHASE_SWITCH_MAP[HydraPhase.ENRAGED.ordinal()] = 4;
		}
		catch (NoSuchFieldError ignored)
		{
		}
	}
}
