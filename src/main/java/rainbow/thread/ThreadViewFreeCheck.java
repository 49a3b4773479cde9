/*
 * Runs in the background to pick an image for a song based on its purchase state and hand it to
 * the bitmap manager. run asks DbPayIDUtil with code 100 about songID. A true result picks
 * drawAbleID[1], false picks drawAbleID[0], and null skips all work. The chosen BeanImageBase is
 * tagged with songID, decoded, attached to mView, then announced through UtilMsg.
 */
package rainbow.thread;

import android.view.View;

import com.activity.BaseFragmentActivity;
import com.beans.BeanImageBase;
import com.beans.BitmapManager;
import com.thread.BaseThread;
import com.utils.UtilMsg;

import rainbow.db.DbPayIDUtil;

/**
 * 图片更新
 */
public class ThreadViewFreeCheck extends BaseThread {
    BaseFragmentActivity mBaseFragmentActivity = null;

    View mView;

    Object[] drawAbleID = null;

    String songID = null;

    BitmapManager mBitmapManage = null;
    private BeanImageBase mBeanImageBase;//bitmap对于对象

    public ThreadViewFreeCheck(BaseFragmentActivity baseFragmentActivity,View view,BitmapManager bitmapManage,String id,Object[] id1) {
        mBaseFragmentActivity = baseFragmentActivity;

        drawAbleID = id1;

        songID = id;

        mBitmapManage = bitmapManage;

        mView =view;
    }

    @Override
    public void run() {
        super.run();
        // 查询是否已购买
        Object hasPayed = DbPayIDUtil.controlDb(mBaseFragmentActivity, songID, 100);
        // A null result means no record was found, so nothing is decoded, attached or announced.
        if(hasPayed != null){
            if((Boolean)hasPayed){
                if(mBeanImageBase == null){
                    mBeanImageBase = new BeanImageBase(drawAbleID[1]);
                }
            }else {
                if(mBeanImageBase == null){
                    mBeanImageBase = new BeanImageBase(drawAbleID[0]);
                }
            }
            mBeanImageBase.setDataCheckId(songID);
            mBitmapManage.decodeToBitmap(mBaseFragmentActivity, mBeanImageBase);
            mBitmapManage.addView(mBeanImageBase,mView, 3);
            // 提示消息
            UtilMsg.sendBitmapFinishDownloadResult(mBaseFragmentActivity, mBeanImageBase);
        }
    }

}
