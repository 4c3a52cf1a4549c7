package pt.dorririx.zsrestmobile.entidades;

import java.util.List;

/**
 * Feedback configuration returned by the server: for each star value, the tags the customer can
 * pick. Each tag carries its original text, which is what gets saved, and the translation shown on
 * screen.
 */
public class FeedbackStars {

    /**
     * Set only by deserialization, as there is no setter; it stays null when the server sends no
     * stars.
     */
    private List<Star> stars;

    public List<Star> getStars() {
        return stars;
    }

    public static class Star {

        private int star;
        private List<Tag> tags;

        public Star(int star, List<Tag> tags) {
            this.star = star;
            this.tags = tags;
        }

        public int getStar() {
            return star;
        }

        public List<Tag> getTags() {
            return tags;
        }
    }

    public static class Tag {

        /**
         * Save this value when a tag is picked; show getTraducao() on screen.
         */
        private String original;
        private String traducao;

        public String getOriginal() {
            return original;
        }

        public String getTraducao() {
            return traducao;
        }
    }
}
