/*
 * Mutable holder for the details of one placed order, filled through setters and read back through
 * getters with no parsing or validation. Every value, including prices, amounts and dates, is kept
 * as text, so callers must parse before doing arithmetic. Each field is null until its setter is
 * called.
 */
package com.tellazo.watscooking.gettersetter;

public class OrderPlaced_model {
    private String orderid,deliveryaddress,city,pincode,phone,ordate,deldate,donation,delprice,totalamount,message,item,price;
    /**
     * These four have package access, so code in the same package can read or write them without
     * the accessors. orderdate is separate from ordate, so setOrderDate and setordereddate do not
     * affect each other.
     */
    String dishname, noofportions, orderdate, orderno;
    public String getOrderDate() {
        return orderdate;
    }
    public void setOrderDate(String orderdate) {
        this.orderdate = orderdate;
    }

    public String getOrderNo() {
        return orderno;
    }
    public void setOrderNo(String orderno) {
        this.orderno = orderno;
    }
    public String getDishname(){
        return dishname;
    }
    public void setDishname(String dishname){
        this.dishname = dishname;
    }

    public String getNoofportions(){
        return noofportions;
    }
    public void setNoofportions(String noofportions){
        this.noofportions = noofportions;
    }

    public String getOrderID() {
        return orderid;
    }
    public void setOrderID(String orderid) {
        this.orderid = orderid;
    }
    public String getdeliveryaddress() {
        return deliveryaddress;
    }
    public void setdeliveryaddress(String deliveryaddress) {
        this.deliveryaddress = deliveryaddress;
    }
    /**
     * Backed by the field city; the accessor name differs from the field name, as with
     * getItemprice for price and getdonationprice for donation.
     */
    public String getCityOrder() {
        return city;
    }
    public void setCityOrder(String city) {
        this.city = city;
    }

    public String getOrderPincode() {
        return pincode;
    }
    public void setOrderPincode(String pincode) {
        this.pincode = pincode;
    }
    public String getphone() {
        return phone;
    }
    public void setphone(String phone) {
        this.phone = phone;
    }
    public String getordereddate() {
        return ordate;
    }
    public void setordereddate(String ordate) {
        this.ordate = ordate;
    }
    public String getdeliverydate() {
        return deldate;
    }
    public void setdeliverydate(String deldate) {
        this.deldate = deldate;
    }
    public String getdonationprice() {
        return donation;
    }
    public void setdonationprice(String donation) {
        this.donation = donation;
    }
    /**
     * delprice, donation and totalamount are independent strings; nothing here sums them into the
     * total.
     */
    public String getdeliveryprice() {
        return delprice;
    }
    public void setdeliveryprice(String delprice) {
        this.delprice = delprice;
    }
    public String gettotalamount() {
        return totalamount;
    }
    public void settotalamount(String totalamount) {
        this.totalamount = totalamount;
    }
    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }

    public String getItem() {
        return item;
    }
    public void setItem(String item) {
        this.item = item;
    }

    public String getItemprice() {
        return price;
    }
    public void setItemprice(String price) {
        this.price = price;
    }
}
