/*
 * Looks up a row's square photo view and title text once by id, when RecyclerView creates the
 * holder, and keeps them for later binding.
 */
package breastfeeding.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.support.components.SquareImageView;

public final class SquareImageViewHolder extends RecyclerView.ViewHolder {
    public final SquareImageView photo;
    public final TextView title;

    public SquareImageViewHolder(View view) {
        super(view);
        photo = view.findViewById(R.id.photo_view);
        title = view.findViewById(R.id.title);
    }
}
