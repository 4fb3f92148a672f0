package gg.normetro.hydra;

import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;
import gg.normetro.hydra.overlay.HydraOverlayPanel;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.ChatMessageType;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

import hydra.task.AttackHydraTask;
import hydra.task.BlowpipeSpecTask;
import hydra.task.BuryBones;
import hydra.task.CurePoisonTask;
import hydra.task.DodgeLightning;
import hydra.task.DodgePoison;
import hydra.task.EatTask;
import hydra.task.FireSkipTask;
import hydra.task.HydraHandler;
import hydra.task.HydraOverlay;
import hydra.task.HydraPrayerHandler;
import hydra.task.HydraRoomEntryTask;
import hydra.task.LootTask;
import hydra.task.LureTask;
import hydra.task.PlayerHandler;
import hydra.task.PrayerRestoreTask;
import hydra.task.RangePotionTask;
import hydra.task.TeleportOut;
import hydra.task.WalkToStart;

@SquireUtil
@PluginDescriptor(
	name = "Squire Hydra",
	description = "Does stuff for the Alchemical Hydra",
	enabledByDefault = false,
	tags = {"boss", "alchemical", "hydra", "prayer"}
)
public class SquireAlchemicalHydraPlugin extends SquirePlugin
{
	@Inject
	private HydraOverlay overlay;

	@Inject
	private EventBus eventBus;

	@Inject
	private SquireAlchemicalHydraConfig config;

	@Inject
	@Getter
	private HydraHandler eventListener;

	@Inject
	@Getter
	private PlayerHandler taskListener;

	@Inject
	private OverlayManager overlayManager;

	@Inject
	private HydraOverlayPanel overlayPanel;

	@Getter
	@Setter
	private boolean active;

	@Provides
	SquireAlchemicalHydraConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(SquireAlchemicalHydraConfig.class);
	}

	@Subscribe
	public void onChatMessage(ChatMessage event)
	{
		// Only game messages can set the flag; player chat and other types are ignored.
		if (event.getType() != ChatMessageType.GAMEMESSAGE)
		{
			return;
		}

		if (
			event.getMessage().contains(stringTable[0])
		)
		{
			// Nothing here sets the flag back to false, so it stays true until onStart resets it
			// or a setter is called.
			setActive(true);
		}
	}

	@Override
	protected void onStart()
	{
		eventListener.findNearestHydra();
		// A flag left over from an earlier run is cleared before the listeners start receiving
		// events.
		setActive(false);
		eventBus.register(eventListener);
		eventBus.register(taskListener);
		overlayManager.add(overlay);
		overlayManager.add(overlayPanel);
	}

	@Override
	protected void onStop()
	{
		// This undoes onStart, but active is left as it was.
		overlayManager.remove(overlay);
		overlayManager.remove(overlayPanel);
		eventBus.unregister(eventListener);
		eventBus.unregister(taskListener);
	}

	@Override
	protected Class<?>[] tasks()
	{
		return new Class[] {
			TeleportOut.class,
			HydraPrayerHandler.class,
			BlowpipeSpecTask.class,
			EatTask.class,
			DodgeLightning.class,
			FireSkipTask.class,
			HydraRoomEntryTask.class,
			BuryBones.class,
			CurePoisonTask.class,
			PrayerRestoreTask.class,
			RangePotionTask.class,
			AttackHydraTask.class,
			WalkToStart.class,
			LootTask.class,
			LureTask.class,
			DodgePoison.class
		};
	}
	// initConstants must run before initStringTable, because decrypt reads constants[3] and
	// constants[9]. Swapping the two calls would throw NullPointerException during class
	// initialization.
	private static int[] constants;
	private static String[] stringTable;
	static {
		initConstants();
		initStringTable();
	}
	// Lookup table of small integers used as indices, lengths and cipher modes
	private static void initConstants()
	{
		// Entry i holds i - 1 for i from 1 to 16, and entry 0 holds 16. So constants[3] is 2 and
		// constants[9] is 8.
		constants = new int[17];
		constants[0] = 16;
		constants[1] = 0;
		constants[2] = 1;
		constants[3] = 2;
		constants[4] = 3;
		constants[5] = 4;
		constants[6] = 5;
		constants[7] = 6;
		constants[8] = 7;
		constants[9] = 8;
		constants[10] = 9;
		constants[11] = 10;
		constants[12] = 11;
		constants[13] = 12;
		constants[14] = 13;
		constants[15] = 14;
		constants[16] = 15;
	}
	private static void initStringTable()
	{
		stringTable = new String[1];
		stringTable[0] = decrypt("dhAZ9VdJ6PMVfOY6/cMZBBg8fnBK02tc", "HQkVX");
	}
	// Decrypts a Base64 DES string, keyed with the first 8 bytes of the key's MD5 digest
	private static String decrypt(String msg, String key)
	{
		try
		{
			// MD5 yields 16 bytes and DES takes an 8-byte key, so copyOf with constants[9] (8)
			// keeps only the first half of the digest.
			SecretKeySpec skeySpec = new SecretKeySpec(
				Arrays.copyOf(
					MessageDigest.getInstance("MD5")
						.digest(
							key.getBytes(StandardCharsets.UTF_8)
						),
					constants[9]
				), "DES"
			);
			// With only the algorithm named, the default JDK provider uses ECB mode with PKCS5
			// padding, so no IV is needed.
			Cipher desCipher = Cipher.getInstance("DES");

			// constants[3] is 2, which equals Cipher.DECRYPT_MODE.
			desCipher.init(constants[3], skeySpec);
			return new String(
				desCipher.doFinal(
					Base64.getDecoder().decode(
						msg.getBytes(StandardCharsets.UTF_8)
					)
				),
				StandardCharsets.UTF_8
			);
		}
		catch(Exception exception)
		{
			// Any failure yields null. stringTable[0] would then be null, and the contains call in
			// onChatMessage would throw NullPointerException.
			exception.printStackTrace();

			return null;
		}
	}
}
