/*
 * Holds one record as an array of strings whose meaning comes from InfoMap.tables: row i starts
 * with a table name and its other entries name the fields, so values[k] belongs to field
 * tables[index][k+1]. Records are filled from JSON or a map and exported as JSON, a map or
 * name-value pairs; every lookup scans the field list.
 */
package rainbow.beans;

import com.utils.UtilString;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoBase {
	final static String TAG = InfoBase.class.getSimpleName();
	public String mName; // 从InfoMap类中的表名
	private String[] values;
	private int index = -1; // 表索引
	public static String[][] tables = InfoMap.tables; // 从InfoMap类获取表格

	/**
	 * @param name
	 *            查InfoMap中的字符串表名找到该infomap
	 */
	public InfoBase(String name) {
		// Names match after trimming the table entry and ignoring case, and the first match wins.
		// With no match, index stays -1 and values stays null, so the name must be one listed in
		// InfoMap.
		for (int i = 0; i < tables.length; i++) {
			if (tables[i][0].trim().equalsIgnoreCase(name)) {
				mName = tables[i][0];
				index = i;
				values = new String[tables[index].length - 1];
				break;
			}
		}
	}

	/**
	 * Returns null when data is not valid JSON.
	 */
	public static InfoBase toInfoBase(String tableName, String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);
			InfoBase infoBase = new InfoBase(tableName);
			infoBase.fillWithJSON(jsonObject);
			return infoBase;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public InfoBase clone() {
		InfoBase infoBase = new InfoBase(this.mName);
		// Copies the string references into a fresh record built from the same table name.
		for (int i = 0; i < this.values.length; i++) {
			infoBase.values[i] = this.values[i];
		}
		return infoBase;
	}

	public void fillWithHashMap(Map map) {
		for (int i = 0; i < values.length; i++) {
			// A missing key or null value becomes ""; anything else is stored through toString.
			values[i] = map.get(tables[index][i + 1]) == null ? "" : map.get(
					tables[index][i + 1]).toString();
		}
	}

	public Boolean fillWithJSON(JSONObject json) {
		if (json != null) {
			for (int i = 0; i < values.length; i++) {
				String key = tables[index][i + 1];
				try {
					// A key absent from the JSON leaves the field as "" rather than failing the
					// fill.
					values[i] = (String) json.get(key);
				} catch (JSONException e) {
					values[i] = "";
				}
			}
			return true;
		} else
			return false;
	}

	public String get(String field) {
		for (int i = 0; i < values.length; i++) {
			if (tables[index][i + 1].equals(field)) {
				return values[i];
			}
		}
		// An unknown field and a field holding "" both give "", so the two cannot be told apart
		// here.
		return "";
	}

	public float getFloat(String field) {
		for (int i = 0; i < values.length; i++) {
			if (tables[index][i + 1].equals(field) && UtilString.isFloatString(values[i])) {
				return Float.parseFloat(values[i]);
			}
		}
		return -99999.0f;
	}

	/**
	 * Returns -99999 when the field is unknown or UtilString.isIntegerString rejects its text;
	 * otherwise "12" gives 12.
	 */
	public int getInt(String field) {
		for (int i = 0; i < values.length; i++) {
			if (tables[index][i + 1].equals(field) && UtilString.isIntegerString(values[i])) {
				return Integer.parseInt(values[i]);
			}
		}
		return -99999;
	}

	public Boolean set(String field, String value) {
		for (int i = 0; i < values.length; i++) {
			if (tables[index][i + 1].equals(field)) {
				values[i] = value;
				return true;
			}
		}
		return false;
	}

	public Object[][] toArray() {
		int[] dimension = { values.length, 2 };
		Object[][] subArray = (Object[][]) Array.newInstance(Object.class,
				dimension);
		for (int i = 0; i < values.length; i++) {
			subArray[i][0] = tables[index][i + 1];
			subArray[i][1] = values[i];
		}
		return subArray;
	}

	public HashMap toHashmap() {
		HashMap map = new HashMap();
		for (int i = 0; i < values.length; i++) {
			map.put(tables[index][i + 1], values[i]);
		}
		return map;
	}

	public JSONObject toJSON() {
		JSONObject json = new JSONObject();
		for (int i = 0; i < values.length; i++) {
			try {
				json.put(tables[index][i + 1], values[i]);
			} catch (JSONException e) {e.printStackTrace();}
		}
		return json;
	}
	
	/** 
	 * 字段对象以表名为键再包一层
	 */  
	public String toJSONWithTable() {
		JSONObject propertyJSON = new JSONObject();
		for (int i = 0; i < values.length; i++) {
			try {
				propertyJSON.put(tables[index][i + 1], values[i]);
			} catch (JSONException e) {e.printStackTrace();}
		}
		JSONObject json = new JSONObject();
		try {
			// The result looks like {"m_song":{"id":"7",...}}, with every value a string.
			json.put(mName, propertyJSON);
		} catch (JSONException e) {e.printStackTrace();}
		return json.toString();
	}
	
	@Override
	public String toString() {
		return toJSONWithTable();
	}
}
