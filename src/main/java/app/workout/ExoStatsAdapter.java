/*
 * Shows one row per exercise ID, reading each exercise's name and picture from the shared database
 * when the row is bound. The name and picture fill the row, and a button in the row gets an
 * ItemClickListener carrying the position, name and picture. No exercise data is cached: every
 * bind runs a fresh query.
 */
package app.workout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import images.ImageLoader;
import app.workout2.ProFitDbHelper;
import com.ralsanix.profit.R;

import java.util.ArrayList;

public class ExoStatsAdapter extends RecyclerView.Adapter<ExoStatsAdapter.ExoPerfsHolder> {

    /**
     * Exercise IDs, pasted straight into the SQL text, so each entry must be a literal that the
     * exos.ID comparison accepts.
     */
    public final ArrayList<String> ids;
    public final Context context;

    public ExoStatsAdapter(ArrayList<String> ids, Context context) {
        this.ids = ids;
        this.context = context;
    }

    @NonNull
    @Override
    public ExoStatsAdapter.ExoPerfsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.desc_exo_perfs_stats_list_item, parent, false);
        return new ExoStatsAdapter.ExoPerfsHolder(v);
    }


    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull ExoStatsAdapter.ExoPerfsHolder holder, int position) {

        // Same helper instance on every bind, so no connection is opened per row.
        ProFitDbHelper db = ProFitDbHelper.getInstance(context);


        String i = ids.get(position);

        String exoName;
        String exoImg;
        // Expects exactly one matching row. moveToFirst's result is not checked, so when no row
        // matches, getString throws.
        Cursor exoDetailsCursor = db.rawQuery2("select name,picture from exos where ID == " + i);
        exoDetailsCursor.moveToFirst();
        exoName = exoDetailsCursor.getString(0);
        exoImg = exoDetailsCursor.getString(1);
        // The cursor is closed before the views are touched, so it is released even though the
        // values are used later.
        exoDetailsCursor.close();

        holder.name.setText(exoName);

        // Set icon
        ImageLoader.load(holder.image, exoImg);

        // The name and picture passed here are the ones just read, so the listener does not query
        // again.
        holder.showButton.setOnClickListener(new  ItemClickListener(this, position, exoName, exoImg));


    }

    @Override
    public int getItemCount() {
        return ids.size();
    }


    public static class ExoPerfsHolder extends RecyclerView.ViewHolder{

        public ImageView image;
        public TextView name;
        public TextView showButton;

        public ExoPerfsHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_exo_exo_perfs_item);
            name = itemView.findViewById(R.id.txt_exo_perfs_name_item);
            showButton = itemView.findViewById(R.id.btn_show_workouts_stats_item);

        }
    }
}
