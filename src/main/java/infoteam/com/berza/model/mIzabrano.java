/*
 * Holds one row of article data parsed from a JSON object: article and sub-article titles and ids,
 * a price, offer and demand quantities, and offer and demand numbers, all kept as strings exactly
 * as read. The constructor fills every field from fixed keys. The getters and setters then read or
 * replace single fields without any checks.
 */
package infoteam.com.berza.model;

import org.json.JSONException;
import org.json.JSONObject;

public class mIzabrano {
    private String artikal;
    private String podartikal;
    private String artikalID;
    private String podartikalID;
    private String cenaIspis;
    private String ponudaKolicina;
    private String traznjaKolicina;
    private String novihPonuda;
    private String novihTraznja;


    /**
     * Reads the nine keys in the order written. A missing key makes getString throw JSONException,
     * which is only printed, so the field for that key and every field read after it stay null.
     * For example, without "price" the price, both quantities and both numbers are null while the
     * titles and ids are set. No JSONException ever reaches the caller.
     */
    public mIzabrano( JSONObject obj) {
        try {
            artikal   = obj.getString("article_title");
            podartikal   = obj.getString("sub_article_title");
            artikalID= obj.getString("article_id");
            podartikalID = obj.getString("sub_article_id");
            cenaIspis= obj.getString("price");
            ponudaKolicina = obj.getString("offer_quantity");
            traznjaKolicina= obj.getString("demand_quantity");
            novihPonuda = obj.getString("offer_number");
            novihTraznja= obj.getString("demand_number");


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public String getArtikal() {
        return artikal;
    }

    public void setArtikal(String artikal) {
        this.artikal = artikal;
    }

    public String getPodartikal() {
        return podartikal;
    }

    public void setPodartikal(String podartikal) {
        this.podartikal = podartikal;
    }

    public String getArtikalID() {
        return artikalID;
    }

    public void setArtikalID(String artikalID) {
        this.artikalID = artikalID;
    }

    public String getPodartikalID() {
        return podartikalID;
    }

    public void setPodartikalID(String podartikalID) {
        this.podartikalID = podartikalID;
    }

    public String getCenaIspis() {
        return cenaIspis;
    }

    public void setCenaIspis(String cenaIspis) {
        this.cenaIspis = cenaIspis;
    }

    public String getPonudaKolicina() {
        return ponudaKolicina;
    }

    public void setPonudaKolicina(String ponudaKolicina) {
        this.ponudaKolicina = ponudaKolicina;
    }

    public String getTraznjaKolicina() {
        return traznjaKolicina;
    }

    public void setTraznjaKolicina(String traznjaKolicina) {
        this.traznjaKolicina = traznjaKolicina;
    }

    public String getNovihPonuda() {
        return novihPonuda;
    }

    public void setNovihPonuda(String novihPonuda) {
        this.novihPonuda = novihPonuda;
    }

    public String getNovihTraznja() {
        return novihTraznja;
    }

    public void setNovihTraznja(String novihTraznja) {
        this.novihTraznja = novihTraznja;
    }
}
