/*
 * Dialog button listener whose every branch just closes the dialog; two shared instances, with
 * kind 0 and kind 1, are exposed as constants.
 */
package app.ui;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener{

    /*
     * Click listener that just dismisses the dialog.
     */
    public static final DismissClickListener
            DISMISS_SETTINGS=new DismissClickListener(0),
            DISMISS_WORKOUT=new DismissClickListener(1);
    /**
     * kind only chooses a switch branch, and both branches call dismiss, so its value does not
     * change what a click does.
     */
    public final int kind;

    public DismissClickListener(int kind){
        this.kind=kind;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(kind){
            case 0:{
                dialog.dismiss();
                return;
            }
            default:{
                dialog.dismiss();
                return;
            }
        }

    }
}
