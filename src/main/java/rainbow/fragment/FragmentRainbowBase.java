/*
 * Base fragment whose onCreateView calls initView and returns the inherited mView, and whose
 * onStart runs initDrawable before super.onStart. onResume makes viewCircle non-clickable when
 * present, and onDetach records detachment in isDetach. The InterfaceData methods are empty so
 * subclasses override only what they need.
 */
package rainbow.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarevex.BaseFragment;
import com.interfaces.InterfaceData;
import com.utils.JC;

/**
 * Description:所有Fragment的基类
 */
public class FragmentRainbowBase extends BaseFragment implements InterfaceData {

    /**
     * Set to true in onDetach and never reset here, so it stays true after the first detach.
     */
    public boolean isDetach = false;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewCircle != null) {
            viewCircle.setClickable(false);
        }
    }

    @Override
    public void onStart() {
        initDrawable();
        super.onStart();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isDetach = true;
    }

    @Override
    public void sendMessage(Message msg) {

    }

    @Override
    public void updateData(int type, Object o) {

    }

    @Override
    public void setJC(int type, JC mJC) {

    }

    @Override
    public void setJC(JC mJC) {

    }
}
