/*
 * Forwards a MediaPlayer's prepared callback to an InterfaceSurfaceView by calling its prepared
 * method; the player itself is not passed on.
 */
package com.listener;

import android.media.MediaPlayer;

import com.interfaces.InterfaceSurfaceView;

public class OnPreparePlayer implements MediaPlayer.OnPreparedListener {
    InterfaceSurfaceView mInterfaceSurfaceView;

    public OnPreparePlayer(InterfaceSurfaceView mInterfaceSurfaceView) {
        this.mInterfaceSurfaceView = mInterfaceSurfaceView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        this.mInterfaceSurfaceView.prepared();
    }
}
