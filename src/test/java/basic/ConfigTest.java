/*
 * Checks Config on one text with CRLF and LF lines, a line without '=', an empty key and values
 * holding '='.
 */
package basic;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConfigTest
{
	@Test
	public void parsesLinesTrimmedSplitAtTheFirstEquals()
	{
		// trim strips the \r, so "sw = 360\r" gives 360; "=x" is skipped because '=' at index 0
		// fails split > 0.
		Config config = new Config("sw = 360\r\n18=-6\r\nnoequals\n=x\nurl=a?b=c\nrow0=#S.E#");
		assertEquals(360, config.getInt("sw", 0));
		assertEquals(-6, config.getInt("18", 0));
		assertEquals("a?b=c", config.getString("url", null));
		assertEquals("#S.E#", config.getString("row0", null));
		assertEquals(7, config.getInt("noequals", 7));
		assertEquals("d", config.getString("", "d"));
		assertEquals(0, config.getInt("missing", 0));
	}
}
