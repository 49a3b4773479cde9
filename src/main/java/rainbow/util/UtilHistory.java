/*
 * Groups history entries by their "tdate" value in order of first appearance and works out how
 * many entries of each date fit in a list of maxRowSize rows, where each date also takes a header
 * row; it also fills the caller's mapDate and listDataCircle.
 */
package rainbow.util;

import com.beans.InfoBase;

import java.util.ArrayList;
import java.util.HashMap;

public class UtilHistory {

	public static ArrayList<Integer> getSortInfoBase(InfoBase[] arrayInfo, int maxRowSize,
			HashMap<Integer, String> mapDate, ArrayList<Integer> listDataCircle) {
		int i, length;
		length = arrayInfo.length;
		ArrayList<String> listDate = new ArrayList<String>();
		ArrayList<Integer> listNum = new ArrayList<Integer>();
		HashMap<String, ArrayList<InfoBase>> mapData = new HashMap<String, ArrayList<InfoBase>>();

		for (int nRow = 0, nDate = 0; nRow < length; nRow++) {
			String date = arrayInfo[nRow].get("tdate");
			if (mapData.containsKey(date)) {
				mapData.get(date).add(arrayInfo[nRow]);
				listDataCircle.remove(listDataCircle.size() - 1);
				listDataCircle.add(mapData.get(date).size());
			} else {
				listDataCircle.add(1);
				// The key is the header's display row: for dates A, A, B the headers land at rows
				// 0 and 3.
				mapDate.put(nRow + nDate, date);
				nDate++;
				listDate.add(date);
				ArrayList<InfoBase> listData = new ArrayList<InfoBase>();
				listData.add(arrayInfo[nRow]);
				mapData.put(date, listData);
			}
		}
		// count holds the rows used so far, each date taking one header row plus its entries
		int count = 0;
		for (i = 0, length = listDate.size(); i < length; i++) {
			int dataNum = mapData.get(listDate.get(i)).size();
			// Rows left after this date's header and entries: with maxRowSize 5 and groups of 2
			// and 3, the second gives -2, so listNum becomes [2, 1, 1]. The final extra element is
			// 0 on an exact fit and 1 when entries were cut.
			int temp = maxRowSize - 1 - count - dataNum;
			if (temp > 0) {
				listNum.add(dataNum);
				count += dataNum + 1;
			} else {
				listNum.add(maxRowSize - 1 - count);
				if (temp == 0)
					listNum.add(0);
				else
					listNum.add(1);
				break;
			}
		}
		return listNum;
	}
}
