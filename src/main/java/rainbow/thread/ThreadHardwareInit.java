/*
 * On a worker thread, grants open file permissions on every attached USB device node through a
 * shell command, then initialises the hardware layer with the caller's InterfaceHardware. The
 * permission step runs first so that UtilHardware.init starts only after all devices have been
 * attempted.
 */
package rainbow.thread;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.thread.BaseThread;

import java.util.HashMap;
import java.util.Iterator;

import rainbow.interfaces.InterfaceHardware;
import rainbow.util.UtilHardware;
import rainbow.util.UtilShellCmd;

public class ThreadHardwareInit extends BaseThread {
	InterfaceHardware mInterfaceHardware;
	Context context;

	public ThreadHardwareInit(Context context, InterfaceHardware mInterfaceHardware) {
		this.context = context;
		this.mInterfaceHardware = mInterfaceHardware;
	}

	@Override
	public void run() {
		super.run();
		// getDeviceList returns the devices attached at this moment; devices plugged in later are
		// not processed by this run.
		UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);

		HashMap<String, UsbDevice> deviceList = manager.getDeviceList();

		Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
		while (deviceIterator.hasNext()) {
			UsbDevice device = deviceIterator.next();
			Log.e("aa", "device name = " + device.getDeviceName() + "," + device.getDeviceId() + "," + device.getProductId() + "," + device.getVendorId());
			try {
				// A failure on one device is logged and the loop moves on to the next device.
				UtilShellCmd.execCmd("chmod 777 " + device.getDeviceName(), true);
			} catch (Exception e1) {
				e1.printStackTrace();
				Log.e("aa", "device Error = " + device.getDeviceName() + "," + device.getDeviceId() + "," + device.getProductId() + "," + device.getVendorId());
			}
		}
		// Runs even if some chmod commands failed or no devices were found.
		UtilHardware.init(context, mInterfaceHardware);
	}
}
