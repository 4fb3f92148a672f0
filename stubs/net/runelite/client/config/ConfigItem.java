// Stand-in for the client's ConfigItem annotation: one setting of a config interface.
package net.runelite.client.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigItem
{
	String keyName();

	String name();

	String description();
}
