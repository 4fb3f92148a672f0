/*
 * Tests the two overlays by rendering them onto an 840 by 840 image. The first overlay paints
 * green where live poison projectiles land, and paints nothing once the player is off the
 * logged-in state. The panel lists the current task and counts and, inside the region, the hydra's
 * details or its respawn countdown.
 */
package hydra.task;

import static hydra.task.Hosts.hidden;
import static hydra.task.Hosts.kill;
import static hydra.task.Hosts.started;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.Example;
import gg.normetro.hydra.overlay.HydraOverlayPanel;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import net.runelite.api.GameState;
import net.runelite.api.NPC;
import net.runelite.api.coords.LocalPoint;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.components.LineComponent;
import org.junit.jupiter.api.Test;

class OverlaysTest
{
	private static BufferedImage render(Overlay overlay)
	{
		BufferedImage image = new BufferedImage(840, 840, BufferedImage.TYPE_INT_RGB);
		overlay.render(image.createGraphics());
		return image;
	}

	/**
	 * Only exact green is checked, so changing the poison marker colour fails these tests.
	 */
	private static boolean green(BufferedImage image)
	{
		return Arrays.stream(image.getRGB(0, 0, 840, 840, null, 0, 840)).anyMatch(rgb -> rgb == Color.GREEN.getRGB());
	}

	private static List<String> lines(HydraOverlayPanel panel)
	{
		// Rendering fills the panel's shown components, which are read back as the right-hand text
		// of each line.
		render(panel);
		return panel.getShown().stream().filter(LineComponent.class::isInstance)
			.map(line -> ((LineComponent) line).getRight()).collect(Collectors.toList());
	}

	@Test
	void hydraOverlayMarksTheTilesOfLivePoisonProjectiles() throws Exception
	{
		Example host = started();
		Overlay overlay = host.overlayManager.getOverlays().get(0);
		host.tick();
		assertFalse(green(render(overlay)));

		host.launch(1644, LocalPoint.fromWorld(host.client, host.client.getLocalPlayer().getWorldLocation()));
		assertTrue(green(render(overlay)));

		// The login screen hides the marks even with the projectile still live.
		host.client.setGameState(GameState.LOGIN_SCREEN);
		assertFalse(green(render(overlay)));
	}

	@Test
	void panelShowsTheTaskAndKillsAndInTheRegionTheHydraOrItsRespawn() throws Exception
	{
		Example host = started();
		HydraOverlayPanel panel = (HydraOverlayPanel) host.overlayManager.getOverlays().get(1);
		NPC hydra = host.spawnHydra(43, 47);
		host.tick();

		// Three entries come from the panel's own string table, so only their positions are fixed
		// here.
		assertEquals(Arrays.asList("Attacking hydra", "0", "1", "POISON", "MAGIC", "0", "true",
			hidden(HydraOverlayPanel.class, "strings", 12), hidden(HydraOverlayPanel.class, "strings", 15),
			hidden(HydraOverlayPanel.class, "strings", 18)), lines(panel));

		kill(host, hydra);
		host.client.getLocalPlayer().setWorldLocation(Example.tile(40, 50));
		host.tick();
		// After the kill, away from the start tile, the panel shows five lines ending with a
		// countdown of 41.
		assertEquals(List.of("Walking back to start", "1", "2", "1", "41"), lines(panel));

		host.client.setInInstancedRegion(false);
		// Outside the instance only the task and the first count remain.
		assertEquals(List.of("Walking back to start", "1"), lines(panel));
	}
}
