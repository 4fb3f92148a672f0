// Stand-in for the client's PluginDescriptor annotation.
package net.runelite.client.plugins;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares fewer elements than RuneLite's annotation, which also has ones such as hidden and
 * conflicts.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PluginDescriptor
{
	String name();

	String description() default "";

	boolean enabledByDefault() default true;

	String[] tags() default {};
}
