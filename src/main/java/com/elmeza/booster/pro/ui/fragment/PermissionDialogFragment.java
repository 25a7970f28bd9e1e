/*
 * Wraps a PermissionDialog in a DialogFragment so it is shown through the fragment manager.
 */
package com.elmeza.booster.pro.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.elmeza.booster.pro.ui.activity.MainActivity;
import com.elmeza.booster.pro.ui.dialog.PermissionDialog;

public class PermissionDialogFragment extends DialogFragment {
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
  
  @Override
  @NonNull
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The cast requires the hosting activity to be MainActivity; any other host throws
    // ClassCastException.
    return new PermissionDialog((MainActivity)getActivity());
  }
}
