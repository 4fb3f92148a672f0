// Stand-in for the client's LineComponent: a line of an overlay panel, text on its left and right.
package net.runelite.client.ui.overlay.components;

import lombok.Builder;
import lombok.Value;

@Value
@Builder
public class LineComponent
{
	String left;
	String right;
}
