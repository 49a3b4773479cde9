/*
 * Shows singer search results as a 2-by-4 grid. The constructors set type 6 and a page size of 8,
 * and add a bottom pager bar whose controls use the inherited click, editor and focus handlers.
 * onProduce attaches the shared AppState.singerListView to the list frame. On each update, setData
 * reads AppState.singerSearchResult, computes the page count and fills the grid items.
 */
package rainbow.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.interfaces.InterfaceWindow;
import com.priletec.ValueStatic;
import com.solralin.R;

import com.beans.InfoBase;
import rainbow.common.AppState;

/**
 * 搜索结果--歌手显示
 *
 */
public class RelativeLayoutListSinger extends RelativeLayoutList {

	/**
	 * 2 x 4 = 8 singers per page; this is also the pageSize used in requests.
	 */
	public static final int  rowSize = 2,columnSize= 4;
	
	public RelativeLayoutListSinger(Context context) {
		super(context);
		initView(context);
	}

	public RelativeLayoutListSinger(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public RelativeLayoutListSinger(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * The bar is placed with sizes scaled by ValueStatic.bsHeight: 44 units high and 425 units
	 * from the top.
	 */
	void initView(Context context) {
		type = 6;
		pageSize = rowSize*columnSize;
		View v = LayoutInflater.from(context).inflate(
				R.layout.layout_search_bottom, null);
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, (int)(44*ValueStatic.bsHeight));
		params.topMargin =  (int)(425*ValueStatic.bsHeight);
		v.setLayoutParams(params);
		
		etPage = (EditText) v.findViewById(R.id.et_page);
		btCommit = (Button) v.findViewById(R.id.commit_page);
		btDel=(Button) v.findViewById(R.id.del_page);
		tvPage = (TextView) v.findViewById(R.id.tv_page);
		btUp = (Button) v.findViewById(R.id.up_page);
		btNext = (Button) v.findViewById(R.id.next_page);
		
		btUp.setOnClickListener(this);
		btNext.setOnClickListener(this);
		btCommit.setOnClickListener(this);
		btDel.setOnClickListener(this);
		
		etPage.setOnEditorActionListener(this);
		
		btCommit.setOnFocusChangeListener(this);
		btDel.setOnFocusChangeListener(this);
		btUp.setOnFocusChangeListener(this);
		btNext.setOnFocusChangeListener(this);
		etPage.setOnFocusChangeListener(this);

		addView(v);
	}

	/**
	 * The view is added only when it has no parent, since a view already attached elsewhere cannot
	 * be added again.
	 */
	public void onProduce() {
		if(AppState.singerListView!=null&&AppState.singerListView.getParent()==null)
		viewList.addView(AppState.singerListView);
	}

	public void setData(InterfaceWindow windowinterface) {
		if(windowinterface == null)
		{
			// Without a window there is nothing to bind, so only the busy flag is cleared.
			isUpdate = false;
			return;
		}
		this.mInterfaceWindow = windowinterface;
		isUpdate = true;
		if(AppState.singerSearchResult!=null)
		{
			//提取到了总条目数
			if(AppState.singerSearchResult.get("m_search")!=null)
			{
				int total = AppState.singerSearchResult.get("m_search").getInt("total");
				// Ceiling division with a minimum of 1: a total of 17 gives 2 + 1 = 3 pages, 16
				// gives 2, and 0 gives 1 before the no-result prompt.
				totalPage = total/pageSize;
				if(total%pageSize!=0||total==0)
					totalPage++;
				//无搜索结果
				if(total==0)
				{
					setPromt("暂无搜索结果,请输入其他的关键字");
					return;
				}
			}
			dismissLoadPromt();
			InfoBase[] ds = AppState.singerSearchResult.getValues("m_singer");
			dataSize = ds.length;
			tvPage.setText(currentPage+"/"+totalPage);
			for(int j = 0; j<rowSize;j++)
			{
				for(int i = 0; i<columnSize;i++)
				{
					int t = j*columnSize+i;
					// Slot t counts row by row, so row 1 starts at t = 4; slots at or beyond
					// dataSize are hidden.
					FrameLayoutSingerItem item = (FrameLayoutSingerItem) getItemChild(t);
					//当前位置有歌手数据
					if(t<dataSize)
					{
						item.setVisibility(View.VISIBLE);
						item.setData(windowinterface,this,ds[t],t);
						// Chooses the item that the bottom controls move up to: the last item when
						// all data fits in the first row (dataSize 3 gives t = 2), or else the
						// first item of the second row (t = 4).
						if((j==0&&t==dataSize-1)||(i==0&&j==1))
						{
							btCommit.setNextFocusUpId(item.singerDelId);
							btDel.setNextFocusUpId(item.singerDelId);
							btUp.setNextFocusUpId(item.singerDelId);
							btNext.setNextFocusUpId(item.singerDelId);
							etPage.setNextFocusUpId(item.singerDelId);
						}
					}
					else
						item.setVisibility(View.GONE);
				}
			}
			isUpdate = false;
		}
		else
			setPromt("暂无搜索结果,请输入其他的关键字");
	}
	
	@Override
	public void update() {
		setData(mInterfaceWindow);
	}

}
