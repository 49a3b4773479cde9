/*
 * Shows the history message screen as a single list with the "暂无消息" prompt visible. No items are
 * loaded here. onResume also clears the UtilFoward.isShowHistoryMsg flag.
 */
package com.solralin;

import android.os.Bundle;
import android.view.View;

import com.interfaces.InterfaceFocusManager;
import com.view.ListTv;

import rainbow.adapter.AdapterMusicList;
import rainbow.adapter.AdapterRainbow;
import rainbow.util.UtilFoward;
import rainbow.util.UtilTitle;

public class ActivityHistoryMsg extends BaseActivityRainbow {
    ListTv listMsg = null;
    AdapterRainbow mAdapterRainbow = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewAuto(R.layout.activity_history_msg);
        UtilTitle.setLeftTopTitle(this, 7);
        listMsg = (ListTv) findViewById(R.id.list_msg);
        View view = findViewById(R.id.rela_list_msg);
        // The enclosing rela_list_msg view is cast to InterfaceFocusManager and passed to the
        // adapter.
        mAdapterRainbow = new AdapterMusicList(this, this,
                (InterfaceFocusManager) view, 0);
        listMsg.setAdapter(mAdapterRainbow);
        mAdapterRainbow
                .initList(this, new Integer[] {0, 0, -1, -1, 10});
        mAdapterRainbow
                .setPromtText("暂无消息");
        // The prompt is made visible unconditionally, since nothing in this class gives the list
        // any data.
        mAdapterRainbow
                .setPromtViewVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UtilFoward.isShowHistoryMsg = false;
    }

    @Override
    public int getCircleBorderSize() {
        return 33;
    }
}
