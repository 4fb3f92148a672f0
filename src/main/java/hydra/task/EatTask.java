/*
 * Eats food when the player's current health has dropped to the configured threshold. run()
 * returns early with intTable[0] != 0 in three cases: the handler reports the player outside the
 * hydra region, health is above eatAt, or no inventory item offers the action looked up in
 * stringTable. Otherwise it triggers the food's interaction, pauses, and returns true. Every
 * action name comes from stringTable, which the static initializer fills from intTable, so
 * intTable must be built first.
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
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Eating", priority = 10)
public class EatTask extends Task {
    private final HydraHandler context;
    private final SquireAlchemicalHydraConfig hydraConfig;

    /**
     * Action names used by run(). An entry can be null, because both decoders return null when
     * decoding throws.
     */
    private static String[] stringTable;
    /**
     * Small integers that serve as indices, array sizes, the pause length, the cipher mode and the
     * key length. Nearly every other member reads this table.
     */
    private static int[] intTable;

    static {
        // This must run first: initStringTable sizes and indexes stringTable from intTable, and
        // both decoders also read it.
        initIntTable();
        initStringTable();
    }

    @Inject
    public EatTask(HydraHandler context, SquireAlchemicalHydraConfig hydraConfig) {
        this.context = context;
        this.hydraConfig = hydraConfig;
    }

    @Override
    public boolean run() {
        if (!context.isInHydraRegion()) return intTable[0] != 0;

        // Eating happens only when health is at or below the threshold. With eatAt 50, a health of
        // 50 is not greater and falls through, while 51 returns early.
        if (isGreater(Combat.getCurrentHealth(), hydraConfig.eatAt())) return intTable[0] != 0;

        Item food = Inventory.getFirst(candidate -> {
            // The array has intTable[2] slots, which is one, so the index intTable[0] below must
            // resolve to 0 or the filter throws.
            String[] actions = new String[intTable[2]];
            actions[intTable[0]] = stringTable[intTable[2]];
            return candidate.hasAction(actions);
        });
        if (isNull(food)) return intTable[0] != 0;

        // The action triggered here is stringTable[intTable[0]], which is a different table entry
        // from the one the filter matched on.
        food.interact(stringTable[intTable[0]]);
        // Pauses for intTable[1] before reporting success. intTable[2] is one, so run() returns
        // true once food has been used.
        sleep(intTable[1]);
        return intTable[2] != 0;
    }

    private static void initStringTable() {
        // The table has two slots, since intTable[3] is the length of a two-space string. Its
        // entries go to index intTable[0] and index 1.
        stringTable = new String[intTable[3]];
        stringTable[intTable[0]] = decodeString("", "");
        stringTable[intTable[2]] = decryptDes("", "");
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeString(String input, String key) {
        // The Base64 bytes are read back as UTF-8, so the XOR below works on chars, not raw bytes.
        // The key index wraps modulo the key length.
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
            if (-" ".length() >= ((0xc2 ^ 0xb5 ^ (7 ^ 0x48)) & (0x48 ^ 7 ^ (0xe ^ 0x79) ^ -" ".length()))) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isGreater(int n, int n2) {
        return n > n2;
    }

    // Decrypts Base64 DES ciphertext with a key derived from the digest of the given secret
    private static String decryptDes(String encryptedData, String secretKey) {
        try {
            // Arrays.copyOf cuts or zero-pads the digest to intTable[4] bytes before it becomes
            // the DES key.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), intTable[4]), "DES");

            Cipher cipher = Cipher.getInstance("DES");
            // intTable[3] is two, the value of Cipher.DECRYPT_MODE.
            cipher.init(intTable[3], secretKeySpec);

            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static void initIntTable() {
        intTable = new int[5];
        intTable[0] = ((0xd ^ 0x7d ^ (0x5c ^ 0x35)) & (29 + 77 - -54 + 17 ^ 167 + 43 - 133 + 91 ^ -" ".length()));
        intTable[1] = 0x35 ^ 0x68 ^ (0xde ^ 0x87);
        intTable[2] = " ".length();
        intTable[3] = "  ".length();
        intTable[4] = (0xff ^ 0xb5 ^ (0x12 ^ 0x50));
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }
}
