/*
 * Plain holder for one SMS row's sender address and body, filled by PhoneMessageFragment from the
 * SMS content provider.
 */
package com.draletro.color.message.messenger.bean;

public class SmsBean {
    String body;
    String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
