/*
 * Keeps the ranged level boosted. When the current boost over the base ranged level is not above
 * intTable[1], run() looks for an inventory item whose lowercased name contains stringTable[5] or
 * stringTable[6]. Three conditions send it down a different path: the item's name lacks
 * stringTable[0], makeDivines is on, and the inventory holds at least three of stringTable[1]. In
 * that case it uses the stringTable[2] item on the potion instead of drinking it; otherwise it
 * triggers the stringTable[3] action. Every path that acts returns true, and every early exit
 * returns false because intTable[0] is zero. intTable is built before stringTable, since intTable
 * sizes and indexes stringTable.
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

@TaskDesc(name = "Drinking range potion", priority = 20)
public class RangePotionTask extends Task {
    private final HydraHandler context;
    private final SquireAlchemicalHydraConfig hydraConfig;

    private static String[] stringTable;
    private static int[] intTable;

    static {
        initIntTable();
        initStringTable();
    }

    @Inject
    public RangePotionTask(HydraHandler context, SquireAlchemicalHydraConfig hydraConfig) {
        this.context = context;
        this.hydraConfig = hydraConfig;
    }

    @Override
    public boolean run() {
        if (!context.isInHydraRegion()) return intTable[0] != 0;

        // The boost is the boosted level minus the base level. A base of 90 boosted to 97 gives 7,
        // and a potion is looked for only while that value stays at or below intTable[1].
        if (isGreater(Skills.getBoostedLevel(Skill.RANGED) - Skills.getLevel(Skill.RANGED), intTable[1]))
            return intTable[0] != 0;

        Item rangePot = Inventory.getFirst(candidate -> {
            int result;
            // Only names are checked here, not actions, and both checks lowercase the name first.
            // An item matching neither substring gets result 0 and is skipped.
            if (!candidate.getName().toLowerCase().contains(stringTable[intTable[5]]) && !candidate.getName().toLowerCase().contains(stringTable[intTable[6]])) {
                result = intTable[0];
            } else {
                result = intTable[2];
                "".length();
                if ("   ".length() <= 0) {
                    return ((166 + 199 - 188 + 49 ^ 149 + 157 - 138 + 11) & (0xc8 ^ 0x99 ^ (0x97 ^ 0x9e) & ~(0x17 ^ 0x1e) ^ -" ".length()) & 1) != 0;
                }
            }
            return (result & 1) != 0;
        });
        if (isNull(rangePot)) return intTable[0] != 0;

        // Unlike the filter, this check does not lowercase the name, so it is case-sensitive.
        if (!rangePot.getName().contains(stringTable[intTable[0]]))
            if (hydraConfig.makeDivines())
                if (isGreaterOrEqual(Inventory.getCount(intTable[2] != 0, stringTable[intTable[2]]), intTable[3])) {
                    // The item used on the potion is looked up by a different entry,
                    // stringTable[2], not the one just counted.
                    Inventory.getFirst(stringTable[intTable[4]]).useOn(rangePot);
                    return intTable[2] != 0;
                }

        // Reached when the name already contains stringTable[0], when makeDivines is off, or when
        // fewer than three of stringTable[1] are held.
        rangePot.interact(stringTable[intTable[3]]);
        return intTable[2] != 0;
    }

    private static void initStringTable() {
        // intTable[1] is both this table's size and the boost threshold in run(). It must
        // therefore stay larger than the highest index used here, intTable[5] or intTable[6].
        stringTable = new String[intTable[1]];
        stringTable[intTable[0]] = decryptWithDigest("", "");
        stringTable[intTable[2]] = decryptWithDigest("", "");
        stringTable[intTable[4]] = decryptDes("", "");
        stringTable[intTable[3]] = decryptDes("", "");
        stringTable[intTable[5]] = decryptWithDigest("", "");
        stringTable[intTable[6]] = decodeString("", "");
    }

    private static void initIntTable() {
        intTable = new int[8];
        // This is x & ~x of the same value, so it is zero, and every early return in run() yields
        // false.
        intTable[0] = (0x4c ^ 0x5f) & ~(0x4c ^ 0x5f);
        intTable[1] = 0xfb ^ 0x80 ^ (0xb9 ^ 0xc4);
        intTable[2] = " ".length();
        intTable[3] = "   ".length();
        intTable[4] = "  ".length();
        intTable[5] = 0x97 ^ 0x93;
        intTable[6] = 0x57 ^ 0x49 ^ (0x9e ^ 0x85);
        // Byte length of the DES key built in decryptDes.
        intTable[7] = 0x79 ^ 0x71;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isGreaterOrEqual(int n, int n2) {
        return n >= n2;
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
            // The digest is truncated or zero-padded to intTable[7] bytes to form the DES key.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), intTable[7]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // intTable[4] is two, the value of Cipher.DECRYPT_MODE, as in decryptWithDigest.
            cipher.init(intTable[4], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeString(String input, String key) {
        // The decoded bytes become UTF-8 chars before the XOR, so a multi-byte character is keyed
        // as a single char.
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intTable[0];
        char[] charArray = input.toCharArray();
        int length = charArray.length;
        int i = intTable[0];
        while (isLess(i, length)) {
            char c = charArray[i];
            // The key index advances with i, so the key starts over after every key-length chars.
            stringBuilder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            i++;
            "".length();
            if ("  ".length() <= 0) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    // Decrypts Base64 ciphertext with the full digest of the given secret as key
    private static String decryptWithDigest(String encryptedData, String secretKey) {
        try {
            // Unlike decryptDes, this uses the whole digest as the key, with no truncation.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");

            Cipher cipher = Cipher.getInstance("");
            cipher.init(intTable[4], secretKeySpec);

            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            // Returns null on any failure, which leaves that table entry null.
            exception.printStackTrace();
            return null;
        }
    }
}
