/*
 * Declares the picture-control calls a TV app makes through one manager object: picture and
 * display modes, brightness-style levels, PC-input geometry and auto adjust, backlight, the main
 * video window, and 4K2K preview and playback. Callers get the object from getInstance(Context)
 * and then use the setters and getters, which come in pairs; each setter returns a boolean and
 * each getter returns the value or enum constant. In the code shown, every method body,
 * getInstance included, throws RuntimeException, so no call returns normally.
 */
package com.obtetor.middleware.tv;

import android.content.Context;
import android.view.Surface;

import com.obtetor.middleware.tv.commoninterface.BFTVVideoWinPara;

public class BFTVPictureManager{
    /**
     * A static factory taking a Context; it throws instead of returning, so no instance can be
     * obtained through this path.
     */
    public static BFTVPictureManager getInstance(final Context context) {
    	throw new RuntimeException("stub");
    }

    public boolean setPictureMode(EN_BFTV_PICTURE_MODE mode) {
    	throw new RuntimeException("stub");
    }

    public EN_BFTV_PICTURE_MODE getPictureMode() {
    	throw new RuntimeException("stub");
    }

    /**
     * The int levels for brightness, contrast, saturation, sharpness and hue have no range check
     * here, and the boolean result is the only failure signal the signatures offer.
     */
    public boolean setBrightness(int value) {
    	throw new RuntimeException("stub");
    }

    public int getBrightness() {
    	throw new RuntimeException("stub");
    }

    public boolean setContrast(int value) {
    	throw new RuntimeException("stub");
    }

    public int getContrast() {
    	throw new RuntimeException("stub");
    }

    public boolean setSaturation(int value) {
    	throw new RuntimeException("stub");
    }

    public int getSaturation() {
    	throw new RuntimeException("stub");
    }

    public boolean setSharpness(int value) {
    	throw new RuntimeException("stub");
    }

    public int getSharpness() {
    	throw new RuntimeException("stub");
    }

    public boolean setHue(int value) {
    	throw new RuntimeException("stub");
    }

    public int getHue() {
    	throw new RuntimeException("stub");
    }

    public boolean setDisplayMode(EN_BFTV_DISPLAY_MODE mode) {
    	throw new RuntimeException("stub");
    }

    public EN_BFTV_DISPLAY_MODE getDisplayMode() {
    	throw new RuntimeException("stub");
    }

    public boolean setBacklight(int value) {
    	throw new RuntimeException("stub");
    }

    public int getBacklight() {
    	throw new RuntimeException("stub");
    }

    public boolean setColorTemperatureMode(EN_BFTV_COLOR_TEMPERATURE_MODE mode) {
    	throw new RuntimeException("stub");
    }

    public EN_BFTV_COLOR_TEMPERATURE_MODE getColorTemperatureMode() {
    	throw new RuntimeException("stub");
    }

    public boolean setPCHorizontalPostion(int value) {
    	throw new RuntimeException("stub");
    }

    public int getPCHorizontalPositon() {
    	throw new RuntimeException("stub");
    }

    public boolean setPCVerticalPostion(int value) {
    	throw new RuntimeException("stub");
    }

    public int getPCVerticalPositon() {
    	throw new RuntimeException("stub");
    }

    public boolean setPCClock(int value) {
    	throw new RuntimeException("stub");
    }

    public int getPCClock() {
    	throw new RuntimeException("stub");
    }

    public boolean setPCPhase(int value) {
    	throw new RuntimeException("stub");
    }

    public int getPCPhase() {
    	throw new RuntimeException("stub");
    }

    public boolean executeAutoPC() {
    	throw new RuntimeException("stub");
    }

    public boolean isAutoPCDone() {
    	throw new RuntimeException("stub");
    }

    public boolean setDynamicBacklightEnable(boolean enable) {
    	throw new RuntimeException("stub");
    }

    public boolean isDynamicBacklightEnable() {
    	throw new RuntimeException("stub");
    }

    public boolean setDLCEnable(boolean enable) {
        throw new RuntimeException("stub");
    }

    public boolean setFreezeEnable(boolean enable) {
        throw new RuntimeException("stub");
    }

    /**
     * The whole window description arrives as one BFTVVideoWinPara object from the commoninterface
     * package rather than as separate arguments.
     */
    public boolean scaleMainVideoWindow(BFTVVideoWinPara videowinpara) {
    	throw new RuntimeException("stub");
    }

    public boolean isCurrentVideoSupportScreenShot() {
    	throw new RuntimeException("stub");
    }

    public boolean setGoldenLeftEyeMode(EN_BFTV_HQ_EYE_MODE mode) {
    	throw new RuntimeException("stub");
    }

    public EN_BFTV_HQ_EYE_MODE getGoldenLeftEyeMode() {
    	throw new RuntimeException("stub");
    }

    public static enum EN_BFTV_PICTURE_MODE {
        BRIGHTNESS,    //Brightness
        NORMAL,  //Normal
        SOFT,    //Soft
        USER,    //User
    }

    public static enum EN_BFTV_DISPLAY_MODE {
        R16X9,    //16x9
        R4X3,     //4x3
        PANORAMA, //Panorama
        DOT_TO_DOT,
    }

    public static enum EN_BFTV_DNR_MODE {
        OFF,
        LOW,
        MIDDLE,
        HIGH,
        AUTO,
    }

    public static enum EN_BFTV_COLOR_WHEEL_MODE {
        OFF,
        ON,
        DEMO,
    }

    public static enum EN_BFTV_SKIN_TONE_CORRECT_MODE {
        OFF,
        RED_CORRECT,
        YELLOW_CORRECT,
    }

    public static enum EN_BFTV_HQ_EYE_MODE {
        OPEN,
        CLOSE,
        DEMO,
    }

    /**
     * This is a separate type from BFTVFactoryManager.EN_BFTV_FACTORY_COLOR_TEMPERATURE, whose
     * middle constant is NATURE. Mapping by name works for COLD and WARM, but valueOf("STANDARD")
     * on the factory enum throws IllegalArgumentException. Mapping by ordinal pairs STANDARD (1)
     * with NATURE (1).
     */
    public static enum EN_BFTV_COLOR_TEMPERATURE_MODE {
        COLD,    //Cold
        STANDARD,  //Standard
        WARM,    //Warm
    }

    /**
     * A plain holder whose width and height start at 0, so a fresh instance reads as 0 by 0 until
     * both fields are assigned; neither field is final.
     */
    public static class BFTVPictureSize {
        public int width = 0;
        public int height = 0;
    }

    public boolean is4K2KModeEnable() {
        throw new RuntimeException("stub");
    }

    public boolean set4K2KModeEnable(boolean enable) {
        throw new RuntimeException("stub");
    }

    public boolean setSurfaceBypassFor4K2K(Surface surface) {
        throw new RuntimeException("stub");
    }

    /**
     * show4K2KPreviewWindow and close4K2KPreviewWindow take no arguments, so the caller does not
     * pass in which window they act on.
     */
    public boolean show4K2KPreviewWindow() {
        throw new RuntimeException("stub");
    }

    public boolean close4K2KPreviewWindow() {
        throw new RuntimeException("stub");
    }

    public boolean switch4K2KMainWindow() {
        throw new RuntimeException("stub");
    }

    public boolean isMFCByPassModeEnable() {
        throw new RuntimeException("stub");
    }

    public boolean setMFCByPassModeEnable(boolean enable) {
        throw new RuntimeException("stub");
    }

    /**
     * The picture is named only by a file path String, and stop4K2KPicturePlayer takes nothing, so
     * a caller cannot say which picture to stop.
     */
    public boolean show4K2KPicture(String filePath) {
        throw new RuntimeException("stub");
    }

    public boolean stop4K2KPicturePlayer() {
        throw new RuntimeException("stub");
    }

    public boolean setBacklightEnable(boolean enable) {
        throw new RuntimeException("stub");
    }

    public boolean isBacklightEnable() {
        throw new RuntimeException("stub");
    }
}
