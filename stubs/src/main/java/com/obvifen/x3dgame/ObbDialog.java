// Stand-in for the X3D engine (host of the game): the dialog telling the player that the expansion
// file (OBB) is missing; its button answers the listener.
package com.obvifen.x3dgame;

import android.app.Activity;
import android.app.AlertDialog;

public class ObbDialog {

    public static AlertDialog start(Activity activity, X3DListener listener, String message) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.x3dCallback())
                .create();
        dialog.show();
        return dialog;
    }
}
