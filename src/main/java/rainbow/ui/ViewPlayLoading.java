/*
 * A LinearLayoutBase that adds nothing but its three constructors, giving a loading view its own
 * type.
 */
package rainbow.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.view.LinearLayoutBase;

public class ViewPlayLoading extends LinearLayoutBase{

	public ViewPlayLoading(Context context) {
		super(context);
	}

	public ViewPlayLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewPlayLoading(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
