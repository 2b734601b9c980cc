/*
 * Supplies the fragments and tab titles for a pager with a fixed tab count. getItem maps positions
 * 0 to 3 to their tab classes and any other position to tab_imporexport. getPageTitle builds each
 * title as an icon above the lowercased caption. Titles and the five-entry icon array must cover
 * every position below the tab count.
 */
package infoteam.com.berza;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import infoteam.com.berza.tabs.tab_berza;
import infoteam.com.berza.tabs.tab_imporexport;
import infoteam.com.berza.tabs.tab_izbor;
import infoteam.com.berza.tabs.tab_kretanje_cena;
import infoteam.com.berza.tabs.tab_ponuda_tranjza;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    CharSequence[] Titles;
    int NumbOfTabs;
    Context context;
    /**
     * Holds the position last passed to getItem. The pager also calls getItem when creating
     * neighbouring pages, so this need not be the page on screen.
     */
    Integer selectedTab = 0;

    public ViewPagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabs, Context context) {
        super(fm);
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {

        this.selectedTab = position;

        if (position == 0) {

            return new tab_izbor();
        }
        else if(position == 1) {

            return new tab_ponuda_tranjza();
        }
        else if (position == 2){

            return new tab_kretanje_cena();
        }
        else if (position == 3){

            return new tab_berza();
        }
        else{

            return new tab_imporexport();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {

        int[] resourcesArray = {

                R.drawable.ic_izabrano_24_white,
                R.drawable.ic_ponuda_24_white,
                R.drawable.ic_kretanje_cena_24_white,
                R.drawable.ic_berza_24_white,
                R.drawable.ic_importexport_24_white
        };

        // Generate title based on item position
        Drawable image = context.getResources().getDrawable(resourcesArray[position]);
        image.setBounds(0, 0, 50, 50);

        // The title is wrapped as " \n" + caption + "\n ". The leading space becomes the icon, and
        // the trailing space is drawn at half size.
        SpannableString string = new SpannableString(" \n" + String.valueOf(Titles[position]).toLowerCase() + "\n ");
        string.setSpan(new RelativeSizeSpan(0.5f), string.length() - 1, string.length(), 0);

        // smaller text for long titles
        if(string.length() > 16){

            // The wrapper adds four characters, so this branch applies to captions longer than 12
            // characters. A 13-character caption gives length 17 and size 0.8; shorter captions
            // get 0.9.
            string.setSpan(new RelativeSizeSpan(0.8f), 0, string.length(), 0);

        } else{

            string.setSpan(new RelativeSizeSpan(0.9f), 0, string.length(), 0);
        }

        string.setSpan(new ImageSpan(image, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return string;
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }

    public Integer getSelectedTab(){

        return this.selectedTab;
    }
}
