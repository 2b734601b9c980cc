/*
 * Holds one listing parsed from JSON as strings: article title and id, sub-article title and id,
 * payment option, price, quantity, a ponder value and a description. Only the JSONObject
 * constructor fills fields. The other two constructors leave every field null, and each accessor
 * reads or replaces one field.
 */
package infoteam.com.berza.model;

import org.json.JSONException;
import org.json.JSONObject;

public class mKcSrbija {

    private String artikalNaziv;
    private String artikalOpis;
    private String artikalID;
    private String payment_option;
    private String artikalOpisID;
    private String dodatak;
    private String kolicina;
    private String cena;
    private String ponder;

    /**
     * The argument is ignored, so the result is the same as the no-argument constructor, with all
     * fields null.
     */
    public mKcSrbija(Object o) {
    }

    public mKcSrbija() {
    }

    /**
     * Keys are read in the order written, and the singular key "payment_option" is used here. The
     * first missing key throws JSONException, which is printed and swallowed, leaving that field
     * and all later ones null. For example, a missing "price" leaves price, quantity, ponder and
     * description null.
     */
    public mKcSrbija(JSONObject obj) {
        try {
            artikalNaziv = obj.getString("article_title");
            artikalOpis = obj.getString("sub_article_title");
            artikalID= obj.getString("article_id");
            payment_option= obj.getString("payment_option");
            artikalOpisID = obj.getString("sub_article_id");
            cena = obj.getString("price");
            kolicina= obj.getString("quantity");
            ponder = obj.getString("ponder");
            dodatak = obj.getString("description");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //////////////////// GETTERS ZA SVE GORNJE VREDNOSTI

    public String getArtikalNaziv() {
        return artikalNaziv;
    }
    public void setArtikalNaziv(String artikalNaziv) {
        this.artikalNaziv = artikalNaziv;
    }
    public String getArtikalOpis() {
        return artikalOpis;
    }
    public void setArtikalOpis(String artikalOpis) {
        this.artikalOpis = artikalOpis;
    }
    public String getArtikalID() {
        return artikalID;
    }
    public void setArtikalID(String artikalID) {
        this.artikalID = artikalID;
    }
    public String getArtikalOpisID() {
        return artikalOpisID;
    }
    public void setArtikalOpisID(String artikalOpisID) {
        this.artikalOpisID = artikalOpisID;
    }
    public String getDodatak() {
        return dodatak;
    }
    public void setDodatak(String dodatak) {
        this.dodatak = dodatak;
    }
    public String getKolicina() {
        return kolicina;
    }
    public void setKolicina(String kolicina) {
        this.kolicina = kolicina;
    }
    public String getCena() {
        return cena;
    }
    public void setCena(String cena) {
        this.cena = cena;
    }
    public String getPonder() {
        return ponder;
    }
    public void setPonder(String ponder) {
        this.ponder = ponder;
    }

    public String getPayment_option() {
        return payment_option;
    }

    public void setPayment_option(String payment_option) {
        this.payment_option = payment_option;
    }
}
