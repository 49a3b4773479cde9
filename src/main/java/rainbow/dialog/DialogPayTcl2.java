/*
 * Runs a purchase dialog in three asynchronous steps. loadData starts a thread that looks up the
 * price position, and its result comes back through setJC and the handler under code 1029. That
 * step starts an order thread whose result returns under 1024, and pay turns the order into a
 * TradeInfo and hands it to LoginPayTask with a listener. The listener's success and failure
 * callbacks close the dialog and either refresh the host activity or finish it when it is an
 * ActivityPlayer. onResume starts this chain on the first resume; on later resumes it uses the
 * login state to decide whether an unfinished payment has been abandoned.
 */
package rainbow.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beans.InfoBase;
import com.interfaces.InterfaceData;
import com.interfaces.InterfacePay;
import com.solralin.ActivityPlayer;
import com.solralin.ActivityShop;
import com.solralin.R;
import com.ralsadex.usercenter.sdk.IPayListener;
import com.ralsadex.usercenter.sdk.LoginPayTask;
import com.ralsadex.usercenter.sdk.TradeInfo;
import com.utils.JC;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

import rainbow.core.AppData;
import rainbow.thread.ThreadGetPosition;
import rainbow.thread.ThreadPayOrder;
import rainbow.util.UtilFoward;
import rainbow.util.UtilHttpResponse;
import rainbow.util.UtilLog;
import rainbow.util.UtilThread;

/**
 * TCL支付对话框
 */
public class DialogPayTcl2 extends DialogRainbow implements InterfaceData,InterfacePay,DialogInterface.OnKeyListener{
    /**
     * The handler reads jcPosition and jcOrder after setJC has written them, since setJC stores
     * each result before posting the matching message.
     */
    JC jcPosition = null;
    JC jcOrder = null;
    JC jcResult = null;
    private LoginPayTask mTask;
    private String mSongId;
    private TradeInfo mTradeInfo;

    /**
     * Code 1029 carries the position lookup: its first m_position entry is used to create an order
     * for mSongId. Code 1024 carries the created order, which is passed to pay. An unavailable or
     * empty response shows an error to the user instead of continuing.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1029: {
                    if (UtilHttpResponse.isAvaliable(jcPosition)) {
                        InfoBase[] arrayInfo = jcPosition.getValues("m_position");
                        if(arrayInfo!=null&&arrayInfo.length>0){
                            InfoBase mInfo = arrayInfo[0];
                            UtilThread.runThread(new ThreadPayOrder(DialogPayTcl2.this,mInfo,mSongId));
                        }else{
                            UtilFoward.showPlayerError(getWindowActivity(), "获取商品失败");
                        }
                    } else {
                        UtilFoward.showPlayerError(getWindowActivity(), "获取商品失败");
                    }
                    break;
                }
                case 1024: {
                    if (UtilHttpResponse.isAvaliable(jcOrder)) {
                        try {
                            pay(jcOrder);
                        } catch (IOException e) {
                            UtilLog.logPlayerError("postData:" + e.getMessage());
                            e.printStackTrace();
                        }
                    } else {
                        UtilFoward.showPlayerError(getWindowActivity(), "获取商品失败");
                    }
                    break;
                }
            }
        };
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tcl_pay, container, false);
    }

    public static DialogPayTcl2 getInstance(String songId){
        DialogPayTcl2 mBase = new DialogPayTcl2();
        Bundle b = new Bundle();
        b.putString("songId",songId);
        mBase.setArguments(b);
        return mBase;
    }

    @Override
    public void onResume() {
        System.out.println("================DialogPayTcl2.onResume===============");

            // mTask is null only before the first resume, so loadData runs once; later resumes
            // instead check whether the pending payment should be treated as failed.
            if(mTask==null){
                loadData();
            }else{
                // firstCheckLogin holds the login state from when payment was shown. If it was
                // true, the next resume without success closes the dialog. If it was false, a
                // resume after logging in only sets it true and keeps the dialog open. A resume
                // while still logged out, or any resume after that, calls doFaild.
                if(!isPaySuccess&&mTradeInfo!=null){
                    boolean isLogin = mTask.isUserLogin(mTradeInfo.getapp_no()).get_user_logIn();
                    System.out.println("================DialogPayTcl2.onResume=======isLogin========:" + isLogin);
                    System.out.println("================DialogPayTcl2.onResume=======firstCheckLogin========:" + firstCheckLogin);
                    if(!isLogin||firstCheckLogin){

                            System.out.println("================DialogPayTcl2.onResume=======doFaild========");
                            doFaild();

                    }else{
                        firstCheckLogin=true;
                    }

                }

            }
        super.onResume();
    }

    /**
     * Registers the key listener, creates the payment task, then starts the position lookup.
     * Inside ActivityPlayer it uses type 1 with the songId argument; any other host uses type 2
     * with AppData.POSITION_ID.
     */
    private void loadData() {
        getDialog().setOnKeyListener(this);
        mTask = new LoginPayTask(getActivity().getApplicationContext());
        UtilFoward.isShowPayOrder=false;
        int type = 2;
        if(getActivity()instanceof ActivityPlayer){
            type=1;
            mSongId=getArguments().getString("songId");
        }else{
            mSongId= AppData.POSITION_ID;
        }
        UtilThread.runThread(new ThreadGetPosition(this, mSongId, type));
    }

    /**
     * Reads the m_pay record from the order response; mTradeInfo is kept so onResume can recheck
     * login for the same app_no.
     */
    private void pay(JC jc) throws IOException, ClientProtocolException {
        InfoBase mOrder=jc.get("m_pay");
        mTradeInfo = getTradeInfo(mOrder);
        showPay(mTradeInfo);
    }
    private boolean isLogin;
    /**
     * The login state is recorded before payment starts because onResume compares later states
     * against it; userPayAndLogin receives the stored user details for the same app_no.
     */
    private void showPay(TradeInfo mTradeInfo2) {
        firstCheckLogin = mTask.isUserLogin(mTradeInfo2.getapp_no()).get_user_logIn();
        mTask.userPayAndLogin(new TclPayListener(), mTradeInfo2, mTask.getUserDetail(mTradeInfo2.getapp_no()));
    }
    /**
     * Trade success and failure close the dialog through doSuccess or doFaild; the QR code
     * callbacks only log.
     */
    private class TclPayListener implements IPayListener {

        @Override
        public void onQRCodeSuccess(String s) {
            UtilLog.printLog("onQRCodeSuccess:"+s);
        }

        @Override
        public void onQRCodeFail(String s) {
            UtilLog.printLog("onQRCodeFail:"+s);
        }

        @Override
        public void onTradeSuccess() {
            doSuccess();
            UtilLog.printLog("onTradeSuccess:");
        }

        @Override
        public void onTradeFail(String s) {
            doFaild();
            UtilLog.printLog("onTradeFail:"+s);
        }
    }

    /**
     * Copies the order fields from the server response into the SDK trade object; the package name
     * comes from the host activity rather than the response.
     */
    private TradeInfo getTradeInfo(InfoBase ibOrder){
        TradeInfo tradeInfo = new TradeInfo();
        tradeInfo.setapp_no(ibOrder.get("app_no"));
        tradeInfo.setapp_pkgname(getActivity().getPackageName());
        tradeInfo.setout_trade_no(ibOrder.get("out_trade_no"));
        tradeInfo.setorder_time(ibOrder.get("order_time"));
        tradeInfo.setcurrency(ibOrder.get("currency"));
        tradeInfo.setproduct_name(ibOrder.get("product_name"));
        tradeInfo.setproduct_id(ibOrder.get("product_id"));
        tradeInfo.setmerchant_code(ibOrder.get("merchant_cod"));
        tradeInfo.setproduct_desc(ibOrder.get("product_desc"));
        tradeInfo.settotal_amount(1);
        tradeInfo.setnotify_url(ibOrder.get("notify_url"));
        return tradeInfo;
    }

    /**
     * Stores the result and posts its thread type, so the work continues on the handler's looper
     * instead of the calling worker thread.
     */
    @Override
    public void setJC(int threadType, JC jc) {
        switch (threadType) {
            case 1029:
                jcPosition = jc;
                mHandler.sendEmptyMessage(threadType);
                break;
            case 1024:
                jcOrder = jc;
                mHandler.sendEmptyMessage(threadType);
                break;
            case 1025:
                jcResult = jc;
                mHandler.sendEmptyMessage(threadType);
                break;
        }
    }

    @Override
    public void setJC(JC mJC) {


    }

    @Override
    public void updateData(int threadType, Object data) {

    }

    @Override
    public void sendMessage(android.os.Message msg) {
    }

    @Override
    public void onClickProduct(InfoBase mInfo) {
    }


    /**
     * Consumes every back-key press, so the dialog is not dismissed by it; inside ActivityPlayer
     * the whole activity is finished instead. Other keys and key-up events are passed on.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean result = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK: {
                    if(getActivity()instanceof ActivityPlayer){
                        getActivity().finish();
                    }

                    result = true;
                    break;
                }
            }
        }
        return result;
    }
    private boolean firstCheckLogin=true;
    private boolean isPaySuccess=false;
    /**
     * Closes the dialog and, when hosted by ActivityPlayer, also finishes that activity.
     */
    private void doFaild(){
        dismiss();
        if(getActivity() instanceof ActivityPlayer){
            getActivity().finish();
        }
    }
    /**
     * Setting isPaySuccess first stops later resumes from treating the payment as failed. In
     * ActivityPlayer it calls getPayId and rePlaySong; in ActivityShop it refreshes the data.
     */
    private void doSuccess(){
        isPaySuccess=true;
        dismiss();
        if(getWindowActivity() instanceof ActivityPlayer){
            ((ActivityPlayer)getActivity()).getPayId();
            ((ActivityPlayer)getActivity()).rePlaySong();
        }else if(getWindowActivity()instanceof ActivityShop){
            ((ActivityShop)getWindowActivity()).refeshData();
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            doFaild();
        }
    };
}
