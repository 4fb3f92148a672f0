package hydra.task;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Data;
import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.NpcChanged;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.OverheadTextChanged;
import net.runelite.api.events.ProjectileMoved;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;

/**
 * The purpose of this class is to handle all the events necessary to find, initialize, and
 * track all phases of the hydra fight
 */
@Data
@Singleton
public class HydraHandler {

	private final Map <LocalPoint, Projectile> poisonProjectiles = new HashMap<>();
	private final Set <LocalPoint> poisonTiles = new HashSet <>();
	private final Client client;

	private AlchemicalHydra hydra = null;

	private int lastAttackTick;
	private int poisonTick;
	private int deathTick;
	private int kills = 0;

	@Inject
	public HydraHandler(Client client) {
		this.client = client;
	}

	/**
	 * Called when an npc is spawned. Checks if the npc spawned is the Alchemical
	 * Hydra boss and assigns it to our field accordingly.
	 * @param spawned NpcSpawned event object
	 */
	@Subscribe
	private void onNpcSpawned(NpcSpawned spawned) {
		final NPC npc = spawned.getNpc();

		if (AlchemicalHydra.isHydra(npc)) {
			this.hydra = new AlchemicalHydra(npc);
		}
	}

	/**
	 * Called when a npc despawns. If the npc that despawns is the hydra, we set the
	 * death tick, reset our boss and the poison tracking, and count the kill
	 * @param despawned NpcDespawned event object
	 */
	@Subscribe
	private void onNpcDespawned(NpcDespawned despawned) {
		final Actor npc = despawned.getNpc();

		if (npc.getName().equals(decodedStrings[0])) {
			deathTick = client.getTickCount();
			this.hydra = null;
			poisonProjectiles.clear();
			poisonTiles.clear();
			kills++;
		}
	}

	/**
	 * Called whenever a projectile is moved. Used to detect the hydra's special, poison
	 * and regular attack projectiles before they launch
	 *
	 * @param moved ProjectileMoved event object
	 */
	@Subscribe
	public void onProjectileMoved(ProjectileMoved moved) {
		final Projectile projectile = moved.getProjectile();

		if (this.hydra == null || client.getGameCycle() >= projectile.getStartCycle()) return;

		final int id = projectile.getId();

		if (id == hydra.getPhase().getSpecialProjectileId()) {
			if (hydra.getAttacks() >= hydra.getNextSpecial()) {
				hydra.delayNextSpecial();
			}

			if (id == constantTable[3]) {
				poisonProjectiles.put(moved.getPosition(), projectile);
				poisonTiles.add(moved.getPosition());
				poisonTick = client.getTickCount();
			}
		} else if (client.getTickCount() != lastAttackTick
				&& (id == AttackStyle.MAGIC.getProjectileId() || id == AttackStyle.RANGED.getProjectileId())) {
			handleProjectileId(id);
			lastAttackTick = client.getTickCount();
		}
	}

	/**
	 * Handles the projectile id of an attack and updates the hydras phase/attack accordingly
	 *
	 * @param id The projectile id
	 */
	private void handleProjectileId(int id) {
		if (id == hydra.getAttackStyle().getProjectileId()) {
			hydra.tickAttacks();
		} else {
			hydra.tickPhase();
		}
	}

	/**
	 * Called when an npc changes. If the npc is the hydra, the phase matching its new
	 * npc id is started
	 *
	 * @param changed NpcChanged event object
	 */
	@Subscribe
	public void onNpcChanged(NpcChanged changed) {
		final NPC npc = changed.getNpc();

		if (hydra != null && npc == hydra.getActor()) {
			switch (npc.getId()) {
				case 8619:
					hydra.beginPhase(HydraPhase.LIGHTNING);
					break;
				case 8620:
					hydra.beginPhase(HydraPhase.FLAME);
					break;
				case 8621:
					hydra.beginPhase(HydraPhase.ENRAGED);
					break;
			}
		}
	}

	/**
	 * Called when an animation changes for a player/npc. This event is used to listen for
	 * the animations that end a hydra phase and for its special animation, which delays
	 * the hydras next special. It also drops poison projectiles that have already landed
	 *
	 * @param changed AnimationChanged object
	 */
	@Subscribe
	private void onAnimationChanged(AnimationChanged changed) {
		final Actor actor = changed.getActor();

		if (this.hydra != null && actor == hydra.getActor()) {
			final HydraPhase phase = hydra.getPhase();
			final int animation = actor.getAnimation();

			if ((animation == phase.getPhaseEndAnimation() && phase != HydraPhase.FLAME)
					|| (animation == phase.getAlternatePhaseEndAnimation() && phase == HydraPhase.FLAME)) {
				switch (phase) {
					case POISON:
						hydra.beginPhase(HydraPhase.LIGHTNING);
						break;
					case LIGHTNING:
						hydra.beginPhase(HydraPhase.FLAME);
						break;
					case FLAME:
						hydra.beginPhase(HydraPhase.ENRAGED);
						break;
					case ENRAGED:
						this.hydra = null;
						poisonProjectiles.clear();
						break;
				}
			} else if (animation == phase.getSpecialAnimation() && phase.getSpecialAnimation() != 0) {
				hydra.delayNextSpecial();
			}

			if (actor.getOverheadText() != null && actor.getOverheadText().contains(decodedStrings[1])) {
				hydra.setImmune(false);
			}

			if (!poisonProjectiles.isEmpty()) {
				poisonProjectiles.values().removeIf(projectile ->
						projectile.getEndCycle() < client.getGameCycle());
			}
		}
	}

	@Subscribe
	public void onOverheadTextChanged(OverheadTextChanged changed) {
		final Actor actor = changed.getActor();

		if (this.hydra != null && actor == hydra.getActor()) {
			if (actor.getOverheadText() == null) return;

			hydra.setImmune(false);
		}
	}

	@Subscribe
	private void onChatMessage(ChatMessage message) {
		final String text = message.getMessage();

		if (hydra == null) return;

		if (text.equals(decodedStrings[2])) {
			hydra.setImmune(false);
		} else if (text.equals(decodedStrings[3])) {
			hydra.setStunTick(client.getTickCount());
		}
	}

	/**
	 * Clears the poison tiles once 18 or more game ticks have passed since the last
	 * poison projectile
	 *
	 * @return Set of poison tiles
	 */
	public Set <LocalPoint> getPoisonTiles() {
		if (client.getTickCount() - poisonTick >= constantTable[6]) {
			poisonTiles.clear();
		}

		return poisonTiles;
	}

	/**
	 * Checks whether the player is in an instance made of the hydra room's map regions
	 *
	 * @return boolean
	 */
	public boolean isInHydraRegion() {
		return client.isInInstancedRegion() && Arrays.equals(client.getMapRegions(), hydraRegions);
	}

	/**
	 * Resets the kill count and tracks the nearest hydra
	 */
	public void findNearestHydra() {
		kills = 0;
		final NPC nearest = NPCs.getNearest(AlchemicalHydra::isHydra);
		this.hydra = new AlchemicalHydra(nearest);
	}

	public int getTicksRemaining() {
		return constantTable[2] - getTicksSinceDeath();
	}

	public int getTicksSinceDeath() {
		return client.getTickCount() - deathTick;
	}

	/**
	 * Decrypts a base64 encoded Blowfish encrypted string
	 *
	 * @param string String to be decrypted
	 * @param key    The key whose digest is used as the Blowfish key
	 * @return Decrypted string
	 */
	private static String decryptBlowfish(String string, String key) {
		try {
			final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
							.digest(key.getBytes(StandardCharsets.UTF_8)),
					"Blowfish");
			final Cipher cipher = Cipher.getInstance("Blowfish");

			cipher.init(constantTable[4], keySpec);

			return new String(cipher.doFinal(Base64.getDecoder().decode(
					string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Decodes a base64 string and xors each character with the repeating key
	 *
	 * @param string String to be decrypted
	 * @param xor    The key to xor with
	 * @return Decrypted string
	 */
	private static String decryptXor(String string, String xor) {
		string = new String(Base64.getDecoder().decode(
				string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyArray = xor.toCharArray();

		int keyIndex = constantTable[0];
		for (char stringChar : string.toCharArray()) {
			sb.append((char) (stringChar ^ keyArray[keyIndex % keyArray.length]));
			keyIndex++;
		}

		return String.valueOf(sb);
	}
	/**
	 * Strings decrypted once when the class is loaded
	 */
	private static String[] decodedStrings;
	private static void initDecodedStrings() {
		decodedStrings = new String[constantTable[15]];
		decodedStrings[0] = decryptXor("", "");
		decodedStrings[1] = decryptBlowfish("", "");
		decodedStrings[2] = decryptXor("", "");
		decodedStrings[3] = decryptBlowfish("", "");
		decodedStrings[4] = decryptXor("", "");
		decodedStrings[5] = decryptXor("", "");
	}

	private static int[] constantTable;
	private static void initConstants() {
		constantTable = new int[16];
		constantTable[0] = 0;
		constantTable[1] = 1;
		constantTable[2] = 42;
		constantTable[3] = 1644;
		constantTable[4] = 2;
		constantTable[5] = 3;
		constantTable[6] = 18;
		constantTable[7] = 59;
		constantTable[8] = 43;
		constantTable[9] = 4;
		constantTable[10] = 5;
		constantTable[11] = 5279;
		constantTable[12] = 5280;
		constantTable[13] = 5535;
		constantTable[14] = 5536;
		constantTable[15] = 6;
	}

	static {
		initConstants();
		initDecodedStrings();
	}

	private static final String statusStringA = decodedStrings[constantTable[9]];
	private static final String statusStringB = decodedStrings[constantTable[10]];
	private static final int[] hydraRegions;

	/**
	 * Map regions of the hydra room instance
	 */
	static {
		hydraRegions = new int[constantTable[9]];
		hydraRegions[constantTable[0]] = constantTable[11];
		hydraRegions[constantTable[1]] = constantTable[12];
		hydraRegions[constantTable[4]] = constantTable[13];
		hydraRegions[constantTable[5]] = constantTable[14];
	}
}
