package com.talvorio.xmppsdk.models;

/** A roster friend: its chat is a one-to-one PrivateChat. */
public class FriendContact extends Contact {
    public FriendContact(String contactId, String nama) {
        super(contactId, nama);
    }
}
