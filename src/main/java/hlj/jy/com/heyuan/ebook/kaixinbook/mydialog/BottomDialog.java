/*
 * Wraps a PopupWindow that holds a caller-supplied view, and opens or closes it at the bottom of a
 * parent view. The constructor fixes the width to match the parent, the height to fit the content,
 * and turns focus on. changePopupWindowState is the only method that shows or hides the popup.
 */
package hlj.jy.com.heyuan.ebook.kaixinbook.mydialog;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

/**
 * 底部弹出的对话框
 */
public class BottomDialog {
	PopupWindow pop;
    private View parent;
    private View view;
    public BottomDialog(int animationStyle, View myView, View parent) {
    	this.parent = parent;
    	view=myView;
    	pop = new PopupWindow(myView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		pop.setAnimationStyle(animationStyle);
		// A non-null background lets the focusable popup close on outside touches and on the back
		// key on older platform versions.
		pop.setBackgroundDrawable(new BitmapDrawable());
	}

	public void changePopupWindowState() {
		
		if (pop.isShowing()) {
			pop.dismiss();
		}else {
			// Gravity.BOTTOM with offsets 0,0 pins the popup to the bottom edge of the window that
			// parent belongs to.
			pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}
		
	}
	  
	
}
