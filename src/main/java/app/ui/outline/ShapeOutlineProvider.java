/*
 * Supplies a view's outline from the shape of a ShapeableImageView. It reads that view's shape
 * model, cached drawable and destination bounds rather than the View passed in.
 */
package app.ui.outline;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

public final class ShapeOutlineProvider extends ViewOutlineProvider {

    public final Rect outlineRect = new Rect();
    public final ShapeableImageView view;

    public ShapeOutlineProvider(final ShapeableImageView view) {
        this.view = view;
    }

    @Override
    public void getOutline(final View view, final Outline outline) {
        // Without a shape model, the method returns without touching the outline.
        if (this.view.shapeAppearanceModel == null) {
            return;
        }

        // The drawable is built once and cached on the view, so later calls reuse it and a later
        // change to the shape model is not picked up here.
        if (this.view.shadowDrawable == null) {
            this.view.shadowDrawable = new MaterialShapeDrawable((ShapeAppearanceModel) this.view.shapeAppearanceModel);
        }

        // Rounds the destination bounds into outlineRect, which is reused on every call instead of
        // being allocated anew.
        this.view.destination.round(outlineRect);
        this.view.shadowDrawable.setBounds(outlineRect);
        this.view.shadowDrawable.getOutline(outline);
    }
}
