/*
 * Builds a two-button confirmation dialog from the pdf_dialog layout and sends its events to up to
 * three optional listeners. Show, cancel and dismiss events go to a CustomLoadDialogListener.
 * Clicks on the save and cancel buttons go to separate OK and cancel listeners. Registering an OK
 * or cancel listener also makes the button row and the matching button visible. Which buttons
 * appear therefore follows from which listeners the caller attaches, unless showOK or showCancel
 * changes that later.
 */
package com.quarador.bbt.phone.plugins.tbsy.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.bbt.phone.R;

public class CustomChooseDialog extends Dialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener,View.OnClickListener
{
        private Context context;
        /**
         * Receives show, cancel and dismiss notifications; while null, those events are ignored.
         */
        private CustomLoadDialogListener customLoadDialogListener;
        private TextView message;
        private Button cancelBtn;
        private Button saveBtn;
        /**
         * Row that holds both buttons; it is set visible whenever either click listener is
         * registered.
         */
        private LinearLayout pdf_dialog_layout_btn;
        private CustomCanceDialogListener customCanceDialogListener;
        private CustomOKDialogListener customOKDialogListener;
        /**
         * The theme id goes straight to Dialog. The content view is built here, so setMsg and the
         * listener setters can be called before show().
         */
        public CustomChooseDialog(Context _context,int theme)
        {
                super(_context,theme);
                this.context = _context;
                init();
        }
        
        /**
         * Inflates the layout and wires this object as the click listener for both buttons and as
         * its own cancel, dismiss and show listener. Any button missing from the layout stays
         * null, and every setter that touches a button checks for null first.
         */
        private void init()
        {
                View view_ = View.inflate(context, R.layout.pdf_dialog, null);
                message = (TextView) view_.findViewById(R.id.pdf_dialog_message);
                cancelBtn = (Button) view_.findViewById(R.id.pdf_dialog_cancel);
                saveBtn = (Button) view_.findViewById(R.id.pdf_dialog_save);
                pdf_dialog_layout_btn = (LinearLayout) view_.findViewById(R.id.pdf_dialog_layout_btn);
                setContentView(view_, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                if(cancelBtn != null)
                        cancelBtn.setOnClickListener(this);
                if(saveBtn != null)
                        saveBtn.setOnClickListener(this);
                setOnCancelListener(this);
                setOnDismissListener(this);
                setOnShowListener(this);
        }
        /**
         * 设置取消监听
         * @param customCanceDialogListener
         */
        public void setCustomCanceDialogListener(CustomCanceDialogListener customCanceDialogListener)
        {
                this.customCanceDialogListener = customCanceDialogListener;
                // The row and the cancel button are both set visible; a later showCancel(false)
                // can still hide the button again.
                setShowLayoutBtn();
                if(cancelBtn != null)
                        cancelBtn.setVisibility(View.VISIBLE);
        }
       
        /**
         * 设置确定监听
         * @param customOKDialogListener
         */
        public void setCustomOKDialogListener(CustomOKDialogListener customOKDialogListener)
        {
                this.customOKDialogListener = customOKDialogListener;
                // Same pattern as the cancel setter: reveal the row, then the save button, which
                // showOK(false) can hide again.
                setShowLayoutBtn();
                if(saveBtn != null)
                        saveBtn.setVisibility(View.VISIBLE);
        }
        
        /**
         * 显示按钮布局
         */
        private void setShowLayoutBtn()
        {
                if(pdf_dialog_layout_btn != null)
                {
                        pdf_dialog_layout_btn.setVisibility(View.VISIBLE);
                }
        }
        /**
         * A replacement listener takes effect from the next show, cancel or dismiss event; passing
         * null silences them.
         */
        public void setCustomLoadDialogListener(CustomLoadDialogListener customLoadDialogListener)
        {
                this.customLoadDialogListener = customLoadDialogListener;
        }
        public void setMsg(String msg)
        {
                // Does nothing when the layout has no message view.
                if(message != null)
                        message.setText(msg);
        }

        /**
         * 取消按钮是否显示
         * @param show
         */
        public void showCancel(boolean show){
                if(cancelBtn != null)
                {
                        // GONE rather than INVISIBLE, so a hidden cancel button also gives up its
                        // space in the row.
                        cancelBtn.setVisibility(show ? View.VISIBLE:View.GONE);
                }
        }
        /**
         * 确定按钮是否显示
         * @param show
         */
        public void showOK(boolean show){
                if(saveBtn != null)
                {
                        // GONE frees the save button's space in the row, as in showCancel.
                        saveBtn.setVisibility(show ? View.VISIBLE:View.GONE);
                }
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
         * Runs on cancel(), and on the back key or an outside touch when cancelable and
         * canceledOnTouchOutside allow it. Android dismisses after cancelling, so the listener
         * gets onCustomLoadCancel and then onCustomLoadDismiss.
         */
        @Override
        public void onCancel(DialogInterface arg0)
        {
                if(customLoadDialogListener != null)
                        customLoadDialogListener.onCustomLoadCancel(CustomChooseDialog.this);
        }

        /**
         * Runs for every close, whether from dismiss() or after a cancel.
         */
        @Override
        public void onDismiss(DialogInterface arg0)
        {
                if(customLoadDialogListener != null)
                        customLoadDialogListener.onCustomLoadDismiss(CustomChooseDialog.this);
        }

        /**
         * Runs once the dialog window is shown.
         */
        @Override
        public void onShow(DialogInterface arg0)
        {
                if(customLoadDialogListener != null)
                        customLoadDialogListener.onCustomLoadShow(CustomChooseDialog.this);
        }

      
        /**
         * Matches the clicked view against the two buttons by identity. A click does not close the
         * dialog, so the OK or cancel listener has to call dismiss() or cancel() itself if it
         * wants the dialog closed.
         */
        @Override
        public void onClick(View v)
        {
                if(v == saveBtn)
                {
                        if(customOKDialogListener != null)
                                customOKDialogListener.onCustomOK(v);
                }
                else if(v == cancelBtn)
                {
                        if(customCanceDialogListener != null)
                                customCanceDialogListener.onCustomCancel(v);
                }
        }
}
