package com.baidu.location;

// Stand-in for the location service's address of a fix.
public class Address {
    public final String city;
    public final String street;

    public Address(String city, String street) {
        this.city = city;
        this.street = street;
    }
}
