/*
 * Converts org.json values into plain Java objects and lists, and converts values into JSON-like
 * strings. parse reads one value and passes arrays to toList and objects to toSortedList. toList
 * calls unwrap on each element, which recurses into nested containers, maps boolean-like values to
 * Boolean and turns other non-numbers into strings. toSortedList returns an object's raw values
 * ordered by key under AlphanumericComparator, dropping the keys. Several loops stop early
 * whenever MessageOverlay.flag is nonzero and return partial results.
 */
package com.media.OctopusTelecomBox.utils;

import com.media.OctopusTelecomBox.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtils {

	private static final String[] literals = new String[] {
			decodeChars(prepareChars("dk9AhTf(\\|\021O\017vV\021s=UmT")),
			decodeChars(prepareChars("_p0U")),
			decodeChars(prepareChars("Ew)\\")),
			decodeChars(prepareChars("Wd0J}")) };

	private JsonUtils() {

	}

	public static Object parse(String json) throws org.json.JSONException {
		Object result = new JSONTokener(json).nextValue();
		// JSONObject.NULL compares equal to null, so a JSON null also gives Java null.
		if (result == null || result.equals(null))
			return null;
		if (result instanceof String || result instanceof Number
				|| result instanceof Boolean)
			return result;
		//return a list for both Obj and Arr
		if (result instanceof JSONArray)
			return toList((JSONArray) result);
		if (result instanceof JSONObject)
			return toSortedList((JSONObject) result);
		throw new JSONException(literals[0]);
	}
	
	public static Object unwrap(Object result) throws org.json.JSONException {
		// A Java null maps to the same literal that valueToString returns for null.
		if (result == null)
			return literals[1];
		if (result instanceof JSONObject)
			return toSortedList((JSONObject) result);
		if (result instanceof JSONArray)
			return toList((JSONArray) result);
		// Booleans, and strings equal to literals[3] or literals[2] ignoring case, become false or
		// true, with false tested first.
		if (result.equals(Boolean.FALSE)
				|| (result instanceof String && ((String) result)
						.equalsIgnoreCase(literals[3])))
			return false;
		if (result.equals(Boolean.TRUE)
				|| (result instanceof String && ((String) result)
						.equalsIgnoreCase(literals[2])))
			return true;
	
		
		if(result instanceof Number){
			return result;
		}else{
			return result.toString();
		}
	}

	public static List<Object> toList(JSONArray jsonArray)
			throws org.json.JSONException {		
		List<Object> resultList = new ArrayList<Object>();
		for (int i = 0, max = jsonArray.length(); i < max; i++) {
			if(MessageOverlay.flag != 0) break;
			resultList.add(unwrap(jsonArray.get(i)));
		}
		return resultList;
	}

	public static List<Object> toSortedList(JSONObject jsonObj)
			throws org.json.JSONException {
		int flag = MessageOverlay.flag;
		List<Object> resultList = new ArrayList<Object>();
		Iterator<?> i = jsonObj.keys();
		List<String> arr = new ArrayList<String>();
		while (i.hasNext()) {
			arr.add((String) i.next());
			// For a nonempty object with flag set, only one key is collected and isReceiverActive
			// is toggled. The value loop below then breaks at once, so the result is empty.
			if (flag != 0) {
				BaseActivity.isReceiverActive = !BaseActivity.isReceiverActive;
				break;
			}
		}
		Collections.sort(arr, new AlphanumericComparator());
		for (String s : arr) {
			if (flag != 0)
				break;
			resultList.add(jsonObj.get(s));
		}
		return resultList;
	}

	public static List<String> toStringList(JSONArray jsonArr)
			throws org.json.JSONException {
		int flag = MessageOverlay.flag;
		List<String> resultList = new ArrayList<String>();
		for (int i = 0; i < jsonArr.length(); i++) {
			String item = jsonArr.getString(i);
			// With flag set, the loop stops at the first element and returns an empty list.
			if (flag != 0)
				break;
			resultList.add(item);
		}
		return resultList;
	}

	/**
	 * Convert a value into a string
	 * 
	 * @param value
	 *            the object to convert to a JSON string
	 * @return JSON string
	 * @throws org.json.JSONException
	 */
	public static String valueToString(Object value)
			throws org.json.JSONException {
		// The equals(null) test catches JSONObject.NULL.
		if (value == null || value.equals(null)) {
			return literals[1];
		} else if (value instanceof Number) {
			return JSONObject.numberToString((Number) value);
		} else if (value instanceof Boolean) {
			return value.toString();
		} else if (value.getClass().isArray()) {
			StringBuilder sb = new StringBuilder("[");
			String sep = "";
			for (Object o : (Object[]) value) {
				sb.append(sep).append(valueToString(o));
				sep = ",";
				// With flag set, the result is returned after the first element with no closing
				// bracket, for example "[1".
				if (MessageOverlay.flag != 0)
					return sb.toString();
			}
			return sb.append("]").toString();
		} else if (value instanceof String) {
			return value.toString();
		} else {
			return JSONObject.quote(value.toString());
		}
	}

	// Removes the XOR mask from an encoded string constant
	private static String decodeChars(char[] chars) {
		char ch;
		int index = 0;
		int length = chars.length;
		while (length > index) {
			ch = chars[index];
			switch (index % 5) {
			default:
				ch ^= 24;
				break;
			case 0:
				ch ^= 49;
				break;
			case 1:
				ch ^= 5;
				break;
			case 2:
				ch ^= 92;
				break;
			case 3:
				ch ^= 57;
				break;
			}
			chars[index] = ch;
			index++;
		}
		return new String(chars).intern();
	}

	private static char[] prepareChars(String strContent) {
		char[] arr = strContent.toCharArray();
		if (arr.length < 2) {
			arr[0] ^= 24;
		}
		return arr;
	}

}
