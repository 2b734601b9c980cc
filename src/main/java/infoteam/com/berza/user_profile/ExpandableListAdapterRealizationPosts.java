/*
 * Reuses the history adapter unchanged except that showRealization is turned on, so rows show the
 * realization field instead of the date.
 */
package infoteam.com.berza.user_profile;

import android.content.Context;

import infoteam.com.berza.model.mPonudaTraznjaHistory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The history list, showing each post's realization.
 */
public class ExpandableListAdapterRealizationPosts extends ExpandableListAdapterHistoryPosts {

    public ExpandableListAdapterRealizationPosts(Context context, ArrayList<String> groups, HashMap<String, ArrayList<mPonudaTraznjaHistory>> children) {
        super(context, groups, children);
        // Set in the constructor, before the list asks for any child view, so every row uses the
        // realization text.
        showRealization = true;
    }
}
