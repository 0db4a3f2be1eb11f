/*
 * Builds a dialog that shows only a message, from the tbsy_send_dialog layout, and reports its
 * show, cancel and dismiss events to one optional CustomLoadDialogListener. It has no buttons, so
 * it offers no click callbacks. The back key and outside touches close it only as cancelable and
 * canceledOnTouchOutside allow.
 */
package com.quarador.bbt.phone.plugins.tbsy.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarador.bbt.phone.R;

public class CustomLoadDialog extends Dialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener
{
        private Context context;
        private CustomLoadDialogListener customLoadDialogListener;
        private TextView message;
        /**
         * The theme id goes to Dialog. The view is built immediately, so setMsg works before
         * show().
         */
        public CustomLoadDialog(Context _context,int theme)
        {
                super(_context,theme);
                this.context = _context;
                init();
        }
        
        private void init()
        {
                // With a null context nothing is inflated or registered. The message view then
                // stays null, setMsg does nothing, and the lifecycle callbacks below are never
                // triggered.
                if(context != null)
                {
                        View view_ = View.inflate(context, R.layout.tbsy_send_dialog, null);
                        message = (TextView) view_.findViewById(R.id.tbsy_send_notice);
                        setContentView(view_, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        setOnCancelListener(this);
                        setOnDismissListener(this);
                        setOnShowListener(this);
                }
        }

        public void setCustomLoadDialogListener(CustomLoadDialogListener customLoadDialogListener)
        {
                this.customLoadDialogListener = customLoadDialogListener;
        }
        /**
         * Does nothing if the layout was not inflated or has no notice view.
         */
        public void setMsg(String msg)
        {
                if(message != null)
                        message.setText(msg);
        }
        
        /**
         * 是否可以点击返回键进行取消
         * @param cancel 为true则按返回键取消，否则不取消
         */
        public void cancelable(boolean cancel){
                setCancelable(cancel);
        }
         /**
         * 是否可以点击对话框外部进行取消
         * @param cancel 为true则可以取消，否则不取消该对话框
         */
        public void canceledOnTouchOutside(boolean cancel){
                setCanceledOnTouchOutside(cancel);
        }

        /**
         * Android dismisses after cancelling, so one cancel reaches the listener as
         * onCustomLoadCancel followed by onCustomLoadDismiss.
         */
        @Override
        public void onCancel(DialogInterface arg0)
        {
                if(customLoadDialogListener != null)
                        customLoadDialogListener.onCustomLoadCancel(CustomLoadDialog.this);
        }

        /**
         * Called for every close, including one that follows a cancel.
         */
        @Override
        public void onDismiss(DialogInterface arg0)
        {
                if(customLoadDialogListener != null)
                        customLoadDialogListener.onCustomLoadDismiss(CustomLoadDialog.this);
        }

        @Override
        public void onShow(DialogInterface arg0)
        {
                if(customLoadDialogListener != null)
                        customLoadDialogListener.onCustomLoadShow(CustomLoadDialog.this);
        }
}
