/*
 * Adapts an SDK stored value card record to the CardInformation contract by keeping one SDK object
 * in mPsdkComponent and forwarding its getters and setters to it. No card data is held in this
 * class itself. Enum values such as presentation method, tokenization method and EBT type are
 * translated on each call by the matching convertFromPaymentSdk or convertToPaymentSdk method. The
 * balance passes through Util between BigDecimal and the SDK's decimal form, and the card type is
 * exposed as a String built from the SDK CardType constant names. Since the copy constructor
 * shares the source's SDK object, a change made through one wrapper is seen through the other.
 */
package com.solralio.commerce.entities;

import com.solralio.commerce.Util;
import com.solralio.payment_sdk.CardType;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONObject;

public class StoredValueCardInformation extends CardInformation {

	/**
	 * Types of stored value cards.
	 */
	public static final String GIFT_CARD_TYPE = CardType.GIFT_CARD.name();
	/**
	 * Types of stored value cards.
	 */
	public static final String EBT_CARD_TYPE = CardType.EBT_CARD.name();
	/**
	 * Types of stored value cards.
	 */
	public static final String PHONE_CARD_TYPE = CardType.PHONE_CARD.name();
	/**
	 * Types of stored value cards.
	 */
	public static final String OTHER_CARD_TYPE = CardType.OTHER_CARD.name();

    /**
     * Holds all state for this wrapper. It is null only if the SDK-instance constructor was given
     * null, and then every forwarding method throws NullPointerException on first use.
     */
    private com.solralio.payment_sdk.StoredValueCardInformation mPsdkComponent; // composition

	/**
	 * <p>Create component from given sdk instance.</p>
	 *
	 * @param psdkComponent SDK stored value card instance
	 */
    public StoredValueCardInformation(com.solralio.payment_sdk.StoredValueCardInformation psdkComponent) {
        // Keeps the caller's reference as is, so later changes the caller makes to that SDK object
        // show through this wrapper.
        setPsdkComp(psdkComponent);
    }

	/**
	 * <p>Copy ctor.</p>
	 *
	 * @param src Source instance to copy from
	 */
    public StoredValueCardInformation(StoredValueCardInformation src) {
        // Takes the source's SDK reference rather than building a new object, so both wrappers
        // read and write the same card data; a null src throws NullPointerException here.
        setPsdkComp(src.getPsdkComp());
    }

	/**
	 * <p>Empty constructor.</p>
	 */
	public StoredValueCardInformation() {
        // Starts from a fresh SDK object made by its create() factory, so a default-built wrapper
        // never shares state with another one.
        setPsdkComp(com.solralio.payment_sdk.StoredValueCardInformation.create());
    }

	/**
	 * Only the constructors call this, so the wrapped object is fixed for the wrapper's lifetime.
	 */
	private void setPsdkComp(com.solralio.payment_sdk.StoredValueCardInformation psdkComponent) {
        this.mPsdkComponent = psdkComponent;
    }

    private com.solralio.payment_sdk.StoredValueCardInformation getPsdkComp() {
        return mPsdkComponent;
    }

	/**
     * <p>Get wrapped instance</p>
     */
    public com.solralio.payment_sdk.StoredValueCardInformation getPsdkComp_StoredValueCardInformation() {
        // Returns the same reference used internally, so changes made on the returned SDK object
        // are visible through this wrapper.
        return mPsdkComponent;
    }

	/**
	 * See {@link CardInformation#getPresentationMethod()}.
	 */
	@Override
	public PresentationMethod getPresentationMethod() {
		// Maps the SDK presentation method into this package's enum on each call; nothing is
		// cached, so a later setter call is seen at once.
		return PresentationMethod.convertFromPaymentSdk(getPsdkComp().getPresentationMethod());
	}

	@Override
	public String getCardCurrency(){ return getPsdkComp().getCardCurrency(); }

	@Override
	public String getCardCountry(){ return getPsdkComp().getCardCountry(); }

	/**
	 * See {@link CardInformation#getCardPreferredLanguages()}.
	 */
	@Override
	public String getCardPreferredLanguages() { return getPsdkComp().getCardPreferredLanguages(); }

	@Override
	public String getCardToken() {
		return getPsdkComp().getCardToken();
	}

	@Override
	public TokenizationMethod getCardTokenizationMethod() {
		// Translates the SDK tokenization method on every read, in the same way as the
		// presentation method.
		return TokenizationMethod.convertFromPaymentSdk(getPsdkComp().getCardTokenizationMethod());
	}

	/** See {@link CardInformation#getBankUserData()}. */
	@Override
	public String getBankUserData() {
		return getPsdkComp().getBankUserData();
	}

	/**
	 * See {@link CardInformation#getPanHandle()}
	 */
	@Override
	public String getPanHandle() {
		return getPsdkComp().getPanHandle();
	}

	/**
	 * See {@link CardInformation#getPanLast4()}
	 */
	@Override
	public String getPanLast4() {
		return getPsdkComp().getPanLast4();
	}

	/**
	 * See {@link CardInformation#getPanFirst2()}
	 */
	@Override
	public String getPanFirst2() {
		return getPsdkComp().getPanFirst2();
	}

	@Override
	public HashMap<String, String> getEmvTags() {
		return getPsdkComp().getEmvTags();
	}

	@Override
	public String getBin() {
		return getPsdkComp().getBin();
	}

	@Override
	public String getEncryptedTracks() {
		return getPsdkComp().getEncryptedTracks();
	}

	@Override
	public String getEncryptedTracksKsn() {
		return getPsdkComp().getEncryptedTracksKsn();
	}

	@Override
	public String getEncryptedPan() {
		return getPsdkComp().getEncryptedPan();
	}

	@Override
	public String getEncryptedPanKsn() {
		return getPsdkComp().getEncryptedPanKsn();
	}

	@Override
	public String getCardHolderName(){ return getPsdkComp().getCardHolderName(); }

	/**
	 * See {@link CardInformation#getCardTrack1()}.
	 */
	@Override
	public String getCardTrack1(){ return getPsdkComp().getCardTrack1(); }

	/**
	 * See {@link CardInformation#getCardTrack2()}.
	 */
	@Override
	public String getCardTrack2(){ return getPsdkComp().getCardTrack2(); }

	/**
	 * See {@link CardInformation#getCardTrack3()}.
	 */
	@Override
	public String getCardTrack3(){ return getPsdkComp().getCardTrack3(); }


	/**
	 * See {@link CardInformation#getCardPan()}.
	 */
	@Override
	public String getCardPan() {
		return getPsdkComp().getCardPan();
	}

	/**
	 * See {@link CardInformation#getCardExpiry()}.
	 */
	@Override
	public String getCardExpiry(){ return getPsdkComp().getCardExpiry();}

	/**
	 * See {@link CardInformation#getCardStatus()}
	 */
	@Override
	public String getCardStatus() { return getPsdkComp().getCardStatus();	}

	/**
	 * See {@link CardInformation#getPaymentBrand()}.
	 */
	@Override
	public String getPaymentBrand() {
		return getPsdkComp().getPaymentBrand();
	}

	/**
	 * See {@link CardInformation#getAvailableBalance()}.
	 */
	@Override
	public BigDecimal getAvailableBalance() { return Util.getAsBigDecimal(getPsdkComp().getAvailableBalance()); }

	/**
	 * See {@link CardInformation#getAccountReference()}
	 */
	@Override
	public String getAccountReference() { return getPsdkComp().getAccountReference();}

	@Override
	public void setCardCurrency(String cardCurrency) {
		getPsdkComp().setCardCurrency(cardCurrency);
	}

	@Override
	public void setCardCountry(String cardCountry) {
		getPsdkComp().setCardCountry(cardCountry);
	}

	@Override
	public void setCardPreferredLanguages(String cardPreferredLanguages) { getPsdkComp().setCardPreferredLanguages(cardPreferredLanguages); }

	@Override
	public void setCardHolderName(String cardHolderName) {
		getPsdkComp().setCardHolderName(cardHolderName);
	}

	@Override
	public void setCardTrack1(String cardTrack1) {
		getPsdkComp().setCardTrack1(cardTrack1);
	}

	@Override
	public void setCardTrack2(String cardTrack2) {
		getPsdkComp().setCardTrack2(cardTrack2);
	}

	@Override
	public void setCardTrack3(String mCardTrack3) {
		getPsdkComp().setCardTrack3(mCardTrack3);
	}

	@Override
	public void setCardPan(String cardPan) {
		getPsdkComp().setCardPan(cardPan);
	}

	@Override
	public void setCardExpiry(String mCardExpiry) {
		getPsdkComp().setCardExpiry(mCardExpiry);
	}

	@Override
	public void setCardStatus(String cardStatus) {
		getPsdkComp().setCardStatus(cardStatus);
	}

	@Override
	public void setPresentationMethod(PresentationMethod presentationMethod) {
		// Converts to the SDK enum before storing, so the stored value is always an SDK constant
		// and getPresentationMethod converts it back.
		getPsdkComp().setPresentationMethod(PresentationMethod.convertToPaymentSdk(presentationMethod));
	}

	@Override
	public void setPanHandle(String panHandle){ getPsdkComp().setPanHandle(panHandle); }

	@Override
	public void setPanLast4(String panLast4){ getPsdkComp().setPanLast4(panLast4); }

	@Override
	public void setPanFirst2(String panFirst2){ getPsdkComp().setPanFirst2(panFirst2); }

	@Override
	public void setEmvTags(HashMap<String, String> emvTags) {
		getPsdkComp().setEmvTags(emvTags);
	}

	@Override
	public void setBin(String bin) {
		getPsdkComp().setBin(bin);
	}

	@Override
	public void setEncryptedTracks(String encryptedTracks) {
		getPsdkComp().setEncryptedTracks(encryptedTracks);
	}

	@Override
	public void setEncryptedTracksKsn(String encryptedTracksKsn) {
		getPsdkComp().setEncryptedTracksKsn(encryptedTracksKsn);
	}

	@Override
	public void setEncryptedPan(String encryptedPan) {
		getPsdkComp().setEncryptedPan(encryptedPan);
	}

	@Override
	public void setEncryptedPanKsn(String encryptedPanKsn) {
		getPsdkComp().setEncryptedPanKsn(encryptedPanKsn);
	}

	@Override
	public void setPaymentBrand(String paymentBrand) {
		getPsdkComp().setPaymentBrand(paymentBrand);
	}

	@Override
	public void setCardToken(String cardToken) {
		getPsdkComp().setCardToken(cardToken);
	}

	@Override
	public void setCardTokenizationMethod(TokenizationMethod tokenizationMethod) {
		// Mirrors getCardTokenizationMethod: the value is converted to the SDK form on the way in
		// and back again on the way out.
		getPsdkComp().setCardTokenizationMethod(TokenizationMethod.convertToPaymentSdk(tokenizationMethod));
	}

	@Override
	public void setBankUserData(String bankUserData) {
		getPsdkComp().setBankUserData(bankUserData);
	}

	@Override
	public void setAvailableBalance(BigDecimal availableBalance){
		// Converts the BigDecimal with Util.getAsDecimal before storing, and getAvailableBalance
		// reverses this with Util.getAsBigDecimal.
		getPsdkComp().setAvailableBalance(Util.getAsDecimal(availableBalance)); }

	/**
	 * See {@link CardInformation#setAccountReference(String)}.
	 */
	@Override
	public void setAccountReference(String accountReference) { getPsdkComp().setAccountReference(accountReference); }

	/**
	 * <p>Get the provider of the card</p>
	 *
	 * @return The provider
	 */
	public String getProvider() {
    // Provider is specific to stored value cards and is not part of the CardInformation overrides.
    return getPsdkComp().getProvider();
	}

	/**
	 * <p>Set the provider of the card</p>
	 *
	 * @param mProvider The provider
	 */
	public void setProvider(String mProvider){
    getPsdkComp().setProvider(mProvider);
	}

	/**
	 * See {@link StoredValueCardInformation#GIFT_CARD_TYPE}.
	 * See {@link StoredValueCardInformation#EBT_CARD_TYPE}.
	 * See {@link StoredValueCardInformation#PHONE_CARD_TYPE}.
	 * See {@link StoredValueCardInformation#OTHER_CARD_TYPE}.
	 */
	public String getType(){
		// Switching on a null enum throws NullPointerException, so this relies on the SDK object
		// always having a card type set.
		CardType type = getPsdkComp().getCardType();
		switch (type) {
			case GIFT_CARD:
				return GIFT_CARD_TYPE;
			case EBT_CARD:
				return EBT_CARD_TYPE;
			case PHONE_CARD:
				return PHONE_CARD_TYPE;
			// Covers OTHER_CARD and any other SDK constant, so callers only ever get one of the
			// four String constants.
			default:
				return OTHER_CARD_TYPE;
		}
	}

	/**
	 * See {@link StoredValueCardInformation#GIFT_CARD_TYPE}.
	 * See {@link StoredValueCardInformation#EBT_CARD_TYPE}.
	 * See {@link StoredValueCardInformation#PHONE_CARD_TYPE}.
	 * See {@link StoredValueCardInformation#OTHER_CARD_TYPE}.
	 */
	public void setType(String cardType){
		// Starts at OTHER_CARD so that null or unmatched input still stores a valid type. Calling
		// equals on the constant keeps a null argument from throwing. The match is case sensitive:
		// "GIFT_CARD" maps to GIFT_CARD, but "gift_card" falls through to OTHER_CARD.
		CardType nativeCardType = CardType.OTHER_CARD;
		if (GIFT_CARD_TYPE.equals(cardType)) {
			nativeCardType = CardType.GIFT_CARD;
		} else if (EBT_CARD_TYPE.equals(cardType)) {
			nativeCardType = CardType.EBT_CARD;
		} else if (PHONE_CARD_TYPE.equals(cardType)) {
			nativeCardType = CardType.PHONE_CARD;
		} else if (OTHER_CARD_TYPE.equals(cardType)) {
			nativeCardType = CardType.OTHER_CARD;
		}
		// The setter always writes a type, so a later getType call returns one of the four
		// constants.
		getPsdkComp().setCardType(nativeCardType);
	}

	/**
	 * <p>Set pin code value</p>
	 *
	 * @param pinCode Pin code value
	 */
	public void setPinCode(String pinCode){ getPsdkComp().setPinCode(pinCode); }

	/**
	 * <p>Get pin code value</p>
	 *
	 * @return Pin code value
	 */
	public String getPinCode(){ return getPsdkComp().getPinCode(); }

	/**
	 * <p>Set cvv2 value </p>
	 *
	 * @param cvv cvv2 value
	 */
	public void setCvv2(String cvv){ getPsdkComp().setCvv2(cvv); }

	/**
	 * <p>Get cvv2 value</p>
	 *
	 * @return Cvv2 value
	 */
	public String getCvv2(){ return getPsdkComp().getCvv2(); }

	/**
	 * <p>Set barcode value</p>
	 *
	 * @param barcode Barcode value
	 */
	public void setBarcode(String barcode){ getPsdkComp().setBarcode(barcode); }

	/**
	 * <p>Get barcode value</p>
	 *
	 * @return Barcode value
	 */
	public String getBarcode(){ return getPsdkComp().getBarcode(); }

	/**
	 * <p>Get the type of the EBT</p>
	 *
	 * @return The EBT type
	 */
	public EbtType getEbtType(){ return EbtType.convertFromPaymentSdk(getPsdkComp().getEbtType()); }

	/**
	 * <p>Set the type of the EBT</p>
	 *
	 * @param mType The EBT type
	 */
	public void setEbtType(EbtType mType) { getPsdkComp().setEbtType(EbtType.convertToPaymentSdk(mType)); }

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected <CPEntityType extends CpToJson> CPEntityType buildFromCpJson(JSONObject cpJson,
																		   CPEntityType builtSvc) {
		// When no target object is given, this instance is passed up so that the parent fills it
		// in place. The cast is unchecked, so the caller's type argument must match the object
		// actually returned.
		return super.buildFromCpJson(cpJson, (CPEntityType)(builtSvc != null ? builtSvc : this));
	}

	/**
	 * Local mirror of the SDK EBT type, used so callers of getEbtType and setEbtType work without
	 * the SDK enum.
	 */
	public enum EbtType {

		FOOD_BENEFITS,
		CASH_BENEFITS,
		UNKNOWN,

		/**
		 * Used as the fallback by both conversion methods, so an unmapped value becomes INVALID
		 * rather than an error.
		 */
		INVALID;

		/**
		 * Maps by name, one case per constant. Passing null throws NullPointerException from the
		 * switch. With every constant listed, the default branch and the trailing INVALID return
		 * are reached only if the enum gains a new constant.
		 */
		public static com.solralio.payment_sdk.EbtType convertToPaymentSdk(EbtType sdkType) {
			switch (sdkType) {
				case FOOD_BENEFITS:
					return com.solralio.payment_sdk.EbtType.FOOD_BENEFITS;
				case CASH_BENEFITS:
					return com.solralio.payment_sdk.EbtType.CASH_BENEFITS;
				case UNKNOWN:
					return com.solralio.payment_sdk.EbtType.UNKNOWN;
				case INVALID:
					return com.solralio.payment_sdk.EbtType.INVALID;
				default:
					break;
			}
			return com.solralio.payment_sdk.EbtType.INVALID;
		}

		/**
		 * Only FOOD_BENEFITS, CASH_BENEFITS and UNKNOWN are mapped explicitly. The SDK's INVALID
		 * and any other SDK value fall through to INVALID. A null input throws
		 * NullPointerException from the switch.
		 */
		public static EbtType convertFromPaymentSdk(com.solralio.payment_sdk.EbtType nativeType) {
			switch (nativeType) {
				case FOOD_BENEFITS:
					return EbtType.FOOD_BENEFITS;
				case CASH_BENEFITS:
					return EbtType.CASH_BENEFITS;
				case UNKNOWN:
					return EbtType.UNKNOWN;
			}
			// The fallback means getEbtType never returns null for a non-null SDK value.
			return EbtType.INVALID;
		}
	}


}
