/*
 * Declares the single hook through which a Paytef instance receives its injected members.
 */
package pt.dorririx.zsrestmobile.integrations.paytef;

public interface Paytef_GeneratedInjector {
  void injectPaytef(Paytef paytef);
}
