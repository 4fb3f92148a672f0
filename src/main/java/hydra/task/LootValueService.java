/*
 * Ranks game items by value, using a static map from item name to per-unit value. Every finder
 * keeps only items whose name is non-null and present in that map, and scores an item as its
 * quantity times its per-unit value. Ground searches return the highest score, and a tie goes to
 * the item nearest the local player. The inventory search returns the lowest score, leaving out
 * one decoded name. Static setup fills the constants table first and the decoded strings second,
 * because lootNames and the finders index into both.
 */
package hydra.task;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@Singleton
public class LootValueService
{
    /**
     * Integer table that every other member indexes, so it must be filled before any decoding or
     * lookup runs.
     */
    private static int[] constants;
    static
    {
        // initDecodedStrings sizes its array from constants[7] and passes constants[3] and
        // constants[8] to the decoders, so it has to run after initConstants.
        initConstants();
        initDecodedStrings();
    }

    private static void initConstants()
    {
        constants = new int[9];
        constants[0] = (0x32 ^ 0x3F) & ~(0x72 ^ 0x7F);
        // The string lengths give constants[1] = 1, constants[2] = -1, constants[3] = 2 and
        // constants[4] = 3.
        constants[1] = " ".length();
        constants[2] = -" ".length();
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = 0xBC ^0xB8;
        constants[6] = 21 + 122 - 66 + 50 ^0xF8 ^0x82;
        constants[7] = 63 + 92 - 13 + 25 ^ 73 + 143 - 87 + 32;
        constants[8] = 175 + 174 - 311 + 144 ^ 178 + 143 - 273 + 142;
    }

    private static boolean isNotNull(final Object o)
    {
        return o != null;
    }

    /**
     * The test is strict, so equal values give false.
     */
    private static boolean isLessThan(final int n, final int n2)
    {
        return n < n2;
    }

    /**
     * Hashes the key string, cuts the digest to constants[8] bytes to form a DES key, and
     * Base64-decodes the input before decrypting it in mode constants[3]. Any exception is printed
     * and the method returns null, so a decoded slot can end up null.
     */
    private static String desDecrypt(final String s, final String s2)
    {
        try
        {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKeySpec);

            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the text, then XORs each character with the key character at the same running
     * position. Because n and i start equal and both rise by one per step, index i uses key[i %
     * keyLength]. With a 3-character key, index 4 uses key[1].
     */
    private static String xorDecode(String s, final String s2)
    {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = LootValueService.constants[0];
        final char[] charArray2 = s.toCharArray();
        for (int length = charArray2.length, i = LootValueService.constants[0]; isLessThan(i, length); ++i)
        {
            sb.append((char) (charArray2[i] ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            "".length();
            if ("  ".length() == 0)
            {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    /**
     * Works like desDecrypt, except that the whole digest is used as the key with no truncation.
     * It also returns null on any failure.
     */
    private static String aesDecrypt(final String s, final String s2)
    {
        try
        {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(LootValueService.constants[3], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static String[] decodedStrings;
    /**
     * Slot constants[0] holds the inventory name that findLowestValueInventoryItem leaves out. The
     * other filled slots feed lootNames.
     */
    private static void initDecodedStrings()
{
    decodedStrings = new String[constants[7]];
    decodedStrings[constants[0]] = desDecrypt("", "");
    decodedStrings[constants[1]] = desDecrypt("", "");
    decodedStrings[constants[3]] = xorDecode("", "");
    decodedStrings[constants[4]] = xorDecode("", "");
    decodedStrings[constants[5]] = aesDecrypt("", "");
    decodedStrings[constants[6]] = aesDecrypt("", "");
}

    /**
     * Arrays.asList gives a fixed-size list view, and any entry whose decoding failed is null.
     */
    public static final List<String> lootNames = Arrays.asList(
        decodedStrings[constants[1]],
        decodedStrings[constants[3]],
        decodedStrings[constants[4]],
        decodedStrings[constants[5]],
        decodedStrings[constants[6]]
    );

    /**
     * Name to per-unit value. A name's presence here is what makes an item eligible in every
     * finder.
     */
    private static final HashMap<String, Integer> itemValues = new EncodedStringMap();

    private final SquireAlchemicalHydraConfig config;

    @Inject
    public LootValueService(SquireAlchemicalHydraConfig config, HydraHandler hydraHandler)
    {
        this.config = config;
    }

    /**
     * Example: 3 items of value 100 score 300 and beat a single item worth 250. The result is
     * empty when no ground item has a known value.
     */
    public Optional<TileItem> findBestGroundItem()
    {
        return TileItems.getAll(item -> {
            boolean result;
            // The null check comes first, so only named items are looked up and later scored.
            if (isNotNull(item.getName()) && itemValues.containsKey(item.getName())) {
                result = constants[1] != 0;
                "".length();
                if (((0x5D ^ 0x64) &~(0xAA ^ 0x93)) == (0x40 ^ 0x44)) {
                    return ((0x38 ^ 0x31) &~(0x5D ^ 0x54) & 1) != 0;
                }
            } else {
                result = constants[0] != 0;
            }
            return result;
        }) .stream()
                .max(Comparator.comparingInt(
                        (TileItem o) -> o.getQuantity() * itemValues.getOrDefault(o.getName(), constants[2])
                ).thenComparingDouble(o -> -o.getWorldLocation().distanceToHypotenuse(Players.getLocal().getWorldLocation())));
    }

    /**
     * Both names must be in itemValues, because get() returns null for an unknown name and
     * unboxing that null throws a NullPointerException. If the two totals are equal, the result is
     * false.
     */
    public boolean isWorthLessThan(Item item, TileItem tile)
    {
        return isLessThan((itemValues.get(item.getName()) * item.getQuantity()), (itemValues.get(tile.getName()) * tile.getQuantity()));
    }

    public int getValue(TileItem item)
    {
        // Unknown names score constants[0] here, not constants[2] as in the comparators.
        return itemValues.getOrDefault(item.getName(), constants[0]);
    }
    
    /**
     * Uses the same value filter and ranking as findBestGroundItem, but keeps only stackable items
     * whose id is already in the inventory.
     */
    public Optional<TileItem> findBestStackableGroundItem() {
        return TileItems.getAll(item -> {
                    boolean result;
                    if (isNotNull(item.getName()) && itemValues.containsKey(item.getName())) {
                        result = constants[1] != 0;
                        "".length();
                        if ("  ".length() == "   ".length()) {
                            return ((0xDC ^ 0x84) &~(0x46 ^ 0x1E) & 1) != 0;
                        }
                    } else {
                        result = constants[0] != 0;
                    }
                    return result;
                }).stream()
                .filter(item -> {
                    boolean result;
                    if (item.isStackable()) {
                        // Inventory.contains takes an id array, so the single id is wrapped in a
                        // one-element array.
                        int[] ids = new int[constants[1]];
                        ids[constants[0]] = item.getId();
                        if (Inventory.contains(ids)) {
                            result = constants[1] != 0;
                            "".length();
                            if (((0x4A ^ 0x58 ^ (0x7C ^ 0x42)) & (72 + 142 - 140 + 77 ^ 72 + 167 - 61 + 9 ^ -" ".length())
                                    & ((103 + 64 - 31 + 20 ^ 39 + 92 - 37 + 47)
                                    & (83 + 177 - 160 + 78 ^ 27 + 5 - -76 + 55 ^ -" ".length()) ^ -" ".length())) != ((46 + 59
                                    - -2 + 45 ^ 52 + 97 - 71 + 101) & (0xE3 ^ 0xAB ^ (0xCA ^ 0xA9) ^ -" ".length()))) {
                                return ((0x37 ^ 0x55 ^ (0x7A ^ 0x11)) & (0x1E ^ 0x3A ^ (8 ^ 0x25) ^ -" ".length()) & 1) != 0;
                            }
                            return result;
                        }
                    }
                    result = constants[0] != 0;
                    return result;
                })
                .max(Comparator.comparingInt(
                                (TileItem o) -> o.getQuantity() * itemValues.getOrDefault(o.getName(), constants[2])
                        )
                        .thenComparingDouble(o -> -o.getWorldLocation().distanceToHypotenuse(Players.getLocal().getWorldLocation())));
    }

    /**
     * Finds the inventory item with a known value whose total value (value times quantity) is the lowest,
     * skipping the item whose name matches the first decoded string.
     *
     * @return Optional containing the lowest value item in the inventory, or empty if there is none
     */
    public Optional<Item> findLowestValueInventoryItem() {
        return Inventory.getAll(item -> {
                    boolean result;
                    if (isNotNull(item.getName()) && itemValues.containsKey(item.getName())) {
                        result = constants[1] != 0;
                        "".length();
                        if ((0x59 ^ 0x7B ^ (0x4D ^ 0x6B)) > (173 + 110 - 274 + 179 ^ 105 + 58 - -5 + 16)) {
                            return ((4 ^ 0x2F ^ (0xAA ^ 0x91)) & (99 + 5 - 15 + 45 ^ 10 + 39 - -64 + 37 ^ -" ".length()) & 1) != 0;
                        }
                    } else {
                        result = constants[0] != 0;
                    }
                    return result;
                }).stream()
                .filter(item -> {
                    boolean result;
                    // If the excluded name's decryption returned null, equals(null) is false and
                    // no item is excluded.
                    if (!item.getName().equals(decodedStrings[constants[0]])) {
                        result = constants[1] != 0;
                        "".length();
                        if (null != null) {
                            return ((183 + 198 - 284 + 114 ^ 54 + 62 - -16 + 25)
                                    & (146 + 12 - 101 + 198 ^ 27 + 1 - -139 + 10 ^ -" ".length()) & 1) != 0;
                        }
                    } else {
                        result = constants[0] != 0;
                    }
                    return result;
                })
                .min(Comparator.comparingInt(item -> itemValues.get(item.getName()) * item.getQuantity()));
    }
}
