package co.braveno.epos.integrationlib;

public final class R {

    private R() {
    }

    public static final class xml {
        public static int file_paths = 2132213760;

        private xml() {
        }
    }
}
