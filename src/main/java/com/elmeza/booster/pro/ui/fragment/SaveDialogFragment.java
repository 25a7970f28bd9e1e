/*
 * Loads the custom genres saved in preferences as JSON and opens a SaveModeDialog with them.
 */
package com.elmeza.booster.pro.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.elmeza.booster.pro.ui.dialog.SaveModeDialog;
import com.elmeza.booster.pro.ui.view.Genre;
import com.elmeza.booster.pro.ui.view.Prefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class SaveDialogFragment extends DialogFragment {
  private ArrayList<Genre> customGenres;
  
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
  
  @Override
  @NonNull
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // An empty default means nothing has been saved yet under custom_genre_list.
    String json = Prefs.getString(getActivity(), "custom_genre_list", "");
    // Starts as an empty list, so the dialog still gets a list when no JSON is stored.
    this.customGenres = new ArrayList<>();
    // The TypeToken keeps the element type Genre, which erasure would lose with a plain class
    // argument; malformed JSON makes fromJson throw.
    if (!TextUtils.isEmpty(json))
      this.customGenres = new Gson().fromJson(json, new TypeToken<ArrayList<Genre>>() {
          
          }.getType()); 
    return new SaveModeDialog(getActivity(), this.customGenres);
  }
}
