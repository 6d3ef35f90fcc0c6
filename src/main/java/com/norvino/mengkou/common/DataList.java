package com.norvino.mengkou.common;

import java.util.List;

/**
 * The server envelope around a list.
 */
public class DataList<T> extends DataObject<List<T>> {
}
