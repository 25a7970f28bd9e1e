/*
 * Hosts a GenreListDialog built from the string list passed in the fragment arguments under the
 * key genre_list.
 */
package com.elmeza.booster.pro.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.elmeza.booster.pro.ui.dialog.GenreListDialog;

import java.util.ArrayList;

public class GenreListDialogFragment extends DialogFragment {
  private ArrayList<String> genreList;
  
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
  
  @Override
  @NonNull
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // If no arguments were set before showing, getArguments() returns null and this line throws; a
    // missing key yields a null list.
    this.genreList = getArguments().getStringArrayList("genre_list");
    return new GenreListDialog(getActivity(), this.genreList);
  }
}
