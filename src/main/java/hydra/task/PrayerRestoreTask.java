/*
 * Drinks a prayer-restoring item when the player's boosted prayer level has fallen to the
 * configured restorePrayAt value. run() returns early with intTable[0] != 0 in three cases: the
 * player is outside the hydra region, prayer is above the threshold, or no inventory item
 * qualifies. An item qualifies when it offers the action in stringTable[1] and its lowercased name
 * contains stringTable[2] or stringTable[3]. Otherwise run() triggers the action in stringTable[0]
 * and returns true, with no pause, unlike the eating task. The static initializer builds intTable
 * before stringTable because stringTable is sized and indexed from it.
 */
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

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Restoring prayer", priority = 20)
public class PrayerRestoreTask extends Task {
    private final HydraHandler context;
    private final SquireAlchemicalHydraConfig hydraConfig;

    private static String[] stringTable;
    private static int[] intTable;

    static {
        initIntTable();
        initStringTable();
    }

    @Inject
    public PrayerRestoreTask(HydraHandler context, SquireAlchemicalHydraConfig hydraConfig) {
        this.context = context;
        this.hydraConfig = hydraConfig;
    }

    @Override
    public boolean run() {
        if (!context.isInHydraRegion()) return intTable[0] != 0;

        // The check uses the boosted level, so a drained prayer level counts. With restorePrayAt
        // 30, a level of 30 proceeds and 31 returns early.
        if (isGreater(Skills.getBoostedLevel(Skill.PRAYER), hydraConfig.restorePrayAt())) return intTable[0] != 0;

        Item prayPot = Inventory.getFirst(candidate -> {
            // The array has one slot, since intTable[1] is one, so the index intTable[0] must
            // resolve to 0 for the store to succeed.
            String[] actions = new String[intTable[1]];
            actions[intTable[0]] = stringTable[intTable[1]];
            int result;
            // Both name checks lowercase the item name first, so the substrings they look for must
            // be lowercase to ever match.
            if (candidate.hasAction(actions) && (candidate.getName().toLowerCase().contains(stringTable[intTable[2]]) || candidate.getName().toLowerCase().contains(stringTable[intTable[3]]))) {
                result = intTable[1];
                "".length();
                if ((34 + 150 - 133 + 116 ^ 57 + 160 - 175 + 120) == 0) {
                    return ((124 + 126 - 166 + 45 ^ 66 + 78 - 79 + 76) & (36 + 53 - 30 + 131 ^ 132 + 66 - 23 + 3 ^ -" ".length()) & 1) != 0;
                }
            } else {
                result = intTable[0];
            }
            // The filter's answer is the low bit of result. intTable[1] is one, so a matching item
            // gives true.
            return (result & 1) != 0;
        });
        if (isNull(prayPot)) return intTable[0] != 0;

        // This acts with stringTable[0], while the filter required stringTable[1]; the two are
        // separate entries.
        prayPot.interact(stringTable[intTable[0]]);
        return intTable[1] != 0;
    }

    private static void initStringTable() {
        // The table size comes from intTable[4], which must be larger than 3 because index
        // intTable[3] is three.
        stringTable = new String[intTable[4]];
        stringTable[intTable[0]] = decodeString("", "");
        stringTable[intTable[1]] = decodeString("", "");
        stringTable[intTable[2]] = decryptDes("", "");
        stringTable[intTable[3]] = decodeString("", "");
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeString(String input, String key) {
        // Each decoded char is XORed with the key char at the same position modulo the key length,
        // so a three-char key repeats every three chars.
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intTable[0];
        char[] charArray = input.toCharArray();
        int length = charArray.length;
        int i = intTable[0];
        while (isLess(i, length)) {
            char c = charArray[i];
            stringBuilder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            i++;
            "".length();
            if ((103 + 138 - 72 + 76 ^ 180 + 139 - 218 + 93) < "  ".length()) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    private static void initIntTable() {
        intTable = new int[6];
        intTable[0] = (7 ^ 0x44) & ~(0x62 ^ 0x21);
        intTable[1] = " ".length();
        intTable[2] = "  ".length();
        intTable[3] = "   ".length();
        intTable[4] = 0x38 ^ 0x45 ^ (0x16 ^ 0x6f);
        // This is the key length in bytes for decryptDes, used by Arrays.copyOf to cut or pad the
        // digest.
        intTable[5] = (39 + 91 - 120 + 154 ^ 89 + 123 - 176 + 136);
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isGreater(int n, int n2) {
        return n > n2;
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    // Decrypts Base64 DES ciphertext with a key derived from the digest of the given secret
    private static String decryptDes(String encryptedData, String secretKey) {
        try {
            // Arrays.copyOf truncates or zero-pads the digest to intTable[5] bytes to form the DES
            // key.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), intTable[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // intTable[2] is two, which matches Cipher.DECRYPT_MODE.
            cipher.init(intTable[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            // Failures are printed and turned into null, so a bad entry shows up later instead of
            // breaking class loading.
            exception.printStackTrace();
            return null;
        }
    }
}
