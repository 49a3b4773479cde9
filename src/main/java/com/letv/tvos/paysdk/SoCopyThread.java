/*
 * Background thread that copies the bundled libchecktime.so asset into an armeabi directory under
 * the app's files directory. LetvPay.writing is true while the copy runs and is reset in the outer
 * finally whatever happens. Only a copy that finishes without an IOException sets
 * AppConfig.checkTimeLibCopied and reports true to the callback; on any failure the callback is
 * never called.
 */
package com.letv.tvos.paysdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class SoCopyThread extends Thread {
    private final PayCallback callback;

    SoCopyThread(PayCallback callBack) {
        super();
        this.callback = callBack;
    }

    @Override
    public final void run() {
        InputStream input = null;
        FileOutputStream output = null;
        try {
            LetvPay.writing = true;
            input = LetvPay.letvPaycontext.getAssets()
                    .open("libchecktime.so");
            File dir = LetvPay.letvPaycontext
                    .getFilesDir();

            File abiFile = new File(dir,
                    "armeabi/libchecktime.so");
            // Any earlier copy is deleted first, so the new file is written from scratch.
            if (abiFile.exists()) {
                abiFile.delete();

            }
            File abiDir = new File(dir, "armeabi");
            if (!abiDir.exists()) {
                abiDir.mkdir();
            }
            try{
	            output = new FileOutputStream(
	                    abiFile);
	            byte[] buffer = new byte[1024];
	            int length;
	            // Streams the asset in 1024-byte chunks until read returns -1 at its end.
	            while ((length = input.read(buffer)) != -1) {
	                output.write(buffer, 0, length);
	            }
	            AppConfig.checkTimeLibCopied = true;
	            callback.onResult(true);
            }catch(IOException e){
            	e.printStackTrace();
            }finally{
            	if (output != null) {
	                	try{
	                		output.close();
	                	}catch(IOException e){
	                		e.printStackTrace();
	                	}
	            }
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            LetvPay.writing = false;
        }
    }
}
