package infoteam.com.berza;

import infoteam.com.berza.adapters.kategorija_izabrano_Adapter;
import infoteam.com.berza.model.mIzabranoArtikal;
import infoteam.com.berza.model.mSettings;

import java.util.ArrayList;

/**
 * The followed articles from the drawer and the profile menu: the categories with their checked
 * counts, each opening P_IzabranoArtikal. Loading and saving are PodesavanjeKategorija's.
 */
public class podesavanja extends PodesavanjeKategorija {

    @Override
    public void showList() {
        ArrayList<mIzabranoArtikal> list = new ArrayList<>();
        for (mSettings settings : listSettings) {
            list.add(new mIzabranoArtikal(settings, "" + Manager.getInstance().getCheckedCategoryCount(settings.getId())));
        }
        list_view.setAdapter(new kategorija_izabrano_Adapter(this, list));
        list_view.setOnItemClickListener((parent, view, position, id) -> openArticles(P_IzabranoArtikal.class, position));
    }
}
