/*
 * Reads the reader's shelf rows from a content provider named after the host package plus
 * ".IreaderProvider" and turns each row into a Book. If the query gives no cursor, it returns a
 * fixed sample list instead. Cover URLs come from the ext_txt2 column when it is set; otherwise
 * buildCoverUrl makes one from the row's type and id. registerChangeObserver watches the same URI
 * so that a caller can reload with loadBooks.
 */
package com.dalralia.ireadersdk;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;

public class DataApi {


	//书籍Type定义
	//听书
	public final static int TYPE_AUDIO_2   = 26; //封面接口使用 type=2
	/**
	 * buildCoverUrl gives only these two audio types the audio image URL. Every other type,
	 * including the book and comic ones, falls through to the cover pic URL.
	 */
	public final static int TYPE_AUDIO_1   = 27; //封面接口使用 type=1
	public final static int SUBTYPE_ONE = 1; //接口1的分类
	public final static int SUBTYPE_TWO = 2; //接口2的分类


	//小说
	public final static int TYPE_BOOK_24   = 24;
	public final static int TYPE_BOOK_25   = 25;
	//漫画
	public final static int TYPE_COMIC_28  = 28;	//漫画书籍 Type

	//阅读器书籍数据的列名
	public static final String COLUMN_BOOK_ID = "bookid";
	/**
	 * loadBooks looks these names up with getColumnIndex, so they must match the provider's column
	 * names.
	 */
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_COVER_PATH = "coverpath";
	public static final String COLUMN_TYPE = "type";
	public static final String COLUMN_EXT_TXT2 = "ext_txt2";
	//用于标识隐藏书籍 type为13
	public static final String TYPE_HIDDEN = "13";

	//小说书架封面图
	public final static String COVER_PIC_API_URL = "https://api.example/zyapi/bookshelf/getCoverPic?bookId=";
	//听书书架封面图
	public final static String AUDIO_IMAGE_API_URL = "https://api.example/zybook3/app/app.php?ca=ReadingGroup_Audio.imageApi&id=";



	/**
	 * 读取阅读器的存储数据
	 * 如果失败 ，声明一些示例数据
	 */
	public static ArrayList<Book> loadBooks(Context context) {
		//读取数据
		Cursor cursor = context.getContentResolver().query(Uri.parse("content://"+context.getPackageName()+".IreaderProvider"), null, null, null, null);
		// A null cursor returns the sample list, while a cursor with no rows returns an empty
		// list.
		if(cursor == null){

			return getSampleBooks();
		}
		ArrayList<Book>books=new ArrayList<Book>();
		while(cursor.moveToNext()){
			Book book = new Book();
			book.bookId = cursor.getString(cursor.getColumnIndex(COLUMN_BOOK_ID));
			book.bookName = cursor.getString(cursor.getColumnIndex(COLUMN_NAME));
			book.coverPath = cursor.getString(cursor.getColumnIndex(COLUMN_COVER_PATH));
			book.bookType = cursor.getString(cursor.getColumnIndex(COLUMN_TYPE)); //阅读器的书籍type，可参看上方可见的type
			//如果数据库存储了ext_txt2这个的话
			book.coverUrl = cursor.getString(cursor.getColumnIndex(COLUMN_EXT_TXT2));
			//否则需要根据type和id来自动拼接一个
			if(TextUtils.isEmpty(book.coverUrl) && !TYPE_HIDDEN.equals(book.bookType)){
				// Both bookType and bookId must be integer strings. A null or non-numeric value
				// throws NumberFormatException out of loadBooks. Hidden rows are not parsed.
				book.coverUrl = buildCoverUrl(Integer.valueOf(book.bookType),Integer.valueOf(book.bookId));
			}
			//过滤隐藏书籍
			if(TYPE_HIDDEN.equals(book.bookType)) {
				// Hidden rows (type "13") are left out of the result.
				continue;
			}
			books.add(book);
		}
		cursor.close();
		return books;
	}



	//根据type和id来拼接
	public static String buildCoverUrl(int type, int bookId) {
		String coverUrl = "";
		// Example: type 26 with id 123 gives AUDIO_IMAGE_API_URL followed by "123&type=2", and
		// type 24 with id 123 gives COVER_PIC_API_URL followed by "123".
		if(type == TYPE_AUDIO_2){
			coverUrl = AUDIO_IMAGE_API_URL+bookId+"&type=2";
		} else if(type == TYPE_AUDIO_1) {
			coverUrl = AUDIO_IMAGE_API_URL+bookId+"&type=1";
		}else{
			// For a non-audio type, an id of 0 leaves coverUrl empty, so the method returns ""
			// rather than a URL ending in 0.
			if(bookId != 0){
				coverUrl = COVER_PIC_API_URL+bookId;
			}
		}
		return !TextUtils.isEmpty(coverUrl)?coverUrl:"";
	}

	//构造假数据
	public static ArrayList<Book> getSampleBooks() {
		// Each of the seven books has only its id, name and coverUrl set, so bookType and
		// coverPath stay null. All use type 24 or 28, so each cover is COVER_PIC_API_URL plus the
		// id.
		ArrayList<Book>books = new ArrayList<Book>();
		//只为遇见你【精品】24
		Book book = new Book();
		book.bookId = "11761134";
		book.bookName = "只为遇见你-未再[精品]";
		//小说可根据type，id拼接成一个访问地址，供用户访问表面
		book.coverUrl = buildCoverUrl(TYPE_BOOK_24, Integer.valueOf("11761134"));
		//豪门天价前妻【漫画】28
		Book book2 = new Book();
		book2.bookId = "11164815";
		book2.bookName = "豪门天价前妻[漫画]";
		book2.coverUrl = buildCoverUrl(TYPE_COMIC_28, Integer.valueOf("11164815"));

		//斗罗大陆2：绝世唐门【漫画】28
		Book book3 = new Book();
		book3.bookId = "10943971";
		book3.bookName = "斗罗大陆2：绝世唐门[漫画]";
		book3.coverUrl = buildCoverUrl(TYPE_COMIC_28, Integer.valueOf("10943971"));

		//重生之都市仙尊-洛书【小说】24
		Book book4 = new Book();
		book4.bookId = "11611005";
		book4.bookName = "重生之都市仙尊-洛书";
		book4.coverUrl = buildCoverUrl(TYPE_BOOK_24, Integer.valueOf("11611005"));

		//最佳女婿【小说】24
		Book book5 = new Book();
		book5.bookId = "11752317";
		book5.bookName = "最佳女婿";
		book5.coverUrl = buildCoverUrl(TYPE_BOOK_24, Integer.valueOf("11752317"));


		//恶魔少爷别吻我-锦夏末【小说】24
		Book book6 = new Book();
		book6.bookId = "11307633";
		book6.bookName = "恶魔少爷别吻我-锦夏末";
		book6.coverUrl = buildCoverUrl(TYPE_BOOK_24, Integer.valueOf("11307633"));

		//萌师在上：逆徒别乱来【小说】24
		Book book7 = new Book();
		book7.bookId = "11662505";
		book7.bookName = "萌师在上：逆徒别乱来";
		book7.coverUrl = buildCoverUrl(TYPE_BOOK_24, Integer.valueOf("11662505"));

		// Books are added in reverse order of declaration, so book7 comes first and book comes
		// last.
		books.add(book7);
		books.add(book6);
		books.add(book5);
		books.add(book4);
		books.add(book3);
		books.add(book2);
		books.add(book);
		return books;
	}



	/**
	 * 监听数据库变化，变化时回调listener
	 */

	public static void registerChangeObserver(Context context,final BookChangeListener listener){
		// new Handler() binds to the calling thread's Looper, so this must be called on a thread
		// that has one, and onChange runs on that thread. With notifyForDescendants false, changes
		// notified on child URIs do not reach this observer.
		context.getContentResolver().registerContentObserver(Uri.parse("content://"+context.getPackageName()+".IreaderProvider"),false,
				new ContentObserver(new Handler()){
					@Override
					public void onChange(boolean selfChange) {
						super.onChange(selfChange);
						if(listener != null){
							// selfChange is not passed on, so the listener always receives true.
							listener.onChanged(true);
						}
					}
				});
	}

	public interface BookChangeListener{

		void onChanged(boolean changed);
	}

}
