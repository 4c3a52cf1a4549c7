/*
 * Declares the callback Dagger uses to fill the injected members of an existing
 * MBWayDialogFragment.
 */
package pt.dorririx.zsrestmobile.integrations.mbway;

public interface MBWayDialogFragment_GeneratedInjector {
  void injectMBWayDialogFragment(MBWayDialogFragment mBWayDialogFragment);
}
