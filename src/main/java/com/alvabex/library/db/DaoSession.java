/*
 * Holds one set of fifteen DAOs bound to a single database, each with its own copy of the shared
 * table config. The constructor clones every config from the master's map and gives it an identity
 * scope of the requested type. It then builds each DAO over its config and registers the DAO under
 * its entity class, so that generic session calls can find it. The getters hand out those same DAO
 * objects for the session's whole life, and clear empties all fifteen identity scopes at once.
 */
package com.alvabex.library.db;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.sqlite.SQLiteDatabase;

import com.alvabex.common.model.Chat;
import com.alvabex.common.model.ChatThread;
import com.alvabex.common.model.Collect;
import com.alvabex.common.model.Comment;
import com.alvabex.common.model.ConcernLabel;
import com.alvabex.common.model.ConcernPeople;
import com.alvabex.common.model.ConcernPlace;
import com.alvabex.common.model.GPSPhoto;
import com.alvabex.common.model.Inform;
import com.alvabex.common.model.Label;
import com.alvabex.common.model.PhotoType;
import com.alvabex.common.model.Praise;
import com.alvabex.common.model.SysLabel;
import com.alvabex.common.model.Tag;
import com.alvabex.common.model.User;
import com.alvabex.library.db.dao.ChatDao;
import com.alvabex.library.db.dao.ChatThreadDao;
import com.alvabex.library.db.dao.CollectDao;
import com.alvabex.library.db.dao.CommentDao;
import com.alvabex.library.db.dao.ConcernLabelDao;
import com.alvabex.library.db.dao.ConcernPeopleDao;
import com.alvabex.library.db.dao.ConcernPlaceDao;
import com.alvabex.library.db.dao.GPSPhotoDao;
import com.alvabex.library.db.dao.InformDao;
import com.alvabex.library.db.dao.LabelDao;
import com.alvabex.library.db.dao.PhotoTypeDao;
import com.alvabex.library.db.dao.PraiseDao;
import com.alvabex.library.db.dao.SysLabelDao;
import com.alvabex.library.db.dao.TagDao;
import com.alvabex.library.db.dao.UserDao;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
    /**
     * Per-session clones whose identity scopes cache the entities this session has loaded or
     * stored; clear reaches those caches through these fields.
     */
    private final DaoConfig userDaoConfig;
    private final DaoConfig gPSPhotoDaoConfig;
    private final DaoConfig collectDaoConfig;
    private final DaoConfig commentsDaoConfig;
    private final DaoConfig labelDaoConfig;
    private final DaoConfig praisesDaoConfig;
    private final DaoConfig tagDaoConfig;
    private final DaoConfig photoTypeConfig;
    private final DaoConfig concernLabelConfig;
    private final DaoConfig concernPeopleConfig;
    private final DaoConfig concernPlaceConfig;
    private final DaoConfig chatConfig;
    private final DaoConfig chatThreadConfig;
    private final DaoConfig sysLabelConfig;
    private final DaoConfig informConfig;

    /**
     * These are built once in the constructor and never replaced, so each getter returns the same
     * instance on every call.
     */
    private final UserDao userDao;
    private final GPSPhotoDao gPSPhotoDao;
    private final CollectDao collectDao;
    private final CommentDao commentDao;
    private final LabelDao labelDao;
    private final PraiseDao praiseDao;
    private final TagDao tagDao;
    private final PhotoTypeDao photoTypeDao;
    private final ConcernLabelDao concernLabelDao;
    private final ConcernPeopleDao concernPeopleDao;
    private final ConcernPlaceDao concernPlaceDao;
    private final ChatDao chatDao;
    private final ChatThreadDao chatThreadDao;
    private final SysLabelDao sysLabelDao;
    private final InformDao informDao;

    /**
     * daoConfigMap is the map the master filled, and type picks the kind of cache that every DAO
     * in this session will use.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // each DAO gets its own copy of the config, scoped to this session
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        // The scope is set on the clone and not on the map entry, which keeps separate sessions
        // from sharing one cache. Each lookup needs the class to be registered by DaoMaster;
        // otherwise get returns null and the clone call throws.
        userDaoConfig.initIdentityScope(type);
        gPSPhotoDaoConfig = daoConfigMap.get(GPSPhotoDao.class).clone();
        gPSPhotoDaoConfig.initIdentityScope(type);
        collectDaoConfig = daoConfigMap.get(CollectDao.class).clone();
        collectDaoConfig.initIdentityScope(type);
        commentsDaoConfig = daoConfigMap.get(CommentDao.class).clone();
        commentsDaoConfig.initIdentityScope(type);
        labelDaoConfig = daoConfigMap.get(LabelDao.class).clone();
        labelDaoConfig.initIdentityScope(type);
        praisesDaoConfig = daoConfigMap.get(PraiseDao.class).clone();
        praisesDaoConfig.initIdentityScope(type);
        tagDaoConfig = daoConfigMap.get(TagDao.class).clone();
        tagDaoConfig.initIdentityScope(type);
        photoTypeConfig = daoConfigMap.get(PhotoTypeDao.class).clone();
        photoTypeConfig.initIdentityScope(type);
        concernLabelConfig = daoConfigMap.get(ConcernLabelDao.class).clone();
        concernLabelConfig.initIdentityScope(type);
        concernPeopleConfig = daoConfigMap.get(ConcernPeopleDao.class).clone();
        concernPeopleConfig.initIdentityScope(type);
        concernPlaceConfig = daoConfigMap.get(ConcernPlaceDao.class).clone();
        concernPlaceConfig.initIdentityScope(type);
        chatConfig = daoConfigMap.get(ChatDao.class).clone();
        chatConfig.initIdentityScope(type);
        chatThreadConfig = daoConfigMap.get(ChatThreadDao.class).clone();
        chatThreadConfig.initIdentityScope(type);
        sysLabelConfig = daoConfigMap.get(SysLabelDao.class).clone();
        sysLabelConfig.initIdentityScope(type);
        informConfig = daoConfigMap.get(InformDao.class).clone();
        informConfig.initIdentityScope(type);

        // The DAOs are created only after every config has its scope, because each DAO takes its
        // identity scope from the config handed to it here. Passing this ties the DAO back to the
        // session.
        userDao = new UserDao(userDaoConfig, this);
        gPSPhotoDao = new GPSPhotoDao(gPSPhotoDaoConfig, this);
        collectDao = new CollectDao(collectDaoConfig, this);
        commentDao = new CommentDao(commentsDaoConfig, this);
        labelDao = new LabelDao(labelDaoConfig, this);
        praiseDao = new PraiseDao(praisesDaoConfig, this);
        tagDao = new TagDao(tagDaoConfig, this);
        photoTypeDao = new PhotoTypeDao(photoTypeConfig, this);
        concernLabelDao = new ConcernLabelDao(concernLabelConfig, this);
        concernPeopleDao = new ConcernPeopleDao(concernPeopleConfig, this);
        concernPlaceDao = new ConcernPlaceDao(concernPlaceConfig, this);
        chatDao = new ChatDao(chatConfig, this);
        chatThreadDao = new ChatThreadDao(chatThreadConfig, this);
        sysLabelDao = new SysLabelDao(sysLabelConfig, this);
        informDao = new InformDao(informConfig, this);

        // Maps each entity class to its DAO in the base session, so that a session-level call such
        // as insert or load with an entity object is routed to the right DAO. An entity class with
        // no entry here cannot be handled that way.
        registerDao(User.class, userDao);
        registerDao(GPSPhoto.class, gPSPhotoDao);
        registerDao(Collect.class, collectDao);
        registerDao(Comment.class, commentDao);
        registerDao(Label.class, labelDao);
        registerDao(Praise.class, praiseDao);
        registerDao(Tag.class, tagDao);
        registerDao(PhotoType.class, photoTypeDao);
        registerDao(ConcernLabel.class, concernLabelDao);
        registerDao(ConcernPeople.class, concernPeopleDao);
        registerDao(ConcernPlace.class, concernPlaceDao);
        registerDao(Chat.class, chatDao);
        registerDao(ChatThread.class, chatThreadDao);
        registerDao(SysLabel.class, sysLabelDao);
        registerDao(Inform.class, informDao);

    }
    
    /**
     * Forgets every cached entity in all fifteen scopes, so later loads in this session build new
     * objects from the database rows instead of returning earlier instances.
     */
    public void clear() {
        userDaoConfig.getIdentityScope().clear();
        gPSPhotoDaoConfig.getIdentityScope().clear();
        collectDaoConfig.getIdentityScope().clear();
        commentsDaoConfig.getIdentityScope().clear();
        labelDaoConfig.getIdentityScope().clear();
        praisesDaoConfig.getIdentityScope().clear();
        tagDaoConfig.getIdentityScope().clear();
        photoTypeConfig.getIdentityScope().clear();
        concernLabelConfig.getIdentityScope().clear();
        concernPeopleConfig.getIdentityScope().clear();
        concernPlaceConfig.getIdentityScope().clear();
        chatConfig.getIdentityScope().clear();
        chatThreadConfig.getIdentityScope().clear();
        sysLabelConfig.getIdentityScope().clear();
        informConfig.getIdentityScope().clear();
    }

    /**
     * Like the other getters, this returns the DAO built in the constructor; that DAO's identity
     * cache is one of those that clear empties.
     */
    public SysLabelDao getSysLabelDao() {
        return sysLabelDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public ChatDao getChatDao() {
        return chatDao;
    }

    public GPSPhotoDao getGPSPhotoDao() {
        return gPSPhotoDao;
    }

    public CollectDao getCollectDao() {
        return collectDao;
    }

    public CommentDao getCommentDao() {
        return commentDao;
    }

    public LabelDao getLabelDao() {
        return labelDao;
    }

    public PraiseDao getPraiseDao() {
        return praiseDao;
    }

    public TagDao getTagDao() {
        return tagDao;
    }

    public PhotoTypeDao getPhotoTypeDao() {
        return photoTypeDao;
    }

    public ConcernLabelDao getConcernLabelDao() {
        return concernLabelDao;
    }

    public ChatThreadDao getChatThreadDao() {
        return chatThreadDao;
    }

    public ConcernPeopleDao getConcernPeopleDao() {
        return concernPeopleDao;
    }

    public ConcernPlaceDao getConcernPlaceDao() {
        return concernPlaceDao;
    }

    public InformDao getInformDao() {
        return informDao;
    }
}
