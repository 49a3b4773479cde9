/*
 * Declares a player class whose public API is one android.media.MediaPlayer getter plus
 * subtitle-named methods that take ints, floats or a file path string. Every constructor and
 * method body shown only throws a RuntimeException. No instance can be created, and none of the
 * value-returning methods ever returns.
 */
package com.obtetor.middleware.media;

import android.media.MediaPlayer;

public class BFTVMediaPlayer {
    /**
     * Because the constructor throws, the RuntimeException reaches the caller at new
     * BFTVMediaPlayer(), before any instance method can run.
     */
    public BFTVMediaPlayer() {
        throw new RuntimeException("stub");
    }

    public MediaPlayer getMediaPlayer() {
        throw new RuntimeException("stub");
    }

    public void setSubtitleTrack(int which) {
        throw new RuntimeException("stub");
    }

    public int getSubtitleTrackNumber() {
        throw new RuntimeException("stub");
    }

    public void turnOnSubtitle() {
        throw new RuntimeException("stub");
    }

    public void turnOffSubtitle() {
        throw new RuntimeException("stub");
    }

    /**
     * This is the only member that takes a String, a file path; subtitleOpenIdx below takes an int
     * index instead.
     */
    public void subtitleLoad(String file_path) {
        throw new RuntimeException("stub");
    }

    public void subtitleOpenIdx(int idx) {
        throw new RuntimeException("stub");
    }

    public void subtitleOption() {
        throw new RuntimeException("stub");
    }

    public int subtitleTotal() {
        throw new RuntimeException("stub");
    }

    public void subtitleNext() {
        throw new RuntimeException("stub");
    }

    public void subtitlePre() {
        throw new RuntimeException("stub");
    }

    public int subtitleGetSubType() {
        throw new RuntimeException("stub");
    }

    public String subtitleGetSubTypeStr() {
        throw new RuntimeException("stub");
    }

    public int subtitleGetSubTypeDetial() {
        throw new RuntimeException("stub");
    }

    public void subtitleSetTextColor(int color) {
        throw new RuntimeException("stub");
    }

    public void subtitleSetTextSize(int size) {
        throw new RuntimeException("stub");
    }

    public void subtitleSetGravity(int gravity) {
        throw new RuntimeException("stub");
    }

    public void subtitleSetTextStyle(int style) {
        throw new RuntimeException("stub");
    }

    public void subtitleSetPosHeight(int h) {
        throw new RuntimeException("stub");
    }

    /**
     * Takes two float ratios and then two int limits, in the order x, y, width, height; swapping
     * arguments of the same type still compiles.
     */
    public void subtitleSetImgSubRatio(float xRatio, float yRatio, int maxW, int maxH) {
        throw new RuntimeException("stub");
    }

    public void subtitleClear() {
        throw new RuntimeException("stub");
    }

    public void subtitleResetForSeek() {
        throw new RuntimeException("stub");
    }

    public void subtitleHide() {
        throw new RuntimeException("stub");
    }

    public void subtitleDisplay() {
        throw new RuntimeException("stub");
    }

    public String subtitleGetCurName() {
        throw new RuntimeException("stub");
    }
}
