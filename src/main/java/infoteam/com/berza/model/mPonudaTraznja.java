/*
 * Holds one post parsed from JSON as strings: post id, titles, payment option, price, quantity,
 * fco, realization, note, company name and id, and three contact values. The constructor fills
 * every field from fixed keys, and the accessors just read or replace single fields.
 */
package infoteam.com.berza.model;

import org.json.JSONException;
import org.json.JSONObject;

public class mPonudaTraznja {
    private String post_id;
    private String  payment_option;
    private String  artikal;
    private String  podartikal;
    private String  cena;
    private String  kolicina;
    private String  fcoGrad;
    private String  realizovano;
    private String  napomena;
    private String  firmaNAZIV;
    private String  firmaID;
    private String  kontakt;
    private String kontaktCall;
    private String kontaktSms;

    /**
     * Reads fourteen keys in the order written. A missing key throws JSONException, which is
     * printed and swallowed, so that field and every later one stay null. For example, without
     * "realization" the realization, note, company and contact fields are null while post id
     * through fco are set.
     */
    public mPonudaTraznja( JSONObject obj) {
        try {
            post_id   = obj.getString("post_id");
            artikal   = obj.getString("article_title");
            podartikal   = obj.getString("sub_article_title");
            // This uses the plural key "payment_options", unlike the singular key read by
            // mKcSrbija.
            payment_option= obj.getString("payment_options");
            cena = obj.getString("price");
            kolicina = obj.getString("quantity");
            fcoGrad= obj.getString("fco");
            realizovano= obj.getString("realization");
            napomena = obj.getString("description");
            firmaNAZIV= obj.getString("company_name");
            // The company id stays a string; nothing here checks that it is numeric.
            firmaID = obj.getString("company_id");
            // Three contact values are read from separate keys: the raw contact, plus the texts
            // for a call and for a message.
            kontakt = obj.getString("contact");
            kontaktCall= obj.getString("contact_call_text");
            kontaktSms = obj.getString("contact_message_text");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The post id is read first, so it is set whenever any field is set.
     */
    public String getPost_id() {
        return post_id;
    }
    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }
    public String getPayment_option() {
        return payment_option;
    }

    public void setPayment_option(String payment_option) {
        this.payment_option = payment_option;
    }
    public String getArtikal() {
        return artikal;
    }
    public String getPodartikal() {
        return podartikal;
    }
    public void setArtikal(String artikal) {
        this.artikal = artikal;
    }

    public void setPodartikal(String podartikal) {
        this.podartikal = podartikal;
    }

    public String getCena() {
        return cena;
    }

    public void setCena(String cena) {
        this.cena = cena;
    }

    public String getKolicina() {
        return kolicina;
    }

    public void setKolicina(String kolicina) {
        this.kolicina = kolicina;
    }

    public String getFcoGrad() {
        return fcoGrad;
    }

    public void setFcoGrad(String fcoGrad) {
        this.fcoGrad = fcoGrad;
    }

    public String getRealizovano() {
        return realizovano;
    }

    public void setRealizovano(String realizovano) {
        this.realizovano = realizovano;
    }

    public String getNapomena() {
        return napomena;
    }

    public void setNapomena(String napomena) {
        this.napomena = napomena;
    }

    public String getFirmaNAZIV() {
        return firmaNAZIV;
    }

    public void setFirmaNAZIV(String firmaNAZIV) {
        this.firmaNAZIV = firmaNAZIV;
    }

    public String getFirmaID() {
        return firmaID;
    }

    public void setFirmaID(String firmaID) {
        this.firmaID = firmaID;
    }

    public String getKontakt() {
        return kontakt;
    }

    public void setKontakt(String kontakt) {
        this.kontakt = kontakt;
    }

    public String getKontaktCall() {
        return kontaktCall;
    }

    public void setKontaktCall(String kontaktCall) {
        this.kontaktCall = kontaktCall;
    }

    public String getKontaktSms() {
        return kontaktSms;
    }

    public void setKontaktSms(String kontaktSms) {
        this.kontaktSms = kontaktSms;
    }
}
