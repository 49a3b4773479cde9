/*
 * Caches decoded bitmaps for the views of one window and binds them to ImageViews, SeekBar thumbs,
 * plain or nine-patch backgrounds and state-list backgrounds. Images come from files, assets or
 * drawable resources, decoded synchronously with retries at larger sample sizes after
 * OutOfMemoryError. For setBitmap, images come only from the cache, and on a miss the bean is
 * handed to BitmapDispatcher with this object as the loader; setDownloadBitmap later pushes a
 * newly cached bitmap to every view registered under its key. Four tables hold the shared state:
 * key to bitmap, key to the views showing it, view to its image bean, and view to its state-list
 * description.
 */
package com.beans;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.base.BaseActivity;
import com.base.ResIds;
import com.common.DisplayScale;
import com.iface.BitmapLoader;
import com.iface.InterfaceWindow;
import com.loader.BitmapDispatcher;
import com.util.BitmapSizeUtils;
import com.util.KeyGenerator;
import com.util.NinePatchUtils;
import com.util.StreamUtils;
import com.util.StringUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class BitmapManage implements BitmapLoader {
	
	/**
	 * Key from KeyGenerator, or a resource id as a decimal string, mapped to the decoded Bitmap;
	 * each key holds one bitmap shared by all views using it.
	 */
	Hashtable mapBitmap = new Hashtable();
	/**
	 * View to the BeanImageBase last bound to it; setImageData replays this table, and
	 * removeImgCache reads it to find a view's previous key.
	 */
	Hashtable mapDataView = new Hashtable();
	/**
	 * Bitmap key to an ArrayList of the views showing it; a list reaching zero entries in
	 * removeImgCache triggers recycling of that key's bitmap.
	 */
	Hashtable mapView = new Hashtable();
	/**
	 * View to the BeanViewState given to set9patchBgArray, kept so setImageData can rebuild state
	 * backgrounds and clearCache can clear them.
	 */
	Hashtable mapViewState = new Hashtable();
	
	/**
	 * Window whose open state gates caching and binding; while it is null or closed, addBitmap
	 * recycles incoming bitmaps and the setters do nothing.
	 */
	InterfaceWindow mInterfaceWindow = null;
	
	public BitmapManage(InterfaceWindow mInterfaceWindow) {
		super();
		this.mInterfaceWindow = mInterfaceWindow;
	}
	
	/**
	 * Returns the cached bitmap for biKey, or decodes img as a file path when it contains a slash,
	 * otherwise as an asset name; http URLs yield null unless already cached. Synchronized because
	 * the decode options are shared fields.
	 */
	private synchronized Bitmap decodeBitmapByPath(Context context,String img,int reqWidth,int reqHeight,String biKey){
		InputStream istr = null;
		Bitmap bitmap = null;
		try {
			if(!StringUtil.isEmpty(img)){

				// A cache hit skips every decode branch below, since bitmap is then non-null.
				if(mapBitmap.containsKey(biKey)){
					bitmap = (Bitmap) mapBitmap.get(biKey);
				}else if(img.startsWith("http://")){
				}else if(img.contains("/")){
					File file = new File(img);
					if(file != null && file.exists()){
						// retry with a larger sample size after running out of memory
						for(int i = 1;i < 10;i++){
							try {
								if(i == 1){
									// Layout sizes such as MATCH_PARENT (-1) or WRAP_CONTENT (-2)
									// are not positive, so such views skip sampling and decode at
									// full size.
									if(reqWidth > 0 && reqHeight > 0){
										// Bounds-only pass that fills optionsDecodeSize with the
										// image size for calculateInSampleSize; it returns no
										// pixels.
										BitmapFactory.decodeFile(file.getPath(),initOption());
										int inSampleSize = BitmapSizeUtils.calculateInSampleSize(optionsDecodeSize, reqWidth, reqHeight);
										bitmap = BitmapFactory.decodeFile(file.getPath(),initOption(context,inSampleSize));
									}else{
										bitmap = BitmapFactory.decodeFile(file.getPath(),initOption(context,i));
									}
								}else{
									bitmap = BitmapFactory.decodeFile(file.getPath(),initOption(context,i));
								}
								if(bitmap != null){
									addBitmap(biKey, bitmap);
									break;
								}
							} catch (OutOfMemoryError e) {
								e.printStackTrace();
								DisplayScale.lowMemory = true;
							}
						}
					}
				}else{
					istr = context.getAssets().open(img);
				}
				// Only the asset branch leaves istr set, so this reads and decodes asset bytes.
				// The stream is read once, and retries reuse the bytes.
				if(bitmap == null){
					if(istr != null){
						try {
							byte[] bytes = StreamUtils.readBytes(istr);
							// retry with a larger sample size after running out of memory
							for(int i = 1;i < 10;i++){
								try {
									if(bytes != null){
										if(i == 1){
											BitmapFactory.decodeByteArray(bytes, 0, bytes.length, initOption())	;
											int inSampleSize = 1;
											if(reqWidth > 0 && reqHeight > 0)
												inSampleSize = BitmapSizeUtils.calculateInSampleSize(optionsDecodeSize, reqWidth, reqHeight);
											bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, initOption(context,inSampleSize))	;
										}else{
											bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, initOption(context,i));
										}
										if(bitmap != null){
											addBitmap(biKey, bitmap);
											break;
										}
									}
								} catch (OutOfMemoryError e) {
									e.printStackTrace();
									DisplayScale.lowMemory = true;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			// Closes the asset stream on every exit, including decode failures.
			StreamUtils.close(istr);
		}
		return bitmap;
	}
	
	/**
	 * Decodes a drawable resource with the same retry scheme, caching under the id's decimal
	 * string rather than the KeyGenerator key. It puts the result into mapBitmap directly, not
	 * through addBitmap.
	 */
	private synchronized Bitmap decodeBitmapById(Context context,int img,int reqWidth,int reqHeight){
		Bitmap bitmap = null;
		if(!mapBitmap.containsKey(img + "")){
			
			// retry with a larger sample size after running out of memory
			for(int i = 1;i < 10;i++){
				try {
					if(i == 1){
						if(reqWidth > 0 && reqHeight > 0){
							int inSampleSize = 1;
							// If the bounds pass throws, the sample size stays 1 and the full-size
							// decode below still runs.
							try {
								BitmapFactory.decodeResource(context.getResources(), Integer.valueOf(img), initOption());
								inSampleSize = BitmapSizeUtils.calculateInSampleSize(optionsDecodeSize, reqWidth, reqHeight);
							} catch (Exception e) {
								e.printStackTrace();
							}
							bitmap = BitmapFactory.decodeResource(context.getResources(), Integer.valueOf(img), initOption(context,inSampleSize));
						}else{
							bitmap = BitmapFactory.decodeResource(context.getResources(), Integer.valueOf(img), initOption(context,i));
						}
					}else{
						bitmap = BitmapFactory.decodeResource(context.getResources(), Integer.valueOf(img), initOption(context,i));
					}
					if(bitmap != null){
						mapBitmap.put(img + "", bitmap);
						break;
					}
				} catch (OutOfMemoryError e) {
					DisplayScale.lowMemory = true;
				}
			}
		}else{
			bitmap = (Bitmap)mapBitmap.get(img + "");
		}
		return bitmap;
	}
	
	/**
	 * Returns an array of {bitmap, key}. A cached bitmap is returned as found, but a local path or
	 * drawable id still leads to a decode call, and those calls check their own cache first. A
	 * local path wins over a drawable id.
	 */
	private Object[] getBitmap(Context context,BeanImageBase mbib,int reqWidth,int reqHeight){
		Object[] objReturn = new Object[2];
		Bitmap bitmap = null;
		String biKey = KeyGenerator.getKey(mbib);
		if(mapBitmap.containsKey(biKey)){
			bitmap = (Bitmap) mapBitmap.get(biKey);
			objReturn[0] = bitmap;
			objReturn[1] = biKey;
		}
		if(mbib.getLocalPath() != null){

			bitmap = decodeBitmapByPath(context,mbib.getLocalPath(),reqWidth,reqHeight,biKey);
			objReturn[0] = bitmap;
			objReturn[1] = biKey;
			
		}else if(mbib.getDrawAbleID() != null){
			bitmap = decodeBitmapById(context, mbib.getDrawAbleID(),reqWidth,reqHeight);
			objReturn[0] = bitmap;
			objReturn[1] = biKey;
		}
		return objReturn;
	}
	
	private Object[] getBitmap(BaseActivity mba,BeanImageBase mbib){
		return getBitmap(mba,mbib,true);
	}
	
	/**
	 * Cache-only lookup. On a miss with isread true, BitmapDispatcher.load is started on the
	 * activity's executor, and the returned array stays empty, so the caller shows nothing yet.
	 */
	private Object[] getBitmap(BaseActivity mba,BeanImageBase mbib,boolean isread){
    	Bitmap bitmap = null;
    	Object[] objs = new Object[2];
    	if(mbib != null){
    		String biKey = KeyGenerator.getKey(mbib);
    		if(mapBitmap.containsKey(biKey)){
    			bitmap = (Bitmap) mapBitmap.get(biKey);
    			objs[0] = bitmap;
    			objs[1] = biKey;
    		}
    		if(objs[0] == null && isread){
            	BitmapDispatcher.load(mba, mbib, mba.getLoaderExecutor(), this);
    		}
    	}
    	return objs;
    }
	
	
	/**
	 * Holds the last bounds-only options, so calculateInSampleSize can read the size that the
	 * preceding bounds decode wrote into it.
	 */
	BitmapFactory.Options optionsDecodeSize = null;
	
	/**
	 * Decode options built once and reused; only inSampleSize changes between decodes.
	 */
	BitmapFactory.Options options = null;
	
	private BitmapFactory.Options initOption(){
		// A fresh object each time, so no outWidth or outHeight from an earlier image is left
		// behind.
		optionsDecodeSize = new BitmapFactory.Options();
		optionsDecodeSize.inJustDecodeBounds = true;
		return optionsDecodeSize;
	}
	
	private BitmapFactory.Options initOption(Context context, int inSampleSize){
		// Density comes from the context of the first call only; later contexts don't change it.
		if(options == null){
			options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inPurgeable = true;
			options.inDither = true;
				options.inDensity = BitmapSizeUtils.getDensity(context);
		}
		// A sample size of 2 decodes half the width and half the height, a quarter of the pixels.
		options.inSampleSize = inSampleSize;
		return options;
	}
	
	@Override
	public Bitmap decodeToBitmap(Context context,BeanImageBase biBase){
		if(biBase != null){
			String biKey = KeyGenerator.getKey(biBase);
			if(biBase.getDrawAbleID() != null){
				return  decodeBitmapById(context, biBase.getDrawAbleID(),biBase.getReqWidth(),biBase.getReqHeight());
			}else if(biBase.getImgUrl() != null){
				Bitmap bitmap =  decodeBitmapByPath(context,biBase.getImgUrl(),biBase.getReqWidth(),biBase.getReqHeight(),biKey);
				if(bitmap != null){
					return bitmap;
				}else if(biBase.getLocalPath() != null){
					bitmap =  decodeBitmapByPath(context,biBase.getLocalPath(),biBase.getReqWidth(),biBase.getReqHeight(),biKey);
					if(bitmap != null){
						return bitmap;
					}
				}
			}
		}
		return null;
	}

	@Override
	public synchronized void addBitmap(String biKey, Bitmap bitmap) {
		if(bitmap != null && biKey != null){
			if(mInterfaceWindow != null && !mInterfaceWindow.isClosed())
				mapBitmap.put(biKey, bitmap);
			else{
				if(!bitmap.isRecycled())
					bitmap.recycle();
			}
		}
	}
	
	private void addView(BeanImageBase base,View view){
		addView(base, view, 1);
	}
	
	/**
	 * Type 1 registers view under the bean's key, first detaching it from any previous key. Any
	 * other type only drops the view's bean entry.
	 */
	private synchronized void addView(BeanImageBase base,View view,int type){
		if(type == 1){
			String key = KeyGenerator.getKey(base);
			removeImgCache(view, base);
			if(!mapView.containsKey(key)){
				ArrayList<View> views = new ArrayList<View>();
				views.add(view);
				mapView.put(key, views);
			}else{
				ArrayList<View> vs = (ArrayList<View>) mapView.get(key);
				boolean isInView = false;
				for(View v : vs){
					if(v == view){
						isInView = true;
						break;
					}
				}
				// Views are compared by identity, so a view appears at most once per key list.
				if(!isInView)
					((ArrayList<View>) mapView.get(key)).add(view);
				else{
					// An already-registered view only gets its bean refreshed, and its view_src
					// tag is left as set before.
					mapDataView.put(view, base);
					return;
				}
			}
			view.setTag(ResIds.view_src, key);
			mapDataView.put(view, base);
		}else{
			if(mapDataView.containsKey(view))
				mapDataView.remove(view);
		}
	}
	
	/**
	 * The key_bitmap tag records which key a view currently shows; tags other than String or
	 * Integer are ignored.
	 */
	private void setViewTag(View view,Object tag){
		if(tag instanceof String){
			view.setTag(ResIds.key_bitmap, (String)tag);
		}else if(tag instanceof Integer){
			view.setTag(ResIds.key_bitmap, (Integer)tag);
		}
	}
	
	/**
	 * Registers the view, stores its layout size as the requested size, and shows the bitmap only
	 * if it is already cached. Otherwise getBitmap starts a load, and the image arrives later
	 * through setDownloadBitmap.
	 */
	public void setBitmap(View view,BaseActivity mba,BeanImageBase base){
		if(mInterfaceWindow != null && !mInterfaceWindow.isClosed() && view != null && base != null){
			addView(base, view);
			int reqWidth = 0;
			int reqHeight = 0;
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			if(layoutParams != null){
				reqWidth = layoutParams.width;
				reqHeight = layoutParams.height;
			}
			base.setReqWidth(reqWidth);
			base.setReqHeight(reqHeight);
			// A .9.png URL chooses the nine-patch background path even for an ImageView; a SeekBar
			// still gets the bitmap as its thumb.
			boolean is9pic = base.getImgUrl() != null && base.getImgUrl().endsWith(".9.png");
			Object[] objs = getBitmap(mba, base);
			Bitmap bitmap = null;
			// This if guards only the assignment; the null check below covers the case where
			// objs[0] is empty.
			if(objs[0] != null)
				bitmap = (Bitmap) objs[0];
				if(bitmap != null && !bitmap.isRecycled()){
					setViewTag(view, objs[1]);
					if(view instanceof ImageView && !is9pic)
						((ImageView) view).setImageBitmap(bitmap);
					else if(view instanceof SeekBar){
						((SeekBar) view).setThumb(new BitmapDrawable(bitmap));
					}
					else {
						if(is9pic){
							view.setTag(ResIds.is_9pic, Boolean.TRUE);
							byte[] np = bitmap.getNinePatchChunk();
							if(NinePatch.isNinePatchChunk(np)){
	                        	// The parsed padding is zeroed, so the nine-patch background does
	                        	// not add padding to the view.
	                        	Rect r = NinePatchUtils.parse(np).padding;
	                        	r.left = 0;
	                        	r.top = 0;
	                        	r.right = 0;
	                        	r.bottom = 0;
	                        	NinePatchDrawable npd = new NinePatchDrawable(mba.getResources(), bitmap,np,r,null);
	                        	// View.setBackground exists from API 16 on; earlier versions need
	                        	// the deprecated setBackgroundDrawable.
	                        	if(Build.VERSION.SDK_INT >= 16){
	                        		view.setBackground(npd);
	                        	}else
	                        		view.setBackgroundDrawable(npd);
	                        }else{
	                        	
	                        	view.setBackgroundDrawable(new BitmapDrawable(bitmap));
	                        }
						}else if(Build.VERSION.SDK_INT >= 16){
                    		view.setBackground(new BitmapDrawable(bitmap));
                    	}else
                    		view.setBackgroundDrawable(new BitmapDrawable(bitmap));
					}
			}
		}
	}
	
	/**
	 * Applies the cached bitmap for base's key to every registered view still in mapDataView. It
	 * returns false on every path.
	 */
	public boolean setDownloadBitmap(BeanImageBase base){
		if(mInterfaceWindow != null && !mInterfaceWindow.isClosed() && base != null){
			String key = KeyGenerator.getKey(base);
			Bitmap bitmap = null;
	        if(key != null){
	        	if(mapBitmap.containsKey(key)){
	            	bitmap = (Bitmap) mapBitmap.get(key);
	            }
	        }
	        if(bitmap != null && !bitmap.isRecycled()){
	        	ArrayList<View> allView = (ArrayList<View>)mapView.get(key);
	        	if(allView !=null){
	        		for(View view : allView){
	        			// The key_bitmap tag is compared with key by reference, so only the
	        			// identical String instance counts as already shown and is skipped.
	        			if(mapDataView.containsKey(view) && view.getTag(ResIds.key_bitmap) != key){
	        				
	        				setViewTag(view,key);
	        				String url = base.getImgUrl();
	        				if(url != null && url.endsWith(".9.png")){
	        					byte[] np = bitmap.getNinePatchChunk();
	    						if(NinePatch.isNinePatchChunk(np)){
	    							NinePatchDrawable npd = new NinePatchDrawable(mInterfaceWindow.getContext().getResources(), bitmap, np,NinePatchUtils.parse(np).padding, null);
	    							if(Build.VERSION.SDK_INT >= 16){
	    								view.setBackground(npd);
	    							}else
	    								view.setBackgroundDrawable(npd);
	    							// Padding is reset after the nine-patch background is set,
	    							// overriding any padding that background brought.
	    							view.setPadding(0, 0, 0, 0);
	    						}else{
	    							view.setBackgroundDrawable(new BitmapDrawable(bitmap));
	    						}
	        				}else if(view instanceof ImageView){
	        					((ImageView) view).setImageBitmap(bitmap);
	        				}else{
		        				if(Build.VERSION.SDK_INT >= 16){
		        					view.setBackground(new BitmapDrawable(bitmap));
		        				}else{
		        					view.setBackgroundDrawable(new BitmapDrawable(bitmap));
		        				}
	        				}
	        			}
	        		}
	        	}
	        }
		}
		return false;
	}
	
	/**
	 * http URLs go through setBitmap's cache-and-dispatch path. Other images are decoded
	 * synchronously here, and the view is registered only when a bitmap results.
	 */
	public void setBitmapMainThread(View view,BaseActivity mba,BeanImageBase base){
    	if(mInterfaceWindow != null && !mInterfaceWindow.isClosed() && mba != null && base != null){
    		if(base.getImgUrl() != null && base.getImgUrl().startsWith("http://")){
    			setBitmap(view, mba, base);
    			return;
    		}else if(view != null){
    			int reqWidth = 0;
    			int reqHeight = 0;
    			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    			if(layoutParams != null){
    				reqWidth = layoutParams.width;
    				reqHeight = layoutParams.height;
    			}
    			// The layout size is passed straight to the decode and not stored in base.
    			Object[] objs = getBitmap(mba, base,reqWidth,reqHeight);
            	if(objs[0] != null){
					Bitmap bitmap = (Bitmap) objs[0];
					String img = base.getImgUrl();
					if(!StringUtil.isEmpty(img)){
						if(img.endsWith(".9.png")){
	    						addView(base, view);
	    						byte[] np = bitmap.getNinePatchChunk();
	    						if(NinePatch.isNinePatchChunk(np)){
	    							NinePatchDrawable npd = new NinePatchDrawable(mba.getResources(), bitmap, np,NinePatchUtils.parse(np).padding, null);
	    							if(Build.VERSION.SDK_INT >= 16){
	    								view.setBackground(npd);
	    							}else
	    								view.setBackgroundDrawable(npd);
	    							view.setPadding(0, 0, 0, 0);
	    							// The nine-patch branches return early, so these views don't
	    							// get the key_bitmap tag set at the end.
	    							return;
	    						}else{
	    							view.setBackgroundDrawable(new BitmapDrawable(bitmap));
	    							return;
	    						}
	    					
	    					
	    				}else{
	    					addView(base, view);
	    					if(view instanceof ImageView){
	    						((ImageView) view).setImageBitmap(bitmap);
	    					}else if(view instanceof SeekBar){
	    						((SeekBar) view).setThumb(new BitmapDrawable(bitmap));
	    					}
	    					else{
			    				if(Build.VERSION.SDK_INT >= 16)
			    					view.setBackground(new BitmapDrawable(bitmap));
			    				else
			    					view.setBackgroundDrawable(new BitmapDrawable(bitmap));
			    				}
			    			}
					}else{
						// An empty imgUrl means a local path or drawable id, and here a SeekBar
						// gets a background rather than a thumb.
						addView(base, view);
						if(view instanceof ImageView){
							((ImageView) view).setImageBitmap(bitmap);
		    			}
		    			else{
		    				if(Build.VERSION.SDK_INT >= 16)
		    					view.setBackground(new BitmapDrawable(bitmap));
		    				else
		    					view.setBackgroundDrawable(new BitmapDrawable(bitmap));
		    				}
					}
					
					setViewTag(view, KeyGenerator.getKey(base));
    			}
    		}
    	}
    }
	
	/**
	 * Rebinds every recorded view and state background, for example after clearCache emptied the
	 * bitmaps.
	 */
	public void setImageData(BaseActivity baseActivity){
       	// The loops run over copies because setBitmap and set9patchBgArray change mapDataView and
       	// mapViewState while they work.
       	Hashtable<View, BeanImageBase> mHashtable = new Hashtable<View, BeanImageBase>();
           for(Iterator iter = mapDataView.entrySet().iterator (); iter.hasNext();) {
               Map.Entry entry = (Map.Entry) iter.next();
               Object key = entry.getKey();
               Object val = entry.getValue();
               mHashtable.put((View) key, (BeanImageBase) val);
           }
           for(Iterator iter = mHashtable.entrySet().iterator (); iter.hasNext();) {
               Map.Entry entry = (Map.Entry) iter.next();
               Object key = entry.getKey();
               Object val = entry.getValue();
               setBitmap((View)key, baseActivity, (BeanImageBase)val);
           }
           
           
           Hashtable<View, BeanViewState> mHashtableState = new Hashtable<View, BeanViewState>();
           for(Iterator iter = mapViewState.entrySet().iterator (); iter.hasNext();) {
               Map.Entry entry = (Map.Entry) iter.next();
               Object key = entry.getKey();
               Object val = entry.getValue();
               mHashtableState.put((View) key, (BeanViewState) val);
           }
           for(Iterator iter = mHashtableState.entrySet().iterator (); iter.hasNext();) {
               Map.Entry entry = (Map.Entry) iter.next();
               Object key = entry.getKey();
               Object val = entry.getValue();
               set9patchBgArray((View)key, (BeanViewState)val);
           }
       }
	
	
	@SuppressWarnings("deprecation")
	private void removeImgCache(View v,BeanImageBase base){
		String key = KeyGenerator.getKey(base);
		Object first = v.getTag(ResIds.key_bitmap);
		boolean isHasKey = false;
		// A view already tagged with this key needs no detaching.
		if(first != null && first instanceof String && ((String)first).equals(key)){
			isHasKey = true;
		}
		if(!isHasKey){
			Iterator iter5 = mapDataView.entrySet().iterator();
            while (iter5.hasNext()) {
                Map.Entry entry = (Map.Entry) iter5.next();
                Object key5 = entry.getKey();
                if(key5 == v){
                	BeanImageBase value =  (BeanImageBase) mapDataView.get(key5);
                	String old_key = KeyGenerator.getKey(value);
                	// For an unchanged key, or an old key without a view list, the scan just ends.
                	if(!old_key.equals(key) && mapView.containsKey(old_key)){
                		ArrayList<View> olds = (ArrayList<View>) mapView.get(old_key);
                		int count = olds.size();
                		for(int i = 0;i < count;i++){
                			if(olds.get(i) == v){
                				olds.remove(i);
                				// Stepping back after a removal keeps the element shifted into
                				// slot i from being skipped, and count tracks the shrinking size.
                				i -= 1;
                				count -= 1;
                			}
                		}
                		mapDataView.remove(v);
                		// recycle the old bitmap once no view uses it any more
                		if(count == 0){
                			if(old_key!= null && mapBitmap.containsKey(old_key)){
                				Bitmap bitmap = (Bitmap) mapBitmap.get(old_key);
                				mapBitmap.remove(old_key);
                				if(bitmap != null && !bitmap.isRecycled()){
                					// The view is cleared before recycle, because drawing a
                					// recycled bitmap throws.
                					if(v instanceof ImageView)
                						((ImageView) v).setImageBitmap(null);
                					v.setBackgroundDrawable(null);
                					v.setTag(ResIds.key_bitmap, -1);
                					bitmap.recycle();
                				}
                			}
                		}
                	}else{
                		break;
                	}
                	break;
                }
            }
		}
	}
	
	

	/**
	 * Drops only the view's bean entry; the view stays in its key's view list and the bitmap stays
	 * cached.
	 */
	public void removeView(View v){
		addView(null, v, 2);
	}
	
	/**
	 * Clears images and backgrounds from every recorded view, recycles and removes all cached
	 * bitmaps, and empties the view lists. mapDataView and mapViewState survive, which is what
	 * setImageData later replays.
	 */
	public synchronized void clearCache(){
		Iterator iter = mapDataView.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            View key = (View) entry.getKey();
            BeanImageBase val = (BeanImageBase) entry.getValue();
            // A tag of -1 matches no String key, so removeImgCache treats the next binding as a
            // change.
            key.setTag(ResIds.key_bitmap, -1);
        	if(key instanceof ImageView){
        		((ImageView) key).setImageBitmap(null);
        		if(Build.VERSION.SDK_INT >= 16)
        			key.setBackground(null);
        		else
        			key.setBackgroundDrawable(null);
        	}
        	else if(val.getImgUrl() != null && val.getImgUrl().endsWith(".9.png")){
        		key.setBackgroundDrawable(null);
        	}
        	else {
        		if(Build.VERSION.SDK_INT >= 16)
        			key.setBackground(null);
        		else
        			key.setBackgroundDrawable(null);
        	}
        }
        
        Iterator iter3 = mapViewState.entrySet().iterator();
        while (iter3.hasNext()) {
            Map.Entry entry = (Map.Entry) iter3.next();
            View key = (View) entry.getKey();
        	if(Build.VERSION.SDK_INT >= 16)
        		key.setBackground(null);
        	else
        		key.setBackgroundDrawable(null);
        }
        
        // After each removal the iterator is created again from the table, so the loop never steps
        // an iterator over a changed table.
        iter = mapBitmap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Bitmap val = (Bitmap) entry.getValue();
            mapBitmap.remove(entry.getKey());
            if(val != null && !val.isRecycled())
				val.recycle();
            iter = mapBitmap.entrySet().iterator();
        }
        mapView.clear();
	}
	
	/**
	 * Also forgets every view's bean and key list, so setImageData has nothing left to replay;
	 * mapViewState is not cleared here.
	 */
	public void clearAll(){
		clearCache();
		
		mapDataView.clear();
		mapBitmap.clear();
		mapView.clear();
	}

	/**
	 * Builds a StateListDrawable pairing bvs paths with states up to the shorter array. For
	 * example, 3 paths and 2 states give 2 entries. The padding is then applied from bvs.
	 */
	public void set9patchBgArray(View v,BeanViewState bvs){
		Object[] img = bvs.getPath();
		int[] states = bvs.getState();
		int[] pading = bvs.getPaddings();
		StateListDrawable drawable = new StateListDrawable();
		int min = img.length > states.length ? states.length : img.length;
		// Recorded before decoding, so setImageData and clearCache see the view even if no state
		// gets a drawable.
		mapViewState.put(v, bvs);
		for(int i = 0; i < min;i++){
			// A null path still adds its state, with no drawable for it.
			if(img[i] == null){
				drawable.addState(new int[] { states[i] }, null);
			}else{
				int reqWidth = 0;
    			int reqHeight = 0;
    			ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
    			if(layoutParams != null){
    				reqWidth = layoutParams.width;
    				reqHeight = layoutParams.height;
    			}
				Object[] objs = getBitmap(mInterfaceWindow.getContext(), new BeanImageBase(img[i]),reqWidth,reqHeight);
				// Images that fail to decode are skipped, so their state has no entry.
				if(objs[0] == null){
					continue;
				}
				Bitmap bitmap = (Bitmap) objs[0];
				// A .9.png path without a valid chunk adds no state at all, unlike the
				// plain-bitmap branch.
				if(img[i] instanceof String && ((String)img[i]).endsWith(".9.png")){
					byte[] np = bitmap.getNinePatchChunk();
					if(NinePatch.isNinePatchChunk(np)){
						NinePatchDrawable npd = new NinePatchDrawable(mInterfaceWindow.getContext().getResources(), bitmap, np,NinePatchUtils.parse(np).padding, null);
						drawable.addState(new int[] { states[i] }, npd);
					}
				}else
					drawable.addState(new int[] { states[i] }, new BitmapDrawable(bitmap));
			}
		}
		v.setBackgroundDrawable(drawable);
		// Padding is set after the background so the values from bvs, or zero when fewer than four
		// are given, override any the drawable applied.
		if(pading != null && pading.length >= 4)
			v.setPadding(pading[0], pading[1], pading[2], pading[3]);
		else
			v.setPadding(0, 0, 0, 0);
	}
}
