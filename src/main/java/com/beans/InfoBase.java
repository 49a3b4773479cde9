/*
 * Holds one record as strings whose keys come from a named row of InfoMap.tables. Entry 0 of the
 * row is the name, and values[i] belongs to the key at row position i + 1. The constructor picks
 * the row, and every other method reads values and index, so the name must be found before
 * anything else is used. The record is filled from a JSONObject or a Map, read and written by key
 * through linear search, and exported as a JSON string or object, a HashMap or a two-column array.
 */
package com.beans;

import android.text.TextUtils;

import com.utils.UtilString;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoBase implements Serializable
{
    private static final long serialVersionUID = 1L;
    final static String TAG = InfoBase.class.getSimpleName();
    public static String[][] tables = InfoMap.tables;
    /**
     * Its length is the row length minus one; entries stay null until filled or set.
     */
    private String[] values;
    private int index = -1;
    public String mName;

    @Override
    public InfoBase clone()
    {
        // Rebuilds from mName, which the constructor set to the matched row's own spelling, so the
        // copy finds the same row.
        InfoBase b = new InfoBase(mName);
        for (int i = 0; i < values.length; i++)
            b.values[i] = values[i];
        return b;
    }

    public Boolean fillWithJSON(JSONObject js)
    {
        if (js != null)
        {
            for (int i = 0; i < values.length; i++)
            {
                String key = tables[index][i + 1];
                try
                {
                    // Any key that is missing, maps to JSON null, or holds a non-String such as a
                    // number gets "": {"time": 5} leaves time as "". The method returns false only
                    // for a null object, leaving values untouched.
                    values[i] = (String) js.get(key);
                }
                catch (JSONException e_content)
                {
                    values[i] = "";
                }
                catch (java.lang.NullPointerException n)
                {
                    values[i] = "";
                }
                catch (ClassCastException c)
                {
                    values[i] = "";
                }

            }
            return true;
        }
        else
            return false;
    }


    public void fillWithHashMap(Map<String, Object> h)
    {
        // Unlike the JSON path, any non-null value is converted with toString, so an Integer 5
        // becomes "5"; missing or null entries become "".
        for (int i = 0; i < values.length; i++)
            values[i] = h.get(tables[index][i + 1]) == null ? "" : h.get(
                    tables[index][i + 1]).toString();
    }


    @Override
    public String toString()
    {
        return toJSONWithTable();
    }

    public String toJSONWithTable()
    {

        JSONObject jso = new JSONObject();
        for (int i = 0; i < values.length; i++)
        {
            try
            {
                // JSONObject.put with a null value removes the key, so fields never filled are
                // left out of the output.
                jso.put(tables[index][i + 1], values[i]);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return jso.toString();
    }

    public JSONObject toJSON()
    {
        JSONObject ret = new JSONObject();
        for (int i = 0; i < values.length; i++)
        {
            try
            {
                ret.put(tables[index][i + 1], values[i]);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        return ret;
    }


    public HashMap<String, String> toHashmap()
    {
        HashMap<String, String> m = new HashMap<String, String>();
        for (int i = 0; i < values.length; i++)
            m.put(tables[index][i + 1], values[i]);
        return m;
    }


    public Object[][] toArray()
    {
        Object[][] m = (Object[][]) Array.newInstance(Object.class, new int[]{values.length, 2});
        for (int i = 0; i < values.length; i++)
        {
            m[i][0] = tables[index][i + 1];
            m[i][1] = values[i];
        }
        return m;
    }


    public String get(String key)
    {
        // The first matching key wins; an unknown key gives "", but a field never filled gives
        // null.
        for (int i = 0; i < values.length; i++)
            if (tables[index][i + 1].equals(key))
                return values[i];
        return "";
    }

    public float getFloat(String key)
    {
        for (int i = 0; i < values.length; i++)
            if (tables[index][i + 1].equals(key) && UtilString.isFloatString(values[i]))
                return Float.parseFloat(values[i]);
        // -99999 is returned when the key is absent or its value fails UtilString.isFloatString.
        return -99999;
    }

    public int getInt(String key)
    {
        for (int i = 0; i < values.length; i++)
            if (tables[index][i + 1].equals(key) && values[i] != null && UtilString.isIntegerString(values[i]))
                if(!TextUtils.isEmpty(values[i]))
                    return Integer.parseInt(values[i]);
                else
                    break;
        return -99999;
    }

    /**
     * Only existing keys can be set; an unknown key returns false and changes nothing.
     */
    public Boolean set(String key, String val)
    {
        for (int i = 0; i < values.length; i++)
            if (tables[index][i + 1].equals(key))
            {
                values[i] = val;
                return true;
            }
        return false;
    }


    public InfoBase(String tablename)
    {
        // check table and set values and index
        for (int i = 0; i < tables.length; i++)
        {
            String cname = tables[i][0];
            // Table names are trimmed and compared ignoring case, so "RET" finds "ret"; the
            // argument itself is not trimmed. With no match, index stays -1 and values stays null.
            if (cname.trim().equalsIgnoreCase(tablename))
            {
                mName = cname;
                index = i;
                values = new String[tables[i].length - 1];
                return;
            }
        }
    }

    /**
     * Fields are read from the top level of the parsed object; returns null when jsonStr is not
     * valid JSON.
     */
    public static InfoBase toInfoBase(String tableName, String jsonStr)
    {
        try
        {
            JSONObject mjSONObject = new JSONObject(jsonStr);
            InfoBase mInfoBase = null;

            try
            {
                mInfoBase = new InfoBase(tableName);
                mInfoBase.fillWithJSON(mjSONObject);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            if (mInfoBase == null)
            {
                JSONObject mJson2 = mjSONObject.getJSONObject(tableName);
                mInfoBase = new InfoBase(tableName);
                mInfoBase.fillWithJSON(mJson2);


            }
            return mInfoBase;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return null;
    }

}
