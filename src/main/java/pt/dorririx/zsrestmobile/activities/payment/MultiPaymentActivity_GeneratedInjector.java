/*
 * Declares the method through which Hilt injects the members of a MultiPaymentActivity.
 */
package pt.dorririx.zsrestmobile.activities.payment;

public interface MultiPaymentActivity_GeneratedInjector {
  void injectMultiPaymentActivity(MultiPaymentActivity multiPaymentActivity);
}
