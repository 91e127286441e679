package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import basic.Config;

/**
 * Reads the jar's resources: settings, images (kept by path until GameUtil.clearCache) and raw
 * streams.
 */
public final class ResourceLoader
{
	static Hashtable images;
	
	static
	{
		images = new Hashtable();
	}
	
	public static InputStream openStream(String path)
	{
		return ResourceLoader.class.getResourceAsStream(path);
	}
	
	/**
	 * A missing or unreadable file gives an empty Config.
	 */
	public static Config loadConfig(String path)
	{
		InputStream in = openStream(path);
		String text = "";
		
		if (in != null)
		{
			try
			{
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[512];
				int n;
				
				while ((n = in.read(buffer)) > 0)
				{
					out.write(buffer, 0, n);
				}
				
				in.close();
				text = new String(out.toByteArray(), "UTF-8");
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		
		return new Config(text);
	}
	
	/**
	 * A missing image gives null.
	 */
	public static Image loadImage(String path)
	{
		Image image = (Image) images.get(path);
		
		if (image == null)
		{
			try
			{
				image = Image.createImage(path);
				images.put(path, image);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		
		return image;
	}
}
