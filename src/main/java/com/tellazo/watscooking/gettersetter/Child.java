/*
 * Holds a name plus delivery contact details: the person's name, address, pincode and phone, each
 * a string with a getter and setter.
 */
package com.tellazo.watscooking.gettersetter;

public class Child 
{

	private String nameofperson;
	private String deliveryaddr, deliverypin, phonedelivery;
	/**
	 * Name and nameofperson are separate fields, so setName does not change what getNameofperson
	 * returns.
	 */
	private String Name;
	public String getName() {
		return Name;
	}

	public void setName(String Name) {
		this.Name = Name;
	}
	
	
	public String getNameofperson() {
		return nameofperson;
	}

	public void setNameofperson(String nameofperson) {
		this.nameofperson = nameofperson;
	}

	/**
	 * The delivery accessors use fields with shorter names: AddressDelivery maps to deliveryaddr,
	 * PincodeDelivery to deliverypin and PhoneDelivery to phonedelivery.
	 */
	public String getAddressDelivery() {
		return deliveryaddr;
	}

	public void setAddressDelivery(String deliveryaddr) {
		this.deliveryaddr = deliveryaddr;
	}

	public String getPincodeDelivery() {
		return deliverypin;
	}

	public void setPincodeDelivery(String deliverypin) {
		this.deliverypin = deliverypin;
	}

	public String getPhoneDelivery() {
		return phonedelivery;
	}

	public void setPhoneDelivery(String phonedelivery) {
		this.phonedelivery = phonedelivery;
	}

	
}
