// Stand-in for the client's Static: the client, handed in by the injector's static injection.
package net.unethicalite.client;

import javax.inject.Inject;
import net.runelite.api.Client;

public class Static
{
	@Inject
	private static Client client;

	public static Client getClient()
	{
		return client;
	}
}
