/*
 * Finds this device's IPv4 address and a MAC address by walking the network interfaces.
 * getLocalMacAddressFromIp resolves the address from getLocalIpAddress back to its interface, then
 * falls back to the Wi-Fi service, then to any non-loopback interface. formatMac turns raw
 * hardware bytes into colon-separated hex for both interface paths. No state is kept between
 * calls.
 */
package com.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

/**
 * 文件名：UtilMac<br/>
 * 功能：本机IP与MAC地址<br/>
 */
public class UtilMac {

	/**
	 * The first IPv4 address of an interface that is up and not loopback, as "a.b.c.d"; "" when
	 * there is none.
	 */
	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			if (interfaces == null) {
				return "";
			}
			for (NetworkInterface mInterface : Collections.list(interfaces)) {
				if (!mInterface.isUp() || mInterface.isLoopback()) {
					continue;
				}
				for (InetAddress address : Collections.list(mInterface.getInetAddresses())) {
					// IPv6 addresses are passed over; the first IPv4 one found wins, in the order
					// the platform lists interfaces and addresses.
					if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * The MAC address ("aa:bb:cc:dd:ee:ff", lower case) of the interface that holds the local IP
	 * address; else the Wi-Fi MAC; else that of the first interface that has one. "" when none is
	 * found (never null).
	 */
	public static String getLocalMacAddressFromIp(Context context) {
		String mac = null;
		try {
			String ip = getLocalIpAddress();
			if (!UtilString.isEmpty(ip)) {
				// getByName on a dotted literal only parses it, so no name lookup happens here.
				NetworkInterface mInterface = NetworkInterface.getByInetAddress(InetAddress
						.getByName(ip));
				if (mInterface != null) {
					mac = formatMac(mInterface.getHardwareAddress());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (UtilString.isEmpty(mac) && context != null) {
			try {
				WifiManager mWifiManager = (WifiManager) context.getApplicationContext()
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo mWifiInfo = mWifiManager == null ? null : mWifiManager.getConnectionInfo();
				// A blank address or one equal to that fixed value is treated as not found, so the
				// interface scan below still runs.
				if (mWifiInfo != null && !UtilString.isEmpty(mWifiInfo.getMacAddress())
						&& !"02:00:00:00:00:00".equals(mWifiInfo.getMacAddress())) {
					// Lower-cased to match the lowercase hex that formatMac produces.
					mac = mWifiInfo.getMacAddress().toLowerCase();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (UtilString.isEmpty(mac)) {
			try {
				Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
				if (interfaces != null) {
					for (NetworkInterface mInterface : Collections.list(interfaces)) {
						// Unlike getLocalIpAddress, interfaces that are down are tried too; one
						// without a hardware address gives null and the loop moves on.
						if (mInterface.isLoopback()) {
							continue;
						}
						mac = formatMac(mInterface.getHardwareAddress());
						if (!UtilString.isEmpty(mac)) {
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mac == null ? "" : mac;
	}

	private static String formatMac(byte[] address) {
		if (address == null || address.length == 0) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < address.length; i++) {
			if (i > 0) {
				sb.append(':');
			}
			// The & 0xff keeps signed bytes positive, so byte -1 prints as "ff" rather than a
			// sign-extended value.
			sb.append(String.format("%02x", address[i] & 0xff));
		}
		return sb.toString();
	}
}
