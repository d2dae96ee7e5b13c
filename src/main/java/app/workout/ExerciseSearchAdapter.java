/*
 * Binds parallel string lists into exercise search cards for a RecyclerView. For each position it
 * fills a title, an optional subtitle, a loaded icon and a category icon, then attaches an
 * ItemClickListener to the card. The category ID is turned into an English label, and that label
 * goes to the listener together with the position and the holder. All lists are read by the same
 * position index, and the row count comes from names.
 */
package app.workout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import images.ImageLoader;
import com.ralsanix.profit.R;

import java.util.ArrayList;

public class ExerciseSearchAdapter extends RecyclerView.Adapter<ExerciseSearchAdapter.ExerciseSearchHolder> {

    /**
     * Parallel lists indexed by adapter position. Only names sets the row count, so each other
     * list needs at least names.size() entries, or binding throws IndexOutOfBoundsException.
     */
    public final ArrayList<String> names;
    public final ArrayList<String> descriptions;
    public final ArrayList<String> descriptions2;
    public final ArrayList<String> icons;
    public final ArrayList<String> categories;
    public final boolean enabled;


    /**
     * Keeps the caller's list references, not copies. The context argument is not stored.
     */
    public ExerciseSearchAdapter(ArrayList<String> names, ArrayList<String> descriptions, ArrayList<String> descriptions2, ArrayList<String> icons, ArrayList<String> categories, Context context, boolean enabled) {
        this.names = names;
        this.descriptions = descriptions;
        this.descriptions2 = descriptions2;
        this.icons = icons;
        this.categories = categories;
        this.enabled = enabled;
    }


    @NonNull
    @Override
    public ExerciseSearchAdapter.ExerciseSearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.desc_exercise_search_list_item, parent, false);
        return new ExerciseSearchAdapter.ExerciseSearchHolder(v);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull final ExerciseSearchAdapter.ExerciseSearchHolder holder, int position) {


        // The title text is taken from descriptions, not from names.
        holder.nameText.setText((descriptions.get(position)));

        // Holders are recycled, so a null subtitle must be replaced with "". Otherwise the row
        // would keep the text of the item it showed before.
        if (descriptions2.get(position) == null)
            holder.descriptionText.setText("");
        else
            holder.descriptionText.setText(descriptions2.get(position));

        // Set icon
        ImageLoader.load(holder.icon, icons.get(position));

        // Workout category icon and on click
        String category = categories.get(position);
        // Every switch branch, default included, overwrites this, so the listener never receives
        // the empty string.
        String category_string = "";

        // Category IDs "1" to "10" pick both the icon and the English label. An unknown ID falls
        // back to the Abs icon and the label "Abs". A null category throws, because a
        // switch on a String calls hashCode.
        switch (category) {
            case "1":
                holder.categoryIcon.setImageResource(R.drawable.cat_abs);
                category_string = "Abs";
                break;
            case "2":
                holder.categoryIcon.setImageResource(R.drawable.cat_chest);
                category_string = "Chest";
                break;
            case "3":
                holder.categoryIcon.setImageResource(R.drawable.cat_back);
                category_string = "Back";
                break;
            case "4":
                holder.categoryIcon.setImageResource(R.drawable.cat_biceps);
                category_string = "Biceps";
                break;
            case "5":
                holder.categoryIcon.setImageResource(R.drawable.cat_triceps);
                category_string = "Triceps";
                break;
            case "6":
                holder.categoryIcon.setImageResource(R.drawable.cat_deltoids);
                category_string = "Deltoids";
                break;
            case "7":
                holder.categoryIcon.setImageResource(R.drawable.cat_quads);
                category_string = "Quads";
                break;
            case "8":
                holder.categoryIcon.setImageResource(R.drawable.cat_hamstrings);
                category_string = "Hamstrings";
                break;
            case "9":
                holder.categoryIcon.setImageResource(R.drawable.cat_calves);
                category_string = "Calves";
                break;
            case "10":
                holder.categoryIcon.setImageResource(R.drawable.cat_cardio);
                category_string = "Cardio";
                break;
            default:
                holder.categoryIcon.setImageResource(R.drawable.cat_abs);
                category_string = "Abs";
                break;
    }

        // A new listener is made on each bind, so it carries the position and label of the item
        // now in this holder, not of one bound earlier.
        holder.card.setOnClickListener(new  ItemClickListener(this, position, category_string, holder));


    }





    @Override
    public int getItemCount() {
        // Uses names alone; the other lists are not checked against it.
        return names.size();
    }


    /**
     * Looks up the card's child views once per inflated row, so binding does not search the view
     * tree again.
     */
    public static class ExerciseSearchHolder extends RecyclerView.ViewHolder{

        public final CardView card;
        public final ImageView icon;
        public final TextView nameText;
        public final TextView descriptionText;
        public final ImageView categoryIcon;

        public ExerciseSearchHolder(@NonNull View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.parent_layout_exercise);
            icon = itemView.findViewById(R.id.icon_exo_exercise);
            nameText = itemView.findViewById(R.id.text_exo_name_Exo_Tab);
            descriptionText = itemView.findViewById(R.id.text_exo_desc_exo_tab);
            categoryIcon = itemView.findViewById(R.id.icon_cat);

        }
    }
}
