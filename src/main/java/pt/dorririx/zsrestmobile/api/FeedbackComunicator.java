/*
 * Loads the star feedback definitions for a language and submits feedback answers, both through
 * the shared Api object. Both methods are static, so the class keeps no instance or state.
 */
package pt.dorririx.zsrestmobile.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import pt.dorririx.zsrestmobile.entidades.FeedbackAnswer;
import pt.dorririx.zsrestmobile.entidades.FeedbackStars;

public class FeedbackComunicator {

    private static final String Interface = "feedback/";
    private static final String ClassName = "feedback";


    public static List<FeedbackStars.Star> getFeedbackStars(Context ctx, String language) {

        // Five default stars numbered 1 to 5, each with an empty list, are returned whenever the
        // server gives no usable stars.
        List<FeedbackStars.Star> result = new ArrayList<>();
        result.add(new FeedbackStars.Star(1, new ArrayList<>()));
        result.add(new FeedbackStars.Star(2, new ArrayList<>()));
        result.add(new FeedbackStars.Star(3, new ArrayList<>()));
        result.add(new FeedbackStars.Star(4, new ArrayList<>()));
        result.add(new FeedbackStars.Star(5, new ArrayList<>()));

        FeedbackStarsRequest req = new FeedbackStarsRequest(language);

        FeedbackStars resp = Api.getInstance(ctx).sendRequest(FeedbackComunicator.ClassName, req, Interface + "getFeedbackStars", FeedbackStars.class);
        // The server list replaces the defaults only when the reply and its star list exist and
        // hold at least one entry. An empty list keeps the five defaults.
        if (resp != null && resp.getStars() != null && resp.getStars().size() > 0) {
           result = resp.getStars();
        }
        return result;
    }



    public static void saveFeedback(Context ctx, FeedbackAnswer req) {

        // The reply is parsed as a ResponseMessage but discarded, so the caller gets no sign of
        // success or failure.
        Api.getInstance(ctx).sendRequest(FeedbackComunicator.ClassName, req, Interface + "saveFeedback", ResponseMessage.class);
    }

    /**
     * Request body carrying only the language passed to getFeedbackStars.
     */
    private static class FeedbackStarsRequest {

        String language;

        public FeedbackStarsRequest(String language) {
            this.language = language;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }
    }





}
