package hydra.task;

import gg.normetro.hydra.SquireAlchemicalHydraConfig;
import gg.normetro.hydra.SquireAlchemicalHydraPlugin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayUtil;
import net.unethicalite.api.entities.Players;

public class HydraOverlay extends Overlay
{

    // Decoded once when the class is loaded
    private static final String PLAYER_DEBUG_FORMAT = decodeXorString("", "");
    private static final String HYDRA_DEBUG_FORMAT = decryptDesKeyed("", "");
    private static final String FALLBACK_TARGET_NAME = decryptDesDigest("", "");

    private final SquireAlchemicalHydraConfig config;
    private final SquireAlchemicalHydraPlugin plugin;
    private final Client client;

    @Inject
    public HydraOverlay(SquireAlchemicalHydraPlugin plugin, SquireAlchemicalHydraConfig config, Client client) {
        this.plugin = plugin;
        this.config = config;
        this.client = client;
        setLayer(OverlayLayer.ABOVE_SCENE);
        setPosition(OverlayPosition.DYNAMIC);
    }

    public Dimension render(Graphics2D graphics) {
        if (client.getGameState() != GameState.LOGGED_IN) {
            return null;
        } else {
            HydraHandler handler = plugin.getEventListener();
            PlayerHandler taskListener = plugin.getTaskListener();
            if (taskListener != null && handler != null) {
                Iterator<LocalPoint> iterator = handler.getPoisonProjectiles().keySet().iterator();

                while(iterator.hasNext()) {
                    LocalPoint localPoint = iterator.next();
                    if (handler.getPoisonProjectiles().get(localPoint) != null) {
                        OverlayUtil.renderPolygon(graphics, Perspective.getCanvasTilePoly(this.client, localPoint), Color.GREEN);
                    }
                }
                String playerDebug = String.format(PLAYER_DEBUG_FORMAT, taskListener.getLastAttackTick(), taskListener.getAttackSpeed());
                OverlayUtil.renderActorOverlay(graphics, Players.getLocal(), playerDebug, Color.GREEN);
                AlchemicalHydra hydra = handler.getHydra();
                if (hydra != null && hydra.getActor() != null) {
                    Actor interacting = hydra.getActor().getInteracting();
                    String hydraDebug = String.format(HYDRA_DEBUG_FORMAT, handler.getLastAttackTick(), hydra.getPhase(),
                            handler.getHydra().isImmune(), interacting == null ? FALLBACK_TARGET_NAME : interacting.getName());
                    OverlayUtil.renderActorOverlay(graphics, hydra.getActor(), hydraDebug, Color.GREEN);
                }

                return null;
            } else {
                return null;
            }
        }
    }

    private static String decryptDesDigest(String s, String key) {
        try {
            SecretKeySpec desKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, desKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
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
