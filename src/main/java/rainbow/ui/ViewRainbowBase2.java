/*
 * A tile that places itself in a scaled grid from the cell values in an InfoBase bean. setData
 * must be called with a non-null bean. It sets size, margins, padding and a click handler built
 * from the bean, and keeps the bean's group id. setPosition records which edges of a group the
 * tile lies on.
 */
package rainbow.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.solralin.BaseActivity;
import com.priletec.ValueStatic;

import com.beans.InfoBase;
import rainbow.common.AppState;
import rainbow.listener.OnClickIndexData;

public class ViewRainbowBase2 extends FrameLayout {
	InfoBase mBeanViewInfo = null;
	private String gid;
	boolean isTop=false;
	boolean isLeft=false;
	boolean isBottom=false;
	boolean isRight=false;
	/**
	 * Pixel values computed by setData; x and y add AppState.offsetX and offsetY to the margins.
	 */
	int width=0;
	int height=0;
	int leftMargin=0;
	int topMargin=0;
	int x=0;
	int y=0;
	public ViewRainbowBase2(Context context) {
		super(context);
	}
	public ViewRainbowBase2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ViewRainbowBase2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * 按bean中的网格位置和尺寸布局该view
	 * @param bean
	 */
	public void setData(InfoBase bean){
		mBeanViewInfo = bean;
		gid = mBeanViewInfo.get("id_group");
		// Grid units become pixels through AppState.gridScale and then the screen factor: with w0
		// 2, gridScale 50 and bsWidth 1.5, width is 150.
		width=(int) (bean.getInt("w0")*AppState.gridScale*ValueStatic.bsWidth);
		height=(int) (bean.getInt("h0")*AppState.gridScale*ValueStatic.bsHeight);
		leftMargin=(int) (bean.getInt("x0")*AppState.gridScale*ValueStatic.bsWidth+ AppState.gridOffset*ValueStatic.bsWidth);
		topMargin=(int) (bean.getInt("y0")*AppState.gridScale*ValueStatic.bsHeight+ AppState.gridOffset*ValueStatic.bsWidth);
		FrameLayout.LayoutParams param = new LayoutParams(width, height);
		setPadding((int)(AppState.gridPadding*ValueStatic.bsWidth), (int)(AppState.gridPadding*ValueStatic.bsWidth), (int)(AppState.gridPadding*ValueStatic.bsWidth), (int)(AppState.gridPadding*ValueStatic.bsWidth));
		// A negative margin is not applied, so the parameter keeps its default of 0.
		if(leftMargin>=0)param.leftMargin=leftMargin;
		if(topMargin>=0)param.topMargin=topMargin;
		x = leftMargin+AppState.offsetX;
		y = topMargin+AppState.offsetY;
		setLayoutParams(param);
		setOnClickListener(
				new OnClickIndexData(bean));
	}
	public String getGid() {
		return gid;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	/**
	 * 设置该view在它所属的图片的位置(如果属于)
	 */
	public void setPosition(boolean bleft,boolean bright,boolean btop,boolean bbottom){
		isLeft=bleft;
		isRight=bright;
		isTop=btop;
		isBottom=bbottom;
	}
	public InfoBase getmBeanViewInfo() {
		return mBeanViewInfo;
	}

	
}
