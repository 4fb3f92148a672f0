// Stand-in for the client's TitleComponent: the title line of an overlay panel.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import lombok.Builder;
import lombok.Value;

@Value
@Builder
public class TitleComponent
{
	String text;
	Color color;
}
