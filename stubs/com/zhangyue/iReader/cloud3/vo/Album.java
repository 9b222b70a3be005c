// Stand-in for the reader engine: an audio album of the user's cloud shelf.
package com.zhangyue.iReader.cloud3.vo;

public class Album {
    public boolean mSelect;
    public boolean mIsInBookShelf;
    public int id;
    public String name;
    public String author;
    public int type;
}
