package hydra.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Using blowpipe spec", priority = 100)
public class BlowpipeSpecTask extends Task {
    private final HydraHandler hydraHandler;
    private final SquireAlchemicalHydraConfig config;
    private static String[] strings;
    private String weaponName = strings[ints[0]];
    private static int[] ints;

    @Inject
    public BlowpipeSpecTask(HydraHandler hydraHandler, SquireAlchemicalHydraConfig config) {
        this.hydraHandler = hydraHandler;
        this.config = config;
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static String decryptDes(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), ints[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[4], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        strings = new String[ints[7]];
        strings[ints[0]] = BlowpipeSpecTask.decryptDes("", "");
        strings[ints[3]] = BlowpipeSpecTask.decryptDefault("", "");
        strings[ints[4]] = BlowpipeSpecTask.decryptDefault("", "");
        strings[ints[5]] = BlowpipeSpecTask.decodeXor("", "");
        strings[ints[6]] = BlowpipeSpecTask.decryptDefault("", "");
    }

    private static boolean isLessOrEqual(int n, int n2) {
        return n <= n2;
    }

    private static boolean isGreaterOrEqual(int n, int n2) {
        return n >= n2;
    }

    @Override
    public boolean run() {
        if (BlowpipeSpecTask.isNull(this.hydraHandler.getHydra())) {
            return ints[0] != 0;
        }
        if (this.hydraHandler.getHydra().isImmune()) {
            return ints[0] != 0;
        }
        Item weapon = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);
        if (BlowpipeSpecTask.isNull(weapon)) {
            return ints[0] != 0;
        }
        if (!BlowpipeSpecTask.isGreaterOrEqual(Combat.getSpecEnergy(), ints[1]) || BlowpipeSpecTask.isLessOrEqual(Combat.getMissingHealth(), ints[2])) {
            if (Inventory.contains(this.weaponName)) {
                Inventory.getFirst(this.weaponName).interact(strings[ints[3]]);
            }
            return ints[0] != 0;
        }
        if (!weapon.getName().contains(strings[ints[4]])) {
            Item blowpipe = Inventory.getFirst(strings[ints[5]]);
            this.weaponName = weapon.getName();
            if (BlowpipeSpecTask.isNull(blowpipe)) {
                return ints[0] != 0;
            }
            if (BlowpipeSpecTask.isGreaterOrEqual(Combat.getSpecEnergy(), ints[1]) && this.config.blowpipeSpec()) {
                blowpipe.interact(strings[ints[6]]);
            }
            return ints[3] != 0;
        }
        if (Combat.isSpecEnabled()) {
            return ints[0] != 0;
        }
        Combat.toggleSpec();
        return ints[3] != 0;
    }

    private static void initInts() {
        ints = new int[9];
        ints[0] = "".length();
        ints[1] = 50;
        ints[2] = 10;
        ints[3] = " ".length();
        ints[4] = "  ".length();
        ints[5] = "   ".length();
        ints[6] = 4;
        ints[7] = 5;
        ints[8] = 8;
    }

    private static String decryptDefault(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[4], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String string, String string2) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] cArray = string2.toCharArray();
        int n = ints[0];
        char[] cArray2 = string.toCharArray();
        int n2 = cArray2.length;
        int n3 = ints[0];
        while (BlowpipeSpecTask.isLess(n3, n2)) {
            char c = cArray2[n3];
            stringBuilder.append((char)(c ^ cArray[n % cArray.length]));
            ++n;
            ++n3;
        }
        return String.valueOf(stringBuilder);
    }

    static {
        BlowpipeSpecTask.initInts();
        BlowpipeSpecTask.initStrings();
    }
}
