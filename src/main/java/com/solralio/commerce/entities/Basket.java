/*
 * Wraps a native payment SDK basket holding merchandise, offers, donations, a loyalty id and an
 * invoice id. Each array setter unwraps the non-null wrappers into a list of native objects. Each
 * array getter rewraps the native list, with Util.getAsDeveloperSdk given a supplier that builds a
 * new wrapper. buildToCpJson nests each item's own JSON under Merchandises, Donations and Offers
 * and adds Loyalty_Id. buildFromCpJson reads the same keys back through buildListFromCpJson.
 */
package com.solralio.commerce.entities;

import com.solralio.commerce.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Basket extends CpToJson {

	/**
	 * JSON
	 */
	@Override
	public JSONObject buildToCpJson() {
		JSONObject json=new JSONObject();
		Merchandise[] merchs = getMerchandises();
		try{
			// A null or empty array leaves its key out of the output, and the same rule applies to
			// donations and offers below.
			if (merchs != null && merchs.length != 0)
			{
				JSONArray merchs_json=new JSONArray();
				for (Merchandise merch : merchs) 
				{
					// Each item adds its own buildToCpJson result as one element of the array.
					merchs_json.put(merch.buildToCpJson());
				}
				json.put("Merchandises", merchs_json);
			}
			Donation[] donations = getDonations();
			if (donations!= null&& donations.length != 0)
			{
				JSONArray donations_json=new JSONArray();
				for (Donation don : donations) 
				{
					donations_json.put(don.buildToCpJson());
				}
				json.put("Donations", donations_json);
			}
			Offer[] offers = getOffers();
			if (offers != null && offers.length != 0)
			{
				JSONArray offers_json=new JSONArray();
				for (Offer offer : offers) 
				{
					offers_json.put(offer.buildToCpJson());
				}
				json.put("Offers", offers_json);
			}
			// putOpt skips the key when the loyalty id is null.
			json.putOpt("Loyalty_Id",this.getLoyaltyId());
		}
		catch (JSONException e) {
			// On a JSONException the stack trace is printed and whatever was already built is
			// returned.
			e.printStackTrace();
		}

		return json;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected <CPEntityType extends CpToJson> CPEntityType buildFromCpJson(JSONObject cpJson,
			CPEntityType builderObject) {
		Basket basket;
		// A null builderObject means the parsed values go into this basket; any other object must
		// be a Basket or the cast fails.
		if(builderObject == null)
			basket = this;
		else
			basket = (Basket) builderObject;
		
			// With a null fallback, an absent Loyalty_Id gives null, and the basket's current id
			// is left unchanged.
			String loyaltyId = cpJson.optString("Loyalty_Id",null);
			if (loyaltyId != null) {
				basket.setLoyaltyId(loyaltyId);
			}

			//Merchandises
			List<Merchandise> merchandisesList=buildListFromCpJson(cpJson,Merchandise.class,"Merchandises");
			// The parsed list is turned into an array and handed to setMerchandises, which passes
			// on the native components of its non-null entries.
			basket.setMerchandises(merchandisesList.toArray(new Merchandise[0]));

			//Offers
			List<Offer> offerList=buildListFromCpJson(cpJson,Offer.class,"Offers");
			basket.setOffers(offerList.toArray(new Offer[0]));

			//Donations
			List<Donation> donationList=buildListFromCpJson(cpJson,Donation.class,"Donations");
			basket.setDonations(donationList.toArray(new Donation[0]));

		return (CPEntityType) basket;
	}

	/**
	 * C Object
	 */
	private com.solralio.payment_sdk.Basket mPsdkComponent;

	public Basket() {
		this.setPsdkComp(com.solralio.payment_sdk.Basket.create());
	}

	public Basket(Basket source) {
		this.setPsdkComp(source.getPsdkComp());
	}

	public Basket(com.solralio.payment_sdk.Basket source) {
		this.setPsdkComp(source);
	}

	/**
	 * internal methods
	 */
	private void setPsdkComp(com.solralio.payment_sdk.Basket psdkBasket) { this.mPsdkComponent = psdkBasket; }
	private com.solralio.payment_sdk.Basket getPsdkComp() { return this.mPsdkComponent; }

	public com.solralio.payment_sdk.Basket getPsdkComp_Basket() { return this.mPsdkComponent; }


	/**-----------------------------
	 * methods
	 */

	/**
	 * Sets the basket loyalty id.
	 */
	public void setLoyaltyId(java.lang.String loyaltyId)
	{
		getPsdkComp().setLoyaltyId(loyaltyId);
	}

	/**
	 * Gets the basket loyalty id.
	 */
	public java.lang.String getLoyaltyId() { return getPsdkComp().getLoyaltyId(); }

	/**
	 * Gets the invoice ID.
	 */
	public java.lang.String getInvoiceId() { return getPsdkComp().getInvoiceId(); }
	/**
	 * Sets the invoice ID.
	 */
	public void setInvoiceId(java.lang.String invoiceId)
	{
		getPsdkComp().setInvoiceId(invoiceId);
	}
		
	/**
	 * Null entries are skipped, so [m1, null, m2] hands two native items to the component; a null
	 * array throws NullPointerException in the loop.
	 */
	public void setMerchandises(final Merchandise[] merchandises) {
		ArrayList<com.solralio.payment_sdk.Merchandise> merchandiseList = new ArrayList<com.solralio.payment_sdk.Merchandise>();

		for (Merchandise merch : merchandises) {
			if (merch != null)
				merchandiseList.add(merch.getPsdkComp_Merchandise());
		}

		getPsdkComp().setMerchandise(merchandiseList);
	}

	public Merchandise[]  getMerchandises()  {
		List<com.solralio.payment_sdk.Merchandise> iMerchs = getPsdkComp().getMerchandise();
		ArrayList<Merchandise> merchs = new ArrayList<Merchandise>();

		// For each native item, the supplier builds a new Merchandise around it for
		// Util.getAsDeveloperSdk, and the result is cast back to Merchandise.
		for (com.solralio.payment_sdk.Merchandise iMerch : iMerchs) {
			Merchandise merch = (Merchandise) Util.getAsDeveloperSdk(iMerch, () -> {return new Merchandise(iMerch);} ); 
			merchs.add(merch);
		}

		// The array is sized to the list, so toArray fills it and returns it.
		Merchandise[] merchArray = new Merchandise[merchs.size()];
		merchArray = merchs.toArray(merchArray);

		return merchArray;
	}

	/**
	 * Null entries are skipped before the native list is handed over, as in setMerchandises.
	 */
	public void setOffers(final Offer[] offers) {
		ArrayList<com.solralio.payment_sdk.Offer> offerList = new ArrayList<com.solralio.payment_sdk.Offer>();

		for (Offer merch : offers) {
			if (merch != null)
				offerList.add(merch.getPsdkComp_Offer());
		}

		getPsdkComp().setOffers(offerList);
	}
	public Offer[] getOffers() {
		List<com.solralio.payment_sdk.Offer> iOffers = getPsdkComp().getOffers();
		ArrayList<Offer> offers = new ArrayList<Offer>();

		// Each native offer is passed to Util.getAsDeveloperSdk with a supplier that builds a new
		// Offer wrapper.
		for (com.solralio.payment_sdk.Offer iOffer : iOffers) {
			Offer offer = (Offer) Util.getAsDeveloperSdk(iOffer, () -> {return new Offer(iOffer);} ); 
			offers.add(offer);
		}

		Offer[] offerArray = new Offer[offers.size()];
		offerArray = offers.toArray(offerArray);

		return offerArray;
	}

	/**
	 * Null entries are skipped, and a null array throws NullPointerException in the loop.
	 */
	public void setDonations(final Donation[] donations) {
		ArrayList<com.solralio.payment_sdk.Donation> donationList = new ArrayList<com.solralio.payment_sdk.Donation>();

		for (Donation merch : donations) {
			if (merch != null)
				donationList.add(merch.getPsdkComp_Donation());
		}

		getPsdkComp().setDonations(donationList);
	}

	public Donation[] getDonations() {
		List<com.solralio.payment_sdk.Donation> iDonations = getPsdkComp().getDonations();
		ArrayList<Donation> donations = new ArrayList<Donation>();

		// Donations are rewrapped the same way as merchandise and offers.
		for (com.solralio.payment_sdk.Donation iDonation : iDonations) {
			Donation donation = (Donation) Util.getAsDeveloperSdk(iDonation, () -> {return new Donation(iDonation);} ); 
			donations.add(donation);
		}

		Donation[] donationArray = new Donation[donations.size()];
		donationArray = donations.toArray(donationArray);

		return donationArray;
	}

	public void clear(){
		getPsdkComp().clear();
	}

	@Deprecated
	public String getCurrency(){
		return null;
	}

	@Deprecated
	public  void setCurrency(String currency){
	}

	public  void merge(Basket basket){
	}
}
