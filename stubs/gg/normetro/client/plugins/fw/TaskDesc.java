// Stand-in for the Squire client's TaskDesc annotation: a task's name, priority, whether it blocks the lower
// tasks when it acts, and whether it listens on the event bus.
package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TaskDesc
{
	String name();

	int priority() default 0;

	boolean blocking() default false;

	boolean register() default false;
}
