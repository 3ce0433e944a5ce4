// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, no registry serves it): a layout around one content view that refreshes when pulled down at its top and loads more at its end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ScrollingView;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayDeque;

/**
 * The content (the child given in XML) fills the layout. Pulling it down while it is at its top
 * shows the header; released past the header's height it refreshes. Scrolling it to its end, or
 * pulling up there, loads more. While refreshing the content sits below the header, while loading
 * above the footer, until finishRefresh or finishLoadMore.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private int[] mPrimaryColors;
    /** The view whose scroll position decides whether the content is at its top or its end. */
    private View mScrollTarget;

    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private OnRefreshLoadMoreListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private float mDownY;
    private boolean mDragging;
    private int mDragOffset;

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A creator may set the colours on this layout before its header or footer exists, so the
        // colours are kept and applied once both are made.
        mHeader = sHeaderCreator != null
                ? sHeaderCreator.createRefreshHeader(context, this) : new MaterialHeader(context);
        mFooter = sFooterCreator != null
                ? sFooterCreator.createRefreshFooter(context, this) : new ClassicsFooter(context);
        if (mPrimaryColors != null) {
            mHeader.setPrimaryColors(mPrimaryColors);
            mFooter.setPrimaryColors(mPrimaryColors);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mScrollTarget = findScrollTarget();
        if (mScrollTarget instanceof RecyclerView) {
            ((RecyclerView) mScrollTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) {
                        loadMoreAtEnd();
                    }
                }
            });
        } else if (mScrollTarget instanceof NestedScrollView) {
            ((NestedScrollView) mScrollTarget).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY > oldScrollY) {
                        loadMoreAtEnd();
                    }
                }
            });
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mHeader.getView(), params);
        addView(mFooter.getView(), new LayoutParams(params));
        setState(mState);
    }

    /**
     * The shallowest scrolling view in the content, or the content itself.
     */
    private View findScrollTarget() {
        ArrayDeque<View> queue = new ArrayDeque<>();
        for (int i = 0; i < getChildCount(); i++) {
            queue.add(getChildAt(i));
        }
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public void setPrimaryColorsId(int... colorIds) {
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        mPrimaryColors = colors;
        if (mHeader != null) {
            mHeader.setPrimaryColors(colors);
        }
        if (mFooter != null) {
            mFooter.setPrimaryColors(colors);
        }
    }

    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public RefreshState getState() {
        return mState;
    }

    /**
     * Shows the header and refreshes as if pulled: the listener is called on the next turn of the
     * main loop, unless the refresh was finished before that.
     */
    public void autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return;
        }
        // The state jumps to Refreshing with no opening animation, unlike the library, which
        // animates the header in before the listener is called.
        setState(RefreshState.Refreshing);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Refreshing && mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    public void finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            // The state drops to None at once; the library first animates the header closed.
            setState(RefreshState.None);
        }
    }

    public void finishLoadMore() {
        if (mState == RefreshState.Loading) {
            // The state drops to None at once; the library first animates the footer away.
            setState(RefreshState.None);
        }
    }

    private void setState(RefreshState state) {
        mState = state;
        boolean pulled = state == RefreshState.PullDownToRefresh || state == RefreshState.Refreshing;
        mHeader.getView().setVisibility(pulled ? VISIBLE : INVISIBLE);
        mFooter.getView().setVisibility(state == RefreshState.Loading ? VISIBLE : INVISIBLE);
        requestLayout();
    }

    private boolean canScroll(int direction) {
        return mScrollTarget != null && mScrollTarget.canScrollVertically(direction);
    }

    private void loadMoreAtEnd() {
        if (mState == RefreshState.None && mLoadMoreListener != null && !canScroll(1)) {
            setState(RefreshState.Loading);
            mLoadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mDragging && dy > mTouchSlop && mState == RefreshState.None && mEnableRefresh
                        && mRefreshListener != null && !canScroll(-1)) {
                    // The pull takes the gesture over, so the content gets a cancel.
                    mDragging = true;
                    // A pull only ever sets PullDownToRefresh here. The library also moves to
                    // ReleaseToRefresh once the pull passes the header's height, a state this stub
                    // never enters.
                    setState(RefreshState.PullDownToRefresh);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    // The header follows the finger at half its speed.
                    mDragOffset = (int) Math.max(0, dy / 2);
                    requestLayout();
                    return true;
                }
                if (dy < -mTouchSlop) {
                    // A pull up at the end loads more at once. This stub skips the library's
                    // PullUpToLoad and ReleaseToLoad states and its footer drag.
                    loadMoreAtEnd();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && mDragOffset >= mHeader.getView().getMeasuredHeight();
                    mDragOffset = 0;
                    if (released) {
                        setState(RefreshState.Refreshing);
                        mRefreshListener.onRefresh(this);
                    } else {
                        setState(RefreshState.None);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Keeps the gesture when the content takes no touch, so a pull still reaches dispatchTouchEvent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (child != mHeader.getView() && child != mFooter.getView()) {
                width = Math.max(width, child.getMeasuredWidth());
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View header = mHeader.getView();
        View footer = mFooter.getView();
        int offset;
        if (mState == RefreshState.PullDownToRefresh) {
            offset = mDragOffset;
        } else if (mState == RefreshState.Refreshing) {
            offset = header.getMeasuredHeight();
        } else if (mState == RefreshState.Loading) {
            offset = -footer.getMeasuredHeight();
        } else {
            offset = 0;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop() + offset;
        int bottom = getMeasuredHeight() - getPaddingBottom() + offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (child == header) {
                child.layout(left, top - childHeight, left + childWidth, top);
            } else if (child == footer) {
                child.layout(left, bottom, left + childWidth, bottom + childHeight);
            } else {
                child.layout(left, top, left + childWidth, top + childHeight);
            }
        }
    }
}
