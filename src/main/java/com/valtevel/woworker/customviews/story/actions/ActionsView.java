/*
 * Lays out a row of tappable actions, each an icon and text, inside a RelativeLayout. setActions
 * scans the list once for the right-aligned id, then creates one TextView per non-null ActionItem
 * and adds them in list order. createItemView places the two fixed ids at the right edge, while
 * every other item is chained right of the child added just before it. ActionItem is an immutable
 * holder of id, icons, text, colour and click listener.
 */
package com.valtevel.woworker.customviews.story.actions;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.valtevel.woworker.R;

import java.util.ArrayList;

import api.parser.DeviceInfo;

public class ActionsView extends RelativeLayout {

	public ActionsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	/**
	 * The item's id becomes the view id, which is what the RIGHT_OF and LEFT_OF rules point to.
	 * The second right-side item goes left of the right-aligned one only when setActions found
	 * one; otherwise it takes the right edge itself. A plain item added when there are no children
	 * gets no rule and sits at the top-left.
	 */
	private TextView createItemView(ActionItem item, boolean m_haveRightAlign){
	    TextView _TextView = new TextView(getContext());

	    int _Id = item.getId2();
	    _TextView.setId(_Id);
	    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		_TextView.setPadding(0, DeviceInfo.dpToPx(5), DeviceInfo.dpToPx(5), DeviceInfo.dpToPx(5));
        _TextView.setMinWidth(DeviceInfo.dpToPx(55));

        _TextView.setGravity(Gravity.CENTER_VERTICAL);
        
        _TextView.setTextAppearance(getContext(), R.style.TextSmall);


		Drawable drawable = null;
        if (item.getIconRes() != 0) {
            drawable = ResourcesCompat.getDrawable(getResources(), item.getIconRes(), null);
            if (drawable != null) {
                // mutate keeps the tint from reaching other users of the same drawable resource.
                drawable.mutate().setColorFilter(item.getColor(), PorterDuff.Mode.SRC_ATOP);
            }
        }

		Drawable secondDrawable = null;
		if (item.getSecondIconRes() != 0) {
            secondDrawable = ResourcesCompat.getDrawable(getResources(), item.getSecondIconRes(), null);
            if (secondDrawable != null) {
                secondDrawable.mutate().setColorFilter(item.getColor(), PorterDuff.Mode.SRC_ATOP);
            }
        }

	    _TextView.setCompoundDrawablesWithIntrinsicBounds(
				drawable,
				null,
				secondDrawable,
	    		null);
	    
	    int len = this.getChildCount();
	    
	    // 1856437: action aligned to the right; 1856438: second action on the right
	    if(item.getId2() == 1856437){
	    	param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
	    } else if(item.getId2() == 1856438){
	    	if (m_haveRightAlign)
	    		param.addRule(RelativeLayout.LEFT_OF, 1856437);
	    	else
	    		param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
	    	
	    } else {
		    if (len > 0) {
		        // Chaining to the last added child makes list order the visual order of plain
		        // items.
		        param.addRule(RelativeLayout.RIGHT_OF, this.getChildAt(len-1).getId());
		        param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		    }
	    }
	    
	    _TextView.setLayoutParams(param);
	    return _TextView;
	}

	/**
	 * Runs before any view is created, so the 1856438 item can point at the 1856437 view even when
	 * it comes earlier in the list.
	 */
	private boolean hasRightAlignedAction(ArrayList<ActionItem> l_ListActions) {
		for(ActionItem item : l_ListActions){
	    	if(item != null && item.getId2() == 1856437){
	    		return true;
	    	}
	    }
		return false;
	}

	/**
	 * A null list throws when it is scanned; null entries are skipped.
	 */
	public void setActions(ArrayList<ActionItem> l_ListActions) {
		boolean hasRightAlign = hasRightAlignedAction(l_ListActions);
	    for(ActionItem item : l_ListActions){
	    	if(item != null){
		        TextView _TextView = createItemView(item, hasRightAlign);
		        _TextView.setEllipsize(TextUtils.TruncateAt.END);
               
		        _TextView.setText(item.getText());
		        _TextView.setTextColor(item.getColor());
		        _TextView.setOnClickListener(item.getClickListener());
		        addView(_TextView);
	    	}
	    }
    }

	/**
	 * An iconRes or secondIconRes of 0 means no icon on the left or right. color tints both icons
	 * and the text.
	 */
	public static class ActionItem {

		private final int id;
		private final int iconRes;
		private final int secondIconRes;
		private final String text;
		private final int color;
		private final View.OnClickListener clickListener;

		public ActionItem(int id, int iconRes, int secondIconRes, String text, int color, View.OnClickListener clickListener) {
			this.id = id;
			this.iconRes = iconRes;
			this.secondIconRes = secondIconRes;
			this.text = text;
			this.color = color;
			this.clickListener = clickListener;
		}


		public int getColor() {
			return color;
		}


		public int getIconRes() {
			return iconRes;
		}

		public int getSecondIconRes() {
			return secondIconRes;
		}


		public int getId2() {
			return id;
		}

		public View.OnClickListener getClickListener() {
			return clickListener;
		}


		public String getText() {
			return text;
		}
	}
}
