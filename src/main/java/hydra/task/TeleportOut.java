package hydra.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;
import gg.normetro.hydra.SquireAlchemicalHydraPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(
        name = "Teleport out",
        blocking = true,
        priority = 250
)
public class TeleportOut extends Task {
    private final SquireAlchemicalHydraConfig hydraConfig;
    private static int[] intConstants;
    private static String[] stringTable;
    private final SquireAlchemicalHydraPlugin hydraPlugin;
    private final HydraHandler hydraContext;

    static {
        initIntConstants();
        initStrings();
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean lessThan(int a, int b) {
        return a < b;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean greaterThan(int a, int b) {
        return a > b;
    }

    private static void initStrings() {
        stringTable = new String[intConstants[13]];
        stringTable[intConstants[0]] = decryptDes("", "");
        stringTable[intConstants[1]] = decodeXor("", "");
        stringTable[intConstants[2]] = decryptCipher("", "");
        stringTable[intConstants[3]] = decryptCipher("", "");
        stringTable[intConstants[4]] = decryptCipher("", "");
        stringTable[intConstants[5]] = decodeXor("", "");
        stringTable[intConstants[6]] = decodeXor("", "");
        stringTable[intConstants[7]] = decryptCipher("", "");
        stringTable[intConstants[8]] = decryptCipher("", "");
        stringTable[intConstants[9]] = decryptCipher("", "");
        stringTable[intConstants[10]] = decryptDes("", "");
        stringTable[intConstants[11]] = decryptCipher("", "");
        stringTable[intConstants[12]] = decodeXor("", "");
    }

    public boolean run() {
        if (!this.hydraContext.isInHydraRegion()) {
            return intConstants[0] != 0;
        } else if (isNull(this.hydraContext.getHydra())) {
            return intConstants[0] != 0;
        } else {
            NPC npc = this.hydraContext.getHydra().getActor();
            if (isNotNull(npc) && !npc.isDead()) {
                // Needs to leave when no food is left and health is low
                int eatState;
                if (!Inventory.contains((item) -> {
                    String[] actions = new String[intConstants[1]];
                    actions[intConstants[0]] = stringTable[intConstants[12]];
                    return item.hasAction(actions);
                }) && greaterThan(Combat.getMissingHealth(), this.hydraConfig.eatAt())) {
                    eatState = intConstants[1];
                    "".length();
                    if (-"   ".length() >= 0) {
                        return ((0x95 ^ 0x8e) & ~(0x3d ^ 0x26) & 1) != 0;
                    }
                } else {
                    eatState = intConstants[0];
                }

                // Needs to leave when poisoned without a cure in the inventory
                int poisonState;
                if (!Inventory.contains((item) -> {
                    String[] actions = new String[intConstants[1]];
                    actions[intConstants[0]] = stringTable[intConstants[10]];
                    boolean matches;
                    if (item.hasAction(actions) && item.getName().toLowerCase().contains(stringTable[intConstants[11]])) {
                        matches = intConstants[1] != 0;
                        "".length();
                        if ("  ".length() < ((0x19 ^ 0x20 ^ (0x60 ^ 0x1e)) & (0xed ^ 0x94 ^ (0xb5 ^ 0x8b) ^ -" ".length()))) {
                            return ((0xf2 ^ 0xa0 ^ (0x59 ^ 0x5e)) & (173 + 120 - 183 + 116 ^ 79 + 32 - -60 + 12 ^ -" ".length()) & 1) != 0;
                        }
                    } else {
                        matches = intConstants[0] != 0;
                    }

                    return matches;
                }) && Combat.isPoisoned()) {
                    poisonState = intConstants[1];
                    "".length();
                    if (" ".length() > "  ".length()) {
                        return ((0xd6 ^ 0xb0 ^ (0xa2 ^ 0x99)) & (0x1a ^ 0x3a ^ (0x56 ^ 0x2b) ^ -" ".length()) & 1) != 0;
                    }
                } else {
                    poisonState = intConstants[0];
                }

                if (isZero(eatState) && isZero(poisonState) && !this.hydraPlugin.isActive()) {
                    return intConstants[0] != 0;
                } else {
                    List<TileItem> groundItems = TileItems.getAll();
                    if (!groundItems.isEmpty() && !Inventory.isFull()) {
                        groundItems.iterator().next().interact(stringTable[intConstants[0]]);
                        return intConstants[1] != 0;
                    } else {
                        Item first = Inventory.getFirst((item) -> {
                            String[] actions = new String[intConstants[3]];
                            actions[intConstants[0]] = stringTable[intConstants[7]];
                            actions[intConstants[1]] = stringTable[intConstants[8]];
                            actions[intConstants[2]] = stringTable[intConstants[9]];
                            return item.hasAction(actions);
                        });
                        if (isNull(first)) {
                            Log.info(stringTable[intConstants[1]]);
                            Magic.cast(SpellBook.Standard.TELEPORT_TO_HOUSE);
                            return intConstants[1] != 0;
                        } else {
                            String[] action = new String[intConstants[1]];
                            action[intConstants[0]] = stringTable[intConstants[2]];
                            if (first.hasAction(action)) {
                                first.interact(stringTable[intConstants[3]]);
                                return intConstants[1] != 0;
                            } else {
                                String[] actionsArr = new String[intConstants[3]];
                                actionsArr[intConstants[0]] = stringTable[intConstants[4]];
                                actionsArr[intConstants[1]] = stringTable[intConstants[5]];
                                actionsArr[intConstants[2]] = stringTable[intConstants[6]];
                                first.interact(actionsArr);
                                return intConstants[1] != 0;
                            }
                        }
                    }
                }
            } else {
                return intConstants[0] != 0;
            }
        }
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static String decryptDes(String encrypted, String password) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Inject
    public TeleportOut(HydraHandler hydraContext, SquireAlchemicalHydraPlugin hydraPlugin, SquireAlchemicalHydraConfig hydraConfig) {
        this.hydraContext = hydraContext;
        this.hydraPlugin = hydraPlugin;
        this.hydraConfig = hydraConfig;
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] cs = encoded.toCharArray();
        int length = cs.length;

        for(int i = intConstants[0]; lessThan(i, length); ++i) {
            char c = cs[i];
            decoded.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            "".length();
            if (" ".length() > "  ".length()) {
                return null;
            }
        }

        return String.valueOf(decoded);
    }

    private static String decryptCipher(String encrypted, String password) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        intConstants = new int[14];
        intConstants[0] = (0x10 ^ 0x63 ^ (0x2e ^ 1)) & (0x5c ^ 0x7f ^ 120 + 21 - 96 + 82 ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = 65 + 13 - -34 + 52 ^ 47 + 43 - -25 + 45;
        intConstants[5] = 0xc6 ^ 0xbc ^ 30 + 35 - 39 + 101;
        intConstants[6] = 0x6a ^ 0x6c;
        intConstants[7] = 0xc9 ^ 0xa5 ^ (0xa ^ 0x61);
        intConstants[8] = 0x7f ^ 0x77;
        intConstants[9] = 14 + 122 - 15 + 17 ^ 69 + 30 - 23 + 55;
        intConstants[10] = 0x3d ^ 0x37;
        intConstants[11] = 0x7a ^ 0x21 ^ (0xe ^ 0x5e);
        intConstants[12] = 134 + 192 - 131 + 11 ^ 43 + 47 - -1 + 103;
        intConstants[13] = 150 + 67 - 128 + 113 ^ 106 + 16 - 82 + 159;
    }
}
