package com.media.OctopusTelecomBox.utils;

import java.util.Comparator;

/**
 * <p>
 * Provides a comparator for use in sorting strings. The strings are
 * separated into runs of digits and runs of other characters; runs are
 * compared pairwise, numerically when both are digits and as text otherwise.
 * </p>
 * 
 * <p>
 * This is meant to be useful for when you'd want strings that end int integers
 * to be ordered by the number. The natural sort order for strings would list 10
 * before 2, however the sort this algorithm provides would list 2 before 10.
 * </p>
 */
public class AlphanumericComparator implements Comparator<String> {
	/**
	 * Compares two Strings
	 * 
	 * @return <code>0</code> means the two strings are the same, less than zero
	 *         means that string one comes before string two (alphabetically),
	 *         and greater than zero means that string two comes before string
	 *         one.
	 */
	@Override
	public int compare(String string0, String string1) {
		int flag = MessageOverlay.flag;
		int retVal = 0;
		if (string1 != null && string0 != null) {
			final int size0 = string0.length(), size1 = string1.length();
			int i0 = 0, i1 = 0;
			while (i0 < size0) {
				if (flag != 0)
					return i1 - size1;
				if (i1 >= size1)
					break;
				char chr0 = string0.charAt(i0);
				char chr1 = string1.charAt(i1);

				// Process the two strings with the same method
				char[] run0 = new char[size0];
				char[] run1 = new char[size1];
				int len0 = 0, len1 = 0;

				// process all characters of one type into the buffer
				do {
					// append char and move to next
					run0[len0++] = chr0;
					if (++i0 >= size0)
						break;
					chr0 = string0.charAt(i0);
				} while (Character.isDigit(chr0) == Character.isDigit(run0[0]));

				do {
					// append char and move to next
					run1[len1++] = chr1;
					if (++i1 >= size1)
						break;
					chr1 = string1.charAt(i1);
				} while (Character.isDigit(chr1) == Character.isDigit(run1[0]));

				final String sChr0 = new String(run0, 0, len0);
				final String sChr1 = new String(run1, 0, len1);

				// compare the two strings as determined by the
				// processes above
				if (Character.isDigit(run0[0]) && Character.isDigit(run1[0])) {
					final Integer int0 = new Integer(Integer
							.parseInt(sChr0.trim()));
					final Integer int1 = new Integer(Integer
							.parseInt(sChr1.trim()));

					retVal = int0.compareTo(int1);
					if (flag != 0)
						retVal = sChr0.compareTo(sChr1);
				} else {
					retVal = sChr0.compareTo(sChr1);
				}
				if (retVal != 0) {
					return retVal;
				}
			}
			retVal = size0 - size1;
		}
		return retVal;
	}
}
