/*
 * Declares the audio calls a TV app makes through one manager: sound and SPDIF modes, volume and
 * mute, speaker delay, KTV microphone and mix settings, and ARC. Callers obtain it with
 * getInstance(Context) and use the paired setters and getters. Every method throws
 * RuntimeException except setMicNREnable, which returns true, so no value set here can be read
 * back.
 */
package com.obtetor.middleware.tv;

import android.content.Context;

public class BFTVSoundManager {
    public static BFTVSoundManager getInstance(final Context context) {
    	throw new RuntimeException("stub");
    }

    public boolean setSoundMode(EN_BFTV_SOUND_MODE mode) {
    	throw new RuntimeException("stub");
    }

    public EN_BFTV_SOUND_MODE getSoundMode() {
    	throw new RuntimeException("stub");
    }

    public boolean setSPDIFOutMode(EN_BFTV_SPDIF_MODE mode) {
    	throw new RuntimeException("stub");
    }

    public EN_BFTV_SPDIF_MODE getSPDIFMode() {
    	throw new RuntimeException("stub");
    }

    public boolean setVolume(int value) {
    	throw new RuntimeException("stub");
    }

    public boolean setVolumeWithoutWritingInDB(int value) {
        throw new RuntimeException("stub");
    }

    public int getVolume() {
    	throw new RuntimeException("stub");
    }

    public boolean setMuteEnable(boolean enable) {
    	throw new RuntimeException("stub");
    }

    public boolean isMuteEnable() {
    	throw new RuntimeException("stub");
    }

    public boolean setCurrentInputSourceMuteEnable(boolean enable) {
    	throw new RuntimeException("stub");
    }

    public boolean setPEQOption() {
    	throw new RuntimeException("stub");
    }

	/**
	 * Returns true for either argument and stores nothing, while its getter isMIcNREnable throws,
	 * so a set followed by a get still fails.
	 */
	public boolean setMicNREnable(boolean enable) {
        return true;
    }

	public boolean isMIcNREnable() {
    	throw new RuntimeException("stub");
    }

    public boolean setSpeakerDelay(int value) {
    	throw new RuntimeException("stub");
    }

    public int getSpeakerDelay() {
    	throw new RuntimeException("stub");
    }

	public boolean setKTVAutoADC() {
    	throw new RuntimeException("stub");
    }

    public boolean setKTVSoundMode(EN_BFTV_KTV_SOUND_MODE mode) {
    	throw new RuntimeException("stub");
    }

	public EN_BFTV_KTV_SOUND_MODE getKTVSoundMode() {
    	throw new RuntimeException("stub");
    }

	public boolean setMixEffectEnable(boolean on) {
    	throw new RuntimeException("stub");
    }

	public boolean isMixEffectEnable() {
    	throw new RuntimeException("stub");
    }

	/**
	 * Takes a short, so an int such as 50 must be passed as (short) 50, and an int outside -32768
	 * to 32767 wraps when cast. The same holds for setMicVolume and setKTVSoundVolume.
	 */
	public boolean setMixEffect(short value) {
    	throw new RuntimeException("stub");
    }

    public short getMixEffect() {
    	throw new RuntimeException("stub");
    }

	public boolean setMicVolume(short volume) {
    	throw new RuntimeException("stub");
    }

	public short getMicVolume() {
    	throw new RuntimeException("stub");
    }

	public boolean setKTVSoundVolume(short volume) {
    	throw new RuntimeException("stub");
    }

	public short getKTVSoundVolume() {
    	throw new RuntimeException("stub");
    }

	public boolean setARCEnable(boolean on) {
    	throw new RuntimeException("stub");
    }

	public boolean isARCEnable() {
    	throw new RuntimeException("stub");
    }

    /**
     * Has the same three constants in the same order as
     * BFTVFactoryManager.EN_BFTV_FACTORY_SOUND_MODE but is a distinct type, so converting needs
     * valueOf(name()) or matching ordinals.
     */
    public static enum EN_BFTV_SOUND_MODE {
        STANDARD,  //Standard
        MUSIC,  //Music
        SPORT,   //Sport
    }

    public static enum EN_BFTV_DTV_SOUND_MODE {
        STEREO,  //Stereo
        LEFT,  //Left
        RIGHT,   //Right
        MIXED,
    }

    public static enum EN_BFTV_SPDIF_MODE {
        PCM,    //PCM
        RAW,    //RAW
    }

    public enum EN_BFTV_HDMI_AUDIO_SOURCE
    {
        HDMI,
        VGA,
    }

    public enum EN_BFTV_SMART_SOUND_MODE
    {
        BASE,
        HANGING,
    }

    public enum EN_BFTV_SRS_SETTING_TYPE
    {
        INPUT_GAIN,
        SURROUND_LEVEL_CONTROL,
        SPEAKER_SIZE,
        SPEAKER_AUDIO,
        SPEAKER_ANALYSIS,
        TRUBASS_CONTROL,
        DC_CONTROL,
        DEFINITION_CONTROL,
    }
	/**
	 * Lists LEFT, RIGHT, STEREO in that order, unlike EN_BFTV_DTV_SOUND_MODE above. STEREO is
	 * ordinal 2 here and 0 there, so converting between the two must go by name, and MIXED has no
	 * match here.
	 */
	public enum EN_BFTV_KTV_SOUND_MODE {
        LEFT,  //Left
        RIGHT,   //Right
        STEREO,
    }
}
