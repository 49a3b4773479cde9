/*
 * Routes a click on an index item to a screen chosen by the item's numeric onclick code. Each
 * click is logged with its group id and eid first. Then, only when the network is connected, the
 * code opens the player, a search, a content list, a web page, or an external app. For the
 * external path, a JC configuration is parsed from the para string. Depending on its flag, that
 * path offers a download, starts an installed component with key/value extras, or sends a
 * broadcast.
 */
package rainbow.listener;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import com.activity.BaseFragmentActivity;
import com.beans.InfoBase;
import com.utils.JC;
import com.utils.UtilNetWork;
import com.utils.UtilShowToast;

import java.util.List;

import rainbow.core.AppData;
import rainbow.thread.ThreadLogSender;
import rainbow.util.UtilFoward;
import rainbow.util.UtilHttpResponse;
import rainbow.util.UtilLog;

public class OnClickIndexData implements View.OnClickListener {
    /**
     * Set only by the one-argument constructor; after the no-arg constructor, callers have to use
     * the three-argument onClick, because onClick(View) reads this field.
     */
    InfoBase mInfoBase;
    public OnClickIndexData(){}
    public OnClickIndexData(InfoBase mInfoBase){
        this.mInfoBase=mInfoBase;
    }
    @Override
    public void onClick(View v) {
        // Uses the item's own id_group value as the log group.
        onClick(v, mInfoBase.get("id_group"), mInfoBase);
    }

    /**
     * 设置公用一样的点击事件
     * @param v
     * @param idGroup
     * @param mInfoBase
     */
    public void onClick(View v,String idGroup, InfoBase mInfoBase) {
        // eid is the content id passed on to the player, search and list screens.
        String data = mInfoBase.get("eid");
        // Starts at 1; the player and search branches may raise it according to ctype.
        int dataType = 1;
        UtilLog.printLog("onClick:" + data);
        // The log call runs before the network check, so it happens even when offline.
        ThreadLogSender.sendPageClickLog(idGroup, data);
        // When offline, only an error toast is shown and no navigation takes place.
        if(!UtilNetWork.isConnectNetWork(v.getContext())){
            UtilShowToast.showError(v.getContext(),"请检查网络!!!");
        }else{
            String strClick= mInfoBase.get("onclick");
            // onclick has to be a numeric string; otherwise parseInt throws NumberFormatException,
            // and this method does not catch it.
            int click=Integer.parseInt(strClick);
            switch (click) {
                // Codes 1, 2 and 5 open the player. dataType is 2 when ctype is 5, and the last
                // argument is 1 for codes 1 and 2 or 2 for code 5; for example, onclick 5 with
                // ctype 5 gives showPlayer(eid, rate, 2, 2).
                case 1:
                case 2:
                case 5:
                    if (mInfoBase.getInt("ctype") == 5) {
                        dataType = 2;
                    }
                    UtilFoward.showPlayer((BaseFragmentActivity) v.getContext(), data, AppData.rate + "", dataType, click==1||click==2?1:2);
                    break;
                // Codes 10, 4, 11 and 3 share one break and do nothing on click.
                case 10:

                case 4:
                case 11:
                case 3:
                    break;
                // Search type is 4 when ctype is 3 and 3 otherwise, with 0 as the last argument.
                case 13:
                    if (mInfoBase.getInt("ctype") == 3) {
                        dataType = 4;
                    }else{
                        dataType = 3;
                    }
                    UtilFoward.showSearch((BaseFragmentActivity) v.getContext(), dataType, data,0);
                    break;
                // Search type is 2 when ctype is 3; otherwise it keeps the default of 1.
                case 12:
                    if (mInfoBase.getInt("ctype") == 3) {
                        dataType = 2;
                    }
                    UtilFoward.showSearch((BaseFragmentActivity) v.getContext(), dataType, data,0);
                    break;
                case 14://列表
                    // Codes 14 and 15 both open content list kind 7 and differ only in the last
                    // argument, 2 versus 3.
                    UtilFoward.showContentList((BaseFragmentActivity) v.getContext(),data,7,2);
                    break;
                case 15:
                    UtilFoward.showContentList((BaseFragmentActivity) v.getContext(),data,7,3);
                    break;
                case 6://网页
                    // para holds the web address; a null or empty value skips navigation without
                    // any message.
                    String webUrl= mInfoBase.get("para");
                    if (!TextUtils.isEmpty(webUrl)){
                        UtilFoward.fowardWeb((BaseFragmentActivity) v.getContext(),webUrl);
                    }
                    break;
                case 16://外部软件

                    // The raw para string is passed on; onIntentNewActivity parses it into launch
                    // details.
                    onIntentNewActivity((BaseFragmentActivity) v.getContext(), mInfoBase.get("para"));

                    break;
                default:
                    // Every other code opens a content list whose kind is the code itself; for
                    // example, onclick 7 gives kind 7 with last argument 0.
                    UtilFoward.showContentList((BaseFragmentActivity) v.getContext(),data,click,0);
                    break;
            }
        }
    }

    /**
     * Parses param through UtilHttpResponse into a JC holding an info record and para key/value
     * records. With flag 0 and the package missing, a download screen is shown. With flag 0 and
     * the package installed, packagename/activityname is started explicitly, carrying every para
     * pair as a string extra. Any other flag broadcasts an Intent whose action comes from info,
     * carrying the same extras.
     */
    private void onIntentNewActivity(BaseFragmentActivity context, String param) {
        System.out.println("onIntentNewActivity param: "+param);
        JC jc = UtilHttpResponse.onIntentActivity(param);
        InfoBase info = jc.get("info");
        // Each para entry adds one extra, mapping its key to its value.
        InfoBase paras[] = jc.getValues("para");

        int flag = info.getInt("flag");
        if(flag==0){
            boolean packagename = checkAPK(context,info.get("packagename"));
            if(!packagename){
                String apkurl = info.get("apkurl");
                String message = info.get("msg");
                // The download tag is the file name between the last slash and the last dot; for
                // example, /apps/player.apk gives player. If there is no dot, or the dot comes
                // before the slash, e becomes the length and the whole last segment is used.
                int s = apkurl.lastIndexOf("/")+1;
                int e = apkurl.lastIndexOf(".");
                if (e < s) {
                    e = apkurl.length();
                }
                String tag = apkurl.substring(s,e);
                UtilFoward.showThreeAPKdown(context,message,tag,apkurl);
            }else{
                // Builds an explicit component from the info fields packagename and activityname.
                Intent mIntent = new Intent();
                for (int i = 0; i < paras.length; i++) {
                    mIntent.putExtra(paras[i].get("key"), paras[i].get("value"));
                }
                ComponentName cn = new ComponentName(info.get("packagename"),info.get("activityname"));
                mIntent.setComponent(cn);
                context.startActivity(mIntent);
            }
        }else{
            Intent intent = new Intent(info.get("action"));
            for (int i = 0; i < paras.length; i++) {
                intent.putExtra(paras[i].get("key"), paras[i].get("value"));
            }
            context.sendBroadcast(intent);
        }
    }

    /**
     * Scans the installed packages for an exact package-name match and returns false on an empty
     * list. checkName has to be non-null, because equals is called on it.
     */
    private boolean checkAPK(Context context, String checkName) {
        boolean flag = false;
        //拿到所有的应用程序的包名
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> list = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS);
        //flag = true代表手机中含有对应的包名
        for (PackageInfo p : list) {
            if (checkName.equals(p.packageName)) {
                flag = true;
                break;
            }else{
                flag = false;
            }
        }
        return flag;
    }


}
