/*
 * Groups the "m_menu" records into AppData.mapMenu by id_group, then finds a whole group by a
 * content ID held inside a record's "para" field.
 */
package rainbow.util;

import com.beans.InfoBase;
import com.utils.JC;
import com.utils.UtilString;

import java.util.ArrayList;
import java.util.Iterator;

import rainbow.core.AppData;

public class UtilMenu {

	public static void setAllJC(JC mJC) {
		InfoBase[] arrayInfo = mJC.getValues("m_menu");
		for (int i = 0; i < arrayInfo.length; i++) {
			String id_group = arrayInfo[i].get("id_group");
			// Records are appended and the map is never cleared here, so calling this twice with
			// the same data adds each record twice.
			if (AppData.mapMenu.containsKey(id_group)) {
				AppData.mapMenu.get(id_group).add(arrayInfo[i]);
			} else {
				ArrayList<InfoBase> listData = new ArrayList<InfoBase>();
				listData.add(arrayInfo[i]);
				AppData.mapMenu.put(id_group, listData);
			}
		}
	}

	public static ArrayList<InfoBase> getMenuInfo(String contentID) {
		Iterator<String> mIterator = AppData.mapMenu.keySet().iterator();
		UtilLog.printLog("AppData.mapMenu:" + AppData.mapMenu.size());
		while (mIterator.hasNext()) {
			String key = mIterator.next();
			ArrayList<InfoBase> list = AppData.mapMenu.get(key);
			// Records with an empty "para" are skipped. The first record whose parsed "content"
			// equals contentID makes the whole group list the result; groups are searched in the
			// map's iteration order, and null means no match.
			for (int i = 0, size = list.size(); i < size; i++) {
				String par = list.get(i).get("para");
				if (UtilString.isEmpty(par)) {
					continue;
				}
				InfoBase mInfoBase = InfoBase.toInfoBase("para", par);
				if (mInfoBase != null) {
					if (!UtilString.isEmpty(mInfoBase.get("content"))) {
						if (mInfoBase.get("content").equals(contentID)) {
							return list;
						}
					}
				}
			}
		}
		return null;
	}
}
