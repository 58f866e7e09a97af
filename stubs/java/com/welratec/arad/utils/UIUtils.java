// Stand-in for the app's framework "Arad": dialog and share helpers.
package com.welratec.arad.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import java.util.Map;
import java.util.WeakHashMap;

public class UIUtils {
    /** The progress dialog shown in each FragmentManager (kept here: a just-committed add is not yet findable by tag). */
    private static final Map<FragmentManager, DialogFragment> shown = new WeakHashMap<FragmentManager, DialogFragment>();

    /** Shows a progress dialog with the message in the given FragmentManager, unless one is shown. */
    public static void showDialog(FragmentManager fm, String message) {
        if (fm == null || shown.containsKey(fm)) {
            return;
        }
        ProgressFragment dialog = new ProgressFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        dialog.setArguments(args);
        shown.put(fm, dialog);
        fm.beginTransaction().add(dialog, "arad_progress").commitAllowingStateLoss();
    }

    /** Hides the progress dialog of showDialog. */
    public static void hideDialog(FragmentManager fm) {
        DialogFragment dialog = fm == null ? null : shown.remove(fm);
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    /** Offers the text to the apps that can send it. */
    public static void showShareext(Context context, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public static class ProgressFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage(getArguments().getString("message"));
            return dialog;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Dismissed by the user (back key): forget it so the next showDialog shows again.
            if (getFragmentManager() != null && shown.get(getFragmentManager()) == this) {
                shown.remove(getFragmentManager());
            }
        }
    }
}
