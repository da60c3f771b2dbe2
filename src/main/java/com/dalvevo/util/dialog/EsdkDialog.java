/*
 * Holds the listener through which alert dialogs report the user's choice.
 */
package com.dalvevo.util.dialog;

public interface EsdkDialog {

    interface AlertDialogListener {
        void onPositive();

        void onNegative();
    }
}
