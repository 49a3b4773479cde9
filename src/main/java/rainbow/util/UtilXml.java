/*
 * Reads an XML string with a pull parser into InfoBase records, one for each element named table.
 * Its attributes, and the text of its child elements, become the record's fields.
 */
package rainbow.util;

import android.util.Xml;

import com.beans.InfoBase;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UtilXml {

	public static ArrayList<InfoBase> parseDataToXml(String res, String table,String xmltag) throws XmlPullParserException, IOException {
		ArrayList<InfoBase> arrayList = null;
		InfoBase mInfoBase = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(res));
		int eventType = parser.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {

			switch (eventType) {

			case XmlPullParser.START_DOCUMENT:
				arrayList = new ArrayList<InfoBase>();
				break;

			case XmlPullParser.START_TAG:
				String name = parser.getName();
				//跳出标签的递归方式
				if (xmltag != null && xmltag.equals(name)) {
					parser.next();
					return parseDataToXml(parser.getText(), table,null);
				}
				if (name.equals(table)) {
					mInfoBase = new InfoBase(table);
					int l = parser.getAttributeCount();
					for (int i = 0; i < l; i++) {
						mInfoBase.set(parser.getAttributeName(i), parser.getAttributeValue(i));
					}
				} else if (mInfoBase != null) {

					// Moves to the child's content, so the value stored is whatever getText
					// returns at that next event.
					parser.next();

					String value = parser.getText();

					mInfoBase.set(name, value);

				}
				break;

			case XmlPullParser.END_TAG:
				String endTagName = parser.getName();
				if (endTagName.equals(table)) {
					// A copy is stored in the list, and the working record is reset to null so
					// that later tags aren't attached to it.
					InfoBase mInfoBaseTem = mInfoBase.clone();
					arrayList.add(mInfoBaseTem);
					mInfoBase = null;
				}
				break;

			default:

				break;
			}

			eventType = parser.next();
		}
		return arrayList;
	}

}
