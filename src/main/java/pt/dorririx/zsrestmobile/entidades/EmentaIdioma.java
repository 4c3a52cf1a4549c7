/*
 * Represents a language option with id, name, visibility, translations and a flag image. The flag
 * is held both as Base64 text and as a decoded Bitmap, and setFlag keeps the two in step.
 */
package pt.dorririx.zsrestmobile.entidades;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.util.ArrayList;

public class EmentaIdioma {
    private String id;
    private String name;
    private ArrayList<EmentaIdiomaTraducao> traducoes;
    private String flag;
    /**
     * Transient, so Gson skips it; after deserialization it stays null until setFlag is called,
     * because Gson sets the fields without calling setters.
     */
    private transient Bitmap flagBitmap;

    private int visivel;


    public int getVisivel() {
        return visivel;
    }

    public void setVisivel(int visivel) {
        this.visivel = visivel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<EmentaIdiomaTraducao> getTraducoes() {
        return traducoes;
    }

    public Bitmap getFlagBitmap() {
        return flagBitmap;
    }

    /**
     * Private, so setFlag is the only place the bitmap changes.
     */
    private void setFlagBitmap(Bitmap flagBitmap) {
        this.flagBitmap = flagBitmap;
    }

    public void setTraducoes(ArrayList<EmentaIdiomaTraducao> traducoes) {
        this.traducoes = traducoes;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flagB64) {
        this.flag = flagB64;
        // Cleared first, so a null or blank value leaves no bitmap from an earlier flag.
        setFlagBitmap(null);

        //decode b64
        if (flagB64 == null || flagB64.trim().equals(""))
            return;
        // Base64.decode throws IllegalArgumentException on malformed input, and BitmapFactory
        // returns null for bytes it cannot decode, in which case the bitmap stays null.
        byte[] imgBytes = Base64.decode(flagB64, Base64.DEFAULT);
        //retrieve bitmap from flagBytes to be used in consumer
        final Bitmap bitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
        setFlagBitmap(bitmap);
    }
}
