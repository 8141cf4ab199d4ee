/*
 * Holds nine keyword strings decoded when the class loads, and checks names against them
 * case-insensitively. The constructor's init step does nothing, so every instance behaves the
 * same.
 */
package com.media.OctopusTelecomBox.service;

public class Keywords
{

	public static final String[] keywords = { decode(prepareChars("W\014")), decode(prepareChars("W\r")), decode(prepareChars("W\016")), decode(prepareChars("W\017")), decode(prepareChars("W\010")), decode(prepareChars("W\011")), decode(prepareChars("W\n")), decode(prepareChars("W\013")), decode(prepareChars("W\004")) };

	public Keywords()
	{
		init();
	}

	private void init()
	{

	}

	// XOR-decodes a string constant with a repeating five-value key
	private static String decode(char[] chars)
	{
		int length = chars.length;
		for (int i = 0; length > i; i++)
		{
			char c = chars[i];
			int key;
			switch (i % 5)
			{
			case 0:
				key = 102;
				break;
			case 1:
				key = 60;
				break;
			case 2:
				key = 29;
				break;
			case 3:
				key = 38;
				break;
			default:
				key = 24;
				break;
			}
			chars[i] = (char) (key ^ c);
		}
		return new String(chars).intern();
	}

	private static char[] prepareChars(String s)
	{
		char[] chars = s.toCharArray();
		if (chars.length < 2)
		{
			// A one-character input gets an extra XOR with 0x18; all nine keywords are two
			// characters, so this never applies to them.
			chars[0] ^= 0x18;
		}
		return chars;
	}

	public boolean matchesAny(String name)
	{
		// Returns at the first case-insensitive match. A null name matches nothing and returns
		// false, because equalsIgnoreCase(null) is false.
		boolean ret = false;
		for (String keyword : keywords)
		{
			ret = keyword.equalsIgnoreCase(name);
			if (ret)
			{
				break;
			}
		}
		return ret;
	}
}
