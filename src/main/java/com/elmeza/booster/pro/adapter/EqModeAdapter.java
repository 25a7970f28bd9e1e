/*
 * Shows a list of genre names in a RecyclerView: positions up to 22 get plain rows that can only
 * be picked, and later positions get editable rows that can also be renamed or deleted. The
 * selected row is the one whose position equals the "current_genre" preference. Custom genres are
 * also saved as a JSON list under "custom_genre_list", where a row's list index minus
 * GenreNames.NAMES.length gives its stored index. Rename and delete therefore change both the
 * in-memory genres list and that stored JSON. editingPosition lets only one row be in edit mode:
 * the edit icon claims it and the confirm icon releases it.
 */
package com.elmeza.booster.pro.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elmeza.booster.pro.R;
import com.elmeza.booster.pro.ui.activity.MainActivity;
import com.elmeza.booster.pro.ui.view.ClickGuard;
import com.elmeza.booster.pro.ui.view.Genre;
import com.elmeza.booster.pro.ui.view.GenreNames;
import com.elmeza.booster.pro.ui.view.NameInputFilter;
import com.elmeza.booster.pro.ui.view.Prefs;
import com.elmeza.booster.pro.ui.view.StyledDialog;
import com.elmeza.booster.pro.ui.view.TintHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Row clicks of both kinds go to onItemClickListener with the bound position. Deleting a row also
 * calls it with 22.
 */
public class EqModeAdapter extends RecyclerView.Adapter {
    /**
     * View types returned by getItemViewType. onCreateViewHolder inflates the edit layout only for
     * VIEW_TYPE_EDITABLE.
     */
    private static final int VIEW_TYPE_DEFAULT = 1;
    private static final int VIEW_TYPE_EDITABLE = 2;
    public OnItemClickListener onItemClickListener;
    /**
     * -1 means no row is being edited. Otherwise it holds the position whose edit icon was
     * pressed.
     */
    volatile int editingPosition = -1;
    Context context;
    /**
     * The enclosing dialog, closed together with the confirmation dialog after a delete.
     */
    Dialog dialog;
    /**
     * The list passed in by the caller is used directly, so deletes and renames here change the
     * caller's list too.
     */
    ArrayList<String> genres = null;

    class ShowerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView mTvContent;

        ShowerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds both a display state (name text, select, edit and delete icons) and an edit state
     * (text field and confirm icon). The adapter switches between them by changing visibility.
     */
    static class EditViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.et_content)
        EditText mEtContent;
        @BindView(R.id.iv_confirm)
        ImageView mIvConfirm;
        @BindView(R.id.iv_delete)
        ImageView mIvDelete;
        @BindView(R.id.iv_edit)
        ImageView mIvEdit;
        @BindView(R.id.iv_selected)
        ImageView mIvSeleter;
        @BindView(R.id.rl_content)
        @Nullable
        RelativeLayout mRlContent;
        @BindView(R.id.tv_content)
        TextView mTvContent;

        EditViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int i);
    }

    /**
     * No copy is made of the list, and it may be null, in which case getItemCount reports zero
     * rows.
     */
    public EqModeAdapter(Context context, Dialog dialog, ArrayList<String> arrayList) {
        this.context = context;
        this.genres = arrayList;
        this.dialog = dialog;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType != VIEW_TYPE_EDITABLE) {
            return new ShowerViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_genre, viewGroup, false));
        }
        return new EditViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_genre_edit, viewGroup, false));
    }

    @Override
    public int getItemViewType(int i) {
        // Positions 0 through 22 get plain rows and every later position gets an editable row. For
        // example, 22 gives 1 and 23 gives 2.
        if (i <= 22) {
            return VIEW_TYPE_DEFAULT;
        }
        return i < 0 ? super.getItemViewType(i) : VIEW_TYPE_EDITABLE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, final int position) {
        if (recyclerViewHolder instanceof ShowerViewHolder) {
            ShowerViewHolder showerViewHolder = (ShowerViewHolder) recyclerViewHolder;
            // The row text is read from genres at the bound position, so the list must hold at
            // least position + 1 entries.
            showerViewHolder.mTvContent.setText(this.genres.get(position));
            recyclerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (EqModeAdapter.this.onItemClickListener != null) {
                        EqModeAdapter.this.onItemClickListener.onItemClick(position);
                    }
                }
            });
            TextView textView = showerViewHolder.mTvContent;
            // The selection is read from preferences on every bind, so calling
            // notifyDataSetChanged after a preference change updates the highlight.
            if (position == Prefs.getInt(this.context, "current_genre", 0)) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
            // A translucent white ripple is laid over the text view's current background.
            TintHelper.applyRipple(textView, ColorStateList.valueOf(Color.parseColor("#88ffffff")), this.context, textView.getBackground());
        }
        if (recyclerViewHolder instanceof EditViewHolder) {
            final EditViewHolder editViewHolder = (EditViewHolder) recyclerViewHolder;
            editViewHolder.mTvContent.setText(this.genres.get(position));
            if (position == Prefs.getInt(this.context, "current_genre", 0)) {
                editViewHolder.mIvSeleter.setSelected(true);
            } else {
                editViewHolder.mIvSeleter.setSelected(false);
            }
            // A recycled holder may still be in the edit state from an earlier row, so every bind
            // restores the display state first.
            editViewHolder.mIvEdit.setVisibility(View.VISIBLE);
            editViewHolder.mIvDelete.setVisibility(View.VISIBLE);
            editViewHolder.mTvContent.setVisibility(View.VISIBLE);
            editViewHolder.mIvConfirm.setVisibility(View.GONE);
            editViewHolder.mEtContent.setVisibility(View.GONE);
            TintHelper.applyRipple(editViewHolder.mIvSeleter, ColorStateList.valueOf(Color.parseColor("#88ffffff")), this.context, editViewHolder.mIvSeleter.getBackground());
            recyclerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (EqModeAdapter.this.onItemClickListener != null) {
                        EqModeAdapter.this.onItemClickListener.onItemClick(position);
                    }
                }
            });
            editViewHolder.mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Ignore a click that follows the previous one within a second
                    long currentTimeMillis = System.currentTimeMillis();
                    // The timestamp is shared through ClickGuard and updated even when a click is
                    // ignored. With clicks at 0, 800 and 1600 ms, only the first goes through,
                    // because each gap to the previous click is 800 ms.
                    boolean isRepeatedClick = currentTimeMillis - ClickGuard.lastClickTime < 1000L;
                    ClickGuard.lastClickTime = currentTimeMillis;
                    if (!isRepeatedClick) {
                        // The trimmed displayed name is used both in the prompt and to find the
                        // entry to remove.
                        final String genreName = editViewHolder.mTvContent.getText().toString().trim();
                        // A confirmation dialog shows the resource text followed by the quoted
                        // name. Only its positive button deletes anything.
                        new StyledDialog.Builder(context).content(context.getResources().getString(R.string.password_toggle_content_description) + " \"" + genreName + "\"").positiveText(R.string.path_password_eye).backgroundColor(Color.parseColor("#1F222C")).positiveColor(Color.parseColor("#53E3AA")).noTitle().contentColor(Color.WHITE).onPositive(new StyledDialog.ButtonCallback() {
                            @Override
                            public final void onClick(StyledDialog styledDialog) {
                                MainActivity mainActivity = context instanceof MainActivity ? (MainActivity) context : null;
                                int index = -1;
                                // Only the first entry equal to the name is removed, and index
                                // keeps its list position so the stored entry can be found next.
                                for (int j = 0; j < genres.size(); j++) {
                                    if (genres.get(j).equals(genreName)) {
                                        genres.remove(j);
                                        index = j;
                                        break;
                                    }
                                }
                                // The stored JSON list is updated only when something has been
                                // saved. An empty string skips this step.
                                String json = Prefs.getString(context, "custom_genre_list", "");
                                if (!TextUtils.isEmpty(json)) {
                                    ArrayList<Genre> customGenres = new Gson().fromJson(json, new TypeToken<ArrayList<Genre>>() {
                                    }.getType());
                                    // Custom genres are stored after the built-in ones
                                    index -= GenreNames.NAMES.length;
                                    // If NAMES has 23 names, list index 25 maps to stored index
                                    // 2.
                                    customGenres.remove(index);
                                    // The shortened list is written back under the same key.
                                    Prefs.putString(context, "custom_genre_list", new Gson().toJson(customGenres));
                                }
                                // After a delete, the selection moves to position 22, and the
                                // activity is given the customize label with the same position.
                                Prefs.putInt(context, "current_genre", 22);
                                ((MainActivity) context).setCurrentGenre(mainActivity.getString(R.string.customize), 22);
                                onItemClickListener.onItemClick(22);
                                Toast.makeText(context, R.string.path_password_eye, Toast.LENGTH_SHORT).show();
                                // A full refresh is needed because every row after the removed one
                                // moved up by one position.
                                notifyDataSetChanged();
                                styledDialog.dismiss();
                                // Both the confirmation dialog and the enclosing dialog are
                                // closed.
                                dialog.dismiss();
                            }
                        }).negativeText(R.string.cancel).onNegative(new StyledDialog.ButtonCallback() {
                            @Override
                            public final void onClick(StyledDialog styledDialog) {
                                styledDialog.dismiss();
                            }
                        }).show();
                    }
                }
            });
            editViewHolder.mIvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Editing starts only when no other row is being edited. Otherwise a centered
                    // toast is shown.
                    if (EqModeAdapter.this.editingPosition == -1) {
                        // Claiming the position here blocks edits on other rows until confirm
                        // resets it to -1.
                        EqModeAdapter.this.editingPosition = position;
                        editViewHolder.mIvSeleter.setSelected(false);
                        editViewHolder.mIvEdit.setVisibility(View.INVISIBLE);
                        editViewHolder.mIvDelete.setVisibility(View.GONE);
                        editViewHolder.mTvContent.setVisibility(View.GONE);
                        editViewHolder.mIvConfirm.setVisibility(View.VISIBLE);
                        editViewHolder.mEtContent.setVisibility(View.VISIBLE);
                        // The text field starts with the current name, and the cursor is set using
                        // the length of the displayed text.
                        editViewHolder.mEtContent.setText(editViewHolder.mTvContent.getText().toString().trim());
                        editViewHolder.mEtContent.setSelection(editViewHolder.mTvContent.getText().length());
                        editViewHolder.mEtContent.setFocusable(true);
                        editViewHolder.mEtContent.setFocusableInTouchMode(true);
                        editViewHolder.mEtContent.requestFocus();
                        editViewHolder.mEtContent.requestFocusFromTouch();
                        // Input is passed through NameInputFilter while editing.
                        editViewHolder.mEtContent.setFilters(new InputFilter[]{new NameInputFilter()});
                        if (editViewHolder.mRlContent != null) {
                            editViewHolder.mRlContent.setBackgroundResource(R.drawable.bg_edit_selected);
                        }
                        EditText editText = editViewHolder.mEtContent;
                        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is shown for the text field using the SHOW_FORCED flag.
                        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                        return;
                    }
                    // Pressing edit while another row is being edited only shows this centered
                    // toast and changes nothing.
                    Toast toast = Toast.makeText(context, context.getString(R.string.finish_editing_first), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
            editViewHolder.mEtContent.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
                @Override
                public final void onFocusChange(View view, boolean hasFocus) {
                    // The container is highlighted while the text field has focus, and its
                    // background is removed when focus leaves.
                    if (hasFocus) {
                        if (editViewHolder.mRlContent != null) {
                            editViewHolder.mRlContent.setBackgroundResource(R.drawable.bg_edit_selected);
                        }
                    } else if (editViewHolder.mRlContent != null) {
                        editViewHolder.mRlContent.setBackgroundResource(0);
                    }
                }
            });
            editViewHolder.mIvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The edit lock is released first, so it is freed even when the new name is
                    // rejected below.
                    EqModeAdapter.this.editingPosition = -1;
                    if (position == Prefs.getInt(EqModeAdapter.this.context, "current_genre", 0)) {
                        editViewHolder.mIvSeleter.setSelected(true);
                    } else {
                        editViewHolder.mIvSeleter.setSelected(false);
                    }
                    editViewHolder.mIvEdit.setVisibility(View.VISIBLE);
                    editViewHolder.mIvDelete.setVisibility(View.VISIBLE);
                    editViewHolder.mTvContent.setVisibility(View.VISIBLE);
                    editViewHolder.mIvConfirm.setVisibility(View.GONE);
                    editViewHolder.mEtContent.setVisibility(View.GONE);
                    Toast toast;
                    // The TextView still shows the old name at this point, because it is updated
                    // only after the new name passes the checks.
                    String oldName = editViewHolder.mTvContent.getText().toString().trim();
                    String newName = editViewHolder.mEtContent.getText().toString().trim();
                    // An empty name after trimming is rejected with its own toast, and nothing is
                    // renamed.
                    if (TextUtils.isEmpty(newName)) {
                        toast = Toast.makeText(EqModeAdapter.this.context, R.string.name_empty, Toast.LENGTH_SHORT);
                    } else {
                        boolean alreadyExists = false;
                        // The new name must not match any current entry, including the row's own
                        // old name.
                        for (int j = 0; j < EqModeAdapter.this.genres.size(); j++) {
                            if (newName.equals(EqModeAdapter.this.genres.get(j))) {
                                alreadyExists = true;
                                break;
                            }
                        }
                        if (!alreadyExists) {
                            boolean isBuiltIn = false;
                            // Matching a built-in name is also rejected, so the already-exists
                            // toast covers both cases.
                            for (int k = 0; k < GenreNames.NAMES.length; k++) {
                                if (newName.equals(GenreNames.NAMES[k])) {
                                    isBuiltIn = true;
                                    break;
                                }
                            }
                            if (!isBuiltIn) {
                                // The row text is updated before renameGenre changes the list and
                                // the stored JSON.
                                editViewHolder.mTvContent.setText(newName);
                                renameGenre(oldName, newName, EqModeAdapter.this.genres);
                                // If the renamed row is the selected one, the activity is given
                                // the new name and the same position.
                                if (position == Prefs.getInt(EqModeAdapter.this.context, "current_genre", 0)) {
                                    ((MainActivity) EqModeAdapter.this.context).setCurrentGenre(newName, position);
                                }
                                return;
                            }
                        }
                        toast = Toast.makeText(EqModeAdapter.this.context, EqModeAdapter.this.context.getString(R.string.preset) + " " + newName + " " + EqModeAdapter.this.context.getString(R.string.already_exists), Toast.LENGTH_SHORT);
                    }
                    toast.show();
                }
            });
        }
    }

    /**
     * Scans names in order. If newName is met before oldName, an already-exists toast is shown and
     * nothing changes. Otherwise the first entry equal to oldName is replaced. The stored entry is
     * then renamed and saved, and a toast follows.
     */
    final void renameGenre(String oldName, String newName, ArrayList<String> names) {
        Toast toast;
        int index = -1;
        for (int i = 0; i < names.size(); i++) {
            if (newName.equals(names.get(i))) {
                toast = Toast.makeText(this.context, R.string.already_exists, Toast.LENGTH_SHORT);
                toast.show();
                return;
            } else if (oldName.equals(names.get(i))) {
                names.set(i, newName);
                index = i;
                break;
            }
        }
        // The stored list is changed only when something has been saved under "custom_genre_list".
        String json = Prefs.getString(this.context, "custom_genre_list", "");
        if (!TextUtils.isEmpty(json)) {
            ArrayList<Genre> customGenres = new Gson().fromJson(json, new TypeToken<ArrayList<Genre>>() {
            }.getType());
            // Custom genres are stored after the built-in ones
            index -= GenreNames.NAMES.length;
            // With GenreNames.NAMES holding 23 names, list index 24 becomes stored index 1, whose
            // name is then replaced.
            Genre genre = customGenres.get(index);
            genre.name = newName;
            customGenres.set(index, genre);
            Prefs.putString(this.context, "custom_genre_list", new Gson().toJson(customGenres));
        }
        // This toast is shown whenever the scan did not stop early, whether or not a stored entry
        // was changed.
        toast = Toast.makeText(this.context, R.string.path_password_eye_mask_strike_through, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return this.genres == null ? 0 : this.genres.size();
    }
}
