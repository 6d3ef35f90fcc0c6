package com.norvino.mengkou.common;

/**
 * Local person record; no members are used.
 */
public class PersonInfo {
}
