/*
 * Fetches all MotivoQuebra entries and their count from the motivosquebra/ endpoints through the
 * shared Api object, with one lazily created communicator instance.
 */
package pt.dorririx.zsrestmobile.api;

import android.content.Context;

import java.util.ArrayList;

import pt.dorririx.zsrestmobile.entidades.MotivoQuebra;

public class MotivosQuebraComunicator {

    private static MotivosQuebraComunicator mInstance;
    private static final String Interface = "motivosquebra/";
    private static final String ClassName = "motivosquebra";

    public static synchronized MotivosQuebraComunicator getInstance() {
        if (mInstance == null) {
            mInstance = new MotivosQuebraComunicator();
            return mInstance;
        } else {
            return mInstance;
        }
    }

    public ArrayList<MotivoQuebra> getAllMotivos(Context ctx) {

        // Unlike the Familia and option-group loaders, a null reply gives an empty list here, so a
        // failed request needs no null check by callers.
        TopMotivosQuebra result = Api.getInstance(ctx).sendRequest(ClassName, null, Interface+"getAll", TopMotivosQuebra.class);
        if (result != null) {
            return result.getMotivosQuebra();
        }
        else {
            return new ArrayList<>();
        }
    }


    public int getCount(Context ctx) {

        // Counting is left to Api.getCount, given the class name and endpoint prefix.
        return Api.getInstance(ctx).getCount(ClassName, Interface);
    }


    private static class TopMotivosQuebra {

        private ArrayList<MotivoQuebra> motivosquebra;

        /**
         * Starts with an empty list, so an instance whose list is never filled returns empty
         * rather than null.
         */
        protected TopMotivosQuebra () {
            motivosquebra = new ArrayList<MotivoQuebra>();
        }

        ArrayList<MotivoQuebra> getMotivosQuebra() {
            return motivosquebra;
        }
    }

}
