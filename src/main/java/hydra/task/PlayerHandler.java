/*
 * Tracks the local player's attack rhythm from client events so callers can ask whether an attack
 * is due. Projectiles aimed at the player's current target, and hitsplats on that target before
 * any projectile has been seen, feed updateAttackSpeed. That method stores the tick gap between
 * attacks and the latest attack tick, which isAttacking reads. Menu clicks whose option contains a
 * fixed keyword and whose target matches the current target record lastAttackClickTick.
 */
package hydra.task;

import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Data;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.events.MenuActionProcessed;

@Singleton
@Data
public class PlayerHandler {

    /**
     * Decoded once when the class loads, then used by onMenuActionProcessed to match menu options.
     */
    private static final String OPTION_KEYWORD = decrypt("qBxWIjsoej8=", "hHnGP");

    private final Client client;
    private final SquireAlchemicalHydraConfig config;
    /**
     * Tick of the most recent detected attack; 0 means none yet, which makes isAttacking return
     * true.
     */
    private int lastAttackTick;
    private int lastAttackClickTick;
    private int lastProjectileAttackTick;
    /**
     * Ticks between the last two detected attacks, or 4 when only one attack has been seen.
     */
    private int attackSpeed;

    @Inject
    public PlayerHandler(Client client, SquireAlchemicalHydraConfig config) {
        this.client = client;
        this.config = config;
    }

    @Subscribe
    public void onProjectileSpawned(ProjectileSpawned event) {
        Actor target = event.getProjectile().getInteracting();
        // Counts only projectiles aimed at whatever the local player is interacting with.
        if (target != null && target == Players.getLocal().getInteracting()) {
            lastProjectileAttackTick = client.getTickCount();
            updateAttackSpeed();
        }
    }

    @Subscribe
    public void onHitsplatApplied(HitsplatApplied event) {
        Actor target = event.getActor();
        if (target == null) {
            return;
        }

        Actor playerTarget = Players.getLocal().getInteracting();
        if (target == playerTarget) {
            // Hitsplats count as attacks only until a projectile attack is seen; after that,
            // projectile spawns alone set the timing.
            if (lastProjectileAttackTick == 0) {
                updateAttackSpeed();
            }
            return;
        }

        if (event.getHitsplat().getHitsplatType() != 65) {
            return;
        }
    }

    @Subscribe
    public void onMenuActionProcessed(MenuActionProcessed event) {
        String option = event.getOption();
        if (option == null || !option.contains(OPTION_KEYWORD)) {
            return;
        }

        Actor interacting = Players.getLocal().getInteracting();
        if (interacting == null) {
            return;
        }

        // The clicked entry's target text must equal the interacting actor's name.
        boolean matchingTarget = Objects.equals(interacting.getName(), event.getTarget());
        if (matchingTarget) {
            lastAttackClickTick = client.getTickCount();
        }
    }

    /**
     * Example: lastAttackTick 100 and current tick 104 give attackSpeed 4, then lastAttackTick
     * becomes 104.
     */
    private void updateAttackSpeed() {
        if (lastAttackTick > 0) {
            attackSpeed = client.getTickCount() - lastAttackTick;
        } else {
            attackSpeed = 4;
        }
        lastAttackTick = client.getTickCount();
    }

    public boolean isAttacking(boolean isSnare) {
        int ticksPerAttack = isSnare ? 2 : 1;

        // Example: with attackSpeed 4, this returns true once 3 ticks have passed, or 6 ticks when
        // isSnare is set.
        return lastAttackTick == 0 || (client.getTickCount() - lastAttackTick >= ticksPerAttack * (attackSpeed - 1));
    }

    // DES-decrypts a Base64 string with a key derived from the MD5 of the given passphrase
    private static String decrypt(String encoded, String passphrase) {
        try {
            // MD5 gives 16 bytes, and only the first 8 form the DES key.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(passphrase.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
