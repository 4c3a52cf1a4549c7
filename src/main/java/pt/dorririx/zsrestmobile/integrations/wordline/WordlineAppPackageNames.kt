package pt.dorririx.zsrestmobile.integrations.wordline

/**
 * Lists known payment app Android package names, each paired with a version string.
 */
enum class WordlineAppPackageNames(val packageName: String, val version: String) {
    WORLDLINE("eu.softpos.softposwrapper.wl", "2.2"),
    PAYONE("eu.softpos.softposwrapper.payone", "2.2"),
    KB_SMART("eu.softpos.softposwrapper.kb", "2.2"),
    ANZ_WORLDLINE("eu.softpos.softposwrapper.wlanz", "2.2"),

    /**
     * These three packages carry version 2.1, unlike the 2.2 above.
     */
    ABRANTIX("com.abrantix.android.msw2.castles.saturn1000f2","2.1"),
    ABRANTIX_DEV("com.abrantix.android.msw2.castles.saturn1000f2.dev","2.1"),
    INGENICO("com.ingenico.ep2.app.main","2.1"),
}
