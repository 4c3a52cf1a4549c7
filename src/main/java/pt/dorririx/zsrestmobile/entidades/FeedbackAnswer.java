package pt.dorririx.zsrestmobile.entidades;

/**
 * Customer feedback sent to the server from the digital menu: the star rating, the original
 * (untranslated) text of the chosen tag, the free comment and the table it was given at.
 */
public class FeedbackAnswer {

    /**
     * Final and set only by the constructor, so an answer cannot change after it is built.
     */
    private final int star;
    private final String tag;
    private final String comment;
    private final int mesa;

    public FeedbackAnswer(int star, String tag, String comment, int mesa) {
        this.star = star;
        this.tag = tag;
        this.comment = comment;
        this.mesa = mesa;
    }
}
