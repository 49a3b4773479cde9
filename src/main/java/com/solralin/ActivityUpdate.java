/*
 * Checks whether a newer app version exists. onCreate shows a checking message and starts a
 * ThreadCheckVersion. The result arrives through setJC with type 1031, which stores the JC and
 * posts to handlerVersion. On the main thread, the handler shows one of three outcomes: update
 * needed (along with a download prompt built from AppData.updateStr), already up to date, or
 * server unreachable.
 */
package com.solralin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.utils.JC;

import rainbow.core.AppData;
import rainbow.thread.ThreadCheckVersion;
import rainbow.util.UtilFoward;
import rainbow.util.UtilHttpResponse;
import rainbow.util.UtilThread;
import rainbow.util.UtilTitle;

public class ActivityUpdate extends BaseActivityRainbow {

    TextView tvUpdate = null;

    JC mJC = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewAuto(R.layout.activity_update);

        tvUpdate = (TextView) findViewById(R.id.tv_update);
        tvUpdate.setText("正在检测版本...");
        UtilTitle.setLeftTopTitle(this, 9);

        UtilThread.runThread(new ThreadCheckVersion(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setJC(int type, JC mJC) {
        super.setJC(type, mJC);
        switch (type) {

            // Only type 1031 is handled; the JC is kept for the handler because the message
            // carries only the type.
            case 1031:
                this.mJC = mJC;
                handlerVersion.sendEmptyMessage(type);
                break;
        }
    }

    Handler handlerVersion = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1031:
                    if (UtilHttpResponse.isAvaliable(mJC)) {
                        // The update prompt is shown only when the response is usable and
                        // AppData.isUpdate is set when it is read here.
                        if (AppData.isUpdate) {
                            tvUpdate.setText("版本需要更新!!!");
                            UtilFoward.showDownloadApkPromt(ActivityUpdate.this,AppData.updateStr);
                        }else{
                            tvUpdate.setText("当前已是最新版本!");
                        }
                    } else {
                        tvUpdate.setText("无法连接服务器!");
                    }
                    break;

            }
        }
    };

    @Override
    public int getCircleBorderSize() {
        return 33;
    }
}
