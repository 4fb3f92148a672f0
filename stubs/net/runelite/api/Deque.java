// Stand-in for the game client's Deque of scene entities.
package net.runelite.api;

public interface Deque<T> extends Iterable<T>
{
}
