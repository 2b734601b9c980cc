/*
 * Renders the current user's own posts as rows of text fields filled from the post. Payment option
 * and description collapse when empty, and the remove control is hidden. A realization card is
 * styled by the post's realization flag: "0" gives a clickable card that asks the hosting
 * UserPosts screen to realize the post, "1" a non-clickable red label. The card is then set to
 * GONE at the end of every bind, whichever branch ran.
 */
package infoteam.com.berza.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import infoteam.com.berza.R;
import infoteam.com.berza.model.mPonudaTraznjaPosts;
import infoteam.com.berza.user_profile.UserPosts;

import java.util.ArrayList;

public class AdapterListUserPosts extends ArrayAdapter<mPonudaTraznjaPosts> {

    Context context;

    public AdapterListUserPosts(Context context, ArrayList<mPonudaTraznjaPosts> resource) {
        // The layout id passed here is only used by ArrayAdapter's own getView; the override below
        // inflates item_list_user_posts instead.
        super(context, R.layout.ponudatraznja_listview_layout, resource);
        this.context = context;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View itemView = inflater.inflate(R.layout.item_list_user_posts, parent, false);

        final mPonudaTraznjaPosts current = getItem(position);

        TextView article = itemView.findViewById(R.id.article);
        TextView sub_article = itemView.findViewById(R.id.sub_article);
        TextView payment_option = itemView.findViewById(R.id.payment_option);
        TextView quantity = itemView.findViewById(R.id.quantity);
        TextView price = itemView.findViewById(R.id.price);
        TextView description = itemView.findViewById(R.id.description);
        TextView fco = itemView.findViewById(R.id.fco);
        TextView posloviID = itemView.findViewById(R.id.posloviID);
        TextView remove_post = itemView.findViewById(R.id.remove_post);
        CardView card_realization = itemView.findViewById(R.id.card_realization);
        TextView text_realization = itemView.findViewById(R.id.text_realization);

        article.setText(current.getArticle());
        sub_article.setText(current.getSub_article());
        payment_option.setText(current.getPayment_option());
        // getPayment_option and getDescription must not return null, because equals is called on
        // the result; an empty string hides the view.
        payment_option.setVisibility(current.getPayment_option().equals("") ? View.GONE : View.VISIBLE);
        quantity.setText(current.getQuantity_display());
        price.setText(current.getPrice_display());
        description.setText(current.getDescription());
        description.setVisibility(current.getDescription().equals("") ? View.GONE : View.VISIBLE);
        fco.setText(current.getFco());
        posloviID.setText(current.getId());

        remove_post.setVisibility(View.GONE);


        // A realization value other than "0" or "1" leaves the text and card with their layout
        // defaults.
        if (current.getRealiztion().equals("0")) {
            text_realization.setText(current.getRealiztionTitle());
            text_realization.setTextColor(ContextCompat.getColor(context, R.color.ColorPrimary));

            card_realization.setClickable(true);
            card_realization.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((UserPosts) getContext()).postRealization(current);
                }
            });
        } else if (current.getRealiztion().equals("1")) {
            card_realization.setClickable(false);

            text_realization.setBackgroundColor(Color.TRANSPARENT);
            text_realization.setText(current.getRealiztionTitle());
            text_realization.setTextColor(ContextCompat.getColor(context, R.color.red));
        }

        card_realization.setVisibility(View.GONE);
        return itemView;
    }
}
