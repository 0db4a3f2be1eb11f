/*
 * Abstract item source for a wheel view: subclasses supply item strings and a count, and
 * notifyDataSetChanged passes a refresh to the one registered listener, if set.
 */
package com.quarador.android.widget;

/*
 * LWheelViewAdapter 适配器
 */
public abstract class LWheelViewAdapter {

    //刷新回调事件
    public LWheelView.OnLWheelViewDateSetChangedListener _listener = null;

    public abstract String getItem(int index);

    public abstract int getCount();

    public void setOnLWheelViewDateSetChangedListener(LWheelView.OnLWheelViewDateSetChangedListener mListener) {
        _listener = mListener;
    }

    public void notifyDataSetChanged() {
        if (_listener != null) {
            _listener.onLWheelViewDateSetChanged();
        }
    }
}
