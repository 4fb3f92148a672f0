/*
 * Draws a top-left RuneLite overlay panel for the hydra task. It always shows a title, the current
 * task and the kill count. Inside the hydra region it adds the tick count, then either the
 * handler's death-tick and ticks-remaining counters or live details of the hydra actor. Every
 * label comes from the static strings array, which the static initializer fills once at class load
 * by passing each stored text through a Base64-plus-XOR decoder, a digest-keyed cipher or a DES
 * decoder. initNumbers must run before initStrings, because the string indices, the array size,
 * the cipher mode and the DES key length all come from numbers.
 */
package gg.normetro.hydra.overlay;

import gg.normetro.hydra.SquireAlchemicalHydraConfig;
import gg.normetro.hydra.SquireAlchemicalHydraPlugin;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Actor;
import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.client.Static;

import hydra.task.AlchemicalHydra;
import hydra.task.HydraHandler;
import hydra.task.PlayerHandler;

public class HydraOverlayPanel extends OverlayPanel {
    private final SquireAlchemicalHydraPlugin plugin;
    private final PlayerHandler helper;
    /**
     * Supplies the kill count, region membership, the current hydra and the death counters that
     * render reads on every frame.
     */
    private final HydraHandler state;
    private final SquireAlchemicalHydraConfig config;

    @Inject
    public HydraOverlayPanel(final SquireAlchemicalHydraPlugin plugin, final SquireAlchemicalHydraConfig config) {
        this.plugin = plugin;
        this.config = config;
        setPosition(OverlayPosition.TOP_LEFT);
        // Both handlers are fetched once from the plugin. The plugin must already return them when
        // the overlay is built, because render dereferences state on every frame without a null
        // check.
        this.state = plugin.getEventListener();
        this.helper = plugin.getTaskListener();
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        // Returning null draws nothing for this frame, and it happens before any child is added.
        if (plugin.isPaintDisabled()) {
            return null;
        }

        // Fixes the panel width at 213 pixels.
        panelComponent.setPreferredSize(new Dimension(213, 0));

        panelComponent.getChildren().add(TitleComponent.builder()
                .text(strings[0])
                .color(ColorScheme.BRAND_ORANGE)
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[1])
                .right(String.valueOf(plugin.getManager().getCurrentTask()))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[2])
                .right(String.valueOf(state.getKills()))
                .build());

        // Outside the hydra region only the lines above are shown.
        if (!state.isInHydraRegion()) {
            return super.render(graphics);
        }

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[3])
                .right(String.valueOf(Static.getClient().getTickCount()))
                .build());

        // The hydra is read once, so the null checks and every later call in this frame use the
        // same object.
        AlchemicalHydra hydra = state.getHydra();

        // Without a hydra and its actor only the handler's counters can be shown.
        if (hydra == null || hydra.getActor() == null) {
            panelComponent.getChildren().add(LineComponent.builder()
                    .left(strings[4])
                    .right(String.valueOf(state.getDeathTick()))
                    .build());

            panelComponent.getChildren().add(LineComponent.builder()
                    .left(strings[5])
                    .right(String.valueOf(state.getTicksRemaining()))
                    .build());

            return super.render(graphics);
        }

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[6])
                .right(String.valueOf(hydra.getPhase()))
                .build());

        // strings[7] is a format pattern that takes the phase. If nextSpecial is 1200 and the
        // client tick is 1200, the line shows that formatted text; at tick 1201 it falls back to
        // the attack style.
        String attackStyleString = hydra.getNextSpecial() == Static.getClient().getTickCount() ? String.format(strings[7], hydra.getPhase()) : String.valueOf(hydra.getAttackStyle());
        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[8])
                .right(attackStyleString)
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[9])
                .right(String.valueOf(hydra.getAttacks()))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[10])
                .right(String.valueOf(hydra.isImmune()))
                .build());

        // The line below shows strings[12] when the hydra's actor has no interacting target,
        // otherwise strings[13].
        Actor target = hydra.getActor().getInteracting();
        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[11])
                .right(target == null ? strings[12] : strings[13])
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[14])
                .right(hydra.getActor().isMoving() ? strings[15] : strings[16])
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[17])
                .right(hydra.isReady() ? strings[18] : strings[19])
                .build());

        return super.render(graphics);
    }

    // Base64-decodes x and XORs it with the repeating key k.
    private static String xorDecode(String x, String k) {
        // The Base64 bytes are turned back into a UTF-8 String before the XOR, so the key is
        // applied per char, not per byte. With a three-char key, text chars 0 to 4 are XORed with
        // key chars 0, 1, 2, 0, 1 through j++ % c.length.
        x = new String(Base64.getDecoder().decode(x.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();

        char[] c = k.toCharArray();
        int j = 0;

        for (char o : x.toCharArray()) {
            builder.append((char) (o ^ c[j++ % c.length]));
        }

        return String.valueOf(builder);
    }

    /**
     * Hashes k with MessageDigest, uses the whole digest as the secret key, then decrypts the
     * Base64-decoded x and reads the result as UTF-8. Any exception prints its stack trace and
     * yields null, and that null is stored in strings.
     */
    private static String decryptCipher(String x, String k) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(k.getBytes(StandardCharsets.UTF_8)), "");

            Cipher c = Cipher.getInstance("");
            // numbers[4] is 2, the value of Cipher.DECRYPT_MODE.
            c.init(numbers[4], key);
            return new String(c.doFinal(Base64.getDecoder().decode(x.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    private static int[] numbers;

    static {
        // initNumbers must come first because initStrings and both decrypt methods index numbers.
        // The strings field is declared below without an initializer, so its later declaration
        // does not reset the array built here.
        initNumbers();
        initStrings();
    }

    private static void initNumbers() {
        // Holds 23 ints. For entries 2 to 22 the value is i - 2, so numbers[10] is 8 and
        // numbers[22] is 20.
        numbers = new int[23];
        numbers[0] = 193;
        numbers[1] = 213;
        numbers[2] = 0;
        numbers[3] = 1;
        numbers[4] = 2;
        numbers[5] = 3;
        numbers[6] = 4;
        numbers[7] = 5;
        numbers[8] = 6;
        numbers[9] = 7;
        numbers[10] = 8;
        numbers[11] = 9;
        numbers[12] = 10;
        numbers[13] = 11;
        numbers[14] = 12;
        numbers[15] = 13;
        numbers[16] = 14;
        numbers[17] = 15;
        numbers[18] = 16;
        numbers[19] = 17;
        numbers[20] = 18;
        numbers[21] = 19;
        numbers[22] = 20;
    }

    /**
     * Works like decryptCipher, but cuts the digest to its first numbers[10] = 8 bytes, the key
     * length DES takes. It also prints the trace and returns null on any failure.
     */
    private static String decryptDes(String x, String k) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(k.getBytes(StandardCharsets.UTF_8)), numbers[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(numbers[4], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(x.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        // Sizes the array at numbers[22] = 20 and fills indices 0 through 19 through numbers[2] to
        // numbers[21]. render reads exactly those as strings[0] to strings[19].
        strings = new String[numbers[22]];
        strings[numbers[2]] = xorDecode("", "");
        strings[numbers[3]] = decryptDes("", "");
        strings[numbers[4]] = xorDecode("", "");
        strings[numbers[5]] = decryptDes("", "");
        strings[numbers[6]] = xorDecode("", "");
        strings[numbers[7]] = decryptDes("", "");
        strings[numbers[8]] = decryptDes("", "");
        strings[numbers[9]] = xorDecode("", "");
        strings[numbers[10]] = decryptCipher("", "");
        strings[numbers[11]] = xorDecode("", "");
        strings[numbers[12]] = xorDecode("", "");
        strings[numbers[13]] = decryptDes("", "");
        strings[numbers[14]] = xorDecode("", "");
        strings[numbers[15]] = xorDecode("", "");
        strings[numbers[16]] = decryptCipher("", "");
        strings[numbers[17]] = decryptCipher("", "");
        strings[numbers[18]] = decryptCipher("", "");
        strings[numbers[19]] = decryptCipher("", "");
        strings[numbers[20]] = xorDecode("", "");
        strings[numbers[21]] = decryptDes("", "");
    }

    // Display texts, decoded once when the class loads.
    private static String[] strings;
}
