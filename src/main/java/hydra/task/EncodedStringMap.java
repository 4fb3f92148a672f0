/*
 * Holds fixed coin values for hydra drops, keyed by exact item name. A name that is not listed
 * gives null from get.
 */
package hydra.task;

import java.util.HashMap;

/**
 * The hydra's drops by item name, each with its value in coins
 */
class EncodedStringMap extends HashMap<String, Integer> {

    /**
     * The values are literal constants, put in once at construction.
     */
    EncodedStringMap() {
        put("Hydra's claw", 50000000);
        put("Hydra leather", 3000000);
        put("Hydra tail", 1000000);
        put("Hydra's eye", 500000);
        put("Hydra's fang", 500000);
        put("Hydra's heart", 500000);
        put("Brimstone key", 100000);
        put("Dragon thrownaxe", 2000);
        put("Dragon knife", 2000);
        put("Hydra bones", 5000);
        put("Ranarr seed", 30000);
        put("Snapdragon seed", 40000);
        put("Torstol seed", 50000);
        put("Coins", 1);
    }
}
