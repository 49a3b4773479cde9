/*
 * Base class for these screens. It keeps the screen on and turns touch swipes into D-pad key
 * events. It sends the back key to onBack, and registers a network-change receiver from onResume
 * until onDestroy. Its JC, data and page callbacks are empty defaults for subclasses to override.
 * An isExit intent extra makes onDestroy end the whole process.
 */
package com.solralin;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.activity.BaseFragmentActivity;
import com.activity.HandlerActivity;
import com.interfaces.InterfaceData;
import com.thread.ThreadKeyEvent;
import com.utils.JC;
import com.priletec.ValueStatic;

import rainbow.interfaces.InterfaceKey;
import rainbow.interfaces.InterfaceLogData;
import rainbow.interfaces.InterfaceNetwork;
import rainbow.receiver.BroadcastReceiverNetWork;

public class BaseActivityRainbow extends BaseFragmentActivity implements InterfaceData,InterfaceNetwork,InterfaceKey,InterfaceLogData{

    BroadcastReceiverNetWork mReceiver;
    /**
     * Guards the receiver so that it is registered at most once and unregistered only if it was
     * registered.
     */
    boolean isReigister=false;
    boolean isFowardPlayer=false;
    boolean isRestart=false;
    boolean isNeedFoward=false;
    boolean isExit=false;
    float[] positonDown=new float[2];
    float[] positonUp=new float[2];
    /**
     * Swipe threshold in pixels; onCreate scales it by ValueStatic.bsHeight, so a ratio of 1.5
     * gives 75.
     */
    float minPix=50;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams params=getWindow().getAttributes();

        params.flags|=WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

        getWindow().setAttributes(params);

        // The isExit extra defaults to false when it is absent.
        if(getIntent()!=null)
        {
            isExit=getIntent().getBooleanExtra("isExit",false);
        }
        minPix*= ValueStatic.bsHeight;
        mReceiver=new BroadcastReceiverNetWork(this,this);
        // The override only delegates to HandlerActivity.handleMessage.
        mHandler=new HandlerActivity(this){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }

        };

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When isExit is set, System.exit ends the process here, before the unregister step below.
        if(isExit())
        {
            System.exit(1);
        }
        if(isReigister)
        {
            isReigister=false;
            unregisterReceiver(mReceiver);
        }
    }

    // Swipes longer than minPix are turned into D-pad key events
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // MOVE events are always consumed, so child views get DOWN and UP but never MOVE.
        // Direction is measured from down minus up: a down at x 400 and an up at x 300 give a
        // moveX of 100. If that exceeds a minPix of 75, a leftward finger move becomes DPAD_LEFT.
        // When the two distances are equal, the vertical branch is used.
        if(ev.getAction()==MotionEvent.ACTION_DOWN)
        {
            positonDown[0]=ev.getX();
            positonDown[1]=ev.getY();
        }else if(ev.getAction()==MotionEvent.ACTION_MOVE)
        {
            return true;
        }
        else if(ev.getAction()==MotionEvent.ACTION_UP)
        {
            positonUp[0]=ev.getX();
            positonUp[1]=ev.getY();

            float moveX=positonDown[0]-positonUp[0];
            float moveY=positonDown[1]-positonUp[1];

            if(Math.abs(moveX)>minPix||Math.abs(moveY)>minPix)
            {
                int code;
                if(Math.abs(moveX)>Math.abs(moveY))
                {
                    if(moveX>0)
                    {
                        code=KeyEvent.KEYCODE_DPAD_LEFT;
                    }else{
                        code=KeyEvent.KEYCODE_DPAD_RIGHT;
                    }
                }else{
                    if(moveY>0)
                    {
                        code=KeyEvent.KEYCODE_DPAD_UP;
                    }else{
                        code=KeyEvent.KEYCODE_DPAD_DOWN;
                    }
                }
                // The key code is handed to a ThreadKeyEvent, and the UP event is consumed so that
                // the touch does not also act as a click.
                new ThreadKeyEvent(code).start();
                return true;
            }
        }
        // Short swipes and other actions pass through normally.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isRestart=true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs before each resume's initDrawable.
        if(viewCircle!=null)
        {
            viewCircle.setClickable(false);
        }

        // Registered for CONNECTIVITY_ACTION once per instance, even across several resumes; the
        // matching unregister is in onDestroy.
        if(!isReigister)
        {
            isReigister=true;
            IntentFilter filter=new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mReceiver,filter);
        }

        initDrawable();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN of the back key is offered to onBack; when onBack returns true the
        // event is consumed, and the default here returns false.
        if(event.getAction()==KeyEvent.ACTION_DOWN)
        {
            if(event.getKeyCode()==KeyEvent.KEYCODE_BACK)
            {
                if(onBack())
                {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onBack()
    {
        return false;
    }

    /**
     * Empty default; ActivityShop and ActivityUpdate override this to receive thread results by
     * type.
     */
    @Override
    public void setJC(int type, JC mJC)  {

    }

    @Override
    public void setJC(JC mJC) {

    }

    @Override
    public void updateData(int type, Object obj) {

    }

    /**
     * Both page-info getters return null unless a subclass overrides them.
     */
    @Override
    public String getIdPage() {
        return null;
    }

    @Override
    public String getFrom() {
        return null;
    }

    public boolean isExit()
    {
        return isExit;
    }
}
