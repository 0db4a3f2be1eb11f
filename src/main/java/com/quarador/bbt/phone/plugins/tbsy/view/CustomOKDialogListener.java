/*
 * Callback CustomChooseDialog calls with the clicked save button view.
 */
package com.quarador.bbt.phone.plugins.tbsy.view;

import android.view.View;

public interface CustomOKDialogListener
{

        
        public void onCustomOK(View v);
}
