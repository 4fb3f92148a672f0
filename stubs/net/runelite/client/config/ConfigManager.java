// Stand-in for the client's ConfigManager: stores settings by group and key, and hands out a config interface
// whose items answer with the stored value, else with the interface's default.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ConfigManager
{
	private final Map<String, String> values = new HashMap<>();

	public void setConfiguration(String group, String key, String value)
	{
		values.put(group + "." + key, value);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public <T> T getConfig(Class<T> type)
	{
		String group = type.getAnnotation(ConfigGroup.class).value();
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
		{
			ConfigItem item = method.getAnnotation(ConfigItem.class);
			String value = item == null ? null : values.get(group + "." + item.keyName());
			Class<?> returnType = method.getReturnType();
			if (value == null)
			{
				return InvocationHandler.invokeDefault(proxy, method, args);
			}
			if (returnType == boolean.class)
			{
				return Boolean.parseBoolean(value);
			}
			if (returnType == int.class)
			{
				return Integer.parseInt(value);
			}
			return returnType.isEnum() ? Enum.valueOf((Class<Enum>) returnType, value) : value;
		});
	}
}
