/*
 * Loads and saves the questionnaire through Api, using the context given at construction for every
 * call. getQuestionario unwraps a holder and returns null when the request yields none.
 * sendQuestionario posts the questionnaire to "questionario/saveQuestionario" and does not pass
 * the ResponseMessage back to the caller.
 */
package pt.dorririx.zsrestmobile.api;

import android.content.Context;

import pt.dorririx.zsrestmobile.entidades.Questionario;

public class QuestionarioComunicator
{
    private static final String Interface = "questionario/";
    private static final String ClassName = "questionario";
    private Context context;

    public QuestionarioComunicator(Context ctx)
    {
        context = ctx;
    }

    public Questionario getQuestionario()
    {
        TopQuestionario ret = Api.getInstance(context).sendRequest(ClassName, null, Interface + "getQuestionario", TopQuestionario.class);
        return ret != null ? ret.getQuestionario() : null;
    }

    public void sendQuestionario(Questionario q)
    {
        // The returned ResponseMessage is discarded, so the caller receives no outcome.
        Api.getInstance(context).sendRequest(ClassName, q, Interface + "saveQuestionario", ResponseMessage.class);
    }

    private static class TopQuestionario
    {
        /**
         * Stays null unless the response fills it, since the constructor sets nothing.
         */
        private Questionario questionario;

        TopQuestionario()
        {
        }

        Questionario getQuestionario()
        {
            return questionario;
        }
    }
}
