// Stand-in for the client's OverlayPanel: an overlay that shows the lines put in its panel component. The
// stand-in keeps the lines of the last frame it showed, where the host's part can read them.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import net.runelite.client.ui.overlay.components.PanelComponent;

public abstract class OverlayPanel extends Overlay
{
	protected final PanelComponent panelComponent = new PanelComponent();

	@Getter
	private List<Object> shown = List.of();

	@Override
	public Dimension render(Graphics2D graphics)
	{
		shown = new ArrayList<>(panelComponent.getChildren());
		panelComponent.getChildren().clear();
		return panelComponent.getPreferredSize();
	}
}
