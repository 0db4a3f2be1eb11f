package com.quarador.android.widget;

/**
 * A value view (edit text, text, radio, check box) that a form reads and fills.
 */
public interface ILView {
    public abstract String getValue();

    public abstract void setValue(String value);

    public abstract String getMD();

    public abstract void setMD(String md);

    public abstract int getType();

    public abstract void OnDestroy();

    public abstract void setEnabled(boolean b);
}
