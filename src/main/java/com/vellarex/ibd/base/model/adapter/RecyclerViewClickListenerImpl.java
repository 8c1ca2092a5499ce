/*
 * Turns taps and long presses on a RecyclerView into item callbacks by feeding each intercepted
 * touch event to a GestureDetector built on first use. onInterceptTouchEvent always returns false,
 * so the RecyclerView still scrolls and its children still receive events while the detector
 * watches. On a single tap up or a long press, the detector finds the child under the touch point
 * and reports it, with its adapter position, to the RecyclerViewOnItemClickListener.
 */
package com.vellarex.ibd.base.model.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** 描述：按手势找到被点的条目，转给 RecyclerViewOnItemClickListener。 */
public class RecyclerViewClickListenerImpl implements RecyclerView.OnItemTouchListener {

    private final RecyclerView recyclerView;
    private final RecyclerViewOnItemClickListener listener;
    private GestureDetector gestureDetector;

    public RecyclerViewClickListenerImpl(RecyclerView recyclerView, RecyclerViewOnItemClickListener listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    /**
     * Built on the first event and reused afterwards. It uses the RecyclerView given to the
     * constructor, or the one delivering the event when that is null.
     */
    private GestureDetector detector(RecyclerView rv) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(@NonNull MotionEvent e) {
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        // getChildAdapterPosition can return RecyclerView.NO_POSITION while the
                        // adapter is updating, so listeners may receive -1.
                        listener.onItemClick(child, rv.getChildAdapterPosition(child));
                    }
                    // Returning true claims the tap for the detector, but the false return of
                    // onInterceptTouchEvent still lets the event reach the children.
                    return true;
                }

                @Override
                public void onLongPress(@NonNull MotionEvent e) {
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        listener.onItemLongClick(child, rv.getChildAdapterPosition(child));
                    }
                }
            });
        }
        return gestureDetector;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        detector(recyclerView != null ? recyclerView : rv).onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
