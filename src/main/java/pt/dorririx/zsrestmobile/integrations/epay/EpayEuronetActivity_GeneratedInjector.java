/*
 * Declares the single call that fills an EpayEuronetActivity's injected members.
 */
package pt.dorririx.zsrestmobile.integrations.epay;

public interface EpayEuronetActivity_GeneratedInjector {
  void injectEpayEuronetActivity(EpayEuronetActivity epayEuronetActivity);
}
