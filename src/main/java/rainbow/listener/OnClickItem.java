/*
 * Dispatches a click on a list item according to a click spec string and a list type. If the spec
 * holds commas, the click reveals the item's feature panel and focuses its first tag instead of
 * acting. A single code is parsed to choose playback, ThreadCollect, a type-dependent delete,
 * ThreadZd, a Yd database insert, or content-list navigation. Singer items skip the code and open
 * the singer's songs. Threads receive the shared InterfaceData and, where a reload follows, the
 * adapter's page number and size. Any exception is caught and printed.
 */
package rainbow.listener;

import android.text.TextUtils;
import android.view.View;

import com.activity.BaseFragmentActivity;
import com.beans.InfoBase;
import com.interfaces.InterfaceData;
import com.solralin.ActivityPlayer;
import com.solralin.R;
import com.utils.UtilShowToast;

import rainbow.adapter.AdapterRainbow;
import rainbow.bean.BeanMusicYd;
import rainbow.core.AppData;
import rainbow.db.DbMusicHistoryUtil;
import rainbow.db.DbMusicYdUtil;
import rainbow.interfaces.InterfaceLogData;
import rainbow.thread.ThreadCollect;
import rainbow.thread.ThreadDelCollect;
import rainbow.thread.ThreadGetYd;
import rainbow.thread.ThreadLogSender;
import rainbow.thread.ThreadZd;
import rainbow.util.UtilBroadCast;
import rainbow.util.UtilFoward;
import rainbow.util.UtilLog;
import rainbow.util.UtilThread;

public class OnClickItem implements View.OnClickListener {
    /**
     * Handed to each thread started here.
     */
    InterfaceData mInterfaceData;
    /**
     * Supplies the current page number and page size for the Yd delete reload and for ThreadZd, so
     * it has to be non-null for those paths.
     */
    AdapterRainbow mAdapterRainbow;
    InfoBase mInfoBase;
    /**
     * Click spec: either a single integer code, or a comma-separated list that opens the feature
     * panel.
     */
    String strClcik;
    /**
     * List type that selects sub-behaviour. For code 3 it picks the delete that runs: 1
     * ThreadDelCollect, 2 Yd row, 4 MV list broadcast, 5 MV history. For codes 1 and 6, type 2
     * also removes the Yd row before playing.
     */
    int type;
    /**
     * Parsed form of strClcik, set on each single-code, non-singer click.
     */
    int onclick;
    public OnClickItem(InterfaceData mInterfaceData, AdapterRainbow mAdapterRainbow, InfoBase mInfoBase, String strClcik){
        // Defaults type to 0, which matches no code-3 sub-case and never triggers the Yd row
        // removal.
        this(mInterfaceData,mAdapterRainbow,mInfoBase,strClcik,0);
    }

    public OnClickItem(InterfaceData mInterfaceData, AdapterRainbow mAdapterRainbow, InfoBase mInfoBase, String strClcik, int type) {
        this.mInfoBase = mInfoBase;
        this.strClcik = strClcik;
        this.mInterfaceData = mInterfaceData;
        this.mAdapterRainbow = mAdapterRainbow;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        try {
            // A spec without commas splits into one element; for example, "1" gives length 1 while
            // "1,2,3" gives 3.
            String[] clickArray = strClcik.split(",");
            if (clickArray.length == 1) {
                // Singer items, meaning ctype 4 or table name m_singer, ignore the code. Inside
                // ActivityPlayer they show the singer's songs in place; elsewhere they log the
                // click and open content list kind 7, mode 4, with the name and the icon tag.
                if (mInfoBase.getInt("ctype") == 4||mInfoBase.mName.equals("m_singer")){
                    if(v.getContext() instanceof ActivityPlayer){
                        ((ActivityPlayer)v.getContext()).showSingerSong(mInfoBase.get("id"), mInfoBase.get("cname"));
                    }else {
                        // The context has to implement InterfaceLogData; otherwise the cast
                        // throws, the catch below prints it, and nothing opens.
                        ThreadLogSender.sendPageClickLog(((InterfaceLogData) v.getContext()).getIdPage(), mInfoBase.get("id"));
                        UtilFoward.showContentList((BaseFragmentActivity) v.getContext(), mInfoBase.get("id"), 7, 4, mInfoBase.get("cname"), v.getTag(R.id.id_title_icon));
                    }
                }else{
                    // Parses the whole spec; a non-numeric code throws, and the catch below prints
                    // it.
                    onclick = Integer.parseInt(strClcik);
                    int dataType = 1;
                    int musicType = 1;
                    int currentPage;
                    int pageSize;
                    UtilLog.printLog("OnClickItem :" + onclick);

                    switch (onclick) {
                        // Code 1 plays. dataType is 2 for ctype 5, and musicType is 2 for ctype 3;
                        // for example, a ctype 3 item with no list tag gives showPlayer(id, rate,
                        // 1, 2). Inside ActivityPlayer the song plays in place and the current
                        // page closes.
                        case 1:
                            if (mInfoBase.getInt("ctype") == 5) {
                                dataType = 2;
                            }
                            if (mInfoBase.getInt("ctype") == 3) {
                                musicType = 2;
                            }
                            if(v.getContext() instanceof ActivityPlayer){
                                ((ActivityPlayer)v.getContext()).playSong(mInfoBase.get("id"),true);
                                ((ActivityPlayer)v.getContext()).exitCurrentPage();
                                return;
                            }

                            // When a list tag is present, the player receives the whole list
                            // string with data type 3 instead of the item id. This return comes
                            // before the Yd removal, so the row stays in that case.
                            Object data=v.getTag(R.id.tag_muisc_list_data);
                            if(data!=null){
                                UtilFoward.showPlayer((BaseFragmentActivity) v.getContext(),(String)data,AppData.rate+"",3,musicType);
                                return;
                            }

                            // Only for type 2 items with a yd_id, the Yd row is removed with
                            // operation 103 before the player opens.
                            if(type==2&&!TextUtils.isEmpty(mInfoBase.get("yd_id"))){
                                DbMusicYdUtil.controlDb((BaseFragmentActivity) v.getContext(), mInfoBase.getInt("yd_id"), 103);
                            }
                            UtilFoward.showPlayer((BaseFragmentActivity) v.getContext(), mInfoBase.get("id"), AppData.rate + "", dataType, musicType);
                            break;
                        case 2:
                            // Code 2 starts ThreadCollect for this item.
                            UtilThread.runThread(new ThreadCollect((BaseFragmentActivity) v.getContext(), mInterfaceData, mInfoBase));
                            break;
                        // Code 3 deletes according to type; any type not listed, including 0, does
                        // nothing.
                        case 3:
                            switch (type){
                                case 1:
                                    UtilThread.runThread(new ThreadDelCollect((BaseFragmentActivity) v.getContext(), mInterfaceData, mInfoBase.getInt("id")));
                                    break;
                                case 5:
                                    // Deletes by mv_id with operation 102, then sends the
                                    // update-MV-history broadcast.
                                    DbMusicHistoryUtil.controlDb((BaseFragmentActivity)v.getContext(),mInfoBase.getInt("mv_id"), 102);
                                    UtilBroadCast.sendUpdateMVHistoryBroadcast(v.getContext());
                                    break;
                                case 2:
                                    // Runs only when the item has a yd_id: delete it with
                                    // operation 103, show a toast, then reload the same page using
                                    // the adapter's page number and size.
                                    if(!TextUtils.isEmpty(mInfoBase.get("yd_id"))){
                                        DbMusicYdUtil.controlDb((BaseFragmentActivity) v.getContext(),mInfoBase.getInt("yd_id"), 103);
                                        currentPage=mAdapterRainbow.getPageNum();
                                        pageSize=mAdapterRainbow.getPageSize();
                                        UtilShowToast.showError(v.getContext(),"删除成功");
                                        UtilThread.runThread(new ThreadGetYd((BaseFragmentActivity)v.getContext(),mInterfaceData,currentPage,pageSize));
                                    }
                                    break;
                                case 3:
                                    if("".equals(mInfoBase.get("yc_id"))){

                                    }else{
                                    }
                                    break;
                                case 4:
                                    // Sends the delete-MV-list broadcast carrying this item's id.
                                    UtilBroadCast.sendDelMvListBroadcast(v.getContext(),mInfoBase.get("id"));
                                    break;
                            }
                            break;
                        // Code 4 runs ThreadZd with the item's yd_id and the adapter's current
                        // page and size.
                        case 4:
                            currentPage=mAdapterRainbow.getPageNum();
                            pageSize=mAdapterRainbow.getPageSize();
                            UtilThread.runThread(new ThreadZd((BaseFragmentActivity) v.getContext(), mInterfaceData,mInfoBase.getInt("yd_id"),currentPage,pageSize));
                            break;
                        // Code 5 stores the item's JSON, including its table, under its id in the
                        // Yd database with operation 101, then shows a toast.
                        case 5:
                            BeanMusicYd mBeanMusicYd = new BeanMusicYd();
                            mBeanMusicYd.setData(mInfoBase.toJSONWithTable());
                            mBeanMusicYd.setMusicId(mInfoBase.getInt("id"));
                            DbMusicYdUtil.controlDb((BaseFragmentActivity) v.getContext(),mBeanMusicYd, 101);
                            UtilShowToast.showError(v.getContext(),"添加成功");
                            break;
                        // Code 6 plays like code 1, but removes the Yd row before the player
                        // check, keeps the current page open inside ActivityPlayer, and ignores
                        // the list tag.
                        case 6:
                            if (mInfoBase.getInt("ctype") == 5) {
                                dataType = 2;
                            }
                            if (mInfoBase.getInt("ctype") == 3) {
                                musicType = 2;
                            }
                            if(type==2&&!TextUtils.isEmpty(mInfoBase.get("yd_id"))){
                                DbMusicYdUtil.controlDb((BaseFragmentActivity) v.getContext(), mInfoBase.getInt("yd_id"), 103);
                            }

                            if(v.getContext() instanceof ActivityPlayer){
                                ((ActivityPlayer)v.getContext()).playSong(mInfoBase.get("id"),true);
                                return;
                            }
                            UtilFoward.showPlayer((BaseFragmentActivity) v.getContext(), mInfoBase.get("id"), AppData.rate + "", dataType, musicType);
                            break;
                        // Code 7 runs ThreadDelCollect whatever the type is.
                        case 7:
                            UtilThread.runThread(new ThreadDelCollect((BaseFragmentActivity) v.getContext(), mInterfaceData, mInfoBase.getInt("id")));
                            break;
                        // Codes 8 and 9 open content list kinds 7 and 8; any other code, including
                        // 0, falls back to kind 7.
                        case 8:
                            UtilFoward.showContentList((BaseFragmentActivity) v.getContext(),mInfoBase.get("id"),7,0);
                            break;
                        case 9:
                            UtilFoward.showContentList((BaseFragmentActivity) v.getContext(),mInfoBase.get("id"),8,0);
                            break;
                        default:
                            UtilFoward.showContentList((BaseFragmentActivity) v.getContext(),mInfoBase.get("id"),7,0);
                            break;
                    }
                }
            } else {
                // Multi-action spec: shows the feature panel and moves focus to img_tag1 inside
                // it; if either view is missing, that step is skipped.
                View mView = v.findViewById(R.id.relative_features);
                if (mView!=null){
                    mView.setVisibility(View.VISIBLE);
                    mView = mView.findViewById(R.id.img_tag1);
                    if (mView!=null){
                        mView.requestFocus();
                    }
                }
            }
        }catch(Exception e){
            // Any failure, including a bad cast or bad parse, is only printed; whatever ran before
            // the exception still stands.
            e.printStackTrace();
        }
    }
}
