/*
 * Once a dialog is shown, resizes the window of the dialog given to the constructor to the width
 * and height from its BeanDialog.
 */
package com.listener;

import android.app.Dialog;
import android.content.DialogInterface;

import com.beans.BeanDialog;

public class OnDialogShowListener implements DialogInterface.OnShowListener {
    BeanDialog mDialogBean;
    Dialog mDialog;

    public OnDialogShowListener(BeanDialog mDialogBean, Dialog mDialog) {
        this.mDialogBean = mDialogBean;
        this.mDialog = mDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Acts on the stored dialog, not on the callback's argument.
        this.mDialog.getWindow().setLayout(this.mDialogBean.getWidth(), this.mDialogBean.getHeight());
    }
}
