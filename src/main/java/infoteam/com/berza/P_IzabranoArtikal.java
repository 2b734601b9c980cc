package infoteam.com.berza;

import infoteam.com.berza.adapters.artikal_izabranoAdapter;
import infoteam.com.berza.model.mArticle;
import infoteam.com.berza.model.mIzabranoArtikal;

import java.util.ArrayList;

/**
 * The article level under podesavanja. Each row carries the article's checked count from Manager:
 * a followed article shows checked and opens P_IzabranoOpis, the others read Manager.
 */
public class P_IzabranoArtikal extends PodesavanjeArtikal {

    @Override
    public void showList() {
        ArrayList<mIzabranoArtikal> list = new ArrayList<>();
        for (mArticle article : listArticle) {
            article.setSelected(true);
            list.add(new mIzabranoArtikal(article, "" + Manager.getInstance().getCheckedArticleCount(article.getId())));
        }
        adapter = new artikal_izabranoAdapter(this, list, title_kat, id_cat);
        list_view.setAdapter(adapter);
    }

    public void compare(boolean refresh) {
        compare(refresh, false);
    }
}
