/*
 * Fetches all GrupoOpcoes entries through the shared Api object, with one lazily created
 * communicator instance.
 */
package pt.dorririx.zsrestmobile.api;

import android.content.Context;

import java.util.ArrayList;

import pt.dorririx.zsrestmobile.entidades.GrupoOpcoes;

public class GroupOptionsComunicator {

    private static GroupOptionsComunicator mInstance;
    private static final String Interface = "optiongroups/";
    private static final String ClassName = "optiongroup";

    public static synchronized GroupOptionsComunicator getInstance() {
        if (mInstance == null) {
            mInstance = new GroupOptionsComunicator();
            return mInstance;
        } else {
            return mInstance;
        }
    }

    public ArrayList<GrupoOpcoes> getAllOptions(Context ctx) {

        // Calls the optiongroups/getAll endpoint. A null reply gives null here, not an empty list.
        TopOptions result = Api.getInstance(ctx).sendRequest(ClassName, null, Interface + "getAll", TopOptions.class);
        if (result != null) {
            return result.getGroups();
        } else {
            return null;
        }
    }

    /**
     * The constructor starts groups as an empty list, so an instance whose list is never set
     * returns an empty list rather than null.
     */
    private static class TopOptions {

        private ArrayList<GrupoOpcoes> groups;

        protected TopOptions() {
            setGroups(new ArrayList<GrupoOpcoes>());
        }

        ArrayList<GrupoOpcoes> getGroups() {
            return groups;
        }

        void setGroups(ArrayList<GrupoOpcoes> groups) {
            this.groups = groups;
        }
    }
}
