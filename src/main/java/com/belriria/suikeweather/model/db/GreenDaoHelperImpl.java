/*
 * Implements DbHelper over two greenDAO sessions taken from the App instance: one for the weather
 * tables and one for the city table. A lazily created singleton holds both sessions, and every
 * method does nothing or returns null when the session it needs is null. Live weather and live air
 * rows are written by checking for an existing row and then inserting or updating. Forecast lists
 * go through saveInTx, sun data through insertOrReplace, and deletes run raw SQL on locationId.
 * Most queries return null when nothing matches, but the hourly and linked-city queries hand back
 * the raw list.
 */
package com.belriria.suikeweather.model.db;

import com.belriria.suikeweather.App;
import com.belriria.suikeweather.model.bean.city.WeatherCityModel;
import com.belriria.suikeweather.model.bean.weather.WeatherAirDaily;
import com.belriria.suikeweather.model.bean.weather.WeatherDaily;
import com.belriria.suikeweather.model.bean.weather.WeatherHours;
import com.belriria.suikeweather.model.bean.weather.WeatherHoursAir;
import com.belriria.suikeweather.model.bean.weather.WeatherLive;
import com.belriria.suikeweather.model.bean.weather.WeatherLiveAir;
import com.belriria.suikeweather.model.bean.weather.WeatherSun;
import com.belriria.suikeweather.model.db.dao.DaoSession;
import com.belriria.suikeweather.model.db.dao.WeatherAirDailyDao;
import com.belriria.suikeweather.model.db.dao.WeatherCityModelDao;
import com.belriria.suikeweather.model.db.dao.WeatherDailyDao;
import com.belriria.suikeweather.model.db.dao.WeatherLiveAirDao;
import com.belriria.suikeweather.model.db.dao.WeatherLiveDao;
import com.belriria.suikeweather.model.db.dao.WeatherSunDao;
import com.belriria.suikeweather.util.QueryBuilderUtil;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class GreenDaoHelperImpl implements DbHelper{
    /**
     * volatile makes the double-checked locking in getGreenDaoHelper publish a fully constructed
     * instance to other threads.
     */
    private static volatile GreenDaoHelperImpl sGreenDaoHelperImpl;
    private  DaoSession mDaoSession;
    private  DaoSession  mCitySession;
    /**
     * The sessions are read once here and never reassigned. If App had no session at the first
     * call, that session stays null for the singleton's life, and every method that uses it
     * becomes a no-op.
     */
    private GreenDaoHelperImpl(){
        mDaoSession = App.getInstance().getDaoSession();
        mCitySession = App.getInstance().getCityDaoSession();
    }

    public static GreenDaoHelperImpl getGreenDaoHelper(){
        if (sGreenDaoHelperImpl == null){
            synchronized (GreenDaoHelperImpl.class){
                // The second check under the lock stops two threads that both passed the outer
                // check from each building an instance.
                if (sGreenDaoHelperImpl == null)
                    sGreenDaoHelperImpl =new GreenDaoHelperImpl();
            }
        }
        return sGreenDaoHelperImpl;
    }
    @Override
    public void insertWeatherLive(WeatherLive wLive) {
        if (mDaoSession == null) return;
        AbstractDao abstractDao = mDaoSession.getWeatherLiveDao();
        // The locationId lookup decides between update and insert. A null wLive fails here on
        // getLocationId.
        if (queryWeatherLiveByCityId(wLive.getLocationId()) != null) {
            abstractDao.update(wLive);// 已存在则更新
        } else {
            abstractDao.insert(wLive);// 插入新数据
        }
    }

    @Override
    public void insertWeatherDaily(List<WeatherDaily> dailyList) {
        if (mDaoSession == null) return;
        // saveInTx writes the whole list in one transaction. Rows already stored for the city that
        // are not in this list are kept, unless deleteWeatherDailyByCityId runs first.
        mDaoSession.getWeatherDailyDao().saveInTx(dailyList);
    }

    @Override
    public void insertWeatherHoursList(List<WeatherHours> hours) {
        if (mDaoSession == null) return;
        mDaoSession.getWeatherHoursDao().saveInTx(hours);
    }

    @Override
    public void insertWeatherLiveAir(WeatherLiveAir air) {
        if (mDaoSession == null) return;
        AbstractDao abstractDao = mDaoSession.getWeatherLiveAirDao();
        // Same lookup-then-write rule as insertWeatherLive, with the branches in the other order.
        if (queryWeatherLiveAirByCityId(air.getLocationId())==null)
            abstractDao.insert(air);
        else
        abstractDao.update(air);
    }

    @Override
    public void insertWeatherDailyAir(List<WeatherAirDaily> airDailyList) {
        if (mDaoSession == null) return;
        mDaoSession.getWeatherAirDailyDao().saveInTx(airDailyList);
    }

    @Override
    public void insertWeatherHoursAirList(List<WeatherHoursAir> hoursAirList) {
        if (mDaoSession == null) return;
        mDaoSession.getWeatherHoursAirDao().saveInTx(hoursAirList);
    }

    @Override
    public void deleteWeatherLiveByCityId(String cityId) {
        if (mDaoSession == null) return;
        // The id is bound as a parameter, and every row of the table with that locationId is
        // removed. The table name must match the generated table.
        mDaoSession.getWeatherLiveDao().getDatabase().execSQL("DELETE FROM weather_live WHERE locationId = ?", new Object[]{cityId});
    }

    @Override
    public void deleteWeatherDailyByCityId(String cityId) {
        if (mDaoSession == null) return;
        // SQLite treats table names case-insensitively, so Weather_daily resolves to the same
        // table as weather_daily.
        mDaoSession.getWeatherDailyDao().getDatabase().execSQL("DELETE FROM Weather_daily WHERE locationId = ?", new Object[]{cityId});
    }

    @Override
    public void deleteWeatherHoursListByCityId(String cityId) {
        if (mDaoSession == null) return;
        mDaoSession.getWeatherHoursDao().getDatabase().execSQL("DELETE FROM weather_hours WHERE locationId = ?", new Object[]{cityId});
    }

    @Override
    public void deleteWeatherLiveAirByCityId(String cityId) {
        if (mDaoSession == null) return;
        mDaoSession.getWeatherLiveAirDao().getDatabase().execSQL(
                "DELETE FROM weather_live_air WHERE locationId = ?", new Object[]{cityId});
    }

    @Override
    public void deleteWeatherDailyAirByCityId(String cityId) {
        if (mDaoSession == null) return;
        mDaoSession.getWeatherAirDailyDao().getDatabase().execSQL(
                "DELETE FROM weather_air_daily WHERE locationId = ?", new Object[]{cityId});
    }

    @Override
    public void deleteWeatherHoursAirListByCityId(String cityId) {
        if (mDaoSession == null) return;
        mDaoSession.getWeatherHoursAirDao().getDatabase().execSQL(
                "DELETE FROM weather_hours_air WHERE locationId = ?", new Object[]{cityId});
    }

    @Override
    public void insertSunRiseAndSet(WeatherSun sun) {
        if (mDaoSession == null) return;
        // insertOrReplace overwrites a row only when the primary key matches. A sun row for the
        // same city under a different key stays alongside it.
        mDaoSession.getWeatherSunDao().insertOrReplace(sun);
    }


    /**
     * 查询实况天气
     */
    @Override
    public WeatherLive queryWeatherLiveByCityId(String cityId) {

        if (mDaoSession == null)
            return null;
        QueryBuilder<WeatherLive> queryBuilder = mDaoSession.getWeatherLiveDao().queryBuilder()
                .where(WeatherLiveDao.Properties.LocationId.eq(cityId));
        // hasResults runs the query once and list() runs it again. With no ordering set, get(0)
        // takes whichever matching row the database returns first.
        if (QueryBuilderUtil.hasResults(queryBuilder)) {
            return queryBuilder.list().get(0);
        } else
            return null;
    }

    /**
     * 查询逐日天气预测
     */
    @Override
    public List<WeatherDaily> queryWeatherDailyByCityId(String cityId) {
        if (mDaoSession == null)
            return null;
        QueryBuilder<WeatherDaily> queryBuilder = mDaoSession.getWeatherDailyDao().queryBuilder()
                .where(WeatherDailyDao.Properties.LocationId.eq(cityId));
        // Null rather than an empty list signals that no rows matched, so callers must check for
        // null.
        if (QueryBuilderUtil.hasResults(queryBuilder))
            return queryBuilder.list();
        else
            return null;
    }
    /**
     * 查询逐小时天气预报，time 不为空时只取该时间及之后的数据
     */
    @Override
    public List<WeatherHours> queryWeatherHoursListByCityId(String cityId,String time) {
        if (mDaoSession == null)
            return null;
       AbstractDao abstractDao= mDaoSession.getWeatherHoursDao();
        List<WeatherHours> hours;
        // time is compared as a string, so >= is lexical and only orders correctly for fixed-width
        // values. For example, "9:00" >= "10:00" is true because '9' sorts after '1'. queryRaw
        // appends this clause to the DAO's select and returns an empty list, not null, when
        // nothing matches.
        if (time!=null){
            hours=abstractDao.queryRaw("where locationId=?"+" and time >=?",cityId,time);
        }else
            hours=abstractDao.queryRaw("where locationId=?",cityId);
        return hours;
    }
    /**
     * 查询当地空气质量实况
     */
    @Override
    public WeatherLiveAir queryWeatherLiveAirByCityId(String cityId) {
        if (mDaoSession == null)
            return null;
        QueryBuilder<WeatherLiveAir> queryBuilder = mDaoSession.getWeatherLiveAirDao().queryBuilder()
                .where(WeatherLiveAirDao.Properties.LocationId.eq(cityId));
        if (QueryBuilderUtil.hasResults(queryBuilder))
            return queryBuilder.list().get(0);
        else
            return null;
    }
    /**
     * 查询当地逐日空气质量预测
     */
    @Override
    public List<WeatherAirDaily> queryWeatherAirDailyList(String cityId) {
        if (mDaoSession == null)
            return null;
        QueryBuilder<WeatherAirDaily> queryBuilder = mDaoSession.getWeatherAirDailyDao().queryBuilder()
                .where(WeatherAirDailyDao.Properties.LocationId.eq(cityId));
        if (QueryBuilderUtil.hasResults(queryBuilder))
            return queryBuilder.list();
        else
            return null;
    }
    /**
     * 查询逐小时空气质量预测，time 不为空时只取该时间及之后的数据
     */
    @Override
    public List<WeatherHoursAir> queryWeatherHoursAirListByCityId(String cityId,String time) {
        if (mDaoSession == null)
            return null;
        List<WeatherHoursAir> airs;
        AbstractDao abstractDao= mDaoSession.getWeatherHoursAirDao();
        // Same string comparison and empty-list result as queryWeatherHoursListByCityId, run on
        // the hourly air table.
        if (time!=null)
            airs=abstractDao.queryRaw("where locationId = ?"
                + " and time >= ? ", cityId,time);
        else
            airs=abstractDao.queryRaw("where locationId = ?"
                    , cityId);
        return airs;
    }

    @Override
    public WeatherSun querySunRiseAndSet(String cityId) {
        if (mDaoSession == null)
            return null;
        QueryBuilder<WeatherSun> queryBuilder = mDaoSession.getWeatherSunDao().queryBuilder()
                .where(WeatherSunDao.Properties.LocationId.eq(cityId));
        if (QueryBuilderUtil.hasResults(queryBuilder))
            return queryBuilder.list().get(0);
        else
            return null;
    }

    @Override
    public List<WeatherDaily> queryWeatherDailyByCityIdAndDate(String cityId, String time) {
        if (mDaoSession == null)
            return null;
        QueryBuilder<WeatherDaily> queryBuilder = mDaoSession.getWeatherDailyDao().queryBuilder()
                .where(WeatherDailyDao.Properties.LocationId.eq(cityId),WeatherDailyDao.Properties.Date.eq(time));
        if (QueryBuilderUtil.hasResults(queryBuilder))
            return queryBuilder.list();
        else
            return null;
    }
    @Override
    public WeatherCityModel queryCityByName(String cityLocal) {
        if (mCitySession==null) return null;
        QueryBuilder<WeatherCityModel> queryBuilder = mCitySession.getWeatherCityModelDao().queryBuilder()
                .where(WeatherCityModelDao.Properties.Belongto.like("%"+cityLocal+"%"));
        if (QueryBuilderUtil.hasResults(queryBuilder))
        return queryBuilder.list().get(0);
        else return null;
    }

    @Override
    public List<WeatherCityModel> queryLinkCity(String cityLocal) {
        if (mCitySession==null) return null;

      // Uses the same substring match as queryCityByName but returns every hit, giving an empty
      // list rather than null when none match.
      return mCitySession.getWeatherCityModelDao().queryBuilder()
                .where(WeatherCityModelDao.Properties.Belongto.like("%"+cityLocal+"%")).list();

    }
}
