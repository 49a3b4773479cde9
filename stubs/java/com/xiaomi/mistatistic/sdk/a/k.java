package com.xiaomi.mistatistic.sdk.a;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Stand-in for a class of the Xiaomi statistics SDK (analytics, outside code; its in-tree task classes in sdk.a name it):
 * the event store; its queue a is never filled or sent.
 */
public class k {
	public final Store a = new Store();

	public static class Store {
		public final List<Object> c = new ArrayList<Object>();

		public boolean b() {
			return false;
		}

		public boolean e() throws JSONException {
			return false;
		}
	}
}
