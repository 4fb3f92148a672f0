package hydra.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.hydra.SquireAlchemicalHydraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Burying bones", priority = 20)
public class BuryBones extends Task
{
    private final SquireAlchemicalHydraConfig config;

    private final HydraHandler state;

    private static final String[] actions;

    static
    {
        actions = new String[2];
        actions[0] = decrypt("zZkYuF1sXjk=", "SgFFC");
        actions[1] = decrypt("mYCkdjombsQ=", "gLldy");
    }

    @Inject
    public BuryBones(HydraHandler state, SquireAlchemicalHydraConfig config)
    {
        this.state = state;
        this.config = config;
    }

    @Override
    public boolean run()
    {
        if (!config.bury())
        {
            return false;
        }

        if (!state.isInHydraRegion())
        {
            return false;
        }

        if (state.getHydra() != null)
        {
            return false;
        }

        Item bones = Inventory.getFirst(item -> item.hasAction(actions[1]));

        if (bones == null)
        {
            return false;
        }

        bones.interact(actions[0]);

        return true;
    }

    // Decodes a Base64 Blowfish-encrypted string, keyed by the MD5 of the given key
    private static String decrypt(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
