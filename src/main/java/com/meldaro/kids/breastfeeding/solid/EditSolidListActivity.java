/*
 * Shows the solid foods of one type, loaded through DatabaseHelper2.BabyColors.getSolidFoodTypes,
 * in a list that can be rearranged by touch, and lets the user add foods to it. The type comes
 * from the "solid_type" intent extra and is kept in a field that both the list adapter and the add
 * dialog read. Accepting the add dialog first saves a new SolidFoodType to the database, then
 * appends it to the adapter's items and notifies the list.
 */
package com.meldaro.kids.breastfeeding.solid;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.meldaro.kids.breastfeeding.BaseActivity;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.db.DatabaseHelper2;
import com.meldaro.kids.breastfeeding.entities.db.SolidFoodType;

public class EditSolidListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private int solidType;

    @Override
    public final String getScreenName() {
        return "Edit Solid List";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_solid_list);
        a((Toolbar) findViewById(R.id.toolbar_id));
        c().a().a(true);
        c().a().a(R.string.solid_edit_list);

		recyclerView = (RecyclerView) findViewById(R.id.edit_solid_list_recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A missing extra yields type 0. It is read before the adapter is built because both the
        // adapter and the accept listener below use it.
        solidType = getIntent().getIntExtra("solid_type", 0);

        final SolidFoodAdapter adapter = new SolidFoodAdapter(recyclerView, DatabaseHelper2.BabyColors.getSolidFoodTypes(false, solidType), solidType, true);
        recyclerView.setAdapter(adapter);

        // The helper is stored on the adapter's itemTouchHelper field and wraps a
        // SolidFoodTouchCallback that holds this same adapter.
        adapter.itemTouchHelper = new ItemTouchHelper(new SolidFoodTouchCallback(adapter));
        adapter.itemTouchHelper.attachToRecyclerView(recyclerView);

		findViewById(R.id.add_solid_food).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View click) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(EditSolidListActivity.this);
				final EditText text = new EditText(EditSolidListActivity.this);
                text.setInputType(EditorInfo.TYPE_CLASS_TEXT);

				final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
					@Override
                    public void onClick(final DialogInterface dialog, final int which) {

                        final SolidFoodType food = new SolidFoodType();
                        food.type = solidType;
                        food.enabled = true;
                        food.isDefault = false;
                        // The position comes from the item count before the add, so the new food
                        // goes at the end: with 4 rows it gets position 4, which is the index that
                        // items.add then fills and that the insert notification uses.
                        food.setPosition(adapter.getItemCount());
                        food.title = text.getText().toString();
                        DatabaseHelper2.BabyColors.save(food, SolidFoodType.class);
                        adapter.items.add(food);
                        adapter.notifyItemInserted(food.position);
                        adapter.onItemsChanged();
					}
				};

				builder.a(text)
						.a(R.string.dialog_button_accept, clickListener)
						.b(R.string.dialog_button_decline, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// Declining only cancels the dialog; no food is built or saved.
								dialog.cancel();
							}
						}).b();
			}
		});
	}
}
