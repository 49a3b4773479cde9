/*
 * Keeps a cache of decoded bitmaps by key and records which views show which image, so each bitmap
 * can be applied to its views and recycled once no view uses it. Four hashtables hold the shared
 * state: mapBitmap (key to bitmap), mapView (key to views), mapDataView (view to its image bean)
 * and mapViewState (view to state-background bean). setBitmap registers a view and uses a cached
 * bitmap or asks MainThread to fetch one; setDownloadBitmap then applies a cached or newly decoded
 * bitmap to every registered view for that key. decodeBitmapById and decodeBitmapByPath decode
 * resources or files and store the results in mapBitmap. setImageData re-applies all registered
 * images, clearCache detaches drawables and recycles the bitmaps, and onDetoryView hands the
 * bitmap map to ThreadClearBitmap.
 */
package com.beans;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.activity.BaseFragmentActivity;
import com.activity.R;
import com.interfaces.InterfaceBitmap;
import com.interfaces.InterfaceWindow;
import com.thread.MainThread;
import com.thread.ThreadClearBitmap;
import com.utils.ExternalStorage;
import com.utils.NinePatchChunk;
import com.utils.UtilBitmap;
import com.utils.UtilBitmapInfo;
import com.utils.UtilImage;
import com.utils.UtilStream;
import com.utils.UtilString;
import com.priletec.AppValues;
import com.priletec.ValueStatic;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class BitmapManager implements InterfaceBitmap{
	/**
	 * Decoded bitmaps keyed by UtilBitmapInfo.getBitmapKey, or by the resource id as a decimal
	 * string when decodeBitmapById filled the entry; entries are recycled in removeImgCache when
	 * their last view goes and in clearCache.
	 */
	Hashtable<String, Bitmap>mapBitmap=new Hashtable<String, Bitmap>();
	/**
	 * Latest image bean registered for each view; removeImgCache reads it to find the key a view
	 * showed before it is rebound.
	 */
	Hashtable<View, BeanImageBase> mapDataView=new Hashtable<View, BeanImageBase>(); 
	/**
	 * Views that show each key; removeImgCache uses the size of this list to decide when a bitmap
	 * can be recycled, and controlView operations 2 and 3 read and replace it.
	 */
	Hashtable<String, ArrayList<View>> mapView=new Hashtable<String, ArrayList<View>>();
	/**
	 * Filled by set9patchBgArray, replayed by setImageData, and its views' backgrounds are
	 * detached in clearCache.
	 */
	Hashtable<View, BeanViewState> mapViewState=new Hashtable<View, BeanViewState>(); //状态图片
	/**
	 * Its isDestroy() gates the public entry points, and its activity supplies resources for
	 * decoding.
	 */
	InterfaceWindow mInterfaceWindow=null;
	
	/**
	 * One Options instance shared by all decodes; initOption(Context, int) changes only
	 * inSampleSize on it, and the decoders that use it are synchronized.
	 */
	BitmapFactory.Options options=null;
	/**
	 * Bounds-only options from the last initOption() call, read by calculateInSampleSize after a
	 * bounds pass.
	 */
	BitmapFactory.Options optionsDecodeSize=null;
	/**
	 * Makes onDetoryView start the clearing thread only once.
	 */
	boolean isDestory=false;
	public BitmapManager(InterfaceWindow mActivitySuper) {
		this.mInterfaceWindow=mActivitySuper;
	}
	
	/**
	 * 返回option
	 * @return
	 */
	private BitmapFactory.Options initOption(Context mContext,int inSampleSize){
		// Built once, so the density taken from the first context is kept for later calls as well.
		if(options==null){
			options=new BitmapFactory.Options();
			options.inPreferredConfig=Bitmap.Config.ARGB_8888;
			//内存不足时可回收像素内存
			options.inPurgeable = true;
			options.inDither=true;
			options.inDensity=UtilImage.getDensity(mContext);
		}
		// A sample size of 2 decodes at half width and half height, a quarter of the pixels; 1
		// decodes at full size.
		options.inSampleSize=inSampleSize;
		return options;
	}
	
	/**
	 * 初始选项,计算图的大小
	 * @return
	 */
	private BitmapFactory.Options initOption(){
		// inJustDecodeBounds makes the decode fill outWidth and outHeight without allocating
		// pixels and return no bitmap.
		optionsDecodeSize=new BitmapFactory.Options();
		optionsDecodeSize.inJustDecodeBounds=true;
		return optionsDecodeSize;
	}
	
	
	
	/**
	 * 添加到链表中去
	 * @param mBeanImageBase
	 * @param mView
	 */
	private void addView(BeanImageBase mBeanImageBase,View mView){
		// Mode 1 registers with cleanup, so a different image the view showed before can be
		// released.
		addView(mBeanImageBase, mView,1) ;
	}
	
	/**
	 * 从列表中删除
	 * @param view
	 */
	public void removeView(View view){
		// Mode 2 removes only the view's bean from mapDataView; the view's entry in its key's list
		// in mapView stays.
		addView(null, view, 2);
	}
	
	/**
	 * 控制View hashMap
	 * @param what
	 * @param array
	 * @return
	 */
	private synchronized Object  controlView(int what,Object ...array){
		//添加
		if(what==1){
			//构建
			BeanImageBase mBeanImageBase=(BeanImageBase) array[0];
			// Operation 1 adds: the array holds the bean, the view and a Boolean cleanCache.
			// Operation 2 returns a copy of a key's view list or null, and operation 3 replaces
			// the list. As a synchronized method it runs one call at a time with addView and the
			// decoders.
			View mView=(View) array[1];
			String imageAddress=UtilBitmapInfo.getBitmapKey(mBeanImageBase);
			boolean cleanCache=(Boolean)array[2];
			// Cleanup runs before registration, while mapDataView still holds the view's old bean
			// and so its old key.
			if(cleanCache){ //如果需要清除缓存
				removeImgCache(mView, mBeanImageBase);
			}
			
			//判断是否有这个地址
			if(mapView.containsKey(imageAddress)){
				ArrayList<View> alView=mapView.get(imageAddress);
				// Identity check: if the view is already listed for this key only its bean is
				// refreshed, so calling setBitmap twice on one view with the same key leaves a
				// list of size 1.
				for (View view : alView) {
					if(view==mView){
						mapDataView.put(mView, mBeanImageBase);
						return null;
					}
				}
				//如果没有包含这个View则添加到这个地址中
				mapView.get(imageAddress).add(mView);
			}else{
				//如果没有这个键值
				ArrayList<View> alView=new ArrayList<View>();
				alView.add(mView);
				mapView.put(imageAddress, alView);
			}
			// Reached for a new key or a newly appended view; both record the bean.
			mapDataView.put(mView, mBeanImageBase);
		}else if(what==2){
			String imageAddress=(String) array[0];
			if(mapView.containsKey(imageAddress)){
				ArrayList<View> alView=mapView.get(imageAddress);
				if(alView!=null){
					// Returns a copy so callers can iterate and edit it; any edit must be written
					// back through operation 3, as removeImgCache does.
					ArrayList<View> alViewTemp=new ArrayList<View>();
					for (int i = 0; i < alView.size(); i++) {
						alViewTemp.add(alView.get(i));
						
					}
					return alViewTemp;
				}
			}
		}else if(what==3){
			String imageAddress=(String) array[0];
			ArrayList<View> alView=(ArrayList<View>) array[1];
			// Replaces the whole list; an empty list stays stored under its key.
			mapView.put(imageAddress, alView);
		}
		return null;
	}
	
	/**
	 * 添加view到计算列表中
	 * @param View
	 */
	public synchronized void addView(BeanImageBase mBeanImageBase,View View,int which){
		// Mode 1 registers with cleanup, 2 unregisters, 3 registers without cleanup; other values
		// do nothing.
		if(which==1){
			controlView(1,mBeanImageBase,View,true);
		}else if(which==2){
			//直接删除
			if(mapDataView.containsKey(View)){
				mapDataView.remove(View);
			}
		}else if(which==3){
			controlView(1, mBeanImageBase, View, false);
		}
	}
	
	/**
	 * 清除缓存的图片
	 */
	private void removeImgCache(View img,BeanImageBase mBeanImageBase){
		// The view's new key is compared against two records: the key tag on the view and the bean
		// registered in mapDataView.
		String currentKey=UtilBitmapInfo.getBitmapKey(mBeanImageBase);
		Object oTagBitmapKey=img.getTag(R.id.key_bitmap);
		if(oTagBitmapKey!=null&&oTagBitmapKey instanceof String){
			String TagBitmapKey=(String)oTagBitmapKey;
			//如果当前的key已经和应该显示的key相同，则没有必要删除
			if(TagBitmapKey.equals(currentKey)){
				return;
			}
		}
		
		// A view that was never registered has no old image to release.
		if(!mapDataView.containsKey(img)){
			return;
		}
		BeanImageBase beanImageBase=mapDataView.get(img);
		String tag=UtilBitmapInfo.getBitmapKey(beanImageBase);
		// The registered bean has the same key, so nothing changes.
		if(tag.equals(currentKey)){
			return;
		}
		Object o=controlView(2,tag);
		if(o!=null){
			ArrayList<View> ali=(ArrayList<View>)o;
			int len=ali.size();
			// Removes every occurrence of the view; i-- and len-- keep the index on the element
			// that shifted in. For [a, img, b], img is removed at i=1, i drops to 0, the next pass
			// checks b at index 1, and len ends at 2.
			for(int i=0;i<len;i++){
				if((View)ali.get(i)==img){
					ali.remove(i);
					i--;
					len--;
				}
			}
			// The list from operation 2 is a copy, so the trimmed list must be written back.
			controlView(3,tag,ali);
			mapDataView.remove(img);
			// len is the number of views still listed for the old key; zero means no view uses
			// that bitmap, so it is taken out of the cache and recycled.
			if(len==0){
				//回收bitmap
				if(tag!=null&&mapBitmap.containsKey(tag)){
					Bitmap bitmap=mapBitmap.get(tag);
					mapBitmap.remove(tag);
					if(bitmap!=null&&!bitmap.isRecycled()){
						// The view is detached from the bitmap before recycle so it does not draw
						// a recycled bitmap.
						if(img instanceof ImageView){
							((ImageView)img).setImageBitmap(null);
						}
						img.setBackgroundDrawable(null);
						// The Integer -1 marks the view as showing no key, so the next key
						// comparison fails.
						img.setTag(R.id.key_bitmap, -1);
						bitmap.recycle();
					}
				}
			}
		}
	}
	
	/**
	 * 根据bitmapKey,设置bitmap到View上
	 * @param mView
	 * @param mBaseFragmentActivity
	 * @param mBeanImage
	 */
	@Override
	public void setBitmap(View mView,BaseFragmentActivity mBaseFragmentActivity,BeanImageBase mBeanImage){
		// After the window is destroyed it returns without registering the view.
		if(mInterfaceWindow==null||mInterfaceWindow.isDestroy()){
			return;
		}
		
		if(mView==null||mBeanImage==null){
			return;
		}
		
		// The view is registered before the lookup, so setDownloadBitmap can find it when the
		// image arrives.
		addView(mBeanImage, mView);
		int reqHeight=0;
		int reqWidth=0;
		//----设置请求的宽高值－-
		if(mBeanImage.getReqWidth()==0||mBeanImage.getReqHeight()==0){
			ViewGroup.LayoutParams params=mView.getLayoutParams();
			if(params!=null){
				reqWidth=params.width;		
				reqHeight=params.height;	
			}	
			mBeanImage.setReqWidth(reqWidth);
			mBeanImage.setReqHeight(reqHeight);
		}
		//-----------------------
		
		//标记是否为9Pic
		boolean is9Pic=false;
		// Nine-patch is detected only by the ".9.png" suffix of the URL.
		if(mBeanImage.getImgUrl()!=null&&mBeanImage.getImgUrl().endsWith(".9.png")){//如果是9patch的 png图片
			is9Pic=true;
		}
		Bitmap bitmap=null;
		// Cache lookup only; on a miss it starts MainThread.getBitmap and array[0] stays null, so
		// nothing is applied now.
		Object[] array= getBitmap(mBaseFragmentActivity,mBeanImage);
		if(array[0]!=null)bitmap=(Bitmap) array[0];
		// A recycled cached bitmap is skipped and the view keeps whatever it showed.
		if(bitmap!=null&&bitmap.isRecycled()){//已回收的图片
			return ;
		}else if(bitmap!=null){
			// Tagging the view with the key lets removeImgCache and setDownloadBitmap see that it
			// already shows this image.
			setViewTag(mView, array[1]);
			// A nine-patch target, even an ImageView, falls through to the background branch.
			if(mView instanceof ImageView&&(!is9Pic)){
				ImageView img=(ImageView) mView;
				img.setImageBitmap(bitmap);
			}else if(mView instanceof SeekBar){
				((SeekBar)mView).setThumb(new BitmapDrawable(bitmap));
			}else if(is9Pic){ //如果是9patch 格式
				mView.setTag(R.id.is_9pic,true);
				byte[] chunk=bitmap.getNinePatchChunk();
				if (NinePatch.isNinePatchChunk(chunk)){
					// Zeroing the chunk paddings gives the drawable no padding, so the view's own
					// padding is kept.
					Rect mRect=NinePatchChunk.deserialize(chunk).mPaddings;
					mRect.left=0;
					mRect.top=0;
					mRect.right=0;
					mRect.bottom=0;
			
					NinePatchDrawable mNinePatchDrawable = new NinePatchDrawable(
							mBaseFragmentActivity.getResources(), bitmap, chunk, mRect,
							null);
					if(Build.VERSION.SDK_INT>=16){
						mView.setBackground(mNinePatchDrawable);
					}else{
						mView.setBackgroundDrawable(mNinePatchDrawable);
					}
				}else{
					// Without a valid chunk the bitmap is stretched as a plain background.
					mView.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
			}else{
				//根据view的位置进行设置
				setBitmapByView(mView, bitmap, mBeanImage);
			}
		}
	}
	
	/**
	 * Only String or Integer values are written; any other value, null included, leaves the
	 * existing tag.
	 */
	private void setViewTag(View img,Object oTagBitmapKey){
		if(oTagBitmapKey instanceof String){
			img.setTag(R.id.key_bitmap,oTagBitmapKey);
		}else if(oTagBitmapKey instanceof Integer){
			img.setTag(R.id.key_bitmap,oTagBitmapKey);
		}
	}
	
	/**
	 * 主线程中直接设置bitmap
	 * @param mView
	 * @param mBaseFragmentActivity
	 * @param mBeanImageBase
	 */
	public void setBitmapMainThread(View mView,BaseFragmentActivity mBaseFragmentActivity,
			BeanImageBase mBeanImageBase){
		// Synchronous variant: it decodes local or resource images now instead of asking for a
		// fetch.
		if(mInterfaceWindow==null||mInterfaceWindow.isDestroy()){
			return ;
		}
		
		if(mBaseFragmentActivity==null||mBeanImageBase==null||mView==null){
			return ;
		}
		
		int reqHeight=0;
		int reqWidth=0;
		//----设置请求的宽高值--
		ViewGroup.LayoutParams params=mView.getLayoutParams();
		if(params!=null){
			reqWidth=params.width;		
			reqHeight=params.height;	
		}	
		//----------------------
		Bitmap bitmap=null;
		// The four-argument getBitmap decodes a local path or drawable id at once; for a bean that
		// has only a URL it yields a cache hit or null.
		Object[] array= getBitmap(mBaseFragmentActivity,mBeanImageBase,reqWidth,reqHeight);
		if(array[0]!=null)bitmap=(Bitmap) array[0];
		
		if(bitmap!=null){ //图片已经下载成功
			String url=mBeanImageBase.getImgUrl();
			// A non-empty URL takes the URL branch, otherwise the bitmap counts as local.
			if(!UtilString.isEmpty(url)){//如果网络图片地址不为空
				//如果图片大小图片为9Patch 格式
				if(url.endsWith(".9.png")){ //如果是9patch的 png图片
					// The view is registered only after a bitmap exists; addView may release the
					// view's previous image.
					addView(mBeanImageBase, mView);
					byte[] chunk=bitmap.getNinePatchChunk();
					if(NinePatch.isNinePatchChunk(chunk)){
						Rect mRect=NinePatchChunk.deserialize(chunk).mPaddings;
						NinePatchDrawable mNinePatchDrawable = new NinePatchDrawable(
								mBaseFragmentActivity.getResources(), bitmap, chunk, mRect,
								null);
						if(Build.VERSION.SDK_INT>=16){
							mView.setBackground(mNinePatchDrawable);
						}else{
							mView.setBackgroundDrawable(mNinePatchDrawable);
						}
						// The chunk paddings go into the drawable, so the view's own padding is
						// reset to zero.
						mView.setPadding(0, 0, 0, 0);
					}else{
						mView.setBackgroundDrawable(new BitmapDrawable(bitmap));
					}
					return;
				}else{ //不为9Patch的格式
					addView(mBeanImageBase, mView);
					if(mView instanceof ImageView){
						((ImageView) mView).setImageBitmap(bitmap);
					}else if(mView instanceof SeekBar){
						((SeekBar) mView).setThumb(new BitmapDrawable(bitmap));
					}else{
						setBitmapByView(mView, bitmap, mBeanImageBase);
					}
				}
				
			}else{//为本地连接
				addView(mBeanImageBase, mView);
				if(mView instanceof ImageView){
					((ImageView) mView).setImageBitmap(bitmap);
				}else{
					setBitmapByView(mView, bitmap, mBeanImageBase);
				}
				
			}
			// The key tag is set for both non-nine-patch branches; the nine-patch branch returns
			// earlier without it.
			String oTagBitmapKey=UtilBitmapInfo.getBitmapKey(mBeanImageBase);
			setViewTag(mView, oTagBitmapKey);
		}else if(mBeanImageBase.getImgUrl()!=null&&mBeanImageBase.getImgUrl().startsWith("http://")){
			//如果图片确实为网络图片，并且也没有下成功，则进行重新设置图片
			setBitmap(mView, mBaseFragmentActivity, mBeanImageBase);
		}
		
		
	}
	/**
	 * 通过View设置bitmap到View上
	 * @param mView
	 * @param bitmap
	 * @param mBeanImageBase
	 */
	private void setBitmapByView(View mView,Bitmap bitmap,BeanImageBase mBeanImageBase){
		// imgWhat picks the target: 0 the background, 1 to 4 the left, right, top or bottom
		// compound drawable of a TextView, 5 the button drawable of a CompoundButton; other values
		// set nothing. setCompoundDrawables needs explicit bounds, which are taken as given from
		// the bean's requested width and height.
		switch(mBeanImageBase.getImgWhat()){
			case 0: //设置背景图片
				if(Build.VERSION.SDK_INT>=16){
					mView.setBackground(new BitmapDrawable(bitmap));
				}else{
					mView.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
				break;
			case 1://设置左边图片内容
				if(mView instanceof TextView){
					// Of these cases only case 1 checks for a null or recycled bitmap before
					// wrapping it.
					if(bitmap!=null&&!bitmap.isRecycled()){
						Drawable drawable=new BitmapDrawable(bitmap);
						drawable.setBounds(0, 0, mBeanImageBase.getReqWidth(),mBeanImageBase.getReqHeight());
						((TextView)mView).setCompoundDrawables(drawable, null, null, null);
					}
				}
				break;
			case 2://设置右边图片内容
				if(mView instanceof TextView){
					Drawable drawable=new BitmapDrawable(bitmap);
					drawable.setBounds(0, 0, mBeanImageBase.getReqWidth(),mBeanImageBase.getReqHeight());
					((TextView)mView).setCompoundDrawables(null, null, drawable, null);
				}
				break;
			case 3://设置上边的图片内容
				if(mView instanceof TextView){
					Drawable drawable=new BitmapDrawable(bitmap);
					drawable.setBounds(0, 0, mBeanImageBase.getReqWidth(),mBeanImageBase.getReqHeight());
					((TextView)mView).setCompoundDrawables(null, drawable, null, null);
				}
				break;
			case 4 ://设置下面的图片内容
				if(mView instanceof TextView){
					Drawable drawable=new BitmapDrawable(bitmap);
					drawable.setBounds(0, 0, mBeanImageBase.getReqWidth(),mBeanImageBase.getReqHeight());
					((TextView)mView).setCompoundDrawables(null, null, null, drawable);
				}
				break;
			case 5://设置Button的图
				if(mView instanceof CompoundButton){
					Drawable drawable=new BitmapDrawable(bitmap);
					drawable.setBounds(0, 0, mBeanImageBase.getReqWidth(),mBeanImageBase.getReqHeight());
					((CompoundButton)mView).setButtonDrawable(drawable);
				}
				break;
		}
	}
	
	/**
	 * Returns false on every path, both on failure and after applying the bitmap.
	 */
	public boolean setDownloadBitmap(BeanImageBase mBeanImageBase){
		if(mInterfaceWindow==null||mInterfaceWindow.isDestroy()){
			return false;
		}
		
		if(mBeanImageBase==null){
			return false;
		}
		Bitmap bitmap=null;
		//从缓存中获取图片
		String currentKey=UtilBitmapInfo.getBitmapKey(mBeanImageBase);
		// Cache first; otherwise it decodes only when at least one view is registered for this
		// key.
		if(currentKey!=null&&mapBitmap.containsKey(currentKey)){
			bitmap=mapBitmap.get(currentKey);
		}else if(currentKey!=null&&controlView(2,currentKey)!=null){
			//another manager loaded the image while this one's request for its views waited
			bitmap=decodeToBitmap(mInterfaceWindow.getWindowActivity(),mBeanImageBase);
		}
		if(bitmap==null||bitmap.isRecycled()){
			return false;
		}

		// Works on a copy of the view list, so views added during the loop are not included.
		Object o=controlView(2,currentKey);
		if(o!=null){
			ArrayList<View> ali=(ArrayList<View>)o;
			int len=ali.size();
			for(int i=0;i<len;i++){
				View img=ali.get(i);
				boolean isSameTag=true;
				//如果图片所在容器设置的标签和请求图片的标签不相同，则不设置图片
				Object pTag=img.getTag(R.id.id_check);
				// A view is skipped only when both its check-id tag and the bean's check id are
				// non-null and differ; if either is missing the view is updated.
				if(pTag!=null&&mBeanImageBase.getDataCheckId()!=null){
					if(!pTag.equals(mBeanImageBase.getDataCheckId())){
						isSameTag=false;
					}
				}
				if(isSameTag){
					// Only views still in mapDataView receive the image, so a view removed through
					// removeView is passed over.
					if(mapDataView.containsKey(img)){
						Object tag=img.getTag(R.id.key_bitmap);
						// Reference comparison: the view is updated unless its tag is the very
						// same String object as currentKey.
						if(tag!=currentKey){
							setViewTag(img, currentKey);
							String path = mBeanImageBase.getImgUrl();
							if (path != null&&path.endsWith(".9.png")) {
								byte[] chunk = bitmap.getNinePatchChunk();
								if (NinePatch.isNinePatchChunk(chunk)) {
									NinePatchDrawable mNinePatchDrawable = new NinePatchDrawable(mInterfaceWindow.getWindowActivity().getResources(),bitmap, chunk, NinePatchChunk.deserialize(chunk).mPaddings,null);
									if(Build.VERSION.SDK_INT>=16){
										img.setBackground(mNinePatchDrawable);
									}else{
										img.setBackgroundDrawable(mNinePatchDrawable);
									}
									img.setPadding(0, 0, 0, 0);
								} else {
									img.setBackgroundDrawable(new BitmapDrawable(
											bitmap));
								}
								// The nine-patch path ends here, so the ImageView and imgWhat
								// branches below are skipped.
								continue;
							} else	if(img instanceof ImageView){
								img=(ImageView) img ;
								((ImageView)img).setImageBitmap(bitmap);
							}else{
								setBitmapByView(img, bitmap, mBeanImageBase);
							}
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * 根据图片都放情况和view进行绽放
	 * @param mContext
	 * @param mBeanImageBase
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	private Object[] getBitmap(Context mContext,BeanImageBase mBeanImageBase,int reqWidth,int reqHeight){
		// array[0] holds the bitmap and array[1] its key, both null when nothing is found.
		Object[] array=new Object[2];
		//如果在缓存中则先取缓存
		String currentKey=UtilBitmapInfo.getBitmapKey(mBeanImageBase);
		if(mapBitmap.containsKey(currentKey)&&!mapBitmap.get(currentKey).isRecycled()){
			array[0]=mapBitmap.get(currentKey);
			array[1]=currentKey;
		}
		// A local path or drawable id replaces any cache hit with a new decode call; both decoders
		// check mapBitmap first themselves.
		if (mBeanImageBase.getLocalPath() != null) {
			array[0] = decodeBitmapByPath(mContext,mBeanImageBase.getLocalPath(), reqWidth,reqHeight,currentKey);
			array[1] = currentKey;
		}else if(mBeanImageBase.getDrawAbleID() != null){
			array[0]=decodeBitmapById(mContext,mBeanImageBase.getDrawAbleID(), reqWidth, reqHeight);
			array[1]=currentKey;
		}
		return array;
	}

	/**
	 * 根据图片都放情况和view进行绽放
	 * 
	 * @param mBaseFragmentActivity
	 * @param mBeanImage
	 * @return
	 */
	private Object[] getBitmap(BaseFragmentActivity mBaseFragmentActivity,
			BeanImageBase mBeanImage) {
		// isDownload is true, so a cache miss starts a fetch.
		return getBitmap(mBaseFragmentActivity, mBeanImage, true);
	}
	private Object[] getBitmap(BaseFragmentActivity mBaseFragmentActivity,BeanImageBase mBeanImage,boolean isDownload){
		Object[] array=new Object[2];
		if (mBeanImage != null) {
			// 如果在缓存中则直接取出
			String currentKey = UtilBitmapInfo.getBitmapKey(mBeanImage);
			if (mapBitmap.containsKey(currentKey)
					&& !mapBitmap.get(currentKey).isRecycled()) {
				array[0] = mapBitmap.get(currentKey);
				array[1] = currentKey;
			}
			// The fetch starts only on a cache miss; this manager is passed as the
			// InterfaceBitmap.
			if (array[0] == null&&isDownload) {
				MainThread.getBitmap(mBaseFragmentActivity, mBeanImage,
						mBaseFragmentActivity, this);
			}
		}
		return array;
	}
	
	/**
	 * 获得Bitmap
	 * @param mContext
	 * @param mBeanImage
	 * @return
	 */
	@Override
	public Bitmap decodeToBitmap(Context mContext,BeanImageBase mBeanImage){
		// Order of sources: drawable id, then URL, then the local path as a fallback; a bean with
		// neither id nor URL yields null even if it has a local path.
		Bitmap bitmap=null;
		if(mBeanImage!=null){
			String currentKey = UtilBitmapInfo.getBitmapKey(mBeanImage);
			if(mBeanImage.getDrawAbleID() != null){
				bitmap=decodeBitmapById(mContext,mBeanImage.getDrawAbleID(), mBeanImage.getReqWidth(), mBeanImage.getReqHeight());
			}else if(mBeanImage.getImgUrl() != null){
				bitmap = decodeBitmapByPath(mContext,mBeanImage.getImgUrl(), mBeanImage.getReqWidth(),
						mBeanImage.getReqHeight(),currentKey);
				if(bitmap==null||bitmap.isRecycled()){
					bitmap=null;
					if(mBeanImage.getLocalPath()!=null){
						bitmap = decodeBitmapByPath(mContext,mBeanImage.getLocalPath(), mBeanImage.getReqWidth(),
								mBeanImage.getReqHeight(),currentKey);
						if(bitmap!=null&&bitmap.isRecycled()){
							bitmap=null;
						}
					}
				}
			}
		}
		return bitmap;
	}
	
	/**
	 * 通过图片id，加载图片 *
	 * 
	 * @param id
	 *            图片的资源id *
	 * @param reqWidth
	 *            *
	 * @param reqHeight
	 * @return
	 */
	private synchronized Bitmap decodeBitmapById(Context mContext,int id, int reqWidth, int reqHeight) {
		Bitmap bitmap=null;
		Bitmap bitmap2=null;
		// The resource cache key is the id as a decimal string, separate from keys built by
		// getBitmapKey.
		if(mapBitmap.containsKey(""+id)&&!mapBitmap.get(""+id).isRecycled()){
			bitmap2=mapBitmap.get(""+id);
		}else{
			int inSampleSize;
			
			// Up to nine attempts, i from 1 to 9. The first uses the sample size from a bounds
			// pass, or 1 if the requested size is not positive; after an OutOfMemoryError or a
			// null result attempt i uses sample size i, so the third decodes at a third of each
			// dimension.
			for(int i=1;i<10;i++){
				inSampleSize=1;
				
				try {
					if(i==1){ //第一次解码,计算缩放比例
						if (reqWidth > 0 && reqHeight > 0) {
							try {
								BitmapFactory.decodeResource(mContext.getResources(),
										id, initOption());
								inSampleSize = UtilImage.calculateInSampleSize(optionsDecodeSize,reqWidth, reqHeight);
							} catch (Exception e) {
								e.printStackTrace();
							}
							
						}
					}else{ //解码失败后加大缩放比例
						inSampleSize=i;
					}
					bitmap = BitmapFactory.decodeResource(mContext.getResources(),
							id, initOption(mContext,inSampleSize));
					if(bitmap!=null){
						initBitmap(bitmap);
						mapBitmap.put(""+id, bitmap);
						return bitmap;
					}
				} catch (OutOfMemoryError e) {
					// Sets the global low-memory flag, then the loop retries with a larger sample
					// size.
					ValueStatic.isLowMemory=true;
				}
			}
		}
		
		// Holds the cache hit, or null after nine failed attempts.
		return bitmap2;
		
	}
	
	
	/**
	 * 根据需要处理图片压缩
	 * @param mBitmap
	 */
	private static void initBitmap(Bitmap mBitmap){
		// Runs only when both global scale factors are below 1, for example 0.5 and 0.75; a factor
		// of 1 on either axis skips it.
		if(ValueStatic.scaleWidth<1.0f&&ValueStatic.scaleHeight<1.0f){
			UtilBitmap.getBitmap(mBitmap, ValueStatic.scaleWidth, ValueStatic.scaleHeight);
		}
	
	}

	/**
	 * 通过图片路径，加载图片
	 * 
	 * @param strPath
	 *            存储在本地的图片没放路径
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public synchronized Bitmap decodeBitmapByPath(Context mContext,String strPath,
			int reqWidth, int reqHeight, String key) {
		Bitmap bitmap = null;
		InputStream inputStream = null;
		try {
			byte[] bitmapByte = null;//图片的字节数组
			
			// An empty path returns null before the cache is checked.
			if(UtilString.isEmpty(strPath)){
				return null;
			}
			
			// A cache hit by key skips all file and asset access.
			if(mapBitmap.containsKey(key)&&!mapBitmap.get(key).isRecycled()){
				return mapBitmap.get(key);
			}
			
			// Remote URLs are never decoded here.
			if (strPath.startsWith("http://")) {
				return null;
			}
			
			
			// 使用换肤sd卡图片
			/*“image/num.png”,加载逻辑
			 * 1,skins目录中，当前皮肤下查看是否存在有限图片加载
			 * 2,本地路径中的图片
			 * 3,asset目录中，加载默认皮肤图片
			 * */
			String skinName = AppValues.getSkin(mContext);
			// The path is appended to the skin cache directory with no separator added, so
			// "/image/num.png" becomes ".../skins/<skin>/image/num.png".
			File f = new File(ExternalStorage.getSDCacheDir(
					mContext.getApplicationContext(), "skins/" + skinName)
					.getPath() + strPath);
			File toSdcardFile = null;
			// toSdcardFile is built only when the skin file is missing, and f then switches to the
			// plain path.
			if (f.exists()||(toSdcardFile=new File(strPath)).exists()) { // 使用sdcard中的
				
				if(!f.exists()){
					f=toSdcardFile;
				}
				
				if (f != null && f.exists()) {
					int inSampleSize = 1;
					try {
						bitmap = BitmapFactory.decodeFile(f.getPath(),
								initOption(mContext,inSampleSize));
						if (bitmap == null) {
							return null;
						}
						initBitmap(bitmap);
						// Scales to exactly the requested size without keeping the aspect ratio: a
						// 200x100 source with a 100x100 request gets x 0.5 and y 1.0.
						if (reqHeight > 0 && reqWidth > 0) {
							float srcWidth = bitmap.getWidth();
							float srcHeight = bitmap.getHeight();
							Matrix profileImageMatrix = new Matrix();
							float x = reqWidth / srcWidth;
							float y = reqHeight / srcHeight;
							profileImageMatrix.postScale(x, y);
							bitmap = Bitmap.createBitmap(bitmap, 0, 0,
									(int) srcWidth, (int) srcHeight,
									profileImageMatrix, true);
							// Cached under the caller's key, so the next call returns at the cache
							// check.
							addBitmap(key, bitmap);
						}else{
							addBitmap(key, bitmap);
						}
						return bitmap;
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						ValueStatic.isLowMemory=true;
						return null;
					}
				} else {
					return null;
				}
			} else if(bitmapByte==null) {
				inputStream = mContext.getAssets().open("skin" + strPath);
				bitmapByte = UtilStream.inputStream2Byte(inputStream);
			}

			if (bitmapByte == null) {
				return null;
			} else {
				int inSampleSize=1;
				try {
					BitmapFactory.decodeByteArray(bitmapByte, 0,
							bitmapByte.length, initOption());
					bitmap = BitmapFactory.decodeByteArray(bitmapByte, 0,
							bitmapByte.length, initOption(mContext,inSampleSize));
					if (bitmap != null) {
						initBitmap(bitmap);
						if (reqHeight > 0 && reqWidth > 0) {
							float srcWidth = bitmap.getWidth();
							float srcHeight = bitmap.getHeight();
							Matrix profileImageMatrix = new Matrix();
							// 创建一个操作图片的动作
							// 缩放到请求的宽高
							float x = reqWidth / srcWidth;
							float y = reqHeight / srcHeight;
							profileImageMatrix.postScale(x, y);
							// 定义创建图片
							bitmap = Bitmap.createBitmap(bitmap, 0, 0,
									(int) srcWidth, (int) srcHeight,
									profileImageMatrix, true);
							addBitmap(key, bitmap);
						}else{
							addBitmap(key, bitmap);
						}
					} else {
						bitmap = null;
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					ValueStatic.isLowMemory=true;
					return null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		} finally {
			UtilStream.closeInput(inputStream);
			inputStream = null;
		}
		return bitmap;
	}
	
	@Override
	public synchronized void addBitmap(String key,Bitmap bitmap) {
		// Null key or bitmap is ignored.
		if(bitmap==null||key==null){
			return ;
		}
		// After the window is destroyed the bitmap is recycled at once rather than cached, and
		// decodeBitmapByPath still returns that recycled object.
		if(mInterfaceWindow!=null&&!mInterfaceWindow.isDestroy()){
			mapBitmap.put(key, bitmap);
		}else{
			if(!bitmap.isRecycled()){
				bitmap.recycle();
			}
		}
	}
	
	/**
	 * 设置View中每一个图片信息
	 */
	public void setImageData(BaseFragmentActivity mBaseFragmentActivity){
		//web图片重新加载
		Hashtable<View, BeanImageBase> mapDataView2=new Hashtable<View, BeanImageBase>();
		// Works on a snapshot because setBitmap reaches removeImgCache, which removes entries from
		// mapDataView during the loop.
		for (Iterator it = mapDataView.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			View mObj=(View) entry.getKey();
			BeanImageBase mBaseViewData=(BeanImageBase) entry.getValue();
			mapDataView2.put(mObj, mBaseViewData);
		}
		for (Iterator it = mapDataView2.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			View mObj=(View) entry.getKey();
			BeanImageBase mBeanImage=(BeanImageBase) entry.getValue();
			setBitmap(mObj, mBaseFragmentActivity, mBeanImage);
		}
		
		//状态图片重新加载
		Hashtable<View, BeanViewState> mapDataView3=new Hashtable<View, BeanViewState>();
		// Snapshot here as well, since set9patchBgArray writes to mapViewState.
		for (Iterator it = mapViewState.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			View mObj=(View) entry.getKey();
			BeanViewState mViewState=(BeanViewState) entry.getValue();
			mapDataView3.put(mObj, mViewState);
		}
		for (Iterator it = mapDataView3.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			View mObj=(View) entry.getKey();
			BeanViewState mBeanViewState=(BeanViewState) entry.getValue();
			set9patchBgArray(mObj, mBeanViewState);
		}
	}
	
	
	/**
	 * 设置状态背景图片
	 * @param mView
	 * @param mBeanViewState
	 */
	public void set9patchBgArray(View mView,BeanViewState mBeanViewState){
		// path[i] is paired with state[i], and only the first min(path.length, state.length) pairs
		// are used.
		Object[] path=mBeanViewState.getPath();
		int[] state=mBeanViewState.getState();
		int[] paddings=mBeanViewState.getPaddings();
		StateListDrawable mStateListDrawable=new StateListDrawable();
		int len=path.length;
		if(len>state.length){
			len=state.length;
		}
		// Recorded before any decode, so setImageData and clearCache see the view even if every
		// image fails.
		mapViewState.put(mView, mBeanViewState);
		for(int i=0;i<len;i++){
				Bitmap bitmap=null;
				if(path[i]!=null){ //图片不为空
					int reqHeight=0;
					int reqWidth=0;
					//----设置请求的宽高值－-
					ViewGroup.LayoutParams params=mView.getLayoutParams();
					if(params!=null){
						reqWidth=params.width;		
						reqHeight=params.height;	
					}	
					//-----------------------
					Object[] array= getBitmap(mInterfaceWindow.getWindowActivity(), 
							new BeanImageBase(path[i]),reqWidth,reqHeight);
					if(array[0]!=null)bitmap=(Bitmap) array[0];
					if(bitmap==null){
						continue;
					}else{
						if (path[i] instanceof String&&((String) path[i]).endsWith(".9.png")) { // 如果是9pic格式的图片
							byte[] chunk = bitmap.getNinePatchChunk();
							// With an invalid chunk the state is left out entirely, unlike
							// setBitmap, which falls back to a plain bitmap.
							if (NinePatch.isNinePatchChunk(chunk)) {
								Rect padding=NinePatchChunk.deserialize(chunk).mPaddings;
								NinePatchDrawable mNinePatchDrawable = new NinePatchDrawable(
											mInterfaceWindow.getWindowActivity().getResources(), bitmap, chunk,
											padding, null);
								mStateListDrawable.addState(new int[]{state[i]}, mNinePatchDrawable);
							}
						}else{
							mStateListDrawable.addState(new int[]{state[i]}, new BitmapDrawable(bitmap));
						}
					}
				}else{ //对于空图片，添加为空状态图
					// A null path adds the state with no drawable.
					mStateListDrawable.addState(new int[]{state[i]}, null);
				}
		}
		mView.setBackgroundDrawable(mStateListDrawable);
		// Paddings are read as left, top, right, bottom; fewer than four values give zero padding.
		if (paddings != null && paddings.length >= 4) {
			mView.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
		} else {
			mView.setPadding(0, 0, 0, 0);
		}
	}
	
	//对象销毁时,释放bitmap对象
	public synchronized void onDetoryView(){
		// Runs once; the thread receives the live mapBitmap and the other maps are not touched
		// here.
		if(!isDestory){
			isDestory=true;
			new ThreadClearBitmap(mapBitmap).start();
		}
	}
	
	/**
	 * 清除所有缓存
	 */
	private void clearAll(){
		// clearCache already empties mapBitmap and mapView; this also drops every view
		// registration in mapDataView.
		clearCache();
			mapDataView.clear();
			mapBitmap.clear();
			
			mapView.clear();
	}

	public synchronized void clearCache() {

			/////////////////clear Image
			Iterator  it =mapDataView.
					entrySet().iterator(); // 获得映射关系的迭代器
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				View pKey = (View) entry.getKey();
				BeanImageBase pValue = (BeanImageBase) entry.getValue();
				// The -1 tag makes the next key comparison fail, so a later setBitmap rebinds the
				// view.
				pKey.setTag(R.id.key_bitmap,-1);
				if (pKey instanceof ImageView) {
					((ImageView) pKey).setImageBitmap(null);
					if(Build.VERSION.SDK_INT>=16){
						pKey.setBackground(null);
					}else{
						pKey.setBackgroundDrawable(null);
					}
				} else {
					// For a view that is not an ImageView, only the slot that imgWhat pointed at
					// is cleared.
					int what = pValue.getImgWhat();
					switch (what) {
					case 0:
						if (pValue.getImgWhat() == 0) { // 如果是设置背景图片
							// 如果是9pic格式
							String url = pValue.getImgUrl();
							if (url != null && url.endsWith(".9.png")) {
								pKey.setBackgroundDrawable(null);
								break;
							}
							if(Build.VERSION.SDK_INT>=16){
								pKey.setBackground(null);
							}else{
								pKey.setBackgroundDrawable(null);
							}
						}
						break;
					case 1:
					case 2:
					case 3:
					case 4:
						if (pKey instanceof TextView) {
							((TextView) pKey).setCompoundDrawables(null, null, null, null);
						}
						break;
					case 5:
						if (pKey instanceof CompoundButton) {
							((CompoundButton) pKey).setButtonDrawable(null);
						}
						break;
					}
				}
			}

			
			/////////////////clear ViewState
			Iterator itState =mapViewState.
					entrySet().iterator(); // 获得映射关系的迭代器
			// Backgrounds are detached but the mapViewState entries stay, so setImageData can
			// rebuild them.
			while (itState.hasNext()) {
				Map.Entry entryState=(Map.Entry)itState.next();
				View pKeyState=(View)entryState.getKey();
				if(Build.VERSION.SDK_INT>=16){
					pKeyState.setBackground(null);
				}else{
					pKeyState.setBackgroundDrawable(null);
				}
				
			}

			// get bitmap

			it = mapBitmap.entrySet().iterator(); // 获得映射关系的迭代器
			// Each pass removes one entry through the map and recycles it, then takes a new
			// iterator, since the Hashtable iterator fails after the map is changed outside it.
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				Bitmap bitmap = (Bitmap) entry.getValue();
				String key = (String) entry.getKey();
				mapBitmap.remove(entry.getKey());
				
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
				// 删除后重新获得映射关系的迭代器
				it = mapBitmap.entrySet().iterator();
			}

			// View lists are dropped while mapDataView is kept, so setImageData can bind the views
			// again.
			mapView.clear();

	}
	
}
