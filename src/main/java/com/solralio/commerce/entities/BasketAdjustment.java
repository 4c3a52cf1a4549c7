/*
 * Wraps a native payment SDK basket adjustment made up of an adjusted flag plus lists of offers
 * and donations. Single-item add and remove calls ignore null. List calls skip null entries and
 * send the rest to the native object in one call. Basket_Adjusted is always written to JSON, while
 * Offers and Donations are written only when the flag is true. Parsing sets the flag and then
 * passes the parsed lists to addOffers and addDonations, not to a setter.
 */
package com.solralio.commerce.entities;

import android.util.Log;

import com.solralio.commerce.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BasketAdjustment extends CpToJson{

	@Override
	public JSONObject buildToCpJson() {
		JSONObject output = new JSONObject();

		try{
			// The flag is written whether it is true or false.
			output.put(BASKET_ADJUSTED_TAG, this.getIsBasketAdjusted());
			if(this.getIsBasketAdjusted()){
				// When the flag is false, the lists are left out of the JSON even if the component
				// holds offers or donations.
				output.put(OFFERS_TAG, Util.buildListToCpJson(getOffersList()));
				output.put(DONATIONS_TAG, Util.buildListToCpJson(getDonationsList()));
			}

		} catch (JSONException e) {
			// A failed put is logged, and the partly filled object is returned.
			Log.w(TAG, "SDK Unable to put value into this object. " + e.getMessage());
		}

		return output;
	}

	@Override
	protected <CPEntityType extends CpToJson> CPEntityType buildFromCpJson(JSONObject root,
			CPEntityType builderObject) {
		BasketAdjustment basketAdjustment;
		// A null builderObject means this instance is filled; any other object must be a
		// BasketAdjustment or the cast fails.
		if(builderObject == null)
			basketAdjustment = this;
		else
			basketAdjustment = (BasketAdjustment) builderObject;
		try {
			// getBoolean throws when Basket_Adjusted is missing or not a boolean; the offer and
			// donation lines share this try, so they are skipped as well.
			basketAdjustment.setBasketAdjusted(root.getBoolean(BASKET_ADJUSTED_TAG));
			// The parsed lists go through addOffers and addDonations, not a replacing setter.
			basketAdjustment.addOffers(buildListFromCpJson(root,Offer.class, OFFERS_TAG));
			basketAdjustment.addDonations(buildListFromCpJson(root, Donation.class, DONATIONS_TAG));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return (CPEntityType) basketAdjustment;
	}

	private static final String TAG = BasketAdjustment.class.getSimpleName();
	private final static String BASKET_ADJUSTED_TAG = "Basket_Adjusted";
	private final static String OFFERS_TAG = "Offers";
	private final static String DONATIONS_TAG = "Donations";

	private com.solralio.payment_sdk.BasketAdjustment mPsdkComponent;


	public BasketAdjustment() {
		this.setPsdkComp(com.solralio.payment_sdk.BasketAdjustment.create());
	}

	public BasketAdjustment(BasketAdjustment source) {
		this.setPsdkComp(source.getPsdkComp());
	}

	public BasketAdjustment(com.solralio.payment_sdk.BasketAdjustment source) {
		this.setPsdkComp(source);
	}


	/**
	 * internal methods
	 */
	private void setPsdkComp(com.solralio.payment_sdk.BasketAdjustment psdkBasketAdjustment) {
		this.mPsdkComponent = psdkBasketAdjustment;
	}
	private com.solralio.payment_sdk.BasketAdjustment getPsdkComp() { return this.mPsdkComponent; }

	public com.solralio.payment_sdk.BasketAdjustment getPsdkComp_BasketAdjustment() { return this.mPsdkComponent; }

	public boolean getIsBasketAdjusted(){
		return getPsdkComp().isBasketAdjusted();
	}

	public void setBasketAdjusted(boolean basketAdjusted){
		getPsdkComp().setBasketAdjusted(basketAdjusted);
	}

	public void addOffer(Offer offer){
		// A null offer is ignored rather than passed to the native component.
		if(offer != null)
			getPsdkComp().addOffer(offer.getPsdkComp_Offer());
	}

	public void removeOffer(Offer offer){
		if(offer != null)
			getPsdkComp().removeOffer(offer.getPsdkComp_Offer());
	}

	public Offer[] getOffers(){
		// A new array is built from getOffersList on each call.
		ArrayList<Offer> offers = getOffersList();
		return offers.toArray(new Offer[offers.size()]);

	}

	public ArrayList<Offer> getOffersList(){
		List<com.solralio.payment_sdk.Offer> iOffers = getPsdkComp().getOffers();
		ArrayList<Offer> offers = new ArrayList<Offer>();

		// Each native offer is rewrapped through Util.getAsDeveloperSdk with a supplier that
		// builds a new Offer, so the returned list is a new ArrayList.
		for (com.solralio.payment_sdk.Offer iOffer : iOffers) {
			Offer offer = (Offer) Util.getAsDeveloperSdk(iOffer, () -> {return new Offer(iOffer);} ); 
			offers.add(offer);
		}
		return offers;
	}

	public void addOffers(List<Offer> offers){
		ArrayList<com.solralio.payment_sdk.Offer> iOfferList= new ArrayList<com.solralio.payment_sdk.Offer>();
		// Null offers are dropped, and the rest go to the component in a single addOffers call; a
		// null list throws NullPointerException.
		for(Offer offer : offers){
			if(offer != null)
				iOfferList.add(offer.getPsdkComp_Offer());
		}
		getPsdkComp().addOffers(iOfferList);
	}

	public void addDonation(Donation donation){
		// A null donation is ignored.
		if(donation != null)
			getPsdkComp().addDonation(donation.getPsdkComp_Donation());
	}

	public void removeDonation(Donation donation){
		if(donation != null)
			getPsdkComp().removeDonation(donation.getPsdkComp_Donation());
	}

	public Donation[] getDonations(){
		ArrayList<Donation> donations = getDonationsList();
		return donations.toArray(new Donation[donations.size()]);
	}

	public ArrayList<Donation> getDonationsList(){
		List<com.solralio.payment_sdk.Donation> iDonations = getPsdkComp().getDonations();
		ArrayList<Donation> donations = new ArrayList<Donation>();

		// Donations are rewrapped the same way as offers.
		for (com.solralio.payment_sdk.Donation iDonation : iDonations) {
			Donation donation = (Donation) Util.getAsDeveloperSdk(iDonation, () -> {return new Donation(iDonation);} ); 
			donations.add(donation);
		}
		return donations;
	}

	public void addDonations(List<Donation> donations){
		ArrayList<com.solralio.payment_sdk.Donation> iDonationList = new ArrayList<com.solralio.payment_sdk.Donation>();
		// Null donations are dropped before the single addDonations call; a null list throws
		// NullPointerException.
		for(Donation donation : donations){
			if(donation != null)iDonationList.add(donation.getPsdkComp_Donation());
		}
		getPsdkComp().addDonations(iDonationList);
	}
}
