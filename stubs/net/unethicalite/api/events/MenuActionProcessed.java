// Stand-in for the client's MenuActionProcessed event: a menu option the player clicked.
package net.unethicalite.api.events;

import lombok.Value;

@Value
public class MenuActionProcessed
{
	String option;
	String target;
}
