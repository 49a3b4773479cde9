package com.beans;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 文件名：BeanTable<br/>
 * 功能：数据库表的基类<br/>
 * One row of one SQLite table. The columns are the bean's own properties: every public setter
 * setXxx(int|String|long) that has a public getter getXxx() is the column "Xxx", which is what
 * com.db.MySqlHelper creates and com.db.BaseDbUtil reads and writes. The property "Id" is the
 * _id primary key; when isAuto is true SQLite assigns it, otherwise the bean's id is stored.
 * No other public setter is declared here, so none of this class's own state becomes a column.
 */
public class BeanTable implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 表名 */
	private String tableName;

	/** _id 是否自增 */
	private boolean isAuto = true;

	/** 对应 _id 列 */
	private int id;

	public BeanTable(String tableName) {
		this(tableName, true);
	}

	public BeanTable(String tableName, boolean isAuto) {
		this.tableName = tableName;
		this.isAuto = isAuto;
	}

	public String getTableName() {
		return tableName;
	}

	/**
	 * true: _id is an autoincrement key and the bean's id is never inserted.
	 */
	public boolean isAuto() {
		return isAuto;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * All column names, "Id" included, sorted by name.
	 */
	public ArrayList<String> getFileds() {
		ArrayList<String> listFileds = new ArrayList<String>();
		for (ArrayList<String> list : getMapFileds().values()) {
			listFileds.addAll(list);
		}
		Collections.sort(listFileds);
		return listFileds;
	}

	/**
	 * Column names grouped by the setter's parameter type: int.class, String.class and long.class.
	 * Each group is sorted by name; "Id" is in the int.class group.
	 */
	public HashMap<Class, ArrayList<String>> getMapFileds() {
		HashMap<Class, ArrayList<String>> mapFileds = new HashMap<Class, ArrayList<String>>();
		mapFileds.put(int.class, new ArrayList<String>());
		mapFileds.put(String.class, new ArrayList<String>());
		mapFileds.put(long.class, new ArrayList<String>());
		Class<? extends BeanTable> mClass = getClass();
		for (Method mMethod : mClass.getMethods()) {
			String name = mMethod.getName();
			if (Modifier.isStatic(mMethod.getModifiers()) || !name.startsWith("set")
					|| name.length() < 5 || !Character.isUpperCase(name.charAt(3))) {
				continue;
			}
			Class<?>[] params = mMethod.getParameterTypes();
			if (params.length != 1 || !mapFileds.containsKey(params[0])) {
				continue;
			}
			String filed = name.substring(3);
			if (!hasGetter(mClass, filed)) {
				continue;
			}
			ArrayList<String> list = mapFileds.get(params[0]);
			if (!list.contains(filed)) {
				list.add(filed);
			}
		}
		for (ArrayList<String> list : mapFileds.values()) {
			Collections.sort(list);
		}
		return mapFileds;
	}

	private static boolean hasGetter(Class<?> mClass, String filed) {
		try {
			Method mGetter = mClass.getMethod("get" + filed);
			return !Modifier.isStatic(mGetter.getModifiers()) && mGetter.getReturnType() != void.class;
		} catch (NoSuchMethodException e) {
			return false;
		}
	}
}
