/*
 * Receives show, cancel and dismiss events from CustomLoadDialog and CustomChooseDialog, each
 * passing the dialog itself.
 */
package com.quarador.bbt.phone.plugins.tbsy.view;

import android.content.DialogInterface;

public interface CustomLoadDialogListener
{
        public void onCustomLoadCancel(DialogInterface dialog);
        public void onCustomLoadDismiss(DialogInterface dialog);
        public void onCustomLoadShow(DialogInterface dialog);
}
