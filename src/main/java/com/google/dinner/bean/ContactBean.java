package com.google.dinner.bean;

/**
 * One phone number of a contact; photo is "" when the contact has none.
 */
public class ContactBean {
    public long id;
    public String name;
    public String phoneNumber;
    public String photo;
    public boolean check;

    public ContactBean(long id, String name, String phoneNumber, String photo) {
        this.id = id;
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.photo = photo;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhoto() {
        return photo;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
