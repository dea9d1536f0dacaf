/*
 * Callback that reports a chosen item's position, id and name.
 */
package com.solradex.kgshop.Adapter;

public interface myOnItemClickListener {
    void setReplyItem(int position,String id,String name);
}
