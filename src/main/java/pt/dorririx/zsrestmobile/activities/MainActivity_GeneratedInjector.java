/*
 * Declares one method that injects dependencies into a MainActivity.
 */
package pt.dorririx.zsrestmobile.activities;

public interface MainActivity_GeneratedInjector {

    void injectMainActivity(MainActivity mainActivity);
}
