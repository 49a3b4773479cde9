/*
 * Empties a shared bitmap map on a worker thread. Each entry is removed before its bitmap, if it
 * is non-null and not yet recycled, is recycled.
 */
package com.thread;

import android.graphics.Bitmap;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class ThreadClearBitmap extends BaseThread {
	Hashtable<String,Bitmap> mapBitmap=null;
	public ThreadClearBitmap(Hashtable<String,Bitmap> map) {
		this.mapBitmap=map;
	}

	@Override
	public void run() {
		super.run();
		if (mapBitmap != null) {
			Iterator<Map.Entry<String,Bitmap>>iter = mapBitmap.entrySet().iterator();
	        while (iter.hasNext()) { 
	                Map.Entry<String,Bitmap> entry = iter.next();
	                Bitmap mBitmap = entry.getValue(); 
	                // Because the entry is removed before the recycle, the map no longer hands out
	                // this bitmap once it becomes unusable.
	                mapBitmap.remove(entry.getKey());
	                if (mBitmap!=null&&!mBitmap.isRecycled()) {
					  mBitmap.recycle();
	                }
	                // the map was modified, so start over with a fresh iterator
	                iter = mapBitmap.entrySet().iterator();
	    
	        } 
	       // Removes any entries added after the loop's last check; those bitmaps are dropped
	       // without being recycled.
	       mapBitmap.clear();
	
		}
}
}
