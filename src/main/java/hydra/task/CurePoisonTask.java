package hydra.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Curing poison", priority = 20)
public class CurePoisonTask extends Task {

    // Decoded once when the class is loaded
    private static final String CURE_ACTION = decryptDesKeyed("", "");
    private static final String ITEM_ACTION = decryptDesDigest("", "");
    private static final String ITEM_NAME_PART = decryptDesKeyed("", "");

    private final HydraHandler fight;

    @Inject
    public CurePoisonTask(HydraHandler fight)
    {
        this.fight = fight;
    }

    @Override
    public boolean run() {
        if (!fight.isInHydraRegion()) {
            return false;
        }
        if (!Combat.isPoisoned()) {
            return false;
        }
        Item venom = Inventory.getFirst(i -> {
            return i.hasAction(ITEM_ACTION) && i.getName().toLowerCase().contains(ITEM_NAME_PART);
        });
        if (venom == null) {
            return false;
        }
        venom.interact(CURE_ACTION);
        sleep(4);
        return true;
    }

    private static String decryptDesKeyed(String s, String key) {
        try {
            SecretKeySpec desKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, desKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDesDigest(String s, String key) {
        try {
            SecretKeySpec desKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, desKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
