/*
 * Runs a pay-per-play dialog. It fetches the goods offered for a song, places an order for the
 * first one, shows the order's payment URL as a QR code and polls until a pay result arrives.
 * Worker threads return results through setJC under ids 1029 (goods), 1024 (order) and 1025 (pay
 * result). setJC stores each JC in its own field and posts the id to mHandler, which does all view
 * work on the handler's looper. The chain starts in onResume on the first resume only, and
 * onDestroy clears mHandler so the polling runnable stops.
 */
package rainbow.dialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activity.BaseFragmentActivity;
import com.beans.InfoBase;
import com.google.zxing.WriterException;
import com.interfaces.InterfaceData;
import com.interfaces.InterfacePay;
import com.solralin.ActivityPlayer;
import com.solralin.ActivityShop;
import com.solralin.BaseActivityRainbow;
import com.solralin.MyApplication;
import com.solralin.R;
import com.utils.JC;
import com.utils.Util2Code;
import com.utils.UtilShowToast;
import com.utils.UtilTextView;
import com.priletec.ValueStatic;
import com.view.ImageViewBase;

import rainbow.core.AppData;
import rainbow.core.AppSkin;
import rainbow.listener.AnimationSetListener;
import rainbow.thread.ThreadGetPayID;
import rainbow.thread.ThreadGetPosition;
import rainbow.thread.ThreadPayOrder;
import rainbow.thread.ThreadQueryPay;
import rainbow.ui.FrameImage;
import rainbow.util.ProcessData;
import rainbow.util.UtilFoward;
import rainbow.util.UtilHttpResponse;
import rainbow.util.UtilLog;
import rainbow.util.UtilTaskChangHong;
import rainbow.util.UtilThread;

public class DialogChangHongPay extends DialogRainbow implements InterfaceData,
        InterfacePay, DialogInterface.OnKeyListener {

    ImageViewBase imgCode;

    RelativeLayout relaCode;
    ImageViewBase imgWeixin;

    String songId;

    boolean isPay = false;

    /**
     * True until the first onResume, so the goods request is sent once per dialog and not again
     * when the dialog returns to the front.
     */
    boolean isFirst = true;

    /**
     * Latest reply of each request, written in setJC just before the matching id is posted, so the
     * handler reads the reply for the message it is handling.
     */
    JC jcPosition = null;

    JC jcOrder = null;

    JC jcResult = null;

    /**
     * Two goods slots built in onCreateView; only slot 0 stays visible after the goods reply.
     */
    FrameImage[] arrayImg = null;

    InfoBase mInfoBase = null;

    int duration = 600;

    InfoBase infoOrder = null;

    /**
     * QR image built in showCode and recycled in onDetach.
     */
    Bitmap bitmapCode = null;

    String text1 = "此次点播需支付";

    String text2 = "元请扫描二维码支付";

    String text3 = "或选择";

    /**
     * Price text of the ordered goods, taken from the goods reply and later passed to
     * Integer.parseInt, so it must hold a whole number such as "6".
     */
    private String payPrice;

    BaseFragmentActivity mBaseFragmentActivity = null;

    RelativeLayout relaGoods;

    TextView tvWillPlay;

    TextView tvWillPlaySinger;

    AnimationSetListener mAnimationSetListener = null;

    /**
     * Packs the song id, name and singer into the fragment arguments; onCreateView reads cname and
     * csinger, and onResume reads songId only when the host is ActivityPlayer.
     */
    public static DialogChangHongPay getInstance(String id, String cname,
                                                 String csinger) {
        DialogChangHongPay mDialogPay = new DialogChangHongPay();
        Bundle bundle = new Bundle();
        bundle.putString("songId", id);
        bundle.putString("cname", cname);
        bundle.putString("csinger", csinger);
        mDialogPay.setArguments(bundle);
        return mDialogPay;
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the dialog, while setJC may be called from worker threads.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1024:
                    // If the dialog animation has not finished, the order reply stays in jcOrder
                    // but no code is shown at this point.
                    if (isAnimationFinsh()) {
                        showCode();
                    }
                    break;
                case 1025:
                    // The dialog closes on any pay result, before the flag is checked; a payflag
                    // other than 1 or 2 only closes it.
                    dismiss();
                    InfoBase infoResult = jcResult.get("m_order");
                    // payflag 1: show the message, refresh the pay id in the background, record
                    // the paid amount, then replay the song in the player or reload the shop data.
                    if (infoResult.getInt("payflag") == 1) {
                        UtilShowToast.showError(mBaseFragmentActivity,
                                infoResult.get("msg"));
                        UtilThread
                                .runThread(new ThreadGetPayID(
                                        mBaseFragmentActivity));
                        if (payPrice != null) {
                            UtilTaskChangHong.payTask(Integer
                                    .parseInt(payPrice));
                        }
                        if (getActivity() instanceof ActivityPlayer) {
                            ((ActivityPlayer) mBaseFragmentActivity)
                                    .rePlaySong();
                        } else if (getActivity() instanceof ActivityShop) {
                            ((ActivityShop) mBaseFragmentActivity).refeshData();

                        }
                    } else if (infoResult.getInt("payflag") == 2) {
                        // payflag 2: the message goes to the player error view when the host is
                        // ActivityPlayer, or to the generic error view in the shop.
                        if (getActivity() instanceof ActivityPlayer) {
                            UtilFoward.showPlayerNetError(
                                    (ActivityPlayer) mBaseFragmentActivity,
                                    infoResult.get("msg"));
                        } else if (getActivity() instanceof ActivityShop) {
                            UtilFoward.showError(mBaseFragmentActivity,
                                    infoResult.get("msg"));
                        }
                    }
                    break;
                case 1029:
                    // An unavailable or empty goods reply ends the flow with an error, and no
                    // order is placed.
                    if (UtilHttpResponse.isAvaliable(jcPosition)) {
                        InfoBase[] arrayInfo = jcPosition
                                .getValues("m_position");
                        if (arrayInfo != null && arrayInfo.length > 0) {
                            for (int i = 0; i < arrayInfo.length; i++) {
                                // At most two items fill the slots; with three items, slots 0 and
                                // 1 are filled and item 2 is ignored.
                                if (i < 2) {
                                    arrayImg[i].setVisibility(View.VISIBLE);
                                    arrayImg[i].setData(DialogChangHongPay.this,
                                            arrayInfo[i],

                                            DialogChangHongPay.this);
                                }
                            }
                            // Slot 1 is hidden again, so only the first item shows, and that item
                            // is the one ordered below.
                            arrayImg[1].setVisibility(View.GONE);
                            UtilThread.runThread(new ThreadPayOrder(
                                    DialogChangHongPay.this, arrayInfo[0],
                                    songId));
                            // The price is recorded after the order thread starts; both read
                            // arrayInfo[0].
                            payPrice = arrayInfo[0].get("price");
                        } else {
                            UtilFoward.showPlayerError(getWindowActivity(), "获取商品失败");
                        }
                    } else {
                        UtilFoward.showPlayerError(getWindowActivity(), "获取商品失败");
                    }
                default:
                    break;
            }
        }
    };

    // Polls the payment status of the current order every 600 ms
    Thread mThread = new Thread() {
        @Override
        public void run() {
            // Polling only happens once showCode has set infoOrder with a non-empty orderId;
            // otherwise the runnable ends without reposting itself, which stops the loop.
            if (infoOrder != null
                    && !TextUtils.isEmpty(infoOrder.get("orderId"))) {
                UtilThread
                        .runThread(new ThreadQueryPay(mBaseFragmentActivity,
                                DialogChangHongPay.this, infoOrder
                                .get("orderId")));
                // Runs as a Runnable on mHandler rather than as a started thread; removing pending
                // copies first keeps a single poll queued even if it was posted more than once.
                mHandler.removeCallbacks(DialogChangHongPay.this.mThread);
                mHandler.postDelayed(this, 600);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseFragmentActivity, or this cast throws.
        mBaseFragmentActivity = (BaseFragmentActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sends dialog key events to onKey(DialogInterface, ...) below, which handles Back.
        this.getDialog().setOnKeyListener(this);
        mAnimationSetListener = new AnimationSetListener(this);
        this.getDialog().getWindow()
                .setBackgroundDrawable(new ColorDrawable(0));

        initViewAuto(R.layout.dialog_pay_changhong);
        arrayImg = new FrameImage[2];
        arrayImg[0] = (FrameImage) view.findViewById(R.id.img_good1);
        arrayImg[1] = (FrameImage) view.findViewById(R.id.img_good2);
        relaCode = (RelativeLayout) view.findViewById(R.id.rela_pay_info);
        relaGoods = (RelativeLayout) view.findViewById(R.id.rela_goods);

        imgWeixin = (ImageViewBase) view.findViewById(R.id.img_weixin);
        imgCode = (ImageViewBase) view.findViewById(R.id.img_code);
        viewCircle = view.findViewById(R.id.bt_move);
        setBitmap(view, AppSkin.payBg[0]);
        setBitmap(viewCircle, AppSkin.PIC_CIRCLE[0]);
        setBitmap(imgWeixin, AppSkin.payBg[2]);
        tvWillPlay = (TextView) view.findViewById(R.id.tv_will_play);
        tvWillPlaySinger = (TextView) view.findViewById(R.id.tv_will_play_singer);
        // Text size scales with screen height: with bsHeight 1.5, 24 * 1.5 = 36 px is passed to
        // getFixTextSize.
        float size = UtilTextView.getFixTextSize(
                (int) (24 * ValueStatic.bsHeight), 0);
        tvWillPlay.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        tvWillPlaySinger.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        String strName = getArguments().getString("cname");
        String strSinger = getArguments().getString("csinger");
        // Without a song name, both labels keep their layout text even if a singer was given.
        if (!TextUtils.isEmpty(strName)) {
            tvWillPlay.setText(strName);
            tvWillPlaySinger.setText(strSinger);
        }
        view.findViewById(R.id.dialog_pay_bg).requestFocus();
        // Both slots get this dialog as window and click listener before any goods data arrives.
        for (int i = 0; i < arrayImg.length; i++) {
            arrayImg[i].setWindow(this);
            arrayImg[i].setOnClickListener(this);
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Recycled on detach and set to null so the bitmap is not used again.
        if (bitmapCode != null) {
            bitmapCode.recycle();
            bitmapCode = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UtilFoward.isShowPayOrder = false;
        // Player hosts request goods for the song passed in (type 1); any other host uses
        // AppData.POSITION_ID with type 2.
        if (isFirst) {
            isFirst = false;
            int type = 2;
            if (getActivity() instanceof ActivityPlayer) {
                songId = getArguments().getString("songId");
                type = 1;
            } else {
                songId = AppData.POSITION_ID;
            }
            UtilThread.runThread(new ThreadGetPosition(this, songId, type));
        }
        dismissCircle();
    }

    @Override
    public int getCircleBorderSize() {
        // Border of 33 px around the focus circle.
        return 33;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_price:
                backToChoicePlatform();
                break;
        }
    }

    private void showCode() {
        // Marks the animation as unfinished before building the code; on an unavailable order
        // below it is set back to finished.
        setAnimationFinish(false);
        dismissCircle();
        if (UtilHttpResponse.isAvaliable(jcOrder)) {
            // Polling begins 600 ms after the order arrives and uses the orderId from m_pay.
            infoOrder = jcOrder.get("m_pay");
            mHandler.postDelayed(mThread, 600);
            try {
                // The QR side scales with screen width: with bsWidth 1.5 it is (int) 679.5 = 679
                // px. If encoding throws WriterException, the code area stays hidden but polling
                // goes on.
                bitmapCode = Util2Code.Create2DCode(infoOrder.get("url"),
                        (int) (ValueStatic.bsWidth * 453));
                imgCode.setImageBitmap(bitmapCode);
                relaCode.setVisibility(View.VISIBLE);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            dismissCircle();
        } else {
            // An unavailable order reply shows an error instead of a code, and no polling starts.
            UtilFoward.showPlayerError(getWindowActivity(), "付费失败");
            setAnimationFinish(true);
        }
    }

    @Override
    public void sendMessage(Message msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the queued poll and any pending result messages, so no handler work runs after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setJC(int postId, JC jc) {
        UtilLog.logPlayerInfo("jc==>" + postId + "=============>"
                + jc.toString());
        // Only ids 1024, 1025 and 1029 are handled; any other id is logged and dropped.
        switch (postId) {
            case 1024:
                jcOrder = jc;
                mHandler.sendEmptyMessage(postId);
                break;
            case 1025:
                jcResult = jc;
                mHandler.sendEmptyMessage(postId);
                break;
            case 1029:
                jcPosition = jc;
                mHandler.sendEmptyMessage(postId);
                break;
        }
    }

    @Override
    public void setJC(JC mJC) {

    }

    @Override
    public void updateData(int what, Object argu1) {

    }

    @Override
    public void onClickProduct(InfoBase mInfoBase) {

    }

    int[] position1 = {
            (int) (ValueStatic.bsWidth * 561 - 33),
            (int) (ValueStatic.bsHeight * 170 - 33),
            (int) (ValueStatic.bsWidth * 487 + 66),
            (int) (ValueStatic.bsHeight * 210 + 66),};

    int[] position2 = {
            (int) (ValueStatic.bsWidth * 561 - 33),
            (int) (ValueStatic.bsHeight * 413 - 33),
            (int) (ValueStatic.bsWidth * 487 + 66),
            (int) (ValueStatic.bsHeight * 210 + 66),};

    int[] position3 = {
            (int) (ValueStatic.bsWidth * 561 - 33),
            (int) (ValueStatic.bsHeight * 292 - 33),
            (int) (ValueStatic.bsWidth * 487 + 66),
            (int) (ValueStatic.bsHeight * 210 + 66),};

    private void backToChoicePlatform() {
    }

    private void backToGoods() {
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return super.onKey(v, keyCode, event);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only Back presses are consumed; key releases and other keys return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK) {
            // When the launcher entry is active, exactly two activities are stacked and the stored
            // "do" value is 1, Back opens the launcher dialog instead of closing.
            if (AppData.isLauncherIn && MyApplication.myActivityStack != null
                    && MyApplication.getStackSize() == 2) {
                if (ProcessData.INSTANCE.getIntData(getActivity(), "do") == 1) {
                    UtilFoward.showToLauncherDialog((BaseActivityRainbow) getActivity());
                    return true;
                }
            }
            // In the player, Back closes the whole activity; elsewhere only the dialog closes.
            if (mBaseFragmentActivity instanceof ActivityPlayer) {
                mBaseFragmentActivity.finish();
            } else {
                dismiss();
            }

            return true;
        }
        return false;
    }

}
