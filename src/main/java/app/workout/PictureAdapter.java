/*
 * Shows a list of pictures, each with a label. Rows marked disabled are dimmed, and the row whose
 * position equals the stored selected_icon value is highlighted. Each row's layout gets a
 * RowClickListener that holds the adapter and the row's position. All lists are read at the same
 * position, and pictureIds sets the item count.
 */
package app.workout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsanix.profit.R;

import java.util.ArrayList;

import app.ui.SettingsStore;

public class PictureAdapter extends RecyclerView.Adapter {

    public final ArrayList<String> pictureIds;
    public final ArrayList<String> labels;
    public final ArrayList<String> pictureNames;
    public final ArrayList<Boolean> enabled;
    public final Context context;


    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.desc_picture_list_item, viewGroup, false);
        return new PictureViewHolder(view);
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PictureViewHolder pictureViewHolder = (PictureViewHolder) viewHolder;
        int iconPicIntValue = SettingsStore.getInteger("selected_icon", 100).intValue();
        // The highlight compares positions, so the stored value must be the list position of the
        // selected picture.
        if (position == iconPicIntValue) {
            pictureViewHolder.parentLayout.setBackgroundColor(Color.parseColor("#2286c3"));
        } else {
            // Restores the background captured when the holder was built, so a recycled row that
            // was highlighted loses the highlight.
            pictureViewHolder.parentLayout.setBackground(pictureViewHolder.defaultBackground);
        }
        // pictureIds holds resource ids as decimal strings, and parseInt turns each back into the
        // int that setImageResource needs.
        pictureViewHolder.picture.setImageResource(Integer.parseInt(pictureIds.get(position)));
        pictureViewHolder.priceText.setText(labels.get(position));
        if (!enabled.get(position)) {
            pictureViewHolder.parentLayout.setAlpha(0.3f);
        } else {
            // Alpha is reset to full for enabled rows, because a recycled holder may still carry
            // 0.3 from a disabled row.
            pictureViewHolder.parentLayout.setAlpha(1f);
        }
        pictureViewHolder.parentLayout.setOnClickListener(new RowClickListener(this, position));
    }

    @Override
    
    public int getItemCount() {
        return this.pictureIds.size();
    }

    public PictureAdapter(ArrayList<String> pictureIds,
                          ArrayList<String> labels,
                          ArrayList<String> pictureNames,
                          ArrayList<Boolean> enabled,
                          Context context) {
        this.pictureIds = pictureIds;
        this.labels = labels;
        this.pictureNames = pictureNames;
        this.enabled = enabled;
        this.context = context;
    }

    public static class PictureViewHolder extends RecyclerView.ViewHolder {

        public ImageView picture;
        public TextView priceText;
        public RelativeLayout parentLayout;
        /**
         * Captured once per holder, before any highlight is applied, so it is the layout's own
         * background.
         */
        private final Drawable defaultBackground;

        public PictureViewHolder(View view) {
            super(view);
            this.picture = view.findViewById(R.id.picture_edit);
            this.priceText = view.findViewById(R.id.price_edit);
            this.parentLayout = view.findViewById(R.id.parent_layout_picture);
            this.defaultBackground = this.parentLayout.getBackground();
        }
    }
}
