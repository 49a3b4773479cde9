/*
 * Shows the user's account summary and a paged purchase history. On the first onResume a
 * ThreadGetOrderHistory requests page 1. Arrow clicks and refeshData request other pages. Each
 * response reaches setJC with type 1030, which stores the JC in mJC and posts message 1030 to
 * mHandler. handleMessage then either fills the views through setData or shows an error prompt and
 * resets paging to 1/1. currentPageNum and countPage are shared by setData, setPageInfo and
 * onClick, and they keep arrow navigation within range.
 */
package com.solralin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beans.InfoBase;
import com.utils.JC;
import com.utils.UtilNetWork;
import com.priletec.ValueStatic;
import com.view.ListTv;

import rainbow.adapter.AdapterHistoryOrder;
import rainbow.core.AppInfo;
import rainbow.core.AppSkin;
import rainbow.thread.ThreadGetOrderHistory;
import rainbow.util.UtilFoward;
import rainbow.util.UtilHttpResponse;
import rainbow.util.UtilLog;
import rainbow.util.UtilThread;
import rainbow.util.UtilTitle;

public class ActivityShop extends BaseActivityRainbow {

    private ListTv listPurchase;
    View viewUp = null;
    View viewNext = null;
    View viewRefresh = null;
    Button btXf = null;
    Button btRefresh = null;

    TextView tvPage = null;

    /**
     * Changed by the arrows before each request, then replaced with the server's page_num in
     * setData or reset to 1 on failure.
     */
    int currentPageNum;
    /**
     * Derived in setData from the total record count and the adapter page size; it is at least 1
     * after any response.
     */
    int countPage;

    private AdapterHistoryOrder adapterHistoryOrder;

    /**
     * Makes only the first onResume start a load, so coming back to the screen keeps the page that
     * was last shown.
     */
    boolean isFirst = true;

    /**
     * Set in setJC and read later in handleMessage and setData; a second response that arrives
     * before the message is handled replaces the first.
     */
    JC mJC = null;
    /**
     * Stays null until the first successful response; bt_refresh uses this to choose between
     * revealing the fee and reloading.
     */
    InfoBase mInfoBase = null;
    /**
     * tvArray, tvArrayID and arrayInfo are parallel arrays of four entries, indexed together in
     * the loop in onCreate.
     */
    TextView[] tvArray = null;
    View viewPay = null;
    int[] tvArrayID = null;
    String[] arrayInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewData = new Object[][]{{R.id.img_bg, AppSkin.shopPath[2]},
                {R.id.img_photo, AppSkin.shopPath[3]},
                {R.id.img_page1, AppSkin.ARROW_INFO[0]},
                {R.id.img_page2, AppSkin.ARROW_INFO[1]},
                {R.id.rela_purchase_records_container, AppSkin.shopPath[1]},

                {R.id.img_left, AppSkin.ARROW_LEFT[0] + "," + AppSkin.ARROW_LEFT[1]},
                {R.id.img_right, AppSkin.ARROW_RIGHT[0] + "," + AppSkin.ARROW_RIGHT[1]},
                {R.id.bt_xf, AppSkin.btBgPath[0] + "," + AppSkin.btBgPath[1]},
                {R.id.bt_refresh, AppSkin.btBgPath[0] + "," + AppSkin.btBgPath[1]},


                {R.id.bt_move}};
        initViewAuto(R.layout.activity_purchase_records);

        btRefresh = (Button) findViewById(R.id.bt_refresh);
        btXf = (Button) findViewById(R.id.bt_xf);
        tvArray = new TextView[4];
         // Placeholder labels; the id is the local AppInfo UID until setData writes the uid
         // returned by the server.
         arrayInfo = new String[]{"用户ID " + AppInfo.INSTANCE.getUID(),
                "用户状态", "累计消费金额", "首次使用日期"};
         tvArrayID = new int[]{R.id.tv_user_id, R.id.tv_state, R.id.tv_money_count, R.id.tv_date};
        UtilTitle.setLeftTopTitle(this, 4);

        listPurchase = (ListTv) findViewById(R.id.list_purchase);

        for (int i = 0; i < tvArray.length; i++) {
            tvArray[i] = (TextView) findViewById(tvArrayID[i]);
            tvArray[i].setText(arrayInfo[i]);
        }

        viewUp = findViewById(R.id.img_left);
        viewNext = findViewById(R.id.img_right);

        tvPage = (TextView) findViewById(R.id.txt_pager_info);

        adapterHistoryOrder = new AdapterHistoryOrder(getWindowActivity());
        // Sizes are given in a 740 by 470 base and scaled by the screen ratios; for example, a
        // bsWidth of 1.5 gives a width of 1110.
        adapterHistoryOrder.initList(getWindowActivity(), new Integer[]{0, 0, (int) (
                740 * ValueStatic.bsWidth), (int) (470 * ValueStatic.bsHeight), 7});

        listPurchase.setAdapter(adapterHistoryOrder);
        // The loading view stays up until the first response either fills the list or replaces it
        // with a prompt.
        adapterHistoryOrder.setLoadingViewVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UtilFoward.isShowShop = false;
        if (isFirst) {
            isFirst = false;
            // The first request is always for page 1, with the page size taken from the adapter.
            UtilThread.runThread(new ThreadGetOrderHistory(this, 1, adapterHistoryOrder.getPageSize()));
        }
    }

    /**
     * Fills the summary and list from the response. The page count uses integer division plus one
     * for a partial page. With a page size of 10: a total of 25 gives 2, then 3; a total of 20
     * gives 2; a total of 0 gives 0, then 1, so the pager reads 1/1 rather than 1/0.
     */
    private void setData() {
        mInfoBase = mJC.get("m_pay_history_info");
        InfoBase infoPage = mJC.get("req_pay_history");
        int total = mInfoBase.getInt("total");

        currentPageNum = infoPage.getInt("page_num");
        UtilLog.printLog("ActivityShop currentPageNum:" + currentPageNum);
        tvArray[3].setText("首次使用日期   |  "+mInfoBase.get("createtime"));
        // A fee of zero or less hides bt_refresh. Because isShown() is then false, the next check
        // writes the fee text straight away. With a positive fee, the amount stays hidden until
        // bt_refresh is clicked.
        if (mInfoBase.getFloat("fee") <= 0) {

            btXf.requestFocus();
            btRefresh.setVisibility(View.GONE);
        }
        if (!btRefresh.isShown()) {
            tvArray[2].setText("累计消费金额   " + mInfoBase.get("fee") + "元");
            btRefresh.setVisibility(View.GONE);
        }


        countPage = total / adapterHistoryOrder.getPageSize();
        UtilLog.printLog("ActivityShop countPage:" + countPage);
        tvArray[0].setText("用户ID " + mInfoBase.get("uid"));
        tvArray[1].setText("用户状态  |  " + mInfoBase.get("statestr"));



        // A state of "1" gives the button the renew label; any other state gives it the order
        // label.
        if (mInfoBase.get("state").equals("1")) {
            btXf.setText("续订");
        } else {
            btXf.setText("订购");
        }


        if (total % adapterHistoryOrder.getPageSize() != 0 ||
                total == 0) {
            countPage++;
        }

        // A local array that shadows the arrayInfo field; a null or empty result shows the
        // no-records prompt in place of rows.
        InfoBase[] arrayInfo = mJC.getValues("m_pay_history");
        if (arrayInfo != null && arrayInfo.length > 0) {

            adapterHistoryOrder.setData(arrayInfo, currentPageNum);
        } else {
            adapterHistoryOrder.setPromText("无付费记录");
            adapterHistoryOrder.setPromtViewVisibility(View.VISIBLE);
        }

        setPageInfo();
    }

    /**
     * The previous arrow is shown only above page 1. At or past the last page the next arrow is
     * removed, and focus moves to the previous arrow when it is visible. For example, page 3 of 3
     * shows only the previous arrow and the text "3/3".
     */
    private void setPageInfo() {
        if (currentPageNum > 1) {
            viewUp.setVisibility(View.VISIBLE);
        } else {
            viewUp.setVisibility(View.GONE);
        }

        if (currentPageNum >= countPage) {
            if (viewUp.isShown()) {
                viewUp.requestFocus();
            }
            viewNext.setVisibility(View.GONE);
        } else {
            viewNext.setVisibility(View.VISIBLE);
        }

        tvPage.setText(currentPageNum + "/" + countPage);
    }

    /**
     * Created on the main thread with the default Looper, so setData and all view updates run
     * there, whatever thread called setJC.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1030:
                    // On failure the message depends on whether the device has a network
                    // connection; paging is then forced to 1/1, which hides both arrows.
                    if (UtilHttpResponse.isAvaliable(mJC)) {
                        setData();
                    } else {

                        if (UtilNetWork.isConnectNetWork(ActivityShop.this)) {
                            adapterHistoryOrder.setPromText("查询记录失败");
                        } else {
                            adapterHistoryOrder.setPromText("无法连接网络");
                        }
                        currentPageNum = 1;
                        countPage = 1;
                        setPageInfo();
                        adapterHistoryOrder.setPromtViewVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    /**
     * Other types go only to the superclass, whose setJC in BaseActivityRainbow is empty.
     */
    @Override
    public void setJC(int type, JC mJC) {
        super.setJC(type, mJC);
        switch (type) {

            case 1030:
                this.mJC = mJC;
                mHandler.sendEmptyMessage(type);
                break;
        }
    }

    /**
     * Re-requests the current page; it is used by bt_refresh when no data has loaded yet.
     */
    public void refeshData() {
        UtilThread.runThread(new ThreadGetOrderHistory(ActivityShop.this, currentPageNum, adapterHistoryOrder.getPageSize()));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            // The page number changes before the request is sent; the response then sets the page
            // that is actually shown.
            case R.id.img_left: {
                if (currentPageNum > 1) {
                    currentPageNum--;
                    UtilThread.runThread(new ThreadGetOrderHistory(ActivityShop.this, currentPageNum,
                            adapterHistoryOrder.getPageSize()));
                }
            }
            break;
            case R.id.img_right: {
                if (currentPageNum < countPage) {
                    currentPageNum++;
                    UtilThread.runThread(new ThreadGetOrderHistory(ActivityShop.this, currentPageNum,
                            adapterHistoryOrder.getPageSize()));
                }
            }
            break;

            // Once data has loaded, this reveals the stored fee and hides the button; before that,
            // it retries loading the current page.
            case R.id.bt_refresh: {
                if (mInfoBase != null) {
                    btXf.requestFocus();
                    tvArray[2].setText("累计消费金额   " + mInfoBase.get("fee") + "元");
                    btRefresh.setVisibility(View.GONE);
                } else {
                    refeshData();
                }
            }
            break;

            case R.id.bt_xf: {
                UtilFoward.showPayOrder(this, "");
            }
            break;

        }
    }

}
