package infoteam.com.berza;

/**
 * The sub-articles of an article opened from P_IzabranoArtikal; its rows report back under this name.
 */
public class P_IzabranoOpis extends PodesavanjeOpis {
    {
        type = "P_IzabranoOpis";
    }
}
