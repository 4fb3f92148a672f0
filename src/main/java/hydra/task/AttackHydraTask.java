package hydra.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Actor;
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Attacking hydra")
public class AttackHydraTask extends Task {

    private static int[] ints;
    private static String[] strings;
    private final HydraHandler hydraHandler;
    private final PlayerHandler playerHandler;
    private final SquireAlchemicalHydraConfig config;

    private static void initInts() {
        ints = new int[4];
        ints[0] = "".length();
        ints[1] = " ".length();
        ints[2] = 4;
        ints[3] = "  ".length();
    }

    @Inject
    public AttackHydraTask(HydraHandler hydraHandler, PlayerHandler playerHandler, SquireAlchemicalHydraConfig config) {
        this.hydraHandler = hydraHandler;
        this.playerHandler = playerHandler;
        this.config = config;
    }

    static {
        initInts();
        initStrings();
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static String decryptBlowfish(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(ints[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean run() {
        if (!config.attack()) {
            return ints[0] != 0;
        }
        AlchemicalHydra alchemicalHydra = hydraHandler.getHydra();
        if (isNull(alchemicalHydra) || !hydraHandler.isInHydraRegion()) {
            return ints[0] != 0;
        }
        Actor actor = alchemicalHydra.getActor();
        if (isNull(alchemicalHydra.getActor())) {
            return ints[0] != 0;
        }
        if (isNotNull(Players.getLocal().getInteracting())) {
            return ints[0] != 0;
        }
        if (alchemicalHydra.isImmune() && Players.getLocal().isMoving()) {
            return ints[0] != 0;
        }
        actor.interact(strings[ints[0]]);
        this.sleep(Math.min(this.playerHandler.getAttackSpeed() - ints[1], ints[2]));
        return ints[1] != 0;
    }

    private static void initStrings() {
        strings = new String[ints[1]];
        strings[ints[0]] = AttackHydraTask.decryptBlowfish("", "");
    }
}
