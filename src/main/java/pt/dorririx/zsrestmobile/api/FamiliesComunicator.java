/*
 * Fetches the list of Familia entries and their count through the shared Api object, with one
 * lazily created communicator instance. Both calls build their endpoint from the families/ prefix
 * and tag the request with the family class name.
 */
package pt.dorririx.zsrestmobile.api;

import android.content.Context;

import java.util.ArrayList;

import pt.dorririx.zsrestmobile.entidades.Familia;

public class FamiliesComunicator {

    private static FamiliesComunicator mInstance;
    private static final String Interface = "families/";
    private static final String ClassName = "family";

    /**
     * Synchronized, so two threads calling at once cannot each create their own instance.
     */
    public static synchronized FamiliesComunicator getInstance() {
        if (mInstance == null) {
            mInstance = new FamiliesComunicator();
            return mInstance;
        }
        else {
            return mInstance;
        }
    }

    public ArrayList<Familia> getAllFamilies(Context ctx) {

        // A null reply yields null here rather than an empty list, so callers must check the
        // result.
        TopFamilies result = Api.getInstance(ctx).sendRequest(ClassName, null, Interface+"getAll", TopFamilies.class);
        if (result != null) {
            return result.getFamilies();
        }
        else {
            return null;
        }
    }

    public int getCount(Context ctx) {

        return Api.getInstance(ctx).getCount(ClassName, Interface);
    }


    private static class TopFamilies {

        private ArrayList<Familia> families;

        /**
         * Starts with an empty list, so an instance whose list is never filled returns empty
         * rather than null.
         */
        protected TopFamilies () {
            families = new ArrayList<Familia>();
        }

        ArrayList<Familia> getFamilies() {
            return families;
        }
    }

}
