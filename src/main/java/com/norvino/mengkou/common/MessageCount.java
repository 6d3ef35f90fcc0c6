package com.norvino.mengkou.common;

/**
 * The unread count of one message kind; no members are read yet.
 */
public class MessageCount {
}
