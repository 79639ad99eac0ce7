/*
 * A spinner that, when clicked, opens a dialog of checkable food types in place of its dropdown,
 * and shows the chosen titles joined by commas as its single item. setup must run before any
 * click, since performClick reads foodTypes and selected. The dialog edits a copy, tempSelected.
 * Accepting makes that copy the committed selection, rebuilds the label and passes the array to
 * the SelectionCallback, while cancelling drops the copy. Solid type 0 limits the choice to one
 * entry, and a third dialog button opens EditSolidListActivity for the same type.
 */
package com.meldaro.kids.breastfeeding.solid;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.db.SolidFoodType;
import com.meldaro.kids.breastfeeding.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SolidMultiSpinner extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener {
    /**
     * Both arrays are indexed like foodTypes: selected holds the committed state and tempSelected
     * the dialog's working copy.
     */
    private boolean[] selected, tempSelected;
    private List<SolidFoodType> foodTypes;
    private int solidType;
    private SelectionCallback callback;
    /**
     * Set from the shown dialog in the onShow listener. onClick reads it, so check changes are
     * handled only once the dialog is up.
     */
    private Button positiveButton;

    public SolidMultiSpinner(Context context) {
        super(context);
    }

    public SolidMultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SolidMultiSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // The button held in positiveButton stays enabled only while at least one entry is
        // checked. Unchecking the last checked entry leaves every flag false, so the button is
        // disabled.
        tempSelected[which] = isChecked;

        positiveButton.setEnabled(false);
        for (boolean selected : tempSelected) {
            if (selected) {
                positiveButton.setEnabled(true);
                break;
            }
        }
    }

    @Override
    public boolean performClick() {
        // Working on a copy lets cancel discard the changes, because selected stays untouched
        // until accept.
        tempSelected = Arrays.copyOf(selected, selected.length);

        CharSequence[] list = new CharSequence[foodTypes.size()];
        for (int i = 0; i < foodTypes.size(); i++) {
            list[i] = foodTypes.get(i).getTitle(getContext());
        }

        final RecyclerView view = (RecyclerView) LayoutInflater.from(getContext()).inflate(
                R.layout.recycler_view, null, false);
        view.setLayoutManager(new LinearLayoutManager(getContext()));
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        view.setAdapter(new SelectableSolidFoodAdapter(foodTypes, solidType) {
            @Override
            public final boolean isChecked(int position) {
                return tempSelected[position];
            }

            @Override
            protected final void onItemChecked(SolidFoodType type, boolean isChecked) {
                // Type 0 allows a single choice only
                if (solidType == 0) {
                    // Clearing every flag before onClick sets the new one keeps at most one entry
                    // checked: with [true, false, false], checking index 2 gives [false, false,
                    // true], and unchecking leaves all flags false.
                    for (int i = 0; i < tempSelected.length; i++) {
                        tempSelected[i] = false;
                    }
                }

                // A food that is not in foodTypes gives -1 and is ignored.
                final int index = foodTypes.indexOf(type);
                if (index != -1) {
                    SolidMultiSpinner.this.onClick(null, index, isChecked);
                }
            }
        });

        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .a(view)
                .a(R.string.dialog_button_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // selected now shares one array with tempSelected. This does no harm
                        // because the next performClick starts again from a fresh copy.
                        selected = tempSelected;
                        setAdapter(createAdapter(joinTitles(getContext(), getSelectedItems())));
                        callback.onSelectionChanged(selected);
                        dialog.dismiss();
                    }
                })
                .c(R.string.solid_edit_list, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Opens the list editor for the same solid type without committing the
                        // dialog's pending choices.
                        final Intent intent = new Intent(getContext(), EditSolidListActivity.class);
                        intent.putExtra("solid_type", solidType);
                        getContext().startActivity(intent);
                    }
                })
                .b(R.string.dialog_button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .a();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                positiveButton = dialog.a.o;
            }
        });
        dialog.show();
        // Returning true without calling super.performClick keeps the spinner's own dropdown from
        // opening.
        return true;
    }

    /**
     * Returns the foods whose flag in selected is true, in foodTypes order.
     */
    private List<SolidFoodType> getSelectedItems() {
        final List<SolidFoodType> result = new ArrayList<>();
        for (int i = 0; i < foodTypes.size(); i++) {
            if (selected[i]) {
                result.add(foodTypes.get(i));
            }
        }
        return result;
    }

    /**
     * Keeps the given list and array by reference. The first label is the given title, not one
     * built from selected.
     */
    public final void setup(List<SolidFoodType> foodTypes, SelectionCallback callback,
                            boolean[] selected, int solidType, String title) {
        this.foodTypes = foodTypes;
        this.callback = callback;
        this.solidType = solidType;
        this.selected = selected;

        setAdapter(createAdapter(title));
    }

    /**
     * Builds a one-item adapter holding the title. Its getView removes the padding on the start
     * side (the right side in RTL layouts, the left side otherwise) and colors the text.
     */
    private ArrayAdapter<String> createAdapter(String title) {
        return new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item,
                new String[]{title}) {
            @Override
            public final View getView(int position, View convertView, ViewGroup parent) {
                final View view = super.getView(position, convertView, parent);

                if (ViewUtils.isRtl(parent)) {
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),
                            0, view.getPaddingBottom());
                } else {
                    view.setPadding(0, view.getPaddingTop(),
                            view.getPaddingRight(), view.getPaddingBottom());
                }

                ((TextView) view.findViewById(android.R.id.text1)).setTextColor(
                        getResources().getColor(R.color.feed_buttons_top_background));
                return view;
            }
        };
    }

    /**
     * Appends ", " after every title and then cuts the last two characters: "Apple" and "Pear"
     * give "Apple, Pear, " and then "Apple, Pear", while an empty list gives "".
     */
    public static String joinTitles(Context context, List<SolidFoodType> foodTypeList) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < foodTypeList.size(); i++) {
            sb.append(foodTypeList.get(i).getTitle(context)).append(", ");
        }
        final String result = sb.toString();
        return result.length() > 2 ? result.substring(0, result.length() - 2) : result;
    }

    /**
     * Receives the committed array itself, the same object the spinner keeps in selected.
     */
    public interface SelectionCallback {
        void onSelectionChanged(boolean[] selected);
    }
}
