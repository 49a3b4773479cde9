/*
 * Drives an external audio device by passing command strings to UtilShellCmd.execCmd, and keeps
 * the last requested settings in static fields so they can be sent again. init must run first.
 * Only when its reply contains "success" does it call the listener's onInsert and resend the
 * total, mic, music, 3D and record settings from those fields. Each setter stores its new value
 * before sending, so the field changes even when the command fails. Each reports success by
 * checking the reply text.
 */
package rainbow.util;

import android.content.Context;
import android.media.AudioManager;

import java.util.Locale;

import com.utils.UtilString;

import rainbow.interfaces.InterfaceHardware;

public class UtilHardware {

	public enum RecMode {
		Mic, Output, All
	};

	/**
	 * These are treated as fractions, where 0 maps to the low end of a device range and 1 to the
	 * high end; init sends these defaults when no setter has run yet.
	 */
	private static double mTotalVol = 0.6, mMicVol = 0.6, m3D = 1.0;
	private static boolean isAccent = false;
	private static RecMode mRecMode = RecMode.Output;

	public static boolean isAccent() {
		return isAccent;
	}

	public static RecMode getRecMode() {
		return mRecMode;
	}

	public static double get3D() {
		return m3D;
	}

	public static double getMicVol() {
		return mMicVol;
	}

	public static boolean init(Context context, InterfaceHardware mInterfaceHardware) {
		boolean result = false;
		String response = UtilShellCmd.execCmd("aic3254evmtool init", false);
		boolean isConnect = isAvaliableResponse(response);
		if (isConnect) {
			mInterfaceHardware.onInsert();
			// The setters' return values are ignored, so init returns true even if resending a
			// setting fails.
			setTotalVol(mTotalVol);
			setMicVol(getMicVol());
			setMusicVol(context, getMusicVol(context));
			set3D(get3D());
			setRecMode(getRecMode());
			result = true;
		}
		return result;
	}

	/**
	 * Linear map where scale 0 gives min and 1 gives max; values outside 0..1 extrapolate past the
	 * range.
	 */
	private static double convertScale(double min, double max, double scale) {
		return (max - min) * scale + min;
	}

	public static double getTotalVol() {
		return mTotalVol;
	}

	public static boolean setTotalVol(double newValue) {
		mTotalVol = newValue;
		// The cube root raises low slider values before mapping onto -63.5..0 dB; the default 0.6
		// becomes about 0.843 and then about -9.94 dB.
		double totalVol = Math.pow(mTotalVol, 1.0 / 3);
		double dB = convertScale(-63.5, 0, totalVol);
		String response = UtilShellCmd.execCmd(String.format(Locale.US, "aic3254evmtool outputvol %.2f", dB), false);
		return !UtilString.isEmpty(response) && !response.contains("hid device open failed");
	}

	public static void setMusicVol(Context context, int newValue) {
		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(
				AudioManager.STREAM_MUSIC, newValue, AudioManager.FLAG_PLAY_SOUND);
	}

	public static int getMusicVol(Context context) {
		return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
				.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public static int getMaxMusicVol(Context context) {
		return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	public static boolean setMicVol(double newValue) {
		mMicVol = newValue;
		// The same cube-root curve over -12..20 dB: 0.6 maps to about 14.99.
		double micVol = Math.pow(mMicVol, 1.0 / 3);
		double dB = convertScale(-12, 20, micVol);
		String response = UtilShellCmd.execCmd(String.format(Locale.US, "aic3254evmtool inputvol %.2f", dB), false);
		return isAvaliableResponse(response);
	}

	public static boolean isAvaliableResponse(String response) {
		return !UtilString.isEmpty(response) && response.contains("success");
	}

	public static boolean set3D(double newValue) {
		m3D = newValue;
		double level = convertScale(0, 0.99, m3D);
		String response = UtilShellCmd.execCmd(String.format(Locale.US,
				"aic3254evmtool 3deffect 0.5 0.1 0.25 0.1 0.25 0.5 0.1 0.25 0.1 0.25 %.2f", level), false);
		return isAvaliableResponse(response);
	}

	public static boolean setRecMode(RecMode newValue) {
		mRecMode = newValue;
		// Any mode other than Output, including All, sends "mic".
		String response = UtilShellCmd.execCmd(String.format("aic3254evmtool record %s",
				(mRecMode == RecMode.Output) ? "output" : "mic"), false);
		return isAvaliableResponse(response);
	}

	public static boolean setAccent(boolean accent) {
		isAccent = accent;
		String response = UtilShellCmd.execCmd(String.format("aic3254evmtool eq %s",
				accent ? "4 4 3 0 0 0 0 0 0 0" : "0 0 0 0 0 0 0 0 0 0"), false);
		return isAvaliableResponse(response);
	}
}
