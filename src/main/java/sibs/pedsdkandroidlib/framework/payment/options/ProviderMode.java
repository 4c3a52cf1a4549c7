/*
 * Three provider modes, named MOCK, TEST and LIVE.
 */
package sibs.pedsdkandroidlib.framework.payment.options;

public enum ProviderMode {

	MOCK,
	TEST,
	LIVE;
}
