/*
 * PtrFrameLayout that installs a LoadingHeaderView as both its header and its UI handler. Callers
 * switch the pull handling on and off through setIntercept and setHorizontalTouching. Touches
 * reach the pull logic only while intercept is true and no horizontal touch is flagged; otherwise
 * they go through dispatchTouchEventSupper.
 */
package com.velveria.android.view.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * A custom ptr layout
 */
public class MyPtrFrameLayout extends PtrFrameLayout {

    private LoadingHeaderView headerView;
    /**
     * Starts false, so pulling stays disabled until setIntercept(true) is called.
     */
    private boolean intercept;
    /**
     * Set by callers while a sideways drag is in progress, so that the drag does not also start a
     * pull.
     */
    private boolean horizontalTouching;

    public MyPtrFrameLayout(Context context) {
        super(context);
        initView(context);
    }

    public MyPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyPtrFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        headerView = new LoadingHeaderView(context);
        setHeaderView(headerView);
        // Without this registration the header would not receive the refresh callbacks that start
        // and cancel its spinner.
        addPtrUIHandler(headerView);//注册头部的下拉状态回调
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if(intercept && !horizontalTouching){//拦截，交给PtrFrameLayout处理
            return super.dispatchTouchEvent(event);
        }else{//不拦截，直接传递给child，而本层不做处理
            return super.dispatchTouchEventSupper(event);
        }
    }

    public void setHorizontalTouching(boolean horizontalTouching) {
        this.horizontalTouching = horizontalTouching;
    }

    public void setIntercept(boolean intercept){
        this.intercept = intercept;
    }
}
