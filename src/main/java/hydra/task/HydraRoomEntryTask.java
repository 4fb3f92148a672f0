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

import net.runelite.api.TileObject;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Entering hydra room", priority = 5, blocking = true)
public class HydraRoomEntryTask extends Task {

    // Decoded once when the class is loaded
    private static final String ENTRANCE_OBJECT_NAME = decryptDesKeyed("", "");
    private static final String ENTRANCE_ACTION = decodeXorString("", "");

    private final HydraHandler fight;
    public static final int REGION_X_LIMIT = 35;

    @Inject
    public HydraRoomEntryTask(HydraHandler fight) {
        this.fight = fight;
    }

    @Override
    public boolean run() {
        if (!fight.isInHydraRegion()) {
            return false;
        }
        RegionPoint localPlayerReg = RegionPoint.fromWorld(Players.getLocal().getWorldLocation());
        if (localPlayerReg.getX() > REGION_X_LIMIT) {
            return false;
        }
        TileObject nextLocation = TileObjects.getNearest(ENTRANCE_OBJECT_NAME);
        if (nextLocation == null) {
            return false;
        }
        nextLocation.interact(ENTRANCE_ACTION);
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

    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeXorString(String str, String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder();
        char[] k = key.toCharArray();
        int ki = 0;
        for (char c : str.toCharArray()) {
            out.append((char) (c ^ k[ki % k.length]));
            ki++;
        }
        return String.valueOf(out);
    }
}
