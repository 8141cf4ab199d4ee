/*
 * Builds an entry from a JSON object by reading six optional fields whose key names come from the
 * encoded keys table. A missing or malformed field keeps its default: -1 for numbers and "" for
 * strings. The type checks then read the parsed type.
 */
package com.media.OctopusTelecomBox.service;

import org.json.JSONException;
import org.json.JSONObject;

public class EntryInfo
{
	/**
	 * Positions matter: init reads title from index 4, sortOrder from 5, count from 2, subtitle
	 * from 3, url from 0 and type from 1.
	 */
	private static final String[] keys = { decode(prepareChars("dm0")), decode(prepareChars("ef,:")), decode(prepareChars("rp)1\001")),
			decode(prepareChars("bj>+\034es9")), decode(prepareChars("ev(3\020")), decode(prepareChars("~m8:\007")) };
	
	private String title = "";
	private int sortOrder = -1;
	private int count = -1;
	private String subtitle = "";
	private String url = "";
	private int type = -1;

	public EntryInfo(JSONObject jsonObj)
	{
		init(jsonObj);
	}

	private void init(JSONObject jsonObj)
	{
		// Each field has its own try block, so one bad value does not stop the fields after it
		// from being read.
		try
		{
			if (jsonObj.has(keys[4]))
			{
				title = jsonObj.getString(keys[4]);
			}
		}
		catch (JSONException e1)
		{
			e1.printStackTrace();
		}

		try
		{
			if (jsonObj.has(keys[5]))
			{
				// Integer.decode accepts decimal, "0x" hex and leading-zero octal, so "0x10" gives
				// 16 and "010" gives 8.
				sortOrder = Integer.decode(jsonObj.getString(keys[5]));
			}
		}
		catch (JSONException | NumberFormatException e1)
		{
			e1.printStackTrace();
		}

		try
		{
			if (jsonObj.has(keys[2]))
			{
				count = Integer.decode(jsonObj.getString(keys[2]));
			}
		}
		catch (JSONException | NumberFormatException e1)
		{
			e1.printStackTrace();
		}

		try
		{
			if (jsonObj.has(keys[3]))
			{
				subtitle = jsonObj.getString(keys[3]);
			}
		}
		catch (JSONException e1)
		{
			e1.printStackTrace();
		}

		try
		{
			if (jsonObj.has(keys[0]))
			{
				url = jsonObj.getString(keys[0]);
			}
		}
		catch (JSONException e1)
		{
			e1.printStackTrace();
		}

		try
		{
			if (jsonObj.has(keys[1]))
			{
				type = Integer.decode(jsonObj.getString(keys[1]));
			}
		}
		catch (JSONException | NumberFormatException e1)
		{
			e1.printStackTrace();
		}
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
				key = 17;
				break;
			case 1:
				key = 31;
				break;
			case 2:
				key = 92;
				break;
			case 3:
				key = 95;
				break;
			default:
				key = 117;
				break;
			}
			chars[i] = (char) (key ^ c);
		}
		// Interning returns the pooled instance, so equal decoded keys share one String object.
		return new String(chars).intern();
	}

	private static char[] prepareChars(String s)
	{
		char[] chars = s.toCharArray();
		// Only a one-character input gets this extra XOR with 0x75 before decode. Every key above
		// is at least two characters, so it never applies to them.
		if (chars.length < 2)
		{
			chars[0] ^= 0x75;
		}
		return chars;
	}

	public int getType()
	{
		return type;
	}

	public String getTitle()
	{
		return title;
	}

	public boolean isLowType()
	{
		// A missing or unparsable type stays -1, which also counts as low.
		return (type < 7);
	}

	public String getUrl()
	{
		return url;
	}

	public boolean isDefaultType()
	{
		// True only when a type of 0 was actually parsed, because the default is -1.
		return (type == 0);
	}
}
