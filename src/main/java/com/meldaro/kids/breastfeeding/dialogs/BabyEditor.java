/*
 * Builds a modal dialog for editing the list of babies. The constructor loads every baby through
 * FeedDAO, adds one inflated row per baby to a scrolling container, and wires an add button plus
 * accept and cancel buttons. Rows and the babies list stay in step: adding a row appends a Baby,
 * and deleting an unsaved row drops it from the list. Deleting a saved baby instead leaves it in
 * the list flagged toRemove. Each name field's watcher copies edits into its Baby and enables
 * accept only while no row name is empty or repeated. Accept writes the list through the DAO,
 * stores the row count and first baby's id in default preferences, and rebuilds the activity's
 * baby list view.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.db.FeedDAO;
import com.meldaro.kids.breastfeeding.entities.Baby;

import java.util.ArrayList;
import java.util.List;

public class BabyEditor {
    private Context context;
    private AlertDialog dialog;
    private FeedDAO dao;
    private SharedPreferences preferences;
    /**
     * Working copy handed to the DAO on accept; saved babies deleted in the dialog stay here
     * flagged toRemove, so this list can be longer than the number of visible rows.
     */
    private List<Baby> babies = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Holds one baby_row view per visible baby; its child count, not babies.size(), is what gets
     * saved as the number of babies.
     */
    private ViewGroup scrollView;

    public BabyEditor(final Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
        this.dao = new FeedDAO(context);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        View dialogView = inflater.inflate(R.layout.baby_editor_dialog, null);
        scrollView = (ViewGroup) dialogView.findViewById(R.id.baby_editor_scroll);
        babies.addAll(dao.getAllBabies());
        // A lone baby gets its delete button disabled so at least one row remains; with several
        // babies every row keeps delete enabled.
        if (babies.size() == 1) { // disable delete button
            View rowView = addRow(babies.get(0));
            setDeleteButtonEnabled(rowView, false);
        } else {
            for (Baby baby : babies) {
                addRow(baby);
            }
        }


        View addButton = dialogView.findViewById(R.id.baby_editor_add_button);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going from one row to two, the first row's delete button, disabled at
                // construction or by hasEmptyRow, is turned back on.
                if (scrollView.getChildCount() == 1) {
                    setDeleteButtonEnabled(scrollView.getChildAt(0), true);
                }
                // The new id is one above the last list entry's id, e.g. last id 3 gives 4; fromDb
                // is false, so deleting this row later removes it from the list instead of
                // flagging it. Its empty name makes addRow disable accept, since the dialog exists
                // by now.
                Baby baby = new Baby(babies.get(babies.size() - 1).id + 1, "", false);
                babies.add(baby);
                addRow(baby);
            }
        });


        // Not cancelable, so only the two buttons close it; cancel just dismisses, and nothing is
        // written to the DAO or preferences unless accept runs.
        dialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .setPositiveButton(R.string.dialog_button_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishEditingKids();
                        Dialogs.dismiss(dialog);
                    }
                })
                .setNegativeButton(R.string.dialog_button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Dialogs.dismiss(dialog);
                    }
                })
                .setCancelable(false)
                .create();



    }

    /**
     * Any exception from the DAO or preferences is shown as a toast instead of propagating; the
     * accept handler still dismisses the dialog afterwards.
     */
    private void finishEditingKids() {
        try {
            dao.updateBabies(babies);
            int numberOfKids = scrollView.getChildCount();
            // Uses the visible row count because babies flagged toRemove are still in the list.
            preferences.edit().putInt(context.getString(R.string.key_number_of_babies), numberOfKids).commit();
            preferences.edit().putInt(context.getString(R.string.key_current_baby_id), babies.get(0).id).commit(); // current baby is the first one in the list

            if (context instanceof BreastFeedingActivity) {
                ((BreastFeedingActivity) context).initBabiesListView();
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void setDeleteButtonEnabled(View rowView, boolean enabled) {
        View deleteButton = rowView.findViewById(R.id.baby_delete_button);
        deleteButton.setEnabled(enabled);
    }

    /**
     * Returns the new row so the constructor can disable its delete button when it is the only
     * one.
     */
    private View addRow(final Baby baby) {
        final View rowView = inflater.inflate(R.layout.baby_row, null);

        // binding edittext
        EditText babyNameEditor = (EditText) rowView.findViewById(R.id.baby_name_editor);
        babyNameEditor.setText(baby.name);


        // disable accept button on empty name
        if (dialog != null && (baby.name == null || baby.name.trim().length() == 0)) {
            // Rows built in the constructor run before the dialog is created, so they skip this.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        }

        scrollView.addView(rowView);

        View deleteButton = rowView.findViewById(R.id.baby_delete_button);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved babies need confirmation and stay in the list flagged toRemove so the DAO
                // update can act on them; unsaved ones are simply dropped from the list.
                if (baby.fromDb) {
                    // mark baby as toRemove
                    new AlertDialog.Builder(context)
                            .setMessage(R.string.dialog_delete_baby_warning)
                            .setPositiveButton(R.string.dialog_button_accept, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    baby.toRemove = true;
                                    removeBabyRow(rowView);
                                }
                            })
                            .setNegativeButton(R.string.dialog_button_cancel, null)
                            .create()
                            .show();
                } else {
                    babies.remove(baby);
                    removeBabyRow(rowView);
                }
            }
        });

        // Each new row takes focus, so after construction the last row's name field is focused.
        babyNameEditor.requestFocus();

        // The watcher is attached after setText, so filling in the initial name does not trigger
        // it.
        babyNameEditor.addTextChangedListener(new BabyNameWatcher(baby));

        return rowView;
    }

    /**
     * After removing the row, accept is re-evaluated; hasEmptyRow also disables delete when only
     * one row is left.
     */
    public void removeBabyRow(View rowView) {
        scrollView.removeView(rowView);
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setEnabled(!hasEmptyRow());
    }

    /**
     * Returns the single dialog built in the constructor; repeated calls give the same instance.
     */
    public Dialog create() {
        return dialog;
    }

    /**
     * Stops at the first row whose name is empty or equals an earlier row's name, e.g. "Ann",
     * "Bob", "Ann" returns true at the third row. Matching is exact, so "Ann" and "ann" differ,
     * and a name of only spaces counts as filled here.
     */
    private boolean hasEmptyRow() {
        if (scrollView.getChildCount() == 1) {
            scrollView.getChildAt(0).findViewById(R.id.baby_delete_button).setEnabled(false); // disable delete button
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            View rowView = scrollView.getChildAt(i);
            EditText babyName = (EditText) rowView.findViewById(R.id.baby_name_editor);
            String name = babyName.getText().toString();

            if (name.length() == 0) {
                return true;
            } else {
                if (names.contains(name)) {
                    return true;
                }

                names.add(name);
            }
        }

        return false;
    }

    /**
     * Ties one Baby to its name field: every edit updates baby.name and recomputes whether accept
     * is enabled.
     */
    private class BabyNameWatcher implements TextWatcher {
        private Baby baby;

        public BabyNameWatcher(final Baby baby) {
            this.baby = baby;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            baby.name = s.toString();

            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setEnabled(!hasEmptyRow());
        }
    }
}
