// Stand-in for androidx.swiperefreshlayout's SwipeRefreshLayout: a layout around one child that, while
// enabled, turns a downward pull into a refresh; disabled, it lets the pull through to the child.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final int touchSlop;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY = Float.NaN;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pulled(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pulled(event);
        return isEnabled();
    }

    /** Follows the gesture; true once it has become a pull, which starts the refresh. */
    private boolean pulled(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        // NaN (no DOWN seen, or this gesture already pulled) never counts as a pull.
        if (!isEnabled() || !(event.getY() - downY > touchSlop)) {
            return false;
        }
        downY = Float.NaN;
        setRefreshing(true);
        listener.onRefresh();
        return true;
    }
}
