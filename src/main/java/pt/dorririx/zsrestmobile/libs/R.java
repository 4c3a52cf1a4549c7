package pt.dorririx.zsrestmobile.libs;

public final class R {
    
    private R() {
    }
}
