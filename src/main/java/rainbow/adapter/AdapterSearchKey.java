/*
 * Builds an on-screen search keyboard as a list adapter. The constructor picks one of three key
 * sets by the what code (5, 1, or 2 to 4) and computes each key's pixel offset into positionArray.
 * getView then turns each entry into a sized, focusable key view. Single-character keys and the
 * two trailing command keys forward clicks to mOnClickSearchItem, while multi-character keys open
 * a PopupWindow through showPopupWindow. In the popup the centre button commits on click, and the
 * side buttons commit on focus: onFocusChange posts a delayed message, and mHandler forwards the
 * focused view and dismisses the popup, all sharing the popupWindow field and message code 1.
 */
package rainbow.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.adapter.BaseAdapterList;
import com.beans.BeanImageBase;
import com.interfaces.InterfaceWindow;
import com.solralin.MyApplication;
import com.solralin.R;
import com.utils.UtilLog;
import com.utils.UtilTextView;
import com.priletec.ValueStatic;
import com.view.ButtonBase;
import com.view.RelativeLayoutBase;
import com.view.TextViewBase;

import rainbow.core.AppSkin;
import rainbow.interfaces.InterfaceSearch;
import rainbow.listener.OnClickSearchItem;

public class AdapterSearchKey extends BaseAdapterList implements OnClickListener, OnFocusChangeListener{
    InterfaceSearch mInterfaceSearch = null;
    /**
     * One row per key: [0] is the column-derived horizontal offset and [1] the row-derived
     * vertical offset; getView passes them after width and height to setItemParams.
     */
    int[][] positionArray = null;
    int itemSize = 0;
    int leftmargin = 0;
    int topMargin = 0;
    /**
     * Width of the two wider trailing keys in every layout except T9; their height stays itemSize.
     */
    int endWidth = 0;
    OnClickSearchItem mOnClickSearchItem = null;
    int fontSize = 0;
    int fontSizeWord = 0;
    int fontSizeNum = 0;
    BeanImageBase[] arrayImg = null;
    BeanImageBase[] arrayImgT9 = null;
    BeanImageBase[] arrayImgAll = null;
    private String[] itmes = null;
    /**
     * Thirty-eight entries whose last two are the command keys; layouts 2, 3 and 4 use this set,
     * and its length only sizes the first positionArray, which each layout branch replaces.
     */
    public String[] itmesRight = new String[]{
        "A", "B", "C", "D", "E", "F", "G", "H", "I",
        "J", "K", "L", "M", "N", "O", "P", "Q", "R",
        "S", "T", "U", "V", "W", "X", "Y", "Z", "0",
        "1", "2", "3", "4", "5", "6", "7", "8", "9",
        "回删", "清空"

    };

    /**
     * Layout code: 1 is the three-column T9 pad, 5 the seven-column pad, and 2 to 4 the
     * eighteen-column strip; 3 and 4 also change the second background image and the initList
     * offsets.
     */
    int what;

    PopupWindow popupWindow;

    public AdapterSearchKey(InterfaceWindow mInterfaceWindow, InterfaceSearch mInterfaceSearch, int what) {
        arrayImg = new BeanImageBase[]{
            new BeanImageBase(AppSkin.searchKeyPath[0]),
            new BeanImageBase(AppSkin.searchKeyPath[1])
        };
        arrayImgT9 = new BeanImageBase[]{
            new BeanImageBase(R.drawable.jsyd_jp13),
            new BeanImageBase(R.drawable.jsyd_jp14)
        };
        arrayImgAll = new BeanImageBase[]{
            new BeanImageBase(R.drawable.jsyd_kongbai),
            new BeanImageBase(AppSkin.searchKeyPath[1])
        };
        this.mInterfaceSearch = mInterfaceSearch;
        this.what = what;
        // Defaults; layouts 2 to 4 keep these itemSize, leftmargin and fontSize values because
        // their branch does not reassign them.
        itemSize = (int) (30 * ValueStatic.bsWidth);
        leftmargin = (int) (7 * ValueStatic.bsWidth);
        fontSize = UtilTextView.getFixTextSize(itemSize, 5 * ValueStatic.bsHeight);

        // Unscaled defaults; only the T9 branch replaces them, and only the T9 getView path reads
        // them.
        fontSizeNum = UtilTextView.getFixTextSize((int) (40 * 1f), 5 * ValueStatic.bsHeight);
        fontSizeWord = UtilTextView.getFixTextSize((int) (40 * 1f), 5 * ValueStatic.bsHeight);

        positionArray = new int[itmesRight.length][2];
        mOnClickSearchItem = new OnClickSearchItem(mInterfaceSearch);
        // With bsWidth = 1: itemSize 30, leftmargin 7, topMargin 31, seven columns, so key 8 sits
        // at column 1, row 1, x = 37, y = 61.
        if (what == 5) {
            topMargin = (int) (31 * ValueStatic.bsWidth);
            itmes = itmesLeft;
            itemSize = (int) (30 * ValueStatic.bsWidth);
            leftmargin = (int) (7 * ValueStatic.bsWidth);
            fontSize = UtilTextView.getFixTextSize((int) (40 * ValueStatic.bsWidth), 5 * ValueStatic.bsHeight);
            positionArray = new int[itmes.length][2];
            endWidth = (int) (104 * ValueStatic.bsWidth);
            int columnSize = 7;
            for (int i = 0; i < itmes.length; i++) {
                positionArray[i][1] = ((i / columnSize) * (itemSize + topMargin));
                // The last key follows a key widened to endWidth, so it is pushed right by
                // endWidth - itemSize; with bsWidth = 1, key 37 gets x = 2 * 37 + 104 - 30 = 148,
                // leaving a 7-unit gap after key 36, which spans 37 to 141.
                if (i != itmes.length - 1) {
                    positionArray[i][0] = (i % columnSize) * (itemSize + leftmargin);
                } else {
                    positionArray[i][0] = (i % columnSize) * (itemSize + leftmargin) + endWidth - itemSize;
                }
            }
        } else if (what == 1) {
            // With bsWidth = 1: 68-unit keys, 24 across, 21 down, three columns, so "5JKL" (index
            // 4) lands at x = 92, y = 89 and the twelve entries fill four rows.
            topMargin = (int) (21 * ValueStatic.bsWidth);
            itmes = itmesJiu;
            itemSize = (int) (68 * ValueStatic.bsWidth);
            leftmargin = (int) (24 * ValueStatic.bsWidth);
            fontSizeNum = UtilTextView.getFixTextSize((int) (43 * ValueStatic.bsWidth), 5 * ValueStatic.bsHeight);
            fontSizeWord = UtilTextView.getFixTextSize((int) (28 * ValueStatic.bsWidth), 5 * ValueStatic.bsHeight);

            positionArray = new int[itmes.length][2];
            endWidth = (int) (104 * ValueStatic.bsWidth);
            int columnSize = 3;
            for (int i = 0; i < itmes.length; i++) {
                positionArray[i][1] = ((i / columnSize) * (itemSize + topMargin));
                positionArray[i][0] = (i % columnSize) * (itemSize + leftmargin);
            }
        }

        else if (what == 2 || what == 3 || what == 4) {
            // Only the vertical gap changes here; the 30-unit keys and 7-unit horizontal gap come
            // from the defaults above.
            topMargin = (int) (7 * ValueStatic.bsWidth);
            itmes = itmesRight;
            positionArray = new int[itmes.length][2];
            int columnSize = 18;
            endWidth = (int) (74 * ValueStatic.bsWidth);
            for (int i = 0; i < itmes.length; i++) {
                positionArray[i][1] = ((i / columnSize) * (itemSize + topMargin));
                // The two command keys (indexes 36 and 37) land on the third row, right-aligned to
                // column 17. With bsWidth = 1: 37 * 17 + 30 - 74 = 585 for index 37 and 585 - 81 =
                // 504 for index 36, so the last key ends at 659, the right edge of column 17.
                if (i < itmes.length - 2) {
                    positionArray[i][0] = (i % columnSize) * (itemSize + leftmargin);
                } else {
                    positionArray[i][0] = (itemSize + leftmargin) * 17 + itemSize - endWidth - (itmes.length - 1 - i) * (endWidth + leftmargin);
                }
            }
        }

        // Layouts 3 and 4 replace the second background with searchKeyPath[6] and give initList
        // fixed scaled first and second values (388 or 320, and 164); other layouts pass zeros.
        // The last value is always the key count.
        if (what == 3) {
            arrayImg = new BeanImageBase[]{
                new BeanImageBase(AppSkin.searchKeyPath[0]),
                new BeanImageBase(AppSkin.searchKeyPath[6])
            };
            this.initList(mInterfaceWindow, new Integer[]{(int) (388 * ValueStatic.bsWidth), (int) (164 * ValueStatic.bsHeight), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, itmes.length});
        } else if (what == 4) {
            arrayImg = new BeanImageBase[]{
                new BeanImageBase(AppSkin.searchKeyPath[0]),
                new BeanImageBase(AppSkin.searchKeyPath[6])
            };
            this.initList(mInterfaceWindow, new Integer[]{(int) (320 * ValueStatic.bsWidth), (int) (164 * ValueStatic.bsHeight), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, itmes.length});
        } else {
            this.initList(mInterfaceWindow, new Integer[]{0, 0, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, itmes.length});
        }
    }
    /**
     * T9 and the seven-column pad report a size computed from 30 * bsWidth, rather than the
     * fontSize field that layout 5 set from 40; other layouts return the constructor's fontSize.
     */
    public int getFontSize() {
        if (what == 1 || what == 5) {
            return UtilTextView.getFixTextSize((int) (30 * ValueStatic.bsWidth), 5 * ValueStatic.bsHeight);
        } else {
            return fontSize;
        }
    }
    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        final String text = itmes[position];
        // T9 keys are inflated from layout_t9_item and configured only when no view is passed in;
        // a passed-in view is returned as it is.
        if (what == 1) {//T9
            if (contentView == null) {
                contentView = View.inflate(MyApplication.context, R.layout.layout_t9_item, null);
                contentView.setFocusable(true);
                TextViewBase tvNumber = (TextViewBase) contentView.findViewById(R.id.tv_number);
                TextViewBase tvword = (TextViewBase) contentView.findViewById(R.id.tv_word);
                TextViewBase tvBig = (TextViewBase) contentView.findViewById(R.id.tv_big);
                RelativeLayoutBase rlBase = ((RelativeLayoutBase) contentView);
                rlBase.setDrawableLocal(getInterfaceWindow(), arrayImgT9);
                int[] iPosition = new int[]{
                    itemSize, itemSize,
                    positionArray[position][0], positionArray[position][1]
                };
                setItemParams(contentView, iPosition);
                // Command keys and the single digits "0" and "1" show one large label in
                // fontSizeNum, and their clicks go straight to mOnClickSearchItem.
                if ("回删".equals(text) || "清空".equals(text) || "0".equals(text) || "1".equals(text)) {
                    tvNumber.setVisibility(View.GONE);
                    tvword.setVisibility(View.GONE);
                    tvBig.setVisibility(View.VISIBLE);
                    tvBig.setText(itmes[position]);
                    tvBig.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizeNum);
                    tvBig.setTextColor(Color.WHITE);
                    tvBig.setGravity(Gravity.CENTER);
                    tvBig.setPadding(0, 0, 0, 0);
                    tvBig.setIncludeFontPadding(false);
                    contentView.setOnClickListener(mOnClickSearchItem);
                    contentView.setTag(R.id.tag_search_item, itmes[position]);
		} else {
                    tvNumber.setVisibility(View.VISIBLE);
                    tvword.setVisibility(View.VISIBLE);
                    tvBig.setVisibility(View.GONE);
                    // Splits the entry into a digit and its letters, e.g. "2ABC" shows "2" in
                    // tvNumber and the three chars from offset 1, "ABC", in tvword.
                    tvNumber.setText(text.charAt(0) + "");
                    tvword.setText(text.toCharArray(), 1, text.length() - 1);
                    tvNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizeNum);
                    tvNumber.setTextColor(Color.WHITE);
                    tvNumber.setGravity(Gravity.CENTER);
                    tvNumber.setPadding(0, 0, 0, 0);
                    tvword.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizeWord);
                    tvword.setTextColor(Color.WHITE);
                    tvword.setGravity(Gravity.CENTER);
                    tvword.setPadding(0, 0, 0, 0);
                    if (text.length() == 1) {
                        contentView.setOnClickListener(mOnClickSearchItem);
                    }
                    // multi-letter keys open a popup to pick a single character
                    contentView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPopupWindow( v, text,positionArray[position]);
                        }
                    });
                    contentView.setTag(R.id.tag_search_item, itmes[position]);
                }
            }
            return contentView;
        }
        if (contentView == null) {
            TextViewBase mTextViewBase = new TextViewBase(this.getInterfaceWindow().getWindowActivity());
            contentView = mTextViewBase;
            // Ids run from startId upward by position, so setNextFocusDownId below can target a
            // key by computing its id.
            contentView.setId(startId + position);
            mTextViewBase.setText(itmes[position]);
            mTextViewBase.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            mTextViewBase.setTextColor(Color.WHITE);
            mTextViewBase.setGravity(Gravity.CENTER);
            contentView.setPadding(0, 0, 0, 0);
            mTextViewBase.setIncludeFontPadding(false);
            contentView.setFocusable(true);
            if (what == 1) {
                mTextViewBase.setDrawableLocal(getInterfaceWindow(), arrayImgT9);
            } else if (what != 5) {
                mTextViewBase.setDrawableLocal(getInterfaceWindow(), arrayImg);
            } else if (what == 5) {
                mTextViewBase.setDrawableLocal(getInterfaceWindow(), arrayImgAll);
            }
            mTextViewBase.setWindow(this.getInterfaceWindow());
            // All keys but the last two are itemSize squares; the two command keys are endWidth
            // wide.
            if (position < itmes.length - 2 || what == 1) {
                int[] iPosition = new int[]{
                    itemSize, itemSize,
                    positionArray[position][0], positionArray[position][1]
                };
                setItemParams(contentView, iPosition);
                if (what == 3 || what == 4 || what == 2) {
                    // (38 - 2) / 2 = 18, so keys 18 to 35 (the second row) send DPAD down to id
                    // 20036, the first command key, which sits only at the right end of the row
                    // below.
                    if (position >= (itmes.length - 2) / 2) {
                        contentView.setNextFocusDownId(startId + itmes.length - 2);
                    }
                }
            } else {
                int[] iPosition = new int[]{
                    endWidth, itemSize,
                    positionArray[position][0], positionArray[position][1]
                };
                setItemParams(contentView, iPosition);
            }
            contentView.setTag(R.id.tag_search_item, itmes[position]);
            // The command keys and single characters dispatch directly; any longer entry opens the
            // popup instead.
            if ("回删".equals(itmes[position]) || "清空".equals(itmes[position])) {
                contentView.setOnClickListener(mOnClickSearchItem);
            } else {
                if (text.length() > 1) {
                    contentView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPopupWindow( v, text,positionArray[position]);
                        }
                    });
                } else {
                    contentView.setOnClickListener(mOnClickSearchItem);
                }
            }
        }
        return contentView;
    }
    @Override
    public int getDataSize() {
    	// Returns 0 while no key set was chosen, so the list builds no items.
    	return itmes != null?itmes.length:0;
    }

    /**
     * Java runs instance field initializers before the constructor body, so this set and itmesJiu
     * already exist when the constructor picks one. Here the digits run 1 to 9 and then 0.
     */
    public String[] itmesLeft = new String[]{
        "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
        "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
        "U", "V", "W", "X", "Y", "Z", "1", "2", "3", "4",
        "5", "6", "7", "8", "9", "0",
        "回删", "清空"
    };
    /**
     * Twelve entries in four rows of three, matching the T9 loop's columnSize of 3.
     */
    public String[] itmesJiu = new String[]{
        "1", "2ABC", "3DEF",
        "4GHI", "5JKL", "6MNO",
        "7PQRS", "8TUV", "9WXYZ",
        "回删", "0", "清空"
    };

    private int startId = 20000;
    @Override
    public void onClick(View v) {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            mOnClickSearchItem.onClick(v);
        }
    }

    /**
     * Runs on the looper of the thread that created the adapter; message 1 carries the focused
     * popup button in obj.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The isShowing check stops a stale message from committing after the popup was
            // already closed, for example by a centre-button click within the 500 ms.
            if (msg.what == 1 && popupWindow != null && popupWindow.isShowing()) {
                View v = (View) msg.obj;
                AdapterSearchKey.this.mOnClickSearchItem.onClick(v);
              popupWindow.dismiss();
            }
        }
    };

    public void showPopupWindow(View view, String text,int[] positionArray) {
    	// Drops a commit still pending from an earlier popup, so it cannot fire against this one.
    	mHandler.removeMessages(1);
    	char[] arr = text.toCharArray();
        RelativeLayoutBase contentView = (RelativeLayoutBase) View.inflate(MyApplication.context, R.layout.pop_window, null);
        // Local sizes that shadow the fields: 70 for the centre character and 40 for the letters,
        // both scaled by bsWidth.
        int fontSizeNum = UtilTextView.getFixTextSize((int) (70 * ValueStatic.bsWidth), 5 * ValueStatic.bsHeight);
        int fontSizeWord = UtilTextView.getFixTextSize((int) (40 * ValueStatic.bsWidth), 5 * ValueStatic.bsHeight);

        ButtonBase tvTop = (ButtonBase) contentView.findViewById(R.id.top);
        ButtonBase tvBotoom = (ButtonBase) contentView.findViewById(R.id.bottom);
        ButtonBase tvCenter = (ButtonBase) contentView.findViewById(R.id.cennter);
        ButtonBase tvLeft = (ButtonBase) contentView.findViewById(R.id.left);
        ButtonBase tvRight = (ButtonBase) contentView.findViewById(R.id.right);
        // Characters fill the buttons in a fixed order (centre, left, top, right, bottom), e.g.
        // "7PQRS" puts 7 in the centre, P left, Q top, R right, S bottom; each button carries its
        // character under tag_search_item.
        if (arr.length > 0) {
            tvCenter.setVisibility(View.VISIBLE);
            tvCenter.setText(arr[0] + "");
            tvCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizeNum);
            tvCenter.setTag(R.id.tag_search_item, arr[0] + "");
            tvCenter.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != popupWindow && popupWindow.isShowing()) {
			            popupWindow.dismiss();
			            mOnClickSearchItem.onClick(v);
			        }
				}
			});
            // The centre gets focus first and has no focus listener, so opening the popup never
            // schedules a commit by itself.
            tvCenter.requestFocus();
        }
        if (arr.length > 1) {
        	tvLeft.setVisibility(View.VISIBLE);
            tvLeft.setText(arr[1] + "");
            tvLeft.setNextFocusUpId(R.id.top);
            tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizeWord);
            tvLeft.setTag(R.id.tag_search_item, arr[1] + "");
            // Side buttons commit through focus: landing on one schedules it via onFocusChange.
            tvLeft.setOnFocusChangeListener(this);
        }
        if (arr.length > 2) {
            tvTop.setVisibility(View.VISIBLE);
            tvTop.setText(arr[2] + "");
            tvTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizeWord);
            tvTop.setTag(R.id.tag_search_item, arr[2] + "");
            tvTop.setOnFocusChangeListener(this);
        }
        if (arr.length > 3) {
        	tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(arr[3] + "");
            tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizeWord);
            tvRight.setTag(R.id.tag_search_item, arr[3] + "");
            tvRight.setOnFocusChangeListener(this);
        }
        if (arr.length > 4) {
        	tvBotoom.setVisibility(View.VISIBLE);
            tvBotoom.setText(arr[4] + "");
            tvBotoom.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizeWord);
            tvBotoom.setOnFocusChangeListener(this);
            tvBotoom.setTag(R.id.tag_search_item, arr[4] + "");
        }
        // With four characters the bottom button stays hidden, so centre, right and left consume
        // every DPAD_DOWN event (down and up actions alike) instead of letting focus search move
        // downward.
        if(arr.length == 4){
        	tvCenter.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                	UtilLog.printLog("keyCode:"+keyCode+"KeyEvent"+event.getAction());
                	if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
                		return true;
                	}
                    return false;
                }
            });
        	tvRight.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                	UtilLog.printLog("keyCode:"+keyCode+"KeyEvent"+event.getAction());
                	if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
                		return true;
                	}
                    return false;
                }
            });
        	tvLeft.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                	UtilLog.printLog("keyCode:"+keyCode+"KeyEvent"+event.getAction());
                	if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
                		return true;
                	}
                    return false;
                }
            });
        }
        // A focusable popup takes the remote keys from the window beneath. It is placed above and
        // left of the key, e.g. for T9 with bsWidth = 1 at x = -(68 + 36) / 2 = -52 and y = -(68 +
        // 105 / 2) = -120, using integer division.
        popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchInterceptor(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("PopupTouch", "onTouch : ");
                return false;
            }
        });
        // 设置取消背景时弹框消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 显示弹窗
        popupWindow.showAsDropDown(view, -(itemSize + leftmargin*3/2)/2,
                -(itemSize + topMargin*5/2));
    }

    /**
     * Only the four side buttons register this listener, so only they schedule commits; each new
     * focus gain restarts the 500 ms wait.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A focus gain while the popup is showing replaces any pending message; the key is
        // committed 500 ms later.
        if (hasFocus && popupWindow != null && popupWindow.isShowing()) {
            mHandler.removeMessages(1);
            Message msg = mHandler.obtainMessage();
            msg.what = 1;
            msg.obj = v;
            mHandler.sendMessageDelayed(msg, 500);
        }
    }
}
