// Stand-in for the game client's Client: the stand-in world as plain state that the host's part sets, and a
// record of every action the plugin sends. Prayer toggles and widget clicks take effect at the next game tick.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import lombok.Getter;
import lombok.Setter;
import net.runelite.api.widgets.Widget;

@Getter
@Setter
public class Client
{
	private int tickCount;
	private int gameCycle;
	private boolean inInstancedRegion;
	private int[] mapRegions;
	private int baseX;
	private int baseY;
	private GameState gameState = GameState.LOGGED_IN;
	private Player localPlayer;
	private int specEnergy;
	private boolean specEnabled;
	private boolean poisoned;
	private final List<GraphicsObject> graphics = new ArrayList<>();
	private final List<NPC> npcs = new ArrayList<>();
	private final List<TileItem> tileItems = new ArrayList<>();
	private final List<TileObject> tileObjects = new ArrayList<>();
	private final List<Item> inventory = new ArrayList<>();
	private final Map<EquipmentInventorySlot, Item> equipment = new EnumMap<>(EquipmentInventorySlot.class);
	private final Map<Skill, Integer> realSkillLevels = new EnumMap<>(Skill.class);
	private final Map<Skill, Integer> boostedSkillLevels = new EnumMap<>(Skill.class);
	private final Set<Prayer> activePrayers = EnumSet.noneOf(Prayer.class);
	private final List<Prayer> pendingToggles = new ArrayList<>();
	private final List<Action> actions = new ArrayList<>();

	public record Action(String type, Object target, Object detail)
	{
	}

	public Deque<GraphicsObject> getGraphicsObjects()
	{
		return graphics::iterator;
	}

	public void setSkill(Skill skill, int real, int boosted)
	{
		realSkillLevels.put(skill, real);
		boostedSkillLevels.put(skill, boosted);
	}

	public int getRealSkillLevel(Skill skill)
	{
		return realSkillLevels.getOrDefault(skill, 1);
	}

	public int getBoostedSkillLevel(Skill skill)
	{
		return boostedSkillLevels.getOrDefault(skill, 1);
	}

	public boolean isPrayerActive(Prayer prayer)
	{
		return activePrayers.contains(prayer);
	}

	public void record(String type, Object target, Object detail)
	{
		actions.add(new Action(type, target, detail));
	}

	public void togglePrayer(Prayer prayer)
	{
		record("toggle", prayer, null);
		pendingToggles.add(prayer);
	}

	public void click(Widget widget)
	{
		record("click", widget, null);
		if (widget.getId() >>> 16 == Prayer.WIDGET_GROUP)
		{
			pendingToggles.add(Prayer.values()[widget.getId() & 0xFFFF]);
		}
	}

	// A game tick: 30 client cycles pass and the toggles sent since the last tick take effect
	public void nextTick()
	{
		tickCount++;
		gameCycle += 30;
		for (Prayer prayer : pendingToggles)
		{
			if (!activePrayers.remove(prayer))
			{
				activePrayers.add(prayer);
			}
		}
		pendingToggles.clear();
	}
}
