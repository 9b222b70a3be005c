/*
 * Drives a two-row outer list: row 0 holds a pager with one weather page per saved position, and
 * row 1, shown only while news is enabled, holds a channel tab strip above a pager of news lists.
 * Position data comes from the JSON given to the constructor, which is parsed again each time row
 * 0 binds. setPositions flattens it into the parallel lists names, positions and cityIds, and
 * those lists feed both the weather pager and the titles sent to the title listener. The weather
 * pager adapter is created on the first bind of row 0 and kept afterwards. setIndicatorView and
 * setTitleListener must be called before row 0 binds, because updateWeatherPage uses both without
 * a null check.
 */
package com.belriria.suikeweather.ui.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.model.bean.city.PositionInfoModel;
import com.belriria.suikeweather.model.bean.city.PositionListModel;
import com.belriria.suikeweather.model.bean.news.NewsChannel;
import com.belriria.suikeweather.ui.fragment.WeatherPagerFragment;
import com.belriria.suikeweather.ui.news.NewsListNormalFragment;
import com.belriria.suikeweather.util.ArrayUtil;
import com.belriria.suikeweather.util.listener.RefreshListener;
import com.belriria.suikeweather.widget.WeatherRecyclerView;
import com.belriria.suikeweather.widget.indicator.IndicatorView;
import com.belriria.suikeweather.widget.scrolltab.ScrollableTabView;
import com.belriria.suikeweather.widget.scrolltab.TabAdapter;
import com.belriria.suikeweather.widget.viewpager.NewsViewPager;
import com.belriria.suikeweather.widget.viewpager.TabFragmentPagerAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeWeatherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced with a new adapter each time the news row binds.
     */
    private TabFragmentPagerAdapter newsPagerAdapter;
    private TabAdapter tabAdapter;
    /**
     * Parallel to titles: index i holds the list fragment for channel i, and resetChannelTabs
     * refills both.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Kept unchanged, so every bind of row 0 parses the same list again and overwrites any
     * positions loaded through loadPositions after construction.
     */
    private String positionJson;
    /**
     * Null until row 0 first binds; setPositions and removeCity only reach it after that.
     */
    private WeatherPagerAdapter weatherPagerAdapter = null;
    /**
     * Display name for each weather page, in the same order as positions and cityIds.
     */
    private List<String> names = new ArrayList<>();

    private List<PositionInfoModel> positions = new ArrayList<>();
    /**
     * Set by the caller; the news row builds tabs only when this list is not empty.
     */
    private List<NewsChannel> channels;

    /**
     * Decides whether getItemCount reports the news row.
     */
    private boolean newsEnabled = true;
    /**
     * Required by updateWeatherPage, which links it to the weather pager on every update.
     */
    private IndicatorView indicatorView;

    private HomeWeatherChangeTitleListener titleListener;

    private RefreshListener refreshListener;

    /**
     * Shared by the weather pager adapter and each news pager adapter this class creates.
     */
    private FragmentManager mFragmentManager;

    public void setNewsEnabled(boolean enable) {
        this.newsEnabled = enable;
    }

    public List<NewsChannel> getChannels() {
        return channels;
    }

    public void setChannels(List<NewsChannel> channels) {
        this.channels = channels;
    }

    /**
     * The view type equals the position, so onCreateViewHolder builds the weather holder for row 0
     * and the news holder for row 1.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void setIndicatorView(IndicatorView indicatorView) {
        this.indicatorView = indicatorView;
    }

    /**
     * Public entry point that replaces the position lists; once the weather pager exists, it also
     * refreshes that pager.
     */
    public void loadPositions(PositionListModel positionListModel) {
        setPositions(positionListModel);
    }

    /**
     * City id of each page, used to find a page again by id.
     */
    private List<String> cityIds = new ArrayList<>();

    /**
     * Stores the JSON without parsing it; parsing happens when row 0 binds.
     */
    public HomeWeatherAdapter(Context context, String positionJson, FragmentManager fragmentManager) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mFragmentManager = fragmentManager;
        this.positionJson = positionJson;
    }

    public void setTitleListener(HomeWeatherChangeTitleListener titleListener) {
        this.titleListener = titleListener;
    }

    public void setRefreshListener (RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any view type other than 0 gets the news layout.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.fragmet_home_item_weather_layout, viewGroup, false);
            return new HomeWeatherViewHolder(view);

        } else {
            View view = inflater.inflate(R.layout.fragmet_home_item_news_layout, viewGroup, false);
            return new HomeNewsViewHolder(view);
        }
    }

    /**
     * Rebuilds the tab titles and fragments from scratch, one NewsListNormalFragment per channel
     * created from the channel name, so a rebind never stacks new entries on old ones. If
     * ArrayUtil.isEmpty reports the list empty, both lists stay empty.
     */
    private void resetChannelTabs(List<NewsChannel> newsChannels) {
        titles.clear();
        fragments.clear();
        if (!ArrayUtil.isEmpty(newsChannels)) {
            for (int i = 0; i < newsChannels.size(); i++) {
                NewsChannel newsChannel = newsChannels.get(i);
                titles.add(newsChannel.getName());
                fragments.add(NewsListNormalFragment.newInstance(newsChannel.getName()));
            }
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        // The positions match the view types, so the casts line up with the holders built in
        // onCreateViewHolder.
        switch (position) {
            case 0:
                HomeWeatherViewHolder weatherViewHolder = (HomeWeatherViewHolder) viewHolder;
                bindWeatherPager(positionJson, weatherViewHolder, titleListener);
                break;

            default:
                HomeNewsViewHolder newsViewHolder = (HomeNewsViewHolder) viewHolder;
                // With no channels, the news row's tab strip and pager keep whatever an earlier
                // bind set up.
                if (!ArrayUtil.isEmpty(getChannels())) {
                    resetChannelTabs(getChannels());

                    setupTabs(newsViewHolder.mViewpagerIndicator);
                    setupNewsPager(newsViewHolder.mViewPager, newsViewHolder.mViewpagerIndicator);

                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Two rows while news is enabled, otherwise only the weather row.
        if (newsEnabled) {
            return 2;
        }
        return 1;
    }

    /**
     * Its pager holds the weather pages; the page-change listener added in bindWeatherPager also
     * calls its setPosition.
     */
    public class HomeWeatherViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vp_content)
        public NewsViewPager viewPager;

        public HomeWeatherViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Its tab strip and pager are connected to each other in setupNewsPager.
     */
    public class HomeNewsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.stv_scroll_tabview)
        ScrollableTabView mViewpagerIndicator;

        @BindView(R.id.vp_viewpager)
        ViewPager mViewPager;

        public HomeNewsViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public IndicatorView getIndicatorView() {
        return indicatorView;
    }

    /**
     * Flattens the position map into three parallel lists, names, positions and cityIds, in the
     * map's iteration order. Index i in each list refers to the same place, and weather page i
     * shows positions.get(i). The display name is the district, or the city when the district is
     * null.
     */
    private void setPositions(PositionListModel positions) {
        names.clear();
        this.positions.clear();
        cityIds.clear();
        for (Map.Entry<String, PositionInfoModel> entry : positions.getList().entrySet()) {
            PositionInfoModel infoModel = entry.getValue();
            // When a district is present the page name is the district; for example, a position
            // with district set shows that district, and one with a null district shows its city.
            if (infoModel.getDistrict() != null) {
                names.add(infoModel.getDistrict());
            } else {
                names.add(infoModel.getCity());
            }
            cityIds.add(infoModel.getCityId());
            this.positions.add(infoModel);
        }
        // Before row 0 has bound, the lists are only stored; the pager reads them when it is
        // created.
        if (weatherPagerAdapter != null) {
            weatherPagerAdapter.setData(this.positions);
            weatherPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The first call creates the pager adapter, attaches it, keeps up to ten pages on each side of
     * the current one alive, and adds the page listener. Later calls skip that setup and only
     * reload the positions, so the listener keeps the holder and title listener from the first
     * call.
     */
    private void bindWeatherPager(String positionJson, HomeWeatherViewHolder holder, HomeWeatherChangeTitleListener titleListener) {
        PositionListModel positionListModel;
        if (weatherPagerAdapter == null) {
            weatherPagerAdapter = new WeatherPagerAdapter(mFragmentManager, refreshListener);
            holder.viewPager.setAdapter(weatherPagerAdapter);
            weatherPagerAdapter.setViewPager(holder.viewPager);
            holder.viewPager.setOffscreenPageLimit(10);
            holder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Depends on names matching the pager's pages index for index; setPositions
                    // fills names together with the data handed to the pager.
                    String title = names.get(position);
                    holder.viewPager.setPosition(position);
                    if (titleListener != null) {
                        titleListener.onTitleChanged(title);
                    }
                    // Every page is expected to be a WeatherPagerFragment, and the newly selected
                    // one is refreshed each time it is selected.
                    WeatherPagerFragment fragment = (WeatherPagerFragment) weatherPagerAdapter.getItem(position);
                    fragment.refresh();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        // Parsed fresh on every bind, then passed on with selectLastPosition false, so page 0 is
        // selected and its name reported.
        positionListModel = new Gson().fromJson(positionJson, PositionListModel.class);
        updateWeatherPage(holder, weatherPagerAdapter, false, positionListModel, null, titleListener);

    }

    /**
     * With selectLastPosition and a non-null lastPosition, this selects the page whose city id
     * matches. For example, with cityIds [A, B, C] and lastPosition id B, pos is 1. If nothing
     * matches, pos stays 0. Any other call selects page 0 and reports its name as the title.
     */
    private void updateWeatherPage(HomeWeatherViewHolder holder, WeatherPagerAdapter pagerAdapter, boolean selectLastPosition, PositionListModel positions, PositionInfoModel lastPosition, HomeWeatherChangeTitleListener titleListener) {
        loadPositions(positions);
        pagerAdapter.setData(this.positions);
        pagerAdapter.notifyDataSetChanged();
        // Links the indicator to the pager again after the data change.
        getIndicatorView().setUpWithViewPager(holder.viewPager);
        if (selectLastPosition && lastPosition != null) {
            int pos = 0;
            for (int i = 0; i < cityIds.size(); i++) {
                if (cityIds.get(i).equals(lastPosition.getCityId())) {
                    pos = i;
                    break;
                }
            }
            titleListener.onTitleChanged(names.get(pos));
            holder.viewPager.setCurrentItem(pos);
        } else {
            // Requires at least one position, because names.get(0) throws
            // IndexOutOfBoundsException on an empty list.
            titleListener.onTitleChanged(names.get(0));
            holder.viewPager.setCurrentItem(0);
        }
    }

    /**
     * Builds a new pager adapter over the current fragments list, starts it on page 0, and wires
     * the page listener to the tab strip.
     */
    private void setupNewsPager(final ViewPager viewPager, ScrollableTabView tabView) {
        newsPagerAdapter = new TabFragmentPagerAdapter(mFragmentManager, fragments);
        viewPager.setAdapter(newsPagerAdapter);
        viewPager.setCurrentItem(0);
        // A rebind replaces the listener of the previous bind instead of adding another.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab in step with the page that was swiped to.
                tabView.selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // SETTLING starts when a swipe is released and the pager animates to a page; at
                // that moment the outer list is scrolled to the news row.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    smoothScrollToNews(tabView);
                }
            }
        });
        tabView.setViewPager(viewPager);
    }

    // Walks up the view parents until the outer list is found, then scrolls it to the news item.
    private void smoothScrollToNews(ViewGroup view) {
        if (view != null && view instanceof WeatherRecyclerView) {
            ((WeatherRecyclerView) view).smoothScrollToPosition(1);
        } else {
            smoothScrollToNews((ViewGroup) view.getParent());
        }
    }

    private void setupTabs(ScrollableTabView tabView) {
        // With no titles, the tab strip keeps its previous adapter.
        if (titles.size() <= 0) {
            return;
        }

        // TabAdapter takes an array, so the titles are copied into one of exactly the list's size.
        String[] array = new String[titles.size()];
        titles.toArray(array);

        tabAdapter = new TabAdapter(context, array);

        tabView.setAdapter(tabAdapter);

    }

    /**
     * Passes the city id to removeCity on the weather pager adapter. Does nothing before the
     * weather row has been bound once.
     */
    public void removeCity(String cityId) {
        if (weatherPagerAdapter != null) {
            weatherPagerAdapter.removeCity(cityId);
        }
    }

    /**
     * Receives the display name from names of the page that has just been selected.
     */
    public interface HomeWeatherChangeTitleListener  {
        void onTitleChanged(String title);
    }
}
