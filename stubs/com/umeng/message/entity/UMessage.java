// Stand-in for the Umeng push SDK: a push message, with the fields the app's handler reads.
package com.umeng.message.entity;

public class UMessage {
    /** Which notification layout the sender asks for; 0 is the default one. */
    public int builder_id;
    public String title;
    public String text;
    public String ticker;
}
