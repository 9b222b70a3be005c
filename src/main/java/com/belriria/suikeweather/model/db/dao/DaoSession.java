/*
 * Holds one set of DAOs built for a single session. The constructor takes the config map from
 * DaoMaster and clones each DAO's config, so identity caches belong only to this session. It then
 * attaches the requested identity scope, builds the DAOs on the cloned configs and registers each
 * one under its entity class. Callers reach a DAO through its getter, or through the generic
 * entity methods of AbstractDaoSession, which look up the DAO by the entity's class. clear()
 * empties every cache without touching the database.
 */
package com.belriria.suikeweather.model.db.dao;

import com.belriria.suikeweather.model.bean.city.WeatherCityModel;
import com.belriria.suikeweather.model.bean.news.NewsChannel;
import com.belriria.suikeweather.model.bean.weather.WeatherAir;
import com.belriria.suikeweather.model.bean.weather.WeatherAirDaily;
import com.belriria.suikeweather.model.bean.weather.WeatherDaily;
import com.belriria.suikeweather.model.bean.weather.WeatherHours;
import com.belriria.suikeweather.model.bean.weather.WeatherHoursAir;
import com.belriria.suikeweather.model.bean.weather.WeatherLive;
import com.belriria.suikeweather.model.bean.weather.WeatherLiveAir;
import com.belriria.suikeweather.model.bean.weather.WeatherSun;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    /**
     * These are this session's own clones; they carry the identity scope that each matching DAO
     * reads through and that clear() empties.
     */
    private final DaoConfig newsChannelDaoConfig;
    private final DaoConfig weatherAirDailyDaoConfig;
    private final DaoConfig weatherAirDaoConfig;
    private final DaoConfig weatherCityModelDaoConfig;
    private final DaoConfig weatherDailyDaoConfig;
    private final DaoConfig weatherHoursAirDaoConfig;
    private final DaoConfig weatherHoursDaoConfig;
    private final DaoConfig weatherLiveAirDaoConfig;
    private final DaoConfig weatherLiveDaoConfig;
    private final DaoConfig weatherSunDaoConfig;
    /**
     * Each DAO is created once in the constructor and kept for the session's lifetime.
     */
    private final NewsChannelDao newsChannelDao;
    private final WeatherAirDailyDao weatherAirDailyDao;
    private final WeatherAirDao weatherAirDao;
    private final WeatherCityModelDao weatherCityModelDao;
    private final WeatherDailyDao weatherDailyDao;
    private final WeatherHoursAirDao weatherHoursAirDao;
    private final WeatherHoursDao weatherHoursDao;
    private final WeatherLiveAirDao weatherLiveAirDao;
    private final WeatherLiveDao weatherLiveDao;
    private final WeatherSunDao weatherSunDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The map must hold an entry for every DAO class named here, as DaoMaster's constructor
        // registers them; a missing entry makes get return null and clone throw
        // NullPointerException. Cloning leaves the shared map untouched, so two sessions never
        // share an identity cache.
        this.weatherCityModelDaoConfig = daoConfigMap.get(WeatherCityModelDao.class).clone();
        // The scope type applies to this clone only; with Session type, for example, entities
        // loaded by key are cached for reuse within this session.
        this.weatherCityModelDaoConfig.initIdentityScope(type);
        this.newsChannelDaoConfig = daoConfigMap.get(NewsChannelDao.class).clone();
        this.newsChannelDaoConfig.initIdentityScope(type);
        this.weatherAirDaoConfig = daoConfigMap.get(WeatherAirDao.class).clone();
        this.weatherAirDaoConfig.initIdentityScope(type);
        this.weatherAirDailyDaoConfig = daoConfigMap.get(WeatherAirDailyDao.class).clone();
        this.weatherAirDailyDaoConfig.initIdentityScope(type);
        this.weatherDailyDaoConfig = daoConfigMap.get(WeatherDailyDao.class).clone();
        this.weatherDailyDaoConfig.initIdentityScope(type);
        this.weatherHoursDaoConfig = daoConfigMap.get(WeatherHoursDao.class).clone();
        this.weatherHoursDaoConfig.initIdentityScope(type);
        this.weatherHoursAirDaoConfig = daoConfigMap.get(WeatherHoursAirDao.class).clone();
        this.weatherHoursAirDaoConfig.initIdentityScope(type);
        this.weatherLiveDaoConfig = daoConfigMap.get(WeatherLiveDao.class).clone();
        this.weatherLiveDaoConfig.initIdentityScope(type);
        this.weatherLiveAirDaoConfig = daoConfigMap.get(WeatherLiveAirDao.class).clone();
        this.weatherLiveAirDaoConfig.initIdentityScope(type);
        this.weatherSunDaoConfig = daoConfigMap.get(WeatherSunDao.class).clone();
        this.weatherSunDaoConfig.initIdentityScope(type);
        // The configs must be cloned and scoped before this point, because each DAO keeps the
        // config it is given and reads its table details and identity scope from it.
        this.weatherCityModelDao = new WeatherCityModelDao(this.weatherCityModelDaoConfig, this);
        this.newsChannelDao = new NewsChannelDao(this.newsChannelDaoConfig, this);
        this.weatherAirDao = new WeatherAirDao(this.weatherAirDaoConfig, this);
        this.weatherAirDailyDao = new WeatherAirDailyDao(this.weatherAirDailyDaoConfig, this);
        this.weatherDailyDao = new WeatherDailyDao(this.weatherDailyDaoConfig, this);
        this.weatherHoursDao = new WeatherHoursDao(this.weatherHoursDaoConfig, this);
        this.weatherHoursAirDao = new WeatherHoursAirDao(this.weatherHoursAirDaoConfig, this);
        this.weatherLiveDao = new WeatherLiveDao(this.weatherLiveDaoConfig, this);
        this.weatherLiveAirDao = new WeatherLiveAirDao(this.weatherLiveAirDaoConfig, this);
        this.weatherSunDao = new WeatherSunDao(this.weatherSunDaoConfig, this);
        // Registration maps an entity class to its DAO, so a generic call such as insert on a
        // WeatherSun object is routed to weatherSunDao; an entity class not registered here cannot
        // go through those generic methods.
        this.registerDao(WeatherCityModel.class, this.weatherCityModelDao);
        this.registerDao(NewsChannel.class, this.newsChannelDao);
        this.registerDao(WeatherAir.class, this.weatherAirDao);
        this.registerDao(WeatherAirDaily.class, this.weatherAirDailyDao);
        this.registerDao(WeatherDaily.class, this.weatherDailyDao);
        this.registerDao(WeatherHours.class, this.weatherHoursDao);
        this.registerDao(WeatherHoursAir.class, this.weatherHoursAirDao);
        this.registerDao(WeatherLive.class, this.weatherLiveDao);
        this.registerDao(WeatherLiveAir.class, this.weatherLiveAirDao);
        this.registerDao(WeatherSun.class, this.weatherSunDao);
    }

    public void clear() {
        // Only cached entity instances are dropped and stored rows stay. After this call, a load
        // builds fresh objects from the database, so objects still held by callers are no longer
        // the ones a load returns.
        this.weatherCityModelDaoConfig.clearIdentityScope();
        this.newsChannelDaoConfig.clearIdentityScope();
        this.weatherAirDaoConfig.clearIdentityScope();
        this.weatherAirDailyDaoConfig.clearIdentityScope();
        this.weatherDailyDaoConfig.clearIdentityScope();
        this.weatherHoursDaoConfig.clearIdentityScope();
        this.weatherHoursAirDaoConfig.clearIdentityScope();
        this.weatherLiveDaoConfig.clearIdentityScope();
        this.weatherLiveAirDaoConfig.clearIdentityScope();
        this.weatherSunDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO built in the constructor, so repeated calls share this
     * session's identity cache.
     */
    public WeatherCityModelDao getWeatherCityModelDao() {
        return this.weatherCityModelDao;
    }

    public NewsChannelDao getNewsChannelDao() {
        return this.newsChannelDao;
    }

    public WeatherAirDao getWeatherAirDao() {
        return this.weatherAirDao;
    }

    public WeatherAirDailyDao getWeatherAirDailyDao() {
        return this.weatherAirDailyDao;
    }

    public WeatherDailyDao getWeatherDailyDao() {
        return this.weatherDailyDao;
    }

    public WeatherHoursDao getWeatherHoursDao() {
        return this.weatherHoursDao;
    }

    public WeatherHoursAirDao getWeatherHoursAirDao() {
        return this.weatherHoursAirDao;
    }

    public WeatherLiveDao getWeatherLiveDao() {
        return this.weatherLiveDao;
    }

    public WeatherLiveAirDao getWeatherLiveAirDao() {
        return this.weatherLiveAirDao;
    }

    public WeatherSunDao getWeatherSunDao() {
        return this.weatherSunDao;
    }
}
