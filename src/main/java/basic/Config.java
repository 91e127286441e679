package basic;

import java.util.Hashtable;

/**
 * Settings parsed from key=value lines. A line without '=' is skipped; key and value are
 * trimmed, and the value runs to the end of the line, '=' and all.
 */
public final class Config
{
	private Hashtable values;
	
	public Config(String text)
	{
		values = new Hashtable();
		int start = 0;
		
		while (start < text.length())
		{
			int end = text.indexOf('\n', start);
			
			if (end < 0)
				end = text.length();
			
			String line = text.substring(start, end);
			int split = line.indexOf('=');
			
			if (split > 0)
				values.put(line.substring(0, split).trim(), line.substring(split + 1).trim());
			
			start = end + 1;
		}
	}
	
	public int getInt(String key, int def)
	{
		String value = (String) values.get(key);
		
		if (value == null)
			return def;
		
		return Integer.parseInt(value);
	}
	
	public String getString(String key, String def)
	{
		String value = (String) values.get(key);
		
		if (value == null)
			return def;
		
		return value;
	}
}
