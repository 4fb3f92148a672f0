// Stand-in for the Squire client's SquireUtil annotation, which marks its plugins.
package gg.normetro.client.plugins;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface SquireUtil
{
}
