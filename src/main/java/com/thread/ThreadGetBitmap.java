/*
 * Loads one image described by a BeanImageBase and reports completion through UtilMsg. A drawable
 * ID, or a URL that is not http:, is decoded directly by the InterfaceBitmap. An http: URL goes
 * through loadImg, which comes from ThreadDownload. On success, or after an error is counted on
 * failure, removeInfo takes the URL out of ValueStatic.tableThread so that MainThread.getBitmap
 * can schedule it again.
 */
package com.thread;

import android.os.Handler;

import com.activity.BaseFragmentActivity;
import com.beans.BeanImageBase;
import com.interfaces.InterfaceBitmap;
import com.interfaces.InterfaceMsg;
import com.utils.UtilMsg;
import com.utils.UtilNetWork;
import com.utils.UtilString;
import com.priletec.ValueStatic;

public class ThreadGetBitmap extends ThreadDownload {
	Handler mHandler;
	BeanImageBase mBeanImage;
	int tryTimes = 0;
	int tryCountTimes = 3;
	InterfaceBitmap mInterfaceBitmap;
	BaseFragmentActivity context;
	InterfaceMsg mInterfaceMsg;

	public ThreadGetBitmap(BaseFragmentActivity context,
			BeanImageBase mBeanImage, InterfaceMsg mInterfaceMsg,
			InterfaceBitmap mInterfaceBitmap) {
		this.mInterfaceBitmap = mInterfaceBitmap;
		this.context = context;
		this.mBeanImage = mBeanImage;
		this.mInterfaceMsg = mInterfaceMsg;
	}

	@Override
	public void run() {
		super.run();
		// A drawable ID takes priority over any URL.
		if (mBeanImage.getDrawAbleID() != null) {
			mInterfaceBitmap.decodeToBitmap(context, mBeanImage);
			UtilMsg.sendBitmapFinishDownloadResult(mInterfaceMsg, mBeanImage);
			removeInfo();
		} else if (!UtilString.isEmpty(mBeanImage.getImgUrl())) {
			if (mBeanImage.getImgUrl().startsWith("http:")) {
				int result = loadImg(context, mBeanImage, mInterfaceBitmap);
				// 6: download finished, 7: image already present
				if (result == 6) {
					UtilMsg.sendBitmapFinishDownloadResult(mInterfaceMsg,
							mBeanImage);
					removeInfo();
				} else if (result == 7) {
				} else {
					// The failure is counted against this URL before its table entry is released.
					ValueStatic.addErrorTimes(mBeanImage.getImgUrl());
					removeInfo();
					if (UtilNetWork.isConnectNetWork(context)) {

					}

				}
			} else {
				mInterfaceBitmap.decodeToBitmap(context, mBeanImage);
				UtilMsg.sendBitmapFinishDownloadResult(mInterfaceMsg,
						mBeanImage);
				removeInfo();
			}
		}
	}

	 /**
	  * Checks for a null URL, and does nothing if no entry exists for the URL.
	  */
	 void removeInfo(){
		if (mBeanImage.getImgUrl() != null
				&& ValueStatic.tableThread.containsKey(mBeanImage.getImgUrl())) {
			ValueStatic.tableThread.remove(mBeanImage.getImgUrl());
		}
	}
}
