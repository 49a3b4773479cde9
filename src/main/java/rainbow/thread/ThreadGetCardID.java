/*
 * Polls a SOAP endpoint for the smart card serial number once a second, forever, and keeps the
 * result in AppData.DeviceInfo and AppData.isGetCqUserID. Each reply is parsed into Parameter
 * entries. When the serial differs from the stored one, the listener is told through setJC with
 * this thread's type. The device info upload is started only when a user ID exists. If no
 * notification has gone out by the sixth round, setJC is called once anyway.
 */
package rainbow.thread;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.thread.ThreadDownload;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

import com.beans.InfoBase;
import rainbow.core.AppData;
import rainbow.core.AppInfo;
import com.interfaces.InterfaceData;
import rainbow.util.UtilXml;

public class ThreadGetCardID extends ThreadDownload {

	/** 查询智能卡序列号的 SOAP 请求体 */
	private static final String XML_GET_CARD_ID = "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">   <s:Body>      <u:GetValues xmlns:u=\"urn:schemas-upnp-org:service:ConfigurationManagement:2\">         <Parameters>&lt;?xml version=&quot;1.0&quot; encoding=&quot;UTF-8&quot;?&gt;&lt;cms:ContentPathList xmlns:cms=&quot;urn:schemas-upnp-org:dm:cms&quot; xmlns:xsi=http://www.w3.org/2001/XMLSchema-instance xsi:schemaLocation=&quot;urn:schemas-upnp-org:dm:cms http://www.upnp.org/schemas/dm/cms.xsd&quot;&gt;&lt;ContentPath&gt;/BBF/SmartCardReaders/SmartCardReader/0/SmartCard/SerialNumber&lt;/ContentPath&gt;&lt;/cms:ContentPathList&gt;</Parameters>      </u:GetValues>   </s:Body></s:Envelope>";

	InterfaceData mInterfaceData;
	Context context;

	public ThreadGetCardID(Context context, InterfaceData mInterfaceData) {
		this.context = context;
		this.mInterfaceData = mInterfaceData;
	}

	@Override
	public void run() {
		super.run();

		HashMap<String, String> imap_body = new HashMap<String, String>();
		imap_body.put(null, XML_GET_CARD_ID);

		HashMap<String, String> ihead = new HashMap<String, String>();
		try {
			// The length counts UTF-8 bytes, not characters; if encoding fails the header is
			// simply not set.
			ihead.put("Content-Length", "" + XML_GET_CARD_ID.getBytes("UTF-8").length);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ihead.put("Content-Type", "text/xml; charset=\"utf-8\"");

		int num = 0;
		boolean isSendResult = false;
		// 持续轮询智能卡序列号，卡号变化时通知并上传设备信息
		while (true) {
			// Read again each round, so a change to AppData.cqHead applies on the next poll.
			ihead.put("SOAPACTION", AppData.cqHead);
			boolean isGetDeviceInfo = false;

			String result = downloadFromPost(AppData.urlGetCqUserID, imap_body, "utf-8", 3000, 3, false, false, ihead);
			
			if (!TextUtils.isEmpty(result)) {
				try {
					ArrayList<InfoBase> list = UtilXml.parseDataToXml(result, "Parameter", "ParameterValueList");
					for (int i = 0; i < list.size(); i++) {

						if (list.get(i).get("ParameterPath") != null && list.get(i).get("ParameterPath").equals("/BBF/SmartCardReaders/SmartCardReader/0/SmartCard/SerialNumber")){
							String info = list.get(i).get("Value");
							// An empty value ends the search with isGetDeviceInfo still false, so
							// the stored state is cleared below.
							if (TextUtils.isEmpty(info)) {
								break;
							} else {
								isGetDeviceInfo = true;
								AppData.isGetCqUserID = true;
								// Only a changed serial notifies and uploads; the same card seen
								// again does nothing.
								if (!AppData.DeviceInfo.equals(info)) {
									AppData.DeviceInfo = info;
									isSendResult = true;
									mInterfaceData.setJC(getThreadType(), null);
									if (!TextUtils.isEmpty(AppInfo.INSTANCE.getUID())) {
										new ThreadUpdateDeviceInfo(context).start();
									}
								}
								break;
							}
						}
					}

				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			// Any round without a serial clears the shared flag and serial, so a reinserted card
			// counts as a change. This covers an empty reply, a parse error, a missing path or an
			// empty value.
			if (!isGetDeviceInfo) {
				AppData.isGetCqUserID = false;
				AppData.DeviceInfo = "";
			}

			SystemClock.sleep(1000);
			// isSendResult is never reset, so after the first notification the counter below is
			// skipped for good.
			if (isSendResult) {
				continue;
			}

			// 多次仍未获取到卡号时通知一次
			if (++num > 5) {
				isSendResult = true;
				mInterfaceData.setJC(getThreadType(), null);
			}
		}


	}

	@Override
	public int getThreadType() {
		// Passed to setJC so the listener can tell which thread reported.
		return 1035;
	}

}
