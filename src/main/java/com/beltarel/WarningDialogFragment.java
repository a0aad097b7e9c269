/*
 * Shows an alert dialog with a title, a message and one OK button. The three-argument constructor
 * sets the text and whether OK also finishes the host activity.
 */
package com.beltarel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.melvolio.bnalphabet.R;

public class WarningDialogFragment extends DialogFragment {

    private String title, message;
    private boolean willFinishActivity = false;
    
    /**
     * Android recreates fragments through this no-argument constructor, and the custom values are
     * not saved in arguments, so a recreated dialog shows these defaults.
     */
    public WarningDialogFragment() {
        super();
        title = "Alert";
        message = "Something is wrong!";
        willFinishActivity = false;
    }
    
    public WarningDialogFragment(final String title, final String message,
    		boolean willFinishActivity) {
        this.title = title;
        this.message = message;
        this.willFinishActivity = willFinishActivity;
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(this.title).setMessage(this.message)
                .setIcon(R.drawable.ic_launcher)
                .setPositiveButton(getActivity().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	if(willFinishActivity)
                    		getActivity().finish();
                    	else
                    		dialog.dismiss();
                    }
                }).create();
    }
}
