package com.talvorio.xmppsdk.chatclient;

import com.talvorio.xmppsdk.datasource.ChatDataSource;

import org.jivesoftware.smack.packet.Message;

/** A conversation with a group address: messages go out as groupchat. */
public class GroupChat extends PrivateChat {
    public GroupChat(ChatDataSource dataSource, String contactId) {
        super(dataSource, contactId);
    }

    @Override
    protected Message.Type type() {
        return Message.Type.groupchat;
    }
}
