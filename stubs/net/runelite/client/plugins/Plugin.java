// Stand-in for the client's Plugin: a Guice module that the client installs, with the injector it was built in.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Injector;
import com.google.inject.Module;
import javax.inject.Inject;
import lombok.Getter;

public abstract class Plugin implements Module
{
	@Inject
	@Getter
	protected Injector injector;

	@Override
	public void configure(Binder binder)
	{
	}

	public void startUp() throws Exception
	{
	}

	public void shutDown() throws Exception
	{
	}
}
