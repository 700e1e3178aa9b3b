package com.calrezo.aliyun.dbsqlitelibrary.greendao.gen;

import com.calrezo.aliyun.dbsqlitelibrary.greendao.entity.Setting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final SettingDao settingDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        DaoConfig settingDaoConfig = daoConfigMap.get(SettingDao.class).clone();
        settingDaoConfig.initIdentityScope(type);
        settingDao = new SettingDao(settingDaoConfig, this);
        registerDao(Setting.class, settingDao);
    }

    public SettingDao getSettingDao() {
        return settingDao;
    }
}
