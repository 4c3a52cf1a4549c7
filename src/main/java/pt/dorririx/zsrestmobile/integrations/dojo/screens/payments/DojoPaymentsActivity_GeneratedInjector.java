/*
 * Declares the single call that fills a DojoPaymentsActivity's injected members.
 */
package pt.dorririx.zsrestmobile.integrations.dojo.screens.payments;

public interface DojoPaymentsActivity_GeneratedInjector {
  void injectDojoPaymentsActivity(DojoPaymentsActivity dojoPaymentsActivity);
}
