// Stand-in for the client's SpellBook.
package net.unethicalite.api.magic;

public class SpellBook
{
	public enum Standard
	{
		TELEPORT_TO_HOUSE
	}
}
