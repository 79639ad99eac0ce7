/*
 * Hosts a BottomSheetFragment and sets no layout of its own. It copies the "solid_type" extra
 * (default 0) and the "finish_on_dismiss" extra (default false) into the fragment's arguments,
 * then shows the fragment under the tag "bottom_sheet_dialog".
 */
package com.meldaro.kids.breastfeeding.solid;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.app.AppCompatActivity;

import com.meldaro.kids.breastfeeding.dialogs.BottomSheetFragment;

public class SolidDialog extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final BottomSheetDialogFragment bottomSheetDialogFragment = new BottomSheetFragment();
        final Bundle arguments = new Bundle();
        arguments.putInt("solid_type", getIntent().getIntExtra("solid_type", 0));
        arguments.putBoolean("finish_on_dismiss", getIntent().getBooleanExtra("finish_on_dismiss", false));
        bottomSheetDialogFragment.setArguments(arguments);
        bottomSheetDialogFragment.show(getSupportFragmentManager(), "bottom_sheet_dialog");
    }
}
