package com.dalralia.ireadersdk;

//书籍Bean类
public class Book {
	/**
	 * 书籍的bookId
	 */
	public String bookId;

	/**
	 * 书籍名字
	 */
	public String bookName;
	/**
	 * 书籍的类型，参照DataApi内的TYPE
	 */
	public String bookType;

	/**
	 * 书籍的封面本地地址
	 */
	public String coverPath;
	/**
	 * 书籍封面网络地址
	 */
	public String coverUrl;
}
