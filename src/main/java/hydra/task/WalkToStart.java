package hydra.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Walking back to start"
)
public class WalkToStart extends Task {
    private final LootValueService lootValueService;
    private final HydraHandler hydraContext;
    private static int[] intConstants;
    private static String[] stringTable;

    static {
        initIntConstants();
        initStrings();
    }

    public boolean run() {
        if (!this.hydraContext.isInHydraRegion()) {
            return intConstants[0] != 0;
        } else if (isNotNull(this.hydraContext.getHydra())) {
            return intConstants[0] != 0;
        } else {
            String[] actions = new String[intConstants[1]];
            actions[intConstants[0]] = stringTable[intConstants[0]];
            if (isNotNull(NPCs.getNearest(actions))) {
                return intConstants[0] != 0;
            } else if (!greaterThan(this.hydraContext.getTicksRemaining(), intConstants[2]) || !isPositive(TileItems.getAll().size())) {
                WorldPoint destination = HydraPhase.POISON.getLocation().toWorld();
                if (destination.equals(Players.getLocal().getWorldLocation())) {
                    return intConstants[0] != 0;
                } else {
                    Movement.setDestination(destination);
                    return intConstants[1] != 0;
                }
            } else {
                return intConstants[0] != 0;
            }
        }
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static void initStrings() {
        stringTable = new String[intConstants[1]];
        stringTable[intConstants[0]] = decodeXor("", "");
    }

    private static boolean greaterThan(int a, int b) {
        return a > b;
    }

    private static boolean lessThan(int a, int b) {
        return a < b;
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] cs = encoded.toCharArray();
        int length = cs.length;
        int i = intConstants[0];

        while (lessThan(i, length)) {
            char c = cs[i];
            decoded.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if (-" ".length() > 0) {
                return null;
            }
        }

        return String.valueOf(decoded);
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static void initIntConstants() {
        intConstants = new int[3];
        intConstants[0] = (0x56 ^ 0x65) & ~(0x4e ^ 0x7d);
        intConstants[1] = " ".length();
        intConstants[2] = 0x76 ^ 0x43 ^ (0x7e ^ 0x41);
    }

    @Inject
    public WalkToStart(HydraHandler hydraContext, LootValueService lootValueService) {
        this.hydraContext = hydraContext;
        this.lootValueService = lootValueService;
    }
}
