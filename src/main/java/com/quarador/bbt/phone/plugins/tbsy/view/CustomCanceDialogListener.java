/*
 * Callback that CustomChooseDialog calls when its cancel button is clicked.
 */
package com.quarador.bbt.phone.plugins.tbsy.view;

import android.view.View;

public interface CustomCanceDialogListener
{

        
        public void onCustomCancel(View v);
}
