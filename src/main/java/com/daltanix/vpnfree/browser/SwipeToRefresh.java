/*
 * Adds only the (Context, AttributeSet) constructor that layout inflation calls, so the
 * pull-to-refresh layout can be named in XML.
 */
package com.daltanix.vpnfree.browser;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeToRefresh extends SwipeRefreshLayout {

    public SwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
