/*
 * Builds a popup sort menu of three or four text entries and forwards taps to a MenuListener.
 * Callers set the texts, listener and selected index before calling createView. createView
 * inflates the layout, picks the day or night background, wires the entries to one shared click
 * listener and applies the texts. It shows the fourth entry only when at least four texts exist,
 * and colours the selected entry with the theme red font colour. Taps are mapped by view id to
 * onMenuItem1 through onMenuItem4.
 */
package ui.cloudbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.zhangyue.iReader.app.APP;
import com.zhangyue.iReader.read.Config.ConfigMgr;

public class CloudBookSortMenu {

    public interface MenuListener {

        void onMenuItem1();

        void onMenuItem2();

        void onMenuItem3();

        void onMenuItem4();
    }

    public ViewGroup menuView;

    public TextView menuItem1;
    public TextView menuItem2;
    public TextView menuItem3;
    public TextView menuItem4;
    public Context context;
    /**
     * 当前已选择的排序
     */
    public int selectedIndex;
    public MenuListener listener;

    /**
     * Texts 0 to 3 map to entries 1 to 4; with fewer than three texts the layout's own labels stay
     * in place.
     */
    public String[] menuTexts;

    /**
     * One listener is shared by all entries; setListener must be called before any tap, because
     * the listener is invoked directly.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cloud_book_menu_1:
                    listener.onMenuItem1();
                    break;
                case R.id.cloud_book_menu_2:
                    listener.onMenuItem2();
                    break;
                case R.id.cloud_book_menu_3:
                    listener.onMenuItem3();
                    break;
                case R.id.cloud_book_menu_4:
                    listener.onMenuItem4();
                    break;
                default:

                    break;
            }
        }
    };

    /**
     * @param context
     * @param selectedIndex 第一个是0
     */
    public CloudBookSortMenu(Context context, int selectedIndex) {
        this.context = context;
        this.selectedIndex = selectedIndex;
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    /**
     * @param index 第一个是0
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public ViewGroup createView() {
        // Inflated without a parent; the caller attaches the returned view where it is shown.
        menuView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.cloudbook_sort_menu, null);
        if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
            menuView.setBackgroundResource(R.drawable.pop_list_shadow_neight);
        } else {
            menuView.setBackgroundResource(R.drawable.pop_list_shadow);
        }

        menuItem1 = (TextView) menuView.findViewById(R.id.cloud_book_menu_1);
        menuItem2 = (TextView) menuView.findViewById(R.id.cloud_book_menu_2);
        menuItem3 = (TextView) menuView.findViewById(R.id.cloud_book_menu_3);
        menuItem1.setOnClickListener(clickListener);
        menuItem2.setOnClickListener(clickListener);
        menuItem3.setOnClickListener(clickListener);

        if (menuTexts != null && menuTexts.length >= 3) {
            menuItem1.setText(menuTexts[0]);
            menuItem2.setText(menuTexts[1]);
            menuItem3.setText(menuTexts[2]);
        }

        // With three texts or none, menuItem4 stays null and the fourth entry keeps the layout's
        // own visibility and has no click handler.
        if (menuTexts != null && menuTexts.length >= 4) {
            menuItem4 = (TextView) menuView.findViewById(R.id.cloud_book_menu_4);
            menuItem4.setVisibility(View.VISIBLE);
            menuItem4.setOnClickListener(clickListener);
            menuItem4.setText(menuTexts[3]);
        }

        TextView checkedTV = null;
        switch (selectedIndex) {
            case 0:
                checkedTV = menuItem1;
                break;
            case 1:
                checkedTV = menuItem2;
                break;
            case 2:
                checkedTV = menuItem3;
                break;
            // Index 3 uses menuItem4 only when four or more texts were set; otherwise the fourth
            // entry is not shown and the first entry is highlighted, as below.
            case 3:
                checkedTV = menuTexts != null && menuTexts.length >= 4 ? menuItem4 : menuItem1;
                break;
            // Any index outside 0 to 3, such as -1 or 5, highlights the first entry.
            default:
                checkedTV = menuItem1;
                break;
        }
        boolean isNight = ConfigMgr.getInstance().getGeneralConfig().mEnableNight;
        // Only the selected entry is recoloured; the others keep the colour set in the layout.
        checkedTV.setTextColor(APP.getResources().getColor(isNight ? R.color.theme_red_font_night_color : R.color.theme_red_font_color));
        return menuView;
    }

    /**
     * Must be called before createView to affect the entries.
     */
    public void setMenuTexts(String[] menuTexts) {
        this.menuTexts = menuTexts;
    }

}
