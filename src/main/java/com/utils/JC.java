/*
 * Stores named tables of InfoBase rows, with each table name mapped to an array of rows, and
 * converts them to and from JSON shaped like {"name":[{...},{...}]}. Rows come in through put,
 * which appends to the table named by the row's mName, through fillWithList, or through parse.
 * Readers fetch a whole table, one row by index, or the distinct values of one column.
 * toJSONWithTable and toString serialize the same shape back, so parse(toString()) round-trips the
 * tables.
 */
package com.utils;

import com.beans.InfoBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 技能配置属性实现类<br >
 * <br >既可以用来作为解析器，也可以作为封包器 <br >1、支持从json字符串解析<br >
 */

public class JC

{
	public static String TAG = JC.class.getSimpleName();

	/*
	 * 
	 * <table> 数组InfoBase[]
	 */
	HashMap<String, InfoBase[]> beans;

	public JC()

	{
		beans = new HashMap<String, InfoBase[]>();
	}

	/**
	 * Builds a flat JSON object using each key's toString as the name; if two keys share the same
	 * string form, the later one in iteration order overwrites the earlier.
	 */
	public static String hashMapToJson(HashMap map) throws JSONException

	{
		JSONObject jo = new JSONObject();
		Iterator it = map.entrySet().iterator();
		while (it.hasNext())

		{
			Map.Entry e = (Map.Entry) it.next();
			jo.put(e.getKey().toString(), e.getValue());
		}
		return jo.toString();
	}

	public static void main(String[] agrs)

	{

		// 生成第一张表
		InfoBase if1 = new InfoBase("ret");
		if1.set("code", "200");
		if1.set("msg", "ok");

		// 生成第二张表
		InfoBase if2 = new InfoBase("req_getdid");
		if2.set("mac", "123456");

		// 生成技能配置对象
		JC jc = new JC();
		// The same row object is appended twice, so the "ret" table holds two references to one
		// InfoBase.
		jc.put(if1);
		jc.put(if1);
		jc.put(if2);

		// 取得json字符串
		// {"ret":[{"code":"200","msg":"ok"},{"code":"200","msg":"ok"}],"req_getdid":[{"mac":"123456"}]}
		System.out.println(jc.toString());

		// 将json字符串解析成技能配置
		JC jc1 = new JC();
		jc1.parse(jc.toString());

		// 预期输出:{"code":"200","msg":"ok"}
		System.out.println(jc1.get("ret", 0).toString());

		// 预期输出:{"code":"200","msg":"ok"}
		System.out.println(jc1.get("ret", 1).toString());

		// 预期输出：{"mac":"123456"}
		System.out.println(jc1.get("req_getdid").toString());

	}

	public ArrayList<String> getKeys() {
		// Key order follows HashMap iteration, not insertion order.
		ArrayList<String> list = new ArrayList<String>();
		for (String key : beans.keySet())
			list.add(key);

		return list;
	}

	/**
	 * 
	 * <方法功能简述> 取得表
	 * 
	 * @param tableName
	 *            表名称
	 * @return InfoBase：若为空表时候需要调用者处理,只返回一张表的数据
	 */
	public InfoBase get(String tableName)

	{

		InfoBase ib = null;

		if (beans.containsKey(tableName))

		{

			// Only the first row is returned; a table parsed from an empty JSON array holds a
			// zero-length array, and indexing it here throws.
			ib = beans.get(tableName)[0];

		}

		return ib;

	}
	/**
	 * 
	 * <方法功能简述> 取得表
	 * 
	 * @param tableName
	 *            表名称
	 * @return InfoBase[]：若为空表时候需要调用者处理,返回该表全部行的数据
	 */
	public InfoBase[] getValues(String tableName)

	{

		InfoBase[] ib = null;

		if (beans.containsKey(tableName))

		{

			// Returns the stored array itself, so writing into it changes the table.
			ib = beans.get(tableName);

		}

		return ib;

	}

	/**
	 * 
	 * <方法功能简述> 取得某表中的一行数据,下标从0开始
	 * 
	 * @param tableName
	 *            表名称
	 * @param row
	 *            行号
	 * @return InfoBase：若为空行数或者返回空,需要调用者注意
	 */
	public InfoBase get(String tableName, int row)

	{

		if (beans.containsKey(tableName) && beans.get(tableName).length > row) {

			return beans.get(tableName)[row];

		}

		return null;

	}

	/**
	 *
	 * 功能：<条件查询> 可以key-value对无重复值
	 *
	 * @param infobaseName
	 *            表名称
	 * @param columnKey
	 *            列值的key
	 * @return 符合条件的列值的set 若为空则集合大小为0
	 */
	public Set<String> get(String infobaseName, String columnKey) {
		// A HashSet drops duplicates and ordering, and null or empty values are skipped; an
		// unknown table yields an empty set.
		Set<String> retSet = new HashSet<String>();
		InfoBase[] ibs = beans.get(infobaseName);
		if (ibs != null) {
			for (InfoBase ib : ibs) {
				if (ib.get(columnKey) != null
						&& !ib.get(columnKey).equals("")) {

					retSet.add(ib.get(columnKey));
				}
			}

		}

		return retSet;
	}

    public int getCount(String tableName) {
    	// An unknown table counts as zero rows.
    	return beans.get(tableName)==null?0:beans.get(tableName).length;
    }
	public InfoBase get()

	{

		// Takes the first key in HashMap iteration order, so with several tables the chosen one is
		// not predictable; with no tables, get(0) throws.
		return get(getKeys().get(0));

	}
	public HashMap<String, InfoBase[]> getData()

	{

		// Exposes the live map, not a copy.
		return beans;
	}
	
	public void removeValues(String tableName){
		
		if (beans.containsKey(tableName)) {
			beans.remove(tableName);
		}
		
	}
	/**
	 * 
	 * <方法功能简述> 解析json格式的字符串到jc中
	 * 
	 * @param buf
	 *            json格式的字符串
	 * @return Boolean：是否成功
	 */

	public Boolean parse(String buf)

	{

		Boolean b = false;

		try

		{

			// Each top-level value must be an array of objects. Any failure returns false, but
			// tables already read before the failure stay stored. Tables not named in the JSON are
			// kept, and those that are named are replaced.
			JSONObject job = new JSONObject(buf);

			Iterator it = job.keys();

			while (it.hasNext()) {

				String key = (String) it.next();

				JSONArray ja = job.getJSONArray(key);

				InfoBase[] bs = new InfoBase[ja.length()];
				for (int i = 0; i < ja.length(); i++) {

					bs[i] = new InfoBase(key);

					bs[i].fillWithJSON(ja.getJSONObject(i));

				}
				beans.put(key, bs);

			}

			b = true;

		} catch (Exception e)

		{

			e.printStackTrace();

		}

		return b;

	}

	@SuppressWarnings("rawtypes")
	public void fillWithList(String infobase,
			List<Map<String, Object>> list) {

		// Each map becomes one row appended through put, so the rows already in that table are
		// kept.
		Iterator listIterator = list.iterator();

		while (listIterator.hasNext()) {

			Map<String, Object> listMap = (Map) listIterator.next();

			InfoBase ib = new InfoBase(infobase);

			ib.fillWithHashMap(listMap);

			put(ib);

		}

	}

	/**
	 * 
	 * <方法功能简述> 封包
	 * 
	 * @return json对象
	 * @throws JSONException
	 */

	public String toJSONWithTable() throws JSONException

	{

		JSONObject jso = new JSONObject();

		Iterator<Map.Entry<String, InfoBase[]>> iterator = beans.entrySet()
				.iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, InfoBase[]> entry = iterator.next();
			String key = entry.getKey();
			InfoBase[] bs = entry.getValue();
			JSONArray ja = new JSONArray();
			for(int i=0;i<bs.length;i++){
				// Rows keep their array order in the output.
				ja.put(bs[i].toJSON());
			}
			jso.put(key, ja);
		}

		return jso.toString();

	}

	/**
	 * 
	 * <方法功能简述> 封包
	 */

	@Override
	public String toString()

	{

		String s = "";

		try

		{

			// On a JSONException, the result is the empty string.
			s = this.toJSONWithTable();

		} catch (JSONException e)

		{

			e.printStackTrace();

		}

		return s;

	}

	/**
	 * 
	 * <方法功能简述> 根据表名称添加对应的一行值，若表名称之前未存在，则新加一个表
	 * 
	 * @param ib 添加的一行值
	 */

	public void put(InfoBase ib)

	{

		InfoBase[] bs = beans.get(ib.mName);

		if (bs != null)

		{
			// Arrays have a fixed size, so each append copies the table into an array one slot
			// longer; appending n rows costs O(n²) copying.
			InfoBase[] newBs = new InfoBase[bs.length + 1];
			for (int i = 0; i < bs.length; i++) {
				newBs[i] = bs[i];
			}
			newBs[bs.length] = ib;
			bs = newBs;

		} else

		{

			bs = new InfoBase[] { ib };

		}

		beans.put(ib.mName, bs);

	}

	/**
	 * 
	 * <方法功能简述> 根据表名称替换指定下标的一行值，若表名称之前未存在，则新加一个表
	 * 
	 * @param ib 替换的一行值
	 * @param index 行号
	 */

	public void put(InfoBase ib, int index)

	{

		InfoBase[] bs = beans.get(ib.mName);

		if (bs != null)

		{
			// An index past the end is ignored silently. A table that does not exist yet gets the
			// row as its only row, whatever index is passed.
			if (bs.length > index) {
				bs[index] = ib;
			}

		} else

		{
			bs = new InfoBase[] { ib };
		}

		beans.put(ib.mName, bs);

	}

}
