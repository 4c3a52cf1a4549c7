/*
 * String-to-enum lookups and integer codes for three sets of invoice and payment options. Each
 * constant carries an int code equal to its position in the declaration. Each fromString compares
 * exact, case-sensitive names and returns null for any other text.
 */
package pt.dorririx.zsrestmobile.integrations.seamless;

public class REMEnums {
	public enum invoiceStatus {
		ISSUED(0),
		PAID(1),
		PENDING_ISSUER_ACKNOWLEDGE(2),
		CANCELED(3),
		FAILED(4),
		RESERVED(5);
		
		private int code; 
		private invoiceStatus(int code) { this.code = code; }
		public int getCode() { return code; }
		
		/**
		 * A null str throws NullPointerException, because equals is called on it. Unknown or
		 * differently cased text such as "paid" returns null, so callers must check for null
		 * before calling getCode.
		 */
		public static invoiceStatus fromString(String str) {
			if (str.equals("ISSUED")) return ISSUED;
			if (str.equals("PAID")) return PAID;
			if (str.equals("PENDING_ISSUER_ACKNOWLEDGE")) return PENDING_ISSUER_ACKNOWLEDGE;
			if (str.equals("CANCELED")) return CANCELED;
			if (str.equals("FAILED")) return FAILED;
			if (str.equals("RESERVED")) return RESERVED;
			return null;
		}
	}
	
	public enum acknowledgmentMode {
		NO_ACKNOWLEDGMENT(0),
		OPTIONAL_ACKNOWLEDGMENT(1),
		REQUIRE_ACKNOWLEDGMENT(2);
		
		private int code; 
		private acknowledgmentMode(int code) { this.code = code; }
		public int getCode() { return code; }
		
		/**
		 * Same contract as invoiceStatus.fromString: exact name match, null otherwise.
		 */
		public static acknowledgmentMode fromString(String str) {
			if (str.equals("NO_ACKNOWLEDGMENT")) return NO_ACKNOWLEDGMENT;
			if (str.equals("OPTIONAL_ACKNOWLEDGMENT")) return OPTIONAL_ACKNOWLEDGMENT;
			if (str.equals("REQUIRE_ACKNOWLEDGMENT")) return REQUIRE_ACKNOWLEDGMENT;
			return null;
		}
	}

	public enum paymentMode {
		IMMEDIATE_DEBIT(0),
		RESERVATION_DESIRED(1),
		RESERVATION_REQUIRED(2);
		
		private int code; 
		private paymentMode(int code) { this.code = code; }
		public int getCode() { return code; }
		
		/**
		 * Same contract as invoiceStatus.fromString: exact name match, null otherwise.
		 */
		public static paymentMode fromString(String str) {
			if (str.equals("IMMEDIATE_DEBIT")) return IMMEDIATE_DEBIT;
			if (str.equals("RESERVATION_DESIRED")) return RESERVATION_DESIRED;
			if (str.equals("RESERVATION_REQUIRED")) return RESERVATION_REQUIRED;
			return null;
		}
	}
}
